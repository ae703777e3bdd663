/*
 * Immutable holder pairing a po0 with a bj8, with no behaviour.
 */
package unnamed;

public final class ResultPair {
   public final bj8 second;
   public final po0 first;

   public ResultPair(po0 first, bj8 second) {
      this.second = second;
      this.first = first;
   }
}
