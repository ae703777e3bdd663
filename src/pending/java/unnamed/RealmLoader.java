/*
 * Loads the realm-jni native library through a MultiTypeHolder and then sets the static loaded
 * flag so later calls return at once. load is synchronized, so concurrent callers wait rather than
 * load the library twice.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class RealmLoader {
   public static boolean loaded;

   static {
      String separator = File.separator;
      String pathSeparator = File.pathSeparator;
      loaded = false;
   }

   public static synchronized void load(Context context) {
      if (loaded) {
         return;
      }

      MultiTypeHolder nativeLibraryLoader = new MultiTypeHolder(20);
      // A null context throws IllegalArgumentException with loaded still false, so a later call
      // with a context can still load.
      if (context == null) {
         throw new IllegalArgumentException("Given context is null");
      } else {
         MultiTypeHolder.debugLog("Beginning load of %s...", "realm-jni");
         nativeLibraryLoader.loadNativeLibrary(context, "realm-jni", "10.19.0");
         loaded = true;
      }
   }
}
