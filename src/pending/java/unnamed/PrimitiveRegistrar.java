/*
 * Process-wide registry whose current state is an immutable-style KeysetRegistry snapshot in an
 * AtomicReference. Each registration method is synchronized. It seeds a DigestBuilder from the
 * current snapshot, adds one entry, builds a new KeysetRegistry and publishes it with set. Writers
 * are serialized, and readers calling registry.get() see either the snapshot before a registration
 * or the one after it.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class PrimitiveRegistrar {
   public static final PrimitiveRegistrar INSTANCE = new PrimitiveRegistrar();
   public final AtomicReference registry;

   public PrimitiveRegistrar() {
      DigestBuilder builder = new DigestBuilder(2);
      KeysetRegistry initial = new KeysetRegistry(builder);
      this.registry = new AtomicReference(initial);
   }

   public final synchronized void registerPrimitiveConstructor(PrimitiveConstructorEntry constructor) {
      KeysetRegistry current = (KeysetRegistry)this.registry.get();
      DigestBuilder builder = new DigestBuilder(current);
      HashMap constructors = builder.constructors;
      if (constructor != null) {
         ConstructorIndex index = new ConstructorIndex(constructor.keyClass, constructor.primitiveClass);
         // Entries are keyed by the pair of key class and primitive class. Registering the
         // identical instance again changes nothing; a different object for the same pair fails,
         // even if it is equal.
         if (constructors.containsKey(index)) {
            PrimitiveConstructorEntry existing = (PrimitiveConstructorEntry)constructors.get(index);
            if (!existing.equals(constructor) || constructor != existing) {
               RegistryErrors.fail(index, "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
            }
         } else {
            constructors.put(index, constructor);
         }
      } else {
         NullChecks.fail("primitive constructor must be non-null");
      }

      // A new snapshot is published even when the constructor was already present, with the same
      // contents as before.
      KeysetRegistry updated = new KeysetRegistry(builder);
      this.registry.set(updated);
   }

   public final synchronized void registerKeyTemplate(KeyTemplateEntry template) throws GeneralSecurityException {
      KeysetRegistry current = (KeysetRegistry)this.registry.get();
      DigestBuilder builder = new DigestBuilder(current);
      // If addKeyTemplate throws GeneralSecurityException, set is never reached and the previous
      // snapshot stays in place.
      builder.addKeyTemplate(template);
      KeysetRegistry updated = new KeysetRegistry(builder);
      this.registry.set(updated);
   }
}
