/*
 * Builds, off the main thread, a static list of phone values of contacts where
 * MtcContact.Mtc_ContactGetRcsUser is false, keeping only values not flagged by the value-index-5
 * boolean, grouped into ContactsQuery sections. init stores the context and callback, registers
 * one ContactsQuery.Callback, and loads now or once the sort-key-0 query finishes. Each pass runs
 * as an AsyncTask on the serial executor: onPreExecute reports loading, doInBackground rebuilds
 * the entry and section lists, and onPostExecute sets sIsFinished and reports success. Index-based
 * getters return defaults until then; destory undoes init.
 */
package com.zenrimex.cyvabex.invitation;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;

import com.zenrimex.cyvabex.model.ContactsQuery;
import com.cyvabex.cloud.lemon.MtcContact;

import java.util.ArrayList;
import java.util.Locale;

public class UnjoinedPhones {
    public interface Callback {
        void onUnJoinedPhonesLoading();

        void onUnjoinedPhonesLoadOk();
    }

    /**
     * One entry per kept phone value, so a contact can appear several times with the same
     * mContactId and mName.
     */
    private static class UnjoinedPhone {
        int mContactId;
        String mLabel;
        String mNumber;
        int mSectIndex;
        boolean mSingle; // 是否只有一个号码
        String mName;
    }

    private static Context sContext;
    /**
     * Lazily created by the first pass, emptied at each pass start and by destory; exposed only
     * through getters gated by sIsFinished.
     */
    private static ArrayList<UnjoinedPhone> sArrayListUnjoinedPhones;
    /**
     * Public and not gated by sIsFinished; null before any pass.
     */
    public static ArrayList<String> sArrayListSectName;
    private static ContactsQueryCallback sContactsQueryCallback;
    private static Callback sPhonesCallback;
    private static Task sTask;
    /**
     * True only after a pass completes, until loading(), reload() or destory() clears it.
     */
    private static boolean sIsFinished = false;

    /**
     * 初始化
     */
    public static void init(Context context, Callback callback) {
        // A null callback returns without registering, querying or loading.
        if (callback == null) {
            return;
        }
        sContext = context;
        if (null == sContactsQueryCallback) {
            sContactsQueryCallback = new ContactsQueryCallback();
            ContactsQuery.registerCallback(sContactsQueryCallback);
        }
        sPhonesCallback = callback;
        // Without a finished sort-key-0 query, the load waits for
        // ContactsQueryCallback.onContactsQueryOk.
        if (ContactsQuery.isQueryFinished(0)) {
            load();
        } else {
            ContactsQuery.query(0);
        }
    }

    /**
     * Unregisters the listener, cancels any running pass and empties the entries; sContext and
     * section names stay as they were.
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
        if (null != sArrayListUnjoinedPhones) {
            sArrayListUnjoinedPhones.clear();
        }
    }

    public static void load() {
        // Each load cancels the previous pass and runs on the serial executor, so two passes never
        // run in parallel over the same lists.
        if (sTask != null) {
            sTask.cancel(true);
        }
        sTask = new Task();
        sTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Clears the flag before starting, so getters inside onUnJoinedPhonesLoading already return
     * defaults.
     */
    public static void reload() {
        if (sTask != null) {
            sTask.cancel(true);
        }
        sIsFinished = false;
        load();
    }

    private static void loadOk() {
        // The flag is set before the callback, so getters called from onUnjoinedPhonesLoadOk see
        // the finished state.
        sIsFinished = true;
        if (sPhonesCallback != null) {
            sPhonesCallback.onUnjoinedPhonesLoadOk();
        }
    }

    /**
     * The flag is cleared after the callback, so after a plain load getters called from
     * onUnJoinedPhonesLoading still return the previous entries.
     */
    private static void loading() {
        if (sPhonesCallback != null) {
            sPhonesCallback.onUnJoinedPhonesLoading();
        }
        sIsFinished = false;
    }

    public static int getSize() {
        return sIsFinished ? sArrayListUnjoinedPhones.size() : 0;
    }

    /**
     * For a finished pass, index must be in [0, getSize()) or ArrayList.get throws; otherwise -1
     * is returned for any index.
     */
    public static int getContactId(int index) {
        return sIsFinished ? sArrayListUnjoinedPhones.get(index).mContactId : -1;
    }

