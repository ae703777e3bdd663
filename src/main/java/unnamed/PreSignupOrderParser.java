/*
 * Turns the JSON a web page reports for a pre-signup order into a PendingPurchase carrying
 * purchase info, an "h5" trace and a test flag. Purchase info comes from the embedded purchaseInfo
 * JSON when that yields an object. Otherwise a purchased subscription is assembled from productId
 * and token, stamped with server time, and owned by the signed-in user or by the device. The trace
 * data is accepted in several shapes and flattened into a map of string values before it is
 * wrapped in a JTVipPurchaseTrace.
 */
package unnamed;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import org.json.JSONArray;
import org.json.JSONObject;
import org.cyvabex.inapppurchase.IAPProductType;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPPurchaseState;

/**
 * Reads the order a pre-signup page reports (webview.BridgeWebViewActivity's
 * "reportPreSignupInactiveOrder"): the lines R8 moved into PurchaseParser.parsePurchase, moved here
 * out of that class's unrelated members.
 */
public final class PreSignupOrderParser {

   public static PendingPurchase parse(JSONObject json) {
      String purchaseJson = json.optString("purchaseInfo");
      boolean test = false;
      Map traceMap = null;
      // An empty purchaseInfo is treated the same as an absent one.
      if (purchaseJson.length() <= 0) {
         purchaseJson = null;
      }

      IAPPurchaseInfo info;
      if (purchaseJson != null) {
         // A null from JsonHelper sends the parse on to the field-based fallback below.
         info = JsonHelper.fromJsonClass(purchaseJson, IAPPurchaseInfo.class);
      } else {
         info = null;
      }

      // Without parseable purchase info, a purchased subscription is built from the separate
      // fields and timestamped with server time.
      if (info == null) {
         IAPProductType type = IAPProductType.Subs;
         // A missing productId or token becomes an empty string, since optString returns "" for an
         // absent key.
         String productId = json.optString("productId");
         String token = json.optString("token");
         long purchaseTime = ServerTimeSync.getServerTimeMillis();
         IAPPurchaseState state = IAPPurchaseState.Purchased;
         String owner;
         // The owner is the user id when one is present, otherwise a deviceId-prefixed id.
         if (Helpers.currentLength() > 0) {
            owner = ProfileManager.getInstance().uid;
         } else {
            owner = "deviceId:".concat(AppInfo.deviceId());
         }

         info = new IAPPurchaseInfo(type, productId, "", token, purchaseTime, state, false, false, owner);
      }

      // eventType is "" when absent and goes into the trace as it is.
      String eventType = json.optString("eventType");
      // traceData may be an object, an array, or either one encoded as a string.
      LinkedHashMap rawTrace;
      if (json.has("traceData")) {
         // optJSONObject and optJSONArray return null unless the value already has that type, so
         // the shapes are tried in turn: object, then array, then text.
         JSONObject traceObject = json.optJSONObject("traceData");
         if (traceObject != null) {
            rawTrace = WebTracker.objectToMap(traceObject);
         } else {
            JSONArray traceArray = json.optJSONArray("traceData");
            if (traceArray != null) {
               rawTrace = WebTracker.pairsToMap(traceArray);
            } else {
               String traceText = json.optString("traceData");
               if (traceText.length() <= 0) {
                  traceText = null;
               }

               if (traceText != null) {
                  // A string is tried first as an object and then as an array; if neither parses,
                  // the trace is dropped instead of failing the purchase.
                  try {
                     rawTrace = WebTracker.objectToMap(new JSONObject(traceText));
                  } catch (Throwable objectError) {
                     try {
                        rawTrace = WebTracker.pairsToMap(new JSONArray(traceText));
                     } catch (Throwable arrayError) {
                        rawTrace = null;
                     }
                  }
               } else {
                  rawTrace = null;
               }
            }
         }
      } else {
         rawTrace = null;
      }

      if (rawTrace != null) {
         // mapCapacity sizes the copy to hold every entry without rehashing, and LinkedHashMap
         // keeps the incoming order. A numeric value such as 2 is stored as its toString form,
         // "2".
         traceMap = new LinkedHashMap(MapsKt.mapCapacity(rawTrace.size()));

         for (Map.Entry entry : (Set<Map.Entry>) rawTrace.entrySet()) {
            // Values are stored as strings; a null value here would throw.
            traceMap.put(entry.getKey(), entry.getValue().toString());
         }
      }

      // The trace is always built, even with no eventType or traceData, so every result carries
      // one.
      JTVipPurchaseTrace trace = new JTVipPurchaseTrace("h5", eventType, traceMap, null, null, 248);
      // optBoolean returns false when the key is missing or not a boolean, so test defaults to
      // false.
      Boolean testFlag = json.optBoolean("test");
      if (testFlag != null && testFlag) {
         test = true;
      }

      // info is never null here, since the fallback above fills it whenever parsing gave nothing.
      return new PendingPurchase(info, trace, "purchase", test, 8);
   }
}
