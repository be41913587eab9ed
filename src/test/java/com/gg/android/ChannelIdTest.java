/*
 * Tests GAndroidUtils channel ids against hand-built APK files. apk() writes a small zip; when
 * signed is set it inserts an APK Signing Block before the central directory and moves the end
 * record's pointer past it. An unsigned or missing file gets no channel written and reads as
 * empty, and an activity falls back to googleplay for both channel and sub-channel.
 */
package com.gg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelIdTest {
    public static final int V2_ID = 0x7109871a;
    public static final byte[] SIGNATURE = "v2-signature".getBytes(StandardCharsets.UTF_8);

    /** A zip; with signed set, an APK Signing Block holding one v2 entry stands before its central directory. */
    public static File apk(boolean signed) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{'d', 'e', 'x'});
        }
        byte[] zip = bytes.toByteArray();
        File file = File.createTempFile("game", ".apk");
        if (!signed) {
            Files.write(file.toPath(), zip);
            return file;
        }
        // The zip has no comment, so its end record is the last 22 bytes, and the central
        // directory offset is the 4-byte field 6 bytes from the end.
        int centralDir = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(zip.length - 6);
        // The block is a leading size, a 12-byte entry header (8-byte length, 4-byte id), the
        // signature, then a 24-byte trailer (8-byte size, 16-byte magic): 8 + 12 + 12 + 24 = 56
        // bytes for this 12-byte signature.
        ByteBuffer block = ByteBuffer.allocate(8 + 12 + SIGNATURE.length + 24).order(ByteOrder.LITTLE_ENDIAN);
        // Both size fields count everything but the leading size field itself: 56 - 8 = 48.
        long size = block.capacity() - 8;
        block.putLong(size).putLong(4 + SIGNATURE.length).putInt(V2_ID).put(SIGNATURE)
                .putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // Entries, then the block, then the central directory and end record.
        out.put(zip, 0, centralDir).put(block.array()).put(zip, centralDir, zip.length - centralDir);
        // The end record must point at the central directory's new place, the old offset plus 56.
        out.putInt(out.capacity() - 6, centralDir + block.capacity());
        Files.write(file.toPath(), out.array());
        return file;
    }

    @Test
    public void unsignedOrMissingApkHasNoChannel() throws Exception {
        String unsigned = apk(false).getPath();
        assertFalse(GAndroidUtils.setChannelId(unsigned, "gp01"));
        assertEquals("", GAndroidUtils.getChannelId(unsigned));
        // A missing path is refused the same way.
        assertFalse(GAndroidUtils.setChannelId(unsigned + ".gone", "gp01"));
        assertEquals("", GAndroidUtils.getChannelId(unsigned + ".gone"));
    }

    @Test
    public void activityFallsBackToGgProperties() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("googleplay", GAndroidUtils.getChannelId(activity));
        assertEquals("googleplay", GAndroidUtils.getSubChannelId(activity));
    }
}
