/*
 * Abstract type joining java.util.Set with Realm's RealmCollection contract, adding no members.
 */
package unnamed;

import io.realm.RealmCollection;

import java.util.Set;

public abstract class r89 implements Set, RealmCollection {
}
