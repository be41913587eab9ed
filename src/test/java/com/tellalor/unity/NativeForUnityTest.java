/*
 * Drives the bridge between Unity and the native side in Robolectric. Each test posts a JSON
 * message with a type, code "0" and content, either through UnityTestHost.send or through
 * NativeForUnity.callNative. It then reads what Unity would receive from UnityPlayer.messages.
 * setUp builds a fresh host, which starts the server and the activity, has already sent INIT and
 * UPDATE_WHALE_DATA, and clears the recorded messages. Synchronous queries answer in callNative's
 * return value. Asynchronous ones are awaited by type while the main looper is idled so posted
 * work runs. Static state that outlives one test is reset by reflection where a test depends on
 * it.
 */
package com.tellalor.unity;

import static com.tellalor.unity.UnityTestHost.await;
import static com.tellalor.unity.UnityTestHost.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.gg.android.ChannelIdTest;
import com.gg.android.GAndroidUtils;
import com.gg.android.walle.PayloadReader;
import com.gg.channel.ChannelMsg;
import com.gg.log.GLog;
import com.gg.log.LogLevel;
import com.gg.channel.ChannelResultCode;
import com.gg.sdk.SDKType;
import com.gg.sdk.sdkMsg.nonnative.NonnativeSender;
import com.sun.net.httpserver.HttpServer;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.WhaleServiceType;
import com.tellalor.framework.module.login.WhaleLoginService;
import com.tellalor.framework.module.login.domain.UserDetailInfo;
import com.tellalor.raziel.unity.RaizelMainActivity;
import com.tellalor.sdk.WhaleSDK;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import whale.server.WhaleServer;

