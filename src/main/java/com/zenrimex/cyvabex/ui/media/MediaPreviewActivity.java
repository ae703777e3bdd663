/*
 * Shows the files one per page in a horizontal, snapping list and lets the user mark them and send
 * them back to the caller. onDidCreate reads the extras, opens one Realm and keeps two live query
 * results from it: mediaList for the pages, and selectedList for the marks and the send count.
 * Both lists refresh the screen through change listeners. The visible page decides what select and
 * send act on. Send copies the files out of the Realm, puts them in the result under
 * "out_media_list" and finishes. onDestroy removes the listeners and closes the Realm that every
 * managed MediaFile here depends on.
 */
package com.zenrimex.cyvabex.ui.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvabex.R;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.realm.media.MediaFileManager;
import com.zenrimex.cyvabex.view.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;
import unnamed.LongVideoLimitDialog;
import unnamed.PreviewItem;

/**
 * The media picker's preview: the files one page each, the current one's selection mark, and send.
 * Written from its callers (MediaPickActivity's openPreview and item click, request 3; the chat's
 * share panel) and its first-commit _ViewBinding; the click bodies are the lines R8 had merged into
 * MediaPreviewClickListener (#1 send, #2 select), CoroutineTask#8 (the select checks) and
 * ContinuationBlock#6 (the send's long-video check and result).
 */
public class MediaPreviewActivity extends BaseActivity<Object> {

    /** At most this many files are selected (CoroutineTask#8's limit). */
    public static final int MAX_SELECTED = 9;

    public NoScrollRecyclerView recyclerView;
    public TextView tvEdit;
    public TextView tvSend;
    public TextView tvIndex;
    public ViewGroup layoutIndex;
    public ViewGroup layoutThumbnail;
    public RecyclerView thumbnailRecyclerView;
    public ViewGroup layoutToolbar;
    public ViewGroup layoutOperate;
    public Guideline navigationBarGuideline;

    /**
     * Read from "pick_mode", 1 when absent. With 1, no selection mark is shown and send takes the
     * visible file alone.
     */
    public int pickMode;
    /** 1: the folder's files, 2: the selected ones, 3: one video of pick mode 3 (no selection). */
    public int previewMode;
    public boolean skipLongVideoLimit;
    /**
     * Opened in onDidCreate and closed in onDestroy. mediaList, selectedList and currentFile
     * belong to it and cannot be used after the close.
     */
    public Realm previewRealm;
    public RealmResults<MediaFile> mediaList;
    public RealmResults<MediaFile> selectedList;
    /**
     * The file of the settled page, set at start and whenever scrolling stops; it is the only file
     * updateViews reads.
     */
    public MediaFile currentFile;

    /**
     * items: the views the preview is opened from (index: the tapped one among them); id: the
     * tapped file; width/height: its view's size; pickMode/previewMode/mediaTypes/bucketId: which
     * files; doneButton: the picker shows its done button; skipLongVideoLimit: as the picker's.
     */
    public static Intent createIntent(Context context, List<PreviewItem> items, int index, long id, int width,
                                      int height, int pickMode, int previewMode, int mediaTypes, int bucketId,
                                      boolean doneButton, boolean skipLongVideoLimit) {
        // onDidCreate reads these keys back with defaults: pick and preview mode 1, media types 1,
        // bucket -1, media id -1, and no skipping of the long-video limit.
        return new Intent(context, MediaPreviewActivity.class)
                .putExtra("media_id", id)
                .putExtra("pick_mode", pickMode)
                .putExtra("preview_mode", previewMode)
                .putExtra("media_types", mediaTypes)
                .putExtra("bucket_id", bucketId)
                .putExtra("done_button_text", doneButton)
                .putExtra("skip_long_video_limit", skipLongVideoLimit);
    }

