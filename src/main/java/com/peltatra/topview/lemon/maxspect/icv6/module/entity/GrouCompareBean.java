package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

/**
 * One entry of a group reply: the group number a device reports, and the device's model string
 * used to find it among the lamps.
 */
public class GrouCompareBean {
    private String groupNumber;//组号
    private String model;//设备型号

    public GrouCompareBean() {
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
