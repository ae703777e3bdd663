package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's doodle data (native Mtc_D0* functions): sessions hold the
 * actions drawn on both sides of a call; an action holds its attributes (the app's JSON) and its
 * points, each with the milliseconds since the point before. An action goes to the peer as XML
 * (Mtc_D0PrintAction) and comes back from it (Mtc_D0ParseAction). Handles are the engine's own
 * numbers; 0 is none.
 */

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MtcD0 {

    static final class Action {
        String attr = "";
        final List<float[]> points = new ArrayList<>();
        final List<Integer> intervals = new ArrayList<>();
        long lastPointTime;
    }

    static final Map<Long, List<Action>> sessions = new HashMap<>();
    static final Map<Long, Action> actions = new HashMap<>();
    private static long nextHandle = 1;

    public static long Mtc_D0CreateSession() {
        long handle = nextHandle++;
        sessions.put(handle, new ArrayList<>());
        return handle;
    }

    public static void Mtc_D0DeleteSession(long session) {
        sessions.remove(session);
    }

    public static long Mtc_D0CreateAction() {
        long handle = nextHandle++;
        actions.put(handle, new Action());
        return handle;
    }

    public static void Mtc_D0DeleteAction(long action) {
        actions.remove(action);
    }

    public static int Mtc_D0SetActionAttr(long action, String attr) {
        Action a = actions.get(action);
        if (a == null) {
            return Lemon.fail("Mtc_D0SetActionAttr: no action " + action);
        }
        a.attr = attr == null ? "" : attr;
        return MtcConstants.ZOK;
    }

    public static String Mtc_D0GetActionAttr(long action) {
        Action a = actions.get(action);
        return a == null ? null : a.attr;
    }

    public static int Mtc_D0AddActionPosition(long action, float x, float y) {
        Action a = actions.get(action);
        if (a == null) {
            return Lemon.fail("Mtc_D0AddActionPosition: no action " + action);
        }
        long now = System.currentTimeMillis();
        a.intervals.add(a.points.isEmpty() ? 0 : (int) (now - a.lastPointTime));
        a.lastPointTime = now;
        a.points.add(new float[]{x, y});
        return MtcConstants.ZOK;
    }

    public static int Mtc_D0GetActionPositionCount(long action) {
        Action a = actions.get(action);
        return a == null ? 0 : a.points.size();
    }

    public static float Mtc_D0GetActionPositionX(long action, int index) {
        return actions.get(action).points.get(index)[0];
    }

    public static float Mtc_D0GetActionPositionY(long action, int index) {
        return actions.get(action).points.get(index)[1];
    }

    public static int Mtc_D0GetActionIntval(long action, int index) {
        return actions.get(action).intervals.get(index);
    }

    /** Adds a copy of the action to the session (the local side's when local). */
    public static int Mtc_D0SessionAddAction(long session, boolean local, long action) {
        List<Action> list = sessions.get(session);
        Action a = actions.get(action);
        if (list == null || a == null) {
            return Lemon.fail("Mtc_D0SessionAddAction: no session or action");
        }
        list.add(a);
        return MtcConstants.ZOK;
    }

    public static String Mtc_D0PrintAction(long action) {
        Action a = actions.get(action);
        if (a == null) {
            return null;
        }
        StringBuilder xml = new StringBuilder("<Action><Attr>").append(TextUtils.htmlEncode(a.attr)).append("</Attr>");
        for (int i = 0; i < a.points.size(); i++) {
            xml.append("<Pos x=\"").append(a.points.get(i)[0]).append("\" y=\"").append(a.points.get(i)[1])
                    .append("\" i=\"").append(a.intervals.get(i)).append("\"/>");
        }
        return xml.append("</Action>").toString();
    }

    private static final Pattern ATTR = Pattern.compile("<Attr>(.*)</Attr>", Pattern.DOTALL);
    private static final Pattern POS = Pattern.compile("<Pos x=\"([^\"]*)\" y=\"([^\"]*)\" i=\"([^\"]*)\"/>");

    /** Reads an action the peer printed; 0 when the XML is no action. */
    public static long Mtc_D0ParseAction(String xml) {
        if (xml == null || !xml.startsWith("<Action>")) {
            return 0;
        }
        Action a = new Action();
        Matcher m = ATTR.matcher(xml);
        if (m.find()) {
            a.attr = m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&#39;", "'").replace("&amp;", "&");
        }
        Matcher p = POS.matcher(xml);
        while (p.find()) {
            a.points.add(new float[]{Float.parseFloat(p.group(1)), Float.parseFloat(p.group(2))});
            a.intervals.add(Integer.parseInt(p.group(3)));
        }
        long handle = nextHandle++;
        actions.put(handle, a);
        return handle;
    }
}
