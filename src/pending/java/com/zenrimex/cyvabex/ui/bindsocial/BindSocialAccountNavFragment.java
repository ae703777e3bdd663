/*
 * Shows a page of account rows, each wired to a throttled click handler, with every subscription
 * released when the view is destroyed. An argument bit mask can limit which rows appear, and the
 * layoutHuawei row is also hidden when HuaweiLoginHelper reports no support. loadAccount runs one
 * account type through a chain of actions under a default timeout, reporting errors and then
 * replacing them with an empty completion. showLoadingState and hideLoadingState swap an icon for
 * a spinner and toggle three rows around it, and onCreate logs a page-show event when the page is
 * part of sign-up.
 */
package com.zenrimex.cyvabex.ui.bindsocial;

import io.reactivex.functions.Consumer;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper;

import java.util.HashMap;

import unnamed.ArgMapper;
import unnamed.BaseFragment;
import unnamed.BindSocialAccountAction;
import unnamed.BindSocialFragmentAction;
import unnamed.CallbackStream;
import unnamed.DeferredTaskAction;
import unnamed.DelegatedProperty;
import unnamed.DisposableRegistry;
import unnamed.EmptyCompletable;
import unnamed.EmptyFunctions;
import unnamed.EventTracker;
import unnamed.FallbackStream;
import com.cyvabex.databinding.FragmentNavBindSocialAccountBinding;
import unnamed.LifecycleChecks;
import unnamed.LogUploader;
import unnamed.Mapper2;
import unnamed.ReactiveStream;
import unnamed.ReceiverlessPropertyReference;
import unnamed.SignUpAnalytics;
import unnamed.SocialBindBackAction;
import unnamed.StreamSource;
import unnamed.SynchronizedLazyImpl2;
import unnamed.ViewBindingDelegate;
import unnamed.ViewClickThrottle;

public final class BindSocialAccountNavFragment extends BaseFragment {
    /**
     * Supplies the view binding through getBinding; the delegated property array describes the
     * binding property to it.
     */
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

    @Override
    public final boolean isMenuEnabled() {
        return true;
    }

    public static final DelegatedProperty[] $$delegatedProperties = {new ReceiverlessPropertyReference("binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavBindSocialAccountBinding;", BindSocialAccountNavFragment.class)};

