/*
 * Packs many unrelated orderings into one Comparator class, and the type field set in the
 * constructor picks which one compare uses. Each case casts both arguments to the type it expects,
 * so an argument of the wrong kind throws ClassCastException. Cases 10 and 11 order lists by their
 * best elements. Case 10 creates nested instances of type 13 and 14 to find those maxima and
 * compare them. Any type outside 0 to 28 falls to the default case.
 */
package unnamed;

import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.view.AvatarView;
import com.tradplus.ads.base.network.response.ConfigResponse;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import kotlin.comparisons.ComparisonsKt;

/**
 * Sort order is chosen by type. Several cases compare obj2 before obj to get descending order.
 */
public final class SortComparator implements Comparator {
    /**
     * The field is final, so an instance keeps one ordering for its whole lifetime.
     */
    public final int type;

    public SortComparator(int i) {
        this.type = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                // Kotlin compareValues treats null as smaller than any value, so after the swap a
                // null mark sorts last.
                TimedValue timedValue = (TimedValue) obj;
                // The arguments are swapped, so larger marks come first.
                return ComparisonsKt.compareValues(((TimedValue) obj2).mark, timedValue.mark);
            case 1:
                AtSpanData spanData = (AtSpanData) obj;
                AtSpanData spanData2 = (AtSpanData) obj2;
                // Ascending by start. Starts 3 and 7 give -4, so the span at 3 comes first.
                return spanData.start - spanData2.start;
            case 2:
                // Values with more set bits sort first.
                return Integer.bitCount(((Integer) obj2).intValue()) - Integer.bitCount(((Integer) obj).intValue());
            case 3:
                int i = AvatarView.DEFAULT_TYPE;
                ServerMember serverMember = (ServerMember) obj;
                ServerMember serverMember2 = (ServerMember) obj2;
                // Null members sort last. Two non-null members compare as equal.
                if (serverMember == null && serverMember2 == null) {
                    return 0;
                }
                if (serverMember == null) {
                    return 1;
                }
                return serverMember2 == null ? -1 : 0;
            case 4:
                // The arguments are swapped, so the larger k comes first, and Integer.compare
                // avoids overflow.
                return Integer.compare(((androidx.media3.common.b) obj2).k, ((androidx.media3.common.b) obj).k);
            case 5:
                PriorityEntry entry = (PriorityEntry) obj;
                PriorityEntry entry2 = (PriorityEntry) obj2;
                // Ascending priority, so lower values come first.
                int iCompare = Integer.compare(entry.priority, entry2.priority);
                // Equal priorities fall back to key order.
                return iCompare == 0 ? entry.key.compareTo(entry2.key) : iCompare;
            case 6:
                // The arguments are swapped, so larger padding sorts first.
                return Integer.compare(((TextLayoutHolder) obj2).padding, ((TextLayoutHolder) obj).padding);
            case 7:
                // The result is whatever ConfigResponse.a returns for the two ad units, in
                // argument order.
                return ConfigResponse.a((ConfigResponse.IntelligentStrategyAdUnit) obj, (ConfigResponse.IntelligentStrategyAdUnit) obj2);
            case 8:
                Integer num = (Integer) obj;
                Integer num2 = (Integer) obj2;
                // A value of -1 sorts before every other value.
                if (num.intValue() == -1) {
                    // Two -1 values tie, and -1 against any other value returns -1.
                    return num2.intValue() == -1 ? 0 : -1;
                }
                // For 5 against -1 this returns 1, so -1 still comes first.
                if (num2.intValue() == -1) {
                    return 1;
                }
                // Subtraction can overflow when the values are far apart.
                return num.intValue() - num2.intValue();
            case 9:
                // Ascending by the score of each list's first element. An empty list makes get(0)
                // throw.
                return Integer.compare(((TrackScore) ((List) obj).get(0)).score, ((TrackScore) ((List) obj2).get(0)).score);
            case 10:
                // Collections.max throws NoSuchElementException on an empty list, and each list is
                // scanned twice per comparison, once under each nested comparator.
                List list = (List) obj;
                List list2 = (List) obj2;
                // Each list is ranked first by its best element under case 13, then by its size,
                // then by its best element under case 14.
                return ComparisonChains.fromResult(QualityTrackInfo.compareNonQuality(
                                (QualityTrackInfo) Collections.max(list, new SortComparator(13)),
                                (QualityTrackInfo) Collections.max(list2, new SortComparator(13))))
                        .compareInts(list.size(), list2.size())
                        .compareWith((QualityTrackInfo) Collections.max(list, new SortComparator(14)),
                                (QualityTrackInfo) Collections.max(list2, new SortComparator(14)),
                                new SortComparator(14))
                        .result();
            case 11:
                List list3 = (List) obj;
                List list4 = (List) obj2;
                // Picks each list's maximum by the elements' natural ordering, then compares the
                // two maxima with compareRanked.
                return ((RankedTrackInfo) Collections.max(list3)).compareRanked((RankedTrackInfo) Collections.max(list4));
            case 12:
                List list5 = (List) obj;
                List list6 = (List) obj2;
                // Only the first element of each list decides the order.
                return ((FirstTrackInfo) list5.get(0)).compareFirst((FirstTrackInfo) list6.get(0));
            case 13:
                // The single-element form of case 10's first step, which case 10 also uses to find
                // each list's best element.
                return QualityTrackInfo.compareNonQuality((QualityTrackInfo) obj, (QualityTrackInfo) obj2);
            case 14:
                QualityTrackInfo trackInfo = (QualityTrackInfo) obj;
                QualityTrackInfo trackInfo2 = (QualityTrackInfo) obj2;
                // Only the first argument's limit flags choose the ordering, and that ordering is
                // then applied to both tracks.
                boolean withinMaxConstraints = trackInfo.withinMaxConstraints;
                int bitrate = trackInfo.bitrate;
                ValueOrdering ordering;
                // Within limits, larger pixel count and bitrate rank higher. Outside them the
                // order is reversed, so smaller values win.
                if (withinMaxConstraints && trackInfo.withinCapabilities) {
                    ordering = MediaTrackSelector.VALUE_ORDERING;
                } else {
                    ordering = MediaTrackSelector.VALUE_ORDERING.reverse();
                }
                // When parameters is null, getClass throws NullPointerException before any
                // comparison.
                trackInfo.parameters.getClass();
                boolean preferred = trackInfo.preferred;
                boolean preferred2 = trackInfo2.preferred;
                // compareFalseFirst ranks false below true, so a preferred track compares greater
                // and is the one Collections.max returns in case 10.
                CompareChain chain = CompareChain.ACTIVE.compareFalseFirst(preferred, preferred2)
                        .compareWith(trackInfo.pixelCount, trackInfo2.pixelCount, ordering);
                // Rank is compared only when the first track has both rankEnabled and
                // rankSupported. Otherwise the chain goes straight from pixel count to
                // secondaryPreferred.
                return (trackInfo.rankEnabled && trackInfo.rankSupported ? chain.compareInts(trackInfo.rank, trackInfo2.rank) : chain)
                        .compareFalseFirst(trackInfo.secondaryPreferred, trackInfo2.secondaryPreferred)
                        .compareWith(bitrate, trackInfo2.bitrate, ordering)
                        .result();
            case 15:
                BitmapTransformController bitmapTransformController = (BitmapTransformController) obj;
                BitmapTransformController bitmapTransformController2 = (BitmapTransformController) obj2;
                // Nulls sort last, and among the rest newer timestamps sort first.
                if (bitmapTransformController == null && bitmapTransformController2 == null) {
                    return 0;
                }
                if (bitmapTransformController == null) {
                    return 1;
                }
                if (bitmapTransformController2 == null) {
                    return -1;
                }
                // Timestamps 200 and 100 return -1, so the newer one at 200 comes first.
                long timestamp = bitmapTransformController.timestamp;
                long timestamp2 = bitmapTransformController2.timestamp;
                if (timestamp > timestamp2) {
                    return -1;
                }
                // This is reached only when timestamp <= timestamp2, so the test is true exactly
                // when the two are equal.
                if (timestamp2 <= timestamp) {
                    return 0;
                }
                return 1;
            case 16:
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // Shorter arrays sort first. Bytes of equal-length arrays are compared as signed
                // values.
                if (bArr.length != bArr2.length) {
                    return bArr.length - bArr2.length;
                }
                // For {1, -1} against {1, 1}, the first difference is -1 - 1 = -2, so the array
                // holding byte -1 sorts first.
                for (int i3 = 0; i3 < bArr.length; i3++) {
                    byte b = bArr[i3];
                    byte b2 = bArr2[i3];
                    if (b != b2) {
                        return b - b2;
                    }
                }
                return 0;
            case 17:
                // Ascending by depth, and the subtraction can overflow for depths of opposite sign
                // far apart.
                return ((AbstractSprite) obj).depth - ((AbstractSprite) obj2).depth;
            case 18:
                // Kotlin compareValues puts a null sortKey before any non-null one.
                return ComparisonsKt.compareValues(((SortKeyHolder) obj).sortKey, ((SortKeyHolder) obj2).sortKey);
            case 19:
                return ((NamedEntry) obj).name.compareTo(((NamedEntry) obj2).name);
            case 20:
                LayoutNode layoutNode = (LayoutNode) obj;
                LayoutNode layoutNode2 = (LayoutNode) obj2;
                float f = layoutNode.layoutDelegate.measurePassDelegate.zIndex;
                float f2 = layoutNode2.layoutDelegate.measurePassDelegate.zIndex;
                // Ascending by zIndex, with equal zIndex falling back to place order. Because of
                // the == test, -0.0 and 0.0 count as equal, and NaN sorts after every number.
                return f == f2 ? ComparisonsKt.compareValues(layoutNode.getPlaceOrder(), layoutNode2.getPlaceOrder()) : Float.compare(f, f2);
            case 21:
                // Ascending index, with a null index first.
                return ComparisonsKt.compareValues(((IndexedEntry) obj).index, ((IndexedEntry) obj2).index);
            case 22:
                CacheFileEntry cacheEntry = (CacheFileEntry) obj;
                CacheFileEntry cacheEntry2 = (CacheFileEntry) obj2;
                long touched = cacheEntry.lastTouchTimestamp;
                long touched2 = cacheEntry2.lastTouchTimestamp;
                // Entries touched at the same time are ordered by span.
                if (touched - touched2 == 0L) {
                    return cacheEntry.compareSpan(cacheEntry2);
                }
                // Otherwise older touches sort first: 100 against 200 returns -1.
                return touched >= touched2 ? 1 : -1;
            case 23:
                // Always 0, so every element compares as equal.
                return Integer.compare(1, 1);
            case 24:
                HashAlgoInfo hashAlgoInfo = (HashAlgoInfo) obj;
                String strC = hashAlgoInfo.algorithm;
                String strC2 = ((HashAlgoInfo) obj2).algorithm;
                // Plain String order of the algorithm names. It is case-sensitive, so uppercase
                // letters sort before lowercase.
                return strC.compareTo(strC2);
            case 25:
                ScheduledItem scheduledItem = (ScheduledItem) obj;
                ScheduledItem scheduledItem2 = (ScheduledItem) obj2;
                // Ordered by the schedule start time through TimeComparisons.compareTimes.
                return TimeComparisons.compareTimes(scheduledItem.schedule.startTime, scheduledItem2.schedule.startTime);
            case 26:
                // Ascending by order: 2 against 5 gives -3.
                return ((WeightedItem) obj).order - ((WeightedItem) obj2).order;
            case 27:
                // Ascending weight. Float.compare puts NaN last and -0.0 before 0.0.
                return Float.compare(((WeightedItem) obj).weight, ((WeightedItem) obj2).weight);
            case 28:
                ScoredEntry scoredEntry = (ScoredEntry) obj;
                ScoredEntry scoredEntry2 = (ScoredEntry) obj2;
                // Higher secondaryScore sorts first, then label and detail ascend.
                int iCompare2 = Integer.compare(scoredEntry2.secondaryScore, scoredEntry.secondaryScore);
                if (iCompare2 != 0) {
                    return iCompare2;
                }
                int iCompareTo = scoredEntry.label.compareTo(scoredEntry2.label);
                return iCompareTo == 0 ? scoredEntry.detail.compareTo(scoredEntry2.detail) : iCompareTo;
            default:
                ScoredEntry scoredEntry3 = (ScoredEntry) obj;
                ScoredEntry scoredEntry4 = (ScoredEntry) obj2;
                // Higher primaryScore sorts first, then label and detail in descending order.
                int iCompare3 = Integer.compare(scoredEntry4.primaryScore, scoredEntry3.primaryScore);
                if (iCompare3 != 0) {
                    return iCompare3;
                }
                int iCompareTo2 = scoredEntry4.label.compareTo(scoredEntry3.label);
                // With equal primaryScore and labels "a" and "b", the call becomes
                // "b".compareTo("a") = 1, so "b" comes first.
                return iCompareTo2 == 0 ? scoredEntry4.detail.compareTo(scoredEntry3.detail) : iCompareTo2;
        }
    }
}
