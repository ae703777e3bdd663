/*
 * Binds moments from a Realm result list into a multi-type RecyclerView feed. It picks a content
 * layout per item type, then fills the shared header, summary, subtitle, likes and comments.
 * convert does a full bind, while convertPayloads re-runs only the shared parts on partial
 * updates. getItemViewType remaps types to wide twins based on a resource integer.
 * onCreateViewHolder wires child clicks, which reach onItemChildClick and then the fragment
 * callback. bindLikes and bindComments set view visibility that adjustBottomMargin later reads,
 * and selectedIds is shared state read when coloring the comment "more" text.
 */
package com.zenrimex.cyvabex.moment.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.moment.view.MomentCommentFlexboxLayout;
import com.zenrimex.cyvabex.moment.view.MomentLikedFlexboxLayout;
import com.zenrimex.cyvabex.moment.view.MomentMovieView;
import com.zenrimex.cyvabex.moment.view.MomentPhotosView;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTLinkedTextView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.R;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import unnamed.CallLogTextFormatter2;
import unnamed.CommentCallbackDispatcher;
import unnamed.ConstraintSet;
import unnamed.DrawableUtils3;
import unnamed.BuildFlags;
import unnamed.GlideRequestHolder;
import unnamed.ImageLoadListener;
import unnamed.ImageRequestBuilder;
import unnamed.InviteInfo;
import unnamed.MainThreadExecutor2;
import unnamed.MomentFile;
import unnamed.MomentInfoValidator;
import unnamed.MomentItem;
import unnamed.MomentListSupportFragment;
import unnamed.MomentRealmHelper;
import unnamed.MomentsLambda;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RealmResults;
import unnamed.ScreenUtils;
import kotlin.text.StringsKt;
import unnamed.ThemeUtils;
import unnamed.WrapperHolder;

/**
 * Adapter for the moments feed. Each content type 1 to 4 has a wide-layout twin, 10 to 13, that
 * reuses the same layout resource.
 */
public class MomentListAdapter extends BaseMultiItemQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener {
    public final Context context;
    public final int screenHeight;
    /**
     * Holds the list passed to the constructor, not a copy. Changes the caller makes to it show up
     * the next time updateCommentColor runs for a holder.
     */
    public final List<String> selectedIds;
    /**
     * May be null. In that case onItemChildClick drops every child click.
     */
    public final MomentListSupportFragment clickCallback;
    /**
     * Invoked with every holder in onViewAttachedToWindow, so it must be non-null before any row
     * is shown.
     */
    public final MomentsLambda attachListener;

