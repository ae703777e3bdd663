/*
 * Keeps an in-memory, newest-first list of invitations and its joined subset, loaded from and
 * saved to a per-user JSON file by a background Task. init() creates the lists and starts a load.
 * Once ready, each add or remove edits the lists on the caller's thread and then calls save(),
 * which starts a Task writing a copy. A state value moves through none, init, loading, saving and
 * ready, and adds made before ready wait in a cache until a task finishes. Registered callbacks
 * hear preparing before each load or save, and ready when a task finishes with no reload queued;
 * contact changes reported by ContactsQuery trigger a reload.
 */
package com.zenrimex.cyvabex.invitation;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.model.ContactsQuery;
import com.cyvabex.cloud.lemon.MtcContact;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

@TargetApi(11)
public class Invitations {

    public static final int EN_UI_INVITATIONS_ADDED = 0;
    public static final int EN_UI_INVITATIONS_REMOVED = 1;
    public static final int EN_UI_INVITATIONS_UPDATED = 2;

    /**
     * All invitations, newest first; null before init() and after destroy(). A loading Task holds
     * this same list and refills it from the worker thread, which is how loaded entries reach it.
     */
    private static ArrayList<Invitation> sArrayListInvitations;

    /**
     * Invitations added before the state reaches ready; created on the first such add, then merged
     * and set back to null by handleCache().
     */
    private static ArrayList<Invitation> sArrayListInvitationsCache;

    /**
     * Entries of the full list with mIsJoined set; the indexes passed to removeJoinedInvitations
     * refer to this list.
     */
    private static ArrayList<Invitation> sArrayListJoinedInvitations;

    /**
     * Listeners told about preparing and ready; null while the state is none, so registerCallback
     * initialises first.
     */
    private static HashSet<Callback> sInvitationCallbacks;

    /**
     * The load or save task currently running, or null; load() and save() cancel it before
     * starting another.
     */
    private static Task sTask;

    private static ContactsQueryCallback sContactsQueryCallback;

    /**
     * Key of the top-level array in the file. Files written by this code contain this exact
     * string, so changing it makes getJSONArray fail on them and a load yields no entries.
     */
    private static String INVITATIONS = "invitaions";

    private static String INVITATION_TYPE = "invitation_type";

    private static String INVITATION_CONTACT_ID = "contact_id";

    private static String INVITATION_NAME = "name";

    private static String INVITATION_CONTENT = "content";

    private static String INVITATION_NUMBER = "number";

    private static String INVITATION_DATE = "date";

    private static String INVITATION_JOINED = "joined";

    /**
     * Checks such as < STATE_READY and > STATE_NONE rely on this numeric order.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_INIT = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_SAVING = 3;
    private static final int STATE_READY = 4;

    /**
     * Read and written on the UI thread, except in loadJsonData, which sets SAVING from the worker
     * thread when it rewrites the file.
     */
    private static int sCurrentState = STATE_NONE;

    /**
     * Set when a load must follow the current task; that task's onPostExecute or onCancelled then
     * starts the load instead of reporting ready.
     */
    private static boolean sLoadAfterSaved = false;

    /**
     * Does nothing once started. Otherwise it registers the contacts listener, replaces both lists
     * and the callback set with empty ones, and starts a load.
     */
    public static void init() {
        if (sCurrentState > STATE_NONE) {
            return;
        }

        if (sContactsQueryCallback == null) {
            sContactsQueryCallback = new ContactsQueryCallback();
            ContactsQuery.registerCallback(sContactsQueryCallback);
        }

        sArrayListInvitations = new ArrayList<Invitation>();
        sArrayListJoinedInvitations = new ArrayList<Invitation>();
        sInvitationCallbacks = new HashSet<Callback>();
        sCurrentState = STATE_INIT;
        load();
    }

