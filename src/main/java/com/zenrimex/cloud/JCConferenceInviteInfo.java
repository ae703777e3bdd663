package com.zenrimex.cloud;

/**
 * Who invited this user into a conference, and the inviter's expand info.
 */
public class JCConferenceInviteInfo {
    public String userId;
    /**
     * The inviter's expand info, kept as the engine sent it.
     */
    public String expandInfo;
}
