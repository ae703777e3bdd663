/*
 * Keeps the shared list of recent-call rows built from a paged query of the log store, and keeps
 * it in step with that store's notifications. query() creates the query, sets the page size, links
 * it to the notification handler through a cookie and asks for the first page. Each page that
 * arrives is grouped into RecentItem rows, merging consecutive logs that have the same peer URI
 * and missed state. More pages are fetched until at least sMaxVisibleItemCount rows exist or no
 * pages remain. Add, remove and change notifications patch the list in place, and every event is
 * forwarded to the registered Callback listeners. All state is static, and sQueryId == -1 means no
 * query is open.
 */
package com.zenrimex.cyvabex.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcLog;
import com.cyvabex.ui.MtcNotify;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

public class LogsQuery {

    /**
     * -1 means no query exists. query() creates a query only in that state, and queryDelete()
     * returns to it.
     */
    public static int sQueryId = -1;
    public static boolean sIsQueryFinished = false;
    private static ArrayList<RecentItem> sArrayListRecentItems = new ArrayList<RecentItem>();
    /**
     * Page size given to the query, and the number of logs fetched each time.
     */
    private static int sOneTimeQrySize = 30;
    /**
     * Minimum row count to reach before the initial load is reported as finished. Below this,
     * further pages are requested automatically.
     */
    private static int sMaxVisibleItemCount = 10;
    private static ArrayList<Callback> sLogsQueryCallbacks = new ArrayList<Callback>();

    /**
     * One row of the recents list, grouping one or more log ids for the same peer. The display
     * fields come from the log at index 0.
     */
    public static class RecentItem {
        public ArrayList<Integer> mArrayListLogId = new ArrayList<Integer>();
        public String mPhone;
        public String mUri;
        public String mName;
        public int mContactId;
        public String mDate;
        public int mReason;
        public boolean mIsMissed;
        public int mType;
        public String mContent;
        public Drawable mTypeDrawable;
        public RecentItem(int dwLogId) {
            mArrayListLogId.add(dwLogId);
            configWithLogId(dwLogId);
        }

        public void configWithLogId(int dwLogId) {
            mUri = Logs.getPeerUri(dwLogId);
            mPhone = Logs.getPhone(dwLogId);
            mContactId = Logs.getContactId(dwLogId);
            mName = Logs.getPeerName(dwLogId);
            // Detail fields are overwritten only when dwLogId is not smaller than the head log id.
            // When a merged older log changes, the name and contact fields are still refreshed,
            // but the date, state and icon stay those of the head log.
            int dwPreLogId = mArrayListLogId.get(0);
            if (dwLogId >= dwPreLogId) {
                mDate = Logs.getDate(dwLogId);
                mReason = Logs.getReason(dwLogId);
                mType = Logs.getStateType(dwLogId);
                mContent = Logs.getContent(dwLogId);
                mIsMissed = Logs.getIsMissed(dwLogId);
                mTypeDrawable = Logs.getTypeDrawable(dwLogId);
            }
        }

        public void refreshWithLogId(int dwLogId) {
            // A newly added log becomes the head of the group, so the detail refresh in
            // configWithLogId always applies to it.
            mArrayListLogId.add(0, dwLogId);
            configWithLogId(dwLogId);
        }

        public void refreshDate() {
            int dwLogId = mArrayListLogId.get(0);
            mDate = Logs.getDate(dwLogId);
        }

        public void refreshContact() {
            int dwLogId = mArrayListLogId.get(0);
            mContactId = Logs.getContactId(dwLogId);
            mName = Logs.getPeerName(dwLogId);
        }
    }

    /**
     * Null and duplicate registrations are ignored, so each listener receives each event at most
     * once.
     */
    public static void registerCallback(Callback callback) {
        if (callback == null) {
            return;
        }
        if (!sLogsQueryCallbacks.contains(callback)) {
            sLogsQueryCallbacks.add(callback);
        }
    }

    public static void unregisterCallback(Callback callback) {
        sLogsQueryCallbacks.remove(callback);
    }

    /**
     * Does nothing if no query is open. Otherwise it deletes the query, tells listeners a reload
     * is starting, and creates a fresh query, whose results later replace the rows.
     */
    public static void requery() {
        if (sQueryId != -1) {
            sIsQueryFinished = false;
            queryDelete();
            for (Callback callback : sLogsQueryCallbacks) {
                callback.onLogsQueryRequerying();
            }
            query();
        }
    }

