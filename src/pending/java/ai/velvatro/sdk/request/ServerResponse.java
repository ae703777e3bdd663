/*
 * Holds the outcome of one request: tag, status code, request ID and message are fixed at
 * construction, while the JSON body is set later. setResponseBody also wraps that body in an
 * EventResponse, which getEventResponse returns.
 */
package ai.velvatro.sdk.request;

import ai.velvatro.sdk.request.response.EventResponse;

import org.json.JSONObject;

public final class ServerResponse {

   private final String tag;

   private final int responseStatus;

   private final String requestId;

   private final String message;

   private JSONObject responseBody;

   private EventResponse eventResponse;

   public ServerResponse(String requestTag, int statusCode, String requestId, String message) {
      this.responseStatus = statusCode;
      this.tag = requestTag;
      this.requestId = requestId;
      this.message = message;
   }

   public final EventResponse getEventResponse() {
      EventResponse eventResponse = this.eventResponse;
      JSONObject body = responseBody;
      // Before setResponseBody is called, every call builds a new EventResponse around an empty
      // JSONObject instead of returning null.
      return eventResponse == null ? new EventResponse(body == null ? new JSONObject() : body) : eventResponse;
   }

   public final String getMessage() {
      return this.message;
   }

   public final JSONObject getResponseBody() {
      return this.responseBody;
   }

   public final int getResponseStatus() {
      return this.responseStatus;
   }

   public final void setResponseBody(JSONObject responseBody) {
      this.responseBody = responseBody;
      eventResponse = new EventResponse(responseBody);
   }
}
