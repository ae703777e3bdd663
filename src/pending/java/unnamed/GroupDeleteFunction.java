/*
 * Maps an input to an Rx source, with kind choosing the branch. Kind 0 builds a chain for a
 * DoodleImageTask. Any other kind turns a group-delete error into a Boolean observable after
 * hiding the progress indicator held by the target CallSession.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.group.UiGroupHelper$GroupDeleteConfirmFunction;

public final class GroupDeleteFunction extends ErrorMapper {
    public final int kind;
    public final Object payload;

    public GroupDeleteFunction(int kind, Object payload, Object owner) {
        super(owner, null);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object apply(Object input) {
        Throwable body;
        ValueObservable voidObserver;

        switch (this.kind) {
            case 0:
                DoodleImageTask task = (DoodleImageTask)input;
                // The task passes through a LoadStepFunction, then a CallbackDispatcher3 step and
                // a TaskDispatcher step. It is then flat-mapped to a completable through
                // ActionConsumer, and finally paired with a CacheRemovalTask in an
                // ObservableCallable.
                RxObservable cacheClearObservable = RxObservable.just(task)
                        .flatMap(new LoadStepFunction(this, 0));

                OnSubscribeConsumer scheduler;
                ActionHolder androidScheduler;

                DeferredTaskAction remoteObservable = new DeferredTaskAction(cacheClearObservable,
                        new CallbackDispatcher3(this, 1),
                            scheduler = EmptyFunctions.emptyConsumer, androidScheduler = EmptyFunctions.emptyAction);
                CallObservable targetObservable = new DeferredTaskAction(remoteObservable,
                        new TaskDispatcher(23), scheduler, androidScheduler)
                        .flatMapCompletable(new ActionConsumer(task, null, 6))
                        .observeOn(EmptyCompletable.INSTANCE);
                CacheRemovalTask cacheCompletable = new CacheRemovalTask(this, task);
                return new ObservableCallable(targetObservable, cacheCompletable, 2);
            default:
                body = (Throwable)input;
                CallSession callSession = (CallSession)this.target;
                // Progress is made cancelable and hidden for every error, before the outcome is
                // decided.
                callSession.setProgressCancelable(true);
                callSession.hideProgress();
                // 只有一个群组且错误码为 2010 时视为成功
                if(((UiGroupHelper$GroupDeleteConfirmFunction)this.payload).items.size() <= 1 && body instanceof ApiException) {
                    // For example, one item with ApiException code 2010 emits TRUE. Two items with
                    // code 2010, or any other error, show the toast and emit FALSE.
                    if(((ApiException)body).code == 2010) {
                        voidObserver = RxObservable.just(Boolean.TRUE);
                    } else {
                        ToastHelper.show(2132019248);
                        voidObserver = RxObservable.just(Boolean.FALSE);
                    }
                } else {
                    ToastHelper.show(2132019248);
                    voidObserver = RxObservable.just(Boolean.FALSE);
                }
                return voidObserver;
        }
    }
}
