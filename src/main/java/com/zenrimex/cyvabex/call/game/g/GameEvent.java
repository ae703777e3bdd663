package com.zenrimex.cyvabex.call.game.g;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event of a game model ("load", "start", "tick", or a subclass's), sent to the peer as JSON
 * with its name; subclasses add their fields to that JSON.
 */
public class GameEvent {

    public final String name;

    public GameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Subclasses build on this JSON. A failure gives null rather than an exception, so senders
     * must handle null.
     */
    public String toJSON() {
        try {
            return new JSONObject().put("name", name).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
