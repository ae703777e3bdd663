package com.zenrimex.cyvabex.moment.db;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreator3;
import unnamed.RealmObjectUtil;
import unnamed.ViewController;

/**
 * Realm-backed link preview holding a URL, title and description.
 */
public class MomentLink extends RealmObjectUtil implements Parcelable {

    public String url;
    public String title;
    public String description;

    /**
     * Proxy subclasses set up their Realm context when created; a plain instance is a detached
     * object.
     */
    public MomentLink() {
        // proxy subclasses set up their object context here
        if (this instanceof ViewController) {
            ((ViewController) this).injectObjectContext();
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

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    /**
     * Writes url, title, description in that order, which CREATOR must read in the same order.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getUrl());
        dest.writeString(this.realmGet$title());
        dest.writeString(this.getDescription());
    }

    public static final Parcelable.Creator<MomentLink> CREATOR = new ParcelCreator3(21);

    /**
     * Builds an instance without running the proxy check in the no-argument constructor.
     */
    public MomentLink(int i) {}
}
