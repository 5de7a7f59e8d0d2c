/*
 * Describes one device mostly as strings plus a Long id: identity (facility id, name, two MAC
 * fields), network data (SSID, IP), hardware and software versions, group and scenario numbers,
 * and two marker strings. It is Serializable, so instances can be written and read back through
 * Java serialization. Only the two marker fields start with values; everything else stays null
 * until a setter or the full constructor supplies it.
 */
package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

import java.io.Serializable;

public class Icv6Entity implements Serializable {
    /**
     * Java serialization checks this value when reading an object back, so changing it makes
     * previously serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3L;
    /**
     * These defaults of "0" and "1" hold only when the no-argument constructor is used; the full
     * constructor replaces them, even with null.
     */
    private String groudId = "0";
    private String notGrouId = "1";
    private Long id;
    private String facilityId;
    private String name;
    /**
     * Kept separately from macAddress, and no code here keeps the two in step.
     */
    private String mac;
    private String ssid;
    private String ip;
    private String macAddress;
    private String HW_Version;
    private String SW_Version;
    private String groupNumber;
    private String scenarioNumber;

    public Icv6Entity() {
    }

    /**
     * The two marker values come last in this parameter list, although they are declared first
     * among the instance fields.
     */
    public Icv6Entity(Long id, String facilityId, String name, String mac, String ssid, String ip, String macAddress, String HW_Version, String SW_Version, String groupNumber, String scenarioNumber, String groudId, String notGrouId) {
        this.id = id;
        this.facilityId = facilityId;
        this.name = name;
        this.mac = mac;
        this.ssid = ssid;
        this.ip = ip;
        this.macAddress = macAddress;
        this.HW_Version = HW_Version;
        this.SW_Version = SW_Version;
        this.groupNumber = groupNumber;
        this.scenarioNumber = scenarioNumber;
        this.groudId = groudId;
        this.notGrouId = notGrouId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Under JavaBeans naming this getter exposes a property called HW_Version, since
     * decapitalization leaves a name starting with two capitals unchanged.
     */
    public String getHW_Version() {
        return HW_Version;
    }

    public void setHW_Version(String HW_Version) {
        this.HW_Version = HW_Version;
    }

    public String getSW_Version() {
        return SW_Version;
    }

    public void setSW_Version(String SW_Version) {
        this.SW_Version = SW_Version;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getScenarioNumber() {
        return scenarioNumber;
    }

    public void setScenarioNumber(String scenarioNumber) {
        this.scenarioNumber = scenarioNumber;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNotGrouId() {
        return notGrouId;
    }

    public void setNotGrouId(String notGrouId) {
        this.notGrouId = notGrouId;
    }

    public String getGroudId() {
        return groudId;
    }

    public void setGroudId(String groudId) {
        this.groudId = groudId;
    }
}
