package unnamed;


import com.zenrimex.cyvabex.doodle.DoodleData;
import android.os.Bundle;

import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

/**
 * Per-session doodle state tracker for a single doodle page.
 *
 * <p>Observes a sequence of [DoodleData] snapshots, accumulating the distinct strokes and
 * participants in the doodle, and emits analytics events through [LogUploader]:
 *   - `doodleStart`: first time a new stroke from the current user is seen.
 *   - `doodlePageShow`: when the page is shown.
 *   - `doodleEnded`: when the session ends after a start, with the final accumulated state.
 */
public final class DoodleSession {

    /** Source of the doodle; sent as the "from" param on all events. */
    public final String sourceName;

    /** Id of the doodle this session tracks. Sent as "doodleId". */
    public final String doodleId;

    /** Current profile id; used to detect "self started the doodle" in [update]. */
    public final String selfId;

    /** (participant id, kind) pairs already seen by [update]. Never pruned. */
    public final LinkedHashSet seenRoles;

    /** Set passed to [ConstantsHolder.addNewOwners] for each new stroke list. */
    public final LinkedHashSet seenParticipantIds;

    /** All participant ids that contributed new strokes to this doodle. */
    public final LinkedHashSet participants;

    /**
     * Current accumulated param state. Initialised to an "empty doodle" snapshot and replaced on every
     * [update]. Initial keys: isEmpty, brushTypeCount, brushTypes, hasSticker, hasSymmetry.
     */
    public Map stateMap;

    /** Last "isEmpty" state. */
    public boolean lastIsEmpty;

    /** True once [endDoodle] has been called; later updates and page shows are ignored. */
    public boolean ended;

    /** True once "doodleStart" has been sent; only one per session. */
    public boolean started;

    /** True once [trackPageShow] has been fired; only one "doodlePageShow" per session. */
    public boolean pageShown;

    /** True if the doodle became empty at least once during the session without isSelf. */
    public boolean hasCleared;

    public DoodleSession(String sourceName, String doodleId) {
        this.sourceName = sourceName;
        this.doodleId = doodleId;
        // selfId is read once here, so a profile change later does not affect this session.
        this.selfId = ProfileManager.getInstance().userId;
        this.seenRoles = new LinkedHashSet();
        this.seenParticipantIds = new LinkedHashSet();
        this.participants = new LinkedHashSet();

        // Publish the initial "empty doodle" stateMap + lastIsEmpty.
        Map stateMap = Lists.mapOf(
                new Pair("isEmpty", "true"),
                new Pair("brushTypeCount", 0),
                new Pair("brushTypes", "[]"),
                new Pair("hasSticker", "false"),
                new Pair("hasSymmetry", "false"));
        this.stateMap = stateMap;
        this.lastIsEmpty = true;
    }

    /**
     * Process a [DoodleData] snapshot.
     *
     * @param data the incoming doodle.
     * @param isSelf when true, a change to empty is not counted as a clear.
     */
    public final void update(DoodleData data, boolean isSelf) {
        // After endDoodle no stroke or state change is recorded.
        if (ended) return;

        // For each stroke list, look at its first stroke. A new (participant, kind) pair whose list
        // also adds new owners records the participant and may start the session.
        for (List strokes : (List<List>) data.strokeLists) {
            // Empty stroke lists are skipped; each list is keyed by its first stroke alone.
            ItemInfo firstStroke = (ItemInfo) CollectionUtils.firstOrNull(strokes);
            if (firstStroke == null) continue;

            String roleLabel = firstStroke.name;
            String participantId = ConstantsHolder.participantIdOf(firstStroke);
            Integer role = firstStroke.kind;
            // A repeated (participant, kind) pair is skipped before addNewOwners runs, so that
            // call is made at most once per pair.
            if (!seenRoles.add(new Pair(participantId, role))) continue;
            if (!ConstantsHolder.addNewOwners(strokes, seenParticipantIds)) continue;

            participants.add(participantId);
            if (started) continue;
            // The session starts with the first such stroke owned by the current user.
            boolean selfFirstStroke = roleLabel.length() > 0 && roleLabel.equals(selfId);
            if (!selfFirstStroke) continue;

            started = true;
            // doodleStart carries only from and doodleId, never the stroke state.
            LogUploader.sendLog(12, "doodleStart", getParams());
        }

        // The whole stateMap is replaced, not merged, so keys missing from the new state vanish.
        Map newState = ConstantsHolder.extractState(data);
        this.stateMap = newState;
        boolean nowEmpty = Intrinsics.areEqual(newState.get("isEmpty"), "true");
        // Non-empty -> empty counts as "hasCleared" unless isSelf.
        if (!isSelf && !lastIsEmpty && nowEmpty) hasCleared = true;
        // lastIsEmpty updates even when isSelf, so a later clear is judged against this state.
        lastIsEmpty = nowEmpty;
    }

    /** Return the minimal "from"/"doodleId" params shared by every event. */
    public final Map getParams() {
        return Lists.mapOf(
                new Pair("from", sourceName),
                new Pair("doodleId", doodleId));
    }

    /**
     * Page became visible; emits "doodlePageShow" exactly once.
     */
    public final void trackPageShow() {
        // After endDoodle a page show sends nothing.
        if (pageShown || ended) return;
        pageShown = true;
        LogUploader.sendLog(12, "doodlePageShow", getParams());
    }

    /**
     * Finalise this session; emits "doodleEnded" once, only if the session was started.
     *
     * @param reason reason string sent with the event.
     */
    public final void endDoodle(String reason) {
        if (ended) return;
        // ended is set before the started check, so an unstarted session also stops taking updates
        // and sends nothing.
        ended = true;
        if (!started) return;

        // The reason is appended after the bundle is turned back into a map.
        LogUploader.sendLog(12, "doodleEnded",
                Lists.plusEntry(ConstantsHolder.bundleToMap(toBundle()),
                        new Pair("reason", reason)));
    }

    /**
     * Snapshot accumulated state to a [Bundle], using [Bundle.putInt]/[Bundle.putString]
     * keyed by the param name. Merge order: base params, then stateMap,
     * then hasCleared and participantCount (1 if source is "im", else participants.size()).
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // _started is stored as a boolean, while the loop below copies only Integer and String
        // values.
        bundle.putBoolean("_started", started);
        LinkedHashMap map = Lists.plus(
                getParams(),
                stateMap);
        String hasClearedStr = String.valueOf(hasCleared);
        // For source "im" the count is fixed at 1, whatever participants holds; otherwise, with
        // two participants, it is 2.
        Integer participantCount = sourceName.equals("im") ? Integer.valueOf(1) : Integer.valueOf(participants.size());

        // Later maps are merged on top, so hasCleared and participantCount override same-named
        // stateMap keys.
        map = Lists.plus(
                map,
                Lists.mapOf(new Pair("hasCleared", hasClearedStr),
                        new Pair("participantCount", participantCount)));

        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Values that are neither Integer nor String, such as Long or Boolean, are silently
            // dropped.
            if (value instanceof Integer) {
                bundle.putInt(key, ((Number) value).intValue());
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            }
        }
        return bundle;
    }
}
