/*
 * Gives the game device facts, app details and an unpacker for its bundled zip packs. gameUnzip
 * collects the packs from the OBB expansion file or from named APK assets, each with its length
 * and an opener. It then creates the AssetBundles folder under outputPath and hands everything to
 * UnpackUtils.unpack, which reports through an IExtendCallBack. The instance methods run on the
 * single object from getInstance. On that object extend stores the callback that the four-argument
 * gameUnzip passes on, so that overload passes null unless extend was called first.
 */
package com.calteto.gameHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.calteto.gameHelper.callback.IExtendCallBack;
import com.gg.android.GAndroidUtils;
import com.rennovel.framework.data.AppConfig;
import com.calteto.gameHelper.unpack.AssetsInputStreamOpener;
import com.calteto.gameHelper.unpack.OBBInputStreamOpener;
import com.calteto.gameHelper.unpack.PackFile;
import com.calteto.gameHelper.unpack.UnpackUtils;
import com.calteto.gameHelper.unpack.zipfile.APKExpansionSupport;
import com.calteto.gameHelper.unpack.zipfile.ZipResourceFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static Extend _instance;
    static String TAG = "unzip";
    /** Set by the game through extend("SetGameUnzipCallBack", ...); gets the unzip progress. */
    private IExtendCallBack unzipCallBack;

    public static Extend getInstance(){
        if (Extend._instance == null){
            Extend._instance = new Extend();
        }
        return Extend._instance;
    }
    public static String getModel(){
        return Build.MODEL;
    }
    public static String getCpuName(){
        String cpuInfoPath = "/proc/cpuinfo";
        String line="";

        try (FileReader fr = new FileReader(cpuInfoPath);
             BufferedReader reader = new BufferedReader(fr)) {
            while ((line=reader.readLine()) != null) {
                // Returns the text after the first colon of the first line that contains
                // "Hardware", e.g. "Hardware : XYZ" gives "XYZ". If there is no such line or the
                // read fails, the method returns null.
                if(line.contains("Hardware")){
                    String[] parts = line.split(":");
                    return parts[1].trim();
                }
            }
        } catch (IOException e) {
        }
        return null;
    }

    public static String getRamTotal(){
        long ram_total = 0;
        try {
            //系统内存信息文件
            FileReader fr = new FileReader("/proc/meminfo");

            BufferedReader reader = new BufferedReader(fr, 8192);
            String readString = reader.readLine();
            // The first line of /proc/meminfo holds the total, e.g. "MemTotal:   3867412 kB".
            // Splitting on runs of whitespace gives MemTotal:, 3867412 and kB, so index 1 is the
            // size in kB.
            String[] array = readString.split("\\s+");
            for(String str : array){
                Log.i(readString, str + "\t");
            }
            //系统内存大小
            ram_total = Long.valueOf(array[1]);
            reader.close();

        } catch (IOException e) {
        }
        // The kB are divided as a double: 3867412 kB gives "3.688251495361328GB"; a failed read gives "0.0GB".
        return (double)ram_total/1024/1024 + "GB";
    }

    public static void gameUnzip(final Activity activity, String[] fileArr,
                          final String outputPath, boolean isObbApk, final IExtendCallBack callback) {
        // Both checks only log and return, so the callback hears nothing in these cases.
        if (fileArr == null){
            Log.e(TAG, "gameUnzip error fileArr is null!");
            return;
        }
        if (outputPath == null || outputPath.equals("")){
            Log.e(TAG, "gameUnzip error outputPath is empty!");
            return;
        }

        List<PackFile> files = new ArrayList<PackFile>();
        try {
            if (isObbApk){
                // The expansion file is looked up with the app's version code, narrowed to int,
                // for both the main and the patch version.
                ZipResourceFile file = APKExpansionSupport.getAPKExpansionZipFile(activity,
                        (int)Extend.getAppVersionCode(activity), (int)Extend.getAppVersionCode(activity));
                OBBInputStreamOpener opener = new OBBInputStreamOpener(file);
                if(file==null){
                    System.out.println("file is null");
                    return;
                }
                ZipResourceFile.ZipEntryRO[] allEntries = file.getAllEntries();
                for (int i = 0; i < allEntries.length; i++) {
                    ZipResourceFile.ZipEntryRO zipEntryRO = allEntries[i];
                    // Only zip entries under assets/ABZip/ are taken, whatever fileArr holds. Each
                    // PackFile gets the entry's compressed length and the shared OBB opener.
                    if (zipEntryRO.mFileName.startsWith("assets/ABZip/") && zipEntryRO.mFileName.endsWith(".zip")) {
                        String fileName = zipEntryRO.mFileName;
                        long length = zipEntryRO.mCompressedLength;
                        files.add(new PackFile(fileName, length, opener));
                    }
                }
            }else {
                AssetsInputStreamOpener opener = new AssetsInputStreamOpener(activity);
                for (int i = 0; i < fileArr.length; i++) {
                    String fileName = fileArr[i];
                    // openFd gives the asset's length, and the descriptor is closed right after.
                    // An asset that cannot be opened this way throws, which ends the loop.
                    try (AssetFileDescriptor fileDescriptor = activity.getAssets().openFd(fileName)) {
                        long length = fileDescriptor.getLength();
                        files.add(new PackFile(fileName, length, opener));
                    }
                }
            }
        } catch (IOException e) {
            // A failure is only printed, and the steps below still run with the packs collected
            // before it, possibly none.
            e.printStackTrace();
        }
        createZipAndroidPath(outputPath);

        int maxUnzipThreads = 4;
        int maxUnzipTimes = 10;
        int maxMoveTimes = 15;

        Log.d(TAG, "maxUnzipThreads:"+maxUnzipThreads + ", maxUnzipTimes:"+maxUnzipTimes + ", maxMoveTimes:"+maxMoveTimes);
        UnpackUtils.unpack(maxUnzipThreads, activity, callback, files, outputPath, maxUnzipTimes, maxMoveTimes);
    }

    private static void createZipAndroidPath(String outputPath) {
        Log.d(TAG, "createZipAndroidPath_outputPath:"+outputPath);
        // A trailing slash is added if it is missing, so "/data/x" and "/data/x/" both give
        // "/data/x/files/AB/AssetBundles/android". mkdirs also creates any missing parent folders.
        if (!outputPath.endsWith("/")){
            outputPath = outputPath + "/";
        }
        File androidDir = new File(outputPath+"files/AB/AssetBundles/android");
        if (!androidDir.exists()){
            Log.d(TAG, "createZipAndroidPath:"+androidDir);
            androidDir.mkdirs();
        }
    }

    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From Android P the long version code is read, since it can exceed int range; earlier
            // versions have only the int versionCode. An unknown package leaves 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            }else {
                appVersionCode = packageInfo.versionCode;
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        Log.e("getAppVersionCode",appVersionCode+"");
        return appVersionCode;
    }

    /**
     * 打开系统应用设置界面
     */
    public void openSystemSetting(final Activity activity){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI selects this app's own details page, and NEW_TASK lets that screen open
        // in its own task.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 检查权限
     */
    public boolean checkPermission(final Activity activity,String permissionName){
        if(  ContextCompat.checkSelfPermission(activity,permissionName)==PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }

    /**
     * RennoVel's unzip: the packs fileArr (or, from the OBB, its packs) into outputPath, reporting
     * to the callback set with extend("SetGameUnzipCallBack", ...).
     */
    public void gameUnzip(Activity activity, String outputPath, String[] fileArr, boolean isObbApk) {
        gameUnzip(activity, fileArr, outputPath, isObbApk, unzipCallBack);
    }

    /** "SetGameUnzipCallBack": the map's IExtendCallBack value becomes the unzip callback. */
    public void extend(Activity activity, String key, TreeMap<String, Object> treeMap) {
        if ("SetGameUnzipCallBack".equals(key)) {
            // TreeMap walks its keys in sorted order, so if there are several callback values, the
            // one under the last key wins. Other values are ignored, and a map without a callback
            // keeps the previous one.
            for (Object value : treeMap.values()) {
                if (value instanceof IExtendCallBack) {
                    unzipCallBack = (IExtendCallBack) value;
                }
            }
        }
    }

    /**
     * "md5,count": the MD5 of the AndroidManifest.xml inside the APK at apkPath, and the number of
     * APK files in its folder (the base APK and its splits). An unreadable APK gives ",0".
     */
    public String GetAndroidManifestMD5AndApkCount(String apkPath) {
        String md5 = "";
        try (ZipFile apk = new ZipFile(apkPath)) {
            ZipEntry manifest = apk.getEntry("AndroidManifest.xml");
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A missing manifest entry makes getInputStream throw. As with any failure, md5 stays
            // empty, but the count below is still taken.
            try (InputStream in = apk.getInputStream(manifest)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    digest.update(buffer, 0, n);
                }
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, e.g. -1 gives "ff" and 10 gives
                // "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            md5 = sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "GetAndroidManifestMD5AndApkCount: " + e);
        }
        // Counts the .apk files in the folder that holds apkPath. If that folder cannot be listed,
        // listFiles gives null and the count stays 0.
        File[] apks = new File(apkPath).getAbsoluteFile().getParentFile().listFiles();
        int count = 0;
        for (int i = 0; apks != null && i < apks.length; i++) {
            if (apks[i].getName().endsWith(".apk")) {
                count++;
            }
        }
        return md5 + "," + count;
    }

    /** The app's private data folder. */
    public String GetDataPath(Activity activity) {
        return activity.getApplicationInfo().dataDir;
    }

    public String getAppVersionName(Activity activity) {
        return GAndroidUtils.getVersionName(activity);
    }

    public String getAppIdentifier(Activity activity) {
        return GAndroidUtils.getPackageName(activity);
    }

    public String getPackagename(Activity activity) {
        return GAndroidUtils.getPackageName(activity);
    }

    /** The text of the RennoVel config file that AppConfig reads, "" when it is missing. */
    public String getSdkConfig(Activity activity) {
        // The file is loaded as a class-loader resource, not from the assets folder.
        InputStream in = Extend.class.getClassLoader().getResourceAsStream(AppConfig.CONFIG_FILE);
        if (in == null) {
            return "";
        }
        // The \\A delimiter matches only at the start of the input, so a single next() returns the
        // whole stream; an empty file has no token and gives "". Closing the Scanner also closes
        // the stream.
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    public void InstallNewApk(Activity activity, String apkPath) {
        GAndroidUtils.installApp(activity, apkPath);
    }

    /** The device as JSON: model, cpuName, ramTotal. */
    public String getPhoneInfo(Activity activity) {
        JSONObject info = new JSONObject();
        try {
            info.put("model", getModel());
            // getCpuName may return null, and JSONObject.put with a null value removes the key, so
            // cpuName can be missing from the JSON.
            info.put("cpuName", getCpuName());
            info.put("ramTotal", getRamTotal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /** One entry of getPhoneInfo, "" for an unknown key. */
    public String getPhoneInfo(Activity activity, String key) {
        try {
            // Builds the whole JSON again, rereading /proc, and picks out one field; a missing
            // cpuName also gives "".
            return new JSONObject(getPhoneInfo(activity)).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
