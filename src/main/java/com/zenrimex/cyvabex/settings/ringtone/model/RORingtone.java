package com.zenrimex.cyvabex.settings.ringtone.model;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * A ringtone the user can pick: the app's own by key, a system or a custom one by its uri.
 * Realm keeps the key and the uri; the name and the download url come from the app's list.
 */
public class RORingtone extends RealmObject {

    @PrimaryKey
    public String ringtoneKey;
    public String uriString;
    @Ignore
    public int flag;
    @Ignore
    public int nameResId;
    @Ignore
    public String nameString;
    @Ignore
    public String url;

    public String getRingtoneKey() {
        return ringtoneKey;
    }

    public void setRingtoneKey(String ringtoneKey) {
        this.ringtoneKey = ringtoneKey;
    }

    public String getUriString() {
        return uriString;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }
}
