/*
 * Builds, off the main thread, a static list of email addresses read from the Android contacts
 * provider for contacts where MtcContact.Mtc_ContactGetRcsUser is false, grouped into
 * ContactsQuery sections. init stores the context and callback, registers one
 * ContactsQuery.Callback, and loads at once or after the sort-key-0 query finishes. Each AsyncTask
 * pass reports loading, rebuilds the mail and section-name lists in doInBackground, then sets
 * sIsFinished and reports success. Getters read by index and return defaults until a pass
 * completes; destory unregisters, cancels and clears.
 */
package com.zenrimex.cyvabex.invitation;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.support.v4.os.AsyncTaskCompat;

import com.zenrimex.cyvabex.model.ContactsQuery;
import com.cyvabex.cloud.lemon.MtcContact;

import java.util.ArrayList;
import java.util.Locale;

public class UnjoinedMails {

    public interface Callback {
        void onMailsLoading();

        void onMailsLoadOk();

        void onMailsUpdated();
    }

    private static ContactsQueryCallback sContactsQueryCallback;
    private static Callback sMailsCallback;
    private static Context sContext;
    /**
     * Created by the first pass and emptied at the start of each pass and by destory; read only
     * through the gated getters.
     */
    private static ArrayList<Mail> sArrayListMails;
    /**
     * Public and not gated by sIsFinished, so it is null before the first pass and changes while a
     * pass runs.
     */
    public static ArrayList<String> sArrayListSectName;
    private static Task sTask;
    /**
     * Getters return their defaults whenever this is false.
     */
    private static boolean sIsFinished = false;

    private static class Mail {
        int mailId; // 从0开始
        String mMail;
        int mContactId;
        String mName;
        int mSectIndex;
        boolean mSingle; // 是否只有一个邮箱
    }

    /**
     * A null callback leaves everything as it was; otherwise the listener is registered at most
     * once and loading starts now or from onContactsQueryOk.
     */
    public static void init(Context context, Callback callback) {
        if (null == callback) {
            return;
        }
        sContext = context;
        if (null == sContactsQueryCallback) {
            sContactsQueryCallback = new ContactsQueryCallback();
            ContactsQuery.registerCallback(sContactsQueryCallback);
        }
        sMailsCallback = callback;
        if (ContactsQuery.isQueryFinished(0)) {
            UnjoinedMails.load();
        } else {
            ContactsQuery.query(0);
        }
    }

    /**
     * Also clears sContext, which the background pass needs for the content resolver, so init must
     * run before the next load.
     */
    public static void destory(Callback callback) {
        if (sContactsQueryCallback != null) {
            ContactsQuery.unregisterCallback(sContactsQueryCallback);
            sContactsQueryCallback = null;
        }
        if (sTask != null) {
            sTask.cancel(true);
        }
        sContext = null;
        sIsFinished = false;
        sMailsCallback = null;
        if (null != sArrayListMails) {
            sArrayListMails.clear();
        }
    }

    /**
     * Each load cancels the previous task and runs on the serial executor, so passes over the
     * same lists never overlap.
     */
    private static void load() {
        if (sTask != null) {
            sTask.cancel(true);
        }
        sTask = new Task();
        sTask.execute();
    }

    /**
     * Clearing the flag before load makes getters inside onMailsLoading return defaults at once.
     */
    private static void reload() {
        if (sTask != null) {
            sTask.cancel(true);
        }
        sIsFinished = false;
        load();
    }

    private static void loadOk() {
        // The flag is set before the callback, so getters called from onMailsLoadOk return the
        // loaded values.
        sIsFinished = true;
        if (sMailsCallback != null) {
            sMailsCallback.onMailsLoadOk();
        }
    }

    /**
     * The flag is cleared after the callback, so after a plain load getters inside onMailsLoading
     * still see the previous list.
     */
    private static void loading() {
        if (sMailsCallback != null) {
            sMailsCallback.onMailsLoading();
        }
        sIsFinished = false;
    }

    public static int getSize() {
        return sIsFinished ? sArrayListMails.size() : 0;
    }

    /**
     * Returns null, not an empty string, while no pass has finished; getName does the same.
     */
    public static String getMail(int index) {
        return sIsFinished ? sArrayListMails.get(index).mMail : null;
    }

