/*
 * Mutable holder pairing a title with an untyped list of items.
 */
package unnamed;

import java.util.ArrayList;

public final class MediaBucket {
    public String title;
    public ArrayList items;
}
