/*
 * Builds the confirm block on a root that holds the three views named in its constructor, starting
 * hidden.
 */
package com.base.library.block;

import android.content.Context;
import android.view.View;

import com.base.library.R;

import view.CButton;
import view.CTextView;

/**
 * Message with sure and cancel buttons (layout block_confirm). Both buttons hide the block until a
 * caller gives them its own handler.
 */
public class Confirm_Block extends BaseBlock {
    private CTextView mTvMessage;
    private CButton mBtnSure;
    private CButton mBtnCancel;

    public Confirm_Block(Context context, View root) {
        this.context = context;
        this.mVwRoot = root;
        // Hidden at creation, so the block appears only on show.
        mVwRoot.setVisibility(View.GONE);
        mTvMessage = (CTextView) root.findViewById(R.id.tv_block_message);
        mBtnSure = (CButton) root.findViewById(R.id.btn_block_sure);
        mBtnCancel = (CButton) root.findViewById(R.id.btn_block_cancel);
        View.OnClickListener hide = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        };
        // One shared listener for both buttons; a caller's setOnClickListener on either button
        // replaces it.
        mBtnSure.setOnClickListener(hide);
        mBtnCancel.setOnClickListener(hide);
    }

    public CTextView getTvMessage() {
        return mTvMessage;
    }

    /**
     * Returns the layout's own button, so listeners set on it change this block's behaviour.
     */
    public CButton getBtnSure() {
        return mBtnSure;
    }

    public CButton getBtnCancel() {
        return mBtnCancel;
    }
}
