/*
 * Observable whose mode decides how the upstream is subscribed. Mode 0 wraps the downstream
 * observer in a CallbackObserver; any other mode wraps it in a MappingObserver driven by the
 * payload function. The payload is cast according to the mode, so a payload of the wrong type
 * fails at subscribe time.
 */
package unnamed;

import io.reactivex.Observer;

public final class ForwardingObserver extends WebTracker {

    public final int mode;
    public final WebTracker upstream;
    public final Object payload;

    public ForwardingObserver(WebTracker upstream, Object arg, int mode) {
        super();
        this.mode = mode;
        this.upstream = upstream;
        this.payload = arg;
    }

    @Override
    public void subscribeActual(Observer observer) {
        int m = mode;
        WebTracker up = upstream;
        Object arg = payload;
        switch (m) {
            case 0:
                ((Upstream2) up).subscribe(
                        new CallbackObserver(1, observer, (WebTracker) arg));
                break;
            default:
                MappingObserver mo = new MappingObserver(observer,
                        (MappingFunction5) arg);
                // The downstream receives onSubscribe with the MappingObserver before the upstream
                // subscription starts.
                observer.onSubscribe(mo);
                ((Upstream3) up).subscribe(mo);
                break;
        }
    }
}
