package com.peltatra.topview.lemon.maxspect.icv6.util;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import java.util.List;

/**
 * 数据处理工具类
 *
 */
public class DataTreatingUtil {


    /**
     * 设置Turbin的喂食速度
     * @param value
     * @param groupNum
     * @param deviceId
     * @return
     */
    public byte [] setTurbinFeedspeed(int value, int groupNum, String deviceId){
        // Builds a 22-byte frame. Bytes 3 and 4 hold a big-endian length equal to the array size
        // minus 5, here 17. Any change to the array size must change them too. The checksum always
        // goes in the last byte.
        byte [] bufer=new byte[22];
        setHeadData(bufer);
        int countAll=0;
        bufer[3]= (byte) 0;
        bufer[4]= (byte) 0x11;
        bufer[5]= (byte) 0xFF;
        // A group number of zero or less addresses one device by the first 11 characters of
        // deviceId. That id must then have at least 11 characters, or charAt throws, and each char
        // keeps only its low 8 bits. A positive number fills the same 11 bytes with a product
        // type, three 0xFF bytes, "GROUP" and the number as one byte.
        if(groupNum<=0){
            for(int i=0;i<11;i++){
                bufer[6+i]= (byte) deviceId.charAt(i);
            }
        }else{
            String string="T1";
            for(int i=0;i<2;i++){
                bufer[6+i]= (byte) string.charAt(i);
            }
            for(int i=0;i<3;i++){
                bufer[8+i]=(byte)0xFF;
            }
            String string1="GROUP";
            for(int i=0;i<5;i++){
                bufer[11+i]= (byte) string1.charAt(i);
            }
            bufer[16]= (byte) groupNum;
        }
        bufer[17]=0x01;
        bufer[18]=0x0C;
        bufer[19]=0x09;
        // The cast keeps only the low 8 bits, so 0 to 255 go through unchanged and 300 would be
        // sent as 44.
        bufer[20]= (byte) value;
        // The checksum is the low byte of the sum of bytes 3 up to the byte before it, added as
        // signed Java bytes. This gives the same low byte as an unsigned sum. For example, 0x11
        // and 0xFF add 17 and -1 for 16, while unsigned 17 plus 255 is 272 (0x110), whose low byte
        // is also 0x10. Bytes 0 to 2 from setHeadData are left out.
        for(int i=3;i<21;i++){
            countAll+= bufer[i];
        }
        bufer[21]= (byte) countAll;
        return bufer;
    }

    /**
     * 读取Turbin全部信息
     * @param deviceId
     * @return
     */
    public byte [] readTurbinAllData(String deviceId){
        // Fixed 21-byte read request: length 16 in bytes 3 and 4, no payload after command byte
        // 19, checksum in byte 20. Only single-device addressing is offered here.
        byte [] bufer=new byte[21];
        setHeadData(bufer);
        int countAll=0;
        bufer[3]=0x00;
        bufer[4]=0x10;
        bufer[5]=(byte) 0xFF;
        for(int i=0;i<11;i++){
            bufer[6+i]= (byte) deviceId.charAt(i);
        }
        bufer[17]=0x01;
        bufer[18]=0x0C;
        bufer[19]=0x10;
        for(int i=3;i<20;i++){
            countAll+= bufer[i];
        }
        bufer[20]= (byte) countAll;
        return bufer;
    }

    /**
     * Same 22-byte shape as the Turbin speed frame, but addressed only by the bean's device name,
     * which needs at least 11 characters. Byte 18 is 0x0F in every R5 frame here and 0x0C in the
     * Turbin ones.
     */
    public byte [] setupR5MoodConfig(int moodConfig, ManualDataBean manualDataBean){
        byte [] bufer=new byte[22];
        setHeadData(bufer);
        int countAll=0;
        bufer[3]=0x00;
        bufer[4]=0x11;
        bufer[5]=(byte) 0xFF;
        String deviceId=manualDataBean.getDeviceName();
        for(int i=0;i<11;i++){
            bufer[6+i]= (byte) deviceId.charAt(i);
        }
        bufer[17]=0x01;
        bufer[18]=0x0F;
        bufer[19]=0x03;
        bufer[20]= (byte) moodConfig;
        for(int i=3;i<21;i++){
            countAll+= bufer[i];
        }
        bufer[21]= (byte) countAll;
        return bufer;
    }



