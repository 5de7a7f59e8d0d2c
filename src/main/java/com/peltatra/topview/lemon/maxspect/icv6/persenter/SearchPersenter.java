/*
 * Runs a device search on one controller and groups what it finds. Connection callbacks queue
 * numbered requests on the shared worker's revHandler, and replies come back through onReceive
 * under the same numbers. One search goes 128, then 130 when the old-protocol count is positive,
 * then 129, then one 131 per nonempty area, then one 165 per group number found. Parsed devices
 * collect in per-type entries (NotGroupList) and number-keyed groups (groupingList), both emptied
 * on each 128 reply. The results go to the application handler as a Bundle under 165, or as 164
 * when every area is empty and no old-protocol device was kept.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouCompareBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the search state for the controller icv6. Its MAC is set on each type entry and group bean
 * built here and on each device bean filed by grouping.
 */
public class SearchPersenter extends MyBasePersenter {
    private static final String TAG = "SearchPersenter";
    /**
     * Singleton protocol helper; used here only to parse UDP replies of receiver type 118.
     */
    private final BaseProtocoMethod mBaseProtocoMethod;
    /**
     * Shared worker from the application object. Every request in this class goes through its
     * revHandler, and most sends call statrReceiveMessage first.
     */
    private MyThreadHandler myThreadHandler;
    /**
     * Scratch reference to the group bean that MoldGrouping is creating; it means nothing outside
     * that call.
     */
    private GrouDeviceBean groupingDebs;
    /**
     * Scratch reference to the type entry that grouping is creating; it means nothing outside that
     * call.
     */
    private NotGrouDeviceBean notGroupingDebs;
    /**
     * Groups keyed by group number, built by MoldGrouping from devices whose group number is above
     * zero, so a device can appear both here and in NotGroupList.
     */
    private List<GrouDeviceBean> groupingList;
    /**
     * Holds at most one entry per device type (its sticky), because grouping adds an entry only
     * when none of that type exists. Each entry's list is one of the per-type list fields below.
     */
    private List<NotGrouDeviceBean> NotGroupList;
    /**
     * Member list of the group most recently created by MoldGrouping. It is replaced for each new
     * group, so older groups keep their own list objects.
     */
    private List<ELampBean> groupingElbList;
    /**
     * This and the seven per-type lists below are the very lists wrapped by the NotGroupList
     * entries. They are reused across searches and emptied on each 128 reply.
     */
    private List<ELampBean> E5A1AChildlist;
    private List<ELampBean> R6Childlist;
    private List<ELampBean> EngineeringLampChildlist;
    private List<ELampBean> turbinelist;
    private List<ELampBean> R5Lamplist;
    private List<ELampBean> CoolhadowSturbinelist;
    private List<ELampBean> ThreeCoolhadowSturbinelist;
    private List<ELampBean> A1EggPointslist;
    //用来判断是否获取完成
    private boolean isGain = false;
    private Handler handler;
    /**
     * Device counts of the four new-protocol areas, read unsigned from bytes 21, 23, 25 and 27 of
     * a 129 reply. startScanAreaDevice zeroes each count as it requests that area, so together
     * they act as the list of areas still to fetch.
     */
    private int area1Size;
    private int area2Size;
    private int area3Size;
    private int area4Size;

    /**
     * True once startScanAreaDevice finds no area left to request. False while a 131 request is
     * pending and after each connect.
     */
    public boolean isSearching() {
        return isSearching;
    }

    public void setSearching(boolean searching) {
        isSearching = searching;
    }

    /**
     * The 131 reply handler reads this right after calling startScanAreaDevice to learn whether
     * the area scan has finished.
     */
    private boolean isSearching = false;

    /**
     * Distinct group numbers still waiting for a name reply. MoldGrouping fills it, and the 165
     * reply handler always requests the head and removes every copy of the number it just
     * received.
     */
    private List<Integer> getGroupings;
    private DBManager mDBManager;
    private Icv6Entity icv6;

    /**
     * Takes the controller this presenter searches. The worker and the database manager come from
     * the application object, so that object must be ready before construction.
     */
    public SearchPersenter(Icv6Entity icv6) {
        this.icv6 = icv6;
        getGroupings = new ArrayList<>();
        groupingList = new ArrayList<>();
        NotGroupList = new ArrayList<>();
        E5A1AChildlist = new ArrayList<>();
        R6Childlist = new ArrayList<>();
        EngineeringLampChildlist = new ArrayList<>();
        turbinelist = new ArrayList<>();
        R5Lamplist = new ArrayList<>();
        CoolhadowSturbinelist = new ArrayList<>();//G2
        ThreeCoolhadowSturbinelist = new ArrayList<>();//G3
        A1EggPointslist = new ArrayList<>();
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mDBManager = MyApplication.getMyApplication().getmDBManager();
        mBaseProtocoMethod = BaseProtocoMethod.getInstance();
        // A no-argument Handler binds to the Looper of the constructing thread, so construction
        // needs such a thread. This handler is what readUdpId receives.
        handler = new Handler();
    }