    public static void query() {
        if (sQueryId == -1) {
            sIsQueryFinished = false;
            sQueryId = MtcLog.Mtc_LogsQryCreate(0);

            MtcLog.Mtc_LogsQrySetOnetimeQrySize(sQueryId, sOneTimeQrySize);
            // The cookie ties notifications to sLogQueryCallback. It is stored on the query so
            // that queryDelete() can later remove the same registration.
            int dwCookie = MtcNotify.addCallback(sLogQueryCallback);
            MtcLog.Mtc_LogsQrySetCookie(sQueryId, dwCookie);
            MtcLog.Mtc_LogsQryLogLst(sQueryId);
        }
    }

    /**
     * Requests the next page of the current query. The result arrives as a continue notification
     * and is handled by queryContinueOk().
     */
    public static void queryContinue() {
        sIsQueryFinished = false;
        MtcLog.Mtc_LogsQryContinue(sQueryId);
    }

    /**
     * Unregisters the notification callback before deleting the query, so no late notifications
     * reach the handler. The rows in the list are kept.
     */
    public static void queryDelete() {
        if (sQueryId != -1) {
            int dwCookie = MtcLog.Mtc_LogsQryGetCookie(sQueryId);
            MtcNotify.removeCallback(dwCookie, sLogQueryCallback);
            MtcLog.Mtc_LogsQryDelete(sQueryId);
            sQueryId = -1;
            sIsQueryFinished = false;
        }
    }

    public static boolean isQueryFinished() {
        return sIsQueryFinished;
    }

    public static int getCount() {
        return sArrayListRecentItems.size();
    }

    public static Object getItem(int position) {
        return sArrayListRecentItems.get(position);
    }

    public static boolean hasLog() {
        return getCount() > 0;
    }

    public static boolean hasMore() {
        return MtcLog.Mtc_LogsQryHasMore(sQueryId);
    }

    public static void refreshTime() {
        for (RecentItem recentItem : sArrayListRecentItems) {
            recentItem.refreshDate();
        }
    }

    public static void refreshContact() {
        for (RecentItem recentItem : sArrayListRecentItems) {
            recentItem.refreshContact();
        }
    }

    /**
     * Groups the query's logs in order. For example, the sequence A missed, A missed, A answered,
     * B gives three rows: [A, A], [A] and [B]. Logs with an empty peer URI always start a new row.
     */
    private static ArrayList<RecentItem> getRecentsArrayList() {
        ArrayList<RecentItem> arrayListRecentItem = new ArrayList<RecentItem>();
        boolean bPreMissed = false;
        String strPreUri = "";
        int dwLogCount = MtcLog.Mtc_LogsQryGetSize(sQueryId);
        for (int i = 0; i < dwLogCount; i++) {
            int dwLogId = MtcLog.Mtc_LogsQryGetId(sQueryId, i);
            String strUri = Logs.getPeerUri(dwLogId);
            boolean bMissed = MtcLog.Mtc_LogGetState(dwLogId) == 3;
            boolean bMerge = false;
            if (!TextUtils.isEmpty(strUri) && !TextUtils.isEmpty(strPreUri) && TextUtils.equals(strUri, strPreUri)) {
                bMerge = bMissed == bPreMissed;
            }
            if (bMerge) {
                RecentItem preRecentItem = arrayListRecentItem.get(arrayListRecentItem.size() - 1);
                preRecentItem.mArrayListLogId.add(dwLogId);
            } else {
                RecentItem recentItem = new RecentItem(dwLogId);
                arrayListRecentItem.add(recentItem);
            }
            strPreUri = strUri;
            bPreMissed = bMissed;
        }
        return arrayListRecentItem;
    }

    /**
     * Returns false when it has asked for another page. In that case the Ok listeners are not told
     * yet, and completion is reported later through the continue path.
     */
    private static boolean queryOk() {
        sArrayListRecentItems.clear();
        sArrayListRecentItems = getRecentsArrayList();
        boolean bQueryFinished = true;
        if (sArrayListRecentItems.size() < sMaxVisibleItemCount && hasMore()) {
            queryContinue();
            bQueryFinished = false;
        }
        return bQueryFinished;
    }

