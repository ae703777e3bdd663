/*
 * Process-wide registry, through INSTANCE, that maps a parameters class to its key creator in a
 * ConcurrentHashMap.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ParameterKeyCreatorRegistry {
   public static final ParameterKeyCreatorRegistry INSTANCE = new ParameterKeyCreatorRegistry();
   public final ConcurrentHashMap creators = new ConcurrentHashMap<>();

   public final void register(ParameterKeyCreator creator, Class parametersClass) {
      // putIfAbsent keeps the first creator stored for a class; a later call never replaces it.
      ParameterKeyCreator existing = (ParameterKeyCreator) this.creators.putIfAbsent(parametersClass, creator);
      // Registering an equal creator again is silent; a different one is only reported, and the
      // stored one stays.
      if (existing != null && !existing.equals(creator)) {
         Logger4.report("Different key creator for parameters class already inserted");
      }
   }
}
