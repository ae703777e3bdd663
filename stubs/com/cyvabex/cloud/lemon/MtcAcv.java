package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's log archive (native Mtc_Acv* functions): a commit sends the
 * engine's logs with the app's memo and tag to the engine's diagnostics server. That server can't
 * be had here, so each commit is kept in memory and answered with MtcAcvCommitOkNotification.
 */

import java.util.ArrayList;
import java.util.List;

public class MtcAcv {

    /** The commits the stand-in's server received: manual flag, memo, tag. */
    static final List<Object[]> commits = new ArrayList<>();

    public static int Mtc_AcvCommitJ(long cookie, boolean manual, String memo, String tag) {
        if (Lemon.curUser == null) {
            return Lemon.fail("Mtc_AcvCommitJ: no profile open");
        }
        commits.add(new Object[]{manual, memo, tag});
        Lemon.notify("MtcAcvCommitOkNotification", cookie, Lemon.json());
        return MtcConstants.ZOK;
    }
}
