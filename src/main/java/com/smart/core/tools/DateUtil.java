/*
 * Formats and parses dates in the device's default time zone using Locale.CHINA patterns. Most
 * helpers take milliseconds, while getTempDate and getSubTime work in seconds.
 */
package com.smart.core.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    private static String format(String pattern, long ms) {
        // Builds a new SimpleDateFormat on each call, since that class is not thread-safe and no
        // instance is shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /**
     * 请求时间戳（秒），与 apitoken 一起发送
     */
    public static String getTempDate() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * 当前时间，用于文件名
     */
    public static String getDate() {
        return format("yyyyMMddHHmmss", System.currentTimeMillis());
    }

    public static String getDate(long ms) {
        return format("yyyy-MM-dd HH:mm", ms);
    }

    /**
     * 今天的日期，与 getDateThree 格式相同
     */
    public static String getDateTime() {
        return getDateThree(System.currentTimeMillis());
    }

    public static String getDateThree(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    public static String getDateThree1(long ms) {
        return format("yyyy-MM-dd HH:mm", ms);
    }

    public static String getDateThree2(long ms) {
        return format("yyyy-MM-dd HH:mm:ss", ms);
    }

    public static String getDateThree3(long ms) {
        return format("yyyy年MM月", ms);
    }

    public static String getDateThree4(long ms) {
        return format("yyyy-MM", ms);
    }

    public static String getDateyear(long ms) {
        return format("yyyy", ms);
    }

    public static String getDatemonth(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        // Calendar months count from 0, hence the +1. A March timestamp gives "3", with no leading
        // zero.
        return String.valueOf(c.get(Calendar.MONTH) + 1);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒，解析失败返回 0
     */
    public static long toDatelong(String date) {
        try {
            // The pattern needs the time part as well, so an input with only the date fails to
            // parse and gives 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 相对今天偏移 offset 天的日期 yyyy-MM-dd
     */
    public static String day_of_day(int offset) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so an offset of 1 on a month's last
        // day gives the first of the next month.
        c.add(Calendar.DAY_OF_MONTH, offset);
        return format("yyyy-MM-dd", c.getTimeInMillis());
    }

    /**
     * 相对今天偏移 offset 天的日期 yyyy-MM-dd（取 substring(5) 显示 MM-dd）
     */
    public static String get_day_of_day(int offset) {
        return day_of_day(offset);
    }

    /**
     * 相对时间（秒）：刚刚 / x分钟前 / x小时前 / x天前 / 日期
     */
    public static String getSubTime(long time) {
        // time is in seconds, so the current time is divided by 1000 first. A difference of 7200
        // gives 2小时前 and 90 gives 1分钟前. From 30 days on, it falls back to a yyyy-MM-dd date,
        // converting back to milliseconds. A future time gives a negative difference and shows 刚刚.
        long diff = System.currentTimeMillis() / 1000L - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30) {
            return diff / 86400 + "天前";
        }
        return getDateThree(time * 1000L);
    }
}
