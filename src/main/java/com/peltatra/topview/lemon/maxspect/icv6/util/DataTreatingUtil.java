package com.peltatra.topview.lemon.maxspect.icv6.util;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FacilitySimpleMode;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.SetNameBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity.entity.FeedJsInterface;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GyrePreinstall;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;

public class DataTreatingUtil {

    private static final String TAG = "DataTreatingUtil";
    private static DataTreatingUtil dataTreatingUtil;
    /**
     * Newer frames start with these 3 bytes and carry a 2-byte length at 3-4. Frames using
     * headData1 start with 4 bytes and carry a 1-byte length at 4.
     */
    private static final byte[] headData = new byte[]{(byte) 0xDD, (byte) 0xEE, (byte) 0xFF};
    private static final byte[] headData1 = new byte[]{(byte) 0xFF, (byte) 0xEE, (byte) 0xDD, (byte) 0xCC};

    private void setHeadData(byte[] data) {
        for (int i = 0; i < headData.length; i++) {
            data[i] = headData[i];
        }
    }

    private void setHeadData1(byte[] data) {
        for (int i = 0; i < headData1.length; i++) {
            data[i] = headData1[i];
        }
    }

    /**
     * Checksum for the 3-byte-header frames. It adds every byte from index 3 (so the two length
     * bytes count) up to the one before last into the last byte, wrapping at 8 bits. It adds onto
     * whatever the last byte already holds, so that byte must be zero on entry, as it is in a
     * fresh array.
     */
    private void verify(byte[] data) {
        for (int i = 3; i < data.length - 1; i++) {
            data[data.length - 1] += data[i];
        }
    }

    /**
     * Checksum for the 4-byte-header frames. It starts at index 5, skipping the header and the
     * one-byte length at 4. For updateSystemFinish the bytes 01 04 03 give a last byte of 0x08. It
     * has the same zero-last-byte precondition as verify.
     */
    private void verifyOld(byte[] data) {
        for (int i = 5; i < data.length - 1; i++) {
            data[data.length - 1] += data[i];
        }
    }

    /**
     * Created lazily once. Synchronized so that concurrent first calls share one object. The class
     * holds no per-instance fields.
     */
    public static synchronized DataTreatingUtil getInstance() {
        if (dataTreatingUtil == null)
            dataTreatingUtil = new DataTreatingUtil();
        return dataTreatingUtil;
    }

    /*
     * @param postion T1 时：0 为设置最大速度，其它为设置时间
     * @param feedData
     * @return
     */
    public byte[] setAllFeedTime(int postion, FeedJsInterface feedData) {
        int time;
        byte[] data;
        LogUtil.e(TAG, "feedData.getType()=======" + feedData.getType());
        if (feedData.getType().equals("A1")) {
            time = 23;
        } else {
            time = 22;
        }
        data = new byte[time];
        setHeadData(data);
        // The big-endian length counts everything after its own two bytes, checksum included, so
        // it is the total minus 5. That gives 18 for A1's 23 bytes and 17 otherwise. Every
        // 3-byte-header builder follows this rule, e.g. 0x10 for 21 bytes and 0x29 for 46.
        time = data.length - 5;
        data[3] = (byte) (time >> 8);
        data[4] = (byte) (time & 0xFF);
        data[5] = (byte) 0xFF;
        //FeedData 型号
        String str = feedData.getUnitType().split("-")[1];
        for (int i = 0; i < 11; i++) {
            data[i + 6] = (byte) str.charAt(i);
        }
        //时间
        if (feedData.getType().equals("A1")) {
            data[17] = 0x01;    //group
            data[18] = 0x0c;    //machinetype
            data[19] = 0x06;    //command
            // Int values are cut to one byte, so 300 is sent as 44.
            data[20] = (byte) feedData.getCountTime();
            data[21] = (byte) feedData.getFeedMaxSpeed();
        } else if (feedData.getType().equals("T1")) {
            data[17] = 0x01;    //group
            data[18] = 0x0c;    //machinetype
            // For T1, postion 0 sends command 0x09 with the max speed, and any other value sends
            // 0x08 with the count time. Other types ignore postion.
            if(postion==0){
                data[19] = 0x09;    //command
                data[20] = (byte) feedData.getFeedMaxSpeed();
            }else{
                data[19] = 0x08;    //command
                data[20] = (byte) feedData.getCountTime();
            }
        } else if (feedData.getType().equals("G2")) {
            data[17] = 0x01;    //group
            data[18] = 0x10;    //machinetype
            data[19] = 0x07;    //command
            data[20] = (byte) feedData.getCountTime();
        } else if (feedData.getType().equals("G3")) {
            data[17] = 0x01;    //group
            data[18] = 0x11;    //machinetype
            data[19] = 0x07;    //command
            data[20] = (byte) feedData.getCountTime();
        }
        // This runs last so the sum covers every field written above.
        for (int i = 3; i < data.length - 1; i++) {
            data[data.length - 1] += data[i];
        }
        return data;
    }

    /**
     * This writes into and returns the array held by mode, not a new one, so bytes it does not set
     * keep their earlier content. The array needs room up to index 19 plus a checksum byte after
     * it.
     */
    public byte[] setFacilitySimpleAllData(FacilitySimpleMode mode) {
        byte[] data = mode.getData();
        String type = mode.getType();
        data[16] = (byte) mode.getGroupNum();
        String name = "";
        data[17] = 0x01;
        if (type.equals(MyApplication.R6)) {
            data[18] = 0x0e;
            data[19] = 0x13;
            name = "R6";
        } else if (type.equals(MyApplication.R5)) {
            data[18] = 0x0f;
            data[19] = 0x13;
            name = "R5";
        } else if (type.equals(MyApplication.E5)) {
            data[18] = 0x0b;
            data[19] = 0x13;
            name = "E5A1A";
        } else if (type.equals(MyApplication.F2)) {
            data[18] = 0x0d;
            data[19] = 0x13;
            name = "F2";
        } else if (type.equals(MyApplication.T1)) {
            data[18] = 0x0c;
            data[19] = 0x0f;
            name = "T1";
        } else if (type.equals(MyApplication.G2)) {
            data[18] = 0x10;
            data[19] = 0x0f;
            name = "G2";
        } else if (type.equals(MyApplication.G3)) {
            data[18] = 0x11;
            data[19] = 0x0f;
            name = "G3";
        } else if (type.equals(MyApplication.A1)) {
            data[18] = 0x0c;
            data[19] = 0x0b;
            name = "A1";
        }
        // An unmatched type leaves name empty, so bytes 6-7 and 18-19 keep what the array already
        // held.
        for (int i = 0; i < name.length(); i++) {
            data[i + 6] = (byte) name.charAt(i);
        }
        // Bytes 6-16 form an 11-byte name field. Two-letter names fill 6-7 and bytes 8-10 become
        // 0xFF, while "E5A1A" fills 6-10 itself. "GROUP" follows at 11-15, and the group number
        // written at 16 is not overwritten.
        if (!type.equals(MyApplication.E5)) {
            for (int i = 0; i < 3; i++) {
                data[i + 8] = (byte) 0xff;
            }
        }
        //设置组名
        String str = "GROUP";
        for (int i = 0; i < 5; i++) {
            data[i + 11] = (byte) str.charAt(i);
        }
        //校验和
        byte sum = (byte) 0;
        for (int i = 3; i < data.length - 1; i++) {
            sum += data[i];
        }
        data[data.length - 1] = sum;
        return data;
    }

    //获取系统版本 方案一
    public byte[] getSystemVersionOld() {
        byte[] data = new byte[9];
        setHeadData1(data);
        // In the 4-byte-header frames the length byte at 4 is the total minus 6, since header,
        // length byte and checksum are not counted. That gives 3 for these 9 bytes and 7 for the
        // 13-byte file-length packet.
        data[4] = 0x03;
        data[5] = 0x01;
        data[6] = 7;
        data[7] = 0;
        verifyOld(data);
        return data;
    }

    //获取系统版本 方案二
    public byte[] getICV6SystemVersion() {
        byte[] data = new byte[21];
        setHeadData(data);
        data[3] = (byte) 0x00;
        data[4] = (byte) 0x10;
        data[5] = (byte) 0xff;
        for (int i = 0; i < 5; i++) {
            data[i + 6] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            data[i + 11] = (byte) 0xff;
        }
        data[17] = (byte) 0x01;
        data[18] = (byte) 0x04;
        data[19] = (byte) 0x01;
        verify(data);

        return data;
    }

    //设备版本获取指令
    public byte[] getSystemVersion(String sysVersion) {
        byte[] data = new byte[21];
        setHeadData(data);
        data[3] = (byte) 0x00;//长度
        data[4] = (byte) 0x10;//长度
        data[5] = (byte) 0xff;
        //cpu版本号
        if (sysVersion.contains("I6A1A")) {
            for (int i = 0; i < 5; i++) {
                data[i + 6] = (byte) "I6A1A".charAt(i);
            }
            for (int i = 0; i < 6; i++) {
                data[i + 11] = (byte) 0xff;
            }
        } else {
            // A version string not containing "I6A1A" must have at least 11 characters.
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) sysVersion.charAt(i);
            }
        }
        data[17] = (byte) 0x01;
        data[18] = (byte) 0x04;
        data[19] = (byte) 0x01;
        verify(data);
        return data;
    }

    //设置硬件设备名 方案二
    public byte[] setE5ICV6Name(SetNameBean mode) {
        byte[] data = new byte[46];
        setHeadData(data);
        data[3] = (byte) 0x00;//长度
        data[4] = (byte) 0x29;//长度
        data[5] = (byte) 0xff;
        //cpu版本号
        if (mode.getType().contains("I6A1A")) {
            for (int i = 0; i < 5; i++) {
                data[i + 6] = (byte) "I6A1A".charAt(i);
            }
            for (int i = 0; i < 6; i++) {
                data[i + 11] = (byte) 0xff;
            }
        } else {
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) mode.getType().charAt(i);
            }
        }
        data[17] = (byte) 0x01;
        data[18] = (byte) 0x04;
        data[19] = (byte) 0x02;
        // The name area is indexes 20-44 (25 bytes), ahead of the checksum at 45.
        byte[] name = mode.getName();
        if (name.length > 0) {
            for (int i = 0; i < name.length; i++) {
                data[i + 20] = name[i];
            }
        } else {
            for (int i = 0; i < 24; i++) {
                data[i + 20] = 0;
            }
        }
        // Zeroes every byte of the name area past the name's length, so a short name is followed
        // by zeros.
        for (int i = 24; i >= 0; i--) {
            if (i >= name.length)
                data[i + 20] = 0;
        }
        verify(data);
        return data;
    }

    //更新设备系统文件方案一
    public byte[] updateSystemFileLength(byte[] FileData) {
        byte[] data = new byte[13];
        byte[] length = DataDecodeUtil.int2byte(FileData.length);
        setHeadData1(data);
        data[4] = 0x07;
        data[5] = 0x01;
        data[6] = 0x04;
        data[7] = 0x01;
        data[8] = length[0];
        data[9] = length[1];
        data[10] = length[2];
        data[11] = length[3];
        verifyOld(data);
        return data;
    }

    public byte[] updateSystemFileDetail(int length, byte[] FileData) {
        byte[] data = new byte[12 + FileData.length];
        setHeadData1(data);
        // Bytes 4 and 10 are single bytes, so the chunk must be at most 249 bytes for 6 + n to
        // fit.
        data[4] = (byte) (0x06 + FileData.length);
        data[5] = 0x01;
        data[6] = 0x04;
        data[7] = 0x02;
        // The packet index goes low byte first.
        data[8] = (byte) (length & 0xff);
        data[9] = (byte) (length >> 8);
        data[10] = (byte) FileData.length;
        for (int i = 0; i < FileData.length; i++)
            data[i + 11] = FileData[i];
        verifyOld(data);
        return data;
    }

    public byte[] updateSystemFinish() {
        byte[] data = new byte[9];
        setHeadData1(data);
        data[4] = (byte) 3;
        data[5] = 0x01;
        data[6] = 0x04;
        data[7] = 0x03;
        verifyOld(data);
        return data;
    }

    //更新MCU系统文件头方案二
    public byte[] updateSystemFileLength7(byte[] FileData, Float version, String type, String sysVersion) {
        byte[] data = new byte[33];
        byte[] length = DataDecodeUtil.intToBytes2(FileData.length);
        setHeadData(data);
        data[3] = (byte) 0x00;//长度
        data[4] = (byte) 0x1c;//长度
        data[5] = (byte) 0xff; //命令字
        //设置cpu版本
        if (type.equals("I6A1A")) {
            for (int i = 0; i < 5; i++) {
                data[i + 6] = (byte) type.charAt(i);
            }
            for (int i = 0; i < 6; i++) {
                data[i + 11] = (byte) 0xFF;
            }
        } else {
            // The type must be at most 11 characters to stay within 6-16. A shorter type leaves
            // the rest zero, not 0xFF.
            for (int i = 0; i < type.length(); i++) {
                data[i + 6] = (byte) type.charAt(i);
            }
        }
        data[17] = (byte) 0x01;//group
        data[18] = (byte) 0x03;//machinetype
        data[19] = (byte) 0x01;    //command
        // sysVersion needs at least 5 characters.
        for (int i = 0; i < 5; i++) {
            data[i + 20] = (byte) sysVersion.charAt(i);
        }
        byte[] v = null;
        try {
            // A version like 1.2 becomes "1.2", bytes 0x31 0x2E 0x32. Only the first three bytes
            // are sent, so 10.5 goes out as "10." and the text must have at least three
            // characters. UTF-8 is a required charset, so the catch is not reached.
            v = String.valueOf(version).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        data[25] = v[0];
        data[26] = v[1];
        data[27] = v[2];
        data[28] = length[0];
        data[29] = length[1];
        data[30] = length[2];
        data[31] = length[3];

        //校验和
        for (int i = 3; i < data.length - 1; i++) {
            data[data.length - 1] += data[i];
        }
        return data;
    }

    public byte[] updateSystemFileDetail7(byte[] FileData, Float version, int i, String type, String sysVersion) {
        byte[] packCount = DataDecodeUtil.intToBytes2(i);
        byte[] data = new byte[37 + FileData.length];
        byte[] length = DataDecodeUtil.intToBytes2(FileData.length);
        setHeadData(data);
        // The length is payload plus 32, i.e. the total of 37 + n minus 5, big-endian over two
        // bytes.
        data[3] = (byte) (((FileData.length + 32) >> 8) & 0xff);
        data[4] = (byte) ((FileData.length + 32) & 0xff);
        data[5] = (byte) 0xff;
        //设置cpu版本
        if (type.equals("I6A1A")) {
            for (int j = 0; j < 5; j++) {
                data[j + 6] = (byte) type.charAt(j);
            }
            for (int j = 0; j < 6; j++) {
                data[j + 11] = (byte) 0xFF;
            }
        } else {
            for (int j = 0; j < type.length(); j++) {
                data[j + 6] = (byte) type.charAt(j);
            }
        }
        data[17] = (byte) 0x01;//group
        data[18] = (byte) 0x03;//machinetype
        data[19] = (byte) 0x02;    //command
        //设置MCU 软件版本
        for (int j = 0; j < 5; j++) {
            data[j + 20] = (byte) sysVersion.charAt(j);
        }
        byte[] v = null;
        try {
            v = String.valueOf(version).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        data[25] = v[0];
        data[26] = v[1];
        data[27] = v[2];

        data[28] = packCount[0];
        data[29] = packCount[1];
        data[30] = packCount[2];
        data[31] = packCount[3];

        //包大小
        data[32] = length[0];
        data[33] = length[1];
        data[34] = length[2];
        data[35] = length[3];

        //包内容
        for (int j = 0; j < FileData.length; j++)
            data[36 + j] = FileData[j];
        //校验和
        for (int j = 3; j < 36 + FileData.length; j++)
            data[36 + FileData.length] += data[j];
        return data;
    }

    public byte[] updateSystemFinish7(Float version, long fileLength, String type, String sysVersion) {
        byte[] data = new byte[33];
        // File lengths beyond int range wrap in this cast.
        byte[] length = DataDecodeUtil.intToBytes2((int) fileLength);
        setHeadData(data);
        data[3] = (byte) 0x00;//长度
        data[4] = (byte) 0x1c;//长度
        data[5] = (byte) 0xff; //命令字
        //设置cpu版本
        if (type.equals("I6A1A")) {
            for (int i = 0; i < 5; i++) {
                data[i + 6] = (byte) type.charAt(i);
            }
            for (int i = 0; i < 6; i++) {
                data[i + 11] = (byte) 0xFF;
            }
        } else {
            for (int i = 0; i < type.length(); i++) {
                data[i + 6] = (byte) type.charAt(i);
            }
        }
        data[17] = (byte) 0x01;//group
        data[18] = (byte) 0x03;//machinetype
        data[19] = (byte) 0x04;    //command
        //设置MCU 软件版本
        for (int i = 0; i < 5; i++) {
            data[i + 20] = (byte) sysVersion.charAt(i);
        }
        byte[] v = null;
        try {
            v = String.valueOf(version).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        data[25] = v[0];
        data[26] = v[1];
        data[27] = v[2];
        data[28] = length[0];
        data[29] = length[1];
        data[30] = length[2];
        data[31] = length[3];

        for (int i = 3; i < data.length - 1; i++) {
            data[data.length - 1] += data[i];
        }
        return data;
    }

    public byte[] updateSystemeRstart7(String type, String sysVersion) {
        byte[] data = new byte[21];
        setHeadData(data);
        data[3] = (byte) 0x00;//长度
        data[4] = (byte) 0x10;//长度
        data[5] = (byte) 0xff;//命令字

        //设置cpu版本
        if (type.equals("I6A1A")) {
            for (int i = 0; i < 5; i++) {
                data[i + 6] = (byte) type.charAt(i);
            }
            for (int i = 0; i < 6; i++) {
                data[i + 11] = (byte) 0xFF;
            }
        } else {
            for (int i = 0; i < type.length(); i++) {
                data[i + 6] = (byte) type.charAt(i);
            }
        }
        data[17] = (byte) 0x01;//group
        data[18] = (byte) 0x03;//machinetype
        data[19] = (byte) 0x05;    //command

        for (int i = 3; i < data.length - 1; i++) {
            data[data.length - 1] += data[i];
        }
        return data;
    }

    //搜索设备 方案一
    public byte[] beginToSearch0() {
        byte[] data = new byte[9];
        setHeadData1(data);       //包头
        data[4] = (byte) 3;
        data[5] = (byte) 0x01;
        data[6] = (byte) 0x02;
        data[7] = (byte) 0x21;
        verifyOld(data);
        return data;
    }

    //搜索设备 方案二
    public byte[] beginToSearch() {
        byte[] data = new byte[21];
        setHeadData(data);       //包头
        data[3] = (byte) 0x00; //长度
        data[4] = 0x10;       //数据包长度
        data[5] = (byte) 0xff;//协议版本号
        //cpu版本号
        for (int i = 0; i < 5; i++) {
            data[i + 6] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            data[i + 11] = (byte) 0xff;
        }
        data[17] = 0x01;
        data[18] = 0x02;
        data[19] = 0x21;
        verify(data);
        return data;
    }

    public byte[] getSerchResult0(int result) {
        byte[] data = new byte[10];
        setHeadData1(data);       //包头
        data[4] = (byte) 0x04;
        data[5] = (byte) 0x01;
        data[6] = (byte) 0x02;
        data[7] = (byte) 0x22;
        data[8] = (byte) result;
        verifyOld(data);
        return data;
    }

    public byte[] getSerchResult(int result) {
        byte[] data = new byte[22];
        setHeadData(data);       //包头
        data[3] = (byte) 0x00; //长度
        data[4] = (byte) 0x11;       //数据包长度
        data[5] = (byte) 0xff;//协议版本号
        //cpu版本号
        for (int i = 0; i < 5; i++) {
            data[i + 6] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            data[i + 11] = (byte) 0xff;
        }
        data[17] = (byte) 0x01;
        data[18] = (byte) 0x02;
        data[19] = (byte) 0x22;
        data[20] = (byte) result;
        verify(data);
        return data;
    }

    //更新单一从机偏好文件
    public byte[] updateDeviceFileLength(int machineType, int machineId, byte[] data) {
        byte[] datas = new byte[19];
        byte[] length = DataDecodeUtil.int2byte(data.length);
        setHeadData1(datas);
        datas[4] = (byte) 0x0d;
        datas[5] = (byte) 0x02;
        datas[6] = (byte) 0xaa;
        datas[7] = (byte) 0x09;
        datas[8] = (byte) 0xd1;
        datas[9] = (byte) machineType;
        datas[10] = (byte) machineId;
        datas[11] = (byte) 0x05;
        datas[12] = (byte) 0x01;
        datas[13] = length[0];
        datas[14] = length[1];
        datas[15] = length[2];
        datas[16] = length[3];
        datas[17] = (byte) 0x55;
        verifyOld(datas);
        return datas;
    }

    public byte[] updateDeviceFileDetail(int machineType, int machineId, byte[] data) {
        // The inner block runs from 0xD1 at 8 to the byte before the 0x55 trailer. Its length at 7
        // is 8 + n here, 9 in the file-length packet and 5 in the finish packet, and the outer
        // length at 4 is always 4 more.
        byte[] datas = new byte[18 + data.length];
        setHeadData1(datas);
        datas[4] = (byte) (0x0c + data.length);
        datas[5] = (byte) 0x02;
        datas[6] = (byte) 0xaa;
        datas[7] = (byte) (0x08 + data.length);
        datas[8] = (byte) 0xd1;
        // This packet puts the id big-endian at 9-10 and the type low byte first at 13-14. The
        // length and finish packets instead put the type at 9 and the id at 10 as single bytes.
        datas[9] = (byte) (machineId >> 8);
        datas[10] = (byte) (machineId & 0xff);
        datas[11] = (byte) 0x05;
        datas[12] = (byte) 0x02;
        datas[13] = (byte) (machineType & 0xff);
        datas[14] = (byte) (machineType >> 8);
        datas[15] = (byte) data.length;
        for (int i = 0; i < data.length; i++)
            datas[i + 16] = data[i];
        datas[16 + data.length] = (byte) 0x55;
        verifyOld(datas);
        return datas;
    }

    public byte[] updateDeviceFinish(int machineType, int machineId) {
        byte[] datas = new byte[15];
        setHeadData1(datas);
        datas[4] = (byte) 0x09;
        datas[5] = (byte) 0x02;
        datas[6] = (byte) 0xaa;
        datas[7] = (byte) 0x05;
        datas[8] = (byte) 0xd1;
        datas[9] = (byte) machineType;
        datas[10] = (byte) machineId;
        datas[11] = (byte) 0x05;
        datas[12] = (byte) 0x03;
        datas[13] = (byte) 0x55;
        verifyOld(datas);
        return datas;
    }

/**
 * Frames built here share one layout. bytes[3..4] hold a big-endian length equal to the array
 * length minus 5, which counts bytes[5] through the last byte. bytes[6..16] hold an 11-byte
 * target, and bytes[17..19] select the command. A 28-byte frame therefore carries length 0x0017.
 */
    //将灯的mac地址写入到指定组号下
    public byte[] writeMacAddress(int GroupNumber, List<ELampBean> eLampBeans) {
        // The lamp count takes one byte at bytes[20], so more than 255 lamps wraps the count while
        // the array still grows by 11 per lamp.
        byte[] bytes = new byte[11 * eLampBeans.size() + 22];
        setHeadData(bytes);
        int temInt = 0;
        //设置了长度
        temInt = 17 + eLampBeans.size() * 11;
        bytes[3] = (byte) (temInt >> 8);
        bytes[4] = (byte) (temInt & 0xff);
        //设置透传地址
        bytes[5] = (byte) 0xff;
        for (int i = 0; i < 5; i++) {
            bytes[6 + i] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            bytes[11 + i] = (byte) 0xff;
        }
        //设置命令号
        bytes[17] = (byte) 1;
        bytes[18] = (byte) 0x06;
        //设置组号
        bytes[19] = (byte) GroupNumber;
        //写入灯的个数和灯ID
        bytes[20] = (byte) eLampBeans.size();
        //写入灯的ID
        for (int i = 0; i < eLampBeans.size(); i++) {
            for (int j = 0; j < 11; j++) {
                // Each lamp contributes exactly 11 characters, taken from the part after the first
                // '-' in its unit type. A type without '-', or with fewer than 11 characters
                // there, throws. Each char is cast to byte, so only its low 8 bits are kept.
                bytes[21 + 11 * i + j] = (byte) eLampBeans.get(i).getUnitType().split("-")[1].charAt(j);
            }
        }
        verify(bytes);
        return bytes;
    }
    
    //设置单个情景模式参数
    public byte[] setupSingleMoodConfigOld(int moodNum, int data, ManualDataBean manualDataBean) {
        byte[] bytes = new byte[22];
        setHeadData1(bytes);
        bytes[4] = (byte) 0x10;
        bytes[5] = (byte) 0x02;
        bytes[6] = (byte) 0xAA;
        bytes[7] = (byte) 0x0C;
        bytes[8] = (byte) 0xD1;
        bytes[9] = (byte) (moodNum >> 8);
        bytes[10] = (byte) (moodNum & 0xff);
        bytes[11] = (byte) 8;
        bytes[12] = (byte) 0;
        bytes[13] = (byte) data;
        // This frame writes blue, red, then green, each low byte first, which differs from the
        // red, green, blue order of the newer builders.
        bytes[14] = (byte) (manualDataBean.getBlueColor() * 1023 / 255 & 0xff);
        bytes[15] = (byte) (manualDataBean.getBlueColor() * 1023 / 255 >> 8);
        bytes[16] = (byte) (manualDataBean.getRedColor() * 1023 / 255 & 0xff);
        bytes[17] = (byte) (manualDataBean.getRedColor() * 1023 / 255 >> 8);
        bytes[18] = (byte) (manualDataBean.getGreenColor() * 1023 / 255 & 0xff);
        bytes[19] = (byte) (manualDataBean.getGreenColor() * 1023 / 255 >> 8);
        bytes[20] = 0x55;
        verifyOld(bytes);
        return bytes;
    }
    //设置单个情景模式参数
    public byte[] setupSingleMoodConfig(int moodNum, ManualDataBean manualDataBean) {
        byte[] bytes = new byte[28];
        setHeadData(bytes);
        bytes[3] = (byte) 0x00;
        bytes[4] = (byte) 0x17;
        bytes[5] = (byte) 0xff;
        String deviceId = manualDataBean.getDeviceName();
        for (int i = 0; i < 11; i++) {
            bytes[6 + i] = (byte) deviceId.charAt(i);
        }
        bytes[17] = 0x01;
        bytes[18] = (byte) 0x0B;
        bytes[19] = 0x03;
        bytes[20] = (byte) moodNum;
        // Scales 0..255 to 0..1023 with integer division and stores the low byte first. 255
        // becomes 1023, written as 0xFF then 0x03; 128 becomes 513, written as 0x01 then 0x02.
        bytes[21] = (byte) (manualDataBean.getRedColor() * 1023 / 255 & 0xff);
        bytes[22] = (byte) (manualDataBean.getRedColor() * 1023 / 255 >> 8);
        bytes[23] = (byte) (manualDataBean.getGreenColor() * 1023 / 255 & 0xff);
        bytes[24] = (byte) (manualDataBean.getGreenColor() * 1023 / 255 >> 8);
        bytes[25] = (byte) (manualDataBean.getBlueColor() * 1023 / 255 & 0xff);
        bytes[26] = (byte) (manualDataBean.getBlueColor() * 1023 / 255 >> 8);
        // The last byte is the sum of bytes[3] through bytes[26], kept to 8 bits because byte
        // addition wraps; a sum of 0x1A3 stores 0xA3. The sum is added in place, so bytes[27] must
        // still be zero when the loop starts.
        for (int i = 3; i < 27; i++) bytes[27] += bytes[i];
        return bytes;
    }
    //设置单个情景模式参数1
    public byte[] setupSingleMoodConfigDemo(int moodNum, ManualDataBean manualDataBean) {
        byte[] bytes = new byte[28];
        setHeadData(bytes);
        bytes[3] = (byte) 0x00;
        bytes[4] = (byte) 0x17;
        bytes[5] = (byte) 0xff;
        String deviceId = manualDataBean.getDeviceName();
        for (int i = 0; i < 11; i++) {
            bytes[6 + i] = (byte) deviceId.charAt(i);
        }
        bytes[17] = 0x01;
        bytes[18] = (byte) 0x0B;
        // This differs from setupSingleMoodConfig only in this sub-command byte, 0x04 instead of
        // 0x03.
        bytes[19] = 0x04;
        bytes[20] = (byte) moodNum;
        bytes[21] = (byte) (manualDataBean.getRedColor() * 1023 / 255 & 0xff);
        bytes[22] = (byte) (manualDataBean.getRedColor() * 1023 / 255 >> 8);
        bytes[23] = (byte) (manualDataBean.getGreenColor() * 1023 / 255 & 0xff);
        bytes[24] = (byte) (manualDataBean.getGreenColor() * 1023 / 255 >> 8);
        bytes[25] = (byte) (manualDataBean.getBlueColor() * 1023 / 255 & 0xff);
        bytes[26] = (byte) (manualDataBean.getBlueColor() * 1023 / 255 >> 8);
        for (int i = 3; i < 27; i++) bytes[27] += bytes[i];
        return bytes;
    }
    //获取组名
    public byte[] getGroupName(int groupNumber) {
        byte[] bytes = new byte[22];
        setHeadData(bytes);
        bytes[3] = (byte) 0x00;
        bytes[4] = (byte) 0x11;
        bytes[5] = (byte) 0xff;
        for (int i = 0; i < 5; i++) {
            bytes[6 + i] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            bytes[11 + i] = (byte) 0xff;
        }
        bytes[17] = (byte) 0x01;
        bytes[18] = (byte) 0x07;
        bytes[19] = (byte) 0x04;
        bytes[20] = (byte) groupNumber;
        verify(bytes);
        return bytes;
    }
    
    //获取iCV6密码
    public byte[] getICV6Password() {
        byte[] bytes = new byte[21];
        setHeadData(bytes);
        bytes[3] = (byte) 0x00;
        bytes[4] = (byte) 0x10;
        bytes[5] = (byte) 0xff;
        for (int i = 0; i < 5; i++) {
            bytes[6 + i] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            bytes[11 + i] = (byte) 0xff;
        }
        bytes[17] = (byte) 0x01;
        bytes[18] = (byte) 0x01;
        bytes[19] = (byte) 0x04;
        verify(bytes);
        return bytes;
    }
    
    //获取读取Wifi模块
    public byte[] getICV6WIFIModule() {
        byte[] bytes = new byte[21];
        setHeadData(bytes);
        bytes[3] = (byte) 0x00;
        bytes[4] = (byte) 0x10;
        bytes[5] = (byte) 0xff;
        for (int i = 0; i < 5; i++) {
            bytes[6 + i] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            bytes[11 + i] = (byte) 0xff;
        }
        bytes[17] = (byte) 0x01;
        bytes[18] = (byte) 0x01;
        // This frame is identical to getICV6Password except for this sub-command byte, 0x00
        // instead of 0x04.
        bytes[19] = (byte) 0x00;
        verify(bytes);
        return bytes;
    }
    
    
    //设置iCV6密码
    public byte[] setICV6Password(byte[] password) {
        // The password length goes in a single byte at bytes[20] after the sub-command. A 6-byte
        // password gives a 28-byte frame with length 0x0017.
        byte[] bytes = new byte[22 + password.length];
        setHeadData(bytes);
        int temInt = 0;
        //设置了长度
        temInt = 17 + password.length;
        bytes[3] = (byte) (temInt >> 8);
        bytes[4] = (byte) (temInt & 0xff);
        //设置透传地址
        bytes[5] = (byte) 0xff;
        for (int i = 0; i < 5; i++) {
            bytes[6 + i] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            bytes[11 + i] = (byte) 0xff;
        }
        //设置命令号
        bytes[17] = (byte) 1;
        bytes[18] = (byte) 0x01;
        //设置命令体
        bytes[19] = (byte) 0x03;
        bytes[20] = (byte) password.length;
        for (int i = 0; i < password.length; i++) {
            bytes[21 + i] = password[i];
        }
        verify(bytes);
        return bytes;
    }
    
    //设置组名
    public byte[] setGroupName(int groupNumber, byte[] nameGroup) {
        // The name length takes one byte at bytes[21], after the group number. The checksum then
        // lands at bytes[22 + length], the last slot of the array.
        byte[] bytes = new byte[23 + nameGroup.length];
        setHeadData(bytes);
        int temInt = 0;
        //设置了长度
        temInt = 18 + nameGroup.length;
        bytes[3] = (byte) (temInt >> 8);
        bytes[4] = (byte) (temInt & 0xff);
        //设置透传地址
        bytes[5] = (byte) 0xff;
        for (int i = 0; i < 5; i++) {
            bytes[6 + i] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            bytes[11 + i] = (byte) 0xff;
        }
        //设置命令号
        bytes[17] = (byte) 1;
        bytes[18] = (byte) 0x07;
        //设置命令体
        bytes[19] = (byte) 0x03;
        bytes[20] = (byte) groupNumber;
        bytes[21] = (byte) nameGroup.length;
        for (int i = 0; i < nameGroup.length; i++) {
            bytes[22 + i] = nameGroup[i];
        }
        for (int i = 3; i < nameGroup.length + 22; i++) bytes[nameGroup.length + 22] += bytes[i];
        return bytes;
    }
    
    //设置组装信息
    public byte[] setupGroupInfo(int groupNumber, List<ELampBean> eLampBeans) {
        // groupNumber serves both as the value in bytes[20] and as the lamp count. Each of the
        // first groupNumber lamps takes 12 bytes, 11 ID characters plus a temporary number, so
        // eLampBeans must hold at least that many. With 3 lamps the frame is 58 bytes, the length
        // is 0x0035 and the checksum sits at bytes[57].
        int num = 12 * groupNumber;
        byte[] bytes = new byte[22 + num];
        setHeadData(bytes);
        int temInt = 0;
        //设置了长度
        temInt = 17 + num;
        bytes[3] = (byte) (temInt >> 8);
        bytes[4] = (byte) (temInt & 0xff);
        //设置透传地址
        bytes[5] = (byte) 0xff;
        for (int i = 0; i < 5; i++) {
            bytes[6 + i] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            bytes[11 + i] = (byte) 0xff;
        }
        //设置命令号
        bytes[17] = (byte) 1;
        bytes[18] = (byte) 0x07;
        //设置命令体
        bytes[19] = (byte) 0x01;
        bytes[20] = (byte) groupNumber;
        for (int i = 0; i < groupNumber; i++) {
            String ELampId = eLampBeans.get(i).getUnitType().split("-")[1];
            for (int j = 0; j < 11; j++) {
                bytes[21 + i * 12 + j] = (byte) ELampId.charAt(j);
            }
            // 添加临时编号
            bytes[21 + i * 12 + 11] = Byte.valueOf(eLampBeans.get(i).getTemporaryNumber());
        }
        // The sum stops just before bytes[num + 21], which is the last slot and receives the
        // checksum.
        for (int i = 3; i < num + 21; i++) bytes[num + 21] += bytes[i];
        return bytes;
    }
    
    //读取数据，groupNum灯的组号（如果为0，则表示灯ID，大于0则表示组号）macaddress灯的地址
    public byte[] readE5Status(int groupNum, String macaddress) {
        byte[] bytes = new byte[21];
        setHeadData(bytes);
        bytes[3] = (byte) 0x00;
        bytes[4] = (byte) 0x10;
        bytes[5] = (byte) 0xff;
        // As in setE5AllData, 0 or less means macaddress must supply all 11 target characters, and
        // a positive value fills byte 16 with the group number instead.
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                bytes[6 + i] = (byte) macaddress.charAt(i);
            }
        } else {
            for (int i = 0; i < 10; i++) {
                bytes[6 + i] = (byte) "E5A1AGROUP".charAt(i);
            }
            bytes[16] = (byte) groupNum;
        }
        bytes[17] = 0x01;
        bytes[18] = (byte) 0x0B;
        bytes[19] = 0x01;
        // bytes[20] is both the last slot of this 21-byte frame and the checksum, so the sum runs
        // over bytes[3..19] only.
        for (int i = 3; i < 20; i++) bytes[20] += bytes[i];
        return bytes;
    }
    
    //获取所有数据
    public byte[] readE5AllData(String macaddress) {
        byte[] bytes = new byte[21];
        setHeadData(bytes);
        bytes[3] = (byte) 0x00;
        bytes[4] = (byte) 0x10;
        bytes[5] = (byte) 0xff;
        for (int i = 0; i < 11; i++) {
            bytes[6 + i] = (byte) macaddress.charAt(i);
        }
        bytes[17] = 0x01;
        bytes[18] = (byte) 0x0B;
        bytes[19] = 0x14;
        for (int i = 3; i < 20; i++) bytes[20] += bytes[i];
        return bytes;
    }
    
    //写入MMC的状态
    public byte[] writeMMCState(int eLampBeans, List<Byte> moduleStateList) {
        // The list size is written twice: as 21 plus the size in the 16-bit field at bytes[3..4],
        // and as a 4-byte big-endian count in bytes[21..24]. The two agree only while the list
        // holds at most 65514 entries.
        byte[] bytes = new byte[26 + moduleStateList.size()];
        setHeadData(bytes);
        int temInt = 0;
        //设置了长度
        temInt = 21 + moduleStateList.size();
        bytes[3] = (byte) (temInt >> 8);
        bytes[4] = (byte) (temInt & 0xff);
        //设置透传地址
        bytes[5] = (byte) 0xff;
        for (int i = 0; i < 5; i++) {
            bytes[6 + i] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            bytes[11 + i] = (byte) 0xff;
        }
        //设置命令号
        bytes[17] = (byte) 1;
        bytes[18] = (byte) 0x08;
        //设置命令体
        bytes[19] = (byte) 0x01;
        bytes[20] = (byte) eLampBeans;
        // 写入 MMC 的长度 4个字节
        bytes[21] = (byte) ((moduleStateList.size() & 0xFF000000) >> 24);
        bytes[22] = (byte) ((moduleStateList.size() & 0x00FF0000) >> 16);
        bytes[23] = (byte) ((moduleStateList.size() & 0x0000FF00) >> 8);
        bytes[24] = (byte) (moduleStateList.size() & 0xff);
        for (int i = 0; i < moduleStateList.size(); i++) {
            bytes[25 + i] = moduleStateList.get(i);
        }
        for (int i = 3; i < moduleStateList.size() + 25; i++) bytes[moduleStateList.size() + 25] += bytes[i];
        return bytes;
    }
    
    //写入MMC
    public byte[] writeMMC(int GroupID, byte[] moduleBytes) {
        // The same double length as writeMMCState applies. A 100-byte module gives a 126-byte
        // frame with length 0x0079, count 00 00 00 64, and the checksum at bytes[125].
        byte[] bytes = new byte[26 + moduleBytes.length];
        setHeadData(bytes);
        int temInt = 0;
        //设置了长度
        temInt = 21 + moduleBytes.length;
        bytes[3] = (byte) (temInt >> 8);
        bytes[4] = (byte) (temInt & 0xff);
        //设置透传地址
        bytes[5] = (byte) 0xff;
        for (int i = 0; i < 5; i++) {
            bytes[6 + i] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            bytes[11 + i] = (byte) 0xff;
        }
        //设置命令号
        bytes[17] = (byte) 1;
        bytes[18] = (byte) 0x08;
        //设置命令体
        bytes[19] = (byte) 0x01;
        bytes[20] = (byte) GroupID;
        // 写入 MMC 的长度 4个字节
        bytes[21] = (byte) ((moduleBytes.length & 0xFF000000) >> 24);
        bytes[22] = (byte) ((moduleBytes.length & 0x00FF0000) >> 16);
        bytes[23] = (byte) ((moduleBytes.length & 0x0000FF00) >> 8);
        bytes[24] = (byte) (moduleBytes.length & 0xff);
        for (int i = 0; i < moduleBytes.length; i++) {
            bytes[25 + i] = moduleBytes[i];
        }
        for (int i = 3; i < moduleBytes.length + 25; i++) bytes[moduleBytes.length + 25] += bytes[i];
        return bytes;
    }
    
    //读取MMC
    public byte[] readMMC(int groupID) {
        byte[] bytes = new byte[22];
        setHeadData(bytes);
        bytes[3] = (byte) 0x00;
        bytes[4] = (byte) 0x11;
        bytes[5] = (byte) 0xff;
        for (int i = 0; i < 5; i++) {
            bytes[6 + i] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            bytes[11 + i] = (byte) 0xff;
        }
        bytes[17] = 0x01;
        bytes[18] = (byte) 0x08;
        bytes[19] = (byte) 2;
        bytes[20] = (byte) groupID;
        for (int i = 3; i < 21; i++) bytes[21] += bytes[i];
        return bytes;
    }
    
    //设置所有数据
    public byte[] setE5AllData(MoodDataBean moodDataBean) {
        // Each time dot takes 15 bytes starting at bytes[34]: dot index, hour, minute, five
        // channel values, mood status and three big-endian colour pairs. Two dots give a 65-byte
        // frame with length 0x003C and the checksum at bytes[64].
        byte[] bytes = new byte[35 + moodDataBean.getList().size() * 15];
        setHeadData(bytes);
        int temInt = 0;
        //设置了长度
        temInt = 30 + 15 * moodDataBean.getList().size();
        bytes[3] = (byte) (temInt >> 8);
        bytes[4] = (byte) (temInt & 0xff);
        bytes[5] = (byte) 0xff;
        // A group number of 0 or less addresses one device by its 11-character ID. A positive
        // number uses the fixed 10-character group prefix with the group number as the 11th byte.
        if (moodDataBean.getGroupNum() <= 0) {
            for (int i = 0; i < 11; i++) {
                bytes[6 + i] = (byte) moodDataBean.getDeviceId().charAt(i);
            }
        } else {
            for (int i = 0; i < 10; i++) {
                bytes[6 + i] = (byte) "E5A1AGROUP".charAt(i);
            }
            bytes[16] = (byte) moodDataBean.getGroupNum();
        }
        bytes[17] = 0x01;
        bytes[18] = (byte) 0x0B;
        bytes[19] = 0x13;
        bytes[20] = (byte) moodDataBean.getCurrentMode();
        //单次数据发送
        bytes[21] = (byte) moodDataBean.getManualDataBean().getLight1();
        bytes[22] = (byte) moodDataBean.getManualDataBean().getLight2();
        bytes[23] = (byte) moodDataBean.getManualDataBean().getLight3();
        bytes[24] = (byte) moodDataBean.getManualDataBean().getLight4();
        bytes[25] = (byte) moodDataBean.getManualDataBean().getLight5();
        bytes[26] = (byte) moodDataBean.getManualDataBean().getMoodStatus();
        //调制颜色，用H2优先
        bytes[27] = (byte) (moodDataBean.getManualDataBean().getRedColor() * 1023 / 255 >> 8);
        bytes[28] = (byte) (moodDataBean.getManualDataBean().getRedColor() * 1023 / 255 & 0xff);
        
        bytes[29] = (byte) (moodDataBean.getManualDataBean().getGreenColor() * 1023 / 255 >> 8);
        bytes[30] = (byte) (moodDataBean.getManualDataBean().getGreenColor() * 1023 / 255 & 0xff);
        
        bytes[31] = (byte) (moodDataBean.getManualDataBean().getBlueColor() * 1023 / 255 >> 8);
        bytes[32] = (byte) (moodDataBean.getManualDataBean().getBlueColor() * 1023 / 255 & 0xff);
        //写入数据点个数
        bytes[33] = (byte) moodDataBean.getList().size();
        // Every list element must be a TimeDotBean or the cast throws. The dot count in bytes[33]
        // is one byte, so more than 255 dots wraps it while the array still holds them all.
        for (int i = 0; i < moodDataBean.getList().size(); i++) {
            bytes[34 + i * 15] = (byte) moodDataBean.getList().get(i).getWhichDot();
            bytes[35 + i * 15] = (byte) moodDataBean.getList().get(i).getTimeDotHour();
            bytes[36 + i * 15] = (byte) moodDataBean.getList().get(i).getTimeDotMinutes();
            bytes[37 + i * 15] = (byte) moodDataBean.getList().get(i).getLine1Data();
            bytes[38 + i * 15] = (byte) moodDataBean.getList().get(i).getLine2Data();
            bytes[39 + i * 15] = (byte) moodDataBean.getList().get(i).getLine3Data();
            bytes[40 + i * 15] = (byte) moodDataBean.getList().get(i).getLine4Data();
            bytes[41 + i * 15] = (byte) moodDataBean.getList().get(i).getLine5Data();
            bytes[42 + i * 15] = (byte) moodDataBean.getList().get(i).getMoodStatus();
            //调制颜色，用H2优先
            bytes[43 + i * 15] = (byte) (moodDataBean.getList().get(i).getRedColor() * 1023 / 255 >> 8);
            bytes[44 + i * 15] = (byte) (moodDataBean.getList().get(i).getRedColor() * 1023 / 255 & 0xff);
            
            bytes[45 + i * 15] = (byte) (moodDataBean.getList().get(i).getGreenColor() * 1023 / 255 >> 8);
            bytes[46 + i * 15] = (byte) (moodDataBean.getList().get(i).getGreenColor() * 1023 / 255 & 0xff);
            
            bytes[47 + i * 15] = (byte) (moodDataBean.getList().get(i).getBlueColor() * 1023 / 255 >> 8);
            bytes[48 + i * 15] = (byte) (moodDataBean.getList().get(i).getBlueColor() * 1023 / 255 & 0xff);
        }
        for (int i = 3; i < moodDataBean.getList().size() * 15 + 34; i++) bytes[moodDataBean.getList().size() * 15 + 34] += bytes[i];
        return bytes;
    }
    
    //(单位命令)自定义模式下设置数据
    public byte[] setManualMoodData(int groupNum, ManualDataBean manualDataBean) {
        byte[] bytes = new byte[28];
        setHeadData(bytes);
        bytes[3] = (byte) 0x00;
        bytes[4] = (byte) 0x17;
        bytes[5] = (byte) 0xff;
        // The device name is read only when groupNum is 0 or less, and it must then have at least
        // 11 characters.
        if (groupNum <= 0) {
            String deviceId = manualDataBean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                bytes[6 + i] = (byte) deviceId.charAt(i);
            }
        } else {
            for (int i = 0; i < 10; i++) {
                bytes[6 + i] = (byte) "E5A1AGROUP".charAt(i);
            }
            bytes[16] = (byte) groupNum;
        }
        
        bytes[17] = 0x01;
        bytes[18] = (byte) 0x0B;
        bytes[19] = 0x04;
        bytes[20] = (byte) manualDataBean.getMoodStatus();
        // The colour pairs here are high byte first, like setE5AllData and unlike
        // setupSingleMoodConfig, which uses the same sub-command 0x04 in its Demo form.
        bytes[21] = (byte) (manualDataBean.getRedColor() * 1023 / 255 >> 8);
        bytes[22] = (byte) (manualDataBean.getRedColor() * 1023 / 255 & 0xff);
        
        bytes[23] = (byte) (manualDataBean.getGreenColor() * 1023 / 255 >> 8);
        bytes[24] = (byte) (manualDataBean.getGreenColor() * 1023 / 255 & 0xff);
        
        bytes[25] = (byte) (manualDataBean.getBlueColor() * 1023 / 255 >> 8);
        bytes[26] = (byte) (manualDataBean.getBlueColor() * 1023 / 255 & 0xff);
        for (int i = 3; i < 27; i++) bytes[27] += bytes[i];
        return bytes;
    }

