/*
 * Drives the web routes the way Unity does: UnityTestHost sends named messages with string content
 * to a WhaleSDKActivity, and await blocks until a reply with the given name arrives. OPEN_WEBVIEW
 * shows a WebFragment; bridge messages the page layer does not handle go back to Unity as
 * JS_CALL_NATIVE, and NATIVE_CALL_JS runs script in the page. OPEN_FAQ and OPEN_SURVEY are sent
 * after a QUICK_LOGIN, whose LOGINED reply supplies the account the FAQ link carries.
 */
package com.calteto.web;

import static com.tellalor.unity.UnityTestHost.await;
import static com.tellalor.unity.UnityTestHost.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.tellalor.unity.UnityTestHost;
import com.calteto.faq.FAQWebFragment;
import com.tellalor.unity.WhaleSDKActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import whale.server.WhaleServer;

/** OPEN_WEBVIEW, NATIVE_CALL_JS, JS_CALL_NATIVE, OPEN_FAQ and OPEN_SURVEY as Unity sends them. */
@RunWith(RobolectricTestRunner.class)
public class WhaleWebRouteTest {
    private UnityTestHost host;
    private WhaleServer server;
    private WhaleSDKActivity activity;

    @Before
    public void setUp() throws Exception {
        host = new UnityTestHost("[]");
        server = host.server;
        activity = host.activity;
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static show state before stopping the host, so the next test can open a page.
        IndraWebClientImpl.setShowWeb(false);
        host.stop();
    }

    private WebFragment page() {
        // Flushes the commit and posted work, then returns the page, or null when none shows.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (WebFragment) activity.getFragmentManager().findFragmentByTag("IndraWebFragment");
    }

    private static void prompt(WebView web, String message) {
        // Every message these tests send must be taken by the bridge.
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, "", message, "", new JsPromptResult(r -> { })));
    }

    @Test
    public void openWebViewBridgesThePageAndUnity() throws Exception {
        send("OPEN_WEBVIEW", server.getUri() + "/event.html");
        WebView web = page().wvWebview;
        assertEquals(server.getUri() + "/event.html", shadowOf(web).getLastLoadedUrl());

        prompt(web, "IndraWebBridge://{\"method\":\"claim\",\"data\":\"gift-3\"}");
        // The JSON after the scheme reaches Unity unchanged.
        assertEquals("{\"method\":\"claim\",\"data\":\"gift-3\"}", await("JS_CALL_NATIVE").getContent());

        send("NATIVE_CALL_JS", "{\"gift\":3}");
        // NATIVE_CALL_JS content is wrapped as a single-quoted argument to indraNativeCallJs in a
        // javascript: URL.
        assertEquals("javascript:indraNativeCallJs('{\"gift\":3}')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void openFAQShowsTheServiceChatForThePlayer() throws Exception {
        send("QUICK_LOGIN", "[{\"key\":\"openId\",\"value\":\"player-1\"}]");
        String accountId = new JSONObject(await("LOGINED").getContent()).getString("accountId");
        // UPLOAD_DATA supplies the role and zone that the FAQ link carries.
        send("UPLOAD_DATA", "{\"zoneId\":12,\"zoneName\":\"North\",\"playerId\":\"p7\",\"roleId\":\"r9\",\"roleName\":\"Nick\"}");

        send("OPEN_FAQ", "");
        WebFragment page = page();
        assertTrue(page instanceof FAQWebFragment);
        String loaded = shadowOf(page.wvWebview).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:18090/faq/dist/#/mb-serviceChat?"));
        // The query sits after the #/ fragment, where getQueryParameter cannot see it; dropping #/
        // turns .../dist/#/mb-serviceChat?... into a path with a real query.
        Uri url = Uri.parse(loaded.replace("#/", ""));
        assertEquals("raziel_oversea", url.getQueryParameter("app_id"));
        // user_id is the account id from LOGINED and open_id the id sent at login; zone 12 arrives
        // as the string 12.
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
        // OPENED_SURVEY answers code 0, and the page loads the survey path on the test server with
        // roleId and zoneId as its query; roleName is not in the URL.
        assertEquals(0, await("OPENED_SURVEY").getCode());
        assertEquals(server.getUri() + "/survey/raziel/s1?roleId=r1&zoneId=3", shadowOf(page().wvWebview).getLastLoadedUrl());
    }
}
