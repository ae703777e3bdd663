/*
 * Keeps entries in one LinkedHashMap, used either for view-model initializers keyed by class or
 * for database migrations keyed by start version. Type 1 makes the map access-ordered, so reading
 * an entry moves it last; other types keep insertion order.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import kotlin.jvm.functions.Function1;

public final class MigrationContainer {
    public final LinkedHashMap migrations;

    public MigrationContainer(int type) { if (type != 1) { if (type == 2) { migrations = new LinkedHashMap(); } else { migrations = new LinkedHashMap(); } } else { migrations = new LinkedHashMap(0, 0.75f, true); } }

    public ViewModelFactory getInitializers() {
        Collection values = migrations.values();
        values.getClass();
        InitializerEntry[] ea = (InitializerEntry[]) values.toArray(new InitializerEntry[0]);
        // Initializers come out in the map's iteration order.
        return new ViewModelFactory((InitializerEntry[]) Arrays.copyOf(ea, ea.length), 0);
    }

    /**
     * A clazz that is already present is not replaced; instead the helper is called with a message
     * naming the class.
     */
    public void addInitializer(ClassRef clazz, Function1 initializer) {
        Map v1 = migrations;
        if (!v1.containsKey(clazz)) {
            v1.put(clazz, new InitializerEntry(clazz, initializer));
            return;
        }
        DispatchAdapter2.throwIllegalArgumentWithChar("A `initializer` with the same `clazz` has already been added: ", 46, clazz.qualifiedName());
    }

    public void addMigration(DbMigration migrationRef) {
        migrationRef.getClass();
        int startVersion = migrationRef.startVersion;
        int endVersion = migrationRef.endVersion;
        Integer startKey = startVersion;
        LinkedHashMap migrations2 = this.migrations;
        Object existing = migrations2.get(startKey);
        if (existing == null) {
            existing = new TreeMap();
            migrations2.put(startKey, existing);
        }
        TreeMap treeMap = (TreeMap) existing;
        // Migrations nest by start and end version: a 1-to-3 migration sits under key 1, then key
        // 3, in a TreeMap sorted by end version. Adding another 1-to-3 logs a "ROOM" warning and
        // replaces it.
        if (treeMap.containsKey(endVersion)) {
            Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(endVersion)) + " with " + migrationRef);
        }
        treeMap.put(endVersion, migrationRef);
    }
}
