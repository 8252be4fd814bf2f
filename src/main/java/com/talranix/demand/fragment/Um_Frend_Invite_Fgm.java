/*
 * Shows a paged list of the accounts returned by the invite-user-list request for the logged-in
 * account, and labels each row with one of two status strings depending on whether that account
 * has any orders. onCreate sets the layout before super.onCreate. initView then wires the refresh
 * list's callbacks and starts the first request, and initAdapter attaches a fresh adapter. Each
 * successful response is a JSON array whose objects become AccountEntity rows appended to the
 * adapter. A "notify_create" notification is sent to this class on creation, and notifyUpdate
 * accepts that tag without acting on it.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.view.BaseRefreshListView;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import obj.CBaseAdapter;
import obj.CellView;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.EntityUtil;

import view.CTextView;

public class Um_Frend_Invite_Fgm extends BaseFragment {
    private BaseRefreshListView mListInviteFriend;
    private CBaseAdapter<AccountEntity> myAdapter;

    private int curentPage = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_frend_invite_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            // loadNet has already been started inside initView, but onSuccess writes into
            // myAdapter, so the response must arrive after this assignment.
            initAdapter();
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }

    }

    private void initView() {
        //当前邀请
        mListInviteFriend = (BaseRefreshListView) findViewById(R.id.lv_app_friend_invite);
        // loadData ignores the index it is given, because loadNet reads the page from
        // mListInviteFriend.getCurrPage(). The initAdapter callback builds a new adapter, which
        // drops every row added so far.
        mListInviteFriend.setOnBaseRefreshListener(new BaseRefreshListView.OnBaseRefreshListener() {
            @Override
            public void loadData(int currentIndex) {
                loadNet();
            }

            @Override
            public void initAdapter() {
                Um_Frend_Invite_Fgm.this.initAdapter();
            }
        });
        loadNet();
    }

    private void initAdapter() {
        myAdapter = new CBaseAdapter<AccountEntity>(getActivity()) {
            @Override
            public void setData(int position, View view, ViewGroup parent, CellView cell) {
                try {
                    // The row comes from myAdapter, the same instance whose setData is running, so
                    // the position indexes the rows added in loadNet.
                    AccountEntity data = (AccountEntity) myAdapter.getItem(position);
                    int svcOrderCount = data.getSvcOrderCount();
                    int reqOrderCount = data.getReqOrderCount();

                    CTextView textNickName = (CTextView) cell.getView(R.id.id_cell_invite_nickname);
                    CTextView textStatus = (CTextView) cell.getView(R.id.id_cell_invite_status);

                    // A row with 0 service orders and 2 request orders sums to 2 and gets
                    // status_1. Only when both counts are 0 does it get status_2.
                    if (svcOrderCount + reqOrderCount > 0) {
                        textStatus.setText(getString(R.string.str_app_invite_friend_cell_status_1));
                    } else {
                        textStatus.setText(getString(R.string.str_app_invite_friend_cell_status_2));
                    }

                    textNickName.setText(data.getNickName());

                } catch (Exception ex) {
                    throwEx(ex);
                }
            }

            @Override
            public View InitConvertView(int position, View convertView, ViewGroup parent) {
                // A new cell view is inflated on each call, using the application context and no
                // parent.
                return LayoutInflater.from(UmApplication.getGolbalContext()).inflate(R.layout.um_cell_invite_friend, null);
            }

        };
        mListInviteFriend.setAdapter(myAdapter);
    }


    /**
     * 网络请求
     */
    private void loadNet() {
        // When no account is logged in, no request is sent, and neither loadDataSuccess nor
        // loadDataError is called on the list.
        if (AccountEntity.getEntity() != null) {
            String userId = AccountEntity.getEntity().getId() + "";
            NetHelper.getHelper().getInviteUserList(userId, mListInviteFriend.getCurrPage(), new NetConnectionInterface.iConnectListener2() {

                @Override
                public void onSuccess(String result) {
                    try {
                        //成功获取邀请人数
                        logi("success:" + result);

                        // The list's loading state ends before the body is parsed, so a malformed
                        // body still stops loading and its exception goes to throwEx.
                        mListInviteFriend.loadDataSuccess();

                        JSONArray array = new JSONArray(result);
                        // An empty array on a first load (not a load-more) takes the else branch.
                        // The loop then adds nothing and the list stays empty without the no-more
                        // footer.
                        if (array.length() == 0 && mListInviteFriend.isLoadMore()) {
                            mListInviteFriend.showNoMore();
                        } else {
                            logi("success:" + array.length());

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                AccountEntity entity = EntityUtil.createEntity(object, AccountEntity.class);
                                logi("success:" + entity.getNickName());
                                // Rows are only appended here, never cleared. Pages accumulate
                                // until the initAdapter callback replaces the adapter.
                                myAdapter.add(entity);
                            }
                            myAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }

                @Override
                public void onStart() {
                    // onStart and onFinish bracket the request with the fragment's loading
                    // indicator.
                    setLoadingNet(true);
                }

                @Override
                public void onFinish() {
                    setLoadingNet(false);
                }

                @Override
                public void onFail(String result) {
                    // Only the list's error state is set on failure, and no rows are changed.
                    mListInviteFriend.loadDataError();
                }
            });
        }

    }


    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try {
            String tag = notifyUpdateEntity.getNotifyTag();
            switch (tag) {
                case "notify_create": {

                    break;
                }

            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }


}
