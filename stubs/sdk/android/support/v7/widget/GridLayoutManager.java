// Stands in for the support-v7 RecyclerView (com.android.support:recyclerview-v7), which Maven Central does not serve.
package android.support.v7.widget;

import android.content.Context;

/** A vertical grid of spanCount equal columns. */
public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }
}
