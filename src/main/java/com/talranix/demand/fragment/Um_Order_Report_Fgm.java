/*
 * Complaint screen for an order: the user picks a type on a separate picker screen, writes a
 * reason, attaches photos uploaded to the appeal/ folder, and sends everything in one report.
 * setOrderEntity must be called before submitting, because report reads the order id, its request
 * id and the request user's id. After initView the fragment posts notify_create to itself, which
 * fills the account fields and builds the gallery. The picked type arrives under
 * NOTIFY_PICK_CHANGE, and only its displayed value is sent.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.base.library.block.Upload_Block;
import com.base.library.fragment.Um_Photo_Option_Fgm;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.OrderEntity;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.net.Um_Order_Report;

import entities.NotifyUpdateEntity;
import entities.OptionEntity;
import entities.PhotoEntity;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import uicontrols.GalleryView;

import view.CEditText;
import view.CTextView;

/** 需求诉求/申诉 */
public class Um_Order_Report_Fgm extends Um_Photo_Option_Fgm {
    /**
     * Tag whose notify object is cast to an OptionEntity; its value is shown in mTvPick.
     */
    public static final String NOTIFY_PICK_CHANGE="notify_pick_change";
    
    private OrderEntity orderEntity;
    private CEditText mEtReason;
    private CEditText mEtMobile;
    private CTextView mTvPick;
    private GalleryView mGvImg;
    private CTextView mTvInfo;
    /**
     * Last option received from the picker; only its value is copied to the view.
     */
    private OptionEntity optionEntity;
    
    public void setOrderEntity(OrderEntity orderEntity) {
        this.orderEntity = orderEntity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view exists when the base class
        // initialises.
        setContentView(R.layout.um_order_report_fgm);
        super.onCreate(savedInstanceState);
        
        try {
            initView();
            // Handled in notifyUpdate, which calls loadData once the views have been found.
            sendNotifyUpdate(this.getClass(), "notify_create");
        } catch (Exception e) {
            throwEx(e);
        }
    }
    
    private void initView() {
        setTitle(getString(R.string.um_report_title));
        mEtReason=(CEditText) findViewById(R.id.et_um_report_reason);
        mTvPick=(CTextView) findViewById(R.id.tv_um_report_pick);
        mTvInfo=(CTextView) findViewById(R.id.tv_um_info);
        
        findViewById(R.id.lyo_um_report_pick).setOnClickListener(clickListener);
        findViewById(R.id.btn_um_submit).setOnClickListener(clickListener);
        
        mGvImg=(GalleryView) findViewById(R.id.gv_um_img);
        
        mGvImg.setAddClickListener(addClickListener);
        mGvImg.setDeleteListener(deleteClickListener);
    }
    
    private void loadData(){
       // Fills views from the account mapping, then builds the gallery and its hint.
       AccountEntity.getEntity().getViewMapping().fillObjectToView(getContentView());
       loadImg();
    }
    
    private void loadImg() {
        mGvImg.create();
        showHint();
    }

    private void showHint() {
        // The info text is visible only while the gallery reports at least one image.
        if (mGvImg.getImgeCount() > 0) {
            mTvInfo.setVisibility(View.VISIBLE);
        } else {
            mTvInfo.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lyo_um_report_pick:
                        startFragement(new Um_Report_Pick_Fgm());
                        break;
                    case R.id.btn_um_submit:
                        // No field check or confirmation happens here; the report is sent whenever
                        // no other operation conflicts.
                        if(!hasOperateConflict()){
                            report();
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
            // Every delete is allowed; afterDelete refreshes the hint.
            return true;
        }

    };

    /** 举报 */
    private void report() {
        
        // Photo files are joined with commas and the trailing comma is dropped, then appeal/ is
        // prefixed once. For example, files a.jpg and b.jpg give appeal/a.jpg,b.jpg. With no
        // photos, null is sent.
        StringBuilder proof = new StringBuilder();
        List<PhotoEntity> imgs = mGvImg.getImgList();
        for (PhotoEntity photoEntity : imgs) {
            proof.append(photoEntity.getFile() + ",");
        }
        
        // Sends the request id, order id, account id and requester id as strings, the Secretary
        // appeal type, the picked type text, an empty string, the trimmed reason and the proof
        // string.
        NetHelper.getHelper().reportOrder(orderEntity.getRequestEntity().getId()+"",orderEntity.getId()+"" , AccountEntity.getEntity().getId()+"", orderEntity.getRequestEntity().getReqUserEntity().getId()+"", 
                Um_Order_Report.AppealType.Secretary, mTvPick.getText().toString().trim(),"", mEtReason.getText().toString().trim(), proof.length() == 0 ? null : "appeal/"+proof.substring(0, proof.length() - 1), new NetConnectionInterface.iConnectListener2() {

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

                            makeShortToast(R.string.um_report20_text3);
                            // The screen closes only after a successful report; a failure toasts
                            // and keeps the inputs.
                            finish();
                        } catch (Exception e) {
                            throwEx(e);
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        try {
                            logi("fail:" + result);
                            BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                        } catch (Exception e) {
                            throwEx(e);
                        }
                    }

                });
        
        
    }
    
    private void upload(ArrayList<String> fileArr) {
        // Paths pass through getUploadFileArr with the account id before uploading to the appeal/
        // folder. Each finished file is added to the gallery with the demand.image property base
        // prefixed for display.
        ArrayList<String> newPhotoArr = BaseUtil.getUploadFileArr(fileArr, AccountEntity.getEntity().getId() + "");
        getUploadBlock().setShowTime(2000);
        getUploadBlock().uploadToOSS("swbimg", "appeal/", newPhotoArr, new Upload_Block.UploadListener() {

            @Override
            public void onServerError(String error) {
            }

            @Override
            public void onSingleFinish(String fullPath, String fileName) {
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
                    // is only printed.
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
            // notify_create triggers loadData; NOTIFY_PICK_CHANGE stores the picked option and
            // shows its value.
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    loadData();
                    break;
                case NOTIFY_PICK_CHANGE:
                    optionEntity = (OptionEntity) notifyUpdateEntity.getObj();
                    mTvPick.setText(optionEntity.getValue());
                    break;
            }
        } catch (Exception e) {
            throwEx(e);
        }
    }
}