    public final FragmentNavBindSocialAccountBinding getBinding() {
        return (FragmentNavBindSocialAccountBinding) bindingDelegate.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * isSignUp casts its value to Boolean, so the SocialBindBackAction with selector 0 must yield
     * one.
     */
    public final SynchronizedLazyImpl2 signUpFlag$delegate = new SynchronizedLazyImpl2(new SocialBindBackAction(this, 0));

    public final boolean isSignUp() {
        return ((Boolean) signUpFlag$delegate.getValue()).booleanValue();
    }

    public BindSocialAccountNavFragment() {
        super(2131558546);
    }

    @Override
    public final Toolbar getToolbar() {
        Toolbar toolbar = getBinding().toolbar;
        // getClass() here and below forces a NullPointerException if the binding lacks the view.
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "socialAccounts";
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu) {
        // One menu item with id 1; its clicks go to the SocialBindBackAction with selector 1
        // through LifecycleChecks.
        MenuItem item = menu.add(0, 1, 0, 2132018283);
        item.setShowAsAction(2);
        LifecycleChecks.bindMenuItemClick(this, item, new SocialBindBackAction(this, 1));

        super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void initViews(View view, Bundle savedInstanceState) {
        view.getClass();
        // Both spinners are tinted with the theme's textColorSecondary.
        int color = LifecycleChecks.resolveColorAttr(this, android.R.attr.textColorSecondary);
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        colorStateList.getClass();
        getBinding().progressAccount.setIndeterminateTintList(colorStateList);
        getBinding().progressHuawei.setIndeterminateTintList(colorStateList);
        ConstraintLayout row = getBinding().layoutRow;
        row.getClass();
        // Each of the four rows follows one pattern: throttled clicks go to a
        // BindSocialFragmentAction with its own selector, 4 to 7, and the subscription ends at
        // DESTROY_VIEW so a recreated view does not keep old handlers.
        StreamSource clicksThrottled = ViewClickThrottle.clicksThrottled(row);
        BindSocialFragmentAction rowClickAction = new BindSocialFragmentAction(this, 4);
        io.reactivex.functions.Consumer delegatingCallback = o -> rowClickAction.invoke(o);
        DeferredTaskAction deferredTaskAction = new DeferredTaskAction(clicksThrottled, delegatingCallback, EmptyFunctions.EMPTY_ACTION, EmptyFunctions.EMPTY_CONSUMER);
        deferredTaskAction.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        ConstraintLayout twitter = getBinding().layoutTwitter;
        twitter.getClass();
        StreamSource clicksThrottled2 = ViewClickThrottle.clicksThrottled(twitter);
        BindSocialFragmentAction twitterClickAction = new BindSocialFragmentAction(this, 5);
        io.reactivex.functions.Consumer delegatingCallback2 = o -> twitterClickAction.invoke(o);
        DeferredTaskAction deferredTaskAction2 = new DeferredTaskAction(clicksThrottled2, delegatingCallback2, EmptyFunctions.EMPTY_ACTION, EmptyFunctions.EMPTY_CONSUMER);
        deferredTaskAction2.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        ConstraintLayout huawei = getBinding().layoutHuawei;
        huawei.getClass();
        StreamSource clicksThrottled3 = ViewClickThrottle.clicksThrottled(huawei);
        BindSocialFragmentAction huaweiClickAction = new BindSocialFragmentAction(this, 6);
        io.reactivex.functions.Consumer delegatingCallback3 = o -> huaweiClickAction.invoke(o);
        DeferredTaskAction deferredTaskAction3 = new DeferredTaskAction(clicksThrottled3, delegatingCallback3, EmptyFunctions.EMPTY_ACTION, EmptyFunctions.EMPTY_CONSUMER);
        deferredTaskAction3.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        ConstraintLayout tiktok = getBinding().layoutTiktok;
        tiktok.getClass();
        StreamSource clicksThrottled4 = ViewClickThrottle.clicksThrottled(tiktok);
        BindSocialFragmentAction tiktokClickAction = new BindSocialFragmentAction(this, 7);
        io.reactivex.functions.Consumer delegatingCallback4 = o -> tiktokClickAction.invoke(o);
        DeferredTaskAction deferredTaskAction4 = new DeferredTaskAction(clicksThrottled4, delegatingCallback4, EmptyFunctions.EMPTY_ACTION, EmptyFunctions.EMPTY_CONSUMER);
        deferredTaskAction4.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();

        Bundle args = getArguments();
        if (args != null) {
            int showMask = args.getInt("arg_show_mask");
            // A missing argument, 0 or a negative mask (including one with the top bit set) leaves
            // every row as the layout defines it.
            Integer num = showMask > 0 ? showMask : null;
            if (num != null) {
                // each bit of the mask shows one account row
                int showMaskInt = num.intValue();
                // Bit 1 is layoutRow, 2 layoutTwitter, 4 layoutHuawei, 8 layoutTiktok; a mask of 5
                // shows layoutRow and layoutHuawei and hides the other two.
                ConstraintLayout rowView = getBinding().layoutRow;
                rowView.getClass();
                rowView.setVisibility((showMaskInt & 1) > 0 ? View.VISIBLE : View.GONE);
                ConstraintLayout twitterView = getBinding().layoutTwitter;
                twitterView.getClass();
                twitterView.setVisibility((showMaskInt & 2) > 0 ? View.VISIBLE : View.GONE);
                ConstraintLayout huaweiView = getBinding().layoutHuawei;
                huaweiView.getClass();
                huaweiView.setVisibility((showMaskInt & 4) > 0 ? View.VISIBLE : View.GONE);
                ConstraintLayout tiktokView = getBinding().layoutTiktok;
                tiktokView.getClass();
                tiktokView.setVisibility((showMaskInt & 8) > 0 ? View.VISIBLE : View.GONE);
            }
        }

        // Runs after the mask, so an unsupported device hides this row even when bit 4 is set.
        if (!HuaweiLoginHelper.getInstance().isSupport(getContext())) {
            ConstraintLayout huaweiView = getBinding().layoutHuawei;
            huaweiView.getClass();
            huaweiView.setVisibility(View.GONE);
        }
    }

    public final void loadAccount(String accountType) {
        // Steps run in order: the BindSocialFragmentAction with selector 0 maps the type under the
        // default timeout, the BindSocialAccountAction with selector 0 maps that result, errors go
        // to selector 1 and are then replaced by EmptyCompletable.INSTANCE, and selector 2
        // receives the outcome; the chain stops at DESTROY_VIEW.
        ReactiveStream observable = ReactiveStream.just(accountType);
        BindSocialFragmentAction predictAccount = new BindSocialFragmentAction(this, 0);
        ReactiveStream maybe = observable.flatMap(new ArgMapper(predictAccount, 10))
                .compose(DisposableRegistry.createDefaultTimeout());
        BindSocialAccountAction result = new BindSocialAccountAction(this, accountType, 0);
        ReactiveStream single = maybe.flatMap(new ArgMapper(result, 11));
        BindSocialAccountAction errorAction = new BindSocialAccountAction(this, accountType, 1);
        Mapper2 observable2 = new Mapper2(errorAction, 22);
        FallbackStream reportError = single.doOnError(observable2)
                .onErrorResumeNext(EmptyCompletable.INSTANCE);
        BindSocialAccountAction pickToSingle = new BindSocialAccountAction(this, accountType, 2);
        Mapper2 map = new Mapper2(pickToSingle, 23);
        new CallbackStream(reportError, map, EmptyFunctions.EMPTY_CONSUMER, 2).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    /**
     * accountType must be non-null, since equals is called on it. Three rows are disabled, so they
     * deliver no clicks while loading, but layoutRow stays enabled; "huawei" swaps the
     * layoutHuawei icon for its spinner, and any other type swaps the shared account icon.
     */
    public final void showLoadingState(String accountType) {
        ConstraintLayout twitter = getBinding().layoutTwitter;
        twitter.getClass();
        twitter.setEnabled(false);
        ConstraintLayout huawei = getBinding().layoutHuawei;
        huawei.getClass();
        huawei.setEnabled(false);
        ConstraintLayout tiktok = getBinding().layoutTiktok;
        tiktok.getClass();
        tiktok.setEnabled(false);
        if (accountType.equals("huawei")) {
            View huaweiIcon = getBinding().iconHuawei;
            huaweiIcon.getClass();
            huaweiIcon.setVisibility(View.GONE);
            View huaweiLoading = getBinding().progressHuawei;
            huaweiLoading.getClass();
            huaweiLoading.setVisibility(View.VISIBLE);
        } else {
            View accountIcon = getBinding().iconAccount;
            accountIcon.getClass();
            accountIcon.setVisibility(View.GONE);
            View accountLoading = getBinding().progressAccount;
            accountLoading.getClass();
            accountLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The inverse of showLoadingState; it must get the same accountType to restore the icon whose
     * spinner was shown.
     */
    public final void hideLoadingState(String accountType) {
        ConstraintLayout twitter = getBinding().layoutTwitter;
        twitter.getClass();
        twitter.setEnabled(true);
        ConstraintLayout huawei = getBinding().layoutHuawei;
        huawei.getClass();
        huawei.setEnabled(true);
        ConstraintLayout tiktok = getBinding().layoutTiktok;
        tiktok.getClass();
        tiktok.setEnabled(true);
        if (accountType.equals("huawei")) {
            View huaweiIcon = getBinding().iconHuawei;
            huaweiIcon.getClass();
            huaweiIcon.setVisibility(View.VISIBLE);
            View huaweiLoading = getBinding().progressHuawei;
            huaweiLoading.getClass();
            huaweiLoading.setVisibility(View.GONE);
        } else {
            View accountIcon = getBinding().iconAccount;
            accountIcon.getClass();
            accountIcon.setVisibility(View.VISIBLE);
            View accountLoading = getBinding().progressAccount;
            accountLoading.getClass();
            accountLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public final String getClassName() {
        return "BindSocialAccountNavFragment";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on the sign-up path: a local log, an EventTracker record and an uploaded page-show
        // event carrying the sign-up trace id.
        if (isSignUp()) {
            LogUtils.printLog(3, "JTSignUpLogin", "signUpSocialCreate");
            EventTracker.record("newSecureCreate");
            String pageName = "signUpBindAccountPageShow";
            HashMap params = new HashMap();
            params.put("traceId", SignUpAnalytics.getTraceId());
            LogUploader.sendLog(8, pageName, params);
        }
    }
}
