/*
 * Builds eager Firebase components that publish a library Version, taken either from a fixed
 * string or from a provider that needs the app Context.
 */
package app.version;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class VersionComponents {
    public interface VersionProvider<T> {
        String getVersion(Context context);
    }

    /**
     * Both strings are checked right away, so a null throws here and not when the component is
     * first created.
     */
    public static Component<?> create(String libraryName, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        Component.Builder builder = Component.builder(Version.class);
        builder.alwaysEager();
        // The factory always hands out the same fixed version.
        builder.factory(container -> libraryVersion);
        return builder.build();
    }

    public static Component<?> createWithContext(String libraryName, VersionProvider<Context> versionProvider) {
        Component.Builder builder = Component.builder(Version.class);
        builder.alwaysEager();
        // Declares Context as required, so the container can supply it when
        // VersionComponent.create asks for it.
        builder.add(Dependency.required(Context.class));
        builder.factory(new VersionComponent(libraryName, versionProvider));
        return builder.build();
    }
}
