/*
 * Forwards one kind of activity event to a FragmentManager, chosen by mode: a configuration, an
 * Integer level, a multi-window change or a picture-in-picture change.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;

public final class FragmentStateConsumer
        implements CallbackConsumer {
    public final int mode;
    public final FragmentManager fragmentManager;

    public FragmentStateConsumer(
            int mode,
            FragmentManager fragmentManager) {
        this.mode = mode;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Every mode forwards only while N() returns true. Mode 1 forwards only for level 80, and any
     * mode above 2 is treated as picture-in-picture.
     */
    @Override
    public final void accept(Object event) { if (mode == 0) { Configuration config = (Configuration) event; if (fragmentManager.N()) { fragmentManager.h(false, config); } } else if (mode == 1) { Integer level = (Integer) event; if (fragmentManager.N() && level.intValue() == 80) { fragmentManager.l(false); } } else if (mode == 2) { MultiWindowInfo multiWindowChangedInfo = (MultiWindowInfo) event; if (fragmentManager.N()) { fragmentManager.m(multiWindowChangedInfo.isInMultiWindowMode, false); } } else { PipModeInfo pictureInPictureChangedInfo = (PipModeInfo) event; if (fragmentManager.N()) { fragmentManager.r(pictureInPictureChangedInfo.isInPictureInPictureMode, false); } } }
}
