/*
 * Builds the binary payload for each device model and mode, logs it as hex and returns it
 * Base64-encoded, while analysisData decodes Base64 text back into a zero-padded array. Auto-mode
 * builders take a list of time points and write a one-byte point count followed by one record per
 * point. That record is a fixed 15, 9, 7 or 4 bytes, except for T1, whose record size depends on
 * the pump pattern, and for G2/G3, which delegate to ParseGyreDataUtil. Manual-mode builders take
 * one ManualDataBean and write only the channel or pump values, with no count or time header. All
 * methods are static and share only the log tag.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.util.Base64;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;

import java.util.List;

/**
 * 将业务数据转化为Base64编码的字节数据
 */
public class ProduceDataUtil {

    /**
     * Log tag used for every hex dump written by the builders below.
     */
    private static String TAG = "ProduceDataUtil";


    /**
     * E5自动模式byte[]数据
     */
    public static String getE5AutoData(List<TimeDotBean> list) {

        int lightNum = list.size();
        // One count byte plus 15 bytes per point: number, hour, minute, five channel values, mood
        // status, then three 2-byte colors. For 3 points the array is 46 bytes, and point 2 starts
        // at index 1+15*2 = 31.
        byte[] data = new byte[1 + lightNum * 15];
        // The count is cast to a byte, so only the low 8 bits of the list size are kept; an empty
        // list yields a single zero byte.
        data[0] = (byte) lightNum;
        for (int i = 0; i < lightNum; i++) {
            TimeDotBean bean = list.get(i);
            data[1 + 15 * i] = (byte) bean.getWhichDot(); // 获得该点的编号
            data[2 + 15 * i] = (byte) bean.getTimeDotHour(); // 当前点的小时
            data[3 + 15 * i] = (byte) bean.getTimeDotMinutes(); // 当前点的分钟
            data[4 + 15 * i] = (byte) bean.getLine1Data(); // line1灯的值
            data[5 + 15 * i] = (byte) bean.getLine2Data(); // line2灯的值
            data[6 + 15 * i] = (byte) bean.getLine3Data(); // line3灯的值
            data[7 + 15 * i] = (byte) bean.getLine4Data(); // line4灯的值
            data[8 + 15 * i] = (byte) bean.getLine5Data(); // line5灯的值
            data[9 + 15 * i] = (byte) bean.getMoodStatus(); // 闪烁模式
            // Each color is rescaled from 0–255 to 0–1023 with integer math and split high byte
            // first. Example: red 128 gives 128*1023/255 = 513 = 0x201, so the bytes are 0x02 and
            // 0x01; red 255 gives 1023, so the bytes are 0x03 and 0xFF.
            data[10 + 15 * i] = (byte) ((bean.getRedColor() * 1023 / 255) >> 8);// 红色色组高8位
            data[11 + 15 * i] = (byte) ((bean.getRedColor() * 1023 / 255) & 0xff);// 红色色组低8位
            data[12 + 15 * i] = (byte) ((bean.getGreenColor() * 1023 / 255) >> 8);// 绿色色组高8位
            data[13 + 15 * i] = (byte) ((bean.getGreenColor() * 1023 / 255) & 0xff);// 绿色色组低8位
            data[14 + 15 * i] = (byte) ((bean.getBlueColor() * 1023 / 255) >> 8);// 蓝色色组高8位
            data[15 + 15 * i] = (byte) ((bean.getBlueColor() * 1023 / 255) & 0xff);// 蓝色色组低8位
        }
        // The hex dump is taken before encoding, so the log shows the raw bytes rather than the
        // Base64 text.
        LogUtil.e(TAG, "生成的E5自动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        // NO_WRAP keeps the Base64 output on one line with no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * E5手动模式数据
     */
    public static String getE5ManualData(ManualDataBean bean) {

        // Same layout as one E5 auto record with the point number, hour and minute dropped, so
        // every field shifts down by three bytes and the colors occupy indices 6–11.
        byte[] data = new byte[12];
        data[0] = (byte) bean.getLight1(); // line1灯的值
        data[1] = (byte) bean.getLight2(); // line2灯的值
        data[2] = (byte) bean.getLight3(); // line3灯的值
        data[3] = (byte) bean.getLight4(); // line4灯的值
        data[4] = (byte) bean.getLight5(); // line5灯的值
        data[5] = (byte) bean.getMoodStatus(); // 闪烁模式
        // Uses the same 0–255 to 0–1023 rescale and high/low split as the auto record.
        data[6] = (byte) ((bean.getRedColor() * 1023 / 255) >> 8);// 红色色组高8位
        data[7] = (byte) ((bean.getRedColor() * 1023 / 255) & 0xff);// 红色色组低8位
        data[8] = (byte) ((bean.getGreenColor() * 1023 / 255) >> 8);// 绿色色组高8位
        data[9] = (byte) ((bean.getGreenColor() * 1023 / 255) & 0xff);// 绿色色组低8位
        data[10] = (byte) ((bean.getBlueColor() * 1023 / 255) >> 8);// 蓝色色组高8位
        data[11] = (byte) ((bean.getBlueColor() * 1023 / 255) & 0xff);// 蓝色色组低8位
        LogUtil.e(TAG, "生成的E5手动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * R6自动模式byte[]数据
     */
    public static String getR6AutoData(List<TimeDotBean> list) {

        int lightNum = list.size();
        // Nine bytes per point: number, hour, minute and six channel values, with no mood or color
        // fields; two points give 1+18 = 19 bytes.
        byte[] data = new byte[1 + lightNum * 9];
        data[0] = (byte) lightNum;
        for (int i = 0; i < lightNum; i++) {
            TimeDotBean bean = list.get(i);
            data[1 + 9 * i] = (byte) bean.getWhichDot(); // 获得该点的编号
            data[2 + 9 * i] = (byte) bean.getTimeDotHour(); // 当前点的小时
            data[3 + 9 * i] = (byte) bean.getTimeDotMinutes(); // 当前点的分钟
            data[4 + 9 * i] = (byte) bean.getLine1Data(); // line1灯的值
            data[5 + 9 * i] = (byte) bean.getLine2Data(); // line2灯的值
            data[6 + 9 * i] = (byte) bean.getLine3Data(); // line3灯的值
            data[7 + 9 * i] = (byte) bean.getLine4Data(); // line4灯的值
            data[8 + 9 * i] = (byte) bean.getLine5Data(); // line5灯的值
            data[9 + 9 * i] = (byte) bean.getLine6Data(); // line6灯的值
        }
        LogUtil.e(TAG, "生成的R6自动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * R6手动模式数据
     */
    public static String getR6ManualData(ManualDataBean bean) {

        // Six bytes, one per channel, in the same order as the channel bytes of an R6 auto record.
        byte[] data = new byte[6];
        data[0] = (byte) bean.getLight1(); // line1灯的值
        data[1] = (byte) bean.getLight2(); // line2灯的值
        data[2] = (byte) bean.getLight3(); // line3灯的值
        data[3] = (byte) bean.getLight4(); // line4灯的值
        data[4] = (byte) bean.getLight5(); // line5灯的值
        data[5] = (byte) bean.getLight6(); // line6灯的值
        LogUtil.e(TAG, "生成的R6手动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * R5自动模式byte[]数据
     */
    public static String getR5AutoData(List<TimeDotBean> list) {

        int lightNum = list.size();
        // Seven bytes per point: number, hour, minute and four channel values; one point gives an
        // 8-byte array.
        byte[] data = new byte[1 + lightNum * 7];
        data[0] = (byte) lightNum;
        for (int i = 0; i < lightNum; i++) {
            TimeDotBean bean = list.get(i);
            data[1 + 7 * i] = (byte) bean.getWhichDot(); // 获得该点的编号
            data[2 + 7 * i] = (byte) bean.getTimeDotHour(); // 当前点的小时
            data[3 + 7 * i] = (byte) bean.getTimeDotMinutes(); // 当前点的分钟
            data[4 + 7 * i] = (byte) bean.getLine1Data(); // line1灯的值
            data[5 + 7 * i] = (byte) bean.getLine2Data(); // line2灯的值
            data[6 + 7 * i] = (byte) bean.getLine3Data(); // line3灯的值
            data[7 + 7 * i] = (byte) bean.getLine4Data(); // line4灯的值
        }
        LogUtil.e(TAG, "生成的R5自动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * R5手动模式数据
     */
    public static String getR5ManualData(ManualDataBean bean) {

        // Four channel bytes only, in auto-record order; the floodlight manual builder writes the
        // same layout.
        byte[] data = new byte[4];
        data[0] = (byte) bean.getLight1(); // line1灯的值
        data[1] = (byte) bean.getLight2(); // line2灯的值
        data[2] = (byte) bean.getLight3(); // line3灯的值
        data[3] = (byte) bean.getLight4(); // line4灯的值
        LogUtil.e(TAG, "生成的R5手动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }


    /**
     * JR工程灯自动模式byte[]数据---它的数据格式和R5是一样的
     */
    public static String getFloodlightAutoData(List<TimeDotBean> list) {

        int lightNum = list.size();
        // Byte for byte the same layout as getR5AutoData; only the log text differs.
        byte[] data = new byte[1 + lightNum * 7];
        data[0] = (byte) lightNum;
        for (int i = 0; i < lightNum; i++) {
            TimeDotBean bean = list.get(i);
            data[1 + 7 * i] = (byte) bean.getWhichDot(); // 获得该点的编号
            data[2 + 7 * i] = (byte) bean.getTimeDotHour(); // 当前点的小时
            data[3 + 7 * i] = (byte) bean.getTimeDotMinutes(); // 当前点的分钟
            data[4 + 7 * i] = (byte) bean.getLine1Data(); // line1灯的值
            data[5 + 7 * i] = (byte) bean.getLine2Data(); // line2灯的值
            data[6 + 7 * i] = (byte) bean.getLine3Data(); // line3灯的值
            data[7 + 7 * i] = (byte) bean.getLine4Data(); // line4灯的值
        }
        LogUtil.e(TAG, "生成的工程灯自动数据是=" + DataDecodeUtil.Bytes2HexString(data));

        return Base64.encodeToString(data, Base64.NO_WRAP);

    }

    /**
     * A1的自动生成数据
     */
    public static String getA1AutoData(List<TimeDotBean> list) {

        // Four bytes per point: number, hour, minute and a max velocity, after the usual count
        // byte; three points give 13 bytes.
        byte[] data = new byte[1 + 4 * list.size()];
        data[0] = (byte) (list.size());

        for (int i = 0; i < list.size(); i++) {
            TimeDotBean bean = list.get(i);
            data[1 + 4 * i] = (byte) bean.getWhichDot(); // 获得该点的编号
            data[2 + 4 * i] = (byte) bean.getTimeDotHour(); // 当前点的小时
            data[3 + 4 * i] = (byte) bean.getTimeDotMinutes(); // 当前点的分钟
            data[4 + 4 * i] = (byte) bean.getMaxVelocity(); // 速度的值

        }
        LogUtil.e(TAG, "生成的蛋分自动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        return Base64.encodeToString(data, Base64.NO_WRAP);

    }

    /**
     * JR工程灯手动模式数据
     */
    public static String getFloodligManualData(ManualDataBean bean) {
        byte[] data = new byte[4];
        data[0] = (byte) bean.getLight1(); // line1灯的值
        data[1] = (byte) bean.getLight2(); // line2灯的值
        data[2] = (byte) bean.getLight3(); // line3灯的值
        data[3] = (byte) bean.getLight4(); // line4灯的值
        LogUtil.e(TAG, "生成的工程灯手动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * T1自动模式
     */

    public static String getT1AutoData(List<TimeDotBean> list) {
        // This first pass only sizes the buffer. Per point it adds 2 plus 3, 5, 4 or 8 for pump
        // patterns 0 to 3, which equals the 3 header bytes plus the 2, 4, 3 or 7 pattern bytes
        // that the second pass writes.
        int lightNum = 0;
        for (int i = 0; i < list.size(); i++) {
            lightNum += 2; // 这两项必然有值，工作模式（第一项的末尾两位），点的个数后面必然有时分这些数据
            if (list.get(i).getPumpPattern() == 0) {
                lightNum = lightNum + 3;
            } else if (list.get(i).getPumpPattern() == 1) {
                lightNum = lightNum + 5;
            } else if (list.get(i).getPumpPattern() == 2) {
                lightNum = lightNum + 4;
            } else if (list.get(i).getPumpPattern() == 3) {
                lightNum = lightNum + 8;
            }
        }
        // Example: points with patterns 0 and 3 give lightNum = 5 + 10 = 15, so the array is 16
        // bytes, with the first record at indices 1–5 and the second at 6–15.
        byte[] data = new byte[1 + lightNum];
        data[0] = (byte) (list.size());
        // m is the write cursor; each branch advances it by exactly the bytes it wrote, so each
        // record starts right after the previous one.
        int m = 1;
        for (int i = 0; i < list.size(); i++) {
            data[m] = (byte) list.get(i).getWhichDot();
            data[m + 1] = (byte) list.get(i).getTimeDotHour();
            data[m + 2] = (byte) list.get(i).getTimeDotMinutes();
            m += 3;
            if (list.get(i).getPumpPattern() == 0) {
                data[m] = (byte) list.get(i).getPumpPattern();
                data[m + 1] = (byte) list.get(i).getMaxVelocity();
                m = m + 2; // 当前工作模式之下不会再有数据，所以最后两位也不会多加
            } else if (list.get(i).getPumpPattern() == 1) {
                // 有四个数据要传
                data[m] = (byte) list.get(i).getPumpPattern();
                data[m + 1] = (byte) list.get(i).getMaxVelocity();
                // Packs a time unit into the top two bits and a count into the low six bits. For
                // example, unit 1 and digit 30 give 64|30 = 94 (0x5E); the digit must be below 64
                // to stay clear of the unit bits.
                data[m + 2] = (byte) (list.get(i).getUptimeUnit() << 6 | list.get(i).getRiseTimeDigit());
                data[m + 3] = (byte) list.get(i).getMinVelocity();
                m = m + 4;

            } else if (list.get(i).getPumpPattern() == 2) {
                // 有三个数据要传
                data[m] = (byte) list.get(i).getPumpPattern();
                data[m + 1] = (byte) list.get(i).getMaxVelocity();
                data[m + 2] = (byte) list.get(i).getMinVelocity();
                m = m + 3;

            } else if (list.get(i).getPumpPattern() == 3) {
                // 有七个数据要传
                data[m] = (byte) list.get(i).getPumpPattern();
                data[m + 1] = (byte) list.get(i).getMaxVelocity();
                data[m + 2] = (byte) (list.get(i).getUptimeUnit() << 6 | list.get(i).getRiseTimeDigit());
                // Pattern 3 packs four unit/count pairs this way, with min velocity placed between
                // the down-time byte and the high-time byte.
                data[m + 3] = (byte) (list.get(i).getDowntimeUnit() << 6 | list.get(i).getDownTimeFigure());
                data[m + 4] = (byte) list.get(i).getMinVelocity();
                data[m + 5] = (byte) (list.get(i).getHighTimeUnit() << 6 | list.get(i).getHighTimeNumber());
                data[m + 6] = (byte) (list.get(i).getLowTimeUnit() << 6 | list.get(i).getLowTimeNumber());
                m = m + 7;
            }
        }
        LogUtil.e(TAG, "生成的上水泵自动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * T1手动模式--手动和自动做了区分，因为手动没有点的编号，时，分
     */
    public static String getT1ManualData(ManualDataBean bean) {
        // The manual payload is the T1 pattern record alone, sized 2, 4, 3 or 7 bytes for patterns
        // 0 to 3, without the point number, hour and minute of the auto record.
        int lightNum = 0;
        if (bean.getPumpPattern() == 0) {
            lightNum = 2;
        } else if (bean.getPumpPattern() == 1) {
            lightNum = 4;
        } else if (bean.getPumpPattern() == 2) {
            lightNum = 3;
        } else if (bean.getPumpPattern() == 3) {
            lightNum = 7;
        } else {
            LogUtil.e(TAG, "手动数据上水泵没有这种模式");
        }
        // For any other pattern the length stays 0, so the array is zero-length and none of the
        // branches below writes anything.
        byte[] data = new byte[lightNum];
        if (bean.getPumpPattern() == 0) {
            data[0] = (byte) bean.getPumpPattern();
            data[1] = (byte) bean.getMaxVelocity();

        } else if (bean.getPumpPattern() == 1) {
            // 有四个数据要传
            data[0] = (byte) bean.getPumpPattern();
            data[1] = (byte) bean.getMaxVelocity();
            data[2] = (byte) (bean.getUptimeUnit() << 6 | bean.getRiseTimeDigit());
            data[3] = (byte) bean.getMinVelocity();

        } else if (bean.getPumpPattern() == 2) {
            // 三个数据
            data[0] = (byte) bean.getPumpPattern();
            data[1] = (byte) bean.getMaxVelocity();
            data[2] = (byte) bean.getMinVelocity();

        } else if (bean.getPumpPattern() == 3) {
            // 有七个具体数据
            data[0] = (byte) bean.getPumpPattern();
            data[1] = (byte) bean.getMaxVelocity();
            // Bytes 2, 3, 5 and 6 use the same unit-in-top-two-bits packing as the T1 auto record.
            data[2] = (byte) (bean.getUptimeUnit() << 6 | bean.getRiseTimeDigit());
            data[3] = (byte) ((byte) bean.getDowntimeUnit() << 6 | bean.getDownTimeFigure());
            data[4] = (byte) bean.getMinVelocity();
            data[5] = (byte) ((byte) bean.getHighTimeUnit() << 6 | bean.getHighTimeNumber());
            data[6] = (byte) ((byte) bean.getLowTimeUnit() << 6 | bean.getLowTimeNumber());
        }
        LogUtil.e(TAG, "生成的上水泵手动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * G2自动模式----炫影泵
     */
    public static String getG2AutoData(List<TimeDotBean> list) {
        // ParseGyreDataUtil assembles the bytes for the model selected by MyApplication.G2; this
        // method only copies the boxed list into a primitive array, then logs and encodes it.
        List<Byte> byteList = ParseGyreDataUtil.JointAutoGyreData(list, MyApplication.G2);
        byte[] data = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            // Each Byte element is unboxed into the primitive array.
            data[i] = byteList.get(i);
        }
        LogUtil.e(TAG, "生成的炫影泵自动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * G2手动数据---炫影泵
     */
    public static String getG2ManualData(ManualDataBean bean) {

        // Manual counterpart of the G2 auto builder: the byte list comes from JointManualGyreData
        // with the G2 constant.
        List<Byte> byteList = ParseGyreDataUtil.JointManualGyreData(bean, MyApplication.G2);
        byte[] data = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            data[i] = byteList.get(i);
        }
        LogUtil.e(TAG, "生成的炫影泵手动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        return Base64.encodeToString(data, Base64.NO_WRAP);

    }

    /**
     * G3自动模式----新炫影泵
     */
    public static String getG3AutoData(List<TimeDotBean> list) {

        // Identical to getG2AutoData except that MyApplication.G3 selects the model inside the
        // shared builder.
        List<Byte> byteList = ParseGyreDataUtil.JointAutoGyreData(list,MyApplication.G3);
        byte[] data = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            data[i] = byteList.get(i);
        }
        LogUtil.e(TAG, "生成的炫影泵自动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * G3手动数据---炫影泵
     */
    public static String getG3ManualData(ManualDataBean bean) {

        // Same builder call as getG2ManualData, with the G3 model constant.
        List<Byte> byteList = ParseGyreDataUtil.JointManualGyreData(bean, MyApplication.G3);
        byte[] data = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            data[i] = byteList.get(i);
        }
        LogUtil.e(TAG, "生成的炫影泵手动数据是=" + DataDecodeUtil.Bytes2HexString(data));
        return Base64.encodeToString(data, Base64.NO_WRAP);

    }

    /**
     * Reverses the encoding step: decodes Base64 text and returns the bytes embedded in a larger
     * array.
     */
    public static byte[] analysisData(String data) {

        // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
        // catches it.
        byte[] src = Base64.decode(data, Base64.NO_WRAP);
        byte[] dst = new byte[src.length + 21];  // 前20位填0，解码数据之后再多留一位0
        // Java zero-fills new arrays, so only the decoded bytes need copying. For example, 4
        // decoded bytes give a 25-byte array with the data at indices 20–23.
        System.arraycopy(src, 0, dst, 20, src.length);
        LogUtil.e(TAG, "解析的数据是=" + DataDecodeUtil.Bytes2HexString(dst));
        return dst;
    }

}
