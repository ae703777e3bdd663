/*
 * Background task that fetches a drawable for the button's remote indicator and shares results
 * through the button class's static cache, keyed by resource id. The background step loads only on
 * a cache miss. Both completion paths store a loaded drawable's constant state in the cache and
 * clear the button's reference to this loader. Only normal completion applies a drawable to the
 * button.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import androidx.mediarouter.app.MediaRouteButton;

public final class RemoteIndicatorLoader extends AsyncTask
{
    public final MediaRouteButton button;
    public final int resId;
    public final Context context;
    
    public RemoteIndicatorLoader(final MediaRouteButton button, final int resId, final Context context) {
        super();
        this.button = button;
        this.resId = resId;
        this.context = context;
    }
    
    @Override
    public final Object doInBackground(final Object[] params) {
        // Loads the drawable only when no cached state exists yet for the resource.
        if (MediaRouteButton.sRemoteIndicatorCache.get(this.resId) == null) {
            return DrawableUtils3.getDrawable(this.context, this.resId);
        }
        return null;
    }
    
    @Override
    public final void onCancelled(final Object result) {
        final Drawable drawable = (Drawable) result;
        if (drawable != null) {
            MediaRouteButton.sRemoteIndicatorCache.put(this.resId, drawable.getConstantState());
        }
        this.button.mRemoteIndicatorLoader = null;
    }
    
    @Override
    public final void onPostExecute(final Object result) {
        Drawable newDrawable = (Drawable) result;
        if (newDrawable != null) {
            MediaRouteButton.sRemoteIndicatorCache.put(this.resId, newDrawable.getConstantState());
            this.button.mRemoteIndicatorLoader = null;
        }
        else {
            // Nothing was loaded because the cache already held an entry, so a fresh copy is built
            // from the cached state.
            final Drawable.ConstantState constantState = (Drawable.ConstantState)MediaRouteButton.sRemoteIndicatorCache.get(this.resId);
            if (constantState != null) {
                newDrawable = constantState.newDrawable();
            }
            this.button.mRemoteIndicatorLoader = null;
        }
        // Passes null when nothing was loaded and the cache had no entry.
        this.button.setRemoteIndicatorDrawableInternal(newDrawable);
    }
}
