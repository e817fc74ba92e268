/*
 * Maps WorkDynamic objects to and from rows of the WORK_DYNAMIC SQLite table through greenDAO's
 * AbstractDao, which calls bindValues when writing a row and readEntity when turning a cursor row
 * into an object. Column order is fixed in three places that must agree: the Properties ordinals,
 * the CREATE TABLE column list, and the 1-based bind indexes and 0-based cursor offsets below. The
 * table has no primary key, so the key type is Void and every key method returns null or false.
 * createTable and dropTable are static and are run against a Database without needing a DAO
 * instance.
 */
package com.lanlevio.youneed.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WORK_DYNAMIC".
*/
public class WorkDynamicDao extends AbstractDao<WorkDynamic, Void> {

    public static final String TABLENAME = "WORK_DYNAMIC";

    /**
     * Properties of entity WorkDynamic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which is the column's position: bindValues
         * binds at ordinal + 1 and readEntity reads at offset + ordinal, so SORTTIME (0) is bind
         * index 1 and cursor column offset + 0. The false argument marks that no column is a
         * primary key.
         */
        public final static Property Sorttime = new Property(0, String.class, "sorttime", false, "SORTTIME");
        public final static Property Icon_url = new Property(1, String.class, "icon_url", false, "ICON_URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * NUM and PROJECT use primitive types to match their NOT NULL columns, so they are always
         * bound and are read without an isNull check.
         */
        public final static Property Num = new Property(3, int.class, "num", false, "NUM");
        public final static Property Typeflag = new Property(4, String.class, "typeflag", false, "TYPEFLAG");
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESC");
        public final static Property Project = new Property(6, long.class, "project", false, "PROJECT");
    }


    public WorkDynamicDao(DaoConfig config) {
        super(config);
    }
    
    public WorkDynamicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_DYNAMIC\" (" + //
                "\"SORTTIME\" TEXT," + // 0: sorttime
                "\"ICON_URL\" TEXT," + // 1: icon_url
                "\"TITLE\" TEXT," + // 2: title
                "\"NUM\" INTEGER NOT NULL ," + // 3: num
                "\"TYPEFLAG\" TEXT," + // 4: typeflag
                "\"DESC\" TEXT," + // 5: desc
                "\"PROJECT\" INTEGER NOT NULL );"); // 6: project
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_DYNAMIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkDynamic entity) {
        // A null string field is skipped below rather than bound. Clearing first means a skipped
        // index is stored as NULL instead of keeping the value bound for the previous entity on a
        // reused statement.
        stmt.clearBindings();
 
        String sorttime = entity.getSorttime();
        if (sorttime != null) {
            // Example: an entity with sorttime null and title "A" leaves index 1 unbound, so it is
            // stored as NULL, and binds "A" at index 3.
            stmt.bindString(1, sorttime);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(2, icon_url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getNum());
 
        String typeflag = entity.getTypeflag();
        if (typeflag != null) {
            stmt.bindString(5, typeflag);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
        stmt.bindLong(7, entity.getProject());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkDynamic entity) {
        // These are the same bindings as the DatabaseStatement overload. Change the two together
        // so both keep the same column order.
        stmt.clearBindings();
 
        String sorttime = entity.getSorttime();
        if (sorttime != null) {
            stmt.bindString(1, sorttime);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(2, icon_url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getNum());
 
        String typeflag = entity.getTypeflag();
        if (typeflag != null) {
            stmt.bindString(5, typeflag);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
        stmt.bindLong(7, entity.getProject());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no primary key, so there is never a key to read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WorkDynamic readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so its columns can follow
        // others in a wider query. Each nullable text column is checked with isNull, so a NULL
        // value comes back as null.
        WorkDynamic entity = new WorkDynamic( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sorttime
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // icon_url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // num
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // typeflag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc
            cursor.getLong(offset + 6) // project
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkDynamic entity, int offset) {
        // Fills an existing instance in place, using the same offsets and null handling as the
        // constructor path above.
        entity.setSorttime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIcon_url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNum(cursor.getInt(offset + 3));
        entity.setTypeflag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProject(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(WorkDynamic entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(WorkDynamic entity) {
        // getKey always returns null and hasKey always returns false, so this DAO never supplies a
        // key for any entity.
        return null;
    }

    @Override
    public boolean hasKey(WorkDynamic entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
