/*
 * Mutable timing and motor settings, built through constructor overloads that each fill one mode's
 * fields: the auto-mode speeds, the single-cycle steering and velocity for A and B, or an
 * auto-feed form that sets only feedingSpeed. Fields that a constructor does not take keep their
 * initializers: countDown 10, minute 10, both steering values 1 and both velocities 5. Every other
 * field is 0. Getters and setters expose every field without range checks.
 */
package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

import java.io.Serializable;

public class FeedBean implements Serializable {
    /**
     * These six initializers run before every constructor body, the no-arg one included, so they
     * persist wherever an overload does not assign them.
     */
    private int countDown = 10;                         //	倒计时时间
    private int minute = 10;                    //	分钟
    private int steeringA = 1;                          //	A转向
    private int velocityA = 5;                           //	A转速
    private int steeringB = 1;                              //	B转向
    private int velocityB = 5;                      //	B转速

    private int rotateSpeed;                       //	自动模式转盘速度
    private int feedingSpeed;                              //	自动模式 管道速度
    private int batterySpeed;
    private int second;                              //	S
    private int previousModel;                              //	上一个模式

    private int day;                              //   单循环模式  天
    private int hour;                              //   单循环模式  小时

    public int getPreviousModel() {
        return previousModel;
    }

    public void setPreviousModel(int previousModel) {
        this.previousModel = previousModel;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getRotateSpeed() {
        return rotateSpeed;
    }

    public void setRotateSpeed(int rotateSpeed) {
        this.rotateSpeed = rotateSpeed;
    }

    public int getFeedingSpeed() {
        return feedingSpeed;
    }

    public void setFeedingSpeed(int feedingSpeed) {
        this.feedingSpeed = feedingSpeed;
    }

    public int getBatterySpeed() {
        return batterySpeed;
    }

    public void setBatterySpeed(int batterySpeed) {
        this.batterySpeed = batterySpeed;
    }

    public int getSteeringA() {
        return steeringA;
    }

    public void setSteeringA(int steeringA) {                    //单循环
        this.steeringA = steeringA;
    }

    public int getVelocityA() {
        return velocityA;
    }

    public void setVelocityA(int velocityA) {
        this.velocityA = velocityA;
    }

    public int getSteeringB() {
        return steeringB;
    }

    public void setSteeringB(int steeringB) {
        this.steeringB = steeringB;
    }

    public int getVelocityB() {
        return velocityB;
    }

    public void setVelocityB(int velocityB) {
        this.velocityB = velocityB;
    }

    /**
     * Auto mode without day, hour or previousModel: those stay 0, while steering and velocity keep
     * 1 and 5.
     */
    public FeedBean(int countDown, int minute, int second, int rotateSpeed, int feedingSpeed, int batterySpeed) { //自动模式
        this.countDown = countDown;
        this.minute = minute;
        this.second = second;
        this.rotateSpeed = rotateSpeed;
        this.feedingSpeed = feedingSpeed;
        this.batterySpeed = batterySpeed;
    }

    /**
     * Among the speeds only feedingSpeed is set; rotateSpeed and batterySpeed stay 0.
     */
    public FeedBean(int countDown, int minute, int second, int feedingSpeed) { //自动模式
        this.countDown = countDown;
        this.minute = minute;
        this.second = second;
        this.feedingSpeed = feedingSpeed;
    }

    /**
     * Here countDown comes after second, whereas the six-argument form takes it first; since all
     * are int, swapping them still compiles. For example, new FeedBean(0, 1, 2, 30, 15, 10, ...)
     * gives minute 30, second 15, countDown 10.
     */
    public FeedBean(int previousModel, int day, int hour, int minute, int second, int countDown,
                    int rotateSpeed, int feedingSpeed, int batterySpeed) { //自动模式
        this.previousModel = previousModel;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.countDown = countDown;
        this.rotateSpeed = rotateSpeed;
        this.feedingSpeed = feedingSpeed;
        this.batterySpeed = batterySpeed;
    }

    /**
     * Single-cycle mode without day or hour: the rotate, feeding and battery speeds and
     * previousModel stay 0.
     */
    public FeedBean(int countDown, int minute, int second, int steeringA, int velocityA, int steeringB, int velocityB) {//单循环
        this.countDown = countDown;
        this.minute = minute;
        this.second = second;
        this.steeringA = steeringA;
        this.velocityA = velocityA;
        this.steeringB = steeringB;
        this.velocityB = velocityB;
    }

    /**
     * Overloads are told apart only by their int count, so leaving out one argument here gives
     * nine ints, which binds silently to the auto-mode constructor.
     */
    public FeedBean(int previousModel, int day, int hour, int minute, int second, int countDown,
                    int steeringA, int velocityA, int steeringB, int velocityB) {//单循环
        this.previousModel = previousModel;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.countDown = countDown;
        this.steeringA = steeringA;
        this.velocityA = velocityA;
        this.steeringB = steeringB;
        this.velocityB = velocityB;
    }

    /**
     * Auto-feed form: only feedingSpeed among the speeds is set, and steering and velocity keep 1
     * and 5.
     */
    public FeedBean(int previousModel, int day, int hour, int minute, int second, int countDown, int feedingSpeed, boolean isFood) { //自动送料模式
        this.previousModel = previousModel;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.countDown = countDown;
        this.feedingSpeed = feedingSpeed;
    }

    /**
     * Keeps all six initializer values; every other field is 0.
     */
    public FeedBean() {
    }


}
