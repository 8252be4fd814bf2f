package utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import interfaces.IView;

import obj.CBaseEntity;

public class ViewUtil {
    /** root and its descendants bound to entityClass (list rows excluded), for ViewMapping.fillObjectToView. */
    public static <T> SparseArray<View> getViewMapEntityList(View root, Class<T> entityClass) {
        SparseArray<View> views = new SparseArray<>();
        collect(root, entityClass, views);
        return views;
    }

    private static void collect(View v, Class<?> cls, SparseArray<View> views) {
        if (v == null) return;
        if (CBaseEntity.ViewMapping.matches(v, cls)) views.put(views.size(), v);
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), cls, views);
        }
    }

    /** A size text as a number: "5.3%" gives 0.053 (a share of the screen), "12" gives 12. */
    public static float getFloat(String s) {
        s = s.trim();
        return s.endsWith("%") ? Float.parseFloat(s.substring(0, s.length() - 1)) / 100f : Float.parseFloat(s);
    }

    /** Applies the custom size attributes of root and all its descendants. */
    public static void loadSubViewCustomAttrs(View root) {
        if (root instanceof IView.ICustomAttrs) ((IView.ICustomAttrs) root).loadCustomAttrs();
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) loadSubViewCustomAttrs(g.getChildAt(i));
        }
    }

    /** Height of the status bar in px; 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
