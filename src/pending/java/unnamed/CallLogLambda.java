/*
 * One Function1 that dispatches on a fixed index to serve several callbacks of a conference detail
 * fragment. Index 0 handles a view click by joining the meeting by conference number. Indexes 1
 * and 2 receive a disposable and start the leave button's loading spinner. Any other index
 * receives a Boolean: false pops the fragment, while true starts a Realm query for this
 * conference's call logs and wires leave-button clicks to a new index-0 instance.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import io.realm.RealmQuery;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Case;
import io.realm.Sort;
import io.reactivex.internal.functions.Functions;
import kotlin.Unit;

public final class CallLogLambda implements Function1 {
    public final int index;
    public final SupportConfDetailFragment fragment;

    public CallLogLambda(SupportConfDetailFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        String fallbackNumber = null;
        SupportConfDetailFragment fragment = this.fragment;
        switch (index) {
            case 0:
                View it = (View) arg;
                String confNumber;
                ConfScheduledLog log = fragment.scheduledLog;
                // The scheduled log's number wins; the fragment's confHelper is the fallback, and
                // when neither yields a number the click returns without doing anything.
                if (log == null || (confNumber = log.getConfNumber()) == null) {
                    DiscoverConfLog discoverLog = fragment.confHelper;
                    if (discoverLog != null) {
                        fallbackNumber = discoverLog.getConfNumber();
                    }
                    if (fallbackNumber == null) {
                        return unit;
                    }
                    confNumber = fallbackNumber;
                }

                // The activity must be a BaseActivity, otherwise the cast below throws
                // ClassCastException.
                FragmentActivity activity = fragment.requireActivity();
                activity.getClass();
                ConfJoinHelper.joinMeetingByPin((BaseActivity) activity, confNumber);
                break;
            case 1:
                RxDisposable subscribed = (RxDisposable) arg;
                fragment.getBinding31().btnLeave.startLoading();
                break;
            case 2:
                RxDisposable disposable = (RxDisposable) arg;
                fragment.getBinding31().btnLeave.startLoading();
                break;
            default:
                Boolean it1 = (Boolean) arg;
                if (it1) {
                    RealmQuery query = RealmHelper.getInstance().where(CallLog.class);
                    String confId = fragment.confId;
                    if (confId != null) {
                        // Matches call logs whose uid equals the conference id (case-sensitive),
                        // limited to video and audio calls, newest first.
                        query.equalTo("uid", confId, Case.SENSITIVE);
                        query.in("type", new String[]{"VideoCall", "AudioCall"});
                        query.sort("timestamp", Sort.DESCENDING);
                        QueryResults results = query.n();
                        // The listener from statusProperty is attached to the results, and
                        // statusQuery keeps a reference to those results on the fragment.
                        results.addChangeListener((ChangeListener2) fragment.statusProperty.getValue());
                        fragment.statusQuery = results;
                        ProgressLoadingButton btnLeave = fragment.getBinding31().btnLeave;
                        // throttleFirst lets the first click through and drops any further ones
                        // within the next 500 ms, after DialogResultMapper's filter.
                        RxObservable clicks = CameraUtils.createLoadingButtonHolder(btnLeave, btnLeave).filter(new DialogResultMapper(btnLeave, 23)).throttleFirst(500L, TimeUnit.MILLISECONDS);
                        CallLogLambda joinAction = new CallLogLambda(fragment, 0);
                        ConsumerAdapter consumer = new ConsumerAdapter(joinAction, 23);
                        // bindUntilEvent ties the subscription to the fragment's DESTROY_VIEW
                        // event, so the click chain stops with the view.
                        new DeferredTaskAction(clicks, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION).compose(fragment.bindUntilEvent(LifecycleEvent2.DESTROY_VIEW)).subscribe();
                        break;
                    } else {
                        // A null confId means the lateinit property was never set; this throws
                        // instead of running an unfiltered query.
                        Intrinsics.throwUninitializedProperty("confId");
                        throw null;
                    }
                } else {
                    fragment.pop();
                    break;
                }
        }

        return unit;
    }
}
