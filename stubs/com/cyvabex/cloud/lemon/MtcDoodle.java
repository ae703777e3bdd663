package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's older doodle codec (native Mtc_Doodle* functions): it reads
 * an action a peer sent in the older form into the same action store as MtcD0, so the same
 * handles, attributes and points serve both. The stand-in's peers print their actions with
 * Mtc_D0PrintAction, so both forms are that XML here.
 */
public class MtcDoodle {

    /** Reads an action the peer sent; 0 when the text is no action. */
    public static long Mtc_DoodleParseAction(String action) {
        return MtcD0.Mtc_D0ParseAction(action);
    }

    public static String Mtc_DoodleGetActionAttr(long action) {
        return MtcD0.Mtc_D0GetActionAttr(action);
    }

    public static int Mtc_DoodleGetActionPositionCount(long action) {
        return MtcD0.Mtc_D0GetActionPositionCount(action);
    }

    public static float Mtc_DoodleGetActionPositionX(long action, int index) {
        return MtcD0.Mtc_D0GetActionPositionX(action, index);
    }

    public static float Mtc_DoodleGetActionPositionY(long action, int index) {
        return MtcD0.Mtc_D0GetActionPositionY(action, index);
    }

    public static int Mtc_DoodleGetActionIntval(long action, int index) {
        return MtcD0.Mtc_D0GetActionIntval(action, index);
    }

    public static void Mtc_DoodleDeleteAction(long action) {
        MtcD0.Mtc_D0DeleteAction(action);
    }
}
