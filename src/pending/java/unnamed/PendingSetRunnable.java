/*
 * A deferred task that applies a shape value at an index through the editor's delegate, or queues
 * itself again while the editor has no content.
 */
package unnamed;

public final class PendingSetRunnable implements PendingTask {
  public final ShapeConfig shapeTypeEditor;
  public final int index;
  public final int shapeTypeValue;

  // Added to the value before it is applied.
  private static final float SHAPE_TYPE_ENCODING_BIAS = 0.99f;

  public PendingSetRunnable(ShapeConfig shapeTypeEditor, int index, int shapeTypeValue) {
    this.shapeTypeEditor = shapeTypeEditor;
    this.index = index;
    this.shapeTypeValue = shapeTypeValue;
  }

  @Override
  public final void run() {
    // While content is null, a new copy goes onto pendingTasks instead of being applied, so the
    // value is kept until content exists.
    if (shapeTypeEditor.content == null) {
      shapeTypeEditor.pendingTasks.add(
          new PendingSetRunnable(shapeTypeEditor, index, shapeTypeValue));
      return;
    }

    // The 0.99 bias is added after the int is converted to float, so a value of 3 is applied as
    // 3.99.
    shapeTypeEditor.delegate.apply(
        index, (float) shapeTypeValue + SHAPE_TYPE_ENCODING_BIAS);
  }
}
