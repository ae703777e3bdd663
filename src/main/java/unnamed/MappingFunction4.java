/*
 * RxJava Function that adapts a Kotlin Function1, where caseId decides whether the mapper's result
 * is passed on or replaced.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MappingFunction4 implements io.reactivex.functions.Function {
    public final int caseId;
    public final Function1 mapper;

    public MappingFunction4(final int caseId, final Function1 mapper) {
        this.caseId = caseId;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(final Object o) {
        final int caseId = this.caseId;
        final Function1 mapper = this.mapper;
        // Some cases discard the mapper's result and return a fixed value.
        switch (caseId) {
            // For caseId 10, 26 or 27, the mapper runs only for its effect and every item maps to
            // Boolean.TRUE.
            case 10:
            case 26:
            case 27: {
                mapper.invoke(o);
                return Boolean.TRUE;
            }
            // For caseId 13, the result is always Unit.INSTANCE, whatever the mapper returns.
            case 13: {
                mapper.invoke(o);
                return kotlin.Unit.INSTANCE;
            }
            // Any other caseId passes the mapper's result through unchanged.
            default: {
                return mapper.invoke(o);
            }
        }
    }
}
