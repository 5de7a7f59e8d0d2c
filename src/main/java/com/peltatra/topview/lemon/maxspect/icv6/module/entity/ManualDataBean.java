/*
 * Holds one mutable set of manual-mode values for a device screen. These are three parallel groups
 * of pump settings (an unsuffixed group plus groups A and B), up to six light channel levels with
 * red, green, blue and a mood status, preview coordinates and colour, display names, and selection
 * and save flags. Callers pick the constructor that fills only the subset they need, and every
 * field it leaves out keeps its declared initializer. After construction, all state is read and
 * changed through plain getters and setters that do no checking. clone gives a bean with its own
 * copies of the primitive fields, while the strings and both custom-step lists stay shared with
 * the source.
 */
package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Serializable marks the bean for Java serialization, and implementing Cloneable lets
 * the inherited Object.clone used by clone() copy it instead of throwing.
 */
public class ManualDataBean implements Serializable, Cloneable {
    /**
     * The flags start false. isFixed can also be set by the three constructors that take it as
     * their first argument; every other flag changes only through its own setter.
     */
    private boolean isSave = false;
    private boolean isSelet = false;
    private boolean isFixed = false;
    private boolean r6_isSelet_kingLight = false;
    private boolean r6_isSelet_lightBar = false;
    private boolean r6_isSelet_Save = false;
    private boolean r6_isSave = false;
    /**
     * Has no initializer, so it starts false like the other flags; its setter is setChangeName,
     * without the "is" prefix.
     */
    private boolean isChangeName;//是否更改名称

    /**
     * Starts at 0 and is set only through setGroupNum; no constructor takes it.
     */
    private int groupNum;//组别

    /**
     * These initial values stay in place unless a pump constructor or a setter replaces them. A
     * bean built by a light constructor still reports maxVelocity 8 and minVelocity 2.
     */
    private int maxVelocity = 8;
    private int minVelocity = 2;
    private int pumpPattern = 0;
    /**
     * Each time is kept as a unit-and-count pair: uptimeUnit with riseTimeDigit, downtimeUnit with
     * downTimeFigure, highTimeUnit with highTimeNumber, and lowTimeUnit with lowTimeNumber. This
     * class never combines or range-checks them.
     */
    private int uptimeUnit = 1;
    private int riseTimeDigit = 8;
    private int downtimeUnit = 1;
    private int downTimeFigure = 8;
    private int highTimeUnit = 1;
    private int highTimeNumber = 8;
    private int lowTimeUnit = 1;
    private int lowTimeNumber = 8;

    /**
     * Group A mirrors the unsuffixed group and adds maxSteeringA and minSteeringA. Its defaults
     * differ: maxVelocityA 5, highTimeNumberA 4 and lowTimeNumberA 2, against 8, 8 and 8 in the
     * unsuffixed group.
     */
    private int pumpPatternA = 0;
    private int maxSteeringA = 1;
    private int maxVelocityA = 5;
    private int minSteeringA = 1;
    private int minVelocityA = 2;
    private int uptimeUnitA = 1;
    private int riseTimeDigitA = 8;
    private int downtimeUnitA = 1;
    private int downTimeFigureA = 8;
    private int highTimeUnitA = 1;
    private int highTimeNumberA = 4;
    private int lowTimeUnitA = 1;
    private int lowTimeNumberA = 2;

    /**
     * Starts as an empty list rather than null, so getCustomBeansA can be iterated on a fresh
     * bean; setCustomBeansA can still replace it with null.
     */
    private List<ThreeGyreCustomBean> customBeansA = new ArrayList<>();

    /**
     * Group B has the same fields as group A and the same defaults, except maxVelocityB, which
     * starts at 8 instead of 5.
     */
    private int pumpPatternB = 0;
    private int maxSteeringB = 1;
    private int maxVelocityB = 8;
    private int minSteeringB = 1;
    private int minVelocityB = 2;
    private int uptimeUnitB = 1;
    private int riseTimeDigitB = 8;
    private int downtimeUnitB = 1;
    private int downTimeFigureB = 8;
    private int highTimeUnitB = 1;
    private int highTimeNumberB = 4;
    private int lowTimeUnitB = 1;
    private int lowTimeNumberB = 2;

    /**
     * Like customBeansA, it starts empty and no constructor fills it.
     */
    private List<ThreeGyreCustomBean> customBeansB = new ArrayList<>();

