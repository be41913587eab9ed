package com.gg;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.gg.log.GLog;
import com.gg.sdk.ISDK;
import com.gg.sdk.ISDKFactory;
import com.gg.sdk.SDKType;

import java.util.Collection;

/**
 * 通用工具：字符串判空、JSON 读写、格式化、按类型创建SDK
 */
public final class GUtils {
    private static final String LOG_KEY = "GUtils";

    /**
     * Objects are written and read by their fields (getters may throw before the data is
     * complete), and fields a class does not declare are skipped when reading.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private GUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Returns null when the object cannot be written.
     */
    public static String toJson(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (Exception e) {
            GLog.e(LOG_KEY, "toJson fail: " + e);
            return null;
        }
    }

    /**
     * Returns null when the text is not JSON of that class.
     */
    public static <T> T fromJson(String json, Class<T> clz) {
        return fromJson(json, MAPPER.getTypeFactory().constructType(clz));
    }

    /**
     * Reads a generic type, e.g. fromJson(json, List.class, String.class) for List&lt;String&gt;.
     */
    public static <T> T fromJson(String json, Class<?> raw, Class<?>... params) {
        return fromJson(json, MAPPER.getTypeFactory().constructParametricType(raw, params));
    }

    private static <T> T fromJson(String json, JavaType type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            GLog.e(LOG_KEY, "fromJson fail: " + e);
            return null;
        }
    }

    /**
     * Replaces each {n} with the text of args[n]; numbers are written without grouping.
     */
    public static String format(String pattern, Object... args) {
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }

    /**
     * Creates the SDK through the factory class that the type names; null when that class is
     * missing or is no factory.
     */
    public static ISDK createSDK(SDKType type) {
        try {
            ISDKFactory factory = (ISDKFactory) Class.forName(type.getFactoryName()).newInstance();
            return factory.createSDK();
        } catch (Exception e) {
            GLog.e(LOG_KEY, "createSDK fail: " + type.name() + " " + e);
            return null;
        }
    }
}
