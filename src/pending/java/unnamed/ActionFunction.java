/*
 * A single RxJava Function stands in for many mapping steps, and the int kind chosen at
 * construction selects which branch apply runs for every item. Most kinds treat target as a Kotlin
 * Function1, call it with the item and cast the result to the type that branch promises:
 * Observable, String, Integer, Triple, Bitmap or UserPropQueryInfo. Kind 28 instead treats target
 * as an AdMobAdapter and releases its native ad. Any kind not listed falls to the default branch,
 * which again invokes a Function1.
 */
package unnamed;

import kotlin.Triple;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.utils.LogUtils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.UserPropQueryInfo;

public final class ActionFunction implements io.reactivex.functions.Function<Object, Object> {
    /**
     * Fixed branch selector. It has to match what target really is, because each branch casts
     * target without checking, and a mismatch fails with ClassCastException on the first item.
     */
    public final int kind;
    /**
     * A Function1 for every kind except 28, where it is an AdMobAdapter.
     */
    public final Object target;

    public ActionFunction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object apply(Object object) {
        Object target;
        int i = this.kind;
        target = this.target;
        switch (i) {
            // Kinds 0 to 18, kind 20, kinds 22 to 27 and the default all share this shape and
            // differ only in the type the result is cast to. For example, kind 3 emits whatever
            // Integer the function returns.
            case 0:
                kotlin.jvm.functions.Function1 accountActionHandler = (kotlin.jvm.functions.Function1) target; // only invoked: an AccountActionHandler
                object.getClass();
                return (Observable) accountActionHandler.invoke(object);
            case 1:
                kotlin.jvm.functions.Function1 accountActionHandler2 = (kotlin.jvm.functions.Function1) target; // only invoked: an AccountActionHandler
                object.getClass();
                return (Observable) accountActionHandler2.invoke(object);
            case 2:
                kotlin.jvm.functions.Function1 getter = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (String) getter.invoke(object);
            case 3:
                kotlin.jvm.functions.Function1 getter2 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Integer) getter2.invoke(object);
            case 4:
                kotlin.jvm.functions.Function1 friendRequestFlow = (kotlin.jvm.functions.Function1) target; // only invoked: a FriendRequestFlow
                object.getClass();
                return (Observable) friendRequestFlow.invoke(object);
            case 5:
                kotlin.jvm.functions.Function1 observableFunction2 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Observable) observableFunction2.invoke(object);
            case 6:
                kotlin.jvm.functions.Function1 observableFunction1 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Observable) observableFunction1.invoke(object);
            case 7:
                kotlin.jvm.functions.Function1 observableFunction3 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Observable) observableFunction3.invoke(object);
            case 8:
                kotlin.jvm.functions.Function1 mapperTwo = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Observable) mapperTwo.invoke(object);
            case 9:
                kotlin.jvm.functions.Function1 getter3 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Triple) getter3.invoke(object);
            case 10:
                kotlin.jvm.functions.Function1 dispatchFunction3 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Integer) dispatchFunction3.invoke(object);
            case 11:
                kotlin.jvm.functions.Function1 getter4 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (UserPropQueryInfo) getter4.invoke(object);
            case 12:
                kotlin.jvm.functions.Function1 observableFunction12 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Observable) observableFunction12.invoke(object);
            case 13:
                kotlin.jvm.functions.Function1 friendRequestFlow2 = (kotlin.jvm.functions.Function1) target; // only invoked: a FriendRequestFlow
                object.getClass();
                return (Observable) friendRequestFlow2.invoke(object);
            case 14:
                kotlin.jvm.functions.Function1 dispatchFunction32 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Integer) dispatchFunction32.invoke(object);
            case 15:
                kotlin.jvm.functions.Function1 observableFunction32 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Observable) observableFunction32.invoke(object);
            case 16:
                kotlin.jvm.functions.Function1 observableFunction22 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Observable) observableFunction22.invoke(object);
            case 17:
                kotlin.jvm.functions.Function1 getter5 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Observable) getter5.invoke(object);
            case 18:
                kotlin.jvm.functions.Function1 getter6 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Integer) getter6.invoke(object);
            case 19:
                // Kinds 19 and 21 call the function only for its side effects and discard its
                // result. They always emit the Integer 1, so downstream sees a fixed value
                // whatever the function produced.
                kotlin.jvm.functions.Function1 getter7 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                getter7.invoke(object);
                return 1;
            case 20:
                kotlin.jvm.functions.Function1 mapperTwo2 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Integer) mapperTwo2.invoke(object);
            case 21:
                kotlin.jvm.functions.Function1 getter8 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                getter8.invoke(object);
                return 1;
            case 22:
                kotlin.jvm.functions.Function1 mapperTwo3 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Observable) mapperTwo3.invoke(object);
            case 23:
                kotlin.jvm.functions.Function1 observableFunction4 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Observable) observableFunction4.invoke(object);
            case 24:
                kotlin.jvm.functions.Function1 observableFunction13 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Observable) observableFunction13.invoke(object);
            case 25:
                kotlin.jvm.functions.Function1 friendRequestFlow3 = (kotlin.jvm.functions.Function1) target; // only invoked: a FriendRequestFlow
                object.getClass();
                return (Observable) friendRequestFlow3.invoke(object);
            case 26:
                kotlin.jvm.functions.Function1 observableFunction5 = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Observable) observableFunction5.invoke(object);
            case 27:
                kotlin.jvm.functions.Function1 lambdaDispatcher = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Bitmap) lambdaDispatcher.invoke(object);
            case 28:
                // Kind 28 casts the item to String but never reads it, and the adapter's source
                // field only chooses the log text. It emits false when no native ad is held;
                // otherwise it destroys the ad and emits true.
                AdMobAdapter adMobAdapter = (AdMobAdapter) target;
                String str = (String) object;
                String str2 = adMobAdapter.source;
                // The early return makes repeated releases harmless: after the first release
                // nativeAd is null, so a later item yields false without logging or touching any
                // ad.
                if (adMobAdapter.nativeAd == null) {
                    Observable<Boolean> v = Observable.just(Boolean.FALSE);
                    return v;
                }
                // TextUtils.isEmpty treats null and "" alike and both get the generic message;
                // otherwise the source is appended, e.g. source "feed" logs "release admob native
                // ad, from=feed".
                if (TextUtils.isEmpty(str2)) {
                    LogUtils.printLog(3, "JTAdTracker", "destroy admob native ad");
                } else {
                    LogUtils.printLog(3, "JTAdTracker", "release admob native ad, from=".concat(str2));
                }
                // The ad is destroyed before the reference is cleared, since clearing first would
                // lose the only handle to it; loaded is reset so it no longer reports a held ad.
                adMobAdapter.nativeAd.destroy();
                adMobAdapter.nativeAd = null;
                adMobAdapter.loaded = false;
                Observable<Boolean> v2 = Observable.just(Boolean.TRUE);
                return v2;
            // Reached for any kind above 28 or below 0, not just one extra value, so an unexpected
            // kind silently runs this branch instead of failing.
            default:
                kotlin.jvm.functions.Function1 parentalControlUpdate = (kotlin.jvm.functions.Function1) target;
                object.getClass();
                return (Observable) parentalControlUpdate.invoke(object);
        }
    }
}
