/*
 * Hosts the capture button, a fading prompt, and flash and flip buttons, and switches registered
 * views between a capture layout and a review layout. The hidden flag drives both: when true,
 * flash, flip and the capture button are visible and registered views are gone; when false, the
 * reverse. JTCaptureButton sets hidden to false and calls applyVisibility after a finished
 * recording, and the setters here only forward to the button.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.R;

import java.util.ArrayList;

import unnamed.CaptureButtonClickListener;

public class JTCaptureControlView extends FrameLayout {
    public final JTCaptureButton captureButton;
    public final TextView promptView;
    public final ImageView flashView;
    public final ImageView flipView;
    /**
     * Views shown in review mode; applyVisibility switches normalViews or extraViews depending on
     * extraMode, never both in one call.
     */
    public final ArrayList normalViews = new ArrayList();
    public final ArrayList extraViews = new ArrayList();
    public boolean hidden = true;
    public int visibilityMode;

    public JTCaptureControlView(Context context) {
        this(context, null);
    }

    public JTCaptureControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JTCaptureControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_capture_control, this);
        captureButton = findViewById(R.id.captureButton);
        promptView = findViewById(R.id.prompt);
        flashView = findViewById(R.id.flash);
        flipView = findViewById(R.id.flip);
    }

    public void setClickEnabled(boolean clickEnabled) {
        captureButton.setClickEnabled(clickEnabled);
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        captureButton.setLongClickEnabled(longClickEnabled);
    }

    public void setMaxDuration(int maxDuration) {
        captureButton.setMaxDuration(maxDuration);
    }

    public void setOnCaptureButtonClickListener(CaptureButtonClickListener clickListener) {
        captureButton.setOnWechatCaptureButtonClickListener(clickListener);
    }

    /**
     * Shows the text at full alpha, then fades it out over 500 ms after a 2500 ms delay, 3 s in
     * all.
     */
    public void setPrompts(String prompt) {
        promptView.setText(prompt);
        promptView.setAlpha(1);
        promptView.animate()
                .alpha(0)
                .setStartDelay(2500)
                .setDuration(500)
                .start();
    }

    public ImageView getFlashView() {
        return flashView;
    }

    public ImageView getFlipView() {
        return flipView;
    }

    public final void addNormalViews(View... views) {
        for (View v : views) {
            // Duplicates are skipped; a newly added view takes the current mode's visibility at
            // once.
            if (!normalViews.contains(v)) {
                normalViews.add(v);
                v.setVisibility(hidden ? GONE : VISIBLE);
            }
        }
    }

    public final void addExtraViews(View... views) {
        for (View v : views) {
            if (!extraViews.contains(v)) {
                extraViews.add(v);
                v.setVisibility(hidden ? GONE : VISIBLE);
            }
        }
    }

    public final void applyVisibility(boolean hideAll, boolean extraMode) {
        // Clearing the text and cancelling the fade keeps a pending setPrompts animation from
        // running over the new layout.
        promptView.setText("");
        promptView.animate().cancel();

        flashView.setVisibility(hidden ? VISIBLE : GONE);
        flipView.setVisibility(hidden ? VISIBLE : GONE);
        // With hideAll, only flash and flip change; the capture button and both view lists keep
        // their visibility.
        if (hideAll) {
            return;
        }

        captureButton.setVisibility(hidden ? VISIBLE : GONE);

        // Only the chosen list is updated; the other keeps whatever visibility it had.
        if (extraMode) {
            for (Object view : extraViews) {
                ((View) view).setVisibility(hidden ? GONE : VISIBLE);
            }
        } else {
            for (Object view : normalViews) {
                ((View) view).setVisibility(hidden ? GONE : VISIBLE);
            }
        }
    }
}
