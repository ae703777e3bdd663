/*
 * Shows a full-screen bottom sheet with a title, a close button, a content area filled by the
 * subclass and one row per JTAction from the "actions" argument. onViewCreated builds every view
 * from the arguments, and onStart then expands the sheet and asks for insets to be applied again.
 * setActionResult sends the chosen id to the parent fragment manager under a fixed key. The view
 * binding is resolved lazily through the delegate on each getBinding call.
 */
package com.zenrimex.cyvabex.dialog;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import kotlin.Pair;
import androidx.databinding.DataBindingUtil;

import com.cyvabex.databinding.ItemShareActionBinding;
import unnamed.BaseBottomSheetFragment;
import unnamed.BottomSheetDialogHost;
import unnamed.BundleUtils2;
import unnamed.ClickAction;
import com.cyvabex.databinding.DialogFragmentShareBinding;
import unnamed.DrawableUtils3;
import unnamed.ActionClickListener2;
import unnamed.InsetsListener;
import unnamed.KProperty;
import unnamed.Logger4;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ParcelableArgs;
import unnamed.ReceiverlessPropertyReference;
import unnamed.ThemeUtils;
import unnamed.ViewBindingDelegate;
import unnamed.ViewCompatUtils;
import unnamed.ViewInsetsHelper;

/**
 * Full-screen share sheet: subclasses supply the content area, and the action rows come from the
 * "actions" argument.
 */
public abstract class JTShareDialogFragment extends BaseBottomSheetFragment {

    /**
     * getBinding passes entry 0 of this array to the delegate as the property being read.
     */
    public static final KProperty[] propertyDelegates = new KProperty[]{new ReceiverlessPropertyReference("binding", "getBinding()Lcom/cyvabex/databinding/DialogFragmentShareBinding;", JTShareDialogFragment.class)};

    public static final JTShareDialogCompanion Companion = new JTShareDialogCompanion();

    /**
     * Backs getBinding, so the binding is only available once the view exists.
     */
    public final ViewBindingDelegate binding = new ViewBindingDelegate(7);

    @LayoutRes
    @Override
    public final int getLayoutId() {
        return 2131558495;
    }

    @NonNull
    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final boolean isFullScreenStyle() {
        return true;
    }

