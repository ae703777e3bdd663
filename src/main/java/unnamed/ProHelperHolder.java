/*
 * Picks one ProHelper for the whole process when the class loads. Kids and family builds look up a
 * named subclass by class name; other builds use the base ProHelper, which is also the fallback
 * when the lookup returns null.
 */
package unnamed;

import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.helpers.ProHelper;

public abstract class ProHelperHolder {
   public static final ProHelper helper;

   static {
      ProHelper instance;
      if (BuildFlags.kids) {
         instance = (ProHelper) JusHelper.getInstanceForName("com.zenrimex.cyvabex.KidsProHelper");
      } else if (BuildFlags.familyBuild) {
         instance = (ProHelper) JusHelper.getInstanceForName("com.zenrimex.cyvabex.JTFamilyProHelper");
      } else {
         instance = null;
      }

      helper = instance == null ? new ProHelper() : instance;
   }
}
