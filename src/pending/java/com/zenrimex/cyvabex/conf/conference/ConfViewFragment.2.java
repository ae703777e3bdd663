/*
 * Lays out a conference screen. Active participants are split into a main video grid, a secondary
 * thumbnail list and one self tile shown in an overlay, and a separate participant grid is shown
 * only while nobody is active. ConfInfo reports changes through the ConfInfoListener callbacks,
 * which notify the participant grid and then, through handleParticipantUpdate or updateItemRange,
 * call refreshAdapters. That method re-runs splitParticipants, gives both video adapters the same
 * update id, recomputes the main grid's margins and span count, and rebinds the overlay.
 * onViewCreated must run first, because it assigns the views, adapters and callback every other
 * method reads, and onDestroyView removes the listeners it registered.
 */
package com.zenrimex.cyvabex.conf.conference;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.fix.JTGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import unnamed.ActivityThreadHelper;
import unnamed.AudioDevice;
import unnamed.AudioRouteManager;
import unnamed.BackgroundDrawables;
import kotlin.collections.CollectionsKt;
import unnamed.ClickDispatcher;
import unnamed.ConfBaseFragment;
import unnamed.ConfCallback;
import unnamed.ConfFragment;
import unnamed.ConfHost;
import unnamed.ConfInfoListener;
import unnamed.DoOnEachFlow;
import unnamed.DrawableUtils2;
import unnamed.DrawableUtils3;
import unnamed.EglHandles;
import unnamed.Flow;
import unnamed.FlowFunctions;
import unnamed.GridSpanLookup;
import unnamed.JTGlobalManager;
import unnamed.MtcDelegate;
import unnamed.MultiGestureListener;
import unnamed.NoChangeItemAnimator;
import unnamed.ParticipantClickListener;
import unnamed.RxErrorMapper;
import unnamed.ScreenUtils;
import unnamed.SingleChoiceSheet;
import unnamed.ThemeUtils;
import unnamed.VideoGestureListener;
import unnamed.VideoSpanLookup;
import unnamed.ViewActionListener;
import unnamed.ViewDragCallback;
import unnamed.ZippedFlow;

/**
 * Acts as the touch listener for the two video lists and the overlay, and as the participant
 * listener registered on confInfo in onViewCreated.
 */
public class ConfViewFragment extends ConfBaseFragment implements View.OnTouchListener, ConfInfoListener {

    /**
     * Set in onViewCreated only when the host's current fragment is a ConfFragment; delayedUpdate
     * reads its bottomBar height, so that runnable needs it assigned.
     */
    public ConfFragment callback;
    /**
     * Registered as a state listener in onViewCreated, called once there with the current state,
     * and removed in onDestroyView.
     */
    public final ConfCallback confInfoListener = new ConfCallback(this, 5);

    /**
     * Holds the main tiles; its margins and span count are rewritten by updateGridMargins each
     * time the main list changes.
     */
    public RecyclerView mainVideoList;
    public ConfVideoAdapter mainAdapter;
    /**
     * Kept in a field so onDestroyView can remove the same instance that was added.
     */
    public ParticipantClickListener mainAttachListener;
    /**
     * Created lazily on the first touch of mainVideoList and cleared in onDestroyView, so a
     * recreated view gets a detector bound to its new list and adapter.
     */
    public GestureDetector mainGestureDetector;
    public RecyclerView secondaryVideoList;
    public ConfVideoAdapter secondaryAdapter;
    public ParticipantClickListener secondaryAttachListener;
    public GestureDetector secondaryGestureDetector;
    public ViewGroup mainContainer;
    public ImageView backgroundImage;

    public View overlayView;
    public GestureDetector overlayGestureDetector;
    /**
     * The participant grid (view id fail_view); its adapter wraps confInfo.participants, so
     * positions passed to its notify calls are indices into that list.
     */
    public RecyclerView gridRecyclerView;
    public ConfGridRvAdapter gridAdapter;

