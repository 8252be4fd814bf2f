/*
 * Collects a rating for one order and submits it. The user gives three star ratings and a text
 * comment. The order comes in through setOrderEntity, and the view is filled from the order's
 * signed user. On submit, the fields and order ids go to evaluateOrder; on success the fragment
 * tells the order list to reload, tells the order detail screen to finish, and closes itself.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.OrderEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import view.CEditText;
import view.CFragment;
import view.CRatingBar;

/**
 * 订单评价
 */
public class Um_Evaluate_Fgm extends BaseFragment {
    /**
     * Must be set before the evaluate button is pressed. loadData skips filling the view when this
     * is null, but Eval reads it with no check.
     */
    private OrderEntity orderEntity;

    public void setOrderEntity(OrderEntity orderEntity) {
        this.orderEntity = orderEntity;
    }

    private CRatingBar mRabPro;     //专业度
    private CRatingBar mRabManner;  //态度
    private CRatingBar mRabAbility; //能力
    private CEditText mEtEval;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_evaluate_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception e) {
            this.throwEx(e);
        }

    }

    private void initView() {
        setTitle(getString(R.string.str_app_eval_text1));
        mRabPro = (CRatingBar) findViewById(R.id.rb_app_eval_pro);
        mRabManner = (CRatingBar) findViewById(R.id.rb_app_eval_manner);
        mRabAbility = (CRatingBar) findViewById(R.id.rb_app_eval_ability);
        mEtEval = (CEditText) findViewById(R.id.et_app_eval);
        findViewById(R.id.btn_app_eval).setOnClickListener(clickListener);
    }

    private void loadData() {
        if (orderEntity != null) {
            orderEntity.getSignUserEntity().getViewMapping().fillObjectToView(getContentView());
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_app_eval:
                        Eval();
                        break;

                }
            } catch (Exception e) {
                throwEx(e);
            }
        }
    };

    /*评价 */
    private void Eval() {
        // Each star count is turned into text by string concatenation; for example, 4 filled stars
        // become "4".
        String professionalEvalEvel = "" + mRabPro.getStarCountFill();//专业评价等级
        String serviceEvalEvel = "" + mRabManner.getStarCountFill();//服务评价等级
        String complexEvalEvel = "" + mRabAbility.getStarCountFill();//综合评价等级
        String evalComment = mEtEval.getText().toString();//评价内容

        // The request takes the ability rating first, then the professional and manner ratings,
        // which is not the order the three were read. It also sends the order id, the requester's
        // user id, a fixed "0", the signed user's id, the request id and the comment.
        NetHelper.getHelper().evaluateOrder(complexEvalEvel, professionalEvalEvel, serviceEvalEvel, "" + orderEntity.getId(), "" + orderEntity.getRequestEntity().getUserId(),
                "0", "" + orderEntity.getSignUserEntity().getId(), "" + orderEntity.getReqId(), evalComment,
                new NetConnectionInterface.iConnectListener2() {
                    @Override
                    public void onStart() {
                        // The loading indicator is turned on at start and off in onFinish,
                        // whatever the outcome.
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
                            makeShortToast(R.string.str_app_eval_text);
                            // The tag goes to the order list class so it reloads and shows the
                            // order's new state.
                            CFragment.sendNotifyUpdate(Um_Order_Sub_List_Fgm.class, "notify_data_reload");
                            //评价完毕后，订单详情直接销毁
                            CFragment.sendNotifyUpdate(Um_Order_Detail_Fgm.class, "notify_finish");
                            // This screen closes only after both notifications have been sent.
                            finish();
                        } catch (Exception ex) {
                            throwEx(ex);
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        try {
                            logi("fail:" + result);
                            // On failure the screen stays open with the ratings and text kept, so
                            // the user can submit again.
                            BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                        } catch (Exception e) {
                            throwEx(e);
                        }
                    }
                });
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try {
            switch (notifyUpdateEntity.getNotifyTag()) {
                // onCreate sends this tag, so the signed user's details are filled in once the
                // fragment has been created.
                case "notify_create":
                    loadData();
                    break;
            }
        } catch (Exception e) {
            this.throwEx(e);
        }
    }
}
