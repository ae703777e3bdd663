package unnamed;

/**
 * Mode 0 and the other modes wrap the incoming Single in different flatMap dispatchers.
 */
public final class StreamMapper implements Function2 {

    public final int mode;

    public int state;

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return ((Single) obj).flatMap(new DispatchingFunction(this, 21));
            default:
                Single single = (Single) obj;
                single.getClass();
                // LambdaDispatcher2's branch 17, un-merged here: this mapper is the retry
                // counter, state its attempts.
                StreamMapper retryCounter = this;
                kotlin.jvm.functions.Function1 dispatcher = error -> {
                    Throwable th3 = (Throwable) error;
                    th3.getClass();
                    int code = ((MtcException) th3).code;
                    // Retry up to five times on the two transient error codes.
                    return retryCounter.state++ < 5 && (code == 6 || code == 57611) && MtcDelegate.isAvailable() ? Singles.just(Boolean.TRUE) : Singles.error(th3);
                };
                return single.flatMap(new MappingFunction(dispatcher, 26));
        }
    }

    public StreamMapper(int mode) {
        this.mode = mode;
    }
}
