/*
 * Static helpers for the app's file storage: directory paths under external storage and the app
 * cache, readable sizes, recursive delete, counts and sizes of folder trees, whole-file text read
 * and write, and file create and rename. The path constants are built in static initializers from
 * $.sAppContext, so that context must already be set when any member of this class is first used.
 * Most helpers report failure by printing, logging or returning a default instead of throwing;
 * only the read and write methods pass IOException on.
 */
package com.eltalor.downFile;

import android.os.Environment;

import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class FileLess {


    public final static String SD_DIR = Environment.getExternalStorageDirectory().getPath();
    public final static String APP_DIR = $.sAppContext.getCacheDir().getPath();
    public final static String PKG_NAME_APP = $.sAppContext.getPackageName();


    public final static String APP_PATH_AUDIO = "audio";
    public final static String APP_cache_img  = "img";
    public final static String APP_cache_video       = "video";
    public final static String APP_PATH_DOWN = "down";
    public final static String APP_path_apk  = "res";

    // APP使用的SD卡文件
    public final static String SD_PATH             = String.format("%1$s/%2$s",
            SD_DIR, PKG_NAME_APP);
    /**
     * The down and audio paths are subfolders of the package-named folder on external storage.
     */
    public final static String SD_PATH_DOWN        = String.format("%1$s/%2$s",
            SD_PATH, APP_PATH_DOWN);
    public final static String SD_PATH_AUDIO = String.format("%1$s/%2$s",
            SD_PATH, APP_PATH_AUDIO);

    // clean目录 缓存图片完整目录
    public static final String APP_CACHE_GLIDE = String.format("%1$s/%2$s",
            APP_DIR, PKG_NAME_APP);


    /**
     * 显示文件大小
     */
    public static String convertBytesToOther(long size) {
        String ans = null;
        DecimalFormat df = new DecimalFormat(".0");
        DecimalFormat df1 = new DecimalFormat(".00");
        // Picks the largest unit below 1024. For example, 1536 gives 1536/1024f = 1.5, formatted
        // as "1.5KB". For 5000000, the integer division gives 4882, then /1024f gives about 4.77,
        // so the result is "4.77M". Sizes of 1024 GB or more fall through every branch and return
        // null.
        if (size < 1024) {
            ans = size + "B";
        } else if (size / 1024 < 1024) {
            ans = df.format(size / 1024f) + "KB";
        } else if (size / 1024 / 1024 < 1024) {
            float temp = size / 1024 / 1024f;
            ans = df1.format(temp) + "M";
        } else if (size / 1024 / 1024 / 1024 < 1024) {
            float temp = size / 1024 / 1024f / 1024f;
            ans = df1.format(temp) + "G";
        }
        return ans;
    }


    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void $del(File path, boolean contentOnly) {
        if(path != null && path.exists()) {
            if(path.isDirectory()) {
                File[] files = path.listFiles();
                for(File file : files) {
                    $del(file, false);
                }
                if(!contentOnly) path.delete();
            }else{
                path.delete();
            }
        }
    }

    public static void $del(File path){
        $del(path,false);
    }
    public static void $del(String filepath){
        File path = new File(filepath);
        if(path.exists()){
            $del(path,false);
        }
    }

    /**
     * Running total shared by both getAllFileNum overloads. The one-argument form never resets it,
     * so counts add up across calls unless the two-argument form seeds it.
     */
    public static int all_num = 0;
    public static int getAllFileNum(File path,int num){
        all_num=num;
        return getAllFileNum(path);
    }

    public static int getAllFileNum(File path) {
        File[] files = path.listFiles();
        // Only plain files are counted. Directories are descended into, and a directory whose
        // listing returns null adds nothing.
        if(files != null || path.isFile()) {
            if(path.isDirectory()) {
                File[] files_folder = path.listFiles();
                for(File file : files_folder) {
                    getAllFileNum(file);
                }
            }  else {
                all_num = all_num + 1;
            }
        }
        return all_num;
    }


    public static String $read(File f) throws IOException {
        InputStream i = null;
        try {
            i = new FileInputStream(f);
            return $read(i);
        } finally {
            if(i != null) i.close();
        }
    }

    public static String $read(InputStream i) throws IOException {
        StringBuffer buf = new StringBuffer();
        BufferedReader r = null;
        try {
            r = new BufferedReader(new InputStreamReader(i));
            // The update step appends CRLF after every line, including the last, so "a\nb" reads
            // back as "a\r\nb\r\n". Bytes are decoded with the platform default charset.
            for(String l = null; ((l = r.readLine()) != null); buf.append('\r').append('\n')) {
                buf.append(l);
            }
            return buf.toString();
        } finally {
            if(r != null) r.close();
        }
    }

    public static void $write(File f, String t) throws IOException {
        DataOutputStream o = null;
        try {
            o = new DataOutputStream(new FileOutputStream(f));
            // Overwrites the file with the string's bytes in the platform default charset.
            o.write(t.getBytes());
        } finally {
            if(o != null) o.close();
        }
    }

    public static File getFile(String path){
        File f = new File(path);
        createFile(f);
        return f;
    }

    /**
     * Creates missing parent folders, then an empty file if none exists. IOException is printed,
     * not thrown, so callers cannot tell whether creation worked.
     */
    public static void createFile(File Savepath){
        try {
            if(!Savepath.getParentFile().exists()) {
                Savepath.getParentFile().mkdirs();
            }
            if(!Savepath.exists()){
                Savepath.createNewFile();
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查文件是否存在
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if(!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Instance method that returns two parallel lists, paths at index 0 and names at index 1, for
     * the immediate subdirectories only. Plain files are ignored, and a path that cannot be listed
     * yields two empty lists.
     */
    public List<List<String>> getAllFile(String filePath){
        File f = new File(filePath);
        File[] files = f.listFiles();

        List<List<String>> list = new ArrayList<>();
        List<String> list_path = new ArrayList<>();
        List<String> list_name = new ArrayList<>();
        for(int i = 0; files != null && i < files.length; i++) {
            if(files[i].isDirectory()) { //判断是文件还是文件夹
                list_path.add(files[i].toString()); //获取文件路径
                list_name.add(files[i].getName());
            }
        }
        list.add(list_path);
        list.add(list_name);
        return list;
    }

    public static String getFileName(String path){
        File file = new File(path);
        if (file.exists()) {
            return file.getName();
        }
        return "";
    }
    /**
     * 文件重命名
     */
    public static void renameFile(String oldname, String newname) {
        File file = new File(oldname);// 原文件
        // A missing source or a directory is logged and left unchanged; the renameTo outcome is
        // only logged.
        if (!file.exists() || file.isDirectory()) {
            LoggerEx.eLogText("文件重名");
            return;
        }
        File newfile = new File(newname);// 新文件
        if (file.renameTo(newfile)) {
            LoggerEx.eLogText("文件名修改成功");
        } else {
            LoggerEx.eLogText("文件名修改失败");
        }
    }

    /**
     * 获取文件个数
     */
    public static int getFileNum(String path){
        File file = new File(path);
        File[] listfile = file.listFiles();
        // Counts immediate entries, files and folders alike, or returns 0 if the path cannot be
        // listed.
        return listfile != null ? listfile.length : 0;
    }

    /**
     * 取得文件夹大小
     */
    public static long getFolderSize(java.io.File f) {
        long size = 0;
        // Sums file lengths recursively. An exception at any level, such as a null listing, is
        // printed, and that level returns what it had summed so far.
        try {
            java.io.File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;

    }


}
