/*
 * Request body carrying a provider, a file url and its md5, plus the profile's uid.
 */
package com.zenrimex.cyvabex.http.model.oss;

import com.zenrimex.cyvabex.http.model.BaseBody;
import com.zenrimex.cyvabex.profile.ProfileManager;

public class EncryptOSSBody extends BaseBody {
    /**
     * Read from the profile singleton at construction, so a later uid change leaves this body
     * unchanged; toString omits it.
     */
    private final String uid = ProfileManager.getInstance().uid;
    private final String provider;
    private final String url;
    private final String md5;

    public EncryptOSSBody(String provider, String url, String md5) {
        this.provider = provider;
        this.url = url;
        this.md5 = md5;
    }

    @Override
    public String toString() {
        return "EncryptOSSBody{" +
                "provider='" + provider + '\'' +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
