/*
 * Byte-level helpers for a device link. They convert between bytes, hex text and BCD, pack
 * MoodDataBean settings into outgoing payload arrays, and split and classify received buffers.
 * Four light packers and one pump packer each turn a bean's current mode, manual settings and list
 * of TimeDotBean entries into a header followed by one record per time dot. On the receive side,
 * getCmdCode first passes the raw buffer through getUsefulLengthData. That method recognises a dd
 * ee ff header with a two-byte length or an ff ee dd header with a one-byte length, cuts out one
 * frame and sums it with verify or verifyOld. getCmdCode then matches command bytes in that frame
 * against MyApplication.LAST_ORDER. Those two methods are static synchronized and share the class
 * lock; the rest keep no state.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.List;

/**
 * All members are static. The class holds no instance state, and its only static fields are the
 * log tag and a lookup table that no method writes.
 */
public class DataDecodeUtil {

    /**
     * Tag passed to LogUtil.e by the frame parsing and pump packing code, so their messages share
     * one label.
     */
    private static final String TAG = "DataDecodeUtil";

    /**
     * Maps a nibble value 0–15 to the byte of its upper-case hex digit. Index 10 gives 'A', so
     * single-byte conversions always come out in upper case.
     */
    private static final byte[] hex = "0123456789ABCDEF".getBytes();

    //转换为16进制数
    public static String Bytes2HexString(byte b) {
        // Two output characters per byte, high nibble first, so 0x0A becomes "0A" with its leading
        // zero kept.
        byte[] buf = new byte[2];
        // The byte is sign-extended before the shift, so (byte)0xA5 (-91) shifts to -6. Masking
        // with 0x0f leaves 0xA and picks 'A'; with the low nibble 5 the result is "A5".
        buf[0] = hex[(b >> 4) & 0x0f];
        buf[1] = hex[b & 0x0f];
        return new String(buf);
    }
    /**
     * Array form of the same conversion. n bytes give a 2n-character upper-case string, an empty
     * array gives an empty string, and a null array throws NullPointerException at bytes.length.
     * The frame parser uses it to log whole buffers and checksums.
     */
    public static String Bytes2HexString(byte[] bytes) {
        // A local table with the same digits shadows the static hex field, so results match the
        // single-byte overload.
        final byte[] hex = "0123456789ABCDEF".getBytes();
        byte[] buf = new byte[2 * bytes.length];
        int index = 0;
        // index advances by two per byte, so byte k lands at positions 2k and 2k+1; {0x01, 0xFF}
        // gives "01FF".
        for (byte b : bytes) {
            buf[index++] = hex[(b >> 4) & 0x0f];
            buf[index++] = hex[b & 0x0f];
        }
        return new String(buf);
    }

