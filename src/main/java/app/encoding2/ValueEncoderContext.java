/*
 * Context for writing a single value, either a nullable string or a boolean, returning a context
 * for chaining.
 */
package app.encoding2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ValueEncoderContext {
    @NonNull
    ValueEncoderContext encodeString(@Nullable String value) throws IOException;

    @NonNull
    ValueEncoderContext encodeBoolean(boolean value) throws IOException;
}
