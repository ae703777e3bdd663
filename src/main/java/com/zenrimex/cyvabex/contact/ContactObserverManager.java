/*
 * Watches the system contacts provider and turns its changes into contact syncs. The first
 * register call installs a ContentObserver on ContactsContract.Contacts.CONTENT_URI, and each
 * change posts a ContactDataRefresh on RxBus. A debounced subscription to those events then calls
 * ContactManager.startSync on the main thread. One instance is shared through getInstance, and
 * unRegister removes the observer so a later register can install it again.
 */
package com.zenrimex.cyvabex.contact;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;

import com.zenrimex.cyvabex.manager.CounterManager;
import com.zenrimex.cyvabex.manager.GlobalManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.concurrent.TimeUnit;

public class ContactObserverManager extends CounterManager {

    public ContentObserver mContactsObserver;
    /**
     * Taken once per instance from GlobalManager and passed to both start and stop, so the two
     * calls refer to the same entry.
     */
    public final int GLOBAL_ID = GlobalManager.getInstance().getNewId();

    public void register(Context context) {
        // Without read-contacts permission nothing is registered and a later call may try again.
        if (!JTPermissions.Companion.checkSelfPermission(context, "android.permission.READ_CONTACTS")) {
            return;
        }
        // A non-null observer means registration already happened, so repeated calls from every
        // sync run do nothing.
        if (mContactsObserver == null) {
            // A Handler built with no Looper argument uses the calling thread's Looper, so
            // onChange is delivered on that thread.
            mContactsObserver = new ContactObserver(new Handler());
            try {
                // notifyForDescendants is true, so a change under any URI below the contacts root
                // also fires.
                context.getApplicationContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,
                        mContactsObserver);
            } catch (Throwable t) {
                // On failure the field is reset so the next register call retries, and neither
                // start nor the subscription runs.
                mContactsObserver = null;
                LogUtils.e("JusError", "register", t);
                return;
            }
            start(GLOBAL_ID);
            // debounce waits for 3 s of quiet before passing the latest event. For example, edits
            // at 0 s, 1 s and 2 s trigger one sync at about 5 s.
            RxBus.getInstance().toObservable(ContactDataRefresh.class)
                    .debounce(3000, TimeUnit.MILLISECONDS)
                    .observeOn(RxSchedulers.Companion.mainThread())
                    .doOnNext(new RxConsumer<Context, Void, ContactDataRefresh>(context.getApplicationContext()) {

                        @Override
                        public void accept(ContactDataRefresh contactDataRefresh) {
                            // The application context was captured when the consumer was built, so
                            // the sync never receives a short-lived context.
                            ContactManager.startSync(getParamX());
                        }
                    }).compose(this.<ContactDataRefresh>bindToLifecycle()).subscribe();
        }
    }

    public void unRegister(Context context) {
        // Clearing the field after unregistering lets the next register call install a fresh
        // observer.
        if (mContactsObserver != null) {
            context.getApplicationContext().getContentResolver().unregisterContentObserver(mContactsObserver);
            stop(GLOBAL_ID);
            mContactsObserver = null;
        }
    }

    public static ContactObserverManager getInstance() {
        return ContactObserverManager.SingletonHolder.INSTANCE;
    }

    public static class ContactObserver extends ContentObserver {

        public ContactObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Every change, whatever the URI, becomes one refresh event; the debounce in register
            // collapses bursts.
            RxBus.getInstance().post(new ContactDataRefresh());
        }
    }

    public static class SingletonHolder {
        /**
         * Created on first getInstance call through class initialisation of this holder, which the
         * JVM performs once.
         */
        public static final ContactObserverManager INSTANCE = new ContactObserverManager();
    }
}
