/*
 * Lists four await variants, each carrying the function name that both getFunctionName and
 * toString return.
 */
package unnamed;

public enum AwaitMode {
   FIRST("awaitFirst"),
   FIRST_OR_DEFAULT("awaitFirstOrDefault"),
   LAST("awaitLast"),
   SINGLE("awaitSingle");

   /**
    * Built once from values() when the enum initialises, and shared by every getEntries call.
    */
   private static final g23 ENTRIES = d2g.b(values());
   private final String functionName;

   private AwaitMode(String functionName) {
      this.functionName = functionName;
   }

   public static g23 getEntries() {
      return ENTRIES;
   }

   public final String getFunctionName() {
      return this.functionName;
   }

   @Override
   public String toString() {
      return this.functionName;
   }
}
