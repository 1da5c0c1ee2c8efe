// Stands in for LiteOrm 1.9 (com.litesuits.orm.LiteOrm) on android.database.sqlite: a class is stored in the table
// its @Table names, one column per field (@Column's name, else the field's), created when first used.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private final SQLiteDatabase db;
    private final Set<Class<?>> createdTables = new HashSet<>();
    private boolean debugged;

    private LiteOrm(Context context, String dbName) {
        db = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** Logs each statement when true. */
    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> type = builder.getQueryClass();
        String sql = "SELECT * FROM " + tableOf(type) + (builder.getWhere() != null ? " WHERE " + builder.getWhere() : "");
        String[] args = builder.getWhereArgs();
        if (debugged) Log.d(TAG, sql + " " + Arrays.toString(args));
        ArrayList<T> result = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                T item = type.getDeclaredConstructor().newInstance();
                for (Field field : fieldsOf(type)) {
                    int index = cursor.getColumnIndex(columnOf(field));
                    if (index >= 0 && !cursor.isNull(index)) field.set(item, read(cursor, index, field.getType()));
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type, e);
        }
        return result;
    }

    /** Inserts the row, or replaces the stored one when its primary key is set; a new auto-increment key is written back. */
    public long save(Object entity) {
        String table = tableOf(entity.getClass());
        ContentValues values = new ContentValues();
        Field key = null;
        try {
            for (Field field : fieldsOf(entity.getClass())) {
                Object value = field.get(entity);
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                    if (value == null || (value instanceof Number && ((Number) value).longValue() == 0)) continue;
                }
                if (value == null) values.putNull(columnOf(field));
                else if (value instanceof Boolean) values.put(columnOf(field), (Boolean) value ? 1 : 0);
                else if (value instanceof byte[]) values.put(columnOf(field), (byte[]) value);
                else values.put(columnOf(field), value.toString());
            }
            long id = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (key != null && id >= 0 && (key.getType() == int.class || key.getType() == Integer.class)) key.set(entity, (int) id);
            else if (key != null && id >= 0 && (key.getType() == long.class || key.getType() == Long.class)) key.set(entity, id);
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + entity, e);
        }
    }

    private synchronized String tableOf(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        String name = table != null ? table.value() : type.getSimpleName();
        // Only CREATE TABLE IF NOT EXISTS runs, so a field added to an already stored class gets
        // no column, unlike LiteOrm, which adds the missing columns to an existing table.
        if (createdTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            List<Field> fields = fieldsOf(type);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                sql.append(i > 0 ? ", " : "").append(columnOf(field)).append(' ').append(sqlType(field.getType()));
                // Every @PrimaryKey gets AUTOINCREMENT here, where LiteOrm adds it only for keys
                // assigned by AssignType.AUTO_INCREMENT.
                if (field.isAnnotationPresent(PrimaryKey.class)) sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
            sql.append(')');
            if (debugged) Log.d(TAG, sql.toString());
            db.execSQL(sql.toString());
        }
        return name;
    }

    private static List<Field> fieldsOf(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static String columnOf(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null ? column.value() : field.getName();
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class || type == short.class
                || type == Short.class || type == byte.class || type == Byte.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        // Any other type becomes TEXT holding its toString in save, where LiteOrm stores
        // Serializable objects as serialized BLOBs.
        return type == byte[].class ? "BLOB" : "TEXT";
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == byte[].class) return cursor.getBlob(index);
        return cursor.getString(index);
    }
}
