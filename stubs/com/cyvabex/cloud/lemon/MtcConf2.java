package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's conferences (native Mtc_Conf2* functions). The engine keeps
 * each conference by its number: its properties, its members with their roles, and the
 * reservations made for later. Starting a conference makes it (with the logged-in account as its
 * chairman), joining needs one that exists; each answers with MtcConf2JoinOkNotification and the
 * server's "joinOk" message (MtcConf2MessageReceivedNotification) carrying the conference and its
 * member list, or MtcConf2JoinDidFailNotification. Changes (lock, mute, chairman, roles, members
 * leaving) come back as the conference's messages. There is no media here, so statistics stay
 * empty; no other client runs here, so a conference only holds the members this client put in.
 */

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MtcConf2 implements MtcConf2Constants, MtcConfConstants {

    static final class Member {
        final String uri;
        String name;
        boolean chairman;
        boolean mute;
        boolean video = true;
        boolean joined;
        int role = 7;
        String expand = "";

        Member(String uri, String name) {
            this.uri = uri;
            this.name = name;
        }

        JSONObject json() {
            return Lemon.json("userIdentity", uri, "memberName", name, "memberExpand", expand,
                    "isJoined", joined ? 1 : 0, "isChairman", chairman ? 1 : 0, "isMemberMute", mute ? 1 : 0,
                    "isMemberVideo", video ? 1 : 0, "role", role, "state", joined ? 1 : 0, "memberRole", 0);
        }
    }

    static final class Conf {
        int id;
        final long number;
        /** The reservation's uuid for a reserved conference; an instant one has none. */
        String uuid = "";
        String title = "";
        String creator;
        String password = "";
        /** The app's own data its creator put on the conference. */
        String confExpand = "";
        /** The group a group conference belongs to (the creator's MtcConfGroupIdKey), else "". */
        String groupId = "";
        boolean locked;
        boolean allMute;
        boolean joinBeforeChairman = true;
        final long createTime = System.currentTimeMillis();
        long startTime;
        int duration;
        String screenUser = "";
        final Map<String, Member> members = new LinkedHashMap<>();

        Conf(long number) {
            this.number = number;
        }

        JSONObject json() {
            return Lemon.json("confId", String.valueOf(number), "confUuid", uuid, "title", title,
                    "createUserIdentity", creator, "password", password, "confExpand", confExpand, "startTime", startTime,
                    "createTime", createTime, "keepDuration", duration, "isLock", locked ? 1 : 0,
                    "isAllMute", allMute ? 1 : 0, "isJoinConferenceBeforeChairman", joinBeforeChairman ? 1 : 0,
                    "memberCount", members.size());
        }

        JSONArray memberList(Iterable<Member> list) {
            JSONArray array = new JSONArray();
            for (Member m : list) {
                array.put(m.json());
            }
            return array;
        }
    }

    /** Conferences by number, and the ones this client is in by their engine id. */
    static final Map<Long, Conf> byNumber = new LinkedHashMap<>();
    static final Map<Integer, Conf> joined = new HashMap<>();
    /** Reservations by uuid: the JSON the app gave. */
    static final Map<String, JSONObject> reservations = new LinkedHashMap<>();
    /** Numbers have ten digits, as the join page takes them (ConfNumberFormatUtils: 123-456-7890). */
    static long nextNumber = 1000000000L;

    private static String selfUri() {
        return Lemon.loggedIn == null ? null : memberId(Lemon.loggedIn);
    }

    /** How a conference names an account: its uid when the profile says so (MtcConfDb's UseUid), else its uri. */
    static String memberId(Lemon.Account account) {
        return MtcConfDb.Mtc_ConfDbGetUseUid() ? account.uid : account.uri();
    }

    static Conf conf(long confId) {
        return joined.get((int) confId);
    }

    private static Member self(Conf conf) {
        return conf.members.get(selfUri());
    }

    /** A message of the conference's server, as the SDK reads MtcConf2MessageReceivedNotification. */
    static void message(Conf conf, String type, Object... extra) {
        JSONObject o = Lemon.json("ackId", UUID.randomUUID().toString(), "messageType", type,
                MtcConfIdKey, conf.id, MtcConfNumberKey, conf.number);
        try {
            for (int i = 0; i + 1 < extra.length; i += 2) {
                o.put((String) extra[i], extra[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        Lemon.notify(MtcConf2MessageReceivedNotification, 0, o);
    }

    private static void result(String request, long cookie, Conf conf, boolean ok) {
        Lemon.notify("MtcConf2" + request + (ok ? "OkNotification" : "DidFailNotification"), cookie,
                conf == null ? Lemon.json() : Lemon.json(MtcConfIdKey, conf.id, MtcConfNumberKey, conf.number));
    }

    private static JSONObject expandJson(String expand) {
        try {
            return expand == null || expand.isEmpty() ? new JSONObject() : new JSONObject(expand);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void failJoin(int id, long cookie, long number, int reason, String detail) {
        Lemon.notify(MtcConf2JoinDidFailNotification, cookie, Lemon.json(MtcConfIdKey, id,
                MtcConfNumberKey, number, MtcConfReasonKey, reason, MtcConfDetailReasonKey, detail));
    }

    /**
     * Start (create) or join. The expand JSON is what the SDK sends (MtcEngine.conf2Join): the
     * creator's title (in confMoreInfo), password, confExpand and join/mute settings become the
     * conference's; a joiner's password is checked against it. Join failures: no such conference
     * 2517, locked 2505, wrong password 2506.
     */
    private static int enter(long number, long cookie, String displayName, boolean create, boolean video, String expand) {
        if (Lemon.loggedIn == null) {
            return Lemon.fail("Mtc_Conf2Join: not logged in");
        }
        JSONObject options = expandJson(expand);
        Conf conf = byNumber.get(number);
        if (conf == null && create) {
            if (number <= 0) {
                number = nextNumber++;
            }
            conf = new Conf(number);
            conf.creator = selfUri();
            conf.startTime = System.currentTimeMillis();
            conf.password = options.optString("MtcConfPasswordKey", "");
            conf.confExpand = options.optString("confExpand", "");
            JSONObject moreInfo = expandJson(options.optString("confMoreInfo", ""));
            conf.title = moreInfo.optString("title", "");
            conf.groupId = moreInfo.optString("MtcConfGroupIdKey", "");
            if (options.has("isJoinConferenceBeforeChairman")) {
                conf.joinBeforeChairman = options.optInt("isJoinConferenceBeforeChairman") == 1;
            }
            conf.allMute = options.optInt("isAllMute") == 1;
            byNumber.put(number, conf);
        }
        if (conf == null) {
            conf = reserved(number);
        }
        int id = Lemon.newId();
        if (conf == null) {
            failJoin(id, cookie, number, 2517, "conference not exist");
            return id;
        }
        boolean member = conf.members.containsKey(selfUri()) || selfUri().equals(conf.creator);
        if (conf.locked && !member) {
            failJoin(id, cookie, number, 2505, "conference locked");
            return id;
        }
        if (!create && !member && !conf.password.isEmpty()
                && !conf.password.equals(options.optString("MtcConfPasswordKey", ""))) {
            failJoin(id, cookie, number, 2506, "invalid password");
            return id;
        }
        conf.id = id;
        joined.put(id, conf);
        Member self = conf.members.get(selfUri());
        if (self == null) {
            self = new Member(selfUri(), displayName);
            conf.members.put(self.uri, self);
        }
        self.name = displayName;
        self.joined = true;
        self.video = video;
        self.mute = conf.allMute && !self.chairman;
        if (create && selfUri().equals(conf.creator)) {
            self.chairman = true;
        }
        Lemon.notify(MtcConf2JoinOkNotification, cookie, Lemon.json(MtcConfIdKey, id, MtcConfNumberKey, conf.number));
        JSONArray partp = new JSONArray();
        for (Member m : conf.members.values()) {
            partp.put(Lemon.json(MtcConfUserUriKey, m.uri));
        }
        message(conf, "joinOk", MtcConfPartpLstKey, partp, MtcConfCapacityKey, 16, "conference",
                conf.json().toString(), "memberList", conf.memberList(conf.members.values()).toString());
        return id;
    }

    /**
     * A reservation of that number starts as a conference when someone first enters it: its uuid,
     * title, password and creator, its members (the chairman among them) not yet joined.
     */
    private static Conf reserved(long number) {
        for (JSONObject o : reservations.values()) {
            if (!String.valueOf(number).equals(o.optString("confId"))) {
                continue;
            }
            Conf conf = new Conf(number);
            conf.uuid = o.optString("confUuid");
            conf.title = o.optString("title");
            conf.password = o.optString("password");
            conf.creator = o.optString("createUserIdentity");
            conf.joinBeforeChairman = o.optInt("isJoinConferenceBeforeChairman", 1) == 1;
            conf.startTime = System.currentTimeMillis();
            try {
                JSONArray list = new JSONArray(o.optString("memberList", "[]"));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject m = list.getJSONObject(i);
                    Member member = new Member(m.optString("userIdentity"), m.optString("memberName"));
                    member.chairman = m.optInt("isChairman") == 1;
                    conf.members.put(member.uri, member);
                }
            } catch (JSONException ignored) {
            }
            byNumber.put(number, conf);
            return conf;
        }
        return null;
    }

    public static int Mtc_Conf2Start(int regionId, String number, long cookie, String displayName, boolean video, String expand) {
        long n = 0;
        try {
            n = Long.parseLong(number);
        } catch (Exception ignored) {
        }
        return enter(n, cookie, displayName, true, video, expand);
    }

    public static int Mtc_Conf2Join(int regionId, String number, long cookie, String displayName, boolean video, String expand) {
        long n;
        try {
            n = Long.parseLong(number);
        } catch (Exception e) {
            return Lemon.fail("Mtc_Conf2Join: no conference number");
        }
        return enter(n, cookie, displayName, false, video, expand);
    }

    private static int leave(long confId, boolean terminate) {
        Conf conf = conf(confId);
        if (conf == null) {
            return Lemon.fail("Mtc_Conf2Leave: not in conference " + confId);
        }
        joined.remove(conf.id);
        Member self = self(conf);
        if (self != null) {
            self.joined = false;
        }
        endWhenEmpty(conf);
        if (terminate) {
            byNumber.remove(conf.number);
            Lemon.notify(MtcConf2TerminateOkNotification, 0, Lemon.json(MtcConfIdKey, conf.id));
        } else {
            Lemon.notify(MtcConf2DidLeaveNotification, 0, Lemon.json(MtcConfIdKey, conf.id,
                    MtcConfNumberKey, conf.number, MtcConfReasonKey, 0));
        }
        return MtcConstants.ZOK;
    }

    /** The last member out ends the conference: its number is free again. */
    static void endWhenEmpty(Conf conf) {
        for (Member m : conf.members.values()) {
            if (m.joined) {
                return;
            }
        }
        byNumber.remove(conf.number);
    }

    public static int Mtc_Conf2Leave(int confId) {
        return leave(confId, false);
    }

    public static int Mtc_Conf2Leave2(int confId) {
        return leave(confId, false);
    }

    /** The chairman ends the conference for everyone. */
    public static int Mtc_Conf2Terminate(int confId, String reason) {
        Conf conf = conf(confId);
        if (conf == null || self(conf) == null || !self(conf).chairman) {
            return Lemon.fail("Mtc_Conf2Terminate: not the chairman of " + confId);
        }
        return leave(confId, true);
    }

    /** Ends the conference of a number this client created, whether or not it is in it. */
    public static int Mtc_Conf2Term(long cookie, String number) {
        Conf conf = null;
        try {
            conf = byNumber.get(Long.parseLong(number));
        } catch (Exception ignored) {
        }
        if (conf == null || !conf.creator.equals(selfUri())) {
            Lemon.notify("MtcConf2TermFailNotification", cookie, Lemon.json(MtcConfReasonKey, 2002));
        } else {
            byNumber.remove(conf.number);
            joined.remove(conf.id);
            Lemon.notify("MtcConf2TermOkNotification", cookie, Lemon.json(MtcConfIdKey, conf.id));
        }
        return MtcConstants.ZOK;
    }

    public static int Mtc_Conf2QueryGoing(long cookie, String number) {
        Conf conf = null;
        try {
            conf = byNumber.get(Long.parseLong(number));
        } catch (Exception ignored) {
        }
        if (conf == null) {
            Lemon.notify(MtcConf2QueryGoingDidFailNotification, cookie, Lemon.json(MtcConfReasonKey, 2517));
        } else {
            Lemon.notify(MtcConf2QueryGoingOkNotification, cookie, Lemon.json("conference", conf.json().toString(),
                    "memberList", conf.memberList(conf.members.values()).toString()));
        }
        return MtcConstants.ZOK;
    }

    /** The ongoing conference of a group: the one its creator started for that group id. */
    public static int Mtc_ConfQueryById(long cookie, int type, String groupId) {
        for (Conf conf : byNumber.values()) {
            if (!conf.groupId.isEmpty() && conf.groupId.equals(groupId)) {
                Lemon.notify(MtcConf2QueryByIdOkNotification, cookie, Lemon.json("conference", conf.json().toString(),
                        "memberList", conf.memberList(conf.members.values()).toString()));
                return MtcConstants.ZOK;
            }
        }
        Lemon.notify(MtcConf2QueryByIdDidFailNotification, cookie, Lemon.json(MtcConfReasonKey, 2517));
        return MtcConstants.ZOK;
    }

    private static boolean chairman(Conf conf) {
        Member self = conf == null ? null : self(conf);
        return self != null && self.chairman;
    }

    public static int Mtc_Conf2Lock(long cookie, int confId, boolean lock) {
        Conf conf = conf(confId);
        if (!chairman(conf)) {
            return Lemon.fail("Mtc_Conf2Lock: not the chairman");
        }
        conf.locked = lock;
        Lemon.notify(lock ? MtcConf2LockOkNotification : MtcConf2UnlockOkNotification, cookie, Lemon.json(MtcConfIdKey, confId));
        message(conf, "lock", "conference", conf.json().toString());
        return MtcConstants.ZOK;
    }

    public static int Mtc_Conf2Delay(long cookie, int confId, int time) {
        Conf conf = conf(confId);
        if (!chairman(conf)) {
            return Lemon.fail("Mtc_Conf2Delay: not the chairman");
        }
        conf.duration += time;
        result("Delay", cookie, conf, true);
        return MtcConstants.ZOK;
    }

    public static int Mtc_Conf2ChangeChairman(long cookie, int confId, String userUri) {
        Conf conf = conf(confId);
        Member to = conf == null ? null : conf.members.get(userUri);
        if (!chairman(conf) || to == null) {
            return Lemon.fail("Mtc_Conf2ChangeChairman: not the chairman or no such member");
        }
        self(conf).chairman = false;
        to.chairman = true;
        result("ChangeChairman", cookie, conf, true);
        List<Member> changed = new ArrayList<>();
        changed.add(self(conf));
        changed.add(to);
        message(conf, "changeChairman", "changeUser", userUri, "memberList", conf.memberList(changed).toString());
        return MtcConstants.ZOK;
    }

    public static int Mtc_Conf2ChangeDisplayName(long cookie, int confId, String uri, String displayName) {
        Conf conf = conf(confId);
        Member m = conf == null ? null : conf.members.get(uri);
        if (m == null) {
            return Lemon.fail("Mtc_Conf2ChangeDisplayName: no such member");
        }
        m.name = displayName;
        result("ChangeDisplayName", cookie, conf, true);
        return MtcConstants.ZOK;
    }

    /** Mutes the members the JSON names ("-1": everyone but the chairman). */
    public static int Mtc_Conf2MuteUsers(long cookie, int confId, boolean mute, String users) {
        Conf conf = conf(confId);
        if (conf == null) {
            return Lemon.fail("Mtc_Conf2MuteUsers: not in conference " + confId);
        }
        List<Member> changed = new ArrayList<>();
        if ("-1".equals(users)) {
            if (!chairman(conf)) {
                return Lemon.fail("Mtc_Conf2MuteUsers: not the chairman");
            }
            conf.allMute = mute;
            for (Member m : conf.members.values()) {
                if (!m.chairman) {
                    m.mute = mute;
                    changed.add(m);
                }
            }
            message(conf, "allMute", "conference", conf.json().toString(), "memberList", conf.memberList(changed).toString());
        } else {
            for (String uri : uris(users)) {
                Member m = conf.members.get(uri);
                if (m != null && (chairman(conf) || m == self(conf))) {
                    m.mute = mute;
                    changed.add(m);
                }
            }
            message(conf, "memberMute", "memberList", conf.memberList(changed).toString());
        }
        Lemon.notify(mute ? MtcConf2MuteUserOkNotification : MtcConf2UnmuteUserOkNotification, cookie, Lemon.json(MtcConfIdKey, confId));
        return MtcConstants.ZOK;
    }

    /** Turns the video of the members the JSON names on or off ("-1": everyone). */
    public static int Mtc_Conf2CtrlVideo(long cookie, int confId, boolean on, String users) {
        Conf conf = conf(confId);
        if (conf == null) {
            return Lemon.fail("Mtc_Conf2CtrlVideo: not in conference " + confId);
        }
        List<Member> changed = new ArrayList<>();
        for (Member m : conf.members.values()) {
            if ("-1".equals(users) || uris(users).contains(m.uri)) {
                m.video = on;
                changed.add(m);
            }
        }
        message(conf, "updateMember", "memberList", conf.memberList(changed).toString());
        return MtcConstants.ZOK;
    }

    /** The member uris of an expand JSON: a list under MtcConfUserUriKey, or its members' uris. */
    private static List<String> uris(String json) {
        List<String> list = new ArrayList<>();
        try {
            JSONObject o = new JSONObject(json);
            JSONArray a = o.optJSONArray(MtcConfPartpLstKey);
            if (a == null) {
                a = o.optJSONArray("MtcConfCandListKey");
            }
            if (a != null) {
                for (int i = 0; i < a.length(); i++) {
                    Object item = a.get(i);
                    if (item instanceof JSONObject) {
                        JSONObject m = (JSONObject) item;
                        list.add(m.optString(MtcConfUserUriKey, m.optString("MtcConfInfoUserIdKey")));
                    } else {
                        list.add(String.valueOf(item));
                    }
                }
            } else if (o.has(MtcConfUserUriKey)) {
                list.add(o.optString(MtcConfUserUriKey));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    public static int Mtc_Conf2KickUsers(int confId, String users) {
        Conf conf = conf(confId);
        if (!chairman(conf)) {
            return Lemon.fail("Mtc_Conf2KickUsers: not the chairman");
        }
        for (String uri : uris(users)) {
            Member m = conf.members.remove(uri);
            if (m != null) {
                List<Member> one = new ArrayList<>();
                one.add(m);
                message(conf, "leave", MtcConfReasonKey, 1, "memberList", conf.memberList(one).toString());
            }
        }
        return MtcConstants.ZOK;
    }

    /** Invites the users the JSON lists: they become members who haven't joined yet. */
    public static int Mtc_Conf2Invite(long cookie, int confId, String users) {
        Conf conf = conf(confId);
        if (conf == null) {
            return Lemon.fail("Mtc_Conf2Invite: not in conference " + confId);
        }
        List<Member> added = new ArrayList<>();
        try {
            JSONArray a = new JSONObject(users).optJSONArray("MtcConfCandListKey");
            for (int i = 0; a != null && i < a.length(); i++) {
                JSONObject c = a.getJSONObject(i);
                String uri = c.optString("MtcConfInfoUserIdKey");
                if (!conf.members.containsKey(uri)) {
                    Member m = new Member(uri, c.optString("MtcConfDisplayNameKey"));
                    conf.members.put(uri, m);
                    added.add(m);
                }
            }
        } catch (JSONException e) {
            return Lemon.fail("Mtc_Conf2Invite: " + e.getMessage());
        }
        result("Invite", cookie, conf, true);
        message(conf, "updateMember", "memberList", conf.memberList(added).toString());
        return MtcConstants.ZOK;
    }

    public static int Mtc_Conf2InviteX(long cookie, int confId, String content) {
        return Mtc_Conf2Invite(cookie, confId, content);
    }

    /** Declines the invitation to a conference: its member entry for this user goes. */
    public static int Mtc_ConfDeclineInviteX(long cookie, String number) {
        try {
            Conf conf = byNumber.get(Long.parseLong(number));
            if (conf != null) {
                conf.members.remove(selfUri());
            }
        } catch (Exception ignored) {
        }
        return MtcConstants.ZOK;
    }

    public static int Mtc_Conf2SetRoleX(int confId, String userUri, int mask, int value) {
        Conf conf = conf(confId);
        Member m = conf == null ? null : conf.members.get(userUri);
        if (m == null) {
            return Lemon.fail("Mtc_Conf2SetRoleX: no such member");
        }
        m.role = (m.role & ~mask) | (value & mask);
        Lemon.notify(MtcConf2ChangeRoleOkNotification, 0, Lemon.json(MtcConfIdKey, confId));
        List<Member> one = new ArrayList<>();
        one.add(m);
        message(conf, "roleStateChange", "memberList", conf.memberList(one).toString());
        return MtcConstants.ZOK;
    }

    public static int Mtc_Conf2SetScreenUser(long confId, String uri, String config) {
        Conf conf = conf(confId);
        if (conf == null) {
            return Lemon.fail("Mtc_Conf2SetScreenUser: not in conference " + confId);
        }
        conf.screenUser = uri == null ? "" : uri;
        Lemon.notify(MtcConf2PropertyChangedNotfication, 0, Lemon.json(MtcConfIdKey, conf.id, MtcConfScreenUserKey, conf.screenUser));
        return MtcConstants.ZOK;
    }

    /** A command to the conference's server; the stand-in's server records nothing. */
    public static int Mtc_Conf2Command(long confId, String name, String param) {
        return conf(confId) == null ? Lemon.fail("Mtc_Conf2Command: not in conference " + confId) : MtcConstants.ZOK;
    }

    /** A message to one member (toUri) or to all. */
    public static int Mtc_Conf2SendText(long confId, String toUri, String text) {
        return Mtc_Conf2SendData(confId, toUri, "text", text);
    }

    public static int Mtc_Conf2SendData(long confId, String toUri, String type, String content) {
        Conf conf = conf(confId);
        if (conf == null || (toUri != null && !conf.members.containsKey(toUri))) {
            return Lemon.fail("Mtc_Conf2SendData: not in conference or no such member");
        }
        return MtcConstants.ZOK;
    }

    public static int Mtc_Conf2SendBypassData(long confId, String type, String content) {
        return Mtc_Conf2SendData(confId, null, type, content);
    }

    public static int Mtc_Conf2Ack(int reserved, String ackId) {
        return MtcConstants.ZOK;
    }

    // Media: there is no media here, so these only keep the choice or check the conference.

    public static int Mtc_Conf2SetSpkMute(long confId, boolean mute) {
        return conf(confId) == null ? Lemon.fail("Mtc_Conf2SetSpkMute: not in conference " + confId) : MtcConstants.ZOK;
    }

    public static int Mtc_Conf2DspSetRxAnr(long confId, boolean on, short mode) {
        return conf(confId) == null ? Lemon.fail("Mtc_Conf2DspSetRxAnr: not in conference " + confId) : MtcConstants.ZOK;
    }

    public static int Mtc_Conf2StartSend(long confId, int media) {
        return conf(confId) == null ? Lemon.fail("Mtc_Conf2StartSend: not in conference " + confId) : MtcConstants.ZOK;
    }

    public static int Mtc_Conf2StopSend(long confId, int media) {
        return conf(confId) == null ? Lemon.fail("Mtc_Conf2StopSend: not in conference " + confId) : MtcConstants.ZOK;
    }

    public static int Mtc_Conf2SetVideoCapture(long confId, String camera) {
        return conf(confId) == null ? Lemon.fail("Mtc_Conf2SetVideoCapture: not in conference " + confId) : MtcConstants.ZOK;
    }

    public static int Mtc_Conf2SetScreenCapture(long confId, String camera) {
        return conf(confId) == null ? Lemon.fail("Mtc_Conf2SetScreenCapture: not in conference " + confId) : MtcConstants.ZOK;
    }

    public static int Mtc_Conf2SubscribeUserAudio(long confId, String uri, boolean on) {
        return conf(confId) == null ? Lemon.fail("Mtc_Conf2SubscribeUserAudio: not in conference " + confId) : MtcConstants.ZOK;
    }

    public static int Mtc_Conf2StartCdn(long confId) {
        return Lemon.fail("Mtc_Conf2StartCdn: no media server");
    }

    public static int Mtc_Conf2StopCdn(long confId) {
        return Lemon.fail("Mtc_Conf2StopCdn: no media server");
    }

    /** Statistics of the media: an empty JSON object, as no media flows here. */
    public static String Mtc_Conf2GetStatistics(long confId, String name, String param) {
        return conf(confId) == null ? null : "{}";
    }

    // Reservations: conferences booked for later, by uuid.

    public static int Mtc_Conf2Reserve(long cookie, String value) {
        try {
            JSONObject o = new JSONObject(value);
            String uuid = UUID.randomUUID().toString();
            o.put("confUuid", uuid);
            o.put("confId", String.valueOf(nextNumber++));
            o.put("createUserIdentity", selfUri());
            reservations.put(uuid, o);
            // The SDK reads the new reservation's number and uuid at the top (JCNotify).
            Lemon.notify(MtcConf2ReserveOkNotification, cookie, Lemon.json("conference", o.toString(),
                    "confId", o.getString("confId"), "confUuid", uuid));
        } catch (JSONException e) {
            Lemon.notify(MtcConf2ReserveDidFailNotification, cookie, Lemon.json(MtcConfReasonKey, 2002));
        }
        return MtcConstants.ZOK;
    }

    public static int Mtc_Conf2EditReserve(long cookie, String uuid, String value) {
        JSONObject o = reservations.get(uuid);
        if (o == null) {
            Lemon.notify(MtcConf2EditReserveDidFailNotification, cookie, Lemon.json(MtcConfReasonKey, 2002));
            return MtcConstants.ZOK;
        }
        try {
            JSONObject changes = new JSONObject(value);
            for (Iterator<String> it = changes.keys(); it.hasNext(); ) {
                String k = it.next();
                o.put(k, changes.get(k));
            }
        } catch (JSONException e) {
            return Lemon.fail("Mtc_Conf2EditReserve: " + e.getMessage());
        }
        Lemon.notify(MtcConf2EditReserveOkNotification, cookie, Lemon.json("conference", o.toString()));
        return MtcConstants.ZOK;
    }

    public static int Mtc_Conf2CancelReserve(long cookie, String uuid) {
        boolean ok = reservations.remove(uuid) != null;
        Lemon.notify(ok ? MtcConf2CancelReservationOkNotification : MtcConf2CancelReservationDidFailNotification,
                cookie, Lemon.json());
        return MtcConstants.ZOK;
    }

    /** Deletes the reservations whose uuids the JSON array lists. */
    public static int Mtc_Conf2DeleteReserve(long cookie, String uuids) {
        try {
            JSONArray a = new JSONArray(uuids);
            for (int i = 0; i < a.length(); i++) {
                reservations.remove(a.getString(i));
            }
            Lemon.notify("MtcConf2DeleteReserveOkNotification", cookie, Lemon.json());
        } catch (JSONException e) {
            Lemon.notify("MtcConf2DeleteReserveFailNotification", cookie, Lemon.json(MtcConfReasonKey, 2002));
        }
        return MtcConstants.ZOK;
    }

    public static int Mtc_Conf2ReserveAddMember(long cookie, String uuid, String member) {
        JSONObject o = reservations.get(uuid);
        try {
            if (o != null) {
                JSONArray list = new JSONArray(o.optString("memberList", "[]"));
                list.put(new JSONObject(member));
                o.put("memberList", list.toString());
                Lemon.notify("MtcConf2ReserveAddMemberOkNotification", cookie, Lemon.json());
                return MtcConstants.ZOK;
            }
        } catch (JSONException ignored) {
        }
        Lemon.notify("MtcConf2ReserveAddMemberFailNotification", cookie, Lemon.json(MtcConfReasonKey, 2002));
        return MtcConstants.ZOK;
    }

    public static int Mtc_Conf2ReserveRemoveSelf(long cookie, String uuid) {
        JSONObject o = reservations.get(uuid);
        if (o == null) {
            Lemon.notify("MtcConf2ReserveRemoveSelfFailNotification", cookie, Lemon.json(MtcConfReasonKey, 2002));
            return MtcConstants.ZOK;
        }
        try {
            JSONArray list = new JSONArray(o.optString("memberList", "[]"));
            JSONArray kept = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                if (!String.valueOf(selfUri()).equals(list.getJSONObject(i).optString("userIdentity"))) {
                    kept.put(list.get(i));
                }
            }
            o.put("memberList", kept.toString());
        } catch (JSONException ignored) {
        }
        Lemon.notify("MtcConf2ReserveRemoveSelfOkNotification", cookie, Lemon.json());
        return MtcConstants.ZOK;
    }

    public static int Mtc_Conf2QueryReserve(long cookie, String uuid) {
        JSONObject o = reservations.get(uuid);
        if (o == null) {
            Lemon.notify(MtcConf2QueryReservedDidFailNotification, cookie, Lemon.json(MtcConfReasonKey, 2002));
        } else {
            Lemon.notify(MtcConf2QueryReservedOkNotification, cookie, Lemon.json(MtcConfDetailKey, o.toString()));
        }
        return MtcConstants.ZOK;
    }
}
