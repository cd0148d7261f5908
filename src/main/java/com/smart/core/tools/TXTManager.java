/*
 * Reads the device IMEI and stores or loads plain UTF-8 text files. writeToXML writes into the app
 * cache directory as name + ".txt", so reading a value back means passing that file's full path to
 * readFromXML. I/O failures end in an empty string or a printed stack trace rather than a thrown
 * exception.
 */
package com.smart.core.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.smart.chunjingxiaojin.app.SmartContent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 设备标识与本地文本存取
 */
public class TXTManager {

    /**
     * IMEI，无权限或取不到时返回空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            // Without READ_PHONE_STATE the lookup is not attempted. A missing service, a null id
            // or any exception also gives an empty string.
            if (context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 读取文本文件内容，不存在返回空串
     */
    public static String readFromXML(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            // Lines are concatenated without separators, so line breaks in the file are lost, and
            // the joined text is trimmed.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            return "";
        }
        return sb.toString().trim();
    }

    /**
     * 写入 APP_CACHE_PATH/name.txt
     */
    public static void writeToXML(String name, String value) {
        File dir = new File(SmartContent.APP_CACHE_PATH);
        // If the cache directory neither exists nor can be created, nothing is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // An existing file of the same name is overwritten, not appended to.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".txt"))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
