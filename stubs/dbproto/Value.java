package dbproto;

/**
 * Stand-in for Firestore's wire value: one plain value.
 */
public final class Value {
    public final Object value;

    public Value(Object value) {
        this.value = value;
    }
}
