/*
 * Shows the signed-in user's block list as a paged, pull-to-refresh list and lets the user remove
 * each entry after confirming. onCreate builds the views and adapter and posts "notify_create" to
 * its own class. notifyUpdate answers by starting the list's refresh. The list then calls back
 * through OnBaseRefreshListener: initAdapter to rebuild the adapter, and loadData to fetch the
 * current page with loadBlackList. Each page of the JSON reply is appended to the current adapter.
 * A successful removal deletes that single row locally instead of fetching the list again.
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
import com.talranix.demand.entities.BlackListEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import obj.CBaseAdapter;
import obj.CellView;

import org.json.JSONArray;

import utils.EntityUtil;

import view.CImageView;

public class Um_BlackList_Fgm extends BaseFragment {

    /**
     * Owns paging state (current page, load-more, no-more) and drives loading through the refresh
     * listener set in initView.
     */
    private BaseRefreshListView mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is supplied before the base onCreate runs and before initView looks up the
        // list by its id.
        setContentView(R.layout.um_blackist_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            initAdapter();
            // The first load is not started here: the update returns through notifyUpdate, which
            // starts the list refreshing.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_blacklist_title));

        mList = (BaseRefreshListView) findViewById(R.id.lv_um_blacklist);
        // The list calls back into this fragment to rebuild the adapter and to fetch data, so
        // refresh and paging logic stays inside BaseRefreshListView.
        mList.setOnBaseRefreshListener(new BaseRefreshListView.OnBaseRefreshListener() {
            @Override
            public void loadData(int currentIndex) {
                // The page to fetch is read from mList.getCurrPage() inside loadBlackList, not
                // from currentIndex.
                loadBlackList();
            }

            @Override
            public void initAdapter() {
                // Qualified call to the fragment's own initAdapter; an unqualified call here would
                // invoke this listener method itself.
                Um_BlackList_Fgm.this.initAdapter();
            }
        });
    }

    private CBaseAdapter<BlackListEntity> adapter;
    /**
     * Builds a new, empty adapter each time, so rows appended by later page loads start from
     * nothing after a refresh.
     */
    private void initAdapter() {
        adapter = new CBaseAdapter<BlackListEntity>(getActivity()) {
            @Override
            public View InitConvertView(int position, View convertView, ViewGroup parent) {
                return LayoutInflater.from(UmApplication.getGolbalContext()).inflate(R.layout.um_blacklist_cell, null);
            }

            @Override
            public void setData(final int position, View convertView, ViewGroup parent, CellView cell) {
                try {
                    final BlackListEntity blackEntity = (BlackListEntity) adapter.getItem(position);
                    final AccountEntity entity = blackEntity.getUserEntity();
                    // The default head image is chosen by the blocked user's gender before the
                    // account fields fill the views mapped to AccountEntity.
                    BaseUtil.loadDefaultHead((CImageView) cell.getView(R.id.iv_um_head_bg), (CImageView) cell.getView(R.id.iv_um_head), entity.isMale());
                    entity.getViewMapping().fillObjectToView(cell.getViewMappingArr(AccountEntity.class));

                    cell.getView(R.id.btn_um_blacklist_del).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The tap is ignored while hasOperateConflict reports true, so no
                                // confirmation dialog opens.
                                if (hasOperateConflict()) return;
                                // The confirmation text includes the blocked user's nickname. Only
                                // the last listener handles the confirm action, and it hides the
                                // dialog before starting the request.
                                BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.um_blacklist_text2, entity.getNickName()), null, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getConfirmBlock().hide();
                                        // The unblock request names the current account by its id
                                        // as a string. blackEntity and entity are captured when
                                        // the row binds, so this row's entry is the one removed.
                                        entity.cancelBlackList(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener2() {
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
                                                    // Only this entry is dropped from the adapter and
                                                    // the list redrawn; the other rows and the page
                                                    // position stay as they are.
                                                    adapter.remove(blackEntity);
                                                    adapter.notifyDataSetChanged();
                                                } catch (Exception ex) {
                                                    throwEx(ex);
                                                }
                                            }

                                            @Override
                                            public void onFail(String result) {
                                                try {
                                                    logi("false:" + result);
                                                    // On failure the row stays in the list and only an
                                                    // error toast is shown, with the common network
                                                    // error string as fallback.
                                                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                                                } catch (Exception ex) {
                                                    throwEx(ex);
                                                }
                                            }
                                        });
                                    }
                                });
                            } catch (Exception ex) {
                                throwEx(ex);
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

    private void loadBlackList() {
        if (AccountEntity.getEntity() == null) return;
        // Asks for the page the list currently holds, and sends nothing when no account is signed
        // in.
        NetHelper.getHelper().getBlackList(AccountEntity.getEntity().getId() + "", mList.getCurrPage(), new NetConnectionInterface.iConnectListener2() {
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
                    // An empty page while loading more marks the end of the list. For example,
                    // page 2 returning "[]" shows the no-more state. An empty first page falls to
                    // the else branch, adds nothing and leaves an empty list.
                    if (array.length() == 0 && mList.isLoadMore()) {
                        mList.showNoMore();
                    } else {
                        // Each object becomes one BlackListEntity appended after the rows already
                        // loaded. For example, two pages of 10 give 20 rows, followed by a single
                        // redraw.
                        for (int i = 0; i < array.length(); i++) {
                            BlackListEntity entity = (BlackListEntity) EntityUtil.createEntity(array.getJSONObject(i), BlackListEntity.class);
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
                    // Shows an error toast, then puts the list into its error state so the refresh
                    // or load-more indicator stops.
                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                    mList.loadDataError();
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    default:break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        try {
            super.notifyUpdate(notifyUpdateEntity);
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    // Starting the refresh makes the list call initAdapter and loadData through
                    // the listener set in initView, which fetches the first page.
                    mList.setRefreshing(true);
                    break;
                default:break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
