/*
 * A centred text view that shows a list's no-data prompt.
 */
package com.base.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * "No data" view of a list.
 */
public class EmptyView extends TextView {
    public EmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * strRes is a string resource id.
     */
    public void setPromptMsg(int strRes) {
        setText(strRes);
    }
}
