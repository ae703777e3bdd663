package com.zenrimex.cloud;

import java.util.List;
import java.util.Map;

/**
 * The conference SDK's conference: one per app (ConfManager holds it), made by create() with the
 * callback that gets its events. JCConferenceImpl does the work over the engine's MtcConf2.
 */
public abstract class JCConference {

    public static final String TAG = "JCConference";

    /**
     * Each call makes a new conference; the callback given here gets all of that conference's
     * events.
     */
    public static JCConference create(JCConferenceCallback callback) {
        return new JCConferenceImpl(callback);
    }

    /**
     * The engine's notifications come in here to be turned into callback events.
     */
    public abstract void dealNotify(String type, int param, String body);

    public abstract JCConferenceInfo getConferenceInfo();

    /**
     * The operations returning int give back their cookie; the matching callback result repeats it
     * as operationId.
     */
    public abstract int queryGoingConf(String confNumber);

    public abstract boolean start(String confNumber, boolean upload, Map<String, String> config);

    public abstract boolean stop();

    public abstract int term(String confNum);

    public abstract boolean join(String confNumber, boolean upload, Map<String, String> config);

    public abstract boolean leave();

    public abstract boolean lock();

    public abstract int changeChairman(String userId);

    public abstract boolean kick(List<String> userIds);

    public abstract boolean mute(boolean on, String userId);

    public abstract boolean muteAll(boolean on);

    /**
     * The delay is in milliseconds; its outcome comes through onDelayResult.
     */
    public abstract int delay(int millisecond);

    public abstract boolean enableUploadAudioStream(boolean upload);

    public abstract boolean enableUploadVideoStream(boolean upload);

    public abstract boolean enableAudioOutput(boolean on);

    public abstract void enableParticipantVolumeChangedNotify(boolean notify);

    public abstract boolean requestVideo(String userId, int size);

    public abstract boolean requestScreenVideo(String uri, int size);

    public abstract boolean setVideoStream(String camera);

    public abstract boolean enableScreenShare(boolean open);

    public abstract String getStatistics();

    /**
     * extraConfig goes along with the import; the outcome comes through onImportCandidatesResult.
     */
    public abstract int importCandidates(List<JCConferenceCandidate> candidates, String extraConfig);

    public abstract int rejectCandidate(String extraConfig);

    public abstract int reserve(JCConferenceReserveInfo info);

    public abstract int editReserve(JCConferenceReserveInfo info);

    public abstract int deleteReserve(List<String> uuids);

    public abstract int reserveAddMember(String uuid, JCConferenceReserveInfo.ReserveMember reserveMember);

    public abstract int reserveRemoveSelf(String uuid);

    public abstract int querySingleConf(String uuid);

}
