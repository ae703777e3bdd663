/*
 * Immutable pair of a text and a post-processing list with value equality: equals compares the
 * texts with equals and the lists through Intrinsics.areEqual, and hashCode combines both.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FinalTextDocument {
    public final String text;
    public final List postProcessing;

    public FinalTextDocument(String str, List list) {
        // Dereferences the list so that a null list fails here with NullPointerException rather
        // than later in hashCode or equals.
        list.getClass();
        this.text = str;
        this.postProcessing = list;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FinalTextDocument) {
            FinalTextDocument applied = (FinalTextDocument) obj;
            if (this.text.equals(applied.text) && Intrinsics.areEqual(this.postProcessing, applied.postProcessing)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.postProcessing.hashCode() + (this.text.hashCode() * 31);
    }

    public final String toString() {
        return "FinalTextDocument(text=" + this.text + ", postProcessing=" + this.postProcessing + ")";
    }
}
