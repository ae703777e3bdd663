/*
 * A QueueItem whose toString gives its name, holding its own CompletionSignal made with each
 * instance.
 */
package unnamed;

public final class RequestCloseAll extends QueueItem {
    public final CompletionSignal closeAllEvent = new CompletionSignal();

    @Override
    public final String toString() {
        return "RequestCloseAll";
    }
}
