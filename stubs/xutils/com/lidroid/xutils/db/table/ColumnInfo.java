// Stand-in helper for xUtils' table mapping (the xUtils library is not served): one stored field of
// an entity, its column name and SQL type, and the conversion between field value and column value.
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.Date;

public final class ColumnInfo {
	public final Field field;
	public final String name;
	public final String sqlType;
	/** For a @Foreign field: the other entity's column whose value this column keeps. */
	private final String foreignColumn;
	/** The @Id field's getter, which xUtils reads the key through (model.Person builds it from project and id). */
	private java.lang.reflect.Method keyGetter;

	ColumnInfo(Field field) throws DbException {
		this.field = field;
		field.setAccessible(true);
		if (field.isAnnotationPresent(com.lidroid.xutils.db.annotation.Id.class)) {
			String n = field.getName();
			try {
				keyGetter = field.getDeclaringClass().getMethod("get" + n.substring(0, 1).toUpperCase() + n.substring(1));
			} catch (NoSuchMethodException e) {
				keyGetter = null;
			}
		}
		Foreign foreign = field.getAnnotation(Foreign.class);
		if (foreign != null) {
			this.name = foreign.column();
			this.foreignColumn = foreign.foreign();
			this.sqlType = null; // known once the other table is looked at
		} else {
			this.name = field.getName();
			this.foreignColumn = null;
			this.sqlType = sqlTypeOf(field.getType());
		}
	}

	/** The SQL type of a field type, or null when values of that type are not stored. */
	static String sqlTypeOf(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return null;
	}

	public boolean isForeign() {
		return foreignColumn != null;
	}

	public String columnDefinition() throws DbException {
		String type = sqlType;
		if (isForeign()) {
			ColumnInfo target = TableInfo.get(field.getType()).column(foreignColumn);
			type = target == null ? "TEXT" : target.sqlType;
		}
		return "\"" + name + "\" " + type;
	}

	/** The value to store for this field of the entity. */
	public Object columnValue(Object entity) throws DbException {
		try {
			// Only the @Id field is read through its getter here, and load always sets fields
			// directly, whereas xUtils' columns use the entity's getter and setter for every
			// column that has them.
			Object value = keyGetter != null ? keyGetter.invoke(entity) : field.get(entity);
			if (value != null && isForeign()) {
				ColumnInfo target = TableInfo.get(field.getType()).column(foreignColumn);
				if (target == null) {
					throw new DbException("no column " + foreignColumn + " in " + field.getType().getName());
				}
				return target.columnValue(value);
			}
			return toColumnValue(value);
		} catch (IllegalAccessException | java.lang.reflect.InvocationTargetException e) {
			throw new DbException(e);
		}
	}

	/** Booleans are kept as 1/0 and dates as milliseconds; other values as they are. */
	public static Object toColumnValue(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? 1 : 0;
		}
		if (value instanceof Date) {
			return ((Date) value).getTime();
		}
		if (value instanceof Character) {
			return value.toString();
		}
		return value;
	}

	/** Reads this column of the cursor's current row into the field of the entity. */
	public void load(Object entity, Cursor cursor, DbUtils db) throws DbException {
		int index = cursor.getColumnIndex(name);
		if (index < 0 || cursor.isNull(index)) {
			return;
		}
		Class<?> type = field.getType();
		try {
			Object value;
			if (isForeign()) {
				value = db.findFirst(Selector.from(type).where(foreignColumn, "=", cursor.getString(index)));
			} else if (type == int.class || type == Integer.class) {
				value = cursor.getInt(index);
			} else if (type == long.class || type == Long.class) {
				value = cursor.getLong(index);
			} else if (type == short.class || type == Short.class) {
				value = cursor.getShort(index);
			} else if (type == byte.class || type == Byte.class) {
				value = (byte) cursor.getInt(index);
			} else if (type == boolean.class || type == Boolean.class) {
				value = readBoolean(cursor, index);
			} else if (type == float.class || type == Float.class) {
				value = cursor.getFloat(index);
			} else if (type == double.class || type == Double.class) {
				value = cursor.getDouble(index);
			} else if (type == char.class || type == Character.class) {
				String s = cursor.getString(index);
				value = s.length() > 0 ? s.charAt(0) : null;
			} else if (type == byte[].class) {
				value = cursor.getBlob(index);
			} else if (type == java.sql.Date.class) {
				value = new java.sql.Date(cursor.getLong(index));
			} else if (Date.class.isAssignableFrom(type)) {
				value = new Date(cursor.getLong(index));
			} else {
				value = cursor.getString(index);
			}
			if (value != null || !type.isPrimitive()) {
				field.set(entity, value);
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private static boolean readBoolean(Cursor cursor, int index) {
		if (cursor.getType(index) == Cursor.FIELD_TYPE_STRING) {
			String s = cursor.getString(index);
			return "1".equals(s) || "true".equalsIgnoreCase(s);
		}
		return cursor.getInt(index) != 0;
	}

	/** Sets a key generated by the database into the field. */
	public void setGeneratedId(Object entity, long id) throws DbException {
		try {
			Class<?> type = field.getType();
			if (type == int.class || type == Integer.class) {
				field.set(entity, (int) id);
			} else if (type == long.class || type == Long.class) {
				field.set(entity, id);
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}
}
