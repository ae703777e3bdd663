/*
 * Shows conference media statistics as an overlay of four tabs above a scrolling monospace text.
 * getStatistics asks the native MtcConf2 layer for config, network, transport and per-participant
 * statistics, packs them into one JSON string while the conference state is 2, then parses it back
 * and returns the part for one tab. Participant entries are labelled with names taken from a Realm
 * ServerGroup or, failing that, from the conference's own participant list. show() makes the
 * overlay visible and starts a one-second loop in which run() sends the selected tab and this view
 * to a main-looper handler that refreshes the text; hide() stops the loop, and tab clicks change
 * which tab the loop refreshes.
 */
package com.zenrimex.cyvabex.view;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.zenrimex.cloud.JCConference;
import com.zenrimex.cloud.JCConferenceImpl;
import com.zenrimex.cloud.JCLog;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cloud.JCConferenceParticipant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.realm.Case;
import unnamed.ChatUtils;
import io.realm.Realm;

public class StatisticsConf extends FrameLayout implements View.OnClickListener, Runnable {

    /**
     * Set only by the three-argument constructor; with the one-argument constructor it stays null
     * and getStatistics returns null.
     */
    public JCConferenceImpl conference;
    public String conferenceId;
    /**
     * A StatisticsHandler on the main looper, so refreshes posted from run() touch the views on
     * the UI thread.
     */
    public Handler handler;

    public LinearLayout container;
    public TextView participantsTab;
    public TextView networkTab;
    public TextView transportTab;
    public TextView configTab;
    public TextView statisticsText;
    /**
     * Both colours are half-transparent greys; the selected tab gets the lighter one.
     */
    public static final int selectedColor = Color.argb(128, 204, 204, 204);
    public static final int unselectedColor = Color.argb(128, 153, 153, 153);
    /**
     * Holds 1 participants, 2 config, 3 network or 4 transport, matching the handler's message
     * codes; it starts at 0, which the handler ignores until a tab is chosen.
     */
    public int selectedTab;
    /**
     * Maps a participant key to the name shown after DisplayName; it stays null until show() runs
     * and afterwards only grows.
     */
    public Map participantNames;

    /**
     * Text shown when a tab's statistics are null or empty.
     */
    public static String emptyText;

    private String getConfigStat() {
        String stat = getStatistics(2);
        if (TextUtils.isEmpty(stat)) {
            return emptyText;
        }
        return stat;
    }

    private String getNetworkStat() {
        String stat = getStatistics(3);
        if (TextUtils.isEmpty(stat)) {
            return emptyText;
        }
        return stat;
    }

    private Map<String, String> getParticipantName() {
        Map<String, String> map = new HashMap<>();
        Realm realm = RealmHelper.getInstance();
        // Looks up the conference's group by an exact, case-sensitive match of its id against
        // conferenceId.
        ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", conferenceId, Case.SENSITIVE).findFirst();
        if (serverGroup != null) {
            for (ServerMember member : serverGroup.getServerMembers()) {
                map.put(member.getUid(), ChatUtils.getRemark(member));
            }
        }
        // The conference's own participant names are used only when no group was found or the
        // group had no members.
        if (map.isEmpty()) {
            for (JCConferenceParticipant m : conference.mConferenceInfo.mParticipants) {
                map.put(m.userId, m.displayName);
            }
        }
        return map;
    }

    private String getParticipantsStat() {
        String stat = getStatistics(1);
        if (TextUtils.isEmpty(stat)) {
            return emptyText;
        }
        return stat;
    }

    private String getTransportStat() {
        String stat = getStatistics(4);
        if (TextUtils.isEmpty(stat)) {
            return emptyText;
        }
        return stat;
    }

    private void setStatisticsText(String str) {
        statisticsText.setText(str);
    }