/** Unity's messages through NativeForUnity and WhaleSDKActivity, read back from UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class NativeForUnityTest {
    /**
     * Rebuilt for every test in setUp; these four are the host's own fields copied out for shorter
     * access, and tearDown stops everything through host.stop.
     */
    private UnityTestHost host;
    private WhaleServer server;
    private ActivityController<WhaleSDKActivity> controller;
    private WhaleSDKActivity activity;

    @Before
    public void setUp() throws Exception {
        // One product list is handed to WhaleServer.start as the catalogue the server offers.
        host = new UnityTestHost("[{\"productNo\":\"gem_60\",\"productType\":1,\"currencyType\":\"USD\",\"price\":0.99}]");
        server = host.server;
        controller = host.controller;
        activity = host.activity;
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * Builds the same envelope that UnityTestHost.send posts, with the code always "0", so
     * callNative and sendToNative see identical input.
     */
    private static String msg(String type, String content) throws Exception {
        return new JSONObject().put("type", type).put("code", "0").put("content", content).toString();
    }

    /**
     * Only for types answered synchronously: callNative returns the reply's JSON, which is parsed
     * here. Asynchronous types return an empty string instead.
     */
    private static ChannelMsg call(String type, String content) throws Exception {
        return ChannelMsg.fromJson(NativeForUnity.callNative(msg(type, content)));
    }

    /**
     * Iterates over a copy of the recorded messages. Each entry is {object, method, payload}, and
     * every one must target NativeMsgHub.OnMessage. The reply types are returned in delivery
     * order.
     */
    private static List<String> replies() {
        List<String> types = new ArrayList<>();
        for (String[] message : new ArrayList<>(UnityPlayer.messages)) {
            assertEquals("NativeMsgHub.OnMessage", message[0] + "." + message[1]);
            types.add(ChannelMsg.fromJson(message[2]).getType());
        }
        return types;
    }

    /**
     * Idles the main looper first so that a dialog posted by the handler is actually shown; the
     * result is null if none was shown.
     */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void initSendsTheRepliesQueuedBeforeItThenInited() throws Exception {
        // Resetting initSDKCalled to false makes the bridge hold replies. The SHOW_DIALOG click
        // below must then stay undelivered until INIT arrives.
        Field called = NativeForUnity.class.getDeclaredField("initSDKCalled");
        called.setAccessible(true);
        called.set(null, false); // as at Unity's start
        send("SHOW_DIALOG", "[\"Title\",\"Update ready\",\"OK\"]");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm click produced a reply, but none has reached Unity yet because INIT has not
        // been seen.
        assertEquals(new ArrayList<String>(), replies());

        send("INIT", "");
        // The held reply is released first, and INITED follows it as the second message.
        assertEquals("DIALOG_ON_CONFIRM", replies().get(0));
        assertEquals("INITED", replies().get(1)); // the adapters (whale_sdk_types) inited at onCreate
        ChannelMsg inited = ChannelMsg.fromJson(UnityPlayer.messages.get(1)[2]);
        assertEquals(ChannelResultCode.SUCCESS.getId(), inited.getCode());
        // 7 is the gameId that UnityTestHost sent in UPDATE_WHALE_DATA, echoed back in the INITED
        // content.
        assertEquals(7, new JSONObject(inited.getContent()).getInt("gameId"));
    }

    @Test
    public void synchronousQueriesAnswerAtOnce() throws Exception {
        // Each of these is answered in callNative's return value, so no looper idling is needed.
        assertEquals(GAndroidUtils.getDeviceId(activity), call("GET_DEVICE_ID", "").getContent());
        assertEquals("en", call("GET_LANGUAGE", "").getContent());
        assertEquals("US", call("GET_COUNTRY", "").getContent());
        assertEquals("CHANNEL_ID", call("GET_CHANNEL_ID", "").getType());
        assertEquals("SUB_CHANNEL_ID", call("GET_SUB_CHANNEL_ID", "").getType());
        // Before the grant the check answers "false"; granting through the shadow application then
        // flips the same query to "true".
        assertEquals("false", call("CHECK_PERMISSION", "CAMERA").getContent());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChannelMsg checked = call("CHECK_PERMISSION", "CAMERA");
        assertEquals("CHECKED_PERMISSION", checked.getType());
        assertEquals("true", checked.getContent());
        assertEquals("false", call("GET_HAS_BIND_ACCOUNT", "GOOGLE").getContent());
        assertEquals("false", call("GET_HAS_COMMUNITY_TIPS", "").getContent());
        ChannelMsg links = call("FETCH_APP_LINKS", "");
        assertEquals("FETCHED_APP_LINKS", links.getType());
        // FETCH_APP_LINKS answers at once, but with the FAIL code in this setup.
        assertEquals(ChannelResultCode.FAIL.getId(), links.getCode());
        // LOGIN is asynchronous, so callNative returns an empty string rather than a reply.
        assertEquals("", NativeForUnity.callNative(msg("LOGIN", "[]")));
        // None of the synchronous calls above posted anything to UnityPlayer.
        assertEquals(new ArrayList<String>(), replies());
    }

    @Test
    public void requestPermissionsAnswersWithTheUsersChoice() throws Exception {
        send("REQUEST_PERMISSIONS", "[\"CAMERA\"]");
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The request code is read back from the shadow so that the simulated result matches the
        // request the activity made.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ChannelResultCode.SUCCESS.getId(), await("REQUESTED_PERMISSIONS").getCode());
    }

    @Test
    public void dialogsAnswerTheButtonClicked() throws Exception {
        // A three-element array gives a title, a message and a single positive button.
        send("SHOW_DIALOG", "[\"Title\",\"Update ready\",\"OK\"]");
        AlertDialog single = dialog();
        assertEquals("Update ready", shadowOf(single).getMessage().toString());
        assertEquals("OK", single.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        single.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("DIALOG_ON_CONFIRM", await("DIALOG_ON_CONFIRM").getType());

        // A fourth element adds a negative button; clicking it must yield DIALOG_ON_CANCEL instead
        // of a confirm.
        send("SHOW_DIALOG", "[\"Title\",\"Leave?\",\"Yes\",\"No\"]");
        AlertDialog two = dialog();
        assertEquals("No", two.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        two.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await("DIALOG_ON_CANCEL");
        // Exactly one reply per click, two in total.
        assertEquals(2, replies().size());
    }

    @Test
    public void notificationSettingAndInstallStartTheirScreens() throws Exception {
        send("OPEN_NOTIFICATION_SETTING", "");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // A root cached for another directory would leave this test's apk outside every known
        // root. Clearing the cache makes FileProvider rebuild its roots from the current
        // directories.
        Field roots = FileProvider.class.getDeclaredField("sCache"); // roots cached by earlier tests' dirs
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File apk = new File(activity.getExternalFilesDir(null), "update.apk");
        // The one byte written here is read back as 1 through the content URI, which proves that
        // the URI resolves to this file.
        Files.write(apk.toPath(), new byte[]{1});
        send("INSTALL_APP", apk.getPath());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI authority is the package name plus ".provider", and the read grant flag must be
        // set on the install intent.
        assertEquals(activity.getPackageName() + ".provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(1, activity.getContentResolver().openInputStream(install.getData()).read());
    }

    @Test
    public void setChannelIdWritesTheAppsChannelIntoTheApk() throws Exception {
        // The app's own APK is given channel ch7 and sub-channel sub3 and made its sourceDir.
        // SET_CHANNEL_ID should copy those values into the target APK.
        File own = ChannelIdTest.apk(true);
        assertTrue(GAndroidUtils.setChannelId(own.getPath(), "ch7", "sub3"));
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.sourceDir = own.getPath();
        File target = ChannelIdTest.apk(true);

        send("SET_CHANNEL_ID", target.getPath());
        assertEquals(ChannelResultCode.SUCCESS.getId(), await("CHANNEL_ID_HAS_BEEN_SET").getCode());
        assertEquals("ch7", GAndroidUtils.getChannelId(target.getPath()));
        assertEquals("sub3", GAndroidUtils.getSubChannelId(target.getPath()));
        assertArrayEquals(ChannelIdTest.SIGNATURE, PayloadReader.get(target, ChannelIdTest.V2_ID)); // signature kept

        // The earlier SUCCESS is cleared so that await finds the reply to the second request, not
        // the first one of that type.
        UnityPlayer.messages.clear();
        // A path that does not exist must answer with FAIL.
        send("SET_CHANNEL_ID", new File(activity.getCacheDir(), "missing.apk").getPath());
        assertEquals(ChannelResultCode.FAIL.getId(), await("CHANNEL_ID_HAS_BEEN_SET").getCode());
    }

    @Test
    public void obbDownloadReportsProgressThenTheFile() throws Exception {
        // Port 0 lets the system pick a free port. Every request is answered with 300000 zero
        // bytes and a matching length.
        HttpServer obbHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        obbHost.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 300000);
            exchange.getResponseBody().write(new byte[300000]);
            exchange.close();
        });
        obbHost.start();
        // The property points the OBB download at the local server. The finally block clears it
        // and stops the server so that later tests do not reach it.
        System.setProperty("obb.service.uri", "http://127.0.0.1:" + obbHost.getAddress().getPort());
        ShadowEnvironment.addExternalDir(new File(activity.getCacheDir(), "sdcard").getPath()); // for getObbDir
        try {
            send("OBB_DOWNLOAD", "");
            assertEquals(ChannelResultCode.SUCCESS.getId(), await("OBB_DOWNLOADED").getCode());
        } finally {
            System.clearProperty("obb.service.uri");
            obbHost.stop(0);
        }
        // At least one progress reply comes first, and OBB_DOWNLOADED is the last reply.
        List<String> types = replies();
        assertEquals("OBB_DOWNLOAD_PROGRESS", types.get(0));
        assertEquals("OBB_DOWNLOADED", types.get(types.size() - 1));
        // The file is stored as main.<versionCode>.<package>.obb in the OBB directory, and all
        // 300000 bytes must arrive.
        String name = "main." + GAndroidUtils.getVersionCode(activity) + "." + activity.getPackageName() + ".obb";
        assertEquals(300000, new File(activity.getObbDir(), name).length());
    }

    @Test
    public void quickLoginSignsInAtTheServerAndLogoutEndsIt() throws Exception {
        // The content is an array of key/value pairs; openId becomes the identity the server signs
        // in.
        send("QUICK_LOGIN", "[{\"key\":\"openId\",\"value\":\"player-1\"}]");
        ChannelMsg logined = await("LOGINED");
        assertEquals(ChannelResultCode.SUCCESS.getId(), logined.getCode());
        JSONObject result = new JSONObject(logined.getContent());
        assertEquals("player-1", result.getString("openId"));
        assertFalse(result.getString("pfToken").isEmpty());
        assertEquals("NONE", result.getJSONObject("accountDeleteInfo").getString("status"));
        // The login service keeps the result; the nickname equals the openId, and the server marks
        // the user as new.
        UserDetailInfo detail = ((WhaleLoginService) WhaleManager.get().getServiceContext()
                .getService(WhaleServiceType.LOGIN)).getLoginResult().getUserDetail();
        assertEquals("player-1", detail.getNickName());
        assertTrue(detail.isNewUser());
        assertEquals("false", call("GET_HAS_BIND_ACCOUNT", "GOOGLE").getContent()); // no login SDK to bind with
        send("BIND_ACCOUNT", "GOOGLE");
        // With no login SDK configured, binding answers FAIL.
        assertEquals(ChannelResultCode.FAIL.getId(), await("ACCOUNT_BOUND").getCode());

        send("LOGOUT", "true");
        await("LOGOUTED");
        // After LOGOUTED the messages are cleared so that the next await sees a fresh LOGINED,
        // showing that login works again after logout.
        UnityPlayer.messages.clear();
        send("QUICK_LOGIN", "[{\"key\":\"openId\",\"value\":\"player-1\"}]");
        assertEquals(ChannelResultCode.SUCCESS.getId(), await("LOGINED").getCode());
    }

    @Test
    public void quickLoginFailsWhenTheServerRefuses() throws Exception {
        // An empty openId makes the server refuse, and LOGINED carries FAIL.
        send("QUICK_LOGIN", "[{\"key\":\"openId\",\"value\":\"\"}]");
        assertEquals(ChannelResultCode.FAIL.getId(), await("LOGINED").getCode());
    }

    @Test
    public void functionsWithoutAnAdapterTakeTheirNoSdkPath() throws Exception {
        // None of these types sends a reply except SHOW_ADVERT, which answers FAIL. The reply
        // count of 1 confirms that the rest stay silent.
        send("REQUEST_NOTICES", "");
        send("REQUEST_LOCATION", "");
        send("REQUEST_SENSITIVE_DETECTION", "{}");
        send("SHARE", "{}");
        send("JOIN_GROUP", "[{\"key\":\"type\",\"value\":\"FACEBOOK\"},{\"key\":\"id\",\"value\":\"g1\"}]");
        send("REGISTER_NOTIFICATION_LISTENER", "");
        send("OPEN_COMMUNITY_PAGE", "");
        send("SCAN", "");
        send("OPEN_USER_AGREEMENT", "");
        send("SHOW_ADVERT", "{}");
        assertEquals(ChannelResultCode.FAIL.getId(), await("SHOWN_ADVERT").getCode());
        assertEquals(1, replies().size());
    }

    @Test
    public void sdkMessagesCrossTheActivitysChannel() throws Exception {
        // The activity registers itself as the channel that SDK messages travel through to Unity.
        assertSame(activity, SDKForUnity.connectChannel);
        GLog.setLogLevel(LogLevel.DEBUG); // RELEASE keeps the debug lines below out of the log
        // The logout crosses the channel and reaches Unity as NONNATIVE_LOGOUT, with sdkType in
        // its content.
        NonnativeSender.logout(SDKType.GALTETEC);
        ChannelMsg out = await("NONNATIVE_LOGOUT");
        assertEquals("GALTETEC", new JSONObject(out.getContent()).getString("sdkType"));

        // NONNATIVE_LOGGED_OUT is asynchronous, so callNative returns an empty string and nothing
        // is logged from that call alone.
        assertEquals("", NativeForUnity.callNative(msg("NONNATIVE_LOGGED_OUT", out.getContent())));
        send("NONNATIVE_LOGGED_OUT", out.getContent());
        assertTrue(logged("galtetecSDK", "原生sdk")); // reached the adapter, which is a native one
        send("NONNATIVE_LOGGED_OUT", "{\"sdkType\":\"FACEBOOK\"}");
        assertTrue(logged("WhaleSDKService", "sdkType：FACEBOOK")); // not configured: dropped
        // Only the NONNATIVE_LOGOUT reply went to Unity; neither logged-out message produced one.
        assertEquals(1, replies().size());
    }

    /**
     * True if any log line under the tag contains the text, read from Robolectric's captured log.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.contains(text)) return true;
        return false;
    }

    @Test
    public void bothActivitiesConnectTheChannelAndTearTheFrameworkDown() throws Exception {
        // UPDATE_WHALE_DATA in the host set the data; destroying the activity must clear it again.
        assertNotNull(WhaleSDK.getWhaleData());
        controller.pause().stop().destroy();
        assertNull(WhaleSDK.getWhaleData());
        send("NONNATIVE_LOGGED_OUT", "{\"sdkType\":\"FACEBOOK\"}"); // dropped after onDestroy

        // A second activity type must also claim the channel and clear the data on destroy. The
        // host's stop skips destroying the first activity because it is already destroyed.
        ActivityController<RaizelMainActivity> raizel = Robolectric.buildActivity(RaizelMainActivity.class).setup();
        assertSame(raizel.get(), SDKForUnity.connectChannel);
        NonnativeSender.logout(SDKType.FACEBOOK);
        await("NONNATIVE_LOGOUT");
        raizel.pause().stop().destroy();
        assertNull(WhaleSDK.getWhaleData());
    }
}
