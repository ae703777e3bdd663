/*
 * Shows one person's profile screen: avatar, name, alias, phone, ID and online status, plus
 * buttons for calls, chat, camera, invites, blocking and sharing. loadPerson turns the "person"
 * argument into a held ContactInfo2 copy and subscribes to live query results for that contact
 * and, inside a group, for the group member. Changes to those results come back through
 * onContactInfoChanged and onMemberChanged into refreshViews and updateStatus. Most update methods
 * cache the value they last showed and touch their views only when it changes. User choices open
 * helper screens with request codes, and onActivityResult routes each returned code to the
 * matching action. resetState must run before any rebind and when the view is destroyed, so the
 * old person's listeners and delayed refresh are dropped.
 */
package com.zenrimex.cyvabex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.android.cameraview.g;
import com.google.common.collect.Lists;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLog2;
import com.zenrimex.cyvabex.calllog.CallLogEntry;
import com.zenrimex.cyvabex.calllog.CallLogFormatter;
import com.zenrimex.cyvabex.calllog.tracker.ActiveChatTracker;
import com.zenrimex.cyvabex.chooseuser.ChooseUserActivity;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.db.ServerMemberDao;
import com.zenrimex.cyvabex.db.ServerMemberRealm;
import com.zenrimex.cyvabex.discover.out.OutCountryManager;
import com.zenrimex.cyvabex.event.RefreshEvent;
import com.zenrimex.cyvabex.event.StopCameraEvent;
import com.zenrimex.cyvabex.friend.ContactActions;
import com.zenrimex.cyvabex.friend.ContactInfo2;
import com.zenrimex.cyvabex.friend.FriendLookup;
import com.zenrimex.cyvabex.im.ImMessageUtils;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.image.ImageUploader;
import com.zenrimex.cyvabex.login.newlogin.VerifyPhoneActivity;
import com.zenrimex.cyvabex.manager.CallSettingsManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.session.AccountHelper;
import com.zenrimex.cyvabex.session.AliasUtil;
import com.zenrimex.cyvabex.session.CreateContactHelper;
import com.zenrimex.cyvabex.session.DensityUtils;
import com.zenrimex.cyvabex.session.DimenUtils;
import com.zenrimex.cyvabex.session.DrawableTinter;
import com.zenrimex.cyvabex.session.Logger;
import com.zenrimex.cyvabex.session.MtcResult;
import com.zenrimex.cyvabex.session.PhoneUtil;
import com.zenrimex.cyvabex.session.ShortcutCreator;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.zenrimex.cyvabex.snsshare.ShareContent;
import com.zenrimex.cyvabex.snsshare.ShareContent2;
import com.zenrimex.cyvabex.snsshare.SnsShare;
import com.zenrimex.cyvabex.task.BackgroundExecutor;
import com.zenrimex.cyvabex.task.BackgroundTask;
import com.zenrimex.cyvabex.task.SuggestionActions;
import com.zenrimex.cyvabex.ui.camera.CameraActivity;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.DrawableSpan;
import com.cyvabex.R;
import com.cyvabex.ui.CallHelper;
import com.cyvabex.ui.DeviceUtils;
import com.cyvabex.ui.ThemeUtils;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself as the change listener for the contact query only; the member query uses a
 * separate method reference. It also acts as the share listener for the invite sheet.
 */
public class InfoFragment extends BaseFragment implements SnsShare.ShareListener, OrderedRealmCollectionChangeListener {

