/*
 * A recording indicator with a play/pause icon, a recording label and a time label; the recording
 * label gets cycling trailing dots while recording. onRecordingToggled starts the dots when no
 * timer exists and stops them otherwise. timer is a Job used only as a cancel flag, checked by a
 * runnable posted to this view. cancelTimer, also run on detach, cancels that Job and clears the
 * field, and the runnable then stops at its next run.
 */
package com.zenrimex.cyvabex.im.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.CardBackgrounds;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import com.cyvabex.R;

public final class JTIMVoiceRecordTimeView extends ConstraintLayout {
    public final AppCompatImageView ivPlayPause;
    public final AppCompatTextView tvRecordingText;
    public final AppCompatTextView tvRecordingTime;
    /**
     * Non-null only while the dot animation runs; the toggle uses it to choose between starting
     * and stopping.
     */
    public Job timer;
    public final String[] dots;
    /**
     * Each dot step lasts periodMillis, 500 ms, while stepMillis, 50 ms, is how often the runnable
     * rechecks.
     */
    public final long periodMillis;
    public final long stepMillis;

    public final AppCompatImageView getIvPlayPause() {
        return this.ivPlayPause;
    }

    public final AppCompatTextView getTvRecordingText() {
        return this.tvRecordingText;
    }

    public final AppCompatTextView getTvRecordingTime() {
        return this.tvRecordingTime;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the animation before detaching; otherwise the runnable would keep rescheduling
        // itself.
        this.cancelTimer();
        super.onDetachedFromWindow();
    }

    public final void cancelTimer() {
        Job current = this.timer;
        if (current != null) {
            // Cancelling does not remove posted callbacks; the runnable finds the Job inactive and
            // returns without posting again.
            current.cancel((CancellationException) null);
        }

        this.timer = null;
    }

    /**
     * Body lost; written from its sites (BottomActionPanel calls it on entering and on leaving
     * RECORDING; the dots, periodMillis and stepMillis fields, cancelTimer): entering starts the timer
     * that cycles the dots after the recording text, one step every periodMillis (checked each
     * stepMillis); leaving stops it.
     */
    public final void onRecordingToggled() {
        if (this.timer != null) {
            this.cancelTimer();
            return;
        }
        final Job job = JobKt.Job((Job) null);
        this.timer = job;
        // Steps come from elapsed uptime rather than a counter, so a late run jumps to the current
        // step instead of drifting.
        final long startTime = SystemClock.uptimeMillis();
        this.post(new Runnable() {
            // -1 means no dots have been appended yet, so the first run strips nothing.
            private int shownStep = -1;

            @Override
            public void run() {
                if (!job.isActive()) {
                    return;
                }
                // Elapsed time over periodMillis, wrapped by dots.length. At 1300 ms, 1300/500 = 2
                // gives ".."; at 2100 ms, 4 % 4 = 0 gives no dots.
                int step = (int) ((SystemClock.uptimeMillis() - startTime) / periodMillis % dots.length);
                if (step != shownStep) {
                    String text = String.valueOf(tvRecordingText.getText());
                    // Strips only the suffix this runnable appended, and only if the label still
                    // ends with it.
                    if (shownStep >= 0 && text.endsWith(dots[shownStep])) {
                        text = text.substring(0, text.length() - dots[shownStep].length());
                    }
                    tvRecordingText.setText(text + dots[step]);
                    shownStep = step;
                }
                // The text changes only when the step changes, about every tenth run.
                postDelayed(this, stepMillis);
            }
        });
    }

    /**
     * Bits 2, 4 and 8 of mask replace attrs, defStyleAttr and defStyleRes with null, 0 and 0; the
     * shorter constructors pass 14, 12 and 8.
     */
    public JTIMVoiceRecordTimeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr, (mask & 8) != 0 ? 0 : defStyleRes);
    }

    public JTIMVoiceRecordTimeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        byte count = 4;
        String[] dotSteps = new String[count];
        dotSteps[0] = "";
        dotSteps[1] = ".";
        dotSteps[2] = "..";
        dotSteps[3] = "...";
        this.dots = dotSteps;
        this.periodMillis = (long)500;
        this.stepMillis = (long)50;
        View.inflate(context, R.layout.view_im_voice_record_time, this);
        View view = this.findViewById(R.id.iv_play_pause);
        this.ivPlayPause = (AppCompatImageView)view;
        CardBackgrounds.expandTouchArea(this.ivPlayPause, 0, 0);
        view = this.findViewById(R.id.tv_recording_text);
        this.tvRecordingText = (AppCompatTextView)view;
        view = this.findViewById(R.id.tv_recording_time);
        this.tvRecordingTime = (AppCompatTextView)view;
    }

    public JTIMVoiceRecordTimeView(Context context) {
        this(context, null, 0, 0, 14, null);
    }

    public JTIMVoiceRecordTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, 12, null);
    }

    public JTIMVoiceRecordTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0, 8, null);
    }

}
