/*
 * An IjkMediaPlayer native-invoke listener that returns true for every callback, ignoring both the
 * code and the bundle.
 */
package unnamed;

import android.os.Bundle;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class AllowAllNativeInvokeListener implements  IjkMediaPlayer.OnNativeInvokeListener {

    public AllowAllNativeInvokeListener() {
    }

    @Override
    public final boolean onNativeInvoke(int what, Bundle bundle) {
        return true;
    }
}
