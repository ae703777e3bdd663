package unnamed;

import com.zenrimex.cyvabex.model.Person;

/* Continuation of ChatSupportFragment.createVoiceCallLog */
public final class PersonContinuation extends my1 {
    public PersonContinuation(ChatSupportFragment chatSupportFragment, my1 continuation) {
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
        // Setting the sign bit tells createVoiceCallLog it is resuming this continuation rather
        // than starting fresh.
        label |= Integer.MIN_VALUE;
        return ChatSupportFragment.createVoiceCallLog(owner, null, this);
    }
}
