/*
 * Writes channel information into an APK's signing block as a JSON string under one fixed id,
 * using PayloadWriter for the write. The put overloads merge the map already stored in the APK
 * with the caller's extras and the channel, then pass the JSON to putRaw. putRaw stores any string
 * as given, and remove drops the entry. fromTempFile is passed through to PayloadWriter unchanged.
 */
package com.gg.android.walle;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * apk中写入渠道信息
 */
public final class ChannelWriter {
    /**
     * The same id is used by putRaw and remove, so both act on the same entry.
     */
    private static final int APK_CHANNEL_BLOCK_ID = 1903654775;

    private ChannelWriter() {
    }

    /**
     * 写渠道信息到apk中
     *
     * @param apk     apk地址
     * @param channel 渠道信息
     */
    public static void put(File apk, String channel) throws IOException, SignatureNotFoundException {
        put(apk, channel, false);
    }

    /**
     * 写渠道信息到apk中
     *
     * @param apk       apk地址
     * @param channel   渠道信息
     */
    public static void put(File apk, String channel, boolean fromTempFile) throws IOException, SignatureNotFoundException {
        put(apk, channel, null, fromTempFile);
    }

    /**
     * 写渠道信息到apk中
     *
     * @param apk    apk地址
     * @param extras 以kv形式存入的渠道信息
     */
    public static void put(File apk, String channel, Map<String, String> extras) throws IOException,
            SignatureNotFoundException {
        put(apk, channel, extras, false);
    }

    /**
     * 写渠道信息到apk中
     *
     * @param apk       apk地址
     * @param extras    渠道信息
     */
    public static void put(File apk, String channel, Map<String, String> extras, boolean fromTempFile) throws IOException,
            SignatureNotFoundException {
        Map<String, String> newExtras = new HashMap<>();
        // 获取原map
        Map<String, String> oldExtras = ChannelReader.getMap(apk);
        if (null != oldExtras) {
            newExtras.putAll(oldExtras);
        }
        if (null != extras) {
            // 渠道对应的map中可能会存有channel信息的key
            extras.remove("channel");
            newExtras.putAll(extras);
        }
        // 更新覆盖渠道
        if (channel != null && channel.length() > 0) {
            newExtras.put("channel", channel);
        }
        // 写回apk
        JSONObject extraInfo = new JSONObject(newExtras);
        putRaw(apk, extraInfo.toString(), fromTempFile);
    }

    /**
     * 写入渠道信息到Apk中
     *
     * @param apk       apk文件
     * @param extraInfo 渠道信息Json
     */
    public static void putRaw(File apk, String extraInfo) throws IOException, SignatureNotFoundException {
        putRaw(apk, extraInfo, false);
    }

    /**
     * 写渠道信息到apk中
     *
     * @param apk       apk地址
     * @param extraInfo 渠道信息
     */
    public static void putRaw(File apk, String extraInfo, boolean fromTempFile) throws IOException,
            SignatureNotFoundException {
        PayloadWriter.put(apk, APK_CHANNEL_BLOCK_ID, extraInfo, fromTempFile);
    }

    /**
     * 移除渠道信息(如果有的话)
     *
     * @param apk                        apk地址
     */
    public static void remove(File apk) throws IOException, SignatureNotFoundException {
        remove(apk, false);
    }

    /**
     * 移除渠道信息(如果有的话)
     *
     * @param apk                        apk地址
     */
    public static void remove(File apk, boolean fromTempFile) throws IOException, SignatureNotFoundException {
        PayloadWriter.remove(apk, APK_CHANNEL_BLOCK_ID, fromTempFile);
    }
}