    /**
     * Label "Home" and number "555" give "Home 555"; an empty label gives "555"; an entry whose
     * contact has one phone value gives "".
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
        return sIsFinished ? sArrayListUnjoinedPhones.get(index).mLabel : "";
    }

    public static String getNumber(int index) {
        return sIsFinished ? sArrayListUnjoinedPhones.get(index).mNumber : "";
    }

    public static String getName(int index) {
        return sIsFinished ? sArrayListUnjoinedPhones.get(index).mName : "";
    }

    public static int getSectIndex(int index) {
        return sIsFinished ? sArrayListUnjoinedPhones.get(index).mSectIndex : -1;
    }

    public static boolean isSingle(int index) {
        return sIsFinished && sArrayListUnjoinedPhones.get(index).mSingle;
    }

    /**
     * Linear scan: sections [0, 1, 2, 2] and sect 2 give 2; a missing section or an unfinished
     * pass gives 0.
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
            UnjoinedPhones.loading();
        }

        @Override
        protected void onCancelled() {
            if (sTask != null) {
                sTask = null;
            }
        }

        /**
         * Only reached for an uncancelled task, which is the current one because load cancels
         * before replacing.
         */
        @Override
        protected void onPostExecute(Void result) {
            // 完成加载
            sTask = null;
            UnjoinedPhones.loadOk();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (null == sArrayListUnjoinedPhones) {
                sArrayListUnjoinedPhones = new ArrayList<>();
            }
            if (null == sArrayListSectName) {
                sArrayListSectName = new ArrayList<>();
            }
            sArrayListSectName.clear();
            // Both lists are reset before refilling, so a pass never appends to the previous
            // pass's entries.
            sArrayListUnjoinedPhones.clear();

            // 非 CYVABEX USER
            int section = 0;
            for (int i = 0; i < ContactsQuery.getSectSize(0); i++) {
                boolean hasContact = false;
                for (int j = 0; j < ContactsQuery.sectGetContactSize(0, i); j++) {
                    int contactId = ContactsQuery.getContact(0, i, j);
                    // Contacts for which Mtc_ContactGetRcsUser is true are skipped entirely.
                    if (MtcContact.Mtc_ContactGetRcsUser(contactId)) {
                        continue;
                    }
                    String number;
                    String label;
                    // 9: 电话号码; 值索引 1 号码, 2 标签, 3 类型, 5 是否 RCS 号码
                    for (int k = 0; k < MtcContact.Mtc_ContactMultiValGetValSize(contactId, 9); k++) {
                        // Cancellation ends the whole pass.
                        if (isCancelled()) {
                            return null;
                        }
                        int valId = MtcContact.Mtc_ContactMultiValGetValId(contactId, 9, k);
                        // A value whose index-5 boolean is true is skipped, so only the other
                        // numbers of a contact are listed.
                        if (MtcContact.Mtc_ContactMultiValGetValBool(contactId, 9, valId, 5)) {
                            continue;
                        }
                        UnjoinedPhone unjoinedPhone = new UnjoinedPhone();
                        unjoinedPhone.mContactId = contactId;
                        unjoinedPhone.mName = MtcContact.Mtc_ContactGetValue(contactId, 0);
                        number = MtcContact.Mtc_ContactMultiValGetValStr(contactId, 9, valId, 1);
                        // The number is stored as read, without formatting.
                        unjoinedPhone.mNumber = number;
                        label = MtcContact.Mtc_ContactMultiValGetValStr(contactId, 9, valId, 2);
                        int typeTmp = MtcContact.Mtc_ContactMultiValGetValInt(contactId, 9, valId, 3);
                        // Phone.getTypeLabel yields the custom label for a custom type, otherwise
                        // the standard label for the type.
                        label = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(sContext.getResources(), typeTmp, label);
                        unjoinedPhone.mLabel = label;
                        unjoinedPhone.mSectIndex = section;
                        // Compares against all phone values of the contact, flagged ones included,
                        // so a contact with one flagged and one unflagged number is not single.
                        unjoinedPhone.mSingle = 1 == MtcContact.Mtc_ContactMultiValGetValSize(contactId, 9);
                        sArrayListUnjoinedPhones.add(unjoinedPhone);
                        hasContact = true;
                    }
                }
                // Numbering counts only sections with entries: sources A (two), B (none), C (one)
                // give A 0, C 1, and names ["A", "C"].
                if (hasContact) {
                    section++;
                    sArrayListSectName.add(ContactsQuery.sectGetName(
                            0,
                            i).toUpperCase(Locale.ENGLISH));
                }
            }
            return null;
        }
    }

    /**
     * Only sort-key-0 events act: query completion starts load, an object change starts reload;
     * the other events do nothing.
     */
    private static class ContactsQueryCallback implements ContactsQuery.Callback {
        @Override
        public void onContactsQueryOk(int iSortKey) {
            if (iSortKey == 0) {
                UnjoinedPhones.load();
            }
        }

        @Override
        public void onContactsQueryObjectChanged(int iSortKey, int dwObjectId, int iSection, int iRow, int iNewSection, int iNewRow) {
            if (iSortKey == 0) {
                UnjoinedPhones.reload();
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
