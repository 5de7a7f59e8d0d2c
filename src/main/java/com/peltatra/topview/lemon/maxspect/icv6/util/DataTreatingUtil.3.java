package com.peltatra.topview.lemon.maxspect.icv6.util;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import java.util.Calendar;
import java.util.List;

// Builds byte-array command packets for the device: each one fills a header,
// writes the device or group name, sets the command fields and then stores a
// checksum in the last byte.
public class DataTreatingUtil {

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
            data[28 + i * 9] = (byte) (((TimeDotBean) bean.getList().get(i)).getWhichDot());
            data[29 + i * 9] = (byte) ((TimeDotBean) bean.getList().get(i)).getTimeDotHour();
            data[30 + i * 9] = (byte) ((TimeDotBean) bean.getList().get(i)).getTimeDotMinutes();
            data[31 + i * 9] = (byte) ((TimeDotBean) bean.getList().get(i)).getLine1Data();
            data[32 + i * 9] = (byte) ((TimeDotBean) bean.getList().get(i)).getLine2Data();
            data[33 + i * 9] = (byte) ((TimeDotBean) bean.getList().get(i)).getLine3Data();
            data[34 + i * 9] = (byte) ((TimeDotBean) bean.getList().get(i)).getLine4Data();
            data[35 + i * 9] = (byte) ((TimeDotBean) bean.getList().get(i)).getLine5Data();
            data[36 + i * 9] = (byte) ((TimeDotBean) bean.getList().get(i)).getLine6Data();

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


}
