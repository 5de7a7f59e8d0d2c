package com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity.entity;

/**
 * Describe:传给web页面的设备js对象基类
 * Gson writes these fields (type, name, unitType) into the JSON the feed page reads, and reads
 * them back from the page's JSON.
 */
public class JsObjEntity {
    /**
     * 设备类型，如 "A1"、"T1"
     */
    private String type;
    /**
     * 设备名称
     */
    private String name;
    /**
     * 设备型号，"前缀-编号"的形式，'-' 后面是设备的11位编号
     */
    private String unitType;

    public JsObjEntity() {
    }

    /**
     * The three device ID parts, in the order AllFeedWebActivity passes them: type, name, unit
     * type.
     */
    public JsObjEntity(String type, String name, String unitType) {
        this.type = type;
        this.name = name;
        this.unitType = unitType;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitType() {
        return unitType;
    }
}
