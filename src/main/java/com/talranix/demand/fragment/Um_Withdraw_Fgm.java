/*
 * Lets the user withdraw an amount from their wallet to a bank card. The caller passes the wallet
 * in through setWalletEntity before the fragment is created. initView chooses the first bank card,
 * and the "notify_create" notification leads to loadData, which fills the views. Submitting runs
 * in this order: checkParamsCorrect, then doWithdraw, which either sends the user to set a pay
 * password or asks for it, then withdraw, which sends the request. Later notifications can replace
 * the selected card or the stored pay password. A password change resumes the submit flow if the
 * user left to set one.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.base.library.block.Pay_PassWord_Block;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.BankCardEntity;
import com.talranix.demand.entities.WalletEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import utils.DecodeUtil;
import utils.MathUtil;
import utils.StringUtil;

import view.CButton;
import view.CEditText;
import view.CFragment;

/**
  * 提现
  */

public class Um_Withdraw_Fgm extends BaseFragment {
    /**
     * Posted with the chosen BankCardEntity as the notification object; notifyUpdate replaces the
     * selected card and refills the views.
     */
    public static final String NOTIFY_BANKCARD_CHANGE = "notify_bankcard_change";
    /**
     * Posted with the new pay-password value as the object; it is stored on walletEntity and can
     * resume a pending submit.
     */
    public static final String NOTIFY_PASSWORD_CHANGE = "notify_password_change";

    private CEditText mEtMoney;
    private CButton mBtnSubmit;
    private WalletEntity walletEntity;
    private BankCardEntity bankCardEntity;
    /**
     * Set when the user leaves to set a pay password, so that NOTIFY_PASSWORD_CHANGE re-enters
     * doWithdraw; cleared when the password prompt is shown.
     */
    private boolean doWithdraw = false;

    /**
     * Must be called before onCreate, because initView, loadData, checkParamsCorrect and
     * doWithdraw all dereference walletEntity.
     */
    public void setWalletEntity(WalletEntity walletEntity) {
        this.walletEntity = walletEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_withdraw_fgm);
        super.onCreate(savedInstanceState);

