/*
 * Feeds a RecyclerView of chat rows from a live Realm query of CallLog records for one chat
 * person. The constructor runs the query, onAttachedToRecyclerView registers listener on those
 * results, and onDetachedFromRecyclerView removes it. The listener turns each Realm change set
 * into RecyclerView notifications, scrolls to position 0 for new logs, and posts IndexFlag,
 * ConfStartEvent and MultipleCheckEvent events. getItem is the bounds-checked accessor the other
 * methods use, and it returns null past either end so neighbour lookups need no range checks.
 * onBindViewHolder groups rows by comparing each log with its neighbours, and resolvePerson fills
 * names and avatars through personCache.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import androidx.databinding.DataBindingUtil;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.LinearLayoutManager;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

import com.zenrimex.cyvabex.realm.RealmHelper;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.MessageEvents;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.im.viewholder.CallLogMessageViewHolder;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import io.realm.Case;
import org.greenrobot.eventbus.EventBus;
import com.cyvabex.R;

/**
 * Raw Adapter type, so view holders are cast to CallLogViewHolder in onBindViewHolder and
 * onViewRecycled.
 */
public final class CallLogAdapter extends RecyclerView.Adapter {

    /**
     * The chat partner; its uid decides, through MtcExtUtils.isNineNineDashId, whether sender
     * names can show and which lookup path resolvePerson takes.
     */
    public Person chatPerson;

    /**
     * Handed to every view holder built in onCreateViewHolder, which requires it to be non-null.
     */
    public final ChatSupportFragment fragment;

    /**
     * Checked for null in the listener; without it, scrolling and neighbour refreshes are skipped
     * and only the plain range notifications are sent.
     */
    public final RecyclerView recyclerView;

    /**
     * Set to true by the constructor; gates adding and removing listener on attach and detach.
     */
    public final boolean autoUpdate;

    /**
     * Live query result read only through getItem; isReady guards against it being null or
     * invalidated, as happens once its Realm is closed.
     */
    public RealmResults<CallLog> results;

