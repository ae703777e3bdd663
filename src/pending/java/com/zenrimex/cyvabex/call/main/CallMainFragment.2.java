/*
 * Runs the in-call control screen: it inflates the control items, splits them into pager pages,
 * keeps button selection, colours and badges in step with the call, and fades the top, center,
 * bottom, overlay and phone-state guide panels. The call is held by callStateHolder, whose
 * callHolder value getCall reads. onViewCreated looks up views, attaches itself as the presenter's
 * view, replays the call state and then registers listeners, which onDestroyView removes. Panel
 * changes go through animateVideoControls, which cancels all five animators before choosing which
 * panels fade in.
 */
package com.zenrimex.cyvabex.call.main;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.session.JTSession;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;
import com.zenrimex.cyvabex.view.NoScrollViewPager;
import com.zenrimex.cyvabex.view.discretescrollview.DiscreteScrollView;
import com.cyvabex.view.CircleButton;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AbstractKey;
import unnamed.ActionClickListener5;
import unnamed.ActionConsumer;
import unnamed.ActivityHelper;
import unnamed.AlertBuilder;
import unnamed.AlphaAnimatorListener;
import unnamed.AppPrefs;
import unnamed.ArgumentHolder;
import unnamed.AudioDevice;
import unnamed.AudioDeviceListener;
import unnamed.AudioInputMonitor;
import unnamed.AudioRouteManager;
import unnamed.BuildVersion;
import unnamed.CallActivity;
import unnamed.CallFragment;
import unnamed.CallHolder;
import unnamed.CallMainClickListener;
import unnamed.CallMainFunction;
import unnamed.CallMainPresenter;
import unnamed.CallMainTask;
import unnamed.CallMainView;
import unnamed.CallManager;
import unnamed.CallRecordingState;
import unnamed.CallTransformer;
import unnamed.CallTypeEvent;
import unnamed.CallViewMode;
import unnamed.CameraManager2;
import unnamed.CircleButtonStyler;
import kotlin.collections.CollectionsKt;
import unnamed.DeferredSingle;
import unnamed.DialogResultMapper;
import unnamed.DoOnEachObservable;
import unnamed.DrawableUtils3;
import unnamed.EmptyCompletable;
import unnamed.EventMessage;
import unnamed.FallbackObservable;
import unnamed.FilterObservable;
import unnamed.FragmentAction2;
import unnamed.FriendNameKt;
import unnamed.IndexedItems;
import unnamed.IndexedList2;
import unnamed.JTPhoneCallManager;
import unnamed.LayoutItem;
import unnamed.LayoutItemChangedListener;
import unnamed.MultiTouchListener;
import unnamed.PageIndicatorListener;
import unnamed.PagePagerAdapter;
import unnamed.PermissionGuideSpan;
import unnamed.PermissionHelper2;
import unnamed.PickUserFragment;
import unnamed.PivotX;
import unnamed.PivotY;
import unnamed.PopupMenuHelper;
import unnamed.RecordingSession;
import unnamed.RecyclerViewUtils;
import io.reactivex.internal.functions.Functions;
import unnamed.RxObservable;
import unnamed.RxObservableSource;
import unnamed.ScaleItemTransformer;
import unnamed.ScreenUtils;
import unnamed.Subscribe;
import unnamed.ThemeUtils;
import unnamed.ToastQueue;
import unnamed.TouchAreaUtils;
import unnamed.VideoEffectListener;
import unnamed.VideoEffectManager;
import unnamed.ViewCompatInsets;
import unnamed.ViewDragCallback;
import unnamed.VipStatusHelper;
import unnamed.ZipObservable;

public class CallMainFragment extends CallFragment implements CallMainView, LayoutItemChangedListener, BaseQuickAdapter.OnItemClickListener, AudioDeviceListener {
    /**
     * Static, so one value is shared by every instance of this fragment and outlives view
     * recreation. It holds the layout index being chosen in the layout panel. onViewCreated may
     * overwrite it with the call's layoutIndex, the confirm tint compares the two, and
     * resetLayoutIndex sets it back to 0.
     */
    public static int currentLayoutIndex;
    /**
     * Each ItemView field is its own inflation of the same item layout, with the paired
     * CircleButton found inside it. updateLayoutPages decides which item views go onto pager
     * pages, so an item can be inflated and styled without being on any page for the current call.
     */
    public View gamesItemView;
    public CircleButton gamesButton;
    public View videoToggleItemView;
    public CircleButton videoToggleButton;
    public View speakerItemView;
    public CircleButton speakerButton;
    public View muteItemView;
    public CircleButton muteButton;
    public View cameraItemView;
    public CircleButton cameraButton;
    public View recordItemView;
    public CircleButton recordButton;
    public View screenShareItemView;
    public CircleButton screenShareButton;
    public View moreItemView;
    public CircleButton moreButton;
    public View audioRouteItemView;
    public View speakerPhoneItemView;
    public CircleButton speakerPhoneButton;
    public CircleButton audioRouteButton;
    /**
     * The three guide fields are non-null only while the phone-state guide is attached to the
     * activity container. onStart fills them together and clearPhoneStateGuide nulls them
     * together, which is why callers test phoneStateGuideView before using the guide.
     */
    public View phoneStateGuideView;
    public TextView phoneStateGuideText;
    public ImageView phoneStateGuideIcon;
    /**
     * This is meaningful only while the guide exists. clearPhoneStateGuide leaves it unchanged,
     * and a newly built guide overwrites it through updateRationaleText.
     */
    public boolean phoneStateRationaleShown;
    /**
     * Looked up in every layout. Besides being the bottom panel, it holds a copy of the games
     * badge that updateGamesBadge also updates, and its visibility gates updateCameraButtons.
     */
    public ConstraintLayout bottomControlLayout;
    public CircleButton hangupButton;
    /**
     * Null until the first updateLayoutPages call. That null test is how the method tells a first
     * build from a rebuild.
     */
    public PagePagerAdapter layoutPagerAdapter;
    public TextView nameText;
    /**
     * The five animator fields hold the current fade of each panel only so it can be cancelled. An
     * animate method assigns one only when a fade is needed, and animateVideoControls and
     * onDestroyView cancel and null them all.
     */
    public ObjectAnimator topLayoutAnimator;
    public CircleButton micButton;
    public ObjectAnimator centerLayoutAnimator;
    public TextView durationText;
    public ObjectAnimator bottomLayoutAnimator;
    public CircleButton cameraSwitchButton;
    public ObjectAnimator overlayLayoutAnimator;
    public CircleButton endCallButton;
    public ObjectAnimator guideAlphaAnimator;
    public TextView statusText;
    /**
     * Adapter for the three layout choices in layoutScrollView. Its selectedIndex is the call's
     * layoutIndex while the layout panel is open and -1 otherwise, and resetLayoutIndex moves the
     * selection to 0.
     */
    public VideoLayoutAdapter layoutAdapter;
    public CircleButton keypadButton;
    /**
     * Set first thing in onViewCreated. updateLayoutPages and onStart both branch on it, so
     * neither must run before the view is created.
     */
    public boolean isPhoneLayout;
    public TextView subtitleText;
    /**
     * This class only reads the field, in onConfigurationChanged, where a non-null value is
     * dismissed.
     */
    public PopupMenuHelper configurationListener;
    public ViewGroup centerLayout;
    public float touchStartX;
    /**
     * The pager that shows the control item pages. updateLayoutPages enables scrolling on it when
     * it first creates the adapter.
     */
    public NoScrollViewPager layoutPager;
    public float touchStartY;
    /**
     * Holds one dot per pager page. It is emptied and refilled from indicatorViews on each
     * rebuild.
     */
    public LinearLayout pageIndicatorLayout;
    public long lastActionTime;
    /**
     * The layout-choice overlay. Its fade-out always animates, and resetLayoutIndex updates the
     * adapter only while it is visible.
     */
    public ConstraintLayout overlayLayout;
    public boolean hasPendingRecordDialog;
    /**
     * The layout carousel: it scales neighbouring items down, slides on fling and reports item
     * changes back to this fragment.
     */
    public DiscreteScrollView layoutScrollView;
    public CircleButton layoutSwitchButton;
    public CircleButton layoutConfirmButton;
    public AppCompatImageView closeIconView;
    public View fadeMaskView;
    /**
     * Found only in the phone layout, so it stays null on tablets. updateLayoutVisibility,
     * animateTopLayout and the delay checks in animateVideoControls all handle that null.
     */
    public ConstraintLayout topLayout;
    /**
     * The three hint item views are inflated only on tablets and stay null on phones, where the
     * hint buttons are part of the root layout instead.
     */
    public View voiceHintItemView;
    public CircleButton voiceToggleButton;
    public View cameraHintItemView;
    public CircleButton cameraHintButton;
    public View speakerHintItemView;
    /**
     * Whichever layout is used, this is the button that onAudioRouteChanged updates with the
     * current route icon and selection.
     */
    public CircleButton audioRouteSwitchButton;
    /**
     * Registered with VideoEffectManager.listeners in onViewCreated and removed in onDestroyView.
     * Because the field is final, the same instance is added and removed, so the removal matches.
     */
    public final VideoEffectListener callbackListener = new VideoEffectListener(this, 0);
    /**
     * Cache of indicator dots kept across rebuilds. It only grows, and updateLayoutPages attaches
     * just its first page-count entries.
     */
    public final ArrayList indicatorViews = new ArrayList<>();
    /**
     * Owns the call reference in callHolder.value and receives the call's change callbacks. It
     * lives as long as the fragment, and its view field points back at this fragment once
     * onViewCreated sets it.
     */
    public final CallMainPresenter callStateHolder = new CallMainPresenter();

