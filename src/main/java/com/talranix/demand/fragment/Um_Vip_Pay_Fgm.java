/*
 * Takes one chosen VIP plan and lets the user pay its price by wallet, WeChat Pay, Alipay or
 * UnionPay. After setVipSetEntity, onCreate shows the price and posts notify_create, which
 * notifyUpdate turns into a wallet fetch. A payment tap records the method in paySource; for the
 * wallet, a password check comes first. Each method then calls getPrepay, which asks the server
 * for a VIP payment and branches on paySource to either finish a wallet payment or hand the
 * returned prepay data to the matching SDK. Completion arrives through the Alipay callbacks,
 * onActivityResult, or NOTIFY_PAY_SUCCESS tags, and the success paths post NOTIFY_PAY_SUCCESS to
 * Um_Vip_Buy_Fgm so it refreshes its header.
 */
package com.talranix.demand.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.talranix.demand.entities.VipSetEntity;
import com.talranix.demand.entities.WalletEntity;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.net.Um_Vip_Pay;
import com.uppay.UnionPayHelper;
import com.wxpay.WXPayEntity;
import com.wxpay.WXPayHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import utils.DecodeUtil;
import utils.EntityUtil;

import view.CTextView;

/**
 * 支付页面
 */
public class Um_Vip_Pay_Fgm extends BaseFragment {

    // 支付方式
    private Um_Vip_Pay.PaySource paySource;
    // 金额
    private float money;
    // 钱包实体
    private WalletEntity walletEntity;
    // 描述
    private String payInfo;
    // 标题
    private String titleStr;
    //套餐信息
    private VipSetEntity vipSetEntity;

