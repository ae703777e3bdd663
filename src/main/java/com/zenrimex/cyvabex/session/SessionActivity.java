package com.zenrimex.cyvabex.session;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvabex.ui.MtcUtils;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.call.CallActivityA;
import com.zenrimex.cyvabex.call.CallActivityB;
import com.zenrimex.cyvabex.conf.ConfActivityA;
import com.zenrimex.cyvabex.conf.ConfActivityB;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.manager.GlobalManager;
import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * The screen of a call or a conference (CallActivity, ConfActivity). Each has two slots, A and B,
 * so that a second session can open beside the first; GlobalManager picks the slot of the newest
 * screen, which is brought forward again for the same kind of session.
 */
public abstract class SessionActivity extends BaseActivity {

    public static final String EXTRA_SESSION_ID = "extra_session_id";
    public static final String EXTRA_SESSION_DATA = "extra_session_data";

    public static Intent getLaunchIntent(Context context, SessionInfo sessionInfo) {
        return getLaunchIntent(context, sessionInfo, null);
    }

    public static Intent getLaunchIntent(Context context, SessionInfo sessionInfo, @Nullable String data) {
        Class<? extends SessionActivity> activityClass;
        if (sessionInfo instanceof ConfInfo) {
            // Index 0 opens slot A. Any other index opens slot B.
            activityClass = GlobalManager.getInstance().getNextConfSessionIndex() == 0 ? ConfActivityA.class : ConfActivityB.class;
        } else {
            activityClass = GlobalManager.getInstance().getNextCallSessionIndex() == 0 ? CallActivityA.class : CallActivityB.class;
        }
        Intent intent = new Intent(context, activityClass);
        // getSessionId reads this back, giving -1 when it is absent.
        intent.putExtra(EXTRA_SESSION_ID, sessionInfo.getId());
        // With no data, the extra is left out entirely, so a reader gets null.
        if (data != null) {
            intent.putExtra(EXTRA_SESSION_DATA, data);
        }
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void launch(Context context, SessionInfo sessionInfo) {
        context.startActivity(getLaunchIntent(context, sessionInfo));
    }

    /**
     * Through a PendingIntent, so that a notification's action or a floating window can bring the
     * screen forward while the app is in the background.
     */
    public static void launchPendingIntent(Context context, SessionInfo sessionInfo) {
        // The session id is the request code, so each session has its own PendingIntent.
        // FLAG_UPDATE_CURRENT puts the new extras into an existing one with the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, sessionInfo.getId(),
                getLaunchIntent(context, sessionInfo), MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            LogUtils.e("SessionActivity", "launchPendingIntent: " + e.getMessage());
            // A cancelled PendingIntent falls back to starting the screen directly.
            launch(context, sessionInfo);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and removed before super.onDestroy, so GlobalManager
        // knows only screens between these two points.
        GlobalManager.getInstance().onSessionActivityCreate(this);
    }

    @Override
    protected void onDestroy() {
        GlobalManager.getInstance().onSessionActivityDestroy(this);
        super.onDestroy();
    }

    /** The id the screen was opened with (the session's id), or -1. */
    public int getSessionId() {
        // -1 when the screen was opened without EXTRA_SESSION_ID.
        return getIntent().getIntExtra(EXTRA_SESSION_ID, -1);
    }
}