    /**
     * Builds a two-layer icon: a background layer and the requested icon, each inset by 28dp on
     * opposite sides so they sit offset from each other. The background is always present, and
     * scaled only changes its alpha between 255 (fully shown) and 0 (invisible). Both layers
     * therefore keep their positions either way.
     */
    public static LayerDrawable buildLayeredIcon(Context context, int iconResId, boolean scaled) {
        // mutate() gives this drawable its own state, so the alpha change below does not leak into
        // other users of the same resource.
        Drawable background = DrawableUtils3.getDrawable(context, 2131232099).mutate();
        background.setAlpha(scaled ? 255 : 0);
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{background, DrawableUtils3.getDrawable(context, iconResId)});
        int inset = ViewDragCallback.dpToPx(28);
        // Layer 0 is inset from the right and layer 1 from the left. For bounds 200 px wide and an
        // inset of 84 px, the background spans x 0 to 116 and the icon x 84 to 200, so they
        // overlap in the middle 32 px.
        drawable.setLayerInset(0, 0, 0, inset, 0);
        drawable.setLayerInset(1, inset, 0, 0, 0);
        return drawable;
    }

    /**
     * The call and both flags travel in the arguments Bundle, so they survive the fragment being
     * recreated. When no arguments are present, onViewCreated treats the layout-index flag as
     * true.
     */
    public static CallMainFragment newInstance(JTCall item, boolean gameShowed, boolean updateCurrentLayoutIndex) {
        CallMainFragment fragment = new CallMainFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_call_item", item);
        args.putBoolean("extra_has_show_game_list", gameShowed);
        args.putBoolean("extra_update_current_layout_index", updateCurrentLayoutIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The games badge shows only when the stored store version is strictly greater than the
     * version recorded in the profile config. Equal or missing values hide it. The same badge id
     * is updated in both the paged item and the bottom layout, so the two stay in step.
     */
    public final void updateGamesBadge() {
        int visibility;
        // optInt gives 0 when the config lacks the key, so in that case any positive stored store
        // version shows the badge. The pref key becomes store_version_games after concatenation.
        // Example: config 3 and stored 4 shows the badge; config 4 and stored 4 hides it.
        if (ProfileManager.getInstance().config.optInt("storeVersion#games") < AppPrefs.getInt("store_version_".concat("games"))) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        gamesItemView.findViewById(2131362921).setVisibility(visibility);
        bottomControlLayout.findViewById(2131362921).setVisibility(visibility);
    }

    /**
     * Remembers which variant is on screen in phoneStateRationaleShown, so onStart can rebuild the
     * text only when the denied state flips.
     */
    public final void updateRationaleText(boolean permanentlyDenied) {
        phoneStateRationaleShown = permanentlyDenied;
        // The permission name is chosen by the denied state. It is then formatted into the guide
        // sentence together with a second string, so the span below covers whichever name is
        // shown.
        String permName = getString(permanentlyDenied ? 2132018251 : 2132017231);
        String fullText = getString(2132018431, permName, getString(2132018736));
        // The span covers the first occurrence of the permission name in the formatted text. Its
        // end is start plus the name length.
        int permStart = fullText.indexOf(permName);
        SpannableString spannable = new SpannableString(fullText);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not
        // extend the clickable range.
        spannable.setSpan(new PermissionGuideSpan(this, permanentlyDenied), permStart, permName.length() + permStart, 33);
        phoneStateGuideText.setText(spannable);
    }

    /**
     * The confirm button is enabled only when the chosen layout differs. Its icon uses the theme
     * accent when enabled and a fixed colour otherwise.
     */
    public final void updateLayoutButtonTint(boolean changed) {
        layoutConfirmButton.setEnabled(changed);
        Context ctx = requireContext();
        // The icon comes from a theme attribute and is resolved again on every call, so it follows
        // the current theme.
        Drawable iconFront = DrawableUtils3.getDrawable(requireContext(), ThemeUtils.resolveThemeResourceId(requireContext(), 2130969854));
        Drawable combined = ProHelper.getInstance().callIconTintColor(ctx, iconFront,
                changed ? ThemeUtils.resolveThemeInt(requireContext(), 2130970965) : requireContext().getColor(2131099752));
        layoutConfirmButton.setImageDrawable(combined);
    }

    /**
     * Recolours every control button for video or voice styling. The guide view is optional
     * because it exists only while the phone-state guide is shown.
     */
    public final void updateButtonsColor(boolean video) {
        // Both branches style the same eleven buttons and differ only in the styling call used.
        if (video) {
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(voiceToggleButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(audioRouteSwitchButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(gamesButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(videoToggleButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(speakerButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(muteButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(cameraButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(hangupButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(micButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(keypadButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(cameraSwitchButton);
        } else {
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(voiceToggleButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(audioRouteSwitchButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(gamesButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(videoToggleButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(speakerButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(muteButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(cameraButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(hangupButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(micButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(keypadButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(cameraSwitchButton);
        }
        if (phoneStateGuideView != null) {
            ProHelper.getInstance().setPhoneStateGuideViewBackground(phoneStateGuideView, video);
        }
    }

    /**
     * Exactly one of the two badge views is visible at a time, chosen by the profile's menu-badge
     * flag.
     */
    public final void updateScreenShareVisibility() {
        boolean badgeHidden = ProfileManager.getInstance().isMenuBadgeHidden();
        speakerPhoneItemView.findViewById(2131362935).setVisibility(badgeHidden ? View.GONE : View.VISIBLE);
        speakerPhoneItemView.findViewById(2131362967).setVisibility(badgeHidden ? View.VISIBLE : View.GONE);
    }

    @Override
    public final JTCall getCall() {
        // A plain cast of the presenter's stored value. updateVideoState, onPause and
        // animateBottomLayout use the result without a null check, so the holder must already hold
        // a call when they run. Only updateDualCameraMenu tests it for null.
        return (JTCall) callStateHolder.callHolder.value;
    }

    @Override
    public final String getLogTag() {
        return "CallMainFragment";
    }

    /**
     * Prefers the session that CallManager already holds for this call id, so the presenter shares
     * state with the rest of the app. The passed call is used only when no session exists.
     */
    @Override
    public final void onCallReceived(JTCall call) {
        CallMainPresenter stateHolder = callStateHolder;
        JTSession session = CallManager.INSTANCE.getSession(call.callId);
        JTCall current = session != null ? (JTCall) session : call;
        // A plain field write, so no listener runs here. Views already drawn from an earlier call
        // keep their state until something refreshes them.
        stateHolder.callHolder.value = current;
    }

    /**
     * True only when the host is a CallActivity that has an active recording session.
     */
    public final boolean hasCallSession() {
        FragmentActivity activity = getActivity();
        return activity instanceof CallActivity && ((CallActivity) activity).recordingSession != null;
    }

    /**
     * The activity counts as active only when it is a foreground CallActivity outside
     * picture-in-picture. Outside that state, the animate methods hide views instantly instead of
     * fading them.
     */
    public final boolean isCallActive() {
        // Precondition: the host must be a CallActivity or absent, because the cast is unchecked,
        // unlike the instanceof tests in hasCallSession and isFullScreenCall. A detached fragment
        // gets null and returns false.
        CallActivity activity = (CallActivity) getActivity();
        return activity != null && activity.isInForeground() && !activity.isInPictureInPicture();
    }

    /**
     * Without Bluetooth available, the icon is always the speaker icon and the button is selected
     * only for speaker phone. With Bluetooth, the icon follows the selected device and the button
     * is always selected.
     */
    @Override
    public final void onAudioRouteChanged(AudioDevice selected, Set available) {
        // This asks whether Bluetooth is among the available devices, not whether it is selected.
        // Example: with Bluetooth available and WIRED_HEADSET selected, the wired-headset
        // attribute is used and the button is selected. A device not listed in the switch falls to
        // the default attribute.
        boolean hasBluetooth = available.contains(AudioDevice.BLUETOOTH);
        int routeIconId = hasBluetooth
                ? switch (selected) {
                    case SPEAKER_PHONE ->
                            ThemeUtils.resolveThemeResourceId(requireContext(), 2130969147);
                    case WIRED_HEADSET ->
                            ThemeUtils.resolveThemeResourceId(requireContext(), 2130969138);
                    case BLUETOOTH ->
                            ThemeUtils.resolveThemeResourceId(requireContext(), 2130969130);
                    default ->
                            ThemeUtils.resolveThemeResourceId(requireContext(), 2130969145);
                }
                : ThemeUtils.resolveThemeResourceId(requireContext(), 2130969147);
        audioRouteSwitchButton.setImageResource(routeIconId);
        // Example without Bluetooth: SPEAKER_PHONE gives the speaker icon selected, and
        // WIRED_HEADSET gives the same icon unselected.
        audioRouteSwitchButton.setSelected(hasBluetooth || selected == AudioDevice.SPEAKER_PHONE);
    }

    /**
     * True only for a CallActivity whose view mode is FULL_SCREEN.
     */
    public final boolean isFullScreenCall() {
        FragmentActivity activity = getActivity();
        return activity instanceof CallActivity && ((CallActivity) activity).viewMode == CallViewMode.FULL_SCREEN;
    }

    @Override
    public final int getLayoutId() {
        return 2131558528;
    }

    /**
     * Rebuilds the paged control grid. Items are collected in a fixed order, then split into pages
     * of 3 on phones or 4 on tablets. The final page may be partial. For example, 9 video items on
     * a phone give pages of 3, 3 and 3, and 5 voice items on a tablet give 4 and 1.
     */
    public final void updateLayoutPages(boolean video, boolean recordVisible, boolean hdBeauty, boolean speakerOnly, boolean dualCameraVisible, boolean dualCameraEnabled, boolean layoutSupported) {
        Context context = requireContext();
        ArrayList allItems = new ArrayList<>();
        if (video) {
            // Games, video toggle, speaker and mute are always present. The other items depend on
            // the flags, so the page count changes between calls.
            allItems.add(gamesItemView);
            // Here hdBeauty adds recordItemView and recordVisible adds speakerPhoneItemView.
            // onViewCreated passes isVideoEnabled for both, so from there the two items appear or
            // disappear together.
            if (hdBeauty) {
                allItems.add(recordItemView);
            }
            if (recordVisible) {
                allItems.add(speakerPhoneItemView);
            }
            allItems.add(audioRouteItemView);
            allItems.add(videoToggleItemView);
            allItems.add(moreItemView);
            // From onViewCreated this flag is the holder's screen-share support, so
            // screenShareItemView is paged only where sharing is supported.
            if (dualCameraVisible) {
                allItems.add(screenShareItemView);
            }
            allItems.add(speakerItemView);
            allItems.add(muteItemView);
            // From onViewCreated this is true when the peer account has a non-empty phone number.
            // Only then is cameraItemView paged, for both video and voice calls.
            if (layoutSupported) {
                allItems.add(cameraItemView);
            }
        } else {
            allItems.add(gamesItemView);
            allItems.add(videoToggleItemView);
            allItems.add(speakerItemView);
            allItems.add(muteItemView);
            if (layoutSupported) {
                allItems.add(cameraItemView);
            }
        }

        ArrayList pageItems = new ArrayList<>();
        // Example with every flag true on a video call: there are ten items. A phone splits them
        // 3, 3, 3 and 1 into four pages. A tablet gets the hint page plus 4, 4 and 2, which is
        // also four pages.
        int itemsPerPage = isPhoneLayout ? 3 : 4;
        // On tablets the hint page comes first, so pageItems holds one more page than the item
        // split alone would produce.
        if (!isPhoneLayout) {
            // On tablets the hint buttons form their own first page
            pageItems.add(new IndexedList2(3, CollectionsKt.arrayListOf(new View[]{voiceHintItemView, cameraHintItemView, speakerHintItemView})));
        }
        ArrayList currentPage = null;
        for (int i = 0; i < allItems.size(); i++) {
            // A new page starts at every multiple of itemsPerPage. The page is committed when it
            // fills up or when the last item is reached.
            if (i % itemsPerPage == 0) {
                // allItems always holds at least four items, and i starts at 0, where 0 %
                // itemsPerPage is 0. So currentPage is always created before the first add, and at
                // least one item page is built.
                currentPage = new ArrayList<>();
            }
            currentPage.add((View) allItems.get(i));
            // Trace with 5 items at 4 per page: at i = 3, (3 + 1) % 4 is 0, so the first page of 4
            // is committed. At i = 4 the last-item test commits the second page of 1.
            if ((i + 1) % itemsPerPage == 0 || i == allItems.size() - 1) {
                pageItems.add(new IndexedList2(itemsPerPage, currentPage));
            }
        }

        // From onViewCreated, speakerOnly is isSendingVideo and recordVisible is isVideoEnabled,
        // so these two selections mirror those call flags.
        voiceToggleButton.setSelected(speakerOnly);
        videoToggleButton.setSelected(recordVisible);
        if (dualCameraVisible) {
            // When screen sharing is not paged, the button keeps whatever selection it had.
            screenShareButton.setSelected(dualCameraEnabled);
        }

        // The first call creates the adapter and indicator listener. Later calls reuse them, reset
        // to page 0 and drop old child views before rebuilding, so no stale page stays attached.
        PagePagerAdapter adapter = layoutPagerAdapter;
        if (adapter == null) {
            layoutPagerAdapter = new PagePagerAdapter(context, pageItems, isPhoneLayout);
            layoutPager.setAdapter(layoutPagerAdapter);
            layoutPager.setScrollEnabled(true);
            layoutPager.b(new PageIndicatorListener(this, 0));
        } else {
            // The pager moves to page 0 before its children are removed, which matches the dot
            // state set below, where the first dot is selected.
            layoutPager.setCurrentItem(0);
            layoutPager.removeAllViews();
            adapter.buildPages(context, pageItems);
            adapter.g();
        }

        // There is one indicator dot per page.
        int indicatorCount = pageItems.size();
        // Dots are created only when the cache is too small. Each time that happens the loop
        // appends a full indicatorCount, so the list can hold more dots than are in use. Only the
        // first indicatorCount are attached.
        if (indicatorViews.size() < indicatorCount) {
            // Example: an empty cache and 4 pages adds 4 dots. A later rebuild with 5 pages adds 5
            // more, leaving 9 in the list, of which the first 5 are attached.
            for (int i = 0; i < indicatorCount; i++) {
                ImageView dot = new ImageView(requireContext());
                // Each dot is 6 dp square with 4 dp margins at start and end, so adjacent dots sit
                // 8 dp apart.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewDragCallback.dpToPx(6), ViewDragCallback.dpToPx(6));
                params.setMarginStart(ViewDragCallback.dpToPx(4));
                params.setMarginEnd(ViewDragCallback.dpToPx(4));
                dot.setLayoutParams(params);
                indicatorViews.add(dot);
            }
        }

        // The layout is emptied first because the cached dots may still be its children, and
        // adding a view that already has a parent throws.
        pageIndicatorLayout.removeAllViews();
        // Page 0 is current after a rebuild, so its dot uses the selected image and the rest use
        // the unselected image.
        for (int i = 0; i < indicatorCount; i++) {
            if (i == 0) {
                ((ImageView) indicatorViews.get(i)).setImageResource(2131231630);
            } else {
                ((ImageView) indicatorViews.get(i)).setImageResource(2131231629);
            }
            pageIndicatorLayout.addView((View) indicatorViews.get(i));
        }
        updateButtonsColor(video);
        // speakerPhoneButton is selected when the saved video-effect state is disabled.
        if (speakerPhoneButton != null) {
            speakerPhoneButton.setSelected(!VideoEffectManager.loadState().isEnabled());
        }
    }

    /**
     * topLayout is null on tablets, because it is looked up only in the phone layout. Only the
     * views that exist are toggled.
     */
    public final void updateLayoutVisibility(boolean visible) {
        ConstraintLayout topView = topLayout;
        ViewGroup centerView = centerLayout;
        ConstraintLayout bottomView = bottomControlLayout;
        if (topView == null) {
            ScreenUtils.setVisible(visible, centerView, bottomView);
        } else {
            ScreenUtils.setVisible(visible, topView, centerView, bottomView);
        }
        ScreenUtils.setVisible(visible, gamesButton, videoToggleButton, audioRouteButton, screenShareButton, cameraButton, speakerPhoneButton);
        updateDualCameraMenu();
    }

    /**
     * The effect button stays enabled only while the call has video enabled and is in an active
     * state. Turning video off also dismisses any open effects dialog.
     */
    public final void updateVideoState(boolean video) {
        videoToggleButton.setSelected(video);
        JTCall call = getCall();
        // Enabling ignores the video argument: it needs the call's isVideoEnabled and an active
        // state number. Example: an argument of true on a call whose state is not active still
        // disables the button.
        speakerPhoneButton.setEnabled(call.isVideoEnabled && JTCall.isActiveState(call.state));
        if (!video) {
            // The dialog is looked up by tag in this fragment's child manager, so it is dismissed
            // only if it was shown there under that tag.
            Fragment effectsFragment = getChildFragmentManager().findFragmentByTag("JTVideoEffectsFragment");
            if (effectsFragment instanceof DialogFragment) {
                ((DialogFragment) effectsFragment).Z();
            }
        }
    }

    /**
     * Only one of the two buttons reflects the recording state, depending on whether voice
     * recording is in use.
     */
    public final void updateRecordingState(boolean voiceRecordingActive, boolean recordingActive) {
        if (!voiceRecordingActive) {
            // Example: voiceRecordingActive false and recordingActive true select
            // cameraSwitchButton, while endCallButton keeps its previous selection.
            cameraSwitchButton.setSelected(recordingActive);
        } else {
            endCallButton.setSelected(recordingActive);
        }
    }

    /**
     * Skipped while the bottom layout is not visible. animateBottomLayout sets the same two
     * visibilities when the layout fades in.
     */
    public final void updateCameraButtons(boolean cameraOnly) {
        if (bottomControlLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // Exactly one of the two buttons is visible. INVISIBLE keeps its space, so the layout does
        // not shift.
        cameraSwitchButton.setVisibility(cameraOnly ? View.INVISIBLE : View.VISIBLE);
        endCallButton.setVisibility(cameraOnly ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Unless forced, recording starts only when the call allows it. A new RecordingSession
     * replaces any previous one on the activity before the recorder starts.
     */
    public final void requestRecordPermission(JTCall call, boolean force) {
        if (!force && !call.canRecord(true)) {
            return;
        }
        CallActivity activity = (CallActivity) requireActivity();
        // The session is stored on the activity before start, so the recorder gets the same
        // instance that hasCallSession later checks.
        activity.recordingSession = new RecordingSession(activity);
        // The recorder takes the activity's own current call, not the call argument, which is used
        // only for the canRecord check.
        activity.recorder.start(activity.callHolder.value, activity, ActivityHelper.getLifecycleScope(activity), activity.recordingSession);
    }

    /**
     * Returns true only with VIP access. Otherwise it records that the dialog for this call type
     * was shown, shows a non-cancelable dialog and returns false. The follow-up work runs only
     * from the dialog result.
     */
    public final boolean checkRecordPermission(boolean video) {
        boolean hasVipAccess = VipStatusHelper.hasVipAccess();
        if (!hasVipAccess) {
            LogUtils.printLog(3, "JTVip", "Call record is not granted");
        }
        if (!hasVipAccess) {
            // The pref key is chosen by call type, so showing the dialog for video does not mark
            // it as shown for voice.
            AppPrefs.putBoolean(video ? "key_video_record_dialog_showed" : "key_voice_record_dialog_showed", true);
            AlertBuilder builder = new AlertBuilder(this);
            builder.title = getString(video ? 2132018615 : 2132018631);
            builder.message = getString(2132019727, getString(2132017669));
            builder.negativeText = getString(2132020042);
            builder.positiveText = getString(2132019647);
            builder.iconResId = ThemeUtils.resolveThemeResourceId(requireContext(), video ? 2130968675 : 2130968676);
            builder.cancelable = false;

            // The dialog result becomes a stream that is filtered and then zipped with the video
            // flag, so the flatMap step knows which call type the answer is for. doFinally runs
            // CallMainTask once the chain ends.
            RxObservable dialogResult = AbstractKey.convertToStream(builder);
            ArgumentHolder resultFilter = new ArgumentHolder(14);
            RxObservable.zip(new FilterObservable(dialogResult, resultFilter, 3), RxObservable.just(video), new ArgumentHolder(15))
                    .flatMap(new CallMainFunction(this, 2))
                    .doFinally(new CallMainTask(this, 0)).subscribe();
            return false;
        }
        return true;
    }

    /**
     * Idempotent: this returns at once when no guide is shown. It cancels the guide animator
     * first, so no pending fade touches the detached view, and then clears all three references.
     */
    public final void clearPhoneStateGuide() {
        if (phoneStateGuideView == null) {
            return;
        }
        if (guideAlphaAnimator != null) {
            guideAlphaAnimator.cancel();
            guideAlphaAnimator = null;
        }
        // Detaches the guide from the activity container that onStart added it to.
        RecyclerViewUtils.removeFromParent(phoneStateGuideView);
        phoneStateGuideView = null;
        phoneStateGuideText = null;
        phoneStateGuideIcon = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(CallTypeEvent event) {
        // Events arrive on the main thread, as the annotation requests. A null event is ignored;
        // otherwise all listed buttons and any guide background are restyled for the event's call
        // type.
        if (event == null) {
            return;
        }
        updateButtonsColor(event.isVideo);
    }

    /**
     * Any open popup menu is dismissed on a configuration change, so it is not left anchored to a
     * stale layout.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PopupMenuHelper configurationListener1 = configurationListener;
        if (configurationListener1 != null) {
            configurationListener1.dismiss();
        }
    }

    /**
     * Unregisters everything that onViewCreated registered. The animators are cancelled so their
     * listeners do not run against destroyed views.
     */
    @Override
    public final void onDestroyView() {
        // These removals mirror the registrations in onViewCreated. The audio route listener was
        // added through registerListener but is removed directly from the listeners collection.
        AudioRouteManager.listeners.remove(this);
        VideoEffectManager.listeners.remove(callbackListener);
        ToastQueue.getInstance().unregister(this);

        ObjectAnimator animator;
        if ((animator = topLayoutAnimator) != null) {
            animator.cancel();
            topLayoutAnimator = null;
        }
        if ((animator = centerLayoutAnimator) != null) {
            animator.cancel();
            centerLayoutAnimator = null;
        }
        if ((animator = bottomLayoutAnimator) != null) {
            animator.cancel();
            bottomLayoutAnimator = null;
        }
        if ((animator = overlayLayoutAnimator) != null) {
            animator.cancel();
            overlayLayoutAnimator = null;
        }
        if ((animator = guideAlphaAnimator) != null) {
            animator.cancel();
            guideAlphaAnimator = null;
        }
        // guideAlphaAnimator is already null by now, so this call only detaches the guide and
        // clears its fields.
        clearPhoneStateGuide();

        CallMainPresenter stateHolder = callStateHolder;
        // The presenter is unregistered from the toast queue and from the call before super runs,
        // while callHolder still holds the call it was added to.
        ToastQueue.getInstance().unregister(stateHolder);
        ((JTCall) stateHolder.callHolder.value).removeListener(stateHolder);
        super.onDestroyView();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap only scrolls the carousel to the item. This fragment also listens for the
        // carousel's item changes through itemChangedListeners.
        layoutScrollView.smoothScrollToPosition(position);
    }

    /**
     * The weak listener reference exists only between onResume and onPause.
     */
    @Override
    public final void onPause() {
        super.onPause();
        JTCall call = getCall();
        // Clearing the WeakReference before dropping the field means any holder of the same
        // reference also sees null, not just this call object.
        Reference ref = call.listenerRef;
        if (ref != null) {
            ref.clear();
            call.listenerRef = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        CallMainPresenter stateHolder = callStateHolder;
        JTCall call = (JTCall) stateHolder.callHolder.value;
        // The weak reference lets the call reach the presenter without keeping it alive. A new one
        // is made on every resume and cleared in onPause.
        call.listenerRef = new WeakReference<>(stateHolder);
    }

    /**
     * The phone-state guide is used only on phones, on API 31 or higher, and on devices with
     * telephony.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Example: an API 30 phone, or an API 33 tablet in portrait, returns here without any
        // guide.
        if (!BuildVersion.isAtLeast(31) || !isPhoneLayout) {
            return;
        }
        FragmentActivity activity = requireActivity();
        if (!activity.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
            return;
        }
        CallMainPresenter stateHolder = callStateHolder;
        // Once the permission is granted, an existing guide is removed and the call is restored
        // through JTPhoneCallManager. Without a guide, nothing happens.
        if (PermissionHelper2.hasPermission(activity, "android.permission.READ_PHONE_STATE")) {
            if (phoneStateGuideView != null) {
                clearPhoneStateGuide();
                JTPhoneCallManager.INSTANCE.restoreCall(((JTCall) stateHolder.callHolder.value).callId);
            }
            return;
        }
        CallHolder holder = stateHolder.callHolder;
        JTCall call = (JTCall) holder.value;
        // When the call has the guide turned off, no guide is built, and one that already exists
        // is left as it is.
        if (!call.phoneStateGuideEnabled) {
            return;
        }
        // A denial counts as permanent when the system no longer offers a rationale and the app
        // has already asked before. On a first-ever request the rationale is also false, so the
        // saved flag tells the two cases apart.
        boolean permanentlyDenied = !activity.shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE")
                && AppPrefs.getBoolean("key_phone_state_permission_requested", false);
        // The guide is inflated once and added to the activity container. Later starts only
        // refresh its text when the denied state has changed.
        if (phoneStateGuideView == null) {
            // The container comes from the activity, not from this fragment's view, so the guide
            // stays there until clearPhoneStateGuide removes it; onDestroyView calls that.
            ViewGroup guideContainer = (ViewGroup) requireActivity().findViewById(2131362718);
            // Passing the container with attachToRoot false gives the view layout params from the
            // container, while addView below does the attaching.
            phoneStateGuideView = LayoutInflater.from(requireContext()).inflate(2131558790, guideContainer, false);

            ProHelper.getInstance().setPhoneStateGuideViewBackground(phoneStateGuideView, call.isVideoCall);
            phoneStateGuideText = (TextView) phoneStateGuideView.findViewById(2131364025);
            phoneStateGuideText.setMovementMethod(LinkMovementMethod.getInstance());
            updateRationaleText(permanentlyDenied);
            ImageView guideIcon = (ImageView) phoneStateGuideView.findViewById(2131362814);
            phoneStateGuideIcon = guideIcon;
            TouchAreaUtils.expand(guideIcon, 0, 0);

            // Icon taps are throttled to one per 500 ms and unsubscribed when the view is
            // destroyed.
            RxObservableSource iconClicks = new DeferredSingle(guideIcon, 15)
                    .filter(new DialogResultMapper(guideIcon, 23))
                    .throttleFirst(500L, TimeUnit.MILLISECONDS);
            new DoOnEachObservable(iconClicks, new FragmentAction2(this, 8), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();

            guideContainer.addView(phoneStateGuideView);
            // The guide stays visible only while the call is active and neither hidden controls
            // nor the bottom panel cover it. Otherwise it starts transparent and invisible, ready
            // for animateGuideView.
            if (isCallActive() && !call.isControlsHidden && !call.isBottomPanelShown) {
                return;
            }
            phoneStateGuideView.setAlpha(0.0f);
            phoneStateGuideView.setVisibility(View.INVISIBLE);
            return;
        }
        // Example: the guide was built while a rationale could still be shown. After a further
        // denial, the next onStart computes true here and swaps in the other wording.
        if (phoneStateRationaleShown != permanentlyDenied) {
            updateRationaleText(permanentlyDenied);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreContentDotChanged(EventMessage eventMessage) {
        int moduleId = eventMessage.moduleId;
        String scene = eventMessage.scene;
        // Only store content events for module 9 with scene "games" affect the badge.
        if (moduleId != 9 || !"games".equals(scene)) {
            return;
        }
        updateGamesBadge();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isPhoneLayout is false only in tablet portrait. It decides which views exist, the page
        // size and whether the guide is used.
        isPhoneLayout = !ThemeUtils.isTabletPortrait(requireContext());

        View rootView = requireView();
        // All root-layout views are looked up before any step that reads them, since
        // updateGamesBadge, updateLayoutPages and the state replay later in this method all use
        // them.
        bottomControlLayout = rootView.findViewById(2131362599);
        hangupButton = rootView.findViewById(2131362267);
        nameText = rootView.findViewById(2131362268);
        micButton = rootView.findViewById(2131362269);
        durationText = rootView.findViewById(2131362270);
        cameraSwitchButton = rootView.findViewById(2131362277);
        endCallButton = rootView.findViewById(2131362276);
        statusText = rootView.findViewById(2131362274);
        keypadButton = rootView.findViewById(2131362271);
        subtitleText = rootView.findViewById(2131362272);
        centerLayout = rootView.findViewById(2131364390);
        layoutPager = rootView.findViewById(2131364391);
        layoutPager.setOnTouchListener(new MultiTouchListener(this, 2));
        pageIndicatorLayout = rootView.findViewById(2131363063);
        overlayLayout = rootView.findViewById(2131363008);
        layoutScrollView = rootView.findViewById(2131362468);
        layoutSwitchButton = rootView.findViewById(2131362278);
        // Each CallMainClickListener is given this fragment and an integer that selects its
        // action, and every button in this method gets a different integer.
        layoutSwitchButton.setOnClickListener(new CallMainClickListener(this, 0));
        layoutConfirmButton = rootView.findViewById(2131362279);
        layoutConfirmButton.setOnClickListener(new CallMainClickListener(this, 1));
        closeIconView = rootView.findViewById(2131362001);
        fadeMaskView = rootView.findViewById(2131363396);

        Context context = requireContext();
        // Every paged control inflates the same item layout. The title is lower-cased and
        // selected, which lets a marquee scroll long text.
        gamesItemView = View.inflate(context, 2131558755, null);
        TextView gamesTitle = gamesItemView.findViewById(2131362186);
        gamesTitle.setText(context.getString(2132017569).toLowerCase());
        gamesTitle.setSelected(true);
        gamesButton = gamesItemView.findViewById(2131362187);
        gamesButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969135));
        gamesButton.setOnClickListener(new CallMainClickListener(this, 8));
        // Runs now because it needs gamesItemView, which was just inflated, and
        // bottomControlLayout, which was looked up above.
        updateGamesBadge();

        videoToggleItemView = View.inflate(context, 2131558755, null);
        TextView videoToggleTitle = videoToggleItemView.findViewById(2131362186);
        videoToggleTitle.setText(context.getString(2132017303).toLowerCase());
        videoToggleTitle.setSelected(true);
        videoToggleButton = videoToggleItemView.findViewById(2131362187);
        videoToggleButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969133));
        videoToggleButton.setOnClickListener(new CallMainClickListener(this, 10));

        speakerItemView = View.inflate(context, 2131558755, null);
        TextView speakerTitle = speakerItemView.findViewById(2131362186);
        speakerTitle.setText(context.getString(2132018526).toLowerCase());
        speakerTitle.setSelected(true);
        speakerButton = speakerItemView.findViewById(2131362187);
        speakerButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969148));
        speakerButton.setOnClickListener(new PickAllUsersClickListener(this));

        muteItemView = View.inflate(context, 2131558755, null);
        TextView muteTitle = muteItemView.findViewById(2131362186);
        muteTitle.setText(context.getString(2132018858).toLowerCase());
        muteTitle.setSelected(true);
        muteButton = muteItemView.findViewById(2131362187);
        muteButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969143));
        muteButton.setOnClickListener(new CallMainClickListener(this, 11));

        cameraItemView = View.inflate(context, 2131558755, null);
        TextView cameraTitle = cameraItemView.findViewById(2131362186);
        cameraTitle.setText(context.getString(2132017299).toLowerCase());
        cameraTitle.setSelected(true);
        cameraButton = cameraItemView.findViewById(2131362187);
        cameraButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969131));
        cameraButton.setOnClickListener(new CallMainClickListener(this, 12));

        recordItemView = View.inflate(context, 2131558755, null);
        TextView recordTitle = recordItemView.findViewById(2131362186);
        recordTitle.setText(context.getString(2132017543).toLowerCase());
        recordTitle.setSelected(true);
        recordButton = recordItemView.findViewById(2131362187);
        recordButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969136));
        // The record, more, speaker-phone, audio-route, end-call and layout-switch buttons get
        // video styling once here. updateButtonsColor does not restyle them later.
        ProHelper.getInstance().colorNormalVideoCircleButtonNew(recordButton);

        // Record taps are throttled to one per 500 ms and tied to the view lifecycle, so rapid
        // taps cannot start overlapping actions.
        RxObservable recordClicks = new DeferredSingle(recordButton, 15).filter(new DialogResultMapper(recordButton, 23));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        RxObservableSource recordThrottled = recordClicks.throttleFirst(500L, unit);
        new DoOnEachObservable(recordThrottled, new FragmentAction2(this, 1), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        // Needs recordItemView, so it must follow that item's inflation. It also reads getCall,
        // and a missing call simply hides the hint.
        updateDualCameraMenu();

        moreItemView = View.inflate(context, 2131558755, null);
        TextView moreTitle = moreItemView.findViewById(2131362186);
        moreTitle.setText(context.getString(2132018527).toLowerCase());
        moreTitle.setSelected(true);
        moreButton = moreItemView.findViewById(2131362187);
        moreButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969149));
        ProHelper.getInstance().colorNormalVideoCircleButtonNew(moreButton);
        moreButton.setOnClickListener(new CallMainClickListener(this, 13));

        screenShareItemView = View.inflate(context, 2131558755, null);
        TextView screenShareTitle = screenShareItemView.findViewById(2131362186);
        screenShareTitle.setText(context.getString(2132017888).toLowerCase());
        screenShareTitle.setSelected(true);
        screenShareButton = screenShareItemView.findViewById(2131362187);
        // Unlike the other items, this button uses a fixed drawable rather than a theme attribute
        // and is styled by CircleButtonStyler.
        screenShareButton.setImageResource(2131231086);
        CircleButtonStyler.applyDefaultStyle(screenShareButton);
        screenShareButton.setOnClickListener(new CallMainClickListener(this, 14));

        speakerPhoneItemView = View.inflate(context, 2131558755, null);
        TextView speakerPhoneTitle = speakerPhoneItemView.findViewById(2131362186);
        speakerPhoneTitle.setText(context.getString(2132018608).toLowerCase());
        speakerPhoneTitle.setSelected(true);
        speakerPhoneButton = speakerPhoneItemView.findViewById(2131362187);
        speakerPhoneButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130968633));
        ProHelper.getInstance().colorNormalVideoCircleButtonNew(speakerPhoneButton);

        RxObservableSource speakerThrottled = new DeferredSingle(speakerPhoneButton, 15)
                .filter(new DialogResultMapper(speakerPhoneButton, 23))
                .throttleFirst(500L, unit);
        new DoOnEachObservable(speakerThrottled, new FragmentAction2(this, 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        // Needs speakerPhoneItemView, so it runs only after that item is inflated.
        updateScreenShareVisibility();

        audioRouteItemView = View.inflate(context, 2131558755, null);
        TextView audioRouteTitle = audioRouteItemView.findViewById(2131362186);
        audioRouteTitle.setText(context.getString(2132019349).toLowerCase());
        audioRouteTitle.setSelected(true);
        audioRouteButton = audioRouteItemView.findViewById(2131362187);
        audioRouteButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969140));
        ProHelper.getInstance().colorNormalVideoCircleButtonNew(audioRouteButton);
        audioRouteButton.setOnClickListener(new CallMainClickListener(this, 15));

        // On phones the hint buttons are part of the root layout. On tablets they are inflated as
        // items with hidden titles and shown on the first page.
        if (isPhoneLayout) {
            View rootView2 = requireView();
            topLayout = rootView2.findViewById(2131363397);
            voiceToggleButton = rootView2.findViewById(2131362273);
            cameraHintButton = rootView2.findViewById(2131362266);
            audioRouteSwitchButton = rootView2.findViewById(2131362275);
            // This extra click target exists only in the phone layout.
            rootView2.findViewById(2131362952).setOnClickListener(new CallMainClickListener(this, 9));
        } else {
            voiceHintItemView = View.inflate(context, 2131558755, null);
            voiceToggleButton = voiceHintItemView.findViewById(2131362187);
            TextView voiceHintTitle = voiceHintItemView.findViewById(2131362186);
            voiceHintTitle.setText(context.getString(2132017862));
            // INVISIBLE rather than GONE keeps each hint title's space, so the hint items keep the
            // same height as titled items on the other pages.
            voiceHintTitle.setVisibility(View.INVISIBLE);

            cameraHintItemView = View.inflate(context, 2131558755, null);
            cameraHintButton = cameraHintItemView.findViewById(2131362187);
            TextView cameraHintTitle = cameraHintItemView.findViewById(2131362186);
            cameraHintTitle.setText(context.getString(2132017483));
            cameraHintTitle.setVisibility(View.INVISIBLE);

            speakerHintItemView = View.inflate(context, 2131558755, null);
            audioRouteSwitchButton = speakerHintItemView.findViewById(2131362187);
            TextView speakerHintTitle = speakerHintItemView.findViewById(2131362186);
            speakerHintTitle.setText(context.getString(2132018293));
            speakerHintTitle.setVisibility(View.INVISIBLE);
        }

        // Works in both layouts, because each branch above assigned voiceToggleButton,
        // cameraHintButton and audioRouteSwitchButton.
        CircleButtonStyler.setIcon(cameraHintButton, ThemeUtils.resolveThemeResourceId(requireContext(), 2130968611));
        voiceToggleButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969144));
        hangupButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969134));
        micButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969137));
        cameraSwitchButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969153));
        endCallButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969151));
        ProHelper.getInstance().colorNormalVideoCircleButtonNew(endCallButton);
        keypadButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969139));

        voiceToggleButton.setOnClickListener(new CallMainClickListener(this, 2));
        cameraHintButton.setOnClickListener(new CallMainClickListener(this, 3));
        audioRouteSwitchButton.setOnClickListener(new CallMainClickListener(this, 4));
        hangupButton.setOnClickListener(new ActionClickListener5(this, 1));
        micButton.setOnClickListener(new CallMainClickListener(this, 5));
        cameraSwitchButton.setOnClickListener(new CallMainClickListener(this, 6));
        endCallButton.setOnClickListener(new CallMainClickListener(this, 7));
        keypadButton.setOnClickListener(new ActionClickListener5(this, 0));

        CallMainPresenter stateHolder = callStateHolder;
        CallHolder holder = stateHolder.callHolder;
        JTCall call = (JTCall) holder.value;
        int previousLayoutIndex = call.layoutIndex;
        // currentLayoutIndex is static and shared across instances. It is overwritten with the
        // call's layout only when there are no arguments or the flag is true.
        if (getArguments() == null || getArguments().getBoolean("extra_update_current_layout_index", true)) {
            currentLayoutIndex = previousLayoutIndex;
        }

        ProHelper.getInstance().colorChangeLayoutConfirmButton(layoutConfirmButton);
        layoutSwitchButton.setImageResource(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969853));
        ProHelper.getInstance().colorNormalVideoCircleButtonNew(layoutSwitchButton);

        // There are exactly three layout choices, so the call's layoutIndex must be 0 to 2 for
        // get() and scrollToPosition below.
        ArrayList layoutItems = new ArrayList<>();
        layoutItems.add(new LayoutItem(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969855)));
        layoutItems.add(new LayoutItem(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969857)));
        layoutItems.add(new LayoutItem(ThemeUtils.resolveThemeResourceId(requireContext(), 2130969856)));

        int selectedIndex;
        // A selection is marked only while the layout panel is open. The confirm tint lights up
        // when the saved index differs from the current one. An index of -1 means nothing is
        // selected.
        if (call.isLayoutPanelShown) {
            ((LayoutItem) layoutItems.get(previousLayoutIndex)).selected = true;
            // When currentLayoutIndex was just copied from the call above, the two match and the
            // button stays disabled. Only a static value kept from earlier can differ; for
            // example, call layout 2 against a kept 0 enables it.
            updateLayoutButtonTint(previousLayoutIndex != currentLayoutIndex);
            selectedIndex = previousLayoutIndex;
        } else {
            selectedIndex = -1;
        }
        // selectedIndex is set before bindToRecyclerView, so binding already sees the selection.
        VideoLayoutAdapter adapter = new VideoLayoutAdapter(2131558987, layoutItems);
        adapter.selectedIndex = selectedIndex;
        layoutAdapter = adapter;
        adapter.bindToRecyclerView(layoutScrollView);
        layoutAdapter.setOnItemClickListener(this);

        layoutScrollView.setSlideOnFling(true);
        layoutScrollView.setSlideOnFlingThreshold(1500);
        layoutScrollView.scrollToPosition(previousLayoutIndex);
        layoutScrollView.itemChangedListeners.add(this);
        // A null item animator turns off RecyclerView's default change animations, so item updates
        // apply at once. Item transitions take 100 ms, and slide on fling uses a threshold of
        // 1500.
        layoutScrollView.setItemAnimator(null);
        layoutScrollView.setItemTransitionTimeMillis(100);

        ScaleItemTransformer itemTransformer = new ScaleItemTransformer();
        itemTransformer.pivotX = PivotX.CENTER.create();
        itemTransformer.pivotY = PivotY.CENTER.create();
        // Items scale between 0.89 and 1.0. maxMinDiff is 1.0 - 0.89, which is 0.11 within float
        // precision.
        itemTransformer.minScale = 0.89F;
        itemTransformer.maxMinDiff = 0.110000014F;
        layoutScrollView.setItemTransformer(itemTransformer);

        closeIconView.setColorFilter(ThemeUtils.resolveThemeInt(requireContext(), 2130969852));
        // The video-control animation runs when the game list was shown before or the controls are
        // hidden. Otherwise the panels get their visibility directly from isBottomPanelShown.
        if ((getArguments() != null && getArguments().getBoolean("extra_has_show_game_list")) || call.isControlsHidden) {
            // With show false, animateVideoControls takes its all-hidden branch for every panel.
            updateGameList(false);
        }
        // While controls are hidden this block is skipped, so the hiding above is not overridden.
        // Otherwise the bottom panel is shown on its own, or the top and center panels are shown
        // together.
        if (!call.isControlsHidden) {
            boolean showBottom = call.isBottomPanelShown;
            View topView = topLayout;
            if (topView != null) {
                topView.setVisibility(showBottom ? View.INVISIBLE : View.VISIBLE);
            }
            centerLayout.setVisibility(showBottom ? View.INVISIBLE : View.VISIBLE);
            bottomControlLayout.setVisibility(showBottom ? View.VISIBLE : View.INVISIBLE);
        }

        nameText.setSelected(true);
        durationText.setSelected(true);
        statusText.setSelected(true);
        subtitleText.setSelected(true);

        // On tablets the bottom panel width is the screen width times a theme fraction, clamped
        // between the min and max dimensions. For example, 1600 px × 0.5 = 800 px, which is then
        // held within [min, max].
        if (!isPhoneLayout) {
            Resources resources = requireContext().getResources();
            int maxWidth = resources.getDimensionPixelSize(2131165295);
            int minWidth = resources.getDimensionPixelSize(2131165296);
            int screenWidth = ScreenUtils.getDisplayMetrics(requireContext()).widthPixels;
            Context ctx = requireContext();
            TypedValue typedValue = new TypedValue();
            ctx.getTheme().resolveAttribute(2130968622, typedValue, true);
            float sidePercent = typedValue.getFloat();
            ViewGroup.LayoutParams params = bottomControlLayout.getLayoutParams();
            // Example with a 600 px minimum and a 1000 px maximum: 1600 × 0.5 gives 800, which
            // stays; 2400 × 0.5 gives 1200, which is cut to 1000; 1000 × 0.5 gives 500, which is
            // raised to 600.
            params.width = Math.min(maxWidth, Math.max(minWidth, (int) (screenWidth * sidePercent)));
            bottomControlLayout.setLayoutParams(params);
        }

        ViewCompatInsets.applyBottomInset(fadeMaskView);
        // The view must be attached to the presenter before the state callbacks below, because
        // they go through stateHolder.view.
        stateHolder.view = this;
        // Arguments in order: the call type, isVideoEnabled twice, isSendingVideo, screen-share
        // support, isScreenSharing, and whether the peer account has a phone number.
        updateLayoutPages(call.isVideoCall, call.isVideoEnabled, call.isVideoEnabled, call.isSendingVideo, holder.isScreenShareSupported(), call.isScreenSharing, !TextUtils.isEmpty(FriendNameKt.getPhone(stateHolder.getPeerAccount())));
        stateHolder.view.updateVideoState(call.isVideoEnabled);
        if (call.isVideoCall) {
            boolean screenSharing = call.isScreenSharing;
            // updateLayoutPages sets this button only when screen sharing is supported, while this
            // sets it for every video call.
            stateHolder.view.screenShareButton.setSelected(screenSharing);
        }

        int callStatus = call.state;
        // The initial state is replayed as a change from the state to itself, so the UI syncs
        // without assuming any earlier state.
        stateHolder.onCallStateChanged(callStatus, callStatus);
        stateHolder.onControlsHiddenChanged(call.isControlsHidden);
        CallRecordingState rs = call.recordingState;
        // Requesting counts as recording too, so the button shows as selected while a request is
        // still pending.
        boolean recording = rs == CallRecordingState.CallRecordingStateRequesting
                || rs == CallRecordingState.CallRecordingStateRecording;
        stateHolder.view.updateRecordingState(call.videoRecording, recording);
        // Listeners are registered only after the initial sync above, so no callback reaches views
        // that are not yet set up. onDestroyView removes each of them.
        call.addListener(stateHolder);
        ToastQueue.getInstance().register(stateHolder);
        ToastQueue.getInstance().register(this);
        VideoEffectManager.listeners.add(callbackListener);
        int status = call.state;
        // In states 0 and 6, an ongoing phone call (state 2) or another active audio recording
        // ends this call at once with code -210.
        if (status == 0 || status == 6) {
            // A running phone call or another audio recording ends this call right away
            if (JTPhoneCallManager.getCallState() == 2) {
                // The return skips the state-1 chain and the audio route registration at the end
                // of this method.
                CallManager.INSTANCE.endCall(call, -210, "auto");
                return;
            }
            if (AudioInputMonitor.hasActiveRecording()) {
                CallManager.INSTANCE.endCall(call, -210, "auto");
                return;
            }
        }
        // The state moves to 1 before the async chain, so a recreated view sees state 1 and does
        // not start the chain a second time. The chain waits for START, and errors are swallowed.
        if (call.state == 0) {
            call.setState(1);

            RxObservable started = RxObservable.just(call).compose(waitForLifecycle(FragmentEvent.START));
            RxObservable prerequisiteCheck = started.compose(new CallTransformer(7)).flatMap(new CallMainFunction(this, 0));
            // The check result is zipped back with the call, so the later flatMap receives both.
            ZipObservable checkedWithCall = RxObservable.zip(
                    new DoOnEachObservable(prerequisiteCheck, new ArgumentHolder(13), Functions.emptyConsumer(), Functions.EMPTY_ACTION),
                    RxObservable.just(call), new ArgumentHolder(17));
            // onErrorResumeNext replaces any error with an empty completion, which is why the
            // final subscribe passes no error handler.
            FallbackObservable afterCheck = new DoOnEachObservable(checkedWithCall, new ArgumentHolder(19), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                    .flatMap(new CallMainFunction(this, 5))
                    .doAfterNext(new ActionConsumer(call, null, 3))
                    .onErrorResumeNext(EmptyCompletable.INSTANCE);
            new DoOnEachObservable(afterCheck, new ArgumentHolder(22), Functions.emptyConsumer(), Functions.EMPTY_ACTION).subscribe();
        }

        // Registered last, so the early returns above skip it when the call was ended.
        AudioRouteManager.registerListener(this);
    }

    /**
     * The side and center panels show only when show is true and the matching call flag is set.
     */
    public final void updateGameList(boolean show) {
        CallMainPresenter stateHolder = callStateHolder;
        // Example: show true with both panel flags set passes both as true, and
        // animateVideoControls then favours the game panel over the layout overlay.
        boolean sideVisible = show && ((JTCall) stateHolder.callHolder.value).isBottomPanelShown;
        boolean centerVisible = show && ((JTCall) stateHolder.callHolder.value).isLayoutPanelShown;
        animateVideoControls(show, sideVisible, centerVisible);
    }

    /**
     * Shows the record intro dialog with a fixed tag. The result is combined with the call type
     * before it is handled.
     */
    public final void showRecordIntroDialog(boolean isVideo) {
        AlertBuilder builder = new AlertBuilder(this);
        builder.tag = "DialogFragmentRecordIntroduction";
        builder.title = getString(isVideo ? 2132018615 : 2132018631);
        builder.message = getString(isVideo ? 2132018614 : 2132018630);
        builder.negativeText = getString(2132017927);
        builder.positiveText = getString(2132017311);
        builder.iconResId = ThemeUtils.resolveThemeResourceId(requireContext(),
                isVideo ? 2130968675 : 2130968676);

        // The dialog result goes through AbstractKey.filterWhen with FALSE and is paired with
        // isVideo, so the handler knows which call type the answer is for.
        ZipObservable resultWithType = RxObservable.zip(
                AbstractKey.filterWhen(AbstractKey.convertToStream(builder), Boolean.FALSE),
                RxObservable.just(isVideo), new ArgumentHolder(16));
        new DoOnEachObservable(resultWithType, new FragmentAction2(this, 0), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                .doFinally(new CallMainTask(this, 1))
                .subscribe();
    }

    /**
     * Resets the confirm tint and saves the panel flag on the call before animating, so a
     * recreated view restores the same panel.
     */
    public final void onRecordingChanged(boolean show) {
        updateLayoutButtonTint(false);
        getCall().isLayoutPanelShown = show;
        // With visible true and game false, animateVideoControls shows the overlay when show is
        // true. Otherwise it returns to the default fade-in of the top, center and guide panels.
        animateVideoControls(true, false, show);
    }

    /**
     * This is the same pattern as the other animate methods. Fading in starts from the current
     * alpha and does nothing at alpha 1. Fading out is animated only while the call is active;
     * otherwise the view is hidden instantly. An already hidden view just has its alpha zeroed.
     */
    public final void animateBottomLayout(long delay, boolean fadeIn) {
        if (fadeIn) {
            bottomControlLayout.setVisibility(View.VISIBLE);
            cameraSwitchButton.setVisibility(getCall().usesVideoRecording() ? View.INVISIBLE : View.VISIBLE);
            endCallButton.setVisibility(getCall().usesVideoRecording() ? View.VISIBLE : View.INVISIBLE);
            float alpha = bottomControlLayout.getAlpha();
            // At alpha 1 no animator is made, and once animateVideoControls has nulled the field,
            // nothing starts below.
            if (alpha != 1.0f) {
                // The duration is a fixed 200 ms whatever the start alpha: from 0.4, the fade to 1
                // still takes the full 200 ms after the delay.
                bottomLayoutAnimator = ObjectAnimator.ofFloat(bottomControlLayout, "alpha", new float[]{alpha, 1.0f}).setDuration(200L);
                bottomLayoutAnimator.setStartDelay(delay);
            }
        } else if (bottomControlLayout.getVisibility() == View.VISIBLE) {
            if (isCallActive()) {
                float alpha = bottomControlLayout.getAlpha();
                bottomLayoutAnimator = ObjectAnimator.ofFloat(bottomControlLayout, "alpha", new float[]{alpha, 0.0f}).setDuration(200L);
                bottomLayoutAnimator.setStartDelay(delay);
                bottomLayoutAnimator.addListener(new AlphaAnimatorListener(this, 2));
            } else {
                bottomControlLayout.setAlpha(0.0f);
                bottomControlLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            // An already hidden panel only has its alpha zeroed, so a later fade-in starts from 0.
            bottomControlLayout.setAlpha(0.0f);
        }
        if (bottomLayoutAnimator != null) {
            bottomLayoutAnimator.start();
        }
    }

    /**
     * Does nothing when no guide is attached, so animateVideoControls can call it on tablets or
     * before onStart has built the guide.
     */
    public final void animateGuideView(long delay, boolean fadeIn) {
        if (phoneStateGuideView == null) {
            return;
        }
        if (fadeIn) {
            phoneStateGuideView.setVisibility(View.VISIBLE);
            float alpha = phoneStateGuideView.getAlpha();
            if (alpha != 1.0f) {
                guideAlphaAnimator = ObjectAnimator.ofFloat(phoneStateGuideView, "alpha", new float[]{alpha, 1.0f}).setDuration(200L);
                guideAlphaAnimator.setStartDelay(delay);
            }
        } else if (phoneStateGuideView.getVisibility() == View.VISIBLE) {
            if (isCallActive()) {
                float alpha = phoneStateGuideView.getAlpha();
                guideAlphaAnimator = ObjectAnimator.ofFloat(phoneStateGuideView, "alpha", new float[]{alpha, 0.0f}).setDuration(200L);
                guideAlphaAnimator.setStartDelay(delay);
                guideAlphaAnimator.addListener(new AlphaAnimatorListener(this, 5));
            } else {
                phoneStateGuideView.setAlpha(0.0f);
                phoneStateGuideView.setVisibility(View.INVISIBLE);
            }
        } else {
            phoneStateGuideView.setAlpha(0.0f);
        }
        if (guideAlphaAnimator != null) {
            guideAlphaAnimator.start();
        }
    }

    /**
     * Unlike the other panels, the overlay always animates its fade-out regardless of
     * isCallActive. It also adds a listener when fading in.
     */
    public final void animateOverlayLayout(long delay, boolean fadeIn) {
        if (fadeIn) {
            overlayLayout.setVisibility(View.VISIBLE);
            float alpha = overlayLayout.getAlpha();
            if (alpha != 1.0f) {
                overlayLayoutAnimator = ObjectAnimator.ofFloat(overlayLayout, "alpha", new float[]{alpha, 1.0f}).setDuration(200L);
                overlayLayoutAnimator.setStartDelay(delay);
                overlayLayoutAnimator.addListener(new AlphaAnimatorListener(this, 3));
            }
        } else {
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                float alpha = overlayLayout.getAlpha();
                overlayLayoutAnimator = ObjectAnimator.ofFloat(overlayLayout, "alpha", new float[]{alpha, 0.0f}).setDuration(200L);
                overlayLayoutAnimator.setStartDelay(delay);
                overlayLayoutAnimator.addListener(new AlphaAnimatorListener(this, 4));
            } else {
                overlayLayout.setAlpha(0.0f);
            }
        }
        if (overlayLayoutAnimator != null) {
            overlayLayoutAnimator.start();
        }
    }

    /**
     * topLayout exists only on phones, so on tablets this returns without touching anything.
     */
    public final void animateTopLayout(long delay, boolean fadeIn) {
        if (topLayout == null) {
            return;
        }
        if (fadeIn) {
            topLayout.setVisibility(View.VISIBLE);
            float alpha = topLayout.getAlpha();
            if (alpha != 1.0f) {
                topLayoutAnimator = ObjectAnimator.ofFloat(topLayout, "alpha", new float[]{alpha, 1.0f}).setDuration(200L);
                topLayoutAnimator.setStartDelay(delay);
            }
        } else if (topLayout.getVisibility() == View.VISIBLE) {
            if (isCallActive()) {
                float alpha = topLayout.getAlpha();
                topLayoutAnimator = ObjectAnimator.ofFloat(topLayout, "alpha", new float[]{alpha, 0.0f}).setDuration(200L);
                topLayoutAnimator.setStartDelay(delay);
                topLayoutAnimator.addListener(new AlphaAnimatorListener(this, 0));
            } else {
                topLayout.setAlpha(0.0f);
                topLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            topLayout.setAlpha(0.0f);
        }
        if (topLayoutAnimator != null) {
            topLayoutAnimator.start();
        }
    }

    /**
     * Cancels every running animator first, so each panel starts from its current alpha without
     * conflicting animators. The priority is: all hidden, then game panel, then layout overlay,
     * then the default top, center and guide.
     */
    public final void animateVideoControls(boolean visible, boolean gameVisible, boolean layoutVisible) {
        // Nothing runs until onViewCreated has attached this fragment as the presenter's view.
        if (callStateHolder.view == null) {
            return;
        }
        if (topLayoutAnimator != null) {
            topLayoutAnimator.cancel();
            topLayoutAnimator = null;
        }
        if (centerLayoutAnimator != null) {
            centerLayoutAnimator.cancel();
            centerLayoutAnimator = null;
        }
        if (bottomLayoutAnimator != null) {
            bottomLayoutAnimator.cancel();
            bottomLayoutAnimator = null;
        }
        if (overlayLayoutAnimator != null) {
            overlayLayoutAnimator.cancel();
            overlayLayoutAnimator = null;
        }
        if (guideAlphaAnimator != null) {
            guideAlphaAnimator.cancel();
            guideAlphaAnimator = null;
        }
        if (!visible) {
            // Every panel fades out without delay. On a call that is not active, the top, center,
            // guide and bottom panels hide at once, while the overlay still animates.
            animateTopLayout(0L, false);
            animateCenterLayout(0L, false);
            animateGuideView(0L, false);
            animateBottomLayout(0L, false);
            animateOverlayLayout(0L, false);
            return;
        }
        if (gameVisible) {
            View topView = topLayout;
            // The incoming panel waits 150 ms when the top layout is visible, so the fade-out goes
            // first.
            long centerStart = topView == null || topView.getVisibility() != View.VISIBLE ? 0L : 150L;
            animateBottomLayout(centerStart, true);
            animateTopLayout(0L, false);
            animateCenterLayout(0L, false);
            animateGuideView(0L, false);
            animateOverlayLayout(0L, false);
            return;
        }
        if (layoutVisible) {
            View topView = topLayout;
            // The same 150 ms rule applies to the overlay, and the visibility is read before the
            // top layout starts fading out below.
            long delay = topView == null || topView.getVisibility() != View.VISIBLE ? 0L : 150L;
            animateOverlayLayout(delay, true);
            animateBottomLayout(0L, false);
            animateTopLayout(0L, false);
            animateCenterLayout(0L, false);
            animateGuideView(0L, false);
            return;
        }
        // Each visibility check runs after the previous animate call. Fading in does not change
        // the visibility of the bottom or overlay views, so all three delays come out the same.
        long delay = bottomControlLayout.getVisibility() == View.VISIBLE || overlayLayout.getVisibility() == View.VISIBLE ? 150L : 0L;
        animateTopLayout(delay, true);
        long centerDelay = bottomControlLayout.getVisibility() == View.VISIBLE || overlayLayout.getVisibility() == View.VISIBLE ? 150L : 0L;
        animateCenterLayout(centerDelay, true);
        long guideDelay = bottomControlLayout.getVisibility() == View.VISIBLE || overlayLayout.getVisibility() == View.VISIBLE ? 150L : 0L;
        animateGuideView(guideDelay, true);
        animateBottomLayout(0L, false);
        animateOverlayLayout(0L, false);
    }

    /**
     * No null guard here, unlike animateTopLayout, because centerLayout is looked up in
     * onViewCreated for both phone and tablet layouts.
     */
    public final void animateCenterLayout(long delay, boolean fadeIn) {
        if (fadeIn) {
            centerLayout.setVisibility(View.VISIBLE);
            float alpha = centerLayout.getAlpha();
            if (alpha != 1.0f) {
                centerLayoutAnimator = ObjectAnimator.ofFloat(centerLayout, "alpha", new float[]{alpha, 1.0f}).setDuration(200L);
                centerLayoutAnimator.setStartDelay(delay);
            }
        } else if (centerLayout.getVisibility() == View.VISIBLE) {
            if (isCallActive()) {
                float alpha = centerLayout.getAlpha();
                centerLayoutAnimator = ObjectAnimator.ofFloat(centerLayout, "alpha", new float[]{alpha, 0.0f}).setDuration(200L);
                centerLayoutAnimator.setStartDelay(delay);
                centerLayoutAnimator.addListener(new AlphaAnimatorListener(this, 1));
            } else {
                centerLayout.setAlpha(0.0f);
                centerLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            centerLayout.setAlpha(0.0f);
        }
        if (centerLayoutAnimator != null) {
            centerLayoutAnimator.start();
        }
    }

    /**
     * The tint compares the old index with 0 before the reset. The adapter is updated only while
     * the overlay is visible, but the static index is always reset.
     */
    public final void resetLayoutIndex() {
        View overlay = overlayLayout;
        // Example: with the overlay open and currentLayoutIndex 2, the confirm button is enabled,
        // item 0 is selected in the adapter and the index is set to 0. With the overlay closed,
        // only the index changes.
        if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
            updateLayoutButtonTint(currentLayoutIndex != 0);
            layoutAdapter.select(0);
        }
        currentLayoutIndex = 0;
    }

    /**
     * The hint shows only with dual camera enabled and call state 8 or higher, and only while
     * either menu version in the config is below its threshold. The duo-face threshold also
     * requires full-screen mode.
     */
    public final void updateDualCameraMenu() {
        JTCall call = getCall();
        // optInt defaults to 0, so a config without the key counts as below the threshold.
        boolean menuPending = CameraManager2.dualCameraEnabled && ProfileManager.getInstance().config.optInt("dualCameraMenuShownVersion", 0) < 260922;
        boolean duoPending = CameraManager2.dualCameraEnabled && isFullScreenCall() && ProfileManager.getInstance().config.optInt("duoFaceMenuShownVersion", 0) < 261020;
        // Example: dual camera on, state 8, menu version 260922 and not full screen gives no hint.
        // The same call in full screen with no duo-face version stored shows the hint.
        boolean showHint = call != null && call.state >= 8 && (menuPending || duoPending);
        recordItemView.findViewById(2131362935).setVisibility(showHint ? View.VISIBLE : View.GONE);
    }

    /**
     * Inner rather than static, so each instance is tied to a fragment. It emits the over-limit
     * flag and passes it, with the picker fragment, to PickUserLimitFunction.
     */
    public class PickUserForAllButtonClickFunction extends PickUserButtonClickFunction {
        /**
         * 15 selected users count as 16 and pass. The argument to just is evaluated once, when
         * this method runs, and not again for each subscription.
         */
        @Override
        public final RxObservable onPickUserClick(IndexedItems items, PickUserFragment fragment) {
            // The count adds one for the local user, so 16 selected users makes 17 and exceeds the
            // limit of 16 unless large meetings are granted.
            return RxObservable.just(items.selectedUsers.size() + 1 > 16 && !VipStatusHelper.checkLargeMeetingGranted())
                    .flatMap(new PickUserLimitFunction(this, fragment));
        }
    }
}
