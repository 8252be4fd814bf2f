// Stands in for the support-v7 RecyclerView (com.android.support:recyclerview-v7), which Maven Central does not serve.
package android.support.v7.widget;

import android.content.Context;

/** A vertical list, one item per row. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
