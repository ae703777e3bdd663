/*
 * Compares items for a list diff, using the single kind value to pick which item type both
 * arguments are cast to and which fields count. Kind 0 is call logs, 1 live-location sharings, 2
 * list rows, 3 media entries, and any other value moment items. areItemsTheSame decides whether
 * two objects are the same entry, and areContentsTheSame then decides whether that entry's shown
 * data changed. getChangePayload adds a fixed payload for kind 1 only. Both arguments must be of
 * the kind's type, or the casts throw ClassCastException.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * One diff callback for several list types, and kind selects which type the items are cast to.
 */
public final class MultiTypeDiffCallback extends BaseQuickDiffCallback {
    /**
     * Set once at construction and read by all three overrides, so one instance serves one item
     * type for its whole life.
     */
    public final int kind;

    /**
     * The list goes to the base class unchanged. i is never range-checked, so 4, 7 or -1 all
     * select moment items through the default branches.
     */
    public MultiTypeDiffCallback(final List list, int i) {
        super(list);
        this.kind = i;
    }

    /**
     * Each branch tests only the fields that the kind's items show, and returns false as soon as
     * one of them differs.
     */
    @Override
    public final boolean areContentsTheSame(final Object o, final Object o2) {
        // Reading the field into a local gives every branch the same value for the duration of the
        // call.
        final int kind = this.kind;
        final boolean b = false;
        boolean b2 = false;
        switch (kind) {
            case 0: {
                final CallLog first = (CallLog) o;
                final CallLog second = (CallLog) o2;
                // Call log entries compare as the same content only on their parental control
                // value.
                if (first.getParentalControl() == second.getParentalControl()) {
                    b2 = true;
                }
                return b2;
            }
            case 1: {
                final JTLiveLocationSharing first = (JTLiveLocationSharing) o;
                final JTLiveLocationSharing second = (JTLiveLocationSharing) o2;
                // Null locations are compared as a null update time, so two entries without a
                // location match.
                return Intrinsics.areEqual(first.getFromUser().getShareStatus(), second.getFromUser().getShareStatus()) && Intrinsics.areEqual(first.getToUser().getShareStatus(), second.getToUser().getShareStatus()) && Intrinsics.areEqual((first.getToUser().getLocation() != null) ? first.getToUser().getLocation().getUpdateTime() : null, (second.getToUser().getLocation() != null) ? second.getToUser().getLocation().getUpdateTime() : null) && Intrinsics.areEqual((first.getToUser().getLocation() != null) ? first.getToUser().getLocation().getUpdateTimeValue() : null, (second.getToUser().getLocation() != null) ? second.getToUser().getLocation().getUpdateTimeValue() : null);
            }
            case 2: {
                final ListRow first = (ListRow) o;
                final ListRow second = (ListRow) o2;
                // Contents of rows depend on each ListRow subclass's own equals, unlike
                // areItemsTheSame, which checks one identity field per subclass.
                return first.equals(second);
            }
            case 3: {
                final MediaEntry entry = (MediaEntry) o;
                final MediaEntry entry2 = (MediaEntry) o2;
                // b4 starts false, so a type mismatch returns false without looking at uri or
                // title.
                boolean b4 = b;
                if (entry.type == entry2.type) {
                    final Uri uri = entry.uri;
                    final Uri uri2 = entry2.uri;
                    // A null uri matches only another null uri, and a non-null uri never equals a
                    // null one.
                    if (uri == null) {
                        b4 = (uri2 == null);
                    }
                    else {
                        b4 = uri.equals((Object) uri2);
                    }
                    // Title is compared only when type and uri already match.
                    b4 = (b4 && TextUtils.equals((CharSequence)entry.title, (CharSequence)entry2.title));
                }
                return b4;
            }
            default: {
                final MomentItem momentItem = (MomentItem) o;
                final MomentItem momentItem2 = (MomentItem) o2;
                // Moment items are always reported as unchanged once areItemsTheSame has matched
                // them.
                return true;
            }
        }
    }

