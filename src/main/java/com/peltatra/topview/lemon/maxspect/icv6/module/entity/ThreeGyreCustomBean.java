/*
 * Mutable holder for one custom-wave segment, read and written field by field through plain
 * getters and setters with no checks and no derived values. Every field gets its default where it
 * is declared, so the no-argument constructor alone yields a complete segment, and setters can
 * then be called in any order. Being Serializable, it can travel inside other Serializable beans.
 */
package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

import java.io.Serializable;

/**
 * One segment of a three-gyre custom wave: its length as a "10s"/"5m"/"1h" label, its pump
 * pattern and the pattern's speed and time settings. A new segment starts as constant mode for
 * 10s with the same defaults as ManualDataBean's A pump, so an unedited segment can be sent.
 */
public class ThreeGyreCustomBean implements Serializable {
    /**
     * Holds the label text itself; nothing in this class parses it or checks its number or its
     * unit suffix.
     */
    private String customTime = "10s";//自定义时长
    /**
     * The speed, steering and time fields keep their values whatever this pattern code is, so
     * switching the pattern away and back leaves them as they were.
     */
    private int customPumpPattern = 0;//模式
    private int customMaxSteering = 1;//最大转向
    /**
     * The defaults put the maximum speed at 5, above the minimum of 2, but the setters do not keep
     * the maximum at or above the minimum.
     */
    private int customMaxVelocity = 5;//最大转速
    private int customMinSteering = 1;//最小转向
    private int customMinVelocity = 2;//最小转速
    /**
     * Each timed phase is stored as a unit code plus a count, in four pairs: high, low, rise and
     * fall. By default they are 4, 2, 8 and 8, each with unit code 1. No setter touches the other
     * field of its pair, so a caller changing one should set both.
     */
    private int customHighTimeUnit = 1;//高位时间单位
    private int customHighTimeNumber = 4;//高位时间
    private int customLowTimeUnit = 1;//低位时间单位
    private int customLowTimeNumber = 2;//低位时间
    private int customUptimeUnit = 1;//上升时间单位
    private int customRiseTimeDigit = 8;//上升时间
    private int customDowntimeUnit = 1;//下降时间单位
    private int customDownTimeFigure = 8;//下降时间

    /**
     * Assigns nothing, so every field keeps its declared default.
     */
    public ThreeGyreCustomBean() {
    }

    public String getCustomTime() {
        return customTime;
    }

    public void setCustomTime(String customTime) {
        this.customTime = customTime;
    }

    public int getCustomPumpPattern() {
        return customPumpPattern;
    }

    /**
     * Like every setter here, stores any int, zero or negative included, without a range check.
     */
    public void setCustomPumpPattern(int customPumpPattern) {
        this.customPumpPattern = customPumpPattern;
    }

    public int getCustomMaxSteering() {
        return customMaxSteering;
    }

    public void setCustomMaxSteering(int customMaxSteering) {
        this.customMaxSteering = customMaxSteering;
    }

    public int getCustomMaxVelocity() {
        return customMaxVelocity;
    }

    public void setCustomMaxVelocity(int customMaxVelocity) {
        this.customMaxVelocity = customMaxVelocity;
    }

    public int getCustomMinSteering() {
        return customMinSteering;
    }

    public void setCustomMinSteering(int customMinSteering) {
        this.customMinSteering = customMinSteering;
    }

    public int getCustomMinVelocity() {
        return customMinVelocity;
    }

    public void setCustomMinVelocity(int customMinVelocity) {
        this.customMinVelocity = customMinVelocity;
    }

    public int getCustomHighTimeUnit() {
        return customHighTimeUnit;
    }

    public void setCustomHighTimeUnit(int customHighTimeUnit) {
        this.customHighTimeUnit = customHighTimeUnit;
    }

    public int getCustomHighTimeNumber() {
        return customHighTimeNumber;
    }

    public void setCustomHighTimeNumber(int customHighTimeNumber) {
        this.customHighTimeNumber = customHighTimeNumber;
    }

    public int getCustomLowTimeUnit() {
        return customLowTimeUnit;
    }

    public void setCustomLowTimeUnit(int customLowTimeUnit) {
        this.customLowTimeUnit = customLowTimeUnit;
    }

    public int getCustomLowTimeNumber() {
        return customLowTimeNumber;
    }

    public void setCustomLowTimeNumber(int customLowTimeNumber) {
        this.customLowTimeNumber = customLowTimeNumber;
    }

    public int getCustomUptimeUnit() {
        return customUptimeUnit;
    }

    public void setCustomUptimeUnit(int customUptimeUnit) {
        this.customUptimeUnit = customUptimeUnit;
    }

    public int getCustomRiseTimeDigit() {
        return customRiseTimeDigit;
    }

    public void setCustomRiseTimeDigit(int customRiseTimeDigit) {
        this.customRiseTimeDigit = customRiseTimeDigit;
    }

    public int getCustomDowntimeUnit() {
        return customDowntimeUnit;
    }

    public void setCustomDowntimeUnit(int customDowntimeUnit) {
        this.customDowntimeUnit = customDowntimeUnit;
    }

    public int getCustomDownTimeFigure() {
        return customDownTimeFigure;
    }

    public void setCustomDownTimeFigure(int customDownTimeFigure) {
        this.customDownTimeFigure = customDownTimeFigure;
    }
}
