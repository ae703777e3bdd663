/*
 * Wraps a target object and an int kind so one instance can serve as an RxJava Consumer, a boolean
 * test or a runnable that may throw IOException. Each method casts the target to the type its kind
 * expects and forwards to it, so the pairing given to the constructor must match the method that
 * is later called, or a ClassCastException follows at call time. accept and test hand the value to
 * invoke. run either closes an upload data provider or reports a response start once.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;

import java.io.IOException;
import io.reactivex.functions.Consumer;

/**
 * One class serves as consumer, predicate and IO runnable; kind picks both the branch and the type
 * target is cast to.
 */
public final class CallbackAdapter2 implements Consumer, Handler2, IoRunnable {
    /**
     * The same kind means different things in each method. For example, 10 closes the provider in
     * run but falls to the IdLoginAction default in accept.
     */
    public final int kind;
    /**
     * Stored as a plain Object and cast on every call, so nothing checks its type until a method
     * runs.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public CallbackAdapter2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void accept(Object object) {
        // The incoming value is passed to invoke unchanged, and whatever invoke returns is
        // dropped.
        int i = this.kind;
        Object obj = this.target;
        // Kinds 5, 10, 11, 20, 23 and 25 have no case here and fall to default, which casts target
        // to IdLoginAction.
        switch (i) {
            case 0:
                ToastStyle companion = VipPurchaseSupportFragment.propertyCompanion;
                // Only invoked: any Function1 (ProductPurchaseAction#1 is the one caller's).
                ((kotlin.jvm.functions.Function1) obj).invoke(object);
                return;
            case 1:
                ToastStyle companion2 = VipPurchaseSupportFragment.propertyCompanion;
                ((ActionCallback2) obj).invoke(object);
                return;
            case 2:
                // Any Function1 (the branch's own lambda type is not needed to invoke it).
                ((kotlin.jvm.functions.Function1) obj).invoke(object);
                return;
            case 3:
                ((ValueConsumer) obj).invoke(object);
                return;
            case 4:
                ((ActionBlock) obj).invoke(object);
                return;
            case 6:
                ((ActionBlock) obj).invoke(object);
                return;
            case 7:
                ((BooleanFunction) obj).invoke(object);
                return;
            case 8:
                ((MomentActionFunction) obj).invoke(object);
                // This case exits with break instead of return, but the result is the same since
                // nothing follows the switch.
                break;
            case 9:
                ((SwitchFunction1) obj).invoke(object);
                return;
            case 12:
                PropertyRef[] propertyRefs = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((IdLoginAction) obj).invoke(object);
                return;
            case 13:
                PropertyRef[] propertyRefs2 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((IdLoginAction) obj).invoke(object);
                return;
            case 14:
                PropertyRef[] propertyRefs3 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((IdLoginAction) obj).invoke(object);
                return;
            case 15:
                PropertyRef[] propertyRefs4 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((IdLoginAction) obj).invoke(object);
                return;
            case 16:
                PropertyRef[] propertyRefs5 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((IdLoginAction) obj).invoke(object);
                return;
            case 17:
                PropertyRef[] propertyRefs6 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((IdLoginAction) obj).invoke(object);
                return;
            case 18:
                PropertyRef[] propertyRefs7 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((IdLoginAction) obj).invoke(object);
                return;
            case 19:
                PropertyRef[] propertyRefs8 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((LoginFragmentCallback) obj).invoke(object);
                return;
            case 21:
                PropertyRef[] propertyRefs9 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((IdLoginAction) obj).invoke(object);
                return;
            case 22:
                PropertyRef[] propertyRefs10 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((IdLoginAction) obj).invoke(object);
                return;
            case 24:
                PropertyRef[] propertyRefs11 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((IdLoginAction) obj).invoke(object);
                return;
            case 26:
                PropertyRef[] propertyRefs12 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((IdLoginAction) obj).invoke(object);
                return;
            case 27:
                PropertyRef[] propertyRefs13 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((BooleanFunction) obj).invoke(object);
                return;
            case 28:
                PropertyRef[] propertyRefs14 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((IdLoginAction) obj).invoke(object);
                return;
            default:
                PropertyRef[] propertyRefs15 = CyvaBexIdLoginNavFragment.delegatedProperties;
                ((IdLoginAction) obj).invoke(object);
                return;
        }
    }

    @Override
    public void run() throws IOException {
        int i = this.kind;
        Object obj = this.target;
        // Kind 10 closes the upload data provider; every other kind is treated as a response start
        // listener.
        if (i == 10) {
            ((UploadDataProviderWrapper) obj).close();
            return;
        }
        // Every kind except 10 must carry a ResponseStartListener, or the cast throws.
        ResponseStartListener responseStartListener = (ResponseStartListener) obj;
        CronetRequestHolder request = responseStartListener.request;
        // only the caller that moves the state from 1 to 4 reports the start
        if (request.state.compareAndSet(1, 4)) {
            // Example: with state 1 the swap to 4 succeeds and the callback fires once. A repeated
            // call finds 4 and does nothing, and so does a call made while the state holds any
            // value other than 1.
            responseStartListener.callback.onResponseStarted(request, request.response);
        }
    }

    @Override
    public boolean test(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 5:
                // The function has to return a Boolean; null or another type throws when it is
                // cast or unboxed.
                return ((Boolean) ((BooleanFunction) obj2).invoke(obj)).booleanValue();
            case 20:
                PropertyRef[] propertyRefs = CyvaBexIdLoginNavFragment.delegatedProperties;
                return ((Boolean) ((BooleanFunction) obj2).invoke(obj)).booleanValue();
            case 23:
                PropertyRef[] propertyRefs2 = CyvaBexIdLoginNavFragment.delegatedProperties;
                return ((Boolean) ((BooleanFunction) obj2).invoke(obj)).booleanValue();
            default:
                PropertyRef[] propertyRefs3 = CyvaBexIdLoginNavFragment.delegatedProperties;
                return ((Boolean) ((BooleanFunction) obj2).invoke(obj)).booleanValue();
        }
    }
}