    /**
     * moodStatus starts at 0. The light levels and colour components have no initializer, so they
     * also read 0 until a constructor or setter writes them.
     */
    private int moodStatus = 0;
    private int light1, light2, light3, light4, light5, light6, redColor, greenColor, blueColor;
    private float xPosition,yPosition;//预览时模拟打点位置
    private int color;//预览模式下代表的颜色
    private String preinstallName,deviceName;//预设名称,设备名称
    /**
     * Stored as a signed Java byte, so (byte) 200 passed to setPWM reads back from getPWM as -56.
     * No constructor sets it.
     */
    private byte PWM;
    private String lightBarName,kingLightName,r6SaveName;//灯条名称,主灯名称,预设名称
    private int lightBarImage;//灯条的图标

    /**
     * Like groupNum and lightBarImage, it starts at 0 and is written only by its setter.
     */
    private int manualDataId;

    /**
     * Leaves every field at its declaration: pump groups at their defaults, lights, colours and
     * ids at 0, strings null and flags false.
     */
    public ManualDataBean() {
    }
    /**
     * Only maxVelocity changes and minVelocity stays 2. The two are not compared, so an argument
     * below 2 is stored as given.
     */
    public ManualDataBean(int maxVelocity) {
        this.maxVelocity = maxVelocity;
    }
    /**
     * The int-only overloads differ only by argument count. new ManualDataBean(1, 2, 3, 4) fills
     * light1 to light4 and leaves every pump field at its default, while two or three ints go to
     * the pump fields.
     */
    public ManualDataBean(int pumpPattern, int maxVelocity) {
        this.pumpPattern = pumpPattern;
        this.maxVelocity = maxVelocity;
    }
    /**
     * The third int goes to minVelocity; the four time pairs keep their defaults of unit 1 and
     * value 8.
     */
    public ManualDataBean(int pumpPattern, int maxVelocity, int minVelocity) {
        this.pumpPattern = pumpPattern;
        this.maxVelocity = maxVelocity;
        this.minVelocity = minVelocity;
    }
    /**
     * A four-channel light bean: light5, light6, the colours and moodStatus stay 0, and the pump
     * fields keep their defaults.
     */
    public ManualDataBean(int light1, int light2, int light3, int light4) {
        this.light1 = light1;
        this.light2 = light2;
        this.light3 = light3;
        this.light4 = light4;
    }
    /**
     * Six channels only; red, green, blue and moodStatus stay 0.
     */
    public ManualDataBean(int light1, int light2, int light3, int light4, int light5, int light6) {
        this.light1 = light1;
        this.light2 = light2;
        this.light3 = light3;
        this.light4 = light4;
        this.light5 = light5;
        this.light6 = light6;
    }
    /**
     * Takes five light levels, then red, green and blue, then moodStatus. light6 is not a
     * parameter and stays 0. The order of assignments in the body does not matter, because each
     * field is written once.
     */
    public  ManualDataBean(int light1, int light2, int light3, int light4, int light5, int redColor, int greenColor,
                           int blueColor, int moodStatus) {
        this.light5 = light5;
        this.light4 = light4;
        this.light3 = light3;
        this.light2 = light2;
        this.light1 = light1;
        this.redColor = redColor;
        this.greenColor = greenColor;
        this.blueColor = blueColor;
        this.moodStatus = moodStatus;
    }
    /**
     * Fills the same five fields for group A and then group B: pattern, maxSteering, maxVelocity,
     * highTimeUnit and highTimeNumber. The min values, the rise, down and low pairs, and both
     * custom lists keep their defaults.
     */
    public ManualDataBean(int pumpPatternA, int maxSteeringA, int maxVelocityA, int highTimeUnitA, int highTimeNumberA,
                          int pumpPatternB, int maxSteeringB, int maxVelocityB, int highTimeUnitB, int highTimeNumberB) {
        this.pumpPatternA = pumpPatternA;
        this.maxSteeringA = maxSteeringA;
        this.maxVelocityA = maxVelocityA;
        this.highTimeUnitA = highTimeUnitA;
        this.highTimeNumberA = highTimeNumberA;
        this.pumpPatternB = pumpPatternB;
        this.maxSteeringB = maxSteeringB;
        this.maxVelocityB = maxVelocityB;
        this.highTimeUnitB = highTimeUnitB;
        this.highTimeNumberB = highTimeNumberB;
    }
    /**
     * The parameters do not follow the declaration order. minVelocity comes seventh, after the
     * down-time pair and before the high-time pair. A caller who passes it right after maxVelocity
     * shifts every later value by one position without any error.
     */
    public ManualDataBean(int pumpPattern, int maxVelocity, int uptimeUnit, int riseTimeDigit,
                          int downtimeUnit, int downTimeFigure, int minVelocity, int highTimeUnit,
                          int highTimeNumber, int lowTimeUnit, int lowTimeNumber) {
        this.pumpPattern = pumpPattern;
        this.maxVelocity = maxVelocity;
        this.uptimeUnit = uptimeUnit;
        this.riseTimeDigit = riseTimeDigit;
        this.downtimeUnit = downtimeUnit;
        this.downTimeFigure = downTimeFigure;
        this.minVelocity = minVelocity;
        this.highTimeUnit = highTimeUnit;
        this.highTimeNumber = highTimeNumber;
        this.lowTimeUnit = lowTimeUnit;
        this.lowTimeNumber = lowTimeNumber;
    }
    /**
     * Group A's thirteen values come first, and group B's thirteen follow in the same order.
     * Within each group, minSteering and minVelocity sit between the down-time pair and the
     * high-time pair. The custom step lists are not parameters and stay empty.
     */
    public ManualDataBean(int pumpPatternA, int maxSteeringA, int maxVelocityA,
                          int uptimeUnitA, int riseTimeDigitA, int downtimeUnitA, int downTimeFigureA,
                          int minSteeringA, int minVelocityA,
                          int highTimeUnitA, int highTimeNumberA, int lowTimeUnitA, int lowTimeNumberA,

                          int pumpPatternB, int maxSteeringB, int maxVelocityB,
                          int uptimeUnitB, int riseTimeDigitB, int downtimeUnitB, int downTimeFigureB,
                          int minSteeringB, int minVelocityB,
                          int highTimeUnitB, int  highTimeNumberB, int lowTimeUnitB, int lowTimeNumberB) {
        this.pumpPatternA = pumpPatternA;
        this.maxSteeringA = maxSteeringA;
        this.maxVelocityA = maxVelocityA;
        this.uptimeUnitA = uptimeUnitA;
        this.riseTimeDigitA = riseTimeDigitA;
        this.downtimeUnitA = downtimeUnitA;
        this.downTimeFigureA = downTimeFigureA;
        this.minSteeringA = minSteeringA;
        this.minVelocityA = minVelocityA;
        this.highTimeUnitA = highTimeUnitA;
        this.highTimeNumberA = highTimeNumberA;
        this.lowTimeUnitA = lowTimeUnitA;
        this.lowTimeNumberA = lowTimeNumberA;

        this.pumpPatternB = pumpPatternB;
        this.maxSteeringB = maxSteeringB;
        this.maxVelocityB = maxVelocityB;
        this.uptimeUnitB = uptimeUnitB;
        this.riseTimeDigitB = riseTimeDigitB;
        this.downtimeUnitB = downtimeUnitB;
        this.downTimeFigureB = downTimeFigureB;
        this.minSteeringB = minSteeringB;
        this.minVelocityB = minVelocityB;
        this.highTimeUnitB = highTimeUnitB;
        this.highTimeNumberB = highTimeNumberB;
        this.lowTimeUnitB = lowTimeUnitB;
        this.lowTimeNumberB = lowTimeNumberB;
    }
    /**
     * Sets only pattern, maxSteering and maxVelocity for A and for B. The trailing boolean makes a
     * call with six ints and a boolean resolve here rather than to the six-light constructor.
     */
    public ManualDataBean(int pumpPatternA, int maxSteeringA, int maxVelocityA,
                          int pumpPatternB, int maxSteeringB, int maxVelocityB, boolean isdos) {
        this.pumpPatternA = pumpPatternA;
        this.maxSteeringA = maxSteeringA;
        this.maxVelocityA = maxVelocityA;

        this.pumpPatternB = pumpPatternB;
        this.maxSteeringB = maxSteeringB;
        this.maxVelocityB = maxVelocityB;
    }
    /**
     * Sets the unsuffixed pattern, maxVelocity, rise pair and minVelocity; the down, high and low
     * pairs keep their defaults. The trailing boolean keeps this signature apart from the int-only
     * overloads.
     */
    public ManualDataBean(int pumpPattern, int maxVelocity, int uptimeUnit, int riseTimeDigit,
                          int minVelocity, boolean isdos) {
        this.pumpPattern = pumpPattern;
        this.maxVelocity = maxVelocity;
        this.uptimeUnit = uptimeUnit;
        this.riseTimeDigit = riseTimeDigit;
        this.minVelocity = minVelocity;
    }
    /**
     * light6 is not a parameter and stays 0. The float coordinates come after the colours and
     * before moodStatus and color, and the pump groups keep their defaults.
     */
    public  ManualDataBean(boolean isFixed,int light1, int light2, int light3, int light4, int light5, int redColor, int greenColor,
                           int blueColor,float xPosition,float yPosition,int moodStatus,int color,
                           String preinstallName,String deviceName) {//自定义模式预览操作
        this.isFixed = isFixed;
        this.light5 = light5;
        this.light4 = light4;
        this.light3 = light3;
        this.light2 = light2;
        this.light1 = light1;
        this.redColor = redColor;
        this.greenColor = greenColor;
        this.blueColor = blueColor;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.moodStatus = moodStatus;
        this.color = color;
        this.preinstallName = preinstallName;
        this.deviceName=deviceName;
    }
    /**
     * kingLightName is taken before lightBarName, the reverse of the field declaration. Swapping
     * them at a call site swaps the two names with no error. The colours, moodStatus and
     * preinstallName stay at their defaults.
     */
    public  ManualDataBean(boolean isFixed,int light1, int light2, int light3, int light4, int light5, int light6,
                           String kingLightName,String lightBarName,String r6SaveName,String deviceName) {//IC6_6自定义模式 主界面
        this.isFixed = isFixed;
        this.light6 = light6;
        this.light5 = light5;
        this.light4 = light4;
        this.light3 = light3;
        this.light2 = light2;
        this.light1 = light1;
        this.lightBarName = lightBarName;
        this.kingLightName = kingLightName;
        this.r6SaveName = r6SaveName;
        this.deviceName=deviceName;
    }
    /**
     * Takes only four light levels, so light5 and light6 stay 0. lightBarName is not a parameter
     * and stays null.
     */
    public  ManualDataBean(boolean isFixed,int light1, int light2, int light3, int light4
            ,String kingLightName,String r6SaveName,String deviceName) {//R6手动模式主界面
        this.isFixed = isFixed;
        this.light1 = light1;
        this.light2 = light2;
        this.light3 = light3;
        this.light4 = light4;
        this.kingLightName = kingLightName;
        this.r6SaveName = r6SaveName;
        this.deviceName=deviceName;
    }

