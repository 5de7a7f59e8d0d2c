package com.peltatra.topview.lemon.maxspect.icv6.util;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FacilitySimpleMode;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.SetNameBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity.entity.FeedJsInterface;

import java.io.UnsupportedEncodingException;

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

}
