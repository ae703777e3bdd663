/*
 * Adapter that calls a wrapped one-argument Kotlin function on each apply call, with an integer
 * kind fixed at construction choosing what apply returns. Kinds 1, 13, 24 and 25, and any kind
 * outside 0 to 28, discard the function's result and return Boolean.TRUE. Kind 21 discards it and
 * returns the boxed Long 1. All other kinds from 0 to 28 return the function's result unchanged.
 * The function is invoked exactly once per call in every branch, so its side effects happen
 * whatever the kind.
 */
package unnamed;


import kotlin.jvm.functions.Function1;

public final class CaseFunction implements Function2 {
    public final int kind;
    public final Function1 function;

    public CaseFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return this.function.invoke(obj);
            case 1:
                // The result is thrown away, so callers only get a fixed true; for example, kind 1
                // with a function returning "x" still yields Boolean.TRUE.
                this.function.invoke(obj);
                return Boolean.TRUE;
            case 2:
                return this.function.invoke(obj);
            case 3:
                return this.function.invoke(obj);
            case 4:
                return this.function.invoke(obj);
            case 5: {
                return this.function.invoke(obj);
            }
            case 6: {
                return this.function.invoke(obj);
            }
            case 7: {
                return this.function.invoke(obj);
            }
            case 8: {
                return this.function.invoke(obj);
            }
            case 9: {
                return this.function.invoke(obj);
            }
            case 10: {
                return this.function.invoke(obj);
            }
            case 11: {
                return this.function.invoke(obj);
            }
            case 12: {
                return this.function.invoke(obj);
            }
            case 13: {
                this.function.invoke(obj);
                return Boolean.TRUE;
            }
            case 14: {
                return this.function.invoke(obj);
            }
            case 15: {
                return this.function.invoke(obj);
            }
            case 16: {
                return this.function.invoke(obj);
            }
            case 17: {
                return this.function.invoke(obj);
            }
            case 18: {
                return this.function.invoke(obj);
            }
            case 19: {
                return this.function.invoke(obj);
            }
            case 20: {
                return this.function.invoke(obj);
            }
            case 21: {
                this.function.invoke(obj);
                // The literal autoboxes to a Long, not an Integer, so comparing it by equals with
                // an Integer 1 gives false.
                return 1L;
            }
            case 22: {
                return this.function.invoke(obj);
            }
            case 23: {
                return this.function.invoke(obj);
            }
            case 24: {
                this.function.invoke(obj);
                return Boolean.TRUE;
            }
            case 25: {
                this.function.invoke(obj);
                return Boolean.TRUE;
            }
            case 26: {
                return this.function.invoke(obj);
            }
            case 27: {
                return this.function.invoke(obj);
            }
            case 28: {
                return this.function.invoke(obj);
            }
            // Reached by kind 29 and above and by negative kinds, which all behave like kind 1.
            default: {
                this.function.invoke(obj);
                return Boolean.TRUE;
            }
        }
    }
}
