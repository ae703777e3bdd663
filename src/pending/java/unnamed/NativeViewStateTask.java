/*
 * Background task that turns a view-hierarchy JSON payload into a string, then pushes it to each
 * registered ad session whose id is in a tracked set and updates that session's visibility state.
 * Kind 0 always serializes the payload and marks matching sessions not visible. Any other kind
 * marks them visible, but skips the push when the payload matches the last hierarchy stored on the
 * client. A session is touched only when the task's timestamp is at or after its publisher's last
 * update time, so an older task cannot overwrite newer state.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class NativeViewStateTask extends AsyncTaskBase {
    public final HashSet trackedHashes;
    public final JSONObject payload;
    public final long timestamp;
    public final int kind;

    public NativeViewStateTask(Client client, HashSet ids, JSONObject payload, long timestamp, int kind) {
        super(client);
        this.kind = kind;
        // Copies the ids, so later changes to the caller's set do not change which sessions this
        // task updates.
        trackedHashes = new HashSet(ids);
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public final void updateVisibility(String s) {
        int kind = this.kind;
        long timestamp = this.timestamp;
        HashSet inactiveHashes = this.trackedHashes;
        switch (kind) {
            case 0:
                Registry registry = Registry.SHARED;
                if (registry != null) {
                    // Iterates an unmodifiable view of the shared registry's listeners, so the
                    // loop cannot change that collection through its iterator.
                    Iterator iterator = Collections.unmodifiableCollection(registry.listeners).iterator();
                    while (iterator.hasNext()) {
                        AdSession session = (AdSession) iterator.next();
                        if (inactiveHashes.contains(session.id)) {
                            AdStatePublisher publisher = session.statePublisher;
                            // Publishers updated later than this task are skipped. Equal times
                            // still pass.
                            if (timestamp >= publisher.lastUpdateTime) {
                                // The native call runs only on a change into the not-visible
                                // state, so a repeated hide does not resend the hierarchy.
                                if (publisher.state != AdState.AD_STATE_NOTVISIBLE) {
                                    publisher.state = AdState.AD_STATE_NOTVISIBLE;
                                    LogTags.INSTANCE.callMethod(publisher.getView(), "setNativeViewHierarchy", s, publisher.sessionId);
                                }
                            }
                        }
                    }
                }
                // The superclass hook runs whether or not a shared registry exists.
                super.updateVisibility(s);
                break;
            default:
                // A null result from doInBackground, meaning the hierarchy is unchanged, or an
                // empty string skips all session updates but still reaches the superclass.
                if (!TextUtils.isEmpty(s)) {
                    Registry visibleRegistry = Registry.SHARED;
                    if (visibleRegistry == null) {
                        super.updateVisibility(s);
                        return;
                    }
                    Iterator visibleIterator = Collections.unmodifiableCollection(visibleRegistry.listeners).iterator();
                    while (visibleIterator.hasNext()) {
                        AdSession session = (AdSession) visibleIterator.next();
                        if (inactiveHashes.contains(session.id)) {
                            AdStatePublisher publisher = session.statePublisher;
                            if (timestamp >= publisher.lastUpdateTime) {
                                // Unlike kind 0, this sets visible and sends the hierarchy to
                                // every matching session, even one that is already visible.
                                publisher.state = AdState.AD_STATE_VISIBLE;
                                LogTags.INSTANCE.callMethod(publisher.getView(), "setNativeViewHierarchy", s, publisher.sessionId);
                            }
                        }
                    }
                }
                super.updateVisibility(s);
                break;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        int kind = this.kind;
        JSONObject hierarchy = this.payload;
        switch (kind) {
            case 0:
                return hierarchy.toString();
            default:
                Client client = this.client;
                JSONObject lastHierarchy = (JSONObject) client.lastHierarchy;
                // When isSame reports the payload matches the one last stored on the client, null
                // is returned and onPostExecute pushes nothing.
                if (JsonUtils.isSame(hierarchy, lastHierarchy)) {
                    return null;
                }
                // Stored before returning, so the next task compares against this payload. Kind 0
                // never updates it.
                client.lastHierarchy = hierarchy;
                return hierarchy.toString();
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        String hierarchy;
        // Both branches cast and call the same way; kind only changes behaviour inside
        // updateVisibility.
        switch (kind) {
            case 0:
                hierarchy = (String) result;
                updateVisibility(hierarchy);
                break;
            default:
                hierarchy = (String) result;
                updateVisibility(hierarchy);
                break;
        }
    }
}
