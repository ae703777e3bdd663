/*
 * Immutable list of AdGroup entries with value equality over the group array. getAdGroup returns a
 * shared placeholder group for negative indexes, and EMPTY holds no groups at all. The static
 * block builds that placeholder by copying the arrays of an empty template group.
 */
package unnamed;

import java.util.Arrays;

public final class AdPlaybackState {
    public static final AdPlaybackState EMPTY;
    public static final AdGroup PLACEHOLDER_GROUP;
    public final int adGroupCount;
    public final AdGroup[] adGroups;
    static {
        // The template has count -1 and empty arrays, and only its arrays and count feed
        // PLACEHOLDER_GROUP, whose first argument is 0.
        AdGroup template = new AdGroup(-1, -1, new int[0], new AdMediaItem[0], new long[0], new String[0], new AdEntryInfo[0]);
        int[] states = template.states;
        int stateCount = states.length;
        // An array length is never negative, so the padded size equals the original one. With this
        // empty template every copy has length 0, and each fill covers an empty range.
        int paddedStateCount = Math.max(0, stateCount);
        int[] copiedStates = Arrays.copyOf(states, paddedStateCount);
        Arrays.fill(copiedStates, stateCount, paddedStateCount, 0);
        long[] durations = template.durationsUs;
        int durationCount = durations.length;
        int paddedDurationCount = Math.max(0, durationCount);
        long[] copiedDurations = Arrays.copyOf(durations, paddedDurationCount);
        Arrays.fill(copiedDurations, durationCount, paddedDurationCount, -9223372036854775807L);
        AdMediaItem[] copiedItems = Arrays.copyOf(template.mediaItems, 0);
        String[] copiedIds = Arrays.copyOf(template.ids, 0);
        AdEntryInfo[] entries = template.entries;
        int entryCount = entries.length;
        int paddedEntryCount = Math.max(0, entryCount);
        AdEntryInfo[] copiedEntries = Arrays.copyOf(entries, paddedEntryCount);

        PLACEHOLDER_GROUP = new AdGroup(0, template.count, copiedStates, copiedItems, copiedDurations, copiedIds, copiedEntries);
        AudioMath.keyOf(1);
        AudioMath.keyOf(2);
        AudioMath.keyOf(3);
        AudioMath.keyOf(4);
        EMPTY = new AdPlaybackState(new AdGroup[0]);
    }

    public AdPlaybackState(AdGroup[] adGroups) {
        this.adGroupCount = adGroups.length;
        this.adGroups = adGroups;
    }
    /**
     * A negative index yields PLACEHOLDER_GROUP. An index at or past adGroupCount throws
     * ArrayIndexOutOfBoundsException from the array access.
     */
    public final AdGroup getAdGroup(int index) {
        if (index >= 0) {
            return this.adGroups[index];
        } else {
            return PLACEHOLDER_GROUP;
        }
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        Class<?> otherClass = other.getClass();
        // The exact class is compared, so an instance of any other class never compares equal,
        // even one that holds the same groups.
        if (AdPlaybackState.class != otherClass) {
            return false;
        }
        AdPlaybackState state = (AdPlaybackState) other;
        int otherCount = state.adGroupCount;
        if (adGroupCount != otherCount) {
            return false;
        }
        // Arrays.equals compares the groups pairwise with AdGroup.equals, so states built from
        // distinct but equal arrays are equal.
        return Arrays.equals(adGroups, state.adGroups);
    }

    @Override
    public final int hashCode() {
        // Mixes the group count through mixHash and adds Arrays.hashCode of the groups, which are
        // the same fields equals uses.
        int hash = AlertShower.mixHash(adGroupCount, 29791, 1, 961);
        return Arrays.hashCode(adGroups) + hash;
    }
    @Override
    public final String toString() {
        // Returns the same fixed text for every instance and leaves out the group contents.
        return StringUtils3.concat("AdPlaybackState(adsId=null, adResumePositionUs=0, adGroups=[", "])");
    }
}
