/*
 * Reads a C* control's layout attributes into pixel values once, at construction, and writes them
 * into the view's text size, padding, layout size and margins through apply. A value left at -1
 * makes apply and the getters fall back to the view's own current value. The mapping strings are
 * only stored and handed out. The setters change stored values without writing them to the view
 * until apply runs again.
 */
package obj;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.library.R;

/**
 * Screen-relative size, margins, paddings and text size of a view.C* control (styleable CustomAttrs),
 * and the attributes that bind it to an entity (read by CBaseEntity.ViewMapping). Sizes are px, -1 = unset.
 * A size attribute "12.5%" is a share of the screen width (height for cheight/top/bottom values); a plain
 * number is px on a design screen cdesignScreenWidth (720) px wide.
 */
public class CustomAttrs {
    private final View view;
    private int designWidth = 720;
    private int width = -1, height = -1, textSize = -1;
    /**
     * Both arrays hold left, top, right, bottom in that order.
     */
    private final int[] margin = {-1, -1, -1, -1}, padding = {-1, -1, -1, -1};
    private boolean toSquare;
    private String entityMapping, setMapping, getMapping, visibleMapping, selectMapping;
    private int hideMode = View.GONE;

    public CustomAttrs(View view, AttributeSet attrs) {
        this.view = view;
        if (attrs == null) return;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.CustomAttrs);
        // Read before any size, so the plain numbers below scale against the layout's design
        // width.
        designWidth = a.getInt(R.styleable.CustomAttrs_cdesignScreenWidth, designWidth);
        int sw = getScreenWidth(), sh = getScreenHeight();
        // Each size falls back through a chain: cwidth as a share of screen width, else
        // cwidthByHeight as a share of screen height, else -1. cheight mirrors this with the bases
        // swapped.
        width = size(a, R.styleable.CustomAttrs_cwidth, sw, size(a, R.styleable.CustomAttrs_cwidthByHeight, sh, -1));
        height = size(a, R.styleable.CustomAttrs_cheight, sh, size(a, R.styleable.CustomAttrs_cheightByWidth, sw, -1));
        // m is the shared margin, used for any side whose own attribute is unset. Top and bottom
        // try their height-based attribute first, then their ByWidth form, then m.
        int m = size(a, R.styleable.CustomAttrs_cmarginByWidth, sw, size(a, R.styleable.CustomAttrs_cmarginByHeight, sh, -1));
        margin[0] = size(a, R.styleable.CustomAttrs_cmarginLeft, sw, m);
        margin[1] = size(a, R.styleable.CustomAttrs_cmarginTop, sh, size(a, R.styleable.CustomAttrs_cmarginTopByWidth, sw, m));
        margin[2] = size(a, R.styleable.CustomAttrs_cmarginRight, sw, m);
        margin[3] = size(a, R.styleable.CustomAttrs_cmarginBottom, sh, size(a, R.styleable.CustomAttrs_cmarginBottomByWidth, sw, m));
        padding[0] = size(a, R.styleable.CustomAttrs_cpaddingLeft, sw, -1);
        padding[1] = size(a, R.styleable.CustomAttrs_cpaddingTop, sh, size(a, R.styleable.CustomAttrs_cpaddingTopByWidth, sw, -1));
        padding[2] = size(a, R.styleable.CustomAttrs_cpaddingRight, sw, -1);
        padding[3] = size(a, R.styleable.CustomAttrs_cpaddingBottom, sh, size(a, R.styleable.CustomAttrs_cpaddingBottomByWidth, sw, -1));
        textSize = size(a, R.styleable.CustomAttrs_ctextSize, sw, -1);
        toSquare = a.getBoolean(R.styleable.CustomAttrs_ctoSquare, false);
        entityMapping = a.getString(R.styleable.CustomAttrs_entityMapping);
        setMapping = a.getString(R.styleable.CustomAttrs_setMapping);
        getMapping = a.getString(R.styleable.CustomAttrs_getMapping);
        visibleMapping = a.getString(R.styleable.CustomAttrs_visibleMapping);
        selectMapping = a.getString(R.styleable.CustomAttrs_selectMapping);
        hideMode = a.getInt(R.styleable.CustomAttrs_hideMode, View.GONE);
        a.recycle();
        // With create false, a view that has no layout params yet gets only text size and padding
        // here. Width, height and margins wait for a later apply.
        apply(false);
    }

    /**
     * The base only matters for percent values. A plain number is always scaled by screenWidth /
     * designWidth: on a 1080 px screen with design 720, "100" gives round(100 * 1080 / 720) = 150
     * for any attribute.
     */
    private int size(TypedArray a, int index, int base, int def) {
        String s = a.getString(index);
        if (s == null || s.trim().length() == 0) return def;
        s = s.trim();
        if (s.endsWith("%")) return ratio(s, base);
        return Math.round(Float.parseFloat(s) * getScreenWidth() / designWidth);
    }

    /**
     * Strips every % sign and takes that share of base, e.g. "12.5%" of 1080 gives round(12.5 *
     * 1080 / 100) = 135.
     */
    private static int ratio(String pct, int base) {
        return Math.round(Float.parseFloat(pct.trim().replace("%", "")) * base / 100f);
    }

    /** Writes the custom values into the view; layout params are created only when create is set. */
    public void apply(boolean create) {
        if (textSize > 0 && view instanceof TextView) ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (padding[0] >= 0 || padding[1] >= 0 || padding[2] >= 0 || padding[3] >= 0)
            view.setPadding(pick(padding[0], view.getPaddingLeft()), pick(padding[1], view.getPaddingTop()),
                    pick(padding[2], view.getPaddingRight()), pick(padding[3], view.getPaddingBottom()));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        boolean changed = false;
        if (lp == null) {
            if (!create) return;
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            changed = true;
        }
        // With ctoSquare the height copies the custom width, so width 300 and height 200 give 300
        // x 300. Without a custom width, the custom height is used.
        int h = toSquare && width >= 0 ? width : height;
        // Each field is written only when it differs, and changed gates setLayoutParams at the
        // end, so an unchanged view does not get its params set again.
        if (width >= 0 && lp.width != width) { lp.width = width; changed = true; }
        if (h >= 0 && lp.height != h) { lp.height = h; changed = true; }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
            int l = pick(margin[0], mp.leftMargin), t = pick(margin[1], mp.topMargin);
            int r = pick(margin[2], mp.rightMargin), b = pick(margin[3], mp.bottomMargin);
            if (l != mp.leftMargin || t != mp.topMargin || r != mp.rightMargin || b != mp.bottomMargin) {
                mp.setMargins(l, t, r, b);
                changed = true;
            }
        }
        if (changed) view.setLayoutParams(lp);
    }

    /**
     * Only negative values mean unset, so a custom value of 0 does override the current one.
     */
    private static int pick(int custom, int current) {
        return custom >= 0 ? custom : current;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The custom width, else the layout width, else the laid-out width (screen width for match_parent). */
    public int getWidth() {
        if (width >= 0) return width;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.width > 0) return lp.width;
        if (view.getWidth() > 0) return view.getWidth();
        // Before layout, a match_parent width reports the screen width. A wrap_content width or
        // missing params fall back to the measured width, which is 0 until measured.
        return lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? getScreenWidth() : view.getMeasuredWidth();
    }

    public int getHeight() {
        if (toSquare && width >= 0) return width;
        if (height >= 0) return height;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) return lp.height;
        return view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
    }

    /**
     * Always uses the screen and does not call apply. "50%" and "50" both give 540 on a 1080 px
     * screen because ratio drops the sign.
     */
    public void setWidthRatio(String pct) {
        width = ratio(pct, getScreenWidth());
    }

    public void setHeightRatio(String pct) {
        height = ratio(pct, getScreenHeight());
    }

    /** Text size in px of the design screen, scaled to this screen. */
    public void setTextSizePxRatio(int px) {
        // E.g. 30 px on the 720 design width gives round(30 * 1080 / 720) = 45 on a 1080 px
        // screen.
        textSize = Math.round(px * 1f * getScreenWidth() / designWidth);
    }

    public int getTextSize() {
        if (textSize > 0) return textSize;
        return view instanceof TextView ? (int) ((TextView) view).getTextSize() : 0;
    }

    public int getPaddingLeft() {
        return pick(padding[0], view.getPaddingLeft());
    }

    public int getPaddingRight() {
        return pick(padding[2], view.getPaddingRight());
    }

    public int getMarginLeft() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Without margin layout params, the current margin counts as 0.
        return pick(margin[0], lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).leftMargin : 0);
    }

    public int getMarginRight() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return pick(margin[2], lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).rightMargin : 0);
    }

    public String getEntityMapping() {
        return entityMapping;
    }

    public String getSetMapping() {
        return setMapping;
    }

    public String getGetMapping() {
        return getMapping;
    }

    public String getVisibleMapping() {
        return visibleMapping;
    }

    public String getSelectMapping() {
        return selectMapping;
    }

    /** View.GONE or View.INVISIBLE. */
    public int getHideMode() {
        return hideMode;
    }
}
