/*
 * Holds six integer settings (a pump pattern, a moon switch value, and maximum and minimum
 * steering and velocity) as a plain mutable bean. Nothing here checks ranges or that each minimum
 * stays at or below its maximum, so callers must enforce those rules.
 */
package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

public class GyrePreinstall {
    private int pumpPattern;
    private int moonSwitch;
    private int maxSteering;
    private int maxVelocity;
    private int minSteering;
    private int minVelocity;

    /**
     * Leaves every field at the int default of 0, to be filled in through the setters.
     */
    public GyrePreinstall() {
    }

    /**
     * Arguments bind by position in field order, and all six are int, so swapping a maximum and a
     * minimum value still compiles without error.
     */
    public GyrePreinstall(int pumpPattern, int moonSwitch, int maxSteering, int maxVelocity, int minSteering, int minVelocity) {
        this.pumpPattern = pumpPattern;
        this.moonSwitch = moonSwitch;
        this.maxSteering = maxSteering;
        this.maxVelocity = maxVelocity;
        this.minSteering = minSteering;
        this.minVelocity = minVelocity;
    }

    public int getPumpPattern() {
        return pumpPattern;
    }

    public void setPumpPattern(int pumpPattern) {
        this.pumpPattern = pumpPattern;
    }

    public int getMoonSwitch() {
        return moonSwitch;
    }

    public void setMoonSwitch(int moonSwitch) {
        this.moonSwitch = moonSwitch;
    }

    public int getMaxSteering() {
        return maxSteering;
    }

    public void setMaxSteering(int maxSteering) {
        this.maxSteering = maxSteering;
    }

    public int getMaxVelocity() {
        return maxVelocity;
    }

    public void setMaxVelocity(int maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

    public int getMinSteering() {
        return minSteering;
    }

    public void setMinSteering(int minSteering) {
        this.minSteering = minSteering;
    }

    public int getMinVelocity() {
        return minVelocity;
    }

    public void setMinVelocity(int minVelocity) {
        this.minVelocity = minVelocity;
    }
}
