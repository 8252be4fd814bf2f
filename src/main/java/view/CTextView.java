/*
 * TextView that carries CustomAttrs like the other custom views but, unlike them, takes the
 * setMappingValue argument as its new text. It also sets its colour from a resource id and
 * measures the width its text needs on a single line.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import interfaces.IView;

import obj.CustomAttrs;

public class CTextView extends TextView implements IView.ICustomAttrs {
    private CustomAttrs customAttrs;

    public CTextView(Context context) {
        this(context, null);
    }

    public CTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CTextView(Context context, AttributeSet attrs, int defStyle) {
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
        customAttrs.apply(false);
    }

    /** Applies the screen-relative attributes before the view has a parent (layout params included). */
    public void loadScreenArr() {
        // Makes the same call as loadCustomAttrs, under another name.
        customAttrs.apply(true);
    }

    public void setTextColorResource(int colorRes) {
        // The id is resolved to an ARGB value first, because setTextColor would read a bare
        // resource id as a colour.
        setTextColor(getResources().getColor(colorRes));
    }

    /** Width in px that shows the whole text on one line, paddings included. */
    public int getWidthAtSingleLine() {
        // Text measuring 80.3 px with compound paddings of 10 and 10 gives 81 + 20 = 101; compound
        // paddings include any side drawables.
        return (int) Math.ceil(getPaint().measureText(getText().toString())) + getCompoundPaddingLeft() + getCompoundPaddingRight();
    }
}
