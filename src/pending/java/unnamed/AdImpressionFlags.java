/*
 * Registers three boolean measurement flags, each defaulting to true, on a factory built from the
 * flag content URI. Only the convert-to-double flag is kept in a public field.
 */
package unnamed;

import android.net.Uri;

public final class AdImpressionFlags {
   public static final FlagValue adImpressionConvertFlag;

   static {
      Uri uri = FlagUris.contentUri();
      AppCameraPolicy flagFactory = new AppCameraPolicy(uri, true, true);
      adImpressionConvertFlag = flagFactory.createBoolValue("measurement.service.ad_impression.convert_value_to_double", true);
      flagFactory.createBoolValue("measurement.service.separate_public_internal_event_blacklisting", true);
      flagFactory.createBoolValue("measurement.service.ad_impression", true);
   }
}
