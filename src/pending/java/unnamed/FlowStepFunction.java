/*
 * Adapts fixed-behavior callbacks to places that expect a Kotlin Function1. Most branches run a
 * side effect such as logging, a toast or an analytics event and return Unit, while the rest
 * return a Boolean, a converted object or a further asynchronous step. Branches 12 and 13 read
 * AvailableIdsTimer.startElapsed, so that start time must be recorded before either one runs.
 * Branch 28 writes the global JApplication.topFragmentVisible flag.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.sms.SmsNotReceivedNavFragment;
import com.zenrimex.cyvabex.ui.friends.SendFriendRequestActivity;
import com.zenrimex.cyvabex.ui.search.SearchFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpSetNameNavFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;

/**
 * One Function1 class serving many unrelated lambdas; branch chooses which body runs, and obj is
 * cast to the type that branch expects.
 */
public final class FlowStepFunction implements Function1 {
    /**
     * Fixed at construction. Values 0 to 28 pick a case, and any other value, negatives included,
     * runs the default view-tag test.
     */
    public final int branch;

    public FlowStepFunction(int i) {
        this.branch = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.branch;
        // These are fallback values: result is read only by case 9, firstId only by case 11, and
        // unitObject is what every side-effect-only case returns.
        boolean result = false;
        String firstId = "";
        Unit unitObject = Unit.INSTANCE;
        switch (i) {
            case 0:
                // A null Integer throws NullPointerException on unboxing.
                return new IntValueHolder(((Integer) obj).intValue());
            case 1:
                PagingLoadStates loadStates = (PagingLoadStates) obj;
                // Always true whatever the load states are.
                return !false;
            case 2:
                CyvaBexLog.printLog(3, "SearchFriendsSupportFragment", "searchResult=" + ((ServerFriend) obj));
                return unitObject;
            case 3:
                vf6[] properties = SearchFriendsSupportFragment.bindingProperties;
                ServerFriend it = (ServerFriend) obj;
                // A null friend throws here; any other friend passes the filter.
                Intrinsics.checkNotNullParameter(it, "it");
                return Boolean.TRUE;
            case 4:
                vf6[] properties2 = SearchFriendsSupportFragment.bindingProperties;
                // Logs the keyword at level 3 under the SearchFriendsSupportFragment tag.
                AlertShower.logJoined(3, "searchKeyword=", (String) obj, "SearchFriendsSupportFragment");
                return unitObject;
            case 5:
                int unsetValue = SendFriendRequestActivity.UNSET;
                // Shows a toast with an icon from fixed resource ids and ignores the input.
                ToastHelper.showWithIcon(2132017560, 2131232396);
                return unitObject;
            case 6:
                Person it2 = (Person) obj;
                int unsetValue2 = SendFriendRequestActivity.UNSET;
                // Applies the same filter rule as case 3, to Person values.
                Intrinsics.checkNotNullParameter(it2, "it");
                return Boolean.TRUE;
            case 7:
                ServerFriend friend = (ServerFriend) obj;
                int unsetValue3 = SendFriendRequestActivity.UNSET;
                Intrinsics.checkNotNullParameter(friend, "friend");
                // Maps a non-null server friend to a Person; a null friend throws before the
                // mapping.
                return Person.fromServerFriend(friend);
            case 8:
                Intrinsics.checkNotNullParameter(obj, "it");
                // A null input throws before any number is drawn. nextInt(2147418112) gives 0 to
                // 2147418111, and adding 65536 tops out at exactly 2147483647, so the sum never
                // overflows.
                RandomSourceDefault defaultSource = RandomSource.DEFAULT;
                // Random value from 65536 up to Integer.MAX_VALUE
                return Integer.valueOf(RandomSource.impl.random().nextInt(2147418112) + 65536);
            case 9:
                // True only for a null input.
                return obj == null ? true : result;
            case 10:
                // Cases 10, 14, 16, 17, 22 and 26 all pass the Boolean through unchanged after
                // rejecting null.
                Boolean it3 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                return it3;
            case 11:
                List fakeIds = (List) obj;
                vf6[] properties3 = SignUpSetNameNavFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(fakeIds, "fakeIds");
                // An empty list or a first entry that trims to nothing yields "", never null.
                String first = (String) CollectionUtils.firstOrNull(fakeIds);
                // Example: ["  ab ", "cd"] gives "ab", and later entries are never looked at.
                if (first != null) {
                    String trimmed = StringsKt.trim(first).toString();
                    if (trimmed != null) {
                        firstId = trimmed;
                    }
                }
                return firstId;
            case 12:
                Throwable it4 = (Throwable) obj;
                vf6[] properties4 = SignUpSetNameNavFragment.bindingProperties;
                // A TimeoutException or any subclass of it is logged as a timeout. Every other
                // throwable is logged as a failure with its measured time. With the default of 5,
                // the duration field is "-5".
                if (it4 instanceof TimeoutException) {
                    // On timeout the duration logged is the negative of the configured timeout,
                    // default 5, which sets timeouts apart from measured failures.
                    EventTracker.logEventPairs("getAvailableCyvaBexIds", "duration", String.valueOf(-ConfigReader.getLong(5L, "getAvailableCyvaBexIdsTimeout")), "result", "timeout");
                } else {
                    // Elapsed time since AvailableIdsTimer.startElapsed, rounded up to whole
                    // seconds.
                    EventTracker.logEventPairs("getAvailableCyvaBexIds", "duration", String.valueOf(TimeFormat.toSecondsCeil(SystemClock.elapsedRealtime() - AvailableIdsTimer.startElapsed)), "result", "fail");
                }
                return unitObject;
            case 13:
                List fakeIds2 = (List) obj;
                vf6[] properties5 = SignUpSetNameNavFragment.bindingProperties;
                // A null list throws here before anything is logged. With three ids, the result
                // field is "3".
                int size = fakeIds2.size();
                // On success the result field carries how many ids came back.
                EventTracker.logEventPairs("getAvailableCyvaBexIds", "duration", String.valueOf(TimeFormat.toSecondsCeil(SystemClock.elapsedRealtime() - AvailableIdsTimer.startElapsed)), "result", String.valueOf(size));
                return unitObject;
            case 14:
                Boolean it5 = (Boolean) obj;
                vf6[] properties6 = SmsNotReceivedNavFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(it5, "it");
                return it5;
            case 15:
                BitmaskSource item = (BitmaskSource) obj;
                // Only the cast can fail, so a BitmaskSource or null simply yields Unit.
                FlowStepFunction flowStepFunction = StepFunctions.itemHandler;
                return unitObject;
            case 16:
                Boolean it6 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(it6, "it");
                return it6;
            case 17:
                Boolean it7 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(it7, "it");
                return it7;
            case 18:
                LoginResult it8 = (LoginResult) obj;
                Intrinsics.checkNotNullParameter(it8, "it");
                // Delegates the conversion to LoginResults with the flag false, after rejecting
                // null.
                return LoginResults.convert(it8, false);
            case 19:
                Boolean it9 = (Boolean) obj;
                // Stores a profile entry. The Boolean is neither null-checked nor read, and cases
                // 20 and 23 treat theirs the same way.
                ProfileManager.instance().put("", "Ue.Huawei");
                return unitObject;
            case 20:
                Boolean it10 = (Boolean) obj;
                HuaweiLoginHelper.getInstance().logout();
                return unitObject;
            case 21:
                Throwable it11 = (Throwable) obj;
                // Cases 21 and 24 show the same message resource for any error, while case 25 uses
                // a different one.
                ToastHelper.show(2132019733);
                return unitObject;
            case 22:
                Boolean it12 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(it12, "it");
                return it12;
            case 23:
                Boolean bool = (Boolean) obj;
                ProfileManager.instance().put("", "Ue.Google");
                return unitObject;
            case 24:
                Throwable it13 = (Throwable) obj;
                ToastHelper.show(2132019733);
                return unitObject;
            case 25:
                Throwable it14 = (Throwable) obj;
                ToastHelper.show(2132020050);
                return unitObject;
            case 26:
                Boolean it15 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(it15, "it");
                return it15;
            case 27:
                Boolean isValid = (Boolean) obj;
                Intrinsics.checkNotNullParameter(isValid, "isValid");
                SchedulerConfig schedulerConfig = SchedulerDefaults.CONFIG;
                TaskScheduler scheduler = UiSchedulers.mainThread();
                // Waits 500 ms on the main thread before switching to the next step.
                AsyncSingle timer = AsyncSingle.timer(500L, TimeUnit.MILLISECONDS, scheduler);
                // The input only has to pass the null check. The result is the composed
                // AsyncSingle rather than Unit, so the caller receives the delayed continuation
                // built from CaseFunction 29 around SwitchFunction 10.
                SwitchFunction switchFunction = new SwitchFunction(10);
                return timer.flatMap(new CaseFunction(29, switchFunction));
            case 28:
                // Sets a global flag; the input is ignored.
                JApplication.topFragmentVisible = true;
                return unitObject;
            default:
                View view = (View) obj;
                // A null view throws here before its tag is read.
                Intrinsics.checkNotNullParameter(view, "<this>");
                // True only when the view's tag equals "VIDEO"; a null tag gives false.
                return Boolean.valueOf(Intrinsics.areEqual(view.getTag(), "VIDEO"));
        }
    }
}
