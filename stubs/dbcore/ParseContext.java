package dbcore;

import dbmodel.FieldPath;

/**
 * Stand-in for Firestore's parse context: where in the document a value is parsed.
 */
public final class ParseContext {
    public final ParseAccumulator accumulator;
    public final FieldPath path;
    public final boolean arrayElement;

    public ParseContext(ParseAccumulator accumulator, FieldPath path, boolean arrayElement) {
        this.accumulator = accumulator;
        this.path = path;
        this.arrayElement = arrayElement;
    }

    public void validateSegment(String segment) {
        if (segment.isEmpty()) {
            throw new IllegalArgumentException("Document fields must not be empty");
        }
        if (segment.startsWith("__") && segment.endsWith("__")) {
            throw new IllegalArgumentException("Document fields cannot begin and end with \"__\"");
        }
    }
}
