/*
 * Serializable record for one lamp: its identity (id, mac, facility id, two id bytes), software
 * and hardware versions, online and connect state, group name and number with a saved earlier
 * number, mode, and several UI flags for selection and firmware-update windows. Many states are
 * kept as Strings, not booleans, so a null String means "not set" rather than false. The class
 * holds only getters, setters, a full-field constructor and a toString that lists most fields.
 */
package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

import java.io.Serializable;

public class ELampBean implements Serializable {
    /**
     * An explicit value stops Java serialization from deriving one from the class shape, so small
     * edits to the class don't break reading earlier serialized objects.
     */
    private static final long serialVersionUID = 2L;
    private Long id;//elamp 列表项的主键
    private String field;//用于列表显示的标记,为"Device"代表是AddGroupingActivity的界面的设备,"Group"代表GroupingActivity界面中的设备
    private String type;// setv为单色系列,setvv为拉布系列,setvvv为全光谱系列

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    private Long Eid;//用于标志属于哪个葫芦的成员

    private String mac;
    private String facilityId;
    /**
     * Kept as two separate bytes; Java bytes are signed, so values above 127 read back as negative
     * unless masked with 0xFF.
     */
    private byte deviceHighId;
    private byte deviceLowId;
    private String name;
    private String SW_Version;
    private String HW_Version;
    /**
     * Online state is a String, null until set.
     */
    private String isOnLine;
    private String isConnect;//是否连接上，与isOnline意义不同
    private String groupName;//群组名(用于进行过界面数据交互)
    private String groupNumber;//组号(用于进行过界面数据交互)
    private String TemporaryNumber; //用于记录原本分组的分组号
    private String scenario;//模式(用于进行过界面数据交互)
    private String unitType;//"1闪2手3两者都有”(用于进行过界面数据交互)
    /**
     * The String "false" is the default; the no-arg constructor keeps it, while the full
     * constructor replaces it with the passed value.
     */
    private String isSelect="false";//是否选择(用于进行过界面数据交互)

    /**
     * All five boolean flags default to false under either constructor unless passed in.
     */
    private boolean isUpdateWin;//是否打开进度弹窗
    private boolean isUpdateFulfill;//软固件副本是否完成
    private boolean isStartUpdate;//程序启动固件就开始下载
    /**
     * Public, so it can be read or written directly as well as through getIsSelectMFwater and
     * setIsSelectMFwater.
     */
    public boolean isSelectMFwater;//勾选生鲜模式下的同步曲线checkbox
    private boolean isSelectM_Or_F;//用来判断M模式下是否选中

    public ELampBean() {

    }
    /**
     * Arguments follow this signature (mac fourth, Eid fifth), not the order in which the fields
     * are declared; mixing up neighbouring String parameters compiles without error.
     */
    public ELampBean(Long id, String field, String type, String mac, Long Eid, String facilityId,
                     byte deviceHighId, byte deviceLowId, String name, String SW_Version, String HW_Version,
                     String isOnLine, String isConnect, String groupName, String groupNumber,
                     String TemporaryNumber, String scenario, String unitType, String isSelect,
                     boolean isUpdateWin, boolean isUpdateFulfill, boolean isStartUpdate,
                     boolean isSelectMFwater, boolean isSelectM_Or_F) {
        this.id = id;
        this.field = field;
        this.type = type;
        this.mac = mac;
        this.Eid = Eid;
        this.facilityId = facilityId;
        this.deviceHighId = deviceHighId;
        this.deviceLowId = deviceLowId;
        this.name = name;
        this.SW_Version = SW_Version;
        this.HW_Version = HW_Version;
        this.isOnLine = isOnLine;
        this.isConnect = isConnect;
        this.groupName = groupName;
        this.groupNumber = groupNumber;
        this.TemporaryNumber = TemporaryNumber;
        this.scenario = scenario;
        this.unitType = unitType;
        this.isSelect = isSelect;
        this.isUpdateWin = isUpdateWin;
        this.isUpdateFulfill = isUpdateFulfill;
        this.isStartUpdate = isStartUpdate;
        this.isSelectMFwater = isSelectMFwater;
        this.isSelectM_Or_F = isSelectM_Or_F;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getSW_Version() {
        return SW_Version;
    }

    public void setSW_Version(String SW_Version) {
        this.SW_Version = SW_Version;
    }

    public String getHW_Version() {
        return HW_Version;
    }

    public void setHW_Version(String HW_Version) {
        this.HW_Version = HW_Version;
    }

    public String getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(String isOnLine) {
        this.isOnLine = isOnLine;
    }

    public String getIsConnect() {
        return isConnect;
    }

    public void setIsConnect(String isConnect) {
        this.isConnect = isConnect;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte getDeviceHighId() {
        return deviceHighId;
    }

    public void setDeviceHighId(byte deviceHighId) {
        this.deviceHighId = deviceHighId;
    }

    public byte getDeviceLowId() {
        return deviceLowId;
    }

    public void setDeviceLowId(byte deviceLowId) {
        this.deviceLowId = deviceLowId;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getTemporaryNumber() {
        return TemporaryNumber;
    }

    public void setTemporaryNumber(String temporaryNumber) {
        TemporaryNumber = temporaryNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getField() {
        return this.field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public Long getEid() {
        return this.Eid;
    }
    public void setEid(Long Eid) {
        this.Eid = Eid;
    }

    @Override
    public String toString() {
        // Omits mac and the five boolean flags, so two lamps that differ only in those print the
        // same text.
        return "ELampBean{" +
                "id=" + id +
                ", field='" + field + '\'' +
                ", type='" + type + '\'' +
                ", Eid=" + Eid +
                ", facilityId='" + facilityId + '\'' +
                ", deviceHighId=" + deviceHighId +
                ", deviceLowId=" + deviceLowId +
                ", name='" + name + '\'' +
                ", SW_Version='" + SW_Version + '\'' +
                ", HW_Version='" + HW_Version + '\'' +
                ", isOnLine='" + isOnLine + '\'' +
                ", isConnect='" + isConnect + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", TemporaryNumber='" + TemporaryNumber + '\'' +
                ", scenario='" + scenario + '\'' +
                ", unitType='" + unitType + '\'' +
                ", isSelect='" + isSelect + '\'' +
                '}';
    }

    public boolean getIsUpdateWin(){
        return isUpdateWin;
    }

    public void setIsUpdateWin(boolean isUpdateWin){
        this.isUpdateWin = isUpdateWin;
    }

    public boolean getIsStartUpdate(){
        return isStartUpdate;
    }
    public void setIsStartUpdate(boolean isStartUpdate){
        this. isStartUpdate= isStartUpdate;
    }

    public boolean getIsUpdateFulfill(){
        return isUpdateFulfill;
    }

    public void setIsUpdateFulfill(boolean isUpdateFulfill){
        this.isUpdateFulfill = isUpdateFulfill;
    }
    public boolean getIsSelectM_Or_F(){
        return isSelectM_Or_F;
    }

    public void setIsSelectM_Or_F(boolean isSelectM_Or_F){
        this.isSelectM_Or_F = isSelectM_Or_F;
    }
    public boolean getIsSelectMFwater(){
        return  isSelectMFwater;
    }
    public void setIsSelectMFwater(boolean isSelectMFwater){
        this.isSelectMFwater = isSelectMFwater;
    }
}
