/*
 * Static helpers that query and control apps through the PackageManager and ActivityManager of the
 * context in $.sAppContext. They list non-system packages, read this app's label, version and
 * signature, check running processes, services and the top activity, and launch or uninstall apps.
 * Root work goes through su. clientUninstall opens and destroys its own su process on each call.
 * exitApp instead shares the static process field across initProcess, killProcess and close, in
 * that order, so a force-stop command is written to one open shell whose input is then closed.
 * Package names pass through shellQuote before entering any command.
 */
package com.eltalor.tools;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/** 此类主要存放一些app的启动,退出的一些逻辑操作
 */
public final class AppLess {
    // 判断是否已安装(非系统应用).
    public static boolean $aliveApp(String packageName) {
        // Membership is tested against a freshly built non-system list, so an installed system
        // package still returns false.
        List<String> appList = $driverAllPkg();
        if (appList.contains(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    // 获取app名称.
    public static String $appname() {
        String packageName = $.sAppContext.getPackageName();
        String applicationName = null;
        try {
            PackageManager pm = $.sAppContext.getPackageManager();
            // getApplicationLabel gives a CharSequence; a missing own package becomes an
            // AssertionError, while any other exception is printed and null is returned.
            applicationName =
                    pm.getApplicationLabel(
                            pm.getApplicationInfo(packageName, 0))
                            .toString();
        } catch (NameNotFoundException e) {
            throw new AssertionError(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    // 清除应用数据.
    public static void $clear(Context context) {
        $clearCache(context);
        $clearFiles(context);
        $clearSharedPreference(context);
    }

    public static void $clearCache(Context context) {
    }

    public static void $clearFiles(Context context) {
    }

    public static void $clearSharedPreference(Context context) {
    }

    // 获取除系统包以外所有的包.
    public static List<String> $driverAllPkg() {
        PackageManager pm = $.sAppContext.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        // Stays empty when the package manager returns null, so callers get an empty list rather
        // than null.
        List<String> proceses = new ArrayList<String>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                // Only collect the non-system packages
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    proceses.add(packageInfo.packageName);
                }
            }
        }
        return proceses;
    }

    // 获取包名 备用.
    public static String $pkgName() {
        return $.sAppContext.getPackageName();
    }

    // 判断程序是否在运行.
    public static boolean $runningApp(String processName) {
        if (processName == null) {
            // A null name means this app's own main process, whose default process name is the
            // package name.
            processName = $.sAppContext.getPackageName();
        }
        ActivityManager actvityManager = (ActivityManager) $.sAppContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> procList = actvityManager.getRunningAppProcesses();
        for (RunningAppProcessInfo rp : procList) {
            // Only an exact name matches; extra processes of the same package, whose names carry a
            // suffix, do not count.
            if (rp.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    // 判断某个Service是否正在运行.
    public static boolean $runningService(String className) {
        ActivityManager manager = (ActivityManager) $.sAppContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 services are returned, so one beyond that count is reported as not running.
        List<RunningServiceInfo> ArrayList = manager.getRunningServices(100);
        if (ArrayList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < ArrayList.size(); i++) {
            // The full class name is compared, so callers must pass the fully qualified name, not
            // a short one.
            if (ArrayList.get(i).service.getClassName().toString().equals(className)) {
                return true;
            }
        }
        return false;
    }

    // 获取签名.
    public static Signature $sign(Context context) {
        Signature signature = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is kept; any failure, including an empty signature array,
            // is printed and null is returned.
            signature = info.signatures[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /** 判断本应用签名跟传入的hashcode是否一致
     * @return boolean
     */
    public static boolean $signCheckWithHashCode(Context context,
                                                 int targetSignature) {
        Signature signature = $sign(context);
        // The caller must pass the value Signature.hashCode gives for the expected signature;
        // equality of that int is the whole check.
        if (signature.hashCode() == targetSignature) {
            return true;
        } else {
            return false;
        }
    }

    // 获取版本号.
    public static int $vercode() {
        String packageName = $.sAppContext.getPackageName();
        try {
            PackageManager pm = $.sAppContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            // Looking up this app's own package is not expected to fail, so the checked exception
            // is rethrown as an AssertionError instead of being returned.
            throw new AssertionError(e);
        }
    }

    // 获取版本名称.
    public static String $vername() {
        String packageName = $.sAppContext.getPackageName();
        try {
            PackageManager pm = $.sAppContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean returnResult(int value) {
        // Exit status 0 from the su shell maps to true; any nonzero status maps to false.
        if (0 == value) {
            return true;
        } else {
            return false;
        }
    }

    /** 卸载应用程序
     * @return boolean
     */
    public static boolean clientUninstall(String packageName) {
        PrintWriter PrintWriter = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            PrintWriter = new PrintWriter(process.getOutputStream());
            // Commands go to the su shell's standard input; this line sets the library path in
            // that shell before pm runs.
            PrintWriter.println("LD_LIBRARY_PATH=/vendor/lib:/system/lib ");
            PrintWriter.println("pm uninstall " + shellQuote(packageName));
            PrintWriter.flush();
            // Closing stdin gives the shell end of input, so it exits after the commands and
            // waitFor can return its status.
            PrintWriter.close();
            int value = process.waitFor();
            return returnResult(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The su process is destroyed on every path, and any exception ends in false.
                process.destroy();
            }
        }
        return false;
    }

    /**
     * Shared root shell used by exitApp; null means no shell is open or su could not start.
     */
    private static Process process;

    // 将参数作为单个 shell 单词传递.
    private static String shellQuote(String value) {
        // Wraps the value in single quotes and turns each inner quote into '\'' so the shell sees
        // one word, e.g. a'b becomes 'a'\''b'; a null value becomes 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    private static void close() {
        if (process != null) {
            try {
                // Closing stdin lets the shell exit after the queued command; the field is reset
                // only if that close succeeds.
                process.getOutputStream().close();
                process = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 根据包名启动程序.
    @TargetApi(Build.VERSION_CODES.DONUT)
    public static void doStartApplicationWithPackageName(String packagename) {
        // 通过包名获取此APP详细信息.
        PackageInfo packageinfo = null;
        try {
            // An unknown package is printed and the method returns without launching anything.
            packageinfo = $.sAppContext.getPackageManager().getPackageInfo(
                    packagename, 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }

        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历.
        List<ResolveInfo> resolveinfoList = $.sAppContext.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // Only the first launcher activity found is used; when there is none, nothing is started.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname.
            String zzpackagename = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity.
            String zzclassname = resolveinfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 设置Intent的启动模式.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName(zzpackagename, zzclassname);
            intent.setComponent(cn);
            $.sAppContext.startActivity(intent);
        }
    }

    // 根据包名杀死应用程序.
    public static void exitApp(String packageName) {
        initProcess();
        killProcess(packageName);
        close();
    }

    private static void initProcess() {
        // An already open shell is reused; a failed exec leaves the field null.
        if (process != null) {
            return;
        }
        try {
            Process exec = Runtime.getRuntime().exec("su");
            process = exec;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 判断当前显示的Activity.
    public static boolean isTopActivity(String cmdName) {
        ActivityManager manager = (ActivityManager) $.sAppContext.getSystemService(
                Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        String cmpNameTemp = null;
        if (null != runningTaskInfos && !runningTaskInfos.isEmpty()) {
            // getShortClassName drops the package prefix when the class lives inside it, e.g.
            // .MainActivity, so endsWith accepts MainActivity or .MainActivity from the caller.
            cmpNameTemp = runningTaskInfos.get(0).topActivity.getShortClassName();
        }
        if (null == cmpNameTemp) {
            return false;
        }
        return cmpNameTemp.endsWith(cmdName);
    }

    // 杀死进程.
    private static void killProcess(String packageName) {
        // su 启动失败时没有可写入的进程.
        if (process == null) {
            return;
        }
        OutputStream outputStream = process.getOutputStream();
        // The trailing newline makes the shell run the command as soon as it is flushed; getBytes
        // uses the platform default charset.
        String str = "am force-stop " + shellQuote(packageName) + " \n";
        try {
            outputStream.write(str.getBytes());
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 打开一个服务.
    public static void startServer(String serverName, Class<?> cls) {
        // A service already running is only logged and not started again, so its onStartCommand is
        // not triggered a second time.
        boolean serviceRunning =
                $runningService(serverName);
        if (serviceRunning) {
            LoggerEx.eLogText(serverName);
            return;
        }
        // The intent names the class directly, so serverName must be that class's fully qualified
        // name for the running check above to match it.
        Intent newpushserver = new Intent($.sAppContext,
                cls);
        $.sAppContext.startService(newpushserver);
    }

    /** 卸载应用 只是跳转卸载界面,需要手动点击再确定卸载
     */
    public void unApp(String packname) {
        Uri packageURI = Uri.parse("package:" + packname);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        $.sAppContext.startActivity(uninstallIntent);
    }
}
