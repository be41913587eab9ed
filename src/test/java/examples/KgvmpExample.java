/*
 * Sets the static ReportInfo state first, then registers the game with the three vendor handlers
 * and the socket client, and only then replays events, so every event finds all channels
 * registered. The socket client is given only the VmpCallback, so effect levels arriving over the
 * socket are not printed as game effects. Vendor events run inline, while daemon messages are
 * handled separately and get a fixed pause before the next line.
 */
package examples;

import android.content.Context;

import com.oppo.oiface.OifaceManager;
import com.tencent.kgvmp.VmpCallback;
import com.tencent.kgvmp.config.VmpConfig;
import com.tencent.kgvmp.constants.LogTags;
import com.tencent.kgvmp.game.GameChecker;
import com.tencent.kgvmp.report.ReportInfo;
import com.tencent.kgvmp.sdk.OppoSdk;
import com.tencent.kgvmp.sdk.ShadowLocalSocket;
import com.tencent.kgvmp.sdk.VivoSdk;
import com.tencent.kgvmp.sdk.VmpSocketClient;
import com.tencent.kgvmp.sdk.XiaomiBoosterHandler;
import com.tencent.vmp.GCallback;
import com.vivo.vivogamesdk.VivoGameSDK;
import com.xiaomi.boostersdk.GameBoosterManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import vmpdaemon.VmpDaemon;

/**
 * The game's part of the kgvmp bridge: it loads its config (-Dkgvmp.config), registers with each
 * vendor service and with the daemon's socket, then plays the device's side from an events file
 * (-Dkgvmp.events; lines "xiaomi|vivo|oppo LEVEL", "daemon JSON", "game JSON" for the game's
 * sendMessage, "level N" for GameChecker.mapSocketLevel). Prints what reaches the game, the daemon
 * and the log, reports included.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalSocket.class)
public class KgvmpExample {

    /**
     * Reads the whole file named by the system property as UTF-8; if the property is unset,
     * Paths.get throws.
     */
    private static String read(String property) throws Exception {
        return new String(Files.readAllBytes(Paths.get(System.getProperty(property))), StandardCharsets.UTF_8);
    }

    @Test
    public void run() throws Exception {
        // Echoes every Robolectric log line to standard output, which is how the reports get
        // printed.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("config loaded: " + ReportInfo.config.loadFromJson(new JSONObject(read("kgvmp.config"))));
        ReportInfo.packageName = context.getPackageName();
        VmpCallback game = json -> System.out.println("game notifySystemInfo " + json);
        GCallback effects = level -> System.out.println("game changeSpecialEffects " + level);

        XiaomiBoosterHandler xiaomi = XiaomiBoosterHandler.getInstance();
        // String concatenation runs left to right, so checkAvailable runs before registerGame and
        // updateGameInfo, and the three result codes print in that order.
        System.out.println("xiaomi " + xiaomi.checkAvailable() + " " + xiaomi.registerGame(context, game)
                + " " + xiaomi.updateGameInfo("{\"scene\":\"1\"}"));
        VivoSdk vivo = VivoSdk.getInstance();
        System.out.println("vivo " + vivo.checkAvailable() + " " + vivo.registerGame(context, effects));
        OppoSdk oppo = OppoSdk.getInstance();
        System.out.println("oppo " + oppo.checkAvailable() + " " + oppo.registerGame(context, game)
                + " " + oppo.updateGameInfo("{\"scene\":\"1\"}"));

        VmpDaemon daemon = new VmpDaemon(LogTags.SOCKET_NAME);
        VmpSocketClient client = new VmpSocketClient(1);
        client.setVmpCallback(game);
        client.connect();
        daemon.accept();
        // A short pause lets the connection settle before the first event.
        Thread.sleep(300);

        for (String line : read("kgvmp.events").split("\n")) {
            // The limit of 2 keeps everything after the first space as one argument, so JSON
            // containing spaces stays intact.
            String[] event = line.split(" ", 2);
            System.out.println("> " + line);
            switch (event[0]) {
                case "xiaomi":
                    GameBoosterManager.setThermalLevel(Integer.parseInt(event[1]));
                    break;
                case "vivo":
                    VivoGameSDK.getInstance().setTemperatureLevel(Integer.parseInt(event[1]));
                    break;
                case "oppo":
                    OifaceManager.getInstance().setCpuLevel(Integer.parseInt(event[1]));
                    break;
                case "daemon":
                    daemon.send(event[1]);
                    Thread.sleep(300);
                    break;
                case "game":
                    client.sendMessage(event[1]);
                    // receive returns what reached the daemon, which shows whether sendMessage
                    // passed the text on unchanged.
                    System.out.println("daemon received " + daemon.receive());
                    break;
                case "level":
                    System.out.println("mapSocketLevel " + GameChecker.mapSocketLevel(event[1]));
                    break;
                default:
                    // An unknown keyword is only noted, and the replay goes on.
                    System.out.println("unknown event");
            }
        }
        daemon.close();
    }
}
