/*
 * Runs one settings menu entry, chosen by index, for the settings navigation fragment and returns
 * Unit. Entry 0 offers an update when a newer version is known and otherwise shows the current
 * version. Entries 1 to 6 navigate to settings destinations, and any other index opens the
 * feedback web page with the app version attached. Entry 1 and the default entry also record a
 * tracking event.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;

import com.zenrimex.cyvabex.ui.usercenter.SettingNavFragment;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import io.reactivex.internal.functions.Functions;
import kotlin.Unit;

public final class SettingNavAction implements NoArgFunction {

    public final SettingNavFragment fragment;
    public final int index;

    public SettingNavAction(SettingNavFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int dest = index;
        Unit ret = Unit.INSTANCE;
        SettingNavFragment fragment = this.fragment;
        switch (dest) {
            case 0: {
                Context context = fragment.getContext();
                String newerVersion = VersionChecker.getNewerVersion(context);
                // A null or empty result means no newer version is known, and the plain version
                // dialog is shown instead.
                if (newerVersion != null && newerVersion.length() != 0) {
                    AlertBuilder builder = new AlertBuilder(fragment);
                    String version = fragment.getString(2132017885);
                    Context versionContext = fragment.getContext();
                    String newUpdate = VersionChecker.getNewerVersion(versionContext);
                    // The message joins the version label and the newer version with one space:
                    // label L and version v give "L v".
                    String join = StringUtils3.concat3(version, " ", newUpdate);
                    builder.message = join;
                    String upgradeText = fragment.getString(2132018566);
                    builder.positiveText = upgradeText;
                    String laterText = fragment.getString(2132017311);
                    builder.negativeText = laterText;
                    // The dialog result is mapped through the flow and group-sync steps and then
                    // routed to a StateCallback for the fragment; the default error handler and
                    // the empty completion action fill the remaining slots.
                    RxSingle stream = AbstractKey.convertToStream(builder);
                    FlowStepFunction flowStep = new FlowStepFunction(10);
                    GroupSyncTask groupSync = new GroupSyncTask(29, flowStep);
                    ObservableCallable observable = new ObservableCallable(stream, groupSync, 3);
                    StateCallback stateCallback = new StateCallback(fragment, 0);
                    CallbackRouter router = new CallbackRouter(stateCallback, 10);
                    ActionHolder emptyAction = Functions.EMPTY_ACTION;
                    OnSubscribeConsumer errorHandler = RxDefaults.ON_ERROR;
                    DeferredTaskAction deferredAction = new DeferredTaskAction(observable, router, errorHandler, emptyAction);
                    deferredAction.subscribe();
                } else {
                    AlertBuilder builder = new AlertBuilder(fragment);
                    Context appContext = fragment.getContext();
                    CopyOnWriteArrayList callbacks = MtcDelegate.callbacks;
                    String appTitle = appContext.getString(2132018736);
                    Context versionContext = fragment.getContext();
                    Locale locale = Locale.US;
                    String versionName = "".concat(AppInfo.getVersionName(versionContext));
                    // The title joins the app name and the version name with one space.
                    String joinVersion = StringUtils3.concat3(appTitle, " ", versionName);
                    builder.title = joinVersion;
                    String laterText = fragment.getString(2132017243);
                    builder.message = laterText;
                    String okText = fragment.getString(2132017927);
                    builder.positiveText = okText;
                    AlertShower.show(builder);
                }
                return ret;
            }
            case 1: {
                fragment.navigateTo(R.id.settingsNavCallsAndMessages, null);
                String callsAction = "me_about";
                EventTracker.track(callsAction);
                return Unit.INSTANCE;
            }
            case 2:
                fragment.navigateTo(R.id.settingsNavPdpPrivacy, null);
                return Unit.INSTANCE;
            case 3:
                fragment.navigateTo(R.id.settingsNavSound, null);
                return Unit.INSTANCE;
            case 4:
                fragment.navigateTo(R.id.settingsNavGeneral, null);
                return Unit.INSTANCE;
            case 5:
                fragment.navigateTo(R.id.settingsNavPayment, null);
                return Unit.INSTANCE;
            case 6:
                fragment.navigateTo(R.id.settingsNavNewFeature, null);
                return Unit.INSTANCE;
            default: {
                // requireContext throws IllegalStateException when the fragment has no context.
                Context context = fragment.requireContext();
                context.getClass();
                String feedbackUrl = fragment.getString(2132019188);
                Context versionContext = fragment.requireContext();
                versionContext.getClass();
                String versionName = AppInfo.getVersion(versionContext);
                // The version is appended as an app_version query parameter, so the base string is
                // expected to have no query of its own; with version 3.1, the link ends in
                // ?app_version=3.1.
                String feedbackTitle = feedbackUrl + "?app_version=" + versionName;
                String feedbackAction = fragment.getString(2132017503);
                WebPageLauncher.open(context, feedbackTitle, feedbackAction, null, null, null, 120);
                String feedbackEvent = "me_about_feedback";
                EventTracker.track(feedbackEvent);
                return Unit.INSTANCE;
            }
        }
    }
}
