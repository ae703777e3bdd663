/*
 * Shows one moment in detail: a header built from the moment, a list of its comments below it, and
 * a text input for replying to the moment or to a single comment. onCreate reads the moment id
 * from the arguments. onViewCreatedSupport builds the adapter, binds the moment from Realm through
 * bindMoment, flushes queued likes and starts the network reload in loadComments. onNewBundle
 * switches to another id without recreating the fragment, and onDestroyView takes the same
 * listeners and callbacks back down. The fields moment, comments, selectedComment, commentOffset,
 * the two disposables and startTimeMillis are shared by these paths and by the static analytics
 * helpers near the end.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.realm.RealmHelper;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.cyvabex.R;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentOverlayView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.ui.MomentLogSupportFragment;
import com.zenrimex.cyvabex.moment.view.MomentLikedFlexboxLayout;
import com.zenrimex.cyvabex.moment.view.MomentMovieView;
import com.zenrimex.cyvabex.moment.view.MomentPhotosView;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.video.JTGSYVideoView;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTLinkedTextView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.view.JTRecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyvabex.cloud.lemon.MtcCli;

import io.realm.RealmQuery;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import io.reactivex.internal.functions.Functions;
import kotlin.Pair;
import kotlin.text.StringsKt;

public final class MomentDetailSupportFragment extends BaseSupportFragmentKt
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        TrackableListener {

    /**
     * Delegate that produces the view binding; getBinding reads it through the single descriptor
     * in PROPERTIES.
     */
    public final FragmentViewBindingProperty binding;
    /**
     * Empty until onCreate stores ARG_ID; after that every bind, reload and load-more uses this
     * id.
     */
    public String momentId = "";
    /**
     * The value -1 means no sync time has been seen yet. bindMoment fetches new logs only when the
     * moment's sync time differs from this value, and onNewBundle resets it so a newly bound
     * moment always triggers that fetch.
     */
    public long lastMomentTimestamp = -1L;
    @Nullable
    public MomentItem moment;
    @Nullable
    public CommentResults comments;
    public CommentAdapter adapter;
    public CommentLoadMoreView loadMoreView;
    /**
     * Set once in onCreate; on tablet layouts the header is rebuilt on configuration changes and
     * its background follows the comment count.
     */
    public boolean isTabletLayout;
    @Nullable
    public Comment selectedComment;
    /**
     * Reset to 0 on every refresh and whenever the id changes; loadMoreComments derives its anchor
     * index from it.
     */
    public int commentOffset;
    /**
     * Subscription of the running load-more request; it is disposed on refresh, on id change and
     * in onDestroyView.
     */
    public CallbackObserver3 loadMoreDisposable;
    /**
     * Last header inflated by createItemView; updateHeaderState restyles this view when the list
     * is empty.
     */
    public View headerView;
    /**
     * Subscription from loadComments, kept so onNewBundle can cancel a reload that belongs to the
     * previous moment.
     */
    public CallbackObserver3 refreshDisposable;
    /**
     * elapsedRealtime at the start of a refresh; the finish, failure and cancel helpers subtract
     * it to get the load duration.
     */
    public long startTimeMillis;

    /**
     * Only creates the lazy holders and the scroll listener; none of their values is resolved
     * until the view exists.
     */
    public MomentDetailSupportFragment() {
        super(R.layout.moment_detail_support_fragment);

        this.binding = new FragmentViewBindingProperty(7);
        commentsLazy = new LazyViewInitializer(new MomentDetailLazyFactory(this, 0));
        momentLazy = new LazyViewInitializer(new MomentDetailLazyFactory(this, 1));
        likesLazy = new LazyViewInitializer(new MomentDetailLazyFactory(this, 2));
        headerLazy = new LazyViewInitializer(new MomentDetailLazyFactory(this, 3));
        // PageScrollListener#2, un-merged here.
        scrollListener = new RecyclerScrollAdapter() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Calling getClass on a null reference throws, so a null recyclerView fails at
                // this point instead of further down.
                recyclerView.getClass();
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the scroll action is reported
                // once, when scrolling settles, not for every movement.
                if (newState == 0) {
                    String detailTrack = MomentDetailSupportFragment.getTrackFromPath(MomentDetailSupportFragment.this);
                    detailTrack.getClass();
                    MomentsAnalytics.reportAction(detailTrack, "momentDetail", "scroll");
                }
            }
        };
        overlayLazy = new LazyViewInitializer(new MomentDetailLazyFactory(this, 4));
        pendingRunnableLazy = new LazyViewInitializer(new MomentDetailLazyFactory(this, 5));
        scrollRunnableLazy = new LazyViewInitializer(new MomentDetailLazyFactory(this, 6));
    }

    public final MomentDetailBinding getBinding() {
        return (MomentDetailBinding) binding.getValue(this, PROPERTIES[0]);
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return true;
    }

    @NonNull
    @Override
    public final String getClassName() {
        return "MomentDetailSupportFragment";
    }

    /**
     * Inflating the header again picks up the resources of the new configuration, and
     * notifyDataSetChanged redraws the rows against the new header; phone layouts keep the
     * existing header.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (isTabletLayout && moment != null) {
            adapter.setHeaderView(createItemView(moment));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws when no arguments were set, and requireNonNull throws when
        // ARG_ID is missing, so a moment id is a precondition of this fragment.
        Bundle args = requireArguments();
        momentId = Objects.requireNonNull(args.getString(ARG_ID));
        isTabletLayout = FragmentUtils.checkTabletLayout(this);

        MomentsAnalytics.reportPage(trackFromPath, "momentDetail");
    }

    @NonNull
    @Override
    public final String getTrackFrom() {
        return "momentDetail";
    }

    @Override
    public final void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The adapter must exist before bindMoment runs, because bindMoment sets its header and
        // data.
        int loadMoreAttrResId = FragmentUtils.getAttrResId(this, R.attr.momentCommentLoadMoreViewStyle);
        loadMoreView = new CommentLoadMoreView(loadMoreAttrResId);
        CommentAdapter commentAdapter = new CommentAdapter(this);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        commentAdapter.bindToRecyclerView(getBinding().recyclerView);
        commentAdapter.setLoadMoreView(loadMoreView);
        commentAdapter.setOnLoadMoreListener(this, getBinding().recyclerView);
        adapter = commentAdapter;

        // Clearing moment defeats bindMoment's early return for an unchanged id, so a recreated
        // view always gets a fresh header and fresh data.
        moment = null;
        bindMoment(momentId);
        getBinding().swipeRefreshLayout.setOnRefreshListener(this);

        flushPendingLikes();
        loadComments(false);

        JTRecyclerView recyclerView = getBinding().recyclerView;
        // With no item animator, change notifications such as updateHeaderState's last-row refresh
        // redraw without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnDispatchTouchEventListener(new DispatchTouchListener(15, this, recyclerView));
        getBinding().keyboard.setTextCallback(new CommentsAction(this, 5));
        Bundle args = requireArguments();
        String initialCommentUuid = args.getString(ARG_UUID);
        // Three cases. With no uuid, the reply goes to the moment. With ARG_SCROLL_TO_COMMENT set,
        // the uuid is only remembered for the delayed scroll. Otherwise, the comment with that
        // uuid is looked up in comments, and the result becomes the reply target.
        if (initialCommentUuid != null) {
            if (args.getBoolean(ARG_SCROLL_TO_COMMENT)) {
                pendingCommentUuid = initialCommentUuid;
            } else {
                Comment comment = null;
                if (comments != null) {
                    RealmQuery query = comments.where();
                    query.l("commentUuid", initialCommentUuid, CaseSensitivity.SENSITIVE);
                    comment = (Comment) query.o();
                }
                selectedComment = comment;
            }
        } else {
            selectedComment = null;
        }
        RORelation selectedAuthor = selectedComment != null ? selectedComment.getAuthor() : null;
        // The hint is a mention prefix built from "@", the author's display name and ":" when a
        // comment is targeted, and the default add-comment text otherwise.
        String hint = selectedAuthor != null ? StringUtils3.buildMentionPrefix("@", RelationUtils.getDisplayName(selectedAuthor), ":") : Objects.requireNonNull(getString(R.string.moment_input_add_comment));
        getBinding().keyboard.setHint(hint);
        if (moment != null) {
            // Restores the draft saved earlier for this moment and this reply target.
            getBinding().keyboard.setText(MomentRealmHelper.getCommentDisplayText(moment, selectedComment));
        }
        // The lazy holder returns the same listener instance each time, which lets onDestroyView
        // remove exactly this listener.
        getBinding().keyboard.addOnLayoutChangeListener((View.OnLayoutChangeListener) overlayLazy.getValue());
        // The same non-empty check guards the matching removeCallbacks in onDestroyView. The 500
        // ms delay gives the list time to be laid out before the scroll runs.
        if (pendingCommentUuid != null && pendingCommentUuid.length() != 0) {
            getBinding().recyclerView.postDelayed((Runnable) scrollRunnableLazy.getValue(), 500L);
        }
        // ARG_SHOW_KEYBOARD defaults to false; when set, the input is focused and aimed at
        // selectedComment, or at the moment when that is null.
        if (args.getBoolean(ARG_SHOW_KEYBOARD, false) && moment != null) {
            setReplyTarget(moment, selectedComment);
        }

        // One listener instance handles both inset changes and inset animations on the same root
        // view.
        InsetsListener insetsListener = new InsetsListener();
        ViewPropertyStore.setOnApplyWindowInsetsListener(getBinding().insetsRoot, insetsListener);
        ViewCompatUtils.setWindowInsetsAnimationCallback(getBinding().insetsRoot, insetsListener);
    }

    /**
     * Undoes onViewCreatedSupport before the view is released: the Realm listeners, the pending
     * load-more, the layout listener, the posted runnables, the scroll listener and the adapter.
     */
    @Override
    public final void onDestroyView() {
        if (moment != null) {
            moment.removeAllChangeListeners();
        }
        if (comments != null) {
            comments.removeAllChangeListeners();
        }
        if (loadMoreDisposable != null) {
            DisposableUtils.dispose(loadMoreDisposable);
        }
        getBinding().keyboard.removeOnLayoutChangeListener((View.OnLayoutChangeListener) overlayLazy.getValue());

        getBinding().keyboard.removeCallbacks((Runnable) pendingRunnableLazy.getValue());
        if (pendingCommentUuid != null && !pendingCommentUuid.isEmpty()) {
            getBinding().recyclerView.removeCallbacks((Runnable) scrollRunnableLazy.getValue());
        }
        getBinding().recyclerView.removeOnScrollListener(scrollListener);
        // Detaching the adapter drops the RecyclerView's reference to it once the view is gone.
        getBinding().recyclerView.setAdapter(null);
        MainThreadDispatcher.shutdown();

        super.onDestroyView();
    }

    @Override
    public final void onNewBundle(@NonNull Bundle args) {
        super.onNewBundle(args);

        // A bundle without an id is ignored completely; even the pending likes are not flushed.
        String newId = args.getString(ARG_ID);
        if (newId == null) {
            return;
        }
        String newUuid = args.getString(ARG_UUID);

        // For a different id, the draft is saved while moment still points to the old item, and
        // only after that is the new moment bound. Reversing the order would file the old text
        // under the new moment.
        if (!Objects.equals(momentId, newId)) {
            momentId = newId;
            lastMomentTimestamp = -1L;
            if (moment != null) {
                MomentRealmHelper.putCommentDisplayText(moment, selectedComment, getBinding().keyboard.getText());
            }
            commentOffset = 0;
            if (loadMoreDisposable != null) {
                DisposableUtils.dispose(loadMoreDisposable);
            }
            bindMoment(momentId);
            // The uuid is looked up after bindMoment, so the search runs against the new moment's
            // comments; a uuid that is not found leaves selectedComment null.
            if (newUuid != null) {
                Comment comment;
                if (comments != null) {
                    RealmQuery query = comments.where();
                    query.l("commentUuid", newUuid, CaseSensitivity.SENSITIVE);
                    comment = (Comment) query.o();
                } else {
                    comment = null;
                }
                selectedComment = comment;
            } else {
                selectedComment = null;
            }
            updateHint(selectedComment);
            if (moment != null) {
                getBinding().keyboard.setText(MomentRealmHelper.getCommentDisplayText(moment, selectedComment));
            } else {
                getBinding().keyboard.clearText();
            }
            getBinding().keyboard.dismissIfShowing();

            // Cancels any reload still running for the previous id before starting one for the new
            // id.
            DisposableUtils.dispose(refreshDisposable);
            loadComments(false);
        } else if (!getBinding().swipeRefreshLayout.refreshing) {
            loadComments(false);
        }

        flushPendingLikes();
    }

    /**
     * Saves the typed text whenever the fragment becomes invisible, so the draft survives
     * navigation away.
     */
    @Override
    public final void onSupportInvisible() {
        super.onSupportInvisible();

        if (moment != null) {
            MomentRealmHelper.putCommentDisplayText(moment, selectedComment, getBinding().keyboard.getText());
        }
    }

    @Nullable
    @Override
    public final Toolbar getSupportToolbar() {
        return getBinding().toolbar;
    }

    /**
     * Back always returns true. An open keyboard consumes it first. With the tablet back-stack
     * flag on and a layout narrower than w600dp, it pops to an existing MomentLogSupportFragment
     * or navigates to the log destination. Otherwise it pops to a MomentListFragment already in
     * the stack, or starts one and removes this fragment.
     */
    @Override
    public final boolean onBackPressedSupport() {
        if (getBinding().keyboard.dismissIfShowing()) {
            return true;
        }

        if (BuildFlags.enableTabletBackStack && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            if (FragmentFinder.findFragment(getFragmentManager(), MomentLogSupportFragment.class) != null) {
                pop();
            } else {
                ActivityNavigator.navigate(this, R.id.moment_log);
            }
            return true;
        }

        if (FragmentFinder.findFragment(getFragmentManager(), MomentListFragment.class) != null) {
            pop();
        } else {
            delegate.startWithPopTo(new MomentListFragment(), MomentDetailSupportFragment.class, true);
        }
        return true;
    }

    /**
     * Tapping one's own comment does nothing; tapping anyone else's comment makes it the reply
     * target.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Comment comment = (Comment) adapter.getData().get(position);
        if (!RelationUtils.isSelf(comment.getAuthor()) && moment != null) {
            setReplyTarget(moment, comment);
        }
    }

    /**
     * Returns false when no moment is bound, so the long press is not consumed; otherwise the
     * comment menu stream is built and kept only until DESTROY_VIEW.
     */
    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        MomentItem currentMoment = moment;
        if (currentMoment == null) return false;
        Comment comment = (Comment) adapter.getData().get(position);
        ReactiveSource menuSource = new DeferredTaskAction(view, currentMoment, comment);
        CommentMenuAction menuAction = new CommentMenuAction(this, comment, currentMoment);
        menuSource.map(new FunctionAdapter(19, menuAction))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        return true;
    }

    /**
     * Child clicks in a row always open the profile of the comment author.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Comment comment = (Comment) adapter.getData().get(position);
        RORelation author = comment.getAuthor();
        Person person = Person.fromRealmFriend(author);
        openRelationDetails(person);
    }

    @Override
    public final void onLoadMoreRequested() {
        updateHeaderState();
        loadMoreComments(momentId);
    }

    /**
     * With no comments, the header is styled as if the count were zero. On a tablet with comments,
     * the last comment row is redrawn; its adapter position includes the header rows, so one
     * header and five comments give 1 + 4 = 5.
     */
    public final void updateHeaderState() {
        if (adapter.getData().isEmpty()) {
            View headerView = this.headerView;
            if (headerView != null) {
                if (isTabletLayout) {
                    updateHeaderBackground(headerView, 0);
                }
                updateDividerMargins(headerView, 0);
            }
        } else if (isTabletLayout) {
            int lastIndex = adapter.getData().size() - 1;
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + lastIndex);
        }
    }

    /**
     * The anchor is the comment at index min(commentOffset, size) - 1. With offset 20 and 12
     * comments it is index 11; with offset 0 the index is -1 and the anchor uuid stays null. The
     * comments field must be non-null, or size() throws. retry(2) with an always-true predicate
     * allows up to three attempts, and a final error ends in an empty completion.
     */
    public final void loadMoreComments(String previousMomentId) {
        CommentResults comments = this.comments;
        int lastPosition = Math.min(commentOffset, comments.size()) - 1;
        String anchorUuid = null;
        if (lastPosition >= 0) {
            Comment anchor = (Comment) comments.get(lastPosition);
            if (anchor != null) {
                anchorUuid = anchor.getUuid();
            }
        }
        RetrySource taskSource = ReactiveSource.just(Boolean.TRUE)
                .map(new FunctionAdapter(14, new TaskDispatcher2(previousMomentId, anchorUuid, 4)))
                .retry(2L, Functions.alwaysTrue());
        ReactiveSource withCallback = new DoOnEachSource(taskSource, new CallbackDispatcher3(2, new CommentsAction(this, 3)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION);
        CallbackDispatcher3 cd = new CallbackDispatcher3(3, new CommentsAction(this, 4));
        loadMoreDisposable = withCallback.flatMap(cd).onErrorResumeNext(EmptyCompletable.INSTANCE).subscribe();
    }

    /**
     * Returns at once when the bound moment already has this local id. Otherwise Realm is
     * refreshed so the query sees the latest writes, and the listeners on the old moment and the
     * old results are removed before the fields are replaced, so stale objects cannot update this
     * fragment.
     */
    public final void bindMoment(String momentId) {
        MomentItem oldMoment = moment;
        if (Objects.equals(oldMoment != null ? oldMoment.getLocalId() : null, momentId)) {
            return;
        }

        RealmHelper.getInstance().refresh();
        MomentItem newMoment = (MomentItem) CollectionUtils.firstOrNull(MomentRealmHelper.queryVisibleMoments(RealmHelper.getInstance(), momentId));
        if (moment != null) {
            moment.removeAllChangeListeners();
        }
        moment = newMoment;
        if (comments != null) {
            comments.removeAllChangeListeners();
        }
        // With no visible moment, the derived fields are cleared and the list and keyboard are
        // hidden; the keyboard is dismissed before it is hidden.
        if (newMoment == null) {
            comments = null;
            firstLikerName = null;
            lastLikerName = null;
            likeCount = 0;

            adapter.removeAllHeaderView();
            adapter.setNewData(null);
            getBinding().recyclerView.setVisibility(View.GONE);
            getBinding().keyboard.dismissIfShowing();
            getBinding().keyboard.setVisibility(View.GONE);
        } else {
            getBinding().keyboard.setVisibility(View.VISIBLE);
            getBinding().recyclerView.setVisibility(View.VISIBLE);
            newMoment.addChangeListener((MomentChangeListener) likesLazy.getValue());
            // Log fetching runs only when the sync time differs from the last one seen, so
            // rebinding an unchanged moment issues no request. The subscription is not kept.
            if (newMoment.getSyncTime() != lastMomentTimestamp) {
                lastMomentTimestamp = newMoment.getSyncTime();
                AppRealm realm = RealmHelper.getInstance();
                MomentRealmHelper.fetchNewLogsIfAny(realm, Objects.requireNonNull(newMoment.getLocalId()), newMoment.getSyncTime()).subscribe();
            }
            CommentResults newComments = MomentRealmHelper.queryFriendLikes(newMoment);
            this.comments = newComments;
            // firstLikerName and lastLikerName receive the uuids of the first and last results, or
            // null when there are none, and likeCount receives their number.
            Comment firstComment = (Comment) CollectionUtils.firstOrNull(newComments);
            firstLikerName = firstComment != null ? firstComment.getUuid() : null;
            Comment lastComment = (Comment) CollectionUtils.lastOrNull(newComments);
            lastLikerName = lastComment != null ? lastComment.getUuid() : null;
            likeCount = newComments.size();

            CommentResults likesList = this.comments;
            Objects.requireNonNull(likesList);
            likesList.addChangeListener((CommentsChangeListener) headerLazy.getValue());
            adapter.setHeaderView(createItemView(newMoment));
            adapter.setNewData(this.comments);
            // Load-more stays off after binding; the other chains decide when to enable it.
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * The item type selects the header layout: 4 uses the link layout, 1 photos, 2 movie, and any
     * other value the text layout. The new header also replaces the headerView field.
     */
    public final View createItemView(@NonNull MomentItem moment) {
        headerView = moment.getItemType() != 4 ?
                (moment.getItemType() == 1 ? View.inflate(requireContext(), R.layout.moment_item_header_moment_photos_support, null) :
                        (moment.getItemType() == 2 ? View.inflate(requireContext(), R.layout.moment_item_header_moment_movie_support, null) : View.inflate(requireContext(), R.layout.moment_item_header_moment_text_support, null))) :
                View.inflate(requireContext(), R.layout.moment_item_header_moment_link_support, null);
        View headerView = this.headerView;
        Objects.requireNonNull(headerView);
        AvatarView headerAvatar = headerView.findViewById(R.id.avatar_view);
        headerAvatar.bind(moment);

        JTNameTextView itemNameText = headerView.findViewById(R.id.item_name_text);
        itemNameText.setText(MomentInfoValidator.getDisplayName(moment));
        itemNameText.setStatusObject(moment);
        bindMomentText(headerView, moment);
        // bindLikes runs before updateDividerMargins because the margins depend on the visibility
        // that bindLikes gives the likes layout.
        bindLikes(headerView, moment);

        int commentCount = comments != null ? comments.size() : 0;
        updateHeaderBackground(headerView, commentCount);
        updateDividerMargins(headerView, commentCount);

        View summaryLayout = headerView.findViewById(R.id.summary_layout);
        String summary = moment.getSummary();
        // The summary row is shown only for a non-null, non-blank summary.
        summaryLayout.setVisibility(summary != null && !StringsKt.isBlank(summary) ? View.VISIBLE : View.GONE);
        JTLinkedTextView summaryText = headerView.findViewById(R.id.summary_text);
        summaryText.setLinkedText(moment.getSummary());
        headerAvatar.setOnClickListener(new MomentClickListener(this, moment, 0));
        headerView.findViewById(R.id.liked_flexbox).setOnClickListener(new MomentClickListener(this, moment, 1));
        headerView.findViewById(R.id.more_button).setOnClickListener(new MomentClickListener(this, moment, 2));

        int itemType = moment.getItemType();
        if (itemType == 4) {
            ImageView linkImage = headerView.findViewById(R.id.link_image);
            // The same placeholder is used while loading and on error, so a failed image still
            // shows the avatar placeholder.
            Drawable placeholder = DrawableUtils3.getDrawable(headerView.getContext(), FragmentUtils.getAttrResId(this, R.attr.avatarPlaceholder));
            ImageRequest glideRequest = ImageRequestBuilder.with(linkImage)
                    .load(moment.getLink2().getImageUrl())
                    .centerCrop()
                    .placeholder(placeholder)
                    .error(placeholder);
            ImageLoadCallback imageCallback = new ImageLoadCallback(linkImage, 1);
            glideRequest.into(imageCallback, null, glideRequest, MainThreadExecutor2.executor);

            TextView linkTitle = headerView.findViewById(R.id.link_title);
            String title = moment.getLink2().realmGet$title();
            // The link URL stands in when the link has no title.
            linkTitle.setText(title == null ? moment.getLink2().getUrl() : title);
            headerView.findViewById(R.id.link_layout).setOnClickListener(new MomentClickListener(this, moment, 3));
        } else if (itemType == 1) {
            MomentPhotosView photosView = headerView.findViewById(R.id.moment_photos);
            photosView.setPhotos(moment.getPhotoInfo(), new PhotoClickListener(this, moment, photosView, 12));
        } else if (itemType == 2) {
            // The movie view's dimension ratio comes from the first file's width and height passed
            // through clampAspectRatio. This requires at least one file and a ConstraintLayout
            // parent; otherwise requireNonNull or the cast throws.
            MomentMovieView movieView = headerView.findViewById(R.id.moment_movie);
            ViewParent parent = movieView.getParent();
            Objects.requireNonNull(parent);
            ConstraintLayout constraintLayout = (ConstraintLayout) parent;
            ConstraintSetHelper constraintSet = new ConstraintSetHelper();
            constraintSet.cloneFrom(constraintLayout);
            int videoWidth = ((MomentFile) Objects.requireNonNull(moment.getPhotoInfo().get(0))).getWidth();
            int videoHeight = ((MomentFile) Objects.requireNonNull(moment.getPhotoInfo().get(0))).getHeight();
            constraintSet.getConstraint(R.id.moment_movie).layout.dimensionRatio = String.valueOf(MomentRealmHelper.clampAspectRatio(videoWidth, videoHeight));
            constraintSet.applyTo(constraintLayout);

            MomentFile video = (MomentFile) Objects.requireNonNull(moment.getPhotoInfo().get(0));
            movieView.setMomentFile(video);
            DispatchingClickListener dispatchingClickListener = new DispatchingClickListener(this, movieView, moment, 5);
            movieView.setOnClickListener(dispatchingClickListener);
        }
        return headerView;
    }

    /**
     * A null or blank local id shows the sending status; otherwise the send time is formatted as
     * relative time.
     */
    public static void bindMomentText(View headerView, MomentItem moment) {
        TextView momentTime = headerView.findViewById(R.id.moment_time);
        Objects.requireNonNull(momentTime);
        momentTime.setVisibility(View.VISIBLE);
        String localId = moment.getLocalId();
        boolean isPending = localId == null || StringsKt.isBlank(localId);
        momentTime.setText(isPending ? headerView.getContext().getString(R.string.moment_status_sending) : CallLogTextFormatter2.formatRelativeTime(headerView.getContext(), moment.getSendTime(), false));
    }

    /**
     * With at least one comment the header uses momentNormalBg, and with none it uses
     * momentListBg.
     */
    public final void updateHeaderBackground(View headerView, int commentCount) {
        int bgAttrResId = commentCount > 0 ? FragmentUtils.getAttrResId(this, R.attr.momentNormalBg) : FragmentUtils.getAttrResId(this, R.attr.momentListBg);
        headerView.setBackground(DrawableUtils3.getDrawable(headerView.getContext(), bgAttrResId));
    }

    /**
     * With comments, both bottom margins are 0. With none, a visible likes layout gets the large
     * margin below it; otherwise the divider gets the small margin. Layout params are written back
     * only when a value changes, which avoids needless layout passes.
     */
    public final void updateDividerMargins(View headerView, int commentCount) {
        int dividerMargin = 0;
        View divider = headerView.findViewById(R.id.divider_order_by_time);
        View likedFlexbox = headerView.findViewById(R.id.likes_layout);
        int dividerBottomMargin = 0;
        if (commentCount <= 0) {
            Objects.requireNonNull(likedFlexbox);
            if (likedFlexbox.getVisibility() == View.VISIBLE) {
                dividerBottomMargin = (int) FragmentUtils.getAttrDimension(this, R.attr.momentLikeDividerLargeMarginTop);
            } else {
                dividerMargin = (int) FragmentUtils.getAttrDimension(this, R.attr.momentLikeDividerSmallMarginTop);
            }
        }

        ViewGroup.LayoutParams dividerParams = divider.getLayoutParams();
        Objects.requireNonNull(dividerParams);
        ViewGroup.MarginLayoutParams dividerLayoutParams = (ViewGroup.MarginLayoutParams) dividerParams;
        if (dividerLayoutParams.bottomMargin != dividerMargin) {
            dividerLayoutParams.bottomMargin = dividerMargin;
            divider.setLayoutParams(dividerLayoutParams);
        }

        ViewGroup.LayoutParams likedFlexboxParams = likedFlexbox.getLayoutParams();
        Objects.requireNonNull(likedFlexboxParams);
        ViewGroup.MarginLayoutParams likedFlexboxMarginParams = (ViewGroup.MarginLayoutParams) likedFlexboxParams;
        if (likedFlexboxMarginParams.bottomMargin != dividerBottomMargin) {
            likedFlexboxMarginParams.bottomMargin = dividerBottomMargin;
            likedFlexbox.setLayoutParams(likedFlexboxMarginParams);
        }
    }

    /**
     * Reports the action, then returns an empty completable for a moment with an empty or null
     * local id. isLiked is false only when the moment is pinned and its self user id equals
     * userId. In that case the event value sent is the empty string and no event is tracked.
     * Errors from the request are replaced by the empty completable.
     */
    public final ReactiveSource toggleLike(MomentItem moment, String userId) {
        MomentsAnalytics.reportAction(trackFromPath, "momentDetail", "like");

        String localId = moment.getLocalId();
        EmptyCompletable limitedSingle = EmptyCompletable.INSTANCE;

        if (localId == null || localId.length() == 0) {
            return limitedSingle;
        }

        boolean isLiked = !moment.isPinned() || !Objects.equals(MomentInfoValidator.getSelfUserId(moment), userId);
        String eventValue;
        if (isLiked) {
            eventValue = userId;
            EventTracker.trackEvent(eventValue, "moment");
        } else {
            eventValue = "";
        }

        userId = eventValue;
        ReactiveSource likeSingle = LikeRequests.sendLike(moment, isLiked, userId);

        return likeSingle.onErrorResumeNext(limitedSingle);
    }

    /**
     * Starts a refresh: load-more is turned off, the offset is reset, the pending load-more is
     * cancelled, the spinner is shown and rootLayout is emptied. The start time recorded here is
     * what finishRefresh, onCommentLoadError and trackScrollExit measure against.
     */
    public static void refreshComments(MomentDetailSupportFragment fragment, boolean fromScroll) {
        fragment.adapter.setEnableLoadMore(false);
        fragment.commentOffset = 0;
        if (fragment.loadMoreDisposable != null) {
            DisposableUtils.dispose(fragment.loadMoreDisposable);
        }

        fragment.getBinding().swipeRefreshLayout.setRefreshing(true);

        fragment.getBinding().rootLayout.removeAllViews();

        MomentsAnalytics.reportLoad(fragment.trackFromPath, fromScroll ? "scroll" : null);

        fragment.startTimeMillis = SystemClock.elapsedRealtime();
    }

    /**
     * Requests details for a one-element id list. The response passes through maps, filters and
     * two per-item callbacks into two flatMaps, and any error becomes the item FALSE, so the
     * stream never fails. fromScroll is passed to each LambdaOperator and to RefreshCancelAction,
     * and the static helpers below turn true into the "scroll" label.
     */
    public final void loadComments(boolean fromScroll) {
        ReactiveSource request = ApiRequests.fetchMomentDetail(ListUtils.arrayListOf(new String[]{momentId}));
        ReactiveSource scheduled = RequestHelper.applyRequestSchedulers(request);
        ReactiveSource mapped = scheduled.map(new FunctionAdapter(3, new MomentFunctions(1)));
        ReactiveSource filtered = mapped.filter(new FunctionAdapter(11, new MomentFunctions(8)));
        ReactiveSource withComments = filtered.map(new FunctionAdapter(12, new CommentsAction(this, 1)));
        RxConsumer emptyConsumer = Functions.emptyConsumer();
        RxAction emptyAction = Functions.EMPTY_ACTION;
        DoOnEachSource first = new DoOnEachSource(withComments,
                new CallbackDispatcher3(0, new LambdaOperator(this, fromScroll, 1)), emptyConsumer, emptyAction);
        ReactiveSource second = new DoOnEachSource(first,
                new CallbackDispatcher3(1, new CommentsAction(this, 2)), emptyConsumer, emptyAction);
        ReactiveSource filteredAgain = second.filter(new FunctionAdapter(13, new MomentFunctions(2)));
        ReactiveSource withResult = filteredAgain.flatMap(new CallbackDispatcher3(16, new LambdaOperator(this, fromScroll, 2)));
        OnErrorReturnSource withFallback = withResult.flatMap(new ObserverAdapter(28, new CommentsAction(this, 0)))
                .onErrorReturnItem(Boolean.FALSE);
        // Tracks the start of the refresh on subscribe and its cancellation on dispose
        ReactiveSourceSubscription onStart = new ReactiveSourceSubscription(withFallback,
                new ObserverAdapter(29, new LambdaOperator(this, fromScroll, 0)), emptyAction, 2);
        // The subscription is bound to DESTROY_VIEW and kept in refreshDisposable, so it ends with
        // the view or when onNewBundle cancels it.
        refreshDisposable = new ReactiveSourceSubscription(onStart, emptyConsumer, new RefreshCancelAction(this, fromScroll, 0), 2)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * The duration is now minus startTimeMillis; a start at 10000 ms and a finish at 10450 ms
     * report 450 ms.
     */
    public static void finishRefresh(MomentDetailSupportFragment fragment, boolean fromScroll) {
        fragment.getBinding().swipeRefreshLayout.setRefreshing(false);
        long loadTime = SystemClock.elapsedRealtime() - fragment.startTimeMillis;
        MomentsAnalytics.reportLoadSuccess(loadTime, fragment.trackFromPath, 1, fromScroll ? "scroll" : null);
    }

    public static void onCommentLoadError(MomentDetailSupportFragment fragment, boolean fromScroll, Throwable failure) {
        fragment.getBinding().swipeRefreshLayout.setRefreshing(false);
        long loadDuration = SystemClock.elapsedRealtime() - fragment.startTimeMillis;
        String errorReason;
        // When logged out or while reconnecting, the reason is "not_connected" regardless of the
        // error; otherwise it is the exception message, or "none" when the message is null.
        if (!MtcDelegate.isLoggedIn() || MtcCli.Mtc_CliIsReconning()) {
            errorReason = "not_connected";
        } else {
            errorReason = Objects.toString(failure.getMessage(), "none");
        }

        MomentsAnalytics.reportLoadFailure(loadDuration, errorReason, fragment.trackFromPath, fromScroll ? "scroll" : null);
    }

    /**
     * Reports only the cancellation and its duration; the refresh spinner is left untouched.
     */
    public static void trackScrollExit(MomentDetailSupportFragment fragment, boolean fromScroll) {
        long loadDuration = SystemClock.elapsedRealtime() - fragment.startTimeMillis;
        MomentsAnalytics.reportLoadCancel(loadDuration, fragment.trackFromPath, 1, fromScroll ? "scroll" : null);
    }

    public final void openRelationDetails(Person person) {
        MomentsAnalytics.reportAction(trackFromPath, "momentDetail", "avatar");
        person.setFrom("moments");
        JTRelationDetailsSupportFragment fragment;
        // Ids that pass isNineNineDashId open RelationGroupDetailsFragment; all others open the
        // plain details fragment.
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            fragment = new RelationGroupDetailsFragment();
        } else {
            fragment = new JTRelationDetailsSupportFragment();
        }
        // The same bundle is set as the arguments and as the delegate's newBundle before the
        // fragment is started.
        Bundle args = BundleUtils2.bundleOf(new Pair("key_relation", person));
        fragment.setArguments(args);
        fragment.delegate.newBundle = args;
        delegate.start(fragment, 2);
    }

    public static void showVideoOverlay(MomentDetailSupportFragment fragment, MomentMovieView movieView, MomentItem moment) {
        String enterFrom = fragment.trackFromPath;
        MomentsAnalytics.reportAction(enterFrom, "momentDetail", "tap");
        JTGSYVideoView gsyVideoView = movieView.getGsyVideoView();
        // The flag is set on the inline player before its parameters are copied to a second player
        // built on the application context, and that second player is published through
        // SharedVideoViewHolder.videoView.
        gsyVideoView.isTransferring = true;
        // The playback continues in a detached copy of the video view while the viewer is shown
        Context applicationContext = gsyVideoView.getContext().getApplicationContext();
        JTGSYVideoView detachedVideoView = new JTGSYVideoView(applicationContext, null, 2, null);
        gsyVideoView.copyParams(gsyVideoView, detachedVideoView);
        SharedVideoViewHolder.videoView = detachedVideoView;
        // The holder exists before the viewer, so the close listener can hold it; its viewer field
        // is filled only once createImageViewer returns.
        ViewerHolder holder = new ViewerHolder(0);
        Context context = fragment.requireContext();
        JTMomentOverlayView overlayView = new JTMomentOverlayView(context, null, 6, 0);
        ActionClickListener closeListener = new ActionClickListener(holder, 6);
        View closeButton = overlayView.findViewById(R.id.close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(closeListener);
        // Only the first file of the moment is passed to the viewer, which requires at least one
        // file.
        MomentFile[] files = new MomentFile[1];
        files[0] = (MomentFile) Objects.requireNonNull(moment.getPhotoInfo().get(0));
        ArrayList fileList = ListUtils.arrayListOf(files);
        VideoViewCallback callback = new VideoViewCallback(gsyVideoView, 4);
        VideoOverlayAction overlayAction = new VideoOverlayAction(gsyVideoView, 0);
        holder.viewer = new MomentViewerController(fragment, fileList, movieView, 0, overlayView, null, callback, overlayAction, 72)
                .createImageViewer();
    }

    /**
     * Same pattern as the long-click comment menu, but with a null comment, so the menu applies to
     * the moment itself; it lives until DESTROY_VIEW.
     */
    public static void showMoreMenu(MomentDetailSupportFragment fragment, MomentItem consumedData, View view) {
        MomentsAnalytics.reportAction(fragment.trackFromPath, "momentDetail", "more");
        ReactiveSource menuSource = new DeferredTaskAction(view, consumedData, null);
        MomentMenuAction menuAction = new MomentMenuAction(fragment, consumedData, 0);
        menuSource.map(new FunctionAdapter(15, menuAction))
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Static accessor through which the anonymous scroll listener reads trackFromPath.
     */
    public static String getTrackFromPath(MomentDetailSupportFragment fragment) {
        return fragment.trackFromPath;
    }

    /**
     * Same hint rule as in onViewCreatedSupport: a mention prefix for a comment author, the
     * default text otherwise.
     */
    public final void updateHint(@Nullable Comment comment) {
        RORelation author = comment != null ? comment.getAuthor() : null;
        String hint = author != null ? StringUtils3.buildMentionPrefix("@", RelationUtils.getDisplayName(author), ":") : Objects.requireNonNull(getString(R.string.moment_input_add_comment));
        getBinding().keyboard.setHint(hint);
    }

    /**
     * Hint and draft change only when the author uid changes. The current text is saved under the
     * old selectedComment before the new target's draft is loaded, so that order matters. Picking
     * another comment by the same author keeps the typed text and only swaps selectedComment.
     * Focus is requested in every case.
     */
    public final void setReplyTarget(MomentItem moment, @Nullable Comment comment) {
        RORelation selectedRelation = selectedComment != null ? selectedComment.getAuthor() : null;
        String selectedAuthor = selectedRelation != null ? selectedRelation.getUid() : null;
        RORelation newRelation = comment != null ? comment.getAuthor() : null;
        String newAuthor = newRelation != null ? newRelation.getUid() : null;
        if (!Objects.equals(selectedAuthor, newAuthor)) {
            updateHint(comment);
            MomentRealmHelper.putCommentDisplayText(moment, selectedComment, getBinding().keyboard.getText());
            getBinding().keyboard.setText(MomentRealmHelper.getCommentDisplayText(moment, comment));
        }
        if (!Objects.equals(selectedComment, comment)) {
            selectedComment = comment;
        }
        getBinding().keyboard.requestInputFocus();
    }

    public static void bindLikes(View headerView, MomentItem moment) {
        AbstractList likes;
        // With the flag on, the list is rebuilt from the moment's likes.
        if (BuildFlags.filterStrangerLikes) {
            // Only own likes and likes from friends are shown
            CallLogList allLikes = moment.getMovieInfo();
            ArrayList filteredLikes = new ArrayList<>();
            likes = filteredLikes;
            for (Object item : allLikes) {
                MomentLike like = (MomentLike) item;
                boolean keep;
                if (!MomentInfoValidator.isSelfLike(like)) {
                    ServerFriend friend = like.getServerFriend();
                    keep = friend != null && friend.isFriend();
                } else {
                    keep = true;
                }
                if (keep) {
                    filteredLikes.add(item);
                }
            }
        } else {
            likes = moment.getMovieInfo();
        }
        View likesLayout = headerView.findViewById(R.id.likes_layout);
        Objects.requireNonNull(likes);
        // The likes row is visible exactly when the resulting list is non-empty, and the flexbox
        // is filled only in that case.
        likesLayout.setVisibility(!likes.isEmpty() ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = likesLayout.getLayoutParams();
        Objects.requireNonNull(params);
        FlexMarginLayoutParams flexParams = (FlexMarginLayoutParams) params;
        // Both margins are reset to 0 here; updateDividerMargins may set the bottom margin again
        // afterward.
        if (flexParams.bottomMargin != 0 || flexParams.anchorMargin != 0) {
            flexParams.bottomMargin = 0;
            flexParams.anchorMargin = 0;
            likesLayout.setLayoutParams(flexParams);
        }
        if (!likes.isEmpty()) {
            MomentLikedFlexboxLayout flexbox = (MomentLikedFlexboxLayout) headerView.findViewById(R.id.liked_flexbox);
            flexbox.setMomentLikes(likes);
        }
    }

    // Takes all queued like ids and processes them in one stream
    public static void flushPendingLikes() {
        // The shared static set is copied and then cleared, so ids queued while the stream runs
        // wait for the next flush instead of being lost. Errors become FALSE, and the subscription
        // is not kept.
        ArrayList pendingList = new ArrayList<>();
        Set pendingLikeIds = MomentRealmHelper.pendingLikeIds;
        pendingList.addAll(pendingLikeIds);
        pendingLikeIds.clear();
        IterableSource source = ReactiveSource.fromIterable(pendingList);
        RxConsumer emptyConsumer = Functions.emptyConsumer();
        RxAction emptyAction = Functions.EMPTY_ACTION;
        DoOnEachSource first = new DoOnEachSource(source, new ConsumerAdapter(new MomentFunctions(20), 11), emptyConsumer, emptyAction);
        DoOnEachSource second = new DoOnEachSource(first, new ConsumerAdapter(new MomentFunctions(21), 12), emptyConsumer, emptyAction);
        ReactiveSource scheduled = SchedulerHelper.applySchedulers(second);
        scheduled.filter(new PredicateAdapter(new MomentFunctions(22), 6)).onErrorReturnItem(Boolean.FALSE).subscribe();
    }

    public final LazyViewInitializer headerLazy;
    /**
     * firstLikerName, lastLikerName and likeCount are written only by bindMoment and are cleared
     * when no moment is bound.
     */
    public String firstLikerName;
    public String lastLikerName;
    public int likeCount;

    public final LazyViewInitializer commentsLazy;
    public final LazyViewInitializer momentLazy;
    public final LazyViewInitializer likesLazy;
    public final RecyclerScrollAdapter scrollListener;

    public final LazyViewInitializer overlayLazy;
    public final LazyViewInitializer pendingRunnableLazy;
    public final LazyViewInitializer scrollRunnableLazy;

    /**
     * Set only when ARG_SCROLL_TO_COMMENT is true; a non-empty value is the condition for both
     * posting and removing the delayed scroll runnable.
     */
    public String pendingCommentUuid;

    /**
     * Single descriptor passed to binding.getValue in getBinding.
     */
    public static final PropertyDescriptor[] PROPERTIES = new PropertyDescriptor[]{new BindingPropertyRef("binding", "getBinding()Lcom/cyvabex/databinding/MomentDetailSupportFragmentBinding;", MomentDetailSupportFragment.class)};
    public static final DebugLogger COMPANION = new DebugLogger(25);
    /**
     * Argument keys read in onCreate, onViewCreatedSupport and onNewBundle; ARG_ID is required and
     * the others are optional.
     */
    static final String ARG_ID = "arg_id";
    static final String ARG_UUID = "arg_uuid";
    static final String ARG_SCROLL_TO_COMMENT = "arg_scroll_to_comment";
    static final String ARG_SHOW_KEYBOARD = "arg_show_keyboard";
}
