/*
 * Shows a paged list of accounts fetched with NetHelper.getSecretaryList, with drop-down panels
 * for category, sort order and filters, an advertisement slideshow header, an unread-message badge
 * and a one-shot Baidu location lookup stored in static fields. onCreate finds the views, builds
 * the list and sends the notify_request_create tag, and the matching case in notifyUpdate fills
 * the option panels, requests advertisements and loads the first page. Choosing a category or sort
 * order, or pressing the filter button, closes the panels and rebuilds the adapter through initLv,
 * so earlier rows are dropped and paging restarts at 1, then requests again or puts the list into
 * its refreshing state. The filter strings are shared between the click listener, which sets them,
 * and loadNet, which sends them.
 */
package com.talranix.demand.fragment;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.base.library.fragment.Um_WebView_Fragment;
import com.base.library.utils.BaseUtil;
import com.base.library.view.BaseRefreshListView;
import com.base.library.view.BaseSlideShowViewPager;
import com.easemob.chatui.activity.ChatActivity;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.chat.ChatManager;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.AdvertisementEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.entities.SceneEntity;
import com.talranix.demand.entities.SkillAttributeEntity;
import com.talranix.demand.entities.UserSkillEntity;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.net.Um_Evaluate_GetList;
import com.talranix.demand.service.LocationService;
import com.talranix.demand.utils.UmUtil;

import entities.NotifyUpdateEntity;
import entities.OptionEntity;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import obj.CBaseAdapter;
import obj.CHashMap;
import obj.CellView;

import org.json.JSONArray;

import uicontrols.OptionView;

import utils.EntityUtil;
import utils.ViewUtil;

import view.CImageView;
import view.CTextView;

public class Um_Home_Request_List_Fgm extends Um_My_Fgm {
	/**
	 * Tags matched in notifyUpdate below: a badge delta, a changed favorite flag on a loaded row,
	 * and a request to open the message screen.
	 */
	public final static String NOTIFY_MESSAGE_COUNT_CHANGE = "notify_message_count_change";
	public final static String NOTIFY_FAVORITE_CHANGE = "notify_favorite_change";
	public final static String NOTIFY_MESSAGE_OPEN = "notify_message_open";

	/**
	 * Last location reported by the Baidu listener, kept static so the values outlive this
	 * fragment and are shared by every instance; onResume starts a new lookup while baidu_city is
	 * still empty.
	 */
	public static double baidu_latitude, baidu_longitude;
	public static String baidu_country, baidu_province, baidu_city,
			baidu_district, baidu_street, baidu_streetNumber;

	private BaseSlideShowViewPager mVpAdvertisement;

