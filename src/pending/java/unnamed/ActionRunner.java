/*
 * Binds a CallActivity to a kind code as an ActionCallback: run() finishes the activity for kind 1
 * and calls onActionDone for every other kind.
 */
package unnamed;

public final class ActionRunner implements ActionCallback {
    public final int kind;
    public final CallActivity owner;

    public ActionRunner(CallActivity callActivity, int i) {
        this.kind = i;
        this.owner = callActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        CallActivity callActivity = this.owner;
        // Kinds 0 and 2 behave exactly like the default branch.
        switch (i) {
            case 0:
                callActivity.onActionDone();
                return;
            case 1:
                callActivity.finish();
                return;
            case 2:
                callActivity.onActionDone();
                return;
            default:
                callActivity.onActionDone();
                return;
        }
    }
}
