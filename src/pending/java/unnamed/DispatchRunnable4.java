/*
 * Runnable that calls action.invoke() when run; every kind ends in that same call. For kinds 0 and
 * 2 it first reads a static field of AndroidComposeView or AndroidViewHolder, which makes the JVM
 * initialize that class before the action runs.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

public final class DispatchRunnable4 implements Runnable {
    public final int kind;
    public final Action2 action;

    public DispatchRunnable4(int kind, Action2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        // kind only decides which static read, if any, comes before the call.
        switch (kind) {
            default:
                action.invoke();
                break;
            case 5:
                action.invoke();
                break;
            case 4:
                action.invoke();
                break;
            case 6:
                action.invoke();
                break;
            case 3:
                action.invoke();
                break;
            case 1:
                action.invoke();
                break;
            case 2:
                int viewHolderFlag = AndroidViewHolder.A;
                action.invoke();
                break;
            case 0:
                Class viewClass = AndroidComposeView.M0;
                action.invoke();
                break;
        }
    }
}
