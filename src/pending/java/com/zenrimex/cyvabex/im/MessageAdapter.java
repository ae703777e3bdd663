/*
 * RecyclerView adapter for one conversation's call logs, loaded through
 * ConversationManagerKt.getCallLogs. For each row it compares the log with its neighbours to
 * decide whether to show the time, sender name, avatar and extra top padding, then fills the
 * holder. Sender identities are cached in personMap, which updatePerson clears when the
 * conversation changes. multipleMode and checkedLogList drive the check state of each row.
 */
package com.zenrimex.cyvabex.im;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.beust.jcommander.internal.Maps;
import com.zenrimex.cyvabex.base.BaseRealmRecyclerViewAdapter;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.im.viewholder.MessageHolder;
import com.zenrimex.cyvabex.im.viewholder.MessageHolderFactory;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import io.realm.Realm;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

public class MessageAdapter extends BaseRealmRecyclerViewAdapter<CallLog, MessageHolder> {
    public final Realm realm;
    public final ChatSupportFragment fragment;
    public final RecyclerView recyclerView;
    public final List<CallLog> checkedLogList;
    /**
     * Cache for group members only, keyed by ServerMember.generateId(conversation uid, sender
     * uid).
     */
    public final Map<String, Person> personMap = Maps.newHashMap();
    public Person person;
    public boolean multipleMode;

    public MessageAdapter(@NonNull Realm realm, ChatSupportFragment fragment, RecyclerView recyclerView, Person person, List<CallLog> checkedLogList) {
        super(ConversationManagerKt.getCallLogs(realm, person), true, recyclerView);
        this.realm = realm;
        this.person = person;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.checkedLogList = checkedLogList;
    }

    /**
     * The cache is cleared because its entries belong to the previous conversation's members.
     */
    public void updatePerson(Person person) {
        this.person = person;
        personMap.clear();
        updateData(ConversationManagerKt.getCallLogs(realm, person));
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageHolderFactory.create(parent.getContext(), parent, viewType, fragment, recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        // The item at position + 1 is treated as the earlier message and the one at position - 1
        // as the later one. Either may be null at the ends of the list, which bindViewHolder
        // accepts.
        CallLog preCallLog = getItem(position + 1);
        CallLog callLog = Objects.requireNonNull(getItem(position));
        CallLog nextCallLog = getItem(position - 1);
        bindViewHolder(holder, preCallLog, callLog, nextCallLog);
        // A MsgIdObserver for this message id is posted on every bind, including rebinds.
        RxBus.getInstance().post(new MsgIdObserver(callLog.getMsgId(), true));
    }

    @Override
    public int getItemViewType(int position) {
        CallLog callLog = Objects.requireNonNull(getItem(position));
        // The view type comes from the log itself and is passed unchanged to
        // MessageHolderFactory.create.
        return callLog.getItemType();
    }

    public final void bindViewHolder(MessageHolder holder, @Nullable CallLog pre, CallLog callLog, @Nullable CallLog next) {
        final boolean isSystemCallLog = MtcExtUtils.isSystemUid(callLog.getUid());
        // The time shows for the first message, or after a gap of more than 180000 ms. For
        // example, a log at 10:02:30 following one at 10:00:00 has a 150000 ms gap, so no time is
        // shown.
        final boolean isShowTime = pre == null || callLog.getTimestamp() - pre.getTimestamp() > 3 * 60 * 1000;
        // pre is only dereferenced when isShowTime is false, and that requires pre to be non-null,
        // so the short-circuit order here and on the padding line must be kept.
        final boolean isShowDisName = person.isGroup() && callLog.isIncoming() &&
                (isShowTime || !TextUtils.equals(pre.getSenderUid(), callLog.getSenderUid())
                        || (pre.isInfoType() && !callLog.isInfoType()));
        final boolean isLinkSystem = isSystemCallLog && ("Link".equals(callLog.getType()) ||
                "GuideFixed".equals(callLog.getType()));
        // Marks the last message of an incoming run. The avatar shows when the next message is
        // missing, more than 3 minutes later, an info item, from another sender, outgoing in a
        // one-to-one chat, or a Link or GuideFixed system item. Link or GuideFixed system logs
        // never show it.
        final boolean isShowUserIcon = !isLinkSystem && callLog.isIncoming() && (next == null ||
                next.getTimestamp() - callLog.getTimestamp() > 3 * 60 * 1000 ||
                next.isInfoType() ||
                !TextUtils.equals(callLog.getSenderUid(), next.getSenderUid()) ||
                (!person.isGroup() && !next.isIncoming()) ||
                (isSystemCallLog && ("Link".equals(next.getType()) ||
                        "GuideFixed".equals(next.getType()))));
        holder.showLargerPaddingTop(isShowTime || !TextUtils.equals(pre.getSenderUid(), callLog.getSenderUid())
                || callLog.isInfoType() || pre.isInfoType());
        holder.setTime(callLog, isShowTime);
        holder.setDisplayNameVisible(isShowDisName);
        holder.showAvatar(isShowUserIcon, isLinkSystem);
        holder.setPerson(person);
        try {
            holder.setMessage(callLog, multipleMode);
        } catch (JSONException e) {
            //ignore
        }
        // A row is only drawn checked while multipleMode is on, even if the log is still in
        // checkedLogList.
        holder.setChecked(multipleMode && checkedLogList.contains(callLog), callLog);

        // Looks up the sender only when its name or avatar will actually be drawn.
        if (isShowDisName || isShowUserIcon) {
            Person callLogPerson = getCallLogPerson(callLog);
            holder.loadAvatar(callLogPerson);
            holder.setDisplayNameText(callLogPerson.getDisplayName());
        }
    }

    /**
     * Calling this with the current value does nothing. A real change rebinds every row so the
     * selection state is redrawn.
     */
    public void setMultipleMode(boolean multipleMode) {
        if (this.multipleMode == multipleMode) {
            return;
        }
        this.multipleMode = multipleMode;
        notifyItemRangeChanged(0, getItemCount());
    }

    public Person getCallLogPerson(CallLog callLog) {
        Person ret;
        if (person.isGroup()) {
            // Inside this branch the local person is the cached entry and shadows the conversation
            // field.
            String id = ServerMember.generateId(callLog.getUid(), callLog.getSenderUid());
            Person person = personMap.get(id);
            if (person == null) {
                ServerMember member = callLog.findServerMember(realm);
                // Only members found in Realm are cached. The fallback built from the sender uid
                // and name is rebuilt and the lookup repeated on every bind.
                if (member != null) {
                    ret = Person.create(member);
                    personMap.put(id, ret);
                } else {
                    ret = Person.create(null, callLog.getSenderUid(), callLog.getSenderName());
                }
            } else {
                ret = person;
            }
        } else {
            // In a one-to-one chat, a log from the conversation partner uses the conversation's
            // Person. Any other sender uses the profile from JTProfileManager.toServerFriend().
            if (TextUtils.equals(person.getUid(), callLog.getSenderUid())) {
                ret = person;
            } else {
                ret = Person.create(JTProfileManager.getInstance().toServerFriend());
            }
        }
        return ret;
    }
}
