/*
 * Lazy value provider tied to a TalkiePodsListFragment whose kind picks what invoke returns. Kinds
 * 0 to 2 return the host activity's view-model store, default creation extras or default
 * view-model provider factory; any other kind returns the fragment itself. Kinds 0 to 2 call
 * requireActivity, so they only work while the fragment is attached.
 */
package unnamed;

public final class FragmentAccessor extends AbstractLambda implements LazyProvider {
    public final int kind;
    public final TalkiePodsListFragment host;

    public FragmentAccessor(TalkiePodsListFragment talkiePodsListFragment, int i) {
        super(0);
        this.kind = i;
        this.host = talkiePodsListFragment;
    }

    /**
     * Each value is fetched again from the activity on every call; nothing is cached here.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        androidx.fragment.app.Fragment host = this.host;
        switch (kind) {
            case 0:
                // A null result from the activity throws NullPointerException at getClass instead
                // of being returned.
                ViewModelStoreRef viewModelStore = host.requireActivity().getViewModelStore();
                viewModelStore.getClass();
                return viewModelStore;
            case 1:
                AbstractMapCache defaultViewModelCreationExtras = host.requireActivity().getDefaultViewModelCreationExtras();
                defaultViewModelCreationExtras.getClass();
                return defaultViewModelCreationExtras;
            case 2:
                ViewModelFactoryRef defaultViewModelProviderFactory = host.requireActivity().getDefaultViewModelProviderFactory();
                defaultViewModelProviderFactory.getClass();
                return defaultViewModelProviderFactory;
            default:
                return host;
        }
    }
}
