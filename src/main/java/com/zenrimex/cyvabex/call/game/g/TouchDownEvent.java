/*
 * Game event for a touch at a point, named "touch_down". Its JSON form is the base event's JSON
 * plus numeric "x" and "y" fields.
 */
package com.zenrimex.cyvabex.call.game.g;

import org.json.JSONException;
import org.json.JSONObject;

public class TouchDownEvent extends GameEvent {
    public float x;
    public float y;

    public TouchDownEvent(float x, float y) {
        super("touch_down");
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toJSON() {
        try {
            // The base JSON string is parsed and the coordinates are added to it. A JSONException
            // from either step, such as a NaN or infinite coordinate rejected by put, makes the
            // method return null.
            JSONObject jsonObject = new JSONObject(super.toJSON());
            jsonObject.put("x", x);
            jsonObject.put("y", y);
            return jsonObject.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
