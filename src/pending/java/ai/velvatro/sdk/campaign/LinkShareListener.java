/*
 * Handles share requests that a web page posts as a JSON string. It reads the target scheme, the
 * sharing text, the campaign details, the user and the share link and text in a fixed order. If
 * the app has registered a share callback, the values go to that callback; otherwise the target
 * scheme is opened as a browsable VIEW intent. Parsing stops at the first missing key and logs the
 * error. The method then goes on with the fields already read and empty strings for the rest.
 */
package ai.velvatro.sdk.campaign;

import ai.velvatro.sdk.VelvaTro;
import ai.velvatro.sdk.campaign.properties.ListenerShareProperties;
import ai.velvatro.sdk.utils.VelvaTroLogger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameraUtils;

public final class LinkShareListener {
   private Context context;

   @JavascriptInterface
   public final void postMessage(String message) {
      if (!TextUtils.isEmpty(message)) {
         String sharingText = "";
         String targetScheme = "";
         String campaignTitle = "";
         String campaignId = "";
         String campaignLang = "";
         String campaignUrl = "";
         String user = "";
         String shareLink = "";
         String shareText = "";
         // This default is used unless the JSON carries a no_install_prompt key. It is shown only
         // when no app handles the target scheme.
         String noInstallPrompt = "That social media platform is not installed.";

         // "break parse" jumps to the logging statement after the inner block. "break parsed"
         // skips that logging on full success.
         parsed: {
            JSONException error;
            parse: {
               JSONObject json;
               String value;
               try {
                  json = new JSONObject(message);
                  value = json.getString("target_scheme");
               } catch (JSONException e) {
                  error = e;
                  break parse;
               }

               // Each field is assigned only after its read succeeds. For example, if campaign_id
               // is missing, targetScheme and sharingText are set, the later fields stay empty,
               // and the flow still continues below.
               targetScheme = value;

               try {
                  value = json.getString("sharing_text");
               } catch (JSONException e) {
                  error = e;
                  break parse;
               }

               sharingText = value;

               try {
                  // The has() check makes no_install_prompt optional, unlike every other key. A
                  // prompt read here is kept even if a later key fails.
                  if (json.has("no_install_prompt")) {
                     value = json.getString("no_install_prompt");
                     noInstallPrompt = value;
                  }

                  value = json.getString("campaign_id");
               } catch (JSONException e) {
                  error = e;
                  break parse;
               }

               campaignId = value;

               try {
                  value = json.getString("campaign_title");
               } catch (JSONException e) {
                  error = e;
                  break parse;
               }

               campaignTitle = value;

               try {
                  value = json.getString("campaign_lang");
               } catch (JSONException e) {
                  error = e;
                  break parse;
               }

               campaignLang = value;

               try {
                  value = json.getString("campaign_url");
               } catch (JSONException e) {
                  error = e;
                  break parse;
               }

               campaignUrl = value;

               try {
                  value = json.getString("user");
               } catch (JSONException e) {
                  error = e;
                  break parse;
               }

               user = value;

               try {
                  value = json.getString("share_link");
               } catch (JSONException e) {
                  error = e;
                  break parse;
               }

               shareLink = value;

               try {
                  value = json.getString("share_text");
               } catch (JSONException e) {
                  error = e;
                  break parse;
               }

               shareText = value;
               break parsed;
            }

            // Fields read before the failure keep their values
            CameraUtils.logJsonException(error, new StringBuilder("Parsing scheme contents of social media is occurs exception."));
         }

         // Whether a callback is registered decides the path: a registered callback takes over the
         // share, and without one the scheme is launched directly.
         CampaignBuilder.ShareListenerCallback callback = VelvaTro.Companion.getShareListenerCallback();
         if (callback == null) {
            try {
               // If parsing failed at the first key, targetScheme is still empty here.
               Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(targetScheme));
               intent.addCategory(Intent.CATEGORY_BROWSABLE);
               this.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
               VelvaTroLogger.w("Social media is not installed yet." + e.getMessage());
               // 0 is Toast.LENGTH_SHORT. Returning here only ends the method early.
               Toast.makeText(this.context, noInstallPrompt, 0).show();
               return;
            }
         } else {
            ListenerShareProperties properties = new ListenerShareProperties();
            // Each setter's returned object is used for the next call. The object from the last
            // call goes to the callback.
            ListenerShareProperties configured = properties.setTargetScheme(targetScheme);
            configured = configured.setSharingText(sharingText);
            configured = configured.setNoInstallPrompt(noInstallPrompt);
            configured = configured.setCampaignId(campaignId);
            configured = configured.setShareLink(shareLink);
            configured = configured.setShareText(shareText);
            configured = configured.setCampaignTitle(campaignTitle);
            configured = configured.setCampaignLang(campaignLang);
            configured = configured.setCampaignUrl(campaignUrl);
            configured = configured.setUser(user);
            Context currentContext = this.context;
            // The callback gets the listener's current context, which setContext may have replaced
            // since construction.
            callback.onSuccess(currentContext, configured);
         }
      }

   }

   public LinkShareListener(Context context) {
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
