/*
 * Adapts doodle manager callbacks to the CallActivity that owns the call. Most callbacks forward
 * straight to the owner's doodle panel, sometimes under another name: page scroll state goes to
 * redo and item changes go to undo. A few callbacks act on the call itself. Stopping records the
 * doodle state and sends a stop message on the stream, refreshing starts a share job while
 * talking, and enabling or disabling adjusts the video layout. The share name, title and audio
 * flag are fixed at construction and are used only when sharing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcD0;

import org.json.JSONException;
import org.json.JSONObject;

public final class DoodleCallListener extends DoodleManagerListener {
    public final CallActivity owner;
    public final String shareName;
    public final String shareTitle;
    public final boolean includeAudio;

    public DoodleCallListener(CallActivity owner, String shareName, String shareTitle, boolean includeAudio) {
        this.owner = owner;
        this.shareName = shareName;
        this.shareTitle = shareTitle;
        this.includeAudio = includeAudio;
    }

    @Override
    public void onSizeChanged(float width, float height) {
        this.owner.doodlePanel.addActionPosition(width, height);
    }

    @Override
    public void onPageSelected(int position) {
        // The chosen page is stored on the current call, not on the panel.
        this.owner.callPresenter.callData.call.selectedPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.owner.doodlePanel.redo(state);
    }

    @Override
    public void onValuesChanged(String key, String value) {
        this.owner.doodlePanel.applyRemoteAction(key, value);
    }

    @Override
    public void onListenerAttached(DoodleModel model) {
        this.owner.doodlePanel.restoreSnapshot(model);
    }

    @Override
    public void onPageScrolled(int type, float width, int color) {
        this.owner.doodlePanel.beginBrushAction(type, width, color);
    }

    @Override
    public void onReset() {
        this.owner.doodlePanel.clearAll();
    }

    @Override
    public void onItemChanged(int position) {
        this.owner.doodlePanel.undo(position);
    }

    @Override
    public void onStop() {
        // Closes the doodle UI first, then records doodle state 1 on the call and sends the
        // sync_stop_key message on the call's stream.
        this.owner.onDoodleClosed();
        JTCall a = this.owner.callPresenter.callData.call;
        a.setDoodleState(1);
        MtcCall.Mtc_CallSendStreamData(a.callId, true, "sync_stop_key", "sync_doodle");
    }

    @Override
    public void onRefresh() {
        CallActivity owner = this.owner;
        // Sharing is attempted only while the call state counts as talking; otherwise refresh does
        // nothing.
        if (JTCall.isTalking(owner.callPresenter.callData.call.state)) {
            DoodleManager doodlePanel = owner.doodlePanel;
            DoodleLayout layout = owner.doodleLayout;
            // Share info comes from the current call, with or without audio as chosen at
            // construction.
            Bundle bundle = owner.callPresenter.callData.call.getShareInfo(this.includeAudio).toBundle();
            String shareName = this.shareName;
            // Only one share dialog at a time; the share button stays disabled while sharing runs.
            if (owner.getSupportFragmentManager().D("JTCallDoodleShareDialogFragment") == null) {
                View shareButton = layout.findViewById(2131363377);
                if (shareButton.isEnabled()) {
                    // Disabling the button before the job starts keeps a second refresh from
                    // launching another share until the button is enabled again.
                    shareButton.setEnabled(false);
                    t8f.c(fgd.b(owner), null, null, new DoodleShareJob(owner, doodlePanel, layout, shareButton, shareName, this.shareTitle, bundle, null), 3);
                }
            }
        }
    }

    @Override
    public void onCallbackAttached(ItemInfo item) {
        this.owner.doodlePanel.sendAction(item);
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        CallActivity owner = this.owner;
        // Unless the layout is locked, a change resets the video layout to 0 and, on the main call
        // fragment, its layout index.
        if (!owner.layoutLocked) {
            owner.setVideoLayout(0);
            CallFragment fragment = owner.currentFragment;
            if (fragment instanceof CallMainFragment) {
                ((CallMainFragment) fragment).resetLayoutIndex();
            }
        }
        // Video visibility and the doodle state message change only for auto-answer calls.
        if (owner.callPresenter.isAutoAnswer()) {
            SmallVideoController controller = owner.videoLayoutController;
            if (enabled) {
                controller.updateVideoVisibility(true);
                owner.callPresenter.sendDoodleState();
            } else {
                controller.updateVideoVisibility(false);
                CallVideoObserver presenter = owner.callPresenter;
                presenter.getClass();
                JSONObject message = new JSONObject();
                try {
                    // The message body is {"doodle_state_stop_face_mode":true}, sent under the
                    // doodle_state key.
                    message.put("doodle_state_stop_face_mode", true);
                } catch (JSONException e) {
                }
                CallHolder callHolder = presenter.callData;
                String msgNo = message.toString();
                MtcCall.Mtc_CallSendStreamData(callHolder.call.callId, true, "doodle_state", msgNo);
            }
        }
    }

    @Override
    public void onStart() {
        this.owner.doodlePanel.commitAction();
    }

    @Override
    public void onResume() {
        WindowFullscreenHelper.apply(this.owner);
    }

    @Override
    public boolean isReady() {
        // Ready here means the panel has an action to undo; isActive below means it has one to
        // redo.
        return this.owner.doodlePanel.canUndo();
    }

    @Override
    public DoodleModel getSnapshot() {
        return this.owner.doodlePanel.snapshot();
    }

    @Override
    public void onPause() {
        DoodleManager doodlePanel = this.owner.doodlePanel;
        doodlePanel.getClass();
        // Replaces the panel's action handle with a new one from Mtc_D0CreateAction.
        doodlePanel.actionHandle = MtcD0.Mtc_D0CreateAction();
    }

    @Override
    public boolean isActive() {
        return this.owner.doodlePanel.canRedo();
    }
}
