/*
 * Builds balanced concatenations of byte sequences on a deque used as a stack, where entries
 * toward the top are kept smaller than entries below them. Each pushed balanced piece either goes
 * straight on top or is merged with the smaller entries above it, guided by the
 * ConcatSequence.MIN_LENGTHS table. Unbalanced concatenation nodes are split and their left and
 * right parts are pushed in order. recycle uses the same deque as a pool for buffers.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;

public final class RopeByteStringBuilder {
   public final ArrayDeque stack;

   public RopeByteStringBuilder(int mode) {
      // Mode 1 creates the deque with its default capacity; any other mode starts it with initial
      // capacity 0.
      switch(mode) {
      case 1:
         this.stack = new ArrayDeque();
         break;
      default:
         char[] table = CharTable.VALUES;
         this.stack = new ArrayDeque(0);
      }

   }

   public synchronized void recycle(PooledBuffer buffer) {
      // The buffer's references are cleared before it goes back into the pool.
      buffer.source = null;
      buffer.target = null;
      this.stack.offer(buffer);
   }

   public void pushByteString(ByteSequence sequence) {
      if (sequence.isBalanced()) {
         int size = sequence.size();
         int depth = Arrays.binarySearch(ConcatSequence.MIN_LENGTHS, size);
         if (depth < 0) {
            // A miss gives -(insertion point) - 1, so this yields the insertion point minus 1, the
            // index of the largest table entry not above size. For example, a size between
            // MIN_LENGTHS[3] and MIN_LENGTHS[4] gives depth 3.
            depth = -(depth + 1) - 1;
         }

         int minLength = ConcatSequence.minLengthForDepth(depth + 1);
         ArrayDeque stack = this.stack;
         // If the top is at least the minimum length for the next depth, the new piece fits under
         // the ordering and is pushed without merging.
         if (stack.isEmpty() || ((ByteSequence)stack.peek()).size() >= minLength) {
            stack.push(sequence);
            return;
         }

         int prefixLength = ConcatSequence.minLengthForDepth(depth);
         ByteSequence prefix = (ByteSequence)stack.pop();
         while (!stack.isEmpty() && ((ByteSequence)stack.peek()).size() < prefixLength) {
            // Earlier pieces sit deeper in the stack, so each popped entry becomes the left child
            // to keep the bytes in order.
            prefix = new ConcatSequence((ByteSequence)stack.pop(), prefix);
         }

         ConcatSequence combined = new ConcatSequence(prefix, sequence);

         while(!stack.isEmpty()) {
            int combinedDepth = Arrays.binarySearch(ConcatSequence.MIN_LENGTHS, combined.totalLength);
            if (combinedDepth < 0) {
               combinedDepth = -(combinedDepth + 1) - 1;
            }

            int nextLength = ConcatSequence.minLengthForDepth(combinedDepth + 1);
            if (((ByteSequence)stack.peek()).size() >= nextLength) {
               break;
            }

            // Keeps absorbing the entry below while it is shorter than the next depth's minimum
            // for the combined length, which restores the ordering down the stack.
            combined = new ConcatSequence((ByteSequence)stack.pop(), combined);
         }

         stack.push(combined);
      } else if (sequence instanceof ConcatSequence) {
         ConcatSequence concat = (ConcatSequence)sequence;
         // Left is pushed before right so the bytes keep their original order.
         this.pushByteString(concat.left);
         this.pushByteString(concat.right);
      } else {
         // Any sequence that is neither balanced nor a ConcatSequence is rejected here.
         CaseDispatcher.throwIllegalArgument("Has a new type of ByteString been created? Found " + sequence.getClass());
      }

   }
}
