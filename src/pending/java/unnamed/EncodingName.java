/*
 * Immutable value type for an encoding name. Construction rejects null, equality and hashing use
 * only the name, and toString gives Encoding{name="..."}.
 */
package unnamed;

public final class EncodingName {
    public final String name;

    public EncodingName(String str) {
        if (str == null) {
            CaseDispatcher.throwNullPointer("name is null");
            // throw null itself raises NullPointerException, so construction fails even if the
            // helper call returns.
            throw null;
        }
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EncodingName)) {
            return false;
        }
        return this.name.equals(((EncodingName) obj).name);
    }

    @Override
    public final int hashCode() {
        // The hash comes only from the name, so two equal EncodingName objects always hash alike.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Encoding{name=\"");
        return TextUtil.appendAndBuild(this.name, "\"}", sb);
    }
}
