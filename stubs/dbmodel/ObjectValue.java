package dbmodel;

import dbproto.Value;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firestore's document value: nested maps of plain values.
 */
public final class ObjectValue {
    public final Map<String, Object> fields = new LinkedHashMap<>();

    public void set(FieldPath path, Value value) {
        // Stores the plain object unwrapped from the Value, where Firestore's ObjectValue keeps
        // the wire Value itself; get returns that plain object.
        parentOf(fields, path, true).put(path.getSegment(path.length() - 1), value.value);
    }

    /** The value at path, or null. */
    public Object get(FieldPath path) {
        Map<String, Object> parent = parentOf(fields, path, false);
        return parent == null ? null : parent.get(path.getSegment(path.length() - 1));
    }

    /** The map that holds the last segment of path, made on the way when create is set. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> parentOf(Map<String, Object> root, FieldPath path, boolean create) {
        Map<String, Object> map = root;
        for (int i = 0; i < path.length() - 1 && map != null; i++) {
            Object child = map.get(path.getSegment(i));
            if (!(child instanceof Map) && create) {
                child = new LinkedHashMap<String, Object>();
                map.put(path.getSegment(i), child);
            }
            map = child instanceof Map ? (Map<String, Object>) child : null;
        }
        return map;
    }
}
