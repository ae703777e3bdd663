/*
 * Holds a fragment, a moment item and a comment, and acts on them according to kind, which is
 * fixed by the constructor that runs. The kind-0 constructor takes (fragment, item, comment), and
 * its invoke sets the fragment's reply target. The kind-1 constructor takes (fragment, comment,
 * item), and its invoke takes a ScopedRequest, acknowledges it and returns an AsyncValue chain
 * chosen by the request's sequence. That chain can set the reply target, copy the comment's text,
 * or confirm through a dialog and then run a comment task. Sequence 4 builds a new kind-0
 * instance, so the two kinds work together.
 */
package unnamed;

import kotlin.Unit;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class ConfigLambda implements Function1 {
    /**
     * 0 makes invoke set the reply target; 1 makes invoke build an action chain.
     */
    public final int kind;
    public final MomentDetailSupportFragment host;
    public final Comment scope;
    public final MomentItem item;

    /**
     * Always sets kind 0.
     */
    public ConfigLambda(MomentDetailSupportFragment momentDetailSupportFragment, MomentItem momentItem, Comment comment) {
        this.kind = 0;
        this.host = momentDetailSupportFragment;
        this.item = momentItem;
        this.scope = comment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                SubscriptionHandle subscription = (SubscriptionHandle) value;
                Debouncer debouncer = MomentDetailSupportFragment.REPLY_MENU_DEBOUNCER;
                this.host.setReplyTarget(this.item, this.scope);
                return Unit.INSTANCE;
            default:
                ScopedRequest scopedRequest = (ScopedRequest) value;
                Debouncer debouncer2 = MomentDetailSupportFragment.REPLY_MENU_DEBOUNCER;
                // Acknowledge runs before the branch, so every sequence, including 4 and 6, is
                // acknowledged once on each call.
                scopedRequest.dispatcher.acknowledge();
                int i = scopedRequest.sequence;
                ActionHolder actionHolder = AppSchedulers.io;
                AsyncValue single = null;
                // Sequence 4 emits TRUE into a deferred step that runs a new kind-0 instance with
                // the same host, item and comment, so the reply target is set through the first
                // case.
                if (i == 4) {
                    CallObservable just = AsyncValue.just(Boolean.TRUE);
                    ConfigLambda configLambda = new ConfigLambda(this.host, this.item, this.scope);
                    single = new DeferredValue(just, new CallbackDispatcher3(7, configLambda), actionHolder, 2);
                } else {
                    MomentDetailSupportFragment momentDetailSupportFragment = this.host;
                    // Any sequence other than 4 and 6, for example 0 or 5, takes the clipboard
                    // path.
                    if (i != 6) {
                        CallObservable just2 = AsyncValue.just(Boolean.TRUE);
                        // Copies the comment's text to the clipboard.
                        Function1 lambdaDispatcher3 = o -> {
                            String content = this.scope.getContent();
                            // A null comment text throws a NullPointerException inside the task
                            // instead of copying nothing.
                            Objects.requireNonNull(content);
                            ClipboardHelper.copy(momentDetailSupportFragment.requireContext(), content);
                            return Unit.INSTANCE;
                        };
                        DeferredTaskAction deferredTaskAction = new DeferredTaskAction(just2, new CallbackDispatcher3(8, lambdaDispatcher3), AppSchedulers.computation, actionHolder);
                        MomentFunction momentFunction = new MomentFunction(4);
                        // Wraps the copy step in a second deferred step that applies
                        // MomentFunction(4); both steps get the computation and io schedulers.
                        single = new DeferredTaskAction(deferredTaskAction, new CallbackDispatcher3(9, momentFunction), AppSchedulers.computation, actionHolder);
                    } else {
                        // Sequence 6 builds a dialog from string resources and turns it into a
                        // stream.
                        AlertBuilder newBuilder = new AlertBuilder(momentDetailSupportFragment);
                        newBuilder.title = momentDetailSupportFragment.getString(2132017402);
                        newBuilder.message = momentDetailSupportFragment.getString(2132017395);
                        newBuilder.positiveLabel = momentDetailSupportFragment.getString(2132017311);
                        AsyncValue mapSingle = AbstractKey.convertToStream(newBuilder);
                        MomentFunction momentFunction2 = new MomentFunction(3);
                        AsyncValue observableCallable = new ObservableCallable(mapSingle, new CallbackDispatcher3(6, momentFunction2), 3);
                        MomentCommentTask momentCommentTask = new MomentCommentTask(this.scope, 9);
                        // The dialog's result is mapped through a MomentCommentTask built from the
                        // comment.
                        single = observableCallable.map(new MapFunction(17, momentCommentTask));
                    }
                }
                return single;
        }
    }

    /**
     * Always sets kind 1; putting the comment before the item is what tells this constructor apart
     * from the kind-0 one.
     */
    public ConfigLambda(MomentDetailSupportFragment momentDetailSupportFragment, Comment comment, MomentItem momentItem) {
        this.kind = 1;
        this.host = momentDetailSupportFragment;
        this.scope = comment;
        this.item = momentItem;
    }
}
