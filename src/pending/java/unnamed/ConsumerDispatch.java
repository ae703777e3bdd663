/*
 * Routes values to a VoiceTask. The kind fixed at construction decides whether a value is handled
 * as a request, as a request that is also stored on the task's list delegate, or as an event.
 */
package unnamed;

public final class ConsumerDispatch implements ValueConsumer {
    public final int kind;
    public final VoiceTask owner;

    public ConsumerDispatch(VoiceTask voiceTask, int i) {
        this.kind = i;
        this.owner = voiceTask;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        VoiceTask voiceTask = this.owner;
        switch (i) {
            case 0:
                voiceTask.onRequest((PendingRequest) obj);
                return;
            case 1:
                PendingRequest pendingRequest = (PendingRequest) obj;
                voiceTask.onRequest(pendingRequest);
                // The delegate must be a ListTask. The state check receives false when a request
                // is already stored there, and that check comes before the new request replaces
                // it.
                ListTask listTask = (ListTask) voiceTask.delegate;
                boolean z = true;
                if (listTask.pendingRequest != null) {
                    z = false;
                }
                SmsRetrieverFeatures.checkState(z, "Pending request should be null");
                listTask.pendingRequest = pendingRequest;
                return;
            // Every kind other than 0 and 1 treats the value as a TaskEvent.
            default:
                voiceTask.onEvent((TaskEvent) obj);
                return;
        }
    }
}
