package com.peltatra.topview.lemon.maxspect.icv6.util;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import java.util.List;

/**
 * Builds command frames that all share one layout. Bytes 0..2 come from setHeadData. Bytes 3..4
 * hold the big-endian count of every byte after index 4. Byte 5 is 0xFF, bytes 6..16 are the
 * address, byte 17 is 0x01, byte 18 is the device type and byte 19 is the command. Any payload
 * follows, then one checksum byte.
 */
public class DataTreatingUtil
{
    private static final String TAG = DataTreatingUtil.class.getSimpleName();

    /**
     * 传入各项模式数据，拼包成数据包
     */
    public byte[] setEggPointsAllData(MoodDataBean data)
    {

        // The bean, its manual and feed beans and its list must not be null. Every value below is
        // written cut to its low 8 bits.
        int currentMode = data.getCurrentMode();
        ManualDataBean manualDataBean = data.getManualDataBean();
        List<TimeDotBean> list = data.getList();
        FeedBean feedBean = data.getFeedBean();

        int n = list.size();
        // The length field is 20+4n, the buffer size minus the five bytes before it, the same rule
        // the other frames follow. The payload starts at 20: mode, countdown, feeding speed,
        // manual speed, then the dot count at 24.
        byte[] buffer = new byte[5 + 20 + n * 4];
        int tempLength = list.size() * 4 + 20;
        setHeadData(buffer);
        // Big-endian length; any bits above 16 are dropped.
        buffer[3] = (byte) (tempLength >> 8);
        buffer[4] = (byte) (tempLength & 0xff);
        buffer[5] = (byte) 0xFF;
        // A group number of zero or less addresses one device by its id. A number above zero
        // addresses a whole group instead.
        if (data.getGroupNum() <= 0)
        {
            //数据写入缓冲buff，终端地址
            String deviceID = data.getDeviceId();
            // Unicast: the first 11 characters of the id fill bytes 6..16, so the id needs at
            // least 11 characters or charAt throws. Each char keeps only its low 8 bits.
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceID.charAt(i);
            }
        }
        else
        {
            // The group address also fills bytes 6..16: "A1", three 0xFF bytes, "GROUP", then the
            // group number at 16.
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) data.getGroupNum();
        }

        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 11;
        //设置模式
        buffer[20] = (byte) currentMode;
        //喂食倒计时
        buffer[21] = (byte) feedBean.getCountDown();
        //喂食档位
        buffer[22] = (byte) feedBean.getFeedingSpeed();
        //手动模块速度
        buffer[23] = (byte) manualDataBean.getMaxVelocity();
        //自动模式时间点数量
        buffer[24] = (byte) list.size();

        // Each time dot takes four bytes starting at index 25: dot index, hour, minute and speed.
        for (int i = 0; i < list.size(); i++)
        {
            buffer[25 + 4 * i] = (byte) list.get(i).getWhichDot();
            buffer[26 + 4 * i] = (byte) list.get(i).getTimeDotHour();
            buffer[27 + 4 * i] = (byte) list.get(i).getTimeDotMinutes();
            buffer[28 + 4 * i] = (byte) list.get(i).getMaxVelocity();
        }

        for (int i = 3; i < (list.size() * 4 + 24); i++)
        {
            buffer[list.size() * 4 + 24] += buffer[i];
        }
        return buffer;
    }

    public byte[] readEggPointsStatue(int groupNum, String deviceId)
    {

        // Fixed 21-byte request with no payload. The length 0x10 = 16 counts bytes 5..20, checksum
        // included.
        byte[] buffer = new byte[21];
        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x10;
        buffer[5] = (byte) 0xFF;
        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceId.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            // Only the low 8 bits of the group number are sent.
            buffer[16] = (byte) groupNum;
        }

        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 02;

        // Checksum: byte 20 is the sum of bytes 3..19, kept to its low 8 bits. It depends on the
        // array starting at zero and must be computed last.
        for (int i = 3; i < 20; i++)
        {
            buffer[20] += buffer[i];
        }
        return buffer;
    }

    public byte[] getEggPointsManualData(int groupNum, String deviceId)
    {
        byte[] buffer = new byte[21];
        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x10;
        buffer[5] = (byte) 0xFF;
        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceId.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) groupNum;
        }

        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 8;

        for (int i = 3; i < 20; i++)
        {
            buffer[20] += buffer[i];
        }
        return buffer;
    }


    public byte[] setEggPointsManualData(int groupNum, ManualDataBean data)
    {
        // A 22-byte frame with a single payload byte at index 20. The length is 0x11 = 17 and the
        // checksum sits at 21.
        byte[] buffer = new byte[22];
        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x11;
        buffer[5] = (byte) 0xFF;

        // In unicast mode the address is read from data.getDeviceName(), not from a separate id
        // argument.
        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            String deviceID = data.getDeviceName();
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceID.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) groupNum;
        }

        //序列号
        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 0x07;

        buffer[20] = (byte) data.getMaxVelocity();
        for (int i = 3; i < 21; i++)
        {
            buffer[21] += buffer[i];
        }
        return buffer;
    }

    public byte[] setEggPointsStatue(int type, int groupNum, String deviceId)
    {

        // A 22-byte frame whose payload is the type byte at index 20. The length is 0x11 = 17 and
        // the checksum sits at 21.
        byte[] buffer = new byte[22];

        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x11;
        buffer[5] = (byte) 0xFF;

        LogUtil.e(TAG, "Egg_groupNum=" + groupNum);
        LogUtil.e(TAG, "Egg_type=" + deviceId);

        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceId.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) groupNum;
        }
        //序列号
        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 0x03;

        buffer[20] = (byte) type;

        for (int i = 3; i < 21; i++)
        {
            buffer[21] += buffer[i];
        }
        return buffer;
    }

    public byte[] readEggPointsRushStatue(int groupNum, String deviceId)
    {

        byte[] buffer = new byte[21];

        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x10;
        buffer[5] = (byte) 0xFF;
        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceId.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) groupNum;
        }

        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 05;

        for (int i = 3; i < 20; i++)
        {
            buffer[20] += buffer[i];
        }
        return buffer;
    }

    public byte[] readEggPointsAutoData(String deviceId)
    {
        // Unicast only: no group form is built, so the device id must have at least 11 characters.
        byte[] buffer = new byte[21];
        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x10;
        buffer[5] = (byte) 0xFF;

        //终端地址
        for (int i = 0; i < 11; i++)
        {
            buffer[6 + i] = (byte) deviceId.charAt(i);
        }
        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 12;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 9;

        for (int i = 3; i < 20; i++)
        {
            buffer[20] += buffer[i];
        }

        return buffer;
    }

    public byte[] setEggPointsAutoData(int groupNum, List<TimeDotBean> list)
    {
        // The frame is 21 fixed bytes, four bytes per time dot and one checksum byte. With three
        // dots it is 34 bytes long, the length field is 29 (0x00 0x1D), the dots fill indexes
        // 21..32 and the checksum sits at 33.
        byte[] buffer = new byte[22 + 4 * list.size()];
        setHeadData(buffer);
        int listSize = list.size();
        int bufferLength = 17 + listSize * 4;
        buffer[3] = (byte) (bufferLength >> 8);
        buffer[4] = (byte) (bufferLength & 0xff);
        buffer[5] = (byte) 0xFF;
        // In unicast mode the address comes from the first time dot, so the list must not be empty
        // on this path.
        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            String deviceID = list.get(0).getDeviceId();
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceID.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < group.length(); i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) groupNum;
        }

        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 12;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 10;
        buffer[20] = (byte) list.size();
        for (int i = 0; i < list.size(); i++)
        {
            buffer[21 + 4 * i] = (byte) list.get(i).getWhichDot();
            buffer[22 + 4 * i] = (byte) list.get(i).getTimeDotHour();
            buffer[23 + 4 * i] = (byte) list.get(i).getTimeDotMinutes();
            buffer[24 + 4 * i] = (byte) list.get(i).getMaxVelocity();
        }

        // The last byte is the sum of bytes 3 through 20+4n, kept to its low 8 bits; bytes 0..2
        // are not covered. This loop relies on the new array starting at zero, so it must run
        // after every other byte is written.
        for (int i = 3; i < (listSize * 4 + 21); i++)
        {
            buffer[listSize * 4 + 21] += buffer[i];
        }
        return buffer;
    }

    public byte[] readEggPointsFeedData(String deviceId)
    {

        // Unicast only, with the same 11-character requirement on the device id.
        byte[] buffer = new byte[21];

        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x10;
        buffer[5] = (byte) 0xFF;

        //数据写入缓冲buff，终端地址
        for (int i = 0; i < 11; i++)
        {
            buffer[6 + i] = (byte) deviceId.charAt(i);
        }
        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 04;

        for (int i = 3; i < 20; i++)
        {
            buffer[20] += buffer[i];
        }
        return buffer;
    }

    public byte[] setEggPointsFeedTime(int countDownHour, int countDownMinute, int groupNum, String deviceId)
    {

        // A 23-byte frame carrying the countdown hour and minute at indexes 20 and 21. The length
        // is 0x12 = 18 and the checksum sits at 22.
        byte[] buffer = new byte[23];
        setHeadData(buffer);
        buffer[3] = (byte) 0x00;
        buffer[4] = (byte) 0x12;
        buffer[5] = (byte) 0xFF;
        if (groupNum <= 0)
        {
            //数据写入缓冲buff，终端地址
            for (int i = 0; i < 11; i++)
            {
                buffer[6 + i] = (byte) deviceId.charAt(i);
            }
        }
        else
        {
            String test = "A1";
            for (int i = 0; i < 2; i++)
            {
                buffer[6 + i] = (byte) test.charAt(i);
            }
            //广播地址
            for (int i = 0; i < 3; i++)
            {
                buffer[8 + i] = (byte) 0xFF;
            }

            String group = "GROUP";
            for (int i = 0; i < 5; i++)
            {
                buffer[11 + i] = (byte) group.charAt(i);
            }

            buffer[16] = (byte) groupNum;
        }

        buffer[17] = (byte) 0x01;
        //数据写入缓冲buff，设备类型
        buffer[18] = (byte) 0x0C;
        //数据写入缓冲buff，命令字
        buffer[19] = (byte) 6;

        buffer[20] = (byte) countDownHour;
        buffer[21] = (byte) countDownMinute;
        // Sums bytes 3..21 into byte 22; this must stay the last step.
        for (int i = 3; i < 22; i++)
        {
            buffer[22] += buffer[i];
        }
        return buffer;
    }
}
