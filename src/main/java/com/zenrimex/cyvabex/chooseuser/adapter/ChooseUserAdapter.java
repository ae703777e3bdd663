/*
 * Shows a chooser list of section headers and contact rows for conversations or server friends,
 * and tracks which entries the user has picked. Picks are kept in a map keyed by uid and mirrored
 * as objects in a SpanTextView that the caller passes in. convert reads that map to draw each
 * row's checkbox. resetData works out list changes with DiffUtil against a stored snapshot, then
 * rebuilds the snapshot from detached Realm copies, so the next diff compares against values that
 * live Realm updates cannot change.
 */
package com.zenrimex.cyvabex.chooseuser.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.beust.jcommander.internal.Lists;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import com.zenrimex.cyvabex.chooseuser.bean.ChooseUserBean;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.spantextview.SpanTextView;
import com.cyvabex.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseUserAdapter extends BaseMultiItemQuickAdapter<ChooseUserBean, BaseViewHolder> {
    /**
     * This is a snapshot of the last data set passed to resetData. It starts empty, so the first
     * resetData reports every row as inserted.
     */
    public final List<ChooseUserBean> oldList = Lists.newArrayList();

    public ChooseUserAdapter() {
        // No initial data is given; view type 0 uses the header layout and 1 uses the contact row,
        // matching ChooseUserBean.getItemType.
        super(null);
        addItemType(0, R.layout.item_section_header);
        addItemType(1, R.layout.item_choose_contact);
    }

    /**
     * Picks are keyed by uid, so one uid can be picked at most once. Because it is a HashMap,
     * iteration order is not the order of selection.
     */
    public HashMap<String, Person> mChoosePerson = new HashMap<>();

    /**
     * 设置选择联系人
     */
    public void setChoosePerson(boolean checkState, ChooseUserBean bean, SpanTextView spanTextView, RealmResults<Conversation> conversations, RealmResults<ServerFriend> serverFriendList) {
        String uid = bean.getUid();
        // The first branch runs only for a new pick. If checkState is true for a uid that is
        // already picked, the else-if runs and removes its chip. That branch only removes the
        // chip; the map entry is not removed in this method.
        if (checkState && !mChoosePerson.containsKey(uid)) {
            // Group ids are looked up in conversations. Any other uid, or a group id when
            // conversations is null, is looked up in serverFriendList, which is then dereferenced.
            if (MtcExtUtils.Mtc_GroupIsValidGroupId(uid) && conversations != null) {
                Conversation conversation = conversations.where().equalTo("uid", uid).findFirst();
                if (conversation != null) {
                    addPerson(conversation, uid, spanTextView);
                }
            } else {
                // The match uses equality, so only the friend with exactly this uid is taken.
                ServerFriend friend = serverFriendList.where().equalTo("uid", uid).findFirst();
                if (friend != null) {
                    addPerson(friend, uid, spanTextView);
                }
            }
        } else if (mChoosePerson.containsKey(uid)) {
            spanTextView.removeObject(mChoosePerson.get(uid));
        }
        // Whichever branch ran, the typed completion text in the chip view is cleared.
        spanTextView.clearCompletionText();
    }

    /**
     * The object must be a ServerFriend or a Conversation. Any other type gives no Person, and
     * nothing is stored or shown.
     */
    public final void addPerson(Object conversation, String uid, SpanTextView spanTextView) {
        Person person = null;
        if (conversation instanceof ServerFriend) {
            person = Person.create((ServerFriend) conversation);
        } else if (conversation instanceof Conversation) {
            person = Person.create((Conversation) conversation);
        }
        if (person != null) {
            mChoosePerson.put(uid, person);
            spanTextView.addObject(person);
        }
    }

    /**
     * 得到选择联系人的数量
     */
    public int getChoosePersonCount() {
        // This is the number of distinct picked uids.
        return mChoosePerson.size();
    }

    /**
     * 得到选择联系人的list
     *
     * @return choose person list
     */
    public ArrayList<Person> getChoosePerson() {
        // A new list is built on each call. Its order follows HashMap iteration, not the order the
        // user picked in.
        ArrayList<Person> personList = new ArrayList<>();
        for (String uid : mChoosePerson.keySet()) {
            personList.add(mChoosePerson.get(uid));
        }
        return personList;
    }

    /**
     * 删除item
     *
     * @return has delete item
     */
    public boolean itemHasDelete(List<ChooseUserBean> newList) {
        // Only sizes are compared. For example, 5 old rows and 3 new rows give true; an empty
        // snapshot, or the same count with different rows, gives false.
        return oldList.size() > 0 && newList.size() < oldList.size();
    }

    /**
     * 重新设置ChooseUserAdapter数据
     *
     * @param mData new list
     */
    public void resetData(Realm realm, List<ChooseUserBean> mData) {
        // The diff runs between the old snapshot and a copy of the new list with move detection
        // on. Notifications are dispatched first, and mData is swapped in within the same call.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ChooseUserDiff(oldList, new ArrayList<>(mData)), true);
        diffResult.dispatchUpdatesTo(this);
        this.mData = mData;
        oldList.clear();
        // The snapshot is rebuilt with copyFromRealm so stored rows are detached objects. Header
        // rows are rebuilt from type and message only, so the snapshot does not keep hasEnable,
        // which the diff never reads.
        for (int i = 0; i < mData.size(); i++) {
            ChooseUserBean oldBean = mData.get(i);
            ChooseUserBean bean = null;
            if (oldBean.getData() != null) {
                if (oldBean.getData() instanceof Conversation) {
                    Conversation conversation = realm.copyFromRealm((Conversation) oldBean.getData());
                    bean = new ChooseUserBean(oldBean.getType(), conversation);
                } else if (oldBean.getData() instanceof ServerFriend) {
                    ServerFriend friend = realm.copyFromRealm((ServerFriend) oldBean.getData());
                    bean = new ChooseUserBean(oldBean.getType(), friend);
                }
            } else {
                bean = new ChooseUserBean(oldBean.getType(), oldBean.getMessage());
            }
            oldList.add(bean);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, ChooseUserBean item) {
        // Disabled rows are still drawn; the enabled flag goes to both the row and its checkbox.
        helper.itemView.setEnabled(item.hasEnable());
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.text, item.getMessage());
                break;
            case 1:
                // Avatar taps are reported through the adapter's child click listener, not the row
                // click.
                helper.addOnClickListener(R.id.avatar);
                AvatarView imageView = helper.getView(R.id.avatar);
                // Data of any other type leaves an empty Person, so the name shown comes from that
                // default object.
                Person person = new Person();
                if (item.getData() instanceof Conversation) {
                    person = Person.create((Conversation) item.getData());
                } else if (item.getData() instanceof ServerFriend) {
                    person = Person.create((ServerFriend) item.getData());
                }
                // Group conversations draw their avatar from the conversation itself; everything
                // else loads it from the Person.
                if (item.getData() instanceof Conversation && MtcExtUtils.Mtc_GroupIsValidGroupId(((Conversation) item.getData()).getUid())) {
                    imageView.setContactAvatar(((Conversation) item.getData()));
                } else {
                    imageView.load(person);
                }
                // In this library setGone with true makes the checkbox visible. Its checked state
                // is read from the pick map on each bind, so recycled rows show the current
                // selection.
                helper.setGone(R.id.checkbox, true)
                        .setChecked(R.id.checkbox, mChoosePerson.containsKey(item.getUid()))
                        .setText(R.id.text_primary, person.getDisplayName());
                helper.getView(R.id.checkbox).setEnabled(item.hasEnable());
                break;
            default:
                break;
        }
    }


    /**
     * This callback decides row identity and content between the stored snapshot and the incoming
     * list.
     */
    public static class ChooseUserDiff extends DiffUtil.Callback {
        public final List<ChooseUserBean> oldList;
        public final List<ChooseUserBean> newList;

        public ChooseUserDiff(List<ChooseUserBean> oldList, List<ChooseUserBean> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as empty.
            return oldList == null ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList == null ? 0 : newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ChooseUserBean oldBean = oldList.get(oldItemPosition);
            ChooseUserBean newBean = newList.get(newItemPosition);

            // Rows match by uid only when both hold a ServerFriend or both hold a Conversation;
            // mixed data types never match.
            boolean objSame = false;
            if (oldBean.getData() instanceof ServerFriend && newBean.getData() instanceof ServerFriend) {
                ServerFriend oldData = (ServerFriend) oldBean.getData();
                ServerFriend newData = (ServerFriend) newBean.getData();
                objSame = TextUtils.equals(oldData.getUid(), newData.getUid());
            } else if (oldBean.getData() instanceof Conversation && newBean.getData() instanceof Conversation) {
                Conversation oldData = (Conversation) oldBean.getData();
                Conversation newData = (Conversation) newBean.getData();
                objSame = TextUtils.equals(oldData.getUid(), newData.getUid());
            }


            // Two rows are the same if they are one object, or have the same class and either both
            // have no data or matching uids. For example, any two headers pair up, whatever their
            // messages.
            return oldBean == newBean ||
                    (oldBean.getClass() == newBean.getClass() &&
                            (oldBean.getData() == null && newBean.getData() == null || objSame));

        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ChooseUserBean oldBean = oldList.get(oldItemPosition);
            ChooseUserBean newBean = newList.get(newItemPosition);

            // objSame stays false when either row has no data. So a header pair fails the content
            // check and is always reported as changed.
            boolean objSame = false;
            if (oldBean.getData() instanceof ServerFriend && newBean.getData() instanceof ServerFriend) {
                ServerFriend oldData = (ServerFriend) oldBean.getData();
                ServerFriend newData = (ServerFriend) newBean.getData();
                // Friends are equal in content when their display name and thumbnail URL match.
                // Conversations must match on both display-name helpers and the small avatar.
                objSame = TextUtils.equals(oldData.getDisplayName(), newData.getDisplayName()) &&
                        TextUtils.equals(oldData.getThumbnailUrl(), newData.getThumbnailUrl());
            } else if (oldBean.getData() instanceof Conversation && newBean.getData() instanceof Conversation) {
                Conversation oldData = (Conversation) oldBean.getData();
                Conversation newData = (Conversation) newBean.getData();
                objSame = TextUtils.equals(ConversationsKt.displayName(oldData), ConversationsKt.displayName(newData)) &&
                        TextUtils.equals(ConversationManagerKt.getDisplayName(oldData), ConversationManagerKt.getDisplayName(newData)) &&
                        TextUtils.equals(ConversationsKt.serverFriendAvatarSmall(oldData), ConversationsKt.serverFriendAvatarSmall(newData));
            }

            // Message and type must also match, so a row whose type changes is redrawn even if its
            // data looks the same.
            return objSame &&
                    TextUtils.equals(oldBean.getMessage(), newBean.getMessage()) &&
                    oldBean.getType() == newBean.getType();
        }
    }
}