    //判断支付是否成功
    private boolean paySuccess = false;
    // 通知标示
    public static final String NOTIFY_PAY_SUCCESS = "notify_pay_success";
    // 点击事件
    private View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lyo_app_pay_wallet:
                        // Every method first bails out when hasOperateConflict reports true, so
                        // the tap does nothing at all.
                        if (hasOperateConflict()) {
                            return;
                        }
                        // walletEntity is filled by getWallet; until a fetch has succeeded, a
                        // wallet tap only shows this toast.
                        if (walletEntity == null) {
                            makeShortToast(R.string.str_app_order_pay_text6);
                        } else {
                            paySource = Um_Vip_Pay.PaySource.Wallet;
                            payWallet();
                        }
                        break;
                    case R.id.lyo_app_pay_wx:
                        if (hasOperateConflict()) {
                            return;
                        }
                        paySource = Um_Vip_Pay.PaySource.WX;
                        // The external methods skip any password step and call getPrepay with a
                        // null password.
                        getPrepay(null);
                        break;
                    case R.id.lyo_app_pay_alipay:
                        if (hasOperateConflict()) {
                            return;
                        }
                        paySource = Um_Vip_Pay.PaySource.AliPay;
                        getPrepay(null);
                        break;
                    case R.id.lyo_app_pay_bank:
                        if (hasOperateConflict()) {
                            return;
                        }
                        paySource = Um_Vip_Pay.PaySource.Bank;
                        getPrepay(null);
                        break;

                }
            } catch (Exception e) {
                throwEx(e);
            }
        }
    };
    //---------------------------支付宝-----------------------------------
    private AlipayHelper.PaySucessCallback paySuccessCallback = new AlipayHelper.PaySucessCallback() {
        @Override
        public void onSucces(AlipayHelper.Result result) {
            // Clears the starting flag raised when the Alipay client was launched, tells the buy
            // page to refresh its header, and closes this screen.
            setStartingFragment(false);
            makeToast(R.string.um_checkout_text13);
            sendNotifyUpdate(Um_Vip_Buy_Fgm.class, NOTIFY_PAY_SUCCESS);
            finish();
        }
    };

    private AlipayHelper.PayFailCallback payFailCallback = new AlipayHelper.PayFailCallback() {
        @Override
        public void onFail(AlipayHelper.Result result) {
            // A failure only clears the flag and shows a toast; the screen stays open, so another
            // method can be tried.
            setStartingFragment(false);
            makeToast(R.string.um_checkout_text15);
        }
    };

    private AlipayHelper.PayNotFinishCallback payNotFinishCallback = new AlipayHelper.PayNotFinishCallback() {
        @Override
        public void notFinish(AlipayHelper.Result result) {
            // An unfinished result is handled like success apart from its toast: the buy page is
            // notified and this screen closes.
            setStartingFragment(false);
            makeToast(R.string.um_checkout_text14);
            sendNotifyUpdate(Um_Vip_Buy_Fgm.class, NOTIFY_PAY_SUCCESS);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.um_order_pay_fgm);
        super.onCreate(savedInstanceState);

        try {

            initView();
            // 通知自己创建
            sendNotifyUpdate(getClass(), "notify_create");

        } catch (Exception e) {
            throwEx(e);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // A non-empty titleStr from setTitleStr takes priority over the default title.
        if (!TextUtils.isEmpty(titleStr)) {
            setTitle(titleStr);
        } else {
            setTitle(getString(R.string.str_app_vip_pay_title));
        }
        // money is replaced by the plan's price on every onCreate, so a value passed to setMoney
        // earlier does not survive. For example, a price of 19.9 becomes 19.9f and is formatted
        // into um_common_unit4.
        money = (float) vipSetEntity.getPrice();
        ((CTextView) findViewById(R.id.tv_app_pay_money))
                .setText(getString(R.string.um_common_unit4, money));
        // payInfo is optional; without it, the layout's own text stays.
        if (!TextUtils.isEmpty(payInfo)) {
            ((CTextView) findViewById(R.id.tv_app_pay_info)).setText(payInfo);
        }

        findViewById(R.id.lyo_app_pay_wallet).setOnClickListener(clickListener);
        findViewById(R.id.lyo_app_pay_wx).setOnClickListener(clickListener);
        findViewById(R.id.lyo_app_pay_alipay)
                .setOnClickListener(clickListener);
        findViewById(R.id.lyo_app_pay_bank).setOnClickListener(clickListener);
    }

    /**
     * 加载界面
     */
    private void loadData() {

    }

    /**
     * 获取钱包
     */
    private void getWallet() {
        // Nothing is fetched while no account entity exists, and walletEntity keeps whatever value
        // it had.
        if (AccountEntity.getEntity() != null) {
            NetHelper.getHelper().getWallet(
                    AccountEntity.getEntity().getId() + "",
                    new NetConnectionInterface.iConnectListener2() {

                        @Override
                        public void onStart() {
                            // 加载中
                            setLoadingNet(true);
                        }

                        @Override
                        public void onFinish() {
                            // 加载结束
                            setLoadingNet(false);
                        }

                        @Override
                        public void onSuccess(String result) {

                            try {
                                logi("success:" + result);
                                // Each successful fetch replaces walletEntity; payWallet reads its
                                // hasPayPass and getPayPswd.
                                walletEntity = EntityUtil.createEntity(result,
                                        WalletEntity.class);
                            } catch (Exception e) {
                                throwEx(e);
                            }
                        }

                        @Override
                        public void onFail(String result) {
                            try {
                                // On failure, walletEntity keeps its previous value, which is null
                                // if no fetch has succeeded yet.
                                logi("fail:" + result);
                                BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                            } catch (Exception e) {
                                throwEx(e);
                            }
                        }
                    });
        }
    }


    /**
     * 支付钱包
     */
    private void payWallet() {
        // Without a payment password, a confirm dialog is shown whose action opens
        // Um_PassWord_Valid_Fgm in PassNoSet mode. No payment is attempted in this branch.
        if (!walletEntity.hasPayPass()) {
            BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(),
                    getString(R.string.um_withdraw_text14),
                    getString(R.string.um_withdraw_text15), null,
                    new View.OnClickListener() {

                        public void onClick(View v) {
                            getConfirmBlock().hide();
                            // 跳转设置支付密码界面
                            Um_PassWord_Valid_Fgm forgotFgm = new Um_PassWord_Valid_Fgm();
                            forgotFgm
                                    .setEntryType(Um_PassWord_Valid_Fgm.EntryType.PassNoSet);
                            startFragement(forgotFgm);
                        }
                    });
        } else {
            // The password block cannot be dismissed by cancelling, and it shows the amount
            // formatted into um_withdraw_text12.
            getPassWordBlock().setBackPress(getActivity());
            getPassWordBlock().setCancelable(false);
            getPassWordBlock().show();
            getPassWordBlock().getTvInfo()
                    .setText(
                            getString(R.string.um_withdraw_text12,
                                    money));
            getPassWordBlock().setInputListener(new Pay_PassWord_Block.InputListener() {

                @Override
                public void onFinish(String pass) {
                    // 校验支付密码
                    String passWordStr = DecodeUtil.getMD5(getPassWordBlock().getPwd());
                    if (!passWordStr.equals(walletEntity.getPayPswd())) {
                        makeShortToast(R.string.um_withdraw_text13);
                    } else {
                        // getPrepay's success handler branches on paySource, so it must be Wallet
                        // before this call.
                        paySource = Um_Vip_Pay.PaySource.Wallet;
                        getPrepay(passWordStr);
                    }
                }
            });
        }
    }

    /**
     * 获得预支付ID
     */
    private void getPrepay(String pass) {
        // 金额不足
        if (money <= 0) {
            // An amount of zero or less is refused before any request, so a plan priced 0 only
            // shows this toast.
            makeShortToast(R.string.str_app_order_pay_text5);
        } else {

            // The amount goes out twice as a string (30.0f becomes "30.0"). pass is null for
            // external methods and the MD5 hash for the wallet.
            NetHelper.getHelper().payVip(
                    AccountEntity.getEntity().getId() + "",
                    money + "", paySource, money + "", vipSetEntity.getId() + "", pass,
                    new NetConnectionInterface.iConnectListener2() {

                        @Override
                        public void onStart() {
                            // 加载中
                            setLoadingNet(true);
                        }

                        @Override
                        public void onFinish() {
                            // 加载结束
                            setLoadingNet(false);
                        }

                        @Override
                        public void onSuccess(String result) {

                            try {
                                logi(result);
                                // The response is parsed for every method, but only the Bank, WX
                                // and AliPay branches read it.
                                PaymentEntity entity = EntityUtil
                                        .createEntity(result,
                                                PaymentEntity.class);

                                // paySource cannot be null here, because every caller of getPrepay
                                // sets it before calling.
                                switch (paySource) {
                                    case Wallet:
                                        // The cached account is refreshed after a wallet payment.
                                        // Both outcomes show the same success toast, notify the
                                        // buy page and close, so the payment counts as done
                                        // however the refresh ends.
                                        AccountEntity.updataEntity(
                                                AccountEntity.getEntity().getId() + "",
                                                new NetConnectionInterface.iConnectListener() {
                                                    @Override
                                                    public void onSuccess(String response) {
                                                        makeShortToast(R.string.str_app_vip_pay_text2);
                                                        sendNotifyUpdate(Um_Vip_Buy_Fgm.class, NOTIFY_PAY_SUCCESS);
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onFail(String response) {
                                                        makeShortToast(R.string.str_app_vip_pay_text2);
                                                        sendNotifyUpdate(Um_Vip_Buy_Fgm.class, NOTIFY_PAY_SUCCESS);
                                                        finish();
                                                    }
                                                }
                                        );
                                        break;
                                    case Bank:
                                        // 弹出银联
                                        UnionPayHelper.pay(Um_Vip_Pay_Fgm.this,
                                                getBaseContext(), entity
                                                        .getPreparePayEntity()
                                                        .getPrepayId(), entity
                                                        .getPreparePayEntity()
                                                        .getAppType());
                                        break;
                                    case WX:

                                        // Every prepay field is copied into the WeChat entity,
                                        // with the timestamp turned into a string.
                                        WXPayEntity wxPayEntity = new WXPayEntity();
                                        wxPayEntity.setAppId(entity
                                                .getPreparePayEntity().getAppId());
                                        wxPayEntity.setPartnerId(entity
                                                .getPreparePayEntity()
                                                .getPartnerId());
                                        wxPayEntity.setPrepayId(entity
                                                .getPreparePayEntity()
                                                .getPrepayId());
                                        wxPayEntity.setPackageName(entity
                                                .getPreparePayEntity()
                                                .getPackageName());
                                        wxPayEntity.setNonceStr(entity
                                                .getPreparePayEntity()
                                                .getNonceStr());
                                        wxPayEntity.setTimeStamp(entity
                                                .getPreparePayEntity()
                                                .getTimeStamp() + "");
                                        wxPayEntity.setSign(entity
                                                .getPreparePayEntity().getSign());
                                        // Payment starts only when the app id is non-empty and
                                        // WXPayHelper.init succeeds; otherwise a network error
                                        // toast appears. A false return from pay shows
                                        // wx_pay_error. No success is handled here, so the screen
                                        // stays open until NOTIFY_PAY_SUCCESS tags arrive.
                                        if (!entity.getPreparePayEntity()
                                                .getAppId().equals("")
                                                && WXPayHelper
                                                .init(getBaseContext())) {
                                            boolean b = WXPayHelper
                                                    .pay(wxPayEntity);
                                            if (!b) {
                                                makeShortToast(R.string.wx_pay_error);
                                            }
                                        } else {
                                            makeShortToast(R.string.common_network_error);
                                        }
                                        break;
                                    // The Alipay order carries the payment id, two fixed text
                                    // strings and money. The helper is built with the current
                                    // activity and the callback value from ConfigEntity.
                                    case AliPay:

                                        // 构建支付宝支付实体
                                        AlipayEntity aliPayentity = new AlipayEntity(
                                                entity.getId() + "", "示例订单支付",
                                                "示例订单支付", money);

                                        // 创建支付宝支付类
                                        AlipayHelper alipayHandler = AlipayConfig
                                                .getAlipayHelper(
                                                        getActivity(),
                                                        ConfigEntity
                                                                .getEntity()
                                                                .getAliayCallback());
                                        // 启动支付宝支付客户端
                                        alipayHandler.pay(aliPayentity,
                                                paySuccessCallback,
                                                payFailCallback,
                                                payNotFinishCallback);
                                        // Raised after the client launches, and cleared by
                                        // whichever of the three Alipay callbacks fires.
                                        setStartingFragment(true);
                                        break;
                                }
                            } catch (Exception e) {
                                throwEx(e);
                            }
                        }

                        @Override
                        public void onFail(String result) {
                            try {
                                // A failed request leaves the screen open, and tapping any method
                                // again starts a fresh request.
                                logi("fail:" + result);
                                BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                            } catch (Exception e) {
                                throwEx(e);
                            }
                        }
                    });
        }
    }

    /**
     * 银联支付
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A missing Intent counts as failure. Otherwise pay_result is compared case-insensitively:
        // "success" shows a toast and notifies the buy page but does not close this screen, "fail"
        // and "cancel" share the failure toast, and any other value is ignored.
        if (data == null) {
            makeToast(R.string.um_checkout_text15);
        } else {
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                makeToast(R.string.um_checkout_text13);
                sendNotifyUpdate(Um_Vip_Buy_Fgm.class, NOTIFY_PAY_SUCCESS);
            } else if (result.equalsIgnoreCase("fail")) {
                makeToast(R.string.um_checkout_text15);
            } else if (result.equalsIgnoreCase("cancel")) {
                makeToast(R.string.um_checkout_text15);
            }
        }
    }

    /**
     * 设置支付信息
     *
     */
    public void setPayInfo(String info) {
        payInfo = info;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once paySuccess is set, returning to the foreground posts NOTIFY_PAY_SUCCESS to this
        // screen. Because the flag is already true, notifyUpdate then notifies the buy page and
        // closes.
        if (paySuccess) {
            sendNotifyUpdate(getClass(), NOTIFY_PAY_SUCCESS);
        }
    }

    /**
     * Must be called before the fragment starts; onCreate takes both the displayed price and money
     * from this plan, and getPrepay sends its id.
     */
    public void setVipSetEntity(VipSetEntity vipSetEntity) {
        this.vipSetEntity = vipSetEntity;
    }

    /**********************************
     * 消息处理
     ***************************************/
    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try {
            // Both tags re-run getWallet, so a changed wallet, such as a newly set payment
            // password, is picked up when either one arrives.
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                case "notify_resume":

                    // 获取钱包
                    getWallet();
                    break;
                case NOTIFY_PAY_SUCCESS:

                    // The tag is handled in two steps: the first arrival only sets paySuccess, and
                    // a later one notifies the buy page and closes. For example, the tag arrives
                    // while paused, setting the flag; onResume then posts it again, and this
                    // branch finishes the screen.
                    if(paySuccess){
                        // 第二次收到支付成功：通知购买页并关闭
                        sendNotifyUpdate(Um_Vip_Buy_Fgm.class,
                                NOTIFY_PAY_SUCCESS);
                        finish();
                    }else{
                        paySuccess = true;
                    }

                    break;
            }
        } catch (Exception e) {
            throwEx(e);
        }
    }
}
