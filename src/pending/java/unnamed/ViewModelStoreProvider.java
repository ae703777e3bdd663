/*
 * Supplies view-model plumbing from the hosting activity, chosen by type: 0 the view-model store,
 * 1 the default creation extras, 2 the default factory, and any other type the fragment itself.
 * Taking the store from the activity scopes the resulting view models to the activity rather than
 * to the fragment.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider extends AbstractLambda implements Function0 {
    public final int type;
    public final TalkiePodsDetailsFragment fragment;

    public ViewModelStoreProvider(TalkiePodsDetailsFragment talkiePodsDetailsFragment, int i) {
        super(0);
        this.type = i;
        this.fragment = talkiePodsDetailsFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        TalkiePodsDetailsFragment talkiePodsDetailsFragment = this.fragment;
        switch (i) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this must only run while attached; getClass rejects a null result.
                ViewModelStoreRef viewModelStore = talkiePodsDetailsFragment.requireActivity().getViewModelStore();
                viewModelStore.getClass();
                return viewModelStore;
            case 1:
                AbstractMapCache defaultViewModelCreationExtras = talkiePodsDetailsFragment.requireActivity().getDefaultViewModelCreationExtras();
                defaultViewModelCreationExtras.getClass();
                return defaultViewModelCreationExtras;
            case 2:
                ViewModelFactoryRef defaultViewModelProviderFactory = talkiePodsDetailsFragment.requireActivity().getDefaultViewModelProviderFactory();
                defaultViewModelProviderFactory.getClass();
                return defaultViewModelProviderFactory;
            default:
                return talkiePodsDetailsFragment;
        }
    }
}
