/*
 * Lists the signed-in user's requests page by page in a refreshable list and opens the detail
 * screen for a tapped row. onCreate builds the list and adapter, then posts "notify_create" to
 * itself, and notifyUpdate answers with the first page request. The list's refresh listener calls
 * loadNet for further pages and initAdapter when it wants a new adapter, and each successful page
 * is appended to the adapter. When the detail screen cancels a request it posts
 * NOTIFY_REQUEST_CANCEL with that entity, and the matching row is removed here.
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

import java.util.List;

import obj.CBaseAdapter;
import obj.CellView;

import org.json.JSONArray;

import utils.EntityUtil;

public class Um_MyRequest_Fgm extends BaseFragment{
	
	/**
	 * Tag posted by the detail screen after a cancel; the notification carries the cancelled
	 * RequestEntity as its object.
	 */
	public static final String NOTIFY_REQUEST_CANCEL="notify_request_cancel";
	
	private BaseRefreshListView mList;
	
	/**
	 * Holds the rows shown by mList; it is replaced whenever initAdapter runs, from onCreate or
	 * from the list's refresh listener.
	 */
	private CBaseAdapter<RequestEntity> adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.um_myrequest_fgm);
		super.onCreate(savedInstanceState);
		try {
			this.initView();
			this.initAdapter();
			this.sendNotifyUpdate(getClass(), "notify_create");
		} catch (Exception e) {
			throwEx(e);
		}
	}
	
	private void initView() {
		this.setTitle(this.getString(R.string.str_app_myrequest_title1));
		mList = (BaseRefreshListView) this.findViewById(R.id.lv_um_request);
		mList.setNodataText(R.string.str_myrequest_text_nodata);
        mList.setOnBaseRefreshListener(new BaseRefreshListView.OnBaseRefreshListener() {
            @Override
            public void loadData(int currentIndex) {
                Um_MyRequest_Fgm.this.loadNet();
            }

            @Override
            public void initAdapter() {
                // When the list asks for a new adapter, one is built and attached, so rows held by
                // the old adapter stop being shown.
                Um_MyRequest_Fgm.this.initAdapter();
            }
        });
	}
	
	private void initAdapter(){
        adapter = new CBaseAdapter<RequestEntity>(this.getBaseContext()) {
            @Override
            public View InitConvertView(int position, View convertView, ViewGroup parent) {
                // Cells are inflated with the application context and no parent view.
                return LayoutInflater.from(UmApplication.getGolbalContext()).inflate(R.layout.um_cell_myrequest,null);
            }

            @Override
            public void setData(final int position, final View convertView,ViewGroup parent, CellView cell) {
                try {
                    final RequestEntity entity = (RequestEntity) adapter.getItem(position);
                    // Request fields go into the views the cell has registered for RequestEntity.
                    entity.getViewMapping().fillObjectToView(cell.getViewMappingArr(RequestEntity.class));
                    // The click listener is set on every bind, not only when the cell is created,
                    // so a recycled view opens the entity now at its position rather than the one
                    // it showed before.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Um_MyRequest_Detail_Fgm myRequestDetailFgm = new Um_MyRequest_Detail_Fgm();
                                myRequestDetailFgm.setRequestEntity(entity);
                                Um_MyRequest_Fgm.this.startFragement(myRequestDetailFgm);
                            } catch (Exception e) {
                                Um_MyRequest_Fgm.this.throwEx(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    Um_MyRequest_Fgm.this.throwEx(e);
                }
            }
        };

        this.mList.setAdapter(adapter);
	}
	
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				switch(v.getId()){
					case R.id.btn_top_back:

						break;
					default:
						break;
				}
			} catch (Exception e) {
				Um_MyRequest_Fgm.this.throwEx(e);
			}
		}
	};
	
	private void loadNet(){
		// Nothing is requested when no account is signed in, so the list then gets neither a
		// success nor an error call.
		if(AccountEntity.getEntity()!=null){
			NetHelper.getHelper().getMyRequestList("" + AccountEntity.getEntity().getId(),mList.getCurrPage(), new NetConnectionInterface.iConnectListener2() {
				
				@Override
				public void onStart() {
					Um_MyRequest_Fgm.this.setLoadingNet(true);
				}
				
				@Override
				public void onFinish() {
					Um_MyRequest_Fgm.this.setLoadingNet(false);
				}
				
				@Override
				public void onSuccess(String result) {
					try {
						Um_MyRequest_Fgm.this.logi("success:" + result);
						// mList.loadDataSuccess is called before parsing, so it has already run
						// when a malformed body makes new JSONArray throw into throwEx.
						Um_MyRequest_Fgm.this.mList.loadDataSuccess();
						JSONArray jsonArray=new JSONArray(result);
						// An empty page while loading more means the end was reached, so page 3
						// returning [] calls showNoMore; an empty first page falls to the else
						// branch, adds nothing and only refreshes.
						if(jsonArray.length()==0 && mList.isLoadMore()){
							mList.showNoMore();
						}else{
							for(int i=0;i<jsonArray.length();i++){
								RequestEntity entity=EntityUtil.createEntity(jsonArray.getJSONObject(i), RequestEntity.class);
								// Entities are appended in response order after whatever the
								// adapter already holds.
								adapter.add(entity);
							}
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						Um_MyRequest_Fgm.this.throwEx(e);
					}
				}
				
				@Override
				public void onFail(String result) {
					try {
						Um_MyRequest_Fgm.this.logi("fail:" + result);
						BaseUtil.makeNetErrorToast(result,R.string.common_network_error);
						// After the log and the error toast, mList.loadDataError tells the list
						// that this page failed.
						Um_MyRequest_Fgm.this.mList.loadDataError();
					} catch (Exception e) {
						Um_MyRequest_Fgm.this.throwEx(e);
					}
				}
			});
		}
	}

	@Override
	protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
		try {
			super.notifyUpdate(notifyUpdateEntity);
			switch(notifyUpdateEntity.getNotifyTag()){
				case "notify_create":
					loadNet();
				break;
				case Um_MyRequest_Fgm.NOTIFY_REQUEST_CANCEL:
                    // The posted object may be a different instance from the one the adapter
                    // holds, so the list is searched by id and its own instance is removed; if no
                    // id matches, the posted object itself is passed to remove.
                    RequestEntity requestEntity = (RequestEntity) notifyUpdateEntity.getObj();
                    List<RequestEntity> requestEntities = adapter.getList();
                    for (RequestEntity entity : requestEntities) {
                        if (entity.getId() == requestEntity.getId()) {
                            requestEntity = entity;
                            break;
                        }
                    }
                    adapter.remove(requestEntity);

					// The list is redrawn so the removed row disappears.
					adapter.notifyDataSetChanged();
				break;
			}
		} catch (Exception e) {
			this.throwEx(e);
		}
	}

}
