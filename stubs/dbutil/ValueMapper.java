package dbutil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firestore's class mapper: turns a value into plain document types (null,
 * strings, numbers, booleans, maps and lists of them).
 */
public final class ValueMapper {
    public static Object toPlain(Object value, ErrorPath path) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Map) {
            Map<String, Object> plain = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Non-string keys become strings here, where Firestore's mapper rejects them.
                plain.put(String.valueOf(entry.getKey()), toPlain(entry.getValue(), new ErrorPath(path, String.valueOf(entry.getKey()))));
            }
            return plain;
        }
        if (value instanceof List) {
            List<Object> plain = new ArrayList<>();
            for (Object item : (List<?>) value) {
                plain.add(toPlain(item, path));
            }
            return plain;
        }
        // Other types throw here, though Firestore's mapper also serializes beans, dates and its
        // own types such as GeoPoint.
        throw new IllegalArgumentException("Could not serialize object of type " + value.getClass().getName() + " (found in field '" + path + "')");
    }

    public static final class ErrorPath {
        public static final ErrorPath ROOT = new ErrorPath(null, null);

        private final ErrorPath parent;
        private final String name;

        ErrorPath(ErrorPath parent, String name) {
            this.parent = parent;
            this.name = name;
        }

        @Override
        public String toString() {
            return parent == null || parent.name == null ? String.valueOf(name) : parent + "." + name;
        }
    }
}
