/*
 * Keeps AuthRequestTasks in a shared static KeyedStore under string keys, each stamped with its
 * wall-clock registration time.
 */
package unnamed;

public abstract class ContextRegistry {
   public static final KeyedStore entries = new KeyedStore(0);

   public static void register(String key, AuthRequestTask task) {
      long currentTimeMillis = System.currentTimeMillis();
      RegisteredTask entry = new RegisteredTask();
      entry.task = task;
      entry.registeredAt = currentTimeMillis;
      ContextRegistry.entries.put(key, entry);
   }
}
