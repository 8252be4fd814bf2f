package obj;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import interfaces.IView;

import java.lang.reflect.Field;

import sqlite.SqliteMapping;

/**
 * Base of the entities: table mapping (SqliteMapping) and view binding (ViewMapping).
 * Its own fields are not data: EntityUtil and SqliteMapping stop at this class.
 */
public class CBaseEntity {
    private SqliteMapping sqliteMapping;
    private ViewMapping viewMapping;

    /** The same instance on every call; it holds the row id between calls. */
    public SqliteMapping getSqliteMapping() {
        if (sqliteMapping == null) sqliteMapping = new SqliteMapping(this);
        return sqliteMapping;
    }

    public ViewMapping getViewMapping() {
        if (viewMapping == null) viewMapping = new ViewMapping(this);
        return viewMapping;
    }

    public Context getContext() {
        return CApplication.getGolbalContext();
    }

    /**
     * Copies the entity's properties into the views bound to its class (CustomAttrs entityMapping):
     * setMapping -> setMappingValue(text), visibleMapping -> visible or hideMode,
     * selectMapping -> setSelected. A property is read through get/is Name() or the field name.
     */
    public static class ViewMapping {
        private final Object entity;

        public ViewMapping(Object entity) {
            this.entity = entity;
        }

        /** Fills root and its descendants that are bound to this entity's class (list rows excluded). */
        public void fillObjectToView(View root) {
            if (root == null) return;
            if (matches(root, entity.getClass())) fill(root);
            if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
                ViewGroup group = (ViewGroup) root;
                for (int i = 0; i < group.getChildCount(); i++) fillObjectToView(group.getChildAt(i));
            }
        }

        /** Fills the given views, as collected for this entity's class. */
        public void fillObjectToView(SparseArray<View> views) {
            if (views != null) for (int i = 0; i < views.size(); i++) fill(views.valueAt(i));
        }

        /** True when v carries CustomAttrs whose entityMapping is the simple name of entityClass or a superclass. */
        public static boolean matches(View v, Class<?> entityClass) {
            if (!(v instanceof IView.ICustomAttrs)) return false;
            CustomAttrs attrs = ((IView.ICustomAttrs) v).getCustomAttrs();
            String name = attrs == null ? null : attrs.getEntityMapping();
            if (TextUtils.isEmpty(name)) return false;
            for (Class<?> c = entityClass; c != null; c = c.getSuperclass())
                if (name.equals(c.getSimpleName())) return true;
            return false;
        }

        private void fill(View v) {
            if (!(v instanceof IView.ICustomAttrs)) return;
            IView.ICustomAttrs view = (IView.ICustomAttrs) v;
            CustomAttrs attrs = view.getCustomAttrs();
            if (attrs == null) return;
            try {
                if (!TextUtils.isEmpty(attrs.getSetMapping())) {
                    Object value = value(attrs.getSetMapping());
                    view.setMappingValue(value == null ? "" : String.valueOf(value));
                }
                if (!TextUtils.isEmpty(attrs.getVisibleMapping()))
                    v.setVisibility(isTrue(value(attrs.getVisibleMapping())) ? View.VISIBLE : attrs.getHideMode());
                if (!TextUtils.isEmpty(attrs.getSelectMapping()))
                    v.setSelected(isTrue(value(attrs.getSelectMapping())));
            } catch (Exception e) {
                Log.e("ViewMapping", entity.getClass().getSimpleName() + ": " + e, e);
            }
        }

        private Object value(String name) throws Exception {
            String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            for (String method : new String[]{"get" + cap, "is" + cap, name}) {
                try {
                    return entity.getClass().getMethod(method).invoke(entity);
                } catch (NoSuchMethodException e) {
                    // try the next form
                }
            }
            for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(entity);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            return null;
        }

        private static boolean isTrue(Object value) {
            if (value instanceof Boolean) return (Boolean) value;
            if (value instanceof Number) return ((Number) value).doubleValue() != 0;
            return "true".equalsIgnoreCase(String.valueOf(value)) || "1".equals(String.valueOf(value));
        }
    }
}
