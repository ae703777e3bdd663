/*
 * Implements the conference API on top of the MtcEngine singleton. Each public action checks the
 * local state mState, builds a JCParam$Conf2* request, sends it through MtcEngine and returns a
 * boolean or the engine's cookie; the real outcome arrives later as a JCNotify in onNotify.
 * onNotify matches each notification against the single current JCConferenceInfo by confId,
 * updates flags and participants on it, and passes results to every registered
 * JCConferenceCallback through the notify* helpers. mState moves from 0 to 1 when start or join is
 * accepted, and to 2 only after both join-OK notifications have been handled. It returns to 0 on
 * join failure, leave, some terminate failures or logout, and that also drops mConferenceInfo.
 * Conference messages that arrive while mState is 1 are queued and replayed once the conference
 * reaches state 2.
 */
package com.zenrimex.cloud;

import android.os.Handler;
import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.cloud.lemon.MtcConf2Constants;
import com.cyvabex.cloud.lemon.MtcConfDb;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.cloud.zmf.ZmfVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives raw engine notifications through dealNotify, because the constructor registers this
 * object with MtcEngine, and receives parsed JCNotify objects through onNotify. Most of the state
 * below is public and is read and written by the helpers in this class without any locking.
 */
public class JCConferenceImpl extends JCConference implements MtcEngine.MtcNotifyListener, MtcConf2Constants{

    /**
     * Receivers of every notify* helper, called in insertion order. The constructor adds the first
     * one; nothing in this class removes entries.
     */
    public List<JCConferenceCallback> mCallbacks = new ArrayList<JCConferenceCallback>();
    /**
     * The one conference this object tracks. start and join create it with the join cookie as its
     * confId, and doWhenIdle sets it back to null. Notification handlers accept a confId only when
     * hasConfInfo finds that it matches this object.
     */
    public JCConferenceInfo mConferenceInfo;
    /**
     * 0 when idle, 1 after start or join has been accepted by the engine, and 2 once
     * dealConfJoinOk has seen both join-OK flags. Most actions refuse to run unless it is 2, and
     * only setState writes it.
     */
    public int mState;
    /**
     * Counts stop() retries scheduled after a terminate failure with reason 2500. At most one
     * retry is made before falling back to leave(). doWhenIdle resets it to 0, so each conference
     * gets its own retry.
     */
    public int mStopRetryCount = 0;
    /**
     * Set to true by the constructor and copied into MtcEngine. While it is true, dealNotify hands
     * MtcConf2 notifications back to the engine, and doWhenJoin skips onCameraUpdate.
     */
    public boolean mProxyMode = false;
    /**
     * Controls only the per-participant update fired when a member's volume status changes. The
     * list-wide volume callback fires whatever this flag says.
     */
    public boolean mParticipantVolumeNotifyEnable = false;
    /**
     * Conference message notifications held back while mState is 1. dealConfJoinOk replays them in
     * arrival order and then empties the list.
     */
    public List<JCNotify> mMessageCache = new ArrayList<>();
    /**
     * Called from doWhenJoin only when mProxyMode is false.
     */
    public void onCameraUpdate() {
        if (mState == 2) {
            throw null;
        }
    }

    /**
     * Returns the local user's identity as either the UID or the URI, depending on the MtcConfDb
     * setting. The result is compared with participant user IDs to find mSelf after a join, and it
     * is written into outgoing message headers as MESSAGE_SENDER.
     */
    public final String currentSelfUserId() {
        if (!mProxyMode) {
            throw null;
        }
        String user;
        if (MtcConfDb.Mtc_ConfDbGetUseUid()) {
            user = MtcUe.Mtc_UeGetUid();
        } else {
            user = MtcUe.Mtc_UeGetUri();
        }
        return  user;
    }

