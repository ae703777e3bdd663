package unnamed;

/** A stream subscription of a conference (written from {@link ConferenceInfo#findSubscription}): its id. */
public final class Subscription {
    /**
     * Starts at 0 until a caller sets it.
     */
    public int id;
}
