package unnamed;

import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import io.reactivex.functions.Function;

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
        switch (i) {
            case 0:
                return launchActivity.checkAgreement();
            case 1:
                return SplashActivity.startAuthFlow(launchActivity, true, "signup");
            case 2:
                return launchActivity.checkAgreement();
            default:
                VipPurchaseManager manager = VipPurchaseManager.INSTANCE;
                VipType vipType = VipType.PlatinumFamily;
                // A PlatinumFamily record takes precedence over a Family record when both exist.
                if (VipPurchaseManager.findPurchaseRecord(vipType.getValue(), false) != null) {
                    return VipPurchaseManager.buildFamilyDialog(launchActivity, launchActivity.getSupportFragmentManager(), vipType.getValue());
                }
                if (VipPurchaseManager.findPurchaseRecord(VipType.Family.getValue(), false) == null) {
                    // With no family purchase, an empty completable is wrapped with handler 7 and
                    // no dialog is shown.
                    return new ReactiveSourceSubscription(EmptyCompletable.INSTANCE, new LaunchClickHandler(launchActivity, 7), ActionDefaults.fallback, 2);
                }
                return VipPurchaseManager.buildFamilyDialog(launchActivity, launchActivity.getSupportFragmentManager(), VipType.Family.getValue());
        }
    }
}
