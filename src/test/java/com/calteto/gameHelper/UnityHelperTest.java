/*
 * Runs UnityHelper under Robolectric, chiefly its unpacking of zip packs from the app's assets or
 * from obb files into an output folder, where each finished pack is reported to Unity's GameHelper
 * object through the static UnityPlayer.messages list. Tests poll that list and UnpackUtils'
 * static currentTask to learn when a background job has ended. A step-driven UnpackTask subclass
 * runs the job's tasks on the test thread in a chosen order. The last tests cover streaming-asset
 * lookup, the app-settings intent and permission checks.
 */
package com.calteto.gameHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.calteto.gameHelper.unpack.MoveFileTask;
import com.calteto.gameHelper.unpack.PackFile;
import com.calteto.gameHelper.unpack.UnpackTask;
import com.calteto.gameHelper.unpack.UnpackUtils;
import com.calteto.gameHelper.unpack.UnzipFileTask;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UnityHelperTest {
    /**
     * The exact payload every finished pack must report, with value "1"; it is compared as a whole
     * string.
     */
    private static final String DONE = "{\"tag\":\"解压回调成功通知!\",\"value\":\"1\"}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;
    private UnityHelper helper;
    private File out;

    @Before
    public void setUp() throws IOException {
        // The list is static and outlives each test, so it is cleared first or reply counts would
        // carry over.
        UnityPlayer.messages.clear();
        // setup() drives the activity through create, start and resume, so helper.init gets a live
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new UnityHelper();
        helper.init(activity);
        out = tmp.newFolder("out");
    }

    /** A zip of the given entries, each a name and then its text or bytes. */
    public static byte[] zip(boolean stored, Object... nameThenData) throws IOException {
        // Arguments come in name/data pairs; an odd count fails on the missing data with an index
        // error.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < nameThenData.length; i += 2) {
                Object d = nameThenData[i + 1];
                // Anything that is not a byte array is written as the UTF-8 bytes of its toString.
                byte[] data = d instanceof byte[] ? (byte[]) d : d.toString().getBytes(StandardCharsets.UTF_8);
                ZipEntry entry = new ZipEntry((String) nameThenData[i]);
                // ZipOutputStream needs size and CRC on a STORED entry before putNextEntry, or it
                // throws; deflated entries compute these themselves.
                if (stored) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    entry.setMethod(ZipEntry.STORED);
                    entry.setSize(data.length);
                    entry.setCrc(crc.getValue());
                }
                zip.putNextEntry(entry);
                zip.write(data);
            }
        }
        return bytes.toByteArray();
    }

    /** Installs an apk whose assets hold the given entries, as the packs shipped in the app. */
    private void addAssets(Object... nameThenData) throws IOException {
        for (int i = 0; i < nameThenData.length; i += 2) {
            // Rewrites the caller's array in place, so every name sits under assets/ as inside an
            // apk.
            nameThenData[i] = "assets/" + nameThenData[i];
        }
        File apk = tmp.newFile();
        Files.write(apk.toPath(), zip(true, nameThenData));
        // Makes the apk's assets/ entries readable through the activity's AssetManager, where
        // UnityHelper looks for packs.
        activity.getAssets().addAssetPath(apk.getPath());
    }

    private File obbFile(String kind) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + activity.getPackageName());
        dir.mkdirs();
        // E.g. kind "main" gives "main.5277.<package>.obb" inside Android/obb/<package> on
        // external storage.
        return new File(dir, kind + ".5277." + activity.getPackageName() + ".obb");
    }

    private String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(out, path).toPath()), StandardCharsets.UTF_8);
    }

    /** The replies sent to Unity's GameHelper object (other parts' replies go elsewhere). */
    private static List<String[]> replies() {
        List<String[]> replies = new ArrayList<>();
        // Locked while iterating, since the unpack job may append replies from its own thread
        // meanwhile.
        synchronized (UnityPlayer.messages) {
            for (String[] message : UnityPlayer.messages) {
                if (message[0].equals("GameHelper")) {
                    replies.add(message);
                }
            }
        }
        return replies;
    }

    /** Waits for count replies to Unity and then for the unpack job to end. */
    private void awaitUnpacked(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Keeps waiting until enough replies have come and currentTask is null, so no test ends
        // while files are still being moved; the 20 s deadline stops a stuck job.
        while ((replies().size() < count
                || ReflectionHelpers.getStaticField(UnpackUtils.class, "currentTask") != null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Fails on too few replies after the deadline and also on any extra ones.
        assertEquals(count, replies().size());
        for (String[] message : replies()) {
            assertEquals("OnGameUnzip", message[1]);
            assertEquals(DONE, message[2]);
        }
    }

    @Test
    public void gameUnzipFromAssets() throws Exception {
        // ui.zip is deflated and map.zip stored, so both kinds of inner pack are unzipped.
        addAssets("ABZip/ui.zip", zip(false, "AB/ui/panel.ab", "panel", "AB/ui/font.ab", "font"),
                "ABZip/map.zip", zip(true, "AB/map/forest.ab", "forest"));

        // false takes the packs from the app's assets by the names given.
        helper.gameUnzip(new String[]{"ABZip/ui.zip", "ABZip/map.zip"}, out.getPath(), false);

        // One reply per pack, so two.
        awaitUnpacked(2);
        assertEquals("panel", read("AB/ui/panel.ab"));
        assertEquals("font", read("AB/ui/font.ab"));
        assertEquals("forest", read("AB/map/forest.ab"));
        assertTrue(new File(out, "files/AB/AssetBundles/android").isDirectory());
        // No temp folder may remain under the output once the job has ended.
        assertFalse(new File(out, "temp").exists());
    }

    @Test
    public void gameUnzipFromObbMainAndPatch() throws Exception {
        // The main obb is deflated and the patch obb stored; both hold an ABZip/ui.zip with
        // different content.
        Files.write(obbFile("main").toPath(), zip(false,
                "assets/ABZip/ui.zip", zip(false, "AB/ui/panel.ab", "old panel"),
                "assets/other.zip", zip(false, "AB/other.ab", "other")));
        Files.write(obbFile("patch").toPath(), zip(true,
                "assets/ABZip/ui.zip", zip(false, "AB/ui/panel.ab", "new panel"),
                "assets/ABZip/map.zip", zip(false, "AB/map/forest.ab", "forest")));

        // An empty name list with true makes the helper find its packs inside the obb files.
        helper.gameUnzip(new String[0], out.getPath(), true);

        // Two replies, for ui and map, even though ui.zip appears in both obbs.
        awaitUnpacked(2);
        // The patch obb's ui.zip wins over the main one's.
        assertEquals("new panel", read("AB/ui/panel.ab"));
        assertEquals("forest", read("AB/map/forest.ab"));
        // other.zip lies outside assets/ABZip/, so it is not unpacked.
        assertFalse(new File(out, "AB/other.ab").exists());
    }

    @Test
    public void gameUnzipWithoutObbSendsNothing() throws Exception {
        helper.gameUnzip(new String[0], out.getPath(), true);

        // Nothing would appear to poll for, so a fixed wait must pass with no reply at all, not
        // even a failure.
        Thread.sleep(200);
        assertTrue(replies().isEmpty());
    }

    @Test
    public void anUnpackWithNoPacksLetsTheNextOneRun() throws Exception {
        // A job with no packs still has to clear currentTask, or the second gameUnzip below would
        // not run.
        helper.gameUnzip(new String[0], out.getPath(), false);
        awaitUnpacked(0);

        addAssets("ABZip/ui.zip", zip(false, "AB/ui/panel.ab", "panel"));
        helper.gameUnzip(new String[]{"ABZip/ui.zip"}, out.getPath(), false);

        awaitUnpacked(1);
        assertEquals("panel", read("AB/ui/panel.ab"));
    }

    @Test
    public void anEntryWhoseReadBrokeOffIsUnzippedAgainWhole() throws Exception {
        byte[] big = new byte[200 * 1024];
        for (int i = 0; i < big.length; i++) {
            // Bytes 0–255 repeat, so any lost, doubled or shifted chunk changes the file.
            big[i] = (byte) i;
        }
        // Stored, so the pack holds the 200 KiB raw and half its length falls inside forest.ab.
        byte[] pack = zip(true, "AB/map/forest.ab", big, "AB/map/lake.ab", "lake");
        // An array so the stream below can flip it; it is shared by every stream the opener makes.
        boolean[] broken = {false};
        // the first read of the pack breaks off halfway, as a storage read error would
        PackFile packFile = new PackFile("ABZip/map.zip", pack.length, path -> new FilterInputStream(new ByteArrayInputStream(pack)) {
            private int count;

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // count is per stream, broken is shared, so only the first stream fails, once past
                // half the pack, and every later open reads through.
                if (!broken[0] && count > pack.length / 2) {
                    broken[0] = true;
                    throw new IOException("read error");
                }
                int n = super.read(b, off, len);
                count += Math.max(n, 0);
                return n;
            }
        });
        List<String> done = Collections.synchronizedList(new ArrayList<>());

        // The callback collects each reported value instead of Unity getting a message.
        UnpackUtils.unpack(2, activity, (tag, value) -> done.add(value), Arrays.asList(packFile), out.getPath(), 10, 15);

        // With 0 this only waits for currentTask to clear and checks that Unity got no reply.
        awaitUnpacked(0); // the job reports to the callback above, not to Unity
        assertTrue(broken[0]);
        // Exactly one "1": the broken read produced neither a failure nor a second report.
        assertEquals(Arrays.asList("1"), done);
        // The whole content matches, so forest.ab was written again from the start, not appended
        // to the half already read.
        assertTrue(Arrays.equals(big, Files.readAllBytes(new File(out, "AB/map/forest.ab").toPath())));
        assertEquals("lake", read("AB/map/lake.ab"));
    }

    /** An unpack job whose tasks the test runs one at a time, in the order it picks. */
    private static class StepUnpack extends UnpackTask {
        /**
         * Tasks the job hands to submit, kept here instead of being run on other threads.
         */
        final List<Runnable> submitted = new ArrayList<>();
        /**
         * One entry per onAllFinish call, holding its success flag.
         */
        final List<Boolean> finishes = new ArrayList<>();

        StepUnpack(String outputDir, Collection<PackFile> packs) {
            super(outputDir, 1, 1);
            initFiles(packs);
        }

        protected InputStream openInputStream(String path) { return null; }
        protected void onStart() { }
        protected void submit(Runnable task) { submitted.add(task); }
        protected void onStartTask(UnzipFileTask task) { }
        protected void onFinishTask(UnzipFileTask task, List<UnzipFileTask> remainingTasks, Throwable error) { }
        protected void onStartTask(MoveFileTask task) { }
        protected void onFinishTask(MoveFileTask task, List<MoveFileTask> remainingTasks, Throwable error) { }
        protected void onAllFinish(boolean success) { finishes.add(success); }
    }

    @Test
    public void aFailedPackEndsTheJobOnceTheOtherPacksAreMoved() throws Exception {
        byte[] ui = zip(false, "AB/ui/panel.ab", "panel");
        StepUnpack job = new StepUnpack(out.getPath(), Arrays.asList(
                new PackFile("ABZip/ui.zip", ui.length, path -> new ByteArrayInputStream(ui)),
                new PackFile("ABZip/map.zip", 10, path -> { throw new FileNotFoundException(path); })));

        // Running the job submits its unzip tasks, ui's first and then map's.
        job.run();
        job.submitted.get(0).run(); // ui unzips and hands on its move
        job.submitted.get(1).run(); // map can't be read
        // map has failed, yet the job may not finish while ui's move is still queued.
        assertTrue(job.finishes.isEmpty());

        job.submitted.get(2).run(); // ui's move
        // A single finish, reported as failed because map could not be read.
        assertEquals(Arrays.asList(false), job.finishes);
        // The failure of one pack still lets the other pack's files land.
        assertEquals("panel", read("AB/ui/panel.ab"));
    }

    @Test
    public void isStreamingAssetsFileExistTakesUnitysPath() throws IOException {
        addAssets("ABZip/ui.zip", "pack");

        // Unity's streaming-assets form, a jar URL whose path runs through "!/assets/", is taken
        // down to the asset name; a bare asset name works as well.
        assertTrue(helper.isStreamingAssetsFileExist("jar:file:///data/app/game.apk!/assets/ABZip/ui.zip"));
        assertTrue(helper.isStreamingAssetsFileExist("ABZip/ui.zip"));
        assertFalse(helper.isStreamingAssetsFileExist("jar:file:///data/app/game.apk!/assets/ABZip/none.zip"));
    }

    @Test
    public void openSystemSettingShowsThisAppsDetails() {
        helper.openSystemSetting();

        // Pops the intent Robolectric recorded when the helper started an activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        // The data is "package:" followed by the package name the test expects for this app.
        assertEquals("package:com.galtetec.indra.raziel.oversea", intent.getDataString());
        // Checked as a bit, since other flags may also be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void checkPermissionFollowsGrants() {
        // Robolectric grants no permission until the test does.
        assertFalse(helper.checkPermission(Manifest.permission.CAMERA));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        assertTrue(helper.checkPermission(Manifest.permission.CAMERA));
    }
}
