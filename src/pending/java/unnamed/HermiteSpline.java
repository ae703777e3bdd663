/*
 * Interpolates one or more values over increasing knot positions with a cubic Hermite spline whose
 * knot slopes are capped. The constructor works out secants and slopes once. Each evaluation then
 * finds the segment holding k, turns k into a local t from 0 to 1, and applies the cubic using
 * that segment's end values and slopes. Outside the knot range the curve continues as a straight
 * line from the end value, using the end slope. interpolate and derivativeAt read only dimension
 * 0, while the array methods fill every dimension.
 */
package unnamed;

public final class HermiteSpline extends Curve {
    /**
     * Scratch array holding one slope per dimension. Every call to interpolateInto or
     * interpolateIntoFloats with k outside the knot range overwrites it.
     */
    public final double[] tangents;
    public final double[] knots;
    public final double[][] values;
    /**
     * One slope per knot and dimension, in value units per knot unit, after the capping pass.
     */
    public final double[][] slopes;

    /**
     * Needs at least two knots, distinct and increasing, because each segment length is used as a
     * divisor. values needs one row per knot, each as long as values[0].
     */
    public HermiteSpline(double[] knots, double[][] values) {
        int knotCount = knots.length;
        int dimensions = values[0].length;
        double[] tangentBuffer = new double[dimensions];
        this.tangents = tangentBuffer;
        double[][] secants = new double[knotCount - 1][dimensions];
        double[][] slopes = new double[knotCount][dimensions];

        // Interior slopes are the mean of the secants on either side; each end copies its one
        // adjacent secant. For example, knots 0,1,3 with values 0,2,2 give secants 2 and 0 and
        // slopes 2, 1, 0.
        for(int d = 0; d < dimensions; ++d) {
            for(int i = 0; i < knotCount - 1; ++i) {
                double segmentLength = knots[i + 1] - knots[i];
                double secant = (values[i + 1][d] - values[i][d]) / segmentLength;
                secants[i][d] = secant;
                if (i == 0) {
                    slopes[i][d] = secant;
                } else {
                    slopes[i][d] = (secants[i - 1][d] + secant) * (double)0.5F;
                }
            }

            slopes[knotCount - 1][d] = secants[knotCount - 2][d];
        }

        // limit the slopes so each segment stays monotonic
        for(int i = 0; i < knotCount - 1; ++i) {
            for(int d = 0; d < dimensions; ++d) {
                double secant = secants[i][d];
                // A flat segment sets both of its end slopes to zero so it cannot overshoot. In
                // the example above the slopes become 2, 0, 0.
                if (secant == 0.0F) {
                    slopes[i][d] = 0.0F;
                    slopes[i + 1][d] = 0.0F;
                } else {
                    double a = slopes[i][d] / secant;
                    double b = slopes[i + 1][d] / secant;
                    // a and b are the two end slopes divided by the secant. When their hypotenuse
                    // exceeds 9, both are scaled by 3/h: a=9, b=12 gives h=15, tau=0.2 and new
                    // ratios 1.8 and 2.4, whose hypotenuse is 3.
                    double h = Math.hypot(a, b);
                    if (h > 9.0F) {
                        double tau = (double)3.0F / h;
                        slopes[i][d] = tau * a * secants[i][d];
                        slopes[i + 1][d] = tau * b * secants[i][d];
                    }
                }
            }
        }

        this.knots = knots;
        this.values = values;
        this.slopes = slopes;
    }

    /**
     * Computes the t-derivative of the Hermite cubic:
     * y0(6t²−6t)+y1(6t−6t²)+h·m0(3t²−4t+1)+h·m1(3t²−2t). Callers divide the result by h to get a
     * slope per knot unit.
     */
    public static double hermiteValue(double h, double t, double y0, double y1, double m0, double m1) {
        double t2 = t * t;
        double t3 = t * (double)6.0F;
        double t4 = (double)3.0F * h;
        return h * m0 + (t4 * m0 * t2 + (t4 * m1 * t2 + ((double)6.0F * t2 * y0 + (t3 * y1 + (double)-6.0F * t2 * y1) - t3 * y0)) - (double)2.0F * h * m1 * t - (double)4.0F * h * m0 * t);
    }

    /**
     * Computes the Hermite cubic itself: y0(2t³−3t²+1)+y1(3t²−2t³)+h·m0(t³−2t²+t)+h·m1(t³−t²). So
     * t=0 gives y0 and t=1 gives y1.
     */
    public static double hermiteDerivative(double h, double t, double y0, double y1, double m0, double m1) {
        double t2 = t * t;
        double t3 = t2 * t;
        double threeT2 = (double)3.0F * t2;
        double hm1 = h * m1;
        double hm0 = h * m0;
        return hm0 * t + (t3 * hm0 + (hm1 * t3 + (t3 * (double)2.0F * y0 + (threeT2 * y1 + (double)-2.0F * t3 * y1) - threeT2 * y0 + y0)) - hm1 * t2 - h * (double)2.0F * m0 * t2);
    }

    @Override
    public final double interpolate(double k) {
        int last = this.knots.length;
        // Below the first knot, and likewise above the last, the result is the end value plus the
        // end slope times the distance past that knot.
        if (k <= this.knots[0]) {
            return this.values[0][0] + derivativeAt(this.knots[0]) * (k - this.knots[0]);
        } else if (k >= this.knots[last - 1]) {
            return this.values[last - 1][0] + derivativeAt(this.knots[last - 1]) * (k - this.knots[last - 1]);
        } else {
            // Segments are scanned in order, stopping at the first whose right knot exceeds k.
            // With knots 0,2, values 0,4 and slopes 2,2, k=1 gives h=2, t=0.5 and the result 2,
            // while k=3 extrapolates to 4+2·1=6.
            for(int i = 0; i < last - 1; ++i) {
                if (k == this.knots[i]) {
                    return this.values[i][0];
                }

                if (k < this.knots[i + 1]) {
                    double h = this.knots[i + 1] - this.knots[i];
                    double t = (k - this.knots[i]) / h;
                    double y0 = this.values[i][0];
                    double y1 = this.values[i + 1][0];
                    double m0 = this.slopes[i][0];
                    double m1 = this.slopes[i + 1][0];
                    return hermiteDerivative(h, t, y0, y1, m0, m1);
                }
            }

            return (double)0.0F;
        }
    }

