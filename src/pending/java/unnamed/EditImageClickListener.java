/*
 * A single click listener whose action field picks what a click does: 0 goes back, 1 commits the
 * edit selected by activity.d, and any other value saves. A commit either starts an AsyncTask on
 * activity.h through the fragment the activity holds, or passes a finished bitmap to activity.t
 * and closes the sub-menu. Where a fragment or the activity keeps a task field, any earlier task
 * in it is cancelled before the new one is stored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.lang.ref.Reference;

public final class EditImageClickListener implements View.OnClickListener {

    /**
     * Set by whoever creates the listener; every value other than 0 and 1 means save.
     */
    public final int action;
    public final EditImageActivity activity;

    public EditImageClickListener(EditImageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // Values of activity.d outside 1 to 7 do nothing.
                switch (activity.d) {
                    case 1:
                        RotateFragment rotateFragment = activity.p;
                        AsyncTask rotateTask = rotateFragment.task;
                        if (rotateTask != null) {
                            rotateTask.cancel(true);
                        }
                        // Cancelling first means an earlier rotation's result is not delivered
                        // after this one. The new task runs in mode 2.
                        rotateFragment.task = new ApplyEditTask(rotateFragment, (EditImageActivity) rotateFragment.getActivity(), 2);
                        rotateFragment.task.execute(new Bitmap[]{rotateFragment.editActivity.h});
                        return;
                    case 2:
                        CropFragment cropFragment = activity.q;
                        // This compares references: if the preview is still the same bitmap
                        // object, nothing is applied and only the sub-menu closes.
                        if (cropFragment.previewBitmap == cropFragment.editActivity.h) {
                            cropFragment.hideSubMenu();
                            return;
                        }
                        cropFragment.editActivity.t(cropFragment.resultBitmap, true);
                        cropFragment.hideSubMenu();
                        return;
                    case 3:
                        StickerFragment stickerFragment = activity.r;
                        // Runs ImageEditTask in mode 0. No earlier task is cancelled in this case.
                        new ImageEditTask(stickerFragment, 0).execute(new Bitmap[]{stickerFragment.editActivity.h});
                        return;
                    case 4:
                        BrightnessFragment brightnessFragment = activity.s;
                        // A progress of 0 or 360 applies nothing and just closes the sub-menu. Any
                        // other position runs ImageEditTask in mode 1.
                        if (brightnessFragment.seekBar.getProgress() != 0 && brightnessFragment.seekBar.getProgress() != 360) {
                            new ImageEditTask(brightnessFragment, 1).execute(new Bitmap[]{brightnessFragment.editActivity.h});
                            return;
                        }
                        brightnessFragment.hideSubMenu();
                        return;
                    case 5:
                        AddTextFragment addTextFragment = activity.t;
                        AsyncTask textTask = addTextFragment.task;
                        if (textTask != null) {
                            textTask.cancel(true);
                        }
                        addTextFragment.task = new ApplyEditTask(addTextFragment, addTextFragment.editActivity, 0);
                        addTextFragment.task.execute(new Bitmap[]{addTextFragment.editActivity.h});
                        return;
                    case 6:
                        DepthFragment depthFragment = activity.u;
                        if (depthFragment.task != null && !depthFragment.task.isCancelled()) {
                            depthFragment.task.cancel(true);
                        }
                        depthFragment.task = new ApplyEditTask(depthFragment, depthFragment.editActivity, 1);
                        depthFragment.task.execute(new Bitmap[]{depthFragment.editActivity.h});
                        return;
                    case 7:
                        BlurFragment blurFragment = activity.v;
                        Reference bitmapRef = blurFragment.bitmapRef;
                        // Commits only when the reference still holds a bitmap and at least one
                        // level is non-zero. Otherwise the sub-menu closes with nothing applied.
                        if (bitmapRef != null && bitmapRef.get() != null && (blurFragment.primaryLevel != 0 || blurFragment.secondaryLevel != 0)) {
                            blurFragment.editActivity.t((Bitmap) blurFragment.bitmapRef.get(), true);
                        }
                        blurFragment.hideSubMenu();
                        break;
                }



                return;
            default:
                int state = activity.e;
                // activity.e picks the save path: 0 calls activity.u(), a positive value restarts
                // the save task, and a negative value does nothing.
                if (state == 0) {
                    activity.u();
                } else if (state > 0) {
                    AsyncTask saveTask = activity.w;
                    if (saveTask != null) {
                        saveTask.cancel(true);
                    }
                    // Any earlier save task was cancelled just above, so the stored task is the
                    // latest one; it runs on activity.h.
                    activity.w = new SaveImageTask(activity, 1);
                    activity.w.execute(new Bitmap[]{activity.h});
                }
                return;
        }
    }
}
