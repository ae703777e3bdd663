package com.zenrimex.cyvabex.imageviewer.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvabex.R;

/**
 * The controls over a chat photo or video in the media viewer: close and more at the top with the
 * sender's label between them, and forwarding at the bottom, shown for images and for videos.
 */
public class JTChatOverlayView extends FrameLayout {

    /** The label at the top (the sender and the time). */
    public TextView labelText;
    /** The forward action, which the viewer hides where it can't forward. */
    public View extraView;

    private final TextView closeButton;
    private final TextView moreButton;
    private final LinearLayout bottomBar;
    private boolean videoActions;
    private boolean imageActions;

    public JTChatOverlayView(Context context) {
        this(context, null);
    }

    public JTChatOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        // Translucent black (alpha 0x66, about 40%) keeps the white text readable over bright
        // media.
        topBar.setBackgroundColor(0x66000000);
        closeButton = textButton(context, R.string.Close);
        labelText = new TextView(context);
        // Fixed ids let callers find the label and the forward view with findViewById.
        labelText.setId(R.id.label_text);
        labelText.setTextColor(Color.WHITE);
        labelText.setGravity(Gravity.CENTER);
        moreButton = textButton(context, R.string.More);
        topBar.addView(closeButton);
        // Zero width with weight 1 gives the label all the space between the two buttons.
        topBar.addView(labelText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(moreButton);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER);
        bottomBar.setBackgroundColor(0x66000000);
        TextView forward = textButton(context, R.string.Forward);
        forward.setId(R.id.option_forward);
        extraView = forward;
        bottomBar.addView(forward);
        // Hidden until a photo or video page asks for its actions.
        bottomBar.setVisibility(GONE);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView textButton(Context context, int textRes) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextColor(Color.WHITE);
        // 12 dp in pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public void setOnCloseClickListener(@Nullable OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setOnMoreClickListener(@Nullable OnClickListener listener) {
        moreButton.setOnClickListener(listener);
    }

    /** Shows or hides the actions of a video page. */
    public void showVideoActions(boolean show) {
        videoActions = show;
        updateBottomBar();
    }

    /** Shows or hides the actions of a photo page. */
    public void showImageActions(boolean show) {
        imageActions = show;
        updateBottomBar();
    }

    private void updateBottomBar() {
        // Stays visible while either flag is set; both must be cleared to hide it.
        bottomBar.setVisibility(videoActions || imageActions ? VISIBLE : GONE);
    }
}
