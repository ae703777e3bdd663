/*
 * Handles messages from a web page bridge, with the mode fixed at construction choosing the
 * action. Mode 0 answers the callback with JSON naming the user type and the current user name,
 * mode 1 logs the data as an error, mode 2 forwards it to Bridge.track, and other modes log it at
 * level 3.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.gamewebview.GameWebViewLayout;
import com.cyvabex.cloud.lemon.MtcUeDb;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridgeHandler2 implements JsHandler {
   public final int mode;

   public JsBridgeHandler2(Object handler, int mode) {
      this.mode = mode;
   }

   @Override
   public final void handle(String data, StringCallback callback) {
      switch(this.mode) {
         case 0:
            try {
               JSONObject msg = new JSONObject();
               msg.put("userType", "username");
               String userName = MtcUeDb.Mtc_UeDbGetUserName();
               msg.put("userId", userName);
               String out = msg.toString();
               callback.onResult(out);
            } catch (JSONException e) {
               LogUtils.e("BridgeWebViewActivity", "onGetUid fail", e);
            }
            break;
         case 1:
            java.lang.String format = data;
            java.lang.String tag = "BridgeWebViewActivity";
            int what = 3;
            LogUtils.e(what, tag, format);
            break;
         case 2:
            Bridge.track("", data);
            break;
         default:
            int state = GameWebViewLayout.STATE_IDLE;
            LogUtils.printLog(3, "SuperJsWebView", data);
            break;
      }

   }
}
