package com.zenrimex.cyvabex.ui.usercenter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.profile.ProfileManager;

import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcUe;
import com.jakewharton.rxbinding2.view.RxView;
import com.zenrimex.cyvabex.base.BaseNavFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import unnamed.ActivityTitleBinding;
import unnamed.ServerTimeSync;
import unnamed.SignUpAnalytics;
import unnamed.ViewBindingDelegate;
import com.cyvabex.R;

/**
 * Picks one of four age ranges. Each button sends its index, 0 to 3, to an AgeRangeAction.
 */
public final class JTAccountAgeRangeNavFragment extends BaseNavFragment {
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    public static final KProperty[] bindingProperties = {
            new PropertyReference1Impl(JTAccountAgeRangeNavFragment.class, "binding", "getBinding()Lunnamed/ActivityTitleBinding;", 0)
    };

    /**
     * The four ranges' bounds (lower, upper), in button order. Value lost: in no source.
     */
    private static final int[][] AGE_RANGES = {};

    public JTAccountAgeRangeNavFragment() {
        super(R.layout.fragment_nav_account_age_range);
    }

    @Override
    public final String getTrackFrom() {
        // Empty, so tracking from this screen has no source tag.
        return "";
    }

    @Override
    public final Toolbar getNavToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final void onViewCreatedNav(@NonNull View view, Bundle savedInstanceState) {
        // The four range rows are the layout's four rows in its order (the mapper's binding calls them header, body,
        // footer and container). (AgeRangeAction #0-3 and ConsumerWrapper #9-12, R8-merged, as lambdas.)
        Observable firstRangeClicks = RxView.clicks(getBinding().headerLayout);
        Consumer firstRangeAction = v -> selectAgeRange(0);
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        Action onComplete = Functions.EMPTY_ACTION;
        // The error and complete handlers are shared by all four streams. Index 0 through 3 is
        // what tells the ranges apart, so the indexes must stay unique and in button order.
        firstRangeClicks.subscribe(firstRangeAction, onError, onComplete);

        Observable secondRangeClicks = RxView.clicks(getBinding().bodyLayout);
        secondRangeClicks.subscribe(v -> selectAgeRange(1), onError, onComplete);

        Observable thirdRangeClicks = RxView.clicks(getBinding().footerLayout);
        thirdRangeClicks.subscribe(v -> selectAgeRange(2), onError, onComplete);

        Observable fourthRangeClicks = RxView.clicks(getBinding().container);
        fourthRangeClicks.subscribe(v -> selectAgeRange(3), onError, onComplete);
    }

    public final ActivityTitleBinding getBinding() {
        return (ActivityTitleBinding) bindingDelegate.getValue(this, bindingProperties[0]);
    }

    /**
     * Body lost; written from its sites (AgeRangeAction #0-3, one per row): the row's range is saved. Its bounds
     * are lost (AGE_RANGES), so a row whose range is unknown saves nothing.
     */
    public final void selectAgeRange(int index) {
        if (index < AGE_RANGES.length) {
            saveAgeRange(AGE_RANGES[index][0], AGE_RANGES[index][1]);
        }
    }

    public final void saveAgeRange(int min, int max) {
        String privacyLevel = "app.selfDeclared";
        // Sends a profile request and a tracking event only when updateAgeRange returns true. The
        // screen navigates back either way.
        if (updateAgeRange(ProfileManager.getInstance(), min, max, privacyLevel)) {
            // Failures are mapped to false, so a network error cannot reach the subscriber as an
            // error.
            Observable.fromCallable(() -> sendAgeRange(min, max, privacyLevel)).onErrorReturnItem(Boolean.FALSE).subscribe();
            SignUpAnalytics.trackAgeRange("profile", min, max, privacyLevel);
        }
        navigateUp();
    }

    @Override
    public final String getClassName() {
        return "JTAccountAgeRangeNavFragment";
    }

    /**
     * Body lost; written from its site (saveAgeRange; ProfileManager.updateAgeRange exists in no form): the range
     * goes into the profile's properties that ApiCallHandler and ProfileManager.getAgeRange read (ageRangeLower,
     * ageRangeUpper, ageRangeSource, ageRangeUpdateTime); true when it differs from the one kept.
     */
    private static boolean updateAgeRange(ProfileManager profileManager, int min, int max, String source) {
        if (profileManager.json.optInt("ageRangeLower", -1) == min && profileManager.json.optInt("ageRangeUpper", -1) == max
                && source.equals(profileManager.json.optString("ageRangeSource"))) {
            return false;
        }
        profileManager.put(min, "ageRangeLower");
        profileManager.put(max, "ageRangeUpper");
        profileManager.put(source, "ageRangeSource");
        profileManager.put(ServerTimeSync.getServerTimeMillis(), "ageRangeUpdateTime");
        return true;
    }

    /**
     * Body lost; written from its site (ProfileRequests.create, the profile request saveAgeRange sends): the same
     * properties set on the account through the engine, under the names the app reads them back by; true when
     * each is accepted.
     */
    private static Boolean sendAgeRange(int min, int max, String source) {
        return MtcUe.Mtc_UeSetProperty(0, "ageRangeLower", String.valueOf(min)) == MtcConstants.ZOK
                && MtcUe.Mtc_UeSetProperty(0, "ageRangeUpper", String.valueOf(max)) == MtcConstants.ZOK
                && MtcUe.Mtc_UeSetProperty(0, "ageRangeSource", source) == MtcConstants.ZOK;
    }
}