    /**
     * Turns one Realm change set into adapter notifications in the order deletions, insertions,
     * changes, each followed by rebinds of the rows whose grouping depends on the touched ones.
     */
    public final OrderedRealmCollectionChangeListener listener = (data, changeSet) -> {
        CallLogAdapter adapter = this;
        RecyclerView recyclerView = adapter.recyclerView;
        OrderedCollectionChangeSet osChangeSet = changeSet;
        OrderedCollectionChangeSet.Range[] deletes = osChangeSet.getDeletionRanges();
        // Walks deletion ranges from last to first so that each range's startIndex still matches
        // the adapter's positions when it is notified; removing an earlier range first would shift
        // the later ones.
        for (int i = deletes.length - 1;i >= 0;i--) {
            OrderedCollectionChangeSet.Range range = deletes[i];
            adapter.notifyItemRangeRemoved(range.startIndex, range.length);
            if (recyclerView != null) {
                // After removal, the rows now at startIndex - 1 and startIndex are neighbours, so
                // both rebind to recompute their time header, name, avatar and padding; getItem
                // returns null for -1 or past the end, so edge rows are skipped.
                if (adapter.getItem(range.startIndex - 1) != null) {
                    adapter.notifyItemChanged(range.startIndex - 1);
                }
                if (adapter.getItem(range.startIndex) != null) {
                    adapter.notifyItemChanged(range.startIndex);
                }
            }
        }
        OrderedCollectionChangeSet.Range[] insertions = osChangeSet.getInsertionRanges();
        for (OrderedCollectionChangeSet.Range range : insertions) {
            adapter.notifyItemRangeInserted(range.startIndex, range.length);
            if (recyclerView != null) {
                CallLog log = adapter.getItem(range.startIndex);
                if (log != null) {
                    // Scrolls to the newest row when the screen is active and the new log is
                    // outgoing, or the list already shows position 0; an incoming log that arrives
                    // while scrolled away or inactive instead posts IndexFlag with false.
                    if (adapter.active && (!log.isIncoming() || ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0)) {
                        recyclerView.scrollToPosition(0);
                    } else if (log.isIncoming()) {
                        RxBus.getInstance().post(new IndexFlag(log.getMsgId(), false));
                    }
                    // The row at startIndex + 1 is the earlier neighbour; its avatar depends on
                    // the row after it, so it rebinds when both logs are incoming.
                    CallLog next = adapter.getItem(range.startIndex + 1);
                    if (next != null && next.isIncoming() && next.isIncoming() == log.isIncoming()) {
                        adapter.notifyItemChanged(range.startIndex + 1);
                    }
                }
            }
            // Without holder the conference scan is skipped; once set, it supplies the screen
            // whose person decides whether inserted logs are scanned.
            kotlin.Pair controller = adapter.holder;
            if (controller != null) {
                ChatSupportFragment f = (ChatSupportFragment) controller.getFirst();
                CallLogAdapter a = (CallLogAdapter) controller.getSecond();
                Person person = f.person;
                // Intrinsics.throwUninitializedPropertyAccessException always throws, so a null
                // person aborts the listener here; the throw null after it is never reached.
                if (person == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                }

                // Body lost; written from its sites (AtomicFlagHolder.isSet here and in
                // RealmCollectionListener): the chat's uid is a group's, as the ConfStartEvent
                // subscriber in ChatSupportFragment looks a conference up only for a group.
                if (MtcExtUtils.isNineNineDashId(person.uid)) {
                    // Checks each inserted position and posts one ConfStartEvent at the first log
                    // whose type is "Conf", then stops; a range holding two such logs still posts
                    // once.
                    for (int i = range.startIndex;i < range.startIndex + range.length;i++) {
                        CallLog log = a.getItem(i);
                        if (log != null && Intrinsics.areEqual(log.realmGet$type(), "Conf")) {
                            EventBus.getDefault().post(new ConfStartEvent());
                            break;
                        }
                    }
                }
            }
        }
        OrderedCollectionChangeSet.Range[] changes = osChangeSet.getChangeRanges();
        for (OrderedCollectionChangeSet.Range range : changes) {
            // Changed rows rebind first; the steps below react only to the first log of each
            // range.
            adapter.notifyItemRangeChanged(range.startIndex, range.length);
            if (recyclerView != null) {
                CallLog log = adapter.getItem(range.startIndex);
                // For a log that passes CallLogUtils.isReceiptType, MultipleCheckEvent is posted
                // with false, then the earlier neighbour rebinds if it is incoming and unread and
                // this log is incoming, and the later neighbour rebinds if it is unread and has
                // the same direction.
                if (log != null && CallLogUtils.isReceiptType(log)) {
                    RxBus.getInstance().post(new MessageEvents.MultipleCheckEvent(false, log));
                    CallLog next = adapter.getItem(range.startIndex + 1);
                    if (next != null && next.isIncoming() && !next.isRead() && log.isIncoming()) {
                        adapter.notifyItemChanged(range.startIndex + 1);
                    }
                    CallLog prev = adapter.getItem(range.startIndex - 1);
                    if (prev != null && !prev.isRead() && prev.isIncoming() == log.isIncoming()) {
                        adapter.notifyItemChanged(range.startIndex - 1);
                    }
                }
            }
        }
    };

    /**
     * Person lookups keyed by uid, or by ServerMember.joinWithDot(chat uid, uid) for member
     * records; nothing in this class removes entries, so they last as long as the adapter.
     */
    public final HashMap personCache;

    /**
     * The constructor assigns this and recyclerView from one argument, so both refer to the same
     * view; this one is handed to each view holder.
     */
    public final RecyclerView hostRecyclerView;

    /** The chat screen and this adapter, set by the screen after it builds the adapter (read when logs are inserted). */
    public kotlin.Pair holder;

    /**
     * Caller's list of selected logs, stored by reference; onBindViewHolder checks membership in
     * it to tick the checkbox while selectMode is on.
     */
    public final List selectedLogs;

    /**
     * Read only in onBindViewHolder, which also passes it to holder.bind, so visible rows reflect
     * a change only after they rebind.
     */
    public boolean selectMode;

    /**
     * Read only by the insertion handler, where it allows the automatic scroll to position 0;
     * starts true.
     */
    public boolean active = true;

