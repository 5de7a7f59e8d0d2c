/*
 * Holds one point on a daily schedule: an hour and minute, a position number, and several
 * independent groups of settings. The groups are a single-pump profile, two parallel pump profiles
 * suffixed A and B (each with its own list of ThreeGyreCustomBean entries), six per-line integers,
 * mood and RGB colour values, and UI flags and coordinates. Each constructor fills only one of
 * these groups plus the time, and every other field keeps its declared default. All state is plain
 * mutable fields; no accessor checks ranges or keeps two fields in step. clone copies field values
 * one level deep, so copies share the lists and the MyPoint.
 */
package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

import com.peltatra.topview.lemon.maxspect.icv6.view.MyPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The constructors run the field initializers before their own bodies. A field that a constructor
 * does not assign therefore keeps the default written at its declaration: 8, 2, 1 or 0 for the
 * pump values, false for the flags, and null for the strings other than name.
 */
public class TimeDotBean implements Serializable, Cloneable {

    /**
     * These three flags and IsSelect, isChoice and the r6 flags are all separate booleans. Each
     * setter writes only its own field, so setting one never clears another.
     */
    private boolean isSave = false;
    private boolean isSelet = false;
    private boolean isFixed = false;
    /**
     * Starts as null, as do kingLightName, r6SaveName, mac and deviceId, so toString prints the
     * word null for them until they are set; name alone starts as an empty string.
     */
    private String preinstallName;

    private boolean isChangeName;
    private String kingLightName;
    private String r6SaveName;
    /**
     * These r6 flags are read and written only through their own accessors and toString; nothing
     * else in the class looks at them.
     */
    private boolean r6_isSelet_kingLight = false;
    private boolean r6_isSelet_Save = false;
    private boolean r6_isSave = false;


    /**
     * With the no-argument constructor, a bean reports maximum 8 and minimum 2, pattern 0, and
     * unit 1 with value 8 for each of the four timing pairs. No setter checks that minVelocity
     * stays at or below maxVelocity.
     */
    private int maxVelocity = 8;           //单泵最大档位
    private int minVelocity = 2;           //单泵最小档位
    private int pumpPattern = 0;           //单泵模式
    private int uptimeUnit = 1;            //单泵升温时间单位
    private int riseTimeDigit = 8;         //单泵升温时间
    private int downtimeUnit = 1;          //单泵降温时间单位
    private int downTimeFigure = 8;        //单泵降温时间
    private int highTimeUnit = 1;          //单泵高峰时间单位
    private int highTimeNumber = 8;        //单泵高峰时间
    private int lowTimeUnit = 1;          //单泵低谷时间单位
    private int lowTimeNumber = 8;        //单泵低谷时间

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean,
     * and any clone made from it, directly.
     */
    public List<ThreeGyreCustomBean> getCustomBeansA() {
        return customBeansA;
    }

    /**
     * Stores the caller's list reference as given; a null argument replaces the initial empty
     * list, and getCustomBeansA then returns null.
     */
    public void setCustomBeansA(List<ThreeGyreCustomBean> customBeansA) {
        this.customBeansA = customBeansA;
    }

    public List<ThreeGyreCustomBean> getCustomBeansB() {
        return customBeansB;
    }

    public void setCustomBeansB(List<ThreeGyreCustomBean> customBeansB) {
        this.customBeansB = customBeansB;
    }

    /**
     * The field name starts with a capital letter, but isSelect and setSelect read and write it.
     * It is a different flag from isSelet, which isSelet and setSelet use.
     */
    private boolean IsSelect = false;
    private boolean isChoice;

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public boolean isSelect() {
        return IsSelect;
    }

    public void setSelect(boolean select) {
        IsSelect = select;
    }

    /**
     * Defaults to null and is stored by reference; clone leaves the copy pointing at the same
     * MyPoint object.
     */
    private MyPoint point;

    public MyPoint getPoint() {
        return point;
    }

    public void setPoint(MyPoint point) {
        this.point = point;
    }

    public int getMaxVelocity() {
        return maxVelocity;
    }

