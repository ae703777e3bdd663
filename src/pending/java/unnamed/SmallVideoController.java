/*
 * Places and re-places the call screen's video views inside `container`, around the two anchor
 * views. In basic mode `remoteView`, `secondaryView` and `localView` get their render ids from
 * `bindRenderViews`. When `isSmallVideoShown` holds, `createOverlay` builds a group overlay
 * instead: `groupContainer` holds `groupPeerView` and the reparented `secondaryView`, and
 * `groupLocalView` sits beside it. `layoutVideos` then turns `computeLayout`'s `CallLayoutState`
 * into margins. On the overlay, `onTouch` either drags the touched container within clamped bounds
 * or passes the gesture on so taps reach `switchLayoutOnTouch`, which changes `currentLayout`. A
 * multi-view mode (`multiViewActive`) takes precedence over both, and `applying` keeps size
 * callbacks fired during a layout pass from starting another.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.game.GameLayout;
import com.zenrimex.cyvabex.call.video.CallVideoManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcNumber;
import com.cyvabex.cloud.lemon.ST_MTC_RECT;

import java.util.HashMap;

public final class SmallVideoController implements ReadyCheck {
    /**
     * Only ever cancelled and cleared here, by `cancelAnimation`, which most state resets call.
     */
    public ValueAnimator animator;
    /**
     * Set by `setSmallVideoEnabled`; `isSmallVideoShown` and `canShowVideo` both require it, and
     * while it is false `relayout` only fits `remoteView` to the bounds.
     */
    public boolean smallVideoEnabled;
    /**
     * Cleared when `remoteView` gets a different render id or when small video is disabled; while
     * set, `relayout` sizes through `layoutController` using `computeRotation`.
     */
    public boolean layoutReady;
    /**
     * Cleared by `fitSmallView` and when `remoteView` is moved out of `container`; together with
     * `layoutReady` it decides whether `relayout` keeps the current size or refits.
     */
    public boolean remoteReady;
    /**
     * Source rotation and size read by `computeRotation`; `setRenderView` zeroes all three when
     * `remoteView` switches render id.
     */
    public int rotation;
    public int videoWidth;
    public int videoHeight;
    /**
     * When positive, caps the usable height (`getAvailableHeight`), turns on clamping in
     * `clampRect`, forces `topOffset` to 0 and vertically centres `remoteView` in `setLayoutSize`.
     */
    public int fixedHeight;
    /**
     * Set by `updateGameLayout` when clamping under a fixed height changes `localView`'s size.
     */
    public boolean sizeChanged;
    /**
     * Under a fixed height, makes `updateGameLayout` keep `localView`'s current margins instead of
     * the computed position; cleared whenever no fixed height applies.
     */
    public boolean keepPosition;
    public boolean limitedHeight;
    public boolean foldableMode;
    /**
     * Top inset passed to `LayoutCalculator`, unless the theme says the top inset is ignored.
     */
    public int topInset;
    public MtcZmfVideoView primaryCallView;
    public MtcZmfVideoView secondaryCallView;
    /**
     * While true, `findViewForRole`, `isSwitchable` and `refresh` use the three call views below,
     * and basic and overlay binding is skipped.
     */
    public boolean multiViewActive;
    public MtcZmfVideoView tertiaryCallView;
    public FrameLayout groupContainer;
    public MtcZmfVideoView groupPeerView;
    public MtcZmfVideoView groupLocalView;
    /**
     * True between `createOverlay`'s first entry into group mode and `resetState`; `isActive`
     * requires it.
     */
    public boolean groupMode;
    /**
     * Last state applied by `layoutVideos`; null until then and after resets, and `hitTestView`
     * and `switchLayoutOnTouch` do nothing while it is null.
     */
    public CallLayoutState layoutState;
    /**
     * Layout chosen by taps or kept from the last pass; null lets `computeLayout` fall back to its
     * automatic choice.
     */
    public CallLayout currentLayout;
    /**
     * Layout to return to when leaving a full-screen or group-small layout; `switchLayoutOnTouch`
     * falls back to the base state when it is null.
     */
    public CallLayout previousLayout;
    /**
     * Toggled by a click on target 2 in a group-small layout; `computeLayout` then lets the third
     * view fill the whole area instead of a fitted rect.
     */
    public boolean swapRequested;
    /**
     * True only inside `layoutVideos`' binding block, so `onVideoSizeChanged` and nested
     * `layoutVideos` calls fired by that block return at once.
     */
    public boolean applying;
    /**
     * Bounds and portrait flag of the last layout pass; any change cancels the touch and drops a
     * basic layout so the automatic choice is recomputed.
     */
    public ContainerLayout lastBounds;
    public boolean lastLandscape;
    /**
     * 0 when nothing is draggable, 1 when `groupContainer` is (group small), 2 when
     * `groupLocalView` is (third view shown); a change resets dragging and moves the stroke.
     */
    public int groupState;
    /**
     * Drag position relative to `lastBounds`' origin; while `dragging` is true
     * `adjustRectForLayout` reuses it, so later layout passes keep the user's placement.
     */
    public float dragX;
    public float dragY;
    public boolean dragging;
    /**
     * Extra downward offset added to the default top; kept at 0 while `fixedHeight` is positive.
     */
    public int topOffset;
    public GestureDetector overlayGestureDetector;
    /**
     * Layout at ACTION_DOWN; a tap whose layout has changed since then is ignored.
     */
    public CallLayout touchDownLayout;
    /**
     * Set by `cancelTouch` and cleared only at the next ACTION_DOWN, so the rest of a cancelled
     * gesture neither drags nor switches layout.
     */
    public boolean touchBlocked;
    public boolean dragStarted;
    public float touchDownX;
    public float touchDownY;
    /**
     * Margin of the dragged container at ACTION_DOWN, relative to `lastBounds`, to which the
     * finger's travel is added.
     */
    public float dragOffsetX;
    public float dragOffsetY;
    public boolean extraFlag;
    public ObjectAnimator moveAnimator;
    public FrameLayout overlayFrame;
    public final TouchState touchState;
    public final int[] tmpLocation;
    public final int[] tmpSize;
    /**
     * Slots currently bound in basic or group mode: large, second, small map to the three views in
     * `findViewForRole` order.
     */
    public JTSlots layout;
    public JTSlots multiViewLayout;
    /**
     * Starts at `Integer.MIN_VALUE` so the first `setLayoutSize` can never match the cached values
     * and always applies params.
     */
    public int lastAvailableHeight;
    public FitMode fitMode;
    /**
     * Reported {width, height, rotation} per endpoint, read by `getScaleFor`; entries are cleared
     * whenever the endpoints being shown change.
     */
    public final HashMap<EndpointInfo, int[]> endpointSizes;
    /**
     * Slots from the last `createOverlay`, compared to spot endpoint changes; `computeLayout`
     * takes its aspect ratios from these slots.
     */
    public JTSlots lastLayout;
    /**
     * Hit target recorded at ACTION_DOWN; -1 means the gesture started outside every overlay view.
     */
    public int activeTarget;
    public final CallActivity activity;
    /**
     * Pixel sizes converted once from dp and passed to `LayoutCalculator` in `getContainerBounds`.
     */
    public final int edgeMarginPx;
    public final int smallWidthPx;
    public final int smallHeightPx;
    public final int bottomPx;
    /**
     * Cached so `layoutVideos` can detect a change and reset the touch and basic layout.
     */
    public boolean tabletLandscape;
    public final int touchSlop;
    public final ViewGroup container;
    public final View localAnchor;
    public final View remoteAnchor;
    public final CallVideoObserver observer;
    public final CallActivity callActivity;
    public final ClickDispatcher clickHandler;
    public final MtcZmfVideoView localView;
    public final DraggableTouchListener dragListener;
    public final MtcZmfVideoView remoteView;
    public final MtcZmfVideoView secondaryView;
    public final LayoutController layoutController;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public final ImageView localStrokeView;
    public final View localStrokeBackground;
    public final ImageView remoteStrokeView;
    public final View remoteStrokeBackground;
    public final LayoutChangeListener layoutListener;

    /**
     * Pointer-down, pointer-up and every other masked action not listed all map to MOVE.
     */
    public static TouchAction toAction(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return TouchAction.DOWN;
            case MotionEvent.ACTION_UP:
                return TouchAction.UP;
            case MotionEvent.ACTION_CANCEL:
                return TouchAction.CANCEL;
            default:
                return TouchAction.MOVE;
        }
    }

    /**
     * Render type passed to `setRender`: -2 for local endpoints, -1 for all others.
     */
    public static int getRenderLayer(EndpointInfo d) {
        if (d.role.isLocal()) {
            return -2;
        } else {
            return -1;
        }
    }

    /**
     * Moves `child` under `view` unless it is already there; a null `view` just detaches it, which
     * is how `detachAllViews` removes the stroke views.
     */
    public static void attachToParent(MtcZmfVideoView view, View child) {
        if (child.getParent() != view) {
            RecyclerViewUtils.removeFromParent(child);
            if (view != null) {
                view.addView(child);
            }
        }
    }

    /**
     * Reacts to a tap on the overlay; `performClick` true is the click path and false the other
     * tap path. It bails if the gesture was cancelled or became a drag, the overlay is inactive, a
     * click arrives while `fitMode` isn't NONE, no layout was applied, or the layout changed since
     * ACTION_DOWN. On success it commits `touchState` and calls `cancelTouch`, which blocks the
     * rest of the gesture, before `layoutVideos` applies the new layout.
     */
    public static void switchLayoutOnTouch(SmallVideoController ws, boolean performClick, MotionEvent event) {
        CallActivity w = ws.callActivity;
        if (ws.touchBlocked) {
            return;
        }
        if (ws.dragStarted) {
            return;
        }
        if (!ws.isActive()) {
            return;
        }
        if (performClick && ws.fitMode != FitMode.NONE) {
            return;
        }
        if (ws.layoutState == null) {
            return;
        }
        if (ws.currentLayout != ws.touchDownLayout) {
            return;
        }
        final int target = ws.hitTestView(event.getRawX(), event.getRawY());
        // For clicks the view under the finger must be the one hit at ACTION_DOWN, so sliding onto
        // another tile cancels the switch.
        if (performClick && target != ws.activeTarget) {
            return;
        }
        if (target < 0) {
            return;
        }
        // Target 2 only switches when a small endpoint has a render id.
        if (target == 2 && ws.layout.small.renderId == null) {
            return;
        }

        CallLayout c0 = ws.currentLayout;

        // In a group-small layout, a click on the third view only flips which of the two fills the
        // area and keeps the layout.
        if (performClick && c0.getGroupSmall() && target == 2) {
            ws.swapRequested = !ws.swapRequested;
        } else {
            CallLayout b = ws.layoutState.baseState;
            CallLayout d0 = ws.previousLayout;
            if (d0 == null) {
                d0 = b;
            }
            // Fallback for the return layout is the base (automatic) state when none was
            // remembered.
            CallLayout c = VideoSlots.resolveLayout(c0, target, performClick, b, d0);
            if (c == c0) {
                // The non-click path with no layout change toggles the call controls instead.
                if (!performClick) {
                    w.toggleControls();
                }
                return;
            }

            // Remembers where to come back to: entering full screen from a non-full-screen layout
            // stores the old one, and a basic layout is stored when entering group small. Other
            // non-full-screen targets clear it, and a full-screen-to-full-screen switch keeps it.
            if (c.getFullScreen() && !c0.getFullScreen()) {
                ws.previousLayout = c0;
            } else if (!c.getFullScreen()) {
                if (c.getGroupSmall()) {
                    if (c0.getBasic()) {
                        ws.previousLayout = c0;
                    }
                } else {
                    ws.previousLayout = null;
                }
            }
            ws.swapRequested = false;
            ws.currentLayout = c;
        }

        ws.touchState.commit();
        ws.cancelTouch();
        ws.layoutVideos();
        if (performClick) {
            w.controls.show(true);
        }
    }

    /**
     * Absolute margins are the container bounds' offset plus the rect's relative position, for
     * example `pi.left` 20 and `rect.x` 10 give `leftMargin` 30. Unchanged params return early so
     * no new layout is requested.
     */
    public static void applyLayoutParams(View view, LayoutRect rect, ContainerLayout pi) {
        int left = pi.left + rect.x;
        int top = pi.top + rect.y;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams != null && layoutParams.width == rect.width && layoutParams.height == rect.height
                && layoutParams.leftMargin == left && layoutParams.topMargin == top) {
            return;
        }
        AnchorLayoutParams params = new AnchorLayoutParams(rect.width, rect.height);
        // 0 constrains the left and top edges to the parent, leaving the margins to set the
        // position.
        params.leftToLeft = 0;
        params.topToTop = 0;
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
    }

    /**
     * True only when the view currently rendering LOCAL_PRIMARY is `localView`, so it is false in
     * group or multi-view mode or when nothing local is bound.
     */
    public final boolean isLocalPrimary() {
        return findViewForRole(EndpointRole.LOCAL_PRIMARY) == localView;
    }

    public SmallVideoController(CallActivity activity,
                                ViewGroup container,
                                View localAnchor,
                                View remoteAnchor,
                                ClickDispatcher clickHandler,
                                CallVideoObserver observer,
                                CallActivity callActivity) {
        // The touch mode starts as NONE; `resetTouchState` restores this.
        TouchState state = new TouchState();
        state.mode = TouchMode.NONE;
        touchState = state;
        tmpLocation = new int[2];
        tmpSize = new int[2];
        JTSlots emptyRoute = VideoSlots.emptyRoute;
        layout = emptyRoute;
        multiViewLayout = emptyRoute;
        // `layout`, `multiViewLayout` and `lastLayout` all start as the shared empty route, so
        // slot fields are never null.
        lastAvailableHeight = Integer.MIN_VALUE;
        fitMode = FitMode.NONE;
        endpointSizes = new HashMap<>();
        lastLayout = emptyRoute;
        activeTarget = -1;
        this.activity = activity;
        edgeMarginPx = DisplayUtils.dpToPx(20);
        smallWidthPx = DisplayUtils.dpToPx(94);
        smallHeightPx = DisplayUtils.dpToPx(88);
        bottomPx = DisplayUtils.dpToPx(50);
        tabletLandscape = ThemeUtils.isTabletLandscape(activity);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        this.container = container;
        this.localAnchor = localAnchor;
        this.remoteAnchor = remoteAnchor;
        this.observer = observer;
        this.callActivity = callActivity;
        this.clickHandler = clickHandler;

        localView = new MtcZmfVideoView(activity);
        // Media-overlay Z order for the local surface.
        localView.setZOrderMediaOverlay(true);
        dragListener = new DraggableTouchListener(activity, this, 0);
        localView.setOnTouchListener(new VideoTouchListener(this, 0));
        localView.setOnClickListener(new ClickDispatcher(this, 7));
        localView.callback = new RenderCallback(this, 0);
        localView.setVisibility(View.GONE);
        // The click dispatcher and render callback are attached to `localView` here, and it stays
        // hidden until `showSmallVideo` gives it a render id.
        ProHelper.getInstance().setSmallVideoStroke(activity, localView);

        remoteView = new MtcZmfVideoView(activity);
        remoteView.setVisibility(View.GONE);
        secondaryView = new MtcZmfVideoView(activity);
        // Not a SurfaceView; starts fully transparent and hidden from focus and accessibility
        // until bound.
        secondaryView.setUseSurfaceView(false);
        secondaryView.setVisibility(View.GONE);
        secondaryView.setAlpha(0f);
        secondaryView.setFocusable(false);
        secondaryView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        secondaryView.callback = new RenderCallback(this, 1);

        layoutController = new LayoutController(new LayoutControllerHost(this, 7));
        gestureDetector = new GestureDetector(activity, new SimpleGestureListener(this, 0));
        scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureHandler(this, 0));
        scaleDetector.setQuickScaleEnabled(false);
        scaleDetector.setStylusScaleEnabled(false);
        remoteView.callback = new RenderCallback(this, 2);
        remoteView.setOnTouchListener(new VideoTouchListener(this, 1));

        // `localView` goes at `localAnchor`'s index, so it sits just before that anchor;
        // `remoteView` goes right after `remoteAnchor` and `secondaryView` right after
        // `remoteView`.
        addViewAt(container.indexOfChild(localAnchor), localView, container);
        addViewAt(container.indexOfChild(remoteAnchor) + 1, remoteView, container);
        addViewAt(container.indexOfChild(remoteView) + 1, secondaryView, container);

        // The stroke views are built once here and attached or detached later only by
        // `updateViewHierarchy` and `detachAllViews`.
        localStrokeView = new ImageView(activity);
        localStrokeBackground = new View(activity);
        remoteStrokeView = new ImageView(activity);
        remoteStrokeBackground = new View(activity);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.CENTER;
        localStrokeView.setLayoutParams(frameParams);
        localStrokeView.setImageResource(2131231579);
        localStrokeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        remoteStrokeView.setLayoutParams(new FrameLayout.LayoutParams(frameParams));
        remoteStrokeView.setImageResource(2131231579);
        remoteStrokeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        localStrokeBackground.setLayoutParams(bgParams);
        localStrokeBackground.setBackgroundColor(activity.getColor(2131099768));
        remoteStrokeBackground.setLayoutParams(new FrameLayout.LayoutParams(bgParams));
        remoteStrokeBackground.setBackgroundColor(activity.getColor(2131099768));

        layoutListener = new LayoutChangeListener(this, 1);
        // Keeps layout in sync with `container` size changes from here on.
        container.addOnLayoutChangeListener(layoutListener);
    }

    /**
     * Clears the overlay and basic bindings, empties the slots, then refreshes stroke attachment
     * and hides every small view.
     */
    public final void release() {
        clearOverlay();
        localView.setRenderSource(null);
        setRenderView(remoteView, null, -1);
        layout = VideoSlots.emptyRoute;
        updateViewHierarchy();
        hideSmallVideo();
    }

    /**
     * Aspect ratio used for layout; 0.75 until a size has been reported for the endpoint. For
     * local video the ratio is flipped to suit the screen: if `aspectRatio` gives 1.5 and
     * `isTabletPortrait` is false, the result is 1/1.5 ≈ 0.667.
     */
    public final float getScaleFor(EndpointInfo d) {
        int[] videoSize = endpointSizes.get(d);
        if (videoSize == null) return 0.75f;
        if (d.role.isLocal()) {
            float scale = AspectHelper.aspectRatio(videoSize[0], videoSize[1], videoSize[2]);
            boolean scaleIsLandscape = scale >= 1.0f;
            return scaleIsLandscape == ThemeUtils.isTabletPortrait(activity) ? scale : 1.0f / scale;
        }
        return AspectHelper.aspectRatio(videoSize[0], videoSize[1], videoSize[2]);
    }

    /**
     * Which view moves when dragging from a hit target. In group small, targets 0 and 1 drag the
     * whole `groupContainer`; with a third view shown, target 2 drags `groupLocalView`; anything
     * else returns null and no drag happens.
     */
    public final FrameLayout getContainerForPosition(int target) {
        final CallLayoutState b0 = layoutState;
        if (b0 != null) {
            if (b0.state.getGroupSmall() && target >= 0 && target != 2)
                return groupContainer;
            if (b0.canShowThird() && target == 2)
                return groupLocalView;
        }
        return null;
    }

    /**
     * Leaves multi-view mode: unbinds the three call views, hides the tertiary one, forgets them
     * and detaches the stroke views. Basic or overlay video is rebuilt only when the call is still
     * active.
     */
    public final void clearSwapped() {
        if (multiViewActive) {
            if (secondaryCallView != null)
                secondaryCallView.setRenderSource(null);
            if (primaryCallView != null)
                primaryCallView.setRenderSource(null);
            if (tertiaryCallView != null) {
                tertiaryCallView.setRenderSource(null);
                tertiaryCallView.setAlpha(0f);
            }
            primaryCallView = secondaryCallView = tertiaryCallView = null;
            multiViewLayout = VideoSlots.emptyRoute;
            detachAllViews();
            multiViewActive = false;
            if (JTCall.isActive(observer.callData.call.state)) updateVideos();
        }
    }

    /**
     * Looks up the view showing an endpoint of role `f`. Slot order large/second/small is paired
     * with the view set of the current mode, and a match needs the role and the view's actual
     * render id equal to the slot's non-empty id, so a slot not yet bound is not reported.
     */
    public final MtcZmfVideoView findViewForRole(EndpointRole f) {
        JTSlots y = multiViewActive ? this.multiViewLayout : layout;
        MtcZmfVideoView[] views = multiViewActive
                ? new MtcZmfVideoView[]{primaryCallView, tertiaryCallView, secondaryCallView}
                : (groupMode
                ? new MtcZmfVideoView[]{groupPeerView, secondaryView, groupLocalView}
                : new MtcZmfVideoView[]{remoteView, secondaryView, localView});
        EndpointInfo[] dests = new EndpointInfo[]{y.large, y.second, y.small};

        for (int i = 0; i < views.length; i++) {
            EndpointInfo d = dests[i];
            String a = d.renderId;
            if (d.role == f && !TextUtils.isEmpty(a) && views[i] != null
                    && TextUtils.equals(a, views[i].getRenderId())) {
                return views[i];
            }
        }
        return null;
    }

    /**
     * The smaller of `fixedHeight` and the container height when a fixed height is set:
     * `fixedHeight` 600 with a container of 800 gives 600, and `fixedHeight` 0 gives 800.
     */
    public final int getAvailableHeight() {
        int i = fixedHeight;
        View i1 = container;
        return i > 0 ? Math.min(i, i1.getHeight()) : i1.getHeight();
    }

    /**
     * Sets `remoteView`'s mirroring only when every listed condition holds (camera index 0 among
     * them); otherwise the mirror setting is left as it was.
     */
    public final void updateVideoVisibility(boolean force) {
        boolean mirror = force && !isLocalPrimary();
        CallVideoObserver v = observer;
        if (v.isAutoAnswer() && !v.callData.call.localRender && !isAudioOnly()
                && CameraManager2.getCameraIndex() == 0) {
            remoteView.setRenderMirror(mirror);
        }
    }

    /**
     * Overlay touch handler: returns false when no overlay exists or the gesture starts outside
     * every overlay view, so other handlers get it. Otherwise it consumes the gesture and either
     * drags the hit container or feeds the overlay gesture detector.
     */
    public final boolean onTouch(MotionEvent event) {
        if (overlayGestureDetector == null) return false;
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            activeTarget = hitTestView(event.getRawX(), event.getRawY());
            if (activeTarget < 0) {
                return false;
            }
            touchDownLayout = currentLayout;
            touchBlocked = false;
            dragStarted = false;
            touchDownX = event.getRawX();
            touchDownY = event.getRawY();

            View view = getContainerForPosition(activeTarget);
            if (view != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // `lastBounds` is set whenever a container is found, because `layoutState`, which
                // `getContainerForPosition` needs, is only set by `layoutVideos` after
                // `lastBounds`; offsets are kept relative to it like layout rects.
                dragOffsetX = layoutParams.leftMargin - lastBounds.left;
                dragOffsetY = layoutParams.topMargin - lastBounds.top;
                // Stops parents from taking over the gesture while a draggable view is pressed.
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (activeTarget < 0) {
            return false;
        }
        // A second finger cancels the gesture the same way ACTION_CANCEL does.
        boolean cancelled = actionMasked == MotionEvent.ACTION_CANCEL
                || event.getPointerCount() > 1;
        TouchState m = touchState;
        if (cancelled) {
            cancelTouch();
            m.commit();
        } else if (!touchBlocked) {
            View view = getContainerForPosition(activeTarget);
            if (actionMasked == MotionEvent.ACTION_MOVE && view != null) {
                float dx = event.getRawX() - touchDownX;
                float dy = event.getRawY() - touchDownY;
                // Dragging starts once either axis passes the touch slop and then continues for
                // the rest of the gesture; with a slop of 16 px, a move of dx 20 starts it.
                if (dragStarted || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    // A synthetic cancel is sent to the gesture detector once, so the gesture that
                    // became a drag is not later reported as a tap.
                    if (!dragStarted && overlayGestureDetector != null) {
                        long now = SystemClock.uptimeMillis();
                        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                        overlayGestureDetector.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    dragStarted = true;
                    dragging = true;
                    dragX = dragOffsetX + dx;
                    dragY = dragOffsetY + dy;
                    LayoutRect target = new LayoutRect(Math.round(dragX), Math.round(dragY),
                            view.getLayoutParams().width, view.getLayoutParams().height);
                    // The finger's target is clamped to the container, and the clamped position is
                    // stored back so the next layout pass uses it.
                    target = clampRect(target, lastBounds.left, lastBounds.top);
                    dragX = target.x;
                    dragY = target.y;

                    applyLayoutParams(view, target, lastBounds);
                    m.commit();
                    return true;
                }
            }
            // Without a drag the events go to the gesture detector, and `switchLayoutOnTouch` is
            // reached through it.
            if (!dragStarted) overlayGestureDetector.onTouchEvent(event);
            if (actionMasked == MotionEvent.ACTION_UP) {
                container.requestDisallowInterceptTouchEvent(false);
            }
        }
        return true;
    }

    /**
     * Overlay mode is entered and the conditions to show it still hold.
     */
    public final boolean isActive() {
        return groupMode && isSmallVideoShown();
    }

    /**
     * Hides the overlay and basic views, cancels touches and animation and resets the scale
     * gesture state.
     */
    public final void hideSmallVideo() {
        if (groupContainer != null) {
            cancelTouch();
            groupContainer.setVisibility(View.GONE);
            groupLocalView.setVisibility(View.GONE);
        }
        cancelAnimation();
        resetTouchState(true);
        localView.setVisibility(View.GONE);
        remoteView.setVisibility(View.GONE);
    }

    public final void detachAllViews() {
        attachToParent(null, localStrokeBackground);
        attachToParent(null, localStrokeView);
        attachToParent(null, remoteStrokeBackground);
        attachToParent(null, remoteStrokeView);
    }

    /**
     * Screen-coordinate hit test with half-open ranges; hidden or null views never match.
     */
    public static boolean isPointInView(View view, float rawX, float rawY) {
        if (view != null && view.isShown()) {
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            if (rawX >= loc[0] && rawX < loc[0] + view.getWidth()
                    && rawY >= loc[1] && rawY < loc[1] + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hit targets are checked in priority order. In group small, the whole `groupContainer` counts
     * as target 0 before its child `secondaryView` (1) is checked, and a third view takes 2 ahead
     * of the others. Returns -1 without a layout or when inactive.
     */
    public final int hitTestView(float rawX, float rawY) {
        if (layoutState == null || !isActive()) return -1;
        if (layoutState.state.getGroupSmall() && isPointInView(groupContainer, rawX, rawY)) return 0;
        if (layoutState.canShowThird() && isPointInView(groupLocalView, rawX, rawY)) return 2;
        if (isPointInView(secondaryView, rawX, rawY)) return 1;
        if (isPointInView(groupPeerView, rawX, rawY)) return 0;
        if (isPointInView(groupLocalView, rawX, rawY)) return 2;
        return -1;
    }

    /**
     * In multi-view mode this needs a bound tertiary view and a visible overlay; otherwise it is
     * the overlay-active check.
     */
    public final boolean isSwitchable() {
        if (multiViewActive) {
            return tertiaryCallView != null
                    && !TextUtils.isEmpty(tertiaryCallView.getRenderId())
                    && shouldShowOverlay();
        }
        return isActive();
    }

    public final boolean isAudioOnly() {
        return observer.callData.call.isAudioOnly();
    }

    /**
     * Records the decoded size of an overlay view's stream and relayouts when it changes. Reports
     * during a layout pass, with non-positive sizes, or while inactive are dropped, not deferred.
     */
    public final void onVideoSizeChanged(MtcZmfVideoView view, int rotation, int w, int h) {
        if (!isActive() || applying || w <= 0 || h <= 0) return;
        EndpointInfo d;
        if (view == groupPeerView) d = layout.large;
        else if (view == secondaryView) d = layout.second;
        else d = layout.small;
        // Stale reports, whose view shows a different render id than its slot, are ignored.
        if (!TextUtils.equals(d.renderId, view.getRenderId()) || d.renderId == null) return;
        int[] prev = endpointSizes.put(d, new int[]{w, h, rotation});
        // An identical repeat of the stored size returns here, so repeated callbacks don't trigger
        // a relayout each time.
        if (prev != null
                && prev[0] == w
                && prev[1] == h
                && prev[2] == rotation) {
            return;
        }
        cancelTouch();
        // A basic layout is dropped so `computeLayout` re-picks the automatic one with the new
        // aspect ratio.
        if (currentLayout != null && currentLayout.getBasic()) {
            currentLayout = null;
        }
        layoutVideos();
    }

    /**
     * Resets the scale to FIT: it is applied through `layoutController` when scale info is valid,
     * otherwise scale and offset are zeroed. `remoteView` is then refitted if small video is off
     * or neither readiness flag is set.
     */
    public final void setSmallVideoEnabled(boolean enabled) {
        smallVideoEnabled = enabled;
        cancelAnimation();
        resetTouchState(true);
        LayoutController l = layoutController;
        ScaleMode mode = ScaleMode.FIT;
        l.scaleMode = mode;
        if (l.scaleInfo.valid) {
            l.applyScale(mode, l.scaleFor(mode), false);
        } else {
            l.scale = 0.0f;
            l.offset = ScrollOffset.ZERO;
        }
        if (!enabled) {
            layoutReady = false;
        }
        if (!smallVideoEnabled || !layoutReady && !remoteReady) {
            fitSmallView();
        }
    }

    /**
     * Moves `view` to just before `anchor`, or just after when `after` is true. The index is
     * adjusted because removing the view first shifts later children: view at 2 and anchor at 5
     * with `after` give 6, then 5. Nothing changes if the view is already in place.
     */
    public final void swapViewOrder(View view, View anchor, boolean after) {
        final ViewGroup i = container;
        int oldIndex = i.indexOfChild(view);
        int anchorIndex = i.indexOfChild(anchor) + (after ? 1 : 0);
        if (oldIndex < anchorIndex) anchorIndex--;
        if (oldIndex != anchorIndex) {
            i.removeView(view);
            i.addView(view, anchorIndex);
        }
    }

    /**
     * Returns non-draggable rects unchanged. A draggable one keeps the user's drag position or
     * takes a default spot right-aligned short of the theme side inset and below the default top
     * plus `topOffset`, all relative to `pi`, then is clamped.
     */
    public final LayoutRect adjustRectForLayout(LayoutRect target, boolean isDraggable, ContainerLayout pi) {
        int h = target.height;
        int w = target.width;
        int top = pi.top;
        int left = pi.left;

        if (!isDraggable) {
            return target;
        }
        int x, y;
        if (dragging) {
            x = Math.round(dragX);
            y = Math.round(dragY);
        } else {
            int side = Math.round(ThemeUtils.resolveThemeDimension(activity, 2130968631));
            // Example: container width 1080, side 40, `w` 300, left 20 and `pi.width` 1040 give
            // min(740, 720) = 720.
            x = Math.max(0, Math.min(pi.width - w, container.getWidth() - side - w - left));
            y = Math.max(0, Math.min(VideoViewUtils.getDefaultTop(localView) + topOffset - top,
                    pi.height - h));
        }
        LayoutRect target1 = new LayoutRect(x, y, w, h);
        target1 = clampRect(target1, left, top);
        // The clamped position is written back so a drag stays inside the bounds on later passes.
        if (dragging) {
            dragX = target1.x;
            dragY = target1.y;
        }
        return target1;
    }

    /**
     * Re-applies whichever mode is current. When neither mode is active it resets group state,
     * tries the basic views, and relayouts only if group mode had been on.
     */
    public final void refresh() {
        if (multiViewActive) {
            onCallStateChanged(CallStatus.TALKING);
        } else if (isSmallVideoShown()) {
            createOverlay();
        } else {
            boolean b = groupMode;
            resetState();
            showSmallVideo();
            if (b) relayout(LayoutReason.RESET);
        }
    }

    /**
     * Sizes `remoteView` only while it lives in `container`. Overlay mode defers to
     * `layoutVideos`; otherwise, in order: disabled means fit, ready layout means scale through
     * `layoutController` (or fit if no scale info), remote-only ready re-applies the current size
     * under a fixed height, and nothing ready means fit.
     */
    public final void relayout(LayoutReason reason) {
        final View view = remoteView;
        if (view.getParent() != container) return;

        if (isActive()) {
            layoutVideos();
            return;
        }
        if (!smallVideoEnabled) {
            fitSmallView();
            return;
        }
        if (layoutReady || remoteReady) {
            if (layoutReady) {
                ScaleInfo ei = computeRotation();
                if (ei.valid) {
                    layoutController.update(ei, reason);
                } else {
                    fitSmallView();
                }
            } else if (fixedHeight > 0) {
                cancelAnimation();
                setLayoutSize(view.getLayoutParams().width, view.getLayoutParams().height);
            }
        } else {
            fitSmallView();
        }
    }

    /**
     * Positions `localView` for the basic layout. It acts only when speaker-muted or local video
     * is paused, the video layout is normal, and no game is running in tablet portrait.
     */
    public final void updateGameLayout() {
        if (isActive()) {
            layoutVideos();
            return;
        }
        CallVideoObserver v = observer;
        boolean speakerMuted = v.isSpeakerMuted();
        CallHolder b = v.callData;
        if (!(speakerMuted || b.call.localVideoPaused) || !callActivity.isVideoLayoutNormal())
            return;
        GameLayout gameLayout = callActivity.gameLayout;
        CallActivity a = activity;
        if (gameLayout != null && gameLayout.game != null && ThemeUtils.isTabletPortrait(a)) return;
        if (isActive()) {
            layoutVideos();
            return;
        }

        boolean portraitOrientation;
        // Orientation passed to `computeSmallRect`: with a local small endpoint it follows the
        // screen, otherwise the local view's 90/270 rotation.
        if (layout.small.role.isLocal()) {
            portraitOrientation = !ThemeUtils.isTabletPortrait(a);
        } else {
            portraitOrientation = localView.getRotationAngle() == 90 || localView.getRotationAngle() == 270;
        }
        JTCall a1 = b.call;
        MtcNumber videoW = new MtcNumber(), videoH = new MtcNumber();
        boolean isLocalRender = a1.localRender;
        int thisCallId = a1.callId;
        // Source size comes from the local or remote stream depending on `localRender`.
        if (isLocalRender) {
            MtcCallExt.Mtc_CallGetVideoLocalSize(thisCallId, videoW, videoH);
        } else {
            MtcCallExt.Mtc_CallGetVideoRemoteSize(thisCallId, videoW, videoH);
        }
        int[] farSize = {videoW.getValue(), videoH.getValue()};

        int w = farSize[0], h = farSize[1];
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(a);
        int l_w = metrics.widthPixels;
        int l_h = metrics.heightPixels;

        ST_MTC_RECT target = VideoViewUtils.computeSmallRect(localView, w, h, l_w, l_h, portraitOrientation);
        int f = fixedHeight;
        ViewGroup i = container;
        // Under a fixed height `localView` switches from a start constraint to a left constraint,
        // optionally keeps its current spot, and is clamped into the container.
        if (f > 0 && localView.getParent() == i) {
            AnchorLayoutParams jv = (AnchorLayoutParams) localView.getLayoutParams();
            jv.startToStart = -1;
            jv.leftToLeft = 0;

            if (keepPosition) {
                target.setIX(jv.leftMargin);
                target.setIY(jv.topMargin);
            }

            LayoutRect limited = clampRect(new LayoutRect(target.getIX(), target.getIY(),
                    target.getIWidth(), target.getIHeight()), 0, 0);
            int maxW = limited.width;
            int maxH = limited.height;
            if (jv.width != maxW || jv.height != maxH) sizeChanged = true;
            target.setIX(limited.x);
            target.setIY(limited.y);
            target.setIWidth(maxW);
            target.setIHeight(maxH);
            VideoViewUtils.applyRect(localView, target);
            return;
        }
        // Without a fixed height the start constraint is restored, and a size mismatch re-applies
        // the whole computed rect.
        keepPosition = false;
        if (localView.getParent() == i) {
            AnchorLayoutParams jv = (AnchorLayoutParams) localView.getLayoutParams();
            jv.leftToLeft = -1;
            jv.startToStart = 0;
        }

        if (localView.getWidth() != target.getIWidth()
                || localView.getHeight() != target.getIHeight()) {
            VideoViewUtils.applyRect(localView, target);
            return;
        }
        // Same size: only re-pins it to the right edge, with `leftMargin` = screen width − view
        // width − side inset, for example 1080 − 300 − 40 = 740.
        ViewGroup.LayoutParams p = localView.getLayoutParams();
        if (p instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) p;
            params.width = localView.getWidth();
            params.height = localView.getHeight();
            Context context = localView.getContext();
            int w1 = localView.getWidth(), h1 = ScreenUtils.getDisplayMetrics(context).widthPixels;
            params.leftMargin = h1 - w1 - (int) ThemeUtils.resolveThemeDimension(context, 2130968631);
            params.topMargin = VideoViewUtils.getDefaultTop(localView);
            localView.setLayoutParams(params);
        }
    }

    /**
     * Builds the three slots. `swap` exchanges which of the first two endpoints goes to large and
     * second, while the small slot is never swapped.
     */
    public final JTSlots buildVideoState(boolean swap) {
        boolean audioOnly = isAudioOnly();
        CallVideoObserver v = observer;
        boolean speakerMuted = v.isSpeakerMuted();
        boolean doodleActive = v.isDoodleActive();
        String localId = v.callData.call.localId;
        String secondaryLocalId = v.callData.call.secondaryLocalId;
        String primaryRemoteId = v.callData.call.primaryRemoteId;
        String secondaryRemoteId = v.callData.call.secondaryRemoteId;

        EndpointInfo localPrimary = VideoSlots.emptyEndpoint;
        // Audio-only calls use LOCAL_PRIMARY and LOCAL_SECONDARY gated by `speakerMuted` for the
        // first two and REMOTE_PRIMARY for small. Otherwise they are REMOTE_ADDITIONAL and
        // REMOTE_PRIMARY gated by `doodleActive`, with LOCAL_PRIMARY small.
        if (audioOnly) {
            localPrimary = VideoSlots.createEndpoint(speakerMuted, localId, EndpointRole.LOCAL_PRIMARY);
        } else {
            localPrimary = VideoSlots.createEndpoint(doodleActive, secondaryRemoteId, EndpointRole.REMOTE_ADDITIONAL);
        }

        EndpointInfo remotePrimary;
        if (audioOnly) {
            remotePrimary = VideoSlots.createEndpoint(speakerMuted, secondaryLocalId, EndpointRole.LOCAL_SECONDARY);
        } else {
            remotePrimary = VideoSlots.createEndpoint(doodleActive, primaryRemoteId, EndpointRole.REMOTE_PRIMARY);
        }

        EndpointInfo localSecondary;
        if (audioOnly) {
            localSecondary = VideoSlots.createEndpoint(doodleActive, primaryRemoteId, EndpointRole.REMOTE_PRIMARY);
        } else {
            localSecondary = VideoSlots.createEndpoint(speakerMuted, localId, EndpointRole.LOCAL_PRIMARY);
        }

        return new JTSlots(swap ? localPrimary : remotePrimary,
                swap ? remotePrimary : localPrimary,
                localSecondary, false, false);
    }

    @Override
    public final boolean isReady() {
        return ThemeUtils.isTabletPortrait(activity);
    }

    /**
     * Slots for the basic views, built by `VideoSlots` from the same call fields plus
     * `localRender`.
     */
    public final JTSlots buildVideoStateFromCall(boolean swapped) {
        boolean audioOnly = isAudioOnly();
        CallVideoObserver v = observer;
        boolean speakerMuted = v.isSpeakerMuted();
        boolean doodleActive = v.isDoodleActive();
        String localId = v.callData.call.localId;
        JTCall call = v.callData.call;
        return VideoSlots.buildRoute(audioOnly, swapped,
                speakerMuted, doodleActive,
                localId,
                call.secondaryLocalId,
                v.callData.call.primaryRemoteId,
                call.secondaryRemoteId,
                call.localRender);
    }

    /**
     * Scales a rect from the base slot's size to the slot's inner size. For example a base 400×300
     * and a slot 220×170 with 10 px padding per side give 200×150 and a factor of 0.5, so
     * (40,20,100,60) becomes (20,10,50,30). Equal sizes or an empty base return the rect
     * unchanged.
     */
    public final LayoutRect scaleRect(LayoutRect target, LayoutRect baseSlot, LayoutRect slot) {
        int w = Math.max(0, slot.width - groupContainer.getPaddingLeft() - groupContainer.getPaddingRight());
        int h = Math.max(0, slot.height - groupContainer.getPaddingTop() - groupContainer.getPaddingBottom());

        int sw = baseSlot.width, sh = baseSlot.height;
        if (sw == w && sh == h || sw <= 0 || sh <= 0) {
            return target;
        }

        float gx = (float) w / sw;
        float gy = (float) h / sh;
        return new LayoutRect(Math.round(target.x * gx), Math.round(target.y * gy),
                Math.max(1, Math.round(target.width * gx)), Math.max(1, Math.round(target.height * gy)));
    }

    /**
     * Acts only when speaker-muted and the local endpoint is bound. When mutating it reinserts the
     * view before `localAnchor` (local on `localView`) or after `remoteAnchor`; the render
     * rotation is set either way.
     */
    public final void attachLocalView(ViewGroup parent, boolean mutating) {
        MtcZmfVideoView view = findViewForRole(EndpointRole.LOCAL_PRIMARY);
        if (!observer.isSpeakerMuted() || view == null) {
            return;
        }
        if (mutating) {
            boolean local = isLocalPrimary();
            ViewGroup i = container;
            int index = local ? i.indexOfChild(localAnchor) : i.indexOfChild(remoteAnchor) + 1;
            // Decrement because removing the view from earlier in the same parent shifts the
            // target index down by one.
            if (parent == i && view.getParent() == i && i.indexOfChild(view) < index) index--;
            addViewAt(index, view, parent);
        }
        view.setRenderRotation(-2);
    }

    /**
     * Pushes `localView` down to its default top plus `to`, never up. Overlay mode relayouts
     * instead, and under a fixed height only the margins are clamped.
     */
    public final void animateToTop(int to, boolean animated) {
        topOffset = fixedHeight > 0 ? 0 : to;
        if (isActive()) {
            layoutVideos();
            return;
        }
        CallActivity w = callActivity;
        GameLayout layout = w.gameLayout;
        if (layout != null && layout.game != null && ThemeUtils.isTabletPortrait(activity)) return;
        if (!w.isVideoLayoutNormal()) return;
        Animator running = moveAnimator;
        if (running != null) {
            running.cancel();
            moveAnimator = null;
        }
        if (fixedHeight > 0) {
            clampMargins();
            return;
        }
        View v = localView;
        int target = VideoViewUtils.getDefaultTop(v) + to;

        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (p.topMargin < target) {
            if (animated) {
                // Animates `topMargin` through a wrapper over 500 ms; any earlier move animation
                // was cancelled above.
                moveAnimator = ObjectAnimator.ofInt(new CallVideoManager.SmallVideoWrapper(v), "topMargin", target)
                        .setDuration(500L);
                moveAnimator.start();
            } else {
                p.topMargin = target;
                v.setLayoutParams(p);
            }
        }
    }

    /**
     * Reinserts the view showing REMOTE_PRIMARY at an anchor-relative index, only when doodle is
     * active and `mutating` is set.
     */
    public final void attachRemoteView(ViewGroup parent, boolean mutating) {
        MtcZmfVideoView view = findViewForRole(EndpointRole.REMOTE_PRIMARY);
        if (!observer.isDoodleActive() || view == null || !mutating) return;
        boolean local = isLocalPrimary();
        ViewGroup i = container;
        addViewAt(local ? i.indexOfChild(remoteAnchor) + 1 : i.indexOfChild(localAnchor), view, parent);
    }

    /**
     * A new id hides the view (alpha 0) until it renders. For `remoteView` it also resets
     * readiness, source size and gesture state. `setRender` runs even when the id is unchanged.
     */
    public final void setRenderView(MtcZmfVideoView target, String id, int type) {
        if (!TextUtils.equals(target.getRenderId(), id)) {
            target.setAlpha(0f);
            if (target == remoteView) {
                layoutReady = false;
                rotation = 0;
                videoWidth = videoHeight = 0;
                cancelAnimation();
                resetTouchState(false);
            }
        }
        target.setRender(0, type, id);
    }

    /**
     * Moves a view into `parent` at `index`. In `container` it gets full-size
     * start/top-constrained params; elsewhere it gets RelativeLayout params. Moving `remoteView`
     * first cancels its animation and gestures, then refits it in `container` or resets its scale
     * and readiness outside.
     */
    public final void addViewAt(int index, View view, ViewGroup parent) {
        final MtcZmfVideoView l = remoteView;
        if (view == l) {
            cancelAnimation();
            resetTouchState(true);
        }
        RecyclerViewUtils.removeFromParent(view);
        if (parent == container) {
            AnchorLayoutParams params = new AnchorLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.startToStart = 0;
            params.topToTop = 0;
            parent.addView(view, index, params);
            if (view == l) {
                fitSmallView();
                relayout(LayoutReason.VIEWPORT);
            }
        } else {
            parent.addView(view, index, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            if (view == l) {
                remoteReady = false;
                remoteView.setVideoContentScale(1f);
            }
        }
    }

    /**
     * Leaves group mode and clears all overlay layout, drag and size state; does nothing when not
     * in group mode.
     */
    public final void resetState() {
        if (!groupMode) return;
        clearOverlay();
        groupMode = false;
        cancelTouch();
        currentLayout = null;
        previousLayout = null;
        swapRequested = false;
        layoutState = null;
        dragging = false;
        updateStroke(0);
        groupState = 0;
        endpointSizes.clear();
        layout = lastLayout = VideoSlots.emptyRoute;
        updateViewHierarchy();
    }

    /**
     * Moves video into or out of the game screen. It rebinds basic render views first. In tablet
     * portrait with a running game, the peer and local views go into the game's surface holders
     * and `localView` is disabled with its stroke removed. Otherwise the views return to
     * `container` and the stroke comes back.
     */
    public final void applyGameLayout(CallActivity activity, ViewGroup parent, boolean mutating) {
        GameLayout layout = callActivity.gameLayout;
        CallVideoObserver v = observer;
        if (!v.isAutoAnswer() || layout == null || multiViewActive) return;
        bindRenderViews();
        FlappyGameController r = layout.game;
        View view = localView;
        if (r != null && ThemeUtils.isTabletPortrait(activity)) {
            ProHelper.getInstance().clearSmallVideoStroke(view);
            if (view != null) {
                view.setEnabled(false);
            }
            MtcZmfVideoView remote = findViewForRole(EndpointRole.REMOTE_PRIMARY);
            if (v.isDoodleActive() && remote != null && mutating) {
                addViewAt(0, remote, layout.getPeerSurfaceView());
            }
            MtcZmfVideoView local = findViewForRole(EndpointRole.LOCAL_PRIMARY);
            if (v.isSpeakerMuted() && local != null) {
                if (mutating) {
                    addViewAt(0, local, layout.getMySurfaceView());
                }
                local.setRenderRotation(-2);
                return;
            }
        } else {
            if (view != null) {
                view.setEnabled(true);
            }
            // Insertion order follows `isLocalPrimary`; each index is computed from the anchors
            // after the previous insertion.
            if (isLocalPrimary()) {
                attachLocalView(parent, mutating);
                attachRemoteView(parent, mutating);
            } else {
                attachRemoteView(parent, mutating);
                attachLocalView(parent, mutating);
            }
            updateGameLayout();
            ProHelper.getInstance().setSmallVideoStroke(activity, view);
        }
    }

    /**
     * Fills the container bounds; -1 (MATCH_PARENT) is used for invalid bounds, except the height
     * becomes the available height under a fixed height.
     */
    public final void fitSmallView() {
        cancelAnimation();
        remoteReady = false;
        ContainerLayout bounds = getContainerBounds();
        int availH = getAvailableHeight();
        boolean fillW = bounds.valid, fillH = bounds.valid;
        int finalW = fillW ? bounds.width : -1;
        int finalH = fillH ? bounds.height : (fixedHeight > 0 && availH > 0 ? availH : -1);
        setLayoutSize(finalW, finalH);
        remoteView.setVideoContentScale(1f);
    }

    /**
     * Main overlay pass. Each step relies on the one before: bounds are checked, the layout is
     * computed (twice in FIT mode if it changes), slots are bound to the three overlay views, and
     * rects are written as params. The stacking order is adjusted and `layout`/`layoutState` are
     * published last.
     */
    public final void layoutVideos() {
        if (!isActive() || applying) return;
        ContainerLayout pi = getContainerBounds();
        if (!pi.valid) return;
        CallActivity a = activity;
        boolean landscape = ThemeUtils.isTabletLandscape(a);
        // A change in bounds or orientation cancels the touch and drops a basic layout so it is
        // re-picked for the new size.
        if (!pi.equals(lastBounds) || lastLandscape != ThemeUtils.isTabletPortrait(a) || tabletLandscape != landscape) {
            cancelTouch();
            if (currentLayout != null && currentLayout.getBasic())
                currentLayout = null;
            lastBounds = pi;
            lastLandscape = ThemeUtils.isTabletPortrait(a);
            tabletLandscape = landscape;
        }
        CallLayoutState z = computeLayout(pi);
        CallLayout resolved = z.state;
        // In FIT mode a full-screen layout is resolved as a click on target 0; a changed layout or
        // pending swap forces a second `computeLayout`.
        if (fitMode == FitMode.FIT) {
            CallLayout b = z.baseState;
            CallLayout d0 = previousLayout;
            if (d0 == null) d0 = b;
            EndpointInfo swapSlot = VideoSlots.emptyEndpoint;
            CallLayout next = resolved.getFullScreen()
                    ? VideoSlots.resolveLayout(resolved, 0, true, b, d0)
                    : resolved;
            if (next != resolved || swapRequested) {
                currentLayout = next;
                swapRequested = false;
                if (!next.getGroupSmall()) {
                    previousLayout = null;
                }
                z = computeLayout(pi);
            }
        }
        CallLayout current = z.state;
        currentLayout = current;
        JTSlots state = buildVideoState(current.getFrontMain());
        final MtcZmfVideoView peer = groupPeerView;
        final MtcZmfVideoView local = groupLocalView;
        final MtcZmfVideoView[] views = {peer, secondaryView, local};
        EndpointInfo[] dests = {state.large, state.second, state.small};

        // The flag is cleared in `finally`, so size callbacks fired by `setRender` or params are
        // ignored and the flag cannot stay set after an exception.
        applying = true;
        try {
            // All mismatched views are cleared before any is bound, so when an id moves between
            // views its old view's source is cleared before the new one gets it.
            for (int i = 0; i < views.length; i++) {
                if (!TextUtils.equals(views[i].getRenderId(), dests[i].renderId)) {
                    views[i].setRenderSource(null);
                }
            }
            for (int i = 0; i < views.length; i++) {
                views[i].setRender(0,
                        getRenderLayer(dests[i]), dests[i].renderId);
                views[i].setVisibility(dests[i].renderId == null ? View.GONE : View.VISIBLE);
                views[i].setAlpha(1f);
            }
            LayoutRect mainFill = z.mainFill;
            final int state1 = current.getGroupSmall() ? 1
                    : (z.canShowThird() ? 2 : 0);
            if (state1 != groupState) {
                dragging = false;
                updateStroke(state1);
            }
            groupState = state1;

            // `secondaryView` gets a 1 dp inset and a translucent background except in A7, where
            // it is black with no inset.
            boolean redraw = current != CallLayout.A7;
            int inset = redraw ? DisplayUtils.dpToPx(1) : 0;
            secondaryView.setPadding(inset, inset, inset, inset);
            secondaryView.setBackgroundColor(redraw ? Color.parseColor("#1AFFFFFF") : Color.BLACK);

            // Only the currently draggable rect follows the drag position: the container in state
            // 1, the third view in state 2.
            LayoutRect main = adjustRectForLayout(mainFill, state1 == 1, pi);
            LayoutRect third = adjustRectForLayout(z.thirdFill, state1 == 2, pi);

            applyLayoutParams(groupContainer, main, pi);
            // Child rects are scaled from the unadjusted fill to the adjusted container, so
            // clamping shrinks them in proportion.
            LayoutRect peerAdjusted = scaleRect(z.main, mainFill, main);
            FrameLayout.LayoutParams peerLayoutParams = new FrameLayout.LayoutParams(peerAdjusted.width,
                    peerAdjusted.height, Gravity.TOP | Gravity.LEFT);
            peerLayoutParams.leftMargin = peerAdjusted.x;
            peerLayoutParams.topMargin = peerAdjusted.y;
            peer.setLayoutParams(peerLayoutParams);

            LayoutRect second = scaleRect(z.second, mainFill, main);
            // In group small the second tile is pinned 6 dp from the container's corner, with the
            // padding subtracted because margins start inside it.
            if (current.getGroupSmall()) {
                int inset2 = DisplayUtils.dpToPx(6);
                second = new LayoutRect(inset2 - groupContainer.getPaddingLeft(),
                        inset2 - groupContainer.getPaddingTop(),
                        second.width,
                        second.height);
            }
            FrameLayout.LayoutParams secondLayoutParams = new FrameLayout.LayoutParams(second.width, second.height,
                    Gravity.TOP | Gravity.LEFT);
            secondLayoutParams.leftMargin = second.x;
            secondLayoutParams.topMargin = second.y;
            secondaryView.setLayoutParams(secondLayoutParams);

            applyLayoutParams(groupLocalView, third, pi);
            groupContainer.setVisibility(View.VISIBLE);
            boolean swap = current.getGroupSmall();
            View anchor1 = localAnchor;
            View anchor2 = remoteAnchor;
            // Stacking: in group small, `groupLocalView` sits after `remoteAnchor` and
            // `groupContainer` before `localAnchor`. Otherwise the container sits after
            // `remoteAnchor`, and the local view goes before `localAnchor` when shown as a third
            // view or right after the container.
            if (swap) {
                swapViewOrder(groupLocalView, anchor2, true);
                swapViewOrder(groupContainer, anchor1, false);
            } else {
                swapViewOrder(groupContainer, anchor2, true);
                swapViewOrder(groupLocalView, z.canShowThird() ? anchor1 : groupContainer, !z.canShowThird());
            }

            layout = state;
            layoutState = z;
            updateViewHierarchy();
        } finally {
            applying = false;
        }
    }

    /**
     * Sizes `remoteView` in `container`. Under a fixed height with valid bounds, sizes are capped
     * to the bounds and non-positive ones replaced by them; with a limited height the view is
     * centred vertically and not bottom-constrained. Unchanged params return early.
     */
    public final void setLayoutSize(int fixedW, int fixedH) {
        final View target = remoteView;
        if (target.getParent() != container) return;
        ContainerLayout pi = getContainerBounds();
        int w = pi.height;
        boolean valid = pi.valid;
        if (fixedHeight > 0 && valid) {
            int availW = pi.width;
            fixedW = fixedW > 0 ? Math.min(fixedW, availW) : availW;
            fixedH = fixedH > 0 ? Math.min(fixedH, w) : w;
        }
        int leftMargin = valid ? pi.left : 0;
        int rightMargin = valid ? pi.right : 0;
        int topMargin = valid ? pi.top : 0;
        int bottomMargin = valid ? pi.bottom : 0;

        int availableH = getAvailableHeight();
        boolean limited = fixedHeight > 0 && availableH > 0;
        if (limited) {
            // Centring offset computed in long and clamped to int: top 40, height 700 and `fixedH`
            // 500 give 140.
            topMargin = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE,
                    (long) topMargin + ((valid ? w : availableH) - fixedH) / 2));
            bottomMargin = 0;
        }
        ViewGroup.LayoutParams p = target.getLayoutParams();
        if (p instanceof AnchorLayoutParams) {
            AnchorLayoutParams jv = (AnchorLayoutParams) p;
            if (jv.width == fixedW
                    && jv.height == fixedH
                    && jv.leftMargin == leftMargin
                    && jv.rightMargin == rightMargin
                    && jv.topMargin == topMargin
                    && jv.bottomMargin == bottomMargin
                    && this.limitedHeight == limited
                    && lastAvailableHeight == availableH) {
                return;
            }
        }
        AnchorLayoutParams jv = new AnchorLayoutParams(fixedW, fixedH);
        jv.leftMargin = leftMargin;
        jv.rightMargin = rightMargin;
        jv.setMarginStart(leftMargin);
        jv.setMarginEnd(rightMargin);
        jv.startToStart = 0;
        jv.endToEnd = 0;
        jv.topToTop = 0;
        jv.topMargin = topMargin;
        jv.bottomMargin = bottomMargin;
        if (limited) {
            jv.bottomToBottom = -1;
        } else {
            jv.bottomToBottom = 0;
        }
        target.setLayoutParams(jv);
        this.limitedHeight = limited;
        lastAvailableHeight = availableH;
    }

    /**
     * Clears both overlay strokes, then draws one on the container (1) or the third view (2); 0
     * leaves none.
     */
    public final void updateStroke(int strokeTarget) {
        ProHelper.getInstance().clearSmallVideoStroke(groupContainer);
        ProHelper.getInstance().clearSmallVideoStroke(groupLocalView);
        groupLocalView.setBackgroundColor(Color.BLACK);
        if (strokeTarget != 0) {
            ProHelper instance = ProHelper.getInstance();
            FrameLayout v = strokeTarget == 1 ? groupContainer : groupLocalView;
            instance.setSmallVideoStroke(activity, v);
        }
    }

    /**
     * The overlay is used when it should be shown, otherwise the basic views are rebound and
     * shown.
     */
    public final void updateVideos() {
        if (isSmallVideoShown()) {
            createOverlay();
            return;
        }
        bindRenderViews();
        showSmallVideo();
    }

    /**
     * Rebinds the three multi-view views for a call status. ENDED forces the speaker-muted flag
     * false, any status but TALKING turns off doodle and the third-view flag, and the primary view
     * alone gets 1 as `setRender`'s first argument.
     */
    public final void onCallStateChanged(CallStatus z) {
        if (!multiViewActive || primaryCallView == null || secondaryCallView == null
                || tertiaryCallView == null) return;
        boolean talking = z == CallStatus.TALKING;
        boolean closing = z == CallStatus.ENDED;
        CallVideoObserver v = observer;
        boolean speakerMuted = !closing && v.isSpeakerMuted();
        boolean doodleActive = talking && v.isDoodleActive();
        boolean showThird = talking && shouldShowOverlay() && (!isAudioOnly() || speakerMuted);
        boolean audioOnly = isAudioOnly();
        String localId = v.callData.call.localId;
        JTCall call = v.callData.call;
        JTSlots state = VideoSlots.buildRoute(audioOnly, showThird,
                speakerMuted, doodleActive,
                localId,
                call.secondaryLocalId,
                v.callData.call.primaryRemoteId,
                call.secondaryRemoteId,
                true);
        MtcZmfVideoView[] views = new MtcZmfVideoView[]{primaryCallView, tertiaryCallView, secondaryCallView};
        EndpointInfo[] dests = {state.large, state.second, state.small};

        for (int i = 0; i < views.length; i++) {
            if (!TextUtils.equals(views[i].getRenderId(), dests[i].renderId)) {
                views[i].setRenderSource(null);
            }
        }
        for (int i = 0; i < views.length; i++) {
            views[i].setRender(i == 0 ? 1 : 0, getRenderLayer(dests[i]), dests[i].renderId);
        }

        multiViewLayout = state;
        secondaryCallView.setAlpha(1f);
        tertiaryCallView.setAlpha(1f);
        updateViewHierarchy();
    }

    /**
     * Enters or refreshes overlay mode, then runs `layoutVideos`.
     */
    public final void createOverlay() {
        if (!isSmallVideoShown()) return;

        // The overlay views are created once. `secondaryView` is reparented into `groupContainer`,
        // and all four views share one touch listener that ends in `onTouch`.
        if (groupContainer == null) {
            Context context = activity;
            groupContainer = new FrameLayout(context);
            groupPeerView = new MtcZmfVideoView(context);
            groupLocalView = new MtcZmfVideoView(context);
            groupPeerView.setUseSurfaceView(false);
            groupLocalView.setUseSurfaceView(false);
            View small = secondaryView;
            RecyclerViewUtils.removeFromParent(small);
            groupContainer.addView(groupPeerView);
            groupContainer.addView(small);
            groupContainer.setVisibility(View.GONE);
            groupLocalView.setVisibility(View.GONE);

            View anchor = remoteAnchor;
            ViewGroup i = container;
            addViewAt(i.indexOfChild(anchor) + 1, groupContainer, i);
            addViewAt(i.indexOfChild(localAnchor), groupLocalView, i);
            groupPeerView.callback = new RenderCallback(this, 3);
            groupLocalView.callback = new RenderCallback(this, 4);
            overlayGestureDetector = new GestureDetector(context, new SimpleGestureListener(this, 1));
            VideoTouchListener qs = new VideoTouchListener(this, 2);
            groupContainer.setOnTouchListener(qs);
            groupPeerView.setOnTouchListener(qs);
            small.setOnTouchListener(qs);
            groupLocalView.setOnTouchListener(qs);
        }

        JTSlots state = buildVideoState(false);
        EndpointInfo local = state.small;
        // A change in the large or second endpoint resets every overlay layout, drag and size
        // entry. A change only in the small endpoint drops its stored size and, if a new one
        // exists, the chosen layout.
        if (!state.large.equals(lastLayout.large) || !state.second.equals(lastLayout.second)) {
            cancelTouch();
            currentLayout = null;
            previousLayout = null;
            swapRequested = false;
            layoutState = null;
            dragging = false;
            updateStroke(0);
            groupState = 0;
            endpointSizes.clear();
        } else if (!local.equals(lastLayout.small)) {
            endpointSizes.remove(lastLayout.small);
            if (local.renderId != null) {
                currentLayout = null;
            }
            dragging = false;
        }
        lastLayout = state;
        // On first entry the basic views are unbound and hidden so their streams don't render
        // alongside the overlay.
        if (!groupMode) {
            cancelAnimation();
            resetTouchState(true);
            Animator running = moveAnimator;
            if (running != null) {
                running.cancel();
                moveAnimator = null;
            }

            MtcZmfVideoView c = remoteView;
            setRenderView(c, null, -1);
            MtcZmfVideoView b = localView;
            setRenderView(b, null, -2);
            c.setVisibility(View.GONE);
            b.setVisibility(View.GONE);
            groupMode = true;
        }
        layoutVideos();
    }

    /**
     * The stroke views are attached under the views showing REMOTE_PRIMARY and REMOTE_ADDITIONAL
     * only when the call's `videoSource` equals the given constant; otherwise both pairs are
     * detached.
     */
    public final void updateViewHierarchy() {
        boolean mutateCheck = observer.callData.call.videoSource == 1885434724;

        MtcZmfVideoView primary = null;
        MtcZmfVideoView secondary = null;
        if (mutateCheck) {
            primary = findViewForRole(EndpointRole.REMOTE_PRIMARY);
        }
        if (mutateCheck) {
            secondary = findViewForRole(EndpointRole.REMOTE_ADDITIONAL);
        }
        attachToParent(primary, localStrokeBackground);
        attachToParent(primary, localStrokeView);
        attachToParent(secondary, remoteStrokeBackground);
        attachToParent(secondary, remoteStrokeView);
    }

    /**
     * Leaves group mode, then binds the three basic views, clearing mismatched ones before binding
     * any.
     */
    public final void bindRenderViews() {
        if (multiViewActive) return;
        resetState();
        JTSlots state = buildVideoStateFromCall(false);
        MtcZmfVideoView[] targets = {remoteView, secondaryView, localView};
        EndpointInfo[] dests = {state.large, state.second, state.small};
        for (int i = 0; i < targets.length; i++) {
            if (!TextUtils.equals(targets[i].getRenderId(), dests[i].renderId)) {
                setRenderView(targets[i], null, getRenderLayer(dests[i]));
            }
        }
        for (int i = 0; i < targets.length; i++) {
            setRenderView(targets[i], dests[i].renderId, getRenderLayer(dests[i]));
        }
        layout = state;
        updateViewHierarchy();
    }

    /**
     * Needs an active call, a normal video layout and no multi-view. It uses the overlay when
     * applicable, otherwise shows each basic view only if it has a render id and positions
     * `localView` when visible.
     */
    public final void showSmallVideo() {
        if (!JTCall.isActive(observer.callData.call.state) || !callActivity.isVideoLayoutNormal() || multiViewActive)
            return;

        if (isSmallVideoShown()) {
            createOverlay();
        } else {
            bindRenderViews();
            MtcZmfVideoView b = localView;
            b.setVisibility(TextUtils.isEmpty(b.getRenderId()) ? View.GONE : View.VISIBLE);
            MtcZmfVideoView c = remoteView;
            c.setVisibility(TextUtils.isEmpty(c.getRenderId()) ? View.GONE : View.VISIBLE);
            if (b.getVisibility() == View.VISIBLE) {
                updateGameLayout();
            }
        }
    }

    /**
     * Chooses the layout and its rects from the bounds, aspect ratios taken from `lastLayout` via
     * `getScaleFor`, orientation flags and the current choice. It returns frame, main, second and
     * third rects with the chosen and automatic layouts.
     */
    public final CallLayoutState computeLayout(ContainerLayout pi) {
        final int containerW = pi.width;
        final int containerH = pi.height;
        final View root = container;
        final int rootW = root.getWidth();
        final int rootH = root.getHeight();
        final BaseAppCompatActivity ctx = activity;
        final boolean tabletPortrait = ThemeUtils.isTabletPortrait(ctx);
        final boolean tabletLandscapeFlag = tabletLandscape;
        final boolean audioOnly = isAudioOnly();
        final float scalePrimary = getScaleFor(lastLayout.large);
        final float scaleSecondary = getScaleFor(lastLayout.second);
        final float scaleLocal = getScaleFor(lastLayout.small);
        final boolean hasLocal = lastLayout.small.renderId != null;
        final float density = ctx.getResources().getDisplayMetrics().density;
        final CallLayout currentState = currentLayout;
        final boolean swapped = swapRequested;
        final int insetDp = Math.round(ThemeUtils.resolveThemeDimension(ctx, 2130968608));

        // Negative sizes become 0, density falls back to 1 when non-positive or not finite, and a
        // negative inset becomes 0.
        int W = containerW < 0 ? 0 : containerW;
        int H = containerH < 0 ? 0 : containerH;
        float densityValue = Math.abs(density) <= Float.MAX_VALUE && density > 0f ? density : 1f;
        int inset = insetDp < 0 ? 0 : insetDp;

        double mainAR = AspectHelper.toRatio(scalePrimary);
        double secondaryAR = AspectHelper.toRatio(scaleSecondary);
        double localAR = AspectHelper.toRatio(audioOnly ? scaleLocal : scaleSecondary);
        // side by side only when landscape-tablet and not a dual local call
        boolean combine = tabletLandscapeFlag && !audioOnly;
        // In combine mode the split axis is halved after removing the inset: width in tablet
        // portrait, height otherwise.
        double availW = combine && tabletPortrait
                ? Math.max(0, W - inset) / 2.0
                : (double) W;
        double availH = combine && !tabletPortrait
                ? Math.max(0, H - inset) / 2.0
                : (double) H;
        // Main tile fitted to its ratio: 1000×600 available with a ratio of 1.778 gives height
        // min(600, 562.5) = 562.5 and width 1000.
        double groupH = Math.min(availH, availW / mainAR);
        double groupW = groupH * mainAR;
        // Otherwise the local tile gets the space left beside the main tile in tablet portrait, or
        // below it otherwise.
        if (!combine) {
            if (tabletPortrait) {
                availW = Math.max(0, W - groupW - inset);
            } else {
                availW = W;
            }
            availH = H;
            if (!tabletPortrait) {
                availH = Math.max(0, availH - groupH - inset);
            }
        }
        double localH = Math.min(availH, availW / localAR);
        double localW = localH * localAR;
        // The local tile fits when its area is at least a sixteenth of the container: 1000×800
        // needs 50000, so 300×200 = 60000 fits.
        boolean fits = localW * localH >= (double) W * H / 16.0
                && localW > 0 && localH > 0;

        boolean landscape = mainAR > 1 && secondaryAR > 1;
        CallLayout auto;
        if (audioOnly) {
            auto = !tabletLandscapeFlag && hasLocal && fits ? CallLayout.A1 : CallLayout.A2;
        } else if (tabletLandscapeFlag) {
            auto = tabletPortrait == landscape ? CallLayout.A6 : CallLayout.A7;
        } else {
            auto = fits ? CallLayout.A7 : CallLayout.A6;
        }

        // The current layout is kept unless its local-dual flag disagrees with the audio-only
        // state, it is A6 or A7 (always re-picked), or it needs a local endpoint that is missing.
        CallLayout layout = currentState;
        if (layout != null && layout.getLocalDual() != audioOnly) {
            layout = null;
        }
        if (layout == null) {
            layout = auto;
        }
        if (layout == CallLayout.A6 || layout == CallLayout.A7
                || !hasLocal && (layout.getGroupSmall() || layout == CallLayout.A1)) {
            layout = auto;
        }

        LayoutRect mainFill = new LayoutRect(0, 0, W, H);
        LayoutRect frame = AspectHelper.fitRect(mainFill, scalePrimary);
        int frameW = frame.width, frameH = frame.height;
        LayoutRect main = new LayoutRect(0, 0, frameW, frameH);
        LayoutRect second = AspectHelper.secondaryRect(frameW, frameH, scaleSecondary, tabletLandscapeFlag, densityValue);

        LayoutRect fill;
        if (hasLocal) {
            fill = AspectHelper.groupSmallRect(W, H, rootW, rootH, scaleLocal, tabletLandscapeFlag);
        } else {
            fill = new LayoutRect(0, 0, 0, 0);
        }
        if (layout != CallLayout.A1 && layout != CallLayout.A7) {
            if (layout.getFullScreen()) {
                second = AspectHelper.secondaryRect(W, H, !layout.getFrontMain() ? scaleSecondary : scalePrimary,
                        tabletLandscapeFlag, densityValue);
                frame = mainFill;
                main = frame;
            } else if (layout.getGroupSmall()) {
                frame = AspectHelper.groupSmallRect(W, H, rootW, rootH, scalePrimary, tabletLandscapeFlag);
                int groupFrameW = frame.width;
                int groupFrameH = frame.height;
                main = new LayoutRect(0, 0, groupFrameW, groupFrameH);
                second = AspectHelper.secondaryRect(groupFrameW, groupFrameH, scaleSecondary, tabletLandscapeFlag,
                        densityValue);
            }
        } else {
            // A1 and A7 tile main and local side by side in tablet portrait, otherwise stacked,
            // with local first for audio-only. For example tablet portrait with main 600×400,
            // inset 20 and local 300×200 gives a 920×400 tile, main at (0,0) and local at
            // (620,100). Then W 1000 and H 600 centre it at (40,100).
            int mainW = MathUtils.roundToInt(groupW);
            int mainH = MathUtils.roundToInt(groupH);
            int localWidth = MathUtils.roundToInt(localW);
            int localHeight = MathUtils.roundToInt(localH);
            int totalW = tabletPortrait ? mainW + inset + localWidth : Math.max(mainW, localWidth);
            int totalH = tabletPortrait ? Math.max(mainH, localHeight) : mainH + inset + localHeight;
            int mainX = tabletPortrait ? (!audioOnly ? 0 : localWidth + inset) : (totalW - mainW) / 2;
            int mainY = tabletPortrait ? (totalH - mainH) / 2 : (!audioOnly ? 0 : localHeight + inset);
            main = new LayoutRect(mainX, mainY, mainW, mainH);
            int localX = tabletPortrait ? (!audioOnly ? mainW + inset : 0) : (totalW - localWidth) / 2;
            int localY = tabletPortrait ? (totalH - localHeight) / 2 : (!audioOnly ? mainH + inset : 0);
            LayoutRect localRect = new LayoutRect(localX, localY, localWidth, localHeight);
            int frameX = (W - totalW) / 2;
            int frameY = (H - totalH) / 2;
            // A1 places main and local separately, each offset into the container, with main
            // re-based to the origin. A7 uses the whole tile as the frame and the local rect as
            // the second.
            if (layout == CallLayout.A1) {
                frame = LayoutRect.copy$default(main, mainX + frameX, mainY + frameY, 0, 0, 12);
                main = new LayoutRect(0, 0, mainW, mainH);
                fill = LayoutRect.copy$default(localRect, localX + frameX, localY + frameY, 0, 0, 12);
            } else {
                frame = new LayoutRect(frameX, frameY, totalW, totalH);
                second = localRect;
            }
        }

        LayoutRect thirdFill;
        // In group small the third view gets a fitted rect, or the whole area when swapped.
        if (layout.getGroupSmall())
            thirdFill = !swapped ? AspectHelper.fitRect(mainFill, scaleLocal) : mainFill;
        else thirdFill = fill;

        boolean isFullScreen = layout.getFullScreen();
        boolean isSwapped = layout.getGroupSmall() && swapped;
        return new CallLayoutState(layout, auto, frame, main, second, thirdFill, isFullScreen, isSwapped);
    }

    /**
     * True only for a basic `remoteView` in `container` that is enabled and ready, with no fit
     * mode and valid scale info.
     */
    public final boolean canShowVideo() {
        if (remoteView.getParent() == container
                && !isActive()
                && observer.isAutoAnswer()
                && smallVideoEnabled
                && layoutReady) {
            LayoutController l = layoutController;
            if (l.fitMode == FitMode.NONE && l.scaleInfo.valid) {
                return true;
            }
        }
        return false;
    }

    /**
     * False while video is hidden or suspended or a blocking panel is open. Otherwise it needs
     * auto-answer and either audio-only or doodle with a secondary remote id.
     */
    public final boolean shouldShowOverlay() {
        CallActivity w = callActivity;
        if (w.videoHidden || w.videoSuspended || w.blockingPanel != null) {
            return false;
        }
        CallVideoObserver v = observer;
        return v.isAutoAnswer() && (isAudioOnly() || v.isDoodleActive()
                && !TextUtils.isEmpty(v.callData.call.secondaryRemoteId));
    }

    public final boolean isSmallVideoShown() {
        return !multiViewActive && smallVideoEnabled && shouldShowOverlay()
                && (!isAudioOnly() || observer.isSpeakerMuted());
    }

    /**
     * Sends a synthetic cancel through the basic gesture detectors and recycles it even if
     * dispatch throws.
     */
    public final void cancelGesture() {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        try {
            dispatchTouch(e);
        } finally {
            e.recycle();
        }
    }

    /**
     * Resets the touch mode and the controller, then cancels both detectors; `isFinished` is
     * passed to the controller's reset.
     */
    public final void resetTouchState(boolean isFinished) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        try {
            touchState.mode = TouchMode.NONE;
            touchState.active = false;
            layoutController.reset(isFinished);
            dispatchTouch(event);
        } finally {
            event.recycle();
        }
    }

    public final void dispatchTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        container.requestDisallowInterceptTouchEvent(false);
    }

    public final void cancelAnimation() {
        final ValueAnimator a = animator;
        if (a != null) {
            a.cancel();
            animator = null;
        }
    }

    /**
     * Ends the overlay gesture. `touchBlocked` stays set until the next ACTION_DOWN, so later
     * moves and taps of the same gesture are ignored.
     */
    public final void cancelTouch() {
        if (overlayGestureDetector != null) {
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            overlayGestureDetector.onTouchEvent(cancel);
            cancel.recycle();
        }
        touchBlocked = true;
        dragStarted = false;
        container.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Only with a fixed height and positive sizes: it shrinks uniformly (never enlarges), then
     * keeps the rect inside the container, with offsets converting between relative and absolute
     * positions. For example width 1080, height 600 and a 400×800 rect at x 900 scale by 0.75 to
     * 300×600, with x clamped to 780 and y to 0.
     */
    public final LayoutRect clampRect(LayoutRect rect, int offsetX, int offsetY) {
        int w = rect.width;
        int width = container.getWidth();
        int availableHeight = getAvailableHeight();
        if (fixedHeight > 0 && width > 0 && availableHeight > 0) {
            int h = rect.height;
            if (w > 0 && h > 0) {
                double height = h;
                double scale = Math.min(1.0, Math.min((double) width / w, availableHeight / height));
                int scaledW = Math.max(1, (int) Math.floor(w * scale));
                int scaledH = Math.max(1, (int) Math.floor(height * scale));
                int x = Math.max(0, Math.min(rect.x + offsetX, width - scaledW));
                int y = Math.max(0, Math.min(rect.y + offsetY, availableHeight - scaledH));
                return new LayoutRect(x - offsetX, y - offsetY, scaledW, scaledH);
            }
        }
        return rect;
    }

    /**
     * Clamps `localView`'s size and margins under a fixed height and writes params only when
     * something changed.
     */
    public final void clampMargins() {
        if (fixedHeight <= 0) return;
        View view = localView;
        if (view.getParent() != container) return;
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        LayoutRect clamped = clampRect(new LayoutRect(
                p.leftMargin, p.topMargin, p.width, p.height), 0, 0);
        if (p.width != clamped.width || p.height != clamped.height
                || p.leftMargin != clamped.x || p.topMargin != clamped.y) {
            p.width = clamped.width;
            p.height = clamped.height;
            p.leftMargin = clamped.x;
            p.topMargin = clamped.y;
            view.setLayoutParams(p);
        }
    }

    /**
     * Scale bounds for `remoteView`. For local large video the angle comes from matching its
     * orientation to the screen; 90/270 swaps the dimensions. The minimum fits, the maximum fills,
     * and the third value is three times the fill. For example bounds 1080×1920 and unrotated
     * 1280×720 give 0.84375, 2.667 and 8.0.
     */
    public final ScaleInfo computeRotation() {
        ContainerLayout pi = getContainerBounds();
        if (pi.valid) {
            boolean local = layout.large.role.isLocal();
            boolean portrait = ThemeUtils.isTabletPortrait(activity);
            int w = videoWidth;
            int h = videoHeight;
            int angle = rotation;
            if (local) {
                angle = w >= h == portrait ? 0 : 90;
            }
            int boundsW = pi.width;
            int boundsH = pi.height;
            if (boundsW > 0 && boundsH > 0 && w > 0 && h > 0) {
                // Normalizes negative angles: -90 becomes 270.
                int normalized = (angle % 360 + 360) % 360;
                boolean rotated = normalized == 90 || normalized == 270;
                int effectiveW = rotated ? h : w;
                int effectiveH = rotated ? w : h;
                double scaleX = (double) boundsW / effectiveW;
                double scaleY = (double) boundsH / effectiveH;
                float minScale = (float) Math.min(scaleX, scaleY);
                float maxScale = (float) Math.max(scaleX, scaleY);
                return new ScaleInfo(true, boundsW, boundsH, effectiveW, effectiveH, minScale, maxScale,
                        maxScale * 3.0f);
            }
        }
        return ScaleInfo.EMPTY;
    }

    /**
     * Bounds from `LayoutCalculator`; the bottom margin applies only without a fixed height. If
     * that is invalid under a fixed height, the full width and available height with zero insets
     * are used instead.
     */
    public final ContainerLayout getContainerBounds() {
        View root = container;
        int width = root.getWidth();
        int availableHeight = getAvailableHeight();
        boolean portrait = ThemeUtils.isTabletPortrait(activity);
        int inset = ThemeUtils.ignoresTopInset(root.getContext()) ? 0 : topInset;
        int bottom = fixedHeight <= 0 ? bottomPx : 0;
        ContainerLayout pi = LayoutCalculator.compute(width, availableHeight, foldableMode, portrait, edgeMarginPx,
                inset, smallWidthPx, smallHeightPx, bottom);
        if (!pi.valid && fixedHeight > 0 && root.getWidth() > 0 && getAvailableHeight() > 0) {
            return new ContainerLayout(true, root.getWidth(), getAvailableHeight(), 0, 0, 0, 0);
        }
        return pi;
    }

    /**
     * Cancels the overlay touch even when the overlay was never created, then unbinds and hides
     * its views and resets `secondaryView`'s stroke and background.
     */
    public final void clearOverlay() {
        cancelTouch();
        if (groupContainer == null) return;
        groupPeerView.setRenderSource(null);
        final MtcZmfVideoView small = secondaryView;
        small.setRenderSource(null);
        ProHelper.getInstance().clearSmallVideoStroke(small);
        small.setBackgroundColor(Color.BLACK);
        groupLocalView.setRenderSource(null);
        groupContainer.setVisibility(View.GONE);
        groupLocalView.setVisibility(View.GONE);
    }
}
