package com.zenrimex.cloud;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A command the conference got: its type (1 lock, 2 members muted, 3 all muted, 4 chairman
 * changed, 5-8 screen share and recording, 9 delay asked, 13 role change, 15/16 the SDK's own), the
 * conference's changed properties and the changed members.
 */
public class JCConferenceCommandInfo {

    public int type;
    public JCConferenceInfo changedConfInfo;
    /**
     * Starts empty, not null, so loops over it need no null check when the command has no member
     * list.
     */
    public List<JCConferenceParticipant> changedParticipants = new ArrayList<>();
    public CommandChangeRole commandChangeRole;

    /** A role change: the members concerned, their new role type and the result. */
    public static class CommandChangeRole {
        public List<String> participantUserId = new ArrayList<>();
        public int type;
        /**
         * Starts as true; create() never sets it, so a role change built from a command counts as
         * succeeded.
         */
        public boolean result = true;
        public int reason;
    }

    /** The command type names the engine sends as the conference message's messageType. */
    private static int typeOf(String name) {
        // A missing or unknown name gives type 0, which no known command uses.
        if (name == null) {
            return 0;
        }
        switch (name) {
            case "lock":
                return 1;
            case "memberMute":
                return 2;
            case "allMute":
                return 3;
            case "changeChairman":
                return 4;
            case "delay":
                return 9;
            case "changeRole":
                return 13;
            default:
                return 0;
        }
    }

    public static JCConferenceCommandInfo create(JCNotify.Conf2.CommandReceived received) {
        JCConferenceCommandInfo info = new JCConferenceCommandInfo();
        info.type = typeOf(received.type);
        // Null when the command carries no conference JSON; updateWithCommandInfo then changes
        // nothing.
        info.changedConfInfo = JCConferenceInfo.jsonToConferenceInfo(received.conference);
        if (!TextUtils.isEmpty(received.memberList)) {
            info.changedParticipants = JCConferenceParticipant.jsonToParticipants(received.memberList);
        }
        // Type 13 is changeRole: the changed members become the role change's user ids.
        if (info.type == 13) {
            info.commandChangeRole = new CommandChangeRole();
            for (JCConferenceParticipant p : info.changedParticipants) {
                info.commandChangeRole.participantUserId.add(p.userId);
                // Each member overwrites type, so the role type kept is the last listed member's.
                info.commandChangeRole.type = p.type;
            }
        }
        return info;
    }
}
