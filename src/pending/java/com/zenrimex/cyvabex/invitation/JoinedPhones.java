/*
 * Builds, off the main thread, a static list of phone entries for contacts where
 * MtcContact.Mtc_ContactGetRcsUser is true, grouped into sections, and serves it through
 * index-based getters. init stores the context and callback, registers one ContactsQuery.Callback,
 * and either loads at once or starts the sort-key-0 query whose completion triggers load. Each
 * pass is an AsyncTask: onPreExecute reports loading, doInBackground rebuilds the entry and
 * section-name lists, and onPostExecute sets sIsFinished and reports success. All state is static
 * and init overwrites the callback, so only the latest caller is notified; destory undoes init.
 */
package com.zenrimex.cyvabex.invitation;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;

import com.zenrimex.cyvabex.model.ContactsQuery;
import com.cyvabex.cloud.lemon.MtcContact;
import com.cyvabex.ui.MtcContacts;

import java.util.ArrayList;
import java.util.Locale;

public class JoinedPhones {

    /**
     * onJoinedPhonesLoading fires from the task's onPreExecute before the background pass starts;
     * onJoinedPhonesLoadOk fires only after a pass finishes without being cancelled.
     */
    public interface Callback {
        void onJoinedPhonesLoading();

        void onJoinedPhonesLoadOk();
    }

    /**
     * One entry per qualifying phone value, not per contact, so a contact with two qualifying
     * numbers yields two entries that share mContactId and mName.
     */
    private static class JoinedPhone {
        int mContactId;
        String mLabel;
        String mNumber;
        /**
         * Position of the entry's section name in sArrayListSectName, counting only sections that
         * produced at least one entry.
         */
        int mSectIndex;
        boolean mSingle; // 是否只有一个号码
        String mName;
    }

    private static Context sContext;
    /**
     * Created by the first pass, emptied at the start of every pass and by destory; outside code
     * reaches it only through getters gated by sIsFinished.
     */
    private static ArrayList<JoinedPhone> sArrayListJoinedPhones;
    /**
     * Not gated by sIsFinished: it is null until the first pass and is filled while a pass runs.
     */
    public static ArrayList<String> sArrayListSectName;
    private static ContactsQueryCallback sContactsQueryCallback;
    private static Callback sPhonesCallback;
    private static Task sTask;
    /**
     * True only between a completed pass and the next loading(), reload() or destory(); every
     * getter returns its default while false.
     */
    private static boolean sIsFinished = false;

    /**
     * 初始化
     */
    public static void init(Context context, Callback callback) {
        // A null callback returns at once, without registering, querying or loading.
        if (callback == null) {
            return;
        }
        sContext = context;
        // The null check keeps repeated init calls from registering a second listener.
        if (null == sContactsQueryCallback) {
            sContactsQueryCallback = new ContactsQueryCallback();
            ContactsQuery.registerCallback(sContactsQueryCallback);
        }
        sPhonesCallback = callback;
        // If the sort-key-0 query is not finished, load is deferred to
        // ContactsQueryCallback.onContactsQueryOk.
        if (ContactsQuery.isQueryFinished(0)) {
            load();
        } else {
            ContactsQuery.query(0);
        }
    }

    /**
     * Unregisters the listener, cancels any pass and empties the entries, so getters return
     * defaults until init runs again; sContext and the section names are kept.
     */
    public static void destory(Callback callback) {
        if (sContactsQueryCallback != null) {
            ContactsQuery.unregisterCallback(sContactsQueryCallback);
            sContactsQueryCallback = null;
        }
        if (sTask != null) {
            sTask.cancel(true);
        }
        sIsFinished = false;
        sPhonesCallback = null;
        if (null != sArrayListJoinedPhones) {
            sArrayListJoinedPhones.clear();
        }
    }

    public static void load() {
        // Each load cancels the previous task and runs on the serial executor, so passes over the
        // same lists never overlap.
        if (sTask != null) {
            sTask.cancel(true);
        }
        sTask = new Task();
        sTask.execute();
    }

    /**
     * Clears the flag before load, so getters called from onJoinedPhonesLoading already return
     * defaults instead of the previous pass's entries.
     */
    public static void reload() {
        if (sTask != null) {
            sTask.cancel(true);
        }
        sIsFinished = false;
        load();
    }

    private static void loadOk() {
        // The flag is set before the callback, so getters called from inside onJoinedPhonesLoadOk
        // see the finished state.
        sIsFinished = true;
        if (sPhonesCallback != null) {
            sPhonesCallback.onJoinedPhonesLoadOk();
        }
    }

    /**
     * The flag is cleared only after the callback, so after a plain load() getters inside
     * onJoinedPhonesLoading still see the previous entries.
     */
    private static void loading() {
        if (sPhonesCallback != null) {
            sPhonesCallback.onJoinedPhonesLoading();
        }
        sIsFinished = false;
    }

    public static int getSize() {
        return sIsFinished ? sArrayListJoinedPhones.size() : 0;
    }

    /**
     * Once finished, index must lie in [0, getSize()) or ArrayList.get throws; before that, any
     * index yields -1.
     */
    public static int getContactId(int index) {
        return sIsFinished ? sArrayListJoinedPhones.get(index).mContactId : -1;
    }

    /**
     * Builds the secondary text line: label "Mobile" and number "123" give "Mobile 123"; an empty
     * label gives "123"; a single-number entry gives "".
     */
    public static String getContent(int index) {
        String content = getLabel(index);
        String number = getNumber(index);
        if (isSingle(index)) {
            content = "";
        } else if (TextUtils.isEmpty(content)) {
            content = number;
        } else {
            content += " " + number;
        }
        return content;
    }

