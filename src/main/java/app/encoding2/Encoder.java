/*
 * Contract for writing one non-null value into a given context; writing may throw IOException.
 */
package app.encoding2;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface Encoder<TValue, TContext> {
    void encode(@NonNull TValue value, @NonNull TContext context) throws IOException;
}
