/*
 * Tests the galtetec adapter end to end. Unity messages go in through UnityTestHost.send and
 * NativeForUnity, and the answers come back as UnityPlayer messages read with await. Dialogs are
 * answered with click, and side effects are read from the Android log tags of the libraries
 * involved (AppsFlyer, Fyber, GoogleIap, HttpUtils, GoogleReviews), while TRACK is checked through
 * ShadowCrashReport. Each test gets a new host whose Whale server records bills. tearDown stops
 * the host and clears GoogleIap's paid flag, because the flag sits on a singleton.
 */
package com.sdk.loongcheer;

import static com.tellalor.unity.UnityTestHost.await;
import static com.tellalor.unity.UnityTestHost.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.tellalor.unity.UnityTestHost;
import com.galtetec.googleplaysdk.utils.GoogleIap;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.loginsdk.loginutils.LoginUtils;
import com.gg.GUtils;
import com.gg.channel.ChannelMsg;
import com.gg.result.ErrorMsg;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.SDKInitListener;
import com.gg.sdk.SDKType;
import com.sdk.bugly.ShadowCrashReport;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;
import com.tellalor.unity.NativeForUnity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import whale.server.WhaleServer;

/** The galtetec adapter's jobs, as Unity asks for them through NativeForUnity and Whale. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCrashReport.class, instrumentedPackages = "com.tencent.bugly.crashreport")
public class GaltetecJobsTest {
    /**
     * A one-unit order for gem_2000 at 19.99, matching the product the host is built with.
     */
    private static final String PAY = "{\"productNo\":\"gem_2000\",\"orderId\":\"game-1\",\"productId\":\"gem_2000\","
            + "\"productName\":\"2000 gems\",\"unitPrice\":19.99,\"number\":1}";
    private UnityTestHost host;
    private WhaleServer server;

    @Before
    public void setUp() throws Exception {
        // The host receives the product list as JSON, and its Whale server is kept so its bills
        // can be inspected.
        host = new UnityTestHost("[{\"productNo\":\"gem_2000\",\"productType\":1,\"currencyType\":\"USD\",\"price\":19.99}]");
        server = host.server;
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
        // The paid flag sits on the GoogleIap singleton, so it is reset here or the next test
        // would inherit it.
        setPaid(false);
    }

    /**
     * Idles before the click so the dialog is shown, and after it so the work the click posted
     * runs.
     */
    private static void click(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void login(String params, int button) throws Exception {
        // Cleared so that await counts only the messages from this login.
        UnityPlayer.messages.clear();
        send("LOGIN", params);
        // A button of 0 means no dialog is expected, as in the guest login.
        if (button != 0) click(button);
        assertTrue(await("LOGINED", 1).isSuccess());
    }

    private static List<String> appsFlyerEvents() {
        List<String> events = new ArrayList<>();
        // AppsFlyer events are read back from its log tag, one log message each.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer")) events.add(item.msg);
        return events;
    }

    private static boolean hasEvent(String prefix) {
        for (String event : appsFlyerEvents()) if (event.startsWith("event " + prefix)) return true;
        return false;
    }

    /** Runs the main looper until a log line of the tag holds the text. */
    private static void awaitLog(String tag, String text) throws Exception {
        // Gives up after 10 seconds and idles the main looper each round so posted work can log.
        for (long end = System.currentTimeMillis() + 10000; !logged(tag, text); Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("no " + tag + " log with " + text);
        }
    }

    private static String event(String name) {
        // The trailing space makes the name match whole, so a longer event name starting with it
        // does not count.
        for (String event : appsFlyerEvents()) if (event.startsWith("event " + name + " ")) return event;
        throw new AssertionError("no event " + name + " among " + appsFlyerEvents());
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.contains(text)) return true;
        return false;
    }

    private static GGaltetecSDK adapter() {
        // The adapter under test is the one the running Whale SDK service holds, not a new
        // instance.
        WhaleSDKService sdkService = (WhaleSDKService) WhaleManager.get().getServiceContext().getService(WhaleServiceType.SDK);
        return sdkService.getSDK(SDKType.GALTETEC);
    }

    /**
     * Sets the private paid field on the GoogleIap singleton by reflection, so purchases act as
     * paid.
     */
    private static void setPaid(boolean paid) throws Exception {
        Field field = GoogleIap.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.setBoolean(GoogleIap.getInstance(), paid);
    }

    @Test
    public void adsConsentAskedAtInitStartsFyber() throws Exception {
        // The positive button grants consent. Fyber then starts with gdpr=true, and a GDPR_stat
        // event records the request.
        click(DialogInterface.BUTTON_POSITIVE); // the consent form that the adapter's init shows
        awaitLog("Fyber", "start appId=raziel_ads gdpr=true rewarded=raziel_rewarded_1,raziel_rewarded_2 interstitial=");
        assertTrue(hasEvent("GDPR_stat {action=ad_request, errorCode=, errorMsg=true:request}"));

        // Still one shown dialog after the second init means the kept consent skipped the form,
        // while the last Fyber start again carries gdpr=true.
        GameConfig.init(host.activity); // the next start: consent is kept, Fyber starts without the form
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        List<ShadowLog.LogItem> starts = ShadowLog.getLogsForTag("Fyber");
        assertTrue(starts.get(starts.size() - 1).msg.contains(" gdpr=true "));
        // Two Fyber starts in all: one for each init.
        assertEquals(2, starts.size());
    }

    @Test
    public void loginByDialogAndAsGuestIsAuthenticatedByTheServerAndLogsOut() throws Exception {
        login("[]", DialogInterface.BUTTON_POSITIVE);
        assertTrue(hasEvent("login_succeed {login=google}"));
        send("LOGOUT", "false");
        assertFalse(await("LOGOUTED", 1).isSuccess());

        // A guest login shows no dialog, and its event reports login=guest.
        login("[{\"key\":\"accountType\",\"value\":\"GUEST\"}]", 0);
        assertTrue(hasEvent("login_succeed {login=guest}"));
    }

    @Test
    public void cancelledLoginDialogAnswersFail() throws Exception {
        send("LOGIN", "[]");
        // The negative button cancels, which answers LOGINED without success and sends a
        // login_failed event.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(await("LOGINED", 1).isSuccess());
        assertTrue(hasEvent("login_failed {}"));
    }

    @Test
    public void failedTokenFetchLogsOutAndTheDialogLoginStillAnswers() throws Exception {
        // Sent directly rather than through login(), so the message list is not cleared and no
        // dialog is clicked yet.
        NativeForUnity.sendToNative("{\"type\":\"LOGIN\",\"content\":[{\"key\":\"accountType\",\"value\":\"GUEST\"}]}");
        // the session ends after the guest sign-in, before its token arrives
        new Handler(Looper.getMainLooper()).post(() -> LoginUtils.getInstance().firebaseSignOut());
        // The LOGOUTED message must arrive first; only then is the login dialog clicked.
        await("LOGOUTED", 1);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(await("LOGINED", 1).isSuccess());
    }

    @Test
    public void guestBindsGoogleOnce() throws Exception {
        login("[{\"key\":\"accountType\",\"value\":\"GUEST\"}]", 0);
        send("BIND_ACCOUNT", "GOOGLE");
        // Binding Google asks through a dialog, and the positive button binds.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(await("ACCOUNT_BOUND", 1).isSuccess());
        // callNative answers synchronously with a ChannelMsg in JSON, not through a UnityPlayer
        // message.
        assertEquals("false", ChannelMsg.fromJson(NativeForUnity.callNative(
                "{\"type\":\"GET_HAS_BIND_ACCOUNT\",\"content\":\"GOOGLE\"}")).getContent());

        send("BIND_ACCOUNT", "GOOGLE");
        // The second ACCOUNT_BOUND message, from the repeated bind, must not be a success.
        assertFalse(await("ACCOUNT_BOUND", 2).isSuccess());
    }

    @Test
    public void productsAreNotQueriedFromBilling() throws Exception {
        send("REQUEST_PRODUCTS", "[\"gem_2000\"]");
        // A product query answers without success.
        assertFalse(await("REQUESTED_PRODUCTS", 1).isSuccess());
    }

    @Test
    public void unpaidBillingAnswersFail() throws Exception {
        login("[]", DialogInterface.BUTTON_POSITIVE);
        send("PAY", PAY);
        assertFalse(await("PAID", 1).isSuccess());
        // A failed payment sends no paid_per event.
        assertFalse(hasEvent("paid_per"));
    }

    @Test
    public void paidPurchaseIsDeliveredByTheServerAndConsumed() throws Exception {
        // Set before login, so the payment that follows counts as paid.
        setPaid(true);
        login("[]", DialogInterface.BUTTON_POSITIVE);
        // The day and server given here show up later in the paid_per event.
        send("UPLOAD_DATA", "{\"key\":\"level_up\",\"extraData\":{\"day\":\"4\",\"server\":\"s1\"}}");
        send("PAY", PAY);
        assertTrue(await("PAID", 1).isSuccess());
        assertTrue(hasEvent("paid_per {chapter=null, day=4, id=null, server=s1, stage=null}"));
        // The test also expects a pay_range_20 event for this 19.99 order.
        assertTrue(hasEvent("pay_range_20 "));

        awaitLog("GoogleIap", "consumed gem_2000");
        awaitLog("HttpUtils", "\"delivered\":true"); // the server's check of deliveries, 5 s later
        // The first bill the server recorded must be marked delivered and hold a non-empty
        // purchase token.
        assertTrue(server.getBills().get(0).path("delivered").asBoolean());
        assertFalse(server.getBills().get(0).path("paymentData").path("purchaseToken").asText().isEmpty());
    }

    @Test
    public void accountDeleteDeletesTheAccountOrOnlySignsOut() throws Exception {
        login("[]", DialogInterface.BUTTON_POSITIVE);
        send("ACCOUNT_DELETE", "{}");
        // The neutral button does not delete the account: ACCOUNT_DELETED fails, yet a logout
        // still follows.
        click(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(await("ACCOUNT_DELETED", 1).isSuccess());
        await("LOGOUTED", 1);
        login("[]", DialogInterface.BUTTON_POSITIVE);

        send("ACCOUNT_DELETE", "{}");
        // The positive button deletes the account, followed by a logout. Logging in again
        // afterwards still works.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(await("ACCOUNT_DELETED", 1).isSuccess());
        await("LOGOUTED", 1);
        login("[]", DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void storeReviewAsksGooglePlay() throws Exception {
        send("OPEN_STORE_REVIEW", "");
        // The review request ends in a GoogleReviews log line that mentions the Play Store.
        awaitLog("GoogleReviews", "Play Store");
    }

    @Test
    public void gameEventsReachAppsFlyerWithTheLoginAndOnlineTimeTicksWhileLoggedIn() throws Exception {
        login("[]", DialogInterface.BUTTON_POSITIVE);
        send("UPLOAD_DATA", "{\"key\":\"level_up\",\"extraData\":{\"chapter\":\"2\"}}");
        send("UPLOAD_DATA", "{\"key\":\"enter_game\",\"extraData\":{\"login\":\"x\"}}");
        // level_up produces no AppsFlyer event of its own; its chapter is kept and shows up in
        // later events.
        assertFalse(hasEvent("level_up"));
        String entered = event("enter_game");
        // The enter_game event carries login=google from the session, not the "x" the game sent.
        assertTrue(entered, entered.contains(" login=google,"));

        // The counter starts at 59, so the online_time_per_min event appears without a real minute
        // of waiting.
        adapter().onlineTimeCount = 59;
        awaitLog("AppsFlyer", "event online_time_per_min {chapter=2,");
        send("LOGOUT", "false");
        await("LOGOUTED", 1);
        // After logout the counter is set to 59 again. It still reads 59 after 1.5 s of idling, so
        // ticks do not count while logged out.
        adapter().onlineTimeCount = 59;
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle(); // the loop's ticks run here
        }
        assertEquals(59, adapter().onlineTimeCount);
    }

    @Test
    public void eventsBeforeInitAreReplayedAfterIt() {
        // A new adapter that has not been initialized, separate from the host's.
        GGaltetecSDK sdk = (GGaltetecSDK) GUtils.createSDK(SDKType.GALTETEC);
        AnalysisData data = new AnalysisData("level_up");
        data.getExtraData().put("day", "9");
        sdk.uploadData(data);
        // Data uploaded before init is not applied yet.
        assertNull(sdk.lcGameData);
        sdk.init(new SDKInitListener() {
            @Override
            public void onSucceed() {
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
            }
        });
        // Init replays the earlier upload, so its day of 9 now appears.
        assertEquals("9", sdk.lcGameData.getDay());
    }

    @Test
    public void trackGoesToBuglyAsACaughtException() throws Exception {
        send("TRACK", "{\"key\":\"tutorial_done\",\"msg\":\"step 3\",\"extraData\":{}}");
        // TRACK reaches Bugly as a caught exception whose message joins the key and msg with "::",
        // which the shadow records.
        assertTrue(ShadowCrashReport.caught.contains("tutorial_done::step 3"));
    }
}
