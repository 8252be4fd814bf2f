/*
 * Shows the signed-in user's favorited accounts as a paged, pull-to-refresh list, in one of two
 * modes chosen by EntryType before the fragment is created. onCreate builds the views and adapter,
 * then sends itself "notify_create", which notifyUpdate turns into the first getFavorite request;
 * later pages arrive through the list's loadData callback. In Publish mode each row gets a select
 * toggle whose state lives in mArrSelect, and the top button sends that selection to
 * Um_Request_Publish_Fgm. Favorites added or cancelled elsewhere reach this list through
 * notifyUpdate, and a long press cancels a favorite on the server.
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
import com.talranix.demand.entities.FavoriteEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import java.util.List;

import obj.CBaseAdapter;
import obj.CHashMap;
import obj.CellView;

import org.json.JSONArray;

import utils.EntityUtil;
import utils.StringUtil;

import view.CFragment;
import view.CImageView;

/**
 * 我的收藏
 * 
 */
public class Um_Favorite_List_Fgm extends BaseFragment {

	public static enum EntryType {
		Publish, Favorite
	}

	public static final String NOTIFY_FAVORITE_USER_ADD = "notify_favorite_user_add";
	public static final String NOTIFY_FAVORITE_USER_CANCEL = "notify_favorite_user_cancel";

	/**
	 * Selected accounts keyed by account id, so selecting the same account twice keeps one entry;
	 * it is read when rows are bound and when the selection is sent.
	 */
	private CHashMap<Long, AccountEntity> mArrSelect = new CHashMap<Long, AccountEntity>();
	private EntryType entryType;

	/**
	 * Preloads the selection, for example from a previous pick, so rows for these ids bind as
	 * selected; a later entity with the same id replaces the earlier one.
	 */
	public void setArrSelect(List<AccountEntity> arrSelect) {
		for (AccountEntity entity : arrSelect) {
			mArrSelect.put(entity.getId(), entity);
		}
	}