    /**
     * Get conference media statistics
     *
     * @param type tab index: 1 participants, 2 config, 3 network, 4 transport
     * @return statistics text of the tab, or null
     */
    public final String getStatistics(int type) {
        String statisticsStr;
        // The one-argument constructor leaves conference null, so this branch returns null.
        if (conference == null) {
            statisticsStr = null;
        } else if (conference.mState == 2) {
            // state 2: in the conference
            List<String> strList = new ArrayList<>();
            // Collects the participant uris first; each one is queried for its own statistics
            // below.
            for (JCConferenceParticipant m : conference.mConferenceInfo.mParticipants) {
                strList.add(m.uri);
            }
            // The value passed to the native statistics calls is the conference's id.
            int confId = conference.mConferenceInfo.getConfId();
            try {
                JSONObject obj = new JSONObject();
                String configStr = MtcConf2.Mtc_Conf2GetStatistics(confId, "MtcConfStsConfig", null);
                // Empty or null native results are stored as empty strings so all three keys are
                // always present; the tab getters then turn the empty value into emptyText.
                obj.put("Config", TextUtils.isEmpty(configStr) ? "" : configStr);
                String networkStr = MtcConf2.Mtc_Conf2GetStatistics(confId, "MtcConfStsNetwork", null);
                obj.put("Network", TextUtils.isEmpty(networkStr) ? "" : networkStr);
                String transportStr = MtcConf2.Mtc_Conf2GetStatistics(confId, "MtcConfStsTransport", null);
                obj.put("Transport", TextUtils.isEmpty(transportStr) ? "" : transportStr);
                JSONArray participantsArray = new JSONArray();
                for (String member : strList) {
                    String participantStr = MtcConf2.Mtc_Conf2GetStatistics(confId, "MtcConfStsParticipant", member);
                    // Participants with no statistics are left out of the array rather than shown
                    // with an empty entry.
                    if (!TextUtils.isEmpty(participantStr)) {
                        JSONObject participantObj = new JSONObject();
                        // Each array entry is a one-key object mapping the participant uri to its
                        // statistics text.
                        participantObj.put(member, participantStr);
                        participantsArray.put(participantObj);
                    }
                }
                obj.put("Participants", participantsArray);
                // The JSON is built as a string here and parsed again below, so both the
                // in-conference and fallback paths meet at the same parsing step.
                statisticsStr = obj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                // On a build failure the empty string skips the parsing below, and the method
                // returns null.
                statisticsStr = "";
            }
        } else {
            // Outside state 2 the empty string also skips parsing, giving null and thus emptyText
            // in the tab getters.
            statisticsStr = "";
            JCLog.info("t05", "getStatistics 未在会议中");
        }
        if (!TextUtils.isEmpty(statisticsStr)) {
            try {
                JSONObject json = new JSONObject(statisticsStr);
                if (type == 1) {
                    StringBuilder participant = new StringBuilder();
                    JSONArray participantsArray = json.optJSONArray("Participants");
                    if (participantsArray != null) {
                        for (int i = 0; i < participantsArray.length(); i++) {
                            JSONObject participantObj = (JSONObject) participantsArray.get(i);
                            // Reads the one key put there when the array was built, the
                            // participant uri, and uses it to look up the display name.
                            String uid = participantObj.keys().next();
                            participant.append("DisplayName: ").append((String) participantNames.get(uid)).append("\n");
                            participant.append((String) participantObj.opt(uid));
                            // Separators go only between entries: with three participants the text
                            // holds two dashed lines and none after the last.
                            if (i < participantsArray.length() - 1) {
                                participant.append("\n").append("---------------------").append("\n");
                            }
                        }
                    }
                    return participant.toString();
                } else if (type == 2) {
                    // Returns the empty string when the native call gave nothing, which
                    // getConfigStat replaces with emptyText.
                    return (String) json.opt("Config");
                } else if (type == 3) {
                    return (String) json.opt("Network");
                } else if (type == 4) {
                    return (String) json.opt("Transport");
                }
            } catch (JSONException e) {
                // A parse failure falls through to return null.
                LogUtils.printLog(3, "StatisticsConf", "parse json failed, jsonStr:" + statisticsStr + ", error:" + e.getMessage());
            }
        }
        return null;
    }

