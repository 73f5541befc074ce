/*
 * Names a field for encoders and carries extra properties in a map keyed by class. Equality and
 * hashing use both the name and the properties, so two descriptors with the same name but
 * different properties are not equal.
 */
package app.encoding2;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;
    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }
    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        // Uses the empty map, so plain descriptors that share a name are equal to each other.
        return new FieldDescriptor(name, Collections.emptyMap());
    }
    @Override
    public final boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof FieldDescriptor))
            return false;
        FieldDescriptor other = (FieldDescriptor)object;
        if (this.name.equals(other.name) && this.properties.equals(other.properties))
            return true;
        return false;
    }
    @Override
    public final int hashCode() {
        // Combines the two hashes with multiplier 31 and agrees with equals: the same name and an
        // equal map give the same hash.
        return this.name.hashCode() * 31 + this.properties.hashCode();
    }
    @Override
    @NonNull
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("FieldDescriptor{");
        stringBuilder.append("name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", properties=");
        // Only the property values are printed; their class keys are left out.
        stringBuilder.append(this.properties.values());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
