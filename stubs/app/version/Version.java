// Stand-in for firebase-common's LibraryVersion (package-private there), which the inlined
// app.version classes extend and collect: a library's name and version.
package app.version;

public abstract class Version {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
