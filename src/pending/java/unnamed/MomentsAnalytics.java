package unnamed;

import java.util.List;

public abstract class MomentsAnalytics {
    public static final List ACTION_PAGE_MAP;
    public static final List POST_PAGE_MAP;

    static {
        List page = ListHelpers.listOf(new MenuSection[]{
                new MenuSection("discover", ListHelpers.singletonList(
                                new MenuItemEntry(1, "discover")
                        )),
                new MenuSection("", ListHelpers.singletonList(
                                new MenuItemEntry(1, "splash")
                        )),
                new MenuSection("notifications", ListHelpers.singletonList(
                                new MenuItemEntry(1, "momentLog")
                        )),
                new MenuSection("momentsDetail", ListHelpers.singletonList(
                                new MenuItemEntry(1, "momentDetail")
                        )),
                new MenuSection("guide", ListHelpers.singletonList(
                                new MenuItemEntry(1, "main")
                        )),
                new MenuSection("cute_top", ListHelpers.singletonList(
                                new MenuItemEntry(1, "cute")
                        ))
        });

        ACTION_PAGE_MAP = page;
        List page2 = ListHelpers.singletonList(
                new MenuSection("moments", ListHelpers.singletonList(
                                new MenuItemEntry(1, "momentList")
                        ))
        );

        POST_PAGE_MAP = page2;
    }

    public static final void reportAction(String from, String steps, String action) {
        from.getClass();

        String targetKey = from;
        String value = (String) FlowUtils.findValue(targetKey, ACTION_PAGE_MAP);

        if (value == null) {
            value = "none";
        }

        Analytics.track("newMoments_action", "from", value, "steps",
                          (steps.equals("momentDetail")) ? "single" : "list",
                          "action", action, "type", "moments");
    }

    public static final void reportLoad(String from, String fromPath) {
        from.getClass();

        String pathVal = fromPath;
        if (pathVal == null) {
            String key = from;
            pathVal = (String) FlowUtils.findValue(key, ACTION_PAGE_MAP);

            if (pathVal == null) {
                pathVal = "none";
            }
        }

        Analytics.track("newMomentsLoad", "from", pathVal, "type", "moments");
    }

    public static final void reportLoadCancel(long durationMillis, String key, int count, String fromPath) {
        key.getClass();

        String resolvedPath;
        if (fromPath == null) {
            String lookupKey = key;
            String mapValue = (String) FlowUtils.findValue(lookupKey, ACTION_PAGE_MAP);

            if (mapValue == null) {
                mapValue = "none";
            }

            resolvedPath = mapValue;
        } else {
            resolvedPath = fromPath;
        }

        int seconds = (int) (float) Math.ceil((double) ((float) durationMillis / 1000.0f));
        String durationText = String.valueOf(seconds);
        String countText = String.valueOf(count);

        Analytics.track("newMomentsLoad_result", "from", resolvedPath,
                          "duration", durationText, "count", countText,
                          "result", "cancel", "reason", "cancel",
                          "type", "moments");
    }

    public static final void reportLoadFailure(long durationMillis, String code, String key, String fromPath) {
        key.getClass();

        String resolvedFrom;
        if (fromPath == null) {
            String lookup = key;
            String mapped = (String) FlowUtils.findValue(lookup, ACTION_PAGE_MAP);
            if (mapped == null) {
                mapped = "none";
            }
            resolvedFrom = mapped;
        } else {
            resolvedFrom = fromPath;
        }

        int seconds = (int) (float) Math.ceil((double) ((float) durationMillis / 1000.0f));
        String durationText = String.valueOf(seconds);

        Analytics.track("newMomentsLoad_result", "from", resolvedFrom,
                    "duration", durationText, "count", String.valueOf(0),
                    "result", "fail", "reason", code, "type", "moments");
    }

    public static final void reportLoadSuccess(long durationMillis, String key, int count, String fromPath) {
        key.getClass();

        String tempFrom;
        if (fromPath == null) {
            String lookupKey = key;
            String mapValue = (String) FlowUtils.findValue(lookupKey, ACTION_PAGE_MAP);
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

        Analytics.track("newMomentsLoad_result", "from", tempFrom,
                    "duration", durationText, "count", countText,
                    "result", "", "reason", "", "type", "moments");
    }

    public static final void reportPage(String key, String name) {
        key.getClass();

        String tempFrom = key;
        String value = (String) FlowUtils.findValue(tempFrom, ACTION_PAGE_MAP);
        if (value == null) {
            value = "none";
        }

        String steps = name.equals("momentDetail") ? "single" : "list";
        Analytics.track("newMoments_page", "from", value, "steps", steps, "type", "moments");
    }

    public static final void reportPostAction(String from, String action) {
        from.getClass();

        String tempFrom = from;
        String value = (String) FlowUtils.findValue(tempFrom, POST_PAGE_MAP);

        if (value == null) {
            value = "none";
        }

        Analytics.track("newMomentsPost_action", "from", value, "action", action, "type", "moments");
    }

    public static final void reportPostResult(String key, String event) {
        key.getClass();

        String lookup = key;
        String mapValue = (String) FlowUtils.findValue(lookup, POST_PAGE_MAP);
        if (mapValue == null) {
            mapValue = "none";
        }

        Analytics.track("newMomentsPost_result", "from", mapValue, "action", event,
                          "result", "", "reason", "", "type", "moments");
    }
}
