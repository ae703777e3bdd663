package unnamed

import android.content.Context

/*
 * VideoEffectsFragment's block that reloads the effect list on a change event, the branch that R8
 * had merged into the shared suspend block (CoroutineTask kind 3); started from
 * InstallationFunction's kind 15.
 */

suspend fun collectVideoEffects(fragment: VideoEffectsFragment, context: Context, source: ChangeEvent) {
    // The adapter is updated only after the effect map is computed. Without a second adapter, the
    // result is dropped.
    val collectVideoEffects = CoroutineLauncher.withContext(AppDispatchers.default, ArityLambda(context, source, null, 24)) as Map<*, *>?
    fragment.adapters[1]?.let {
        // A null effect map throws here, but only when the second adapter exists.
        it.items = collectVideoEffects!!
        it.notifyDataSetChanged()
    }
}
