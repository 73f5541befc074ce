package dbapi;

import dbmodel.FieldPath;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Stand-in for Firestore's public FieldPath: a dotted key's segments, each non-empty.
 */
public final class UserFieldPath {
    public static final Pattern RESERVED = Pattern.compile("[~*/\\[\\]]");

    public final FieldPath internalPath;

    private UserFieldPath(FieldPath internalPath) {
        this.internalPath = internalPath;
    }

    public static UserFieldPath fromSegments(String[] segments) {
        if (segments.length == 0) {
            throw new IllegalArgumentException("Invalid field path. Provided path must not be empty.");
        }
        for (String segment : segments) {
            if (segment == null || segment.isEmpty()) {
                throw new IllegalArgumentException("Invalid field name. Field names must not be null or empty.");
            }
        }
        return new UserFieldPath(FieldPath.fromSegments(Arrays.asList(segments)));
    }
}
