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
                LambdaDispatcher2 dispatcher = new LambdaDispatcher2(this, 17);
                return single.flatMap(new MappingFunction(dispatcher, 26));
        }
    }

    public StreamMapper(int mode) {
        this.mode = mode;
    }
}