    private static boolean queryContinueOk() {
        // Merging resumes from the last row, if any, so a group can span the page boundary.
        String strPreUri = "";
        boolean bPreMissed = false;
        int dwLastLogId = -1;
        if (sArrayListRecentItems.size() > 0) {
            RecentItem preRecentItem = sArrayListRecentItems.get(sArrayListRecentItems.size() - 1);
            int dwPreLogId = preRecentItem.mArrayListLogId.get(0);
            strPreUri = preRecentItem.mUri;
            // The missed state used for merging is taken from the last row's head log, matching
            // the state the row was grouped by.
            bPreMissed = MtcLog.Mtc_LogGetState(dwPreLogId) == 3;
            dwLastLogId = preRecentItem.mArrayListLogId.get(preRecentItem.mArrayListLogId.size() - 1);
        }

        int dwLogCount = MtcLog.Mtc_LogsQryGetSize(sQueryId);
        // The first log not yet grouped follows the last grouped log in the query. If that log is
        // not found, merged logs count once each.
        int dwLoaded = 0;
        for (RecentItem recentItem : sArrayListRecentItems) {
            dwLoaded += recentItem.mArrayListLogId.size();
        }
        // Searches backwards for the last log already grouped, so the loop below resumes right
        // after it. For example, with 35 logs and that log at index 29, indexes 30 to 34 are
        // processed.
        for (int i = dwLogCount - 1; i >= 0 && dwLastLogId != -1; i--) {
            if (MtcLog.Mtc_LogsQryGetId(sQueryId, i) == dwLastLogId) {
                dwLoaded = i + 1;
                break;
            }
        }
        for (int i = dwLoaded; i < dwLogCount; i++) {
            int dwLogId = MtcLog.Mtc_LogsQryGetId(sQueryId, i);
            boolean bMissed = MtcLog.Mtc_LogGetState(dwLogId) == 3;
            boolean bMerge = false;
            String strUri = Logs.getPeerUri(dwLogId);
            if (!TextUtils.isEmpty(strUri) && !TextUtils.isEmpty(strPreUri) && TextUtils.equals(strUri, strPreUri)) {
                bMerge = bMissed == bPreMissed;
            }
            if (bMerge) {
                RecentItem lastRecentItem = sArrayListRecentItems.get(sArrayListRecentItems.size() - 1);
                lastRecentItem.mArrayListLogId.add(dwLogId);
            } else {
                RecentItem recentItem = new RecentItem(dwLogId);
                sArrayListRecentItems.add(recentItem);
            }
            strPreUri = strUri;
            bPreMissed = bMissed;
        }
        boolean bQueryFinished = true;
        if (sArrayListRecentItems.size() < sMaxVisibleItemCount && hasMore()) {
            queryContinue();
            bQueryFinished = false;
        }
        return bQueryFinished;
    }

    private static void queryErased() {
        if (sArrayListRecentItems.size() > 0) {
            sArrayListRecentItems.clear();
        }
    }

    /**
     * Logs in state 0 are ignored. A new log is compared only with the newest row at index 0, and
     * either joins that row as its new head or becomes a new row at the top.
     */
    private static void queryObectAdded(int dwLogId) {
        if (MtcLog.Mtc_LogGetState(dwLogId) != 0) {
            boolean bPreMissed = false;
            RecentItem preRecentItem = null;
            if (sArrayListRecentItems.size() > 0) {
                // not empty
                preRecentItem = sArrayListRecentItems.get(0);
                int dwPreLogId = preRecentItem.mArrayListLogId.get(0);
                bPreMissed = MtcLog.Mtc_LogGetState(dwPreLogId) == 3;
            }

            boolean bMissed = MtcLog.Mtc_LogGetState(dwLogId) == 3;
            boolean bMerge = false;
            String strUri = Logs.getPeerUri(dwLogId);
            if (preRecentItem != null && !TextUtils.isEmpty(strUri) && !TextUtils.isEmpty(preRecentItem.mUri) && TextUtils.equals(strUri, preRecentItem.mUri)) {
                bMerge = bMissed == bPreMissed;
            }
            
            if (bMerge) {
                preRecentItem.refreshWithLogId(dwLogId);
                for (Callback callback : sLogsQueryCallbacks) {
                    // Listeners get onLogsQueryUpdated for a merge, and the caller then also sends
                    // onLogsQueryObjectAdd for both merges and new rows.
                    callback.onLogsQueryUpdated(dwLogId);
                }
            } else {
                RecentItem recentItem = new RecentItem(dwLogId);
                sArrayListRecentItems.add(0, recentItem);
            }
        }
    }

    /**
     * Removes the whole row that contains the log, including any other logs merged into it.
     */
    private static void queryObectRemoved(int dwLogId) {
        RecentItem recentItem = null;
        for (int i = 0; i < sArrayListRecentItems.size(); i++) {
            final RecentItem tempRecentItem = sArrayListRecentItems.get(i);
            if (tempRecentItem != null && tempRecentItem.mArrayListLogId.indexOf(dwLogId) > -1) {
                recentItem = tempRecentItem;
                break;
            }
        }
        if (recentItem != null) {
            sArrayListRecentItems.remove(recentItem);
        }
    }

