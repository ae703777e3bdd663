/*
 * Immutable trace record for one text chunk: its range, elapsed milliseconds, status, optional
 * fallback layer, adapter, native state and text, with value equality over all seven fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class NlpTrace implements TimingTrace {
    public final String adapter;
    public final Range2 chunkRange;
    public final String fallbackLayer;
    public final long millis;
    public final String nativeState;
    public final String status;
    public final String text;

    public NlpTrace(Range2 chunkRange, long millis, String status, String fallbackLayer, String adapter, String nativeState, String text) {
        // Only chunkRange and status are null-checked; the other strings may be null, and equals,
        // hashCode and toString all accept that.
        chunkRange.getClass();
        status.getClass();
        this.chunkRange = chunkRange;
        this.millis = millis;
        this.status = status;
        this.fallbackLayer = fallbackLayer;
        this.adapter = adapter;
        this.nativeState = nativeState;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NlpTrace)) {
            return false;
        }
        NlpTrace nlpTrace = (NlpTrace) obj;
        return Intrinsics.areEqual(this.chunkRange, nlpTrace.chunkRange) && this.millis == nlpTrace.millis && Intrinsics.areEqual(this.status, nlpTrace.status) && Intrinsics.areEqual(this.fallbackLayer, nlpTrace.fallbackLayer) && Intrinsics.areEqual(this.adapter, nlpTrace.adapter) && Intrinsics.areEqual(this.nativeState, nlpTrace.nativeState) && Intrinsics.areEqual(this.text, nlpTrace.text);
    }

    @Override
    public final int hashCode() {
        // A constant 1 is mixed in after chunkRange, matching the fixed windows=1 that toString
        // prints in the same place.
        int hashCode = this.chunkRange.hashCode() * 31;
        // millis is folded as its high bits XOR its low bits, as Long.hashCode does; each null
        // string adds 0.
        long j = this.millis;
        int a7 = StringUtils3.addHashCode((((hashCode + 1) * 31) + ((int) (j ^ (j >>> 32)))) * 31, 31, this.status);
        String str = this.fallbackLayer;
        int hashCode2 = (a7 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.adapter;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.nativeState;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.text;
        return hashCode4 + (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NlpTrace(chunkRange=");
        sb.append(this.chunkRange);
        sb.append(", windows=1, millis=");
        sb.append(this.millis);
        // The helpers append each label and value pair, and the last call adds the text and the
        // closing parenthesis.
        BuilderUtils.appendTwoPairs(sb, ", status=", this.status, ", fallbackLayer=", this.fallbackLayer);
        BuilderUtils.appendTwoPairs(sb, ", adapter=", this.adapter, ", nativeState=", this.nativeState);
        return MediaUtils.appendThreeStrings(sb, ", text=", this.text, ")");
    }
}
