/*
 * Converts pump pattern settings between the device's byte frames and ManualDataBean or
 * TimeDotBean objects, in both directions. The Parse methods start reading a received array at
 * index 20, where a code byte decides how many bytes follow. Their helpers return the index of the
 * last byte they consumed, so the caller carries on from the next one. The Joint methods write the
 * same layout into a List<Byte> that begins at what would be index 20. Including the code byte,
 * codes 0 and 4 take three bytes, 1 and 2 take four and 3 takes nine, while a custom code brings
 * three timed segments handled by shared helpers. The type string picks the numbers used for
 * A_mid, A_swell, A_mmh, A_high and A_custom; all methods are static and keep nothing between
 * calls.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ThreeGyreCustomBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示旋树数据解析和拼接
 */
public class ParseGyreDataUtil {

    private static String TAG = "ParseGyreDataUtil";

    /**
     * 手动模式解析
     * @param b 解析所需比特码
     */
    public static ManualDataBean ParseManualGyreData(ManualDataBean manualDataBean, byte[] b, String type) {

        // Builds a new ManualDataBean from the frame. Pattern A's code is read at b[20], and
        // pattern B's code at the first index after A's fields: 23 for codes 0 and 4, 24 for 1 and
        // 2, 29 for 3. Code 5 hands the rest of the frame to ParseGyreManualCustomData. Any other
        // code at b[20] returns the manualDataBean argument as given. A pattern B code that no
        // branch accepts leaves B's fields at whatever a new bean holds.
        int A_high = 8;
        int A_mid = 5;
        int A_mmh = 7;
        int A_custom = -1;
        int A_swell = 6;

        // G2 and the other types share codes 0 to 4 but differ above that. For G2, A_mid is 5 and
        // A_custom is -1, so no code from 0 upward reaches a custom branch. For other types, 5 is
        // the custom code and A_mid, A_swell, A_mmh and A_high move to 6, 7, 8 and 9. The defaults
        // declared above already hold the G2 values.
        if (type.equals(MyApplication.G2)){
            A_high = 8;
            A_mid = 5;
            A_mmh = 7;
            A_custom = -1;
            A_swell = 6;
        }else  {
            A_mid = 6;
            A_mmh = 8;
            A_high = 9;
            A_custom = 5;
            A_swell = 7;
        }


        ManualDataBean bean;
        if (b[20] == 0 || b[20] == 4){//模式A为全脉冲
            bean = new ManualDataBean();
            bean.setPumpPatternA(b[20]);
            bean.setMaxSteeringA(b[21]);
            bean.setMaxVelocityA(b[22]);

            // Pattern A takes bytes 20 to 22, so B's code sits at b[23]. In this branch only 0, 4,
            // A_mid and A_swell are read as three-byte patterns. A_mmh and A_high match no case
            // here, so B's fields stay unset for them.
            if (b[23] == 0 || b[23] == 4 || b[23] == A_mid || b[23] == A_swell){
                bean.setPumpPatternB(b[23]);
                bean.setMaxSteeringB(b[24]);
                bean.setMaxVelocityB(b[25]);
            }else if (b[23] == 1 || b[23] == 2){
                bean.setPumpPatternB(b[23]);
                bean.setMaxSteeringB(b[24]);
                bean.setMaxVelocityB(b[25]);
                // The top two bits hold the unit (0 to 3) and the low six bits hold the number:
                // 0x85 gives unit 2 and number 5. Masking with 0xc0 before the shift also clears
                // the sign bits that a negative byte gains when widened to int, so the unit never
                // comes out negative.
                bean.setHighTimeUnitB((b[26] & 0xc0) >> 6);
                bean.setHighTimeNumberB(b[26] & 0x3f);
            }else if (b[23] == 3){
                bean.setPumpPatternB(b[23]);
                bean.setMaxSteeringB(b[24]);
                bean.setMaxVelocityB(b[25]);
                // Code 3 has six more bytes after steering and velocity: the rise-time byte, the
                // down-time byte, minimum steering, minimum velocity, the high-time byte and the
                // low-time byte. Pattern B therefore ends at b[31].
                bean.setUptimeUnitB((b[26] & 0xc0) >> 6);
                bean.setRiseTimeDigitB(b[26] & 0x3f);
                bean.setDowntimeUnitB((b[27] & 0xc0) >> 6);
                bean.setDownTimeFigureB(b[27] & 0x3f);
                bean.setMinSteeringB(b[28]);
                bean.setMinVelocityB(b[29]);
                bean.setHighTimeUnitB((b[30] & 0xc0) >> 6);
                bean.setHighTimeNumberB(b[30] & 0x3f);
                bean.setLowTimeUnitB((b[31] & 0xc0) >> 6);
                bean.setLowTimeNumberB(b[31] & 0x3f);
            }else if (b[23] == A_custom){
                bean.setPumpPatternB(b[23]);
                // b[23] is passed as the point because ParseManualCustomData reads its first
                // segment from point + 1. The end index it returns is dropped, since nothing is
                // read after pattern B.
                ParseManualCustomData(bean, b, 23, 2);
            }

        }else if (b[20] == 1 || b[20] == 2){ //模式A为往复式
            bean = new ManualDataBean();
            bean.setPumpPatternA(b[20]);
            bean.setMaxSteeringA(b[21]);
            bean.setMaxVelocityA(b[22]);
            // For codes 1 and 2, pattern A carries one extra packed byte, its high time, at b[23],
            // which pushes B's code to b[24]. Unlike the 0-and-4 branch, B here also accepts A_mmh
            // and A_high as three-byte patterns.
            bean.setHighTimeUnitA((b[23] & 0xc0) >> 6);
            bean.setHighTimeNumberA(b[23] & 0x3f);

            if (b[24] == 0 || b[24] == 4 || b[24] == A_mid  || b[24] == A_mmh || b[24] == A_high || b[24] == A_swell){ //模式B为全脉冲
                bean.setPumpPatternB(b[24]);
                bean.setMaxSteeringB(b[25]);
                bean.setMaxVelocityB(b[26]);
            }else if (b[24] == 1 || b[24] == 2){
                bean.setPumpPatternB(b[24]);
                bean.setMaxSteeringB(b[25]);
                bean.setMaxVelocityB(b[26]);
                bean.setHighTimeUnitB((b[27] & 0xc0) >> 6);
                bean.setHighTimeNumberB(b[27] & 0x3f);
            }else if (b[24] == 3){
                bean.setPumpPatternB(b[24]);
                bean.setMaxSteeringB(b[25]);
                bean.setMaxVelocityB(b[26]);
                bean.setUptimeUnitB((b[27] & 0xc0) >> 6);
                bean.setRiseTimeDigitB(b[27] & 0x3f);
                bean.setDowntimeUnitB((b[28] & 0xc0) >> 6);
                bean.setDownTimeFigureB(b[28] & 0x3f);
                bean.setMinSteeringB(b[29]);
                bean.setMinVelocityB(b[30]);
                bean.setHighTimeUnitB((b[31] & 0xc0) >> 6);
                bean.setHighTimeNumberB(b[31] & 0x3f);
                bean.setLowTimeUnitB((b[32] & 0xc0) >> 6);
                bean.setLowTimeNumberB(b[32] & 0x3f);
            }else if (b[24] == A_custom){
                bean.setPumpPatternB(b[24]);
                ParseManualCustomData(bean, b, 24, 2);
            }

        }else if (b[20] == 3){
            bean = new ManualDataBean();
            bean.setPumpPatternA(b[20]);
            bean.setMaxSteeringA(b[21]);
            bean.setMaxVelocityA(b[22]);
            // Code 3 gives pattern A nine bytes, b[20] to b[28], so B's code is at b[29]. When B
            // is also code 3, the frame is read up to b[37].
            bean.setUptimeUnitA((b[23] & 0xc0) >> 6);
            bean.setRiseTimeDigitA(b[23] & 0x3f);
            bean.setDowntimeUnitA((b[24] & 0xc0) >> 6);
            bean.setDownTimeFigureA(b[24] & 0x3f);
            bean.setMinSteeringA(b[25]);
            bean.setMinVelocityA(b[26]);
            bean.setHighTimeUnitA((b[27] & 0xc0) >> 6);
            bean.setHighTimeNumberA(b[27] & 0x3f);
            bean.setLowTimeUnitA((b[28] & 0xc0) >> 6);
            bean.setLowTimeNumberA(b[28] & 0x3f);

            // After a code-3 pattern A, B codes 0 and 4 take b[29] to b[31]. Codes 1 and 2 add a
            // packed high-time byte at b[32].
            if (b[29] == 0 || b[29] == 4){
                bean.setPumpPatternB(b[29]);
                bean.setMaxSteeringB(b[30]);
                bean.setMaxVelocityB(b[31]);
            }else if (b[29] == 1 || b[29] == 2){
                bean.setPumpPatternB(b[29]);
                bean.setMaxSteeringB(b[30]);
                bean.setMaxVelocityB(b[31]);
                bean.setHighTimeUnitB((b[32] & 0xc0) >> 6);
                bean.setHighTimeNumberB(b[32] & 0x3f);
            }else if (b[29] == 3){
                bean.setPumpPatternB(b[29]);
                bean.setMaxSteeringB(b[30]);
                bean.setMaxVelocityB(b[31]);
                bean.setUptimeUnitB((b[32] & 0xc0) >> 6);
                bean.setRiseTimeDigitB(b[32] & 0x3f);
                bean.setDowntimeUnitB((b[33] & 0xc0) >> 6);
                bean.setDownTimeFigureB(b[33] & 0x3f);
                bean.setMinSteeringB(b[34]);
                bean.setMinVelocityB(b[35]);
                bean.setHighTimeUnitB((b[36] & 0xc0) >> 6);
                bean.setHighTimeNumberB(b[36] & 0x3f);
                bean.setLowTimeUnitB((b[37] & 0xc0) >> 6);
                bean.setLowTimeNumberB(b[37] & 0x3f);
            }else if (b[29] == A_custom){
                bean.setPumpPatternB(b[29]);
                ParseManualCustomData(bean, b, 29, 2);
            }else if (b[29] == A_mid || b[29] == A_swell || b[29] == A_mmh){
                bean.setPumpPatternB(b[29]);
                bean.setMaxSteeringB(b[30]);
                bean.setMaxVelocityB(b[31]);
                bean.setMinSteeringB(b[32]);
                bean.setMinVelocityB(b[33]);
            }
        }else if (b[20] == 5){
            bean = new ManualDataBean();
            bean.setPumpPatternA(b[20]);
            // Code 5 at b[20] is tested as a literal for every type, and its three segments start
            // at b[21]. ParseGyreManualCustomData returns the same bean object it was given, so
            // its result is not needed here.
            ParseGyreManualCustomData(bean, b, 20);
        }else {
            // No new bean is made for an unrecognised pattern A, so the caller's bean comes back
            // untouched, which is null if null was passed.
            bean = manualDataBean;
        }

        return bean;
    }

