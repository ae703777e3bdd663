/*
 * Lets the user pick images and videos from the media files stored in Realm, grouped into folders,
 * and returns the pick to the caller. Launch options arrive as Intent extras and each is read
 * lazily the first time it is needed. onDidCreate builds the screen, starts on the all-media
 * folder and asks for media read permission, continuing through MediaPickCallback only after a
 * grant. loadFolder fills the grid from one Realm query per folder, and onClick toggles a folder
 * popup whose list comes from loadFolders. A chosen file ends in finishWithMedia, which either
 * detours through ImageCropActivity or finishes at once, and onActivityResult turns results for
 * request codes 1, 2 and 3 into the final result.
 */
package com.zenrimex.cyvabex.avatar;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.Iterator;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import android.os.Build;
import io.reactivex.Observable;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.zenrimex.cyvabex.mediafolder.MediaFolderAdapter;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;
import unnamed.DeferredTaskAction;
import com.cyvabex.databinding.ActivityMediaPickBinding;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.PreviewItem;
import io.reactivex.internal.functions.Functions;
import unnamed.JtPermission;
import androidx.activity.OnBackPressedCallback;
import unnamed.MediaFileManagerKt;
import unnamed.AbstractKey;
import com.zenrimex.cyvabex.utils.JTPermissions;
import io.realm.RealmResults;
import unnamed.MediaFileObserverHolder;
import kotlin.jvm.internal.Intrinsics;
import com.zenrimex.cyvabex.realm.RealmAdapterListener;
import kotlinx.coroutines.BuildersKt;
import com.zenrimex.cyvabex.mediafolder.MediaFolder;
import com.zenrimex.cyvabex.base.BaseActivity;
import unnamed.ViewCompatInsets;
import unnamed.MediaFolderPopup;
import kotlin.text.StringsKt;
import unnamed.CardBackgrounds;
import unnamed.MediaPickClickListener;
import io.realm.Sort;
import unnamed.MediaPickCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import com.cyvabex.R;

/**
 * 媒体选择 Activity, 可通过 MediaPickActivity.launcher 创建 Intent
 * 返回的数据:<br>
 * 如果配置 crop 的是关闭的, 数据返回:<br>
 * 单选模式, out_media, 是 MediaFile<br>
 * 多选模式, out_media_list, 是 ArrayList&lt;MediaFile&gt;<br>
 * 如果配置 crop 是启动的, 返回的裁切后的文件<br>
 */
public final class MediaPickActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        View.OnClickListener {
    /**
     * One shared instance that is handed to MediaPickIntents.createIntent by the static launch
     * helpers here and by MediaPickIntents.startPicker.
     */
    public static final MediaPickIntents launcher = new MediaPickIntents();

    /** The instance ids of open pickers (R8 had moved the counter into an unrelated class). */
    static final AtomicInteger PICKER_IDS = new AtomicInteger();

    /** How often the media permission was asked in this process (R8-moved, as PICKER_IDS). */
    static final AtomicInteger PERMISSION_REQUESTS = new AtomicInteger();

