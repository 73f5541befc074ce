package dbapi;

/**
 * Stand-in for Firestore's FieldValue sentinels; only the delete marker's type is named.
 */
public abstract class FieldValue {
    public static final class DeleteValue extends FieldValue {
    }
}