	/**
	 * Must be called before onCreate, because initView reads it once to decide whether the top
	 * button is wired; left unset it behaves as Favorite mode.
	 */
	public void setEntryType(EntryType entryType) {
		this.entryType = entryType;
	}


	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.btn_top_operate:
					// An empty selection only shows a hint, and the fragment stays open.
					if (mArrSelect.size() == 0) {
						makeShortToast(R.string.str_app_myrequest_text7);
					} else {
						CFragment.sendNotifyUpdate(Um_Request_Publish_Fgm.class, "notify_secretary_pick", mArrSelect.toList());
						finish();
					}
					break;
				}
			} catch (Exception ex) {
				throwEx(ex);
			}
		}
	};

	private BaseRefreshListView mList;
	private CBaseAdapter<FavoriteEntity> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.um_favorite_list_fgm);
		super.onCreate(savedInstanceState);
		try {
			initView();
			initAdapter();
			// Deferred load: the first request runs in notifyUpdate, after mList and adapter
			// exist.
			sendNotifyUpdate(getClass(), "notify_create");
		} catch (Exception ex) {
			throwEx(ex);
		}
	}

	private void initView() {
		setTitle(getString(com.talranix.demand.R.string.um_favorite20_title));
		// 来自 Um_Request_Publish_Fgm 选择美缔人时
		if (entryType == EntryType.Publish){
			mBtnOperate.setText(getString(R.string.common_select));
			mBtnOperate.setOnClickListener(clickListener);
		}
		mList = (BaseRefreshListView) findViewById(R.id.lv_um_favorite_client);
		mList.setNodataText(R.string.um_favorite_text6);
		mList.setOnBaseRefreshListener(new BaseRefreshListView.OnBaseRefreshListener() {

			@Override
			public void loadData(int currentIndex) {
				// The index is not used; getFavorite reads the page from mList.getCurrPage().
				getFavorite();
			}

			@Override
			public void initAdapter() {
				Um_Favorite_List_Fgm.this.initAdapter();
			}
		});
	}

	private void initAdapter() {
		adapter = new CBaseAdapter<FavoriteEntity>(getActivity()) {

			@Override
			public View InitConvertView(int position, View convertView, ViewGroup parent) {
				return LayoutInflater.from(UmApplication.getGolbalContext()).inflate(R.layout.um_cell_user, null);
			}

			@Override
			public void setData(final int position, View convertView, ViewGroup parent, CellView cell) {
				try {
					// The row's entity is captured as final so the listeners below act on this
					// row's favorite even after the adapter list changes.
					final FavoriteEntity entity = (FavoriteEntity) adapter.getItem(position);
					BaseUtil.loadDefaultHead((CImageView) cell.getView(R.id.iv_um_head_bg), (CImageView) cell.getView(R.id.iv_um_head), false);
					// Copies the favorited account's fields into the cell's views registered for
					// AccountEntity.
					entity.getUserEntity().getViewMapping().fillObjectToView(cell.getViewMappingArr(AccountEntity.class));
					cell.getView(R.id.tv_app_cell_user_skill).setVisibility(View.GONE);
					cell.getView(R.id.tv_app_cell_user_status).setVisibility(View.GONE);
					cell.getView(R.id.iv_app_cell_user_location).setVisibility(View.GONE);
					cell.getView(R.id.tv_app_cell_user_location).setVisibility(View.GONE);
					// Returning true from this listener consumes the long press, so the click
					// listener below does not also open the detail page.
					convertView.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							try {
								if (hasOperateConflict()) {
									return false;
								}
								getConfirmBlock().setBackPress(getActivity());
								getConfirmBlock().getTvMessage().setText(getString(R.string.um_favorite_text3));
								getConfirmBlock().getBtnSure().setText(getString(R.string.common_sure));
								getConfirmBlock().getBtnSure().setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										getConfirmBlock().hide();
										// The dialog is hidden first, then the server call starts;
										// the list only changes in cancelFavorite's success
										// callback.
										cancelFavorite(entity);
									}
								});
								getConfirmBlock().show();
							} catch (Exception ex) {
								throwEx(ex);
							}
							return true;
						}
					});
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								if (hasOperateConflict()) {
									return;
								}
								Um_Secretary_Detail_Fgm secretaryDetailFgm = new Um_Secretary_Detail_Fgm();
								secretaryDetailFgm.setAccountEntity(entity.getUserEntity());
								// From Publish the detail page opens with no actions
								// (OperateMode.None); otherwise it offers chat and hire.
								if (entryType == EntryType.Publish) {
									secretaryDetailFgm.setOperateMode(Um_Secretary_Detail_Fgm.OperateMode.None);
								} else {
									secretaryDetailFgm.setOperateMode(Um_Secretary_Detail_Fgm.OperateMode.ChatHire);
								}
								startFragement(secretaryDetailFgm);
							} catch (Exception e) {
								throwEx(e);
							}
						}
					});
					if (entryType == EntryType.Publish) {
						// 来自发需求 而不是找美缔人列表。
						final View btnSelect = cell.getView(R.id.btn_um_select);
						btnSelect.setVisibility(View.VISIBLE);
						// The toggle state is rebuilt from mArrSelect on every bind, so the map,
						// not the view, is where a selection is kept.
						btnSelect.setSelected(mArrSelect.containsKey(entity.getUserEntity().getId()));
						btnSelect.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								btnSelect.setSelected(!btnSelect.isSelected());
								if (btnSelect.isSelected()) {
									mArrSelect.put(entity.getUserEntity().getId(), entity.getUserEntity());
								} else {
									mArrSelect.remove(entity.getUserEntity().getId());
								}
							}
						});
					}
				} catch (Exception ex) {
					throwEx(ex);
				}
			}
		};
		mList.setAdapter(adapter);
	}

	private void getFavorite() {
		// Without a signed-in account no request is made, and the list keeps its current state.
		if (AccountEntity.getEntity() != null) {
			NetHelper.getHelper().getFavoriteList(AccountEntity.getEntity().getId() + "", "2", mList.getCurrPage(), new NetConnectionInterface.iConnectListener2() {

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
						logi("success:" + result);
						mList.loadDataSuccess();
						JSONArray array = new JSONArray(result);
						// An empty page while loading more ends paging; an empty first page falls
						// to the else branch and adds nothing.
						if (array.length() == 0 && mList.isLoadMore()) {
							mList.showNoMore();
						} else {
							for (int i = 0; i < array.length(); i++) {
								// Each JSON object is mapped to a FavoriteEntity and appended, so
								// later pages extend the list rather than replace it.
								FavoriteEntity entity = (FavoriteEntity) EntityUtil.createEntity(array.getJSONObject(i), FavoriteEntity.class);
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
						logi("false");
						mList.loadDataError();
						BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
					} catch (Exception ex) {
						throwEx(ex);
					}
				}
			});
		}
	}

	/**
	 * A null entity is ignored; otherwise the list is only changed after the server confirms the
	 * cancel.
	 */
	private void cancelFavorite(final FavoriteEntity entity) {
		if (entity != null) {
			entity.getUserEntity().cancelFavorite(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener2() {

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
						logi("success:" + result);
						makeToast(R.string.um_favorite_text4);
						// The cancelled account is also dropped from the selection, so a Publish
						// pick cannot include it.
						mArrSelect.remove(entity.getUserEntity().getId());
						adapter.remove(entity);
						adapter.notifyDataSetChanged();
						// Marks the shared account object as not favorited and tells
						// Um_Home_Request_List_Fgm, so that screen can update its own copy.
						entity.getUserEntity().setIsFavorite(0);
						CFragment.sendNotifyUpdate(Um_Home_Request_List_Fgm.class, "notify_favorite_change", entity.getUserEntity());
					} catch (Exception ex) {
						throwEx(ex);
					}
				}

				@Override
				public void onFail(String result) {
					try {
						logi("false:" + result);
						BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
					} catch (Exception ex) {
						throwEx(ex);
					}
				}
			});
		}
	}

	@Override
	protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
		try {
			super.notifyUpdate(notifyUpdateEntity);
			AccountEntity userEntity;
			FavoriteEntity favoriteEntity = null;
			long accountId;
			switch (notifyUpdateEntity.getNotifyTag()) {
			case "notify_create":
				getFavorite();
				break;
			case NOTIFY_FAVORITE_USER_CANCEL:// 取消收藏
				// The payload is an account id as text; an unparsable value becomes 0, which would
				// match only an account whose id is 0.
				accountId = StringUtil.stringToLong(notifyUpdateEntity.getObj().toString(), 0);
				for (FavoriteEntity entity : adapter.getList()) {
					if (entity.getUserEntity().getId() == accountId) {
						favoriteEntity = entity;
						break;
					}
				}
				// Removed from the selection even when the account is not in the loaded pages.
				mArrSelect.remove(accountId);
				if (favoriteEntity != null) {
					adapter.remove(favoriteEntity);
				}
				adapter.notifyDataSetChanged();
				break;
			case NOTIFY_FAVORITE_USER_ADD:// 新增收藏
				userEntity = (AccountEntity) notifyUpdateEntity.getObj();
				for (FavoriteEntity entity : adapter.getList()) {
					if (entity.getUserEntity().getId() == userEntity.getId()) {
						favoriteEntity = entity;
						break;
					}
				}
				// Duplicates are skipped by account id; a new favorite is inserted at the top
				// rather than appended, so it shows without reloading.
				if (favoriteEntity == null) {
					favoriteEntity = new FavoriteEntity();
					favoriteEntity.setUserEntity((AccountEntity) notifyUpdateEntity.getObj());
					adapter.add(0, favoriteEntity);
					adapter.notifyDataSetChanged();
				}
				break;
			}
		} catch (Exception ex) {
			throwEx(ex);
		}
	}
}
