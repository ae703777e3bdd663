/*
 * JS call handler for a game web view, with one instance per action chosen by the integer given at
 * construction. Action 0 answers the page with a JSON object of user info, friend details, game
 * type, trace data and safe-area insets. Actions 1, 2, 3 and 5 forward named events to the
 * layout's handleWebEvent, with the raw payload for 2, 3 and 5. Action 4 delegates to
 * GameWebViewLayout.onLoadingSuccess with the callback. Any other action reads gameUrl from the
 * payload and reports it as a generated room id.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.text.TextUtils;

import com.zenrimex.cyvabex.gamewebview.GameWebViewLayout;
import com.zenrimex.cyvabex.webview.SuperJsWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameWebViewCallback implements JsCallHandler {

    public final int actionType;
    public final GameWebViewLayout gameView;

    public GameWebViewCallback(GameWebViewLayout gameWebViewLayout, int i) {
        this.actionType = i;
        this.gameView = gameWebViewLayout;
    }

    @Override
    public final void handle(String str, StringCallback stringCallback) {
        JSONObject jsonObject;
        int i = this.actionType;
        GameWebViewLayout gameWebViewLayout = this.gameView;
        switch (i) {
            case 0:
                int webGameState = GameWebViewLayout.STATE_IDLE;
                try {
                    jsonObject = WebUtils.buildUserInfo(gameWebViewLayout.getContext());
                    jsonObject.put("friendUid", gameWebViewLayout.person.uid);
                    jsonObject.put("friendNickname", gameWebViewLayout.person.nickname);
                    String str2 = gameWebViewLayout.person.avatarUrl;
                    // A missing friend avatar URL, or a missing user avatarUrl, falls back to the
                    // same fixed default image.
                    if (TextUtils.isEmpty(str2)) {
                        str2 = "https://oss.example/app/profile/default.jpg";
                    }
                    jsonObject.put("friendAvatarUrl", str2);
                    if (TextUtils.isEmpty(jsonObject.optString("avatarUrl"))) {
                        jsonObject.put("avatarUrl", "https://oss.example/app/profile/default.jpg");
                    }
                    jsonObject.put("type", gameWebViewLayout.gameType);
                    // Trace data carries roomId as its traceId and fixed from and scene values;
                    // roomId is also copied to the top-level traceId.
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("from", "call");
                    jsonObject2.put("traceId", gameWebViewLayout.roomId);
                    jsonObject2.put("scene", "unknown");
                    jsonObject.put("traceData", jsonObject2);
                    jsonObject.put("traceId", gameWebViewLayout.roomId);
                    SuperJsWebView webView = gameWebViewLayout.webView;
                    // The four insets are sent as strings under the safeBar keys.
                    Insets2 safeBarInsets = WindowInsetsHelper.getSafeInsets(webView, 647);
                    jsonObject.put("safeBarLeft", String.valueOf(safeBarInsets.left));
                    jsonObject.put("safeBarTop", String.valueOf(safeBarInsets.top));
                    jsonObject.put("safeBarRight", String.valueOf(safeBarInsets.right));
                    jsonObject.put("safeBarBottom", String.valueOf(safeBarInsets.bottom));
                    stringCallback.onResult(jsonObject.toString());
                    return;
                } catch (JSONException e) {

                }
                return;
            case 1:
                int webGameState2 = GameWebViewLayout.STATE_IDLE;
                // The close event carries the literal string "true" as its payload.
                gameWebViewLayout.handleWebEvent("web_close_web_game", Boolean.toString(true));
                return;
            case 2:
                int webGameState3 = GameWebViewLayout.STATE_IDLE;
                gameWebViewLayout.handleWebEvent("web_send_message", str);
                return;
            case 3:
                int webGameState4 = GameWebViewLayout.STATE_IDLE;
                gameWebViewLayout.handleWebEvent("web_track", str);
                return;
            case 4:
                GameWebViewLayout.onLoadingSuccess(gameWebViewLayout, str, stringCallback);
                return;
            case 5:
                int webGameState5 = GameWebViewLayout.STATE_IDLE;
                gameWebViewLayout.handleWebEvent("web_invite_friend", str);
                return;
            default:
                int webGameState6 = GameWebViewLayout.STATE_IDLE;
                try {
                    // The gameUrl field is what gets reported as the room id, together with the
                    // layout's gameType.
                    String gameRoomId = new JSONObject(str).optString("gameUrl");
                    // An empty gameType only logs an error and sends no event; malformed JSON is
                    // logged in the same way.
                    if (TextUtils.isEmpty(gameWebViewLayout.gameType)) {
                        LogUtils.e("SuperJsWebView", "onGameRoomIdGenerated invalid game ID");
                        return;
                    } else {
                        gameWebViewLayout.handleWebEvent("web_game_room_id_generated", gameRoomId, gameWebViewLayout.gameType);
                        return;
                    }
                } catch (JSONException e2) {
                    LogUtils.e("SuperJsWebView", "onGameRoomIdGenerated invalid json", e2);
                    return;
                }
        }
    }
}
