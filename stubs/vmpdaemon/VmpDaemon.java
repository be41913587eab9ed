package vmpdaemon;

import java.io.File;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the vendor's performance daemon behind the local socket that VmpSocketClient
 * connects to (a device service, not part of this project). It listens on a Unix socket file in
 * the temp folder, named after the local socket name and this process, takes one client, sends it
 * the daemon's messages and reads what the client sends.
 */
public class VmpDaemon {
    private final UnixDomainSocketAddress address;
    private final ServerSocketChannel server;
    private SocketChannel client;

    public static UnixDomainSocketAddress address(String socketName) {
        return UnixDomainSocketAddress.of(new File(System.getProperty("java.io.tmpdir"),
                socketName + "." + ProcessHandle.current().pid()).toPath());
    }

    public VmpDaemon(String socketName) throws IOException {
        address = address(socketName);
        address.getPath().toFile().delete();
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(address);
    }

    /** Waits for the client to connect. */
    public void accept() throws IOException {
        client = server.accept();
    }

    public void send(String message) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(message.getBytes(StandardCharsets.UTF_8));
        while (buffer.hasRemaining()) {
            client.write(buffer);
        }
    }

    /** Reads what the client sent next, or null once it has closed. */
    public String receive() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        int len = client.read(buffer);
        return len < 0 ? null : new String(buffer.array(), 0, len, StandardCharsets.UTF_8);
    }

    public void close() throws IOException {
        if (client != null) {
            client.close();
        }
        server.close();
        address.getPath().toFile().delete();
    }
}
