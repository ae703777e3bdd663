package unnamed;

import android.view.View;

public abstract class ViewExtensions {
    /**
     * Shared lock that serialises creation of view model scopes.
     */
    public static final Api29Platform lock = new Api29Platform();

    /**
     * Walks the view and its ancestors and returns the first NavController found.
     */
    public static final xv7 findNavController(View view) {
        view.getClass();
        Selector selector = SequenceFactory.generate(new MomentFunction2(23), view);
        MomentFunction2 mapper = new MomentFunction2(24);
        MappedSequence mapped = new MappedSequence(selector, mapper, 1);
        ResultCallback2 callback = new ResultCallback2(9);
        ye3 filtered = new ye3(mapped, false, callback);
        FilteringIterator iterator = new FilteringIterator(filtered);
        xv7 controller = (xv7) (!iterator.hasNext() ? null : iterator.next());
        if (controller != null) {
            return controller;
        }
        // Throws when no view in the chain has a controller, so the null return is never reached
        // normally.
        LidPreconditions.throwMissing(view, "View ", " does not have a NavController set");
        return null;
    }

    public static final CoroutineScope3 getViewModelScope(BaseViewModel viewModel) {
        viewModel.getClass();
        String key = "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY";
        // Locked so concurrent callers share one scope for a view model rather than each creating
        // one.
        synchronized (lock) {
            CoroutineScope3 scope = (CoroutineScope3) viewModel.getCloseable(key);
            if (scope == null) {
                CoroutineContext2 mainContext = EmptyContext.INSTANCE;
                // Falls back to the empty context when the main dispatcher is unavailable.
                try {
                    jc2 dispatcher = tk2.a;
                    mainContext = IODispatcher.INSTANCE.immediate;
                } catch (UnimplementedError e) {
                } catch (IllegalStateException e) {
                }
                scope = new CoroutineScope3(mainContext.plus(CoroutineRunner.createJob()));
                // Registered as a closeable so the scope is cancelled when the view model is
                // cleared.
                viewModel.addCloseable(key, scope);
            }
            return scope;
        }
    }
}
