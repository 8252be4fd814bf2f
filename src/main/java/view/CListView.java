/*
 * Adds pull-to-refresh to a ListView through a zero-height FrameLayout header whose height follows
 * the finger. onTouchEvent records the start of each gesture and grows the box while the list is
 * at its top. On release it either locks the box at headerHeight and calls OnLoadingListener, or
 * collapses it. completeRefresh clears the loading state.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import interfaces.IView;

import obj.CustomAttrs;

/**
 * ListView with a pull-down header: pulling at the top opens the header (PullProgressListener gets
 * distance / header height); released past the header height it starts loading (OnLoadingListener)
 * and stays open until completeRefresh.
 */
public class CListView extends ListView implements IView.ICustomAttrs {
    public interface OnLoadingListener {
        void onLoading();
    }

    public interface PullProgressListener {
        void onPull(float pullRatio);
    }

    private CustomAttrs customAttrs;
    /**
     * Wrapper whose layout height is the visible pull distance; it starts at 0, so nothing shows
     * until a pull.
     */
    private FrameLayout headerBox;
    protected View footerView;
    private int headerHeight;
    private OnLoadingListener onLoadingListener;
    private PullProgressListener pullProgressListener;
    /**
     * loading blocks new pulls until completeRefresh; pulling marks that the current gesture
     * resized the header, so its release is consumed.
     */
    private boolean loading, pulling;
    private float startY;

    public CListView(Context context) {
        this(context, null);
    }

    public CListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public CListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        customAttrs = new CustomAttrs(this, attrs);
        headerBox = new FrameLayout(context);
        headerBox.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        View header = initDefualtHeader();
        // Bottom gravity keeps the header's lower edge in view as the box grows from 0.
        headerBox.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Only a subclass's initDefualtHeader could have set headerHeight by now; otherwise the
        // header's natural height is used, which is at least 48 dp for the default label.
        if (headerHeight <= 0) {
            header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            headerHeight = header.getMeasuredHeight();
        }
        addHeaderView(headerBox, null, false);
        footerView = initDefaultFooter();
    }

    /** The pull header; the default is a one-line label. */
    protected View initDefualtHeader() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText("...");
        tv.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        return tv;
    }

    /** The load-more footer (kept in footerView; not shown by this class). */
    protected View initDefaultFooter() {
        return null;
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }

    public void setPullProgressListener(PullProgressListener pullProgressListener) {
        this.pullProgressListener = pullProgressListener;
    }

    /** Header height in px, the pull distance that starts loading. */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /**
     * Must follow onLoading, or the header stays open and pulls stay blocked.
     */
    public void completeRefresh() {
        loading = false;
        setHeaderBoxHeight(0);
    }

    private void setHeaderBoxHeight(int height) {
        headerBox.getLayoutParams().height = height;
        headerBox.requestLayout();
    }

    private boolean atTop() {
        // True when the first item is on screen and its top is not above the top padding, or when
        // the list has no children.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = y;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (loading || !atTop()) {
                    // While loading or scrolled down, the start point follows the finger, so a
                    // pull counts only from where the list reached its top.
                    startY = y;
                } else if (y > startY) {
                    pulling = true;
                    // The header grows at half the finger travel: a 300 px drag gives 150 px, and
                    // with a 144 px headerHeight the reported ratio is capped at 1.
                    int distance = (int) ((y - startY) / 2);
                    setHeaderBoxHeight(distance);
                    if (pullProgressListener != null && headerHeight > 0)
                        pullProgressListener.onPull(Math.min(1f, distance * 1f / headerHeight));
                    // Consumed so the list does not scroll while the header is being pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Compares the last pulled height with the threshold: 150 px against 144 locks
                    // the header at 144 and starts loading, while 100 px collapses it.
                    if (headerBox.getLayoutParams().height >= headerHeight) {
                        loading = true;
                        setHeaderBoxHeight(headerHeight);
                        if (onLoadingListener != null) onLoadingListener.onLoading();
                    } else {
                        setHeaderBoxHeight(0);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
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
