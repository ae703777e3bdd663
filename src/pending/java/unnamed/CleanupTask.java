/*
 * Zero-argument callback whose work is picked by mode. Mode 0 passes three things to
 * FileOperations.apply: an owner's shadow file, the content length of the payload call and a
 * follow-up lambda. Every other mode detaches a Compose view's attach-state listener and drops a
 * holder from that view's listener registry. Both paths return Unit.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CleanupTask extends AbstractLambda implements Function0 {
    /**
     * Selects the branch in invoke: 0 for the file path, any other value for the view cleanup;
     * owner, payload and cleanupListener are cast to the types that branch expects.
     */
    public final int mode;
    public final Object owner;
    public final Object payload;
    public final Object cleanupListener;

    public CleanupTask(Object owner, Object payload, Object cleanupListener, int mode) {
        super(0);
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.cleanupListener = cleanupListener;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                File file = ((ShadowFileOwner) owner).shadowFile;
                // shadowFile is unset until its owner assigns it; reading it earlier raises
                // Kotlin's UninitializedPropertyAccessException, and the throw null after it is
                // never reached because that helper always throws.
                if (file == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shadowFile");
                    throw null;
                }
                FileOperations.apply(file, HttpUtils.contentLength((RetrofitCall) payload), new DispatchLambda(this, 28));
                return Unit.INSTANCE;
            default:
                AbstractComposeView composeView = (AbstractComposeView) owner;
                composeView.removeOnAttachStateChangeListener((AttachStateListener) payload);
                // cleanupListener is read only in this branch; mode 0 ignores it.
                ComposeViewHolder holder = (ComposeViewHolder) this.cleanupListener;
                ViewListenerRegistry.forView(composeView).listeners.remove(holder);
                return Unit.INSTANCE;
        }
    }
}
