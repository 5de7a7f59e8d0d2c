/*
 * Formats hour/minute and countdown values into zero-padded two-digit strings for display.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import java.util.Locale;

/**
 * Describe:时间显示格式转换
 */
public class TransformTimesUtil {

    /**
     * 时、分转成"HH:MM"，如 8,5 → "08:05"
     */
    public static String transformTime(int hour, int minute) {
        // Locale.US keeps ASCII digits whatever the app language; %02d pads but does not cap, so
        // 125 stays 125.
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /**
     * 喂食倒计时：分、秒转成"MMmSSs"，如 9,59 → "09m59s"（与倒计时开始前显示的"09m59s"同一格式）
     */
    public static String transformTimeStr(long minute, long second) {
        return String.format(Locale.US, "%02dm%02ds", minute, second);
    }

    /**
     * 喂食倒计时最后一分钟只显示秒："SSs"，如 7 → "07s"
     */
    public static String transformTimeStr2(long second) {
        return String.format(Locale.US, "%02ds", second);
    }
}
