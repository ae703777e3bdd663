/*
 * Carries the suspended state of ChatSupportFragment.createVoiceCallLog between resumptions.
 * Resuming stores the incoming result and calls back into createVoiceCallLog with this object, so
 * that method can pick up where it stopped.
 */
package unnamed;

import com.zenrimex.cyvabex.model.Person;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/* Continuation of ChatSupportFragment.createVoiceCallLog */
public final class PersonContinuation extends ContinuationImpl {
    public PersonContinuation(ChatSupportFragment chatSupportFragment, Continuation continuation) {
        super(continuation);
        this.owner = chatSupportFragment;
    }

    public long resumeCount;
    public Person person;
    public CallRecord pendingRecord;
    public Object result;
    public int label;
    public final ChatSupportFragment owner;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label so createVoiceCallLog can tell it is being re-entered with
        // this continuation rather than called fresh.
        label |= Integer.MIN_VALUE;
        return ChatSupportFragment.createVoiceCallLog(owner, null, this);
    }
}
