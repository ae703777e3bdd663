/*
 * Carries the random vertical gap offset for a new column pair under the name "new_column", which
 * FlySantaModel.onEvent routes to newColumn.
 */
package com.zenrimex.cyvabex.call.game.gamesanta;

import com.zenrimex.cyvabex.call.game.g.GameEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class NewColumnEvent extends GameEvent {

    public final int offset;

    public NewColumnEvent(int offset) {
        super("new_column");
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public String toJSON() {
        JSONObject jsonObject;
        try {
            // Adds "offset" to the base JSON. If that JSON cannot be parsed or the put fails, the
            // method returns null.
            jsonObject = new JSONObject(super.toJSON());
            jsonObject.put("offset", offset);
            return jsonObject.toString();
        } catch (JSONException e) {
            // ignored.
        }
        return null;
    }

}
