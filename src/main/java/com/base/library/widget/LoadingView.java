package com.base.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Spinner shown while the first page of a list loads.
 */
public class LoadingView extends LinearLayout {
    public LoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
    }
}
