// Stand-in for xUtils' Selector (the xUtils library is not served): a SELECT over one entity's table
// with a WHERE clause and ORDER BY terms; toString() gives the SQL, getArgs() its bound values.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no limit, offset or column choice, which xUtils' Selector offers.
 */
public class Selector {
	private final Class<?> entityType;
	private final WhereBuilder where = WhereBuilder.b();
	private final List<String> orderBy = new ArrayList<String>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public Selector where(String columnName, String op, Object value) {
		where.append("AND", WhereBuilder.b(columnName, op, value));
		return this;
	}

	public Selector where(WhereBuilder whereBuilder) {
		where.append("AND", whereBuilder);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		where.and(columnName, op, value);
		return this;
	}

	public Selector and(WhereBuilder whereBuilder) {
		where.append("AND", whereBuilder);
		return this;
	}

	public Selector or(String columnName, String op, Object value) {
		where.or(columnName, op, value);
		return this;
	}

	public Selector or(WhereBuilder whereBuilder) {
		where.append("OR", whereBuilder);
		return this;
	}

	/** Ascending order by the given column (or comma-separated column terms). */
	public Selector orderBy(String columnName) {
		orderBy.add(columnName);
		return this;
	}

	public Selector orderBy(String columnName, boolean desc) {
		orderBy.add(columnName + (desc ? " DESC" : " ASC"));
		return this;
	}

	public List<Object> getArgs() {
		return where.getArgs();
	}

	@Override
	public String toString() {
		String table;
		try {
			table = TableInfo.get(entityType).name;
		} catch (DbException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table).append('"');
		if (!where.isEmpty()) {
			sql.append(" WHERE ").append(where);
		}
		for (int i = 0; i < orderBy.size(); i++) {
			sql.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
		}
		return sql.toString();
	}
}
