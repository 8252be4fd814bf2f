/*
 * Runs the order payment screen: it shows the amount and offers four ways to pay, which are
 * wallet, WeChat Pay, Alipay and bank (UnionPay). The caller sets the money, the request entity
 * and the secretary ids before the screen is shown. On creation it sends "notify_create" to its
 * own class, and notifyUpdate handles that tag by calling getWallet to load the wallet. The wallet
 * option needs that wallet. Each option stores paySource and then calls getPrepay, which posts the
 * payment request; the success callback picks the SDK handoff or the wallet completion from
 * paySource, and each payment outcome notifies other fragments and may close this one.
 */
package com.talranix.demand.fragment;

import android.content.Intent;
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
import com.talranix.demand.entities.RequestEntity;
import com.talranix.demand.entities.WalletEntity;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.net.Um_Request_Pay;
import com.uppay.UnionPayHelper;
import com.wxpay.WXPayEntity;
import com.wxpay.WXPayHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import utils.DecodeUtil;
import utils.EntityUtil;

import view.CFragment;
import view.CTextView;

public class Um_Order_Pay_Fgm extends BaseFragment {

    public Um_Order_Pay_Fgm() {
    }
    //===================================================================================变量声明

    private String payInfo;
    /**
     * Amount in the order's currency unit, shown on screen and in the wallet password prompt. It
     * is also sent to the server as both amount strings and passed to the Alipay entity.
     */
    private float money;
    /**
     * Set by the click handler just before getPrepay; getPrepay's success callback reads it again
     * to choose the payment flow.
     */
    private Um_Request_Pay.PaySource paySource;
    private String secretaryIds;
    /**
     * getPrepay reads its id, so it must be set before any payment option is tapped.
     */
    private RequestEntity requestEntity;
    /**
     * Null until getWallet succeeds; the wallet option refuses to proceed while it is null.
     */
    private WalletEntity walletEntity;
    /**
     * True after the user is sent off to set a pay password, so onResume reloads the wallet and
     * hasPayPass reflects the new password.
     */
    private boolean doWithdraw = false;

