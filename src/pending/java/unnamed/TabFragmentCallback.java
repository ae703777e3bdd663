/*
 * Observer that passes a changed value to a TabSupportFragment, with type choosing the handler.
 * Type 0 passes a StateEvent to updateTalkiePods. Type 1 refreshes the options menu and then
 * updates talkie permission from a Boolean. Any other type starts talkie from a shortcut.
 */
package unnamed;

import com.zenrimex.cyvabex.base.TabSupportFragment;

public final class TabFragmentCallback implements ValueObserver {
    public final TabSupportFragment fragment;
    public final int type;

    public TabFragmentCallback(TabSupportFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object input) {
        int handlerType = this.type;
        TabSupportFragment fragment = this.fragment;

        if (handlerType == 0) {
            StateEvent state = (StateEvent) input;
            TabSupportFragment.updateTalkiePods(fragment, state);
            return;
        }

        if (handlerType != 1) {
            Boolean trigger = (Boolean) input;
            int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
            // Starts only when the Boolean is true and talkiePersonPrepared reports ready; a null
            // Boolean would throw when unboxed.
            if (trigger && fragment.talkiePersonPrepared()) {
                fragment.handleStartTalkieFromShortcut();
            }
            return;
        }

        Boolean state = (Boolean) input;
        int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
        fragment.invalidateOptionsMenuSupport();
        fragment.updateTalkiePermissionWhenTalkieStateChanged(state);
    }
}
