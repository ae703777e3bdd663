/*
 * An AtomicReference that also carries a separate plain, mutable payload field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class PayloadHolder extends AtomicReference {

    public Object payload;
}
