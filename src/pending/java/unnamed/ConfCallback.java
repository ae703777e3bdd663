/*
 * Routes conference listener callbacks to one screen or state object, chosen by the kind given to
 * the constructor. Kind 0 is a ConfHost, 1 a ConfFragment, 2 a ConfMoreFragment, 3 a
 * ConfParticipantListFragment, 4 a ScreenShareFragment, 5 a ConfViewFragment and 6 a ConfInfo.
 * Each override switches on kind and casts target to the matching type. A kind whose target has
 * another class therefore throws ClassCastException, and a kind that an override does not list
 * makes that callback do nothing. The handlers read the target's conference state and update its
 * views, adapters, dialogs and system bars.
 */
package unnamed;


import com.zenrimex.cyvabex.conf.conference.ConfFragment;
import com.cyvabex.R;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.conference.ConfViewFragment;
import com.zenrimex.cyvabex.conf.dialog.ConfParticipantListFragment;

import java.util.ArrayList;
import java.util.List;

public final class ConfCallback extends ConfListener {
    /**
     * The object the callbacks act on; its required class depends on kind.
     */
    public final Object target;
    public final int kind;

    public ConfCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onVisibilityChanged(boolean cancellable){
        // A true argument hides both bars as INVISIBLE, which keeps their layout space, and makes
        // the activity full screen. A false argument shows the bars again.
        switch (kind) {
            case 1: {
                ConfFragment fragment = (ConfFragment) target;
                fragment.topBar.setVisibility(cancellable ? View.INVISIBLE : View.VISIBLE);
                fragment.bottomBar.setVisibility(!cancellable ? View.VISIBLE : View.INVISIBLE);
                // The overlay appears only while the bars are shown and the controller is locked
                // or someone is waiting. For example, isLocked true with cancellable false gives
                // VISIBLE, so setOverlayVisible(true) is called.
                int mIntValue = (fragment.controller.isLocked || !fragment.confInfo.waitingMembers.isEmpty()) && !cancellable ? View.VISIBLE : View.GONE;
                fragment.setOverlayVisible(mIntValue == View.VISIBLE);
                if (cancellable) {
                    ConfHost host = (ConfHost) fragment.requireActivity();
                    SystemBarUtils.setFullScreen(host);
                } else {
                    ConfHost host = (ConfHost) fragment.requireActivity();
                    boolean useGestureNav;
                    // Full screen is left only in landscape or on a non-tablet; a tablet in
                    // portrait keeps its current mode.
                    if (ThemeUtils.isLandscape(host) || !ThemeUtils.isTablet(host)) {
                        useGestureNav = true;
                    } else {
                        useGestureNav = false;
                    }
                    if (useGestureNav) {
                        SystemBarUtils.exitFullScreen(host);
                    }
                }
                return;
            }
            case 4: {
                ScreenShareFragment holder = (ScreenShareFragment) target;
                // The hint is shown only while the bars are hidden and the local share layout is
                // not visible.
                ViewVisibilityUtils.setVisible(holder.hintText, (cancellable) && holder.localShareLayout.getVisibility()!=View.VISIBLE);
                return;
            }
            case 5: {
                ConfViewFragment fragment = (ConfViewFragment) target;
                // Posting defers the update to mainHandler's thread, after this callback returns.
                MtcDelegate.mainHandler.post(fragment.delayedUpdate);
                return;
            }
        }
    }

