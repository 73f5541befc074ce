/*
 * Context that an object encoder writes named fields into. Each call returns a context so field
 * writes can be chained, and encodeObject accepts a null value.
 */
package app.encoding2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ObjectEncoderContext {
    @NonNull
    ObjectEncoderContext encodeLong(@NonNull FieldDescriptor descriptor, long value) throws IOException;

    @NonNull
    ObjectEncoderContext encodeInt(@NonNull FieldDescriptor descriptor, int value) throws IOException;

    @NonNull
    ObjectEncoderContext encodeObject(@NonNull FieldDescriptor descriptor, @Nullable Object value) throws IOException;
}
