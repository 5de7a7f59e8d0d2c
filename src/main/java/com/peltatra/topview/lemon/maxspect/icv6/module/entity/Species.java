package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

/**
 * One device kind offered for a new group: its picture, its shown name and its type code
 * ("E5", "R6", ...).
 */
public class Species {
    private int image;//图片资源id
    private String name;//显示名称
    private String type;//设备类型

    public Species(int image, String name, String type) {
        this.image = image;
        this.name = name;
        this.type = type;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
