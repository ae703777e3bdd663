package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's local media (native Mtc_Media* functions): recording a
 * camera's video to a file and looping the microphone back need the media engine's encoders and
 * the audio device, which can't be had here, so they report failure.
 */
public class MtcMedia {

    public static int Mtc_MediaFileRecordVideo(String path, String camera, int width, int height, String options) {
        return Lemon.fail("Mtc_MediaFileRecordVideo: no media encoder");
    }

    public static int Mtc_MediaFileStopRecord(String camera) {
        return Lemon.fail("Mtc_MediaFileStopRecord: no recording");
    }

    /** Returns the loop's stream id, or INVALIDID when it can't start. */
    public static int Mtc_MediaLoopAudioStart() {
        Lemon.fail("Mtc_MediaLoopAudioStart: no audio device");
        return MtcConstants.INVALIDID;
    }

    public static int Mtc_MediaLoopAudioStop(int streamId) {
        return Lemon.fail("Mtc_MediaLoopAudioStop: no audio loop");
    }

    static boolean micMute;

    /** Mutes or unmutes the microphone for every call and room. */
    public static int Mtc_MediaSetMicMute(boolean mute) {
        micMute = mute;
        return MtcConstants.ZOK;
    }
}
