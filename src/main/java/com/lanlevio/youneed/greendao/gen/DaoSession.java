/*
 * Builds one DAO per entity type for each session and keeps them for the life of that session. The
 * constructor copies each shared DaoConfig from the map that DaoMaster passes in and gives the
 * copy its own identity scope of the requested type, so entity caches are not shared between
 * sessions. clear empties those six caches and leaves the stored rows untouched.
 */
package com.lanlevio.youneed.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig fileGroupConfig;
    private final DaoConfig groupConfig;
    private final DaoConfig projectConfig;
    private final DaoConfig userConfig;
    private final DaoConfig userInfoConfig;
    private final DaoConfig workDynamicConfig;

    private final File_GroupDao fileGroupDao;
    private final GroupDao groupDao;
    private final ProjectDao projectDao;
    private final UserDao userDao;
    private final UserInfoDao userInfoDao;
    private final WorkDynamicDao workDynamicDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone leaves DaoMaster's shared template unchanged, and initIdentityScope then
        // attaches a cache to this copy only. If the class was never registered, get returns null
        // and this line throws NullPointerException.
        fileGroupConfig = daoConfigMap.get(File_GroupDao.class).clone();
        fileGroupConfig.initIdentityScope(type);

        groupConfig = daoConfigMap.get(GroupDao.class).clone();
        groupConfig.initIdentityScope(type);

        projectConfig = daoConfigMap.get(ProjectDao.class).clone();
        projectConfig.initIdentityScope(type);

        userConfig = daoConfigMap.get(UserDao.class).clone();
        userConfig.initIdentityScope(type);

        userInfoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoConfig.initIdentityScope(type);

        workDynamicConfig = daoConfigMap.get(WorkDynamicDao.class).clone();
        workDynamicConfig.initIdentityScope(type);

        // Each DAO receives its private config and this session. The configs must be initialised
        // first, because the DAO takes its identity scope from the config when it is built.
        fileGroupDao = new File_GroupDao(fileGroupConfig, this);
        groupDao = new GroupDao(groupConfig, this);
        projectDao = new ProjectDao(projectConfig, this);
        userDao = new UserDao(userConfig, this);
        userInfoDao = new UserInfoDao(userInfoConfig, this);
        workDynamicDao = new WorkDynamicDao(workDynamicConfig, this);

        // Maps each entity class to its DAO, so the session's inherited generic insert, load and
        // delete methods can find the right DAO from an entity's class.
        registerDao(File_Group.class, fileGroupDao);
        registerDao(Group.class, groupDao);
        registerDao(Project.class, projectDao);
        registerDao(User.class, userDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(WorkDynamic.class, workDynamicDao);
    }
    
    /**
     * Drops only the cached entity objects, so later loads read fresh rows from the database.
     */
    public void clear() {
        fileGroupConfig.clearIdentityScope();
        groupConfig.clearIdentityScope();
        projectConfig.clearIdentityScope();
        userConfig.clearIdentityScope();
        userInfoConfig.clearIdentityScope();
        workDynamicConfig.clearIdentityScope();
    }

    public File_GroupDao getFile_GroupDao() {
        return fileGroupDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public ProjectDao getProjectDao() {
        return projectDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public WorkDynamicDao getWorkDynamicDao() {
        return workDynamicDao;
    }

}
