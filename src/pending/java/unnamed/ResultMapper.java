/*
 * Adapts one async result into the next future step, with mode, fixed at construction, choosing
 * which SignalCollector callback gets the value.
 */
package unnamed;

public final class ResultMapper implements AsyncFunctionRequest {

    public final dramerex.SignalCollector source;
    public final int mode;

    public ResultMapper(dramerex.SignalCollector source, int mode) {
        this.source = source;
        this.mode = mode;
    }

    @Override
    public final ListenableFutureLike apply(final Object async) {
        int mode = this.mode;
        dramerex.SignalCollector source = this.source;

        // Mode 1 expects a SignalConfig, while modes 0 and 2 and any other value expect a Boolean;
        // an input of the wrong type fails at the cast with ClassCastException.
        switch (mode) {
            case 0: {
                Boolean flag = (Boolean) async;
                return source.onFirstResult(flag);
            }

            case 1:
                return source.onConfigResult((dramerex.SignalConfig) async);

            case 2: {
                Boolean flag = (Boolean) async;
                return source.onSecondResult(flag);
            }

            default: {
                Boolean flag = (Boolean) async;
                return source.onThirdResult(flag);
            }
        }
    }
}
