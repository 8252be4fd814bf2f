package com.base.library.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.util.Log;

import com.base.library.block.BaseBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Library activity base. Back goes, in this order, to a block on screen that was bound with
 * setBackPress, to the back handler of the page that registered it while that page is shown, to the
 * page back stack, and finally closes the activity.
 */
public class BaseActivity extends Activity {
    public interface OnBackPressedListener {
        void onBackPressed();
    }

    private OnBackPressedListener backListener;
    private Fragment backOwner;
    private final Set<BaseBlock> backBlocks = Collections.newSetFromMap(new WeakHashMap<BaseBlock, Boolean>());

    /** One handler slot: replaces the previous handler. It is used only while owner's page is shown. */
    public void setOnBackPressedListener(Fragment owner, OnBackPressedListener listener) {
        backOwner = owner;
        backListener = listener;
    }

    public void addBackBlock(BaseBlock block) {
        backBlocks.add(block);
    }

    @Override
    public void onBackPressed() {
        for (BaseBlock block : new ArrayList<>(backBlocks))
            if (block.onBackPressed()) return;
        if (backListener != null && (backOwner == null || (backOwner.isAdded() && !backOwner.isHidden() && backOwner.getView() != null))) {
            backListener.onBackPressed();
            return;
        }
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) fm.popBackStackImmediate();
        else finish();
    }

    public void logi(String msg) {
        Log.i(getClass().getSimpleName(), String.valueOf(msg));
    }

    /** Reports and swallows the exception. */
    public void throwEx(Exception ex) {
        Log.e(getClass().getSimpleName(), String.valueOf(ex), ex);
    }
}
