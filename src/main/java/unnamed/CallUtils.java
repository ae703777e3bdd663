/*
 * Starts outgoing one-to-one calls and conferences, and routes a fragment's call request through a
 * permission-checked path. Both start paths first ask handleBusyState whether the call manager or
 * the conference manager already has an active session, then stop the talkie and only then hand
 * off to the matching manager. When busy, the helper either reopens the session whose uid matches
 * the requested one or shows a toast. Either way it reports true, so the caller gives up and
 * returns false.
 */
package unnamed;

import com.cyvabex.ui.MtcCallDelegate;
import com.hjq.toast.ToastUtils;

import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.manager.ConfManager;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import com.cyvabex.R;

public abstract class CallUtils {

    /** 拨打单人语音或视频 */
    public static boolean startCall(Context context, Person person, boolean isVideo, String from) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(person);
        Objects.requireNonNull(from);
        // The busy check runs before the talkie is stopped, so a refused call leaves the current
        // talkie state untouched.
        if (handleBusyState(context, person.uid)) {
            return false;
        }
        TalkieHelper.stopTalkie(false);
        // The program's call out (manager.CallManager): it queues the CallItem and opens call.CallActivity.
        com.zenrimex.cyvabex.manager.CallManager.getInstance().callOut(context, person, isVideo, from);
        // True only means the request was handed to the call manager, not that the call connected.
        return true;
    }

    /** 拨打多人语音或视频 */
    public static boolean createConferenceWithParticipants(Context context, Person person, boolean isVideo, List participants) {
        int participantCount = participants != null ? participants.size() : 0;
        // More than 16 participants marks the conference as large: 17 gives true, 16 gives false,
        // and a null list counts as 0. Title and inviter are passed as null.
        return CallUtils.createConference(context, person, isVideo, participants, participantCount > 16, null, null);
    }

    /**
     * 创建会议
     *
     * @param participants      参会人
     * @param isLargeConference 大会议标识
     */
    public static boolean createConference(Context context, Person waitingPerson, boolean isVideo, List participants,
                                           boolean isLargeConference, String title, Person inviter) {
        Objects.requireNonNull(context);
        String uid = null;
        // A null uid can never match the active session, so when busy it always ends in a toast.
        if (handleBusyState(context, waitingPerson != null ? waitingPerson.uid : null)) {
            return false;
        }
        TalkieHelper.stopTalkie(false);
        if (waitingPerson != null) {
            uid = waitingPerson.uid;
        }
        String displayName = waitingPerson != null ? waitingPerson.displayName : null;
        // The program's conference create (manager.ConfManager, as MtcCallDelegate.callGroup starts
        // it): the participants become its member list; it sets the large flag and queues the
        // session.
        ArrayList<ServerMember> members = new ArrayList<>();
        // A null list yields an empty member list. Each element is cast to Person, so any other
        // element type throws ClassCastException.
        if (participants != null) {
            for (Object participant : participants) {
                Person person = (Person) participant;
                ServerMember member = new ServerMember();
                member.setUid(person.uid);
                member.setName(person.displayName);
                members.add(member);
            }
        }
        // The title and inviter arguments are not forwarded. Only the video flag, the waiting
        // person's uid and name, the members and the large flag reach the manager.
        ConfManager.getInstance().create(isVideo, uid, displayName, members, isLargeConference, null);
        return true;
    }

    public static void requestCall(androidx.fragment.app.Fragment fragment, Person person, boolean isVideo, String from) {
        Objects.requireNonNull(fragment);
        Objects.requireNonNull(person);
        // requireContext throws if the fragment is not attached, before any dialog or call.
        Context context = fragment.requireContext();
        // When the add-friend dialog is shown instead, no call is attempted.
        if (FriendChatHelper.showAddFriendDialog(context, person)) {
            return;
        }
        // The merged chain (FragmentLambda#2's permission check, StaticLambda#17's filter,
        // StartCallLambda) is the program's permission-checked call: MtcCallDelegate's.
        MtcCallDelegate.callWithCheckPermission(fragment, person, isVideo, from);
    }

    /** 是否正在通话中，若有，则显示通话或呼叫通知，否则返回false */
    public static boolean handleBusyState(Context context, String uid) {
        Objects.requireNonNull(context);
        com.zenrimex.cyvabex.manager.CallManager cm = com.zenrimex.cyvabex.manager.CallManager.getInstance();
        // The one-to-one call manager is checked before the conference manager, so an active call
        // takes precedence.
        if (cm.isCalling(true)) {
            if (uid != null) {
                CallItem call = cm.getTopJTCall();
                // A call with the same person reopens that session instead of warning.
                if (uid.equals(call.getServerFriend().getUid())) {
                    SessionActivity.launch(context, call);
                    return true;
                }
            }
            // Reached for a null uid or a different peer.
            ToastUtils.show(context.getString(R.string.call_is_ongoing));
            return true;
        }

        // The program's conference manager (manager.ConfManager): its top session, opened as
        // MtcCallDelegate opens it.
        ConfManager cfm = ConfManager.getInstance();
        if (cfm.isCalling(true)) {
            ConfInfo cInfo = cfm.getTopConfInfo();
            if (uid != null && uid.equals(cInfo.getUid())) {
                SessionActivity.launch(context, cInfo);
                return true;
            }
            // This message is kept only for uids that MtcExtUtils.isNineNineDashId accepts. Every
            // other active conference uid switches to the other string.
            int resId = R.string.busy_state_call_utils_2;
            // The toast message depends on the conference uid type (the program's conferences
            // have no live state).
            if (!MtcExtUtils.isNineNineDashId(cInfo.getUid())) {
                resId = R.string.busy_state_call_utils;
            }
            ToastUtils.show(context.getString(resId));
            return true;
        }
        // False only when neither manager reports an active session, and it is the sole path that
        // lets the caller proceed.
        return false;
    }
}
