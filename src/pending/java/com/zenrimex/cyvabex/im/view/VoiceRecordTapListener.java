/*
 * Handles gestures on the record button before or between recordings. A long press starts
 * recording on the view directly. A single tap calls the delegate's onStart(false) when the view
 * is IDLE, and onFinish in any other state. Each tap gives tick feedback, returns true and does
 * nothing when the delegate is null.
 */
package com.zenrimex.cyvabex.im.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import unnamed.CardBackgrounds;
import unnamed.RecordDelegate;

public final class VoiceRecordTapListener extends GestureDetector.SimpleOnGestureListener {

    public final JTIMVoiceRecordView recordView;

    public VoiceRecordTapListener(JTIMVoiceRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public final void onLongPress(@NonNull MotionEvent e) {
        recordView.startRecording();
    }

    @Override
    public final boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
        if (recordView.getState() == JTIMVoiceRecordView.State.IDLE) {
            RecordDelegate recordDelegate = recordView.getRecordDelegate();
            if (recordDelegate != null) {
                recordDelegate.onStart(false);
            }
        } else {
            RecordDelegate recordDelegate = recordView.getRecordDelegate();
            if (recordDelegate != null) {
                recordDelegate.onFinish();
            }
        }
        CardBackgrounds.performTickFeedback(recordView.recordButton);
        return true;
    }
}
