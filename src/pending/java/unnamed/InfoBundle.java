/*
 * Value holder that groups a StreamSharingConfig, a tag map, a listener set and an optional
 * InfoTemplate, with equality and hashing over all four. Callers of the masked constructor get
 * defaults for the arguments whose bits are set, while the listener set always starts as a new
 * empty LinkedHashSet.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class InfoBundle {
    public final Set listeners;
    public final StreamSharingConfig options;
    public InfoTemplate template;
    public final Map tags;

    // bits of mask select defaults for omitted arguments
    public InfoBundle(StreamSharingConfig streamSharingConfig, LinkedHashMap linkedHashMap, InfoTemplate infoTemplate, int mask) {
        // Example: mask 3 replaces both the config and the map with fresh defaults, and mask 8
        // drops the template to null; no other bits are tested.
        this((mask & 1) != 0 ? new StreamSharingConfig() : streamSharingConfig, (mask & 2) != 0 ? new LinkedHashMap() : linkedHashMap, new LinkedHashSet(), (mask & 8) != 0 ? null : infoTemplate);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof InfoBundle) {
            InfoBundle infoBundle = (InfoBundle) obj;
            return Intrinsics.areEqual(this.options, infoBundle.options) && Intrinsics.areEqual(this.tags, infoBundle.tags) && Intrinsics.areEqual(this.listeners, infoBundle.listeners) && Intrinsics.areEqual(this.template, infoBundle.template);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null template adds zero; otherwise its code field is added to the combined hash of
        // listeners, tags and options.
        int hash = (this.listeners.hashCode() + MediaUtils.hashMapCombine(this.tags, this.options.hashCode() * 31, 31)) * 31;
        InfoTemplate infoTemplate = this.template;
        return hash + (infoTemplate == null ? 0 : infoTemplate.code);
    }

    @Override
    public final String toString() {
        return "InfoBundle(options=" + this.options + ", tags=" + this.tags + ", listeners=" + this.listeners + ", template=" + this.template + ")";
    }

    public InfoBundle(StreamSharingConfig streamSharingConfig, Map map, Set set, InfoTemplate infoTemplate) {
        // The getClass calls throw NullPointerException for a null config or map; listeners and
        // template are not checked here.
        streamSharingConfig.getClass();
        map.getClass();
        this.options = streamSharingConfig;
        this.tags = map;
        this.listeners = set;
        this.template = infoTemplate;
    }
}
