/*
 * Coroutine continuation for InstallationRepository.execute that holds the suspended call's saved
 * locals. When resumed, it records the result, sets the top bit of label and calls execute again
 * with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumableCall extends ContinuationImpl {
    public int label;
    public String accessToken;
    public AudioRestrictionController initialListener;
    public CallOptions options;
    public int uid;
    public long startTime;
    public Object result;
    public final InstallationRepository this$0;

    public ResumableCall(InstallationRepository installationRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = installationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // In the Kotlin coroutine convention, the top bit tells the suspending method that it is
        // being resumed, not called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, 0, 0L, null, null, this);
    }
}
