/*
 * Single-method factory that builds an ItemRequest from four supplied collaborators.
 */
package unnamed;

import android.content.Context;

public interface GlideRequestFactory {
    ItemRequest create(com.bumptech.glide.a requestManager, ItemChangeListener listener, ItemConfig config, Context context);
}
