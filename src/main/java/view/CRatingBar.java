/*
 * Builds a horizontal row of star labels, five by default, all filled unless crating gives another
 * count. Tapping a star recolors the row, and getStarCountFill reports the current count.
 */
package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.base.library.R;

/**
 * A row of cstarCount stars (default 5); a tap on a star fills it and the ones before it.
 */
public class CRatingBar extends CLinearLayout {
    private static final int COLOR_FILL = 0xFFFFB300;
    private static final int COLOR_EMPTY = 0xFFCCCCCC;
    private int starCountFill;

    public CRatingBar(Context context) {
        this(context, null);
    }

    public CRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        int count = 5;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CRatingBar);
            count = a.getInt(R.styleable.CRatingBar_cstarCount, count);
            // Defaults to the star count, so without crating every star starts filled. Values
            // above the count fill all stars but are still stored as given.
            starCountFill = a.getInt(R.styleable.CRatingBar_crating, count);
            a.recycle();
        } else {
            starCountFill = count;
        }
        for (int i = 0; i < count; i++) {
            // One-based, so tapping the third star sets the rating to 3.
            final int stars = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            star.setGravity(Gravity.CENTER);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStarCountFill(stars);
                }
            });
            addView(star);
        }
        setStarCountFill(starCountFill);
    }

    private void setStarCountFill(int stars) {
        starCountFill = stars;
        // Child i gets COLOR_FILL when i < stars and COLOR_EMPTY otherwise; with 2, children 0 and
        // 1 are filled and the rest are empty.
        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setTextColor(i < stars ? COLOR_FILL : COLOR_EMPTY);
    }

    /** Number of filled stars. */
    public int getStarCountFill() {
        return starCountFill;
    }
}
