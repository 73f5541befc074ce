/*
 * Unchecked encoding failure; one constructor also keeps the ClassCastException that caused it.
 */
package app.encoding2;

import androidx.annotation.NonNull;

public final class EncodingException extends RuntimeException{
    public EncodingException(@NonNull String message, @NonNull ClassCastException cause) {
        super(message, cause);
    }

    public EncodingException(@NonNull String message) {
        super(message);
    }
}
