/*
 * Robolectric tests that take XiaomiBoosterHandler, VivoSdk and OppoSdk through checkAvailable and
 * registerGame. Each test then raises levels through the library class the handler registers with,
 * and checks what the game callback received and which "report " lines were logged.
 * ReportInfo.config is static, so it is switched back on before each test, because one test turns
 * callbacks off.
 */
package com.tencent.kgvmp.sdk;

import static com.tencent.kgvmp.report.ResultCode.VMP_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.oppo.oiface.OifaceManager;
import com.tencent.kgvmp.VmpCallback;
import com.tencent.kgvmp.report.ReportInfo;
import com.tencent.vmp.GCallback;
import com.vivo.vivogamesdk.VivoGameSDK;
import com.xiaomi.boostersdk.GameBoosterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VendorHandlersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a fresh instance per test, so both lists start empty each time: infos collects
     * the strings given to VmpCallback, and effects collects the ints given to GCallback.
     */
    private final List<String> infos = new ArrayList<>();
    private final List<Integer> effects = new ArrayList<>();

    @Before
    public void enableReportsAndCallbacks() {
        ReportInfo.config.reportAvailable = true;
        ReportInfo.config.callbackFuncAvailable = true;
    }

    /**
     * Keeps only messages under the "kgvmp" tag that begin with "report ", in log order, so index
     * 0 is a test's first report; VmpSocketClientTest imports it too.
     */
    static List<String> reports() {
        return ShadowLog.getLogsForTag("kgvmp").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("report ")).collect(Collectors.toList());
    }

    @Test
    public void xiaomiThermalLevelReachesGameAndReport() {
        XiaomiBoosterHandler xiaomi = XiaomiBoosterHandler.getInstance();
        assertEquals(VMP_SUCCESS, xiaomi.checkAvailable());
        // The cast fixes which callback interface the method reference becomes.
        assertEquals(VMP_SUCCESS, xiaomi.registerGame(context, (VmpCallback) infos::add));
        assertEquals(VMP_SUCCESS, xiaomi.updateGameInfo("{\"scene\":\"7\"}"));
        assertEquals("{\"scene\":\"7\"}", GameBoosterManager.gameInfo);

        // Two levels are raised, but only level 2 yields a game message (mapped to "4":"1") and a
        // report (with vendor_level 2); level 1 yields neither.
        GameBoosterManager.setThermalLevel(2);
        GameBoosterManager.setThermalLevel(1);
        assertEquals(List.of("{\"1\":\"2\",\"4\":\"1\"}"), infos);
        assertEquals(1, reports().size());
        assertTrue(reports().get(0).contains("\"vendor_level\":\"2\""));
    }

    @Test
    public void vivoTemperatureLevelReachesGameAndReport() {
        VivoSdk vivo = VivoSdk.getInstance();
        assertEquals(VMP_SUCCESS, vivo.checkAvailable());
        assertEquals(VMP_SUCCESS, vivo.registerGame(context, (GCallback) effects::add));

        VivoGameSDK.getInstance().setTemperatureLevel(3);
        VivoGameSDK.getInstance().setTemperatureLevel(0);
        // Temperature 3 reaches the game as effect 2, and 0 reaches it as 0; the first report
        // holds both the mapped "4":"2" and the raw vendor_level 3.
        assertEquals(List.of(2, 0), effects);
        assertTrue(reports().get(0).contains("\"4\":\"2\""));
        assertTrue(reports().get(0).contains("\"vendor_level\":\"3\""));
    }

    @Test
    public void oppoCpuLevelReachesGameAndReport() throws Exception {
        OppoSdk oppo = OppoSdk.getInstance();
        assertEquals(VMP_SUCCESS, oppo.checkAvailable());
        assertEquals(VMP_SUCCESS, oppo.registerGame(context, (VmpCallback) infos::add));
        assertEquals(VMP_SUCCESS, oppo.updateGameInfo("{\"fps\":\"60\"}"));
        assertEquals("{\"fps\":\"60\"}", OifaceManager.getInstance().gameInfo);

        // CPU level 0 is reported but not passed on, while level 3 reaches the game as "4":"2",
        // giving two reports but one message.
        OifaceManager.getInstance().setCpuLevel(0);
        OifaceManager.getInstance().setCpuLevel(3);
        assertEquals(List.of("{\"1\":\"2\",\"4\":\"2\"}"), infos);
        assertEquals(2, reports().size());
    }

    @Test
    public void withCallbacksOffALevelIsStillReported() {
        // With callbacks off nothing reaches infos, yet level 3 is still reported, with "4":"0"
        // rather than a mapped value.
        ReportInfo.config.callbackFuncAvailable = false;
        XiaomiBoosterHandler xiaomi = XiaomiBoosterHandler.getInstance();
        xiaomi.checkAvailable();
        xiaomi.registerGame(context, (VmpCallback) infos::add);

        GameBoosterManager.setThermalLevel(3);
        assertEquals(List.of(), infos);
        assertTrue(reports().get(0).contains("\"4\":\"0\""));
    }
}
