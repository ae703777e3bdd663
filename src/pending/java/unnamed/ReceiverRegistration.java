/*
 * ConnectedState subtype that forwards its string and Attachment unchanged to the base
 * constructor.
 */
package unnamed;

public final class ReceiverRegistration extends ConnectedState {
   public ReceiverRegistration(String str, Attachment attachment) {
      super(str, attachment);
   }
}
