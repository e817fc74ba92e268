/*
 * Maps UserInfo objects to and from rows of the SQLite table USER_INFO through greenDAO's
 * AbstractDao, with a Long id as the key. createTable and dropTable manage the schema, and the
 * Properties constants describe the 36 columns. The two bindValues methods copy an entity's fields
 * into statement parameters for writes, and the two readEntity methods build or refill an entity
 * from a cursor row. All of them depend on one column order: Property ordinal n, column n in the
 * CREATE TABLE text, statement parameter n+1 and cursor column offset+n must all name the same
 * field. After an insert, updateKeyAfterInsert writes the new row id back into the entity.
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
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Matches the quoted table name written out in createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, field name, primary-key flag and column
         * name. Id is the only one flagged as primary key, and its column is the lowercase "id"
         * used in CREATE TABLE, while every other column name is uppercase. Ordinals run 0 to 35
         * with no gaps, and the bind and cursor code indexes columns by these same numbers.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property Xueli = new Property(1, int.class, "xueli", false, "XUELI");
        public final static Property Tel = new Property(2, String.class, "tel", false, "TEL");
        public final static Property Realname_and_title = new Property(3, String.class, "realname_and_title", false, "REALNAME_AND_TITLE");
        public final static Property Company = new Property(4, String.class, "company", false, "COMPANY");
        public final static Property Hxusername = new Property(5, String.class, "hxusername", false, "HXUSERNAME");
        /**
         * Java booleans such as this one are stored as INTEGER NOT NULL columns holding 1 or 0,
         * which bindValues writes and readEntity turns back into a boolean.
         */
        public final static Property Is_ns_manage_admin = new Property(6, boolean.class, "is_ns_manage_admin", false, "IS_NS_MANAGE_ADMIN");
        public final static Property Has_project = new Property(7, boolean.class, "has_project", false, "HAS_PROJECT");
        /**
         * Unlike the other boolean properties, Sex is declared as the boxed Boolean.class, and its
         * SEX column has no NOT NULL. That lets it hold three states: true, false and null.
         */
        public final static Property Sex = new Property(8, Boolean.class, "sex", false, "SEX");
        public final static Property Hxpassword = new Property(9, String.class, "hxpassword", false, "HXPASSWORD");
        public final static Property Age = new Property(10, String.class, "age", false, "AGE");
        /**
         * The int properties map to INTEGER NOT NULL columns and are read back with cursor.getInt,
         * so their values stay within int range.
         */
        public final static Property S_id = new Property(11, int.class, "s_id", false, "S_ID");
        public final static Property Hx_appkey = new Property(12, String.class, "hx_appkey", false, "HX_APPKEY");
        public final static Property Birthday = new Property(13, String.class, "birthday", false, "BIRTHDAY");
        public final static Property User = new Property(14, int.class, "user", false, "USER");
        public final static Property Zhicheng = new Property(15, String.class, "zhicheng", false, "ZHICHENG");
        public final static Property Address = new Property(16, int.class, "address", false, "ADDRESS");
        public final static Property Uid = new Property(17, int.class, "uid", false, "UID");
        public final static Property Phrase = new Property(18, String.class, "phrase", false, "PHRASE");
        public final static Property Zhiyezigezheng = new Property(19, String.class, "zhiyezigezheng", false, "ZHIYEZIGEZHENG");
        public final static Property Realname = new Property(20, String.class, "realname", false, "REALNAME");
        public final static Property Qq = new Property(21, String.class, "qq", false, "QQ");
        public final static Property Name = new Property(22, String.class, "name", false, "NAME");
        public final static Property Title = new Property(23, String.class, "title", false, "TITLE");
        public final static Property Icon_url = new Property(24, String.class, "icon_url", false, "ICON_URL");
        public final static Property Hx_reg = new Property(25, boolean.class, "hx_reg", false, "HX_REG");
        public final static Property Big_icon_url = new Property(26, String.class, "big_icon_url", false, "BIG_ICON_URL");
        public final static Property Department = new Property(27, String.class, "department", false, "DEPARTMENT");
        public final static Property Has_change_password = new Property(28, boolean.class, "has_change_password", false, "HAS_CHANGE_PASSWORD");
        public final static Property Email = new Property(29, String.class, "email", false, "EMAIL");
        public final static Property Growth_value = new Property(30, int.class, "growth_value", false, "GROWTH_VALUE");
        public final static Property Time_value = new Property(31, int.class, "time_value", false, "TIME_VALUE");
        public final static Property Level = new Property(32, int.class, "level", false, "LEVEL");
        public final static Property Station = new Property(33, String.class, "station", false, "STATION");
        public final static Property Ranks = new Property(34, String.class, "ranks", false, "RANKS");
        /**
         * Last column, ordinal 35, which is bound as parameter 36 and read at offset + 35.
         */
        public final static Property Create_time = new Property(35, String.class, "create_time", false, "CREATE_TIME");
    }


    /**
     * Builds the DAO from the config alone and passes it straight to AbstractDao.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor but also hands the DaoSession to AbstractDao.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins "CREATE TABLE IF NOT EXISTS" and a repeat
        // call leaves an existing table alone; with false, a repeat call fails because the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "id" is an INTEGER PRIMARY KEY, so in SQLite it is the rowid of each row. Primitive
        // fields get NOT NULL columns, while String fields and the boxed sex field get nullable
        // columns.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"XUELI\" INTEGER NOT NULL ," + // 1: xueli
                "\"TEL\" TEXT," + // 2: tel
                "\"REALNAME_AND_TITLE\" TEXT," + // 3: realname_and_title
                "\"COMPANY\" TEXT," + // 4: company
                "\"HXUSERNAME\" TEXT," + // 5: hxusername
                "\"IS_NS_MANAGE_ADMIN\" INTEGER NOT NULL ," + // 6: is_ns_manage_admin
                "\"HAS_PROJECT\" INTEGER NOT NULL ," + // 7: has_project
                "\"SEX\" INTEGER," + // 8: sex
                "\"HXPASSWORD\" TEXT," + // 9: hxpassword
                "\"AGE\" TEXT," + // 10: age
                "\"S_ID\" INTEGER NOT NULL ," + // 11: s_id
                "\"HX_APPKEY\" TEXT," + // 12: hx_appkey
                "\"BIRTHDAY\" TEXT," + // 13: birthday
                "\"USER\" INTEGER NOT NULL ," + // 14: user
                "\"ZHICHENG\" TEXT," + // 15: zhicheng
                "\"ADDRESS\" INTEGER NOT NULL ," + // 16: address
                "\"UID\" INTEGER NOT NULL ," + // 17: uid
                "\"PHRASE\" TEXT," + // 18: phrase
                "\"ZHIYEZIGEZHENG\" TEXT," + // 19: zhiyezigezheng
                "\"REALNAME\" TEXT," + // 20: realname
                "\"QQ\" TEXT," + // 21: qq
                "\"NAME\" TEXT," + // 22: name
                "\"TITLE\" TEXT," + // 23: title
                "\"ICON_URL\" TEXT," + // 24: icon_url
                "\"HX_REG\" INTEGER NOT NULL ," + // 25: hx_reg
                "\"BIG_ICON_URL\" TEXT," + // 26: big_icon_url
                "\"DEPARTMENT\" TEXT," + // 27: department
                "\"HAS_CHANGE_PASSWORD\" INTEGER NOT NULL ," + // 28: has_change_password
                "\"EMAIL\" TEXT," + // 29: email
                "\"GROWTH_VALUE\" INTEGER NOT NULL ," + // 30: growth_value
                "\"TIME_VALUE\" INTEGER NOT NULL ," + // 31: time_value
                "\"LEVEL\" INTEGER NOT NULL ," + // 32: level
                "\"STATION\" TEXT," + // 33: station
                "\"RANKS\" TEXT," + // 34: ranks
                "\"CREATE_TIME\" TEXT);"); // 35: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "USER_INFO", which is
        // harmless when the table is absent, while false makes a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // The statement may be reused for several entities. Clearing first sets every parameter
        // back to NULL, so a null field skipped below stores NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
        // Parameter indices are 1-based, one more than the Property ordinal: id (ordinal 0) goes
        // to parameter 1 and create_time (ordinal 35) to parameter 36.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getXueli());
 
        // Each nullable String is bound only when non-null; otherwise its parameter stays NULL
        // from clearBindings, and readEntity later turns that back into null.
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(3, tel);
        }
 
        String realname_and_title = entity.getRealname_and_title();
        if (realname_and_title != null) {
            stmt.bindString(4, realname_and_title);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(5, company);
        }
 
        String hxusername = entity.getHxusername();
        if (hxusername != null) {
            stmt.bindString(6, hxusername);
        }
        // Booleans are written as 1 for true and 0 for false, matching the nonzero test readEntity
        // uses to read them back.
        stmt.bindLong(7, entity.getIs_ns_manage_admin() ? 1l: 0l);
        stmt.bindLong(8, entity.getHas_project() ? 1l: 0l);
 
        // The boxed sex value keeps three states: true binds 1, false binds 0, and null binds
        // nothing, so the column stays NULL.
        Boolean sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(9, sex ? 1L: 0L);
        }
 
        String hxpassword = entity.getHxpassword();
        if (hxpassword != null) {
            stmt.bindString(10, hxpassword);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(11, age);
        }
        // Int fields are widened to long for bindLong, so any int value is stored as it is.
        stmt.bindLong(12, entity.getS_id());
 
        String hx_appkey = entity.getHx_appkey();
        if (hx_appkey != null) {
            stmt.bindString(13, hx_appkey);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }
        stmt.bindLong(15, entity.getUser());
 
        String zhicheng = entity.getZhicheng();
        if (zhicheng != null) {
            stmt.bindString(16, zhicheng);
        }
        stmt.bindLong(17, entity.getAddress());
        stmt.bindLong(18, entity.getUid());
 
        String phrase = entity.getPhrase();
        if (phrase != null) {
            stmt.bindString(19, phrase);
        }
 
        String zhiyezigezheng = entity.getZhiyezigezheng();
        if (zhiyezigezheng != null) {
            stmt.bindString(20, zhiyezigezheng);
        }
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(21, realname);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(22, qq);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(23, name);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(24, title);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(25, icon_url);
        }
        stmt.bindLong(26, entity.getHx_reg() ? 1l: 0l);
 
        String big_icon_url = entity.getBig_icon_url();
        if (big_icon_url != null) {
            stmt.bindString(27, big_icon_url);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(28, department);
        }
        stmt.bindLong(29, entity.getHas_change_password() ? 1l: 0l);
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(30, email);
        }
        stmt.bindLong(31, entity.getGrowth_value());
        stmt.bindLong(32, entity.getTime_value());
        stmt.bindLong(33, entity.getLevel());
 
        String station = entity.getStation();
        if (station != null) {
            stmt.bindString(34, station);
        }
 
        String ranks = entity.getRanks();
        if (ranks != null) {
            stmt.bindString(35, ranks);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(36, create_time);
        }
    }

    /**
     * Does the same work as the DatabaseStatement version but on an Android SQLiteStatement. Both
     * must bind identical indices and values, so a change to one needs the same change in the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Same reason as the other variant: resetting every parameter to NULL keeps skipped null
        // fields from inheriting old bindings.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getXueli());
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(3, tel);
        }
 
        String realname_and_title = entity.getRealname_and_title();
        if (realname_and_title != null) {
            stmt.bindString(4, realname_and_title);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(5, company);
        }
 
        String hxusername = entity.getHxusername();
        if (hxusername != null) {
            stmt.bindString(6, hxusername);
        }
        stmt.bindLong(7, entity.getIs_ns_manage_admin() ? 1l: 0l);
        stmt.bindLong(8, entity.getHas_project() ? 1l: 0l);
 
        Boolean sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(9, sex ? 1L: 0L);
        }
 
        String hxpassword = entity.getHxpassword();
        if (hxpassword != null) {
            stmt.bindString(10, hxpassword);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(11, age);
        }
        stmt.bindLong(12, entity.getS_id());
 
        String hx_appkey = entity.getHx_appkey();
        if (hx_appkey != null) {
            stmt.bindString(13, hx_appkey);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }
        stmt.bindLong(15, entity.getUser());
 
        String zhicheng = entity.getZhicheng();
        if (zhicheng != null) {
            stmt.bindString(16, zhicheng);
        }
        stmt.bindLong(17, entity.getAddress());
        stmt.bindLong(18, entity.getUid());
 
        String phrase = entity.getPhrase();
        if (phrase != null) {
            stmt.bindString(19, phrase);
        }
 
        String zhiyezigezheng = entity.getZhiyezigezheng();
        if (zhiyezigezheng != null) {
            stmt.bindString(20, zhiyezigezheng);
        }
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(21, realname);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(22, qq);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(23, name);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(24, title);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(25, icon_url);
        }
        stmt.bindLong(26, entity.getHx_reg() ? 1l: 0l);
 
        String big_icon_url = entity.getBig_icon_url();
        if (big_icon_url != null) {
            stmt.bindString(27, big_icon_url);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(28, department);
        }
        stmt.bindLong(29, entity.getHas_change_password() ? 1l: 0l);
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(30, email);
        }
        stmt.bindLong(31, entity.getGrowth_value());
        stmt.bindLong(32, entity.getTime_value());
        stmt.bindLong(33, entity.getLevel());
 
        String station = entity.getStation();
        if (station != null) {
            stmt.bindString(34, station);
        }
 
        String ranks = entity.getRanks();
        if (ranks != null) {
            stmt.bindString(35, ranks);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(36, create_time);
        }
    }

    /**
     * Reads only the key, without building a whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first of this entity's columns, so it sits exactly at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity in column order, where each constructor argument i reads column
        // offset + i. With offset 0, id comes from column 0 and create_time from column 35; with
        // offset 10, the same fields come from columns 10 and 45. Nullable columns are checked
        // with isNull first so SQL NULL becomes Java null. Boolean columns are true for any
        // nonzero value, so a stored 2 also reads as true.
        UserInfo entity = new UserInfo( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // xueli
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tel
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // realname_and_title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // company
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hxusername
            cursor.getShort(offset + 6) != 0, // is_ns_manage_admin
            cursor.getShort(offset + 7) != 0, // has_project
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // sex
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hxpassword
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // age
            cursor.getInt(offset + 11), // s_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // hx_appkey
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // birthday
            cursor.getInt(offset + 14), // user
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // zhicheng
            cursor.getInt(offset + 16), // address
            cursor.getInt(offset + 17), // uid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // phrase
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // zhiyezigezheng
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // realname
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // qq
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // name
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // title
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // icon_url
            cursor.getShort(offset + 25) != 0, // hx_reg
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // big_icon_url
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // department
            cursor.getShort(offset + 28) != 0, // has_change_password
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // email
            cursor.getInt(offset + 30), // growth_value
            cursor.getInt(offset + 31), // time_value
            cursor.getInt(offset + 32), // level
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // station
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // ranks
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // create_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing entity in place with the same column rules as the constructor
        // version, overwriting every field, including the id.
        entity.setId(cursor.getLong(offset + 0));
        entity.setXueli(cursor.getInt(offset + 1));
        entity.setTel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRealname_and_title(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompany(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHxusername(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads as true, and only 0 reads as false.
        entity.setIs_ns_manage_admin(cursor.getShort(offset + 6) != 0);
        entity.setHas_project(cursor.getShort(offset + 7) != 0);
        // The isNull check comes first so a NULL SEX column restores null instead of false.
        entity.setSex(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setHxpassword(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAge(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setS_id(cursor.getInt(offset + 11));
        entity.setHx_appkey(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBirthday(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUser(cursor.getInt(offset + 14));
        entity.setZhicheng(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddress(cursor.getInt(offset + 16));
        entity.setUid(cursor.getInt(offset + 17));
        entity.setPhrase(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setZhiyezigezheng(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRealname(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setQq(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTitle(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIcon_url(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setHx_reg(cursor.getShort(offset + 25) != 0);
        entity.setBig_icon_url(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDepartment(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setHas_change_password(cursor.getShort(offset + 28) != 0);
        entity.setEmail(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setGrowth_value(cursor.getInt(offset + 30));
        entity.setTime_value(cursor.getInt(offset + 31));
        entity.setLevel(cursor.getInt(offset + 32));
        entity.setStation(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRanks(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCreate_time(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Because "id" is an INTEGER PRIMARY KEY, SQLite uses it as the rowid, so the rowId
        // returned by the insert is the row's id. Writing it into the entity lets the caller's
        // object carry its key after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        // A null entity has no key, so it returns null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that stored entities of this type may be updated.
        return true;
    }

}
