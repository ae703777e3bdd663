/*
 * A no-argument function tied to a ChatDoodleSupportFragment, whose kind value chooses between two
 * actions. Kind 0 starts exporting the doodle, and any other kind builds a DoodleHistory wired to
 * the fragment's analytics.
 */
package unnamed;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

public final class FragmentLambda implements NoArgFunction {
    public final int kind;
    public final ChatDoodleSupportFragment fragment;

    public FragmentLambda(ChatDoodleSupportFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ChatDoodleSupportFragment fragment = this.fragment;
        // Kind 0 launches the export in the view lifecycle's coroutine scope with the default
        // start, so the export is tied to the view's lifetime; invoke returns Unit without waiting
        // for it.
        switch (kind) {
            case 0: {
                PropertyRef[] delegatedProperties = ChatDoodleSupportFragment.delegatedProperties;
                ViewLifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                viewLifecycleOwner.getClass();
                BuildersKt.launch(ActivityScopes.scopeOf(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DoodleExportBlockKt.exportDoodle(fragment, continuation));
                return Unit.INSTANCE;
            }
            default: {
                PropertyRef[] delegatedProperties = ChatDoodleSupportFragment.delegatedProperties;
                // Any kind other than 0 returns a new DoodleHistory built from the fragment's
                // context and -1, with its settings' session set to the fragment's analytics.
                DoodleHistory doodleHistory = new DoodleHistory(fragment.requireContext(), -1);
                MessageSource analytics = fragment.analytics;
                doodleHistory.settings.session = analytics;
                return doodleHistory;
            }
        }
    }
}
