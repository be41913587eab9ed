package com.gg.android.walle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Used to add, modify and remove Android APK Signature Scheme v2 Block payloads
 */
public final class PayloadWriter {

    /**
     * Hide the constructor of utils class.
     */
    private PayloadWriter() {}

    /**
     * <p>
     * Put a {@code Payload} into the APK signing block, if a {@code Payload} with the same
     * {@code id} as @code{id} already exists, it will be replaced with this one.
     * </p>
     * <p>
     * This method acts as the same as {@link #put(File, int, String, boolean)} with {@code fromTempFile} set to <code>false</code>
     * </p>
     *
     * @param file     APK file
     * @param id       payload id
     * @param value    payload value
     * @throws IOException               if any I/O error occurs
     * @throws SignatureNotFoundException APK signing block not found
     */
    public static void put(File file, int id, String value) throws IOException, SignatureNotFoundException {
        // Delegates with fromTempFile false, so the central directory is held in memory while the
        // block is rewritten.
        put(file, id, value, false);
    }

    /**
     * <p>
     * Put a {@code Payload} into the APK signing block, if a {@code Payload} with the same
     * {@code id} as @code{id} already exists, it will be replaced with this one.
     * </p>
     * 
     * @param file        APK file
     * @param id          payload id
     * @param value       payload value
     * @param fromTempFile set to <code>true</code> to keep the central directory in a temp file instead of memory
     * @throws IOException any I/O error occurs
     * @throws SignatureNotFoundException target file do not contain an APK signing block or do not meet any APK file format specification
     */
    public static void put(File file, int id, String value, boolean fromTempFile)
            throws IOException, SignatureNotFoundException {
        // The value is stored as its raw UTF-8 bytes, with no length prefix or terminator.
        byte[] rawValue = value.getBytes("UTF-8");
        ByteBuffer byteBuffer = ByteBuffer.allocate(rawValue.length);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The flip below sets position 0 and limit to the byte count so the whole value gets
        // written. The cast to Buffer binds the call to Buffer.flip(), which exists on Java 8
        // runtimes too.
        byteBuffer.put(rawValue, 0, rawValue.length);
        ((Buffer) byteBuffer).flip();

        put(file, id, byteBuffer,fromTempFile);
    }

    /**
     * <p>
     * Put a {@code Payload} into the APK signing block, if a {@code Payload} with the same
     * {@code id} as @code{id} already exists, it will be replaced with this one.
     * </p>
     * <p>
     * This method acts as the same as {@link #put(File, int, ByteBuffer, boolean)} with {@code fromTempFile} set to <code>false</code>
     * </p>
     *
     * @param file     APK file
     * @param id       payload id
     * @param value    payload value
     * @throws IOException               if any I/O error occurs
     * @throws SignatureNotFoundException APK signing block not found
     */
    public static void put(File file, int id, ByteBuffer value) throws IOException, SignatureNotFoundException {
        put(file, id, value, false);
    }

    /**
     *  put channel id on target file
     * @param file      源文件，未添加渠道的。会对此文件进行修改
     * @param id        渠道的 ID
     * @param value        渠道值（自定义，通过这个渠道获取渠道名称）
     * @param fromTempFile set to <code>true</code> to keep the central directory in a temp file instead of memory
     * @throws IOException                if any I/O error occurs
     * @throws SignatureNotFoundException APK signing block not found
     */
    public static void put(File file, int id, ByteBuffer value, boolean fromTempFile)
            throws IOException,SignatureNotFoundException {
        // A single-entry map, so a single put follows the same replace-by-id path as putAll.
        Map<Integer, ByteBuffer> keyValues = new HashMap<>();
        keyValues.put(id,value);
        putAll(file,keyValues,fromTempFile);
    }

    /**
     * <p>
     * Put {@code payloads} into the APK signing block, if a {@code Payload} with the same
     * {@code id} as @code{id} in {@code keyValues} already exists, it will be replaced.
     * </p>
     * <p>
     * This method acts as the same as {@link #putAll(File, Map, boolean)} with {@code fromTempFile} set to <code>false</code>
     * </p>
     *
     * @param file        APK file
     * @param keyValues   payload id and value pairs
     * @throws IOException                if any I/O error occurs
     * @throws SignatureNotFoundException APK signing block not found
     */
    public static void putAll(File file, Map<Integer, ByteBuffer> keyValues)
            throws IOException, SignatureNotFoundException {
        putAll(file, keyValues, false);
    }

