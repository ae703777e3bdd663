/*
 * Keeps this handler in its NodeRegistry's nodes: attaching removes and re-adds it, detaching
 * removes it, and nothing happens while registry is null.
 */
package unnamed;

public final class AttachmentHandler extends CursorState {
   public NodeRegistry registry;

   @Override
   public final boolean isLinked() {
      return false;
   }

   @Override
   public final void onAttach() {
      NodeRegistry current = this.registry;
      if (current != null) {
         current.nodes.remove(this);
      }

      if (current != null) {
         current.nodes.add(this);
      }

      this.registry = current;
   }

   @Override
   public final void onDetach() {
      NodeRegistry current = this.registry;
      if (current != null) {
         current.nodes.remove(this);
      }

   }
}