    @BindView(R.id.ivPhoto)
    AvatarView ivPhoto;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvCyvaBexId)
    TextView tvCyvaBexId;
    @BindView(R.id.tvAddFriend)
    TextView tvAddFriend;
    @BindView(R.id.tvState)
    CheckedTextView tvState;
    @BindViews({R.id.ivVoiceCall, R.id.ivVideoCall, R.id.ivMessage, R.id.ivCamera})
    List<ImageView> menuList;
    @BindView(R.id.cardViewMenu)
    CardView cardViewMenu;
    @BindViews({R.id.tvShare, R.id.tvSettings})
    List<TextView> funcItems;
    @BindView(R.id.cardViewFunction)
    CardView cardViewFunction;

    /**
     * Holds the person currently shown; every loadPerson replaces it. Most helpers dereference it
     * without a null check, so bindArguments must have run first.
     */
    private Person person;
    /**
     * Set from copy() of the matching stored contact, never from the live result itself, and null
     * when no contact was returned. Almost every state check (invite pending, blocked, status)
     * reads it.
     */
    private ContactInfo2 contactInfo;
    /**
     * This field and the ones after it, down to bigAvatarVersion, hold the values last pushed to
     * the views. The update methods compare against them and return early when nothing differs.
     * resetState does not clear them, so rebinding to a person with identical values leaves those
     * views untouched.
     */
    private String nickName;
    private String phone;
    private String displayName;
    private String avatarUrl;
    private String bigAvatarUrl;
    private String cyvaBexId;
    private long avatarVersion;
    private long bigAvatarVersion;
    /**
     * Read from the "groupId" argument. When it is empty, no member query is made and the nickname
     * row follows the non-group rules.
     */
    private String groupId;
    /**
     * Read from "add_friend_scenario_type" with an empty default, and only forwarded to analytics
     * when a chat starts.
     */
    private String addFriendScenario;
    /**
     * Name of the screen that opened this one, read from "extra_parent_view_name". It picks the
     * analytics source tag, hides parts of the UI for "AddYourFriendsActivity", and enables
     * conversation deletion for the calls and message lists.
     */
    private String parentViewName;
    /**
     * Kept as one instance so that resetState can cancel the delayed post from loadPerson.
     * removeCallbacks only matches this same Runnable object.
     */
    private Runnable refreshRunnable = () -> refreshFromServer();
    /**
     * Contact query results with this fragment registered as listener; kept so unsubscribeContact
     * can detach it.
     */
    private RealmResults<ContactInfo2> contactResults;
    /**
     * Group member query results; stays null when no groupId is given.
     */
    private RealmResults<ServerMember> memberResults;

    /**
     * Wraps the caller's bundle in a new Bundle, so later puts into the caller's bundle do not
     * reach this fragment's arguments.
     */
    public static InfoFragment newInstance(Bundle args) {
        InfoFragment fragment = new InfoFragment();
        Bundle arguments = new Bundle(args);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fills only the required "person" key. Callers may add "add_friend_scenario_type",
     * "extra_parent_view_name" and "groupId", which loadPerson reads with defaults.
     */
    public static Bundle createArguments(Person person) {
        Bundle args = new Bundle();
        args.putParcelable("person", person);
        return args;
    }

    /**
     * Untyped entry point required by the raw listener interface. Only contactResults registers
     * this object, so the cast to ContactInfo2 results holds.
     */
    @Override
    public void onChange(Object t, OrderedCollectionChangeSet changeSet) {
        //noinspection unchecked
        onContactInfoChanged((RealmResults<ContactInfo2>) t, changeSet);
    }

    /**
     * A null change set is ignored, so the views keep what loadPerson already drew.
     */
    public void onContactInfoChanged(RealmResults<ContactInfo2> results, OrderedCollectionChangeSet changeSet) {
        if (changeSet == null) {
            return;
        }

        ContactInfo2 newContactInfo = ((OrderedRealmCollection<ContactInfo2>) results).a(null);
        // When a matching row exists, its copy replaces the held contact. When none remains, the
        // old copy is kept but its status becomes 0, which updateStatus shows as empty text with
        // no check mark.
        if (newContactInfo != null) {
            contactInfo = newContactInfo.copy();
        } else if (contactInfo != null){
            contactInfo.setStatus(0);
        }
        // updateStatus is not part of refreshViews, so every caller runs both, status last.
        refreshViews();
        updateStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tints the menu icons once per created view, before any person data is bound.
        setupMenuIcons();
        bindArguments(getArguments());
    }

    @Override
    public void onDestroyView() {
        // Runs before the base teardown, while ivPhoto is still the bound view that the pending
        // refresh was posted to.
        resetState();
        super.onDestroyView();
    }

    /**
     * Public so a host can switch this fragment to another person. It does nothing while the
     * fragment is not added. Otherwise it always resets first, so the previous person's
     * subscriptions cannot keep updating the views.
     */
    public void bindArguments(Bundle bundle) {
        if (!isAdded()) {
            return;
        }
        resetState();
        loadPerson(bundle);
    }

    /**
     * Returns true when nothing is loaded yet. It returns false when the new bundle has no person
     * or carries the same uid. For example, old uid "a" and new uid "b" give true, while "a" and
     * "a" give false.
     */
    public boolean hasPersonChanged(Bundle bundle) {
        Person oldPerson = person;
        if (oldPerson == null) {
            return true;
        }
        Person newPerson = bundle.getParcelable("person");
        return newPerson != null && !TextUtils.equals(oldPerson.getUid(), newPerson.getUid());
    }

    /**
     * Clears only the listeners, the pending refresh, the contact copy and the two string
     * arguments. person, groupId and the cached display values survive until the next loadPerson.
     */
    private void resetState() {
        unsubscribeContact();
        unsubscribeMember();
        ivPhoto.removeCallbacks(refreshRunnable);
        contactInfo = null;
        addFriendScenario = null;
        parentViewName = null;
    }

    /**
     * Missing string arguments default to "" (groupId defaults to null). The bundle must carry a
     * person that toPerson turns into a non-null value, because it is dereferenced straight away.
     */
    private void loadPerson(Bundle bundle) {
        addFriendScenario = bundle.getString("add_friend_scenario_type", "");
        parentViewName = bundle.getString("extra_parent_view_name", "");
        // cast Person
        person = AccountHelper.toPerson(bundle.getParcelable("person"));
        Logger.debug("InfoFragment", "Get Person data is " + person.toString());
        // Fetches or creates the stored contact for this uid and phone, seeded from the person's
        // fields. Only a copy is kept, and a null return leaves contactInfo null.
        ContactInfo2 item = ContactActions.findOrCreate(realm, person.getUid(),
                person.getPhone(),
                false, person.getName(), person.getAvatarUrl(), person.getBigAvatarUrl(),
                person.getAlias(), person.getCyvaBexId(), true);
        contactInfo = item != null ? item.copy() : null;
        Logger.debug("InfoFragment", "Get ServerFriend data is " + (contactInfo != null ? contactInfo.toString() : "null"));
        // Must be read before subscribeMember, which skips the member query when this is empty.
        groupId = bundle.getString("groupId");
        // for transition
        ViewCompat.setTransitionName(ivPhoto, person.getTransitionName());
        // sub and update
        subscribeMember();
        refreshViews();
        updateStatus();
        subscribeContact();
        ivPhoto.postDelayed(refreshRunnable, 300);
    }

    private void subscribeContact() {
        // Always matches the contact by uid.
        RealmQuery<ContactInfo2> query = realm.b(ContactInfo2.class).a("uid", person.getUid());
        String phone;
        // A phone stored on the contact wins. Otherwise the person's phone is normalized. With no
        // phone at all, only the uid condition applies.
        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getPhone())) {
            phone = contactInfo.getPhone();
        } else {
            phone = MtcResult.normalizePhone(person.getPhone());
        }
        if (!TextUtils.isEmpty(phone)) {
            // Adds conditions on the "phone" field, built from the formatted phone, to the uid
            // query.
            query = query
                    .c()
                    .a().b("phone").d("phone").c("phone", AccountHelper.formatPhone(phone)).b();
        }
        // Keeps the results so the listener registered on them can be removed in
        // unsubscribeContact.
        contactResults = query.f();
        contactResults.a(this);
    }

    private void subscribeMember() {
        // Outside a group there is no member row to watch, and memberResults stays as it was.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // The member row id is built from the group id and the person's uid together.
        memberResults = realm.b(ServerMember.class)
                .a("id", ServerMember.buildId(groupId, person.getUid())).f();
        memberResults.a(this::onMemberChanged);
    }

    /**
     * Ignores its arguments; updateNickName reads memberResults itself.
     */
    private void onMemberChanged(RealmResults<ServerMember> results, OrderedCollectionChangeSet changeSet) {
        updateNickName();
    }

    private void unsubscribeContact() {
        // Null check, because subscribeContact may never have run for this fragment.
        if (contactResults != null) {
            contactResults.b(this);
        }
    }

    private void unsubscribeMember() {
        // Null check, because subscribeMember skips the query when there is no groupId.
        if (memberResults != null) {
            memberResults.j();
        }
    }

    /**
     * Prefers the contact's display name and falls back to the person's name. For example, a
     * person named "Ann" with a contact display name "Annie" shows "Annie". Returns early when the
     * name equals the cached one.
     */
    private void updateAvatarName() {
        boolean changed = false;
        String displayName = person.getName();
        if (contactInfo != null) {
            String name = contactInfo.getDisplayName();
            if (!TextUtils.isEmpty(name)) {
                displayName = name;
            }
        }
        if(!TextUtils.equals(this.displayName, displayName)) {
            this.displayName = displayName;
            changed = true;
        }
        if (!changed) {
            return;
        }

        tvName.setText(this.displayName);
        // Only while no avatar URL is cached, which is always the case on the first pass because
        // updateAvatar runs after this in refreshViews. The avatar then gets the new name together
        // with the empty URLs.
        if (TextUtils.isEmpty(avatarUrl)) {
            ivPhoto.setAvatar(person.getUid(), avatarUrl, bigAvatarUrl, this.displayName);
        }
    }

    /**
     * The contact alias is the starting point, but any group member row replaces it with the
     * member's alias, even when that alias is empty.
     */
    private void updateNickName() {
        boolean changed = false;
        String nickName = !TextUtils.isEmpty(contactInfo != null ? contactInfo.getAlias() : null) ? contactInfo.getAlias() : null;
        if (memberResults != null) {
            ServerMember member = memberResults.a(null);
            if (member != null) {
                nickName = member.getAlias();
            }
        }
        // in non group chat, don't show alias if its same as display name
        if (TextUtils.isEmpty(groupId) && TextUtils.equals(nickName, displayName)) {
            nickName = null;
        }
        if(!TextUtils.equals(this.nickName, nickName)) {
            this.nickName = nickName;
            changed = true;
        }
        if (!changed) {
            return;
        }

        // Inside a group the alias row is always shown, even when the alias is empty. Outside a
        // group it is shown only for CyvaBex users with a non-empty alias.
        if (!TextUtils.isEmpty(groupId)) {
            tvNickName.setText(getString(R.string.Group_alias_colon, this.nickName));
            tvNickName.setVisibility(View.VISIBLE);
        } else if (isCyvaBexUser() && !TextUtils.isEmpty(this.nickName)) {
            tvNickName.setText(getString(R.string.Name_colon, this.nickName));
            tvNickName.setVisibility(View.VISIBLE);
        } else {
            tvNickName.setText("");
            tvNickName.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the URLs in this order: the contact's, then the person's, then for the signed-in user
     * the locally saved avatar files. Versions come from the account for self, from the contact
     * otherwise, and are 0 when neither applies. Any change in the two URLs or two versions
     * rebuilds the avatar. It reads displayName, so it must run after updateAvatarName.
     */
    private void updateAvatar() {
        boolean changed = false;
        String avatarUrl = null;
        String bigAvatarUrl = null;
        if (contactInfo != null) {
            avatarUrl = contactInfo.getAvatarUrl();
            bigAvatarUrl = contactInfo.getBigAvatarUrl();
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = person.getAvatarUrl();
        }
        if (TextUtils.isEmpty(bigAvatarUrl)) {
            bigAvatarUrl = person.getBigAvatarUrl();
        }

        if (TextUtils.isEmpty(avatarUrl) && isSelf()) {
            String avatarPath =  AccountManager.getInstance().getAvatarFilePath();
            if (!TextUtils.isEmpty(avatarPath)) {
                File file = new File(avatarPath);
                // File.length() returns 0 for a missing file as well as an empty one, so both
                // cases fall through without a URL.
                if (file.length() > 0) {
                    avatarUrl = Uri.fromFile(file).toString();
                }
            }
        }

        if (TextUtils.isEmpty(bigAvatarUrl) && isSelf()) {
            String avatarPath =  AccountManager.getInstance().getBigAvatarFilePath();
            if (!TextUtils.isEmpty(avatarPath)) {
                File file = new File(avatarPath);
                if (file.length() > 0) {
                    bigAvatarUrl = Uri.fromFile(file).toString();
                }
            }
        }

        if(!TextUtils.equals(this.avatarUrl, avatarUrl)) {
            this.avatarUrl = avatarUrl;
            changed = true;
        }
        if(!TextUtils.equals(this.bigAvatarUrl, bigAvatarUrl)) {
            this.bigAvatarUrl = bigAvatarUrl;
            changed = true;
        }

        long avatarVersion = 0;
        long bigAvatarVersion = 0;
        if (isSelf()) {
            avatarVersion = AccountManager.getInstance().getAvatarVersion();
            bigAvatarVersion = AccountManager.getInstance().getBigAvatarVersion();
        } else if (contactInfo != null) {
            avatarVersion = contactInfo.getAvatarVersion();
            bigAvatarVersion = contactInfo.getBigAvatarVersion();
        }
        if (this.avatarVersion != avatarVersion) {
            this.avatarVersion = avatarVersion;
            changed = true;
        }
        if (this.bigAvatarVersion != bigAvatarVersion) {
            this.bigAvatarVersion = bigAvatarVersion;
            changed = true;
        }

        if (!changed) {
            return;
        }

        // Builds a new person from the current one with the resolved URLs, name and versions, so
        // the avatar view gets all five at once.
        ivPhoto.setPerson(Person.toBuilder(person).setAvatarUrl(this.avatarUrl).setBigAvatarUrl(this.bigAvatarUrl).setName(displayName).setAvatarVersion(this.avatarVersion).setBigAvatarVersion(this.bigAvatarVersion));
    }

    /**
     * Takes the phone only from the held contact, never from the person. The cached value feeds
     * dialing, sharing, copying, contact creation and the phone menu, so a person without a stored
     * contact has a null phone there.
     */
    private void updatePhone() {
        boolean changed = false;
        String phone = !TextUtils.isEmpty(contactInfo != null ? contactInfo.getPhone() : null) ? contactInfo.getPhone() : null;
        if(!TextUtils.equals(this.phone, phone)) {
            this.phone = phone;
            changed = true;
        }
        if (!changed) {
            return;
        }

        if (!TextUtils.isEmpty(this.phone)) {
            tvPhone.setText(this.phone);
            tvPhone.setVisibility(View.VISIBLE);
        } else {
            tvPhone.setText("");
            tvPhone.setVisibility(View.GONE);
        }
    }

    /**
     * Taken only from the held contact. The cached ID is also reused when refreshFromServer seeds
     * a contact.
     */
    private void updateCyvaBexId() {
        boolean changed = false;
        String cyvaBexId = !TextUtils.isEmpty(contactInfo != null ? contactInfo.getCyvaBexId() : null) ? contactInfo.getCyvaBexId() : null;
        if(!TextUtils.equals(this.cyvaBexId, cyvaBexId)) {
            this.cyvaBexId = cyvaBexId;
            changed = true;
        }
        if (!changed) {
            return;
        }

        if (!TextUtils.isEmpty(this.cyvaBexId)) {
            tvCyvaBexId.setText(getString(R.string.CyvaBex_ID_colon, this.cyvaBexId));
            tvCyvaBexId.setVisibility(View.VISIBLE);
        } else {
            tvCyvaBexId.setText("");
            tvCyvaBexId.setVisibility(View.GONE);
        }
    }

    /**
     * CyvaBex users get a status text and a check mark, which is set only for status 3 (online).
     * Status 1 is offline, status 2 shows the last online time, and any other value leaves the
     * text empty. Non-users show "Invited" only while an invite is pending.
     */
    private void updateStatus() {
        if (isCyvaBexUser()) {
            // The check mark follows status 3 only; a missing contact leaves it unchecked.
            tvState.setChecked(contactInfo != null && contactInfo.getStatus() == 3);
            String status = "";
            if (contactInfo != null) {
                switch (contactInfo.getStatus()) {
                    case 1:
                        status = getString(R.string.Account_status_offline);
                        break;
                    case 2:
                        status = getString(R.string.Account_status_online_time,
                                CallLogFormatter.formatOnlineTime(getActivity(), contactInfo.getOnlineTime(), false));
                        break;
                    case 3:
                        status = getString(R.string.Account_status_online);
                        break;
                }
            }
            tvState.setText(status);
            tvState.setVisibility(View.VISIBLE);
        } else {
            if (isPendingInvite()) {
                tvState.setText(R.string.Invited);
                tvState.setVisibility(View.VISIBLE);
            } else {
                tvState.setVisibility(View.GONE);
            }
            // Cleared in both branches for non-users, so a check mark from an earlier state does
            // not remain.
            tvState.setChecked(false);
        }
    }

    /**
     * Order matters: the name is set first because updateNickName compares against it and
     * updateAvatar passes it on. The button and card updates read the invite and block flags from
     * the contact copy.
     */
    private void refreshViews() {
        updateAvatarName();
        updateNickName();
        updateAvatar();
        updatePhone();
        updateCyvaBexId();
        updateAddFriendButton();
        updateMenuVisibility();
        updateFunctionItems();
    }

    /**
     * Always asks the server for this uid's friend data. For a non-CyvaBex person, the uid is
     * treated as a phone number and looked up. When a CyvaBex uid is found, the local contact, the
     * web account, call logs, the chat session and the group member are moved over to it inside a
     * single Realm transaction.
     */
    private void refreshFromServer() {
        // Captures the person at call time, so the asynchronous lookup updates this object even if
        // bindArguments has since loaded someone else.
        final Person target = person;
        // Both server fetches run for every person, before the non-user check below.
        CallSettingsManager.fetchFriend(person.getUid(), null);
        CallSettingsManager.fetchFriends(new String[] {person.getUid()});

        if (isCyvaBexUser()) {
            return;
        }
        // The uid is sent as the "phone" parameter of the lookup.
        FriendLookup.lookupUser(new FriendLookup.UserFinderCallback() {
            @Override
            public void onFound(Map<String, String> users) {
                // The task's own input is built from the same old uid. The uid handed to
                // doInBackground becomes the new uid of the stored contact.
                BackgroundExecutor.execute(new BackgroundTask<String>("InfoFragment.lookForUserProp", MtcResult.singleParam("phone", target.getUid())) {
                    @Override
                    protected void doInBackground(String uid) {
                        realm.c();
                        try {
                            // Looked up by the old uid before any change, so the member can be
                            // repointed at the end.
                            ServerMemberRealm member = ServerMemberDao.findByUid(realm, target.getUid());
                            // The final false argument differs from the call in loadPerson. When
                            // an existing contact comes back, it is copied with the new uid and
                            // the old row is deleted. Otherwise a contact is created directly
                            // under the new uid.
                            ContactInfo2 oldItem = ContactActions.findOrCreate(realm, target.getUid(),
                                    target.getPhone(),
                                    false, displayName, avatarUrl, bigAvatarUrl, target.getAlias(), cyvaBexId, false);
                            ContactInfo2 newItem;
                            if (oldItem != null) {
                                newItem = oldItem.copy().setUid(uid);
                                oldItem.deleteFromRealm();
                            } else {
                                newItem = ContactActions.findOrCreate(realm, uid,
                                        target.getPhone(), false, displayName, avatarUrl, bigAvatarUrl, target.getAlias(), cyvaBexId, true);
                            }
                            // The contact that the repointed account and member rows link to.
                            ContactInfo2 contact = ContactInfo2.fromPerson(realm, AccountHelper.toPerson(newItem));
                            // Any Contact row found for the old value is switched to the new uid
                            // and linked to the rebuilt contact.
                            Contact webAccount = realm.b(Contact.class).d("value").a("value", target.getUid()).b("uid", uid).i();
                            if (webAccount != null) {
                                webAccount.setUid(uid);
                                webAccount.setContactInfo(contact);
                            }
                            // update callLog and logEntry
                            for (CallLog callLog : realm.b(CallLog.class).a("uid", newItem.getPhone()).f()) {
                                callLog.setContactId(newItem.getId());
                            }
                            for (CallLogEntry callLogEntry : realm.b(CallLogEntry.class).a("uid", newItem.getPhone()).f()) {
                                callLogEntry.setContactId(newItem.getId());
                            }
                            // update chat session
                            if (newItem.isInvited()) {
                                ImMessageUtils.updateChatSession(InfoFragment.this.getContext(), realm, newItem);
                            }

                            if (member != null) {
                                member.setContactInfo(contact);
                            }

                            realm.d();
                        } catch (Throwable e) {
                            if (realm.b()) {
                                realm.e();
                            }
                        } finally {
                            // Runs even when the transaction fails, so the looked-up person carries
                            // the resolved uid afterwards in either case. Applied on the main thread.
                            new Handler(Looper.getMainLooper()).post(() -> target.setUid(uid));
                        }
                    }
                });
            }

            // A failed lookup changes nothing.
            @Override
            public void onFailed(int reason, Map<String, String> users) {
            }
        }, MtcResult.singleParam("phone", person.getUid()));
    }

    /**
     * Four states: blocked shows a disabled label; non-users get Invite, or Remind once invited;
     * invited CyvaBex users get an icon-only button; everyone else gets Add. The right margin is
     * reset to 12 dp on every pass because the icon branch sets it to 0.
     */
    private void updateAddFriendButton() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvAddFriend.getLayoutParams();
        lp.rightMargin = DensityUtils.dpToPx(getContext(), 12);
        if (isBlocked()) {
            tvAddFriend.setText(R.string.blocked);
            tvAddFriend.setTextSize(14);
            tvAddFriend.setTextColor(Color.parseColor("#ffaaaaaa"));
            tvAddFriend.setGravity(Gravity.CENTER);
            tvAddFriend.setEnabled(false);
            ViewCompat.setBackgroundTintList(tvAddFriend, ThemeUtils.getButtonTint(getContext()));
        } else if (!isCyvaBexUser()) {
            tvAddFriend.setText(isPendingInvite() ? R.string.remind : R.string.Invite);
            tvAddFriend.setTextSize(14);
            tvAddFriend.setTextColor(ThemeUtils.getThemeColor(getContext()));
            tvAddFriend.setGravity(Gravity.CENTER);
            tvAddFriend.setEnabled(true);
            ViewCompat.setBackgroundTintList(tvAddFriend, ThemeUtils.getButtonTint(getContext()));
        } else if (isPendingInvite()) {
            // Returns early, after hiding the button, when opened from "AddYourFriendsActivity".
            // The margin and the final visibility steps below are skipped.
            if ("AddYourFriendsActivity".equals(parentViewName)) {
                tvAddFriend.setVisibility(View.GONE);
                return;
            }

            // The two-character placeholder is replaced by a drawable span, so the button shows
            // only the icon. The pattern matches once, so the loop runs once.
            String text = "##";
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            Matcher matcher = Pattern.compile("##").matcher(text);
            while (matcher.find()) {
                Drawable drawable = AccountHelper.toDrawable(AppCompatResources.getDrawable(tvAddFriend.getContext(), R.drawable.ic_say_hi));
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                style.setSpan(new DrawableSpan(drawable), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvAddFriend.setText(style);
            // Neither the text color nor the background tint is set here, so they keep whatever an
            // earlier pass left.
            tvAddFriend.setTextSize(24);
            tvAddFriend.setGravity(Gravity.END);
            tvAddFriend.setEnabled(true);
            DimenUtils.setEnabledAlpha(tvAddFriend, true);
            lp.rightMargin = DensityUtils.dpToPx(getContext(), 0);
        } else {
            tvAddFriend.setText(R.string.Add);
            tvAddFriend.setTextSize(14);
            tvAddFriend.setTextColor(ThemeUtils.getThemeColor(getContext()));
            tvAddFriend.setGravity(Gravity.CENTER);
            tvAddFriend.setEnabled(true);
            ViewCompat.setBackgroundTintList(tvAddFriend, ThemeUtils.getButtonTint(getContext()));
        }
        tvAddFriend.setLayoutParams(lp);
        // The signed-in user's own profile never shows this button. This check uses
        // person.isSelf(), not the uid comparison in isSelf().
        tvAddFriend.setVisibility(!person.isSelf() ? View.VISIBLE : View.GONE);
    }

    private void updateMenuVisibility() {
        // Hide menu if SelfInfo
        cardViewMenu.setVisibility(person.isSelf() ? View.GONE : View.VISIBLE);
    }

    /**
     * When the signed-in user is shown, only Share appears. For others, Share needs a CyvaBex
     * user, and Settings needs a user, a pending invite or a block. The card is hidden when no
     * item is visible.
     */
    private void updateFunctionItems() {
        // Opened from "AddYourFriendsActivity", the whole card is hidden before any item is looked
        // at.
        if ("AddYourFriendsActivity".equals(parentViewName)) {
            cardViewFunction.setVisibility(View.GONE);
            return;
        }
        if (person.isSelf()) {
            for (View view : funcItems) {
                view.setVisibility(view.getId() == R.id.tvShare ?
                        View.VISIBLE : View.GONE);
            }
        } else {
            for (View view : funcItems) {
                int id = view.getId();
                if (id == R.id.tvShare) {
                    view.setVisibility(isCyvaBexUser() ? View.VISIBLE : View.GONE);
                } else if (id == R.id.tvSettings) {
                    // Settings is visible when any one of the three conditions holds.
                    view.setVisibility(isCyvaBexUser() ||
                            (isPendingInvite() || isBlocked()) ? View.VISIBLE : View.GONE);
                }
            }
        }
        // Computed from the items' final visibility, so the card is hidden exactly when both items
        // end up gone.
        boolean hide = true;
        for (View view: funcItems) {
            if (view.getVisibility() == View.VISIBLE) {
                hide = false;
                break;
            }
        }
        cardViewFunction.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to InfoFragmentPermissionsDispatcher, which pairs with the
        // ...WithPermissionCheck calls further down.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        InfoFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void dialPhone() {
        // Uses the cached phone from updatePhone, which is null when the contact has no phone.
        CallHelper.dialPhone(phone);
    }

    /**
     * A null phone becomes an empty text. The share tag is "personInfoRemind" once an invite is
     * pending and "personInfo" otherwise. This fragment listens for the chosen share method.
     */
    private void shareInviteLink() {
        String phone = this.phone;
        if (phone == null) {
            phone = "";
        }
        SnsShare.share(getActivity(), getString(R.string.Invite) + " " + displayName,
                new ShareContent.Builder(2, isPendingInvite() ? "personInfoRemind" : "personInfo",
                        new ShareContent2.Builder(ShareContent2.getTitle(), ShareContent2.getUrl()).build())
                        .setText(phone)
                        .build(),
                null, this);
    }

    /**
     * Once a share method is picked, the add flow continues, but addFriendFlow stops early when an
     * invite is already pending.
     */
    @Override
    public void onShareClicked(int method) {
        addFriendFlow(true);
    }

    /**
     * Request code 1 comes back to onActivityResult. The edit flag decides there between saving an
     * alias and continuing the add flow.
     */
    private void editName(boolean isModifyName) {
        int title = isModifyName ? R.string.title_edit_name : R.string.Add_as_friends_format;
        Object[] params = {displayName};
        UserNameEditActivity.startForResult(this, getString(title, params), displayName, isModifyName, 1);
    }

    /**
     * Maps parentViewName to a source tag with a "." appended, then adds "personInfo". For
     * example, "CallsFragment" gives "callLogList.personInfo", and an unknown parent gives
     * "personInfo".
     */
    private void addFriendFlow(boolean fromShare) {
        String from = "";
        if ("ContactsFragment".equals(parentViewName)) {
            from = "CyvaBexOutContactList";
        } else if ("MessageFragment".equals(parentViewName)) {
            from = "messageLogList";
        } else if ("MainActivity".equals(parentViewName)) {
            from = "main";
        } else if ("ChooseUserActivity".equals(parentViewName)) {
            from = "chooseUserList";
        } else if ("GroupMemberListActivity".equals(parentViewName)) {
            from = "groupMemberList";
        } else if ("GroupInfoFragment".equals(parentViewName)) {
            from = "groupInfo";
        } else if ("BlackListActivity".equals(parentViewName)) {
            from = "blockList";
        } else if ("CallsFragment".equals(parentViewName)) {
            from = "callLogList";
        } else if ("CallActivity".equals(parentViewName)) {
            from = "call";
        } else if ("MinCallActivity".equals(parentViewName)) {
            from = "minCall";
        } else if ("FindFacebookFriendsActivity".equals(parentViewName)) {
            from = "facebookList";
        } else if ("FindContactsActivity".equals(parentViewName)) {
            from = "contactList";
        } else if ("ScanQRActivity".equals(parentViewName)) {
            from = "QR";
        } else if ("SearchCyvaBexIdActivity".equals(parentViewName)) {
            from = "searchCyvaBexId";
        } else if ("InvokeCallActivity".equals(parentViewName)) {
            from = "invokeCall";
        } else if ("SuggestionsFragment".equals(parentViewName)) {
            from = "suggestedFriendsContacts";
        } else if ("MessageActivity".equals(parentViewName)) {
            from = "im";
        } else if ("NameCardMessage".equals(parentViewName)) {
            from = "nameCard";
        } else if ("FriendsFragment".equals(parentViewName)) {
            from = "friendList";
        } else if ("SearchPhoneActivity".equals(parentViewName)) {
            from = "searchPhone";
        } else if ("AddYourFriendsActivity".equals(parentViewName)) {
            from = "addYourFriendsList";
        } else if ("CyvaBexOutLogList".equals(parentViewName)) {
            from = "CyvaBexOutLogList";
        } else if ("meetingMemberList".equals(parentViewName)) {
            from = "meetingMemberList";
        } else if ("DialpadFragment".equals(parentViewName)) {
            from = "dialpad";
        } else if ("NewFriendsListActivity".equals(parentViewName)) {
            from = "newFriendsListActivity";
        } else if ("MessageDetailsActivity".equals(parentViewName)) {
            from = "MessageDetailsActivity";
        }
        if (!TextUtils.isEmpty(from)) {
            from += ".";
        }
        // Checked only after the tag is built. A share done while an invite is pending ends here
        // without opening the menu.
        if (fromShare && isPendingInvite()) {
            return;
        }
        // Passes the cached display values, and the held contact, which may be null.
        ContactActions.showMenu(getContext(), realm, null, contactInfo, person.getUid(), person.getPhone(), displayName, avatarUrl, bigAvatarUrl, phone, null, from + "personInfo", new ContactActions.ContactMenuListener() {
            @Override
            public void onSuccess(ContactInfo2 contactInfo) {
                // mark suggestion added
                SuggestionActions.markSuggestionAdded(contactInfo.getId());
            }

            @Override
            public void onFinished(ContactInfo2 contactInfo) {
                // A RefreshEvent goes to EventBus only when this fragment sits in InfoActivity.
                if (isFromInfoActivity()) {
                    EventBus.getDefault().c(new RefreshEvent());
                }
                // mark suggestion removed
                SuggestionActions.markSuggestionRemoved(contactInfo.getId());
            }
        });
    }

    /**
     * Requires a held contact; it is reached only from the edit-name result. The search key is
     * rebuilt from the new alias so searches match it.
     */
    private void saveAlias(String alias) {
        contactInfo.setAlias(alias);
        contactInfo.setSearchKey(AliasUtil.toSearchKey(alias));
        CallSettingsManager.updateContact(contactInfo, null);
    }

    /**
     * Resolves the contact first, then either blocks (deleting member rows for the uid and sending
     * status 16 with flag 0 through updateRelation) or unblocks (status 15 with flag 0 through
     * updateContact). Errors from the resolve step are ignored.
     */
    private void blockOrUnblock(boolean isBlock) {
        ContactInfo2.update(contactInfo, person.getUid(), person.getPhone(), displayName, avatarUrl, bigAvatarUrl, phone, null, new ContactInfo2.ContactInfoListener() {
            @Override
            public void onContactResult(ContactInfo2 contactInfo2, boolean isUpdate) {
                if (isBlock) {
                    ServerMemberDao.deleteById(realm, person.getUid());
                    ContactActions.updateRelation(contactInfo2.setStatus(16).setFlag(0), new ContactActions.ContactMenuListener() {

                        @Override
                        public void onSuccess(ContactInfo2 contactInfo) {
                            // mark suggestion added
                            SuggestionActions.markSuggestionAdded(contactInfo.getId());
                        }

                        @Override
                        public void onFinished(ContactInfo2 contactInfo) {
                            // mark suggestion removed
                            SuggestionActions.markSuggestionRemoved(contactInfo.getId());
                            // Unlike addFriendFlow, blocking raises a RefreshEvent whatever the
                            // host activity is.
                            EventBus.getDefault().c(new RefreshEvent());
                        }
                    });
                } else {
                    CallSettingsManager.updateContact(contactInfo2.setStatus(15).setFlag(0), new CallSettingsManager.SettingCallback() {
                        @Override
                        public void onChanged() {
                            EventBus.getDefault().c(new RefreshEvent());
                        }

                        // do nothing
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }
            }

            @Override
            public void onError(int error) {

            }
        });
    }

    /**
     * Unblocking runs at once. Blocking needs a confirmation that returns with request code 3.
     */
    private void toggleBlock() {
        if (isBlocked()) {
            blockOrUnblock(false);
        } else {
            BasicConfirmActivity.start(this, getString(R.string.title_block, displayName),
                    getString(R.string.Add_to_blacklist), 3);
        }
    }

    private void confirmRemoveFriend() {
        // Confirmation returns with request code 2, which calls removeFriend.
        BasicConfirmActivity.start(this, getString(R.string.title_remove_friend, displayName),
                getString(R.string.Remove), 2);
    }

    /**
     * Does nothing without a held contact. It sends the same status 15 with flag 0 as unblocking.
     */
    private void removeFriend() {
        if (contactInfo == null) {
            return;
        }
        // Captured so the success callback deletes by the id of the contact that was sent, even if
        // contactInfo has been replaced by then.
        final ContactInfo2 removed = contactInfo;
        CallSettingsManager.updateContact(contactInfo.setStatus(15).setFlag(0), new CallSettingsManager.SettingCallback() {
            @Override
            public void onChanged() {
                EventBus.getDefault().c(new RefreshEvent());
            }

            @Override
            public void onSuccess() {
                ServerMemberDao.deleteById(realm, removed.getId());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Not private, because the permissions dispatcher calls it after the check. Source tag
     * "info_button", audio only.
     */
    public void callVoice() {
        CallHelper.startCall(person, false, 0, "info_button", getActivity(), isFromInfoActivity());
    }

    /**
     * Shows the microphone permission dialog text for voice calls, reached through the
     * dispatcher's permission flow.
     */
    public void requestVoicePermission() {
        PermissionDialogs.show(requireActivity(), getString(R.string.Permission_microphone), getString(R.string.Permission_content_voice_call), null);
    }

    public void callVideo() {
        CallHelper.startCall(person, true, 0, "info_button", getActivity(), isFromInfoActivity());
    }

    public void requestVideoPermission() {
        PermissionDialogs.show(requireActivity(), getString(R.string.Permission_camera_and_microphone), getString(R.string.Permission_content_video_call), null);
    }

    /**
     * When a chat with this uid is already active, the screen is just closed instead of opening a
     * second chat.
     */
    private void startChat() {
        if (ActiveChatTracker.isActive(person.getUid())) {
            finishActivity();
        } else {
            // Avatar URLs come straight from the contact when one is held, even if empty, rather
            // than from the cached avatar fields.
            final Person p = Person.create(person.getPhone(), person.getUid(),
                    displayName,
                    contactInfo != null ? contactInfo.getAvatarUrl() : person.getAvatarUrl(),
                    contactInfo != null ? contactInfo.getBigAvatarUrl() : person.getBigAvatarUrl());
            MessageActivity.start(getActivity(), p, "InfoFragment");
            Analytics.trackAddFriendScenario(getActivity(), addFriendScenario);
            if (isFromInfoActivity()) {
                // finish self;
                finishActivity();
            }
        }
    }

    /**
     * When g.a() returns true, a StopCameraEvent goes out before the camera opens. Results come
     * back under request code 6.
     */
    public void openCamera() {
        if (g.a()) {
            EventBus.getDefault().c(new StopCameraEvent());
        }
        CameraActivity.start(this, 6);
    }

    public void requestCameraPermissions() {
        PermissionDialogs.show(requireActivity(), getString(R.string.Permission_camera) + ", " + getString(R.string.Permission_storage) + ", " + getString(R.string.Permission_microphone), getString(R.string.Permission_open_camera), null);
    }

    /**
     * The result data with call_type 1 is set and the screen closed only when the call actually
     * starts.
     */
    private void callCyvaBexOut() {
        Analytics.logEvent(getActivity(), "callphone", "action", "justalkout");
        final Intent data = new Intent();
        data.putExtra("call_type", 1);
        if (CallHelper.startCallFromInfo(getActivity(), person, "info")) {
            setResult(Activity.RESULT_OK, data);
            finishActivity();
        }
    }

    /**
     * CyvaBex Out calls need a verified phone number. Without one, verification runs first and
     * request code 5 resumes the call.
     */
    private void callOut() {
        // An empty phone number on the account counts as unverified.
        if (TextUtils.isEmpty(AccountManager.getInstance().getPhoneNumber())) {
            VerifyPhoneActivity.start(this, "infoCyvabexOut", 5);
        } else {
            callCyvaBexOut();
        }
    }

    /**
     * Package-private so the permissions dispatcher can call it after the phone permission check.
     */
    void callRegular() {
        Analytics.logEvent(getActivity(), "callphone", "action", "regularcall");
        dialPhone();
        finishActivity();
    }

    private void createContact() {
        // Uses the cached phone, which may be null for a contact without one.
        CreateContactHelper.createContact(getContext(), phone);
    }

    private void copyPhone() {
        PhoneUtil.copyText(AccountHelper.getClipboardManager(getContext()), this.phone);
    }

    private void confirmDeleteConversation() {
        BasicConfirmActivity.start(this, getString(R.string.del_conversation_title),
                getString(R.string.Remove), 8);
    }

    /**
     * Handles only the calls and message lists; any other parent makes this a no-op. This option
     * is offered only for those two parents.
     */
    private void deleteConversation() {
        if ("CallsFragment".equals(parentViewName)) {
            ActiveChatTracker.clear(getContext(), person.getUid());
            // Clears the active chat marker first, then removes the CallLog2 row for this uid on a
            // background thread. A missing row ends the task early.
            BackgroundExecutor.execute(new BackgroundTask<String>("InfoFragment.delCallConversation", getContext(), person.getUid()) {
                @Override
                protected void doInBackground(String uid) {
                    CallLog2 callLog = realm.b(CallLog2.class).a("uid", uid).i();
                    if (callLog == null)
                        return;
                    realm.c();
                    try {
                        callLog.deleteFromRealm();
                        realm.d();
                    } catch (Throwable e) {
                        if (realm.b()) {
                            realm.e();
                        }
                    }
                }
            });
        } else if ("MessageFragment".equals(parentViewName)) {
            MessageFragment.deleteConversation(getContext(), person.getUid());
        }
    }

    /**
     * Returns true when the tap was answered with a dialog instead of the action. Non-users get an
     * invite prompt, which returns with request code 4 and runs shareInviteLink. CyvaBex users get
     * an add-friend notice only when adding friends is enabled and no invite is pending. Any other
     * id returns false.
     */
    private boolean handleActionButton(int id) {
        if (!isCyvaBexUser()) {
            int msg = 0;
            if (id == R.id.ivVoiceCall) {
                msg = R.string.title_invite_friend_for_voice_call;
            } else if (id == R.id.ivVideoCall) {
                msg = R.string.title_invite_friend_for_video_call;
            } else if (id == R.id.ivMessage || id == R.id.ivCamera) {
                msg = R.string.title_invite_friend_for_message;
            }
            if (msg != 0) {
                BasicConfirmActivity.start(this, getString(msg, displayName),
                        getString(R.string.Invite), 4);
                return true;
            }
            return false;
        }

        // With adding disabled or an invite already pending, the action itself goes ahead.
        if (!JApplication.isAddFriendEnabled() || isPendingInvite()) {
            return false;
        }

        int msg = 0;
        if (id == R.id.ivVoiceCall) {
            msg = R.string.title_add_friend_for_voice_call;
        } else if (id == R.id.ivVideoCall) {
            msg = R.string.title_add_friend_for_video_call;
        } else if (id == R.id.ivMessage || id == R.id.ivCamera) {
            msg = R.string.title_add_friend_for_message;
        }
        if (msg != 0) {
            BasicConfirmActivity.start(this, getString(msg, displayName),
                    getString(R.string.OK), null, false, -1);
            return true;
        }
        return false;
    }

    @OnClick
    void onAvatarClicked() {
        // Collects the URLs for the preview. For the signed-in user, sources go local file, then
        // account URL, then the cached fields; for others, only the cached fields.
        String avatarUrl = null;
        String bigAvatarUrl = null;

        if (isSelf()) {
            AccountManager accountManager = AccountManager.getInstance(getContext());
            if (!TextUtils.isEmpty(accountManager.getAvatarFilePath())) {
                File file = new File(accountManager.getAvatarFilePath());
                if (file.length() > 0) {
                    avatarUrl = Uri.fromFile(file).toString();
                }
            }
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = accountManager.getAvatarUrl();
            }

            if (!TextUtils.isEmpty(accountManager.getBigAvatarFilePath())) {
                File file = new File(accountManager.getBigAvatarFilePath());
                if (file.length() > 0) {
                    bigAvatarUrl = Uri.fromFile(file).toString();
                }
            }
            if (TextUtils.isEmpty(bigAvatarUrl)) {
                bigAvatarUrl = accountManager.getBigAvatarUrl();
            }

            // fall back to the big avatar when no small one is known
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = bigAvatarUrl;
            }
        }

        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = this.avatarUrl;
        }
        if (TextUtils.isEmpty(bigAvatarUrl)) {
            bigAvatarUrl = this.bigAvatarUrl;
        }
        // The literal text "null" is treated the same as no URL, and the preview is skipped.
        if (TextUtils.isEmpty(avatarUrl) || "null".equals(avatarUrl)) {
            return;
        }
        int width = AvatarView.DEFAULT_AVATAR_SIZE;
        int height = AvatarView.DEFAULT_AVATAR_SIZE;
        // When the big avatar is already in the image cache, the preview uses the full screen
        // size; otherwise it uses the default avatar size.
        if (ImageUploader.getCache(getContext()).getFile(ImageUploader.getCachePath(getContext(), ImageUploader.toImageUri(bigAvatarUrl))) != null) {
            width = DeviceUtils.getScreenWidth(getContext());
            height = DeviceUtils.getScreenHeight(getContext());
        }
        ImagePreviewActivity.ImageWrapper imageWrapper = new ImagePreviewActivity.ImageWrapper();
        // The full-size image is the big URL unless it is empty or "null", in which case the small
        // URL is reused.
        imageWrapper.setOriginalUrl(ImageUploader.toImageUri(TextUtils.isEmpty(bigAvatarUrl) || "null".equals(bigAvatarUrl) ? avatarUrl : bigAvatarUrl));
        imageWrapper.setUrl(ImageUploader.toImageUri(avatarUrl));
        imageWrapper.setWidth(width);
        imageWrapper.setHeight(height);
        imageWrapper.setDescription(null);
        imageWrapper.setId(0L);
        // Casts the context to Activity, so the fragment must be attached to an activity here.
        ImagePreviewActivity.start((Activity) getContext(), ivPhoto, Lists.newArrayList(imageWrapper), 0, false, false);

    }

    @OnClick
    void shareNameCard() {
        // Opens the user chooser with a person built from the cached display values, then closes
        // InfoActivity hosts.
        ChooseUserActivity.start(getActivity(), false, true, getString(R.string.Share_to), Person.create(person.getPhone(), person.getUid(),
                displayName,
                avatarUrl,
                bigAvatarUrl), true);
        if (isFromInfoActivity()) {
            // finish self;
            finishActivity();
        }
    }

    @OnClick
    void onFuncItemClicked() {
        // Option ids 5 to 10 share request code 7 with the phone menu's ids 1 to 4. Because the
        // ids don't overlap, one switch in onActivityResult serves both menus.
        List<BasicSingleSelectActivity.ItemData> list = Lists.newArrayList();
        if (isPendingInvite()) {
            list.add(new BasicSingleSelectActivity.ItemData(5, getString(R.string.Edit_name)));
            list.add(new BasicSingleSelectActivity.ItemData(6, getString(R.string.Remove_friend)));
        }
        // Exactly one of the two blacklist entries is always offered; both ids lead to
        // toggleBlock, which checks the block state again.
        if (isBlocked()) {
            list.add(new BasicSingleSelectActivity.ItemData(7, getString(R.string.Remove_from_blacklist)));
        } else {
            list.add(new BasicSingleSelectActivity.ItemData(8, getString(R.string.Add_to_blacklist)));
        }
        if (isCyvaBexUser() && ShortcutCreator.isSupported(getContext())) {
            list.add(new BasicSingleSelectActivity.ItemData(9, getString(R.string.title_create_shortcut)));
        }
        if ("CallsFragment".equals(parentViewName) ||
                "MessageFragment".equals(parentViewName)) {
            list.add(new BasicSingleSelectActivity.ItemData(10, getString(R.string.del_conversation)));
        }
        BasicSingleSelectActivity.start(this, this.displayName, null, null, list, 7);
    }

    /**
     * Non-users get the invite share. Invited CyvaBex users get a fixed emoji message and the
     * chat. Others go to the add flow, unless their display name is just their phone, in which
     * case they are first asked for a name (edit flag false).
     */
    @OnClick
    void addFriendClicked() {
        if (!isCyvaBexUser()) {
            shareInviteLink();
        } else if (isPendingInvite()) {
            Analytics.logEvent(getContext(), "clap",
                    "from", "personInfo");
            // The emoji is sent to the person before the chat opens.
            CallSettingsManager.sendEmoji(person, "\uD83D\uDC4B");
            startChat();
        } else {
            if (TextUtils.equals(displayName, phone)) {
                editName(false);
            } else {
                addFriendFlow(false);
            }
        }
    }

    @OnClick
    void startVoiceCall(View view) {
        // handleActionButton may consume the tap with a dialog. Only otherwise does the permission
        // check start the call.
        if (handleActionButton(view.getId())) {
            return;
        }
        InfoFragmentPermissionsDispatcher.callVoiceWithPermissionCheck(this);
    }

    @OnClick
    void startVideoCall(View view) {
        if (handleActionButton(view.getId())) {
            return;
        }
        InfoFragmentPermissionsDispatcher.callVideoWithPermissionCheck(this);
    }


    @OnClick
    void startChat(View view) {
        if (handleActionButton(view.getId())) {
            return;
        }
        startChat();
    }

    @OnClick
    void startCamera(View view) {
        if (handleActionButton(view.getId())) {
            return;
        }
        InfoFragmentPermissionsDispatcher.openCameraWithPermissionCheck(this);
    }

    @OnClick
    void showPhoneDetails() {
        List<BasicSingleSelectActivity.ItemData> list = Lists.newArrayList();
        // Out-calling is offered only when the feature is on and the cached phone's country is
        // supported. The other three options are always listed.
        if (JApplication.isOutCallEnabled() && OutCountryManager.getInstance().isSupported(this.phone)) {
            list.add(new BasicSingleSelectActivity.ItemData(1, getString(R.string.Out_call)));
        }
        list.add(new BasicSingleSelectActivity.ItemData(2, getString(R.string.Regular_phone_call)));
        list.add(new BasicSingleSelectActivity.ItemData(3, getString(R.string.Sms)));
        list.add(new BasicSingleSelectActivity.ItemData(4, getString(R.string.Copy)));
        BasicSingleSelectActivity.start(this, displayName, phone, null, list, 7);
    }

    /**
     * Recolors each menu icon with the theme color and sets its enabled-alpha state to false.
     */
    private void setupMenuIcons() {
        for (ImageView iconView : menuList) {
            iconView.setImageDrawable(DrawableTinter.tint(iconView.getDrawable(), ThemeUtils.getThemeColor(getContext())));
            DimenUtils.setEnabledAlpha(iconView, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the RESULT_OK test because the camera answers with its own codes: 101 for
        // a photo, 102 for a video. Any other code sends nothing.
        if (requestCode == 6) {
            String photoPath = null;
            String videoPath = null;
            if (resultCode == 101) {
                photoPath = data.getStringExtra("taken_path");
            } else if (resultCode == 102) {
                videoPath = data.getStringExtra("taken_path");
            }
            if (!TextUtils.isEmpty(photoPath)) {
                CallSettingsManager.sendImage(CallLog.create(person.getUid(), person.getPhone(), displayName, 6, null), photoPath);
                startChat();
            } else if (!TextUtils.isEmpty(videoPath)) {
                File file = new File(videoPath);
                // A video is sent only if its file still exists; either media kind then opens the
                // chat.
                if (file.exists()) {
                    CallSettingsManager.sendVideo(CallLog.create(person.getUid(), person.getPhone(), displayName, 8, null), videoPath);
                    startChat();
                }
            }
            return;
        }

        // Every other request acts only on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            boolean isModifyName = UserNameEditActivity.isEditMode(data);
            String name = UserNameEditActivity.getName(data);
            // Edit mode saves the alias; otherwise the name prompt from addFriendClicked was for
            // adding a friend, so the add flow continues.
            if (isModifyName) {
                saveAlias(name);
            } else {
                addFriendFlow(false);
            }
        } else if (requestCode == 2) {
            removeFriend();
        } else if (requestCode == 3) {
            blockOrUnblock(true);
        } else if (requestCode == 4) {
            shareInviteLink();
        } else if (requestCode == 5) {
            callCyvaBexOut();
        } else if (requestCode == 8) {
            deleteConversation();
        } else if (requestCode == 7) {
            // Ids 1 to 4 come from the phone menu, 5 to 10 from the function menu. Ids 5 to 9 run
            // 100 ms later on the card view's queue instead of inside this callback.
            switch (BasicSingleSelectActivity.getSelectedId(data)) {
                case 1:
                    callOut();
                    break;
                case 2:
                    InfoFragmentPermissionsDispatcher.callRegularWithPermissionCheck(this);
                    break;
                case 3:
                    createContact();
                    break;
                case 4:
                    copyPhone();
                    break;
                case 5:
                    cardViewFunction.postDelayed(() -> editName(true), 100);
                    break;
                case 6:
                    cardViewFunction.postDelayed(this::confirmRemoveFriend, 100);
                    break;
                // Both blacklist ids go through toggleBlock, which decides from the current block
                // flag.
                case 7:
                case 8:
                    cardViewFunction.postDelayed(this::toggleBlock, 100);
                    break;
                case 9:
                    cardViewFunction.postDelayed(this::createShortcut, 100);
                    break;
                case 10:
                    confirmDeleteConversation();
                    break;
            }
        }
    }

    /**
     * Uses the cached name and avatar URLs, so the shortcut matches what the screen shows.
     */
    private void createShortcut() {
        new ShortcutCreator(getContext()).create(Person.create(person.getPhone(), person.getUid(),
                displayName,
                avatarUrl,
                bigAvatarUrl));
    }

    private boolean isFromInfoActivity() {
        return getActivity() != null && getActivity() instanceof InfoActivity;
    }

    /**
     * Decided from the uid alone through MtcResult; false before a person is loaded.
     */
    private boolean isCyvaBexUser() {
        return person != null && MtcResult.isCyvaBexUser(person.getUid());
    }

    /**
     * False without a held contact, like isBlocked below.
     */
    private boolean isPendingInvite() {
        return contactInfo != null && contactInfo.isInvited();
    }

    private boolean isBlocked() {
        return contactInfo != null && contactInfo.isBlocked();
    }

    /**
     * Compares the uid with the signed-in account's uid; updateAvatar and onAvatarClicked rely on
     * this to use local avatar files.
     */
    private boolean isSelf() {
        return person != null && TextUtils.equals(person.getUid(), AccountManager.getInstance().getUid());
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
