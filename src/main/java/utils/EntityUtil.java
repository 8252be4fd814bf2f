package utils;

import android.util.Log;

import interfaces.IEntity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import obj.CArrayList;
import obj.CBaseEntity;
import obj.CHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON to entity: each JSON key fills the instance fields of that exact name (any visibility, in
 * the class and its superclasses up to CBaseEntity; static and final ones skipped). A String field
 * takes the text of any value (JSON null gives "null", objects and arrays their JSON text); number
 * and boolean fields take numbers or numeric text (true/false, 1/0), keeping their default on bad
 * input; List, Map and entity fields take arrays, objects and nested objects. Unknown keys are
 * ignored. Nothing here throws.
 */
public class EntityUtil {
    private static final String TAG = "EntityUtil";

    /** A new T from a JSON object text; null when the text is not an object. */
    public static <T> T createEntity(String json, Class<T> cls) {
        return createEntity(parse(json, JSONObject.class), cls);
    }

    public static <T> T createEntity(JSONObject json, Class<T> cls) {
        if (json == null || cls == null) return null;
        try {
            T entity = newInstance(cls);
            fill(entity, json);
            return entity;
        } catch (Exception e) {
            Log.e(TAG, cls.getName(), e);
            return null;
        }
    }

    /** old when it is not null (so writes into it are kept); else parsed, or an empty T. */
    public static <T> T createEntity(String json, T old, Class<T> cls) {
        if (old != null) return old;
        T entity = createEntity(json, cls);
        if (entity == null) {
            try {
                entity = newInstance(cls);
            } catch (Exception e) {
                Log.e(TAG, cls.getName(), e);
            }
        }
        return entity;
    }

    /** New entities from a JSON array text, in array order; null when the text is not an array. */
    public static <T> List<T> createEntityList(String json, Class<T> cls) {
        JSONArray array = parse(json, JSONArray.class);
        return array == null ? null : toList(array, cls, new ArrayList<T>());
    }

    /** old when it is not null; else parsed, or empty. */
    public static <T> CArrayList<T> createEntityList(CArrayList<T> old, Class<T> cls, String json) {
        if (old != null) return old;
        JSONArray array = parse(json, JSONArray.class);
        return array == null ? new CArrayList<T>() : toList(array, cls, new CArrayList<T>());
    }

    /** old when it is not null; else the array's entities keyed by their id, in array order (empty when unusable). */
    public static <T> CHashMap<Long, T> createEntityHashMap(CHashMap<Long, T> old, Class<T> cls, String json) {
        if (old != null) return old;
        CHashMap<Long, T> map = new CHashMap<>();
        JSONArray array = parse(json, JSONArray.class);
        if (array != null) for (T entity : toList(array, cls, new ArrayList<T>())) map.put(id(entity, map.size()), entity);
        return map;
    }

    /** {"number":"text",...} as a map of Long to text; null when the text is not an object. */
    public static CHashMap<Long, String> createEntityHashMap(String json) {
        JSONObject object = parse(json, JSONObject.class);
        if (object == null) return null;
        CHashMap<Long, String> map = new CHashMap<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            Object k = scalar(key, Long.class);
            if (k != null) map.put((Long) k, object.optString(key));
        }
        return map;
    }

    public static <V> List<V> hashMapToList(CHashMap<?, V> map) {
        return map == null ? new ArrayList<V>() : new ArrayList<V>(map.values());
    }

    private static <T> T parse(String json, Class<T> type) {
        if (json == null) return null;
        try {
            Object value = new JSONTokener(json).nextValue();
            return type.isInstance(value) ? type.cast(value) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static <T> T newInstance(Class<T> cls) throws Exception {
        Constructor<T> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static long id(Object entity, int index) {
        if (entity instanceof IEntity.ID) return ((IEntity.ID) entity).getId();
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                Object id = scalar(f.get(entity), Long.class);
                return id == null ? index : (Long) id;
            } catch (Exception e) {
                // look in the superclass
            }
        }
        return index;
    }

    @SuppressWarnings("unchecked")
    private static <L extends List<T>, T> L toList(JSONArray array, Class<T> cls, L list) {
        for (int i = 0; i < array.length(); i++) {
            Object item = convert(array.opt(i), cls, cls);
            if (item != null) list.add((T) item);
        }
        return list;
    }

    private static void fill(Object entity, JSONObject json) {
        for (Class<?> c = entity.getClass(); c != null && c != Object.class && c != CBaseEntity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || f.isSynthetic() || !json.has(f.getName())) continue;
                try {
                    Object value = convert(json.opt(f.getName()), f.getType(), f.getGenericType());
                    if (value != null) {
                        f.setAccessible(true);
                        f.set(entity, value);
                    }
                } catch (Exception e) {
                    Log.w(TAG, f.getName() + ": " + e);
                }
            }
        }
    }

    private static Class<?> raw(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return raw(((ParameterizedType) type).getRawType());
        return Object.class;
    }

    /** value as a type (generic form in generic); null to keep the default. */
    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type, Type generic) {
        if (value == null) return null;
        if (type == String.class) return String.valueOf(value);
        if (value == JSONObject.NULL) return null;
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) return scalar(value, type);
        if (value instanceof String && !type.isInstance(value)) {
            JSONObject object = parse((String) value, JSONObject.class);
            value = object != null ? object : parse((String) value, JSONArray.class);
            if (value == null) return null;
        }
        Type[] args = generic instanceof ParameterizedType ? ((ParameterizedType) generic).getActualTypeArguments() : new Type[]{Object.class, Object.class};
        try {
            if (List.class.isAssignableFrom(type) && value instanceof JSONArray) {
                List<Object> list = (List<Object>) (type.isAssignableFrom(ArrayList.class) ? new ArrayList<>() : newInstance(type));
                return toList((JSONArray) value, (Class<Object>) raw(args[0]), list);
            }
            if (Map.class.isAssignableFrom(type) && value instanceof JSONObject) {
                Map<Object, Object> map = (Map<Object, Object>) (type.isAssignableFrom(LinkedHashMap.class) ? new LinkedHashMap<>() : newInstance(type));
                JSONObject object = (JSONObject) value;
                for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                    String key = it.next();
                    Object k = convert(key, raw(args[0]), args[0]), v = convert(object.opt(key), raw(args[1]), args[1]);
                    if (k != null && v != null) map.put(k, v);
                }
                return map;
            }
        } catch (Exception e) {
            return null;
        }
        if (type.isInstance(value)) return value;
        if (value instanceof JSONObject && !type.isInterface() && !Modifier.isAbstract(type.getModifiers()))
            return createEntity((JSONObject) value, type);
        return null;
    }

    /** A number or boolean of type from a JSON value or text; null when it is none. */
    private static Object scalar(Object value, Class<?> type) {
        boolean bool = type == boolean.class || type == Boolean.class;
        String text = String.valueOf(value).trim();
        if (value instanceof Boolean) {
            if (bool) return value;
            value = (Boolean) value ? 1 : 0;
        } else if (bool && ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text))) {
            return Boolean.parseBoolean(text);
        }
        Number n;
        if (value instanceof Number) {
            n = (Number) value;
        } else {
            try {
                n = Long.parseLong(text);
            } catch (NumberFormatException e) {
                try {
                    n = Double.parseDouble(text);
                } catch (NumberFormatException e2) {
                    return null;
                }
            }
        }
        if (bool) return n.doubleValue() != 0;
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == double.class || type == Double.class) return n.doubleValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        if (type == short.class || type == Short.class) return n.shortValue();
        if (type == byte.class || type == Byte.class) return n.byteValue();
        return null;
    }
}
