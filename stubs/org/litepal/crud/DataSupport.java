// Stand-in for LitePal 1.x (org.litepal:core) org.litepal.crud.DataSupport: not served by Maven Central.
// A small working store over android.database.sqlite: one table per model class (lower-case simple
// name), an "id" primary key and one column per non-static field (lower-case field name), as LitePal
// makes them. Database name, version and mapped classes come from assets/litepal.xml.
// Only the calls the app makes are here.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DataSupport {

    /** Row id of this object once saved or read (0 = not saved). */
    long baseObjId;

    private static SQLiteDatabase sDatabase;
    private static Context sOpenedFor;
    private static final Set<Class<?>> sTablesMade = new HashSet<Class<?>>();

    // ---- instance calls ----

    /** Inserts this object (or, once saved, writes all its fields back to its row). */
    public synchronized boolean save() {
        try {
            synchronized (DataSupport.class) {
                SQLiteDatabase db = table(getClass());
                ContentValues values = valuesOf(this, false);
                if (isSaved()) {
                    db.update(tableName(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
                } else {
                    long rowId = db.insert(tableName(getClass()), null, values);
                    if (rowId == -1) {
                        return false;
                    }
                    assignId(this, rowId);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Writes the fields set to other than their default values into row {@code id}. */
    public synchronized int update(long id) {
        synchronized (DataSupport.class) {
            ContentValues values = valuesOf(this, true);
            if (values.size() == 0) {
                return 0;
            }
            return table(getClass()).update(tableName(getClass()), values, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** Writes the fields set to other than their default values into every row the conditions match. */
    public synchronized int updateAll(String... conditions) {
        synchronized (DataSupport.class) {
            ContentValues values = valuesOf(this, true);
            if (values.size() == 0) {
                return 0;
            }
            return table(getClass()).update(tableName(getClass()), values, clause(conditions), args(conditions));
        }
    }

    // ---- static calls ----

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return table(modelClass).update(tableName(modelClass), values, clause(conditions), args(conditions));
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(tableName(modelClass), clause(conditions), args(conditions));
    }

    /** sql[0] is the statement, the rest its parameters. */
    public static synchronized Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        return database().rawQuery(sql[0], args(sql));
    }

    public static synchronized ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static synchronized <T> T findLast(Class<T> modelClass) {
        List<T> last = query(modelClass, null, "id desc", "1");
        return last.isEmpty() ? null : last.get(0);
    }

    // ---- the store ----

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        List<T> result = new ArrayList<T>();
        Cursor cursor = table(modelClass).query(tableName(modelClass), null, clause(conditions), args(conditions),
                null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                result.add(read(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /**
     * The cases setting of litepal.xml is never read here, so names are always lower case, which
     * is only LitePal's default.
     */
    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    private static String columnName(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    /** A field named id or _id stands for the table's id column, as in LitePal. */
    private static boolean isIdField(Field field) {
        return field.getName().equalsIgnoreCase("id") || field.getName().equalsIgnoreCase("_id");
    }

    /** The column type of a field, or null for a field that is not stored. */
    private static String columnType(Field field) {
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        return null;
    }

    /** Stored fields of the class and its superclasses up to DataSupport, the id field included. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || columnType(f) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static ContentValues valuesOf(DataSupport model, boolean changedOnly) {
        ContentValues values = new ContentValues();
        try {
            Object blank = changedOnly ? newInstance(model.getClass()) : null;
            for (Field f : fields(model.getClass())) {
                if (isIdField(f)) {
                    continue;
                }
                Object value = f.get(model);
                if (changedOnly && (value == null ? f.get(blank) == null : value.equals(f.get(blank)))) {
                    continue;
                }
                String column = columnName(f);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Number) {
                    if (value instanceof Float || value instanceof Double) {
                        values.put(column, ((Number) value).doubleValue());
                    } else {
                        values.put(column, ((Number) value).longValue());
                    }
                } else {
                    values.put(column, String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static void assignId(DataSupport model, long rowId) throws IllegalAccessException {
        model.baseObjId = rowId;
        for (Field f : fields(model.getClass())) {
            if (isIdField(f)) {
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(model, (int) rowId);
                } else if (t == long.class || t == Long.class) {
                    f.set(model, rowId);
                } else if (t == String.class) {
                    f.set(model, String.valueOf(rowId));
                }
            }
        }
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + modelClass.getName(), e);
        }
    }

    private static <T> T read(Class<T> modelClass, Cursor cursor) {
        T model = newInstance(modelClass);
        try {
            for (Field f : fields(modelClass)) {
                int index = cursor.getColumnIndex(isIdField(f) ? "id" : columnName(f));
                if (index == -1 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(model, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    f.set(model, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    f.set(model, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(model, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(model, cursor.getInt(index) == 1);
                } else if (t == Date.class) {
                    f.set(model, new Date(cursor.getLong(index)));
                } else if (t == float.class || t == Float.class) {
                    f.set(model, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    f.set(model, cursor.getDouble(index));
                } else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(index);
                    if (s.length() > 0) {
                        f.set(model, s.charAt(0));
                    }
                } else {
                    f.set(model, cursor.getString(index));
                }
            }
            int idIndex = cursor.getColumnIndex("id");
            if (idIndex != -1 && model instanceof DataSupport) {
                ((DataSupport) model).baseObjId = cursor.getLong(idIndex);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return model;
    }

    /** The database, with the model class's table made (or given its missing columns). */
    private static SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = database();
        if (!sTablesMade.contains(modelClass)) {
            StringBuilder create = new StringBuilder("create table if not exists ").append(tableName(modelClass))
                    .append(" (id integer primary key autoincrement");
            for (Field f : fields(modelClass)) {
                if (!isIdField(f)) {
                    create.append(", ").append(columnName(f)).append(' ').append(columnType(f));
                }
            }
            db.execSQL(create.append(')').toString());
            Set<String> columns = new HashSet<String>();
            Cursor info = db.rawQuery("pragma table_info(" + tableName(modelClass) + ")", null);
            try {
                while (info.moveToNext()) {
                    columns.add(info.getString(info.getColumnIndex("name")).toLowerCase(Locale.US));
                }
            } finally {
                info.close();
            }
            // Columns are only ever added, on the first use of each class after the database
            // opens; a field dropped from a model keeps its column, and a raised version in
            // litepal.xml does nothing, since onUpgrade is empty, whereas LitePal on an upgrade
            // drops removed columns and the tables of classes no longer mapped.
            for (Field f : fields(modelClass)) {
                if (!isIdField(f) && !columns.contains(columnName(f))) {
                    db.execSQL("alter table " + tableName(modelClass) + " add column " + columnName(f) + ' ' + columnType(f));
                }
            }
            sTablesMade.add(modelClass);
        }
        return db;
    }

    /** Opens the database named in assets/litepal.xml and makes the tables of its mapped classes. */
    private static synchronized SQLiteDatabase database() {
        Context context = LitePalApplication.getContext();
        if (context == null) {
            throw new IllegalStateException("LitePalApplication is not the application");
        }
        if (sDatabase != null && sDatabase.isOpen() && sOpenedFor == context) {
            return sDatabase;
        }
        String dbName = null;
        int version = 1;
        List<String> mappings = new ArrayList<String>();
        try {
            InputStream in = context.getAssets().open("litepal.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    } else if ("mapping".equals(parser.getName())) {
                        mappings.add(parser.getAttributeValue(null, "class"));
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (sDatabase != null && sDatabase.isOpen()) {
            sDatabase.close();
        }
        if (dbName == null) {
            throw new IllegalStateException("assets/litepal.xml names no dbname");
        }
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        sDatabase = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        sOpenedFor = context;
        sTablesMade.clear();
        for (String mapping : mappings) {
            try {
                table(Class.forName(mapping));
            } catch (ClassNotFoundException e) {
                android.util.Log.w("LitePal", "litepal.xml maps a class not in this build: " + mapping);
            }
        }
        return sDatabase;
    }
}