    /**
     * Returns to state none and drops the contacts listener, the callbacks, the running task and
     * both lists; the pending-add cache and sLoadAfterSaved are left as they are.
     */
    public static void destroy() {
        sCurrentState = STATE_NONE;

        if (sContactsQueryCallback != null) {
            ContactsQuery.unregisterCallback(sContactsQueryCallback);
            sContactsQueryCallback = null;
        }

        if (sInvitationCallbacks != null) {
            sInvitationCallbacks.clear();
            sInvitationCallbacks = null;
        }

        if (sTask != null) {
            // A load already inside loadJsonData stops at its next isCancelled() check without
            // touching the shared lists.
            sTask.cancel(true);
            synchronized (sTask) {
                sTask = null;
            }
        }

        if (sArrayListInvitations != null) {
            sArrayListInvitations.clear();
            sArrayListInvitations = null;
        }

        if (sArrayListJoinedInvitations != null) {
            sArrayListJoinedInvitations.clear();
            sArrayListJoinedInvitations = null;
        }
    }

    public static boolean isReady() {
        return sCurrentState == STATE_READY;
    }

    /**
     * onInvitationsPreparing runs on the thread that calls load() or save(); onInvitationsReady
     * runs from onPostExecute.
     */
    public interface Callback {
        void onInvitationsPreparing();
        void onInvitationsReady();
    }

    /**
     * Registering the first listener is enough to start a load. That listener misses the preparing
     * call made by this load, because it is added only after init() has run.
     */
    public static void registerCallback(Callback callback) {
        if (callback != null) {
            if (sCurrentState == STATE_NONE) {
                init();
            }
            sInvitationCallbacks.add(callback);
        }
    }

    /**
     * Ignored when the state is none, because the callback set is null then.
     */
    public static void unregisterCallback(Callback callback) {
        if (callback != null && sCurrentState != STATE_NONE) {
            sInvitationCallbacks.remove(callback);
        }
    }

    /**
     * Before ready, this starts init if needed and queues the entry for handleCache(). After
     * ready, it replaces any equal entry, inserts the new one at index 0 and saves. Example:
     * adding an entry equal to the one at index 3 removes that one and puts the new one at index
     * 0.
     */
    public static void addInvitation(Invitation invitation) {
        if (sCurrentState < STATE_READY) {
            init();
            if (sArrayListInvitationsCache == null) {
                sArrayListInvitationsCache = new ArrayList<Invitation>();
            }
            sArrayListInvitationsCache.add(invitation);
            return;
        }

        // If this object is itself in the list it is removed by identity; otherwise every entry
        // equal to it by field values is removed.
        if (hasInvitation(invitation)) {
            removeInvitation(invitation);
        }
        sArrayListInvitations.add(0, invitation);
        if (invitation.mIsJoined) {
            sArrayListJoinedInvitations.add(0, invitation);
        }
        save();
    }

    /**
     * Works like addInvitation for each element in the set's iteration order, with a single save
     * at the end, so the last element iterated ends up at index 0.
     */
    public static void addInvitations(Set<Invitation> invitationsList) {
        if (sCurrentState < STATE_READY) {
            init();
            if (sArrayListInvitationsCache == null) {
                sArrayListInvitationsCache = new ArrayList<Invitation>();
            }
            sArrayListInvitationsCache.addAll(invitationsList);
            return;
        }

        Iterator<Invitation> iterator = invitationsList.iterator();
        while (iterator.hasNext()) {
            Invitation invitation = iterator.next();
            if (hasInvitation(invitation)) {
                removeInvitation(invitation);
            }
            sArrayListInvitations.add(0, invitation);
            if (invitation.mIsJoined) {
                sArrayListJoinedInvitations.add(0, invitation);
            }
        }
        save();
    }

    /**
     * Indexes are resolved to objects before anything is removed, so removing one entry does not
     * shift the others. Example: indexes {0, 2} on [a, b, c] collect a and c, leaving [b]. An
     * index at or past the size throws from get().
     */
    public static void removeInvitations(Set<Integer> indexes) {
        HashSet<Invitation> hashSetInvitation = new HashSet<Invitation>();
        Iterator<Integer> iterator = indexes.iterator();
        while (iterator.hasNext()) {
            int index = iterator.next();
            hashSetInvitation.add(sArrayListInvitations.get(index));
        }
        Iterator<Invitation> invitationIterator = hashSetInvitation.iterator();
        while (invitationIterator.hasNext()) {
            Invitation invitation = invitationIterator.next();
            removeInvitation(invitation);
        }
        save();
    }

