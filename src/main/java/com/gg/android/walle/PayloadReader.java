/*
 * Reads values from an APK's signing block by id. getAll opens the file read-only, finds the block
 * through ApkUtil and parses it into an id-to-buffer map. get copies one value out of that map,
 * and getString decodes it as UTF-8. A failure or an absent id gives null, and every call reopens
 * and parses the file.
 */
package com.gg.android.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

/**
 * 从apk中读取渠道信息
 */
public final class PayloadReader {
    // forbid to new
    private PayloadReader() {
    }

    public static String getString(File apk, int id) {
        byte[] valueBuffer = get(apk, id);
        if (valueBuffer == null) {
            return null;
        }
        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch is not
            // reached in practice.
            return new String(valueBuffer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] get(File apk, int id) {
        Map<Integer, ByteBuffer> allValues = getAll(apk);
        if (allValues == null) {
            return null;
        }
        ByteBuffer value = allValues.get(id);
        if (value == null) {
            return null;
        }
        return getBytes(value);
    }

    private static byte[] getBytes(ByteBuffer buffer) {
        byte[] bytes = buffer.array();
        int arrayOffset = buffer.arrayOffset();
        // Only the bytes between position and limit are copied, shifted by arrayOffset, so a
        // buffer that views part of a larger array gives back just its value.
        return Arrays.copyOfRange(bytes, arrayOffset + buffer.position(), arrayOffset + buffer.limit());
    }

    /**
     * IO errors and a missing signing block are both swallowed and turn into a null return.
     */
    private static Map<Integer, ByteBuffer> getAll(File apk) {
        RandomAccessFile apkFile = null;
        FileChannel apkFileChannel = null;
        try {
            apkFile = new RandomAccessFile(apk, "r");
            apkFileChannel = apkFile.getChannel();
            Pair<ByteBuffer, Long> apkSigningBlock =
                    ApkUtil.findApkSigningBlock(apkFileChannel);
            return ApkUtil.findIdValues(apkSigningBlock.getFirst());
        } catch (IOException ignore) {
        } catch (SignatureNotFoundException ignore) {
        } finally {
            // The channel and the file are closed in the finally block on both success and
            // failure, and errors raised while closing are ignored.
            if (apkFileChannel != null) {
                try {
                    apkFileChannel.close();
                } catch (IOException ignore) {
                }
            }
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }

}
