package com.base.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.base.library.R;

/**
 * Load-failed view of a list; its owner sets a click listener that retries.
 */
public class ErrorView extends TextView {
    public ErrorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.common_network_error);
    }
}
