/*
 * Validates a resident ID number string with two static, stateless methods. isIDNumber checks the
 * length and characters, passes the embedded birth date to isDate, and for 18-character numbers
 * compares a weighted checksum with the last character.
 */
package com.smart.core.xwmcenter;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验：15位（全数字）或18位（前17位数字，末位数字或X），出生日期须为有效日期，
 * 18位号码还须通过末位校验码（GB 11643 加权模11）。
 */
public class IDUtils {

    /** 前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和模11后对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isIDNumber(String idNumber) {
        if (TextUtils.isEmpty(idNumber)) {
            return false;
        }
        // Upper-casing lets a lowercase x check character match both the regex and the 'X' in
        // CHECK_CODES.
        String id = idNumber.toUpperCase();
        if (id.length() == 15) {
            // 15位老号码：出生日期为6位 yyMMdd，按19xx年计
            return id.matches("\\d{15}") && isDate("19" + id.substring(6, 12));
        }
        if (id.length() != 18 || !id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        if (!isDate(id.substring(6, 14))) {
            return false;
        }
        // Only the first 17 characters are summed; the regex above guarantees they are digits.
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be
        // CHECK_CODES[2], which is 'X'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    /**
     * yyyyMMdd 是否为不晚于今天的有效日期（非宽松解析，20190230 无效）
     */
    private static boolean isDate(String yyyyMMdd) {
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between callers.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // new Date() is read on every call, so a valid date later than the current moment
            // fails.
            return date != null && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
