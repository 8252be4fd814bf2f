package com.base.library.block;

import android.content.Context;
import android.view.View;

/**
 * Pay-method choice overlay (layout block_pay_option); no page of the app opens it.
 */
public class Pay_Block extends BaseBlock {
    public Pay_Block(Context context, View root) {
        this.context = context;
        this.mVwRoot = root;
        mVwRoot.setVisibility(View.GONE);
    }
}