    /**
     * 设置R5 的光谱设置
     *
     * @param moodDataBean
     * @return
     */
    public byte[] setR5AllData(MoodDataBean moodDataBean){
        // The frame grows by 7 bytes per time dot after a fixed 27. With two dots the array is 41
        // bytes and the length field is 36 (0x00, 0x24). The dots sit at 26 to 32 and 33 to 39,
        // and the checksum at 40.
        byte[] bufer = new byte[27+moodDataBean.getList().size()*7];
        setHeadData(bufer);
        int countAll=0;
        int length=22+moodDataBean.getList().size()*7;
        bufer[3] = (byte) (length >> 8& 0xFF);
        bufer[4] = (byte) (length& 0xFF);

        bufer[5] = (byte) 0xFF;

        int groupNum = moodDataBean.getGroupNum();

        if (groupNum <=0){
            String  deviceId= moodDataBean.getDeviceId();
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x13;
        // Bytes 20 to 24 take the current mode and the four channel values of the manual bean, so
        // getManualDataBean must return a bean here. Byte 25 is the dot count, stored as one byte.
        bufer[20] = (byte) moodDataBean.getCurrentMode();
        bufer[21] = (byte) moodDataBean.getManualDataBean().getLight1();
        bufer[22] = (byte) moodDataBean.getManualDataBean().getLight2();
        bufer[23] = (byte) moodDataBean.getManualDataBean().getLight3();
        bufer[24] = (byte) moodDataBean.getManualDataBean().getLight4();
        bufer[25] = (byte) moodDataBean.getList().size();
        // Each dot takes 7 bytes in this fixed order: index, hour, minute, then four channel
        // values. The order of these writes is the order on the wire.
        for(int i = 0; i<moodDataBean.getList().size(); i++){
            bufer[26+i*7] = (byte) moodDataBean.getList().get(i).getWhichDot();
            bufer[27+i*7] = (byte) moodDataBean.getList().get(i).getTimeDotHour();
            bufer[28+i*7] = (byte) moodDataBean.getList().get(i).getTimeDotMinutes();
            bufer[29+i*7] = (byte) moodDataBean.getList().get(i).getLine1Data();
            bufer[30+i*7] = (byte) moodDataBean.getList().get(i).getLine2Data();
            bufer[31+i*7] = (byte) moodDataBean.getList().get(i).getLine3Data();
            bufer[32+i*7] = (byte) moodDataBean.getList().get(i).getLine4Data();
        }
        // The sum covers every byte from 3 up to the last dot byte, so the loop bound and the
        // checksum index must both move with the dot count.
        for (int i = 3; i < 26 + moodDataBean.getList().size()*7; i++) {
            countAll += bufer[i];
        }
        bufer[26 + moodDataBean.getList().size()*7] = (byte) countAll;
        return bufer;
    }


    /**
     * 读取R5的设置的灯光设置
     * @param deviceId
     * @return
     */
    public byte[] readR5AllData(String deviceId){
        // 21-byte read request with command 0x14, addressed by device id only.
        byte[] bufer = new byte[21];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x10;

        bufer[5] = (byte) 0xFF;
        for (int i = 0; i < 11; i++) {
            bufer[6+i] = (byte)deviceId.charAt(i);
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x14;
        for (int i = 3; i < 20; i++) {
            countAll += bufer[i];
        }
        bufer[20] = (byte) countAll;
        return bufer;
    }





    public byte[] readR5Status(int groupNum, String deviceId){
        byte[] bufer = new byte[21];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x10;

        bufer[5] = (byte) 0xFF;

        if (groupNum <=0){
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R6";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x01;
        for (int i = 3; i < 20; i++) {
            countAll += bufer[i];
        }
        bufer[20] = (byte) countAll;
        return bufer;
    }

    /**
     * 21-byte request with command 0x0D and no payload.
     */
    public byte[] getR5ManualData(int groupNum, String deviceId){
        byte[] bufer = new byte[21];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x10;

        bufer[5] = (byte) 0xFF;
        if (groupNum <=0){
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x0D;
        for (int i = 3; i < 20; i++) {
            countAll += bufer[i];
        }
        bufer[20] = (byte) countAll;
        return bufer;
    }


    /**
     * 25-byte frame with length 20. The bean's four one-byte channel values go in bytes 20 to 23
     * and the checksum in 24. In device mode the bean's device name supplies the address.
     */
    public byte[] setR5ManualData(int groupNum, ManualDataBean manualDataBean){
        byte[] bufer = new byte[25];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x14;

        bufer[5] = (byte) 0xFF;

        if (groupNum <=0){
            String  deviceId= manualDataBean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x0C;
        bufer[20] = (byte) manualDataBean.getLight1();
        bufer[21] = (byte) manualDataBean.getLight2();
        bufer[22] = (byte) manualDataBean.getLight3();
        bufer[23] = (byte) manualDataBean.getLight4();
        for (int i = 3; i < 24; i++) {
            countAll += bufer[i];
        }
        bufer[24] = (byte) countAll;
        return bufer;
    }


    /**
     * 21-byte request with command 0x0F, addressed by device id only.
     */
    public byte[] getR5AutoData(String deviceId){
        byte[] bufer = new byte[21];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x10;

        bufer[5] = (byte) 0xFF;

        for (int i = 0; i < 11; i++) {
            bufer[6+i] = (byte)deviceId.charAt(i);
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x0F;
        for (int i = 3; i < 20; i++) {
            countAll += bufer[i];
        }
        bufer[20] = (byte) countAll;
        return bufer;
    }

    /**
     * 22-byte frame with command 0x02; speed goes in byte 20 as its low 8 bits.
     */
    public byte[] setR5Status(int speed,int groupNum,String deviceId) {
        byte[] bufer = new byte[22];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x11;

        bufer[5] = (byte) 0xFF;
        if (groupNum <=0){
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }
        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x02;
        bufer[20] = (byte)speed;
        for (int i = 3; i < 21; i++) {
            countAll += bufer[i];
        }
        bufer[21] = (byte) countAll;
        return bufer;
    }

    /**
     * With groupNum of zero or less the address comes from the first dot's device id, so an empty
     * list then throws IndexOutOfBoundsException. In group mode an empty list gives a 22-byte
     * frame with a zero count.
     */
    public byte[] setR5AutoData(int groupNum, List<TimeDotBean> timeDotBeanList) {
        int timeDotNum = timeDotBeanList.size();
        byte[] bufer = new byte[22+timeDotNum*7];
        setHeadData(bufer);
        int countAll=0;
        // Three dots give a 43-byte array and a length of 38, with the checksum at index 42. The
        // count sits at byte 20 and the first dot at 21, five bytes earlier than in setR5AllData.
        int length=17 + timeDotNum * 7;
        bufer[3] = (byte) (length >> 8& 0xFF);
        bufer[4] = (byte) (length& 0xFF);

        bufer[5] = (byte) 0xFF;
        if(groupNum <=0){
            String  deviceId= timeDotBeanList.get(0).getDeviceId();
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x0E;
        bufer[20] = (byte)timeDotNum;
        for(int i = 0; i<timeDotNum; i++){
            TimeDotBean timeDotBean = timeDotBeanList.get(i);
            bufer[21+i*7] = (byte) timeDotBean.getWhichDot();
            bufer[22+i*7] = (byte) timeDotBean.getTimeDotHour();
            bufer[23+i*7] = (byte) timeDotBean.getTimeDotMinutes();
            bufer[24+i*7] = (byte) timeDotBean.getLine1Data();
            bufer[25+i*7] = (byte) timeDotBean.getLine2Data();
            bufer[26+i*7] = (byte) timeDotBean.getLine3Data();
            bufer[27+i*7] = (byte) timeDotBean.getLine4Data();
        }
        for (int i = 3; i < 21 + timeDotNum*7; i++) {
            countAll += bufer[i];
        }
        bufer[21 + timeDotNum*7] = (byte) countAll;
        return bufer;
    }

    /**
     * Same frame as setR5ManualData except command byte 0x0B instead of 0x0C.
     */
    public byte[] setR5ManualDataDemo(int groupNum, ManualDataBean manualDataBean){
        byte[] bufer = new byte[25];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = 0x14;

        bufer[5] = (byte) 0xFF;

        if (groupNum <=0){
            String  deviceId= manualDataBean.getDeviceName();
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        bufer[19] = 0x0B;
        bufer[20] = (byte) manualDataBean.getLight1();
        bufer[21] = (byte) manualDataBean.getLight2();
        bufer[22] = (byte) manualDataBean.getLight3();
        bufer[23] = (byte) manualDataBean.getLight4();
        for (int i = 3; i < 24; i++) {
            countAll += bufer[i];
        }
        bufer[24] = (byte) countAll;
        return bufer;
    }

    /**
     * State 0 builds a 27-byte start frame with command 0x15 and length 22. Any other state builds
     * a 21-byte stop frame with command 0x16 and length 16.
     */
    public byte[] startOldOrStopR5AutoPlay(int groupNum, int state, String deviceId){
        byte[] bufer;
        int length = 16;
        if(state == 0){
            length = 22;
            bufer = new byte[27];
        } else {
            bufer = new byte[21];
        }
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) (length >> 8& 0xFF);
        bufer[4] = (byte) (length& 0xFF);

        bufer[5] = (byte) 0xFF;
        if (groupNum ==0){
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        if(state == 0) {
            bufer[19] = 0x15;
            bufer[20] = 0x01;
            // Bytes 21 to 25 are never written and stay 0 from array creation, yet they are part
            // of the payload and of the sum.
            for (int i = 3; i < 26; i++){
                countAll += bufer[i];
            }
            bufer[26] = (byte) countAll;
        } else {
            bufer[19] = 0x16;
            for (int i = 3; i < 20; i++){
                countAll += bufer[i];
            }
            bufer[20] = (byte) countAll;
        }
        return bufer;
    }

    /**
     * Same start and stop split as startOldOrStopR5AutoPlay. The start payload here is 0x00, 0x03
     * and four zero bytes instead of 0x01 and five zeros.
     */
    public byte[] startNewOrStopR5AutoPlay(int groupNum, int state, String deviceId){
        byte[] bufer;
        int length = 16;
        if(state == 0){
            length = 22;
            bufer = new byte[27];
        } else {
            bufer = new byte[21];
        }
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) (length >> 8& 0xFF);
        bufer[4] = (byte) (length& 0xFF);

        bufer[5] = (byte) 0xFF;

        if (groupNum <=0){
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        if(state == 0) {
            bufer[19] = 0x15;
            bufer[20] = 0x00;

            bufer[21] = 0x03;
            bufer[22] = 0x00;
            bufer[23] = 0x00;
            bufer[24] = 0x00;
            bufer[25] = 0x00;

            for (int i = 3; i < 26; i++){
                countAll += bufer[i];
            }
            bufer[26] = (byte) countAll;
        } else {
            bufer[19] = 0x16;
            for (int i = 3; i < 20; i++){
                countAll += bufer[i];
            }
            bufer[20] = (byte) countAll;
        }
        return bufer;
    }

    public byte[] sendR5SpeedAutoDemoPlay(int groupNum, int state, int seconds, String deviceId) {
        // The duration is split into whole minutes and leftover seconds, so 125 gives 2 and 5.
        // Each is sent as one byte, so minutes above 255 wrap.
        int minutes = seconds / 60;
        int second = seconds % 60;
        byte[] bufer;
        int length = 16;
        if (state == 0) {
            length = 22;
            bufer = new byte[27];
        } else {
            bufer = new byte[21];
        }
        setHeadData(bufer);
        int countAll = 0;
        bufer[3] = (byte) (length >> 8& 0xFF);
        bufer[4] = (byte) (length& 0xFF);

        bufer[5] = (byte) 0xFF;

        if (groupNum <= 0) {
            for (int i = 0; i < 11; i++) {
                bufer[6 + i] = (byte) deviceId.charAt(i);
            }
        } else {
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6 + i] = (byte) productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8 + i] = (byte) 0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11 + i] = (byte) group.charAt(i);
            }
            bufer[16] = (byte) groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;
        if (state == 0) {
            bufer[19] = 0x15;
            bufer[20] = 0x00;

            bufer[21] = 0x03;
            bufer[22] = 0x00;
            bufer[23] = 0x00;
            bufer[24] = (byte) minutes;
            bufer[25] = (byte) second;

            for (int i = 3; i < 26; i++) {
                countAll += bufer[i];
            }
            bufer[26] = (byte) countAll;
        } else {
            bufer[19] = 0x16;
            for (int i = 3; i < 20; i++) {
                countAll += bufer[i];
            }
            bufer[20] = (byte) countAll;
        }
        return bufer;
    }


    /**
     * Always the 27-byte form with command 0x17, carrying the same minutes and seconds payload as
     * the start frame of sendR5SpeedAutoDemoPlay.
     */
    public byte[] sendR5RedoAutoDemoPlay(int groupNum, int seconds, String deviceId){
        int minutes = seconds / 60;
        int second = seconds % 60;
        byte[] bufer = new byte[27];
        setHeadData(bufer);
        int countAll=0;
        bufer[3] = (byte) 0;
        bufer[4] = (byte) 22;

        bufer[5] = (byte) 0xFF;

        if (groupNum <=0){
            for (int i = 0; i < 11; i++) {
                bufer[6+i] = (byte)deviceId.charAt(i);
            }
        }else{
            String productType = "R5";
            for (int i = 0; i < 2; i++) {
                bufer[6+i] = (byte)productType.charAt(i);
            }
            for (int i = 0; i < 3; i++) {
                bufer[8+i] = (byte)0xff;
            }
            String group = "GROUP";
            for (int i = 0; i < 5; i++) {
                bufer[11+i] = (byte)group.charAt(i);
            }
            bufer[16] = (byte)groupNum;
        }

        bufer[17] = 0x01;
        bufer[18] = 0x0F;

        bufer[19] = 0x17;

        bufer[20] = 0x00;

        bufer[21] = 0x03;
        bufer[22] = 0x00;
        bufer[23] = 0x00;
        bufer[24] = (byte) minutes;
        bufer[25] = (byte) second;

        for (int i = 3; i < 26; i++){
            countAll += bufer[i];
        }
        bufer[26] = (byte) countAll;
        return bufer;
    }
}
