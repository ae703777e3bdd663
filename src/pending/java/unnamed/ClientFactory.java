/*
 * Creates a WindowMetrics2 with ClientOptions, either from an Activity or from a plain Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface ClientFactory {
    WindowMetrics2 createActivityClient(Activity activity, ClientOptions windowContext);

    WindowMetrics2 createClient(Context context, ClientOptions windowContext);
}
