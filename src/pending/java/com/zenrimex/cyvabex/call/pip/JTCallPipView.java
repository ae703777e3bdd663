/*
 * Draws a call's picture-in-picture window: a FrameLayout that inflates one layout, collects its
 * children into a PipViewHolder and starts hidden. bind takes a CallState, a display name and the
 * resolved JTSlots, toggles which overlays, badges and video views are visible, then calls
 * layoutVideoViews. With no second source, that method keeps the large video at full size;
 * otherwise it splits the view along its main axis into a primary and a secondary rect.
 * updateSmallVideoSize then fits the small video inside margins. Cached per-stream width, height
 * and rotation feed the aspect ratios and are reset to zero whenever a video view's render id
 * changes.
 */
package com.zenrimex.cyvabex.call.pip;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;

import unnamed.AdditionalVideoListener;
import unnamed.AppendHelper;
import unnamed.CallState;
import unnamed.CallWidgetType;
import unnamed.ElementScope;
import unnamed.EndpointInfo;
import unnamed.ExceptionHelper;
import unnamed.JTLayout;
import unnamed.JTSlots;
import unnamed.JTSlotsDefaults;
import unnamed.LayoutChangeListener;
import unnamed.LayoutMath;
import unnamed.LayoutRect;
import unnamed.MathRounding;
import unnamed.MathUtils2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OrientationHolder;
import unnamed.OrientationListener;
import unnamed.PipSize;
import unnamed.PipViewHolder;
import unnamed.ScaledSize;
import unnamed.SmallVideoListener;
import unnamed.ThemeUtils;
import unnamed.ViewFinder;

public final class JTCallPipView extends FrameLayout {
    public static final int DEFAULT_MODE = 0;

    /**
     * Holds every child found at construction; the three video getters read from it.
     */
    public final PipViewHolder viewHolder;
    /**
     * Read once in the constructor; when true, layoutVideoViews uses the fixed tablet split and
     * centres the secondary rect against the primary.
     */
    public final boolean isTablet;
    public CallState callState;
    /**
     * Render ids last seen by bind; a mismatch with a view's current render id clears that
     * stream's width, height and rotation to 0.
     */
    public String largeRenderId;
    public String smallRenderId;
    public String additionalRenderId;
    /**
     * Cached frame size and rotation per stream, turned into aspect ratios by
     * LayoutMath.computeRatio and computeScale; 0 means unknown since the render id last changed.
     */
    public int largeVideoWidth;
    public int largeVideoHeight;
    public int largeVideoRotation;
    public int smallVideoWidth;
    public int smallVideoHeight;
    public int smallVideoRotation;
    public int additionalVideoWidth;
    public int additionalVideoHeight;
    public int additionalVideoRotation;
    /**
     * Stays JTSlotsDefaults.EMPTY until bind supplies the resolved slots; a slot whose source is
     * null has its video view hidden and left out of layout.
     */
    public JTSlots videoSources;

    /**
     * 6 has the 2 bit set, so attrs stays null and defStyleAttr becomes 0.
     */
    public JTCallPipView(Context context) {
        this(context, null, 6, 0);
    }

    /**
     * 4 lacks the 2 bit, so attrs reaches the three-argument constructor unchanged, with
     * defStyleAttr 0.
     */
    public JTCallPipView(Context context, AttributeSet attrs) {
        this(context, attrs, 4, 0);
    }

