/*
 * Delivers a stored ValidationException2 to the flow's listener when run; all three mode branches
 * make the same call, so mode does not change what happens.
 */
package unnamed;

public final class TaskRunnable4 implements Runnable {
  public final int mode;

  public final ValidationException2 result;

  public final GetGisFlow flow;

  public TaskRunnable4(GetGisFlow flow, ValidationException2 result, int mode) {
    this.mode = mode;
    this.flow = flow;
    this.result = result;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        this.flow.getListener().handle(this.result);
        break;
      case 1:
        this.flow.getListener().handle(this.result);
        break;
      default:
        this.flow.getListener().handle(this.result);
    }
  }
}
