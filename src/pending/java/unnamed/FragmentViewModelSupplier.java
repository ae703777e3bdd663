/*
 * Supplies one of the hosting activity's view-model pieces on demand, chosen by kind. Kind 0 gives
 * its ViewModelStore, kind 1 its default creation extras, and any other value its default provider
 * factory.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FragmentViewModelSupplier extends AbstractLambda implements Function0
{
    public final int kind;

    public final FragmentRef fragment;

    public FragmentViewModelSupplier(FragmentRef fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

	@Override
	public final Object invoke() {
		int kind = this.kind;
		FragmentRef fragment = this.fragment;
		Object result;
		switch(kind) {
			case 0:
				ViewModelStoreRef viewModelStore = fragment.requireActivity().getViewModelStore();
				// Each getClass() call throws NullPointerException when the activity returns null,
				// so a missing value fails here and not later.
				viewModelStore.getClass();
				result = viewModelStore;
				break;
			case 1:
				AbstractMapCache creationExtras = fragment.requireActivity().getDefaultViewModelCreationExtras();
				creationExtras.getClass();
				result = creationExtras;
				break;
			default:
				ViewModelFactoryRef providerFactory = fragment.requireActivity().getDefaultViewModelProviderFactory();
				providerFactory.getClass();
				result = providerFactory;
		}

		return result;
	}

}
