/*
 * Checks the activity state and the sizes, then runs the doodle video recording on the given
 * dispatcher and passes any failure to the emitter. The lifecycle observer and the recorder
 * reference are shared between the recording task and the cleanup task. Cleanup runs in the
 * finally block in every case, including cancellation.
 */
package unnamed

import android.util.Size
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

internal class DoodleVideoSaveCoroutine(
    private val activity: FragmentActivity,
    private val sourceCanvasSize: Int,
    private val videoSize: Size,
    private val dispatcher: CoroutineDispatcher,
    private val emitter: DisposableHolder,
    private val outputPath: String,
    private val doodleData: ByteArray,
    private val overlayRenderer: DoodleRepository
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The non-null assertion throws if this is invoked from a context that has no Job.
        val observer = LifecycleJobObserver(coroutineContext[Job]!!, 2)
        // Shared with the recording task and the cleanup task
        val recorderRef = Ref.ObjectRef<Any?>()
        try {
            check(
                !activity.isFinishing &&
                    !activity.isDestroyed &&
                    activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            ) { "activity is not in foreground" }
            require(sourceCanvasSize > 0) { "sourceCanvasSize must be positive" }
            // Both sides must be positive and even: 1280x720 passes, while 1281x720 or 0x720 fails
            // with IllegalArgumentException.
            require(videoSize.width > 0 && videoSize.width % 2 == 0 && videoSize.height > 0 && videoSize.height % 2 == 0) {
                "invalid video size"
            }
            // The observer is added only after every check passes, so a failed check leaves no
            // observer registered, yet the cleanup still receives it.
            activity.lifecycle.addObserver(observer)
            withContext(dispatcher) {
                DoodleVideoRecordTask(
                    outputPath,
                    videoSize,
                    activity,
                    sourceCanvasSize,
                    doodleData,
                    recorderRef,
                    emitter,
                    overlayRenderer
                ).invoke(this)
            }
        } catch (e: CancellationException) {
            AppLog.log(3, "JTDoodleVideoRecorder", "doodle video cancelled")
            if (!emitter.isDisposed) {
                // Cancellation is reported to the emitter as error code -122 and is not rethrown.
                emitter.tryOnError(ErrorCodeException(-122, "doodle video cancelled"))
            }
        } catch (t: Throwable) {
            if (!emitter.isDisposed) {
                emitter.tryOnError(t)
            }
        } finally {
            // NonCancellable lets cleanup suspend even after this coroutine is cancelled, and
            // Main.immediate runs it on the main thread, without a dispatch if it is already
            // there.
            withContext(NonCancellable + Dispatchers.Main.immediate) {
                ActivityCleanupTask(activity, observer, recorderRef, 5).invoke(this)
            }
        }
    }

}
