/*
 * Builds a new AesEaxParamsBuilder on each get call from the Application held by appProvider, a
 * SegmentationConfig and a SegmentationStore pulled from the two providers, and the shared
 * AppHandlers dispatcher, with 14 as the last argument.
 */
package unnamed;

import android.app.Application;

public final class ApplicationServiceFactory implements SegmentationComponent {
    public final CollectionItemWrapper appProvider;
    public final ComponentProvider configProvider;
    public final ComponentProvider storeProvider;

    public ApplicationServiceFactory(CollectionItemWrapper collectionItemWrapper, ComponentProvider configProvider, ComponentProvider storeProvider) {
        this.appProvider = collectionItemWrapper;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final AesEaxParamsBuilder get() {
        Application application = (Application) this.appProvider.value;
        SegmentationConfig config = (SegmentationConfig) this.configProvider.get();
        SegmentationStore store = (SegmentationStore) this.storeProvider.get();
        TaskDispatcher dispatcher = AppHandlers.dispatcher;
        // Fails before construction if the shared dispatcher has not been set yet.
        Checks.checkNotNull(dispatcher);
        return new AesEaxParamsBuilder(application, config, store, dispatcher, 14);
    }
}
