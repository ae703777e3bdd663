/*
 * Shows the items of one recollection group, found by its uri, as swipeable pages in a ViewPager,
 * with the current item's date as the toolbar title and menu actions to share, delete or stop
 * playback. onViewCreated reads the uri and start index from the arguments built by
 * createArguments, queries Realm, and fills mRecollectionItems and mCurrentIndex; every page
 * action later reads these two fields. MyPagerAdapter inflates one page per item and tags it with
 * the item's file key, so findDoodleLayout and findPlayButton can find that page's views again.
 * PlayButtonClickListener either replays a doodle's recorded moves inside the page, using a layout
 * built by initDoodleLayout, or opens a video or voice file in a playback activity. Tapping a page
 * toggles the system bars and action bar, and doodle playback hides them until it stops or
 * completes.
 */
package com.zenrimex.cyvabex;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.doodle.DoodleData;
import com.zenrimex.cyvabex.doodle.DoodleDelegate;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.DoodleListenerAdapter;
import com.zenrimex.cyvabex.doodle.MyFavoriteManager;
import com.zenrimex.cyvabex.invitation.InvitationUtils;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.realm.RecollectionGroup;
import com.zenrimex.cyvabex.realm.RecollectionItem;
import com.zenrimex.cyvabex.snsshare.SnsShareAudioConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareImageConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareVideoConfig;
import com.zenrimex.cyvabex.ui.media.RecollectionVideoPlaybackActivity;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.cyvabex.R;
import com.cyvabex.ui.LanguageUtil;
import com.cyvabex.ui.MtcThemeColor;
import com.cyvabex.view.CircleButton;

import io.reactivex.Observable;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.text.DateFormat;
import java.util.List;

