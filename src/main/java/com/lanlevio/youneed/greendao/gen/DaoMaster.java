/*
 * Sets up the SQLite schema for six entity tables and hands out sessions over one database. The
 * constructor wraps the database with SCHEMA_VERSION and registers each DAO class, which fills the
 * inherited daoConfigMap that both newSession methods pass to DaoSession. OpenHelper creates every
 * table when the database is first created. DevOpenHelper handles an upgrade by dropping all six
 * tables and recreating them empty.
 */
package com.lanlevio.youneed.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes an existing database with a lower version go through onUpgrade, and under
     * DevOpenHelper that deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 4;

    /** 创建数据库数据 */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // onCreate calls this with false, so a table that already exists at that point makes
        // execSQL fail.
        File_GroupDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        ProjectDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        WorkDynamicDao.createTable(db, ifNotExists);
    }

    /** 删除表 drops all tables. */
    public static void dropAllTables(Database db, boolean ifExists) {
        File_GroupDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        ProjectDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        WorkDynamicDao.dropTable(db, ifExists);
    }

    /**
     * Development utility: opens the database through a {@link DevOpenHelper}, which creates the
     * tables, and returns a new session on it.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening for write runs onCreate or onUpgrade first when needed, so the tables exist
        // before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each of these six classes in daoConfigMap. A class not registered
        // here would make that lookup return null and the session constructor fail.
        registerDaoClass(File_GroupDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(ProjectDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(WorkDynamicDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope: within one session, loading the same key twice returns the same object
        // until DaoSession.clear is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} 
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true skips absent tables, so a database that lacks one of them still
            // upgrades without an error.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
