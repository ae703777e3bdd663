/*
 * Enumerates three bridge kinds, each printing its lowercase string through toString instead of
 * its constant name.
 */
package unnamed;

public enum BridgeType {
   HTML("html"),
   NATIVE("native"),
   JAVASCRIPT("javascript");

   private final String typeString;

   private BridgeType(String typeString) {
      this.typeString = typeString;
   }

   @Override
   public String toString() {
      return this.typeString;
   }
}
