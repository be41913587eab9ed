/*
 * Static Android helpers for a game client with no shared mutable state: every field is a
 * constant. The first group writes and reads walle channel values stored in the APK file; the
 * Activity-based readers look in the installed APK first and fall back to PropertiesReader. Other
 * methods launch system screens (package installer, app settings, notification settings, app
 * store) or show toasts and dialogs. The rest read device facts: identifiers, battery, network
 * type, screen, CPU, storage, memory, locale and operator. Many getters go through
 * getApplicationInfo or getPackageInfo, which return null when the package lookup fails, so they
 * need a live Activity.
 */
package com.gg.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.gg.GUtils;
import com.gg.android.msa.MSAHelper;
import com.gg.android.properties.PropertiesReader;
import com.gg.android.walle.ChannelInfo;
import com.gg.android.walle.ChannelReader;
import com.gg.android.walle.ChannelWriter;
import com.gg.log.GLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * ClassName:GAndroidUtils
 * Description: Android的工具类
 */

public final class GAndroidUtils {

    /**
     * Tag passed to every GLog call in this class.
     */
    private static final String LOG_KEY = "GAndroidUtils";
    /**
     * The four values getNetWork and its two helpers can return. Callers compare the result
     * against these exact strings.
     */
    private static final String NETWORK_WIFI = "wifi";
    private static final String NETWORK_CELLULAR = "mobile";
    private static final String NETWORK_NONE = "no network";
    private static final String NETWORK_UNKNOWN = "unknown";

    //处理walle channel相关方法 ---- start
    /**
     * 为apk文件设置walle channel
     * @param path  apk文件完整路径
     * @param channel 渠道号
     * @return  是否设置成功
     */
    public static boolean setChannelId(String path, String channel) {
        // Passes a null subChannel, so TextUtils.isEmpty is true and only the main channel is
        // written, with an empty extra map.
        return setChannelId(path, channel, null);
    }

    /**
     * 为apk文件设置walle channel和subChannel
     * @param path  apk文件完整路径
     * @param channel 渠道号
     * @param subChannel 子渠道号
     * @return  是否设置成功
     */
    public static boolean setChannelId(String path, String channel,String subChannel) {
        // Any exception from the write is logged and turned into false. A false result can
        // therefore mean either a missing file or a failed write.
        try {
            GLog.d(LOG_KEY, "要回写channel的文件：" + path);
            File apk = new File(path);
            if (apk.exists()) {
                // The map is always passed, even when empty. The key "subChannel" is the same key
                // getSubChannelId reads, so a value written here can be read back through
                // getWalleChannel(path, "subChannel").
                Map<String, String> extraInfo = new HashMap<>();
                if (!TextUtils.isEmpty(subChannel)) {
                    extraInfo.put("subChannel",subChannel);
                }
                ChannelWriter.put(apk, channel, extraInfo, true);
                return true;
            } else {
                GLog.d(LOG_KEY, "文件不存在");
                return false;
            }
        } catch (Exception e) {
            GLog.d(LOG_KEY, "回写channel失败，失败信息：" + e.getMessage());
            return false;
        }
    }

    /**
     * Reads the channel from the installed APK at sourceDir. An empty result, as getWalleChannel
     * returns on any failure, falls back to the CHANNEL_ID property. This relies on
     * getApplicationInfo succeeding, because its result is dereferenced directly.
     */
    public static String getChannelId(Activity activity) {
        String channel = getChannelId(getApplicationInfo(activity).sourceDir);
        if (TextUtils.isEmpty(channel)) {
            channel = PropertiesReader.getProperty(activity, PropertiesReader.CHANNEL_ID);
        }
        return channel;
    }

    /**
     * Same two-step lookup as getChannelId(Activity), using the "subChannel" key and the
     * SUB_CHANNEL_ID property.
     */
    public static String getSubChannelId(Activity activity) {
        String channel = getSubChannelId(getApplicationInfo(activity).sourceDir);
        if (TextUtils.isEmpty(channel)) {
            channel = PropertiesReader.getProperty(activity, PropertiesReader.SUB_CHANNEL_ID);
        }
        return channel;
    }

