package unnamed;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;

import io.realm.RealmQuery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import io.realm.Case;

public abstract class CallLogRealmUtil {

    /**
     * Returns a single conversation whose uid equals peerId, or null when none matches.
     */
    public static CallConversation findCallLogByUid(RealmHandle real, String peerId) {
        RealmQuery query = real.where(CallConversation.class);
        query.x("uid");
        query.w("uid");
        query.l("uid", peerId, Case.SENSITIVE);
        CallConversation callLog = (CallConversation) query.o();
        return callLog;
    }

    /**
     * Counts a missed call by incrementing the direction field. Read calls, and peers with no
     * conversation yet, are left unchanged.
     */
    public static void countMissedCall(RealmHandle real, CallLog callLog) {
        CallConversation chatHistory = findCallLogByUid(real, callLog.getUid());
        boolean isRead = callLog.isRead();
        if (chatHistory == null || isRead) {
            return;
        }

        chatHistory.setDirection(chatHistory.getDirection() + 1);
    }

    /**
     * Creates the conversation on first sight. Call fields are overwritten only when this log is
     * not older than the stored start time, so replaying older logs cannot roll the summary back.
     */
    public static void saveCallLog(RealmHandle real, CallLog callLog) {
        CallConversation chatHistory = findCallLogByUid(real, callLog.getUid());
        if (chatHistory == null) {
            CallConversation tmp = new CallConversation();
            tmp.uid = callLog.getUid();
            tmp.phoneNumber = callLog.getPeerId();
            tmp.name = callLog.getName();
            chatHistory = (CallConversation) real.copyToRealm(tmp);
        }

        if (chatHistory.getStartTime() <= callLog.getTimestamp()) {
            chatHistory.setRemark(callLog.getServerCallId());
            chatHistory.setStartTime(callLog.getTimestamp());
            chatHistory.setVideo(callLog.isIncoming());
            chatHistory.setState(callLog.getState());
            chatHistory.realmSet$type(callLog.realmGet$type());
            chatHistory.realmSet$duration(callLog.realmGet$duration());
            chatHistory.setCount(callLog.getSendState());
            chatHistory.setGroupId(callLog.getContent());

            // Empty identity values never overwrite stored ones.
            if (!TextUtils.isEmpty(callLog.getUid())) {
                chatHistory.setUid(callLog.getUid());
            }

            if (!TextUtils.isEmpty(callLog.getPeerId())) {
                chatHistory.setPhoneNumber(callLog.getPeerId());
            }

            if (!TextUtils.isEmpty(callLog.getName())) {
                chatHistory.setName(callLog.getName());
            }
        }

        // The uid decides the linked record: a server group, a conference log, or else a server
        // friend.
        if (MtcExtUtils.isNineNineDashId(chatHistory.getUid())) {
            if (chatHistory.getServerGroup() == null) {
                String uid = chatHistory.getUid();
                Objects.requireNonNull(uid);
                ServerGroup serverGroup = (ServerGroup) Helpers.queryValue(
                        real.where(ServerGroup.class), "id", uid, Case.SENSITIVE);
                chatHistory.setServerGroup(serverGroup);
            }
        } else if (DiscoverConfLog.isConfPrefixed(chatHistory.getUid())) {
            ConfScheduledLog scheduledLog = chatHistory.getScheduledLog();
            if (scheduledLog == null) {
                String uid = chatHistory.getUid();
                String uuid = "";
                if (!TextUtils.isEmpty(uid) && DiscoverConfLog.isConfPrefixed(uid)) {
                    // A conference uid is expected to have at least three '#'-separated parts, and
                    // the third is the uuid. Fewer parts throw.
                    String[] parts = uid.split("#");
                    uuid = parts[2];
                }

                RealmQuery query = real.where(ConfScheduledLog.class);
                query.l("uuid", uuid, Case.SENSITIVE);
                scheduledLog = (ConfScheduledLog) query.o();

                chatHistory.setScheduledLog(scheduledLog);
                if (scheduledLog != null) {
                    AppLog.print(Log.DEBUG, "ConfLog", StringBuilders.start("bind scheduled log:", uuid,
                            ", uid:").append(chatHistory.getUid()).toString());
                }
            }

            // With no scheduled log, the conference info comes from the call's user data, which
            // must parse to a non-null value.
            if (scheduledLog == null) {
                DiscoverConfLog confLog =
                        (DiscoverConfLog) JsonHelper.fromJsonClass(callLog.getUserData(), DiscoverConfLog.class);
                Objects.requireNonNull(confLog);
                DiscoverConfLog confLogResult = chatHistory.getInfo();
                if (confLogResult == null) {
                    confLogResult = (DiscoverConfLog) real.insertOrUpdate(confLog);
                    chatHistory.setInfo(confLogResult);
                    AppLog.print(Log.DEBUG, "ConfLog", "bind conf log:"
                            + confLog.getId());
                } else {
                    if (!TextUtils.isEmpty(confLog.getChairmanUid())
                            && !TextUtils.equals(confLogResult.getChairmanUid(),
                            confLog.getChairmanUid())) {
                        confLogResult.setChairmanUid(confLog.getChairmanUid());
                    }

                    if (!TextUtils.isEmpty(confLog.getChairmanName())
                            && !TextUtils.equals(confLogResult.getChairmanName(),
                            confLog.getChairmanName())) {
                        confLogResult.setChairmanName(confLog.getChairmanName());
                    }

                    // Status 10 is copied in only when it differs. The stored status is never
                    // moved away from 10 by this code.
                    if (confLog.getStatus() == 10
                            && confLog.getStatus() != confLogResult.getStatus()) {
                        confLogResult.setStatus(10);
                    }
                }

                // An empty chairman falls back to the creator.
                String chairmanUid = confLogResult.getChairmanUid();
                if (TextUtils.isEmpty(chairmanUid)) {
                    confLogResult.setChairmanUid(confLogResult.realmGet$creatorUid());
                }

                String chairmanName = confLogResult.getChairmanName();
                if (TextUtils.isEmpty(chairmanName)) {
                    confLogResult.setChairmanName(confLogResult.getCreatorName());
                }
            }
        } else {
            ServerFriend serverFriend = chatHistory.getServerFriend();
            // The friend is re-linked when it is missing or belongs to a different uid.
            if (serverFriend == null
                || !TextUtils.equals(serverFriend.getUid(), chatHistory.getUid())) {
                chatHistory.setServerFriend(
                        ServerFriendUtils.findOrCreateServerFriend(real,
                        Person.fromChatMember(chatHistory), true));
            }
        }
    }

