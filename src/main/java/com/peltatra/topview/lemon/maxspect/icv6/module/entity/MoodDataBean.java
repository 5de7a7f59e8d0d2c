package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Everything one device or group needs for a full data write: the manual settings, the auto
 * time dots, feed and preset data, the target device id, the group number and the current
 * mode. Serializable so it can travel in an Intent; every bean it holds is written with it.
 */
public class MoodDataBean implements Serializable {
    private ManualDataBean manualDataBean;//手动数据
    private ArrayList<TimeDotBean> list;//自动数据的时间点
    private FeedBean feedBean;//喂食数据
    private GyrePreinstall gyrePreinstall;//预设数据
    private String deviceId;//设备id
    private int groupNum;//组号
    private int currentMode;//当前模式

    public MoodDataBean() {
    }

    public ManualDataBean getManualDataBean() {
        return manualDataBean;
    }

    public void setManualDataBean(ManualDataBean manualDataBean) {
        this.manualDataBean = manualDataBean;
    }

    public ArrayList<TimeDotBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself, which must be an ArrayList.
     */
    public void setList(List<TimeDotBean> list) {
        this.list = (ArrayList<TimeDotBean>) list;
    }

    public FeedBean getFeedBean() {
        return feedBean;
    }

    public void setFeedBean(FeedBean feedBean) {
        this.feedBean = feedBean;
    }

    public GyrePreinstall getGyrePreinstall() {
        return gyrePreinstall;
    }

    public void setGyrePreinstall(GyrePreinstall gyrePreinstall) {
        this.gyrePreinstall = gyrePreinstall;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }
}
