/*
 * Immutable pair of library name and version, used as a Version value. Both parts are required:
 * the constructor throws NullPointerException naming the missing part and checks the name first.
 * Equality compares against any Version through its two getters, so a LibraryVersion can equal
 * other Version implementations.
 */
package app.version;

public final class LibraryVersion extends Version {
    public final String libraryName;
    public final String version;
    public LibraryVersion(String libraryName, String version) {
        if (libraryName != null) {
            this.libraryName = libraryName;
            if (version != null)
                this.version = version;
            else
                throw new NullPointerException("Null version");
        } else {
            throw new NullPointerException("Null libraryName");
        }
    }
    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }
    @Override
    public final String getVersion() {
        return this.version;
    }
    @Override
    public final boolean equals(Object object) {
        if (object == this)
            return true;
        if (object instanceof Version) {
            Version other = (Version) object;
            if (this.libraryName.equals(other.getLibraryName()) && this.version.equals(other.getVersion()))
                return true;
        }
        return false;
    }
    @Override
    public final int hashCode() {
        // Mixes the name hash with a fixed constant, multiplies by 1000003, then XORs in the
        // version hash. Both parts therefore affect the result, and pairs that are equal hash
        // alike.
        return (this.libraryName.hashCode() ^ 0xF4243) * 1000003 ^ this.version.hashCode();
    }
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LibraryVersion{");
        stringBuilder.append("libraryName=");
        stringBuilder.append(this.libraryName);
        stringBuilder.append(", version=");
        stringBuilder.append(this.version);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
