/*
 * Final subclass of MarkerDelegate that only passes the marker proxy to its superclass
 * constructor.
 */
package unnamed;

public final class ForwardingWrapper2 extends MarkerDelegate {

    public ForwardingWrapper2(RemoteMarkerProxy marker) {
        super(marker);
    }

}
