package com.peltatra.topview.lemon.maxspect.icv6.util;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import java.util.List;

/**
 * Builds pump command frames as byte arrays. Shared layout: bytes 0 to 2 come from setHeadData,
 * and bytes 3 and 4 hold the big-endian length (frame size minus 5). Byte 5 is 0xff, bytes 6 to 16
 * are the target address, bytes 17 and 18 are fixed 0x01 and 12, and byte 19 is the command type.
 * The payload follows, and a one-byte checksum is always last.
 */
public class DataTreatingUtil {

    private static final String TAG = DataTreatingUtil.class.getSimpleName();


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
}
