// Flutter host stand-in: the values Flutter's standard codec can carry, and no others.
package io.flutter.plugin.common;

import java.util.List;
import java.util.Map;

public final class StandardMessageCodec {
    private StandardMessageCodec() {
    }

    /** Throws IllegalArgumentException, as encoding does in Flutter, for a value Dart can't receive. */
    public static void check(Object value) {
        if (value == null || value instanceof Boolean || value instanceof Number || value instanceof String
                || value instanceof byte[] || value instanceof int[] || value instanceof long[]
                || value instanceof double[] || value instanceof float[]) {
            return;
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                check(item);
            }
            return;
        }
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                check(entry.getKey());
                check(entry.getValue());
            }
            return;
        }
        throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
    }
}
