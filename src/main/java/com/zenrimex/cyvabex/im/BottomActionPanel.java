/*
 * Builds the chat screen's input bar: a text field with a send button, plus five panel buttons,
 * four of which open a panel (shared photos, emoji and sticker pager, voice recorder, a grid of
 * extra actions) in a bottom container sized from the saved soft-keyboard height. Which button is
 * selected is the panel state: onPanelButtonClick selects one and shows its panel, hideActivePanel
 * undoes it, and applyWindowInsets trades the container for the keyboard as the IME appears or
 * leaves. Sending, recording, previews and pickers go through the ChatSupportFragment held in host
 * and chatHost, so both, and person for the voice panel, must be set before the user acts.
 * Sub-panels live in lazy stubs wired on first show, and the Realm listeners and GIF subscriptions
 * they start are released in onDetachedFromWindow.
 */
package com.zenrimex.cyvabex.im;

import com.zenrimex.cyvabex.utils.DensityUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.realm.RealmHelper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.bean.ImMoreBean;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.emoji.EmojiIndicatorAdapter;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.gif.ImGifAdapter;
import com.zenrimex.cyvabex.im.shareimage.ImShareImageAdapter;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordTimeView;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.realm.media.MediaFileManager;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;
import com.zenrimex.cyvabex.sticker.StickerPackRealm;
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;
import com.zenrimex.cyvabex.view.JTLimitedViewPager;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.AppPrefs;
import kotlin.Pair;
import io.realm.Case;
import kotlin.io.CloseableKt;
import kotlin.Unit;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.calllog.CallLogsKt;
import unnamed.CallbackObserver3;
import unnamed.CardBackgrounds;
import unnamed.CaseDispatcher;
import com.zenrimex.cyvabex.emoji.EmojiIndicatorItem;
import unnamed.ChatSupportFragment;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ProcessLifecycleOwner;
import unnamed.DisposableRegistry;
import com.zenrimex.cyvabex.emoji.EmojiUtils;
import unnamed.BuildFlags;
import unnamed.GridSpacingItemDecoration;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.view.LazyViewStub;
import unnamed.LiveLocationSwitch;
import io.realm.RealmResults;
import unnamed.LocaleResolver;
import unnamed.MediaFileManagerKt;
import unnamed.MediaRecordFile;
import unnamed.RecordDelegate;
import com.zenrimex.cyvabex.db.RecentEmoji;
import com.zenrimex.cyvabex.db.RecentEmojiManager;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycleAndroid;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import android.content.Intent;
import unnamed.MediaRecorderManager;
import unnamed.MtcExtUtils;
import com.zenrimex.cyvabex.events.NewIMTrackerKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.zenrimex.cyvabex.im.gif.GifData;
import com.zenrimex.cyvabex.im.gif.JusGifHelper;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.zenrimex.cyvabex.utils.JTPermissions;
import android.os.Build;
import com.zenrimex.cyvabex.rx.RxBus;
import io.reactivex.internal.functions.Functions;
import io.realm.Sort;
import io.realm.Realm;
import unnamed.StickerActionListener;
import unnamed.FileUrlChecker;
import unnamed.StickerPagerListener;
import com.zenrimex.cyvabex.im.gif.SearchGifEvent;
import io.realm.RealmDictionary;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import unnamed.ThemeUtils;
import unnamed.TimeFormat;
import unnamed.PreviewItem;
import unnamed.TalkieHelper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import com.cyvabex.R;

/**
 * Receives the emoji and sticker actions of the pager adapter, which gets this panel as its
 * StickerActionListener, and watches inputEdit's text, which drives the send and delete buttons
 * and is forwarded to atTextWatcher.
 */
