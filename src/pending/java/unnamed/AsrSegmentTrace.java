/*
 * Holds one timed segment as an immutable value: a ReadRequest range, a duration in milliseconds,
 * an outcome code and a character count. Equality, hashing and the text form all use these four
 * fields, and the shorter constructor sets the count to 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value record of one timed segment; range and outcomeCode must be non-null.
 */
public final class AsrSegmentTrace implements TimingTrace {
    public final ReadRequest range;
    public final long millis;
    public final String outcomeCode;
    public final int characterCount;

    public AsrSegmentTrace(ReadRequest range, long millis, String outcomeCode, int characterCount) {
        // Calling getClass on null throws NullPointerException, so a null range or outcomeCode
        // fails here before any field is assigned.
        range.getClass();
        outcomeCode.getClass();

        this.range = range;
        this.millis = millis;
        this.outcomeCode = outcomeCode;
        this.characterCount = characterCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AsrSegmentTrace)) {
            return false;
        }
        AsrSegmentTrace that = (AsrSegmentTrace) other;
        // Compares all four fields, the same fields hashCode draws on, so the two methods stay
        // consistent.
        return Intrinsics.areEqual(this.range, that.range) && this.millis == that.millis && Intrinsics.areEqual(this.outcomeCode, that.outcomeCode) && this.characterCount == that.characterCount;
    }

    @Override
    public final int hashCode() {
        int code = this.range.hashCode();

        long lengthBits = this.millis;
        // Follows the usual 31-multiplier scheme, folding the long's high and low halves together
        // before mixing in the other fields.
        return StringUtils3.combine(((code * 31) + ((int) (lengthBits ^ (lengthBits >>> 32)))) * 31, 31, this.outcomeCode) + this.characterCount;
    }

    @Override
    public final String toString() {
        return "AsrSegmentTrace(range=" + this.range + ", millis=" + this.millis + ", outcomeCode=" + this.outcomeCode + ", characterCount=" + this.characterCount + ")";
    }

    /**
     * Convenience constructor with characterCount 0.
     */
    public AsrSegmentTrace(ReadRequest range, long millis, String outcomeCode) {
        // Delegating here means the null checks in the main constructor still run.
        this(range, millis, outcomeCode, 0);
    }
}
