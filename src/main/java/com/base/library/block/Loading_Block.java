package com.base.library.block;

import android.content.Context;
import android.view.View;

/**
 * Loading overlay (layout block_loading) shown by BaseFragment.setLoadingNet while a request runs.
 */
public class Loading_Block extends BaseBlock {
    public Loading_Block(Context context, View root) {
        this.context = context;
        this.mVwRoot = root;
        mVwRoot.setVisibility(View.GONE);
    }
}