// Builds byte-array command packets for the device: each one fills a header,
// writes the device or group name, sets the command fields and then stores a
// checksum in the last byte.
    /**
     * Builds the 26-byte manual-light packet with the five light levels in bytes 20-24. A groupNum
     * of zero or less addresses one device by name; a positive one addresses a group.
     */
    public byte[] setManualData(int groupNum, ManualDataBean manualDataBean) {
        byte[] sendData = new byte[26];
        setHeadData(sendData);
        sendData[3] = 0;
        // Length field: a 26-byte packet minus 5.
        sendData[4] = 21;
        sendData[5] = (byte) 0XFF;
        if (groupNum <= 0) {
            String mac = manualDataBean.getDeviceName();
            // The device name must have at least 11 chars or charAt throws. Only the low 8 bits of
            // each char are sent.
            for (int i = 0; i < 11; i++) {
                sendData[i + 6] = (byte) mac.charAt(i);
            }
        } else {
            // The group name is 10 chars and fills bytes 6-15, leaving byte 16 for the group
            // number. The (byte) cast keeps only its low 8 bits, so 256 is sent as 0.
            String deviceName = "E5A1AGROUP";
            for (int i = 0; i < deviceName.length(); i++) {
                sendData[i + 6] = (byte) deviceName.charAt(i);
            }
            sendData[16] = (byte) groupNum;
        }
        sendData[17] = 1;
        sendData[18] = 11;
        sendData[19] = 12;
        sendData[20] = (byte) manualDataBean.getLight1();
        sendData[21] = (byte) manualDataBean.getLight2();
        sendData[22] = (byte) manualDataBean.getLight3();
        sendData[23] = (byte) manualDataBean.getLight4();
        sendData[24] = (byte) manualDataBean.getLight5();
        sendData[25] = 0;
        // The checksum is the byte sum of indices 3 to 24, so header bytes 0-2 are left out. The
        // byte += wraps modulo 256, so a sum of 300 is stored as 44.
        for (int i = 3; i < 25; i++) {
            sendData[25] += sendData[i];
        }
        return sendData;
    }

    /**
     * Same packet as setManualData except that byte 19 is 11 instead of 12.
     */
    public byte[] setManualDataDemo(int groupNum, ManualDataBean manualDataBean) {
        byte[] sendData = new byte[26];
        setHeadData(sendData);
        sendData[3] = 0;
        sendData[4] = 21;
        sendData[5] = (byte) 0XFF;
        if (groupNum <= 0) {
            String mac = manualDataBean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                sendData[i + 6] = (byte) mac.charAt(i);
            }
        } else {
            String deviceName = "E5A1AGROUP";
            for (int i = 0; i < deviceName.length(); i++) {
                sendData[i + 6] = (byte) deviceName.charAt(i);
            }
            sendData[16] = (byte) groupNum;
        }
        sendData[17] = 1;
        sendData[18] = 11;
        sendData[19] = 11;
        sendData[20] = (byte) manualDataBean.getLight1();
        sendData[21] = (byte) manualDataBean.getLight2();
        sendData[22] = (byte) manualDataBean.getLight3();
        sendData[23] = (byte) manualDataBean.getLight4();
        sendData[24] = (byte) manualDataBean.getLight5();
        sendData[25] = 0;
        for (int i = 3; i < 25; i++) {
            sendData[25] += sendData[i];
        }
        return sendData;
    }

    /**
     * Sends n time dots as 15-byte records starting at byte 21, with n in byte 20 and the checksum
     * at byte 21 + 15n. When groupNum is zero or less the name comes from the first dot, so an
     * empty list throws there. A count above 255 wraps in the byte cast.
     */
    public byte[] setAutoData(int groupNum, List<TimeDotBean> beanList) {
        int beanNum = beanList.size();
        byte[] sendData = new byte[22 + 15 * beanNum];
        setHeadData(sendData);
        // Bytes 3 and 4 hold the packet length minus 5, high byte first, as in every builder here.
        // With two dots the array is 52 bytes and the field is 47 (0x00, 0x2F).
        sendData[3] = (byte) ((17 + beanNum * 15) >> 8);
        sendData[4] = (byte) ((17 + beanNum * 15) & 0xFF);
        sendData[5] = (byte) 0XFF;
        if (groupNum <= 0) {
            String mac = beanList.get(0).getDeviceId();
            for (int i = 0; i < 11; i++) {
                sendData[i + 6] = (byte) mac.charAt(i);
            }
        } else {
            String deviceName = "E5A1AGROUP";
            for (int i = 0; i < deviceName.length(); i++) {
                sendData[i + 6] = (byte) deviceName.charAt(i);
            }
            sendData[16] = (byte) groupNum;
        }
        sendData[17] = 1;
        sendData[18] = 11;
        sendData[19] = 14;
        sendData[20] = (byte) beanNum;
        for (int i = 0; i < beanNum; i++) {
            sendData[21 + 15 * i] = (byte) (beanList.get(i).getWhichDot());
            sendData[22 + 15 * i] = (byte) beanList.get(i).getTimeDotHour();
            sendData[23 + 15 * i] = (byte) beanList.get(i).getTimeDotMinutes();
            sendData[24 + 15 * i] = (byte) beanList.get(i).getLine1Data();
            sendData[25 + 15 * i] = (byte) beanList.get(i).getLine2Data();
            sendData[26 + 15 * i] = (byte) beanList.get(i).getLine3Data();
            sendData[27 + 15 * i] = (byte) beanList.get(i).getLine4Data();
            sendData[28 + 15 * i] = (byte) beanList.get(i).getLine5Data();
            sendData[29 + 15 * i] = (byte) (beanList.get(i).getMoodStatus());
            // Each 0-255 colour is rescaled to 0-1023 and sent high byte first. 128 becomes 513,
            // sent as 0x02 then 0x01, and 255 becomes 1023, sent as 0x03 then 0xFF.
            sendData[30 + 15 * i] = (byte) ((beanList.get(i).getRedColor() * 1023 / 255) >> 8);
            sendData[31 + 15 * i] = (byte) ((beanList.get(i).getRedColor() * 1023 / 255) & 0xFF);
            sendData[32 + 15 * i] = (byte) ((beanList.get(i).getGreenColor() * 1023 / 255) >> 8);
            sendData[33 + 15 * i] = (byte) ((beanList.get(i).getGreenColor() * 1023 / 255) & 0xFF);
            sendData[34 + 15 * i] = (byte) ((beanList.get(i).getBlueColor() * 1023 / 255) >> 8);
            sendData[35 + 15 * i] = (byte) ((beanList.get(i).getBlueColor() * 1023 / 255) & 0xFF);
        }
        // The checksum goes right after the last record and covers bytes 3 up to it.
        sendData[21 + 15 * beanNum] = 0;
        for (int i = 3; i < 21 + 15 * beanNum; i++) {
            sendData[21 + 15 * beanNum] += sendData[i];
        }
        return sendData;
    }

    /**
     * actionType 0 builds the 27-byte form, with byte 19 = 21 and fixed parameters in bytes 20-25.
     * Any other value builds the 21-byte form, with byte 19 = 22 and no parameters.
     */
    public byte[] startOrStopAutoPlay(int groupNum, int actionType, String macOrname) {
        byte[] sendData;
        if (actionType == 0) {
            sendData = new byte[27];
            setHeadData(sendData);
            sendData[3] = 0;
            sendData[4] = 22;
            sendData[5] = (byte) 0XFF;
        } else {
            sendData = new byte[21];
            setHeadData(sendData);
            sendData[3] = 0;
            sendData[4] = 16;
            sendData[5] = (byte) 0XFF;
        }
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                sendData[i + 6] = (byte) macOrname.charAt(i);
            }
        } else {
            String deviceName = "E5A1AGROUP";
            for (int i = 0; i < deviceName.length(); i++) {
                sendData[i + 6] = (byte) deviceName.charAt(i);
            }
            sendData[16] = (byte) groupNum;
        }
        sendData[17] = 1;
        sendData[18] = 11;
        if (actionType == 0) {
            sendData[19] = 21;
            sendData[20] = 0;
            sendData[21] = 3;
            sendData[22] = 0;
            sendData[23] = 0;
            sendData[24] = 0;
            sendData[25] = 0;
            sendData[26] = 0;
            for (int i = 3; i < 26; i++) {
                sendData[26] += sendData[i];
            }
        } else {
            sendData[19] = 22;
            sendData[20] = 0;
            // In the short form the checksum sits at byte 20, right after the command byte.
            for (int i = 3; i < 20; i++) {
                sendData[20] += sendData[i];
            }
        }
        return sendData;
    }

    /**
     * speed is taken as seconds and split into minutes and seconds, so 150 gives 2 and 30. It is
     * used only when actionType is 0. Minutes above 255 wrap in the byte cast, and a negative
     * speed gives negative parts.
     */
    public byte[] sendSpeedAutoDemoPlay(int groupNum, int actionType, int speed, String macOrname) {
        int minutes = speed / 60;
        int seconds = speed % 60;

        byte[] sendData;
        if (actionType == 0) {
            sendData = new byte[27];
            setHeadData(sendData);
            sendData[3] = 0;
            sendData[4] = 22;
            sendData[5] = (byte) 0XFF;
        } else {
            sendData = new byte[21];
            setHeadData(sendData);
            sendData[3] = 0;
            sendData[4] = 16;
            sendData[5] = (byte) 0XFF;
        }
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                sendData[i + 6] = (byte) macOrname.charAt(i);
            }
        } else {
            String deviceName = "E5A1AGROUP";
            for (int i = 0; i < deviceName.length(); i++) {
                sendData[i + 6] = (byte) deviceName.charAt(i);
            }
            sendData[16] = (byte) groupNum;
        }

        sendData[17] = 1;
        sendData[18] = 11;

        if (actionType == 0) {
            sendData[19] = 21;
            sendData[20] = 0;
            sendData[21] = 3;
            sendData[22] = 0;
            sendData[23] = 0;
            sendData[24] = (byte) minutes;
            sendData[25] = (byte) seconds;
            sendData[26] = 0;
            for (int i = 3; i < 26; i++) {
                sendData[26] += sendData[i];
            }
        } else {
            sendData[19] = 22;
            sendData[20] = 0;
            for (int i = 3; i < 20; i++) {
                sendData[20] += sendData[i];
            }
        }
        return sendData;
    }

    /**
     * Same layout as the long form of sendSpeedAutoDemoPlay but with byte 19 = 23. redoTime is
     * split the same way, so 90 gives 1 and 30.
     */
    public byte[] sendRedoAutoDemoPlay(int groupNum, int redoTime, String macOrname) {
        int minutes = redoTime / 60;
        int seconds = redoTime % 60;
        byte[] sendData = new byte[27];
        setHeadData(sendData);
        {
            sendData[3] = 0;
            sendData[4] = 22;
            sendData[5] = (byte) 0XFF;
            if (groupNum <= 0) {
                for (int i = 0; i < 11; i++) {
                    sendData[i + 6] = (byte) macOrname.charAt(i);
                }
            } else {
                String deviceName = "E5A1AGROUP";
                for (int i = 0; i < deviceName.length(); i++) {
                    sendData[i + 6] = (byte) deviceName.charAt(i);
                }
                sendData[16] = (byte) groupNum;
            }
            sendData[17] = 1;
            sendData[18] = 11;
            sendData[19] = 23;
            sendData[20] = 0;
            sendData[21] = 3;
            sendData[22] = 0;
            sendData[23] = 0;
            sendData[24] = (byte) minutes;
            sendData[25] = (byte) seconds;
            sendData[26] = 0;
            for (int i = 3; i < 26; i++) {
                sendData[26] += sendData[i];
            }
        }
        return sendData;
    }

    /**
     * Always addresses a single device, and s must have at least 11 chars. No group form is
     * offered.
     */
    public byte[] getAutoData(String s) {
        byte[] data = new byte[21];
        setHeadData(data);
        data[3] = 0;
        data[4] = 16;
        data[5] = (byte) 0XFF;
        for (int i = 0; i < 11; i++) {
            data[i + 6] = (byte) s.charAt(i);
        }
        data[17] = 1;
        data[18] = 11;
        data[19] = 15;
        data[20] = 0;
        for (int i = 3; i < 20; i++) {
            data[20] += data[i];
        }
        return data;
    }

    /**
     * A 21-byte request with byte 19 = 13 and no payload; the checksum follows the command byte
     * directly.
     */
    public byte[] getManualData(int groupNum, String macOrname) {
        byte[] data = new byte[21];
        setHeadData(data);
        data[3] = 0;
        data[4] = 16;
        data[5] = (byte) 0XFF;
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) macOrname.charAt(i);
            }
        } else {
            String deviceName = "E5A1AGROUP";
            for (int i = 0; i < deviceName.length(); i++) {
                data[i + 6] = (byte) deviceName.charAt(i);
            }
            data[16] = (byte) groupNum;
        }
        data[17] = 1;
        data[18] = 11;
        data[19] = 13;
        data[20] = 0;
        for (int i = 3; i < 20; i++) {
            data[20] += data[i];
        }

        return data;
    }

    /**
     * Same as getManualData except that byte 19 is 5.
     */
    public byte[] getManualMoodData(int groupNum, String macOrname) {
        byte[] data = new byte[21];
        setHeadData(data);
        data[3] = 0;
        data[4] = 16;
        data[5] = (byte) 0XFF;
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) macOrname.charAt(i);
            }
        } else {
            String deviceName = "E5A1AGROUP";
            for (int i = 0; i < deviceName.length(); i++) {
                data[i + 6] = (byte) deviceName.charAt(i);
            }
            data[16] = (byte) groupNum;
        }
        data[17] = 1;
        data[18] = 11;
        data[19] = 5;
        data[20] = 0;
        for (int i = 3; i < 20; i++) {
            data[20] += data[i];
        }

        return data;
    }

    /**
     * Carries a one-byte status in byte 20; the length field is 17 for the 22-byte packet.
     */
    public byte[] setE5Status(int status, int groupNum, String macOrname) {
        byte[] data = new byte[22];
        setHeadData(data);
        data[3] = 0;
        data[4] = 17;
        data[5] = (byte) 0XFF;
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) macOrname.charAt(i);
            }
        } else {
            String deviceName = "E5A1AGROUP";
            for (int i = 0; i < deviceName.length(); i++) {
                data[i + 6] = (byte) deviceName.charAt(i);
            }
            data[16] = (byte) groupNum;
        }
        data[17] = 1;
        data[18] = 11;
        data[19] = 2;
        data[20] = (byte) status;
        data[21] = 0;
        for (int i = 3; i < 21; i++) {
            data[21] += data[i];
        }
        return data;
    }

    /**
     * Builds a clock packet from the current local time. Bytes 20-26 hold second, minute, hour,
     * day of month, weekday, month and two-digit year, in that order.
     */
    public byte[] sendTime() {
        Calendar c = Calendar.getInstance();
        byte[] data = new byte[28];
        setHeadData(data);
        data[3] = 0;
        data[4] = 23;
        data[5] = (byte) 0XFF;
        for (int i = 0; i < 5; i++) {
            // A 5-char name fills bytes 6-10, and bytes 11-16 are padded with 0xFF.
            data[i + 6] = (byte) "I6A1A".charAt(i);
        }
        for (int i = 0; i < 6; i++) {
            data[i + 11] = (byte) 0XFF;
        }
        data[17] = 1;
        data[18] = 5;
        data[19] = 1;
        data[20] = (byte) (c.get(Calendar.SECOND));
        data[21] = (byte) (c.get(Calendar.MINUTE));
        data[22] = (byte) (c.get(Calendar.HOUR_OF_DAY));
        data[23] = (byte) c.get(Calendar.DAY_OF_MONTH);
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {//周天默认是1，所以在星期表上应该对应数值为7
            data[24] = 7;
        } else {
            // Calendar gives Monday to Saturday as 2-7, so subtracting one sends 1-6.
            data[24] = (byte) (c.get(Calendar.DAY_OF_WEEK) - 1);
        }
        // Calendar months start at 0, so January is sent as 1.
        data[25] = (byte) (c.get(Calendar.MONTH) + 1);
        // Only the year modulo 100 is sent, so the century is dropped.
        data[26] = (byte) (c.get(Calendar.YEAR) % 100);
        data[27] = 0;
        for (int i = 3; i < 27; i++) {
            data[27] += data[i];
        }
        return data;
    }

    /**
     * Always addresses one device by the bean's name, which must have at least 11 chars.
     */
    public byte[] setupR6MoodConfig(int moodStatus, ManualDataBean bean) {
        byte[] data = new byte[22];
        setHeadData(data);
        data[3] = 0;
        data[4] = 17;
        data[5] = (byte) 0XFF;
        String deviceName = bean.getDeviceName();
        for (int i = 0; i < 11; i++) {
            data[i + 6] = (byte) deviceName.charAt(i);
        }
        data[17] = 1;
        data[18] = 14;
        data[19] = 3;
        data[20] = (byte) moodStatus;
        data[21] = 0;
        for (int i = 3; i < 21; i++) {
            data[21] += data[i];
        }
        return data;
    }

    public byte[] setR6Status(int status, int groupNum, String macOrname) {
        byte[] data = new byte[22];
        setHeadData(data);
        data[3] = 0;
        data[4] = 17;
        data[5] = (byte) 0XFF;
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) macOrname.charAt(i);
            }
        } else {
            // The R6 group name is laid out as "R6", three 0xFF bytes, then "GROUP". Byte 16 is
            // still left for the group number.
            String deviceName = "R6";
            for (int i = 0; i < deviceName.length(); i++) {
                data[i + 6] = (byte) deviceName.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[i + 8] = (byte) 0XFF;
            }
            deviceName = "GROUP";
            for (int i = 0; i < deviceName.length(); i++) {
                data[i + 11] = (byte) deviceName.charAt(i);
            }
            data[16] = (byte) groupNum;
        }
        data[17] = 1;
        data[18] = 14;
        data[19] = 2;
        data[20] = (byte) status;
        data[21] = 0;
        for (int i = 3; i < 21; i++) {
            data[21] += data[i];
        }
        return data;
    }

    /**
     * Layout: mode in byte 20, six light levels in bytes 21-26, dot count in byte 27, then 9-byte
     * dot records from byte 28, with the checksum at 28 + 9n. With no dots the packet is 29 bytes
     * and the length field is 24.
     */
    public byte[] setR6LigthData(MoodDataBean bean) {
        byte[] data = new byte[29 + 9 * bean.getList().size()];
        setHeadData(data);
        data[3] = (byte) ((24 + 9 * bean.getList().size()) >> 8);
        data[4] = (byte) ((24 + 9 * bean.getList().size()) & 0xFF);
        data[5] = (byte) 0XFF;
        int groupNum = bean.getGroupNum();
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) bean.getDeviceId().charAt(i);
            }
        } else {
            String deviceName = "R6";
            for (int i = 0; i < deviceName.length(); i++) {
                data[i + 6] = (byte) deviceName.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[i + 8] = (byte) 0XFF;
            }
            deviceName = "GROUP";
            for (int i = 0; i < deviceName.length(); i++) {
                data[i + 11] = (byte) deviceName.charAt(i);
            }
            data[16] = (byte) groupNum;
        }
        data[17] = 1;
        data[18] = 14;
        data[19] = 19;
        data[20] = (byte) bean.getCurrentMode();
        data[21] = (byte) bean.getManualDataBean().getLight1();
        data[22] = (byte) bean.getManualDataBean().getLight2();
        data[23] = (byte) bean.getManualDataBean().getLight3();
        data[24] = (byte) bean.getManualDataBean().getLight4();
        data[25] = (byte) bean.getManualDataBean().getLight5();
        data[26] = (byte) bean.getManualDataBean().getLight6();
        data[27] = (byte) bean.getList().size();
        for (int i = 0; i < bean.getList().size(); i++) {
            // The list is read through a cast, so every element must be a TimeDotBean or this
            // throws ClassCastException.
            data[28 + i * 9] = (byte) (bean.getList().get(i).getWhichDot());
            data[29 + i * 9] = (byte) bean.getList().get(i).getTimeDotHour();
            data[30 + i * 9] = (byte) bean.getList().get(i).getTimeDotMinutes();
            data[31 + i * 9] = (byte) bean.getList().get(i).getLine1Data();
            data[32 + i * 9] = (byte) bean.getList().get(i).getLine2Data();
            data[33 + i * 9] = (byte) bean.getList().get(i).getLine3Data();
            data[34 + i * 9] = (byte) bean.getList().get(i).getLine4Data();
            data[35 + i * 9] = (byte) bean.getList().get(i).getLine5Data();
            data[36 + i * 9] = (byte) bean.getList().get(i).getLine6Data();

        }
        data[28 + 9 * bean.getList().size()] = 0;
        for (int i = 3; i < 28 + bean.getList().size() * 9; i++) {
            data[28 + bean.getList().size() * 9] += data[i];
        }
        return data;
    }

    public byte[] readR6AllData(String s) {
        byte[] data = new byte[21];
        setHeadData(data);
        data[3] = 0;
        data[4] = 16;
        data[5] = (byte) 0XFF;
        for (int i = 0; i < 11; i++) {
            data[i + 6] = (byte) s.charAt(i);
        }
        data[17] = 1;
        data[18] = 14;
        data[19] = 20;
        data[20] = 0;
        for (int i = 3; i < 20; i++) {
            data[20] += data[i];
        }
        return data;
    }


    /**
     * Like setAutoData but with 9-byte records that carry six line values and no colour or mood
     * fields. Two dots give a 40-byte packet with a length field of 35.
     */
    public byte[] setR6AutoData(int groupNum, List<TimeDotBean> beanList) {
        int beanNum = beanList.size();
        byte[] sendData = new byte[22 + 9 * beanNum];
        setHeadData(sendData);
        sendData[3] = (byte) ((17 + beanNum * 9) >> 8);
        sendData[4] = (byte) ((17 + beanNum * 9) & 0xFF);
        sendData[5] = (byte) 0XFF;
        if (groupNum <= 0) {
            // The name comes from the first dot, so an empty list with groupNum zero or less
            // throws here.
            String mac = beanList.get(0).getDeviceId();
            for (int i = 0; i < 11; i++) {
                sendData[i + 6] = (byte) mac.charAt(i);
            }
        } else {
            String deviceName = "R6";
            for (int i = 0; i < deviceName.length(); i++) {
                sendData[i + 6] = (byte) deviceName.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                sendData[i + 8] = (byte) 0XFF;
            }
            deviceName = "GROUP";
            for (int i = 0; i < deviceName.length(); i++) {
                sendData[i + 11] = (byte) deviceName.charAt(i);
            }
            sendData[16] = (byte) groupNum;
        }
        sendData[17] = 1;
        sendData[18] = 14;
        sendData[19] = 14;
        sendData[20] = (byte) beanNum;
        for (int i = 0; i < beanNum; i++) {
            sendData[21 + 9 * i] = (byte) (beanList.get(i).getWhichDot());
            sendData[22 + 9 * i] = (byte) beanList.get(i).getTimeDotHour();
            sendData[23 + 9 * i] = (byte) beanList.get(i).getTimeDotMinutes();
            sendData[24 + 9 * i] = (byte) beanList.get(i).getLine1Data();
            sendData[25 + 9 * i] = (byte) beanList.get(i).getLine2Data();
            sendData[26 + 9 * i] = (byte) beanList.get(i).getLine3Data();
            sendData[27 + 9 * i] = (byte) beanList.get(i).getLine4Data();
            sendData[28 + 9 * i] = (byte) beanList.get(i).getLine5Data();
            sendData[29 + 9 * i] = (byte) beanList.get(i).getLine6Data();
        }
        sendData[21 + 9 * beanNum] = 0;
        for (int i = 3; i < 21 + 9 * beanNum; i++) {
            sendData[21 + 9 * beanNum] += sendData[i];
        }
        return sendData;
    }