    @Override
    public void onEvent(int type, int cat) {
        switch (kind) {
            case 0: {
                ConfHost host = (ConfHost) target;
                // Only category 7 is handled, and the dialog appears only when the conference mode
                // is 4.
                if (cat != 7) return;
                if (host.confInfo.mode == 4) {
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(host);
                    // The title depends on whether a peerId is set. The message is always the
                    // waiting-for-participants text.
                    builder.title = TextUtils.isEmpty(host.confInfo.peerId) ? host.getString(R.string.cyvabex_conf_waiting_for_participants) : host.getString(R.string.cyvabex_conf_another_cannot_be_in_conference);
                    builder.message = host.getString(R.string.cyvabex_conf_waiting_for_participants);
                    builder.positiveText = host.getString(R.string.cyvabex_conf_waiting_for_participants_continue);
                    builder.negativeText = host.getString(R.string.cyvabex_conf_waiting_for_participants_end);
                    // show() runs on a copy of the builder. getClass() throws NullPointerException
                    // if it returned no state. The dialog result is then passed, together with a
                    // ConfAction that refers back to this callback, to a DeferredTaskAction, which
                    // is started at once.
                    CallState callState = new ConfirmDialogBuilder(builder).show();
                    callState.getClass();
                    s48 single = new DialogResultFilter(callState, "", 2).toResult();
                    ConfAction callback = new ConfAction(this, 22);
                    new DeferredTaskAction(single, callback, hhd.d, hhd.c).start();
                }
                return;
            }
            case 2: {
                // This only ever enables the audio button; nothing here disables it again.
                if (!ConfInfo.isActiveState(cat)) return;
                ((ConfMoreFragment) target).audioButton.setEnabled(true);
                return;
            }
            case 3: {
                ConfParticipantListFragment fragment = (ConfParticipantListFragment) target;
                // Events of type 0, or in an inactive state, leave the invite button untouched.
                if (!ConfInfo.isActiveState(cat) || type == 0) return;
                View button = fragment.inviteButton;
                // The tint comes from the theme's textColorPrimary, so the enabled button matches
                // the theme's text color.
                int rAccountLoginCode = fragment.requireContext().getColor(LifecycleCheck.resolveAttr(fragment, android.R.attr.textColorPrimary));
                button.setEnabled(true);
                fragment.inviteButton.setImageTintList(ColorStateList.valueOf(rAccountLoginCode));
                return;
            }
            case 4: {
                if (!ConfInfo.isActiveState(cat)) return;
                ScreenShareFragment holder = (ScreenShareFragment) target;
                holder.shareIndicator.setActive((!TextUtils.isEmpty(holder.confInfo.shareUri)));
                return;
            }
            case 5: {
                ConfViewFragment fragment = (ConfViewFragment) target;
                if (!ConfInfo.isActiveState(cat) || type == 0) return;
                final int cout;
                if (fragment.hasParticipants()) {
                        // Every refresh draws a new id from the shared counter. For example, if
                        // the counter is 7, remote participants with video on get renderVersion 7,
                        // refreshAdapters(7) runs and the counter moves on to 8.
                        cout = JTGlobalManager.idCounter.getAndIncrement();
                        for (ConfParticipant participant : (List<ConfParticipant>) fragment.confInfo.participants) {
                            // This matches participants that are not self and have video on.
                            if (!(participant.isSelf || !participant.videoOn)) {
                                participant.renderVersion=cout;
                            }
                        }
                        fragment.refreshAdapters(cout);
                }
                MtcDelegate.mainHandler.post(fragment.delayedUpdate);
                return;
            }
            case 6: {
                ((ConfInfo) target).removeListener(this);
                TalkieHelper.playerHolder.refresh(true, false);
            }
        }
    }