    public static String getLabel(int index) {
        return sIsFinished ? sArrayListJoinedPhones.get(index).mLabel : "";
    }

    public static String getNumber(int index) {
        return sIsFinished ? sArrayListJoinedPhones.get(index).mNumber : "";
    }

    public static String getName(int index) {
        return sIsFinished ? sArrayListJoinedPhones.get(index).mName : "";
    }

    public static int getSectIndex(int index) {
        return sIsFinished ? sArrayListJoinedPhones.get(index).mSectIndex : -1;
    }

    public static boolean isSingle(int index) {
        return sIsFinished && sArrayListJoinedPhones.get(index).mSingle;
    }

    /**
     * Linear scan for the first entry in the section: section indices [0, 0, 1, 1, 1] and sect 1
     * give 2; no match, or no finished pass, gives 0.
     */
    public static int getIndexForSect(int sect) {
        for (int i = 0; i < getSize(); i++) {
            if (getSectIndex(i) == sect) {
                return i;
            }
        }
        return 0;
    }

    public static Object[] getSections() {
        return (sArrayListSectName == null) ? null : sArrayListSectName.toArray();
    }

    private static class Task extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // 开始加载
            JoinedPhones.loading();
        }

        @Override
        protected void onCancelled() {
            // Clears sTask only when no newer task has replaced it.
            if (sTask == this) {
                sTask = null;
            }
        }

        /**
         * Runs only for a task that was not cancelled; because load cancels a task before
         * replacing it, the finishing task is still the current one, so sTask is cleared outright.
         */
        @Override
        protected void onPostExecute(Void result) {
            // 完成加载
            sTask = null;
            JoinedPhones.loadOk();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (null == sArrayListJoinedPhones) {
                sArrayListJoinedPhones = new ArrayList<>();
            }
            if (null == sArrayListSectName) {
                sArrayListSectName = new ArrayList<>();
            }
            // Both lists are emptied before refilling, and entries are appended in section order,
            // so each section's entries are contiguous.
            sArrayListSectName.clear();
            sArrayListJoinedPhones.clear();

            // CYVABEX USER
            int section = 0;
            for (int i = 0; i < ContactsQuery.getSectSize(1); i++) {
                boolean hasContact = false;
                for (int j = 0; j < ContactsQuery.sectGetContactSize(1, i); j++) {
                    int contactId = ContactsQuery.getContact(1, i, j);
                    // Only contacts for which Mtc_ContactGetRcsUser is true contribute entries.
                    if (MtcContact.Mtc_ContactGetRcsUser(contactId)) {
                        String number;
                        String label;
                        // 9: 电话号码; 值索引 1 号码, 2 标签, 3 类型, 5 是否 RCS 号码
                        for (int k = 0; k < MtcContact.Mtc_ContactMultiValGetValSize(contactId, 9); k++) {
                            // Cancellation ends the whole pass.
                            if (isCancelled()) {
                                return null;
                            }
                            int valId = MtcContact.Mtc_ContactMultiValGetValId(contactId, 9, k);
                            if (!MtcContact.Mtc_ContactMultiValGetValBool(contactId, 9, valId, 5)) {
                                continue;
                            }
                            JoinedPhone joinedPhone = new JoinedPhone();
                            joinedPhone.mContactId = contactId;
                            joinedPhone.mName = MtcContact.Mtc_ContactGetValue(contactId, 0);
                            number = MtcContact.Mtc_ContactMultiValGetValStr(contactId, 9, valId, 1);
                            // The stored number goes through MtcContacts.formatNumber rather than
                            // being kept as read.
                            joinedPhone.mNumber = MtcContacts.formatNumber(number);
                            label = MtcContact.Mtc_ContactMultiValGetValStr(contactId, 9, valId, 2);
                            int typeTmp = MtcContact.Mtc_ContactMultiValGetValInt(contactId, 9, valId, 3);
                            // Android's Phone.getTypeLabel returns the custom label when the type
                            // is custom, otherwise the standard label for that type.
                            label = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(sContext.getResources(), typeTmp, label);
                            joinedPhone.mLabel = label;
                            joinedPhone.mSectIndex = section;
                            // True when MtcContacts.contactRcsCount returns exactly 1 for this
                            // contact; getContent then shows no label or number.
                            joinedPhone.mSingle = 1 == MtcContacts.contactRcsCount(contactId);
                            sArrayListJoinedPhones.add(joinedPhone);
                            hasContact = true;
                        }
                    }
                }
                // Sections without entries are skipped in numbering: sources A (none), B (two), C
                // (one) give B's entries 0, C's 1, and names ["B", "C"].
                if (hasContact) {
                    section++;
                    // Locale.ENGLISH keeps the uppercasing independent of the device locale's
                    // casing rules.
                    sArrayListSectName.add(ContactsQuery.sectGetName(
                            0,
                            i).toUpperCase(Locale.ENGLISH));
                }
            }
            return null;
        }
    }

    /**
     * Reacts only to sort key 0: a finished query starts load, a changed object starts reload;
     * sync and discover events are ignored.
     */
    private static class ContactsQueryCallback implements ContactsQuery.Callback {
        @Override
        public void onContactsQueryOk(int iSortKey) {
            if (iSortKey == 0) {
                JoinedPhones.load();
            }
        }

        @Override
        public void onContactsQueryObjectChanged(int iSortKey, int dwObjectId, int iSection, int iRow, int iNewSection, int iNewRow) {
            if (iSortKey == 0) {
                JoinedPhones.reload();
            }
        }

        @Override
        public void onContactsDidSync(boolean changed) {}

        @Override
        public void onContactsSyncing(int iCurSize, int iTotalSize) {}

        @Override
        public void onContactsDidDiscover() {}
    }
}
