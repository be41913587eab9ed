package com.gg.android.walle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 从apk中读取 ChannelWriter 写入的渠道信息
 */
public final class ChannelReader {
    private static final int APK_CHANNEL_BLOCK_ID = 1903654775;

    private ChannelReader() {
    }

    /**
     * The value stored under key ("channel" or "subChannel"); null when there is none.
     */
    public static ChannelInfo get(File apk, String key) {
        Map<String, String> map = getMap(apk);
        if (map == null || map.get(key) == null) {
            return null;
        }
        return new ChannelInfo(map.get(key));
    }

    /**
     * Every key-value pair of the channel block; null when the apk carries none.
     */
    public static Map<String, String> getMap(File apk) {
        String raw = PayloadReader.getString(apk, APK_CHANNEL_BLOCK_ID);
        if (raw == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(raw);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.getString(key));
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
