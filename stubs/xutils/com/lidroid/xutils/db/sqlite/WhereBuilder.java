// Stand-in for xUtils' WhereBuilder (the xUtils library is not served): builds a WHERE clause of
// "column op ?" terms joined by AND/OR, keeping the values apart as bound arguments.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.ColumnInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	private final StringBuilder clause = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	private WhereBuilder() {
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		WhereBuilder builder = new WhereBuilder();
		builder.append(null, columnName, op, value);
		return builder;
	}

	/**
	 * Package-private here, whereas xUtils' no-argument WhereBuilder.b() is public for building a
	 * clause step by step.
	 */
	static WhereBuilder b() {
		return new WhereBuilder();
	}

	public WhereBuilder and(String columnName, String op, Object value) {
		append("AND", columnName, op, value);
		return this;
	}

	public WhereBuilder or(String columnName, String op, Object value) {
		append("OR", columnName, op, value);
		return this;
	}

	/** Appends another builder's clause, in brackets, joined by the given AND/OR. */
	WhereBuilder append(String join, WhereBuilder other) {
		if (other.isEmpty()) {
			return this;
		}
		if (clause.length() > 0) {
			clause.append(' ').append(join).append(' ');
		}
		clause.append('(').append(other.clause).append(')');
		args.addAll(other.args);
		return this;
	}

	private void append(String join, String columnName, String op, Object value) {
		if (clause.length() > 0 && join != null) {
			clause.append(' ').append(join).append(' ');
		}
		String operator = op.trim().toUpperCase();
		if ("==".equals(operator)) {
			operator = "=";
		}
		clause.append('"').append(columnName).append("\" ");
		if (value == null) {
			clause.append("=".equals(operator) ? "IS NULL" : "IS NOT NULL");
			return;
		}
		if ("IN".equals(operator) || "NOT IN".equals(operator)) {
			List<Object> values = new ArrayList<Object>();
			if (value instanceof Iterable) {
				for (Object item : (Iterable<?>) value) {
					values.add(item);
				}
			} else if (value.getClass().isArray()) {
				for (int i = 0; i < Array.getLength(value); i++) {
					values.add(Array.get(value, i));
				}
			} else {
				values.add(value);
			}
			clause.append(operator).append(" (");
			for (int i = 0; i < values.size(); i++) {
				clause.append(i == 0 ? "?" : ", ?");
				args.add(ColumnInfo.toColumnValue(values.get(i)));
			}
			clause.append(')');
			return;
		}
		clause.append(operator).append(" ?");
		args.add(ColumnInfo.toColumnValue(value));
	}

	boolean isEmpty() {
		return clause.length() == 0;
	}

	/** The bound values, in the order of the clause's placeholders. */
	public List<Object> getArgs() {
		return args;
	}

	@Override
	public String toString() {
		return clause.toString();
	}
}
