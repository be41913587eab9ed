/*
 * Collects id-value payloads and serializes them as an APK Signing Block. The output is, in order,
 * an 8-byte size, then each entry as its length, id and value, then the size again and the 16-byte
 * magic, all little-endian. Callers add payloads first and then call writeApkSigningBlock, which
 * returns the value written in both size fields.
 */
package com.gg.android.walle;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * 对应apk签名区
 */
class ApkSigningBlock {

    // payload列表
    private final List<ApkSigningPayload> mPayloads = new ArrayList<>();

    public final List<ApkSigningPayload> getPayloads() {
        return mPayloads;
    }

    /**
     * 添加 payload
     */
    public void addPayload(ApkSigningPayload payload) {
        mPayloads.add(payload);
    }

    /**
     *       uint64:    size
     * [
     * Sequence
     * {
     *      uint64:    长度(不含此项8字节)
     *      uint32:    id
     *      (长度 - 4)字节:  value
     * }
     * ]
     *       uint64:    size (同开头)
     *       uint128:   magic (APK Sig Block 42)
     */
    public long writeApkSigningBlock(DataOutput output) throws IOException {
        // BLOCK MAGIC(16) + BLOCK SIZE(8) = 24byte
        long length = 24;
        // Example: one payload with 10 value bytes gives 24 + 12 + 10 = 46. The full output is 54
        // bytes, because the leading size field does not count itself.
        for (int i = 0; i < mPayloads.size(); i++) {
            // 每个 payload 额外有 12 个字节（8字节长度，4字节id）
            length += 12 + mPayloads.get(i).getByteBuffer().length;
        }
        // 签名区开头的大小
        ByteBuffer headerBuffer = ByteBuffer.allocate(8);
        headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
        headerBuffer.putLong(length);
        ((Buffer) headerBuffer).flip();
        output.write(headerBuffer.array());

        for (int i = 0; i < mPayloads.size(); i++) {
            ApkSigningPayload payload = mPayloads.get(i);

            // getByteBuffer returns a fresh copy, so each payload's value is copied once for the
            // length sum and once here.
            byte[] byteBuffer = payload.getByteBuffer();

            // 8字节长度
            ByteBuffer structBuffer = ByteBuffer.allocate(8);
            structBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The entry length counts the 4-byte id as well as the value, but not the 8 bytes of
            // the length itself.
            structBuffer.putLong(byteBuffer.length + 4);
            ((Buffer) structBuffer).flip();
            output.write(structBuffer.array());

            // 4字节id
            ByteBuffer idBuffer = ByteBuffer.allocate(4);
            idBuffer.order(ByteOrder.LITTLE_ENDIAN);
            idBuffer.putInt(payload.getId());
            ((Buffer) idBuffer).flip();
            output.write(idBuffer.array());

            output.write(byteBuffer);
        }
        // 签名区末尾的大小
        ByteBuffer footerBuffer = ByteBuffer.allocate(8);
        footerBuffer.order(ByteOrder.LITTLE_ENDIAN);
        footerBuffer.putLong(length);
        ((Buffer) footerBuffer).flip();
        output.write(footerBuffer.array());

        // magic "APK Sig Block 42" (16 bytes)
        ByteBuffer footerMagicBuffer = ByteBuffer.allocate(8);
        footerMagicBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Writing the low half first and then the high half, both little-endian, lays out the 16
        // magic bytes in file order.
        footerMagicBuffer.putLong(ApkUtil.APK_SIG_BLOCK_MAGIC_LO);
        ((Buffer) footerMagicBuffer).flip();
        output.write(footerMagicBuffer.array());

        footerMagicBuffer = ByteBuffer.allocate(8);
        footerMagicBuffer.order(ByteOrder.LITTLE_ENDIAN);
        footerMagicBuffer.putLong(ApkUtil.APK_SIG_BLOCK_MAGIC_HI);
        ((Buffer) footerMagicBuffer).flip();
        output.write(footerMagicBuffer.array());

        // The returned size excludes the leading 8-byte size field.
        return length;
    }
}
