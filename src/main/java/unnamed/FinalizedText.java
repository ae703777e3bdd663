/*
 * Immutable pair of a text and its chunk list with value equality. equals compares the text with
 * equals and the chunks with Intrinsics.areEqual. hashCode adds the chunks hash to 31 times the
 * text hash, so equal objects give equal hashes.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FinalizedText {

    public final String text;

    public final List chunks;

    public FinalizedText(String text, List chunks) {
        this.text = text;
        this.chunks = chunks;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof FinalizedText) && this.text.equals(((FinalizedText) obj).text) && Intrinsics.areEqual(this.chunks, ((FinalizedText) obj).chunks);
    }

    @Override
    public final int hashCode() {
        return this.chunks.hashCode() + this.text.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "FinalizedText(text=" + this.text + ", chunks=" + this.chunks + ")";
    }
}
