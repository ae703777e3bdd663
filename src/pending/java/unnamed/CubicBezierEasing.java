/*
 * Cubic Bezier easing curve with end points fixed at (0,0) and (1,1), parsed from text of the form
 * name(x1, y1, x2, y2). The text before the '(' is ignored. valueAt and slopeAt both bisect on
 * bezierX to find the curve parameter whose x matches the input time. They then work from two
 * nearby points on the curve: valueAt interpolates between them, slopeAt returns the chord slope.
 */
package unnamed;

/**
 * 贝塞尔曲线
 */
public final class CubicBezierEasing extends EasingCurve {

    public final double x1;
    public final double y1;
    public final double x2;
    public final double y2;

    /**
     * Parsing follows the comma positions after '('. A missing ',' or ')' makes indexOf return -1
     * and substring throw, and a non-numeric part makes parseDouble throw. Example:
     * "cubic-bezier(0.25, 0.1, 0.25, 1)" gives x1 0.25, y1 0.1, x2 0.25, y2 1.
     */
    public CubicBezierEasing(final String function) {
        this.definition = function;
        int i1 = this.definition.indexOf('(');
        int i2 = this.definition.indexOf(',', i1);
        this.x1 = Double.parseDouble(this.definition.substring(i1 + 1, i2).trim());
        i1 = i2 + 1;
        i2 = this.definition.indexOf(',', i1);
        this.y1 = Double.parseDouble(this.definition.substring(i1, i2).trim());
        i1 = i2 + 1;
        i2 = this.definition.indexOf(',', i1);
        this.x2 = Double.parseDouble(this.definition.substring(i1, i2).trim());
        i1 = i2 + 1;
        i2 = this.definition.indexOf(')', i1);
        this.y2 = Double.parseDouble(this.definition.substring(i1, i2).trim());
    }

    @Override
    public double valueAt(final double time) {
        // Inputs at or beyond the ends clamp to the curve's end values 0 and 1.
        if (time <= 0) {
            return 0;
        }
        if (time >= 1) {
            return 1;
        }
        // Each bisection step halves high and moves t toward the point where bezierX equals time.
        // After six halvings high is 0.0078125, below 0.01, and the loop stops.
        double high = 0.5;
        double t = 0.5;
        while (high > 0.01) {
            final double x = this.bezierX(t);
            high *= 0.5;
            if (x < time) {
                t += high;
            } else {
                t -= high;
            }
        }
        // y is interpolated linearly by where time falls between the x values at t - high and t +
        // high, which smooths the coarse bisection step.
        final double low = t - high;
        high = t + high;
        final double lowX = this.bezierX(low);
        final double highX = this.bezierX(high);
        final double lowY = this.bezierY(low);
        final double highY = this.bezierY(high);
        return lowY + (time - lowX) * (highY - lowY) / (highX - lowX);
    }

    @Override
    public double slopeAt(final double time) {
        // slopeAt bisects more finely: thirteen halvings leave high at about 0.000061. It has no
        // clamp for time outside [0, 1].
        double high = 0.5;
        double t = 0.5;
        while (high > 0.0001) {
            final double x = this.bezierX(t);
            high *= 0.5;
            if (x < time) {
                t += high;
            } else {
                t -= high;
            }
        }
        final double low = t - high;
        high = t + high;
        final double lowX = this.bezierX(low);
        final double highX = this.bezierX(high);
        final double lowY = this.bezierY(low);
        final double highY = this.bezierY(high);
        return (highY - lowY) / (highX - lowX);
    }

    /**
     * Bernstein form with P0 = 0 and P3 = 1: 3(1-t)^2 t x1 + 3(1-t) t^2 x2 + t^3. At t = 0.5 this
     * gives 0.375 x1 + 0.375 x2 + 0.125.
     */
    public final double bezierX(double t) {
        final double oneMinusT = 1 - t;
        final double threeOneMinusT = 3 * oneMinusT;
        return x2 * (threeOneMinusT * t * t) + x1 * (oneMinusT * threeOneMinusT * t) + t * t * t;
    }

    /**
     * Same polynomial, using the y control values.
     */
    public final double bezierY(double t) {
        final double oneMinusT = 1 - t;
        final double threeOneMinusT = 3 * oneMinusT;
        return y2 * (threeOneMinusT * t * t) + y1 * (oneMinusT * threeOneMinusT * t) + t * t * t;
    }

}
