/*
 * Merges several ObjectServer instances into one: the start and end calls reach every member, and
 * a call goes to members in turn until one returns true.
 */
package Common;

import java.util.HashSet;
import java.util.Set;

public class ObjectServerGroup extends ObjectServer {

    public boolean add(ObjectServer os) {
        return servers.add(os);
    }

    public boolean remove(ObjectServer os) {
        return servers.remove(os);
    }

    protected final Set<ObjectServer> servers = new HashSet<>();

    @Override
    public void __start(boolean endExp) {
        for (ObjectServer os : servers)
            os.__start(endExp);
    }

    @Override
    public void __end() {
        for (ObjectServer os : servers)
            os.__end();
    }

    @Override
    public boolean __ex(ServerCall sc, String method, IputStream injs) throws Exception {
        // HashSet order is unspecified, so when two members accept the same method, which one
        // handles it is not fixed.
        for (ObjectServer os : servers)
            if (os.__ex(sc, method, injs))
                return true;
        return false;
    }
}
