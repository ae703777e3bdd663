/*
 * Keeps two contact queries, type ALL built with Mtc_ContactsQryContactLstByAlphabet and type RCS
 * built with Mtc_ContactsQryContactLstByRcsAndAlphabet, and relays their results and the sync and
 * discovery broadcasts to registered Callback listeners. init stores the context, registers each
 * local broadcast receiver once and starts MtcContacts. query creates a query and binds it to one
 * shared notification callback, which maps the reported query id back to a type through sQueryId.
 * Sync and discovery broadcasts trigger requery, which deletes and recreates an existing query.
 * discoverAll and qryContactCap drive sDiscoverStat. destroy stops the service, deletes both
 * queries and clears the context, after which each receiver returns early.
 */
package com.zenrimex.cyvabex.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zenrimex.cyvabex.JApplication;
import com.cyvabex.cloud.lemon.MtcContact;
import com.cyvabex.cloud.lemon.MtcUeContact;
import com.cyvabex.ui.MtcContacts;
import com.cyvabex.ui.MtcContactsSync;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcLog;
import com.cyvabex.ui.MtcNotify;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * All members are static, so the queries, listeners and receivers are shared process-wide, and
 * init must run before any receiver or the notification callback does work.
 */
public class ContactsQuery {
    private static Context sContext;
    public final static int QUERY_TYPE_ALL = 0;
    public final static int QUERY_TYPE_RCS = 1;
    public final static int QUERY_TYPE_SIZE = 2;
    /**
     * Indexed by QUERY_TYPE_ALL and QUERY_TYPE_RCS; set true when that query reports OK or
     * failure, and reset to false by query(type) and queryDelete(type).
     */
    public static boolean[] sIsQueryFinished = new boolean[QUERY_TYPE_SIZE];
    /**
     * Native query id per type, with -1 meaning none exists; query only creates a query for a -1
     * slot, and getQueryTypeForQueryId searches this array to route notifications.
     */
    public static int[] sQueryId = {-1, -1};
    public final static int QUERY_TYPE_NONE = -1;
    private static BroadcastReceiver sContactSyncDoneReceiver;
    private static BroadcastReceiver sContactSyncOkReceiver;
    private static BroadcastReceiver sContactSyncingReceiver;
    private static BroadcastReceiver sContactDidApplyReceiver;
    private static BroadcastReceiver sContactsDidInquireAllOkReceiver;
    private static BroadcastReceiver sContactsDidInquireAllDidFailReceiver;
    private static BroadcastReceiver sContactDidDiscoverReceiver;
    public final static int DISCOVER_STAT_NONE = 0;
    public final static int DISCOVER_STAT_DISCOVERING = 1;
    public final static int DISCOVER_STAT_FINISHED = 2;
    /**
     * Moves to DISCOVERING when a discoverAll request does not return 1, to FINISHED on the
     * query-all OK broadcast, and back to NONE on failure, init or destroy.
     */
    public static int sDiscoverStat = DISCOVER_STAT_NONE;

    /**
     * Listeners are notified in insertion order; registerCallback skips null and duplicates.
     */
    private static ArrayList<Callback> sContactsQueryCallbacks = new ArrayList<Callback>();

    public static void registerCallback(Callback callback) {
        if (callback != null && !sContactsQueryCallbacks.contains(callback)) {
            sContactsQueryCallbacks.add(callback);
        }
    }

    /**
     * The contains check makes unregistering an absent listener a no-op.
     */
    public static void unregisterCallback(Callback callback) {
        if (sContactsQueryCallbacks.contains(callback)) {
            sContactsQueryCallbacks.remove(callback);
        }
    }

