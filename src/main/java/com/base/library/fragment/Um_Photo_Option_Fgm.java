/*
 * Shows an option panel with take, choose and cancel buttons, and turns the user's choice into
 * image file paths. Take launches the system camera into a timestamped file under DCIM/Camera.
 * Choose asks for read-storage permission, then opens Um_Photo_Choice_Fgm for a result, capped by
 * the listener's file limit. When setCut has given both output sizes above zero, each result is
 * routed through the system crop activity, and gallery picks are cropped one after another. The
 * flow's state lives in shared fields (mode, mCurrentPhotoFile, imageUri, fileArr, cutFileArr), so
 * setCut and setAspect must be called before a capture starts.
 */
package com.base.library.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.base.library.R;
import com.base.library.application.BaseApplication;
import com.base.library.config.BaseConfig;

import io.CFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import utils.ImageUtil;

import view.CButton;
import view.CFragment;

public class Um_Photo_Option_Fgm extends BaseFragment {
    /**
     * Request codes that let onActivityResult tell a camera result from a crop result; the gallery
     * chooser uses the literal 12000 instead.
     */
    private static final int TAKE_PHOTO_REQUESTCODE = 10000; //拍照的请求码
    private static final int CUT_PHOTO_REQUESTCODE = 20000;
    private View mVwRoot;
    private CButton mBtnTake;
    private CButton mBtnChoice;
    private CButton mBtnCancel;
    /**
     * Written by startCamera and read again when the camera returns, and also when a camera crop
     * returns, to reuse its file name.
     */
    private CFile mCurrentPhotoFile;
    /**
     * Crop output target, set by doCut and decoded back into a bitmap when the crop activity
     * returns.
     */
    private Uri imageUri = null;
    private final File PHOTO_DIR = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera");
    /**
     * Zero output sizes mean no cropping, because every crop branch requires both scaleX and
     * scaleY to be above zero; the aspect ratio defaults to 1:1.
     */
    private int scaleX = 0, scaleY = 0, aspectX = 1, aspectY = 1;
    private TakePhotoCallback resultCallback;
    /**
     * fileArr works as a queue of picked paths waiting to be cropped, with index 0 being the image
     * currently in the crop activity; cutFileArr collects the crop outputs in the same order.
     */
    private ArrayList<String> fileArr = new ArrayList<>();
    private ArrayList<String> cutFileArr = new ArrayList<>();
    private boolean isShow = false;
    /**
     * Default listener with empty callbacks and a limit of 1, so the gallery flow runs even if
     * setChoicePhotoCallbackListener is never called.
     */
    private ChoicePhotoCallbackListener choicePhotoCallbackListener = new ChoicePhotoCallbackListener(new ChoicePhotoCallback() {
        @Override
        public void onSuccess(ArrayList<String> photoArr) {

        }

        @Override
        public void onCancel() {

        }
    }, 1);
    /**
     * Decides which branch a returning crop result follows, because camera crops and gallery crops
     * are saved and reported differently.
     */
    private Mode mode = Mode.TakePhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initView();
        } catch (Exception e) {
            throwEx(e);
        }
    }

    private void initView() {
        mVwRoot = findViewById(R.id.um_photo_option);

        if (mVwRoot != null) {
            //这个控件点击的话什么都不做。
            mVwRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
            });

            mBtnTake = (CButton) mVwRoot.findViewById(R.id.btn_um_photo_option_take);
            mBtnChoice = (CButton) mVwRoot.findViewById(R.id.btn_um_photo_option_choice);
            mBtnCancel = (CButton) mVwRoot.findViewById(R.id.btn_um_common_cancel);
            mBtnCancel.setOnClickListener(mBtnCancelClickListener);
            mBtnChoice.setOnClickListener(mBtnChoiceClickListener);
            mBtnTake.setOnClickListener(mBtnTakeClickListener);
        }
    }

    /**
     * 打开图库选择
     */
    protected void openGallery() {
        setStartingFragment(true);
        hidePhotoOption();
        mode = Mode.Gallery;
        // Replacing both lists starts a fresh batch, so paths from an earlier pick are not cut or
        // returned again.
        fileArr = new ArrayList<>();
        cutFileArr = new ArrayList<>();
        Fragment fgm = new Um_Photo_Choice_Fgm();
        Bundle bundle = new Bundle();
        // The chooser receives the listener's limit as "photocount", which caps how many paths
        // come back.
        bundle.putInt("photocount", choicePhotoCallbackListener.getFileLimit());
        fgm.setArguments(bundle);
        // The request code 12000 must match the check in onFragmentResult, or the chosen paths are
        // ignored.
        startFragementForResult(fgm, 12000);

        hidePhotoOption();
    }

    protected void showPhotoOption() {
        if (mVwRoot != null) {
            isShow = true;
            setStartingFragment(false);
            mVwRoot.setVisibility(View.VISIBLE);
        }
    }

    protected void hidePhotoOption() {
        if (mVwRoot != null) {
            isShow = false;
            mVwRoot.setVisibility(View.GONE);
        }
    }

    public boolean isPhotoOptionShow() {
        return isShow;
    }

    /**
     * 启动系统相机进行拍照
     */
    private void startCamera() {
        hidePhotoOption();

        // Creates DCIM/Camera if it is missing, so the camera has a directory to write the new
        // file into.
        if (!PHOTO_DIR.exists()) {
            PHOTO_DIR.mkdirs();
        }
        mode = Mode.TakePhoto;
        // The name is the current time in milliseconds plus ".jpg", so each shot gets its own
        // file.
        mCurrentPhotoFile = new CFile(PHOTO_DIR, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to this file; the result
        // intent's data is therefore never read for a camera shot.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
        startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Activity activity = getActivity();
            // Any result other than RESULT_OK, such as the user backing out, is dropped without
            // calling a callback.
            if (resultCode == activity.RESULT_OK) {
                switch (requestCode) {
                    case TAKE_PHOTO_REQUESTCODE:
                        // The crop runs only when both sizes are positive: setCut(200) crops to
                        // 200x200, while setCut(0) or no setCut returns the raw shot path.
                        if (scaleX > 0 && scaleY > 0) {
                            doCut(Uri.parse("file://" + mCurrentPhotoFile.getAbsolutePath()));
                        } else {
                            if (resultCallback != null) {
                                resultCallback.onSuccess(mCurrentPhotoFile.getAbsolutePath());
                            }
                        }
                        break;
                    case CUT_PHOTO_REQUESTCODE:
                        if (data != null) {
                            if (mode == Mode.TakePhoto) {
                                // A camera crop is saved under the temp directory using the shot's
                                // own name, and the callback fires only if decoding and writing
                                // both succeed.
                                String fileName = mCurrentPhotoFile.getName();
                                // A camera crop is saved under BaseConfig.SD_TALRANIX_TEMP with the
                                // same file name as the shot.
                                CFile f = new CFile(BaseConfig.SD_TALRANIX_TEMP + fileName);
                                if (imageUri != null && ImageUtil.bitmapToFile(decodeUriAsBitmap(imageUri), f)) {
                                    if (resultCallback != null) {
                                        resultCallback.onSuccess(f.getAbsolutePath());
                                    }
                                }
                            } else if (mode == Mode.Gallery) {
                                // A gallery crop is written to PHOTO_DIR as a dot-prefixed name
                                // made from the current time in milliseconds, with no extension.
                                CFile f = new CFile(PHOTO_DIR, "." + System.currentTimeMillis());
                                if (imageUri != null && ImageUtil.bitmapToFile(decodeUriAsBitmap(imageUri), f)) {
                                    cutFileArr.add(f.getAbsolutePath());
                                    // Drops the head path that was just cropped, then either crops
                                    // the next one or reports the whole batch. For example, three
                                    // picks lead to three crop rounds, followed by one onSuccess
                                    // call with three paths.
                                    fileArr.remove(0);
                                    if (fileArr.size() > 0) {
                                        doCut(Uri.parse("file://" + fileArr.get(0)));
                                    } else {
                                        if (choicePhotoCallbackListener != null) {
                                            choicePhotoCallbackListener.getChoicePhotoCallback().onSuccess(cutFileArr);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            throwEx(e);
        }
    }

    /**
     * Reads the image through the application's content resolver. It returns null if the stream
     * cannot be opened, or whatever BitmapFactory yields, which is null for undecodable data. The
     * stream is closed in every case.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = BaseApplication.getGolbalContext().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 裁剪图片
     */
    private void doCut(Uri uri) {
        // Each crop gets a fresh output path built by BaseConfig.getHeadPath from the current time
        // in milliseconds.
        imageUri = Uri.fromFile(new CFile(BaseConfig.getHeadPath(System.currentTimeMillis() + "")));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// uri是要裁剪的图片Uri
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);// 裁剪框比例
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", scaleX);// 输出图片大小
        intent.putExtra("outputY", scaleY);
        // return-data false combined with EXTRA_OUTPUT makes the crop activity write to imageUri
        // instead of returning a bitmap in the intent, which is why onActivityResult decodes
        // imageUri.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CUT_PHOTO_REQUESTCODE);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onFragmentResult(int requestCode, CFragment.Result resultCanel, Bundle data) {
        super.onFragmentResult(requestCode, resultCanel, data);

        try {
            //取消
            if (resultCanel == CFragment.Result.RESULT_CANCEL && requestCode == 12000) {
                choicePhotoCallbackListener.getChoicePhotoCallback().onCancel();
                return;
            }

            // Only an OK result that carries "photo_paths" is handled; that list replaces fileArr
            // and becomes the crop queue.
            if (resultCanel == CFragment.Result.RESULT_OK && requestCode == 12000 && data.containsKey("photo_paths")) {
                fileArr = data.getStringArrayList("photo_paths");

                if (scaleX > 0 && scaleY > 0) {
                    // Cropping starts at index 0, and onActivityResult moves through the rest of
                    // the queue.
                    doCut(Uri.parse("file://" + fileArr.get(0)));
                } else {
                    if (choicePhotoCallbackListener != null) {
                        choicePhotoCallbackListener.getChoicePhotoCallback().onSuccess(fileArr);
                    }
                }
            }
        } catch (Exception e) {
            throwEx(e);
        }
    }

    public void setTakePhgotoResultCallback(TakePhotoCallback callback) {
        this.resultCallback = callback;
    }

    public void setChoicePhotoCallbackListener(ChoicePhotoCallbackListener listener) {
        this.choicePhotoCallbackListener = listener;
    }

    private View.OnClickListener mBtnTakeClickListener = new View.OnClickListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            try {
                // A pending conflicting operation makes the tap do nothing.
                if (hasOperateConflict()) {
                    return;
                }
                setStartingFragment(true);
                startCamera();
                hidePhotoOption();
            } catch (Exception e) {
                throwEx(e);
            }
        }
    };

    private View.OnClickListener mBtnChoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (hasOperateConflict()) {
                    return;
                }
                // The gallery opens when the permission is granted, or on API levels below 23,
                // which have no runtime permissions; otherwise a toast is shown.
                checkRequestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0, new CFragment.OnRequestPermissionsResultListener() {
                    @Override
                    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                        if ((permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) || Build.VERSION.SDK_INT < 23) {
                            openGallery();
                        } else {
                            makeShortToast(R.string.str_permission_text1);
                        }
                    }
                });
                // The panel is hidden right away, whatever the permission outcome.
                hidePhotoOption();
            } catch (Exception e) {
                throwEx(e);
            }
        }
    };

    private View.OnClickListener mBtnCancelClickListener = new View.OnClickListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            try {
                if (hasOperateConflict()) {
                    return;
                }
                setStartingFragment(false);
                hidePhotoOption();
            } catch (Exception e) {
                throwEx(e);
            }
        }
    };

    /**
     * Sets the crop output size in pixels; both values must be above zero for any crop to happen.
     */
    protected void setCut(int scaleX, int scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Square shortcut, so setCut(300) gives a 300x300 output.
     */
    protected void setCut(int scale) {
        setCut(scale, scale);
    }

    /**
     * Passed to the crop activity as the crop frame ratio; it has no effect when cropping is off.
     */
    protected void setAspect(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public interface TakePhotoCallback {
        void onSuccess(String path);
    }

    public interface ChoicePhotoCallback {
        void onSuccess(ArrayList<String> photoArr);

        void onCancel();
    }

    /**
     * Pairs the choice callback with the maximum number of files to pick. Because it is an inner
     * class, building one needs an instance of this fragment.
     */
    public class ChoicePhotoCallbackListener {
        private int fileLimit = 1;
        private ChoicePhotoCallback choicePhotoCallback;

        public ChoicePhotoCallbackListener(ChoicePhotoCallback choicePhotoCallback, int fileLimit) {
            this.choicePhotoCallback = choicePhotoCallback;
            this.fileLimit = fileLimit;
        }

        public ChoicePhotoCallback getChoicePhotoCallback() {
            return choicePhotoCallback;
        }

        public int getFileLimit() {
            return fileLimit;
        }
    }

    private enum Mode {
        TakePhoto,
        Gallery
    }
}
