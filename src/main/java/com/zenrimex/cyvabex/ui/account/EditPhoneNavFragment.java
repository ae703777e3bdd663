package com.zenrimex.cyvabex.ui.account;

import io.reactivex.Observable;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import com.cyvabex.databinding.FragmentNavEditPhoneBinding;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.zenrimex.cyvabex.base.BaseNavFragment;
import unnamed.CardBackgrounds;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import androidx.activity.result.ActivityResult;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import unnamed.ViewBindingDelegate;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import android.widget.TextView;
import unnamed.VipStatusHelper;
import com.cyvabex.R;

public final class EditPhoneNavFragment extends BaseNavFragment {

    public static final KProperty[] PROPERTIES;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

    static {
        KProperty binding = new PropertyReference1Impl(EditPhoneNavFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavEditPhoneBinding;", 0);
        PROPERTIES = new KProperty[]{binding};
    }

    public EditPhoneNavFragment() {
        super(R.layout.fragment_nav_edit_phone);
    }

    @Override
    public final Toolbar getNavToolbar() {
        Toolbar toolbar = getBinding().toolbar;
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "editPhone";
    }

    @Override
    public final String getClassName() {
        return "EditPhoneNavFragment";
    }

    @Override
    public final void onViewCreatedNav(View view, Bundle savedInstanceState) {
        // Called once at setup and again on each matching profile change, so the view always
        // reflects the current bind grant.
        updatePhoneView(VipStatusHelper.checkBindPhoneGranted());

        VectorCompatTextView phoneView = getBinding().tvPhoneNumber;
        ProHelper.getInstance().setBackgroundWithListItemStyle(phoneView, false);
        TextView editButton = getBinding().tvUpdatePhone;
        Observable clicks = JTRxView.Companion.throttleClicks(editButton);
        // (EditPhoneAction #0 and #1 through PhoneFunction #6 and #7, R8-merged; bodies lost: no file
        // shows the two steps of the update button, so neither emits and the click goes no further.)
        // The two actions run in order: the second runs only for values the first one emits.
        Observable mapped = clicks.flatMap(v -> Observable.empty());
        mapped.flatMap(v -> Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        TextView editButton1 = getBinding().tvUpdatePhone;
        CardBackgrounds.applyListBackground(editButton1);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    public final void updatePhoneView(boolean bindPhoneGranted) {
        if (!bindPhoneGranted) {
            getBinding().tvPhoneNumber.setVectorDrawableEnd(ExtendFragmentKt.getAttrResId(this, R.attr.attr_profile_preferences_edit_phone_nav_fragment));
            getBinding().tvSubTitle.setHighlightColor(0);
            getBinding().tvSubTitle.setVisibility(View.VISIBLE);

            boolean bindGranted = VipStatusHelper.checkBindPhoneGranted();
            // bindGranted is false in this branch, so the first string id in each choice is the
            // one used.
            String bindPhone = getString(!bindGranted ? R.string.bind_phone_edit_phone_nav_fragment_2 : R.string.bind_phone_edit_phone_nav_fragment);
            String msg = getString(ChannelHelper.isKids()
                    ? (!bindGranted ? R.string.phone_view_edit_phone_nav_fragment_2 : R.string.phone_view_edit_phone_nav_fragment_4)
                    : (!bindGranted ? R.string.phone_view_edit_phone_nav_fragment : R.string.phone_view_edit_phone_nav_fragment_3), bindPhone);
            SpannableStringBuilder builder = new SpannableStringBuilder(msg);
            // (ClickableLinkSpan #1, R8-merged, as its own span: the VIP request of the phone
            // binding; on its answer of code -1 (CaseDispatcher2 #6) the bind step (PhoneFunction #2).
            // Drawn in the theme's link colour, without underline.)
            ClickableSpan bindPhoneSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    EditPhoneNavFragment fragment = EditPhoneNavFragment.this;
                    // BitmapPool.createTask (an R8 name; body lost): the VIP purchase for the "phone" feature
                    // from "settings", answered by its activity result. A purchase stays unpaid: it answers no
                    // result, so the bind step (PhoneFunction #2, body lost as well) never runs.
                    Observable<ActivityResult> sourceTask = Observable.empty();
                    sourceTask.filter(result -> result.getResultCode() == -1)
                            .doOnNext(result -> { })
                            .subscribe();
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(ExtendFragmentKt.getAttrColor(EditPhoneNavFragment.this, R.attr.attr_draw_state));
                    paint.setUnderlineText(false);
                }
            };
            // The link covers the first match of bindPhone inside msg; msg is built from
            // bindPhone, so the match exists.
            int startBindPhone = msg.indexOf(bindPhone);
            int endBindPhone = msg.indexOf(bindPhone) + (bindPhone).length();

            builder.setSpan(bindPhoneSpan, startBindPhone, endBindPhone, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getBinding().tvSubTitle.setText(builder);
            getBinding().tvSubTitle.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            getBinding().tvPhoneNumber.setVectorDrawableEnd(43981);
            getBinding().tvSubTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public final FragmentNavEditPhoneBinding getBinding() {
        KProperty property = PROPERTIES[0];
        return (FragmentNavEditPhoneBinding) bindingDelegate.getValue(this, property);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileManager.ProfileChangedEvent event) {
        // The phone view is refreshed only for matching events, but the phone text below is
        // checked on every event by its key.
        if (isMembershipChange(event)) {
            updatePhoneView(VipStatusHelper.checkBindPhoneGranted());
        }
        JSONObject data = event.data;
        // The kids app shows the parent phone, the other variant the user's own phone; each reacts
        // only to its own key.
        if (ChannelHelper.isKids()) {
            if (data.has("parentPhone")) {
                getBinding().tvPhoneNumber.setText(ProfileManager.getInstance().getParentPhone());
            }
        } else {
            if (data.has("phone")) {
                getBinding().tvPhoneNumber.setText(ProfileManager.getInstance().getPhone());
            }
        }
    }

    /**
     * Body lost; written from its site (ProfileChangeMatcher.matches: the bind grant, VipStatusHelper's membership,
     * may have changed): a change of one of the membership due dates, as BridgeWebViewActivity's profile handler
     * tells them.
     */
    private static boolean isMembershipChange(ProfileManager.ProfileChangedEvent event) {
        JSONObject data = event.data;
        return data != null && (data.has("familyDue") || data.has("myFamilyDue") || data.has("premiumDue")
                || data.has("plusDue") || data.has("educationDue"));
    }
}
