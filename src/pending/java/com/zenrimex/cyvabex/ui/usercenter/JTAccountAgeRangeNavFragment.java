package com.zenrimex.cyvabex.ui.usercenter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.profile.ProfileManager;

import unnamed.AgeRangeAction;
import unnamed.BaseNavFragment;
import unnamed.BindingDelegate;
import unnamed.CallbackStream;
import unnamed.CompleteAction;
import unnamed.ConsumerWrapper;
import unnamed.CurrentAccount;
import unnamed.ErrorConsumer;
import unnamed.EventStream;
import unnamed.FragmentNavAccountAgeRangeBinding;
import unnamed.ProfileRequests;
import unnamed.ProfileTracker;
import unnamed.PropertyRef;
import unnamed.PropertyRefImpl;
import unnamed.StreamDefaults;
import unnamed.Streams;
import unnamed.ViewClicks;

/**
 * Picks one of four age ranges. Each button sends its index, 0 to 3, to an AgeRangeAction.
 */
public final class JTAccountAgeRangeNavFragment extends BaseNavFragment {
    public final BindingDelegate bindingDelegate = new BindingDelegate(7);
    public static final PropertyRef[] bindingProperties = {
            new PropertyRefImpl("binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavAccountAgeRangeBinding;", JTAccountAgeRangeNavFragment.class)
    };

    public JTAccountAgeRangeNavFragment() {
        super(2131558545);
    }

    @Override
    public final String getTrackFrom() {
        // Empty, so tracking from this screen has no source tag.
        return "";
    }

    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final void onViewReady(@NonNull View view, Bundle savedInstanceState) {
        EventStream firstRangeClicks = ViewClicks.clicks(getBinding().rangeFirst);
        ConsumerWrapper firstRangeAction = new ConsumerWrapper(new AgeRangeAction(this, 0), 9);
        ErrorConsumer onError = StreamDefaults.onError;
        CompleteAction onComplete = StreamDefaults.onComplete;
        // The error and complete handlers are shared by all four streams. Index 0 through 3 is
        // what tells the ranges apart, so the indexes must stay unique and in button order.
        new CallbackStream(firstRangeClicks, firstRangeAction, onError, onComplete).subscribe();

        EventStream secondRangeClicks = ViewClicks.clicks(getBinding().rangeSecond);
        new CallbackStream(secondRangeClicks, new ConsumerWrapper(new AgeRangeAction(this, 1), 10), onError, onComplete).subscribe();

        EventStream thirdRangeClicks = ViewClicks.clicks(getBinding().rangeThird);
        new CallbackStream(thirdRangeClicks, new ConsumerWrapper(new AgeRangeAction(this, 2), 11), onError, onComplete).subscribe();

        EventStream fourthRangeClicks = ViewClicks.clicks(getBinding().rangeFourth);
        new CallbackStream(fourthRangeClicks, new ConsumerWrapper(new AgeRangeAction(this, 3), 12), onError, onComplete).subscribe();
    }

    public final FragmentNavAccountAgeRangeBinding getBinding() {
        return (FragmentNavAccountAgeRangeBinding) bindingDelegate.getValue(this, bindingProperties[0]);
    }

    public final void saveAgeRange(int min, int max) {
        String privacyLevel = "app.selfDeclared";
        // Sends a profile request and a tracking event only when updateAgeRange returns true. The
        // screen navigates back either way.
        if (ProfileManager.getInstance().updateAgeRange(min, max, privacyLevel, CurrentAccount.get())) {
            // Failures are mapped to false, so a network error cannot reach the subscriber as an
            // error.
            Streams.from(ProfileRequests.create()).onErrorReturn(Boolean.FALSE).subscribe();
            ProfileTracker.trackAgeRange("profile", min, max, privacyLevel);
        }
        navigateBack();
    }

    @Override
    public final String getClassName() {
        return "JTAccountAgeRangeNavFragment";
    }
}