    /**
     * Runs the query at once on RealmHelper.getInstance(), but nothing listens to it until the
     * adapter is attached.
     */
    public CallLogAdapter(ChatSupportFragment chatSupportFragment, RecyclerView recyclerView, Person person, ArrayList list) {
        this.results = CallFriendSync.queryCallLogs(RealmHelper.getInstance(), person, false);
        this.autoUpdate = true;
        this.recyclerView = recyclerView;
        this.personCache = new HashMap();
        this.chatPerson = person;
        this.fragment = chatSupportFragment;
        this.hostRecyclerView = recyclerView;
        this.selectedLogs = list;
    }

    /**
     * Registers the shared listener on the given results, which must be non-null.
     */
    public final void addListener(RealmResults<CallLog> realmResults) {
        if (realmResults != null) {
            realmResults.addChangeListener(this.listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + realmResults.getClass());
        }
    }

    /**
     * Returns null rather than throwing for negative positions, positions at or past size, or
     * results that are not ready; e.g. with 5 items, getItem(-1) and getItem(5) are both null,
     * which keeps neighbour lookups at either end of the list well-defined.
     */
    public final CallLog getItem(int position) {
        if (isReady() && position >= 0 && position < this.results.size()) {
            return this.results.get(position);
        }
        return null;
    }

    /**
     * When the chat's uid passes isNineNineDashId, senders are looked up as member records under a
     * composite key; otherwise the result is the chat partner itself, the signed-in user built
     * from ProfileManager, or any other uid through ServerFriendUtils.findOrCreateServerFriend,
     * caching what is built in personCache.
     */
    public final Person resolvePerson(String uid, String name) {
        if (MtcExtUtils.isNineNineDashId(this.chatPerson.uid)) {
            String memberKey = ServerMember.joinWithDot(this.chatPerson.uid, uid);
            Person person = (Person) this.personCache.get(memberKey);
            if (person != null) {
                return person;
            }
            // On a cache miss, the ServerMember whose id equals the composite key exactly
            // (case-sensitive) is looked up, and the Person built from it is cached under that
            // key.
            RealmQuery query = RealmHelper.getInstance().where(ServerMember.class);
            query.equalTo("id", memberKey, Case.SENSITIVE);
            ServerMember serverMember = (ServerMember) query.findFirst();
            if (serverMember != null) {
                Person memberPerson = Person.fromServerMember(serverMember);
                this.personCache.put(memberKey, memberPerson);
                return memberPerson;
            }
            // With no member record, a Person is made from uid and name and upgraded to the
            // ServerFriend's data when findOrCreateServerFriend returns one; this result goes into
            // personCache under the bare uid.
            Person memberPerson = Person.create(null, uid, name);
            ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(RealmHelper.getInstance(), memberPerson, false);
            if (serverFriend != null) {
                memberPerson = Person.fromServerFriend(serverFriend);
            }
            this.personCache.put(uid, memberPerson);
            return memberPerson;
        }
        if (TextUtils.equals(this.chatPerson.uid, uid)) {
            return this.chatPerson;
        }
        // The signed-in user is built from ProfileManager.toServerFriend the first time and taken
        // from the cache after that.
        if (TextUtils.equals(ProfileManager.getInstance().uid, uid)) {
            Person selfPerson = (Person) this.personCache.get(uid);
            if (selfPerson == null) {
                selfPerson = Person.fromServerFriend(ProfileManager.getInstance().toServerFriend());
                this.personCache.put(uid, selfPerson);
            }
            return selfPerson;
        }
        // Any other sender: the name passed in is used only when a new Person is built; a cached
        // entry is returned as is, even if the name has since changed.
        Person cached = (Person) this.personCache.get(uid);
        if (cached == null) {
            cached = Person.create(null, uid, name);
            ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(RealmHelper.getInstance(), cached, false);
            if (serverFriend != null) {
                cached = Person.fromServerFriend(serverFriend);
            }
            this.personCache.put(uid, cached);
        }
        return cached;
    }

    public final void removeListener(OrderedRealmCollection orderedRealmCollection) {
        // Realm's own removeChangeListener (its internals were inlined here); the adapter only
        // ever listens to results, as addListener takes.
        if (orderedRealmCollection instanceof RealmResults) {
            ((RealmResults) orderedRealmCollection).removeChangeListener(this.listener);
            return;
        }
        throw new IllegalArgumentException("RealmCollection not supported: " + orderedRealmCollection.getClass());
    }

