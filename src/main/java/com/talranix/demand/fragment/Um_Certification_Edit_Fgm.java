/*
 * Lets the user add, edit or delete a certification record and attach photos to it. onCreate wires
 * the views in initView, then posts "notify_create" to this class, and notifyUpdate answers it by
 * calling loadData. loadData works in add mode when there is no entity or its id is 0, and in
 * modify mode otherwise, where it also locks the form if the record is being authenticated. Picked
 * or captured photos go through upload, which copies them to temp files, uploads them and appends
 * each result to the gallery. Submit validates and calls add or update, the top button calls
 * delete, and all three report to certificationListener, which refreshes the account, tells the
 * list fragment and closes the screen.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.library.activity.BaseActivity;
import com.base.library.block.Upload_Block;
import com.base.library.config.BaseConfig;
import com.base.library.fragment.Um_Photo_Option_Fgm;
import com.base.library.fragment.Um_Photo_View_Fgm;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.CertificationEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;
import entities.PhotoEntity;

import interfaces.NetConnectionInterface;

import io.CFile;

import java.util.ArrayList;
import java.util.Date;

import uicontrols.GalleryView;

import view.CButton;
import view.CEditText;
import view.CFragment;
import view.CImageView;
import view.CTextView;

public class Um_Certification_Edit_Fgm extends Um_Photo_Option_Fgm {
    /**
     * Posted to this class with a 250 ms delay when a record under authentication is opened;
     * notifyUpdate answers it by showing an info block.
     */
    public static final String NOTIFY_INFO_SHOW = "notify_info_show";

    private CEditText mEtCertification;
    private CEditText mEtName;
    private CEditText mEtNo;
    private CEditText mEtDesc;

    private CTextView mTvInfo;
    private CTextView mTvCert;
    private CTextView mTvName;
    private CTextView mTvNo;
    private CTextView mTvDesc;

    private GalleryView mGvCertification;
    private CButton    mBtnSubmit;

    /**
     * Id 0 or null means a new record; the id picks add versus update on submit and decides
     * whether delete does anything.
     */
    private CertificationEntity certEntity;

    public Um_Certification_Edit_Fgm() {

    }

    /**
     * Must be called before the queued "notify_create" is handled, because loadData reads this
     * field to choose add or modify mode.
     */
    public void setCertEntity(CertificationEntity certEntity) {
        this.certEntity = certEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_certification_add_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            // Data loading runs through notifyUpdate under this tag rather than being called here.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_certification_title));

        mEtCertification = (CEditText) findViewById(R.id.et_um_certification);
        mEtName = (CEditText) findViewById(R.id.et_um_certification_name);
        mEtNo = (CEditText) findViewById(R.id.et_um_certification_no);
        mEtDesc = (CEditText) findViewById(R.id.et_um_certification_desc);

        mTvInfo = (CTextView) findViewById(R.id.tv_um_info);
        mTvCert = (CTextView) findViewById(R.id.tv_um_certification);
        mTvName = (CTextView) findViewById(R.id.tv_um_certification_name);
        mTvNo = (CTextView) findViewById(R.id.tv_um_certification_no);
        mTvDesc = (CTextView) findViewById(R.id.tv_um_certification_desc);

        // Each text field gets a character counter with a limit of 10, or 50 for the description;
        // loadData hides these counters when the record is locked.
        BaseUtil.setEditTextCountView(mEtCertification, mTvCert, 10);
        BaseUtil.setEditTextCountView(mEtName, mTvName, 10);
        BaseUtil.setEditTextCountView(mEtNo, mTvNo, 10);
        BaseUtil.setEditTextCountView(mEtDesc, mTvDesc, 50);

        mGvCertification = (GalleryView) findViewById(R.id.gv_um_certification);
        // Add opens the photo chooser, delete refreshes the hint and an image tap opens the
        // full-screen viewer.
        mGvCertification.setAddClickListener(addClickListener);
        mGvCertification.setDeleteListener(deleteListener);
        mGvCertification.setImageClickListener(imageClickListener);

        mBtnSubmit = (CButton) findViewById(R.id.btn_um_submit);
        
        mBtnSubmit.setOnClickListener(clickListener);
        // mBtnOperate belongs to the base class and acts as the delete button here; both buttons
        // share clickListener, which switches on the view id.
        mBtnOperate.setOnClickListener(clickListener);
    }

    private void loadData() {
        // A fresh entity is created in add mode, so showHint, submit and delete can use certEntity
        // without null checks; the operate button is blanked.
        if (certEntity == null || certEntity.getId() == 0) { // 添加
            certEntity = new CertificationEntity();

            mBtnSubmit.setText(R.string.common_add);
            mBtnOperate.setText("");
        } else { // 修改
            mBtnSubmit.setText(R.string.common_modify);
            mBtnOperate.setText(R.string.common_del);

            // While authenticating, the fields and gallery become read-only and the counters, hint
            // and submit button are hidden; the info popup follows 250 ms later.
            if (certEntity.isAuthing()) {
                mEtCertification.setEnabled(false);
                mEtName.setEnabled(false);
                mEtNo.setEnabled(false);
                mEtDesc.setEnabled(false);

                mTvCert.setVisibility(View.GONE);
                mTvName.setVisibility(View.GONE);
                mTvNo.setVisibility(View.GONE);
                mTvDesc.setVisibility(View.GONE);
                mTvInfo.setVisibility(View.GONE);
                mBtnSubmit.setVisibility(View.GONE);

                mGvCertification.setAddMode(false);
                mGvCertification.setDeleteAble(false);

                sendNotifyUpdate(getClass(), NOTIFY_INFO_SHOW, 250L);
            }

            // Copies the stored values into the form through the entity's view mapping, which is
            // only done for an existing record.
            certEntity.getViewMapping().fillObjectToView(getContentView());
        }

        // In add mode this list belongs to the new empty entity, so the gallery starts empty;
        // create() must follow to build it.
        mGvCertification.setImgList(certEntity.getImgList());
        mGvCertification.create();

        showHint();
    }

    // 验证提交数据
    private boolean isParamsCorrect() {
        // Fields are checked in form order and the first empty one shows its toast and stops the
        // check, so one message appears per tap; trim makes whitespace-only input count as empty,
        // and at least one photo is required.
        boolean correct = false;

        if (TextUtils.isEmpty(mEtCertification.getText().toString().trim())) {
            makeShortToast(R.string.um_certification_text7);
        } else if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            makeShortToast(R.string.um_certification_text8);
        } else if (TextUtils.isEmpty(mEtNo.getText().toString().trim())) {
            makeShortToast(R.string.um_certification_text9);
        } else if (TextUtils.isEmpty(mEtDesc.getText().toString().trim())) {
            makeShortToast(R.string.um_certification_text10);
        } else if (mGvCertification.getImgeCount() == 0) {
            makeShortToast(R.string.um_certification_text12);
        } else {
            correct = true;
        }

        return correct;
    }

    // 添加认证
    private void add() {
        // The five photo slots take gallery positions 0 to 4 and are null past the image count, so
        // with 2 photos files 0 and 1 are sent followed by three nulls; a sixth photo would not be
        // sent.
        NetHelper.getHelper().addCertification(AccountEntity.getEntity().getId() + "", // 帐户Id
                mEtCertification.getText().toString().trim(), // 证书名称
                mEtNo.getText().toString().trim(), // 证书号
                mEtName.getText().toString().trim(), // 发证机构
                mEtDesc.getText().toString().trim(), // 技能简介
                (mGvCertification.getImgeCount() > 0 ? mGvCertification.getPhotoEntity(0).getFile() : null), // 照片
                (mGvCertification.getImgeCount() > 1 ? mGvCertification.getPhotoEntity(1).getFile() : null), // 照片
                (mGvCertification.getImgeCount() > 2 ? mGvCertification.getPhotoEntity(2).getFile() : null), // 照片
                (mGvCertification.getImgeCount() > 3 ? mGvCertification.getPhotoEntity(3).getFile() : null), // 照片
                (mGvCertification.getImgeCount() > 4 ? mGvCertification.getPhotoEntity(4).getFile() : null), // 照片
                certificationListener);
    }

    // 修改
    private void update() {
        // Same arguments as add, but sent through the existing entity, so its own record is the
        // one changed.
        certEntity.update(AccountEntity.getEntity().getId() + "", // 帐户Id
                mEtCertification.getText().toString().trim(), // 证书名称
                mEtNo.getText().toString().trim(), // 证书号
                mEtName.getText().toString().trim(), // 发证机构
                mEtDesc.getText().toString().trim(), // 技能简介
                (mGvCertification.getImgeCount() > 0 ? mGvCertification.getPhotoEntity(0).getFile() : null), // 照片
                (mGvCertification.getImgeCount() > 1 ? mGvCertification.getPhotoEntity(1).getFile() : null), // 照片
                (mGvCertification.getImgeCount() > 2 ? mGvCertification.getPhotoEntity(2).getFile() : null), // 照片
                (mGvCertification.getImgeCount() > 3 ? mGvCertification.getPhotoEntity(3).getFile() : null), // 照片
                (mGvCertification.getImgeCount() > 4 ? mGvCertification.getPhotoEntity(4).getFile() : null), // 照片
                certificationListener);
    }

    // 删除
    private void delete() {
        // An entity with id 0 has no stored record, so the button does nothing in add mode.
        if (certEntity.getId() != 0) {
            certEntity.delete(AccountEntity.getEntity().getId() + "", // 帐户Id
                    certificationListener);
        }
    }

    // 添加图片
    private void upload(ArrayList<String> fileArr) {
        // Temp names are the account id, a dash and the current milliseconds plus the index, e.g.
        // account 7 at time T gives "7-T" and "7-(T+1)" for two picks, keeping each copy's name
        // distinct within one batch.
        long time = new Date().getTime();
        ArrayList<String> newPhotoArr = new ArrayList<>();

        for (int i = 0; i < fileArr.size(); i++) {
            String uploadFile = (AccountEntity.getEntity().getId() + "-" + (i + time));
            String uploadFilePath = BaseConfig.SD_TALRANIX_TEMP + uploadFile;
            CFile file = new CFile(fileArr.get(i));
            // Only files that were copied are uploaded; a failed copy is dropped without a
            // message.
            if (file.copy(uploadFilePath)) {
                newPhotoArr.add(uploadFilePath);
            }
        }

        getUploadBlock().setShowTime(2000L);
        // Copies go up under the "cert/" prefix; each finished file is appended to the gallery as
        // it completes, and the final callback rebuilds the view.
        getUploadBlock().uploadToOSS("swbimg",
                "cert/",
                newPhotoArr,
                new Upload_Block.UploadListener() {


                    @Override
                    public void onSingleFinish(String result,String filePath) {
                        // The result string forms the photo's URI when joined to a fixed image
                        // base address, and it is also kept as the entity's second value.
                        mGvCertification.add(new PhotoEntity("http://img.photos.example/" + result, result));
                    }

                    @Override
                    public void onAllFinish(boolean isCancel) {
                        try {
                            // The gallery is rebuilt once after the whole batch, even when it was
                            // cancelled, and the hint is refreshed; errors here are only printed.
                            mGvCertification.create();
                            showHint();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetError() {
                    }

                    @Override
                    public void onServerError(String error) {
                    }

                    @Override
                    public void onProgress(float percent) {

                    }
                });
    }

    private void showHint() {
        // The hint shows only for an editable record with at least one image; a locked record
        // never shows it.
        if (certEntity.isAuthing()) {
            mTvInfo.setVisibility(View.GONE);
        } else {
            if (mGvCertification.getImgeCount() > 0) {
                mTvInfo.setVisibility(View.VISIBLE);
            } else {
                mTvInfo.setVisibility(View.GONE);
            }
        }
    }

    // 打开照片
    private void openPhoto(int position) {
        // Ignored while another operation is running or when the gallery has no images.
        if (!hasOperateConflict() && mGvCertification.getImgList().size() != 0) {
            ArrayList<String> list = new ArrayList<>();
            for (PhotoEntity entity : mGvCertification.getImgList()) {
                list.add(entity.getUri());
            }

            // While the image count is at or below getMaxLimit the tap position is one ahead of
            // the image index, so with 2 images and a limit of 5 a tap at position 1 opens index
            // 0; above the limit positions map directly.
            int realPosition = position;
            if (mGvCertification.getImgeCount() <= mGvCertification.getMaxLimit()) {
                realPosition--; // 图片数未超过上限时点击位置减一
            }

            Um_Photo_View_Fgm fgm = new Um_Photo_View_Fgm();
            fgm.setPreviewList(list);
            fgm.setType(Um_Photo_View_Fgm.Type.Url);
            fgm.setIndex(realPosition);
            fgm.setIsShowDot(true);

            startFragement(fgm);
        }
    }

    @Override
    public void finish() {
        // A locked record closes at once; any other asks for confirmation, even in add mode with
        // nothing typed.
        if (certEntity != null && certEntity.isAuthing()) {
            super.finish();
        } else {
            BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.um_certification_text13), null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the base finish directly, because calling finish() here would bring up
                    // the prompt again.
                    Um_Certification_Edit_Fgm.super.finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getConfirmBlock().hide();
                    // The back handler is registered again, so the next back press runs this
                    // confirmation once more.
                    setBackPress();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Installed on every resume so back presses go through finish and its prompt instead of
        // closing straight away.
        setBackPress();
    }

    private void setBackPress() {
        setBackPressedListener(new BaseActivity.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                finish();
            }
        });
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);

        try {
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    loadData();
                    break;

                case NOTIFY_INFO_SHOW:
                    BaseUtil.setInfoBlock(getInfoBlock(), getActivity(), "", getString(R.string.um_certification_text15),
                            true,
                            null);
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    ///////////////////////////////////////////
    /// Listener
    ///////////////////////////////////////////

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_um_submit:
                        // Submit runs only when no other operation is running and validation
                        // passes; the entity's id then selects add or update.
                        if (hasOperateConflict() == false && isParamsCorrect()) {
                            if (certEntity.getId() == 0) { // id为0则是添加
                                add();
                            } else {
                                update();
                            }
                        }
                        break;

                    case R.id.btn_top_operate:
                        if (hasOperateConflict() == false) {
                            delete();
                        }
                        break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    // 认证网络回调监听
    private NetConnectionInterface.iConnectListener2 certificationListener = new NetConnectionInterface.iConnectListener2() {
        @Override
        public void onStart() {
            // Shows the loading state for add, update and delete alike, since all three share this
            // listener.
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

                //更新帐户数据
                AccountEntity.updateEntity(result);

                // The list fragment is told to rebuild from the refreshed account; super.finish
                // then closes this screen without the leave prompt.
                CFragment.sendNotifyUpdate(Um_Certification_List_Fgm.class, Um_Certification_List_Fgm.NOTIFY_CERTIFICATION_CHANGE, certEntity);

                Um_Certification_Edit_Fgm.super.finish();
            } catch (Exception ex) {
                throwEx(ex);
            }
        }

        @Override
        public void onFail(String result) {
            try {
                logi("fail:" + result);

                // On failure the screen stays open with the form as it was, so the user can retry.
                BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    // 图片点击
    private GalleryView.ImageClickListener imageClickListener = new GalleryView.ImageClickListener() {
        @Override
        public void onClick(CImageView ivImg, int position) {
            openPhoto(position);
        }
    };

    // 图片删除
    private GalleryView.DeleteListener deleteListener = new GalleryView.DeleteListener() {
        @Override
        public boolean beforeDelete(int position, PhotoEntity entity) {
            // Every delete is allowed.
            return true;
        }

        @Override
        public void afterDelete(int position, PhotoEntity entity) {
            showHint();
        }
    };

    // 添加(图片)
    private GalleryView.AddClickListener addClickListener = new GalleryView.AddClickListener() {
        @Override
        public void onClick() {
            try {
                if (hasOperateConflict() == false) {
                    showPhotoOption();

                    // A captured photo arrives as one path and is wrapped in a one-item list so it
                    // takes the same upload path as picked photos.
                    setTakePhgotoResultCallback(new Um_Photo_Option_Fgm.TakePhotoCallback() {
                        @Override
                        public void onSuccess(String photoPath) {
                            try {
                                ArrayList<String> paths = new ArrayList<String>();
                                paths.add(photoPath);
                                upload(paths);
                            } catch (Exception ex) {
                                throwEx(ex);
                            }
                        }
                    });

                    // The chooser limit is getMaxLimit minus size plus one, e.g. a limit of 5 with
                    // size 2 allows 4; an empty selection skips the upload.
                    setChoicePhotoCallbackListener(new ChoicePhotoCallbackListener(new Um_Photo_Option_Fgm.ChoicePhotoCallback() {
                                                                                       @Override
                                                                                       public void onSuccess(ArrayList<String> fileArr) {
                                                                                           try {
                                                                                               if (fileArr.size() != 0) {
                                                                                                   upload(fileArr);
                                                                                               }
                                                                                           } catch (Exception ex) {
                                                                                               throwEx(ex);
                                                                                           }
                                                                                       }

                                                                                       @Override
                                                                                       public void onCancel() {
                                                                                           logi("cancel");
                                                                                       }
                                                                                   },
                                    mGvCertification.getMaxLimit() - mGvCertification.size() + 1)
                    );
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };
}
