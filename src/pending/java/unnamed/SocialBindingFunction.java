/*
 * Gives an RxJava function whose apply builds one of two Single pipelines, chosen by caseIndex,
 * from the three captured values. In case 0 the input is a Throwable cast to ApiException. When
 * its code is 0, a confirmation dialog naming the platform is chained into work on binder, with
 * fragment hooks for subscription and completion. Any other code re-emits the error. Every other
 * case builds a service from context, platform and list through a Callable, then flat-maps and
 * maps the result.
 */
package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.ui.bindsocial.BindSocialAccountNavFragment;

import java.util.List;
import io.reactivex.internal.functions.Functions;

public final class SocialBindingFunction implements RxFunction {
    public final Object owner;

    public final String platform;

    public final Object extra;

    /**
     * The roles of owner and extra change with this index: fragment and binder in case 0, context
     * and list otherwise.
     */
    public final int caseIndex;


    public SocialBindingFunction(Object owner, String platform, Object extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.platform = platform;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object input) {
        int caseIndex = this.caseIndex;
        // The shared no-op action and consumer fill the callback slots of the lifecycle operators
        // that go unused.
        RxAction emptyAction = Functions.EMPTY_ACTION;
        RxConsumer emptyConsumer = Functions.emptyConsumer();

        Object extra = this.extra;
        String platform = this.platform;
        Object owner = this.owner;

        switch(caseIndex) {
            case 0 -> {
                BindSocialAccountNavFragment fragment = (BindSocialAccountNavFragment) owner;
                SocialBinder binder = (SocialBinder) extra;
                // The cast below to ApiException fails for any other Throwable, so input must be
                // one.
                Throwable error = (Throwable) input;
                Single result;
                if(((ApiException) error).code == 0) {
                    AlertBuilder builder = new AlertBuilder(fragment);
                    // The message is formatted with one of two platform labels: the first when
                    // platform equals "huawei", and the second for every other platform.
                    builder.message = fragment.getString(2132019975,
                            platform.equals("huawei") ? fragment.getString(2132017624) : fragment.getString(2132017584));
                    builder.positiveText = fragment.getString(2132017370);
                    builder.negativeText = fragment.getString(2132017311);
                    Single dialog = AlertDialogs.show(builder);
                    DialogResultLambda dialogLambda = new DialogResultLambda(14);
                    FunctionAdapter dialogAdapter = new FunctionAdapter(dialogLambda, 27);
                    SingleOperator filtered = new SingleOperator(dialog, dialogAdapter, 3);
                    BindSocialLambda subscribeLambda = new BindSocialLambda(fragment, platform, 3);
                    FunctionAdapter subscribeAdapter = new FunctionAdapter(subscribeLambda, 28);
                    Single lifecycle = new SingleLifecycleOperator(filtered, subscribeAdapter, emptyConsumer, emptyAction);
                    DispatchFunction3 dispatch = new DispatchFunction3(binder, 7);
                    Single bound = lifecycle.flatMap(new ArgMapper(dispatch, 14));
                    BindSocialLambda finishLambda = new BindSocialLambda(fragment, platform, 4);
                    FunctionAdapter finishAdapter = new FunctionAdapter(finishLambda, 29);
                    // The finish hook is attached last, so it wraps the whole dialog-and-bind
                    // chain.
                    result = new SingleFinallyOperator(bound, finishAdapter, emptyAction, 2);
                } else {
                    // Codes other than 0 pass the original error on unchanged, and no dialog is
                    // shown.
                    result = Single.error(error);
                }
                return result;
            }

            default -> {
                Context context = (Context) owner;
                List list = (List) extra;

                // fromCallable defers building the service until subscription, and an exception it
                // throws becomes an error signal.
                Single single = Single.fromCallable(new ServiceFactoryCallable(context, platform, list))
                        .flatMap(new ServerGroupFunction(17));
                ServiceConsumer consumer = new ServiceConsumer(25);
                return new SingleLifecycleOperator(single, consumer, emptyConsumer, emptyAction)
                        .map(new AdTaskFunction(11));
            }
        }
    }
}
