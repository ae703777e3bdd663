package com.zenrimex.cloud;

/**
 * A user to import into a conference as a candidate; userIdType 1 marks an id that is a phone
 * number rather than a user id.
 */
public class JCConferenceCandidate {
    public String userId;
    /**
     * Set to 1 when userId holds a phone number.
     */
    public int userIdType;
    public String displayName;
}
