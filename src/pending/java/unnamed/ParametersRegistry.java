/*
 * Keeps one process-wide map from names to ParamsSpec objects, changed only under the instance
 * lock. A name can be registered again only with an equal object; a different one raises
 * GeneralSecurityException naming both values.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ParametersRegistry {
    public static final ParametersRegistry instance = new ParametersRegistry();
    public final HashMap parameters = new HashMap();

    public final synchronized void putParameters(String name, ParamsSpec params) throws GeneralSecurityException {
        boolean containsKey = this.parameters.containsKey(name);
        HashMap map = this.parameters;
        // Putting an equal ParamsSpec again changes nothing, and the first object stays stored.
        if (containsKey) {
            if (!((ParamsSpec) map.get(name)).equals(params)) {
                throw new GeneralSecurityException("Parameters object with name " + name + " already exists (" + ((ParamsSpec) this.parameters.get(name)) + "), cannot insert " + params);
            }
        } else {
            map.put(name, params);
        }
    }

    /**
     * Entries are added one at a time while the same lock is held, so those before a conflicting
     * name stay registered when the exception is thrown.
     */
    public final synchronized void putAllParameters(Map parameters) throws GeneralSecurityException {
        for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) {
            putParameters((String) entry.getKey(), (ParamsSpec) entry.getValue());
        }
    }
}