    public void setRequestEntity(RequestEntity requestEntity) {
        this.requestEntity = requestEntity;
    }
    //===================================================================================override系统函数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set here so that initView, called after super.onCreate, can look up its
        // views.
        setContentView(R.layout.um_order_pay_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            // notifyUpdate handles this tag by calling getWallet, so the wallet is fetched once
            // the screen exists.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    //===================================================================================初始化
    private void initView() {
        setTitle(getString(R.string.str_app_order_pay_title));
        ((CTextView) findViewById(R.id.tv_app_pay_money)).setText(getString(R.string.um_common_unit4, money));
        findViewById(R.id.lyo_app_pay_wallet).setOnClickListener(clickListener);
        findViewById(R.id.lyo_app_pay_wx).setOnClickListener(clickListener);
        findViewById(R.id.lyo_app_pay_alipay).setOnClickListener(clickListener);
        findViewById(R.id.lyo_app_pay_bank).setOnClickListener(clickListener);
    }

    private void loadData() {
    }

    //====================================================================================网络


    private void getWallet() {
        // With no logged-in account nothing is requested, and walletEntity stays null so the
        // wallet option only shows a toast.
        if (AccountEntity.getEntity() != null) {
            NetHelper.getHelper().getWallet("" + AccountEntity.getEntity().getId(), new NetConnectionInterface.iConnectListener2() {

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
                        // Each successful load replaces the previous wallet, which is how a newly
                        // set pay password becomes visible.
                        walletEntity = EntityUtil.createEntity(result, WalletEntity.class);
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }

                @Override
                public void onFail(String result) {
                    try {
                        logi("fail:" + result);
                        // On failure walletEntity keeps its previous value, possibly null.
                        BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }
            });
        }
    }

    /**
     * Expects walletEntity to be non-null; the click handler checks this before calling.
     */
    private void payWallet() {
        if (walletEntity.hasPayPass() == false) {
            // With no pay password set, confirming the dialog opens the password setup screen in
            // PassNoSet mode and raises doWithdraw so the wallet is reloaded on return.
            BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.um_withdraw_text14), getString(R.string.um_withdraw_text15), null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getConfirmBlock().hide();
                    doWithdraw = true;
                    Um_PassWord_Valid_Fgm forgotFgm = new Um_PassWord_Valid_Fgm();
                    forgotFgm.setEntryType(Um_PassWord_Valid_Fgm.EntryType.PassNoSet);

                    startFragement(forgotFgm);
                }
            });
        } else {
            // Cleared so that a later resume does not refetch the wallet needlessly.
            doWithdraw = false;
            getPassWordBlock().setBackPress(getActivity());
            getPassWordBlock().setCancelable(false);
            getPassWordBlock().show();
            getPassWordBlock().getTvInfo().setText(getString(R.string.um_order_detail_text6, money));
            getPassWordBlock().setInputListener(new Pay_PassWord_Block.InputListener() {
                @Override
                public void onFinish(String pass) {
                    // The text read back from the block is hashed with MD5 and compared with the
                    // stored hash; only on a match is the payment requested, with the hash as the
                    // password.
                    String md5 = DecodeUtil.getMD5(getPassWordBlock().getPwd());
                    if (md5.equals(walletEntity.getPayPswd()) == false) {
                        makeShortToast(R.string.um_withdraw_text13);
                    } else {
                        paySource = Um_Request_Pay.PaySource.Wallet;
                        getPrepay(md5);
                    }
                }

            });
        }
    }

    /**
     * pass is the MD5 hash for wallet payments and null for the other sources.
     */
    private void getPrepay(String pass) {

        // A zero or negative amount, for example 0.0, shows the text5 toast and sends no request.
        if (money <= 0) {
            makeShortToast(R.string.str_app_order_pay_text5);
        } else {
            // The float becomes a string through concatenation, so 25.5f is sent as "25.5" in both
            // amount positions.
            NetHelper.getHelper().payRequest("" + AccountEntity.getEntity().getId(), "" + requestEntity.getId(), secretaryIds, "" + money, paySource, "" + money, pass, new NetConnectionInterface.iConnectListener2() {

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
                        // paySource is read when the response arrives, not when the request was
                        // sent.
                        switch (paySource) {
                            case WX:
                                WXPayEntity wxPayEntity = new WXPayEntity();
                                wxPayEntity.setAppId(paymentEntity.getPreparePayEntity().getAppId());
                                wxPayEntity.setPartnerId(paymentEntity.getPreparePayEntity().getPartnerId());
                                wxPayEntity.setPrepayId(paymentEntity.getPreparePayEntity().getPrepayId());
                                wxPayEntity.setPackageName(paymentEntity.getPreparePayEntity().getPackageName());
                                wxPayEntity.setNonceStr(paymentEntity.getPreparePayEntity().getNonceStr());
                                wxPayEntity.setTimeStamp(paymentEntity.getPreparePayEntity().getTimeStamp() + "");
                                wxPayEntity.setSign(paymentEntity.getPreparePayEntity().getSign());
                                // An empty appId or a failed SDK init shows the network error
                                // toast, and the return leaves onSuccess without starting payment.
                                if (paymentEntity.getPreparePayEntity().getAppId().equals("") || WXPayHelper.init(getBaseContext()) == false) {
                                    makeShortToast(R.string.common_network_error);
                                    return;
                                }
                                // Only a failure to launch is reported here; the WeChat payment
                                // result is not handled in this class.
                                if (WXPayHelper.pay(wxPayEntity) == false) {
                                    makeShortToast(R.string.wx_pay_error);
                                }
                                break;
                            case Bank:
                                // The server's prepayId is used as the UnionPay transaction
                                // number; the result comes back through onActivityResult.
                                String tn = paymentEntity.getPreparePayEntity().getPrepayId();
                                UnionPayHelper.pay(Um_Order_Pay_Fgm.this, getBaseContext(), tn, paymentEntity.getPreparePayEntity().getAppType());
                                break;
                            // The wallet charge is already done on the server, so this branch
                            // refreshes the sub-order list, the request detail and the order
                            // detail, then closes.
                            case Wallet:
                                makeShortToast(R.string.str_app_pay_success);
                                sendNotifyUpdate(Um_Order_Sub_List_Fgm.class, "notify_data_reload");
                                sendNotifyUpdate(Um_MyRequest_Detail_Fgm.class, "notify_pay_success");
                                sendNotifyUpdate(Um_Order_Detail_Fgm.class, "notify_finish");
                                finish();
                                break;
                            case AliPay:
                                // The entity carries the payment id, a fixed subject and body, and
                                // the amount; the three callbacks below receive the outcome.
                                AlipayEntity aliPayentity = new AlipayEntity(paymentEntity.getId() + "", "优秘订单支付", "优秘订单支付", money);
                                AlipayHelper alipayHandler = AlipayConfig.getAlipayHelper(getActivity(), ConfigEntity.getEntity().getAliayCallback());
                                alipayHandler.pay(aliPayentity, paySuccessCallback, payFailCallback, payNotFinishCallback);
                                // Raised while the Alipay flow runs and cleared in each of the
                                // three callbacks.
                                setStartingFragment(true);
                        }

                    } catch (Exception ex) {
                        throwEx(ex);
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

    //===================================================================================点击事件

    private View.OnClickListener clickListener = new View.OnClickListener() {

        // Every option first checks hasOperateConflict and does nothing when it reports a
        // conflict.
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.lyo_app_pay_wallet:
                        if (hasOperateConflict())
                            return;
                        // The wallet must have loaded, because payWallet reads the password state
                        // and hash from it.
                        if (walletEntity == null) {
                            makeShortToast(R.string.str_app_order_pay_text6);
                        } else {
                            paySource = Um_Request_Pay.PaySource.Wallet;
                            payWallet();
                        }
                        break;
                    case R.id.lyo_app_pay_wx:
                        if (hasOperateConflict())
                            return;
                        paySource = Um_Request_Pay.PaySource.WX;
                        // Non-wallet sources send no password.
                        getPrepay(null);
                        break;
                    case R.id.lyo_app_pay_alipay:
                        if (hasOperateConflict())
                            return;
                        paySource = Um_Request_Pay.PaySource.AliPay;
                        getPrepay(null);
                        break;
                    case R.id.lyo_app_pay_bank:
                        if (hasOperateConflict())
                            return;
                        paySource = Um_Request_Pay.PaySource.Bank;
                        getPrepay(null);
                        break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };


    //====================================方法=========================

    private AlipayHelper.PaySucessCallback paySuccessCallback = new AlipayHelper.PaySucessCallback() {
        // On success the starting flag is cleared, the request and order detail fragments are
        // notified, and the screen closes.
        @Override
        public void onSucces(AlipayHelper.Result resulte) {
            setStartingFragment(false);
            makeToast(R.string.um_checkout_text13);
            sendNotifyUpdate(Um_MyRequest_Detail_Fgm.class, "notify_pay_success");
            sendNotifyUpdate(Um_Order_Detail_Fgm.class, "notify_finish");
            finish();
        }
    };

    /**
     * On failure the screen stays open so another payment option can be chosen.
     */
    private AlipayHelper.PayFailCallback payFailCallback = new AlipayHelper.PayFailCallback() {
        @Override
        public void onFail(AlipayHelper.Result resulte) {
            setStartingFragment(false);
            makeToast(R.string.um_checkout_text15);
        }
    };

    /**
     * An unfinished payment is treated like success for notifications and closing, but shows a
     * different toast.
     */
    private AlipayHelper.PayNotFinishCallback payNotFinishCallback = new AlipayHelper.PayNotFinishCallback() {
        @Override
        public void notFinish(AlipayHelper.Result resulte) {
            setStartingFragment(false);
            makeToast(R.string.um_checkout_text14);
            sendNotifyUpdate(Um_MyRequest_Detail_Fgm.class, "notify_pay_success");
            sendNotifyUpdate(Um_Order_Detail_Fgm.class, "notify_finish");
            finish();
        }
    };

    /**
     * Description:银联返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored, and a missing result intent counts as a failure.
        if (data == null) {
            makeToast(R.string.um_checkout_text15);
        } else {
            // The UnionPay result is read from the "pay_result" extra and matched without regard
            // to case.
            String str = data.getExtras().getString("pay_result");
            // Unlike the Alipay success path, this branch notifies the other fragments but does
            // not close the screen.
            if (str.equalsIgnoreCase("success")) {
                makeToast(R.string.um_checkout_text13);
                sendNotifyUpdate(Um_MyRequest_Detail_Fgm.class, "notify_pay_success");
                sendNotifyUpdate(Um_Order_Detail_Fgm.class, "notify_finish");
            } else if (str.equalsIgnoreCase("fail")) {
                makeToast(R.string.um_checkout_text15);
                // 支付失败
            } else if (str.equalsIgnoreCase("cancel")) {
                makeToast(R.string.um_checkout_text15);
                // 支付取消
            }

        }
    }


    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }


    /**
     * Must be called before creation, since the amount is displayed only in initView.
     */
    public void setMoney(float money) {
        this.money = money;
    }

    public void setSecretaryIds(String secretaryIds) {
        this.secretaryIds = secretaryIds;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set when the user left to create a pay password; reloading picks up the new password
        // state.
        if (doWithdraw) {
            getWallet();
        }
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try {
            // Only "notify_create" is acted on here; all other tags are handled only by the
            // superclass.
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    getWallet();
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
