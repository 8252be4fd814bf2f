package sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import annotations.DatabaseAnnotation.IDatabaseAnnotation;

import com.base.library.config.BaseConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import obj.CApplication;
import obj.CBaseEntity;

/**
 * Stores an entity in the app database (BaseConfig.DBNAME): one table per class, named by its
 * simple name, with _id INTEGER PRIMARY KEY and one column per field carrying IDatabaseAnnotation
 * (private ones and those of superclasses included). Tables are made, and missing columns added,
 * on first use. Every call is synchronous on the caller's thread; a connection is opened on demand
 * unless run/openSqlConnection already holds one.
 */
public class SqliteMapping {
    private static final String TAG = "SqliteMapping";
    private static SQLiteDatabase db;
    private static int depth;

    private final CBaseEntity entity;
    private String id = "";

    public interface SqlOperation {
        void run();
    }

    private interface Sql<R> {
        R run(SQLiteDatabase d) throws Exception;
    }

    public SqliteMapping(CBaseEntity entity) {
        this.entity = entity;
    }

    /** The row id as text; "" when the entity has no row. */
    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public static synchronized void openSqlConnection() {
        if (db == null)
            db = CApplication.getGolbalContext().openOrCreateDatabase(BaseConfig.DBNAME, Context.MODE_PRIVATE, null);
        depth++;
    }

    public static synchronized void closeSqlConnection() {
        if (depth > 0 && --depth == 0 && db != null) {
            db.close();
            db = null;
        }
    }

    /** Runs op with one connection held; an exception it throws is logged. */
    public static void run(final SqlOperation op) {
        exec(null, d -> {
            op.run();
            return null;
        });
    }

    private static synchronized <R> R exec(R fail, Sql<R> sql) {
        try {
            openSqlConnection();
        } catch (Exception e) {
            Log.e(TAG, "open", e);
            return fail;
        }
        try {
            return sql.run(db);
        } catch (Exception e) {
            Log.e(TAG, "sql", e);
            return fail;
        } finally {
            closeSqlConnection();
        }
    }

