package checks;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Stand-in for Firestore's precondition checks; the code also uses one as a success listener
 * that does nothing.
 */
public class Checks implements OnSuccessListener<Object> {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    @Override
    public void onSuccess(Object result) {
    }
}