    /**
     * 获取walle channel
     * @param path  apk文件完整路径
     * @return 字符串
     */
    public static String getChannelId(String path) {
       return getWalleChannel(path, "channel");
    }

    public static String getSubChannelId(String path) {
        return getWalleChannel(path, "subChannel");
    }

    /**
     * 获取walle channel
     * @param path  apk文件完整路径
     * @param key  渠道key,取值为"subChannel" 或 "channel"
     * @return 字符串
     */
    public static String getWalleChannel(String path, String key) {
        // Returns "" for an empty path, a missing file or a null ChannelInfo. Callers should test
        // the result with TextUtils.isEmpty, as the Activity overloads do, rather than compare it
        // with null.
        GLog.e(LOG_KEY, "目标源路径：" + path);
        if (TextUtils.isEmpty(path)) {
            GLog.e(LOG_KEY, "目标源路径为空");
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            GLog.e(LOG_KEY, "不存在该文件");
            return "";
        }
        // The key ("channel" or "subChannel") is passed through unchanged and picks which stored
        // value ChannelReader returns.
        ChannelInfo channelInfo = ChannelReader.get(file,key);
        if (channelInfo == null) {
            GLog.d(LOG_KEY, "获取walle channel失败");
            return "";
        } else {
            return channelInfo.getChannel();
        }
    }
    //处理walle channel相关方 ---- end

    /**
     * 自动安装App
     * @param context
     * @param path
     */
    public static void installApp(Activity context, String path) {
        try {
            File file = new File(path);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start as its own task.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data = Uri.fromFile(file);
            // 兼容7.0，通过FileProvider提供Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String authority = context.getPackageName() + ".provider";
                data = FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
            }
            installIntent.setDataAndType(data, "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        } catch (Exception e) {
            GLog.d(LOG_KEY, e.getMessage());
            showTips(context, "自动安装游戏失败");
        } catch (Error error) {
            GLog.d(LOG_KEY, error.getMessage());
            showTips(context, "自动安装游戏失败");
        }
    }

    /**
     * 获得Strings.xml对应的值
     * @param context Activity
     * @param name Strings.xml中的变量名称
     * @return Strings.xml对应的值，不存在返回空字符串
     */
    public static String getStringsValue(Context context, String name) {
        // getIdentifier returns 0 when this package has no string resource with that name. That 0
        // is the not-found signal, which this method turns into "".
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if(id != 0) {
            String str = context.getResources().getString(id);
            GLog.d(LOG_KEY, id + ":" + str);
            return str;
        } else {
            return "";
        }
    }

    /**
     * 获得Strings.xml中数组对应的值
     * @param context Activity
     * @param name String 中的变量名称
     * @return
     */
    public static String[] getStringArrayValue(Context context, String name) {
        // Same lookup for the "array" type. Unlike getStringsValue, a missing array gives null
        // rather than an empty value, so callers must null-check.
        int id = context.getResources().getIdentifier(name, "array", context.getPackageName());
        if(id != 0) {
            return context.getResources().getStringArray(id);
        } else {
            return null;
        }
    }

    /**
     * 显示Tips
     * @param msg
     */
    public static void showTips(Activity activity, String msg) {
        // Toast.makeText needs a thread with a Looper, so call this from the UI thread.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        GLog.d(LOG_KEY, msg);
    }

