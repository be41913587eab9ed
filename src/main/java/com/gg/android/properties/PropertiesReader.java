/*
 * Looks up one key in a properties file under the app's assets, gg.properties by default. The file
 * is opened and parsed again on every call. The result is an empty string when the file or key is
 * missing, when the value is empty, or when any exception occurs.
 */
package com.gg.android.properties;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取常量，从assets下的gg.properties
 */
public final class PropertiesReader {
    /**
     * 大渠道id常量
     */
    public static final String CHANNEL_ID = "channelId";
    /**
     * 子渠道id常量
     */
    public static final String SUB_CHANNEL_ID = "subChannelId";

    private static final String FILE_NAME = "gg.properties";


    public static String getProperty(Context context, String key) {
        return getProperty(context, key, FILE_NAME);
    }

    public static String getProperty(Context context, String key, String fileName) {
        String res = "";
        Properties p = new Properties();
        try {
            // An exception from opening or loading the file goes straight to the catch block, and
            // res stays "".
            InputStream is = context.getAssets().open(fileName);
            p.load(is);
            is.close();
            String data = p.getProperty(key);
            // An absent key gives null and an empty value gives "", and both leave res as "".
            if (!TextUtils.isEmpty(data)) {
                // Properties 按 ISO-8859-1 读取，这里转回 UTF-8
                res = new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }

        } catch (Exception e) {
            // Errors are only printed, so callers cannot tell a failure from an empty value.
            e.printStackTrace();
        }
        return res;
    }
}
