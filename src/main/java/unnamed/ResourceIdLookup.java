/*
 * Declares lookups that map a Context and resource name to an int.
 */
package unnamed;

import android.content.Context;

public interface ResourceIdLookup {
  int findResourceIdOrDefault(Context context, String resourceName);

  int findResourceId(Context context, String resourceName, boolean programResId);
}