    /**
     * 显示弹框
     * @param msg
     * @param cancelable
     * @param confirm
     */
    public static void showDialog(Activity activity, String msg, boolean cancelable, final IDialogBtnInfo confirm) {
        // confirm must be non-null because getDesc is called while the dialog is built. The click
        // runs confirm.onClick before dismiss. When cancelable is false, the back key and outside
        // touches do not close the dialog, so the button is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg).setCancelable(cancelable);
        builder.setPositiveButton(confirm.getDesc(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GLog.d(LOG_KEY,"点击了确定");
                confirm.onClick();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示弹框
     * @param msg
     * @param cancelable
     * @param confirm
     * @param cancel
     */
    public static void showDialog(Activity activity, String msg, boolean cancelable, final IDialogBtnInfo confirm,
                                  final IDialogBtnInfo cancel) {
        // Two-button variant. Each button runs its own callback and then dismisses the dialog.
        // Both confirm and cancel must be non-null.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg).setCancelable(cancelable);
        builder.setPositiveButton(confirm.getDesc(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GLog.d(LOG_KEY,"点击了确定");
                confirm.onClick();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(cancel.getDesc(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GLog.d(LOG_KEY,"点击了取消");
                cancel.onClick();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public static void showErrorDialog(Activity activity, String err) {
        // The dialog is built with cancelable false, so the user must press the only button. That
        // button kills this app's own process through killProcess(myPid()).
        showDialog(activity, err, false, new IDialogBtnInfo() {
            @Override
            public void onClick() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public String getDesc() {
                return "结束游戏";
            }
        });
    }

    /**
     * 是否开启通知权限
     * @return true为开启，否则未开启
     */
    public static boolean checkNotification(Activity activity) {
        // NotificationManagerCompat picks the right platform check for the running API level.
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /**
     * 用户点击去设置之后调用
     */
    public static void openPermissionsSetting(Activity activity) {
        // Opens this package's app details page. If starting it throws, the general settings
        // screen is opened instead, and that second call is not guarded.
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(),null);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * 去开启通知权限
     */
    public static void openNotificationSetting(Activity activity) {
        Intent intent = new Intent();
        String pkg = getPackageName(activity);
        //针对安卓8.0
        int uid = getApplicationInfo(activity).uid;

        // Android O and later use the official EXTRA_APP_PACKAGE extra. Lollipop through N pass
        // the package and uid as "app_package" and "app_uid". Older versions fall back to the app
        // details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", pkg);
            intent.putExtra("app_uid", uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", pkg, null));
        }
        activity.startActivity(intent);
    }

    public static void openGooglePlay(Activity activity, String storePackageName) {
        final String appId = getPackageName(activity);
        if (!GUtils.isEmpty(storePackageName) &&  !GUtils.isEmpty(appId)) {
            // 已安装应用商店则直接在商店中打开
            if (GAndroidUtils.isAppInstalled(activity, storePackageName)) {
                GLog.d(LOG_KEY, "已安装，打开应用商店");
                Uri uri = Uri.parse("market://details?id=" + appId);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.setPackage(storePackageName);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(goToMarket);
            } else {
                GLog.d(LOG_KEY, "未安装，打开浏览器");
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appId);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
    }

    /**
     * 获取IMEI号，需要（>=Android 6.0 需动态申请权限）
     * @param context Context
     * @return String IMEI号
     */
    public static String getImei(Context context) {
        // 获得deviceId
        int version = Build.VERSION.SDK_INT;
        // From Android Q (API 29) on, normal apps cannot read the IMEI, so a locally persisted
        // random UUID is returned instead. Below Q the method returns "" unless READ_PHONE_STATE
        // is granted, then uses getImei on O and later or getDeviceId on older versions.
        if (version >= Build.VERSION_CODES.Q) {
            GLog.d(LOG_KEY, "获取imei时，Android版本大于或等于10，返回uuid");
            return getUUID(context);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED){
            GLog.d(LOG_KEY, "无权限获取imei");
            return "";
        } else {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (version >= Build.VERSION_CODES.O) {// Android 8.0以上
                return tm.getImei();// imei号
            } else {
                return tm.getDeviceId();
            }
        }
    }

    /**
     * Creates a random UUID on the first call and saves it under the key "UUID"; later calls
     * return the saved value. str.equals needs preStore.getString to return a non-null value for a
     * missing key, and an empty string is treated as not yet stored.
     */
    private static String getUUID(Context context) {
        PreStore preStore = PreStore.getIns();
        String str = preStore.getString("UUID");
        if (!str.equals("")) {
            GLog.d(LOG_KEY, "获得本地存储的uuid：" + str);
            return str;
        }
        str = UUID.randomUUID().toString();
        preStore.saveValue("UUID", str);
        return str;
    }

    /**
     * 获取AndroidID
     * @param context
     * @return
     */
    public static String getAndroidID(Context context) {
        // Reads "android_id" through Settings.System and maps null to "", so callers never get
        // null back.
        String androidId = Settings.System.getString(context.getContentResolver(),"android_id");
        if(androidId==null){
            androidId = "";
        }
        return androidId;
    }

    /**
     * 获取DeviceId,优先级为AndroidID、OAID、UUID
     * @param context
     */
    public static String getDeviceId(Context context) {
        String deviceId = GAndroidUtils.getAndroidID(context);
        // Tries, in order, the Android ID, then the OAID from MSAHelper, then the stored UUID. A
        // later source is used only when the earlier one is empty, or when the Android ID equals
        // the literal compared here.
        if(TextUtils.isEmpty(deviceId) || "0000000000000000".equals(deviceId)){
            deviceId = GAndroidUtils.getOAID();
            if(TextUtils.isEmpty(deviceId)){
                deviceId = GAndroidUtils.getUUID(context);
            }
        }
        return deviceId;
    }

    /**
     * 获取OAID
     */
    public static String getOAID() {
        return MSAHelper.getIns().getOAID();
    }

    /**
     * 获得Bitmap
     * @param imagePath 图片路径，以"/"开头
     * @return 获得Bitmap
     */
    public static Bitmap getBitmapFromPath(String imagePath) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(imagePath);
    }

    /**
     * 获取设备当前电量
     */
    public static int getBatteryLevel(Activity activity) {
        // 0 is the result when the older path gets no sticky intent. From Lollipop,
        // BATTERY_PROPERTY_CAPACITY already gives a percentage.
        int batteryLevel = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager)activity.getSystemService(Context.BATTERY_SERVICE);
            batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            // registerReceiver with a null receiver registers nothing and just returns the current
            // sticky ACTION_BATTERY_CHANGED intent.
            Intent batteryChangedIntent = new ContextWrapper(activity.getApplicationContext()).
                    registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryChangedIntent != null) {
                int current = batteryChangedIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int total = batteryChangedIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Scales the level to a percentage with integer division. Example: level 45 and
                // scale 50 give 4500/50 = 90; level 33 and scale 70 give 3300/70 = 47, truncated.
                batteryLevel = (current * 100) / total;
            }
        }
        return batteryLevel;
    }

    /**
     * 获得Android系统版本
     * @return 版本字符串
     */
    public static String getOSVersion() {
        return android.os.Build.VERSION.RELEASE;//系统版本名称
    }

    /**
     * 获得应用名称
     * @param activity 当前Activity
     * @return 应用名
     */
    public static String getAppName(Activity activity) {
        ApplicationInfo info = getApplicationInfo(activity);
        if (info != null) {
            // Resolves the label resource through the activity's resources. "" is returned only
            // when the ApplicationInfo lookup failed.
            return activity.getResources().getString(info.labelRes);
        }
        return "";
    }

    /**
     * 获得图标资源id
     * @return 图标资源id
     */
    public static int getAppIconRes(Activity activity) {
        ApplicationInfo info = getApplicationInfo(activity);
        if (info != null) {
            // Returns 0 when the lookup failed; getAppIconBitmap passes that value on to
            // getDrawable.
            return info.icon;
        }
        return 0;
    }

    /**
     * 获得图标位图
     * @param activity
     * @return Bitmap
     */
    public static Bitmap getAppIconBitmap(Activity activity) {
        try {
            // A resource id of 0 makes getDrawable throw, and the catch below turns that into
            // null. On Android O and later an adaptive icon is not a BitmapDrawable, so it is
            // drawn into an ARGB_8888 bitmap at its intrinsic size. Any other non-bitmap drawable
            // fails the cast, is caught, and gives null.
            Drawable drawable = activity.getResources().getDrawable(getAppIconRes(activity));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable) {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } else {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        } catch (Exception e) {
            GLog.d(LOG_KEY, "获得App icon bitmap失败");
        }
        return null;
    }

    /**
     * 获得包名
     * @return 包名
     */
    public static String getPackageName(Activity activity) {
        return activity.getPackageName();
    }

    /**
     * 获得应用版本名称
     */
    public static String getVersionName(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        if (info != null) {
            // Returns "" only when getPackageInfo returned null.
            return info.versionName;
        }
        return "";
    }

    /**
     * 获得版本号
     * @return 版本号
     */
    @SuppressLint("NewApi")
    public static long getVersionCode(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        if (info != null) {
            // On Android P and later getLongVersionCode includes versionCodeMajor in the high 32
            // bits; older versions only have the int versionCode. The NewApi lint is suppressed
            // because the call is guarded by this check. Returns 0 when the lookup failed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            } else {
                return info.versionCode;
            }
        }
        return 0;
    }

    /**
     * 获得语言
     * @return 语言
     */
    public static String getLanguage(Activity activity) {
        // Returns the language code of the JVM default Locale, such as "zh" or "en".
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获得国家
     * @return 国家
     */
    public static String getCountry(Activity activity) {
        // Returns the country code of the JVM default Locale, such as "CN"; it can be "" when the
        // locale has no country.
        return Locale.getDefault().getCountry();
    }

    /**
     * 获得时区
     * @return 时区
     */
    public static int getTimeZone(Activity activity) {
        // Gives the current offset from UTC in whole hours, daylight saving included. Integer
        // division truncates toward zero, so UTC+5:30 gives 19,800,000 / 3,600,000 = 5 and
        // UTC-3:30 gives -3.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (3600 * 1000);
    }

    /**
     * 获得设备厂商
     * @return 厂商
     */
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;//设备厂商
    }

    /**
     * 获得设备型号
     * @return 型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;//设备型号
    }

    /**
     * 获取网络
     */
    public static String getNetWork(Activity activity) {
        // A missing ConnectivityManager counts as no network. From Android M the active network's
        // capabilities are used; older versions use the deprecated NetworkInfo API.
        ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NETWORK_NONE;
        }
        String network;
        // Android 6.0以上获取网络方式改变
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            network = getNetworkByNetworkCapabilities(connectivityManager);
        } else {
            network = getNetworkByNetworkInfo(connectivityManager);
        }
        return network;
    }

    /**
     * Android 6.0 以上获取网络连接状态的方法
     */
    private static String getNetworkByNetworkCapabilities(ConnectivityManager connectivityManager) {
        String network;
        // Null capabilities, meaning no active network, map to NETWORK_NONE. Wi-Fi is checked
        // before cellular, so a network that reports both transports counts as "wifi". Any other
        // transport, such as ethernet, gives "unknown".
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (networkCapabilities == null) {
            return NETWORK_NONE;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            network = NETWORK_WIFI;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            network = NETWORK_CELLULAR;
        } else {
            network = NETWORK_UNKNOWN;
        }
        return network;
    }

    /**
     * Android 6.0 以下获取网络连接状态的方法
     */
    @SuppressWarnings("deprecation")
    private static String getNetworkByNetworkInfo(ConnectivityManager connectivityManager) {
        String network;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The active network must exist and be available before the per-type checks run. Wi-Fi is
        // checked first, then mobile.
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (isNetworkAvailable(connectivityManager, ConnectivityManager.TYPE_WIFI)) {
                network = NETWORK_WIFI;
            } else if (isNetworkAvailable(connectivityManager, ConnectivityManager.TYPE_MOBILE)) {
                network = NETWORK_CELLULAR;
            } else {
                network = NETWORK_UNKNOWN;
            }
        } else {
            network = NETWORK_NONE;
        }
        return network;
    }

    /**
     * 判断网络是否可用
     */
    @SuppressWarnings("deprecation")
    private static boolean isNetworkAvailable(ConnectivityManager connectivityManager, int type) {
        boolean isAvaiable = false;
        // A type with no NetworkInfo, such as mobile on a device without a radio, gives false.
        // Both CONNECTED and CONNECTING states count as available.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(type);
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            if (state != null && state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                isAvaiable = true;
            }
        }
        return isAvaiable;
    }

    /**
     * 获取当前音量
     */
    public static int getCurrentVolume(Activity activity) {
        AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
        // Returns the music stream's volume index, not a percentage; the device defines the range,
        // readable through getStreamMaxVolume.
        return audioManager.getStreamVolume( AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取手机屏幕分辨率
     * @return 分辨率,如:1280x720
     */
    public static String getResolution(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the status and navigation bar areas. Width comes first and
        // follows the current orientation, so the same phone gives "1920x1080" in landscape and
        // "1080x1920" in portrait.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return width + "x" + height;
    }

    /**
     * 获得屏幕宽度
     * @return 宽度
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real width in pixels in the current orientation, system bars included.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 获得屏幕高度
     * @return 高度
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real height in pixels in the current orientation, system bars included.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 获取屏幕密度
     * @param activity
     * @return
     */
    public static float getDensity(Activity activity) {
        // Display scale factor, equal to dpi / 160; a 320 dpi screen gives 2.0.
        return activity.getResources().getDisplayMetrics().density;
    }

    /**
     * 获得CPU名称
     * @return CPU名称
     */
    public static String getCpuName() {
        String line = "";
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            // Returns the trimmed text after the first colon on the first line that contains
            // "Hardware" anywhere. For example, "Hardware\t: ABC" gives "ABC".
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("Hardware")) {
                    String[] array  = line.split(":");
                    bufferedReader.close();
                    return array[1].trim();
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            GLog.e(LOG_KEY, "获取cpu名称失败，error message：" + e.getMessage());
        }
        return line;
    }

    /**
     * 获取Cpu支持的指令集
     */
    public static String[] getCpuAbi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop, SUPPORTED_ABIS is ordered by preference. Older versions return a
            // two-element array of the primary and secondary ABI fields.
            return Build.SUPPORTED_ABIS;
        } else {
            return new String[] {
                    Build.CPU_ABI, Build.CPU_ABI2
            };
        }
    }

