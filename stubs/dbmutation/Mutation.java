package dbmutation;

import dbmodel.DocumentKey;

import java.util.Map;

/**
 * Stand-in for Firestore's mutation: a write to one document under a precondition.
 */
public abstract class Mutation {
    public final DocumentKey key;
    public final Precondition precondition;

    Mutation(DocumentKey key, Precondition precondition) {
        this.key = key;
        this.precondition = precondition;
    }

    /** The document after this write; document is null when there is none yet. */
    public abstract Map<String, Object> applyTo(Map<String, Object> document);
}
