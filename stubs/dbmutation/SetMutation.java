package dbmutation;

import dbmodel.DocumentKey;
import dbmodel.ObjectValue;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firestore's set: the value replaces the whole document.
 */
public final class SetMutation extends Mutation {
    private final ObjectValue value;

    /**
     * Drops the transforms and skips the precondition check, unlike Firestore.
     */
    public SetMutation(DocumentKey key, ObjectValue value, Precondition precondition, List transforms) {
        super(key, precondition);
        this.value = value;
    }

    @Override
    public Map<String, Object> applyTo(Map<String, Object> document) {
        return value.fields;
    }
}
