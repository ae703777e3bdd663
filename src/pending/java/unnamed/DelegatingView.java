/*
 * Wraps a layout result whose size, alignment lines and rulers come from delegate in every mode.
 * placeChildren stores version as a cache index, runs secondary's placement, and then releases
 * slots past that index. Mode 0 does this for the post-lookahead pass, and other modes do it for
 * the main pass.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class DelegatingView implements LayoutItem {
   public final LayoutItem delegate;
   public final int mode;
   public final LayoutItem secondary;
   public final int version;
   public final SubcompositionsState cache;

   public DelegatingView(LayoutItem delegate, SubcompositionsState cache, int version, LayoutItem secondary, int mode) {
      this.mode = mode;
      this.cache = cache;
      this.version = version;
      this.secondary = secondary;
      this.delegate = delegate;
   }

   @Override
   public final Map getAlignmentLines() {
      switch(this.mode) {
      case 0:
         return this.delegate.getAlignmentLines();
      default:
         return this.delegate.getAlignmentLines();
      }
   }

   @Override
   public final void placeChildren() {
      int mode = this.mode;
      LayoutItem secondary = this.secondary;
      int version = this.version;
      SubcompositionsState cache = this.cache;
      switch(mode) {
      case 0: {
         cache.postLookaheadIndex = version;
         secondary.placeChildren();
         SlotIdList slotIds = cache.postLookaheadSlotIds;
         SlotHandleMap handles = cache.postLookaheadHandles;
         long[] metadata = handles.metadata;
         // lastGroup is the index of the last scanned metadata word; with three words it is 1.
         int lastGroup = metadata.length - 2;
         // Visits every occupied slot of the map, eight control bytes per group,
         // and drops the handles whose slot is no longer used
         if(lastGroup >= 0) {
            int group = 0;
            while(true) {
               long word = metadata[group];
               // A group is skipped only when every control byte has its high bit set and lowest
               // bit clear under this mask.
               if((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                  // The shifted sign bit is 0 before the last group, giving 8 slots, and 1 on the
                  // last group, giving 7; that smaller count also ends the loop.
                  int slotsInGroup = 8 - (~(group - lastGroup) >>> 31);
                  for(int slot = 0; slot < slotsInGroup; slot++) {
                     // A control byte below 128 marks an occupied slot at index group * 8 + slot,
                     // so group 2, slot 3 gives 19.
                     if((0xffL & word) < 128L) {
                        int index = (group << 3) + slot;
                        Object slotId = handles.keys[index];
                        Player handle = (Player) handles.values[index];
                        int position = slotIds.indexOf(slotId);
                        // An id that is missing or at or past postLookaheadIndex was not used in
                        // this pass; a listed id is replaced with the unspecified marker.
                        if(position < 0 || position >= cache.postLookaheadIndex) {
                           if(position >= 0) {
                              Object[] content = slotIds.content;
                              Object previous = content[position];
                              content[position] = SlotMarkers.UNSPECIFIED_SLOT_ID;
                           }

                           // Only precomposed slots have their handle disposed, but the entry is
                           // removed either way.
                           if(cache.precomposeMap.containsKey(slotId)) {
                              handle.dispose();
                           }

                           handles.removeValueAt(index);
                        }
                     }

                     word >>= 8;
                  }

                  if(slotsInGroup != 8) {
                     break;
                  }
               }

               if(group == lastGroup) {
                  break;
               }

               group++;
            }
         }

         cache.disposeOrReuseStartingFrom(cache.currentIndex);
         return;
      }
      default:
         cache.currentIndex = version;
         secondary.placeChildren();
         // The main pass releases slots only when the root has no lookahead root.
         if(cache.root.lookaheadRoot == null) {
            cache.disposeOrReuseStartingFrom(cache.currentIndex);
         }
         return;
      }
   }

   @Override
   public final Function1 getRulers() {
      switch(this.mode) {
      case 0:
         return this.delegate.getRulers();
      default:
         return this.delegate.getRulers();
      }
   }

   @Override
   public final int getHeight() {
      switch(this.mode) {
      case 0:
         return this.delegate.getHeight();
      default:
         return this.delegate.getHeight();
      }
   }

   @Override
   public final int getWidth() {
      switch(this.mode) {
      case 0:
         return this.delegate.getWidth();
      default:
         return this.delegate.getWidth();
      }
   }
}
