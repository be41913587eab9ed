/*
 * Drives RennoVelOpenApi through the calls a game makes and records every game callback in events.
 * The plugin shows a list dialog for each outcome it could report; pick clicks one item, and each
 * test's expected events show which item leads to which callback. The API is a singleton: setUp
 * re-registers the callbacks and inits on a new activity, and tearDown logs out so one test's
 * login does not carry into the next. Further tests cover the floating menu, role info and
 * lifecycle toasts, config data, asset unpacking, the splash screen and the HTTP helper against a
 * local server.
 */
package com.rennovel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calteto.gameHelper.UnityHelperTest;
import com.calteto.gameHelper.callback.IExtendCallBack;
import com.calteto.gameHelper.unpack.UnpackUtils;
import com.galtetec.indra.raziel.oversea.resources.R;
import com.rennovel.framework.RennoVelHttpApi;
import com.rennovel.framework.RennoVelPayInfo;
import com.rennovel.framework.SplashActivity;
import com.rennovel.framework.callbacklistener.IExitCallBack;
import com.rennovel.framework.callbacklistener.ILoginCallBack;
import com.rennovel.framework.callbacklistener.IPayCallBack;
import com.rennovel.framework.callbacklistener.ISwitchAccountCallBack;
import com.rennovel.framework.data.GameRoleInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.TreeMap;

