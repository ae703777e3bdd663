/*
 * An immutable pair of a code and a message that describe a failure, with value equality over both
 * strings.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SourceInputFailure {
    public final String code;
    public final String message;

    public SourceInputFailure(String code, String message) {
        // getClass on each argument throws NullPointerException for null, so both fields are
        // always non-null, which hashCode relies on.
        code.getClass();
        message.getClass();
        this.code = code;
        this.message = message;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SourceInputFailure)) {
            return false;
        } else {
            SourceInputFailure that = (SourceInputFailure) other;
            if (!Intrinsics.areEqual(this.code, that.code)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.message, that.message);
            }
        }
    }

    public final int hashCode() {
        // Example: a code hashing to 3 and a message hashing to 4 give 3 * 31 + 4 = 97.
        int result = this.code.hashCode() * 31;
        return result + this.message.hashCode();
    }

    public final String toString() {
        return StringUtils3.concat("SourceInputFailure(code=", this.code, ", message=", this.message, ")");
    }
}
