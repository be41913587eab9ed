/*
 * Robolectric tests for the web pages the game opens over a UnityPlayerActivity.
 * IndraWebClientKit.openWeb adds a WebFragment tagged IndraWebFragment, openWebActivity starts a
 * WebActivity, and FAQClient.openFAQWeb opens the FAQ page under the same tag. Each test feeds
 * page messages straight to the WebView's chrome client through onJsPrompt; a message is the
 * scheme, then ://, then JSON. Methods the page layer knows are handled inside, and any other
 * method reaches the listener given to openWeb. Fragment commits and clicks post work, so every
 * step that checks the screen first runs shown() or click(), which drain pending transactions and
 * the main looper.
 */
package com.calteto.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.calteto.faq.FAQClient;
import com.calteto.faq.FAQParams;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The web and FAQ pages as the game opens them over its Unity activity. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Loopback address handed to each page and passed as the origin of every prompt; the tests
     * only compare it with what the page loaded.
     */
    private static final String URL = "http://127.0.0.1:8088/page.html";

    private Activity host;
    /**
     * Receives each bridge message given to openWeb's listener, so the tests can tell which
     * messages left the page layer and which were handled inside.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the host through create, start and resume so that fragment transactions on
        // it can run.
        host = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Resets IndraWebClientImpl's static show state after each test, so a page left open by
        // one test does not carry into the next; openWeb refuses a second page while one shows.
        IndraWebClientImpl.setShowWeb(false);
    }

    private IndraWebConfig config(String url) {
        // The web scheme is both the prefix a prompt message needs to reach the bridge and the
        // suffix added to the WebView's user agent.
        return new IndraWebConfig.Builder<>(url).setWebScheme("IndraWebBridge").build();
    }

    private WebFragment open(IndraWebConfig config) {
        // openWeb only commits the fragment, so the page exists only after shown() runs the
        // pending transaction.
        IndraWebClientKit.openWeb(host, config, calls::add);
        return shown();
    }

    private WebFragment shown() {
        // Runs the committed transaction, then drains posted main-looper work; a null result means
        // no page is showing, which the tests read as closed.
        host.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (WebFragment) host.getFragmentManager().findFragmentByTag("IndraWebFragment");
    }

    /** The page runs prompt(message); returns whether the bridge confirmed it. */
    private static boolean prompt(WebView web, String message) {
        // A one-element array lets the lambda record the call; the JsPromptResult receiver runs
        // once the handler confirms or cancels the result.
        boolean[] done = {false};
        JsPromptResult result = new JsPromptResult(r -> done[0] = true);
        // onJsPrompt must return true, meaning the client took the message instead of leaving it
        // to the default prompt dialog.
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, URL, message, "", result));
        return done[0];
    }

    private static void click(View bar, int id) {
        bar.findViewById(id).performClick();
        // Idling runs anything the click handler posted, such as a close that removes the
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void secondOpenWhileThePageShowsIsRefusedAndKeepsTheFirstListener() {
        WebFragment page = open(config(URL));
        assertTrue(page.wvWebview.getSettings().getUserAgentString().endsWith("IndraWebBridge"));

        List<String> other = new ArrayList<>();
        // A second open with its own listener while the first page still shows.
        IndraWebClientKit.openWeb(host, config("http://127.0.0.1:8088/other.html"), other::add);
        shown();
        assertEquals(1, host.getFragmentManager().getFragments().size());
        // A method the page layer does not handle itself still reaches the first page's listener,
        // exactly once, and the second listener hears nothing.
        assertTrue(prompt(page.wvWebview, "IndraWebBridge://{\"method\":\"again\"}"));
        assertEquals(1, calls.size());
        assertTrue(other.isEmpty());
    }

    @Test
    public void pageMethodsAreHandledInside() throws Exception {
        WebFragment page = open(config(URL));
        // data is itself JSON carried as a string, hence the doubled escaping; false for back and
        // close makes those buttons unclickable, and true keeps refresh clickable.
        prompt(page.wvWebview, "IndraWebBridge://{\"method\":\"webview_controls_change\","
                + "\"data\":\"{\\\"back\\\":false,\\\"refresh\\\":true,\\\"close\\\":false}\"}");
        assertFalse(page.titleView.findViewById(R.id.indraweb_btn_back).isClickable());
        assertTrue(page.titleView.findViewById(R.id.indraweb_btn_refresh).isClickable());
        assertFalse(page.titleView.findViewById(R.id.indraweb_btn_close).isClickable());

        CookieManager.getInstance().setCookie(URL, "session=1");
        // webview_removeAllCookies empties the cookie store inside the page layer, without
        // reaching the listener.
        prompt(page.wvWebview, "IndraWebBridge://{\"method\":\"webview_removeAllCookies\"}");
        assertFalse(CookieManager.getInstance().hasCookies());

        // a message in another scheme is left to the default prompt
        JsPromptResult result = new JsPromptResult(r -> { });
        assertFalse(shadowOf(page.wvWebview).getWebChromeClient().onJsPrompt(page.wvWebview, URL, "hello", "", result));
        // and so is a bridge message without its JSON
        assertFalse(shadowOf(page.wvWebview).getWebChromeClient().onJsPrompt(page.wvWebview, URL, "IndraWebBridge://close", "", result));
        // None of the messages above reached the listener: the two methods were handled inside and
        // the two malformed ones were refused.
        assertTrue(calls.isEmpty());

        // webview_close removes the fragment, and a later open succeeds again, so closing also
        // ends the showing state.
        prompt(page.wvWebview, "IndraWebBridge://{\"method\":\"webview_close\"}");
        assertNull(shown());
        assertNotNull(open(config(URL)));
    }

    @Test
    public void titleBarGoesBackRefreshesAndCloses() {
        List<String> actions = new ArrayList<>();
        WebFragment page = open(new IndraWebConfig.Builder<>(URL).setWebActionListener(new IndraWebActionListener() {
            public void refreshAction() { actions.add("refresh"); }
            public void backAction() { actions.add("back"); }
            public void closeAction() { actions.add("close"); }
        }).build());
        ShadowWebView web = shadowOf(page.wvWebview);
        // With history, back goes back in the page instead of closing it.
        web.setCanGoBack(true);
        click(page.titleView, R.id.indraweb_btn_back);
        click(page.titleView, R.id.indraweb_btn_refresh);
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getReloadInvocations());
        assertNotNull(shown());

        // Without history, the same back button closes the page.
        web.setCanGoBack(false);
        click(page.titleView, R.id.indraweb_btn_back);
        assertNull(shown());
        // The listener heard back for the first click and close for the second, so a back that
        // closes is reported as close; refresh came between them.
        assertEquals(List.of("back", "refresh", "close"), actions);

        // A config without an action listener: the close button still closes the page.
        page = open(config(URL));
        click(page.titleView, R.id.indraweb_btn_close);
        assertNull(shown());
    }

    @Test
    public void openWebActivityShowsThePageWithTheBridge() {
        IndraWebClientKit.openWebActivity(host, config(URL));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        // Building the activity from the started intent loads the URL, and the activity takes the
        // same bridge messages as the fragment; webview_close finishes it.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(URL, shadowOf(activity.wvWebview).getLastLoadedUrl());
        prompt(activity.wvWebview, "IndraWebBridge://{\"method\":\"webview_controls_change\","
                + "\"data\":\"{\\\"back\\\":true,\\\"refresh\\\":false,\\\"close\\\":true}\"}");
        assertFalse(activity.titleView.findViewById(R.id.indraweb_btn_refresh).isClickable());
        assertFalse(shadowOf(activity.wvWebview).getWebChromeClient().onJsPrompt(activity.wvWebview, URL,
                "IndraWebBridge://close", "", new JsPromptResult(r -> { })));
        prompt(activity.wvWebview, "IndraWebBridge://{\"method\":\"webview_close\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileInputPicksFromTheAlbumAndHandsOnAProviderUri() throws Exception {
        // With the album permission already granted, the file chooser starts the picker at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        WebFragment page = open(config(URL));
        Uri[][] picked = new Uri[1][];
        shadowOf(page.wvWebview).getWebChromeClient().onShowFileChooser(page.wvWebview, uris -> picked[0] = uris, null);

        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        File image = new File(host.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write("png bytes".getBytes(StandardCharsets.UTF_8));
        }
        // The picker's answer comes back under request code 2, pointing at a real file in the
        // cache directory.
        page.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        // The page gets a content Uri from the app's provider authority, not the file Uri the
        // picker gave; the copy lives in the external Pictures directory under the Uri's last path
        // segment and holds the same bytes.
        Uri uri = picked[0][0];
        assertEquals("content", uri.getScheme());
        assertEquals("com.galtetec.indra.raziel.oversea.provider", uri.getAuthority());
        File copy = new File(host.getExternalFilesDir("Pictures"), uri.getLastPathSegment());
        assertEquals("png bytes", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void albumGivingNoPictureAnswersThePageWithNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        List<Uri[]> answers = new ArrayList<>();
        WebFragment page = open(config(URL));
        shadowOf(page.wvWebview).getWebChromeClient().onShowFileChooser(page.wvWebview, answers::add, null);
        // First case: the picker answers OK but with no data.
        page.onActivityResult(2, Activity.RESULT_OK, new Intent());
        // a picture that can't be copied
        shadowOf(page.wvWebview).getWebChromeClient().onShowFileChooser(page.wvWebview, answers::add, null);
        // gone.png was never written, so the copy fails.
        page.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(host.getCacheDir(), "gone.png"))));

        Intent intent = new Intent(host, WebActivity.class).putExtra(WebActivity.WEB_CONFIG_KEY, config(URL));
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(activity.wvWebview).getWebChromeClient().onShowFileChooser(activity.wvWebview, answers::add, null);
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent());

        // Each of the three chooser calls was answered exactly once, each time with null, so the
        // page is not left waiting.
        assertEquals(Arrays.asList(null, null, null), answers);
    }

    @Test
    public void deniedAlbumPermissionAnswersThePageWithNothing() {
        WebFragment page = open(config(URL));
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = answers::add;
        // With no permission granted, the chooser first asks for it, which Robolectric records as
        // the request-permissions activity.
        shadowOf(page.wvWebview).getWebChromeClient().onShowFileChooser(page.wvWebview, callback, null);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(host).getNextStartedActivityForResult().intent.getAction());

        // A denied answer under request code 10009 answers the waiting callback once with null and
        // shows an alert dialog.
        page.onRequestPermissionsResult(10009, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void faqPageShowsItsJumpByPathAndEndsTheTalkOnClose() {
        FAQClient.openFAQWeb(host, FAQParams.create("app1").setUserId("u1"));
        WebFragment page = shown();

        View jump = page.titleView.findViewById(R.id.indraweb_img_skip);
        // A non-empty path such as feed hides the jump image; an empty path shows it again.
        prompt(page.wvWebview, "IndraWebBridge://{\"method\":\"faq_which_path\",\"data\":\"{\\\"path\\\":\\\"feed\\\"}\"}");
        assertEquals(View.INVISIBLE, jump.getVisibility());
        prompt(page.wvWebview, "IndraWebBridge://{\"method\":\"faq_which_path\",\"data\":\"{\\\"path\\\":\\\"\\\"}\"}");
        assertEquals(View.VISIBLE, jump.getVisibility());

        click(page.titleView, R.id.indraweb_btn_close);
        // Close first runs the page's finish-talk script, then removes the page.
        assertEquals("window.Global_FinishTalk();", shadowOf(page.wvWebview).getLastEvaluatedJavascript());
        assertNull(shown());
    }

    @Test
    public void openFAQWebNeedsAnAppId() {
        // An empty app id opens no page.
        FAQClient.openFAQWeb(host, FAQParams.create("").setUserId("u1"));
        assertNull(shown());
    }
}
