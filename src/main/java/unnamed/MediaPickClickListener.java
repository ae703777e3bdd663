/*
 * Handles clicks on a media-picking screen, with one class serving several buttons through its
 * mode. Mode 0 opens the app's system settings page. Mode 1 previews the first queried media file.
 * Any other mode turns every queried file into an output item, returns the list to the caller and
 * closes the activity. The activity's queryResults is the shared state read by modes 1 and above.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.realm.media.MediaFile;

import java.util.ArrayList;

public final class MediaPickClickListener implements View.OnClickListener {
    /**
     * Chosen when the listener is built and never changed. Values other than 0 and 1 all take the
     * return-results path.
     */
    public final int mode;
    public final MediaPickActivity activity;

    public MediaPickClickListener(MediaPickActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        MediaPickActivity activity = this.activity;
        switch (mode) {
            case 0: {
                MediaPickIntents intents = MediaPickActivity.launcher;
                com.zenrimex.cyvabex.JTUtilsKt.startApplicationSettingsActivity(activity);
                return;
            }
            case 1: {
                io.realm.RealmResults results = activity.queryResults;
                // A null query, or an empty one in the check below, makes the click do nothing.
                if (results != null) {
                    MediaFile file = (MediaFile) kotlin.collections.CollectionsKt.firstOrNull((java.util.List) results);
                    if (file != null) {
                        // The true flag is passed to openPreview for the first file only.
                        activity.openPreview(file, true);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                MediaPickIntents intents = MediaPickActivity.launcher;
                ArrayList list = new ArrayList();
                io.realm.RealmResults results = activity.queryResults;
                // With null results the loop is skipped, and an empty list is still returned to
                // the caller.
                if (results != null) {
                    java.util.Iterator iterator = results.iterator();
                    while (iterator.hasNext()) {
                        MediaFile file = (MediaFile) iterator.next();
                        kotlinx.coroutines.channels.Channel channel = MediaFileManagerKt.batchChannel;
                        // getClass throws NullPointerException on a null element, so a null entry
                        // stops the loop before queryMediaFile runs.
                        file.getClass();
                        list.add(MediaFileManagerKt.queryMediaFile(file));
                    }
                }
                // The list goes back under the key "out_media_list" on the activity's own intent,
                // which is then used as the result data.
                activity.getIntent().putParcelableArrayListExtra("out_media_list", list);
                // -1 is Activity.RESULT_OK. The result must be set before finish so that the
                // caller receives it.
                activity.setResult(-1, activity.getIntent());
                activity.finish();
                kotlinx.coroutines.channels.Channel channel = MediaFileManagerKt.batchChannel;
                // The stored media files are cleared only after the result intent already holds
                // the converted items.
                MediaFileManagerKt.clearMediaFiles();
                return;
            }
        }
    }
}
