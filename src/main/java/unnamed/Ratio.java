/*
 * Mutable pair of long values whose kind code records how it was built and decides how it prints;
 * only kind 3 prints as numerator/denominator, and every other kind falls back to Object.toString.
 */
package unnamed;

public final class Ratio {
    public long denominator;
    public long numerator;
    public final int kind;

    public Ratio(int i) {
        this.kind = i;
        switch (i) {
            case 6:
                this.numerator = -9223372036854775807L;
                this.denominator = -9223372036854775807L;
                return;
            default:
                this.numerator = 60;
                this.denominator = 43200;
                return;
        }
    }

    public Ratio(long j, long j2, int i) {
        this.kind = i;
        this.numerator = j;
        this.denominator = j2;
    }

    public Ratio(Ratio ratio) {
        // The copy always takes kind 2, so it prints with Object.toString even when the source was
        // kind 3.
        this(ratio.numerator, ratio.denominator, 2);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                return this.numerator + "/" + this.denominator;
            default:
                return super.toString();
        }
    }

    public Ratio(int i, boolean z) {
        this.kind = i;
    }
}
