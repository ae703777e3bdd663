/*
 * Supplier whose which code picks the adapter value computed on each invoke. Code 0 gives the item
 * count, 1 the edge padding and any other code the side padding, each through a static adapter
 * method.
 */
package unnamed;

import com.zenrimex.cyvabex.sticker.manage.JTStickerManageAdapter;

public final class StickerCountSupplier implements ValueSupplier {
   public final int which;
   public final JTStickerManageAdapter adapter;

   public StickerCountSupplier(JTStickerManageAdapter adapter, int which) {
      this.which = which;
      this.adapter = adapter;
   }

   @Override
   public final Object invoke() {
      int which = this.which;
      JTStickerManageAdapter adapter = this.adapter;
      int value;
      switch (which) {
         case 0:
            value = JTStickerManageAdapter.resolveItemCount(adapter);
            break;
         case 1:
            value = JTStickerManageAdapter.resolveEdgePadding(adapter);
            break;
         default:
            value = JTStickerManageAdapter.resolveSidePadding(adapter);
            break;
      }
      // The int is boxed to an Integer to fit the Object return type.
      return value;
   }
}
