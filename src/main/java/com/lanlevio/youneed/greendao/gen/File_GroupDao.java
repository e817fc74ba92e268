/*
 * Maps File_Group objects to and from the FILE__GROUP table for greenDAO's AbstractDao, which
 * supplies the query, insert, update and delete methods. Properties lists each column with its
 * index, Java type and name. createTable, both bindValues overloads and both readEntity methods
 * must all keep that same column order. On writes, bindValues puts entity fields into statement
 * slots numbered from 1; on reads, readEntity takes cursor columns starting at an offset. The id
 * column is the key, and it is filled from the database rowid after insert.
 */
package com.lanlevio.youneed.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class File_GroupDao extends AbstractDao<File_Group, Long> {

    /**
     * DaoConfig reads this constant to build its statements, while createTable and dropTable
     * repeat the quoted name by hand. Changing one without the others makes the statements and the
     * table disagree.
     */
    public static final String TABLENAME = "FILE__GROUP";

    /** 文档组属性 */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, key flag and column name. The ordinal
         * is the cursor index used in readEntity and is one less than the bind index. For example,
         * Flag (ordinal 1) is read at offset + 1 and bound at index 2. Only Id is the key, and its
         * column name is lowercase.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Flag = new Property(1, String.class, "flag", false, "FLAG");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Project = new Property(3, Long.class, "project", false, "PROJECT");
        public final static Property Icon_url = new Property(4, String.class, "icon_url", false, "ICON_URL");
        public final static Property Typeflag = new Property(5, String.class, "typeflag", false, "TYPEFLAG");
        /**
         * int and boolean properties map to NOT NULL columns, so they never read back as null.
         */
        public final static Property Father = new Property(6, int.class, "father", false, "FATHER");
        public final static Property Sorted = new Property(7, int.class, "sorted", false, "SORTED");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property Timeline = new Property(9, int.class, "timeline", false, "TIMELINE");
        public final static Property Is_pub = new Property(10, boolean.class, "is_pub", false, "IS_PUB");
        public final static Property Type = new Property(11, boolean.class, "type", false, "TYPE");
        public final static Property Unreadnum = new Property(12, int.class, "unreadnum", false, "UNREADNUM");
        public final static Property Permissions = new Property(13, int.class, "permissions", false, "PERMISSIONS");
        public final static Property Permissions_message = new Property(14, String.class, "permissions_message", false, "PERMISSIONS_MESSAGE");
        public final static Property Url = new Property(15, String.class, "url", false, "URL");
        public final static Property App_type = new Property(16, int.class, "app_type", false, "APP_TYPE");
        public final static Property Config_text = new Property(17, String.class, "config_text", false, "CONFIG_TEXT");
        public final static Property App = new Property(18, int.class, "app", false, "APP");
        public final static Property Is_active = new Property(19, boolean.class, "is_active", false, "IS_ACTIVE");
        public final static Property Pc_enable = new Property(20, boolean.class, "pc_enable", false, "PC_ENABLE");
        public final static Property S_id = new Property(21, int.class, "s_id", false, "S_ID");
        public final static Property Scope = new Property(22, int.class, "scope", false, "SCOPE");
        public final static Property Is_folder = new Property(23, boolean.class, "is_folder", false, "IS_FOLDER");
    }

    public File_GroupDao(DaoConfig config) {
        super(config);
    }

    public File_GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(Database db, boolean ifNotExists) {
        // true turns the statement into CREATE TABLE IF NOT EXISTS, which does nothing when the
        // table is already there. false makes an existing table an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Boxed Long and String fields get nullable columns, and every primitive field gets NOT
        // NULL. Declaring id as INTEGER PRIMARY KEY makes it SQLite's rowid, so inserting NULL
        // there assigns the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE__GROUP\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FLAG\" TEXT," + // 1: flag
                "\"NAME\" TEXT," + // 2: name
                "\"PROJECT\" INTEGER," + // 3: project
                "\"ICON_URL\" TEXT," + // 4: icon_url
                "\"TYPEFLAG\" TEXT," + // 5: typeflag
                "\"FATHER\" INTEGER NOT NULL ," + // 6: father
                "\"SORTED\" INTEGER NOT NULL ," + // 7: sorted
                "\"STATUS\" TEXT," + // 8: status
                "\"TIMELINE\" INTEGER NOT NULL ," + // 9: timeline
                "\"IS_PUB\" INTEGER NOT NULL ," + // 10: is_pub
                "\"TYPE\" INTEGER NOT NULL ," + // 11: type
                "\"UNREADNUM\" INTEGER NOT NULL ," + // 12: unreadnum
                "\"PERMISSIONS\" INTEGER NOT NULL ," + // 13: permissions
                "\"PERMISSIONS_MESSAGE\" TEXT," + // 14: permissions_message
                "\"URL\" TEXT," + // 15: url
                "\"APP_TYPE\" INTEGER NOT NULL ," + // 16: app_type
                "\"CONFIG_TEXT\" TEXT," + // 17: config_text
                "\"APP\" INTEGER NOT NULL ," + // 18: app
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 19: is_active
                "\"PC_ENABLE\" INTEGER NOT NULL ," + // 20: pc_enable
                "\"S_ID\" INTEGER NOT NULL ," + // 21: s_id
                "\"SCOPE\" INTEGER NOT NULL ," + // 22: scope
                "\"IS_FOLDER\" INTEGER NOT NULL );"); // 23: is_folder
    }

    /** 删除表 */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes all rows. With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE__GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, File_Group entity) {
        // Clearing first matters because a reused statement keeps its earlier bindings. Without
        // it, a null field skipped below would write the previous entity's value instead of NULL.
        stmt.clearBindings();

        // A null id stays unbound (NULL), so SQLite assigns a rowid on insert. A non-null id
        // inserts at, or targets, that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(2, flag);
        }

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

        String typeflag = entity.getTypeflag();
        if (typeflag != null) {
            stmt.bindString(6, typeflag);
        }
        // Primitive fields are always bound, with no null check.
        stmt.bindLong(7, entity.getFather());
        stmt.bindLong(8, entity.getSorted());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
        stmt.bindLong(10, entity.getTimeline());
        // Booleans become 1 or 0; for example, is_pub true binds 1 at index 11.
        stmt.bindLong(11, entity.getIs_pub() ? 1L : 0L);
        stmt.bindLong(12, entity.getType() ? 1L: 0L);
        stmt.bindLong(13, entity.getUnreadnum());
        stmt.bindLong(14, entity.getPermissions());

        String permissions_message = entity.getPermissions_message();
        if (permissions_message != null) {
            stmt.bindString(15, permissions_message);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(16, url);
        }
        stmt.bindLong(17, entity.getApp_type());

        String config_text = entity.getConfig_text();
        if (config_text != null) {
            stmt.bindString(18, config_text);
        }
        stmt.bindLong(19, entity.getApp());
        stmt.bindLong(20, entity.getIs_active() ? 1L: 0L);
        stmt.bindLong(21, entity.getPc_enable() ? 1L: 0L);
        stmt.bindLong(22, entity.getS_id());
        stmt.bindLong(23, entity.getScope());
        // Index 24 is the last column, is_folder, with ordinal 23. It matches the 24 placeholders
        // that greenDAO builds into its statements from Properties.
        stmt.bindLong(24, entity.getIs_folder() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, File_Group entity) {
        // Same bindings as the overload above, but for the platform SQLiteStatement. greenDAO
        // picks this overload when the database is the standard SQLite wrapper, so both overloads
        // must keep identical order and types.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(2, flag);
        }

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

        String typeflag = entity.getTypeflag();
        if (typeflag != null) {
            stmt.bindString(6, typeflag);
        }
        stmt.bindLong(7, entity.getFather());
        stmt.bindLong(8, entity.getSorted());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
        stmt.bindLong(10, entity.getTimeline());
        stmt.bindLong(11, entity.getIs_pub() ? 1L : 0L);
        stmt.bindLong(12, entity.getType() ? 1L : 0L);
        stmt.bindLong(13, entity.getUnreadnum());
        stmt.bindLong(14, entity.getPermissions());

        String permissions_message = entity.getPermissions_message();
        if (permissions_message != null) {
            stmt.bindString(15, permissions_message);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(16, url);
        }
        stmt.bindLong(17, entity.getApp_type());

        String config_text = entity.getConfig_text();
        if (config_text != null) {
            stmt.bindString(18, config_text);
        }
        stmt.bindLong(19, entity.getApp());
        stmt.bindLong(20, entity.getIs_active() ? 1L : 0L);
        stmt.bindLong(21, entity.getPc_enable() ? 1L : 0L);
        stmt.bindLong(22, entity.getS_id());
        stmt.bindLong(23, entity.getScope());
        stmt.bindLong(24, entity.getIs_folder() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row. It is 0 for a plain
        // query and larger when another table's columns come first; offset + 0 is the id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public File_Group readEntity(Cursor cursor, int offset) {
        // Values go into the 24-argument constructor by position. Nullable columns check isNull
        // first, so they become null rather than 0. NOT NULL columns are read directly. Booleans
        // are read as a short, and any non-zero value counts as true, so both 1 and 2 give true.
        File_Group entity = new File_Group(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.getInt(offset + 9),
                cursor.getShort(offset + 10) != 0,
                cursor.getShort(offset + 11) != 0,
                cursor.getInt(offset + 12),
                cursor.getInt(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.getInt(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.getInt(offset + 18),
                cursor.getShort(offset + 19) != 0,
                cursor.getShort(offset + 20) != 0,
                cursor.getInt(offset + 21),
                cursor.getInt(offset + 22),
                cursor.getShort(offset + 23) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, File_Group entity, int offset) {
        // Fills an existing instance, such as one passed to refresh, using the same column mapping
        // as the constructor path above. The two must read columns identically.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFlag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProject(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIcon_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTypeflag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFather(cursor.getInt(offset + 6));
        entity.setSorted(cursor.getInt(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimeline(cursor.getInt(offset + 9));
        entity.setIs_pub(cursor.getShort(offset + 10) != 0);
        entity.setType(cursor.getShort(offset + 11) != 0);
        entity.setUnreadnum(cursor.getInt(offset + 12));
        entity.setPermissions(cursor.getInt(offset + 13));
        entity.setPermissions_message(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setApp_type(cursor.getInt(offset + 16));
        entity.setConfig_text(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setApp(cursor.getInt(offset + 18));
        entity.setIs_active(cursor.getShort(offset + 19) != 0);
        entity.setPc_enable(cursor.getShort(offset + 20) != 0);
        entity.setS_id(cursor.getInt(offset + 21));
        entity.setScope(cursor.getInt(offset + 22));
        entity.setIs_folder(cursor.getShort(offset + 23) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(File_Group entity, long rowId) {
        // Copies the SQLite rowid into the entity, because an INTEGER PRIMARY KEY column is the
        // rowid. For example, inserting with a null id into a table whose highest id is 7
        // typically yields 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(File_Group entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    public boolean hasKey(File_Group entity) {
        // Requires a non-null entity. false means the entity carries no id, as before its first
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao run update statements for this entity, locating the row by the key
        // that getKey returns.
        return true;
    }

}
