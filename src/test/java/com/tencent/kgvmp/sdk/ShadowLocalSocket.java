/*
 * Robolectric shadow for LocalSocket. connect opens a SocketChannel to the address VmpDaemon gives
 * for the socket's name. The input and output streams then read and write through that channel, so
 * connect has to come first. The buffer-size setters accept a size and do nothing.
 */
package com.tencent.kgvmp.sdk;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import vmpdaemon.VmpDaemon;

/**
 * Robolectric can't open a LocalSocket ("socket not created"): this shadow connects it to the
 * daemon stand-in's Unix socket of the same name instead.
 */
@Implements(LocalSocket.class)
public class ShadowLocalSocket {
    private SocketChannel channel;

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        channel = SocketChannel.open(VmpDaemon.address(endpoint.getName()));
    }

    @Implementation
    protected boolean isConnected() {
        // The socket counts as connected only after connect has set the channel and the channel
        // reports that it is connected.
        return channel != null && channel.isConnected();
    }

    /**
     * Sizes are accepted and ignored; the channel keeps its own buffers.
     */
    @Implementation
    protected void setReceiveBufferSize(int size) {
    }

    @Implementation
    protected void setSendBufferSize(int size) {
    }

    @Implementation
    protected InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                // Returns -1 at end of stream. Otherwise the byte is masked to 0..255, so a byte
                // of -1 reads as 255.
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // The channel's count is returned as is, including -1 at end of stream.
                return channel.read(ByteBuffer.wrap(b, off, len));
            }
        };
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                ByteBuffer buffer = ByteBuffer.wrap(b, off, len);
                // A single channel write may take only part of the buffer, so writing repeats
                // until every byte is sent.
                while (buffer.hasRemaining()) {
                    channel.write(buffer);
                }
            }
        };
    }
}
