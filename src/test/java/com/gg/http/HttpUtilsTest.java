/*
 * Tests HttpUtils against a local HttpServer on a free port. /echo answers a success envelope
 * whose key is the request method and whose value is the raw request body, any other path answers
 * ret 7 with bad sign, and /missing also sends status 404. HttpUtils delivers results through
 * callbacks on the main looper, so await runs that looper until the callback has filled the shared
 * reference.
 */
package com.gg.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gg.Await;
import com.gg.GParam;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            // The body is pasted in as JSON, so a posted object becomes the value, and an empty
            // body becomes null.
            String out = path.equals("/echo")
                    ? "{\"ret\":0,\"data\":{\"key\":\"" + exchange.getRequestMethod() + "\",\"value\":"
                        + (body.isEmpty() ? "null" : body) + "},\"msg\":\"ok\",\"time\":1}"
                    : "{\"ret\":7,\"msg\":\"bad sign\"}";
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            // Only /missing gets 404; /sign is a 200 whose envelope carries the failure.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static HttpResult<GParam> await(AtomicReference<HttpResult<GParam>> ref) throws InterruptedException {
        Await.until(() -> ref.get() != null);
        // Clearing the reference makes the next await wait for the next response instead of
        // returning this one.
        return ref.getAndSet(null);
    }

    @Test
    public void getAndPostJsonReadTheEnvelope() throws Exception {
        AtomicReference<HttpResult<GParam>> ref = new AtomicReference<>();
        HttpUtils.getIns().get(base + "/echo", ref::set, GParam.class);
        HttpResult<GParam> got = await(ref);
        assertTrue(got.isSuccessful());
        assertEquals("GET", got.getData().getKey());

        HttpUtils.getIns().postJson(base + "/echo", "{\"gameId\":10001}", ref::set, GParam.class);
        got = await(ref);
        assertEquals("POST", got.getData().getKey());
        // The posted object reads back as a map, with 10001 as an Integer.
        assertEquals(Collections.singletonMap("gameId", 10001), got.getData().getValue());

        HttpUtils.getIns().postJson(base + "/echo", "", ref::set, GParam.class);
        // An empty map means HttpUtils sent an empty JSON object for the empty string, since an
        // empty body would have echoed null.
        assertEquals(Collections.emptyMap(), await(ref).getData().getValue());
    }

    @Test
    public void failuresCarryServerCodeHttpStatusOrMinusOne() throws Exception {
        AtomicReference<HttpResult<GParam>> ref = new AtomicReference<>();
        HttpUtils.getIns().get(base + "/sign", ref::set, GParam.class);
        HttpResult<GParam> got = await(ref);
        assertFalse(got.isSuccessful());
        // A failed envelope's error log joins ret and msg with a full-width colon.
        assertEquals("7：bad sign", got.getErrorLog());

        HttpUtils.getIns().postJson(base + "/missing", "{}", ref::set, GParam.class);
        // A non-2xx status becomes the code.
        assertEquals(404, await(ref).getCode());

        // With the server stopped the request cannot connect, and the code is -1.
        server.stop(0);
        HttpUtils.getIns().get(base + "/echo", ref::set, GParam.class);
        assertEquals(-1, await(ref).getCode());
    }
}