    /**
     * Reconfigures the row holding the log. A log found in no row is handled as a new addition,
     * which in turn skips it if its state is 0.
     */
    private static void queryObjectChanged(int dwLogId) {
        RecentItem recentItem = null;
        for (int i = 0; i < sArrayListRecentItems.size(); i++) {
            final RecentItem tempRecentItem = sArrayListRecentItems.get(i);
            if (tempRecentItem != null && tempRecentItem.mArrayListLogId.indexOf(dwLogId) > -1) {
                tempRecentItem.configWithLogId(dwLogId);
                recentItem = tempRecentItem;
                break;
            }
        }
        if (recentItem == null) {
            queryObectAdded(dwLogId);
        } else {
            for (Callback callback : sLogsQueryCallbacks) {
                callback.onLogsQueryUpdated(dwLogId);
            }
        }
    }

    private static MtcNotify.Callback sLogQueryCallback = new MtcNotify.Callback() {
        @Override
        public void mtcNotified(String strNotification, int cookie, String info) {
            // Input that does not parse to a JSON object, including a non-object value that fails
            // the cast, is logged and the notification is dropped.
            JSONObject userInfo = null;
            try {
                JSONTokener jsonParser = new JSONTokener(info);
                userInfo = (JSONObject) jsonParser.nextValue();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            final int dwQueryId = userInfo.optInt("MtcLogQueryIdKey", -1);
            // Notifications for any other query id, including those still in flight for a deleted
            // query, are ignored.
            if (dwQueryId == sQueryId) {
                if ("MtcLogQueryOkNotification".equals(strNotification)) {
                    // sIsQueryFinished is set, and the listeners told, only when no further page
                    // was requested.
                    if (queryOk()) {
                        sIsQueryFinished = true;
                        for (Callback callback : sLogsQueryCallbacks) {
                            callback.onLogsQueryOk();
                        }
                    }
                } else if ("MtcLogQueryDidFailNotification".equals(strNotification)) {
                    sIsQueryFinished = true;
                    for (Callback callback : sLogsQueryCallbacks) {
                        callback.onLogsQueryDidFail();
                    }
                } else if ("MtcLogQueryContinueOkNotification".equals(strNotification)) {
                    if (queryContinueOk()) {
                        sIsQueryFinished = true;
                        for (Callback callback : sLogsQueryCallbacks) {
                            callback.onLogsQueryContinueOk();
                        }
                    }
                } else if ("MtcLogQueryContinueDidFailNotification".equals(strNotification)) {
                    sIsQueryFinished = true;
                    for (Callback callback : sLogsQueryCallbacks) {
                        callback.onLogsQueryContinueDidFail();
                    }
                } else if ("MtcLogQueryErasedNotification".equals(strNotification)) {
                    queryErased();
                    for (Callback callback : sLogsQueryCallbacks) {
                        callback.onLogsQueryErased();
                    }
                } else if ("MtcLogQueryObjectAddedNotification".equals(strNotification)) {
                    // A missing object id reads as -1 and is passed on unchanged to the handlers.
                    final int dwObjectId = userInfo.optInt("MtcLogObjectIdKey", -1);
                    queryObectAdded(dwObjectId);
                    for (Callback callback : sLogsQueryCallbacks) {
                        callback.onLogsQueryObjectAdd();
                    }
                } else if ("MtcLogQueryObjectRemovedNotification".equals(strNotification)) {
                    final int dwObjectId = userInfo.optInt("MtcLogObjectIdKey", -1);
                    queryObectRemoved(dwObjectId);
                    for (Callback callback : sLogsQueryCallbacks) {
                        callback.onLogsQueryObjectRemoved();
                    }
                } else if ("MtcLogQueryObjectChangedNotification".equals(strNotification)) {
                    final int dwObjectId = userInfo.optInt("MtcLogObjectIdKey", -1);
                    queryObjectChanged(dwObjectId);
                    for (Callback callback : sLogsQueryCallbacks) {
                        callback.onLogsQueryObjectChanged();
                    }
                }
            }
        }
    };

    /**
     * Events raised by LogsQuery. Every method except onLogsQueryUpdated reports a query-wide
     * change, while onLogsQueryUpdated names the single log whose row was refreshed.
     */
    public interface Callback {
        void onLogsQueryRequerying();
        void onLogsQueryOk();
        void onLogsQueryDidFail();
        void onLogsQueryContinueOk();
        void onLogsQueryContinueDidFail();
        void onLogsQueryErased();
        void onLogsQueryObjectAdd();
        void onLogsQueryObjectRemoved();
        void onLogsQueryObjectChanged();
        void onLogsQueryUpdated(int dwLogId);
    }
}
