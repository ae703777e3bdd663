/*
 * Holds a talkie-pods control response together with a flag saying whether boost mode still needs
 * confirming. Equality, hash code and the text form all use both fields.
 */
package unnamed;

import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData;

public final class ApplyModeResultData {
   public final JTKidsTalkiePodsControlResponseData responseData;
   public final boolean needsBoostModeConfirmation;

   public ApplyModeResultData(JTKidsTalkiePodsControlResponseData responseData, boolean needsBoostModeConfirmation) {
      this.responseData = responseData;
      this.needsBoostModeConfirmation = needsBoostModeConfirmation;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ApplyModeResultData) {
            ApplyModeResultData data = (ApplyModeResultData)other;
            // responseData must not be null: equals and hashCode call methods on it directly.
            if (this.responseData.equals(data.responseData) && this.needsBoostModeConfirmation == data.needsBoostModeConfirmation) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int flagHash;
      if (this.needsBoostModeConfirmation) {
         // 1231 and 1237 are the values Boolean.hashCode gives for true and false. The result is
         // therefore the usual field-wise hash, for example 31 * h + 1231 when the flag is set and
         // h is the response's hash.
         flagHash = 1231;
      } else {
         flagHash = 1237;
      }

      return this.responseData.hashCode() * 31 + flagHash;
   }

   @Override
   public final String toString() {
      return "ApplyModeResultData(responseData=" + this.responseData + ", needsBoostModeConfirmation=" + this.needsBoostModeConfirmation + ")";
   }
}
