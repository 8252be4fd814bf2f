/*
 * Watches its own scroll events. onScrolled turns each step into a speed that drives isScrolling.
 * When scrolling goes idle the flag resets, and if a listener is set, every adapter position is
 * checked for full visibility and the first and last such positions are reported.
 */
package view;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import interfaces.IView;

import obj.CustomAttrs;

/**
 * RecyclerView that tells whether it is scrolling faster than fastVelocityY (px/s), and reports the
 * fully visible item range once scrolling stops.
 */
public class CRecyclerView extends RecyclerView implements IView.ICustomAttrs {
    public interface ScrollActionListener {
        void onStopScroll(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition);
    }

    private CustomAttrs customAttrs;
    /**
     * The default can never be exceeded, so isScrolling stays false until setFastVelocityY lowers
     * it.
     */
    private int fastVelocityY = Integer.MAX_VALUE;
    private boolean scrolling;
    /**
     * Uptime of the previous onScrolled. It starts at 0, so the first step's gap is far above 200
     * ms and is ignored.
     */
    private long lastScrollTime;
    private ScrollActionListener scrollActionListener;

    public CRecyclerView(Context context) {
        this(context, null);
    }

    public CRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        customAttrs = new CustomAttrs(this, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                long now = SystemClock.uptimeMillis();
                long dt = now - lastScrollTime;
                lastScrollTime = now;
                // Speed is the larger axis step divided by the time since the previous step: dy 40
                // px after 16 ms gives 40 * 1000 / 16 = 2500 px/s. Steps 0 ms apart, or 200 ms or
                // more apart, keep the previous value.
                if (dt > 0 && dt < 200) scrolling = Math.max(Math.abs(dx), Math.abs(dy)) * 1000L / dt > fastVelocityY;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE) return;
                scrolling = false;
                if (scrollActionListener != null) reportVisibleRange();
            }
        });
    }

    private void reportVisibleRange() {
        int first = NO_POSITION, last = NO_POSITION;
        Rect r = new Rect();
        // Visits every adapter position, but only positions with a bound view holder can count; a
        // holder is fully visible when its visible rect equals its full size. Both ends stay
        // NO_POSITION when nothing is fully shown.
        for (int i = 0; getAdapter() != null && i < getAdapter().getItemCount(); i++) {
            ViewHolder holder = findViewHolderForAdapterPosition(i);
            View v = holder == null ? null : holder.itemView;
            if (v != null && v.getLocalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight()) {
                if (first == NO_POSITION) first = i;
                last = i;
            }
        }
        scrollActionListener.onStopScroll(first, last);
    }

    public void setFastVelocityY(int fastVelocityY) {
        this.fastVelocityY = fastVelocityY;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void setScrollActionListener(ScrollActionListener scrollActionListener) {
        this.scrollActionListener = scrollActionListener;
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