    /**
     * 监听
     */
    private static MtcNotify.Callback sContactQueryCallback = new MtcNotify.Callback() {
        @Override
        public void mtcNotified(String name, int dwCookie, String strObj) {
            // Notifications that arrive after destroy cleared the context are ignored.
            if (sContext == null) {
                return;
            }
            JSONObject objJson;
            try {
                // A payload that fails to parse, or parses to something other than a JSON object
                // and so fails the cast, is logged and dropped.
                objJson = (JSONObject) new JSONTokener(strObj).nextValue();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //查询id
            int queryId = objJson.optInt("MtcContactQueryIdKey", -1);
            // Ids not currently held in sQueryId map to QUERY_TYPE_NONE and the notification is
            // dropped.
            int queryType = getQueryTypeForQueryId(queryId);
            if (queryType == QUERY_TYPE_NONE) {
                return;
            }
            // OK and failure both mark the type finished and call onContactsQueryOk. The last
            // argument passed to onContactsQueryObjectChanged encodes the change: 0 added, 1
            // removed, 2 changed, 3 moved. newRow is only filled for moves and is -1 otherwise.
            if ("MtcContactQueryOkNotification".equals(name)) {
                sIsQueryFinished[queryType] = true;
                for (Callback callback : sContactsQueryCallbacks) {
                    callback.onContactsQueryOk(queryType);
                }
            } else if ("MtcContactQueryDidFailNotification".equals(name)) {
                sIsQueryFinished[queryType] = true;
                for (Callback callback : sContactsQueryCallbacks) {
                    callback.onContactsQueryOk(queryType);
                }
            } else if ("MtcContactQueryObjectAddedNotification".equals(name)) {
                int contactId = objJson.optInt("MtcContactObjectIdKey", -1);
                int section = objJson.optInt("MtcContactSectionKey");
                int row = objJson.optInt("MtcContactRowKey");
                for (Callback callback : sContactsQueryCallbacks) {
                    callback.onContactsQueryObjectChanged(queryType, contactId, section, row, -1, 0);
                }
            } else if ("MtcContactQueryObjectRemovedNotification".equals(name)) {
                int contactId = objJson.optInt("MtcContactObjectIdKey", -1);
                int section = objJson.optInt("MtcContactSectionKey");
                int row = objJson.optInt("MtcContactRowKey");
                for (Callback callback : sContactsQueryCallbacks) {
                    callback.onContactsQueryObjectChanged(queryType, contactId, section, row, -1, 1);
                }
            } else if ("MtcContactQueryObjectChangedNotification".equals(name)) {
                int contactId = objJson.optInt("MtcContactObjectIdKey", -1);
                int section = objJson.optInt("MtcContactSectionKey");
                // Unlike the added and removed branches, changed and moved default a missing row
                // to -1 rather than 0.
                int row = objJson.optInt("MtcContactRowKey", -1);
                for (Callback callback : sContactsQueryCallbacks) {
                    callback.onContactsQueryObjectChanged(queryType, contactId, section, row, -1, 2);
                }
            } else if ("MtcContactQueryObjectMovedNotification".equals(name)) {
                int contactId = objJson.optInt("MtcContactObjectIdKey", -1);
                int section = objJson.optInt("MtcContactSectionKey");
                int row = objJson.optInt("MtcContactRowKey", -1);
                int newRow = objJson.optInt("MtcContactNewRowKey", -1);
                for (Callback callback : sContactsQueryCallbacks) {
                    callback.onContactsQueryObjectChanged(queryType, contactId, section, row, newRow, 3);
                }
            }
        }
    };

    /**
     * Each receiver is created and registered only while its field is null. A second init
     * therefore replaces the context and resets discovery but adds no duplicate receivers. destroy
     * does not unregister them, so they stay registered and rely on the sContext check.
     */
    public static void init(Context context) {
        sContext = context;
        sDiscoverStat = DISCOVER_STAT_NONE;
        LocalBroadcastManager localManager = LocalBroadcastManager.getInstance(context);
        if (sContactSyncDoneReceiver == null) {
            sContactSyncDoneReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (sContext == null) {
                        return;
                    }
                    // A finished sync forces a full discovery; this receiver reports
                    // onContactsDidSync(false), while the OK receiver below reports true.
                    discoverAll(true);
                    for (Callback callback : sContactsQueryCallbacks) {
                        callback.onContactsDidSync(false);
                    }
                }
            };
            IntentFilter filter = new IntentFilter("MtcContactsSync.SyncDoneNotification");
            localManager.registerReceiver(sContactSyncDoneReceiver, filter);
        }
        if (sContactSyncOkReceiver == null) {
            sContactSyncOkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (sContext == null) {
                        return;
                    }
                    discoverAll(true);
                    // Only the ALL query is rebuilt here; the RCS query is rebuilt when the
                    // discover broadcast arrives. requery does nothing for a type that has no
                    // query.
                    requery(QUERY_TYPE_ALL);
                    for (Callback callback : sContactsQueryCallbacks) {
                        callback.onContactsDidSync(true);
                    }
                }
            };
            IntentFilter filter = new IntentFilter("MtcContactsSync.SyncOkNotification");
            localManager.registerReceiver(sContactSyncOkReceiver, filter);
        }
        if (sContactSyncingReceiver == null) {
            sContactSyncingReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (sContext == null) {
                        return;
                    }
                    JSONObject objJson;
                    try {
                        // Progress comes as a JSON string in the "info" extra; a missing or
                        // malformed extra ends in a caught exception and the update is dropped.
                        String strObj = intent.getStringExtra("info");
                        objJson = (JSONObject) new JSONTokener(strObj).nextValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    int currentSize = objJson.optInt("MtcContactCurrentSizeKey");
                    int totalSize = objJson.optInt("MtcContactTotalSizeKey");
                    for (Callback callback : sContactsQueryCallbacks) {
                        callback.onContactsSyncing(currentSize, totalSize);
                    }
                }
            };
            IntentFilter filter = new IntentFilter("MtcContactSyncingNotification");
            localManager.registerReceiver(sContactSyncingReceiver, filter);
        }
        //联系人添加或号码更改时，去查询能力
        if (sContactDidApplyReceiver == null) {
            sContactDidApplyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (sContext == null) {
                        return;
                    }
                    JSONObject objJson;
                    try {
                        String strObj = intent.getStringExtra("info");
                        objJson = (JSONObject) new JSONTokener(strObj).nextValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Both an added contact and a phone change lead to qryContactCap. That call
                    // either queries this one contact or starts a full discovery.
                    int contactId = objJson.optInt("MtcContactObjectIdKey", -1);
                    qryContactCap(contactId);
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("MtcContactDidAddNotification");
            filter.addAction("MtcContactPhoneDidChangeNotification");
            localManager.registerReceiver(sContactDidApplyReceiver, filter);
        }
        if (sContactsDidInquireAllOkReceiver == null) {
            sContactsDidInquireAllOkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (sContext == null) {
                        return;
                    }
                    // The state is marked finished before parsing, so even an unreadable payload
                    // leaves sDiscoverStat at FINISHED.
                    sDiscoverStat = DISCOVER_STAT_FINISHED;
                    JSONObject objJson;
                    try {
                        String strObj = intent.getStringExtra("info");
                        objJson = (JSONObject) new JSONTokener(strObj).nextValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    int count = objJson.optInt("MtcUeCountKey");

                    // A positive count sends an analytics event with the count plus the current
                    // RCS query size; for example, 5 plus 12 sends "17". Only a count of exactly 0
                    // notifies listeners here, and negative counts do nothing.
                    if (count > 0) {
                        UMMobclickAgent.onEvent(context, "contact_queryall", String.valueOf(count + getContactSize(QUERY_TYPE_RCS)));
                    } else if (count == 0) {
                        for (Callback callback : sContactsQueryCallbacks) {
                            callback.onContactsDidDiscover();
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter("MtcUeContactQueryAllOkNotification");
            localManager.registerReceiver(sContactsDidInquireAllOkReceiver, filter);
        }
        if (sContactsDidInquireAllDidFailReceiver == null) {
            sContactsDidInquireAllDidFailReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (sContext == null) {
                        return;
                    }
                    // Resetting to NONE lets a later discoverAll(false) or qryContactCap start
                    // discovery again.
                    sDiscoverStat = DISCOVER_STAT_NONE;
                    for (Callback callback : sContactsQueryCallbacks) {
                        callback.onContactsDidDiscover();
                    }
                }
            };
            IntentFilter filter = new IntentFilter("MtcUeContactQueryAllDidFailNotification");
            localManager.registerReceiver(sContactsDidInquireAllDidFailReceiver, filter);
        }
        if (sContactDidDiscoverReceiver == null) {
            sContactDidDiscoverReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    log("ContactDidDiscover");
                    if (sContext == null) {
                        return;
                    }
                    // The RCS query is rebuilt before listeners are told, so they read fresh
                    // section data.
                    requery(QUERY_TYPE_RCS);
                    for (Callback callback : sContactsQueryCallbacks) {
                        callback.onContactsDidDiscover();
                    }
                }
            };
            IntentFilter filter = new IntentFilter("MtcContactDidDiscoverNotification");
            localManager.registerReceiver(sContactDidDiscoverReceiver, filter);
        }
        // Runs after all receivers are registered, so any broadcast the start produces finds them
        // in place.
        MtcContacts.start(context);
    }

    /**
     * Deletes both queries, which also removes their notification callbacks, then clears sContext.
     * The broadcast receivers and registered listeners are kept.
     */
    public static void destroy() {
        MtcContacts.stop();
        queryDelete();
        sDiscoverStat = DISCOVER_STAT_NONE;
        sContext = null;
    }

    /**
     * 查询
     */
    public static void query() {
        // Creates whichever of the two queries does not yet exist.
        for (int i = 0; i < QUERY_TYPE_SIZE; i++) {
            ContactsQuery.query(i);
        }
    }

    /**
     * type must be 0 or 1, since any other value indexes past sQueryId and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void query(int type) {
        if (sQueryId[type] == -1) {
            int queryId = MtcContact.Mtc_ContactsQryCreate(0);
            sQueryId[type] = queryId;
            sIsQueryFinished[type] = false;
            // The shared callback is added once per query and the returned cookie is stored on
            // that query. queryDelete reads the cookie back to remove exactly that registration.
            int cookie = MtcNotify.addCallback(sContactQueryCallback);
            MtcContact.Mtc_ContactsQrySetCookie(queryId, cookie);
            // Any type other than ALL gets the RCS ordering.
            if (type == QUERY_TYPE_ALL) {
                MtcContact.Mtc_ContactsQryContactLstByAlphabet(queryId);
            } else {
                MtcContact.Mtc_ContactsQryContactLstByRcsAndAlphabet(queryId);
            }
        }
    }

    public static void queryDelete() {
        // Deletes the RCS query before the ALL query.
        for (int i = QUERY_TYPE_SIZE - 1; i >= 0; i--) {
            queryDelete(i);
        }
    }

    public static void queryDelete(int type) {
        int queryId = sQueryId[type];
        if (queryId != -1) {
            int cookie = MtcContact.Mtc_ContactsQryGetCookie(queryId);
            MtcNotify.removeCallback(cookie, sContactQueryCallback);
            MtcContact.Mtc_ContactsQryDelete(queryId);
            sQueryId[type] = -1;
        }
        // The finished flag is reset even when no query existed.
        sIsQueryFinished[type] = false;
    }

    private static void requery() {
        for (int i = 0; i < QUERY_TYPE_SIZE; i++) {
            requery(i);
        }
    }

    /**
     * Only an existing query is rebuilt, and it gets a new id, so notifications carrying the old
     * id no longer match any type.
     */
    private static void requery(int type) {
        if (sQueryId[type] != -1) {
            queryDelete(type);
            query(type);
        }
    }

    /**
     * [同步]
     *
     * @return 是否同步状态
     */
    public static boolean isContactsSyncing() {
        return MtcContactsSync.isSyncing();
    }

    /**
     * 是否发现中
     */
    public static boolean isContactsDiscovering() {
        // True only between a discoverAll request that did not return 1 and the next OK broadcast,
        // failure broadcast or reset.
        return sDiscoverStat == DISCOVER_STAT_DISCOVERING;
    }

    /**
     * [查询]
     *
     * @return 是否查询完成
     */
    public static boolean isQueryFinished(int type) {
        return sIsQueryFinished[type];
    }

    /**
     * 获取区域数
     *
     * @return 区域数（包含多少个字母）
     */
    public static int getSectSize(int type) {
        // These accessors pass sQueryId[type] straight through, so with no query they pass -1.
        return MtcContact.Mtc_ContactsQryGetSectSize(sQueryId[type]);
    }

    /**
     * 获取区域联系人的个数
     *
     * @param iSect 区域号
     * @return 联系人数目
     */
    public static int sectGetContactSize(int type, int iSect) {
        return MtcContact.Mtc_ContactsQrySectGetSize(sQueryId[type], iSect);
    }

    /**
     * 获取区域的标题（字母）
     *
     * @param iSect 区域号
     * @return 标题（区域字母）
     */
    public static String sectGetName(int type, int iSect) {
        return MtcContact.Mtc_ContactsQrySectGetName(sQueryId[type], iSect);
    }

    public static int getContact(int type, int iSect, int iRow) {
        return MtcContact.Mtc_ContactsQrySectGetId(sQueryId[type], iSect, iRow);
    }

    /**
     * Sums section sizes from the last section to the first; for example, sections of 2, 0 and 3
     * give 5.
     */
    public static int getContactSize(int type) {
        int contactSize = 0;
        int size = getSectSize(type);
        while (--size >= 0) {
            contactSize += sectGetContactSize(type, size);
        }
        return contactSize;
    }

    /**
     * 获取列表中某个联系人id
     */
    public static int getContactByPosition(int type, int position) {
        // Maps a flat list position to a contact by subtracting whole sections. With sections of
        // 2, 0 and 3, position 3 skips the first section (3-2=1), skips the empty one and returns
        // row 1 of the third. A position at or beyond the total returns -1.
        int contactId = -1;
        int sectSize = getSectSize(type);
        int count = position;
        for (int i = 0; i < sectSize; i++) {
            if (count >= sectGetContactSize(type, i)) {
                count -= sectGetContactSize(type, i);
            } else {
                if (sectGetContactSize(type, i) > 0) {
                    contactId = getContact(type, i, count);
                    break;
                }
            }
        }
        return contactId;
    }

    public static ArrayList<Integer> getTopRcsContacts(int type) {
        // Contact ids are appended in section order, then row order.
        ArrayList<Integer> contacts = new ArrayList<>();
        int sectSize = getSectSize(type);
        int count = 0;
        for (int i = 0; i < sectSize; i++) {
            if (sectGetContactSize(type, i) > 0) {
                for (int j = 0; j < sectGetContactSize(type, i) && count <= 3; j++) {
                    int contactId = getContact(type, i, j);

                    contacts.add(contactId);
                }
            }
        }
        return contacts;
    }

    /**
     * With more than three contacts, it draws random positions until three distinct valid ids are
     * found. For example, allSize 10 gives indexes 0 to 9, and a repeated id is simply redrawn.
     * With three or fewer contacts it returns getTopRcsContacts for the same type.
     */
    public static ArrayList<Integer> getRandomContacts(int type) {
        int allSize = getContactSize(type);
        ArrayList<Integer> contacts = new ArrayList<>();
        if (allSize <= 3) {
            contacts = getTopRcsContacts(type);
        } else {
            int count = 3;
            while (count > 0) {
                int index = (int) (Math.random() * allSize);
                Integer contactId = getContactByPosition(type, index);
                if (!contactId.equals(-1) && !contacts.contains(contactId)) {
                    contacts.add(contactId);
                    count--;
                }
            }
        }
        return contacts;
    }

    /**
     * Returns true once any section, checked from last to first, is non-empty, and false when
     * there are no sections.
     */
    public static boolean hasContact(int type) {
        boolean result = false;
        int size = getSectSize(type);
        while (--size >= 0) {
            if (sectGetContactSize(type, size) > 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Searches only the ALL query, scanning sections and rows from the end.
     */
    public static boolean containsContact(int contactId) {
        boolean result = false;
        int size = getSectSize(QUERY_TYPE_ALL);
        while (--size >= 0) {
            int rowSize = sectGetContactSize(QUERY_TYPE_ALL, size);
            while (--rowSize >= 0) {
                if (getContact(QUERY_TYPE_ALL, size, rowSize) == contactId) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Linear search over both slots; a match returns the lower type index, otherwise
     * QUERY_TYPE_NONE (-1).
     */
    public static int getQueryTypeForQueryId(int queryId) {
        int queryType = -1;
        for (int i = 0; i < QUERY_TYPE_SIZE; i++) {
            if (sQueryId[i] == queryId) {
                queryType = i;
                break;
            }
        }
        return queryType;
    }

    /**
     * Does nothing unless logged in. force skips the remaining checks; otherwise discovery starts
     * only when sDiscoverStat is NONE, no sync is running and JApplication.isBackground() is
     * false.
     */
    public static void discoverAll(boolean force) {
        if (MtcDelegate.isLogined()) {
            if (force
                    || (sDiscoverStat == DISCOVER_STAT_NONE
                    && !MtcContactsSync.isSyncing()
                    && !JApplication.isBackground())) {
                // A return of 1 leaves the state unchanged; any other return marks discovery as
                // running.
                if (1 != MtcUeContact.Mtc_UeContactQueryAll(-1L, true)) {
                    sDiscoverStat = DISCOVER_STAT_DISCOVERING;
                }
            }
        }
    }

    /**
     * Once discovery has run or is running, this queries the one contact by id unless
     * contactAllPhonesRcsUser is true for it. Before any discovery it tries a non-forced
     * discoverAll instead.
     */
    public static void qryContactCap(int contactId) {
        if (MtcDelegate.isLogined()) {
            if (sDiscoverStat != DISCOVER_STAT_NONE) {
                if (!MtcContacts.contactAllPhonesRcsUser(contactId)) {
                    MtcUeContact.Mtc_UeContactQueryById(-1L, contactId, 9);
                }
            } else {
                discoverAll(false);
            }
        }
    }

    private static final String TAG = ContactsQuery.class.getSimpleName();

    private static void log(String msg) {
        MtcLog.log(TAG, msg);
    }

    /**
     * Listener interface; each method is called from the notification callback or from one of the
     * broadcast receivers above.
     */
    public interface Callback {

        /**
         * 同步
         *
         * @param successful 成功或失败
         */
        void onContactsDidSync(boolean successful);

        /**
         * 联系人再发现
         */
        void onContactsDidDiscover();

        /**
         * Called on both query success and query failure, after that type's finished flag is set.
         */
        void onContactsQueryOk(int type);

        /**
         * 联系人发生了变化
         */
        void onContactsQueryObjectChanged(int type, int contactId, int section, int row, int newRow, int reason);

        /**
         * 同步进度
         */
        void onContactsSyncing(int currentSize, int totalSize);
    }


}
