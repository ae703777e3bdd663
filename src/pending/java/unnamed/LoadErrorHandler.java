/*
 * Reacts to playlist load errors for a PlaylistTracker. For the failing URI it counts how many of
 * the URIs in that group are blocked and how many variants are blocked. It asks the tracker's
 * error policy for a retry decision from those counts, then excludes either the primary playlist
 * or the failing URI for the decided time. It returns whether an exclusion happened.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class LoadErrorHandler implements PlaylistListener {
    public final PlaylistTracker manager;

    public LoadErrorHandler(PlaylistTracker manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onLoadError(Uri uri, MtcSession session, boolean forceRetry) {
        PlaylistTracker tracker = this.manager;
        HashMap map = tracker.playlistBundles;
        // Once the tracker holds a load error, no more exclusions are made.
        if (tracker.loadError != null) {
            return false;
        }
        PrimaryPlaylist primary = tracker.primaryPlaylist;
        // When the primary playlist is enabled, variants are judged by their primary URI alone
        // rather than as a whole group.
        boolean primaryEnabled = primary != null && primary.enabled;
        // One timestamp is used for every blocked check below, so all counts describe the same
        // moment.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        PlaylistBundle bundle = (PlaylistBundle) map.get(uri);
        // getClass throws NullPointerException when the URI has no bundle.
        bundle.getClass();
        VariantGroup group = bundle.playlist;
        int size = group.uris.size();
        Collection uriValues = group.uris.values();
        Iterator it = CollectionCopy.of(uriValues).iterate();
        int blockedCount = 0;
        while (it.hasNext()) {
            if (tracker.isBlocked((Uri) it.next(), elapsedRealtime)) {
                blockedCount++;
            }
        }
        int variantCount = tracker.variants.size();
        ListIteratorView listIterator = tracker.variants.listIterator(0);
        int blockedVariants = 0;
        while (listIterator.hasNext()) {
            VariantGroup variant = (VariantGroup) listIterator.next();
            if (primaryEnabled ? tracker.isBlocked(variant.primaryUri(), elapsedRealtime) : tracker.isVariantBlocked(variant, elapsedRealtime)) {
                blockedVariants++;
            }
        }
        // For example, primary disabled, 4 URIs with 1 blocked, and 3 variants with 2 blocked
        // gives RetryOptions(false, 4, 1, 3, 2).
        RetryOptions retryContext = new RetryOptions(primaryEnabled, size, blockedCount, variantCount, blockedVariants);
        tracker.errorPolicy.getClass();
        RetryDecision decision = MessageRequestFactory.select(retryContext, session);
        if (decision != null) {
            long durationMs = decision.durationMs;
            // A decision of type 1 with the primary enabled excludes the whole primary playlist
            // instead of one URI.
            if (primaryEnabled && decision.type == 1) {
                return tracker.primaryPlaylist.exclude(durationMs);
            }
            // The bundle is looked up again. A missing bundle, or a null decision, ends with
            // false.
            PlaylistBundle target = (PlaylistBundle) tracker.playlistBundles.get(uri);
            if (target != null) {
                return PlaylistBundle.excludeFor(target, uri, durationMs, null);
            }
        }
        return false;
    }

    @Override
    public final void unregister() {
        // Removes this handler from the tracker's listener collection.
        this.manager.listeners.remove(this);
    }
}
