/*
 * A List that also exposes one extra value through getValue.
 */
package unnamed;

import java.util.List;

public interface ProtoValueList extends List {
    Object getValue();
}
