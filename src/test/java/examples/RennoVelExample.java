/*
 * First lets the splash run on Robolectric's clock and resolves the activity it starts. It then
 * registers every callback on the RennoVelOpenApi singleton and calls onCreate before any other
 * API call. Each API call goes through game(), which runs the call on a new thread and then drains
 * the main looper, and each dialog that call opens is answered through player(). The float menu is
 * driven by clicking its views directly, and an HTTP round trip is checked against a local server.
 * Results are only printed, never asserted.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.galtetec.indra.raziel.oversea.resources.R;
import com.rennovel.framework.RennoVelHttpApi;
import com.rennovel.framework.RennoVelPayInfo;
import com.rennovel.framework.SplashActivity;
import com.rennovel.framework.callbacklistener.IExitCallBack;
import com.rennovel.framework.callbacklistener.ILoginCallBack;
import com.rennovel.framework.callbacklistener.IPayCallBack;
import com.rennovel.framework.callbacklistener.ISwitchAccountCallBack;
import com.rennovel.framework.data.GameRoleInfo;
import com.rennovel.openapi.RennoVelOpenApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

/**
 * The game's part against the RennoVel API: Android launches the splash, which hands over to the
 * game's activity; the game then calls RennoVelOpenApi from its own thread, and the player picks
 * "success" in each of the demo plugin's dialogs. Every callback the game gets is printed.
 * (The game's activity is a plain Activity here: the Unity player is not part of this example.)
 */
@RunWith(RobolectricTestRunner.class)
public class RennoVelExample {
    private final RennoVelOpenApi api = RennoVelOpenApi.getInstance();

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    /** Runs a call on the game's thread, then lets the UI thread show what it opened. */
    private static void game(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        // Joining before idling ensures that everything the call posted to the main looper is
        // already queued, so idle runs it and any dialog is on screen when player() looks.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player picks an item of the dialog on screen. */
    private static void player(int item) {
        // Takes whichever alert dialog was shown last, so it relies on the preceding step having
        // opened one; otherwise it would click an older dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        print("dialog shows; player picks item " + item);
        // Selects by list index, so the dialog must be a list-item dialog.
        shadowOf(dialog).clickOnItem(item);
    }

    @Test
    public void run() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by two seconds, so a hand-over the splash delayed by up
        // to that much runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // resolveActivity gives the class that the splash's intent targets.
        print("splash finished=" + splash.isFinishing() + ", starts "
                + splash.getPackageManager().resolveActivity(next, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // All callbacks are chained onto the singleton before onCreate and the first API call, so
        // every reply has a listener.
        api.setInitCallBack(() -> print("init: success"))
                .setLoginCallBack(new ILoginCallBack() {
                    public void onSuccess(String userInfo) { print("login: success"); }
                    public void onFailed(String message, String trace) { print("login: failed " + message); }
                    public void onCancel() { print("login: cancelled"); }
                })
                .setSwitchAccountCallBack(new ISwitchAccountCallBack() {
                    public void onSuccess(String userInfo) { print("switch account: success"); }
                    public void onFailed(String message, String trace) { print("switch account: failed " + message); }
                    public void onCancel() { print("switch account: cancelled"); }
                })
                .setLogoutCallBack(msg -> print("logout: success"))
                .setPayCallBack(new IPayCallBack() {
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extras) {
                        print("pay: success sdkOrderID=" + sdkOrderID + " cpOrderID=" + cpOrderID);
                    }
                    public void onFailed(String cpOrderID, String message, String trace) { print("pay: failed " + cpOrderID); }
                    public void onCancel(String cpOrderID) { print("pay: cancelled " + cpOrderID); }
                })
                .setExitCallBack(new IExitCallBack() {
                    public void onSDKExit(boolean isExit, String message) { print("exit: platform page, exit=" + isExit); }
                    public void onNoExiterProvide() { print("exit: no platform page, the game shows its own"); }
                });
        api.onCreate(activity);
        print("channel " + api.getChannelId(activity) + ", channel sdk " + api.getChannelSdkVersion(activity)
                + ", sdk " + api.getSdkVersion(activity) + ", app " + api.getSdkData(activity, "AppVersionName", ""));

        game(() -> api.init(activity, api.getSdkData(activity, "rennovel_appid", ""), "demo"));
        player(0); // the plugin's tips: log only
        game(() -> api.login(activity));
        player(1);
        // The float view is looked up after login and again after logout, to show whether the menu
        // is on screen in each state.
        print("float menu shown: " + (activity.findViewById(R.id.indra_float_view) != null));

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("server one");
        role.setGameRoleID("role-7");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("12");
        role.setVipLevel("1");
        role.setGameRoleBalance("300");
        game(() -> api.setGameRoleInfo(activity, role, true));

        RennoVelPayInfo payInfo = new RennoVelPayInfo();
        payInfo.setCpOrderID("cp-order-1");
        payInfo.setGoodsName("diamond");
        payInfo.setGoodsID("60");
        payInfo.setGameGoodsID("diamond_60");
        payInfo.setCount(60);
        payInfo.setAmount(6.0);
        game(() -> api.pay(activity, payInfo, role));
        player(2);

        print("player opens the float menu and picks switch account");
        // Clicking the icon opens the menu, and its switch-account entry then opens the dialog
        // that player(1) answers.
        activity.findViewById(R.id.indra_float_view_icon_imageView).performClick();
        activity.findViewById(R.id.indra_tv_switch_account).performClick();
        player(1);

        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler echoes the request's query string as JSON, so the printed answer shows
            // how the client encoded the parameter map.
            byte[] body = ("{\"query\":\"" + exchange.getRequestURI().getQuery() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // A one-element array lets the lambda store the answer, since captured locals must be
        // effectively final.
        final Object[] answer = new Object[1];
        new RennoVelHttpApi().send(RennoVelHttpApi.RennoVelHttpMethod.GET,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/hello",
                Collections.singletonMap("role", "role-7"), json -> answer[0] = json);
        // Polls up to 500 times at 10 ms (about five seconds), idling the main looper each round
        // in case the callback is posted there; on timeout, answer stays null and null is printed.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0);
        print("http GET answered " + answer[0]);

        game(() -> api.logout(activity));
        print("float menu shown: " + (activity.findViewById(R.id.indra_float_view) != null));
        game(() -> api.exit(activity));
        player(2);
    }
}