    /** The media read permissions of this platform version (R8-moved, as PICKER_IDS). */
    static final String[] MEDIA_PERMISSIONS = Build.VERSION.SDK_INT >= 34
            ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"}
            : Build.VERSION.SDK_INT >= 33
            ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}
            : new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Opens the picker for a moment: several items up to maxPickImageNum (mode 2, with the bottom
     * bar), videos up to maxDuration milliseconds; the pick comes back to the fragment's
     * onActivityResult under requestCode.
     */
    public static void launchMomentPick(androidx.fragment.app.Fragment fragment, int requestCode, int mediaTypes,
            int maxDuration, int maxPickImageNum) {
        // Flags 0 means createIntent substitutes no defaults, so every argument is written as
        // passed: show camera on, front camera off, preview on, no crop, mode 2. Also,
        // "done_button_text" and "skip_long_video_limit" are both written as true.
        Intent intent = MediaPickIntents.createIntent(launcher, fragment.requireContext(), mediaTypes, true, false,
                true, false, null, 2, false, maxPickImageNum, 0);
        // createIntent always writes 300000 under "max_duration", so this put overrides it. The
        // cast to long is needed because the activity reads the value with getLongExtra, which
        // would ignore an int extra and fall back to its default.
        intent.putExtra("max_duration", (long) maxDuration);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * (Body lost, written from its site, AvatarPreviewActivity's edit photo:) one image, taken with
     * the front camera or picked, cropped with cropParams when crop is set; the file comes back to
     * the activity's onActivityResult under requestCode as "out_media".
     */
    public static void launchFrontCamera(android.app.Activity activity, int requestCode, boolean crop,
            ImageCropActivity.CropParams cropParams) {
        // With flags 0 the values go in unchanged: images only (1), show camera and front camera
        // on, preview off, mode 1 and a limit of one item. Crop and its params are taken from the
        // caller.
        Intent intent = MediaPickIntents.createIntent(launcher, activity, 1, true, true,
                false, crop, cropParams, 1, false, 1, 0);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Built the first time onClick runs and reused afterwards; it stays null until then.
     */
    public MediaFolderPopup folderPopup;
    /**
     * Set in onDidCreate before any other use. openPreview and selectFolder throw if it is still
     * unset.
     */
    public MediaFolder currentFolder;
    /**
     * Created by the first loadFolder call; later calls only swap its data.
     */
    public MediaAdapter adapter;
    public RealmResults queryResults;
    public RealmResults secondaryResults;
    public int pickedCount;
    /**
     * A single Realm change listener, created together with the adapter and attached to every
     * result set that loadFolder loads.
     */
    public RealmAdapterListener<MediaFile> itemSpacing;
    public final kotlin.Lazy showAllFolders;
    public final kotlin.Lazy unusedFlagA;
    public final kotlin.Lazy unusedFlagB;
    public final kotlin.Lazy cropEnabled;
    public final kotlin.Lazy mediaTypeMask;
    public final kotlin.Lazy pickModeValue;
    public final kotlin.Lazy clearDataOnFinish;
    public final kotlin.Lazy showCamera;
    public final kotlin.Lazy previewEnabled;
    public final kotlin.Lazy cropParams;
    public final int instanceId;
    public final kotlin.Lazy cameraFolderName;
    public final kotlin.Lazy screenshotFolderName;
    public final kotlin.Lazy maxDuration;
    public final kotlin.Lazy maxPickNum;
    public final OnBackPressedCallback backCallback;
    /** Where the picked media came from (the preview's "arg_from_path", or "takePhoto"). */
    public String pickSource;

    /**
     * Every option is a Lazy because getIntent() only returns the launching Intent after the
     * Activity is attached, which happens after construction.
     */
    public MediaPickActivity() {
        // Un-merged: MediaPickIntentReader's kinds, each reads its extra (or its default).
        this.showAllFolders = kotlin.LazyKt.lazy(() -> Boolean.valueOf(getIntent().getBooleanExtra("show_camera", false)));
        this.unusedFlagA = kotlin.LazyKt.lazy(() -> Boolean.valueOf(getIntent().getBooleanExtra("front_camera", false)));
        this.unusedFlagB = kotlin.LazyKt.lazy(() -> Boolean.valueOf(getIntent().getBooleanExtra("preview", false)));
        this.cropEnabled = kotlin.LazyKt.lazy(() -> Boolean.valueOf(getIntent().getBooleanExtra("crop", false)));
        // Defaults apply when an extra is absent: media type mask 1 (images only) and mode 1.
        this.mediaTypeMask = kotlin.LazyKt.lazy(() -> Integer.valueOf(getIntent().getIntExtra("media_types", 1)));
        this.pickModeValue = kotlin.LazyKt.lazy(() -> Integer.valueOf(getIntent().getIntExtra("mode", 1)));
        this.clearDataOnFinish = kotlin.LazyKt.lazy(() -> Boolean.valueOf(getIntent().getBooleanExtra("clear_data_when_finish", false)));
        // Reads the "done_button_text" extra, which createIntent writes as true unless flag 0x800
        // is set.
        this.showCamera = kotlin.LazyKt.lazy(() -> Boolean.valueOf(getIntent().getBooleanExtra("done_button_text", false)));
        // Reads the "skip_long_video_limit" extra, which createIntent writes as true unless flag
        // 0x1000 is set.
        this.previewEnabled = kotlin.LazyKt.lazy(() -> Boolean.valueOf(getIntent().getBooleanExtra("skip_long_video_limit", false)));
        // Null when the launcher passed no crop params.
        this.cropParams = kotlin.LazyKt.lazy(() -> (ImageCropActivity.CropParams) getIntent().getParcelableExtra("crop_params"));
        // Each instance takes the next counter value, so two pickers alive at the same time
        // register with MediaFileObserverHolder under different ids.
        int i = PICKER_IDS.getAndIncrement();
        this.instanceId = i;
        // The absolute DCIM path, or null when the platform reports none; loadFolders then falls
        // back to a path-fragment match.
        this.cameraFolderName = kotlin.LazyKt.lazy(() -> {
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            return externalStoragePublicDirectory != null ? externalStoragePublicDirectory.getAbsolutePath() : null;
        });
        this.screenshotFolderName = kotlin.LazyKt.lazy(() -> {
            File externalStoragePublicDirectory2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            return externalStoragePublicDirectory2 != null ? externalStoragePublicDirectory2.getAbsolutePath() : null;
        });
        // The default of 300000 ms is five minutes. Callers of createIntent always get this
        // default unless they override the extra afterwards, as launchMomentPick does.
        this.maxDuration = kotlin.LazyKt.lazy(() -> Long.valueOf(getIntent().getLongExtra("max_duration", 300000L)));
        // Up to 9 items when the extra is absent.
        this.maxPickNum = kotlin.LazyKt.lazy(() -> Integer.valueOf(getIntent().getIntExtra("max_pick_image_num", 9)));
        // The back callback starts disabled and is enabled only once the folder popup is shown, so
        // normal back handling still finishes the Activity.
        // (BackPressCallback #8, written from its site: while enabled, back closes the popup.)
        this.backCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                dismissFolderPopup();
            }
        };
    }

    @Override
    public final void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        this.getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        // Bucket id -1 with the title text mirrors the all-media folder that loadFolders puts
        // first. So picking that entry in the popup at first is a no-op in selectFolder, which
        // compares bucket ids.
        MediaFolder currentFolder = new MediaFolder();
        currentFolder.bucketId = -1;
        currentFolder.name = this.getTitleText();
        currentFolder.showAll = (Boolean) this.showAllFolders.getValue();
        this.currentFolder = currentFolder;

        ((ActivityMediaPickBinding) this.getBinding()).titleView.setText(currentFolder.name);

        View titleLayout = ((ActivityMediaPickBinding) this.getBinding()).titleLayout;
        titleLayout.setOnClickListener(new MediaPickClickListener(this, 0));
        CardBackgrounds.applyClickEffect(titleLayout);
        ((ActivityMediaPickBinding) this.getBinding()).backButton.setOnClickListener(new MediaPickClickListener(this, 1));
        TextView doneButton = ((ActivityMediaPickBinding) this.getBinding()).doneButton;
        doneButton.setOnClickListener(new MediaPickClickListener(this, 2));
        CardBackgrounds.applyClickEffect(doneButton);
        // The send text is shown only when the mode is not 3 and the "done_button_text" extra is
        // false. Every picker started through startPicker (mode 3) or with that extra true shows
        // the other label instead.
        doneButton.setText(this.getPickMode() != 3 && !this.isShowCamera() ? R.string.send_item : R.string.a_media_pick_activity);

        AppBarLayout appBar = ((ActivityMediaPickBinding) this.getBinding()).appBar;
        ViewCompatInsets.applyInsetsPadding(appBar, true, true, true, false);
        View bottomBar = ((ActivityMediaPickBinding) this.getBinding()).bottomBar;
        ViewCompatInsets.applyInsetsPadding(bottomBar, true, false, true, true);
        // 8 is View.GONE and 0 is View.VISIBLE, so the bottom bar appears only in modes 2 and 3.
        bottomBar.setVisibility(this.getPickMode() != 2 && this.getPickMode() != 3 ? 8 : 0);

        RecyclerView recyclerView = ((ActivityMediaPickBinding) this.getBinding()).recyclerView;
        recyclerView.setHasFixedSize(true);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Turning off change animations stops the default cross-fade that would otherwise flash a
        // cell whenever it is rebound.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);

        TextView permissionHint = ((ActivityMediaPickBinding) this.getBinding()).permissionHint;
        // The hint text is formatted with the app name and a second string resource.
        permissionHint.setText(this.getString(R.string.media_pick_activity_2, this.getString(R.string.app_name), this.getString(R.string.media_pick_activity)));

        Observable permissionResult;
        // Only partial (user-selected) media access has been granted: skip the request
        if (PERMISSION_REQUESTS.getAndIncrement() > 0 && (Build.VERSION.SDK_INT >= 34)
                && !JTPermissions.Companion.checkSelfPermissionImpl(this, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
                && JTPermissions.Companion.checkSelfPermissionImpl(this, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
            permissionResult = Observable.just(new JtPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED", true, false, true, 52));
        } else {
            String[] mediaPermissions = MEDIA_PERMISSIONS;
            // The shared permission array is copied so the request cannot alter
            // MEDIA_PERMISSIONS.
            String[] newArray = Arrays.copyOf(mediaPermissions, mediaPermissions.length);
            String rationale = this.getString(R.string.rationale_media_pick_activity);
            // The request result arrives as an Observable of permission results, carrying the
            // permission title and rationale strings.
            permissionResult = JTPermissions.Companion.requestPermission(this, newArray, this.getString(com.cyvabex.R.string.Permission_storage), rationale);
        }

        Consumer emptyConsumer;
        Action emptyAction;
        // (DeferredTaskAction/ObservableCallable/RxFunctionHolder3, R8's doOnNext/filter and their
        // adapters, on RxJava's own operators.)
        MediaPickCallback firstCallback = new MediaPickCallback(this, 0);
        MediaPickCallback secondCallback = new MediaPickCallback(this, 1);
        MediaPickCallback thirdCallback = new MediaPickCallback(this, 2);
        // The first two callbacks see every emitted result, granted or not, in this order. The
        // filter lets only granted results reach the third callback.
        Observable filtered = permissionResult
                .doOnNext(firstCallback::invoke)
                .doOnNext(secondCallback::invoke)
                // Only a granted request goes on (the emitted JTPermission's granted).
                .filter(value -> ((JTPermissions.JTPermission) value).granted);
        // bindUntilEvent ends the subscription at DESTROY, so no callback runs against a destroyed
        // Activity.
        filtered.doOnNext(thirdCallback::invoke)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_media_pick;
    }

    @Override
    public final String getTitleText() {
        // The title follows the media type mask: 1 gives the image title, 2 gives the video title,
        // and any other value, such as 3 for both types, gives the mixed title.
        if (this.getMediaTypes() == 1) {
            String string = this.getString(R.string.picker_title_media_pick_activity);
            return string;
        }
        if (this.getMediaTypes() == 2) {
            String string = this.getString(R.string.Video);
            return string;
        }
        String string = this.getString(R.string.picker_title_media_pick_activity_2);
        return string;
    }

    public final boolean isShowCamera() {
        return (Boolean) this.showCamera.getValue();
    }

    /**
     * Builds the popup's folder list from one Realm query over every matching file. A single pass
     * over the sorted results groups the files by bucket, then the folders are ordered newest
     * first. An all-media entry goes at the front, preceded only by a videos entry when both types
     * are allowed. Folders are built anew on every call.
     */
    public final ArrayList loadFolders() {
        ArrayList folderList = new ArrayList();

        int mediaTypeMask = this.getMediaTypes();
        ArrayList types = new ArrayList();
        // Mask bits map to stored mediaType values: bit 1 becomes 1 and bit 2 becomes 3. A mask of
        // 3, for example, queries mediaType in [1, 3].
        if ((mediaTypeMask & 1) == 1) {
            types.add(Integer.valueOf(1));
        }

        if ((mediaTypeMask & 2) == 2) {
            types.add(Integer.valueOf(3));
        }

        RealmQuery query = MediaFileManagerKt.getRealm().where(MediaFile.class);
        query.in("mediaType", (Integer[]) types.toArray(new Integer[0]));
        // Sorting by bucket keeps each bucket's files next to each other for the grouping loop.
        // The descending date makes each bucket's first file its newest.
        query.sort(new String[]{"bucketId", "dateAdded"}, new Sort[]{Sort.ASCENDING, Sort.DESCENDING});
        RealmResults results = query.findAll();
        Iterator iterator = results.iterator();
        MediaFolder currFolder = null;

        while (iterator.hasNext()) {
            MediaFile roMediaFile = (MediaFile) iterator.next();
            // Files are sorted by bucket, so consecutive files of one bucket form one folder
            if (currFolder != null && currFolder.bucketId == roMediaFile.getBucketId()) {
                currFolder.count++;
                continue;
            }
            // A new folder starts at the first, and therefore newest, file of its bucket, which
            // supplies its cover and date.
            currFolder = new MediaFolder();
            currFolder.bucketId = roMediaFile.getBucketId();
            boolean cameraFile;
            // A bucket counts as the camera folder only when its display name equals "Camera"
            // ignoring case and its path also lies under the DCIM directory. Any other "Camera"
            // bucket keeps its own name.
            if (!"Camera".equalsIgnoreCase(roMediaFile.getBucketDisplayName())) {
                cameraFile = false;
            } else {
                kotlin.Lazy folderName = this.cameraFolderName;
                String value = (String) folderName.getValue();
                // With a known DCIM path, the check is a case-sensitive prefix match. Without one,
                // the file path must contain a fragment such as "/DCIM/Camera/" built from the
                // separator and the bucket name.
                if (value != null && value.length() != 0) {
                    String path = roMediaFile.getData();
                    String folderPath = (String) folderName.getValue();
                    cameraFile = StringsKt.startsWith(path, folderPath, false);
                } else {
                    String path = roMediaFile.getData();
                    String separator = File.separator;
                    cameraFile = StringsKt.contains(path,
                            separator + Environment.DIRECTORY_DCIM + separator + roMediaFile.getBucketDisplayName() + separator,
                            false);
                }
            }

            String name;
            if (cameraFile) {
                name = this.getString(R.string.load_folders_media_pick_activity_2);
            } else {
                boolean screenshotFile;
                // Screenshots are recognised the same way: the name must equal "Screenshots"
                // ignoring case and the path must lie under the Pictures directory, or contain
                // "/Pictures/Screenshots/" when that path is unknown.
                if (!"Screenshots".equalsIgnoreCase(roMediaFile.getBucketDisplayName())) {
                    screenshotFile = false;
                } else {
                    kotlin.Lazy folderName = this.screenshotFolderName;
                    String value = (String) folderName.getValue();
                    if (value != null && value.length() != 0) {
                        String path = roMediaFile.getData();
                        String folderPath = (String) folderName.getValue();
                        screenshotFile = StringsKt.startsWith(path, folderPath, false);
                    } else {
                        String path = roMediaFile.getData();
                        String separator = File.separator;
                        screenshotFile = StringsKt.contains(path,
                                separator + Environment.DIRECTORY_PICTURES + separator + roMediaFile.getBucketDisplayName() + separator,
                                false);
                    }
                }
                // Only recognised camera and screenshot buckets get localized names; all others
                // show their stored display name.
                name = screenshotFile ? this.getString(R.string.load_folders_media_pick_activity_3) : roMediaFile.getBucketDisplayName();
            }

            currFolder.name = name;
            currFolder.coverUri = roMediaFile.getDataUri();
            currFolder.dateAdded = roMediaFile.getDateAdded();
            currFolder.count = 1;
            folderList.add(currFolder);
        }

        if (!folderList.isEmpty()) {
            // Newest folder first.
            CollectionsKt.sortWith(folderList, (folder2, folder1) -> Intrinsics.compare(((MediaFolder) folder1).dateAdded, ((MediaFolder) folder2).dateAdded));
        }

        MediaFolder allFolder = new MediaFolder();
        allFolder.showAll = (Boolean) this.showAllFolders.getValue();
        allFolder.bucketId = -1;
        allFolder.name = this.getTitleText();
        // The all-media count is the full query size across every bucket, not a sum of folder
        // counts.
        allFolder.count = results.size();
        // After sorting, the first folder is the newest, so its cover becomes the all-media cover.
        // With no files the list is empty and the all-media entry keeps no cover.
        MediaFolder firstFolder = (MediaFolder) CollectionsKt.firstOrNull(folderList);
        if (firstFolder != null) {
            Uri coverUri = firstFolder.coverUri;
            if (coverUri != null) {
                allFolder.coverUri = coverUri;
            }
        }

        // A separate videos entry with bucket id -2 is added only when the mask allows both images
        // and videos and at least one video exists; its cover is the first file of that query.
        if ((this.getMediaTypes() & 1) == 1 && (this.getMediaTypes() & 2) == 2) {
            RealmResults videoResults = MediaFileManagerKt.queryMediaFiles(2, -2, false, false);
            if (!videoResults.isEmpty()) {
                MediaFolder videoFolder = new MediaFolder();
                videoFolder.bucketId = -2;
                videoFolder.name = this.getString(R.string.load_folders_media_pick_activity);
                videoFolder.count = videoResults.size();
                Object first = videoResults.get(0);
                videoFolder.coverUri = ((MediaFile) first).getDataUri();
                folderList.add(0, videoFolder);
            }
        }

        // Because both entries are inserted at index 0, the final order is all-media, then videos
        // if present, then the date-sorted folders.
        folderList.add(0, allFolder);
        return folderList;
    }

    public final int getMediaTypes() {
        return ((Number) this.mediaTypeMask.getValue()).intValue();
    }

    public final int getPickMode() {
        return ((Number) this.pickModeValue.getValue()).intValue();
    }

    public final boolean isPreviewEnabled() {
        return (Boolean) this.previewEnabled.getValue();
    }

    /**
     * Returns true only when a popup was showing and has been dismissed, and false otherwise.
     */
    public final boolean dismissFolderPopup() {
        PopupWindow popup = this.folderPopup;
        if (popup != null && popup.isShowing()) {
            MediaFolderPopup folderPopup = this.folderPopup;
            if (folderPopup != null) {
                folderPopup.dismiss();
            }
            return true;
        }
        return false;
    }

    public final void finishWithMedia(MediaFile file) {
        // With crop on, the file goes to ImageCropActivity under request code 2, and
        // onActivityResult finishes with the cropped file. Without crop, the picker finishes here.
        if ((Boolean) this.cropEnabled.getValue()) {
            ImageCropActivity.CropParams params = (ImageCropActivity.CropParams) this.cropParams.getValue();
            Intent intent = new Intent();
            intent.setClass(this, ImageCropActivity.class);
            intent.putExtra("media", file);
            intent.putExtra("params", params);
            this.startActivityForResult(intent, 2);
            return;
        }
        // The result reuses the launching Intent, so the caller receives its own launch extras
        // together with "out_media". -1 is RESULT_OK.
        this.getIntent().putExtra("out_media", file);
        this.setResult(-1, this.getIntent());
        this.finish();
    }

    /**
     * Opens MediaPreviewActivity with a PreviewItem for each media cell currently visible, each
     * carrying the cell's image view, and starts the preview at the tapped file.
     */
    public final void openPreview(MediaFile file, boolean selectedOnly) {
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) ((ActivityMediaPickBinding) this.getBinding()).recyclerView.getLayoutManager();
        BaseQuickAdapter adapter = this.adapter;
        int headerCount = adapter.getHeaderLayoutCount();
        // Layout positions include the header views, so subtracting the header count gives data
        // indices. With one header and visible positions 0 to 12, the loop covers data indices -1
        // to 11.
        int first = layoutManager.findFirstVisibleItemPosition() - headerCount;
        int last = layoutManager.findLastVisibleItemPosition() - headerCount;
        ArrayList items = new ArrayList();
        if (first <= last) {
            while (true) {
                // Negative indices belong to the header and are skipped.
                if (first >= 0) {
                    BaseQuickAdapter currentAdapter = this.adapter;
                    MediaFile item = (MediaFile) currentAdapter.getItem(first);
                    // Items with id -1 are skipped and get no preview entry.
                    if (item != null && item.getId() != -1L) {
                        long id = item.getId();
                        View itemView = layoutManager.findViewByPosition(first + headerCount);
                        View image = itemView.findViewById(R.id.material_value_index);
                        items.add(new PreviewItem(id, image));
                    }
                }
                if (first == last) {
                    break;
                }
                first++;
            }
        }

        int size = items.size();
        int index = 0;
        // The index of the tapped file among the visible items is found by id. When the file is
        // not among them, the index stays 0.
        for (int j = 0; j < size; j++) {
            if (((PreviewItem) items.get(j)).id == file.getId()) {
                index = j;
            }
        }

        // When showing the selection, the preview is started with 2 and the full media type mask.
        // The other path passes 1 and, in mode 3, restricts the types to images.
        if (selectedOnly) {
            try {
                // Failures of this Realm transaction are swallowed so that the preview still
                // opens.
                // (SimpleRunnable #27, body lost, written from its site as MediaFileManager's
                // copySelectedIndexForPreview: the preview of the selection shows the files in their
                // picked order, and files no longer picked drop out of it.)
                MediaFileManagerKt.getRealm().executeTransactionAsync(r -> {
                    for (MediaFile f : r.where(MediaFile.class).greaterThan("selectedIndex", 0).or()
                            .greaterThan("selectedIndexForPreview", 0).findAll()) {
                        f.setSelectedIndexForPreview(f.getSelectedIndex());
                    }
                });
            } catch (Throwable ignored) {
            }
            long id = file.getId();
            int maxCount = MediaAdapter.thumbnailSize;
            int pickMode = this.getPickMode();
            int mediaTypes = this.getMediaTypes();
            MediaFolder folder = this.currentFolder;
            // currentFolder is set in onDidCreate; reaching this point without it throws instead
            // of continuing with a null folder.
            if (folder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCurrentFolder");
                throw null;
            }
            MediaPreviewActivity.start(this, items, index, id, maxCount, maxCount, pickMode, 2, mediaTypes, folder.bucketId,
                    this.isShowCamera(), this.isPreviewEnabled());
            return;
        }
        long id = file.getId();
        int maxCount = MediaAdapter.thumbnailSize;
        int pickMode = this.getPickMode();
        // Mode 3 previews images only, whatever the mask says.
        int mediaTypes = this.getPickMode() == 3 ? 1 : this.getMediaTypes();
        MediaFolder folder = this.currentFolder;
        if (folder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCurrentFolder");
            throw null;
        }
        MediaPreviewActivity.start(this, items, index, id, maxCount, maxCount, pickMode, 1, mediaTypes, folder.bucketId,
                this.isShowCamera(), this.isPreviewEnabled());
    }

    /**
     * Switches the grid to another folder, updates the title, reloads the data and scrolls back to
     * the top.
     */
    public final void selectFolder(MediaFolder folder) {
        MediaFolder current = this.currentFolder;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCurrentFolder");
            throw null;
        }
        // Choosing the folder already shown, matched by bucket id, does nothing and does not
        // reload.
        if (current.bucketId == folder.bucketId) {
            return;
        }
        this.currentFolder = folder;
        // The title is updated only when the layout has a folder arrow view.
        if (((ActivityMediaPickBinding) this.getBinding()).folderArrow != null) {
            ((ActivityMediaPickBinding) this.getBinding()).titleView.setText(folder.name);
        }
        this.loadFolder(folder);
        ((ActivityMediaPickBinding) this.getBinding()).recyclerView.scrollToPosition(0);
    }

    /**
     * Queries the files of a folder and shows them. The first call creates and binds the adapter,
     * and later calls swap in the new results. The shared change listener is attached to each new
     * result set.
     */
    public final void loadFolder(MediaFolder folder) {
        // Bucket -2 is the videos entry from loadFolders, so it always queries type 2 whatever the
        // mask.
        int mediaTypes = folder.bucketId == -2 ? 2 : this.getMediaTypes();
        boolean showAll = folder.showAll;
        RealmResults results = MediaFileManagerKt.queryMediaFiles(mediaTypes, folder.bucketId, showAll, false);
        BaseQuickAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            // The listeners on the old results are removed before the swap, so a replaced query
            // stops notifying the adapter. The cast assumes the adapter data is always
            // RealmResults.
            List data = currentAdapter.getData();
            ((RealmResults) data).removeAllChangeListeners();
            currentAdapter.setNewData(results);
        } else {
            (this.adapter = new MediaAdapter(this, results, this.getPickMode(),
                    ((Number) this.maxDuration.getValue()).longValue(), this.isPreviewEnabled()))
                    .addHeaderView(View.inflate(this, R.layout.fragment_moment_list_header, null), -1, 1);
            BaseQuickAdapter emptyAdapter = this.adapter;
            if (emptyAdapter != null) {
                emptyAdapter.setEmptyView(View.inflate(this, R.layout.activity_media_pick_load_folder, null));
            }
            BaseQuickAdapter clickAdapter = this.adapter;
            if (clickAdapter != null) {
                clickAdapter.setOnItemClickListener(this);
            }
            BaseQuickAdapter childClickAdapter = this.adapter;
            if (childClickAdapter != null) {
                childClickAdapter.setOnItemChildClickListener(this);
            }
            BaseQuickAdapter boundAdapter = this.adapter;
            if (boundAdapter != null) {
                boundAdapter.bindToRecyclerView(((ActivityMediaPickBinding) this.getBinding()).recyclerView);
            }
            // The listener is created once here and reused for every folder loaded later.
            this.itemSpacing = new RealmAdapterListener<>(this.adapter, 1);
        }
        results.addChangeListener(this.itemSpacing);
    }

    @Override
    public final String getTrackFrom() {
        return "mediaPick";
    }

    /**
     * Handles results for request codes 1, 2 and 3. Any other code, a null Intent, or a result
     * code other than -1, 101 or 102 changes nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == -1 || resultCode == 101 || resultCode == 102) && data != null) {
            if (requestCode != 1) {
                // Request 2 is the crop started by finishWithMedia. The cropped file under "media"
                // becomes "out_media", and "arg_from_path" is kept as the pick source.
                if (requestCode == 2) {
                    pickSource = data.getStringExtra("arg_from_path");
                    this.getIntent().putExtra("out_media",
                            (Parcelable) data.getParcelableExtra("media"));
                    this.setResult(-1, this.getIntent());
                    this.finish();
                    return;
                }
                // Request 3 brings back a list under "out_media_list". If that list is null, the
                // picker stays open.
                if (requestCode == 3) {
                    ArrayList files = data.getParcelableArrayListExtra("out_media_list");
                    if (files != null) {
                        // In mode 1, a single file goes through finishWithMedia so that crop can
                        // still apply. Any other case returns the list unchanged.
                        if (this.getPickMode() == 1 && files.size() == 1) {
                            Object first = files.get(0);
                            this.finishWithMedia((MediaFile) first);
                            return;
                        }
                        this.getIntent().putParcelableArrayListExtra("out_media_list", files);
                        this.setResult(-1, this.getIntent());
                        this.finish();
                        return;
                    }
                }
            } else {
                // Request 1 brings back a file under "output_file"; it is marked as coming from
                // "takePhoto" and goes through finishWithMedia, which may still crop it.
                pickSource = "takePhoto";
                MediaFile file = (MediaFile) data.getParcelableExtra("output_file");
                if (file != null) {
                    this.finishWithMedia(file);
                }
            }
        }
    }

    /**
     * Toggles the folder popup: a tap while it is showing only closes it. Otherwise the popup is
     * built if needed, refilled from loadFolders and shown below the app bar.
     */
    @Override
    public void onClick(View view) {
        PopupWindow popup = this.folderPopup;
        if (popup != null && popup.isShowing()) {
            this.dismissFolderPopup();
            return;
        }

        // The popup and its folder adapter are built only once and reused for later opens.
        if (this.folderPopup == null) {
            MediaFolderPopup p = new MediaFolderPopup();
            View contentView = LayoutInflater.from(this).inflate(R.layout.activity_media_pick_content, null);
            p.backgroundView = contentView;
            p.setContentView(contentView);
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full width, with height following the
            // folder list.
            p.setWidth(-1);
            p.setHeight(-2);
            p.setAnimationStyle(R.style.style_media_pick_activity);
            // Being focusable and touchable outside lets a tap outside the popup close it; the
            // overlay view also closes it on click.
            p.setFocusable(true);
            p.setOutsideTouchable(true);
            p.update();
            (p.folderAdapter = new MediaFolderAdapter()).setOnItemClickListener(p);
            RecyclerView folderList = (RecyclerView) contentView.findViewById(R.id.folder_list);
            folderList.setItemAnimator(new DefaultItemAnimator());
            folderList.setAdapter(p.folderAdapter);
            (p.overlayView = contentView.findViewById(R.id.overlay_view)).setOnClickListener(v -> p.dismiss());
            this.folderPopup = p;
            p.arrowView = ((ActivityMediaPickBinding) this.getBinding()).folderArrow;
            MediaFolderPopup created = this.folderPopup;
            if (created != null) {
                created.pickActivity = this;
            }
            if (created != null) {
                // (MediaPickDismissListener #3, written from its site: with the popup gone, back
                // finishes the screen again.)
                created.setOnDismissListener(() -> this.backCallback.setEnabled(false));
            }
        }

        MediaFolderPopup folders = this.folderPopup;
        if (folders != null) {
            // The folders are queried again on every open, so counts and covers follow media that
            // changed since the last open.
            ArrayList list = this.loadFolders();
            folders.folderAdapter.setNewData(list);
        }

        MediaFolderPopup shown = this.folderPopup;
        if (shown != null) {
            shown.showAsDropDown(((ActivityMediaPickBinding) this.getBinding()).appBar);
        }

        // Enabled only after showing, so back closes the popup; the dismiss listener disables it
        // again.
        this.backCallback.setEnabled(true);
    }

    /**
     * Detaches every Realm change listener this screen may hold, optionally clears the stored
     * media files and closes the popup before the base class finishes destruction.
     */
    @Override
    public final void onDestroy() {
        RealmResults results = this.queryResults;
        if (results != null) {
            results.removeAllChangeListeners();
        }

        BaseQuickAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            List data = currentAdapter.getData();
            if (data != null && data instanceof RealmResults) {
                ((RealmResults) data).removeAllChangeListeners();
            }
        }

        RealmResults secondary = this.secondaryResults;
        if (secondary != null) {
            secondary.removeAllChangeListeners();
        }

        // Stored media files are cleared only when the launcher set "clear_data_when_finish".
        if ((Boolean) this.clearDataOnFinish.getValue()) {
            MediaFileManagerKt.clearMediaFiles();
        }

        // Closing the popup here keeps its window from outliving the Activity.
        this.dismissFolderPopup();
        super.onDestroy();
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MediaFile file = (MediaFile) AbstractKey.getAdapterItem(adapter, view, position);
        if (file == null) {
            return;
        }

        // The handler runs in the lifecycle scope, so it is cancelled when the Activity is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MediaPickFileClickKt.onPickedFileClick(file, this, continuation));
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MediaFile file = (MediaFile) AbstractKey.getAdapterItem(adapter, view, position);
        if (file == null) {
            return;
        }

        // Item clicks are handled in a coroutine in the same lifecycle scope, receiving the
        // position and the clicked view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, 
                (scope, continuation) -> MediaPickItemClickKt.onMediaItemClick(this, file, position, view, continuation));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registers while the screen is started under this instance's id; onStop removes it, so
        // the two calls always come in pairs.
        MediaFileObserverHolder.sharedDefault.register(this, this.instanceId);
    }

    @Override
    public final void onStop() {
        super.onStop();
        MediaFileObserverHolder.sharedDefault.unregister(this, this.instanceId);
    }

    @Override
    public final String getPageName() {
        return "MediaPickActivity";
    }
}
