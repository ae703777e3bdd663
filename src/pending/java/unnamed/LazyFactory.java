/*
 * Produces, through one no-argument call, either a conf item loader or a Realm change listener for
 * a SupportConfDetailFragment. The listener turns call log results into a flat list of
 * ConfDetailItem rows, adding a date header row before each new date group, and then brings the
 * fragment's items list and its itemContainer child views up to date. Those two are kept
 * index-aligned: every insert or removal in items is matched by the same change to the container's
 * views.
 */
package unnamed;
import com.zenrimex.cyvabex.calllog.CallLog;
import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;
import java.util.Iterator;
import java.util.ArrayList;
import java.text.DateFormat;
import android.view.View;
import io.realm.RealmResults;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import kotlin.jvm.functions.Function0;

public final class LazyFactory implements Function0 {
    public final int kind;
    /**
     * The fragment whose formatters, items list and view binding the listener reads and changes
     * each time a change set is delivered.
     */
    public final SupportConfDetailFragment owner;

    public LazyFactory(SupportConfDetailFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kinds 0 and 1 build conf item loaders; any other kind builds a realm collection listener.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return new ConfItemLoader(owner, 0);
            }
            case 1: {
                return new ConfItemLoader(owner, 1);
            }
            default: {
                // Fields of owner are read when a change arrives, not when the listener is built,
                // so formatters or bindings swapped in later are picked up.
                return (OrderedRealmCollectionChangeListener) (data, changeSet) -> {
                    SupportConfDetailFragment supportConfDetailFragment = owner;
                    RealmResults callLogList = (RealmResults) data;
                                    OrderedCollectionChangeSet osChangeSet2 = changeSet;
                    // Rebuilds the list only on the first delivery or when rows were inserted or
                    // deleted; plain modifications are ignored.
                    if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL || osChangeSet2.getInsertionRanges().length != 0 || osChangeSet2.getDeletionRanges().length != 0) {
                        ArrayList<ConfDetailItem> srcItems2 = new ArrayList<>();
                        if (!callLogList.isEmpty()) {
                            String lastTitle2 = null;
                            Iterator logIterator = callLogList.iterator();

                            while (logIterator.hasNext()) {
                                CallLog log = (CallLog) logIterator.next();
                                // Both formatters are fetched again for each log, so their
                                // property values must hold DateFormat instances whenever a change
                                // is delivered.
                                DateFormat headerFormat = (DateFormat) supportConfDetailFragment.headerProperty.getValue();
                                String header = headerFormat.format(Long.valueOf(log.getTimestamp()));
                                // A header item is added whenever the formatted date differs from the
                                // previous one, so a list sorted by time gets one header per date
                                // group.
                                if (!Intrinsics.areEqual(header, lastTitle2)) {
                                    // Header rows are type 0 and carry only the date text;
                                    // requireNonNull throws if the formatter returns null.
                                    srcItems2.add(new ConfDetailItem(0, (String) Objects.requireNonNull(header), null, null));
                                    lastTitle2 = header;
                                }

                                // Entry rows are type 1 with the list-formatted time; a call state
                                // of 0 or 4 selects string 2132018911, any other state selects
                                // 2132018903.
                                srcItems2.add(new ConfDetailItem(1, (String) Objects.requireNonNull(header), ((DateFormat) supportConfDetailFragment.listProperty.getValue()).format(Long.valueOf(log.getTimestamp())), log.getCallState() != 0 && log.getCallState() != 4 ? supportConfDetailFragment.getString(2132018903) : supportConfDetailFragment.getString(2132018911)));
                            }
                        }

                        // No rows: items is cleared and the content layout is hidden (8 is
                        // View.GONE), but old child views stay; the next non-empty delivery then
                        // takes the items.isEmpty branch, which removes them all.
                        if (srcItems2.isEmpty()) {
                            supportConfDetailFragment.items.clear();
                            View contentLayout = supportConfDetailFragment.getBinding().contentLayout;
                            contentLayout.setVisibility(8);
                        } else if (supportConfDetailFragment.items.isEmpty()) {
                            supportConfDetailFragment.getBinding().itemContainer.removeAllViews();
                            View contentLayout = supportConfDetailFragment.getBinding().contentLayout;
                            contentLayout.setVisibility(0);
                            supportConfDetailFragment.items.addAll(srcItems2);
                            Iterator itemIterator = srcItems2.iterator();

                            while (itemIterator.hasNext()) {
                                ConfDetailItem i = (ConfDetailItem) itemIterator.next();
                                supportConfDetailFragment.getBinding().itemContainer.addView(supportConfDetailFragment.createItemView(i));
                            }
                        } else {
                            // Incremental path: stored items absent from the new list are removed, each
                            // new item that differs from the stored one at the same index is inserted
                            // there, and stored items past the end of the new list are removed.
                            int index = 0;
                            Iterator itemIterator = srcItems2.iterator();

                            while (itemIterator.hasNext()) {
                                ConfDetailItem i = (ConfDetailItem) itemIterator.next();
                                // Example: stored [A,B,C], new [A,C,D]. At index 1, B is absent
                                // from the new list and is removed, leaving C, which matches; at
                                // index 2 the stored list is exhausted, so D is inserted, giving
                                // [A,C,D] with nothing trailing.
                                while (index < supportConfDetailFragment.items.size() && !srcItems2.contains(supportConfDetailFragment.items.get(index))) {
                                    supportConfDetailFragment.items.remove(index);
                                    supportConfDetailFragment.getBinding().itemContainer.removeViewAt(index);
                                }
                                // Matching uses ConfDetailItem equality, so an item that changed
                                // only in its label is inserted as a new row.
                                if (index >= supportConfDetailFragment.items.size() || !Intrinsics.areEqual(i, supportConfDetailFragment.items.get(index))) {
                                    supportConfDetailFragment.items.add(index, i);
                                    supportConfDetailFragment.getBinding().itemContainer.addView(supportConfDetailFragment.createItemView(i), index);
                                }

                                ++index;
                            }

                            // The trailing loop removes leftover items and views, keeping both the
                            // same size as the new list.
                            while (supportConfDetailFragment.items.size() > index) {
                                supportConfDetailFragment.items.remove(index);
                                supportConfDetailFragment.getBinding().itemContainer.removeViewAt(index);
                            }
                        }
                    }
                };
            }
        }
    }
}
