/*
 * ScrollView that builds CustomAttrs from its XML attributes and forwards every scroll change to
 * one optional listener. CustomAttrs is applied with apply(true) on loadCustomAttrs and with
 * apply(false) on each attach to a window.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import interfaces.IView;

import obj.CustomAttrs;

public class CScrollView extends ScrollView implements IView.ICustomAttrs {
    private CustomAttrs customAttrs;

    public CScrollView(Context context) {
        this(context, null);
    }

    public CScrollView(Context context, AttributeSet attrs) {
        // Passes the theme's scrollViewStyle as the default style attribute, as ScrollView's own
        // two-argument constructor does, so views inflated from XML keep the themed look.
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public CScrollView(Context context, AttributeSet attrs, int defStyle) {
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

    public interface OnCScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is kept: setting another replaces it, and null stops the forwarding.
     */
    private OnCScrollChangedListener onCScrollChangedListener;

    public void setOnCScrollChangedListener(OnCScrollChangedListener listener) {
        this.onCScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onCScrollChangedListener != null) onCScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
    }
}
