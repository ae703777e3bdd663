/*
 * Single-choice list dialog. createArguments packs a title, two optional text lines, a list of
 * ItemData and a show-cancel flag into a Bundle, and setupViews turns them into header texts and a
 * RecyclerView of rows. Tapping a row sends that item's int value to the SingleSelectListener, and
 * the optional footer's cancel text cancels the dialog. ItemData is Parcelable so the list can
 * travel inside the Bundle.
 */
package com.zenrimex.cyvabex.call.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.session.DensityUtils;
import com.zenrimex.cyvabex.view.SafeLinearLayoutManager;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click handler for both row taps (onItemClick) and the footer cancel text
 * (onClick).
 */
public class BasicSingleSelectDialogFragment extends DialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView
    TextView tvTitle;
    @BindView
    TextView tvLine1;
    @BindView
    TextView tvLine2;
    @BindView
    RecyclerView recyclerView;
    @BindView
    View mLine;

    /**
     * Set only by show, not kept in the arguments; every call is null-checked.
     */
    private SingleSelectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.activity_basic_single_select, null);
        ButterKnife.a(this, v);
        setupViews();
        return v;
    }

    /**
     * Runs from onCreateView after the views are bound, and expects non-null arguments.
     */
    private void setupViews() {
        String title = getArguments().getString("extra_title");
        // An empty or missing title hides both the title and the separator line mLine.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        // Each extra line is shown only when non-empty; otherwise it keeps the layout's own
        // visibility.
        String line1 = getArguments().getString("extra_line1");
        if (!TextUtils.isEmpty(line1)) {
            tvLine1.setText(line1);
            tvLine1.setVisibility(View.VISIBLE);
        }
        String line2 = getArguments().getString("extra_line2");
        if (!TextUtils.isEmpty(line2)) {
            tvLine2.setText(line2);
            tvLine2.setVisibility(View.VISIBLE);
        }
        // Defaults to true when the key is absent, so the footer appears unless a caller turns it
        // off.
        boolean isShowCancel = getArguments().getBoolean("extra_has_show_cancel", true);
        ArrayList<ItemData> data = getArguments().getParcelableArrayList("extra_data");
        ItemAdapter adapter = new ItemAdapter(data);
        // The header is a 12dp empty Space placed before the rows.
        adapter.addHeaderView(createHeaderView());
        if (isShowCancel) {
            adapter.addFooterView(createFooterView());
        } else {
            // Without the footer, a bottom margin from a dimension resource is set on the list
            // instead.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.jcconference_dialog_margin_bottom_offset);
            recyclerView.setLayoutParams(lp);
        }
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Cancelling an Android dialog also dismisses it, so a cancel typically reaches both onCancel3
     * and onDismiss3.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss3();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel3();
        }
    }

    private View createHeaderView() {
        Space space = new Space(getContext());
        space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 12.0F)));
        return space;
    }

    /**
     * The inflated layout must contain R.id.tv_cancel or setOnClickListener throws; its click
     * lands in onClick below.
     */
    private View createFooterView() {
        View view = View.inflate(getContext(), R.layout.footer_info_settings, null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        return view;
    }

    /**
     * Example: tapping a row built from ItemData(2, "Medium") calls a() and then
     * onItemSelected(2).
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ItemData itemData = (ItemData) adapter.getItem(position);
        // A position with no data item is ignored, with no a() call and no callback.
        if (itemData == null) {
            return;
        }
        a();
        if (listener != null) {
            listener.onItemSelected(itemData.value);
        }
    }

    /**
     * Only the footer's cancel text registers this fragment as its click listener, so any click
     * here means cancel.
     */
    @Override
    public void onClick(View v) {
        cancelDialog();
    }

    /**
     * Nothing happens when c() returns null.
     */
    private void cancelDialog() {
        if (c() != null) {
            c().cancel();
        }
    }

    /**
     * Same setup as the confirm dialog's show, including passing any earlier fragment under the
     * tag to ft.a, but the new dialog is not returned.
     */
    public static void show(FragmentManager fm, String tag, Bundle args, BasicSingleSelectDialogFragment.SingleSelectListener listener) {
        FragmentTransaction ft = fm.a();
        Fragment prev = fm.a(tag);
        if (prev != null) {
            ft.a(prev);
        }
        ft.a((String) null);

        // Create and show the dialog.
        BasicSingleSelectDialogFragment dialog = new BasicSingleSelectDialogFragment();
        dialog.a(ft, tag);
        dialog.setArguments(args);
        dialog.listener = listener;
    }

    /**
     * Rows return as ItemData through its CREATOR when setupViews reads the list back.
     */
    public static Bundle createArguments(String extraTitle, String line1, String line2, ArrayList<ItemData> extraData, boolean isShowCancel) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", extraTitle);
        bundle.putString("extra_line1", line1);
        bundle.putString("extra_line2", line2);
        bundle.putBoolean("extra_has_show_cancel", isShowCancel);
        bundle.putParcelableArrayList("extra_data", extraData);
        return bundle;
    }

    /**
     * onItemSelected receives the chosen item's value field, not its row position.
     */
    public interface SingleSelectListener {
        void onItemSelected(int value);

        void onDismiss3();

        void onCancel3();
    }

    /**
     * value is what the listener receives and text is what the row shows; neither changes after
     * construction.
     */
    public static class ItemData implements Parcelable {
        private int value;
        private String text;

        public ItemData(int value, String text) {
            this.value = value;
            this.text = text;
        }

        /**
         * Rebuilds items through the Parcel constructor, which must read fields in the order
         * writeToParcel writes them.
         */
        public static final Parcelable.Creator<ItemData> CREATOR = new Parcelable.Creator<ItemData>() {
            public ItemData createFromParcel(Parcel source) {
                return new ItemData(source);
            }

            public ItemData[] newArray(int size) {
                return new ItemData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes value then text; ItemData(Parcel) reads them back in this same order, so the two
         * must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.value);
            dest.writeString(this.text);
        }

        ItemData(Parcel in) {
            this.value = in.readInt();
            this.text = in.readString();
        }
    }

    /**
     * Non-static inner class, so each adapter holds the fragment; rows inflate from
     * row_item_basic_single_select.
     */
    class ItemAdapter extends BaseQuickAdapter<ItemData, BaseViewHolder> {

        ItemAdapter(List<ItemData> data) {
            super(R.layout.row_item_basic_single_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemData item) {
            bindItem(helper, item);
        }

        /**
         * Row text is tinted with the theme color, and the theme's item background is passed to
         * ViewCompat.a together with the row view.
         */
        protected void bindItem(BaseViewHolder helper, ItemData data) {
            helper.setText(R.id.tvItem, data.text)
                    .setTextColor(R.id.tvItem, ThemeUtils.getThemeColor(helper.itemView.getContext()));
            ViewCompat.a(helper.itemView, ThemeUtils.getItemBackground(helper.itemView.getContext()));
        }
    }
}
