package dbmodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firestore's field path inside a document.
 */
public final class FieldPath extends BasePath {
    public static final FieldPath EMPTY = new FieldPath(Collections.emptyList());

    private FieldPath(List<String> segments) {
        super(segments);
    }

    public static FieldPath fromSegments(List<String> segments) {
        return new FieldPath(new ArrayList<>(segments));
    }

    @Override
    BasePath create(List<String> segments) {
        return new FieldPath(segments);
    }

    public boolean isPrefixOf(FieldPath other) {
        return length() <= other.length() && segments.equals(other.segments.subList(0, length()));
    }

    /**
     * Joins segments unescaped; the real one backquotes segments that are not plain identifiers.
     */
    public String canonicalString() {
        return String.join(".", segments);
    }
}
