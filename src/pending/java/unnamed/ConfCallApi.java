/*
 * Wraps a conference engine in reactive calls. start and join check the shared engine held by
 * CallStats.instance, submit a ConferenceConfig to ConferenceService.instance and store the
 * returned id as the engine's conference; both proceed only when the engine state is 0 and move it
 * to 1 on success. invite and getConfInfo chain engine requests through DeferredTaskAction and
 * CallbackDispatcher steps. The private request builders park their emitter in RxConf.sCallback
 * under the id the conference returns, so each answer arrives later through that table.
 */
package unnamed;

import kotlin.Triple;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;

import com.zenrimex.cloud.JCConferenceCandidate;
import com.zenrimex.cloud.JCConferenceImpl;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.rx.RxConf;
import io.reactivex.Observable;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ConfCallApi {
    /**
     * Maps an int action key to a ResultEmitter; takeResult reads and removes entries.
     */
    public static final SparseArray pendingResults = new SparseArray();

    /**
     * Starts a new conference and emits its handle, or -1 when the engine is busy or the submit
     * fails; the returned source carries that value rather than failing.
     */
    public static ScalarSource start(Map conferenceParams) {
        CallContext callContext = CallStats.instance;
        ConferenceEngine engine = callContext.engine;
        int i = -1;
        // Any non-zero engine state counts as busy, so a second start is turned away and code 5
        // goes to onConferenceJoin.
        if (engine.state != 0) {
            Logger3.log("t05", "已有会议加入");
            engine.onConferenceJoin(5, -1, false);
        } else {
            ConferenceConfig conferenceConfig = new ConferenceConfig();
            // Unlike join, which sends mode 1 and the caller's conference id, start sends mode 0
            // and a target of "0".
            conferenceConfig.mode = 0;
            conferenceConfig.target = "0";
            conferenceConfig.enabled = true;
            conferenceConfig.putParams(conferenceParams);
            SortKey callerIdArea = ConferenceService.instance.submit(conferenceConfig);
            // A failed submit is reported with code 4 and leaves the engine state at 0, so a later
            // start can run again.
            if (!callerIdArea.success) {
                Logger3.log("t05", "start 调用失败");
                engine.onConferenceJoin(4, -1, false);
            } else {
                // The submit result's value is cast to int to serve as the conference id.
                int i2 = (int) callerIdArea.value;
                ConferenceInfo conferenceInfo = new ConferenceInfo(i2);
                engine.conference = conferenceInfo;
                // Only start copies the config's extras and flags onto the new ConferenceInfo;
                // join leaves them unset.
                conferenceInfo.extras = conferenceConfig.extras;
                conferenceInfo.flags = conferenceConfig.flags;
                engine.setState(1);
                Logger3.log("t05", "start confId " + i2);
                // Reads the handle back through callContext.engine, the same engine as the local
                // variable.
                i = callContext.engine.conference.handle;
            }
        }
        return Single.just(Integer.valueOf(i));
    }

    /**
     * Joins an existing conference by id with the given session parameters and emits true only
     * when the submit succeeds; a busy engine or failed submit emits false after reporting code 5
     * or 4.
     */
    public static ScalarSource join(String confId, HashMap sessions) {
        ConferenceEngine engine = CallStats.instance.engine;
        boolean joined = false;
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

    /**
     * Invites every person except the current profile user, logs the invitee count, and emits true
     * when a value passes the final filter, or false when the filter drops it.
     */
    public static ObservableOperator invite(ConfInfo confInfo, ArrayList persons) {
        ArrayList arrayList = new ArrayList();
        Iterator it = persons.iterator();
        while (it.hasNext()) {
            Person person = (Person) it.next();
            // TextUtils.equals accepts null on either side, so a person whose uid matches the
            // current user's, null included, is left out.
            if (!TextUtils.equals(person.uid, ProfileManager.getInstance().uid)) {
                ConfParticipant confParticipant = new ConfParticipant(person);
                confParticipant.isSelf = TextUtils.equals(ProfileManager.getInstance().uid, person.uid);
                arrayList.add(confParticipant);
            }
        }
        // The logged count excludes the current user; e.g. three persons including that user log
        // "2".
        Analytics.logEvent("confInvite", "count", String.valueOf(arrayList.size()));
        // Zips confInfo passed through dispatcher 7 with the invite request using dispatcher 8,
        // then pairs that result with a Triple of confInfo, the filtered list and null via
        // Consumer4.
        CombinedSource combined = Single.zip(Single.zip(new DeferredTaskAction(Single.just(confInfo), new CallbackDispatcher(7), Schedulers.defaultScheduler, Schedulers.defaultAction), inviteCandidates(confInfo, arrayList), new CallbackDispatcher(8)), Single.just(new Triple(confInfo, arrayList, null)), new Consumer4(5));
        Scheduler3 scheduler = Schedulers.defaultScheduler;
        ActionHolder observeScheduler = Schedulers.defaultAction;
        // Whatever the chain produces after dispatcher 9's step is replaced by Boolean.TRUE.
        ObservableOperator mapped = new DeferredTaskAction(combined, new CallbackDispatcher(9), scheduler, observeScheduler).map(args -> Boolean.TRUE);
        // If dispatcher 11's filter rejects the value, defaultIfEmpty turns the empty result into
        // false.
        return new DeferredTaskAction(mapped, new CallbackDispatcher(10), scheduler, observeScheduler).filter(new CallbackDispatcher(11)).defaultIfEmpty(Boolean.FALSE);
    }

    /**
     * Queries the group's going conference, zips the answer with the id through dispatcher 5, then
     * runs dispatcher 6's step on the default scheduler and action.
     */
    public static DeferredTaskAction getConfInfo(String confId) {
        return new DeferredTaskAction(Single.zip(queryGoingConf(confId), Single.just(confId), new CallbackDispatcher(5)), new CallbackDispatcher(6), Schedulers.defaultScheduler, Schedulers.defaultAction);
    }

    /**
     * The finally block clears the entry after the read, so each stored emitter is handed out
     * once; a missing key yields null from SparseArray.get.
     */
    public static ResultEmitter takeResult(int action) {
        SparseArray sparseArray = pendingResults;
        try {
            return (ResultEmitter) sparseArray.get(action);
        } finally {
            sparseArray.remove(action);
        }
    }
    /**
     * The invite (BridgeTask#1's lines, written at its one site): participants are reduced to uid
     * and display name, and the emitter waits under the operation id for the engine's answer.
     */
    private static Observable<Object> inviteCandidates(ConfInfo info, ArrayList participants) {
        return Observable.create(emitter -> {
            List<JCConferenceCandidate> candidates = new ArrayList<>();
            int i = 0;
            int size = participants.size();
            while (i < size) {
                ConfParticipant node = (ConfParticipant) participants.get(i);
                JCConferenceCandidate create = new JCConferenceCandidate();
                create.userId = node.person.uid;
                create.displayName = node.person.displayName;
                candidates.add(create);
                i++;
            }
            // Casts the manager's conference to JCConferenceImpl, so another implementation fails
            // with ClassCastException inside the subscribe call.
            JCConferenceImpl eventHandler = (JCConferenceImpl) ConfManager.getInstance().getConf();
            boolean hasVideo = info.isVideo();
            String msgId = info.getImdnId();
            Map<String, Object> map = new HashMap<>();
            // The extra payload is a JSON object with the fixed content key "confInvite", the
            // video flag as "1" or "0", and the value of getImdnId.
            map.put("MtcConfInfoContentKey", "confInvite");
            map.put("confVideo", hasVideo ? "1" : "0");
            map.put("confImdnId", msgId);
            String inviteExtra = new JSONObject(map).toString();
            // The conference drops users already in it and answers -1 when nothing is sent.
            int importResult = eventHandler.importCandidates(candidates, inviteExtra);
            // A real id parks the emitter in RxConf.sCallback, so this Observable emits nothing
            // until the callback for that id arrives there.
            if (importResult != -1) {
                RxConf.sCallback.append(importResult, emitter);
            } else if (!emitter.isDisposed()) {
                emitter.onError(new ApiException(-102, null));
            }
        });
    }

    /**
     * The going conference of a group (BridgeTask#0's lines, written at its one site): the id gets
     * a "groupId:" prefix; -1 means no request could be started.
     */
    private static Observable<Object> queryGoingConf(String groupId) {
        return Observable.create(emitter -> {
            JCConferenceImpl eventHandler = (JCConferenceImpl) ConfManager.getInstance().getConf();
            int confResult = eventHandler.queryGoingConf("groupId:" + groupId);
            // As in inviteCandidates, the emitter waits in RxConf.sCallback under the returned id
            // until the answer comes back.
            if (confResult != -1) {
                RxConf.sCallback.append(confResult, emitter);
            } else if (!emitter.isDisposed()) {
                emitter.onError(new ApiException(-102, null));
            }
        });
    }
}
