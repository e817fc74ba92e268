// Stand-in for xUtils' DbUtils (the xUtils library is not served): keeps entities in a real SQLite
// database, one table per entity class, mapped by reflection over its fields (see db.table); all
// values go to SQLite as bound arguments.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.ColumnInfo;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
	private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();

	private final DaoConfig daoConfig;
	private final SQLiteDatabase database;
	private final Set<String> knownTables = Collections.synchronizedSet(new HashSet<String>());

	private DbUtils(DaoConfig config, SQLiteDatabase database) {
		this.daoConfig = config;
		this.database = database;
	}

	/**
	 * Opens (or reuses) the database dbName in dbDir; an empty dbDir means the app's own
	 * databases folder.
	 */
	public static synchronized DbUtils create(Context context, String dbDir, String dbName) {
		String key = TextUtils.isEmpty(dbDir) ? context.getApplicationContext().getDatabasePath(dbName).getPath() : dbDir + "/" + dbName;
		DbUtils db = OPEN.get(key);
		if (db == null || !db.database.isOpen()) {
			SQLiteDatabase database;
			if (TextUtils.isEmpty(dbDir)) {
				database = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
			} else {
				File dir = new File(dbDir);
				dir.mkdirs();
				database = SQLiteDatabase.openOrCreateDatabase(new File(dir, dbName), null);
			}
			db = new DbUtils(new DaoConfig(dbName), database);
			OPEN.put(key, db);
		}
		return db;
	}

	public DaoConfig getDaoConfig() {
		return daoConfig;
	}

	/** Inserts the entity, or replaces the row with the same key. */
	public void replace(Object entity) throws DbException {
		replaceAll(Collections.singletonList(entity));
	}

	public void replaceAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		// This method and the other batch writes always run in one transaction, so a failure rolls
		// back the whole list. In xUtils' DbUtils, transactions are off unless
		// configAllowTransaction turns them on, so rows written before a failure stay written.
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				TableInfo table = ensureTable(entity.getClass());
				ContentValues values = values(table, entity, table.idValue(entity) != null);
				long rowId = database.replaceOrThrow(quote(table.name), null, values);
				if (table.autoId && table.idValue(entity) == null) {
					table.id.setGeneratedId(entity, rowId);
				}
			}
			database.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			database.endTransaction();
		}
	}

	/** Updates the row with the entity's key when there is one, else inserts the entity. */
	public void saveOrUpdate(Object entity) throws DbException {
		saveOrUpdateAll(Collections.singletonList(entity));
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				TableInfo table = ensureTable(entity.getClass());
				Object id = table.idValue(entity);
				if (id != null && exists(table, id)) {
					update(table, entity, id);
				} else {
					long rowId = database.insertOrThrow(quote(table.name), null, values(table, entity, id != null));
					if (table.autoId && id == null) {
						table.id.setGeneratedId(entity, rowId);
					}
				}
			}
			database.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			database.endTransaction();
		}
	}

	/** Writes the given columns (all when none is named) of each entity to its row, found by key. */
	public void updateAll(List<?> entities, String... updateColumnNames) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				TableInfo table = ensureTable(entity.getClass());
				Object id = table.idValue(entity);
				if (id == null) {
					throw new DbException("the entity " + entity.getClass().getName() + " has no key value");
				}
				update(table, entity, id, updateColumnNames);
			}
			database.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			database.endTransaction();
		}
	}

	public void delete(Object entity) throws DbException {
		deleteAll(Collections.singletonList(entity));
	}

	public void deleteAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				TableInfo table = TableInfo.get(entity.getClass());
				Object id = table.idValue(entity);
				if (id == null) {
					throw new DbException("the entity " + entity.getClass().getName() + " has no key value");
				}
				if (tableExists(table)) {
					database.delete(quote(table.name), keyClause(table), new String[]{String.valueOf(id)});
				}
			}
			database.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			database.endTransaction();
		}
	}

	public void deleteById(Class<?> entityType, Object idValue) throws DbException {
		TableInfo table = TableInfo.get(entityType);
		if (table.id == null) {
			throw new DbException(entityType.getName() + " has no key");
		}
		if (idValue == null || !tableExists(table)) {
			return;
		}
		try {
			database.delete(quote(table.name), keyClause(table),
					new String[]{String.valueOf(ColumnInfo.toColumnValue(idValue))});
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		TableInfo table = TableInfo.get(entityType);
		if (table.id == null) {
			throw new DbException(entityType.getName() + " has no key");
		}
		if (idValue == null || !tableExists(table)) {
			return null;
		}
		List<T> found = query(table, "SELECT * FROM " + quote(table.name) + " WHERE " + keyClause(table) + " LIMIT 1",
				Collections.<Object>singletonList(ColumnInfo.toColumnValue(idValue)));
		return found.isEmpty() ? null : found.get(0);
	}

	/** The first row the selector finds, or null; also null while the table does not exist. */
	public <T> T findFirst(Selector selector) throws DbException {
		TableInfo table = TableInfo.get(selector.getEntityType());
		if (!tableExists(table)) {
			return null;
		}
		List<T> found = query(table, selector.toString() + " LIMIT 1", selector.getArgs());
		return found.isEmpty() ? null : found.get(0);
	}

	/** The rows the selector finds; null while the table does not exist. */
	public <T> List<T> findAll(Selector selector) throws DbException {
		TableInfo table = TableInfo.get(selector.getEntityType());
		if (!tableExists(table)) {
			return null;
		}
		return query(table, selector.toString(), selector.getArgs());
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> query(TableInfo table, String sql, List<Object> args) throws DbException {
		String[] bind = new String[args.size()];
		for (int i = 0; i < bind.length; i++) {
			bind[i] = String.valueOf(args.get(i));
		}
		List<T> result = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, bind);
			while (cursor.moveToNext()) {
				Object entity = table.newInstance();
				for (ColumnInfo column : table.columns) {
					column.load(entity, cursor, this);
				}
				result.add((T) entity);
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private void update(TableInfo table, Object entity, Object id, String... columnNames) throws DbException {
		ContentValues values = values(table, entity, false);
		if (columnNames != null && columnNames.length > 0) {
			List<String> keep = Arrays.asList(columnNames);
			for (String key : new HashSet<String>(values.keySet())) {
				if (!keep.contains(key.substring(1, key.length() - 1))) {
					values.remove(key);
				}
			}
		}
		if (values.size() > 0) {
			database.update(quote(table.name), values, keyClause(table), new String[]{String.valueOf(id)});
		}
	}

	private boolean exists(TableInfo table, Object id) {
		Cursor cursor = database.rawQuery("SELECT 1 FROM " + quote(table.name) + " WHERE " + keyClause(table) + " LIMIT 1",
				new String[]{String.valueOf(id)});
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	private static ContentValues values(TableInfo table, Object entity, boolean withId) throws DbException {
		ContentValues values = new ContentValues();
		for (ColumnInfo column : table.columns) {
			if (column == table.id && !withId) {
				continue;
			}
			Object value = column.columnValue(entity);
			String key = quote(column.name);
			if (value == null) {
				values.putNull(key);
			} else if (value instanceof Integer) {
				values.put(key, (Integer) value);
			} else if (value instanceof Long) {
				values.put(key, (Long) value);
			} else if (value instanceof Short) {
				values.put(key, (Short) value);
			} else if (value instanceof Byte) {
				values.put(key, (Byte) value);
			} else if (value instanceof Float) {
				values.put(key, (Float) value);
			} else if (value instanceof Double) {
				values.put(key, (Double) value);
			} else if (value instanceof byte[]) {
				values.put(key, (byte[]) value);
			} else {
				values.put(key, value.toString());
			}
		}
		return values;
	}

	private TableInfo ensureTable(Class<?> entityType) throws DbException {
		TableInfo table = TableInfo.get(entityType);
		if (!knownTables.contains(table.name)) {
			try {
				database.execSQL(table.createTableSql());
			} catch (RuntimeException e) {
				throw new DbException(e);
			}
			knownTables.add(table.name);
		}
		return table;
	}

	private boolean tableExists(TableInfo table) throws DbException {
		if (knownTables.contains(table.name)) {
			return true;
		}
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
					new String[]{table.name});
			if (cursor.moveToFirst()) {
				knownTables.add(table.name);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static String keyClause(TableInfo table) {
		return quote(table.id.name) + " = ?";
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	/** The database's name and the version the app gives it. */
	public static class DaoConfig {
		private final String dbName;
		/**
		 * This version is stored but never compared with the database's, so no upgrade runs.
		 * xUtils' DbUtils checks the version on open and handles a mismatch through its upgrade
		 * listener.
		 */
		private int dbVersion = 1;

		DaoConfig(String dbName) {
			this.dbName = dbName;
		}

		public String getDbName() {
			return dbName;
		}

		public int getDbVersion() {
			return dbVersion;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}
	}
}
