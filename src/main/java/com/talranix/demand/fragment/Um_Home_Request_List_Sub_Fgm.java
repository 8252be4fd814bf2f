/*
 * Shows a paged list of demand requests of one DemandType, either all-area or private, filtered by
 * the current scene. On creation it posts "notify_create" to its own class. notifyUpdate answers
 * that with mList.loadNew, and the refresh listener then calls loadNet. loadNet does not parse its
 * reply directly: it posts the JSON under a tag suffixed with this instance's hashCode, and only
 * the matching instance parses it into the adapter. Scene-change notices reset sceneId, rebuild
 * the list and fetch again. A request-change notice swaps in the updated copy of the row last
 * opened.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.utils.BaseUtil;
import com.base.library.view.BaseRefreshListView;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.RequestEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import obj.CBaseAdapter;
import obj.CellView;

import org.json.JSONArray;

import utils.EntityUtil;

import view.CImageView;

/**
 * All = 全区需求
 * Private = 私有需求
 */
public class Um_Home_Request_List_Sub_Fgm extends BaseFragment {

	public static final String NOTIFY_PRIVATE_CHANGE = "notify_private_change"; //未读标志改变
	public static final String NOTIFY_All_SCENE_CHANGE = "notify_all_scene_change"; //全部订单情景改变
	public static final String NOTIFY_PRIVATE_SCENE_CHANGE = "notify_private_scene_change"; //私有订单情景改变
	public static final String NOTIFY_REQUEST_CHANGE = "notify_request_change"; //需求改变
	
	public enum DemandType {
		All,
		Private
	}
	
	/**
	 * Scene filter sent with every list request; replaced by the scene-change notices that match
	 * this fragment's DemandType.
	 */
	private String sceneId = "0"; // 情景
	
	
	private BaseRefreshListView mList;
	private CBaseAdapter<RequestEntity> adapter;
	private DemandType mDemandType = DemandType.All;
	/**
	 * Row last opened in detail, kept so a later NOTIFY_REQUEST_CHANGE carrying the same id can
	 * replace it in the adapter.
	 */
	private RequestEntity mEtySelect;
	private Um_Home_Request_List_Fgm homeOrderFgm20;

	public void setHomeOrderFgm20(Um_Home_Request_List_Fgm homeOrderFgm) {
		this.homeOrderFgm20 = homeOrderFgm;
	}
	
	/**
	 * Must be called before onCreate, because initLv reads the type to pick the empty-list text
	 * and loadNet reads it to pick the request filter.
	 */
	public void setDemandType(DemandType type) {
		mDemandType = type;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.um_home_list_fgm);
		super.onCreate(savedInstanceState);

