/*
 * Builds the greenDAO session that owns the two DAOs of the analytics store, one for events and
 * one for common headers. The constructor copies each DAO's config, gives the copy an identity
 * scope of the requested type, builds the DAO on it and registers it under its entity class.
 * Session-level calls on an Event or a CommonHeaderEx then reach the right DAO.
 */
package com.huawei.hianalytics.core.greendao;

import com.huawei.hianalytics.core.storage.CommonHeaderEx;
import com.huawei.hianalytics.core.storage.Event;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session over the event database: one DAO per entity, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig commonHeaderExDaoConfig;
    private final DaoConfig eventDaoConfig;

    private final CommonHeaderExDao commonHeaderExDao;
    private final EventDao eventDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config from the map is cloned so that the identity scope set up next belongs to this
        // session alone. daoConfigMap must hold an entry for each DAO class, or get() returns null
        // and clone() throws.
        commonHeaderExDaoConfig = daoConfigMap.get(CommonHeaderExDao.class).clone();
        commonHeaderExDaoConfig.initIdentityScope(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        commonHeaderExDao = new CommonHeaderExDao(commonHeaderExDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);

        // Registration maps each entity class to its DAO, so the inherited generic insert, update
        // and delete of AbstractDaoSession can find it.
        registerDao(CommonHeaderEx.class, commonHeaderExDao);
        registerDao(Event.class, eventDao);
    }

    public CommonHeaderExDao getCommonHeaderExDao() {
        return commonHeaderExDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }
}
