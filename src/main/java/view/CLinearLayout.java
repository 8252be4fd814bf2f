/*
 * Linear layout that holds a CustomAttrs read from its XML attributes. It applies the attributes
 * with false on each window attach and with true from loadCustomAttrs. It ignores mapped values
 * and is the base of CRatingBar.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import interfaces.IView;

import obj.CustomAttrs;

public class CLinearLayout extends LinearLayout implements IView.ICustomAttrs {
    private CustomAttrs customAttrs;

    public CLinearLayout(Context context) {
        this(context, null);
    }

    public CLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        customAttrs = new CustomAttrs(this, attrs);
    }

    @Override
    public CustomAttrs getCustomAttrs() {
        return customAttrs;
    }

    @Override
    public void loadCustomAttrs() {
        customAttrs.apply(true);
    }

    /**
     * Left empty, so a mapped value never changes this layout or its children.
     */
    @Override
    public void setMappingValue(String value) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        customAttrs.apply(false);
    }
}
