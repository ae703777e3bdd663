/*
 * Drop-down popup that lists media folders for a MediaPickActivity. Showing it rotates the arrow
 * to 180 degrees and fades the overlay in over 100 ms. Dismissing it rotates the arrow on to 360
 * and fades the overlay out, and each animation has its own RotationAnimatorListener mode.
 * Clicking a folder asks the activity to close the popup and then select that folder. All the view
 * and activity fields are public and are set from outside; while pickActivity is null, clicks do
 * nothing.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.mediafolder.MediaFolder;
import com.zenrimex.cyvabex.mediafolder.MediaFolderAdapter;

public final class MediaFolderPopup extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {

    public MediaPickActivity pickActivity;
    public MediaFolderAdapter folderAdapter;
    public AppCompatImageView arrowView;
    public View backgroundView;
    public View overlayView;

    @Override
    public final void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Cancelling first stops a close animation that is still running, so the new rotation
        // starts from the arrow's current angle.
        arrowView.animate().cancel();
        arrowView.animate().rotation(180).setDuration(100).setListener(new RotationAnimatorListener(this, 0)).start();
        overlayView.animate().alpha(1).setDuration(100).start();
    }

    @Override
    public final void dismiss() {
        // Calling dismiss on a popup that is not showing returns here and does not replay the
        // close animation.
        if (!isShowing()) {
            return;
        }
        arrowView.animate().cancel();
        // Going on to 360 keeps the same direction of turn as the 0-to-180 opening; this listener
        // gets mode 1, the opening one gets mode 0.
        arrowView.animate().rotation(360).setDuration(100).setListener(new RotationAnimatorListener(this, 1)).start();
        overlayView.animate().alpha(0).setDuration(100).start();
        super.dismiss();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (pickActivity == null) {
            return;
        }

        // The item is read from the adapter's own data at the clicked position, so that adapter
        // must hold MediaFolder items.
        MediaFolder folder = (MediaFolder) adapter.getData().get(position);
        MediaPickActivity activity = pickActivity;
        // Logged as the base pages' log(s) does (BaseSupportFragmentKt.log).
        LogUtils.d("JTApp", "folder clicked:" + folder + ":" + activity.getPageName());
        activity.dismissFolderPopup();
        activity.selectFolder(folder);
    }
}
