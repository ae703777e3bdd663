/*
 * Builds and starts a reactive chain for liking or unliking one moment for one user. The chain
 * starts from a MomentLikeBody, is mapped and flat-mapped, then decorated. It reports to the
 * emitter at two stages: through a doOnNext callback, and again after the handled result has been
 * mapped with a MomentLikeAction.
 */
package unnamed;

import com.zenrimex.cyvabex.http.model.moment.MomentLikeBody;

import java.util.LinkedHashMap;

public final class MomentLikeUploader implements EmitterSource {
    public final String userId;
    public final boolean liked;
    public final String momentId;
    public final long date;

    public MomentLikeUploader(long date, String userId, boolean liked, String momentId) {
        this.userId = userId;
        this.liked = liked;
        this.momentId = momentId;
        this.date = date;
    }

    @Override
    public final void execute(ResultEmitter emitter) {
        String userId = this.userId;
        String momentId = this.momentId;
        boolean liked = this.liked;
        // Only userId, liked and momentId go into the request body. date is used later, in the
        // MomentLikeAction that maps the handled result.
        Single request = AlertShower.wrap(false, Single.just(new MomentLikeBody(userId, liked, momentId, null, 8, null)));
        FunctionFactory mapFactory = new FunctionFactory(25);
        Single mapped = request.map(new FunctionAdapter(12, mapFactory));
        FunctionFactory flatMapFactory = new FunctionFactory(26);
        OperatorSingle response = mapped.flatMap(new FunctionAdapter(13, flatMapFactory));
        LinkedHashMap registry = RequestRegistry.entries;
        Single decorated = SingleDecorators.applyDefaults(AlertShower.decorate(AlertShower.bind(response)));
        EmitterCallback resultCallback = new EmitterCallback(emitter, 2);
        Single handled = decorated.doOnNext(new ConsumerWrapper(resultCallback, 12)).compose(ResultTransformer.INSTANCE);
        MomentLikeAction action = new MomentLikeAction(date, userId, momentId, 0, liked);
        Single updated = handled.map(new SwitchMapper(action, 20));
        EmitterCallback completionCallback = new EmitterCallback(emitter, 3);
        ConsumerWrapper onNext = new ConsumerWrapper(completionCallback, 13);
        // start launches the chain built above and hands each mapped result to completionCallback.
        // It uses the shared default error consumer and the empty completion action.
        new DeferredTaskAction(updated, onNext, FunctionDefaults.ERROR_CONSUMER, FunctionDefaults.EMPTY_ACTION).start();
    }
}