    @Override
    public final int getItemCount() {
        // Reports 0 while the results are null or invalid, so the list shows empty instead of
        // reading a closed query.
        if (isReady()) {
            return this.results.size();
        }
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        // The position itself serves as the id; e.g. the row at position 3 has id 3, whichever log
        // is there.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // The log's own item type picks the layout in onCreateViewHolder; requireNonNull throws
        // NullPointerException if the position is out of range or the results are not ready.
        CallLog callLog = getItem(position);
        Objects.requireNonNull(callLog);
        return callLog.getItemType();
    }

    public final boolean isReady() {
        RealmResults<CallLog> resultList = this.results;
        return resultList != null && resultList.isValid();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Listening starts only on attach; if the results are not ready at that moment, no
        // listener is added.
        if (this.autoUpdate && isReady()) {
            addListener(this.results);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CallLogViewHolder holder = (CallLogViewHolder) viewHolder;
        // Position + 1 is treated as the earlier message and position - 1 as the later one, so
        // groups are built toward position 0, the row that new logs are scrolled to.
        CallLog previousLog = getItem(position + 1);
        CallLog callLog = getItem(position);
        Objects.requireNonNull(callLog);
        CallLog nextLog = getItem(position - 1);
        // messages more than three minutes apart start a new time block
        boolean showTime = previousLog == null || callLog.getTimestamp() - previousLog.getTimestamp() > 180000L;
        // A name shows only in chats whose uid passes isNineNineDashId, on incoming logs that
        // start a time block, follow a different sender, or follow a system message while not
        // being one; previousLog is non-null past showTime, because a null previousLog makes
        // showTime true and short-circuits the rest.
        boolean showName = MtcExtUtils.isNineNineDashId(this.chatPerson.uid) && callLog.isIncoming() && (showTime || !TextUtils.equals(previousLog.getSenderUid(), callLog.getSenderUid()) || (previousLog.isSystemMessage() && !callLog.isSystemMessage()));
        // The avatar sits on the last incoming log of a run: it shows when there is no later log,
        // the later log is over three minutes away, is a system message, has another sender, or,
        // outside isNineNineDashId chats, is outgoing; otherwise it is INVISIBLE (4), which keeps
        // the indent.
        boolean showAvatar = callLog.isIncoming() && (nextLog == null || nextLog.getTimestamp() - callLog.getTimestamp() > 180000L || nextLog.isSystemMessage() || !TextUtils.equals(callLog.getSenderUid(), nextLog.getSenderUid()) || !MtcExtUtils.isNineNineDashId(this.chatPerson.uid) && !nextLog.isIncoming());
        // E.g. logs at 1,000,000 and 1,200,000 ms from the same sender differ by 200,000 >
        // 180,000, so the later one shows its time and gets paddingLarge, while a gap of 60,000
        // gives paddingSmall.
        boolean firstInGroup = showTime || !TextUtils.equals(previousLog.getSenderUid(), callLog.getSenderUid()) || callLog.isSystemMessage() || previousLog.isSystemMessage();
        AvatarView avatarView = holder.avatarView;
        JTNameTextView jTNameTextView = holder.nameView;
        int paddingLeft = holder.itemView.getPaddingLeft();
        int paddingTop = firstInGroup ? CallLogViewHolder.paddingLarge : CallLogViewHolder.paddingSmall;
        int paddingRight = holder.itemView.getPaddingRight();
        int paddingBottom = holder.itemView.getPaddingBottom();
        holder.itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        TextView textView = holder.timeView;
        if (showTime) {
            textView.setText(CallLogTextFormatter2.formatRelativeTime(holder.itemView.getContext(), callLog.getTimestamp(), true));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        // 0 and 8 are View.VISIBLE and View.GONE; a holder may have no name or avatar view, hence
        // the null checks.
        if (jTNameTextView != null) {
            jTNameTextView.setVisibility(showName ? 0 : 8);
        }
        if (avatarView != null) {
            avatarView.setVisibility(showAvatar ? 0 : 4);
        }
        holder.person = this.chatPerson;
        // A failing bind is logged and swallowed, so the checkbox, sender info and IndexFlag below
        // still run for this row.
        try {
            holder.bind(callLog, this.selectMode);
        } catch (Throwable e) {
            LogUtils.e("MessageAdapter", "setMessage fail " + callLog);
        }
        // A log is ticked only while selectMode is on and selectedLogs contains it; the checkbox
        // shows only if the holder is in selection mode and CallLogUtils.isChatVisible accepts the
        // log.
        boolean selected = this.selectMode && this.selectedLogs.contains(callLog);
        CheckBox checkBox = holder.checkBox;
        if (checkBox != null) {
            if (holder.selectionMode && CallLogUtils.isChatVisible(callLog)) {
                checkBox.setChecked(selected);
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }
        // The sender is looked up, which can query Realm, only when a name or an avatar is shown,
        // and each view is filled only if the settings above left it visible.
        if (showName || showAvatar) {
            Person sender = resolvePerson(callLog.getSenderUid(), callLog.getSenderName());
            if (avatarView != null && avatarView.getVisibility() == View.VISIBLE) {
                avatarView.load(sender);
                avatarView.setTag(sender);
            }
            String senderName = callLog.getSenderName();
            if (jTNameTextView != null && jTNameTextView.getVisibility() == View.VISIBLE) {
                jTNameTextView.setText(senderName);
            }
            if (jTNameTextView != null && jTNameTextView.getVisibility() == View.VISIBLE) {
                jTNameTextView.setStatusObject(sender);
            }
        }
        // Every bind posts IndexFlag with true for the bound message, while the insertion handler
        // posts false for incoming logs that were not scrolled to.
        RxBus.getInstance().post(new IndexFlag(callLog.getMsgId(), true));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every holder gets the inflated row root, the view type, fragment and hostRecyclerView;
        // the last two must be non-null or this throws.
        Context context = viewGroup.getContext();
        Objects.requireNonNull(context);
        ChatSupportFragment viewHolderParam = this.fragment;
        Objects.requireNonNull(viewHolderParam);
        RecyclerView holderType = this.hostRecyclerView;
        Objects.requireNonNull(holderType);
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
        // Most view types come in pairs sharing one holder class with an in and an out layout,
        // e.g. 5 and 6 for text; numbers with no case here, such as 39, 40, 43 and 45, fall to
        // default.
        switch (viewType) {
            case 1:
                return new ViewType1Holder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_guide, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 2:
                return new ViewType2Holder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_info, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 3:
                return new ViewType3Holder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_call_in, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 4:
                return new ViewType3Holder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_call_out, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 5:
                return new AtMessageViewHolder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_text_in, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 6:
                return new AtMessageViewHolder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_text_out, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 7:
                return new ViewType7Holder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_name_card_in, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 8:
                return new ViewType7Holder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_name_card_out, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 9:
                return new ViewType9Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_photo_in, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 10:
                return new ViewType9Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_photo_out, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 11:
                return new ViewType11Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_movie_in, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 12:
                return new ViewType11Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_movie_out, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 13:
                return new MediaCardViewHolder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_link_in, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 14:
                return new MediaCardViewHolder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_link_out, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 15:
                return new ViewType15Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_voice_in, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 16:
                return new ViewType15Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_voice_out, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 17:
                return new ViewType15Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_voice_with_text_in, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 18:
                return new ViewType15Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_voice_with_text_out, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 19:
                return new ViewType19Holder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_location_in, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 20:
                return new ViewType19Holder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_location_out, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 21:
                return new MediaMessageViewHolder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_sticker_in, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 22:
                return new MediaMessageViewHolder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_sticker_out, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 23:
                return new GifMessageViewHolder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_gif_in, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 24:
                return new GifMessageViewHolder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_gif_out, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 25:
                return new GroupInviteViewHolder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_group_invite_in, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 26:
                return new GroupInviteViewHolder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_group_invite_out, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 27:
                return new ViewType27Holder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_conf_scheduled_in, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 28:
                return new ViewType27Holder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_conf_scheduled_out, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 29:
                return new DoodleMessageViewHolder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_doodle_in, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 30:
                return new DoodleMessageViewHolder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_doodle_out, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 31:
                return new CallLogTextViewHolder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_chat_history_in, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 32:
                return new CallLogTextViewHolder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_chat_history_out, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 33:
                return new CallLogMessageViewHolder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_sensitivity, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 34:
                return new ViewType34Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_live_location_in, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 35:
                return new ViewType34Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_live_location_out, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 36:
                return new CallLogViewHolder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_family_apply_in, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 37:
                return new CallLogViewHolder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_family_apply_out, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
            case 38: {
                // ViewType38Binding is the mapper's binding of row_item_message_stranger
                // (ItemChatReplyBinding, still pending): its icon view is the row's content view.
                View replyRoot = DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_stranger, viewGroup, false).getRoot();
                // The content icon is tinted with the theme's textColorSecondary only when
                // ThemeUtils.isFoldableMode is false.
                if (!ThemeUtils.isFoldableMode(context)) {
                    ((com.zenrimex.cyvabex.view.VectorCompatTextView) replyRoot.findViewById(R.id.message_content)).setIconColor(ThemeUtils.resolveThemeInt(context, android.R.attr.textColorSecondary));
                }
                return new CallLogViewHolder(replyRoot, viewType, viewHolderParam, holderType);
            }
            case 41:
                return new RelationViewHolder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_kids_friend_control, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 42:
                return new ViewType42Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_kids_parent_control, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 44:
                return new ViewType44Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_talkiepods_control, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 46:
                return new ViewType46Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_file_in, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 47: {
                // ViewType47Binding is the mapper's binding of row_item_message_file_out
                // (RowItemMessageFileOutBinding, still pending): its label is that binding's first text
                // view (nameView, id R.id.file_name); which text view the label was is a guess.
                View cardOutRoot = DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_file_out, viewGroup, false).getRoot();
                // The file name text gets the themed colour only in foldable mode; the holder
                // class is the same one used for type 46.
                if (ThemeUtils.isFoldableMode(context)) {
                    ((TextView) cardOutRoot.findViewById(R.id.file_name)).setTextColor(ThemeUtils.resolveThemeInt(context, R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment));
                }
                return new ViewType46Holder(Objects.requireNonNull(cardOutRoot), viewType, viewHolderParam, holderType);
            }
            case 48:
                return new ViewType48Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_poll_in, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            case 49:
                return new ViewType48Holder(Objects.requireNonNull(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_poll_out, viewGroup, false).getRoot()), viewType, viewHolderParam, holderType);
            default: {
                // view types this version cannot show
                CallLogViewHolder unsupportedHolder = new CallLogViewHolder(DataBindingUtil.inflate(layoutInflaterFrom, R.layout.row_item_message_text_in, viewGroup, false).getRoot(), viewType, viewHolderParam, holderType);
                SpannableString spannable = new SpannableString(unsupportedHolder.itemView.getContext().getString(R.string.spannable));
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; the whole text is one link.
                // The link opens the app's store page (as UnSupportMessageHolder) and draws underlined.
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        com.zenrimex.cyvabex.utils.ThirdPartAppUtils.jump2CyvaBexMarket(unsupportedHolder.itemView.getContext());
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        super.updateDrawState(paint);
                        paint.setUnderlineText(true);
                    }
                }, 0, spannable.length(), 33);
                // The content view is used as a TextView; LinkMovementMethod is what lets the
                // ClickableSpan receive taps.
                View contentView = unsupportedHolder.contentView;
                ((TextView) contentView).setMovementMethod(LinkMovementMethod.getInstance());
                ((TextView) contentView).setText(spannable);
                return unsupportedHolder;
            }
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Mirrors onAttachedToRecyclerView under the same condition, so the Realm listener stops
        // when the adapter leaves its RecyclerView.
        if (this.autoUpdate && isReady()) {
            removeListener(this.results);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        CallLogViewHolder holder = (CallLogViewHolder) viewHolder;
        super.onViewRecycled(holder);
        // Frees per-holder resources by holder class: file holders release, poll holders cancel
        // and clear their pending coroutine job so it cannot touch a reused view, and voice
        // holders hide their loading view; each branch returns, so only one class is handled.
        if (holder instanceof ViewType46Holder) {
            ((ViewType46Holder) holder).release();
            return;
        }
        if (holder instanceof ViewType48Holder) {
            ViewType48Holder taskHolder = (ViewType48Holder) holder;
            kotlinx.coroutines.Job callbackRef = taskHolder.pendingCallback;
            if (callbackRef != null) {
                callbackRef.cancel(null);
            }
            taskHolder.pendingCallback = null;
            return;
        }
        if (holder instanceof ViewType15Holder) {
            View view = ((ViewType15Holder) holder).loadingView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
