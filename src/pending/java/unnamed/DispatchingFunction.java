/*
 * Implements an RxJava Function whose apply picks its behaviour by the caseId fixed at
 * construction and applies it to the target object. Most cases treat the target as a Kotlin
 * Function1: they reject a null input, invoke the function and cast the result to the type the
 * chain expects. Case 9 turns login ApiException codes into dialogs or a FALSE result, partly by
 * building a case 10 instance. Cases 21 and 22 decide retries from error codes and counters, and
 * cases 27 and 28 emit a lazily built value through two wrapper stages.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.os.Bundle;

import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;

import java.util.concurrent.atomic.AtomicInteger;

import androidx.fragment.app.FragmentManager;
import io.reactivex.functions.Function;
import kotlin.Lazy;

public final class DispatchingFunction implements Function {
    /**
     * Chooses the branch in apply: 0 to 28 each have a branch, and any other value takes the
     * default, which behaves like the plain Function1 cases.
     */
    public final int caseId;

    /**
     * Cast differently per case, to a Function1, PhoneLoginNavFragment, StreamMapper,
     * RetryErrorMapper, ShareDialogBuilder or Request3, so pairing a target with the wrong caseId
     * fails with ClassCastException only when apply runs.
     */
    public final Object target;


    public DispatchingFunction(Object self, int i) {
        this.caseId = i;
        this.target = self;
    }

    // Finds the content fragment by tag or creates it once, then emits it through the Rx chain.
    private final Object resolveFragment(Object o) {
        // Reached only through case 28, so the target must be a Request3 whose holder is a Lazy
        // yielding a ContentFragment; the argument o is not used.
        Request3 request = (Request3) this.target;
        // The request's lazy holder (R8 had merged it into a dispatcher) makes the fragment once,
        // through createContentFragment, even when several subscribers resolve at the same time.
        ContentFragment fragment = (ContentFragment) ((Lazy) request.holder).getValue();
        Observable source = Observable.just(fragment);
        // The fragment is wrapped twice with the same handler and callback from hhd, first around
        // a MultiFunctionAdapter and then around a ResumeAction holding the request, before q
        // applies an RxContactMapper.
        MultiFunctionAdapter adapter = new MultiFunctionAdapter(27);
        tqf defaultHandler = hhd.d;
        b14 defaultCallback = hhd.c;
        a68 first = new a68(source, adapter, defaultHandler, defaultCallback);
        ResumeAction resume = new ResumeAction(request, 5);
        return new a68(first, resume, defaultHandler, defaultCallback).q(new RxContactMapper(14));
    }

    // The lazy holder's initializer: an existing fragment under the tag is reused, so a restored
    // fragment is not added twice.
    public static ContentFragment createContentFragment(Request3 content) {
        FragmentManager manager = (FragmentManager) content.manager;
        // A fragment already found under the tag keeps its own arguments; only a newly created one
        // receives the request's content as the extra_content string.
        ContentFragment result = (ContentFragment) manager.findFragmentByTag((String) content.tag);
        if (result == null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_content", (String) content.content);
            result = new ContentFragment();
            result.setArguments(bundle);
        }
        return result;
    }

    // Runs the wrapped function selected by the case index.
    @Override
    public final Object apply(Object param) {
        // The result casts throw ClassCastException if the function returns another type: most
        // cases expect an ObservableSource, 12, 16 and 25 expect Boolean, String and
        // ActivityResultFragment, and 23 and 24 return the result uncast.
        switch (this.caseId) {
            case 0: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                // Calling getClass on a null param throws NullPointerException, so null input
                // fails before the function is invoked.
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 1: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 2: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 3: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 4: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 5: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 6: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 7: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 8: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 9: {
                PhoneLoginNavFragment fragment = (PhoneLoginNavFragment) this.target;
                Throwable throwable = (Throwable) param;
                throwable.getClass();
                // The error is cast to ApiException without a check, and its code picks the
                // reaction below.
                ApiException apiException = (ApiException) throwable;
                int errorCode = apiException.code;
                switch (errorCode) {
                    case -130: {
                        // For -130 the FALSE value goes through v48 with an RxFunctionHolder built
                        // on the fragment; unlisted codes instead give a PhoneLoginErrorRunnable
                        // both the fragment and the exact code.
                        Observable source = Observable.just(Boolean.FALSE);
                        RxFunctionHolder holder = new RxFunctionHolder(fragment, 4);
                        return new v48(source, holder, 2);
                    }
                    case 3004:
                        // 3004 and 3005 open the same dialog and differ only in the flag passed:
                        // false for 3004, true for 3005.
                        return fragment.showCodeConfirmDialog(false);
                    case 3005:
                        return fragment.showCodeConfirmDialog(true);
                    case 4017: {
                        // The dialog's Observable is passed to w with a case 10 instance wrapping
                        // a ConsumerFunction; case 10 runs that function on its input and returns
                        // FALSE.
                        Observable confirm = fragment.showPhoneConfirmDialog();
                        ConsumerFunction consumer = new ConsumerFunction(6);
                        return confirm.w(new DispatchingFunction(consumer, 10));
                    }
                    default: {
                        Observable source = Observable.just(Boolean.FALSE);
                        PhoneLoginErrorRunnable errorRunnable = new PhoneLoginErrorRunnable(fragment, errorCode);
                        return new v48(source, errorRunnable, 2);
                    }
                }
            }
            case 10: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                // The function's result is discarded and FALSE is returned instead, whatever the
                // function produced; case 18 does the same with TRUE.
                function.invoke(param);
                return Boolean.FALSE;
            }
            case 11: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 12: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (Boolean) function.invoke(param);
            }
            case 13: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 14: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 15: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 16: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (String) function.invoke(param);
            }
            case 17: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 18: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                function.invoke(param);
                return Boolean.TRUE;
            }
            case 19: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 20: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 21: {
                // Retries up to twice unless the error code is one that must not be retried.
                StreamMapper mapper = (StreamMapper) this.target;
                // The counter lives on the StreamMapper, so it is shared by calls that use the
                // same mapper. With index at 0, the first two retryable errors see 0 and 1 and
                // emit TRUE, and the third sees 2 and emits the error. Codes 3002, 3003, 4026 and
                // 4 fail at once and leave the index unchanged, while non-ApiException errors
                // count like retryable ones.
                Throwable e = (Throwable) param;
                if (e instanceof ApiException) {
                    int errorCode = ((ApiException) e).code;
                    if (errorCode != 3002 && errorCode != 3003 && errorCode != 4026 && errorCode != 4) {
                        return mapper.index++ < 2 ? Observable.just(Boolean.TRUE) : Observable.error(e);
                    } else {
                        return Observable.error(e);
                    }
                }
                return mapper.index++ < 2 ? Observable.just(Boolean.TRUE) : Observable.error(e);
            }
            case 22: {
                ErrorMapper mapper = (RetryErrorMapper) this.target;
                Throwable error;
                Throwable throwable = error = (Throwable) param;
                // Only code 2 can retry, and && skips the decrement for other codes, so they use
                // up no tries. Example: a counter at 2 gives TRUE twice (1, then 0), and the third
                // code 2 error takes it to -1 and is emitted as an error.
                return ((ApiException) throwable).code == 2 && ((AtomicInteger) mapper.retryCount).decrementAndGet() >= 0 ? Observable.just(Boolean.TRUE) : Observable.error(error);
            }
            case 23: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return function.invoke(param);
            }
            case 24: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return function.invoke(param);
            }
            case 25: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ActivityResultFragment) function.invoke(param);
            }
            case 26: {
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
            case 27: {
                ShareDialogBuilder builder = (ShareDialogBuilder) this.target;
                // The share content is built only once (the builder's lazy holder runs
                // ShareDialogBuilder.build) and then reused by later calls.
                ShareContent content = (ShareContent) ((Lazy) builder.holder).getValue();
                // Same shape as resolveFragment, here with a MultiFunctionAdapter of 19, a
                // ResumeAction of 4 holding the builder, and RxContactMapper(7).
                Observable source = Observable.just(content);
                MultiFunctionAdapter adapter = new MultiFunctionAdapter(19);
                tqf defaultHandler = hhd.d;
                b14 defaultCallback = hhd.c;
                a68 first = new a68(source, adapter, defaultHandler, defaultCallback);
                ResumeAction resume = new ResumeAction(builder, 4);
                return new a68(first, resume, defaultHandler, defaultCallback).q(new RxContactMapper(7));
            }
            case 28:
                // The param is not passed on, so only the Request3 target decides the emitted
                // fragment.
                return resolveFragment(param);
            default: {
                // An out-of-range caseId still works when the target is a Function1 that returns
                // an ObservableSource.
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                param.getClass();
                return (ObservableSource) function.invoke(param);
            }
        }
    }
}
