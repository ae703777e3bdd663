/*
 * Base class for a continuation-backed function that reports a fixed arity given at construction.
 * Its text form follows the superclass while a completion is attached, and otherwise comes from
 * LambdaFormatter.
 */
package unnamed;

public abstract class ArityLambda extends ContinuationBase implements ArityFunction {
    private final int arity;

    public ArityLambda(int i, DispatchHolder2 dispatchHolder2) {
        super(dispatchHolder2);
        this.arity = i;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // A non-null completion means the superclass form is used, so LambdaFormatter only sees
        // instances without one.
        if (getCompletion() != null) {
            return super.toString();
        }
        ReflectionHelper.factory.getClass();
        return LambdaFormatter.render(this);
    }
}
