package com.jaltatia.base.entity.storage.database;

import java.util.Map;

import org.greenrobot.greendao.c;
import org.greenrobot.greendao.h.a;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds one DAO per entity, each built on this session's own copy of the master config.
 */
public class DaoSession extends c {

    private final a serverInfoEntityDaoConfig;
    private final a userDefinedResourceEntityDaoConfig;
    private final a userInfoEntityDaoConfig;

    private final ServerInfoEntityDao serverInfoEntityDao;
    private final UserDefinedResourceEntityDao userDefinedResourceEntityDao;
    private final UserInfoEntityDao userInfoEntityDao;

    public DaoSession(org.greenrobot.greendao.g.a db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.a<?, ?>>, a> daoConfigMap) {
        super(db);

        // The config is cloned so the call with type below changes only this session's copy and
        // not the master map shared by other sessions.
        serverInfoEntityDaoConfig = daoConfigMap.get(ServerInfoEntityDao.class).clone();
        serverInfoEntityDaoConfig.e(type);

        userDefinedResourceEntityDaoConfig = daoConfigMap.get(UserDefinedResourceEntityDao.class).clone();
        userDefinedResourceEntityDaoConfig.e(type);

        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.e(type);

        serverInfoEntityDao = new ServerInfoEntityDao(serverInfoEntityDaoConfig, this);
        userDefinedResourceEntityDao = new UserDefinedResourceEntityDao(userDefinedResourceEntityDaoConfig, this);
        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);

        // Maps each entity class to its DAO in the base session. A new entity needs a config, a
        // DAO and a registration here.
        registerDao(ServerInfoEntity.class, serverInfoEntityDao);
        registerDao(UserDefinedResourceEntity.class, userDefinedResourceEntityDao);
        registerDao(UserInfoEntity.class, userInfoEntityDao);
    }
    
    /**
     * Covers every DAO config in this session, so a line must be added here for each new entity.
     */
    public void clear() {
        serverInfoEntityDaoConfig.a();
        userDefinedResourceEntityDaoConfig.a();
        userInfoEntityDaoConfig.a();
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
