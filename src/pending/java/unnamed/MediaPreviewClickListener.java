/*
 * Handles three click actions on the media preview screen, chosen by the opcode given at
 * construction. Each acts on the file at the activity's first visible position and does nothing
 * when that position is -1. Opcode 0 stores that file as currentFile and passes its preview URI,
 * the theme and a new output path to EditImageActivity.v. Opcode 1 maps the selected files, or
 * only the visible one, to MediaFile objects and launches a ContinuationBlock coroutine in the
 * activity's lifecycle scope. Any other opcode launches a CoroutineTask with the visible file and
 * the selected list.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.util.ArrayList;
import java.util.Objects;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class MediaPreviewClickListener implements View.OnClickListener {
    public final MediaPreviewActivity activity;
    public final int opcode;

    public MediaPreviewClickListener(MediaPreviewActivity previewActivity, int i10) {
        this.opcode = i10;
        this.activity = previewActivity;
    }

    @Override
    public final void onClick(View view) {
        int opcode = this.opcode;
        MediaPreviewActivity previewActivity = this.activity;
        // This value is passed to EditImageActivity.v in place of 0 when the activity is not in
        // foldable mode.
        int fallback = -1;
        switch (opcode) {
            case 0: {
                int defaultInt = MediaPreviewActivity.DEFAULT_INT;
                int firstVisiblePosition = previewActivity.getFirstVisiblePosition();
                if (firstVisiblePosition != -1) {
                    previewActivity.currentFile = (ROMediaFile) previewActivity.mediaList.get(firstVisiblePosition);
                    String themeKey = ThemeManager.DEFAULT_THEME_KEY;
                    // The new file's absolute path is stored in outputFilePath within the same
                    // expression, so the activity keeps the path it handed out.
                    EditImageActivity.v(previewActivity, ThemeStore.INSTANCE.themeFor(previewActivity).themeId, ThemeUtils.isFoldableMode(previewActivity) ? 0 : fallback, previewActivity.currentFile.getPreviewUri(), previewActivity.outputFilePath = LogFileFactory.newFile().getAbsolutePath());
                }
                return;
            }
            case 1: {
                int defaultInt = MediaPreviewActivity.DEFAULT_INT;
                ArrayList arrayList = new ArrayList<>();
                int firstVisiblePosition = previewActivity.getFirstVisiblePosition();
                if (firstVisiblePosition != -1) {
                    // Selected files are skipped when pickMode is 1 or previewMode is 3, so in
                    // those modes only the visible file is sent.
                    if (previewActivity.pickMode != 1 && previewActivity.previewMode != 3) {
                        MediaFileList selectedList = previewActivity.selectedList;
                        RealmIteratorImpl iterator = new ResultsIterator(selectedList);
                        while (iterator.hasNext()) {
                            ROMediaFile mediaFile = (ROMediaFile) iterator.next();
                            MapperConfig config = MediaFileMapper.config;
                            arrayList.add(MediaFileMapper.toMediaFile(mediaFile));
                        }
                    }
                    // If nothing was added, for example because selectedList is empty, the list
                    // holds just the one file at the visible position.
                    if (arrayList.isEmpty()) {
                        ROMediaFile mediaFile = (ROMediaFile) previewActivity.mediaList.get(firstVisiblePosition);
                        Objects.requireNonNull(mediaFile);
                        MapperConfig config = MediaFileMapper.config;
                        arrayList.add(MediaFileMapper.toMediaFile(mediaFile));
                    }
                    // The coroutine runs in the activity's lifecycle scope with default start, and
                    // the list is fully built before the launch.
                    BuildersKt.launch(ActivityScopes.lifecycleScope(previewActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContinuationBlock(arrayList, previewActivity, null, 6));
                }
                return;
            }
            default: {
                int defaultInt = MediaPreviewActivity.DEFAULT_INT;
                MediaPreviewActivity currentActivity = this.activity;
                int firstVisiblePosition = currentActivity.getFirstVisiblePosition();
                if (firstVisiblePosition != -1) {
                    ROMediaFile mediaFile = (ROMediaFile) currentActivity.mediaList.get(firstVisiblePosition);
                    Objects.requireNonNull(mediaFile);
                    MediaFileList selectedList = currentActivity.selectedList;
                    BuildersKt.launch(ActivityScopes.lifecycleScope(currentActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTask(mediaFile, selectedList, currentActivity, null, 8));
                }
                return;
            }
        }
    }
}
