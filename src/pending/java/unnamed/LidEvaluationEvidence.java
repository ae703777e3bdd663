/*
 * An immutable value record for one LID evaluation, holding the window list, evaluated and spooled
 * durations, score semantics and optional calibration version and temperature. Every instance is
 * stamped with the fixed evidence version "lid-evidence-v1". The constructor validates the values,
 * and equals, hashCode and toString cover all seven fields, with durations handled through
 * DelayMath.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LidEvaluationEvidence {
   public final List windows;
   public final long evaluatedDuration;
   public final long spooledDuration;
   public final ScoreSemantics scoreSemantics;
   public final String calibrationVersion;
   public final Double calibrationTemperature;
   public final String evidenceVersion;

   /**
    * Checks run in a fixed order: evaluatedDuration, then spooledDuration, then the version, then
    * the temperature, and the first failing check chooses the exception message.
    */
   public LidEvaluationEvidence(List windows, long evaluatedDuration, long spooledDuration, ScoreSemantics scoreSemantics, String calibrationVersion, Double calibrationTemperature, int mask) {
      // bit 0x20 marks calibrationTemperature as left at its default
      if ((mask & 32) != 0) {
         calibrationTemperature = null;
      }

      this.windows = windows;
      this.evaluatedDuration = evaluatedDuration;
      this.spooledDuration = spooledDuration;
      this.scoreSemantics = scoreSemantics;
      this.calibrationVersion = calibrationVersion;
      this.calibrationTemperature = calibrationTemperature;
      // The version is not a parameter, so every instance carries the same evidenceVersion.
      String version = "lid-evidence-v1";
      this.evidenceVersion = version;
      if (DelayMath.compare(evaluatedDuration, 0L) >= 0) {
         if (DelayMath.compare(spooledDuration, 0L) >= 0) {
            if (StringsKt.isBlank(version)) {
               throw new IllegalArgumentException("LID evidence version must not be blank".toString());
            } else if (calibrationTemperature == null || !Double.isInfinite(calibrationTemperature) && !Double.isNaN(calibrationTemperature) && calibrationTemperature > 0.0D) {
               return;
            }

            throw new IllegalArgumentException("LID calibration temperature must be finite and greater than zero".toString());
         } else {
            throw new IllegalArgumentException("LID evidence spooledDuration must not be negative".toString());
         }
      } else {
         throw new IllegalArgumentException("LID evidence evaluatedDuration must not be negative".toString());
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof LidEvaluationEvidence)) return false;
      LidEvaluationEvidence that = (LidEvaluationEvidence) other;
      // Windows are compared with List.equals, element by element and in order.
      if (!windows.equals(that.windows)) return false;
      if (!DelayMath.same(evaluatedDuration, that.evaluatedDuration)) return false;
      if (!DelayMath.same(spooledDuration, that.spooledDuration)) return false;
      // scoreSemantics is compared by identity.
      if (scoreSemantics != that.scoreSemantics) return false;
      if (!Intrinsics.areEqual(calibrationVersion, that.calibrationVersion)) return false;
      if (!Intrinsics.areEqual(calibrationTemperature, that.calibrationTemperature)) return false;
      return evidenceVersion.equals(that.evidenceVersion);
   }

   @Override
   public final int hashCode() {
      // Combines the fields in declaration order with multiplier 31, folding each duration in
      // through StringUtils3.mix; a null calibration field contributes 0.
      int partHash = StringUtils3.mix(StringUtils3.mix(windows.hashCode() * 31, evaluatedDuration, 31), spooledDuration, 31);
      int result = (scoreSemantics.hashCode() + partHash) * 31;
      if (calibrationVersion == null) {
         partHash = 0;
      } else {
         partHash = calibrationVersion.hashCode();
      }

      result = (result + partHash) * 31;
      partHash = 0;
      if (calibrationTemperature != null) {
         partHash = calibrationTemperature.hashCode();
      }

      return (result + partHash) * 31 + evidenceVersion.hashCode();
   }

   @Override
   public final String toString() {
      // Durations are printed through DelayMath.format rather than as raw long values.
      String evaluated = DelayMath.format(evaluatedDuration);
      String spooled = DelayMath.format(spooledDuration);
      StringBuilder builder = new StringBuilder("LidEvaluationEvidence(windows=").append(windows)
            .append(", evaluatedDuration=").append(evaluated).append(", spooledDuration=").append(spooled)
            .append(", scoreSemantics=").append(scoreSemantics).append(", calibrationVersion=").append(calibrationVersion)
            .append(", calibrationTemperature=").append(calibrationTemperature).append(", evidenceVersion=");
      return StringUtils3.finish(evidenceVersion, ")", builder);
   }
}
