package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

/**
 * One device's full-data reply, with the group number it is to be written to and the device
 * type. DataTreatingUtil.setFacilitySimpleAllData rewrites the data array in place.
 */
public class FacilitySimpleMode {
    private int groupNum;//组号
    private byte[] data;//全部数据
    private String type;//设备类型

    public FacilitySimpleMode(int groupNum, byte[] data) {
        this.groupNum = groupNum;
        this.data = data;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public byte[] getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
