package com.selnera.im.util;

import java.util.Map;

public final class MapUtils {

    private MapUtils() {
    }

    /**
     * The value as text, or null when the key is missing.
     */
    public static String getStr(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * The value as an int: a number as it is, a text parsed; 0 when the key is missing.
     */
    public static int getInt(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value == null) {
            return 0;
        }
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
    }
}
