package unnamed;

import com.google.gson.reflect.TypeToken;

/**
 * Placeholder factory whose create always fails; the int constructor only selects the private one.
 */
public class UnusedTypeAdapterFactory implements AdapterFactory {

   private UnusedTypeAdapterFactory() {
   }

   /** This factory must never be asked for an adapter. */
   @Override
   public final Adapter create(JsonContext context, TypeToken typeToken) {
      throw new AssertionError("Factory should not be used");
   }

   public UnusedTypeAdapterFactory(int marker) {
      this();
   }
}
