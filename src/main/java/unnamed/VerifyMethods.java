/*
 * Builds a new list of verification ways on each call: the parent account in the pro build,
 * otherwise nothing.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The verification ways offered before a password change (ChangePasswordAction #4). Body lost;
 * written from its sites: the parent account is a way only in the edition with parent accounts
 * (BuildFlags.proEnabled, as ProHelper's parent-account requests are); otherwise no way is
 * listed and the site runs the phone verification.
 */
public final class VerifyMethods {

    private VerifyMethods() {
    }

    public static ArrayList list() {
        ArrayList<VerifyType> ways = new ArrayList<>();
        // The flag is read at every call, so the result follows its current value.
        if (BuildFlags.proEnabled) {
            ways.add(VerifyType.ParentAccount);
        }
        return ways;
    }
}
