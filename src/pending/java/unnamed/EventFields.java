/*
 * Defines static keys for event metadata. Each key pairs a label with the type of its value and
 * two flags.
 */
package unnamed;

public abstract class EventFields {
    public static final EventKey CAUSE_KEY = new EventKey("cause", Throwable.class, false, false);
    public static final EventKey RATELIMIT_COUNT_KEY = new EventKey("ratelimit_count", Integer.class, false, false);
    public static final EventKey SAMPLING_COUNT_KEY = new EventKey("sampling_count", Integer.class, false, false);
    public static final EventKey RATELIMIT_PERIOD_KEY = new EventKey("ratelimit_period", Preconditions.class, false, false);
    public static final EventKey SKIPPED_KEY = new EventKey("skipped", Integer.class, false, false);
    /**
     * GROUP_BY_KEY and TAGS_KEY use CollectionEntryWriter, which takes a trailing int (0 and 1
     * here) after the name, the type and the flags. Every EventKey here sets both flags false.
     */
    public static final CollectionEntryWriter GROUP_BY_KEY = new CollectionEntryWriter("group_by", Object.class, true, true, 0);
    public static final EventKey FORCED_KEY = new EventKey("forced", Boolean.class, false, false);
    public static final CollectionEntryWriter TAGS_KEY = new CollectionEntryWriter("tags", TagList.class, false, true, 1);
    public static final EventKey STACK_SIZE_KEY = new EventKey("stack_size", StackSizeInfo.class, false, false);
}
