/*
 * Consumer that maps an integer status to a session state for the rear-display window area,
 * records that state on the area under REAR_DISPLAY, and then sends all of the area's sessions
 * through the provider's channel. Each call rebuilds the area info from the area's component
 * before the update.
 */
package unnamed;

import androidx.window.reflection.Consumer2;

import java.util.Collection;

public final class LogLevelConsumer implements Consumer2 {
    public final RearDisplayWindowArea windowArea;
    public final ChannelProvider channelProvider;

    public LogLevelConsumer(RearDisplayWindowArea rearDisplayWindowArea, ChannelProvider channelProvider) {
        this.windowArea = rearDisplayWindowArea;
        this.channelProvider = channelProvider;
    }

    @Override
    public final void accept(Object obj) {
        RearDisplayWindowArea area = this.windowArea;
        ChannelProvider provider = this.channelProvider;
        // Unboxing throws NullPointerException on null input, and the cast throws
        // ClassCastException on input that isn't an Integer.
        int status = (Integer) obj;
        WindowMetrics2 windowAreaInfo = RearDisplayWindowArea.createAreaInfo(area.component);
        int vendorApiLevel2 = EmbeddingVersionProvider.getVendorApiLevel2();
        ContextValue contextValue = ContextValue.UNAVAILABLE;
        ContextValue contextValue2 = ContextValue.AVAILABLE;
        ContextValue contextValue3 = ContextValue.UNSUPPORTED;
        ContextValue contextValue4 = ContextValue.ACTIVE;
        // In both branches, 0 gives UNSUPPORTED, 1 keeps the initial UNAVAILABLE, 2 gives
        // AVAILABLE, 3 gives ACTIVE, and any other value gives UNSUPPORTED.
        if (vendorApiLevel2 <= 3) {
            if (status == 0) {
                contextValue = contextValue3;
            } else if (status != 1) {
                if (status == 2) {
                    contextValue = contextValue2;
                } else if (status != 3) {
                    contextValue = contextValue3;
                } else {
                    contextValue = contextValue4;
                }
            }
        } else if (status == 0) {
            contextValue = contextValue3;
        } else if (status != 1) {
            if (status == 2) {
                contextValue = contextValue2;
            } else if (status != 3) {
                contextValue = contextValue3;
            } else {
                contextValue = contextValue4;
            }
        }
        area.updateSession(ContextKey.REAR_DISPLAY, contextValue, windowAreaInfo);
        // Sessions are read only after updateSession, so whatever it changed in sessionsByType is
        // in the list that is sent.
        ResultChannel channel = provider.getChannel();
        Collection collection = area.sessionsByType.values();
        collection.getClass();
        channel.send(CollectionHelpers.toList((Iterable) collection));
    }
}
