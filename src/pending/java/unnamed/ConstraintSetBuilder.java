/*
 * A mutable builder that gathers media-selection limits, language, role and mime lists, a
 * reference list and a map of entries; build() turns it into a ConstraintSet. Most mutators return
 * the builder so calls can chain, and copyFrom seeds a builder from an existing set. Entries are
 * keyed by their group object but replaced by group type, so addEntry leaves a single entry for
 * its group's type.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class ConstraintSetBuilder {
    public int maxWidth;
    public int maxHeight;
    public int maxFrameRate;
    public int maxBitrate;
    public int viewportWidth;
    public int viewportHeight;
    public boolean viewportOrientationMayChange;
    public boolean allowExceedingLimits;
    public AdsSignalsFactory videoMimeTypes;
    public AdsSignalsFactory videoRoles;
    public AdsSignalsFactory audioLanguages;
    public AdsSignalsFactory audioRoles;
    public AdsSignalsFactory audioMimeTypes;
    public int maxChannelCount;
    public int maxAudioBitrate;
    public AdsSignalsFactory fallbackMimeTypes;
    public SelectionPolicy selectionPolicy;
    public AdsSignalsFactory references;
    public boolean referencesEnabled;
    public AdsSignalsFactory textRoles;
    public int mode;
    public HashMap entries;
    public HashSet activeIds;

    public ConstraintSetBuilder() {
        // Every numeric limit starts at Integer.MAX_VALUE and every list at the shared
        // BackedList.EMPTY; both collections start empty.
        this.maxWidth = Integer.MAX_VALUE;
        this.maxHeight = Integer.MAX_VALUE;
        this.maxFrameRate = Integer.MAX_VALUE;
        this.maxBitrate = Integer.MAX_VALUE;
        this.viewportWidth = Integer.MAX_VALUE;
        this.viewportHeight = Integer.MAX_VALUE;
        this.viewportOrientationMayChange = true;
        this.allowExceedingLimits = true;
        ConfigProvider provider = AdsSignalsFactory.configProvider;
        BackedList empty = BackedList.EMPTY;
        this.videoMimeTypes = empty;
        this.videoRoles = empty;
        this.audioLanguages = empty;
        this.audioRoles = empty;
        this.audioMimeTypes = empty;
        this.maxChannelCount = Integer.MAX_VALUE;
        this.maxAudioBitrate = Integer.MAX_VALUE;
        this.fallbackMimeTypes = empty;
        this.selectionPolicy = SelectionPolicy.DEFAULT;
        this.references = empty;
        this.referencesEnabled = true;
        this.textRoles = empty;
        this.mode = 0;
        this.entries = new HashMap();
        this.activeIds = new HashSet();
    }

    public ConstraintSet build() {
        return new ConstraintSet(this);
    }

    public ConstraintSetBuilder removeEntriesFor(int id) {
        // Removal goes through the iterator, because removing from the map inside the loop would
        // throw ConcurrentModificationException; every entry whose group type equals id is
        // dropped, not just the first.
        Iterator iterator = this.entries.values().iterator();

        while(iterator.hasNext()) {
            if ((((ConstraintEntry)iterator.next()).group).type == id) {
                iterator.remove();
            }
        }

        return this;
    }

    public final void copyFrom(ConstraintSet style) {
        this.maxWidth = style.maxWidth;
        this.maxHeight = style.maxHeight;
        this.maxFrameRate = style.maxFrameRate;
        this.maxBitrate = style.maxBitrate;
        this.viewportWidth = style.viewportWidth;
        this.viewportHeight = style.viewportHeight;
        this.viewportOrientationMayChange = style.viewportOrientationMayChange;
        this.allowExceedingLimits = style.allowExceedingLimits;
        this.videoRoles = style.videoRoles;
        this.videoMimeTypes = style.videoMimeTypes;
        this.audioLanguages = style.audioLanguages;
        this.audioRoles = style.audioRoles;
        this.audioMimeTypes = style.audioMimeTypes;
        this.maxChannelCount = style.maxChannelCount;
        this.maxAudioBitrate = style.maxAudioBitrate;
        this.fallbackMimeTypes = style.fallbackMimeTypes;
        this.selectionPolicy = style.selectionPolicy;
        this.references = style.references;
        this.referencesEnabled = style.referencesEnabled;
        this.textRoles = style.textRoles;
        this.mode = style.mode;
        // The id set and entry map go into new collections, so later edits on this builder leave
        // the source set's collections as they were; the lists and policy are shared by reference.
        this.activeIds = new HashSet(style.activeIds);
        this.entries = new HashMap(style.entries);
    }

    public ConstraintSetBuilder markUnset() {
        this.mode = -3;
        return this;
    }

    public ConstraintSetBuilder addEntry(ConstraintEntry prop) {
        EntryGroup group = prop.group;
        // Example: with entries of types 2 and 5, adding one whose group has type 2 first drops
        // the old type-2 entry, even when its group is a different object, which leaves type 5 and
        // the new type 2.
        this.removeEntriesFor(group.type);
        this.entries.put(group, prop);
        return this;
    }

    public ConstraintSetBuilder clearReferences() {
        // Calling setReferences with no ids stores an empty list and also turns referencesEnabled
        // off.
        return this.setReferences();
    }

    public ConstraintSetBuilder setReferences(String... groupIds) {
        ListBuilder listBuilder = AdsSignalsFactory.newBuilder();
        for (String groupId : groupIds) {
            listBuilder.add(TimeUtil.normalize(groupId));
        }

        this.references = listBuilder.build();
        // Setting references always clears referencesEnabled, the same flag disable() clears.
        this.referencesEnabled = false;
        return this;
    }

    public ConstraintSetBuilder disable() {
        this.referencesEnabled = false;
        return this;
    }

    public ConstraintSetBuilder setActive(int id, boolean active) {
        HashSet hash = this.activeIds;
        if (active) {
            hash.add(id);
        } else {
            hash.remove(Integer.valueOf(id));
        }

        return this;
    }

    /**
     * Leaves every field at its Java default (zero limits, and null lists, map and set), so
     * copyFrom has to run before any method that uses entries or activeIds.
     */
    public ConstraintSetBuilder(int marker) {
    }
}
