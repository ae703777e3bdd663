/*
 * Shows a bottom sheet that lists titled items taken from the fragment arguments and reports at
 * most one choice. onViewCreated builds the list with a spacer header and then adds either a
 * cancel footer or a bottom margin. Tapping an item stores that item's id in mSelectedPosition and
 * dismisses the sheet, while the cancel footer dismisses without storing anything. onDestroyView
 * then hands the stored value, still -1 if nothing was tapped, to the listener, so the listener
 * must be set before the view is destroyed to receive anything.
 */
package com.zenrimex.cyvabex.dialog;

import com.zenrimex.cyvabex.utils.DensityUtils;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BaseBottomSheetFragment;

/**
 * Bottom sheet offering one choice from a parcelled list; the caller learns the result through
 * its OnSingleSelectListener when the view is destroyed.
 */
public class BasicSingleSelectDialogFragment extends BaseBottomSheetFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /** Told the chosen item's id, or -1 when nothing was chosen. */
    public interface OnSingleSelectListener {
        void onSingleSelected(int which);
    }

    @Nullable
    private OnSingleSelectListener listener;

    public final void setOnSingleSelectListener(@Nullable OnSingleSelectListener listener) {
        this.listener = listener;
    }
    /**
     * Holds the chosen item's itemId rather than its adapter position, despite the name, and stays
     * -1 until an item is tapped. Example: with items whose ids are 7 and 12, tapping the second
     * leaves 12 here, and the listener later receives 12.
     */
    public int mSelectedPosition = -1;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_basic_single_select_dialog;
    }

    @NonNull
    @Override
    public final String getTrackFrom() {
        return "basicSingleSelect";
    }

    @Override
    public final void onDestroyView() {
        // Reporting here covers every way the sheet closes, whether by item click, cancel button
        // or swipe, so the observer is notified exactly once from one place.
        // -1 means nothing was selected (RxSingleSelectDialog's listener then only completes).
        if (listener != null) {
            listener.onSingleSelected(mSelectedPosition);
        }
        super.onDestroyView();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ItemData itemData = (ItemData) adapter.getItem(position);
        // A position with no item yields null, so the tap is ignored and the sheet stays open.
        if (itemData == null) return;
        mSelectedPosition = itemData.itemId;
        // The id has to be stored before dismissing, because the value is only read later, in
        // onDestroyView.
        dismiss();
    }

    /** The footer's cancel: closes with nothing chosen. */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing or empty "extra_title" hides the title view instead of showing a blank line.
        String title = requireArguments().getString("extra_title");
        TextView mTitle = requireView().findViewById(R.id.title);
        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }

        // The cancel footer is shown unless the caller passes false.
        boolean hasShowCancel = requireArguments().getBoolean("extra_has_show_cancel", true);

        RecyclerView mRecyclerView = requireView().findViewById(R.id.recycler_view);
        ArrayList<ItemData> dataList = requireArguments().getParcelableArrayList("extra_data");
        BasicSingleSelectAdapter adapter = new BasicSingleSelectAdapter(R.layout.fragment_basic_single_select_dialog_adapter, dataList);
        // A 16 dp empty header keeps the first item clear of the sheet's top edge.
        View headerView = new Space(getContext());
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(16)));
        adapter.addHeaderView(headerView);
        if (hasShowCancel) {
            View footerView = View.inflate(getContext(), R.layout.fragment_basic_single_select_dialog_footer, null);
            ((TextView) footerView.findViewById(R.id.cancel)).setOnClickListener(this);
            adapter.addFooterView(footerView);
        } else {
            // Without the footer, the list gets a bottom margin instead. The cast assumes that the
            // list's parent in the layout is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_bottom_margin);
            mRecyclerView.setLayoutParams(layoutParams);
        }
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    public static class ItemData implements Parcelable {

        public final int itemId;
        public final String title;

        public ItemData(int itemId, String title) {
            this.itemId = itemId;
            this.title = title;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them, int then string. Changing
         * one side alone breaks unparcelling of "extra_data".
         */
        public ItemData(Parcel in) {
            itemId = in.readInt();
            title = in.readString();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(itemId);
            dest.writeString(title);
        }

        public static final Creator<ItemData> CREATOR = new BasicSingleSelectItemDataCreator();
    }
}
