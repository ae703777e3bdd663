/*
 * Closes the given ConfIncomingFragment when run; kind 0, kind 1 and any other value all lead to
 * the same close() call, so kind does not change the result.
 */
package unnamed;

public final class ActionRunnable2 implements ActionCallback {

    public final int kind;
    public final ConfIncomingFragment task;

    public ActionRunnable2(ConfIncomingFragment fragment, int i) {
        this.kind = i;
        this.task = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.task.close();
                return;
            case 1:
                this.task.close();
                return;
            default:
                this.task.close();
                return;
        }
    }
}
