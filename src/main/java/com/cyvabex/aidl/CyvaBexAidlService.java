/*
 * Exposes a bound AIDL interface through which client apps register callbacks and are told when a
 * call starts or ends. onBind hands out one shared stub, and every incoming transaction first
 * passes its onTransact gate, which applies the restriction check and then the aidl_white_list
 * package check. Call events come from RxBus between onCreate and onDestroy. They are observed on
 * the main thread and fanned out to every registered callback through the RemoteCallbackList.
 */
package com.cyvabex.aidl;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.event.CallEvent;
import com.zenrimex.cyvabex.rx.RxBus;
import com.cyvabex.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class CyvaBexAidlService extends Service {

    /**
     * RemoteCallbackList keys callbacks by their binder and drops any whose client process dies,
     * so the broadcasts below reach only live clients.
     */
    private RemoteCallbackList<ICyvaBexCallback> callbacks = new RemoteCallbackList<>();
    private Disposable callEvents;
    private ICyvaBexAidl.Stub binder = new ICyvaBexAidl.Stub() {

        @Override
        public void registerCallback(ICyvaBexCallback callback) {
            callbacks.register(callback);
        }

        @Override
        public void call(String uid) {

        }

        @Override
        public void callDevice(String uid, String number, String device) {

        }

        @Override
        public void callInvite(String uid, boolean invite, String device) {

        }

        @Override
        public void callNumber(String uid, String number) {

        }

        @Override
        public void unregisterCallback(ICyvaBexCallback callback) {
            callbacks.unregister(callback);
        }

        @Override
        public void videoCall(String uid) {

        }

        @Override
        public void videoCallDevice(String uid, String number, String device) {

        }

        @Override
        public void callPhone(String phone) {

        }

        @Override
        public void endCall(String uid) {

        }

        // Only packages in the white list may use this binder
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every transaction, registration included, is refused while the app is restricted.
            // (Context.isRestricted, of the application.)
            if (JApplication.instance.isRestricted()) {
                return false;
            }
            // Only the first package for the calling uid is matched. When no package is found, pkg
            // stays null, matches no entry, and the call is refused.
            String pkg = null;
            PackageManager pm = getPackageManager();
            String packages[] = pm.getPackagesForUid(getCallingUid());
            if (packages != null && packages.length > 0) {
                pkg = packages[0];
            }
            String[] white = getResources().getStringArray(R.array.aidl_white_list);
            boolean contain = false;
            for (String s : white) {
                if (s.equals(pkg)) {
                    contain = true;
                    break;
                }
            }
            // Returning false leaves the transaction unhandled instead of dispatching it to the
            // stub's methods.
            if (!contain) {
                return false;
            }
            return super.onTransact(code, data, reply, flags);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration here and removal in onDestroy keep the bus from holding a destroyed
        // service. The call code posts its CallEvents on RxBus.
        callEvents = RxBus.getInstance().toObservable(CallEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAidlCallEvent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        callEvents.dispose();
        super.onDestroy();
    }

    /**
     * Calls onCallStart on each registered client; a RemoteException from one client is logged and
     * the loop continues with the rest.
     */
    private void broadcastCallStart() {
        try {
            int n = callbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                ICyvaBexCallback callback = callbacks.getBroadcastItem(i);
                if (callback != null) {
                    try {
                        callback.onCallStart();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Every beginBroadcast needs this matching finishBroadcast. beginBroadcast throws
            // IllegalStateException while a previous broadcast is still open, and the catch below
            // then drops this event.
            callbacks.finishBroadcast();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Same pattern as broadcastCallStart, calling onCallEnd instead.
     */
    private void broadcastCallEnd() {
        try {
            int n = callbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                ICyvaBexCallback callback = callbacks.getBroadcastItem(i);
                if (callback != null) {
                    try {
                        callback.onCallEnd();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            callbacks.finishBroadcast();
        } catch (IllegalStateException e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAidlCallEvent(CallEvent event) {
        // Type 1 marks a call start and type 2 a call end; any other type is ignored.
        switch (event.getType()) {
            case 1:
                broadcastCallStart();
                break;
            case 2:
                broadcastCallEnd();
                break;
        }
    }
}
