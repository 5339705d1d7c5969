/*
 * Gives one unit of work its own DAO instances for the three entity tables. The constructor clones
 * each config shared by DaoMaster, gives the clone an identity scope of the requested type, builds
 * the DAO on it and registers it under its entity class. Because every session has its own scopes,
 * entities cached in one session are not seen by another. clear() empties those per-session
 * caches.
 */
package com.jaltatia.base.entity.storage.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig serverInfoEntityDaoConfig;
    private final DaoConfig userDefinedResourceEntityDaoConfig;
    private final DaoConfig userInfoEntityDaoConfig;

    private final ServerInfoEntityDao serverInfoEntityDao;
    private final UserDefinedResourceEntityDao userDefinedResourceEntityDao;
    private final UserInfoEntityDao userInfoEntityDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone receives the identity scope set up on the next line, leaving the config held
        // by DaoMaster untouched for later sessions.
        serverInfoEntityDaoConfig = daoConfigMap.get(ServerInfoEntityDao.class).clone();
        serverInfoEntityDaoConfig.initIdentityScope(type);

        userDefinedResourceEntityDaoConfig = daoConfigMap.get(UserDefinedResourceEntityDao.class).clone();
        userDefinedResourceEntityDaoConfig.initIdentityScope(type);

        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.initIdentityScope(type);

        serverInfoEntityDao = new ServerInfoEntityDao(serverInfoEntityDaoConfig, this);
        userDefinedResourceEntityDao = new UserDefinedResourceEntityDao(userDefinedResourceEntityDaoConfig, this);
        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);

        registerDao(ServerInfoEntity.class, serverInfoEntityDao);
        registerDao(UserDefinedResourceEntity.class, userDefinedResourceEntityDao);
        registerDao(UserInfoEntity.class, userInfoEntityDao);
    }
    
    /**
     * Drops cached entities from all three identity scopes, so the next load of a row builds a new
     * object instead of returning the cached one.
     */
    public void clear() {
        serverInfoEntityDaoConfig.clearIdentityScope();
        userDefinedResourceEntityDaoConfig.clearIdentityScope();
        userInfoEntityDaoConfig.clearIdentityScope();
    }

    public ServerInfoEntityDao getServerInfoEntityDao() {
        return serverInfoEntityDao;
    }

    public UserDefinedResourceEntityDao getUserDefinedResourceEntityDao() {
        return userDefinedResourceEntityDao;
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }

}
