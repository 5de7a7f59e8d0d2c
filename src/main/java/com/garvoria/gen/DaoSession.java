/*
 * Sets up a greenDAO session that holds one data-access object (DAO) for each of six entity types
 * and registers each DAO under its entity class. The constructor takes a shared map of per-DAO
 * configs and works on a clone of each entry. It sets up an identity scope of the requested type
 * on each clone, then builds the DAOs from those clones and registers them with the base session.
 * clear() empties the six identity scopes. The getters return the DAO instances created once in
 * the constructor.
 */
package com.garvoria.gen;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.DeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.JoinElampToDevivce;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Configs owned by this session, cloned from the shared map; they hold the identity scopes
     * that clear() empties and are handed to the matching DAOs below.
     */
    private final DaoConfig deviceBeanDaoConfig;
    private final DaoConfig eLampBeanDaoConfig;
    private final DaoConfig grouDeviceBeanDaoConfig;
    private final DaoConfig icv6EntityDaoConfig;
    private final DaoConfig joinElampToDevivceDaoConfig;
    private final DaoConfig notGrouDeviceBeanDaoConfig;

    private final DeviceBeanDao deviceBeanDao;
    private final ELampBeanDao eLampBeanDao;
    private final GrouDeviceBeanDao grouDeviceBeanDao;
    private final Icv6EntityDao icv6EntityDao;
    private final JoinElampToDevivceDao joinElampToDevivceDao;
    private final NotGrouDeviceBeanDao notGrouDeviceBeanDao;

    /**
     * The map must contain an entry for each of the six DAO classes; a missing one makes get
     * return null and the clone call throw NullPointerException. The order matters: configs are
     * cloned and scoped before any DAO is built from them, and DAOs exist before they are
     * registered.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone is taken first so that initIdentityScope acts on this session's copy rather
        // than on the entry other sessions built from the same map would read.
        deviceBeanDaoConfig = daoConfigMap.get(DeviceBeanDao.class).clone();
        deviceBeanDaoConfig.initIdentityScope(type);

        eLampBeanDaoConfig = daoConfigMap.get(ELampBeanDao.class).clone();
        eLampBeanDaoConfig.initIdentityScope(type);

        grouDeviceBeanDaoConfig = daoConfigMap.get(GrouDeviceBeanDao.class).clone();
        grouDeviceBeanDaoConfig.initIdentityScope(type);

        icv6EntityDaoConfig = daoConfigMap.get(Icv6EntityDao.class).clone();
        icv6EntityDaoConfig.initIdentityScope(type);

        joinElampToDevivceDaoConfig = daoConfigMap.get(JoinElampToDevivceDao.class).clone();
        joinElampToDevivceDaoConfig.initIdentityScope(type);

        notGrouDeviceBeanDaoConfig = daoConfigMap.get(NotGrouDeviceBeanDao.class).clone();
        notGrouDeviceBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives both its scoped config and this session, so entities it loads are
        // cached in the scope above.
        deviceBeanDao = new DeviceBeanDao(deviceBeanDaoConfig, this);
        eLampBeanDao = new ELampBeanDao(eLampBeanDaoConfig, this);
        grouDeviceBeanDao = new GrouDeviceBeanDao(grouDeviceBeanDaoConfig, this);
        icv6EntityDao = new Icv6EntityDao(icv6EntityDaoConfig, this);
        joinElampToDevivceDao = new JoinElampToDevivceDao(joinElampToDevivceDaoConfig, this);
        notGrouDeviceBeanDao = new NotGrouDeviceBeanDao(notGrouDeviceBeanDaoConfig, this);

        // Maps each entity class to its DAO, so the base session's generic entity-level operations
        // can look up the right DAO from an entity's class.
        registerDao(DeviceBean.class, deviceBeanDao);
        registerDao(ELampBean.class, eLampBeanDao);
        registerDao(GrouDeviceBean.class, grouDeviceBeanDao);
        registerDao(Icv6Entity.class, icv6EntityDao);
        registerDao(JoinElampToDevivce.class, joinElampToDevivceDao);
        registerDao(NotGrouDeviceBean.class, notGrouDeviceBeanDao);
    }
    
    /**
     * Drops the cached entity instances in every identity scope, so later loads build fresh
     * objects. Rows in the database are not touched.
     */
    public void clear() {
        deviceBeanDaoConfig.clearIdentityScope();
        eLampBeanDaoConfig.clearIdentityScope();
        grouDeviceBeanDaoConfig.clearIdentityScope();
        icv6EntityDaoConfig.clearIdentityScope();
        joinElampToDevivceDaoConfig.clearIdentityScope();
        notGrouDeviceBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same instance on every call for the life of the session.
     */
    public DeviceBeanDao getDeviceBeanDao() {
        return deviceBeanDao;
    }

    public ELampBeanDao getELampBeanDao() {
        return eLampBeanDao;
    }

    public GrouDeviceBeanDao getGrouDeviceBeanDao() {
        return grouDeviceBeanDao;
    }

    public Icv6EntityDao getIcv6EntityDao() {
        return icv6EntityDao;
    }

    public JoinElampToDevivceDao getJoinElampToDevivceDao() {
        return joinElampToDevivceDao;
    }

    public NotGrouDeviceBeanDao getNotGrouDeviceBeanDao() {
        return notGrouDeviceBeanDao;
    }

}
