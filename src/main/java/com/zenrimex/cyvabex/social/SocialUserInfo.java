package com.zenrimex.cyvabex.social;

/**
 * The account a Facebook or Google sign-in returns: its provider ("facebook", "google"), id,
 * name and picture url.
 */
public class SocialUserInfo {

    /**
     * The provider is fixed when the object is made; the other fields can change.
     */
    public final String type;
    public String id;
    public String name;
    public String url;

    public SocialUserInfo(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    /**
     * The setters return this, so a sign-in result can be filled in one chain.
     */
    public SocialUserInfo setId(String id) {
        this.id = id;
        return this;
    }

    public SocialUserInfo setName(String name) {
        this.name = name;
        return this;
    }

    public SocialUserInfo setUrl(String url) {
        this.url = url;
        return this;
    }
}
