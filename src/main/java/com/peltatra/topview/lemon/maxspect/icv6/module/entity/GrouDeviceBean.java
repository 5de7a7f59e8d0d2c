/*
 * Serializable group entity backed by greenDAO, laid out like DeviceBean but without grouType and
 * with two extra selection flags. Once __setDaoSession has given it a session, refresh, update and
 * delete go through GrouDeviceBeanDao, and getElbList lazily loads the ELampBean list that the
 * ELampBeanDao query returns for this id. Without a session, those four calls throw DaoException.
 * setElbList and getGrouList read and write the same cache directly and never query.
 */
package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.garvoria.gen.DaoSession;
import com.garvoria.gen.ELampBeanDao;
import com.garvoria.gen.GrouDeviceBeanDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class GrouDeviceBean implements Serializable {
    private static final long serialVersionUID = 4L;
    private Long id;//Groudevice 的主键
    private Long gId;//在lv的位置,用于刷新

    private String mac;
    private String sticky;//用以判断是“共享之星”还是一般分组
    private String field = "Group";//用于列表显示的标记,为"Device"代表是AddGroupingActivity的界面的设备,"Group"代表GroupingActivity界面中的设备
    private String groupingName;//分组名(可修改)
    private String groupingNum;//分组数(可修改)
    private String grouMode;// 数组状态图标
    private String isExpand = "false";//判断分组是否已经展开,默認为"false"
    /**
     * A resource id in decimal string form, defaulting to the id of R.mipmap.below.
     */
    private String PictureId = String.valueOf(R.mipmap.below);//分组列表图标
    /**
     * Public, so it can be changed directly as well as through its getter and setter.
     */
    public boolean isGrouSelectMFwater;//勾选生鲜模式下的同步曲线checkbox
    private boolean isGrouSelectM_Or_F;//用来判断M模式下是否选中

    public GrouDeviceBean() {
    }

    /**
     * Overwrites the field, isExpand and PictureId defaults with the passed values, null included.
     */
    public GrouDeviceBean(Long id, Long gId, String mac, String sticky,
            String field, String groupingName, String groupingNum, String grouMode,
            String isExpand, String PictureId, boolean isGrouSelectMFwater,
            boolean isGrouSelectM_Or_F) {
        this.id = id;
        this.gId = gId;
        this.mac = mac;
        this.sticky = sticky;
        this.field = field;
        this.groupingName = groupingName;
        this.groupingNum = groupingNum;
        this.grouMode = grouMode;
        this.isExpand = isExpand;
        this.PictureId = PictureId;
        this.isGrouSelectMFwater = isGrouSelectMFwater;
        this.isGrouSelectM_Or_F = isGrouSelectM_Or_F;
    }

    /**
     * A non-null list set here stops getElbList from querying until resetElbList clears it.
     */
    public void setElbList(List<ELampBean> elbList){
        this.elbList =elbList;
    }
    /**
     * Returns the cache with no lazy load, so it is null until it is set or loaded.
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

/**
 * Transient, so after deserialization both links are null and the entity is detached.
 */
private transient GrouDeviceBeanDao myDao;
private transient DaoSession daoSession;

    /**
     * Not transient, so Java serialization writes a loaded member list along with the group; null
     * means not yet loaded.
     */
    private List<ELampBean> elbList;


    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // myDao is set only when __setDaoSession receives a non-null session.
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
        // The next getElbList call queries again; synchronized to match the guarded block in
        // getElbList.
        elbList = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, which detaches the entity.
        myDao = daoSession != null ? daoSession.getGrouDeviceBeanDao() : null;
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
    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ELampBean> getElbList() {
        if (elbList == null) {
            // Reads the session into a local once, so the check and the use agree.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ELampBeanDao targetDao = daoSession.getELampBeanDao();
            // The query runs unlocked, so concurrent callers may each query, but only one result
            // is kept.
            List<ELampBean> elbListNew = targetDao
                    ._queryGrouDeviceBean_ElbList(id);
            synchronized (this) {
                // Re-checked under the lock so a list stored meanwhile is not replaced.
                if (elbList == null) {
                    elbList = elbListNew;
                }
            }
        }
        return elbList;
    }
    public String getGrouMode() {
        return this.grouMode;
    }
    public void setGrouMode(String grouMode) {
        this.grouMode = grouMode;
    }
    public boolean getIsGrouSelectM_Or_F() {
        return this.isGrouSelectM_Or_F;
    }
    public void setIsGrouSelectM_Or_F(boolean isGrouSelectM_Or_F) {
        this.isGrouSelectM_Or_F = isGrouSelectM_Or_F;
    }
    public boolean getIsGrouSelectMFwater() {
        return this.isGrouSelectMFwater;
    }
    public void setIsGrouSelectMFwater(boolean isGrouSelectMFwater) {
        this.isGrouSelectMFwater = isGrouSelectMFwater;
    }
}
