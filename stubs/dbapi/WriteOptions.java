package dbapi;

import dbmutation.FieldMask;

/**
 * Stand-in for Firestore's SetOptions: DEFAULT replaces the whole document.
 */
public final class WriteOptions {
    public static final WriteOptions DEFAULT = new WriteOptions(false, null);

    public final boolean merge;
    public final FieldMask fieldMask;

    private WriteOptions(boolean merge, FieldMask fieldMask) {
        this.merge = merge;
        this.fieldMask = fieldMask;
    }
}
