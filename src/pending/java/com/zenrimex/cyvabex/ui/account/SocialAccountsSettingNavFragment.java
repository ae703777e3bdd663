/*
 * Shows linked social accounts as settings rows, one for Google and one for Huawei; the Huawei row
 * is removed where the Huawei helper reports no support. Each row's summary and color show whether
 * the profile holds a non-blank account for that provider. refreshAccountPreferences recomputes
 * them at setup and whenever a profile event names either provider key. Clicking a linked row asks
 * for confirmation and then unlinks, while clicking an unlinked row calls bindProvider. Each Rx
 * chain ends at the view's DESTROY_VIEW event, while the EventBus registration lasts from
 * onInitPreferences to onDestroy.
 */
package com.zenrimex.cyvabex.ui.account;

import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.view.CustomGeneralPreference;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlertBuilder;
import unnamed.BasePreferenceNavFragment;
import unnamed.BindingInflater;
import unnamed.CaseFunction;
import unnamed.ClickAction;
import unnamed.DialogHelper;
import unnamed.DispatchObservable;
import unnamed.DoOnEachObservable;
import unnamed.EmptyCompletable;
import unnamed.EventSubscriber;
import unnamed.FlowStepFunction;
import unnamed.FlowUtils2;
import unnamed.FunctionDefaults;
import unnamed.FunctionDispatcher2;
import unnamed.IndexedAction;
import unnamed.IndexedMapper;
import unnamed.LifecycleCheck;
import unnamed.LifecycleEvent2;
import unnamed.LifecycleSource;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OperatorObservable;
import unnamed.PreferenceClickListener;
import unnamed.PreferenceProvider;
import unnamed.ProfileChangedEvent;
import unnamed.ProfileRefreshedEvent;
import unnamed.RxObservable;
import unnamed.SchedulerTransformers;
import unnamed.ScreenUtils;
import unnamed.SocialAccountState;
import unnamed.SocialAccountsBinding;
import unnamed.SocialLoginCallback;
import unnamed.SocialLoginSteps;
import unnamed.StepFilter;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SocialAccountsSettingNavFragment extends BasePreferenceNavFragment implements PreferenceClickListener {

    public SocialAccountState accountState;
    /**
     * The Google row is used without a null check, so the preference resource must contain it.
     */
    public final Lazy<CustomGeneralPreference> googlePreference = LazyKt.lazy(new PreferenceProvider(this, 0));
    /**
     * Null-checked at each use, because onInitPreferences removes the huawei row on devices
     * without support.
     */
    public final Lazy<CustomGeneralPreference> huaweiPreference = LazyKt.lazy(new PreferenceProvider(this, 1));

    /**
     * Starts linking provider: "huawei" picks one display-name string, and any other value, such
     * as "google", picks the other. The provider runs through SocialLoginSteps stages 2, 3 and 4,
     * with scheduling composed after the first two. It is then dispatched with the display name
     * and closed by SocialLoginCallback; the subscription has no handlers and is cut when the view
     * is destroyed.
     */
    public final void bindProvider(String provider) {
        String providerName = getString(provider.equals("huawei") ? 2132017624 : 2132017584);
        RxObservable requested = new DoOnEachObservable(RxObservable.just(provider).flatMap(new IndexedMapper(new SocialLoginSteps(this, 2), 29)), new IndexedAction(new SocialLoginSteps(this, 3), 8), FunctionDefaults.EMPTY_CONSUMER, FunctionDefaults.EMPTY_ACTION).compose(SchedulerTransformers.applySchedulers());
        DoOnEachObservable handled = requested.flatMap(new CaseFunction(0, new FlowStepFunction(18))).doOnNext(new IndexedAction(new SocialLoginSteps(this, 4), 9));
        new OperatorObservable(new DispatchObservable(handled, new FunctionDispatcher2(4, this, providerName), 1), new SocialLoginCallback(this, 0), 2).compose(FlowUtils2.eventFlow(this.lifecycleSource, LifecycleEvent2.DESTROY_VIEW)).subscribe();
    }

    /**
     * A provider counts as linked only if its account is non-null and not blank, so an account of
     * "  " shows as unlinked. Linked rows take textColorSecondary and unlinked ones a color from a
     * theme attribute; both rows are rebuilt from fresh ProfileManager reads on each call.
     */
    public final void refreshAccountPreferences() {
        int g2;
        int g5;
        String o2 = ProfileManager.getInstance().getGoogleAccount();
        String p2 = ProfileManager.getInstance().getHuaweiAccount();
        this.googlePreference.getValue().w(o2 != null && !StringsKt.isBlank(o2) ? 2132020049 : 2132020051);
        CustomGeneralPreference value = this.huaweiPreference.getValue();
        if (value != null) {
            value.w(p2 != null && !StringsKt.isBlank(p2) ? 2132020049 : 2132020051);
        }
        CustomGeneralPreference value2 = this.googlePreference.getValue();
        if (o2 != null && !StringsKt.isBlank(o2)) {
            g2 = LifecycleCheck.resolveColor(this, android.R.attr.textColorSecondary);
        } else {
            g2 = LifecycleCheck.resolveColor(this, 2130969396);
        }
        value2.summaryColor = g2;
        value2.h();
        CustomGeneralPreference value3 = this.huaweiPreference.getValue();
        if (value3 != null) {
            if (p2 != null && !StringsKt.isBlank(p2)) {
                g5 = LifecycleCheck.resolveColor(this, android.R.attr.textColorSecondary);
            } else {
                g5 = LifecycleCheck.resolveColor(this, 2130969396);
            }
            value3.summaryColor = g5;
            value3.h();
        }
    }

    @Override
    public final void onInitPreferences() {
        // Rows are inflated first, because the removal and the refresh below look them up.
        addPreferencesFromResource(2132213785);
        if (!HuaweiLoginHelper.getInstance().isSupport(getContext())) {
            ScreenUtils.removePreference((PreferenceGroup) findPreference("social_accounts"), "huawei");
        }
        refreshAccountPreferences();
        // Registered after the first refresh; the matching unregister is in onDestroy, so the
        // handlers span the fragment's life, not just its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void setupToolbar(View view) {
        // Only a LinearLayout root gets a toolbar: it is inflated, stored in the inherited toolbar
        // field, given its menu and an empty title, and inserted at index 0 so it sits above the
        // list. Any other root leaves the toolbar field unset here.
        if (view instanceof LinearLayout) {
            SocialAccountsBinding socialAccountsBinding = (SocialAccountsBinding) BindingInflater.inflate(getLayoutInflater(), 2131558652, null, false);
            Toolbar toolbar = socialAccountsBinding.toolbar;
            this.toolbar = toolbar;
            toolbar.setNavigationOnClickListener(new ClickAction(this, 25));
            Menu menu = toolbar.getMenu();
            onCreateToolbarMenu(menu);
            toolbar.setTitle("");
            ((LinearLayout) view).addView(socialAccountsBinding.e, 0);
        }
    }

    @Override
    public final String getClassName() {
        return "SocialAccountsSettingNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "socialAccounts";
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Branches on the preference's l string; rows other than "google" and "huawei" do nothing
        // but are still reported handled by the final return true.
        String key = preference.l;
        LifecycleSource lifecycleSource = this.lifecycleSource;
        // A linked Google account gets a confirmation dialog naming the provider, and its result
        // passes a StepFilter, an unlink stage, a second filter and a final stage.
        // onErrorResumeNext turns any error into an empty completion, so a failed unlink simply
        // ends the chain. An unlinked account goes to bindProvider.
        if (Intrinsics.areEqual(key, "google")) {
            String str = ProfileManager.getInstance().getGoogleAccount();
            if (str != null && !StringsKt.isBlank(str)) {
                AlertBuilder builder = new AlertBuilder(this);
                builder.message = getString(2132018707, getString(2132017584));
                builder.positiveText = getString(2132018920);
                builder.negativeText = getString(2132017311);
                RxObservable dialogResult = new OperatorObservable(DialogHelper.show(builder), new StepFilter(2, new FlowStepFunction(22)), 3);
                RxObservable unbindResult = new OperatorObservable(dialogResult.flatMap(new IndexedMapper(new SocialLoginSteps(this, 0), 27)), new StepFilter(3, new FlowStepFunction(16)), 3);
                unbindResult.flatMap(new IndexedMapper(new SocialLoginSteps(this, 1), 28)).onErrorResumeNext(EmptyCompletable.INSTANCE).compose(FlowUtils2.eventFlow(lifecycleSource, LifecycleEvent2.DESTROY_VIEW)).subscribe();
            } else {
                bindProvider("google");
            }
        } else if (Intrinsics.areEqual(key, "huawei")) {
            String str2 = ProfileManager.getInstance().getHuaweiAccount();
            if (str2 != null && !StringsKt.isBlank(str2)) {
                AlertBuilder builder = new AlertBuilder(this);
                builder.message = getString(2132018707, getString(2132017624));
                builder.positiveText = getString(2132018920);
                builder.negativeText = getString(2132017311);
                RxObservable dialogResult = new OperatorObservable(DialogHelper.show(builder), new StepFilter(4, new FlowStepFunction(17)), 3);
                RxObservable unbindResult = new OperatorObservable(dialogResult.flatMap(new CaseFunction(3, new SocialLoginSteps(this, 9))), new StepFilter(5, new FlowStepFunction(26)), 3);
                unbindResult.flatMap(new CaseFunction(4, new SocialLoginSteps(this, 13))).onErrorResumeNext(EmptyCompletable.INSTANCE).compose(FlowUtils2.eventFlow(lifecycleSource, LifecycleEvent2.DESTROY_VIEW)).subscribe();
            } else {
                bindProvider("huawei");
            }
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent profileChangedEvent) {
        // Only events whose data carries "Ue.Google" or "Ue.Huawei" trigger a refresh, and MAIN
        // thread mode keeps the preference updates on the UI thread.
        if (profileChangedEvent.data.has("Ue.Google") || profileChangedEvent.data.has("Ue.Huawei")) {
            refreshAccountPreferences();
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void onProfileRefreshedEvent(ProfileRefreshedEvent profileRefreshedEvent) {
        // Mirrors onProfileChangedEvent for profile refreshes, using the same two keys.
        if (profileRefreshedEvent.data.has("Ue.Google") || profileRefreshedEvent.data.has("Ue.Huawei")) {
            refreshAccountPreferences();
        }
    }
}