    public MomentListAdapter(RealmResults list, Context context, ArrayList<String> selectIds, MomentListSupportFragment callback, MomentsLambda listener) {
        super(list);
        this.context = context;
        selectedIds = selectIds;
        clickCallback = callback;
        attachListener = listener;
        // Screen height is read once, when the adapter is built, so it is not updated after a
        // rotation.
        screenHeight = ScreenUtils.getDisplayMetrics(context).heightPixels;
        // RecyclerView pools holders by view type. Because each wide twin gets the same layout id
        // as its base type, wide mode changes only the type number, which keeps wide holders in
        // their own pool.
        addItemType(1, 2131558885);
        addItemType(2, 2131558884);
        addItemType(3, 2131558886);
        addItemType(4, 2131558883);
        addItemType(10, 2131558885);
        addItemType(11, 2131558884);
        addItemType(12, 2131558886);
        addItemType(13, 2131558883);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Every list element is cast to MomentItem, so any other element type throws
        // ClassCastException here.
        MomentItem moment = (MomentItem) item;
        // Types 3 and 12 have no case here. They get only the shared bind that follows the switch.
        switch (helper.getItemViewType()) {
            case 1:
            case 10:
                MomentPhotosView momentPhotosView = helper.getView(R.id.photos_view);
                momentPhotosView.setPhotos(moment.getPhotoInfo(), new WrapperHolder(10, this, momentPhotosView, moment, false));
                break;
            case 2:
            case 11:
                MomentMovieView momentMovieView = helper.getView(R.id.moment_movie_view);
                ConstraintLayout container = (ConstraintLayout) momentMovieView.getParent();
                ConstraintSet tempSet = new ConstraintSet();
                tempSet.clone(container);
                // The movie's aspect ratio comes from the first file's size after
                // clampAspectRatio. It is applied through a cloned ConstraintSet because a
                // recycled holder may still carry the previous ratio. Item types 2 and 11 assume
                // the moment has at least one file.
                tempSet.getConstraint(R.id.moment_movie_view).layout.dimensionRatio = String.valueOf(MomentRealmHelper.clampAspectRatio(((MomentFile) moment.getPhotoInfo().get(0)).getWidth(), ((MomentFile) moment.getPhotoInfo().get(0)).getHeight()));
                // applyTo writes the cloned constraints back to the parent, so the new ratio is in
                // place before the file is handed to the movie view.
                tempSet.applyTo(container);
                momentMovieView.setMomentFile((MomentFile) moment.getPhotoInfo().get(0));
                // The movie view is registered for child clicks on each bind, not at holder
                // creation, because only the movie types contain it.
                helper.addOnClickListener(R.id.moment_movie_view);
                break;
            case 4:
            case 13:
                // The same themed gray drawable is used as both the placeholder and the error
                // image.
                int placeholderIcon = ThemeUtils.resolveThemeResourceId(mContext, R.attr.default_gray);
                Drawable placeHolder = DrawableUtils3.getDrawable(mContext, placeholderIcon);
                ImageView imgView = helper.getView(R.id.moment_link_file_view);
                // The link image is center-cropped into the view, and the gray drawable covers
                // both loading and failure.
                GlideRequestHolder momenRequestHolder = ImageRequestBuilder.with(imgView).load(moment.getLink2().getUrl()).centerCrop().placeholder(placeHolder).error(placeHolder);
                momenRequestHolder.into(new ImageLoadListener(imgView, 1), null, momenRequestHolder, MainThreadExecutor2.INSTANCE);
                String title = moment.getLink2().realmGet$title();
                // When there is no link title, the description is used in its place.
                if (title == null) {
                    title = moment.getLink2().getDescription();
                }
                // setText returns the holder, so the link view's click registration chains onto
                // it. If both title and description are null, the title view gets null.
                helper.setText(R.id.moment_link_file_title, title).addOnClickListener(R.id.moment_link_view);
                break;
            default:
        }
        AvatarView avatarView = helper.getView(R.id.moment_list_item_avatar_view);
        avatarView.setMoment(moment);
        JTNameTextView nameTextView = helper.getView(R.id.moment_list_item_name_text_view);
        nameTextView.setText(MomentInfoValidator.getDisplayName(moment));
        nameTextView.setStatusObject(moment);
        String summary = moment.getSummary();
        // For example, null, "" and "   " all count as blank, while " a " does not.
        boolean shouldHide = summary == null || StringsKt.isBlank(summary);
        // The description title shows only when the summary has some non-blank text.
        helper.setGone(R.id.moment_list_item_description_title, !shouldHide);
        JTLinkedTextView descriptionTextView = helper.getView(R.id.moment_list_item_description);
        descriptionTextView.setLinkedText(moment.getSummary());
        bindSubtitle(helper, moment);
        bindLikes(helper, moment);
        bindComments(helper, moment);
        // Must run last, since it reads the visibility that bindLikes and bindComments have just
        // set.
        adjustBottomMargin(helper);
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, Object item, List payloads) {
        MomentItem moment = (MomentItem) item;
        // A payload holding only "ViewAllComment" just refreshes the color of the "more" text. Any
        // other payload rebinds everything except the media and the description.
        if (payloads.size() == 1 && payloads.contains("ViewAllComment")) {
            MomentCommentFlexboxLayout comment = helper.getView(R.id.moment_comment_view);
            updateCommentColor(moment, comment);
            return;
        }
        // The media views and the description are not touched here, so a payload update keeps
        // whatever they already show.
        AvatarView avatarView = helper.getView(R.id.moment_list_item_avatar_view);
        avatarView.setMoment(moment);
        JTNameTextView nameTextView = helper.getView(R.id.moment_list_item_name_text_view);
        nameTextView.setText(MomentInfoValidator.getDisplayName(moment));
        nameTextView.setStatusObject(moment);
        bindSubtitle(helper, moment);
        bindLikes(helper, moment);
        bindComments(helper, moment);
        adjustBottomMargin(helper);
    }

