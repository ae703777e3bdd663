/*
 * Holds two time budgets for shutdown: one for waiting on a decoder and one for tearing down a
 * session. equals, hashCode and toString all go through DelayMath helpers instead of plain long
 * operations.
 */
package unnamed;

public final class RuntimeCloseBudgets {

    public final long decoderAwait;

    public final long sessionTeardown;

    public RuntimeCloseBudgets(long decoderAwait, long sessionTeardown) {
        this.decoderAwait = decoderAwait;
        this.sessionTeardown = sessionTeardown;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RuntimeCloseBudgets)) {
            return false;
        }
        RuntimeCloseBudgets that = (RuntimeCloseBudgets) o;
        // Each field is compared with DelayMath.isEqual, not ==, so equality follows whatever that
        // helper treats as equal.
        if (!DelayMath.isEqual(this.decoderAwait, that.decoderAwait)) {
            return false;
        }
        if (!DelayMath.isEqual(this.sessionTeardown, that.sessionTeardown)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash uses DelayMath.hash to match the isEqual comparison in equals.
        int result = DelayMath.hash(decoderAwait);
        result = result * 31 + DelayMath.hash(sessionTeardown);
        return result;
    }

    @Override
    public String toString() {
        // Each budget is printed through DelayMath.format instead of as a raw long.
        return StringUtils3.concat("RuntimeCloseBudgets(decoderAwait=", DelayMath.format(decoderAwait),
                ", sessionTeardown=", DelayMath.format(sessionTeardown), ")");
    }
}
