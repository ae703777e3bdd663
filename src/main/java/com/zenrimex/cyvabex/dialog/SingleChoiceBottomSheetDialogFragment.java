/*
 * Hosts a full-screen-style bottom sheet that lists choices and reports one int to an
 * OnSingleChoiceListener, or -1 when the sheet is cancelled. onViewCreated picks the item source
 * from the arguments: a parcelled list of BaseQuickSingleChoiceData, the list carried by a
 * BaseQuickSingleChoiceAdapterFunction, or an adapter built by any other
 * SingleChoiceAdapterFunction. It also adds a header when a SingleChoiceHeaderFunction supplies
 * one. The list view is reached through the binding delegate, which onDestroyView uses as well.
 * The sheet hides itself while the activity is in picture-in-picture, shows again on leaving it,
 * and dismisses itself at once when rebuilt from saved state.
 */
package com.zenrimex.cyvabex.dialog;

import androidx.lifecycle.Lifecycle;
import android.os.Build;
import kotlin.jvm.internal.PropertyReference1Impl;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.CallSuper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BaseBottomSheetFragment;
import com.cyvabex.databinding.FragmentBottomSheetDialogSingleChoiceBinding;
import kotlin.reflect.KProperty;
// import unnamed.RecyclerViewUtils; (in no source: see onViewCreated)
import unnamed.SingleChoiceClickListener;
import unnamed.ViewBindingDelegate;
import unnamed.ViewCompatInsets;
import com.cyvabex.R;

public final class SingleChoiceBottomSheetDialogFragment extends BaseBottomSheetFragment {

    /**
     * One row of the built-in list: its type, label, optional icon and badge resources, padding
     * and height in dp, and whether it is enabled. It travels through the arguments as a
     * Parcelable.
     */
    public static final class BaseQuickSingleChoiceData implements Parcelable {
        public final int itemType;
        @NonNull
        public final String text;
        public final int iconResId;
        public final int badgeResId;
        public final int paddingDp;
        public final int heightDp;
        public final boolean enabled;

        // bits of mask select defaults: 4 icon, 8 badge, 16 padding, 32 height, 64 enabled
        public BaseQuickSingleChoiceData(int itemType, int iconResId, int badgeResId, int paddingDp, int heightDp, int mask, @NonNull String text, boolean enabled) {
            // A set bit replaces the passed value with its default. Example: mask 120 is
            // 8+16+32+64, so the icon is kept while badge, padding and height become 0 and enabled
            // becomes true; mask 124 adds 4, so the icon becomes 0 too.
            this(itemType, text, (mask & 4) != 0 ? 0 : iconResId, (mask & 8) != 0 ? 0 : badgeResId, (mask & 16) != 0 ? 0 : paddingDp, (mask & 32) != 0 ? 0 : heightDp, (mask & 64) != 0 ? true : enabled);
        }

        public BaseQuickSingleChoiceData(int itemType, @NonNull String text, int iconResId) {
            // Mask 120 keeps only the icon, and the false passed for enabled is overridden to
            // true.
            this(itemType, iconResId, 0, 0, 0, 120, text, false);
        }

        public BaseQuickSingleChoiceData(int itemType, @NonNull String text) {
            // Mask 124 zeroes every optional field, leaving a plain enabled text row.
            this(itemType, 0, 0, 0, 0, 124, text, false);
        }

        public BaseQuickSingleChoiceData(int itemType, @NonNull String text, int iconResId, int badgeResId, int paddingDp, int heightDp, boolean enabled) {
            this.itemType = itemType;
            this.text = text;
            this.iconResId = iconResId;
            this.badgeResId = badgeResId;
            this.paddingDp = paddingDp;
            this.heightDp = heightDp;
            this.enabled = enabled;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest, int flags) {
            // This write order fixes the order in which the fields must be read back; enabled
            // travels as 1 or 0.
            dest.writeInt(itemType);
            dest.writeString(text);
            dest.writeInt(iconResId);
            dest.writeInt(badgeResId);
            dest.writeInt(paddingDp);
            dest.writeInt(heightDp);
            dest.writeInt(enabled ? 1 : 0);
        }

        public static final Creator<BaseQuickSingleChoiceData> CREATOR = new BaseQuickSingleChoiceDataCreator();
    }

    /** An item of the sheet: the id it is chosen by. ConfSingleChoiceBean and the info cards' beans extend it. */
    public static class SingleChoiceData {
        /**
         * The value reported to the listener when this item is picked in a caller's adapter.
         */
        private final int id;