    public void setMaxVelocity(int maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

    public int getMinVelocity() {
        return minVelocity;
    }

    public void setMinVelocity(int minVelocity) {
        this.minVelocity = minVelocity;
    }

    public int getPumpPattern() {
        return pumpPattern;
    }

    public void setPumpPattern(int pumpPattern) {
        this.pumpPattern = pumpPattern;
    }

    public int getUptimeUnit() {
        return uptimeUnit;
    }

    public void setUptimeUnit(int uptimeUnit) {
        this.uptimeUnit = uptimeUnit;
    }

    public int getRiseTimeDigit() {
        return riseTimeDigit;
    }

    public void setRiseTimeDigit(int riseTimeDigit) {
        this.riseTimeDigit = riseTimeDigit;
    }

    public int getDowntimeUnit() {
        return downtimeUnit;
    }

    public void setDowntimeUnit(int downtimeUnit) {
        this.downtimeUnit = downtimeUnit;
    }

    public int getDownTimeFigure() {
        return downTimeFigure;
    }

    public void setDownTimeFigure(int downTimeFigure) {
        this.downTimeFigure = downTimeFigure;
    }

    public int getHighTimeUnit() {
        return highTimeUnit;
    }

    public void setHighTimeUnit(int highTimeUnit) {
        this.highTimeUnit = highTimeUnit;
    }

    public int getHighTimeNumber() {
        return highTimeNumber;
    }

    public void setHighTimeNumber(int highTimeNumber) {
        this.highTimeNumber = highTimeNumber;
    }

    public int getLowTimeUnit() {
        return lowTimeUnit;
    }

    public void setLowTimeUnit(int lowTimeUnit) {
        this.lowTimeUnit = lowTimeUnit;
    }

    public int getLowTimeNumber() {
        return lowTimeNumber;
    }

    public void setLowTimeNumber(int lowTimeNumber) {
        this.lowTimeNumber = lowTimeNumber;
    }

    public String getKingLightName() {
        return kingLightName;
    }

    public void setKingLightName(String kingLightName) {
        this.kingLightName = kingLightName;
    }

    public String getR6SaveName() {
        return r6SaveName;
    }

    public void setR6SaveName(String r6SaveName) {
        this.r6SaveName = r6SaveName;
    }

    public boolean isR6_isSelet_kingLight() {
        return r6_isSelet_kingLight;
    }

    public void setR6_isSelet_kingLight(boolean r6_isSelet_kingLight) {
        this.r6_isSelet_kingLight = r6_isSelet_kingLight;
    }

    public boolean isR6_isSelet_Save() {
        return r6_isSelet_Save;
    }

    public void setR6_isSelet_Save(boolean r6_isSelet_Save) {
        this.r6_isSelet_Save = r6_isSelet_Save;
    }

    public boolean isR6_isSave() {
        return r6_isSave;
    }

    public void setR6_isSave(boolean r6_isSave) {
        this.r6_isSave = r6_isSave;
    }

    public boolean isChangeName() {
        return isChangeName;
    }

    public void setChangeName(boolean changeName) {
        isChangeName = changeName;
    }


    private String deviceId;
    /**
     * The index is set only through setIndex and does not take part in any constructor; it is
     * separate from whichDot.
     */
    private int index;

    public  String getDeviceId(){return deviceId;}

    public void setDeviceId(String deviceId){this.deviceId = deviceId;}

    public int getIndex(){return index;}

    public void setIndex(int index){this.index = index;}

    private int moodStatus;
    /**
     * The only String field given an initial value, so getName returns an empty string rather than
     * null on a bean whose name was never set.
     */
    private String name="";
    private int redColor;
    private int greenColor;
    private int blueColor;
    /**
     * A packed colour value kept apart from redColor, greenColor and blueColor; setting either
     * form leaves the other unchanged.
     */
    private int color;
    /**
     * Declared as a byte, so values above 127 must be cast by the caller and wrap to negative, for
     * example (byte) 200 is stored and returned as -56.
     */
    private byte PWM;
    /**
     * Each coordinate has two accessor pairs, getxPosition/getXPosition and
     * getyPosition/getYPosition, which read and write the same field.
     */
    private float xPosition;
    private float yPosition;

    public int getMoodStatus() {
        return moodStatus;
    }

    public void setMoodStatus(int moodStatus) {
        this.moodStatus = moodStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRedColor() {
        return redColor;
    }

    public void setRedColor(int redColor) {
        this.redColor = redColor;
    }

    public int getGreenColor() {
        return greenColor;
    }

    public void setGreenColor(int greenColor) {
        this.greenColor = greenColor;
    }

    public int getBlueColor() {
        return blueColor;
    }

    public void setBlueColor(int blueColor) {
        this.blueColor = blueColor;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public byte getPWM() {
        return PWM;
    }

    public void setPWM(byte PWM) {
        this.PWM = PWM;
    }

    public float getxPosition() {
        return xPosition;
    }

    public void setxPosition(float xPosition) {
        this.xPosition = xPosition;
    }

    public float getyPosition() {
        return yPosition;
    }

    public void setyPosition(float yPosition) {
        this.yPosition = yPosition;
    }

    /**
     * The mode field is declared further down as a byte, so the same wrap to negative above 127
     * applies as for PWM.
     */
    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public int getTimeDotHour() {
        return timeDotHour;
    }

    public int getTimeDotMinutes() {
        return timeDotMinutes;
    }

    /**
     * Stores any int unchecked, so an hour such as 25 or -1 is kept and returned as given; the
     * same holds for setTimeDotMinutes.
     */
    public void setTimeDotHour(int timeDotHour) {
        this.timeDotHour = timeDotHour;
    }

    public void setTimeDotMinutes(int timeDotMinutes) {
        this.timeDotMinutes = timeDotMinutes;
    }

    /**
     * Leaves every field at its declared default, with whichDot, hour and minute all 0 and isnow
     * null.
     */
    public TimeDotBean() {
    }

    /**
     * Sets maxVelocity from the fourth argument. The five-int form below reads its fourth argument
     * as pumpPattern instead, so adding one argument moves the speed to the fifth place.
     */
    public TimeDotBean(int whichDot, int timeDotHour, int timeDotMinutes, int maxVelocity) {
        this.whichDot=whichDot;
        this.timeDotHour=timeDotHour;
        this.timeDotMinutes=timeDotMinutes;
        this.maxVelocity=maxVelocity;
    }
    /**
     * The argument order is pattern, then maximum; minVelocity stays at its default of 2.
     */
    public TimeDotBean(int whichDot, int timeDotHour, int timeDotMinutes, int pumpPattern, int maxVelocity) {
        this.whichDot=whichDot;
        this.timeDotHour = timeDotHour;
        this.timeDotMinutes = timeDotMinutes;
        this.pumpPattern = pumpPattern;
        this.maxVelocity=maxVelocity;
    }
    /**
     * Same as the five-int form, with minVelocity taken from the last argument instead of staying
     * at 2.
     */
    public TimeDotBean(int whichDot, int timeDotHour, int timeDotMinutes, int pumpPattern, int maxVelocity,int minVelocity) {
        this.whichDot=whichDot;
        this.timeDotHour = timeDotHour;
        this.timeDotMinutes = timeDotMinutes;
        this.pumpPattern = pumpPattern;
        this.maxVelocity=maxVelocity;
        this.minVelocity=minVelocity;
    }

    /**
     * Any call with exactly seven ints resolves here and fills line1Data to line4Data, not pump
     * values. line5Data and line6Data stay 0.
     */
    public TimeDotBean(int whichDot, int timeDotHour, int timeDotMinutes, int line1Data, int line2Data, int line3Data, int line4Data) {
        this.whichDot=whichDot;
        this.timeDotHour=timeDotHour;
        this.timeDotMinutes=timeDotMinutes;
        this.line1Data=line1Data;
        this.line2Data=line2Data;
        this.line3Data=line3Data;
        this.line4Data=line4Data;

    }
    /**
     * minVelocity is the last argument here, after the rise-time unit and value; the down, high
     * and low timing pairs keep their defaults of 1 and 8.
     */
    public TimeDotBean(int whichDot, int timeDotHour, int timeDotMinutes,int pumpPattern,int maxVelocity, int uptimeUnit,int riseTimeDigit,int minVelocity) {
        this.whichDot=whichDot;
        this.timeDotHour=timeDotHour;
        this.timeDotMinutes=timeDotMinutes;
        this.pumpPattern = pumpPattern;
        this.maxVelocity=maxVelocity;
        this.uptimeUnit = uptimeUnit;
        this.riseTimeDigit=riseTimeDigit;
        this.minVelocity=minVelocity;
    }




    /**
     * A call with exactly nine ints resolves here. The pump-pair constructor that also takes nine
     * ints needs a trailing boolean so that the two do not clash.
     */
    public TimeDotBean(int whichDot, int timeDotHour, int timeDotMinutes, int line1Data, int line2Data, int line3Data, int line4Data, int line5Data, int line6Data) {
        this.whichDot=whichDot;
        this.timeDotHour=timeDotHour;
        this.timeDotMinutes=timeDotMinutes;
        this.line1Data=line1Data;
        this.line2Data=line2Data;
        this.line3Data=line3Data;
        this.line4Data=line4Data;
        this.line5Data=line5Data;
        this.line6Data=line6Data;

    }

    /**
     * Fills line1Data to line5Data and the mood and RGB values; line6Data stays 0, and color is
     * not derived from the three components.
     */
    public TimeDotBean(int whichDot, int timeDotHour, int timeDotMinutes, int line1Data, int line2Data, int line3Data, int line4Data, int line5Data,int moodStatus,int redColor,int greenColor,int blueColor) {
        this.whichDot=whichDot;
        this.timeDotHour=timeDotHour;
        this.timeDotMinutes=timeDotMinutes;
        this.line1Data=line1Data;
        this.line2Data=line2Data;
        this.line3Data=line3Data;
        this.line4Data=line4Data;
        this.line5Data=line5Data;
        this.moodStatus=moodStatus;
        this.redColor=redColor;
        this.greenColor=greenColor;
        this.blueColor=blueColor;
    }

    public int getWhichDot() {
        return whichDot;
    }

    public void setWhichDot(int whichDot) {
        this.whichDot = whichDot;
    }

    /**
     * Assigned by every constructor except the no-argument one, which leaves it 0.
     */
    private int whichDot;

    public int getLine1Data() {
        return line1Data;
    }

    public void setLine1Data(int line1Data) {
        this.line1Data = line1Data;
    }

    public int getLine2Data() {
        return line2Data;
    }

    public void setLine2Data(int line2Data) {
        this.line2Data = line2Data;
    }

    public int getLine3Data() {
        return line3Data;
    }

    public void setLine3Data(int line3Data) {
        this.line3Data = line3Data;
    }

    public int getLine4Data() {
        return line4Data;
    }

    public void setLine4Data(int line4Data) {
        this.line4Data = line4Data;
    }

    public int getLine5Data() {
        return line5Data;
    }

    public void setLine5Data(int line5Data) {
        this.line5Data = line5Data;
    }

    public int getLine6Data() {
        return line6Data;
    }

    public void setLine6Data(int line6Data) {
        this.line6Data = line6Data;
    }

    public int getRecord_no() {
        return record_no;
    }

    public void setRecord_no(int record_no) {
        this.record_no = record_no;
    }

    private int timeDotHour;
    private int timeDotMinutes;
    private int line1Data;
    private int line2Data;
    private int line3Data;
    private int line4Data;
    private int line5Data;
    private int line6Data;
    /**
     * A boxed Boolean that stays null until setIsnow is called, so unboxing getIsnow into a
     * primitive boolean before then throws NullPointerException.
     */
    private Boolean isnow;
    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }
    /**
     * Not set by any constructor; it stays 0 until setRecord_no is called.
     */
    private int record_no;

    public boolean isSelet() {
        return isSelet;
    }

    public void setSelet(boolean selet) {
        isSelet = selet;
    }

    public boolean isFixed() {
        return isFixed;
    }

    public void setFixed(boolean fixed) {
        isFixed = fixed;
    }


    public String getPreinstallName() {
        return preinstallName;
    }

    public void setPreinstallName(String preinstallName) {
        this.preinstallName = preinstallName;
    }

    private byte mode;

    /**
     * Like deviceId and record_no, these fields are filled only through their setters.
     */
    private String mac;
    private int groupNumber;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public Boolean getIsnow() {
        return isnow;
    }

    public void setIsnow(Boolean isnow) {
        this.isnow = isnow;
    }

    /**
     * These capitalised accessors duplicate getyPosition/setyPosition and
     * getxPosition/setxPosition on the same fields, so either naming gives the same value.
     */
    public float getYPosition() {
        return yPosition;
    }

    public void setYPosition(float yPosition) {
        this.yPosition = yPosition;
    }


    public float getXPosition() {
        return xPosition;
    }

    public void setXPosition(float xPosition) {
        this.xPosition = xPosition;
    }


    //三泵系数参数

    private int pumpPatternA = 0;           //A模式
    /**
     * The A profile starts with the same speed and timing defaults as the single-pump fields, plus
     * steering 1 for both the main and secondary settings.
     */
    private int maxSteeringA = 1;           //A转向
    private int maxVelocityA = 8;           //A最大档位
    private int minSteeringA = 1;           //A副泵转向
    private int minVelocityA  = 2;          //A副泵档位
    private int uptimeUnitA = 1;            //A升温单位
    private int riseTimeDigitA = 8;         //A升温数值
    private int downtimeUnitA = 1;          //A降温单位
    private int downTimeFigureA = 8;        //A降温数值
    private int highTimeUnitA = 1;          //A高峰单位
    private int highTimeNumberA = 8;        //A高峰数值
    private int lowTimeUnitA = 1;          //A低谷单位
    private int lowTimeNumberA = 8;        //A低谷数值
    /**
     * Starts as an empty list rather than null, so a fresh bean can have entries added through
     * getCustomBeansA without calling the setter.
     */
    private List<ThreeGyreCustomBean> customBeansA=new ArrayList<>(); // A 自定义数据

    private int pumpPatternB = 0;           //B模式
    private int maxSteeringB = 1;           //B转向
    private int maxVelocityB = 8;           //B最大档位
    private int minSteeringB = 1;           //B副泵转向
    private int minVelocityB  = 2;          //B副泵档位
    private int uptimeUnitB = 1;            //B升温单位
    private int riseTimeDigitB = 8;         //B升温数值
    private int downtimeUnitB = 1;          //B降温单位
    private int downTimeFigureB = 8;        //B降温数值
    private int highTimeUnitB = 1;          //B高峰单位
    private int highTimeNumberB = 8;        //B高峰数值
    private int lowTimeUnitB = 1;          //B低谷单位
    private int lowTimeNumberB = 8;        //B低谷数值
    private List<ThreeGyreCustomBean> customBeansB=new ArrayList<>(); // B 自定义数据




    /**
     * Sets only the pattern, steering, maximum speed and high-time pair for each of A and B; the
     * rise, down and low pairs and the secondary steering and speed keep their defaults.
     */
    public TimeDotBean(int whichDot, int timeDotHour, int timeDotMinutes, int pumpPatternA, int maxSteeringA, int maxVelocityA, int highTimeUnitA, int highTimeNumberA , int pumpPatternB, int maxSteeringB, int maxVelocityB, int highTimeUnitB, int highTimeNumberB) {
        this.whichDot=whichDot;
        this.timeDotHour=timeDotHour;
        this.timeDotMinutes=timeDotMinutes;
        this.pumpPatternA=pumpPatternA;
        this.maxSteeringA=maxSteeringA;
        this.maxVelocityA=maxVelocityA;

        this.highTimeUnitA=highTimeUnitA;
        this.highTimeNumberA=highTimeNumberA;

        this.pumpPatternB=pumpPatternB;
        this.maxSteeringB=maxSteeringB;
        this.maxVelocityB=maxVelocityB;

        this.highTimeUnitB=highTimeUnitB;
        this.highTimeNumberB=highTimeNumberB;

    }
    /**
     * The full single-pump form. minVelocity comes after the down-time pair rather than next to
     * maxVelocity, so an argument list copied from the eight-int form must be reordered.
     */
    public TimeDotBean(int whichDot, int timeDotHour, int timeDotMinutes, int pumpPattern, int maxVelocity, int uptimeUnit, int riseTimeDigit, int downtimeUnit, int downTimeFigure, int minVelocity, int highTimeUnit, int highTimeNumber, int lowTimeUnit, int lowTimeNumber) {
        this.whichDot=whichDot;
        this.timeDotHour=timeDotHour;
        this.timeDotMinutes=timeDotMinutes;
        this.pumpPattern = pumpPattern;
        this.maxVelocity=maxVelocity;
        this.uptimeUnit = uptimeUnit;
        this.riseTimeDigit=riseTimeDigit;
        this.downtimeUnit = downtimeUnit;
        this.downTimeFigure=downTimeFigure;
        this.minVelocity=minVelocity;
        this.highTimeUnit = highTimeUnit;
        this.highTimeNumber=highTimeNumber;
        this.lowTimeUnit=lowTimeUnit;
        this.lowTimeNumber=lowTimeNumber;
    }

    /**
     * The full A and B form, 29 ints in all. For each profile the order is pattern, steering,
     * maximum, rise pair, down pair, secondary steering and speed, then high and low pairs, with B
     * repeating A's order.
     */
    public TimeDotBean(int whichDot, int timeDotHour, int timeDotMinutes, int pumpPatternA, int maxSteeringA, int maxVelocityA, int uptimeUnitA, int riseTimeDigitA, int downtimeUnitA, int downTimeFigureA, int minSteeringA, int minVelocityA, int highTimeUnitA, int highTimeNumberA, int lowTimeUnitA, int lowTimeNumberA, int pumpPatternB, int maxSteeringB, int maxVelocityB, int uptimeUnitB, int riseTimeDigitB, int downtimeUnitB, int downTimeFigureB, int minSteeringB, int minVelocityB, int highTimeUnitB, int highTimeNumberB, int lowTimeUnitB, int lowTimeNumberB) {
        this.whichDot=whichDot;
        this.timeDotHour=timeDotHour;
        this.timeDotMinutes=timeDotMinutes;
        this.pumpPatternA=pumpPatternA;
        this.maxSteeringA=maxSteeringA;
        this.maxVelocityA=maxVelocityA;
        this.uptimeUnitA=uptimeUnitA;
        this.riseTimeDigitA=riseTimeDigitA;
        this.downtimeUnitA=downtimeUnitA;
        this.downTimeFigureA=downTimeFigureA;
        this.minSteeringA=minSteeringA;
        this.minVelocityA=minVelocityA;
        this.highTimeUnitA=highTimeUnitA;
        this.highTimeNumberA=highTimeNumberA;
        this.lowTimeUnitA=lowTimeUnitA;
        this.lowTimeNumberA=lowTimeNumberA;
        this.pumpPatternB=pumpPatternB;
        this.maxSteeringB=maxSteeringB;
        this.maxVelocityB=maxVelocityB;
        this.uptimeUnitB=uptimeUnitB;
        this.riseTimeDigitB=riseTimeDigitB;
        this.downtimeUnitB=downtimeUnitB;
        this.downTimeFigureB=downTimeFigureB;
        this.minSteeringB=minSteeringB;
        this.minVelocityB=minVelocityB;
        this.highTimeUnitB=highTimeUnitB;
        this.highTimeNumberB=highTimeNumberB;
        this.lowTimeUnitB=lowTimeUnitB;
        this.lowTimeNumberB=lowTimeNumberB;
    }

    /**
     * The boolean is never read. It only gives this nine-int signature a parameter list distinct
     * from the line-data constructor that also takes nine ints, and every timing field keeps its
     * default.
     */
    public TimeDotBean(int whichDot, int timeDotHour, int timeDotMinutes, int pumpPatternA, int maxSteeringA, int maxVelocityA , int pumpPatternB, int maxSteeringB, int maxVelocityB,boolean flag) {
        this.whichDot=whichDot;
        this.timeDotHour=timeDotHour;
        this.timeDotMinutes=timeDotMinutes;
        this.pumpPatternA=pumpPatternA;
        this.maxSteeringA=maxSteeringA;
        this.maxVelocityA=maxVelocityA;
        this.pumpPatternB=pumpPatternB;
        this.maxSteeringB=maxSteeringB;
        this.maxVelocityB=maxVelocityB;

    }
    public int getPumpPatternA() {
        return pumpPatternA;
    }

    public void setPumpPatternA(int pumpPatternA) {
        this.pumpPatternA = pumpPatternA;
    }

    public int getMaxSteeringA() {
        return maxSteeringA;
    }

    public void setMaxSteeringA(int maxSteeringA) {
        this.maxSteeringA = maxSteeringA;
    }

    public int getMaxVelocityA() {
        return maxVelocityA;
    }

    public void setMaxVelocityA(int maxVelocityA) {
        this.maxVelocityA = maxVelocityA;
    }

    public int getMinSteeringA() {
        return minSteeringA;
    }

    public void setMinSteeringA(int minSteeringA) {
        this.minSteeringA = minSteeringA;
    }

    public int getMinVelocityA() {
        return minVelocityA;
    }

    public void setMinVelocityA(int minVelocityA) {
        this.minVelocityA = minVelocityA;
    }

    public int getUptimeUnitA() {
        return uptimeUnitA;
    }

    public void setUptimeUnitA(int uptimeUnitA) {
        this.uptimeUnitA = uptimeUnitA;
    }

    public int getRiseTimeDigitA() {
        return riseTimeDigitA;
    }

    public void setRiseTimeDigitA(int riseTimeDigitA) {
        this.riseTimeDigitA = riseTimeDigitA;
    }

    public int getDowntimeUnitA() {
        return downtimeUnitA;
    }

    public void setDowntimeUnitA(int downtimeUnitA) {
        this.downtimeUnitA = downtimeUnitA;
    }

    public int getDownTimeFigureA() {
        return downTimeFigureA;
    }

    public void setDownTimeFigureA(int downTimeFigureA) {
        this.downTimeFigureA = downTimeFigureA;
    }

    public int getHighTimeUnitA() {
        return highTimeUnitA;
    }

    public void setHighTimeUnitA(int highTimeUnitA) {
        this.highTimeUnitA = highTimeUnitA;
    }

    public int getHighTimeNumberA() {
        return highTimeNumberA;
    }

    public void setHighTimeNumberA(int highTimeNumberA) {
        this.highTimeNumberA = highTimeNumberA;
    }

    public int getLowTimeUnitA() {
        return lowTimeUnitA;
    }

    public void setLowTimeUnitA(int lowTimeUnitA) {
        this.lowTimeUnitA = lowTimeUnitA;
    }

    public int getLowTimeNumberA() {
        return lowTimeNumberA;
    }

    public void setLowTimeNumberA(int lowTimeNumberA) {
        this.lowTimeNumberA = lowTimeNumberA;
    }

    public int getPumpPatternB() {
        return pumpPatternB;
    }

    public void setPumpPatternB(int pumpPatternB) {
        this.pumpPatternB = pumpPatternB;
    }

    public int getMaxSteeringB() {
        return maxSteeringB;
    }

    public void setMaxSteeringB(int maxSteeringB) {
        this.maxSteeringB = maxSteeringB;
    }

    public int getMaxVelocityB() {
        return maxVelocityB;
    }

    public void setMaxVelocityB(int maxVelocityB) {
        this.maxVelocityB = maxVelocityB;
    }

    public int getMinSteeringB() {
        return minSteeringB;
    }

    public void setMinSteeringB(int minSteeringB) {
        this.minSteeringB = minSteeringB;
    }

    public int getMinVelocityB() {
        return minVelocityB;
    }

    public void setMinVelocityB(int minVelocityB) {
        this.minVelocityB = minVelocityB;
    }

    public int getUptimeUnitB() {
        return uptimeUnitB;
    }

    public void setUptimeUnitB(int uptimeUnitB) {
        this.uptimeUnitB = uptimeUnitB;
    }

    public int getRiseTimeDigitB() {
        return riseTimeDigitB;
    }

    public void setRiseTimeDigitB(int riseTimeDigitB) {
        this.riseTimeDigitB = riseTimeDigitB;
    }

    public int getDowntimeUnitB() {
        return downtimeUnitB;
    }

    public void setDowntimeUnitB(int downtimeUnitB) {
        this.downtimeUnitB = downtimeUnitB;
    }

    public int getDownTimeFigureB() {
        return downTimeFigureB;
    }

    public void setDownTimeFigureB(int downTimeFigureB) {
        this.downTimeFigureB = downTimeFigureB;
    }

    public int getHighTimeUnitB() {
        return highTimeUnitB;
    }

    public void setHighTimeUnitB(int highTimeUnitB) {
        this.highTimeUnitB = highTimeUnitB;
    }

    public int getHighTimeNumberB() {
        return highTimeNumberB;
    }

    public void setHighTimeNumberB(int highTimeNumberB) {
        this.highTimeNumberB = highTimeNumberB;
    }

    public int getLowTimeUnitB() {
        return lowTimeUnitB;
    }

    public void setLowTimeUnitB(int lowTimeUnitB) {
        this.lowTimeUnitB = lowTimeUnitB;
    }

    public int getLowTimeNumberB() {
        return lowTimeNumberB;
    }

    public void setLowTimeNumberB(int lowTimeNumberB) {
        this.lowTimeNumberB = lowTimeNumberB;
    }


    /**
     * Returns Object, so callers cast the result to TimeDotBean.
     */
    @Override
    public Object clone() {
        // Stays null only if super.clone throws, which the catch below handles by returning null.
        TimeDotBean call = null;
        try{
            // Object.clone copies each field value as is. The copy therefore shares customBeansA,
            // customBeansB and point with the original, while primitives and the immutable Strings
            // behave as independent.
            call = (TimeDotBean)super.clone();
        }catch(CloneNotSupportedException e){
            // The class implements Cloneable, so Object.clone does not throw this exception here,
            // and the handler prints the stack trace and falls through to return null.
            e.printStackTrace();
        }
        return call;
    }

    /**
     * Lists every field in one string, quoting the String values and showing the two lists and the
     * point through their own toString output.
     */
    @Override
    public String toString() {
        return "TimeDotBean{" +
                "isSave=" + isSave +
                ", isSelet=" + isSelet +
                ", isFixed=" + isFixed +
                ", preinstallName='" + preinstallName + '\'' +
                ", isChangeName=" + isChangeName +
                ", kingLightName='" + kingLightName + '\'' +
                ", r6SaveName='" + r6SaveName + '\'' +
                ", r6_isSelet_kingLight=" + r6_isSelet_kingLight +
                ", r6_isSelet_Save=" + r6_isSelet_Save +
                ", r6_isSave=" + r6_isSave +
                ", maxVelocity=" + maxVelocity +
                ", minVelocity=" + minVelocity +
                ", pumpPattern=" + pumpPattern +
                ", uptimeUnit=" + uptimeUnit +
                ", riseTimeDigit=" + riseTimeDigit +
                ", downtimeUnit=" + downtimeUnit +
                ", downTimeFigure=" + downTimeFigure +
                ", highTimeUnit=" + highTimeUnit +
                ", highTimeNumber=" + highTimeNumber +
                ", lowTimeUnit=" + lowTimeUnit +
                ", lowTimeNumber=" + lowTimeNumber +
                ", IsSelect=" + IsSelect +
                ", point=" + point +
                ", isChoice=" + isChoice +
                ", pumpPatternA=" + pumpPatternA +
                ", maxSteeringA=" + maxSteeringA +
                ", maxVelocityA=" + maxVelocityA +
                ", minSteeringA=" + minSteeringA +
                ", minVelocityA=" + minVelocityA +
                ", uptimeUnitA=" + uptimeUnitA +
                ", riseTimeDigitA=" + riseTimeDigitA +
                ", downtimeUnitA=" + downtimeUnitA +
                ", downTimeFigureA=" + downTimeFigureA +
                ", highTimeUnitA=" + highTimeUnitA +
                ", highTimeNumberA=" + highTimeNumberA +
                ", lowTimeUnitA=" + lowTimeUnitA +
                ", lowTimeNumberA=" + lowTimeNumberA +
                ", customBeansA=" + customBeansA +
                ", pumpPatternB=" + pumpPatternB +
                ", maxSteeringB=" + maxSteeringB +
                ", maxVelocityB=" + maxVelocityB +
                ", minSteeringB=" + minSteeringB +
                ", minVelocityB=" + minVelocityB +
                ", uptimeUnitB=" + uptimeUnitB +
                ", riseTimeDigitB=" + riseTimeDigitB +
                ", downtimeUnitB=" + downtimeUnitB +
                ", downTimeFigureB=" + downTimeFigureB +
                ", highTimeUnitB=" + highTimeUnitB +
                ", highTimeNumberB=" + highTimeNumberB +
                ", lowTimeUnitB=" + lowTimeUnitB +
                ", lowTimeNumberB=" + lowTimeNumberB +
                ", customBeansB=" + customBeansB +
                ", whichDot=" + whichDot +
                ", timeDotHour=" + timeDotHour +
                ", timeDotMinutes=" + timeDotMinutes +
                ", line1Data=" + line1Data +
                ", line2Data=" + line2Data +
                ", line3Data=" + line3Data +
                ", line4Data=" + line4Data +
                ", line5Data=" + line5Data +
                ", line6Data=" + line6Data +
                ", isnow=" + isnow +
                ", mode=" + mode +
                ", record_no=" + record_no +
                ", groupNumber=" + groupNumber +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", index=" + index +
                ", moodStatus=" + moodStatus +
                ", redColor=" + redColor +
                ", greenColor=" + greenColor +
                ", blueColor=" + blueColor +
                ", PWM=" + PWM +
                ", color=" + color +
                ", xPosition=" + xPosition +
                ", yPosition=" + yPosition +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
