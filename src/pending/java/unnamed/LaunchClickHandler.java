package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;
import com.zenrimex.cyvabex.ui.settings.AboutNavActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import java.util.HashMap;

import org.json.JSONException;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * One consumer class for several launch-screen actions; kind picks the branch and also fixes the
 * type cast on the incoming object.
 */
public final class LaunchClickHandler implements Consumer
{
    public final int kind;
    public final LaunchActivity activity;

    public LaunchClickHandler(final LaunchActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(final Object o) throws JSONException {
        switch (this.kind) {
            case 0: {
                final View view = (View)o;
                // Without a credential yet, start sync initialization instead of the login flow
                if (LaunchActivity.agreementChecked == null && !MtcDelegate.isReady()) {
                    JApplication.instance.initApp();
                    LaunchActivity.agreementChecked = Boolean.TRUE;
                    LogUtils.e("LaunchActivity", "no credential when click login");
                } else {
                    final OperatorObservable checked = new OperatorObservable(
                            ProHelper.getInstance()
                                    .requestParentalControl(this.activity, JTKidsParentControlManager.JTKidsParentControlFrom.Login)
                                    .map(new LaunchFlowFunction(this.activity, 2)),
                            new LaunchCallback(5), 3);
                    final Observable first = checked.doOnNext(new LaunchCallback(6));
                    final Observable second = first.doOnNext(new LaunchCallback(7));
                    // Kind 5 runs as the last step before subscribing, so the login screen opens
                    // only after parental control and the earlier callbacks pass.
                    final Observable login = second.doOnNext(new LaunchClickHandler(this.activity, 5));
                    login.subscribe(new LaunchCallback(4), LaunchActivity.errorConsumer, Functions.EMPTY_ACTION);
                }
                return;
            }
            case 1: {
                final View view = (View)o;
                final Observable agreed = Observable.just(this.activity.checkAgreement()).doOnNext(new LaunchCallback(8));
                // Sign-up continues only after the agreement check; concatMap keeps the steps in
                // order.
                final Observable signUp = new OperatorObservable(agreed, new LaunchCallback(9), 3).concatMap(new LaunchFlowFunction(this.activity, 3));
                final Observable third = signUp.doOnNext(new LaunchCallback(10));
                final Observable fourth = third.doOnNext(new LaunchCallback(11));
                // Kind 6 opens sign-up with back navigation disabled, unlike kind 4.
                final Observable last = fourth.doOnNext(new LaunchClickHandler(this.activity, 6));
                new TerminalObservable(last, new LaunchCallback(12), Functions.EMPTY_ACTION, 2).start();
                return;
            }
            case 2: {
                final View view = (View)o;
                BaseNavigationActivity.launch(this.activity, AboutNavActivity.class);
                return;
            }
            case 3: {
                final Boolean b = (Boolean)o;
                PermissionHelper.request(this.activity, AppInfo.getPermissions(this.activity));
                return;
            }
            case 4: {
                final Boolean b2 = (Boolean)o;
                final Intent intent = new Intent(this.activity, JTSignUpSupportActivity.class);
                intent.putExtra("arg_can_go_back", true);
                // Request code 4 is shared with kind 6, so results from both sign-up launches
                // arrive under the same code.
                this.activity.startActivityForResult(intent, 4);
                return;
            }
            case 5: {
                final Boolean b3 = (Boolean)o;
                // Result comes back under request code 5.
                BaseNavigationActivity.launchForResult(this.activity, JTLoginSupportActivity.class, 5);
                return;
            }
            case 6: {
                final Boolean b4 = (Boolean)o;
                final Intent intent = new Intent(this.activity, JTSignUpSupportActivity.class);
                intent.putExtra("arg_can_go_back", false);
                this.activity.startActivityForResult(intent, 4);
                return;
            }
            case 7: {
                final DisposableToken token = (DisposableToken)o;
                final HashMap args = new HashMap<>();
                args.put("traceId", SignUpAnalytics.getTraceId());
                LogUploader.sendLog(8, "onboardingPurchase", args);
                final Bundle arguments = new Bundle();
                arguments.putString("arg_from", AnalyticsTracker.combine("family", "signup"));
                arguments.putString("arg_type", VipType.Family.getValue());
                arguments.putBoolean("arg_show_selected_type_only", true);
                arguments.putStringArray("filterVipTypes", new String[] { VipType.Family.getValue(), VipType.PlatinumFamily.getValue() });
                // The purchase screen is limited to the two family VIP types and told it was
                // reached from sign-up.
                arguments.putBoolean("arg_signup", true);
                arguments.putBoolean("arg_horizontal_animation", true);
                final ActivityLauncher launcher = this.activity.activityLauncher;
                launcher.getClass();
                final Intent putExtras = new Intent(this.activity, JTVipPurchaseSupportActivity.class).putExtras(arguments);
                putExtras.getClass();
                launcher.launch(putExtras, null);
                // The flag was just set to true, so the horizontal transition is the one applied.
                if (arguments.getBoolean("arg_horizontal_animation")) {
                    this.activity.overridePendingTransition(2130772000, 2130772009);
                }
                else {
                    this.activity.overridePendingTransition(2130772038, 2130772041);
                }
                return;
            }
            default: {
                final View view = (View)o;
                // Without a credential yet, start sync initialization instead of the sign-up flow
                if (LaunchActivity.agreementChecked == null && !MtcDelegate.isReady()) {
                    JApplication.instance.initApp();
                    LaunchActivity.agreementChecked = Boolean.TRUE;
                    LogUtils.e("LaunchActivity", "no credential when click signup");
                } else {
                    final OperatorObservable checked = new OperatorObservable(
                            ProHelper.getInstance()
                                    .requestParentalControl(this.activity, JTKidsParentControlManager.JTKidsParentControlFrom.Signup)
                                    .map(new LaunchFlowFunction(this.activity, 0)),
                            new LaunchCallback(1), 3);
                    final Observable mapped = checked.doOnNext(new LaunchCallback(2)).concatMap(new LaunchFlowFunction(this.activity, 1));
                    final Observable next = mapped.doOnNext(new LaunchCallback(3));
                    // Kind 4 opens sign-up with back navigation allowed, after parental control
                    // and both preparatory steps.
                    final Observable signUp = next.doOnNext(new LaunchClickHandler(this.activity, 4));
                    signUp.subscribe(new LaunchCallback(4), LaunchActivity.errorConsumer, Functions.EMPTY_ACTION);
                }
                return;
            }
        }
    }
}