    @Override
    public final void interpolateInto(double k, double[] results) {
        int last = this.knots.length;
        int dimensions = this.values[0].length;
        if (k <= this.knots[0]) {
            this.derivativesInto(this.knots[0], this.tangents);

            for(int d = 0; d < dimensions; ++d) {
                results[d] = this.values[0][d] + this.tangents[d] * (k - this.knots[0]);
            }

        } else if (k >= this.knots[last - 1]) {
            this.derivativesInto(this.knots[last - 1], this.tangents);

            for(int d = 0; d < dimensions; ++d) {
                results[d] = this.values[last - 1][d] + this.tangents[d] * (k - this.knots[last - 1]);
            }

        } else {
            // On an exact knot hit this copies that row. The check right after still evaluates the
            // next segment at t=0, which writes the same values.
            for(int i = 0; i < last - 1; ++i) {
                if (k == this.knots[i]) {
                    for(int d = 0; d < dimensions; ++d) {
                        results[d] = this.values[i][d];
                    }
                }

                if (k < this.knots[i + 1]) {
                    double h = this.knots[i + 1] - this.knots[i];
                    double t = (k - this.knots[i]) / h;

                    for(int d = 0; d < dimensions; ++d) {
                        double y0 = this.values[i][d];
                        double y1 = this.values[i + 1][d];
                        double m0 = this.slopes[i][d];
                        double m1 = this.slopes[i + 1][d];
                        results[d] = hermiteDerivative(h, t, y0, y1, m0, m1);
                    }

                    return;
                }
            }

        }
    }

    /**
     * Uses the same search and extrapolation as interpolateInto, computing in double and narrowing
     * each result to float.
     */
    @Override
    public final void interpolateIntoFloats(double x, float[] results) {
        int last = this.knots.length;
        int dimensions = this.values[0].length;
        if (x <= this.knots[0]) {
            this.derivativesInto(this.knots[0], this.tangents);

            for(int d = 0; d < dimensions; ++d) {
                results[d] = (float)(this.values[0][d] + this.tangents[d] * (x - this.knots[0]));
            }

        } else if (x >= this.knots[last - 1]) {
            this.derivativesInto(this.knots[last - 1], this.tangents);

            for(int d = 0; d < dimensions; ++d) {
                results[d] = (float)(this.values[last - 1][d] + this.tangents[d] * (x - this.knots[last - 1]));
            }

        } else {
            for(int i = 0; i < last - 1; ++i) {
                if (x == this.knots[i]) {
                    for(int d = 0; d < dimensions; ++d) {
                        results[d] = (float)this.values[i][d];
                    }
                }

                if (x < this.knots[i + 1]) {
                    double h = this.knots[i + 1] - this.knots[i];
                    double t = (x - this.knots[i]) / h;

                    for(int d = 0; d < dimensions; ++d) {
                        double y0 = this.values[i][d];
                        double y1 = this.values[i + 1][d];
                        double m0 = this.slopes[i][d];
                        double m1 = this.slopes[i + 1][d];
                        results[d] = (float)hermiteDerivative(h, t, y0, y1, m0, m1);
                    }

                    return;
                }
            }

        }
    }

    @Override
    public final double derivativeAt(double k) {
        int last = this.knots.length;
        // k is clamped into the knot range, so outside it the slope at the nearest end knot is
        // returned. A k lying exactly on an interior knot uses the segment to its left, at t=1.
        double clampedK = k;
        if (k < this.knots[0]) {
            clampedK = this.knots[0];
        } else if (k >= this.knots[last - 1]) {
            clampedK = this.knots[last - 1];
        }

        for(int i = 0; i < last - 1; ++i) {
            if (clampedK <= this.knots[i + 1]) {
                double h = this.knots[i + 1] - this.knots[i];
                double t = (clampedK - this.knots[i]) / h;
                double y0 = this.values[i][0];
                double y1 = this.values[i + 1][0];
                double m0 = this.slopes[i][0];
                double m1 = this.slopes[i + 1][0];
                // Dividing by h turns the derivative with respect to t into a slope per knot unit.
                return hermiteValue(h, t, y0, y1, m0, m1) / h;
            }
        }

        return (double)0.0F;
    }

    @Override
    public final void derivativesInto(double k, double[] results) {
        int last = this.knots.length;
        int dimensions = this.values[0].length;
        double clampedK = k;
        if (k <= this.knots[0]) {
            clampedK = this.knots[0];
        } else if (k >= this.knots[last - 1]) {
            clampedK = this.knots[last - 1];
        }

        for(int i = 0; i < last - 1; ++i) {
            if (clampedK <= this.knots[i + 1]) {
                double h = this.knots[i + 1] - this.knots[i];
                double t = (clampedK - this.knots[i]) / h;

                for(int d = 0; d < dimensions; ++d) {
                    double y0 = this.values[i][d];
                    double y1 = this.values[i + 1][d];
                    double m0 = this.slopes[i][d];
                    double m1 = this.slopes[i + 1][d];
                    results[d] = hermiteValue(h, t, y0, y1, m0, m1) / h;
                }

                return;
            }
        }

    }

    @Override
    public final double[] getKnots() {
        return this.knots;
    }
}
