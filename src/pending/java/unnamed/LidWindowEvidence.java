/*
 * Bundles one audio window's sample range, speech ratio, RMS level in dBFS, clipping ratio and
 * per-language top scores. The constructor stores every field and then checks each one, reporting
 * any bad value through CaseDispatcher.throwIllegalArgument. equals and hashCode compare all five
 * fields, so two windows with the same range but different scores differ.
 */
package unnamed;

import java.util.Collection;
import java.util.TreeMap;
import kotlin.text.StringsKt;

/** Language ID top score evidence for a window. */
public final class LidWindowEvidence {

  public final SampleRange sampleRange;

  public final double speechRatio;

  public final double rmsDbfs;

  public final double clippingRatio;

  public final TreeMap topScores;

  public LidWindowEvidence(
      SampleRange sampleRange,
      double speechRatio,
      double rmsDbfs,
      double clippingRatio,
      TreeMap topScores) {
    this.sampleRange = sampleRange;
    this.speechRatio = speechRatio;
    this.rmsDbfs = rmsDbfs;
    this.clippingRatio = clippingRatio;
    this.topScores = topScores;
    // A range with start equal to end passes this check; only a negative start or an end before
    // start is refused.
    if (!(sampleRange.start >= 0L && sampleRange.end >= sampleRange.start)) {
      CaseDispatcher.throwIllegalArgument(
          ("LID window evidence sample range must be a non-empty non-negative range"));
    }
    if (!(0.0 <= speechRatio && speechRatio <= 1.0)) {
      CaseDispatcher.throwIllegalArgument(
          ("LID window speechRatio must be between 0 and 1"));
    }
    // Negative infinity is let through because the dBFS of a fully silent window has no finite
    // value; NaN and positive infinity are refused.
    if (!((Double.isFinite(rmsDbfs)) || rmsDbfs == Double.NEGATIVE_INFINITY)) {
      CaseDispatcher.throwIllegalArgument(
          ("LID window rmsDbfs must be finite or negative infinity"));
    }
    if (!(0.0 <= clippingRatio && clippingRatio <= 1.0)) {
      CaseDispatcher.throwIllegalArgument(
          ("LID window clippingRatio must be between 0 and 1"));
    }
    // The raw TreeMap is read as String keys and Number values; blank keys, such as a string of
    // spaces, are refused.
    for (String languageCode : (Iterable<String>) topScores.keySet()) {
      if (StringsKt.isBlank(languageCode)) {
        CaseDispatcher.throwIllegalArgument(
            ("LID window score language codes must not be blank"));
      }
    }
    for (Number value : (Collection<Number>) topScores.values()) {
      // Each score is narrowed to float before the range test, so the check sees the float value,
      // not the stored number.
      float score = value.floatValue();
      if (!((Float.isFinite(score)) && 0.0f <= score && score <= 1.0f)) {
        CaseDispatcher.throwIllegalArgument(
            ("LID window scores must be finite and between 0 and 1"));
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LidWindowEvidence)) {
      return false;
    }
    LidWindowEvidence that = (LidWindowEvidence) o;
    if (!this.sampleRange.equals(that.sampleRange)) {
      return false;
    }
    // Double.compare treats -0.0 and 0.0 as different, so a speechRatio of -0.0, which passes the
    // range check, does not equal one of 0.0.
    if (Double.compare(this.speechRatio, that.speechRatio) != 0) {
      return false;
    }
    if (Double.compare(this.rmsDbfs, that.rmsDbfs) != 0) {
      return false;
    }
    if (Double.compare(this.clippingRatio, that.clippingRatio) != 0) {
      return false;
    }
    if (!this.topScores.equals(that.topScores)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = sampleRange.hashCode();
    // Double.hashCode agrees with Double.compare, which keeps hashCode consistent with equals.
    result = result * 31 + Double.hashCode(speechRatio);
    result = result * 31 + Double.hashCode(rmsDbfs);
    result = result * 31 + Double.hashCode(clippingRatio);
    result = result * 31 + topScores.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return ("LidWindowEvidence(sampleRange=" + sampleRange + ", speechRatio=" + speechRatio + ", rmsDbfs=" + rmsDbfs + ", clippingRatio=" + clippingRatio + ", topScores=" + topScores
        + ")");
  }
}
