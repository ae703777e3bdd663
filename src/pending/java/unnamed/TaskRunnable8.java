/*
 * Action whose classId picks what run does with target: 0 closes it as an ImageTarget, and any
 * other value disposes it as a CallbackObserver3 through DisposableHelper. A target of the wrong
 * type throws ClassCastException.
 */
package unnamed;

public final class TaskRunnable8 implements Action {

    public final int classId;
    public final Object target;

    public TaskRunnable8(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                ((ImageTarget) this.target).close();
                return;
            default:
                DisposableHelper.dispose((CallbackObserver3) this.target);
                return;
        }
    }
}
