/*
 * Holds a process-wide logging switch: setIsShowLogFlag writes the static IS_SHOW_LOG_FLAG, which
 * starts false, and each text-logging method checks it before acting, while the long-text flag
 * stays a constant false.
 */
package com.eltalor.tools;

public class LoggerEx {
    public static boolean IS_SHOW_LOG_FLAG = false;
    public static final boolean IS_SHOW_LOG_LONG_TEXT_FLAG = false;

    /** 打印错误文本信息的时候使用日志的方法
     */
    public static void eLogText(String logText) {
        if (IS_SHOW_LOG_FLAG) {
        }
    }

    /** 打印提示文本信息的时候使用日志的方法
     */
    public static void iLogText(String logText) {
        if (IS_SHOW_LOG_FLAG) {
        }
    }

    /** logText 太长时候使用此日志方法.
     */
    public static void eLongText(String tag, String logText) {
        if (IS_SHOW_LOG_FLAG) {
            logText.length();
        }
    }

    /** 设置是否显示日志.
     */
    public static void setIsShowLogFlag(boolean isShowLogFlag) {
        IS_SHOW_LOG_FLAG = isShowLogFlag;
    }
}
