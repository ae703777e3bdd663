package unnamed

import android.os.Bundle
import com.zenrimex.cyvabex.doodle.DoodleLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/*
 * ChatDoodleSupportFragment's export block (FragmentLambda kind 0), the branch that R8 had merged
 * into the shared suspend block (SuspendWorker case 11).
 */

suspend fun exportDoodle(captured: Any?) {
    // The captured value must be a DoodleFragment; null or any other type fails here before
    // anything is exported.
    val w = captured as DoodleFragment
    // The path has the form <doodle dir>/<current millis>.json. Its timestamp makes
    // each export name unique per millisecond.
    val jsonPath = StoragePaths.doodleDirectory() + File.separator + System.currentTimeMillis() + ".json"
    val doodleLayout: DoodleLayout = w.getBinding().doodleLayout
    // Commit the item still being edited before exporting.
    if (doodleLayout.mode != 3 && doodleLayout.pendingItem != null && doodleLayout.itemEditor.history.isEnabled()) {
        // The pending item moves into items and is cleared, so it is exported once and no longer
        // counts as pending.
        doodleLayout.items.add(doodleLayout.pendingItem)
        doodleLayout.pendingItem = null
        doodleLayout.refreshItems()
    }
    val task = DoodleExportTask(doodleLayout, w, jsonPath, null, 0)
    // The export runs on the IO dispatcher. A null result means no file, and then no fragment
    // result is set.
    val exported = withContext(Dispatchers.IO, task as suspend CoroutineScope.() -> Any?)
    val file = exported as File?
    if (file != null) {
        w.saved = true
        val absolutePath = file.absolutePath
        val thumbnail = KeyValue("arg_thumbnail_path", absolutePath)
        val json = KeyValue("arg_json_path", jsonPath)
        val bundle: Bundle = w.tracker.toBundle()
        val tracking = KeyValue("arg_tracking", bundle)
        // The canvas length is read from the binding after the export finishes.
        val canvasLength = w.getBinding().doodleLayout.canvasLength
        // -1 is passed with the thumbnail path, the JSON path, the tracking bundle and the
        // canvas length. The fragment is popped only after the result is set.
        w.setFragmentResult(-1, Bundles.bundleOf(thumbnail, json, tracking, KeyValue("arg_canvas_length", canvasLength)))
        w.pop()
    } else {
        // The fragment stays open and saved is left unchanged.
        Toasts.show(2132019284)
    }
}
