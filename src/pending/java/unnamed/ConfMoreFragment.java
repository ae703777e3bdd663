/*
 * Shows the conference "more" panel. The visibility and enabled or selected state of its camera,
 * audio and effects buttons follow the conference permissions, the local user's properties and the
 * video-effect state. onViewCreated binds the views, registers this fragment and two callback
 * objects with confInfo and VideoEffectManager, and then runs the initial refreshes. onDestroyView
 * removes this fragment from stateListeners and participantListeners and unregisters both
 * callbacks. Button clicks pass through throttled streams to ButtonClickHandler with indexes 0, 1
 * and 2, and each stream ends at DESTROY_VIEW.
 */
package unnamed;

import com.cyvabex.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.view.CircleButton;

import java.util.ArrayList;

public class ConfMoreFragment extends BaseConfFragment implements ConfParticipantCallback, Refreshable {
    public CircleButton audioButton;
    public CircleButton cameraButton;
    public View blurPanel;
    public View filterPanel;
    public TextView audioLabel;
    public CircleButton effectsButton;
    public TextView effectsLabel;
    public final EffectChangeCallback callListener = new EffectChangeCallback(this, 2);
    public final ConfInfoCallback participantListener = new ConfInfoCallback(this, 2);

    /**
     * The audio button and its label are shown or hidden together, based only on
     * permissions.audioEnabled.
     */
    public final void refreshAudioControls() {
        if (confInfo.permissions.audioEnabled) {
            audioButton.setVisibility(View.VISIBLE);
            audioLabel.setVisibility(View.VISIBLE);
        } else {
            audioButton.setVisibility(View.GONE);
            audioLabel.setVisibility(View.GONE);
        }
    }

    /**
     * The effects button and label follow videoEnabled. When it is on, exactly one panel shows:
     * the filter panel if an effect is selected, the blur panel otherwise. When it is off, both
     * panels hide, and Z() is called on an effects dialog found by its tag.
     */
    public final void refreshEffectControls() {
        boolean videoEnabled = confInfo.permissions.videoEnabled;
        effectsButton.setVisibility(videoEnabled ? View.VISIBLE : View.GONE);
        effectsLabel.setVisibility(videoEnabled ? View.VISIBLE : View.GONE);
        if (videoEnabled) {
            boolean selected = ProfileManager.getInstance().isEffectSelected();
            blurPanel.setVisibility(selected ? View.GONE : View.VISIBLE);
            filterPanel.setVisibility(selected ? View.VISIBLE : View.GONE);
        } else {
            filterPanel.setVisibility(View.GONE);
            blurPanel.setVisibility(View.GONE);
            Fragment f = getChildFragmentManager().findFragmentByTag("JTVideoEffectsFragment");
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).Z();
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131558533;
    }

    @Override
    public final String getTrackFrom() {
        return "confMore";
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewCompatInsets.setupInsets(view);

        RecyclerViewUtils.configure(view.findViewById(R.id.list));

        cameraButton = view.findViewById(R.id.button_camera);
        audioButton = view.findViewById(R.id.button_audio);
        audioLabel = view.findViewById(R.id.label_audio);
        effectsButton = view.findViewById(R.id.button_effects);
        effectsLabel = view.findViewById(R.id.label_effects);
        filterPanel = view.findViewById(R.id.panel_filter);
        blurPanel = view.findViewById(R.id.panel_blur);

        // The contains check keeps a re-created view from adding this fragment to
        // participantListeners twice.
        confInfo.registerListener(this);
        ArrayList pListeners = confInfo.participantListeners;
        if (!pListeners.contains(this)) {
            pListeners.add(this);
        }
        confInfo.addListener(participantListener);

        // The camera button is enabled by the video permission; the audio button only for the
        // host.
        cameraButton.setEnabled(confInfo.permissions.videoEnabled);
        audioButton.setEnabled(ConfInfo.isHost(confInfo.selfUser));
        refreshAudioControls();
        // refresh() runs after refreshAudioControls so the mute selection matches localMuted
        // whenever audio is allowed.
        refresh();

        ViewIconHelper.setIcon(cameraButton, 2131231077);
        ViewIconHelper.setIcon(audioButton, 2131231187);
        ViewIconHelper.setIcon(effectsButton, ThemeUtils.resolveThemeResourceId(requireContext(), 2130968633));

        DeferredTaskAction camSub = new DeferredTaskAction(
                ViewClickThrottle.clicksThrottled(cameraButton),
                new ButtonClickHandler(this, 0),
                Schedulers.noOpConsumer,
                Schedulers.noOpAction);
        // The camera and audio streams are bound through dispatchAndStart; the effects stream uses
        // takeUntil on the DESTROY_VIEW event flow.
        AbstractKey.dispatchAndStart(lifecycleProvider, LifecycleEvent2.DESTROY_VIEW, camSub);

        DeferredTaskAction audSub = new DeferredTaskAction(
                ViewClickThrottle.clicksThrottled(audioButton),
                new ButtonClickHandler(this, 1),
                Schedulers.noOpConsumer,
                Schedulers.noOpAction);
        AbstractKey.dispatchAndStart(lifecycleProvider, LifecycleEvent2.DESTROY_VIEW, audSub);

        DeferredTaskAction fxSub = new DeferredTaskAction(
                ViewClickThrottle.clicksThrottled(effectsButton),
                new ButtonClickHandler(this, 2),
                Schedulers.noOpConsumer,
                Schedulers.noOpAction);
        fxSub.takeUntil(FlowUtils2.eventFlow(lifecycleProvider, LifecycleEvent2.DESTROY_VIEW)).subscribe();

        refreshEffectControls();

        // The effects button is marked selected when the stored effect state is not enabled.
        if (effectsButton != null) {
            effectsButton.setSelected(!VideoEffectManager.loadState().isEnabled());
        }
        VideoEffectManager.listeners.add(callListener);
    }

    @Override
    public final void onDestroyView() {
        confInfo.stateListeners.remove(this);
        confInfo.participantListeners.remove(this);
        confInfo.removeListener(participantListener);
        VideoEffectManager.listeners.remove(callListener);
        super.onDestroyView();
    }

    /**
     * Selection mirrors localMuted only while audio is permitted; otherwise it is left as it was.
     */
    @Override
    public final void refresh() {
        if (confInfo.permissions.audioEnabled) {
            audioButton.setSelected(confInfo.localMuted);
        }
    }

    @Override
    public final void onParticipantStateChanged(int type, ConfParticipant participant, boolean add) {
        // Only removals (add false) re-check the audio controls; additions change nothing here.
        if (!add) {
            refreshAudioControls();
        }
    }

    @Override
    public final void onParticipantInfoChanged(int type, ConfParticipant participant, boolean add) {}

    @Override
    public final void onParticipantListChanged(int type, ArrayList idList) {}

    @Override
    public final void onParticipantListRefreshed(int type, ArrayList idList) {}

    /**
     * Acts only for the local user's id with bit 0x4 set in mask. For example, mask 0x6 updates
     * the camera button and effects, while mask 0x3 is ignored.
     */
    @Override
    public final void onParticipantPropertiesChanged(int type, ConfParticipant user, int mask) {
        if (TextUtils.equals(user.user.id, ProfileManager.getInstance().uid)) {
            if ((mask & 0x4) == 0x4) {
                cameraButton.setEnabled(user.cameraEnabled);
                refreshEffectControls();
            }
        }
    }

    @Override
    public final void onConfStateChanged(int type, int mask, int newValue) {}
}