    /**
     * Indexes refer to the joined list, but each picked entry is removed from both lists by
     * removeInvitation.
     */
    public static void removeJoinedInvitations(Set<Integer> indexes) {
        HashSet<Invitation> hashSetInvitation = new HashSet<Invitation>();
        Iterator<Integer> iterator = indexes.iterator();
        while (iterator.hasNext()) {
            int index = iterator.next();
            hashSetInvitation.add(sArrayListJoinedInvitations.get(index));
        }
        Iterator<Invitation> invitationIterator = hashSetInvitation.iterator();
        while (invitationIterator.hasNext()) {
            Invitation invitation = invitationIterator.next();
            removeInvitation(invitation);
        }
        save();
    }

    /**
     * Empties both lists and saves, so the file is rewritten with an empty array.
     */
    public static void removeAllInvitations() {
        sArrayListInvitations.clear();
        sArrayListJoinedInvitations.clear();
        save();
    }

    public static int getSize() {
        return sArrayListInvitations.size();
    }

    /**
     * Returns null for an index past the end; a negative index still throws.
     */
    public static Invitation getInvitation(int index) {
        return index < sArrayListInvitations.size() ? sArrayListInvitations.get(index) : null;
    }

    public static int getJoinedSize() {
        return sArrayListJoinedInvitations.size();
    }

    public static Invitation getJoinedInvitation(int index) {
        return index < sArrayListJoinedInvitations.size() ? sArrayListJoinedInvitations.get(index) : null;
    }

