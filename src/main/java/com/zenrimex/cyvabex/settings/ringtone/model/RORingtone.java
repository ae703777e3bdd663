package com.zenrimex.cyvabex.settings.ringtone.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * A ringtone the user can pick: the app's own by key, a system or a custom one by its uri.
 * Realm keeps the key and the uri; the name and the download url come from the app's list.
 */
public class RORingtone extends RealmObject implements Parcelable {

    /**
     * The key is Realm's primary key, so Realm keeps at most one stored ringtone per key.
     */
    @PrimaryKey
    public String ringtoneKey;
    public String uriString;
    /**
     * Fields marked Ignore are not persisted: a ringtone read back from Realm has flag and
     * nameResId 0 and nameString and url null, and these come only from the list or a parcel.
     */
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

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }

    /** Written in the order the creator reads (the ringtone picker hands a pick back as a parcel). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ringtoneKey);
        dest.writeString(uriString);
        dest.writeInt(flag);
        dest.writeInt(nameResId);
        dest.writeString(nameString);
        dest.writeString(url);
    }

    /** The creator's branch of ParcelCreator (kind 4), as its own class. */
    public static final class Creator implements Parcelable.Creator<RORingtone> {
        @Override
        public RORingtone createFromParcel(Parcel parcel) {
            // Made with new, so the ringtone is unmanaged and stays outside Realm until it is
            // copied in.
            RORingtone roRingtone = new RORingtone();
            roRingtone.setRingtoneKey(parcel.readString());
            roRingtone.setUriString(parcel.readString());
            roRingtone.flag = parcel.readInt();
            roRingtone.nameResId = parcel.readInt();
            roRingtone.nameString = parcel.readString();
            roRingtone.url = parcel.readString();
            return roRingtone;
        }

        @Override
        public RORingtone[] newArray(int size) {
            return new RORingtone[size];
        }
    }

    /**
     * Android finds a Parcelable's public static CREATOR field by reflection when it reads one
     * from a parcel.
     */
    public static final Parcelable.Creator<RORingtone> CREATOR = new Creator();
}
