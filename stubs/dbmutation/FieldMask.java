package dbmutation;

import dbmodel.FieldPath;

import java.util.Set;

/**
 * Stand-in for Firestore's field mask: the fields a patch writes or deletes.
 */
public final class FieldMask {
    public final Set<FieldPath> fields;

    public FieldMask(Set fields) {
        this.fields = fields;
    }
}