		try {
			initLv();
			
			// Handled by this fragment's own notifyUpdate, which calls mList.loadNew to start the
			// first page load.
			sendNotifyUpdate(getClass(), "notify_create");
		}
		catch (Exception ex) {
			throwEx(ex);
		}
	}

	private void initLv() {
		mList = (BaseRefreshListView) findViewById(R.id.lv_um_home);
		// All shows um_empty_text when the list is empty; Private shows um_empty_text2.
		if(mDemandType==DemandType.All){
			mList.setNodataText(R.string.um_empty_text);
		}
		else {
			mList.setNodataText(R.string.um_empty_text2);
		}
		
		// loadData ignores currentIndex because loadNet reads the page from mList.getCurrPage();
		// initAdapter rebuilds the whole list, adapter included.
		mList.setOnBaseRefreshListener(new BaseRefreshListView.OnBaseRefreshListener() {

			@Override
			public void loadData(int currentIndex) {
				loadNet();
			}

			@Override
			public void initAdapter() {
				initLv();
			}
		});

		// A new adapter is created on every initLv call, so rebuilding the list also drops all
		// rows loaded earlier.
		adapter = new CBaseAdapter<RequestEntity>(UmApplication.getGolbalContext()) {

			@Override
			public View InitConvertView(int position, View v, ViewGroup parent) {
				return LayoutInflater.from(UmApplication.getGolbalContext()).inflate(R.layout.um_home_request_cell1, null);
			}

			@Override
			public void setData(int position, View convertView, ViewGroup parent, CellView cell) {
				try {

					// Captured as final so both click handlers below act on this row's entity.
					final RequestEntity entity = (RequestEntity) adapter.getItem(position);
					
					// 默认头像
					BaseUtil.loadDefaultHead(((CImageView) cell.getView(R.id.iv_um_head_bg)), ((CImageView) cell.getView(R.id.iv_um_head)), true);

					// Fills the cell from two objects: request fields go to the views mapped for
					// RequestEntity, and requester fields go to those mapped for AccountEntity.
					entity.getViewMapping().fillObjectToView(cell.getViewMappingArr(RequestEntity.class));
					entity.getReqUserEntity().getViewMapping().fillObjectToView(cell.getViewMappingArr(AccountEntity.class));

					cell.getView(R.id.iv_um_head).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							try {
								// Taps that arrive while another operation is in progress are
								// ignored.
								if (!hasOperateConflict()) {
									Um_Boss_Detail_Fgm boss_detail_fgm = new Um_Boss_Detail_Fgm();
									boss_detail_fgm.setBossEntity(entity.getReqUserEntity());
									startFragement(boss_detail_fgm);
								}
							}
							catch (Exception ex) {
								throwEx(ex);
							}
						}
					});

					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							Um_Request_Detail_Fgm detailFgm = new Um_Request_Detail_Fgm();
							// Remembered so the detail screen's later NOTIFY_REQUEST_CHANGE can be
							// matched back to this row.
							mEtySelect = entity;
							detailFgm.setReqEntity(entity);

							// Marks the row as viewed locally, and the notifyDataSetChanged below
							// redraws it without a reload.
							entity.setIsBrower("1");
							startFragement(detailFgm);
							
							// 通知更新未读
							sendNotifyUpdate(Um_Home_Request_List_Sub_Fgm.this.getClass(), NOTIFY_PRIVATE_CHANGE);
							adapter.notifyDataSetChanged();
						}
					});
				}
				catch (Exception ex) {
					throwEx(ex);
				}
			}
		};

		mList.setAdapter(adapter);
	}

	private void loadNet() {
		// Without a logged-in account no request is made, so the list gets neither loadDataSuccess
		// nor loadDataError.
		if (AccountEntity.getEntity() == null) {
			return;
		}

		// The third argument is "0" for All and "1" for Private.
		NetHelper.getHelper().getDemandList(
				"6", 
				sceneId, 
				mDemandType == DemandType.All ? "0" : "1", 
				mList.getCurrPage(),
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
				// Tag is NOTIFY_REQUEST_CHANGE plus this instance's hashCode, so only this
				// instance's notifyUpdate parses the page, even though the notice goes to the
				// whole class.
				sendNotifyUpdate(Um_Home_Request_List_Sub_Fgm.class, NOTIFY_REQUEST_CHANGE + Um_Home_Request_List_Sub_Fgm.this.hashCode(), result);
			}

			@Override
			public void onFail(String error) {
				try {
					mList.loadDataError();
					BaseUtil.makeNetErrorToast(error, R.string.common_network_error);
					logi("false:" + error);
				}
				catch (Exception ex) {
					throwEx(ex);
				}
			}
		});
	}

	private void checkNewPrivateOrder() {
		if (mDemandType == DemandType.All) {
		}
	}

	@Override
	protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
		try {
			super.notifyUpdate(notifyUpdateEntity);

			// Matches only the suffixed tag from this instance's loadNet; the bare
			// NOTIFY_REQUEST_CHANGE tag falls through to the switch below.
			if (notifyUpdateEntity.getNotifyTag().equals(NOTIFY_REQUEST_CHANGE + hashCode())) {

				String result = (String) notifyUpdateEntity.getObj();
				try {
					logi("success:" + result);
					mList.loadDataSuccess();

					JSONArray jArr = new JSONArray(result);
					// An empty page while loading more shows "no more". An empty first page goes
					// to the else branch, adds nothing and only refreshes the adapter.
					if (jArr.length() == 0 && mList.isLoadMore()) {
						mList.showNoMore();
					}
					else {
						int len = jArr.length();
						for (int i = 0; i < len; i++) {
							// Each array element becomes one RequestEntity appended after the rows
							// already shown, so successive pages accumulate.
							RequestEntity order = EntityUtil.createEntity(jArr.getJSONObject(i), RequestEntity.class);
							order.getReqUserEntity();
							order.getReqUserEntity().getUserDataEntity();
							adapter.add(order);
						}
						adapter.notifyDataSetChanged();
						checkNewPrivateOrder();
					}
				}
				catch (Exception ex) {
					throwEx(ex);
				}
			}
			else {
				switch (notifyUpdateEntity.getNotifyTag()) {
				case "notify_create":
					mList.loadNew();
					break;
				case NOTIFY_PRIVATE_CHANGE:
					checkNewPrivateOrder();
					break;
				case NOTIFY_All_SCENE_CHANGE:
					if (mDemandType == DemandType.All) {
						// Only the fragment whose type matches reacts. initLv gives it a fresh,
						// empty adapter before the new scene is fetched.
						sceneId = notifyUpdateEntity.getObj().toString();
						initLv();
						loadNet();
					}
					break;
				case NOTIFY_PRIVATE_SCENE_CHANGE:
					if (mDemandType == DemandType.Private) {
						sceneId = notifyUpdateEntity.getObj().toString();
						initLv();
						loadNet();
					}
					break;
				case NOTIFY_REQUEST_CHANGE:
					RequestEntity reqEntity = (RequestEntity) notifyUpdateEntity.getObj();
					// Replaces the row only when the notice's id equals the remembered selection;
					// otherwise the notice is ignored.
					if (mEtySelect != null && mEtySelect.getId() == reqEntity.getId()) {
						adapter.replace(mEtySelect, reqEntity);
						mEtySelect = reqEntity;
					}
					break;
				}
			}
		}
		catch (Exception ex) {
			throwEx(ex);
		}
	}
}