    /**
     * 获得CPU核数
     * @return 核数
     */
    public static int getCpuCoresNumber() {
        //Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            /**
             * Pattern.matches must match the whole name, so "cpu0" and "cpu12" are accepted while
             * "cpufreq" and "cpuidle" are rejected.
             */
            @Override
            public boolean accept(File pathname) {
                //Check if filename is "cpu", followed by one or more digits
                if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }
        File dir = new File("/sys/devices/system/cpu/");//Get directory containing cpu info
        // Counts matching entries under the sysfs cpu directory, which lists each core whether or
        // not it is online. listFiles returns null when the directory cannot be read, and the
        // method then falls back to 1.
        File[] files = dir.listFiles(new CpuFilter());//Filter to only list the devices we care about
        if (files != null) {
            return files.length;//Return the number of cores (virtual CPU devices)
        }
        GLog.e(LOG_KEY, "获取Cpu核数失败，默认为1");
        //Default to return 1 core
        return 1;
    }

    /**
     * 获得Download文件夹路径
     * @return Download文件夹路径
     */
    public static File getDownloadDirectory(){//获取download文件夹路径
        // Shared public Downloads directory on external storage.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * 获取外部存储路径
     * @return 外部存储路径
     */
    public static File getExternalDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * 获得内部存储目录
     * @return 内部存储路径
     */
    public static File getDataDirectory() {
        return Environment.getDataDirectory();

    }

    /**
     * 获得Rom总容量
     * @return Rom总容量
     */
    public static String getRomTotal(Activity activity) {//获取手机总容量
        // Total size is block size times block count for the data partition, multiplied as longs.
        // For example, 4096 × 15,000,000 = 61,440,000,000 bytes. formatFileSize turns that into a
        // short, locale-aware string. The Long getters exist from API 18, and the int versions are
        // used below that.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSizeLong = 0;
        long blocksLong = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {// API 18 Android 4.3 Jelly Bean.
            blockSizeLong = statFs.getBlockSizeLong();
            blocksLong = statFs.getBlockCountLong();
        } else {
            blockSizeLong = statFs.getBlockSize();
            blocksLong = statFs.getBlockCount();
        }
        long totalSize = blockSizeLong * blocksLong;
        return Formatter.formatFileSize(activity,totalSize);
    }

    /**
     * 获得剩余Rom容量
     * @return 剩余Rom容量
     */
    public static String getRomFree(Activity activity) {//获取手机可用容量
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSizeLong = 0;
        long blocksLong = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {// API 18 Android 4.3 Jelly Bean.
            blockSizeLong = statFs.getBlockSizeLong();
            // Counts blocks available to apps, which excludes blocks reserved for the system. The
            // result can therefore be less than the raw free space.
            blocksLong = statFs.getAvailableBlocksLong();
        } else {
            blockSizeLong = statFs.getBlockSize();
            blocksLong = statFs.getAvailableBlocks();
        }
        long freeSize = blockSizeLong * blocksLong;
        return Formatter.formatFileSize(activity,freeSize);
    }

    /**
     * 获得剩余Ram容量
     * @return 剩余Ram容量
     */
    public static String getRamFree(Activity activity) {//获取手机可用内存
        ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills outInfo in place; availMem is in bytes before formatting.
        am.getMemoryInfo(outInfo);
        long availableMem = outInfo.availMem;
        return Formatter.formatFileSize(activity,availableMem);
    }

    /**
     * 获得系统内存
     * @return 内存
     */
    public static int getRamTotal(Activity activity) {
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        String[] fields;
        long totalMemory = 0;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            // The first line of /proc/meminfo looks like "MemTotal:  3882124 kB". Splitting on
            // whitespace gives ["MemTotal:", "3882124", "kB"], and fields[1] is the size in kB.
            firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            fields = firstLine.split("\\s+");

            totalMemory = Long.parseLong(fields[1]) * 1024;// 获得系统总内存，单位是KB，乘以1024转换为Byte
            bufferedReader.close();

        } catch (IOException e) {
            GLog.e(LOG_KEY, "读取系统内存信息文件失败, error message: " + e.getMessage());
        }
        // Returns megabytes as an int, unlike the formatted strings from the sibling methods.
        // Example: 3882124 kB × 1024 / 1024 / 1024 = 3791, truncated. The result is 0 when reading
        // the file failed.
        return (int) (totalMemory / 1024 / 1024);
    }

