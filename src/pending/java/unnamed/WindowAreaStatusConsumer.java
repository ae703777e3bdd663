/*
 * Receives window-area status updates and forwards each status to the owning rear display area. It
 * then passes a list built from that area's sessions to the handler taken from the provider.
 * Because the status is applied first, the handler sees the sessions as they stand after
 * onStatusChanged.
 */
package unnamed;

import androidx.window.extensions.area.ExtensionWindowAreaStatus;
import androidx.window.reflection.Consumer2;

import java.util.Collection;

public final class WindowAreaStatusConsumer implements Consumer2 {
    public final RearDisplayWindowArea owner;
    public final HandlerProvider callback;

    public WindowAreaStatusConsumer(RearDisplayWindowArea rearDisplayWindowArea, HandlerProvider handlerProvider) {
        this.owner = rearDisplayWindowArea;
        this.callback = handlerProvider;
    }

    @Override
    public final void accept(Object value) {
        RearDisplayWindowArea rearDisplayWindowArea = this.owner;
        HandlerProvider handlerProvider = this.callback;

        // Any value that is not an ExtensionWindowAreaStatus throws ClassCastException here,
        // before the owner is updated.
        ExtensionWindowAreaStatus status = (ExtensionWindowAreaStatus) value;

        String tag = RearDisplayWindowArea.TAG;
        rearDisplayWindowArea.onStatusChanged(status);

        AsyncTaskHandler transform = handlerProvider.getHandler();
        Collection values = rearDisplayWindowArea.sessionsByType.values();
        // A null sessions collection throws NullPointerException here, after the status change but
        // before the handler runs.
        values.getClass();

        transform.transform(CollectionUtils.toList((Iterable) values));
    }
}
