package unnamed;

/**
 * One member of a conference as {@link ConferenceInfo} keeps it (written from its callers there):
 * the member's uid, name and role, and the audio, video, privilege, share, record and hand states
 * that the conference's commands copy from one member to another.
 */
public final class Member {
    /**
     * All fields start unset until a caller fills them: null strings, role 0, false flags and zero
     * times.
     */
    public String uid;
    public String nickname;
    public int role;
    public boolean privileged;
    public boolean audioMuted;
    public boolean videoOpened;
    public boolean screenSharing;
    public boolean recording;
    public boolean handRaised;
    public long joinTime;
    public long leaveTime;
    public String properties;
}