public class RecollectionPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Items of the first group that matches the uri; every index in this class points into this
     * list. It is assigned only when the query finds at least one group.
     */
    public RealmList<RecollectionItem> mRecollectionItems;
    /**
     * Live Realm query result. Its change listener either refreshes the pager or finishes the
     * activity once no group matches any more.
     */
    public RealmResults<RecollectionGroup> mRecollectionGroups;
    /**
     * Whether the bars are hidden. hideSystemUI and showSystemUI set it, and the page tap listener
     * and the playback callbacks read it to choose which of the two to call.
     */
    public boolean mSystemUIHidden = true;
    public ViewPager mViewPager;
    public MyPagerAdapter mPagerAdapter;
    /**
     * Position of the page on screen. It starts from the arguments, is clamped to the list, and is
     * then updated by onPageSelected. The title, the menu, share, delete, stop and startPlay all
     * read it.
     */
    public int mCurrentIndex;
    /**
     * Resolved once in onViewCreated and reused for the toolbar, the status bar and the navigation
     * bar so that all three match.
     */
    public int mToolbarBackgroundColor;
    public DateFormat mDateFormat;

    /**
     * Expects a bundle built by createArguments, since onViewCreated reads its keys.
     */
    public static RecollectionPagerFragment getInstance(final Bundle args) {
        RecollectionPagerFragment fragment = new RecollectionPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The "uri" and "index" keys must match the ones read in onViewCreated.
     */
    public static Bundle createArguments(final String uri, final int index) {
        Bundle bundle = new Bundle();
        bundle.putString("uri", uri);
        bundle.putInt("index", index);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_pager;
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "recollectionPager";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbarBackgroundColor = ContextCompat.getColor(requireContext(), R.color.recollection_toolbar_background);
        Bundle args = getArguments();
        String uri = args.getString("uri");
        mCurrentIndex = args.getInt("index");
        // Matches every group whose uri equals the argument, but only the first result is used for
        // items and deletion.
        mRecollectionGroups = realm.where(RecollectionGroup.class)
                .equalTo("uri", uri)
                .findAll();
        // Runs after each change to the query results. An empty result finishes the activity.
        // Otherwise notifyDataSetChanged rebuilds the pages, and because getItemPosition returns
        // POSITION_NONE, every page is recreated from the current list.
        mRecollectionGroups.addChangeListener(recollectionGroups -> {
            if (mRecollectionGroups.isEmpty()) {
                requireActivity().finish();
                return;
            }
            mPagerAdapter.notifyDataSetChanged();
        });
        if (mRecollectionGroups.size() > 0) {
            mRecollectionItems = mRecollectionGroups.get(0).getItems();
            // Resets an out-of-range start index to the first page. For example, index 5 with 3
            // items becomes 0, and so does -1.
            if (mCurrentIndex < 0 || mCurrentIndex >= mRecollectionItems.size()) {
                mCurrentIndex = 0;
            }
        }

        // Short date and time in the app's current locale, used for the page titles.
        mDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, LanguageUtil.getCurrentLocale());
        // Must come after mDateFormat and mCurrentIndex are set, because initToolbar formats the
        // current item's date.
        initToolbar(view);
        mPagerAdapter = new MyPagerAdapter(getContext());
        mViewPager = view.findViewById(R.id.pager);
        mViewPager.setAdapter(mPagerAdapter);
        // Called after the adapter is attached, so the pager can open directly on the requested
        // item.
        mViewPager.setCurrentItem(mCurrentIndex);
        // From here on, page changes go through onPageSelected, which keeps mCurrentIndex, the
        // title and the menu in step.
        mViewPager.addOnPageChangeListener(this);
        showSystemUI();
        setHasOptionsMenu(true);
        // Posted so it runs after layout, once the pager has created the current page. startPlay
        // finds the play button by tag and only clicks it while it is shown.
        view.post(() -> {
            if (!mRecollectionItems.isEmpty()) {
                startPlay();
            }
        });
    }

    /**
     * Makes the toolbar the activity's support action bar. updateTitle, hideSystemUI and
     * showSystemUI later act on that action bar.
     */
    public final void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(mToolbarBackgroundColor);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            RecollectionItem item = mRecollectionItems.get(mCurrentIndex);
            actionBar.setTitle(mDateFormat.format(item.getDate()));
        }
    }

    /**
     * Reads mCurrentIndex, so callers update the index first, as onPageSelected does.
     */
    public final void updateTitle() {
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            RecollectionItem item = mRecollectionItems.get(mCurrentIndex);
            actionBar.setTitle(mDateFormat.format(item.getDate()));
        }
    }

    /**
     * Does nothing when the fragment is detached from its activity. Otherwise it sets the flag
     * first, then the bar flags, then hides the action bar.
     */
    @SuppressLint("InlinedApi")
    public final void hideSystemUI() {
        if (getActivity() == null) {
            return;
        }
        mSystemUIHidden = true;
        SystemBarUtilsKt.setSystemUI(getActivity(), 102, 2);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * After the action bar is shown, it paints the status and navigation bars in the toolbar
     * colour so that they blend with it.
     */
    @SuppressLint("InlinedApi")
    public final void showSystemUI() {
        if (getActivity() == null) {
            return;
        }
        mSystemUIHidden = false;
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        SystemBarUtilsKt.setSystemUI(getActivity(), 85, 2);
        Window window = getActivity().getWindow();
        window.setStatusBarColor(mToolbarBackgroundColor);
        window.setNavigationBarColor(mToolbarBackgroundColor);
    }

    /**
     * Set on each page's doodle container, so a tap anywhere on the page flips between the shown
     * and hidden states.
     */
    public final View.OnClickListener mImageClickListener = v -> {
        if (mSystemUIHidden) {
            showSystemUI();
        } else {
            hideSystemUI();
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Preloads the pages on each side of the new one. For example, with 3 items, position 0
     * fetches only 1, position 1 fetches 0 and 2, and position 2 fetches only 1.
     * invalidateOptionsMenu makes onPrepareOptionsMenu recompute the stop item for the new item.
     */
    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        if (position > 0) {
            fetch(position - 1);
        }
        if (position + 1 < mPagerAdapter.getCount()) {
            fetch(position + 1);
        }
        updateTitle();
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Warms Glide's cache with the same file instantiateItem loads: for doodles this is the base
     * image derived from the stored file, not the stored file itself.
     */
    public final void fetch(int index) {
        final RecollectionItem item = mRecollectionItems.get(index);
        File file = new File(MyFavoriteManager.getFullPath(getContext(), item.getFileKey()));
        if ("doodle".equals(item.getType())) {
            file = MyFavoriteManager.getDoodleBaseFile(file);
        }
        GlideApp.with(getContext()).load(file).preload();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The change listener is removed first, so Realm no longer calls into a view that is going
     * away. If the list is still valid, any doodle playing on the current page is stopped and its
     * view cleaned. The page comes from the pager's current item, not from mCurrentIndex.
     */
    @Override
    public void onDestroyView() {
        mRecollectionGroups.removeAllChangeListeners();
        if (mRecollectionItems.isValid()) {
            final RecollectionItem item = mRecollectionItems.get(mViewPager.getCurrentItem());
            if ("doodle".equals(item.getType())) {
                DoodleLayout doodleLayout = findDoodleLayout(item.getFileKey());
                if (doodleLayout != null) {
                    if (doodleLayout.isPlaying()) {
                        doodleLayout.stopPlay();
                    }
                    doodleLayout.cleanView();
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_recollection, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The stop item is visible only while the current item is a doodle whose layout exists and is
     * playing. The early return covers a menu that has no stop item.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem stopItem = menu.findItem(R.id.action_stop);
        if (stopItem == null) {
            return;
        }
        final RecollectionItem item = mRecollectionItems.get(mCurrentIndex);
        if ("doodle".equals(item.getType())) {
            DoodleLayout doodleLayout = findDoodleLayout(item.getFileKey());
            stopItem.setVisible(doodleLayout != null && doodleLayout.isPlaying());
        } else {
            stopItem.setVisible(false);
        }
    }

    /**
     * Returns false for ids it does not handle, such as the home/up button, so that other handlers
     * still get them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            share(mCurrentIndex);
        } else if (id == R.id.action_delete) {
            delete(mCurrentIndex);
        } else if (id == R.id.action_stop) {
            stopDoodlePlay();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Pages are tagged with their file key in instantiateItem, and findViewWithTag only searches
     * pages currently attached to the pager. The result is null for pages not created yet, and
     * also before the first play, because the doodle layout is added only on first play.
     */
    public final DoodleLayout findDoodleLayout(String fileKey) {
        View page = mViewPager.findViewWithTag(fileKey);
        if (page instanceof ViewGroup) {
            FrameLayout frameLayout = page.findViewById(R.id.doodle_container);
            if (frameLayout.getChildCount() > 0) {
                View child = frameLayout.getChildAt(0);
                if (child instanceof DoodleLayout) {
                    return (DoodleLayout) child;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same tag lookup as findDoodleLayout and returns null when the page is not attached.
     */
    public final CircleButton findPlayButton(String fileKey) {
        View page = mViewPager.findViewWithTag(fileKey);
        if (page instanceof ViewGroup) {
            return page.findViewById(R.id.button_play);
        }
        return null;
    }

    /**
     * Does nothing unless the current page holds a doodle layout that is playing. Stopping fires
     * onStopPlay, which restores the button and the bars.
     */
    public final void stopDoodlePlay() {
        final RecollectionItem item = mRecollectionItems.get(mCurrentIndex);
        DoodleLayout doodleLayout = findDoodleLayout(item.getFileKey());
        if (doodleLayout != null && doodleLayout.isPlaying()) {
            doodleLayout.stopPlay();
        }
    }

    /**
     * Simulates a tap so that the automatic start runs the same PlayButtonClickListener path as a
     * user tap. It is skipped when the button is hidden, for example while a doodle is already
     * playing.
     */
    public final void startPlay() {
        final RecollectionItem item = mRecollectionItems.get(mCurrentIndex);
        ImageButton playButton = findPlayButton(item.getFileKey());
        if (playButton != null && playButton.isShown()) {
            playButton.performClick();
        }
    }

    /**
     * Chooses a share route by item type. Any other type does nothing.
     */
    public final void share(int position) {
        final RecollectionItem item = mRecollectionItems.get(position);
        if ("doodle".equals(item.getType())) {
            shareDoodle(item);
        } else if ("video".equals(item.getType())) {
            shareVideo(item);
        } else if ("voice".equals(item.getType())) {
            shareAudio(item);
        }
    }

    /**
     * Video and voice both go to the delete(RecollectionItem) overload, which picks its dialog
     * title by type. Any other type does nothing.
     */
    public final void delete(int position) {
        final RecollectionItem item = mRecollectionItems.get(position);
        if ("doodle".equals(item.getType())) {
            deleteDoodle(item);
        } else if ("video".equals(item.getType()) || "voice".equals(item.getType())) {
            delete(item);
        }
    }

    /**
     * The confirm dialog emits a boolean and filter passes only a confirmation. zipWith then swaps
     * it for the item, so the handler gets the item to delete. The handler deletes the stored file
     * and the moves and base files derived from it, then removes the item from the first group.
     * The resulting Realm change refreshes the pages or finishes the activity.
     */
    public final void deleteDoodle(RecollectionItem item) {
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(R.string.Delete_doodle))
                .setPositiveButtonText(getString(R.string.Delete))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .filter(ok -> ok)
                .zipWith(Observable.just(item), (ok, cloned) -> cloned)
                .doOnNext(itemCloned -> {
                    String path = MyFavoriteManager.getFullPath(getContext(), itemCloned.getFileKey());
                    File file = new File(path);
                    file.delete();
                    MyFavoriteManager.getDoodleMovesFile(file).delete();
                    MyFavoriteManager.getDoodleBaseFile(file).delete();
                    MyFavoriteManager.deleteRecollectionItem(mRecollectionGroups.get(0), itemCloned);
                })
                .subscribe();
    }

    /**
     * Uses the same confirm, filter and zip chain as deleteDoodle, but deletes only the file at
     * the item's file key before removing the item from the first group.
     */
    public final void delete(RecollectionItem item) {
        new RxBasicConfirmDialog.Builder(this)
                .setTitle(getString("voice".equals(item.getType()) ? R.string.Delete_voice : R.string.Delete_video))
                .setPositiveButtonText(getString(R.string.Delete))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .filter(ok -> ok)
                .zipWith(Observable.just(item), (ok, cloned) -> cloned)
                .doOnNext(itemCloned -> {
                    String path = MyFavoriteManager.getFullPath(getContext(), itemCloned.getFileKey());
                    File file = new File(path);
                    file.delete();
                    MyFavoriteManager.deleteRecollectionItem(mRecollectionGroups.get(0), itemCloned);
                })
                .subscribe();
    }

    /**
     * Shares the stored doodle file as an image through the share dialog. The dialog's result goes
     * through snsShareTransformer, bound to the hosting activity, before subscribing.
     */
    public final void shareDoodle(RecollectionItem item) {
        SnsShareConfig snsShareConfig = new SnsShareConfig.Builder(3,
                new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getShareUrlSource("mm"))
                        .build())
                .setImageConfig(new SnsShareImageConfig.Builder()
                        .setBitmapPath(MyFavoriteManager.getFullPath(getContext(), item.getFileKey()))
                        .build())
                .build();
        new RxSnsShareDialog.Builder(this, getString(R.string.Share), snsShareConfig)
                .build()
                .request()
                .compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity()))
                .subscribe();
    }

    /**
     * Unlike doodles, video is passed straight to InvitationUtils with the stored file path and no
     * share dialog.
     */
    public final void shareVideo(RecollectionItem item) {
        SnsShareConfig shareConfig = new SnsShareConfig.Builder(1,
                new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getShareUrlSource("mm"))
                        .build())
                .setVideoConfig(new SnsShareVideoConfig.Builder()
                        .setVideoPath(MyFavoriteManager.getFullPath(getContext(), item.getFileKey()))
                        .build())
                .build();
        InvitationUtils.onShare(getActivity(), shareConfig).subscribe();
    }

    /**
     * Audio follows the video route, but through onShareAudio with an audio config built from the
     * same stored path.
     */
    public final void shareAudio(RecollectionItem item) {
        SnsShareConfig shareConfig = new SnsShareConfig.Builder(1,
                new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getShareUrlSource("mm"))
                        .build())
                .setAudioConfig(new SnsShareAudioConfig.Builder()
                        .setAudioPath(MyFavoriteManager.getFullPath(getContext(), item.getFileKey()))
                        .build())
                .build();
        InvitationUtils.onShareAudio(getActivity(), shareConfig).subscribe();
    }

    /**
     * Builds pages directly from the outer fragment's live mRecollectionItems. The count drops to
     * 0 when the list is null or no longer valid, so the pager shows nothing after the group is
     * gone.
     */
    public class MyPagerAdapter extends PagerAdapter {

        public final Context mContext;
        public final LayoutInflater mLayoutInflater;

        public MyPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = ServiceUtilKt.getLayoutInflater(context);
        }

        @Override
        public int getCount() {
            return mRecollectionItems != null && mRecollectionItems.isValid() ? mRecollectionItems.size() : 0;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching, then added to the container explicitly further down, as
            // PagerAdapter requires.
            View itemView = mLayoutInflater.inflate(R.layout.image_page_item, container, false);
            final RecollectionItem item = mRecollectionItems.get(position);
            FrameLayout doodleContainer = itemView.findViewById(R.id.doodle_container);
            doodleContainer.setOnClickListener(mImageClickListener);
            CircleButton playButton = itemView.findViewById(R.id.button_play);
            colorNormalCircleButton(playButton, R.drawable.memories_play);
            // Doodle items get a listener that holds the page's container, so playback happens in
            // place. Other items get their two file keys, so they open in the playback activity.
            if ("doodle".equals(item.getType())) {
                playButton.setOnClickListener(new PlayButtonClickListener(item.getFileKey(), doodleContainer));
            } else {
                playButton.setOnClickListener(new PlayButtonClickListener(item.getFileKey(), item.getFileSelfKey()));
            }
            ImageView imageView = itemView.findViewById(R.id.image);
            ImageView audioView = itemView.findViewById(R.id.memories_audio);

            // Voice pages load no image. They show the theme colour behind an audio icon instead.
            if ("voice".equals(item.getType())) {
                imageView.setBackgroundColor(MtcThemeColor.getThemeColor(mContext));
                audioView.setVisibility(View.VISIBLE);
            } else {
                audioView.setVisibility(View.GONE);
                File file = new File(MyFavoriteManager.getFullPath(mContext, item.getFileKey()));
                if ("doodle".equals(item.getType())) {
                    file = MyFavoriteManager.getDoodleBaseFile(file);
                }
                GlideApp.with(mContext).load(file).into(imageView);
            }
            container.addView(itemView);
            // This tag is how findDoodleLayout and findPlayButton find the page. If two items
            // shared a file key, the lookup would return whichever match it reached first.
            itemView.setTag(item.getFileKey());
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes every page be destroyed and rebuilt on notifyDataSetChanged, so
         * deletions show up at once, at the cost of recreating pages that did not change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Applies the stroke, background and icon settings for each button state, using colours
         * resolved through the fragment's context.
         */
        public final void colorNormalCircleButton(CircleButton button, int src) {
            button.setStroke(2, ContextCompat.getColor(requireContext(), R.color.call_menu_default_stroke_color));
            button.setDisabledStroke(2, ContextCompat.getColor(requireContext(), R.color.call_menu_default_disabled_stroke_color));
            button.setBackgroundNormalColor(ContextCompat.getColor(requireContext(), R.color.call_menu_default_bg_video_normal_color));
            button.setBackgroundPressedColor(ContextCompat.getColor(requireContext(), R.color.call_menu_default_bg_pressed_color));
            button.setBackgroundSelectedColor(ContextCompat.getColor(requireContext(), R.color.call_menu_default_bg_selected_color));
            button.setBackgroundDisabledColor(ContextCompat.getColor(requireContext(), R.color.call_menu_default_bg_disabled_color));
            button.setImageResource(src);
        }
    }

    /**
     * Works in one of two modes, set by the constructor: a non-null doodleContainer means in-place
     * doodle playback, and otherwise the file and its companion file open in the playback
     * activity.
     */
    public class PlayButtonClickListener implements View.OnClickListener {

        public final FrameLayout doodleContainer;
        public final String fileKey;
        public final String fileSelfKey;

        public PlayButtonClickListener(String fileKey, String fileSelfKey) {
            this.fileKey = fileKey;
            this.fileSelfKey = fileSelfKey;
            doodleContainer = null;
        }

        public PlayButtonClickListener(String fileKey, FrameLayout container) {
            this.fileKey = fileKey;
            this.fileSelfKey = null;
            doodleContainer = container;
        }

        @Override
        public void onClick(final View v) {
            // pathSelf stays null when there is no self key, which is always the case for the
            // doodle constructor.
            final String path = MyFavoriteManager.getFullPath(getContext(), fileKey);
            String pathSelf = TextUtils.isEmpty(fileSelfKey) ? null : MyFavoriteManager.getFullPath(getContext(), fileSelfKey);
            if (doodleContainer != null) {
                File file = new File(path);
                if (file.exists()) {
                    DoodleLayout doodleLayout;
                    // Reuses the layout from an earlier play. The container's first child is
                    // expected to be a DoodleLayout, which is what initDoodleLayout adds.
                    if (doodleContainer.getChildCount() > 0) {
                        doodleLayout = (DoodleLayout) doodleContainer.getChildAt(0);
                    } else {
                        doodleLayout = initDoodleLayout(doodleContainer);
                    }

                    DoodleLayout finalDoodleLayout = doodleLayout;
                    // A new listener is installed on every click. On stop or completion it removes
                    // itself, shows the play button and bars again, and refreshes the menu so the
                    // stop item follows isPlaying.
                    doodleLayout.setMovesPlayListener(new DoodleLayout.MovesPlayListener() {
                        @Override
                        public void onStartPlay() {
                            v.setVisibility(View.GONE);
                            if (!mSystemUIHidden) {
                                hideSystemUI();
                            }
                            if (getActivity() != null) {
                                getActivity().invalidateOptionsMenu();
                            }
                        }

                        @Override
                        public void onStopPlay() {
                            v.setVisibility(View.VISIBLE);
                            finalDoodleLayout.setMovesPlayListener(null);
                            if (mSystemUIHidden) {
                                showSystemUI();
                            }
                            if (getActivity() != null) {
                                getActivity().invalidateOptionsMenu();
                            }
                        }

                        @Override
                        public void onCompletePlay() {
                            v.setVisibility(View.VISIBLE);
                            finalDoodleLayout.setMovesPlayListener(null);
                            if (mSystemUIHidden) {
                                showSystemUI();
                            }
                            if (getActivity() != null) {
                                getActivity().invalidateOptionsMenu();
                            }
                        }
                    });
                    // The moves file path is derived from the stored file path. cleanView clears
                    // any earlier drawing so that a replay starts from an empty canvas.
                    String movesPath = MyFavoriteManager.getDoodleMovesPath(path);
                    doodleLayout.cleanView();
                    doodleLayout.playFile(movesPath, false);
                }
            } else {
                // Opens only a file that exists, and passes the companion file only when its path
                // is non-empty. A missing activity is caught, so the tap then simply does nothing.
                File file = new File(path);
                if (file.exists()) {
                    try {
                        openFile(getActivity(), file, !TextUtils.isEmpty(pathSelf) ? new File(pathSelf) : null);
                    } catch (ActivityNotFoundException ignore) {

                    }
                }
            }
        }
    }

    /**
     * Turns both files into absolute paths. full may be null, in which case a null path is passed
     * on.
     */
    public static void openFile(final Context context, final File video, final File full) {
        String videoPath = video.getAbsolutePath();
        String fullPath = full == null ? null : full.getAbsolutePath();
        RecollectionVideoPlaybackActivity.launch(context, videoPath, fullPath, "",
                0, 0, true);
    }

    /**
     * Connects a new DoodleLayout and DoodleDelegate in both directions. The layout's listener
     * sends data to the delegate to set, get or parse, and the delegate's callback feeds parsed
     * actions back into the layout. Undo and redo are ignored. The layout fills the container as
     * its first child, which is where PlayButtonClickListener and findDoodleLayout look for it.
     */
    public final DoodleLayout initDoodleLayout(FrameLayout frameLayout) {
        DoodleLayout doodleLayout = new DoodleLayout(getContext(), -2, 3);
        DoodleDelegate doodleDelegate = new DoodleDelegate(getContext(), -2);
        doodleDelegate.setCallback(new DoodleDelegate.Callback() {
            @Override
            public void onDoodleBrushAction(DoodleData doodleData) {
                doodleLayout.onDoodleBrushAction(doodleData, false);
            }

            @Override
            public void onDoodleAction(DoodleData doodleData) {
                doodleLayout.onDoodleAction(doodleData, false);
            }

            @Override
            public void onDoodleCleanAction() {
                doodleLayout.onDoodleCleanAction();
            }

            @Override
            public void onDoodleUndoAction(DoodleData doodleData) {

            }

            @Override
            public void onDoodleRedoAction(DoodleData doodleData) {

            }

            @Override
            public void onDoodleObjectAction(DoodleData doodleData) {
                doodleLayout.onDoodleObjectAction(doodleData, false);
            }

            @Override
            public void onDoodleObjectDeleteAction(DoodleData doodleData) {
                doodleLayout.onDoodleObjectDeleteAction(doodleData, false);
            }
        });
        doodleLayout.setDoodleListener(new DoodleListenerAdapter() {

            @Override
            public void onDelegateSetData(DoodleDelegateData doodleDelegateData) {
                doodleDelegate.setDoodleData(doodleDelegateData);
            }

            @Override
            public DoodleDelegateData onDelegateGetData() {
                return doodleDelegate.getDoodleData();
            }

            @Override
            public void onDelegateParseData(String data, String profileId) {
                // Parsing alone does not redraw anything: callbackDoodleData hands the parsed list
                // back through the callback above, which drives the layout's action methods.
                List<DoodleData> dataList = doodleDelegate.parseDoodleData(data, profileId);
                doodleDelegate.callbackDoodleData(dataList);
            }
        });
        frameLayout.addView(doodleLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return doodleLayout;
    }
}
