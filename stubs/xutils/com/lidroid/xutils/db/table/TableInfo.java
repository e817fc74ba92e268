// Stand-in helper for xUtils' table mapping (the xUtils library is not served): finds by reflection
// the table of an entity class, its stored fields and its key, and builds the CREATE TABLE statement.
package com.lidroid.xutils.db.table;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TableInfo {
	private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<Class<?>, TableInfo>();

	public final Class<?> type;
	public final String name;
	/** All stored columns, the key included; the key is null when the class has none. */
	public final List<ColumnInfo> columns;
	public final ColumnInfo id;
	/** The key is an integer that the database generates when the entity leaves it unset. */
	public final boolean autoId;

	private TableInfo(Class<?> type) throws DbException {
		this.type = type;
		this.name = type.getName().replace('.', '_').replace('$', '_');
		List<ColumnInfo> list = new ArrayList<ColumnInfo>();
		Field idField = null;
		Field namedId = null;
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
						|| f.isAnnotationPresent(Transient.class)) {
					continue;
				}
				if (!f.isAnnotationPresent(Foreign.class) && ColumnInfo.sqlTypeOf(f.getType()) == null) {
					continue; // lists, nested beans and the like are not stored
				}
				if (f.isAnnotationPresent(Id.class) && idField == null) {
					idField = f;
				}
				if (namedId == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
					namedId = f;
				}
				list.add(new ColumnInfo(f));
			}
		}
		if (idField == null) {
			idField = namedId;
		}
		ColumnInfo key = null;
		for (ColumnInfo column : list) {
			if (column.field == idField) {
				key = column;
			}
		}
		this.id = key;
		this.columns = Collections.unmodifiableList(list);
		Class<?> idType = idField == null ? null : idField.getType();
		this.autoId = idField != null && !idField.isAnnotationPresent(NoAutoIncrement.class)
				&& (idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class);
	}

	public static TableInfo get(Class<?> type) throws DbException {
		TableInfo table = TABLES.get(type);
		if (table == null) {
			table = new TableInfo(type);
			TABLES.put(type, table);
		}
		return table;
	}

	public ColumnInfo column(String columnName) {
		for (ColumnInfo column : columns) {
			if (column.name.equals(columnName)) {
				return column;
			}
		}
		return null;
	}

	public String createTableSql() throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
		boolean first = true;
		for (ColumnInfo column : columns) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			if (column == id) {
				sql.append("\"").append(column.name).append("\" ");
				sql.append(autoId ? "INTEGER PRIMARY KEY AUTOINCREMENT" : column.sqlType + " PRIMARY KEY");
			} else {
				sql.append(column.columnDefinition());
			}
		}
		return sql.append(")").toString();
	}

	/** The entity's key value, or null when it is unset (null, or 0 for a generated key). */
	public Object idValue(Object entity) throws DbException {
		if (id == null) {
			return null;
		}
		Object value = id.columnValue(entity);
		if (autoId && value instanceof Number && ((Number) value).longValue() == 0) {
			return null;
		}
		return value;
	}

	public Object newInstance() throws DbException {
		try {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new DbException(e);
		}
	}
}
