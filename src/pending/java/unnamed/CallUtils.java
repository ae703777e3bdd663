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

/**
 * Static helpers for placing one-to-one calls and conferences, plus an open-hashing table whose
 * bucket array picks its element width from the bucket count.
 */
public abstract class CallUtils {

    /** 拨打单人语音或视频 */
    public static boolean startCall(Context context, Person person, boolean isVideo, String from) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(person);
        Objects.requireNonNull(from);
        // A busy check that returns true has already shown the call screen or a toast, so this
        // just stops.
        if (handleBusyState(context, person.uid)) {
            return false;
        }
        TalkieHelper.stopTalkie(false);
        // The program's call out (manager.CallManager): it queues the CallItem and opens call.CallActivity.
        com.zenrimex.cyvabex.manager.CallManager.getInstance().callOut(context, person, isVideo, from);
        return true;
    }

    /** 拨打多人语音或视频 */
    public static boolean createConferenceWithParticipants(Context context, Person person, boolean isVideo, List participants) {
        int participantCount = participants != null ? participants.size() : 0;
        // More than 16 participants marks the conference as large; a null list counts as zero.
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
        // A null uid skips the check for a matching current call, so any active call or conference
        // blocks creation.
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
        if (participants != null) {
            for (Object participant : participants) {
                Person person = (Person) participant;
                ServerMember member = new ServerMember();
                member.setUid(person.uid);
                member.setName(person.displayName);
                members.add(member);
            }
        }
        ConfManager.getInstance().create(isVideo, uid, displayName, members, isLargeConference, null);
        return true;
    }

    public static void requestCall(androidx.fragment.app.Fragment fragment, Person person, boolean isVideo, String from) {
        Objects.requireNonNull(fragment);
        Objects.requireNonNull(person);
        Context context = fragment.requireContext();
        // If a dialog to add the person as a friend is shown, no call is requested.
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
        // An active call takes precedence over an active conference; both paths return true so
        // callers abort.
        if (cm.isCalling(true)) {
            if (uid != null) {
                CallItem call = cm.getTopJTCall();
                // Calling the same person again reopens the existing call screen instead of
                // showing the busy toast.
                if (uid.equals(call.getServerFriend().getUid())) {
                    SessionActivity.launch(context, call);
                    return true;
                }
            }
            ToastUtils.show(context.getString(2132018788));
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
            int resId = 2132019243;
            // The toast message depends on the conference uid type (the program's conferences
            // have no live state).
            if (!MtcExtUtils.isNineNineDashId(cInfo.getUid())) {
                resId = 2132018908;
            }
            ToastUtils.show(context.getString(resId));
            return true;
        }
        return false;
    }

    /**
     * Unlinks the entry matching the key (and the value, when values are given) from its bucket chain.
     * Returns the removed entry index, or -1 if none matched.
     */
    public static int removeEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys,
                                  Object[] values) {
        int hash = vfg.b(key);
        int tableIndex = hash & mask;
        int next = tableGet(tableIndex, table);
        if (next != 0) {
            int hashPrefixMask = ~mask;
            // With mask 0xFF and hash 0x1234, the bucket is 0x34 and the stored prefix is 0x1200.
            int hashPrefix = hash & hashPrefixMask;
            int lastEntryIndex = -1;
            while (true) {
                int entryIndex = next - 1;
                int entry = entries[entryIndex];
                next = entry & mask;
                if ((entry & hashPrefixMask) == hashPrefix && bdg.b(key, keys[entryIndex])
                        && (values == null || bdg.b(value, values[entryIndex]))) {
                    // A match at the chain head is unlinked by pointing the bucket at its
                    // successor.
                    if (lastEntryIndex == -1) {
                        tableSet(tableIndex, next, table);
                        return entryIndex;
                    }
                    // The predecessor keeps its own hash prefix and takes the removed entry's next
                    // link.
                    entries[lastEntryIndex] = entries[lastEntryIndex] & hashPrefixMask | next & mask;
                    return entryIndex;
                }
                if (next == 0) {
                    return -1;
                }
                lastEntryIndex = entryIndex;
            }
        }
        return -1;
    }

    /**
     * Byte and short slots are read as unsigned, so links up to 255 and 65535 survive the narrow
     * arrays.
     */
    public static int tableGet(int index, Object table) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 0xff;
        }
        if (table instanceof short[]) {
            return (char) ((short[]) table)[index];
        }
        return ((int[]) table)[index];
    }

    /** The smallest element type that can hold every bucket index is used for the table. */
    public static Object createTable(int buckets) {
        // Sizes must be a power of two from 2 to 2^30, so that hash & (buckets - 1) selects a
        // bucket.
        if (buckets >= 2 && buckets <= 1073741824 && Integer.highestOneBit(buckets) == buckets) {
            if (buckets <= 256) {
                return new byte[buckets];
            }
            if (buckets <= 65536) {
                return new short[buckets];
            }
            return new int[buckets];
        }
        // A size outside that range is refused.
        throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + buckets);
    }

    /**
     * Values are truncated to the array's width; createTable sizes it so each stored link fits.
     */
    public static void tableSet(int index, int entry, Object table) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) entry;
            return;
        }
        if (table instanceof short[]) {
            ((short[]) table)[index] = (short) entry;
            return;
        }
        ((int[]) table)[index] = entry;
    }

}
