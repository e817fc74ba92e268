/*
 * Maps Project objects to rows of the SQLite table PROJECT and back for greenDAO's AbstractDao,
 * which drives inserts, loads, queries and updates and calls the overrides here. Properties fixes
 * each field's ordinal and column name. createTable lays out the 77 columns in that same ordinal
 * order; both bindValues methods write a field at bind index ordinal + 1, and both readEntity
 * methods read it at cursor column offset + ordinal. These orderings must stay in step, so moving
 * or adding a column means changing Properties, the CREATE statement, both binders and both
 * readers together. The id column, ordinal 10, is the row key: an insert that leaves it null gets
 * the SQLite row id written back by updateKeyAfterInsert.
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
 * DAO for table "PROJECT".
*/
public class ProjectDao extends AbstractDao<Project, Long> {

    /**
     * The CREATE and DROP statements below spell the table name out literally instead of using
     * this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "PROJECT";

    /**
     * Properties of entity Project.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes the field's ordinal, its Java type, the field name, whether it is
         * the primary key, and the column name. The ordinal equals the column's position in
         * createTable and in the readers' offset arithmetic, and the bind index is ordinal + 1.
         * For website, ordinal 0 is bound at index 1 and read at offset + 0. Its int type makes
         * the column INTEGER NOT NULL.
         */
        public final static Property Website = new Property(0, int.class, "website", false, "WEBSITE");
        public final static Property Tel = new Property(1, String.class, "tel", false, "TEL");
        public final static Property Manager_name = new Property(2, String.class, "manager_name", false, "MANAGER_NAME");
        /**
         * Declared long rather than int, so it is bound with bindLong and read back with getLong
         * at offset + 3, keeping the full 64-bit range.
         */
        public final static Property S_id = new Property(3, long.class, "s_id", false, "S_ID");
        public final static Property Manager = new Property(4, int.class, "manager", false, "MANAGER");
        public final static Property Create_time = new Property(5, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Project_type = new Property(6, int.class, "project_type", false, "PROJECT_TYPE");
        public final static Property Poi = new Property(7, String.class, "poi", false, "POI");
        public final static Property Jsdw_fzr = new Property(8, String.class, "jsdw_fzr", false, "JSDW_FZR");
        public final static Property Lng = new Property(9, String.class, "lng", false, "LNG");
        /**
         * The only property whose primary-key flag is true, and the only one typed as the Long
         * wrapper, so it can be null before the first insert. Its column name is the lowercase
         * "id", unlike the upper-case names elsewhere. It is declared INTEGER PRIMARY KEY, which
         * in SQLite makes it an alias for the row id.
         */
        public final static Property Id = new Property(10, Long.class, "id", true, "id");
        /**
         * Stored as REAL NOT NULL. The binders widen the float to double with bindDouble and the
         * readers narrow it back with getFloat, so a value such as 0.75f comes back unchanged.
         */
        public final static Property Information_perfect = new Property(11, float.class, "information_perfect", false, "INFORMATION_PERFECT");
        public final static Property Pay_type = new Property(12, int.class, "pay_type", false, "PAY_TYPE");
        public final static Property Members_count = new Property(13, int.class, "members_count", false, "MEMBERS_COUNT");
        public final static Property Unmembers_count = new Property(14, int.class, "unmembers_count", false, "UNMEMBERS_COUNT");
        public final static Property Kg_date = new Property(15, String.class, "kg_date", false, "KG_DATE");
        public final static Property Sgdw = new Property(16, String.class, "sgdw", false, "SGDW");
        public final static Property Sgdw_fzr = new Property(17, String.class, "sgdw_fzr", false, "SGDW_FZR");
        public final static Property Total_name = new Property(18, String.class, "total_name", false, "TOTAL_NAME");
        public final static Property Zbdw = new Property(19, String.class, "zbdw", false, "ZBDW");
        public final static Property Htzj = new Property(20, String.class, "htzj", false, "HTZJ");
        public final static Property Kcdw = new Property(21, String.class, "kcdw", false, "KCDW");
        public final static Property Work_address = new Property(22, String.class, "work_address", false, "WORK_ADDRESS");
        public final static Property Timeline = new Property(23, int.class, "timeline", false, "TIMELINE");
        public final static Property Jzcs = new Property(24, String.class, "jzcs", false, "JZCS");
        /**
         * SQLite has no boolean type, so this column is INTEGER NOT NULL. The binders write 1L for
         * true and 0L for false, and the readers treat any non-zero short as true.
         */
        public final static Property Is_manager = new Property(25, boolean.class, "is_manager", false, "IS_MANAGER");
        public final static Property Channel = new Property(26, String.class, "channel", false, "CHANNEL");
        public final static Property Hxgroupid = new Property(27, String.class, "hxgroupid", false, "HXGROUPID");
        public final static Property Status = new Property(28, int.class, "status", false, "STATUS");
        public final static Property Enable = new Property(29, boolean.class, "enable", false, "ENABLE");
        public final static Property Sjdw = new Property(30, String.class, "sjdw", false, "SJDW");
        public final static Property Jldw = new Property(31, String.class, "jldw", false, "JLDW");
        public final static Property Xmjl = new Property(32, String.class, "xmjl", false, "XMJL");
        public final static Property Jglx = new Property(33, String.class, "jglx", false, "JGLX");
        public final static Property Jg_date = new Property(34, String.class, "jg_date", false, "JG_DATE");
        public final static Property Sg_days = new Property(35, String.class, "sg_days", false, "SG_DAYS");
        public final static Property Sg_per = new Property(36, float.class, "sg_per", false, "SG_PER");
        public final static Property Is_active = new Property(37, boolean.class, "is_active", false, "IS_ACTIVE");
        public final static Property Jzmj = new Property(38, String.class, "jzmj", false, "JZMJ");
        public final static Property Kcdw_fzr = new Property(39, String.class, "kcdw_fzr", false, "KCDW_FZR");
        public final static Property Is_display = new Property(40, boolean.class, "is_display", false, "IS_DISPLAY");
        public final static Property Flag = new Property(41, String.class, "flag", false, "FLAG");
        public final static Property Address = new Property(42, int.class, "address", false, "ADDRESS");
        public final static Property Lat = new Property(43, String.class, "lat", false, "LAT");
        public final static Property Sjdw_fzr = new Property(44, String.class, "sjdw_fzr", false, "SJDW_FZR");
        /**
         * DESC is an SQL keyword. createTable wraps every column name in double quotes, which is
         * what lets this one serve as a column name.
         */
        public final static Property Desc = new Property(45, String.class, "desc", false, "DESC");
        public final static Property Zjl = new Property(46, String.class, "zjl", false, "ZJL");
        public final static Property Name = new Property(47, String.class, "name", false, "NAME");
        public final static Property Is_renzheng = new Property(48, boolean.class, "is_renzheng", false, "IS_RENZHENG");
        public final static Property Is_super = new Property(49, boolean.class, "is_super", false, "IS_SUPER");
        public final static Property Map_address = new Property(50, String.class, "map_address", false, "MAP_ADDRESS");
        public final static Property Delete_project_time = new Property(51, String.class, "delete_project_time", false, "DELETE_PROJECT_TIME");
        public final static Property Days = new Property(52, String.class, "days", false, "DAYS");
        public final static Property Website_url = new Property(53, String.class, "website_url", false, "WEBSITE_URL");
        public final static Property Icon_url = new Property(54, String.class, "icon_url", false, "ICON_URL");
        public final static Property Is_guest = new Property(55, boolean.class, "is_guest", false, "IS_GUEST");
        public final static Property Jsdw = new Property(56, String.class, "jsdw", false, "JSDW");
        public final static Property Project_parent = new Property(57, String.class, "project_parent", false, "PROJECT_PARENT");
        public final static Property Jldw_fzr = new Property(58, String.class, "jldw_fzr", false, "JLDW_FZR");
        public final static Property Zhang_hu_kong_jian = new Property(59, String.class, "zhang_hu_kong_jian", false, "ZHANG_HU_KONG_JIAN");
        public final static Property Ke_yong_tian_shu = new Property(60, String.class, "ke_yong_tian_shu", false, "KE_YONG_TIAN_SHU");
        public final static Property Shuo_ming = new Property(61, String.class, "shuo_ming", false, "SHUO_MING");
        public final static Property Unread_num = new Property(62, int.class, "unread_num", false, "UNREAD_NUM");
        public final static Property Month_chanzhi = new Property(63, String.class, "month_chanzhi", false, "MONTH_CHANZHI");
        public final static Property All_chanzhi = new Property(64, String.class, "all_chanzhi", false, "ALL_CHANZHI");
        public final static Property Month_qianzheng = new Property(65, String.class, "month_qianzheng", false, "MONTH_QIANZHENG");
        public final static Property All_qianzheng = new Property(66, String.class, "all_qianzheng", false, "ALL_QIANZHENG");
        public final static Property Tongji_time = new Property(67, String.class, "tongji_time", false, "TONGJI_TIME");
        public final static Property Renzheng_firsttime = new Property(68, String.class, "renzheng_firsttime", false, "RENZHENG_FIRSTTIME");
        public final static Property Enable_days_status = new Property(69, int.class, "enable_days_status", false, "ENABLE_DAYS_STATUS");
        public final static Property Space = new Property(70, int.class, "space", false, "SPACE");
        public final static Property Enable_user_count = new Property(71, int.class, "enable_user_count", false, "ENABLE_USER_COUNT");
        public final static Property Manager_tel = new Property(72, String.class, "manager_tel", false, "MANAGER_TEL");
        public final static Property Renzheng_starttime = new Property(73, String.class, "renzheng_starttime", false, "RENZHENG_STARTTIME");
        public final static Property Renzheng_endtime = new Property(74, String.class, "renzheng_endtime", false, "RENZHENG_ENDTIME");
        /**
         * The other primitive long besides s_id. It goes through bindLong at index 76 and getLong
         * at cursor offset + 75.
         */
        public final static Property Enable_days = new Property(75, long.class, "enable_days", false, "ENABLE_DAYS");
        /**
         * Last property, ordinal 76, so a Project row spans 77 columns and offset + 76 is the
         * final column read. A new field would take ordinal 77 and bind index 78.
         */
        public final static Property Chanzhi_per = new Property(76, String.class, "chanzhi_per", false, "CHANZHI_PER");
    }

