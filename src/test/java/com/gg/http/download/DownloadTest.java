/*
 * Tests GDownloader's file downloads against a local JDK HttpServer, and tests ObbDownloader's
 * check for an OBB file that is already on disk. A new server is built before each test. It serves
 * a fixed 3000-byte pattern and records each request's path and Range header, so a test can check
 * both what was asked for and what ended up on disk. Callbacks go to a Recorder, whose latch lets
 * the test thread wait for complete or fail from the downloader's thread. The cases are: resuming
 * from a ".tmp" partial file, an error status, a server that ignores the range, an unreachable
 * server, and an OBB that is already present.
 */
package com.gg.http.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gg.android.obb.DownloadObbListener;
import com.gg.android.obb.ObbDownloader;
import com.gg.result.ErrorMsg;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The payload every route serves. startServer fills it with (byte) (i * 31), so position 1
     * holds 31 and position 9 holds 279 truncated to 23; a shifted or appended copy therefore
     * cannot equal it.
     */
    private static final byte[] DATA = new byte[3000];
    /**
     * The server's handler thread appends here while the test thread reads, hence the synchronized
     * list. Each entry is the path plus the Range header, and string concatenation writes "null"
     * when the header is absent.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private String base;

    /** Records what it is told; the downloads call it on OkHttp's thread. */
    static class Recorder implements DownloadObbListener {
        /**
         * One count, so the first of complete or fail releases await.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Volatile because the values are written on the download thread and read on the test
         * thread after await returns.
         */
        volatile long current, total;
        volatile ErrorMsg error;

        @Override public void complete() { done.countDown(); }
        @Override public void loading(long current, long total) { this.current = current; this.total = total; }
        @Override public void fail(ErrorMsg errMsg) { error = errMsg; done.countDown(); }

        /**
         * Fails the test if neither callback arrives within 10 seconds, and returns this so a
         * field can be read in the same expression.
         */
        Recorder await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < DATA.length; i++) DATA[i] = (byte) (i * 31);
        // Port 0 lets the system pick a free port, which base then reads back. Backlog 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context handles every path not taken by the longer "/missing" and "/whole"
        // prefixes, because HttpServer picks the longest matching context.
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            requests.add(exchange.getRequestURI().getPath() + " " + range);
            // Stripping every non-digit from "bytes=1000-" leaves "1000", so from = 1000. Without
            // a Range header the whole payload is sent from 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (range != null) {
                // For from = 1000 this gives "bytes 1000-2999/3000", the shape of a partial
                // answer.
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (DATA.length - 1) + "/" + DATA.length);
            }
            // 206 with 2000 bytes for a range, 200 with all 3000 without one.
            exchange.sendResponseHeaders(range == null ? 200 : 206, DATA.length - from);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(DATA, from, DATA.length - from);
            }
        });
        // Any path under /missing gets a 404 with a short text body, to exercise the failure path.
        server.createContext("/missing", exchange -> {
            byte[] page = "not found".getBytes();
            exchange.sendResponseHeaders(404, page.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(page);
            }
        });
        // Ignores any Range header and sends the whole payload with 200, like a server that does
        // not support resuming.
        server.createContext("/whole", exchange -> {
            exchange.sendResponseHeaders(200, DATA.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(DATA);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void resumesFromThePartialTmpFile() throws Exception {
        File target = new File(Files.createTempDirectory("dl").toFile(), "pack.bin");
        // A 1000-byte prefix in the ".tmp" sibling stands for a download that stopped partway.
        Files.write(new File(target.getPath() + ".tmp").toPath(), Arrays.copyOf(DATA, 1000));

        Recorder recorder = new Recorder();
        GDownloader.getIns().downloadFile(base + "/pack.bin", target.getPath(), true, recorder);

        assertNull(recorder.await().error);
        // Exactly one request, asking from byte 1000, shows the downloader took its starting
        // offset from the size of the ".tmp" file.
        assertEquals(Collections.singletonList("/pack.bin bytes=1000-"), requests);
        assertArrayEquals(DATA, Files.readAllBytes(target.toPath()));
        // The temporary file must be gone once the target is complete.
        assertFalse(new File(target.getPath() + ".tmp").exists());
        // The last progress report counts the 1000 bytes already on disk, so it reaches 3000 and
        // not 2000.
        assertEquals(DATA.length, recorder.current);
        assertEquals(DATA.length, recorder.total);
    }

    @Test
    public void errorStatusFailsAndAWholeFileAnswerIsWrittenFromTheStart() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        File missing = new File(dir, "missing.bin");
        Recorder failed = new Recorder();
        // The path falls under the /missing context, so the answer is a 404.
        GDownloader.getIns().downloadFile(base + "/missing/missing.bin", missing.getPath(), true, failed);
        assertNotNull(failed.await().error);
        // A failed download leaves no target file behind.
        assertFalse(missing.exists());

        // the server ignores the range and sends the whole file
        File target = new File(dir, "pack.bin");
        // The same 1000-byte partial file, but this time the server will answer 200 with all 3000
        // bytes.
        Files.write(new File(target.getPath() + ".tmp").toPath(), Arrays.copyOf(DATA, 1000));
        Recorder recorder = new Recorder();
        GDownloader.getIns().downloadFile(base + "/whole/pack.bin", target.getPath(), true, recorder);
        assertNull(recorder.await().error);
        // The file must match the payload exactly. Appending to the 1000 stale bytes would give
        // 4000 bytes and fail here.
        assertArrayEquals(DATA, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void unreachableServerFails() throws Exception {
        // With the server stopped, base points at a closed port, so the connection is refused.
        server.stop(0);
        Recorder recorder = new Recorder();
        File target = new File(Files.createTempDirectory("dl").toFile(), "x.bin");
        GDownloader.getIns().downloadFile(base + "/x.bin", target.getPath(), true, recorder);
        assertNotNull(recorder.await().error);
        assertFalse(target.exists());
    }

    @Test
    public void obbPresentCompletesAtOnce() throws Exception {
        // Gives Robolectric an external storage directory for the activity's OBB directory to live
        // on.
        ShadowEnvironment.addExternalDir("storage");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An OBB file under the name the downloader checks for.
        File obb = new File(activity.getObbDir(), "main.5277.com.galtetec.indra.raziel.oversea.obb");
        Files.write(obb.toPath(), new byte[]{1});
        Recorder present = new Recorder();
        ObbDownloader.getIns().checkAndDownloadObb(activity, present);
        // A count of 0 right after the call means the listener was answered inside
        // checkAndDownloadObb itself, with no await needed.
        assertEquals(0, present.done.getCount());
        // No HTTP request was made, since the file was already there.
        assertTrue(requests.isEmpty());
    }
}
