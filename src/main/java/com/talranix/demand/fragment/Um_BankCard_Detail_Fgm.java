/*
 * Shows one bank card and lets the user delete it. The card is handed in through setBankCardEntity
 * before the page is created. onCreate then posts notify_create to this class, and notifyUpdate
 * fills the layout from the card's view mapping. The top operate button becomes a delete button:
 * it asks for confirmation, sends the delete request for the current account, tells the wallet and
 * card list to reload, and closes the page.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.BankCardEntity;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

/**
 * 个人钱包 我的银行卡详情页面
 */

public class Um_BankCard_Detail_Fgm extends BaseFragment {

    private BankCardEntity bankCardEntity;

    /**
     * Call this before the fragment is created. A null card leaves the views unfilled and makes
     * delete do nothing.
     */
    public void setBankCardEntity(BankCardEntity bankCardEntity) {
        this.bankCardEntity = bankCardEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_bankcard_detail_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception e) {
            throwEx(e);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_bank_bing20_title));
        // The base fragment's top operate button serves as the delete action.
        mBtnOperate.setText(R.string.common_del);
        mBtnOperate.setOnClickListener(clickListener);
    }

    private void loadData() {
        if (bankCardEntity != null) {
            bankCardEntity.getViewMapping().fillObjectToView(getContentView());
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_top_operate:
                        // When hasOperateConflict returns true the click is ignored and no dialog
                        // opens.
                        if (!hasOperateConflict()) {
                            BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.um_bank_list_text1), null, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is hidden first, then the delete request is sent.
                                    getConfirmBlock().hide();
                                    delBankCard();
                                }
                            });
                        }
                        break;
                }
            } catch (Exception e) {
                throwEx(e);
            }
        }
    };

    private void delBankCard() {
        // Both a card and a current account are needed; otherwise nothing is sent.
        if (bankCardEntity != null && AccountEntity.getEntity() != null) {
            bankCardEntity.delBankCard(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener2() {

                @Override
                public void onStart() {
                    setLoadingNet(true);
                }

                @Override
                public void onFinish() {
                    setLoadingNet(false);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        logi("success:" + content);
                        // NOTIFY_BANKCARD_RELOAD makes the list rebuild its adapter and fetch
                        // again, so the deleted card drops out.
                        sendNotifyUpdate(Um_Wallet_Fgm.class, "notify_skill_update");
                        sendNotifyUpdate(Um_BankCard_List_Fgm.class, Um_BankCard_List_Fgm.NOTIFY_BANKCARD_RELOAD);
                        finish();
                    } catch (Exception e) {
                        throwEx(e);
                    }
                }

                @Override
                public void onFail(String content) {
                    try {
                        logi("false");
                        BaseUtil.makeNetErrorToast(content, R.string.common_network_error);
                    } catch (Exception e) {
                        throwEx(e);
                    }
                }
            });
        }
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity o) {
        super.notifyUpdate(o);
        try {
            switch (o.getNotifyTag()) {
                case "notify_create":
                    loadData();
                    break;
            }
        } catch (Exception e) {
            throwEx(e);
        }
    }
}