    /**
     * 通过链接打开网页
     * @param url 链接地址
     */
    public static void openUrl(Activity activity, String url) {
        // Delegates to GWebView.openWeb with the same activity and url.
        GWebView.openWeb(activity, url);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     * @param dpValue dip/dp值
     * @return 对应的px值
     */
    public static int dip2px(Activity activity, float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel. Example:
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28, and 10dp at 1.5 gives 15 + 0.5 = 15.5, which
        // becomes 15.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断应用程序是否已安装
     * @param pkgName 包名
     * @return true已安装，否则未安装
     */
    public static boolean isAppInstalled(Activity activity, String pkgName) {
        // An empty name returns false at once. A name the PackageManager cannot resolve throws
        // NameNotFoundException and also returns false. On Android 11 and later, packages hidden
        // by package-visibility rules cannot be resolved either.
        if (GUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageManager packageManager = activity.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(pkgName, 0);
            if (info != null) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            GLog.e(LOG_KEY, "获取PackageInfo失败");
            return false;
        }
    }

    /**
     * 获取 ApplicationInfo
     * @param activity
     * @return ApplicationInfo
     */
    public static ApplicationInfo getApplicationInfo(Activity activity) {
        try {
            // Returns null when the lookup fails. getAppName and getAppIconRes check for null;
            // getChannelId, getSubChannelId and openNotificationSetting dereference the result
            // directly.
            return activity.getPackageManager().getApplicationInfo(GAndroidUtils.getPackageName(activity), 0);
        } catch (PackageManager.NameNotFoundException e) {
            GLog.e(LOG_KEY, "获取ApplicationInfo失败");
            return null;
        }
    }

    /**
     * 获取 PackageInfo
     * @param activity
     * @return PackageInfo
     */
    private static PackageInfo getPackageInfo(Activity activity) {
        try {
            // Used by getVersionName and getVersionCode, which both treat null as a failed lookup.
            return activity.getPackageManager().getPackageInfo(GAndroidUtils.getPackageName(activity), 0);
        } catch (PackageManager.NameNotFoundException e) {
            GLog.e(LOG_KEY, "获取PackageInfo失败");
            return null;
        }
    }

    /**
     * 获取运营商信息
     * @param activity
     * @return
     */
    public static String getTelecomOperator(Activity activity) {
        String phoneOperator = "";
        try {
            TelephonyManager telManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns the registered network operator's display name; it can be empty when there
            // is no service or no SIM. Any exception is logged and leaves "" as the result.
            phoneOperator = telManager.getNetworkOperatorName();
        } catch (Exception e) {
            GLog.e(LOG_KEY, "获取运营商失败");
        }
        return phoneOperator;
    }

}
