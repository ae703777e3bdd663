/*
 * Adapts a HermiteSpline to DoubleFunction: evaluate calls interpolate and evaluateInverse calls
 * derivativeAt on the public curve, which must be set before either is called.
 */
package unnamed;

public final class DelegatingFunction extends DoubleFunction {

    public HermiteSpline curve;

    @Override
    public final double evaluate(double value) {
        return curve.interpolate(value);
    }

    @Override
    public final double evaluateInverse(double value) {
        return curve.derivativeAt(value);
    }
}
