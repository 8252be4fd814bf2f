/*
 * Horizontal scroll view that carries a CustomAttrs built from its XML attributes and exposes it
 * through IView.ICustomAttrs. It applies the attributes with false each time it attaches to a
 * window and with true when loadCustomAttrs is called, and it ignores mapped values.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import interfaces.IView;

import obj.CustomAttrs;

public class CHorizontalScrollView extends HorizontalScrollView implements IView.ICustomAttrs {
    private CustomAttrs customAttrs;

    public CHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CHorizontalScrollView(Context context, AttributeSet attrs) {
        // The two-argument form uses the platform's horizontal scroll view style, so default
        // styling matches a plain HorizontalScrollView.
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    public CHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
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

    @Override
    public void setMappingValue(String value) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        customAttrs.apply(false);
    }
}
