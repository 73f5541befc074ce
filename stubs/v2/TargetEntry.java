// Stand-in for a document-store library internal (a target's data); see TargetRegistry.
package v2;

public final class TargetEntry {
    public final Object key;

    public TargetEntry(Object key) {
        this.key = key;
    }
}
