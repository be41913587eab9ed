package com.tellalor.unity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gg.channel.ChannelMsg;
import com.gg.http.HttpUtils;
import com.gg.loop.LoopUtils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import whale.server.WhaleServer;

/**
 * Plays Unity for the tests: the Whale server stand-in runs, WhaleSDKActivity starts, INIT and
 * UPDATE_WHALE_DATA point the game at the server; Unity's messages go in through NativeForUnity
 * and its replies are read back from UnityPlayer.
 */
public final class UnityTestHost {
    public final WhaleServer server;
    public final ActivityController<WhaleSDKActivity> controller;
    public final WhaleSDKActivity activity;

    public UnityTestHost(String products) throws Exception {
        server = WhaleServer.start(0, products);
        controller = Robolectric.buildActivity(WhaleSDKActivity.class).setup();
        activity = controller.get();
        send("INIT", "");
        send("UPDATE_WHALE_DATA", "{\"gameCode\":\"raziel\",\"gameId\":7,\"appMark\":\"mark\",\"loginUri\":\""
                + server.getUri() + "\",\"payUri\":\"" + server.getUri() + "\"}");
        UnityPlayer.messages.clear();
    }

    /**
     * Lets the work that a login started (the delivery check on the loop thread, its request and
     * answer) end first, so none of it lands in a later test; then tears the framework down.
     */
    public void stop() throws Exception {
        CountDownLatch loops = new CountDownLatch(1);
        LoopUtils.addLoop(loops::countDown, 0, 1);
        // the loop thread hands its runs to the main looper, which runs while this thread idles it
        for (int i = 0; i < 1000 && loops.getCount() > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Field field = HttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher http = ((OkHttpClient) field.get(HttpUtils.getIns())).dispatcher();
        // an answer handled on the main thread may send the next request: flush until none is left
        do {
            for (int i = 0; i < 1000 && http.runningCallsCount() + http.queuedCallsCount() > 0; i++) Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (http.runningCallsCount() + http.queuedCallsCount() > 0);
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
        server.stop();
    }

    public static void send(String type, String content) throws Exception {
        NativeForUnity.sendToNative(new JSONObject().put("type", type).put("code", "0").put("content", content).toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until Unity has received the n-th reply (from 1) of the type. */
    public static ChannelMsg await(String type, int n) throws Exception {
        List<String> types = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            types.clear();
            int seen = 0;
            for (String[] message : UnityPlayer.messages.toArray(new String[0][])) {
                ChannelMsg msg = ChannelMsg.fromJson(message[2]);
                types.add(msg.getType());
                if (msg.getType().equals(type) && ++seen == n) return msg;
            }
        }
        throw new AssertionError("no " + type + " #" + n + " among " + types);
    }

    public static ChannelMsg await(String type) throws Exception {
        return await(type, 1);
    }
}
