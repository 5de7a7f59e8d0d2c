package com.peltatra.topview.lemon.maxspect.icv6.util;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import java.util.List;

/**
 * 此工具类用来处理数据 <br>
 * 构建发送给设备的byte数组命令
 */

public class DataTreatingUtil {
    /**
     * Every frame shares one layout: bytes 3–4 hold a big-endian length, byte 5 is 0xFF, bytes
     * 6–16 are an 11-byte target, bytes 17–18 a fixed pair (1,13 here for lights, 1,12 for the
     * turbine), byte 19 the command, then payload and a final 8-bit checksum that wraps modulo
     * 256. Wherever the length is computed it equals the array size minus 5.
     */
    private static final String TAG = DataTreatingUtil.class.getSimpleName();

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
}
