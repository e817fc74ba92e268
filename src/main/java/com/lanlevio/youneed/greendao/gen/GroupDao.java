/*
 * Maps Group objects to rows of the "GROUP" table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes an entity's fields into statement parameters 1 to
 * 13 in column order, and readKey and both readEntity methods read them back from a cursor
 * starting at a given column offset. After an insert, updateKeyAfterInsert copies SQLite's row id
 * into the entity. _queryProject_Groups builds one cached query that selects groups by their
 * PROJECT column, which Project.getGroups uses to fill its list. Column order in Properties,
 * createTable, bindValues and readEntity must stay aligned, or values land in the wrong fields.
 */
package com.lanlevio.youneed.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import java.util.List;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "GROUP".
*/
public class GroupDao extends AbstractDao<Group, Long> {

    /**
     * The SQL below always writes this name in double quotes, because GROUP is an SQL keyword and
     * would not parse as a bare table name.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which readEntity uses as offset +
         * ordinal and bindValues as ordinal + 1. Only Id is flagged as primary key, and its column
         * name is the lowercase "id" that createTable uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * Properties with primitive types (long, int, boolean) correspond to NOT NULL columns and
         * are always bound. Boxed Long and String properties are nullable and are left unbound
         * when null.
         */
        public final static Property S_id = new Property(1, long.class, "s_id", false, "S_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Project = new Property(3, Long.class, "project", false, "PROJECT");
        public final static Property Icon_url = new Property(4, String.class, "icon_url", false, "ICON_URL");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Sorted = new Property(6, int.class, "sorted", false, "SORTED");
        public final static Property Timeline = new Property(7, int.class, "timeline", false, "TIMELINE");
        public final static Property Hxgroupid = new Property(8, String.class, "hxgroupid", false, "HXGROUPID");
        public final static Property Members_count = new Property(9, int.class, "members_count", false, "MEMBERS_COUNT");
        /**
         * A boolean has no SQLite column type, so it is stored as INTEGER 1 or 0 (see bindValues
         * and readEntity).
         */
        public final static Property Is_active = new Property(10, boolean.class, "is_active", false, "IS_ACTIVE");
        public final static Property Parent = new Property(11, int.class, "parent", false, "PARENT");
        public final static Property Userstr = new Property(12, String.class, "userstr", false, "USERSTR");
    }


    public GroupDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant hands the session to the base class, which is what lets loaded entities resolve
     * relations through the session.
     */
    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "id" INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, so an insert with id left
        // NULL gets a fresh value, which updateKeyAfterInsert then writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"S_ID\" INTEGER NOT NULL ," + // 1: s_id
                "\"NAME\" TEXT," + // 2: name
                "\"PROJECT\" INTEGER," + // 3: project
                "\"ICON_URL\" TEXT," + // 4: icon_url
                "\"TYPE\" TEXT," + // 5: type
                "\"SORTED\" INTEGER NOT NULL ," + // 6: sorted
                "\"TIMELINE\" INTEGER NOT NULL ," + // 7: timeline
                "\"HXGROUPID\" TEXT," + // 8: hxgroupid
                "\"MEMBERS_COUNT\" INTEGER NOT NULL ," + // 9: members_count
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 10: is_active
                "\"PARENT\" INTEGER NOT NULL ," + // 11: parent
                "\"USERSTR\" TEXT);"); // 12: userstr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        // Statements are reused across entities, so earlier bindings are cleared first. Without
        // this, a null field skipped below would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // id is bound only when set. Left unbound it is NULL, so an insert lets SQLite assign the
        // row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getS_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long project = entity.getProject();
        if (project != null) {
            stmt.bindLong(4, project);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(5, icon_url);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        stmt.bindLong(7, entity.getSorted());
        stmt.bindLong(8, entity.getTimeline());
 
        String hxgroupid = entity.getHxgroupid();
        if (hxgroupid != null) {
            stmt.bindString(9, hxgroupid);
        }
        stmt.bindLong(10, entity.getMembers_count());
        // true is stored as 1 and false as 0. readEntity treats any nonzero value as true.
        stmt.bindLong(11, entity.getIs_active() ? 1L: 0L);
        stmt.bindLong(12, entity.getParent());
 
        String userstr = entity.getUserstr();
        if (userstr != null) {
            stmt.bindString(13, userstr);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement directly. Both
     * overloads must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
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
 
        Long project = entity.getProject();
        if (project != null) {
            stmt.bindLong(4, project);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(5, icon_url);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        stmt.bindLong(7, entity.getSorted());
        stmt.bindLong(8, entity.getTimeline());
 
        String hxgroupid = entity.getHxgroupid();
        if (hxgroupid != null) {
            stmt.bindString(9, hxgroupid);
        }
        stmt.bindLong(10, entity.getMembers_count());
        stmt.bindLong(11, entity.getIs_active() ? 1L: 0L);
        stmt.bindLong(12, entity.getParent());
 
        String userstr = entity.getUserstr();
        if (userstr != null) {
            stmt.bindString(13, userstr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column yields null rather than 0, so "no key" stays distinguishable from key
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin: with offset 0, name is
        // read from column 2, and with offset 13 from column 15. The arguments go positionally to
        // Group's long constructor, so their order must match it. Nullable columns become null,
        // while NOT NULL columns are read straight into primitives.
        Group entity = new Group( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // s_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // project
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.getInt(offset + 6), // sorted
            cursor.getInt(offset + 7), // timeline
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hxgroupid
            cursor.getInt(offset + 9), // members_count
            cursor.getShort(offset + 10) != 0, // is_active
            cursor.getInt(offset + 11), // parent
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // userstr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Refills an existing Group from a cursor with the same column mapping as the constructor
        // form, overwriting every field, including setting nullable ones to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setS_id(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProject(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIcon_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSorted(cursor.getInt(offset + 6));
        entity.setTimeline(cursor.getInt(offset + 7));
        entity.setHxgroupid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMembers_count(cursor.getInt(offset + 9));
        // Reads the 0/1 written by bindValues, so any nonzero stored value becomes true.
        entity.setIs_active(cursor.getShort(offset + 10) != 0);
        entity.setParent(cursor.getInt(offset + 11));
        entity.setUserstr(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Group entity, long rowId) {
        // Writes SQLite's assigned row id into the entity, so the object carries its key after
        // insert. For example, an insert returning row 42 leaves getId() at 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Group entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Group entity) {
        // Unlike getKey, this requires a non-null entity. It is false for a Group not yet inserted
        // with an assigned id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Query shared by all callers of _queryProject_Groups. It stays null until the first call and
     * is built once under the DAO's lock.
     */
    private Query<Group> project_GroupsQuery;

    /** Internal query to resolve the "groups" to-many relationship of Project. */
    public List<Group> _queryProject_Groups(Long project) {
        // Checking and building inside the lock ensures concurrent first calls build only one
        // query.
        synchronized (this) {
            if (project_GroupsQuery == null) {
                QueryBuilder<Group> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0. The real project value is set per call
                // below.
                queryBuilder.where(Properties.Project.eq(null));
                project_GroupsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for the calling thread, so setting the parameter here
        // cannot change a query another thread is running.
        Query<Group> query = project_GroupsQuery.forCurrentThread();
        query.setParameter(0, project);
        // Runs the query and loads every Group whose PROJECT equals the given value. For example,
        // project 7 returns all rows with PROJECT = 7.
        return query.list();
    }

}
