/*
 * Lets the user take or pick a head photo, uploads it to OSS and then saves the new avatar path on
 * the account. Tapping the head image opens the photo options inherited from Um_Photo_Option_Fgm
 * and registers two callbacks. A camera result is uploaded only if ImageUtil.hasFace finds a face,
 * while an album pick is uploaded directly. upload copies the file to a temporary name built from
 * the account id, sends it under "head/", and on completion calls updatePersonalInfo. Outcomes
 * come back through photoHandler: message 1 notifies three fragments and closes this one, and
 * message 0 shows a network error toast.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.base.library.block.Upload_Block;
import com.base.library.config.BaseConfig;
import com.base.library.fragment.Um_Photo_Option_Fgm;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface;

import io.CFile;

import java.util.ArrayList;

import utils.ImageUtil;

import view.CFragment;
import view.CImageView;

/**
 * 上传头像界面
 */
public class Um_Head_Upload_Fgm extends Um_Photo_Option_Fgm {
    private CImageView mIvHead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_head_upload_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_photo_upload_title));

        mIvHead = (CImageView) findViewById(R.id.iv_um_head);
        mIvHead.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                switch (id) {
                    case R.id.iv_um_head: {
                        closeSoftInput();
                        // The crop size and both callbacks are set again on every tap, so each tap
                        // replaces the callbacks registered by the previous one.
                        setCut(640);
                        showPhotoOption();
                        //裁切后上传图片,开启人脸识别
                        setTakePhgotoResultCallback(new TakePhotoCallback() {
                            @Override
                            public void onSuccess(String photoPath) {
                                try {
                                    // A photo with no detected face is dropped with a toast and
                                    // never uploaded.
                                    if (!ImageUtil.hasFace(photoPath,1)) {
                                        makeShortToast(R.string.um_personal_info_text30);
                                    } else {
                                        upload(photoPath);
                                    }
                                } catch (Exception ex) {
                                    throwEx(ex);
                                }
                            }
                        });
                        //相册
                        setChoicePhotoCallbackListener(new ChoicePhotoCallbackListener(new ChoicePhotoCallback() {
                            @Override
                            public void onSuccess(ArrayList<String> fileArr) {
                                try {
                                    // An empty selection uploads nothing. When several paths come
                                    // back, only the first is used.
                                    if (fileArr.size() != 0) {
                                        upload(fileArr.get(0));
                                    }
                                } catch (Exception ex) {
                                    throwEx(ex);
                                }

                            }

                            @Override
                            public void onCancel() {
                                logi("cancel");
                            }
                        }, 1));

                        break;
                    }
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };


    private void upload(final String filePath) {
        //上传图片,并修改个人信息
        CFile file = new CFile(filePath);
        // The extension is the last dot-separated part of the name: "a.b.png" gives ".png". A name
        // with no dot splits into a single element and keeps the ".jpg" default.
        String[] filename = file.getName().split("\\.");
        String postfix = ".jpg";
        if (filename.length > 1) {
            postfix = "." + filename[filename.length - 1];
        }

        //上传文件
        String uploadFile = BaseConfig.generateOssFileName(AccountEntity.getEntity().getId()
                + "") + postfix;
        // The upload sends this local copy. avatar is the "head/" prefix that uploadToOSS also
        // receives, joined with the same generated name, and it is the value later saved on the
        // profile.
        final String uploadFilePath = BaseConfig.SD_TALRANIX_TEMP + uploadFile;
        //要修改的 头像 url
        final String avatar = "head/" + uploadFile;

        // If the copy fails, nothing is uploaded and the user sees no message.
        if (file.copy(uploadFilePath)) {
            ArrayList<String> fileArr = new ArrayList<>();
            fileArr.add(uploadFilePath);
            getUploadBlock().setShowTime(2000);
            getUploadBlock().uploadToOSS("swbimg", "head/", fileArr, new Upload_Block.UploadListener() {
                @Override
                public void onNetError() {
                    // Network and server errors both post message 0, so the toast is shown from
                    // photoHandler's thread.
                    photoHandler.sendEmptyMessage(0);
                }

                @Override
                public void onProgress(float size) {

                }

                @Override
                public void onSingleFinish(String netPath, String localPath) {
                    logi(netPath);
                }

                @Override
                public void onServerError(String key) {
                    photoHandler.sendEmptyMessage(0);
                }

                @Override
                public void onAllFinish(boolean isCancel) {

                    // The profile update runs only when the upload was not cancelled.
                    if (isCancel) {
                        return;
                    }
                    // updatePersonalInfo receives the field name and value as a pair array.
                    String[] nameValues = new String[]{"avatar", avatar};
                    NetHelper.getHelper().updatePersonalInfo(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener() {

                        @Override
                        public void onSuccess(String result) {
                            // Message 1 is posted only when updateEntity accepts the response.
                            // Otherwise the screen stays open with no message.
                            if (AccountEntity.updateEntity(result)) {
                                photoHandler.sendEmptyMessage(1);
                            }
                        }

                        @Override
                        public void onFail(String result) {
                            try{
                                // A failed profile update turns off the loading indicator and
                                // shows the network error toast built from the response.
                                setLoadingNet(false);
                                BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                            }catch (Exception ex){
                                throwEx(ex);
                            }
                        }
                    }, nameValues);
                }
            });
        }

    }
    /**
     * A Handler built without a Looper is bound to the thread that constructs the fragment, and
     * every upload outcome reaches the UI through it.
     */
    private Handler photoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1: {
                        //发送更新头像通知
                        CFragment.sendNotifyUpdate(Um_Register_Complete_Fgm.class, "notify_head_update");
                        CFragment.sendNotifyUpdate(Um_MyDetail_Fgm.class, "notify_head_update");
                        CFragment.sendNotifyUpdate(Um_Home_Request_List_Fgm.class, "notify_head_update");
                        finish();
                        break;
                    }
                    case 0: {
                        makeShortToast(R.string.common_network_error);
                        break;
                    }
                }
            } catch (Exception e) {
                throwEx(e);
            }
        }
    };
}