    @Override
    public void onConnect() {
        super.onConnect();
        LogUtil.e(TAG, "连接成功");
        if (!MyApplication.isUpdating) {
            isSearching = false;
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendEmptyMessage(128);
        }
    }

    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动断开连接");
        if (!isGain) {
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        } else
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
    }

    @Override
    public void onConnectBreak() {
        super.onConnectBreak();
        LogUtil.e(TAG, "系统断开连接");
        if (!isGain) {
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        } else
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        LogUtil.e(TAG, "TCP连接失败");
        myThreadHandler.revHandler.sendEmptyMessage(113);
        MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
    }

    @Override
    public void onReceiveUdp(String data, int receiverType) {
        super.onReceiveUdp(data, receiverType);
        LogUtil.d(TAG + "控制器处理UDP的数据是:", data);
        switch (receiverType) {
            case 118:
                mBaseProtocoMethod.readUdpId(data, handler);
                break;
        }
    }

    @Override
    public void onReceive(byte[] message, int receiverType) {
        super.onReceive(message, receiverType);
        switch (receiverType) {
            // Upgrade replies 35, 36 and 37 are forwarded with the raw bytes as obj under the same
            // what, even when message is null; only the logging checks for null.
            case 35:
                if (null != message) {
                    LogUtil.e(TAG, "接受到E灯开始升级的回复" + DataDecodeUtil.Bytes2HexString(message));
                }
                Message msg = new Message();
                msg.obj = message;
                msg.what = 35;
                MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                break;
            case 36:
                if (null != message) {
                    LogUtil.e(TAG, "接受到E灯升级内容的回复" + DataDecodeUtil.Bytes2HexString(message));
                }
                Message msg1 = new Message();
                msg1.obj = message;
                msg1.what = 36;
                MyApplication.getMyApplication().getmHandler().sendMessage(msg1);
                break;
            case 37:
                if (null != message) {
                    LogUtil.e(TAG, "接受到E灯升级完成的回复" + DataDecodeUtil.Bytes2HexString(message));
                }
                Message msg11 = new Message();
                msg11.obj = message;
                msg11.what = 37;
                MyApplication.getMyApplication().getmHandler().sendMessage(msg11);
                break;

            case 166:
                // Reply 166 is forwarded the same way, with no logging.
                Message msgg = new Message();
                msgg.obj = message;
                msgg.what = 166;
                MyApplication.getMyApplication().getmHandler().sendMessage(msgg);
                break;
            case 128:
                // A 128 reply starts a new result set, so every collected list is emptied before
                // any parsing. groupingElbList stays null until the first group is ever built,
                // hence its null check.
                if (!NotGroupList.isEmpty())
                    NotGroupList.clear();
                if (!E5A1AChildlist.isEmpty())
                    E5A1AChildlist.clear();
                if (!R6Childlist.isEmpty())
                    R6Childlist.clear();
                if (!EngineeringLampChildlist.isEmpty())
                    EngineeringLampChildlist.clear();
                if (!turbinelist.isEmpty())
                    turbinelist.clear();
                if (!R5Lamplist.isEmpty())
                    R5Lamplist.clear();
                if (!CoolhadowSturbinelist.isEmpty())
                    CoolhadowSturbinelist.clear();
                if (!ThreeCoolhadowSturbinelist.isEmpty())
                    ThreeCoolhadowSturbinelist.clear();
                if (!A1EggPointslist.isEmpty())
                    A1EggPointslist.clear();
                if (!groupingList.isEmpty()) {
                    groupingList.clear();
                }
                if (groupingElbList != null) {
                    if (!groupingElbList.isEmpty())
                        groupingElbList.clear();
                }
                if (null != message) {
                    LogUtil.e(TAG, "搜索命令回复的是(旧协议):" + DataDecodeUtil.Bytes2HexString(message));
                    // Byte 8 is the old-protocol device count, compared as a signed byte. Values 1
                    // to 127 request the old list with 130 (arg1 1); 0 and values from 0x80 up go
                    // straight to the new-protocol query 129. The length check keeps index 8 in
                    // range.
                    if (message.length > 8 && message[8] > 0) {
                        Message msg_device_List = new Message();
                        msg_device_List.arg1 = 1;
                        msg_device_List.what = 130;
                        myThreadHandler.statrReceiveMessage();
                        myThreadHandler.revHandler.sendMessage(msg_device_List);
                    } else {
                        myThreadHandler.statrReceiveMessage();
                        myThreadHandler.revHandler.sendEmptyMessage(129);
                    }
                } else {
                    // A null reply ends the search: 113 goes to the worker and 121 to the
                    // application handler.
                    LogUtil.e(TAG, "数据是空的");
                    myThreadHandler.revHandler.sendEmptyMessage(113);
                    MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                }
                break;

            case 129:
                // The reply needs at least 28 bytes so that index 27 can be read. A shorter or
                // null reply reports 121, and the chain stops.
                if (null != message && message.length > 27) {
                    LogUtil.e(TAG, "搜索命令回复的是(新协议):" + DataDecodeUtil.Bytes2HexString(message));
                    // Example: bytes 21, 23, 25 and 27 holding 3, 0, 2 and 0 give area1Size 3 and
                    // area3Size 2, and startScanAreaDevice then requests area 1 first.
                    area1Size = message[21] & 0xFF;
                    area2Size = message[23] & 0xFF;
                    area3Size = message[25] & 0xFF;
                    area4Size = message[27] & 0xFF;
                    // No device in any area. Old-protocol results, if any, are grouped and their
                    // group names fetched before delivery, and with none at all 164 is sent. The
                    // return leaves onReceive without falling into the break.
                    if (area1Size == 0 && area2Size == 0 && area3Size == 0 && area4Size == 0) {
                        LogUtil.e(TAG, "搜索新设备分区没有设备就设备搜索完成");
                        if (!NotGroupList.isEmpty()) {
                            startGetGroupingName();
                        } else {
                            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(164);
                        }
                        return;
                    }
                    // Requests only the first nonempty area. Later areas are requested one at a
                    // time, each from the 131 reply of the one before.
                    startScanAreaDevice();
                } else {
                    MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                }
                break;
            case 130:
                if (null != message) {
                    LogUtil.e(TAG, "搜索E灯结果命令回复的是(旧协议):" + DataDecodeUtil.Bytes2HexString(message));
                    // Old-protocol list: byte 9 is the count, followed by 20-byte records.
                    // Relative to 9 + i*20, the record's bytes are +1 to +20.
                    if (message.length > 9 && message[9] > 0) {
                        // Caps the count at the number of whole records present. Example: a
                        // 50-byte reply that claims 3 devices gives min(3, (50-10)/20) = 2. For i
                        // = 1 the last byte read is 9+20+20 = 49, the final index.
                        int count = Math.min(message[9], (message.length - 10) / 20);
                        for (int i = 0; i < count; i++) {
                            ELampBean eLampBean = new ELampBean();
                            // Record offsets relative to 9 + i*20: +1 and +2 are the id bytes,
                            // also joined as hex into the facility id. +14 to +16 hold the version
                            // bytes, +18 online, +19 connect, and +20 the group number, read
                            // unsigned as 0 to 255.
                            eLampBean.setDeviceHighId(message[9 + i * 20 + 1]);
                            eLampBean.setDeviceLowId(message[9 + i * 20 + 2]);
                            eLampBean.setFacilityId(DataDecodeUtil.Bytes2HexString(message[9 + i * 20 + 1]) + DataDecodeUtil.Bytes2HexString(message[9 + i * 20 + 2]));
                            eLampBean.setSW_Version((message[9 + i * 20 + 14] & 0xFF) + "." + (message[9 + i * 20 + 15] & 0xFF));
                            eLampBean.setHW_Version((message[9 + i * 20 + 15] & 0xFF) + "." + (message[9 + i * 20 + 16] & 0xFF));
                            eLampBean.setIsOnLine(DataDecodeUtil.Bytes2HexString(message[9 + i * 20 + 18]));
                            eLampBean.setIsConnect(DataDecodeUtil.Bytes2HexString(message[9 + i * 20 + 19]));
                            eLampBean.setGroupNumber(String.valueOf(message[9 + i * 20 + 20] & 0xFF));
                            LogUtil.e(TAG, "(旧协议)在线情况：" + eLampBean.getIsOnLine());
                            LogUtil.e(TAG, "(旧协议)连接情况：" + eLampBean.getIsConnect());
                            LogUtil.e(TAG, "(旧协议)组号是：" + eLampBean.getGroupNumber());
                            // The model string is the literal prefix plus 11 bytes from record
                            // offsets +3 to +13, each turned into a char by getChar.
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("maxspect-");
                            for (int j = 0; j < 11; j++) {
                                stringBuffer.append(DataDecodeUtil.getChar(message[9 + j + 3 + i * 20]));
                            }

                            eLampBean.setUnitType(stringBuffer.toString());

                            LogUtil.e(TAG, "(旧协议)型号-=-=-=->：" + eLampBean.getUnitType());
                            LogUtil.e(TAG, "(旧协议)软件版本-=-=-=->：" + eLampBean.getSW_Version());
                            LogUtil.e(TAG, "(旧协议)硬件版本-=-=-=->：" + eLampBean.getHW_Version());
                            LogUtil.e(TAG, "(旧协议)在线情况：" + eLampBean.getIsOnLine());
                            LogUtil.e(TAG, "(旧协议)连接情况：" + eLampBean.getIsConnect());
                            LogUtil.e(TAG, "(旧协议)组号是：" + eLampBean.getGroupNumber());

                            // The first model constant the string contains wins, in the order
                            // tested. A model that matches none is skipped by continue and never
                            // filed.
                            String type = "";
                            //机型类型
                            if (stringBuffer.toString().contains(MyApplication.E5)) {
                                type = MyApplication.E5;
                            } else if (stringBuffer.toString().contains(MyApplication.R6)) {
                                type = MyApplication.R6;
                            } else if (stringBuffer.toString().contains(MyApplication.F2)) {
                                type = MyApplication.F2;
                            } else if (stringBuffer.toString().contains(MyApplication.T1)) {
                                type = MyApplication.T1;
                            } else if (stringBuffer.toString().contains(MyApplication.R5)) {
                                type = MyApplication.R5;
                            } else if (stringBuffer.toString().contains(MyApplication.G2)) {
                                type = MyApplication.G2;
                            } else if (stringBuffer.toString().contains(MyApplication.G3)) {
                                type = MyApplication.G3;
                            } else if (stringBuffer.toString().contains(MyApplication.A1)) {
                                type = MyApplication.A1;
                            } else
                                continue;

                            eLampBean.setType(type);
                            // Files the device under its type in NotGroupList, or merges it into
                            // an existing device of that type with the same unitType.
                            grouping(eLampBean, type);
                        }
                    }

                    LogUtil.e(TAG, "搜索（旧协议）不管有没有搜索到设备都要发送新的搜索协议");
                    // Runs whatever the old count was. The old-protocol devices stay in the lists,
                    // and the 129 reply adds new-protocol areas on top of them before anything is
                    // delivered.
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendEmptyMessage(129);
                } else {
                    MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                }
                break;
            case 131:
                if (null != message) {
                    LogUtil.e(TAG, "搜索到E灯信息（新协议）:" + DataDecodeUtil.Bytes2HexString(message));
                    // New-protocol list for one area: byte 21 is the count, followed by 50-byte
                    // records whose bytes are at 21 + i*50 plus 1 to 46.
                    if (message.length > 21 && message[21] > 0) {
                        // Example: a 118-byte reply that claims 4 devices gives min(4,
                        // (118-18)/50) = 2. The name of record 1 ends at 21+24+22+50 = 117, the
                        // last index.
                        int count = Math.min(message[21], (message.length - 18) / 50);
                        for (int i = 0; i < count; i++) {
                            ELampBean eLampBean = new ELampBean();
                            eLampBean.setDeviceHighId(message[21 + i * 50 + 1]);
                            eLampBean.setDeviceLowId(message[21 + i * 50 + 2]);
                            eLampBean.setFacilityId(DataDecodeUtil.Bytes2HexString(message[21 + i * 50 + 1]) + DataDecodeUtil.Bytes2HexString(message[21 + i * 50 + 2]));
                            // In this layout the software version is at +14 and +15 and the
                            // hardware version at +16 and +17. The scenario value comes from +21.
                            eLampBean.setSW_Version((message[21 + i * 50 + 14] & 0xFF) + "." + (message[21 + i * 50 + 15] & 0xFF));
                            eLampBean.setHW_Version((message[21 + i * 50 + 16] & 0xFF) + "." + (message[21 + i * 50 + 17] & 0xFF));
                            eLampBean.setIsOnLine(DataDecodeUtil.Bytes2HexString(message[21 + i * 50 + 18]));
                            eLampBean.setIsConnect(DataDecodeUtil.Bytes2HexString(message[21 + i * 50 + 19]));
                            eLampBean.setGroupNumber(String.valueOf(message[21 + i * 50 + 20] & 0xFF));
                            eLampBean.setScenario(String.valueOf(message[21 + i * 50 + 21] & 0xFF));
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("maxspect-");
                            for (int j = 0; j < 11; j++) {
                                stringBuffer.append(DataDecodeUtil.getChar(message[21 + j + 3 + i * 50]));
                            }
                            eLampBean.setUnitType(stringBuffer.toString());
                            LogUtil.e(TAG, "(新协议)型号-=-=-=->：" + eLampBean.getUnitType());
                            LogUtil.e(TAG, "(新协议)软件版本-=-=-=->：" + eLampBean.getSW_Version());
                            LogUtil.e(TAG, "(新协议)硬件版本-=-=-=->：" + eLampBean.getHW_Version());
                            LogUtil.e(TAG, "(新协议)在线情况：" + eLampBean.getIsOnLine());
                            LogUtil.e(TAG, "(新协议)连接情况：" + eLampBean.getIsConnect());
                            LogUtil.e(TAG, "(新协议)组号是：" + eLampBean.getGroupNumber());

                            // The 25-byte name at offsets +22 to +46 has its 0xFF bytes turned
                            // into zero, so they decode as NUL characters, which are then
                            // stripped. Example: bytes 'A', 'B', 0xFF, 0xFF give the name AB.
                            byte[] b = new byte[25];
                            for (int j = 0; j < 25; j++) {
                                if (message[21 + j + 22 + i * 50] == (byte) 0XFF) {
                                    b[j] = 0X00;
                                } else {
                                    b[j] = message[21 + j + 22 + i * 50];
                                }
                            }

                            String name = "";
                            try {
                                name = new String(b, "UTF-8");
                                byte[] bb = new byte[]{0X00};
                                String str = new String(bb, "UTF-8");
                                name = name.replace(str, "");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                name = "";
                            }
                            eLampBean.setName(name);


                            String type = "";
                            if (stringBuffer.toString().contains(MyApplication.E5)) {
                                type = MyApplication.E5;
                            } else if (stringBuffer.toString().contains(MyApplication.R6)) {
                                type = MyApplication.R6;
                            } else if (stringBuffer.toString().contains(MyApplication.F2)) {
                                type = MyApplication.F2;
                            } else if (stringBuffer.toString().contains(MyApplication.T1)) {
                                type = MyApplication.T1;
                            } else if (stringBuffer.toString().contains(MyApplication.R5)) {
                                type = MyApplication.R5;
                            } else if (stringBuffer.toString().contains(MyApplication.G2)) {
                                type = MyApplication.G2;
                            } else if (stringBuffer.toString().contains(MyApplication.G3)) {
                                type = MyApplication.G3;
                            } else if (stringBuffer.toString().contains(MyApplication.A1)) {
                                type = MyApplication.A1;
                            } else
                                continue;
                            eLampBean.setType(type);
                            grouping(eLampBean, type);
                        }
                    }
                    // Requests the next nonempty area, or sets isSearching when no area is left.
                    // The test below depends on this call having just updated that flag.
                    startScanAreaDevice();
                    // Once the scan has finished, the collected devices move on to group-name
                    // fetching. With an empty NotGroupList, the empty lists are delivered at once
                    // under 165. While another area is still pending, neither branch runs.
                    if (isSearching && !NotGroupList.isEmpty()) {
                        LogUtil.e(TAG, "获取分区设备完成获取分组名-=-=-=-=-=-=");
                        startGetGroupingName();
                    } else if (isSearching) {
                        LogUtil.e(TAG, "没有搜索到设备（新协议）");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("groupingList", (Serializable) groupingList);
                        bundle.putSerializable("NotGroupList", (Serializable) NotGroupList);
                        Message msg_search = new Message();
                        msg_search.setData(bundle);
                        msg_search.what = 165;
                        MyApplication.getMyApplication().getmHandler().sendMessage(msg_search);
                    }
                } else {
                    MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                }
                break;
            case 165:
                // Group-name reply: byte 20 is the group number, byte 21 the name length, and the
                // name starts at byte 22.
                if (null != message && message.length > 21) {
                    LogUtil.e(TAG, "接收到获取分组名的应答:" + DataDecodeUtil.Bytes2HexString(message));
                    int g = message[20] & 0xFF;
                    // Clamps the length to the bytes actually present, and to zero when byte 21 is
                    // negative as a signed byte. Example: a 30-byte reply with byte 21 = 5 gives
                    // min(5, 8) = 5; byte 21 = 0xFF gives max(0, -1) = 0, an empty name.
                    int nameLength = Math.max(0, Math.min((int) (message[21]), message.length - 22));
                    byte[] b = new byte[nameLength];
                    for (int i = 0; i < nameLength; i++) {
                        b[i] = message[22 + i];
                    }

                    try {
                        String str = new String(b, "UTF-8");
                        byte[] bb = new byte[]{0X00};
                        String strName = new String(bb, "UTF-8");
                        strName = str.replace(strName, "");
                        // Only the first group with this number is renamed, and each of its
                        // devices gets the same group name. An empty name falls back to the
                        // new_group string followed by the number; for example, group 3 gets that
                        // string with 3 appended.
                        for (int i = 0; i < groupingList.size(); i++) {
                            GrouDeviceBean fatherBean;
                            fatherBean = groupingList.get(i);
                            if (Integer.parseInt(fatherBean.getGroupingNum()) == g) {
                                if (strName.equals(""))
                                    fatherBean.setGroupingName(CommonUtil.getString(R.string.new_group) + fatherBean.getGroupingNum());
                                else
                                    fatherBean.setGroupingName(strName);

                                List<ELampBean> cList = fatherBean.getGrouList();
                                for (int k = 0; k < cList.size(); k++) {
                                    ELampBean childBean = cList.get(k);
                                    if (strName.equals(""))
                                        childBean.setGroupName(CommonUtil.getString(R.string.new_group) + fatherBean.getGroupingNum());
                                    else
                                        childBean.setGroupName(strName);
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A group number parseInt cannot read ends up here. The queue below is
                        // still advanced, so the chain moves on to the next number.
                        e.printStackTrace();
                    }

                    // Walks backwards so that removals do not shift indexes still to be visited.
                    // The Integer is unboxed for the == test, so numbers above 127 compare by
                    // value.
                    for (int x = getGroupings.size() - 1; x >= 0; x--) {
                        LogUtil.e(TAG, "groupNum-=-=-=-=-=-=" + g);
                        LogUtil.e(TAG, "getGroupings.get(x)-=-=-=-=-=-=" + getGroupings.get(x));
                        if (getGroupings.get(x) == g)
                            getGroupings.remove(x);
                    }
                    // The next request always asks for the head of the queue. Once the queue is
                    // empty, sendMsg delivers the results.
                    if (!getGroupings.isEmpty()) {
                        try {
                            Message msg_ELamp = new Message();
                            msg_ELamp.arg1 = getGroupings.get(0);
                            msg_ELamp.what = 165;
                            myThreadHandler.statrReceiveMessage();
                            myThreadHandler.revHandler.sendMessage(msg_ELamp);
                            LogUtil.e(TAG, "继续获取分组名-=-=-=-=-=-=");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtil.e(TAG, "获取获取分组名完成-=-=-=-=-=-=");
                        sendMsg();
                    }
                } else {
                    // A short or null reply is only logged. From here no further name request is
                    // made and nothing is delivered.
                    LogUtil.e(TAG, "获取分组名应答的数据是空=-=0=-=0=-0");
                }
                break;

            case 121:
                // A busy or timeout reply is passed on as 121. CURRENT_ORDER is masked to 0–255
                // only for the log.
                LogUtil.e(TAG, "应答忙或超时");
                LogUtil.e(TAG, "当前命令码是：" + (MyApplication.CURRENT_ORDER & 0XFF));
                MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                break;

            case 98:
                if (null != message) {
                    LogUtil.e(TAG, "接受到控制盒断开或连接E灯的回复:" + DataDecodeUtil.Bytes2HexString(message));
                }
                // Reply 98 is forwarded raw under the same what, null included.
                Message msgss = new Message();
                msgss.obj = message;
                msgss.what = 98;
                MyApplication.getMyApplication().getmHandler().sendMessage(msgss);
                break;

            case 20:
                if (null != message) {
                    // Group-setting reply: byte 20 is the count, followed by 12-byte records from
                    // byte 21, each an 11-byte model followed by its group number.
                    List<GrouCompareBean> listGroup = new ArrayList<>();
                    LogUtil.e(TAG, "接受到设置设备分组信息的回应数据是：" + DataDecodeUtil.Bytes2HexString(message));
                    if (message.length > 20 && message[20] > 0) {
                        // Example: a 45-byte reply that claims 5 records gives min(5, (45-21)/12)
                        // = 2. The group byte of record 1 is at 32+12 = 44, the last index.
                        int count = Math.min(message[20], (message.length - 21) / 12);
                        for (int i = 0; i < count; i++) {
                            GrouCompareBean grouCompareBean = new GrouCompareBean();
                            // Byte 32 + i*12 is record offset +11, just after the model bytes at
                            // +0 to +10; it is read unsigned.
                            grouCompareBean.setGroupNumber(String.valueOf(message[32 + i * 12] & 0xFF));
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("maxspect-");
                            for (int j = 0; j < 11; j++) {
                                stringBuffer.append(DataDecodeUtil.getChar(message[21 + j + i * 12]));
                            }

                            grouCompareBean.setModel(stringBuffer.toString());
                            listGroup.add(grouCompareBean);
                        }
                        Message msg_get_Elamp_Group = new Message();
                        msg_get_Elamp_Group.what = 20;
                        msg_get_Elamp_Group.obj = listGroup;
                        MyApplication.getMyApplication().getmHandler().sendMessage(msg_get_Elamp_Group);
                    } else {
                        // A zero or negative count is only logged, and nothing reaches the
                        // application handler.
                        LogUtil.e(TAG, "没有设备分组");
                    }
                } else {
                    MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                }
                break;

            case 233:
                // The flash acknowledgements from here to the end of the switch are only logged;
                // none is forwarded.
                LogUtil.e(TAG, "接收到上水泵的闪烁应答(新协议)");
                if (null != message) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(message));
                }
                break;

            case 241:
                LogUtil.e(TAG, "接收到R5灯的闪烁应答(新协议)");
                if (null != message) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(message));
                }
                break;

            case 50:
                LogUtil.e(TAG, "接收到E灯的氛围灯闪烁应答(新协议)");
                if (null != message) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(message));
                }
                break;

            case 51:
                LogUtil.e(TAG, "接收到E灯的氛围灯闪烁应答(旧协议)");
                if (null != message) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(message));
                }
                break;

            case 49:
                LogUtil.e(TAG, "接收到R6灯的闪烁应答(新协议)");
                if (null != message) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(message));
                }
                break;

            case 48:
                LogUtil.e(TAG, "接收到工程灯的闪烁应答(新协议)");
                if (null != message) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(message));
                }
                break;

            case 276:
                LogUtil.e(TAG, "接收到蛋分的闪烁应答");
                if (null != message) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(message));
                }
                break;

            case 16:
                LogUtil.e(TAG, "接收到炫影泵的闪烁应答(新协议)");
                if (null != message) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(message));
                }
                break;

            case 17:
                LogUtil.e(TAG, "接收到三代炫影泵的闪烁应答(新协议)");
                if (null != message) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(message));
                }
                break;
        }
    }

    /**
     * 收集设备的分组号并开始获取分组名
     */
    private void startGetGroupingName() {
        // Feeds the devices of each type entry to MoldGrouping, which fills getGroupings and
        // groupingList. An entry whose sticky matches none of the tested types adds nothing.
        for (int i = 0; i < NotGroupList.size(); i++) {
            NotGrouDeviceBean fatherNotGroupDeb;
            fatherNotGroupDeb = NotGroupList.get(i);
            List<ELampBean> deviceBeen = NotGroupList.get(i).getElbList();
            if (fatherNotGroupDeb.getSticky().equals(MyApplication.E5)) {
                LogUtil.e(TAG, "E5灯---------->>");
                MoldGrouping(deviceBeen, MyApplication.E5);
            } else if (fatherNotGroupDeb.getSticky().equals(MyApplication.R6)) {
                LogUtil.e(TAG, "R6灯---------->>");
                MoldGrouping(deviceBeen, MyApplication.R6);
            } else if (fatherNotGroupDeb.getSticky().equals(MyApplication.F2)) {
                LogUtil.e(TAG, "工程灯---------->>");
                MoldGrouping(deviceBeen, MyApplication.F2);
            } else if (fatherNotGroupDeb.getSticky().equals(MyApplication.T1)) {
                LogUtil.e(TAG, "上水泵---------->>");
                MoldGrouping(deviceBeen, MyApplication.T1);
            } else if (fatherNotGroupDeb.getSticky().equals(MyApplication.R5)) {
                LogUtil.e(TAG, "R5灯---------->>");
                MoldGrouping(deviceBeen, MyApplication.R5);
            } else if (fatherNotGroupDeb.getSticky().equals(MyApplication.G2)) {
                LogUtil.e(TAG, "G2炫影泵---------->>");
                MoldGrouping(deviceBeen, MyApplication.G2);
            } else if (fatherNotGroupDeb.getSticky().equals(MyApplication.G3)) {
                LogUtil.e(TAG, "G3三代炫影泵---------->>");
                MoldGrouping(deviceBeen, MyApplication.G3);
            } else if (fatherNotGroupDeb.getSticky().equals(MyApplication.A1)) {
                LogUtil.e(TAG, "A1蛋分机---------->>");
                MoldGrouping(deviceBeen, MyApplication.A1);
            }
        }

        // Starts the name chain with the first queued number, and each 165 reply asks for the next
        // one. With no grouped device at all, the results are delivered right away.
        if (getGroupings.size() > 0) {
            LogUtil.e(TAG, "有" + getGroupings.size() + "个分组-===-=-=-=-=");
            Message msg_get_Group_Elamp = new Message();
            msg_get_Group_Elamp.arg1 = getGroupings.get(0);
            msg_get_Group_Elamp.what = 165;
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(msg_get_Group_Elamp);
        } else {
            LogUtil.e(TAG, "搜索到的设备没有分组");
            sendMsg();
        }
    }

    /**
     * Builds groupingList from the devices of one type. Only devices whose group number is above
     * zero take part, and each number is queued once in getGroupings. A device joins the group
     * with its number unless a member with the same unitType is already there. New members are
     * ELampBean copies filled by TransformNotGrouToGrou. A group keeps the sticky of the device
     * that created it, so devices of other types with the same number join it too.
     */
    private void MoldGrouping(List<ELampBean> deviceBeen, String sticky) {
        for (int i = 0; i < deviceBeen.size(); i++) {
            ELampBean deviceBen = deviceBeen.get(i);
            // Group numbers come from String.valueOf of an unsigned byte, so parseInt sees 0 to
            // 255, and 0 is skipped.
            if (Integer.parseInt(deviceBen.getGroupNumber()) > 0) {
                if (!getGroupings.contains(Integer.parseInt(deviceBen.getGroupNumber()))) {
                    getGroupings.add(Integer.parseInt(deviceBen.getGroupNumber()));
                }
                boolean isExitGroup = false;
                if (!groupingList.isEmpty()) {
                    for (int p = 0; p < groupingList.size(); p++) {
                        GrouDeviceBean fatherGroupDeb = groupingList.get(p);
                        if (fatherGroupDeb.getGroupingNum().equals(deviceBen.getGroupNumber())) {
                            isExitGroup = true;
                            List<ELampBean> elbList = fatherGroupDeb.getGrouList();
                            if (elbList != null) {
                                boolean isSameDevice = false;
                                for (int k = 0; k < elbList.size(); k++) {
                                    ELampBean childGroupDeb = elbList.get(k);
                                    if (childGroupDeb.getUnitType().equals(deviceBen.getUnitType())) {
                                        isSameDevice = true;
                                    }
                                }
                                if (!isSameDevice) {
                                    ELampBean childGroupDeb = new ELampBean();
                                    mDBManager.TransformNotGrouToGrou(fatherGroupDeb, deviceBen, childGroupDeb);
                                    elbList.add(childGroupDeb);
                                    fatherGroupDeb.setGroupingNum(deviceBen.getGroupNumber());
                                    fatherGroupDeb.setElbList(elbList);
                                    // Stops scanning groups once the device has been added.
                                    break;
                                }
                            }
                        }

                    }
                    // No group has this number yet, so a new group is created with this device as
                    // its first member. The else below does the same when groupingList is still
                    // empty.
                    if (!isExitGroup) {
                        groupingDebs = new GrouDeviceBean();
                        groupingDebs.setGroupingNum(deviceBen.getGroupNumber());
                        groupingDebs.setMac(icv6.getMac());
                        groupingDebs.setSticky(sticky);
                        ELampBean childGroupDeb = new ELampBean();
                        mDBManager.TransformNotGrouToGrou(groupingDebs, deviceBen, childGroupDeb);
                        groupingElbList = new ArrayList<>();
                        groupingElbList.add(childGroupDeb);
                        groupingDebs.setElbList(groupingElbList);
                        groupingList.add(groupingDebs);
                    }
                } else {
                    groupingDebs = new GrouDeviceBean();
                    groupingDebs.setGroupingNum(deviceBen.getGroupNumber());
                    groupingDebs.setMac(icv6.getMac());
                    groupingDebs.setSticky(sticky);
                    ELampBean childGroupDeb = new ELampBean();
                    mDBManager.TransformNotGrouToGrou(groupingDebs, deviceBen, childGroupDeb);
                    groupingElbList = new ArrayList<>();
                    groupingElbList.add(childGroupDeb);
                    groupingDebs.setElbList(groupingElbList);
                    groupingList.add(groupingDebs);
                }
            }
        }
    }

    /**
     * Sends both lists, cast to Serializable, in a Bundle to the application handler under what
     * 165. This is the single delivery point for a search that found grouped or ungrouped devices.
     */
    private void sendMsg() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupingList", (Serializable) groupingList);
        bundle.putSerializable("NotGroupList", (Serializable) NotGroupList);
        Message msg1 = new Message();
        msg1.setData(bundle);
        msg1.what = 165;
        MyApplication.getMyApplication().getmHandler().sendMessage(msg1);
    }

    /**
     * Files one parsed device under its type in NotGroupList. If an entry of that type exists, a
     * device already in it with the same unitType is updated in place from the new bean; for E5
     * this happens only when the stored software version parses to 1.6 or more. If nothing
     * matches, the device is appended. If no entry of the type exists, a new entry is made around
     * the per-type list field.
     */
    private void grouping(ELampBean eLampBean, String type) {
        if (!NotGroupList.isEmpty()) {
            boolean isExit = false;
            for (int i = 0; i < NotGroupList.size(); i++) {
                if (NotGroupList.get(i).getSticky().equals(type)) {
                    isExit = true;
                    break;
                }
            }
            if (isExit) {
                for (int i = 0; i < NotGroupList.size(); i++) {
                    NotGrouDeviceBean fatherNotGroup = NotGroupList.get(i);
                    if (fatherNotGroup.getSticky().equals(type)) {
                        List<ELampBean> elbList = fatherNotGroup.getElbList();
                        boolean isSameDevice = false;
                        for (int k = 0; k < elbList.size(); k++) {
                            // Example: a stored E5 SW_Version of "2.0" parses to 2.0 and can
                            // merge. "1.5" cannot, so the new bean is appended beside the stored
                            // one. A non-E5 device needs only an equal unitType.
                            ELampBean childNotGroupDeb = elbList.get(k);
                            //E5灯版本号>=1.6时根据unitType判断
                            if (childNotGroupDeb.getType().equals(MyApplication.E5)
                                    && Float.parseFloat(childNotGroupDeb.getSW_Version()) >= 1.6f
                                    && childNotGroupDeb.getUnitType().equals(eLampBean.getUnitType())) {
                                isSameDevice = true;
                                childNotGroupDeb.setMac(icv6.getMac());
                                childNotGroupDeb.setUnitType(eLampBean.getUnitType());
                                childNotGroupDeb.setGroupName(eLampBean.getGroupName());
                                childNotGroupDeb.setName(eLampBean.getName());
                                childNotGroupDeb.setDeviceHighId(eLampBean.getDeviceHighId());
                                childNotGroupDeb.setDeviceLowId(eLampBean.getDeviceLowId());
                                childNotGroupDeb.setFacilityId(eLampBean.getFacilityId());
                                childNotGroupDeb.setHW_Version(eLampBean.getHW_Version());
                                childNotGroupDeb.setSW_Version(eLampBean.getSW_Version());
                                childNotGroupDeb.setGroupNumber(eLampBean.getGroupNumber());
                                childNotGroupDeb.setIsConnect(eLampBean.getIsConnect());
                                childNotGroupDeb.setIsSelect(eLampBean.getIsSelect());
                                childNotGroupDeb.setIsOnLine(eLampBean.getIsOnLine());
                                childNotGroupDeb.setScenario(eLampBean.getScenario());
                                break;
                            } else {
                                //不是E5灯根据unitType判断
                                if (!childNotGroupDeb.getType().equals(MyApplication.E5)
                                        && childNotGroupDeb.getUnitType().equals(eLampBean.getUnitType())) {
                                    isSameDevice = true;
                                    childNotGroupDeb.setMac(icv6.getMac());
                                    childNotGroupDeb.setUnitType(eLampBean.getUnitType());
                                    childNotGroupDeb.setGroupName(eLampBean.getGroupName());
                                    childNotGroupDeb.setName(eLampBean.getName());
                                    childNotGroupDeb.setDeviceHighId(eLampBean.getDeviceHighId());
                                    childNotGroupDeb.setDeviceLowId(eLampBean.getDeviceLowId());
                                    childNotGroupDeb.setFacilityId(eLampBean.getFacilityId());
                                    childNotGroupDeb.setHW_Version(eLampBean.getHW_Version());
                                    childNotGroupDeb.setSW_Version(eLampBean.getSW_Version());
                                    childNotGroupDeb.setGroupNumber(eLampBean.getGroupNumber());
                                    childNotGroupDeb.setIsConnect(eLampBean.getIsConnect());
                                    childNotGroupDeb.setIsSelect(eLampBean.getIsSelect());
                                    childNotGroupDeb.setIsOnLine(eLampBean.getIsOnLine());
                                    childNotGroupDeb.setScenario(eLampBean.getScenario());
                                    break;
                                }
                            }

                        }
                        // No merge happened, so the new bean takes the controller MAC and the
                        // entry's field value and is added to the entry's own list.
                        if (!isSameDevice) {
                            fatherNotGroup.setMac(icv6.getMac());
                            eLampBean.setMac(icv6.getMac());
                            eLampBean.setField(fatherNotGroup.getField());
                            elbList.add(eLampBean);
                            fatherNotGroup.setElbList(elbList);
                        }
                    }
                }
            } else {
                // First device of this type: the new entry wraps the matching per-type list field,
                // so later devices of the type reach that same list through the entry.
                notGroupingDebs = new NotGrouDeviceBean();
                notGroupingDebs.setMac(icv6.getMac());
                notGroupingDebs.setSticky(type);
                eLampBean.setMac(icv6.getMac());
                eLampBean.setField(notGroupingDebs.getField());
                if (type.equals(MyApplication.E5)) {
                    E5A1AChildlist.add(eLampBean);
                    notGroupingDebs.setElbList(E5A1AChildlist);
                    NotGroupList.add(notGroupingDebs);
                } else if (type.equals(MyApplication.R6)) {
                    R6Childlist.add(eLampBean);
                    notGroupingDebs.setElbList(R6Childlist);
                    NotGroupList.add(notGroupingDebs);
                } else if (type.equals(MyApplication.F2)) {
                    EngineeringLampChildlist.add(eLampBean);
                    notGroupingDebs.setElbList(EngineeringLampChildlist);
                    NotGroupList.add(notGroupingDebs);
                } else if (type.equals(MyApplication.T1)) {
                    turbinelist.add(eLampBean);
                    notGroupingDebs.setElbList(turbinelist);
                    NotGroupList.add(notGroupingDebs);
                } else if (type.equals(MyApplication.R5)) {
                    R5Lamplist.add(eLampBean);
                    notGroupingDebs.setElbList(R5Lamplist);
                    NotGroupList.add(notGroupingDebs);
                } else if (type.equals(MyApplication.G2)) {
                    CoolhadowSturbinelist.add(eLampBean);
                    notGroupingDebs.setElbList(CoolhadowSturbinelist);
                    NotGroupList.add(notGroupingDebs);
                } else if (type.equals(MyApplication.G3)) {
                    ThreeCoolhadowSturbinelist.add(eLampBean);
                    notGroupingDebs.setElbList(ThreeCoolhadowSturbinelist);
                    NotGroupList.add(notGroupingDebs);
                } else if (type.equals(MyApplication.A1)) {
                    A1EggPointslist.add(eLampBean);
                    notGroupingDebs.setElbList(A1EggPointslist);
                    NotGroupList.add(notGroupingDebs);
                }
            }
        } else {
            // An empty NotGroupList takes the same path as a type with no entry yet.
            notGroupingDebs = new NotGrouDeviceBean();
            notGroupingDebs.setMac(icv6.getMac());
            notGroupingDebs.setSticky(type);
            eLampBean.setMac(icv6.getMac());
            eLampBean.setField(notGroupingDebs.getField());
            if (type.equals(MyApplication.E5)) {
                E5A1AChildlist.add(eLampBean);
                notGroupingDebs.setElbList(E5A1AChildlist);
                NotGroupList.add(notGroupingDebs);
            } else if (type.equals(MyApplication.R6)) {
                R6Childlist.add(eLampBean);
                notGroupingDebs.setElbList(R6Childlist);
                NotGroupList.add(notGroupingDebs);
            } else if (type.equals(MyApplication.F2)) {
                EngineeringLampChildlist.add(eLampBean);
                notGroupingDebs.setElbList(EngineeringLampChildlist);
                NotGroupList.add(notGroupingDebs);
            } else if (type.equals(MyApplication.T1)) {
                turbinelist.add(eLampBean);
                notGroupingDebs.setElbList(turbinelist);
                NotGroupList.add(notGroupingDebs);
            } else if (type.equals(MyApplication.R5)) {
                R5Lamplist.add(eLampBean);
                notGroupingDebs.setElbList(R5Lamplist);
                NotGroupList.add(notGroupingDebs);
            } else if (type.equals(MyApplication.G2)) {
                CoolhadowSturbinelist.add(eLampBean);
                notGroupingDebs.setElbList(CoolhadowSturbinelist);
                NotGroupList.add(notGroupingDebs);
            } else if (type.equals(MyApplication.G3)) {
                ThreeCoolhadowSturbinelist.add(eLampBean);
                notGroupingDebs.setElbList(ThreeCoolhadowSturbinelist);
                NotGroupList.add(notGroupingDebs);
            } else if (type.equals(MyApplication.A1)) {
                A1EggPointslist.add(eLampBean);
                notGroupingDebs.setElbList(A1EggPointslist);
                NotGroupList.add(notGroupingDebs);
            }
        }
    }

    /**
     * Requests one area per call, in the order 1 to 4, using what 131 with the area number in
     * arg1, and zeroes that count so the next call moves on. Example: counts 3, 0, 2, 0 lead to
     * requests for area 1 and then area 3; the third call finds every count zero and sets
     * isSearching. isSearching stays false while a request is pending.
     */
    private void startScanAreaDevice() {
        if (area1Size > 0) {
            LogUtil.e(TAG, "获取第一分区设备-=-=-=");
            isSearching = false;
            Message msg_device_List = new Message();
            msg_device_List.arg1 = 1;
            msg_device_List.what = 131;
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(msg_device_List);
            area1Size = 0;
        } else if (area2Size > 0) {
            LogUtil.e(TAG, "获取第二分区设备-=-=-=");
            isSearching = false;
            Message msg_device_List = new Message();
            msg_device_List.arg1 = 2;
            msg_device_List.what = 131;
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(msg_device_List);
            area2Size = 0;
        } else if (area3Size > 0) {
            LogUtil.e(TAG, "获取第三分区设备-=-=-=-=");
            isSearching = false;
            Message msg_device_List = new Message();
            msg_device_List.arg1 = 3;
            msg_device_List.what = 131;
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(msg_device_List);
            area3Size = 0;
        } else if (area4Size > 0) {
            LogUtil.e(TAG, "获取第四分区设备-=-=-=-=-=-=");
            isSearching = false;
            Message msg_device_List = new Message();
            msg_device_List.arg1 = 4;
            msg_device_List.what = 131;
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(msg_device_List);
            area4Size = 0;
        } else {
            isSearching = true;
            area1Size = 0;
            area2Size = 0;
            area3Size = 0;
            area4Size = 0;
        }
    }
}
