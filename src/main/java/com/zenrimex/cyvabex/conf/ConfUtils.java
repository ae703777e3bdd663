/*
 * Formats conference SDK objects into log-friendly strings and picks the default status text for a
 * conference screen from its numeric info state. All members are static, and the public
 * constructor holds no state.
 */
package com.zenrimex.cyvabex.conf;

import android.content.Context;

import com.zenrimex.cloud.JCConferenceInfo;
import com.zenrimex.cloud.JCConferenceParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.cyvabex.R;

public class ConfUtils {

    public ConfUtils() {
    }

    /**
     * The parameter is varargs, so a call with no arguments or a null array returns the fixed
     * placeholder. Null entries inside the array are printed by their index, e.g. two entries with
     * the second null give "participant(0)[displayName='…', …, participant(1)[null]".
     */
    public static String participant2String(JCConferenceParticipant... p) {
        if (p == null || p.length == 0) {
            return "participant[null]";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < p.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            if (p[i] == null) {
                sb.append("participant(").append(i).append(")").append("[null]");
            } else {
                sb.append("participant(").append(i).append(")").append("[")
                        .append("displayName='").append(p[i].getDisplayName()).append("'")
                        .append(", ")
                        .append("userId='").append(p[i].getUserId()).append("'")
                        .append(", ")
                        .append("isChairman=").append(p[i].isChairman())
                        .append(", ")
                        .append("isJoined=").append(p[i].isJoined())
                        .append(", ")
                        .append("isMute=").append(p[i].isMute())
                        .append(", ")
                        .append("isAudio=").append(p[i].isAudio())
                        .append(", ")
                        .append("isVideo=").append(p[i].isVideo())
                        .append(", ")
                        .append("isHandUp=").append(p[i].isHandUp())
                        .append(", ")
                        .append("role=").append(p[i].getRole())
                        .append(", ")
                        .append("type=").append(p[i].getType());

            }
        }
        return sb.toString();
    }

    public static String conferenceInfo2String(JCConferenceInfo info) {
        if (info == null) {
            return "conferenceInfo[null]";
        }
        // The video flag is read from the public mUploadVideo field; each other value comes from
        // its getter unchanged.
        return "conferenceInfo[title='" + info.getTitle() + "', confNumber='" + info.getConfNumber()
                + "', creator='" + info.getCreator() + "', video=" + info.mUploadVideo
                + ", extra='" + info.getConfExpand() + "']";
    }

    /**
     * Conf 默认显示信息
     */
    public static String getMessage(Context context, ConfInfo conf) {
        // States 1 and 2 share the waiting text and 3 and 4 share the joining text. State 5 picks
        // the video or voice invite text and fills in the chairman name, and 6 shows the talking
        // text. Any other state returns null, so callers must cope with having no message.
        switch (conf.getInfoState()) {
            case 1:
            case 2:
                return context.getString(R.string.conf_wait_for_other);
            case 3:
            case 4:
                return context.getString(R.string.conf_joining);
            case 5:
                return context.getString(conf.isVideo() ?
                        R.string.conf_video_invite :
                        R.string.conf_invite, conf.getChairmanName());
            case 6:
                return context.getString(R.string.Talking);
            default:
                return null;
        }
    }
}