    /**
     * Keeps the main container's bottom margin equal to the bottom bar's height so the content
     * ends above the bar; onDestroyView removes it from MtcDelegate.mainHandler.
     */
    public final Runnable delayedUpdate = () -> {
        ConfViewFragment confViewFragment = this;
        // Needs callback to be non-null, which holds only when onViewCreated found a ConfFragment.
        int rHeight = confViewFragment.callback.bottomBar.getHeight();
        // With the bar hidden the container spans to the bottom edge, whatever height the
        // bar still reports.
        if (confViewFragment.confInfo.barHidden) {
            rHeight = 0;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) confViewFragment.mainContainer.getLayoutParams();
        // Sets layout params only on a change, so a repeat run does not request another
        // layout pass.
        if (lp.bottomMargin != rHeight) {
            lp.bottomMargin = rHeight;
            confViewFragment.mainContainer.setLayoutParams(lp);
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_conf_view;
    }

    @Override
    public final void setConfState(final int videoMode, final boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        this.videoMode = videoMode;
        // In speaker layout, switching to audio with more than one main tile pins the first tile,
        // so the split collapses main to a single participant. togglePinnedUser already refreshes
        // the adapters and the margins.
        if (audioEnabled && isSpeakerLayout() && mainAdapter.getData().size() > 1) {
            ConfParticipant p = mainAdapter.getItem(0);
            togglePinnedUser(p != null ? p.member.uid : null);
        } else {
            // 切换视频音频以后需要调整边距
            updateGridMargins();
        }
        // 数组更新刷新每个item
        final int id = JTGlobalManager.idCounter.getAndIncrement();
        // Only remote tiles with video get the new id; refreshAdapters then passes that same id to
        // both adapters.
        if (hasParticipants()) {
            for (final ConfParticipant p : confInfo.participants) {
                if (!p.isSelf && p.videoOn) {
                    p.updateId = id;
                }
            }
        }
        refreshAdapters(id);
        layoutMainContainer();
        ViewGroup.LayoutParams lp = mainContainer.getLayoutParams();
        // The same videoMode pixel height is the base from which updateGridMargins and
        // layoutMainContainer subtract their offsets in audio mode.
        lp.height = audioEnabled ? videoMode : ViewGroup.LayoutParams.MATCH_PARENT;
        mainContainer.setLayoutParams(lp);
    }

    /**
     * Centres the main grid by computing left/right and top/bottom margins from the screen size
     * and the number of main tiles. Negative results are clamped to 0.
     */
    public final void updateGridMargins() {
        // The count comes from mainAdapter, so the adapter must already hold the new main list;
        // refreshAdapters calls this only after mainAdapter.setParticipants.
        final int videoItemCount = mainAdapter.getItemCount();
        int leftRightMargin;
        int topBottomMargin;
        // getContext is null while detached, so the display metrics then come from the
        // application.
        DisplayMetrics dm = ScreenUtils.getDisplayMetrics(getContext() == null ?
                ActivityThreadHelper.getApplication() : getContext());
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        if (!audioEnabled) {
            // Height reserved for the self tile area below the grid.
            final int failViewHeight = ViewDragCallback.dpToPx(78);
            if (ThemeUtils.isTabletPortrait(requireContext())) {
                int mainListHeight = screenHeight - failViewHeight;
                int mainBottomMargin;
                int mainRightMargin;
                int mainListWidth;
                // Tablet portrait: 1–2 tiles go in one row, 3 tiles and 4 tiles also stay in one
                // row with a larger bottom margin, and 5 or more tiles use 3 columns by 2 rows,
                // each row half of the height left after 16dp. Example: with 3 tiles, 1000px wide
                // and a tile width of 300px, each side margin is (1000-900)/2 = 50px.
                if (videoItemCount < 3) {
                    mainBottomMargin = ViewDragCallback.dpToPx(24);
                    mainListWidth = mainListHeight - mainBottomMargin;
                } else if (videoItemCount < 4) {
                    mainBottomMargin = ViewDragCallback.dpToPx(72);
                    mainListWidth = mainListHeight - mainBottomMargin;
                } else if (videoItemCount >= 5) {
                    // Five or more tiles form two rows of equal height. Example: mainListHeight
                    // 1000px and 16dp = 32px give a tile side of (int)(0.5·968) = 484px.
                    mainListWidth = (int) (0.5f * (mainListHeight - ViewDragCallback.dpToPx(16)));
                } else {
                    mainBottomMargin = ViewDragCallback.dpToPx(124);
                    mainListWidth = mainListHeight - mainBottomMargin;
                }
                mainRightMargin = (int) (0.5f * (screenWidth - (videoItemCount < 5 ? videoItemCount : 3) * mainListWidth));

                leftRightMargin = mainRightMargin;
                // Continuing that example, the vertical margin is 0.5·(1000 − 2·484) = 16px; with
                // fewer than 5 tiles a single row of mainListWidth is subtracted.
                topBottomMargin = (int) (0.5f * (mainListHeight - mainListWidth * (videoItemCount < 5 ? 1 : 2)));
            } else {
                // Phone: 2 columns, with wider side margins when there are exactly 2 tiles. The
                // row-count multiplier below is 1 for 0–1 tiles, 2 for 2 or 4 tiles, and 3 for 3
                // or 5+ tiles. Despite its name, rowCount holds the vertical margin.
                leftRightMargin = videoItemCount == 2 ? ViewDragCallback.dpToPx(48) : ViewDragCallback.dpToPx(14);
                // Example: a 1080px screen and a 42px side margin leave 996px; with 3 or more
                // tiles each column is half of that, 498px.
                int mainListWidth = screenWidth - leftRightMargin * 2;
                if (videoItemCount > 2) {
                    mainListWidth = (int) (mainListWidth * .5f);
                }
                // Example: 4 tiles, screenHeight 2000px, failViewHeight 234px and a 498px tile
                // give (int)(0.5·(2000 − 234 − 2·498)) = 385px.
                int rowCount = (int) (0.5f * (screenHeight - failViewHeight
                        - (videoItemCount < 2 ? 1 : videoItemCount >= 3 && (videoItemCount < 4 || videoItemCount >= 5) ? 3 : 2) * mainListWidth));
                topBottomMargin = rowCount;
            }
        } else {
            // Audio mode: the list area is videoMode minus 88dp. The longer axis gets the centring
            // margin and the shorter axis a fixed 4dp. Example: a 1080px width with an 800px area
            // gives left/right margins of (1080-800+2·4dp)/2.
            int rvHeight = videoMode - ViewDragCallback.dpToPx(88);
            if (rvHeight > screenWidth) {
                leftRightMargin = ViewDragCallback.dpToPx(4);
                int rowCount = (rvHeight - screenWidth + 2 * leftRightMargin) / 2;
                topBottomMargin = rowCount;
            } else {
                topBottomMargin = ViewDragCallback.dpToPx(4);
                int rowCount = (screenWidth - rvHeight + 2 * topBottomMargin) / 2;
                leftRightMargin = rowCount;
            }
        }
        if (leftRightMargin < 0) {
            leftRightMargin = 0;
        }
        if (topBottomMargin < 0) {
            topBottomMargin = 0;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mainVideoList.getLayoutParams();
        // Layout params are reassigned only when the left or top margin changes, which avoids a
        // relayout on every refresh.
        if (lp.leftMargin != leftRightMargin || lp.topMargin != topBottomMargin) {
            lp.leftMargin = leftRightMargin;
            lp.rightMargin = leftRightMargin;
            lp.topMargin = topBottomMargin;
            mainVideoList.setLayoutParams(lp);
        }
        // The cast assumes the main list still uses a GridLayoutManager, which onViewCreated
        // installs as a JTGridLayoutManager.
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) mainVideoList.getLayoutManager();
        Objects.requireNonNull(gridLayoutManager);
        // The span count depends on the main item count, so it is recomputed after every margin
        // update.
        configureSpanCount(gridLayoutManager);
    }

    public final boolean isSpeakerLayout() {
        // True only when the layout type is speaker and at least one member is active.
        return ConfInfo.isSpeakerLayout(confInfo.layoutType) && hasParticipants();
    }

    /**
     * Returns the main list as a, the secondary list as b and the self tile for the overlay as c,
     * which may be null. The lists are new ArrayLists on every call, which refreshAdapters relies
     * on when it casts them. Example in speaker layout with no pin: 8 remote members with video
     * put the first 6 in main and the last 2 in secondary.
     */
    @NonNull
    public final EglHandles<List<ConfParticipant>, List<ConfParticipant>, ConfParticipant>
    splitParticipants(final ConfInfo p, boolean isAudioEnabled) {
        final List<ConfParticipant> main = new ArrayList<>();
        final List<ConfParticipant> secondary = new ArrayList<>();
        ConfParticipant fail = null;
        final boolean isSpeakerLayout = ConfInfo.isSpeakerLayout(p.layoutType);
        // With no active members, all three results stay empty or null, even though the
        // participant list may still hold entries.
        if (hasParticipants()) {
            final String pinnedUser = p.pinnedUserId;
            final List<ConfParticipant> ps = p.participants;
            // The uid match is checked before isSelf, so a pinned self tile goes to main and the
            // overlay gets nothing. A pinned member goes to main whether or not their video is on.
            if (!TextUtils.isEmpty(pinnedUser)) {
                for (final ConfParticipant cp : ps) {
                    if (TextUtils.equals(cp.member.uid, pinnedUser)) {
                        main.add(cp);
                    } else if (cp.isSelf) {
                        fail = cp;
                    } else {
                        secondary.add(cp);
                    }
                }
            } else {
                // With no pin, self goes to main only outside speaker layout and with video on. In
                // speaker layout, at most 6 remote participants with video go to main, and the
                // rest go to secondary in list order.
                for (final ConfParticipant cp : ps) {
                    if (cp.isSelf) {
                        if (!isSpeakerLayout && cp.videoOn) {
                            main.add(cp);
                            continue;
                        }
                        fail = cp;
                        continue;
                    }
                    if (isSpeakerLayout && cp.videoOn && main.size() < 6) {
                        main.add(cp);
                        continue;
                    }
                    secondary.add(cp);
                }
                // If nobody else qualifies for main, a self tile with video is promoted into main
                // so the grid is not left empty, and the overlay then shows nothing.
                if (main.isEmpty() && fail != null && fail.videoOn) {
                    main.add(fail);
                    fail = null;
                }
                // In audio mode, main holds one tile at most. The first main participant becomes
                // the pinned user as a side effect on the passed ConfInfo, and the rest move to
                // the end of secondary. A later call therefore takes the pinned branch above.
                if (isAudioEnabled && main.size() > 1) {
                    final Iterator<ConfParticipant> iterator = main.iterator();
                    p.pinnedUserId = iterator.next().member.uid;
                    while (iterator.hasNext()) {
                        final ConfParticipant item = iterator.next();
                        iterator.remove();
                        secondary.add(item);
                    }
                }
            }
        }
        // Callers read the fields by position: a for mainAdapter, b for secondaryAdapter, c for
        // updateOverlay.
        return new EglHandles<>(main, secondary, fail);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainVideoList = view.findViewById(R.id.rv_video);
        mainContainer = view.findViewById(R.id.rl_1);
        secondaryVideoList = view.findViewById(R.id.rv_video2);
        backgroundImage = view.findViewById(R.id.iv_background);
        overlayView = view.findViewById(R.id.view_overlay);
        gridRecyclerView = view.findViewById(R.id.fail_view);

        view.findViewById(R.id.switch_video_button).setOnClickListener(new ClickDispatcher(this, 11));

        // The sibling ConfFragment is available only when the host's current fragment is one.
        // Otherwise callback stays null.
        final ConfBaseFragment fragment = ((ConfHost) requireActivity()).getCurrentFragment();
        if (fragment instanceof ConfFragment) {
            callback = (ConfFragment) fragment;
        }

        // Change animations are turned off for the grid, whose items receive range-changed
        // notifications on many participant updates.
        final NoChangeItemAnimator gridItemAnimator = new NoChangeItemAnimator();
        gridItemAnimator.supportsChangeAnimations = false;
        gridRecyclerView.setItemAnimator(gridItemAnimator);
        gridAdapter = new ConfGridRvAdapter(confInfo.participants, false);
        gridRecyclerView.setLayoutManager(
                new GridLayoutManager(getActivity(), Math.min(Math.max(gridAdapter.getItemCount(), 1), Math.min(6, columnCount))));
        gridRecyclerView.setAdapter(gridAdapter);
        gridAdapter.setOnItemChildClickListener(new ViewActionListener(this, 1));
        // The participant grid is shown only while no member is active. Once someone joins, the
        // video lists take its place.
        gridRecyclerView.setVisibility(hasParticipants() ? View.GONE : View.VISIBLE);


        // The container and grid are sized before the split, using the mode already stored on this
        // fragment.
        final int videoMode = this.videoMode;
        layoutMainContainer();
        ViewGroup.LayoutParams lp = mainContainer.getLayoutParams();
        lp.height = this.audioEnabled ? videoMode : ViewGroup.LayoutParams.MATCH_PARENT;
        mainContainer.setLayoutParams(lp);

        List<ConfParticipant> main = new ArrayList<>();
        List<ConfParticipant> secondary = new ArrayList<>();
        ConfParticipant fail = null;
        // With nobody active the split is skipped, so both adapters start empty and the overlay
        // gets null.
        if (hasParticipants()) {
            final EglHandles<List<ConfParticipant>, List<ConfParticipant>, ConfParticipant> handles =
                    splitParticipants(confInfo, audioEnabled);
            main = handles.a;
            secondary = handles.b;
            fail = handles.c;
        }

        mainAdapter = new ConfVideoAdapter(R.layout.item_participant_video, main, true,
                ConfInfo.isSpeakerLayout(confInfo.layoutType));
        // The main list has no item animator at all, so adapter updates appear at once.
        mainVideoList.setItemAnimator(null);
        mainVideoList.setAdapter(mainAdapter);
        // With a view cache size of 0, detached video items are rebound instead of reused from the
        // cache.
        mainVideoList.setItemViewCacheSize(0);
        // configureSpanCount reads mainAdapter's item count, which is why the adapter is created
        // and set first; the cast requires JTGridLayoutManager to be a GridLayoutManager.
        final RecyclerView.LayoutManager manager = new JTGridLayoutManager(requireContext());
        configureSpanCount((GridLayoutManager) manager);
        mainVideoList.setLayoutManager(manager);
        mainVideoList.setOnTouchListener(this);
        mainVideoList.addOnChildAttachStateChangeListener(mainAttachListener =
                new ParticipantClickListener(this, 0));
        // This must run after mainAdapter is set, because it reads the adapter's item count.
        updateGridMargins();

        // Thumbnails use a separate item layout and pass false where the main adapter passes true.
        secondaryAdapter = new ConfVideoAdapter(R.layout.item_participant_video_thumb, secondary,
                false, ConfInfo.isSpeakerLayout(confInfo.layoutType));
        final NoChangeItemAnimator secondaryItemAnimator = new NoChangeItemAnimator();
        secondaryItemAnimator.supportsChangeAnimations = false;
        secondaryVideoList.setItemAnimator(secondaryItemAnimator);
        secondaryVideoList.setAdapter(secondaryAdapter);
        secondaryVideoList.setItemViewCacheSize(0);
        secondaryVideoList.setOnTouchListener(this);
        secondaryVideoList.addOnChildAttachStateChangeListener(secondaryAttachListener =
                new ParticipantClickListener(this, 1));

        // One listener instance serves child clicks from both video adapters.
        final ViewActionListener listener = new ViewActionListener(this, 0);

        mainAdapter.setOnItemChildClickListener(listener);
        secondaryAdapter.setOnItemChildClickListener(listener);

        backgroundImage.setBackground(BackgroundDrawables.create(requireContext()));
        final Drawable drawable = DrawableUtils3.load(requireContext(), R.drawable.bg_user);
        // The user placeholder drawable is tinted white before it is set on the background image.
        DrawableUtils2.tintDrawable(requireContext().getColor(R.color.white), drawable);
        backgroundImage.setImageDrawable(drawable);

        // The overlay is bound with the self tile from the split above, which is null when nobody
        // is active.
        updateOverlay(fail);
        overlayView.setOnTouchListener(this);
        overlayView.setClickable(true);
        overlayView.setFocusable(true);
        // Registering after the adapters are built means participant callbacks never find
        // mainAdapter or gridAdapter unset.
        confInfo.addParticipantListener(this);
        confInfo.addStateListener(confInfoListener);
        // Pushes the current state once, so the UI matches it without waiting for the next change.
        confInfoListener.onStateChanged(confInfo.state);
        // Re-applies the grid's layout params after the state push, using whatever audioEnabled
        // and videoMode hold at that point.
        layoutMainContainer();
    }

    /**
     * Positions the participant grid (gridRecyclerView), not mainContainer. Example in audio mode:
     * videoMode 1200px, density 60, 44dp = 132px and 8dp = 24px give topMargin 192px and height
     * 1200 − 192 − 24 = 984px. Outside audio mode the height wraps its content.
     */
    public final void layoutMainContainer() {
        final ViewGroup.MarginLayoutParams gridViewLp = (ViewGroup.MarginLayoutParams) gridRecyclerView.getLayoutParams();
        // density is added ahead of the 44dp or 86dp top offset. In audio mode, the grid height is
        // what remains of videoMode after that offset and 8dp.
        gridViewLp.topMargin = density + ViewDragCallback.dpToPx(audioEnabled ? 44 : 86);
        gridViewLp.height = audioEnabled ? videoMode - gridViewLp.topMargin - ViewDragCallback.dpToPx(8) : ViewGroup.LayoutParams.WRAP_CONTENT;
        gridRecyclerView.setLayoutParams(gridViewLp);
    }

    /**
     * Tablet portrait uses up to 4 columns, one per tile, and 3 columns for 5 or more tiles, with
     * a minimum of 1 when empty. Other layouts use 2 spans with a span lookup that depends on this
     * fragment.
     */
    public final void configureSpanCount(@NonNull GridLayoutManager gridLayoutManager) {
        if (ThemeUtils.isTabletPortrait(requireContext())) {
            int spanCount;
            // Reads mainAdapter, so it can only run after onViewCreated has created the adapter.
            // Example: 3 tiles give 3 spans and 7 tiles give 3.
            int itemCount = mainAdapter.getItemCount();
            if (itemCount == 0) {
                spanCount = 1;
            } else {
                if (itemCount < 5) {
                    spanCount = itemCount;
                } else {
                    spanCount = 3;
                }
            }
            gridLayoutManager.setSpanCount(spanCount);
            // The span lookup is assigned straight to the field and is replaced on every call
            // along with the span count.
            gridLayoutManager.mSpanSizeLookup = new GridSpanLookup(0);
        } else {
            gridLayoutManager.setSpanCount(2);
            gridLayoutManager.mSpanSizeLookup = new VideoSpanLookup(this);
        }
    }

    public final void updateOverlay(final ConfParticipant cp) {
        ConfVideoAdapter.bindVideoItem(overlayView, cp, ConfInfo.isSpeakerLayout(confInfo.layoutType), audioEnabled);
        // The overlay is hidden when there is no self tile or no active member, although it is
        // still bound first.
        overlayView.setVisibility(hasParticipants() && cp != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes can arrive before onViewCreated has built the adapters.
        if (mainAdapter == null) {
            return;
        }
        updateGridMargins();
    }

    /**
     * Looks at activeMembers, not the participant list, so participants can be listed while this
     * is false; that is the state in which the participant grid is visible.
     */
    public final boolean hasParticipants() {
        return !confInfo.activeMembers.isEmpty();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so fields outlive the view.
        // onDestroyView unregisters the listeners that hold this view.
        setRetainInstance(true);
    }

    /**
     * Re-splits the participants and pushes the result to both adapters under the same update id.
     * Margins are recomputed between the two calls because they depend on the new main count.
     */
    public final void refreshAdapters(final int id) {
        final EglHandles<List<ConfParticipant>, List<ConfParticipant>, ConfParticipant> handles =
                splitParticipants(confInfo, audioEnabled);
        // The casts hold because splitParticipants always builds ArrayLists; the speaker flag and
        // audioEnabled are passed on every refresh so bound items follow mode changes.
        mainAdapter.setParticipants((ArrayList<ConfParticipant>)handles.a, id, ConfInfo.isSpeakerLayout(confInfo.layoutType),
                audioEnabled);
        updateGridMargins();
        secondaryAdapter.setParticipants((ArrayList<ConfParticipant>)handles.b, id, ConfInfo.isSpeakerLayout(confInfo.layoutType),
                audioEnabled);
        // The overlay is rebound on every refresh, so the self tile moves between main and overlay
        // as the split changes.
        updateOverlay(handles.c);
    }

    @Override
    public final void onDestroyView() {
        confInfo.removeStateListener(confInfoListener);
        // Removes any pending delayed update so it cannot touch the views after they are
        // destroyed.
        MtcDelegate.mainHandler.removeCallbacks(delayedUpdate);
        // Removed directly from participantListeners, matching the addParticipantListener call in
        // onViewCreated.
        confInfo.participantListeners.remove(this);
        mainVideoList.removeOnChildAttachStateChangeListener(mainAttachListener);
        secondaryVideoList.removeOnChildAttachStateChangeListener(secondaryAttachListener);
        // The detectors wrap the old lists and adapters, so they are dropped here and rebuilt by
        // onTouch against the new views.
        mainGestureDetector = null;
        secondaryGestureDetector = null;
        super.onDestroyView();
    }

    @Override
    public final void onItemRangeChanged(final int index, final int size, final int mask) {
        // The range is inclusive-exclusive, so index + size must not exceed the participant count.
        final List<ConfParticipant> ps = confInfo.participants.subList(index, index + size);
        handleParticipantUpdate(index, mask, ps);
    }

    @Override
    public final void onItemChanged(final int index, final ConfParticipant cp, final int mask) {
        // A single change is wrapped as a one-element list, so it takes the same path as a range
        // of size 1.
        handleParticipantUpdate(index, mask, CollectionsKt.arrayListOf(new ConfParticipant[]{cp}));
    }

    @Override
    public final void onItemsRemoved(final int index, final ArrayList<ConfParticipant> ps) {
        // Removals and insertions, whether of one item or many, all go through updateItemRange
        // with the list index they occurred at.
        updateItemRange(index, ps, false);
    }

    @Override
    public final void onParticipantRemoved(final int index, final ConfParticipant cp, final boolean isSelf) {
        updateItemRange(index, CollectionsKt.arrayListOf(new ConfParticipant[]{cp}), false);
    }

    @Override
    public final void onItemsInserted(final int index, final ArrayList<ConfParticipant> ps) {
        updateItemRange(index, ps, true);
    }

    @Override
    public final void onParticipantInserted(final int index, final ConfParticipant cp, final boolean isSelf) {
        updateItemRange(index, CollectionsKt.arrayListOf(new ConfParticipant[]{cp}), true);
    }

    /**
     * The grid is notified for the mask bits 0x20, 8, 1, 2, 0x200 and 0x100. The video lists are
     * refreshed for those bits and also for bit 4.
     */
    public final void handleParticipantUpdate(final int index, final int mask,
                                              final List<ConfParticipant> ps) {
        // Example: mask 0x24 notifies the grid and refreshes the video lists; mask 4 alone skips
        // the grid but refreshes the lists when someone is active; mask 0x10 does neither.
        final boolean modifyVideo = (mask & 0x20) == 0x20;
        if (modifyVideo || (mask & 8) == 8
                || (mask & 1) == 1
                || (mask & 2) == 2
                || (mask & 0x200) == 0x200
                || (mask & 0x100) == 0x100) {
            // The grid wraps confInfo.participants, so index and ps.size() map straight onto its
            // positions.
            gridAdapter.notifyItemRangeChanged(index,
                    ps.size());
        }
        final boolean shouldReloadArray = modifyVideo || (mask & 4) == 4;
        // While activeCount and activeMembers disagree on whether anyone is active, a video or
        // list change is skipped, so the refresh waits for a consistent state.
        if ((shouldReloadArray || modifyVideo) && confInfo.activeCount > 0 != hasParticipants()) {
            // skip
        } else if (hasParticipants()
                && (modifyVideo || shouldReloadArray
                || (mask & 8) == 8
                || (mask & 1) == 1
                || (mask & 2) == 2
                || (mask & 0x200) == 0x200
                || (mask & 0x100) == 0x100)) {
            // Only the participants in the changed range get the new id, while setConfState stamps
            // every remote participant with video.
            final int id = JTGlobalManager.idCounter.getAndIncrement();
            for (ConfParticipant np : ps) {
                // stamp the changed participants with the new update id
                np.updateId = id;
            }
            refreshAdapters(id);
        }
    }

    /**
     * Must be called after confInfo.participants has changed, since the grid adapter's count and
     * positions come from that list. Example: inserting 2 items at index 3 notifies positions 3
     * and 4, then resizes the columns.
     */
    public final void updateItemRange(final int index, final ArrayList<ConfParticipant> ps,
                                      final boolean isInsert) {
        final RecyclerView.Adapter adapter = gridAdapter;
        if (isInsert) {
            adapter.notifyItemRangeInserted(index, ps.size());
        } else {
            adapter.notifyItemRangeRemoved(index, ps.size());
        }
        final GridLayoutManager m =
                (GridLayoutManager) gridRecyclerView.getLayoutManager();
        Objects.requireNonNull(m);
        // The span count is recomputed after an insert or removal so the column count follows the
        // participant count.
        m.setSpanCount(Math.min(Math.max(gridAdapter.getItemCount(), 1), Math.min(6, columnCount)));
        // The video lists are refreshed only when activeCount and activeMembers both report
        // someone active.
        if (confInfo.activeCount > 0 && hasParticipants()) {
            refreshAdapters(JTGlobalManager.idCounter.getAndIncrement());
        }
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent e) {
        if (v == mainVideoList) {
            // Gesture detectors are created lazily on the first touch for each view and reused
            // afterwards.
            if (mainGestureDetector == null) {
                mainGestureDetector = new GestureDetector(v.getContext(),
                        new VideoGestureListener(this, mainVideoList, mainAdapter, true));
            }
            return mainGestureDetector.onTouchEvent(e);
        }
        if (v == secondaryVideoList) {
            if (secondaryGestureDetector == null) {
                secondaryGestureDetector = new GestureDetector(v.getContext(),
                        new VideoGestureListener(this, secondaryVideoList,
                                secondaryAdapter, false));
            }
            return secondaryGestureDetector.onTouchEvent(e);
        }
        if (v == overlayView) {
            if (overlayGestureDetector == null) {
                overlayGestureDetector = new GestureDetector(v.getContext(),
                        new MultiGestureListener(this, 1));
            }
            return overlayGestureDetector.onTouchEvent(e);
        }
        // Returning false for other views lets the event go on to normal handling.
        return false;
    }

    public final void togglePinnedUser(final String user) {
        // Selecting the already pinned user unpins them, and passing null when nothing is pinned
        // leaves the pin at null.
        boolean shouldUnpin = TextUtils.equals(user, confInfo.pinnedUserId);
        if (shouldUnpin) {
            confInfo.pinnedUserId = null;
        } else {
            confInfo.pinnedUserId = user;
        }
        // Re-splits with the new pin, so the pinned member moves to main and the others to
        // secondary. Example: with "a" pinned, selecting "b" pins "b"; selecting "a" again clears
        // the pin.
        refreshAdapters(JTGlobalManager.idCounter.getAndIncrement());
    }

    /**
     * Builds the choice list in a fixed order: pin, mute-all or unmute-all, the self-only video
     * and audio-route entries, then remove. Each entry's string resource id is passed as its first
     * argument. The sheet's result is zipped with the participant, so the handler receives both.
     */
    public final void showParticipantMenu(final ConfParticipant cp) {
        final ArrayList<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> menu =
                new ArrayList<>();
        // The pin and remove entries are offered only for other participants. Audio-route and
        // video entries are offered only for self.
        if (!cp.isSelf) {
            menu.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    R.string.conf_pin_user, getString(R.string.conf_pin_user)));
        }
        // Every participant gets exactly one of these two entries, chosen by isMuted.
        if (cp.isMuted()) {
            menu.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    R.string.conf_unmute_all, getString(R.string.conf_unmute_all)));
        } else {
            menu.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    R.string.conf_mute_all, getString(R.string.conf_mute_all)));
        }
        if (cp.isSelf) {
            // A self tile with video on gets two entries here, and with video off only one.
            if (cp.videoOn) {
                menu.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                        R.string.conf_mute, getString(R.string.conf_mute)));
                menu.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                        R.string.conf_hide_video, getString(R.string.conf_hide_video)));
            } else {
                menu.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                        R.string.conf_unmute, getString(R.string.conf_unmute)));
            }
            // Shows the entry for the route that is not current: earpiece while on the
            // speakerphone, speaker for any other device.
            if (AudioRouteManager.currentDevice == AudioDevice.SPEAKER_PHONE) {
                menu.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                        R.string.conf_switch_to_earpiece, getString(R.string.conf_switch_to_earpiece)));
            } else {
                menu.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                        R.string.conf_switch_to_speaker, getString(R.string.conf_switch_to_speaker)));
            }
        }
        if (!cp.isSelf) {
            menu.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    R.string.conf_remove, getString(R.string.conf_remove), requireContext().getColor(R.color.accent)));
        }
        final SingleChoiceSheet sheet = new SingleChoiceSheet(Objects.requireNonNull(getChildFragmentManager()), menu,
                new ParticipantMenuDataConverter(this, cp));
        // Flow.just(cp) supplies the participant that is paired with the chosen item, and
        // RxErrorMapper(17) is passed to zip as its third argument.
        final ZippedFlow zipped = Flow.zip(sheet, Flow.just(cp), new RxErrorMapper(17));
        // The subscription ends when the fragment is destroyed, so a selection made after that is
        // dropped.
        new DoOnEachFlow(zipped, new ViewActionListener(this, 2), FlowFunctions.EMPTY_CONSUMER,
                FlowFunctions.EMPTY_ACTION)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe();
    }

}
