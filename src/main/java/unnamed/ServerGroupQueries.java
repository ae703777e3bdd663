/*
 * Realm helpers that look up a server group by exact, case-sensitive id and update its stored
 * index, plus a standalone hash-mixing function.
 */
package unnamed;

import com.zenrimex.cyvabex.db.ServerGroup;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import kotlin.collections.CollectionsKt;
import io.realm.Case;

public abstract class ServerGroupQueries {
    public static ServerGroup findGroup(Realm realm, String str) {
        // Runs the query synchronously and returns the first match, or null when no group has that
        // id.
        return (ServerGroup) CollectionsKt.firstOrNull(buildGroupQuery(realm, str, false));
    }

    public static RealmResults buildGroupQuery(Realm realm, String id, boolean async) {
        RealmQuery sensitive = realm.where(ServerGroup.class);
        sensitive.equalTo("id", id, Case.SENSITIVE);
        if (async) {
            return sensitive.findAllAsync();
        }
        return sensitive.findAll();
    }

    public static void updateGroupIndex(Realm realm, String groupId, Integer groupIndex) {
        ServerGroup group = findGroup(realm, groupId);
        if (group != null) {
            int current = group.getGroupIndex();
            // Writes only when the index differs; groupIndex is unboxed, so a null argument
            // throws.
            if (groupIndex.intValue() != current) {
                group.setGroupIndex(groupIndex);
            }
        }
    }

    // Scrambles the bits of a hash code
    public static int smear(int hashCode) {
        // Multiplies by a constant, rotates left 15 bits, then multiplies again, truncating each
        // long product to int.
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }
}
