/*
 * Packs many small callbacks for conference and call handling into one class, with eventType
 * picking the branch. The same number drives the predicate test, the two-argument apply and the
 * one-argument accept, so an instance only does something specific in the roles whose switch lists
 * its number; unlisted numbers fall to each switch's default. The accept branches refresh or
 * toggle call statistics, post conference update events, record analytics, start a conference
 * screen, or write a call log entry through the handle from CallTypeMapper.getRealm. The menu
 * handler ignores eventType and sets the audio route from the clicked item's id.
 */
package unnamed;

import android.view.MenuItem;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.realm.CallTypeMapper;

import java.util.Map;

public final class ConfEventHandler2 implements EventSink, Callback3, ValuePredicate, BinaryFunction {
    /**
     * Fixed at construction and the only state; it chooses the branch in test, apply and accept.
     */
    public final int eventType;

    public ConfEventHandler2(int i) {
        this.eventType = i;
    }

    @Override
    public boolean test(Object value) {
        // Numbers 0, 8 and 13 expect a JtPermission: 0 passes denied permissions, 8 and 13 granted
        // ones. Every other number unboxes a Boolean, so a null value throws NullPointerException
        // and a value of another type throws ClassCastException.
        switch (eventType) {
            case 0:
                return !((JtPermission) value).granted;
            case 3:
                return ((Boolean) value).booleanValue();
            case 4:
                return ((Boolean) value).booleanValue();
            case 8:
                return ((JtPermission) value).granted;
            case 10:
                return ((Boolean) value).booleanValue();
            case 11:
                return ((Boolean) value).booleanValue();
            case 13:
                return ((JtPermission) value).granted;
            default:
                return ((Boolean) value).booleanValue();
        }
    }

    @Override
    public Object apply(Object value, Object other) {
        // Number 6 pairs the Boolean with the participant; 14 combines two Booleans; every other
        // number, 22 included, ignores the first argument and returns the second, cast to Map or
        // ConfInfo.
        switch (eventType) {
            case 6:
                return new cu9((Boolean) value, (ConfParticipant) other, null);
            case 14:
                // Short-circuit AND: true and false gives false, and a false first value never
                // unboxes the second.
                return (((Boolean) value).booleanValue() && ((Boolean) other).booleanValue());
            case 22:
                Map<String, String> map = (Map<String, String>) other;
                return map;
            default:
                return (ConfInfo) other;
        }
    }

