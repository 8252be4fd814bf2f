/*
 * A text field with left, right and clear buttons, where the clear button empties the field. The
 * clear button's visibility follows the text length, but only while clearing is enabled. Every
 * text change is also forwarded to an optional OnTextChangedListener, and the field and side
 * buttons are exposed for callers to configure.
 */
package com.base.library.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.base.library.R;

import view.CButton;
import view.CEditText;
import view.CRelativeLayout;

public class InputView extends CRelativeLayout {

    public InputView(Context context) {
        super(context);

        initView(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private CEditText mEt;
    private CButton mBtnLeft;
    private CButton mBtnRight;
    private CButton mBtnDispel;

    /**
     * Off by default, so the clear button is set GONE on the first text change unless showClear
     * was called.
     */
    private boolean mShowClear = false;

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.um_inputview, null);

        mBtnLeft = (CButton) view.findViewById(R.id.btn_inputview_left);
        mBtnDispel = (CButton) view.findViewById(R.id.btn_inputview_clear);
        mBtnRight = (CButton) view.findViewById(R.id.btn_inputview_right);
        mEt = (CEditText) view.findViewById(R.id.et_inputview);

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Checked only when the text changes, so showClear and hideClear take effect on
                // the next edit, not immediately. With clearing on, empty text makes the button
                // INVISIBLE, which keeps its space, rather than GONE.
                if (mShowClear) {
                    if (s.length() > 0) {
                        mBtnDispel.setVisibility(VISIBLE);
                    } else {
                        mBtnDispel.setVisibility(INVISIBLE);
                    }
                } else {
                    mBtnDispel.setVisibility(GONE);
                }

                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBtnDispel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged again, which hides the clear button and
                // passes the empty text to the listener.
                mEt.setText("");
            }
        });


        addView(view);
    }


    public void hideClear() {
        this.mShowClear = false;
    }

    public void showClear() {
        this.mShowClear = true;
    }


    private OnTextChangedListener onTextChangedListener;

    /**
     * Receives the same arguments as TextWatcher.onTextChanged, after the clear button's
     * visibility has been updated.
     */
    public interface OnTextChangedListener {
        public void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public CEditText getEditText() {
        return mEt;
    }


    public CButton getButtonLeft() {
        return mBtnLeft;
    }

    public CButton getButtonRight() {
        return mBtnRight;
    }
}
