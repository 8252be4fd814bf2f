/*
 * Info block on a root with title, message and a close button; it starts hidden and the close
 * button hides it.
 */
package com.base.library.block;

import android.content.Context;
import android.view.View;

import com.base.library.R;

import view.CButton;
import view.CTextView;

/**
 * Title, text and a close button that hides the block unless a caller sets its own handler
 * (layout block_info).
 */
public class Info_Block extends BaseBlock {
    private CTextView mTvTitle;
    private CTextView mTvInfo;
    private CButton mBtnClose;

    public Info_Block(Context context, View root) {
        this.context = context;
        this.mVwRoot = root;
        mVwRoot.setVisibility(View.GONE);
        mTvTitle = (CTextView) root.findViewById(R.id.tv_block_title);
        // The message text uses the same id as the confirm block's message.
        mTvInfo = (CTextView) root.findViewById(R.id.tv_block_message);
        mBtnClose = (CButton) root.findViewById(R.id.btn_block_close);
        // A caller's setOnClickListener on the button from getBtnClose replaces this hide
        // listener.
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public CTextView getTvTitle() {
        return mTvTitle;
    }

    public CTextView getTvInfo() {
        return mTvInfo;
    }

    public CButton getBtnClose() {
        return mBtnClose;
    }
}
