/*
 * Maps each built-in event constant to the string that getEvent returns; CODESEARCH and ADDTOCART
 * map to strings that differ from their constant names.
 */
package ai.velvatro.sdk.request;

public enum VelvaTroDefaultEvent {

   INSTALL("install"),
   OPEN("open"),
   REOPEN("reopen"),
   REGISTER("register"),
   CLICK("click"),
   LOGIN("login"),
   LOGOUT("logout"),
   LOADURL("loadurl"),
   CODESEARCH("code_search"),
   ADDTOCART("tl_add_to_cart"),
   ;

   private final String event;

   VelvaTroDefaultEvent(String targetType) {
      this.event = targetType;
   }

   public final String getEvent() {
      return event;
   }
}
