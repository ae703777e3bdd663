/*
 * Maps a call layout to another for the current orientation and count, and builds a three-slot
 * route of endpoints from which streams are enabled and which tags they carry. resolveLayout is a
 * pure lookup over CallLayout flags and values; buildRoute makes endpoints through createEndpoint
 * and fills unused slots with the shared emptyEndpoint.
 */
package unnamed;

public abstract class CallLayoutResolver {
    /**
     * Shared placeholder with no tag and role NONE, reused for every unfilled slot and inside
     * emptyRoute.
     */
    public static final JTEndpoint emptyEndpoint = new JTEndpoint(null, CallRole.NONE);
    public static final JTSlots emptyRoute = new JTSlots(emptyEndpoint, emptyEndpoint, emptyEndpoint, false, false);

    public static final CallLayout resolveLayout(
        CallLayout layout,
        int count,
        boolean isPortrait,
        CallLayout dualFullScreen,
        CallLayout dualSmall
    ) {
        if (isPortrait) {
            // Portrait basic layouts map by count: count 0 gives A4 for a local-dual layout and A9
            // otherwise; count 1 gives A5 or A10.
            if (layout.getBasic() && count == 0) {
                return layout.getLocalDual() ? CallLayout.A4 : CallLayout.A9;
            }
            if (layout.getBasic() && count == 1) {
                return layout.getLocalDual() ? CallLayout.A5 : CallLayout.A10;
            }
            if (layout.getFullScreen() && count == 0) {
                if (layout.getLocalDual()) {
                    return dualFullScreen;
                }
                return dualSmall;
            }
            return layout;
        } else {
            // Landscape checks run in order, so a group-small layout with a count other than 2 is
            // settled here before the full-screen rule.
            if (layout.getGroupSmall() && count != 2) {
                switch (layout) {
                    case A3:
                        return dualFullScreen;
                    case A11:
                        return CallLayout.A7;
                    default:
                        return dualSmall;
                }
            }
            if (layout.getFullScreen() && count == 1) {
                // Swaps A4 and A5, maps A9 to A10, and sends every other full-screen layout to A9.
                switch (layout) {
                    case A4:
                        return CallLayout.A5;
                    case A5:
                        return CallLayout.A4;
                    case A9:
                        return CallLayout.A10;
                    default:
                        return CallLayout.A9;
                }
            }
            if (!layout.getGroupSmall() && count == 2) {
                // E.g. with count 2, a non-local-dual A7 becomes A11 and any other non-local-dual
                // layout becomes A8.
                return layout.getLocalDual() ? CallLayout.A3 : layout == CallLayout.A7 ? CallLayout.A11 : CallLayout.A8;
            }
            return layout;
        }
    }

    public static final JTSlots buildRoute(
        boolean extraIsLocal,
        boolean hasExtraStream,
        boolean localEnabled,
        boolean remoteEnabled,
        String localPrimaryTag,
        String localSecondaryTag,
        String remotePrimaryTag,
        String remoteAdditionalTag,
        boolean remoteFirst
    ) {
        JTEndpoint local = createEndpoint(localEnabled, localPrimaryTag, CallRole.LOCAL_PRIMARY);
        String localTag = local.tag;
        JTEndpoint remote = createEndpoint(remoteEnabled, remotePrimaryTag, CallRole.REMOTE_PRIMARY);
        String remoteTag = remote.tag;
        // The extra local stream takes the first slot; if the remote has no tag the local primary
        // moves up to the second slot and the third stays empty. The flag is true only when both
        // primary tags exist.
        if (hasExtraStream && extraIsLocal) {
            JTEndpoint extra = createEndpoint(localEnabled, localSecondaryTag, CallRole.LOCAL_SECONDARY);
            return new JTSlots(
                extra,
                remoteTag == null ? local : remote,
                remoteTag == null ? emptyEndpoint : local,
                localTag != null && remoteTag != null,
                false
            );
        }
        if (hasExtraStream) {
            JTEndpoint extra = createEndpoint(remoteEnabled, remoteAdditionalTag, CallRole.REMOTE_ADDITIONAL);
            return new JTSlots(
                remote,
                extra,
                local,
                localTag != null && extra.tag != null,
                false
            );
        }
        // These checks use the enabled flags, not the tags, so an enabled side with a null tag
        // still fills a slot.
        if (localEnabled && remoteEnabled) {
            if (remoteFirst) {
                return new JTSlots(remote, emptyEndpoint, local, false, false);
            } else {
                return new JTSlots(local, emptyEndpoint, remote, false, false);
            }
        }
        if (localEnabled) {
            return new JTSlots(local, emptyEndpoint, emptyEndpoint, false, false);
        } else if (remoteEnabled) {
            return new JTSlots(remote, emptyEndpoint, emptyEndpoint, false, false);
        } else {
            return emptyRoute;
        }
    }

    public static JTEndpoint createEndpoint(boolean enabled, String tag, CallRole role) {
        // Example: enabled with "" or null gives a null tag, and disabled with "cam" gives null
        // too.
        return new JTEndpoint(tag != null && enabled && tag.length() > 0 ? tag : null, role);
    }
}
