/*
 * Shows a camera scanner for QR codes and sends the decoded text and image to a result receiver,
 * then closes the screen. onCreate sets the layout, lets the parent set up, then builds the view:
 * a CaptureView and an orange hint text are added to the layout container at run time. Scanning
 * runs between onResume and onPause. onDestroy releases the capture view before the parent tears
 * down.
 */
package com.base.library.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.library.R;
import com.google.zxing.Result;

import java.util.ArrayList;

import obj.CustomAttrs;

import qrcode.CaptureView;

import view.CFragment;
import view.CTextView;

public class Um_QRCode_Fgm extends Um_Photo_Option_Fgm {
    private CaptureView captureView;
    private RelativeLayout mLyoQrCode;

    /**
     * Read once in initView, so setTitleStr must be called before onCreate to take effect; until
     * then the title is empty.
     */
    private String titleStr = "";

    /** 设置标题
     *
     * @param titleStr*/
    public void setTitleStr(String titleStr){
        this.titleStr = titleStr;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The layout is assigned before super.onCreate, and initView runs after both, so
        // findViewById can find lyo_um_qrcode.
        setContentView(R.layout.um_qrcode_fgm);
        super.onCreate(bundle);
        try {
            initView();
        }catch (Exception e){
            throwEx(e);
        }
    }

    private void initView(){
        setTitle(titleStr);
        setChoicePhotoCallbackListener(new ChoicePhotoCallbackListener(new ChoicePhotoCallback() {
            @Override
            public void onSuccess(ArrayList<String> filePathArr) {
                if(filePathArr == null || filePathArr.size() == 0){
                    return;
                }
            }

            @Override
            public void onCancel() {
                logi("cancel");
            }
        }, 1));


        mLyoQrCode = (RelativeLayout) findViewById(R.id.lyo_um_qrcode);
        // The capture view is built in code rather than the layout and fills the container before
        // the hint is added over it.
        captureView =  new CaptureView(getActivity()){
            @Override
            protected void onCaptureResult(com.google.zxing.Result result, Bitmap barcode) {
                try {
                    // The decoded text is passed on as it is, letter case included.
                    String resultStr = result.getText();

                    // Receivers get the text at index 0 and the bitmap at index 1, so this order
                    // is part of the contract with them.
                    Object[] objArr = new Object[]{resultStr, barcode};
                    // The notify step is skipped when no result class is set, but finish still
                    // runs, so a scan always closes the screen.
                    if(getResultClass() != null){
                        CFragment.sendNotifyUpdate(getResultClass(), getResultTag(), objArr);
                    }

                    finish();
                }catch (Exception e){
                    throwEx(e);
                }
            }
        };
        mLyoQrCode.addView(captureView);

        CTextView tvHint = new CTextView(getActivity());
        tvHint.setText(getString(R.string.um_qrcode_text1));
        tvHint.setTextSize(16f);
        tvHint.setTextColorResource(R.color.um_color_ff8400);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, mLyoQrCode.getId());
        // The hint sits 60% of the screen height from the top, e.g. 1200 px down on a 2000 px tall
        // screen.
        layoutParams.setMargins(0, (int)(CustomAttrs.getScreenHeight() * 0.6), 0, 0);
        mLyoQrCode.addView(tvHint, layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Started on every resume, so scanning restarts after the screen comes back to the
            // front.
            captureView.startCapture();
        }catch (Exception e){
            throwEx(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            captureView.pause();
        }catch (Exception e){
            throwEx(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Destroyed before super.onDestroy so the capture view is released while the fragment
            // is still intact.
            captureView.destroy();
        }catch (Exception e){
            throwEx(e);
        }
        super.onDestroy();
    }

    private View.OnClickListener mTvRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Returns without opening the gallery when hasOperateConflict reports a clash.
                if(hasOperateConflict()){
                    return;
                }

                openGallery();
            }catch (Exception e){
                throwEx(e);
            }
        }
    };
}