    public static String getName(int index) {
        return sIsFinished ? sArrayListMails.get(index).mName : null;
    }

    public static int getContactId(int index) {
        return sIsFinished ? sArrayListMails.get(index).mContactId : -1;
    }

    public static int getSectIndex(int index) {
        return sIsFinished ? sArrayListMails.get(index).mSectIndex : -1;
    }

    public static boolean isSingle(int index) {
        return sIsFinished && sArrayListMails.get(index).mSingle;
    }

    /**
     * First index whose entry belongs to the section; sections [0, 1, 1] and sect 1 give 1, and no
     * match gives 0.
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
            UnjoinedMails.loading();
        }

        /**
         * load assigns the new task right after cancelling this one, so the identity check keeps
         * this late callback from dropping the newer task's reference.
         */
        @Override
        protected void onCancelled() {
            if (sTask == this) {
                sTask = null;
            }
        }

        /**
         * Not called for a cancelled task, so a replaced pass never sets the flag or reports
         * success.
         */
        @Override
        protected void onPostExecute(Void result) {
            // 完成加载
            sTask = null;
            UnjoinedMails.loadOk();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (null == sArrayListMails) {
                sArrayListMails = new ArrayList<>();
            }
            if (null == sArrayListSectName) {
                sArrayListSectName = new ArrayList<>();
            }
            sArrayListSectName.clear();
            sArrayListMails.clear();

            // 更新
            int section = 0;
            // Walks every contact of every sort-key-0 section in order, so mails come out grouped
            // by section.
            for (int i = 0; i < ContactsQuery.getSectSize(0); i++) {
                boolean hasContact = false;
                for (int j = 0; j < ContactsQuery.sectGetContactSize(0, i); j++) {
                    // This only leaves the inner loop; later sections still run their loops, which
                    // break at once, and the cancelled pass's result is never reported.
                    if (isCancelled()) {
                        break;
                    }
                    int contactId = ContactsQuery.getContact(0, i, j);
                    // Only contacts for which Mtc_ContactGetRcsUser is false get their email rows
                    // read.
                    if (!MtcContact.Mtc_ContactGetRcsUser(contactId)) {
                        // Selects the provider's email rows whose contact_id equals the contact's
                        // Mtc_ContactGetRefId value.
                        String selection = "contact_id="
                                + MtcContact.Mtc_ContactGetRefId(contactId);
                        Cursor cursor;
                        cursor = sContext.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, selection, null, null);
                        int columnIndexMail = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                        // Every email row of the contact becomes its own Mail, so a contact with
                        // three addresses yields three entries.
                        while (cursor.moveToNext()) {
                            Mail mail = new Mail();
                            mail.mContactId = contactId;
                            mail.mName = MtcContact.Mtc_ContactGetValue(contactId, 0);
                            mail.mSectIndex = section;
                            mail.mMail = cursor.getString(columnIndexMail);
                            // One more than the last entry's id, starting at 0; since the list is
                            // emptied first, this equals the entry's list position (the third mail
                            // gets 2).
                            mail.mailId = sArrayListMails.size() > 0 ? sArrayListMails.get(sArrayListMails.size() - 1).mailId + 1 : 0;
                            // True when the provider returned exactly one email row for this
                            // contact.
                            mail.mSingle = cursor.getCount() == 1;
                            sArrayListMails.add(mail);
                            hasContact = true;
                        }
                        cursor.close();
                    }
                }
                // Only sections that produced mails get a number and a name, so mSectIndex always
                // matches a position in sArrayListSectName.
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
     * Unlike the phone lists, no sort key is checked: any query completion loads, any object
     * change reloads; other events are ignored.
     */
    private static class ContactsQueryCallback implements ContactsQuery.Callback {
        @Override
        public void onContactsQueryOk(int iSortKey) {
            // 刷新
            UnjoinedMails.load();
        }

        @Override
        public void onContactsQueryObjectChanged(int iSortKey, int dwObjectId,
                int iSection, int iRow, int iNewSection, int iNewRow) {
            // 更新
            UnjoinedMails.reload();
        }

        @Override
        public void onContactsDidSync(boolean changed) {}

        @Override
        public void onContactsSyncing(int iCurSize, int iTotalSize) {}

        @Override
        public void onContactsDidDiscover() {}
    }
}
