/*
 * Lets the employer side cancel an order after seeing the service fee the server will charge.
 * setOrderEntity must be called before onCreate, because initView calls loadNet at once with the
 * order's id. loadNet fetches the fees, and the first answer is shown. Each later answer,
 * requested by the submit button, is compared with the fee on screen: a different fee redraws the
 * amounts, while an equal fee opens a confirmation whose accept sends the cancel. A successful
 * cancel and a failed fee fetch both tell the order sub-list to reload and the detail screen to
 * finish.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.base.library.entities.OrderCancelEntity;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.OrderEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import utils.EntityUtil;

import view.CTextView;

/**
 * 取消订单界面
 */
public class Um_Order_Cancel_Fgm extends BaseFragment {

    private CTextView mTvSignMoney;
    private CTextView mTvFeesMoney;
    private CTextView mTvReturnMoney;

    /**
     * Set by the caller before the fragment is created; loadNet and the cancel request both read
     * its id.
     */
    private OrderEntity orderEntity;
    /**
     * Null until the first fee answer. After that it holds the last answer shown, which is the
     * baseline for the next submit.
     */
    private OrderCancelEntity orderCancelEntity;
    private boolean isSubmit = true;

    private double oldFeesMoney;

    public void setOrderEntity(OrderEntity orderEntity) {
        this.orderEntity = orderEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_order_cancel_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        findViewById(R.id.tv_order_refund_rule).setOnClickListener(clickListener);
        findViewById(R.id.btn_um_submit).setOnClickListener(clickListener);

        mTvSignMoney = (CTextView) findViewById(R.id.id_tv_app_order_refund_signmoney);
        mTvFeesMoney = (CTextView) findViewById(R.id.id_tv_app_order_refund__feesmoney);
        mTvReturnMoney = (CTextView) findViewById(R.id.id_tv_app_order_refund__returnmoney);

        // The first fee fetch runs on open while orderCancelEntity is still null, so its answer
        // only fills the screen.
        loadNet();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    // Submit does not cancel directly: it fetches the fee again, and onSuccess
                    // decides between redrawing and confirming.
                    case R.id.btn_um_submit:
                        loadNet();
                        break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };


    private void loadData() {
        orderCancelEntity.getViewMapping().fillObjectToView(getContentView());
        // These three texts are set after the mapping fill, so the views end with the
        // unit-formatted amounts.
        mTvSignMoney.setText(getString(R.string.um_common_unit4, orderCancelEntity.getSignMoney()));
        mTvReturnMoney.setText(getString(R.string.um_common_unit4, orderCancelEntity.getReturnMoney()));
        oldFeesMoney = orderCancelEntity.getFeesMoney();
        mTvFeesMoney.setText(getString(R.string.um_common_unit4, oldFeesMoney));
    }

    /**
     * 加载网络数据
     */
    private void loadNet() {
        long orderForm = 1;// 雇主
        long signId = orderEntity.getId();
        NetHelper.getHelper().getServiceFees(orderForm, signId, new NetConnectionInterface.iConnectListener2() {

            @Override
            public void onStart() {
                setLoadingNet(true);
            }

            @Override
            public void onSuccess(String resMsg) {
                try {
                    logi("success:" + resMsg);
                    setLoadingNet(false);
                    OrderCancelEntity entity = EntityUtil.createEntity(resMsg, OrderCancelEntity.class);
                    if (orderCancelEntity == null) {
                        orderCancelEntity = entity;
                        loadData();
                    } else {
                        // Exact double comparison. If 5.0 was shown and the new answer is 6.0, the
                        // screen updates and the user must press submit again. If the answer is
                        // 5.0 again, the confirmation opens.
                        if (entity.getFeesMoney() != orderCancelEntity.getFeesMoney()) {
                            orderCancelEntity = entity;
                            loadData();
                        } else {
                            submitCancelOrder();
                        }
                    }
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }

            @Override
            public void onFail(String resMsg) {
                setLoadingNet(false);
                // A failed fee fetch also sends the sub-list reload and the detail finish. It then
                // shows an info block whose button closes this screen.
                sendNotifyUpdate(Um_Order_Sub_List_Fgm.class, "notify_data_reload");
                sendNotifyUpdate(Um_Order_Detail_Fgm.class, "notify_finish");
                BaseUtil.setInfoBlock(getInfoBlock(), getActivity(), "", getString(R.string.um_skill20_text31), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }

            @Override
            public void onFinish() {
                setLoadingNet(false);
            }
        });
    }

    private void submitCancelOrder() {
        // Opens the confirmation only when hasOperateConflict reports false; otherwise the submit
        // press does nothing further.
        if (!hasOperateConflict()) {
            BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(),
                    getString(R.string.str_app_order_text16), null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The block is hidden before the request is sent. The cancel uses the
                            // signed-in account id and the order id, both as strings.
                            getConfirmBlock().hide();

                            // 提交数据到服务器
                            NetHelper.getHelper().cancelOrder(AccountEntity.getEntity().getId() + "",
                                    orderEntity.getId() + "", iConnectListener2);
                        }
                    });
        }
    }

    /**
     * 提交取消订单成功后，返回界面刷新列表
     */
    private NetConnectionInterface.iConnectListener2 iConnectListener2 = new NetConnectionInterface.iConnectListener2() {
        // Shared listener for the cancel request; the loading state is shown from onStart until
        // onFinish.
        @Override
        public void onStart() {
            setLoadingNet(true);
        }

        @Override
        public void onSuccess(String netMsg) {
            try {
                logi("success:" + netMsg);
                makeShortToast(R.string.um_withdraw_text6);
                // The same two notifications as a failed fee fetch, sent before this fragment
                // finishes.
                sendNotifyUpdate(Um_Order_Sub_List_Fgm.class, "notify_data_reload");
                sendNotifyUpdate(Um_Order_Detail_Fgm.class, "notify_finish");
                finish();
            } catch (Exception ex) {
                throwEx(ex);
            }
        }

        @Override
        public void onFail(String netMsg) {
            try {
                logi("fail:" + netMsg);
                // On failure the screen stays open, so the user can submit again, which fetches
                // the fee again first.
                BaseUtil.makeNetErrorToast(netMsg, R.string.common_network_error);
            } catch (Exception ex) {
                throwEx(ex);
            }
        }

        @Override
        public void onFinish() {
            setLoadingNet(false);
        }
    };

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        // super handles the notification first; the only tag listed here, "notify_create", does
        // nothing further.
        super.notifyUpdate(notifyUpdateEntity);
        try {
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

}
