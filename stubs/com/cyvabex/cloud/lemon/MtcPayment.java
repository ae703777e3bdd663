package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's payment service (native Mtc_Payment* functions), as far as the
 * app calls it (rx.RxMtcPayment): no payment can be made here, so every payment action is refused
 * (the DidFail notification, reason 0: not paid). Nothing here can pass a purchase.
 */
public class MtcPayment {

    /** A paid action for dstUid (the item itemId): refused, as no payment service is reachable. */
    public static int Mtc_PaymentCommon(long cookie, String dstUid, String itemId) {
        if (Lemon.loggedIn == null) {
            return Lemon.fail("Mtc_PaymentCommon: not logged in");
        }
        Lemon.notify("MtcPaymentExecuteActionDidFailNotification", cookie,
                Lemon.json("MtcPaymentInformationKey", Lemon.json("reason", 0, "item", itemId, "dst", dstUid)));
        return MtcConstants.ZOK;
    }
}
