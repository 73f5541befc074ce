// Stand-in for kotlin-stdlib's Lazy, as the inlined app.util.ResolvedValue implements it: the value only.
package app.util;

public interface Lazy<T> {
    T getValue();
}
