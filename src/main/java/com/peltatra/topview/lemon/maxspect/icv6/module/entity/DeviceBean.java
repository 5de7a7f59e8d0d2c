/*
 * Serializable group entity persisted through greenDAO. Once __setDaoSession has given it a
 * session, refresh, update and delete go through DeviceBeanDao, and getElbList lazily loads the
 * ELampBean list that the ELampBeanDao query returns for this id. Without a session, those four
 * methods throw DaoException. The remaining String fields carry list-display state, such as
 * whether the group is expanded and which icon resource it shows.
 */
package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.garvoria.gen.DaoSession;
import com.garvoria.gen.DeviceBeanDao;
import com.garvoria.gen.ELampBeanDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class DeviceBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;//主键
    private Long gId;//在lv的位置,用于刷新
    private String grouType;
    private String mac;
    private String sticky;//用以判断是“共享之星”还是一般分组
    private String field = "Group";//用于列表显示的标记,为"Device"代表是AddGroupingActivity的界面的分组，"Group"代表GroupingActivity界面中的分组
    private String groupingName;//分组名(可修改)
    private String groupingNum;//分组数(可修改)
    private String grouMode;// 数组状态图标
    private String isExpand = "false";//判断分组是否已经展开,默認为"false"
    /**
     * Holds a resource id in decimal string form; the default is the id of R.mipmap.below.
     */
    private String PictureId = String.valueOf(R.mipmap.below);//分组列表图标
    /**
     * Cached member list; null means not yet loaded, and getElbList treats that as the cue to
     * query.
     */
    private List<ELampBean> elbList;
    /**
     * Both DAO links are transient, so a deserialized copy has them null and stays detached until
     * a session is set again.
     */
    private transient DeviceBeanDao myDao;
    private transient DaoSession daoSession;
    /**
     * Full-field constructor: unlike the no-arg one, it overwrites the field, isExpand and
     * PictureId defaults with whatever is passed, null included.
     */
    public DeviceBean(Long id, Long gId, String grouType, String mac,
            String sticky, String field, String groupingName, String groupingNum,
            String grouMode, String isExpand, String PictureId) {
        this.id = id;
        this.gId = gId;
        this.grouType = grouType;
        this.mac = mac;
        this.sticky = sticky;
        this.field = field;
        this.groupingName = groupingName;
        this.groupingNum = groupingNum;
        this.grouMode = grouMode;
        this.isExpand = isExpand;
        this.PictureId = PictureId;
    }
    public DeviceBean() {
    }
    /**
     * Replaces the cache directly; a non-null list set here stops getElbList from querying.
     */
    public void setElbList(List<ELampBean> elbList){
        this.elbList =elbList;
    }

    /**
     * Returns the cache as is, with no lazy load, so it stays null until setElbList or getElbList
     * fills it.
     */
    public List<ELampBean> getGrouList() {
        return elbList;
    }
    public String getGroupingName() {
        return groupingName;
    }
    public void setGroupingName(String groupingName) {
        this.groupingName = groupingName;
    }
    public String getSticky() {
        return sticky;
    }
    public void setSticky(String sticky) {
        this.sticky = sticky;
    }
    public String getGroupingNum() {
        return groupingNum;
    }
    public void setGroupingNum(String groupingNum) {
        this.groupingNum = groupingNum;
    }
    public String getIsExpand() {
        return isExpand;
    }
    public void setIsExpand(String isExpand) {
        this.isExpand = isExpand;
    }
    public String getPictureId() {
        return PictureId;
    }
    public void setPictureId(String pictureId) {
        PictureId = pictureId;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getGId() {
        return this.gId;
    }
    public void setGId(Long gId) {
        this.gId = gId;
    }
    public String getField() {
        return this.field;
    }
    public void setField(String field) {
        this.field = field;
    }
    public String getMac() {
        return this.mac;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getGrouMode() {
        return grouMode;
    }

    public void setGrouMode(String groupMode) {
        this.grouMode = groupMode;
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // myDao is non-null only after __setDaoSession received a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetElbList() {
        // Clearing the cache makes the next getElbList query again; the method is synchronized so
        // it cannot interleave with the guarded assignment in getElbList.
        elbList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ELampBean> getElbList() {
        if (elbList == null) {
            // Reads the session into a local once, so the null check and the use see the same
            // value.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ELampBeanDao targetDao = daoSession.getELampBeanDao();
            // The query runs outside the lock, so two threads may both query; only the first
            // result to reach the lock is kept.
            List<ELampBean> elbListNew = targetDao._queryDeviceBean_ElbList(id);
            synchronized (this) {
                // Re-checked under the lock so a list stored meanwhile by another caller is not
                // overwritten.
                if (elbList == null) {
                    elbList = elbListNew;
                }
            }
        }
        return elbList;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes refresh, update and delete throw.
        myDao = daoSession != null ? daoSession.getDeviceBeanDao() : null;
    }
    public String getGrouType() {
        return this.grouType;
    }
    public void setGrouType(String grouType) {
        this.grouType = grouType;
    }

}
