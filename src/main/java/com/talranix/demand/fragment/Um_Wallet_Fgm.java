/*
 * Shows the user's wallet and routes them to the earnings, withdrawal, recharge, bank card,
 * pay-password, invite and contact screens. On create it posts "notify_create" to its own class.
 * notifyUpdate handles that tag by calling getWallet, which fetches the wallet for the logged-in
 * account, parses it into walletEntity and fills the views through loadData. walletEntity stays
 * null until a fetch succeeds, so withdraw does nothing before then. If withdraw finds no bank
 * card, it sends the user to add one and sets doWithdraw, and onResume then retries withdraw when
 * this screen comes back.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.entities.WalletEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import utils.EntityUtil;

import view.CTextView;

/**
  * 我的收益
  */

public class Um_Wallet_Fgm extends BaseFragment {
    /**
     * Tag that notifyUpdate handles the same way as "notify_create", by re-fetching the wallet;
     * Um_Withdraw_Fgm posts it to this class after a successful withdrawal.
     */
    public static final String NOTIFY_WALLET_RELOAD = "notify_skill_update";

    private CTextView mTvContact, mTvQX;
    /**
     * Set only when the user confirms the "add a bank card" prompt inside withdraw, so onResume
     * retries withdraw on return; cleared once withdraw opens the withdrawal screen.
     */
    private boolean doWithdraw = false;

    /**    钱包信息   */
    private WalletEntity walletEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_wallet_fgm);
        super.onCreate(savedInstanceState);

        try {
            initView();
            // initView runs first so that mTvContact and mTvQX exist before the notification leads
            // to getWallet and loadData.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_wallet20_title));
        // The title bar's operate button opens the full earnings list; see the btn_top_operate
        // case in clickListener.
        mBtnOperate.setText(R.string.um_wallet20_text1);
        mBtnOperate.setOnClickListener(clickListener);

        mTvQX = (CTextView)findViewById(R.id.tv_um_wallet_qx);
        mTvContact = (CTextView) findViewById(R.id.tv_um_wallet_contact);
        mTvContact.setOnClickListener(clickListener);

        findViewById(R.id.lyo_app_wallet_withdraw).setOnClickListener(clickListener);
        findViewById(R.id.lyo_app_wallet_recharge).setOnClickListener(clickListener);

        findViewById(R.id.lyo_um_wallet_bankcard).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_wallet_paypass).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_wallet_red_envelope).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_wallet_invite).setOnClickListener(clickListener);
        findViewById(R.id.tv_um_wallet_contact).setOnClickListener(clickListener);
    }

    private void loadData() {
        // Requires walletEntity to be non-null, so it is only called after getWallet assigns it.
        // The entity's view mapping copies wallet fields into the content view, then the contact
        // phone and QQ from the global config are written.
        walletEntity.getViewMapping().fillObjectToView(getContentView());
        mTvContact.setText(ConfigEntity.getEntity().getTalranixContactConfig().getContact_number());
        mTvQX.setText(getString(R.string.um_wallet20_text12,ConfigEntity.getEntity().getTalranixContactConfig().getContact_qq()));
    }

    /**   获取钱包   */
    private void getWallet() {
        // Without a logged-in account no request is sent, and walletEntity stays as it was.
        if (AccountEntity.getEntity() != null) {
            NetHelper.getHelper().getWallet(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener2() {
                @Override
                public void onStart() {
                    // onStart and onFinish bracket the request with the loading indicator.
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
                        // If parsing throws, the assignment never happens, so the previous
                        // walletEntity and views are kept and the error goes to throwEx.
                        walletEntity = EntityUtil.createEntity(result, WalletEntity.class);
                        loadData();
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }

                @Override
                public void onFail(String result) {
                    try {
                        logi("fail:" + result);
                        // A failed fetch only shows a toast; walletEntity keeps its previous
                        // value.
                        BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only true after the user left to add a bank card from the withdraw prompt; withdraw then
        // checks the card count again on the walletEntity currently held.
        if (doWithdraw) {
            withdraw();
        }
    }

    /**    提现   */
    private void withdraw() {
        // Before the first successful fetch walletEntity is null and a tap does nothing.
        if (!hasOperateConflict() && walletEntity != null) {
            if (walletEntity.getBankCardCount() < 1) {
                // With zero cards a confirm dialog appears; confirming hides it, sets doWithdraw
                // and opens the bank card list rather than the withdrawal screen.
                BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.um_wallet20_text13), getString(R.string.um_wallet20_text14), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getConfirmBlock().hide();
                        doWithdraw = true;
                        startFragement(new Um_BankCard_List_Fgm());
                    }
                });
            } else {
                // Cleared here so later resumes of this screen don't reopen the withdrawal screen.
                doWithdraw = false;
                Um_Withdraw_Fgm withdrawFgm = new Um_Withdraw_Fgm();
                // The withdrawal screen needs this before it is created: it reads the balance, the
                // first bank card and the pay password from it.
                withdrawFgm.setWalletEntity(walletEntity);
                startFragement(withdrawFgm);
            }
        }
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        try {
            // The base class handles the notification first; only the two tags below cause a
            // reload here, and any other tag is ignored.
            super.notifyUpdate(notifyUpdateEntity);
            switch (notifyUpdateEntity.getNotifyTag()) {
                case NOTIFY_WALLET_RELOAD:
                case "notify_create":
                    getWallet();
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Most branches check hasOperateConflict() before acting; the red envelope entry only
        // logs, and the invite entry opens without that check.
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_top_operate: {//收益明细
                        if (!hasOperateConflict()) {
                            Um_Revenue_List_Fgm revenueListFgm = new Um_Revenue_List_Fgm();
                            // This screen passes revenue type -1 here and 5 for the invite entry.
                            revenueListFgm.setRevenueType(-1L);
                            startFragement(revenueListFgm);
                        }
                    }
                    break;
                    case R.id.lyo_app_wallet_withdraw: {//提现
                        if (!hasOperateConflict()) {
                            withdraw();
                        }
                    }
                    break;
                    case R.id.lyo_app_wallet_recharge: {//充值
                        if(!hasOperateConflict()){
                            startFragement(new Um_Recharge_Fgm());
                        }
                    }
                    break;
                    case R.id.lyo_um_wallet_bankcard: {//银行卡
                        if (!hasOperateConflict()) {
                            startFragement(new Um_BankCard_List_Fgm());
                        }
                    }
                    break;
                    case R.id.lyo_um_wallet_paypass: {//支付密码
                        if (!hasOperateConflict()) {
                            Um_PassWord_Valid_Fgm fragment = new Um_PassWord_Valid_Fgm();
                            fragment.setEntryType(Um_PassWord_Valid_Fgm.EntryType.PayPass);
                            startFragement(fragment);
                        }
                    }
                    break;
                    case R.id.lyo_um_wallet_red_envelope: {//推广中心
                        logi("lyo_um_wallet_red_envelope");
                    }
                    break;
                    case R.id.lyo_um_wallet_invite: {//我的邀请
                        Um_Revenue_List_Fgm revenueListFgm = new Um_Revenue_List_Fgm();
                        revenueListFgm.setRevenueType(5L);
                        startFragement(revenueListFgm);
                    }
                    break;
                    case R.id.tv_um_wallet_contact: {
                        if (!hasOperateConflict()) {
                            // Dials the number that loadData copied from the contact config,
                            // trimmed so surrounding whitespace isn't passed to the dialer.
                            BaseUtil.doCall(mTvContact.getText().toString().trim());
                        }
                    }
                    break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };
}
