/*
 * Downloads a URL into a temp file beside the target path, resuming from the temp file's length
 * when asked, and renames it on success. downloadFile tags each request with its listener and may
 * add a RANGE header. The network interceptor reads the start offset and listener back out of the
 * request and wraps the body in DownloadResponseBody. The enqueued callback streams that body into
 * the temp file at that offset, so progress, completion and failure all reach the same listener.
 */
package com.gg.http.download;

import com.gg.GUtils;
import com.gg.result.ErrorMsg;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class GDownloader {
    private final String LOG_KEY = "GDownloader";

    private static GDownloader ins;

    OkHttpClient downloadClient;

    private GDownloader() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request oldReq = chain.request();
                String range = oldReq.header("RANGE");
                long startPoint = 0;
                if (GUtils.isNotEmpty(range)) {
                    // Expects the form "bytes=N-": e.g. "bytes=2048-" is cut to "2048", giving
                    // offset 2048; a trailing end byte makes parseLong throw.
                    startPoint = Long.parseLong(range.substring("bytes=".length(), range.length() - 1));
                }

                Response originalResponse = chain.proceed(chain.request());
                // A server that ignores RANGE answers 200 with the whole file, which then belongs
                // at offset 0.
                if (originalResponse.code() != 206) {
                    startPoint = 0;
                }

                // The listener travels as a request tag, so one shared client serves many
                // downloads, each with its own listener.
                return originalResponse.newBuilder()
                        .body(new DownloadResponseBody(originalResponse, startPoint, oldReq.tag(GDownloadListener.class)))
                        .build();
            }
        };
        downloadClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(interceptor)
                .build();
    }

    public static GDownloader getIns() {
        if(ins == null) {
            ins = new GDownloader();
        }
        return ins;
    }

    public void downloadFile(final String url, final String savePath, Boolean reDownloadable, GDownloadListener listener) {
        // Partial data lives at savePath plus ".tmp", e.g. "a.apk" becomes "a.apk.tmp", until the
        // rename at the end.
        final String tempDownloadPath = savePath+".tmp";
        final File downloadFile = new File(tempDownloadPath);

        Request.Builder builder = new Request.Builder().url(url).tag(GDownloadListener.class, listener);
        // Requests the bytes after those already on disk; with no temp file length() is 0, so the
        // header asks for the whole file. reDownloadable is unboxed here and must not be null.
        if(reDownloadable) {
            builder.header("RANGE", "bytes=" + downloadFile.length() + "-");
        }
        downloadClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.fail(ErrorMsg.create(-1, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An error status, such as 404 or 416, fails without touching the temp file.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.fail(ErrorMsg.create(-1, "HTTP " + response.code()));
                    return;
                }
                // The cast relies on the network interceptor having replaced the body.
                DownloadResponseBody downloadResponseBody = (DownloadResponseBody)response.body();
                // An empty body completes at once without creating or renaming the temp file.
                if(downloadResponseBody.contentLength() == 0) {
                    listener.complete();
                    return;
                }

                int len = 0;
                byte[] buffer = new byte[1024];
                InputStream inputStream = null;
                BufferedInputStream bis = null;
                RandomAccessFile raf = null;
                try {
                    inputStream = downloadResponseBody.byteStream();
                    bis = new BufferedInputStream(inputStream);
                    // "rwd" writes each chunk's content to storage synchronously.
                    raf = new RandomAccessFile(downloadFile, "rwd");
                    // For a resumed 206 response the new bytes land right after those already
                    // saved.
                    raf.seek(downloadResponseBody.getStartPoint());
                    // Each read goes through the counting source, which calls listener.loading.
                    while ((len = bis.read(buffer)) > 0) {
                        raf.write(buffer, 0, len);
                    }

                    inputStream.close();
                    bis.close();
                    raf.close();
                    downloadFile.renameTo(new File(savePath));
                    listener.complete();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The temp file keeps whatever was written, so a later call with
                    // reDownloadable set resumes from its length.
                    response.close();
                    try {
                        if (raf != null) raf.close();
                    } catch (IOException ignored) {
                    }
                    listener.fail(ErrorMsg.create(-1, e.getMessage()));
                }
            }
        });
    }
}