    @Override
    public int getItemViewType(int position) {
        // The index resource is compared against 840. At 840 or more, types 1 to 4 map to their
        // wide twins 10 to 13, and other types pass through unchanged.
        if (context.getResources().getInteger(R.integer.response_layout_min_width_index) >= 840) {
            // For example, a base type of 2 returns 11 in wide mode, while a base type of 7 falls
            // to default and is returned unchanged.
            int type = super.getItemViewType(position);
            switch (type) {
                case 1:
                    return 10;
                case 2:
                    return 11;
                case 3:
                    return 12;
                case 4:
                    return 13;
                default:
                    return super.getItemViewType(position);
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Static, so it depends only on the holder and the moment. The like list is read from
     * getMovieInfo, and each entry is an InviteInfo.
     */
    public static void bindLikes(BaseViewHolder helper, MomentItem moment) {
        AbstractList movieInfo;
        // Uses the same visibility rule as the liked-list screen, so the count and the names shown
        // match there.
        if (BuildFlags.filterLikes) {
            ArrayList filtered = new ArrayList<>();
            for (Object object : moment.getMovieInfo()) {
                InviteInfo inviteInfo = (InviteInfo) object;
                boolean bb;
                // A self invite is always kept. Any other entry is kept only when it has a friend
                // and that friend is moment-visible. For example, three likes made up of self, a
                // visible friend and an entry with a null friend leave two.
                if (MomentInfoValidator.isSelfInvite(inviteInfo)) {
                    bb = true;
                } else {
                    ServerFriend friend = inviteInfo.getFriend();
                    bb = friend != null && friend.isMomentVisible();
                }
                if (bb) {
                    filtered.add(object);
                }
            }
            movieInfo = filtered;
        } else {
            movieInfo = moment.getMovieInfo();
        }
        // The like row is shown only when at least one like is left after filtering.
        helper.setGone(R.id.moment_like_layout, !movieInfo.isEmpty());
        MomentLikedFlexboxLayout likedLayout = helper.getView(R.id.moment_liked_view);
        likedLayout.setMomentLikes(movieInfo);
    }

    public final void bindComments(BaseViewHolder helper, MomentItem moment) {
        // Comments are queried only when the moment has text entries. The comment view stays
        // hidden if the query returns nothing.
        if (moment.getTextInfo().isEmpty()) {
            helper.setGone(R.id.moment_comment_view, false);
        } else {
            // The comment list shown comes from queryFriendLikes, not from getTextInfo.
            // getTextInfo only decides whether the query runs at all.
            RealmResults comments = MomentRealmHelper.queryFriendLikes(moment);
            helper.setGone(R.id.moment_comment_view, !comments.isEmpty());
            if (comments.isEmpty()) {
                return;
            }
            MomentCommentFlexboxLayout comment = helper.getView(R.id.moment_comment_view);
            comment.setMomentComments(comments);
            // updateCommentColor returns early unless the more view exists and has a parent, so
            // calling it here is harmless when no more view is shown.
            updateCommentColor(moment, comment);
            // A new callback is built on every bind, so it always carries the moment now bound
            // rather than the one a recycled holder showed before.
            comment.setCallBack(new CommentCallbackDispatcher(16, this, moment));
        }
    }

    /**
     * Static, and it relies on the like and comment views already having their visibility for this
     * item.
     */
    public static void adjustBottomMargin(BaseViewHolder helper) {
        View view1 = helper.getView(R.id.moment_like_layout);
        View view2 = helper.getView(R.id.moment_comment_view);
        View view3 = helper.getView(R.id.moment_text_container);
        // The 8dp gap under the text container is used only when both the like row and the comment
        // view are hidden. Layout params are set only when the margin actually changes, which
        // avoids an extra layout pass.
        int bottomMargin = 0;
        if (view1.getVisibility() == View.VISIBLE) {
            bottomMargin = 0;
        } else if (view2.getVisibility() == View.VISIBLE) {
            bottomMargin = 0;
        } else {
            // The resolved dimension is cast to int, which truncates it. For example, 22.5 px
            // becomes 22.
            bottomMargin = (int) ThemeUtils.resolveThemeDimension(view3.getContext(), R.attr.dp_8);
        }
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view3.getLayoutParams();
        if (margin.bottomMargin != bottomMargin) {
            margin.bottomMargin = bottomMargin;
            view3.setLayoutParams(margin);
        }
    }

    public final void bindSubtitle(BaseViewHolder helper, MomentItem moment) {
        String text;
        // The local id decides between a relative time and the sending text. It is read once and
        // reused for both the null check and the blank check.
        String localId = moment.getLocalId();
        // A moment with a blank or null local id is shown as still sending, and gets no relative
        // time.
        if (localId != null && !StringsKt.isBlank(localId)) {
            text = CallLogTextFormatter2.formatRelativeTime(mContext, moment.getSendTime(), false);
        } else {
            text = mContext.getString(R.string.MOM_MSG_SENDING);
        }
        helper.setText(R.id.moment_list_item_sub_title, text);
    }

    public final void updateCommentColor(MomentItem moment, MomentCommentFlexboxLayout comment) {
        View moreView = comment.moreView;
        if (moreView != null && moreView.getParent() != null) {
            // Counts matches rather than stopping at the first one. Any count above zero,
            // including duplicates such as 2, gives the same checked color.
            int selectVisCount = 0;
            // The "more" text takes the checked color if this moment's local id appears anywhere
            // in selectedIds. Otherwise it uses the theme's secondary text color.
            for (String selectId : (Iterable<String>) selectedIds) {
                if (Intrinsics.areEqual(selectId, moment.getLocalId())) {
                    selectVisCount++;
                }
            }
            // moreView is read again from the field and checked for null a second time before the
            // color is set.
            TextView moreText = comment.moreView;
            if (moreText != null) {
                int textColor = 0;
                if (selectVisCount > 0) {
                    textColor = comment.getContext().getColor(R.color.select_comment_checked_text_color);
                } else {
                    Context context = comment.getContext();
                    // The secondary text color is resolved from the comment view's own context, so
                    // it follows that view's theme.
                    textColor = ThemeUtils.resolveThemeInt(context, android.R.attr.textColorSecondary);
                }
                moreText.setTextColor(textColor);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Child click listeners are attached only to the known content types, so other view types
        // get no child click handling.
        if (viewType == 1 || viewType == 2 || viewType == 3
                || viewType == 4 || viewType == 10 || viewType == 11
                || viewType == 12 || viewType == 13) {
            // The avatar, the view with the raw id and the liked view are registered once, when
            // the holder is created. The movie and link views are registered in convert instead.
            holder.addOnClickListener(R.id.moment_list_item_avatar_view);
            holder.addOnClickListener(2131362849);
            holder.addOnClickListener(R.id.moment_liked_view);
        }
        return holder;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Calling getClass on a null adapter or view throws NullPointerException before anything
        // else runs.
        adapter.getClass();
        view.getClass();
        // Child clicks are ignored when no callback was given. The last argument passed to the
        // callback is always 0.
        if (clickCallback != null) {
            // A null item also throws at getClass, and a non-MomentItem item fails the cast on the
            // callback line.
            Object item = adapter.getItem(position);
            item.getClass();
            clickCallback.onMomentChildClick(view, (MomentItem) item, 0);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // The base adapter handles attachment first, and attachListener runs afterwards with the
        // same holder.
        super.onViewAttachedToWindow(holder);
        // attachListener must not be null, because it is called every time a holder is attached.
        attachListener.invoke(holder);
    }
}
