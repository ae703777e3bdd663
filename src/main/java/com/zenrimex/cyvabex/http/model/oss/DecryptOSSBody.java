/*
 * Request body pairing a URL with the current user's uid, read when the body is built; toString
 * prints only the URL.
 */
package com.zenrimex.cyvabex.http.model.oss;

import com.zenrimex.cyvabex.http.model.BaseBody;
import com.zenrimex.cyvabex.profile.JTProfileManager;

public class DecryptOSSBody extends BaseBody {
    private final String uid = JTProfileManager.getInstance().getUeUid();
    private final String url;

    public DecryptOSSBody(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "DecryptOSSBody{" +
                "url='" + url + '\'' +
                '}';
    }
}
