package com.peltatra.topview.lemon.maxspect.icv6.util;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import java.util.List;

/**
 * Builds byte packets for the light and floodlight commands.
 */
public class DataTreatingUtil {

    //用于读取R6灯具状态
    public  byte[] readR6Status(int groupId,String id){
        // Every packet here shares one frame. Bytes 0-2 are written only by setHeadData. Bytes 3-4
        // hold the length, high byte first, and byte 5 is 0xFF. Bytes 6-16 are the address, 17-18
        // the main and sub command, and 19 the command/query byte. The payload follows, and the
        // last byte is the checksum.
        byte[] newData = new byte[21];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        // The length is the array size minus 5, so it counts byte 5 through the checksum: 21 - 5 =
        // 16. If payload bytes are added, change the array size and this value together.
        newData[4] = 16;



        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;
        // A groupId of 0 or below addresses one lamp by its ID. id must have at least 11
        // characters or charAt throws, and each char keeps only its low 8 bits.
        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else{
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            // Only the low byte of groupId is sent, so 256 goes out as 0 and 300 as 44.
            newData[16]= (byte) groupId;
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 1;


        /**
         * 校验数据
         */
        for (int i = 3; i < 20; i++) {
            // The checksum byte starts at 0, and the compound += wraps modulo 256 through Java's
            // implicit narrowing. It must run after every other byte is set; for example, a byte
            // sum of 300 stores 44.
            newData[20] += newData[i];
        }
        return newData;

    }
    public  byte[] setR6ManualData(int groupId, ManualDataBean manualDataBean){
        // This is the same frame as readR6Status plus six channel bytes at 20-25, so the array is
        // 27 bytes, the length is 22 and the checksum sits at 26.
        byte[] newData = new byte[27];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 22;

        /**
         * 设备目标地址  灯组时候使用
         * 6-10 地址(发送到的地址)
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;
        if (groupId <=0) {
            String id = manualDataBean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else{
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 12;
        //数据0-5 R6的6通道数值
        newData[20] = (byte) manualDataBean.getLight1();
        // Channel values are cast to byte with no range check, so 256 is sent as 0.
        newData[21] = (byte) manualDataBean.getLight2();
        newData[22] = (byte) manualDataBean.getLight3();
        newData[23] = (byte) manualDataBean.getLight4();
        newData[24] = (byte) manualDataBean.getLight5();
        newData[25] = (byte) manualDataBean.getLight6();

        /**
         * 校验数据
         */
        for (int i = 3; i < 26; i++) {
            newData[26] += newData[i];
        }
        return newData;
    }

    /**
     * This is identical to setR6ManualData except that command/query byte 19 is 11 instead of 12.
     */
    public  byte[] setR6ManualDataDemo(int groupId, ManualDataBean manualDataBean){
        byte[] newData = new byte[27];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 22;

        /**
         * 设备目标地址  灯组时候使用
         * 6-10 地址(发送到的地址)
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;
        if (groupId <=0) {
            String id = manualDataBean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else{
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 11;
        //数据0-5 R6的6通道数值
        newData[20] = (byte) manualDataBean.getLight1();
        newData[21] = (byte) manualDataBean.getLight2();
        newData[22] = (byte) manualDataBean.getLight3();
        newData[23] = (byte) manualDataBean.getLight4();
        newData[24] = (byte) manualDataBean.getLight5();
        newData[25] = (byte) manualDataBean.getLight6();

        /**
         * 校验数据
         */
        for (int i = 3; i < 26; i++) {
            newData[26] += newData[i];
        }
        return newData;
    }

    //用于获取R6手动模式参数
    public byte[] getR6ManualData(int groupId,String id) {

        byte[] newData = new byte[21];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 16;

        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;
        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else{
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 13;

        /**
         * 校验数据
         */
        for (int i = 3; i < 20; i++) {
            newData[20] += newData[i];
        }
        return newData;
    }


    //查询R6自动模式参数
    public  byte[] getR6AutoData(String id){
        // There is no group form here; the packet always carries the 11-character device ID.
        byte[] newData = new byte[21];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 16;

        /**
         * 设备地址
         * 6-16 设备ID
         */
        newData[5] = (byte) 0xFF;
        for (int i = 0; i < 11; i++) {
            newData[6 + i] = (byte) id.charAt(i);
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 15;

        /**
         * 校验数据
         */
        for (int i = 3; i < 20; i++) {
            newData[20] += newData[i];
        }
        return newData;
    }


    //启动或停止R6自动模式（旧模式）
    public  byte[] startOldOrStopR6AutoPlay(int groupId,int oldOrNew,String id){


        byte[] newData;

        // A value of 0 builds the 27-byte start packet (byte 19 = 21), and any other value builds
        // the 21-byte stop packet (byte 19 = 22). The length and checksum branches repeat this
        // test, so all three must stay in step.
        if (oldOrNew==0){

            newData = new byte[27];
        }else {
            newData = new byte[21];
        }




        setHeadData(newData);

        /**
         * 包长
         */
        if (oldOrNew==0){

            newData[3] = 0;
            newData[4] = 22;
        }else {
            newData[3] = 0;
            newData[4] = 16;
        }


        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;


        // Only exactly 0 takes the device-ID branch here. A negative groupId takes the group
        // branch and is sent as its low byte, whereas the other builders test groupId <= 0.
        if (groupId == 0){
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }

            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }


            for (int i = 0; i < 5; i++) {
                newData[11 + i] = (byte) "GROUP".charAt(i);     //地址
            }

            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        if (oldOrNew==0){

            newData[19] = 21;
            // Literals with a leading zero, such as 01 and 03, are octal. Single digits keep their
            // decimal value, but 08 or 09 would not compile. Bytes 21-25 stay 0 from array
            // creation and still count in the checksum.
            newData[20] = 01;      //开始
            /**
             * 校验数据
             */
            for (int i = 3; i < 26; i++) {
                newData[26] += newData[i];
            }

        }else {

            newData[19] = 22;
            /**
             * 校验数据
             */
            for (int i = 3; i < 20; i++) {
                newData[20] += newData[i];
            }
        }


        return newData;

    }


    //启动或停止R6自动模式（新模式）
    public  byte[] startNewOrStopR6AutoPlay(int groupId,int oldOrNew,String id){
        byte[] newData;
        if (oldOrNew == 0){
            newData = new byte[27];
        }else {
            newData = new byte[21];
        }


        setHeadData(newData);

        /**
         * 包长
         */
        if (oldOrNew == 0){
            newData[3] = 0;
            newData[4] = 22;
        }else {

            newData[3] = 0;
            newData[4] = 16;
        }


        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        if (oldOrNew == 0){


            newData[19] = 21;
            // Unlike the start packet in startOldOrStopR6AutoPlay, byte 20 is 0 and byte 21 is 3;
            // bytes 22-25 are written as 0 explicitly.
            newData[20] = 00;

            newData[21] = 03;
            newData[22] = 00;
            newData[23] = 00;
            newData[24] = 00;
            newData[25] = 00;

            /**
             * 校验数据
             */
            for (int i = 3; i < 26; i++) {
                newData[26] += newData[i];
            }




        }else {


            newData[19] = 22;
            /**
             * 校验数据
             */
            for (int i = 3; i < 20; i++) {
                newData[20] += newData[i];
            }
        }

        return newData;
    }


    //发送R6自动Demo播放命令（playTimes为播放总秒数）
    public  byte[] sendR6SpeedAutoDemoPlay(int groupId, int playOrStop, int playTimes,String id){
        byte[] newData;

        // playTimes is split into minutes and seconds for bytes 24 and 25; for example, 86 gives 1
        // and 26. Minutes above 255 wrap in the byte cast, and a negative playTimes gives negative
        // parts.
        int playTime = playTimes / 60;

        int deletePlayTime = playTimes % 60;


        // Only 0 builds the play packet that carries the time. Any other value builds the 21-byte
        // stop packet, and the time is not used.
        if (playOrStop==0){

            newData = new byte[27];
        }else {
            newData = new byte[21];
        }




        setHeadData(newData);

        /**
         * 包长
         */
        if (playOrStop==0){

            newData[3] = 0;
            newData[4] = 22;
        }else {
            newData[3] = 0;
            newData[4] = 16;
        }


        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        if (playOrStop==0){
            newData[19] = 21;
            newData[20] = 00;
            newData[21] = 03;
            newData[22] = 00;
            newData[23] = 00;
            newData[24] = (byte) playTime;  //分
            newData[25] = (byte) deletePlayTime;  //秒

            /**
             * 校验数据
             */
            for (int i = 3; i < 26; i++) {
                newData[26] += newData[i];
            }

        }else {
            newData[19] = 22;
            /**
             * 校验数据
             */
            for (int i = 3; i < 20; i++) {
                newData[20] += newData[i];
            }
        }


        return newData;





    }


    //重置Demo模式
    public  byte[] sendR6RedoAutoDemoPlay(int groupId,int playSpeed,String id){

        //总时间示例： 86   1分26秒
        int playTime = playSpeed / 60;

        int deletePlayTime = playSpeed % 60;

        // This is always the 27-byte form with command 23; unlike sendR6SpeedAutoDemoPlay, there
        // is no stop variant.
        byte[] newData = new byte[27];
        setHeadData(newData);

        /**
         * 包长
         */
        newData[3] = 0;
        newData[4] = 22;

        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;


        if (groupId <= 0){
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "R6".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 14;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 23;
        newData[20] = 00;
        newData[21] = 03;
        newData[22] = 00;
        newData[23] = 00;
        newData[24] = (byte) playTime;  //分
        newData[25] = (byte) deletePlayTime;  //秒

        /**
         * 校验数据
         */
        for (int i = 3; i < 26; i++) {
            newData[26] += newData[i];
        }
        return newData;
    }


    //用于读取Floodlight状态
    public  byte[] readFloodlightStatue(int groupId,String id){

        // Floodlight packets use sub command 13 where R6 packets use 14; the frame is otherwise
        // the same.
        byte[] newData = new byte[21];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 16;

        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            // Floodlight groups use the "F2" prefix where R6 groups use "R6"; the rest of the
            // group address is unchanged.
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "F2".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 01;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 01;

        /**
         * 校验数据
         */
        for (int i = 3; i < 20; i++) {
            newData[20] += newData[i];
        }
        return newData;
    }



    //设置常亮模式（开常亮、关常亮）
    public  byte[] setFloodlightStatue(int on,int groupId,String id){

        // One payload byte for on makes this 22 bytes with length 17.
        byte[] newData = new byte[22];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 17;

        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "F2".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 01;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 02;

        // Only the low byte of on is sent.
        newData[20] = (byte) on;

        /**
         * 校验数据
         */
        for (int i = 3; i < 21; i++) {
            newData[21] += newData[i];
        }
        return newData;
    }

    //手动模式 调节颜色
    public  byte[] setFloodLightVisual(int opentOrclose, ManualDataBean manualDataBean){

        // Byte 20 plus three 2-byte colours make 7 payload bytes after byte 19, giving 28 bytes
        // with length 23 and the checksum at 27.
        byte[] newData = new byte[28];
        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 23;


        /**
         * 设备目标地址
         * 6-16 设备ID(发送到的地址)
         */
        newData[5] = (byte) 0xFF;
        // This builder has no group form. The device name must have at least 11 characters.
        String id = manualDataBean.getDeviceName();
        for (int i = 0; i < 11; i++) {
            newData[6 + i] = (byte) id.charAt(i);
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 3;

        newData[20] = (byte) opentOrclose;

        //RGB颜色由0-255换算到0-1023，低字节在前
        newData[21] = (byte) (manualDataBean.getRedColor()*1023/255 & 0xff);
        // Multiplying before dividing keeps precision: 128 * 1023 / 255 = 513 (0x201), so the low
        // byte is 0x01 and this high byte is 0x02, while 255 maps to 1023 (0x03FF). Written as c *
        // (1023 / 255), it would become c * 4 and top out at 1020. Inputs above 255 give values
        // above 1023 and are not clamped.
        newData[22] = (byte) (manualDataBean.getRedColor()*1023/255 >> 8);
        newData[23] = (byte) (manualDataBean.getGreenColor()*1023/255 & 0xff);
        newData[24] = (byte) (manualDataBean.getGreenColor()*1023/255 >> 8);
        newData[25] = (byte) (manualDataBean.getBlueColor()*1023/255 & 0xff);
        newData[26] = (byte) (manualDataBean.getBlueColor()*1023/255 >> 8);

        /**
         * 校验数据
         */
        for (int i = 3; i < 27; i++) {
            newData[27] += newData[i];
        }


        return newData;

    }


    //手动模式 调节颜色
    public  byte[] setFloodLightVisual2(int opentOrclose, ManualDataBean manualDataBean){

        // This matches setFloodLightVisual but uses four 1-byte channels instead of three 2-byte
        // colours, giving 26 bytes with length 21.
        byte[] newData = new byte[26];
        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 21;


        /**
         * 设备目标地址
         * 6-16 设备ID(发送到的地址)
         */
        newData[5] = (byte) 0xFF;
        String id = manualDataBean.getDeviceName();
        for (int i = 0; i < 11; i++) {
            newData[6 + i] = (byte) id.charAt(i);
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 3;

        newData[20] = (byte) opentOrclose;

        //4通道数值
        newData[21] = (byte) manualDataBean.getLight1();
        newData[22] = (byte) manualDataBean.getLight2();
        newData[23] = (byte) manualDataBean.getLight3();
        newData[24] = (byte) manualDataBean.getLight4();

        /**
         * 校验数据
         */
        for (int i = 3; i < 25; i++) {
            newData[25] += newData[i];
        }


        return newData;

    }

    //设置普通手动模式值（4通道FloodLight）
    public  byte[] setFloodLightManualData(int groupId, ManualDataBean manualDataBean){
        // Four channel bytes at 20-23 give 25 bytes, length 20 and the checksum at 24.
        byte[] newData = new byte[25];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 20;

        /**
         * 设备目标地址  灯组时候使用
         * 6-10 地址(发送到的地址)
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            String id = manualDataBean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "F2".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 12;
        //数据0-3 4通道数值
        newData[20] = (byte) manualDataBean.getLight1();
        newData[21] = (byte) manualDataBean.getLight2();
        newData[22] = (byte) manualDataBean.getLight3();
        newData[23] = (byte) manualDataBean.getLight4();


        /**
         * 校验数据
         */
        for (int i = 3; i < 24; i++) {
            newData[24] += newData[i];
        }
        return newData;
    }

    //获取普通模式（floodlight）
    public byte[] readFloodLightManualBrightness(int groupId, String id) {
        byte[] newData = new byte[21];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 16;


        /**
         * 设备地址  灯组时候使用
         * 6-10 地址
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "F2".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 13;


        /**
         * 校验数据
         */
        for (int i = 3; i < 20; i++) {
            newData[20] += newData[i];
        }
        return newData;
    }


    /**
     * 设置floodlight自动模式参数
     * 每个点7字节
     */
    public  byte[] setFloodLightAotuData(int groupId,List<TimeDotBean> timeDotBeanList) {
        // Each point adds 7 bytes to the 22-byte base, and the length in bytes 3-4 is again the
        // total minus 5. For 3 points, that is 43 bytes with length 38.
        byte[] newData = new byte[22+timeDotBeanList.size()*7];
        int bagLength = 17 + timeDotBeanList.size()*7;
        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = (byte) (bagLength >> 8);
        // The length is split high byte first. At 35 points or more it exceeds 255 (17 + 245 =
        // 262) and byte 3 becomes non-zero.
        newData[4] = (byte) (bagLength & 0xff);

        /**
         * 设备目标地址  灯组时候使用
         * 6-10 地址(发送到的地址)
         * 11-15 "GROUP"
         */
        newData[5] = (byte) 0xFF;

        if (groupId <=0) {
            // The device ID comes from the first point only. An empty list throws here when
            // groupId is 0 or below. A group packet with no points is 22 bytes with a count of 0.
            final String id = timeDotBeanList.get(0).getDeviceId();
            for (int i = 0; i < 11; i++) {
                newData[6 + i] = (byte) id.charAt(i);
            }
        }else {
            for (int i = 0; i < 2; i++) {
                newData[6 + i] = (byte) "F2".charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                newData[8+i] = -1;     //地址
            }
            for (int i = 0; i < 5; i++) {
                newData[11+i] = (byte) "GROUP".charAt(i);     //地址
            }
            newData[16]= (byte) groupId;
        }
        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 14;
        //点数
        newData[20] = (byte) timeDotBeanList.size();

        //从21开始 每个点数据7字节
        for (int i = 0; i < timeDotBeanList.size(); i++) {
            // Point i fills bytes 21+7i to 27+7i: index, hour, minute, then four channel values,
            // each cast to byte without a range check. The count in byte 20 is a single byte, so
            // 256 points would be sent as 0 although the length still covers them.
            newData[21 + i*7] = (byte) timeDotBeanList.get(i).getWhichDot();
            newData[22 + i*7] = (byte) timeDotBeanList.get(i).getTimeDotHour();
            newData[23 + i*7] = (byte) timeDotBeanList.get(i).getTimeDotMinutes();
            newData[24 + i*7] = (byte) timeDotBeanList.get(i).getLine1Data();
            newData[25 + i*7] = (byte) timeDotBeanList.get(i).getLine2Data();
            newData[26 + i*7] = (byte) timeDotBeanList.get(i).getLine3Data();
            newData[27 + i*7] = (byte) timeDotBeanList.get(i).getLine4Data();
        }
        /**
         * 校验数据
         */
        for (int i = 3; i < 21 + timeDotBeanList.size()*7; i++) {
            // The index 20 + 7n + 1 is the last byte, 21 + 7n, and the loop stops just before it.
            newData[20+timeDotBeanList.size()*7 + 1] += newData[i];
        }
        return newData;
    }


    //读取floodlight自动模式参数
    public byte[] readFloodLightAotuData(String id) {
        // This packet is always addressed by device ID, so id needs at least 11 characters.
        byte[] newData = new byte[21];

        setHeadData(newData);

        /**
         * 包长
         */

        newData[3] = 0;
        newData[4] = 16;

        /**
         * 设备地址
         * 6-16 设备ID
         */
        newData[5] = (byte) 0xFF;
        for (int i = 0; i < 11; i++) {
            newData[6 + i] = (byte) id.charAt(i);
        }

        /**
         * 命令码 2byte
         */

        //主命令码
        newData[17] = 1;
        //子命令码
        newData[18] = 13;

        /**
         * 负载
         */

        //命令/查询 命令
        newData[19] = 15;


        /**
         * 校验数据
         */
        for (int i = 3; i < 20; i++) {
            newData[20] += newData[i];
        }
        return newData;
    }


}
