package unnamed;

import kotlin.jvm.functions.Function1;

import android.net.Uri;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;
import com.zenrimex.cyvabex.ui.signup.CyvaBexIdSignUpPickIdNavFragment;
import io.reactivex.functions.Function;

/**
 * Shared mapping function: the tag selects which wrapped callback handles the value.
 */
public final class SwitchMapper implements Function {
    /**
     * The tag is fixed at construction and decides, on every apply call, how target is cast and
     * what is returned; 0 to 28 have their own branches and all other values fall through to the
     * fallback.
     */
    public final int tag;
    public final Object target;

    /**
     * The argument order is target first, then tag, while the fields are declared in the opposite
     * order.
     */
    public SwitchMapper(Object object, int n) {
        this.tag = n;
        this.target = object;
    }

    @Override
    public final Object apply(Object object) {
        int n = this.tag;
        Object receiver = this.target;
        // The tag picks both the cast applied to target and the result shape, so a tag paired with
        // a target of another type fails here with ClassCastException, not at construction.
        switch (n) {
            case 0: {
                CyvaBexIdLoginAction justTalkIdLoginAction = (CyvaBexIdLoginAction)receiver;
                // The array is read and then left unused; reading the static field makes the
                // owning class initialize before the callback is invoked.
                vf6[] kPropertyArray = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // Calling getClass() on the argument throws NullPointerException for a null input
                // before the callback runs, so every branch rejects null the same way.
                object.getClass();
                return (i88)justTalkIdLoginAction.invoke(object);
            }
            case 1: {
                CyvaBexIdLoginAction justTalkIdLoginAction = (CyvaBexIdLoginAction)receiver;
                vf6[] kPropertyArray = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                object.getClass();
                return (i88)justTalkIdLoginAction.invoke(object);
            }
            case 2: {
                CyvaBexIdLoginAction justTalkIdLoginAction = (CyvaBexIdLoginAction)receiver;
                vf6[] kPropertyArray = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                object.getClass();
                return (i88)justTalkIdLoginAction.invoke(object);
            }
            case 3: {
                DispatchFunction dispatchFunction = (DispatchFunction)receiver;
                vf6[] kPropertyArray = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                object.getClass();
                // This branch discards the callback result and returns g68.a, so callers get that
                // fixed value whatever the callback produced.
                dispatchFunction.invoke(object);
                return g68.a;
            }
            case 4: {
                CyvaBexIdLoginAction justTalkIdLoginAction = (CyvaBexIdLoginAction)receiver;
                vf6[] kPropertyArray = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                object.getClass();
                return (i88)justTalkIdLoginAction.invoke(object);
            }
            case 5: {
                CyvaBexIdLoginAction justTalkIdLoginAction = (CyvaBexIdLoginAction)receiver;
                vf6[] kPropertyArray = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                object.getClass();
                return (i88)justTalkIdLoginAction.invoke(object);
            }
            case 6: {
                StringCallback2 stringCallback2 = (StringCallback2)receiver;
                vf6[] kPropertyArray = CyvaBexIdSignUpPickIdNavFragment.bindingProperties;
                object.getClass();
                return (String)stringCallback2.invoke(object);
            }
            case 7: {
                DispatchFunction dispatchFunction = (DispatchFunction)receiver;
                vf6[] kPropertyArray = CyvaBexIdSignUpPickIdNavFragment.bindingProperties;
                object.getClass();
                return (i88)dispatchFunction.invoke(object);
            }
            case 8: {
                StringCallback2 stringCallback2 = (StringCallback2)receiver;
                vf6[] kPropertyArray = CyvaBexIdSignUpPickIdNavFragment.bindingProperties;
                object.getClass();
                // The callback result is discarded and true is always returned, so this tag works
                // as a predicate that accepts every non-null input.
                stringCallback2.invoke(object);
                return true;
            }
            case 9: {
                StringCallback2 stringCallback2 = (StringCallback2)receiver;
                vf6[] kPropertyArray = CyvaBexIdSignUpPickIdNavFragment.bindingProperties;
                object.getClass();
                return (i88)stringCallback2.invoke(object);
            }
            case 10: {
                StringCallback2 stringCallback2 = (StringCallback2)receiver;
                vf6[] kPropertyArray = CyvaBexIdSignUpPickIdNavFragment.bindingProperties;
                object.getClass();
                return (i88)stringCallback2.invoke(object);
            }
            case 11: {
                IntCallback intCallback = (IntCallback)receiver;
                object.getClass();
                return (i88)intCallback.invoke(object);
            }
            case 12: {
                DispatchFunction dispatchFunction = (DispatchFunction)receiver;
                object.getClass();
                return (String)dispatchFunction.invoke(object);
            }
            case 13: {
                DispatchFunction dispatchFunction = (DispatchFunction)receiver;
                object.getClass();
                dispatchFunction.invoke(object);
                return true;
            }
            case 14: {
                ParentalControlUpdate parentalControlUpdate = (ParentalControlUpdate)receiver;
                object.getClass();
                return (i88)parentalControlUpdate.invoke(object);
            }
            case 15: {
                UriCallback uriCallback = (UriCallback)receiver;
                // The read of launchUri is unused; it only touches MainSupportActivity before the
                // callback is invoked.
                Uri uri = MainSupportActivity.launchUri;
                object.getClass();
                return (i88)uriCallback.invoke(object);
            }
            case 16: {
                DispatchFunction dispatchFunction = (DispatchFunction)receiver;
                Uri uri = MainSupportActivity.launchUri;
                object.getClass();
                dispatchFunction.invoke(object);
                // The callback result is ignored and the fixed string "logouted" is returned after
                // it runs.
                return "logouted";
            }
            case 17: {
                PickCallback pickCallback = (PickCallback)receiver;
                object.getClass();
                return (i88)pickCallback.invoke(object);
            }
            case 18: {
                NavCallback navCallback = (NavCallback)receiver;
                object.getClass();
                return (i88)navCallback.invoke(object);
            }
            case 19: {
                Function1 switchFunction1 = (Function1)receiver;
                object.getClass();
                return (MomentGetCommentData)switchFunction1.invoke(object);
            }
            case 20: {
                Function1 momentLikeAction = (Function1)receiver;
                object.getClass();
                return (i88)momentLikeAction.invoke(object);
            }
            case 21: {
                Function1 momentCommentTask = (Function1)receiver;
                object.getClass();
                return (i88)momentCommentTask.invoke(object);
            }
            case 22: {
                Function1 function = (Function1)receiver;
                object.getClass();
                return (i88)function.invoke(object);
            }
            case 23: {
                DispatchFunction dispatchFunction = (DispatchFunction)receiver;
                object.getClass();
                return (i88)dispatchFunction.invoke(object);
            }
            case 24: {
                RefreshCallback refreshCallback = (RefreshCallback)receiver;
                object.getClass();
                return (i88)refreshCallback.invoke(object);
            }
            case 25: {
                RefreshCallback refreshCallback = (RefreshCallback)receiver;
                object.getClass();
                return (i88)refreshCallback.invoke(object);
            }
            case 26: {
                Function1 function = (Function1)receiver;
                object.getClass();
                return (i88)function.invoke(object);
            }
            case 27: {
                ActionCallback2 actionCallback2 = (ActionCallback2)receiver;
                object.getClass();
                return (i88)actionCallback2.invoke(object);
            }
            case 28: {
                // Here target is returned as is, so the input is null-checked and then ignored,
                // and the same Moment instance comes back on every call.
                Moment moment = (Moment)receiver;
                object.getClass();
                return moment;
            }
        }
        // Every tag above 28 or below 0 ends here, so target must be a FallbackCallback for those
        // tags or the cast fails.
        FallbackCallback fallbackCallback = (FallbackCallback)receiver;
        object.getClass();
        return (i88)fallbackCallback.invoke(object);
    }
}