    /** Opened for MediaPickActivity's request 3 (its onActivityResult reads "out_media_list"). */
    public static void start(Activity activity, List<PreviewItem> items, int index, long id, int width, int height,
                             int pickMode, int previewMode, int mediaTypes, int bucketId, boolean doneButton,
                             boolean skipLongVideoLimit) {
        activity.startActivityForResult(createIntent(activity, items, index, id, width, height, pickMode, previewMode,
                mediaTypes, bucketId, doneButton, skipLongVideoLimit), 3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_preview;
    }

    @Override
    public void onDidCreate(@Nullable Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        Intent intent = getIntent();
        pickMode = intent.getIntExtra("pick_mode", 1);
        previewMode = intent.getIntExtra("preview_mode", 1);
        skipLongVideoLimit = intent.getBooleanExtra("skip_long_video_limit", false);
        previewRealm = RealmHelper.getInstance();
        // In preview mode 2 the pages are the selected files themselves, so both lists come from
        // the same query. Otherwise the pages are the folder's files of the requested types, with
        // bucket -1 when none was given.
        mediaList = previewMode == 2
                ? MediaFileManager.getSelectedMediaFilesResults(previewRealm)
                : MediaFileManager.getMediaFileResults(previewRealm, intent.getIntExtra("media_types", 1), false,
                intent.getIntExtra("bucket_id", -1), false);
        selectedList = MediaFileManager.getSelectedMediaFilesResults(previewRealm);
        // Any change to the selection on this Realm, from this screen or elsewhere, redraws the
        // mark and the send count.
        selectedList.addChangeListener(results -> updateViews());

        // The image editor (MediaPreviewClickListener#0: EditImageActivity) exists in no form: the
        // edit action is not offered. The selected files' strip (MediaPreviewAdapter) is not shown.
        tvEdit.setVisibility(View.GONE);
        layoutThumbnail.setVisibility(View.GONE);
        // Only a multiple pick selects here.
        layoutIndex.setVisibility(pickMode != 1 && previewMode != 3 ? View.VISIBLE : View.GONE);

        // With PagerSnapHelper a fling settles on one whole page, so once scrolling is idle the
        // first visible position is the shown file.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new PageAdapter());
        // The live results change size when media rows are added or removed. A full refresh keeps
        // the pages in step with getItemCount.
        mediaList.addChangeListener(results -> {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // The page counts once scrolling settles (PageScrollListener#1).
                int position = getFirstVisiblePosition();
                // The -1 check covers an empty list, which has no visible item. States other than
                // idle are ignored, so the mark does not change while scrolling between pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position != -1) {
                    currentFile = mediaList.get(position);
                    updateViews();
                }
            }
        });
        // A linear search for the tapped file. Example: ids [5, 9, 12] and media_id 9 give start
        // 1; an id not in the list, or -1, leaves the first page.
        long id = intent.getLongExtra("media_id", -1L);
        int start = 0;
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).getId() == id) {
                start = i;
                break;
            }
        }
        // On an empty list currentFile stays null and updateViews returns at once, so the mark and
        // send text stay as laid out.
        if (!mediaList.isEmpty()) {
            currentFile = mediaList.get(start);
            recyclerView.scrollToPosition(start);
        }
        updateViews();
    }

    public int getFirstVisiblePosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager == null ? -1 : layoutManager.findFirstVisibleItemPosition();
    }

    /** The current file's selection mark (its position among the selected, 1..n) and the send count. */
    public void updateViews() {
        // isValid turns false once the row is deleted or the Realm is closed; reading the object
        // then would throw.
        if (currentFile == null || !currentFile.isValid()) {
            return;
        }
        int index = currentFile.getSelectedIndex();
        tvIndex.setText(index > 0 ? String.valueOf(index) : "");
        tvIndex.setSelected(index > 0);
        int count = selectedList.size();
        // Example: three selected in pick mode 2 gives the send text followed by "(3)". In pick
        // mode 1, or with nothing selected, the bare text is shown.
        tvSend.setText(count > 0 && pickMode != 1 ? getString(R.string.send) + "(" + count + ")" : getString(R.string.send));
    }

    /** Not offered: the editor exists in no form (tvEdit is hidden). */
    public void onEdit() {
    }

    /** MediaPreviewClickListener#1 and ContinuationBlock#6. */
    public void onSend() {
        // Acts on the visible page rather than on currentFile, so a send during a scroll takes
        // whichever page is first on screen.
        int position = getFirstVisiblePosition();
        if (position == -1) {
            return;
        }
        ArrayList<MediaFile> files = new ArrayList<>();
        // The selection counts unless one file is picked or previewed alone.
        if (pickMode != 1 && previewMode != 3) {
            // copyFromRealm makes detached copies. They can be parceled and stay readable after
            // the selection is cleared and the Realm is closed.
            files.addAll(previewRealm.copyFromRealm(selectedList));
        }
        // With no selection in use, the visible file goes alone, so the result is never empty.
        if (files.isEmpty()) {
            files.add(previewRealm.copyFromRealm(mediaList.get(position)));
        }
        MediaFile first = files.get(0);
        // Only the first file is checked; the check answering true stops the send.
        if (!skipLongVideoLimit && first.isVideo()) {
            LongVideoLimitDialog.checkLongVideoLimit(first.realmGet$duration(), getSupportFragmentManager())
                    .subscribe(limited -> {
                        if (!limited) {
                            finishWithFiles(files);
                        }
                    }, Throwable::printStackTrace);
            return;
        }
        finishWithFiles(files);
    }

    private void finishWithFiles(ArrayList<MediaFile> files) {
        // The result is set before finish so the caller's onActivityResult receives it. The
        // selection is cleared last, after the copies were taken, so the result is not affected.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("out_media_list", files));
        finish();
        MediaFileManager.clearSelectedAndEditMediaFiles();
    }

    /** MediaPreviewClickListener#2 with CoroutineTask#8's checks. */
    public void onSelectItem() {
        int position = getFirstVisiblePosition();
        if (position == -1) {
            return;
        }
        // Like onSend, this uses the visible page, which can differ from currentFile while
        // scrolling.
        MediaFile file = mediaList.get(position);
        // An already-selected file is always unselected, even when the limit is reached.
        if (file.getSelectedIndex() != 0) {
            toggleSelection(file);
        } else if (selectedList.size() >= MAX_SELECTED) {
            RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(this);
            builder.message = getString(R.string.open_media, MAX_SELECTED);
            builder.confirmText = getString(R.string.positive_text_feedback_nav_fragment);
            builder.build().request().subscribe(ok -> { }, Throwable::printStackTrace);
        } else if (skipLongVideoLimit || !file.isVideo()) {
            toggleSelection(file);
        } else {
            // When skipLongVideoLimit is false, a video must pass the long-video check before it
            // is selected. It is selected only when the check answers false, and an error leaves
            // it unselected.
            LongVideoLimitDialog.checkLongVideoLimit(file.realmGet$duration(), getSupportFragmentManager())
                    .subscribe(limited -> {
                        if (!limited) {
                            toggleSelection(file);
                        }
                    }, Throwable::printStackTrace);
        }
    }

    private void toggleSelection(MediaFile file) {
        // updateMediaIndex's value is not used. updateViews runs on success, and selectedList's
        // listener redraws as well once the row changes.
        MediaFileManager.updateMediaIndex(file).subscribe(updated -> updateViews(), Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listeners are removed before the Realm is closed. The null checks cover a destroy
        // that comes before onDidCreate set these fields.
        if (selectedList != null) {
            selectedList.removeAllChangeListeners();
        }
        if (mediaList != null) {
            mediaList.removeAllChangeListeners();
        }
        if (previewRealm != null) {
            previewRealm.close();
        }
    }

    /** One page a file: the photo, or the video's frame. */
    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_CENTER keeps the whole image on the page with its proportions.
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Loads getPreviewUri, so an edited copy is shown in place of the file. Glide ties the
            // load to this activity's lifecycle.
            Glide.with(MediaPreviewActivity.this).load(mediaList.get(position).getPreviewUri())
                    .into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            // Read from the live results, so the count follows the Realm after
            // notifyDataSetChanged.
            return mediaList.size();
        }
    }
}
