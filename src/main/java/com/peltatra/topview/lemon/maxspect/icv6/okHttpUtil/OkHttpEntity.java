/*
 * Holds the form fields of one share request. The four-argument constructor fills a save request
 * and the two-argument one a query. Fields a constructor leaves unset stay null, and OkHttpTool's
 * form builder skips null fields.
 */
package com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil;

/**
 * Describe:二维码分享的请求参数，每个不为null的字段按字段名作为一个表单字段发送。
 * 保存（SAVE_DATA）：model设备类型，type运行模式（1手动，2自动），data模式数据（Base64），key；
 * 查询（ENQUIRE_DATA）：id二维码里的查询号，key。
 */
public class OkHttpEntity {
    private String model;
    /**
     * Boxed rather than int so that an unset type or id stays null and is left out of the posted
     * form.
     */
    private Integer type;
    private String data;
    private Integer id;
    private String key;

    public OkHttpEntity(String model, int type, String data, String key) {
        this.model = model;
        this.type = type;
        this.data = data;
        this.key = key;
    }

    public OkHttpEntity(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getModel() {
        return model;
    }

    public Integer getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public Integer getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