/**
 * Builds byte packets for the light and floodlight commands.
 */
    //用于读取R6灯具状态
    public  byte[] readR6Status(int groupId,String id){
        // Every packet here shares one frame. Bytes 0-2 are written only by setHeadData. Bytes 3-4
        // hold the length, high byte first, and byte 5 is 0xFF. Bytes 6-16 are the address, 17-18
        // the main and sub command, and 19 the command/query byte. The payload follows, and the
        // last byte is the checksum.
        byte[] newData = new byte[21];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        // The length is the array size minus 5, so it counts byte 5 through the checksum: 21 - 5 =
        // 16. If payload bytes are added, change the array size and this value together.
        newData[4] = 16;



        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;
        // A groupId of 0 or below addresses one lamp by its ID. id must have at least 11
        // characters or charAt throws, and each char keeps only its low 8 bits.
        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else{
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            // Only the low byte of groupId is sent, so 256 goes out as 0 and 300 as 44.
            newData[16]= (byte) groupId;
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 1;


        /**
         * 校验数据
         */
        for (int i = 3; i < 20; i++) {
            // The checksum byte starts at 0, and the compound += wraps modulo 256 through Java's
            // implicit narrowing. It must run after every other byte is set; for example, a byte
            // sum of 300 stores 44.
            newData[20] += newData[i];
        }
        return newData;

    }
    public  byte[] setR6ManualData(int groupId, ManualDataBean manualDataBean){
        // This is the same frame as readR6Status plus six channel bytes at 20-25, so the array is
        // 27 bytes, the length is 22 and the checksum sits at 26.
        byte[] newData = new byte[27];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 22;

        /**
         * 设备目标地址  灯组时候使用
         * 6-10 地址(发送到的地址)
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;
        if (groupId <=0) {
            String id = manualDataBean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else{
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 12;
        //数据0-5 R6的6通道数值
        newData[20] = (byte) manualDataBean.getLight1();
        // Channel values are cast to byte with no range check, so 256 is sent as 0.
        newData[21] = (byte) manualDataBean.getLight2();
        newData[22] = (byte) manualDataBean.getLight3();
        newData[23] = (byte) manualDataBean.getLight4();
        newData[24] = (byte) manualDataBean.getLight5();
        newData[25] = (byte) manualDataBean.getLight6();

        /**
         * 校验数据
         */
        for (int i = 3; i < 26; i++) {
            newData[26] += newData[i];
        }
        return newData;
    }

    /**
     * This is identical to setR6ManualData except that command/query byte 19 is 11 instead of 12.
     */
    public  byte[] setR6ManualDataDemo(int groupId, ManualDataBean manualDataBean){
        byte[] newData = new byte[27];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 22;

        /**
         * 设备目标地址  灯组时候使用
         * 6-10 地址(发送到的地址)
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;
        if (groupId <=0) {
            String id = manualDataBean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else{
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 11;
        //数据0-5 R6的6通道数值
        newData[20] = (byte) manualDataBean.getLight1();
        newData[21] = (byte) manualDataBean.getLight2();
        newData[22] = (byte) manualDataBean.getLight3();
        newData[23] = (byte) manualDataBean.getLight4();
        newData[24] = (byte) manualDataBean.getLight5();
        newData[25] = (byte) manualDataBean.getLight6();

        /**
         * 校验数据
         */
        for (int i = 3; i < 26; i++) {
            newData[26] += newData[i];
        }
        return newData;
    }

    //用于获取R6手动模式参数
    public byte[] getR6ManualData(int groupId,String id) {

        byte[] newData = new byte[21];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 16;

        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;
        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else{
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 13;

        /**
         * 校验数据
         */
        for (int i = 3; i < 20; i++) {
            newData[20] += newData[i];
        }
        return newData;
    }


    //查询R6自动模式参数
    public  byte[] getR6AutoData(String id){
        // There is no group form here; the packet always carries the 11-character device ID.
        byte[] newData = new byte[21];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 16;

        /**
         * 设备地址
         * 6-16 设备ID
         */
        newData[5] = (byte) 0xFF;
        for (int i = 0; i < 11; i++) {
            newData[6 + i] = (byte) id.charAt(i);
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 15;

        /**
         * 校验数据
         */
        for (int i = 3; i < 20; i++) {
            newData[20] += newData[i];
        }
        return newData;
    }


    //启动或停止R6自动模式（旧模式）
    public  byte[] startOldOrStopR6AutoPlay(int groupId,int oldOrNew,String id){


        byte[] newData;

        // A value of 0 builds the 27-byte start packet (byte 19 = 21), and any other value builds
        // the 21-byte stop packet (byte 19 = 22). The length and checksum branches repeat this
        // test, so all three must stay in step.
        if (oldOrNew==0){

            newData = new byte[27];
        }else {
            newData = new byte[21];
        }




        setHeadData(newData);

        /**
         * 包长
         */
        if (oldOrNew==0){

            newData[3] = 0;
            newData[4] = 22;
        }else {
            newData[3] = 0;
            newData[4] = 16;
        }


        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;


        // Only exactly 0 takes the device-ID branch here. A negative groupId takes the group
        // branch and is sent as its low byte, whereas the other builders test groupId <= 0.
        if (groupId == 0){
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }

            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }


            for (int i = 0; i < 5; i++) {
                newData[11 + i] = (byte) "GROUP".charAt(i);     //地址
            }

            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        if (oldOrNew==0){

            newData[19] = 21;
            // Literals with a leading zero, such as 01 and 03, are octal. Single digits keep their
            // decimal value, but 08 or 09 would not compile. Bytes 21-25 stay 0 from array
            // creation and still count in the checksum.
            newData[20] = 01;      //开始
            /**
             * 校验数据
             */
            for (int i = 3; i < 26; i++) {
                newData[26] += newData[i];
            }

        }else {

            newData[19] = 22;
            /**
             * 校验数据
             */
            for (int i = 3; i < 20; i++) {
                newData[20] += newData[i];
            }
        }


        return newData;

    }


    //启动或停止R6自动模式（新模式）
    public  byte[] startNewOrStopR6AutoPlay(int groupId,int oldOrNew,String id){
        byte[] newData;
        if (oldOrNew == 0){
            newData = new byte[27];
        }else {
            newData = new byte[21];
        }


        setHeadData(newData);

        /**
         * 包长
         */
        if (oldOrNew == 0){
            newData[3] = 0;
            newData[4] = 22;
        }else {

            newData[3] = 0;
            newData[4] = 16;
        }


        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        if (oldOrNew == 0){


            newData[19] = 21;
            // Unlike the start packet in startOldOrStopR6AutoPlay, byte 20 is 0 and byte 21 is 3;
            // bytes 22-25 are written as 0 explicitly.
            newData[20] = 00;

            newData[21] = 03;
            newData[22] = 00;
            newData[23] = 00;
            newData[24] = 00;
            newData[25] = 00;

            /**
             * 校验数据
             */
            for (int i = 3; i < 26; i++) {
                newData[26] += newData[i];
            }




        }else {


            newData[19] = 22;
            /**
             * 校验数据
             */
            for (int i = 3; i < 20; i++) {
                newData[20] += newData[i];
            }
        }

        return newData;
    }


    //发送R6自动Demo播放命令（playTimes为播放总秒数）
    public  byte[] sendR6SpeedAutoDemoPlay(int groupId, int playOrStop, int playTimes,String id){
        byte[] newData;

        // playTimes is split into minutes and seconds for bytes 24 and 25; for example, 86 gives 1
        // and 26. Minutes above 255 wrap in the byte cast, and a negative playTimes gives negative
        // parts.
        int playTime = playTimes / 60;

        int deletePlayTime = playTimes % 60;


        // Only 0 builds the play packet that carries the time. Any other value builds the 21-byte
        // stop packet, and the time is not used.
        if (playOrStop==0){

            newData = new byte[27];
        }else {
            newData = new byte[21];
        }




        setHeadData(newData);

        /**
         * 包长
         */
        if (playOrStop==0){

            newData[3] = 0;
            newData[4] = 22;
        }else {
            newData[3] = 0;
            newData[4] = 16;
        }


        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        if (playOrStop==0){
            newData[19] = 21;
            newData[20] = 00;
            newData[21] = 03;
            newData[22] = 00;
            newData[23] = 00;
            newData[24] = (byte) playTime;  //分
            newData[25] = (byte) deletePlayTime;  //秒

            /**
             * 校验数据
             */
            for (int i = 3; i < 26; i++) {
                newData[26] += newData[i];
            }

        }else {
            newData[19] = 22;
            /**
             * 校验数据
             */
            for (int i = 3; i < 20; i++) {
                newData[20] += newData[i];
            }
        }


        return newData;





    }


    //重置Demo模式
    public  byte[] sendR6RedoAutoDemoPlay(int groupId,int playSpeed,String id){

        //总时间示例： 86   1分26秒
        int playTime = playSpeed / 60;

        int deletePlayTime = playSpeed % 60;

        // This is always the 27-byte form with command 23; unlike sendR6SpeedAutoDemoPlay, there
        // is no stop variant.
        byte[] newData = new byte[27];
        setHeadData(newData);

        /**
         * 包长
         */
        newData[3] = 0;
        newData[4] = 22;

        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;


        if (groupId <= 0){
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 23;
        newData[20] = 00;
        newData[21] = 03;
        newData[22] = 00;
        newData[23] = 00;
        newData[24] = (byte) playTime;  //分
        newData[25] = (byte) deletePlayTime;  //秒

        /**
         * 校验数据
         */
        for (int i = 3; i < 26; i++) {
            newData[26] += newData[i];
        }
        return newData;
    }


    //用于读取Floodlight状态
    public  byte[] readFloodlightStatue(int groupId,String id){

        // Floodlight packets use sub command 13 where R6 packets use 14; the frame is otherwise
        // the same.
        byte[] newData = new byte[21];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 16;

        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            // Floodlight groups use the "F2" prefix where R6 groups use "R6"; the rest of the
            // group address is unchanged.
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "F2".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 01;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 01;

        /**
         * 校验数据
         */
        for (int i = 3; i < 20; i++) {
            newData[20] += newData[i];
        }
        return newData;
    }



    //设置常亮模式（开常亮、关常亮）
    public  byte[] setFloodlightStatue(int on,int groupId,String id){

        // One payload byte for on makes this 22 bytes with length 17.
        byte[] newData = new byte[22];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 17;

        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "F2".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 01;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 02;

        // Only the low byte of on is sent.
        newData[20] = (byte) on;

        /**
         * 校验数据
         */
        for (int i = 3; i < 21; i++) {
            newData[21] += newData[i];
        }
        return newData;
    }

    //手动模式 调节颜色
    public  byte[] setFloodLightVisual(int opentOrclose, ManualDataBean manualDataBean){

        // Byte 20 plus three 2-byte colours make 7 payload bytes after byte 19, giving 28 bytes
        // with length 23 and the checksum at 27.
        byte[] newData = new byte[28];
        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 23;


        /**
         * 设备目标地址
         * 6-16 设备ID(发送到的地址)
         */
        newData[5] = (byte) 0xFF;
        // This builder has no group form. The device name must have at least 11 characters.
        String id = manualDataBean.getDeviceName();
        for (int i = 0; i < 11; i++) {
            newData[6 + i] = (byte) id.charAt(i);
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 3;

        newData[20] = (byte) opentOrclose;

        //RGB颜色由0-255换算到0-1023，低字节在前
        newData[21] = (byte) (manualDataBean.getRedColor()*1023/255 & 0xff);
        // Multiplying before dividing keeps precision: 128 * 1023 / 255 = 513 (0x201), so the low
        // byte is 0x01 and this high byte is 0x02, while 255 maps to 1023 (0x03FF). Written as c *
        // (1023 / 255), it would become c * 4 and top out at 1020. Inputs above 255 give values
        // above 1023 and are not clamped.
        newData[22] = (byte) (manualDataBean.getRedColor()*1023/255 >> 8);
        newData[23] = (byte) (manualDataBean.getGreenColor()*1023/255 & 0xff);
        newData[24] = (byte) (manualDataBean.getGreenColor()*1023/255 >> 8);
        newData[25] = (byte) (manualDataBean.getBlueColor()*1023/255 & 0xff);
        newData[26] = (byte) (manualDataBean.getBlueColor()*1023/255 >> 8);

        /**
         * 校验数据
         */
        for (int i = 3; i < 27; i++) {
            newData[27] += newData[i];
        }


        return newData;

    }


    //手动模式 调节颜色
    public  byte[] setFloodLightVisual2(int opentOrclose, ManualDataBean manualDataBean){

        // This matches setFloodLightVisual but uses four 1-byte channels instead of three 2-byte
        // colours, giving 26 bytes with length 21.
        byte[] newData = new byte[26];
        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 21;


        /**
         * 设备目标地址
         * 6-16 设备ID(发送到的地址)
         */
        newData[5] = (byte) 0xFF;
        String id = manualDataBean.getDeviceName();
        for (int i = 0; i < 11; i++) {
            newData[6 + i] = (byte) id.charAt(i);
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 3;

        newData[20] = (byte) opentOrclose;

        //4通道数值
        newData[21] = (byte) manualDataBean.getLight1();
        newData[22] = (byte) manualDataBean.getLight2();
        newData[23] = (byte) manualDataBean.getLight3();
        newData[24] = (byte) manualDataBean.getLight4();

        /**
         * 校验数据
         */
        for (int i = 3; i < 25; i++) {
            newData[25] += newData[i];
        }


        return newData;

    }

    //设置普通手动模式值（4通道FloodLight）
    public  byte[] setFloodLightManualData(int groupId, ManualDataBean manualDataBean){
        // Four channel bytes at 20-23 give 25 bytes, length 20 and the checksum at 24.
        byte[] newData = new byte[25];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 20;

        /**
         * 设备目标地址  灯组时候使用
         * 6-10 地址(发送到的地址)
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            String id = manualDataBean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "F2".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 12;
        //数据0-3 4通道数值
        newData[20] = (byte) manualDataBean.getLight1();
        newData[21] = (byte) manualDataBean.getLight2();
        newData[22] = (byte) manualDataBean.getLight3();
        newData[23] = (byte) manualDataBean.getLight4();


        /**
         * 校验数据
         */
        for (int i = 3; i < 24; i++) {
            newData[24] += newData[i];
        }
        return newData;
    }

    //获取普通模式（floodlight）
    public byte[] readFloodLightManualBrightness(int groupId, String id) {
        byte[] newData = new byte[21];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 16;


        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "F2".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 13;


        /**
         * 校验数据
         */
        for (int i = 3; i < 20; i++) {
            newData[20] += newData[i];
        }
        return newData;
    }


    /**
     * 设置floodlight自动模式参数
     * 每个点7字节
     */
    public  byte[] setFloodLightAotuData(int groupId,List<TimeDotBean> timeDotBeanList) {
        // Each point adds 7 bytes to the 22-byte base, and the length in bytes 3-4 is again the
        // total minus 5. For 3 points, that is 43 bytes with length 38.
        byte[] newData = new byte[22+timeDotBeanList.size()*7];
        int bagLength = 17 + timeDotBeanList.size()*7;
        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = (byte) (bagLength >> 8);
        // The length is split high byte first. At 35 points or more it exceeds 255 (17 + 245 =
        // 262) and byte 3 becomes non-zero.
        newData[4] = (byte) (bagLength & 0xff);

        /**
         * 设备目标地址  灯组时候使用
         * 6-10 地址(发送到的地址)
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            // The device ID comes from the first point only. An empty list throws here when
            // groupId is 0 or below. A group packet with no points is 22 bytes with a count of 0.
            final String id = timeDotBeanList.get(0).getDeviceId();
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "F2".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 14;
        //点数
        newData[20] = (byte) timeDotBeanList.size();

        //从21开始 每个点数据7字节
        for (int i = 0; i < timeDotBeanList.size(); i++) {
            // Point i fills bytes 21+7i to 27+7i: index, hour, minute, then four channel values,
            // each cast to byte without a range check. The count in byte 20 is a single byte, so
            // 256 points would be sent as 0 although the length still covers them.
            newData[21 + i*7] = (byte) timeDotBeanList.get(i).getWhichDot();
            newData[22 + i*7] = (byte) timeDotBeanList.get(i).getTimeDotHour();
            newData[23 + i*7] = (byte) timeDotBeanList.get(i).getTimeDotMinutes();
            newData[24 + i*7] = (byte) timeDotBeanList.get(i).getLine1Data();
            newData[25 + i*7] = (byte) timeDotBeanList.get(i).getLine2Data();
            newData[26 + i*7] = (byte) timeDotBeanList.get(i).getLine3Data();
            newData[27 + i*7] = (byte) timeDotBeanList.get(i).getLine4Data();
        }
        /**
         * 校验数据
         */
        for (int i = 3; i < 21 + timeDotBeanList.size()*7; i++) {
            // The index 20 + 7n + 1 is the last byte, 21 + 7n, and the loop stops just before it.
            newData[20+timeDotBeanList.size()*7 + 1] += newData[i];
        }
        return newData;
    }


    //读取floodlight自动模式参数
    public byte[] readFloodLightAotuData(String id) {
        // This packet is always addressed by device ID, so id needs at least 11 characters.
        byte[] newData = new byte[21];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 16;

        /**
         * 设备地址
         * 6-16 设备ID
         */
        newData[5] = (byte) 0xFF;
        for (int i = 0; i < 11; i++) {
            newData[6 + i] = (byte) id.charAt(i);
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 15;


        /**
         * 校验数据
         */
        for (int i = 3; i < 20; i++) {
            newData[20] += newData[i];
        }
        return newData;
    }

/**
 * 此工具类用来处理数据 <br>
 * 构建发送给设备的byte数组命令
 */
    /**
     * Every frame shares one layout: bytes 3–4 hold a big-endian length, byte 5 is 0xFF, bytes
     * 6–16 are an 11-byte target, bytes 17–18 a fixed pair (1,13 here for lights, 1,12 for the
     * turbine), byte 19 the command, then payload and a final 8-bit checksum that wraps modulo
     * 256. Wherever the length is computed it equals the array size minus 5.
     */

    /**
     * 灯光添加新的点
     *
     * @param groupNum 群组号
     * @param bean     点数据
     * @return 添加点的命令
     */
    public byte[] addFloodLightNewPoint(int groupNum, TimeDotBean bean) {
        byte[] buff = new byte[28];
        setHeadData(buff);
        buff[3] = 0x00;
        buff[4] = 0x0d;
        buff[5] = (byte) 0xFF;
        // A groupNum of 0 or below addresses one device by the first 11 chars of its id; an id
        // shorter than 11 throws StringIndexOutOfBoundsException, and each char keeps only its low
        // byte. Otherwise the target is "F2", three 0xFF, "GROUP" and the group number, also 11
        // bytes; group numbers above 255 wrap.
        if (groupNum <= 0) {
            String str = bean.getDeviceId();
            for (int i = 0; i < 11; i++) {
                buff[i + 6] = (byte) str.charAt(i);
            }
        } else {
            char nameBuff[] = "F2".toCharArray();
            for (int i = 0; i < 2; i++) {
                buff[i + 6] = (byte) nameBuff[i];
            }
            for (int i = 0; i < 3; i++) {
                buff[i + 8] = (byte) 0xFF;
            }
            char nameBuff2[] = "GROUP".toCharArray();
            for (int i = 0; i < 5; i++) {
                buff[i + 11] = (byte) nameBuff2[i];
            }
            buff[16] = (byte) groupNum;
        }
        buff[17] = 1;
        buff[18] = 13;
        // Command 16; updateFloodLightPointInfo builds the identical frame with 17.
        buff[19] = 16;
        buff[20] = (byte) bean.getWhichDot();
        buff[21] = (byte) bean.getTimeDotHour();
        buff[22] = (byte) bean.getTimeDotMinutes();
        buff[23] = (byte) bean.getLine1Data();
        buff[24] = (byte) bean.getLine2Data();
        buff[25] = (byte) bean.getLine3Data();
        buff[26] = (byte) bean.getLine4Data();
        // Sums bytes 0 through 26 into buff[27], which starts at 0, so the checksum byte itself is
        // never added.
        for (int i = 0; i < 27; i++) {
            buff[27] = (byte) (buff[27] + buff[i]);
        }
        return buff;
    }

    /**
     * 更新灯光点
     *
     * @param groupNum 群组号
     * @param bean     点数据
     * @return 更新点的命令
     */
    public byte[] updateFloodLightPointInfo(int groupNum, TimeDotBean bean) {
        byte[] buff = new byte[28];
        setHeadData(buff);
        buff[3] = 0x00;
        buff[4] = 0x0d;
        buff[5] = (byte) 0xFF;
        if (groupNum <= 0) {
            String str = bean.getDeviceId();
            for (int i = 0; i < 11; i++) {
                buff[i + 6] = (byte) str.charAt(i);
            }
        } else {
            char nameBuff[] = "F2".toCharArray();
            for (int i = 0; i < 2; i++) {
                buff[i + 6] = (byte) nameBuff[i];
            }
            for (int i = 0; i < 3; i++) {
                buff[i + 8] = (byte) 0xFF;
            }
            char nameBuff2[] = "GROUP".toCharArray();
            for (int i = 0; i < 5; i++) {
                buff[i + 11] = (byte) nameBuff2[i];
            }
            buff[16] = (byte) groupNum;
        }
        buff[17] = 1;
        buff[18] = 13;
        // Command 17; everything else matches addFloodLightNewPoint.
        buff[19] = 17;
        buff[20] = (byte) bean.getWhichDot();
        buff[21] = (byte) bean.getTimeDotHour();
        buff[22] = (byte) bean.getTimeDotMinutes();
        buff[23] = (byte) bean.getLine1Data();
        buff[24] = (byte) bean.getLine2Data();
        buff[25] = (byte) bean.getLine3Data();
        buff[26] = (byte) bean.getLine4Data();
        for (int i = 0; i < 27; i++) {
            buff[27] = (byte) (buff[27] + buff[i]);
        }
        return buff;
    }

    /**
     * 删除控点
     *
     * @param groupNum 群组号
     * @param bean     点数据
     * @return 删除点数据byte
     */
    public byte[] deleteFloodLightPoint(int groupNum, TimeDotBean bean) {
        byte[] buff = new byte[22];
        setHeadData(buff);
        buff[3] = 0x00;
        // 0x11 = 17, the 22-byte size minus 5.
        buff[4] = 0x11;
        buff[5] = (byte) 0xFF;
        if (groupNum <= 0) {
            String str = bean.getDeviceId();
            for (int i = 0; i < 11; i++) {
                buff[i + 6] = (byte) str.charAt(i);
            }
        } else {
            char nameBuff[] = "F2".toCharArray();
            for (int i = 0; i < 2; i++) {
                buff[i + 6] = (byte) nameBuff[i];
            }
            for (int i = 0; i < 3; i++) {
                buff[i + 8] = (byte) 0xFF;
            }
            char nameBuff2[] = "GROUP".toCharArray();
            for (int i = 0; i < 5; i++) {
                buff[i + 11] = (byte) nameBuff2[i];
            }
            buff[16] = (byte) groupNum;
        }
        buff[17] = 1;
        buff[18] = 13;
        buff[19] = 18;
        buff[20] = (byte) bean.getWhichDot();
        // Checksum covers bytes 3 through 20 and lands in the last byte, 21.
        for (int i = 3; i < 21; i++) {
            buff[21] = (byte) (buff[21] + buff[i]);
        }
        return buff;
    }

    /**
     * 传送模式
     *
     * @param bean 模式点信息
     * @return byte
     */
    public byte[] setAllfloodLigthData(MoodDataBean bean) {
        // Each dot takes 7 bytes from offset 26. Example with 2 dots: 41 bytes, length 36 (0x00,
        // 0x24), dots at 26–39, checksum at 40.
        byte[] buff = new byte[27 + 7 * bean.getList().size()];
        setHeadData(buff);
        int length = 22 + 7 * bean.getList().size();
        buff[3] = (byte) (length >> 8);
        buff[4] = (byte) (length & 0xFF);
        buff[5] = (byte) 0xFF;
        if (bean.getGroupNum() <= 0) {
            for (int i = 0; i < 11; i++) {
                buff[i + 6] = (byte) bean.getDeviceId().charAt(i);
            }
        } else {
            char nameBuff[] = "F2".toCharArray();
            for (int i = 0; i < 2; i++) {
                buff[i + 6] = (byte) nameBuff[i];
            }
            for (int i = 0; i < 3; i++) {
                buff[i + 8] = (byte) 0xFF;
            }
            char nameBuff2[] = "GROUP".toCharArray();
            for (int i = 0; i < 5; i++) {
                buff[i + 11] = (byte) nameBuff2[i];
            }
            buff[16] = (byte) bean.getGroupNum();
        }
        buff[17] = 1;
        buff[18] = 13;
        buff[19] = 19;
        buff[20] = (byte) bean.getCurrentMode();
        buff[21] = (byte) bean.getManualDataBean().getLight1();
        buff[22] = (byte) bean.getManualDataBean().getLight2();
        buff[23] = (byte) bean.getManualDataBean().getLight3();
        buff[24] = (byte) bean.getManualDataBean().getLight4();
        // The dot count is a single byte; more than 255 dots wrap here while the array keeps
        // growing.
        buff[25] = (byte) bean.getList().size();
        for (int i = 0; i < bean.getList().size(); i++) {
            buff[26 + 7 * i] = (byte) bean.getList().get(i).getWhichDot();
            buff[27 + 7 * i] = (byte) bean.getList().get(i).getTimeDotHour();
            buff[28 + 7 * i] = (byte) bean.getList().get(i).getTimeDotMinutes();
            buff[29 + 7 * i] = (byte) bean.getList().get(i).getLine1Data();
            buff[30 + 7 * i] = (byte) bean.getList().get(i).getLine2Data();
            buff[31 + 7 * i] = (byte) bean.getList().get(i).getLine3Data();
            buff[32 + 7 * i] = (byte) bean.getList().get(i).getLine4Data();
        }
        // 26 + 7 × size is both the loop bound and the last index, so the sum covers bytes 3 up to
        // just before the checksum.
        for (int i = 3; i < bean.getList().size() * 7 + 26; i++) {
            buff[bean.getList().size() * 7 + 26] = (byte) (buff[bean.getList().size() * 7 + 26] + buff[i]);
        }
        return buff;
    }

    /**
     * 读取所有点数据
     *
     * @return byte
     */
    public byte[] readProjectAllData(String deviceName) {
        // Always addressed by device name, with no group form; readAllfloodLigthData builds the
        // same command 20 frame.
        byte[] buff = new byte[21];
        setHeadData(buff);
        buff[3] = 0x00;
        buff[4] = 0x10;
        buff[5] = (byte) 0xFF;
        for (int i = 0; i < 11; i++) {
            buff[i + 6] = (byte) deviceName.charAt(i);
        }
        buff[17] = 1;
        buff[18] = 13;
        buff[19] = 20;
        for (int i = 3; i < 20; i++) {
            buff[20] = (byte) (buff[20] + buff[i]);
        }
        return buff;
    }

    /**
     * 读取所有点数据
     *
     * @return byte
     */
    public byte[] readAllfloodLigthData(String deviceName) {
        byte[] buff = new byte[21];
        setHeadData(buff);
        buff[3] = 0x00;
        buff[4] = 0x10;
        buff[5] = (byte) 0xFF;
        for (int i = 0; i < 11; i++) {
            buff[i + 6] = (byte) deviceName.charAt(i);
        }
        buff[17] = 1;
        buff[18] = 13;
        buff[19] = 20;
        for (int i = 3; i < 20; i++) {
            buff[20] = (byte) (buff[20] + buff[i]);
        }
        return buff;
    }

    /**
     * 开始 /停止播放
     *
     * @param groupNum  组号
     * @param isOnTheAir 播放状态
     * @param deviceName 设备名
     * @param speedCoefficient 速度系数
     * @return byte
     */
    public byte[] startOrStopFloodLightAutoPlay(int groupNum, int isOnTheAir, String deviceName, int speedCoefficient) {
        byte[] buff;
        int length;
        // A value of 0 gives the 28-byte frame (length 23) and a positive value the 21-byte one
        // (length 16), both size minus 5.
        if (isOnTheAir <= 0) {
            buff = new byte[28];
            length = 23;
        } else {
            buff = new byte[21];
            length = 16;
        }
        setHeadData(buff);
        buff[3] = (byte) (length >> 8);
        buff[4] = (byte) (length & 0xFF);
        buff[5] = (byte) 0xFF;
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                buff[i + 6] = (byte) deviceName.charAt(i);
            }
        } else {
            char nameBuff[] = "F2".toCharArray();
            for (int i = 0; i < 2; i++) {
                buff[i + 6] = (byte) nameBuff[i];
            }
            for (int i = 0; i < 3; i++) {
                buff[i + 8] = (byte) 0xFF;
            }
            char nameBuff2[] = "GROUP".toCharArray();
            for (int i = 0; i < 5; i++) {
                buff[i + 11] = (byte) nameBuff2[i];
            }
            buff[16] = (byte) groupNum;
        }
        buff[17] = 1;
        buff[18] = 13;
        // Command 21 carries seven payload bytes ending with speedCoefficient at 26; command 22
        // carries none, so its checksum moves to byte 20.
        if (isOnTheAir == 0) {
            buff[19] = 21;
            buff[20] = (byte) (0x00);
            buff[21] = (byte) (0x03);
            buff[22] = (byte) (0x00);
            buff[23] = (byte) (0x00);
            buff[24] = (byte) (0x00);
            buff[25] = (byte) (0x00);
            buff[26] = (byte) (speedCoefficient);
            for (int i = 3; i < 27; i++) {
                buff[27] = (byte) (buff[27] + buff[i]);
            }
        } else {
            buff[19] = 22;
            for (int i = 3; i < 20; i++) {
                buff[20] = (byte) (buff[20] + buff[i]);
            }
        }
        return buff;
    }

    /**
     * 手动控制灯
     *
     * @param groupNum  组号
     * @param manualData 手动模式数据
     * @return byte
     */
    public byte[] setFloodLightManualDataDemo(int groupNum, ManualDataBean manualData) {
        byte[] buff = new byte[26];
        setHeadData(buff);
        buff[3] = 0x00;
        buff[4] = 0x15;
        buff[5] = (byte) 0xFF;
        if (groupNum <= 0) {
            String str = manualData.getDeviceName();
            for (int i = 0; i < 11; i++) {
                buff[i + 6] = (byte) str.charAt(i);
            }
        } else {
            char nameBuff[] = "F2".toCharArray();
            for (int i = 0; i < 2; i++) {
                buff[i + 6] = (byte) nameBuff[i];
            }
            for (int i = 0; i < 3; i++) {
                buff[i + 8] = (byte) 0xFF;
            }
            char nameBuff2[] = "GROUP".toCharArray();
            for (int i = 0; i < 5; i++) {
                buff[i + 11] = (byte) nameBuff2[i];
            }
            buff[16] = (byte) groupNum;
        }
        buff[17] = 1;
        buff[18] = 13;
        buff[19] = 3;
        // Byte 20 is fixed at 1 ahead of the four light levels; checksum covers bytes 3 through
        // 24.
        buff[20] = (byte) 1;
        buff[21] = (byte) manualData.getLight1();
        buff[22] = (byte) manualData.getLight2();
        buff[23] = (byte) manualData.getLight3();
        buff[24] = (byte) manualData.getLight4();
        for (int i = 3; i < 25; i++) {
            buff[25] = (byte) (buff[25] + buff[i]);
        }
        return buff;
    }


    /*造浪机*/

    /**
     * 设置造浪机 当前模式
     *
     * @param mood        模式
     * @param manualDataBean 手动模式里面的数据
     * @return byte
     */
    public byte[] setupTurbineMoodConfig(int mood, ManualDataBean manualDataBean) {
        // Always addressed by device name, with no group form; command 0x01 under the 0x0C pair
        // with the mode at byte 20.
        byte[] buff1 = new byte[22];
        setHeadData(buff1);
        buff1[3] = 0x00;
        buff1[4] = 0x11;
        buff1[5] = (byte) 0xff;
        String str = manualDataBean.getDeviceName();
        for (int i = 0; i < 11; i++) {
            buff1[i + 6] = (byte) str.charAt(i);
        }
        buff1[17] = 0x01;
        buff1[18] = 0x0C;
        buff1[19] = 0x01;
        buff1[20] = (byte) mood;
        for (int i = 3; i < 21; i++) {
            buff1[21] = (byte) (buff1[21] + buff1[i]);
        }
        return buff1;
    }


    /**
     * 根据发送所有数据 准备byte
     *
     * @param moodBean 模式
     * @return byte
     */
    public byte[] setTurbineAllData(MoodDataBean moodBean) {
        ManualDataBean manualData = moodBean.getManualDataBean();
        List<TimeDotBean> list = moodBean.getList();
        FeedBean feedBean = moodBean.getFeedBean();
        //手动
        int manual = 0;
        //定时
        int controlTime = 0;
        // manual is the byte count of the manual section starting at 21, plus one for the
        // checksum: sections of 7, 9, 8 and 12 bytes give 8, 10, 9 and 13.
        if (manualData.getPumpPattern() == 0) {
            manual = 8;
        } else if (manualData.getPumpPattern() == 1) {
            manual = 10;
        } else if (manualData.getPumpPattern() == 2) {
            manual = 9;
        } else if (manualData.getPumpPattern() == 3) {
            manual = 13;
        } else {
            LogUtil.e(TAG, "手动数据上水泵没有这种模式");
        }

        // Each dot has 3 common bytes (number, hour, minute) counted by 3 × size below, plus 2, 4,
        // 3 or 7 bytes for patterns 0 to 3; this sum holds the pattern-dependent part.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPumpPattern() == 0) {
                controlTime += 2;
            } else if (list.get(i).getPumpPattern() == 1) {
                controlTime += 4;
            } else if (list.get(i).getPumpPattern() == 2) {
                controlTime += 3;
            } else if (list.get(i).getPumpPattern() == 3) {
                controlTime += 7;
            } else {
                LogUtil.e(TAG, "自动数据上水泵没有这种模式");
            }
        }

        // Example: manual pattern 1 and one dot of pattern 3 give 21 + 10 + 3 + 7 = 41 bytes,
        // length 36, checksum at 40.
        byte[] buff1 = new byte[21 + manual + 3 * list.size() + controlTime];

        setHeadData(buff1);

        int lenth = 16 + manual + 3 * list.size() + controlTime;
        buff1[3] = (byte) (lenth >> 8);
        buff1[4] = (byte) (lenth & 0xFF);
        buff1[5] = (byte) 0xff;
        if (moodBean.getGroupNum() <= 0) {
            for (int i = 0; i < 11; i++) {
                buff1[i + 6] = (byte) moodBean.getDeviceId().charAt(i);
            }
        } else {
            char nameBuff[] = "T1".toCharArray();
            for (int i = 0; i < 2; i++) {
                buff1[i + 6] = (byte) nameBuff[i];
            }
            for (int i = 0; i < 3; i++) {
                buff1[i + 8] = (byte) 0xFF;
            }
            char nameBuff2[] = "GROUP".toCharArray();
            for (int i = 0; i < 5; i++) {
                buff1[i + 11] = (byte) nameBuff2[i];
            }
            // Groups of this device use the "T1" prefix instead of "F2".
            buff1[16] = (byte) moodBean.getGroupNum();
        }
        buff1[17] = 0x01;
        buff1[18] = 0x0C;
        buff1[19] = 0x0F;
        buff1[20] = (byte) moodBean.getCurrentMode();

        // location marks the last byte written; each manual branch leaves it on the dot-count byte
        // so the first dot starts right after.
        int location = 0;
        if (manualData.getPumpPattern() == 0) {
            buff1[21] = (byte) feedBean.getCountDown();
            buff1[22] = (byte) feedBean.getRotateSpeed();
            buff1[23] = (byte) feedBean.getFeedingSpeed();
            buff1[24] = (byte) feedBean.getBatterySpeed();

            buff1[25] = (byte) manualData.getPumpPattern();
            buff1[26] = (byte) manualData.getMaxVelocity();
            buff1[27] = (byte) list.size();
            location = 27;
        } else if (manualData.getPumpPattern() == 1) {
            buff1[21] = (byte) feedBean.getCountDown();
            buff1[22] = (byte) feedBean.getRotateSpeed();
            buff1[23] = (byte) feedBean.getFeedingSpeed();
            buff1[24] = (byte) feedBean.getBatterySpeed();

            buff1[25] = (byte) manualData.getPumpPattern();
            buff1[26] = (byte) manualData.getMaxVelocity();
            // Packed time byte: unit in the top two bits, digit in the low six. Example: unit 1,
            // digit 30 gives 0x40 | 0x1E = 0x5E; a digit above 63 spills into the unit bits.
            buff1[27] = (byte) ((manualData.getUptimeUnit() << 6) | (manualData.getRiseTimeDigit()));
            buff1[28] = (byte) manualData.getMinVelocity();
            buff1[29] = (byte) list.size();
            location = 29;
        } else if (manualData.getPumpPattern() == 2) {
            buff1[21] = (byte) feedBean.getCountDown();
            buff1[22] = (byte) feedBean.getRotateSpeed();
            buff1[23] = (byte) feedBean.getFeedingSpeed();
            buff1[24] = (byte) feedBean.getBatterySpeed();

            buff1[25] = (byte) manualData.getPumpPattern();
            buff1[26] = (byte) manualData.getMaxVelocity();
            buff1[27] = (byte) manualData.getMinVelocity();
            buff1[28] = (byte) list.size();
            location = 28;
        } else if (manualData.getPumpPattern() == 3) {
            buff1[21] = (byte) feedBean.getCountDown();
            buff1[22] = (byte) feedBean.getRotateSpeed();
            buff1[23] = (byte) feedBean.getFeedingSpeed();
            buff1[24] = (byte) feedBean.getBatterySpeed();

            //手动
            buff1[25] = (byte) manualData.getPumpPattern();
            buff1[26] = (byte) manualData.getMaxVelocity();
            buff1[27] = (byte) (manualData.getUptimeUnit() << 6 | (manualData.getRiseTimeDigit()));
            // The fall, high and low time bytes use the same two-bit unit, six-bit digit packing.
            buff1[28] = (byte) (manualData.getDowntimeUnit() << 6 | (manualData.getDownTimeFigure()));
            buff1[29] = (byte) manualData.getMinVelocity();
            buff1[30] = (byte) ((manualData.getHighTimeUnit() << 6 | (manualData.getHighTimeNumber())));
            buff1[31] = (byte) ((manualData.getLowTimeUnit() << 6 | (manualData.getLowTimeNumber())));
            buff1[32] = (byte) list.size();
            location = 32;
        }
        //定时
        for (int i = 0; i < list.size(); i++) {
            // Each branch writes from location + 1, then advances location and writes its final
            // byte there, so location again points at the last byte written.
            TimeDotBean bean = list.get(i);
            if (bean.getPumpPattern() == 0) {
                buff1[location + 1] = (byte) bean.getWhichDot();
                buff1[location + 2] = (byte) bean.getTimeDotHour();
                buff1[location + 3] = (byte) bean.getTimeDotMinutes();
                buff1[location + 4] = (byte) bean.getPumpPattern();
                location += 5;
                buff1[location] = (byte) bean.getMaxVelocity();
            } else if (bean.getPumpPattern() == 1) {
                buff1[location + 1] = (byte) bean.getWhichDot();
                buff1[location + 2] = (byte) bean.getTimeDotHour();
                buff1[location + 3] = (byte) bean.getTimeDotMinutes();
                buff1[location + 4] = (byte) bean.getPumpPattern();
                buff1[location + 5] = (byte) bean.getMaxVelocity();
                buff1[location + 6] = (byte) ((bean.getUptimeUnit() << 6) | (bean.getRiseTimeDigit()));
                location += 7;
                buff1[location] = (byte) bean.getMinVelocity();
            } else if (bean.getPumpPattern() == 2) {
                buff1[location + 1] = (byte) bean.getWhichDot();
                buff1[location + 2] = (byte) bean.getTimeDotHour();
                buff1[location + 3] = (byte) bean.getTimeDotMinutes();
                buff1[location + 4] = (byte) bean.getPumpPattern();
                buff1[location + 5] = (byte) bean.getMaxVelocity();
                location += 6;
                buff1[location] = (byte) bean.getMinVelocity();
            } else if (bean.getPumpPattern() == 3) {
                buff1[location + 1] = (byte) bean.getWhichDot();
                buff1[location + 2] = (byte) bean.getTimeDotHour();
                buff1[location + 3] = (byte) bean.getTimeDotMinutes();
                buff1[location + 4] = (byte) bean.getPumpPattern();
                buff1[location + 5] = (byte) bean.getMaxVelocity();
                // Rise and fall times are packed as unit in the top two bits, digit in the low
                // six, the same as the manual section.
                buff1[location + 6] = (byte) (bean.getUptimeUnit() << 6 | (bean.getRiseTimeDigit()));
                buff1[location + 7] = (byte) (bean.getDowntimeUnit() << 6 | (bean.getDownTimeFigure()));
                buff1[location + 8] = (byte) bean.getMinVelocity();
                buff1[location + 9] = (byte) ((bean.getHighTimeUnit() << 6 | (bean.getHighTimeNumber())));
                location += 10;
                buff1[location] = (byte) ((bean.getLowTimeUnit() << 6 | (bean.getLowTimeNumber())));
            }
        }

        // 20 + manual + 3 × size + controlTime is the last index, so the sum runs from byte 3 up
        // to just before the checksum.
        for (int i = 3; i < 20 + manual + 3 * list.size() + controlTime; i++) {
            buff1[20 + manual + 3 * list.size() + controlTime] = (byte) (buff1[20 + manual + 3 * list.size() + controlTime] + buff1[i]);
        }
        return buff1;
    }

/**
 * Builds pump command frames as byte arrays. Shared layout: bytes 0 to 2 come from setHeadData,
 * and bytes 3 and 4 hold the big-endian length (frame size minus 5). Byte 5 is 0xff, bytes 6 to 16
 * are the target address, bytes 17 and 18 are fixed 0x01 and 12, and byte 19 is the command type.
 * The payload follows, and a one-byte checksum is always last.
 */
    //获取涡轮泵的所有参数
    public byte[] readTurbineAllData(String type) {
        // This read always addresses one device by its id; it has no group form.
        byte[] data = new byte[21];
        //头数据的处理
        setHeadData(data);


        //core数据的处理
        data[3] = 0;
        // 16 is this 21-byte frame minus 5.
        data[4] = 16;
        data[5] = (byte) 0xff;
        // The 11 chars of type fill bytes 6 to 16, so type needs at least 11 chars or charAt
        // throws. Chars above 0xFF keep only their low byte.
        for (int i = 0; i < 11; i++) {
            data[i + 6] = (byte) type.charAt(i);
        }
        data[17] = 0x01;
        data[18] = 12;
        data[19] = 16;

        //校验码数据的处理
        for (int i = 3; i < data.length - 1; i++) {
            data[data.length - 1] += data[i];
        }
        return data;
    }

    //读取鱼缸里面涡轮泵的状态
    public byte[] readTurbineStatue(int groupNum, String type) {

        String homeGroupId = "GROUP";
        String turbineType = "T1";
        byte[] data = new byte[21];
        setHeadData(data);


        //core
        data[3] = 0;
        data[4] = 16;
        data[5] = (byte) 0xff;

        // A groupNum of 0 or less sends to the single device named by type. Otherwise the address
        // is "T1" at bytes 6 and 7, 0xff at 8 to 10, "GROUP" at 11 to 15 and the group number at
        // 16.
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) type.charAt(i);
            }
        } else {
            for (int i = 0; i < turbineType.length(); i++) {
                data[i + 6] = (byte) turbineType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < homeGroupId.length(); i++) {
                data[i + 11] = (byte) homeGroupId.charAt(i);
            }
            // Group numbers above 255 wrap in the byte cast.
            data[16] = (byte) groupNum;
        }
        data[17] = 0x01;
        data[18] = 12;
        // Type 0x02; the rest of this 21-byte frame matches the other reads.
        data[19] = 0x02;

        //计算校验码
        for (int i = 3; i < data.length - 1; i++) {
            data[data.length - 1] += data[i];
        }

        //返回
        return data;
    }

    //设置鱼缸涡轮泵增开关及低流速开关
    public byte[] setTurbinStatue(int headLenght, int dataLenght, int groupNum, String type) {
        String homeGroupId = "GROUP";
        String turbineType = "T1";
        byte[] data = null;
        int length;
        //头数据的处理
        if (headLenght >= 3) {
            data = new byte[23];
            length = 0x12;
            //头数据的处理
            setHeadData(data);
            data[3] = (byte) (length >> 8);
            data[4] = (byte) (length & 0xff);
            data[5] = (byte) 0xff;
        } else {
            data = new byte[22];
            length = 0x11;
            setHeadData(data);
            data[3] = (byte) (length >> 8);
            data[4] = (byte) (length & 0xff);
            data[5] = (byte) 0xff;
        }
        LogUtil.e(TAG, "groupNum=" + groupNum);
        LogUtil.e(TAG, "type=" + type);
        //core


        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) type.charAt(i);
            }
        } else {
            for (int i = 0; i < turbineType.length(); i++) {
                data[i + 6] = (byte) turbineType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < homeGroupId.length(); i++) {
                data[i + 11] = (byte) homeGroupId.charAt(i);
            }
            data[16] = (byte) groupNum;
        }


        data[17] = 0x01;
        data[18] = 12;

        data[19] = 0x03;

        // The checksum loop must run after bytes 20 and 21 are set; in either size it covers up to
        // the byte before last.
        if (headLenght >= 3) {
            data[20] = (byte) headLenght;
            data[21] = (byte) dataLenght;
            for (int i = 3; i < data.length - 1; i++) {
                //校验码
                data[data.length - 1] += data[i];
            }

        } else {
            data[20] = (byte) headLenght;
            for (int i = 3; i < data.length - 1; i++) {
                //校验码
                data[data.length - 1] += data[i];
            }
        }
        //返回
        return data;
    }

    //读取自动数据
    public byte[] readTurbinAutoData(String type) {
        // Like readTurbineAllData, this read always addresses by device id; only the type at byte
        // 19 differs.
        byte[] data = new byte[21];
        setHeadData(data);


        //core
        data[3] = 0;
        data[4] = 16;
        data[5] = (byte) 0xff;

        for (int i = 0; i < 11; i++) {
            data[i + 6] = (byte) type.charAt(i);
        }

        data[17] = 0x01;
        data[18] = 12;
        data[19] = 0x0C;

        for (int i = 3; i < data.length - 1; i++) {
            data[data.length - 1] += data[i];
        }

        //返回
        return data;
    }

    //获取手动数据
    public byte[] getTurbinManualData(int groupNum, String type) {
        String homeGroupId = "GROUP";

        String turbineType = "T1";
        byte[] data = new byte[21];
        //头数据的处理
        setHeadData(data);


        //core数据的处理
        data[3] = 0;
        data[4] = 16;
        data[5] = (byte) 0xff;

        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {

                data[i + 6] = (byte) type.charAt(i);

            }
        } else {
            for (int i = 0; i < turbineType.length(); i++) {
                data[i + 6] = (byte) turbineType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < homeGroupId.length(); i++) {
                data[i + 11] = (byte) homeGroupId.charAt(i);
            }
            data[16] = (byte) groupNum;
        }

        data[17] = 0x01;
        data[18] = 12;
        // Type 0x0B. Same frame as readTurbineStatue except this byte.
        data[19] = 0x0B;

        //校验码数据的处理
        for (int i = 3; i < data.length - 1; i++) {
            data[data.length - 1] += data[i];
        }

        //放回
        return data;
    }


    //设置视觉数据
    public byte[] setTurbinVisualData(int groupNum, TimeDotBean bean) {
        String homeGroupId = "GROUP";

        String turbineType = "T1";

        byte[] data = null;
        //头数据的处理
        int head = 0;
        // Frame size is 21 plus the pattern's payload of 2, 4, 3 or 7 bytes: 23, 25, 24 or 28.
        // Head is always size minus 5. The pattern must be 0 to 3; any other value leaves data
        // null.
        if (bean.getPumpPattern() == 0) {
            data = new byte[23];
            head = 0x12;
        } else if (bean.getPumpPattern() == 1) {
            data = new byte[25];
            head = 0x14;
        } else if (bean.getPumpPattern() == 2) {
            data = new byte[24];
            head = 0x13;
        } else if (bean.getPumpPattern() == 3) {
            data = new byte[28];
            head = 0x17;
        }
        setHeadData(data);

        data[3] = (byte) (head >> 8);
        data[4] = (byte) (head & 0xff);
        data[5] = (byte) 0xff;
        if (groupNum <= 0) {
            String type = bean.getDeviceId();
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) type.charAt(i);
            }
        } else {
            for (int i = 0; i < turbineType.length(); i++) {
                data[i + 6] = (byte) turbineType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < homeGroupId.length(); i++) {
                data[i + 11] = (byte) homeGroupId.charAt(i);
            }
            data[16] = (byte) groupNum;
        }
        data[17] = 0x01;
        data[18] = 12;

        data[19] = 14;
        if (bean.getPumpPattern() == 0) {
            data[20] = (byte) bean.getPumpPattern();

            data[21] = (byte) bean.getMaxVelocity();

            for (int i = 3; i < data.length - 1; i++) {
                //校验码
                data[data.length - 1] += data[i];
            }
        } else if (bean.getPumpPattern() == 1) {
            data[20] = (byte) bean.getPumpPattern();
            data[21] = (byte) bean.getMaxVelocity();

            int uptimeUnit = (byte) ((bean.getUptimeUnit()) << 6);
            // Same packing as the auto frame: unit in the top 2 bits and digit in the low 6.
            data[22] = (byte) (uptimeUnit | bean.getRiseTimeDigit());
            data[23] = (byte) bean.getMinVelocity();

            for (int i = 3; i < data.length - 1; i++) {
                data[data.length - 1] += data[i];
            }
        } else if (bean.getPumpPattern() == 2) {
            data[20] = (byte) bean.getPumpPattern();
            data[21] = (byte) bean.getMaxVelocity();
            data[22] = (byte) bean.getMinVelocity();

            for (int i = 3; i < data.length - 1; i++) {
                data[data.length - 1] += data[i];
            }
        } else if (bean.getPumpPattern() == 3) {
            data[20] = (byte) bean.getPumpPattern();
            data[21] = (byte) bean.getMaxVelocity();
            // Here min velocity goes at byte 26, after the four time bytes at 22 to 25.
            data[26] = (byte) bean.getMinVelocity();

            int uptimeUnit = (byte) ((bean.getUptimeUnit()) << 6);

            int downtimeUnit = (byte) ((bean.getDowntimeUnit()) << 6);

            int highTimeUnit = (byte) ((bean.getHighTimeUnit()) << 6);

            int lowTimeUnit = (byte) ((bean.getLowTimeUnit()) << 6);
            data[22] = (byte) (uptimeUnit | bean.getRiseTimeDigit());
            data[23] = (byte) (downtimeUnit | bean.getDownTimeFigure());
            data[24] = (byte) (highTimeUnit | bean.getHighTimeNumber());
            data[25] = (byte) (lowTimeUnit | bean.getLowTimeNumber());

            for (int i = 3; i < data.length - 1; i++) {
                data[data.length - 1] += data[i];
            }
        }

        //返回
        return data;
    }

    //设置自动数据
    public byte[] setTurbineAutoData(int groupNum, List<TimeDotBean> list) {
        String homeGroupId = "GROUP";

        String turbineType = "T1";

        byte[] data = null;
        //总的头数据的处理
        int head = 0;
        // Each dot takes 3 bytes for index, hour and minute, plus its pattern bytes (2, 4, 3 or
        // 7). The 2 added here plus the per-pattern amount sums to exactly that. Every dot's
        // pattern must be 0 to 3, or this size stops matching what the loop below writes.
        for (int i = 0; i < list.size(); i++) {
            head += 2;
            if (list.get(i).getPumpPattern() == 0) {
                head += 3;
            } else if (list.get(i).getPumpPattern() == 1) {
                head += 5;
            } else if (list.get(i).getPumpPattern() == 2) {
                head += 4;
            } else if (list.get(i).getPumpPattern() == 3) {
                head += 8;
            }
        }

        // 17 covers bytes 5 to 20 and the checksum byte, the fixed part after the length field.
        head += 17;
        // The array is head + 5 bytes, so the length field below equals head. Example: one pattern
        // 0 dot gives head 5 + 17 = 22, a 27-byte frame with the dot at bytes 21 to 25 and the
        // checksum at 26.
        data = new byte[head + 5];
        setHeadData(data);

        int length = data.length - 5;
        data[3] = (byte) (length >> 8);
        data[4] = (byte) (length & 0xff);
        data[5] = (byte) 0xff;
        if (groupNum <= 0) {
            // With device addressing the id comes from the first dot, so the list must not be
            // empty. With group addressing an empty list gives a 22-byte frame with count 0.
            String type = list.get(0).getDeviceId();
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) type.charAt(i);
            }
        } else {
            for (int i = 0; i < turbineType.length(); i++) {
                data[i + 6] = (byte) turbineType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < homeGroupId.length(); i++) {
                data[i + 11] = (byte) homeGroupId.charAt(i);
            }
            data[16] = (byte) groupNum;
        }
        data[17] = 0x01;
        data[18] = 12;

        data[19] = 13;


        // The dot count is one byte, so more than 255 dots wraps. The two-byte length field still
        // holds the true size.
        data[20] = (byte) list.size();
        int t = 21;
        for (int i = 0; i < list.size(); i++) {

            data[t] = (byte) list.get(i).getWhichDot();

            data[t + 1] = (byte) list.get(i).getTimeDotHour();
            data[t + 2] = (byte) list.get(i).getTimeDotMinutes();

            t += 3;

            if (list.get(i).getPumpPattern() == 0) {


                data[t] = (byte) list.get(i).getPumpPattern();

                data[t + 1] = (byte) list.get(i).getMaxVelocity();

                t = t + 2;
            } else if (list.get(i).getPumpPattern() == 1) {
                data[t] = (byte) list.get(i).getPumpPattern();
                data[t + 1] = (byte) list.get(i).getMaxVelocity();

                // The unit goes to the top 2 bits and the digit to the low 6 bits, so the unit
                // must be 0 to 3 and the digit 0 to 63 or they overlap. Example: unit 1 and digit
                // 30 give 0x40 | 0x1E = 0x5E. The int is sign-extended for unit 2 or 3, but the
                // final byte cast keeps only the low 8 bits.
                int temp = (byte) ((list.get(i).getUptimeUnit()) << 6);
                data[t + 2] = (byte) (temp | list.get(i).getRiseTimeDigit());

                data[t + 3] = (byte) list.get(i).getMinVelocity();

                t = t + 4;
            } else if (list.get(i).getPumpPattern() == 2) {
                data[t] = (byte) list.get(i).getPumpPattern();
                data[t + 1] = (byte) list.get(i).getMaxVelocity();
                data[t + 2] = (byte) list.get(i).getMinVelocity();


                t = t + 3;
            } else if (list.get(i).getPumpPattern() == 3) {
                data[t] = (byte) list.get(i).getPumpPattern();
                data[t + 1] = (byte) list.get(i).getMaxVelocity();


                // In this frame pattern 3 is sent as max, rise, fall, min, high, low.
                int temp = (byte) ((list.get(i).getUptimeUnit()) << 6);
                data[t + 2] = (byte) (temp | list.get(i).getRiseTimeDigit());

                int temp2 = (byte) ((list.get(i).getDowntimeUnit()) << 6);
                data[t + 3] = (byte) (temp2 | list.get(i).getDownTimeFigure());

                data[t + 4] = (byte) list.get(i).getMinVelocity();

                int temp3 = (byte) ((list.get(i).getHighTimeUnit()) << 6);
                data[t + 5] = (byte) (temp3 | list.get(i).getHighTimeNumber());


                int temp4 = (byte) ((list.get(i).getLowTimeUnit()) << 6);
                data[t + 6] = (byte) (temp4 | list.get(i).getLowTimeNumber());


                t = t + 7;

            }
        }
        for (int i = 3; i < data.length - 1; i++) {
            data[data.length - 1] += data[i];
        }
        //返回
        return data;
    }

    //设置手动数据(最大速度，低速度）
    public byte[] setTurbineManualData(int groupNum, ManualDataBean bean) {
        String homeGroupId = "GROUP";

        String turbineType = "T1";

        byte[] data = null;

        int head = 0;
        // Payload bytes after the type byte for each pattern. An unknown pattern is only logged
        // and still yields a 21-byte frame with no payload, its checksum at byte 20.
        if (bean.getPumpPattern() == 0) {
            head = 2;
        } else if (bean.getPumpPattern() == 1) {
            head = 4;
        } else if (bean.getPumpPattern() == 2) {
            head = 3;
        } else if (bean.getPumpPattern() == 3) {
            head = 7;
        } else {
            LogUtil.e(TAG, "手动数据上水泵没有这种模式");
        }

        // 20 bytes up to the type byte, then the payload, then the checksum. The head + 16 below
        // is that size minus 5. Example: pattern 1 gives 25 bytes and length 20.
        data = new byte[21 + head];
        setHeadData(data);

        head += 16;
        data[3] = (byte) (head >> 8);
        data[4] = (byte) (head & 0xff);
        data[5] = (byte) 0xff;

        if (groupNum <= 0) {
            // This frame takes its address from getDeviceName rather than getDeviceId.
            String type = bean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) type.charAt(i);
            }
        } else {
            for (int i = 0; i < turbineType.length(); i++) {
                data[i + 6] = (byte) turbineType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < homeGroupId.length(); i++) {
                data[i + 11] = (byte) homeGroupId.charAt(i);
            }
            data[16] = (byte) groupNum;
        }


        data[17] = 0x01;
        data[18] = 12;

        data[19] = 10;

        if (bean.getPumpPattern() == 0) {
            data[20] = (byte) bean.getPumpPattern();

            data[21] = (byte) bean.getMaxVelocity();
        } else if (bean.getPumpPattern() == 1) {
            data[20] = (byte) bean.getPumpPattern();
            data[21] = (byte) bean.getMaxVelocity();

            int temp = (byte) ((bean.getUptimeUnit()) << 6);
            data[22] = (byte) (temp | bean.getRiseTimeDigit());

            data[23] = (byte) bean.getMinVelocity();
        } else if (bean.getPumpPattern() == 2) {
            data[20] = (byte) bean.getPumpPattern();
            data[21] = (byte) bean.getMaxVelocity();
            data[22] = (byte) bean.getMinVelocity();
        } else if (bean.getPumpPattern() == 3) {
            data[20] = (byte) bean.getPumpPattern();
            data[21] = (byte) bean.getMaxVelocity();

            int temp1 = (byte) ((bean.getUptimeUnit()) << 6);
            data[22] = (byte) (temp1 | bean.getRiseTimeDigit());


            // The extra byte cast before the shift gives the same result for units 0 to 3.
            int temp2 = (byte) ((byte) (bean.getDowntimeUnit()) << 6);
            data[23] = (byte) (temp2 | bean.getDownTimeFigure());

            data[24] = (byte) bean.getMinVelocity();

            int temp3 = (byte) ((byte) (bean.getHighTimeUnit()) << 6);
            data[25] = (byte) (temp3 | bean.getHighTimeNumber());


            int temp4 = (byte) ((byte) (bean.getLowTimeUnit()) << 6);
            data[26] = (byte) (temp4 | bean.getLowTimeNumber());
        }

        for (int i = 3; i < data.length - 1; i++) {
            data[data.length - 1] += data[i];
        }
        //放回
        return data;
    }

    //读取喂食数据
    public byte[] readTurbinFeedData(String type) {
        byte[] data = new byte[21];
        //头数据的处理
        setHeadData(data);


        //core数据的处理
        data[3] = 0;
        data[4] = 16;
        data[5] = (byte) 0xff;

        for (int i = 0; i < 11; i++) {
            data[i + 6] = (byte) type.charAt(i);
        }

        data[17] = 0x01;
        data[18] = 12;

        data[19] = 4;

        for (int i = 3; i < data.length - 1; i++) {
            //校验码
            data[data.length - 1] += data[i];
        }
        //返回
        return data;
    }
    //设置锁定低速值
    public byte[] lockLowSpeech(int groupNum, TimeDotBean bean) {
        String homeGroupId = "GROUP";
        String turbineType = "T1";

        // 22 bytes with length 17: one payload byte at 20, then the checksum.
        byte[] data = new byte[22];
        //头数据的处理
        setHeadData(data);

        data[3] = 0;
        data[4] = 17;
        data[5] = (byte) 0xff;

        //核心数据的处理
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) bean.getDeviceId().charAt(i);
            }
        } else {
            for (int i = 0; i < turbineType.length(); i++) {
                data[i + 6] = (byte) turbineType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < homeGroupId.length(); i++) {
                data[i + 11] = (byte) homeGroupId.charAt(i);
            }
            data[16] = (byte) groupNum;
        }
        data[17] = 0x01;
        data[18] = 12;

        data[19] = 6;//类型

        // Only the min velocity is sent, as one byte.
        data[20] = (byte) bean.getMinVelocity();

        for (int i = 3; i < data.length - 1; i++) {
            //校验码
            data[data.length - 1] += data[i];
        }
        //返回
        return data;
    }

    //　设置电池锁电
    public byte[] batteryLowSpeech(int groupNum, TimeDotBean bean) {
        String homeGroupId = "GROUP";
        String turbineType = "T1";

        byte[] data = new byte[22];
        //头数据的处理
        setHeadData(data);

        data[3] = 0;
        data[4] = 17;
        data[5] = (byte) 0xff;

        //核心数据的处理
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) bean.getDeviceId().charAt(i);
            }
        } else {
            for (int i = 0; i < turbineType.length(); i++) {
                data[i + 6] = (byte) turbineType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < homeGroupId.length(); i++) {
                data[i + 11] = (byte) homeGroupId.charAt(i);
            }
            data[16] = (byte) groupNum;
        }
        data[17] = 0x01;
        data[18] = 12;

        // Same frame as lockLowSpeech except type 7.
        data[19] = 7;//类型

        data[20] = (byte) bean.getMinVelocity();

        for (int i = 3; i < data.length - 1; i++) {
            //校验码
            data[data.length - 1] += data[i];
        }
        //返回
        return data;
    }


    //类型18的指令
    public byte[] setUp(int groupNum, String type) {
        String homeGroupId = "GROUP";
        String turbineType = "T1";
        byte[] data = new byte[21];
        //头数据的处理
        setHeadData(data);
        //core
        data[3] = 0;
        data[4] = 16;
        data[5] = (byte) 0xff;
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {

                data[i + 6] = (byte) type.charAt(i);

            }
        } else {
            for (int i = 0; i < turbineType.length(); i++) {
                data[i + 6] = (byte) turbineType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < homeGroupId.length(); i++) {
                data[i + 11] = (byte) homeGroupId.charAt(i);
            }
            data[16] = (byte) groupNum;
        }

        data[17] = 0x01;
        data[18] = 12;
        // Type 0x12, which is 18.
        data[19] = 0x12;

        //计算校验码
        for (int i = 3; i < data.length - 1; i++) {
            data[data.length - 1] += data[i];
        }
        //返回
        return data;
    }

    //给涡轮泵喂食
    public byte[] setTurbinFeedTime(int one, int groupNum, String type) {
        String homeGroupId = "GROUP";
        String turbineType = "T1";

        byte[] data = new byte[22];
        //头数据的处理
        setHeadData(data);

        data[3] = 0;
        data[4] = 17;
        data[5] = (byte) 0xff;

        //核心数据的处理
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                data[i + 6] = (byte) type.charAt(i);
            }
        } else {
            for (int i = 0; i < turbineType.length(); i++) {
                data[i + 6] = (byte) turbineType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < homeGroupId.length(); i++) {
                data[i + 11] = (byte) homeGroupId.charAt(i);
            }
            data[16] = (byte) groupNum;
        }
        data[17] = 0x01;
        data[18] = 12;

        data[19] = 8;//类型

        // one is sent as a single byte, so values above 255 wrap.
        data[20] = (byte) one;


        for (int i = 3; i < data.length - 1; i++) {
            //校验码
            data[data.length - 1] += data[i];
        }
        //返回
        return data;
    }

