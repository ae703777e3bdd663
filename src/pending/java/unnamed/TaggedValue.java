/*
 * Tags a value as 1 for a String or 2 for a RouteItem; any other value, null included, ends
 * construction with an exception.
 */
package unnamed;

public final class TaggedValue {

    public final int type;

    public final Object value;

    public TaggedValue(Object obj) {
        this.value = obj;
        if (obj instanceof String) {
            this.type = 1;
            return;
        }
        if (!(obj instanceof RouteItem)) {
            GroupSyncTask.throwIllegalState();
            throw null;
        }
        this.type = 2;
    }
}
