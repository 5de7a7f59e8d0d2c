package com.peltatra.topview.lemon.maxspect.icv6.util;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GyrePreinstall;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import java.util.List;

/**
 * Builds the byte frame sent for a mood setting. All positions are fixed byte indexes into one
 * array, sized in advance from the same pump pattern tables that the writers use.
 */
public class DataTreatingUtil {
    private static final String TAG;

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
            } else if (timeDotBean.getPumpPattern() == 1) {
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
            } else if (timeDotBean.getPumpPattern() == 2) {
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
            } else if (timeDotBean.getPumpPattern() == 3) {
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

}
