/*
 * Builds the Intent that starts MediaPickActivity, putting every pick option into the extras the
 * activity reads. createIntent treats bits of its flags argument as requests to replace an
 * argument with its default. startPicker derives most of the options from flag bits of its own and
 * always uses mode 1 or 3.
 */
package com.zenrimex.cyvabex.avatar;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class MediaPickIntents {
    public static Intent createIntent(MediaPickIntents launcher,
            Context context,
            int mediaTypes,
            boolean showCamera,
            boolean frontCamera,
            boolean preview,
            boolean crop,
            ImageCropActivity.CropParams cropParams,
            int mode,
            boolean clearDataWhenFinish,
            int maxPickImageNum,
            int flags) {
        // Each set bit replaces one argument: 2 sets images only, 4 to 0x20 turn show camera,
        // front camera, preview and crop off, 0x40 clears crop params, 0x80 sets mode 1, 0x100
        // turns clearing off, and 0x400 sets the limit to 9.
        if ((flags & 2) != 0) {
            mediaTypes = 1;
        }
        if ((flags & 4) != 0) {
            showCamera = false;
        }
        if ((flags & 8) != 0) {
            frontCamera = false;
        }
        if ((flags & 0x10) != 0) {
            preview = false;
        }
        if ((flags & 0x20) != 0) {
            crop = false;
        }
        if ((flags & 0x40) != 0) {
            cropParams = null;
        }
        if ((flags & 0x80) != 0) {
            mode = 1;
        }
        if ((flags & 0x100) != 0) {
            clearDataWhenFinish = false;
        }
        // "max_duration" is always written as 300000 here; a caller that needs another limit
        // overrides the extra afterwards.
        long duration = 300000L;
        if ((flags & 0x400) != 0) {
            maxPickImageNum = 9;
        }
        // Both extras are true unless their bits are set. For example, flags 6144 (0x800 + 0x1000)
        // writes both as false.
        boolean doneButtonText = (flags & 0x800) == 0;
        boolean skipLongVideoLimit = (flags & 0x1000) == 0;
        Intent intent = new Intent();
        intent.setClass(context, MediaPickActivity.class);
        intent.putExtra("media_types", mediaTypes);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("mode", mode);
        intent.putExtra("crop", crop);
        intent.putExtra("crop_params", cropParams);
        intent.putExtra("front_camera", frontCamera);
        intent.putExtra("preview", preview);
        intent.putExtra("clear_data_when_finish", clearDataWhenFinish);
        intent.putExtra("max_duration", duration);
        intent.putExtra("max_pick_image_num", maxPickImageNum);
        intent.putExtra("done_button_text", doneButtonText);
        intent.putExtra("skip_long_video_limit", skipLongVideoLimit);
        return intent;
    }

    public static void startPicker(
            Fragment fragment,
            int requestCode,
            ImageCropActivity.CropParams cropParams,
            int mediaTypes,
            int maxPickImageNum,
            int flags) {
        MediaPickIntents launcher = MediaPickActivity.launcher;
        // In startPicker each bit turns an option off or forces a value. With flags 0, show
        // camera, crop, front camera, preview and clearing are all on, the mode is 3 and the
        // caller's limit applies. With flags 0x108, crop is off and the mode is 1.
        boolean showCamera = (flags & 4) == 0;
        boolean crop = (flags & 8) == 0;
        if ((flags & 0x10) != 0) {
            cropParams = null;
        }
        if ((flags & 0x20) != 0) {
            mediaTypes = 1;
        }
        boolean frontCamera = (flags & 0x40) == 0;
        boolean preview = (flags & 0x80) == 0;
        int mode = (flags & 0x100) != 0 ? 1 : 3;
        boolean clearDataWhenFinish = (flags & 0x200) == 0;
        if ((flags & 0x800) != 0) {
            maxPickImageNum = 9;
        }
        Context context = fragment.requireContext();
        // The flags 6144 set none of the bits from 2 to 0x400, so every value above is written as
        // computed, while "done_button_text" and "skip_long_video_limit" are both written as
        // false.
        Intent intent = createIntent(launcher, context, mediaTypes, showCamera, frontCamera, preview, crop, cropParams, mode, clearDataWhenFinish, maxPickImageNum, 6144);
        fragment.startActivityForResult(intent, requestCode);
    }
}
