package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag flags are fixed at construction and swipe is always disabled.
 */
public abstract class FixedDragFlagsCallback extends ItemTouchCallbackBase {
  public final int dragFlags;

  /**
   * Uses the provided value as the permanent drag flags.
   *
   * @param dragFlags flags that is used for drag
   */
  public FixedDragFlagsCallback(int dragFlags) {
    super();
    this.dragFlags = dragFlags;
  }

  @Override
  public final int getMovementFlags(
      RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // Swipe flags are 0, so items can be dragged but never swiped.
    return ItemTouchCallbackBase.makeMovementFlags(dragFlags, 0);
  }
}
