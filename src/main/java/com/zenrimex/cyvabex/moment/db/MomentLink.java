/*
 * A moment's link preview (url, title, description), stored in Realm and also sent in a Parcel.
 * Only the no-arg constructor injects the Realm object context for proxy subclasses. Creator
 * builds through the int constructor, injects the context itself, and then reads the three fields
 * in the order writeToParcel writes them.
 */
package com.zenrimex.cyvabex.moment.db;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class MomentLink extends RealmObject implements Parcelable {

    public String url;
    public String title;
    public String description;

    public MomentLink() {
        // proxy subclasses set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getDescription() {
        return description;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Title is read and written only through these realmGet$/realmSet$ accessors, which the parcel
     * code also uses.
     */
    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    /**
     * Writes url, title and description, the order in which Creator reads them back.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getUrl());
        dest.writeString(this.realmGet$title());
        dest.writeString(this.getDescription());
    }

    public static final Parcelable.Creator<MomentLink> CREATOR = new Creator();

    static final class Creator implements Parcelable.Creator<MomentLink> {
        @Override
        public MomentLink createFromParcel(Parcel source) {
                // MomentLink(0) does no setup of its own, so the proxy context is injected here
                // before the setters run.
                MomentLink link = new MomentLink(0);
                if (link instanceof RealmObjectProxy) {
                    ((RealmObjectProxy) link).realm$injectObjectContext();
                }
                link.setUrl(source.readString());
                link.realmSet$title(source.readString());
                link.setDescription(source.readString());
                return link;
        }

        @Override
        public MomentLink[] newArray(int i) {
                return new MomentLink[i];
        }
    }

    /**
     * Does no setup; callers such as Creator must inject the proxy context themselves.
     */
    public MomentLink(int i) {}
}
