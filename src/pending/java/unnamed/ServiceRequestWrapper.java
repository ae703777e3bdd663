/*
 * GeneratedMessageBuilder subclass that adds nothing and only passes its MessagePrototype to the
 * superclass.
 */
package unnamed;

public final class ServiceRequestWrapper extends GeneratedMessageBuilder {
   public ServiceRequestWrapper(MessagePrototype prototype) {
      super(prototype);
   }
}
