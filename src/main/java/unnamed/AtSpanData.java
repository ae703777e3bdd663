package unnamed;

/** One @mention in a message's text: the person's uid and name, and where the mention stands. */
public final class AtSpanData {
    public final String uid;
    /**
     * start and end are character offsets into the message's text.
     */
    public final int start;
    public final int end;
    public final String name;

    public AtSpanData(String uid, int start, int end, String name) {
        this.uid = uid;
        this.start = start;
        this.end = end;
        this.name = name;
    }
}
