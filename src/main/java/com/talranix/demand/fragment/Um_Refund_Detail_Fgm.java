/*
 * Shows the refund details of the order given through setOrderEntity and lets the user cancel the
 * refund request. On creation, a refund entity with id 0 is fetched through loadNet; otherwise the
 * screen is filled straight away. loadData binds user, order, refund and first refund-detail
 * fields to the views, and loadImg builds the evidence gallery. Cancelling goes through a confirm
 * dialog and the shared iConnectListener2, which on success hides the cancel button and drops the
 * order reference.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.OrderEntity;
import com.talranix.demand.entities.RefundDetailEntity;
import com.talranix.demand.entities.RefundEntity;
import com.talranix.demand.entities.RefundEvidencesEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;
import entities.PhotoEntity;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import uicontrols.GalleryView;

import utils.EntityUtil;

import view.CButton;
import view.CLinearLayout;

public class Um_Refund_Detail_Fgm extends BaseFragment {

    private CLinearLayout mLyoTimeLine;
    private GalleryView galleryView;
    private CButton mBtnCancel;

    // 订单实体
    private OrderEntity orderEntity;

    /**
     * Must be set before creation: notifyUpdate reads its refund entity without a null check, and
     * the cancel request uses its id and its request id.
     */
    public void setOrderEntity(OrderEntity orderEntity) {
        this.orderEntity = orderEntity;
    }

    /**
     * Only the cancel button uses this listener; the cancel request is sent from the confirm
     * dialog's positive action with the account id, order id and the order's request id as
     * strings.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_um_refund_detail_cancel:
                        if (!hasOperateConflict()) {
                            BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.str_app_order_text13),
                                    null, null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getConfirmBlock().hide();
                                            NetHelper.getHelper().cancelRefund(AccountEntity.getEntity().getId() + "",
                                                    orderEntity.getId() + "", orderEntity.getRequestEntity().getId() + "", iConnectListener2);
                                        }
                                    });
                        }
                        break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    /**
     * Response handler used only by the cancel request.
     */
    private NetConnectionInterface.iConnectListener2 iConnectListener2 = new NetConnectionInterface.iConnectListener2() {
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
                BaseUtil.makeNetErrorToast(result, R.string.um_refund_detail_text20);
                // Hiding the button stops a second cancel after orderEntity is cleared, because
                // the click handler reads orderEntity directly.
                mBtnCancel.setVisibility(View.GONE);
                orderEntity = null;
            } catch (Exception ex) {
                throwEx(ex);
            }
        }

        @Override
        public void onFail(String result) {
            try {
                logi("false");
                BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set first because initView looks up the timeline, gallery and cancel
        // button in it.
        setContentView(R.layout.um_refund_detail_fgm);
        super.onCreate(savedInstanceState);

        try {

            initView();

            // Triggers the notify_create branch of notifyUpdate, which chooses between a network
            // load and filling from the current entity.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_refund_detail_title));

        mLyoTimeLine = (CLinearLayout) findViewById(R.id.lv_um_timeline);
        galleryView = (GalleryView) findViewById(R.id.gv_um_img);
        mBtnCancel = (CButton) findViewById(R.id.btn_um_refund_detail_cancel);

        mBtnCancel.setOnClickListener(clickListener);
    }

    /**
     * Builds one PhotoEntity with a false flag for each refund evidence URL. With three evidences
     * the gallery gets three images and is shown; with none it is hidden. Needs a non-null refund
     * entity and evidence list.
     */
    private void loadImg() {
        List<PhotoEntity> list = new ArrayList<>();
        // 将退款凭证的地址放进list
        List<RefundEvidencesEntity> refundEvidencesEntityList = orderEntity.getRefundEntity().getReqRefundEvidences();
        int size = refundEvidencesEntityList.size();
        for (int i = 0; i < size; i++) {
            list.add(new PhotoEntity(refundEvidencesEntityList.get(i).getEvidenceImgUrl(), false));
        }
        if (list.size() > 0) {
            galleryView.setImgList(list);
            galleryView.create();

            galleryView.setVisibility(View.VISIBLE);
        } else {
            galleryView.setVisibility(View.GONE);
        }
    }

    /**
     * Both callers run this inside try blocks, so an empty refund detail list, where get(0)
     * throws, ends in throwEx.
     */
    private void loadData() {
        // 填充用户、订单和退款信息
        orderEntity.getRequestEntity().getReqUserEntity().getViewMapping().fillObjectToView(getContentView());
        orderEntity.getViewMapping().fillObjectToView(getContentView());
        orderEntity.getRefundEntity().getViewMapping().fillObjectToView(getContentView());

        // 取退款详情列表的第一条
        RefundDetailEntity refundDetailEntity = (RefundDetailEntity) orderEntity.getRefundEntity().getRefundDetailEntityList().get(0);
        //  操作类型为"101"时隐藏操作信息
        if (refundDetailEntity != null && !refundDetailEntity.getOptType().equals("101")) {
            // 显示
            findViewById(R.id.lyo_um_order_opt).setVisibility(View.VISIBLE);
            refundDetailEntity.getViewMapping().fillObjectToView(getContentView());
        } else {
            // 否则隐藏
            findViewById(R.id.lyo_um_order_opt).setVisibility(View.GONE);
        }

        // 有审核时间时才显示
        if (orderEntity.getRefundEntity().getAuthTime() == 0) {
            findViewById(R.id.lyo_app_cancel_auth).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lyo_app_cancel_auth).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Does nothing when orderEntity is null, as it is after a successful cancel. On success the
     * parsed RefundEntity replaces the order's one, and the screen is filled only when parsing
     * gave a non-null entity.
     */
    private void loadNet() {
        if (orderEntity != null) {
            orderEntity.getRefund(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener2() {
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
                        orderEntity.setRefundEntity(EntityUtil.createEntity(result, RefundEntity.class));

                        if (orderEntity.getRefundEntity() != null) {
                            loadData();
                            loadImg();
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
                        // A failed fetch also asks the order sub-list to reload and sends
                        // notify_finish with the "pay_success" extra to Um_Order_Detail_Fgm.
                        sendNotifyUpdate(Um_Order_Sub_List_Fgm.class, "notify_data_reload");

                        sendNotifyUpdate(Um_Order_Detail_Fgm.class, "notify_finish", "pay_success");
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }
            });
        }
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try {
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    // 是否已有退款实体
                    if (orderEntity.getRefundEntity().getId() == 0) {
                        loadNet();
                    } else {
                        loadData();
                        loadImg();
                    }
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