/**
 * 数据处理工具类
 *
 */
    /**
     * 设置Turbin的喂食速度
     * @param value
     * @param groupNum
     * @param deviceId
     * @return
     */
    public byte [] setTurbinFeedspeed(int value, int groupNum, String deviceId){
        // Builds a 22-byte frame. Bytes 3 and 4 hold a big-endian length equal to the array size
        // minus 5, here 17. Any change to the array size must change them too. The checksum always
        // goes in the last byte.
        byte [] bufer=new byte[22];
        setHeadData(bufer);
        int countAll=0;
        bufer[3]= (byte) 0;
        bufer[4]= (byte) 0x11;
        bufer[5]= (byte) 0xFF;
        // A group number of zero or less addresses one device by the first 11 characters of
        // deviceId. That id must then have at least 11 characters, or charAt throws, and each char
        // keeps only its low 8 bits. A positive number fills the same 11 bytes with a product
        // type, three 0xFF bytes, "GROUP" and the number as one byte.
        if(groupNum<=0){
            for(int i=0;i<11;i++){
                bufer[6+i]= (byte) deviceId.charAt(i);
            }
        }else{
            String string="T1";
            for(int i=0;i<2;i++){
                bufer[6+i]= (byte) string.charAt(i);
            }
            for(int i=0;i<3;i++){
                bufer[8+i]=(byte)0xFF;
            }
            String string1="GROUP";
            for(int i=0;i<5;i++){
                bufer[11+i]= (byte) string1.charAt(i);
            }
            bufer[16]= (byte) groupNum;
        }
        bufer[17]=0x01;
        bufer[18]=0x0C;
        bufer[19]=0x09;
        // The cast keeps only the low 8 bits, so 0 to 255 go through unchanged and 300 would be
        // sent as 44.
        bufer[20]= (byte) value;
        // The checksum is the low byte of the sum of bytes 3 up to the byte before it, added as
        // signed Java bytes. This gives the same low byte as an unsigned sum. For example, 0x11
        // and 0xFF add 17 and -1 for 16, while unsigned 17 plus 255 is 272 (0x110), whose low byte
        // is also 0x10. Bytes 0 to 2 from setHeadData are left out.
        for(int i=3;i<21;i++){
            countAll+= bufer[i];
        }
        bufer[21]= (byte) countAll;
        return bufer;
    }

    /**
     * 读取Turbin全部信息
     * @param deviceId
     * @return
     */
    public byte [] readTurbinAllData(String deviceId){
        // Fixed 21-byte read request: length 16 in bytes 3 and 4, no payload after command byte
        // 19, checksum in byte 20. Only single-device addressing is offered here.
        byte [] bufer=new byte[21];
        setHeadData(bufer);
        int countAll=0;
        bufer[3]=0x00;
        bufer[4]=0x10;
        bufer[5]=(byte) 0xFF;
        for(int i=0;i<11;i++){
            bufer[6+i]= (byte) deviceId.charAt(i);
        }
        bufer[17]=0x01;
        bufer[18]=0x0C;
        bufer[19]=0x10;
        for(int i=3;i<20;i++){
            countAll+= bufer[i];
        }
        bufer[20]= (byte) countAll;
        return bufer;
    }

    /**
     * Same 22-byte shape as the Turbin speed frame, but addressed only by the bean's device name,
     * which needs at least 11 characters. Byte 18 is 0x0F in every R5 frame here and 0x0C in the
     * Turbin ones.
     */
    public byte [] setupR5MoodConfig(int moodConfig, ManualDataBean manualDataBean){
        byte [] bufer=new byte[22];
        setHeadData(bufer);
        int countAll=0;
        bufer[3]=0x00;
        bufer[4]=0x11;
        bufer[5]=(byte) 0xFF;
        String deviceId=manualDataBean.getDeviceName();
        for(int i=0;i<11;i++){
            bufer[6+i]= (byte) deviceId.charAt(i);
        }
        bufer[17]=0x01;
        bufer[18]=0x0F;
        bufer[19]=0x03;
        bufer[20]= (byte) moodConfig;
        for(int i=3;i<21;i++){
            countAll+= bufer[i];
        }
        bufer[21]= (byte) countAll;
        return bufer;
    }



    /**
     * 设置R5 的光谱设置
     *
     * @param moodDataBean
     * @return
     */
    public byte[] setR5AllData(MoodDataBean moodDataBean){
        // The frame grows by 7 bytes per time dot after a fixed 27. With two dots the array is 41
        // bytes and the length field is 36 (0x00, 0x24). The dots sit at 26 to 32 and 33 to 39,
        // and the checksum at 40.
        byte[] bufer = new byte[27+moodDataBean.getList().size()*7];
        setHeadData(bufer);
        int countAll=0;
        int length=22+moodDataBean.getList().size()*7;
        bufer[3] = (byte) (length >> 8& 0xFF);
        bufer[4] = (byte) (length& 0xFF);

        bufer[5] = (byte) 0xFF;

        int groupNum = moodDataBean.getGroupNum();

        if (groupNum <=0){
            String  deviceId= moodDataBean.getDeviceId();
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x13;
        // Bytes 20 to 24 take the current mode and the four channel values of the manual bean, so
        // getManualDataBean must return a bean here. Byte 25 is the dot count, stored as one byte.
        bufer[20] = (byte) moodDataBean.getCurrentMode();
        bufer[21] = (byte) moodDataBean.getManualDataBean().getLight1();
        bufer[22] = (byte) moodDataBean.getManualDataBean().getLight2();
        bufer[23] = (byte) moodDataBean.getManualDataBean().getLight3();
        bufer[24] = (byte) moodDataBean.getManualDataBean().getLight4();
        bufer[25] = (byte) moodDataBean.getList().size();
        // Each dot takes 7 bytes in this fixed order: index, hour, minute, then four channel
        // values. The order of these writes is the order on the wire.
        for(int i = 0; i<moodDataBean.getList().size(); i++){
            bufer[26+i*7] = (byte) moodDataBean.getList().get(i).getWhichDot();
            bufer[27+i*7] = (byte) moodDataBean.getList().get(i).getTimeDotHour();
            bufer[28+i*7] = (byte) moodDataBean.getList().get(i).getTimeDotMinutes();
            bufer[29+i*7] = (byte) moodDataBean.getList().get(i).getLine1Data();
            bufer[30+i*7] = (byte) moodDataBean.getList().get(i).getLine2Data();
            bufer[31+i*7] = (byte) moodDataBean.getList().get(i).getLine3Data();
            bufer[32+i*7] = (byte) moodDataBean.getList().get(i).getLine4Data();
        }
        // The sum covers every byte from 3 up to the last dot byte, so the loop bound and the
        // checksum index must both move with the dot count.
        for (int i = 3; i < 26 + moodDataBean.getList().size()*7; i++) {
            countAll += bufer[i];
        }
        bufer[26 + moodDataBean.getList().size()*7] = (byte) countAll;
        return bufer;
    }


    /**
     * 读取R5的设置的灯光设置
     * @param deviceId
     * @return
     */
    public byte[] readR5AllData(String deviceId){
        // 21-byte read request with command 0x14, addressed by device id only.
        byte[] bufer = new byte[21];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x10;

        bufer[5] = (byte) 0xFF;
        for (int i = 0; i < 11; i++) {
            bufer[6+i] = (byte)deviceId.charAt(i);
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x14;
        for (int i = 3; i < 20; i++) {
            countAll += bufer[i];
        }
        bufer[20] = (byte) countAll;
        return bufer;
    }





    public byte[] readR5Status(int groupNum, String deviceId){
        byte[] bufer = new byte[21];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x10;

        bufer[5] = (byte) 0xFF;

        if (groupNum <=0){
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x01;
        for (int i = 3; i < 20; i++) {
            countAll += bufer[i];
        }
        bufer[20] = (byte) countAll;
        return bufer;
    }

    /**
     * 21-byte request with command 0x0D and no payload.
     */
    public byte[] getR5ManualData(int groupNum, String deviceId){
        byte[] bufer = new byte[21];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x10;

        bufer[5] = (byte) 0xFF;
        if (groupNum <=0){
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x0D;
        for (int i = 3; i < 20; i++) {
            countAll += bufer[i];
        }
        bufer[20] = (byte) countAll;
        return bufer;
    }


    /**
     * 25-byte frame with length 20. The bean's four one-byte channel values go in bytes 20 to 23
     * and the checksum in 24. In device mode the bean's device name supplies the address.
     */
    public byte[] setR5ManualData(int groupNum, ManualDataBean manualDataBean){
        byte[] bufer = new byte[25];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x14;

        bufer[5] = (byte) 0xFF;

        if (groupNum <=0){
            String  deviceId= manualDataBean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x0C;
        bufer[20] = (byte) manualDataBean.getLight1();
        bufer[21] = (byte) manualDataBean.getLight2();
        bufer[22] = (byte) manualDataBean.getLight3();
        bufer[23] = (byte) manualDataBean.getLight4();
        for (int i = 3; i < 24; i++) {
            countAll += bufer[i];
        }
        bufer[24] = (byte) countAll;
        return bufer;
    }


    /**
     * 21-byte request with command 0x0F, addressed by device id only.
     */
    public byte[] getR5AutoData(String deviceId){
        byte[] bufer = new byte[21];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x10;

        bufer[5] = (byte) 0xFF;

        for (int i = 0; i < 11; i++) {
            bufer[6+i] = (byte)deviceId.charAt(i);
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x0F;
        for (int i = 3; i < 20; i++) {
            countAll += bufer[i];
        }
        bufer[20] = (byte) countAll;
        return bufer;
    }

    /**
     * 22-byte frame with command 0x02; speed goes in byte 20 as its low 8 bits.
     */
    public byte[] setR5Status(int speed,int groupNum,String deviceId) {
        byte[] bufer = new byte[22];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x11;

        bufer[5] = (byte) 0xFF;
        if (groupNum <=0){
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }
        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x02;
        bufer[20] = (byte)speed;
        for (int i = 3; i < 21; i++) {
            countAll += bufer[i];
        }
        bufer[21] = (byte) countAll;
        return bufer;
    }

    /**
     * With groupNum of zero or less the address comes from the first dot's device id, so an empty
     * list then throws IndexOutOfBoundsException. In group mode an empty list gives a 22-byte
     * frame with a zero count.
     */
    public byte[] setR5AutoData(int groupNum, List<TimeDotBean> timeDotBeanList) {
        int timeDotNum = timeDotBeanList.size();
        byte[] bufer = new byte[22+timeDotNum*7];
        setHeadData(bufer);
        int countAll=0;
        // Three dots give a 43-byte array and a length of 38, with the checksum at index 42. The
        // count sits at byte 20 and the first dot at 21, five bytes earlier than in setR5AllData.
        int length=17 + timeDotNum * 7;
        bufer[3] = (byte) (length >> 8& 0xFF);
        bufer[4] = (byte) (length& 0xFF);

        bufer[5] = (byte) 0xFF;
        if(groupNum <=0){
            String  deviceId= timeDotBeanList.get(0).getDeviceId();
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x0E;
        bufer[20] = (byte)timeDotNum;
        for(int i = 0; i<timeDotNum; i++){
            TimeDotBean timeDotBean = timeDotBeanList.get(i);
            bufer[21+i*7] = (byte) timeDotBean.getWhichDot();
            bufer[22+i*7] = (byte) timeDotBean.getTimeDotHour();
            bufer[23+i*7] = (byte) timeDotBean.getTimeDotMinutes();
            bufer[24+i*7] = (byte) timeDotBean.getLine1Data();
            bufer[25+i*7] = (byte) timeDotBean.getLine2Data();
            bufer[26+i*7] = (byte) timeDotBean.getLine3Data();
            bufer[27+i*7] = (byte) timeDotBean.getLine4Data();
        }
        for (int i = 3; i < 21 + timeDotNum*7; i++) {
            countAll += bufer[i];
        }
        bufer[21 + timeDotNum*7] = (byte) countAll;
        return bufer;
    }

    /**
     * Same frame as setR5ManualData except command byte 0x0B instead of 0x0C.
     */
    public byte[] setR5ManualDataDemo(int groupNum, ManualDataBean manualDataBean){
        byte[] bufer = new byte[25];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x14;

        bufer[5] = (byte) 0xFF;

        if (groupNum <=0){
            String  deviceId= manualDataBean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x0B;
        bufer[20] = (byte) manualDataBean.getLight1();
        bufer[21] = (byte) manualDataBean.getLight2();
        bufer[22] = (byte) manualDataBean.getLight3();
        bufer[23] = (byte) manualDataBean.getLight4();
        for (int i = 3; i < 24; i++) {
            countAll += bufer[i];
        }
        bufer[24] = (byte) countAll;
        return bufer;
    }

    /**
     * State 0 builds a 27-byte start frame with command 0x15 and length 22. Any other state builds
     * a 21-byte stop frame with command 0x16 and length 16.
     */
    public byte[] startOldOrStopR5AutoPlay(int groupNum, int state, String deviceId){
        byte[] bufer;
        int length = 16;
        if(state == 0){
            length = 22;
            bufer = new byte[27];
        } else {
            bufer = new byte[21];
        }
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) (length >> 8& 0xFF);
        bufer[4] = (byte) (length& 0xFF);

        bufer[5] = (byte) 0xFF;
        if (groupNum ==0){
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        if(state == 0) {
            bufer[19] = 0x15;
            bufer[20] = 0x01;
            // Bytes 21 to 25 are never written and stay 0 from array creation, yet they are part
            // of the payload and of the sum.
            for (int i = 3; i < 26; i++){
                countAll += bufer[i];
            }
            bufer[26] = (byte) countAll;
        } else {
            bufer[19] = 0x16;
            for (int i = 3; i < 20; i++){
                countAll += bufer[i];
            }
            bufer[20] = (byte) countAll;
        }
        return bufer;
    }

    /**
     * Same start and stop split as startOldOrStopR5AutoPlay. The start payload here is 0x00, 0x03
     * and four zero bytes instead of 0x01 and five zeros.
     */
    public byte[] startNewOrStopR5AutoPlay(int groupNum, int state, String deviceId){
        byte[] bufer;
        int length = 16;
        if(state == 0){
            length = 22;
            bufer = new byte[27];
        } else {
            bufer = new byte[21];
        }
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) (length >> 8& 0xFF);
        bufer[4] = (byte) (length& 0xFF);

        bufer[5] = (byte) 0xFF;

        if (groupNum <=0){
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        if(state == 0) {
            bufer[19] = 0x15;
            bufer[20] = 0x00;

            bufer[21] = 0x03;
            bufer[22] = 0x00;
            bufer[23] = 0x00;
            bufer[24] = 0x00;
            bufer[25] = 0x00;

            for (int i = 3; i < 26; i++){
                countAll += bufer[i];
            }
            bufer[26] = (byte) countAll;
        } else {
            bufer[19] = 0x16;
            for (int i = 3; i < 20; i++){
                countAll += bufer[i];
            }
            bufer[20] = (byte) countAll;
        }
        return bufer;
    }

    public byte[] sendR5SpeedAutoDemoPlay(int groupNum, int state, int seconds, String deviceId) {
        // The duration is split into whole minutes and leftover seconds, so 125 gives 2 and 5.
        // Each is sent as one byte, so minutes above 255 wrap.
        int minutes = seconds / 60;
        int second = seconds % 60;
        byte[] bufer;
        int length = 16;
        if (state == 0) {
            length = 22;
            bufer = new byte[27];
        } else {
            bufer = new byte[21];
        }
        setHeadData(bufer);
        int countAll = 0;
        bufer[3] = (byte) (length >> 8& 0xFF);
        bufer[4] = (byte) (length& 0xFF);

        bufer[5] = (byte) 0xFF;

        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                bufer[6 + i] = (byte) deviceId.charAt(i);
            }
        } else {
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6 + i] = (byte) productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8 + i] = (byte) 0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11 + i] = (byte) group.charAt(i);
            }
            bufer[16] = (byte) groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        if (state == 0) {
            bufer[19] = 0x15;
            bufer[20] = 0x00;

            bufer[21] = 0x03;
            bufer[22] = 0x00;
            bufer[23] = 0x00;
            bufer[24] = (byte) minutes;
            bufer[25] = (byte) second;

            for (int i = 3; i < 26; i++) {
                countAll += bufer[i];
            }
            bufer[26] = (byte) countAll;
        } else {
            bufer[19] = 0x16;
            for (int i = 3; i < 20; i++) {
                countAll += bufer[i];
            }
            bufer[20] = (byte) countAll;
        }
        return bufer;
    }


    /**
     * Always the 27-byte form with command 0x17, carrying the same minutes and seconds payload as
     * the start frame of sendR5SpeedAutoDemoPlay.
     */
    public byte[] sendR5RedoAutoDemoPlay(int groupNum, int seconds, String deviceId){
        int minutes = seconds / 60;
        int second = seconds % 60;
        byte[] bufer = new byte[27];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = (byte) 22;

        bufer[5] = (byte) 0xFF;

        if (groupNum <=0){
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;

        bufer[19] = 0x17;

        bufer[20] = 0x00;

        bufer[21] = 0x03;
        bufer[22] = 0x00;
        bufer[23] = 0x00;
        bufer[24] = (byte) minutes;
        bufer[25] = (byte) second;

        for (int i = 3; i < 26; i++){
            countAll += bufer[i];
        }
        bufer[26] = (byte) countAll;
        return bufer;
    }

/**
 * Builders that pack command byte arrays for the three-gyre devices.
 */
    //Three section 设置智能模式
    public byte[] setupThreeGyreMoodConfig(int modeStatus , ManualDataBean threeGyreManualDataRealm){
        // Frame layout shared by every builder here: bytes 3–4 hold a big-endian length, 5 is
        // 0xff, 6–16 are an 11-byte target, 17–18 are fixed 0x01 0x11, 19 is the command, payload
        // starts at 20 and the last byte is the checksum. The length always equals array length
        // minus 5, so this 22-byte frame carries 0x0011.
        byte[] threeGyreMoodConfig = new byte[22];
        setHeadData(threeGyreMoodConfig);
        threeGyreMoodConfig[3] = (byte) 0x00;
        threeGyreMoodConfig[4] = (byte) 0x11;
        threeGyreMoodConfig[5] = (byte) 0xff;
        String str = threeGyreManualDataRealm.getDeviceName();
        // charAt for 0..10 requires a device name of at least 11 characters, otherwise
        // StringIndexOutOfBoundsException is thrown; characters past the eleventh are dropped, and
        // the cast keeps only the low 8 bits of each char.
        for (int i = 0; i < 11; i++) {
            threeGyreMoodConfig[i + 6] = (byte) str.charAt(i);
        }
        threeGyreMoodConfig[17] = (byte) 0x01;
        threeGyreMoodConfig[18] = (byte) 0x11;
        threeGyreMoodConfig[19] = (byte) 0x01;
        // modeStatus is cut to its low 8 bits before it is sent.
        threeGyreMoodConfig[20] = (byte) modeStatus;
        // The loop stops before the last index so the checksum byte does not add itself, and it
        // starts from zero because a new byte array is zero-filled. Byte addition wraps modulo
        // 256, e.g. 0x10 + 0xff = 0x10f keeps 0x0f. This loop must stay the final write, since any
        // byte set after it would not be counted. Bytes 0–2 are never summed.
        for (int i = 3; i < (threeGyreMoodConfig.length - 1); i++) {
            threeGyreMoodConfig[threeGyreMoodConfig.length-1] += threeGyreMoodConfig[i];
        }
        return threeGyreMoodConfig;
    }
    //Three section pumpA
    public byte[] setThreePumpTypeA(String deviceName, int pumpStatus){
        // Identical to setThreePumpTypeB except for command byte 0x13 against 0x14; neither pump
        // builder offers group addressing.
        byte[] threeGyrePumpTypeA = new byte[22];
        setHeadData(threeGyrePumpTypeA);
        threeGyrePumpTypeA[3] = (byte) 0x00;
        threeGyrePumpTypeA[4] = (byte) 0x11;
        threeGyrePumpTypeA[5] = (byte) 0xff;
        String str = deviceName;
        for (int i = 0; i < 11; i++) {
            threeGyrePumpTypeA[i + 6] = (byte) str.charAt(i);
        }
        threeGyrePumpTypeA[17] = (byte) 0x01;
        threeGyrePumpTypeA[18] = (byte) 0x11;
        threeGyrePumpTypeA[19] = (byte) 0x13;
        // pumpStatus is cut to its low 8 bits, so values above 255 wrap.
        threeGyrePumpTypeA[20] = (byte) pumpStatus;
        for (int i = 3; i < (threeGyrePumpTypeA.length - 1); i++) {
            threeGyrePumpTypeA[threeGyrePumpTypeA.length-1] += threeGyrePumpTypeA[i];
        }
        return threeGyrePumpTypeA;
    }
    //Three gyre setting pumpB
    public byte[] setThreePumpTypeB(String deviceName, int pumpStatus){
        byte[] threeGyrePumpTypeB = new byte[22];
        setHeadData(threeGyrePumpTypeB);
        threeGyrePumpTypeB[3] = (byte) 0x00;
        threeGyrePumpTypeB[4] = (byte) 0x11;
        threeGyrePumpTypeB[5] = (byte) 0xff;
        String str = deviceName;
        for (int i = 0; i < 11; i++) {
            threeGyrePumpTypeB[i + 6] = (byte) str.charAt(i);
        }
        threeGyrePumpTypeB[17] = (byte) 0x01;
        threeGyrePumpTypeB[18] = (byte) 0x11;
        threeGyrePumpTypeB[19] = (byte) 0x14;
        threeGyrePumpTypeB[20] = (byte) pumpStatus;
        for (int i = 3; i < (threeGyrePumpTypeB.length - 1); i++) {
            threeGyrePumpTypeB[threeGyrePumpTypeB.length-1] += threeGyrePumpTypeB[i];
        }
        return threeGyrePumpTypeB;
    }

    //three section Group read three section status
    public byte[] readThreeGyreStatus(int isThree, String currentDevice) {
        // A request with no payload: 21 bytes, length 0x0010, checksum at 20. The read builders
        // differ only in byte 19, e.g. 0x02 here, 0x0b for manual data, 0x12 for AB, 0x09 for
        // preinstall data.
        byte[] threeGyreStatus = new byte[21];
        setHeadData(threeGyreStatus);
        threeGyreStatus[3] = (byte) 0x00;
        threeGyreStatus[4] = (byte) 0x10;
        threeGyreStatus[5] = (byte) 0xff;
        // A value at or below zero addresses one device by its name. Any positive value addresses
        // a group instead and fills the same 11 bytes 6–16 with "G3", three 0xff bytes, "GROUP"
        // and the group number.
        if (isThree <= 0) {
            for (int i = 0; i < 11; i++) {
                threeGyreStatus[i + 6] = (byte) currentDevice.charAt(i);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                threeGyreStatus[i + 6] = (byte) "G3".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                threeGyreStatus[i + 8] = (byte)0xff;
            }
            for (int i = 0; i < 5; i++) {
                threeGyreStatus[i + 11] = (byte)"GROUP".charAt(i);
            }
            // The group number is cut to its low 8 bits, so 256 would be sent as 0.
            threeGyreStatus[16] = (byte)isThree;
        }
        threeGyreStatus[17] = (byte) 0x01;
        threeGyreStatus[18] = (byte) 0x11;
        threeGyreStatus[19] = (byte) 0x02;
        for (int i = 3; i < (threeGyreStatus.length - 1); i++) {
            threeGyreStatus[threeGyreStatus.length - 1] += threeGyreStatus[i]; //checksum: sum of the bytes from index 3
        }
        return threeGyreStatus;
    }

    //Three gyre Reading manual mode data
    public byte[] getThreeGyreManualData(int isThree, String currentDevice) {
        byte[] threeGyreStatus = new byte[21];
        setHeadData(threeGyreStatus);
        threeGyreStatus[3] = (byte) 0x00;
        threeGyreStatus[4] = (byte) 0x10;
        threeGyreStatus[5] = (byte) 0xff;
        if (isThree <= 0) {
            for (int i = 0; i < 11; i++) {
                threeGyreStatus[i + 6] = (byte) currentDevice.charAt(i);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                threeGyreStatus[i + 6] = (byte) "G3".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                threeGyreStatus[i + 8] = (byte)0xff;
            }
            for (int i = 0; i < 5; i++) {
                threeGyreStatus[i + 11] = (byte)"GROUP".charAt(i);
            }
            threeGyreStatus[16] = (byte)isThree;
        }
        threeGyreStatus[17] = (byte) 0x01;
        threeGyreStatus[18] = (byte) 0x11;
        threeGyreStatus[19] = (byte) 0x0b;
        for (int i = 3; i < (threeGyreStatus.length - 1); i++) {
            threeGyreStatus[threeGyreStatus.length - 1] += threeGyreStatus[i]; //checksum: sum of the bytes from index 3
        }
        return threeGyreStatus;
    }

    //Three gyre setting group reading AB data
    public byte[] readThreeGyreABStatus(int isThree, String currentDevice) {
        byte[] threeGyreABStatus = new byte[21];
        setHeadData(threeGyreABStatus);
        threeGyreABStatus[3] = (byte) 0x00;
        threeGyreABStatus[4] = (byte) 0x10;
        threeGyreABStatus[5] = (byte) 0xff;
        if (isThree <= 0) {
            for (int i = 0; i < 11; i++) {
                threeGyreABStatus[i + 6] = (byte) currentDevice.charAt(i);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                threeGyreABStatus[i + 6] = (byte) "G3".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                threeGyreABStatus[i + 8] = (byte)0xff;
            }
            for (int i = 0; i < 5; i++) {
                threeGyreABStatus[i + 11] = (byte)"GROUP".charAt(i);
            }
            threeGyreABStatus[16] = (byte)isThree;
        }
        threeGyreABStatus[17] = (byte) 0x01;
        threeGyreABStatus[18] = (byte) 0x11;
        threeGyreABStatus[19] = (byte) 0x12;
        for (int i = 3; i < (threeGyreABStatus.length - 1); i++) {
            threeGyreABStatus[threeGyreABStatus.length - 1] += threeGyreABStatus[i]; //checksum: sum of the bytes from index 3
        }
        return threeGyreABStatus;
    }

    //Three gyre setting the group read pre-installation data
    public byte[] getThreeGyrePreinstallData(int isThree, String currentDevice) {
        byte[] threeGyrePreinstallData = new byte[21];
        setHeadData(threeGyrePreinstallData);
        threeGyrePreinstallData[3] = (byte) 0x00;
        threeGyrePreinstallData[4] = (byte) 0x10;
        threeGyrePreinstallData[5] = (byte) 0xff;
        if (isThree <= 0) {
            for (int i = 0; i < 11; i++) {
                threeGyrePreinstallData[i + 6] = (byte) currentDevice.charAt(i);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                threeGyrePreinstallData[i + 6] = (byte) "G3".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                threeGyrePreinstallData[i + 8] = (byte)0xff;
            }
            for (int i = 0; i < 5; i++) {
                threeGyrePreinstallData[i + 11] = (byte)"GROUP".charAt(i);
            }
            threeGyrePreinstallData[16] = (byte)isThree;
        }
        threeGyrePreinstallData[17] = (byte) 0x01;
        threeGyrePreinstallData[18] = (byte) 0x11;
        threeGyrePreinstallData[19] = (byte) 0x09;
        for (int i = 3; i < (threeGyrePreinstallData.length - 1); i++) {
            threeGyrePreinstallData[threeGyrePreinstallData.length - 1] += threeGyrePreinstallData[i]; //checksum: sum of the bytes from index 3
        }
        return threeGyrePreinstallData;
    }

    //Three gyre setting group setting manual mode data
    public byte[] setThreeGyreManualData(int isThree, ManualDataBean threeGyreManualDataRealm) {
        List<Byte> list = ParseGyreDataUtil.JointManualGyreData(threeGyreManualDataRealm, MyApplication.G3);
        // The frame is 21 + n bytes for an n-byte payload, so the checksum lands at index 20 + n.
        // For n = 10 the frame is 31 bytes and the length field is 26 = 0x001A.
        byte[] threeGyreManualData = new byte[21 + list.size()];
        setHeadData(threeGyreManualData);
        int lengthOfBytes = 16 + list.size();
        // The length is split into a high and a low byte, so payloads above 239 bytes still fit.
        // For example, 300 payload bytes give 316 = 0x013C, sent as 0x01, 0x3C.
        threeGyreManualData[3] = (byte) (lengthOfBytes >> 8);
        threeGyreManualData[4] = (byte) (lengthOfBytes & 0XFF);
        threeGyreManualData[5] = (byte) 0xff;
        if (isThree <= 0) {
            String str = threeGyreManualDataRealm.getDeviceName();
            for (int i = 0; i < 11; i++) {
                threeGyreManualData[i + 6] = (byte) str.charAt(i);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                threeGyreManualData[i + 6] = (byte) "G3".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                threeGyreManualData[i + 8] = (byte)0xff;
            }
            for (int i = 0; i < 5; i++) {
                threeGyreManualData[i + 11] = (byte)"GROUP".charAt(i);
            }
            threeGyreManualData[16] = (byte)isThree;
        }
        threeGyreManualData[17] = (byte) 0x01;
        threeGyreManualData[18] = (byte) 0x11;
        threeGyreManualData[19] = (byte) 0x0a;
        for (int i = 0; i < list.size(); i++) {
            // The cast unboxes each Byte, so a null element in the list throws
            // NullPointerException.
            threeGyreManualData[i + 20] = (byte)list.get(i);
        }
        for (int i = 3; i < (threeGyreManualData.length - 1); i++) {
            threeGyreManualData[threeGyreManualData.length - 1] += threeGyreManualData[i]; //checksum: sum of the bytes from index 3
        }
        return threeGyreManualData;
    }

    //Three Group Setting Group Setup Status
    public byte[] setThreeGyreStatue(int index, int temperature, int isThree, String currentDevice) {
        byte[] threeGyreStatue;
        int lengthOfBytes2;
        // Indices 3 and 4 carry an extra temperature byte at 21, which grows the frame to 23 bytes
        // and the length to 18. Every other index sends only byte 20 in a 22-byte frame.
        if (index != 0x03 && index != 0x04) {
            threeGyreStatue = new byte[22];
            lengthOfBytes2 = 17;
        }else {
            threeGyreStatue = new byte[23];
            lengthOfBytes2 = 18;
        }
        setHeadData(threeGyreStatue);
        threeGyreStatue[3] = (byte) (lengthOfBytes2 >> 8);
        threeGyreStatue[4] = (byte) (lengthOfBytes2 & 0XFF);
        threeGyreStatue[5] = (byte) 0xff;
        if (isThree <= 0) {
            for (int i = 0; i < 11; i++) {
                threeGyreStatue[i + 6] = (byte) currentDevice.charAt(i);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                threeGyreStatue[i + 6] = (byte) "G3".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                threeGyreStatue[i + 8] = (byte)0xff;
            }
            for (int i = 0; i < 5; i++) {
                threeGyreStatue[i + 11] = (byte)"GROUP".charAt(i);
            }
            threeGyreStatue[16] = (byte)isThree;
        }
        threeGyreStatue[17] = (byte) 0x01;
        threeGyreStatue[18] = (byte) 0x11;
        threeGyreStatue[19] = (byte) 0x03;
        if (index != 0x03 && index != 0x04) {
            threeGyreStatue[20] = (byte) index;
            for (int i = 3; i < (threeGyreStatue.length - 1); i++) {
                threeGyreStatue[threeGyreStatue.length - 1] += threeGyreStatue[i];
            }
        }else {
            threeGyreStatue[20] = (byte) index;
            // The temperature is cut to its low 8 bits, and a negative value goes out as two's
            // complement, e.g. -1 becomes 0xff.
            threeGyreStatue[21] = (byte) temperature;
            for (int i = 3; i < (threeGyreStatue.length - 1); i++) {
                threeGyreStatue[threeGyreStatue.length - 1] += threeGyreStatue[i];
            }
        }
        return threeGyreStatue;
    }

    //Three gyre set group setting preinstallation data
    public byte[] setThreeGyrePreinstallDataDemo(int isThree, MoodDataBean threeGyrePreinstallData) {
        // 27 bytes = 20 header bytes, six preinstall values at 20–25 and the checksum at 26, which
        // gives the length 22 = 0x0016.
        byte[] setThreeGyrePreinstallData =new byte[27];
        setHeadData(setThreeGyrePreinstallData);
        int lengthOfBytes = 22;
        setThreeGyrePreinstallData[3] = (byte) (lengthOfBytes >> 8);
        setThreeGyrePreinstallData[4] = (byte) (lengthOfBytes & 0XFF);
        setThreeGyrePreinstallData[5] = (byte) 0xff;
        if (isThree <= 0) {
            // The device name is read from the nested ManualDataBean, not from the MoodDataBean
            // itself.
            String str = threeGyrePreinstallData.getManualDataBean().getDeviceName();
            for (int i = 0; i < 11; i++) {
                setThreeGyrePreinstallData[i + 6] = (byte) str.charAt(i);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                setThreeGyrePreinstallData[i + 6] = (byte) "G3".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                setThreeGyrePreinstallData[i + 8] = (byte)0xff;
            }
            for (int i = 0; i < 5; i++) {
                setThreeGyrePreinstallData[i + 11] = (byte)"GROUP".charAt(i);
            }
            setThreeGyrePreinstallData[16] = (byte)isThree;
        }
        setThreeGyrePreinstallData[17] = (byte) 0x01;
        setThreeGyrePreinstallData[18] = (byte) 0x11;
        setThreeGyrePreinstallData[19] = (byte) 0x08;
        // Each preinstall value is cut to its low 8 bits, and the order 20–25 is the field order
        // the device reads.
        setThreeGyrePreinstallData[20] = (byte) threeGyrePreinstallData.getGyrePreinstall().getPumpPattern();
        setThreeGyrePreinstallData[21] = (byte) threeGyrePreinstallData.getGyrePreinstall().getMoonSwitch();
        setThreeGyrePreinstallData[22] = (byte) threeGyrePreinstallData.getGyrePreinstall().getMaxSteering();
        setThreeGyrePreinstallData[23] = (byte) threeGyrePreinstallData.getGyrePreinstall().getMaxVelocity();
        setThreeGyrePreinstallData[24] = (byte) threeGyrePreinstallData.getGyrePreinstall().getMinSteering();
        setThreeGyrePreinstallData[25] = (byte) threeGyrePreinstallData.getGyrePreinstall().getMinVelocity();
        for (int i = 3; i < (setThreeGyrePreinstallData.length-1); i++) {
            setThreeGyrePreinstallData[setThreeGyrePreinstallData.length-1] += setThreeGyrePreinstallData[i];
        }
        return setThreeGyrePreinstallData;
    }

    //Three sections Read feeding data
    public byte[] readThreeGyreFeedData(String currentDevice) {
        // No group form; this request is always addressed by device name and carries no payload.
        byte[] threeGyreFeedData = new byte[21];
        setHeadData(threeGyreFeedData);
        threeGyreFeedData[3] = (byte) 0x00;
        threeGyreFeedData[4] = (byte) 0x10;
        threeGyreFeedData[5] = (byte) 0xff;
        for (int i = 0; i < 11; i++) {
            threeGyreFeedData[i + 6] = (byte) currentDevice.charAt(i);
        }
        threeGyreFeedData[17] = (byte) 0x01;
        threeGyreFeedData[18] = (byte) 0x11;
        threeGyreFeedData[19] = (byte) 0x04;
        for (int i = 3; i < (threeGyreFeedData.length - 1); i++) {
            threeGyreFeedData[threeGyreFeedData.length - 1] += threeGyreFeedData[i]; //checksum: sum of the bytes from index 3
        }
        return threeGyreFeedData;
    }

    //Three sections Set feeding time Normal
    public byte[] setThreeGyreFeedTime(int time, int isThree, String currentDevice) {
        // A fixed 22-byte frame: one payload byte for the time at 20 and the checksum at 21, which
        // gives the length 17.
        byte[] threeGyreFeedTime;
        int lengthOfBytes = 17;
        threeGyreFeedTime = new byte[22];
        setHeadData(threeGyreFeedTime);
        threeGyreFeedTime[3] = (byte) (lengthOfBytes >> 8);
        threeGyreFeedTime[4] = (byte) (lengthOfBytes & 0XFF);
        threeGyreFeedTime[5] = (byte) 0xff;
        if (isThree <= 0) {
            for (int i = 0; i < 11; i++) {
                threeGyreFeedTime[i + 6] = (byte) currentDevice.charAt(i);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                threeGyreFeedTime[i + 6] = (byte) "G3".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                threeGyreFeedTime[i + 8] = (byte)0xff;
            }
            for (int i = 0; i < 5; i++) {
                threeGyreFeedTime[i + 11] = (byte)"GROUP".charAt(i);
            }
            threeGyreFeedTime[16] = (byte)isThree;
        }
        threeGyreFeedTime[17] = (byte) 0x01;
        threeGyreFeedTime[18] = (byte) 0x11;
        threeGyreFeedTime[19] = (byte) 0x07;
        // time is cut to its low 8 bits, so 300 would be sent as 44.
        threeGyreFeedTime[20] = (byte) time;
        for (int i = 3; i < (threeGyreFeedTime.length - 1); i++) {
            threeGyreFeedTime[threeGyreFeedTime.length - 1] += threeGyreFeedTime[i];
        }
        return threeGyreFeedTime;
    }

    //Three Sections Read Automatic Mode Data
    public byte[] readThreeGyreTurbinAutoData(String currentDevice) {
        // Same 21-byte no-payload request as the feed read, with command 0x0c.
        byte[] threeGyreTurbinAutoData = new byte[21];
        setHeadData(threeGyreTurbinAutoData);
        threeGyreTurbinAutoData[3] = (byte) 0x00;
        threeGyreTurbinAutoData[4] = (byte) 0x10;
        threeGyreTurbinAutoData[5] = (byte) 0xff;
        for (int i = 0; i < 11; i++) {
            threeGyreTurbinAutoData[i + 6] = (byte) currentDevice.charAt(i);
        }
        threeGyreTurbinAutoData[17] = (byte) 0x01;
        threeGyreTurbinAutoData[18] = (byte) 0x11;
        threeGyreTurbinAutoData[19] = (byte) 0x0c;
        for (int i = 3; i < (threeGyreTurbinAutoData.length - 1); i++) {
            threeGyreTurbinAutoData[threeGyreTurbinAutoData.length - 1] += threeGyreTurbinAutoData[i]; //checksum: sum of the bytes from index 3
        }
        return threeGyreTurbinAutoData;
    }

    //Three sections Set Group Set Auto Mode Data
    public byte[] setThreeGyreTurbineAutoData(int isThree, List<TimeDotBean> threeGyreAutoData) {
        // The payload length n comes from the joined list, making the frame 21 + n bytes with
        // length field 16 + n.
        List<Byte> list = ParseGyreDataUtil.JointAutoGyreData(threeGyreAutoData, MyApplication.G3);
        byte[] setThreeGyreTurbineAutoData = new byte[21 + list.size()];
        setHeadData(setThreeGyreTurbineAutoData);
        int lengthOfBytes = 16 + list.size();
        setThreeGyreTurbineAutoData[3] = (byte) (lengthOfBytes >> 8);
        setThreeGyreTurbineAutoData[4] = (byte) (lengthOfBytes & 0XFF);
        setThreeGyreTurbineAutoData[5] = (byte) 0xff;
        if (isThree <= 0) {
            // Only the first element's device id is used for addressing, so an empty list throws
            // IndexOutOfBoundsException in this branch. In the group branch the list is not
            // indexed here.
            String str = threeGyreAutoData.get(0).getDeviceId();
            for (int i = 0; i < 11; i++) {
                setThreeGyreTurbineAutoData[i + 6] = (byte) str.charAt(i);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                setThreeGyreTurbineAutoData[i + 6] = (byte) "G3".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                setThreeGyreTurbineAutoData[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < 5; i++) {
                setThreeGyreTurbineAutoData[i + 11] = (byte) "GROUP".charAt(i);
            }
            setThreeGyreTurbineAutoData[16] = (byte) isThree;
        }
        setThreeGyreTurbineAutoData[17] = (byte) 0x01;
        setThreeGyreTurbineAutoData[18] = (byte) 0x11;
        setThreeGyreTurbineAutoData[19] = (byte) 0x0d;
        for (int i = 0; i < list.size(); i++) {
            setThreeGyreTurbineAutoData[i + 20] = (byte) list.get(i);
        }
        for (int i = 3; i < (setThreeGyreTurbineAutoData.length - 1); i++) {
            setThreeGyreTurbineAutoData[setThreeGyreTurbineAutoData.length - 1] += setThreeGyreTurbineAutoData[i]; //checksum: sum of the bytes from index 3
        }
        return setThreeGyreTurbineAutoData;
    }

    //Three gyre set group setting visual mode data
    public byte[] setThreeGyreTurbinVisualData(int isThree, TimeDotBean threeGyreVisualData) {
        // Same sizing as the auto-mode frame: one TimeDotBean expands to n payload bytes at 20,
        // and the checksum lands at 20 + n.
        List<Byte> list = ParseGyreDataUtil.JointVisualGyreData(threeGyreVisualData, MyApplication.G3);
        byte[] setThreeGyreTurbinVisualData = new byte[21 + list.size()];
        setHeadData(setThreeGyreTurbinVisualData);
        int lengthOfBytes = 16 + list.size();
        setThreeGyreTurbinVisualData[3] = (byte) (lengthOfBytes >> 8);
        setThreeGyreTurbinVisualData[4] = (byte) (lengthOfBytes & 0XFF);
        setThreeGyreTurbinVisualData[5] = (byte) 0xff;
        if (isThree <= 0) {
            String str = threeGyreVisualData.getDeviceId();
            for (int i = 0; i < 11; i++) {
                setThreeGyreTurbinVisualData[i + 6] = (byte) str.charAt(i);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                setThreeGyreTurbinVisualData[i + 6] = (byte) "G3".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                setThreeGyreTurbinVisualData[i + 8] = (byte)0xff;
            }
            for (int i = 0; i < 5; i++) {
                setThreeGyreTurbinVisualData[i + 11] = (byte)"GROUP".charAt(i);
            }
            setThreeGyreTurbinVisualData[16] = (byte)isThree;
        }
        setThreeGyreTurbinVisualData[17] = (byte) 0x01;
        setThreeGyreTurbinVisualData[18] = (byte) 0x11;
        setThreeGyreTurbinVisualData[19] = (byte) 0x0e;
        for (int i = 0; i < list.size(); i++) {
            setThreeGyreTurbinVisualData[i + 20] = (byte)list.get(i);
        }
        for (int i = 3; i < (setThreeGyreTurbinVisualData.length - 1); i++) {
            setThreeGyreTurbinVisualData[setThreeGyreTurbinVisualData.length - 1] += setThreeGyreTurbinVisualData[i]; //checksum: sum of the bytes from index 3
        }
        return setThreeGyreTurbinVisualData;
    }

    //Three segments Set Group Settings up
    public byte[] setThreeGyreUp(int gyreNum, String currentDevice) {
        byte[] titles = new byte[21];
        setHeadData(titles);
        titles[3] = (byte) 0x00;
        titles[4] = (byte) 0x10;
        titles[5] = (byte) 0xff;
        // gyreNum plays the same role as isThree in the other builders: zero or below targets the
        // named device, and a positive value targets that group.
        if (gyreNum <= 0) {
            for (int i = 0; i < 11; i++) {
                titles[i + 6] = (byte) currentDevice.charAt(i);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                titles[i + 6] = (byte) "G3".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                titles[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < 5; i++) {
                titles[i + 11] = (byte) "GROUP".charAt(i);
            }
            titles[16] = (byte) gyreNum;
        }
        titles[17] = (byte) 0x01;
        titles[18] = (byte) 0x11;
        titles[19] = (byte) 0x11; // up command(byte)0x11
        for (int i = 3; i < (titles.length - 1); i++) {
            titles[titles.length - 1] += titles[i];
        }
        return titles;
    }

    //Three gyre setting group settings High B
    public byte[] setThreeGyreHighB(int gyreNum, TimeDotBean threeGyreManualDataRealm) {
        // Two payload bytes at 20–21 make the frame 23 bytes, which matches the length 0x12
        // written below.
        byte[] highLightB = new byte[23];
        setHeadData(highLightB);
        highLightB[3] = (byte) 0x00;
        highLightB[4] = (byte) 0x12;
        highLightB[5] = (byte) 0xff;
        if (gyreNum <= 0) {
            for (int i = 0; i < 11; i++) {
                // getDeviceId() is called once per character, and its result must have at least 11
                // characters.
                highLightB[i + 6] = (byte) threeGyreManualDataRealm.getDeviceId().charAt(i);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                highLightB[i + 6] = (byte) "G3".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                highLightB[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < 5; i++) {
                highLightB[i + 11] = (byte) "GROUP".charAt(i);
            }
            highLightB[16] = (byte) gyreNum;
        }
        highLightB[17] = (byte) 0x01;
        highLightB[18] = (byte) 0x11;
        highLightB[19] = (byte) 0x06; //B06
        highLightB[20] = (byte) threeGyreManualDataRealm.getMaxSteeringB(); // steering highB
        highLightB[21] = (byte) threeGyreManualDataRealm.getMaxVelocityB(); // velocity highB
        for (int i = 3; i < (highLightB.length - 1); i++) {
            highLightB[highLightB.length - 1] += highLightB[i];
        }
        return highLightB;
    }

    //Three gyre setting group settings High A
       public byte[] setThreeGyreHighA(int gyreNum, TimeDotBean threeGyreManualDataRealm) {
        // Same layout as setThreeGyreHighB; only command 0x05 and the A-side getters differ.
        byte[] highLightA = new byte[23];
        setHeadData(highLightA);
        highLightA[3] = (byte) 0x00;
        highLightA[4] = (byte) 0x12;
        highLightA[5] = (byte) 0xff;
        if (gyreNum <= 0) {
            for (int i = 0; i < 11; i++) {
                highLightA[i + 6] = (byte) threeGyreManualDataRealm.getDeviceId().charAt(i);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                highLightA[i + 6] = (byte) "G3".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                highLightA[i + 8] = (byte) 0xff;
            }
            for (int i = 0; i < 5; i++) {
                highLightA[i + 11] = (byte) "GROUP".charAt(i);
            }
            highLightA[16] = (byte) gyreNum;
        }
        highLightA[17] = (byte) 0x01;
        highLightA[18] = (byte) 0x11;
        highLightA[19] = (byte) 0x05; //A05
        highLightA[20] = (byte) threeGyreManualDataRealm.getMaxSteeringA(); // steering highA
        highLightA[21] = (byte) threeGyreManualDataRealm.getMaxVelocityA(); // velocity highA
        for (int i = 3; i < (highLightA.length - 1); i++) {
            highLightA[highLightA.length - 1] += highLightA[i];
        }
        return highLightA;
    }

    // Three gyre Read all data
    public byte[] readThreeGyreAllData(String currentDevice) {
        // Same 21-byte no-payload request, addressed only by device name, with command 0x10.
        byte[] threeGyreAllData = new byte[21];
        setHeadData(threeGyreAllData);
        threeGyreAllData[3] = (byte) 0x00;
        threeGyreAllData[4] = (byte) 0x10;
        threeGyreAllData[5] = (byte) 0xff;
        for (int i = 0; i < 11; i++) {
            threeGyreAllData[i + 6] = (byte) currentDevice.charAt(i);
        }
        threeGyreAllData[17] = (byte) 0x01;
        threeGyreAllData[18] = (byte) 0x11;
        threeGyreAllData[19] = (byte) 0x10;
        for (int i = 3; i < (threeGyreAllData.length - 1); i++) {
            threeGyreAllData[threeGyreAllData.length - 1] += threeGyreAllData[i];
        }
        return threeGyreAllData;
    }

/**
 * Builds command byte arrays for the pumps. Each array starts with the bytes from setHeadData and
 * has a big-endian length at 3..4 equal to the total size minus 5. It continues with 0xFF at 5 and
 * an 11-byte address at 6..16, and ends with a one-byte additive checksum over index 3 onward.
 */
    /**
     * Pattern codes. They are compared against the A and B pattern getters and also copied
     * unchanged as the first byte of each pump block. No code 0x05 is defined; any code that a
     * chain does not list takes its logging or empty path.
     */
    private static final int PUMP_PATTERN_STEADY = 0x00;           // 恒速模式
    private static final int PUMP_PATTERN_FAST_SLOW = 0x01;        // 快慢模式
    private static final int PUMP_PATTERN_GRADIENT = 0x02;         // 渐变快慢模式
    private static final int PUMP_PATTERN_SYMMETRY = 0x03;         // 正反模式
    private static final int PUMP_PATTERN_RANDOM = 0x04;           // 随机模式
    private static final int PUMP_PATTERN_ALTERNATE = 0x06;
    private static final int PUMP_PATTERN_ADVANCE_SYMMETRY = 0x07;
    private static final int PUMP_PATTERN_ADVANCE_FAST_SLOW = 0x08;
    private static final int PUMP_PATTERN_ADVANCE_GRADIENT = 0x09;

    /**
     * Builds the full mood packet: manual pump settings plus every time dot. Layout: head at 0..2,
     * length at 3..4, 0xFF at 5, an 11-byte address at 6..16, fixed bytes at 17..19, current mode
     * at 20, feed data at 21..25, preset data at 26..31, manual pumps from 32, dot count at sum,
     * dots after it, checksum last. The manual data, dot list, preset and feed bean are all
     * dereferenced, so none may be null. An empty dot list gives a count byte of 0 and no dot
     * bytes.
     */
    public byte[] setThreeGryeAllData(MoodDataBean moodDataBean) {
        ManualDataBean manualDataBean = moodDataBean.getManualDataBean();
        List<TimeDotBean> dotList = moodDataBean.getList();
        GyrePreinstall gyrePreinstall = moodDataBean.getGyrePreinstall();
        FeedBean feedBean = moodDataBean.getFeedBean();
        // Each manualr value is the number of manual pump bytes written from index 32 onward plus
        // 13, so that 21 + manualr also covers bytes 0..31, the dot-count byte and the trailing
        // checksum. Only the sum matters, not how it is split into two addends. Example: A steady
        // and B steady write 6 bytes (32..37), giving 6 + 13 = 19.
        int manualr=0,autor=0;   //manualr  代表 去除掉手动的包头之后有多少个字节的数据
        // This chain and the manual write section below must agree pattern for pattern and byte
        // for byte. A pattern or field added to one but not the other shifts every later byte or
        // leaves the buffer the wrong size.
        if (manualDataBean.getPumpPatternA() == 0x00) {
            //手动数据为恒速模式
            if (manualDataBean.getPumpPatternB() == 0x00) {
                manualr = 4 + 15;
            } else if (manualDataBean.getPumpPatternB() == 0x01 || manualDataBean.getPumpPatternB() == 0x02) {
                manualr = 5 + 15;
            } else if (manualDataBean.getPumpPatternB() == 0x03) {
                manualr = 5 + 20;
            } else if (manualDataBean.getPumpPatternB() == 0x04) {
                manualr = 4 + 15;
            } else {
                LogUtil.e(TAG, "手动数据A泵恒速模式炫影B泵没有这种模式");
                manualr = 4;
            }
        } else if (manualDataBean.getPumpPatternA() == 0x01) {
            //手动数据为快慢模式
            if (manualDataBean.getPumpPatternB() == 0x00) {
                manualr = 5 + 15;
            } else if (manualDataBean.getPumpPatternB() == 0x01 || manualDataBean.getPumpPatternB() == 0x02) {
                manualr = 5 + 16;
            } else if (manualDataBean.getPumpPatternB() == 0x03) {
                manualr = 5 + 21;
            } else if (manualDataBean.getPumpPatternB() == 0x04) {
                manualr = 6 + 14;
            } else if (manualDataBean.getPumpPatternB() == 0x06 || manualDataBean.getPumpPatternB() == 0x07 || manualDataBean.getPumpPatternB() == 0X08) {
                manualr = 5 + 15;
            } else {
                LogUtil.e(TAG, "手动数据A泵快慢模式炫影B泵没有这种模式");
                manualr = 5;
            }
        } else if (manualDataBean.getPumpPatternA() == 0x02) {
            //手动数据为渐变模式
            if (manualDataBean.getPumpPatternB() == 0x00) {
                manualr = 5 + 15;
            } else if (manualDataBean.getPumpPatternB() == 0x01 || manualDataBean.getPumpPatternB() == 0x02) {
                manualr = 5 + 16;
            } else if (manualDataBean.getPumpPatternB() == 0x03) {
                manualr = 5 + 21;
            } else if (manualDataBean.getPumpPatternB() == 0x04 || manualDataBean.getPumpPatternB() == 0x06 || manualDataBean.getPumpPatternB() == 0x07 || manualDataBean.getPumpPatternB() == 0X08) {
                manualr = 5 + 15;
            } else if (manualDataBean.getPumpPatternB() == 0x09) {
                manualr = 6 + 14;
            } else {
                LogUtil.e(TAG, "手动数据A泵渐变快慢模式炫影B泵没有这种模式");
                manualr = 5;
            }
        } else if (manualDataBean.getPumpPatternA() == 0x03) {
            //手动数据为正反模式
            if (manualDataBean.getPumpPatternB() == 0x00) {
                manualr = 6 + 19;
            } else if (manualDataBean.getPumpPatternB() == 0x01 || manualDataBean.getPumpPatternB() == 0x02) {
                manualr = 6 + 20;
            } else if (manualDataBean.getPumpPatternB() == 0x03) {
                manualr = 6 + 25;
            } else if (manualDataBean.getPumpPatternB() == 0x04) {
                manualr = 6 + 19;
            } else if (manualDataBean.getPumpPatternB() == 0x06 || manualDataBean.getPumpPatternB() == 0x07 || manualDataBean.getPumpPatternB() == 0X08) {
                manualr = 6 + 21;
            } else {
                LogUtil.e(TAG, "手动数据A泵正反模式炫影B泵没有这种模式");
                manualr = 10;
            }
        } else if (manualDataBean.getPumpPatternA() == 0x04) {
            //手动数据为随机模式
            if (manualDataBean.getPumpPatternB() == 0x00) {
                manualr = 5 + 14;
            } else if (manualDataBean.getPumpPatternB() == 0x01 || manualDataBean.getPumpPatternB() == 0x02) {
                manualr = 5 + 15;
            } else if (manualDataBean.getPumpPatternB() == 0x03) {
                manualr = 5 + 20;
            } else if (manualDataBean.getPumpPatternB() == 0x04 || manualDataBean.getPumpPatternB() == 0x06 || manualDataBean.getPumpPatternB() == 0X07) {
                manualr = 5 + 14;
            } else {
                LogUtil.e(TAG, "手动数据A泵随机模式炫影B泵没有这种模式");
                manualr = 4;
            }
        } else {
            LogUtil.e(TAG, "手动数据炫影A泵没有这种模式");
        }


        // Sizing pass. autor gathers only the pump bytes of each dot: 3 for a steady or random
        // pump, 4 for fast-slow or gradient (one extra packed high-time byte), and 9 for symmetry.
        // A B pump in alternate or advanced mode adds 5 behind a symmetry A pump and 3 behind the
        // other A modes. A B pattern its branch does not list adds nothing here, and the matching
        // write branch writes nothing for it either.
        for (int i = 0; i < dotList.size(); i++) {
            TimeDotBean timeDotDAO = dotList.get(i);
            if (timeDotDAO.getPumpPatternA() == PUMP_PATTERN_STEADY) {
                //自动数据为恒速模式
                autor = autor + 3;
                if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                    //自动数据A泵为恒速模式 B泵为恒速模式
                    autor = autor + 3;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                    //自动数据A泵为恒速模式 B泵为渐变模式,快慢模式
                    autor = autor + 4;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                    //自动数据A泵为恒速模式 B泵为正反模式
                    autor = autor + 9;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_RANDOM) {
                    //自动数据A泵为恒速模式 B泵为随机模式
                    autor = autor + 3;
                } else {
                    LogUtil.e(TAG, "自动数据A泵恒速模式炫影B泵没有这种模式");
                }
            } else if (timeDotDAO.getPumpPatternA() == PUMP_PATTERN_FAST_SLOW) {
                //自动数据为快慢模式
                autor = autor + 4;
                if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                    //自动数据A泵为快慢模式 B泵为恒速模式
                    autor = autor + 3;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                    //自动数据A泵为快慢模式 B泵为渐变模式,快慢模式
                    autor = autor + 4;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                    //自动数据A泵为快慢模式 B泵为正反模式
                    autor = autor + 9;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_RANDOM || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ALTERNATE
                        || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_SYMMETRY || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_FAST_SLOW) {
                    //自动数据A泵为快慢模式 B泵为随机模式等
                    autor = autor + 3;
                } else {
                    LogUtil.e(TAG, "自动数据A泵快慢模式炫影B泵没有这种模式");
                }
            } else if (timeDotDAO.getPumpPatternA() == PUMP_PATTERN_GRADIENT) {
                //自动数据为渐变模式
                autor = autor + 4;
                if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                    //自动数据A泵为渐变模式 B泵为恒速模式
                    autor = autor + 3;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                    //自动数据A泵为渐变模式 B泵为渐变模式,快慢模式
                    autor = autor + 4;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                    //自动数据A泵为渐变模式 B泵为正反模式
                    autor = autor + 9;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_RANDOM || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ALTERNATE || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_SYMMETRY
                        || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_FAST_SLOW || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_GRADIENT) {
                    //自动数据A泵为渐变模式 B泵为随机模式等
                    autor = autor + 3;
                } else {
                    LogUtil.e(TAG, "自动数据A泵渐变快慢模式炫影B泵没有这种模式");
                }
            } else if (timeDotDAO.getPumpPatternA() == PUMP_PATTERN_SYMMETRY) {
                //自动数据为正反模式
                autor = autor + 9;
                if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                    //自动数据A泵为正反模式 B泵为恒速模式
                    autor = autor + 3;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                    //自动数据A泵为正反模式 B泵为渐变模式,快慢模式
                    autor = autor + 4;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                    //自动数据A泵为正反模式 B泵为正反模式
                    autor = autor + 9;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_RANDOM) {
                    //自动数据A泵为正反模式 B泵为随机模式
                    autor = autor + 3;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ALTERNATE || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_SYMMETRY
                        || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_FAST_SLOW) {
                    autor = autor + 5;
                } else {
                    LogUtil.e(TAG, "自动数据A泵正反模式炫影B泵没有这种模式");
                }
            } else if (timeDotDAO.getPumpPatternA() == PUMP_PATTERN_RANDOM) {
                //自动数据为随机模式
                autor = autor + 3;
                if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                    //自动数据A泵为随机模式 B泵为恒速模式
                    autor = autor + 3;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                    //自动数据A泵为随机模式 B泵为渐变模式,快慢模式
                    autor = autor + 4;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                    //自动数据A泵为随机模式 B泵为正反模式
                    autor = autor + 9;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_RANDOM || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ALTERNATE || timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_SYMMETRY) {
                    //自动数据A泵为随机模式 B泵为随机模式等
                    autor = autor + 3;
                } else {
                    LogUtil.e(TAG, "自动数据A泵随机模式炫影B泵没有这种模式");
                }
            } else {
                LogUtil.e(TAG, "自动数据炫影A泵没有这种模式");
            }
        }

        // The buffer size repeats every count made above. 21 + manualr covers the fixed bytes
        // 0..31, the manual pump bytes, the dot-count byte and the checksum. Each dot adds 3 bytes
        // for its index, hour and minute, and its pump bytes are in autor. Example: manual A and B
        // both steady (manualr 19) and one dot with both pumps steady (autor 6) give 21 + 19 + 3 +
        // 6 = 49 bytes. The dot-count byte sits at 38, the dot at 39..47 and the checksum at 48.
        int len = 21 + manualr + dotList.size() * 3 + autor;
        byte[] moodData = new byte[len];

        //包头
        setHeadData(moodData);
        //包长度
        int allLen = manualr + 16 + dotList.size() * 3 + autor;
        // The length field is big-endian across bytes 3 and 4 and always equals len - 5. Values
        // above 0xFFFF lose their upper bits. Example: len 49 gives allLen 44, written as 0x00
        // 0x2C.
        moodData[3] = (byte) (allLen >> 8);
        moodData[4] = (byte) (allLen & 0XFF);
        moodData[5] = (byte) 0Xff;
        // A positive group number fills the 6..16 address slot with a fixed 11-byte group block
        // whose last byte is the group number, cut to its low 8 bits. Zero or a negative value
        // selects the device id instead.
        if (moodDataBean.getGroupNum() > 0) {
            byte[] groupBytes = {(byte) 'G', (byte) '3', (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 'G', (byte) 'R', (byte) 'O', (byte) 'U', (byte) 'P', (byte) moodDataBean.getGroupNum()};
            System.arraycopy(groupBytes, 0, moodData, 6, groupBytes.length);
        } else {
            // The device id needs at least 11 characters, or charAt throws
            // StringIndexOutOfBoundsException. Characters after the 11th are ignored, and each one
            // is cut to its low 8 bits.
            String deviceId = moodDataBean.getDeviceId();
            for (int i = 0; i < 11; i++) {
                moodData[i + 6] = (byte) deviceId.charAt(i);
            }
        }
        moodData[17] = (byte) 0X01;
        moodData[18] = (byte) 0X11;
        moodData[19] = (byte) 0X0f;
        //当前情绪值
        moodData[20] = (byte) moodDataBean.getCurrentMode();
        //倒计时
        moodData[21] = (byte) feedBean.getCountDown();
        // Like every field below, these values are narrowed to their low 8 bits by the cast;
        // larger values are truncated, not rejected.
        moodData[22] = (byte) feedBean.getSteeringA();
        moodData[23] = (byte) feedBean.getVelocityA();
        moodData[24] = (byte) feedBean.getSteeringB();
        moodData[25] = (byte) feedBean.getVelocityB();
        //炫影泵模式
        moodData[26] = (byte) gyrePreinstall.getPumpPattern();
        moodData[27] = (byte) gyrePreinstall.getMoonSwitch();
        moodData[28] = (byte) gyrePreinstall.getMaxSteering();
        moodData[29] = (byte) gyrePreinstall.getMaxVelocity();
        moodData[30] = (byte) gyrePreinstall.getMinSteering();
        moodData[31] = (byte) gyrePreinstall.getMinVelocity();
        //手动泵速度数据
        int sum = 0;
        // The manual section starts at 32. The A block length fixes where the B block begins: 35
        // after a 3-byte A block, 36 after a 4-byte one, 41 after the 9-byte symmetry block. sum
        // always lands right after the B block.
        if (manualDataBean.getPumpPatternA() == PUMP_PATTERN_STEADY) {
            //炫影A泵模式 恒速模式
            moodData[32] = (byte) manualDataBean.getPumpPatternA();
            moodData[33] = (byte) manualDataBean.getMaxSteeringA();
            moodData[34] = (byte) manualDataBean.getMaxVelocityA();
            //炫影B泵模式
            if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                //炫影B泵模式 恒速模式
                moodData[35] = (byte) manualDataBean.getPumpPatternB();
                moodData[36] = (byte) manualDataBean.getMaxSteeringB();
                moodData[37] = (byte) manualDataBean.getMaxVelocityB();
                sum = 38;
                // The dot count is one byte, so a list longer than 255 wraps (256 becomes 0). sum
                // keeps this index so the dot loop starts writing at sum + 1.
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW) {
                //炫影B泵模式 快慢模式
                moodData[35] = (byte) manualDataBean.getPumpPatternB();
                moodData[36] = (byte) manualDataBean.getMaxSteeringB();
                moodData[37] = (byte) manualDataBean.getMaxVelocityB();
                // When the number's byte reads as hex "0F", it is sent as it is, with no unit
                // bits.
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    moodData[38] = (byte) manualDataBean.getHighTimeNumberB();
                } else {
                    // Packed time byte: the unit goes in the top two bits and the number in the
                    // low six. The unit must stay below 4 and the number below 64, or the bits
                    // overlap or are lost. Example: unit 1 and number 30 give 0x40 | 0x1E = 0x5E.
                    moodData[38] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                //炫影B泵模式 渐变模式
                moodData[35] = (byte) manualDataBean.getPumpPatternB();
                moodData[36] = (byte) manualDataBean.getMaxSteeringB();
                moodData[37] = (byte) manualDataBean.getMaxVelocityB();
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    moodData[38] = (byte) manualDataBean.getHighTimeNumberB();
                } else {
                    moodData[38] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                //炫影B泵模式 正反模式
                moodData[35] = (byte) manualDataBean.getPumpPatternB();
                moodData[36] = (byte) manualDataBean.getMaxSteeringB();
                moodData[37] = (byte) manualDataBean.getMaxVelocityB();
                // A symmetry block is 9 bytes: pattern, max steering, max velocity, packed up
                // time, packed down time, min steering, min velocity, packed high time and packed
                // low time. This is why symmetry counts 9 in the sizing chains.
                moodData[38] = (byte) ((manualDataBean.getUptimeUnitB() << 6) | manualDataBean.getRiseTimeDigitB());
                moodData[39] = (byte) ((manualDataBean.getDowntimeUnitB() << 6) | manualDataBean.getDownTimeFigureB());
                moodData[40] = (byte) manualDataBean.getMinSteeringB();
                moodData[41] = (byte) manualDataBean.getMinVelocityB();
                moodData[42] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                moodData[43] = (byte) ((manualDataBean.getLowTimeUnitB() << 6) | manualDataBean.getLowTimeNumberB());
                sum = 44;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_RANDOM) {
                //炫影B泵模式 随机模式
                moodData[35] = (byte) manualDataBean.getPumpPatternB();
                moodData[36] = (byte) manualDataBean.getMaxSteeringB();
                moodData[37] = (byte) manualDataBean.getMaxVelocityB();
                sum = 38;
                moodData[sum] = (byte) dotList.size();
            }
        } else if (manualDataBean.getPumpPatternA() == PUMP_PATTERN_FAST_SLOW) {
            //手动数据A泵模式 快慢模式
            moodData[32] = (byte) manualDataBean.getPumpPatternA();
            moodData[33] = (byte) manualDataBean.getMaxSteeringA();
            moodData[34] = (byte) manualDataBean.getMaxVelocityA();
            if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                moodData[35] = (byte) manualDataBean.getHighTimeNumberB();
            } else {
                moodData[35] = (byte) ((manualDataBean.getHighTimeUnitA() << 6) | manualDataBean.getHighTimeNumberA());
            }
            //手动数据B泵模式
            if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                //手动数据模式 恒速模式
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW) {
                //手动数据B泵模式 快慢模式
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    moodData[39] = (byte) manualDataBean.getHighTimeNumberB();
                } else {
                    moodData[39] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                sum = 40;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                //手动数据B泵模式 渐变模式
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    moodData[39] = (byte) manualDataBean.getHighTimeNumberB();
                } else {
                    moodData[39] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                sum = 40;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                //手动数据B泵模式 正反模式
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                moodData[39] = (byte) ((manualDataBean.getUptimeUnitB() << 6) | manualDataBean.getRiseTimeDigitB());
                moodData[40] = (byte) ((manualDataBean.getDowntimeUnitB() << 6) | manualDataBean.getDownTimeFigureB());
                moodData[41] = (byte) manualDataBean.getMinSteeringB();
                moodData[42] = (byte) manualDataBean.getMinVelocityB();
                moodData[43] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                moodData[44] = (byte) ((manualDataBean.getLowTimeUnitB() << 6) | manualDataBean.getLowTimeNumberB());
                sum = 45;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_RANDOM) {
                //手动数据模式 随机模式
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_ALTERNATE) {
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_ADVANCE_SYMMETRY) {
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_ADVANCE_FAST_SLOW) {
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            }
        } else if (manualDataBean.getPumpPatternA() == PUMP_PATTERN_GRADIENT) {
            //手动数据A泵模式 渐变数据
            moodData[32] = (byte) manualDataBean.getPumpPatternA();
            moodData[33] = (byte) manualDataBean.getMaxSteeringA();
            moodData[34] = (byte) manualDataBean.getMaxVelocityA();
            if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                moodData[35] = (byte) manualDataBean.getHighTimeNumberB();
            } else {
                moodData[35] = (byte) ((manualDataBean.getHighTimeUnitA() << 6) | manualDataBean.getHighTimeNumberA());
            }
            if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                //手动数据模式 恒速模式
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW) {
                //手动数据B泵模式 快慢模式
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    moodData[39] = (byte) manualDataBean.getHighTimeNumberB();
                } else {
                    moodData[39] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                sum = 40;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                //手动数据B泵模式 渐变模式
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    moodData[39] = (byte) manualDataBean.getHighTimeNumberB();
                } else {
                    moodData[39] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                sum = 40;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                //手动数据B泵模式 正反模式
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                moodData[39] = (byte) ((manualDataBean.getUptimeUnitB() << 6) | manualDataBean.getRiseTimeDigitB());
                moodData[40] = (byte) ((manualDataBean.getDowntimeUnitB() << 6) | manualDataBean.getDownTimeFigureB());
                moodData[41] = (byte) manualDataBean.getMinSteeringB();
                moodData[42] = (byte) manualDataBean.getMinVelocityB();
                moodData[43] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                moodData[44] = (byte) ((manualDataBean.getLowTimeUnitB() << 6) | manualDataBean.getLowTimeNumberB());
                sum = 45;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_RANDOM) {
                //手动数据模式 随机模式
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_ALTERNATE) {
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_ADVANCE_SYMMETRY) {
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_ADVANCE_FAST_SLOW) {
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_ADVANCE_GRADIENT) {
                moodData[36] = (byte) manualDataBean.getPumpPatternB();
                moodData[37] = (byte) manualDataBean.getMaxSteeringB();
                moodData[38] = (byte) manualDataBean.getMaxVelocityB();
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            }
        } else if (manualDataBean.getPumpPatternA() == PUMP_PATTERN_SYMMETRY) {
            //手动数据A泵模式 正反模式
            moodData[32] = (byte) manualDataBean.getPumpPatternA();
            moodData[33] = (byte) manualDataBean.getMaxSteeringA();
            moodData[34] = (byte) manualDataBean.getMaxVelocityA();
            moodData[35] = (byte) ((manualDataBean.getUptimeUnitA() << 6) | manualDataBean.getRiseTimeDigitA());
            moodData[36] = (byte) ((manualDataBean.getDowntimeUnitA() << 6) | manualDataBean.getDownTimeFigureA());
            moodData[37] = (byte) manualDataBean.getMinSteeringA();
            moodData[38] = (byte) manualDataBean.getMinVelocityA();
            moodData[39] = (byte) ((manualDataBean.getHighTimeUnitA() << 6) | manualDataBean.getHighTimeNumberA());
            moodData[40] = (byte) ((manualDataBean.getLowTimeUnitA() << 6) | manualDataBean.getLowTimeNumberA());
            //手动数据B泵模式
            if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                //手动数据B泵模式 恒速模式
                moodData[41] = (byte) manualDataBean.getPumpPatternB();
                moodData[42] = (byte) manualDataBean.getMaxSteeringB();
                moodData[43] = (byte) manualDataBean.getMaxVelocityB();
                sum = 44;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW) {
                //手动数据B泵模式 快慢模式
                moodData[41] = (byte) manualDataBean.getPumpPatternB();
                moodData[42] = (byte) manualDataBean.getMaxSteeringB();
                moodData[43] = (byte) manualDataBean.getMaxVelocityB();
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    moodData[44] = (byte) manualDataBean.getHighTimeNumberB();
                } else {
                    moodData[44] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                sum = 45;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                //手动数据B泵模式 渐变模式
                moodData[41] = (byte) manualDataBean.getPumpPatternB();
                moodData[42] = (byte) manualDataBean.getMaxSteeringB();
                moodData[43] = (byte) manualDataBean.getMaxVelocityB();
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    moodData[44] = (byte) manualDataBean.getHighTimeNumberB();
                } else {
                    moodData[44] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                sum = 45;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                //手动数据B泵模式 正反模式
                moodData[41] = (byte) manualDataBean.getPumpPatternB();
                moodData[42] = (byte) manualDataBean.getMaxSteeringB();
                moodData[43] = (byte) manualDataBean.getMaxVelocityB();
                moodData[44] = (byte) ((manualDataBean.getUptimeUnitB() << 6) | manualDataBean.getRiseTimeDigitB());
                moodData[45] = (byte) ((manualDataBean.getDowntimeUnitB() << 6) | manualDataBean.getDownTimeFigureB());
                moodData[46] = (byte) manualDataBean.getMinSteeringB();
                moodData[47] = (byte) manualDataBean.getMinVelocityB();
                moodData[48] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                moodData[49] = (byte) ((manualDataBean.getLowTimeUnitB() << 6) | manualDataBean.getLowTimeNumberB());
                sum = 50;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_RANDOM) {
                //手动数据模式 随机模式
                moodData[41] = (byte) manualDataBean.getPumpPatternB();
                moodData[42] = (byte) manualDataBean.getMaxSteeringB();
                moodData[43] = (byte) manualDataBean.getMaxVelocityB();
                sum = 44;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_ALTERNATE) {
                moodData[41] = (byte) manualDataBean.getPumpPatternB();
                moodData[42] = (byte) manualDataBean.getMaxSteeringB();
                moodData[43] = (byte) manualDataBean.getMaxVelocityB();
                // Behind a symmetry A pump, the alternate and advanced B modes also carry min
                // steering and min velocity, 5 bytes in all. This matches the 6 + 21 in the manual
                // sizing chain.
                moodData[44] = (byte) manualDataBean.getMinSteeringB();
                moodData[45] = (byte) manualDataBean.getMinVelocityB();
                sum = 46;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_ADVANCE_SYMMETRY) {
                moodData[41] = (byte) manualDataBean.getPumpPatternB();
                moodData[42] = (byte) manualDataBean.getMaxSteeringB();
                moodData[43] = (byte) manualDataBean.getMaxVelocityB();
                moodData[44] = (byte) manualDataBean.getMinSteeringB();
                moodData[45] = (byte) manualDataBean.getMinVelocityB();
                sum = 46;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_ADVANCE_FAST_SLOW) {
                moodData[41] = (byte) manualDataBean.getPumpPatternB();
                moodData[42] = (byte) manualDataBean.getMaxSteeringB();
                moodData[43] = (byte) manualDataBean.getMaxVelocityB();
                moodData[44] = (byte) manualDataBean.getMinSteeringB();
                moodData[45] = (byte) manualDataBean.getMinVelocityB();
                sum = 46;
                moodData[sum] = (byte) dotList.size();
            }
        } else if (manualDataBean.getPumpPatternA() == PUMP_PATTERN_RANDOM) {
            //手动数据A泵模式 随机模式
            moodData[32] = (byte) manualDataBean.getPumpPatternA();
            moodData[33] = (byte) manualDataBean.getMaxSteeringA();
            moodData[34] = (byte) manualDataBean.getMaxVelocityA();
            //手动数据B泵模式
            if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                //手动数据B泵模式 恒速模式
                moodData[35] = (byte) manualDataBean.getPumpPatternB();
                moodData[36] = (byte) manualDataBean.getMaxSteeringB();
                moodData[37] = (byte) manualDataBean.getMaxVelocityB();
                sum = 38;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW) {
                //手动数据B泵模式 快慢模式
                moodData[35] = (byte) manualDataBean.getPumpPatternB();
                moodData[36] = (byte) manualDataBean.getMaxSteeringB();
                moodData[37] = (byte) manualDataBean.getMaxVelocityB();
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    moodData[38] = (byte) manualDataBean.getHighTimeNumberB();
                } else {
                    moodData[38] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                //手动数据B泵模式 渐变模式
                moodData[35] = (byte) manualDataBean.getPumpPatternB();
                moodData[36] = (byte) manualDataBean.getMaxSteeringB();
                moodData[37] = (byte) manualDataBean.getMaxVelocityB();
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    moodData[38] = (byte) manualDataBean.getHighTimeNumberB();
                } else {
                    moodData[38] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                sum = 39;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                //手动数据B泵模式 正反模式
                moodData[35] = (byte) manualDataBean.getPumpPatternB();
                moodData[36] = (byte) manualDataBean.getMaxSteeringB();
                moodData[37] = (byte) manualDataBean.getMaxVelocityB();
                moodData[38] = (byte) ((manualDataBean.getUptimeUnitB() << 6) | manualDataBean.getRiseTimeDigitB());
                moodData[39] = (byte) ((manualDataBean.getDowntimeUnitB() << 6) | manualDataBean.getDownTimeFigureB());
                moodData[40] = (byte) manualDataBean.getMinSteeringB();
                moodData[41] = (byte) manualDataBean.getMinVelocityB();
                moodData[42] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                moodData[43] = (byte) ((manualDataBean.getLowTimeUnitB() << 6) | manualDataBean.getLowTimeNumberB());
                sum = 44;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_RANDOM) {
                //手动数据模式 随机模式
                moodData[35] = (byte) manualDataBean.getPumpPatternB();
                moodData[36] = (byte) manualDataBean.getMaxSteeringB();
                moodData[37] = (byte) manualDataBean.getMaxVelocityB();
                sum = 38;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_ALTERNATE) {
                moodData[35] = (byte) manualDataBean.getPumpPatternB();
                moodData[36] = (byte) manualDataBean.getMaxSteeringB();
                moodData[37] = (byte) manualDataBean.getMaxVelocityB();
                sum = 38;
                moodData[sum] = (byte) dotList.size();
            } else if (manualDataBean.getPumpPatternB() == PUMP_PATTERN_ADVANCE_SYMMETRY) {
                moodData[35] = (byte) manualDataBean.getPumpPatternB();
                moodData[36] = (byte) manualDataBean.getMaxSteeringB();
                moodData[37] = (byte) manualDataBean.getMaxVelocityB();
                sum = 38;
                moodData[sum] = (byte) dotList.size();
            }
        }

        // num always points at the last byte written so far
        int num = sum;
        // Write pass. Every branch here must write exactly as many bytes as the sizing pass
        // counted for the same A and B patterns. Each dot is addressed from num, so a length
        // mismatch moves every later dot and the space left before the checksum.
        for (int i = 0; i < dotList.size(); i++) {
            TimeDotBean timeDotDAO = dotList.get(i);
            if (timeDotDAO.getPumpPatternA() == PUMP_PATTERN_STEADY) {
                //自动数据为恒速模式
                moodData[num + 1] = (byte) (timeDotDAO.getWhichDot());
                moodData[num + 2] = (byte) timeDotDAO.getTimeDotHour();
                moodData[num + 3] = (byte) timeDotDAO.getTimeDotMinutes();
                moodData[num + 4] = (byte) timeDotDAO.getPumpPatternA();
                moodData[num + 5] = (byte) timeDotDAO.getMaxSteeringA();
                moodData[num + 6] = (byte) timeDotDAO.getMaxVelocityA();

                if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                    //自动数据A泵为恒速模式 B泵为恒速模式
                    moodData[num + 7] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 8] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 9;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW) {
                    //自动数据A泵为恒速模式 B泵为快慢模式
                    moodData[num + 7] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 8] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxVelocityB();
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotDAO.getHighTimeNumberB()).equals("0F")) {
                        moodData[num + 10] = (byte) timeDotDAO.getHighTimeNumberB();
                    } else {
                        moodData[num + 10] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    }
                    num = num + 10;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                    //自动数据A泵为恒速模式 B泵为渐变模式
                    moodData[num + 7] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 8] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxVelocityB();
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotDAO.getHighTimeNumberB()).equals("0F")) {
                        moodData[num + 10] = (byte) timeDotDAO.getHighTimeNumberB();
                    } else {
                        moodData[num + 10] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    }
                    num = num + 10;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                    //自动数据A泵为恒速模式 B泵为正反模式
                    moodData[num + 7] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 8] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxVelocityB();
                    moodData[num + 10] = (byte) ((timeDotDAO.getUptimeUnitB() << 6) | timeDotDAO.getRiseTimeDigitB());
                    moodData[num + 11] = (byte) ((timeDotDAO.getDowntimeUnitB() << 6) | timeDotDAO.getDownTimeFigureB());
                    moodData[num + 12] = (byte) timeDotDAO.getMinSteeringB();
                    moodData[num + 13] = (byte) timeDotDAO.getMinVelocityB();
                    moodData[num + 14] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    moodData[num + 15] = (byte) ((timeDotDAO.getLowTimeUnitB() << 6) | timeDotDAO.getLowTimeNumberB());
                    num = num + 15;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_RANDOM) {
                    //自动数据A泵为恒速模式 B泵为随机模式
                    moodData[num + 7] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 8] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 9;
                }
            } else if (timeDotDAO.getPumpPatternA() == PUMP_PATTERN_FAST_SLOW) {
                //自动数据为快慢模式
                moodData[num + 1] = (byte) (timeDotDAO.getWhichDot());
                moodData[num + 2] = (byte) timeDotDAO.getTimeDotHour();
                moodData[num + 3] = (byte) timeDotDAO.getTimeDotMinutes();
                moodData[num + 4] = (byte) timeDotDAO.getPumpPatternA();
                moodData[num + 5] = (byte) timeDotDAO.getMaxSteeringA();
                moodData[num + 6] = (byte) timeDotDAO.getMaxVelocityA();
                if (DataDecodeUtil.Bytes2HexString((byte) timeDotDAO.getHighTimeNumberB()).equals("0F")) {
                    moodData[num + 7] = (byte) timeDotDAO.getHighTimeNumberB();
                } else {
                    moodData[num + 7] = (byte) ((timeDotDAO.getHighTimeUnitA() << 6) | timeDotDAO.getHighTimeNumberA());
                }

                if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                    //自动数据A泵为快慢模式 B泵为恒速模式
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 10;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW) {
                    //自动数据A泵为快慢模式 B泵为快慢模式
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotDAO.getHighTimeNumberB()).equals("0F")) {
                        moodData[num + 11] = (byte) timeDotDAO.getHighTimeNumberB();
                    } else {
                        moodData[num + 11] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    }
                    num = num + 11;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                    //自动数据A泵为快慢模式 B泵为渐变模式
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotDAO.getHighTimeNumberB()).equals("0F")) {
                        moodData[num + 11] = (byte) timeDotDAO.getHighTimeNumberB();
                    } else {
                        moodData[num + 11] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    }
                    num = num + 11;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                    //自动数据A泵为快慢模式 B泵为正反模式
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    moodData[num + 11] = (byte) ((timeDotDAO.getUptimeUnitB() << 6) | timeDotDAO.getRiseTimeDigitB());
                    moodData[num + 12] = (byte) ((timeDotDAO.getDowntimeUnitB() << 6) | timeDotDAO.getDownTimeFigureB());
                    moodData[num + 13] = (byte) timeDotDAO.getMinSteeringB();
                    moodData[num + 14] = (byte) timeDotDAO.getMinVelocityB();
                    moodData[num + 15] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    moodData[num + 16] = (byte) ((timeDotDAO.getLowTimeUnitB() << 6) | timeDotDAO.getLowTimeNumberB());
                    num = num + 16;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_RANDOM) {
                    //自动数据A泵为快慢模式 B泵为随机模式
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 10;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ALTERNATE) {
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 10;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_SYMMETRY) {
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 10;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_FAST_SLOW) {
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 10;
                }
            } else if (timeDotDAO.getPumpPatternA() == PUMP_PATTERN_GRADIENT) {
                //自动数据为渐变模式
                moodData[num + 1] = (byte) (timeDotDAO.getWhichDot());
                moodData[num + 2] = (byte) timeDotDAO.getTimeDotHour();
                moodData[num + 3] = (byte) timeDotDAO.getTimeDotMinutes();
                moodData[num + 4] = (byte) timeDotDAO.getPumpPatternA();
                moodData[num + 5] = (byte) timeDotDAO.getMaxSteeringA();
                moodData[num + 6] = (byte) timeDotDAO.getMaxVelocityA();
                if (DataDecodeUtil.Bytes2HexString((byte) timeDotDAO.getHighTimeNumberB()).equals("0F")) {
                    moodData[num + 7] = (byte) timeDotDAO.getHighTimeNumberB();
                } else {
                    moodData[num + 7] = (byte) ((timeDotDAO.getHighTimeUnitA() << 6) | timeDotDAO.getHighTimeNumberA());
                }
                if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                    //自动数据A泵为渐变模式 B泵为恒速模式
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 10;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW) {
                    //自动数据A泵为渐变模式 B泵为快慢模式
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotDAO.getHighTimeNumberB()).equals("0F")) {
                        moodData[num + 11] = (byte) timeDotDAO.getHighTimeNumberB();
                    } else {
                        moodData[num + 11] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    }
                    num = num + 11;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                    //自动数据A泵为渐变模式 B泵为渐变模式
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotDAO.getHighTimeNumberB()).equals("0F")) {
                        moodData[num + 11] = (byte) timeDotDAO.getHighTimeNumberB();
                    } else {
                        moodData[num + 11] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    }
                    num = num + 11;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                    //自动数据A泵为渐变模式 B泵为正反模式
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    moodData[num + 11] = (byte) ((timeDotDAO.getUptimeUnitB() << 6) | timeDotDAO.getRiseTimeDigitB());
                    moodData[num + 12] = (byte) ((timeDotDAO.getDowntimeUnitB() << 6) | timeDotDAO.getDownTimeFigureB());
                    moodData[num + 13] = (byte) timeDotDAO.getMinSteeringB();
                    moodData[num + 14] = (byte) timeDotDAO.getMinVelocityB();
                    moodData[num + 15] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    moodData[num + 16] = (byte) ((timeDotDAO.getLowTimeUnitB() << 6) | timeDotDAO.getLowTimeNumberB());
                    num = num + 16;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_RANDOM) {
                    //自动数据A泵为渐变模式 B泵为随机模式
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 10;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ALTERNATE) {
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 10;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_SYMMETRY) {
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 10;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_FAST_SLOW) {
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 10;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_GRADIENT) {
                    moodData[num + 8] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 10] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 10;
                }
            } else if (timeDotDAO.getPumpPatternA() == PUMP_PATTERN_SYMMETRY) {
                //自动数据为正反模式
                moodData[num + 1] = (byte) (timeDotDAO.getWhichDot());
                moodData[num + 2] = (byte) timeDotDAO.getTimeDotHour();
                moodData[num + 3] = (byte) timeDotDAO.getTimeDotMinutes();
                moodData[num + 4] = (byte) timeDotDAO.getPumpPatternA();
                moodData[num + 5] = (byte) timeDotDAO.getMaxSteeringA();
                moodData[num + 6] = (byte) timeDotDAO.getMaxVelocityA();
                moodData[num + 7] = (byte) ((timeDotDAO.getUptimeUnitA() << 6) | timeDotDAO.getRiseTimeDigitA());
                moodData[num + 8] = (byte) ((timeDotDAO.getDowntimeUnitA() << 6) | timeDotDAO.getDownTimeFigureA());
                moodData[num + 9] = (byte) timeDotDAO.getMinSteeringA();
                moodData[num + 10] = (byte) timeDotDAO.getMinVelocityA();
                moodData[num + 11] = (byte) ((timeDotDAO.getHighTimeUnitA() << 6) | timeDotDAO.getHighTimeNumberA());
                moodData[num + 12] = (byte) ((timeDotDAO.getLowTimeUnitA() << 6) | timeDotDAO.getLowTimeNumberA());

                if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                    //自动数据A泵为正反模式 B泵为恒速模式
                    moodData[num + 13] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 14] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 15] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 15;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW) {
                    //自动数据A泵为正反模式 B泵为快慢模式
                    moodData[num + 13] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 14] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 15] = (byte) timeDotDAO.getMaxVelocityB();
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotDAO.getHighTimeNumberB()).equals("0F")) {
                        moodData[num + 16] = (byte) timeDotDAO.getHighTimeNumberB();
                    } else {
                        moodData[num + 16] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    }
                    num = num + 16;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                    //自动数据A泵为正反模式 B泵为渐变模式
                    moodData[num + 13] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 14] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 15] = (byte) timeDotDAO.getMaxVelocityB();
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotDAO.getHighTimeNumberB()).equals("0F")) {
                        moodData[num + 16] = (byte) timeDotDAO.getHighTimeNumberB();
                    } else {
                        moodData[num + 16] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    }
                    num = num + 16;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                    //自动数据A泵为正反模式 B泵为正反模式
                    moodData[num + 13] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 14] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 15] = (byte) timeDotDAO.getMaxVelocityB();
                    moodData[num + 16] = (byte) ((timeDotDAO.getUptimeUnitB() << 6) | timeDotDAO.getRiseTimeDigitB());
                    moodData[num + 17] = (byte) ((timeDotDAO.getDowntimeUnitB() << 6) | timeDotDAO.getDownTimeFigureB());
                    moodData[num + 18] = (byte) timeDotDAO.getMinSteeringB();
                    moodData[num + 19] = (byte) timeDotDAO.getMinVelocityB();
                    moodData[num + 20] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    moodData[num + 21] = (byte) ((timeDotDAO.getLowTimeUnitB() << 6) | timeDotDAO.getLowTimeNumberB());
                    num = num + 21;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_RANDOM) {
                    //自动数据A泵为正反模式 B泵为随机模式
                    moodData[num + 13] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 14] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 15] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 15;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ALTERNATE) {
                    moodData[num + 13] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 14] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 15] = (byte) timeDotDAO.getMaxVelocityB();
                    // Same rule as the manual section: behind a symmetry A pump these B modes add
                    // min steering and min velocity, 5 bytes, matching the +5 in the sizing pass.
                    moodData[num + 16] = (byte) timeDotDAO.getMinSteeringB();
                    moodData[num + 17] = (byte) timeDotDAO.getMinVelocityB();
                    num = num + 17;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_SYMMETRY) {
                    moodData[num + 13] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 14] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 15] = (byte) timeDotDAO.getMaxVelocityB();
                    moodData[num + 16] = (byte) timeDotDAO.getMinSteeringB();
                    moodData[num + 17] = (byte) timeDotDAO.getMinVelocityB();
                    num = num + 17;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_FAST_SLOW) {
                    moodData[num + 13] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 14] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 15] = (byte) timeDotDAO.getMaxVelocityB();
                    moodData[num + 16] = (byte) timeDotDAO.getMinSteeringB();
                    moodData[num + 17] = (byte) timeDotDAO.getMinVelocityB();
                    num = num + 17;
                }
            } else if (timeDotDAO.getPumpPatternA() == PUMP_PATTERN_RANDOM) {
                //自动数据为随机模式
                moodData[num + 1] = (byte) (timeDotDAO.getWhichDot());
                moodData[num + 2] = (byte) timeDotDAO.getTimeDotHour();
                moodData[num + 3] = (byte) timeDotDAO.getTimeDotMinutes();
                moodData[num + 4] = (byte) timeDotDAO.getPumpPatternA();
                moodData[num + 5] = (byte) timeDotDAO.getMaxSteeringA();
                moodData[num + 6] = (byte) timeDotDAO.getMaxVelocityA();

                if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_STEADY) {
                    //自动数据A泵为随机模式 B泵为恒速模式
                    moodData[num + 7] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 8] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 9;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_FAST_SLOW) {
                    //自动数据A泵为随机模式 B泵为快慢模式
                    moodData[num + 7] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 8] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxVelocityB();
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotDAO.getHighTimeNumberB()).equals("0F")) {
                        moodData[num + 10] = (byte) timeDotDAO.getHighTimeNumberB();
                    } else {
                        moodData[num + 10] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    }
                    num = num + 10;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_GRADIENT) {
                    //自动数据A泵为随机模式 B泵为渐变模式
                    moodData[num + 7] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 8] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxVelocityB();
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotDAO.getHighTimeNumberB()).equals("0F")) {
                        moodData[num + 10] = (byte) timeDotDAO.getHighTimeNumberB();
                    } else {
                        moodData[num + 10] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    }
                    num = num + 10;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_SYMMETRY) {
                    //自动数据A泵为随机模式 B泵为正反模式
                    moodData[num + 7] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 8] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxVelocityB();
                    moodData[num + 10] = (byte) ((timeDotDAO.getUptimeUnitB() << 6) | timeDotDAO.getRiseTimeDigitB());
                    moodData[num + 11] = (byte) ((timeDotDAO.getDowntimeUnitB() << 6) | timeDotDAO.getDownTimeFigureB());
                    moodData[num + 12] = (byte) timeDotDAO.getMinSteeringB();
                    moodData[num + 13] = (byte) timeDotDAO.getMinVelocityB();
                    moodData[num + 14] = (byte) ((timeDotDAO.getHighTimeUnitB() << 6) | timeDotDAO.getHighTimeNumberB());
                    moodData[num + 15] = (byte) ((timeDotDAO.getLowTimeUnitB() << 6) | timeDotDAO.getLowTimeNumberB());
                    num = num + 15;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_RANDOM) {
                    //自动数据A泵为随机模式 B泵为随机模式
                    moodData[num + 7] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 8] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 9;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ALTERNATE) {
                    moodData[num + 7] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 8] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 9;
                } else if (timeDotDAO.getPumpPatternB() == PUMP_PATTERN_ADVANCE_SYMMETRY) {
                    moodData[num + 7] = (byte) timeDotDAO.getPumpPatternB();
                    moodData[num + 8] = (byte) timeDotDAO.getMaxSteeringB();
                    moodData[num + 9] = (byte) timeDotDAO.getMaxVelocityB();
                    num = num + 9;
                }
            }
        }
        //包尾
        for (int i = 3, j = len - 1; i < j; i++) {
            // Checksum: the last byte is the byte-wise sum of bytes 3 through len - 2, wrapping
            // modulo 256, and bytes 0..2 are left out. It accumulates from the array's zero fill,
            // so it must run once, after every other byte is in place. Any byte written later is
            // not covered.
            moodData[j] += moodData[i];
        }
        return moodData;
    }

    /**
     * Builds a fixed 22-byte packet carrying one byte, moodSpectrumMode cut to its low 8 bits, at
     * index 20. It is addressed by the first 11 characters of the device name.
     */
    public byte[] setupGyreMoodConfig(int moodSpectrumMode, ManualDataBean manualDataBean) {
        byte[] CommandTable = new byte[22];
        setHeadData(CommandTable);
        // 0x0011 is 17, the 22-byte size minus 5, the same length rule as allLen above.
        CommandTable[3] = (byte) 0x00;
        CommandTable[4] = (byte) 0x11;
        CommandTable[5] = (byte) 0xFF;
        // The device name needs at least 11 characters, or charAt throws. Each character is cut to
        // its low 8 bits.
        String string = manualDataBean.getDeviceName();
        for (int i = 0; i < 11; i++) {
            CommandTable[6 + i] = (byte) string.charAt(i);
        }
        CommandTable[17] = (byte) 0X01;
        CommandTable[18] = (byte) 0X10;
        CommandTable[19] = (byte) 0X01;
        CommandTable[20] = (byte) moodSpectrumMode;
        //包尾校验
        for (int i = 3; i < 21; i++) {
            // Checksum over bytes 3..20 into byte 21, wrapping modulo 256 and starting from the
            // array's zero fill. It must stay the last write.
            CommandTable[21] += CommandTable[i];
        }
        return CommandTable;
    }

