/*
 * Static utility entries for installing an APK, OBB expansion files, runtime permissions, dialogs,
 * locale lookup and writing channel IDs into an APK. Some call the gg library helpers directly,
 * some queue work through GAndroidManager's execute, and setChannelId runs on a thread of its own.
 * Permission results come in through onRequestPermissionsResult, which the host activity calls
 * from its own override and which passes them to both WhaleManager and PermissionUtils.
 */
package com.tellalor.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.gg.android.GAndroidManager;
import com.gg.android.GAndroidUtils;
import com.gg.android.obb.ObbDownloader;
import com.gg.android.permission.PermissionType;
import com.gg.android.permission.PermissionUtils;
import com.gg.log.GLog;
import com.gg.loop.LoopUtils;
import com.gg.result.ErrorMsg;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.utils.WhaleDialogBtnInfo;
import com.tellalor.framework.module.utils.WhaleDownloadObbListener;
import com.tellalor.framework.module.utils.WhaleRequestPermissionListener;
import com.tellalor.framework.module.utils.WhaleSetChannelIdListener;

public final class WhaleUtils {

    /**
     * Tag for the GLog lines written by setChannelId.
     */
    private static final String LOG_KEY = "WhaleUtils";

    /**
     * 通过apk包安装app
     *
     * @param activity Activity
     * @param filePath 文件路径
     */
    public static void installApp(Activity activity, String filePath) {
        // Direct call to GAndroidUtils; it is not queued and does not go through WhaleManager.
        GAndroidUtils.installApp(activity, filePath);
    }

    /**
     * 检查并下载obb
     *
     * @param listener 监听
     */
    public static void checkAndDownloadObb(final Activity activity, final WhaleDownloadObbListener listener) {
        // Queued; the outcome goes to listener through the ObbDownloader singleton.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                ObbDownloader.getIns().checkAndDownloadObb(activity, listener);
            }
        });
    }

    /**
     * 检查单个权限是否已授予
     *
     * @param activity Activity
     * @param type     权限类型
     * @return 返回是否已授予
     */
    public static boolean checkPermission(Activity activity, PermissionType type) {
        // Synchronous check that returns the grant state at once, so it is not queued.
        return PermissionUtils.checkPermission(activity, type);
    }

    /**
     * 请求权限
     *
     * @param activity    Activity
     * @param permissions 权限类型列表
     * @param listener    申请权限结果监听
     */
    public static void requestPermissions(final Activity activity, final PermissionType[] permissions, final WhaleRequestPermissionListener listener) {
        // Queued request. Results only arrive once the host activity forwards
        // onRequestPermissionsResult here, as RaizelMainActivity does.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                PermissionUtils.requestPermissions(activity, permissions, listener);
            }
        });
    }

    /**
     * 回调请求权限结果
     *
     * @param requestCode  请求码
     * @param permissions  返回的权限列表
     * @param grantResults 返回的权限授予结果列表
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The same unchanged arrays go to WhaleManager first and then to PermissionUtils.
        WhaleManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 打开通知设置界面，如果权限申请时选择了"不再提示"
     * 则可以通过该函数引导用户手动打开通知权限
     *
     * @param activity Activity
     */
    public static void openNotificationSetting(Activity activity) {
        // Queued. Per its doc it leads the user to enable notifications by hand after they chose
        // not to be asked again.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                PermissionUtils.openNotificationSetting(activity);
            }
        });

    }

    /**
     * 显示单按钮弹窗
     *
     * @param activity Activity
     * @param title    标题
     * @param content  内容
     * @param confirm  确认按钮信息
     */
    public static void showDialog(final Activity activity, final String title, final String content, final WhaleDialogBtnInfo confirm) {
        // Single-button form; the two overloads differ only in whether info for a cancel button is
        // passed along.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().showDialog(activity, title, content, confirm);
            }
        });
    }

    /**
     * 显示双按钮弹窗
     *
     * @param activity Activity
     * @param title    标题
     * @param content  内容
     * @param confirm  确认按钮信息
     * @param cancel   取消按钮信息
     */
    public static void showDialog(final Activity activity, final String title, final String content, final WhaleDialogBtnInfo confirm, final WhaleDialogBtnInfo cancel) {
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().showDialog(activity, title, content, confirm, cancel);
            }
        });
    }

    /**
     * 获取语言
     *
     * @param activity Activity
     * @return 语言
     */
    public static String getLanguage(Activity activity) {
        // This and getCountry return strings synchronously through WhaleManager, not through the
        // gg utility classes used elsewhere in this class.
        return WhaleManager.get().getLanguage(activity);
    }

    /**
     * 获取国家
     *
     * @param activity Activity
     * @return 国家
     */
    public static String getCountry(Activity activity) {
        return WhaleManager.get().getCountry(activity);
    }

    /**
     * 设置渠道ID，在子线程中读取当前应用的渠道ID与子渠道ID，并回写到指定的Apk中；
     * 两者都为空时直接回调成功，否则在回写完成后回调结果
     *
     * @param activity Activity
     * @param apkPath  Apk路径
     * @param listener 回调
     */
    public static void setChannelId(final Activity activity, final String apkPath, final WhaleSetChannelIdListener listener) {
        // Runs on a new thread for each call rather than through execute, matching its doc's
        // statement that the work happens on a worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String channelId = GAndroidUtils.getChannelId(activity);
                String subChannelId = GAndroidUtils.getSubChannelId(activity);
                GLog.d(LOG_KEY, "需要回写的channelId：" + channelId + ", subChannelId：" + subChannelId);
                // Both empty (TextUtils treats null as empty) means there is nothing to write, so
                // success is reported at once from the worker thread, without the LoopUtils
                // scheduling used below.
                if (TextUtils.isEmpty(channelId) && TextUtils.isEmpty(subChannelId)) {
                    listener.onSucceed();
                    return;
                }
                // Writes both IDs into the APK at apkPath. The boolean is captured final for the
                // Runnable below.
                final boolean result = GAndroidUtils.setChannelId(apkPath, channelId, subChannelId);

                // The result is handed to LoopUtils instead of being delivered from this worker
                // thread. The log inside re-reads the IDs from the APK to show what it now holds.
                LoopUtils.addLoop(new Runnable() {
                    @Override
                    public void run() {
                        GLog.d(LOG_KEY, "回写后的channelId：" + GAndroidUtils.getChannelId(apkPath) + ", subChannelId：" + GAndroidUtils.getSubChannelId(apkPath));
                        // A false result becomes an ErrorMsg with code -1.
                        if (result) {
                            listener.onSucceed();
                        } else {
                            listener.onFail(ErrorMsg.create(-1, "channelId回写失败"));
                        }

                    }
                }, 200L, 1L);
            }
        }).start();

    }


}
