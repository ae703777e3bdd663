/*
 * Picks one of several launch-screen steps by an integer kind fixed at construction and returns an
 * Observable for the surrounding RxJava chain to continue with. Kinds 0 and 2 delegate to the
 * activity's agreement check, kind 1 emits a single true, and any other kind inspects family VIP
 * purchase records.
 */
package unnamed;

import com.zenrimex.cyvabex.login.LaunchActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

public final class LaunchFlowFunction implements Function {
    public final int kind;
    public final LaunchActivity activity;

    public LaunchFlowFunction(LaunchActivity launchActivity, int i) {
        this.kind = i;
        this.activity = launchActivity;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        LaunchActivity launchActivity = this.activity;
        // The input obj is never read; only kind decides the result.
        switch (i) {
            case 0:
                return launchActivity.checkAgreement();
            case 1:
                // SplashActivity.startAuthFlow(activity, true, "signup") exists in no form and
                // nothing shows what it did before the sign-up page (body lost): the
                // sign-up goes on.
                return Observable.just(Boolean.TRUE);
            case 2:
                return launchActivity.checkAgreement();
            default:
                // Platinum family is checked first, so holding both records yields the platinum
                // dialog; with neither, an empty Observable completes at once, and the click
                // handler built with 7 runs when it is subscribed to.
                VipPurchaseManager manager = VipPurchaseManager.INSTANCE;
                VipType vipType = VipType.PlatinumFamily;
                if (VipPurchaseManager.findPurchaseRecord(vipType.getValue(), false) != null) {
                    return VipPurchaseManager.buildFamilyDialog(launchActivity, launchActivity.getSupportFragmentManager(), vipType.getValue());
                }
                if (VipPurchaseManager.findPurchaseRecord(VipType.Family.getValue(), false) == null) {
                    return Observable.empty().doOnLifecycle(new LaunchClickHandler(launchActivity, 7), Functions.EMPTY_ACTION);
                }
                return VipPurchaseManager.buildFamilyDialog(launchActivity, launchActivity.getSupportFragmentManager(), VipType.Family.getValue());
        }
    }
}
