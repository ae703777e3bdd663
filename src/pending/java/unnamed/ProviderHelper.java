/*
 * Static helpers: indexToValue maps positions 0 to 5 onto 1 to 6, and createLanguageIdentifier
 * builds an identifier from the registered AuthRepository and posts its creation event on the main
 * thread. findSslProvider returns the first installed security provider from a fixed list of
 * names.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.security.Provider;
import java.security.Security;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public abstract class ProviderHelper {
    public static final String[] SSL_PROVIDER_NAMES = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
    /**
     * Returns index + 1 for 0 to 5, so 3 gives 4; any other index, such as 6 or -1, gives 1.
     */
    public static int indexToValue(int index) {
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            if (values[i] - 1 == index) return values[i];
        }
        return 1;
    }

    public static LanguageIdentifier createLanguageIdentifier() {
        AuthRepository repository = (AuthRepository) ComponentType.getInstance().get(AuthRepository.class);
        Holder holder = repository.holder;
        // getClass throws NullPointerException if the repository has no holder, before anything is
        // built.
        holder.getClass();
        Session session = repository.session;
        ExecutorSupplier executorSupplier = repository.executorSupplier;
        LanguageIdentifier languageIdentifier = new LanguageIdentifier(holder, session, (Executor) executorSupplier.executorProvider.get());
        AesEaxParamsBuilder aesEaxParamsBuilder = new AesEaxParamsBuilder(26);
        aesEaxParamsBuilder.options = languageIdentifier.options;
        IncludedLayouts includedLayouts = new IncludedLayouts((char) 0, 27);
        includedLayouts.value = LanguageIdentifier.defaultOptions();
        aesEaxParamsBuilder.component = new ComponentWrapper(includedLayouts);
        ModelOperation modelOperation = new ModelOperation(aesEaxParamsBuilder, 1);
        EventType eventType = EventType.ON_DEVICE_LANGUAGE_IDENTIFICATION_CREATE;
        Task task = session.idTask;
        // Uses the id task's result once it has succeeded and otherwise an id computed from
        // fallbackId, so creation never waits on the task.
        String id = task.isSuccessful() ? (String) task.getResult() : ModelIdentity.DEFAULT.compute(session.fallbackId);
        // The creation event is queued on the main thread, and then the counter on the holder from
        // holderProvider is incremented.
        MainThreadExecutor.INSTANCE.execute(new ProcessTask(session, modelOperation, eventType, id, 5, false));
        ((AtomicInteger) ((Holder) languageIdentifier.holderProvider.get()).counter).incrementAndGet();
        return languageIdentifier;
    }

    /**
     * Tries the names in array order, so an earlier name wins when several are installed; returns
     * null when none is registered.
     */
    public static Provider findSslProvider() {
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(SSL_PROVIDER_NAMES[i]);
            if (provider != null) return provider;
        }
        return null;
    }
}
