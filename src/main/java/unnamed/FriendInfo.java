package unnamed;

/**
 * A user's properties as the server's property query gives them (UserPropQueryInfo's
 * MtcBuddyPropertyKey, read into it by CallLogSyncFunction#27 and written onto the stored friend
 * by #22). Times are in milliseconds; sessionsStatus is the JSON of the user's sessions.
 */
public final class FriendInfo {
    /**
     * All fields are public and mutable. Unset strings stay null and unset numbers 0, so a reader
     * must treat null and 0 as "not given" rather than as real values.
     */
    public String uid;
    public String nickName;
    public long birthday;
    public String gender;
    public String avatarUrl;
    public String version;
    public String loginCountry;
    public String cyvabexId;
    public String suspect;
    public long banEndTime;
    public String packageName;
    public String accountType;
    public String outPhone;
    public String parentPhone;
    public long familyDue;
    public long platinumFamilyOwnerDue;
    public long platinumFamilyMemberDue;
    public long premiumDue;
    public long kidsPremiumDue;
    public long educationDue;
    public long plusDue;
    public String sessionsStatus;
    /**
     * An int, not a boolean. It is 0 when the property never came.
     */
    public int requireOrgInvite;
}
