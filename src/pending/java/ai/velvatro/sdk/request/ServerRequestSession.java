/*
 * Builds the body of an event request sent to the GET_EVENT path. setPost fills one
 * EventRequestData with project ID, request ID, timestamp, signature, event name, user data, event
 * data and extension data, then passes it to the superclass. Device-derived blocks come from the
 * DeviceInfo singleton and stay empty objects when it is null. The success, failure and error
 * callbacks are empty here.
 */
package ai.velvatro.sdk.request;

import ai.velvatro.sdk.VelvaTro;
import ai.velvatro.sdk.device.DeviceInfo;
import ai.velvatro.sdk.helpers.AppPrefHelper;
import ai.velvatro.sdk.request.event.EventRequestData;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameraUtils;

public abstract class ServerRequestSession extends ServerRequest {

   private final Context context;

   private final String event;

   private final boolean initiatedByClient;

   private final EventRequestData requestData;
   public ServerRequestSession(Context context, String event, boolean initiatedByServer) {
      super(context, ServerRequestPath.GET_EVENT);
      this.event = event;
      this.context = context;
      // Stored inverted: passing true for initiatedByServer makes getInitiatedByClient return
      // false.
      this.initiatedByClient = !initiatedByServer;
      this.requestData = new EventRequestData();
   }

   public final Context getContext() {
      return this.context;
   }

   public final boolean getInitiatedByClient() {
      return this.initiatedByClient;
   }

   @Override
   public void handleErrors(Context context) {
   }

   @Override
   public void handleFailure(int errorCode, String errorMessage) {
   }

   @Override
   public void handleSuccess(ServerResponse response) {

   }

   @Override
   public void setPost(JSONObject body) {
      try {
         requestData.putProjectID(AppPrefHelper.Companion.getPROJECT_ID());
         requestData.putRequestID();
         requestData.putTimestamp();
         requestData.putMsgSignature(AppPrefHelper.Companion.getKEY_APPSECRET());
         requestData.putEvent(event);
         JSONObject userJson = new JSONObject();
         DeviceInfo deviceInfo = DeviceInfo.Companion.getInstance();
         // When getInstance returns null, userJson stays an empty object but is still attached as
         // user data.
         if (deviceInfo != null) {
            deviceInfo.getRequestUserDataParams(userJson);
         }
         requestData.putUserData(userJson);

         JSONObject eventData = new JSONObject();
         // The click link ID is always sent as an empty string.
         eventData.put("click_link_id", "");
         eventData.put("language", VelvaTro.Campaign.INSTANCE.getLang());
         requestData.putEventData(eventData);

         JSONObject extData = new JSONObject();
         JSONObject androidInfo = new JSONObject();
         // The singleton is fetched again before each block and null-checked each time, so a
         // missing instance only leaves that block empty.
         deviceInfo = DeviceInfo.Companion.getInstance();
         if (deviceInfo != null) {
            deviceInfo.getRequestExtDataParams(androidInfo);
         }
         extData.put("android", androidInfo);
         JSONObject sessionInfo = new JSONObject();
         deviceInfo = DeviceInfo.Companion.getInstance();
         if (deviceInfo != null) {
            deviceInfo.getSessionParams(sessionInfo);
         }
         extData.put("session", sessionInfo);
         requestData.putExtData(extData);
      } catch (JSONException e) {
         CameraUtils.logError(e, new StringBuilder("Initialize request data raise exception on session "));
      }

      super.setPost(requestData);
   }

   @Override
   public EventRequestData getRequestData() {
      return this.requestData;
   }
}
