package com.peltatra.topview.lemon.maxspect.icv6.util;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import java.util.List;

/**
 * Builders that pack command byte arrays for the three-gyre devices.
 */
public class DataTreatingUtil {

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
        List<Byte> list = ParseGyreDataUtil.JointManualGyreData(threeGyreManualDataRealm);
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


}
