/*
 * Wraps one target object so it can be handed to code that expects any of four callback
 * interfaces. The kind chosen at construction matters only to accept, where it picks which
 * functional type the target is cast to before its invoke runs. Apply, expireUrl and test each
 * assume one fixed target type whatever the kind. An instance therefore works only through the
 * methods whose cast matches its target, and any other call fails with a ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.db.ROFileUrl;
import io.reactivex.functions.Consumer;

public final class CallbackAdapter3 implements Handler2, Consumer, BinaryFunction, RealmTransaction {

    /**
     * Kinds 1 to 28 pick an explicit case in accept, except 6 and 16; those two and any value
     * outside that range reach the default branch.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        // Several kinds share one cast; for example, 2 through 5 all treat target as a
        // ResultCallback. The value is passed on unchanged and nothing is returned.
        switch (kind) {
            case 1: {
                ((ResultConsumer) target).invoke(value);
                return;
            }
            case 2: {
                ((ResultCallback) target).invoke(value);
                return;
            }
            case 3: {
                ((ResultCallback) target).invoke(value);
                return;
            }
            case 4: {
                ((ResultCallback) target).invoke(value);
                return;
            }
            case 5: {
                ((ResultCallback) target).invoke(value);
                return;
            }
            case 7: {
                // Reading this static field makes the JVM initialize NotificationGuideFragment, if
                // it has not been initialized already, before the callback runs.
                ToastStyle logTag = NotificationGuideFragment.logTag;
                ((GuideCallback) target).invoke(value);
                return;
            }
            case 8: {
                ToastStyle logTag = NotificationGuideFragment.logTag;
                ((GuideCallback) target).invoke(value);
                return;
            }
            case 9: {
                ToastStyle logTag = NotificationGuideFragment.logTag;
                ((GuideAction) target).invoke(value);
                return;
            }
            case 10: {
                ((UploadRetryAction) target).invoke(value);
                return;
            }
            case 11: {
                ((Function1) target).invoke(value);
                return;
            }
            case 12: {
                ((Function1) target).invoke(value);
                return;
            }
            case 13: {
                ((TaskDispatcher2) target).invoke(value);
                return;
            }
            case 14: {
                ((Function1) target).invoke(value);
                return;
            }
            case 15: {
                ((Function1) target).invoke(value);
                return;
            }
            case 17: {
                ((MappingFunction) target).invoke(value);
                return;
            }
            case 18: {
                ((MappingFunction) target).invoke(value);
                return;
            }
            case 19: {
                ((MappingFunction) target).invoke(value);
                return;
            }
            case 20: {
                ((MappingFunction) target).invoke(value);
                return;
            }
            case 21: {
                ((MappingFunction) target).invoke(value);
                return;
            }
            case 22: {
                ((MappingFunction) target).invoke(value);
                return;
            }
            case 23: {
                ((MappingFunction) target).invoke(value);
                return;
            }
            case 24: {
                ((MappingFunction) target).invoke(value);
                return;
            }
            case 25: {
                ((MappingFunction) target).invoke(value);
                return;
            }
            case 26: {
                ((MappingFunction) target).invoke(value);
                return;
            }
            case 27: {
                ((MappingFunction) target).invoke(value);
                return;
            }
            case 28: {
                ((MappingFunction) target).invoke(value);
                return;
            }
            // Kinds 0, 6, 16, negatives and anything above 28 land here, so such an instance must
            // wrap a MappingFunction.
            default: {
                ((MappingFunction) target).invoke(value);
                return;
            }
        }
    }

    @Override
    public Object apply(Object first, Object second) {
        InsetsApplier applier = (InsetsApplier) target;
        ToastStyle logTag = NotificationGuideFragment.logTag;
        // Both arguments must be non-null, because these getClass calls throw NullPointerException
        // first; a non-Boolean result then fails the cast.
        first.getClass();
        second.getClass();
        return (Boolean) applier.invoke(first, second);
    }

    /**
     * The realm handle is ignored; the call only marks the wrapped ROFileUrl as expired.
     */
    @Override
    public void expireUrl(RealmHandle realm) {
        ((ROFileUrl) target).setExpired(true);
    }

    @Override
    public boolean test(Object element) {
        FilterPredicate filter = (FilterPredicate) target;
        // The element must be non-null, and the predicate must return a non-null Boolean, since
        // unboxing a null result throws.
        element.getClass();
        return (Boolean) filter.invoke(element);
    }
}
