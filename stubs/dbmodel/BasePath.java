package dbmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firestore's path base: a list of segments.
 */
public abstract class BasePath {
    final List<String> segments;

    BasePath(List<String> segments) {
        this.segments = segments;
    }

    abstract BasePath create(List<String> segments);

    /**
     * Firestore's BasePath appends a path of its own type; this stub takes a FieldPath for every
     * path type.
     */
    public BasePath append(FieldPath path) {
        List<String> joined = new ArrayList<>(segments);
        joined.addAll(path.segments);
        return create(joined);
    }

    public int length() {
        return segments.size();
    }

    public String getSegment(int index) {
        return segments.get(index);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BasePath && segments.equals(((BasePath) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }
}
