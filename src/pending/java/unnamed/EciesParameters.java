/*
 * Immutable ECIES parameter set holding curve, hash, point format, DEM parameters, variant and
 * salt, with structural equality and a readable string form. Instances start from newBuilder,
 * whose defaults leave every field null except the variant.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

public final class EciesParameters extends DelegatingBase {
   public static final Set SUPPORTED_VARIANTS;
   public final EcCurveType curveType;
   public final EciesHashType hashType;
   public final EcPointFormat pointFormat;
   public final ReadinessCheck demParameters;
   public final ContextValue variant;
   public final Bytes2 salt;

   static {
      // The supported-variant set comes from MultiTypeFactory case 13; a creation exception is
      // handed to ErrorLog.rethrow, and if that call returns, SUPPORTED_VARIANTS is left null.
      MultiTypeFactory factory = new MultiTypeFactory(13);
      Set supported = null;
      try {
         supported = (Set) factory.create();
      } catch (Exception e) {
         ErrorLog.rethrow(e);
      }

      SUPPORTED_VARIANTS = supported;
   }

   public EciesParameters(EcCurveType curveType, EciesHashType hashType, EcPointFormat pointFormat, ReadinessCheck demParameters, ContextValue variant, Bytes2 salt) {
      this.curveType = curveType;
      this.hashType = hashType;
      this.pointFormat = pointFormat;
      this.demParameters = demParameters;
      this.variant = variant;
      this.salt = salt;
   }

   /**
    * Parameters whose variant keeps this NO_PREFIX default report isReady as false.
    */
   public static VoiceTask newBuilder() {
      VoiceTask builder = new VoiceTask();
      builder.curveType = null;
      builder.hashType = null;
      builder.pointFormat = null;
      builder.demParameters = null;
      builder.variant = ContextValue.NO_PREFIX;
      builder.salt = null;
      return builder;
   }

   @Override
   public final boolean equals(java.lang.Object other) {
      // All six fields are compared with Objects.equals, so two null fields count as equal; the
      // class is final, so no subclass instance can match.
      if (!(other instanceof EciesParameters)) {
         return false;
      } else {
         EciesParameters that = (EciesParameters)other;
         if (!Objects.equals(that.curveType, this.curveType)) {
            return false;
         } else if (!Objects.equals(that.hashType, this.hashType)) {
            return false;
         } else if (!Objects.equals(that.pointFormat, this.pointFormat)) {
            return false;
         } else if (!Objects.equals(that.demParameters, this.demParameters)) {
            return false;
         } else if (!Objects.equals(that.variant, this.variant)) {
            return false;
         } else {
            return Objects.equals(that.salt, this.salt);
         }
      }
   }

   @Override
   public final int hashCode() {
      // The class literal is mixed in alongside the same six fields equals compares, keeping
      // hashCode consistent with equals.
      return Objects.hash(EciesParameters.class, this.curveType, this.hashType, this.pointFormat, this.demParameters, this.variant, this.salt);
   }

   @Override
   public final boolean isReady() {
      return this.variant != ContextValue.NO_PREFIX;
   }

   @Override
   public final String toString() {
      return String.format("EciesParameters(curveType=%s, hashType=%s, pointFormat=%s, demParameters=%s, variant=%s, salt=%s)", this.curveType, this.hashType, this.pointFormat, this.demParameters, this.variant, this.salt);
   }
}
