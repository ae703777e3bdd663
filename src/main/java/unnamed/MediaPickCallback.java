/*
 * One callback object serves three steps of the media picker screen, and the action number given
 * at construction chooses the step. Actions 0 and 1 react to the storage permission result. Action
 * 0 registers the activity with the shared file observer holder on a grant, and action 1 switches
 * between the permission prompt and the content. Any other action sets up the screen: the inline
 * folder list, live Realm queries over the media files and the picked files, and the first folder
 * load.
 */
package unnamed;

import com.cyvabex.databinding.ActivityMediaPickBinding;

import com.zenrimex.cyvabex.mediafolder.MediaFolder;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.mediafolder.MediaFolderAdapter;
import com.zenrimex.cyvabex.realm.media.MediaFile;

import io.realm.RealmQuery;

import kotlin.jvm.functions.Function1;
import io.realm.Realm;
import com.cyvabex.R;

public final class MediaPickCallback implements Function1 {

    /**
     * Selects the branch in invoke: 0 and 1 handle permission results, and any other value runs
     * the screen setup.
     */
    public final int action;
    public final MediaPickActivity activity;

    public MediaPickCallback(MediaPickActivity mediaPickActivity, int i) {
        this.action = i;
        this.activity = mediaPickActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        int i4 = 0;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MediaPickActivity mediaPickActivity = this.activity;
        // Cases 0 and 1 get the storage permission's result; case 2 gets the next step's value.
        com.zenrimex.cyvabex.utils.JTPermissions.JTPermission contactSyncResult = obj instanceof com.zenrimex.cyvabex.utils.JTPermissions.JTPermission ? (com.zenrimex.cyvabex.utils.JTPermissions.JTPermission) obj : null;
        switch (i) {
            case 0: {
                MediaPickIntents companion = MediaPickActivity.launcher;
                // On denial nothing is registered and the holder is left untouched.
                if (contactSyncResult.granted) {
                    MediaFileObserverHolder.sharedDefault.register(mediaPickActivity, mediaPickActivity.instanceId);
                }
                return unit;
            }
            case 1: {
                MediaPickIntents companion = MediaPickActivity.launcher;
                // 8 is View.GONE and 0 is View.VISIBLE, so a grant hides the permission prompt and
                // shows the content, and a denial does the reverse.
                boolean z = contactSyncResult.granted;
                ((ActivityMediaPickBinding) mediaPickActivity.getBinding()).permissionView.setVisibility(z ? 8 : 0);
                ((ActivityMediaPickBinding) mediaPickActivity.getBinding()).contentView.setVisibility(z ? 0 : 8);
                View view = ((ActivityMediaPickBinding) mediaPickActivity.getBinding()).folderArrow;
                // The arrow may be absent from the binding, so it is touched only when present.
                if (view != null) {
                    // A denial makes the arrow View.INVISIBLE (4) rather than gone, so it keeps
                    // its space in the layout; a grant leaves i4 at 0, which is visible.
                    if (!z) {
                        i4 = 4;
                    }
                    view.setVisibility(i4);
                }
                return unit;
            }
            default: {
                MediaPickIntents companion = MediaPickActivity.launcher;
                if (((ActivityMediaPickBinding) mediaPickActivity.getBinding()).folderArrow != null) {
                    ((ActivityMediaPickBinding) mediaPickActivity.getBinding()).folderTitle.setOnClickListener(mediaPickActivity);
                }
                RecyclerView recyclerView = ((ActivityMediaPickBinding) mediaPickActivity.getBinding()).folderRecyclerView;
                // Only some layouts have the inline folder list; without it, no folder adapter or
                // media-file query is set up.
                if (recyclerView != null) {
                    BaseQuickAdapter adapter = new MediaFolderAdapter();
                    // (MediaPickClickListener #6, body lost, written from its site: a folder picked in the
                    // inline list is shown, as the folder popup's click does.)
                    adapter.setOnItemClickListener((a, v, position) -> mediaPickActivity.selectFolder((MediaFolder) a.getData().get(position)));
                    // A null item animator disables RecyclerView's item animations for this list.
                    recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);
                    recyclerView.setAdapter(adapter);
                    adapter.setNewData(mediaPickActivity.loadFolders());
                    // The media-file results are kept in secondaryResults, because Realm only
                    // notifies listeners on results that stay strongly referenced; each change
                    // reloads the folders into the adapter.
                    kotlinx.coroutines.channels.Channel batchChannel = MediaFileManagerKt.batchChannel;
                    (mediaPickActivity.secondaryResults = MediaFileManagerKt.queryMediaFiles(mediaPickActivity.getMediaTypes(), -1, false, true))
                            // (FolderResultsListener #2, body lost, written from its site: when the media
                            // change, the inline folder list is built again.)
                            .addChangeListener((io.realm.RealmChangeListener<io.realm.RealmResults<com.zenrimex.cyvabex.realm.media.MediaFile>>) results -> adapter.setNewData(mediaPickActivity.loadFolders()));
                }
                kotlinx.coroutines.channels.Channel batchChannel = MediaFileManagerKt.batchChannel;
                Realm realm = MediaFileManagerKt.getRealm();
                RealmQuery query = realm.where(MediaFile.class);
                // The selected files (a selection index above 0), in selection order.
                query.greaterThan("selectedIndex", 0);
                query.sort("selectedIndex", io.realm.Sort.ASCENDING);
                // (SelectionChangeListener #2, written from its branch in the shared listener,
                // UiUpdateConsumer #2: the picked count, and the done button enabled with the count in
                // its label, the label the page starts with when none is picked.)
                (mediaPickActivity.queryResults = query.findAll()).addChangeListener((io.realm.RealmChangeListener<io.realm.RealmResults<MediaFile>>) results -> {
                    // Reads the field rather than the listener's argument; a null field counts as
                    // zero picks.
                    io.realm.RealmResults picked = mediaPickActivity.queryResults;
                    mediaPickActivity.pickedCount = picked != null ? picked.size() : 0;
                    android.widget.TextView doneButton = ((com.cyvabex.databinding.ActivityMediaPickBinding) mediaPickActivity.getBinding()).doneButton;
                    doneButton.setEnabled(mediaPickActivity.pickedCount > 0);
                    // Example: pick mode 1 without the camera takes the plain label, so three
                    // picks show a_ui_update_consumer_2 formatted with 3; pick mode 3 or a shown
                    // camera uses the other pair of strings.
                    boolean plainLabel = mediaPickActivity.getPickMode() != 3 && !mediaPickActivity.isShowCamera();
                    if (mediaPickActivity.pickedCount > 0) {
                        doneButton.setText(mediaPickActivity.getString(plainLabel ? R.string.a_ui_update_consumer_2 : R.string.a_ui_update_consumer, Integer.valueOf(mediaPickActivity.pickedCount)));
                    } else {
                        doneButton.setText(plainLabel ? R.string.send_item : R.string.a_media_pick_activity);
                    }
                });
                MediaFolder currentFolder = mediaPickActivity.currentFolder;
                // currentFolder must be set before this branch runs; if it is null, Kotlin's
                // uninitialized-property exception for mCurrentFolder is thrown.
                if (currentFolder != null) {
                    mediaPickActivity.loadFolder(currentFolder);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mCurrentFolder");
                throw null;
            }
        }
    }
}
