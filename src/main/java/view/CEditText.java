/*
 * An EditText with the same CustomAttrs wiring as CButton plus optional input limits. Character
 * count, ASCII-weighted length and emoji blocking are stored in fields. Every setter rebuilds the
 * whole filter array from those fields, so each call replaces all filters set earlier, including
 * any from XML.
 */
package view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import interfaces.IView;

import java.util.ArrayList;
import java.util.List;

import obj.CustomAttrs;

public class CEditText extends EditText implements IView.ICustomAttrs {
    private CustomAttrs customAttrs;
    /**
     * -1 means no limit; 0 refuses all input.
     */
    private int maxLength = -1;
    private int maxAsciiLength = -1;
    /**
     * Each limit field is read only in updateFilters, so a change takes effect through the setter
     * that calls it.
     */
    private boolean emojiDisabled;

    public CEditText(Context context) {
        this(context, null);
    }

    public CEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CEditText(Context context, AttributeSet attrs, int defStyle) {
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

    public void setTextColorResource(int colorRes) {
        setTextColor(getResources().getColor(colorRes));
    }

    /** Shows or masks the text whatever the input type; the cursor goes to the end. */
    public void setPassWordVisible(boolean visible) {
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // The cursor is moved to the end after switching between masked and visible text.
        setSelection(getText().length());
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        updateFilters();
    }

    /** Length limit in ASCII units: every non-ASCII character counts as two. */
    public void setMaxAsciiLength(int maxAsciiLength) {
        this.maxAsciiLength = maxAsciiLength;
        updateFilters();
    }

    public void disableEmoji(boolean disable) {
        this.emojiDisabled = disable;
        updateFilters();
    }

    private void updateFilters() {
        List<InputFilter> filters = new ArrayList<>();
        if (maxLength >= 0) filters.add(new InputFilter.LengthFilter(maxLength));
        // This filter measures the text that stays outside the replaced range, dstart to dend, and
        // keeps only the longest prefix of the new text that fits.
        if (maxAsciiLength >= 0) filters.add(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                // For example, with a limit of 10 and "ab" plus one non-ASCII character already
                // present (weight 4), room is 6. Inserting four non-ASCII characters keeps three,
                // after which room is 0, and drops the fourth, which would make it -2.
                int room = maxAsciiLength - weight(dest, 0, dstart) - weight(dest, dend, dest.length());
                int i = start;
                while (i < end && (room -= weight(src, i, i + 1)) >= 0) i++;
                // null accepts the source unchanged, and a shorter subsequence keeps only the
                // prefix that fits.
                return i == end ? null : src.subSequence(start, i);
            }
        });
        if (emojiDisabled) filters.add(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = src.charAt(i);
                    // Surrogate halves, which carry every character beyond the basic plane, and
                    // OTHER_SYMBOL characters are both dropped.
                    if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) sb.append(c);
                }
                // null keeps the input as typed. The builder is returned only when something was
                // removed, and then it carries no spans from src.
                return sb.length() == end - start ? null : sb;
            }
        });
        setFilters(filters.toArray(new InputFilter[0]));
    }

    private static int weight(CharSequence s, int start, int end) {
        int w = 0;
        // Characters below 128 weigh 1 and all others 2, so a surrogate pair weighs 4.
        for (int i = start; i < end; i++) w += s.charAt(i) < 128 ? 1 : 2;
        return w;
    }
}
