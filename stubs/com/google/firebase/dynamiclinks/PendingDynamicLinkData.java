/* Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), which is not served: with no link service, a link is read from the launch intent itself (a "link" query parameter, as in a long dynamic link); short links are not resolved. */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