/**
 * Builds the byte frame sent for a mood setting. All positions are fixed byte indexes into one
 * array, sized in advance from the same pump pattern tables that the writers use.
 */
    /**
     * 将手动模式的所有数据（包含时间点的数据）转化成比特信息数据
     */
    public byte[] setGryeAllData(MoodDataBean moodDataBean) {
        // Frame layout: bytes 3-4 hold the length, byte 5 is 0xff, bytes 6-16 hold the address,
        // bytes 17-20 hold constants and the mode, bytes 21-25 hold the feed data, and bytes 26-31
        // hold the preset. The manual section starts at byte 32, followed by the time dot records,
        // and the last byte is the checksum.
        int count = 0;//手动数据部分的长度
        int DataLong1 = 0;//写入第三、四位的数据长度
        int DataLong2 = 0;//时间点数据的额外长度
        int totalNum = 0;//总数据长度
        int groupNum = 0;//群组号
        ManualDataBean manualDataBean = moodDataBean.getManualDataBean();
        List<TimeDotBean> timeDotBeanList = moodDataBean.getList();
        GyrePreinstall gyrePreinstall = moodDataBean.getGyrePreinstall();
        FeedBean feedBean = moodDataBean.getFeedBean();

        // The count in each case is the index of the manual section's last byte (the dot count
        // byte) minus 19. For example, A=0 and B=0 ends at byte 38, so count is 19. This table and
        // the pumpPatternOffset values further down must be changed together, or the array size
        // and the write positions drift apart.
        if (manualDataBean.getPumpPatternA() == 0) {
            if (manualDataBean.getPumpPatternB() == 0) {
                // A=0 and B=0: three A bytes at 32-34, three B bytes at 35-37, and the dot count
                // at 38, which gives 38 - 19 = 19.
                count = 19;
            } else if (manualDataBean.getPumpPatternB() == 1 ||
                    manualDataBean.getPumpPatternB() == 2) {
                count = 20;
            } else if (manualDataBean.getPumpPatternB() == 3) {
                // B=3 adds six bytes after the three basic B bytes (rise, fall, min steering, min
                // velocity, high time and low time), so the dot count moves to byte 44.
                count = 25;
            } else if (manualDataBean.getPumpPatternB() == 4) {
                count = 19;
            } else {
                LogUtil.e(TAG, "手动数据A泵恒速模式炫影B泵没有这种模式");
                count = 4;
            }
        } else if (manualDataBean.getPumpPatternA() == 1) {
            if (manualDataBean.getPumpPatternB() == 0) {
                // A=1 and A=2 carry one extra A byte (packed high time) at byte 35, so every B
                // case sits one byte later than under A=0.
                count = 20;
            } else if (manualDataBean.getPumpPatternB() == 1 ||
                    manualDataBean.getPumpPatternB() == 2) {
                count = 21;
            } else if (manualDataBean.getPumpPatternB() == 3) {
                count = 26;
            } else if (manualDataBean.getPumpPatternB() == 4 ||
                    manualDataBean.getPumpPatternB() == 5 ||
                    manualDataBean.getPumpPatternB() == 6 ||
                    manualDataBean.getPumpPatternB() == 7) {
                count = 20;
            } else {
                LogUtil.e(TAG, "手动数据A泵快慢模式炫影B泵没有这种模式");
                count = 5;
            }
        } else if (manualDataBean.getPumpPatternA() == 2) {
            if (manualDataBean.getPumpPatternB() == 0) {
                count = 20;
            } else if (manualDataBean.getPumpPatternB() == 1 ||
                    manualDataBean.getPumpPatternB() == 2) {
                count = 21;
            } else if (manualDataBean.getPumpPatternB() == 3) {
                count = 26;
            } else if (manualDataBean.getPumpPatternB() == 4 ||
                    manualDataBean.getPumpPatternB() == 5 ||
                    manualDataBean.getPumpPatternB() == 6 ||
                    manualDataBean.getPumpPatternB() == 7 ||
                    manualDataBean.getPumpPatternB() == 8) {
                count = 20;
            } else {
                LogUtil.e(TAG, "手动数据A泵渐变快慢模式炫影B泵没有这种模式");
                count = 5;
            }
        } else if (manualDataBean.getPumpPatternA() == 3) {
            if (manualDataBean.getPumpPatternB() == 0) {
                // A=3 carries nine A bytes (32-40), so B starts at byte 41. With B=0 the dot count
                // sits at byte 44, and 44 - 19 = 25.
                count = 25;
            } else if (manualDataBean.getPumpPatternB() == 1 ||
                    manualDataBean.getPumpPatternB() == 2) {
                count = 26;
            } else if (manualDataBean.getPumpPatternB() == 3) {
                count = 31;
            } else if (manualDataBean.getPumpPatternB() == 4) {
                count = 25;
            } else if (manualDataBean.getPumpPatternB() == 5 ||
                    manualDataBean.getPumpPatternB() == 6 ||
                    manualDataBean.getPumpPatternB() == 7) {
                // Under A=3 only, B patterns 5-7 also write min steering and min velocity. That is
                // two bytes more than the plain three-byte B block.
                count = 27;
            } else {
                LogUtil.e(TAG, "手动数据A泵正反模式炫影B泵没有这种模式");
                count = 10;
            }
        } else if (manualDataBean.getPumpPatternA() == 4) {
            if (manualDataBean.getPumpPatternB() == 0) {
                count = 19;
            } else if (manualDataBean.getPumpPatternB() == 1 ||
                    manualDataBean.getPumpPatternB() == 2) {
                count = 20;
            } else if (manualDataBean.getPumpPatternB() == 3) {
                count = 25;
            } else if (manualDataBean.getPumpPatternB() == 4 ||
                    manualDataBean.getPumpPatternB() == 5 ||
                    manualDataBean.getPumpPatternB() == 6) {
                count = 19;
            } else {
                LogUtil.e(TAG, "手动数据A泵随机模式炫影B泵没有这种模式");
                count = 4;
            }
        } else {
            LogUtil.e(TAG, "手动数据炫影A泵没有这种模式");
            count = 0;
        }

        // First pass: sizes every time dot record without writing anything. Each record holds 3
        // fixed bytes (which dot, hour, minute), counted below as size*3. DataLong2 adds the A
        // part and the B part. This pass must agree exactly with the second pass that writes the
        // records.
        for (int i = 0; i < timeDotBeanList.size(); i++) {
            TimeDotBean timeDotTemp = timeDotBeanList.get(i);
            if (timeDotTemp.getPumpPatternA() == 0) {
                // An A=0 block is 3 bytes: pattern, max steering, max velocity.
                DataLong2 += 3;
                // B=0 and B=4 have empty branches on purpose. They fall through to the shared +3
                // for the basic B block at the end of the loop body.
                if (timeDotTemp.getPumpPatternB() == 0) {
                } else if (timeDotTemp.getPumpPatternB() == 1 ||
                        timeDotTemp.getPumpPatternB() == 2) {
                    DataLong2 += 4;
                    // B=1/2 counts the 3 basic B bytes plus 1 packed high time byte here. The
                    // continue skips the shared +3 so those bytes are not counted twice.
                    continue;
                } else if (timeDotTemp.getPumpPatternB() == 3) {
                    // B=3 counts the 3 basic B bytes plus 6 timing and min bytes, so 9 in total,
                    // and skips the shared +3.
                    DataLong2 += 9;
                    continue;
                } else if (timeDotTemp.getPumpPatternB() == 4) {
                } else {
                    // An unknown B pattern counts no B bytes at all. Only the A part stays in
                    // DataLong2.
                    LogUtil.e(TAG, "自动数据A泵恒速模式炫影B泵没有这种模式");
                    continue;
                }
            } else if (timeDotTemp.getPumpPatternA() == 1) {
                // An A=1 block is 4 bytes: pattern, max steering, max velocity and a packed high
                // time byte.
                DataLong2 += 4;
                if (timeDotTemp.getPumpPatternB() == 0) {
                } else if (timeDotTemp.getPumpPatternB() == 1 ||
                        timeDotTemp.getPumpPatternB() == 2) {
                    DataLong2 += 4;
                    continue;
                } else if (timeDotTemp.getPumpPatternB() == 3) {
                    DataLong2 += 9;
                    continue;
                } else if (timeDotTemp.getPumpPatternB() == 4 ||
                        timeDotTemp.getPumpPatternB() == 5 ||
                        timeDotTemp.getPumpPatternB() == 6 ||
                        timeDotTemp.getPumpPatternB() == 7) {
                } else {
                    LogUtil.e(TAG, "自动数据A泵快慢模式炫影B泵没有这种模式");
                    continue;
                }
            } else if (timeDotTemp.getPumpPatternA() == 2) {
                DataLong2 += 4;
                if (timeDotTemp.getPumpPatternB() == 0) {
                } else if (timeDotTemp.getPumpPatternB() == 1 ||
                        timeDotTemp.getPumpPatternB() == 2) {
                    DataLong2 += 4;
                    continue;
                } else if (timeDotTemp.getPumpPatternB() == 3) {
                    DataLong2 += 9;
                    continue;
                } else if (timeDotTemp.getPumpPatternB() == 4 ||
                        timeDotTemp.getPumpPatternB() == 5 ||
                        timeDotTemp.getPumpPatternB() == 6 ||
                        timeDotTemp.getPumpPatternB() == 7 ||
                        timeDotTemp.getPumpPatternB() == 8) {
                } else {
                    LogUtil.e(TAG, "自动数据A泵渐变快慢模式炫影B泵没有这种模式");
                    continue;
                }
            } else if (timeDotTemp.getPumpPatternA() == 3) {
                // An A=3 block is 9 bytes: pattern, max steering, max velocity, rise, fall, min
                // steering, min velocity, high time and low time.
                DataLong2 += 9;
                if (timeDotTemp.getPumpPatternB() == 0) {
                } else if (timeDotTemp.getPumpPatternB() == 1 ||
                        timeDotTemp.getPumpPatternB() == 2) {
                    DataLong2 += 4;
                    continue;
                } else if (timeDotTemp.getPumpPatternB() == 3) {
                    DataLong2 += 9;
                    continue;
                } else if (timeDotTemp.getPumpPatternB() == 4) {
                } else if (timeDotTemp.getPumpPatternB() == 5 ||
                        timeDotTemp.getPumpPatternB() == 6 ||
                        timeDotTemp.getPumpPatternB() == 7) {
                    // B patterns 5-7 under A=3 count 5 bytes: the 3 basic bytes plus min steering
                    // and min velocity. For example, an A=3/B=5 dot gives 9 + 5 + 3 fixed = 17,
                    // which matches the 17-byte step in the writer.
                    DataLong2 += 5;
                    continue;
                } else {
                    LogUtil.e(TAG, "自动数据A泵正反模式炫影B泵没有这种模式");
                    continue;
                }
            } else if (timeDotTemp.getPumpPatternA() == 4) {
                DataLong2 += 3;
                if (timeDotTemp.getPumpPatternB() == 0) {
                } else if (timeDotTemp.getPumpPatternB() == 1 ||
                        timeDotTemp.getPumpPatternB() == 2) {
                    DataLong2 += 4;
                    continue;
                } else if (timeDotTemp.getPumpPatternB() == 3) {
                    DataLong2 += 9;
                    continue;
                } else if (timeDotTemp.getPumpPatternB() == 4 ||
                        timeDotTemp.getPumpPatternB() == 5 ||
                        timeDotTemp.getPumpPatternB() == 6) {
                } else {
                    LogUtil.e(TAG, "自动数据A泵随机模式炫影B泵没有这种模式");
                    continue;
                }
            } else {
                // An unknown A pattern adds nothing for this dot, but the dot's 3 fixed bytes are
                // still counted through size*3.
                LogUtil.e(TAG, "自动数据炫影A泵没有这种模式");
                continue;
            }
            // Reached only by the B cases whose block is exactly 3 bytes. For example, A=0/B=0
            // gives 3 + 3 + 3 fixed = 9 bytes.
            DataLong2 += 3;//B泵的模式、方向、速度
        }
        // The extra 21 covers the 32 leading bytes, the dot count byte and the checksum, given how
        // count is defined. Example: A=0/B=1 manual (count 20) plus one A=0/B=0 dot (DataLong2 6)
        // gives 20 + 21 + 3 + 6 = 50 bytes. The manual section ends at 39, the dot fills 40-48,
        // and the checksum is at 49.
        totalNum = count + 21 + (timeDotBeanList.size() * 3) + DataLong2;
        // A new Java array starts zeroed. The checksum below relies on this, because it adds into
        // its target byte instead of assigning it.
        byte[] inputByte = new byte[totalNum];
        setHeadData(inputByte);
        // The length field is always totalNum - 5. In the 50-byte example it is 45.
        DataLong1 = count + 16 + (timeDotBeanList.size() * 3) + DataLong2;
        // High byte goes first. 45 is written as 0x00 then 0x2D. Values above 0xFFFF lose their
        // top bits.
        inputByte[3] = (byte) (DataLong1 >> 8);//第三位的数据
        inputByte[4] = (byte) (DataLong1);//第四位的数据
        inputByte[5] = (byte) 0xff;//第五位的数据
        groupNum = moodDataBean.getGroupNum();
        // Both branches fill exactly bytes 6-16. A group number of zero or below addresses the
        // single device by its ID. A positive number writes "G2", three 0xff bytes, "GROUP" and
        // the group number.
        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                // The device ID must have at least 11 characters, or charAt throws. Each char
                // keeps only its low 8 bits.
                inputByte[i + 6] = (byte) moodDataBean.getDeviceId().charAt(i);
            }
        } else {
            String nullData = "G2";
            for (int i = 0; i < nullData.length(); i++) {
                inputByte[i + 6] = (byte) nullData.charAt(i);
            }
            inputByte[8] = (byte) 0xff;
            inputByte[9] = (byte) 0xff;
            inputByte[10] = (byte) 0xff;
            String nullDataGroup = "GROUP";
            for (int i = 0; i < nullDataGroup.length(); i++) {
                inputByte[i + 11] = (byte) nullDataGroup.charAt(i);
            }
            // Only the low 8 bits of the group number are sent. For example, 257 arrives as 1.
            inputByte[16] = (byte) groupNum;
        }
        inputByte[17] = 0x01;//第十八位的数据
        inputByte[18] = 0x10;//第十九位的数据
        inputByte[19] = 0x0f;//第二十位的数据
        // The mode value is cut to one byte, as are all the int fields written below.
        inputByte[20] = (byte) (moodDataBean.getCurrentMode());//第21位数据

        // Feed block, bytes 21-25: count-down, then direction and speed for pump A and for pump B.
        inputByte[21] = (byte) (feedBean.getCountDown());
        inputByte[22] = (byte) (feedBean.getSteeringA());
        inputByte[23] = (byte) (feedBean.getVelocityA());
        inputByte[24] = (byte) (feedBean.getSteeringB());
        inputByte[25] = (byte) (feedBean.getVelocityB());

        // Preset block, bytes 26-31.
        inputByte[26] = (byte) (gyrePreinstall.getPumpPattern());
        inputByte[27] = (byte) (gyrePreinstall.getMoonSwitch());
        inputByte[28] = (byte) (gyrePreinstall.getMaxSteering());
        inputByte[29] = (byte) (gyrePreinstall.getMaxVelocity());
        inputByte[30] = (byte) (gyrePreinstall.getMinSteering());
        inputByte[31] = (byte) (gyrePreinstall.getMinVelocity());

        // Holds the index of the last byte written so far. It starts at the manual section's dot
        // count byte. Each time dot record is written from pumpPatternOffset + 1 onward, and the
        // offset then moves to the record's last byte.
        int pumpPatternOffset; //手动数据行偏移

        if (manualDataBean.getPumpPatternA() == 0) {
            // The manual section always starts at byte 32 with pump A's pattern.
            inputByte[32] = (byte) (manualDataBean.getPumpPatternA());
            inputByte[33] = (byte) (manualDataBean.getMaxSteeringA());
            inputByte[34] = (byte) (manualDataBean.getMaxVelocityA());
            if (manualDataBean.getPumpPatternB() == 0) {
                inputByte[35] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[36] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[37] = (byte) (manualDataBean.getMaxVelocityB());
                // The number of time dots is sent as one byte. A list longer than 255 wraps.
                inputByte[38] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 38;
            } else if (manualDataBean.getPumpPatternB() == 1) {
                inputByte[35] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[36] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[37] = (byte) (manualDataBean.getMaxVelocityB());
                // If the high time number shows as "0F" in hex, it is sent as is, with no unit
                // bits. Otherwise the unit goes into the top two bits.
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    inputByte[38] = (byte) (manualDataBean.getHighTimeNumberB());
                } else {
                    // Packing: unit << 6 | number puts the unit in bits 7-6 and the number in bits
                    // 5-0. Unit 1 with number 30 gives 0x40 | 0x1E = 0x5E. The number must stay
                    // within 0-63 and the unit within 0-3, or the two fields overlap or get cut
                    // off by the byte cast.
                    inputByte[38] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else if (manualDataBean.getPumpPatternB() == 2) {
                inputByte[35] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[36] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[37] = (byte) (manualDataBean.getMaxVelocityB());
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    inputByte[38] = (byte) (manualDataBean.getHighTimeNumberB());
                } else {
                    inputByte[38] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else if (manualDataBean.getPumpPatternB() == 3) {
                inputByte[35] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[36] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[37] = (byte) (manualDataBean.getMaxVelocityB());
                // The B=3 block after the basic three bytes is: rise (unit|digit), fall
                // (unit|figure), min steering, min velocity, high time and low time. These are
                // bytes 38-43 here, and the dot count lands at byte 44.
                inputByte[38] = (byte) ((manualDataBean.getUptimeUnitB() << 6) | manualDataBean.getRiseTimeDigitB());
                inputByte[39] = (byte) ((manualDataBean.getDowntimeUnitB() << 6) | manualDataBean.getDownTimeFigureB());
                inputByte[40] = (byte) (manualDataBean.getMinSteeringB());
                inputByte[41] = (byte) (manualDataBean.getMinVelocityB());
                inputByte[42] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                inputByte[43] = (byte) ((manualDataBean.getLowTimeUnitB() << 6) | manualDataBean.getLowTimeNumberB());
                inputByte[44] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 44;
            } else if (manualDataBean.getPumpPatternB() == 4) {
                inputByte[35] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[36] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[37] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[38] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 38;
            } else
                pumpPatternOffset = 0;
        } else if (manualDataBean.getPumpPatternA() == 1) {
            inputByte[32] = (byte) (manualDataBean.getPumpPatternA());
            inputByte[33] = (byte) (manualDataBean.getMaxSteeringA());
            inputByte[34] = (byte) (manualDataBean.getMaxVelocityA());
            // The one-byte A high time field at byte 35 shifts every B field below by one
            // position, compared with the A=0 layout.
            if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                inputByte[35] = (byte) (manualDataBean.getHighTimeNumberB());
            } else {
                inputByte[35] = (byte) ((manualDataBean.getHighTimeUnitA() << 6) | manualDataBean.getHighTimeNumberA());
            }
            if (manualDataBean.getPumpPatternB() == 0) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else if (manualDataBean.getPumpPatternB() == 1) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    inputByte[39] = (byte) (manualDataBean.getHighTimeNumberB());
                } else {
                    inputByte[39] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                inputByte[40] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 40;
            } else if (manualDataBean.getPumpPatternB() == 2) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    inputByte[39] = (byte) (manualDataBean.getHighTimeNumberB());
                } else {
                    inputByte[39] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                inputByte[40] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 40;
            } else if (manualDataBean.getPumpPatternB() == 3) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[39] = (byte) ((manualDataBean.getUptimeUnitB() << 6) | manualDataBean.getRiseTimeDigitB());
                inputByte[40] = (byte) ((manualDataBean.getDowntimeUnitB() << 6) | manualDataBean.getDownTimeFigureB());
                inputByte[41] = (byte) (manualDataBean.getMinSteeringB());
                inputByte[42] = (byte) (manualDataBean.getMinVelocityB());
                inputByte[43] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                inputByte[44] = (byte) ((manualDataBean.getLowTimeUnitB() << 6) | manualDataBean.getLowTimeNumberB());
                inputByte[45] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 45;
            } else if (manualDataBean.getPumpPatternB() == 4) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else if (manualDataBean.getPumpPatternB() == 5) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else if (manualDataBean.getPumpPatternB() == 6) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else if (manualDataBean.getPumpPatternB() == 7) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else
                pumpPatternOffset = 0;
        } else if (manualDataBean.getPumpPatternA() == 2) {
            inputByte[32] = (byte) (manualDataBean.getPumpPatternA());
            inputByte[33] = (byte) (manualDataBean.getMaxSteeringA());
            inputByte[34] = (byte) (manualDataBean.getMaxVelocityA());
            if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                inputByte[35] = (byte) (manualDataBean.getHighTimeNumberB());
            } else {
                inputByte[35] = (byte) ((manualDataBean.getHighTimeUnitA() << 6) | manualDataBean.getHighTimeNumberA());
            }
            if (manualDataBean.getPumpPatternB() == 0) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else if (manualDataBean.getPumpPatternB() == 1) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    inputByte[39] = (byte) (manualDataBean.getHighTimeNumberB());
                } else {
                    inputByte[39] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                inputByte[40] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 40;
            } else if (manualDataBean.getPumpPatternB() == 2) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    inputByte[39] = (byte) (manualDataBean.getHighTimeNumberB());
                } else {
                    inputByte[39] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                inputByte[40] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 40;
            } else if (manualDataBean.getPumpPatternB() == 3) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[39] = (byte) ((manualDataBean.getUptimeUnitB() << 6) | manualDataBean.getRiseTimeDigitB());
                inputByte[40] = (byte) ((manualDataBean.getDowntimeUnitB() << 6) | manualDataBean.getDownTimeFigureB());
                inputByte[41] = (byte) (manualDataBean.getMinSteeringB());
                inputByte[42] = (byte) (manualDataBean.getMinVelocityB());
                inputByte[43] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                inputByte[44] = (byte) ((manualDataBean.getLowTimeUnitB() << 6) | manualDataBean.getLowTimeNumberB());
                inputByte[45] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 45;
            } else if (manualDataBean.getPumpPatternB() == 4) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else if (manualDataBean.getPumpPatternB() == 5) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else if (manualDataBean.getPumpPatternB() == 6) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else if (manualDataBean.getPumpPatternB() == 7) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else if (manualDataBean.getPumpPatternB() == 8) {
                inputByte[36] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[37] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[38] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else
                pumpPatternOffset = 0;
        } else if (manualDataBean.getPumpPatternA() == 3) {
            inputByte[32] = (byte) (manualDataBean.getPumpPatternA());
            inputByte[33] = (byte) (manualDataBean.getMaxSteeringA());
            inputByte[34] = (byte) (manualDataBean.getMaxVelocityA());
            // The A=3 timing bytes use the same unit << 6 | value packing as pump B. The A block
            // fills bytes 32-40.
            inputByte[35] = (byte) ((manualDataBean.getUptimeUnitA() << 6) | manualDataBean.getRiseTimeDigitA());
            inputByte[36] = (byte) ((manualDataBean.getDowntimeUnitA() << 6) | manualDataBean.getDownTimeFigureA());
            inputByte[37] = (byte) (manualDataBean.getMinSteeringA());
            inputByte[38] = (byte) (manualDataBean.getMinVelocityA());
            inputByte[39] = (byte) ((manualDataBean.getHighTimeUnitA() << 6) | manualDataBean.getHighTimeNumberA());
            inputByte[40] = (byte) ((manualDataBean.getLowTimeUnitA() << 6) | manualDataBean.getLowTimeNumberA());
            if (manualDataBean.getPumpPatternB() == 0) {
                inputByte[41] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[42] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[43] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[44] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 44;
            } else if (manualDataBean.getPumpPatternB() == 1) {
                inputByte[41] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[42] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[43] = (byte) (manualDataBean.getMaxVelocityB());
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    inputByte[44] = (byte) (manualDataBean.getHighTimeNumberB());
                } else {
                    inputByte[44] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                inputByte[45] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 45;
            } else if (manualDataBean.getPumpPatternB() == 2) {
                inputByte[41] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[42] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[43] = (byte) (manualDataBean.getMaxVelocityB());
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    inputByte[44] = (byte) (manualDataBean.getHighTimeNumberB());
                } else {
                    inputByte[44] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                inputByte[45] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 45;
            } else if (manualDataBean.getPumpPatternB() == 3) {
                inputByte[41] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[42] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[43] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[44] = (byte) ((manualDataBean.getUptimeUnitB() << 6) | manualDataBean.getRiseTimeDigitB());
                inputByte[45] = (byte) ((manualDataBean.getDowntimeUnitB() << 6) | manualDataBean.getDownTimeFigureB());
                inputByte[46] = (byte) (manualDataBean.getMinSteeringB());
                inputByte[47] = (byte) (manualDataBean.getMinVelocityB());
                inputByte[48] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                inputByte[49] = (byte) ((manualDataBean.getLowTimeUnitB() << 6) | manualDataBean.getLowTimeNumberB());
                inputByte[50] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 50;
            } else if (manualDataBean.getPumpPatternB() == 4) {
                inputByte[41] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[42] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[43] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[44] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 44;
            } else if (manualDataBean.getPumpPatternB() == 5) {
                inputByte[41] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[42] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[43] = (byte) (manualDataBean.getMaxVelocityB());
                // Only under A=3 do B patterns 5-7 write min steering and min velocity, at bytes
                // 44-45. This moves the dot count to byte 46 (count 27).
                inputByte[44] = (byte) (manualDataBean.getMinSteeringB());
                inputByte[45] = (byte) (manualDataBean.getMinVelocityB());
                inputByte[46] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 46;
            } else if (manualDataBean.getPumpPatternB() == 6) {
                inputByte[41] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[42] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[43] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[44] = (byte) (manualDataBean.getMinSteeringB());
                inputByte[45] = (byte) (manualDataBean.getMinVelocityB());
                inputByte[46] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 46;
            } else if (manualDataBean.getPumpPatternB() == 7) {
                inputByte[41] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[42] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[43] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[44] = (byte) (manualDataBean.getMinSteeringB());
                inputByte[45] = (byte) (manualDataBean.getMinVelocityB());
                inputByte[46] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 46;
            } else
                pumpPatternOffset = 0;
        } else if (manualDataBean.getPumpPatternA() == 4) {
            inputByte[32] = (byte) (manualDataBean.getPumpPatternA());
            inputByte[33] = (byte) (manualDataBean.getMaxSteeringA());
            inputByte[34] = (byte) (manualDataBean.getMaxVelocityA());
            if (manualDataBean.getPumpPatternB() == 0) {
                inputByte[35] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[36] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[37] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[38] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 38;
            } else if (manualDataBean.getPumpPatternB() == 1) {
                inputByte[35] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[36] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[37] = (byte) (manualDataBean.getMaxVelocityB());
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    inputByte[38] = (byte) (manualDataBean.getHighTimeNumberB());
                } else {
                    inputByte[38] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else if (manualDataBean.getPumpPatternB() == 2) {
                inputByte[35] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[36] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[37] = (byte) (manualDataBean.getMaxVelocityB());
                if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                    inputByte[38] = (byte) (manualDataBean.getHighTimeNumberB());
                } else {
                    inputByte[38] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                }
                inputByte[39] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 39;
            } else if (manualDataBean.getPumpPatternB() == 3) {
                inputByte[35] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[36] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[37] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[38] = (byte) ((manualDataBean.getUptimeUnitB() << 6) | manualDataBean.getRiseTimeDigitB());
                inputByte[39] = (byte) ((manualDataBean.getDowntimeUnitB() << 6) | manualDataBean.getDownTimeFigureB());
                inputByte[40] = (byte) (manualDataBean.getMinSteeringB());
                inputByte[41] = (byte) (manualDataBean.getMinVelocityB());
                inputByte[42] = (byte) ((manualDataBean.getHighTimeUnitB() << 6) | manualDataBean.getHighTimeNumberB());
                inputByte[43] = (byte) ((manualDataBean.getLowTimeUnitB() << 6) | manualDataBean.getLowTimeNumberB());
                inputByte[44] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 44;
            } else if (manualDataBean.getPumpPatternB() == 4) {
                inputByte[35] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[36] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[37] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[38] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 38;
            } else if (manualDataBean.getPumpPatternB() == 5) {
                inputByte[35] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[36] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[37] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[38] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 38;
            } else if (manualDataBean.getPumpPatternB() == 6) {
                inputByte[35] = (byte) (manualDataBean.getPumpPatternB());
                inputByte[36] = (byte) (manualDataBean.getMaxSteeringB());
                inputByte[37] = (byte) (manualDataBean.getMaxVelocityB());
                inputByte[38] = (byte) (timeDotBeanList.size());
                pumpPatternOffset = 38;
            } else
                pumpPatternOffset = 0;
        } else
            pumpPatternOffset = 0;

        // Second pass: writes each time dot record directly after the previous one. Each branch
        // must advance pumpPatternOffset by the same number of bytes the first pass counted for
        // that dot, or later records and the checksum land at wrong indexes.
        for (int i = 0; i < timeDotBeanList.size(); i++) {
            TimeDotBean timeDotBean = timeDotBeanList.get(i);
            if (timeDotBean.getPumpPatternA() == 0) {
                // Every record opens with which dot, hour and minute, followed by pump A's
                // pattern, max steering and max velocity.
                inputByte[pumpPatternOffset + 1] = (byte) (timeDotBean.getWhichDot());
                inputByte[pumpPatternOffset + 2] = (byte) (timeDotBean.getTimeDotHour());
                inputByte[pumpPatternOffset + 3] = (byte) (timeDotBean.getTimeDotMinutes());
                inputByte[pumpPatternOffset + 4] = (byte) (timeDotBean.getPumpPatternA());
                inputByte[pumpPatternOffset + 5] = (byte) (timeDotBean.getMaxSteeringA());
                inputByte[pumpPatternOffset + 6] = (byte) (timeDotBean.getMaxVelocityA());
                if (timeDotBean.getPumpPatternB() == 0) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxVelocityB());
                    // A=0/B=0 record is 9 bytes, as sized by the first pass (3 + 3 + 3).
                    pumpPatternOffset += 9;
                } else if (timeDotBean.getPumpPatternB() == 1) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxVelocityB());
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberB()).equals("0F")) {
                        inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getHighTimeNumberB());
                    } else {
                        inputByte[pumpPatternOffset + 10] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    }
                    // A=0 with B=1 or B=2 is 10 bytes, because the packed B high time byte comes
                    // last.
                    pumpPatternOffset += 10;
                } else if (timeDotBean.getPumpPatternB() == 2) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxVelocityB());
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberB()).equals("0F")) {
                        inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getHighTimeNumberB());
                    } else {
                        inputByte[pumpPatternOffset + 10] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    }
                    pumpPatternOffset += 10;
                } else if (timeDotBean.getPumpPatternB() == 3) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxVelocityB());
                    inputByte[pumpPatternOffset + 10] = (byte) ((timeDotBean.getUptimeUnitB() << 6) | timeDotBean.getRiseTimeDigitB());
                    inputByte[pumpPatternOffset + 11] = (byte) ((timeDotBean.getDowntimeUnitB() << 6) | timeDotBean.getDownTimeFigureB());
                    inputByte[pumpPatternOffset + 12] = (byte) (timeDotBean.getMinSteeringB());
                    inputByte[pumpPatternOffset + 13] = (byte) (timeDotBean.getMinVelocityB());
                    inputByte[pumpPatternOffset + 14] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    inputByte[pumpPatternOffset + 15] = (byte) ((timeDotBean.getLowTimeUnitB() << 6) | timeDotBean.getLowTimeNumberB());
                    // A=0/B=3 is 15 bytes: 6 opening bytes plus the 9-byte B block.
                    pumpPatternOffset += 15;
                } else if (timeDotBean.getPumpPatternB() == 4) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 9;
                }
            } else if (timeDotBean.getPumpPatternA() == 1) {
                inputByte[pumpPatternOffset + 1] = (byte) (timeDotBean.getWhichDot());
                inputByte[pumpPatternOffset + 2] = (byte) (timeDotBean.getTimeDotHour());
                inputByte[pumpPatternOffset + 3] = (byte) (timeDotBean.getTimeDotMinutes());
                inputByte[pumpPatternOffset + 4] = (byte) (timeDotBean.getPumpPatternA());
                inputByte[pumpPatternOffset + 5] = (byte) (timeDotBean.getMaxSteeringA());
                inputByte[pumpPatternOffset + 6] = (byte) (timeDotBean.getMaxVelocityA());
                if (DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberB()).equals("0F")) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getHighTimeNumberB());
                } else {
                    // A=1 records add a packed A high time byte at +7, so their B fields start at
                    // +8.
                    inputByte[pumpPatternOffset + 7] = (byte) ((timeDotBean.getHighTimeUnitA() << 6) | timeDotBean.getHighTimeNumberA());
                }
                if (timeDotBean.getPumpPatternB() == 0) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 10;
                } else if (timeDotBean.getPumpPatternB() == 1) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberB()).equals("0F")) {
                        inputByte[pumpPatternOffset + 11] = (byte) (timeDotBean.getHighTimeNumberB());
                    } else {
                        inputByte[pumpPatternOffset + 11] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    }
                    pumpPatternOffset += 11;
                } else if (timeDotBean.getPumpPatternB() == 2) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberB()).equals("0F")) {
                        inputByte[pumpPatternOffset + 11] = (byte) (timeDotBean.getHighTimeNumberB());
                    } else {
                        inputByte[pumpPatternOffset + 11] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    }
                    pumpPatternOffset += 11;
                } else if (timeDotBean.getPumpPatternB() == 3) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    inputByte[pumpPatternOffset + 11] = (byte) ((timeDotBean.getUptimeUnitB() << 6) | timeDotBean.getRiseTimeDigitB());
                    inputByte[pumpPatternOffset + 12] = (byte) ((timeDotBean.getDowntimeUnitB() << 6) | timeDotBean.getDownTimeFigureB());
                    inputByte[pumpPatternOffset + 13] = (byte) (timeDotBean.getMinSteeringB());
                    inputByte[pumpPatternOffset + 14] = (byte) (timeDotBean.getMinVelocityB());
                    inputByte[pumpPatternOffset + 15] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    inputByte[pumpPatternOffset + 16] = (byte) ((timeDotBean.getLowTimeUnitB() << 6) | timeDotBean.getLowTimeNumberB());
                    // A=1/B=3 is 16 bytes: 3 fixed bytes, 4 A bytes and 9 B bytes.
                    pumpPatternOffset += 16;
                } else if (timeDotBean.getPumpPatternB() == 4) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 10;
                } else if (timeDotBean.getPumpPatternB() == 5) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 10;
                } else if (timeDotBean.getPumpPatternB() == 6) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 10;
                } else if (timeDotBean.getPumpPatternB() == 7) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 10;
                }
            } else if (timeDotBean.getPumpPatternA() == 2) {
                inputByte[pumpPatternOffset + 1] = (byte) (timeDotBean.getWhichDot());
                inputByte[pumpPatternOffset + 2] = (byte) (timeDotBean.getTimeDotHour());
                inputByte[pumpPatternOffset + 3] = (byte) (timeDotBean.getTimeDotMinutes());
                inputByte[pumpPatternOffset + 4] = (byte) (timeDotBean.getPumpPatternA());
                inputByte[pumpPatternOffset + 5] = (byte) (timeDotBean.getMaxSteeringA());
                inputByte[pumpPatternOffset + 6] = (byte) (timeDotBean.getMaxVelocityA());
                if (DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberB()).equals("0F")) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getHighTimeNumberB());
                } else {
                    inputByte[pumpPatternOffset + 7] = (byte) ((timeDotBean.getHighTimeUnitA() << 6) | timeDotBean.getHighTimeNumberA());
                }
                if (timeDotBean.getPumpPatternB() == 0) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 10;
                } else if (timeDotBean.getPumpPatternB() == 1) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberB()).equals("0F")) {
                        inputByte[pumpPatternOffset + 11] = (byte) (timeDotBean.getHighTimeNumberB());
                    } else {
                        inputByte[pumpPatternOffset + 11] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    }
                    pumpPatternOffset += 11;
                } else if (timeDotBean.getPumpPatternB() == 2) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberB()).equals("0F")) {
                        inputByte[pumpPatternOffset + 11] = (byte) (timeDotBean.getHighTimeNumberB());
                    } else {
                        inputByte[pumpPatternOffset + 11] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    }
                    pumpPatternOffset += 11;
                } else if (timeDotBean.getPumpPatternB() == 3) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    inputByte[pumpPatternOffset + 11] = (byte) ((timeDotBean.getUptimeUnitB() << 6) | timeDotBean.getRiseTimeDigitB());
                    inputByte[pumpPatternOffset + 12] = (byte) ((timeDotBean.getDowntimeUnitB() << 6) | timeDotBean.getDownTimeFigureB());
                    inputByte[pumpPatternOffset + 13] = (byte) (timeDotBean.getMinSteeringB());
                    inputByte[pumpPatternOffset + 14] = (byte) (timeDotBean.getMinVelocityB());
                    inputByte[pumpPatternOffset + 15] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    inputByte[pumpPatternOffset + 16] = (byte) ((timeDotBean.getLowTimeUnitB() << 6) | timeDotBean.getLowTimeNumberB());
                    pumpPatternOffset += 16;
                } else if (timeDotBean.getPumpPatternB() == 4) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 10;
                } else if (timeDotBean.getPumpPatternB() == 5) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 10;
                } else if (timeDotBean.getPumpPatternB() == 6) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 10;
                } else if (timeDotBean.getPumpPatternB() == 7) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 10;
                } else if (timeDotBean.getPumpPatternB() == 8) {
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 10;
                }
            } else if (timeDotBean.getPumpPatternA() == 3) {
                inputByte[pumpPatternOffset + 1] = (byte) (timeDotBean.getWhichDot());
                inputByte[pumpPatternOffset + 2] = (byte) (timeDotBean.getTimeDotHour());
                inputByte[pumpPatternOffset + 3] = (byte) (timeDotBean.getTimeDotMinutes());
                inputByte[pumpPatternOffset + 4] = (byte) (timeDotBean.getPumpPatternA());
                inputByte[pumpPatternOffset + 5] = (byte) (timeDotBean.getMaxSteeringA());
                inputByte[pumpPatternOffset + 6] = (byte) (timeDotBean.getMaxVelocityA());
                // A=3 records carry the full nine-byte A block at +4 to +12, so B starts at +13.
                inputByte[pumpPatternOffset + 7] = (byte) ((timeDotBean.getUptimeUnitA() << 6) | timeDotBean.getRiseTimeDigitA());
                inputByte[pumpPatternOffset + 8] = (byte) ((timeDotBean.getDowntimeUnitA() << 6) | timeDotBean.getDownTimeFigureA());
                inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMinSteeringA());
                inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getMinVelocityA());
                inputByte[pumpPatternOffset + 11] = (byte) ((timeDotBean.getHighTimeUnitA() << 6) | timeDotBean.getHighTimeNumberA());
                inputByte[pumpPatternOffset + 12] = (byte) ((timeDotBean.getLowTimeUnitA() << 6) | timeDotBean.getLowTimeNumberA());
                if (timeDotBean.getPumpPatternB() == 0) {
                    inputByte[pumpPatternOffset + 13] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 14] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 15] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 15;
                } else if (timeDotBean.getPumpPatternB() == 1) {
                    inputByte[pumpPatternOffset + 13] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 14] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 15] = (byte) (timeDotBean.getMaxVelocityB());
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberB()).equals("0F")) {
                        inputByte[pumpPatternOffset + 16] = (byte) (timeDotBean.getHighTimeNumberB());
                    } else {
                        inputByte[pumpPatternOffset + 16] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    }
                    pumpPatternOffset += 16;
                } else if (timeDotBean.getPumpPatternB() == 2) {
                    inputByte[pumpPatternOffset + 13] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 14] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 15] = (byte) (timeDotBean.getMaxVelocityB());
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberB()).equals("0F")) {
                        inputByte[pumpPatternOffset + 16] = (byte) (timeDotBean.getHighTimeNumberB());
                    } else {
                        inputByte[pumpPatternOffset + 16] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    }
                    pumpPatternOffset += 16;
                } else if (timeDotBean.getPumpPatternB() == 3) {
                    inputByte[pumpPatternOffset + 13] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 14] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 15] = (byte) (timeDotBean.getMaxVelocityB());
                    inputByte[pumpPatternOffset + 16] = (byte) ((timeDotBean.getUptimeUnitB() << 6) | timeDotBean.getRiseTimeDigitB());
                    inputByte[pumpPatternOffset + 17] = (byte) ((timeDotBean.getDowntimeUnitB() << 6) | timeDotBean.getDownTimeFigureB());
                    inputByte[pumpPatternOffset + 18] = (byte) (timeDotBean.getMinSteeringB());
                    inputByte[pumpPatternOffset + 19] = (byte) (timeDotBean.getMinVelocityB());
                    inputByte[pumpPatternOffset + 20] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    inputByte[pumpPatternOffset + 21] = (byte) ((timeDotBean.getLowTimeUnitB() << 6) | timeDotBean.getLowTimeNumberB());
                    // A=3/B=3 is the longest record at 21 bytes: 3 fixed, 9 A and 9 B.
                    pumpPatternOffset += 21;
                } else if (timeDotBean.getPumpPatternB() == 4) {
                    inputByte[pumpPatternOffset + 13] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 14] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 15] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 15;
                } else if (timeDotBean.getPumpPatternB() == 5) {
                    inputByte[pumpPatternOffset + 13] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 14] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 15] = (byte) (timeDotBean.getMaxVelocityB());
                    inputByte[pumpPatternOffset + 16] = (byte) (timeDotBean.getMinSteeringB());
                    // The offset moves first, so min velocity is written at old offset + 17. That
                    // is the last byte of this 17-byte record.
                    pumpPatternOffset += 17;
                    inputByte[pumpPatternOffset] = (byte) (timeDotBean.getMinVelocityB());
                } else if (timeDotBean.getPumpPatternB() == 6) {
                    inputByte[pumpPatternOffset + 13] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 14] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 15] = (byte) (timeDotBean.getMaxVelocityB());
                    inputByte[pumpPatternOffset + 16] = (byte) (timeDotBean.getMinSteeringB());
                    pumpPatternOffset += 17;
                    inputByte[pumpPatternOffset] = (byte) (timeDotBean.getMinVelocityB());
                } else if (timeDotBean.getPumpPatternB() == 7) {
                    inputByte[pumpPatternOffset + 13] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 14] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 15] = (byte) (timeDotBean.getMaxVelocityB());
                    inputByte[pumpPatternOffset + 16] = (byte) (timeDotBean.getMinSteeringB());
                    pumpPatternOffset += 17;
                    inputByte[pumpPatternOffset] = (byte) (timeDotBean.getMinVelocityB());
                }
            } else if (timeDotBean.getPumpPatternA() == 4) {
                inputByte[pumpPatternOffset + 1] = (byte) (timeDotBean.getWhichDot());
                inputByte[pumpPatternOffset + 2] = (byte) (timeDotBean.getTimeDotHour());
                inputByte[pumpPatternOffset + 3] = (byte) (timeDotBean.getTimeDotMinutes());
                inputByte[pumpPatternOffset + 4] = (byte) (timeDotBean.getPumpPatternA());
                inputByte[pumpPatternOffset + 5] = (byte) (timeDotBean.getMaxSteeringA());
                inputByte[pumpPatternOffset + 6] = (byte) (timeDotBean.getMaxVelocityA());
                if (timeDotBean.getPumpPatternB() == 0) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 9;
                } else if (timeDotBean.getPumpPatternB() == 1) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxVelocityB());
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberB()).equals("0F")) {
                        inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getHighTimeNumberB());
                    } else {
                        inputByte[pumpPatternOffset + 10] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    }
                    pumpPatternOffset += 10;
                } else if (timeDotBean.getPumpPatternB() == 2) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxVelocityB());
                    if (DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberB()).equals("0F")) {
                        inputByte[pumpPatternOffset + 10] = (byte) (timeDotBean.getHighTimeNumberB());
                    } else {
                        inputByte[pumpPatternOffset + 10] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    }
                    pumpPatternOffset += 10;
                } else if (timeDotBean.getPumpPatternB() == 3) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxVelocityB());
                    inputByte[pumpPatternOffset + 10] = (byte) ((timeDotBean.getUptimeUnitB() << 6) | timeDotBean.getRiseTimeDigitB());
                    inputByte[pumpPatternOffset + 11] = (byte) ((timeDotBean.getDowntimeUnitB() << 6) | timeDotBean.getDownTimeFigureB());
                    inputByte[pumpPatternOffset + 12] = (byte) (timeDotBean.getMinSteeringB());
                    inputByte[pumpPatternOffset + 13] = (byte) (timeDotBean.getMinVelocityB());
                    inputByte[pumpPatternOffset + 14] = (byte) ((timeDotBean.getHighTimeUnitB() << 6) | timeDotBean.getHighTimeNumberB());
                    // The same pattern applies here: low time is written at old offset + 15. That
                    // is the last byte of this 15-byte record.
                    pumpPatternOffset += 15;
                    inputByte[pumpPatternOffset] = (byte) ((timeDotBean.getLowTimeUnitB() << 6) | timeDotBean.getLowTimeNumberB());
                } else if (timeDotBean.getPumpPatternB() == 4) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 9;
                } else if (timeDotBean.getPumpPatternB() == 5) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 9;
                } else if (timeDotBean.getPumpPatternB() == 6) {
                    inputByte[pumpPatternOffset + 7] = (byte) (timeDotBean.getPumpPatternB());
                    inputByte[pumpPatternOffset + 8] = (byte) (timeDotBean.getMaxSteeringB());
                    inputByte[pumpPatternOffset + 9] = (byte) (timeDotBean.getMaxVelocityB());
                    pumpPatternOffset += 9;
                }
            }
        }
        //校验和：从第三位累加到最后一位
        for (int i = 3; i < count + 20 + (timeDotBeanList.size() * 3) + DataLong2; i++) {
            // The target index equals totalNum - 1, and the loop stops just before it, so the
            // checksum never adds itself. Bytes 0-2 are left out. Byte addition wraps modulo 256
            // through the implicit cast of +=. For example, bytes summing to 0x1A3 leave 0xA3.
            inputByte[count + 20 + (timeDotBeanList.size() * 3) + DataLong2] += inputByte[i];
        }
        // The caller gets the whole frame with the checksum already in its last byte.
        return inputByte;
    }

