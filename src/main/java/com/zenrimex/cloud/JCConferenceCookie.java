package com.zenrimex.cloud;

/**
 * An operation of the conference SDK waiting for its result, by the cookie the engine answers with.
 * type 4 marks a candidate import; a chat waiting to go out keeps its content and recipient.
 */
public class JCConferenceCookie {
    /**
     * Final because it identifies the operation; JCConferenceInfo.getCookie finds the entry by
     * this value.
     */
    public final int cookie;
    public int type;
    public String chatContent;
    public String toChatUserId;

    public JCConferenceCookie(int cookie) {
        this.cookie = cookie;
    }
}
