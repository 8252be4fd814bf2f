// Stands in for the support-v7 RecyclerView (com.android.support:recyclerview-v7), which Maven Central does not serve.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out every item of the adapter (no recycling) in rows (vertical) or columns (horizontal) of
 * spanCount cells inside a scroll view, and reports scrolls and scroll states to OnScrollListeners.
 */
public class RecyclerView extends FrameLayout {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private LinearLayout lines;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean touching;
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (!touching) setScrollState(SCROLL_STATE_IDLE);
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        removeAllViews();
        boolean vertical = layoutManager.orientation == LayoutManager.VERTICAL;
        FrameLayout scroller = vertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
        scroller.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                setScrollState(touching ? SCROLL_STATE_DRAGGING : SCROLL_STATE_SETTLING);
                for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrolled(RecyclerView.this, x - oldX, y - oldY);
                if (!touching) {
                    removeCallbacks(idleCheck);
                    postDelayed(idleCheck, 100);
                }
            }
        });
        lines = new LinearLayout(getContext());
        lines.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        scroller.addView(lines, vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fill();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.recyclerView = null;
        this.adapter = adapter;
        if (adapter != null) adapter.recyclerView = this;
        fill();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public int getScrollState() {
        return scrollState;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /** Builds and binds a cell for every item; the scroll position is kept. */
    @SuppressWarnings("unchecked")
    private void fill() {
        lines.removeAllViews();
        holders.clear();
        if (adapter == null) return;
        boolean vertical = layoutManager.orientation == LayoutManager.VERTICAL;
        int span = Math.max(1, layoutManager.spanCount);
        LinearLayout line = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (i % span == 0) {
                line = new LinearLayout(getContext());
                line.setOrientation(vertical ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                lines.addView(line, vertical ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            ViewHolder holder = adapter.onCreateViewHolder(line, adapter.getItemViewType(i));
            holders.add(holder);
            line.addView(holder.itemView, cellParams(vertical));
            adapter.onBindViewHolder(holder, i);
        }
        // Empty cells keep the last row's cells as wide as the others.
        for (int k = line == null ? span : line.getChildCount(); k < span; k++) line.addView(new View(getContext()), cellParams(vertical));
    }

    private static LinearLayout.LayoutParams cellParams(boolean vertical) {
        return vertical ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1);
    }

    @SuppressWarnings("unchecked")
    private void rebind(int start, int count) {
        for (int i = Math.max(0, start); i < start + count && i < holders.size(); i++) adapter.onBindViewHolder(holders.get(i), i);
    }

    private void setScrollState(int state) {
        if (state == scrollState) return;
        scrollState = state;
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrollStateChanged(this, state);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) touching = true;
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            removeCallbacks(idleCheck);
            postDelayed(idleCheck, 100);
        }
        return super.dispatchTouchEvent(event);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) recyclerView.fill();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            if (recyclerView != null) recyclerView.rebind(positionStart, itemCount);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Orientation and cells per row (vertical) or column (horizontal). */
    public abstract static class LayoutManager {
        static final int HORIZONTAL = 0;
        static final int VERTICAL = 1;
        int orientation = VERTICAL;
        int spanCount = 1;
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
