package unnamed;

/**
 * Node in a linked stack of threads waiting on a future; next links to the older node.
 */
public final class WaiterNode {
   /**
    * Shared marker that carries no thread.
    */
   public static final WaiterNode SENTINEL = new WaiterNode(0);
   public volatile Thread waiter;
   public volatile WaiterNode next;

   public WaiterNode() {
      // Stores the creating thread via the atomic helper so the waiter can be woken later.
      FutureBase.ATOMIC_HELPER.putThread(this, Thread.currentThread());
   }

   // Creates a node without registering the current thread.
   public WaiterNode(int marker) {
   }
}