    private static String q(String name) {
        return "\"" + name + "\"";
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.isAnnotationPresent(IDatabaseAnnotation.class) && !Modifier.isStatic(f.getModifiers()) && names.add(f.getName())) {
                    f.setAccessible(true);
                    list.add(f);
                }
        return list;
    }

    private static String type(Field f) {
        IDatabaseAnnotation a = f.getAnnotation(IDatabaseAnnotation.class);
        return String.format(a.type(), a.maxLength(), 0).trim();
    }

    private static List<String> tableColumns(SQLiteDatabase d, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = d.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    /** Makes the table of cls when missing, adds missing columns, and gives its quoted name. */
    private static String table(SQLiteDatabase d, Class<?> cls) {
        String table = q(cls.getSimpleName());
        List<Field> fields = columns(cls);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields) sql.append(", ").append(q(f.getName())).append(' ').append(type(f));
        d.execSQL(sql.append(')').toString());
        List<String> have = tableColumns(d, table);
        for (Field f : fields)
            if (!have.contains(f.getName())) d.execSQL("ALTER TABLE " + table + " ADD COLUMN " + q(f.getName()) + " " + type(f));
        return table;
    }

    private ContentValues values() throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : columns(entity.getClass())) {
            Object v = f.get(entity);
            String key = q(f.getName());
            if (v == null) cv.putNull(key);
            else if (v instanceof Boolean) cv.put(key, (Boolean) v ? 1 : 0);
            else if (v instanceof Float || v instanceof Double) cv.put(key, ((Number) v).doubleValue());
            else if (v instanceof Number) cv.put(key, ((Number) v).longValue());
            else cv.put(key, v.toString());
        }
        return cv;
    }

    private static void load(Cursor c, Object o, List<Field> fields) throws IllegalAccessException {
        for (Field f : fields) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) continue;
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) f.set(o, c.getInt(i));
            else if (t == long.class || t == Long.class) f.set(o, c.getLong(i));
            else if (t == double.class || t == Double.class) f.set(o, c.getDouble(i));
            else if (t == float.class || t == Float.class) f.set(o, c.getFloat(i));
            else if (t == boolean.class || t == Boolean.class) f.set(o, c.getInt(i) != 0);
            else if (t == String.class) f.set(o, c.getString(i));
        }
    }

    /** Rows of cls as entities with their ids; the first row goes into target when it is given. */
    private static List<Object> select(final Class<?> cls, final CBaseEntity target, final String where, final String[] args,
                                       final String orderBy, final boolean first) {
        return exec(new ArrayList<Object>(), d -> {
            List<Object> list = new ArrayList<>();
            List<Field> fields = columns(cls);
            String sql = "SELECT * FROM " + table(d, cls) + (TextUtils.isEmpty(where) ? "" : " WHERE " + where)
                    + (TextUtils.isEmpty(orderBy) ? "" : " ORDER BY " + orderBy) + (first ? " LIMIT 1" : "");
            try (Cursor c = d.rawQuery(sql, args)) {
                while (c.moveToNext()) {
                    CBaseEntity o = target;
                    if (o == null) {
                        Constructor<?> k = cls.getDeclaredConstructor();
                        k.setAccessible(true);
                        o = (CBaseEntity) k.newInstance();
                    }
                    load(c, o, fields);
                    o.getSqliteMapping().setID(c.getString(c.getColumnIndexOrThrow("_id")));
                    list.add(o);
                }
            }
            return list;
        });
    }

    private boolean insert(SQLiteDatabase d) throws IllegalAccessException {
        long row = d.insert(table(d, entity.getClass()), "_id", values());
        if (row != -1) id = String.valueOf(row);
        return row != -1;
    }

    /** Adds this entity as a new row (making the table if needed) and takes its id. */
    public boolean insert() {
        return exec(false, this::insert);
    }

    /** Makes this entity the table's only row. */
    public boolean insertSingle() {
        return exec(false, d -> {
            d.beginTransaction();
            try {
                d.delete(table(d, entity.getClass()), null, null);
                boolean ok = insert(d);
                if (ok) d.setTransactionSuccessful();
                return ok;
            } finally {
                d.endTransaction();
            }
        });
    }

    /** Writes the fields into the row with this id; false without an id or row. */
    public boolean updateByID() {
        if (TextUtils.isEmpty(id)) return false;
        return exec(false, d -> d.update(table(d, entity.getClass()), values(), "_id=?", new String[]{id}) > 0);
    }

    /** Updates the row with this id when there is one, otherwise inserts. */
    public boolean updateOrInsertByID() {
        return updateByID() || insert();
    }

    /** Updates the rows matching where (raw SQL); inserts when none matches. */
    public boolean updateOrInsert(final String where) {
        return exec(false, d -> d.update(table(d, entity.getClass()), values(), where, null) > 0 || insert(d));
    }

    public boolean selectByID() {
        return !TextUtils.isEmpty(id) && !select(entity.getClass(), entity, "_id=?", new String[]{id}, null, true).isEmpty();
    }

    /** Loads the table's newest row; false when there is none. */
    public boolean selectSingle() {
        return !select(entity.getClass(), entity, null, null, "_id DESC", true).isEmpty();
    }

    /** Loads the first row matching where (SQL with ? for args, may be null) in orderBy order (may be null). */
    public boolean selectTop1(String where, String orderBy, String... args) {
        return !select(entity.getClass(), entity, where, args.length == 0 ? null : args, orderBy, true).isEmpty();
    }

    /** Deletes the row with this id and forgets the id. */
    public boolean delete() {
        if (TextUtils.isEmpty(id)) return false;
        return exec(false, d -> {
            boolean ok = d.delete(table(d, entity.getClass()), "_id=?", new String[]{id}) > 0;
            if (ok) id = "";
            return ok;
        });
    }

    public boolean dropTable() {
        return exec(false, d -> {
            d.execSQL("DROP TABLE IF EXISTS " + q(entity.getClass().getSimpleName()));
            return true;
        });
    }

    public boolean existTable() {
        return exec(false, d -> {
            try (Cursor c = d.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{entity.getClass().getSimpleName()})) {
                return c.moveToFirst();
            }
        });
    }

    /** Makes the table when missing; gives its column names (empty on failure). */
    public List<String> createTable() {
        return exec(new ArrayList<String>(), d -> tableColumns(d, table(d, entity.getClass())));
    }

    public static <T> List<T> createEntityList(Class<T> cls) {
        return createEntityList(cls, null, null);
    }

    /** New entities (ids set) for the rows matching where (raw SQL) in orderBy order; never null. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> createEntityList(Class<T> cls, String where, String orderBy) {
        return (List<T>) select(cls, null, where, null, orderBy, false);
    }

    public static boolean delete(final Class<?> cls, final String where) {
        return exec(false, d -> d.delete(table(d, cls), where, null) > 0);
    }
}