    /**
     * Needs a non-null callback and throws a RuntimeException otherwise. Proxy mode is set on this
     * object and on the engine before the listener is registered, so the first notification routed
     * to dealNotify already sees proxy mode on.
     */
    public JCConferenceImpl(JCConferenceCallback callback) {
        if (null == callback) {
            throw new RuntimeException("JCConference callback cannot be null!");
        }

        mProxyMode = true;
        mCallbacks.add(callback);
        MtcEngine.getInstance().mProxyMode = true;
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    @Override
    public void dealNotify(String type, int param, String body) {
        // Notifications whose names start with MtcConf2 are passed back to MtcEngine while proxy
        // mode is on. Of the rest, only the two logout names are acted on. A logout while a
        // conference is pending or active forces the state to idle and reports a leave with reason
        // 1.
        if (mProxyMode && type.startsWith("MtcConf2")) {
            MtcEngine.getInstance().dealNotify(type, param, body);
        }else if (type.equals("MtcCliServerDidLogoutNotification") ||
                type.equals("MtcCliServerLogoutedNotification")) {
            if (mState != 0) {
                // The state goes to 0 before the leave callback runs, so callbacks already see the
                // idle state and a null conference info.
                setState(0);
                notifyLeave(1);
            }
        }
    }

    @Override
    public JCConferenceInfo getConferenceInfo() {
        return mConferenceInfo;
    }

    /**
     * A "groupId:" prefix selects a group query: for "groupId:g1", the 8-character prefix is
     * removed, leaving "g1", and type 1 is used. Any other string is sent as a conference number
     * with type 0. Returns the engine cookie, or -1 if the engine refuses the request. The answer
     * arrives later as notification type 37 with the same cookie.
     */
    @Override
    public int queryGoingConf(String confNumber) {
        int cookie = -1;
        JCParam$Conf2QueryGoing param = new JCParam$Conf2QueryGoing();
        if (confNumber.startsWith("groupId:")){
            String groupId = confNumber.substring(8);
            param.type = 1;
            param.groupId = groupId;
        }else {
            param.type = 0;
            param.confNumber = confNumber;
        }
        JCResult result = MtcEngine.getInstance().conf2QueryGoing(param);
        if (result.succ) {
            cookie = result.cookie;
            JCLog.info(TAG, "查询进行中会议 操作号:%d", cookie);
        } else {
            JCLog.error(TAG, "查询进行中会议失败");
        }
        return cookie;
    }


    /**
     * Creates and enters a conference (join type 0). It works only from the idle state; any other
     * state reports a join failure with reason 5. If the engine rejects the request, it reports
     * reason 4. Returning true means only that the request was sent. Success arrives later through
     * the join-OK notifications, and failure through notification type 2.
     */
    @Override
    public boolean start(String confNumber, boolean upload, Map<String, String> config) {

        if  (mState != 0) {
            JCLog.info(TAG, "已有会议加入");
            notifyJoin(false,5);
            return false;
        }

        JCParam$Conf2Join param = new JCParam$Conf2Join();
        param.type = 0;
        param.confNumber = confNumber;
        param.video = upload;
        param.setConfig(config);

        JCResult result = MtcEngine.getInstance().conf2Join(param);
        if (!result.succ) {
            JCLog.info(TAG, "start 调用失败");
            notifyJoin(false,4);
            return false;
        }

        // The long result is narrowed to int and becomes the confId. Every later notification is
        // compared against this value, so notifications carrying any other id are ignored.
        final int cookie = (int)result.longValue;
        mConferenceInfo = new JCConferenceInfo(cookie);

        // The upload, CDN and record settings are read back from param after conf2Join, so values
        // filled in by setConfig or by the engine call are kept. dealDeliveryJoin later checks
        // mCdnUri and mRecordParam.
        mConferenceInfo.mUploadAudio = param.localAudio;
        mConferenceInfo.mUploadVideo = param.localVideo;
        mConferenceInfo.mCdnUri = param.cdnUri;
        mConferenceInfo.mRecordParam = param.recordParam;

        // State 1 marks the join as pending. Conference messages received from now until the join
        // completes go to mMessageCache.
        setState(1);

        JCLog.info(TAG, "start confId " + cookie);

        return true;
    }

    /**
     * Ends the conference for everyone (leave type 1). It is allowed while pending or joined, and
     * does not change mState itself. The state drops to 0 only when the leave notification (type
     * 3) arrives. A terminate failure (type 39) can trigger one delayed retry of this method.
     */
    @Override
    public boolean stop() {
        if (mState != 2 && mState != 1) {
            JCLog.info(TAG, "stop 未在会议中");
            return false;
        }
        JCParam$Conf2Leave param = new JCParam$Conf2Leave();

        param.confId = mConferenceInfo.getConfId();
        param.type = 1;

        JCResult result = MtcEngine.getInstance().conf2Leave(param);
        if (result.succ) {
            JCLog.info(TAG, "stop");
            return true;
        }
        JCLog.info(TAG, "stop 调用失败");
        return false;
    }

    /**
     * Ends a conference by its number (leave type 3) without checking mState or needing
     * mConferenceInfo. Returns the cookie that the term OK or term fail notification later
     * carries, or -1 if the engine refuses.
     */
    @Override
    public int term(String confNum) {
        JCParam$Conf2Leave param = new JCParam$Conf2Leave();
        param.confNum = confNum;
        param.type = 3;
        JCResult result = MtcEngine.getInstance().conf2Leave(param);
        if (result.succ) {
            return result.cookie;
        }
        return -1;
    }

    /**
     * Same flow as start, but with join type 1, which enters an existing conference. Only the
     * upload flags are copied back, so mCdnUri and mRecordParam keep the defaults of the new
     * JCConferenceInfo.
     */
    @Override
    public boolean join(String confNumber, boolean upload, Map<String, String> config) {

        if  (mState != 0) {
            JCLog.info(TAG, "已有会议加入");
            notifyJoin(false,5);
            return false;
        }

        JCParam$Conf2Join param = new JCParam$Conf2Join();
        param.type = 1;
        param.confNumber = confNumber;
        param.video = upload;
        param.setConfig(config);

        JCResult result = MtcEngine.getInstance().conf2Join(param);
        if (!result.succ) {
            JCLog.info(TAG, "join 调用失败");
            notifyJoin(false,4);
            return false;
        }

        final int cookie = (int)result.longValue;
        mConferenceInfo = new JCConferenceInfo(cookie);

        mConferenceInfo.mUploadAudio = param.localAudio;
        mConferenceInfo.mUploadVideo = param.localVideo;

        // As in start, state 1 only means pending. Completion depends on both join-OK
        // notifications handled in onNotify.
        setState(1);

        JCLog.info(TAG, "join confId " + cookie);

        return true;
    }

    /**
     * Leaves the conference without ending it for others (leave type 0). Like stop, it only sends
     * the request; mState drops when the leave notification arrives.
     */
    @Override
    public boolean leave() {
        if (mState != 2 && mState != 1) {
            JCLog.info(TAG, "leave 未在会议中");
            return false;
        }
        JCParam$Conf2Leave param = new JCParam$Conf2Leave();

        param.confId = mConferenceInfo.getConfId();
        param.type = 0;

        JCResult result = MtcEngine.getInstance().conf2Leave(param);
        if (result.succ) {
            JCLog.info(TAG, "leave");
            return true;
        }
        JCLog.info(TAG, "leave 调用失败");
        return false;
    }



    /**
     * Toggles the lock and is allowed only for the chairman while joined. The request carries the
     * opposite of the current lock flag, so on an unlocked conference it asks to lock. This method
     * does not change the local lock flag.
     */
    @Override
    public boolean lock() {

        if (mState != 2) {
            JCLog.info(TAG, "lock 未在会议中");
            return false;
        }

        if (!mConferenceInfo.mSelf.isChairman()) {
            JCLog.info(TAG, "lock 非管理员无法锁定");
            return false;
        }

        JCParam$Conf2Lock param = new JCParam$Conf2Lock();
        param.lock = !mConferenceInfo.lock;
        param.confId = mConferenceInfo.getConfId();

        JCResult result =  MtcEngine.getInstance().conf2Lock(param);
        if (result.succ) {
            // The log line uses the lock flag from before the request: a conference that was
            // locked logs "unlock".
            if (mConferenceInfo.lock) {
                JCLog.info(TAG, "unlock");
            } else {
                JCLog.info(TAG, "lock");
            }
            return true;
        }
        JCLog.info(TAG, "lock 调用失败");
        return false;
    }

    /**
     * Returns the cookie of the chairman-change request, or -1 when the request is not allowed or
     * fails. The outcome is reported later through notification types 22 and 23.
     */
    @Override
    public int changeChairman(String userId) {

        if  (mState != 2) {
            return -1;
        }

        JCConferenceParticipant participant = mConferenceInfo.getParticipant(userId);
        if (participant == null) {
            return -1;
        }

        if (!participant.isJoined()) {
            JCLog.info(TAG, "changeChairman Participant is not joined");
            return -1;
        }

        // The current chairman may hand the role to any joined participant. The creator may also
        // use this call, but only to name itself. For example, if a non-chairman creator calls it
        // with its own userId, canChange is true; if it calls it with another user's id, canChange
        // is false.
        boolean canChange = mConferenceInfo.mSelf.isChairman() || (mConferenceInfo.mSelf.getUserId().equals(mConferenceInfo.getCreator()) && mConferenceInfo.mSelf.getUserId().equals(participant.getUserId()));
        if (!canChange) {
            return -1;
        }

        JCParam$Conf2ChangeChairman param = new JCParam$Conf2ChangeChairman();
        param.confId = mConferenceInfo.getConfId();
        param.userUri = participant.uri;

        JCResult result = MtcEngine.getInstance().conf2ChangeChairman(param);

        int cookie = -1;
        if (result.succ) {
            cookie = result.cookie;
        }

        JCLog.info(TAG, "changeChairman ret = %d", cookie);
        return cookie;
    }

    /**
     * Chairman-only removal of participants (user-deal type 1). User IDs that are not in the
     * participant list are skipped. If none of them match, the request is still sent, with an
     * empty URI list.
     */
    @Override
    public boolean kick(List<String> userIds) {
        if (mState != 2) {
            JCLog.info(TAG, "kick 未在会议中");
            return false;
        }

        if (!mConferenceInfo.mSelf.isChairman()) {
            JCLog.info(TAG, "kick 非管理员无法调用");
            return false;
        }

        JCParam$Conf2UserDeal param = new JCParam$Conf2UserDeal();
        param.type = 1;
        param.confId = mConferenceInfo.getConfId();
        for (String userId : userIds) {
            JCConferenceParticipant participant = mConferenceInfo.getParticipant(userId);
            if (participant != null) {
                JCLog.info(TAG, "kick uri:%s", participant.uri);
                param.uris.add(participant.uri);
            }
        }

        JCResult result = MtcEngine.getInstance().conf2UserDeal(param);
        if (result.succ) {
            JCLog.info(TAG, "kick");
            return true;
        }
        JCLog.info(TAG, "kick 调用失败");
        return false;
    }

    /**
     * Mutes or unmutes one joined participant (user-deal type 2). A participant may always mute
     * itself, but changing anyone else requires the chairman role. A true result means only that
     * the engine accepted the request.
     */
    @Override
    public boolean mute(boolean on, String userId) {

        if (mState != 2) {
            return false;
        }

        JCConferenceParticipant participant = mConferenceInfo.getParticipant(userId);
        if (participant == null) {
            JCLog.info(TAG, "mute no Participant");
            return false;
        }

        if (!participant.isJoined()) {
            JCLog.info(TAG, "mute Participant is not joined");
            return false;
        }
        // This compares the target with getSelf() to tell a self-mute from muting someone else,
        // because only the second case needs the chairman check.
        if (participant.userId.equals(mConferenceInfo.getSelf().userId)) {
            JCLog.info(TAG, "mute self");
        } else {
            if (!mConferenceInfo.mSelf.isChairman()) {
                JCLog.info(TAG, "mute is not Chairman");
                return false;
            }
        }

        JCParam$Conf2UserDeal param = new JCParam$Conf2UserDeal();
        param.type = 2;
        param.confId = mConferenceInfo.getConfId();
        param.uris.add(participant.uri);
        param.mute = on;


        JCResult result = MtcEngine.getInstance().conf2UserDeal(param);
        if (result.succ) {
            JCLog.info(TAG, "mute");
            return true;
        }
        JCLog.info(TAG, "mute 调用失败");
        return false;
    }

    /**
     * Chairman-only mute or unmute of the whole conference (user-deal type 3). No URIs are
     * attached, and the flag in param.mute applies to everyone.
     */
    @Override
    public boolean muteAll(boolean on) {
        if (mState != 2) {
            JCLog.info(TAG, "allMute 未在会议中");
            return false;
        }

        if (!mConferenceInfo.mSelf.isChairman()) {
            JCLog.info(TAG, "allMute 为非管理无法静音");
            return false;
        }

        JCParam$Conf2UserDeal param = new JCParam$Conf2UserDeal();
        param.type = 3;
        param.confId = mConferenceInfo.getConfId();
        param.mute = on;

        JCResult result = MtcEngine.getInstance().conf2UserDeal(param);
        if (result.succ) {
            JCLog.info(TAG, "allMute");
            return true;
        }
        JCLog.info(TAG, "allMute 调用失败");
        return false;
    }

    /**
     * Chairman-only extension of the conference. The millisecond value is passed through as
     * param.time without conversion. Returns the cookie matched later by notification types 14 and
     * 15, or -1.
     */
    @Override
    public int delay(int millisecond) {
        if (mState != 2) {
            JCLog.info(TAG, "delay 未在会议中");
            return -1;
        }

        if (!mConferenceInfo.mSelf.isChairman()) {
            JCLog.info(TAG, "delay 非管理员无法延长会议");
            return -1;
        }

        JCParam$Conf2Delay param = new JCParam$Conf2Delay();
        param.confId = mConferenceInfo.getConfId();
        param.time = millisecond;


        JCResult result = MtcEngine.getInstance().conf2Delay(param);
        if (result.succ) {
            JCLog.info(TAG, "delay");
            return result.cookie;
        }
        JCLog.info(TAG, "delay 调用失败");
        return -1;
    }

    /**
     * Turns local audio upload on or off (media type 0). Both the conference-level flag and the
     * self participant's audio flag are updated, but only after the engine accepts the request, so
     * a failed call leaves them unchanged.
     */
    @Override
    public boolean enableUploadAudioStream(boolean upload) {
        if (mState != 2) {
            JCLog.info(TAG, "enableLocalAudioStream 未在会议中");
            return false;
        }

        JCParam$Conf2Media param = new JCParam$Conf2Media();
        param.type = 0;
        param.confId = mConferenceInfo.getConfId();
        param.on = upload;
            JCResult result = MtcEngine.getInstance().conf2Media(param);
        if (result.succ) {
            mConferenceInfo.mUploadAudio = upload;
            mConferenceInfo.mSelf.audio = upload;
            JCLog.info(TAG, "enableLocalAudioStream %b", upload);
        } else {
            JCLog.error(TAG, "enableLocalAudioStream 调用失败");
            return false;
        }
        return true;
    }

    /**
     * The video counterpart of enableUploadAudioStream (media type 1). It updates mUploadVideo and
     * mSelf.video only on success. It is also called with false when a role-change command
     * downgrades the local user to type 1.
     */
    @Override
    public boolean enableUploadVideoStream(boolean upload) {
        if (mState != 2) {
            JCLog.info(TAG, "enableLocalVideoStream 未在会议中");
            return false;
        }

        JCParam$Conf2Media param = new JCParam$Conf2Media();
        param.type = 1;
        param.confId = mConferenceInfo.getConfId();
        param.on = upload;
        JCResult result = MtcEngine.getInstance().conf2Media(param);
        if (result.succ) {
            mConferenceInfo.mUploadVideo = upload;
            mConferenceInfo.mSelf.video = upload;
            JCLog.info(TAG, "enableLocalVideoStream %b", upload);
        } else {
            JCLog.error(TAG, "enableLocalVideoStream 调用失败");
            return false;
        }
        return true;
    }

    /**
     * Switches playback of received audio (media type 5). Success is recorded in mSubscribeAudio;
     * on failure the stored value is left as it was.
     */
    @Override
    public boolean enableAudioOutput(boolean on) {
        if (mState != 2) {
            JCLog.info(TAG, "enableAudioOutput 未在会议中");
            return false;
        }

        JCParam$Conf2Media param = new JCParam$Conf2Media();
        param.type = 5;
        param.confId = mConferenceInfo.getConfId();
        param.on = on;

        JCResult result = MtcEngine.getInstance().conf2Media(param);
        if (result.succ) {
            mConferenceInfo.mSubscribeAudio = on;
        } else {
            JCLog.info(TAG, "enableAudioOutput 调用失败");
            return false;
        }
        return true;
    }

    /**
     * Only stores the flag. It is read when volume notifications are handled.
     */
    @Override
    public void enableParticipantVolumeChangedNotify(boolean notify) {
        mParticipantVolumeNotifyEnable = notify;
    }

    /**
     * Subscribes to a remote participant's video (media type 3) at the requested size and a fixed
     * 30 fps. Empty or unknown user IDs, and the local user's own ID, are refused. The size is
     * translated with translateToMtcPictureSize, so size 2 is sent as 512.
     */
    @Override
    public boolean requestVideo(String userId, int size) {
        if (mState != 2) {
            JCLog.error(TAG, "requestVideo 未在会议中");
            return false;
        }

        JCLog.info(TAG, "requestVideo userId=%s pictureSize=%d", userId, size);
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        JCConferenceParticipant p = mConferenceInfo.getParticipant(userId);
        if (p == null) {
            return false;
        }

        String userId2 = mConferenceInfo.getSelf().getUserId();
        if (userId2.equals(userId)) {
            JCLog.error(TAG, "requestVideo 不能订阅自己的视频");
            return false;
        }

        JCParam$Conf2Media param = new JCParam$Conf2Media();
        param.type = 3;
        param.confId = mConferenceInfo.getConfId();
        param.uri = p.uri;
        JCLog.info(TAG, "requestVideo uri=%s", param.uri);
        param.pictureSize = translateToMtcPictureSize(size);
        param.frameRate = 30;


        JCResult result = MtcEngine.getInstance().conf2Media(param);
        if (result.succ) {
            // The requested size is kept on the participant. When a participant-add notification
            // arrives again for someone already known, the subscription is requested again with
            // this stored size.
            p.pictureSize = size;
            return true;
        }
        JCLog.error(TAG, "requestVideo 调用失败");
        return false;
    }

    /**
     * Like requestVideo, but takes a URI directly, so it does not check the participant list or
     * reject the local user. The requested size is not stored anywhere.
     */
    @Override
    public boolean requestScreenVideo(String uri, int size) {
        if (mState != 2) {
            JCLog.error(TAG, "requestVideo 未在会议中");
            return false;
        }

        JCParam$Conf2Media param = new JCParam$Conf2Media();
        param.type = 3;
        param.confId = mConferenceInfo.getConfId();
        param.uri = uri;
        param.pictureSize = translateToMtcPictureSize(size);
        param.frameRate = 30;
        JCResult result = MtcEngine.getInstance().conf2Media(param);
        if (result.succ) {
            JCLog.info(TAG, "requestScreenVideo");
            return true;
        }
        JCLog.error(TAG, "requestScreenVideo 调用失败");
        return false;
    }

    /**
     * Chooses which capture source feeds the uploaded video (media type 4). The camera string is
     * passed through without checks.
     */
    @Override
    public boolean setVideoStream(String camera) {
        if (mState != 2) {
            JCLog.info(TAG, "setVideoStream 未在会议中");
            return false;
        }

        JCParam$Conf2Media param = new JCParam$Conf2Media();
        param.type = 4;
        param.confId = mConferenceInfo.getConfId();
        param.camera = camera;
        JCResult result = MtcEngine.getInstance().conf2Media(param);
        if (result.succ) {
            JCLog.info(TAG, "setVideoStream");
            return true;
        }
        JCLog.error(TAG, "setVideoStream 调用失败");
        return false;
    }

    /**
     * Starts or stops sharing this device's screen (media type 11). The self URI is sent, together
     * with ZmfVideo.CaptureScreen as the camera. Screen-sharer changes are reported back later
     * through the property-change notification handled by dealConfPropChanged.
     */
    @Override
    public boolean enableScreenShare(boolean open) {
        if (mState != 2) {
            JCLog.error(TAG, "当前未加入会议");
            return false;
        }

        JCParam$Conf2Media param = new JCParam$Conf2Media();
        param.type = 11;
        param.confId = mConferenceInfo.getConfId();
        param.on = open;
        param.uri = mConferenceInfo.getSelf().uri;
        param.camera = ZmfVideo.CaptureScreen;

        JCResult result = MtcEngine.getInstance().conf2Media(param);
        if (result.succ) {
            JCLog.info(TAG, "enableScreenShare %b", open);
            if (!mProxyMode) {
                throw null;
            }
            return true;
        }else {
            JCLog.error(TAG, "enableScreenShare调用失败");
            return false;
        }
    }

    /**
     * Returns an empty string outside an active conference. Otherwise it asks the engine for
     * statistics covering the URI of every entry in mParticipants and returns the engine's string
     * unchanged.
     */
    @Override
    public String getStatistics() {
        if (mState != 2) {
            JCLog.error(TAG, "getStatistics 未在会议中");
            return "";
        }

        JCParam$Conf2Statistics param = new JCParam$Conf2Statistics();
        param.confId = mConferenceInfo.getConfId();
        for (JCConferenceParticipant p : mConferenceInfo.mParticipants) {
            param.uris.add(p.uri);
        }

        JCResult result = MtcEngine.getInstance().conf2Statistics(param);
        return result.strValue;
    }

    /**
     * Sends a conference message whose type field is a JSON header with MESSAGE_TYPE and
     * MESSAGE_SENDER. dealConfMessageReceived reads the same two keys on the receiving side. The
     * content is sent unchanged. An empty toUserId sends to the whole conference; an unknown
     * recipient makes the method return false without sending.
     */
    public boolean sendMessage(String JSMS_NAME, String jsms_msg, String toUserId) {

        if (mState != 2) {
            JCLog.error(TAG, "sendMessage 未在会议中");
            return false;
        }

        JCParam$Conf2Message param = new JCParam$Conf2Message();
        param.confId = mConferenceInfo.getConfId();

        try {
            JSONObject object = new JSONObject();
            object.put("MESSAGE_TYPE", JSMS_NAME);
            object.put("MESSAGE_SENDER", currentSelfUserId());
            param.type = object.toString();
            param.content = jsms_msg;
            // Only a named recipient sets toUserUri. The recipient is resolved to a URI through
            // the participant list, so it must already be a known participant.
            if  (!TextUtils.isEmpty(toUserId)) {
                JCConferenceParticipant p = mConferenceInfo.getParticipant(toUserId);
                if (p == null) {
                    JCLog.error(TAG, "no JCConferenceParticipant toUserId:%s", toUserId);
                    return false;
                }
                param.toUserUri = p.uri;
            }

            JCResult result = MtcEngine.getInstance().conf2SendMessage(param);
            if (result.succ) {
                return true;
            }
            JCLog.error(TAG, "发送信息失败");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Invites candidates who are not yet participants, and returns the request cookie or -1. For
     * candidates A and B where A is already listed, only B is sent. If every candidate is already
     * listed, -1 is returned. Invalid extraConfig JSON is caught, and the method then returns -1.
     */
    @Override
    public int importCandidates(List<JCConferenceCandidate> candidates, String extraConfig) {
        if (mState != 2) {
            JCLog.error("importCandidates", "未在会议中");
            return -1;
        }

        if (candidates == null || candidates.size() == 0) {
            JCLog.error("importCandidates", "candidates = null 或 size = 0");
            return -1;
        }

        List<String> oldParticipantUserId = new ArrayList<>();
        for (JCConferenceParticipant p : mConferenceInfo.mParticipants) {
            oldParticipantUserId.add(p.userId);
        }
        List<JCConferenceCandidate> newCandidates = new ArrayList<>();
        for (JCConferenceCandidate c : candidates) {
            if (!oldParticipantUserId.contains(c.userId)) {
                newCandidates.add(c);
            }
        }

        if (newCandidates.size() == 0) {
            JCLog.error("importCandidates", "candidates 已存在");
            return  -1;
        }

        try {

            // A null extraConfig starts from an empty object. Otherwise the caller's keys are
            // kept, and the candidate list is added under MtcConfCandListKey.
            JSONObject extraObj = extraConfig != null ? new JSONObject(extraConfig) : new JSONObject();

            JSONArray candJsonArr = new JSONArray();
            for (JCConferenceCandidate cand : newCandidates) {
                JSONObject candObj = new JSONObject();
                String userUri = MtcEngine.getInstance().userIdToUserUri(cand.userId);
                // When userIdType is 1, the userId is turned into a URI with Mtc_UserFormUri(2,
                // ...) instead of the engine's standard userId-to-URI conversion.
                if (cand.userIdType == 1) {
                    userUri = MtcUser.Mtc_UserFormUri(2, cand.userId);
                }
                candObj.put("MtcConfInfoUserIdKey", userUri);
                candObj.put("MtcConfDisplayNameKey", cand.displayName);
                candJsonArr.put(candObj);
            }

            extraObj.put("MtcConfCandListKey", candJsonArr);

            JCParam$Conf2CandidateDeal param = new JCParam$Conf2CandidateDeal();
            param.type = 0;
            param.confId = mConferenceInfo.getConfId();
            param.content = extraObj.toString();

            // The cookie is stored on the conference with type 4. When the invite result arrives,
            // dealInviteResult finds this type and reports it as an import-candidates result
            // rather than an ordinary invite result.
            JCConferenceCookie jcCookie = null;
            JCResult result = MtcEngine.getInstance().conf2DealCandidates(param);
            if (result.succ) {
                jcCookie = new JCConferenceCookie(result.cookie);
                mConferenceInfo.addCookie(jcCookie);
                // Setting the type after addCookie still takes effect, because the stored entry is
                // this same object.
                jcCookie.type = 4;
            }
            return jcCookie != null ? result.cookie : -1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Candidate-deal type 1 with extraConfig passed through in the confNumber field. There is no
     * state check. Returns the cookie, or -1 if the engine refuses.
     */
    @Override
    public int rejectCandidate(String extraConfig) {
        JCParam$Conf2CandidateDeal param = new JCParam$Conf2CandidateDeal();
        param.type = 1;
        param.confNumber = extraConfig;

        JCResult result = MtcEngine.getInstance().conf2DealCandidates(param);
        if (result.succ) {
            return result.cookie;
        }
        return -1;
    }

    /**
     * Books a conference from the JSON form of info (reserve type 0). The result arrives as
     * notification type 4 with this cookie. A null info returns -1 without calling the engine.
     */
    @Override
    public int reserve(JCConferenceReserveInfo info) {
        if (info == null) {
            return -1;
        }

        JCParam$Conf2Reserve param = new JCParam$Conf2Reserve();
        param.type = 0;
        param.value = info.toJsonString();

        JCResult result = MtcEngine.getInstance().conf2Reserve(param);

        int cookie = -1;
        if (result.succ) {
            cookie = result.cookie;
        }

        JCLog.info(TAG, "预约会议 操作号:%d", cookie);
        return cookie;
    }

    /**
     * Updates an existing booking by its uuid (reserve type 2). The full JSON of info is sent
     * again. The outcome comes back as notification types 8 and 9.
     */
    @Override
    public int editReserve(JCConferenceReserveInfo info) {
        if (info == null) {
            return -1;
        }

        JCParam$Conf2Reserve param = new JCParam$Conf2Reserve();
        param.type = 2;
        param.confUuid = info.uuid;
        param.value = info.toJsonString();

        JCResult result = MtcEngine.getInstance().conf2Reserve(param);

        int cookie = -1;
        if (result.succ) {
            cookie = result.cookie;
        }

        JCLog.info(TAG, "更新预约 操作号:%d", cookie);
        return cookie;
    }

    /**
     * Deletes bookings in bulk (reserve type 3) by sending the uuids as a JSON array. An empty
     * list still sends "[]". The outcome is matched by the delete-reserve OK and fail notification
     * names.
     */
    @Override
    public int deleteReserve(List<String> uuids) {
        if (uuids == null) {
            return -1;
        }

        JCParam$Conf2Reserve param = new JCParam$Conf2Reserve();
        param.type = 3;
        JSONArray array = new JSONArray();
        for (String uuid : uuids) {
            array.put(uuid);
        }
        param.value = array.toString();

        JCResult result = MtcEngine.getInstance().conf2Reserve(param);

        int cookie = -1;
        if (result.succ) {
            cookie = result.cookie;
        }

        JCLog.info(TAG, "deleteReserve ret:%d", cookie);
        return cookie;
    }

    /**
     * Adds one member to a booking (reserve type 4). The identity is turned into a URI in the same
     * way as in importCandidates, with identifyType 1 choosing Mtc_UserFormUri(2, ...). The name
     * and expand info are packed with it into one JSON object.
     */
    @Override
    public int reserveAddMember(String uuid, JCConferenceReserveInfo.ReserveMember reserveMember) {
        if (TextUtils.isEmpty(uuid)) {
            return -1;
        }

        JCParam$Conf2Reserve param = new JCParam$Conf2Reserve();
        param.type = 4;
        param.confUuid = uuid;

        try {
            JSONObject object = new JSONObject();
            String uri = MtcEngine.getInstance().userIdToUserUri(reserveMember.identify);
            if (reserveMember.identifyType == 1) {
                uri = MtcUser.Mtc_UserFormUri(2, reserveMember.identify);
            }
            object.put("userIdentity", uri);
            object.put("memberName", reserveMember.displayName);
            object.put("memberExpand", reserveMember.expandInfo);
            param.value = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is sent even if building the JSON threw. In that case param.value keeps
        // whatever the new JCParam$Conf2Reserve started with.
        JCResult result = MtcEngine.getInstance().conf2Reserve(param);

        int cookie = -1;
        if (result.succ) {
            cookie = result.cookie;
        }
        JCLog.info(TAG, "deleteReserve ret:%d", cookie);
        return cookie;
    }

    /**
     * Removes the local user from a booking (reserve type 5), identified only by its uuid. An
     * empty uuid returns -1 without calling the engine.
     */
    @Override
    public int reserveRemoveSelf(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return -1;
        }

        JCParam$Conf2Reserve param = new JCParam$Conf2Reserve();
        param.type = 5;
        param.confUuid = uuid;

        JCResult result = MtcEngine.getInstance().conf2Reserve(param);

        int cookie = -1;
        if (result.succ) {
            cookie = result.cookie;
        }
        JCLog.info(TAG, "deleteReserve ret:%d", cookie);
        return cookie;
    }

    /**
     * Looks up one booking by uuid. The answer arrives as notification type 35 or 36, and a
     * success is parsed into a JCConferenceReserveInfo.
     */
    @Override
    public int querySingleConf(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return -1;
        }

        JCParam$Conf2SearchSingle param = new JCParam$Conf2SearchSingle();
        param.confUuid = uuid;

        JCResult result = MtcEngine.getInstance().conf2SearchSingle(param);

        int cookie = -1;
        if (result.succ) {
            cookie = result.cookie;
        }
        JCLog.info(TAG, "查询单个会议 操作号:%d", cookie);
        return cookie;
    }

    /**
     * Returns the current conference only when its confId equals the given one, and null when
     * there is no conference or the ids differ. Handlers use it to drop notifications meant for an
     * earlier conference.
     */
    public final JCConferenceInfo hasConfInfo(int confId) {
        if (mConferenceInfo != null && mConferenceInfo.getConfId() == confId) {
            return mConferenceInfo;
        }
        return null;
    }

    /**
     * Dispatches conference notifications on conf2Notify.type, or on notificationName for several
     * kinds. Most branches check confId and often mState before changing mConferenceInfo or
     * calling the notify* helpers. Results of cookie-based requests are passed on with the
     * notification's cookie, so callers can match them with the value returned earlier.
     */
    @Override
    public void onNotify(JCNotify n) {
        // Only notifications of type 9 carry conf2Notify; all others are ignored here.
        if (n.type != 9) {
            return;
        }

        // One of the two join-OK notifications. It fills in conference properties and the member
        // list and picks mSelf. The join completes only when dealConfJoinOk sees that type 1 has
        // also arrived, so the two may come in either order.
        if (n.conf2Notify.type == 47) {
            JCLog.info(TAG, "CONF2_MSG_JOIN_OK");
            JCNotify.Conf2.JoinOk joinOk = n.conf2Notify.joinOk;

            if (mConferenceInfo == null) {
                JCLog.error(TAG, "dealConfJoinOk mConferenceInfo null");
                return;
            }

            if (mConferenceInfo.getConfId() != joinOk.confId) {
                JCLog.error(TAG, "onNotify CONF2_JOIN_OK _confId 错误");
                return;
            }

            // A repeated notification of this type is ignored, so the member list is not rebuilt
            // and dealConfJoinOk does not run twice.
            if (mConferenceInfo.msgJoinOk) {
                JCLog.error(TAG, "onNotify msgJoinOk true");
                return;
            }

            mConferenceInfo.msgJoinOk = true;
            mConferenceInfo.updatePropertyWithJson(joinOk.confInfo);
            mConferenceInfo.resolution = joinOk.qualityGrade;
            mConferenceInfo.capacity = joinOk.capacity;
            mConferenceInfo.mDeliveryUri = joinOk.deliveryUri;
            mConferenceInfo.deliveryExist = joinOk.deliveryExist;

            List<JCConferenceParticipant> participants = JCConferenceParticipant.jsonToParticipants(joinOk.memberList);

            // Delivery members are left out of the participant list. The second loop below still
            // scans every parsed member when searching for mSelf.
            for (JCConferenceParticipant p : participants) {
                if (p.isDelivery()) {
                    continue;
                }
                mConferenceInfo.addOrUpdateParticipant(p);
            }

            // The first member whose user ID equals currentSelfUserId becomes mSelf. Chairman
            // checks in lock, kick, mute and delay read this object.
            for (JCConferenceParticipant p : participants) {
                boolean isSame = TextUtils.equals(p.getUserId(), currentSelfUserId());
                if (isSame) {
                    mConferenceInfo.mSelf = p;
                    JCLog.info(TAG, "dealConfJoinOk mSelf userId:%s", p.getUserId());
                    break;
                }
            }

            dealConfJoinOk(n.conf2Notify.joinOk);
        } else if (n.conf2Notify.type == 1) {
            // The other join-OK notification. It records the screen-share and user-data state and
            // then tries to complete the join through dealConfJoinOk.
            JCLog.info(TAG, "CONF2_JOIN_OK");
            JCNotify.Conf2.JoinOk joinOk = n.conf2Notify.joinOk;

            if (mConferenceInfo == null) {
                JCLog.error(TAG, "dealConfJoinOk mConferenceInfo null");
                return;
            }

            if (mConferenceInfo.getConfId() != joinOk.confId) {
                JCLog.error(TAG, "onNotify CONF2_JOIN_OK _confId 错误");
                return;
            }

            // If this arrives before type 47, the speaker is muted until the join completes.
            // spkMute is set only when the engine returns 0, and dealConfJoinOk unmutes only when
            // spkMute is true.
            if (!mConferenceInfo.msgJoinOk) {
                int ret = MtcConf2.Mtc_Conf2SetSpkMute(mConferenceInfo.getConfId(), true);
                if (ret == 0) {
                    mConferenceInfo.spkMute = true;
                }
                JCLog.info(TAG, "CONF2_JOIN_OK Mtc_Conf2SetSpkMute true");
            }

            mConferenceInfo.jsmsJoinOk = true;
            mConferenceInfo.mScreenUserId = joinOk.screenUserId;
            mConferenceInfo.mScreenRenderId = joinOk.screenRenderId;
            mConferenceInfo.userData = joinOk.userData;

            dealConfJoinOk(n.conf2Notify.joinOk);

        } else if (n.conf2Notify.type == 2) {
            // Join failure. The state goes to idle first, which clears mConferenceInfo, and then
            // the failure is reported. A detailReason of "authenticated failure" becomes 21. Any
            // other reason goes through translateFromMtcReason, so 2103 becomes 2.
            if (mConferenceInfo == null) {
                JCLog.info(TAG, "CONF2_JOIN_FAIL mConferenceInfo null");
                return;
            }

            JCConferenceInfo conf = hasConfInfo(n.conf2Notify.joinFail.confId);
            if (conf == null) {
                JCLog.error("onNotify", "CONF2_JOIN_FAIL mConfId 错误");
                return;
            }

            setState(0);
            boolean isAuthFailed = TextUtils.equals(n.conf2Notify.joinFail.detailReason, "authenticated failure");
            int reason = isAuthFailed ? 21 : translateFromMtcReason(n.conf2Notify.joinFail.reason);
            notifyJoin(false, reason);

        }else if (n.conf2Notify.type == 3) {
            // Leave notification for the current conference. Here the state returns to 0, and the
            // engine reason is translated before it is reported.
            if (mConferenceInfo == null) {
                JCLog.info(TAG, "CONF2_LEAVE mConferenceInfo null");
                return;
            }
            JCConferenceInfo conf = hasConfInfo(n.conf2Notify.leave.confId);
            if (conf == null) {
                JCLog.error(TAG, "CONF2_LEAVE mConfId 错误");
                return;
            }

            setState(0);
            notifyLeave(translateFromMtcReason(n.conf2Notify.leave.reason));
        } else if (n.conf2Notify.type == 39) {
            // Terminate failure after stop(). Reason 2500 schedules one more stop() after 1000 ms,
            // and on a second such failure falls back to leave(). Reason 2517 moves straight to
            // idle and reports a leave with reason 9. Other reasons are only matched and dropped.
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_TERMINATE_FAIL mConferenceInfo null");
                return;
            }

            JCConferenceInfo conf = hasConfInfo(n.conf2Notify.terminateFail.confId);
            if (conf == null) {
                JCLog.error(TAG, "JCConf2 TerminateFail confId 错误");
                return;
            }

            int reason = n.conf2Notify.terminateFail.reason;

            if (2500 == reason) {
                if (mStopRetryCount < 1) {
                    mStopRetryCount += 1;
                    // new Handler() binds to the Looper of the thread handling this notification,
                    // so the retry runs on that thread one second later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stop();
                        }
                    }, 1000);
                }else {
                    leave();
                }
            }else if (2517 == reason) {
                setState(0);
                notifyLeave(9);
            }
        } else if (TextUtils.equals(n.conf2Notify.notificationName, "MtcConf2TermOkNotification")) {
            notifyConferenceTerm(n.cookie, true, 0);
        } else if (TextUtils.equals(n.conf2Notify.notificationName, "MtcConf2TermFailNotification")) {
            notifyConferenceTerm(n.cookie, false, 0);
        } else if (n.conf2Notify.type == 16) {

            // Participant added. Two separate sources must both report a member, setting
            // jsmsNotifyJoined and msgNotifyJoined, before one join callback is fired, and only
            // while mState is 2. A delivery member instead goes through dealDeliveryJoin when
            // already joined.
            JCConferenceInfo conf = hasConfInfo(n.conf2Notify.addParticipant.confId);
            if (conf == null) {
                JCLog.error(TAG, "CONF2_REMOVE_PARTICIPANT mConfId 错误");
                return;
            }

            if (n.conf2Notify.addParticipant.isDelivery) {
                if (mState == 2) {
                    dealDeliveryJoin();
                }
                return;
            }

            if (n.conf2Notify.addParticipant.isJsmsNotify) {

                // In the jsms form, memberList is used as the participant's URI and as the
                // constructor argument. An already known participant gets its video requested
                // again at the size stored by requestVideo.
                JCConferenceParticipant participant = mConferenceInfo.getParticipantWithUri(n.conf2Notify.addParticipant.memberList);
                if (participant == null) {
                    participant = new JCConferenceParticipant(n.conf2Notify.addParticipant.memberList);
                    mConferenceInfo.addOrUpdateParticipant(participant);
                }else {
                    requestVideo(participant.userId, participant.pictureSize);
                }

                participant.jsmsNotifyJoined = true;

                if (mState == 2 && participant.msgNotifyJoined) {
                    notifyParticipantJoin(participant);
                }
            } else {

                // In the other form, memberList is a JSON member list, and only its first entry is
                // handled. The participant is looked up again after addOrUpdateParticipant so that
                // the flag is set on the stored entry.
                List<JCConferenceParticipant> participants = JCConferenceParticipant.jsonToParticipants(n.conf2Notify.addParticipant.memberList);
                JCConferenceParticipant notifyParticipant = participants.get(0);
                if (notifyParticipant.isDelivery()) {
                    return;
                }
                mConferenceInfo.addOrUpdateParticipant(notifyParticipant);
                JCConferenceParticipant p = mConferenceInfo.getParticipant(notifyParticipant.userId);
                p.msgNotifyJoined = true;

                if (mState == 2 && p.jsmsNotifyJoined) {
                    notifyParticipantJoin(p);
                }
            }
        } else if (n.conf2Notify.type == 17) {

            // Participant removed while joined. The URI is converted to a user ID, the matching
            // entry is removed from mParticipants, and then the left callback runs with the
            // removed object.
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_REMOVE_PARTICIPANT mConferenceInfo null");
                return;
            }

            JCConferenceInfo conf = hasConfInfo(n.conf2Notify.removeParticipant.confId);
            if (conf == null || mState != 2) {
                JCLog.error(TAG, "CONF2_REMOVE_PARTICIPANT mConfId 错误");
                return;
            }

            String userId = MtcEngine.getInstance().userUriToUserId(n.conf2Notify.removeParticipant.uri);
            JCConferenceParticipant participant = mConferenceInfo.getParticipant(userId);
            if (participant != null) {
                mConferenceInfo.mParticipants.remove(participant);
                notifyParticipantLeft(participant);
            }else {
                JCLog.error(TAG, "无该成员");
            }
        } else if (n.conf2Notify.type == 18) {

            // Participant changed while joined. Members that are unknown or not yet joined are
            // reported as joins. Known joined members are reported as updates, together with what
            // changed.
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED mConferenceInfo null");
                return;
            }

