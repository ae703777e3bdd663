/*
 * Shows a group's details: avatar, name, member count, up to two rows of member avatars with add
 * and remove tiles, action entries and a toolbar popup of group actions. The group is looked up in
 * Realm by the uid of the Person passed under "key_person". onCreate checks that the group exists
 * and records whether the signed-in user owns it; if it is missing, onCreate sets groupDeleted and
 * leaves the page. onViewCreated registers EventBus and Realm listeners that refresh the header or
 * leave on deletion, and onDestroyView removes them; both skip this work when groupDeleted is set.
 * Navigation goes through the parent JTRelationDetailsSupportFragment.
 */
package com.zenrimex.cyvabex.ui.infocard;
import io.reactivex.Observable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty;
import com.cyvabex.databinding.FragmentRelationGroupDetailsBinding;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.os.BundleKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import java.util.Iterator;
import io.realm.OrderedRealmCollectionChangeListener;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.realm.RealmHelper;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.group.JTGroupMemberListSupportFragment;
import com.zenrimex.cyvabex.ui.group.UiGroupHelper;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

import io.realm.RealmQuery;
import io.realm.ObjectChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;
import io.realm.Sort;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.Pair;
import com.zenrimex.cyvabex.base.BaseSupportFragment;
import com.zenrimex.cyvabex.base.BaseFragmentKt;
import unnamed.DotChangedEvent;
import unnamed.LogUploader;
import unnamed.ChatUtils;
import unnamed.CardBackgrounds;
import io.realm.Case;
import unnamed.ChatSupportFragment;
import kotlinx.coroutines.BuildersKt;
import androidx.databinding.DataBindingUtil;
import unnamed.GroupManagerSupportFragment;
import com.cyvabex.databinding.HeaderRelationGroupDetailsMemberBinding;
import unnamed.Helpers;
import unnamed.InfoCardActionLambda;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import unnamed.MemberInfoAdapter;
import unnamed.MtcExtUtils;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Realm;
import io.realm.RealmResults;
import unnamed.SpacingItemDecoration;
import unnamed.ViewClickThrottle;
import unnamed.WebUtils;
import java.util.List;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.im.JTMessagerKt;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.rx.RxMtcGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class RelationGroupDetailsFragment extends BaseFragmentKt
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, PopupMenu.OnMenuItemClickListener,
        RealmObjectChangeListener<RealmModel> {
    /**
     * Reflection handle for the binding property. getBinding15 passes element 0 to
     * bindingProperty, which yields the FragmentRelationGroupDetailsBinding for the view.
     */
    public static final KProperty[] $$delegatedProperties;
    public final FragmentViewDataBindingProperty bindingProperty = new FragmentViewDataBindingProperty();
    public final Lazy personLazy;
    public final Lazy groupLazy;
    public final Lazy ownerLazy;
    public final Lazy headerView;
    /**
     * Live Realm results behind the member grid. It is set only when the grid setup runs with a
     * non-zero width and stays null otherwise, which is why onDestroyView checks it before
     * removing listeners.
     */
    public RealmResults memberResults;
    public MemberInfoAdapter memberAdapter;
    /**
     * True when the group's owner member has the signed-in user's uid. onCreate sets it, and the
     * member listener in onViewCreated recomputes it on each member change.
     */
    public boolean isSelfMember;
    /**
     * The group popup shown last. Each toolbar click replaces it, and onPause dismisses it.
     */
    public PopupMenu pendingTask;
    /**
     * Set by onCreate when no group has the person's uid. getGroup() is then null, so
     * onViewCreated and onDestroyView skip everything that touches the group.
     */
    public boolean groupDeleted;

    /**
     * Each Lazy does its work on first use. Without a "key_person" argument getPerson() returns
     * null, and the first uid read throws NullPointerException.
     */
    public RelationGroupDetailsFragment() {
        super(R.layout.fragment_relation_group_details);
        // LazyInitializer is a name clash (a camera-zoom factory): these two bodies are written from
        // what the page reads (JTRelationDetailsSupportFragment passes "key_person"; the group's id is
        // the person's uid, as onCreate queries it).
        personLazy = LazyKt.lazy(() -> (Person) requireArguments().getParcelable("key_person"));
        // Queried once and cached. Later calls return the same managed object, whose fields Realm
        // keeps current, or null if no group had that id at first use.
        groupLazy = LazyKt.lazy(() -> RealmHelper.getInstance().where(ServerGroup.class)
                .equalTo("id", getPerson().uid).findFirst());
        // Whether the signed-in user owns the group: what onCreate and the member listener keep in
        // isSelfMember (LazyInitializer#2 is a name clash; body written from its site).
        ownerLazy = LazyKt.lazy(() -> isSelfMember);
        // The member grid's header (LazyInitializer#3 is a name clash; body written from its site:
        // the header layout of this page, inflated through data binding so refreshHeader finds its
        // binding).
        headerView = LazyKt.lazy(() -> DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.header_relation_group_details_member, getBinding15().memberList, false).getRoot());
    }

    static {
        // Built once per class, so every instance hands the same KProperty to the binding
        // delegate.
        PropertyReference1Impl binding = new PropertyReference1Impl(RelationGroupDetailsFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentRelationGroupDetailsBinding;", 0);
        KProperty[] karr = new KProperty[]{binding};
        $$delegatedProperties = karr;
    }

    public final FragmentRelationGroupDetailsBinding getBinding15() {
        return (FragmentRelationGroupDetailsBinding) bindingProperty.getValue(this,
                $$delegatedProperties[0]);
    }

    public final Person getPerson() {
        return (Person) personLazy.getValue();
    }

    public final ServerGroup getGroup() {
        return (ServerGroup) groupLazy.getValue();
    }

    public final JTRelationDetailsSupportFragment getParentRelationFragment() {
        Fragment f = getParentFragment();
        // getClass() throws NullPointerException when there is no parent, and the cast throws
        // ClassCastException for any other parent type. Every path that navigates from this page
        // therefore needs it to be a child of JTRelationDetailsSupportFragment.
        f.getClass();
        return (JTRelationDetailsSupportFragment) f;
    }

    public final boolean isOwner() {
        // The lazy keeps whatever value isSelfMember had at the first call. Later recomputation by
        // the member listener does not change what this method returns.
        return (Boolean) ownerLazy.getValue();
    }

    /**
     * Leaves the page. The nested activity is finished. In any other host the parent's stack is
     * popped down to and including the chat page if one is on it, otherwise down to and including
     * the parent container itself.
     */
    public final void popBackToRelation() {
        JTRelationDetailsSupportFragment fragment = getParentRelationFragment();
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity) {
            ((JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity) activity).finish();
        } else {
            Fragment chatFragment = (Fragment) fragment.findFragment(ChatSupportFragment.class);
            if (chatFragment != null) {
                fragment.popTo(ChatSupportFragment.class, true);
            } else {
                fragment.popTo(fragment.getClass(), true);
            }
        }
    }

    /**
     * Each argument redraws one part: z redraws the avatar, z2 the name, and a non-null cc the
     * member count in both the info area and the grid header, while null leaves the count alone.
     * For example, refreshHeader(false, true, null) only rewrites the name.
     */
    public final void refreshHeader(boolean z, boolean z2, Integer cc) {
        if (z) {
            getBinding15().groupView.setGroupAvatar(getGroup());
        }

        if (z2) {
            getBinding15().nameText.setText(getGroup().getName());
        }

        if (cc != null) {
            Resources resources = getResources();
            // Owners and other members get different plural resources. cc serves as both the
            // quantity and the format argument, so cc = 3 selects the plural form for 3 and
            // formats 3 into it.
            getBinding15().memberCountText.setText(resources.getQuantityString(
                    isOwner() ? R.plurals.group_count_members_mtc
                            : R.plurals.group_count_members_mtc_2,
                    cc, cc));
            View value = (View) headerView.getValue();
            HeaderRelationGroupDetailsMemberBinding headerBinding
                    = (HeaderRelationGroupDetailsMemberBinding) DataBindingUtil.findBinding(value);
            // findBinding returns null for a view not inflated through data binding. headerView is
            // inflated with DataBindingUtil, so the count text is normally found.
            if (headerBinding != null) {
                TextView textView = headerBinding.countText;
                if (textView != null) {
                    textView.setText(cc.toString());
                }
            }
        }
    }

    public final void updateDotVisibility() {
        View view = getBinding15().dotView;
        view.getClass();
        int i;
        // (DotStateUtils.isInfoCardDotShown/isLimitedOfferDotShown: bodies lost; written from their
        // sites: nothing in the program sets either dot, no DotChangedEvent 6 or 7 is posted, so neither
        // shows.)
        boolean infoCardDotShown = false;
        boolean limitedOfferDotShown = false;
        if (infoCardDotShown || limitedOfferDotShown) {
            i = View.VISIBLE;
        } else {
            i = View.GONE;
        }
        view.setVisibility(i);
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onClick(View view) {
        view.getClass();
        // The toolbar's navigation icon reuses the parent's back handling, which finishes the
        // nested activity or pops the stack.
        getParentRelationFragment().onBackPressedSupport();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Realm realm = RealmHelper.getInstance();
        String groupId = getPerson().uid;
        groupId.getClass();
        // Case-sensitive exact match on id, the same key that groupLazy queries.
        ServerGroup queryValue = (ServerGroup) Helpers.queryValue(realm.where(ServerGroup.class), "id",
                groupId, Case.SENSITIVE);
        if (queryValue == null) {
            groupDeleted = true;
            // Returns before the owner search, which would otherwise dereference the null group.
            popBackToRelation();
            return;
        }
        // The group's owner, as the member listener in onViewCreated finds it.
        ServerMember member = null;
        // Takes the first member that ChatUtils marks as owner. With no owner, the uid is compared
        // against null, and isSelfMember is false unless the profile uid is null too.
        for (ServerMember m : getGroup().getServerMembers()) {
            if (ChatUtils.isOwner(m)) {
                member = m;
                break;
            }
        }
        isSelfMember = (Intrinsics.areEqual(
                member != null ? member.getUid() : null,
                ProfileManager.getInstance().uid));
    }

    @Override
    public final void onDestroyView() {
        if (groupDeleted) {
            super.onDestroyView();
            return;
        }
        // Removes the onChange listener that onViewCreated added to the group.
        getGroup().removeAllChangeListeners();
        // A deleted group's member list can no longer be read, so its listeners are removed only
        // while the group is valid.
        if (getGroup().isValid()) {
            getGroup().getServerMembers().removeAllChangeListeners();
        }
        // memberResults is null when the grid was never set up, for example at zero width.
        RealmResults rr = memberResults;
        if (rr != null) {
            rr.removeAllChangeListeners();
        }
        getBinding15().memberList.setAdapter(null);
        // Pairs with the register call in onViewCreated; both are skipped together when the group
        // was missing.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDotChangedEvent(DotChangedEvent event) {
        event.getClass();
        // Only event types 6 and 7 affect the dot. Every other DotChangedEvent is ignored.
        if (event.type == 6 || event.type == 7) {
            updateDotVisibility();
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        baseQuickAdapter.getClass();
        view.getClass();

        MemberInfoAdapter memberInfoAdapter = (MemberInfoAdapter) baseQuickAdapter;
        // Adapter positions count the header view while i is a data position, so the view type is
        // read at header count plus i, while getItem takes i itself. With one header and i = 0,
        // the type is read at position 1.
        int itemViewType = memberInfoAdapter.getItemViewType(
                memberInfoAdapter.getHeaderLayoutCount() + i);
        if (itemViewType == 3) {
            // The add tile: friends who are not members yet (the cleaner's UiGroupDialogs.loadGroupMembers,
            // GroupPickDialogFunction#1).
            UiGroupHelper.pickUserForAddMember(getGroup(), requireActivity()).subscribe();
        } else if (itemViewType == 4) {
            // The remove tile: members picked to be removed (GroupPickDialogFunction's default branch).
            UiGroupHelper.pickUserForDelete(getGroup(), requireActivity()).subscribe();
        } else {
            // Any other view type is a member. A null item does nothing.
            ServerMember member = (ServerMember) memberInfoAdapter.getItem(i);
            if (member != null) {
                JTRelationDetailsSupportFragment parent = getParentRelationFragment();
                // The member becomes a Person whose origin fields describe this group page for the
                // page opened below.
                Person pp = Person.fromServerMember(member);
                pp.setFrom("Group");
                pp.setFromPage("groupMembers");
                pp.setPreviousPage("chats");
                pp.setGroupName(getGroup().getName());
                ServerGroup g = getGroup();
                String uid = ProfileManager.getInstance().uid;
                uid.getClass();
                // Looks up the signed-in user among the group's members so that their name in this
                // group is passed along.
                ServerMember fu = g.getServerMembers().where().equalTo("uid", uid).findFirst();
                String gmn;
                if (fu != null) {
                    gmn = fu.getName();
                } else {
                    // If the signed-in user is not a member, the case is logged under the group
                    // category and an empty member name is used, so the page still opens.
                    LogUploader.launchLogEvent$default(JTAliyunSLSAgent.JTFeedbackCategory.GROUP.getValue(),
                            "self_not_in_group", null, null, null, 60);
                    gmn = "";
                }
                pp.setGroupMemberName(gmn);
                Bundle bl;
                JTRelationDetailsSupportFragment or;
                // Same container choice as JTRelationDetailsSupportActivity.onCreateContent: a
                // nine-nine-dash uid gets the group container, and any other uid gets the plain
                // one.
                if (MtcExtUtils.isNineNineDashId(pp.uid)) {
                    or = new unnamed.RelationGroupDetailsFragment();
                } else {
                    or = new JTRelationDetailsSupportFragment();
                }
                bl = BundleKt.bundleOf(new Pair<>("key_relation", pp));
                or.setArguments(bl);
                or.putNewBundle(bl);
                // Started through the parent's delegate with request code 2, so the member page is
                // stacked from the parent container.
                parent.delegate.startForResult(or, 2);
            }
        }
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        baseQuickAdapter.getClass();
        view.getClass();

        MemberInfoAdapter memberInfoAdapter = (MemberInfoAdapter) baseQuickAdapter;
        int itemViewType = memberInfoAdapter.getItemViewType(
                memberInfoAdapter.getHeaderLayoutCount() + i);
        // Long presses are consumed only on member items. Returning false on the add and remove
        // tiles leaves those presses unhandled.
        if (itemViewType != 3 && itemViewType != 4) {
            ServerMember member = (ServerMember) memberInfoAdapter.getItem(i);
            if (member != null) {
                JTRelationDetailsSupportFragment fragment = getParentRelationFragment();
                JTGroupMemberListSupportFragment.showMemberActions(fragment, view, member);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem mi) {
        mi.getClass();
        int id = mi.getItemId();
        FragmentActivity activity;
        ServerGroup g;
        if (id == R.id.groupRename) {
            activity = requireActivity();
            Realm realm = RealmHelper.getInstance();
            // copyFromRealm hands the dialog an unmanaged copy, detached from the Realm instance,
            // so editing the copy does not by itself write to the stored group.
            g = realm.copyFromRealm(getGroup());
            // The program's rename dialog (the cleaner's DialogBuilder + RenameGroupFunction).
            UiGroupHelper.renameGroup(activity, g).subscribe();
            return true;
        } else if (id == R.id.groupEditAlias) {
            g = getGroup();
            String uid = ProfileManager.getInstance().uid;
            uid.getClass();
            ServerMember member = g.getServerMembers().where().equalTo("uid", uid).findFirst();
            // getClass() throws NullPointerException if the signed-in user is not a member, so the
            // alias dialog opens only for members.
            member.getClass();
            activity = requireActivity();
            String groupId = getGroup().getId();
            // The program's alias dialog (the cleaner's DialogBuilder + RenameGroupAliasFunction).
            UiGroupHelper.renameGroupAlias(activity, groupId, member).subscribe();
            return true;
        } else if (id == R.id.groupManageMembers) {
            JTRelationDetailsSupportFragment targetFragment = getParentRelationFragment();
            // (R8 read GroupManagerSupportFragment's companion here before building the page.)
            String groupId = getGroup().getId();
            groupId.getClass();
            Bundle vn;
            GroupManagerSupportFragment jn = new GroupManagerSupportFragment();
            // The manage page receives only the group id under "key_group_id" and is started from
            // the parent with request code 1.
            vn = BundleKt.bundleOf(new Pair<>("key_group_id", groupId));
            jn.setArguments(vn);
            targetFragment.startForResult(jn, 1);
            return true;
        } else if (id == R.id.groupChangeSecurity) {
            Person p = Person.fromServerGroup(getGroup());
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            viewLifecycleOwner.getClass();
            // The security change runs in the view lifecycle scope, so it is bound to the view and
            // not to the fragment.
            // (SuspendTaskLambda #24: Body lost; written from its sites and the twin that changes the same
            // setting, ManageGroupActivity.onInvitationApprovalClicked: the group's invitation approval
            // is switched, permission 0 (approval) <-> 2 (anyone may invite), on the server first and
            // then in the stored group, and the members are told as there, but not from permission 1.)
            ServerGroup group = getGroup();
            // The id, name and current permission are read before the launch, so the chain uses
            // the values from the moment of the click.
            String groupId = group.getId();
            String groupName = group.getName();
            int origin = group.getPermission();
            // An admin-type group gets target 2, and any other group gets 0.
            int target = group.isPermissionTypeAdmin() ? 2 : 0;
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> {
                        // With target 2 the server receives {"Permission":2}. The stored group is
                        // updated only after the server call emits, so a failed call leaves it
                        // unchanged. Any error ends the chain quietly, with no message sent and no
                        // error reported.
                        RxMtcGroup.Mtc_GroupSetProperties(p.uid, new org.json.JSONObject(java.util.Collections.singletonMap("Permission", target)).toString())
                                .flatMap(s -> ServerGroupHelpers.updatePermission(groupId, target))
                                .filter(done -> origin != 1)
                                .doOnNext(done -> MtcUserManager.sendGroupInfoMessage(requireContext(),
                                        InfoGroupCallLogUtils.generateInvitationApprovalChangedCallLog(requireContext(), groupId, groupName, target)))
                                .onErrorResumeNext(Observable.empty())
                                .subscribe();
                        return kotlin.Unit.INSTANCE;
                    });
            return true;
        } else {
            if (id == R.id.clear) {
                ServerGroup p6 = getGroup();
                // The remaining popup items are clear, share, block and rename, each of which
                // reports the click as handled.
                clearChatHistory(p6);
                return true;
            } else if (id == R.id.share) {
                String p6 = getPerson().uid;
                p6.getClass();
                shareGroup(p6);
                return true;
            } else if (id == R.id.block) {
                String p6 = getPerson().uid;
                p6.getClass();
                // (R8's OnSubscribeConsumer #22 block: written from the twin RelationFriendDetailsFragment,
                // whose block item reports the contact on the web.)
                WebUtils.reportDefendant(getContext(), p6);
                return true;
            } else if (id == R.id.rename) {
                ServerGroup p6 = getGroup();
                CharSequence tilt = mi.getTitle();
                tilt.getClass();
                // (R8's OnSubscribeConsumer #22 rename: written as the groupRename item above renames.)
                UiGroupHelper.renameGroup(requireActivity(), RealmHelper.getInstance().copyFromRealm(p6)).subscribe();
                return true;
            }
        }
        // Unknown ids return false, so the click is not treated as handled.
        return false;
    }

    /**
     * R8's OnSubscribeConsumer #22 clear and share. Bodies lost; written from the twin
     * ChatGroupDetailsSupportFragment (onClickClearHistory, onClickShareGroup).
     */
    public final void clearChatHistory(ServerGroup group) {
        // The id is read once, before the dialog opens. Only a positive answer passes the filter,
        // so cancelling clears nothing.
        String groupId = group.getId();
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(R.string.Are_you_sure_clear_chat_history))
                .setPositiveButtonText(getString(R.string.Clear))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build().request()
                .filter(ok -> ok)
                .doOnNext(ok -> JTMessagerKt.clearChats(RealmHelper.getInstance(), groupId, true))
                .subscribe();
    }

    public final void shareGroup(String groupId) {
        ServerGroup group = getGroup();
        // The parental control check runs first, and its emission leads either to a denial dialog
        // or to the user picker. The whole subscription is disposed when the view is destroyed.
        ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlManager.JTKidsParentControlFrom.ShareGroup)
                .toObservable()
                .flatMap(allowed -> {
                    // Unless the group's permission type is no-control, sharing is refused with an
                    // explanation. Owners are pointed at two settings, members get a plain
                    // message, and the chain ends with that dialog, so no one is picked.
                    if (!group.isPermissionTypeNoControl()) {
                        return new RxBasicConfirmDialog.Builder(this)
                                .setMessage(group.isSelfOwner()
                                        ? getString(R.string.admin_share_group_failed_due_to_permission_denied_message,
                                        getString(R.string.Invitation_approval), getString(R.string.Add_members))
                                        : getString(R.string.member_share_group_failed_due_to_permission_denied_message))
                                .setPositiveButtonText(getString(R.string.OK))
                                .build().request();
                    }
                    // The picker is tagged "type_share_group" and limited to this group's id.
                    return new RxPickUser.Builder(requireActivity(), "type_share_group")
                            .setGroupId(groupId)
                            .build().request()
                            .doOnNext(picked -> {
                                Realm realm = RealmHelper.getInstance();
                                // userData is built from an unmanaged copy of the group with
                                // unmanaged copies of its members attached, so the share info does
                                // not depend on the live Realm objects.
                                String userData = InfoGroupCallLogUtils.generateGroupShareUserData(new ServerGroupInviteInfo(
                                        realm.copyFromRealm(group).setUnManagedServerMembers(realm.copyFromRealm(group.getServerMembers()))));
                                String summary = "[" + getString(R.string.group_share_summary, group.getName()) + "]";
                                // Each picked Person gets a separate outgoing GroupShare text
                                // carrying the same bracketed summary and userData. An empty pick
                                // sends nothing.
                                for (Object person : (List) picked) {
                                    CallLog callLog = CallLog.newOutCallLog((Person) person, "GroupShare", summary);
                                    callLog.userData = userData;
                                    MtcUserManager.sendText(callLog);
                                }
                            });
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (pendingTask != null) {
            // Closes the group popup so that it is not left showing over a paused page.
            pendingTask.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileManager.ProfileChangedEvent e) {
        e.getClass();
        // Only changes that carry talkieIconClicked matter, and the value is then read from the
        // stored profile with false as the default. True hides the entry and shows the active
        // view; false does the reverse.
        if (e.data.has("talkieIconClicked")) {
            ProfileManager m = ProfileManager.getInstance();
            boolean clicked = m.json.optBoolean("talkieIconClicked", false);
            View text = getBinding15().talkieEntry;
            text.getClass();
            int i = View.VISIBLE;
            text.setVisibility(clicked ? View.GONE : View.VISIBLE);
            View talkieActive = getBinding15().talkieActive;
            talkieActive.getClass();
            if (!clicked) {
                i = View.GONE;
            }
            talkieActive.setVisibility(i);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        // onCreate has already left the page and getGroup() is null, so no listener or view setup
        // happens.
        if (groupDeleted) {
            return;
        }
        EventBus.getDefault().register(this);
        // Group changes go to onChange, which leaves the page on deletion or redraws the name.
        getGroup().addChangeListener(this);
        RealmList<ServerMember> extra = getGroup().getServerMembers();
        OrderedRealmCollectionChangeListener<RealmList<ServerMember>> listener = (data, changeSet) -> {
            RelationGroupDetailsFragment relationGroupDetailsFragment = this;
            RealmList<ServerMember> membersRealm2 = data;
            // Skips lists that are not loaded yet. Otherwise the owner is found as in onCreate,
            // the avatar is redrawn only when there are members, and the count is set to the list
            // size, while the name is left untouched.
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

                relationGroupDetailsFragment.isSelfMember = Intrinsics.areEqual(owner != null ? owner.getUid() : null, ProfileManager.getInstance().uid);
                relationGroupDetailsFragment.refreshHeader(!membersRealm2.isEmpty(), false, membersRealm2.size());
            }
        };
        extra.addChangeListener(listener);
        getBinding15().toolbar.setNavigationOnClickListener(this);
        Menu menu = getBinding15().toolbar.getMenu();
        // A single item with id Menu.FIRST, an empty title and the theme's add icon, always shown
        // in the toolbar; its view serves as the popup's anchor.
        MenuItem added = menu.add(0, Menu.FIRST, 0, "");
        MenuItem st = added.setIcon(ExtendFragmentKt.getAttrResId(this, R.attr.attr_item_add));
        st.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Body lost (its merged branch is another screen's), written from this site: the icon
        // opens this screen's group menu at the item's view, and its clicks go to onMenuItemClick.
        getBinding15().toolbar.setOnMenuItemClickListener(item -> {
            PopupMenu popup = new PopupMenu(requireContext(),
                    getBinding15().toolbar.findViewById(st.getItemId()));
            popup.inflate(R.menu.menu_group_details);
            popup.setOnMenuItemClickListener(this::onMenuItemClick);
            // Every click builds a new popup and stores it here, replacing the previous reference,
            // so onPause closes the latest one.
            pendingTask = popup;
            popup.show();
            return true;
        });

        VectorCompatTextView tv1 = getBinding15().renameText;
        tv1.getClass();
        Observable b = ViewClickThrottle.clicksThrottled(tv1);
        // Each action entry follows the same pattern: its clicks are throttled, each click runs
        // InfoCardActionLambda with that entry's index (0, 1, 2, 3, 4, 8 and 9 below), the
        // subscription ends at DESTROY_VIEW, and the entry then gets its background. map and
        // doOnNext both invoke the action once per click.
        InfoCardActionLambda t = new InfoCardActionLambda(this, 0);
        b
                .map(t::invoke)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        VectorCompatTextView v2 = getBinding15().renameText;
        v2.getClass();
        CardBackgrounds.applyCardBackground(v2);

        tv1 = getBinding15().exitText;
        tv1.getClass();
        b = ViewClickThrottle.clicksThrottled(tv1);
        InfoCardActionLambda kt = new InfoCardActionLambda(this, 1);
        b
                .map(kt::invoke)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        tv1 = getBinding15().exitText;
        tv1.getClass();
        CardBackgrounds.applyCardBackground(tv1);

        tv1 = getBinding15().addMemberText;
        tv1.getClass();
        Observable b2 = ViewClickThrottle.clicksThrottled(tv1);
        InfoCardActionLambda lm = new InfoCardActionLambda(this, 2);
        b2.doOnNext(lm::invoke)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        tv1 = getBinding15().addMemberText;
        tv1.getClass();
        CardBackgrounds.applyCardBackground(tv1);

        ConstraintLayout tb = getBinding15().moveRow;
        tb.getClass();
        b2 = ViewClickThrottle.clicksThrottled(tb);
        InfoCardActionLambda nu = new InfoCardActionLambda(this, 3);
        b2.doOnNext(nu::invoke)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        tb = getBinding15().moveRow;
        tb.getClass();
        CardBackgrounds.applyCardBackground(tb);

        ProfileManager m = ProfileManager.getInstance();
        boolean talkieIconClicked = m.json.optBoolean("talkieIconClicked", false);
        // Same rule as onProfileChangedEvent. The talkie animation is started only while the entry
        // is shown.
        if (talkieIconClicked) {
            View talkieEntry = getBinding15().talkieEntry;
            talkieEntry.getClass();
            talkieEntry.setVisibility(View.GONE);
            View talkieActive = getBinding15().talkieActive;
            talkieActive.getClass();
            talkieActive.setVisibility(View.VISIBLE);
        } else {
            View talkieEntry = getBinding15().talkieEntry;
            talkieEntry.getClass();
            talkieEntry.setVisibility(View.VISIBLE);
            View talkieActive = getBinding15().talkieActive;
            talkieActive.getClass();
            talkieActive.setVisibility(View.GONE);
            getBinding15().talkieAnim.playAnimation();
        }

        tv1 = getBinding15().muteText;
        tv1.getClass();
        b2 = ViewClickThrottle.clicksThrottled(tv1);
        InfoCardActionLambda nc = new InfoCardActionLambda(this, 4);
        b2.doOnNext(nc::invoke)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        tv1 = getBinding15().muteText;
        tv1.getClass();
        // The backgrounds mark each entry's place in the list: pin at the top, mute in the middle
        // and clear at the bottom.
        CardBackgrounds.applyListBackground(tv1);

        ConstraintLayout lgBtnSettings = getBinding15().clearRow;
        lgBtnSettings.getClass();
        Observable b3 = ViewClickThrottle.clicksThrottled(lgBtnSettings);
        InfoCardActionLambda la = new InfoCardActionLambda(this, 8);
        b3.doOnNext(la::invoke)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        lgBtnSettings = getBinding15().clearRow;
        lgBtnSettings.getClass();
        CardBackgrounds.applyListBottomBackground(lgBtnSettings);

        updateDotVisibility();

        VectorCompatTextView pinText = getBinding15().pinText;
        pinText.getClass();
        Observable b4 = ViewClickThrottle.clicksThrottled(pinText);
        InfoCardActionLambda jp = new InfoCardActionLambda(this, 9);
        b4.doOnNext(jp::invoke)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        VectorCompatTextView cu = getBinding15().pinText;
        cu.getClass();
        CardBackgrounds.applyListTopBackground(cu);
        cu = getBinding15().pinText;
        cu.getClass();
        // The pin entry is shown only when isOwner reports false.
        cu.setVisibility(isOwner() ? View.GONE : View.VISIBLE);

        RecyclerView iu = getBinding15().memberList;
        iu.getClass();
        ProHelper.getInstance().setBackgroundWithCardViewStyle(iu, false);

        View sc = getBinding15().memberList;
        sc.getClass();
        // Columns need a real width. If the list is not laid out yet, setup waits for a layout
        // change. A laid-out list with zero width gets no adapter.
        // The member grid is set up once the list has its width (androidx doOnLayout: at once when it
        // is laid out, else on its next layout change).
        Runnable setupMembers = () -> {
            if (sc.getWidth() != 0) {
                // Columns that fit: 40dp avatars with 20dp gaps inside 16dp side padding.
                int pc = sc.getWidth()
                        - (int) (16.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F) * 2;
                int ck = (int) (40.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                int pl = (int) (20.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                // Worked example at width 1080 px and density 3: 48 px of padding per side leaves
                // pc = 984, ck = 120 and pl = 60, so spanCount = (984 - 120) / 180 + 1 = 4 + 1 =
                // 5. The first column needs ck, each further column needs ck plus a gap, and
                // integer division drops a partial column.
                int spanCount = (pc - ck) / (pl + ck) + 1;
                RealmQuery<ServerMember> rq = RealmHelper.getInstance()
                        .where(ServerMember.class);
                // Realm's like treats * as any run of characters, so this selects members whose id
                // is the group id, then a dot, then anything.
                rq.like("id", getGroup().getId() + ".*", Case.SENSITIVE);
                rq.sort("relationType", Sort.ASCENDING);
                // Sorted by ascending relationType and capped at two full rows, which is 10
                // members in the example above.
                rq.limit(spanCount * 2);
                memberResults = rq.findAll();
                MemberInfoAdapter memberInfoAdapter = new MemberInfoAdapter(this);
                View header = (View) headerView.getValue();
                // The header is one lazily inflated view. A View can have only one parent, and
                // adding it while it is still attached would throw, so it is detached first.
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                memberInfoAdapter.addHeaderView(header);
                memberInfoAdapter.setOnItemClickListener(this);
                memberInfoAdapter.setOnItemLongClickListener(this);
                memberInfoAdapter.bindToRecyclerView(getBinding15().memberList);
                memberAdapter = memberInfoAdapter;
                // The layout must already give the list a GridLayoutManager. getClass() throws
                // when the manager is missing, and the cast fails for any other kind.
                RecyclerView.LayoutManager lm2 = getBinding15().memberList.getLayoutManager();
                lm2.getClass();
                GridLayoutManager man = (GridLayoutManager) lm2;
                man.setSpanCount(spanCount);
                // The decoration receives the inner width, the avatar size and the column count so
                // it can space the columns.
                getBinding15().memberList.addItemDecoration(
                        new SpacingItemDecoration(pc, ck, spanCount, 0));
                RealmResults results = memberResults;
                results.getClass();
                // MemberResultsListener exists in no form; body written from its site: the grid
                // shows the live results, so a change redraws it.
                results.addChangeListener(changed -> memberAdapter.notifyDataSetChanged());
            }
        };
        // Setup runs at once only for a list that is laid out with no layout pending. Otherwise
        // the listener removes itself before running setup, so setup happens at most once.
        if (sc.isLaidOut() && !sc.isLayoutRequested()) {
            setupMembers.run();
        } else {
            sc.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    setupMembers.run();
                }
            });
        }

        // The header starts with the full member count from the group's list, while the grid shows
        // only the capped query.
        Integer integ = getGroup().getServerMembers().size();
        refreshHeader(true, true, integ);
    }

    @Override
    public final void onChange(RealmModel state, ObjectChangeSet binding) {
        // A null change set is ignored. Deletion leaves the page, and otherwise only a changed
        // name is redrawn.
        ServerGroup g = (ServerGroup) state;
        if (binding != null) {
            if (binding.isDeleted()) {
                popBackToRelation();
            } else {
                refreshHeader(false,
                        binding.isFieldChanged("name"),
                        null);
            }
        }
    }
}