    public StatisticsConf(Context context) {
        super(context);
    }

    /**
     * The overlay of a conference: the four tabs over the scrolling statistics text, refreshed
     * through the handler while shown (ConfFragment builds it once and toggles it).
     */
    public StatisticsConf(Context context, JCConference jcConference, String confId) {
        this(context);
        conference = (JCConferenceImpl) jcConference;
        conferenceId = confId;
        handler = new StatisticsHandler();
        // Density converts dp to pixels, rounded to nearest: at density 2.0, 23dp gives 46.5
        // truncated to 46 pixels.
        float density = getResources().getDisplayMetrics().density;

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // Half-transparent white background; the container starts hidden until show() is called.
        container.setBackgroundColor(0x80FFFFFF);
        container.setVisibility(GONE);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        // Leaves a 23dp strip at the top uncovered by the overlay.
        containerParams.topMargin = (int) (23 * density + 0.5f);

        participantsTab = newTab(context, "Participants");
        networkTab = newTab(context, "Network");
        transportTab = newTab(context, "Transport");
        configTab = newTab(context, "Config");
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setBackgroundColor(unselectedColor);
        // Width 0 with weight 1 on each of the four tabs splits the row into equal quarters, each
        // 30dp high.
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, (int) (30 * density + 0.5f));
        tabParams.weight = 1;
        tabs.addView(participantsTab, tabParams);
        tabs.addView(networkTab, tabParams);
        tabs.addView(transportTab, tabParams);
        tabs.addView(configTab, tabParams);
        container.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        statisticsText = new TextView(context);
        statisticsText.setTextColor(Color.BLACK);
        statisticsText.setTextSize(14);
        statisticsText.setTypeface(Typeface.MONOSPACE);
        ScrollView scroll = new ScrollView(context);
        int padding = (int) (5 * density + 0.5f);
        scroll.setPadding(padding, padding, padding, padding);
        // fillViewport stretches the text to the scroll view's height, so a tap on blank space
        // below the text still lands on statisticsText.
        scroll.setFillViewport(true);
        scroll.addView(statisticsText);
        container.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container, containerParams);

        // A tap on the statistics text reaches the else branch of onClick and hides the overlay.
        statisticsText.setOnClickListener(this);
    }

    private TextView newTab(Context context, String title) {
        TextView tab = new TextView(context);
        tab.setBackgroundColor(unselectedColor);
        tab.setGravity(Gravity.CENTER);
        tab.setText(title);
        tab.setTextColor(Color.BLACK);
        tab.setTextSize(16);
        tab.setOnClickListener(this);
        return tab;
    }

    public boolean isShow() {
        // Reports the polling flag, which show() sets and hide() clears, rather than the
        // container's visibility.
        return polling;
    }

    public void showStatistics() {
        show();
    }

    public void hideStatistics() {
        hide();
    }

    /** Refreshes the tab a message names (its what) on the view it carries (its obj). */
    private static class StatisticsHandler extends Handler {

        /**
         * Bound to the main looper so handleMessage runs on the UI thread whichever thread sent
         * the message.
         */
        StatisticsHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // The class is static and has no outer instance, so the view to refresh arrives in
            // obj.
            StatisticsConf view = (StatisticsConf) msg.obj;
            // Any other code, including the initial 0, does nothing.
            switch (msg.what) {
                case 2:
                    StatisticsConf.applyStatisticsText(view, StatisticsConf.readConfigStat(view));
                    break;
                case 3:
                    String netStat = StatisticsConf.readNetworkStat(view);
                    StatisticsConf.applyStatisticsText(view, netStat);
                    break;
                case 1:
                    StatisticsConf.applyStatisticsText(view, StatisticsConf.readParticipantsStat(view));
                    break;
                case 4:
                    StatisticsConf.applyStatisticsText(view, StatisticsConf.readTransportStat(view));
                    break;
            }
        }
    }

    public static String readParticipantsStat(StatisticsConf view) {
        return view.getParticipantsStat();
    }

    public static String readConfigStat(StatisticsConf view) {
        return view.getConfigStat();
    }

    public static String readNetworkStat(StatisticsConf view) {
        return view.getNetworkStat();
    }

    public static String readTransportStat(StatisticsConf view) {
        return view.getTransportStat();
    }

    public static void applyStatisticsText(StatisticsConf view, String text) {
        view.setStatisticsText(text);
    }

    @Override
    public final void onClick(View v) {
        if (v.equals(participantsTab)) {
            showParticipants();
        } else if (v.equals(configTab)) {
            // The text is refreshed at once; the polling loop keeps refreshing it under the new
            // selectedTab.
            statisticsText.setText(getConfigStat());
            participantsTab.setBackgroundColor(unselectedColor);
            networkTab.setBackgroundColor(unselectedColor);
            transportTab.setBackgroundColor(unselectedColor);
            configTab.setBackgroundColor(selectedColor);
            selectedTab = 2;
        } else if (v.equals(networkTab)) {
            statisticsText.setText(getNetworkStat());
            participantsTab.setBackgroundColor(unselectedColor);
            networkTab.setBackgroundColor(selectedColor);
            transportTab.setBackgroundColor(unselectedColor);
            configTab.setBackgroundColor(unselectedColor);
            selectedTab = 3;
        } else if (v.equals(transportTab)) {
            statisticsText.setText(getTransportStat());
            participantsTab.setBackgroundColor(unselectedColor);
            networkTab.setBackgroundColor(unselectedColor);
            transportTab.setBackgroundColor(selectedColor);
            configTab.setBackgroundColor(unselectedColor);
            selectedTab = 4;
        } else {
            // Any other view, which here is the statistics text, hides the overlay.
            hide();
        }
    }

    /**
     * The one-second loop in run() keeps reposting itself only while this is true.
     */
    public boolean polling;

    @Override
    public final void run() {
        Message msg = new Message();
        // The tab is read when the message is built, so a switch of tab is picked up by the next
        // tick.
        msg.what = selectedTab;
        msg.obj = this;
        handler.sendMessage(msg);
        if (polling) {
            // Reposts itself every second; hide() removes a pending post and clears polling, which
            // ends the loop.
            handler.postDelayed(this, 1000);
        }
    }

    public final void hide() {
        if (container.getVisibility() != GONE) {
            container.setVisibility(GONE);
        }
        if (handler != null) {
            // Drops a run() already queued, so no refresh follows the hide.
            handler.removeCallbacks(this);
        }
        polling = false;
    }

    public final void show() {
        if (container.getVisibility() != VISIBLE) {
            container.setVisibility(VISIBLE);
        }
        // Names are merged into the existing map, so entries from earlier shows stay and newer
        // names overwrite ones with the same key.
        Map<String, String> names = getParticipantName();
        if (participantNames == null) {
            participantNames = names;
        } else {
            for (String uid : names.keySet()) {
                participantNames.put(uid, names.get(uid));
            }
        }
        // The first refresh fires a second later; polling is set true at the end of this method,
        // so that run reposts itself unless hide() ran in between.
        if (handler != null) handler.postDelayed(this, 1000);
        // Each show starts on the participants tab, whichever tab was selected before hiding.
        showParticipants();
        polling = true;
    }

    public final void showParticipants() {
        statisticsText.setText(getParticipantsStat());
        participantsTab.setBackgroundColor(selectedColor);
        networkTab.setBackgroundColor(unselectedColor);
        transportTab.setBackgroundColor(unselectedColor);
        configTab.setBackgroundColor(unselectedColor);
        selectedTab = 1;
    }
}
