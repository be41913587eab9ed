/*
 * Receives a download's byte progress and then its completion or failure.
 */
package com.gg.http.download;

import com.gg.result.ErrorMsg;

public interface GDownloadListener {
    public abstract void complete();

    public abstract void loading(long current, long total);

    public abstract void fail(ErrorMsg errMsg);
}
