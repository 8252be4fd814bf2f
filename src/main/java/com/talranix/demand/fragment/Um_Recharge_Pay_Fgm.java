/*
 * Lets the user pay the amount given through setMoney from the wallet, WeChat Pay, Alipay or
 * UnionPay. Each payment row records its route in paySource and calls getPrepay, which asks the
 * server for a payment record and hands the response to the matching SDK helper. The wallet route
 * first checks the pay password against the wallet data loaded by getWallet. Success is tracked in
 * paySuccess and passed around as the NOTIFY_PAY_SUCCESS notification, which finally tells the
 * wallet screen to refresh and ends the fragment flow.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.alipay.AlipayEntity;
import com.alipay.AlipayHelper;
import com.base.library.block.Pay_PassWord_Block;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.config.AlipayConfig;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.entities.PaymentEntity;
import com.talranix.demand.entities.WalletEntity;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.net.Um_Wallet_Recharge;
import com.uppay.UnionPayHelper;
import com.wxpay.WXPayEntity;
import com.wxpay.WXPayHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import utils.DecodeUtil;
import utils.EntityUtil;

import view.CTextView;

public class Um_Recharge_Pay_Fgm extends BaseFragment {

    /**
     * Set by each click before getPrepay runs; the response handler in getPrepay switches on it,
     * so it must hold the route of the latest request.
     */
    private Um_Wallet_Recharge.PaySource paySource;
    /**
     * Filled only by a successful getWallet response and null until then, in which case the wallet
     * row just shows a toast; payWallet reads its pay-password flag and stored hash.
     */
    private WalletEntity walletEntity;
    /**
     * Amount to pay, read once when the view is built and again for every prepay request;
     * getPrepay refuses values of zero or below.
     */
    private float money;

    /**
     * Two-step latch for NOTIFY_PAY_SUCCESS: a delivery of that tag while the flag is false only
     * sets it, and a delivery while it is already true refreshes the wallet screen and ends the
     * flow. The Alipay callbacks set it before notifying, and onResume re-sends the tag while it
     * is true.
     */
    private boolean paySuccess = false;

    /**
     * Sent by the Alipay callbacks and by onResume, and handled in notifyUpdate.
     */
    public static final String NOTIFY_PAY_SUCCESS = "notify_pay_success";// 钱包状态变更*

    /**
     * Shared by the four payment rows; each case proceeds only when hasOperateConflict returns
     * false, and any exception from a route is passed to throwEx.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lyo_app_pay_wallet:
                        if (!hasOperateConflict()) {
                            // The password check in payWallet needs wallet data from getWallet, so
                            // without it only a toast is shown.
                            if (walletEntity == null) {
                                makeShortToast(R.string.str_app_order_pay_text6);
                            } else {
                                paySource = Um_Wallet_Recharge.PaySource.Wallet;
                                payWallet();
                            }
                        }
                        break;
                    case R.id.lyo_app_pay_wx:// 微信支付
                        if (!hasOperateConflict()) {
                            paySource = Um_Wallet_Recharge.PaySource.WX;
                            getPrepay();
                        }
                        break;
                    case R.id.lyo_app_pay_alipay:// 支付宝
                        if (!hasOperateConflict()) {
                            paySource = Um_Wallet_Recharge.PaySource.AliPay;
                            getPrepay();
                        }
                        break;
                    case R.id.lyo_app_pay_bank:
                        if (!hasOperateConflict()) {
                            paySource = Um_Wallet_Recharge.PaySource.Bank;
                            getPrepay();
                        }
                        break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    /**
     * Alipay success clears the starting-fragment state set when payment was launched, then sets
     * paySuccess and sends NOTIFY_PAY_SUCCESS so notifyUpdate can finish the flow.
     */
    private AlipayHelper.PaySucessCallback paySuccessCallback = new AlipayHelper.PaySucessCallback() {
        @Override
        public void onSucces(AlipayHelper.Result resulte) {
            setStartingFragment(false);
            makeToast(R.string.um_checkout_text13);

            paySuccess = true;
            sendNotifyUpdate(Um_Recharge_Pay_Fgm.class, NOTIFY_PAY_SUCCESS);
        }
    };

    /**
     * Failure only clears the starting state and shows a toast; paySuccess keeps its value.
     */
    private AlipayHelper.PayFailCallback payFailCallback = new AlipayHelper.PayFailCallback() {
        @Override
        public void onFail(AlipayHelper.Result resulte) {
            setStartingFragment(false);
            makeToast(R.string.um_checkout_text15);
        }
    };

    /**
     * The not-finished result shows its own toast but then sets paySuccess and sends
     * NOTIFY_PAY_SUCCESS in the same way as the success callback.
     */
    private AlipayHelper.PayNotFinishCallback payNotFinishCallback = new AlipayHelper.PayNotFinishCallback() {
        @Override
        public void notFinish(AlipayHelper.Result resulte) {
            setStartingFragment(false);
            makeToast(R.string.um_checkout_text14);

            paySuccess = true;
            sendNotifyUpdate(Um_Recharge_Pay_Fgm.class, NOTIFY_PAY_SUCCESS);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set first because initView looks up the payment rows and text views by id
        // in it.
        setContentView(R.layout.um_order_pay_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();

            // Handled by notifyUpdate, where notify_create triggers getWallet.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    /**
     * The amount text is formatted from money as it is at this point, so setMoney must be called
     * before onCreate for the label to be right.
     */
    private void initView() {
        setTitle(getString(R.string.um_wallet20_text15));

        ((CTextView) findViewById(R.id.tv_app_pay_info)).setText(getString(R.string.um_wallet20_text18));
        ((CTextView) findViewById(R.id.tv_app_pay_money)).setText(getString(R.string.um_common_unit4, money));

        findViewById(R.id.lyo_app_pay_wallet).setOnClickListener(clickListener);
        findViewById(R.id.lyo_app_pay_wx).setOnClickListener(clickListener);
        findViewById(R.id.lyo_app_pay_alipay).setOnClickListener(clickListener);
        findViewById(R.id.lyo_app_pay_bank).setOnClickListener(clickListener);
    }

    private void loadData() {

    }

    /**
     * 获取钱包
     */
    private void getWallet() {
        // Without a logged-in account entity no request is made and walletEntity stays as it was.
        if (AccountEntity.getEntity() != null) {
            NetHelper.getHelper().getWallet(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener2() {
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

                        walletEntity = EntityUtil.createEntity(result, WalletEntity.class);
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }

                @Override
                public void onFail(String result) {
                    try {
                        logi("fail:" + result);
                        // On failure walletEntity keeps its earlier value, which is null if it was
                        // never loaded.
                        BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }
            });
        }
    }

    /**
     * 钱包支付
     */
    private void payWallet() {
        //判断是否设置了支付密码
        if (!walletEntity.hasPayPass()) {
            // No pay password yet: a confirm dialog offers to open Um_PassWord_Valid_Fgm in
            // PassNoSet mode, and no payment is made on this branch.
            BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(),
                    getString(R.string.um_withdraw_text14), getString(R.string.um_withdraw_text15), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getConfirmBlock().hide();
                            Um_PassWord_Valid_Fgm forgotFgm = new Um_PassWord_Valid_Fgm();
                            forgotFgm.setEntryType(Um_PassWord_Valid_Fgm.EntryType.PassNoSet);
                            startFragement(forgotFgm);
                        }
                    });
        } else {
            // The password block cannot be cancelled and shows the amount in its info text;
            // payment continues only from its input-finished callback.
            getPassWordBlock().setBackPress(getActivity());
            getPassWordBlock().setCancelable(false);
            getPassWordBlock().show();
            getPassWordBlock().getTvInfo().setText(getString(R.string.um_withdraw_text12, money));
            getPassWordBlock().setInputListener(new Pay_PassWord_Block.InputListener() {
                @Override
                public void onFinish(String pass) {
                    // The entered password is read from the block, hashed with MD5 and compared
                    // with the stored hash from walletEntity; only on a match does the wallet
                    // route reach getPrepay.
                    if (!DecodeUtil.getMD5(getPassWordBlock().getPwd()).equals(walletEntity.getPayPswd())) {
                        makeShortToast(R.string.um_withdraw_text13);
                    } else {
                        paySource = Um_Wallet_Recharge.PaySource.Wallet;
                        getPrepay();
                    }
                }
            });
        }
    }

    /**
     * 获取支付实体
     */
    private void getPrepay() {
        // Zero or negative amounts stop here with a toast, and no request is sent.
        if (money <= 0) {
            makeShortToast(R.string.str_app_order_pay_text5);
        } else {
            // money is turned into text by concatenation and sent as both amount arguments, so
            // 12.5f goes out as "12.5" twice; unlike getWallet, this call expects a logged-in
            // account entity to be present.
            NetHelper.getHelper().getPrepay("" + AccountEntity.getEntity().getId(), "2", paySource, "" + money, "" + money, new NetConnectionInterface.iConnectListener2() {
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
                        logi(result);
                        PaymentEntity paymentEntity = EntityUtil.createEntity(result, PaymentEntity.class);

                        // The response is parsed into a PaymentEntity and dispatched on paySource,
                        // with AliPay, Bank and WX each handed to their own SDK helper.
                        switch (paySource) {
                            case AliPay:
                                // The Alipay order is built from the payment id, fixed subject and
                                // body text, and the same money value sent to the server.
                                AlipayEntity aliPayentity = new AlipayEntity(paymentEntity.getId() + "",
                                        "优秘订单支付", "优秘订单支付",
                                        money);
                                AlipayHelper alipayHandler = AlipayConfig.getAlipayHelper(getActivity(), ConfigEntity.getEntity().getAliayCallback());
                                alipayHandler.pay(aliPayentity, paySuccessCallback, payFailCallback, payNotFinishCallback);
                                // Marks the fragment as starting an external payment; each of the
                                // three Alipay callbacks clears this mark.
                                setStartingFragment(true);
                                break;
                            case Bank:
                                // UnionPay receives this fragment together with the prepay id and
                                // app type from the prepare-pay entity.
                                UnionPayHelper.pay(Um_Recharge_Pay_Fgm.this, getBaseContext(), paymentEntity.getPreparePayEntity().getPrepayId(),
                                        paymentEntity.getPreparePayEntity().getAppType());
                                break;
                            case WX:
                                WXPayEntity wxPayEntity = new WXPayEntity();
                                wxPayEntity.setAppId(paymentEntity.getPreparePayEntity().getAppId());
                                wxPayEntity.setPartnerId(paymentEntity.getPreparePayEntity().getPartnerId());
                                wxPayEntity.setPrepayId(paymentEntity.getPreparePayEntity().getPrepayId());
                                wxPayEntity.setPackageName(paymentEntity.getPreparePayEntity().getPackageName());
                                wxPayEntity.setNonceStr(paymentEntity.getPreparePayEntity().getNonceStr());
                                wxPayEntity.setTimeStamp(paymentEntity.getPreparePayEntity().getTimeStamp() + "");
                                wxPayEntity.setSign(paymentEntity.getPreparePayEntity().getSign());
                                // An empty app id or a failed WXPayHelper.init shows the
                                // network-error toast; otherwise payment is attempted, and a false
                                // return from it shows the WeChat pay error toast.
                                if (paymentEntity.getPreparePayEntity().getAppId().equals("") || !WXPayHelper.init(getBaseContext())) {
                                    makeShortToast(R.string.common_network_error);
                                } else {
                                    if (!WXPayHelper.pay(wxPayEntity))
                                        makeShortToast(R.string.wx_pay_error);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        throwEx(e);
                    }
                }

                @Override
                public void onFail(String result) {
                    try {
                        logi("fail:" + result);
                        BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }
            });
        }
    }

    /**
     * Must be called before the fragment is created; later calls change the amount sent by
     * getPrepay but not the label built in initView.
     */
    public void setMoney(float money) {
        this.money = money;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sending the tag while paySuccess is true reaches the closing branch of notifyUpdate,
        // so coming back to this fragment after a flagged payment ends the flow.
        if (paySuccess) {
            sendNotifyUpdate(getClass(), NOTIFY_PAY_SUCCESS);
        }
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try {
            // notify_create and notify_resume reload the wallet data; NOTIFY_PAY_SUCCESS follows
            // the paySuccess latch.
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                case "notify_resume":
                    getWallet();
                    break;
                case NOTIFY_PAY_SUCCESS:
                    if (paySuccess) {
                        // Flag already set: tells Um_Wallet_Fgm to refresh, then adds this
                        // fragment to the flow and ends the flow.
                        sendNotifyUpdate(Um_Wallet_Fgm.class, "notify_skill_update");
                        putFragmentToFlow(this);
                        overFragmentFlow();
                    } else {
                        // A first delivery with the flag clear only sets it; a later delivery,
                        // such as the one onResume sends, completes the flow.
                        paySuccess = true;
                    }
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
