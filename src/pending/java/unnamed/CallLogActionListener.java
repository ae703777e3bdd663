/*
 * Groups four callbacks around one CallLog. It logs a pending send with the log's uid and IMDN id,
 * saves the log inside a Realm transaction, drops the log's change listeners on dismiss, and
 * raises a notification after success if the log is still unread.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import com.zenrimex.cyvabex.calllog.CallLog;
import io.realm.Realm;

public final class CallLogActionListener implements ViewerCallbacks, RealmTransaction, SuccessCallback, ItemConsumer {

    public final int type;

    public final CallLog callLog;

    public CallLogActionListener(CallLog callLog, int type) {
        this.type = type;
        this.callLog = callLog;
    }

    @Override
    public void accept(Object obj) {
        SubscriptionHandle handle = (SubscriptionHandle) obj;
        LogUtils.printLog(3, "MtcUserManager", "sendImplWait:" + callLog.getUid() + ", " + callLog.getImdnId());
    }

    @Override
    public void execute(Realm realm) {
        CallLogSyncHelper.saveCallLog(realm, callLog);
    }

    @Override
    public void onDismiss() {
        // type is read only here, and both branches remove every change listener from the log in
        // the same way.
        switch (type) {
            case 0:
                final ListenableModel log = callLog;
                CallLogTag t = ChatSupportFragment.logTag;
                log.removeAllChangeListeners();
                return;
            default:
                final ListenableModel log1 = callLog;
                CallLogTag t1 = ChatSupportFragment.logTag;
                log1.removeAllChangeListeners();
                return;
        }
    }

    @Override
    public void onSuccess() {
        // A log that is already read raises no notification.
        if (!callLog.isRead()) {
            ToastUtil.notifyCallLog(callLog, false);
        }
    }
}