    /**
     *  put channel id on target file
     *
     * @param file      源文件，未添加渠道的。会对此文件进行修改
     * @param idValues     渠道值（自定义，通过这个渠道获取渠道名称）
     * @param fromTempFile set to <code>true</code> to keep the central directory in a temp file instead of memory
     * @throws IOException                if any I/O error occurs
     * @throws SignatureNotFoundException APK signing block not found
     */
    public static void putAll(File file, final Map<Integer, ByteBuffer> idValues, boolean fromTempFile)
            throws IOException,SignatureNotFoundException {
        handleApkSigningBlock(file, new ApkSigningBlockHandler() {
            @Override
            public ApkSigningBlock handle(Map<Integer, ByteBuffer> keyValues) {
                // A null or empty map still rewrites the block with the existing payloads.
                if(idValues != null && !idValues.isEmpty()){
                    // Ids already in the block get their value replaced.
                    keyValues.putAll(idValues);
                }
                ApkSigningBlock apkSigningBlock = new ApkSigningBlock();
                for (Map.Entry<Integer, ByteBuffer> entry : keyValues.entrySet()) {
                    ApkSigningPayload payload = new ApkSigningPayload(entry.getKey(), entry.getValue());
                    apkSigningBlock.addPayload(payload);
                }
                return apkSigningBlock;
            }
        }, fromTempFile);
    }

    /**
     * <p>
     * Remove a {@code Payload} whose id equals {@code id} from APK signing block.
     * </p>
     * <p>
     * This method acts as the same as {@link #remove(File, int, boolean)} with {@code fromTempFile} set to <code>false</code>
     * </p>
     *
     * @param file     APK file
     * @param id       payload id
     * @throws IOException                if any I/O error occurs
     * @throws SignatureNotFoundException APK signing block not found
     */
    public static void remove(File file, int id) throws IOException, SignatureNotFoundException {
        remove(file, id, false);
    }

    /**
     * <p>
     * Remove a {@code Payload} whose id equals {@code id} from APK signing block.
     * </p>
     * 
     * @param file        APK file
     * @param id          payload id
     * @param fromTempFile set to <code>true</code> to keep the central directory in a temp file instead of memory
     * @throws IOException                if any I/O error occurs
     * @throws SignatureNotFoundException APK signing block not found
     */
    public static void remove(File file, final int id, boolean fromTempFile) throws IOException, SignatureNotFoundException {
        handleApkSigningBlock(file, new ApkSigningBlockHandler() {
            @Override
            public ApkSigningBlock handle(Map<Integer, ByteBuffer> keyValues) {
                ApkSigningBlock apkSigningBlock = new ApkSigningBlock();
                for (Map.Entry<Integer, ByteBuffer> entry : keyValues.entrySet()) {
                    // Removing an absent id rewrites the block with the same payloads.
                    if (entry.getKey() != id) {
                        ApkSigningPayload payload = new ApkSigningPayload(entry.getKey(), entry.getValue());
                        apkSigningBlock.addPayload(payload);
                    }
                }
                return apkSigningBlock;
            }
        }, fromTempFile);
    }

    /**
     * The returned block replaces the old one entirely, so it must keep the v2 signature entry
     * found in keyValues. The padding entry is removed before this call and re-added by the
     * caller.
     */
    interface ApkSigningBlockHandler {
        /**
         * Handle the key-value pairs in APK signing block and return a new
         * {@code ApkSigningBlock} which would be written into APK file.
         *
         * @param keyValues payload id and value pairs in APK signing block
         * @return new APK signing block
         */
        ApkSigningBlock handle(Map<Integer, ByteBuffer> keyValues);
    }