            JCConferenceInfo conf = hasConfInfo(n.conf2Notify.participantChanged.confId);
            if (conf == null || mState != 2) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED mConfId 错误");
                return;
            }

            List<JCConferenceParticipant> participants = JCConferenceParticipant.jsonToParticipants(n.conf2Notify.participantChanged.memberList);
            // A list that is null or empty is logged and the whole notification is dropped.
            if (participants == null || (participants != null && participants.size() <= 0)) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED memberList: %s", n.conf2Notify.participantChanged.memberList);
                return;
            }

            for (int i = 0; i < participants.size(); i++) {
                JCConferenceParticipant participant = participants.get(i);

                if (participant.isDelivery()) {
                    continue;
                }

                JCConferenceParticipant p = mConferenceInfo.getParticipant(participant.userId);
                if (p == null || !p.isJoined()) {
                    JCLog.info(TAG, "CONF2_PARTICIPANT_CHANGED 无该成员 userId:%s", participant.userId);
                    mConferenceInfo.addOrUpdateParticipant(participant);
                    notifyParticipantJoin(mConferenceInfo.getParticipant(participant.userId));
                }else {
                    // The change set is computed from the stored entry before
                    // addOrUpdateParticipant stores the new data, because after that the old role
                    // and state could no longer be compared.
                    JCConferenceParticipant.ChangedParam changedParam = p.getChangedParamWhenRoleOrStateChanged(participant);
                    mConferenceInfo.addOrUpdateParticipant(participant);
                    notifyParticipantUpdate(p, changedParam);
                }
            }

        } else if (n.conf2Notify.type == 45) {

            // Expand-info change. Only the first member in the list is read, and only its
            // expandInfo is copied onto the stored participant, which is then reported with
            // expandInfoChanged set.
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED mConferenceInfo null");
                return;
            }

            JCConferenceInfo conf = hasConfInfo(n.conf2Notify.participantChanged.confId);
            if (conf == null || mState != 2) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED mConfId 错误");
                return;
            }

            List<JCConferenceParticipant> participants = JCConferenceParticipant.jsonToParticipants(n.conf2Notify.participantChanged.memberList);
            if (participants == null || (participants != null && participants.size() <= 0)) {
                JCLog.error(TAG, "CONF2_PARTICIPANT_CHANGED memberList: %s", n.conf2Notify.participantChanged.memberList);
                return;
            }

            JCConferenceParticipant p = participants.get(0);
            JCConferenceParticipant participant = mConferenceInfo.getParticipant(p.userId);
            if (participant != null) {
                participant.expandInfo = p.expandInfo;
                JCConferenceParticipant.ChangedParam changedParam = new JCConferenceParticipant.ChangedParam();
                changedParam.expandInfoChanged = true;
                notifyParticipantUpdate(participant, changedParam);
            }
        } else if (n.conf2Notify.type == 42) {
            // The candidate list changed. When the conference matches and mState is 2,
            // dealConfCandidates merges the new list.
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_CANDIDATES_CHANGED mConferenceInfo null");
                return;
            }
            JCConferenceInfo conf = hasConfInfo(n.conf2Notify.candidatesChanged.confId);
            if (conf == null || mState != 2) {
                return;
            }
            dealConfCandidates(n.conf2Notify.candidatesChanged.memberList);
        } else if (n.conf2Notify.type == 19) {
            // Volume report as a map from user ID to level. Each joined member's level is stored.
            // A per-member update fires only when the derived volume status changes and the notify
            // flag is on. The list callback then receives every joined member in the map, whether
            // or not its status changed.
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_VOLUME_CHANGED mConferenceInfo null");
                return;
            }
            JCConferenceInfo conf = hasConfInfo(n.conf2Notify.volumeChanged.confId);
            if (conf == null || mState != 2) {
                JCLog.error(TAG, "CONF2_VOLUME_CHANGED mConfId 错误");
                return;
            }

            List<JCConferenceParticipant> changeParticipants = new ArrayList<>();
            JCNotify.Conf2.VolumeChanged changed = n.conf2Notify.volumeChanged;

            Set<String> keys = changed.mapVolume.keySet();
            for (String userId:keys) {
                JCConferenceParticipant participant = mConferenceInfo.getParticipant(userId);

                if (participant == null || !participant.isJoined()) {
                    JCLog.error(TAG, "无该成员");
                    continue;
                }
                // The level is unboxed from the map's value for this key.
                int d_vol = changed.mapVolume.get(userId);
                int new_status = participant.translateVolumeStatus(d_vol);
                boolean changedStatus = true;
                // Status is compared before updateVolume stores the new level. If
                // translateVolumeStatus gives the same status for the new level as the current
                // one, no per-member update is sent.
                if (new_status == participant.getVolumeStatus()) {
                    changedStatus = false;
                }
                participant.updateVolume(d_vol);
                if (mParticipantVolumeNotifyEnable && changedStatus) {
                    JCConferenceParticipant.ChangedParam param = new JCConferenceParticipant.ChangedParam();
                    param.volumeStatusChanged = true;
                    notifyParticipantUpdate(participant, param);
                }
                changeParticipants.add(participant);
            }
            notifyParticipantVolumeChanged(changeParticipants);
        }else if (n.conf2Notify.type == 40) {
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_MUTE_OR_UNMUTE_OK mConferenceInfo null");
                return;
            }
        }else if (n.conf2Notify.type == 41) {
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_MUTE_OR_UNMUTE_FAIL mConferenceInfo null");
                return;
            }
        } else if (n.conf2Notify.type == 48) {
            // Role-change failure, reported as a command of type 13 with result false. The two
            // known detailReason strings set the role type and reason (0 and 1, or 1 and 2). Any
            // other string leaves both at their defaults.
            JCConferenceCommandInfo commandInfo = new JCConferenceCommandInfo();
            commandInfo.type = 13;
            JCConferenceCommandInfo.CommandChangeRole commandChangeRole = new JCConferenceCommandInfo.CommandChangeRole();
            commandInfo.commandChangeRole = commandChangeRole;
            commandChangeRole.result = false;
            String detailReason = n.conf2Notify.changeRoleFail.detailReason;
            if (TextUtils.equals(detailReason, "JSMConf.video_member_role_full_error")) {
                commandChangeRole.type = 0;
                commandChangeRole.reason = 1;
            }else if (TextUtils.equals(detailReason, "JSMConf.audio_member_role_full_error")) {
                commandChangeRole.type = 1;
                commandChangeRole.reason = 2;
            }
            notifyCommandReceivedResult(commandInfo);
        }else if (n.conf2Notify.type == 51) {
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_CHAT_COOKIE_OK mConferenceInfo null");
                return;
            }
            // A chat cookie succeeded. The stored cookie is removed, and its content is then sent
            // as a PUBLIC_CHAT or PRIVATE_CHAT message depending on whether it names a recipient.
            // The send result is reported under the same cookie. Unknown cookies are ignored.
            JCConferenceCookie jcCookie = mConferenceInfo.getCookie(n.cookie);
            if (jcCookie != null) {
                mConferenceInfo.removeCookie(jcCookie);
                boolean isPublicChat = TextUtils.isEmpty(jcCookie.toChatUserId);
                String JSMS_NAME = isPublicChat ? "PUBLIC_CHAT" : "PRIVATE_CHAT";
                boolean succ = sendMessage(JSMS_NAME, jcCookie.chatContent, jcCookie.toChatUserId);
                notifySendChatInfoResult(n.cookie, succ, 0);
            }
        }else if (n.conf2Notify.type == 52) {
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_CHAT_COOKIE_FAIL mConferenceInfo null");
                return;
            }
            // A chat cookie failed. The stored cookie is removed and the failure is reported with
            // the translated engine reason. Unknown cookies are ignored here too.
            JCConferenceCookie jcCookie = mConferenceInfo.getCookie(n.cookie);
            if (jcCookie != null) {
                mConferenceInfo.removeCookie(jcCookie);
                notifySendChatInfoResult(n.cookie, false, translateFromMtcReason(n.conf2Notify.reason));
            }
        }else if (n.conf2Notify.type == 12) {
            // Two pairs of notification types, 12 and 13 and also 33 and 34, are both reported as
            // lock results, with reason 0.
            notifyLockResult(n.cookie, true, 0);
        }else if (n.conf2Notify.type == 13) {
            notifyLockResult(n.cookie, false, 0);
        }else if (n.conf2Notify.type == 33) {
            notifyLockResult(n.cookie, true, 0);
        }else if (n.conf2Notify.type == 34) {
            notifyLockResult(n.cookie, false, 0);
        }else if (n.conf2Notify.type == 14) {
            notifyDelayResult(n.cookie, true, 0);
        }else if (n.conf2Notify.type == 15) {
            notifyDelayResult(n.cookie, false, 0);
        }else if (n.conf2Notify.type == 4) {
            // Booking result. On success, only the uuid and conference number are filled into a
            // new info. On failure, info stays null and the code is 21 for "authenticated failure"
            // or the translated engine reason otherwise.
            JCConferenceReserveInfo info = null;
            int code = 0;
            if (n.conf2Notify.reserveResult.succeed) {
                info = new JCConferenceReserveInfo();
                info.uuid = n.conf2Notify.reserveResult.uuid;
                info.confNumber = n.conf2Notify.reserveResult.confNumber;
            }else {
                if (TextUtils.equals(n.conf2Notify.reserveResult.detailReason, "authenticated failure")) {
                    code = 21;
                }else {
                    code = translateFromMtcReason(n.conf2Notify.reserveResult.reason);
                }
            }
            notifyReserveResult(n.cookie, n.conf2Notify.reserveResult.succeed, code, info);
        }else if (n.conf2Notify.type == 44) {
            dealReserveConfStart(n);
        }else if (n.conf2Notify.type == 6) {
            notifyCancelReserveResult(n.cookie, true, 0);
        }else if (n.conf2Notify.type == 7) {
            notifyCancelReserveResult(n.cookie, false, 0);
        }else if (n.conf2Notify.type == 8) {
            notifyEditReserveResult(n.cookie, true, 0);
        }else if (n.conf2Notify.type == 9) {
            notifyEditReserveResult(n.cookie, false, 0);
        }else if (TextUtils.equals(n.conf2Notify.notificationName, "MtcConf2DeleteReserveOkNotification")) {
            notifyDeleteReserveResult(n.cookie, true, 0);
        }else if (TextUtils.equals(n.conf2Notify.notificationName, "MtcConf2DeleteReserveFailNotification")) {
            notifyDeleteReserveResult(n.cookie, false, 0);
        }else if (TextUtils.equals(n.conf2Notify.notificationName, "MtcConf2ReserveAddMemberOkNotification")) {
            notifyReserveAddMemberResult(n.cookie, true, 0);
        }else if (TextUtils.equals(n.conf2Notify.notificationName, "MtcConf2ReserveAddMemberFailNotification")) {
            notifyReserveAddMemberResult(n.cookie, false, 0);
        }else if (TextUtils.equals(n.conf2Notify.notificationName, "MtcConf2ReserveRemoveSelfOkNotification")) {
            notifyReserveRemoveSelfResult(n.cookie, true, 0);
        }else if (TextUtils.equals(n.conf2Notify.notificationName, "MtcConf2ReserveRemoveSelfFailNotification")) {
            notifyReserveRemoveSelfResult(n.cookie, false, 0);
        }else if (n.conf2Notify.type == 10) {
            // Refresh of booked conferences. The added and updated JSON lists are parsed into info
            // objects, and the removed list is passed on as plain strings. A failure reports nulls
            // and a zero update time.
            JCNotify.Conf2.ConfRefreshOk refreshOk = n.conf2Notify.confRefreshOk;
            notifyRefreshResult(n.cookie, true, 0, refreshOk.lastUpdateTime, jsonToReserveInfoList(refreshOk.addConfs),
                    jsonToReserveInfoList(refreshOk.updateConfs), refreshOk.removeConfs);
        }else if (n.conf2Notify.type == 11) {
            notifyRefreshResult(n.cookie, false, 0, 0, null, null, null);
        }else if (n.conf2Notify.type == 20) {
            // Invite results share one handler, which uses the stored cookie type to decide
            // whether this was a candidate import or an ordinary invite.
            dealInviteResult(true, n);
        }else if (n.conf2Notify.type == 21) {
            dealInviteResult(false, n);
        }else if (n.conf2Notify.type == 43) {
            dealInviteReceived(n);
        }else if (n.conf2Notify.type == 22) {
            notifyChangeChairmanResult(n.cookie, true, 0);
        }else if (n.conf2Notify.type == 23) {
            notifyChangeChairmanResult(n.cookie, false, 0);
        }else if (n.conf2Notify.type == 49) {
            // These two notifications carry no data and are passed on only as command types 15 and
            // 16.
            JCConferenceCommandInfo commandInfo = new JCConferenceCommandInfo();
            commandInfo.type = 15;
            notifyCommandReceivedResult(commandInfo);
        }else if (n.conf2Notify.type == 50) {
            JCConferenceCommandInfo commandInfo = new JCConferenceCommandInfo();
            commandInfo.type = 16;
            notifyCommandReceivedResult(commandInfo);
        }else if (n.conf2Notify.type == 24) {
            notifyUpdateParticipantExpandInfoResult(n.cookie, true, 0);
        }else if (n.conf2Notify.type == 25) {
            notifyUpdateParticipantExpandInfoResult(n.cookie, false, 0);
        }else if (n.conf2Notify.type == 29) {
            // Property change while joined. dealConfPropChanged compares user data and the screen
            // sharer with the stored values.
            JCConferenceInfo conf = hasConfInfo(n.conf2Notify.propChange.confId);
            if (conf == null || mState != 2) {
                JCLog.error(TAG, "CONF2_PROP_CNANGED mConfId 错误");
                return;
            }

            dealConfPropChanged(n);

        }else if (n.conf2Notify.type == 26) {
            // Incoming conference message. While the join is pending (state 1), it is queued so
            // that it is delivered only after the join callback. Otherwise it is handled at once.
            JCConferenceInfo conf = hasConfInfo(n.conf2Notify.messageReceived.confId);
            if (conf == null) {
                JCLog.error(TAG, "CONF2_MESSAGE_RECEIVED mConfId 错误");
                return;
            }
            if (mState == 1) {
                mMessageCache.add(n);
                return;
            }
            dealConfMessageReceived(n);
        }else if (n.conf2Notify.type == 31) {
            // Search results. genSearchResult turns the count JSON and the conference list JSON
            // into one result object.
            notifyReservedConfResult(n.cookie, true, 0, genSearchResult(n.conf2Notify.searchResult.jsonCount,
                    n.conf2Notify.searchResult.jsonConfs));
        }else if (n.conf2Notify.type == 32) {
            notifyReservedConfResult(n.cookie, false, 0, null);
        }else if (n.conf2Notify.type == 35) {
            JCConferenceReserveInfo info = JCConferenceReserveInfo.jsonStringToReserveInfo(n.conf2Notify.searchSingleResult.jsonConfData);
            notifyQuerySingleResult(n.cookie, true, 0, info);
        }else if (n.conf2Notify.type == 36) {
            notifyQuerySingleResult(n.cookie, false, 0, null);
        }else if (n.conf2Notify.type == 30) {
            // Conference command while joined. The command is applied to mConferenceInfo, and for
            // role changes (type 13) each listed participant is updated. When the local user's
            // role changes, the engine role is also changed, and for role type 1 video upload is
            // turned off.
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_COMMAND_RECEIVED mConferenceInfo null");
                return;
            }

            JCConferenceInfo conf = hasConfInfo(n.conf2Notify.commandReceived.confId);
            if (conf == null || mState != 2) {
                return;
            }

            JCConferenceCommandInfo commandInfo = JCConferenceCommandInfo.create(n.conf2Notify.commandReceived);

            mConferenceInfo.updateWithCommandInfo(commandInfo);
            if (commandInfo.type == 13) {
                for (String userId : commandInfo.commandChangeRole.participantUserId) {
                    JCConferenceParticipant participant = mConferenceInfo.getParticipant(userId);
                    participant.type = commandInfo.commandChangeRole.type;
                    // Role type 2 clears both the audio and the video flag on the participant.
                    if (participant.type == 2) {
                        participant.video = false;
                        participant.audio = false;
                    }
                    if (userId.equals(mConferenceInfo.getSelf().getUserId())) {
                        JCParam$Conf2SetRole param = new JCParam$Conf2SetRole();
                        param.confId = mConferenceInfo.getConfId();
                        param.userUri = participant.uri;
                        // The engine role uses mask 7. Value 1 is set for role type 2 and value 7
                        // for every other role type.
                        param.mask = 7;
                        if (commandInfo.commandChangeRole.type == 2) {
                            param.value = 1;
                            MtcEngine.getInstance().conf2SetRole(param);
                        }else {
                            param.value = 7;
                            MtcEngine.getInstance().conf2SetRole(param);

                            if (commandInfo.commandChangeRole.type == 1) {
                                enableUploadVideoStream(false);
                            }
                        }
                    }
                }
            }
            notifyCommandReceivedResult(commandInfo);
        }else if (n.conf2Notify.type == 37) {

            // Result of queryGoingConf, matched by cookie. A success parses the conference and its
            // members without touching mConferenceInfo. A failure reports the translated reason
            // with null data.
            if (n.conf2Notify.queryGoingConfResult.succeed) {
                JCConferenceInfo conference = JCConferenceInfo.jsonToConferenceInfo(n.conf2Notify.queryGoingConfResult.confInfo);
                List<JCConferenceParticipant> participants = JCConferenceParticipant.jsonToParticipants(n.conf2Notify.queryGoingConfResult.memberList);

                notifyQueryGoingResult(n.cookie, true, 0, conference, participants);
            }else {
                int code = 0;
                code = translateFromMtcReason(n.conf2Notify.queryGoingConfResult.reason);
                notifyQueryGoingResult(n.cookie, false, code, null, null);
            }
        }else if (n.conf2Notify.type == 27) {
            // SIP invite results. A failure is reported with the fixed reason 100, and
            // notifyInviteSipUserResult drops both outcomes unless mState is 2.
            notifyInviteSipUserResult(n.cookie, true, 0);
        }else if (n.conf2Notify.type == 28) {
            notifyInviteSipUserResult(n.cookie, false, 100);
        }else if (n.conf2Notify.type == 46) {

            // Network status changes while joined. Each reported user who is a known participant
            // gets netStatus updated and an update with netStatusChanged. Unknown users are
            // skipped.
            if (mConferenceInfo == null) {
                JCLog.error(TAG, "CONF2_NETWORK_STATUSES_CHANGED mConferenceInfo null");
                return;
            }

            JCConferenceInfo conf = hasConfInfo(n.conf2Notify.netStatus.confId);
            if (conf == null || mState != 2) {
                JCLog.error(TAG, "CONF2_NETWORK_STATUSES_CHANGED mConfId 错误");
                return;
            }

            for (JCNotify.Conf2.PartpNetStatus partpNetStatus : n.conf2Notify.netStatus.partpNetStatusList) {
                JCConferenceParticipant participant = mConferenceInfo.getParticipant(partpNetStatus.userId);
                if (participant != null) {
                    JCConferenceParticipant.ChangedParam changedParam = new JCConferenceParticipant.ChangedParam();
                    changedParam.netStatusChanged = true;
                    participant.netStatus = partpNetStatus.status;
                    notifyParticipantUpdate(participant, changedParam);
                }
            }

        }
    }

    /**
     * The only writer of mState. Setting the current value does nothing, so for example a second
     * setState(0) neither clears state again nor notifies. On a change it first runs doWhenIdle
     * (for 0) or doWhenJoin (for 2), then calls callbacks with the new and old state, for example
     * (2, 1) when a join completes.
     */
    public final void setState(int state) {
        if (mState == state) {
            return;
        }

        int oldstate = mState;
        mState = state;

        if (state == 0) {
            doWhenIdle();
        } else if (state == 2) {
            doWhenJoin();
        }

        notifyStateChange(mState, oldstate);
    }

    /**
     * SIP invite results are passed on only during an active conference; in any other state they
     * are logged and dropped.
     */
    public final void notifyInviteSipUserResult(int cookie, boolean result, int error) {
        if (mState != 2) {
            JCLog.error(TAG, "sip邀请, 会议状态异常");
            return;
        }

        JCLog.info(TAG, "sip邀请 操作号:%d 结果:%b 原因:%d", cookie, result, error);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onInviteSipUserResult(cookie, result, error);
        }
    }

    /**
     * Reports the join outcome to every callback. result false carries one of the reason codes
     * chosen by start, join or the join-fail handler.
     */
    public final void notifyJoin(boolean result, int reason) {
        JCLog.info(TAG, "加入结果:%b 原因:%d", result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceJoin(result, reason);
        }
    }

    /**
     * Called after the state is already 0, so callbacks cannot reach the conference info of the
     * call that ended.
     */
    public final void notifyLeave(int reason) {
        JCLog.info(TAG, "离开原因:%d", reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceLeave(reason);
        }
    }

    /**
     * Reports the outcome of term(confNum) by cookie. The handlers in this class always pass
     * reason 0.
     */
    public final void notifyConferenceTerm(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "离开原因:%d", reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceTerm(cookie, result, reason);
        }
    }

    /**
     * The arguments are new then old, while the log prints old before new.
     */
    public final void notifyStateChange(int newState, int oldState) {
        JCLog.info(TAG, "状态变化 %d->%d", oldState, newState);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceStateChange(newState, oldState);
        }
    }

    public final void notifyLockResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "锁定会议, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onLockResult(cookie, result, reason);
        }
    }

    public final void notifyDelayResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "延长会议, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onDelayResult(cookie, result, reason);
        }
    }

     /**
      * Shared by command notifications, role-change failures, screen-share and user-data changes,
      * and delivery joins. These differ only in commandInfo.type.
      */
     public final void notifyCommandReceivedResult(JCConferenceCommandInfo commandInfo) {
         JCLog.info(TAG, "收到会议命令, command type:%s", commandInfo.type);
         for (JCConferenceCallback callback : mCallbacks) {
            callback.onCommandReceivedResult(commandInfo);
         }
    }

    public final void notifyParticipantJoin(JCConferenceParticipant p) {
        JCLog.info(TAG, "用户加入%s", p.getUserId());
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceParticipantJoin(p);
        }
    }

    public final void notifyParticipantLeft(JCConferenceParticipant p) {
        JCLog.info(TAG, "用户离开%s", p.getUserId());
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceParticipantLeft(p);
        }
    }

    /**
     * Sends the participant object together with a ChangedParam that tells which field group
     * changed.
     */
    public final void notifyParticipantUpdate(JCConferenceParticipant p, JCConferenceParticipant.ChangedParam changedParam) {
        JCLog.info(TAG, "用户更新%s", p.getUserId());
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceParticipantUpdate(p, changedParam);
        }
    }

    /**
     * Called for every volume report, even when the list is empty because no reported user was a
     * joined participant.
     */
    public final void notifyParticipantVolumeChanged(List<JCConferenceParticipant> participants) {
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceParticipantVolumeChanged(participants);
        }
    }

    public final void notifyInviteResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "邀请, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onInviteResult(cookie, result, reason);
        }
    }

    public final void notifyInviteReceived(JCConferenceInfo conf, JCConferenceParticipant p, JCConferenceInviteInfo info) {
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onInviteReceived(conf, p, info);
        }
    }

    public final void notifyImportCandidatesResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "ImportCandidatesResult, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onImportCandidatesResult(cookie, result, reason);
        }
    }

    public final void notifyChangeChairmanResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "更改主席, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onChangeChairmanResult(cookie, result, reason);
        }
    }

    public final void notifyUpdateParticipantExpandInfoResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "设置成员扩展信息, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onUpdateParticipantExpandInfoResult(cookie, result, reason);
        }
    }

    public final void notifyMessageReceived(String type, String message, String sender) {
        JCLog.info(TAG, "收到%s发送的信息 类型:%s内容:%s", sender, type, message);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onMessageReceive(type, message, sender);
        }
    }

    public final void notifySendChatInfoResult(int cookie, boolean result, int reason) {
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onSendChatInfoResult(cookie, result, reason);
        }
    }

    public final void notifyChatInfoReceived(String text, String sendUserId, boolean isPublicChat) {
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onChatInfoReceived(text, sendUserId, isPublicChat);
        }
    }

    public final void notifyQueryGoingResult(int cookie, boolean result, int resultReason,
                                           JCConferenceInfo info, List<JCConferenceParticipant> participant) {
        JCLog.info(TAG, "查询进行中的会议 操作号:%d 结果:%s 原因:%d", cookie, result, resultReason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onQueryGoingConfResult(cookie, result, resultReason, info, participant);
        }
    }

    /**
     * Finishes the join only when both join-OK notifications have set their flags, so whichever
     * arrives second triggers it. It unmutes the speaker if it was muted, moves to state 2,
     * reports success, handles an existing delivery member and then replays queued messages.
     */
    public final void dealConfJoinOk(JCNotify.Conf2.JoinOk joinOk) {

        if (mConferenceInfo == null) {
            JCLog.error(TAG, "dealConfJoinOk mConferenceInfo null");
            return;
        }

        if (mConferenceInfo.getConfId() != joinOk.confId) {
            JCLog.error(TAG, "onNotify CONF2_JOIN_OK _confId 错误");
            return;
        }

        if (mConferenceInfo.jsmsJoinOk && mConferenceInfo.msgJoinOk) {

            if (mConferenceInfo.spkMute) {
                int ret = MtcConf2.Mtc_Conf2SetSpkMute(mConferenceInfo.getConfId(), false);
                if (ret == 0) {
                    mConferenceInfo.spkMute = false;
                }
                JCLog.info(TAG, "dealConfJoinOk Mtc_Conf2SetSpkMute false");
            }

            // The state goes to 2 before notifyJoin, so join callbacks see an active conference,
            // and so that doWhenJoin has turned on the media settings first.
            setState(2);
            notifyJoin(true, 0);

            if (mConferenceInfo.deliveryExist) {
                dealDeliveryJoin();
            }

            // Replay happens after state 2 has been reached, so new messages are no longer queued
            // while the cache is being drained. The cache is cleared only after every queued
            // message has been handled.
            if (mMessageCache.size() > 0) {
                for (JCNotify n : mMessageCache) {
                    dealConfMessageReceived(n);
                }
                mMessageCache.clear();
            }
        }

    }

    public final void notifyCancelReserveResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "取消预约, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onCancelReserveResult(cookie, result, reason);
        }
    }

    public final void notifyEditReserveResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "更新预约, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onEditReserveResult(cookie, result, reason);
        }
    }

    public final void notifyDeleteReserveResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "更新预约, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onDeleteReserveResult(cookie, result, reason);
        }
    }

    public final void notifyReserveAddMemberResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "更新预约, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onReserveAddMemberResult(cookie, result, reason);
        }
    }

    public final void notifyReserveRemoveSelfResult(int cookie, boolean result, int reason) {
        JCLog.info(TAG, "更新预约, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onReserveRemoveSelfResult(cookie, result, reason);
        }
    }

    public final void notifyReserveResult(int cookie, boolean result, int reason, JCConferenceReserveInfo info) {
        JCLog.info(TAG, "预约, 操作号:%d 结果:%b 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onReserveResult(cookie, result, reason, info);
        }
    }

    public final void notifyReserveConfStart(JCConferenceReserveInfo info) {
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onReserveConfStart(info);
        }
    }

    public final void notifyRefreshResult(int cookie, boolean result, int reason,
                                     long lastUpdateTime, List<JCConferenceReserveInfo> addConfs,
                                     List<JCConferenceReserveInfo> updateConfs, List<String> removeList) {
        JCLog.info(TAG, "预约列表结果:%b 原因:%d", result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onRefreshReservedConfResult(cookie, result, reason, lastUpdateTime, addConfs, updateConfs, removeList);
        }
    }

    public final void notifyReservedConfResult(int cookie, boolean result, int reason, JCConferenceQueryConfResult info) {
        JCLog.info(TAG, "查询会议 操作号:%d 结果:%s 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onQueryReservedConfResult(cookie, result, reason, info);
        }
    }

    public final void notifyQuerySingleResult(int cookie, boolean result, int reason, JCConferenceReserveInfo info) {
        JCLog.info(TAG, "查询单个会议 操作号:%d 结果:%s 原因:%d", cookie, result, reason);
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onQuerySingleConfResult(cookie, result, reason, info);
        }
    }

    /**
     * Reads mConferenceInfo to log the participant count, so it must be called only while a
     * conference is active, as dealConfCandidates ensures.
     */
    public final void notifyCandidatesChanged(List<String> added, List<String> removed) {
        JCLog.info(TAG, "notifyCandidatesChanged 会议成员 count:%d", mConferenceInfo.getParticipants().size());
        for (JCConferenceCallback callback : mCallbacks) {
            callback.onConferenceCandidatesChanged(added, removed);
        }
    }

    /**
     * Turns each JSON string into a reserve info, keeping the input order. The list passed in must
     * not be null.
     */
    public final List<JCConferenceReserveInfo> jsonToReserveInfoList(List<String> jsons) {
        List<JCConferenceReserveInfo> list = new ArrayList<>();
        for (String json : jsons) {
            JCConferenceReserveInfo info = JCConferenceReserveInfo.jsonStringToReserveInfo(json);
            list.add(info);
        }
        return list;
    }

    /**
     * Runs when the state becomes 2. It needs mConferenceInfo for the confId, enables DSP and
     * receive ANR on the engine, and marks the engine as having a media channel.
     */
    public final void doWhenJoin() {
        if (!mProxyMode) {
            onCameraUpdate();
        }
        MtcConf.Mtc_ConfDspSetEnable(true);
        MtcConf2.Mtc_Conf2DspSetRxAnr(mConferenceInfo.getConfId(), true, (short) 3);
        MtcEngine.getInstance().hasMediaChannel = true;
    }

    /**
     * Runs when the state becomes 0. It drops the conference info, which makes hasConfInfo reject
     * later notifications for it, resets the stop retry counter and clears the engine's media
     * channel flag.
     */
    public final void doWhenIdle() {
        mConferenceInfo = null;
        mStopRetryCount = 0;
        MtcEngine.getInstance().hasMediaChannel = false;
    }

    /**
     * Finds the cookie stored for this result, removes it from the conference, and reports an
     * import-candidates result if it was stored with type 4 by importCandidates. Otherwise, or if
     * no cookie is stored, it reports an ordinary invite result. The reason is always 0.
     */
    public final void dealInviteResult(boolean result, JCNotify n) {

        if (mConferenceInfo == null) {
            JCLog.error(TAG, "dealInviteResult mConferenceInfo null");
            return;
        }

        JCConferenceCookie jcCookie = mConferenceInfo.getCookie(n.cookie);
        mConferenceInfo.removeCookie(jcCookie);

        if (jcCookie != null && jcCookie.type == 4) {
            notifyImportCandidatesResult(n.cookie, result, 0);
        }else {
            notifyInviteResult(n.cookie, result, 0);
        }
    }

    /**
     * Builds an invitation from the notification's conference JSON and member list. The member
     * whose URI equals the inviter URI fills in the inviter participant. Each other member
     * overwrites the invite info, so for [inviter, A, B] info ends up holding B. A JSON error
     * still delivers whatever was filled in before it.
     */
    public final void dealInviteReceived(JCNotify n) {

        if (n.conf2Notify.type != 43) {
            return;
        }

        JCConferenceInfo conf = JCConferenceInfo.jsonToConferenceInfo(n.conf2Notify.receiveInvite.confInfo);
        JCConferenceParticipant p = new JCConferenceParticipant();
        JCConferenceInviteInfo info = new JCConferenceInviteInfo();

        try {
            JSONArray array = new JSONArray(n.conf2Notify.receiveInvite.memberList);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String uri = obj.optString("userIdentity");
                String userId = MtcEngine.getInstance().userUriToUserId(uri);

                if (TextUtils.equals(uri, n.conf2Notify.receiveInvite.inviterUri)) {
                    p.userId = userId;
                    p.displayName = obj.optString("memberName");
                    p.isChairman = obj.optInt("isChairman") == 1;
                } else {
                    info.userId = userId;
                    info.expandInfo = obj.optString("memberExpand");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        notifyInviteReceived(conf, p, info);
    }

    /**
     * Marks recording and CDN as started (state 1) only when their parameters were provided when
     * the conference was started. It then reports command type 8 to the callbacks.
     */
    public final void dealDeliveryJoin() {
        if (!TextUtils.isEmpty(mConferenceInfo.mRecordParam)) {
            mConferenceInfo.mRecordState = 1;
        }
        if (!TextUtils.isEmpty(mConferenceInfo.mCdnUri)) {
            mConferenceInfo.mCdnState = 1;
        }
        JCConferenceCommandInfo commandInfo = new JCConferenceCommandInfo();
        commandInfo.type = 8;
        notifyCommandReceivedResult(commandInfo);
    }

    /**
     * Maps the booking fields from the start notification's JSON onto a new reserve info. The
     * creator URI is converted to a user ID. If the JSON cannot be parsed, the info is still sent,
     * with its default field values.
     */
    public final void dealReserveConfStart(JCNotify n) {

        if (n.conf2Notify.type != 44) {
            return;
        }

        JCConferenceReserveInfo info = new JCConferenceReserveInfo();
        try {
            JSONObject object = new JSONObject(n.conf2Notify.reserveConfStart.confInfo);

            info.uuid = object.optString("confUuid");
            info.confNumber = object.optString("confId");
            info.password = object.optString("password");
            info.title = object.optString("title");
            info.creator = MtcEngine.getInstance().userUriToUserId(object.optString("createUserIdentity"));
            info.mediaType = object.optInt("isConfOpenVideo");
            info.startTime = object.optLong("startTime");
            info.duration = object.optInt("keepDuration");
            info.state = object.optInt("confStatus");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        notifyReserveConfStart(info);
    }

    /**
     * The message type field is parsed as a JSON header. A PUBLIC_CHAT or PRIVATE_CHAT
     * MESSAGE_TYPE is passed on as chat, and anything else as a generic message. The sender comes
     * from fromUserId, or from MESSAGE_SENDER when that is empty.
     */
    public final void dealConfMessageReceived(JCNotify n) {
            try {
            JSONObject jsonObject = new JSONObject(n.conf2Notify.messageReceived.type);
            String JSMS_NAME = jsonObject.optString("MESSAGE_TYPE");
            String userId = n.conf2Notify.messageReceived.fromUserId;
            if (TextUtils.isEmpty(userId)) {
                userId = jsonObject.optString("MESSAGE_SENDER");
            }
            if (TextUtils.equals(JSMS_NAME, "PUBLIC_CHAT") ||
                    TextUtils.equals(JSMS_NAME, "PRIVATE_CHAT")) {
                notifyChatInfoReceived(n.conf2Notify.messageReceived.content,userId,
                        TextUtils.equals(JSMS_NAME, "PUBLIC_CHAT"));
            }else {
                notifyMessageReceived(JSMS_NAME, n.conf2Notify.messageReceived.content, userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (TextUtils.isEmpty(n.conf2Notify.messageReceived.fromUserId)) {
                return;
            }
            notifyMessageReceived("text", n.conf2Notify.messageReceived.content, n.conf2Notify.messageReceived.fromUserId);
        }
    }

    /**
     * Merges a candidate list into mParticipants. Listed members that are not yet known and not
     * joined are added. Known members that are not joined and no longer listed are removed. For
     * example, if stored unjoined C1 is missing from a list containing C2, C2 is added and C1 is
     * removed, and the callback receives [C2] and [C1].
     */
    public final void dealConfCandidates(String json) {

        if (mState != 2) {
            return;
        }

        List<JCConferenceParticipant> participants = JCConferenceParticipant.jsonToParticipants(json);

        List<String> canUserIds = new ArrayList<>();
        List<String> added = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        for (JCConferenceParticipant p : participants) {
            String userId = p.getUserId();
            canUserIds.add(userId);
            if (mConferenceInfo.getParticipant(userId) == null && !p.isJoined()) {
                added.add(p.userId);
                mConferenceInfo.addOrUpdateParticipant(p);
            }
        }

        // The list is walked from the end so that removing by index does not skip the entry that
        // moves into the freed slot.
        for (int i = mConferenceInfo.mParticipants.size() - 1; i >= 0; i--) {
            JCConferenceParticipant p = mConferenceInfo.mParticipants.get(i);
            if (!p.isJoined() && !canUserIds.contains(p.userId)) {
                removed.add(p.userId);
                mConferenceInfo.mParticipants.remove(i);
            }
        }

        notifyCandidatesChanged(added, removed);
    }

    /**
     * Compares the notification's user data and screen sharer with the stored values. Each changed
     * item is reported as its own command (type 5 for user data, 6 or 7 for screen sharing).
     * Unchanged values send nothing.
     */
    public final void dealConfPropChanged(JCNotify n) {
        String userData = n.conf2Notify.propChange.userData;
        if (!TextUtils.equals(mConferenceInfo.userData, userData)) {
            mConferenceInfo.userData = userData;
            JCConferenceCommandInfo commandInfo = new JCConferenceCommandInfo();
            commandInfo.type = 5;
            notifyCommandReceivedResult(commandInfo);
        }

        String screenUserId = n.conf2Notify.propChange.screenUserId;
        if (!TextUtils.equals(mConferenceInfo.mScreenUserId, screenUserId)) {
            JCLog.info(TAG, "dealConfPropChanged mConferenceInfo.mScreenUserId:%s, screenUserid:%s",
                    mConferenceInfo.mScreenUserId,screenUserId);
            JCConferenceCommandInfo commandInfo = new JCConferenceCommandInfo();
            boolean selfStopScreen = false;
            // Empty to set reports type 6, meaning sharing started. Set to empty reports type 7,
            // meaning sharing stopped. A change from one sharer to another is also reported as
            // type 6.
            if (TextUtils.isEmpty(mConferenceInfo.mScreenUserId) && !TextUtils.isEmpty(screenUserId)) {
                commandInfo.type = 6;
            }else if (!TextUtils.isEmpty(mConferenceInfo.mScreenUserId) && TextUtils.isEmpty(screenUserId)) {
                commandInfo.type = 7;
                selfStopScreen = mConferenceInfo.mScreenUserId.equals(mConferenceInfo.getSelf().getUserId());
            }else {
                commandInfo.type = 6;
                selfStopScreen = mConferenceInfo.mScreenUserId.equals(mConferenceInfo.getSelf().getUserId());
            }
            // The render ID and sharer are stored before the callback runs, so callbacks already
            // read the new screen state.
            mConferenceInfo.mScreenRenderId = n.conf2Notify.propChange.screenRenderId;
            mConferenceInfo.mScreenUserId = screenUserId;
            notifyCommandReceivedResult(commandInfo);
        }
    }

    /**
     * Builds a search result from two optional JSON strings. An empty input leaves its field as
     * the new object's default. A parse error is printed, and whatever was filled in before it is
     * kept. Each array entry is turned back into a string and parsed with jsonStringToReserveInfo.
     */
    public final JCConferenceQueryConfResult genSearchResult(String jsonCount, String jsonConfs) {

        JCConferenceQueryConfResult result = new JCConferenceQueryConfResult();

        if (!TextUtils.isEmpty(jsonCount)) {
            try {
                JSONObject obj = new JSONObject(jsonCount);
                // The four counters are stored under fixed keys. Missing fields give 0 through
                // optInt.
                result.mapCount = new HashMap<>();
                result.mapCount.put("ReservedCountKey", obj.optInt("reserveConf"));
                result.mapCount.put("StartedCountKey", obj.optInt("startConf"));
                result.mapCount.put("CanceledCountKey", obj.optInt("cancelConf"));
                result.mapCount.put("EndedCountKey", obj.optInt("endConf"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(jsonConfs)) {
            try {
                JSONArray array = new JSONArray(jsonConfs);
                result.listReserveInfo = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    JCConferenceReserveInfo info = JCConferenceReserveInfo.jsonStringToReserveInfo(object.toString());
                    result.listReserveInfo.add(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Maps engine reason codes to this API's reason codes. For example, 2001 becomes 8 and 2517
     * becomes 15. Codes not listed, such as 2500, are returned unchanged.
     */
    public final int translateFromMtcReason(int mtcReason) {
        int code = mtcReason;
        switch (mtcReason) {
            case 2001:
                code = 8;
                break;
            case 2002:
                code = 6;
                break;
            case 2003:
                code = 7;
                break;
            case 2005:
                code = 9;
                break;
            case 2103:
                code = 2;
                break;
            case 2106:
                code = 10;
                break;
            case 2505:
                code = 12;
                break;
            case 2506:
                code = 11;
                break;
            case 2517:
                code = 15;
                break;
            case 2520:
                code = 13;
                break;
            case 2522:
                code = 14;
                break;
            case 2523:
                code = 16;
                break;
            case 2524:
                code = 18;
                break;
            case 2526:
                code = 19;
                break;
            case 2527:
                code = 20;
                break;
            case 2528:
                code = 17;
                break;
            default:
                code = mtcReason;
                break;
        }
        return code;
    }

    /**
     * Maps API size levels 1 to 4 to 256 times the level, so level 3 becomes 768. Any other value
     * gives 0.
     */
    public final int translateToMtcPictureSize(int size) {
        int mtcSize = 0;
        if (size == 1) {
            mtcSize = 256;
        }else if (size == 2) {
            mtcSize = 512;
        }else if (size == 3) {
            mtcSize = 768;
        }else if (size == 4) {
            mtcSize = 1024;
        }
        return mtcSize;
    }

}
