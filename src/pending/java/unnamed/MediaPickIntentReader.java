/*
 * Reads one launch option from the media pick activity's current intent each time it is invoked,
 * with kind choosing which extra and its default. Values come back boxed as Integer, Boolean, Long
 * or CropParams, so the caller must cast to the type that matches its kind. Because the intent is
 * fetched on every call, an intent replaced on the activity is seen by later reads.
 */
package unnamed;

import com.zenrimex.cyvabex.avatar.ImageCropActivity;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;

import kotlin.jvm.functions.Function0;

public final class MediaPickIntentReader implements Function0 {
    /**
     * Kinds 0 to 10 select specific extras; any other value reads the "crop" flag.
     */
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
                // A missing extra falls back to the default given here: media_types and mode give
                // 1, and each boolean flag gives false.
                return Integer.valueOf(mediaPickActivity.getIntent().getIntExtra("media_types", 1));
            }
            case 1: {
                return Integer.valueOf(mediaPickActivity.getIntent().getIntExtra("mode", 1));
            }
            case 2: {
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("clear_data_when_finish", false));
            }
            case 3: {
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("done_button_text", false));
            }
            case 4: {
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("skip_long_video_limit", false));
            }
            case 5: {
                // Returns null when crop_params is absent, since this is the only kind with no
                // default.
                return (ImageCropActivity.CropParams) mediaPickActivity.getIntent().getParcelableExtra("crop_params");
            }
            case 6: {
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("show_camera", false));
            }
            case 7: {
                // Returns 300000 when max_duration is absent.
                return Long.valueOf(mediaPickActivity.getIntent().getLongExtra("max_duration", 300000L));
            }
            case 8: {
                // Returns 9 when max_pick_image_num is absent.
                return Integer.valueOf(mediaPickActivity.getIntent().getIntExtra("max_pick_image_num", 9));
            }
            case 9: {
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("front_camera", false));
            }
            case 10: {
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("preview", false));
            }
            default: {
                return Boolean.valueOf(mediaPickActivity.getIntent().getBooleanExtra("crop", false));
            }
        }
    }
}
