package com.calteto.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.calteto.faq.FAQWebFragment;
import com.gg.channel.ChannelMsg;
import com.gg.http.HttpUtils;
import com.gg.loop.LoopUtils;
import com.tellalor.unity.NativeForUnity;
import com.tellalor.unity.WhaleSDKActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import whale.server.WhaleServer;

/** OPEN_WEBVIEW, NATIVE_CALL_JS, JS_CALL_NATIVE, OPEN_FAQ and OPEN_SURVEY as Unity sends them. */
@RunWith(RobolectricTestRunner.class)
public class WhaleWebRouteTest {
    private WhaleServer server;
    private ActivityController<WhaleSDKActivity> controller;
    private WhaleSDKActivity activity;

    @Before
    public void setUp() throws Exception {
        server = WhaleServer.start(0, "[]");
        controller = Robolectric.buildActivity(WhaleSDKActivity.class).setup();
        activity = controller.get();
        send("INIT", "");
        send("UPDATE_WHALE_DATA", "{\"gameCode\":\"raziel\",\"gameId\":7,\"appMark\":\"mark\",\"loginUri\":\""
                + server.getUri() + "\",\"payUri\":\"" + server.getUri() + "\"}");
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() throws Exception {
        // let the work that login started (the delivery check on the loop thread, its request and
        // answer) finish before the framework is torn down, so none of it lands in a later test
        CountDownLatch loops = new CountDownLatch(1);
        LoopUtils.addLoop(loops::countDown, 0, 1);
        loops.await(10, TimeUnit.SECONDS);
        Field field = HttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher http = ((OkHttpClient) field.get(HttpUtils.getIns())).dispatcher();
        for (int i = 0; i < 1000 && http.runningCallsCount() + http.queuedCallsCount() > 0; i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        IndraWebClientImpl.setShowWeb(false);
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
        server.stop();
    }

    private static void send(String type, String content) throws Exception {
        NativeForUnity.sendToNative(new JSONObject().put("type", type).put("code", "0").put("content", content).toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until Unity has received a reply of the type. */
    private static ChannelMsg await(String type) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String[] message : UnityPlayer.messages.toArray(new String[0][])) {
                ChannelMsg msg = ChannelMsg.fromJson(message[2]);
                if (msg.getType().equals(type)) return msg;
            }
        }
        throw new AssertionError("no " + type + " reached Unity");
    }

    private WebFragment page() {
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (WebFragment) activity.getFragmentManager().findFragmentByTag("IndraWebFragment");
    }

    private static void prompt(WebView web, String message) {
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, "", message, "", new JsPromptResult(r -> { })));
    }

    @Test
    public void openWebViewBridgesThePageAndUnity() throws Exception {
        send("OPEN_WEBVIEW", server.getUri() + "/event.html");
        WebView web = page().wvWebview;
        assertEquals(server.getUri() + "/event.html", shadowOf(web).getLastLoadedUrl());

        prompt(web, "IndraWebBridge://{\"method\":\"claim\",\"data\":\"gift-3\"}");
        assertEquals("{\"method\":\"claim\",\"data\":\"gift-3\"}", await("JS_CALL_NATIVE").getContent());

        send("NATIVE_CALL_JS", "{\"gift\":3}");
        assertEquals("javascript:indraNativeCallJs('{\"gift\":3}')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void openFAQShowsTheServiceChatForThePlayer() throws Exception {
        send("QUICK_LOGIN", "[{\"key\":\"openId\",\"value\":\"player-1\"}]");
        String accountId = new JSONObject(await("LOGINED").getContent()).getString("accountId");
        send("UPLOAD_DATA", "{\"zoneId\":12,\"zoneName\":\"North\",\"playerId\":\"p7\",\"roleId\":\"r9\",\"roleName\":\"Nick\"}");

        send("OPEN_FAQ", "");
        WebFragment page = page();
        assertTrue(page instanceof FAQWebFragment);
        String loaded = shadowOf(page.wvWebview).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:18090/faq/dist/#/mb-serviceChat?"));
        Uri url = Uri.parse(loaded.replace("#/", ""));
        assertEquals("raziel_oversea", url.getQueryParameter("app_id"));
        assertEquals(accountId, url.getQueryParameter("user_id"));
        assertEquals("player-1", url.getQueryParameter("open_id"));
        assertEquals("Nick", url.getQueryParameter("nick_name"));
        assertEquals("p7", url.getQueryParameter("player_id"));
        assertEquals("r9", url.getQueryParameter("role_id"));
        assertEquals("12", url.getQueryParameter("zone_id"));
        assertEquals("North", url.getQueryParameter("zone_name"));
    }

    @Test
    public void openSurveyOpensTheServersSurveyPage() throws Exception {
        send("QUICK_LOGIN", "[{\"key\":\"openId\",\"value\":\"player-2\"}]");
        await("LOGINED");
        send("OPEN_SURVEY", "{\"surveyId\":\"s1\",\"zoneId\":3,\"roleId\":\"r1\",\"roleName\":\"Nick\"}");
        assertEquals(0, await("OPENED_SURVEY").getCode());
        assertEquals(server.getUri() + "/survey/raziel/s1?roleId=r1&zoneId=3", shadowOf(page().wvWebview).getLastLoadedUrl());
    }
}
