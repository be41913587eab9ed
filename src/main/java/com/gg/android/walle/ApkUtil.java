/*
 * Reads the tail of an APK through a FileChannel. The comment length locates the EOCD, and the
 * EOCD gives the central-directory offset. The 24-byte footer just before that offset gives the
 * signing block's size, from which the whole block is read, and findIdValues splits the block into
 * length-prefixed entries keyed by a 4-byte id. Every read is little-endian and moves the
 * channel's position.
 */
package com.gg.android.walle;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the ZIP end of central directory, the central directory and the APK Signing Block that
 * stands right before it, and the block's id-value pairs.
 */
final class ApkUtil {
    private static final int ZIP_EOCD_REC_MIN_SIZE = 22;
    private static final int ZIP_EOCD_REC_SIG = 0x06054b50;
    static final long APK_SIG_BLOCK_MAGIC_LO = 2334950737559900225L;
    static final long APK_SIG_BLOCK_MAGIC_HI = 3617552046287187010L;
    private static final int APK_SIG_BLOCK_MIN_SIZE = 32;

    private ApkUtil() {
    }

    /**
     * Length of the archive comment, found by walking back from the end to an EOCD record whose
     * comment-length field matches.
     */
    static long getCommentLength(FileChannel fileChannel) throws IOException {
        long archiveSize = fileChannel.size();
        if (archiveSize < ZIP_EOCD_REC_MIN_SIZE) {
            throw new IOException("APK too small for ZIP End of Central Directory (EOCD) record");
        }
        // The comment-length field is 16 bits, so at most 65535 positions are tried. For a
        // 1000-byte file with a 10-byte comment, the match is at 1000-22-10=968.
        long maxCommentLength = Math.min(archiveSize - ZIP_EOCD_REC_MIN_SIZE, 0xffff);
        long eocdWithEmptyCommentStart = archiveSize - ZIP_EOCD_REC_MIN_SIZE;
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            long eocdStart = eocdWithEmptyCommentStart - commentLength;
            // The comment-length check is needed too, since the signature's bytes could also occur
            // inside the comment.
            if (read(fileChannel, eocdStart, 4).getInt(0) == ZIP_EOCD_REC_SIG
                    && (read(fileChannel, eocdStart + 20, 2).getShort(0) & 0xffff) == commentLength) {
                return commentLength;
            }
        }
        throw new IOException("ZIP End of Central Directory (EOCD) record not found");
    }

    /**
     * The mask reads the offset as an unsigned 32-bit value, so large offsets do not turn
     * negative.
     */
    static long findCentralDirStartOffset(FileChannel fileChannel, long commentLength) throws IOException {
        // the offset field is the 4 bytes before the 2-byte comment length at the EOCD's end
        return read(fileChannel, fileChannel.size() - commentLength - 6, 4).getInt(0) & 0xffffffffL;
    }

    static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel fileChannel)
            throws IOException, SignatureNotFoundException {
        long centralDirOffset = findCentralDirStartOffset(fileChannel, getCommentLength(fileChannel));
        return findApkSigningBlock(fileChannel, centralDirOffset);
    }

    /**
     * The whole block (leading size to magic) and its offset in the file.
     */
    static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel fileChannel, long centralDirOffset)
            throws IOException, SignatureNotFoundException {
        // The smallest block is 32 bytes: the 8-byte leading size plus the 24-byte footer.
        if (centralDirOffset < APK_SIG_BLOCK_MIN_SIZE) {
            throw new SignatureNotFoundException("APK too small for APK Signing Block");
        }
        ByteBuffer footer = read(fileChannel, centralDirOffset - 24, 24);
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
            throw new SignatureNotFoundException("No APK Signing Block before ZIP Central Directory");
        }
        long sizeInFooter = footer.getLong(0);
        // The footer's size excludes the leading 8-byte size field, so it is at least the footer's
        // 24 bytes; the cap keeps totalSize castable to int.
        if (sizeInFooter < 24 || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + sizeInFooter);
        }
        // Example: sizeInFooter 4088 gives a 4096-byte block starting 4096 bytes before the
        // central directory.
        long totalSize = sizeInFooter + 8;
        long blockOffset = centralDirOffset - totalSize;
        if (blockOffset < 0) {
            throw new SignatureNotFoundException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = read(fileChannel, blockOffset, (int) totalSize);
        if (block.getLong(0) != sizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes in header and footer do not match");
        }
        return Pair.of(block, blockOffset);
    }

    /**
     * The id-value pairs in block order; each value is a little-endian view of the block.
     */
    static Map<Integer, ByteBuffer> findIdValues(ByteBuffer apkSigningBlock) throws SignatureNotFoundException {
        // Pairs lie between the leading size and the footer, so a 100-byte block yields bytes 8 to
        // 76, which is 68 bytes.
        ByteBuffer pairs = slice(apkSigningBlock, 8, apkSigningBlock.capacity() - 24);
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry");
            }
            long length = pairs.getLong();
            // Each length covers the 4-byte id plus the value, so it is at least 4 and has to fit
            // in what remains.
            if (length < 4 || length > pairs.remaining()) {
                throw new SignatureNotFoundException("APK Signing Block entry size out of range: " + length);
            }
            int next = pairs.position() + (int) length;
            int id = pairs.getInt();
            // The value runs from just after the id to the entry's end; a repeated id keeps the
            // later value.
            idValues.put(id, slice(pairs, pairs.position(), next));
            pairs.position(next);
        }
        return idValues;
    }

    /**
     * Works on a duplicate, so the source's position and limit stay unchanged. Setting position 0
     * before the limit avoids a position beyond the new limit. The view shares the source's bytes.
     */
    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        ByteBuffer copy = source.duplicate();
        copy.position(0);
        copy.limit(end);
        copy.position(start);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer read(FileChannel fileChannel, long position, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        fileChannel.position(position);
        // Stops when the buffer is full or the channel yields nothing more, so near the file's end
        // fewer bytes are returned.
        while (buffer.hasRemaining() && fileChannel.read(buffer) > 0) {
        }
        buffer.flip();
        return buffer;
    }
}
