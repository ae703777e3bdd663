/*
 * A Disposable2 whose dispose action depends on tag, which also fixes the type target is cast to.
 * Tag 0 runs onDispose, tag 1 clears a callback, tag 2 stops and drops a task, and any other tag
 * sets a disposed flag.
 */
package unnamed;

public final class DisposableAction implements Disposable2 {
  public final int tag;
  public final Object target;

  public DisposableAction(Object target, int tag) {
    this.tag = tag;
    this.target = target;
  }

  @Override public final void dispose() {
    switch (tag) {
      case 0:
        ((ActionHolder) this.target).onDispose.invoke();
        return;
      case 1:
        ((CallbackHolder) this.target).callback = null;
        return;
      case 2: {
        TaskHolder holder = (TaskHolder) this.target;
        TaskState task = holder.task;
        // The task is marked inactive before the holder lets go of it, so any code still holding
        // the TaskState sees it stopped.
        if (task != null) {
          task.active = false;
        }
        holder.task = null;
        return;
      }
      default:
        ((FlagHolder) this.target).disposed = true;
    }
  }
}
