package unnamed;

/**
 * List iterator over the leaves of a trie built from 32-slot arrays.
 *
 * <p>It keeps the chain of nodes from the root down to the current leaf.</p>
 */
public final class TrieIterator extends TrieIteratorBase {

   public int depth;
   public boolean atEnd;

   /** The nodes from the root down to the current leaf. */
   public Object[] path;

   public TrieIterator(Object[] root, int index, int size, int extraBits) {
      super(index, size);
      depth = extraBits;
      path = new Object[extraBits];
      // When index equals size the path is built for the last element so previous() can read it.
      atEnd = index == size;

      // Set up path from root to current leaf
      this.path[0] = root;
      descend(index - (atEnd ? 1 : 0), 1);
   }

   public Object current() {
      // The low 5 bits select the slot within the 32-element leaf.
      int leafIndex = index & 0x1F;
      Object leaf = path[depth - 1];
      return ((Object[]) leaf)[leafIndex];
   }

   public void descend(int target, int from) {
      // Each level below the root consumes 5 index bits; deeper levels use smaller shifts.
      int shift = 5 * (depth - from);
      for (int level = from; level < depth; ++level) {
         int slot = TrieUtil.indexAt(target, shift);
         Object[] children = (Object[]) path[level - 1];
         path[level] = children[slot];
         shift -= 5;
      }
   }

   /**
    * Reposition the iterator after advancing {@link #index} to a slot.
    * Walk up and down the path to fill in the new slot contents.
    */
   public void advance(int target) {
      int depthSkip = 0;
      // Counts how many trailing 5-bit groups equal target (0 after next, 31 after previous),
      // which are the levels whose node changed.
      while (TrieUtil.indexAt(index, depthSkip) == target)
         depthSkip += 5;

      if (depthSkip > 0) {
         int notify = depth - 1 - depthSkip / 5;
         descend(index, notify + 1);
      }
   }

   @Override
   public Object next() {
      if (hasNext()) {
         Object result = current();
         index += 1;
         if (index == size) {
            atEnd = true;
         } else {
            advance(0);
         }
         return result;
      }
      Iterators.throwNoSuchElement();
      return null;
   }

   @Override
   public Object previous() {
      if (hasPrevious()) {
         index -= 1;
         // Stepping back from the end only clears atEnd, because the path already points at the
         // last leaf.
         if (atEnd) {
            atEnd = false;
            return current();
         } else {
            advance(31);
            return current();
         }
      }
      Iterators.throwNoSuchElement();
      return null;
   }
}
