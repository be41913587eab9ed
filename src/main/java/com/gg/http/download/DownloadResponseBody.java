/*
 * Wraps a network response body so each read reports download progress to a GDownloadListener,
 * offset by the byte where a ranged download resumed. Type and length come straight from the
 * wrapped body; only source() adds behaviour, counting bytes as they pass through.
 */
package com.gg.http.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

class DownloadResponseBody extends ResponseBody {

    private Response response;

    private GDownloadListener downloadListener;

    /**
     * Byte offset of this body within the whole file; GDownloader also seeks the temp file to it
     * before writing.
     */
    private long startPoint = 0;

    public DownloadResponseBody(Response response, long startPoint, GDownloadListener downloadListener) {
        this.response = response;
        this.downloadListener = downloadListener;
        this.startPoint = startPoint;
    }

    public long getStartPoint() {
        return startPoint;
    }

    @Override
    public MediaType contentType() {
        return response.body().contentType();
    }

    @Override
    public long contentLength() {
        return response.body().contentLength();
    }

    @Override
    public BufferedSource source() {
        return Okio.buffer(new ForwardingSource(response.body().source()) {
            private long read = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                if (bytesRead > 0) {
                    read += bytesRead;
                }

                // Runs on every read, including the final one that returns -1, so the listener
                // also sees the end state; e.g. startPoint 1000, length 500 and 200 bytes read
                // reports 1200 of 1500.
                downloadListener.loading(startPoint + read, startPoint + DownloadResponseBody.this.contentLength());
                return bytesRead;
            }
        });
    }
}