    /**
     * Matches by contact id only, ignoring type and number; loadJsonData uses it to skip later
     * entries for a contact already seen.
     */
    public static boolean invitationsHasContact(ArrayList<Invitation> arrayListInvitation, int contactId) {
        for (Invitation invitation : arrayListInvitation) {
            if (invitation.mContactId == contactId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls Invitation.equals(Invitation), so matching is by field values, unlike the contains()
     * check in removeInvitation.
     */
    private static boolean hasInvitation(Invitation invitation) {
        for (Invitation t : sArrayListInvitations) {
            if (t.equals(invitation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the exact object when present. Otherwise it collects every entry equal by field
     * values and removes those from both lists; collecting them first keeps the list from being
     * modified while it is being iterated.
     */
    private static void removeInvitation(Invitation invitation) {
        if (sArrayListInvitations.contains(invitation)) {
            sArrayListInvitations.remove(invitation);
            sArrayListJoinedInvitations.remove(invitation);
        } else {
            HashSet<Invitation> lstSameInvitations = new HashSet<Invitation>();
            Iterator<Invitation> iterator = sArrayListInvitations.iterator();
            while (iterator.hasNext()) {
                Invitation t = iterator.next();
                if (t.equals(invitation)) {
                    lstSameInvitations.add(t);
                }
            }
            iterator = lstSameInvitations.iterator();
            while (iterator.hasNext()) {
                Invitation t = iterator.next();
                sArrayListInvitations.remove(t);
                sArrayListJoinedInvitations.remove(t);
            }
        }
    }

    /**
     * Announces preparing, then cancels the running task. If that task was a save, the load is
     * deferred: sTask is kept, and its onCancelled starts the load because sLoadAfterSaved is set.
     */
    private static void load() {
        preparing();
        if (sTask != null && sTask.cancel(true)) {
            if (sCurrentState == STATE_SAVING) {
                sLoadAfterSaved = true;
                return;
            }
        }
        // Task.onPreExecute reads sCurrentState when executeParallel starts it, so the state must
        // be set before this.
        sCurrentState = STATE_LOADING;
        sTask = new Task();
        AsyncTaskCompat.executeParallel(sTask);
    }

    /**
     * Always starts a new save. If a load was cancelled, the flag queues a reload, which this
     * save's onPostExecute starts once the save finishes.
     */
    private static void save() {
        preparing();
        // cancel(true) returns false when the task has already completed, and then nothing is
        // queued.
        if (sTask != null && sTask.cancel(true)) {
            if (sCurrentState == STATE_LOADING) {
                sLoadAfterSaved = true;
            }
        }
        sCurrentState = STATE_SAVING;
        sTask = new Task();
        AsyncTaskCompat.executeParallel(sTask);
    }

    /**
     * Requires init() to have run, since the callback set is null otherwise.
     */
    private static void preparing() {
        Iterator<Callback> iterator = sInvitationCallbacks.iterator();
        while (iterator.hasNext()) {
            Callback callback = iterator.next();
            callback.onInvitationsPreparing();
        }
    }

    /**
     * The state is set to ready before the callbacks run, so an add made from inside a callback is
     * applied directly instead of going to the cache.
     */
    private static void ready() {
        sCurrentState = STATE_READY;
        Iterator<Callback> iterator = sInvitationCallbacks.iterator();
        while (iterator.hasNext()) {
            Callback callback = iterator.next();
            callback.onInvitationsReady();
        }
    }

    /**
     * Runs after a task finishes and before ready(). It merges cached adds the way addInvitation
     * would and starts one save for them; ready() then marks the state ready while that save is
     * still running.
     */
    private static void handleCache() {
        if (sArrayListInvitationsCache == null) {
            return;
        }

        if (!sArrayListInvitationsCache.isEmpty()) {
            Iterator<Invitation> iterator = sArrayListInvitationsCache.iterator();
            while (iterator.hasNext()) {
                Invitation invitation = iterator.next();
                if (hasInvitation(invitation)) {
                    removeInvitation(invitation);
                }
                sArrayListInvitations.add(0, invitation);
                if (invitation.mIsJoined) {
                    sArrayListJoinedInvitations.add(0, invitation);
                }
            }
            sArrayListInvitationsCache.clear();
            save();
        }
        sArrayListInvitationsCache = null;
    }

    /**
     * Runs on the worker thread. It parses the file into fresh lists, checks each entry's joined
     * flag against the contact's current status, and copies the result into the task's lists,
     * which are the shared lists for a load. If any flag changed, the same task rewrites the file.
     */
    private static void loadJsonData(Task task) {
        String jsonData = readData();
        boolean update = false;

        // A missing or empty file leaves the task's lists untouched.
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                JSONArray jsonArray = jsonObject.getJSONArray(INVITATIONS);
                ArrayList<Invitation> arrayListInvitations = new ArrayList<Invitation>();
                ArrayList<Invitation> arrayListJoinedInvitations = new ArrayList<Invitation>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Returning here leaves the shared lists unchanged, since they are only
                    // refilled after the loop.
                    if (task.isCancelled()) {
                        return;
                    }

                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    Invitation invitation = new Invitation();
                    invitation.mType = jsonObj.optInt(INVITATION_TYPE);
                    invitation.mContactId = jsonObj.optInt(INVITATION_CONTACT_ID);
                    invitation.mName = jsonObj.optString(INVITATION_NAME);
                    invitation.mNumber = jsonObj.optString(INVITATION_NUMBER);
                    invitation.mContent = jsonObj.optString(INVITATION_CONTENT);
                    // Only when ContactsQuery knows the contact is the stored joined flag compared
                    // with what Mtc_ContactGetRcsUser returns.
                    if (ContactsQuery.containsContact(invitation.mContactId)) {
                        invitation.mDate = jsonObj.optLong(INVITATION_DATE);
                        invitation.mIsJoined = jsonObj.optBoolean(INVITATION_JOINED);
                        if (MtcContact.Mtc_ContactGetRcsUser(invitation.mContactId)) {
                            // Only the first stored entry for a contact reported true is kept,
                            // whatever its joined flag.
                            if (invitationsHasContact(arrayListInvitations, invitation.mContactId)) {
                                // skip duplicate entries for the same contact
                                continue;
                            }
                            // A stored not-joined entry is flipped to joined, dated now and put at
                            // the front of both lists, and update marks the file for rewriting.
                            // Example: stored [x, y] where only y flips gives [x] after x, then
                            // [y, x].
                            if (!invitation.mIsJoined) {
                                invitation.mIsJoined = true;
                                invitation.mDate = System.currentTimeMillis();
                                arrayListInvitations.add(0, invitation);
                                arrayListJoinedInvitations.add(0, invitation);
                                update = true;
                                continue;
                            }
                        } else {
                            // A joined entry whose contact now returns false is flipped to not
                            // joined, dated now and put at the front of the full list only.
                            if (invitation.mIsJoined) {
                                invitation.mIsJoined = false;
                                invitation.mDate = System.currentTimeMillis();
                                arrayListInvitations.add(0, invitation);
                                update = true;
                                continue;
                            }
                        }
                    } else if (invitation.mContactId != -1) {
                        invitation.mDate = jsonObj.optLong(INVITATION_DATE);
                        invitation.mIsJoined = jsonObj.optBoolean(INVITATION_JOINED);
                    } else {
                        invitation.mDate = jsonObj.optLong(INVITATION_DATE);
                        invitation.mIsJoined = jsonObj.optBoolean(INVITATION_JOINED);
                    }
                    // Unchanged entries keep their stored order and are appended after any flipped
                    // ones.
                    arrayListInvitations.add(invitation);
                    if (invitation.mIsJoined) {
                        arrayListJoinedInvitations.add(invitation);
                    }
                }

                // For a load, the task's lists are the shared ones, so clearing and refilling them
                // on the worker thread publishes the result; mJoinedInvitations is always the
                // shared joined list.
                if (!task.isCancelled()) {
                    task.mInvitations.clear();
                    task.mInvitations.addAll(arrayListInvitations);
                    task.mJoinedInvitations.clear();
                    task.mJoinedInvitations.addAll(arrayListJoinedInvitations);
                    // From here on the task points at the freshly built list, which the follow-up
                    // save below writes.
                    task.mInvitations = arrayListInvitations;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Setting the state to saving means a load() that cancels this task defers its reload
        // through sLoadAfterSaved.
        if (update && !task.isCancelled()) {
            sCurrentState = STATE_SAVING;
            saveJsonData(task);
        }
    }

    /**
     * Serialises each entry of the task's list and writes the result through writeData. A
     * JSONException stops before writeData, so the file keeps its old contents.
     */
    private static void saveJsonData(Task task) {
        try {
            JSONArray jsonArray = new JSONArray();
            // The task's own list is read here, so edits made on the UI thread meanwhile do not
            // reach this loop.
            for (int i = 0, size = task.mInvitations.size(); i < size; i++) {
                Invitation invitation = task.mInvitations.get(i);
                JSONObject jsonObj = new JSONObject();
                jsonObj.put(INVITATION_TYPE, invitation.mType);
                jsonObj.put(INVITATION_CONTACT_ID, invitation.mContactId);
                // JSONObject.put with a null value removes the key, so a null name, content or
                // number is left out of the entry and comes back as "" from optString on reload.
                jsonObj.put(INVITATION_NAME, invitation.mName);
                jsonObj.put(INVITATION_CONTENT, invitation.mContent);
                jsonObj.put(INVITATION_NUMBER, invitation.mNumber);
                jsonObj.put(INVITATION_DATE, invitation.mDate);
                jsonObj.put(INVITATION_JOINED, invitation.mIsJoined);
                jsonArray.put(jsonObj);
            }
            writeData(new JSONStringer().object().key(INVITATIONS).value(jsonArray).endObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the whole file decoded as UTF-8, or an empty string when the file is missing or
     * reading fails. The buffer size comes from available(), and a single read() fills it.
     */
    private static String readData() {
        String flie = getInvitationsFlie();
        FileInputStream fin = null;
        String ret = "";
        try {
            File file = new File(flie);
            if (file.exists()) {
                fin = new FileInputStream(flie);
                int length = fin.available();
                byte[] buffer = new byte[length];
                fin.read(buffer);
                ret = new String(buffer, "UTF-8");
                fin.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Creates the file if needed and overwrites it completely. getBytes() uses the platform
     * default charset, which is UTF-8 on Android and matches readData.
     */
    private static void writeData(String jsonData) {
        String flie = getInvitationsFlie();
        try {
            File file = new File(flie);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fout = new FileOutputStream(flie);
            byte[] bytes = jsonData.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built again on every read and write from the current profile user, so each user has a
     * separate file under the app's data directory.
     */
    private static String getInvitationsFlie() {
        return MtcUtils.getDataDir(JApplication.instance) + "/" + MtcDelegate.sApplicationName + "/profiles/" + MtcProf.Mtc_ProfGetCurUser() + "/invitations.txt";
    }

    /**
     * A single background run, either a load or a save, chosen from sCurrentState when the task
     * starts.
     */
    private static class Task extends AsyncTask<Void, Void, Void> {
        private boolean mSaving;
        /**
         * For a save, a copy of the shared list; for a load, the shared list itself, which
         * loadJsonData refills and may then replace with its own list.
         */
        private ArrayList<Invitation> mInvitations;
        private ArrayList<Invitation> mJoinedInvitations;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread when the task is started, so the mode and lists are those it
            // was created for.
            mSaving = sCurrentState == STATE_SAVING;
            mInvitations = mSaving ? new ArrayList<Invitation>(sArrayListInvitations) : sArrayListInvitations;
            // The joined list is always the shared one, even for a save, which writes only
            // mInvitations.
            mJoinedInvitations = sArrayListJoinedInvitations;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // All Task instances share one lock, so only one of them reads or writes the file at
            // a time.
            synchronized(Invitations.class) {
                // The mode was taken from the shared state when the task was started.
                if (mSaving) {
                    saveJsonData(this);
                } else {
                    loadJsonData(this);
                }
                return null;
            }
        }

        /**
         * Runs on the UI thread only for a task that was not cancelled. It clears sTask, then
         * either starts the queued reload or merges cached adds and reports ready.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            sTask = null;
            // Example: a load cancelled during a save sets the flag, so when the save finishes a
            // fresh load starts, and ready is reported only after that load.
            if (sLoadAfterSaved) {
                sCurrentState = STATE_LOADING;
                sLoadAfterSaved = false;
                sTask = new Task();
                AsyncTaskCompat.executeParallel(sTask);
            } else {
                handleCache();
                ready();
            }
        }

        @Override
        protected void onCancelled() {
            // Does nothing unless this task is still sTask. load() and save() replace sTask right
            // after cancelling, and the replacing task then handles sLoadAfterSaved.
            if (sTask == this) {
                sTask = null;
                if (sLoadAfterSaved) {
                    sCurrentState = STATE_LOADING;
                    sLoadAfterSaved = false;
                    sTask = new Task();
                    AsyncTaskCompat.executeParallel(sTask);
                }
            }
        }
    }

    /**
     * Reloads the invitations on contact changes, and only while ready; the other callbacks do
     * nothing.
     */
    private static class ContactsQueryCallback implements ContactsQuery.Callback {
        @Override
        public void onContactsQueryObjectChanged(int iQueryId, int dwDialog, int dwId, int dwEvent, int iIndex, int eType) {
            // Changes during init, a load or a save are ignored, and an eType of 3 never triggers
            // a reload.
            if (eType != 3 && sCurrentState == STATE_READY) {
                load();
            }
        }

        @Override
        public void onContactsQueryOk(int iQueryId) {
        }

        @Override
        public void onContactsSyncing(int iCurSize, int iTotalSize) {

        }

        @Override
        public void onContactsDidSync(boolean bRet) {

        }

        @Override
        public void onContactsDidDiscover() {

        }
    }
}
