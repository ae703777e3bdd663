/*
 * Maps game ids to setup and decodes game events from JSON; only "flappy_2015" is recognized,
 * whether for invitation checks, view loading or sync-value lookup.
 */
package com.zenrimex.cyvabex.call.game.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenrimex.cyvabex.call.game.g.GameController;
import com.zenrimex.cyvabex.call.game.g.GameEvent;
import com.zenrimex.cyvabex.call.game.g.TouchDownEvent;
import com.zenrimex.cyvabex.call.game.gamesanta.FlySantaController;
import com.zenrimex.cyvabex.call.game.gamesanta.NewColumnEvent;
import com.cyvabex.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GameFactory {
  public static boolean isGameInvitation(String gameId) {
    if ("flappy_2015".equals(gameId)) {
      return true;
    }
    return false;
  }

  public static GameController load(Context context, String gameId, ViewGroup View) {
    if ("flappy_2015".equals(gameId)) {
      // Inflated without a parent, so its layout params come from the addView call.
      LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.game_two_panes, null);
      FlySantaController controller = new FlySantaController(context, root);
      // Inserted at child index 1 and filling the container, which therefore needs at least one
      // existing child.
      View.addView(root, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      return controller;
    }

    // Unknown ids yield null and add no view.
    return null;
  }

  public static String getGameIdBySyncValue(String syncValue) {
    if ("sync_game_flappy_2015".equals(syncValue)) {
      return "flappy_2015";
    }
    return null;
  }

  public static GameEvent createGameEventByJSON(String json) {
    try {
      JSONObject jsonObject = new JSONObject(json);
      String name = jsonObject.optString("name");

      // Names are first mapped to a code so the second switch can group the three plain events; an
      // unknown or missing name keeps -1 and ends in null.
      int nameType = -1;
      switch (name) {
        case "load":
          nameType = 0;
          break;
        case "start":
          nameType = 1;
          break;
        case "tick":
          nameType = 2;
          break;
        case "touch_down":
          nameType = 3;
          break;
        case "new_column":
          nameType = 4;
          break;
      }
      switch (nameType) {
        case 0:
        case 1:
        case 2:
          return new GameEvent(name);
        case 3:
          // Missing coordinates come back from optDouble as NaN instead of throwing.
          float x = (float) jsonObject.optDouble("x");
          float y = (float) jsonObject.optDouble("y");
          return new TouchDownEvent(x, y);
        case 4:
          // The column is read from the "offset" key; a missing key yields 0.
          int column = jsonObject.optInt("offset");
          return new NewColumnEvent(column);
      }
    } catch (JSONException ex) {
      // malformed JSON yields no event
    }
    return null;
  }
}
