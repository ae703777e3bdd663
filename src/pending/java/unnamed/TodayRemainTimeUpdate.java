/*
 * Value type for a time update carrying a whole number of minutes, with equality based only on
 * timeMin.
 */
package unnamed;

public final class TodayRemainTimeUpdate extends AbstractTimeUpdate {
   public final int timeMin;

   public TodayRemainTimeUpdate(int timeMin) {
      this.timeMin = timeMin;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof TodayRemainTimeUpdate) {
         TodayRemainTimeUpdate update = (TodayRemainTimeUpdate) other;
         if (this.timeMin == update.timeMin) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int hashCode() {
      // The hash is timeMin itself, so it stays consistent with equals, which compares only that
      // field.
      return this.timeMin;
   }

   @Override
   public String toString() {
      int minutes = this.timeMin;
      // The text is built by StringUtils3.joinInt from the minute value, the prefix and ")".
      return StringUtils3.joinInt(minutes, "TodayRemainTimeUpdate(timeMin=", ")");
   }
}
