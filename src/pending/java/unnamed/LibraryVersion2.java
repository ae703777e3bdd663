/*
 * Value object pairing a library name with a version string. A null version is rejected in the
 * constructor, while the name is stored as given. equals and hashCode both use the two fields, so
 * equal objects hash alike.
 */
package unnamed;

public final class LibraryVersion2 {

    public final String libraryName;

    public final String version;

    public LibraryVersion2(String str, String str2) {
        this.libraryName = str;
        if (str2 == null) {
            Errors.nullPointer("Null version");
            throw null;
        }
        this.version = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion2) {
            LibraryVersion2 libraryVersion2 = (LibraryVersion2) obj;
            if (this.libraryName.equals(libraryVersion2.libraryName) && this.version.equals(libraryVersion2.version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The name hash is XORed with 1000003 and multiplied by it, then XORed with the version
        // hash.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
