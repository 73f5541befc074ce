package dbmutation;

import dbmodel.DocumentKey;
import dbmodel.FieldPath;
import dbmodel.ObjectValue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firestore's patch: each field of the mask takes its value from the patch, or is
 * deleted when the patch has none; other fields keep theirs.
 */
public final class PatchMutation extends Mutation {
    private final ObjectValue value;
    private final FieldMask mask;

    /**
     * Drops the transforms and skips the precondition check, unlike Firestore.
     */
    public PatchMutation(DocumentKey key, ObjectValue value, FieldMask mask, Precondition precondition, List transforms) {
        super(key, precondition);
        this.value = value;
        this.mask = mask;
    }

    @Override
    public Map<String, Object> applyTo(Map<String, Object> document) {
        Map<String, Object> result = document == null ? new LinkedHashMap<>() : new LinkedHashMap<>(document);
        for (FieldPath path : mask.fields) {
            String last = path.getSegment(path.length() - 1);
            Object newValue = value.get(path);
            // A null value deletes the field here, where Firestore would store null.
            if (newValue == null) {
                Map<String, Object> parent = ObjectValue.parentOf(result, path, false);
                if (parent != null) {
                    parent.remove(last);
                }
            } else {
                ObjectValue.parentOf(result, path, true).put(last, newValue);
            }
        }
        return result;
    }
}
