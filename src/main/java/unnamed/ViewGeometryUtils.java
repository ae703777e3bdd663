/*
 * Static geometry helpers: Euclidean distance between two points, a Rect normalised from two
 * corners, and a parent lookup with a tag fallback.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import com.cyvabex.R;

public abstract class ViewGeometryUtils {
    public static double distance(float f, float f2, float f3, float f4) {
        return Math.sqrt(Math.pow(f3 - f, 2.0d) + Math.pow(f4 - f2, 2.0d));
    }

    public static void toRect(float f, float f2, float f3, float f4, Rect rect) {
        // Corners may come in any order because min and max pick the edges, and float parts are
        // truncated toward zero; e.g. (10,5) and (2,8) give Rect(2,5,10,8).
        rect.set((int) Math.min(f, f3), (int) Math.min(f2, f4), (int) Math.max(f, f3), (int) Math.max(f2, f4));
    }

    public static final ViewParent findParent(View view) {
        view.getClass();
        ViewParent parent = view.getParent();
        if (parent != null) {
            return parent;
        }
        // Without a real parent, fall back to a ViewParent stored in the view's tag.
        Object tag = view.getTag(R.id.view_tree_disjoint_parent);
        // A tag of any other type, or no tag, gives null.
        ViewParent viewParent = tag instanceof ViewParent ? (ViewParent) tag : null;
        return viewParent;
    }
}