/**
 * @描述: 生成发送指令的工具类
 */
    /******************************************************转轮指令***************************************************************/

    /**
     * 读取转轮全部数据
     */
    public byte[] readGyreAllData(String deviceName) {
        // Frame layout shared by every builder here: bytes 0-2 come from setHeadData, 3-4 hold a
        // big-endian length, 5 is 0xFF, 6-16 hold an 11-byte target id, 17-18 hold a byte pair (1,
        // 16 for the gyre commands), 19 is the command code, then any data, and a one-byte
        // checksum comes last. With no data the frame is 21 bytes.
        byte[] sendBuff = new byte[21];

        setHeadData(sendBuff);
        sendBuff[3] = (byte) (0);
        // The length counts every byte from index 5 through the checksum. A 21-byte frame minus
        // the 5 leading bytes gives 16, and each data byte adds one.
        sendBuff[4] = (byte) (16);
        sendBuff[5] = -1;

        // deviceName needs at least 11 characters, or charAt throws
        // StringIndexOutOfBoundsException. Characters past the eleventh are ignored, and each char
        // keeps only its low 8 bits.
        for (int i = 0; i < 11; i++) {
            sendBuff[6 + i] = (byte) deviceName.charAt(i);
        }

        sendBuff[17] = (byte) (1);
        sendBuff[18] = (byte) (16);
        sendBuff[19] = (byte) (0x10);//命令

        // The checksum is the sum of bytes 3 through 19, kept to one byte by overflow; bytes 0-2
        // are left out. It relies on index 20 still being zero, so it must run after every other
        // byte is written. Example: 0x10 plus 0xFF gives 0x10F, which is stored as 0x0F.
        for (int i = 3; i < 20; i++) {
            sendBuff[20] += sendBuff[i];
        }
        return sendBuff;
    }


    /**
     * 读取转轮状态
     */
    public byte[] readGyreStatus(int groupid, String deviceName) {
        // Same frame as readGyreAllData, except the target may be a group and the command byte
        // differs.
        byte[] data = new byte[21];

        setHeadData(data);
        data[3] = (byte) (0);
        data[4] = (byte) (16);
        data[5] = -1;

        // A groupId of zero or below addresses the single device by name; any positive value
        // addresses a group instead.
        if (groupid <= 0) {
            for (int i = 0; i < 11; i++) {
                data[6 + i] = (byte) deviceName.charAt(i);
            }
        } else {
            // The group target fills the same 11 bytes: "G2" at 6-7, three 0xFF at 8-10, "GROUP"
            // at 11-15 and the group number at 16. The number is cast to a byte, so 200 goes out
            // as 0xC8 and 256 wraps to 0.
            String strID = "G2";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[6 + i] = (byte) strID.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[8 + i] = -1;
            }

            strID = "GROUP";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[11 + i] = (byte) strID.charAt(i);
            }
            data[16] = (byte) (groupid);
        }

        data[17] = (byte) (1);
        data[18] = (byte) (16);
        data[19] = (byte) (0x02);//命令

        for (int i = 3; i < 20; i++) {
            data[20] += data[i];
        }
        return data;
    }

    /**
     * 读取转轮获取手动设置
     */
    public byte[] getGyreManualData(int groupId, String deviceName) {
        byte[] data = new byte[21];
        setHeadData(data);
        data[3] = (byte) (0);
        data[4] = (byte) (16);
        data[5] = -1;

        if (groupId <= 0) {
            for (int i = 0; i < 11; i++) {
                data[6 + i] = (byte) deviceName.charAt(i);
            }
        } else {
            String strID = "G2";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[6 + i] = (byte) strID.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[8 + i] = -1;
            }
            strID = "GROUP";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[11 + i] = (byte) strID.charAt(i);
            }
            data[16] = (byte) (groupId);
        }
        data[17] = (byte) (1);
        data[18] = (byte) (16);
        data[19] = (byte) (11);

        for (int i = 3; i < 20; i++) {
            data[20] += data[i];
        }
        return data;
    }

    /**
     * 读取转轮泵周期数据
     */
    public byte[] readGyreTurbinAutoData(String deviceName) {
        byte[] data = new byte[21];

        setHeadData(data);

        data[3] = (byte) (0);
        data[4] = (byte) (16);
        data[5] = -1;

        // This read has no group branch; it always addresses the device by its 11-character name.
        for (int i = 0; i < 11; i++) {
            data[6 + i] = (byte) deviceName.charAt(i);
        }

        data[17] = (byte) (1);
        data[18] = (byte) (16);
        data[19] = (byte) (0x0C);

        for (int i = 3; i < 20; i++) {
            data[20] += data[i];
        }
        return data;
    }

    /**
     * 获取转轮预设定
     */
    public byte[] getGyrePreinstallData(int groupId, String deviceName) {
        // This read carries no data, so the length stays 16 whether a device or a group is
        // addressed.
        byte[] data = new byte[21];

        setHeadData(data);

        data[3] = (byte) (0);
        data[4] = (byte) (16);
        data[5] = -1;

        if (groupId <= 0) {
            for (int i = 0; i < 11; i++) {
                data[6 + i] = (byte) deviceName.charAt(i);
            }
        } else {
            String strID = "G2";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[6 + i] = (byte) strID.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[8 + i] = -1;
            }
            strID = "GROUP";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[11 + i] = (byte) strID.charAt(i);
            }
            data[16] = (byte) (groupId);
        }
        data[17] = (byte) (1);
        data[18] = (byte) (16);
        data[19] = (byte) (0x09);

        for (int i = 3; i < 20; i++) {
            data[20] += data[i];
        }
        return data;
    }


    /**
     * 读取转轮获取A\B泵状态信息
     */
    public byte[] readGyreABStatus(int groupId, String deviceName) {
        byte[] data = new byte[21];

        setHeadData(data);

        data[3] = (byte) (0);
        data[4] = (byte) (16);
        data[5] = -1;
        if (groupId <= 0) {
            for (int i = 0; i < 11; i++) {
                data[6 + i] = (byte) deviceName.charAt(i);
            }
        } else {
            String strID = "G2";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[6 + i] = (byte) strID.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[8 + i] = -1;
            }
            strID = "GROUP";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[11 + i] = (byte) strID.charAt(i);
            }
            data[16] = (byte) (groupId);
        }
        data[17] = (byte) (1);
        data[18] = (byte) (16);
        data[19] = (byte) (18);//命令

        for (int i = 3; i < 20; i++) {
            data[20] += data[i];
        }
        return data;
    }

    /**
     * 添加转轮手动设置
     */
    public byte[] setGyreManualData(int groupId, ManualDataBean manualDataBean) {
        // The data size is not fixed, so the buffer size, the length field and the checksum
        // position all follow manualList.size().
        List<Byte> manualList = ParseGyreDataUtil.JointManualGyreData(manualDataBean, MyApplication.G2);
        byte[] manualData = new byte[21 + manualList.size()];
        setHeadData(manualData);
        // Example: 40 data bytes give len 56, sent as 0x00 0x38 in a 61-byte frame. 300 data bytes
        // give len 316, sent as 0x01 0x3C. Lengths above 65535 lose their high bits.
        int len = manualList.size() + 16;
        manualData[3] = (byte) (len >> 8);//匹配数据长度
        manualData[4] = (byte) (len & 0xFF);
        manualData[5] = -1;

        if (groupId <= 0) {
            String strID = manualDataBean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                manualData[6 + i] = (byte) strID.charAt(i);
            }
        } else {
            String strID = "G2";
            for (int i = 0, length = strID.length(); i < length; i++) {
                manualData[6 + i] = (byte) strID.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                manualData[8 + i] = -1;
            }
            strID = "GROUP";
            for (int i = 0, length = strID.length(); i < length; i++) {
                manualData[11 + i] = (byte) strID.charAt(i);
            }
            manualData[16] = (byte) (groupId);
        }
        manualData[17] = (byte) (1);
        manualData[18] = (byte) (16);
        manualData[19] = (byte) (0x0A);//命令

        // Data starts at index 20, right after the command byte, so the checksum lands at index 20
        // + size.
        for (int i = 0; i < manualList.size(); i++) {
            manualData[20 + i] = manualList.get(i);
        }

        // This sums bytes 3 up to the last data byte. The checksum slot at 20 + size stays zero
        // until this loop writes it.
        for (int i = 3; i < manualList.size() + 20; i++) {
            manualData[manualList.size() + 20] += manualData[i];
        }
        return manualData;
    }

    /********************发送指令******************************/
    /**
     * 设置转轮泵自动周期数据
     */

    public byte[] setGyreTurbineAutoData(int groupId, List<TimeDotBean> listData) {
        List<Byte> listAuto = ParseGyreDataUtil.JointAutoGyreData(listData, MyApplication.G2);
        byte[] dataAuto = new byte[21 + listAuto.size()];
        setHeadData(dataAuto);

        int len = listAuto.size() + 16;
        dataAuto[3] = (byte) (len >> 8);//匹配数据长度
        dataAuto[4] = (byte) (len & 0xFF);
        dataAuto[5] = -1;

        if (groupId <= 0) {
            // When groupId is zero or below, listData must not be empty, because the device id is
            // read from its first element and get(0) would throw IndexOutOfBoundsException.
            String strID = listData.get(0).getDeviceId();
            for (int i = 0; i < 11; i++) {
                dataAuto[6 + i] = (byte) strID.charAt(i);
            }
        } else {
            String strID = "G2";
            for (int i = 0, length = strID.length(); i < length; i++) {
                dataAuto[6 + i] = (byte) strID.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                dataAuto[8 + i] = -1;
            }

            strID = "GROUP";
            for (int i = 0, length = strID.length(); i < length; i++) {
                dataAuto[11 + i] = (byte) strID.charAt(i);
            }
            dataAuto[16] = (byte) (groupId);
        }

        dataAuto[17] = (byte) (1);
        dataAuto[18] = (byte) (16);
        dataAuto[19] = (byte) (0x0D);

        for (int i = 0; i < listAuto.size(); i++) {
            dataAuto[20 + i] = listAuto.get(i);
        }

        for (int i = 3; i < listAuto.size() + 20; i++) {
            dataAuto[listAuto.size() + 20] += dataAuto[i];
        }

        return dataAuto;
    }

    /**
     * 设置预设定
     */
    public byte[] setGyrePreinstallDataDemo(int groupId, MoodDataBean moodDataBean) {
        // There are always six data bytes at 20-25, so the length is 16 + 6 = 22 and the frame is
        // 27 bytes with the checksum at 26.
        byte[] data = new byte[27];
        setHeadData(data);

        data[3] = (byte) (22 >> 8);
        data[4] = (byte) (22 & 0xFF);
        data[5] = -1;

        if (groupId <= 0) {
            String strID = moodDataBean.getManualDataBean()
                    .getDeviceName();
            for (int i = 0; i < 11; i++) {
                data[6 + i] = (byte) strID.charAt(i);
            }
        } else {
            String strID = "G2";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[6 + i] = (byte) strID.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[8 + i] = -1;
            }
            strID = "GROUP";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[11 + i] = (byte) strID.charAt(i);
            }
            data[16] = (byte) (groupId);
        }

        data[17] = (byte) (1);
        data[18] = (byte) (16);
        data[19] = (byte) (8);

        // Each preset value is cast to a byte, so only its low 8 bits are sent.
        data[20] = (byte) moodDataBean.getGyrePreinstall().getPumpPattern();
        data[21] = (byte) moodDataBean.getGyrePreinstall().getMoonSwitch();
        data[22] = (byte) moodDataBean.getGyrePreinstall().getMaxSteering();
        data[23] = (byte) moodDataBean.getGyrePreinstall().getMaxVelocity();
        data[24] = (byte) moodDataBean.getGyrePreinstall().getMinSteering();
        data[25] = (byte) moodDataBean.getGyrePreinstall().getMinVelocity();
        for (int i = 3; i < 26; i++) {
            data[26] += data[i];
        }
        return data;
    }

    /*
     设置转轮状态
     模式为3或4时,协议多带一个字节的附加参数
        */
    public byte[] setGyreStatue(int mode, int extraTime, int groupId, String deviceName) {
        byte[] data;//根据模式决定字节个数
        // With the extra byte the length is 18, the frame is 23 bytes and the checksum sits at 22.
        // Every other mode gives length 17, a 22-byte frame and the checksum at 21.
        int length;
        //模式3、4带附加参数
        if (mode == 3 || mode == 4) {
            data = new byte[23];
            length = 18;
        } else {
            data = new byte[22];
            length = 17;
        }
        setHeadData(data);
        data[3] = (byte) (length >> 8);
        data[4] = (byte) (length & 0xFF);
        data[5] = -1;


        if (groupId <= 0) {
            String strID = deviceName;
            for (int i = 0; i < 11; i++) {
                data[6 + i] = (byte) strID.charAt(i);
            }
        } else {
            String strID = "G2";
            for (int i = 0, len = strID.length(); i < len; i++) {
                data[6 + i] = (byte) strID.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[8 + i] = -1;
            }
            strID = "GROUP";
            for (int i = 0, len = strID.length(); i < len; i++) {
                data[11 + i] = (byte) strID.charAt(i);
            }
            data[16] = (byte) (groupId);
        }

        data[17] = (byte) (1);
        data[18] = (byte) (16);
        data[19] = (byte) (0x03);//命令

        //模式3、4带附加参数
        if (mode == 3 || mode == 4) {
            data[20] = (byte) (mode);
            // mode and extraTime are each sent as a single byte, so values above 255 wrap.
            data[21] = (byte) (extraTime);//附加参数
            for (int i = 3; i < 22; i++) {
                data[22] += data[i];
            }
        } else {
            // Without the extra byte the checksum moves to index 21 and covers bytes 3-20.
            data[20] = (byte) (mode);

            for (int i = 3; i < 21; i++) {
                data[21] += data[i];
            }
        }

        return data;
    }

    /**
     * 读取转轮喂食数据
     */

    public byte[] readGyreFeedData(String deviceName) {
        byte[] data = new byte[21];

        setHeadData(data);

        data[3] = (byte) (0);
        data[4] = (byte) (16);
        data[5] = -1;

        // This read always uses the device name, so a group cannot be targeted with it.
        for (int i = 0; i < 11; i++) {
            data[6 + i] = (byte) deviceName.charAt(i);
        }

        data[17] = (byte) (1);
        data[18] = (byte) (16);
        data[19] = (byte) (0x04);//命令
        for (int i = 3; i < 20; i++) {
            data[20] += data[i];
        }
        return data;
    }

    /**
     * 设置转轮喂食时间
     */

    public byte[] setGyreFeedTime(int feedTime, int groupId, String deviceName) {
        // One data byte, feedTime, gives length 17 and a 22-byte frame. A feedTime above 255 wraps
        // when cast.
        byte[] data = new byte[22];
        setHeadData(data);

        data[3] = (byte) (0);
        data[4] = (byte) (17);
        data[5] = -1;

        if (groupId <= 0) {
            String strID = deviceName;
            for (int i = 0; i < 11; i++) {
                data[6 + i] = (byte) strID.charAt(i);
            }
        } else {
            String strID = "G2";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[6 + i] = (byte) strID.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[8 + i] = -1;
            }
            strID = "GROUP";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[11 + i] = (byte) strID.charAt(i);
            }
            data[16] = (byte) (groupId);
        }

        data[17] = (byte) (1);
        data[18] = (byte) (16);
        data[19] = (byte) (0x07);
        data[20] = (byte) (feedTime);
        for (int i = 3; i < 21; i++) {
            data[21] += data[i];
        }
        return data;
    }

    /**
     * 转轮可视化数据设置
     */
    public byte[] setGyreTurbinVisualData(int groupId, TimeDotBean timeDotBean) {
        // The buffer size, the length and the checksum index all follow the size of the assembled
        // point list, as in setGyreManualData.
        List<Byte> listVisual = ParseGyreDataUtil.JointVisualGyreData(timeDotBean, MyApplication.G2);//组装数据点
        byte[] dataVisual = new byte[listVisual.size() + 21];
        int len = listVisual.size() + 16;
        setHeadData(dataVisual);

        dataVisual[3] = (byte) (len >> 8);
        dataVisual[4] = (byte) (len & 0xFF);
        dataVisual[5] = -1;

        if (groupId <= 0) {
            String strID = timeDotBean.getDeviceId();
            for (int i = 0; i < 11; i++) {
                dataVisual[6 + i] = (byte) strID.charAt(i);
            }
        } else {
            String strID = "G2";
            for (int i = 0, length = strID.length(); i < length; i++) {
                dataVisual[6 + i] = (byte) strID.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                dataVisual[8 + i] = -1;
            }
            strID = "GROUP";
            for (int i = 0, length = strID.length(); i < length; i++) {
                dataVisual[11 + i] = (byte) strID.charAt(i);
            }
            dataVisual[16] = (byte) (groupId);
        }

        dataVisual[17] = (byte) (1);
        dataVisual[18] = (byte) (16);
        dataVisual[19] = (byte) (0x0E);
        for (int i = 0; i < listVisual.size(); i++) {
            dataVisual[20 + i] = listVisual.get(i);
        }
        for (int i = 3; i < listVisual.size() + 20; i++) {
            dataVisual[listVisual.size() + 20] += dataVisual[i];
        }
        return dataVisual;
    }

    /**
     * 设置转轮泵A点数据
     */
    public byte[] setGyreHighA(int groupId, TimeDotBean pointData) {
        // Two data bytes, the A steering and velocity values, give length 18 and a 23-byte frame
        // with the checksum at 22.
        byte[] dataHighA = new byte[23];
        setHeadData(dataHighA);

        dataHighA[3] = (byte) (0);
        dataHighA[4] = (byte) (18);
        dataHighA[5] = -1;

        if (groupId <= 0) {
            String strID = pointData.getDeviceId();
            for (int i = 0; i < 11; i++) {
                dataHighA[6 + i] = (byte) strID.charAt(i);
            }
        } else {
            String strID = "G2";
            for (int i = 0, length = strID.length(); i < length; i++) {
                dataHighA[6 + i] = (byte) strID.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                dataHighA[8 + i] = -1;
            }
            strID = "GROUP";
            for (int i = 0, length = strID.length(); i < length; i++) {
                dataHighA[11 + i] = (byte) strID.charAt(i);
            }
            dataHighA[16] = (byte) (groupId);
        }

        dataHighA[17] = (byte) (1);
        dataHighA[18] = (byte) (16);
        dataHighA[19] = (byte) (0x05);
        dataHighA[20] = (byte) (pointData.getMaxSteeringA());
        dataHighA[21] = (byte) (pointData.getMaxVelocityA());

        for (int i = 3; i < 22; i++) {
            dataHighA[22] += dataHighA[i];
        }

        return dataHighA;
    }

    /**
     * 设置转轮泵B点数据
     */
    public byte[] setGyreHighB(int groupId, TimeDotBean pointData) {
        // Same layout as setGyreHighA; only the command byte and the B values differ.
        byte[] dataHighB = new byte[23];
        setHeadData(dataHighB);

        dataHighB[3] = (byte) (0);
        dataHighB[4] = (byte) (18);
        dataHighB[5] = -1;

        if (groupId <= 0) {
            String strID = pointData.getDeviceId();
            for (int i = 0; i < 11; i++) {
                dataHighB[6 + i] = (byte) strID.charAt(i);
            }
        } else {
            String strID = "G2";
            for (int i = 0, length = strID.length(); i < length; i++) {
                dataHighB[6 + i] = (byte) strID.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                dataHighB[8 + i] = -1;
            }
            strID = "GROUP";
            for (int i = 0, length = strID.length(); i < length; i++) {
                dataHighB[11 + i] = (byte) strID.charAt(i);
            }
            dataHighB[16] = (byte) (groupId);
        }

        dataHighB[17] = (byte) (1);
        dataHighB[18] = (byte) (16);
        dataHighB[19] = (byte) (0x06);
        dataHighB[20] = (byte) (pointData.getMaxSteeringB());
        dataHighB[21] = (byte) (pointData.getMaxVelocityB());

        for (int i = 3; i < 22; i++) {
            dataHighB[22] += dataHighB[i];
        }

        return dataHighB;
    }

    /**
     * 发送转轮Up指令
     */
    public byte[] setGyreUp(int groupId, String deviceName) {
        byte[] data = new byte[21];
        setHeadData(data);

        data[3] = (byte) (0);
        data[4] = (byte) (16);
        data[5] = -1;

        if (groupId <= 0) {
            String strID = deviceName;
            for (int i = 0; i < 11; i++) {
                data[6 + i] = (byte) strID.charAt(i);
            }
        } else {
            String strID = "G2";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[6 + i] = (byte) strID.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                data[8 + i] = -1;
            }
            strID = "GROUP";
            for (int i = 0, length = strID.length(); i < length; i++) {
                data[11 + i] = (byte) strID.charAt(i);
            }
            data[16] = (byte) (groupId);
        }

        data[17] = (byte) (1);
        data[18] = (byte) (16);
        data[19] = (byte) (0x11);
        for (int i = 3; i < 20; i++) {
            data[20] += data[i];
        }
        return data;
    }
    /******************************************************转轮指令***************************************************************/

    /******************************************************Ab.C.D点控制***************************************************************/


    /************************A1版本蛋闪烁,该指令没有数据段********************/
    public byte[] setupA1EggPointsBlink(ManualDataBean manualDataBean) {
        // This frame always targets the device by name, with no group branch. It has no data, so
        // the length stays 16 and the checksum sits at 20.
        byte[] eggData = new byte[21];
        setHeadData(eggData);
        eggData[3] = (byte) (0);
        eggData[4] = (byte) (16);
        eggData[5] = -1;


        String strID = manualDataBean.getDeviceName();
        for (int i = 0; i < 11; i++) {
            eggData[6 + i] = (byte) strID.charAt(i);
        }

        eggData[17] = (byte) (1);
        // The second byte of the pair is 12 here and in readEggPointsAllData, against 16 in the
        // gyre commands above.
        eggData[18] = (byte) (12);
        eggData[19] = (byte) (0x01);//命令

        for (int i = 3; i < 20; i++) {
            eggData[20] += eggData[i];
        }
        return eggData;
    }


    /********************************读取该产品类型下的蛋所有数据(点控制)***************************************/
    public byte[] readEggPointsAllData(String deviceName) {
        byte[] data = new byte[21];

        setHeadData(data);
        data[3] = (byte) (0);
        data[4] = (byte) (16);
        data[5] = -1;

        // This read is addressed by device name only, like the blink command above.
        for (int i = 0; i < 11; i++) {
            data[6 + i] = (byte) deviceName.charAt(i);
        }

        data[17] = (byte) (1);
        data[18] = (byte) (12);
        data[19] = (byte) (0x0C);//命令

        for (int i = 3; i < 20; i++) {
            data[20] += data[i];
        }
        return data;
    }

