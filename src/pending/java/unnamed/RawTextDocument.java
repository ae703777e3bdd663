/*
 * Immutable value holding text, its segments and stitch boundaries, plus an optional generation,
 * model id and audio range, with field-by-field equality, hashing and a text form. The text,
 * segments and stitchBoundaries fields are dereferenced directly in equals and hashCode, so they
 * must be non-null. The other three may be null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RawTextDocument {
    public final String text;
    public final ArrayList segments;
    public final List stitchBoundaries;
    public final Long generation;
    public final String modelId;
    public final ReadRequest audioRange;

    public RawTextDocument(String str, ArrayList arrayList, List list, Long l, String str2, ReadRequest readRequest) {
        this.text = str;
        this.segments = arrayList;
        this.stitchBoundaries = list;
        this.generation = l;
        this.modelId = str2;
        this.audioRange = readRequest;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RawTextDocument)) {
            return false;
        }
        RawTextDocument rawTextDocument = (RawTextDocument) obj;
        if (!this.text.equals(rawTextDocument.text)) {
            return false;
        }
        if (!this.segments.equals(rawTextDocument.segments)) {
            return false;
        }
        // The three nullable fields go through Intrinsics.areEqual, which treats two nulls as
        // equal and a null against a value as unequal.
        return this.stitchBoundaries.equals(rawTextDocument.stitchBoundaries) && Intrinsics.areEqual(this.generation, rawTextDocument.generation) && Intrinsics.areEqual(this.modelId, rawTextDocument.modelId) && Intrinsics.areEqual(this.audioRange, rawTextDocument.audioRange);
    }

    @Override
    public final int hashCode() {
        // Accumulates with multiplier 31 in declaration order, and a null generation, modelId or
        // audioRange adds 0.
        int iHashCode = this.text.hashCode() * 31;
        // The stitch boundaries are folded in by HashCodes.mix, which receives the running value
        // and 961 (31 squared).
        int i = HashCodes.mix((this.segments.hashCode() + iHashCode) * 31, 961, this.stitchBoundaries);
        Long l = this.generation;
        int iHashCode2 = (i + (l == null ? 0 : l.hashCode())) * 31;
        String str = this.modelId;
        int iHashCode3 = (iHashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        ReadRequest readRequest = this.audioRange;
        return iHashCode3 + (readRequest != null ? readRequest.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RawTextDocument(text=" + this.text + ", segments=" + this.segments + ", stitchBoundaries=" + this.stitchBoundaries + ", sessionId=null, generation=" + this.generation + ", modelId=" + this.modelId + ", audioRange=" + this.audioRange + ")";
    }
}
