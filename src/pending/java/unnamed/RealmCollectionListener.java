/*
 * Routes Realm ordered-collection change notifications to one of several screens, choosing the
 * handling from the kind code and owner object passed to the constructor. Each case casts target,
 * and usually the delivered collection, to the type that kind expects, so a mismatched pair throws
 * ClassCastException at the first notification. Some cases walk the change set's deletion,
 * insertion and change ranges and turn them into RecyclerView notifications, view edits or
 * event-bus posts; others look only at the change state, the result size or a total. Kinds 0 to 11
 * have explicit cases, and any other value reaches the unread-count handler.
 */
package unnamed;

import com.cyvabex.databinding.TalkieFloatBinding;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.im.sticker.JTStoreStickerRecyclerAdapter;
import com.zenrimex.cyvabex.location.JTLiveLocationAdapter;
import com.zenrimex.cyvabex.location.JTLiveLocationFocusView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.ui.group.JTGroupMemberListSupportFragment;
import com.zenrimex.cyvabex.ui.infocard.RelationGroupDetailsFragment;
import com.zenrimex.cyvabex.ui.tab.chat.TabChatsSupportFragment;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.view.JTKeyboard;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class RealmCollectionListener implements OrderedRealmCollectionChangeListener {
    // selects which owner (and which handling) this listener serves
    public final int kind;
    /**
     * Owner of the observed collection. It is read only inside onChange and cast there to the type
     * its kind requires, and it stays strongly referenced as long as this listener is held.
     */
    public final Object target;

    public RealmCollectionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChange(Object data, OrderedCollectionChangeSet changeSet) {
        switch (kind) {
            // Call-log list: deletions, insertions and changes are replayed onto the adapter in
            // that order. The extra neighbour and scroll work runs only while attachedRecycler is
            // non-null, so a detached adapter still receives the range notifications.
            case 0: {
                CallLogAdapter adapter = (CallLogAdapter) target;
                RecyclerView recyclerView = adapter.attachedRecycler;
                OrderedCollectionChangeSet osChangeSet = changeSet;
                OrderedCollectionChangeSet.Range[] deletes = osChangeSet.getDeletionRanges();
                // Deletion ranges are notified from last to first, so removing a later block never
                // shifts the start index of an earlier block that is still to be reported.
                for (int i = deletes.length - 1;i >= 0;i--) {
                    OrderedCollectionChangeSet.Range range = deletes[i];
                    adapter.notifyItemRangeRemoved(range.startIndex, range.length);
                    // The rows just before and at the start of the removed block are now adjacent,
                    // and each is re-bound when the adapter still has an item there.
                    if (recyclerView != null) {
                        if (adapter.getItem(range.startIndex - 1) != null) {
                            adapter.notifyItemChanged(range.startIndex - 1);
                        }
                        if (adapter.getItem(range.startIndex) != null) {
                            adapter.notifyItemChanged(range.startIndex);
                        }
                    }
                }
                // Insertion ranges are notified in ascending order. Only the first log of each
                // range drives the scroll, the event and the neighbour rebind below.
                OrderedCollectionChangeSet.Range[] insertions = osChangeSet.getInsertionRanges();
                for (OrderedCollectionChangeSet.Range range : insertions) {
                    adapter.notifyItemRangeInserted(range.startIndex, range.length);
                    if (recyclerView != null) {
                        CallLog log = (CallLog) adapter.getItem(range.startIndex);
                        if (log != null) {
                            // With dividers enabled, an outgoing log, or an incoming log while
                            // g1() returns 0, scrolls the list to the top. An incoming log that
                            // does not scroll posts a ConfCallEvent with its log id and false.
                            // With dividers off, only that event path can apply.
                            if (adapter.dividerEnabled && (!log.isIncoming() || ((LinearLayoutManager) recyclerView.getLayoutManager()).g1() == 0)) {
                                recyclerView.scrollToPosition(0);
                            } else if (log.isIncoming()) {
                                EventBusHolder.bus.post(new ConfCallEvent(log.getLogId(), false));
                            }
                            CallLog next = (CallLog) adapter.getItem(range.startIndex + 1);
                            // The following row is re-bound only when both it and the new log are
                            // incoming.
                            if (next != null && next.isIncoming() && next.isIncoming() == log.isIncoming()) {
                                adapter.notifyItemChanged(range.startIndex + 1);
                            }
                        }
                    }
                    // When a page controller is set, its first and second entries are used as the
                    // chat fragment and a call-log adapter. The inserted rows are then scanned for
                    // a log of type "Conf", and at most one ConfStartEvent is posted per range,
                    // only while AtomicFlagHolder.isSet holds for the person's uid.
                    PageController controller = adapter.holder;
                    if (controller != null) {
                        ChatSupportFragment f = (ChatSupportFragment) controller.first;
                        CallLogAdapter a = (CallLogAdapter) controller.second;
                        Person person = f.person;
                        if (person == null) {
                            // An unset person triggers Kotlin's uninitialized-property exception,
                            // which always throws, so the throw null after it is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("person");
                            throw null;
                        }

                        if (AtomicFlagHolder.isSet(person.uid)) {
                            for (int i = range.startIndex;i < range.startIndex + range.length;i++) {
                                CallLog log = (CallLog) a.getItem(i);
                                if (log != null && Intrinsics.areEqual(log.realmGet$type(), "Conf")) {
                                    EventBusHolder.bus.post(new ConfStartEvent());
                                    break;
                                }
                            }
                        }
                    }
                }
                // For each changed range only the first row is inspected. When that log is a
                // receipt type, a CallLogEvent is posted. Then an unread incoming next row is
                // re-bound when the changed log is also incoming, and an unread previous row is
                // re-bound when it has the same direction.
                OrderedCollectionChangeSet.Range[] changes = osChangeSet.getChangeRanges();
                for (OrderedCollectionChangeSet.Range range : changes) {
                    adapter.notifyItemRangeChanged(range.startIndex, range.length);
                    if (recyclerView != null) {
                        CallLog log = (CallLog) adapter.getItem(range.startIndex);
                        if (log != null && CallLogUtils.isReceiptType(log)) {
                            EventBusHolder.bus.post(new CallLogEvent(log, false));
                            CallLog next = (CallLog) adapter.getItem(range.startIndex + 1);
                            if (next != null && next.isIncoming() && !next.isRead() && log.isIncoming()) {
                                adapter.notifyItemChanged(range.startIndex + 1);
                            }
                            CallLog prev = (CallLog) adapter.getItem(range.startIndex - 1);
                            if (prev != null && !prev.isRead() && prev.isIncoming() == log.isIncoming()) {
                                adapter.notifyItemChanged(range.startIndex - 1);
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                // Group chat: data is the query for this chat's group. Its first element may be
                // null, and that decides whether the group is treated as present.
                ChatSupportFragment fragment = (ChatSupportFragment) target;
                RealmResults group = (RealmResults) data;
                ServerGroup updated = (ServerGroup) group.firstOrNull();
                // Syncing always happens on the initial delivery, and afterwards only when
                // person.hidden was false and the group is present. A present group syncs by id
                // and by its update time; an absent group on the initial delivery triggers
                // syncAll(-1L).
                if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL || (!fragment.person.hidden && updated != null)) {
                    if (updated != null) {
                        ConversationRepository.syncGroup(updated.getId()).subscribe();
                        ConversationRepository.syncGroupUpdate(updated.getUpdateTime(), updated.getId()).subscribe();
                    } else {
                        ConversationRepository.syncAll(-1L).subscribe();
                    }
                }
                // The old flag is captured before hidden is overwritten with whether the group
                // exists. The ConfStartEvent at the end must fire only when the old flag was false
                // and the group is present.
                boolean hidden = fragment.person.hidden;
                fragment.person.hidden = updated != null;
                // The input view is enabled only when the group is present, while its action
                // button is enabled in every case.
                fragment.getBinding().inputView.setEnabled(updated != null);
                fragment.getBinding().inputView.actionButton.setEnabled(true);
                if (updated != null) {
                    fragment.person.displayName = updated.getName();
                } else {
                    // Without a group, the input is also locked and the "im" recorder reference
                    // for this uid is removed.
                    fragment.getBinding().inputView.setLocked(true);
                    MediaRecorderManager.removeReference(fragment.person.uid, "im");
                }

                // When the query is empty, a placeholder group with the person's uid and current
                // display name is built, so updateGroup gets a non-null group either way.
                ServerGroup shownGroup;
                if (updated == null) {
                    shownGroup = new ServerGroup();
                    shownGroup.id = fragment.person.uid;
                    shownGroup.name = fragment.person.displayName;
                } else {
                    shownGroup = updated;
                }

                fragment.updateGroup(shownGroup, true);
                fragment.invalidateOptionsMenuSupport();
                if (!hidden && updated != null) {
                    EventBusHolder.bus.post(new ConfStartEvent());
                } else if (fragment.confQuery != null && updated == null) {
                    fragment.confQuery = null;
                    fragment.refreshConfState();
                }
                break;
            }
            case 2: {
                // Conference detail: the list is rebuilt only on the initial delivery or when rows
                // were inserted or deleted. Notifications that only modify existing logs leave the
                // displayed items as they are.
                SupportConfDetailFragment supportConfDetailFragment = (SupportConfDetailFragment) target;
                RealmResults callLogList = (RealmResults) data;
                                OrderedCollectionChangeSet osChangeSet2 = changeSet;
                if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL || osChangeSet2.getInsertionRanges().length != 0 || osChangeSet2.getDeletionRanges().length != 0) {
                    ArrayList<ConfDetailItem> srcItems2 = new ArrayList<>();
                    if (!callLogList.isEmpty()) {
                        // A header item of type 0 is emitted whenever a log's formatted header
                        // differs from the previous log's, followed by a type 1 row for the log
                        // itself. For example, logs with headers A, A, B yield header A, row, row,
                        // header B, row. Headers are compared only with the previous log, so logs
                        // must be consecutive to share one header.
                        String lastTitle2 = null;
                        CollectionIterator logIterator = new ResultsIterator(callLogList);

                        while (logIterator.hasNext()) {
                            CallLog log = (CallLog) logIterator.next();
                            // The header and row formatters are read from the fragment's
                            // properties on every iteration.
                            DateFormat headerFormat = (DateFormat) supportConfDetailFragment.headerProperty.getValue();
                            String header = headerFormat.format(Long.valueOf(log.getTimestamp()));
                            if (!Intrinsics.areEqual(header, lastTitle2)) {
                                srcItems2.add(new ConfDetailItem(0, (String) Objects.requireNonNull(header), null, null));
                                lastTitle2 = header;
                            }

                            // The row text is the time in list format. Its status string is one
                            // resource for call states 0 and 4 and another resource for every
                            // other state.
                            srcItems2.add(new ConfDetailItem(1, (String) Objects.requireNonNull(header), ((DateFormat) supportConfDetailFragment.listProperty.getValue()).format(Long.valueOf(log.getTimestamp())), log.getCallState() != 0 && log.getCallState() != 4 ? supportConfDetailFragment.getString(2132018903) : supportConfDetailFragment.getString(2132018911)));
                        }
                    }

                    // An empty result clears the stored items and hides the content layout with
                    // GONE.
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
                        // Incremental path: each new item that differs from the stored one at the
                        // same index, or runs past the stored list, is inserted there. Stored items
                        // left after the new list are removed.
                        int index = 0;
                        Iterator itemIterator = srcItems2.iterator();

                        while (itemIterator.hasNext()) {
                            ConfDetailItem i = (ConfDetailItem) itemIterator.next();
                            if (index >= supportConfDetailFragment.items.size() || !Intrinsics.areEqual(i, supportConfDetailFragment.items.get(index))) {
                                supportConfDetailFragment.items.add(index, i);
                                supportConfDetailFragment.getBinding().itemContainer.addView(supportConfDetailFragment.createItemView(i), index);
                            }

                            ++index;
                        }

                        while (supportConfDetailFragment.items.size() > index) {
                            supportConfDetailFragment.items.remove(index);
                            supportConfDetailFragment.getBinding().itemContainer.removeViewAt(index);
                        }
                    }
                }
                break;
            }
            case 3: {
                // Store list: the presenter refreshes only when no long press is in progress.
                // StoreGestureListener sets longPressed when it opens an item popup, so refreshes
                // are skipped while that flag stays true.
                StorePresenter storePresenter = (StorePresenter) target;
                if (!storePresenter.longPressed) {
                    storePresenter.refreshData();
                }
                break;
            }
            case 4: {
                // Group member list: memberCount is updated and onMemberCountChanged fires only
                // for a non-empty result whose size differs from the stored count. An empty result
                // leaves the stored count unchanged.
                JTGroupMemberListSupportFragment gmfragment = (JTGroupMemberListSupportFragment) target;
                RealmResults membersRealm = (RealmResults) data;
                int size = membersRealm.size();
                if (size > 0 && size != gmfragment.memberCount) {
                    gmfragment.memberCount = size;
                    gmfragment.onMemberCountChanged();
                }
                break;
            }
            case 5: {
                // Keyboard: dataChanged is set on insertions or deletions and is not cleared here.
                // Notifications that only modify rows leave it as it was.
                JTKeyboard jTKeyboard = (JTKeyboard) target;
                OrderedCollectionChangeSet changeSet1 = changeSet;
                if (changeSet1.getInsertionRanges().length != 0 || changeSet1.getDeletionRanges().length != 0) {
                    jTKeyboard.dataChanged = true;
                }
                break;
            }
            case 6: {
                // Live location: nothing happens until the adapter exists and holds at least one
                // sharing. itemCount is read once, before any removal.
                LiveLocationMapFragment liveFragment = (LiveLocationMapFragment) target;
                RealmResults realmResults1 = (RealmResults) data;
                JTLiveLocationAdapter adapter2 = liveFragment.adapter;
                if (adapter2 != null) {
                    int itemCount = adapter2.getData().size();
                    if (itemCount != 0) {
                        OrderedCollectionChangeSet changeSet2 = changeSet;
                        // After deletions, sharings whose friend is no longer available are
                        // removed from the adapter. The walk goes backwards so removals do not
                        // shift indexes still to be visited. For each removed sharing, a request
                        // for that uid is subscribed on the io scheduler, with errors completed
                        // away.
                        if (changeSet2.getDeletionRanges().length != 0) {
                            for (int i = itemCount - 1;i > 0;--i) {
                                JTLiveLocationSharing sharing = (JTLiveLocationSharing) adapter2.getItem(i);
                                if (!sharing.getToUser().getServerFriend().isAvailable()) {
                                    adapter2.notifyItemRemoved(i);
                                    adapter2.getData().remove(i);
                                    ApiRequests.requestByValue(sharing.getToUser().getUid()).subscribeOn(RxSchedulers.io).onErrorComplete(EmptyCompletable.INSTANCE).subscribe();
                                }
                            }

                            // The data set, and the focus view when present, are then updated from
                            // the adapter's remaining list.
                            LiveLocationDataSet dataSet = liveFragment.getDataSet();
                            List<JTLiveLocationSharing> sharings = adapter2.getData();
                            dataSet.update(sharings, false);
                            JTLiveLocationFocusView focusView = liveFragment.focusView;
                            if (focusView != null) {
                                List<JTLiveLocationSharing> focusSharings = adapter2.getData();
                                focusView.updateSharings(focusSharings);
                            }
                        }

                        // Only the start row of the first change range is read from the results.
                        // The first adapter item whose server friend equals it is re-bound.
                        if (changeSet2.getChangeRanges().length != 0) {
                            ServerFriend serverFriend = (ServerFriend) realmResults1.get(changeSet2.getChangeRanges()[0].startIndex);
                            if (serverFriend != null) {
                                for (int i = 0;i < adapter2.getData().size();++i) {
                                    ServerFriend itemFriend = ((JTLiveLocationSharing) adapter2.getItem(i)).getToUser().getServerFriend();
                                    if (Intrinsics.areEqual(itemFriend, serverFriend)) {
                                        adapter2.notifyItemChanged(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 7: {
                // Group details: this acts only once the members list is loaded. The first member
                // that ChatUtils.isOwner accepts becomes the owner. If none is found, the
                // comparison uses null, so isOwner is then true only if the current uid is null.
                RelationGroupDetailsFragment relationGroupDetailsFragment = (RelationGroupDetailsFragment) target;
                CallLogList membersRealm2 = (CallLogList) data;
                if (membersRealm2.isLoaded()) {
                    Iterator iterator = membersRealm2.iterator();
                    ServerMember owner = null;

                    while (iterator.hasNext()) {
                        ServerMember member = (ServerMember) iterator.next();
                        if (ChatUtils.isOwner(member)) {
                            owner = member;
                            break;
                        }
                    }

                    relationGroupDetailsFragment.isOwner = Intrinsics.areEqual(owner != null ? owner.getUid() : null, ProfileManager.current().uid);
                    // updateMembers gets whether any members exist, false, and the member count.
                    relationGroupDetailsFragment.updateMembers(!membersRealm2.isEmpty(), false, membersRealm2.size());
                }
                break;
            }
            case 8: {
                // Search: while paused, notifications are dropped rather than queued. Otherwise
                // the adapter receives a new ArrayList copied from the results, and the result
                // view is toggled by whether the results are empty.
                SearchFragment fragment2 = (SearchFragment) target;
                RealmResults realmResults2 = (RealmResults) data;
                if (!fragment2.paused) {
                    BaseQuickAdapter searchAdapter = fragment2.adapter;
                    if (searchAdapter != null) {
                        Collection collection = realmResults2;
                        ArrayList arrayList = new ArrayList(collection);
                        searchAdapter.setNewData(arrayList);
                    }

                    fragment2.showResults(!realmResults2.isEmpty());
                }
                break;
            }
            case 9: {
                // Sticker store: when a notification only modifies rows, each changed position is
                // re-bound one by one; for example, a range starting at 4 with length 2 notifies 4
                // and 5. Any insertion or deletion falls back to notifyDataSetChanged.
                RecyclerView.Adapter adapterUpdater = (JTStoreStickerRecyclerAdapter) target;
                OrderedCollectionChangeSet changeSet3 = changeSet;
                if (changeSet3.getInsertionRanges().length == 0 && changeSet3.getDeletionRanges().length == 0) {
                    OrderedCollectionChangeSet.Range[] changes2 = changeSet3.getChangeRanges();

                    for (OrderedCollectionChangeSet.Range range : changes2) {
                        for (int pos = range.startIndex;pos < range.startIndex + range.length;++pos) {
                            adapterUpdater.notifyItemChanged(pos);
                        }
                    }
                } else {
                    adapterUpdater.notifyDataSetChanged();
                }
                break;
            }
            case 10: {
                // Talkie window: a missing binding throws the uninitialized-property exception.
                // Otherwise the call indicator is VISIBLE only when the first entry exists with
                // state 1, and GONE otherwise. refresh runs in both cases.
                TalkieFloatWindow talkieFloatWindow = (TalkieFloatWindow) target;
                RealmResults result2 = (RealmResults) data;
                TalkieFloatBinding binding = talkieFloatWindow.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                View indicator = binding.callIndicator;
                FriendCallEntry callEntry = (FriendCallEntry) CollectionUtils.firstOrNull(result2);
                indicator.setVisibility((callEntry != null && callEntry.getState() == 1) ? 0 : 8);
                talkieFloatWindow.refresh();
                break;
            }
            case 11: {
                // Moments: momentIds is kept in step with the order of the results. changedIds
                // gathers, without duplicates, the ids this notification touched, so only their
                // rows are re-bound.
                MomentListSupportFragment moment = (MomentListSupportFragment) target;
                ArrayList lastIds = moment.momentIds;
                RealmResults momentRealmResults = (RealmResults) data;
                ArrayList changedIds = new ArrayList<>();
                                OrderedCollectionChangeSet change = changeSet;
                // On the initial delivery, every id is appended to momentIds and each distinct id
                // counts as changed.
                if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) {
                    ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(momentRealmResults, 10));
                    CollectionIterator momentIterator = new ResultsIterator(momentRealmResults);

                    while (momentIterator.hasNext()) {
                        result.add(((MomentLog) momentIterator.next()).getMomentId());
                    }

                    lastIds.addAll(result);
                    changedIds.addAll((Collection) CollectionUtils.distinct(lastIds));
                } else {
                    OrderedCollectionChangeSet.Range[] deletions = change.getDeletionRanges();
                    List deletionRanges;
                    if (deletions.length == 0) {
                        deletionRanges = EmptyResult.INSTANCE;
                    } else {
                        deletionRanges = ByteUtil.toMutableList(deletions);
                        // Deletion ranges are applied from last to first so each range.startIndex still
                        // points into the old list. Removing at the same start count times clears
                        // the range, e.g. start 2, count 3 removes old 2, 3 and 4.
                        Collections.reverse(deletionRanges);
                    }

                    for (OrderedCollectionChangeSet.Range range : (List<OrderedCollectionChangeSet.Range>) deletionRanges) {
                        int count = range.length;

                        for (int i = 0;i < count;++i) {
                            String removedId = (String) lastIds.remove(range.startIndex);
                            if (!changedIds.contains(removedId)) {
                                changedIds.add(removedId);
                            }
                        }
                    }

                    // Insertion ranges use new-list indexes in ascending order, so after the
                    // deletions each id lands at its final index. For example, start 1 with length
                    // 2 inserts the ids of results 1 and 2 at positions 1 and 2.
                    OrderedCollectionChangeSet.Range[] insertions = change.getInsertionRanges();

                    for (OrderedCollectionChangeSet.Range range : insertions) {
                        int endRange = range.startIndex + range.length;

                        for (int ix = range.startIndex;ix < endRange;++ix) {
                            String newId = ((MomentLog) momentRealmResults.get(ix)).getMomentId();
                            lastIds.add(ix, newId);
                            if (!changedIds.contains(newId)) {
                                changedIds.add(newId);
                            }
                        }
                    }

                    // Modified rows are looked up in the new results and add their ids once. They
                    // do not alter momentIds.
                    OrderedCollectionChangeSet.Range[] modifications = change.getChangeRanges();

                    for (OrderedCollectionChangeSet.Range range : modifications) {
                        for (int ix = range.startIndex;ix < range.startIndex + range.length;++ix) {
                            String modifiedId = ((MomentLog) momentRealmResults.get(ix)).getMomentId();
                            if (!changedIds.contains(modifiedId)) {
                                changedIds.add(modifiedId);
                            }
                        }
                    }
                }

                // Nothing is notified when no id changed. Otherwise each changed id is looked up
                // among the adapter's current items, and ids not shown there are ignored.
                if (!changedIds.isEmpty()) {
                    BaseQuickAdapter headerAdapter = moment.adapter;
                    if (headerAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Adapter positions include header rows. With one header, a moment at data
                    // index 3 is notified at position 4, with the "ViewAllComment" payload.
                    int base = headerAdapter.getHeaderLayoutCount();
                    BaseQuickAdapter dataAdapter = moment.adapter;
                    if (dataAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }

                    List dataList = dataAdapter.getData();
                    ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dataList, 10));
                    for (MomentItem momentItem : (Iterable<MomentItem>) dataList) {
                        ids.add(momentItem.getMomentId());
                    }

                    int size = changedIds.size();
                    for (int i = 0;i < size;i++) {
                        int pos = ids.indexOf((String) changedIds.get(i));
                        if (pos < 0) {
                            continue;
                        }
                        RecyclerView.Adapter adapter3 = moment.adapter;
                        if (adapter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }

                        adapter3.notifyItemChanged(pos + base, "ViewAllComment");
                    }
                }
                break;
            }
            default: {
                // Any other kind, the unread count: total() of the results is taken as the count.
                // UnreadChangedEvent(1, count) is posted only when the count differs from the
                // stored value.
                TabChatsSupportFragment chatsSupportFragment = (TabChatsSupportFragment) target;
                RealmResults unreadResults = (RealmResults) data;
                int unreadCount = ((Number) unreadResults.total()).intValue();
                if (chatsSupportFragment.unreadCount != unreadCount) {
                    chatsSupportFragment.unreadCount = unreadCount;
                    EventBusHolder.bus.post(new UnreadChangedEvent(1, unreadCount));
                }
                break;
            }
        }
    }
}
