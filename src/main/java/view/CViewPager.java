/*
 * ViewPager that builds CustomAttrs from its XML attributes and applies it with apply(true) on
 * loadCustomAttrs and apply(false) on each attach to a window; setMappingValue does nothing. It
 * has only two constructors, since ViewPager takes no default style.
 */
package view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import interfaces.IView;

import obj.CustomAttrs;

public class CViewPager extends ViewPager implements IView.ICustomAttrs {
    private CustomAttrs customAttrs;

    public CViewPager(Context context) {
        this(context, null);
    }

    public CViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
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
