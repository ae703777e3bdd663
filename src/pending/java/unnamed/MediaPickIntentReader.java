package unnamed;

import com.zenrimex.cyvabex.avatar.ImageCropActivity;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickCompanion;

/**
 * Reads one media-pick option from the activity's launch intent, chosen by kind. Each branch
 * returns the extra or its default when the extra is absent.
 */
public final class MediaPickIntentReader implements ValueProvider {
    public final int kind;
    public final MediaPickActivity activity;

    public MediaPickIntentReader(MediaPickActivity mediaPickActivity, int kind) {
        this.kind = kind;
        this.activity = mediaPickActivity;
    }

    @Override
    public final Object invoke() {
        MediaPickActivity mediaPickActivity = this.activity;
        switch (this.kind) {
            case 0: {
                MediaPickCompanion companion = MediaPickActivity.Companion;
                // Defaults to 1 when the caller did not pass media types.
                return Integer.valueOf(mediaPickActivity.getIntent().getIntExtra("media_types", 1));
            }
            case 1: {
                MediaPickCompanion companion = MediaPickActivity.Companion;
                return Integer.valueOf(mediaPickActivity.getIntent().getIntExtra("mode", 1));
            }
            case 2: {
                MediaPickCompanion companion = MediaPickActivity.Companion;
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("clear_data_when_finish", false));
            }
            case 3: {
                MediaPickCompanion companion = MediaPickActivity.Companion;
                // Read as a boolean, so an extra of any other type under this key yields false.
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("done_button_text", false));
            }
            case 4: {
                MediaPickCompanion companion = MediaPickActivity.Companion;
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("skip_long_video_limit", false));
            }
            case 5: {
                MediaPickCompanion companion = MediaPickActivity.Companion;
                // Returns null when no crop parameters were supplied.
                return (ImageCropActivity.CropParams) IntentExtras.getParcelableCompat(mediaPickActivity.getIntent(), "crop_params", ImageCropActivity.CropParams.class);
            }
            case 6: {
                MediaPickCompanion companion = MediaPickActivity.Companion;
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("show_camera", false));
            }
            case 7: {
                MediaPickCompanion companion = MediaPickActivity.Companion;
                // Defaults to 300000 milliseconds, five minutes, when no maximum duration is
                // given.
                return Long.valueOf(mediaPickActivity.getIntent().getLongExtra("max_duration", 300000L));
            }
            case 8: {
                MediaPickCompanion companion = MediaPickActivity.Companion;
                // Up to 9 images unless the caller sets another limit.
                return Integer.valueOf(mediaPickActivity.getIntent().getIntExtra("max_pick_image_num", 9));
            }
            case 9: {
                MediaPickCompanion companion = MediaPickActivity.Companion;
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("front_camera", false));
            }
            case 10: {
                MediaPickCompanion companion = MediaPickActivity.Companion;
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("preview", false));
            }
            // Every kind above 10, and any unknown kind, reads the "crop" flag.
            default: {
                MediaPickCompanion companion = MediaPickActivity.Companion;
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("crop", false));
            }
        }
    }
}
