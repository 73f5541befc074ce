package dbmutation;

import dbmodel.FieldPath;

/**
 * Stand-in for Firestore's field transform; the code only reads its path.
 */
public final class FieldTransform {
    public final FieldPath fieldPath;

    /**
     * Takes no transform operation, unlike Firestore's FieldTransform.
     */
    public FieldTransform(FieldPath fieldPath) {
        this.fieldPath = fieldPath;
    }
}
