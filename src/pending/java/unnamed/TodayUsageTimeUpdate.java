/*
 * Value object holding a count of minutes. Equality, the hash and the text form all come from
 * timeMin alone, so two updates with the same minutes are equal; for example, 30 prints as
 * TodayUsageTimeUpdate(timeMin=30).
 */
package unnamed;

public final class TodayUsageTimeUpdate extends AbstractTimeUpdate {
    public final int timeMin;

    public final String toString() {
        return StringFormats.between(this.timeMin, "TodayUsageTimeUpdate(timeMin=", ")");
    }

    public final int hashCode() {
        return this.timeMin;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof TodayUsageTimeUpdate && this.timeMin == ((TodayUsageTimeUpdate) obj).timeMin;
    }

    public TodayUsageTimeUpdate(int timeMin) {
        this.timeMin = timeMin;
    }
}
