/*
 * Contract for turning a view, and optionally its subtree, into JSON.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public interface ViewJsonWriter {
    void fillViewData(View view, JSONObject state, ViewVisitor visitor, boolean isRoot, boolean deep);

    JSONObject viewToJson(View view);
}
