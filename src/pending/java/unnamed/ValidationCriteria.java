/*
 * Value class of two flags, with equals, hashCode and toString all built from both, so equal
 * instances hash alike.
 */
package unnamed;

public final class ValidationCriteria {
    public final boolean checkBack;
    public final boolean checkFront;

    public ValidationCriteria(boolean checkBack, boolean checkFront) {
        this.checkBack = checkBack;
        this.checkFront = checkFront;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Both flags must match; null or another type fails instanceof and yields false.
        if ((obj instanceof ValidationCriteria) && this.checkBack == ((ValidationCriteria) obj).checkBack && this.checkFront == ((ValidationCriteria) obj).checkFront) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        int i2;
        // Uses Boolean.hashCode's 1231 and 1237, combined as 31 * first + second; for example,
        // true and false give 1231 * 31 + 1237 = 39398.
        if (this.checkBack) {
            i = 1231;
        } else {
            i = 1237;
        }
        int i3 = i * 31;
        if (this.checkFront) {
            i2 = 1231;
        } else {
            i2 = 1237;
        }
        return i3 + i2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ValidationCriteria(checkBack=");
        sb.append(this.checkBack);
        sb.append(", checkFront=");
        return AppendHelper.appendAndClose(sb, this.checkFront, ')');
    }
}
