/*
 * Adapts the platform's package checksum listener to a ChecksumCallback: when checksums arrive,
 * the stored callback and the checksum list are handed together to dramerex.jg.a.
 */
package unnamed;

import android.content.pm.PackageManager;

import java.util.List;

public final class ChecksumListenerAdapter implements PackageManager.OnChecksumsReadyListener {
    public final ChecksumCallback callback;

    public ChecksumListenerAdapter(ChecksumCallback cb) {
        this.callback = cb;
    }

    @Override // android.content.pm.PackageManager.OnChecksumsReadyListener
    public final void onChecksumsReady(List checksums) {
        dramerex.jg.a(this.callback, checksums);
    }
}
