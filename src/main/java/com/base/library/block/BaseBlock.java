package com.base.library.block;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.base.library.activity.BaseActivity;

/**
 * Full-size overlay panel over a page. It starts hidden; while shown it takes the touches of the
 * page under it. Bound to an activity with setBackPress, the back key hides it when cancelable and
 * is swallowed when not.
 */
public class BaseBlock {
    protected View mVwRoot;
    /** Optional inner panel: when set, a tap outside it hides a cancelable block. */
    protected View mVwContent;
    protected Context context;
    private Activity backActivity;
    private boolean cancelable = true;

    public void show() {
        mVwRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable && mVwContent != null) hide();
            }
        });
        if (mVwContent != null) mVwContent.setClickable(true);
        mVwRoot.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mVwRoot.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mVwRoot.getVisibility() == View.VISIBLE;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setBackPress(Activity activity) {
        backActivity = activity;
        if (activity instanceof BaseActivity) ((BaseActivity) activity).addBackBlock(this);
    }

    /**
     * Back key: true (handled) when this block is on screen in its activity's window.
     */
    public boolean onBackPressed() {
        if (backActivity == null || !isShow()) return false;
        View v = mVwRoot;
        while (v.getParent() instanceof View) {
            v = (View) v.getParent();
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        if (v != backActivity.getWindow().getDecorView()) return false;
        if (cancelable) hide();
        return true;
    }
}
