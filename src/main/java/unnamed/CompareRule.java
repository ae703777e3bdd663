/*
 * Tests xValue and yValue against lowerBound and upperBound, four comparisons in all, each enabled
 * by one flag group, and passes only when every enabled comparison lands on an accepted outcome.
 */
package unnamed;

// Each 3-bit group of flags selects the accepted outcomes (1 = greater, 2 = equal, 4 = less) of one comparison.
public final class CompareRule {
    public int xValue;
    public int flags;
    public int yValue;
    public int lowerBound;
    public int upperBound;

    public final boolean matches() {
        int cmpX;
        // Bits 0-2 compare xValue with lowerBound, 4-6 xValue with upperBound, 8-10 yValue with
        // lowerBound and 12-14 yValue with upperBound; a group left at zero is skipped rather than
        // failing.
        if((this.flags & 7) != 0) {
            if(this.xValue > this.lowerBound) {
                cmpX = 1;
            } else {
                cmpX = (this.xValue == this.lowerBound ? 2 : 4);
            }

            if((cmpX & this.flags) == 0) {
                return false;
            }
        }

        if((this.flags & 112) != 0) {
            if(this.xValue > this.upperBound) {
                cmpX = 1;
            } else {
                cmpX = (this.xValue == this.upperBound ? 2 : 4);
            }

            // Example: flags 70 (6 | 64), bounds 5 and 10, xValue 5: the first group gives 2 and
            // passes, and here 4 shifted to 64 also passes.
            if(((cmpX << 4) & this.flags) == 0) {
                return false;
            }
        }

        if((this.flags & 1792) != 0) {
            if(this.yValue > this.lowerBound) {
                cmpX = 1;
            } else {
                cmpX = (this.yValue == this.lowerBound ? 2 : 4);
            }

            if(((cmpX << 8) & this.flags) == 0) {
                return false;
            }
        }

        if((this.flags & 28672) != 0) {
            int iv;
            if(this.yValue > this.upperBound) {
                iv = 1;
            } else {
                iv = (this.yValue == this.upperBound ? 2 : 4);
            }

            return (this.flags & (iv << 12)) != 0;
        }

        return true;
    }
}