    private static ManualDataBean ParseGyreManualCustomData(ManualDataBean bean, byte[] b, int point){
        // Reads a frame whose pattern A is the custom code: three segments for A go into
        // customBeansA, then pattern B follows right after them. point is the index of A's code
        // byte. ParseManualCustomData returns the last byte of the third segment, and the
        // increment moves to B's code. For example, with point 20 and three five-byte segments
        // (21–25, 26–30, 31–35), B's code is at b[36].
        int eventIndex = point;
        eventIndex = ParseManualCustomData(bean, b, eventIndex, 1);
        bean.getCustomBeansA();

        eventIndex++;

        // B's custom code here is the literal 5 rather than A_custom, and B codes above 5 are not
        // read at all.
        if (b[eventIndex] == 0 || b[eventIndex] == 4){
            bean.setPumpPatternB(b[eventIndex]);
            bean.setMaxSteeringB(b[eventIndex + 1]);
            bean.setMaxVelocityB(b[eventIndex + 2]);
        }else if (b[eventIndex] == 1 || b[eventIndex] == 2){
            bean.setPumpPatternB(b[eventIndex]);
            bean.setMaxSteeringB(b[eventIndex + 1]);
            bean.setMaxVelocityB(b[eventIndex + 2]);
            bean.setHighTimeUnitB((b[eventIndex + 3] & 0xc0) >> 6);
            bean.setHighTimeNumberB(b[eventIndex + 3] & 0x3f);
        }else if (b[eventIndex] == 3){
            bean.setPumpPatternB(b[eventIndex]);
            bean.setMaxSteeringB(b[eventIndex + 1]);
            bean.setMaxVelocityB(b[eventIndex + 2]);
            bean.setUptimeUnitB((b[eventIndex + 3] & 0xc0) >> 6);
            bean.setRiseTimeDigitB(b[eventIndex + 3] & 0x3f);
            bean.setDowntimeUnitB((b[eventIndex + 4] & 0xc0) >> 6);
            bean.setDownTimeFigureB(b[eventIndex + 4] & 0x3f);
            bean.setMinSteeringB(b[eventIndex + 5]);
            bean.setMinVelocityB(b[eventIndex + 6]);
            bean.setHighTimeUnitB((b[eventIndex + 7] & 0xc0) >> 6);
            bean.setHighTimeNumberB(b[eventIndex + 7] & 0x3f);
            bean.setLowTimeUnitB((b[eventIndex + 8] & 0xc0) >> 6);
            bean.setLowTimeNumberB(b[eventIndex + 8] & 0x3f);
        }else if (b[eventIndex] == 5){
            bean.setPumpPatternB(b[eventIndex]);
            // eventIndex, the B code byte, serves as the point, so B's segments start one byte
            // after it.
            ParseManualCustomData(bean, b, eventIndex, 2);
        }
        return bean;
    }

    /**
     * 解析自定义段落
     * @param bean 实体类
     * @param b 字节数组
     */
    private static int ParseManualCustomData(ManualDataBean bean, byte[] b, int point, int index){
        // point is the index just before the first segment, normally the byte holding the custom
        // code. Each pass reads one segment from customIndex + 1 and leaves customIndex on that
        // segment's last byte, so the next pass and the caller both carry on from there. Segment
        // codes 0 and 4 take five bytes (code, two-byte seconds, steering, velocity), 1 and 2 take
        // six (plus a packed high-time byte), and 3 takes eleven. index 1 stores the list as A's
        // segments, index 2 as B's, and any other value stores nothing.
        int customIndex = point;
        List<ThreeGyreCustomBean> customBeanList = new ArrayList<>();
        // Exactly three segments are attempted. A segment whose code is outside 0 to 4 adds
        // nothing and does not move customIndex. The remaining passes then re-read that same byte,
        // so the list ends up shorter than three.
        for (int i = 0; i < 3; i++) {
            if (b[customIndex + 1] == 0 || b[customIndex + 1] == 4){
                ThreeGyreCustomBean customBean = new ThreeGyreCustomBean();
                customBean.setCustomPumpPattern(b[customIndex + 1]);
                // The count is big-endian, high byte first. Both bytes are masked, so the count is
                // read unsigned: bytes 0x01 0x2C give 300, and a high byte of 0x80 or more stays
                // positive.
                int time = (((b[customIndex + 2] & 0x00ff) << 8) | (b[customIndex + 3] & 0x00ff));
                // The seconds become text with a unit. Up to 30 stays in seconds, below 3600
                // becomes whole minutes, and anything higher becomes whole hours, all by integer
                // division. So 20 gives "20s", 90 gives "1m" and 5400 gives "1h".
                // JointThreeGyreCustomData turns these back into 20, 60 and 3600, and a value from
                // 31 to 59 becomes "0m" and then 0.
                if (time <= 30){
                    customBean.setCustomTime(time + "s");
                }else if (time < 3600){
                    customBean.setCustomTime(time / 60 + "m");
                }else {
                    customBean.setCustomTime(time / 60 / 60 + "h");
                }

                customBean.setCustomMaxSteering(b[customIndex + 4]);
                customBean.setCustomMaxVelocity(b[customIndex + 5]);
                // Adding 5 lands on the velocity byte, the last byte of a five-byte segment.
                customIndex = customIndex + 5;
                customBeanList.add(customBean);
            }else if (b[customIndex + 1] == 1 || b[customIndex + 1] == 2){
                ThreeGyreCustomBean customBean = new ThreeGyreCustomBean();
                customBean.setCustomPumpPattern(b[customIndex + 1]);
                int time = (((b[customIndex + 2] & 0x00ff) << 8) | (b[customIndex + 3] & 0x00ff));
                if (time <= 30){
                    customBean.setCustomTime(time + "s");
                }else if (time < 3600){
                    customBean.setCustomTime(time / 60 + "m");
                }else {
                    customBean.setCustomTime(time / 60 / 60 + "h");
                }

                customBean.setCustomMaxSteering(b[customIndex + 4]);
                customBean.setCustomMaxVelocity(b[customIndex + 5]);
                // Adding 6 lands on the packed high-time byte. That byte is read here and is also
                // the segment's last byte, so customIndex is left on it.
                customIndex = customIndex + 6;
                customBean.setCustomHighTimeUnit((b[customIndex] & 0xc0) >> 6);
                customBean.setCustomHighTimeNumber(b[customIndex] & 0x3f);
                customBeanList.add(customBean);

            }else if (b[customIndex + 1] == 3){
                ThreeGyreCustomBean customBean = new ThreeGyreCustomBean();
                customBean.setCustomPumpPattern(b[customIndex + 1]);
                int time = (((b[customIndex + 2] & 0x00ff) << 8) | (b[customIndex + 3] & 0x00ff));
                if (time <= 30){
                    customBean.setCustomTime(time + "s");
                }else if (time < 3600){
                    customBean.setCustomTime(time / 60 + "m");
                }else {
                    customBean.setCustomTime(time / 60 / 60 + "h");
                }
                customBean.setCustomMaxSteering(b[customIndex + 4]);
                customBean.setCustomMaxVelocity(b[customIndex + 5]);
                // For code 3 the index walks the trailing bytes step by step: +6 reaches the
                // rise-time byte, +1 the down-time byte (with minimum steering and velocity just
                // after it), +3 the high-time byte and +1 the low-time byte. It ends on the
                // eleventh byte of the segment.
                customIndex = customIndex + 6;
                customBean.setCustomUptimeUnit((b[customIndex] & 0xc0) >> 6);
                customBean.setCustomRiseTimeDigit(b[customIndex] & 0x3f);
                customIndex++;
                customBean.setCustomDowntimeUnit((b[customIndex] & 0xc0) >> 6);
                customBean.setCustomDownTimeFigure(b[customIndex] & 0x3f);
                customBean.setCustomMinSteering(b[customIndex + 1]);
                customBean.setCustomMinVelocity(b[customIndex + 2]);
                customIndex = customIndex + 3;
                customBean.setCustomHighTimeUnit((b[customIndex] & 0xc0) >> 6);
                customBean.setCustomHighTimeNumber(b[customIndex] & 0x3f);
                customIndex++;
                customBean.setCustomLowTimeUnit((b[customIndex] & 0xc0) >> 6);
                customBean.setCustomLowTimeNumber(b[customIndex] & 0x3f);
                customBeanList.add(customBean);
            }
        }
        if (index == 1){
            bean.setCustomBeansA(customBeanList);
        }else if (index == 2){
            bean.setCustomBeansB(customBeanList);
        }

        // Callers continue from the byte after this index, whether that is the next pattern's code
        // or, in auto mode, the next dot's record.
        return customIndex;
    }

