package unnamed;

import kotlin.Triple;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.UserPropQueryInfo;

public final class ActionFunction implements ValueMapper {
    public final int kind;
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
            case 0:
                kotlin.jvm.functions.Function1 accountActionHandler = (kotlin.jvm.functions.Function1) target; // only invoked: an AccountActionHandler
                object.getClass();
                return (EventStream) accountActionHandler.invoke(object);
            case 1:
                kotlin.jvm.functions.Function1 accountActionHandler2 = (kotlin.jvm.functions.Function1) target; // only invoked: an AccountActionHandler
                object.getClass();
                return (EventStream) accountActionHandler2.invoke(object);
            case 2:
                Getter getter = (Getter) target;
                object.getClass();
                return (String) getter.invoke(object);
            case 3:
                Getter getter2 = (Getter) target;
                object.getClass();
                return (Integer) getter2.invoke(object);
            case 4:
                kotlin.jvm.functions.Function1 friendRequestFlow = (kotlin.jvm.functions.Function1) target; // only invoked: a FriendRequestFlow
                object.getClass();
                return (EventStream) friendRequestFlow.invoke(object);
            case 5:
                ObservableFunction2 observableFunction2 = (ObservableFunction2) target;
                object.getClass();
                return (EventStream) observableFunction2.invoke(object);
            case 6:
                ObservableFunction1 observableFunction1 = (ObservableFunction1) target;
                object.getClass();
                return (EventStream) observableFunction1.invoke(object);
            case 7:
                ObservableFunction3 observableFunction3 = (ObservableFunction3) target;
                object.getClass();
                return (EventStream) observableFunction3.invoke(object);
            case 8:
                ObservableMapperTwo ObservableMapperTwo = (ObservableMapperTwo) target;
                object.getClass();
                return (EventStream) ObservableMapperTwo.invoke(object);
            case 9:
                Getter getter3 = (Getter) target;
                object.getClass();
                return (Triple) getter3.invoke(object);
            case 10:
                DispatchFunction3 dispatchFunction3 = (DispatchFunction3) target;
                object.getClass();
                return (Integer) dispatchFunction3.invoke(object);
            case 11:
                Getter getter4 = (Getter) target;
                object.getClass();
                return (UserPropQueryInfo) getter4.invoke(object);
            case 12:
                ObservableFunction1 observableFunction12 = (ObservableFunction1) target;
                object.getClass();
                return (EventStream) observableFunction12.invoke(object);
            case 13:
                kotlin.jvm.functions.Function1 friendRequestFlow2 = (kotlin.jvm.functions.Function1) target; // only invoked: a FriendRequestFlow
                object.getClass();
                return (EventStream) friendRequestFlow2.invoke(object);
            case 14:
                DispatchFunction3 dispatchFunction32 = (DispatchFunction3) target;
                object.getClass();
                return (Integer) dispatchFunction32.invoke(object);
            case 15:
                ObservableFunction3 observableFunction32 = (ObservableFunction3) target;
                object.getClass();
                return (EventStream) observableFunction32.invoke(object);
            case 16:
                ObservableFunction2 observableFunction22 = (ObservableFunction2) target;
                object.getClass();
                return (EventStream) observableFunction22.invoke(object);
            case 17:
                Getter getter5 = (Getter) target;
                object.getClass();
                return (EventStream) getter5.invoke(object);
            case 18:
                Getter getter6 = (Getter) target;
                object.getClass();
                return (Integer) getter6.invoke(object);
            case 19:
                Getter getter7 = (Getter) target;
                object.getClass();
                getter7.invoke(object);
                return 1;
            case 20:
                ObservableMapperTwo ObservableMapperTwo2 = (ObservableMapperTwo) target;
                object.getClass();
                return (Integer) ObservableMapperTwo2.invoke(object);
            case 21:
                Getter getter8 = (Getter) target;
                object.getClass();
                getter8.invoke(object);
                return 1;
            case 22:
                ObservableMapperTwo ObservableMapperTwo3 = (ObservableMapperTwo) target;
                object.getClass();
                return (EventStream) ObservableMapperTwo3.invoke(object);
            case 23:
                ObservableFunction4 observableFunction4 = (ObservableFunction4) target;
                object.getClass();
                return (EventStream) observableFunction4.invoke(object);
            case 24:
                ObservableFunction1 observableFunction13 = (ObservableFunction1) target;
                object.getClass();
                return (EventStream) observableFunction13.invoke(object);
            case 25:
                kotlin.jvm.functions.Function1 friendRequestFlow3 = (kotlin.jvm.functions.Function1) target; // only invoked: a FriendRequestFlow
                object.getClass();
                return (EventStream) friendRequestFlow3.invoke(object);
            case 26:
                ObservableFunction5 observableFunction5 = (ObservableFunction5) target;
                PropertyRef[] properties = PropertyHolder.delegatedProperties;
                object.getClass();
                return (EventStream) observableFunction5.invoke(object);
            case 27:
                kotlin.jvm.functions.Function1 lambdaDispatcher = (kotlin.jvm.functions.Function1) target;
                PropertyRef[] properties2 = PropertyHolder.delegatedProperties;
                object.getClass();
                return (Bitmap) lambdaDispatcher.invoke(object);
            case 28:
                AdMobAdapter adMobAdapter = (AdMobAdapter) target;
                String str = (String) object;
                String str2 = adMobAdapter.source;
                if (adMobAdapter.nativeAd == null) {
                    AsyncResult v = AsyncValues.just(Boolean.FALSE);
                    return v;
                }
                if (TextUtils.isEmpty(str2)) {
                    AppLog.log(3, "JTAdTracker", "destroy admob native ad");
                } else {
                    AlertShower.log(3, "release admob native ad, from=", str2, "JTAdTracker");
                }
                adMobAdapter.nativeAd.destroy();
                adMobAdapter.nativeAd = null;
                adMobAdapter.loaded = false;
                AsyncResult v2 = AsyncValues.just(Boolean.TRUE);
                return v2;
            default:
                ParentalControlUpdate parentalControlUpdate = (ParentalControlUpdate) target;
                object.getClass();
                return (EventStream) parentalControlUpdate.invoke(object);
        }
    }
}
