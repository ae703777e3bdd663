/*
 * Holds one group call update (an update type code, a camera flag and a member list) and turns it
 * into display text. needSaveToDatabase and getText both branch on the type constants. START text
 * depends on which member is flagged as sender and whether the current profile uid is in the list.
 * Member lookups scan the list in order and treat a null list as having no members.
 */
package com.zenrimex.cyvabex.bean;

import android.content.res.Resources;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.profile.ProfileManager;

import com.cyvabex.R;

import java.util.List;

public class MeetingInfo {
    /**
     * Codes compared against GroupUpdateType; only START and DISMISS are persisted and produce
     * text, while UPDATE yields neither.
     */
    public static final int UPDATE_TYPE_MEETING_START = 100;
    public static final int UPDATE_TYPE_MEETING_DISMISS = 101;
    public static final int UPDATE_TYPE_MEETING_UPDATE = 102;

    boolean CameraOn;
    int GroupUpdateType;
    List<MeetingMember> Members;

    public boolean needSaveToDatabase() {
        return getGroupUpdateType() == MeetingInfo.UPDATE_TYPE_MEETING_START
                || getGroupUpdateType() == MeetingInfo.UPDATE_TYPE_MEETING_DISMISS;
    }

    /**
     * Returns "" for any other type, and for START when no member is flagged as sender. Reads
     * resources through JApplication.instance, so that must already be set.
     */
    public String getText() {
        // Starts empty so any type without a case, including UPDATE, falls through and returns "".
        String text = "";
        Resources resources = JApplication.instance.getResources();
        switch (getGroupUpdateType()) {
            case MeetingInfo.UPDATE_TYPE_MEETING_START: {
                MeetingInfo.MeetingMember sender = getSenderMeetingMember();
                if (sender == null) {
                    break;
                }
                // Example: if the current uid is not in Members, or the current user is the
                // sender, the text is the "has started" format; a listed member who is not the
                // sender gets the invite format instead.
                if (!isMemberParticipated(ProfileManager.getInstance().getUid())
                        || TextUtils.equals(sender.getUid(), ProfileManager.getInstance().getUid())) {
                    text = resources.getString(
                            R.string.has_started_a_group_call_format,
                            sender.getDisplayName());
                } else {
                    text = resources.getString(
                            R.string.Somebody_invites_you_to_voice_call_format,
                            sender.getDisplayName());
                }
                break;
            }
            case MeetingInfo.UPDATE_TYPE_MEETING_DISMISS: {
                text = resources.getString(R.string.Group_call_ended);
                break;
            }
        }
        return text;
    }

    /**
     * Returns the first member with IsSender set; if several are flagged, later ones are ignored.
     */
    public MeetingInfo.MeetingMember getSenderMeetingMember() {
        if (Members == null) {
            return null;
        }
        for (MeetingInfo.MeetingMember meetingMember : Members) {
            if (meetingMember.isSender()) {
                return meetingMember;
            }
        }
        return null;
    }

    public int getGroupUpdateType() {
        return GroupUpdateType;
    }

    public void setGroupUpdateType(int GroupUpdateType) {
        this.GroupUpdateType = GroupUpdateType;
    }

    public List<MeetingInfo.MeetingMember> getMembers() {
        return Members;
    }

    public void setMembers(List<MeetingInfo.MeetingMember> Members) {
        this.Members = Members;
    }

    public boolean isCameraOn() {
        return CameraOn;
    }

    public void setCameraOn(boolean CameraOn) {
        this.CameraOn = CameraOn;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null uid matches a member whose Uid is also
     * null.
     */
    public boolean isMemberParticipated(String uid) {
        if (Members == null) {
            return false;
        }
        for (MeetingInfo.MeetingMember m : Members) {
            if (TextUtils.equals(m.getUid(), uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same first-sender scan as getSenderMeetingMember, but yields the display name or "" when no
     * sender exists; a found sender's name may itself be null.
     */
    public String getSenderName() {
        if (Members == null) {
            return "";
        }
        for (MeetingInfo.MeetingMember meetingMember : Members) {
            if (meetingMember.isSender()) {
                return meetingMember.getDisplayName();
            }
        }
        return "";
    }

    /**
     * One participant entry; IsSender marks the member that the sender lookups above return.
     */
    public static class MeetingMember {
        String Uid;
        String DisplayName;
        boolean IsSender;

        public String getUid() {
            return Uid;
        }

        public void setUid(String Uid) {
            this.Uid = Uid;
        }

        public String getDisplayName() {
            return DisplayName;
        }

        public void setDisplayName(String DisplayName) {
            this.DisplayName = DisplayName;
        }

        public boolean isSender() {
            return IsSender;
        }

        public void setSender(boolean IsSender) {
            this.IsSender = IsSender;
        }
    }

}
