package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

/**
 * greenDAO join row between a DeviceBean and one of its ELampBean lamps: deviceId holds the
 * DeviceBean id, elampId the ELampBean id.
 */
public class JoinElampToDevivce {
    private Long id;//主键
    private Long deviceId;//DeviceBean 的主键
    private Long elampId;//ELampBean 的主键

    public JoinElampToDevivce() {
    }

    public JoinElampToDevivce(Long id, Long deviceId, Long elampId) {
        this.id = id;
        this.deviceId = deviceId;
        this.elampId = elampId;
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getDeviceId() {
        return this.deviceId;
    }
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
    public Long getElampId() {
        return this.elampId;
    }
    public void setElampId(Long elampId) {
        this.elampId = elampId;
    }
}
