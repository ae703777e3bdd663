package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's SIP gateway (native Mtc_Sgw* functions), which dials a phone
 * number into a room of MtcConf. There is no phone network here: an invite into a room this client
 * is in, with both numbers given, is accepted (MtcSgwDeliInviteOkNotification) and the phone never
 * answers; any other invite fails (MtcSgwDeliInviteDidFailNotification).
 */
public class MtcSgw {

    public static int Mtc_SgwDeliSipInvite(int cookie, String confNumber, String password, String toNumber,
                                           String fromNumber, String sgwName) {
        boolean inRoom = confNumber != null && MtcConf.rooms.containsValue(confNumber);
        boolean numbers = toNumber != null && !toNumber.isEmpty() && fromNumber != null && !fromNumber.isEmpty();
        Lemon.notify(inRoom && numbers ? "MtcSgwDeliInviteOkNotification" : "MtcSgwDeliInviteDidFailNotification",
                cookie, Lemon.json("MtcConfNumberKey", confNumber));
        return MtcConstants.ZOK;
    }
}
