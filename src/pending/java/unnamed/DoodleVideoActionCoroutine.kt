/*
 * Turns a doodle file into a video, then either saves it to the device's media store or shares it
 * through a chooser after a parental-control check. The invoke method runs in order: the storage
 * permission (save only), input preparation on the IO dispatcher, generation behind a progress
 * dialog, then the save or share branch. The stage variable names the step that was running. One
 * start event is tracked, and a shared BoolRef lets at most one result event follow. A finally
 * block removes the lifecycle observer and runs MediaStoreTask on a media-store Uri that is still
 * held.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.util.Size
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * save picks the save-to-photos branch over sharing. A non-null bundle sends the follow-up action
 * through DoodleActionDispatcher instead of a DoodleActionTask launched in AppScope.
 */
class DoodleVideoActionCoroutine(
    private val save: Boolean,
    private val chatHistory: ChatHistoryAdapter,
    private val lifecycle: ObserverRegistry,
    private val activity: FragmentActivity,
    private val bundle: Bundle?,
    private val file: File,
    private val quality: Int,
) {
    /**
     * scope is used only for ensureActive checks after long suspensions, so a cancelled caller
     * stops before saving or sharing. Cancellation is reported as "cancel" and rethrown.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val generateStartTime = SystemClock.elapsedRealtime()
        val params =
            mapOf("traceId" to UUID.randomUUID().toString(), "action" to if (save) "save" else "share")
        // Once generation reports "ok", later failures while saving or sharing still log and show
        // a toast but send no second result event, since reported is already true.
        val reported = BoolRef()
        Analytics.track(8, "doodleVideoGenerate", params)
        // A Uri left here when invoke exits is passed with the source file to MediaStoreTask in
        // the finally block. It is cleared once saving completes.
        val disposable = DisposableHolder<Uri>()
        val observer: RegistryObserver = AdapterObserver(chatHistory, 1)
        // Stage name used as prefix of the failure reason.
        var stage = "permission"
        try {
            if (save) {
                // Saving to photos requires the permission first.
                if (!Android11Up.requestStoragePermission(chatHistory.fragment).awaitValue().granted) {
                    reportSimpleResult(
                        reported, params, generateStartTime, "cancel", "permission_denied"
                    )
                    return
                }
            }
            // Registered only after the permission step, yet the finally block calls
            // removeObserver on every exit, including the permission-denied return.
            lifecycle.addObserver(observer)
            stage = "prepare"
            val displaySize = Utils.getDisplayMetrics(activity)
            // Inputs are built off the main thread, bounded by the screen size in pixels. The
            // result splits into the source triple and the video size.
            val (source, videoSize) = withContext(Dispatchers.IO) {
                PodsTask(
                    quality,
                    file,
                    activity,
                    Size(displaySize.widthPixels, displaySize.heightPixels)
                ).run()
            }
            val (doodleJson, mediaBytes, videoParam) = source
            val binding = VideoProgressBinding.inflate(chatHistory.fragment.layoutInflater)
            // identityHashCode makes the tag specific to this chatHistory instance, so the inner
            // finally finds only this dialog.
            val tag = "doodle-video-" + System.identityHashCode(chatHistory)
            val fragmentManager = chatHistory.fragment.childFragmentManager
            // The inner finally disposes whatever subscription is held here and dismisses the
            // tagged dialog, whether generation returns or throws.
            val subscription = DisposableHolder<RxDisposable>()
            stage = "generate"
            val output = try {
                val onProgress = GenerateProgressHandler(
                    subscription, binding, chatHistory, tag, activity, fragmentManager, 1
                )
                val generated: File = RxObservable.create(
                    VideoGenerateSource(activity, videoParam, videoSize, doodleJson, mediaBytes, onProgress)
                ).awaitValue()
                // Reported before save or share, so durationMS covers the permission wait and
                // generation only.
                reportSimpleResult(reported, params, generateStartTime, "ok", "none")
                binding.progressBar.setProgress(100)
                generated
            } finally {
                subscription.value?.dispose()
                (fragmentManager.findFragmentByTag(tag) as? ProgressDialogFragment)?.Z()
            }
            // Throws CancellationException if the scope was cancelled during generation, which
            // skips both branches.
            scope.ensureActive()
            if (save) {
                withContext(Dispatchers.IO) {
                    MediaStoreTask(disposable, output, activity, 3).run()
                }
                scope.ensureActive()
                // The saved entry must not be removed by the cleanup below.
                disposable.value = null
                if (bundle == null) {
                    // Launched in AppScope rather than the caller's scope, so invoke does not wait
                    // for it.
                    AppScope.get().launch {
                        DoodleActionTask(file, quality, activity, chatHistory.source, "saveToPhoto").run()
                    }
                } else {
                    DoodleActionDispatcher.dispatch("saveToPhoto", bundle)
                }
                Logger8.info("JTDoodleVideoActions", "recording=${output.name} saved to photos")
                ToastUtil.showWithIcon(2132018190, 2131231658)
            } else {
                Logger8.info(
                    "JTDoodleVideoActions", "recording=${output.name} requesting parental control"
                )
                val result = ProHelper.getInstance().requestParentalControl(
                    chatHistory.fragment,
                    JTKidsParentControlFrom.DoodleShare,
                    output.absolutePath
                ).awaitResult()
                // A null or false result counts as denial. Denial returns without a toast or a
                // result event.
                val approved = result == true
                scope.ensureActive()
                Logger8.info(
                    "JTDoodleVideoActions", "recording=${output.name} parental control approved=$approved"
                )
                if (!approved) {
                    return
                }
                val intent = Intent("android.intent.action.SEND")
                intent.setType("video/mp4")
                intent.putExtra("android.intent.extra.STREAM", FileProviderUtil.getUri(activity, output))
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the receiving app read the
                // FileProvider Uri.
                intent.addFlags(1)
                val launched = ActivityStarter.start(
                    activity,
                    Intent.createChooser(intent, activity.getString(2132018264)),
                    true,
                    false
                )
                // The follow-up share action runs only when the chooser actually started;
                // otherwise a toast is shown below.
                if (launched) {
                    if (bundle != null) {
                        DoodleActionDispatcher.dispatch("share", bundle)
                    } else {
                        AppScope.get().launch {
                            DoodleActionTask(file, quality, activity, chatHistory.source, "share").run()
                        }
                    }
                }
                Logger8.info(
                    "JTDoodleVideoActions", "recording=${output.name} external share launched=$launched"
                )
                if (!launched) {
                    ToastUtil.show(2132018255)
                }
            }
        } catch (e: CancellationException) {
            reportSimpleResult(
                reported, params, generateStartTime, "cancel", e.message ?: "cancelled"
            )
            Logger8.info(
                "JTDoodleVideoActions", "source=${file.name} action cancelled, reason=${e.message}"
            )
            // Rethrown so cancellation keeps propagating; the finally block still runs first.
            throw e
        } catch (e: Throwable) {
            // An ApiException with code -122 becomes a cancel with reason recorder_cancelled and
            // shows no toast.
            if (e is ApiException && e.code == -122) {
                reportSimpleResult(reported, params, generateStartTime, "cancel", "recorder_cancelled")
            } else {
                reportResult(
                    reported, params, generateStartTime, "fail", stage + "_failed", e
                )
                val stackTrace =
                    if (e is JSONException) {
                        "${e.javaClass.name}: invalid doodle json(${e.stackTrace.joinToString("; ")})"
                    } else {
                        Log.getStackTraceString(e)
                    }
                Logger8.error(
                    "JTDoodleVideoActions",
                    "source=${file.name} action failed, saveToPhotos=${save}\n$stackTrace"
                )
                ToastUtil.show(if (save) 2132018182 else 2132018255)
            }
        } finally {
            lifecycle.removeObserver(observer)
            val uri = disposable.value
            if (uri != null) {
                // NonCancellable lets this run even when invoke is exiting through cancellation.
                withContext(NonCancellable + Dispatchers.IO) {
                    MediaStoreTask(uri, file).run()
                }
            }
        }
    }

    companion object {
        fun reportSimpleResult(
            reported: BoolRef,
            params: Map<String, Any?>,
            generateStartTime: Long,
            result: String,
            reason: String,
        ) {
            // Same as reportResult with no exception, so no error or resultCode fields are added.
            reportResult(reported, params, generateStartTime, result, reason, null)
        }

        fun reportResult(
            reported: BoolRef,
            params: Map<String, Any?>,
            generateStartTime: Long,
            result: String,
            reason: String,
            e: Throwable?,
        ) {
            // Only the first call per invocation tracks anything; later calls return here.
            if (reported.value) return
            reported.value = true
            // toMutableMap builds a new map, so the shared params are not changed between calls.
            val scoreMap = params.toMutableMap()
            scoreMap["result"] = result
            scoreMap["reason"] = reason
            // For example, a start at 1000 ms and a report at 4500 ms give 3500.
            scoreMap["durationMS"] = SystemClock.elapsedRealtime() - generateStartTime
            if (e != null) {
                // For JSONException only the class name and frames are kept, not the message.
                val error =
                    // JSON errors report only the exception type and its frames.
                    if (e is JSONException) {
                        "${e.javaClass.name}: invalid doodle json(${e.stackTrace.joinToString("; ")})"
                    } else {
                        Log.getStackTraceString(e)
                    }
                scoreMap["error"] = error
                if (e is ApiException) {
                    // resultCode is present only for ApiException failures.
                    scoreMap["resultCode"] = e.code
                }
            }
            Analytics.track(8, "doodleVideoGenerateResult", scoreMap)
        }
    }
}
