/*
 * Builds one centred TextView tab per adapter page inside a LinearLayout held by a horizontal
 * scroller, and paints an underline below the tabs. setViewPager makes the tabs and installs the
 * page listener. Scroll callbacks store the page index and fraction in current and offset and
 * repaint, and onDraw slides the line between the tab at current and the next one. select
 * recolours the tabs and scrolls the chosen one toward the middle.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import interfaces.IView;

import obj.CustomAttrs;

/**
 * Tab strip of a ViewPager: one tab per page titled by the adapter's getPageTitle, the chosen tab
 * highlighted and underlined (the line follows the page scroll); a tap opens that page.
 */
public class CSlidingTab extends HorizontalScrollView implements IView.ICustomAttrs {
    private static final int COLOR_CHOSEN = 0xFFFF7800;
    private static final int COLOR_TEXT = 0xFF666666;
    private CustomAttrs customAttrs;
    private LinearLayout tabs;
    private final Paint paint = new Paint();
    /**
     * Index of the tab the underline starts from, and the fraction of the way to the next tab,
     * from 0 up to but not including 1.
     */
    private int current;
    private float offset;

    public CSlidingTab(Context context) {
        this(context, null);
    }

    public CSlidingTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSlidingTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        customAttrs = new CustomAttrs(this, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // HorizontalScrollView is a ViewGroup, which skips onDraw by default; without this call
        // the underline would never be painted.
        setWillNotDraw(false);
        paint.setColor(COLOR_CHOSEN);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(final ViewPager pager) {
        // Clears the tabs from any earlier call, so a second setViewPager does not append a
        // duplicate set.
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp in pixels, for example 24 px at density 2.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        // With no adapter no tab is made, yet the listener is still set, and select then finds no
        // child to scroll to.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Weight 1 on every tab shares out equally any width that the filled viewport leaves
            // over.
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        // Replaces whatever single listener the pager already had.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        offset = 0;
        for (int i = 0; i < tabs.getChildCount(); i++)
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? COLOR_CHOSEN : COLOR_TEXT);
        View tab = tabs.getChildAt(position);
        // Centres the tab: a tab at left 300 and 100 wide, in a strip 400 wide, gives scroll x 300
        // - 150 = 150; the scroller clamps values beyond its range.
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab == null) return;
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabs.getChildAt(current + 1);
        if (next != null && offset > 0) {
            // Example: tab 0 spans 0-100 and tab 1 spans 100-250, so offset 0.5 gives a line from
            // 50 to 175.
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        canvas.drawRect(left, getHeight() - 2 * getResources().getDisplayMetrics().density, right, getHeight(), paint);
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
