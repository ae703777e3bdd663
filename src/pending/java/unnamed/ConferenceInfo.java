/*
 * Holds one conference's settings and its member and subscription lists, filled from a JSON string
 * and then kept current by later changes. fromJson sets the defaults and calls parseJson, which
 * reads the top-level keys into fields. findMember looks members up by uid. updateMember and
 * applyUpdate both use findMember, so they change the existing Member objects in the shared
 * members list instead of replacing them. updateMember appends a member that is not found, while
 * applyUpdate skips it.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcConf2Constants;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConferenceInfo implements MtcConf2Constants {

	public String confUuid;

	public String confId;

	public String title;

	public String confExpand;

	public String createUserIdentity;

	public String creatorName;

	public boolean openVideo;

	public boolean confLock;

	public int type;

	public boolean allMute;

	public Member chairman;

	public long createTime;

	public long startTime;

	public boolean joinBeforeChairman;

	public boolean chatEnabled;

	public boolean liveEnabled;

	public boolean allVideo;

	public boolean muteOnJoin;

	public boolean recordingEnabled;

	public String chairmanName;

	public String chairmanId;

	public String hostUuid;

	public String hostTag;

	public String subject;

	public ArrayList members;

	public ArrayList subscriptions;

	/**
	 * Sets the same defaults that fromJson sets: allVideo and joinBeforeChairman start true, the
	 * host and subject strings start empty, and both lists start empty but not null.
	 */
	public ConferenceInfo(int type) {
		allVideo = true;
		joinBeforeChairman = true;
		members = new ArrayList<>();
		hostUuid = "";
		hostTag = "";
		subject = "";
		subscriptions = new ArrayList<>();
		this.type = type;
	}

	/**
	 * Null, empty or whitespace-only text gives null. Any other text gives an instance, even when
	 * it is not valid JSON, because parseJson catches the JSONException; such an instance keeps
	 * only its defaults.
	 */
	public static ConferenceInfo fromJson(String data) {
		if (data != null && !data.trim().isEmpty()) {
			// The no-arg constructor sets nothing, so the defaults are repeated here by hand and
			// type stays 0.
			ConferenceInfo info = new ConferenceInfo();
			info.allVideo = true;
			info.joinBeforeChairman = true;
			info.members = new ArrayList<>();
			info.hostUuid = "";
			info.hostTag = "";
			info.subject = "";
			info.subscriptions = new ArrayList<>();
			info.parseJson(data);
			return info;
		}
		return null;
	}

	/**
	 * Scans the list in order and returns the first subscription with a matching id, or null if
	 * there is none; with ids 3 and 7 present, findSubscription(7) returns the second entry.
	 */
	public final Subscription findSubscription(int i) {
		for (int i1 = 0; i1 < subscriptions.size(); i1++) {
			if (((Subscription) subscriptions.get(i1)).id == i) {
				return (Subscription) subscriptions.get(i1);
			}
		}
		return null;
	}

	/**
	 * A null or empty uid returns null without scanning. TextUtils.equals is null-safe, so a
	 * member whose uid is null never matches.
	 */
	public final Member findMember(String str) {
		if (!TextUtils.isEmpty(str)) {
			for (Object obj : members) {
				Member member = (Member) obj;
                if (TextUtils.equals(member.uid, str)){
					return member;
				}
			}
		}
		return null;
	}

	/**
	 * When a member with the same uid exists, its fields are copied onto that object, so
	 * references held elsewhere see the change. Otherwise the argument itself is appended. A
	 * member with an empty uid is never found, so each call with one adds another entry.
	 */
	public final void updateMember(Member member) {
		Member findMember = findMember(member.uid);
		if (findMember != null) {
			findMember.videoOpened = member.videoOpened;
			findMember.nickname = member.nickname;
			findMember.role = member.role;
			findMember.privileged = member.privileged;
			findMember.audioMuted = member.audioMuted;
			findMember.joinTime = member.joinTime;
			findMember.leaveTime = member.leaveTime;
			findMember.screenSharing = member.screenSharing;
			findMember.recording = member.recording;
			findMember.handRaised = member.handRaised;
			findMember.properties = member.properties;
			return;
		}
		members.add(member);
	}

	/**
	 * Leaves members and subscriptions null, so findMember, updateMember and findSubscription
	 * throw NullPointerException until both lists are assigned, as fromJson does.
	 */
	public ConferenceInfo() {
	}

	public final void parseJson(String str) {
		try {
			JSONObject jSONObject = new JSONObject(str);
			// A missing string key gives "". The flag keys count as true only when their value is
			// the integer 1, so a missing key or 0 gives false.
			confUuid = jSONObject.optString("confUuid");
			confId = jSONObject.optString("confId");
			jSONObject.optString("password");
			title = jSONObject.optString("title");
			confExpand = jSONObject.optString("confExpand");
			createUserIdentity = jSONObject.optString("createUserIdentity");
			creatorName = jSONObject.optString("creatorName", "");
			openVideo = jSONObject.optInt("isConfOpenVideo") == 1;
			confLock = jSONObject.optInt("isConfLock") == 1;
			allMute = jSONObject.optInt("isAllMute") == 1;
			createTime = jSONObject.optLong("createTime");
			startTime = jSONObject.optLong("startTime");
			jSONObject.optLong("endTime");
			jSONObject.optInt("keepDuration");
			// Unlike the opt calls, a non-numeric maxsender throws NumberFormatException, which
			// is caught here so the remaining fields are still parsed.
			if (jSONObject.has("maxsender")) {
				try {
					Integer.parseInt(jSONObject.getString("maxsender"));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// These two flags change only when their key is present, so their default of true
			// survives an absent key: {"isAllVideo":0} sets allVideo false, while {} leaves it
			// true.
			if (jSONObject.has("isJoinConferenceBeforeChairman")) {
				joinBeforeChairman = jSONObject.optInt("isJoinConferenceBeforeChairman") == 1;
			}
			if (jSONObject.has("isOpenedChairmanVideo")) {
				jSONObject.optInt("isOpenedChairmanVideo");
			}
			if (jSONObject.has("isAllVideo")) {
				allVideo = jSONObject.optInt("isAllVideo") == 1;
			}
			if (jSONObject.has("isJoinCloseVideo")) {
				jSONObject.optInt("isJoinCloseVideo");
			}
			if (jSONObject.has("isAllowMemberOpenVideo")) {
				jSONObject.optInt("isAllowMemberOpenVideo");
			}
			jSONObject.optInt("chatPermissionType");
			jSONObject.optInt("isAllowMemberUnMute");
			jSONObject.optInt("isMuteJoin");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies a ConfCommand by its mode. Mode 1 copies confLock, 24 copies title and 23 copies
	 * allVideo from the command's info. Modes 2, 4, 14 and 12 copy audioMuted, privileged,
	 * videoOpened and handRaised from each listed member onto the member with the same uid. Mode 3
	 * copies allMute and also mutes or unmutes every non-privileged member. For the per-member
	 * modes, a null list makes the call do nothing and unknown uids are skipped. Nothing is ever
	 * added to members here.
	 */
	public final void applyUpdate(ConfCommand resourceHolder2) {
		Member member;
		ArrayList list = members;
		int i = resourceHolder2.mode;
		ArrayList arrayList = resourceHolder2.members;
		ConferenceInfo conferenceInfo = resourceHolder2.info;
		// For modes 1, 3, 23 and 24 the command's info must be set, or the copy
		// throws NullPointerException.
		if (i == 1) {
			confLock = conferenceInfo.confLock;
		} else if (i != 2) {
			if (i == 3) {
				allMute = conferenceInfo.allMute;
				// Example: with allMute true, a privileged member keeps its current audioMuted
				// while every other member gets audioMuted = true.
				Iterator it = list.iterator();
                while (it.hasNext()) {
                    member = (Member) it.next();
                    if (!member.privileged) {
                        member.audioMuted = conferenceInfo.allMute;
                    }
                }
				return;
			} else if (i != 4) {
                if (i == 14) {
                    if (arrayList == null) {
                        return;
                    }
                    for (Object obj : arrayList) {
                        Member findMember = findMember(((Member) obj).uid);
                        if (findMember != null) {
                            findMember.videoOpened = ((Member) obj).videoOpened;
                        }
                    }
                } else if (i != 23) {
                    if (i == 24) {
                        title = conferenceInfo.title;
                    } else if (i != 10) {
                        if (i != 11) {
                            if (i != 12) {
                                switch (i) {
                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20:
                                    case 21:
                                        return;
                                    case 22:
                                        if (arrayList == null) {
                                            return;
                                        }
                                        Iterator it2 = arrayList.iterator();
                                        while (it2.hasNext()) {
                                            findMember(((Member) it2.next()).uid);
                                        }
                                        return;
                                    default:
                                        return;
                                }
                            } else if (arrayList == null) {
                                return;
                            } else {
                                // Mode 12: a raised or lowered hand is copied only for members
                                // already in the list.
                                Iterator it3 = arrayList.iterator();
                                while (it3.hasNext()) {
                                    member = (Member) it3.next();
                                    Member findMember3 = findMember(member.uid);
                                    if (findMember3 != null) {
                                        findMember3.handRaised = member.handRaised;
                                    }
                                }
                            }
                        } else if (arrayList == null) {
                        } else {
                            Iterator it4 = arrayList.iterator();
                            while (it4.hasNext()) {
                                findMember(((Member) it4.next()).uid);
                            }
                        }
                    }
                } else {
                    // Mode 23 changes only the conference-wide flag; the loop that follows writes
                    // nothing to members.
                    allVideo = conferenceInfo.allVideo;
                    Iterator it5 = list.iterator();
                    while (it5.hasNext()) {
                        Member member12 = (Member) it5.next();
                        boolean z = member12.privileged;
                    }
                }
			} else if (arrayList == null) {
			} else {
				// Mode 4: copies privileged, which later controls whether a mode 3 all-mute
				// reaches that member.
				Iterator it6 = arrayList.iterator();
				while (it6.hasNext()) {
					member = (Member) it6.next();
					Member findMember4 = findMember(member.uid);
					if (findMember4 != null) {
						findMember4.privileged = member.privileged;
					}
				}
			}
		} else if (arrayList == null) {
		} else {
			// Mode 2: per-member mute, as opposed to mode 3, which changes everyone who is not
			// privileged.
			Iterator it7 = arrayList.iterator();
			while (it7.hasNext()) {
				member = (Member) it7.next();
				Member findMember5 = findMember(member.uid);
				if (findMember5 != null) {
					findMember5.audioMuted = member.audioMuted;
				}
			}
		}
	}
}
