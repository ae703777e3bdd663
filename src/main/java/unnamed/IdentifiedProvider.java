/*
 * Contract for providers that resolve a list descriptor into results and expose an Identifier. The
 * shared Identifier is built once, around a fresh token, when the interface initializes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface IdentifiedProvider {
   Identifier sharedIdentifier = createSharedIdentifier();

   static Identifier createSharedIdentifier() {
      Object token = new Object();
      return new Identifier(token);
   }

   ArrayList resolveAll(List descriptor);

   Identifier getIdentifier();
}
