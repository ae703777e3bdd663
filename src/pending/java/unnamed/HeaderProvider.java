/*
 * Implementers supply a header map, and the interface holds a default HeaderSet built from
 * HeaderDefaults.map when the interface is initialized.
 */
package unnamed;

import java.util.Map;

public interface HeaderProvider {
    HeaderSet defaultHeaders = HeaderProvider.createDefaultHeaders();

    Map getHeaders();

    static HeaderSet createDefaultHeaders() {
        Object obj = HeaderDefaults.map;
        Map map = HeaderDefaults.map;
        return new HeaderSet(map);
    }
}
