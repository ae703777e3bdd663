/*
 * Reacts to display events in one of two modes chosen by kind. With kind 0 the target is a
 * DisplayCache, and every add, change or removal of any display clears its cached display and
 * cached value. With any other kind the target is a PreviewView, and only a change to that view's
 * default display triggers its b() call.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Display;

import androidx.camera.view.PreviewView;

public final class DisplayChangeListener implements DisplayManager.DisplayListener
{
    /**
     * Kind fixes both the event handling and the runtime type of target. A mismatched pair fails
     * with ClassCastException on the first event that casts target.
     */
    public final int kind;
    public final Object target;

    public DisplayChangeListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void pendingAddedDisplay(final int displayId) {
    }
    
    private void pendingRemovedDisplay(final int displayId) {
    }
    
    @Override
    public final void onDisplayAdded(final int displayId) {
        // displayId is ignored for kind 0, so an event on any display, not only the cached one,
        // clears the cache.
        switch (this.kind) {
            case 0: {
                final DisplayCache displayCache = (DisplayCache)this.target;
                // Both fields are cleared in one synchronized block, so code that locks on the
                // same object never sees one reset without the other.
                synchronized (displayCache.lock) {
                    displayCache.cachedDisplay = null;
                    displayCache.cachedValue = null;
                }
                return;
            }
            default:
                return;
        }
    }
    
    @Override
    public final void onDisplayChanged(final int displayId) {
        switch (this.kind) {
            case 0: {
                final DisplayCache displayCache = (DisplayCache)this.target;
                synchronized (displayCache.lock) {
                    displayCache.cachedDisplay = null;
                    displayCache.cachedValue = null;
                }
                return;
            }
            default: {
                final PreviewView previewView = (PreviewView)this.target;
                final Display defaultDisplay = previewView.getDefaultDisplay();
                // Nothing happens if there is no default display, or if the ids differ, for
                // example event id 2 while the preview's default display is 0.
                if (defaultDisplay != null && defaultDisplay.getDisplayId() == displayId) {
                    previewView.b();
                }
                return;
            }
        }
    }
    
    @Override
    public final void onDisplayRemoved(final int displayId) {
        switch (this.kind) {
            case 0: {
                final DisplayCache displayCache = (DisplayCache)this.target;
                synchronized (displayCache.lock) {
                    displayCache.cachedDisplay = null;
                    displayCache.cachedValue = null;
                }
                return;
            }
            default:
                return;
        }
    }
}
