/*
 * Receives IngestEvent values as a Kotlin Function1 and reports the matching TranscriptionState
 * through the owner's onStateChanged callback. The mode set in the constructor selects one of
 * three switches inside invoke. In every mode, INGEST_STARTED reports INGESTING. A matched event
 * returns Unit, even when it reports nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Turns ingest events into transcription states. The mode sets the mapping: 0 maps a finished
 * ingest to LID_EVALUATING, 1 maps it to TRANSCRIBING, and any other mode ignores the finish and
 * maps the start of LID evaluation instead.
 */
public final class IngestStateMapper implements Function1 {
    /**
     * Only read, never reassigned, so an instance keeps one mapping for its whole lifetime.
     */
    public final int switching_field;
    /**
     * Every state this mapper reports goes through this object's onStateChanged callback.
     */
    public final ProgressListener3 owner;

    public IngestStateMapper(ProgressListener3 progressListener3, int mode) {
        this.switching_field = mode;
        this.owner = progressListener3;
    }

    @Override
    public final Object invoke(Object event) {
        int mode = this.switching_field;
        // Returned unchanged for every matched event, including events that deliberately trigger
        // no state change.
        Unit unitObject = Unit.INSTANCE;
        ProgressListener3 owner = this.owner;
        switch (mode) {
            case 0: {
                // The cast throws ClassCastException for a non-IngestEvent argument, and the enum
                // switch throws NullPointerException for a null event.
                IngestEvent ingestEvent = (IngestEvent) event;
                switch (ingestEvent) {
                    case INGEST_STARTED: {
                        owner.onStateChanged.invoke(TranscriptionState.INGESTING);
                        break;
                    }
                    case INGEST_FINISHED: {
                        owner.onStateChanged.invoke(TranscriptionState.LID_EVALUATING);
                        break;
                    }
                    // In this mode LID evaluation start is accepted silently: no state is reported
                    // and Unit is returned.
                    case LID_EVALUATION_STARTED:
                        break;
                    default: {
                        // An event with no matching branch is reported and the method returns null
                        // instead of Unit.
                        Logger4.noWhenBranchMatched();
                        unitObject = null;
                        break;
                    }
                }
                return unitObject;
            }
            case 1: {
                // The callback is fetched once before the switch; the other two modes read it
                // inside each branch, with the same effect.
                StateCallback callback = owner.onStateChanged;
                IngestEvent ingestEvent = (IngestEvent) event;
                switch (ingestEvent) {
                    case INGEST_STARTED: {
                        callback.invoke(TranscriptionState.INGESTING);
                        break;
                    }
                    case INGEST_FINISHED: {
                        callback.invoke(TranscriptionState.TRANSCRIBING);
                        break;
                    }
                    case LID_EVALUATION_STARTED:
                        break;
                    default: {
                        Logger4.noWhenBranchMatched();
                        unitObject = null;
                        break;
                    }
                }
                return unitObject;
            }
            default: {
                IngestEvent ingestEvent = (IngestEvent) event;
                switch (ingestEvent) {
                    case INGEST_STARTED: {
                        owner.onStateChanged.invoke(TranscriptionState.INGESTING);
                        break;
                    }
                    // Finishing ingest reports nothing here, so the sequence STARTED, FINISHED,
                    // LID_EVALUATION_STARTED yields INGESTING, then LID_EVALUATING.
                    case INGEST_FINISHED:
                        break;
                    case LID_EVALUATION_STARTED: {
                        owner.onStateChanged.invoke(TranscriptionState.LID_EVALUATING);
                        break;
                    }
                    default: {
                        Logger4.noWhenBranchMatched();
                        unitObject = null;
                        break;
                    }
                }
                return unitObject;
            }
        }
    }
}
