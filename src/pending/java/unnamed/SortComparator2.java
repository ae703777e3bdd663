/*
 * Orders objects in one of many ways chosen by kind, with one branch per kind in compare. Many
 * kinds compare a single field in ascending order through ComparisonUtil.compareValues. Kinds 8
 * and 9 swap their arguments to sort map entries by value in descending order, and kinds 16 and 17
 * rank groups of output configs by the best position any member reaches in a reference list. Kind
 * 23 places pinned views after unpinned ones, and the last kinds compare text forms. Each branch
 * casts its arguments to the type it expects.
 */
package unnamed;

import android.util.Size;
import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLog;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SortComparator2 implements Comparator {

    /**
     * Kinds 0 to 28 each have their own branch; any other value uses the default branch, which
     * compares Map.Entry keys as strings.
     */
    public final int kind;

    public SortComparator2(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        switch (this.kind) {
            case 0:
                final CallLog callLog = (CallLog) first;
                final CallLog callLog2 = (CallLog) second;
                // Kind 0 puts call logs in ascending timestamp order.
                return ComparisonUtil.compareValues(callLog.getTimestamp(), callLog2.getTimestamp());
            case 1:
                final PriorityItem priorityItem = (PriorityItem) first;
                final PriorityItem priorityItem2 = (PriorityItem) second;
                // Integer.compare cannot overflow the way subtracting two priorities could.
                return Integer.compare(priorityItem.priority, priorityItem2.priority);
            case 2:
                final SampleRange sampleRange = (SampleRange) first;
                final SampleRange sampleRange2 = (SampleRange) second;
                // Kinds 2 and 3 are identical: both sort ascending by range start.
                return ComparisonUtil.compareValues(sampleRange.start, sampleRange2.start);
            case 3:
                final SampleRange sampleRange3 = (SampleRange) first;
                final SampleRange sampleRange4 = (SampleRange) second;
                return ComparisonUtil.compareValues(sampleRange3.start, sampleRange4.start);
            case 4:
                final Comparable comparable = (Comparable) first;
                final Comparable comparable2 = (Comparable) second;
                // Kind 4 uses natural order, and a null first argument throws NullPointerException
                // at compareTo.
                return comparable.compareTo(comparable2);
            case 5:
                final String s = (String) first;
                final String s2 = (String) second;
                // Kind 5 compares only the text before the last underscore, so 'clip_10' and
                // 'clip_2' are equal, both giving 'clip'. Each string must contain an underscore,
                // because lastIndexOf returns -1 otherwise and substring(0, -1) throws.
                final String substring = s.substring(0, s.lastIndexOf("_"));
                final String substring2 = s2.substring(0, s2.lastIndexOf("_"));
                return substring.compareTo(substring2);
            case 6:
                final Size size = (Size) first;
                final Size size2 = (Size) second;
                // Kind 6 orders sizes by pixel area, computed in long so large dimensions cannot
                // overflow int. For example, 1920x1080 = 2,073,600 sorts after 1280x720 = 921,600.
                return ComparisonUtil.compareValues(Long.valueOf((long) size.getWidth() * size.getHeight()), Long.valueOf((long) size2.getWidth() * size2.getHeight()));
            case 7:
                final Range2 range2 = (Range2) first;
                final Range2 range3 = (Range2) second;
                return ComparisonUtil.compareValues(range2.start, range3.start);
            case 8:
                // Kinds 8 and 9 pass the second entry first, which reverses the order. Values 5
                // and 3 become compareValues(3, 5), a negative result, so the entry holding 5
                // comes first.
                return ComparisonUtil.compareValues((Comparable<?>) ((Map.Entry) second).getValue(), (Comparable<?>) ((Map.Entry) first).getValue());
            case 9:
                final Comparable comparable3 = (Comparable) (((Map.Entry) second).getValue());
                final Comparable comparable4 = (Comparable) (((Map.Entry) first).getValue());
                return ComparisonUtil.compareValues(comparable3, comparable4);

            case 10:
                final KeyedItem keyedItem = (KeyedItem) first;
                final KeyedItem keyedItem2 = (KeyedItem) second;
                return ComparisonUtil.compareValues(keyedItem.key, keyedItem2.key);
            case 11:
                final SortableRecord sortableRecord = (SortableRecord) first;
                final SortableRecord sortableRecord2 = (SortableRecord) second;
                return ComparisonUtil.compareValues(sortableRecord.sortKey, sortableRecord2.sortKey);
            case 12:
                final IndexedEntry indexedEntry = (IndexedEntry) first;
                final IndexedEntry indexedEntry2 = (IndexedEntry) second;
                // Kind 12 returns the difference of the indexes, which sorts ascending by index.
                return indexedEntry.index - indexedEntry2.index;
            case 13:
                final SortableEntry sortableEntry = (SortableEntry) first;
                final SortableEntry sortableEntry2 = (SortableEntry) second;
                return ComparisonUtil.compareValues(sortableEntry.getSortKey(), sortableEntry2.getSortKey());
            case 14:
                final Map.Entry entry = (Map.Entry) first;
                final Map.Entry entry2 = (Map.Entry) second;
                // Kinds 14 and 15 are identical: both sort ascending by map entry key.
                return ComparisonUtil.compareValues((Comparable) entry.getKey(), (Comparable) entry2.getKey());
            case 15:
                final Map.Entry entry4 = (Map.Entry) first;
                final Map.Entry entry3 = (Map.Entry) second;
                return ComparisonUtil.compareValues((Comparable) entry4.getKey(), (Comparable) entry3.getKey());
            case 16: {
                // compare the highest dynamic range index found in each group
                final Iterator iterator = ((OutputConfigGroup) first).outputConfigs.iterator();
                if (iterator.hasNext()) {
                    final OutputConfig outputConfig = (OutputConfig) iterator.next();
                    final List dynamicRanges = OutputConfigOrder.DYNAMIC_RANGES;
                    final Config dynamicRange = outputConfig.dynamicRange;
                    Integer maxFirst = dynamicRanges.indexOf(dynamicRange);
                    while (iterator.hasNext()) {
                        final OutputConfig outputConfig2 = (OutputConfig) iterator.next();
                        final List dynamicRanges2 = OutputConfigOrder.DYNAMIC_RANGES;
                        final Config dynamicRange2 = outputConfig2.dynamicRange;
                        final Integer indexOf = dynamicRanges2.indexOf(dynamicRange2);
                        if (maxFirst.compareTo(indexOf) < 0) {
                            maxFirst = indexOf;
                        }
                    }
                    final Iterator iterator2 = ((OutputConfigGroup) second).outputConfigs.iterator();
                    if (iterator2.hasNext()) {
                        final OutputConfig outputConfig3 = (OutputConfig) iterator2.next();
                        final List dynamicRanges3 = OutputConfigOrder.DYNAMIC_RANGES;
                        final Config dynamicRange3 = outputConfig3.dynamicRange;
                        Integer maxSecond = dynamicRanges3.indexOf(dynamicRange3);
                        while (iterator2.hasNext()) {
                            final OutputConfig outputConfig4 = (OutputConfig) iterator2.next();
                            final List dynamicRanges4 = OutputConfigOrder.DYNAMIC_RANGES;
                            final Config dynamicRange4 = outputConfig4.dynamicRange;
                            final Integer indexOf2 = dynamicRanges4.indexOf(dynamicRange4);
                            if (maxSecond.compareTo(indexOf2) < 0) {
                                maxSecond = indexOf2;
                            }
                        }
                        return ComparisonUtil.compareValues(maxFirst, maxSecond);
                    }
                }
                // This is reached only when either group has no output configs, and
                // CollectionErrors.throwEmpty is then called.
                CollectionErrors.throwEmpty();
                return 0;
            }
            case 17: {
                // compare the highest image format index found in each group
                final Iterator iterator3 = ((OutputConfigGroup) first).outputConfigs.iterator();
                if (iterator3.hasNext()) {
                    final OutputConfig outputConfig5 = (OutputConfig) iterator3.next();
                    final List formats = OutputConfigOrder.FORMATS;
                    final int format = outputConfig5.format;
                    // Kind 17 repeats kind 16 over FORMATS, searching with an ImageFormatHolder
                    // built from each config's format. indexOf matches by equals, so -1 again
                    // marks a format that is not in the list.
                    Integer maxFirst = formats.indexOf(new ImageFormatHolder(format));
                    while (iterator3.hasNext()) {
                        final OutputConfig outputConfig6 = (OutputConfig) iterator3.next();
                        final List formats2 = OutputConfigOrder.FORMATS;
                        final int format2 = outputConfig6.format;
                        final Integer indexOf3 = formats2.indexOf(new ImageFormatHolder(format2));
                        if (maxFirst.compareTo(indexOf3) < 0) {
                            maxFirst = indexOf3;
                        }
                    }
                    final Iterator iterator4 = ((OutputConfigGroup) second).outputConfigs.iterator();
                    if (iterator4.hasNext()) {
                        final OutputConfig outputConfig7 = (OutputConfig) iterator4.next();
                        final List formats3 = OutputConfigOrder.FORMATS;
                        final int format3 = outputConfig7.format;
                        Integer maxSecond = formats3.indexOf(new ImageFormatHolder(format3));
                        while (iterator4.hasNext()) {
                            final OutputConfig outputConfig8 = (OutputConfig) iterator4.next();
                            final List formats4 = OutputConfigOrder.FORMATS;
                            final int format4 = outputConfig8.format;
                            final Integer indexOf4 = formats4.indexOf(new ImageFormatHolder(format4));
                            if (maxSecond.compareTo(indexOf4) < 0) {
                                maxSecond = indexOf4;
                            }
                        }
                        return ComparisonUtil.compareValues(maxFirst, maxSecond);
                    }
                }
                CollectionErrors.throwEmpty();
                return 0;
            }
            case 18:
                final SortedValue sortedValue = (SortedValue) first;
                final SortedValue sortedValue2 = (SortedValue) second;
                return ComparisonUtil.compareValues(sortedValue.value, sortedValue2.value);
            case 19:
                final SortedRecord sortedRecord = (SortedRecord) first;
                final SortedRecord sortedRecord2 = (SortedRecord) second;
                return ComparisonUtil.compareValues(sortedRecord.value, sortedRecord2.value);
            case 20:
                final Range2 range4 = (Range2) first;
                final Range2 range5 = (Range2) second;
                // Kind 20 repeats kind 7 and sorts ascending by range start.
                return ComparisonUtil.compareValues(range4.start, range5.start);
            case 21:
                final int top = ((View) first).getTop();
                final int top2 = ((View) second).getTop();
                // Kind 21 orders views by top edge, so the smaller top comes first.
                return top - top2;
            case 22:
                final ViewState2 viewState = (ViewState2) first;
                final ViewState2 viewState2 = (ViewState2) second;
                return viewState.index - viewState2.index;
            case 23:
                // Both views must carry OrderedLayoutParams, or the cast fails.
                final OrderedLayoutParams layoutParams = (OrderedLayoutParams) ((View) first).getLayoutParams();
                final OrderedLayoutParams layoutParams2 = (OrderedLayoutParams) ((View) second).getLayoutParams();
                final boolean pinned = layoutParams.pinned;
                // Kind 23 puts pinned views after unpinned ones before it looks at order. A pinned
                // first view with order 0 and an unpinned second view with order 5 give 1, so the
                // pinned view comes later despite its lower order. Views with the same pinned flag
                // sort ascending by order.
                if (pinned != layoutParams2.pinned) {
                    return pinned ? 1 : -1;
                }
                return layoutParams.order - layoutParams2.order;
            case 24:
                final dramerex.z5 adItem = (dramerex.z5) first;
                final dramerex.z5 adItem2 = (dramerex.z5) second;
                // Kind 24 compares the values returned by p() on each item.
                return ComparisonUtil.compareValues(adItem.p(), adItem2.p());
            case 25:
                // Kind 25 unboxes each argument as a boolean and compares the text 'false' or
                // 'true', so false sorts before true. A null argument throws on unboxing.
                final String value = String.valueOf((boolean) first);
                final String value2 = String.valueOf((boolean) second);
                return ComparisonUtil.compareValues(value, value2);
            case 26:
                // Kinds 26, 27 and 28 are identical: they compare toString() results and keep null
                // as null instead of turning it into the text 'null'.
                return ComparisonUtil.compareValues(first != null ? first.toString() : null, second != null ? second.toString() : null);
            case 27:
                return ComparisonUtil.compareValues(first != null ? first.toString() : null, second != null ? second.toString() : null);
            case 28:
                return ComparisonUtil.compareValues(first != null ? first.toString() : null, second != null ? second.toString() : null);
            default:
                // The default branch compares keys as text through String.valueOf, so a null key
                // becomes 'null' and numeric keys sort as strings, for example '10' before '9'.
                return ComparisonUtil.compareValues(String.valueOf(((Map.Entry) first).getKey()), String.valueOf(((Map.Entry) second).getKey()));
        }
    }
}
