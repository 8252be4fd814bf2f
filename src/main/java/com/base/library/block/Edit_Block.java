/*
 * Edit block on a root holding title, field and sure button, with an optional cancel button; it
 * starts hidden. The sure button gets no listener here, so the caller decides what sure does and
 * reads the text with getContent. Set the page with setFragment so that hiding also closes its
 * keyboard.
 */
package com.base.library.block;

import android.content.Context;
import android.view.View;

import com.base.library.R;

import view.CButton;
import view.CEditText;
import view.CFragment;
import view.CTextView;

/**
 * Titled one-field editor (layout block_edit). Hiding keeps the text and closes the keyboard.
 */
public class Edit_Block extends BaseBlock {
    private CTextView mTvTitle;
    private CEditText mEtContent;
    private CButton mBtnSure;
    private CFragment fragment;

    public Edit_Block(Context context, View root) {
        this.context = context;
        this.mVwRoot = root;
        mVwRoot.setVisibility(View.GONE);
        mTvTitle = (CTextView) root.findViewById(R.id.tv_block_title);
        mEtContent = (CEditText) root.findViewById(R.id.et_block_edit);
        mBtnSure = (CButton) root.findViewById(R.id.btn_block_sure);
        // Cancel is looked up without a cast and may be absent from the layout; only then is it
        // left without a listener.
        View cancel = root.findViewById(R.id.btn_block_cancel);
        if (cancel != null)
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
    }

    @Override
    public void hide() {
        // Hides the view before asking the page to close the keyboard; with no page set only the
        // view is hidden.
        super.hide();
        if (fragment != null) fragment.closeSoftInput();
    }

    public CEditText getEtContent() {
        return mEtContent;
    }

    public String getContent() {
        // Reads the field's current text, which is still there after hide.
        return mEtContent.getText().toString();
    }

    public CTextView getTvTitle() {
        return mTvTitle;
    }

    public CButton getBtnSure() {
        return mBtnSure;
    }

    /** Field height in text lines. */
    public void setHeightByLines(int lines) {
        mEtContent.setLines(lines);
    }

    public void setFragment(CFragment fragment) {
        // Used only by hide to close the keyboard.
        this.fragment = fragment;
    }
}
