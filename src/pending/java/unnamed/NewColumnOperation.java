/*
 * Event of type "new_column" that adds an integer offset to the superclass JSON; toJson reparses
 * the base JSON, puts offset, and returns null if that fails.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewColumnOperation extends ChangeRoleFailEvent {
    public final int offset;

    public NewColumnOperation(int offset) {
        super("new_column", 5);
        this.offset = offset;
    }

    @Override
    public final String toJson() {
        String base = super.toJson();
        try {
            JSONObject obj = new JSONObject(base);
            obj.put("offset", this.offset);
            return obj.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
