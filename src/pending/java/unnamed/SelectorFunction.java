/*
 * Implements one Kotlin Function1 whose behaviour is fixed by the kind given at construction, with
 * invoke switching on it on every call. Some branches are predicates that return a Boolean, some
 * run a side effect and return Unit, some format a byte as text, and some build reactive streams.
 * Cases 26 and 28 work as a pair: case 26 maps each element of a failure stream through a new
 * instance of kind 28, which turns the error into either a 30 second timer or an error source. Any
 * kind not matched by a case, negatives included, reaches the default branch and builds a view
 * from a Context.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.ui.signup.JTSignUpAgeRangeNavFragment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * A single Function1 with behaviour chosen by kind; each branch casts its argument to its own
 * type, so a wrong input type throws ClassCastException.
 */
public final class SelectorFunction implements Function1 {

    /**
     * Fixed for the life of the instance, so every call to invoke on it takes the same branch.
     */
    public final int kind;

    public SelectorFunction(int kind) {
        this.kind = kind;
    }

    public final Object invoke(Object arg) {
        // One shared Unit value, returned by the branches that exist only for their side effects.
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                Boolean value = (Boolean) arg;
                // getClass throws NullPointerException on a null argument, so it acts as a
                // non-null check before the value is passed back unchanged.
                value.getClass();
                return value;
            }
            case 1: {
                String text = (String) arg;
                text.getClass();
                // The text is shown as a success toast, and the caller gets Unit back.
                ToastUtil.showSuccess(text);
                return unit;
            }
            case 2:
                ((String) arg).getClass();
                // Returns true for any non-null string, whatever its content, including an empty
                // one.
                return true;
            case 3:
                ((Boolean) arg).getClass();
                // Builds a new SuccessResult on each call; the Boolean is only checked for null,
                // and its value does not choose the result.
                return new SuccessResult();
            case 4:
                // Unlike most branches, there is no getClass check here, so the cast Throwable
                // goes to the logger as is.
                LogUtils.e("JTRetentionSysMsgHelper", "retention message send error", (Throwable) arg);
                return unit;
            case 5: {
                MotionEvent istouchevent = (MotionEvent) arg;
                istouchevent.getClass();
                // True only for ACTION_DOWN, whose action code is 0.
                return istouchevent.getAction() == 0;
            }
            case 6: {
                Boolean value = (Boolean) arg;
                value.getClass();
                return value;
            }
            case 7: {
                Boolean value = (Boolean) arg;
                value.getClass();
                return value;
            }
            case 8: {
                ResponseResult response = (ResponseResult) arg;
                response.getClass();
                // A response code of -1 selects the item.
                return response.code == -1;
            }
            case 9: {
                ServerGroup group = (ServerGroup) arg;
                group.getClass();
                ReactiveSource source = ConversationRepository.requestGroup(group.getId());
                // Looks up the group by id and chains the result onto the group mapper.
                GroupMapper handler = new GroupMapper(group, 2);
                return source.flatMap(new FunctionAdapter(6, handler));
            }
            case 10: {
                Boolean value = (Boolean) arg;
                // Reading the static field forces the fragment class to initialise before the
                // value is returned.
                DelegatedProperty[] bindingProperties = JTSignUpAgeRangeNavFragment.bindingProperties;
                value.getClass();
                return value;
            }
            case 11: {
                OssResponse response = (OssResponse) arg;
                response.getClass();
                // Passes only when the upload progress reaches 100 percent.
                return response.percent == 100;
            }
            case 12:
                ((Byte) arg).getClass();
                // Formats the byte as two lowercase hex digits; a negative byte becomes two
                // digits, e.g. -1 gives "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{arg}, 1));
            case 13:
                ((Byte) arg).getClass();
                return String.format("%02x", Arrays.copyOf(new Object[]{arg}, 1));
            case 14:
                ((Byte) arg).getClass();
                return String.format("%02x", Arrays.copyOf(new Object[]{arg}, 1));
            case 15: {
                Boolean value = (Boolean) arg;
                DelegatedProperty[] properties = SearchFragment.bindingProperties;
                value.getClass();
                return value;
            }
            case 16: {
                String text = (String) arg;
                text.getClass();
                // Blank means empty or only whitespace, so "  " gives false and " a " gives true.
                return !StringsKt.isBlank(text);
            }
            case 17:
                ((Boolean) arg).getClass();
                return new SuccessResult();
            case 18: {
                JtPermission permission = (JtPermission) arg;
                // The assignment only triggers static initialisation of the fragment; its value is
                // never used.
                arg = PermissionSettingsFragment.defaultState;
                permission.getClass();
                // Yields the permission's name; cases 18 and 19 run the same steps.
                return permission.name;
            }
            case 19: {
                JtPermission permission = (JtPermission) arg;
                arg = PermissionSettingsFragment.defaultState;
                permission.getClass();
                return permission.name;
            }
            case 20: {
                TalkieUidEvent event = (TalkieUidEvent) arg;
                TalkieHelper instance = TalkieHelper.INSTANCE;
                // A null event throws NullPointerException when its uid field is read, before the
                // helper is called.
                instance.setForegroundUid(event.uid);
                return unit;
            }
            case 21: {
                Boolean value = (Boolean) arg;
                value.getClass();
                return value;
            }
            case 22: {
                Boolean value = (Boolean) arg;
                // Calls stopTalkie with false whatever the Boolean holds, and yields Unit.
                TalkieHelper.stopTalkie(false);
                return unit;
            }
            case 23: {
                // Read as unsigned, so byte -1 gives "255" rather than "-1".
                int alaw = Byte.toUnsignedInt((byte) arg);
                // For example, byte -128 gives "128" and byte 127 gives "127".
                return String.valueOf(alaw);
            }
            case 24:
                ((Byte) arg).getClass();
                // The same as the hex branches above, but with uppercase digits.
                return String.format("%02X", Arrays.copyOf(new Object[]{arg}, 1));
            case 25: {
                SubscriptionToken disposable = (SubscriptionToken) arg;
                DelegatedProperty[] properties = TalkiePodsListFragment.bindingProperties;
                // Records a bindDeviceAction event with action "add" each time a subscription
                // token arrives, then yields Unit.
                EventTracker.track("bindDeviceAction", "action", "add");
                return unit;
            }
            case 26: {
                ReactiveSource source1 = (ReactiveSource) arg;
                source1.getClass();
                // Maps each failure to a retry delay or a rethrown error, so the retry stream
                // either waits or ends.
                SelectorFunction selector = new SelectorFunction(28);
                return source1.flatMap(new FunctionAdapter(13, selector));
            }
            case 27:
                // Logs the scan failure under the view model's tag and yields Unit.
                LogUtils.e("TalkiePodsScanViewModel", "scan failed", (Throwable) arg);
                return unit;
            case 28: {
                Throwable error = (Throwable) arg;
                error.getClass();
                // A ScanFailureException whose reason matches neither value still reaches the
                // message check below, so a "Throttle" message gets the timer as well.
                if (error instanceof ScanFailureException) {
                    int errorCode = ((ScanFailureException) error).reason;
                    // These two scan failure reasons and any message containing "throttle" (case
                    // ignored) get a 30 second timer; every other error is passed through.
                    if (errorCode == 6 || errorCode == 2147483646) {
                        TimeUnit timeUnit = TimeUnit.SECONDS;
                        SchedulerImpl scheduler = IoScheduler.DEFAULT;
                        Scheduler2 targetScheduler = SchedulerHolder.getScheduler();
                        // The timer emits once after 30 seconds on the scheduler from
                        // SchedulerHolder, which lets the stream built in case 26 go on after the
                        // wait.
                        ReactiveSource source3 = ReactiveSource.timer(30L, timeUnit, targetScheduler);
                        return source3;
                    }
                    String message = error.getMessage();
                    if (message != null && StringsKt.contains(message, "throttle", true)) {
                        TimeUnit timeUnit = TimeUnit.SECONDS;
                        SchedulerImpl scheduler = IoScheduler.DEFAULT;
                        Scheduler2 targetScheduler = SchedulerHolder.getScheduler();
                        ReactiveSource source2 = ReactiveSource.timer(30L, timeUnit, targetScheduler);
                        return source2;
                    }
                } else {
                    String message = error.getMessage();
                    if (message != null && StringsKt.contains(message, "throttle", true)) {
                        TimeUnit timeUnit = TimeUnit.SECONDS;
                        SchedulerImpl scheduler = IoScheduler.DEFAULT;
                        Scheduler2 targetScheduler = SchedulerHolder.getScheduler();
                        ReactiveSource source4 = ReactiveSource.timer(30L, timeUnit, targetScheduler);
                        return source4;
                    }
                }
                // Any other error comes back as an error source, which ends the stream from case
                // 26 with that same error.
                return ReactiveSource.error(error);
            }
            default: {
                Context context = (Context) arg;
                context.getClass();
                // A null Context throws at getClass before any view is created.
                FrameLayout frameLayout = new FrameLayout(context);
                // 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, so the layout and all its
                // children are hidden from accessibility services.
                frameLayout.setImportantForAccessibility(4);
                // Builds four stacked image views, each filling the parent.
                for (int sample = 0; sample < 4; ++sample) {
                    AppCompatImageView view = new AppCompatImageView(context);
                    // Each view is added after the last one, so the fourth image is drawn on top
                    // of the first three.
                    frameLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
                }
                // The layout is returned without a parent, and the caller has to attach it.
                return frameLayout;
            }
        }
    }
}
