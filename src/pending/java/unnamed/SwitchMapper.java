/*
 * Adapts a single stored Kotlin Function1 to an RxJava Function, with an integer tag picking how
 * apply treats the callback's result. Most tags pass the result on cast to ObservableSource, as a
 * flatMap-style mapper would. Some cast it to String or MomentGetCommentData instead. Others run
 * the callback only for its side effect and return a fixed value: an empty Observable, Boolean
 * true or a constant string. Tag 28 returns the stored target itself.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Shared mapping function: the tag selects which wrapped callback handles the value.
 */
public final class SwitchMapper implements Function {
    /**
     * Fixed at construction and read on every apply call. Values 0 to 28 have their own branch,
     * and any other value takes the default path at the end of apply.
     */
    public final int tag;
    /**
     * Cast to Function1 in every branch except tag 28, where it is returned without a cast, so any
     * object works for that tag.
     */
    public final Object target;

    /**
     * The arguments come in the opposite order to the fields: the callback first, then the tag.
     * For example, new SwitchMapper(fn, 3) builds a mapper that calls fn and then emits nothing.
     */
    public SwitchMapper(Object object, int n) {
        this.tag = n;
        this.target = object;
    }

    @Override
    public final Object apply(Object object) {
        // Both fields are final, so copying them to locals does not change behaviour.
        int n = this.tag;
        Object receiver = this.target;
        switch (n) {
            case 0: {
                Function1 justTalkIdLoginAction = (Function1) receiver;
                // Throws NullPointerException for a null input before the callback runs, since
                // RxJava operators do not deliver null values.
                object.getClass();
                // If the callback returns something that is not an ObservableSource, a
                // ClassCastException is thrown here, so the callback's return type must match its
                // tag.
                return (ObservableSource)justTalkIdLoginAction.invoke(object);
            }
            case 1: {
                Function1 justTalkIdLoginAction = (Function1) receiver;
                object.getClass();
                return (ObservableSource)justTalkIdLoginAction.invoke(object);
            }
            case 2: {
                Function1 justTalkIdLoginAction = (Function1) receiver;
                object.getClass();
                return (ObservableSource)justTalkIdLoginAction.invoke(object);
            }
            case 3: {
                Function1 dispatchFunction = (Function1) receiver;
                object.getClass();
                // This branch discards the callback result and returns an empty Observable, whatever
                // the callback produced.
                dispatchFunction.invoke(object);
                return Observable.empty();
            }
            case 4: {
                Function1 justTalkIdLoginAction = (Function1) receiver;
                object.getClass();
                return (ObservableSource)justTalkIdLoginAction.invoke(object);
            }
            case 5: {
                Function1 justTalkIdLoginAction = (Function1) receiver;
                object.getClass();
                return (ObservableSource)justTalkIdLoginAction.invoke(object);
            }
            case 6: {
                Function1 stringCallback2 = (Function1) receiver;
                object.getClass();
                // Tags 6 and 12 expect a callback that yields a String, which suits a plain map
                // rather than a flatMap.
                return (String)stringCallback2.invoke(object);
            }
            case 7: {
                Function1 dispatchFunction = (Function1) receiver;
                object.getClass();
                return (ObservableSource)dispatchFunction.invoke(object);
            }
            case 8: {
                Function1 stringCallback2 = (Function1) receiver;
                object.getClass();
                stringCallback2.invoke(object);
                // The callback's return value is ignored and autoboxed Boolean.TRUE is returned,
                // the same as for tag 13.
                return true;
            }
            case 9: {
                Function1 stringCallback2 = (Function1) receiver;
                object.getClass();
                return (ObservableSource)stringCallback2.invoke(object);
            }
            case 10: {
                Function1 stringCallback2 = (Function1) receiver;
                object.getClass();
                return (ObservableSource)stringCallback2.invoke(object);
            }
            case 11: {
                Function1 intCallback = (Function1) receiver;
                object.getClass();
                return (ObservableSource)intCallback.invoke(object);
            }
            case 12: {
                Function1 dispatchFunction = (Function1) receiver;
                object.getClass();
                return (String)dispatchFunction.invoke(object);
            }
            case 13: {
                Function1 dispatchFunction = (Function1) receiver;
                object.getClass();
                dispatchFunction.invoke(object);
                // Any exception from the callback propagates before true is returned, so the
                // downstream operator receives the error instead of the value.
                return true;
            }
            case 14: {
                Function1 parentalControlUpdate = (Function1) receiver;
                object.getClass();
                return (ObservableSource)parentalControlUpdate.invoke(object);
            }
            case 15: {
                Function1 uriCallback = (Function1) receiver;
                object.getClass();
                return (ObservableSource)uriCallback.invoke(object);
            }
            case 16: {
                Function1 dispatchFunction = (Function1) receiver;
                object.getClass();
                dispatchFunction.invoke(object);
                // The callback runs first for its effect, and then the fixed string is returned
                // whatever the callback produced.
                return "logouted";
            }
            case 17: {
                Function1 pickCallback = (Function1) receiver;
                object.getClass();
                return (ObservableSource)pickCallback.invoke(object);
            }
            case 18: {
                Function1 navCallback = (Function1) receiver;
                object.getClass();
                return (ObservableSource)navCallback.invoke(object);
            }
            case 19: {
                Function1 switchFunction1 = (Function1)receiver;
                object.getClass();
                // Tag 19 is the only branch that casts the result to MomentGetCommentData, so the
                // callback must produce that type or a subclass.
                return (MomentGetCommentData)switchFunction1.invoke(object);
            }
            case 20: {
                Function1 momentLikeAction = (Function1)receiver;
                object.getClass();
                return (ObservableSource)momentLikeAction.invoke(object);
            }
            case 21: {
                Function1 momentCommentTask = (Function1)receiver;
                object.getClass();
                return (ObservableSource)momentCommentTask.invoke(object);
            }
            case 22: {
                Function1 function = (Function1)receiver;
                object.getClass();
                return (ObservableSource)function.invoke(object);
            }
            case 23: {
                Function1 dispatchFunction = (Function1) receiver;
                object.getClass();
                return (ObservableSource)dispatchFunction.invoke(object);
            }
            case 24: {
                Function1 refreshCallback = (Function1) receiver;
                object.getClass();
                return (ObservableSource)refreshCallback.invoke(object);
            }
            case 25: {
                Function1 refreshCallback = (Function1) receiver;
                object.getClass();
                return (ObservableSource)refreshCallback.invoke(object);
            }
            case 26: {
                Function1 function = (Function1)receiver;
                object.getClass();
                return (ObservableSource)function.invoke(object);
            }
            case 27: {
                Function1 actionCallback2 = (Function1) receiver;
                object.getClass();
                return (ObservableSource)actionCallback2.invoke(object);
            }
            case 28: {
                // Here target is returned as is (a moment no one maps), so the input is
                // null-checked and then ignored.
                object.getClass();
                // No cast is applied, so whatever object was given to the constructor is handed
                // downstream unchanged.
                return receiver;
            }
        }
        // Every tag above 28 or below 0 ends here.
        Function1 fallbackCallback = (Function1) receiver;
        object.getClass();
        // A callback that is not a Function1 fails with a ClassCastException on the line above,
        // before this line invokes anything.
        return (ObservableSource)fallbackCallback.invoke(object);
    }
}
