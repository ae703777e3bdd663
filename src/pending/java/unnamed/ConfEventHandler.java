/*
 * Reacts to conference state changes in one of two modes chosen by kind. Mode 0 drives a
 * ConfDialogFragment: it shows an ended message, checks whether an active conference is open, or
 * records call statistics. Any other kind drives a ConfHost: it closes the conference, shows the
 * incoming or info fragment, or shows a toast and posts a delayed action. The public target and
 * state fields must be set before the first event, since both are cast and dereferenced without
 * null checks, and their expected types differ between the two modes.
 */
package unnamed;

import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.R;
import android.app.Activity;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycle;

public final class ConfEventHandler extends EventHandlerBase {

    public Object target;
    public Object state;
    /**
     * Zero selects the dialog behaviour; any other value selects the host behaviour.
     */
    public final int kind;

    public ConfEventHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfStateChanged(int iConfId, int iState) {
        switch (kind) {
            case 0:
                // Ended and incoming states both show the ended text, active states start the open
                // check, and any other state records call stats for the ConfInfo held in state.
                if (ConfInfo.isEndedState(iState)
                        || ConfInfo.isIncomingState(iState)) {
                    ((ConfDialogFragment) target).messageView.setText(R.string.cyvabex_conf_ended);
                } else if (ConfInfo.isActiveState(iState)) {
                    final ConfInfo confInfo = (ConfInfo) state;
                    // The chain starts from a single boolean, true only when the conference is
                    // neither locked nor restricted. True sets the message text and then waits for
                    // the first ConfigBean event on the bus.
                    s48 observable = s48.v(!confInfo.locked && !confInfo.settings.restricted)
                            .q(openValue -> {
                                boolean enabled = (boolean) openValue;
                                EventStream stream;
                                if (enabled) {
                                    ((ConfDialogFragment) target).messageView.setText(2132018637);
                                    stream = EventBus2.instance.observe(ConfigBean.class).first().asStream();
                                } else {
                                    // A closed conference yields FALSE at once.
                                    stream = EventStream.of(Boolean.FALSE);
                                }
                                return stream;
                            });
                    // The stream's result goes to a ConfMapper built from this handler with 26.
                    // The subscription is bound to the dialog's lifecycle owner until DESTROY, so
                    // no result is delivered after the screen is destroyed.
                    new DeferredTaskAction(observable, new ConfMapper(this, 26), hhd.d, hhd.c)
                            .f(RxLifecycle.bindUntilEvent(((ConfDialogFragment) target).lifecycleOwner, ScreenEvent.DESTROY))
                            .G();
                } else {
                    CallStats.INSTANCE.record((ConfInfo) state);
                }
                break;
            default: {
                // In this mode, state holds a RealmHolder whose target is the current ConfInfo.
                final RealmHolder holder = (RealmHolder) state;
                // The state checks run in a fixed order: idle, ended, incoming, then active. Idle,
                // ended and active states all close the conference.
                if (ConfInfo.isIdleState(iState)) {
                    ((ConfHost) target).closeConf();
                } else if (ConfInfo.isEndedState(iState)) {
                    ((ConfHost) target).closeConf();
                } else if (ConfInfo.isIncomingState(iState)) {
                    // Repeated incoming events don't replace an incoming fragment that is already
                    // shown.
                    if (!(((ConfHost) target).getCurrentFragment() instanceof ConfIncomingFragment)) {
                        ((ConfHost) target).showFragment(new ConfIncomingFragment());
                    }
                } else if (ConfInfo.isActiveState(iState)) {
                    ((ConfHost) target).closeConf();
                } else {
                    // Only the states matched by none of the checks above reach here. The
                    // conference type then picks the response.
                    final ConfInfo currentConfInfo = (ConfInfo) holder.target;
                    // The conference type decides which notice is shown before the delayed action runs.
                    switch (currentConfInfo.confType) {
                        // Types 3 and 7 show the info fragment once, and type 4 does nothing.
                        // Unlisted types finish target, so target must also be an Activity then.
                        case 3:
                        case 7:
                            if (!(((ConfHost) target).getCurrentFragment() instanceof ConfInfoFragment)) {
                                ((ConfHost) target).showFragment(new ConfInfoFragment());
                            }
                            break;
                        case 4:
                            break;
                        case 1:
                            ToastHelper.show(2132019237, 2131231657);
                            // Each toast case posts its own DelayedAction index, 0 through 5, four
                            // seconds later on the main handler, so the action can tell which case
                            // scheduled it.
                            MtcDelegate.mainHandler.postDelayed(new DelayedAction(this, 0), 4 * 1000);
                            break;
                        case 11:
                            int res;
                            // For type 11 the conference id picks the resource pair. Ids 3 and 4
                            // inclusive take the first pair; for example, id 5 falls to the
                            // second.
                            if (iConfId >= 3 && iConfId <= 4) {
                                res = 2132019335;
                                ToastHelper.show(res, 2131231654);
                            } else {
                                res = 2132018239;
                                ToastHelper.show(res, 2131231657);
                            }
                            MtcDelegate.mainHandler.postDelayed(new DelayedAction(this, 1), 4 * 1000);
                            break;
                        case 5:
                            // Types 5, 6, 8 and 9 share one pattern. A confId accepted by
                            // isNineNineDashId picks between a concurrent and a non-concurrent
                            // message; any other id gets a single fixed message.
                            int resourceId = MtcExtUtils.isNineNineDashId(currentConfInfo.confId) ? (currentConfInfo.concurrent ? 2132019265 : 2132019244)
                                    : 2132018909;
                            ToastHelper.show(resourceId, 2131231654);
                            MtcDelegate.mainHandler.postDelayed(new DelayedAction(this, 2), 4 * 1000);
                            break;
                        case 6:
                            int msgResId = MtcExtUtils.isNineNineDashId(currentConfInfo.confId) ? (currentConfInfo.concurrent ? 2132019260 : 2132019238)
                                    : 2132018900;
                            ToastHelper.show(msgResId, 2131231655);
                            MtcDelegate.mainHandler.postDelayed(new DelayedAction(this, 3), 4 * 1000);
                            break;
                        case 8:
                            int accessMsgResId = MtcExtUtils.isNineNineDashId(currentConfInfo.confId) ? (currentConfInfo.concurrent ? 2132019262 : 2132019240)
                                    : 2132018902;
                            ToastHelper.show(accessMsgResId, 2131231652);
                            MtcDelegate.mainHandler.postDelayed(new DelayedAction(this, 4), 4 * 1000);
                            break;
                        case 9:
                            int resId = MtcExtUtils.isNineNineDashId(currentConfInfo.confId) ? (currentConfInfo.concurrent ? 2132019263 : 2132019241)
                                    : 2132018903;
                            ToastHelper.show(resId, 2131231655);
                            MtcDelegate.mainHandler.postDelayed(new DelayedAction(this, 5), 4 * 1000);
                            break;
                        default:
                            ((Activity) target).finish();
                            break;
                    }
                }
                break;
            }
        }
    }
}
