// Stands in for the support-v7 RecyclerView (com.android.support:recyclerview-v7), which Maven Central does not serve.
package android.support.v7.widget;

/** spanCount equal rows (HORIZONTAL, filled column by column) or columns (VERTICAL). */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
        this.orientation = orientation;
    }
}