    /**
     * Rewrites the APK in place. The signing block is replaced by the handler's result, everything
     * from the central directory to EOF is moved right behind it, and the EOCD offset field is
     * then patched.
     */
    static void handleApkSigningBlock(File file, ApkSigningBlockHandler handler, boolean fromTempFile)
            throws IOException, SignatureNotFoundException {
        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            fileChannel = randomAccessFile.getChannel();
            // The comment length locates the EOCD record, both here and when its offset field is
            // patched below.
            long commentLength = ApkUtil.getCommentLength(fileChannel);
            long centralDirStartOffset = ApkUtil.findCentralDirStartOffset(fileChannel, commentLength);

            // find APK Signing Block and all id-value pairs
            Pair<ByteBuffer, Long> schemeAndOffset = ApkUtil.findApkSigningBlock(fileChannel, centralDirStartOffset);
            ByteBuffer apkSigningBlock = schemeAndOffset.getFirst();
            long apkSigningBlockOffset = schemeAndOffset.getSecond();
            Map<Integer, ByteBuffer> keyValues = ApkUtil.findIdValues(apkSigningBlock);

            // APK Signature Scheme v2 block id
            ByteBuffer v2Block = keyValues.get(1896449818);
            // Only APKs that already carry a v2 signature entry are accepted.
            if (v2Block == null) {
                throw new IOException("No APK Signature Scheme v2 block in APK Signing Block");
            }

            // drop the existing padding payload; it is rebuilt below for the new block
            boolean needAppendPad = false;
            // Padding is rebuilt below only if the original block had a padding entry.
            if(keyValues.remove(Integer.valueOf(1114793335)) != null){
                needAppendPad = true;
            }

            // put new id-value pair to the end of key-value list.
            ApkSigningBlock newApkSigningBlock = handler.handle(keyValues);

            // pad the new APK Signing Block to a multiple of 4096 bytes
            if(needAppendPad){
                // Whole block size: the 8-byte leading size, each payload, the 8-byte trailing
                // size and the 16-byte magic.
                int needPadLength = 8;
                for(ApkSigningPayload singlePayload : newApkSigningBlock.getPayloads()){
                    needPadLength +=singlePayload.getTotalSize();
                }
                needPadLength += 8 + 16;
                if (needPadLength % 4096 != 0) {
                    // 4084 is 4096 minus the padding entry's own 12 bytes (8-byte length, 4-byte
                    // id). E.g. a size of 5000 gives 5000 % 4096 = 904 and padLength = 3180, so
                    // 5000 + 3180 + 12 = 8192.
                    int padLength = 4084 - needPadLength % 4096;
                    // A remainder above 4084 leaves no room for that header, so the next boundary
                    // is used. E.g. remainder 4090 gives padLength 4090, and 4090 + 4090 + 12 =
                    // 8192.
                    if(padLength < 0){
                        padLength += 4096;
                    }
                    // Zero-filled padding value.
                    ByteBuffer padBuff = ByteBuffer.allocate(padLength).order(ByteOrder.LITTLE_ENDIAN);
                    ApkSigningPayload paddingPayload = new ApkSigningPayload(1114793335,padBuff);
                    newApkSigningBlock.addPayload(paddingPayload);
                }
            }

            // rewrite the APK Signing Block and move the central directory behind it
            if (apkSigningBlockOffset != 0 && centralDirStartOffset != 0) {
                // The old central directory, EOCD and comment are saved before writing, because a
                // longer new block would overwrite them.
                byte[] centrals = null;
                File centralDirFile = null;
                FileOutputStream fos = null;
                if (fromTempFile) {
                    // Random name in the APK's directory; the copy is deleted once it has been
                    // written back.
                    centralDirFile = new File(file.getParent(), UUID.randomUUID().toString());
                    // copy central directory to temp file
                    randomAccessFile.seek(centralDirStartOffset);
                    try {
                        fos = new FileOutputStream(centralDirFile);
                        byte[] read = new byte[1024];
                        int length = 0;
                        while ((length = randomAccessFile.read(read)) > 0) {
                            fos.write(read, 0, length);
                        }
                    } finally {
                        if (fos != null)
                            fos.close();
                    }
                } else {
                    // Holds everything from the central directory to EOF in one array, so that
                    // span must fit in an int.
                    centrals = new byte[(int) (fileChannel.size() - centralDirStartOffset)];
                    randomAccessFile.seek(centralDirStartOffset);
                    randomAccessFile.read(centrals);
                }

                // Moving the channel also moves the RandomAccessFile pointer, so the new block
                // starts at the old block's offset.
                fileChannel.position(apkSigningBlockOffset);
                long writtenSize = newApkSigningBlock.writeApkSigningBlock(randomAccessFile);

                if (fromTempFile) {
                    FileInputStream fis = null;
                    // copy central directory to target file
                    try {
                        fis = new FileInputStream(centralDirFile);
                        byte[] read = new byte[1024];
                        int length = 0;
                        while ((length = fis.read(read)) > 0) {
                            randomAccessFile.write(read, 0, length);
                        }
                    } finally {
                        if (fis != null)
                            fis.close();
                        centralDirFile.delete();
                    }
                } else {
                    // The saved bytes go directly after the new block.
                    randomAccessFile.write(centrals);
                }
                // Cuts off stale bytes left when the new content ends before the old EOF.
                randomAccessFile.setLength(randomAccessFile.getFilePointer());
                // central directory offset field of the End of Central Directory record
                randomAccessFile.seek(fileChannel.size() - commentLength - 6);

                // The seek above lands on the EOCD central directory offset field, which is
                // followed by the 2-byte comment length. Using the size after truncation makes it
                // point into the rewritten EOCD.
                ByteBuffer centralDirOffset = ByteBuffer.allocate(4);
                centralDirOffset.order(ByteOrder.LITTLE_ENDIAN);
                // Reduces to apkSigningBlockOffset + writtenSize + 8, which must equal where the
                // central directory was rewritten. It is stored as the 4-byte little-endian ZIP
                // field.
                centralDirOffset.putInt((int) (writtenSize + centralDirStartOffset + 8
                        - (centralDirStartOffset - apkSigningBlockOffset)));
                ((Buffer) centralDirOffset).flip();
                // array() returns all 4 bytes regardless of position.
                randomAccessFile.write(centralDirOffset.array());
            }

        } finally {
            if (fileChannel != null) {
                fileChannel.close();
            }
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }

    }
}
