/*
 * Refund request screen for an order. When it is created, it fetches the order's signed and
 * refundable amounts and shows them. The user picks a reason on a separate picker screen and
 * attaches evidence photos that are uploaded into the gallery, then submits the amount, comment,
 * reason key and photo files. setOrderEntity must be called before onCreate, because initView ends
 * in loadNet, which reads the order id at once. Screens talk through notify messages: this
 * fragment posts notify_create to itself, receives the chosen reason under NOTIFY_REASON_CHANGE,
 * and after a successful refund tells the order list to reload and the order detail screen to
 * finish.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.library.block.Upload_Block;
import com.base.library.entities.OrderCancelEntity;
import com.base.library.fragment.Um_Photo_Option_Fgm;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.OrderEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;
import entities.OptionEntity;
import entities.PhotoEntity;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import uicontrols.GalleryView;

import utils.EntityUtil;
import utils.StringUtil;

import view.CEditText;
import view.CFragment;
import view.CTextView;

public class Um_Order_Refund_Fgm extends Um_Photo_Option_Fgm {

    /**
     * Tag whose notify object is cast to an OptionEntity in notifyUpdate: its value becomes
     * mTvReason's text and its key becomes the tag that refund sends.
     */
    public static final String NOTIFY_REASON_CHANGE = "notify_reason_change";//退款原因选择相关

    private OrderEntity orderEntity;
    private CEditText mEtMoney;
    private CEditText mEtComment;

    private GalleryView mGvImg;
    private CTextView mTvInfo;
    private CTextView mTvReason;//退款原因选择
    public void setOrderEntity(OrderEntity orderEntity) {
        this.orderEntity = orderEntity;
    }
    
    private CTextView mTvSignMoney;
    private CTextView mTvReturnMoney;
    /**
     * Upper bound for the refund amount, copied from the service-fee response. It stays 0.0 until
     * that response parses, so before then checkParams rejects every positive amount as too large.
     */
    private double returnMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when the
        // base class initialises.
        setContentView(R.layout.um_order_refund_fgm);
        super.onCreate(savedInstanceState);

        try {
            initView();
            // Posting notify_create to this class is handled in notifyUpdate, which fills the
            // account fields and builds the gallery once initView has found the views.
            sendNotifyUpdate(this.getClass(), "notify_create");
        } catch (Exception e) {
            throwEx(e);
        }
    }

    private void initView() {
        setTitle(getString(R.string.str_app_refund_title));
        mEtMoney = (CEditText) findViewById(R.id.et_app_order_refund_money);
        mEtComment = (CEditText) findViewById(R.id.et_app_order_refund);

        mTvReason = (CTextView) findViewById(R.id.tv_um_report_pick);
        findViewById(R.id.lyo_um_report_pick).setOnClickListener(clickListener);
        findViewById(R.id.btn_um_submit).setOnClickListener(clickListener);
        mGvImg = (GalleryView) findViewById(R.id.gv_um_img);
        mTvInfo = (CTextView) findViewById(R.id.tv_um_info);

        mGvImg.setAddClickListener(addClickListener);
        mGvImg.setDeleteListener(deleteClickListener);
        
        mTvSignMoney=(CTextView) findViewById(R.id.id_tv_app_order_signMoney);
        mTvReturnMoney=(CTextView) findViewById(R.id.id_tv_app_order_returnMoney);

        loadNet();
    }

    private void loadData() {
        // The account entity's view mapping writes its values into the matching views of the whole
        // content view.
        AccountEntity.getEntity().getViewMapping().fillObjectToView(getContentView());
    }

    private void loadNet(){
        long signId=orderEntity.getId();
        // Loading state is switched on in onStart and off in onFinish; onSuccess and onFail also
        // switch it off themselves.
        NetHelper.getHelper().getServiceFees(2L,signId, new NetConnectionInterface.iConnectListener2() {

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
                    setLoadingNet(false);
                    OrderCancelEntity orderCancelEntity=EntityUtil.createEntity(result, OrderCancelEntity.class);
                    if(orderCancelEntity!=null){
                        // The response's own view mapping fills any bound views first. The two
                        // amount labels are then formatted with the um_common_unit4 string.
                        orderCancelEntity.getViewMapping().fillObjectToView(getContentView());
                        mTvSignMoney.setText(getString(R.string.um_common_unit4, orderCancelEntity.getSignMoney()));
                        mTvReturnMoney.setText(getString(R.string.um_common_unit4, orderCancelEntity.getReturnMoney()));
                        // returnMoney is only updated when the response parses into a non-null
                        // entity; otherwise the previous bound is kept.
                        returnMoney=orderCancelEntity.getReturnMoney();
                    }
                } catch (Exception e) {
                    throwEx(e);
                }
            }

            @Override
            public void onFail(String result) {
                setLoadingNet(false);
                try {
                    logi("fail:" + result);
                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                } catch (Exception e) {
                    throwEx(e);
                }
            }

        });
    }
    
    
    private void loadImg() {
        mGvImg.create();
        showHint();
    }

    private void showHint() {
        // The info text is visible only while the gallery reports at least one image. It is
        // re-evaluated after each gallery rebuild and each delete.
        if (mGvImg.getImgeCount() > 0) {
            mTvInfo.setVisibility(View.VISIBLE);
        } else {
            mTvInfo.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lyo_um_report_pick:
                        startFragement(new Um_Refund_Pick_Fgm());
                        break;
                    case R.id.btn_um_submit:
                        // Submitting needs no conflicting operation in progress and fields that
                        // pass checkParams. The refund is sent only from the confirm button, which
                        // hides the confirm block first.
                        if (!hasOperateConflict() && checkParams()) {
                            BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.str_app_order_text14), null, null, new View.OnClickListener() {
                                
                                @Override
                                public void onClick(View v) {
                                    getConfirmBlock().hide();
                                    refund();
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



    private GalleryView.AddClickListener addClickListener = new GalleryView.AddClickListener() {
        @Override
        public void onClick() {
            try {
                if (!hasOperateConflict()) {
                    closeSoftInput();
                    showPhotoOption();

                    // The camera path wraps its single photo path in a one-element list, so both
                    // the camera and the album paths end in upload.
                    setTakePhgotoResultCallback(new TakePhotoCallback() {

                        @Override
                        public void onSuccess(String photoPath) {
                            try {
                                ArrayList<String> fileArr = new ArrayList<>();
                                fileArr.add(photoPath);

                                upload(fileArr);
                            } catch (Exception e) {
                                throwEx(e);
                            }
                        }
                    });

                    setChoicePhotoCallbackListener(new ChoicePhotoCallbackListener(new ChoicePhotoCallback() {

                        @Override
                        public void onSuccess(ArrayList<String> fileArr) {
                            try {
                                // An empty album selection uploads nothing.
                                if (fileArr.size() != 0)
                                    upload(fileArr);
                            } catch (Exception e) {
                                throwEx(e);
                            }
                        }

                        @Override
                        public void onCancel() {
                            logi("cancel");
                        }
                    }, mGvImg.getMaxLimit() - mGvImg.size() + 1));
                }
            } catch (Exception e) {
                throwEx(e);
            }
        }

    };

    private GalleryView.DeleteListener deleteClickListener = new GalleryView.DeleteListener() {

        @Override
        public void afterDelete(int position, PhotoEntity photoEntity) {
            showHint();
        }

        @Override
        public boolean beforeDelete(int position, PhotoEntity photoEntity) {
            // Every delete is allowed; afterDelete then refreshes the hint.
            return true;
        }

    };
    /**
     * Checks run in order and only the first failure is toasted. For example, with returnMoney
     * 50.0, input 60 shows the too-much message, 0 or -5 shows text17, and 30 with no reason shows
     * text12; only 30 with a reason passes.
     */
    private boolean checkParams() {
        boolean isPass = false;

        String money=mEtMoney.getText().toString().trim();
        // The amount is parsed to float and compared against returnMoney cast to float.
        if(StringUtil.stringToFloat(money)>(float) returnMoney){
            makeShortToast(getString(R.string.str_app_order_text11, returnMoney));
        }else if(StringUtil.stringToFloat(money)<=0){
            makeShortToast(R.string.str_app_order_text17);
        }else if(TextUtils.isEmpty(mTvReason.getText())){
            makeShortToast(R.string.str_app_order_text12);
        }else {
            isPass=true;
        }

        return isPass;
    }

    private void refund() {

        String money=mEtMoney.getText().toString().trim();
        String comment=mEtComment.getText().toString().trim();
        // Each gallery photo's getFile value becomes one entry of the URL list sent with the
        // refund.
        List<PhotoEntity> imgs = mGvImg.getImgList();
        List<String>imgUrl =new ArrayList<String>();
        for (PhotoEntity photoEntity : imgs) {
            imgUrl.add(photoEntity.getFile());
        }
        // The reason key is read from mTvReason's tag. notifyUpdate sets that tag together with
        // the text, and checkParams requires the text to be non-empty.
        NetHelper.getHelper().refundOrder(AccountEntity.getEntity().getId()+"", orderEntity.getId()+"", orderEntity.getRequestEntity().getId()+"",
                mTvReason.getTag().toString(),money,comment,imgUrl, new NetConnectionInterface.iConnectListener2() {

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
                    makeShortToast(R.string.str_app_refund_text);

                    // The order list is told to reload and the order detail screen to finish
                    // before this screen closes itself.
                    CFragment.sendNotifyUpdate(Um_Order_Sub_List_Fgm.class, "notify_data_reload");
                    CFragment.sendNotifyUpdate(Um_Order_Detail_Fgm.class, "notify_finish");
                    
                    finish();
                } catch (Exception e) {
                    throwEx(e);
                }
            }

            @Override
            public void onFail(String result) {
                try {
                    logi("fail:" + result);
                    // On failure the screen stays open with its inputs, so the user can submit
                    // again.
                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                } catch (Exception e) {
                    throwEx(e);
                }
            }

        });
    }
    /**
     * Paths are passed through getUploadFileArr with the account id before uploading to the
     * reqRefundEvidence/ folder. Each finished file is added to the gallery, and the gallery is
     * rebuilt once all files finish.
     */
    private void upload(ArrayList<String> fileArr) {
        ArrayList<String> newPhotoArr = BaseUtil.getUploadFileArr(fileArr, AccountEntity.getEntity().getId() + "");
        getUploadBlock().setShowTime(2000);
        getUploadBlock().uploadToOSS("swbimg", "reqRefundEvidence/", newPhotoArr, new Upload_Block.UploadListener() {

            @Override
            public void onServerError(String error) {
            }

            @Override
            public void onSingleFinish(String fullPath, String fileName) {
                // The display address is the demand.image system property, or its default base,
                // followed by the stored path; the stored path itself is kept as the second
                // argument.
                mGvImg.add(new PhotoEntity(System.getProperty("demand.image", "http://img.example/") + fullPath, fullPath));
            }

            @Override
            public void onProgress(float percent) {
            }

            @Override
            public void onNetError() {

            }

            @Override
            public void onAllFinish(boolean uploadSuccess) {
                try {
                    // The gallery is rebuilt whether or not the upload succeeded; a failure here
                    // is only printed, not passed to throwEx.
                    loadImg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
        });
    }
    
    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);

        try {
            // notify_create fills the account fields and builds the gallery; NOTIFY_REASON_CHANGE
            // copies the picked option's value and key into the reason view.
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    loadData();
                    loadImg();
                    break;
                    
                case NOTIFY_REASON_CHANGE:{//退款原因选择相关
                    OptionEntity optionEntity = (OptionEntity) notifyUpdateEntity.getObj();
                    mTvReason.setText(optionEntity.getValue());
                    mTvReason.setTag(optionEntity.getKey());
                    }
                    break;
            }
        } catch (Exception e) {
            throwEx(e);
        }
    }
}
