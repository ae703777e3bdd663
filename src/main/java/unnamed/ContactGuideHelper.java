package unnamed;

import androidx.databinding.BaseObservable;

/**
 * The contacts page's empty-view state, bound to its guide layout: 0 when the contacts permission
 * is held, 1 when the connect-contacts guide was shown once, 2 (the start) otherwise. Its callers
 * set the field and then report the change themselves.
 */
public final class ContactGuideHelper extends BaseObservable {
    /**
     * Starts at 2; writing the field alone does not notify the bound layout.
     */
    public int state = 2;
}
