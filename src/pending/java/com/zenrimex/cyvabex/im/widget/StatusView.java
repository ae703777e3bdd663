/*
 * Small status indicator next to outgoing messages and call logs. It stays hidden for incoming
 * items, shows a spinner for pending statuses and shows a failure icon for failed sends. Its child
 * views are inflated lazily the first time they are needed, so progressBar and statusImage are
 * non-null only after inflated becomes true. For pending items the spinner appears two seconds
 * after the item's timestamp, through a delayed StatusHandler message. Every new bind and every
 * detach cancels that message, so a recycled view does not show a stale spinner. Taps on the
 * status image are passed to the listener set with setOnStatusClickListener.
 */
package com.zenrimex.cyvabex.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenrimex.cyvabex.common.WeakActivityHandler;
import com.zenrimex.cyvabex.model.ConversationState;
import com.zenrimex.cyvabex.model.ReadMarker;
import com.cyvabex.R;
import com.cyvabex.ui.Log;

public class StatusView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "StatusView";

    public StatusView(Context context) {
        super(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private Handler handler = new StatusHandler(this);

    private View.OnClickListener clickListener;

    /**
     * Guards every access to the child views; both fields stay null until inflate runs.
     */
    private boolean inflated;
    private ProgressBar progressBar;
    private ImageView statusImage;

    private static final class StatusHandler extends WeakActivityHandler {

        /**
         * The only message type; showProgressDelayed posts it and the setters and
         * onDetachedFromWindow cancel it.
         */
        private static final int SHOW_PROGRESS = 9000;

        StatusHandler(StatusView statusView) {
            super(statusView);
        }

        @Override
        public final void handleMessage(Message msg, Object owner) {
            StatusView statusView = (StatusView) owner;
            switch (msg.what) {
                case SHOW_PROGRESS:
                    statusView.progressBar.setVisibility(VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending spinner reveal so that no message reaches the view after it has left
        // the window.
        handler.removeMessages(StatusHandler.SHOW_PROGRESS);
    }

    /**
     * Cancels any pending reveal first, because the same view is rebound as items change. Statuses
     * 100 and 105 count as pending, and call logs of type 6 show the spinner at once instead of
     * waiting for the delay.
     */
    public void setCallLog(ReadMarker callLog) {
        handler.removeMessages(StatusHandler.SHOW_PROGRESS);
        if (callLog.isIncoming()) {
            setVisibility(GONE);
            // Children are touched only when already inflated, since an incoming item never needs
            // them.
            if (inflated) {
                progressBar.setVisibility(GONE);
                statusImage.setVisibility(GONE);
            }
        } else if (callLog.getStatus() == 100 || callLog.getStatus() == 105) {
            // status 100 or 105 show progressBar
            inflate();
            setVisibility(VISIBLE);
            if (callLog.getType() == 6) {
                progressBar.setVisibility(VISIBLE);
            } else {
                showProgressDelayed(callLog.getTime());
            }
            statusImage.setVisibility(INVISIBLE);

        } else if (callLog.getStatus() == 102 && !"0_1".equals(callLog.getErrorCode())) {
            // status 102 with an error code other than 0_1 shows failedImage
            inflate();
            setVisibility(VISIBLE);
            progressBar.setVisibility(INVISIBLE);
            statusImage.setImageResource(R.drawable.ic_im_failed);
            statusImage.setVisibility(VISIBLE);

        } else {
            // Every other status hides the whole view; inflated children are set INVISIBLE rather
            // than GONE.
            setVisibility(GONE);
            if (inflated) {
                progressBar.setVisibility(INVISIBLE);
                statusImage.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Same rules as setCallLog, except that every pending conversation waits for the delayed
     * spinner; no type shows it immediately.
     */
    public void setConversation(ConversationState conversation) {
        handler.removeMessages(StatusHandler.SHOW_PROGRESS);
        if (conversation.isIncoming()) {
            setVisibility(GONE);
            if (inflated) {
                progressBar.setVisibility(GONE);
                statusImage.setVisibility(GONE);
            }
        } else if (conversation.getStatus() == 100 || conversation.getStatus() == 105) {
            // status 100 or 105 show progressBar
            inflate();
            setVisibility(VISIBLE);
            showProgressDelayed(conversation.getTime());
            statusImage.setVisibility(INVISIBLE);

        } else if (conversation.getStatus() == 102 && !"0_1".equals(conversation.getErrorCode())) {
            // status 102 with an error code other than 0_1 shows failedImage
            inflate();
            setVisibility(VISIBLE);
            progressBar.setVisibility(INVISIBLE);
            statusImage.setImageResource(R.drawable.ic_im_failed);
            statusImage.setVisibility(VISIBLE);

        } else {
            setVisibility(GONE);
            if (inflated) {
                progressBar.setVisibility(INVISIBLE);
                statusImage.setVisibility(INVISIBLE);
            }
        }
    }

    public void setOnStatusClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Runs at most once. It inflates the layout into this view, tints the spinner's indeterminate
     * drawable with a fixed colour using SRC_ATOP, and makes this view the click handler for the
     * status image.
     */
    private void inflate() {
        if (!inflated) {
            inflate(getContext(), R.layout.layout_status_view, this);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            Drawable progressDrawable = progressBar.getIndeterminateDrawable();
            if (progressDrawable != null) {
                progressDrawable.setColorFilter(Color.parseColor("#bdbdbd"), PorterDuff.Mode.SRC_ATOP);
            }
            statusImage = (ImageView) findViewById(R.id.image);
            statusImage.setOnClickListener(this);
            inflated = true;
        }
    }

    /**
     * The spinner is due two seconds after startTime, in epoch milliseconds. Example: an item
     * stamped 10,000 and bound at 10,500 gives a delay of 1,500, so the spinner stays invisible
     * and appears at 12,000. If the item is bound at 13,000, the delay is -1,000 and the spinner
     * shows at once.
     */
    private void showProgressDelayed(long startTime) {
        Log.d(TAG, "ShowProgressAction delayed: ");
        long now = System.currentTimeMillis();
        long delay = startTime + 2000 - now;
        if (delay > 0) {
            progressBar.setVisibility(INVISIBLE);
            handler.sendEmptyMessageDelayed(StatusHandler.SHOW_PROGRESS, delay);
        } else {
            progressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Forwards taps on the status image; with no listener set, taps are ignored.
     */
    @Override
    public void onClick(View v) {
        if (clickListener == null) {
            return;
        }
        clickListener.onClick(v);
    }
}
