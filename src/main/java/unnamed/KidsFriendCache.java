package unnamed;

import java.util.LinkedList;

/**
 * The uids whose kids-friend control message is still being checked. CallLog reads it when such a
 * message arrives; no check in the program adds to it, so it stays empty.
 */
public final class KidsFriendCache {

    /**
     * Raw type: elements come out as Object and need a cast.
     */
    public static final LinkedList uids = new LinkedList();

    private KidsFriendCache() {
    }
}
