// Stand-in for the LitePal ORM (org.litepal): one table a model class in an Android SQLite database, a column for
// each declared field (a field "id" is the row id); values go to SQLite as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps each model class to a SQLite table named by its lowercase simple name, with an INTEGER id
 * primary key and one column for each non-static, non-transient field. use opens the database and
 * has to run before any query, save or delete, because they all go through the one static handle.
 * Booleans are written as 1 and 0 and read back as value != 0.
 */
public class LitePal {
    private static SQLiteDatabase database;

    /** Opens (or creates) the database and a table for each of its classes. */
    public static void use(LitePalDB litePalDB) {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            File file = context.getDatabasePath(litePalDB.name + ".db");
            file.getParentFile().mkdirs();
            if (database != null) {
                database.close();
            }
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
            database.setVersion(litePalDB.version);
            for (String className : litePalDB.classNames) {
                // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a field added
                // later gets no column even when the version rises, unlike LitePal, which upgrades
                // its tables when the version goes up.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(Class.forName(className)) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : fields(Class.forName(className))) {
                    Class<?> type = field.getType();
                    sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT" : type == float.class || type == double.class ? " REAL" : " INTEGER");
                }
                database.execSQL(sql.append(")").toString());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = query(modelClass, null, "id desc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** conditions: a where clause, then its arguments. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database.delete(table(modelClass), conditions.length > 0 ? conditions[0] : null, arguments(conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = database.query(table(modelClass), null, conditions != null && conditions.length > 0 ? conditions[0] : null,
                arguments(conditions), null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : allFields(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    Class<?> type = field.getType();
                    if (index < 0 || cursor.isNull(index)) continue;
                    field.set(model, type == String.class ? cursor.getString(index) : type == int.class || type == Integer.class ? cursor.getInt(index)
                            : type == long.class || type == Long.class ? cursor.getLong(index) : type == boolean.class ? cursor.getInt(index) != 0
                            : type == float.class ? cursor.getFloat(index) : (Object) cursor.getDouble(index));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** Inserts the model (id 0 or no such row) or updates its row; returns the row id (LitePalSupport.save). */
    public static long save(Object model) {
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : allFields(model.getClass())) {
                if (field.getName().equals("id")) {
                    idField = field;
                    continue;
                }
                Object value = field.get(model);
                values.put(field.getName(), value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value == null ? null : value.toString());
            }
            long id = idField == null ? 0 : ((Number) idField.get(model)).longValue();
            String table = table(model.getClass());
            if (id > 0 && database.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return id;
            }
            id = database.insert(table, null, values);
            if (idField != null) {
                idField.set(model, idField.getType() == int.class ? (Object) (int) id : (Object) id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String[] arguments(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The stored fields, without the id. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = allFields(modelClass);
        list.removeIf(field -> field.getName().equals("id"));
        return list;
    }

    private static List<Field> allFields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }
}
