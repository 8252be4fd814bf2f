/*
 * Lays out a header strip above a content frame that holds the view the subclass creates, and
 * turns a downward drag that starts at that view's top into an opening header. Touch events pass
 * through track from both onInterceptTouchEvent and onTouchEvent, and once a drag passes the touch
 * slop the frame takes the gesture from the child. The header height follows half the drag
 * distance. On release the header either settles at full height in the refreshing state or closes,
 * and the refreshing flag blocks new pulls until completeRefresh.
 */
package refresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh frame: a header above the refreshable view T opens while T, at its start, is pulled
 * down; released past the header height (or on setRefreshing) it shows the refreshing state and calls
 * OnRefreshListener2.onPullDownToRefresh until completeRefresh. Mode DISABLED, PULL_FROM_END and
 * MANUAL_REFRESH_ONLY take no pull-down gesture.
 */
public abstract class RefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(RefreshBase<V> refreshView);

        void onPullUpToRefresh(RefreshBase<V> refreshView);
    }

    /** Holds the refreshable view (and whatever a subclass shows over it). */
    protected final FrameLayout content;
    /**
     * Set once at construction. Only PULL_FROM_START and BOTH let canPull start a drag.
     */
    private final Mode mode;
    private final T refreshableView;
    private final LinearLayout header;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    /**
     * Full header height: 56dp in pixels, which is 112px at density 2. A drag that reaches it by
     * release starts a refresh.
     */
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener2<T> onRefreshListener;
    /**
     * refreshing blocks pulls until completeRefresh. loading is only stored here and read through
     * isLoading. pulling is true while a drag drives the header.
     */
    private boolean refreshing, loading, pulling;
    /**
     * The Y position that drag distance is measured from. It is reset on down, while a pull is not
     * allowed, and when pulling starts.
     */
    private float startY;

    public RefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START);
    }

    public RefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START);
    }

    public RefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    public RefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode);
    }

    private RefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        this.mode = mode;
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (56 * getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(GONE);
        headerText = new TextView(context);
        headerText.setPadding(headerHeight / 4, 0, 0, 0);
        header.addView(headerProgress);
        header.addView(headerText);
        // Height 0 keeps the header closed until a pull or setRefreshing sets it.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Called from this constructor before a subclass's own field initialisers and constructor
        // body run, so createRefreshableView must not rely on subclass fields. Subclasses do
        // further set-up after super returns.
        refreshableView = createRefreshableView(context, attrs);
        content.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first item from the top. */
    protected abstract boolean isReadyForPullStart();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /** Shows the refreshing header and calls onPullDownToRefresh. */
    public void setRefreshing(boolean doScroll) {
        refreshing = true;
        setHeaderHeight(headerHeight);
        headerText.setText("正在刷新...");
        headerProgress.setVisibility(VISIBLE);
        if (onRefreshListener != null) onRefreshListener.onPullDownToRefresh(this);
    }

    /** Ends refreshing (and loading) and closes the header. */
    public void completeRefresh() {
        refreshing = false;
        loading = false;
        headerProgress.setVisibility(GONE);
        // The header text is left as it was; it is set again on the next drag or refresh.
        setHeaderHeight(0);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    private void setHeaderHeight(int height) {
        // The header was added with layout params in the constructor. The height stored here is
        // also the value track reads on release.
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    private boolean canPull() {
        return !refreshing && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true once a drag becomes a pull. This sends the child a cancel and routes the
        // rest of the gesture to onTouchEvent.
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        // Claiming ACTION_DOWN when a pull could start keeps move events arriving even when no
        // child took the down, for example over an empty area.
        return pulling || (ev.getActionMasked() == MotionEvent.ACTION_DOWN && canPull());
    }

    private boolean track(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = y;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    // Half the finger travel since pulling began, never negative. With a 112px
                    // header, 224px of travel reaches the release threshold.
                    int height = Math.max(0, (int) ((y - startY) / 2));
                    setHeaderHeight(height);
                    headerText.setText(height >= headerHeight ? "松开刷新" : "下拉刷新");
                } else if (!canPull()) {
                    // Moving the start point along while a pull is not allowed makes the distance
                    // count from where a pull becomes allowed, for example when the list reaches
                    // its top partway through the gesture.
                    startY = y;
                } else if (y - startY > touchSlop) {
                    pulling = true;
                    // Restarting at the slop point lets the header grow from 0 instead of jumping
                    // by the slop.
                    startY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Compares the last height the drag set. At or past full height the header
                    // stays open, and setRefreshing sets it to exactly headerHeight.
                    if (header.getLayoutParams().height >= headerHeight) setRefreshing(true);
                    else setHeaderHeight(0);
                }
                break;
        }
        return pulling;
    }
}