    /**
     * Decides identity: a true result lets the entry be kept in place and compared by
     * areContentsTheSame, while false treats the two objects as different entries.
     */
    @Override
    public final boolean areItemsTheSame(final Object o, final Object o2) {
        final int kind = this.kind;
        final boolean b = false;
        final boolean b3 = false;
        switch (kind) {
            case 0: {
                final CallLog first = (CallLog) o;
                final CallLog second = (CallLog) o2;
                // b8 starts false, so a mismatch at type or content returns false before user data
                // is compared.
                boolean b8 = b3;
                // Call logs match only when type, content and user data are all equal.
                if (Intrinsics.areEqual(first.realmGet$type(), second.realmGet$type())) {
                    b8 = b3;
                    if (Intrinsics.areEqual(first.getContent(), second.getContent())) {
                        b8 = Intrinsics.areEqual(first.getUserData(), second.getUserData());
                    }
                }
                return b8;
            }
            case 1: {
                final JTLiveLocationSharing first = (JTLiveLocationSharing) o;
                final JTLiveLocationSharing second = (JTLiveLocationSharing) o2;
                // Only the receiving user's uid identifies the entry, so changes to the sending
                // user count as content changes, not a new item.
                return Intrinsics.areEqual(first.getToUser().getUid(), second.getToUser().getUid());
            }
            case 2: {
                final ListRow first = (ListRow) o;
                final ListRow second = (ListRow) o2;
                // Rows of different subclasses are never the same item; each subclass has its own
                // identity field.
                if (first instanceof KeyedRow && second instanceof KeyedRow) {
                    // Intrinsics.areEqual is null-safe, so two keyed rows with null keys count as
                    // the same row.
                    return Intrinsics.areEqual(((KeyedRow)first).key, ((KeyedRow)second).key);
                }
                if (first instanceof NumberedRow && second instanceof NumberedRow) {
                    return ((NumberedRow)first).number == ((NumberedRow)second).number;
                }
                if (first instanceof ForegroundState && second instanceof ForegroundState) {
                    return ((ForegroundState)first).state == ((ForegroundState)second).state;
                }
                if (first instanceof IdRow && second instanceof IdRow) {
                    return ((IdRow)first).id == ((IdRow)second).id;
                }
                if (first instanceof SourceRow && second instanceof SourceRow) {
                    final SourceInfo firstSource = ((SourceRow)first).source;
                    final SourceInfo secondSource = ((SourceRow)second).source;
                    // A missing source is treated as a null name. Two source rows without sources,
                    // or with null names, therefore match.
                    String firstName;
                    if (firstSource != null) {
                        firstName = firstSource.name;
                    }
                    else {
                        firstName = null;
                    }
                    String secondName = null;
                    if (secondSource != null) {
                        secondName = secondSource.name;
                    }
                    return Intrinsics.areEqual(firstName, secondName);
                }
                // Any two placeholder rows count as the same item.
                return first instanceof PlaceholderRow && second instanceof PlaceholderRow;
            }
            case 3: {
                boolean b10 = b;
                // Media entries are identified by id alone. For example, id 5 against id 5 with
                // different titles is the same item, and the title difference surfaces in
                // areContentsTheSame.
                if (((MediaEntry)o).id == ((MediaEntry)o2).id) {
                    b10 = true;
                }
                return b10;
            }
            default: {
                final MomentItem momentItem = (MomentItem) o;
                final MomentItem momentItem2 = (MomentItem) o2;
                // Moment items match on local id, and two null local ids also match because the
                // comparison is null-safe.
                return Intrinsics.areEqual(momentItem.getLocalId(), momentItem2.getLocalId());
            }
        }
    }

    @Override
    public Object getChangePayload(final Object o, final Object o2) {
        // Kind 1 is the only kind with a payload of its own, returned whenever the contents
        // differ, whatever field changed.
        if (this.kind == 1) {
            final JTLiveLocationSharing first = (JTLiveLocationSharing)o;
            final JTLiveLocationSharing second = (JTLiveLocationSharing)o2;
            // A live-location change reports a fixed payload, so the bound item is updated in part
            // instead of fully rebound.
            return "sharingUpdate";
        }
        // All other kinds defer to the base class payload.
        return super.getChangePayload(o, o2);
    }
}
