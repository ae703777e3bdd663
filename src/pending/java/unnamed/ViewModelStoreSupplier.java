package unnamed;

import com.zenrimex.cyvabex.MainSupportActivity;

/**
 * Supplies one view-model dependency from the activity, chosen by kind: 0 gives the default
 * factory, 1 gives the store, and any other value gives the default creation extras. Each invoke
 * queries the activity again rather than caching the result.
 */
public final class ViewModelStoreSupplier extends AbstractLambda implements NoArgFunction {
    public final int kind;
    public final MainSupportActivity activity;

    public ViewModelStoreSupplier(MainSupportActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        BaseComponentActivity activity = this.activity;
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                ModelStore viewModelStore = activity.getViewModelStore();
                return viewModelStore;
            default:
                ModelCreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                return defaultViewModelCreationExtras;
        }
    }
}
