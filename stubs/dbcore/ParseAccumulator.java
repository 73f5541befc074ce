package dbcore;

import dbmutation.FieldTransform;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Stand-in for Firestore's parse accumulator: the field paths and transforms one parse found.
 * The source says what the data is for (1 set, 2 merge set, 3 update).
 */
public final class ParseAccumulator {
    public final int source;
    public final HashSet fieldPaths = new HashSet();
    public final ArrayList<FieldTransform> transforms = new ArrayList<>();

    public ParseAccumulator(int source) {
        this.source = source;
    }
}
