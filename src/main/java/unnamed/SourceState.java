/*
 * Immutable value that holds a render id, a generation counter, an active flag and a token, with
 * value equality over all four fields. matches tests whether a token still refers to this state:
 * the state must be active, and the token must carry the same render id and generation.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SourceState {
    public final String renderId;
    public final long generation;
    public final boolean active;
    public final SourceTokenInfo sourceToken;

    public SourceState(String renderId, long generation, boolean active, SourceTokenInfo sourceToken) {
        this.renderId = renderId;
        this.generation = generation;
        this.active = active;
        this.sourceToken = sourceToken;
    }

    /**
     * The stored sourceToken is not consulted here. For example, an active state ("a", 3) matches
     * any token with renderId "a" and generation 3, and an inactive state never matches; areEqual
     * also treats two null render ids as equal.
     */
    public final boolean matches(SourceTokenInfo token) {
        return this.active && Intrinsics.areEqual(this.renderId, token.renderId) && this.generation == token.generation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SourceState)) {
            return false;
        }
        SourceState other = (SourceState) obj;
        if (!Intrinsics.areEqual(this.renderId, other.renderId) || this.generation != other.generation || this.active != other.active || !Intrinsics.areEqual(this.sourceToken, other.sourceToken)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, using 1231/1237 for the flag
        // as Boolean.hashCode does and 0 for null references, so the hash agrees with equals.
        int hashCode = ((this.renderId == null ? 0 : this.renderId.hashCode()) * 31) + Long.valueOf(this.generation).hashCode();
        int i3 = this.active ? 1231 : 1237;
        SourceTokenInfo token = this.sourceToken;
        int i2 = token != null ? token.hashCode() : 0;
        return (((hashCode * 31) + i3) * 31) + i2;
    }

    @Override
    public final String toString() {
        StringBuilder insert = new StringBuilder("JTSourceState(renderId=").append(this.renderId).append(", generation=").append(this.generation).append(", active=").append(this.active).append(", sourceToken=");
        insert.append(this.sourceToken);
        return insert.append(")").toString();
    }
}