    /**
     * Returns the list held by this bean, not a copy. Adding to the result changes this bean and
     * any clone that shares the list.
     */
    public List<ThreeGyreCustomBean> getCustomBeansA() {
        return customBeansA;
    }

    /**
     * Stores the given reference, so later changes the caller makes to that list show up here. A
     * null argument makes getCustomBeansA return null.
     */
    public void setCustomBeansA(List<ThreeGyreCustomBean> customBeansA) {
        this.customBeansA = customBeansA;
    }

    /**
     * Follows the same sharing rules as getCustomBeansA, for group B.
     */
    public List<ThreeGyreCustomBean> getCustomBeansB() {
        return customBeansB;
    }

    /**
     * Stores the reference as given; null replaces the initial empty list.
     */
    public void setCustomBeansB(List<ThreeGyreCustomBean> customBeansB) {
        this.customBeansB = customBeansB;
    }

    /**
     * getxPosition and getXPosition read the same field, and setxPosition and setXPosition write
     * it. Either spelling works, and the last write wins.
     */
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

    public int getMinVelocity() {
        return minVelocity;
    }

    public void setMinVelocity(int minVelocity) {
        this.minVelocity = minVelocity;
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

    public int getPumpPattern() {
        return pumpPattern;
    }

    public void setPumpPattern(int pumpPattern) {
        this.pumpPattern = pumpPattern;
    }

    public int getMaxVelocity() {
        return maxVelocity;
    }

    public void setMaxVelocity(int maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

    public String getKingLightName() {
        return kingLightName;
    }

    public void setKingLightName(String kingLightName) {
        this.kingLightName = kingLightName;
    }

    public String getLightBarName() {
        return lightBarName;
    }

    public void setLightBarName(String lightBarName) {
        this.lightBarName = lightBarName;
    }

    public String getR6SaveName() {
        return r6SaveName;
    }

    public void setR6SaveName(String r6SaveName) {
        this.r6SaveName = r6SaveName;
    }

    public int getLightBarImage() {
        return lightBarImage;
    }

    public void setLightBarImage(int lightBarImage) {
        this.lightBarImage = lightBarImage;
    }

    /**
     * Reads the isChangeName field, which is written through setChangeName.
     */
    public boolean isChangeName() {
        return isChangeName;
    }

    public void setChangeName(boolean changeName) {
        isChangeName = changeName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getMoodStatus() {
        return moodStatus;
    }

    public void setMoodStatus(int moodStatus) {
        this.moodStatus = moodStatus;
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

    /**
     * Returns the raw signed byte; callers that need 0 to 255 must mask it themselves, for example
     * getPWM() & 0xFF turns -56 back into 200.
     */
    public byte getPWM() {
        return PWM;
    }

    public void setPWM(byte PWM) {
        this.PWM = PWM;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public int getManualDataId() {
        return manualDataId;
    }

    public void setManualDataId(int manualDataId) {
        this.manualDataId = manualDataId;
    }

    public int getLight1() {
        return light1;
    }

    public void setLight1(int light1) {
        this.light1 = light1;
    }

    public int getLight2() {
        return light2;
    }

    public void setLight2(int light2) {
        this.light2 = light2;
    }

    public int getLight3() {
        return light3;
    }

    public void setLight3(int light3) {
        this.light3 = light3;
    }

    public int getLight4() {
        return light4;
    }

    public void setLight4(int light4) {
        this.light4 = light4;
    }

    public int getLight5() {
        return light5;
    }

    public void setLight5(int light5) {
        this.light5 = light5;
    }

    public int getLight6() {
        return light6;
    }

    public void setLight6(int light6) {
        this.light6 = light6;
    }

    /**
     * A second spelling of the xPosition accessors; it shares the field with getxPosition.
     */
    public float getXPosition() {
        return xPosition;
    }

    public void setXPosition(float xPosition) {
        this.xPosition = xPosition;
    }

    /**
     * A second spelling of the yPosition accessors; it shares the field with getyPosition.
     */
    public float getYPosition() {
        return yPosition;
    }

    public void setYPosition(float yPosition) {
        this.yPosition = yPosition;
    }

    public String getPreinstallName() {
        return preinstallName;
    }

    public void setPreinstallName(String preinstallName) {
        this.preinstallName = preinstallName;
    }

    /**
     * isSave and r6_isSave are separate fields, and no method here keeps them in step.
     */
    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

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

    /**
     * Each of the r6_ selection flags has its own field and setter, so setting one leaves isSelet
     * and the others unchanged.
     */
    public boolean isR6_isSelet_kingLight() {
        return r6_isSelet_kingLight;
    }

    public void setR6_isSelet_kingLight(boolean r6_isSelet_kingLight) {
        this.r6_isSelet_kingLight = r6_isSelet_kingLight;
    }

    public boolean isR6_isSelet_lightBar() {
        return r6_isSelet_lightBar;
    }

    public void setR6_isSelet_lightBar(boolean r6_isSelet_lightBar) {
        this.r6_isSelet_lightBar = r6_isSelet_lightBar;
    }

    public boolean isR6_isSave() {
        return r6_isSave;
    }

    public void setR6_isSave(boolean r6_isSave) {
        this.r6_isSave = r6_isSave;
    }

    public boolean isR6_isSelet_Save() {
        return r6_isSelet_Save;
    }

    public void setR6_isSelet_Save(boolean r6_isSelet_Save) {
        this.r6_isSelet_Save = r6_isSelet_Save;
    }

    /**
     * The A and B getters read only their own group. The unsuffixed pumpPattern is a separate
     * field that neither group changes.
     */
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
     * A shallow copy made through Object.clone. Primitive fields, including the PWM byte, are
     * copied by value, while the strings and both custom lists are copied as references. A list
     * edited through the copy is therefore edited in the original too.
     */
    @Override
    public Object clone() {

        // Starts as null, so if super.clone threw, the method would print the stack trace and
        // return null. Because the class implements Cloneable, Object.clone does not throw for it.
        ManualDataBean out = null;
        try{
            // The cast is needed because Object.clone returns Object; the copy has the same
            // runtime class as this object.
            out = (ManualDataBean) super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }

        // Callers must cast the returned Object back to ManualDataBean before using it.
        return out;

    }
}
