package examples;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.calteto.gameHelper.Extend;
import com.calteto.gameHelper.UnityHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Does Unity's part for the pack unpacker: creates UnityHelper, hands it the activity, asks for the
 * device info and settings, and unpacks the packs given with -Dpacks (zip files, comma-separated)
 * into -Dout (default target/unpacked): from the app's assets, or with -Dobb=true from its main
 * expansion file. Each reply to Unity is printed. As the installer would, it first puts the packs,
 * stored, under assets/ABZip/ of the app's APK or of its expansion file.
 */
@RunWith(RobolectricTestRunner.class)
public class GameUnzipExample {

    @Test
    public void run() throws Exception {
        String[] packs = System.getProperty("packs").split(",");
        boolean obb = Boolean.getBoolean("obb");
        File out = new File(System.getProperty("out", "target/unpacked"));
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        // the installer's part
        String pkg = activity.getPackageName();
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg);
        obbDir.mkdirs();
        File container = obb ? new File(obbDir, "main." + Extend.getAppVersionCode(activity) + "." + pkg + ".obb")
                : File.createTempFile("game", ".apk");
        String[] assets = new String[packs.length];
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(container))) {
            for (int i = 0; i < packs.length; i++) {
                byte[] data = Files.readAllBytes(Paths.get(packs[i]));
                CRC32 crc = new CRC32();
                crc.update(data);
                assets[i] = "ABZip/" + new File(packs[i]).getName();
                ZipEntry entry = new ZipEntry("assets/" + assets[i]);
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(data);
            }
        }
        if (!obb) {
            activity.getAssets().addAssetPath(container.getPath());
        }

        // Unity's part
        UnityHelper helper = new UnityHelper();
        helper.init(activity);
        System.out.println("getCpuName: " + helper.getCpuName());
        System.out.println("getModel: " + helper.getModel());
        System.out.println("getRamTotal: " + helper.getRamTotal());
        System.out.println("checkPermission INTERNET: " + helper.checkPermission(Manifest.permission.INTERNET));
        for (String asset : assets) {
            System.out.println("isStreamingAssetsFileExist " + asset + ": " + helper.isStreamingAssetsFileExist(asset));
        }
        helper.openSystemSetting();
        System.out.println("openSystemSetting started: " + shadowOf(activity).getNextStartedActivity());
        helper.gameUnzip(assets, out.getAbsolutePath(), obb);
        // one OnGameUnzip reply per pack, then the temp folder is removed
        long end = System.currentTimeMillis() + 60000;
        while ((UnityPlayer.messages.size() < packs.length || new File(out, "temp").exists())
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        Files.walk(out.toPath()).filter(Files::isRegularFile).forEach(p -> System.out.println("unpacked: " + p));
    }
}
