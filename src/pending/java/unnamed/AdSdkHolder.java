/*
 * Creates one AdsRuntime at class initialization, shared through a static field.
 */
package unnamed;

import dramerex.AdsRuntime;

public abstract class AdSdkHolder {
   public static final AdsRuntime sdk;

   static {
      sdk = new AdsRuntime();
   }
}
