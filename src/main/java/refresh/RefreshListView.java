/*
 * Wraps a ListView in RefreshBase and adds list-specific parts: a non-selectable footer whose text
 * follows setFooter, one replaceable header, an empty view placed in the base's content frame over
 * the list, and a scroll listener that calls OnLastItemVisibleListener each time the end of the
 * list comes into view. isReadyForPullStart tells the base when a pull-down may begin.
 */
package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import refresh.base.RefreshBase;

/**
 * Pull-to-refresh ListView with a load-more footer (LoadMoreStatus), an empty view shown over an empty
 * list, and a listener told when the last row comes into view.
 */
public class RefreshListView extends RefreshBase<ListView> {
    /**
     * Hide makes the footer text GONE. The other three values pick the footer text, and NoMore
     * shares its text with Hide.
     */
    public enum LoadMoreStatus {
        Hide, LoadMore, Error, NoMore
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private LinearLayout footer;
    private TextView footerText;
    private View singleHead;
    private View emptyView;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    /**
     * Holds whether the end of the list was in view at the previous onScroll, so the listener
     * fires on entry only and not on every scroll frame while the end stays visible.
     */
    private boolean lastItemVisible;

    public RefreshListView(Context context) {
        super(context);
        init();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshListView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    public RefreshListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        init();
    }

    /**
     * Runs after RefreshBase's constructor has created the ListView, so getRefreshableView is
     * ready here. The footer is added once and never removed; setFooter only changes its text.
     */
    private void init() {
        final ListView list = getRefreshableView();
        footer = new LinearLayout(getContext());
        footer.setGravity(Gravity.CENTER);
        footerText = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footerText.setPadding(0, pad, 0, pad);
        footer.addView(footerText);
        list.addFooterView(footer, null, false);
        // A ListView holds a single scroll listener, so setting another directly on it replaces
        // this one and stops the last-item callbacks.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                // Told once each time the last row comes into view, and only when there are rows.
                boolean visible = totalCount > list.getHeaderViewsCount() + list.getFooterViewsCount() && first + visibleCount >= totalCount;
                // The footer counts in totalCount, so the end is reached when the footer row is in
                // view. For example, one header, ten rows and the footer give totalCount 12, and
                // visible turns true once first + visibleCount reaches 12.
                if (visible && !lastItemVisible && onLastItemVisibleListener != null) onLastItemVisibleListener.onLastItemVisible();
                lastItemVisible = visible;
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // A hidden or childless list counts as being at its start, so a pull can open the header
        // even over an empty list.
        if (list.getVisibility() != VISIBLE || list.getChildCount() == 0) return true;
        // Position 0 may be the header from addSingleHead. The top test rejects a first row that
        // is partly scrolled above the padding.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.onLastItemVisibleListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** Adds v as the list header, in place of the one added before. */
    public void addSingleHead(View v) {
        ListView list = getRefreshableView();
        // Removing the earlier view first keeps at most one header from this method.
        if (singleHead != null) list.removeHeaderView(singleHead);
        singleHead = v;
        list.addHeaderView(v);
    }

    /** Shows v instead of the list while the list has no rows. */
    public void setEmptyView(View v) {
        if (emptyView != null) content.removeView(emptyView);
        emptyView = v;
        if (v != null) {
            // A view can have only one parent, and addView throws if v is still attached
            // elsewhere.
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
            content.addView(v, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // ListView then switches visibility between v and itself by whether the adapter is empty;
        // passing null clears it.
        getRefreshableView().setEmptyView(v);
    }

    public void setFooter(LoadMoreStatus status) {
        // Only the text is hidden. The footer row stays in the list, so it still counts in
        // onScroll's footer count.
        footerText.setVisibility(status == LoadMoreStatus.Hide ? GONE : VISIBLE);
        footerText.setText(status == LoadMoreStatus.LoadMore ? "正在加载..."
                : status == LoadMoreStatus.Error ? "加载失败，点击重试" : "没有更多了");
    }

    public View getFooter() {
        return footer;
    }
}