    @Override
    public void onDetached() {
        switch (kind) {
            case 4: {
                ScreenShareFragment holder = (ScreenShareFragment) target;
                // The share indicator is synced again with whether a share URI is currently set.
                holder.shareIndicator.setActive((!TextUtils.isEmpty(holder.confInfo.shareUri)));
                return;
            }
        }
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 5: {
                ConfViewFragment fragment = (ConfViewFragment) target;
                // Only two cases act here. If there are participants and nothing is shared, the
                // grid is hidden and the adapters are refreshed. If there are no participants and
                // a share is active, the grid is shown and both adapters are emptied. The other
                // two combinations change nothing.
                boolean hasPurchases = fragment.hasParticipants();
                int startTime = fragment.confInfo.sharingCount;
                if (hasPurchases) {
                    if (startTime == 0) {
                        fragment.gridRecyclerView.setVisibility(View.GONE);
                        int cout = JTGlobalManager.idCounter.getAndIncrement();
                        fragment.refreshAdapters(cout);
                        fragment.callback.onOverlayChanged((!fragment.confInfo.speakerView));
                    }
                    return;
                }
                if (startTime > 0) {
                    fragment.gridRecyclerView.setVisibility(View.VISIBLE);
                    final int finalCount = JTGlobalManager.idCounter.getAndIncrement();
                    // Both adapters get empty lists tagged with the same new id, along with the
                    // current activity state and display mode.
                    fragment.mainAdapter.submit(new ArrayList<>(), finalCount, ConfInfo.isActiveState(fragment.confInfo.state), fragment.displayMode);
                    fragment.secondaryAdapter.submit(new ArrayList<>(), finalCount, ConfInfo.isActiveState(fragment.confInfo.state), fragment.displayMode);
                    fragment.updateOverlay(null);
                    // The sharing flag is dropped only when no share URI remains.
                    if (TextUtils.isEmpty(fragment.confInfo.shareUri)) {
                        fragment.confInfo.setSharing(false);
                    }
                }
            }
        }
    }

    @Override
    public void onRenderChanged(boolean cancellable) {
        switch (kind) {
            case 4: {
                ScreenShareFragment holder = (ScreenShareFragment) target;
                // When rendering is on, the call is not audio-only and the local user is the
                // sharer, the local share layout replaces the remote render view.
                boolean showAd = cancellable && !holder.confInfo.isAudioOnly() && ConfManagerCompanion.isLocalSharer(holder.confInfo, holder.confInfo.shareUri);
                if (showAd) {
                    holder.localShareLayout.setVisibility(View.VISIBLE);
                    holder.renderView.setVisibility(View.INVISIBLE);
                } else {
                    holder.localShareLayout.setVisibility(View.GONE);
                    holder.renderView.setVisibility(View.VISIBLE);
                }
                ConfParticipant participant = holder.confInfo.getParticipant(holder.confInfo.shareUri);

                ScreenShareInfo share;
                String screenId;
                // A remote render id is used only for a remote share while the engine reports a
                // current share; otherwise the render is cleared.
                if (cancellable && !holder.confInfo.isAudioOnly() && !showAd && (share = ConfManager.Companion.engine.currentShare) != null) {
                    screenId = share.renderId;
                } else {
                    screenId = null;
                }
                String host = participant == null ? null : participant.member.displayName;
                // When both the new id and the current render id are empty, there is nothing to
                // change. For example, a null screenId with a current id "abc" enters this block:
                // it clears the render and the hint and sets the loading view to GONE.
                if (!(TextUtils.isEmpty(screenId) && TextUtils.isEmpty(holder.renderView.getRenderId()))) {
                    holder.sharerName = host;
                    String currentRenderId = holder.renderView.getRenderId();
                    // If the id is unchanged, the render is redone but the loading view keeps its
                    // state.
                    boolean mAllowsScrapes = TextUtils.equals(currentRenderId, screenId);
                    holder.renderView.render(screenId);
                    if (TextUtils.isEmpty(screenId)) {
                        holder.hintText.setText("");
                        holder.hintText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(host)) {
                        holder.titleText.setText(holder.getString(R.string.cyvabex_conf_share_user_screen, host));
                    }
                    if(!mAllowsScrapes){
                        holder.loadingView.setVisibility((TextUtils.isEmpty(screenId) ? View.GONE : View.VISIBLE));
                    }
                }
                // While the local user is sharing, the loading view and the hint always stay
                // hidden.
                if (showAd) {
                    holder.loadingView.setVisibility(View.GONE);
                    holder.hintText.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
