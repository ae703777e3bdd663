package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.zenrimex.cyvabex.avatar.MediaPickActivity
import com.zenrimex.cyvabex.avatar.MediaPickIntents
import com.zenrimex.cyvabex.realm.media.MediaFile

/**
 * The feedback page's pick (lost under R8's name; written from FeedbackNavFragment's launchers): the program's
 * picker, MediaPickActivity, opened for the given media types (3: photos and videos, as the chat opens it) with
 * as many items as the input allows; its answer is the picked files ("out_media_list", or the one "out_media"),
 * none when the pick is cancelled.
 */
class PickMediaContract(private val mediaTypes: Int) : ActivityResultContract<Int, List<MediaFile>>() {

    /**
     * input is the most items the user may pick.
     */
    override fun createIntent(context: Context, input: Int): Intent =
        MediaPickIntents.createIntent(MediaPickActivity.launcher, context, mediaTypes, true, false, true, false, null, 2, false, input, 0)

    override fun parseResult(resultCode: Int, intent: Intent?): List<MediaFile> {
        // A cancel or a missing intent yields an empty list, never null.
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyList()
        // The multi-pick list comes first; otherwise the single item is wrapped, and if neither is
        // present the list is empty.
        return intent.getParcelableArrayListExtra<MediaFile>("out_media_list")
            ?: listOfNotNull(intent.getParcelableExtra<MediaFile>("out_media"))
    }
}
