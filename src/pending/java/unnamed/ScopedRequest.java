/*
 * Immutable record of a PopupController, a sequence number and a tag.
 */
package unnamed;

import java.util.Objects;

public final class ScopedRequest {

    public final PopupController dispatcher;
    public final int sequence;
    public final String tag;

    public ScopedRequest(PopupController popupController, int i, String str) {
        // Fails at construction with NullPointerException on a null controller; the tag is not
        // checked and may be null.
        this.dispatcher = Objects.requireNonNull(popupController);
        this.sequence = i;
        this.tag = str;
    }
}
