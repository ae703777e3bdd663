/*
 * Runs one deferred UI step when the message queue goes idle, and returning false removes the
 * handler after that single run. Kind 0 refreshes an activity's video layout, and any other kind
 * clicks a fragment's voice button.
 */
package unnamed;

import android.os.MessageQueue;
import android.view.View;

import com.zenrimex.cyvabex.im.BottomActionPanel;

public final class IdleTaskHandler implements MessageQueue.IdleHandler {

    public final int kind;
    public final Object target;

    public IdleTaskHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean queueIdle() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                BaseActivity activity = (BaseActivity) obj;
                // A destroyed or finishing activity is skipped, so no layout work runs on a screen
                // that is going away.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    activity.videoLayoutController.refreshLayout();
                }
                return false;
            default:
                ChatSupportFragment fragment = (ChatSupportFragment) obj;
                MultiRoleHelper guard = ChatSupportFragment.chatGuard;
                if (fragment.isAdded()) {
                    BottomActionPanel panel = fragment.getBinding61().bottomActionPanel;
                    View voiceButton = panel.voiceButton;
                    // The click happens only while the fragment is attached and the button exists
                    // and is not selected, so a button that is already selected is never clicked
                    // again.
                    if (voiceButton != null && !voiceButton.isSelected()) {
                        panel.voiceButton.performClick();
                    }
                }
                return false;
        }
    }
}
