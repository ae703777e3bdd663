package unnamed;

public abstract class StateFlowFactory {
    public static final BranchingMapper cacheStore = new BranchingMapper(14);
    public static final DispatchAdapter2 mainStore = new DispatchAdapter2(2);

    /**
     * Starts combiner in coroutineContext2 with default start and exposes it as a future. The
     * getClass calls throw on null arguments.
     */
    public static final FutureHolder launchFuture(CoroutineContext2 coroutineContext2, Combiner combiner) {
        CoroutineStart coroutineStart = CoroutineStart.DEFAULT;
        coroutineContext2.getClass();
        combiner.getClass();
        return FutureUtils.toFuture(new ReleaseCallback(coroutineContext2, coroutineStart, combiner, 26));
    }
}
