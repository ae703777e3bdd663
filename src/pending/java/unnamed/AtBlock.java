/*
 * Holds a text together with its AtSegment list and reports whether any segment has not completed
 * yet.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class AtBlock {
    public String text;

    public ArrayList<AtSegment> segments;

    /**
     * Returns true at the first segment whose completed is false. An empty list gives false, and a
     * null list throws.
     */
    public final boolean hasIncompleteSegments() {
        if (segments.isEmpty()) {
            return false;
        }
        for (AtSegment segment : segments) {
            if (!segment.completed) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "AtBlock{" +
                "text='" + text + '\'' +
                ", segments=" + Arrays.toString(segments.toArray(new AtSegment[0])) +
                '}';
    }
}
