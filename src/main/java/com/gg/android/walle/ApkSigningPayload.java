/*
 * Holds one id-value entry of the signing block. The value buffer must be little-endian. totalSize
 * is the encoded size of the entry.
 */
package com.gg.android.walle;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * 签名区中的一个 id-value 对
 */
class ApkSigningPayload {

    private final int id;
    private final ByteBuffer buffer;
    private final int totalSize;

    ApkSigningPayload(int id, ByteBuffer buffer) {
        this.id = id;
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
        this.buffer = buffer;
        /** size of length (uint64) + size of value + size of id (uint32) */
        this.totalSize = 8 + buffer.remaining() + 4;
    }

    public int getId() {
        return id;
    }

    public byte[] getByteBuffer() {
        byte[] array = buffer.array();
        int arrayOffset = buffer.arrayOffset();
        // array() needs a heap buffer with an accessible backing array. The copy covers only
        // position to limit, shifted by arrayOffset, so a slice yields just its own bytes.
        return Arrays.copyOfRange(array, arrayOffset + buffer.position(), arrayOffset + buffer.limit());
    }

    public int getTotalSize() {
        return totalSize;
    }
}
