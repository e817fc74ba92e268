/*
 * Maps User objects to the USER table through greenDAO's AbstractDao. createTable and dropTable
 * issue the DDL, and the two bindValues overloads copy an entity's fields into statement
 * parameters 1 to 7. readKey and both readEntity forms read the same columns back by cursor
 * offset, and updateKeyAfterInsert writes the new row id into the entity. Four things must stay in
 * step: the Property ordinals, the column order in the DDL, the bind indices (ordinal + 1) and the
 * cursor offsets (offset + ordinal). Adding or reordering a column means changing all four
 * together.
 */
package com.lanlevio.youneed.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;


/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key property, ordinal 0. Its column name is lowercase "id", unlike the
         * upper-case names of the other columns, and the DDL quotes it, so the exact text matters.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * Declared int.class and not nullable, matching the NOT NULL column and the primitive
         * field in User.
         */
        public final static Property S_id = new Property(1, int.class, "s_id", false, "S_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Realname = new Property(3, String.class, "realname", false, "REALNAME");
        public final static Property Tel = new Property(4, String.class, "tel", false, "TEL");
        public final static Property Hxusername = new Property(5, String.class, "hxusername", false, "HXUSERNAME");
        public final static Property Icon_url = new Property(6, String.class, "icon_url", false, "ICON_URL");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling createTable on a database that already has the table is
        // harmless; with false, the statement fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An "INTEGER PRIMARY KEY" column is SQLite's alias for the rowid, so an insert that
        // leaves id unbound gets a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"S_ID\" INTEGER NOT NULL ," + // 1: s_id
                "\"NAME\" TEXT," + // 2: name
                "\"REALNAME\" TEXT," + // 3: realname
                "\"TEL\" TEXT," + // 4: tel
                "\"HXUSERNAME\" TEXT," + // 5: hxusername
                "\"ICON_URL\" TEXT);"); // 6: icon_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first matters because null fields are skipped below and so keep whatever a
        // reused statement held before. For example, binding a user with tel "x" and then one with
        // a null tel would, without this line, store "x" for both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, which is bound as NULL, so SQLite assigns the rowid; a set id
        // makes the insert use that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, since the column is NOT NULL and the field can't be null.
        stmt.bindLong(2, entity.getS_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(4, realname);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(5, tel);
        }
 
        String hxusername = entity.getHxusername();
        if (hxusername != null) {
            stmt.bindString(6, hxusername);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(7, icon_url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same bindings as the DatabaseStatement overload above, for Android's SQLiteStatement.
        // Keep the two bodies identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getS_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(4, realname);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(5, tel);
        }
 
        String hxusername = entity.getHxusername();
        if (hxusername != null) {
            stmt.bindString(6, hxusername);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(7, icon_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is read at offset
        // + 0. For instance, with offset 3 it reads column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first so that SQL NULL becomes Java null.
        // s_id is read without that check because its column is NOT NULL.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // s_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // realname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hxusername
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // icon_url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing instance in place from the same offsets as the constructing form;
        // every field is overwritten, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setS_id(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRealname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHxusername(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // The rowId returned by the insert becomes the entity's id. An entity inserted with a null
        // id leaves the insert carrying its key this way.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // An entity whose id is null counts as not stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on USER rows.
        return true;
    }
    

}
