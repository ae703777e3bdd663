/*
 * Pairs each event category key with the executor object that handles events of that category,
 * exposing both through getters and setters.
 */
package ai.velvatro.sdk.request;

import ai.velvatro.sdk.events.VelvaTroEventCustomExecute;
import ai.velvatro.sdk.events.VelvaTroEventDefaultExecute;
import ai.velvatro.sdk.events.VelvaTroEventExecute;

public enum VelvaTroEventType {

   DEFAULT("default", VelvaTroEventDefaultExecute.INSTANCE),
   CUSTOM("custom", VelvaTroEventCustomExecute.INSTANCE),
   ;

   private String type;

   private VelvaTroEventExecute handler;

   VelvaTroEventType(String key, VelvaTroEventExecute identifyEvent) {
      this.type = key;
      this.handler = identifyEvent;
   }

   public final VelvaTroEventExecute getHandler() {
      return handler;
   }

   public final String getType() {
      return type;
   }

   /**
    * Enum constants exist once per process, so replacing the handler here changes it for every
    * caller that uses this constant.
    */
   public final void setHandler(VelvaTroEventExecute eventHandler) {
      this.handler = eventHandler;
   }

   public final void setType(String key) {
      this.type = key;
   }
}
