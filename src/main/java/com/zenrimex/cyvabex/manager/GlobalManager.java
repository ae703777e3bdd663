/*
 * Coordinates incoming conference and call sessions: it queues them, shows one at a time, and
 * tracks which session screens are open. addIncomingSession queues a session and launches a screen
 * only for the head of the queue. removeIncomingSession drops an entry and, when the head leaves,
 * schedules the new head through HandleIncomingRunnable after three seconds. handleIncomingSession
 * removes a session that is no longer ready or ringing, which moves the queue forward. superAnswer
 * ends the current conference or call before answering, and the activity list lets the index
 * methods report which of two screen variants opened most recently.
 */
package com.zenrimex.cyvabex.manager;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.OutCallActivity;
import com.zenrimex.cyvabex.call.CallActivityA;
import com.zenrimex.cyvabex.call.CallActivityB;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.conf.ConfActivityA;
import com.zenrimex.cyvabex.conf.ConfActivityB;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.outcall.OutCallInfo;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.session.SessionInfo;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.MtcDelegate;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GlobalManager {
    private static final String LOG_TAG = "GlobalManager";

    /**
     * Starts at 1, so the first id handed out is 1.
     */
    public final AtomicInteger id = new AtomicInteger(1);

    public final List<SessionInfo> pendingList = new CopyOnWriteArrayList<>();
    public final List<SessionActivity> sessionActivityList = new CopyOnWriteArrayList<>();

    private GlobalManager() {}

    public static class SingletonHolder {
        public static final GlobalManager INSTANCE = new GlobalManager();
    }

    public static GlobalManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public int getNewId() {
        return id.getAndIncrement();
    }

    public boolean isAnyCalling(boolean ignoreBg) {
        return isAnyCalling(ignoreBg, null);
    }

    public boolean isAnyCalling(boolean ignoreBg, @Nullable Object e) {
        // Each check receives the argument only when its type matches, and null otherwise. The
        // checks short-circuit, so once a conference counts as calling, the call and outgoing
        // checks are skipped.
        return ConfManager.getInstance().isCalling(ignoreBg, e instanceof ConfInfo ? (ConfInfo)e : null)
                || CallManager.getInstance().isCalling(ignoreBg, e instanceof CallItem ? (CallItem)e : null)
                || OutCallActivity.isActiveCall(e instanceof OutCallInfo ? (OutCallInfo)e : null);
    }

    // Only the first pending session is handled right away; the rest wait in the queue.
    public void addIncomingSession(Context context, SessionInfo e) {
        // A session already queued is ignored, so it is never launched twice.
        if (pendingList.contains(e)) return;
        boolean addResult = pendingList.add(e);
        // size() - 1 == 0 means the list was empty before this add, so the new session is now the
        // head.
        if (addResult && pendingList.size() - 1 == 0) {
            handleIncomingSession(context, e);
        }
    }

    public void removeIncomingSession(Context context, SessionInfo e) {
        // The index is read before removal so the code can tell whether the head left. Removing a
        // later entry leaves the current screen alone.
        int index = pendingList.indexOf(e);
        if (index == -1) return;
        pendingList.remove(e);
        if (index == 0 && pendingList.size() > 0) {
            // For example, with queue [A, B], removing A posts B for handling after 3000 ms.
            // Removing B instead posts nothing.
            MtcDelegate.sHandler.postDelayed(new HandleIncomingRunnable(context, pendingList.get(0)), 3000);
        }
    }

    public static class HandleIncomingRunnable implements Runnable {
        /**
         * Held weakly so the pending delay does not keep the context alive. If the context has
         * been collected when run is called, the session is not handled.
         */
        public WeakReference<Context> weakContext;

        public SessionInfo sessionInfo;

        public HandleIncomingRunnable(Context context, SessionInfo sessionInfo) {
            this.weakContext = new WeakReference<>(context);
            this.sessionInfo = sessionInfo;
        }

        @Override
        public void run() {
            Context c = weakContext != null ? weakContext.get() : null;
            if (c != null) {
                GlobalManager.getInstance().handleIncomingSession(c, sessionInfo);
            }
        }
    };

    public final void handleIncomingSession(Context context, SessionInfo e) {
        if (e instanceof ConfInfo) {
            ConfInfo confInfo = (ConfInfo) e;
            // Removing a conference that is not ready also schedules the next queued session if
            // this one was the head. Sessions that are neither ConfInfo nor CallItem are neither
            // launched nor removed.
            if (!ConfInfo.isReadyToStart(confInfo.getInfoState())) {
                removeIncomingSession(context, e);
            } else {
                SessionActivity.launch(context, confInfo);
                LogUtils.d(LOG_TAG, "launch ConfActivity:" + confInfo);
            }
        } else if (e instanceof CallItem) {
            CallItem callItem = (CallItem) e;
            if (!callItem.isIncomingState()) {
                LogUtils.d(LOG_TAG, "handle incoming call session, but the call is ended:" + e);
                removeIncomingSession(context, e);
            } else {
                SessionActivity.launch(context, callItem);
                callItem.delayShowIncomingNotification(context);
                LogUtils.d(LOG_TAG, "handle incoming call session, launch view:" + e);
            }
        }
    }

    // Ends the current conference or call first, then answers the new session after a short delay.
    public void superAnswer(SessionInfo e) {
        // Only one active session is ended, and a conference is checked first. needWait then
        // delays the answer by 800 ms; with nothing active, the delay is 0.
        boolean needWait = false;
        if (ConfManager.getInstance().isCalling(false)) {
            ConfInfo confInfo = ConfManager.getInstance().getTopConfInfo();
            ConfManager.getInstance().leave(confInfo);
            needWait = true;
        } else if (CallManager.getInstance().isCalling(false)) {
            CallItem topCall = CallManager.getInstance().getTopJTCall();
            CallManager.getInstance().term(topCall, 1000, "self");
            needWait = true;
        }
        if (e instanceof CallItem) {
            final CallItem call = (CallItem) e;
            // Even with zero delay, the answer is posted to the handler, so it runs after the
            // current message rather than inline.
            MtcDelegate.sHandler.postDelayed(() -> CallManager.getInstance().answer(call), needWait ? 800 : 0);
        } else if (e instanceof ConfInfo) {
            final ConfInfo confInfo = (ConfInfo) e;
            MtcDelegate.sHandler.postDelayed(() -> {
                ConfManager.getInstance().answer(confInfo);
                MessageStorage.markAsRead(confInfo.getUid(), confInfo.getMsgId());
            }, needWait ? 800 : 0);
        }
    }

    public void onSessionActivityCreate(Activity activity) {
        if (activity instanceof SessionActivity) {
            // Screens are appended in creation order, so the end of the list holds the newest open
            // session screen.
            sessionActivityList.add((SessionActivity) activity);
        }
    }

    public void onSessionActivityDestroy(Activity activity) {
        if (activity instanceof SessionActivity) {
            sessionActivityList.remove(activity);
        }
    }

    public int getNextCallSessionIndex() {
        // Scans from the newest screen and returns 0 for CallActivityA, 1 for CallActivityB, and 0
        // when no call screen is open. Conference screens are skipped.
        for (int i = sessionActivityList.size() - 1; i >= 0; i--) {
            SessionActivity a = sessionActivityList.get(i);
            if (a instanceof CallActivityA) {
                return 0;
            } else if (a instanceof CallActivityB) {
                return 1;
            }
        }
        return 0;
    }

    public int getNextConfSessionIndex() {
        // Uses the same newest-first scan as the call method, but over the two conference screens,
        // so call screens are skipped.
        for (int i = sessionActivityList.size() - 1; i >= 0; i--) {
            SessionActivity a = sessionActivityList.get(i);
            if (a instanceof ConfActivityA) {
                return 0;
            } else if (a instanceof ConfActivityB) {
                return 1;
            }
        }
        return 0;
    }
}
