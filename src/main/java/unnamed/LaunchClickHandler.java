/*
 * Handles launch-screen clicks and the reactive steps that follow them, with kind choosing which
 * branch accept runs. Kinds 0 and 1, and any kind outside 0 to 7, build RxJava chains that check
 * the agreement. Kind 0 and the fallback kinds also pass parental control first. Each chain then
 * hands a true value to a new handler of kind 4, 5 or 6, which opens the login or sign-up screen.
 * Kind 2 opens About, kind 3 requests the package's declared permissions, and kind 7 logs and
 * opens the family purchase screen. Chain errors go to LaunchActivity.errorConsumer, and false
 * values are dropped without a message.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.events.PurchaseTracker;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * Serves both as a click consumer, which receives a View, and as a chain step, which receives a
 * Boolean or a Disposable. Passing the wrong type for the kind fails in that branch's cast with
 * ClassCastException.
 */
public final class LaunchClickHandler implements Consumer
{
    public final int kind;
    public final LaunchActivity activity;

    /**
     * The kind is not validated, so any unknown value falls to the default sign-up branch.
     */
    public LaunchClickHandler(final LaunchActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * NameNotFoundException can come from kind 3's lookup of the app's own package info.
     */
    @Override
    public void accept(final Object o) throws JSONException, PackageManager.NameNotFoundException {
        switch (this.kind) {
            case 0: {
                final View view = (View)o;
                // Without a credential yet, start sync initialization instead of the login flow
                if (LaunchActivity.agreementChecked == null && !MtcDelegate.isReady()) {
                    JApplication.instance.initApp();
                    // Setting the flag makes the next click skip this branch even while
                    // MtcDelegate is still not ready. So the first click without a credential only
                    // starts initialization, and the second click enters the login chain.
                    LaunchActivity.agreementChecked = Boolean.TRUE;
                    LogUtils.e("LaunchActivity", "no credential when click login");
                } else {
                    // LaunchCallback#4-#7: bodies lost; the gate (#5) passes an agreed
                    // check, the peeks (#6/#7) and the final consumer (#4) show nothing to write.
                    final Observable checked = ProHelper.getInstance()
                            .requestParentalControl(this.activity, JTKidsParentControlManager.JTKidsParentControlFrom.Login)
                            .map(new LaunchFlowFunction(this.activity, 2))
                            .toObservable()
                            .filter(agreed -> (Boolean) agreed);
                    // Kind 5 runs as the last step before subscribing, so the login screen opens
                    // only after parental control and the agreement pass.
                    final Observable login = checked.doOnNext(new LaunchClickHandler(this.activity, 5));
                    // The subscriber's onNext is an empty consumer, so the visible work happens in
                    // the kind 5 doOnNext. The returned Disposable is not kept.
                    login.subscribe(Functions.emptyConsumer(), LaunchActivity.errorConsumer, Functions.EMPTY_ACTION);
                }
                return;
            }
            // Unlike the default branch, this path skips parental control. It calls checkAgreement
            // once, at click time, and wraps the result in a one-item Observable.
            case 1: {
                final View view = (View)o;
                // LaunchCallback#8-#12: bodies lost; the gate (#9) passes an agreed
                // check, the peeks and the error handler (#12, the launch's errorConsumer here)
                // show nothing more.
                final Observable agreed = Observable.just(this.activity.checkAgreement());
                // A false agreement ends the chain with no item, so LaunchFlowFunction mode 3 and
                // the sign-up screen are never reached.
                final Observable signUp = agreed.filter(ok -> (Boolean) ok).concatMap(new LaunchFlowFunction(this.activity, 3));
                final Observable last = signUp.doOnNext(new LaunchClickHandler(this.activity, 6));
                last.subscribe(Functions.emptyConsumer(), LaunchActivity.errorConsumer, Functions.EMPTY_ACTION);
                return;
            }
            // Opens About directly, with no agreement or parental check.
            case 2: {
                final View view = (View)o;
                BaseActivity.launch(this.activity, AboutNavActivity.class);
                return;
            }
            // The Boolean input is never read, so the request runs for either value.
            case 3: {
                final Boolean b = (Boolean)o;
                // PermissionHelper.request(activity, AppInfo.getPermissions(activity)): names that
                // exist in no form: the permissions the app requests (its manifest's),
                // asked of the platform.
                final String[] permissions = this.activity.getPackageManager()
                        .getPackageInfo(this.activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                // If the package declares no permissions, the array is null or empty, no request
                // is made, and no result arrives under request code 3.
                if (permissions != null && permissions.length > 0) {
                    ActivityCompat.requestPermissions(this.activity, permissions, 3);
                }
                return;
            }
            // Kinds 4 and 6 both start JTSignUpSupportActivity with request code 4, so their
            // results share a code. Only arg_can_go_back differs between them.
            case 4: {
                final Boolean b2 = (Boolean)o;
                final Intent intent = new Intent(this.activity, JTSignUpSupportActivity.class);
                intent.putExtra("arg_can_go_back", true);
                this.activity.startActivityForResult(intent, 4);
                return;
            }
            // Reached only with true, because the chain filters out false before this step. Passes
            // 5 to BaseActivity.launch.
            case 5: {
                final Boolean b3 = (Boolean)o;
                BaseActivity.launch(this.activity, JTLoginSupportActivity.class, 5);
                return;
            }
            case 6: {
                final Boolean b4 = (Boolean)o;
                final Intent intent = new Intent(this.activity, JTSignUpSupportActivity.class);
                intent.putExtra("arg_can_go_back", false);
                this.activity.startActivityForResult(intent, 4);
                return;
            }
            // Receives a Disposable instead of a View or Boolean; the token is never read.
            case 7: {
                final Disposable token = (Disposable)o;
                final HashMap args = new HashMap<>();
                // The log call runs before the screen opens, so it still happens even if the
                // launch below throws.
                args.put("traceId", SignUpAnalytics.getTraceId());
                LogUploader.sendLog(8, "onboardingPurchase", args);
                final Bundle arguments = new Bundle();
                arguments.putString("arg_from", PurchaseTracker.formatFrom("family", "signup"));
                arguments.putString("arg_type", VipType.Family.getValue());
                arguments.putBoolean("arg_show_selected_type_only", true);
                arguments.putStringArray("filterVipTypes", new String[] { VipType.Family.getValue(), VipType.PlatinumFamily.getValue() });
                arguments.putBoolean("arg_signup", true);
                arguments.putBoolean("arg_horizontal_animation", true);
                // The onboarding purchase's launcher (its result: LaunchResultCallback mode 0).
                final ActivityResultLauncher<Intent> launcher = this.activity.pageLauncher;
                // getClass() on the launcher, and below on the intent, throws NullPointerException
                // if either is null, before launch is reached.
                launcher.getClass();
                final Intent putExtras = new Intent(this.activity, JTVipPurchaseSupportActivity.class).putExtras(arguments);
                putExtras.getClass();
                // The result comes back through pageLauncher's registered callback rather than
                // onActivityResult, so request codes 4 and 5 do not apply here.
                launcher.launch(putExtras, null);
                if (arguments.getBoolean("arg_horizontal_animation")) {
                    this.activity.overridePendingTransition(2130772000, 2130772009);
                }
                else {
                    this.activity.overridePendingTransition(2130772038, 2130772041);
                }
                return;
            }
            // Covers every kind other than 0 to 7: the sign-up click, gated by parental control
            // from Signup.
            default: {
                final View view = (View)o;
                // Without a credential yet, start sync initialization instead of the sign-up flow
                if (LaunchActivity.agreementChecked == null && !MtcDelegate.isReady()) {
                    JApplication.instance.initApp();
                    // As in kind 0, this flag lets the next sign-up click enter the chain.
                    LaunchActivity.agreementChecked = Boolean.TRUE;
                    LogUtils.e("LaunchActivity", "no credential when click signup");
                } else {
                    // LaunchCallback#1-#4: bodies lost, as in kind 0.
                    final Observable checked = ProHelper.getInstance()
                            .requestParentalControl(this.activity, JTKidsParentControlManager.JTKidsParentControlFrom.Signup)
                            .map(new LaunchFlowFunction(this.activity, 0))
                            .toObservable()
                            .filter(agreed -> (Boolean) agreed);
                    // Only a true result from mode 0 reaches mode 1. concatMap finishes each inner
                    // Observable before starting the next, which keeps the steps in order.
                    final Observable next = checked.concatMap(new LaunchFlowFunction(this.activity, 1));
                    // Kind 4 opens sign-up with arg_can_go_back true; that is the one difference
                    // from kind 6.
                    final Observable signUp = next.doOnNext(new LaunchClickHandler(this.activity, 4));
                    signUp.subscribe(Functions.emptyConsumer(), LaunchActivity.errorConsumer, Functions.EMPTY_ACTION);
                }
                return;
            }
        }
    }
}
