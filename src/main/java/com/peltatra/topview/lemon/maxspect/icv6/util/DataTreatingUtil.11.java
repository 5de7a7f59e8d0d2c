package com.peltatra.topview.lemon.maxspect.icv6.util;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import java.util.List;

/**
 * @描述: 生成发送指令的工具类
 */

public class DataTreatingUtil {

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
        List<Byte> manualList = ParseGyreDataUtil.JointManualGyreData(manualDataBean);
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

}