    /**
     * 拼接手动模式数据
     * @param bean 数据实体类
     */
    public static List<Byte> JointManualGyreData(ManualDataBean bean, String type){
        // Writes the bean back in the order ParseManualGyreData reads it from index 20, without
        // the bytes before that index. A pattern A outside 0 to 5 gives an empty list.
        List<Byte> bytes = new ArrayList<>();

        // As in ParseManualGyreData, pattern B code 5 is A_mid for G2, which has no custom
        // pattern; for other types 5 is custom and A_mid is 6.
        int A_mid = 6;
        int A_custom = 5;
        if (type.equals(MyApplication.G2)){
            A_mid = 5;
            A_custom = -1;
        }

        // Pattern A codes 0 and 4 are written as three bytes, matching b[20] to b[22] on the parse
        // side, and B follows straight after them.
        if (bean.getPumpPatternA() == 0 || bean.getPumpPatternA() == 4){
            bytes.add((byte)bean.getPumpPatternA());
            bytes.add((byte)bean.getMaxSteeringA());
            bytes.add((byte) bean.getMaxVelocityA());

            // In this branch, codes 6, 7 and A_mid go out as three bytes, the same as 0 and 4.
            if (bean.getPumpPatternB() == 0 || bean.getPumpPatternB() == 4 || bean.getPumpPatternB() == 6 || bean.getPumpPatternB() == 7 || bean.getPumpPatternB() == A_mid){
                bytes.add((byte)bean.getPumpPatternB());
                bytes.add((byte)bean.getMaxSteeringB());
                bytes.add((byte) bean.getMaxVelocityB());
            }else if (bean.getPumpPatternB() == 1 || bean.getPumpPatternB() == 2){
                bytes.add((byte)bean.getPumpPatternB());
                bytes.add((byte)bean.getMaxSteeringB());
                bytes.add((byte) bean.getMaxVelocityB());
                // Packing reverses the parse: the unit is shifted into the top two bits and the
                // number is masked to six bits, so unit 2 with number 5 gives 0x85. A number above
                // 63 loses its upper bits instead of spilling into the unit.
                bytes.add((byte) ((bean.getHighTimeUnitB() << 6) | (bean.getHighTimeNumberB() & 0x3f)));
            }else if (bean.getPumpPatternB() == 3){
                bytes.add((byte)bean.getPumpPatternB());
                bytes.add((byte)bean.getMaxSteeringB());
                bytes.add((byte) bean.getMaxVelocityB());
                bytes.add((byte) ((bean.getUptimeUnitB() << 6) | (bean.getRiseTimeDigitB() & 0x3f)));
                bytes.add((byte) ((bean.getDowntimeUnitB() << 6) | (bean.getDownTimeFigureB() & 0x3f)));
                bytes.add((byte) bean.getMinSteeringB());
                bytes.add((byte) bean.getMinVelocityB());
                bytes.add((byte) ((bean.getHighTimeUnitB() << 6) | (bean.getHighTimeNumberB() & 0x3f)));
                bytes.add((byte) ((bean.getLowTimeUnitB() << 6) | (bean.getLowTimeNumberB() & 0x3f)));
            }else if (bean.getPumpPatternB() == A_custom){
                bytes.add((byte)bean.getPumpPatternB());
                // JointThreeGyreCustomData appends to the same list and returns it, so this
                // reassignment keeps the same object.
                bytes = JointThreeGyreCustomData(bytes, bean.getCustomBeansB());
            }

        }else if (bean.getPumpPatternA() == 1 || bean.getPumpPatternA() == 2){
            bytes.add((byte)bean.getPumpPatternA());
            bytes.add((byte)bean.getMaxSteeringA());
            bytes.add((byte) bean.getMaxVelocityA());

            //去掉无效数据0F
            String HightimeNumA = DataDecodeUtil.Bytes2HexString((byte) bean.getHighTimeNumberA());
            if (HightimeNumA.equals("0F")){
                bytes.add((byte) bean.getHighTimeNumberA());
            }else {
                bytes.add((byte) ((bean.getHighTimeUnitA() << 6) | (bean.getHighTimeNumberA())));
            }

            // After codes 1 and 2, the literals 6, 7, 8 and 9 plus A_mid all go out as three
            // bytes, whatever the type. ParseManualGyreData reads this case through A_mid, A_mmh,
            // A_high and A_swell.
            if (bean.getPumpPatternB() == 0 || bean.getPumpPatternB() == 4 || bean.getPumpPatternB() == 6 || bean.getPumpPatternB() == 7 || bean.getPumpPatternB() == 8|| bean.getPumpPatternB() == 9 || bean.getPumpPatternB() == A_mid){ //模式B为全脉冲
                bytes.add((byte)bean.getPumpPatternB());
                bytes.add((byte)bean.getMaxSteeringB());
                bytes.add((byte) bean.getMaxVelocityB());
            }else if (bean.getPumpPatternB() == 1 || bean.getPumpPatternB() == 2){
                bytes.add((byte)bean.getPumpPatternB());
                bytes.add((byte)bean.getMaxSteeringB());
                bytes.add((byte) bean.getMaxVelocityB());
                bytes.add((byte) ((bean.getHighTimeUnitB() << 6) | (bean.getHighTimeNumberB() & 0x3f)));
            }else if (bean.getPumpPatternB() == 3){
                bytes.add((byte)bean.getPumpPatternB());
                bytes.add((byte)bean.getMaxSteeringB());
                bytes.add((byte) bean.getMaxVelocityB());
                bytes.add((byte) ((bean.getUptimeUnitB() << 6) | (bean.getRiseTimeDigitB() & 0x3f)));
                bytes.add((byte) ((bean.getDowntimeUnitB() << 6) | (bean.getDownTimeFigureB() & 0x3f)));
                bytes.add((byte) bean.getMinSteeringB());
                bytes.add((byte) bean.getMinVelocityB());
                bytes.add((byte) ((bean.getHighTimeUnitB() << 6) | (bean.getHighTimeNumberB() & 0x3f)));
                bytes.add((byte) ((bean.getLowTimeUnitB() << 6) | (bean.getLowTimeNumberB() & 0x3f)));
            }else if (bean.getPumpPatternB() == A_custom){
                bytes.add((byte)bean.getPumpPatternB());
                bytes = JointThreeGyreCustomData(bytes, bean.getCustomBeansB());
            }

        }else if (bean.getPumpPatternA() == 3){
            // Pattern A code 3 writes nine bytes, in the order the parser reads b[20] to b[28].
            bytes.add((byte)bean.getPumpPatternA());
            bytes.add((byte)bean.getMaxSteeringA());
            bytes.add((byte) bean.getMaxVelocityA());
            bytes.add((byte) ((bean.getUptimeUnitA() << 6) | (bean.getRiseTimeDigitA() & 0x3f)));
            bytes.add((byte) ((bean.getDowntimeUnitA() << 6) | (bean.getDownTimeFigureA() & 0x3f)));
            bytes.add((byte) bean.getMinSteeringA());
            bytes.add((byte) bean.getMinVelocityA());
            bytes.add((byte) ((bean.getHighTimeUnitA() << 6) | (bean.getHighTimeNumberA() & 0x3f)));
            bytes.add((byte) ((bean.getLowTimeUnitA() << 6) | (bean.getLowTimeNumberA() & 0x3f)));

            if (bean.getPumpPatternB() == 0 || bean.getPumpPatternB() == 4){
                bytes.add((byte)bean.getPumpPatternB());
                bytes.add((byte)bean.getMaxSteeringB());
                bytes.add((byte) bean.getMaxVelocityB());
            }else if (bean.getPumpPatternB() == 1 || bean.getPumpPatternB() == 2){
                bytes.add((byte)bean.getPumpPatternB());
                bytes.add((byte)bean.getMaxSteeringB());
                bytes.add((byte) bean.getMaxVelocityB());
                bytes.add((byte) ((bean.getHighTimeUnitB() << 6) | (bean.getHighTimeNumberB() & 0x3f)));
            }else if (bean.getPumpPatternB() == 3){
                bytes.add((byte)bean.getPumpPatternB());
                bytes.add((byte)bean.getMaxSteeringB());
                bytes.add((byte) bean.getMaxVelocityB());
                bytes.add((byte) ((bean.getUptimeUnitB() << 6) | (bean.getRiseTimeDigitB() & 0x3f)));
                bytes.add((byte) ((bean.getDowntimeUnitB() << 6) | (bean.getDownTimeFigureB() & 0x3f)));
                bytes.add((byte) bean.getMinSteeringB());
                bytes.add((byte) bean.getMinVelocityB());
                bytes.add((byte) ((bean.getHighTimeUnitB() << 6) | (bean.getHighTimeNumberB() & 0x3f)));
                bytes.add((byte) ((bean.getLowTimeUnitB() << 6) | (bean.getLowTimeNumberB() & 0x3f)));

            }else if (bean.getPumpPatternB() == A_custom){
                bytes.add((byte)bean.getPumpPatternB());
                bytes = JointThreeGyreCustomData(bytes, bean.getCustomBeansB());
            }else if (bean.getPumpPatternB() == 6 || bean.getPumpPatternB() == 7 || bean.getPumpPatternB() == 8 || bean.getPumpPatternB() == A_mid){
                bytes.add((byte)bean.getPumpPatternB());
                bytes.add((byte)bean.getMaxSteeringB());
                bytes.add((byte) bean.getMaxVelocityB());
                bytes.add((byte) bean.getMinSteeringB());
                bytes.add((byte) bean.getMinVelocityB());
            }

        }else if (bean.getPumpPatternA() == 5){
            bytes.add((byte)bean.getPumpPatternA());
            // The code-5 byte is written first. JointManualData then appends A's segments followed
            // by pattern B.
            bytes = JointManualData(bytes, bean);
        }

        return bytes;
    }

