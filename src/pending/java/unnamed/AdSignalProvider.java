package unnamed;

import kotlin.coroutines.Continuation;

public interface AdSignalProvider {
    int DEFAULT_VALUE = 0;

    /**
     * Evaluated once when the interface is initialized, which pulls in the shared module state.
     */
    boolean INITIALIZED = initialize();

    // touches the shared module state so that it gets initialized along with this interface
    static boolean initialize() {
        ModuleState state = ModuleStateHolder.INSTANCE;
        return true;
    }

    Object createSignal(dramerex.zh3 input);

    Object parseSignal(Continuation continuation);

    Object validateSignal(Continuation continuation);
}
