/*
 * Turns a resource id into its resource name, falling back to the plain decimal id.
 */
package unnamed;

import android.content.res.Resources;

public abstract class ResourceNameUtils {
    public static int fallbackCount;
    public static final Object lock = new Object();

    public static String resourceNameOrId(final ContextHolder context, final int id) {
        // Ids no greater than 0xFFFFFF skip the lookup, so 42 returns "42"; ids the lookup cannot
        // find also return decimal text.
        if (id <= 16777215) {
            return String.valueOf(id);
        }
        try {
            return context.context.getResources().getResourceName(id);
        } catch (Resources.NotFoundException unused) {
            return String.valueOf(id);
        }
    }
}
