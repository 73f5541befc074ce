package dbcore;

import dbmodel.ObjectValue;
import dbmutation.FieldMask;

import java.util.List;

/**
 * Stand-in for Firestore's parsed set data: a null mask means the whole document is replaced.
 */
public final class ParsedData {
    public final ObjectValue data;
    public final FieldMask fieldMask;
    public final List transforms;

    public ParsedData(ObjectValue data, FieldMask fieldMask, List transforms) {
        this.data = data;
        this.fieldMask = fieldMask;
        this.transforms = transforms;
    }
}
