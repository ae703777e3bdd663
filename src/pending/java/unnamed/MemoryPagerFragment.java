/*
 * Shows the items of one stored memory collection, chosen by a "uri" argument, in a swipeable
 * pager, with a toolbar that shows each item's date and a share/delete popup. onViewCreated finds
 * the collection, clamps the start index, sets up the action bar and the pager, and registers the
 * fragment for page changes. Each page selection stops playback and any doodle work, preloads the
 * neighbouring pages' files, and refreshes the toolbar. For a doodle it loads the doodle's text in
 * the background and places it on the page when the main queue goes idle. The fields position,
 * items, disposable, idleHandler and popupMenu are shared by these callbacks, and the lifecycle
 * methods tear them down.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.ui.media.RecollectionVideoPlaybackActivity;
import com.cyvabex.view.CircleButton;

import io.realm.RealmQuery;

import java.io.File;
import java.text.DateFormat;
import java.util.LinkedHashMap;
import java.util.Objects;
import io.realm.Case;
import io.reactivex.internal.functions.Functions;

public class MemoryPagerFragment extends TrackedFragment implements PageChangeListener {
    public MemoryResults results;
    public MemoryToolbarBinding binding;
    public ViewPager pager;
    /**
     * Item list of the matched collection; null when no collection matched in onViewCreated, and
     * it can become invalid, which is why later methods check isValid.
     */
    public CallLogList items;
    public MemoryPagerAdapter adapter;
    /**
     * Index of the page on screen; reset to 0 in onViewCreated when the argument is out of range,
     * then updated by onPageSelected.
     */
    public int position;
    public DateFormat dateFormat;
    public ChatHistoryAdapter trackHelper;
    public boolean actionBarShown = true;
    /**
     * Subscription of the current doodle load, disposed by cancelDoodleLoad.
     */
    public CallbackObserver3 disposable;
    public int pageScrollState = ViewPager.SCROLL_STATE_IDLE;
    public final ClickAction pendingTask = new ClickAction(this, 24);
    /**
     * Pending idle callback that places a loaded doodle's text; cancelDoodleLoad removes it so it
     * cannot run for a page that has been left.
     */
    public DoodleIdleHandler idleHandler;
    /**
     * Last popup shown, kept so onPause and stopPlayback can dismiss it.
     */
    public PopupMenuHelper popupMenu;

    /**
     * Starts the video playback activity for path. The self-path extra is null when videoPathSelf
     * is null, the thumbnail extras are empty or zero, and extra_video_start is true.
     */
    public static void startVideoPlayback(FragmentActivity activity, File path, File videoPathSelf) {
        String mVideoPath = path.getAbsolutePath();
        String mVideoPathSelf = videoPathSelf == null ? null : videoPathSelf.getAbsolutePath();
        int defaultInt = RecollectionVideoPlaybackActivity.DEFAULT_INT;
        Intent intent = new Intent();
        intent.setClass(activity,
                RecollectionVideoPlaybackActivity.class);
        intent.putExtra("extra_video_path", mVideoPath);
        intent.putExtra("extra_video_path_self", mVideoPathSelf);
        intent.putExtra("extra_video_thumbnail_path", "");
        intent.putExtra("extra_video_thumbnail_with", 0);
        intent.putExtra("extra_video_thumbnail_height", 0);
        intent.putExtra("extra_video_start", true);
        activity.startActivity(intent);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        pageScrollState = state;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Old page state must be torn down before position changes, because pauseDoodle looks up
        // the doodle of the item at the current position.
        stopPlayback();
        pauseDoodle();

        this.position = position;
        // Only the direct neighbours are preloaded. For example, choosing page 3 of 5 loads pages
        // 2 and 4, while page 0 loads only page 1.
        if (position > 0) {
            loadPage(position - 1);
        }
        if (position + 1 < adapter.getCount()) {
            loadPage(position + 1);
        }

        updateToolbarInfo();

        // The doodle text load starts only for doodle items; other types are not handled here.
        if ("doodle".equals(((MemoryItem) items.get(position)).realmGet$type())) {
            loadDoodleLayout();
        }
    }

    /**
     * Dismisses the popup, stops the tracker's playback with a reason text, and cancels any
     * pending doodle load. It is called on page change, on stop and when the view is destroyed.
     */
    public final void stopPlayback() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        if (trackHelper != null) {
            trackHelper.stop("doodle memories page changed or stopped");
        }
        cancelDoodleLoad();
    }

    public final void cancelDoodleLoad() {
        if (idleHandler != null) {
            // Removes the callback from the calling thread's queue, the same queue
            // loadDoodleLayout adds it to when both run on one thread.
            Looper.myQueue().removeIdleHandler(idleHandler);
            idleHandler = null;
        }
        if (disposable != null) {
            DisposeUtil.dispose(disposable);
        }
    }

    /**
     * Issues a Glide request bound to this fragment for the file a page will show, before that
     * page is selected; index must lie within items.
     */
    public final void loadPage(int index) {
        MemoryItem item = (MemoryItem) items.get(index);
        File rawFile = new File(item.realmGet$filePath());
        // Doodles are preloaded through their rendered image file.
        File displayFile = "doodle".equals(item.realmGet$type())
                ? ResourceScopes.thumbnailFile(rawFile)
                : rawFile;
        ((AppRequests) com.bumptech.glide.a.b(getContext()).d(this)).u(displayFile).Y();
    }

    /**
     * Pages are tagged with their item's file path. Returns the first child of the page's doodle
     * container when it is a DoodleLayout, and null when the page view is missing, is not a
     * ViewGroup, or the container is empty.
     */
    public final DoodleLayout findDoodleLayout(String tag) {
        View view = pager.findViewWithTag(tag);
        if (view instanceof ViewGroup) {
            // Relies on every tagged page holding the doodle container, since getChildCount is
            // called without a null check.
            ViewGroup group = (FrameLayout) view.findViewById(R.id.rune_doodle_layout);
            if (group.getChildCount() > 0) {
                View child = group.getChildAt(0);
                if (child instanceof DoodleLayout) {
                    return ((DoodleLayout) child);
                }
            }
        }
        return null;
    }

    /**
     * For a non-doodle item, or a doodle whose page view is not built yet, it presses the page's
     * play button if that button is shown. Otherwise it reads the doodle file in the background
     * and schedules its text to be placed on the page.
     */
    public final void loadDoodleLayout() {
        MemoryItem item = (MemoryItem) items.get(position);
        View itemView = pager.findViewWithTag(item.realmGet$filePath());
        if (!"doodle".equals(item.realmGet$type())
                || itemView == null) {
            String path = item.realmGet$filePath();
            // For a doodle with no page view this second lookup also finds nothing, so the method
            // simply returns.
            View pv = pager.findViewWithTag(path);
            CircleButton pb = null;
            if (pv instanceof ViewGroup) {
                pb = pv.findViewById(R.id.rune_btn_play);
            }
            if (pb != null && pb.isShown()) {
                pb.performClick();
            }
            return;
        }
        String path = item.realmGet$filePath();
        FrameLayout layout = itemView.findViewById(R.id.rune_doodle_layout);
        final File doodleFile = new File(path);
        // A missing doodle file ends the method before anything is subscribed.
        if (!doodleFile.exists()) {
            return;
        }
        // Cancels any earlier load, so at most one subscription and one idle callback exist at a
        // time.
        cancelDoodleLoad();
        // TaskCallable#9's line.
        java.util.concurrent.Callable callable = () -> tgg.c(doodleFile, false);
        ReactiveStream source = new CallableStream(callable);
        LinkedHashMap registry = TypeRegistry.entries;
        ReactiveStream single = source.compose(new GroupSyncTask(10));
        // DispatchingCallback2#9's lines: the loaded doodle's text goes on the page
        // once the main queue is idle, anchored under the page's caption view.
        io.reactivex.functions.Consumer<Object> onLoaded = loaded -> {
            String text = (String) loaded;
            View view = (View) layout.getParent();
            View anchor = view.findViewById(2131362759);
            // Stored so cancelDoodleLoad can remove it if the page changes before the queue goes
            // idle.
            idleHandler = new DoodleIdleHandler(this, view, layout, text, anchor);
            Looper.myQueue().addIdleHandler(idleHandler);
        };
        // Errors go to onErrorResume with step 27, and the stream is bound to the DESTROY_VIEW
        // event, so the load ends when the view is destroyed.
        disposable = new SideEffectStream(single, onLoaded, Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                .onErrorResume(new RealmMigrationStep(27))
                .compose(bindUntilEvent(LifecycleEvent2.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Does nothing when the fragment has no activity; otherwise it clears actionBarShown, hides
     * the action bar if there is one, and hides system bars through the insets controller.
     */
    public final void hideToolbar() {
        if (getActivity() == null) {
            return;
        }

        actionBarShown = false;
        BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
        ActionBarBase ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }

        InsetsController insetsCompat = WindowFullscreenHelper.getInsetsController(activity);
        insetsCompat.setLightStatusBars(false);
        ((InsetsControllerImpl) insetsCompat.impl).controller.hide(519);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.memory_pager_fragment;
    }

    @Override
    public final String getTrackFrom() {
        return "recollectionPager";
    }

    /**
     * For doodles the custom view, with a long date and a short time, replaces the title; other
     * types show the title only. The title is set to the short date-time either way. binding
     * exists only when onViewCreated found an action bar, the same condition checked here.
     */
    public final void updateToolbarInfo() {
        ActionBarBase ab = ((BaseAppCompatActivity) requireActivity()).getSupportActionBar();
        if (ab != null) {
            MemoryItem item = (MemoryItem) items.get(position);
            boolean doodle = "doodle".equals(item.realmGet$type());
            ab.setDisplayShowCustomEnabled(doodle);
            ab.setDisplayShowTitleEnabled(!doodle);
            ab.setTitle(dateFormat.format(Long.valueOf(item.getTime())));
            if (doodle) {
                binding.dateText.setText(DateFormat.getDateInstance(DateFormat.LONG, ContactLocaleUtils.getLocale())
                        .format(Long.valueOf(item.getTime())));
                binding.timeText.setText(DateFormat.getTimeInstance(DateFormat.SHORT, ContactLocaleUtils.getLocale())
                        .format(Long.valueOf(item.getTime())));
            }
        }
    }

    /**
     * Adds one always-visible action with id memory_share and the "more" icon. On dark themes the
     * icon is mutated before tinting, so the white tint does not reach other users of the shared
     * drawable.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem share = menu.add(0, R.id.memory_share, 0, R.string.common_more)
                .setIcon(ThemeUtils.resolveDrawable(requireContext(), R.attr.iconNavbarMore));
        share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (!ThemeUtils.isLightTheme(requireContext())) {
            share.getIcon().mutate().setTint(Color.WHITE);
        }
    }

    @Override
    public final void onDestroyView() {
        stopPlayback();

        // Stops collection changes from reaching a fragment that has no view.
        results.removeAllChangeListeners();
        // items is checked first, which also keeps pager from being touched when onViewCreated
        // returned early, since both are set only after a collection matched.
        if (items == null || !items.isValid() || pager.getCurrentItem() >= items.size()) {
            super.onDestroyView();
            return;
        }

        MemoryItem item = (MemoryItem) items.get(pager.getCurrentItem());
        if ("doodle".equals(item.realmGet$type())) {
            DoodleLayout doodleLayout = findDoodleLayout(item.realmGet$filePath());
            if (doodleLayout != null) {
                // A playing doodle is stopped before its layout is released.
                if (doodleLayout.playing) {
                    doodleLayout.stopPlayback();
                }
                doodleLayout.release();
            }
        }
        super.onDestroyView();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        int index = 0;
        // The popup opens only when position lies inside a valid list; otherwise control falls
        // through to the final return true.
        if (itemId == R.id.memory_share) {
            if (items.isValid() && position < items.size()) {
                PopupMenuHelper popup = new PopupMenuHelper(requireContext(), requireView().findViewById(R.id.memory_share));
                popup.inflate(R.menu.memory_share);
                popup.prepare();
                MenuBase menu = popup.menu;
                MenuDecorator.decorate(menu);
                boolean doodle = "doodle".equals(((MemoryItem) items.get(position)).realmGet$type());
                // Both of these share entries are shown only for doodles.
                menu.findItem(R.id.memory_share_to_friend).setVisible(doodle);
                menu.findItem(R.id.memory_share_to_weixin_sns).setVisible(doodle);
                for (; index < menu.items.size(); index++) {
                    MenuItem mi = menu.getItem(index);
                    // The delete entry is tinted with the theme's error colour and every other
                    // entry with the primary text colour.
                    int attrId = mi.getItemId() == R.id.memory_delete
                            ? R.attr.colorError
                            : android.R.attr.textColorPrimary;
                    MenuItemTint.tint(mi, requireContext(), ThemeUtils.resolveColor(requireContext(), attrId));
                }
                popup.dismissListener = new MediaDeleteHandler(this, 2);
                popup.menuItemClickListener = new MediaDeleteHandler(this, 3);
                popupMenu = popup;
                popup.show();
                return true;
            }
        } else {
            // Every item other than the share button first stops the current doodle.
            pauseDoodle();

            if (itemId == R.id.memory_share_to_friend) {
                MediaForwarder.forward(this, new File(((MemoryItem) items.get(position)).realmGet$filePath()), null);
                return true;
            }
            if (itemId == R.id.memory_share_to_weixin_sns) {
                trackHelper.share(new File(((MemoryItem) items.get(position)).realmGet$filePath()), 0,
                        true, null);
                return true;
            }
            // Doodles are shared through the tracker with false as the third argument; video and
            // voice build a share message whose video or audio part carries the item's file path.
            // Other types fall through to return true.
            if (itemId == R.id.memory_share_to_chat) {
                MemoryItem item3 = (MemoryItem) items.get(position);
                if ("doodle".equals(item3.realmGet$type())) {
                    trackHelper.share(new File(item3.realmGet$filePath()), 0,
                            false, null);
                    return true;
                }
                if ("video".equals(item3.realmGet$type())) {
                    Context requireContext = requireContext();
                    String b = ShareMessageContent.defaultTitle(requireContext());
                    String string = requireContext().getString(R.string.recollection_json_share_message_content, "mm");
                    ShareMessageContent shareMessageContent = new ShareMessageContent(1);
                    shareMessageContent.title = b;
                    shareMessageContent.description = string;
                    shareMessageContent.thumbnail = null;
                    ConnectivityHolder contextMenuInfoVoice = new ConnectivityHolder(10, false);
                    contextMenuInfoVoice.image = null;
                    contextMenuInfoVoice.video = null;
                    contextMenuInfoVoice.audio = null;
                    contextMenuInfoVoice.type = 1;
                    contextMenuInfoVoice.message = shareMessageContent;
                    VideoContent contextMenuInfoVideo = new VideoContent();
                    contextMenuInfoVideo.path = "";
                    contextMenuInfoVideo.path = item3.realmGet$filePath();
                    contextMenuInfoVoice.video = contextMenuInfoVideo;

                    ShareLauncher.launch(requireContext,
                            contextMenuInfoVoice);
                    return true;
                }
                if ("voice".equals(item3.realmGet$type())) {
                    Context requireContext = requireContext();
                    String b = ShareMessageContent.defaultTitle(requireContext());
                    String string = requireContext().getString(R.string.recollection_json_share_message_content, "mm");
                    ShareMessageContent shareMessageContent = new ShareMessageContent(1);
                    shareMessageContent.title = b;
                    shareMessageContent.description = string;
                    shareMessageContent.thumbnail = null;
                    ConnectivityHolder contextMenuInfoVoice = new ConnectivityHolder(10, false);
                    contextMenuInfoVoice.image = null;
                    contextMenuInfoVoice.video = null;
                    contextMenuInfoVoice.audio = null;
                    contextMenuInfoVoice.type = 1;
                    contextMenuInfoVoice.message = shareMessageContent;
                    ContextKey contextMenuInfoAudio = new ContextKey(10);
                    contextMenuInfoAudio.path = "";
                    contextMenuInfoAudio.path = item3.realmGet$filePath();
                    contextMenuInfoVoice.audio = contextMenuInfoAudio;

                    ShareLauncher.launch(requireContext,
                            contextMenuInfoVoice);
                    return true;
                }
            } else {
                // An id not handled here returns false, so the menu event stays unhandled by this
                // fragment.
                if (itemId != R.id.memory_delete) {
                    return false;
                }

                MemoryItem deleteItem = (MemoryItem) items.get(position);
                boolean doodle = "doodle".equals(deleteItem.realmGet$type());
                RxAction onComplete = Functions.EMPTY_ACTION;
                RxConsumer onError = Functions.emptyConsumer();

                // Doodle deletion asks with a message, while video and voice deletion use a
                // type-specific title. Each dialog stream is filtered, zipped with the item, and
                // passed to the delete handler in mode 0 or 1.
                if (doodle) {
                    AlertBuilder builder = new AlertBuilder(this);
                    builder.message = getString(R.string.memory_delete_confirm);
                    builder.positiveText = getString(R.string.common_delete);
                    builder.negativeText = getString(R.string.common_cancel);
                    ReactiveStream alertDialog = AlertShower.show(builder);
                    RealmMigrationStep confirmed = new RealmMigrationStep(25);
                    ZipStream disObservable = ReactiveStream
                            .zip(new FilterStream(alertDialog, confirmed, 3)
                                    , ReactiveStream.just(deleteItem)
                                    , new RealmMigrationStep(26));
                    MediaDeleteHandler handler = new MediaDeleteHandler(this, 0);
                    new SideEffectStream(disObservable, handler, onError, onComplete).subscribe();
                    return true;
                }
                if ("video".equals(deleteItem.realmGet$type())
                        || "voice".equals(deleteItem.realmGet$type())) {
                    AlertBuilder builder = new AlertBuilder(this);
                    builder.title = getString("voice".equals(deleteItem.realmGet$type())
                            ? R.string.memory_delete_confirm_voice
                            : R.string.memory_delete_confirm_video);
                    builder.positiveText = getString(R.string.common_delete);
                    builder.negativeText = getString(R.string.common_cancel);
                    ReactiveStream alertDialog = AlertShower.show(builder);
                    RealmMigrationStep confirmed = new RealmMigrationStep(24);
                    ZipStream disObservable = ReactiveStream
                            .zip(new FilterStream(alertDialog, confirmed, 3)
                                    , ReactiveStream.just(deleteItem)
                                    , new RealmMigrationStep(26));
                    MediaDeleteHandler handler = new MediaDeleteHandler(this, 1);
                    new SideEffectStream(disObservable, handler, onError, onComplete).subscribe();
                    return true;
                }
            }
        }
        // Reached for the share button with an invalid position, and for share-to-chat of other
        // types; the event still counts as handled.
        return true;
    }

    @Override
    public final void onPause() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        stopPlayback();
        pauseDoodle();
        super.onStop();
    }

    /**
     * Cancels any pending load, then stops, resets and hides the current page's doodle layout. It
     * returns early when items is null or invalid, or when position is out of range.
     */
    public final void pauseDoodle() {
        cancelDoodleLoad();
        if (items == null || !items.isValid()) {
            return;
        }

        if (position < 0 || position >= items.size()) {
            return;
        }

        MemoryItem currentItem = (MemoryItem) items.get(position);
        DoodleLayout doodleLayout = findDoodleLayout(currentItem.realmGet$filePath());
        if (doodleLayout != null) {
            doodleLayout.stopPlayback();
            doodleLayout.reset();
            doodleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseBundle arguments = getArguments();
        String uri = arguments.getString("uri");
        position = arguments.getInt("index");

        RealmQuery rcv = RealmManager.getRealm().where(MemoryCollection.class);
        rcv.l("uri", uri, Case.SENSITIVE);
        // results is kept even when empty, so onDestroyView can still remove its listener.
        results = rcv.m();
        results.addChangeListener(new UiUpdateConsumer(this, 4));
        if (!results.isEmpty()) {
            // Only the first matching collection is shown.
            MemoryCollection rcv2 = (MemoryCollection) results.get(0);
            Objects.requireNonNull(rcv2);
            items = rcv2.realmGet$items();
            // An out-of-range index, for example 7 for a five-item list, falls back to the first
            // page.
            if (position < 0 || position >= items.size()) {
                position = 0;
            }
        } else {
            // Nothing is shown when no collection matches the uri.
            return;
        }
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,
                ContactLocaleUtils.getLocale());
        trackHelper = new ChatHistoryAdapter(this, "memory");

        Toolbar toolbar = view.findViewById(R.id.memory_toolbar);
        toolbar.setBackgroundResource(R.drawable.localized_dialogue_horizontal_bg);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        int initialHeight = toolbar.getLayoutParams().height;
        ViewCompatInsets.applyInsets(toolbar, new ContentLambda2(toolbar, initialHeight, 2));
        BaseAppCompatActivity activity = (BaseAppCompatActivity) requireActivity();
        // The toolbar must become the action bar before it is read back on the next line.
        activity.setSupportActionBar(toolbar);
        ActionBarBase ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.show();
            ab.setDisplayHomeAsUpEnabled(true);
            // items is set here, since this method returns early when no collection matches the uri.
            MemoryItem item = (MemoryItem) items.get(position);
            ab.setTitle(dateFormat.format(Long.valueOf(item.getTime())));
            Drawable navigationIcon = toolbar.getNavigationIcon();
            if (!ThemeUtils.isLightTheme(requireContext()) && navigationIcon != null) {
                navigationIcon.mutate().setTint(Color.WHITE);
            }
            LayoutInflater layoutInflater = getLayoutInflater();
            int bindingId = MemoryToolbarBinding.BINDING_ID;
            // binding is inflated only when an action bar exists, matching the check in
            // updateToolbarInfo.
            binding = (MemoryToolbarBinding) BindingInflater.inflate(layoutInflater, R.layout.memory_toolbar_view, null, false);
            View customView = binding.root;
            // Both -2 values mean wrap-content, so the custom view sits at the start and is
            // centred vertically.
            ActionBarLayoutParams params = new ActionBarLayoutParams(-2, -2);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            ab.setCustomView(customView, params);
        }
        // The start page's toolbar is filled here, because the starting position is set on the
        // pager before this fragment is registered for page changes.
        updateToolbarInfo();

        adapter = new MemoryPagerAdapter(this, getContext());
        pager = view.findViewById(R.id.memory_view_pager);
        pageScrollState = ViewPager.SCROLL_STATE_IDLE;
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);

        pager.b(this);

        // The bars are hidden right after the action bar is shown, so the pager opens full screen
        // with actionBarShown false.
        hideToolbar();

        setHasOptionsMenu(true);

        ViewVisibilityUtils.doOnLayout(view, new PagerViewCallback(this, 0));
    }

}
