/*
 * Value holder that marks a ResultState as committed; equality, hash and text all come from the
 * wrapped outcome, which must be non-null.
 */
package unnamed;

public final class OutcomeCommitted implements OutcomeState {
   public final ResultState outcome;

   public OutcomeCommitted(ResultState outcome) {
      this.outcome = outcome;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof OutcomeCommitted) || !this.outcome.equals(((OutcomeCommitted) other).outcome)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return this.outcome.hashCode();
   }

   @Override
   public final String toString() {
      // Prints, for example, OutcomeCommitted(outcome=X), using the outcome's own toString.
      return "OutcomeCommitted(outcome=" + this.outcome + ")";
   }
}
