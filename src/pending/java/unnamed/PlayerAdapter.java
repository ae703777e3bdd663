/*
 * Reports readiness by casting the source to CursorState and reading its owner's ready flag.
 */
package unnamed;

public final class PlayerAdapter implements Readable {
   public final Releasable source;

   public PlayerAdapter(Releasable source) {
      this.source = source;
   }

   @Override
   public final boolean isReady() {
      Releasable current = this.source;
      return ((CursorState) current).owner.ready;
   }
}
