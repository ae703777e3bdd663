/*
 * Bridges a web page to the system browser: when page script calls postMessage with a non-empty
 * URL, a VIEW intent in the BROWSABLE category is started from the held context. If no app can
 * open the URL, only a warning is logged.
 */
package ai.velvatro.sdk.campaign;

import ai.velvatro.sdk.utils.VelvaTroLogger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

public final class LinkUseBrowserOpenListener {
   private Context context;

   /**
    * The method can be called from page script only when an instance is registered as a JavaScript
    * interface. Null or empty input is ignored.
    */
   @JavascriptInterface
   public final void postMessage(String url) {
      if (!TextUtils.isEmpty(url)) {
         try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            this.context.startActivity(intent);
         } catch (ActivityNotFoundException e) {
            VelvaTroLogger.w("The url can`t be opened using browser. error msg:" + e.getMessage());
         }

      }
   }

   public LinkUseBrowserOpenListener(Context context) {
      super();
      this.context = context;
   }

   public final Context getContext() {
      return this.context;
   }

   public final void setContext(Context context) {
      this.context = context;
   }
}
