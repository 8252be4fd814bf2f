/*
 * Lists the current account's bank cards in a refreshable list, with links to add a card or view
 * one. onCreate builds the views and a first adapter, then posts notify_create to this class.
 * notifyUpdate answers that tag, and NOTIFY_BANKCARD_RELOAD sent by the add and detail pages, by
 * building a fresh adapter and fetching the list again. Each row fills its card and bank views
 * from the entities and opens the detail page for its card. The top menu opens the add page.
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
import com.talranix.demand.entities.BankCardEntity;
import com.talranix.demand.entities.BankEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import obj.CBaseAdapter;
import obj.CellView;

import org.json.JSONArray;

import utils.EntityUtil;

/**
 * 个人钱包 我的银行卡列表页面
 */

public class Um_BankCard_List_Fgm extends BaseFragment {

    /**
     * Tag that triggers a full reload. Its value is the same string the add and detail pages send
     * to the wallet page.
     */
    public static final String NOTIFY_BANKCARD_RELOAD = "notify_skill_update";
    private BaseRefreshListView mList;
    private CBaseAdapter<BankCardEntity> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_bankcard_list_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            initAdapter();
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception e) {
            throwEx(e);
        }
    }

    private void initView() {
        showMenu();
        setTitle(getString(R.string.um_bank_bing20_title));
        mLyoMenu.setOnClickListener(clickListener);
        mList = (BaseRefreshListView) findViewById(R.id.lv_um_bank);
    }

    /**
     * Runs again on every reload. The new adapter replaces the old one on the list, so cards from
     * an earlier fetch are not added a second time.
     */
    private void initAdapter() {
        adapter = new CBaseAdapter<BankCardEntity>(UmApplication.getGolbalContext()) {

            @Override
            public View InitConvertView(int position, View convertView, ViewGroup parent) {
                // A new cell layout is inflated on each call.
                return LayoutInflater.from(UmApplication.getGolbalContext()).inflate(R.layout.um_bankcard_list_cell, null);
            }

            @Override
            public void setData(int position, View convertView, ViewGroup parent, CellView cell) {
                try {
                    // Card fields fill the views mapped for BankCardEntity, and the nested bank's
                    // fields fill those mapped for BankEntity. A null bank entity throws here, and
                    // the exception goes to throwEx.
                    final BankCardEntity entity = (BankCardEntity) adapter.getItem(position);
                    entity.getViewMapping().fillObjectToView(cell.getViewMappingArr(BankCardEntity.class));
                    entity.getBankEntity().getViewMapping().fillObjectToView(cell.getViewMappingArr(BankEntity.class));

                    // Each row captures its own card and hands it to the detail page before that
                    // page starts.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Um_BankCard_Detail_Fgm detailFgm = new Um_BankCard_Detail_Fgm();
                            detailFgm.setBankCardEntity(entity);
                            startFragement(detailFgm);
                        }
                    });
                } catch (Exception e) {
                    throwEx(e);
                }
            }

        };
        mList.setAdapter(adapter);
    }

    private void loadNet() {
        // With no current account no request is made and the list stays as it is.
        if (AccountEntity.getEntity() == null) {
            return;
        }
        NetHelper.getHelper().getBankCardList(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener2() {

            @Override
            public void onStart() {
                setLoadingNet(true);
            }

            @Override
            public void onSuccess(String content) {
                try {
                    logi("success:" + content);
                    // The list is told the load succeeded before parsing, so a malformed response
                    // afterwards goes to throwEx.
                    mList.loadDataSuccess();
                    // The body is read as a JSON array. Each object becomes a card appended in
                    // order, and one notify redraws the list. An empty array leaves the fresh
                    // adapter without cards.
                    JSONArray array = new JSONArray(content);
                    for (int i = 0; i < array.length(); i++) {
                        BankCardEntity entity = EntityUtil.createEntity(array.getJSONObject(i), BankCardEntity.class);
                        adapter.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    throwEx(e);
                }
            }

            @Override
            public void onFinish() {
                setLoadingNet(false);
            }

            @Override
            public void onFail(String content) {
                try {
                    logi("false");
                    BaseUtil.makeNetErrorToast(content, R.string.common_network_error);
                    mList.loadDataError();
                } catch (Exception e) {
                    throwEx(e);
                }
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lyo_top_menu:
                        // On success the add page sends NOTIFY_BANKCARD_RELOAD, which brings this
                        // list up to date.
                        startFragement(new Um_BankCardBing_Fgm());
                        break;
                }
            } catch (Exception e) {
                throwEx(e);
            }
        }
    };

    @Override
    protected void notifyUpdate(NotifyUpdateEntity o) {
        try {
            super.notifyUpdate(o);
            switch (o.getNotifyTag()) {
                case "notify_create":
                case NOTIFY_BANKCARD_RELOAD:
                    initAdapter();
                    loadNet();
                    break;
            }
        } catch (Exception e) {
            throwEx(e);
        }
    }
}
