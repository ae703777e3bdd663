/*
 * Runs one action on a chat fragment, chosen by the id given at construction.
 */
package unnamed;

import com.zenrimex.cyvabex.im.BottomActionPanel;

public final class ClearOrDismissTask implements Action {
    public final int actionId;
    public final ChatSupportFragment host;

    public ClearOrDismissTask(ChatSupportFragment obtain, int method) {
        this.actionId = method;
        this.host = obtain;
    }

    @Override
    public final void run() {
        int actionId = this.actionId;
        ChatSupportFragment host = this.host;
        // 0 clears pending deliveries; 1 and any unknown id mark the chat adapter for refresh; 2
        // shows the soft keyboard for the input field.
        switch (actionId) {
            case 0:
                host.pendingDeliveries.clear();
                return;
            case 1: {
                MultiRoleHelper store = ChatSupportFragment.store;
                host.getChatAdapter().needsRefresh = true;
                return;
            }
            case 2: {
                MultiRoleHelper store = ChatSupportFragment.store;
                BottomActionPanel panel = host.getBinding61().gifSearchEdit;
                // The keyboard is not shown while the panel is recording.
                if (!panel.isRecording()) {
                    FragmentUtils.showSoftInput(panel.inputEdit);
                }
                return;
            }
            default:
                host.getChatAdapter().needsRefresh = true;
        }
    }
}
