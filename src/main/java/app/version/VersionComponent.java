/*
 * Component factory that asks a provider for a version string using the container's Android
 * Context, then pairs it with the fixed library name. If the provider returns a null version,
 * LibraryVersion throws.
 */
package app.version;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class VersionComponent implements ComponentFactory {
    public final String libraryName;
    public final VersionComponents.VersionProvider versionProvider;
    public VersionComponent(String libraryName, VersionComponents.VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }
    public final Object create(ComponentContainer container) {
        String version = versionProvider.getVersion(container.get(Context.class));
        return new LibraryVersion(this.libraryName, version);
    }
}
