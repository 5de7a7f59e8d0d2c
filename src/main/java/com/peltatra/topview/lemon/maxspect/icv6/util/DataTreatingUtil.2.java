package com.peltatra.topview.lemon.maxspect.icv6.util;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import java.util.List;

/**
 * Frames built here share one layout. bytes[3..4] hold a big-endian length equal to the array
 * length minus 5, which counts bytes[5] through the last byte. bytes[6..16] hold an 11-byte
 * target, and bytes[17..19] select the command. A 28-byte frame therefore carries length 0x0017.
 */
public class DataTreatingUtil {
    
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
            bytes[34 + i * 15] = (byte) ((TimeDotBean) moodDataBean.getList().get(i)).getWhichDot();
            bytes[35 + i * 15] = (byte) ((TimeDotBean) moodDataBean.getList().get(i)).getTimeDotHour();
            bytes[36 + i * 15] = (byte) ((TimeDotBean) moodDataBean.getList().get(i)).getTimeDotMinutes();
            bytes[37 + i * 15] = (byte) ((TimeDotBean) moodDataBean.getList().get(i)).getLine1Data();
            bytes[38 + i * 15] = (byte) ((TimeDotBean) moodDataBean.getList().get(i)).getLine2Data();
            bytes[39 + i * 15] = (byte) ((TimeDotBean) moodDataBean.getList().get(i)).getLine3Data();
            bytes[40 + i * 15] = (byte) ((TimeDotBean) moodDataBean.getList().get(i)).getLine4Data();
            bytes[41 + i * 15] = (byte) ((TimeDotBean) moodDataBean.getList().get(i)).getLine5Data();
            bytes[42 + i * 15] = (byte) ((TimeDotBean) moodDataBean.getList().get(i)).getMoodStatus();
            //调制颜色，用H2优先
            bytes[43 + i * 15] = (byte) (((TimeDotBean) moodDataBean.getList().get(i)).getRedColor() * 1023 / 255 >> 8);
            bytes[44 + i * 15] = (byte) (((TimeDotBean) moodDataBean.getList().get(i)).getRedColor() * 1023 / 255 & 0xff);
            
            bytes[45 + i * 15] = (byte) (((TimeDotBean) moodDataBean.getList().get(i)).getGreenColor() * 1023 / 255 >> 8);
            bytes[46 + i * 15] = (byte) (((TimeDotBean) moodDataBean.getList().get(i)).getGreenColor() * 1023 / 255 & 0xff);
            
            bytes[47 + i * 15] = (byte) (((TimeDotBean) moodDataBean.getList().get(i)).getBlueColor() * 1023 / 255 >> 8);
            bytes[48 + i * 15] = (byte) (((TimeDotBean) moodDataBean.getList().get(i)).getBlueColor() * 1023 / 255 & 0xff);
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
}
