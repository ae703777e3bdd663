/*
 * Value object for a finished result. It bundles the raw and final documents, the model selection,
 * the lid scores, optional retained audio, diagnostics, timings and an optional adjudication. The
 * constructor requires raw, finalResult and lidScores to be non-null. equals, hashCode and
 * getLabel call methods directly on modelSelection, diagnostics and processingTimings, so those
 * must also be non-null in practice. retainedAudio and lidAdjudication are null-checked in
 * hashCode. equals and hashCode use the same eight fields in the same order, so objects that are
 * equal produce equal hashes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

/**
 * Completed result with its raw and final output and processing details.
 */
public final class CompletedResult implements LabelProvider {

    public final RawTextDocument raw;
    public final FinalTextDocument finalResult;
    public final ModelSelection modelSelection;
    public final Map lidScores;
    public final RetainedResource retainedAudio;
    public final ArrayList diagnostics;
    public final SuppressedValue processingTimings;
    public final LidAdjudication lidAdjudication;

    public CompletedResult(
            RawTextDocument raw,
            FinalTextDocument finalResult,
            ModelSelection modelSelection,
            Map lidScores,
            RetainedResource retainedAudio,
            ArrayList diagnostics,
            SuppressedValue processingTimings,
            LidAdjudication lidAdjudication) {
        // Each getClass call throws NullPointerException when its argument is null, before any
        // field is assigned.
        raw.getClass();
        finalResult.getClass();
        lidScores.getClass();

        this.raw = raw;
        this.finalResult = finalResult;
        this.modelSelection = modelSelection;
        this.lidScores = lidScores;
        this.retainedAudio = retainedAudio;
        this.diagnostics = diagnostics;
        this.processingTimings = processingTimings;
        this.lidAdjudication = lidAdjudication;
    }

    @Override
    public final String getLabel() {
        // The label is the model selection's name, so results from the same model selection share
        // a label.
        return modelSelection.name;
    }

    public final FinalTextDocument getFinalResult() {
        return this.finalResult;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof CompletedResult)) {
            return false;
        }
        CompletedResult completedResult = (CompletedResult) o;
        // Fields are compared in declaration order, and the first mismatch returns false without
        // checking the rest.
        if(!ValueUtils.areEqual(this.raw, completedResult.raw)) {
            return false;
        }
        if(!ValueUtils.areEqual(this.finalResult, completedResult.finalResult)) {
            return false;
        }
        if(!this.modelSelection.equals(completedResult.modelSelection)) {
            return false;
        }
        if(!ValueUtils.areEqual(this.lidScores, completedResult.lidScores)) {
            return false;
        }
        if(!ValueUtils.areEqual(this.retainedAudio, completedResult.retainedAudio)) {
            return false;
        }
        if(!this.diagnostics.equals(completedResult.diagnostics)) {
            return false;
        }
        if(!this.processingTimings.equals(completedResult.processingTimings)) {
            return false;
        }
        return ValueUtils.areEqual(this.lidAdjudication, completedResult.lidAdjudication);
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 chaining in field order: ((raw*31 + final)*31 +
        // modelSelection)*31. The lidScores step is then folded in by HashUtils.mix.
        int i2 = ((((raw.hashCode() * 31) + finalResult.hashCode()) * 31)
                + modelSelection.hashCode()) * 31;
        int i = HashUtils.mix(lidScores, i2, 31);
        // A null retainedAudio or lidAdjudication adds 0, so those two fields may be absent
        // without breaking the hash.
        return ((((((i + (retainedAudio != null ? retainedAudio.hashCode() : 0)) * 31)
                + diagnostics.hashCode()) * 31) + processingTimings.hashCode()) * 31)
                + (lidAdjudication != null ? lidAdjudication.hashCode(): 0);
    }

    @Override
    public final String toString() {
        return "Completed(raw=" + raw + ", final=" + finalResult + ", modelSelection=" + modelSelection + ", lidScores=" + lidScores + ", retainedAudio=" + retainedAudio + ", diagnostics=" + diagnostics + ", processingTimings=" + processingTimings + ", lidAdjudication=" + lidAdjudication + ")";
    }
}