    /**
     * For the "cpu" mode, writes a temporary memory config file and passes its descriptor path to
     * [block]; any other mode is passed through unchanged.
     */
    public static final Object withTempConfigFile(String mode, Function1 block) throws IOException {
        // Any mode other than "cpu" is passed to block unchanged.
        if (!mode.equals("cpu")) {
            return block.invoke(mode);
        }
        File tmp = File.createTempFile("stt-ort-memory-", ".config");
        ParcelFileDescriptor pfd = null;
        try {
            Charset charset = TextCharsets.DEFAULT;
            FileOutputStream stream = new FileOutputStream(tmp);
            try {
                TextFiles.writeText(stream, "EnableCpuMemArena=0\nEnableMemPattern=0\n", charset);
            } catch (Throwable writeError) {
                CloseableUtil.closeFinally(stream, writeError);
                throw writeError;
            }
            stream.close();
            // The descriptor is opened before the file is deleted. Its fd path under /proc/self/fd
            // stays readable after the name is gone, and block reads the config through it.
            pfd = ParcelFileDescriptor.open(tmp, ParcelFileDescriptor.MODE_READ_ONLY);
            try {
                tmp.delete();
            } catch (Throwable ignored) {
            }

            Object result = block.invoke("cpu:/proc/self/fd/" + pfd.getFd());

            try {
                pfd.close();
            } catch (Throwable ignored) {
            }
            try {
                tmp.delete();
            } catch (Throwable ignored) {
            }
            return result;
        } catch (Throwable error) {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (Throwable ignored) {
                }
            }
            try {
                tmp.delete();
            } catch (Throwable ignored) {
            }
            throw error;
        }
    }
}