    private static List<Byte> JointManualData(List<Byte> b, ManualDataBean dataBean){
        // The write-side counterpart of ParseGyreManualCustomData. A's segments come straight
        // after the code byte the caller wrote, then pattern B, using the literal 5 as its custom
        // code just as the parser does. A B code outside 0 to 5 writes nothing for B.
        List<Byte> bytes = b;

        bytes = JointThreeGyreCustomData(bytes, dataBean.getCustomBeansA());

        if (dataBean.getPumpPatternB() == 0 || dataBean.getPumpPatternB() == 4){
            bytes.add((byte)dataBean.getPumpPatternB());
            bytes.add((byte)dataBean.getMaxSteeringB());
            bytes.add((byte) dataBean.getMaxVelocityB());
        }else if (dataBean.getPumpPatternB() == 1 || dataBean.getPumpPatternB() == 2){
            bytes.add((byte)dataBean.getPumpPatternB());
            bytes.add((byte)dataBean.getMaxSteeringB());
            bytes.add((byte) dataBean.getMaxVelocityB());
            bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB() & 0x3f)));
        }else if (dataBean.getPumpPatternB() == 3){
            bytes.add((byte)dataBean.getPumpPatternB());
            bytes.add((byte)dataBean.getMaxSteeringB());
            bytes.add((byte) dataBean.getMaxVelocityB());
            bytes.add((byte) ((dataBean.getUptimeUnitB() << 6) | (dataBean.getRiseTimeDigitB() & 0x3f)));
            bytes.add((byte) ((dataBean.getDowntimeUnitB() << 6) | (dataBean.getDownTimeFigureB() & 0x3f)));
            bytes.add((byte) dataBean.getMinSteeringB());
            bytes.add((byte) dataBean.getMinVelocityB());
            bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB() & 0x3f)));
            bytes.add((byte) ((dataBean.getLowTimeUnitB() << 6) | (dataBean.getLowTimeNumberB() & 0x3f)));
        }else if (dataBean.getPumpPatternB() == 5){
            bytes.add((byte)dataBean.getPumpPatternB());
            bytes = JointThreeGyreCustomData(bytes, dataBean.getCustomBeansB());
        }

        return bytes;
    }

    /**
     * 拼接3个自定义段落
     * @param b 拼接所需字节数组
     * @param customBeanList 实体类数组
     */
    private static List<Byte> JointThreeGyreCustomData(List<Byte> b, List<ThreeGyreCustomBean> customBeanList){
        // Appends each segment to b in list order and returns b itself. Unlike the parser, it is
        // not limited to three segments. A segment whose code is outside 0 to 4 is skipped without
        // writing any byte, so the segments after it move up.
        List<Byte> bytes = b;
        for (int i = 0; i < customBeanList.size(); i++) {
            ThreeGyreCustomBean dataBean = customBeanList.get(i);
            if (dataBean.getCustomPumpPattern() == 0 || dataBean.getCustomPumpPattern() == 4){
                bytes.add((byte)dataBean.getCustomPumpPattern());
                String customTime = dataBean.getCustomTime();
                int time = 0 ;
                // The time text is turned back into seconds by dropping its last character. Text
                // containing "s" is taken as seconds, text containing "h" as hours, and anything
                // else as minutes. "2h" gives 7200, which is sent as 0x1C then 0x20. If what
                // remains is not a number, Integer.parseInt throws NumberFormatException.
                if (customTime.contains("s")){
                    time = Integer.parseInt(customTime.substring(0,customTime.length()-1));
                }else if (customTime.contains("h")){
                    time =  Integer.parseInt(customTime.substring(0,customTime.length()-1)) * 60 * 60;
                }else {
                    time =  Integer.parseInt(customTime.substring(0,customTime.length()-1)) * 60;
                }
                // Only the low 16 bits are sent, high byte first, as the parser expects. For
                // example, 20h is 72000 (0x11940), goes out as 0x19 0x40, and reads back as 6464
                // seconds.
                bytes.add((byte)((time >> 8) & 0xff));
                bytes.add((byte)(time & 0xff));
                bytes.add((byte)dataBean.getCustomMaxSteering());
                bytes.add((byte)dataBean.getCustomMaxVelocity());
            }else if (dataBean.getCustomPumpPattern() == 1 || dataBean.getCustomPumpPattern() == 2){
                bytes.add((byte)dataBean.getCustomPumpPattern());
                String customTime = dataBean.getCustomTime();
                int time = 0 ;
                if (customTime.contains("s")){
                    time = Integer.parseInt(customTime.substring(0,customTime.length()-1));
                }else if (customTime.contains("h")){
                    time =  Integer.parseInt(customTime.substring(0,customTime.length()-1)) * 60 * 60;
                }else {
                    time =  Integer.parseInt(customTime.substring(0,customTime.length()-1)) * 60;
                }
                bytes.add((byte)((time >> 8) & 0xff));
                bytes.add((byte)(time & 0xff));
                bytes.add((byte)dataBean.getCustomMaxSteering());
                bytes.add((byte)dataBean.getCustomMaxVelocity());
                bytes.add((byte) ((dataBean.getCustomHighTimeUnit() << 6) | (dataBean.getCustomHighTimeNumber() & 0x3f)));
            }else if (dataBean.getCustomPumpPattern() == 3){
                bytes.add((byte)dataBean.getCustomPumpPattern());
                String customTime = dataBean.getCustomTime();
                int time = 0 ;
                if (customTime.contains("s")){
                    time = Integer.parseInt(customTime.substring(0,customTime.length()-1));
                }else if (customTime.contains("h")){
                    time =  Integer.parseInt(customTime.substring(0,customTime.length()-1)) * 60 * 60;
                }else {
                    time =  Integer.parseInt(customTime.substring(0,customTime.length()-1)) * 60;
                }
                bytes.add((byte)((time >> 8) & 0xff));
                bytes.add((byte)(time & 0xff));
                bytes.add((byte)dataBean.getCustomMaxSteering());
                bytes.add((byte)dataBean.getCustomMaxVelocity());
                // Code 3 adds the same six trailing bytes the parser reads: rise time, down time,
                // minimum steering, minimum velocity, high time and low time.
                bytes.add((byte) ((dataBean.getCustomUptimeUnit() << 6) | (dataBean.getCustomRiseTimeDigit() & 0x3f)));
                bytes.add((byte) ((dataBean.getCustomDowntimeUnit() << 6) | (dataBean.getCustomDownTimeFigure() & 0x3f)));
                bytes.add((byte)dataBean.getCustomMinSteering());
                bytes.add((byte)dataBean.getCustomMinVelocity());
                bytes.add((byte) ((dataBean.getCustomHighTimeUnit() << 6) | (dataBean.getCustomHighTimeNumber() & 0x3f)));
                bytes.add((byte) ((dataBean.getCustomLowTimeUnit() << 6) | (dataBean.getCustomLowTimeNumber() & 0x3f)));
            }
        }
        return bytes;
    }

    /**
     * 定制模式解析
     * @param b 解析所需字节数组
     */
    public static List<TimeDotBean> ParseAutoGyreData(List<TimeDotBean> timeDotBeanList, byte[] b, String type){

        // Appends one TimeDotBean per scheduled dot to timeDotBeanList and returns that same list,
        // so any entries already in it stay. b[20] holds the dot count. Each dot's record follows:
        // dot number, hour and minute, then pattern A and pattern B laid out as in manual mode.
        int A_high = 8;
        int A_mid = 5;
        int A_mmh = 7;
        int A_custom = -1;
        int A_swell = 6;

        // Same code table as in ParseManualGyreData.
        if (type.equals(MyApplication.G2)){
            A_high = 8;
            A_mid = 5;
            A_mmh = 7;
            A_custom = -1;
            A_swell = 6;
        }else  {
            A_mid = 6;
            A_mmh = 8;
            A_high = 9;
            A_custom = 5;
            A_swell = 7;
        }


        // A null array, or one shorter than 31 bytes, skips parsing and falls through to the
        // single default dot below.
        if (b != null && b.length >= 31){
            int event_index = 20;
            // The count is a signed byte, so 128 and above read as negative and the loop runs zero
            // times, adding nothing. event_index holds the index of the last byte consumed (at
            // first 20, the count byte), so each record's fields are read from event_index + 1
            // onward.
            int rang = b[20];
            for (int i = 0; i < rang; i++){
                TimeDotBean customBean = new TimeDotBean();

                // If pattern A's code, or pattern B's code within a branch, matches no case, no
                // bean is added and event_index stays where it is. Each later pass then re-reads
                // the same record and adds nothing either, so the list holds only the dots before
                // it.
                if (b[event_index + 4] == 0 || b[event_index + 4] == 4){ //模式A为全脉冲
                    customBean.setWhichDot(b[event_index + 1]);
                    customBean.setTimeDotHour(b[event_index + 2]);
                    customBean.setTimeDotMinutes(b[event_index + 3]);
                    customBean.setPumpPatternA(b[event_index + 4]);
                    customBean.setMaxSteeringA(b[event_index + 5]);
                    customBean.setMaxVelocityA(b[event_index + 6]);

                    if (b[event_index + 7] == 0 || b[event_index + 7] == 4 || b[event_index + 7] == A_mid  || b[event_index + 7] == A_swell){ //模式B为全脉冲
                        customBean.setPumpPatternB(b[event_index + 7]);
                        customBean.setMaxSteeringB(b[event_index + 8]);
                        customBean.setMaxVelocityB(b[event_index + 9]);
                        // Here the record spans event_index + 1 to + 9: three header bytes, three
                        // for A and three for B.
                        event_index = event_index + 9;
                        timeDotBeanList.add(customBean);
                    }else if (b[event_index + 7] == 1 || b[event_index + 7] == 2){
                        customBean.setPumpPatternB(b[event_index + 7]);
                        customBean.setMaxSteeringB(b[event_index + 8]);
                        customBean.setMaxVelocityB(b[event_index + 9]);
                        customBean.setHighTimeUnitB((b[event_index + 10] & 0xc0) >> 6);
                        customBean.setHighTimeNumberB(b[event_index + 10] & 0x3f);

                        event_index = event_index + 10;
                        timeDotBeanList.add(customBean);
                    }else if (b[event_index + 7] == 3){
                        customBean.setPumpPatternB(b[event_index + 7]);
                        customBean.setMaxSteeringB(b[event_index + 8]);
                        customBean.setMaxVelocityB(b[event_index + 9]);
                        customBean.setUptimeUnitB((b[event_index + 10] & 0xc0) >> 6);
                        customBean.setRiseTimeDigitB(b[event_index + 10] & 0x3f);
                        customBean.setDowntimeUnitB((b[event_index + 11] & 0xc0) >> 6);
                        customBean.setDownTimeFigureB(b[event_index + 11] & 0x3f);
                        customBean.setMinSteeringB(b[event_index + 12]);
                        customBean.setMinVelocityB(b[event_index + 13]);
                        customBean.setHighTimeUnitB((b[event_index + 14] & 0xc0) >> 6);
                        customBean.setHighTimeNumberB(b[event_index + 14] & 0x3f);
                        customBean.setLowTimeUnitB((b[event_index + 15] & 0xc0) >> 6);
                        customBean.setLowTimeNumberB(b[event_index + 15] & 0x3f);
                        event_index = event_index + 15;
                        timeDotBeanList.add(customBean);
                    }else if (b[event_index + 7] == A_custom){ //模式B为自定义段落
                        customBean.setPumpPatternB(b[event_index + 7]);
                        // The custom helper starts at B's code byte and returns the last byte of
                        // the third segment, which becomes the end of this record.
                        event_index = ParseAutoCustomData(customBean, b, event_index + 7, 2);
                        timeDotBeanList.add(customBean);
                    }

                }else if (b[event_index + 4] == 1 || b[event_index + 4] == 2){
                    customBean.setWhichDot(b[event_index + 1]);
                    customBean.setTimeDotHour(b[event_index + 2]);
                    customBean.setTimeDotMinutes(b[event_index + 3]);
                    customBean.setPumpPatternA(b[event_index + 4]);
                    customBean.setMaxSteeringA(b[event_index + 5]);
                    customBean.setMaxVelocityA(b[event_index + 6]);
                    // A's high-time byte at +7 pushes B's code to +8.
                    customBean.setHighTimeUnitA((b[event_index + 7] & 0xc0) >> 6);
                    customBean.setHighTimeNumberA(b[event_index + 7] & 0x3f);

                    //判断模式B
                    if (b[event_index + 8] == 0 || b[event_index + 8] == 4 || b[event_index + 8] == A_mid || b[event_index + 8] == A_mmh || b[event_index + 8] == A_high|| b[event_index + 8] == A_swell){ //模式B为全脉冲
                        customBean.setPumpPatternB(b[event_index + 8]);
                        customBean.setMaxSteeringB(b[event_index + 9]);
                        customBean.setMaxVelocityB(b[event_index + 10]);
                        event_index = event_index + 10;
                        timeDotBeanList.add(customBean);
                    }else if (b[event_index + 8] == 1 || b[event_index + 8] == 2){
                        customBean.setPumpPatternB(b[event_index + 8]);
                        customBean.setMaxSteeringB(b[event_index + 9]);
                        customBean.setMaxVelocityB(b[event_index + 10]);
                        customBean.setHighTimeUnitB((b[event_index + 11] & 0xc0) >> 6);
                        customBean.setHighTimeNumberB(b[event_index + 11] & 0x3f);
                        event_index = event_index + 11;
                        timeDotBeanList.add(customBean);
                    }else if (b[event_index + 8] == 3){
                        customBean.setPumpPatternB(b[event_index + 8]);
                        customBean.setMaxSteeringB(b[event_index + 9]);
                        customBean.setMaxVelocityB(b[event_index + 10]);
                        customBean.setUptimeUnitB((b[event_index + 11] & 0xc0) >> 6);
                        customBean.setRiseTimeDigitB(b[event_index + 11] & 0x3f);
                        customBean.setDowntimeUnitB((b[event_index + 12] & 0xc0) >> 6);
                        customBean.setDownTimeFigureB(b[event_index + 12] & 0x3f);
                        customBean.setMinSteeringB(b[event_index + 13]);
                        customBean.setMinVelocityB(b[event_index + 14]);
                        customBean.setHighTimeUnitB((b[event_index + 15] & 0xc0) >> 6);
                        customBean.setHighTimeNumberB(b[event_index + 15] & 0x3f);
                        customBean.setLowTimeUnitB((b[event_index + 16] & 0xc0) >> 6);
                        customBean.setLowTimeNumberB(b[event_index + 16] & 0x3f);
                        event_index = event_index + 16;
                        timeDotBeanList.add(customBean);
                    }else if (b[event_index + 8] == A_custom){ //模式B为自定义段落
                        customBean.setPumpPatternB(b[event_index + 8]);
                        event_index = ParseAutoCustomData(customBean, b, event_index + 8, 2);
                        timeDotBeanList.add(customBean);
                    }
                }else if (b[event_index + 4] == 3){
                    customBean.setWhichDot(b[event_index + 1]);
                    customBean.setTimeDotHour(b[event_index + 2]);
                    customBean.setTimeDotMinutes(b[event_index + 3]);
                    customBean.setPumpPatternA(b[event_index + 4]);
                    customBean.setMaxSteeringA(b[event_index + 5]);
                    customBean.setMaxVelocityA(b[event_index + 6]);
                    // Code 3 fills +4 to +12 for pattern A, so B's code is at +13.
                    customBean.setUptimeUnitA((b[event_index + 7] & 0xc0) >> 6);
                    customBean.setRiseTimeDigitA(b[event_index + 7] & 0x3f);
                    customBean.setDowntimeUnitA((b[event_index + 8] & 0xc0) >> 6);
                    customBean.setDownTimeFigureA(b[event_index + 8] & 0x3f);
                    customBean.setMinSteeringA(b[event_index + 9]);
                    customBean.setMinVelocityA(b[event_index + 10]);
                    customBean.setHighTimeUnitA((b[event_index + 11] & 0xc0) >> 6);
                    customBean.setHighTimeNumberA(b[event_index + 11] & 0x3f);
                    customBean.setLowTimeUnitA((b[event_index + 12] & 0xc0) >> 6);
                    customBean.setLowTimeNumberA(b[event_index + 12] & 0x3f);

                    //判断模式B
                    if (b[event_index + 13] == 0 || b[event_index + 13] == 4){ //模式B为全脉冲
                        customBean.setPumpPatternB(b[event_index + 13]);
                        customBean.setMaxSteeringB(b[event_index + 14]);
                        customBean.setMaxVelocityB(b[event_index + 15]);
                        event_index = event_index + 15;
                        timeDotBeanList.add(customBean);
                    }else if (b[event_index + 13] == 1 || b[event_index + 13] == 2){
                        customBean.setPumpPatternB(b[event_index + 13]);
                        customBean.setMaxSteeringB(b[event_index + 14]);
                        customBean.setMaxVelocityB(b[event_index + 15]);
                        customBean.setHighTimeUnitB((b[event_index + 16] & 0xc0) >> 6);
                        customBean.setHighTimeNumberB(b[event_index + 16] & 0x3f);
                        event_index = event_index + 16;
                        timeDotBeanList.add(customBean);
                    }else if (b[event_index + 13] == 3){
                        customBean.setPumpPatternB(b[event_index + 13]);
                        customBean.setMaxSteeringB(b[event_index + 14]);
                        customBean.setMaxVelocityB(b[event_index + 15]);
                        customBean.setUptimeUnitB((b[event_index + 16] & 0xc0) >> 6);
                        customBean.setRiseTimeDigitB(b[event_index + 16] & 0x3f);
                        customBean.setDowntimeUnitB((b[event_index + 17] & 0xc0) >> 6);
                        customBean.setDownTimeFigureB(b[event_index + 17] & 0x3f);
                        customBean.setMinSteeringB(b[event_index + 18]);
                        customBean.setMinVelocityB(b[event_index + 19]);
                        customBean.setHighTimeUnitB((b[event_index + 20] & 0xc0) >> 6);
                        customBean.setHighTimeNumberB(b[event_index + 20] & 0x3f);
                        customBean.setLowTimeUnitB((b[event_index + 21] & 0xc0) >> 6);
                        customBean.setLowTimeNumberB(b[event_index + 21] & 0x3f);
                        event_index = event_index + 21;
                        timeDotBeanList.add(customBean);
                    }else if (b[event_index + 13] == A_custom){ //模式B为自定义段落
                        customBean.setPumpPatternB(b[event_index + 13]);
                        event_index = ParseAutoCustomData(customBean, b, event_index + 13, 2);
                        timeDotBeanList.add(customBean);
                    }else if (b[event_index + 13] == A_mid || b[event_index + 13] == A_swell || b[event_index + 13] == A_mmh){
                        customBean.setPumpPatternB(b[event_index + 13]);
                        customBean.setMaxSteeringB(b[event_index + 14]);
                        customBean.setMaxVelocityB(b[event_index + 15]);
                        customBean.setMinSteeringB(b[event_index + 16]);
                        customBean.setMinVelocityB(b[event_index + 17]);
                        event_index = event_index + 17;
                        timeDotBeanList.add(customBean);
                    }

                }else if (b[event_index + 4] == 5){
                    customBean.setWhichDot(b[event_index + 1]);
                    customBean.setTimeDotHour(b[event_index + 2]);
                    customBean.setTimeDotMinutes(b[event_index + 3]);
                    customBean.setPumpPatternA(b[event_index + 4]);
                    // The helper receives the index of A's code and returns the last byte of
                    // pattern B, or the last byte of A's segments when B's code matches no case.
                    event_index = ParseGyreAutoCustomData(customBean, b, event_index + 4);
                    timeDotBeanList.add(customBean);
                }
            }
        }else {
            // The default dot is dot 1 at 00:00, with code 0 for both patterns, steering 1 and
            // velocity 5. It is added only when the frame is null or too short.
            TimeDotBean customBean = new TimeDotBean(); //空数据
            customBean.setWhichDot(1);
            customBean.setTimeDotHour(0);
            customBean.setTimeDotMinutes(0);
            customBean.setPumpPatternA(0);
            customBean.setMaxSteeringA(1);
            customBean.setMaxVelocityA(5);
            customBean.setPumpPatternB(0);
            customBean.setMaxSteeringB(1);
            customBean.setMaxVelocityB(5);
            timeDotBeanList.add(customBean);
        }
        return timeDotBeanList;
    }

    private static int ParseGyreAutoCustomData(TimeDotBean customBean, byte[] b, int point){
        // The auto-mode counterpart of ParseGyreManualCustomData, but it returns an index instead
        // of the bean. After A's segments, B's code is at event_index + 1, and each branch moves
        // event_index to B's last byte. For example, three five-byte segments from point 24 end at
        // 39, B code 1 sits at 40, and the record ends at 43.
        int event_index = point;
        event_index = ParseAutoCustomData(customBean, b, event_index, 1);

        if (b[event_index + 1] == 0 || b[event_index + 1] == 4){
            customBean.setPumpPatternB(b[event_index + 1]);
            customBean.setMaxSteeringB(b[event_index + 2]);
            customBean.setMaxVelocityB(b[event_index + 3]);

            event_index = event_index + 3;
        }else if (b[event_index + 1] == 1 || b[event_index + 1] == 2){
            customBean.setPumpPatternB(b[event_index + 1]);
            customBean.setMaxSteeringB(b[event_index + 2]);
            customBean.setMaxVelocityB(b[event_index + 3]);
            customBean.setHighTimeUnitB((b[event_index + 4] & 0xc0) >> 6);
            customBean.setHighTimeNumberB(b[event_index + 4] & 0x3f);

            event_index = event_index + 4;
        }else if (b[event_index + 1] == 3){
            customBean.setPumpPatternB(b[event_index + 1]);
            customBean.setMaxSteeringB(b[event_index + 2]);
            customBean.setMaxVelocityB(b[event_index + 3]);
            customBean.setUptimeUnitB((b[event_index + 4] & 0xc0) >> 6);
            customBean.setRiseTimeDigitB(b[event_index + 4] & 0x3f);
            customBean.setDowntimeUnitB((b[event_index + 5] & 0xc0) >> 6);
            customBean.setDownTimeFigureB(b[event_index + 5] & 0x3f);
            customBean.setMinSteeringB(b[event_index + 6]);
            customBean.setMinVelocityB(b[event_index + 7]);
            customBean.setHighTimeUnitB((b[event_index + 8] & 0xc0) >> 6);
            customBean.setHighTimeNumberB(b[event_index + 8] & 0x3f);
            customBean.setLowTimeUnitB((b[event_index + 9] & 0xc0) >> 6);
            customBean.setLowTimeNumberB(b[event_index + 9] & 0x3f);

            event_index = event_index + 9;
        }else if (b[event_index + 1] == 5){
            customBean.setPumpPatternB(b[event_index + 1]);
            // B's code byte becomes the new point, so its segments start one byte later. 5 is used
            // as a literal here, whatever the type.
            event_index = ParseAutoCustomData(customBean, b, event_index +1, 2);
        }
        return event_index;
    }

    /**
     * 解析自定义段落
     * @param customBean 实体类
     * @param b 字节数组
     */
    private static int ParseAutoCustomData(TimeDotBean customBean, byte[] b, int point, int index){
        // Reads three segments exactly as ParseManualCustomData does, starting at point + 1 and
        // leaving event_index on the last byte read. index 1 stores the list as A's segments and 2
        // as B's.
        int event_index = point; //起始index坐标
        List<ThreeGyreCustomBean> customBeanList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (b[event_index + 1] == 0 || b[event_index + 1] == 4){
                ThreeGyreCustomBean bean = new ThreeGyreCustomBean();
                bean.setCustomPumpPattern(b[event_index + 1]);
                int time = (((b[event_index + 2] & 0x00ff) << 8) | (b[event_index + 3] & 0x00ff));
                // Same text form as the manual reader, so 45 seconds gives "0m".
                if (time <= 30){
                    bean.setCustomTime(time + "s");
                }else if (time < 3600){
                    bean.setCustomTime(time / 60 + "m");
                }else {
                    bean.setCustomTime(time / 60 / 60 + "h");
                }
                bean.setCustomMaxSteering(b[event_index + 4]);
                bean.setCustomMaxVelocity(b[event_index + 5]);
                event_index = event_index + 5;
                customBeanList.add(bean);
            }else if (b[event_index + 1] == 1 || b[event_index + 1] == 2){
                ThreeGyreCustomBean bean = new ThreeGyreCustomBean();
                bean.setCustomPumpPattern(b[event_index + 1]);
                int time = (((b[event_index + 2] & 0x00ff) << 8) | (b[event_index + 3] & 0x00ff));
                if (time <= 30){
                    bean.setCustomTime(time + "s");
                }else if (time < 3600){
                    bean.setCustomTime(time / 60 + "m");
                }else {
                    bean.setCustomTime(time / 60 / 60 + "h");
                }
                bean.setCustomMaxSteering(b[event_index + 4]);
                bean.setCustomMaxVelocity(b[event_index + 5]);
                event_index = event_index + 6;
                bean.setCustomHighTimeUnit((b[event_index] & 0xc0) >> 6);
                bean.setCustomHighTimeNumber(b[event_index] & 0x3f);
                customBeanList.add(bean);
            }else if (b[event_index + 1] == 3){
                ThreeGyreCustomBean bean = new ThreeGyreCustomBean();
                bean.setCustomPumpPattern(b[event_index + 1]);
                int time = (((b[event_index + 2] & 0x00ff) << 8) | (b[event_index + 3] & 0x00ff));
                if (time <= 30){
                    bean.setCustomTime(time + "s");
                }else if (time < 3600){
                    bean.setCustomTime(time / 60 + "m");
                }else {
                    bean.setCustomTime(time / 60 / 60 + "h");
                }
                bean.setCustomMaxSteering(b[event_index + 4]);
                bean.setCustomMaxVelocity(b[event_index + 5]);
                event_index = event_index + 6;
                bean.setCustomUptimeUnit((b[event_index] & 0xc0) >> 6);
                bean.setCustomRiseTimeDigit(b[event_index] & 0x3f);
                event_index++;
                bean.setCustomDowntimeUnit((b[event_index] & 0xc0) >> 6);
                bean.setCustomDownTimeFigure(b[event_index] & 0x3f);
                bean.setCustomMinSteering(b[event_index + 1]);
                bean.setCustomMinVelocity(b[event_index + 2]);
                // After +3 the index sits on the high-time byte, and the final increment moves it
                // to the low-time byte, the segment's eleventh.
                event_index = event_index + 3;
                bean.setCustomHighTimeUnit((b[event_index] & 0xc0) >> 6);
                bean.setCustomHighTimeNumber(b[event_index] & 0x3f);
                event_index++;
                bean.setCustomLowTimeUnit((b[event_index] & 0xc0) >> 6);
                bean.setCustomLowTimeNumber(b[event_index] & 0x3f);
                customBeanList.add(bean);
            }
        }
        // Any index other than 1 or 2 discards the list that was read, although the returned
        // position still covers the segments.
        if (index == 1){
            customBean.setCustomBeansA(customBeanList);
        }else if (index == 2){
            customBean.setCustomBeansB(customBeanList);
        }

        return event_index;
    }

    /**
     * 拼接定制模式数据
     * @param timeDotBeanList 数据集合
     */
    public static List<Byte> JointAutoGyreData(List<TimeDotBean> timeDotBeanList, String type){

        // Builds the schedule frame from b[20] onward, reversing ParseAutoGyreData: first the dot
        // count, then each dot's record in list order.
        int A_high = 8;
        int A_mid = 5;
        int A_mmh = 7;
        int A_custom = -1;
        int A_swell = 6;

        if (type.equals(MyApplication.G2)){
            A_high = 8;
            A_mid = 5;
            A_mmh = 7;
            A_custom = -1;
            A_swell = 6;
        }else  {
            A_mid = 6;
            A_mmh = 8;
            A_high = 9;
            A_custom = 5;
            A_swell = 7;
        }

        List<Byte> bytes = new ArrayList<>();
        // The size is cast to a byte, so 200 dots go out as 0xC8, which ParseAutoGyreData reads as
        // -56 and then parses no records. A dot whose pattern A is outside 0 to 5 writes no
        // record, although the count still includes it.
        bytes.add((byte)timeDotBeanList.size());

        for (int i = 0; i < timeDotBeanList.size(); i++) {
            TimeDotBean dataBean = timeDotBeanList.get(i);
            if (dataBean.getPumpPatternA() == 0 || dataBean.getPumpPatternA() == 4){
                // Every record starts with dot number, hour and minute, the three bytes the parser
                // reads at +1 to +3.
                bytes.add((byte)dataBean.getWhichDot());
                bytes.add((byte)dataBean.getTimeDotHour());
                bytes.add((byte)dataBean.getTimeDotMinutes());
                bytes.add((byte)dataBean.getPumpPatternA());
                bytes.add((byte)dataBean.getMaxSteeringA());
                bytes.add((byte) dataBean.getMaxVelocityA());


                // In each branch, the B code groups here match the ones ParseAutoGyreData accepts
                // after the same A code.
                if (dataBean.getPumpPatternB() == 0 || dataBean.getPumpPatternB() == 4 || dataBean.getPumpPatternB() == A_mid || dataBean.getPumpPatternB() == A_swell){
                    bytes.add((byte)dataBean.getPumpPatternB());
                    bytes.add((byte)dataBean.getMaxSteeringB());
                    bytes.add((byte) dataBean.getMaxVelocityB());
                }else if (dataBean.getPumpPatternB() == 1 || dataBean.getPumpPatternB() == 2){
                    bytes.add((byte)dataBean.getPumpPatternB());
                    bytes.add((byte)dataBean.getMaxSteeringB());
                    bytes.add((byte) dataBean.getMaxVelocityB());
                    bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB() & 0x3f)));
                }else if (dataBean.getPumpPatternB() == 3){
                    bytes.add((byte)dataBean.getPumpPatternB());
                    bytes.add((byte)dataBean.getMaxSteeringB());
                    bytes.add((byte) dataBean.getMaxVelocityB());
                    bytes.add((byte) ((dataBean.getUptimeUnitB() << 6) | (dataBean.getRiseTimeDigitB() & 0x3f)));
                    bytes.add((byte) ((dataBean.getDowntimeUnitB() << 6) | (dataBean.getDownTimeFigureB() & 0x3f)));
                    bytes.add((byte) dataBean.getMinSteeringB());
                    bytes.add((byte) dataBean.getMinVelocityB());
                    bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB() & 0x3f)));
                    bytes.add((byte) ((dataBean.getLowTimeUnitB() << 6) | (dataBean.getLowTimeNumberB() & 0x3f)));
                }else if (dataBean.getPumpPatternB() == A_custom){ //自定义
                    bytes.add((byte)dataBean.getPumpPatternB());
                    bytes = JointThreeGyreCustomData(bytes, dataBean.getCustomBeansB());
                }

            }else if (dataBean.getPumpPatternA() == 1 || dataBean.getPumpPatternA() == 2){
                bytes.add((byte)dataBean.getWhichDot());
                bytes.add((byte)dataBean.getTimeDotHour());
                bytes.add((byte)dataBean.getTimeDotMinutes());
                bytes.add((byte)dataBean.getPumpPatternA());
                bytes.add((byte)dataBean.getMaxSteeringA());
                bytes.add((byte) dataBean.getMaxVelocityA());
                // Unlike JointManualGyreData, there is no "0F" special case here: the high-time
                // number is always masked to six bits.
                bytes.add((byte) ((dataBean.getHighTimeUnitA() << 6) | (dataBean.getHighTimeNumberA() & 0x3f)));


                if (dataBean.getPumpPatternB() == 0 || dataBean.getPumpPatternB() == 4 || dataBean.getPumpPatternB() == A_mid || dataBean.getPumpPatternB() == A_swell || dataBean.getPumpPatternB() == A_mmh || dataBean.getPumpPatternB() == A_high){ //模式B为全脉冲
                    bytes.add((byte)dataBean.getPumpPatternB());
                    bytes.add((byte)dataBean.getMaxSteeringB());
                    bytes.add((byte) dataBean.getMaxVelocityB());
                }else if (dataBean.getPumpPatternB() == 1 || dataBean.getPumpPatternB() == 2){
                    bytes.add((byte)dataBean.getPumpPatternB());
                    bytes.add((byte)dataBean.getMaxSteeringB());
                    bytes.add((byte) dataBean.getMaxVelocityB());
                    bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB() & 0x3f)));
                }else if (dataBean.getPumpPatternB() == 3){
                    bytes.add((byte)dataBean.getPumpPatternB());
                    bytes.add((byte)dataBean.getMaxSteeringB());
                    bytes.add((byte) dataBean.getMaxVelocityB());
                    bytes.add((byte) ((dataBean.getUptimeUnitB() << 6) | (dataBean.getRiseTimeDigitB() & 0x3f)));
                    bytes.add((byte) ((dataBean.getDowntimeUnitB() << 6) | (dataBean.getDownTimeFigureB() & 0x3f)));
                    bytes.add((byte) dataBean.getMinSteeringB());
                    bytes.add((byte) dataBean.getMinVelocityB());
                    bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB() & 0x3f)));
                    bytes.add((byte) ((dataBean.getLowTimeUnitB() << 6) | (dataBean.getLowTimeNumberB() & 0x3f)));
                }else if (dataBean.getPumpPatternB() == A_custom){ //自定义
                    bytes.add((byte)dataBean.getPumpPatternB());
                    bytes = JointThreeGyreCustomData(bytes, dataBean.getCustomBeansB());
                }

            }else if (dataBean.getPumpPatternA() == 3){
                bytes.add((byte)dataBean.getWhichDot());
                bytes.add((byte)dataBean.getTimeDotHour());
                bytes.add((byte)dataBean.getTimeDotMinutes());
                bytes.add((byte)dataBean.getPumpPatternA());
                bytes.add((byte)dataBean.getMaxSteeringA());
                bytes.add((byte) dataBean.getMaxVelocityA());
                bytes.add((byte) ((dataBean.getUptimeUnitA() << 6) | (dataBean.getRiseTimeDigitA() & 0x3f)));
                bytes.add((byte) ((dataBean.getDowntimeUnitA() << 6) | (dataBean.getDownTimeFigureA() & 0x3f)));
                bytes.add((byte) dataBean.getMinSteeringA());
                bytes.add((byte) dataBean.getMinVelocityA());
                bytes.add((byte) ((dataBean.getHighTimeUnitA() << 6) | (dataBean.getHighTimeNumberA() & 0x3f)));
                bytes.add((byte) ((dataBean.getLowTimeUnitA() << 6) | (dataBean.getLowTimeNumberA() & 0x3f)));


                if (dataBean.getPumpPatternB() == 0 || dataBean.getPumpPatternB() == 4){ //模式B为全脉冲
                    bytes.add((byte)dataBean.getPumpPatternB());
                    bytes.add((byte)dataBean.getMaxSteeringB());
                    bytes.add((byte) dataBean.getMaxVelocityB());
                }else if (dataBean.getPumpPatternB() == 1 || dataBean.getPumpPatternB() == 2){
                    bytes.add((byte)dataBean.getPumpPatternB());
                    bytes.add((byte)dataBean.getMaxSteeringB());
                    bytes.add((byte) dataBean.getMaxVelocityB());
                    bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB() & 0x3f)));
                }else if (dataBean.getPumpPatternB() == 3){
                    bytes.add((byte)dataBean.getPumpPatternB());
                    bytes.add((byte)dataBean.getMaxSteeringB());
                    bytes.add((byte) dataBean.getMaxVelocityB());
                    bytes.add((byte) ((dataBean.getUptimeUnitB() << 6) | (dataBean.getRiseTimeDigitB() & 0x3f)));
                    bytes.add((byte) ((dataBean.getDowntimeUnitB() << 6) | (dataBean.getDownTimeFigureB() & 0x3f)));
                    bytes.add((byte) dataBean.getMinSteeringB());
                    bytes.add((byte) dataBean.getMinVelocityB());
                    bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB() & 0x3f)));
                    bytes.add((byte) ((dataBean.getLowTimeUnitB() << 6) | (dataBean.getLowTimeNumberB() & 0x3f)));
                }else if (dataBean.getPumpPatternB() == A_mid || dataBean.getPumpPatternB() == A_swell || dataBean.getPumpPatternB() == A_mmh){
                    bytes.add((byte)dataBean.getPumpPatternB());
                    bytes.add((byte)dataBean.getMaxSteeringB());
                    bytes.add((byte) dataBean.getMaxVelocityB());
                    bytes.add((byte) dataBean.getMinSteeringB());
                    bytes.add((byte) dataBean.getMinVelocityB());
                }else if (dataBean.getPumpPatternB() == A_custom){ //自定义
                    bytes.add((byte)dataBean.getPumpPatternB());
                    bytes = JointThreeGyreCustomData(bytes, dataBean.getCustomBeansB());
                }

            }else if (dataBean.getPumpPatternA() == 5){
                bytes.add((byte)dataBean.getWhichDot());
                bytes.add((byte)dataBean.getTimeDotHour());
                bytes.add((byte)dataBean.getTimeDotMinutes());
                bytes.add((byte)dataBean.getPumpPatternA());
                // JointAutoData writes A's segments and then pattern B straight after the code-5
                // byte.
                bytes = JointAutoData(bytes, dataBean);
            }
        }

        return bytes;
    }

    private static List<Byte> JointAutoData(List<Byte> b, TimeDotBean dataBean){
        // Same layout as JointManualData, but for a TimeDotBean, reversing
        // ParseGyreAutoCustomData. A's segments come first, then pattern B with the literal 5 as
        // its custom code. B codes above 5 write nothing.
        List<Byte> bytes = b;

        bytes = JointThreeGyreCustomData(bytes, dataBean.getCustomBeansA());

        if (dataBean.getPumpPatternB() == 0 || dataBean.getPumpPatternB() == 4){ //全脉冲
            bytes.add((byte)dataBean.getPumpPatternB());
            bytes.add((byte)dataBean.getMaxSteeringB());
            bytes.add((byte) dataBean.getMaxVelocityB());
        }else if (dataBean.getPumpPatternB() == 1 || dataBean.getPumpPatternB() == 2){ // 往复式
            bytes.add((byte)dataBean.getPumpPatternB());
            bytes.add((byte)dataBean.getMaxSteeringB());
            bytes.add((byte) dataBean.getMaxVelocityB());
            bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB() & 0x3f)));
        }else if (dataBean.getPumpPatternB() == 3){ // 渐变式
            bytes.add((byte)dataBean.getPumpPatternB());
            bytes.add((byte)dataBean.getMaxSteeringB());
            bytes.add((byte) dataBean.getMaxVelocityB());
            bytes.add((byte) ((dataBean.getUptimeUnitB() << 6) | (dataBean.getRiseTimeDigitB() & 0x3f)));
            bytes.add((byte) ((dataBean.getDowntimeUnitB() << 6) | (dataBean.getDownTimeFigureB() & 0x3f)));
            bytes.add((byte) dataBean.getMinSteeringB());
            bytes.add((byte) dataBean.getMinVelocityB());
            bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB() & 0x3f)));
            bytes.add((byte) ((dataBean.getLowTimeUnitB() << 6) | (dataBean.getLowTimeNumberB() & 0x3f)));
        }else if (dataBean.getPumpPatternB() == 5){ // 自定义
            bytes.add((byte)dataBean.getPumpPatternB());
            bytes = JointThreeGyreCustomData(bytes, dataBean.getCustomBeansB());
        }
        return bytes;
    }

    /**
     * 拼接可视化数据
     * @param dataBean dataBean实体类
     */
    public static List<Byte> JointVisualGyreData(TimeDotBean dataBean, String type){

        // Builds one pattern-A-then-pattern-B block for a single TimeDotBean in a new list. There
        // is no count and no dot, hour or minute header, so it is laid out like the manual frame.
        // The B code groups follow those used in JointAutoGyreData.
        int A_high = 8;
        int A_mid = 5;
        int A_mmh = 7;
        int A_custom = -1;
        int A_swell = 6;

        if (type.equals(MyApplication.G2)){
            A_high = 8;
            A_mid = 5;
            A_mmh = 7;
            A_custom = -1;
            A_swell = 6;
        }else  {
            A_mid = 6;
            A_mmh = 8;
            A_high = 9;
            A_custom = 5;
            A_swell = 7;
        }

        List<Byte> bytes = new ArrayList<>();
        if (dataBean.getPumpPatternA() == 0 || dataBean.getPumpPatternA() == 4){
            bytes.add((byte)dataBean.getPumpPatternA());
            bytes.add((byte)dataBean.getMaxSteeringA());
            bytes.add((byte) dataBean.getMaxVelocityA());

            if (dataBean.getPumpPatternB() == 0 || dataBean.getPumpPatternB() == 4 || dataBean.getPumpPatternB() == A_mid || dataBean.getPumpPatternB() == A_swell){
                bytes.add((byte)dataBean.getPumpPatternB());
                bytes.add((byte)dataBean.getMaxSteeringB());
                bytes.add((byte) dataBean.getMaxVelocityB());
            }else if (dataBean.getPumpPatternB() == 1 || dataBean.getPumpPatternB() == 2){
                bytes.add((byte)dataBean.getPumpPatternB());
                bytes.add((byte)dataBean.getMaxSteeringB());
                bytes.add((byte) dataBean.getMaxVelocityB());
                // Here the number is OR-ed in without the 0x3f mask, so a value over 63 changes
                // the unit bits. Unit 1 with number 70 (0x46) gives 0x46, which reads back as unit
                // 1, number 6.
                bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB())));
            }else if (dataBean.getPumpPatternB() == 3){
                bytes.add((byte)dataBean.getPumpPatternB());
                bytes.add((byte)dataBean.getMaxSteeringB());
                bytes.add((byte) dataBean.getMaxVelocityB());
                bytes.add((byte) ((dataBean.getUptimeUnitB() << 6) | (dataBean.getRiseTimeDigitB())));
                bytes.add((byte) ((dataBean.getDowntimeUnitB() << 6) | (dataBean.getDownTimeFigureB())));
                bytes.add((byte) dataBean.getMinSteeringB());
                bytes.add((byte) dataBean.getMinVelocityB());
                bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB())));
                bytes.add((byte) ((dataBean.getLowTimeUnitB() << 6) | (dataBean.getLowTimeNumberB())));
            }else if (dataBean.getPumpPatternB() == A_custom){
                bytes.add((byte)dataBean.getPumpPatternB());
                bytes = JointThreeGyreCustomData(bytes, dataBean.getCustomBeansB());
            }

        }else if (dataBean.getPumpPatternA() == 1 || dataBean.getPumpPatternA() == 2){
            bytes.add((byte)dataBean.getPumpPatternA());
            bytes.add((byte)dataBean.getMaxSteeringA());
            bytes.add((byte) dataBean.getMaxVelocityA());
            // Pattern A's high-time byte is also packed without the six-bit mask, as are the
            // code-3 bytes below.
            bytes.add((byte) ((dataBean.getHighTimeUnitA() << 6) | (dataBean.getHighTimeNumberA())));

            if (dataBean.getPumpPatternB() == 0 || dataBean.getPumpPatternB() == 4 || dataBean.getPumpPatternB() == A_mid || dataBean.getPumpPatternB() == A_mmh || dataBean.getPumpPatternB() == A_swell|| dataBean.getPumpPatternB() == A_high){ //模式B为全脉冲
                bytes.add((byte)dataBean.getPumpPatternB());
                bytes.add((byte)dataBean.getMaxSteeringB());
                bytes.add((byte) dataBean.getMaxVelocityB());
            }else if (dataBean.getPumpPatternB() == 1 || dataBean.getPumpPatternB() == 2){
                bytes.add((byte)dataBean.getPumpPatternB());
                bytes.add((byte)dataBean.getMaxSteeringB());
                bytes.add((byte) dataBean.getMaxVelocityB());
                bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB())));
            }else if (dataBean.getPumpPatternB() == 3){
                bytes.add((byte)dataBean.getPumpPatternB());
                bytes.add((byte)dataBean.getMaxSteeringB());
                bytes.add((byte) dataBean.getMaxVelocityB());
                bytes.add((byte) ((dataBean.getUptimeUnitB() << 6) | (dataBean.getRiseTimeDigitB())));
                bytes.add((byte) ((dataBean.getDowntimeUnitB() << 6) | (dataBean.getDownTimeFigureB())));
                bytes.add((byte) dataBean.getMinSteeringB());
                bytes.add((byte) dataBean.getMinVelocityB());
                bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB())));
                bytes.add((byte) ((dataBean.getLowTimeUnitB() << 6) | (dataBean.getLowTimeNumberB())));
            }else if (dataBean.getPumpPatternB() == A_custom){
                bytes.add((byte)dataBean.getPumpPatternB());
                bytes = JointThreeGyreCustomData(bytes, dataBean.getCustomBeansB());
            }

        }else if (dataBean.getPumpPatternA() == 3){
            bytes.add((byte)dataBean.getPumpPatternA());
            bytes.add((byte)dataBean.getMaxSteeringA());
            bytes.add((byte) dataBean.getMaxVelocityA());
            bytes.add((byte) ((dataBean.getUptimeUnitA() << 6) | (dataBean.getRiseTimeDigitA())));
            bytes.add((byte) ((dataBean.getDowntimeUnitA() << 6) | (dataBean.getDownTimeFigureA())));
            bytes.add((byte) dataBean.getMinSteeringA());
            bytes.add((byte) dataBean.getMinVelocityA());
            bytes.add((byte) ((dataBean.getHighTimeUnitA() << 6) | (dataBean.getHighTimeNumberA())));
            bytes.add((byte) ((dataBean.getLowTimeUnitA() << 6) | (dataBean.getLowTimeNumberA())));

            if (dataBean.getPumpPatternB() == 0 || dataBean.getPumpPatternB() == 4){
                bytes.add((byte)dataBean.getPumpPatternB());
                bytes.add((byte)dataBean.getMaxSteeringB());
                bytes.add((byte) dataBean.getMaxVelocityB());
            }else if (dataBean.getPumpPatternB() == 1 || dataBean.getPumpPatternB() == 2){
                bytes.add((byte)dataBean.getPumpPatternB());
                bytes.add((byte)dataBean.getMaxSteeringB());
                bytes.add((byte) dataBean.getMaxVelocityB());
                bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB())));
            }else if (dataBean.getPumpPatternB() == 3){
                bytes.add((byte)dataBean.getPumpPatternB());
                bytes.add((byte)dataBean.getMaxSteeringB());
                bytes.add((byte) dataBean.getMaxVelocityB());
                bytes.add((byte) ((dataBean.getUptimeUnitB() << 6) | (dataBean.getRiseTimeDigitB())));
                bytes.add((byte) ((dataBean.getDowntimeUnitB() << 6) | (dataBean.getDownTimeFigureB())));
                bytes.add((byte) dataBean.getMinSteeringB());
                bytes.add((byte) dataBean.getMinVelocityB());
                bytes.add((byte) ((dataBean.getHighTimeUnitB() << 6) | (dataBean.getHighTimeNumberB())));
                bytes.add((byte) ((dataBean.getLowTimeUnitB() << 6) | (dataBean.getLowTimeNumberB())));
            }else if (dataBean.getPumpPatternB() == A_mid || dataBean.getPumpPatternB() == A_mmh || dataBean.getPumpPatternB() == A_swell){
                bytes.add((byte)dataBean.getPumpPatternB());
                bytes.add((byte)dataBean.getMaxSteeringB());
                bytes.add((byte) dataBean.getMaxVelocityB());
                bytes.add((byte) dataBean.getMinSteeringB());
                bytes.add((byte) dataBean.getMinVelocityB());
            }else if (dataBean.getPumpPatternB() == A_custom){
                bytes.add((byte)dataBean.getPumpPatternB());
                bytes = JointThreeGyreCustomData(bytes, dataBean.getCustomBeansB());
            }

        }else if (dataBean.getPumpPatternA() == 5){
            bytes.add((byte)dataBean.getPumpPatternA());
            // A custom pattern A reuses JointAutoData, the same helper JointAutoGyreData uses for
            // code 5.
            bytes = JointAutoData(bytes, dataBean);
        }

        return bytes;
    }
}
