/*
 * String helpers for hashing, input validation and display. The is…Ok validators share
 * MAX_EDIT_LENGTH with checkEditLength and test emptiness through isEmpty. Each validator reports
 * its first failure as a short toast before returning false, so callers only check the boolean.
 */
package com.smart.core.tools;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 推送消息日志缓存
     */
    public static String logStringCache = "";

    /**
     * Upper bound, in chars, for username, password, nickname and any field passed to
     * checkEditLength.
     */
    private static final int MAX_EDIT_LENGTH = 20;

    public static String md5(String string) {
        if (string == null) {
            // Null hashes the same as the empty string instead of throwing.
            string = "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte becomes exactly two lowercase hex digits, e.g. 0x0a is padded to "0a",
                // so the result is always 32 characters.
                if ((b & 0xFF) < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isUsernameOk(String username) {
        if (isEmpty(username)) {
            ToastHelper.showToastShort("用户名不能为空");
            return false;
        }
        // Length is checked on the untrimmed text, so surrounding spaces count toward the 2-20
        // range.
        if (username.length() < 2 || username.length() > MAX_EDIT_LENGTH) {
            ToastHelper.showToastShort("用户名长度为2-20位");
            return false;
        }
        return true;
    }

    public static boolean isPaswordOk(String password) {
        if (isEmpty(password)) {
            ToastHelper.showToastShort("密码不能为空");
            return false;
        }
        if (password.length() < 6 || password.length() > MAX_EDIT_LENGTH) {
            ToastHelper.showToastShort("密码长度为6-20位");
            return false;
        }
        return true;
    }

    public static boolean isNicknameOk(String nickname) {
        if (isEmpty(nickname)) {
            ToastHelper.showToastShort("昵称不能为空");
            return false;
        }
        if (nickname.length() > MAX_EDIT_LENGTH) {
            ToastHelper.showToastShort("昵称不能超过20个字");
            return false;
        }
        return true;
    }

    public static boolean isEmailOk(String email) {
        if (isEmpty(email) || !email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")) {
            ToastHelper.showToastShort("邮箱格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 输入超过最大长度时截断
     */
    public static void checkEditLength(EditText editText, Editable s) {
        if (s != null && s.length() > MAX_EDIT_LENGTH) {
            // Deleting from the Editable trims the field in place; with a 25-char input,
            // characters 20 to 24 are removed.
            s.delete(MAX_EDIT_LENGTH, s.length());
            ToastHelper.showToastShort("最多输入20个字符");
        }
    }

    /**
     * 隐藏用户名中间部分
     */
    public static String hideUserName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.length() == 1) {
            return name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        // An 11-digit string keeps its first three and last four digits, e.g. 12345678901 becomes
        // 123****8901. Other names keep only the first and last characters, e.g. abcde becomes
        // a***e.
        if (name.length() == 11 && name.matches("\\d+")) {
            return name.substring(0, 3) + "****" + name.substring(7);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append('*');
        }
        sb.append(name.charAt(name.length() - 1));
        return sb.toString();
    }
}
