package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.gg.channel.ChannelMsg;
import com.tellalor.unity.NativeForUnity;
import com.tellalor.unity.WhaleSDKActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import whale.server.WhaleServer;

/**
 * Does Unity's part: starts WhaleSDKActivity (with the Whale server stand-in on the port that
 * whale_login_uri names), then feeds it Unity's messages, one ChannelMsg JSON a line, from the file
 * given as -Dmessages (default: the sample). Synchronous queries go through
 * NativeForUnity.callNative and their return is printed; the rest go through sendToNative. Every
 * UnitySendMessage reply is printed by the UnityPlayer stand-in. A dialog that start-up or a message
 * opens is shown and its first button clicked, as the player would.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    private static final String DIR = "src/test/resources/examples/";
    private static final List<String> QUERIES = Arrays.asList("GET_CHANNEL_ID", "GET_SUB_CHANNEL_ID",
            "GET_DEVICE_ID", "GET_LANGUAGE", "GET_COUNTRY", "CHECK_PERMISSION", "GET_HAS_BIND_ACCOUNT",
            "GET_HAS_COMMUNITY_TIPS", "FETCH_APP_LINKS");

    @Test
    public void run() throws Exception {
        String file = System.getProperty("messages", DIR + "unity_messages.jsonl");
        ActivityController<WhaleSDKActivity> controller = Robolectric.buildActivity(WhaleSDKActivity.class);
        String loginUri = controller.get().getString(controller.get().getResources()
                .getIdentifier("whale_login_uri", "string", controller.get().getPackageName()));
        String catalogue = new String(Files.readAllBytes(Paths.get(DIR + "whale_products.json")), StandardCharsets.UTF_8);
        WhaleServer server = WhaleServer.start(URI.create(loginUri).getPort(), catalogue);
        try {
            controller.setup();
            settle();
            answer(null); // a dialog that start-up shows: the ads-consent form of the galtetec adapter's init
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                System.out.println("Unity -> " + line);
                Dialog before = ShadowAlertDialog.getLatestDialog();
                if (QUERIES.contains(ChannelMsg.fromJson(line).getType())) {
                    System.out.println("callNative returned " + NativeForUnity.callNative(line));
                } else {
                    NativeForUnity.sendToNative(line);
                }
                settle();
                answer(before);
            }
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /** Clicks the first button of an alert dialog shown since before, as the player would. */
    private static void answer(Dialog before) throws InterruptedException {
        Dialog latest = ShadowAlertDialog.getLatestDialog();
        if (latest instanceof AlertDialog && latest != before && latest.isShowing()) { // not a web page's
            AlertDialog dialog = (AlertDialog) latest;
            System.out.println("dialog \"" + shadowOf(dialog).getMessage() + "\": clicking "
                    + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
    }

    /** Runs the main looper until no reply has come for a second (ten seconds at most). */
    private static void settle() throws InterruptedException {
        long start = System.currentTimeMillis();
        long quietSince = start;
        int seen = UnityPlayer.messages.size();
        while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() - start < 10000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            if (UnityPlayer.messages.size() != seen) {
                seen = UnityPlayer.messages.size();
                quietSince = System.currentTimeMillis();
            }
        }
    }
}
