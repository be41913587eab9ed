package com.calteto.faq.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class Map2ParamUtil {

    /**
     * Joins the map into a query string "k1=v1&k2=v2" in the map's own order. A null value gives an
     * empty one; values are URL-encoded (UTF-8) when urlEncode is set, keys lower-cased when
     * keyToLower is set.
     */
    public static String formatUrlMap(Map<String, String> paraMap, boolean urlEncode, boolean keyToLower) {
        StringBuilder buf = new StringBuilder();
        for (Map.Entry<String, String> entry : paraMap.entrySet()) {
            String key = keyToLower ? entry.getKey().toLowerCase() : entry.getKey();
            String value = entry.getValue() == null ? "" : entry.getValue();
            if (urlEncode) {
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (buf.length() > 0) {
                buf.append('&');
            }
            buf.append(key).append('=').append(value);
        }
        return buf.toString();
    }
}
