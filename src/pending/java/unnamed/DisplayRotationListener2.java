/*
 * Turns orientation-sensor degrees into a rotation value of 0 to 3 and tells every registered
 * RotationDispatcher when that value changes. It keeps the current rotation in the shared
 * ContextResource. The first reading uses full-width bands; after that, narrower bands with gaps
 * between them stop small wobbles near a boundary from switching the value.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.List;

public final class DisplayRotationListener2 extends OrientationEventListener {
    public final ContextResource resource;

    public DisplayRotationListener2(Context context, ContextResource resource) {
        super(context);
        this.resource = resource;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int rotation;
        // With no rotation yet (-1), four 90-degree bands centred on 0, 90, 180 and 270 decide the
        // value. For example, 100 degrees falls in 45 to 135 and gives 3, and 350 gives 0.
        if (resource.rotation == -1) {
            if (orientation >= 0 && orientation < 45) {
                rotation = 0;
            } else if (45 <= orientation && orientation < 135) {
                rotation = 3;
            } else if (135 <= orientation && orientation < 225) {
                rotation = 2;
            } else if (225 <= orientation && orientation < 315) {
                rotation = 1;
            } else {
                rotation = 0;
            }
        } else if (0 <= orientation && orientation < 40) {
            // Once a rotation is known, each band loses 5 degrees on each side. A reading of 45,
            // between 40 and 50, keeps whatever rotation was already set, while 55 gives 3.
            rotation = 0;
        } else if (320 <= orientation && orientation < 360) {
            rotation = 0;
        } else if (50 <= orientation && orientation < 130) {
            rotation = 3;
        } else if (140 <= orientation && orientation < 220) {
            rotation = 2;
        } else if (230 <= orientation && orientation < 310) {
            rotation = 1;
        } else {
            // between the bands keep the last rotation to avoid flicker
            rotation = resource.rotation;
        }
        // Dispatchers hear only real changes. Their list is built while holding resource.lock, and
        // dispatchRotation runs after the lock is released.
        if (resource.rotation != rotation) {
            resource.rotation = rotation;
            List dispatchers;
            synchronized (resource.lock) {
                dispatchers = CollectionUtils.toList((Iterable) resource.dispatchers.values());
            }
            for (RotationDispatcher dispatcher : (List<RotationDispatcher>) dispatchers) {
                dispatcher.dispatchRotation(rotation);
            }
        }
    }
}
