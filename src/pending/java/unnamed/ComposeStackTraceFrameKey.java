/*
 * Serves as a value key for a stack trace frame, where two keys are equal when their group key and
 * group offset match.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ComposeStackTraceFrameKey {
    public final int groupKey;
    public final Integer groupOffset;

    /**
     * The sourceInformation argument is not stored; only the group key and offset are kept.
     */
    public ComposeStackTraceFrameKey(int groupKey, SourceInformation sourceInformation, Integer groupOffset) {
        this.groupKey = groupKey;
        this.groupOffset = groupOffset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComposeStackTraceFrameKey)) {
            return false;
        }
        ComposeStackTraceFrameKey composeStackTraceFrameKey = (ComposeStackTraceFrameKey) obj;
        if (this.groupKey != composeStackTraceFrameKey.groupKey) {
            return false;
        }
        // The first comparison is always between null and null, so only groupOffset decides here.
        if (!Intrinsics.areEqual(null, null) || !Intrinsics.areEqual(this.groupOffset, composeStackTraceFrameKey.groupOffset)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (groupKey × 31 + 0) × 31 plus the offset's hash, or 0 when the offset is null;
        // for example, groupKey 2 and offset 5 give 1922 + 5 = 1927.
        int hash = ((this.groupKey * 31) + 0) * 31;
        Integer num = this.groupOffset;
        return hash + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        return "ComposeStackTraceFrame(groupKey=" + this.groupKey + ", sourceInfo=" + ((Object) null) + ", groupOffset=" + this.groupOffset + ')';
    }
}
