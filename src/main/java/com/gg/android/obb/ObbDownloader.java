/*
 * A lazily created shared instance builds the expected main OBB name from the app's version code
 * and package and looks for it in the activity's OBB directory. It then reports to the listener
 * either at once or through the downloader, which passes the same listener its progress,
 * completion or failure.
 */
package com.gg.android.obb;

import android.app.Activity;

import com.gg.android.GAndroidUtils;
import com.gg.http.download.GDownloader;
import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.google.android.play.expansion.ExpansionFileService;

import java.io.File;

/**
 * 检查当前版本的主扩展文件（main.&lt;versionCode&gt;.&lt;package&gt;.obb），缺失时下载
 */
public final class ObbDownloader {
    private static final String LOG_KEY = "ObbDownloader";

    private static ObbDownloader ins;

    private ObbDownloader() {
    }

    public static ObbDownloader getIns() {
        if (ins == null) {
            ins = new ObbDownloader();
        }
        return ins;
    }

    /**
     * Completes at once when the file is there; otherwise downloads it (resuming a partial one)
     * from where Google Play's expansion-file service says it is.
     */
    public void checkAndDownloadObb(Activity activity, DownloadObbListener listener) {
        // For version code 12 and package a.b, the name is main.12.a.b.obb.
        String fileName = "main." + GAndroidUtils.getVersionCode(activity) + "." + activity.getPackageName() + ".obb";
        File obbFile = new File(activity.getObbDir(), fileName);
        if (obbFile.exists()) {
            GLog.d(LOG_KEY, "obb已存在：" + obbFile.getPath());
            listener.complete();
            return;
        }
        String url = ExpansionFileService.getFileUrl(activity, fileName);
        // A null URL means no expansion file is known under this name, and the listener gets error
        // code -1.
        if (url == null) {
            listener.fail(ErrorMsg.create(-1, "no expansion file for " + fileName));
            return;
        }
        GLog.d(LOG_KEY, "开始下载obb：" + url);
        GDownloader.getIns().downloadFile(url, obbFile.getPath(), true, listener);
    }
}
