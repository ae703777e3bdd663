package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's conference properties (native Mtc_Conf* functions) of a
 * conference of MtcConf2 this client is in: "ScreenURI" names the render of the shared screen when
 * someone shares it, "DeliveryURI" the delivery member, which no conference here has.
 */
public class MtcConf implements MtcConfConstants {

    static boolean dsp = true;

    public static String Mtc_ConfGetProp(int confId, String name) {
        MtcConf2.Conf conf = MtcConf2.joined.get(confId);
        if (conf == null) {
            return null;
        }
        if ("ScreenURI".equals(name)) {
            return conf.screenUser.isEmpty() ? "" : "screen_" + confId;
        }
        return "";
    }

    /** Turns the engine's audio processing for conferences on or off. */
    public static int Mtc_ConfDspSetEnable(boolean enable) {
        dsp = enable;
        return MtcConstants.ZOK;
    }
}
