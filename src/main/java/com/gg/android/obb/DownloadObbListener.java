package com.gg.android.obb;

import com.gg.http.download.GDownloadListener;

/**
 * OBB 下载回调：进度 loading(current, total)，完成 complete()，失败 fail(ErrorMsg)
 */
public interface DownloadObbListener extends GDownloadListener {
}
