package unnamed;

import java.util.List;

import kotlin.text.Regex;

public final class NlpProtectedText {
   /**
    * Matches placeholders such as "qzxnlp12xq" in any letter case; the digits tell the
    * placeholders apart.
    */
   public static final Regex PLACEHOLDER_REGEX = new Regex("(?i)qzxnlp\\d+xq");
   /**
    * sourceText is the user's text, modelText the version sent to the model, and mappings the link
    * between the two.
    */
   public final String sourceText;
   public final String modelText;
   public final List mappings;

   public NlpProtectedText(List mappings, String sourceText, String modelText) {
      this.sourceText = sourceText;
      this.modelText = modelText;
      this.mappings = mappings;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof NlpProtectedText) {
            NlpProtectedText text = (NlpProtectedText) other;
            // All three fields must match; each is dereferenced, so a null field throws here.
            if (!this.sourceText.equals(text.sourceText) || !this.modelText.equals(text.modelText) || !this.mappings.equals(text.mappings)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Combines the fields in 31-multiplier style, sourceText first, then modelText, then
      // mappings, matching equals.
      int hash = (this.sourceText.hashCode() * 31 + this.modelText.hashCode()) * 31;
      return this.mappings.hashCode() + hash;
   }

   @Override
   public String toString() {
      return "NlpProtectedText(sourceText=" + this.sourceText + ", modelText=" + this.modelText + ", mappings="
              + this.mappings + ")";
   }
}
