/*
 * Kotlin function reference to MatchResult.next, exposed as a one-argument Function1 through the
 * shared INSTANCE. invoke casts its argument to MatchResult and returns that match's next()
 * result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MatchNextFunction extends FunctionReferenceAdapter implements Function1 {
    public static final MatchNextFunction INSTANCE = new MatchNextFunction(1, MatchResult.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    public MatchNextFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    final public Object invoke(Object param) {
        MatchResult match = (MatchResult) param;
        return match.next();
    }
}
