package unnamed;

import kotlin.Triple;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Static entry points that start, join, invite to and query conferences through the shared call
 * engine.
 */
public abstract class ConfCallApi {
    /**
     * Results waiting to be picked up, keyed by action id; each is handed out at most once.
     */
    public static final SparseArray pendingResults = new SparseArray();

    public static ScalarSource start(Map conferenceParams) {
        CallContext callContext = CallStats.instance;
        ConferenceEngine engine = callContext.engine;
        int i = -1;
        // Only one conference at a time: a nonzero state reports code 5 to the engine and yields
        // -1.
        if (engine.state != 0) {
            Logger3.log("t05", "已有会议加入");
            engine.onConferenceJoin(5, -1, false);
        } else {
            ConferenceConfig conferenceConfig = new ConferenceConfig();
            // Mode 0 with target "0" creates a new conference, unlike join, which uses mode 1 and
            // the given id.
            conferenceConfig.mode = 0;
            conferenceConfig.target = "0";
            conferenceConfig.enabled = true;
            conferenceConfig.putParams(conferenceParams);
            SortKey callerIdArea = ConferenceService.instance.submit(conferenceConfig);
            // A failed submit reports code 4 and leaves state at 0, so a later call may retry.
            if (!callerIdArea.success) {
                Logger3.log("t05", "start 调用失败");
                engine.onConferenceJoin(4, -1, false);
            } else {
                int i2 = (int) callerIdArea.value;
                ConferenceInfo conferenceInfo = new ConferenceInfo(i2);
                engine.conference = conferenceInfo;
                conferenceInfo.extras = conferenceConfig.extras;
                conferenceInfo.flags = conferenceConfig.flags;
                engine.setState(1);
                Logger3.log("t05", "start confId " + i2);
                // The handle is read back after the state change; -1 is returned on every failure
                // path.
                i = callContext.engine.conference.handle;
            }
        }
        return Single.just(Integer.valueOf(i));
    }

    public static ScalarSource join(String confId, HashMap sessions) {
        ConferenceEngine engine = CallStats.instance.engine;
        boolean joined = false;
        // Same single-conference rule as start; the result is false on either failure.
        if (engine.state != 0) {
            Logger3.log("t05", "已有会议加入");
            engine.onConferenceJoin(5, -1, false);
        } else {
            ConferenceConfig conferenceConfig = new ConferenceConfig();
            conferenceConfig.mode = 1;
            conferenceConfig.target = confId;
            conferenceConfig.enabled = true;
            conferenceConfig.putParams(sessions);
            SortKey callerIdArea = ConferenceService.instance.submit(conferenceConfig);
            if (!callerIdArea.success) {
                Logger3.log("t05", "join 调用失败");
                engine.onConferenceJoin(4, -1, false);
            } else {
                int i = (int) callerIdArea.value;
                engine.conference = new ConferenceInfo(i);
                engine.setState(1);
                Logger3.log("t05", "join confId " + i);
                joined = true;
            }
        }
        return Single.just(Boolean.valueOf(joined));
    }

    public static ObservableOperator invite(ConfInfo confInfo, ArrayList persons) {
        ArrayList arrayList = new ArrayList();
        Iterator it = persons.iterator();
        while (it.hasNext()) {
            Person person = (Person) it.next();
            // The current user is skipped, so the isSelf flag set below is always false for added
            // entries.
            if (!TextUtils.equals(person.uid, ProfileManager.getInstance().uid)) {
                ConfParticipant confParticipant = new ConfParticipant(person);
                confParticipant.isSelf = TextUtils.equals(ProfileManager.getInstance().uid, person.uid);
                arrayList.add(confParticipant);
            }
        }
        // The logged count excludes the current user.
        Analytics.logEvent("confInvite", "count", String.valueOf(arrayList.size()));
        CombinedSource combined = Single.zip(Single.zip(new DeferredTaskAction(Single.just(confInfo), new CallbackDispatcher(7), Schedulers.defaultScheduler, Schedulers.defaultAction), new DeferredSingle(new BridgeTask(1, confInfo, arrayList), 6), new CallbackDispatcher(8)), Single.just(new Triple(confInfo, arrayList, null)), new Consumer4(5));
        Scheduler3 scheduler = Schedulers.defaultScheduler;
        ActionHolder observeScheduler = Schedulers.defaultAction;
        ObservableOperator mapped = new DeferredTaskAction(combined, new CallbackDispatcher(9), scheduler, observeScheduler).map(new RxDispatchFunction(14));
        // An empty result after filtering becomes false, so subscribers always get one value.
        return new DeferredTaskAction(mapped, new CallbackDispatcher(10), scheduler, observeScheduler).filter(new CallbackDispatcher(11)).defaultIfEmpty(Boolean.FALSE);
    }

    public static DeferredTaskAction getConfInfo(String confId) {
        return new DeferredTaskAction(Single.zip(new DeferredSingle(new BridgeTask(confId, 0), 6), Single.just(confId), new CallbackDispatcher(5)), new CallbackDispatcher(6), Schedulers.defaultScheduler, Schedulers.defaultAction);
    }

    /**
     * Reads and removes in one step; an unknown id gives null and the removal still runs.
     */
    public static ResultEmitter takeResult(int action) {
        SparseArray sparseArray = pendingResults;
        try {
            return (ResultEmitter) sparseArray.get(action);
        } finally {
            sparseArray.remove(action);
        }
    }
}
