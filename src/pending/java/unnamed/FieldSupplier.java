/*
 * A Callable that wraps one of two SourceHolder fields in a ResultWrapper: tag 0 picks primary,
 * any other tag picks secondary. Each call builds a new wrapper.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class FieldSupplier implements Callable {
    public final SourceHolder source;
    public final int tag;

    public FieldSupplier(SourceHolder source, int tag) {
        super();
        this.tag = tag;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (tag) {
            case 0:
                return new ResultWrapper(source.primary);
            default:
                return new ResultWrapper(source.secondary);
        }
    }
}
