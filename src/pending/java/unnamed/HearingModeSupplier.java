/*
 * Supplies one of four values for a hearing protection fragment, chosen by the caseIndex fixed at
 * construction. Case 0 reads the selected mode and the boost switch from the fragment's views. It
 * then posts an unchanged or changed event to the view model's events, and only on a change
 * launches an IO coroutine to apply the mode and boost expiry. Case 1 builds a view model factory.
 * Case 2 and any other index read the mode name or the boost expiry from the fragment arguments.
 */
package unnamed;

import android.widget.RadioButton;

import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;

public final class HearingModeSupplier implements Producer {

    public final int caseIndex;
    public final HearingProtectionFragment host;

    public HearingModeSupplier(HearingProtectionFragment host, int caseIndex) {
        this.caseIndex = caseIndex;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                HearingProtectionFragment fragment = host;
                // The soft sound radio picks soft sound mode, and any other selection maps to
                // daily safe mode.
                JTKidsTalkiePodsHearingMode jTKidsTalkiePodsHearingMode =
                        ((RadioButton) fragment.getBinding().hearingModeLayout.softSoundRadio).isChecked() ? JTKidsTalkiePodsHearingMode.softSoundMode : JTKidsTalkiePodsHearingMode.dailySafeMode;
                boolean isChecked = fragment.getBinding().temporaryBoostSwitch.isChecked();
                HearingProtectionViewModel viewModel = (HearingProtectionViewModel) host.viewModelLazy.getValue();


                JTKidsTalkiePodsHearingMode jtHearingProtectionMode = jTKidsTalkiePodsHearingMode;
                BaseLiveValue liveEvent = viewModel.events;

                // 0 turns the boost off, null keeps a boost that is still running, otherwise it lasts 15 minutes
                Long valueOf = 0L;
                if (isChecked) {
                    // An expiry at or before the current server time counts as no running boost,
                    // so a new one starts.
                    if (viewModel.boostExpireTimeMs <= ServerTimeSync.getServerTimeMillis()) {
                        // For example, a server time of 1,000,000 gives an expiry of 1,900,000.
                        valueOf = Long.valueOf(ServerTimeSync.getServerTimeMillis() + 900000);
                    } else {
                        valueOf = null;
                    }
                }
                // When a running boost is kept, only the mode decides whether anything changed.
                if (valueOf == null) {
                    if (jTKidsTalkiePodsHearingMode == viewModel.hearingMode) {
                        liveEvent.post(UnchangedEvent.INSTANCE);
                        return Unit.INSTANCE;
                    }
                } else if (jTKidsTalkiePodsHearingMode == viewModel.hearingMode && valueOf.longValue() == viewModel.boostExpireTimeMs) {
                    liveEvent.post(UnchangedEvent.INSTANCE);
                    return Unit.INSTANCE;
                }
                // The changed event is posted before the update coroutine is launched.
                liveEvent.post(ChangedEvent.INSTANCE);
                BuildersKt.launch(
                        ViewExtensions.getViewModelScope(viewModel),
                        DefaultDispatchers.io, null,
                        new ActionContinuation(viewModel, valueOf, jtHearingProtectionMode, null, 13));
                return Unit.INSTANCE;
            case 1:
                return new ViewModelFactory(host, 5);
            case 2:
                // valueOf throws NullPointerException if the key is absent and
                // IllegalArgumentException if the name matches no mode.
                return JTKidsTalkiePodsHearingMode.valueOf(host.requireArguments().getString("key_hearingProtectionMode"));
            default:
                // getLong returns 0 when the key is absent.
                return Long.valueOf(host.requireArguments().getLong("key_temporaryBoostModeExpireTimeMs"));
        }
    }

}
