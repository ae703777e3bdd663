/*
 * Coroutine body that finishes a voice recording. When a file is present, it sends the file as a
 * voice message with its duration through ChatSupportFragment. In either case it then resets the
 * record view to IDLE. create builds a fresh copy carrying the same file, fragment and duration
 * for each completion, and invoke runs that copy at once with Unit. The body returns Unit without
 * suspending.
 */
package unnamed;

import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;

import java.io.File;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class VoiceRecordSaveCoroutine extends ArityLambda implements Combiner {
    public final File file;
    public final long durationMs;
    public final ChatSupportFragment owner;

    public VoiceRecordSaveCoroutine(File file, ChatSupportFragment owner, long durationMs, Continuation saver) {
        super(2, saver);
        this.file = file;
        this.owner = owner;
        this.durationMs = durationMs;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ChatSupportFragment worker = this.owner;
        return new VoiceRecordSaveCoroutine(this.file, worker, this.durationMs, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VoiceRecordSaveCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object suspendCoroutine) {
        CoroutineSingletons spawnJob = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, that failure is rethrown here before any
        // work is done.
        ResultKt.throwOnFailure(suspendCoroutine);
        // A null file skips sending but still resets the view.
        if (this.file != null) {
            ChatSupportFragment.sendVoiceMessage(this.owner, this.file, this.durationMs);
        }
        MultiRoleHelper guard = ChatSupportFragment.chatGuard;
        // The view is reset after sending, so it returns to IDLE whether or not a message went
        // out.
        this.owner.getBinding().voiceRecordView.setState(JTIMVoiceRecordView.RecordState.IDLE);
        return Unit.INSTANCE;
    }
}
