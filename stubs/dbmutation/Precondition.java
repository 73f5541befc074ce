package dbmutation;

import java.util.Map;

/**
 * Stand-in for Firestore's write precondition: NONE, or the document must (not) exist.
 */
public final class Precondition {
    public static final Precondition NONE = new Precondition(null, null);

    public final Object updateTime;
    public final Boolean exists;

    public Precondition(Object updateTime, Boolean exists) {
        this.updateTime = updateTime;
        this.exists = exists;
    }

    public boolean isValidFor(Map<String, Object> document) {
        // Ignores updateTime, which Firestore also matches against the document's version.
        return exists == null || exists == (document != null);
    }
}
