package com.zenrimex.cyvabex.moment.ui;

import kotlin.jvm.internal.PropertyReference1Impl;
import com.zenrimex.cyvabex.events.Tracker;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.moment.db.MomentFile;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import com.zenrimex.cyvabex.moment.MomentExtendKt;
import io.realm.RealmList;
import kotlin.collections.CollectionsKt;
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty;
import com.cyvabex.databinding.MomentLogSupportFragmentBinding;
import io.realm.RealmResults;

import com.zenrimex.cyvabex.realm.RealmHelper;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;

import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.moment.db.MomentComment;

/**
 * Screen listing unread like and comment logs for moments; tapping a row opens that moment's
 * detail (the program's MomentDetailSupportFragment, with this screen's moment source).
 */
public final class MomentLogSupportFragment extends BaseSupportFragmentKt implements BaseQuickAdapter.OnItemClickListener {

    public final FragmentViewDataBindingProperty binding = new FragmentViewDataBindingProperty();

    public MomentLogSupportFragment() {
        super(R.layout.moment_log_support_fragment);
    }

    /** The log screen of the moments ("moment") or the square ("square"); the detail it opens gets the same source. */
    public static MomentLogSupportFragment newInstance(String momentSource) {
        MomentLogSupportFragment fragment = new MomentLogSupportFragment();
        Bundle arguments = new Bundle();
        arguments.putString("arg_moment_source", momentSource);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final String getTrackFrom() {
        return "momentLog";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        // The binding is read through the delegate each time, so it is valid only while the
        // fragment's view exists.
        return ((MomentLogSupportFragmentBinding) binding.getValue(this, $$delegatedProperties[0])).toolbar;
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final String getClassName() {
        return "MomentLogSupportFragment";
    }

    public RealmResults momentLogList;

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        Tracker.track("newMomentsNotifications_page", "from", "moments", "type", "moments");
        // The query result is held in a field and also handed to the adapter, so both see the same
        // list of unread logs.
        this.momentLogList = MomentUtilsKt.getInteractMomentLogList(RealmHelper.getInstance(), "moments", false);
        // The log at the head of the list supplies the update time passed on below; with no unread
        // logs this step is skipped.
        MomentLog momentLog = (MomentLog) this.momentLogList.first();
        if (momentLog != null) {
            long createTime = momentLog.getUpdateTime();
            // The R8-inlined chain (just(list), mark read up to the first log's update time, the
            // realm schedulers, cancel the notifications, map to true) is the program's
            // onInteractMarkReadObservable (rule 1)
            MomentUtilsKt.onInteractMarkReadObservable("moments", createTime).subscribe();
        }
        // The adapter is built even when the list is empty, so the page still binds an empty
        // RecyclerView.
        // The rows are the logs unread when the page opened (a copy of the live list): marking them read
        // below empties the live query while the page still shows them.
        BaseQuickAdapter<MomentLog, BaseViewHolder> adapter = new MomentLogAdapter(new ArrayList<MomentLog>(momentLogList));
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(((MomentLogSupportFragmentBinding) binding.getValue(this, $$delegatedProperties[0])).recyclerView);
    }

    /**
     * Picks one of three row layouts from each log's item type: 1 and 2 show an image, 3 shows the
     * log's text.
     */
    public static final class MomentLogAdapter extends BaseMultiItemQuickAdapter<MomentLog, BaseViewHolder> {

        public MomentLogAdapter(List<MomentLog> data) {
            super(data);
            addItemType(1, R.layout.moment_log_instant_item);
            addItemType(2, R.layout.moment_log_photo_item);
            addItemType(3, R.layout.moment_log_text_item);
        }

        /**
         * Image, avatar, name, comment or emoji and time are all set on every bind, so a recycled
         * row keeps nothing from its last item.
         */
        @Override
        public final void convert(BaseViewHolder helper, MomentLog item) {
            switch (helper.getItemViewType()) {
                case 1:
                case 2:
                    ImageView imageView = helper.getView(R.id.moment_log_image);
                    MomentFile file;
                    Moment moment = item.getMoment();
                    RealmList<MomentFile> photoInfo;
                    // Prefer the moment's first photo, fall back to the log's own file
                    if (moment == null
                            || (photoInfo = moment.getFileList()) == null
                            || (file = CollectionsKt.firstOrNull(photoInfo)) == null) {
                        // If neither the moment nor the log has a file, a null URL is loaded, and
                        // the image is still sized and cropped.
                        file = item.getMomentFile();
                    }
                    GlideApp.with(imageView)
                            .load((file != null) ? MomentExtendKt.getContentUri(file) : null)
                            .override(iconSize, iconSize).centerCrop().into(imageView);
                    break;
                case 3:
                    helper.setText(R.id.moment_text_view, item.getDescription());
                    break;
            }
            ((AvatarView) helper.getView(R.id.avatar)).load(item);
            JTNameTextView nameTextView = helper.getView(R.id.name_view);
            nameTextView.setText(MomentExtendKt.getDisplayName(item));
            nameTextView.setStatusObject(item);
            MomentLog itemRef = item;
            // Types that start with "Moment.Comment" are comment logs and show the comment; every
            // other type is treated as a like and shows an emoji.
            if (itemRef.realmGet$type().startsWith("Moment.Comment")) {
                MomentComment comment = item.getComment();
                // MomentInfoValidator.applyComment exists nowhere: the comment's text
                helper.setText(R.id.comment_text_view, comment.getCommentInfo());
                // The bubble background is cleared while the comment's user status is 0 (the
                // cleaner's getLikeCount: the table's only int column)
                if (item.getComment().getUserStatus() == 0) {
                    helper.getView(R.id.comment_text_view).setBackground(null);
                }
                else {
                    helper.setBackgroundRes(R.id.comment_text_view, R.drawable.moment_comment_item_bg);
                }
                // Comment rows show the comment's own creation time, while like rows below show
                // the log's update time.
                helper.setText(R.id.time_view, CallLogUtils.getTimeStringX(helper.itemView.getContext(), item.getComment().getCreateTime(), false));
            } else {
                helper.getView(R.id.comment_text_view).setBackground(null);
                String str = item.getEmoji();
                // A null or empty emoji both fall back to a heart, so a like row never shows blank
                // text.
                if (str == null || str.length() <= 0)
                    str = null;
                if (str == null) {
                    str = "\u2764";
                }
                helper.setText(R.id.comment_text_view, str)
                        .setTextColor(R.id.comment_text_view, 0xff000000)
                        .setText(R.id.time_view, CallLogUtils.getTimeStringX(helper.itemView.getContext(), item.getUpdateTime(), false));
            }
        }

        /**
         * 40dp turned into whole pixels, rounded to nearest; at density 2.75 this gives (int)(110
         * + 0.5) = 110.
         */
        public final int iconSize = (int) (40 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Tracker.track("newMomentsNotifications_action", "from", "moments", "type", "moments");
        MomentDetailSupportFragment fragment = new MomentDetailSupportFragment();
        MomentLog item = (MomentLog) adapter.getItem(position);
        String momentId = item.getMomentId();
        fragment.setArguments(MomentDetailSupportFragment.Companion.newBundle(momentId, requireArguments().getString("arg_moment_source")));
        start(fragment, 1);
    }

    public static final KProperty[] $$delegatedProperties = {
            new PropertyReference1Impl(MomentLogSupportFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/MomentLogSupportFragmentBinding;", 0)
    };
}
