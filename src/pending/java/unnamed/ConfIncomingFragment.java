package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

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

/**
 * Incoming-conference screen: shows the conference title, the invited participants and a slide
 * control to answer or decline.
 */
public class ConfIncomingFragment extends ConfBaseFragment implements SlideCallback {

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
        // The instance is retained across configuration changes, so fields and conference state
        // survive rotation.
        setRetainInstance(true);
    }

    @Override
    public final void onDestroyView() {
        // Tears down the slide control before the view goes away: pending hide and reset runnables
        // are removed from the UI handler so they never run against a detached view.
        CallIncomingSlideView slideView = this.slideView;
        DelayedViewHider hider = slideView.pendingHider;
        if (hider != null) {
            AppHandlers.uiHandler.removeCallbacks(hider.hideRunnable);
            View target = hider.targetView;
            if (target != null) {
                // A hide that was still pending is applied at once rather than dropped.
                target.setVisibility(View.INVISIBLE);
            }
            hider.hideRunnable = null;
            slideView.pendingHider = null;
        }
        AppHandlers.uiHandler.removeCallbacks(slideView.resetRunnable);
        slideView.resetRunnable = null;
        // Clearing the callback and action breaks the link from the slide view back to this
        // fragment.
        slideView.callback = null;
        slideView.slideAction = null;
        // From API 27 the activity methods replace the window flags; both paths undo what
        // onViewCreated set.
        if (SdkVersions.atLeast(27)) {
            ScreenFlags.clearShowWhenLocked(requireActivity());
            ScreenFlags.clearTurnScreenOn(requireActivity());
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

        titleView.setText(confInfo.title);
        subtitleView.setText(getString(confInfo.video ? R.string.call_state_incoming : R.string.conf_subtitle_invited, confInfo.inviterName));
        slideView.setConfirmBtnImageResource(confInfo.video ? R.drawable.sel_callview_accept_video : R.drawable.sel_callview_accept_audio);
        slideView.setBackgroundStyle(true);
        slideView.setCallback(this);

        // Works on a copy so removing the local user leaves confInfo.participants untouched; only
        // the first self entry is removed.
        List<ConfParticipant> participants = new ArrayList<>(confInfo.participants);
        for (Iterator<ConfParticipant> iterator = participants.iterator(); iterator.hasNext(); ) {
            ConfParticipant participant = iterator.next();
            if (participant.isSelf) {
                iterator.remove();
                break;
            }
        }

        ConfItemAnimator confItemAnimator = new ConfItemAnimator();
        confItemAnimator.supportsChangeAnimations = false;
        GridLayoutManager gridLayoutManager = new JTGridLayoutManager(requireContext());
        // Columns equal the participant count, at least 1 and at most min(6, columnCount); for
        // example 4 participants with columnCount 3 gives 3 columns.
        gridLayoutManager.setSpanCount(Math.min(Math.max(participants.size(), 1), Math.min(6, columnCount)));
        participantRecycler.setItemAnimator(confItemAnimator);
        participantRecycler.setLayoutManager(gridLayoutManager);
        new ConfGridRvAdapter(participants, true).bindToRecyclerView(participantRecycler);

        boolean audioEnabled = this.audioEnabled;
        updateRecyclerHeight(videoMode, audioEnabled);

        Context context = requireContext();
        // The posted task and the foreground service run on every view creation; the incoming
        // report below is sent only once per conference through the incomingShown flag.
        MainThread.handler.post(new ConfNotificationTask(context, confInfo.confId, 0));
        JTConfForegroundService.start(requireContext(), confInfo);
        if (!confInfo.incomingShown) {
            confInfo.incomingShown = true;
            ConfReporter.instance.reportIncoming(true, confInfo);
        }

        // Lets the incoming screen appear over the lock screen and wake the display, and is undone
        // in onDestroyView.
        if (SdkVersions.atLeast(27)) {
            ScreenFlags.showWhenLocked(requireActivity());
            ScreenFlags.turnScreenOn(requireActivity());
            return;
        }
        requireActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public final void setConfState(int videoMode, boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        this.videoMode = videoMode;
        updateRecyclerHeight(videoMode, audioEnabled);
    }

    /**
     * With audio enabled the list is stretched from its top in the window down to videoMode minus
     * 8 dp; otherwise it wraps its content.
     */
    public final void updateRecyclerHeight(int videoMode, boolean audioEnabled) {
        ViewGroup.LayoutParams params = participantRecycler.getLayoutParams();
        if (audioEnabled) {
            int[] location = {0, 0};
            // The window position is only meaningful once the view is laid out, so the computed
            // height depends on when this runs.
            participantRecycler.getLocationInWindow(location);
            params.height = videoMode - location[1] - OverlayUtils.dpToPx(8);
        } else {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        }
        participantRecycler.setLayoutParams(params);
    }

    @Override
    public final void onDecline() {
        String roomId = confInfo.roomId;
        // The room id is sent with action code 29 before the decline is recorded, an analytics
        // event is logged and the screen closes.
        AppServices.api().request(new IndexedStringAction(roomId, 29), null, null);
        CallStats.manager.declineInvite(confInfo);
        Analytics.logEvent("confReceivedResult", "result", "missed");
        finish();
    }

    @Override
    public final void onSlideReset() {

    }

    @Override
    public final void onAnswer() {
        // Call state 2 shows a one-button, non-cancelable dialog; the later branches offer to end
        // an ongoing call or leave the current conference before answering.
        int callState = PhoneCallManager.getCallState();
        RxAction emptyAction = Functions.EMPTY_ACTION;
        RxConsumer emptyConsumer = Functions.emptyConsumer();
        if (callState == 2) {
            AlertBuilder builder = new AlertBuilder(this);
            builder.tag = "DialogFragmentAnswer";
            Context context = requireContext();
            builder.message = getString(R.string.answer_call_while_in_call, context.getString(R.string.app_name));
            builder.positiveText = getString(R.string.ok);
            builder.cancelable = false;
            DialogStream stream = DialogStreams.toStream(builder);
            AnswerDialogStep firstStep = new AnswerDialogStep(this, 0);
            MappedStream mapped = new MappedStream(stream, firstStep, 3);
            AnswerDialogStep nextStep = new AnswerDialogStep(this, 1);
            new CallbackStream(mapped, nextStep, emptyConsumer, emptyAction).doFinally(new AnswerDialogEnd(this, 0)).subscribe();
            return;
        }
        if (CallManager.INSTANCE.isInCall(null, false)) {
            AlertBuilder builder = new AlertBuilder(this);
            builder.tag = "DialogFragmentAnswer";
            builder.message = getString(R.string.vonage_dialog_ongoing_vonage_call_content);
            builder.positiveText = getString(R.string.hang_up_answer);
            builder.negativeText = getString(R.string.cancel);
            // If the dialog closes without a choice it yields FALSE, so it does not count as a
            // confirmation.
            DialogStream stream = DialogStreams.withDefault(DialogStreams.toStream(builder), Boolean.FALSE);
            AnswerDialogStep step = new AnswerDialogStep(this, 3);
            new CallbackStream(stream, step, emptyConsumer, emptyAction).doOnTerminate(new AnswerDialogEnd(this, 2)).subscribe();
            return;
        }
        ConfCallManager manager = CallStats.manager;
        if (manager.isInConf(null, false)) {
            ConfInfo confInfo = manager.getCurrentConf();
            // The message depends on whether the current conference room id passes
            // isNineNineDashId and on whether it is a video conference.
            boolean isAudioConf = MtcExtUtils.isNineNineDashId(confInfo.roomId);
            boolean video = confInfo.video;
            AlertBuilder builder = new AlertBuilder(this);
            builder.tag = "DialogFragmentAnswer";
            builder.message = getString(
                    !isAudioConf ?
                            R.string.conf_exit_dialog_on_conf_call_content :
                            video ?
                                    R.string.conf_exit_dialog_on_audio_conf_received_video_content :
                                    R.string.conf_exit_dialog_on_audio_conf_received_call_content
            );
            builder.positiveText = getString(R.string.leave_answer);
            builder.negativeText = getString(R.string.cancel);
            DialogStream stream = DialogStreams.withDefault(DialogStreams.toStream(builder), Boolean.FALSE);
            AnswerDialogStep step = new AnswerDialogStep(this, 2);
            new CallbackStream(stream, step, emptyConsumer, emptyAction).doOnTerminate(new AnswerDialogEnd(this, 1)).subscribe();
            return;
        }
        // With no conflicting call or conference the answer goes ahead directly.
        GlobalCallManager.answer(confInfo);
    }
}
