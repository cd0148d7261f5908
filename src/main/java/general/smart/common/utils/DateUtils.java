/*
 * Formats times for a player: a millisecond duration as mm:ss, or HH:mm:ss once it reaches an
 * hour, and the current clock time as HH:mm.
 */
package general.smart.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 播放器时间显示
 */
public class DateUtils {

    /**
     * 毫秒转 mm:ss，超过一小时为 HH:mm:ss
     */
    public static String generateTime(long time) {
        // Negative input is clamped to zero. Example: 3725000 ms gives 3725 s, which splits into 1
        // h, 2 min and 5 s, so the result is 01:02:05.
        int totalSeconds = (int) (Math.max(time, 0) / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 当前时刻 HH:mm（全屏标题栏）
     */
    public static String getDateTime() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }
}
