/*
 * A Button that builds a CustomAttrs from its XML attributes and applies it with false when
 * attached to a window. It applies it with true when loadCustomAttrs is called, as
 * ViewUtil.loadSubViewCustomAttrs does for a whole tree. Values mapped onto it become its text.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import interfaces.IView;

import obj.CustomAttrs;

public class CButton extends Button implements IView.ICustomAttrs {
    private CustomAttrs customAttrs;

    public CButton(Context context) {
        this(context, null);
    }

    public CButton(Context context, AttributeSet attrs) {
        // Passing the platform buttonStyle attribute keeps the theme's button look for
        // XML-inflated instances.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CButton(Context context, AttributeSet attrs, int defStyle) {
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
        setText(value);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // super runs first, then the stored attributes are applied each time the view is attached.
        customAttrs.apply(false);
    }

    public void setTextColorResource(int colorRes) {
        setTextColor(getResources().getColor(colorRes));
    }
}