    public JTCallPipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with attachToRoot false so this view only supplies layout params, then added
        // explicitly as a child.
        View inflatedView = LayoutInflater.from(context).inflate(2131559155, this, false);
        addView(inflatedView);
        // Every lookup goes through requireView, so a missing id fails construction instead of
        // leaving a null in the holder.
        PipViewHolder holder =
            new PipViewHolder((MtcZmfVideoView) requireView(inflatedView, 2131362192),
                (AppCompatImageView) requireView(inflatedView, 2131362193),
                requireView(inflatedView, 2131362194),
                (MtcZmfVideoView) requireView(inflatedView, 2131362195),
                (AvatarView) requireView(inflatedView, 2131362196),
                requireView(inflatedView, 2131362197),
                (AppCompatImageView) requireView(inflatedView, 2131362198),
                (AppCompatImageView) requireView(inflatedView, 2131362199),
                requireView(inflatedView, 2131362200),
                (AppCompatTextView) requireView(inflatedView, 2131362201),
                (AvatarView) requireView(inflatedView, 2131362202),
                requireView(inflatedView, 2131362203),
                (AppCompatImageView) requireView(inflatedView, 2131362204),
                requireView(inflatedView, 2131362205),
                (MtcZmfVideoView) requireView(inflatedView, 2131362206),
                (AppCompatTextView) requireView(inflatedView, 2131362207),
                (AvatarView) requireView(inflatedView, 2131362208),
                (LinearLayout) requireView(inflatedView, 2131362209),
                (FrameLayout) requireView(inflatedView, 2131362210),
                (ConstraintLayout) requireView(inflatedView, 2131362212)
            );
        // The guideline only has to be present; the holder does not keep it.
        requireView(inflatedView, 2131362213);

        // The video getters dereference viewHolder, so it must be assigned before the callbacks at
        // the end are attached.
        viewHolder = holder;
        videoSources = JTSlotsDefaults.EMPTY;
        isTablet = ThemeUtils.isTabletLandscape(context);
        setId(2131362211);
        // Starts with visibility 8, and no method here changes this view's own visibility
        // afterwards.
        setVisibility(8);
        addOnLayoutChangeListener(new LayoutChangeListener(this, 4));

        getLargeVideoView().callback = new ElementScope(this, 1);

        getSmallVideoView().callback = new SmallVideoListener(this);