    /**
     * Reports the tapped action's id to the parent manager under "JTShareDialogFragment.result",
     * then closes.
     */
    public void setActionResult(int actionId) {
        // The parent manager is used so that whoever showed this sheet can receive the result.
        FragmentManager parentFragmentManager = getParentFragmentManager();
        // Holds a single int entry, so actionId 3 gives a bundle where "actionId" maps to 3.
        Bundle result = BundleUtils2.bundleOf(new Pair("actionId", actionId));
        // store the result only while no listener is registered for the key
        if (parentFragmentManager.l.get("JTShareDialogFragment.result") == null) {
            parentFragmentManager.k.put("JTShareDialogFragment.result", result);
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "Setting fragment result with key JTShareDialogFragment.result and result " + result);
            }
            Z();
            return;
        }
        // A listener is registered for the key, so the result goes through the public
        // setFragmentResult path instead of the direct map write above.
        Logger4.report();
        parentFragmentManager.setFragmentResult("JTShareDialogFragment.result", result);
        Z();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast assumes the dialog is a BottomSheetDialogHost, and it throws for any other
        // dialog type.
        BottomSheetBehavior<?> bottomSheetBehavior = ((BottomSheetDialogHost) getDialog()).getBehavior();
        // 728dp converted to pixels, rounded; example at density 2.0 gives 1456px.
        bottomSheetBehavior.l = (int) (728 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        // Set to expanded on every start so the sheet opens fully rather than at its peek height.
        bottomSheetBehavior.S(false);
        bottomSheetBehavior.V(BottomSheetBehavior.STATE_EXPANDED);
        // Requests a new insets pass so the listener set in onViewCreated runs again with the
        // current insets.
        ViewInsetsHelper.requestApplyInsets(requireView());
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getString returns null when "title" is absent, and the title view then shows no text.
        getBinding().titleText.setText(requireArguments().getString("title"));
        getBinding().closeImage.setOnClickListener(new ClickAction(this, 6));
        // Icons are tinted to theme colours except in foldable mode.
        if (!ThemeUtils.isFoldableMode(requireContext())) {
            getBinding().closeImage.setImageTintList(ColorStateList.valueOf(ThemeUtils.resolveThemeInt(requireContext(), 2130970965)));
        }

        // Subclass content is set up before any action rows are added.
        setupContent(getBinding().contentContainer);
        // A missing "actions" argument gives null, so the loop is skipped and the sheet shows no
        // rows.
        ArrayList<JTAction> actions = ParcelableArgs.getParcelableArrayList(requireArguments(), "actions", JTAction.class);
        if (actions != null) {
            for (JTAction action : actions) {
                // attachToRoot is false because the row is added to actionsContainer explicitly at
                // the end of each pass.
                ItemShareActionBinding actionItemBinding = DataBindingUtil.inflate(getLayoutInflater(), 2131558728, getBinding().actionsContainer, false);
                View root = actionItemBinding.getRoot();
                AppCompatImageView badgeView = actionItemBinding.badgeImage;
                AppCompatImageView iconView = actionItemBinding.iconImage;
                TextView titleView = actionItemBinding.titleText;
                CharSequence title = action.title;
                int badgeResId = action.badgeResId;
                titleView.setText(title);
                iconView.setImageDrawable(DrawableUtils3.getDrawable(requireContext(), action.iconResId));
                // A badgeResId of 0 means no badge, so the view is hidden rather than left showing
                // an old image.
                badgeView.setVisibility(badgeResId != 0 ? View.VISIBLE : View.GONE);
                if (badgeResId != 0) badgeView.setImageResource(badgeResId);

                // Rows use textColorPrimary for the tint, unlike the close icon, and are left
                // untinted in foldable mode.
                if (!ThemeUtils.isFoldableMode(requireContext())) {
                    iconView.setImageTintList(ColorStateList.valueOf(ThemeUtils.resolveThemeInt(requireContext(), android.R.attr.textColorPrimary)));
                }
                // The listener holds both the fragment and this action, so a tap is tied to the
                // row's own action.
                root.setOnClickListener(new ActionClickListener2(8, this, action));
                // Rows appear in the same order as the list.
                getBinding().actionsContainer.addView(root);
            }
        }

        // Installed last, after every row exists, so the first insets pass sees the full layout.
        ViewCompatUtils.setOnApplyWindowInsetsListener(view, new InsetsListener(this, 5));
    }

    /**
     * Goes through the delegate on every call rather than caching a field here.
     */
    public final DialogFragmentShareBinding getBinding() {
        return (DialogFragmentShareBinding) binding.getValue(this, propertyDelegates[0]);
    }

    /**
     * Called from onViewCreated with the content container, once per view creation.
     */
    public abstract void setupContent(@NonNull FrameLayout container);

    /**
     * One action row; actionId is the value sent back in the fragment result.
     */
    public static final class JTAction implements Parcelable {
        public final int actionId;
        @NonNull
        public final CharSequence title;
        public final int iconResId;
        public final int badgeResId;

        /**
         * The parameter order (actionId, iconResId, badgeResId, title) differs from the field
         * order, so callers must match it.
         */
        public JTAction(int actionId, int iconResId, int badgeResId, @NonNull CharSequence title) {
            this.actionId = actionId;
            this.title = title;
            this.iconResId = iconResId;
            this.badgeResId = badgeResId;
        }

        @Override
        public final String toString() {
            return "JTAction(id=" + actionId + ", title=" + title + ", iconResId=" + iconResId + ", badgeResId=" + badgeResId + ")";
        }

        @Override
        public final boolean equals(Object other) {
            // Two actions are equal only when all four fields match, and the title is compared
            // with Intrinsics.areEqual.
            if (this == other) return true;
            if (!(other instanceof JTAction)) return false;

            JTAction action = (JTAction) other;
            if (actionId != action.actionId) return false;
            if (!Intrinsics.areEqual(title, action.title)) return false;
            if (iconResId != action.iconResId) return false;
            return badgeResId == action.badgeResId;
        }

        @Override
        public final int hashCode() {
            // Folds the fields with factor 31; for example actionId 1, a title hash of 2 and both
            // ids 0 give ((1*31+2)*31)*31 = 31713.
            int result = actionId;
            result = 31 * result + title.hashCode();
            result = 31 * result + iconResId;
            result = 31 * result + badgeResId;
            return result;
        }

        @Override
        public final int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest, int flags) {
            // The fields are written in the order actionId, title, iconResId, badgeResId.
            dest.writeInt(actionId);
            // TextUtils keeps styled CharSequence spans across the parcel; the creator must read
            // the fields in this same order.
            TextUtils.writeToParcel(title, dest, flags);
            dest.writeInt(iconResId);
            dest.writeInt(badgeResId);
        }

        /**
         * Android's Parcelable contract needs this static CREATOR to rebuild instances from a
         * parcel.
         */
        public static final Creator<JTAction> CREATOR = new JTActionCreator();
    }
}
