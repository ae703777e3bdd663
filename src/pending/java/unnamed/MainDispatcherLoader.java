/*
 * Builds the static Main coroutine dispatcher when the class loads. It takes the first of a fixed
 * one-entry provider list and wraps an asynchronous Handler on Android's main looper. If there is
 * no provider or no main looper, it calls Logger4.fail instead.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
   public static final DispatcherMainImmediate MAIN_DISPATCHER;

   static {
      int flags = RuntimeFlags.flags;
      Object provider = null;
      String property = null;
      try {
         // Reading a system property can throw SecurityException, and that case is swallowed.
         property = System.getProperty("kotlinx.coroutines.fast.service.loader");
      } catch (SecurityException e) {
         // property not readable; keep the default
      }

      if (property != null) {
         Boolean.parseBoolean(property);
      }

      Iterator iterator;
      try {
         // The provider list is fixed at one MainDispatcherProvider rather than found by service
         // lookup, and creation errors are rethrown as ServiceConfigurationError.
         iterator = Arrays.asList(new MainDispatcherProvider[]{new MainDispatcherProvider()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }

      Iterator providers = ((Iterable)SequenceHelpers.collectToList(SequenceHelpers.fromIterator(iterator))).iterator();
      if (providers.hasNext()) {
         // Only the first provider is used. Any further ones are just checked for null with
         // getClass().
         provider = providers.next();
         if (providers.hasNext()) {
            ((MainDispatcherProvider)provider).getClass();

            do {
               ((MainDispatcherProvider)providers.next()).getClass();
            } while(providers.hasNext());
         }
      }

      DispatcherMainImmediate dispatcher = null;
      if ((MainDispatcherProvider)provider != null) {
         Looper mainLooper = Looper.getMainLooper();
         if (mainLooper != null) {
            // The handler is created asynchronously on the main looper.
            dispatcher = new DispatcherMainImmediate(HandlerFactory.createAsync(mainLooper));
         } else {
            Logger4.fail("The main looper is not available");
         }
      } else {
         Logger4.fail("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
      }

      // On either fail path, this code leaves the field null.
      MAIN_DISPATCHER = dispatcher;
   }
}
