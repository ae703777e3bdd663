/*
 * Handles gestures on the voice recorder while a recording is under way. A long press shows the
 * hint for the current state and marks its preference key as shown. A single tap first closes an
 * open hint whose key was not yet stored, then pauses a running recording or resumes any other
 * state through the record delegate. It ends with tick feedback on the right button.
 */
package com.zenrimex.cyvabex.im.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import unnamed.AppPrefs;
import unnamed.CardBackgrounds;
import unnamed.RecordDelegate;

public final class VoiceRecordGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final JTIMVoiceRecordView recordView;

    public VoiceRecordGestureListener(JTIMVoiceRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public final void onLongPress(@NonNull MotionEvent e) {
        // Long press explains what a tap does now: the stop hint while recording, the resume hint
        // in any other state. The key is marked shown and the hint stays 3000 ms.
        if (recordView.getState() == JTIMVoiceRecordView.State.RECORDING) {
            JTIMVoiceRecordView.setHintShownFor(recordView, recordView.tapStopHintKey);
            recordView.showHint(2132018427, 3000L);
        } else {
            JTIMVoiceRecordView.setHintShownFor(recordView, recordView.tapResumeHintKey);
            recordView.showHint(2132018428, 3000L);
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
        // 提示气泡显示时单击：若对应提示尚未记录为已显示，则记录并关闭气泡
        String stopHintKey = recordView.tapStopHintKey;
        String resumeHintKey = recordView.tapResumeHintKey;
        // A showing hint closes on tap only if its key is still unset in AppPrefs. The key for the
        // current state is stored first, e.g. PAUSED with the resume key false stores it and
        // clears the hint.
        if (recordView.hintPopup != null && recordView.hintPopup.isShowing()) {
            if (recordView.getState() == JTIMVoiceRecordView.State.PAUSED && !AppPrefs.getBoolean(resumeHintKey, false)) {
                JTIMVoiceRecordView.setHintShownFor(recordView, resumeHintKey);
                recordView.clearHint();
            } else if (recordView.getState() == JTIMVoiceRecordView.State.RECORDING && !AppPrefs.getBoolean(stopHintKey, false)) {
                JTIMVoiceRecordView.setHintShownFor(recordView, stopHintKey);
                recordView.clearHint();
            }
        }

        // Any state but RECORDING resumes. A null delegate skips the action, but the tick feedback
        // still fires and the tap is still consumed.
        if (recordView.getState() == JTIMVoiceRecordView.State.RECORDING) {
            RecordDelegate recordDelegate = recordView.getRecordDelegate();
            if (recordDelegate != null) {
                recordDelegate.pauseRecording();
            }
        } else {
            RecordDelegate recordDelegate = recordView.getRecordDelegate();
            if (recordDelegate != null) {
                recordDelegate.resumeRecording();
            }
        }
        CardBackgrounds.performTickFeedback(recordView.rightButton);
        return true;
    }
}