/** The RennoVel jobs, each through RennoVelOpenApi as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class RennoVelOpenApiTest {
    private final List<String> events = new ArrayList<>();
    /**
     * The same instance in every test, so any state it holds outlives a single test unless reset.
     */
    private final RennoVelOpenApi api = RennoVelOpenApi.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api.setInitCallBack(() -> events.add("init"))
                .setLogoutCallBack(msg -> events.add("logout"))
                .setLoginCallBack(new ILoginCallBack() {
                    public void onSuccess(String userInfo) { events.add("login ok"); }
                    public void onFailed(String message, String trace) { events.add("login failed"); }
                    public void onCancel() { events.add("login cancel"); }
                })
                .setSwitchAccountCallBack(new ISwitchAccountCallBack() {
                    public void onSuccess(String userInfo) { events.add("switch ok"); }
                    public void onFailed(String message, String trace) { events.add("switch failed"); }
                    public void onCancel() { events.add("switch cancel"); }
                })
                .setPayCallBack(new IPayCallBack() {
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extras) {
                        events.add("pay ok " + sdkOrderID + " " + cpOrderID);
                    }
                    public void onFailed(String cpOrderID, String message, String trace) { events.add("pay failed " + cpOrderID); }
                    public void onCancel(String cpOrderID) { events.add("pay cancel " + cpOrderID); }
                })
                .setExitCallBack(new IExitCallBack() {
                    public void onSDKExit(boolean isExit, String message) { events.add("exit page " + isExit); }
                    public void onNoExiterProvide() { events.add("no exit page"); }
                });
        // Init shows a dialog; after the pick, events is cleared so each test starts with an empty
        // list.
        api.init(activity, "10001", "demo");
        pick(1); // the plugin's tips choice: log + toast
        events.clear();
    }

    @After
    public void tearDown() {
        // Logs the shared instance out, so the next test begins logged out.
        api.logout(activity);
    }

    /**
     * Clicks item number item in the newest dialog, which must still be showing.
     */
    private void pick(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        shadowOf(dialog).clickOnItem(item);
    }

    /**
     * In the login dialog, item 1 is success, as the loginDialog test shows.
     */
    private void login() {
        api.login(activity);
        pick(1);
    }

    /**
     * Null while the floating menu is not in the activity's views.
     */
    private View floatView() {
        return activity.findViewById(R.id.indra_float_view);
    }

    @Test
    public void initReportsSuccessToTheGame() {
        // A second init reports success at once, with no dialog choice needed.
        api.init(activity, "10001", "demo");
        assertEquals(Collections.singletonList("init"), events);
    }

    @Test
    public void loginDialogReportsEachChoiceAndSuccessShowsTheFloatMenu() throws InterruptedException {
        // The call comes from a thread other than the main one. After join, idling the main looper
        // runs whatever was posted there, so the dialog is showing when pick looks for it.
        Thread game = new Thread(() -> api.login(activity)); // the game calls from its own thread
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 reports failure and item 2 (two lines down) reports cancel. Neither shows the
        // floating menu.
        pick(0);
        api.login(activity);
        pick(2);
        assertNull(floatView());
        login();
        // Only a successful login puts the floating menu in the activity.
        assertEquals(List.of("login failed", "login cancel", "login ok"), events);
        assertNotNull(floatView());
    }

    @Test
    public void floatMenuSwitchAccountReachesTheGame() {
        login();
        // Tapping the icon expands the menu, which holds the switch account and logout entries.
        floatView().findViewById(R.id.indra_float_view_icon_imageView).performClick();
        assertEquals(View.VISIBLE, floatView().findViewById(R.id.indra_ll_menu).getVisibility());
        floatView().findViewById(R.id.indra_tv_switch_account).performClick();
        // Switching opens the same kind of dialog; item 1 reports switch success.
        pick(1);
        assertEquals(List.of("login ok", "switch ok"), events);
    }

    @Test
    public void floatMenuLogoutReachesTheGameAndHidesTheMenu() {
        login();
        floatView().findViewById(R.id.indra_float_view_icon_imageView).performClick();
        floatView().findViewById(R.id.indra_tv_logout).performClick();
        assertEquals(List.of("login ok", "logout"), events);
        // Logging out from the menu also takes the floating menu off the screen.
        assertNull(floatView());
    }

    @Test
    public void payReportsTheOrderIdsAndAsksForLoginFirst() {
        RennoVelPayInfo payInfo = new RennoVelPayInfo();
        payInfo.setCpOrderID("cp-42");
        payInfo.setGoodsName("diamond");
        payInfo.setCount(60);
        payInfo.setAmount(6.0);
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        // While logged out, pay shows a toast and opens the login dialog rather than a payment.
        api.pay(activity, payInfo, role);
        assertEquals("检测到未登录！！！开始重新进行登录!!!", ShadowToast.getTextOfLatestToast());
        // This first pay call reports only the login, with no pay event.
        pick(1); // the login dialog that pay opened
        api.pay(activity, payInfo, role);
        // In the pay dialog, item 2 reports success, item 1 failure and item 3 cancel. Each event
        // carries the cp order id; the success event also carries an SDK order id supplied by the
        // plugin.
        pick(2);
        api.pay(activity, payInfo, role);
        pick(1);
        api.pay(activity, payInfo, role);
        pick(3);
        assertEquals(List.of("login ok", "pay ok sdkOrderID274346574513547 cp-42", "pay failed cp-42",
                "pay cancel cp-42"), events);
    }

    @Test
    public void exitReportsTheChosenExitPage() {
        api.exit(activity);
        // In the exit dialog, item 0 reports an exit page with true and item 2 reports that none
        // is provided.
        pick(0);
        api.exit(activity);
        pick(2);
        assertEquals(List.of("exit page true", "no exit page"), events);
    }

    @Test
    public void gameRoleInfoAndLifecycleReachThePlugin() {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setServerName("s1");
        api.setGameRoleInfo(activity, role, true);
        // The plugin shows the role info as a toast, and the test looks for two of its fields in
        // it.
        String toast = ShadowToast.getTextOfLatestToast().toString();
        assertTrue(toast, toast.contains("isCreateRole:true") && toast.contains("gameRoleID:r1"));
        api.onStart(activity);
        assertEquals("rennovel:调用onStart", ShadowToast.getTextOfLatestToast());
        api.onActivityResult(activity, 1, 2, null);
        assertEquals("rennovel:调用onActivityResult", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdkDataComesFromTheConfigAndSetDataReachesThePlugin() {
        // The "rennovel_config" key returns the whole config text, a single key returns that key's
        // value, and an unknown key returns the caller's default.
        assertTrue(api.getSdkData(activity, "rennovel_config", "").contains("rennovel_appid=10001"));
        assertEquals("10001", api.getSdkData(activity, "rennovel_appid", ""));
        assertEquals("none", api.getSdkData(activity, "no_such_key", "none"));
        api.setData(activity, "SetPayMode", "props");
        // Set data is echoed in a toast with the mode appended.
        assertEquals("使用道具模式!props", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setStringDataUnzipsPacksToTheExtendCallBack() throws Exception {
        // Synchronized because the unpack job runs on another thread while awaitFile reads the
        // list.
        List<String> replies = Collections.synchronizedList(new ArrayList<>());
        TreeMap<String, Object> map = new TreeMap<>();
        // The game's callback travels in the map under "callBack"; each reply adds its tag.
        map.put("callBack", (IExtendCallBack) (tag, value) -> replies.add(tag));
        api.extend(activity, "SetGameUnzipCallBack", map);
        File apk = File.createTempFile("packs", ".apk");
        // An APK holding assets/ABZip/ui.zip, which in turn holds AB/ui.ab with the text "panel".
        Files.write(apk.toPath(), UnityHelperTest.zip(true, "assets/ABZip/ui.zip", UnityHelperTest.zip(false, "AB/ui.ab", "panel")));
        // Adds the APK to the activity's assets, so the asset name ABZip/ui.zip resolves to the
        // inner zip.
        activity.getAssets().addAssetPath(apk.getPath());
        File out = Files.createTempDirectory("out").toFile();

        api.setStringData(activity, "gameUnzip", out.getPath(), new String[]{"ABZip/ui.zip"});
        // The inner zip's entry must come out under the output directory, followed by exactly one
        // reply.
        awaitFile(new File(out, "AB/ui.ab"), replies, 1);
    }

    /** Waits for the file and the replies, and for the unpack job to end (one runs at a time). */
    private static void awaitFile(File file, List<String> replies, int count) throws InterruptedException {
        // Polls at most 1000 times 20 ms, about 20 seconds. It also waits for the static
        // currentTask to clear, so a later test cannot start while this job is still running.
        for (int i = 0; i < 1000 && !(file.exists() && replies.size() >= count
                && ReflectionHelpers.getStaticField(UnpackUtils.class, "currentTask") == null); i++) {
            Thread.sleep(20);
        }
        assertTrue(file.exists());
        // Exactly count replies, so a duplicate reply fails the test too.
        assertEquals(count, replies.size());
    }

    @Test
    public void callFunctionShowsAndHidesTheFloatMenu() {
        // Function 103 is reported as supported and 105 is not.
        assertTrue(api.isFunctionSupported(103));
        assertFalse(api.isFunctionSupported(105));
        // 103 shows the floating menu and 104 removes it, as the asserts around them show.
        api.callFunction(activity, 103);
        assertNotNull(floatView());
        api.callFunction(activity, 104);
        assertNull(floatView());
    }

    @Test
    public void splashShowsItsColourThenStartsTheGameActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View content = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // The splash content shows the configured colour as a ColorDrawable background.
        assertEquals(0xFF1E88E5, ((ColorDrawable) content.getBackground()).getColor());
        // A meta-data key that is absent returns the default given.
        assertEquals(0xFFFFFFFF, RennoVelOpenApi.getInstance().getIntMetaData(splash, "no_splash_color", 0xFFFFFFFF));
        // Advances the main looper's clock by 2 seconds, past the splash delay, so the next
        // activity is started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ResolveInfo game = splash.getPackageManager().resolveActivity(next, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        // The started intent must resolve to the game activity, and the splash must be finishing.
        assertEquals("com.tellalor.unity.WhaleSDKActivity", game.activityInfo.name);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void httpApiAnswersJsonForGetAndPostAndShapesFailures() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler for every path. It echoes the method, the query and the body as JSON;
        // "/text" gets a plain text answer instead, and "/fail" gets status 500.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The "\A" delimiter together with the dot-all pattern reads the whole request body as
            // one string.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").findInLine("(?s).*");
            String answer = path.equals("/text") ? "not json" : new JSONObject(java.util.Map.of(
                    "method", exchange.getRequestMethod(),
                    "query", String.valueOf(exchange.getRequestURI().getQuery()),
                    "body", String.valueOf(body))).toString();
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // For GET the params are expected in the query string as "a=1".
            JSONObject get = send(RennoVelHttpApi.RennoVelHttpMethod.GET, base + "/q");
            assertEquals("GET", get.getString("method"));
            assertEquals("a=1", get.getString("query"));
            JSONObject post = send(RennoVelHttpApi.RennoVelHttpMethod.POST, base + "/p");
            assertEquals("POST", post.getString("method"));
            // For POST the same params are expected in the body instead.
            assertEquals("a=1", post.getString("body"));
            // An answer that is not JSON comes back wrapped, with status -3 under data.
            assertEquals(-3, send(RennoVelHttpApi.RennoVelHttpMethod.GET, base + "/text")
                    .getJSONObject("data").getInt("status"));
            JSONObject failed = send(RennoVelHttpApi.RennoVelHttpMethod.GET, base + "/fail");
            // An HTTP error status gives status -2 and a message that begins with the status code.
            assertEquals(-2, failed.getInt("status"));
            assertTrue(failed.getString("msg").startsWith("500"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Sends one request with the param a=1 and waits for the callback's JSON.
     */
    private JSONObject send(RennoVelHttpApi.RennoVelHttpMethod method, String url) throws InterruptedException {
        final JSONObject[] result = new JSONObject[1];
        new RennoVelHttpApi().send(method, url, Collections.singletonMap("a", "1"), json -> result[0] = json);
        // Polls for up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each round
        // so a reply posted there can run.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        return result[0];
    }
}
