/*
 * Helpers for the app's files. getCacheSize and getFileOrFilesSize both rely on getFolderSize,
 * which sums sizes recursively, and deleteFile walks the same kind of tree to remove it.
 * removeFile deletes one regular file, MediaScanner broadcasts a scan request for a file, and
 * releaseRetriever swallows errors from MediaMetadataRetriever.release.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.smart.chunjingxiaojin.app.SmartContent;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * Unit selectors for getFileOrFilesSize; any other value, SIZETYPE_B included, yields plain
     * bytes.
     */
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * 缓存目录大小，如 "1.25M"，空时为 "0M"
     */
    public static String getCacheSize() {
        long size = getFolderSize(new File(SmartContent.APP_CACHE_PATH));
        if (size <= 0) {
            return "0M";
        }
        // Bytes are divided by 1024*1024 and shown with two decimals, e.g. 1310720 bytes gives
        // "1.25M".
        return new DecimalFormat("0.00").format(size / 1048576.0) + "M";
    }

    /**
     * 删除文件或目录（含目录本身）
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        deleteFile(new File(path));
    }

    /**
     * Children are removed before the directory itself because File.delete fails on a non-empty
     * directory. listFiles returns null on an I/O error, and that directory is then left in place.
     */
    private static void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        file.delete();
    }

    /**
     * 删除单个文件
     */
    public static boolean removeFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        // Directories and missing paths give false without deleting anything.
        return file.isFile() && file.delete();
    }

    /**
     * 文件或目录大小，sizeType 1 B, 2 KB, 3 MB, 4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null) {
            return 0;
        }
        File file = new File(filePath);
        // File.length is 0 for a missing path, so an absent file reports 0 in every unit; e.g. a
        // 2048-byte file with SIZETYPE_KB returns 2.0.
        long size = file.isDirectory() ? getFolderSize(file) : file.length();
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / 1048576.0;
            case SIZETYPE_GB:
                return size / 1073741824.0;
            default:
                return size;
        }
    }

    /**
     * Sums the lengths of all regular files below dir, depth-first; a missing path counts as 0.
     */
    private static long getFolderSize(File dir) {
        if (!dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 通知媒体库扫描新文件
     */
    public static void MediaScanner(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /**
     * 释放读取视频信息的 MediaMetadataRetriever；释放失败时只打印
     */
    public static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