        try {
            initView();
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_withdraw_title));

        findViewById(R.id.lyo_um_withdraw_bank).setOnClickListener(clickListener);
        findViewById(R.id.iv_um_arrow).setVisibility(View.VISIBLE);
        mEtMoney = (CEditText) findViewById(R.id.et_um_money);
        mBtnSubmit = (CButton) findViewById(R.id.btn_um_submit);
        mBtnSubmit.setOnClickListener(clickListener);

        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only enables the button while there is any text; input of only spaces still
                // enables it, and checkParamsCorrect then rejects it as empty after trimming.
                mBtnSubmit.setEnabled(mEtMoney.getText().length() > 0);
            }
        });

        // Defaults to the first card; if the wallet reports no cards, bankCardEntity stays null
        // until a NOTIFY_BANKCARD_CHANGE supplies one.
        if (walletEntity != null && walletEntity.getBankCardCount()  >  0) {
            bankCardEntity = (BankCardEntity) walletEntity.getBankCardEntityArr().getAt(0);
        }
    }

    private void loadData() {
        // Called on create and after a card change; wallet fields and card fields are both copied
        // into the same content view through their view mappings.
        walletEntity.getViewMapping().fillObjectToView(getContentView());
        bankCardEntity.getViewMapping().fillObjectToView(getContentView());
    }

    /**    提交提现请求   */
    private void doWithdraw() {
        // No pay password yet: a confirm dialog offers to set one, and confirming sets doWithdraw
        // and opens the password screen in its "not set" mode.
        if (!walletEntity.hasPayPass()) {
            BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.um_withdraw_text14), getString(R.string.um_withdraw_text15), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getConfirmBlock().hide();
                    doWithdraw = true;
                    Um_PassWord_Valid_Fgm forgotFgm = new Um_PassWord_Valid_Fgm();
                    forgotFgm.setEntryType(Um_PassWord_Valid_Fgm.EntryType.PassNoSet);
                    startFragement(forgotFgm);

                }
            });
        } else {
            doWithdraw = false;
            getPassWordBlock().setBackPress(getActivity());
            // The password block cannot be dismissed by cancel; it is hidden only after the
            // request succeeds.
            getPassWordBlock().setCancelable(false);
            getPassWordBlock().show();
            // The amount shown is the field text, which checkParamsCorrect has already rewritten
            // into its rounded form.
            getPassWordBlock().getTvInfo().setText(getString(R.string.um_withdraw_text12, mEtMoney.getText().toString()));
            getPassWordBlock().setInputListener(new Pay_PassWord_Block.InputListener() {
                @Override
                public void onFinish(String pass) {
                    // Reads the block's getPwd() rather than the pass argument, hashes it with MD5
                    // and compares it with the wallet's stored pay password. On a mismatch a toast
                    // appears and the block stays open for another try.
                    if (!DecodeUtil.getMD5(getPassWordBlock().getPwd()).equals(walletEntity.getPayPswd())) {
                        makeShortToast(R.string.um_withdraw_text13);
                    } else {
                        withdraw();
                    }
                }
            });
        }
    }

    /**    提现   */
    private void withdraw() {
        // Sends the account id, the selected card id and the amount text as it was rewritten by
        // checkParamsCorrect.
        NetHelper.getHelper().withdraw(AccountEntity.getEntity().getId() + "", bankCardEntity.getId() + "", mEtMoney.getText().toString(), new NetConnectionInterface.iConnectListener2() {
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
                    getPassWordBlock().hide();
                    makeShortToast(R.string.um_withdraw_text9);
                    // Tells the wallet screen to re-fetch so its balance reflects the withdrawal
                    // before this screen closes.
                    CFragment.sendNotifyUpdate(Um_Wallet_Fgm.class, Um_Wallet_Fgm.NOTIFY_WALLET_RELOAD);
                    finish();
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }

            @Override
            public void onFail(String result) {
                try {
                    logi("fail:" + result);
                    // On failure only a toast is shown; the password block stays open, so the user
                    // can re-enter the password and try again.
                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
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
                    case R.id.btn_um_submit: {
                        if (!hasOperateConflict()) {
                            // The amount must be valid before the keyboard is closed and the
                            // password flow starts.
                            if (checkParamsCorrect()) {
                                closeSoftInput();
                                doWithdraw();
                            }
                        }
                    }
                    break;
                    case R.id.lyo_um_withdraw_bank: {
                        // The selected card changes only when NOTIFY_BANKCARD_CHANGE arrives with
                        // a new card.
                        startFragement(new Um_BankCard_Pick_Fgm());
                    }
                }
            } catch (Exception ex) {
                throwEx(ex);
            }

        }
    };

    /**
     * Returns false and shows a toast for an empty or too-large amount. Otherwise it rounds the
     * amount to 2 decimals and writes it back. For example, "50" with 100 withdrawable becomes
     * "50.0", because a float is turned into text; "50" with 30 withdrawable is rejected.
     */
    public boolean checkParamsCorrect() {
        boolean isCorrect = true;
        String strMoney = mEtMoney.getText().toString().trim();

        if (TextUtils.isEmpty(strMoney)) {
            isCorrect = false;
            makeShortToast(R.string.um_withdraw_text10);
        } else {
            float money = MathUtil.scale(StringUtil.stringToFloat(strMoney), 2);
            if (walletEntity.getCanWithdrawMoney() < money) {
                isCorrect = false;
                makeShortToast(R.string.um_withdraw_text11);
            } else {
                mEtMoney.setText(money+"");
            }
        }

        return isCorrect;
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        // The base class is notified outside the try, so an exception from it is not routed to
        // throwEx here.
        super.notifyUpdate(notifyUpdateEntity);
        try {
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":{
                    loadData();
                }break;
                case NOTIFY_BANKCARD_CHANGE: {//银行卡更换
                    // Replaces the selected card with the object carried by the notification,
                    // which also fills in a card that was missing at creation.
                    bankCardEntity = (BankCardEntity) notifyUpdateEntity.getObj();
                    loadData();
                }
                break;
                case NOTIFY_PASSWORD_CHANGE: {//密码变更
                    walletEntity.setPayPswd((String) notifyUpdateEntity.getObj());
                    // Resumes submission only if the user left to set a password and the wallet
                    // now reports one.
                    if (doWithdraw && walletEntity.hasPayPass()) {
                        doWithdraw();
                    }
                }
                break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
