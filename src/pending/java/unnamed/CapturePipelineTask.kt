/*
 * Acts as a single suspend function whose behaviour is chosen by kind. kind is fixed by the
 * secondary constructors (2 through 5) or passed in directly by the general one. target, extra,
 * count and value are reused with a different type and meaning for each kind, and invoke casts
 * them to match. invoke always returns Unit, and it reads its argument only for kind 3.
 */
package unnamed

import android.util.Log
import android.util.Size
import androidx.fragment.app.Fragment

import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.realm.media.MediaFile
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods

import io.realm.RealmQuery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * All fields are untyped slots. Each kind's branch casts them, so pairing a kind with the wrong
 * objects fails with ClassCastException when invoke runs.
 */
class CapturePipelineTask private constructor(
    private val kind: Int,
    private val target: Any?,
    private val count: Int,
    private val extra: Any?,
    private val value: Int
) : suspend (Any?) -> Any? {

    constructor(friend: ServerFriend, count: Int, record: SyncRecord, value: Int) : this(4, friend, count, record, value)

    constructor(tracker: ProgressTracker, callback: ProgressCallback) : this(3, tracker, 0, callback, 0)

    constructor() : this(5, null, 0, null, 0)

    /**
     * Kinds 0 and 1 can only be reached through this constructor, and count is always 0 here. Any
     * kind other than 0 through 4 falls through to checkKidsDevices.
     */
    constructor(target: Any?, value: Int, extra: Any?, kind: Int) : this(kind, target, 0, extra, value)

    constructor(tasks: List<*>, processor: RequestProcessor, value: Int) : this(2, tasks, 0, processor, value)

    override suspend operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> openMedia()
            1 -> (target as SurfaceProcessor).prepareSurface(value, extra as Size, false)
            2 -> awaitPostCapture()
            // For this kind, the invoke argument must be a Number and is truncated to Int.
            3 -> publishProgress((p1 as Number).toInt())
            4 -> saveFriend()
            else -> checkKidsDevices()
        }
        return Unit
    }

    private suspend fun openMedia() {
        val fragment = extra as Fragment
        val file = target as MediaFile
        // A file with a nonzero state opens straight away, so the selection limit below applies
        // only to state-0 files.
        if (file.getState() != 0) {
            MediaViewer.open(file)
            return
        }
        // At most 9 items may be selected.
        if (value >= 9) {
            val dialog = MessageDialog(fragment)
            // The limit 9 is also passed as the format argument of the message string.
            dialog.message = fragment.getString(2132017818, 9)
            dialog.positiveText = fragment.getString(2132017927)
            showDialog(dialog)
            return
        }
        if (!file.isVideo()) {
            MediaViewer.open(file)
            return
        }
        val duration = file.`realmGet$duration`()
        // If confirm returns true, the viewer is not opened. If it returns false, the video opens
        // as usual.
        if (VideoDurationDialog.confirm(duration, fragment.childFragmentManager)) {
            return
        }
        MediaViewer.open(file)
    }

    private suspend fun awaitPostCapture() {
        if (isDebugLoggable("CXCP")) {
            Log.d("CXCP", "CapturePipeline#List<PipelineTask>.invoke: Waiting for POST_CAPTURE signal")
        }
        awaitTasks(target as List<*>)
        if (isDebugLoggable("CXCP")) {
            Log.d("CXCP", "CapturePipeline#List<PipelineTask>.invoke: Waiting for POST_CAPTURE signal done")
        }
        (extra as RequestProcessor).submit(value)
    }

    private suspend fun publishProgress(progress: Int) {
        val tracker = target as ProgressTracker
        // Only strictly rising values are forwarded. With latest at 40, a call with 40 is dropped
        // and 41 is posted. Main.immediate skips the dispatch when the caller is already on the
        // main thread.
        if (progress > tracker.latest) {
            tracker.latest = progress
            withContext(Dispatchers.Main.immediate) {
                (extra as ProgressCallback).onProgress(progress)
            }
        }
    }

    private fun saveFriend() {
        // use closes the Realm session after the transaction, whether or not it throws.
        RealmProvider.openSession().use { realm ->
            realm.executeTransaction(
                FriendSyncTransaction(realm, target as ServerFriend, count, extra as SyncRecord, value)
            )
        }
    }

    private suspend fun checkKidsDevices() {
        val query: RealmQuery<ROTalkiePods> = RealmProvider.getRealm().l0(ROTalkiePods::class.java)
        query.y("kidsUid")
        query.L()
        query.v("kidsUid")
        // The query results are copied to a list before the loop, so the loop walks a fixed
        // snapshot.
        for (pods in query.m().toList()) {
            val uid = pods.getKidsUid()
            val ready = if (uid != null) {
                KidsAccounts.select(uid)
                awaitState(KidsAccounts.currentState())
            } else {
                false
            }
            // The loop stops at the first device whose awaited state is true. Devices with a null
            // uid are skipped without selecting an account.
            if (ready) {
                break
            }
        }
    }
}
