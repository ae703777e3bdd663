/*
 * Incoming-conference screen: it shows the conference name, the chairman subtitle and a grid of
 * the other participants. The slide control's confirm, sub-confirm and cancel gestures become
 * answer or decline. On view creation it posts a notification task, starts the conference
 * foreground service, reports the first showing once per ConfInfo, and lets the activity show over
 * the lock screen and turn the screen on. onDestroyView undoes the lock-screen settings and
 * detaches the slide view's callbacks and runnables. Before answering, it checks for an active
 * phone call, then an ongoing call, then another conference, and asks through a dialog before
 * replacing either of the last two.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.conference.ConfGridRvAdapter;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.fix.JTGridLayoutManager;
import com.zenrimex.cyvabex.view.CallIncomingSlideView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import android.os.Build;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.utils.DensityUtils;

public class ConfIncomingFragment extends ConfBaseFragment implements CallIncomingSlideView.Callback {

    public TextView titleView;
    public TextView subtitleView;
    public RecyclerView participantRecycler;
    public CallIncomingSlideView slideView;

    @Override
    public final int getLayoutId() {
        return R.layout.frag_conf_incoming;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, and the ConfInfo's incomingShown flag, across
        // configuration changes, while the view is still destroyed and created again.
        setRetainInstance(true);
    }

    @Override
    public final void onDestroyView() {
        CallIncomingSlideView slideView = this.slideView;
        // The pending hide task is removed from the shared handler and the hint is hidden before
        // the helper is dropped, so no task runs on a detached view.
        CallIncomingSlideView.HintHelper hider = slideView.hintHelper;
        if (hider != null) {
            MtcDelegate.sHandler.removeCallbacks(hider.hideTask);
            View target = hider.hintView;
            if (target != null) {
                target.setVisibility(View.INVISIBLE);
            }
            hider.hintView = null;
            slideView.hintHelper = null;
        }
        // Clearing the runnables and the callback stops slide gestures or delayed resets from
        // reaching this fragment once its view is gone.
        MtcDelegate.sHandler.removeCallbacks(slideView.resetRunnable);
        slideView.resetRunnable = null;
        slideView.callback = null;
        slideView.slideRunnable = null;
        // This mirrors onViewCreated: API 27 and later use the activity methods, and older
        // versions clear the matching window flags.
        if (Build.VERSION.SDK_INT >= 27) {
            requireActivity().setShowWhenLocked(false);
            requireActivity().setTurnScreenOn(false);
        } else {
            requireActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = requireView().findViewById(R.id.title);
        subtitleView = requireView().findViewById(R.id.subtitle);
        participantRecycler = requireView().findViewById(R.id.recycler);
        slideView = requireView().findViewById(R.id.slide);

        titleView.setText(confInfo.getName());
        // For a video invitation the incoming-call text is used, otherwise the invited text; both
        // are filled with the chairman's name.
        subtitleView.setText(getString(confInfo.isVideo() ? R.string.call_state_incoming : R.string.conf_subtitle_invited, confInfo.getChairmanName()));
        slideView.setConfirmBtnImageResource(confInfo.isVideo() ? R.drawable.sel_callview_accept_video : R.drawable.sel_callview_accept_audio);
        slideView.setBackgroundStyle(true);
        slideView.setCallback(this);

        // The list is copied so that removing the user's own entry leaves confInfo's list
        // untouched. Only the first self entry is removed.
        List<ConfParticipant> participants = new ArrayList<>(confInfo.getConfParticipantList());
        for (Iterator<ConfParticipant> iterator = participants.iterator(); iterator.hasNext(); ) {
            ConfParticipant participant = iterator.next();
            if (participant.isSelf()) {
                iterator.remove();
                break;
            }
        }

        DefaultItemAnimator confItemAnimator = new DefaultItemAnimator();
        confItemAnimator.setSupportsChangeAnimations(false);
        GridLayoutManager gridLayoutManager = new JTGridLayoutManager(requireContext());
        // The span count is the participant count clamped between 1 and min(6, columnCount). For
        // example, 8 participants with columnCount 4 give 4 columns, and an empty list gives 1.
        gridLayoutManager.setSpanCount(Math.min(Math.max(participants.size(), 1), Math.min(6, columnCount)));
        participantRecycler.setItemAnimator(confItemAnimator);
        participantRecycler.setLayoutManager(gridLayoutManager);
        new ConfGridRvAdapter(participants, true).bindToRecyclerView(participantRecycler);

        boolean audioEnabled = this.audioEnabled;
        // The height is applied from the state last stored by setConfState, so a recreated view
        // gets the same height.
        updateRecyclerHeight(videoMode, audioEnabled);

        Context context = requireContext();
        MainThread.handler.post(new ConfNotificationTask(context, confInfo.confId, 0));
        JTConfForegroundService.startService(requireContext(), confInfo);
        // Because the flag is on the ConfInfo, the incoming report is sent once even if the view
        // is created several times.
        if (!confInfo.incomingShown) {
            confInfo.incomingShown = true;
            ConfReporter.instance.reportIncoming(true, confInfo);
        }

        // The activity is allowed to show over the lock screen and to turn the screen on;
        // onDestroyView reverses this.
        if (Build.VERSION.SDK_INT >= 27) {
            requireActivity().setShowWhenLocked(true);
            requireActivity().setTurnScreenOn(true);
            return;
        }
        requireActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public final void setConfState(int videoMode, boolean audioEnabled) {
        // Both values are stored for later view creations. Applying them now requires
        // onViewCreated to have set participantRecycler already.
        this.audioEnabled = audioEnabled;
        this.videoMode = videoMode;
        updateRecyclerHeight(videoMode, audioEnabled);
    }

    public final void updateRecyclerHeight(int videoMode, boolean audioEnabled) {
        // With audio on, videoMode is used as a window y coordinate: the height runs from the
        // recycler's top down to 8 dp above it. For example, 1600 minus a top of 400 minus 16 px
        // (8 dp at density 2) gives 1184. With audio off, the height wraps its content.
        ViewGroup.LayoutParams params = participantRecycler.getLayoutParams();
        if (audioEnabled) {
            int[] location = {0, 0};
            participantRecycler.getLocationInWindow(location);
            params.height = videoMode - location[1] - DensityUtils.dpToPx(8f);
        } else {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        }
        participantRecycler.setLayoutParams(params);
    }

    /** The slide's answer (and its voice-only answer for a video invitation). */
    @Override
    public final void callHandleViewConfirm() {
        onAnswer();
    }

    @Override
    public final void callHandleViewSubConfirm() {
        onAnswer();
    }

    @Override
    public final void callHandleViewCancel() {
        onDecline();
    }

    public final void onDecline() {
        // The conference number is sent in an IndexedStringAction request before the conference is
        // rejected through ConfManager. The analytics event records the result as missed, and then
        // finish is called.
        String roomId = confInfo.getConfNumber();
        AppServices.api().request(new IndexedStringAction(roomId, 29), null, null);
        ConfManager.getInstance().reject(confInfo);
        Analytics.logEvent(requireContext(), "confReceivedResult", "result", "missed");
        finish();
    }

    public final void onSlideReset() {

    }

    public final void onAnswer() {
        int callState = PhoneCallManager.getCallState();
        Action emptyAction = Functions.EMPTY_ACTION;
        Consumer<Object> emptyConsumer = Functions.emptyConsumer();
        // The checks run in order and the first match wins: call state 2, then an ongoing call in
        // CallManager, then another conference in ConfManager. When none matches, the conference
        // is answered straight away at the end.
        if (callState == 2) {
            RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(this);
            builder.fragmentTag = "DialogFragmentAnswer";
            Context context = requireContext();
            builder.message = getString(R.string.answer_call_while_in_call, context.getString(R.string.app_name));
            builder.confirmText = getString(R.string.ok);
            builder.cancelable = false;
            // Only an OK button: the invitation stays, and the slide returns once the dialog closes.
            builder.build().request()
                    .doFinally(slideView::rollBack)
                    .subscribe(emptyConsumer, Functions.ON_ERROR_MISSING, emptyAction);
            return;
        }
        if (CallManager.getInstance().isCalling(false, null)) {
            RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(this);
            builder.fragmentTag = "DialogFragmentAnswer";
            builder.message = getString(R.string.vonage_dialog_ongoing_vonage_call_content);
            builder.confirmText = getString(R.string.hang_up_answer);
            builder.cancelText = getString(R.string.cancel);
            // If the dialog closes without emitting, the stream gives false, so this counts as a
            // cancel.
            Observable<Boolean> stream = builder.build().request().defaultIfEmpty(Boolean.FALSE);
            // The slide is rolled back when the dialog stream completes or fails, whether or not
            // the user confirmed.
            stream.doOnTerminate(slideView::rollBack).subscribe(confirmed -> {
                // Hang up and answer: the ongoing call ends before the conference is answered.
                if (confirmed) {
                    CallManager.getInstance().termAll();
                    ConfManager.getInstance().answer(confInfo);
                }
            }, Functions.ON_ERROR_MISSING, emptyAction);
            return;
        }
        ConfManager manager = ConfManager.getInstance();
        if (manager.isCalling(false, null)) {
            ConfInfo currentConf = manager.getTopConfInfo();
            // When isNineNineDashId is false, the general in-conference message is used. When it
            // is true, the message depends on whether the current conference is video.
            boolean isAudioConf = MtcExtUtils.isNineNineDashId(currentConf.getConfNumber());
            boolean video = currentConf.isVideo();
            RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(this);
            builder.fragmentTag = "DialogFragmentAnswer";
            builder.message = getString(
                    !isAudioConf ?
                            R.string.conf_exit_dialog_on_conf_call_content :
                            video ?
                                    R.string.conf_exit_dialog_on_audio_conf_received_video_content :
                                    R.string.conf_exit_dialog_on_audio_conf_received_call_content
            );
            builder.confirmText = getString(R.string.leave_answer);
            builder.cancelText = getString(R.string.cancel);
            Observable<Boolean> stream = builder.build().request().defaultIfEmpty(Boolean.FALSE);
            stream.doOnTerminate(slideView::rollBack).subscribe(confirmed -> {
                // Leave and answer: the current conference is left before this one is answered.
                if (confirmed) {
                    // The current conference is left before the new one is answered, so two
                    // conferences are never active at once through this path.
                    manager.leave(currentConf);
                    manager.answer(confInfo);
                }
            }, Functions.ON_ERROR_MISSING, emptyAction);
            return;
        }
        ConfManager.getInstance().answer(confInfo);
    }
}
