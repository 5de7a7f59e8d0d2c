package com.peltatra.topview.lemon.maxspect.icv6.util;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GyrePreinstall;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import java.util.List;

/**
 * Builds command byte arrays for the pumps. Each array starts with the bytes from setHeadData and
 * has a big-endian length at 3..4 equal to the total size minus 5. It continues with 0xFF at 5 and
 * an 11-byte address at 6..16, and ends with a one-byte additive checksum over index 3 onward.
 */
public class DataTreatingUtil {
    private static final String TAG;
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
            } else if (timeDotDAO.getPumpPattern() == PUMP_PATTERN_FAST_SLOW) {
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
            } else if (timeDotDAO.getPumpPattern() == PUMP_PATTERN_GRADIENT) {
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
            } else if (timeDotDAO.getPumpPattern() == PUMP_PATTERN_SYMMETRY) {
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
}
