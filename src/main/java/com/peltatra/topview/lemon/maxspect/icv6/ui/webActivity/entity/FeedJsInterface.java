/*
 * Holds the state of one feeder for the web page bridge: three device ID parts that go to the
 * parent constructor, whether the feeder exists, whether it is chosen, a countdown and a maximum
 * speed, each read and written through a plain getter and setter.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity.entity;

/**
 * Describe:喂食器js接口
 */
public class FeedJsInterface extends JsObjEntity {
    /**
     * 日志tag
     */
    private static final String TAG = "FeedJsInterface";
    /**
     * 是否存在
     */
    private boolean isExist = false;
    /**
     * 是否选中
     */
    private boolean isChoice = false;
    /**
     * 倒计时
     */
    private int countTime = 5;
    /**
     * 最大速度
     */
    private int feedMaxSpeed = 0;

    /**
     * Keeps the defaults: not existing, not chosen, a countdown of 5 and a maximum speed of 0.
     */
    public FeedJsInterface() {
    }

    /**
     * Sets every field at once; the three ID parts go to the parent and the rest replace the
     * defaults.
     */
    public FeedJsInterface(String deviceID_first, String deviceID_second, String deviceID_last, boolean isExist, boolean isChoice, int countTime, int feedMaxSpeed) {
        super(deviceID_first, deviceID_second, deviceID_last);
        this.isExist = isExist;
        this.isChoice = isChoice;
        this.countTime = countTime;
        this.feedMaxSpeed = feedMaxSpeed;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public int getFeedMaxSpeed() {
        return feedMaxSpeed;
    }

    public void setFeedMaxSpeed(int feedMaxSpeed) {
        this.feedMaxSpeed = feedMaxSpeed;
    }
}