        getAdditionalVideoView().callback = new AdditionalVideoListener(this, 7);
    }

    // Bit 2 of defStyle drops the given attributes.
    public JTCallPipView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this(context, (defStyle & 2) != 0 ? null : attrs, 0);
    }

    /**
     * Either ExceptionHelper.raise throws or throw null raises a NullPointerException, so this
     * never returns null; the message carries the resource name of the missing id.
     */
    private static View requireView(View root, int id) {
        View found = ViewFinder.find(root, id);
        if (found == null) {
            ExceptionHelper.raise("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            throw null;
        }
        return found;
    }

    public final MtcZmfVideoView getAdditionalVideoView() {
        return this.viewHolder.additionalVideo;
    }

    public final MtcZmfVideoView getLargeVideoView() {
        return this.viewHolder.largeVideo;
    }

    public final MtcZmfVideoView getSmallVideoView() {
        return this.viewHolder.smallVideo;
    }

    /**
     * State and slots are stored first because layoutVideoViews at the end reads videoSources and
     * the cached sizes.
     */
    public final void bind(CallState callState, CharSequence displayName, JTSlots resolvedVideoSources) {
        boolean showOverlay = callState.showOverlay;
        CallWidgetType widgetType = callState.widgetType;
        this.callState = callState;
        this.videoSources = resolvedVideoSources;
        // When a video view now renders a different stream, its cached size and rotation are
        // cleared so the previous stream's ratio is not reused; equal ids, including both null,
        // keep them.
        if (!Intrinsics.areEqual(largeRenderId, getLargeVideoView().getRenderId())) {
            largeRenderId = getLargeVideoView().getRenderId();
            largeVideoWidth = 0;
            this.largeVideoHeight = 0;
            this.largeVideoRotation = 0;
        }

        if (!Intrinsics.areEqual(smallRenderId, getSmallVideoView().getRenderId())) {
            smallRenderId = getSmallVideoView().getRenderId();
            smallVideoWidth = 0;
            this.smallVideoHeight = 0;
            this.smallVideoRotation = 0;
        }

        if (!Intrinsics.areEqual(additionalRenderId, getAdditionalVideoView().getRenderId())) {
            additionalRenderId = getAdditionalVideoView().getRenderId();
            additionalVideoWidth = 0;
            this.additionalVideoHeight = 0;
            this.additionalVideoRotation = 0;
        }

        PipViewHolder holder = this.viewHolder;
        holder.nameText.setText(displayName);
        View voiceContainer = holder.voiceContainer;
        CallWidgetType voiceParticipants = CallWidgetType.VOICE_PARTICIPANTS;
        // Visibility 0 shows and 8 hides: voiceContainer shows only for VOICE_PARTICIPANTS,
        // avatarStatus only for AVATAR_STATUS, and videoPreview for LOCAL_VIDEO_PREVIEW or
        // VIDEO_PARTICIPANTS.
        voiceContainer.setVisibility(widgetType == voiceParticipants ? 0 : 8);
        holder.avatarStatus.setVisibility(widgetType == CallWidgetType.AVATAR_STATUS ? 0 : 8);
        holder.videoPreview.setVisibility(widgetType != CallWidgetType.LOCAL_VIDEO_PREVIEW
                && widgetType != CallWidgetType.VIDEO_PARTICIPANTS ? 8 : 0);
        holder.muteIcon.setVisibility(callState.showMuteIcon ? 0 : 8);

        // Each badge pair needs both the voice-participants widget type and its own flag; the flag
        // alone shows nothing for other types.
        boolean showVoiceBadge = widgetType == voiceParticipants && callState.showVoiceBadge;
        holder.voiceBadgeIcon.setVisibility(showVoiceBadge ? 0 : 8);
        holder.voiceBadge.setVisibility(showVoiceBadge ? 0 : 8);

        boolean showAvatarBadge = widgetType == voiceParticipants && callState.showAvatarBadge;
        holder.avatarBadgeIcon.setVisibility(showAvatarBadge ? 0 : 8);
        holder.avatarBadge.setVisibility(showAvatarBadge ? 0 : 8);

        holder.overlayIcon.setVisibility(showOverlay ? 0 : 8);
        holder.overlayFrame.setVisibility(showOverlay ? 0 : 8);

        // A video view is shown exactly when its slot has a source, matching the null checks
        // layoutVideoViews uses to decide what to place.
        getLargeVideoView().setVisibility(resolvedVideoSources.large.source != null ? 0 : 8);
        getSmallVideoView().setVisibility(resolvedVideoSources.small.source != null ? 0 : 8);
        getAdditionalVideoView().setVisibility(resolvedVideoSources.second.source == null ? 8 : 0);
        this.layoutVideoViews(callState);
    }

    /**
     * Skips work until this view has been measured. The small video keeps a margin on every side,
     * so with width 400 and margin 16 the box passed to LayoutMath.fitSize is 368 wide.
     */
    public final void updateSmallVideoSize() {
        int width = this.getWidth();
        int height = this.getHeight();
        if (width > 0 && height > 0) {
            int margin = this.getResources().getDimensionPixelSize(2131165304);
            float ratio = computeScale(this.videoSources.small, this.smallVideoHeight, this.smallVideoRotation, this.smallVideoWidth);
            int doubleMargin = margin * 2;
            ScaledSize size = LayoutMath.fitSize(width, height, ratio, width - doubleMargin, height - doubleMargin);
            int sizeHeight = size.height;
            ViewGroup.LayoutParams layoutParams = this.getSmallVideoView().getLayoutParams();
            // The cast requires the small video's parent to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            int sizeWidth = size.width;
            // Params are replaced only when the size changed, so repeated calls with the same
            // result do not request another layout.
            if (params.width != sizeWidth || params.height != sizeHeight) {
                params.width = sizeWidth;
                params.height = sizeHeight;
                this.getSmallVideoView().setLayoutParams(params);
            }
        }
    }

    public final void layoutVideoViews(CallState callState) {
        // While width or height is 0, nothing is laid out and existing params stay as they were.
        if (this.getWidth() > 0 && this.getHeight() > 0) {
            if (this.videoSources.second.source == null) {
                // Without a second stream the large video fills this view (-1 for both sizes) and
                // only the small video needs sizing.
                this.getLargeVideoView().setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                if (this.videoSources.small.source != null) {
                    this.updateSmallVideoSize();
                    return;
                }
            } else {
                // Shrink the spacing when the picture-in-picture window is smaller than its reference size.
                PipSize pipSize = callState.pipSize;
                // Scale is the smallest of width/pipWidth, height/pipHeight and 1, so it only ever
                // shrinks; a 300x500 view with pip size 600x800 gives min(0.5, 0.625, 1) = 0.5. A
                // missing or non-positive pip size, or a non-finite or non-positive result, keeps
                // 1.
                float scale = 1.0F;
                if (pipSize != null) {
                    int pipHeight = pipSize.height;
                    int pipWidth = pipSize.width;
                    if (pipWidth > 0 && pipHeight > 0) {
                        float min = Math.min((float) this.getWidth() / pipWidth, Math.min((float) this.getHeight() / pipHeight, 1.0F));
                        Float validScale = min;
                        if (!(Math.abs(min) <= Float.MAX_VALUE) || !(min > 0.0F)) {
                            validScale = null;
                        }
                        if (validScale != null) {
                            scale = validScale;
                        }
                    }
                }

                Context context = this.getContext();
                int width = this.getWidth();
                int height = this.getHeight();
                float largeRatio = LayoutMath.computeRatio(this.largeVideoHeight, this.largeVideoRotation, this.largeVideoWidth);
                float additionalRatio = computeScale(this.videoSources.second, this.additionalVideoHeight, this.additionalVideoRotation, this.additionalVideoWidth);
                // The gap is 10dp converted to pixels, times scale, rounded and at least 1; at
                // density 2 and scale 0.5 that is round(20 * 0.5) = 10. The 150dp minimum for the
                // secondary pane is built the same way, giving 150.
                int gap = MathRounding.roundToInt((int) (10.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F) * scale);
                if (gap < 1) {
                    gap = 1;
                }

                int minSecondarySize = MathRounding.roundToInt((int) (150.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F) * scale);
                if (minSecondarySize < 1) {
                    minSecondarySize = 1;
                }

                JTLayout layout = JTLayout.EMPTY;
                if (width > 0 && height > 0) {
                    boolean landscape = ThemeUtils.isLandscape(context);
                    // The split runs along the width in landscape and along the height in
                    // portrait; the cross length is the other side.
                    int mainLength = landscape ? width : height;
                    int crossLength = landscape ? height : width;
                    int maxGap = mainLength - 2;
                    // The gap is clamped to at most mainLength - 2 so two panes of at least one
                    // pixel each still fit; if remaining falls below 2, layout stays
                    // JTLayout.EMPTY.
                    int clampedGap = MathUtils2.clamp(gap, 0, maxGap < 0 ? 0 : maxGap);
                    int remaining = mainLength - clampedGap;
                    if (remaining >= 2) {
                        boolean tablet = this.isTablet;
                        int primaryLength;
                        int secondaryLength;
                        if (tablet) {
                            // Tablet: primary is the rounded product of
                            // LayoutMath.fraction(0.6338F, 0.6338F) and mainLength, clamped to
                            // 1..remaining-1, and the secondary takes the rest.
                            primaryLength = MathUtils2.clamp(MathRounding.roundToInt(LayoutMath.fraction(0.6338F, 0.6338F) * mainLength), 1, remaining - 1);
                            secondaryLength = remaining - primaryLength;
                        } else {
                            float mainLengthF = mainLength;
                            // Phone: secondary is at least minSecondarySize and at most remaining
                            // - 1, leaving primary at least one pixel; with height 500, gap 10 and
                            // a minimum of 150, remaining is 490 and secondary lands between 150
                            // and 489.
                            secondaryLength = Math.max(minSecondarySize < 1 ? 1 : minSecondarySize,
                                    MathRounding.roundToInt(LayoutMath.fraction(0.3904F, 0.3904F) * mainLengthF));
                            int maxSecondaryLength = remaining - 1;
                            if (secondaryLength > maxSecondaryLength) {
                                secondaryLength = maxSecondaryLength;
                            }
                            primaryLength = remaining - secondaryLength;
                        }

                        // Landscape puts the primary at the left edge; portrait puts it below the
                        // secondary and the gap, at y = secondaryLength + clampedGap.
                        // LayoutMath.place then fits it to the large stream's ratio.
                        LayoutRect primary = LayoutMath.place(landscape
                                        ? new LayoutRect(0, 0, primaryLength, crossLength)
                                        : new LayoutRect(0, secondaryLength + clampedGap, crossLength, primaryLength),
                                LayoutMath.toFraction(largeRatio), false, landscape);
                        int primaryWidth = primary.width;
                        LayoutRect secondary;
                        if (landscape) {
                            // The landscape secondary starts after the primary's right edge plus
                            // the gap, and AppendHelper.alignOffset places it within the width
                            // left over.
                            int start = primary.x + primaryWidth + clampedGap;
                            int offset = AppendHelper.alignOffset(width - start, secondaryLength, 2, start);
                            secondary = new LayoutRect(offset, 0, secondaryLength, crossLength);
                        } else {
                            // Portrait centres the secondary in the space above the primary: with
                            // primary.y 300, gap 10 and secondaryLength 200, available is 290 and
                            // the offset is (290 - 200) / 2 = 45; if available is below
                            // secondaryLength the offset is 0.
                            int available = primary.y - clampedGap;
                            int offset = ((available < secondaryLength ? secondaryLength : available) - secondaryLength) / 2;
                            secondary = new LayoutRect(0, offset, crossLength, secondaryLength);
                        }

                        // On tablets the secondary's cross extent is cut to the primary's and
                        // centred, by (height - min) / 2 in landscape and by width in portrait.
                        if (tablet) {
                            if (landscape) {
                                int min = Math.min(secondary.height, primary.height);
                                secondary = LayoutRect.align(secondary, 0, (height - min) / 2, 0, min, 5);
                            } else {
                                int min = Math.min(secondary.width, primaryWidth);
                                secondary = LayoutRect.align(secondary, (width - min) / 2, 0, min, 0, 10);
                            }
                        }

                        // The secondary is fitted to the additional stream's ratio, which
                        // computeScale corrects for a local camera.
                        LayoutRect placedSecondary = LayoutMath.place(secondary, LayoutMath.toFraction(additionalRatio), true, landscape);
                        layout = new JTLayout(true, primary, placedSecondary);
                    }
                }

                if (layout.valid) {
                    View largeVideoView = this.getLargeVideoView();
                    LayoutRect primary = layout.primary;
                    // Each view is positioned inside this FrameLayout by its rect, using x as the
                    // start margin and y as the top margin.
                    FrameLayout.LayoutParams largeParams = new FrameLayout.LayoutParams(primary.width, primary.height);
                    largeParams.gravity = 8388659;
                    largeParams.setMarginStart(primary.x);
                    largeParams.topMargin = primary.y;
                    largeVideoView.setLayoutParams(largeParams);

                    View additionalVideoView = this.getAdditionalVideoView();
                    LayoutRect second = layout.second;
                    FrameLayout.LayoutParams additionalParams = new FrameLayout.LayoutParams(second.width, second.height);
                    additionalParams.gravity = 8388659;
                    additionalParams.setMarginStart(second.x);
                    additionalParams.topMargin = second.y;
                    additionalVideoView.setLayoutParams(additionalParams);

                    // The small video is sized last, from this view's own size rather than from
                    // either rect.
                    if (this.videoSources.small.source != null) {
                        this.updateSmallVideoSize();
                    }
                }
            }
        }
    }

    // A local camera's aspect ratio is inverted when its orientation does not match the device rotation.
    public static float computeScale(EndpointInfo endpoint, int height, int rotation, int width) {
        // Remote endpoints return this ratio unchanged.
        float ratio = LayoutMath.computeRatio(height, rotation, width);
        if (endpoint.device.isLocal()) {
            boolean wide = ratio >= 1.0F;

            // Without an orientation listener the rotation counts as 0. Example: a local stream
            // with ratio 1.5 at rotation 0 is wide but not rotated, so 1 / 1.5 ≈ 0.667 is
            // returned; at rotation 1 it stays 1.5.
            OrientationListener listener = OrientationHolder.INSTANCE.listener;
            int deviceRotation;
            if (listener != null) {
                deviceRotation = listener.rotation;
            } else {
                deviceRotation = 0;
            }
            boolean rotated = deviceRotation == 1 || deviceRotation == 3;

            if (wide != rotated) {
                return 1.0F / ratio;
            }
        }

        return ratio;
    }

}
