/*
 * Wraps the platform's AsyncQueryHandler around the given ContentResolver and adds no behavior of
 * its own.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

public final class ContentQueryHandler extends AsyncQueryHandler
{
    public ContentQueryHandler(final ContentResolver contentResolver) {
        super(contentResolver);
    }
}
