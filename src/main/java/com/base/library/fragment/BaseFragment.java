/*
 * Base page that finds the title bar views and the overlay blocks in its own layout. The title bar
 * views are looked up once in onCreate, and every method that uses them checks for null first, so
 * a layout that lacks a part only loses that feature. The block getters and the loading overlay go
 * through getBaseLayout on every call instead of a cached field, and return null when the layout
 * has no BaseRelativeLayout. The back handler is passed to the activity together with this page as
 * its owner.
 */
package com.base.library.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.library.R;
import com.base.library.activity.BaseActivity;
import com.base.library.block.AppUpdate_Block;
import com.base.library.block.Confirm_Block;
import com.base.library.block.Edit_Block;
import com.base.library.block.Info_Block;
import com.base.library.block.Loading_Block;
import com.base.library.block.Pay_PassWord_Block;
import com.base.library.block.Share_Block;
import com.base.library.block.Upload_Block;
import com.base.library.view.BaseRelativeLayout;

import view.CFragment;

/**
 * Library page base: the title bar of um_base_top (each part may be missing) and the blocks of
 * the layout's BaseRelativeLayout (lyo_BaseRelativeLayout).
 */
public class BaseFragment extends CFragment {
    /**
     * Null when the layout has no operate button; subclasses must check before use.
     */
    protected TextView mBtnOperate;
    protected View mLyoMenu;
    protected View mLyoReturn;
    private TextView mTvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle = (TextView) findViewById(R.id.tv_top_title);
        mBtnOperate = (TextView) findViewById(R.id.btn_top_operate);
        mLyoMenu = findViewById(R.id.lyo_top_menu);
        // When present, the return area closes this page through finish.
        mLyoReturn = findViewById(R.id.lyo_top_return);
        if (mLyoReturn != null)
            mLyoReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
    }

    public void setTitle(String title) {
        // Does nothing when the layout has no title view.
        if (mTvTitle != null) mTvTitle.setText(title);
    }

    public void showMenu() {
        // Only shows the menu; no method of this class hides it again.
        if (mLyoMenu != null) mLyoMenu.setVisibility(View.VISIBLE);
    }

    /** Replaces the activity's back handler; it applies while this page is shown. */
    public void setBackPressedListener(BaseActivity.OnBackPressedListener listener) {
        Activity a = getActivity();
        // With an activity that is not a BaseActivity, or no activity at all, the handler is
        // dropped.
        if (a instanceof BaseActivity) ((BaseActivity) a).setOnBackPressedListener(this, listener);
    }

    @Override
    public void setLoadingNet(boolean loadingNet) {
        // The superclass state is updated first; the overlay below only mirrors it.
        super.setLoadingNet(loadingNet);
        BaseRelativeLayout layout = getBaseLayout();
        Loading_Block block = layout == null ? null : layout.getLoadingBlock();
        // Without a base layout or a loading block only the superclass state changes.
        if (block != null) {
            if (loadingNet) block.show();
            else block.hide();
        }
    }

    private BaseRelativeLayout getBaseLayout() {
        // Looked up on each call, so a layout inflated later is still found.
        View v = findViewById(R.id.lyo_BaseRelativeLayout);
        // Null both when the id is missing and when that view is of another type.
        return v instanceof BaseRelativeLayout ? (BaseRelativeLayout) v : null;
    }

    /**
     * Null when the page has no base layout, or when the layout itself returns null.
     */
    public Confirm_Block getConfirmBlock() {
        BaseRelativeLayout l = getBaseLayout();
        return l == null ? null : l.getConfirmBlock();
    }

    public Edit_Block getEditBlock() {
        BaseRelativeLayout l = getBaseLayout();
        return l == null ? null : l.getEditBlock();
    }

    public Info_Block getInfoBlock() {
        BaseRelativeLayout l = getBaseLayout();
        return l == null ? null : l.getInfoBlock();
    }

    public Pay_PassWord_Block getPassWordBlock() {
        BaseRelativeLayout l = getBaseLayout();
        return l == null ? null : l.getPassWordBlock();
    }

    public Upload_Block getUploadBlock() {
        BaseRelativeLayout l = getBaseLayout();
        return l == null ? null : l.getUploadBlock();
    }

    public Share_Block getShareBlock() {
        BaseRelativeLayout l = getBaseLayout();
        return l == null ? null : l.getShareBlock();
    }

    /**
     * Null under the same conditions as the other block getters.
     */
    public AppUpdate_Block getAppUpdateBlock() {
        BaseRelativeLayout l = getBaseLayout();
        return l == null ? null : l.getAppUpdateBlock();
    }
}