    //bcd码转换为ascii码
    public static String bcd2Str(byte[] bytes) {
        // Unpacks packed BCD. Each byte yields its high nibble, then its low nibble, each appended
        // as a decimal number, so {0x12, 0x34} gives "1234".
        StringBuffer temp = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The masked value widens and goes through append(int), so a nibble above 9 is written
            // as two digits: 0xAB gives "1011". The output has exactly one digit per nibble only
            // for valid BCD input.
            temp.append((byte) ((bytes[i] & 0xf0) >>> 4));
            temp.append((byte) ((bytes[i] & 0x0f)));
        }
        return temp.toString();
    }


    /**
     * Inverse of Bytes2HexString(byte[]): every two characters become one byte, high nibble first.
     * An odd-length string loses its last character because the length is halved by integer
     * division. A string of length 0 or 1 gives an empty array.
     */
    public static byte[] HexString2Bytes(String hexstr){
        byte[] b = new byte[hexstr.length() / 2];
        int j = 0;
        for (int i = 0; i < b.length; i++) {
            // j runs two characters ahead per output byte, so output byte i reads characters 2i
            // and 2i+1.
            char c0 = hexstr.charAt(j++);
            char c1 = hexstr.charAt(j++);
            // "1F" parses as (1 << 4) | 15 = 0x1F. The cast keeps the low 8 bits, which hold
            // exactly the two nibbles.
            b[i] = (byte) ((parse(c0) << 4) | parse(c1));
        }
        return b;
    }
    /**
     * Accepts upper- and lower-case hex digits. The tests run from the highest range down:
     * characters at or above 'a' are treated as lower-case letters, then those at or above 'A',
     * then the rest as digits. Nothing is rejected; & 0x0f keeps any other character's result
     * inside 0–15.
     */
    private static int parse(char c){
        if(c >= 'a')
            return (c-'a'+10) & 0x0f;
        if(c >= 'A')
            return (c-'A'+10) & 0x0f;
        return (c-'0') & 0x0f;
    }

    /**
     * Packs a binary value into one BCD byte, tens in the high nibble and ones in the low nibble.
     * 59 gives h = 5, l = 9 and (5 << 4) + 9 = 0x59. The result is a valid BCD byte only for
     * inputs 0–99, and BCD2Hex reverses it.
     */
    public static byte Hex2BCD(byte hex){
        byte h = (byte) (hex/10);
        byte l = (byte) (hex -h*10);
        return (byte) ((h<<4)+l);
    }

    public static String bytetoString(byte[] bytes){
        // Builds the string one byte at a time, casting each byte straight to a char with no
        // charset decoding.
        String s="";
        int len = bytes.length;
        for(int i=0;i<len;i++){
            char Char = (char)bytes[i];
            s+=Char;
        }
        return s;
    }

    //byte转char
    public static char getChar(byte bChar) {
        // Decodes a single byte as UTF-8. A byte from 0x00 to 0x7F gives the matching ASCII
        // character. Any other byte is not a complete UTF-8 sequence on its own, and
        // Charset.decode replaces malformed input with U+FFFD.
        Charset cs = Charset.forName("UTF-8");
        ByteBuffer bb = ByteBuffer.allocate(1);
        bb.put(bChar);
        // flip sets the limit to the one byte written and rewinds the position, so decode reads
        // that byte; without it decode would see an empty buffer.
        bb.flip();
        CharBuffer cb = cs.decode(bb);
        // decode returns a heap CharBuffer, so array() is available, and index 0 holds the single
        // decoded character.
        return cb.array()[0];
    }

    /**
     * Combines two bytes as an unsigned big-endian 16-bit value through a four-digit hex string.
     * 0x01 and 0x2C give "012C", which parses to 300. The result always lies in 0–65535, because
     * each byte becomes exactly two hex digits and no sign survives.
     */
    public static int byteToInt(byte b1, byte b2) {
        String str1 = Bytes2HexString(b1)+Bytes2HexString(b2);
        return Integer.parseInt(str1, 16);
    }


    /**
     * 上通讯 E5 的数据 转换成byte[]
     */
    public static byte[] parseE5BeanToByte(MoodDataBean bean){
        // Packs light settings into the E5 layout. A 14-byte header holds the mode, five light
        // levels, mood status, three colors of two bytes each and the dot count. Each time dot
        // then takes 15 bytes: index, hour, minutes, five channel values, mood status and three
        // two-byte colors. An empty list gives just the 14-byte header; the bean and its manual
        // data are dereferenced directly.
        List<TimeDotBean> list = bean.getList();
        ManualDataBean manualDataBean = bean.getManualDataBean();
        // Example: three time dots give 14 + 15 * 3 = 59 bytes, with dot i starting at index 14 +
        // 15i (14, 29 and 44).
        int length = 14+15*list.size();
        byte[] aa = new byte[length];

        // Each int field is narrowed with a plain cast, so only its low 8 bits reach the array;
        // fields are expected to hold 0–255.
        aa[0] = (byte) bean.getCurrentMode();
        aa[1] = (byte) manualDataBean.getLight1();
        aa[2] = (byte) manualDataBean.getLight2();
        aa[3] = (byte) manualDataBean.getLight3();
        aa[4] = (byte) manualDataBean.getLight4();
        aa[5] = (byte) manualDataBean.getLight5();
        aa[6] = (byte) manualDataBean.getMoodStatus();
        // Colors are rescaled from 0–255 to 0–1023 and stored high byte first. Java evaluates *
        // and / before >> and &, so the scaled value is computed before the split. 255 gives 1023
        // = 0x03FF (bytes 0x03, 0xFF); 128 gives 130944 / 255 = 513 after integer division, which
        // is 0x0201.
        aa[7] = (byte) (manualDataBean.getRedColor()*1023/255>>8);
        // The low byte of the same scaled value; recomputing it gives the same number, because the
        // expression has no side effects.
        aa[8] = (byte) (manualDataBean.getRedColor()*1023/255&0xff);
        aa[9] = (byte) (manualDataBean.getGreenColor()*1023/255>>8);
        aa[10] = (byte) (manualDataBean.getGreenColor()*1023/255&0xff);
        aa[11] = (byte) (manualDataBean.getBlueColor()*1023/255>>8);
        aa[12] = (byte) (manualDataBean.getBlueColor()*1023/255&0xff);
        // The count is one byte, so a list of 256 dots would be written as 0. The loop still
        // writes a record for every entry, so the list is expected to hold at most 255 dots.
        aa[13] = (byte) list.size();
        for (int i = 0; i < list.size(); i++) {
            // Field k of record i goes to 14 + 15i + k. The color pairs use the same rescale and
            // high-byte-first split as the header.
            aa[14+i*15] = (byte) (list.get(i).getWhichDot());
            aa[15+i*15] = (byte) (list.get(i).getTimeDotHour());
            aa[16+i*15] = (byte) (list.get(i).getTimeDotMinutes());
            aa[17+i*15] = (byte) (list.get(i).getLine1Data());
            aa[18+i*15] = (byte) (list.get(i).getLine2Data());
            aa[19+i*15] = (byte) (list.get(i).getLine3Data());
            aa[20+i*15] = (byte) (list.get(i).getLine4Data());
            aa[21+i*15] = (byte) (list.get(i).getLine5Data());
            aa[22+i*15] = (byte) (list.get(i).getMoodStatus());
            aa[23+i*15] = (byte) (list.get(i).getRedColor()*1023/255>>8);
            aa[24+i*15] = (byte) (list.get(i).getRedColor()*1023/255&0xff);
            aa[25+i*15] = (byte) (list.get(i).getGreenColor()*1023/255>>8);
            aa[26+i*15] = (byte) (list.get(i).getGreenColor()*1023/255&0xff);
            aa[27+i*15] = (byte) (list.get(i).getBlueColor()*1023/255>>8);
            aa[28+i*15] = (byte) (list.get(i).getBlueColor()*1023/255&0xff);
        }
        return aa;
    }


    /**
     * 上通讯  B4 -R6 的数据 转换成byte[]
     */
    public static byte[] parseR6BeanToByte(MoodDataBean bean){
        // B4/R6 layout: an 8-byte header of mode, six light levels and dot count, then 9 bytes per
        // dot (index, hour, minutes, six channel values). There are no mood or color fields, and
        // three dots give 8 + 27 = 35 bytes.
        List<TimeDotBean> list = bean.getList();
        ManualDataBean manualDataBean = bean.getManualDataBean();
        int length = 8+9*list.size();
        byte[] aa = new byte[length];
        aa[0] = (byte) bean.getCurrentMode();
        aa[1] = (byte) manualDataBean.getLight1();
        aa[2] = (byte) manualDataBean.getLight2();
        aa[3] = (byte) manualDataBean.getLight3();
        aa[4] = (byte) manualDataBean.getLight4();
        aa[5] = (byte) manualDataBean.getLight5();
        aa[6] = (byte) manualDataBean.getLight6();
        // The count sits directly before the first record, which begins at index 8; record i
        // starts at 8 + 9i.
        aa[7] = (byte) list.size();
        for (int i = 0; i < list.size(); i++) {
            aa[8+i*9] = (byte) (list.get(i).getWhichDot());
            aa[9+i*9] = (byte) (list.get(i).getTimeDotHour());
            aa[10+i*9] = (byte) (list.get(i).getTimeDotMinutes());
            aa[11+i*9] = (byte) (list.get(i).getLine1Data());
            aa[12+i*9] = (byte) (list.get(i).getLine2Data());
            aa[13+i*9] = (byte) (list.get(i).getLine3Data());
            aa[14+i*9] = (byte) (list.get(i).getLine4Data());
            aa[15+i*9] = (byte) (list.get(i).getLine5Data());
            // The sixth channel is the last field, so record i ends at 16 + 9i, and the final
            // record ends at length - 1.
            aa[16+i*9] = (byte) (list.get(i).getLine6Data());
        }
        return aa;
    }


    /**
     * 上通讯  B1 -R5 的数据 转换成byte[]
     */
    public static byte[] parseR5BeanToByte(MoodDataBean bean){
        // B1/R5 layout: a 6-byte header of mode, four light levels and dot count, then 7 bytes per
        // dot (index, hour, minutes, four channel values). Two dots give 6 + 14 = 20 bytes.
        List<TimeDotBean> list = bean.getList();
        ManualDataBean manualDataBean = bean.getManualDataBean();
        int length = 6+7*list.size();
        byte[] aa = new byte[length];

        aa[0] = (byte) bean.getCurrentMode();
        aa[1] = (byte) manualDataBean.getLight1();
        aa[2] = (byte) manualDataBean.getLight2();
        aa[3] = (byte) manualDataBean.getLight3();
        aa[4] = (byte) manualDataBean.getLight4();
        aa[5] = (byte) list.size();
        for (int i = 0; i < list.size(); i++) {
            // Record i spans indices 6 + 7i to 12 + 7i, so the last record ends at length - 1.
            aa[6+i*7] = (byte) (list.get(i).getWhichDot());
            aa[7+i*7] = (byte) (list.get(i).getTimeDotHour());
            aa[8+i*7] = (byte) (list.get(i).getTimeDotMinutes());
            aa[9+i*7] = (byte) (list.get(i).getLine1Data());
            aa[10+i*7] = (byte) (list.get(i).getLine2Data());
            aa[11+i*7] = (byte) (list.get(i).getLine3Data());
            aa[12+i*7] = (byte) (list.get(i).getLine4Data());
        }
        return aa;
    }

    /**
     *  FLuTTer 数据打包成byte
     */
    public static byte[] parseFLBeanToByte(MoodDataBean bean){
        // Produces the same 6 + 7n layout as parseR5BeanToByte, field for field, so the two
        // methods return equal arrays for the same bean.
        List<TimeDotBean> list = bean.getList();
        ManualDataBean manualDataBean = bean.getManualDataBean();
        int length = 6+7*list.size();
        byte[] aa = new byte[length];

        aa[0] = (byte) bean.getCurrentMode();
        aa[1] = (byte) manualDataBean.getLight1();
        aa[2] = (byte) manualDataBean.getLight2();
        aa[3] = (byte) manualDataBean.getLight3();
        aa[4] = (byte) manualDataBean.getLight4();
        aa[5] = (byte) list.size();
        for (int i = 0; i < list.size(); i++) {
            aa[6+i*7] = (byte) (list.get(i).getWhichDot());
            aa[7+i*7] = (byte) (list.get(i).getTimeDotHour());
            aa[8+i*7] = (byte) (list.get(i).getTimeDotMinutes());
            aa[9+i*7] = (byte) (list.get(i).getLine1Data());
            aa[10+i*7] = (byte) (list.get(i).getLine2Data());
            aa[11+i*7] = (byte) (list.get(i).getLine3Data());
            aa[12+i*7] = (byte) (list.get(i).getLine4Data());
        }
        return aa;
    }

    /**
     * 上通讯 D6 的数据 转换成byte[]
     *
     * D6 是水泵和投食
     *
     */

    public static byte[] parseTurbinBeanToByte(MoodDataBean bean){
        // Packs pump and feeder data: ten fixed bytes from the mode and the FeedBean, a manual
        // block whose size depends on the manual pump pattern, then one record per time dot whose
        // size depends on that dot's own pattern. A first pass over the list computes the array
        // length, and the write pass has to fill exactly that many bytes, or writes run past the
        // end or leave trailing zeros.
        List<TimeDotBean> list = bean.getList();
        ManualDataBean manualDataBean = bean.getManualDataBean();
        FeedBean feedBean = bean.getFeedBean();

        /**
         *   不同的水泵模式 0 1 2 3 对应的手动数据长度不一样
         *   长度 = 前10字节投食数据 + 手动模式数据 + 时间点个数
         */
        int bodylength = 0;
        // bodylength is the 10 feed bytes plus the manual bytes including the dot count. Pattern 0
        // writes indices 10–12 (13 bytes), pattern 1 writes 10–14 (15), pattern 2 writes 10–13
        // (14) and pattern 3 writes 10–17 (18). These sizes must stay in step with the write
        // branches.
        if (manualDataBean.getPumpPattern()==0){ //模式0
            bodylength = 13;
        }else if (manualDataBean.getPumpPattern()==1){ //模式1
            bodylength = 15;
        }else if (manualDataBean.getPumpPattern()==2){ //模式2
            bodylength = 14;
        }else if (manualDataBean.getPumpPattern()==3){ //模式3
            bodylength = 18;
        }else {
            // Any other manual pattern is only logged; bodylength stays 0 and the method carries
            // on.
            LogUtil.e(TAG,"手动数据上水泵没有这种模式");
        }

        /**
         *   时间点数据除了固定的3字节以外，按模式额外需要的长度
         */
        int addLength = 0;
        // Each dot's record is 3 bytes, counted by 3 * list.size(), plus an extra that depends on
        // its pattern, matching the write loop. Pattern 0 writes 5 bytes (3 + 2), pattern 1 writes
        // 7 (3 + 4), pattern 2 writes 6 (3 + 3) and pattern 3 writes 10 (3 + 7).
        for (int i = 0; i < list.size(); i++) {
            TimeDotBean timeDotBean = list.get(i);
            if (timeDotBean.getPumpPattern()==0){
                addLength +=2;
            }else if (timeDotBean.getPumpPattern()==1){
                addLength +=4;
            }else if (timeDotBean.getPumpPattern()==2){
                addLength +=3;
            }else if (timeDotBean.getPumpPattern()==3){
                addLength +=7;
            }else {
                // A dot with any other pattern adds no extra here. The write loop writes nothing
                // for it and leaves p where it was.
                LogUtil.e(TAG,"自动数据上水泵没有这种模式");
            }
        }

        // Example: manual pattern 1 with two dots of patterns 0 and 3 gives 15 + 6 + (2 + 7) = 30
        // bytes.
        int length = bodylength+ 3*list.size() +addLength  ;
        byte[] data = new byte[length];
        // p holds the index of the last byte written. Each record is written from p + 1, and p
        // then advances by the record's size.
        int p ;
        // These ten bytes come first whatever the pump patterns are.
        data[0] =(byte) bean.getCurrentMode();  //当前模式
        data[1] =(byte) feedBean.getPreviousModel(); //上一个模式
        data[2] =(byte) feedBean.getDay();         //当前日
        data[3] =(byte) feedBean.getHour();        //当前时
        data[4] =(byte) feedBean.getMinute();      //当前分
        data[5] =(byte) feedBean.getSecond();      //当前秒
        data[6] =(byte) feedBean.getCountDown();     //倒计时
        data[7] =(byte) feedBean.getRotateSpeed();    //转速
        data[8] =(byte) feedBean.getFeedingSpeed();    //投食的速度
        data[9] =(byte) feedBean.getBatterySpeed();    //电瓶控制的速度

        /**
         *    水泵的手动数据，按模式写入，p 为最后写入的下标
         */
        if (manualDataBean.getPumpPattern()==0){
            // Pattern 0 block: pattern, max velocity and dot count. p = 12, so the first record
            // begins at index 13.
            data[10] = (byte) manualDataBean.getPumpPattern();//模式
            data[11] = (byte) manualDataBean.getMaxVelocity();
            data[12] = (byte) list.size(); //time point count
            p = 12;
        }else if (manualDataBean.getPumpPattern()==1){
            data[10] = (byte) manualDataBean.getPumpPattern();
            data[11] = (byte) manualDataBean.getMaxVelocity();
            // Time fields share one byte: the unit goes into the top two bits and the number into
            // the low six. Unit 1 with number 30 gives 0x40 | 0x1E = 0x5E. Units must stay within
            // 0–3 and numbers within 0–63, or their bits mix.
            data[12] = (byte) ((manualDataBean.getUptimeUnit()) <<6 | manualDataBean.getRiseTimeDigit());
            data[13] = (byte) manualDataBean.getMinVelocity();
            // The count is the last byte of this block, so p = 14 points at it and the first
            // record starts at index 15.
            data[14] = (byte) list.size();
            p = 14;
        }else if (manualDataBean.getPumpPattern()==2){
            data[10] = (byte) manualDataBean.getPumpPattern();
            data[11] = (byte) manualDataBean.getMaxVelocity();
            data[12] = (byte) manualDataBean.getMinVelocity();
            // Pattern 2 has no packed time byte: max velocity, then min velocity, then the count
            // at index 13.
            data[13] = (byte) list.size();
            p = 13;
        }else if (manualDataBean.getPumpPattern()==3){
            data[10] = (byte) manualDataBean.getPumpPattern();
            data[11] = (byte) manualDataBean.getMaxVelocity();
            // Pattern 3 packs rise, fall, high and low times, each as a unit-and-number byte with
            // the same 2 + 6 bit split. The min velocity sits between the fall and high time
            // bytes.
            data[12] = (byte) ((manualDataBean.getUptimeUnit()) <<6 | manualDataBean.getRiseTimeDigit());
            data[13] = (byte) ((manualDataBean.getDowntimeUnit()) <<6 | manualDataBean.getDownTimeFigure());
            data[14] = (byte) manualDataBean.getMinVelocity();
            data[15] = (byte) (manualDataBean.getHighTimeUnit() <<6 | manualDataBean.getHighTimeNumber());
            data[16] = (byte) ((manualDataBean.getLowTimeUnit()) <<6 | manualDataBean.getLowTimeNumber());
            data[17] = (byte) list.size();
            p = 17;
        }else {
            // p = 0 makes the first record start at index 1.
            p = 0;
        }
        // 时间点数据是变长的，p 跟随每个时间点后移
        for (int i = 0; i < list.size(); i++) {
            TimeDotBean timeDotBean = list.get(i);
            if (timeDotBean.getPumpPattern()==0){

                // Pattern 0 record: dot index, hour, minutes, pattern and max velocity, 5 bytes in
                // all. The pattern byte lets the receiver tell each record's size.
                data[1+p] = (byte) (timeDotBean.getWhichDot());
                data[2+p] = (byte) (timeDotBean.getTimeDotHour());
                data[3+p] = (byte) (timeDotBean.getTimeDotMinutes());
                data[4+p] = (byte) (timeDotBean.getPumpPattern());
                data[5+p] = (byte) (timeDotBean.getMaxVelocity());
                // Continuing the example, p goes from 14 to 19 after a pattern 0 dot and from 19
                // to 29 after a pattern 3 dot. 29 is the last index of the 30-byte array.
                p += 5;

            }else if (timeDotBean.getPumpPattern()==1){
                data[1+p] = (byte) (timeDotBean.getWhichDot());
                data[2+p] = (byte) (timeDotBean.getTimeDotHour());
                data[3+p] = (byte) (timeDotBean.getTimeDotMinutes());
                data[4+p] = (byte) (timeDotBean.getPumpPattern());
                data[5+p] = (byte) (timeDotBean.getMaxVelocity());
                // Pattern 1 adds the packed rise time and then the min velocity, the same fields
                // in the same order as the manual pattern 1 block.
                data[6+p] = (byte) (timeDotBean.getUptimeUnit() << 6 | timeDotBean.getRiseTimeDigit());
                data[7+p] = (byte) ((timeDotBean.getMinVelocity()));
                p += 7;

            }else if (timeDotBean.getPumpPattern()==2){
                data[1+p] = (byte) (timeDotBean.getWhichDot());
                data[2+p] = (byte) (timeDotBean.getTimeDotHour());
                data[3+p] = (byte) (timeDotBean.getTimeDotMinutes());
                data[4+p] = (byte) (timeDotBean.getPumpPattern());
                data[5+p] = (byte) ((timeDotBean.getMaxVelocity()));
                // Pattern 2 adds only the min velocity after the max velocity, so this record is
                // one byte shorter than pattern 1.
                data[6+p] = (byte) ((timeDotBean.getMinVelocity()));
                p += 6;
            }else if (timeDotBean.getPumpPattern()==3){
                data[1+p] = (byte) (timeDotBean.getWhichDot());
                data[2+p] = (byte) (timeDotBean.getTimeDotHour());
                data[3+p] = (byte) (timeDotBean.getTimeDotMinutes());
                data[4+p] = (byte) (timeDotBean.getPumpPattern());
                data[5+p] = (byte) (timeDotBean.getMaxVelocity());
                // A pattern 3 record is the largest at 10 bytes. After the dot index, hour and
                // minutes it mirrors the manual pattern 3 block, packed time bytes included.
                data[6+p] = (byte) (timeDotBean.getUptimeUnit() <<6 | timeDotBean.getRiseTimeDigit());
                data[7+p] = (byte) (timeDotBean.getDowntimeUnit() <<6 | timeDotBean.getDownTimeFigure());
                data[8+p] = (byte) ((timeDotBean.getMinVelocity()));
                data[9+p] = (byte) (timeDotBean.getHighTimeUnit() << 6 | timeDotBean.getHighTimeNumber());
                data[10+p] = (byte) (timeDotBean.getLowTimeUnit() << 6 | timeDotBean.getLowTimeNumber());
                p += 10;
            }
        }

        return data;
    }

    /**
     * 接收到的非定长数据处理为段数据
     * 使用新协议进行数据的粘包处理
     */
    public static synchronized byte[] getUsefulLengthData(byte[] temp) {
        // Cuts one frame out of a receive buffer that may carry extra bytes. It returns the frame
        // for either header format. A buffer that spells heartbeat once NUL characters are removed
        // comes back as that text's bytes, and a buffer matching no header comes back unchanged. A
        // fixed 9-byte frame is returned when the declared length does not fit or the byte checked
        // after the frame is non-zero. static synchronized shares the class lock with getCmdCode,
        // which calls this method while already holding it; the lock is reentrant.
        byte[] data = null;

        // New header: bytes 0–2 are 0xdd 0xee 0xff. The buffer needs at least five bytes here,
        // since the length is read from indices 3 and 4.
        if ((temp[0]&0xff)==0xdd&&(temp[1]&0xff)==0xee&&(temp[2]&0xff)==0xff){//新协议
            LogUtil.e(TAG,"1.6新协议解析的数据是："+ DataDecodeUtil.Bytes2HexString(temp));
            // Bytes 3 and 4 form a big-endian count, and 5 is added for the three header bytes and
            // the two length bytes. The count therefore covers everything after them, including
            // the final checksum byte. Example: 0x00 0x10 gives 16 + 5 = 21 bytes, indices 0–20.
            int length = DataDecodeUtil.byteToInt(temp[3], temp[4]) + 5;
            // This guarantees that index length + 1, read further on, exists. With length 21 the
            // buffer must hold at least 23 bytes; otherwise the fixed frame is returned.
            if (length + 1 >= temp.length) {
                LogUtil.e(TAG,"新协议数据长度超出了接收的数据："+ length);
                // HexString2Bytes turns the literal into nine bytes: ff ee dd cc 03 00 01 02 03.
                // getCmdCode sees the ff ee dd header, a length not over 9 and 0x01 0x02 at
                // indices 6 and 7, so this frame yields 121.
                return HexString2Bytes("ffeeddcc0300010203");
            }
            data = new byte[length];
            // Copies bytes 0 to length - 1. The byte at index length + 1 of the buffer must then
            // be zero; otherwise the buffer is treated as holding more than one frame, and the
            // fixed frame replaces the copy.
            System.arraycopy(temp, 0, data, 0, data.length);
            //  数据后面不为0则认为粘包了
            if ((temp[data.length + 1] & 0xff) == 0) {
                //判断效验码是否一致
                if ((data[data.length - 1] & 0xff) == (DataDecodeUtil.verify(data) & 0xff)) {


                    // verify sums indices 3 through length - 2, so the two length bytes are
                    // included. Masking both sides with 0xff compares them as unsigned values.
                    LogUtil.e(TAG,"新协议效验数据是："+ DataDecodeUtil.Bytes2HexString(data));
                    LogUtil.e(TAG,"新协议效验码对了是："+ DataDecodeUtil.Bytes2HexString(DataDecodeUtil.verify(data)));
                    LogUtil.e(TAG,"新协议后面的效验码是："+ DataDecodeUtil.Bytes2HexString(data[data.length - 1]));

                } else {

                    LogUtil.e(TAG,"新协议效验码不对数据的是："+DataDecodeUtil.Bytes2HexString(data));
                    LogUtil.e(TAG,"新协议效验码不对效验出来的是："+DataDecodeUtil.Bytes2HexString(DataDecodeUtil.verify(data)));
                    LogUtil.e(TAG,"新协议最后的效验码的是："+ DataDecodeUtil.Bytes2HexString(data[data.length - 1]));

                }
            } else {
                LogUtil.e(TAG,"++————————++新协议返回的数据粘包了");
                data = HexString2Bytes("ffeeddcc0300010203");
            }
            // A checksum mismatch still reaches here with the copied frame, since the comparison
            // only chooses which lines are logged. Only the length and trailing-byte checks swap
            // in the fixed frame.
            return data;
        }else if ((temp[0]&0xff)==0xff&&(temp[1]&0xee)==0xee&&(temp[2]&0xff)==0xdd){ //旧的协议：dd ee ff 是取反
            LogUtil.e(TAG,"1.5旧协议解析的数据是："+ DataDecodeUtil.Bytes2HexString(temp));
            // In this format only byte 4 is the length, read unsigned through byteToInt with a
            // zero high byte, and 6 is added to it. 0x05 gives an 11-byte frame, indices 0–10.
            // Byte 3 takes no part in the count.
            int length = DataDecodeUtil.byteToInt((byte) 0, temp[4]) + 6;
            // Same bounds rule as the new format: the buffer must reach index length + 1.
            if (length + 1 >= temp.length) {
                LogUtil.e(TAG,"旧协议数据长度超出了接收的数据："+ length);
                return HexString2Bytes("ffeeddcc0300010203");
            }
            data = new byte[length];
            System.arraycopy(temp, 0, data, 0, data.length);
            //  数据后面不为0则认为粘包了
            if ((temp[data.length + 1] & 0xff) == 0) {
                //判断效验码是否一致
                if ((data[data.length - 1] & 0xff) == (DataDecodeUtil.verifyOld(data) & 0xff)) {

                    // verifyOld starts its sum at index 5, just past the length byte, and stops
                    // before the checksum byte. As with the new format, either outcome returns the
                    // frame.
                    LogUtil.e(TAG,"旧协议效验的数据是："+DataDecodeUtil.Bytes2HexString(data));
                    LogUtil.e(TAG,"旧协议效验码对了是："+DataDecodeUtil.Bytes2HexString(DataDecodeUtil.verifyOld(data)));
                    LogUtil.e(TAG,"旧协议后面的效验码是："+ DataDecodeUtil.Bytes2HexString(data[data.length - 1]));
                } else {
                    LogUtil.e(TAG,"旧协议效验码不对数据的是："+DataDecodeUtil.Bytes2HexString(data));
                    LogUtil.e(TAG,"旧协议效验码不对效验出来的是："+DataDecodeUtil.Bytes2HexString(DataDecodeUtil.verifyOld(data)));
                    LogUtil.e(TAG,"旧协议最后的效验码的是："+DataDecodeUtil.Bytes2HexString(data[data.length - 1]));
                }
            } else {
                LogUtil.e(TAG,"-=-=-=-=-=-=-旧协议返回的数据粘包了");
                data = HexString2Bytes("ffeeddcc0300010203");
            }
            return data;
        }else {
            // Neither header matched, so the buffer is read as text to look for a heartbeat
            // message.
            String s = "";
            try {
                // Every Java platform must support UTF-8, so the catch is not expected to run. If
                // it did, s would stay empty and the buffer would be returned as it came in.
                s = new String(temp, "UTF-8");
                // A one-byte array holding 0 decodes to the single character U+0000. Removing
                // every occurrence lets "heartbeat" followed by zero padding compare equal.
                byte[] bb ={0};
                String s1 = new String(bb, "UTF-8");//这个是空字符
                s =  s.replace(s1,"");//过滤掉空字符

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (s.equals("heartbeat")) {
                // Returns the stripped text's bytes in the platform default charset, so the NUL
                // padding is gone from the result.
                data = s.getBytes();
            } else {
                LogUtil.e(TAG,"数据的头部不对");
                LogUtil.e(TAG,"数据的头部不对的数据是："+DataDecodeUtil.Bytes2HexString(temp));
                // Anything else is returned unchanged, after logging it as a bad header.
                data = temp;
                return data;
            }
        }

        // Reached only in the heartbeat case; every other path returns earlier.
        return data;
    }

    /**
     *   获取命令标号
     *   根据返回数据里的命令字节和上一次发送的命令来判断
     */
    public static synchronized int getCmdCode(byte[] temp) {
            // Tells which sent command a reply answers. The buffer is first cut to one frame by
            // getUsefulLengthData. Command bytes in that frame are then paired with
            // MyApplication.LAST_ORDER, shared state holding the last command sent, so the same
            // reply bytes can yield different results. Every branch that tests LAST_ORDER returns
            // that same number, so a match confirms that the reply type fits the last command; 121
            // comes back when nothing matches.
            byte[] bytes = DataDecodeUtil.getUsefulLengthData(temp);
            // -1 is returned only when the cleaned buffer is null.
            int result = -1;
            if (bytes==null){
                return result;
            }
            // New format: the command pair sits at indices 18 and 19, so the frame has to be at
            // least 20 bytes long.
            if ((bytes[0]&0xff)==0xdd&&(bytes[1]&0xff)==0xee&&(bytes[2]&0xff)==0xff){ //新协议

                // Branches are tried top to bottom and the first full match wins. Many pairs, such
                // as 0x58 0x01, appear in several branches that differ only in the LAST_ORDER they
                // expect.
                if ((bytes[18]&0xff)==0x54 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==84){
                    result = 84;
                    return result;
                }else if ((bytes[18]&0xff)==0x54 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==87){
                    result = 87;
                    return result;
                }else if ((bytes[18]&0xff)==0x55 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==22){
                    result = 22;
                    return result;
                }else if ((bytes[18]&0xff)==0x54 &&(bytes[19]&0xff)==0x02&&MyApplication.LAST_ORDER==162){
                    result = 162;
                    return result;
                }else if ((bytes[18]&0xff)==0x52 &&(bytes[19]&0xff)==0x21){
                    result = 129;
                    return result;
                }else if ((bytes[18]&0xff)==0x52 &&(bytes[19]&0xff)==0x22&&MyApplication.LAST_ORDER==131){
                    result = 131;
                    return result;
                }else if ((bytes[18]&0xff)==0x56 &&((bytes[19]&0xff)==0x01||(bytes[19]&0xff)==0x02)&&MyApplication.LAST_ORDER==98){
                    result = 98;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==50){
                    result = 50;
                    return result;
                }else if ((bytes[18]&0xff)==0x57 &&(bytes[19]&0xff)==0x04&&MyApplication.LAST_ORDER==165){
                    result = 165;
                    return result;
                }else if ((bytes[18]&0xff)==0x51 &&(bytes[19]&0xff)==0x04&&MyApplication.LAST_ORDER==185){
                    result = 185;
                    return result;
                }else if ((bytes[18]&0xff)==0x51 &&(bytes[19]&0xff)==0x00&&MyApplication.LAST_ORDER==179){
                    result = 179;
                    return result;
                }else if ((bytes[18]&0xff)==0x51 &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==184){
                    result = 184;
                    return result;
                }else if ((bytes[18]&0xff)==0x57 &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==166){
                    result = 166;
                    return result;
                }else if ((bytes[18]&0xff)==0x57 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==20){
                    result = 20;
                    return result;
                }else if ((bytes[18]&0xff)==0x58 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==135){
                    result = 135;
                    return result;
                }else if ((bytes[18]&0xff)==0x58 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==138){
                    result = 138;
                    return result;
                }else if ((bytes[18]&0xff)==0x58 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==142){
                    result = 142;
                    return result;
                }else if ((bytes[18]&0xff)==0x58 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==186){
                    result = 186;
                    return result;
                }else if ((bytes[18]&0xff)==0x58 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==161){
                    result = 161;
                    return result;
                }else if ((bytes[18]&0xff)==0x58 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==168){
                    result = 168;
                    return result;
                }else if ((bytes[18]&0xff)==0x58 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==170){
                    result = 170;
                    return result;
                }else if ((bytes[18]&0xff)==0x58 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==174){
                    result = 174;
                    return result;
                }else if ((bytes[18]&0xff)==0x58 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==177){
                    result = 177;
                    return result;
                }else if ((bytes[18]&0xff)==0x58 &&(bytes[19]&0xff)==0x02&&MyApplication.LAST_ORDER==134){
                    result = 134;
                    return result;
                }else if ((bytes[18]&0xff)==0x58 &&(bytes[19]&0xff)==0x02&&MyApplication.LAST_ORDER==160){
                    result = 160;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&(bytes[19]&0xff)==0x13&&MyApplication.LAST_ORDER==151){
                    result = 151;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&(bytes[19]&0xff)==0x13&&MyApplication.LAST_ORDER==273){
                    result = 273;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&(bytes[19]&0xff)==0x13&&MyApplication.LAST_ORDER==82){
                    result = 82;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&(bytes[19]&0xff)==0x13&&MyApplication.LAST_ORDER==100){
                    result = 100;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==136){
                    result = 136;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==133){
                    result = 133;
                    return result;
                }else if ((bytes[18]&0xff)==0x5D &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==132){
                    result = 132;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x02&&MyApplication.LAST_ORDER==249){
                    result = 249;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x02&&MyApplication.LAST_ORDER==279){
                    result = 279;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x05&&MyApplication.LAST_ORDER==289){
                    result = 289;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==193){
                    result = 193;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x02&&MyApplication.LAST_ORDER==194){
                    result = 194;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x02&&MyApplication.LAST_ORDER==195){
                    result = 195;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x12&&MyApplication.LAST_ORDER==175){
                    result = 175;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x12&&MyApplication.LAST_ORDER==171){
                    result = 171;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&(bytes[19]&0xff)==0x04&&MyApplication.LAST_ORDER==147){
                    result = 147;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&(bytes[19]&0xff)==0x0C&&MyApplication.LAST_ORDER==146){
                    result = 146;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&(bytes[19]&0xff)==0x0C&&MyApplication.LAST_ORDER==150){
                    result = 150;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&(bytes[19]&0xff)==0x0C&&MyApplication.LAST_ORDER==245){
                    result = 245;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&(bytes[19]&0xff)==0x0B&&MyApplication.LAST_ORDER==102){
                    result = 102;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&(bytes[19]&0xff)==0x0B&&MyApplication.LAST_ORDER==105){
                    result = 105;
                    return result;
                }else if ((bytes[18]&0xff)==0x5D &&(bytes[19]&0xff)==0x0B&&MyApplication.LAST_ORDER==13){
                    result = 13;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x0A&&MyApplication.LAST_ORDER==240){
                    result = 240;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x07&&MyApplication.LAST_ORDER==281){
                    result = 281;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x0A&&MyApplication.LAST_ORDER==250){
                    result = 250;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x0A&&MyApplication.LAST_ORDER==251){
                    result = 251;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x08&&MyApplication.LAST_ORDER==247){
                    result = 247;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x08&&MyApplication.LAST_ORDER==54){
                    result = 54;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&((bytes[19]&0xff)==0x15||(bytes[19]&0xff)==0x16)&&MyApplication.LAST_ORDER==152){
                    result = 152;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&((bytes[19]&0xff)==0x15||(bytes[19]&0xff)==0x16)&&MyApplication.LAST_ORDER==275){
                    result = 275;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&((bytes[19]&0xff)==0x15||(bytes[19]&0xff)==0x16)&&MyApplication.LAST_ORDER==103){
                    result = 103;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&((bytes[19]&0xff)==0x15||(bytes[19]&0xff)==0x16)&&MyApplication.LAST_ORDER==274){
                    result = 274;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&((bytes[19]&0xff)==0x15||(bytes[19]&0xff)==0x16)&&MyApplication.LAST_ORDER==19){
                    result = 19;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&((bytes[19]&0xff)==0x15||(bytes[19]&0xff)==0x16)&&MyApplication.LAST_ORDER==56){
                    result = 56;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&(bytes[19]&0xff)==0x17&&MyApplication.LAST_ORDER==57){
                    result = 57;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&((bytes[19]&0xff)==0x15||(bytes[19]&0xff)==0x16)&&MyApplication.LAST_ORDER==65){
                    result = 65;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&(bytes[19]&0xff)==0x17&&MyApplication.LAST_ORDER==66){
                    result = 66;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&((bytes[19]&0xff)==0x15||(bytes[19]&0xff)==0x16)&&MyApplication.LAST_ORDER==67){
                    result = 67;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&(bytes[19]&0xff)==0x17&&MyApplication.LAST_ORDER==68){
                    result = 68;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&(bytes[19]&0xff)==0x0E&&MyApplication.LAST_ORDER==149){
                    result = 149;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&(bytes[19]&0xff)==0x0E&&MyApplication.LAST_ORDER==89){
                    result = 89;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&(bytes[19]&0xff)==0x0E&&MyApplication.LAST_ORDER==88){
                    result = 88;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&(bytes[19]&0xff)==0x0F&&MyApplication.LAST_ORDER==148){
                    result = 148;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&(bytes[19]&0xff)==0x0F&&MyApplication.LAST_ORDER==97){
                    result = 97;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&(bytes[19]&0xff)==0x0F&&MyApplication.LAST_ORDER==117){
                    result = 117;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&(bytes[19]&0xff)==0x02&&MyApplication.LAST_ORDER==137){
                    result = 137;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&(bytes[19]&0xff)==0x02&&MyApplication.LAST_ORDER==99){
                    result = 99;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&(bytes[19]&0xff)==0x02&&MyApplication.LAST_ORDER==116){
                    result = 116;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&(bytes[19]&0xff)==0x0D&&MyApplication.LAST_ORDER==144){
                    result = 144;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&(bytes[19]&0xff)==0x0D&&MyApplication.LAST_ORDER==101){
                    result = 101;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&(bytes[19]&0xff)==0x0D&&MyApplication.LAST_ORDER==104){
                    result = 104;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x0B&&MyApplication.LAST_ORDER==243){
                    result = 243;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x08&&MyApplication.LAST_ORDER==280){
                    result = 280;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x0B&&MyApplication.LAST_ORDER==246){
                    result = 246;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x0B&&MyApplication.LAST_ORDER==80){
                    result = 80;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x09&&MyApplication.LAST_ORDER==248){
                    result = 248;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x09&&MyApplication.LAST_ORDER==53){
                    result = 53;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x04&&MyApplication.LAST_ORDER==244){
                    result = 244;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x04&&MyApplication.LAST_ORDER==292){
                    result = 292;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x04&&MyApplication.LAST_ORDER==242){
                    result = 242;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x04&&MyApplication.LAST_ORDER==256){
                    result = 256;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&(bytes[19]&0xff)==0x05&&MyApplication.LAST_ORDER==145){
                    result = 145;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==49){
                    result = 49;
                    return result;
                }else if ((bytes[18]&0xff)==0x5D &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==48){
                    result = 48;
                    return result;
                }else if ((bytes[18]&0xff)==0x5D &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==214){
                    result = 214;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==233){
                    result = 233;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==16){
                    result = 16;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==17){
                    result = 17;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==276){
                    result = 276;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x13&&MyApplication.LAST_ORDER==18){
                    result = 18;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x14&&MyApplication.LAST_ORDER==21){
                    result = 21;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==241){
                    result = 241;
                    return result;
                }else if ((bytes[18]&0xff)==0x5D &&(bytes[19]&0xff)==0x13&&MyApplication.LAST_ORDER==153){
                    result = 153;
                    return result;
                }else if ((bytes[18]&0xff)==0x5D &&(bytes[19]&0xff)==0x0D&&MyApplication.LAST_ORDER==208){
                    result = 208;
                    return result;
                }else if ((bytes[18]&0xff)==0x5D &&(bytes[19]&0xff)==0x0C&&MyApplication.LAST_ORDER==209){
                    result = 209;
                    return result;
                }else if ((bytes[18]&0xff)==0x5D &&(bytes[19]&0xff)==0x0F&&MyApplication.LAST_ORDER==210){
                    result = 210;
                    return result;
                }else if ((bytes[18]&0xff)==0x5D &&(bytes[19]&0xff)==0x0E&&MyApplication.LAST_ORDER==211){
                    result = 211;
                    return result;
                }else if ((bytes[18]&0xff)==0x5D &&(bytes[19]&0xff)==0x02&&MyApplication.LAST_ORDER==212){
                    result = 212;
                    return result;
                }else if ((bytes[18]&0xff)==0x5D &&((bytes[19]&0xff)==0x15||(bytes[19]&0xff)==0x16)&&MyApplication.LAST_ORDER==213){
                    result = 213;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==226){
                    result = 226;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==288){
                    result = 288;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==232){
                    result = 232;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==120){
                    result = 120;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==234){
                    result = 234;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==257){
                    result = 257;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x03&&MyApplication.LAST_ORDER==237){
                    result = 237;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x0C&&MyApplication.LAST_ORDER==225){
                    result = 225;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x09&&MyApplication.LAST_ORDER==290){
                    result = 290;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x0C&&MyApplication.LAST_ORDER==79){
                    result = 79;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x0C&&MyApplication.LAST_ORDER==259){
                    result = 259;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x0E&&MyApplication.LAST_ORDER==227){
                    result = 227;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x0E&&MyApplication.LAST_ORDER==236){
                    result = 236;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x0E&&MyApplication.LAST_ORDER==261){
                    result = 261;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x0D&&MyApplication.LAST_ORDER==228){
                    result = 228;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x0A&&MyApplication.LAST_ORDER==291){
                    result = 291;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x0D&&MyApplication.LAST_ORDER==238){
                    result = 238;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x0D&&MyApplication.LAST_ORDER==260){
                    result = 260;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x06&&MyApplication.LAST_ORDER==229){
                    result = 229;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x05&&MyApplication.LAST_ORDER==191){
                    result = 191;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x05&&MyApplication.LAST_ORDER==264){
                    result = 264;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x06&&MyApplication.LAST_ORDER==190){
                    result = 190;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x06&&MyApplication.LAST_ORDER==263){
                    result = 263;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x12&&MyApplication.LAST_ORDER==230){
                    result = 230;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x11&&MyApplication.LAST_ORDER==235){
                    result = 235;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x11&&MyApplication.LAST_ORDER==262){
                    result = 262;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x07&&MyApplication.LAST_ORDER==231){
                    result = 231;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x08&&MyApplication.LAST_ORDER==23){
                    result = 23;
                    return result;
                }else if ((((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x08)
                        ||((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x09)
                        ||((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x06)
                        ||((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x07)
                        ||((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x07))&&MyApplication.LAST_ORDER==294){
                    // The combined test accepts any of five command pairs when LAST_ORDER is 294:
                    // 0x5C with 0x08, 0x09 or 0x06, and 0x60 or 0x61 with 0x07.
                    result = 294;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x06&&MyApplication.LAST_ORDER==293){
                    result = 293;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x07&&MyApplication.LAST_ORDER==64){
                    result = 64;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x07&&MyApplication.LAST_ORDER==258){
                    result = 258;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x09&&MyApplication.LAST_ORDER==24){
                    result = 24;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x10&&MyApplication.LAST_ORDER==25){
                    result = 25;
                    return result;
                }else if ((bytes[18]&0xff)==0x53 &&(bytes[19]&0xff)==0x01&&MyApplication.LAST_ORDER==38){
                    result = 38;
                    return result;
                }else if ((bytes[18]&0xff)==0x53 &&(bytes[19]&0xff)==0x02&&MyApplication.LAST_ORDER==39){
                    result = 39;
                    return result;
                }else if ((bytes[18]&0xff)==0x53 &&(bytes[19]&0xff)==0x04&&MyApplication.LAST_ORDER==40){
                    result = 40;
                    return result;
                }else if ((bytes[18]&0xff)==0x5B &&(bytes[19]&0xff)==0x14&&MyApplication.LAST_ORDER==187){
                    result = 187;
                    return result;
                }else if ((bytes[18]&0xff)==0x5F &&(bytes[19]&0xff)==0x14&&MyApplication.LAST_ORDER==188){
                    result = 188;
                    return result;
                }else if ((bytes[18]&0xff)==0x5E &&(bytes[19]&0xff)==0x14&&MyApplication.LAST_ORDER==189){
                    result = 189;
                    return result;
                }else if ((bytes[18]&0xff)==0x5D &&(bytes[19]&0xff)==0x14&&MyApplication.LAST_ORDER==202){
                    result = 202;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x10&&MyApplication.LAST_ORDER==203){
                    result = 203;
                    return result;
                }else if ((bytes[18]&0xff)==0x5C &&(bytes[19]&0xff)==0x0C&&MyApplication.LAST_ORDER==277){
                    result = 277;
                    return result;
                }else if ((bytes[18]&0xff)==0x60 &&(bytes[19]&0xff)==0x10&&MyApplication.LAST_ORDER==204){
                    result = 204;
                    return result;
                }else if ((bytes[18]&0xff)==0x61 &&(bytes[19]&0xff)==0x10&&MyApplication.LAST_ORDER==265){
                    result = 265;
                    return result;
                }else{
                    // Unmatched new-format replies are logged and yield 121. This includes a known
                    // pair that arrives after a different command.
                    LogUtil.e(TAG,"1.6的命令没有相关的命令-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
                    result = 121;
                    return result;
                }
            }else if ((bytes[0]&0xff)==0xff&&(bytes[1]&0xee)==0xee&&(bytes[2]&0xff)==0xdd) { //旧协议的取反

                // Old format, after the same header test as getUsefulLengthData. The command pair
                // sits at indices 6 and 7. Frames longer than 9 bytes use the first table and the
                // rest use the second, so the 9-byte fixed frame from getUsefulLengthData always
                // takes the second.
                if (bytes.length>9){  //这个是长数据的旧协议的判断

                    if ((bytes[6]&0xff)==0x07 &&(bytes[7]&0xff)==0x00&&MyApplication.LAST_ORDER==7){
                        result = 7;
                        return result;
                    }else if ((bytes[6]&0xff)==0x02 &&(bytes[7]&0xff)==0x21){
                        result = 128;
                        return result;
                    }else if ((bytes[6]&0xff)==0x02 &&(bytes[7]&0xff)==0x22&& MyApplication.LAST_ORDER==130){
                        result = 130;
                        return result;
                    }else if ((bytes[6]&0xff)==0x05 &&(bytes[7]&0xff)==0x01&&MyApplication.LAST_ORDER==35){
                        result = 35;
                        return result;
                    }else if ((bytes[6]&0xff)==0x05 &&(bytes[7]&0xff)==0x02&&MyApplication.LAST_ORDER==36){
                        result = 36;
                        return result;
                    }else if ((bytes[6]&0xff)==0x05 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==37){
                        result = 37;
                        return result;
                    }else if ((bytes[6]&0xff)==0x08 &&(bytes[7]&0xff)==0x00&&MyApplication.LAST_ORDER==51){
                        result = 51;
                        return result;
                    }else {
                        // A long old-format reply with no matching pair yields 121.
                        LogUtil.e(TAG,"1.5正常的命令没有相关的命令_=-=-=-+-=-=-=-=-+_=-=-=-=-");
                        result = 121;
                        return result;
                    }
                }else if (((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x01)
                        ||((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x02)){ //这两种短返回不对应具体命令

                    // These two pairs set 121 without returning, so control falls to the final
                    // return. The fixed 9-byte frame, with 0x01 0x02 at indices 6 and 7, lands
                    // here.
                    result = 121;
                }else if ((bytes[6]&0xff)==0x04 &&(bytes[7]&0xff)==0x01&&MyApplication.LAST_ORDER==32){
                    result = 32;
                    return result;
                }else if ((bytes[6]&0xff)==0x04 &&(bytes[7]&0xff)==0x02&&MyApplication.LAST_ORDER==33){
                    result = 33;
                    return result;
                }else if ((bytes[6]&0xff)==0x04 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==34){
                    result = 34;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==137){
                    result = 137;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==99){
                    result = 99;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==116){
                    result = 116;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==146){
                    result = 146;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==150){
                    result = 150;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==245){
                    result = 245;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==102){
                    result = 102;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==105){
                    result = 105;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==13){
                    result = 13;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==147){
                    result = 147;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==152){
                    result = 152;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==56){
                    result = 56;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==57){
                    result = 57;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==65){
                    result = 65;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==66){
                    result = 66;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==67){
                    result = 67;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==68){
                    result = 68;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==275){
                    result = 275;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==103){
                    result = 103;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==274){
                    result = 274;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==19){
                    result = 19;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==149){
                    result = 149;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==89){
                    result = 89;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==88){
                    result = 88;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==151){
                    result = 151;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==273){
                    result = 273;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==153){
                    result = 153;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==100){
                    result = 100;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==81){
                    result = 81;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==278){
                    result = 278;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==83){
                    result = 83;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==272){
                    result = 272;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==82){
                    result = 82;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==209){
                    result = 209;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==211){
                    result = 211;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==212){
                    result = 212;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==213){
                    result = 213;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==226){
                    result = 226;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==288){
                    result = 288;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==237){
                    result = 237;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==227){
                    result = 227;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==228){
                    result = 228;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==229){
                    result = 229;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==191){
                    result = 191;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==264){
                    result = 264;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==190){
                    result = 190;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==263){
                    result = 263;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==230){
                    result = 230;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==235){
                    result = 235;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==262){
                    result = 262;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==231){
                    result = 231;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==23){
                    result = 23;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==293){
                    result = 293;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==240){
                    result = 240;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==250){
                    result = 250;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==251){
                    result = 251;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==64){
                    result = 64;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==258){
                    result = 258;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==247){
                    result = 247;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==54){
                    result = 54;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==232){
                    result = 232;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==120){
                    result = 120;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==234){
                    result = 234;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==257){
                    result = 257;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==24){
                    result = 24;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==236){
                    result = 236;
                    return result;
                }else if ((bytes[6]&0xff)==0x01 &&(bytes[7]&0xff)==0x03&&MyApplication.LAST_ORDER==261){
                    result = 261;
                    return result;
                }else {
                    // Short old replies with no match yield 121, including 0x01 0x03 after an
                    // unlisted command.
                    LogUtil.e(TAG,"1.5不正常的命令没有相关的命令_=-=-=-+-=-=-=-=-+_=-=-=-=-");
                    result = 121;
                    return result;
                }
            }else {
                // Reached only when the original buffer matched neither header, since a header
                // match always yields a frame with a header. Decoding the original buffer
                // therefore gives the same heartbeat answer as decoding the cleaned one.
                String s = "";
                try {
                    s = new String(temp, "UTF-8");
                    byte[] bb = {0};
                    String s1 = new String(bb, "UTF-8");//这个是空字符
                    s = s.replace(s1,"");//过滤掉空字符

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Uses the same NUL stripping as getUsefulLengthData, so a zero-padded heartbeat
                // still matches and maps to Communal.HEARTBEAT.
                if (s.equals("heartbeat")) {
                    result = Communal.HEARTBEAT;
                }else {
                        LogUtil.e(TAG,"不是心跳包就是超时");
                        // Any other buffer without a header yields 121.
                        result = 121;
                    }
            }
            // Reached by the two short old pairs set to 121 and by the headerless cases; every
            // other branch returns directly.
            return result;

        }

    /**
     *   计算新协议的效验码：从下标3开始到倒数第二个字节求和
     */
    public static byte verify(byte[] bs){

        byte verify = 0;
        // Sums from index 3, the first length byte, up to the last byte and excluding it, because
        // the last byte holds the checksum. For dd ee ff 00 02 07 x the length is 2 + 5 = 7, and
        // the sum of indices 3–5 is 0 + 2 + 7 = 9, so x must be 0x09. Arrays of four bytes or
        // fewer give 0.
        for (int i = 3; i < bs.length-1; i++) {
            // The byte accumulator wraps modulo 256: += adds in int and narrows back, so 0xF0 +
            // 0x20 = 0x110 leaves 0x10.
            verify +=bs[i]&0xff;
        }
        return verify;
    }
    /**
     *   计算旧协议的效验码：从下标5开始到倒数第二个字节求和
     */
    public static byte verifyOld(byte[] bs){

        byte verify = 0;
        // Starts at index 5, just past the one-byte length at index 4, so the header and length
        // are left out. For ff ee dd 00 02 0a 0b x the length is 2 + 6 = 8, indices 5 and 6 sum to
        // 0x15, and x must be 0x15.
        for (int i = 5; i < bs.length-1; i++) {
            verify +=bs[i]&0xff;
        }
        return verify;
    }

    //BCD码转换为byte（16进制数）
    public static byte BCD2Hex(byte bcd){
        // Tens from the high nibble times 10, plus ones from the low nibble: 0x59 gives 50 + 9 =
        // 59, which reverses Hex2BCD. Valid BCD gives 0–99; nibbles above 9 are not rejected, and
        // 0xA0 gives 100.
        byte h = (byte) ((byte)((bcd&0xf0)>>4)*10);
        byte l = (byte) (bcd&0xf);
        // h + l is added in int and cast once, so results above 127 come back as negative bytes
        // holding the same low 8 bits.
        return (byte) (h+l);
    }

    // 低位在前
    public static byte[] int2byte(int i) {
        // Little-endian: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        byte[] bt = new byte[4];
        bt[0] = (byte) (0xff & i);
        bt[1] = (byte) ((0xff00 & i) >> 8);
        bt[2] = (byte) ((0xff0000 & i) >> 16);
        // 0xff000000 is a negative int, so after masking, the right shift by 24 carries the sign
        // bit in. The byte cast keeps only the low 8 bits, which are the top byte of i.
        bt[3] = (byte) ((0xff000000 & i) >> 24);
        return bt;
    }


    // 高位在前
    public static byte[] intToBytes2(int i) {
        // Big-endian counterpart of int2byte: 0x12345678 gives {0x12, 0x34, 0x56, 0x78}.
        byte[] bt = new byte[4];
        // The same mask-and-shift as the last byte of int2byte, now stored first.
        bt[0] = (byte) ((0xff000000 & i) >> 24);
        bt[1] = (byte) ((0xff0000 & i) >> 16);
        bt[2] = (byte) ((0xff00 & i) >> 8);
        bt[3] = (byte) (0xff & i);
        return bt;
    }
}
