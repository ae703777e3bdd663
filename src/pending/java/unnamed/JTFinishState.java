/*
 * Bundles a non-null result notification, an optional completion callback and two lists into an
 * immutable value whose equality and hash depend on field contents rather than identity, so two
 * states built separately from equal parts compare equal.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder. Equality and hashing cover all four fields; completion may be null, while result
 * must be non-null.
 */
public final class JTFinishState {
    public final Notification2 result;
    public final Function1 completion;
    public final List timers;
    public final List sinks;

    public JTFinishState(Notification2 n, CompletionCallback f1, List list1, List list2) {
        // Calling getClass on the result throws NullPointerException at construction, which lets
        // equals and hashCode use result without a null check.
        n.getClass();
        this.result = n;
        this.completion = f1;
        this.timers = list1;
        this.sinks = list2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JTFinishState)) {
            return false;
        }
        JTFinishState that = (JTFinishState) other;
        // Both lists compare by element content through List.equals, so distinct list instances
        // holding equal elements still match, while areEqual accepts a null completion on either
        // side.
        return Intrinsics.areEqual(this.result, that.result) && Intrinsics.areEqual(this.completion, that.completion) && this.timers.equals(that.timers) && this.sinks.equals(that.sinks);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination; a null completion contributes 0.
        int hash = this.result.hashCode() * 31;
        Function1 function1 = this.completion;
        int i;
        if (function1 == null) {
            i = 0;
        } else {
            i = function1.hashCode();
        }
        int combined = StringUtils3.combineHash((hash + i) * 31, 31, this.timers);
        // The sinks hash is added last, after the timers have been folded in.
        return this.sinks.hashCode() + combined;
    }

    @Override
    public final String toString() {
        return "JTFinishState(result=" + this.result + ", completion=" + this.completion + ", timers=" + this.timers + ", sinks=" + this.sinks + ")";
    }
}
