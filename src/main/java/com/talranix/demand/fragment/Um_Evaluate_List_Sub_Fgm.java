/*
 * Lists one EvaluateType of evaluations for an account, one page at a time, in a refreshable list.
 * The parent tab screen injects the account, type, user type and a reference to itself. onCreate
 * registers the refresh listener and adapter, then posts "notify_create" carrying its own hash
 * code. notifyUpdate loads only when that hash matches. Each page returned is parsed from a JSON
 * array into EvaluateEntity rows and appended to the adapter.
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
import com.talranix.demand.entities.EvaluateEntity;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.net.Um_Evaluate_GetList;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import obj.CBaseAdapter;
import obj.CellView;

import org.json.JSONArray;

import utils.EntityUtil;

/**
 * 评价列表子界面
 */
public class Um_Evaluate_List_Sub_Fgm extends BaseFragment {
    private AccountEntity accountEntity;

    private BaseRefreshListView mList;
    private CBaseAdapter<EvaluateEntity> adapter;

    /**
     * Defaults to All if setEvaluateType is never called.
     */
    private Um_Evaluate_GetList.EvaluateType evaluateType = Um_Evaluate_GetList.EvaluateType.All;

    /**
     * Used in the network callbacks and not null-checked there, so it must be set before the first
     * load.
     */
    private Um_Evaluate_List_Fgm evaluateListFgm;

    public void setEvaluateListFgm(Um_Evaluate_List_Fgm evaluateListFgm) {
        this.evaluateListFgm = evaluateListFgm;
    }

    private Um_Evaluate_GetList.UserType userType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_evaluate_list_sub_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            initAdapter();
            // the hash code lets notifyUpdate pick out this instance among the sibling tabs
            sendNotifyUpdate(getClass(), "notify_create", hashCode(), 0L);
        } catch (Exception e) {
            this.throwEx(e);
        }

    }

    private void initView() {
        mList = (BaseRefreshListView) findViewById(R.id.lv_um_feedback);
        mList.setNodataText(R.string.um_evaluate_text_nodata);
    }

    private void initAdapter() {
        //设置listview处理器
        mList.setOnBaseRefreshListener(new BaseRefreshListView.OnBaseRefreshListener() {
            @Override
            public void loadData(int currentIndex) {
                loadNet();
            }

            @Override
            public void initAdapter() {
                // Re-running initAdapter installs a new listener and a new, empty adapter, which
                // drops any rows already loaded.
                Um_Evaluate_List_Sub_Fgm.this.initAdapter();
            }
        });

        adapter = new CBaseAdapter<EvaluateEntity>(UmApplication.getGolbalContext()) {
            @Override
            public View InitConvertView(int i, View view, ViewGroup viewGroup) {
                // Each cell is inflated without a parent; setData then fills it through the cell's
                // view mapping for EvaluateEntity.
                return LayoutInflater.from(UmApplication.getGolbalContext()).inflate(R.layout.um_evaluate_list_cell, null);
            }

            @Override
            public void setData(int i, View view, ViewGroup viewGroup, CellView cellView) {
                try {
                    // The item is read from the adapter field as it stands when the cell is bound.
                    EvaluateEntity item = (EvaluateEntity) adapter.getItem(i);
                    item.getViewMapping().fillObjectToView(cellView.getViewMappingArr(EvaluateEntity.class));
                } catch (Exception e) {
                    throwEx(e);
                }
            }
        };
        mList.setAdapter(adapter);
    }

    private void loadNet() {
        // The check looks at the global logged-in account, but the request uses the id of the
        // injected accountEntity. If there is no global account, nothing is requested and the list
        // is never told the load ended.
        if (AccountEntity.getEntity() != null) {
            NetHelper.getHelper().getEvaluateList("" + accountEntity.getId(),
                    evaluateType, userType, mList.getCurrPage(),
                    new NetConnectionInterface.iConnectListener2() {
                        @Override
                        public void onStart() {
                            // The loading indicator shown is the parent tab screen's, not this
                            // fragment's.
                            evaluateListFgm.setLoadingNet(true);
                        }

                        @Override
                        public void onFinish() {
                            evaluateListFgm.setLoadingNet(false);
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                logi("success" + result);
                                // The list is told the load succeeded before the body is parsed. A
                                // parse error then goes to throwEx without calling loadDataError.
                                mList.loadDataSuccess();
                                JSONArray jsonArray = new JSONArray(result);
                                // An empty array on a load-more page means no more pages. An empty
                                // first page goes to the else branch and adds nothing.
                                if (jsonArray.length() == 0 && mList.isLoadMore()) {
                                    mList.showNoMore();
                                } else {
                                    int listSize = jsonArray.length();
                                    // Rows are appended and never cleared here; for example, two
                                    // pages of 10 give 20 rows.
                                    for (int i = 0; i < listSize; i++) {
                                        EvaluateEntity entity = EntityUtil.createEntity(jsonArray.getJSONObject(i), EvaluateEntity.class);
                                        adapter.add(entity);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                throwEx(e);
                            }
                        }

                        @Override
                        public void onFail(String result) {
                            try {
                                logi("fail" + result);
                                // loadDataError tells the list the load failed, and the toast
                                // shows the server message or falls back to the common network
                                // error text.
                                mList.loadDataError();
                                BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                            } catch (Exception e) {
                                throwEx(e);
                            }
                        }
                    });
        }
    }

    public void setAccountEntity(AccountEntity accountEntity) {
        this.accountEntity = accountEntity;
    }

    public void setEvaluateType(Um_Evaluate_GetList.EvaluateType evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setUserType(Um_Evaluate_GetList.UserType userType) {
        this.userType = userType;
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        try {
            super.notifyUpdate(notifyUpdateEntity);
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    // All four tabs share this class, so each receives every tab's notify_create.
                    // The Integer cast unboxes the carried hash, and only a match with this
                    // instance's hash triggers a load. A missing object would throw on unboxing,
                    // which the catch passes to throwEx.
                    if ((Integer) notifyUpdateEntity.getObj() == hashCode())
                        loadNet();
                    break;
            }
        } catch (Exception e) {
            this.throwEx(e);
        }
    }
}