    /**
     * Session handed to every entity passed through attachEntity. It stays null when the
     * one-argument constructor is used, and entities are then given a null session.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO from its config alone, leaving daoSession null.
     */
    public ProjectDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao and also keeps its own reference, because attachEntity
     * needs it to link each entity back to the session.
     */
    public ProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Prefix for the CREATE statement. With ifNotExists true the statement reads CREATE TABLE
        // IF NOT EXISTS "PROJECT" (...), so running it against a database that already has the
        // table does nothing instead of raising an SQLite error. The trailing space keeps the
        // keywords apart from the quoted name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order defines the physical layout that bindValues and readEntity index into:
        // column k (0-based) is bound at k + 1 and read at offset + k. Primitive fields get NOT
        // NULL and String fields stay nullable TEXT. id is INTEGER PRIMARY KEY without NOT NULL,
        // so binding NULL there lets SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT\" (" + //
                "\"WEBSITE\" INTEGER NOT NULL ," + // 0: website
                "\"TEL\" TEXT," + // 1: tel
                "\"MANAGER_NAME\" TEXT," + // 2: manager_name
                "\"S_ID\" INTEGER NOT NULL ," + // 3: s_id
                "\"MANAGER\" INTEGER NOT NULL ," + // 4: manager
                "\"CREATE_TIME\" TEXT," + // 5: create_time
                "\"PROJECT_TYPE\" INTEGER NOT NULL ," + // 6: project_type
                "\"POI\" TEXT," + // 7: poi
                "\"JSDW_FZR\" TEXT," + // 8: jsdw_fzr
                "\"LNG\" TEXT," + // 9: lng
                "\"id\" INTEGER PRIMARY KEY ," + // 10: id
                "\"INFORMATION_PERFECT\" REAL NOT NULL ," + // 11: information_perfect
                "\"PAY_TYPE\" INTEGER NOT NULL ," + // 12: pay_type
                "\"MEMBERS_COUNT\" INTEGER NOT NULL ," + // 13: members_count
                "\"UNMEMBERS_COUNT\" INTEGER NOT NULL ," + // 14: unmembers_count
                "\"KG_DATE\" TEXT," + // 15: kg_date
                "\"SGDW\" TEXT," + // 16: sgdw
                "\"SGDW_FZR\" TEXT," + // 17: sgdw_fzr
                "\"TOTAL_NAME\" TEXT," + // 18: total_name
                "\"ZBDW\" TEXT," + // 19: zbdw
                "\"HTZJ\" TEXT," + // 20: htzj
                "\"KCDW\" TEXT," + // 21: kcdw
                "\"WORK_ADDRESS\" TEXT," + // 22: work_address
                "\"TIMELINE\" INTEGER NOT NULL ," + // 23: timeline
                "\"JZCS\" TEXT," + // 24: jzcs
                "\"IS_MANAGER\" INTEGER NOT NULL ," + // 25: is_manager
                "\"CHANNEL\" TEXT," + // 26: channel
                "\"HXGROUPID\" TEXT," + // 27: hxgroupid
                "\"STATUS\" INTEGER NOT NULL ," + // 28: status
                "\"ENABLE\" INTEGER NOT NULL ," + // 29: enable
                "\"SJDW\" TEXT," + // 30: sjdw
                "\"JLDW\" TEXT," + // 31: jldw
                "\"XMJL\" TEXT," + // 32: xmjl
                "\"JGLX\" TEXT," + // 33: jglx
                "\"JG_DATE\" TEXT," + // 34: jg_date
                "\"SG_DAYS\" TEXT," + // 35: sg_days
                "\"SG_PER\" REAL NOT NULL ," + // 36: sg_per
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 37: is_active
                "\"JZMJ\" TEXT," + // 38: jzmj
                "\"KCDW_FZR\" TEXT," + // 39: kcdw_fzr
                "\"IS_DISPLAY\" INTEGER NOT NULL ," + // 40: is_display
                "\"FLAG\" TEXT," + // 41: flag
                "\"ADDRESS\" INTEGER NOT NULL ," + // 42: address
                "\"LAT\" TEXT," + // 43: lat
                "\"SJDW_FZR\" TEXT," + // 44: sjdw_fzr
                "\"DESC\" TEXT," + // 45: desc
                "\"ZJL\" TEXT," + // 46: zjl
                "\"NAME\" TEXT," + // 47: name
                "\"IS_RENZHENG\" INTEGER NOT NULL ," + // 48: is_renzheng
                "\"IS_SUPER\" INTEGER NOT NULL ," + // 49: is_super
                "\"MAP_ADDRESS\" TEXT," + // 50: map_address
                "\"DELETE_PROJECT_TIME\" TEXT," + // 51: delete_project_time
                "\"DAYS\" TEXT," + // 52: days
                "\"WEBSITE_URL\" TEXT," + // 53: website_url
                "\"ICON_URL\" TEXT," + // 54: icon_url
                "\"IS_GUEST\" INTEGER NOT NULL ," + // 55: is_guest
                "\"JSDW\" TEXT," + // 56: jsdw
                "\"PROJECT_PARENT\" TEXT," + // 57: project_parent
                "\"JLDW_FZR\" TEXT," + // 58: jldw_fzr
                "\"ZHANG_HU_KONG_JIAN\" TEXT," + // 59: zhang_hu_kong_jian
                "\"KE_YONG_TIAN_SHU\" TEXT," + // 60: ke_yong_tian_shu
                "\"SHUO_MING\" TEXT," + // 61: shuo_ming
                "\"UNREAD_NUM\" INTEGER NOT NULL ," + // 62: unread_num
                "\"MONTH_CHANZHI\" TEXT," + // 63: month_chanzhi
                "\"ALL_CHANZHI\" TEXT," + // 64: all_chanzhi
                "\"MONTH_QIANZHENG\" TEXT," + // 65: month_qianzheng
                "\"ALL_QIANZHENG\" TEXT," + // 66: all_qianzheng
                "\"TONGJI_TIME\" TEXT," + // 67: tongji_time
                "\"RENZHENG_FIRSTTIME\" TEXT," + // 68: renzheng_firsttime
                "\"ENABLE_DAYS_STATUS\" INTEGER NOT NULL ," + // 69: enable_days_status
                "\"SPACE\" INTEGER NOT NULL ," + // 70: space
                "\"ENABLE_USER_COUNT\" INTEGER NOT NULL ," + // 71: enable_user_count
                "\"MANAGER_TEL\" TEXT," + // 72: manager_tel
                "\"RENZHENG_STARTTIME\" TEXT," + // 73: renzheng_starttime
                "\"RENZHENG_ENDTIME\" TEXT," + // 74: renzheng_endtime
                "\"ENABLE_DAYS\" INTEGER NOT NULL ," + // 75: enable_days
                "\"CHANZHI_PER\" TEXT);"); // 76: chanzhi_per
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "PROJECT", which succeeds even if
        // the table was never created. With false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement from the entity through greenDAO's DatabaseStatement wrapper. The
     * SQLiteStatement overload below does the same against Android's own statement class, and
     * AbstractDao calls whichever matches the statement it holds. Both must therefore bind
     * identical values at identical indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Project entity) {
        // The statement may be reused across calls, so earlier values are wiped first. Nullable
        // fields below are bound only when non-null; without this reset, a null tel would keep the
        // previous entity's tel at index 2 instead of becoming NULL.
        stmt.clearBindings();
 
        // website is a primitive int, so it is bound unconditionally. Every int, long, float and
        // boolean field skips the null check that String fields need.
        stmt.bindLong(1, entity.getWebsite());
 
        // This is the pattern for every String field: read the value once, bind it at ordinal + 1
        // only when non-null, and otherwise leave the NULL set by clearBindings. tel has ordinal
        // 1, so it goes to index 2.
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(2, tel);
        }
 
        String manager_name = entity.getManager_name();
        if (manager_name != null) {
            stmt.bindString(3, manager_name);
        }
        // s_id and manager fill indexes 4 and 5. s_id is a long and manager an int, and bindLong
        // widens the int.
        stmt.bindLong(4, entity.getS_id());
        stmt.bindLong(5, entity.getManager());
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }
        stmt.bindLong(7, entity.getProject_type());
 
        String poi = entity.getPoi();
        if (poi != null) {
            stmt.bindString(8, poi);
        }
 
        String jsdw_fzr = entity.getJsdw_fzr();
        if (jsdw_fzr != null) {
            stmt.bindString(9, jsdw_fzr);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(10, lng);
        }
 
        // The key. When id is null nothing is bound at index 11, so the INTEGER PRIMARY KEY column
        // receives NULL on insert and SQLite assigns a row id, which updateKeyAfterInsert then
        // copies into the entity. A non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(11, id);
        }
        // Float field bound as a double at index 12 (ordinal 11). The three int counters that
        // follow fill indexes 13 to 15.
        stmt.bindDouble(12, entity.getInformation_perfect());
        stmt.bindLong(13, entity.getPay_type());
        stmt.bindLong(14, entity.getMembers_count());
        stmt.bindLong(15, entity.getUnmembers_count());
 
        String kg_date = entity.getKg_date();
        if (kg_date != null) {
            stmt.bindString(16, kg_date);
        }
 
        String sgdw = entity.getSgdw();
        if (sgdw != null) {
            stmt.bindString(17, sgdw);
        }
 
        String sgdw_fzr = entity.getSgdw_fzr();
        if (sgdw_fzr != null) {
            stmt.bindString(18, sgdw_fzr);
        }
 
        String total_name = entity.getTotal_name();
        if (total_name != null) {
            stmt.bindString(19, total_name);
        }
 
        String zbdw = entity.getZbdw();
        if (zbdw != null) {
            stmt.bindString(20, zbdw);
        }
 
        String htzj = entity.getHtzj();
        if (htzj != null) {
            stmt.bindString(21, htzj);
        }
 
        String kcdw = entity.getKcdw();
        if (kcdw != null) {
            stmt.bindString(22, kcdw);
        }
 
        String work_address = entity.getWork_address();
        if (work_address != null) {
            stmt.bindString(23, work_address);
        }
        stmt.bindLong(24, entity.getTimeline());
 
        String jzcs = entity.getJzcs();
        if (jzcs != null) {
            stmt.bindString(25, jzcs);
        }
        // Boolean written as 1L or 0L at index 26 (ordinal 25). The readers turn it back with
        // getShort(offset + 25) != 0.
        stmt.bindLong(26, entity.getIs_manager() ? 1L: 0L);
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(27, channel);
        }
 
        String hxgroupid = entity.getHxgroupid();
        if (hxgroupid != null) {
            stmt.bindString(28, hxgroupid);
        }
        stmt.bindLong(29, entity.getStatus());
        stmt.bindLong(30, entity.getEnable() ? 1L: 0L);
 
        String sjdw = entity.getSjdw();
        if (sjdw != null) {
            stmt.bindString(31, sjdw);
        }
 
        String jldw = entity.getJldw();
        if (jldw != null) {
            stmt.bindString(32, jldw);
        }
 
        String xmjl = entity.getXmjl();
        if (xmjl != null) {
            stmt.bindString(33, xmjl);
        }
 
        String jglx = entity.getJglx();
        if (jglx != null) {
            stmt.bindString(34, jglx);
        }
 
        String jg_date = entity.getJg_date();
        if (jg_date != null) {
            stmt.bindString(35, jg_date);
        }
 
        String sg_days = entity.getSg_days();
        if (sg_days != null) {
            stmt.bindString(36, sg_days);
        }
        // sg_per, the second float field, uses bindDouble like information_perfect. Index 37
        // matches ordinal 36.
        stmt.bindDouble(37, entity.getSg_per());
        stmt.bindLong(38, entity.getIs_active() ? 1L: 0L);
 
        String jzmj = entity.getJzmj();
        if (jzmj != null) {
            stmt.bindString(39, jzmj);
        }
 
        String kcdw_fzr = entity.getKcdw_fzr();
        if (kcdw_fzr != null) {
            stmt.bindString(40, kcdw_fzr);
        }
        stmt.bindLong(41, entity.getIs_display() ? 1L: 0L);
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(42, flag);
        }
        // address is an int column (ordinal 42), not text, so it is bound with bindLong at index
        // 43, while the neighbouring flag and lat are strings.
        stmt.bindLong(43, entity.getAddress());
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(44, lat);
        }
 
        String sjdw_fzr = entity.getSjdw_fzr();
        if (sjdw_fzr != null) {
            stmt.bindString(45, sjdw_fzr);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(46, desc);
        }
 
        String zjl = entity.getZjl();
        if (zjl != null) {
            stmt.bindString(47, zjl);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(48, name);
        }
        stmt.bindLong(49, entity.getIs_renzheng() ? 1L: 0L);
        stmt.bindLong(50, entity.getIs_super() ? 1L: 0L);
 
        String map_address = entity.getMap_address();
        if (map_address != null) {
            stmt.bindString(51, map_address);
        }
 
        String delete_project_time = entity.getDelete_project_time();
        if (delete_project_time != null) {
            stmt.bindString(52, delete_project_time);
        }
 
        String days = entity.getDays();
        if (days != null) {
            stmt.bindString(53, days);
        }
 
        String website_url = entity.getWebsite_url();
        if (website_url != null) {
            stmt.bindString(54, website_url);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(55, icon_url);
        }
        stmt.bindLong(56, entity.getIs_guest() ? 1L: 0L);
 
        String jsdw = entity.getJsdw();
        if (jsdw != null) {
            stmt.bindString(57, jsdw);
        }
 
        String project_parent = entity.getProject_parent();
        if (project_parent != null) {
            stmt.bindString(58, project_parent);
        }
 
        String jldw_fzr = entity.getJldw_fzr();
        if (jldw_fzr != null) {
            stmt.bindString(59, jldw_fzr);
        }
 
        String zhang_hu_kong_jian = entity.getZhang_hu_kong_jian();
        if (zhang_hu_kong_jian != null) {
            stmt.bindString(60, zhang_hu_kong_jian);
        }
 
        String ke_yong_tian_shu = entity.getKe_yong_tian_shu();
        if (ke_yong_tian_shu != null) {
            stmt.bindString(61, ke_yong_tian_shu);
        }
 
        String shuo_ming = entity.getShuo_ming();
        if (shuo_ming != null) {
            stmt.bindString(62, shuo_ming);
        }
        stmt.bindLong(63, entity.getUnread_num());
 
        String month_chanzhi = entity.getMonth_chanzhi();
        if (month_chanzhi != null) {
            stmt.bindString(64, month_chanzhi);
        }
 
        String all_chanzhi = entity.getAll_chanzhi();
        if (all_chanzhi != null) {
            stmt.bindString(65, all_chanzhi);
        }
 
        String month_qianzheng = entity.getMonth_qianzheng();
        if (month_qianzheng != null) {
            stmt.bindString(66, month_qianzheng);
        }
 
        String all_qianzheng = entity.getAll_qianzheng();
        if (all_qianzheng != null) {
            stmt.bindString(67, all_qianzheng);
        }
 
        String tongji_time = entity.getTongji_time();
        if (tongji_time != null) {
            stmt.bindString(68, tongji_time);
        }
 
        String renzheng_firsttime = entity.getRenzheng_firsttime();
        if (renzheng_firsttime != null) {
            stmt.bindString(69, renzheng_firsttime);
        }
        // Three int fields bound back to back at indexes 70 to 72 (ordinals 69 to 71).
        stmt.bindLong(70, entity.getEnable_days_status());
        stmt.bindLong(71, entity.getSpace());
        stmt.bindLong(72, entity.getEnable_user_count());
 
        String manager_tel = entity.getManager_tel();
        if (manager_tel != null) {
            stmt.bindString(73, manager_tel);
        }
 
        String renzheng_starttime = entity.getRenzheng_starttime();
        if (renzheng_starttime != null) {
            stmt.bindString(74, renzheng_starttime);
        }
 
        String renzheng_endtime = entity.getRenzheng_endtime();
        if (renzheng_endtime != null) {
            stmt.bindString(75, renzheng_endtime);
        }
        // enable_days is a primitive long bound at index 76. Like s_id, it has no null check
        // because its column is NOT NULL.
        stmt.bindLong(76, entity.getEnable_days());
 
        // Last binding, at index 77 for ordinal 76. This is the highest parameter index used,
        // matching the table's 77 columns.
        String chanzhi_per = entity.getChanzhi_per();
        if (chanzhi_per != null) {
            stmt.bindString(77, chanzhi_per);
        }
    }

    /**
     * Twin of the DatabaseStatement overload for Android's SQLiteStatement, with the same body
     * field by field. Any change to column order, type or null handling has to be repeated here,
     * or the two paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Project entity) {
        // Same reset as the other overload: clearBindings sets every parameter to NULL so that
        // skipped nullable fields do not inherit values from an earlier call.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getWebsite());
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(2, tel);
        }
 
        String manager_name = entity.getManager_name();
        if (manager_name != null) {
            stmt.bindString(3, manager_name);
        }
        stmt.bindLong(4, entity.getS_id());
        stmt.bindLong(5, entity.getManager());
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }
        stmt.bindLong(7, entity.getProject_type());
 
        String poi = entity.getPoi();
        if (poi != null) {
            stmt.bindString(8, poi);
        }
 
        String jsdw_fzr = entity.getJsdw_fzr();
        if (jsdw_fzr != null) {
            stmt.bindString(9, jsdw_fzr);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(10, lng);
        }
 
        // Leaving index 11 unbound for a null id lets SQLite generate the key, exactly as in the
        // DatabaseStatement overload.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(11, id);
        }
        stmt.bindDouble(12, entity.getInformation_perfect());
        stmt.bindLong(13, entity.getPay_type());
        stmt.bindLong(14, entity.getMembers_count());
        stmt.bindLong(15, entity.getUnmembers_count());
 
        String kg_date = entity.getKg_date();
        if (kg_date != null) {
            stmt.bindString(16, kg_date);
        }
 
        String sgdw = entity.getSgdw();
        if (sgdw != null) {
            stmt.bindString(17, sgdw);
        }
 
        String sgdw_fzr = entity.getSgdw_fzr();
        if (sgdw_fzr != null) {
            stmt.bindString(18, sgdw_fzr);
        }
 
        String total_name = entity.getTotal_name();
        if (total_name != null) {
            stmt.bindString(19, total_name);
        }
 
        String zbdw = entity.getZbdw();
        if (zbdw != null) {
            stmt.bindString(20, zbdw);
        }
 
        String htzj = entity.getHtzj();
        if (htzj != null) {
            stmt.bindString(21, htzj);
        }
 
        String kcdw = entity.getKcdw();
        if (kcdw != null) {
            stmt.bindString(22, kcdw);
        }
 
        String work_address = entity.getWork_address();
        if (work_address != null) {
            stmt.bindString(23, work_address);
        }
        stmt.bindLong(24, entity.getTimeline());
 
        String jzcs = entity.getJzcs();
        if (jzcs != null) {
            stmt.bindString(25, jzcs);
        }
        stmt.bindLong(26, entity.getIs_manager() ? 1L: 0L);
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(27, channel);
        }
 
        String hxgroupid = entity.getHxgroupid();
        if (hxgroupid != null) {
            stmt.bindString(28, hxgroupid);
        }
        stmt.bindLong(29, entity.getStatus());
        // enable is stored as 1L or 0L at index 30, the same encoding the readers expect at offset
        // + 29.
        stmt.bindLong(30, entity.getEnable() ? 1L: 0L);
 
        String sjdw = entity.getSjdw();
        if (sjdw != null) {
            stmt.bindString(31, sjdw);
        }
 
        String jldw = entity.getJldw();
        if (jldw != null) {
            stmt.bindString(32, jldw);
        }
 
        String xmjl = entity.getXmjl();
        if (xmjl != null) {
            stmt.bindString(33, xmjl);
        }
 
        String jglx = entity.getJglx();
        if (jglx != null) {
            stmt.bindString(34, jglx);
        }
 
        String jg_date = entity.getJg_date();
        if (jg_date != null) {
            stmt.bindString(35, jg_date);
        }
 
        String sg_days = entity.getSg_days();
        if (sg_days != null) {
            stmt.bindString(36, sg_days);
        }
        stmt.bindDouble(37, entity.getSg_per());
        stmt.bindLong(38, entity.getIs_active() ? 1L: 0L);
 
        String jzmj = entity.getJzmj();
        if (jzmj != null) {
            stmt.bindString(39, jzmj);
        }
 
        String kcdw_fzr = entity.getKcdw_fzr();
        if (kcdw_fzr != null) {
            stmt.bindString(40, kcdw_fzr);
        }
        stmt.bindLong(41, entity.getIs_display() ? 1L: 0L);
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(42, flag);
        }
        stmt.bindLong(43, entity.getAddress());
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(44, lat);
        }
 
        String sjdw_fzr = entity.getSjdw_fzr();
        if (sjdw_fzr != null) {
            stmt.bindString(45, sjdw_fzr);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(46, desc);
        }
 
        String zjl = entity.getZjl();
        if (zjl != null) {
            stmt.bindString(47, zjl);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(48, name);
        }
        stmt.bindLong(49, entity.getIs_renzheng() ? 1L: 0L);
        stmt.bindLong(50, entity.getIs_super() ? 1L: 0L);
 
        String map_address = entity.getMap_address();
        if (map_address != null) {
            stmt.bindString(51, map_address);
        }
 
        String delete_project_time = entity.getDelete_project_time();
        if (delete_project_time != null) {
            stmt.bindString(52, delete_project_time);
        }
 
        String days = entity.getDays();
        if (days != null) {
            stmt.bindString(53, days);
        }
 
        String website_url = entity.getWebsite_url();
        if (website_url != null) {
            stmt.bindString(54, website_url);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(55, icon_url);
        }
        stmt.bindLong(56, entity.getIs_guest() ? 1L: 0L);
 
        String jsdw = entity.getJsdw();
        if (jsdw != null) {
            stmt.bindString(57, jsdw);
        }
 
        String project_parent = entity.getProject_parent();
        if (project_parent != null) {
            stmt.bindString(58, project_parent);
        }
 
        String jldw_fzr = entity.getJldw_fzr();
        if (jldw_fzr != null) {
            stmt.bindString(59, jldw_fzr);
        }
 
        String zhang_hu_kong_jian = entity.getZhang_hu_kong_jian();
        if (zhang_hu_kong_jian != null) {
            stmt.bindString(60, zhang_hu_kong_jian);
        }
 
        String ke_yong_tian_shu = entity.getKe_yong_tian_shu();
        if (ke_yong_tian_shu != null) {
            stmt.bindString(61, ke_yong_tian_shu);
        }
 
        String shuo_ming = entity.getShuo_ming();
        if (shuo_ming != null) {
            stmt.bindString(62, shuo_ming);
        }
        stmt.bindLong(63, entity.getUnread_num());
 
        String month_chanzhi = entity.getMonth_chanzhi();
        if (month_chanzhi != null) {
            stmt.bindString(64, month_chanzhi);
        }
 
        String all_chanzhi = entity.getAll_chanzhi();
        if (all_chanzhi != null) {
            stmt.bindString(65, all_chanzhi);
        }
 
        String month_qianzheng = entity.getMonth_qianzheng();
        if (month_qianzheng != null) {
            stmt.bindString(66, month_qianzheng);
        }
 
        String all_qianzheng = entity.getAll_qianzheng();
        if (all_qianzheng != null) {
            stmt.bindString(67, all_qianzheng);
        }
 
        String tongji_time = entity.getTongji_time();
        if (tongji_time != null) {
            stmt.bindString(68, tongji_time);
        }
 
        String renzheng_firsttime = entity.getRenzheng_firsttime();
        if (renzheng_firsttime != null) {
            stmt.bindString(69, renzheng_firsttime);
        }
        stmt.bindLong(70, entity.getEnable_days_status());
        stmt.bindLong(71, entity.getSpace());
        stmt.bindLong(72, entity.getEnable_user_count());
 
        String manager_tel = entity.getManager_tel();
        if (manager_tel != null) {
            stmt.bindString(73, manager_tel);
        }
 
        String renzheng_starttime = entity.getRenzheng_starttime();
        if (renzheng_starttime != null) {
            stmt.bindString(74, renzheng_starttime);
        }
 
        String renzheng_endtime = entity.getRenzheng_endtime();
        if (renzheng_endtime != null) {
            stmt.bindString(75, renzheng_endtime);
        }
        stmt.bindLong(76, entity.getEnable_days());
 
        String chanzhi_per = entity.getChanzhi_per();
        if (chanzhi_per != null) {
            // Final binding at index 77, matching ordinal 76 and the last column of createTable.
            stmt.bindString(77, chanzhi_per);
        }
    }

    /**
     * Hook AbstractDao calls for the entities it attaches. The superclass call runs first, then
     * the entity receives daoSession, which is null if this DAO was built without a session.
     */
    @Override
    protected final void attachEntity(Project entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Extracts only the primary key from a row, without building an entity. id sits at ordinal 10,
     * so with offset 0 it reads column 10, and for an entity starting at column 5 of a joined row
     * it reads column 15. The isNull check turns a NULL key into null, which getLong alone could
     * not report.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10);
    }    

    /**
     * Builds a new Project from the row starting at column offset, passing the 77 column values to
     * the constructor by position in ordinal order. Java matches arguments by position, so this
     * list must follow the Project constructor's parameter order exactly. Swapping two arguments
     * of the same type would still compile but would store values in the wrong fields.
     */
    @Override
    public Project readEntity(Cursor cursor, int offset) {
        // Nullable columns (the String fields and id) go through isNull first and become null. NOT
        // NULL columns are read directly with getInt, getLong or getFloat, and booleans with
        // getShort != 0. With offset 0, for example, tel comes from column 1 and id from column
        // 10.
        Project entity = new Project( //
            cursor.getInt(offset + 0), // website
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tel
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // manager_name
            cursor.getLong(offset + 3), // s_id
            cursor.getInt(offset + 4), // manager
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // create_time
            cursor.getInt(offset + 6), // project_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // poi
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // jsdw_fzr
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lng
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // id
            cursor.getFloat(offset + 11), // information_perfect
            cursor.getInt(offset + 12), // pay_type
            cursor.getInt(offset + 13), // members_count
            cursor.getInt(offset + 14), // unmembers_count
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // kg_date
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sgdw
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sgdw_fzr
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // total_name
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // zbdw
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // htzj
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // kcdw
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // work_address
            cursor.getInt(offset + 23), // timeline
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // jzcs
            cursor.getShort(offset + 25) != 0, // is_manager
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // channel
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // hxgroupid
            cursor.getInt(offset + 28), // status
            cursor.getShort(offset + 29) != 0, // enable
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // sjdw
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // jldw
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // xmjl
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // jglx
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // jg_date
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // sg_days
            cursor.getFloat(offset + 36), // sg_per
            cursor.getShort(offset + 37) != 0, // is_active
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // jzmj
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // kcdw_fzr
            cursor.getShort(offset + 40) != 0, // is_display
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // flag
            cursor.getInt(offset + 42), // address
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // lat
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // sjdw_fzr
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // desc
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // zjl
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // name
            cursor.getShort(offset + 48) != 0, // is_renzheng
            cursor.getShort(offset + 49) != 0, // is_super
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // map_address
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // delete_project_time
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // days
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // website_url
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // icon_url
            cursor.getShort(offset + 55) != 0, // is_guest
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // jsdw
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // project_parent
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // jldw_fzr
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // zhang_hu_kong_jian
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // ke_yong_tian_shu
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // shuo_ming
            cursor.getInt(offset + 62), // unread_num
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // month_chanzhi
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // all_chanzhi
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // month_qianzheng
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // all_qianzheng
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // tongji_time
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // renzheng_firsttime
            cursor.getInt(offset + 69), // enable_days_status
            cursor.getInt(offset + 70), // space
            cursor.getInt(offset + 71), // enable_user_count
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // manager_tel
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // renzheng_starttime
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // renzheng_endtime
            cursor.getLong(offset + 75), // enable_days
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76) // chanzhi_per
        );
        // This method does not call attachEntity, so the returned entity has no session yet.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, so an object can be reloaded in
     * place. It uses the same ordinal order and null handling as the constructor-based readEntity.
     * Keeping both readers in step prevents a reloaded object from differing from a freshly loaded
     * one.
     */
    @Override
    public void readEntity(Cursor cursor, Project entity, int offset) {
        // Every setter runs whatever the entity currently holds, so in-memory changes that were
        // never stored are replaced by the row's contents.
        entity.setWebsite(cursor.getInt(offset + 0));
        // String fields check isNull before getString, turning a NULL column into a null field.
        entity.setTel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setManager_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setS_id(cursor.getLong(offset + 3));
        entity.setManager(cursor.getInt(offset + 4));
        entity.setCreate_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProject_type(cursor.getInt(offset + 6));
        entity.setPoi(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJsdw_fzr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLng(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // id is overwritten too, so after this call the entity carries the key from the row, or
        // null if that column is NULL.
        entity.setId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setInformation_perfect(cursor.getFloat(offset + 11));
        entity.setPay_type(cursor.getInt(offset + 12));
        entity.setMembers_count(cursor.getInt(offset + 13));
        entity.setUnmembers_count(cursor.getInt(offset + 14));
        entity.setKg_date(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSgdw(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSgdw_fzr(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTotal_name(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setZbdw(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHtzj(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setKcdw(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setWork_address(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTimeline(cursor.getInt(offset + 23));
        entity.setJzcs(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // A stored 1 gives true and 0 gives false, matching the 1L/0L written by bindValues.
        entity.setIs_manager(cursor.getShort(offset + 25) != 0);
        entity.setChannel(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setHxgroupid(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setStatus(cursor.getInt(offset + 28));
        entity.setEnable(cursor.getShort(offset + 29) != 0);
        entity.setSjdw(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setJldw(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setXmjl(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setJglx(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setJg_date(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSg_days(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // getFloat reverses the bindDouble widening applied when the value was stored.
        entity.setSg_per(cursor.getFloat(offset + 36));
        entity.setIs_active(cursor.getShort(offset + 37) != 0);
        entity.setJzmj(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setKcdw_fzr(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setIs_display(cursor.getShort(offset + 40) != 0);
        entity.setFlag(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setAddress(cursor.getInt(offset + 42));
        entity.setLat(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setSjdw_fzr(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setDesc(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setZjl(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setName(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setIs_renzheng(cursor.getShort(offset + 48) != 0);
        entity.setIs_super(cursor.getShort(offset + 49) != 0);
        entity.setMap_address(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setDelete_project_time(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setDays(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setWebsite_url(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setIcon_url(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setIs_guest(cursor.getShort(offset + 55) != 0);
        entity.setJsdw(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setProject_parent(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setJldw_fzr(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setZhang_hu_kong_jian(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setKe_yong_tian_shu(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setShuo_ming(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setUnread_num(cursor.getInt(offset + 62));
        entity.setMonth_chanzhi(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setAll_chanzhi(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setMonth_qianzheng(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setAll_qianzheng(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setTongji_time(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setRenzheng_firsttime(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setEnable_days_status(cursor.getInt(offset + 69));
        entity.setSpace(cursor.getInt(offset + 70));
        entity.setEnable_user_count(cursor.getInt(offset + 71));
        entity.setManager_tel(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setRenzheng_starttime(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setRenzheng_endtime(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        // Read as long, matching the long getter used when binding index 76.
        entity.setEnable_days(cursor.getLong(offset + 75));
        // Final column, offset + 76, so the cursor must hold at least offset + 77 columns for this
        // call to succeed.
        entity.setChanzhi_per(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
     }
    
    /**
     * Called after an insert with the row id SQLite returned. Because id is an INTEGER PRIMARY KEY
     * alias for that row id, the value is stored in the entity and also returned as the key. For
     * example, inserting a Project with a null id into a table whose highest id is 41 normally
     * yields rowId 42, which then becomes entity.getId().
     */
    @Override
    protected final Long updateKeyAfterInsert(Project entity, long rowId) {
        // Replaces whatever id the entity had. For an insert that bound an explicit id, SQLite
        // reports that same id, so the value does not change.
        entity.setId(rowId);
        // Autoboxed to Long to fit the DAO's generic key type.
        return rowId;
    }
    
    /**
     * Returns the entity's id as its key. A null entity yields null instead of throwing, and an
     * entity whose id was never set also yields null.
     */
    @Override
    public Long getKey(Project entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has an id. Unlike getKey, it dereferences the entity
     * directly, so the argument must be non-null.
     */
    @Override
    public boolean hasKey(Project entity) {
        return entity.getId() != null;
    }

    /**
     * Always returns true, telling AbstractDao that Project entities can be changed and written
     * back. The final modifier keeps subclasses from overriding that answer.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
