package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.garvoria.gen.DaoSession;
import com.garvoria.gen.ELampBeanDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * greenDAO-backed entity for the not-grouped devices of one type. daoSession is transient, so a
 * deserialized copy must get __setDaoSession again before getElbList can query.
 */
public class NotGrouDeviceBean implements Serializable {
    private static final long serialVersionUID = 5L;
    private Long id;//NotGroudevice 的主键

    private String mac;
    private String sticky;//设备类型
    /**
     * Defaults to "Group", like GrouDeviceBean; the lamps of this entry copy it.
     */
    private String field = "Group";//用于列表显示的标记
    private String groupingName;//分组名
    private String groupingNum = "0";//分组数,未分组为"0"
    private String isExpand = "false";//判断分组是否已经展开,默認为"false"
    /**
     * Holds the decimal string of a mipmap resource id.
     */
    private String PictureId = String.valueOf(R.mipmap.below);//分组列表图标

    public NotGrouDeviceBean() {
    }

    /**
     * Sets every persisted column; elbList stays null until it is set or loaded.
     */
    public NotGrouDeviceBean(Long id, String mac, String sticky, String field,
            String groupingName, String groupingNum, String isExpand, String PictureId) {
        this.id = id;
        this.mac = mac;
        this.sticky = sticky;
        this.field = field;
        this.groupingName = groupingName;
        this.groupingNum = groupingNum;
        this.isExpand = isExpand;
        this.PictureId = PictureId;
    }

    /**
     * Replaces the cached list directly. Nothing is persisted.
     */
    public void setElbList(List<ELampBean> elbList){
        this.elbList =elbList;
    }
    /**
     * Returns only the cached list without querying, so it can be null.
     */
    public List<ELampBean> getNotGrouList() {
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
     * Transient, so it is lost on serialization and must be restored through __setDaoSession.
     */
    private transient DaoSession daoSession;

    /**
     * Not transient, so a serialized bean carries whatever lamps were loaded.
     */
    private List<ELampBean> elbList;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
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
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ELampBean> getElbList() {
        if (elbList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ELampBeanDao targetDao = daoSession.getELampBeanDao();
            List<ELampBean> elbListNew = targetDao
                    ._queryNotGrouDeviceBean_ElbList(id);
            synchronized (this) {
                if (elbList == null) {
                    elbList = elbListNew;
                }
            }
        }
        return elbList;
    }
}