	/**
	 * Unread chat count shown on the badge; seeded from ChatManager in loadData and afterwards
	 * changed only by deltas through updateMessageCount.
	 */
	private int messageCount;
	/**
	 * Set when a lookup starts and reset to null by the listener once a usable result arrives, so
	 * onDestroy only stops a lookup that is still running.
	 */
	private LocationService locationService;
	private CTextView mTvCategory, mTvOrderBy, mTvFilter, mTvMessageCount;
	private CImageView mIvCategory, mIvOrderBy, mIvFilter;
	private View mVwCategory, mVwOrderBy, mVwFilter;
	private BaseRefreshListView mList;
	private CBaseAdapter<AccountEntity> adapter;
	private OptionView mOpvCategory, mOpvOrderBy, mOpvGender, mQuality,
			mOpvAge, mOpvHeight, opvType;
	/**
	 * View mapping for the current account's fields in the content view, built on first use in
	 * loadData and reused afterwards.
	 */
	private SparseArray<View> mMapRequest;
	private String mStrScene, mStrGender, mStrHeight, mStrAge, mStrAttribute;
	/**
	 * Stays null until loadAdvertisement succeeds, and addAdvertisement does nothing while it is
	 * null.
	 */
	private List<AdvertisementEntity> arrAdvertisement;

	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.um_home_fgm);
		super.onCreate(savedInstanceState);

		try {

			initView();
			initLv();
			// The notify_request_create case in notifyUpdate does the data loading, so this is
			// sent only after the views and the adapter above exist.
			sendNotifyUpdate(getClass(), "notify_request_create");

		} catch (Exception ex) {
			throwEx(ex);
		}
	}

	public void onResume() {
		// Looks up the location only while no city is known, so after one successful lookup later
		// resumes skip it; a result with a null city leaves it empty and the next resume tries
		// again.
		if (TextUtils.isEmpty(baidu_city)) {
			initBaiduLocation();
		}
		super.onResume();
	}

	public void onDestroy() {
		if (locationService != null) {
			locationService.unregisterListener(mListener); // 注销掉监听
			locationService.stop(); // 停止定位服务
		}
		super.onDestroy();
	}

	/**
	 * Takes the shared LocationService from the application, registers mListener and starts it
	 * with the default options; the listener stops the service after the first usable result.
	 */
	private void initBaiduLocation() {
		locationService = ((UmApplication) getActivity()
				.getApplicationContext()).locationService;
		// 获取locationservice实例
		locationService.registerListener(mListener);
		// 注册监听
		locationService
				.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();
	}

	private void initView() {

		mVwCategory = findViewById(R.id.vw_app_home_request_category);
		mVwOrderBy = findViewById(R.id.vw_app_home_request_orderby);
		mVwFilter = findViewById(R.id.vw_app_home_request_filter);
		mTvCategory = (CTextView) findViewById(R.id.tv_app_home_request_category);
		mTvOrderBy = (CTextView) findViewById(R.id.tv_app_home_request_orderby);
		mTvFilter = (CTextView) findViewById(R.id.tv_app_home_request_filter);
		mTvMessageCount = (CTextView) findViewById(R.id.tv_um_home_message_point);
		mIvCategory = (CImageView) findViewById(R.id.iv_app_home_request_category);
		mIvOrderBy = (CImageView) findViewById(R.id.iv_app_home_request_orderby);
		mIvFilter = (CImageView) findViewById(R.id.iv_app_home_request_filter);

		mOpvCategory = (OptionView) findViewById(R.id.opv_app_category);
		mOpvOrderBy = (OptionView) findViewById(R.id.opv_app_orderby);
		mOpvGender = (OptionView) findViewById(R.id.opv_app_gender);
		mQuality = (OptionView) findViewById(R.id.opv_app_quality);
		mOpvAge = (OptionView) findViewById(R.id.opv_app_age);
		mOpvHeight = (OptionView) findViewById(R.id.opv_app_height);

	
		findViewById(R.id.lyo_app_home_request_category).setOnClickListener(
				clickListener);
		findViewById(R.id.lyo_app_home_request_orderby).setOnClickListener(
				clickListener);
		findViewById(R.id.btn_app_home_request_clear).setOnClickListener(
				clickListener);
		findViewById(R.id.lyo_app_home_request_filter).setOnClickListener(
				clickListener);
		findViewById(R.id.btn_app_home_request_filter).setOnClickListener(
				clickListener);

		findViewById(R.id.vw_app_home_request_category).setOnClickListener(
				clickListener);
		findViewById(R.id.vw_app_home_request_orderby).setOnClickListener(
				clickListener);
		findViewById(R.id.vw_app_home_request_filter).setOnClickListener(
				clickListener);
		
		
	}

	/**
	 * Runs from the create notification: fills the category and filter panels, adds the four sort
	 * options with key 1 preselected and shows its text in the header, then seeds the badge. A
	 * sort pick is ignored while hasOperateConflict reports a conflict; otherwise the panels
	 * close, the adapter is rebuilt and page 1 is requested.
	 */
	private void loadData() {
		loadScene();
		loadFilter();

		mOpvOrderBy.addOption(new OptionEntity("1",
				getString(R.string.str_app_request_public_text6), true));
		mOpvOrderBy.addOption(new OptionEntity("2",
				getString(R.string.str_app_request_public_text7), false));
		mOpvOrderBy.addOption(new OptionEntity("3",
				getString(R.string.str_app_request_public_text8), false));
		mOpvOrderBy.addOption(new OptionEntity("4",
				getString(R.string.str_app_request_public_text9), false));
		mOpvOrderBy.notifyDataSetChanged();
		mTvOrderBy.setText(getString(R.string.str_app_request_public_text6));

		mOpvOrderBy.setItemClickListener(new OptionView.OnItemClickListener() {

			@Override
			public void onClick(int position, OptionEntity option) {
				if (!hasOperateConflict()) {
					resetOperate();
					mTvOrderBy.setText(option.getValue());
					initLv();
					loadNet();
				}
			}
		});

		// Builds the mapping only the first time, then copies the logged-in account's values into
		// the mapped views.
		mMapRequest = mMapRequest == null ? ViewUtil.<AccountEntity> getViewMapEntityList(
				getContentView(), AccountEntity.class) : mMapRequest;
		AccountEntity.getEntity().getViewMapping().fillObjectToView(mMapRequest);
		
		messageCount = ChatManager.getUnreadCount();
		updateMessageCount(0);
	}

	/**
	 * Adds a signed delta, clamps at zero and shows at most two digits; for example 98 plus 5
	 * gives 103 and shows "..", while a delta of -200 from 3 clamps to 0 and hides the badge.
	 */
	private void updateMessageCount(int add) {
		messageCount += add;
		messageCount = messageCount < 0 ? 0 : messageCount;

		String count;
		if (messageCount > 99) {
			count = "..";
		} else {
			count = "" + messageCount;
		}
		mTvMessageCount.setText(count);
		if (messageCount > 0) {
			mTvMessageCount.setVisibility(View.VISIBLE);
		} else {
			mTvMessageCount.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds all four filter panels from scratch so the clear button can reset them: gender,
	 * height and age start with an any option of key 0 preselected, followed by config entries in
	 * loopSort order, while the quality panel holds only config entries with none preselected.
	 * Calling it again discards whatever the user had selected.
	 */
	private void loadFilter() {
		mOpvGender.clear();
		mOpvGender.addOption(new OptionEntity("0",
				getString(R.string.um_common_any), true));
		mOpvGender.addOption(new OptionEntity("1",
				getString(R.string.um_common_sex_male), false));
		mOpvGender.addOption(new OptionEntity("2",
				getString(R.string.um_common_sex_female), false));
		mOpvGender.notifyDataSetChanged();

		mOpvHeight.clear();
		mOpvHeight.addOption(new OptionEntity("0",
				getString(R.string.um_common_any), true));
		ConfigEntity.getEntity().getFilterHeightConfig()
				.loopSort(new CHashMap.LoopListener() {

					@Override
					public void loop(int i, Object k, Object v) {
						mOpvHeight.addOption(new OptionEntity("" + k, ""
								+ v, false));
					}
				});
		mOpvHeight.notifyDataSetChanged();

		mOpvAge.clear();
		mOpvAge.addOption(new OptionEntity("0", getString(R.string.um_common_any),
				true));
		ConfigEntity.getEntity().getFilterAgeConfig()
				.loopSort(new CHashMap.LoopListener() {

					@Override
					public void loop(int i, Object k, Object v) {
						mOpvAge.addOption(new OptionEntity(""
								+ k, "" + v, false));
					}
				});
		mOpvAge.notifyDataSetChanged();

		mQuality.clear();
		ConfigEntity.getEntity().getSkillAttributeConfig()
				.loopSort(new CHashMap.LoopListener() {

					@Override
					public void loop(int i, Object k, Object v) {
						mQuality.addOption(new OptionEntity(
								"" + k,
								((SkillAttributeEntity) v).getAttriName(), false));
					}
				});
		mQuality.notifyDataSetChanged();
	}

	/**
	 * The category panel begins with key 0 preselected, then one option per configured scene,
	 * keyed by its config key and labelled with its scene name. A pick follows the same conflict
	 * check, reset, rebuild and reload path as the sort panel.
	 */
	private void loadScene() {
		mOpvCategory.addOption(new OptionEntity("0",
				getString(R.string.str_app_home_text1), true));
		ConfigEntity.getEntity().getSceneConfig()
				.loopSort(new CHashMap.LoopListener() {

					@Override
					public void loop(int i, Object k, Object v) {
						mOpvCategory.addOption(new OptionEntity(
								"" + k,
								((SceneEntity) v).getSceneName(), false));
					}
				});
		mOpvCategory.notifyDataSetChanged();

		mOpvCategory.setItemClickListener(new OptionView.OnItemClickListener() {

			@Override
			public void onClick(int position, OptionEntity option) {
				if (!hasOperateConflict()) {
					resetOperate();
					mTvCategory.setText(option.getValue());
					initLv();
					loadNet();
				}
			}
		});
	}

	/**
	 * Inflates a slideshow of the advertisement image URLs and adds it as a list header. It is
	 * called when the advertisement config arrives and again after every list request finishes, so
	 * it depends on arrAdvertisement being set rather than on which callback runs first.
	 */
	private void addAdvertisement() {
		if (arrAdvertisement != null) {
			View homeSlidView = LayoutInflater.from(getBaseContext()).inflate(
					R.layout.um_home_slied_viewper, null);
			mVpAdvertisement = (BaseSlideShowViewPager) homeSlidView
					.findViewById(R.id.vp_app_home_request_advertisement);
			List<String> image = new ArrayList<String>();
			for (AdvertisementEntity entity : arrAdvertisement) {
				image.add(entity.getImgUrl());
			}
			mVpAdvertisement.initData(getBaseContext(), image);
			mVpAdvertisement
					.setOnItemClickListener(new BaseSlideShowViewPager.OnItemClickListener() {

						@Override
						public void onClick(View v, int index) {
							try {
								AdvertisementEntity advertisementEntity = arrAdvertisement
										.get(index);
								// URL adverts open their parameter in a web view and user adverts
								// open the detail screen with the parameter as the id; any other
								// kind does nothing.
								if(advertisementEntity.isUrl()){
									Um_WebView_Fragment webViewFragment = new Um_WebView_Fragment();
									webViewFragment.setUrl(advertisementEntity.getAdParam());								
									startFragement(webViewFragment);
								}else if(advertisementEntity.isUser()){
									Um_Secretary_Detail_Fgm secretaryDetailFgm = new Um_Secretary_Detail_Fgm();
									secretaryDetailFgm.setSecretaryId(advertisementEntity.getAdParam());
									startFragement(secretaryDetailFgm);
								}
							
							} catch (Exception ex) {
								throwEx(ex);
							}
						}
					});
			mList.addSingleHead(homeSlidView);
		}
	}

	/**
	 * Replaces the list's adapter with an empty one and resets paging to 1, which is how each new
	 * search drops the previous rows. The refresh listener fetches through loadNet, which reads
	 * the list's current page, and rebuilds the adapter on initAdapter; errors there are only
	 * printed.
	 */
	@SuppressWarnings("unchecked")
	private void initLv() {
		mList = (BaseRefreshListView) findViewById(R.id.lv_um_home);
		mList.setNodataText(R.string.um_empty_text4);
		mList.setOnBaseRefreshListener(new BaseRefreshListView.OnBaseRefreshListener() {

			@Override
			public void loadData(int currentIndex) {
				try {
					loadNet();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void initAdapter() {
				try {
					initLv();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mList.setCurrPage(1);
		adapter = new CBaseAdapter<AccountEntity>(getBaseContext()) {

			@Override
			public View InitConvertView(int position, View convertView,
					ViewGroup parent) {
				return LayoutInflater.from(getBaseContext()).inflate(
						R.layout.um_home_request_cell1, null);
			}

			@Override
			public void setData(final int position, View convertView,
					ViewGroup parent, CellView cell) {
				try {

					// Each cell binds one account: default avatar, mapped fields, one tag per user
					// skill, and click handlers for detail, favorite, evaluations, chat and
					// invite.
					final AccountEntity entity = (AccountEntity) adapter.getItem(position);
					BaseUtil.loadDefaultHead(
							(CImageView) cell.getView(R.id.iv_um_head_bg),
							(CImageView) cell.getView(R.id.iv_um_head),true);
					entity.getViewMapping().fillObjectToView(
							cell.getViewMappingArr(AccountEntity.class));

					// opvType is a field reassigned for each cell so the loop listener can reach
					// it; it is cleared before adding so binding the same view again does not
					// duplicate tags.
					opvType = (OptionView) cell
							.getView(R.id.opv_app_home_release_type);
					opvType.clear();
					entity.getUserSkillEntityArr().loop(
							new CHashMap.LoopListener() {

								@Override
								public void loop(int i, Object k, Object obj) {
									UserSkillEntity userSkillEntity = ((UserSkillEntity) obj);
									opvType.addOption(new OptionEntity(
											userSkillEntity.getSkillString(),
											userSkillEntity.getSkillString(), false));

								}
							});
					// The tag view is refreshed only when at least one skill was added.
					if (opvType.size() > 0) {
						opvType.notifyDataSetChanged();
					}

					cell.getView(R.id.um_home_list_data).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Um_Secretary_Detail_Fgm secretaryDetailFgm = new Um_Secretary_Detail_Fgm();
									secretaryDetailFgm.setAccountEntity(entity);
									startFragement(secretaryDetailFgm);
								}
							});
					
					cell.getView(R.id.um_home_lyo_favorite).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Reads the row again by position at click time and chooses
									// add when the flag is 0, cancel for any other value.
									AccountEntity entity = (AccountEntity) adapter
											.getItem(position);
									if (entity.getIsFavorite() == 0) {
										addFavorite(entity, position);
									} else {
										canelFavorite(entity, position);
									}
								}
							});
					
					cell.getView(R.id.um_home_lyo_evalute).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Um_Evaluate_List_Fgm evaluateListFgm = new Um_Evaluate_List_Fgm();
									evaluateListFgm.setAccountEntity(entity);
									evaluateListFgm
											.setUserType(Um_Evaluate_GetList.UserType.Secretary);
									startFragement(evaluateListFgm);
								}
							});

					cell.getView(R.id.um_home_lyo_consult).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Chat needs a chat account for the current user, otherwise a
									// toast is shown. The target is stored in ChatManager before
									// ChatActivity starts, so the intent carries no extras.
									if (ChatManager.getFromAccount() == null) {
										makeShortToast(R.string.str_app_message_text1);
									} else {
										ChatManager.setToAccount(entity
												.getSvcChatAccount());
										Intent intent = new Intent(
												getBaseContext(),
												ChatActivity.class);
										startActivity(intent);
									}
								}
							});
					
					cell.getView(R.id.um_home_lyo_invite).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Users who are not authenticated get a confirm dialog whose
									// button hides it and opens the auth screen; authenticated
									// users open a private request form with this account as the
									// only pick.
									if(!AccountEntity.getEntity().isAuth()){
										BaseUtil.setConfirmBlock(getConfirmBlock(), 
												getActivity(), 
												getString(R.string.str_vip_release_auth),
												null, 
												null,
												new View.OnClickListener() {
										
													@Override
													public void onClick(View v) {
														getConfirmBlock().hide();
														startFragement(new Um_Auth_Fgm());
													}
												}
										);
									}else{
										Um_Request_Publish_Fgm requestPublish = new Um_Request_Publish_Fgm();
										List<AccountEntity> arrUser = new ArrayList<AccountEntity>();
										arrUser.add(entity);
										requestPublish.setPublishType(Um_Request_Publish_Fgm.PublishType.Private);
										requestPublish.setArrPick(arrUser);
										startFragement(requestPublish);
									}
									}
							});

				} catch (Exception ex) {
					throwEx(ex);
				}
			}
		};
		mList.setAdapter(adapter);
	}

	/**
	 * Requests the current page only when an account entity exists. Sort key 1 sends rank as "1",
	 * key 2 sends the service area's coordinates, key 3 sets the time flag and key 4 the hot flag;
	 * every sort except 2 sends lat and lng as 0. The category key and the four filter strings go
	 * with it, and a service city id of 0 is replaced by 6.
	 */
	private void loadNet() {
		if (AccountEntity.getEntity() != null) {
			boolean isRank = false, orderHot = false, isTime = false, isDistance = false;
			mStrScene = mOpvCategory.getSelectedOption().get(0)
					.getValue();
			String key = mOpvOrderBy.getSelectedOption().get(0).getKey();
			switch (key) {
			case "1":
				isRank = true;
				break;
			case "2":
				isDistance = true;
				break;
			case "3":
				isTime = true;
				break;
			case "4":
				orderHot = true;
				break;
			}
			double lat = 0, lng = 0;
			if (isDistance) {
				lat = AccountEntity.getEntity().getServiceAreaEntity()
						.getLatitude();
				lng = AccountEntity.getEntity().getServiceAreaEntity()
						.getLongitude();
			}
			int cityId = AccountEntity.getEntity().getServiceCityId();
			if (cityId == 0) {
				cityId = 6;
			}
			NetHelper.getHelper().getSecretaryList(
					"" + cityId,
					mOpvCategory.getSelectedOption().get(0).getKey(),
					mStrGender, mStrHeight, mStrAge, mStrAttribute, lat, lng,
					isRank ? "1" : null, isTime, orderHot, mList.getCurrPage(),
					new NetConnectionInterface.iConnectListener2() {

						@Override
						public void onStart() {
							setLoadingNet(true);
						}

						// Clears the loading state and tries to add the advert header after every
						// request, whether it succeeded or failed.
						@Override
						public void onFinish() {
							setLoadingNet(false);
							addAdvertisement();
						}

						// Parses the body as a JSON array. An empty array while loading more shows
						// the no-more marker; otherwise each element becomes an AccountEntity
						// appended to the adapter, so an empty first page just leaves the list
						// empty.
						@Override
						public void onSuccess(String result) {
							try {
								logi("success:" + result);
								mList.loadDataSuccess();
								JSONArray array = new JSONArray(result);
								if (array.length() == 0
										&& mList.isLoadMore()) {
									mList.showNoMore();
								} else {
									for (int i = 0, size = array.length(); i < size; i++) {
										AccountEntity entity = EntityUtil
												.createEntity(
														array.getJSONObject(i),
														AccountEntity.class);
										adapter.add(entity);
									}
									adapter.notifyDataSetChanged();
								}
							} catch (Exception ex) {
								throwEx(ex);
							}
						}

						@Override
						public void onFail(String result) {
							try {
								mList.loadDataError();
								BaseUtil.makeNetErrorToast(result,
										R.string.common_network_error);
								logi("false:" + result);
							} catch (Exception ex) {
								throwEx(ex);
							}
						}
					});
		}
	}

	/**
	 * A header tap toggles one panel: its old selected state is read before resetOperate clears
	 * it, so tapping an open header leaves everything closed and tapping a closed one opens only
	 * that panel. Tapping any panel's backdrop view closes all panels.
	 */
	private android.view.View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.lyo_app_home_request_category: {
				boolean oldSelected = mTvCategory.isSelected();
				resetOperate();
				if (!oldSelected) {
					mTvCategory.setSelected(true);
					mVwCategory.setVisibility(View.VISIBLE);
				}
				break;
			}
			case R.id.lyo_app_home_request_orderby: {
				boolean oldSelected = mTvOrderBy.isSelected();
				resetOperate();
				if (!oldSelected) {
					mTvOrderBy.setSelected(true);
					mVwOrderBy.setVisibility(View.VISIBLE);
				}
				break;
			}
			case R.id.lyo_app_home_request_filter: {
				boolean oldSelected = mTvFilter.isSelected();
				resetOperate();
				if (!oldSelected) {
					mTvFilter.setSelected(true);
					mVwFilter.setVisibility(View.VISIBLE);
				}
				break;
			}
			case R.id.vw_app_home_request_category:
			case R.id.vw_app_home_request_orderby:
			case R.id.vw_app_home_request_filter:
				resetOperate();
				break;
			// Rebuilds the filter panels to their defaults and nulls the four filter values
			// without requesting again; the next request sends the nulls.
			case R.id.btn_app_home_request_clear: {
				loadFilter();
				mStrGender = null;
				mStrHeight = null;
				mStrAge = null;
				mStrAttribute = null;
				break;
			}
			// Copies the first selected key of each filter panel; a panel with nothing selected
			// keeps its previous value, which matters for quality since it starts with no
			// selection. It then closes the panels, rebuilds the adapter and puts the list into
			// its refreshing state.
			case R.id.btn_app_home_request_filter: {
				List<OptionEntity> optGender = mOpvGender
						.getSelectedOption();
				if (optGender.size() > 0) {
					mStrGender = optGender.get(0).getKey();
				}
				
				List<OptionEntity> optHeight = mOpvHeight
						.getSelectedOption();
				if (optHeight.size() > 0) {
					mStrHeight = optHeight.get(0).getKey();
				}
				
				List<OptionEntity> optAge = mOpvAge.getSelectedOption();
				if (optAge.size() > 0) {
					mStrAge = optAge.get(0).getKey();
				}
				
				List<OptionEntity> optAttribute = mQuality
						.getSelectedOption();
				if (optAttribute.size() > 0) {
					mStrAttribute = optAttribute.get(0).getKey();
				}
				
				resetOperate();
				initLv();
				mList.setRefreshing(true);
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * On success copies the advertisement config into arrAdvertisement and adds the header.
	 */
	private void loadAdvertisement() {
		ConfigEntity.getEntity().loadAdvertisementConfig(
				new NetConnectionInterface.iConnectListener() {

					@Override
					public void onSuccess(String result) {
						try {
							arrAdvertisement = ConfigEntity.getEntity()
									.getAdvertisementConfig().toList();
							addAdvertisement();
						} catch (Exception ex) {
							throwEx(ex);
						}
					}

					@Override
					public void onFail(String result) {

					}
				});
	}

	/**
	 * Clears the selected state of the three header labels and icons and hides all three panel
	 * views; every option pick and header tap runs it first.
	 */
	private void resetOperate() {
		mTvCategory.setSelected(false);
		mTvOrderBy.setSelected(false);
		mTvFilter.setSelected(false);
		mIvCategory.setSelected(false);
		mIvOrderBy.setSelected(false);
		mIvFilter.setSelected(false);

		mVwCategory.setVisibility(View.GONE);
		mVwOrderBy.setVisibility(View.GONE);
		mVwFilter.setVisibility(View.GONE);
	}

	/**
	 * Adds the row's account as a favorite of the logged-in user, whose id is passed as a string;
	 * the loading state wraps the request, and a failure shows a network toast without changing
	 * the flag.
	 */
	private void addFavorite(final AccountEntity accountEntity, final int position) {
		if (accountEntity != null) {
			accountEntity.addFavorite("" + AccountEntity.getEntity().getId(),
					new NetConnectionInterface.iConnectListener2() {

						@Override
						public void onStart() {
							setLoadingNet(true);
						}

						@Override
						public void onFinish() {
							setLoadingNet(false);
						}

						@Override
						public void onSuccess(String result) {
							try {
								// The flag is set on the account that was tapped when the request
								// succeeds.
								accountEntity.setIsFavorite(1);
								adapter.notifyDataSetChanged();
								makeShortToast(R.string.um_boss_detail20_text16);
							} catch (Exception ex) {
								throwEx(ex);
							}
						}

						@Override
						public void onFail(String result) {
							try {
								logi("false:" + result);
								BaseUtil.makeNetErrorToast(result,
										R.string.common_network_error);
							} catch (Exception ex) {
								throwEx(ex);
							}
						}
					});
		}
	}

	/**
	 * Mirrors addFavorite: on success the flag becomes 0 and the list redraws.
	 */
	private void canelFavorite(final AccountEntity accountEntity, final int position) {
		if (accountEntity != null) {
			accountEntity.cancelFavorite(
					"" + AccountEntity.getEntity().getId(),
					new NetConnectionInterface.iConnectListener2() {

						@Override
						public void onStart() {
							setLoadingNet(true);
						}

						@Override
						public void onFinish() {
							setLoadingNet(false);
						}

						@Override
						public void onSuccess(String result) {
							try {
								accountEntity.setIsFavorite(0);
								adapter.notifyDataSetChanged();
								makeShortToast(R.string.um_boss_detail20_text17);
							} catch (Exception ex) {
								throwEx(ex);
							}
						}

						@Override
						public void onFail(String result) {
							try {
								logi("false:" + result);
								BaseUtil.makeNetErrorToast(result,
										R.string.common_network_error);
							} catch (Exception ex) {
								throwEx(ex);
							}
						}
					});
		}
	}
	
	/**
	 * Ignores a null result and one whose location type is 167. Otherwise stores the coordinates
	 * and address parts in the static fields, removing the resource strings um_map_text8,
	 * um_map_text9 and um_map_text10 from province, city and district, then stops the service and
	 * nulls it so this lookup runs only once and onDestroy does not stop it again.
	 */
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || location.getLocType() == 167) {
				return;
			}

			baidu_latitude = location.getLatitude();
			baidu_longitude = location.getLongitude();
			baidu_country = location.getCountry();
			baidu_province = location.getProvince();
			String provice = getString(R.string.um_map_text8);
			if (!TextUtils.isEmpty(baidu_province)
					&& baidu_province.contains(provice)) {
				baidu_province = baidu_province.replace(provice, "");
			}
			baidu_city = location.getCity();
			provice = getString(R.string.um_map_text9);
			if (!TextUtils.isEmpty(baidu_city) && baidu_city.contains(provice)) {
				baidu_city = baidu_city.replace(provice, "");
			}
			baidu_district = location.getDistrict();
			provice = getString(R.string.um_map_text10);
			if (!TextUtils.isEmpty(baidu_district)
					&& baidu_district.contains(provice)) {
				baidu_district = baidu_district.replace(provice, "");
			}
			baidu_street = location.getStreet();
			baidu_streetNumber = location.getStreetNumber();

			logi("baidu:" + baidu_country + baidu_province + baidu_city
					+ baidu_street + baidu_streetNumber);

			if (locationService != null) {
				locationService.unregisterListener(mListener); // 注销掉监听
				locationService.stop(); // 停止定位服务
				locationService = null;
			}
		}
	};
	
	/**
	 * Dispatches on the tag after the base class has seen it; unknown tags fall through, and any
	 * exception goes to throwEx.
	 */
	@Override
	protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
		try {
			super.notifyUpdate(notifyUpdateEntity);
			String tag = notifyUpdateEntity.getNotifyTag();
			switch (tag) {
			case "notify_request_create":
				loadData();
				loadAdvertisement();
				loadNet();
				break;
			case "notify_login_conflict": {
				UmApplication.logOut(this, true);
				break;
			}
			case "notify_qrcode_scan": {
				// The first element is a card URL whose last path segment is the card id:
				// "a/b/123" gives "123". split drops trailing empty strings, so "a/b/" gives "b",
				// while "/" gives an empty array and a blank last segment such as " " shows the
				// invalid-card toast.
				Object[] objArr = (Object[])notifyUpdateEntity.getObj();
				String userCardUrl = objArr[0].toString();
				String[] urlArr = userCardUrl.split("/");
				if(urlArr.length == 0 || urlArr[urlArr.length - 1].trim().isEmpty()){
					makeShortToast(R.string.um_mycard_text3);
				}else{
					String userCardId = urlArr[urlArr.length - 1];
					UmUtil.getUserCard(this, userCardId);
				}
				break;
			}
			case NOTIFY_FAVORITE_CHANGE:{
				// Copies the favorite flag to the first loaded row with the same id, then redraws;
				// when no row matches nothing changes but the list still redraws.
				AccountEntity newEntity = (AccountEntity)notifyUpdateEntity.getObj();
				List<AccountEntity> lists = adapter.getList();
				for (AccountEntity entity : lists) {
					if(entity.getId() == newEntity.getId()){
						entity.setIsFavorite(newEntity.getIsFavorite());
						break;
					}
				}
				adapter.notifyDataSetChanged();
				break;
			}
			case NOTIFY_MESSAGE_COUNT_CHANGE:
				// The notification object is the signed delta passed to updateMessageCount.
				updateMessageCount((Integer)notifyUpdateEntity.getObj());
				break;
			case NOTIFY_MESSAGE_OPEN: {
				// popBackStack only queues a pop, so the count stays the same while the loop runs
				// and one pop is queued per entry; the message screen is then started.
				FragmentManager fm = getFragmentManager();
				for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
					fm.popBackStack();
				}
				startFragement(new Um_Message_Fgm());
				break;
			}
			}
		} catch (Exception ex) {
			throwEx(ex);
		}
	}

}
