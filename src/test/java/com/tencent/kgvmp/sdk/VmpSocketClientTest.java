/*
 * Robolectric tests, with ShadowLocalSocket configured, that run a VmpDaemon in the same process
 * and connect a VmpSocketClient to it. The daemon sends JSON, and the test polls the logged
 * reports until they appear. It then checks the game callbacks, the report fields,
 * GameChecker.mapSocketLevel and the messages the client sends back. Every test must call connect,
 * because the @After method closes the daemon that connect stores.
 */
package com.tencent.kgvmp.sdk;

import static com.tencent.kgvmp.sdk.VendorHandlersTest.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kgvmp.VmpCallback;
import com.tencent.kgvmp.constants.LogTags;
import com.tencent.kgvmp.game.GameChecker;
import com.tencent.kgvmp.report.ReportInfo;
import com.tencent.vmp.GCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import vmpdaemon.VmpDaemon;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalSocket.class)
public class VmpSocketClientTest {
    /**
     * These are thread-safe lists, since incoming messages are only awaited through the reports
     * and not handled inline.
     */
    private final List<String> infos = new CopyOnWriteArrayList<>();
    private final List<Integer> effects = new CopyOnWriteArrayList<>();
    private VmpDaemon daemon;

    @Before
    public void enableReportsAndCallbacks() {
        ReportInfo.config.reportAvailable = true;
        ReportInfo.config.callbackFuncAvailable = true;
    }

    @After
    public void stopDaemon() throws Exception {
        daemon.close();
    }

    /**
     * Polls every 10 ms up to 500 times (about five seconds), then asserts once more so that a
     * timeout fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The daemon is created on the socket name first. The callbacks are set before connect, so
     * they are in place for the first message, and accept completes the link.
     */
    private VmpSocketClient connect(int type, String socketName) throws Exception {
        daemon = new VmpDaemon(socketName);
        VmpSocketClient client = new VmpSocketClient(type);
        client.setVmpCallback(infos::add);
        client.setGCallback(effects::add);
        client.connect();
        daemon.accept();
        return client;
    }

    @Test
    public void socketMessagesReachGameReportAndDaemon() throws Exception {
        VmpSocketClient client = connect(1, LogTags.SOCKET_NAME);
        // Only keys "1" and "4" of this message reach the game. The report turns "2" into
        // soc_temp, "11" into unbearable_temp and "6" into scene_support. It turns the list
        // "1,3,9" into strategy1_support and strategy3_support, with no entry for 9.
        daemon.send("{\"1\":\"cpu\",\"2\":\"45\",\"4\":\"2\",\"5\":\"1,3,9\",\"6\":\"a,b\",\"11\":\"50\"}");
        await(() -> reports().size() == 1);
        assertEquals(List.of("{\"1\":\"cpu\",\"4\":\"2\"}"), infos);
        String report = reports().get(0);
        for (String entry : new String[]{"\"socket_connected\":\"true\"", "\"strategy1_support\":\"1\"",
                "\"strategy3_support\":\"1\"", "\"scene_support\":\"a,b\"", "\"soc_temp\":\"45\"", "\"unbearable_temp\":\"50\""}) {
            assertTrue(report, report.contains(entry));
        }
        assertTrue(!report.contains("strategy9"));

        // The connection type set on connect switches GameChecker's socket mapping on.
        assertEquals("9", GameChecker.mapSocketLevel("8"));

        client.sendMessage("{\"scene\":\"7\"}");
        assertEquals("{\"scene\":\"7\"}", daemon.receive());

        daemon.send("{\"7\":\"c1\",\"8\":\"0\"}");
        await(() -> reports().size() == 2);
        assertTrue(reports().get(1).contains("\"7\":\"c1\"") && reports().get(1).contains("\"8\":\"0\""));
    }

    @Test
    public void vivo2LevelIsConvertedAndBadMessageIsReported() throws Exception {
        VmpSocketClient client = connect(0, LogTags.VIVO2_SOCKET_NAME);
        // The VmpCallback is cleared, so only GCallback hears this connection; level "3" reaches
        // it as effect 2.
        client.setVmpCallback(null);
        daemon.send("{\"1\":\"41\",\"2\":\"3\"}");
        await(() -> reports().size() == 1);
        assertEquals(List.of(2), effects);
        assertTrue(reports().get(0).contains("\"vendor_level\":\"3\""));
        // Type 0 leaves the mapping off, so "8" comes back unchanged, unlike the "9" in the type-1
        // test.
        assertEquals("8", GameChecker.mapSocketLevel("8"));

        // A non-numeric level produces a report that starts with "report exception: ".
        daemon.send("{\"2\":\"x\"}");
        await(() -> reports().size() == 2);
        assertTrue(reports().get(1).startsWith("report exception: "));
    }
}
