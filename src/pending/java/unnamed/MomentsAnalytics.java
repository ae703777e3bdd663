/*
 * Static helpers that report moment analytics events through Tracker, each with the field type set
 * to moments. A caller's key becomes the reported from value through getTrackValue on one of two
 * path tables: ACTION_PAGE_MAP for browsing and load events, POST_PAGE_MAP for post events. When
 * the lookup gives null, none is reported instead. The load methods also take an explicit fromPath
 * that bypasses the lookup, and the load-result methods report a duration rounded up to whole
 * seconds.
 */
package unnamed;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.PathNode;
import com.zenrimex.cyvabex.utils.PathNodeInfo;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class MomentsAnalytics {
    public static final List ACTION_PAGE_MAP;
    public static final List POST_PAGE_MAP;

    static {
        // Six entries, each pairing a reported value with a one-node path list; getTrackValue
        // resolves a key against these entries.
        List page = CollectionsKt.listOf(new PathNodeInfo[]{
                new PathNodeInfo<>("discover", CollectionsKt.listOf(
                                new PathNode(1, "discover")
                        )),
                new PathNodeInfo<>("", CollectionsKt.listOf(
                                new PathNode(1, "splash")
                        )),
                new PathNodeInfo<>("notifications", CollectionsKt.listOf(
                                new PathNode(1, "momentLog")
                        )),
                new PathNodeInfo<>("momentsDetail", CollectionsKt.listOf(
                                new PathNode(1, "momentDetail")
                        )),
                new PathNodeInfo<>("guide", CollectionsKt.listOf(
                                new PathNode(1, "main")
                        )),
                new PathNodeInfo<>("cute_top", CollectionsKt.listOf(
                                new PathNode(1, "cute")
                        ))
        });

        ACTION_PAGE_MAP = page;
        List page2 = CollectionsKt.listOf(
                new PathNodeInfo<>("moments", CollectionsKt.listOf(
                                new PathNode(1, "momentList")
                        ))
        );

        POST_PAGE_MAP = page2;
    }

    public static final void reportAction(String from, String steps, String action) {
        // Calling getClass on from is a null check, so a null from throws NullPointerException
        // before anything is tracked.
        from.getClass();

        String targetKey = from;
        String value = (String) TrackerUtilsKt.getTrackValue(targetKey, ACTION_PAGE_MAP);

        if (value == null) {
            value = "none";
        }

        // Only the exact string momentDetail reports steps as single; any other non-null value
        // reports list, and a null steps throws.
        Tracker.track("newMoments_action", "from", value, "steps",
                          (steps.equals("momentDetail")) ? "single" : "list",
                          "action", action, "type", "moments");
    }

    public static final void reportLoad(String from, String fromPath) {
        from.getClass();

        // An explicit fromPath wins and is reported as given; the table lookup runs only when
        // fromPath is null.
        String pathVal = fromPath;
        if (pathVal == null) {
            String key = from;
            pathVal = (String) TrackerUtilsKt.getTrackValue(key, ACTION_PAGE_MAP);

            if (pathVal == null) {
                pathVal = "none";
            }
        }

        Tracker.track("newMomentsLoad", "from", pathVal, "type", "moments");
    }

    public static final void reportLoadCancel(long durationMillis, String key, int count, String fromPath) {
        key.getClass();

        String resolvedPath;
        if (fromPath == null) {
            String lookupKey = key;
            String mapValue = (String) TrackerUtilsKt.getTrackValue(lookupKey, ACTION_PAGE_MAP);

            if (mapValue == null) {
                mapValue = "none";
            }

            resolvedPath = mapValue;
        } else {
            resolvedPath = fromPath;
        }

        // Milliseconds are turned into whole seconds rounded up: 1500 gives 1.5 and then 2, 1000
        // gives 1, 1 gives 1, and -1500 gives -1.
        int seconds = (int) (float) Math.ceil((double) ((float) durationMillis / 1000.0f));
        String durationText = String.valueOf(seconds);
        String countText = String.valueOf(count);

        // A cancel sends cancel as both result and reason, while a failure sends fail with the
        // caller's code as the reason.
        Tracker.track("newMomentsLoad_result", "from", resolvedPath,
                          "duration", durationText, "count", countText,
                          "result", "cancel", "reason", "cancel",
                          "type", "moments");
    }

    public static final void reportLoadFailure(long durationMillis, String code, String key, String fromPath) {
        key.getClass();

        String resolvedFrom;
        if (fromPath == null) {
            String lookup = key;
            String mapped = (String) TrackerUtilsKt.getTrackValue(lookup, ACTION_PAGE_MAP);
            if (mapped == null) {
                mapped = "none";
            }
            resolvedFrom = mapped;
        } else {
            resolvedFrom = fromPath;
        }

        int seconds = (int) (float) Math.ceil((double) ((float) durationMillis / 1000.0f));
        String durationText = String.valueOf(seconds);

        // A failure always reports a count of 0, whatever was loaded.
        Tracker.track("newMomentsLoad_result", "from", resolvedFrom,
                    "duration", durationText, "count", String.valueOf(0),
                    "result", "fail", "reason", code, "type", "moments");
    }

    public static final void reportLoadSuccess(long durationMillis, String key, int count, String fromPath) {
        key.getClass();

        String tempFrom;
        if (fromPath == null) {
            String lookupKey = key;
            String mapValue = (String) TrackerUtilsKt.getTrackValue(lookupKey, ACTION_PAGE_MAP);
            if (mapValue == null) {
                mapValue = "none";
            }
            tempFrom = mapValue;
        } else {
            tempFrom = fromPath;
        }

        int seconds = (int) (float) Math.ceil((double) ((float) durationMillis / 1000.0f));
        String durationText = String.valueOf(seconds);
        String countText = String.valueOf(count);

        // Unlike cancel and fail, success sends result and reason as empty strings.
        Tracker.track("newMomentsLoad_result", "from", tempFrom,
                    "duration", durationText, "count", countText,
                    "result", "", "reason", "", "type", "moments");
    }

    public static final void reportPage(String key, String name) {
        key.getClass();

        String tempFrom = key;
        String value = (String) TrackerUtilsKt.getTrackValue(tempFrom, ACTION_PAGE_MAP);
        if (value == null) {
            value = "none";
        }

        // Same rule as reportAction: only momentDetail counts as single.
        String steps = name.equals("momentDetail") ? "single" : "list";
        Tracker.track("newMoments_page", "from", value, "steps", steps, "type", "moments");
    }

    public static final void reportPostAction(String from, String action) {
        from.getClass();

        String tempFrom = from;
        // Post events look the key up in POST_PAGE_MAP instead of ACTION_PAGE_MAP.
        String value = (String) TrackerUtilsKt.getTrackValue(tempFrom, POST_PAGE_MAP);

        if (value == null) {
            value = "none";
        }

        Tracker.track("newMomentsPost_action", "from", value, "action", action, "type", "moments");
    }

    public static final void reportPostResult(String key, String event) {
        key.getClass();

        String lookup = key;
        String mapValue = (String) TrackerUtilsKt.getTrackValue(lookup, POST_PAGE_MAP);
        if (mapValue == null) {
            mapValue = "none";
        }

        // Unlike reportPostAction, this event also carries result and reason, sent as empty
        // strings.
        Tracker.track("newMomentsPost_result", "from", mapValue, "action", event,
                          "result", "", "reason", "", "type", "moments");
    }
}
