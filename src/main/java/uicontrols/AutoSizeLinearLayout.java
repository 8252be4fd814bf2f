/*
 * Collects views through addItemView and, on create, rebuilds its children as a vertical stack of
 * horizontal rows. Each row is filled until the next item's width plus margins would pass the
 * available width.
 */
package uicontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import view.CLinearLayout;

/**
 * Flow layout: create() lays the queued items left to right in rows, starting a new row when the next
 * item would pass getCustomAttrs().getWidth().
 */
public class AutoSizeLinearLayout extends CLinearLayout {
    private final List<View> items = new ArrayList<>();

    public AutoSizeLinearLayout(Context context) {
        this(context, null);
    }

    public AutoSizeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void addItemView(View v) {
        items.add(v);
    }

    public void create() {
        // Calling super skips this class's override, which would also clear the queue.
        super.removeAllViews();
        // The available width is the custom width minus horizontal padding.
        int max = getCustomAttrs().getWidth() - getPaddingLeft() - getPaddingRight();
        LinearLayout row = null;
        int used = 0;
        for (View v : items) {
            // Items are still in their rows from an earlier create; detaching them lets create run
            // again.
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            int w;
            // Fixed widths are taken as given. MATCH_PARENT and WRAP_CONTENT are negative, so they
            // fall through to an unspecified measure that gives the natural width.
            if (lp != null && lp.width > 0) {
                w = lp.width;
            } else {
                v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                w = v.getMeasuredWidth();
            }
            if (lp instanceof MarginLayoutParams) w += ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin;
            // The used > 0 test puts an item wider than the whole row on a row of its own. For
            // example, with max 300 and widths 120, 120 and 100, the third item brings the total
            // to 340, so it starts row two.
            if (row == null || (used > 0 && used + w > max)) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                super.addView(row);
                used = 0;
            }
            row.addView(v);
            used += w;
        }
    }

    /** Also drops the queued items. */
    @Override
    public void removeAllViews() {
        items.clear();
        super.removeAllViews();
    }
}
