/*
 * Two static helpers: one walks a Context's wrapper chain to find the Activity behind it, the
 * other merges ItemList values looked up by name in a map into a target list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Map;

public abstract class ActivityUtils2 {

    /**
     * Unwraps base contexts one level at a time and returns the first Activity found, or null once
     * it reaches a context that is not a ContextWrapper, which includes a null argument.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // Adds the lists registered under the given names to itemList, creating a new list when none is given.
    public static ItemList collectByNames(ItemList itemList, String[] strArr, Map map) {
        if (itemList == null) {
            if (strArr == null) {
                return null;
            }
            // With no target list and exactly one name, the mapped list itself is returned rather
            // than a new one, and a missing key yields null.
            if (strArr.length == 1) {
                return (ItemList) map.get(strArr[0]);
            }
            if (strArr.length > 1) {
                itemList = new ItemList();
                for (String str : strArr) {
                    itemList.add((ItemList) map.get(str));
                }
                return itemList;
            }
        } else if (strArr != null && strArr.length == 1) {
            itemList.add((ItemList) map.get(strArr[0]));
            return itemList;
        } else if (strArr != null && strArr.length > 1) {
            for (String str2 : strArr) {
                itemList.add((ItemList) map.get(str2));
            }
        }
        // A null itemList gets here only when strArr is empty, so an empty array returns null; a
        // null strArr returns the given list unchanged.
        return itemList;
    }
}
