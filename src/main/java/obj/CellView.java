/*
 * Caches the views of one cell by id so each lookup runs once. It also collects the views bound to
 * an entity class, as the SparseArray that CBaseEntity.ViewMapping.fillObjectToView takes.
 */
package obj;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * The views of one list/grid cell, looked up once and kept.
 */
public class CellView {
    private final View root;
    private final SparseArray<View> views = new SparseArray<>();

    public CellView(View root) {
        this.root = root;
    }

    public View getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = root.findViewById(id);
            // A missing id stores null, so later calls for that id search again.
            views.put(id, v);
        }
        return v;
    }

    /** The cell's views bound (entityMapping) to entityClass or one of its superclasses. */
    public SparseArray<View> getViewMappingArr(Class<?> entityClass) {
        SparseArray<View> arr = new SparseArray<>();
        collect(root, entityClass, arr);
        return arr;
    }

    private static void collect(View v, Class<?> entityClass, SparseArray<View> arr) {
        // Keys are 0, 1, 2… in depth-first order, not view ids, so views without an id are kept
        // too.
        if (CBaseEntity.ViewMapping.matches(v, entityClass)) arr.put(arr.size(), v);
        // AdapterView children are not entered, which leaves nested list rows out.
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), entityClass, arr);
        }
    }
}