/**
 * Builds command frames that all share one layout. Bytes 0..2 come from setHeadData. Bytes 3..4
 * hold the big-endian count of every byte after index 4. Byte 5 is 0xFF, bytes 6..16 are the
 * address, byte 17 is 0x01, byte 18 is the device type and byte 19 is the command. Any payload
 * follows, then one checksum byte.
 */
    /**
     * 传入各项模式数据，拼包成数据包
     */
    public byte[] setEggPointsAllData(MoodDataBean data)
    {

        // The bean, its manual and feed beans and its list must not be null. Every value below is
        // written cut to its low 8 bits.
        int currentMode = data.getCurrentMode();
        ManualDataBean manualDataBean = data.getManualDataBean();
        List<TimeDotBean> list = data.getList();
        FeedBean feedBean = data.getFeedBean();

        int n = list.size();
        // The length field is 21+4n, the buffer size minus the five bytes before it, the same rule
        // the other frames follow. The payload starts at 20: mode, countdown, feeding speed,
        // manual speed, then the dot count at 24.
        byte[] buffer = new byte[5 + 21 + n * 4];
        int tempLength = list.size() * 4 + 21;
        setHeadData(buffer);
        // Big-endian length; any bits above 16 are dropped.
        buffer[3] = (byte) (tempLength >> 8);
        buffer[4] = (byte) (tempLength & 0xff);
        buffer[5] = (byte) 0xFF;
        // A group number of zero or less addresses one device by its id. A number above zero
        // addresses a whole group instead.
        if (data.getGroupNum() <= 0)
        {
            //数据写入缓冲buff，终端地址
            String deviceID = data.getDeviceId();
            // Unicast: the first 11 characters of the id fill bytes 6..16, so the id needs at
            // least 11 characters or charAt throws. Each char keeps only its low 8 bits.
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceID.charAt(i);
            }
        }
        else
        {
            // The group address also fills bytes 6..16: "A1", three 0xFF bytes, "GROUP", then the
            // group number at 16.
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) data.getGroupNum();
        }

        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 11;
        //设置模式
        buffer[20] = (byte) currentMode;
        //喂食倒计时
        buffer[21] = (byte) feedBean.getCountDown();
        //喂食档位
        buffer[22] = (byte) feedBean.getFeedingSpeed();
        //手动模块速度
        buffer[23] = (byte) manualDataBean.getMaxVelocity();
        //自动模式时间点数量
        buffer[24] = (byte) list.size();

        // Each time dot takes four bytes starting at index 25: dot index, hour, minute and speed.
        for (int i = 0; i < list.size(); i++)
        {
            buffer[25 + 4 * i] = (byte) list.get(i).getWhichDot();
            buffer[26 + 4 * i] = (byte) list.get(i).getTimeDotHour();
            buffer[27 + 4 * i] = (byte) list.get(i).getTimeDotMinutes();
            buffer[28 + 4 * i] = (byte) list.get(i).getMaxVelocity();
        }

        for (int i = 3; i < (list.size() * 4 + 25); i++)
        {
            buffer[list.size() * 4 + 25] += buffer[i];
        }
        return buffer;
    }

    public byte[] readEggPointsStatue(int groupNum, String deviceId)
    {

        // Fixed 21-byte request with no payload. The length 0x10 = 16 counts bytes 5..20, checksum
        // included.
        byte[] buffer = new byte[21];
        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x10;
        buffer[5] = (byte) 0xFF;
        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceId.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            // Only the low 8 bits of the group number are sent.
            buffer[16] = (byte) groupNum;
        }

        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 02;

        // Checksum: byte 20 is the sum of bytes 3..19, kept to its low 8 bits. It depends on the
        // array starting at zero and must be computed last.
        for (int i = 3; i < 20; i++)
        {
            buffer[20] += buffer[i];
        }
        return buffer;
    }

    public byte[] getEggPointsManualData(int groupNum, String deviceId)
    {
        byte[] buffer = new byte[21];
        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x10;
        buffer[5] = (byte) 0xFF;
        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceId.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) groupNum;
        }

        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 8;

        for (int i = 3; i < 20; i++)
        {
            buffer[20] += buffer[i];
        }
        return buffer;
    }


    public byte[] setEggPointsManualData(int groupNum, ManualDataBean data)
    {
        // A 22-byte frame with a single payload byte at index 20. The length is 0x11 = 17 and the
        // checksum sits at 21.
        byte[] buffer = new byte[22];
        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x11;
        buffer[5] = (byte) 0xFF;

        // In unicast mode the address is read from data.getDeviceName(), not from a separate id
        // argument.
        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            String deviceID = data.getDeviceName();
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceID.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) groupNum;
        }

        //序列号
        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 0x07;

        buffer[20] = (byte) data.getMaxVelocity();
        for (int i = 3; i < 21; i++)
        {
            buffer[21] += buffer[i];
        }
        return buffer;
    }

    public byte[] setEggPointsStatue(int type, int groupNum, String deviceId)
    {

        // A 22-byte frame whose payload is the type byte at index 20. The length is 0x11 = 17 and
        // the checksum sits at 21.
        byte[] buffer = new byte[22];

        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x11;
        buffer[5] = (byte) 0xFF;

        LogUtil.e(TAG, "Egg_groupNum=" + groupNum);
        LogUtil.e(TAG, "Egg_type=" + deviceId);

        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceId.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) groupNum;
        }
        //序列号
        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 0x03;

        buffer[20] = (byte) type;

        for (int i = 3; i < 21; i++)
        {
            buffer[21] += buffer[i];
        }
        return buffer;
    }

    public byte[] readEggPointsRushStatue(int groupNum, String deviceId)
    {

        byte[] buffer = new byte[21];

        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x10;
        buffer[5] = (byte) 0xFF;
        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceId.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) groupNum;
        }

        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 05;

        for (int i = 3; i < 20; i++)
        {
            buffer[20] += buffer[i];
        }
        return buffer;
    }

    public byte[] readEggPointsAutoData(String deviceId)
    {
        // Unicast only: no group form is built, so the device id must have at least 11 characters.
        byte[] buffer = new byte[21];
        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x10;
        buffer[5] = (byte) 0xFF;

        //终端地址
        for (int i = 0; i < 11; i++)
        {
            buffer[6 + i] = (byte) deviceId.charAt(i);
        }
        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 12;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 9;

        for (int i = 3; i < 20; i++)
        {
            buffer[20] += buffer[i];
        }

        return buffer;
    }

    public byte[] setEggPointsAutoData(int groupNum, List<TimeDotBean> list)
    {
        // The frame is 21 fixed bytes, four bytes per time dot and one checksum byte. With three
        // dots it is 34 bytes long, the length field is 29 (0x00 0x1D), the dots fill indexes
        // 21..32 and the checksum sits at 33.
        byte[] buffer = new byte[22 + 4 * list.size()];
        setHeadData(buffer);
        int listSize = list.size();
        int bufferLength = 17 + listSize * 4;
        buffer[3] = (byte) (bufferLength >> 8);
        buffer[4] = (byte) (bufferLength & 0xff);
        buffer[5] = (byte) 0xFF;
        // In unicast mode the address comes from the first time dot, so the list must not be empty
        // on this path.
        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            String deviceID = list.get(0).getDeviceId();
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceID.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < group.length(); i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) groupNum;
        }

        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 12;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 10;
        buffer[20] = (byte) list.size();
        for (int i = 0; i < list.size(); i++)
        {
            buffer[21 + 4 * i] = (byte) list.get(i).getWhichDot();
            buffer[22 + 4 * i] = (byte) list.get(i).getTimeDotHour();
            buffer[23 + 4 * i] = (byte) list.get(i).getTimeDotMinutes();
            buffer[24 + 4 * i] = (byte) list.get(i).getMaxVelocity();
        }

        // The last byte is the sum of bytes 3 through 20+4n, kept to its low 8 bits; bytes 0..2
        // are not covered. This loop relies on the new array starting at zero, so it must run
        // after every other byte is written.
        for (int i = 3; i < (listSize * 4 + 21); i++)
        {
            buffer[listSize * 4 + 21] += buffer[i];
        }
        return buffer;
    }

    public byte[] readEggPointsFeedData(String deviceId)
    {

        // Unicast only, with the same 11-character requirement on the device id.
        byte[] buffer = new byte[21];

        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x10;
        buffer[5] = (byte) 0xFF;

        //数据写入缓冲buff，终端地址
        for (int i = 0; i < 11; i++)
        {
            buffer[6 + i] = (byte) deviceId.charAt(i);
        }
        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 04;

        for (int i = 3; i < 20; i++)
        {
            buffer[20] += buffer[i];
        }
        return buffer;
    }

    public byte[] setEggPointsFeedTime(int countDownHour, int countDownMinute, int groupNum, String deviceId)
    {

        // A 23-byte frame carrying the countdown hour and minute at indexes 20 and 21. The length
        // is 0x12 = 18 and the checksum sits at 22.
        byte[] buffer = new byte[23];
        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x12;
        buffer[5] = (byte) 0xFF;
        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceId.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) groupNum;
        }

        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 6;

        buffer[20] = (byte) countDownHour;
        buffer[21] = (byte) countDownMinute;
        // Sums bytes 3..21 into byte 22; this must stay the last step.
        for (int i = 3; i < 22; i++)
        {
            buffer[22] += buffer[i];
        }
        return buffer;
    }

}