        public SingleChoiceData(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Parcelled strategy, read from "extra_get_adapter_function", that supplies the list's adapter
     * when "extra_data_list" is absent.
     */
    public static class SingleChoiceAdapterFunction implements Parcelable {

        /**
         * The adapter of the sheet's items when no item list is passed; callers override it (the
         * conference sheets, the info cards). The base offers none.
         */
        @Nullable
        public BaseQuickAdapter<? extends SingleChoiceData, ? extends BaseViewHolder> getAdapter(@NonNull SingleChoiceBottomSheetDialogFragment fragment) {
            return null;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest, int flags) {
            // The parcel holds just one int; what gets rebuilt from it is up to CREATOR.
            dest.writeInt(1);
        }

        public static final Creator<SingleChoiceAdapterFunction> CREATOR = new SingleChoiceAdapterFunctionCreator();
    }

    /**
     * The sheet's items given as a list of BaseQuickSingleChoiceData (the media previews, the
     * group and second-phone menus): the sheet lists them as it lists "extra_data_list".
     */
    public static class BaseQuickSingleChoiceAdapterFunction extends SingleChoiceAdapterFunction {
        @NonNull
        public final ArrayList<BaseQuickSingleChoiceData> dataList;

        public BaseQuickSingleChoiceAdapterFunction(@NonNull java.util.List<BaseQuickSingleChoiceData> dataList) {
            // Copies the passed list, so later changes to the caller's list do not reach the
            // sheet.
            this.dataList = new ArrayList<>(dataList);
        }

        @Nullable
        @Override
        public BaseQuickAdapter<? extends SingleChoiceData, ? extends BaseViewHolder> getAdapter(@NonNull SingleChoiceBottomSheetDialogFragment fragment) {
            // Builds the same adapter type and row layout the sheet uses for "extra_data_list".
            // onViewCreated, however, takes dataList directly and does not call this method.
            return new SingleChoiceAdapter(R.layout.fragment_single_choice_bottom_sheet_dialog_adapter_single_choice, dataList);
        }
    }

    public static class SingleChoiceHeaderFunction implements Parcelable {
        @Nullable
        public View createHeaderView(@NonNull SingleChoiceBottomSheetDialogFragment fragment) {
            // Delegates to getHeadView, so a subclass can override either name; the base returns
            // null, which means no header.
            return getHeadView(fragment);
        }

        /** The header view under the other name its callers override (the info cards). */
        @Nullable
        public View getHeadView(@NonNull SingleChoiceBottomSheetDialogFragment fragment) {
            return null;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(1);
        }

        public static final Creator<SingleChoiceHeaderFunction> CREATOR = new SingleChoiceHeaderFunctionCreator();
    }

    /**
     * Names the "binding" property for bindingDelegate.getValue; every use of the binding in this
     * class passes its first entry.
     */
    public static final KProperty[] bindingDelegates = new KProperty[]{new PropertyReference1Impl(SingleChoiceBottomSheetDialogFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentBottomSheetDialogSingleChoiceBinding;", 0)};

    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

    /**
     * True only while the dialog is hidden because of picture-in-picture. It gates re-showing, so
     * leaving that mode shows only a dialog that this class itself hid.
     */
    public boolean dialogHiddenByPip;

    /** Told the chosen item, or -1 when the sheet closes with no choice. */
    public interface OnSingleChoiceListener {
        void onSingleChoice(int which);
    }

    @Nullable
    private OnSingleChoiceListener listener;

    public final void setListener(@Nullable OnSingleChoiceListener listener) {
        this.listener = listener;
    }

    @Nullable
    public final OnSingleChoiceListener getListener() {
        return listener;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_bottom_sheet_dialog_single_choice;
    }

    @NonNull
    @Override
    public final String getTrackFrom() {
        return "basicSingleSelect";
    }

    @Override
    public final boolean isFullScreenStyle() {
        return true;
    }

    /**
     * Entering picture-in-picture hides the dialog and sets the flag. Leaving it shows the dialog
     * again only when this class hid it and the fragment is still added, not being removed, and at
     * least STARTED. Example: PiP on and then off while started shows it, but PiP off after
     * onDismiss has cleared the flag does nothing.
     */
    public final void updateDialogVisibility(boolean inPictureInPictureMode) {
        Dialog dialog = getDialog();
        if (inPictureInPictureMode) {
            dialogHiddenByPip = true;
            if (dialog != null) dialog.hide();
            return;
        }
        if (dialogHiddenByPip) {
            dialogHiddenByPip = false;
            if (dialog != null && isAdded() && !isRemoving()) {
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public final void onCancel(@NonNull final DialogInterface dialogInterface) {
        // A cancel, such as back or a tap outside, reports -1. A pick closes the sheet with
        // dismiss, which does not pass through here.
        if (listener != null) listener.onSingleChoice(-1);
    }

    @Override
    @CallSuper
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet restored after recreation closes at once; the listener lives only in a field and
        // is not part of saved state.
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public final void onDestroyView() {
        ((FragmentBottomSheetDialogSingleChoiceBinding) bindingDelegate.getValue(this, bindingDelegates[0])).recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public final void onDismiss(@NonNull final DialogInterface dialogInterface) {
        // Cleared so that a later exit from picture-in-picture does not call show on a dismissed
        // dialog.
        dialogHiddenByPip = false;
        super.onDismiss(dialogInterface);
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean inPip) {
        super.onPictureInPictureModeChanged(inPip);
        updateDialogVisibility(inPip);
    }

    @Override
    @CallSuper
    public final void onStart() {
        super.onStart();
        boolean isInPictureInPictureMode;
        // isInPictureInPictureMode exists only from API 26. On older versions, or when there is no
        // activity, the sheet is treated as not in that mode.
        if ((Build.VERSION.SDK_INT >= 26)) {
            Activity activity = getActivity();
            isInPictureInPictureMode = activity != null ? activity.isInPictureInPictureMode() : false;
        } else {
            isInPictureInPictureMode = false;
        }
        // Re-applies the mode on each start, which covers a mode change that happened while the
        // fragment was stopped and no show was allowed.
        updateDialogVisibility(isInPictureInPictureMode);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // InsetsApplier (R8-merged, kind 24) is lost: the sheet is padded above the navigation bar.
        ViewCompatInsets.applyInsetsPadding(view, false, false, false, true);
        // Body lost: RecyclerViewUtils.applyDefaults(recyclerView) is in no source and no site or twin shows what
        // it set on the list (as ConfCallingDialogFragment's configure), so the call stays out:
        // RecyclerViewUtils.applyDefaults(((FragmentBottomSheetDialogSingleChoiceBinding) bindingDelegate.getValue(this, bindingDelegates[0])).recyclerView);
        ArrayList<BaseQuickSingleChoiceData> createAdapter = requireArguments().getParcelableArrayList("extra_data_list");
        // Sources are tried in order: "extra_data_list" first, then the adapter function. A
        // BaseQuickSingleChoiceAdapterFunction is unwrapped to its list, so both list cases share
        // the path below.
        if (createAdapter == null) {
            SingleChoiceAdapterFunction requestAdapter = (SingleChoiceAdapterFunction) requireArguments().getParcelable("extra_get_adapter_function");
            if (!(requestAdapter instanceof BaseQuickSingleChoiceAdapterFunction)) {
                // Any other function builds its own adapter, which bindCallerAdapter wires up
                // before this method returns.
                bindCallerAdapter(requestAdapter.getAdapter(this));
                return;
            }
            createAdapter = ((BaseQuickSingleChoiceAdapterFunction) requestAdapter).dataList;
        }
        SingleChoiceAdapter adapterSingleChoice = new SingleChoiceAdapter(R.layout.fragment_single_choice_bottom_sheet_dialog_adapter_single_choice, createAdapter);
        // Separate listener instances handle row taps and child-view taps; both are tied to this
        // adapter and this fragment.
        adapterSingleChoice.setOnItemClickListener(new SingleChoiceClickListener(adapterSingleChoice, this));
        adapterSingleChoice.setOnItemChildClickListener(new SingleChoiceClickListener(adapterSingleChoice, this));
        // The adapter is bound to the list before the header is added, in the same order as
        // bindCallerAdapter.
        adapterSingleChoice.bindToRecyclerView(((FragmentBottomSheetDialogSingleChoiceBinding) bindingDelegate.getValue(this, bindingDelegates[0])).recyclerView);
        SingleChoiceHeaderFunction createHeader = (SingleChoiceHeaderFunction) requireArguments().getParcelable("extra_get_header_view_function");
        if (createHeader != null) {
            View headerView = createHeader.createHeaderView(this);
            // A header function may return null, in which case the list has no header.
            if (headerView != null) adapterSingleChoice.addHeaderView(headerView);
        }
    }

    /**
     * The sheet over the caller's own adapter (the info cards' "more" items, the conference sheets).
     * Body lost (the first commit's branch ends in R8's throw); written from its sites: each item is
     * a SingleChoiceData, a pick emits its id (the codes the callers switch on) and closes the sheet,
     * as SingleChoiceClickListener does for the listed items; the caller's header goes on top.
     */
    private void bindCallerAdapter(BaseQuickAdapter adapter) {
        // Each item must be a SingleChoiceData. Its own id reaches the listener before dismiss, so
        // the pick is reported before teardown. A tap on a position with no item does nothing and
        // keeps the sheet open.
        adapter.setOnItemClickListener((a, v, position) -> {
            SingleChoiceData item = (SingleChoiceData) a.getItem(position);
            if (item != null) {
                if (getListener() != null) {
                    getListener().onSingleChoice(item.getId());
                }
                dismiss();
            }
        });
        adapter.bindToRecyclerView(((FragmentBottomSheetDialogSingleChoiceBinding) bindingDelegate.getValue(this, bindingDelegates[0])).recyclerView);
        SingleChoiceHeaderFunction createHeader = (SingleChoiceHeaderFunction) requireArguments().getParcelable("extra_get_header_view_function");
        // Same header rule as for the built-in list: no function, or a null view, means no header.
        View headerView = createHeader != null ? createHeader.createHeaderView(this) : null;
        if (headerView != null) {
            adapter.addHeaderView(headerView);
        }
    }
}
