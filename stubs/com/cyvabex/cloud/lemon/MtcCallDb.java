package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's 1:1 call settings (native Mtc_CallDb* functions), kept in the
 * open profile's in-memory provision.
 */
public class MtcCallDb {

    /** The codec names set at each priority by Mtc_CallDbSetVideoCodecByPriority. */
    public static String Mtc_CallDbGetVideoCodecByPriority(short priority) {
        return Lemon.str("CallDb.VideoCodecByPriority." + priority);
    }

    public static int Mtc_CallDbSetVideoCodecByPriority(String codec, short priority) {
        for (short p = 0; p < 8; p++) {
            if (p != priority && codec.equals(Lemon.prov.get("CallDb.VideoCodecByPriority." + p))) {
                Lemon.prov.remove("CallDb.VideoCodecByPriority." + p);
            }
        }
        return Lemon.put("CallDb.VideoCodecByPriority." + priority, codec);
    }

    public static int Mtc_CallDbSetAdditionalVideoEnable(boolean value) {
        return Lemon.put("CallDb.AdditionalVideoEnable", value);
    }

    public static int Mtc_CallDbSetAnBitrateMode(long value) {
        return Lemon.put("CallDb.AnBitrateMode", value);
    }

    public static int Mtc_CallDbSetAnUsePresetVideoParams(boolean value) {
        return Lemon.put("CallDb.AnUsePresetVideoParams", value);
    }

    public static int Mtc_CallDbSetAnVideoRecvResolution(long value1, long value2) {
        return Lemon.put("CallDb.AnVideoRecvResolution", value1 + "," + value2);
    }

    public static int Mtc_CallDbSetAnVideoSendResolution(long value1, long value2) {
        return Lemon.put("CallDb.AnVideoSendResolution", value1 + "," + value2);
    }

    public static int Mtc_CallDbSetArsEnable(boolean value) {
        return Lemon.put("CallDb.ArsEnable", value);
    }

    public static int Mtc_CallDbSetAutoNotifyEnable(boolean value) {
        return Lemon.put("CallDb.AutoNotifyEnable", value);
    }

    public static int Mtc_CallDbSetDirectConnectEnable(boolean value) {
        return Lemon.put("CallDb.DirectConnectEnable", value);
    }

    public static int Mtc_CallDbSetEpRqstTimeout(int value) {
        return Lemon.put("CallDb.EpRqstTimeout", value);
    }

    public static int Mtc_CallDbSetFullScreen(boolean value) {
        return Lemon.put("CallDb.FullScreen", value);
    }

    public static int Mtc_CallDbSetResolutionControlMode(long value) {
        return Lemon.put("CallDb.ResolutionControlMode", value);
    }

    public static int Mtc_CallDbSetSmallNaluEnable(boolean value) {
        return Lemon.put("CallDb.SmallNaluEnable", value);
    }

    public static int Mtc_CallDbSetStsEnable(boolean value) {
        return Lemon.put("CallDb.StsEnable", value);
    }

    public static int Mtc_CallDbSetTtoRecv(boolean value) {
        return Lemon.put("CallDb.TtoRecv", value);
    }

    public static int Mtc_CallDbSetTtoSend(boolean value) {
        return Lemon.put("CallDb.TtoSend", value);
    }

    public static int Mtc_CallDbSetVadEnable(boolean value) {
        return Lemon.put("CallDb.VadEnable", value);
    }

    public static int Mtc_CallDbSetVadMode(short value) {
        return Lemon.put("CallDb.VadMode", value);
    }

    public static int Mtc_CallDbSetVdcRecv(boolean value) {
        return Lemon.put("CallDb.VdcRecv", value);
    }

    public static int Mtc_CallDbSetVdcSend(boolean value) {
        return Lemon.put("CallDb.VdcSend", value);
    }

    public static int Mtc_CallDbSetVideoCodecEnable(String value1, boolean value2) {
        return Lemon.put("CallDb.VideoCodecEnable." + value1, value2);
    }

    public static int Mtc_CallDbSetVideoFallbackType(long value) {
        return Lemon.put("CallDb.VideoFallbackType", value);
    }

    public static int Mtc_CallDbSetVideoMtuSize(int value) {
        return Lemon.put("CallDb.VideoMtuSize", value);
    }

    public static int Mtc_CallDbSetVideoNackRttRange(long value1, long value2) {
        return Lemon.put("CallDb.VideoNackRttRange", value1 + "," + value2);
    }

    public static int Mtc_CallDbSetVoiceArsParam(long value1, long value2) {
        return Lemon.put("CallDb.VoiceArsParam", value1 + "," + value2);
    }

    public static int Mtc_CallDbSetExtApmEnable(boolean value) {
        return Lemon.put("CallDb.ExtApmEnable", value);
    }
}