    @Override
    public void accept(Object value) {
        switch (eventType) {
            case 1:
            {
                CallStats.instance.refresh();
                break;
            }
            case 2:
            {
                ToastHelper.show(2132019271);
                break;
            }
            case 12:
            {
                CallStats.instance.setEnabled(true);
                break;
            }
            case 16:
                ((ConfInfo) value).setState(4);
                break;
            case 17:
            {
                final ConfInfo info = (ConfInfo) value;
                r69 realm = CallTypeMapper.getRealm();
                try {
                    realm.a();
                    try {
                        CallLog log = ConfManager.buildCallLog(info, realm);
                        // sendState comes from the conference status: 3 gives 3, 10 gives 2,
                        // anything else 0; for example a status of 10 stores 2 on the log.
                        int confStatus = info.status;
                        int sendState = 0;
                        if (confStatus == 3) {
                            sendState = 3;
                        } else if (confStatus == 10) {
                            sendState = 2;
                        }
                        log.sendState = sendState;
                        // The log is saved when the conference id passes isNineNineDashId or
                        // addMessage returns non-null, and countMissedCall runs only for logs not
                        // marked read.
                        if (MtcExtUtils.isNineNineDashId(info.confId) || CallLogLookup.addMessage(realm, log) != null) {
                            CallLogRealm.saveCallLog(realm, log);
                            if (!log.isRead()) {
                                CallLogRealm.countMissedCall(realm, log);
                            }
                        }
                        realm.j();
                    } catch (Throwable th) {
                        if (realm.L()) {
                            realm.b();
                        }
                        // Any failure while building or saving is logged under "onConfEnd.commit
                        // fail" and not rethrown.
                        CallTypeHelper.errorWithThrowable("ConfManager", "onConfEnd.commit fail", th);
                    }
                } finally {
                    // The handle is closed in finally whether the work succeeded or failed.
                    realm.close();
                }
                break;
            }
            case 18:
            {
                final ConfInfo info2 = (ConfInfo) value;
                // type is "group" when the conference id passes isNineNineDashId and "discover"
                // otherwise.
                EventTracker.track("confJoin", "action", "rejoin", "type", MtcExtUtils.isNineNineDashId(info2.confId) ? "group" : "discover");
                break;
            }
            case 19:
            {
                final ConfInfo info3 = (ConfInfo) value;
                // count is the member list size minus one; four members give "3", and an empty
                // list gives "-1".
                EventTracker.track("confJoin", "action", "retry", "type", MtcExtUtils.isNineNineDashId(info3.confId) ? "group" : "discover", "count", String.valueOf(info3.members.size() - 1));
                break;
            }
            case 20:
            {
                final ConfInfo info4 = (ConfInfo) value;
                // An accepted conference records two events, one for the join and one for the
                // received result.
                EventTracker.track("confJoin", "action", "accept");
                EventTracker.track("confReceivedResult", "result", "accept");
                break;
            }
            case 21:
            {
                ConfInfo info5 = (ConfInfo) value;
                // Cases 21, 25 and 28 do the same thing: post a ConfUpdateEvent wrapping the
                // conference info.
                EventBus2.instance.post(new ConfUpdateEvent(info5));
                break;
            }
            case 23:
            {
                final ConfInfo info6 = (ConfInfo) value;
                EventTracker.track("confJoin", "action", "start", "type", MtcExtUtils.isNineNineDashId(info6.confId) ? "group" : "discover", "count", String.valueOf(info6.members.size() - 1));
                break;
            }
            case 24:
            {
                BaseActivity.startConf(ActivityThreadHelper.getApplication(), (ConfInfo) value);
                break;
            }
            case 25:
            {
                ConfInfo info7 = (ConfInfo) value;
                EventBus2.instance.post(new ConfUpdateEvent(info7));
                break;
            }
            case 26:
            {
                final ConfInfo info8 = (ConfInfo) value;
                r69 realm2 = CallTypeMapper.getRealm();
                try {
                    // Same flow as case 17 but with no send state and no missed-call counting;
                    // failures are logged under "onConfStart.commit fail".
                    realm2.a();
                    try {
                        CallLog log2 = ConfManager.buildCallLog(info8, realm2);
                        if (MtcExtUtils.isNineNineDashId(info8.confId) || CallLogLookup.addMessage(realm2, log2) != null) {
                            CallLogRealm.saveCallLog(realm2, log2);
                        }
                        realm2.j();
                    } catch (Throwable th2) {
                        if (realm2.L()) {
                            realm2.b();
                        }
                        CallTypeHelper.errorWithThrowable("ConfManager", "onConfStart.commit fail", th2);
                    }
                } finally {
                    realm2.close();
                }
                break;
            }
            case 28:
            {
                ConfInfo info9 = (ConfInfo) value;
                EventBus2.instance.post(new ConfUpdateEvent(info9));
                break;
            }
            case 7:
            {
                cu9 holdState = (cu9) value;
                boolean hold = (Boolean) holdState.a;
                ConfParticipant cp = (ConfParticipant) holdState.b;
                // Of the four combinations only two act: hold with an active participant disables
                // call statistics, and no hold with an inactive participant enables them; the
                // other two leave them unchanged.
                if (hold) {
                    if (cp.active) {
                        CallStats.instance.setEnabled(false);
                        break;
                    } else {
                        break;
                    }
                } else {
                    if (cp.active) {
                        break;
                    } else {
                        CallStats.instance.setEnabled(true);
                        break;
                    }
                }
            }
            case 9:
            {
                Boolean isPaused = (Boolean) value;
                CallStats.instance.setActive(isPaused);
                break;
            }
            default:
                // Any number without its own case here, such as 0, tracks "confReceived".
                EventTracker.track("confReceived");
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AudioDevice device;
        // Ids 1, 2 and 3 pick speaker, wired headset and Bluetooth; any other id, including 0,
        // falls back to the earpiece. The click is always reported as handled.
        switch (item.getItemId()) {
            case 1:
                device = AudioDevice.SPEAKER_PHONE;
                break;
            case 2:
                device = AudioDevice.WIRED_HEADSET;
                break;
            case 3:
                device = AudioDevice.BLUETOOTH;
                break;
            default:
                device = AudioDevice.EARPIECE;
                break;
        }
        AudioRouteManager.setUserDevice(device);
        return true;
    }
}
