package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

/**
 * A rename request for DataTreatingUtil.setE5ICV6Name: type is the device id the frame is
 * addressed to, name the new name's bytes.
 */
public class SetNameBean {
    private String type;//设备类型
    private byte[] name;//新名称

    public SetNameBean() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public byte[] getName() {
        return name;
    }

    public void setName(byte[] name) {
        this.name = name;
    }
}