public class BottomActionPanel extends LinearLayout implements
        StickerActionListener,
        TextWatcher {
    public static final int DEFAULT_FLAG = 0;

    public final ImageView sendButton;
    public final ImageView albumButton;
    public final ImageView voiceButton;
    public final ImageView emojiButton;
    public final ImageView cameraButton;
    public final ImageView stickerButton;
    /**
     * Shown while any item of the extra-actions grid reports isNew; updateMoreNewDot keeps it in
     * step after the grid's data is rebuilt.
     */
    public final View newMoreDot;

    /**
     * Hidden while the GIF search bar is open and set INVISIBLE while the voice recorder is in any
     * state other than IDLE; setInputStatus and showInputBar bring it back.
     */
    public final ViewGroup inputContainer;
    /**
     * Holds the active panel; showBottomContainer sets its height from getBottomContainerHeight,
     * and a drag on the emoji panel can change that height until resetPanelHeight restores it.
     */
    public final ViewGroup bottomContainer;
    public final ViewGroup toolbarContainer;
    public final EditText inputEdit;
    public final ViewGroup replyContainer;
    public final TextView primaryHintText;
    public final TextView secondaryHintText;

    /**
     * Grid of extra actions: setPersonInfo binds moreInfoAdapter to it, refreshEmojiLayout sets
     * its span count (so its layout manager must be a GridLayoutManager), and the sticker button
     * toggles its visibility.
     */
    public final RecyclerView stickerRecycler;

    /**
     * Each LazyViewStub inflates on its first get(); callers test isInflated() first so that the
     * one-time wiring runs only on the first show of that panel.
     */
    public final LazyViewStub mediaStub;
    public final LazyViewStub emojiStub;
    public final LazyViewStub voiceStub;
    public final LazyViewStub gifStub;
    /**
     * Live Realm results; each gets a change listener that redraws its adapter, and all of them
     * are cleared in onDetachedFromWindow.
     */
    public RealmResults shareImageList;
    public RealmResults imEmojiList;
    public RealmResults stickerQueryResults;
    public RealmResults stickerPacks;
    /**
     * Receives every text event of inputEdit after the panel has handled it; null means nothing
     * extra is notified.
     */
    public TextWatcher atTextWatcher;
    public Person person;
    /**
     * host serves dialogs, launchers, the binding and the outgoing messages, while chatHost serves
     * panel clicks, tracking and recording; neither is null-checked before use.
     */
    public ChatSupportFragment host;
    public ChatSupportFragment chatHost;
    /**
     * Key under which the GIF search subscription is registered in DisposableRegistry, so
     * showInputBar and onDetachedFromWindow can dispose it as a group.
     */
    public final Object lock = new Object();
    public ImGifAdapter gifAdapter;
    public StickerEmojiPagerAdapter emojiPagerAdapter;
    public EmojiIndicatorAdapter indicatorAdapter;

    /**
     * Set and cleared only by applyWindowInsets; true while the IME takes space at the bottom,
     * which decides whether a panel waits for the keyboard to close or shows its container at
     * once.
     */
    public boolean softInputVisible;
    /**
     * Theme dimension subtracted from the saved keyboard height to size the container and added to
     * the bottom padding when the keyboard is down.
     */
    public final int navBarOffset = (int) ThemeUtils.resolveThemeDimension(getContext(), R.attr.attr_nav_bar_offset);
    public boolean pendingInitialLayout = true;
    public int pendingState;
    /**
     * Consumed by the next initEmojiPanel on an inflated pager, which then reloads the recent
     * emojis once.
     */
    public boolean pendingEmojiRefresh;
    /**
     * Non-null only while the container's slide runs; handleBackPressed consumes back presses
     * during that time, and the end listener sets it back to null.
     */
    public ValueAnimator panelAnimator;

    // Drag state
    public boolean dragging = false;
    /**
     * Raw screen Y at ACTION_DOWN; each ACTION_MOVE measures from it.
     */
    public int dragStartY;
    /**
     * Container height at ACTION_DOWN; the drag and the settle both subtract an offset from it.
     */
    public int dragStartHeight;
    /**
     * Signed limit of the drag: positive when the container is taller than normal and may shrink
     * back, zero or negative when it may only grow upward.
     */
    public int dragRange;
    /**
     * Last applied offset, always between 0 and dragRange; ACTION_UP compares it with half the
     * range to pick where to settle.
     */
    public int dragOffset;
    /**
     * Animates the height to its settled value after a drag; non-null while running, so
     * ACTION_DOWN ignores touches until it ends.
     */
    public ValueAnimator settleAnimator;

    /**
     * Last bottom offset computed by updateBottomMargin: the container height when visible, plus
     * the panel's own bottom padding when navBarOffset is not positive.
     */
    public int bottomPadding;
    public RecyclerView shareImageRecycler;
    public ImShareImageAdapter shareImageAdapter;
    /**
     * Set when initEmojiPanel pulls the pager back from the sticker page to the default page.
     */
    public boolean pendingPageReset = true;
    /**
     * Message the next outgoing sticker replies to; both sticker send paths attach it and then
     * clear it via clearReply.
     */
    public CallLog replyCallLog;
    public TextView shareSendText;
    public JTLimitedViewPager emojiViewPager;
    public ImageView deleteEmojiButton;
    public RecyclerView gifRecycler;
    public EditText gifSearchEdit;
    public LazyViewStub extraSubStub;
    public JTIMVoiceRecordView voiceRecordView;
    /**
     * Non-null only while the voice panel is shown; isRecording and setInputStatus read the
     * recorder's state through it, and both return early when it is null.
     */
    public JTIMVoiceRecordView activeVoiceRecordView;
    public ImMoreInfoAdapter moreInfoAdapter;

    public BottomActionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this LinearLayout before any findViewById below, so every
        // final view field is resolved from it.
        View.inflate(getContext(), R.layout.layout_bottom_action_panel, this);
        int bgResId = ThemeUtils.resolveThemeResourceId(getContext(), R.attr.attr_bg_res_id);
        // A theme drawable wins when the attribute resolves to a positive resource id; otherwise
        // the panel falls back to a plain theme color.
        if (bgResId > 0) {
            setBackgroundResource(bgResId);
        } else {
            setBackgroundColor(ThemeUtils.resolveThemeInt(getContext(), R.attr.attr_bottom_action_panel));
        }
        setClipChildren(false);
        setClipToPadding(false);
        setOrientation(LinearLayout.VERTICAL);
        // Tablet landscape outside foldable mode gets 24dp side padding, which
        // getEmojiViewPagerWidth later subtracts when sizing the emoji pages.
        if (!ThemeUtils.isFoldableMode(getContext()) && ThemeUtils.isTabletLandscape(getContext())) {
            int pad = DensityUtils.dpToPx(24);
            setPadding(pad, 0, pad, 0);
        }
        sendButton = findViewById(R.id.send_button);
        // The fragment's onPanelClick sends the input for send_button's id (body lost, written from its site).
        sendButton.setOnClickListener(v -> chatHost.onPanelClick(v));

        albumButton = findViewById(R.id.photo_preview);
        voiceButton = findViewById(R.id.voice_button);
        emojiButton = findViewById(R.id.emoji_button);
        cameraButton = findViewById(R.id.camera_button);
        stickerButton = findViewById(R.id.sticker_button);
        newMoreDot = findViewById(R.id.new_more_dot);

        inputContainer = findViewById(R.id.is_talkie_mode);
        bottomContainer = findViewById(R.id.action_panel_bottom_container);
        toolbarContainer = findViewById(R.id.toolbar_container);
        inputEdit = findViewById(R.id.input_edit);
        inputEdit.addTextChangedListener(this);
        // With enter-to-send, the keyboard shows the send action (IME action 4), which the editor
        // action listener handles as a tap on the send button (body lost, written from its site).
        if (AppPrefs.getBoolean("key_enter_button_to_send_message", false)) {
            inputEdit.setInputType(262144);
            inputEdit.setImeOptions(4);
            inputEdit.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == 4) {
                    sendButton.performClick();
                    return true;
                }
                return false;
            });
        }
        replyContainer = findViewById(R.id.reply_container);
        primaryHintText = findViewById(R.id.primary_hint_text);
        secondaryHintText = findViewById(R.id.secondary_hint_text);

        stickerRecycler = findViewById(R.id.sticker_recycler);

        // Outside foldable mode the panel buttons take the theme's primary text color as tint; in
        // foldable mode their drawables keep their own colors.
        if (!ThemeUtils.isFoldableMode(getContext())) {
            ColorStateList closeButtonTint =
                    ColorStateList.valueOf(ThemeUtils.resolveThemeInt(getContext(), android.R.attr.textColorPrimary));
            albumButton.setImageTintList(closeButtonTint);
            emojiButton.setImageTintList(closeButtonTint);
            voiceButton.setImageTintList(closeButtonTint);
            cameraButton.setImageTintList(closeButtonTint);
            stickerButton.setImageTintList(closeButtonTint);
        }

        CardBackgrounds.applyCardBackground(sendButton);
        CardBackgrounds.applyCardBackground(albumButton);
        CardBackgrounds.applyCardBackground(emojiButton);
        CardBackgrounds.applyCardBackground(voiceButton);
        CardBackgrounds.applyCardBackground(cameraButton);
        CardBackgrounds.applyCardBackground(stickerButton);

        // Body lost: R8's ViewPropertyStore.bind with ViewStateCallbacks over StateCallback #1-#3 (three
        // lambdas of this panel) is in no source, and no site shows what the three callbacks did
        // (unnamed.StateCallback is an unrelated interface of that name), so the binding stays out:
        // ViewPropertyStore.bind(this, new ViewStateCallbacks(
        //         new StateCallback(this, 1),
        //         new StateCallback(this, 2),
        //         new StateCallback(this, 3)));

        mediaStub = new LazyViewStub((ViewStub) findViewById(R.id.media_actions));
        emojiStub = new LazyViewStub((ViewStub) findViewById(R.id.emoji_stub));
        voiceStub = new LazyViewStub((ViewStub) findViewById(R.id.voice_stub));
        gifStub = new LazyViewStub((ViewStub) findViewById(R.id.gif_stub));

        View btnExpand = findViewById(R.id.btn_expand);
        // Body lost: PanelClickListener #4 (the expand button's click) is in no source and no site
        // shows what it opened, so the button has no click:
        // btnExpand.setOnClickListener(new PanelClickListener(this, 4));
        CardBackgrounds.expandTouchArea(btnExpand, 0, 0);

        // The input starts empty, so sending starts disabled; because setSendButtonEnabled returns
        // early on an unchanged state, this call only acts if the inflated button began enabled.
        setSendButtonEnabled(false);
    }

    /**
     * Shows the shared-photo panel; the first call inflates the stub and wires the send text, the
     * camera and picker buttons, and the photo grid, while later calls only make it visible and
     * refit the item size.
     */
    public final void showShareImagePanel() {
        LazyViewStub stub = mediaStub;
        if (!stub.isInflated()) {
            shareSendText = stub.get().findViewById(R.id.share_send_text);
            // Nothing is selected yet, so send starts disabled; the child-click handler below
            // enables it once the selection is non-empty.
            shareSendText.setEnabled(false);
            CardBackgrounds.applyPrimaryBackground(shareSendText);
            shareSendText.setOnClickListener(v -> sendSelectedShareImages());

            ImageView albumSelect = stub.get().findViewById(R.id.album_select);
            ImageView localSelect = stub.get().findViewById(R.id.local_select);
            // Each select's throttled clicks go to the fragment's onPanelClick, which handles both
            // ids (album_select: the camera, local_select: the media picker); body lost, written from its site.
            Observable.merge(
                    JTRxView.Companion.throttleClicks(albumSelect),
                    JTRxView.Companion.throttleClicks(localSelect))
                .doOnNext(v -> chatHost.onPanelClick(v))
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe();
            // Must be found before getShareImageItemHeight runs on the next lines, since that
            // height subtracts this recycler's paddings.
            shareImageRecycler = stub.get().findViewById(R.id.recollection_date);
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
            shareImageRecycler.setItemAnimator(itemAnimator);
            shareImageRecycler.addItemDecoration(new GridSpacingItemDecoration());
            // Live results of recent media files; the adapter shows them directly and the change
            // listener below redraws it on every change.
            shareImageList = MediaFileManagerKt.queryMediaFiles(3, -1, false, true);
            shareImageAdapter = new ImShareImageAdapter(getShareImageItemHeight(), getContext(), shareImageList);
            // The grid carries one header view, so adapter and layout positions differ by
            // getHeaderLayoutCount, which getVisibleMedias corrects for.
            shareImageAdapter.addHeaderView(View.inflate(getContext(), R.layout.fragment_moment_list_header, null), -1, 0);
            shareImageAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_bottom_action_panel_share_image_panel, null));
            shareImageAdapter.setOnItemClickListener((adapter, view, position) -> onShareImageClick(this, adapter, view, position));
            // The index badge (the adapter's one child click) selects or unselects the file, and the send
            // button follows whether anything is selected (body lost, written from its site).
            shareImageAdapter.setOnItemChildClickListener((adapter, view, position) ->
                    MediaFileManager.updateMediaIndex((MediaFile) adapter.getItem(position)).subscribe(
                            file -> shareSendText.setEnabled(
                                    !MediaFileManager.getSelectedMediaFilesResults(RealmHelper.getInstance()).isEmpty()),
                            error -> LogUtils.e("BottomActionPanel", "select media fail" + error)));
            shareImageAdapter.bindToRecyclerView(shareImageRecycler);
            // The adapter shows the same results, so a change redraws it (body lost, written from its site).
            shareImageList.addChangeListener(results -> shareImageAdapter.notifyDataSetChanged());
        }
        stub.get().setVisibility(View.VISIBLE);
        // On the first show the adapter was just built with this height; on later shows the
        // keyboard height may have changed, so the item size is recomputed.
        if (shareImageAdapter != null) {
            shareImageAdapter.setImageSize(getShareImageItemHeight());
        }
    }

    /**
     * The share panel's send (body lost, written from its site): the selected files go out in their
     * selection order, each as the chat sends a picked photo or video, and the selection is cleared.
     */
    private void sendSelectedShareImages() {
        Realm realm = RealmHelper.getInstance();
        // copyFromRealm gives unmanaged copies, so clearing the selection after the loop cannot
        // change the list being sent.
        List<MediaFile> selected = realm.copyFromRealm(MediaFileManager.getSelectedMediaFilesResults(realm));
        for (MediaFile file : selected) {
            if (file.isVideo()) {
                chatHost.sendVideo(file.getMediaSource());
            } else {
                chatHost.sendPhoto(file.getMediaSource());
            }
        }
        MediaFileManager.clearSelectedAndEditMediaFiles();
        shareSendText.setEnabled(false);
    }

    /**
     * Item size equals the container height minus a fixed dimension and the recycler's vertical
     * padding; for example an 852 px container, a 100 px dimension and 10 px padding on each side
     * give 732 px. It needs shareImageRecycler to be set.
     */
    private int getShareImageItemHeight() {
        return (getBottomContainerHeight()
            - getContext().getResources().getDimensionPixelSize(R.dimen.dimen_share_image_item_height)
            - shareImageRecycler.getPaddingTop() - shareImageRecycler.getPaddingBottom());
    }

    /**
     * Opens the full-screen preview for a tapped photo, passing the visible photos, the tapped
     * one's index and its on-screen size so the preview can start from it.
     */
    public static void onShareImageClick(BottomActionPanel panel, BaseQuickAdapter adapter, View view, int position) {
        MediaFile clickedFile = (MediaFile) adapter.getItem(position);
        Objects.requireNonNull(clickedFile);
        long selectedId = clickedFile.getId();
        List<PreviewItem> visibleMedias = panel.getVisibleMedias();
        // If the tapped file is not among the visible items, the preview opens at index 0 while
        // still passing the tapped id.
        int selectedIndex = 0;
        for (int i = 0; i < visibleMedias.size(); i++) {
            if (visibleMedias.get(i).id == selectedId) {
                selectedIndex = i;
                break;
            }
        }
        ImageView image = view.findViewById(R.id.photo_preview);
        ChatSupportFragment fragment = panel.host;
        int width = image.getWidth();
        int height = image.getHeight();
        fragment.mediaPreviewLauncher.launch(MediaPreviewActivity.createIntent(fragment.requireContext(), visibleMedias,
                selectedIndex, selectedId, width, height, 2, 1, 3, -1, false, false), null);
        // Passing 0 and 0 turns off the activity's default transition animation.
        fragment.requireActivity().overridePendingTransition(0, 0);
    }

    /**
     * Collects id and image view of each grid item on screen. Layout positions include the header,
     * so data index = layout position minus header count; with one header and layout positions 0
     * to 4 visible, the loop reads data items 0 to 3 and their views at layout positions 1 to 4.
     */
    private List<PreviewItem> getVisibleMedias() {
        LinearLayoutManager llm = (LinearLayoutManager) shareImageRecycler.getLayoutManager();
        int headerLayoutCount = shareImageAdapter.getHeaderLayoutCount();
        int first = llm.findFirstVisibleItemPosition() == 0 ? 0 : llm.findFirstVisibleItemPosition() - headerLayoutCount;
        int last = llm.findLastVisibleItemPosition() - headerLayoutCount;
        List<PreviewItem> visibleMedias = new ArrayList<>();
        for (int i = first; i < last + 1; i++) {
            visibleMedias.add(new PreviewItem(shareImageAdapter.getItem(i).getId(),
                    llm.findViewByPosition(i + headerLayoutCount).findViewById(R.id.photo_preview)));
        }
        return visibleMedias;
    }

    @Override
    public final void onEmojiSelected(CharSequence emoji, String emojiName) {
        // Tracking is recorded before the text changes, so it happens even if the insert is a
        // no-op.
        NewIMTrackerKt.newIMExpressionAction(
                chatHost.getTrackFromPath(), person, "emoji", emojiName, "emoji");
        int start = inputEdit.getSelectionStart();
        int end = inputEdit.getSelectionEnd();
        // An empty selection inserts at the cursor; a range is replaced by the emoji. With "abcd",
        // cursor at 2 and a two-char emoji, the text becomes "ab😀cd" and the cursor moves to 4.
        if (start == end) {
            inputEdit.getEditableText().insert(start, emoji);
        } else {
            inputEdit.getEditableText().replace(start, end, emoji);
        }
        int newPos = start + emoji.length();
        int lastPos = inputEdit.getText().length();
        // The clamp keeps the cursor inside the text should the new position run past its end.
        inputEdit.setSelection(newPos > lastPos ? lastPos : newPos);
        RecentEmojiManager.addEmoji(emoji);
    }

    /**
     * Adds a user sticker: when the stored count has reached 1000 it shows a limit dialog and
     * stops, otherwise it opens the in-app picker or the system picker depending on the media
     * permission.
     */
    @Override
    public final void onAddCustomSticker() {
        ChatSupportFragment fragment = host;
        if (RealmHelper.getInstance().where(ROSticker.class).count() >= 1000L) {
            RxBasicConfirmDialog.Builder limitAlert = new RxBasicConfirmDialog.Builder(fragment);
            limitAlert.title = fragment.getString(R.string.with_context_bottom_action_panel_2);
            limitAlert.message = fragment.getString(R.string.with_context_bottom_action_panel, Integer.valueOf(1000));
            limitAlert.confirmText = fragment.getString(R.string.positive_text_feedback_nav_fragment);
            // The dialog's result is ignored; it only informs, and the method returns without
            // opening a picker.
            limitAlert.build().request().subscribe();
            return;
        }
        Context context = fragment.requireContext();
        // The in-app media picker is used when media permission is held. Otherwise it falls back
        // to the system picker, which needs no permission. From API 33 both image and video
        // permissions are needed, unless on 34+ the partial user-selected access is granted.
        boolean mediaPermission = Build.VERSION.SDK_INT >= 33
                ? JTPermissions.Companion.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
                        || (Build.VERSION.SDK_INT >= 34 && JTPermissions.Companion.checkSelfPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"))
                : JTPermissions.Companion.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        if (mediaPermission) {
            fragment.customStickerMediaPickerLauncher.launch(MediaPickIntents.createIntent(
                    MediaPickActivity.launcher, fragment.requireContext(), 0, false, false, true, false, null, 0,
                    false, 0, 8174), null);
            return;
        }
        // The system's own picker needs no permission (body lost, written from its site).
        fragment.customStickerSystemPickerLauncher.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), null);
    }

    /**
     * Sends a custom sticker as an outgoing "Sticker" call log carrying an unmanaged copy of the
     * sticker's file URL, so the log does not depend on the open Realm.
     */
    @Override
    public final void onStickerSend(ROSticker item) {
        ChatSupportFragment fragment = host;
        Person target = fragment.person;
        CallLog log = CallLog.newOutCallLog(target, "Sticker",
                fragment.getString(R.string.call_log_description_jt_chats_list_adapter_2, fragment.getString(R.string.sticker_pack_item)));
        log.fileUrl = RealmHelper.getInstance().copyFromRealm(item.getFileUrl());
        ROFileUrl fileUrl = item.getFileUrl();
        log.userData = FileUrlChecker.buildCustomInfoJson(fileUrl);
        // The reply state is read through the fragment's binding to the bottom action panel, and
        // cleared there once attached, so one reply is spent on one sticker.
        CallLog replyCallLog = fragment.getBinding().bottomActionPanel.getReplyCallLog();
        if (replyCallLog != null) {
            CallLogsKt.replyTo(log, replyCallLog);
            fragment.getBinding().bottomActionPanel.clearReply();
        }
        MtcUserManager.sendImInfo(log);
    }

    @Override
    public final void onStickerDelete(ROSticker item) {
        RxBasicConfirmDialog.Builder csb = new RxBasicConfirmDialog.Builder(chatHost);
        csb.title = getContext().getString(R.string.sticker_delete);
        csb.confirmText = getContext().getString(R.string.confirm_text_group_delete_message_function);
        csb.cancelText = getContext().getString(R.string.negative_text_group_delete_message_function);
        // Only a confirmed dialog deletes the sticker.
        // (body lost, written from its site: the confirmed sticker leaves the custom stickers)
        csb.build().request().filter(confirmed -> confirmed)
                .subscribe(confirmed -> RealmHelper.getInstance().executeTransaction(realm -> item.deleteFromRealm()));
    }

    /**
     * Marks an already stored sticker as just used by setting its modifiedAt to now; the
     * custom-sticker results sort by modifiedAt descending, so it moves first.
     */
    @Override
    public final void onStickerDownload(ROSticker item) {
        String md5 = item.getMd5();
        // Launched in the process lifecycle scope, so the work is not tied to this view and keeps
        // going after it detaches.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ProcessLifecycleOwner.get()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            // Each run opens its own Realm instance and closes it whether the lookup succeeds or
            // throws.
            final Realm d = RealmHelper.getInstance();
            try {
                // The md5 match is case-sensitive; when no stored sticker matches, nothing
                // changes.
                final ROSticker roSticker = d.where(ROSticker.class).equalTo("md5", md5, Case.SENSITIVE).findFirst();
                if (roSticker != null) {
                    // The list is sorted by modifiedAt, so the sticker moves to the front (body lost, written from its site).
                    d.executeTransaction(realm -> roSticker.setModifiedAt(System.currentTimeMillis()));
                }
            } catch (Throwable th) {
                // On failure the Realm is closed with the error kept as the primary one and the
                // error rethrown, the same close-then-throw order Kotlin's use gives.
                CloseableKt.closeFinally(d, th);
                throw th;
            }
            d.close();
            return Unit.INSTANCE;
        });
    }

    /**
     * Sends a store sticker: it records the English pack and item names (or "unknown") for
     * tracking, then builds a "Sticker" call log with its file URL, a localized description and
     * JSON metadata, attaches any pending reply and sends.
     */
    @Override
    public final void onStickerItemSend(ROStickerPackItem item) {
        String packEnName = null;
        if (!item.getROStickerPacks().isEmpty()) {
            packEnName = ((ROStickerPack) item.getROStickerPacks().get(0)).getNames().get("en");
        }
        String itemEnName = item.getNames().get("en");
        NewIMTrackerKt.newIMExpressionAction(
                chatHost.getTrackFromPath(), person,
                "sticker",
                TextUtils.isEmpty(packEnName) ? "unknown" : packEnName,
                TextUtils.isEmpty(itemEnName) ? "unknown" : itemEnName);
        ChatSupportFragment fragment = host;
        String localUriString = item.getFileUrl().getLocalUriString();
        // A sticker without a local file sends nothing; the expression tracking above has already
        // been recorded by then.
        if (localUriString == null || localUriString.length() == 0) {
            return;
        }
        Person target = fragment.person;
        // Prefer the name in the user's language, then English, then empty
        String stickerName = null;
        RealmDictionary<String> names = item.getNames();
        if (names != null) {
            Set keys = names.keySet();
            if (keys != null) {
                // LocaleResolver picks a language among the keys the sticker has names for; if it
                // returns null, or that name is missing, the English name is used, and failing
                // that an empty string.
                String language = LocaleResolver.resolve((Collection) keys);
                if (language != null) {
                    RealmDictionary<String> localizedNames = item.getNames();
                    stickerName = localizedNames != null ? localizedNames.get(language) : null;
                }
            }
        }
        if (stickerName == null) {
            RealmDictionary<String> fallbackNames = item.getNames();
            stickerName = fallbackNames != null ? fallbackNames.get("en") : null;
            if (stickerName == null) {
                stickerName = "";
            }
        }
        CallLog log = CallLog.newOutCallLog(target, "Sticker", fragment.getString(R.string.call_log_description_jt_chats_list_adapter_2, stickerName));
        log.fileUrl = RealmHelper.getInstance().copyFromRealm(item.getFileUrl());
        RealmResults roStickerPacks = item.getROStickerPacks();
        // Only the first pack the item belongs to supplies contentId; with no pack, or a pack
        // without one, contentId is sent as an empty string.
        ROStickerPack pack = (ROStickerPack) CollectionsKt.firstOrNull((List) roStickerPacks);
        ROFileUrl fileUrl = item.getFileUrl();
        Pair infoTypePair = new Pair("infoType", "Sticker");
        String fileName = item.getFileName();
        Pair fileNamePair = new Pair("fileName", fileName == null ? "" : fileName);
        Pair stickerTypePair = new Pair("stickerType", "store");
        String contentId = "";
        if (pack != null) {
            String packContentId = pack.getContentId();
            if (packContentId != null) {
                contentId = packContentId;
            }
        }
        Pair contentIdPair = new Pair("contentId", contentId);
        String itemId = item.getItemId();
        // The metadata map carries infoType, fileName, stickerType "store", contentId and itemId,
        // with fileName falling back to an empty string when null.
        log.userData = FileUrlChecker.toJsonFiltered(fileUrl, true,
                MapsKt.mapOf(infoTypePair, fileNamePair, stickerTypePair, contentIdPair,
                        new Pair("itemId", itemId)),
                CollectionsKt.listOf("filePath"));
        CallLog replyCallLog = fragment.getBinding().bottomActionPanel.getReplyCallLog();
        if (replyCallLog != null) {
            CallLogsKt.replyTo(log, replyCallLog);
            fragment.getBinding().bottomActionPanel.clearReply();
        }
        String trackFromPath = fragment.getTrackFromPath();
        String messageType = log.type;
        NewIMTrackerKt.newIMSendAction(trackFromPath, fragment.person, messageType);
        MtcUserManager.sendImInfo(log);
    }

    /**
     * Returns true when the panel consumed the press. back is true for a real back press; false
     * stops at hiding the keyboard or at an active recording. Order: running slide, keyboard, GIF
     * search, no open panel, recording, then slide-out.
     */
    public final boolean handleBackPressed(boolean back) {
        if (panelAnimator != null) {
            return true;
        }
        if (softInputVisible) {
            // With back true the keyboard is hidden and handling continues, so a single back press
            // can also close the GIF search or a panel.
            KeyboardUtils.hideKeyboard(getContext());
            if (!back) {
                return true;
            }
        }
        LazyViewStub stickerSearch = gifStub;
        if (stickerSearch.isInflated()
                && stickerSearch.get().getVisibility() == View.VISIBLE) {
            showInputBar();
            return true;
        }
        // With no panel open the press is left to the caller (false); a real back press still
        // stops an ongoing recording with the same arguments as the recorder's cancel.
        if (!isAnyPanelSelected()) {
            if (back && isRecording()) {
                chatHost.stopVoiceRecord(true, false);
            }
            return false;
        }
        if (!back && voiceButton.isSelected() && isRecording()) {
            return true;
        }
        // Checked again since the first check returns only at entry; the cancel here keeps two
        // slides from driving the bottom margin at once.
        if (panelAnimator != null) {
            panelAnimator.cancel();
        }
        if (bottomContainer.getVisibility() == View.VISIBLE) {
            // The container is hidden through the slide-out animation. The callback runs once it
            // ends.
            // (body lost, written from its site: what ends the slide-out is hiding the active panel)
            animatePanel(false, this::hideActivePanel);
        }
        return true;
    }

    /**
     * Leaves GIF search and restores the normal input row. The search subscription is disposed
     * before the query is cleared, so the text watcher's empty-query event is not loaded as
     * trending GIFs.
     */
    public final void showInputBar() {
        LazyViewStub stickerSearch = gifStub;
        if (!stickerSearch.isInflated()) {
            return;
        }
        DisposableRegistry.disposeAll(lock);
        inputContainer.setVisibility(View.VISIBLE);
        gifSearchEdit.setText("");
        inputEdit.requestFocus();
        toolbarContainer.setVisibility(View.VISIBLE);
        stickerSearch.get().setVisibility(View.GONE);
    }

    /**
     * Needs moreInfoAdapter, which exists only after the first setPersonInfo.
     */
    public final void updateMoreNewDot() {
        boolean hasNew = false;
        for (ImMoreBean b : moreInfoAdapter.getData()) {
            if (b.isNew()) {
                hasNew = true;
                break;
            }
        }
        newMoreDot.setVisibility(hasNew ? View.VISIBLE : View.GONE);
    }

    /**
     * The four selectable buttons are the whole panel state; the camera button is never selected,
     * so it is not part of this check.
     */
    public final boolean isAnyPanelSelected() {
        return albumButton.isSelected()
            || emojiButton.isSelected()
            || voiceButton.isSelected()
            || stickerButton.isSelected();
    }

    /**
     * Only the first selected button in this order is unselected and its panel hidden; the
     * container is hidden in every case, even when no button was selected.
     */
    public final void hideActivePanel() {
        if (albumButton.isSelected()) {
            setPanelButtonSelected(albumButton, false);
            mediaStub.get().setVisibility(View.GONE);
        } else if (emojiButton.isSelected()) {
            setPanelButtonSelected(emojiButton, false);
            // The emoji panel also gets its normal height back, since a drag may have left the
            // container taller or shorter.
            resetPanelHeight();
        } else if (voiceButton.isSelected()) {
            setPanelButtonSelected(voiceButton, false);
            hideVoiceRecord();
        } else if (stickerButton.isSelected()) {
            setPanelButtonSelected(stickerButton, false);
            stickerRecycler.setVisibility(View.GONE);
        }
        bottomContainer.setVisibility(View.GONE);
    }

    /**
     * The height is reapplied on each show, so the container follows the latest saved keyboard
     * height.
     */
    public final void showBottomContainer() {
        bottomContainer.getLayoutParams().height = getBottomContainerHeight();
        bottomContainer.setVisibility(View.VISIBLE);
        bottomContainer.requestLayout();
    }

    /**
     * Container height is the saved keyboard height minus navBarOffset, for example 900 minus 48
     * gives 852 px.
     */
    private int getBottomContainerHeight() {
        return AppPrefs.getSoftInputHeight(getContext()) - navBarOffset;
    }

    /**
     * Stops any settle animation first, since it would otherwise keep writing the height after it
     * is reset.
     */
    public final void resetPanelHeight() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
        int bottomContainerHeight = getBottomContainerHeight();
        ViewGroup.LayoutParams lp = bottomContainer.getLayoutParams();
        lp.height = bottomContainerHeight;
        bottomContainer.setLayoutParams(lp);
        emojiStub.get().setVisibility(View.GONE);
    }

    /**
     * Shows the emoji and sticker pager. The first show builds the tabs, the pager and the live
     * results feeding it; later shows refit the pages to the current width and reload the recent
     * emojis if flagged.
     */
    public final void initEmojiPanel() {
        // With the flag off, a pager left on the sticker page is moved back to the default page
        // without animation before the panel reappears.
        if (emojiViewPager != null && !BuildFlags.enabled && emojiPagerAdapter != null
                && emojiViewPager.getCurrentItem() == emojiPagerAdapter.getStickerPageIndex()) {
            pendingPageReset = true;
            emojiViewPager.setCurrentItem(emojiPagerAdapter.getDefaultPageIndex(), false);
        }
        // On the very first show the adapter is still null here, so this tracking is skipped and
        // the page view is tracked further down instead.
        if (emojiPagerAdapter != null) {
            emojiPagerAdapter.trackPageView(chatHost.getTrackFromPath(), person,
                    emojiViewPager.getCurrentItem());
        }
        LazyViewStub stub = emojiStub;
        if (!stub.isInflated()) {
            float radius = 20F * Resources.getSystem().getDisplayMetrics().density;
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ThemeUtils.resolveThemeInt(getContext(), R.attr.attr_emoji_panel));
            // Radii come in corner pairs starting top-left, so only the two top corners are
            // rounded by 20dp, converted with the system display density.
            gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0F, 0F, 0F, 0F});
            stub.get().setBackground(gradientDrawable);
            // Touches on the emoji panel drive handleDragTouch, which resizes the container by
            // dragging.
            stub.get().findViewById(R.id.emoji_panel).setOnTouchListener((v, event) -> handleDragTouch(this, event));
            deleteEmojiButton = stub.get().findViewById(R.id.delete_emoji_button);
            // Delete is enabled only when there is text; onTextChanged and setEnabled keep it in
            // step afterwards.
            deleteEmojiButton.setEnabled(!inputEdit.getText().toString().isEmpty());
            // The emoji keyboard's delete key deletes before the cursor as the keyboard's own would (body
            // lost, written from its site).
            deleteEmojiButton.setOnClickListener(v -> inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
            RecyclerView indicatorRecycler = stub.get().findViewById(R.id.recents_empty_norecord);
            indicatorRecycler.setItemAnimator(null);
            // Must be set before buildMoreItems runs a few lines down, which reads stickerPacks'
            // size and items.
            stickerPacks = StickerPackRealm.querySortedPacks(RealmHelper.getInstance());
            // A change of the packs rebuilds the tabs and the pages (body lost, written from its site:
            // the tabs come from buildMoreItems, the pager holds the same results).
            stickerPacks.addChangeListener(results -> {
                indicatorAdapter.updateData(buildMoreItems());
                emojiPagerAdapter.notifyDataSetChanged();
            });
            indicatorAdapter = new EmojiIndicatorAdapter(R.layout.item_chat_panel_indicator, buildMoreItems());
            // A tab's index is the pager page it selects (buildMoreItems); body lost, written from its site.
            indicatorAdapter.setOnItemClickListener((adapter, view, position) -> emojiViewPager.setCurrentItem(position));
            indicatorAdapter.bindToRecyclerView(indicatorRecycler);
            emojiViewPager = stub.get().findViewById(R.id.action_panel_emoji_pager);
            // The pager's minimum page is 1.
            emojiViewPager.setMinPage(1);
            emojiViewPager.addOnPageChangeListener(new StickerPagerListener(this, indicatorRecycler));
            // Holds up to 20 recent emojis recorded under the "im" key, the same key used by
            // RecentEmojiManager.addEmoji (onEmojiSelected).
            imEmojiList = RealmHelper.getInstance().where(RecentEmoji.class).sort("timestamp", Sort.DESCENDING).limit(20).findAll();
            // The recent emojis and the custom stickers are the pager's pages (bodies lost, as above).
            imEmojiList.addChangeListener(results -> emojiPagerAdapter.notifyDataSetChanged());
            // Sorted by modifiedAt newest first, which is the field onStickerDownload updates to
            // bring a sticker to the front.
            RealmQuery stickerQuery = RealmHelper.getInstance().where(ROSticker.class);
            stickerQuery.sort("modifiedAt", Sort.DESCENDING);
            stickerQueryResults = stickerQuery.findAll();
            stickerQueryResults.addChangeListener(results -> emojiPagerAdapter.notifyDataSetChanged());
            // The panel's pager adapter and EmojiDataProvider are lost: StickerEmojiPagerAdapter is written
            // from these sites, and the emoji data is EmojiUtils' fixed list (its value lost).
            emojiPagerAdapter = new StickerEmojiPagerAdapter(getContext(),
                !BuildFlags.enabled, getEmojiViewPagerWidth(), imEmojiList, EmojiUtils.getFixedEmojiList(),
                stickerPacks, stickerQueryResults, this);
            emojiViewPager.setAdapter(emojiPagerAdapter);
            int defaultPageIndex = emojiPagerAdapter.getDefaultPageIndex();
            // setCurrentItem is called only for a different page; when the pager already sits on
            // the default page, that view is tracked here directly.
            if (emojiViewPager.getCurrentItem() != defaultPageIndex) {
                emojiViewPager.setCurrentItem(defaultPageIndex, false);
            } else {
                emojiPagerAdapter.trackPageView(
                        chatHost.getTrackFromPath(), person,
                        defaultPageIndex);
            }
        } else {
            // The width may have changed since the pages were laid out, as onSizeChanged and
            // refreshEmojiLayout also handle.
            emojiPagerAdapter.updateLayout(getContext(), getEmojiViewPagerWidth());
            if (pendingEmojiRefresh) {
                pendingEmojiRefresh = false;
                emojiPagerAdapter.refreshEmojiData(getContext(), imEmojiList, true);
            }
        }
        stub.get().setVisibility(View.VISIBLE);
        // Focus goes to the input with the cursor at its end, so the next emoji lands after the
        // existing text.
        if (!inputEdit.hasFocus()) {
            inputEdit.requestFocus();
            String s = inputEdit.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                inputEdit.setSelection(s.length());
            }
        }
    }

    /**
     * Bottom offset for the media overlay: the container height when visible, else 0, plus the
     * panel's bottom padding when navBarOffset is 0 or less; a hidden container with 48 px padding
     * gives 48.
     */
    public final void updateBottomMargin() {
        int bottomContainerHeight = bottomContainer.getVisibility() == View.VISIBLE
            ? bottomContainer.getHeight() : 0;
        if (navBarOffset <= 0) {
            bottomContainerHeight += getPaddingBottom();
        }
        bottomPadding = bottomContainerHeight;
        setMediaBottomMargin(bottomContainerHeight);
    }

    /**
     * Only an inflated, not GONE extra stub gets the margin; otherwise the value is only kept in
     * bottomPadding by the caller.
     */
    public final void setMediaBottomMargin(int i) {
        if (extraSubStub.isInflated() && extraSubStub.get().getVisibility() != View.GONE) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) extraSubStub.get().getLayoutParams();
            params.bottomMargin = i;
            extraSubStub.get().setLayoutParams(params);
        }
    }

    /**
     * Skips the relayout when the margin is unchanged, which matters since the slide animation
     * calls this on every frame.
     */
    public final void setBottomMargin(int i) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (layoutParams.bottomMargin != i) {
            layoutParams.bottomMargin = i;
            requestLayout();
        }
    }

    /**
     * Usable page width inside the side padding, for example a 1600 px panel with 24dp (72 px)
     * padding each side gives 1456 px.
     */
    private int getEmojiViewPagerWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Opens the GIF search bar in place of the input and toolbar, and starts a search stream that
     * loads trending GIFs at once and searches as the user types.
     */
    public final void showStickerSearch() {
        LazyViewStub stickerSearch = gifStub;
        if (!stickerSearch.isInflated()) {
            gifRecycler = stickerSearch.get().findViewById(R.id.gif_recycler);
            // The search bar's close returns to the input bar, the one method that undoes this one (body
            // lost, written from its site).
            stickerSearch.get().findViewById(R.id.sticker_search).setOnClickListener(v -> showInputBar());
            gifSearchEdit = stickerSearch.get().findViewById(R.id.gif_search_edit);
            // Each edit of the query asks for its first page; the search stream below debounces them
            // (body lost, written from its site).
            gifSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit asks for page 0 with replace true, so a new query replaces the
                    // previous results rather than adding to them.
                    RxBus.getInstance().post(new SearchGifEvent(s.toString(), 0, true));
                }
            });
        }
        // The input row and toolbar are hidden while the search bar is shown; showInputBar makes
        // them visible again.
        inputContainer.setVisibility(View.GONE);
        gifSearchEdit.requestFocus();
        toolbarContainer.setVisibility(View.GONE);
        stickerSearch.get().setVisibility(View.VISIBLE);
        RxBus bus = RxBus.getInstance();
        // Debounced on the computation scheduler: events closer than 500 ms apart yield only the
        // last, so typing "cats" quickly sends one search.
        Observable searchEvents = bus.toObservable(SearchGifEvent.class)
            .debounce(500L, TimeUnit.MILLISECONDS, Schedulers.computation());
        Observable mainThreadEvents = searchEvents.observeOn(AndroidSchedulers.mainThread());
        io.reactivex.functions.Action emptyAction = Functions.EMPTY_ACTION;
        // R8's PanelCallback #9/#10/#11, CallbackStream and RxCallback #0/#1 exist nowhere (bodies lost,
        // written from the site and SearchGifEvent's isReplaceData): each query's page is loaded, a
        // newer query drops the older load, a replacing event's list replaces the GIFs and an
        // appending one adds to them, and an empty first page shows the empty state. A failed load
        // ends as an empty list.
        Observable<android.util.Pair<SearchGifEvent, List<GifData>>> results = mainThreadEvents
            .switchMap(token -> {
                SearchGifEvent event = (SearchGifEvent) token;
                // A null or empty query loads trending GIFs; anything else runs a search. Any
                // network error becomes an empty list, so the caller sees "no results" and not a
                // failure.
                Observable<List<GifData>> gifs = TextUtils.isEmpty(event.getKeyword())
                        ? JusGifHelper.getHotGif(event.getPage())
                        : JusGifHelper.searchGif(event.getKeyword(), event.getPage());
                return gifs.onErrorResumeNext(Observable.just(new ArrayList<>()))
                        .map(list -> new android.util.Pair<>(event, list));
            });
        CallbackObserver3 observer = new CallbackObserver3(new CaseDispatcher(0), new CaseDispatcher(1), emptyAction);
        results.observeOn(AndroidSchedulers.mainThread())
            .doOnNext(result -> {
                // Results that arrive before gifAdapter exists are dropped.
                if (gifAdapter == null) {
                    return;
                }
                // A replacing event clears the list before adding and updates the empty state; an
                // appending one only adds, leaving the empty state unchanged.
                if (result.first.isReplaceData()) {
                    gifAdapter.setNewData(new ArrayList<>());
                    gifAdapter.addData(result.second);
                    setGifEmptyState(result.second.isEmpty());
                } else {
                    gifAdapter.addData(result.second);
                }
            })
            .map(result -> (Object) result.second)
            .subscribe(observer);
        // Registered under lock so that leaving search or detaching disposes this subscription;
        // each call to this method subscribes again.
        DisposableRegistry.addDisposable(lock, observer);
        // Posted after the stream is subscribed; an empty keyword at page 0 loads trending GIFs as
        // the first page.
        bus.post(new SearchGifEvent("", 0, true));
    }

    /**
     * The two views are opposites: true shows the first and hides the gif_empty_state view, false
     * the reverse.
     */
    public final void setGifEmptyState(boolean show) {
        gifAdapter.getEmptyView().findViewById(R.id.peer_game_view).setVisibility(show ? View.VISIBLE : View.GONE);
        gifAdapter.getEmptyView().findViewById(R.id.gif_empty_state).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the chat partner and rebuilds the extra-action items on the first call, or when the
     * nine-nine-dash check of the uid differs between the old and the new person; otherwise only
     * person changes.
     */
    public final void setPersonInfo(Person p) {
        boolean hadPerson = person != null;
        boolean leavingNineNine = hadPerson && MtcExtUtils.isNineNineDashId(person.uid);
        boolean enteringNineNine = MtcExtUtils.isNineNineDashId(p.uid);
        boolean typeChanged = !hadPerson || leavingNineNine != enteringNineNine;
        person = p;
        if (!typeChanged) {
            return;
        }
        List<ImMoreBean> beans = new ArrayList<>();
        // The location item is added only with the build flag off and live location switched on,
        // so it is the first item when present.
        if (!BuildFlags.enabled && LiveLocationSwitch.isEnabled()) {
            ImMoreBean locationBean = new ImMoreBean("location", getContext().getString(R.string.location_bean));
            beans.add(locationBean);
        }
        ImMoreBean nameCardBean = new ImMoreBean("name_card", getContext().getString(R.string.name_card_bean));
        beans.add(nameCardBean);
        ImMoreBean fileBean = new ImMoreBean("file", getContext().getString(R.string.file_bean));
        beans.add(fileBean);
        ImMoreBean pollBean = new ImMoreBean(
                "poll", getContext().getString(R.string.call_log_description_bottom_action_panel),
                ProfileManager.getInstance().json.optInt("imNewFeatureShownVersion", 0) < 260319);
        beans.add(pollBean);
        if (!BuildFlags.enabled) {
            ImMoreBean conferenceDiscoverBean = new ImMoreBean("conf_discover", getContext().getString(R.string.conference_discover_bean));
            beans.add(conferenceDiscoverBean);
            ImMoreBean confScheduledBean = new ImMoreBean("conf_scheduled", getContext().getString(R.string.conf_scheduled_bean));
            beans.add(confScheduledBean);
        }
        // The adapter is created and bound to stickerRecycler once; later rebuilds only swap its
        // data.
        if (moreInfoAdapter == null) {
            moreInfoAdapter = new ImMoreInfoAdapter(R.layout.item_chat_panel_more_info, beans);
            // Body lost: PanelCallback #3 (a "more" item's click: location, name card, file, poll,
            // conference) is in no source and no site or twin shows its handlers, so the items have
            // no click:
            // moreInfoAdapter.setOnItemClickListener(new PanelCallback(this, 3));
            moreInfoAdapter.bindToRecyclerView(stickerRecycler);
        } else {
            moreInfoAdapter.setNewData(beans);
        }
        updateMoreNewDot();
    }

    /**
     * Builds the pager's tab list; a tab's index is the pager page it selects. Each tab is marked
     * selected when the pager's current page equals its index at the time it is added; with no
     * pager, -1 selects none of those.
     */
    public final ArrayList buildMoreItems() {
        int selectedPage = emojiViewPager != null ? emojiViewPager.getCurrentItem() : -1;
        ArrayList<EmojiIndicatorItem> items = new ArrayList<>();
        EmojiIndicatorItem hotStickerMenuItem = new EmojiIndicatorItem(ThemeUtils.resolveThemeResourceId(getContext(), R.attr.attr_hot_sticker_menu_item), false, R.string.stickers_bottom_action_panel);
        hotStickerMenuItem.showNewBadge = true;
        items.add(hotStickerMenuItem);
        if (!BuildFlags.enabled) {
            items.add(new EmojiIndicatorItem(R.drawable.ic_build_more_items_bottom_action_panel_2, selectedPage == items.size(), R.string.build_more_items_bottom_action_panel_2));
        }
        items.add(new EmojiIndicatorItem(ThemeUtils.resolveThemeResourceId(getContext(), R.attr.attr_build_more_items), selectedPage == items.size(), R.string.sticker_pack_item));
        boolean customSelected;
        // The custom tab is selected when the current page equals its index, is 0 or less, or lies
        // past all pack tabs. With the flag off its index is 3; with 2 packs, page -1 or 6 selects
        // it and page 5 does not.
        if (selectedPage != items.size() && selectedPage > 0) {
            customSelected = selectedPage > stickerPacks.size() + items.size();
        } else {
            customSelected = true;
        }
        items.add(new EmojiIndicatorItem(R.drawable.ic_sticker_tab_custom, customSelected, R.string.build_more_items_bottom_action_panel));
        // One tab per sticker pack follows the custom tab, showing the pack's cover by local path
        // or URL.
        for (Object packObject : stickerPacks) {
            ROStickerPack stickerPack = (ROStickerPack) packObject;
            String packCoverStr = stickerPack.getCoverThumbnailUrl();
            String packCoverUrl = stickerPack.getCoverUrl();
            String contentId = stickerPack.getContentId();
            EmojiIndicatorItem stickerPackItem = new EmojiIndicatorItem(0, selectedPage == items.size(), R.string.sticker_pack_item);
            stickerPackItem.localPath = packCoverStr;
            stickerPackItem.imageUrl = packCoverUrl;
            stickerPackItem.contentId = contentId;
            items.add(stickerPackItem);
        }
        return items;
    }

    /**
     * Slides the container by animating this panel's bottom margin over 200 ms: showing runs from
     * minus the container height to 0, hiding from 0 to minus it, so an 852 px container moves 852
     * px either way.
     */
    public final void animatePanel(boolean show, Runnable callback) {
        int start = 0;
        View container = bottomContainer;
        int end;
        if (show) {
            // The start and end come from the layout height, not the measured one, so
            // showBottomContainer must have set it before a show.
            start = -container.getLayoutParams().height;
            end = 0;
        } else {
            end = -container.getLayoutParams().height;
        }
        panelAnimator = new ValueAnimator();
        panelAnimator.setIntValues(start, end);
        panelAnimator.setDuration(200L);
        // The slide moves the panel's bottom margin (body lost, written from its site: the values run
        // from minus the container height to 0).
        panelAnimator.addUpdateListener(animation -> setBottomMargin((Integer) animation.getAnimatedValue()));
        // At its end the animator is released and the callback runs (body lost, written from its
        // site: handleBackPressed reads a non-null panelAnimator as running).
        panelAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                panelAnimator = null;
                if (callback != null) {
                    callback.run();
                }
            }
        });
        panelAnimator.start();
    }

    @Override
    public final void onAttachedToWindow() {
        // The five buttons' throttled clicks share one subscription bound to this view, so it ends
        // on detach and is created again on each attach.
        super.onAttachedToWindow();
        Observable.mergeArray(
                JTRxView.Companion.throttleClicks(albumButton),
                JTRxView.Companion.throttleClicks(emojiButton),
                JTRxView.Companion.throttleClicks(voiceButton),
                JTRxView.Companion.throttleClicks(cameraButton),
                JTRxView.Companion.throttleClicks(stickerButton))
            .doOnNext(this::onPanelButtonClick)
            .compose(RxLifecycleAndroid.bindView(this))
            .subscribe();
    }

    /**
     * A tap on one of the five panel buttons (body lost, written from its site): the fragment's
     * onPanelClick tracks it and handles the camera button itself; the others open their panel in
     * the bottom container, or close it again on a second tap, the reverse of hideActivePanel.
     */
    private void onPanelButtonClick(View view) {
        // The fragment handles the camera itself; when it reports the click as handled, no panel
        // changes.
        if (chatHost.onPanelClick(view)) {
            return;
        }
        ImageView button = (ImageView) view;
        // A second tap on the selected button closes its panel and hands input back to the
        // keyboard.
        if (button.isSelected()) {
            hideActivePanel();
            inputEdit.requestFocus();
            KeyboardUtils.showKeyboard(inputEdit);
            return;
        }
        // Read before hideActivePanel, which hides the container; switching from one panel to
        // another then does not replay the slide-in.
        boolean containerShown = bottomContainer.getVisibility() == View.VISIBLE;
        if (isAnyPanelSelected()) {
            hideActivePanel();
        }
        setPanelButtonSelected(button, true);
        if (button == albumButton) {
            showShareImagePanel();
        } else if (button == emojiButton) {
            initEmojiPanel();
        } else if (button == voiceButton) {
            showVoiceRecord();
        } else if (button == stickerButton) {
            stickerRecycler.setVisibility(View.VISIBLE);
        }
        // With the keyboard up, closing it is enough: applyWindowInsets then shows the container
        // in the keyboard's place.
        if (softInputVisible) {
            KeyboardUtils.hideKeyboard(getContext());
            return;
        }
        showBottomContainer();
        if (!containerShown) {
            animatePanel(true, null);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing the lock group ends any running GIF search stream.
        DisposableRegistry.disposeAll(lock);
        MediaFileManagerKt.clearMediaFiles();
        if (imEmojiList != null) {
            imEmojiList.removeAllChangeListeners();
        }
        if (stickerQueryResults != null) {
            stickerQueryResults.removeAllChangeListeners();
        }
        if (stickerPacks != null) {
            stickerPacks.removeAllChangeListeners();
        }
        if (shareImageList != null) {
            shareImageList.removeAllChangeListeners();
        }
        // Cancelling the slide runs its end listener, so panelAnimator is cleared and the pending
        // callback, such as hideActivePanel, still runs.
        if (panelAnimator != null) {
            panelAnimator.cancel();
        }
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    /**
     * Resizes the bottom container while the emoji panel is dragged, then animates it to fully
     * moved or back to where it started. Always consumes down, move, up and cancel; other actions
     * return false.
     */
    public static boolean handleDragTouch(BottomActionPanel panel, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (panel.settleAnimator != null) {
                    return true;
                }
                int normalHeight = panel.getBottomContainerHeight();
                int currentHeight = panel.bottomContainer.getHeight();
                // A container taller than normal may shrink back by its extra height; for example
                // 1052 over a normal 852 gives a range of 200.
                if (currentHeight > normalHeight) {
                    panel.dragRange = panel.bottomContainer.getHeight() - normalHeight;
                } else {
                    RecyclerView tabs = ((ViewGroup) panel.getParent()).findViewById(R.id.recycler_view_bills);
                    // Otherwise it may grow up to the height of the parent's recycler_view_bills
                    // view minus 100dp: with that view 500 px and 100dp 300 px, the range is -200;
                    // a 300 px or smaller view gives 0 and no drag.
                    int shrinkRange = DensityUtils.dpToPx(100) - tabs.getHeight();
                    panel.dragRange = Math.min(0, shrinkRange);
                }
                panel.dragStartY = (int) event.getRawY();
                panel.dragOffset = 0;
                panel.dragStartHeight = panel.bottomContainer.getHeight();
                panel.dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!panel.dragging) {
                    return true;
                }
                int deltaY = (int) event.getRawY() - panel.dragStartY;
                // The offset is clamped between 0 and the range; dragging up 150 px with range
                // -200 gives -150, so the height grows from 852 to 1002.
                int offset = panel.dragRange > 0
                    ? Math.max(0, Math.min(deltaY, panel.dragRange))
                    : Math.min(0, Math.max(deltaY, panel.dragRange));
                ViewGroup.LayoutParams lp = panel.bottomContainer.getLayoutParams();
                lp.height = panel.dragStartHeight - offset;
                panel.bottomContainer.setLayoutParams(lp);
                panel.dragOffset = offset;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!panel.dragging) {
                    return true;
                }
                panel.dragging = false;
                // Past half the range the drag completes, else it springs back: offset -150
                // against range -200 passes 100 and settles at -200.
                int targetOffset = Math.abs(panel.dragOffset) < Math.abs(panel.dragRange / 2) ? 0 : panel.dragRange;
                // Duration scales with the remaining distance, 200 ms per half range: 50 px left
                // of a 200 px range gives 100 ms. With range 0 the float division yields NaN,
                // which casts to 0 ms.
                long animDuration = (long) (Math.abs((targetOffset - panel.dragOffset) * 2.0F / panel.dragRange) * 200.0F);
                int animStartHeight = panel.dragStartHeight - panel.dragOffset;
                int animEndHeight = panel.dragStartHeight - targetOffset;
                if (panel.settleAnimator != null) {
                    panel.settleAnimator.cancel();
                    panel.settleAnimator = null;
                }
                panel.settleAnimator = ValueAnimator.ofInt(animStartHeight, animEndHeight);
                panel.settleAnimator.setDuration(animDuration);
                // The settle writes the container height as the drag above does (body lost, written from its site).
                panel.settleAnimator.addUpdateListener(animation -> {
                    ViewGroup.LayoutParams settleParams = panel.bottomContainer.getLayoutParams();
                    settleParams.height = (Integer) animation.getAnimatedValue();
                    panel.bottomContainer.setLayoutParams(settleParams);
                });
                // At its end the settle animator is released: ACTION_DOWN reads a non-null one as running (body
                // lost, written from its site).
                panel.settleAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        panel.settleAnimator = null;
                    }
                });
                panel.settleAnimator.start();
                return true;
            default:
                return false;
        }
    }

    /**
     * Refits the emoji pages to the current width and resets the grid's span count from the theme,
     * which can differ by layout.
     */
    public static void refreshEmojiLayout(BottomActionPanel panel) {
        StickerEmojiPagerAdapter adapter = panel.emojiPagerAdapter;
        if (adapter != null) {
            adapter.updateLayout(panel.getContext(), panel.getEmojiViewPagerWidth());
        }
        ((GridLayoutManager) panel.stickerRecycler.getLayoutManager())
                .setSpanCount(ThemeUtils.resolveThemeInt(panel.getContext(), R.attr.attr_refresh_emoji_layout));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width changes refit the pages, and the refit runs later from the message queue.
        if (w != oldw) {
            post(() -> BottomActionPanel.refreshEmojiLayout(this));
        }
    }

    /**
     * Applies system insets to view v (top padding) and view b (bottom padding). Bit 8 of flags
     * selects the IME handling, and softInputVisible records whether the keyboard is up.
     */
    public static void applyWindowInsets(BottomActionPanel thiz,
                                         View v,
                                         View b,
                                         Integer flags,
                                         Insets systemInsets,
                                         WindowInsetsCompat insetsProvider) {
        int f = flags;
        int systemBottom = systemInsets.bottom;
        // Only the top padding of v changes; its other paddings are kept.
        v.setPadding(v.getPaddingLeft(), systemInsets.top, v.getPaddingRight(), v.getPaddingBottom());
        int imeFlag = f & 8;
        // With bit 8 clear and the keyboard marked visible, the container shows in its place for a
        // selected panel, otherwise the bottom margin reserves its height; softInputVisible is
        // left unchanged here.
        if (imeFlag == 0) {
            if (thiz.softInputVisible) {
                if (thiz.isAnyPanelSelected()) {
                    thiz.showBottomContainer();
                } else {
                    thiz.setBottomMargin(thiz.getBottomContainerHeight());
                }
            }
        } else {
            int keyboardHeight;
            if (imeFlag != 0) {
                // Keyboard height is the bottom system inset minus the bottom inset that
                // getInsets(519) reports: 1000 and 48 give 952.
                keyboardHeight = systemBottom - insetsProvider.getInsets(519).bottom;
            } else {
                keyboardHeight = -1;
            }
            if (keyboardHeight > 0) {
                thiz.softInputVisible = true;
                // A positive height is stored under "soft_input_height" before the panel is
                // hidden, so a panel opened afterwards can size from the latest keyboard.
                AppPrefs.putInt(keyboardHeight, "soft_input_height");
                // The keyboard and a panel never show together: any open panel closes when the
                // keyboard appears, and b's padding returns before navBarOffset is added.
                thiz.hideActivePanel();
                b.setPadding(b.getPaddingLeft(), b.getPaddingTop(), b.getPaddingRight(), systemBottom);
                thiz.updateBottomMargin();
                return;
            }
            // When the keyboard goes away, a panel selected meanwhile (as onPanelButtonClick does
            // before hiding the keyboard) gets its container now.
            if (thiz.softInputVisible) {
                thiz.softInputVisible = false;
                if (thiz.isAnyPanelSelected()) {
                    thiz.showBottomContainer();
                }
                thiz.updateBottomMargin();
            }
        }
        // Without the keyboard, b's bottom padding covers the system inset plus navBarOffset.
        b.setPadding(b.getPaddingLeft(), b.getPaddingTop(), b.getPaddingRight(), systemBottom + thiz.navBarOffset);
    }

    /**
     * Selection drives both isAnyPanelSelected and the button's styling, which ProHelper updates
     * to match.
     */
    public final void setPanelButtonSelected(ImageView button, boolean selected) {
        button.setSelected(selected);
        ProHelper.getInstance().setIMBottomActionButtonChecked(getContext(), button, selected);
    }

    /**
     * deleteEmojiButton is null until the emoji panel is first inflated, so calls before that do
     * nothing.
     */
    private void setDeleteEmojiBtnEnabled(boolean enabled) {
        if (deleteEmojiButton != null && deleteEmojiButton.isEnabled() != enabled) {
            deleteEmojiButton.setEnabled(enabled);
        }
    }

    /**
     * Returns early on an unchanged state; otherwise the tint follows it outside foldable mode,
     * the theme's color when enabled and none when disabled.
     */
    private void setSendButtonEnabled(boolean enabled) {
        ImageView send = sendButton;
        if (send.isEnabled() == enabled) {
            return;
        }
        send.setEnabled(enabled);

        if (!ThemeUtils.isFoldableMode(getContext())) {
            if (enabled) {
                send.setImageTintList(ColorStateList.valueOf(
                        ThemeUtils.resolveThemeInt(getContext(), R.attr.attr_draw_state)));
            } else {
                send.setImageTintList(null);
            }
        }
    }

    /**
     * Shows the voice recorder; the first call inflates it with its time view and routes its
     * gestures to chatHost. Every call enables recording only when no other chat is recording, and
     * restores this chat's pending recording.
     */
    public final void showVoiceRecord() {
        LazyViewStub stub = voiceStub;
        if (!stub.isInflated()) {
            ViewStub timeStub = findViewById(R.id.time_stub);
            JTIMVoiceRecordView recordView = (JTIMVoiceRecordView) stub.get();
            JTIMVoiceRecordTimeView ivrt = (JTIMVoiceRecordTimeView) timeStub.inflate();
            recordView.setVoiceRecordTimeView(ivrt);
            // The record view's gestures go to the chat's recorder (body lost, written from its site:
            // the view's onStart(false) is a tap on a paused recording, its right button pauses).
            ((JTIMVoiceRecordView) stub.get()).setRecordDelegate(new RecordDelegate() {
                @Override
                public boolean onStart(boolean longPress) {
                    if (longPress) {
                        return chatHost.startRecord(true);
                    }
                    chatHost.resumeRecord();
                    return true;
                }

                @Override
                public void onCancel() {
                    chatHost.stopVoiceRecord(true, false);
                }

                @Override
                public void onAbort() {
                    chatHost.stopVoiceRecord(false, false);
                }

                @Override
                public void onFinish() {
                    chatHost.stopVoiceRecord(false, true);
                }

                @Override
                public void pauseRecording() {
                    chatHost.stopVoiceRecord(false, false);
                }

                @Override
                public void resumeRecording() {
                    chatHost.resumeRecord();
                }
            });
        }
        ((JTIMVoiceRecordView) stub.get()).setVisibility(View.VISIBLE);
        activeVoiceRecordView = (JTIMVoiceRecordView) stub.get();
        boolean canRecord = true;
        // A recording for another uid blocks starting here, so only one chat records at a time;
        // the check stops at the first such file.
        for (Object completed : MediaRecorderManager.getCompletedFiles()) {
            MediaRecordFile file = (MediaRecordFile) completed;
            if (file.isRecording() && !TextUtils.equals(file.uniqueId, person.uid)) {
                canRecord = false;
                break;
            }
        }
        activeVoiceRecordView.setCanStartRecord(canRecord);
        // Needs person set; when this chat already has a recording, its length is shown in mm:ss
        // form and the host is told its state.
        MediaRecordFile recordFile = MediaRecorderManager.getRecordFile(person.uid);
        if (recordFile != null) {
            JTIMVoiceRecordView activeView = activeVoiceRecordView;
            long sampleLength = recordFile.getSampleLength();
            JTIMVoiceRecordTimeView timeView = activeView.getVoiceRecordTimeView();
            if (timeView != null) {
                TextView recordingTime = timeView.getTvRecordingTime();
                if (recordingTime != null) {
                    recordingTime.setText(TimeFormat.formatMinutesSeconds(sampleLength));
                }
            }
            chatHost.onRecordStateChanged(recordFile);
        }
    }

    /**
     * Leaving the voice panel stops a running, paused or finished recording with the same
     * arguments as the recorder's cancel, then clears activeVoiceRecordView so isRecording reports
     * false.
     */
    public final void hideVoiceRecord() {
        if (isRecording()) {
            chatHost.stopVoiceRecord(true, false);
        }
        ((JTIMVoiceRecordView) voiceStub.get()).setVisibility(View.GONE);
        activeVoiceRecordView = null;
    }

    /**
     * Moves the recorder to a new state and updates its buttons, hints and timer, then shows the
     * input row only in IDLE. A repeated state only logs and skips straight to the input row
     * handling.
     */
    public final void setInputStatus(JTIMVoiceRecordView.RecordState state) {
        JTIMVoiceRecordView recordView = activeVoiceRecordView;
        if (recordView == null) {
            return;
        }
        View optionalButton = recordView.secondaryActionPlaceholder;
        View leftButton = recordView.leftButton;
        AppCompatImageView rightButton = recordView.rightButton;
        AppCompatTextView hintText = recordView.hintText;
        JTIMVoiceRecordView.RecordState currentState = recordView.getState();
        String tag = recordView.logTag;
        boolean needFocus = true;
        if (currentState == state) {
            LogUtils.printLog(3, tag, "updateViewState duplicated:" + state);
        } else {
            LogUtils.printLog(3, tag, "updateViewState:" + currentState + " -> " + state);
            JTIMVoiceRecordView.RecordState previousState = recordView.getState();
            recordView.setState(state);
            JTIMVoiceRecordView.RecordState idleState = JTIMVoiceRecordView.RecordState.IDLE;
            // Active means anything except IDLE and DISABLED; only then are the timer and the two
            // action buttons shown.
            boolean active = state != idleState && state != JTIMVoiceRecordView.RecordState.DISABLED;
            JTIMVoiceRecordTimeView timeView = recordView.getVoiceRecordTimeView();
            if (timeView != null) {
                JTIMVoiceRecordView.RecordState recordingState = JTIMVoiceRecordView.RecordState.RECORDING;
                // The timer toggles on entering or leaving RECORDING, so going from PAUSED to END
                // does not toggle it.
                if (previousState == recordingState || state == recordingState) {
                    timeView.onRecordingToggled();
                }
                timeView.setVisibility(!active ? View.INVISIBLE : View.VISIBLE);
                if (timeView.getVisibility() == View.VISIBLE) {
                    // The play and pause icon shows only in PAUSED and END, when there is a
                    // recording to play back.
                    timeView.getIvPlayPause()
                            .setVisibility(state != JTIMVoiceRecordView.RecordState.PAUSED
                                    && state != JTIMVoiceRecordView.RecordState.END ? View.GONE : View.VISIBLE);
                    if (recordView.playing) {
                        recordView.setPlaying(false);
                    } else {
                        recordView.updateRecordingText(timeView, false);
                    }
                }
            }
            if (state == JTIMVoiceRecordView.RecordState.DISABLED) {
                hintText.setVisibility(View.GONE);
            } else {
                hintText.setVisibility(View.VISIBLE);
                Context context = recordView.getContext();
                hintText.setTextColor(ThemeUtils.resolveThemeInt(context,
                        state == JTIMVoiceRecordView.RecordState.END ? R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment : R.attr.attr_input_status));
                // While the press is still held, RECORDING shows a different hint; PAUSED shares
                // the recording hint, END has its own, and IDLE falls to the default.
                switch (state) {
                    case RECORDING:
                        if (recordView.recordPending) {
                            hintText.setText(R.string.input_status_bottom_action_panel_3);
                            break;
                        }
                        hintText.setText(R.string.input_status_bottom_action_panel_5);
                        break;
                    case PAUSED:
                        hintText.setText(R.string.input_status_bottom_action_panel_5);
                        break;
                    case END:
                        hintText.setText(R.string.input_status_bottom_action_panel);
                        break;
                    default:
                        hintText.setText(R.string.input_status_bottom_action_panel_4);
                        break;
                }
            }
            // Read before visibility changes, so a right button that is being hidden by this call
            // clears the hint.
            boolean rightWasVisible = rightButton.getVisibility() == View.VISIBLE;
            leftButton.setVisibility(active ? View.VISIBLE : View.GONE);
            rightButton.setVisibility(active ? View.VISIBLE : View.GONE);
            if (rightButton.getVisibility() == View.VISIBLE) {
                rightButton.setImageResource(state == JTIMVoiceRecordView.RecordState.RECORDING
                        ? recordView.recordingIconRes : recordView.pausedIconRes);
            }
            // Hints follow a fixed priority, and each is shown only until its pref key is set:
            // clearing wins, then the paused hint, then the held-press hint, then the recording
            // hint.
            if (rightWasVisible && rightButton.getVisibility() != View.VISIBLE
                    || state == JTIMVoiceRecordView.RecordState.END) {
                recordView.clearHint();
            } else if (state == JTIMVoiceRecordView.RecordState.PAUSED) {
                if (!AppPrefs.getBoolean(recordView.tapResumeHintKey, false)) {
                    recordView.showHintOnLayout(R.string.long_press_bottom_action_panel_2, null);
                }
            } else if (recordView.recordPending) {
                if (!AppPrefs.getBoolean(recordView.dragHintKey, false)) {
                    recordView.showHintOnLayout(R.string.input_status_bottom_action_panel_2, null);
                }
            } else if (state == JTIMVoiceRecordView.RecordState.RECORDING
                    && !AppPrefs.getBoolean(recordView.tapStopHintKey, false)) {
                recordView.showHintOnLayout(R.string.long_press_bottom_action_panel, null);
            }
            if (optionalButton != null) {
                // The optional button shows only in IDLE, and only then takes TalkieHelper.enabled
                // as its selected state.
                optionalButton.setVisibility(state == idleState ? View.VISIBLE : View.GONE);
                boolean optionSelected = TalkieHelper.enabled;
                if (optionalButton != null && optionalButton.getVisibility() == View.VISIBLE) {
                    optionalButton.setSelected(optionSelected);
                }
            }
            // The left and right action icons are the record view's left and right buttons.
            recordView.leftButton.setActivated(active);
            recordView.rightButton.setActivated(active);
            recordView.updateUIState();
            // Leaving RECORDING with the press still tracked resets the touch state: the active
            // view, the three button rects and both buttons' pressed look.
            if (previousState == JTIMVoiceRecordView.RecordState.RECORDING) {
                recordView.recordingStarted = false;
                if (recordView.recordPending) {
                    recordView.recordPending = false;
                    recordView.activeView = null;
                    recordView.recordBtnRect = null;
                    recordView.firstBtnRect = null;
                    recordView.secondBtnRect = null;
                    Boolean highlighted = Boolean.FALSE;
                    recordView.setButtonPressed(leftButton, highlighted);
                    recordView.setButtonPressed(rightButton, highlighted);
                }
            }
        }
        JTIMVoiceRecordView.RecordState idle = JTIMVoiceRecordView.RecordState.IDLE;
        // INVISIBLE, not GONE, keeps the input row's space while recording so the bar does not
        // jump.
        int visibility = state == idle ? View.VISIBLE : View.INVISIBLE;
        // Focus is requested again only when a visible input row is being hidden.
        if (inputContainer.getVisibility() != View.VISIBLE || visibility == View.VISIBLE) {
            needFocus = false;
        }
        inputContainer.setVisibility(visibility);
        toolbarContainer.setVisibility(visibility);
        // Returning to IDLE on the view held in voiceRecordView ends that recording session: it is
        // released, the extra stub is hidden and focus goes back to the input.
        if (state == idle && activeVoiceRecordView == voiceRecordView) {
            activeVoiceRecordView = null;
            extraSubStub.get().setVisibility(View.GONE);
            inputEdit.requestFocus();
            return;
        }
        if (needFocus) {
            inputEdit.requestFocus();
        }
    }

    /**
     * RECORDING, PAUSED and END all count as recording, since each leaves a recording that is not
     * yet sent or discarded.
     */
    public final boolean isRecording() {
        JTIMVoiceRecordView recordView = activeVoiceRecordView;
        return recordView != null
            && (recordView.getState() == JTIMVoiceRecordView.RecordState.RECORDING
            || activeVoiceRecordView.getState() == JTIMVoiceRecordView.RecordState.PAUSED
            || activeVoiceRecordView.getState() == JTIMVoiceRecordView.RecordState.END);
    }

    public void setInputSelection(int i) {
        inputEdit.setSelection(i);
    }

    public void setInputText(String s) {
        inputEdit.setText(s);
    }

    public String getInputText() {
        return inputEdit.getText().toString();
    }

    public CallLog getReplyCallLog() {
        return replyCallLog;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The watcher is added or removed only when the enabled state flips; the constructor
        // already added it while enabled, so enabling again never registers it twice.
        if (isEnabled() != enabled) {
            if (enabled) {
                inputEdit.addTextChangedListener(this);
            } else {
                inputEdit.removeTextChangedListener(this);
            }
        }
        super.setEnabled(enabled);
        inputEdit.setEnabled(enabled);
        albumButton.setEnabled(enabled);
        voiceButton.setEnabled(enabled);
        emojiButton.setEnabled(enabled);
        cameraButton.setEnabled(enabled);
        stickerButton.setEnabled(enabled);
        // Send and emoji delete stay disabled when the panel is disabled, whatever the text.
        setSendButtonEnabled(enabled && !getInputText().isEmpty());
        setDeleteEmojiBtnEnabled(enabled && !getInputText().isEmpty());
    }

    /**
     * Hides the reply preview and drops the reply, so the next message goes out unlinked.
     */
    public final void clearReply() {
        replyContainer.setVisibility(View.GONE);
        replyCallLog = null;
    }

    public void setAtTextWatcher(TextWatcher inputTextWatcher) {
        this.atTextWatcher = inputTextWatcher;
    }

    /**
     * Empty text disables send and emoji delete; every change is posted on RxBus as
     * ImInputTextChanged with null as its first argument, then passed to atTextWatcher.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean isEmpty = TextUtils.isEmpty(s);
        setSendButtonEnabled(!isEmpty);
        setDeleteEmojiBtnEnabled(!isEmpty);
        RxBus.getInstance().post(new ImInputTextChanged(null, s));

        TextWatcher w = this.atTextWatcher;
        if (w != null) {
            w.onTextChanged(s, start, before, count);
        }
    }

    /**
     * Forwarded only when atTextWatcher is set; the panel itself does nothing before a change.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TextWatcher w = this.atTextWatcher;
        if (w != null) {
            w.beforeTextChanged(s, start, count, after);
        }
    }

    /**
     * Forwarded only when atTextWatcher is set; the panel's own handling all happens in
     * onTextChanged.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        TextWatcher w = this.atTextWatcher;
        if (w != null) {
            w.afterTextChanged(s);
        }
    }
}
