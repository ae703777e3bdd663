/*
 * Keeps one floating call bubble on screen during a call, and the rest of the app drives it
 * through static methods. start, show and dismiss send intents to the service. onStartCommand then
 * creates or tears down the single CallFloatWindow held in the static floatWindow field. baseTime
 * and callStatus are static too, so values set before the window exists are applied when
 * action_show builds it, and the setters push later changes straight into a live window. The
 * window turns the status into a chronometer state, a label and an icon.
 */
package com.zenrimex.cyvabex;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.cyvabex.R;
import com.zenrimex.cyvabex.common.view.JTFloatWindow;
import com.zenrimex.cyvabex.helpers.ProHelper;

public class FloatWindowService extends Service {

    /**
     * Set only by the action_show branch, and only when it is null, so at most one window is
     * reachable here; every setter checks it for null before use.
     */
    public static CallFloatWindow floatWindow;
    /**
     * Chronometer base on the elapsedRealtime clock; zero means no base is known yet and is never
     * passed to the window.
     */
    public static long baseTime;
    public static int callStatus;

    /**
     * The intent carries no action, so onStartCommand matches neither branch: this starts the
     * service without showing or hiding anything.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, FloatWindowService.class));
    }

    public static void dismiss(Context context) {
        Intent intent = new Intent(context, FloatWindowService.class);
        intent.setAction("action_dismiss");
        context.startService(intent);
    }

    /**
     * The value is stored even with no window so that a later show replays it; zero is stored but
     * not pushed.
     */
    public static void setBaseTime(long time) {
        baseTime = time;
        if (floatWindow != null && baseTime != 0) {
            floatWindow.setTimerBase(time);
        }
    }

    public static void setCallStatus(int callStatus) {
        FloatWindowService.callStatus = callStatus;
        if (floatWindow != null) {
            floatWindow.setStatus(callStatus);
        }
    }

    /**
     * A second show while a window exists is ignored by onStartCommand, so its dark flag does not
     * reach the existing window.
     */
    public static void show(Context context, boolean isDarkBackground) {
        Intent intent = new Intent(context, FloatWindowService.class);
        intent.setAction("action_show");
        intent.putExtra("extra_dark", isDarkBackground);
        context.startService(intent);
    }

    @Override
    public void onDestroy() {
        // The field is static and outlives the service, so it must be cleared here; otherwise a
        // later show would find it set and skip creating a window.
        if (floatWindow != null) {
            floatWindow.dismiss();
            floatWindow = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the platform may deliver on a restart, returns the default result
        // with no window change.
        int returnValue = super.onStartCommand(intent, flags, startId);
        if (intent == null) {
            return returnValue;
        }
        if ("action_show".equals(intent.getAction())) {
            if (floatWindow == null) {
                floatWindow = new CallFloatWindow(this);
                floatWindow.show();
                // Stored base and status are replayed so that a window opened mid-call matches the
                // call's current state.
                if (baseTime != 0) {
                    floatWindow.setTimerBase(baseTime);
                }
                floatWindow.setStatus(callStatus);
                floatWindow.setDarkBackground(intent.getBooleanExtra("extra_dark", false));
            }
        } else if ("action_dismiss".equals(intent.getAction())) {
            if (floatWindow != null) {
                floatWindow.dismiss();
                floatWindow = null;
            }
        }
        return returnValue;
    }

    public static class CallFloatWindow extends JTFloatWindow {

        public Chronometer timer;
        public ImageView icon;
        public View container;

        /**
         * Starts at 0 until setStatus is called, and updateStatusUi draws 0 as an ended call.
         */
        public int status;

        public CallFloatWindow(Context context) {
            super(context);
        }

        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.call_float, null);
            ProHelper.getInstance().setSmallVideoStroke(getContext(), view.findViewById(R.id.bg_stroke));
            container = view.findViewById(R.id.float_circle);
            timer = container.findViewById(R.id.float_chronometer);
            icon = container.findViewById(R.id.float_icon);
            // SRC_ATOP keeps each icon's shape but paints it white, and the filter stays on the
            // view as updateStatusUi swaps drawables.
            icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
            updateView();
            return view;
        }

        @Override
        public void refresh() {
            updateView();
        }

        @Override
        public void openCallScreen() {
            // The window was built with the service as its context, and starting an activity from
            // a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(getContext(), OutCallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.zenrimex.cyvabex.CallActivity.float_window_call", true);
            getContext().startActivity(intent);
        }

        public void setTimerBase(long time) {
            timer.setBase(time);
        }

        public void setDarkBackground(boolean isDarkBackground) {
            container.setBackground(ContextCompat.getDrawable(getContext(), isDarkBackground ? R.drawable.bg_minmize_dark : R.drawable.bg_minmize));
        }

        public void setStatus(int status) {
            this.status = status;
            updateView();
        }

        /**
         * The out-call screen's states as text: 0, 11 and 12 are ended, 6 is connecting, the
         * others are still calling.
         */
        public static String getStatusText(Context context, int status) {
            if (status == 0 || status == 11 || status == 12) {
                return context.getString(R.string.Call_ended);
            }
            return context.getString(status == 6 ? R.string.Connecting : R.string.Calling);
        }

        public final void updateView() {
            // Forces the bubble visible on every refresh before the status is drawn.
            container.setVisibility(View.VISIBLE);
            updateStatusUi(status);
        }

        public void updateStatusUi(int status) {
            // Only 7 and 8 run the chronometer, which then shows elapsed time from its base
            // instead of a label. The other listed states stop it and overwrite its text, and
            // unknown values leave the view unchanged. For example, status 6 stops the timer,
            // shows the Connecting text and sets the answer icon.
            switch (status) {
                case 0:
                case 11:
                case 12:
                    timer.stop();
                    timer.setText(getStatusText(getContext(), status));
                    icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_call_end));
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 9:
                    timer.stop();
                    timer.setText(getStatusText(getContext(), status));
                    icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_call_voice_answer));
                    break;
                case 7:
                case 8:
                    timer.start();
                    icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_call_voice_answer));
                    break;
                default:
                    break;
            }
        }
    }
}
