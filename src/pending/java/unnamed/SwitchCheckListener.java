/*
 * Handles checked-state changes of a SwitchCompat by comparing the new state with the stored
 * backgroundBlurEnabled. When they already match, it does nothing. Turning the switch on while the
 * owner is not full-screen and the user has no VIP access unchecks the switch and applies a copied
 * state through applyEffectAsync instead. Otherwise the stored state is updated to the new value.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import java.util.LinkedHashSet;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final VideoEffectsFragment owner;
    public final SwitchCompat switchView;

    public SwitchCheckListener(final VideoEffectsFragment owner, final SwitchCompat switchView) {
        this.owner = owner;
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final VideoEffectsDialog sentinel = VideoEffectsFragment.sentinel;
        compoundButton.getClass();
        // This check also stops the listener from re-entering itself: setChecked(false) below
        // fires again with false, which already matches the stored value.
        if (VideoEffectManager.loadState().backgroundBlurEnabled != b) {
            if (b && !this.owner.isFullScreen() && !VipStatusHelper.hasVipAccess()) {
                this.switchView.setChecked(false);
                // The copied state passes true for that argument and hands ProxyInvoker(owner, 3)
                // to the async apply.
                this.owner.applyEffectAsync(VideoEffectState.copyDefault(VideoEffectManager.loadState(), null, true, null, null, null, 29), new ProxyInvoker(this.owner, 3));
                return;
            }
            final LinkedHashSet listeners = VideoEffectManager.listeners;
            // The second argument is true only when the owner is not full-screen.
            VideoEffectManager.updateState(VideoEffectState.copyDefault(VideoEffectManager.loadState(), null, b, null, null, null, 29), !this.owner.isFullScreen());
        }
    }
}
