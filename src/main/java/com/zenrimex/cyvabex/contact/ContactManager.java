/*
 * Synchronises the device address book with the stored Contact records and links each phone number
 * to a server account. startSync runs one Rx chain in stages. It checks the read-contacts
 * permission and starts watching for changes. It then diffs device contacts against Realm into
 * added, updated and deleted phone numbers, deleting the last group at once. Next it uploads new
 * and not-yet-uploaded contacts and asks the server for the uid behind each phone URI. Finally, in
 * one Realm transaction, it stores new contacts, relinks registered ones, rewrites call logs and
 * conversations, and posts suggestion or registration notifications. The volatile isSyncing flag
 * keeps runs from overlapping, a per-user MMKV flag records a committed sync, and each subscribed
 * run ends by posting ContactSyncDoneEvent.
 */
package com.zenrimex.cyvabex.contact;

import unnamed.ServerFriendUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.http.model.UploadContactResponse;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.notification.NotificationManager;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.SuggestedContactManager;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUidManager;
import com.zenrimex.cyvabex.rx.RxUploadContactManager;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.ui.signup.SignUpNavActivity;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ContactManager {

    /**
     * Set in doOnSubscribe and cleared in doFinally, so it is true only while a subscribed run is
     * in flight; startSync reads it to drop calls that arrive meanwhile.
     */
    public static volatile boolean isSyncing;

    @SuppressLint("CheckResult")
    public static void startSync(Context context) {
        // A call made during a running sync returns here without subscribing, so it neither resets
        // the flag nor posts ContactSyncDoneEvent.
        if (isSyncing) {
            return;
        }

        // The application context is used so the long-running chain does not keep the caller's
        // Activity alive.
        Observable.just(context.getApplicationContext())
                .map(new Function<Context, Context>() {
                    @Override
                    public Context apply(Context context) {
                        // Without the permission the thrown MtcException travels to doOnError and
                        // onErrorResumeNext. The chain then completes empty, and the observer in
                        // the next step is never registered.
                        if (!JTPermissions.Companion.checkSelfPermission(context, "android.permission.READ_CONTACTS")) {
                            throw Exceptions.propagate(new MtcException("no read contacts permission"));
                        }
                        return context;
                    }
                })
                .doOnNext(new Consumer<Context>() {
                    @Override
                    public void accept(Context context) {
                        // Runs on every sync, but ContactObserverManager.register only does work
                        // while it has no observer, so the watcher is installed once.
                        ContactObserverManager.getInstance().register(context);
                    }
                })
                .flatMap(new Function<Context, ObservableSource<RxSource<LinkedList<String>,
                        LinkedList<Contact>, LinkedList<Contact>>>>() {
                    @Override
                    public ObservableSource<RxSource<LinkedList<String>,
                            LinkedList<Contact>, LinkedList<Contact>>> apply(final Context context) {
                        // Diff stage: produces (phone URIs to query, new contacts, contacts to
                        // update) or fails with code -108 when there is nothing to send to the
                        // server.
                        return Observable.just(context)
                                .map(new Function<Context, RxSource<LinkedList<String>,
                                        LinkedList<Contact>, LinkedList<Contact>>>() {
                                    @Override
                                    public RxSource<LinkedList<String>, LinkedList<Contact>,
                                            LinkedList<Contact>> apply(Context context) {
                                        // try-with-resources closes this Realm on both the return
                                        // and the throw paths. That is why stored contacts placed
                                        // in the output lists are first copied out with
                                        // copyFromRealm.
                                        try (Realm realm = RealmHelper.getInstance()) {
                                            LinkedList<String> waitingAddedContactUris = Lists.newLinkedList();
                                            LinkedList<Contact> waitingAddedContacts = Lists.newLinkedList();
                                            LinkedList<Contact> waitingUpdateContacts = Lists.newLinkedList();
                                            LinkedList<String> waitingDeleteContactValues = Lists.newLinkedList();
                                            HashMap<String, Contact> androidContactMap = new HashMap<>();
                                            HashMap<String, Contact> realmContactMap = new HashMap<>();
                                            List<ContactInfo> androidContacts = ContactsUtils.getAllContacts(context);
                                            RealmResults<Contact> realmContacts = realm.where(Contact.class)
                                                    .findAll();
                                            // When both the device and the store hold no contacts,
                                            // the run ends here as an error, which is only logged
                                            // downstream.
                                            if (androidContacts.size() == 0 && realmContacts.size() == 0) {
                                                throw Exceptions.propagate(new MtcException(-108, "empty" +
                                                        " contact relative list"));
                                            }

                                            // The user's own number is skipped, so it is never
                                            // stored, uploaded or queried.
                                            String myPhone = JTProfileManager.getInstance().getPhone();
                                            try {
                                                // Entries are keyed by phone value, so two device
                                                // entries with the same number collapse into the
                                                // later one. An OutOfMemoryError is logged and the
                                                // diff continues with whatever was mapped so far.
                                                for (ContactInfo contactInfo : androidContacts) {
                                                    String value = contactInfo.phone;
                                                    if (TextUtils.equals(value, myPhone)) {
                                                        continue;
                                                    }
                                                    String name = contactInfo.getName();
                                                    if (TextUtils.isEmpty(name)) {
                                                        continue;
                                                    }
                                                    Contact contact = new Contact();
                                                    contact.setValue(value);
                                                    contact.setAndroidContactId(contactInfo.id);
                                                    contact.setName(name);
                                                    contact.setNameSortKey(StringUtils.toPinyin(name));
                                                    androidContactMap.put(value, contact);
                                                }
                                            } catch (OutOfMemoryError error) {
                                                LogUtils.e("ContactManager", "oom1", error);
                                            }
                                            try {
                                                LinkedList<Contact> documentContacts
                                                        = Lists.newLinkedList();
                                                // Stored contacts are walked in chunks of 200, each
                                                // flushed when full or at the last index. For
                                                // example, 450 records flush at i = 199, 399 and
                                                // 449.
                                                for (int i = 0; i < realmContacts.size(); i++) {
                                                    Contact item = realmContacts.get(i);
                                                    documentContacts.add(item);
                                                    if (documentContacts.size() == 200 || i == realmContacts.size() - 1) {
                                                        for (Contact contact : documentContacts) {
                                                            realmContactMap.put(contact.getValue(), contact);
                                                            // A stored contact already holding a valid server
                                                            // uid is settled and is not queried again. Every
                                                            // other one is queued as an update and its phone URI
                                                            // is sent for uid lookup.
                                                            if (!TextUtils.isEmpty(contact.getServerFriendUid())
                                                                    && MtcExtUtils.Mtc_UserIsValidUid(contact.getServerFriendUid())) {
                                                                continue;
                                                            }
                                                            waitingUpdateContacts.add(realm.copyFromRealm(contact));
                                                            waitingAddedContactUris.add(contact.getPhoneUri());
                                                        }
                                                        documentContacts.clear();
                                                    }
                                                }
                                            } catch (java.lang.OutOfMemoryError error) {
                                                LogUtils.e("ContactManager", "oom2", error);
                                            }
                                            // A number on the device but not in the store is new:
                                            // it is queued for insert and its URI for lookup.
                                            for (Map.Entry<String, Contact> androidContactEntry : androidContactMap.entrySet()) {
                                                if (!realmContactMap.containsKey(androidContactEntry.getKey())) {
                                                    waitingAddedContacts.add(androidContactEntry.getValue());
                                                    waitingAddedContactUris.add(androidContactEntry.getValue().getPhoneUri());
                                                }
                                            }
                                            // A number in the store but gone from the device is
                                            // queued for deletion and taken back out of the update
                                            // and lookup lists.
                                            for (Map.Entry<String, Contact> realmContactEntry : realmContactMap.entrySet()) {
                                                if (!androidContactMap.containsKey(realmContactEntry.getKey())) {
                                                    waitingDeleteContactValues.add(realmContactEntry.getKey());
                                                    waitingUpdateContacts.remove(realmContactEntry.getValue());
                                                    waitingAddedContactUris.remove(realmContactEntry.getValue().getPhoneUri());
                                                }
                                            }

                                            // A number in both places whose device name differs is
                                            // queued as an update carrying the device name. A
                                            // stored contact without a uid and with a changed name
                                            // can therefore appear twice in the update list.
                                            // Example: device {A:"Ann", B:"Bob"} against store
                                            // {B:"Bobby", C:"Cal"}, with neither uid valid, gives
                                            // added [A], delete [C], and updates [stored B, device
                                            // B].
                                            for (Map.Entry<String, Contact> realmContactEntry : realmContactMap.entrySet()) {
                                                if (androidContactMap.containsKey(realmContactEntry.getKey())) {
                                                    if (!TextUtils.equals(androidContactMap.get(realmContactEntry.getKey()).getName(),
                                                            realmContactEntry.getValue().getName())) {
                                                        waitingUpdateContacts.add(androidContactMap.get(realmContactEntry.getKey()));
                                                    }
                                                }
                                            }

                                            // Nothing changed at all: the run ends as an error and
                                            // no transaction below runs, so the synced flag is not
                                            // set.
                                            if (waitingAddedContacts.size() == 0 && waitingDeleteContactValues.size() == 0 && waitingUpdateContacts.size() == 0) {
                                                throw Exceptions.propagate(new MtcException(-108, "all list size is 0"));
                                            }
                                            if (waitingDeleteContactValues.size() > 0) {
                                                // Deletions are committed here, in their own
                                                // transaction, before any upload.
                                                ContactStorage.deleteContacts(realm, waitingDeleteContactValues);
                                            }
                                            if (waitingAddedContacts.size() > 0 || waitingUpdateContacts.size() > 0) {
                                                return new RxSource<>(waitingAddedContactUris, waitingAddedContacts, waitingUpdateContacts);
                                            }
                                            // A run that only deleted numbers also ends here as an
                                            // error, after the deletion has already been
                                            // committed.
                                            throw Exceptions.propagate(new MtcException(-108, "added list and update list size is 0"));
                                        }
                                    }
                                })
                                .compose(RxUtilsKt.realmTransformer());
                    }
                })
                .flatMap(new Function<RxSource<LinkedList<String>, LinkedList<Contact>, LinkedList<Contact>>, ObservableSource<RxSource<Map<String, String>, LinkedList<Contact>, LinkedList<Contact>>>>() {
                    @Override
                    public ObservableSource<RxSource<Map<String, String>, LinkedList<Contact>, LinkedList<Contact>>> apply
                            (RxSource<LinkedList<String>, LinkedList<Contact>, LinkedList<Contact>> source) {
                        // Upload and lookup stage: turns the diff into (phone URI to uid map,
                        // added, updated).
                        return Observable.just(source)
                                .map(new Function<RxSource<LinkedList<String>, LinkedList<Contact>, LinkedList<Contact>>, LinkedList<Contact>>() {
                                    @Override
                                    public LinkedList<Contact> apply(RxSource<LinkedList<String>, LinkedList<Contact>, LinkedList<Contact>> source) {
                                        // 已上传过的更新联系人不需要重复上传到服务器
                                        LinkedList<Contact> waitingUploadContacts = Lists.newLinkedList();
                                        // Every new contact is uploaded, but an update is uploaded
                                        // only when its isUploaded flag is false.
                                        waitingUploadContacts.addAll(source.getParamY());
                                        for (Contact contact : source.getParamZ()) {
                                            if (!contact.isUploaded()) {
                                                waitingUploadContacts.add(contact);
                                            }
                                        }
                                        return waitingUploadContacts;
                                    }
                                })
                                .flatMap(new Function<LinkedList<Contact>, ObservableSource<List<UploadContactResponse.DataBean.PhoneToUidBean>>>() {
                                    @Override
                                    public ObservableSource<List<UploadContactResponse.DataBean.PhoneToUidBean>> apply(LinkedList<Contact> contacts) {
                                        return RxUploadContactManager.uploadContactsImpl(contacts);
                                    }
                                }).map(new Function<List<UploadContactResponse.DataBean.PhoneToUidBean>, Boolean>() {
                                    @Override
                                    public Boolean apply(List<UploadContactResponse.DataBean.PhoneToUidBean> uploaded) {
                                        // Any upload response only becomes true; the response data
                                        // is not used here.
                                        return true;
                                    }
                                }).onErrorReturnItem(false)
                                .zipWith(Observable.just(source), new BiFunction<Boolean, RxSource<LinkedList<String>, LinkedList<Contact>,
                                        LinkedList<Contact>>, RxSource<Boolean, RxSource<LinkedList<String>, LinkedList<Contact>,
                                        LinkedList<Contact>>, Object>>() {
                                    @Override
                                    public RxSource<Boolean, RxSource<LinkedList<String>, LinkedList<Contact>, LinkedList<Contact>>, Object> apply(Boolean aBoolean, RxSource<LinkedList<String>, LinkedList<Contact>, LinkedList<Contact>> mapLinkedListLinkedListRxSource) {
                                        return new RxSource<>(aBoolean, mapLinkedListLinkedListRxSource);
                                    }
                                }).flatMap(new Function<RxSource<Boolean, RxSource<LinkedList<String>, LinkedList<Contact>, LinkedList<Contact>>, Object>, ObservableSource<RxSource<Map<String, String>, LinkedList<Contact>, LinkedList<Contact>>>>() {
                                    @Override
                                    public ObservableSource<RxSource<Map<String, String>, LinkedList<Contact>, LinkedList<Contact>>> apply(RxSource<Boolean, RxSource<LinkedList<String>, LinkedList<Contact>, LinkedList<Contact>>, Object> s) {
                                        // Queries uids for the collected phone URIs and pairs the
                                        // answer with the diff. The upload Boolean is dropped at
                                        // this point.
                                        return Observable.zip(
                                                RxUidManager.queryImpl(s.getParamY().getParamX()),
                                                Observable.just(s),
                                                new BiFunction<Map<String, String>, RxSource<Boolean, RxSource<LinkedList<String>, LinkedList<Contact>,
                                                        LinkedList<Contact>>, Object>, RxSource<Map<String, String>, LinkedList<Contact>, LinkedList<Contact>>>() {
                                                    @Override
                                                    public RxSource<Map<String, String>, LinkedList<Contact>, LinkedList<Contact>> apply(Map<String, String> map, RxSource<Boolean, RxSource<LinkedList<String>, LinkedList<Contact>, LinkedList<Contact>>, Object> zs) {
                                                        return new RxSource<>(map, zs.getParamY().getParamY(), zs.getParamY().getParamZ());
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .flatMap(new Function<RxSource<Map<String, String>, LinkedList<Contact>,
                        LinkedList<Contact>>, ObservableSource<Boolean>>() {

                    @Override
                    public ObservableSource<Boolean> apply(RxSource<Map<String, String>, LinkedList<Contact>,
                            LinkedList<Contact>> source) {
                        // Write stage: applies the whole result in one transaction and always
                        // emits true, even after a rollback.
                        return Observable.just(source)
                                .doOnNext(new Consumer<RxSource<Map<String, String>, LinkedList<Contact>, LinkedList<Contact>>>() {
                                    @Override
                                    public void accept(RxSource<Map<String, String>, LinkedList<Contact>,
                                            LinkedList<Contact>> value) {
                                        LinkedList<Contact> addedContactList = value.getParamY();
                                        LinkedList<Contact> updatedContactList = value.getParamZ();
                                        Map<String, String> urisMap = value.getParamX();
                                        try (Realm realm = RealmHelper.getInstance()) {
                                            realm.beginTransaction();
                                            try {
                                                List<Contact> suggestedFriendContacts = Lists.newArrayList();
                                                for (Contact addedContact : addedContactList) {
                                                    // The uid may be null or invalid when the server had
                                                    // no match. A ServerFriend is still found or created
                                                    // for the contact and attached before storing.
                                                    String uid = urisMap.get(addedContact.getPhoneUri());
                                                    ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, Person
                                                            .create(addedContact).setUid(uid), true);
                                                    addedContact.setServerFriend(serverFriend);
                                                    // Only contacts with a valid uid are marked
                                                    // registered. Those whose friend is neither a friend
                                                    // nor blocked become suggestion candidates.
                                                    if (MtcExtUtils.Mtc_UserIsValidUid(uid)) {
                                                        addedContact.setUid(uid);
                                                        addedContact.setRegistered(true);
                                                        if (addedContact.getServerFriend() != null
                                                                && !addedContact.getServerFriend().isFriendPeople()
                                                                && (!addedContact.getServerFriend().isBlockedPeople())) {
                                                            suggestedFriendContacts.add(addedContact);
                                                        }
                                                    }
                                                }

                                                // The suggestion notification is skipped on the kids
                                                // channel and while the sign-up screen is on top.
                                                if (suggestedFriendContacts.size() > 0 && !ChannelHelper.isKids()
                                                        && !(JApplication.getTopActivity() instanceof SignUpNavActivity)) {
                                                    String text = suggestedFriendContacts.get(0).getName();
                                                    // The text joins at most the first three names,
                                                    // while the count covers all of them. For example,
                                                    // [Ann, Bob, Cy, Dee] gives "Ann, Bob, Cy" with
                                                    // count 4.
                                                    if (suggestedFriendContacts.size() > 1) {
                                                        for (int i = 1; i < Math.min(suggestedFriendContacts.size(), 3); i++) {
                                                            text += ", " + suggestedFriendContacts.get(i).getName();
                                                        }
                                                    }
                                                    SuggestedContactManager.postSuggestedContactsNotification(suggestedFriendContacts.get(0).getUid(),
                                                            text, suggestedFriendContacts.size(),
                                                            "newCyvaBexContact");
                                                }

                                                // Uses the open transaction begun above;
                                                // ContactStorage does not begin its own here.
                                                ContactStorage.addContactsInTransaction(realm, addedContactList);
                                                List<String> modifiedRegisteredList = Lists.newArrayList();
                                                for (Contact contact : updatedContactList) {
                                                    String uid = urisMap.get(contact.getPhoneUri());
                                                    // An update whose number now has a valid uid is set
                                                    // aside and relinked below. Otherwise a contact
                                                    // still lacking a ServerFriend gets one attached to
                                                    // its stored copy.
                                                    if (MtcExtUtils.Mtc_UserIsValidUid(uid)) {
                                                        modifiedRegisteredList.add(contact.getValue());
                                                    } else {
                                                        if (contact.getServerFriend() == null) {
                                                            ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, Person
                                                                    .create(contact), true);
                                                            if (serverFriend != null) {
                                                                Contact realmContact = realm.where(Contact.class)
                                                                        .equalTo("value", contact.getValue())
                                                                        .findFirst();
                                                                if (realmContact != null) {
                                                                    realmContact.setServerFriend(serverFriend);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Matching on both value and a differing name
                                                    // returns null when the stored name already matches,
                                                    // so only real renames are written.
                                                    Contact realmContact = realm.where(Contact.class).equalTo("value", contact.getValue())
                                                            .and().notEqualTo("name", contact.getName()).findFirst();
                                                    if (realmContact != null) {
                                                        realmContact.setName(contact.getName());
                                                    }
                                                }

                                                // Each number in this list now belongs to a
                                                // registered account, so its ServerFriend is rebuilt
                                                // under the new uid.
                                                if (modifiedRegisteredList.size() > 0) {
                                                    List<ServerFriend> addedFriends = Lists.newArrayList();
                                                    for (String phone : modifiedRegisteredList) {
                                                        Contact registeredContact = realm
                                                                .where(Contact.class).equalTo("value", phone).findFirst();
                                                        if (registeredContact == null) {
                                                            continue;
                                                        }

                                                        String uid = urisMap.get(registeredContact.getPhoneUri());


                                                        // Looked up with false. When that yields null, the
                                                        // ternary below makes one with the uid through the
                                                        // true variant.
                                                        ServerFriend oldServerFriend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create
                                                                (registeredContact), false);

                                                        // The old friend is copied before deleteFromRealm,
                                                        // because a deleted managed object can no longer be
                                                        // read.
                                                        ServerFriend newServerFriend = oldServerFriend != null
                                                                ? realm.copyFromRealm(oldServerFriend).setUid(uid) : ServerFriendUtils.findOrCreateServerFriend
                                                                (realm, Person.create(registeredContact).setUid(uid), true);
                                                        if (oldServerFriend != null) {
                                                            oldServerFriend.deleteFromRealm();
                                                        }

                                                        ServerFriend serverFriend = ServerFriend.add2RealmInTransaction(realm, newServerFriend);
                                                        registeredContact.setUid(uid);
                                                        registeredContact.setServerFriend(serverFriend);
                                                        registeredContact.setRegistered(true);
                                                        // The unmanaged or freshly returned friend is
                                                        // collected here; the managed one from
                                                        // add2RealmInTransaction is what the contact links
                                                        // to.
                                                        addedFriends.add(newServerFriend);
                                                    }

                                                    String displayJtText = null;
                                                    int displayJtCount = 0;
                                                    for (ServerFriend serverFriend : addedFriends) {
                                                        // Managed friends are copied so their fields stay
                                                        // readable regardless of later writes in this
                                                        // transaction.
                                                        ServerFriend f = RealmObject.isManaged(serverFriend)
                                                                ? realm.copyFromRealm(serverFriend) : serverFriend;
                                                        // History recorded under the bare phone number is
                                                        // re-keyed to the new uid, so calls and chats join
                                                        // the account's thread.
                                                        for (CallLog callLog : realm.where(CallLog.class)
                                                                .equalTo("uid", f.getPhone()).findAll()) {
                                                            callLog.setUid(f.getUid());
                                                        }
                                                        for (com.zenrimex.cyvabex.calllog.Conversation conversation : realm
                                                                .where(Conversation.class).equalTo("uid", f.getPhone()).findAll()) {
                                                            conversation.setUid(f.getUid());
                                                        }
                                                        // A friend gets a "Registered" chat message and
                                                        // notification. A non-blocked stranger is counted
                                                        // for a newcomer notice, but only after an earlier
                                                        // sync for this user has committed.
                                                        if (f.isFriendPeople()) {
                                                            sendFriendRegisteredNotificationAndAddMessage(realm, f);
                                                        } else if (!f.isBlockedPeople() && hasContactSyncSuccess()) {
                                                            String name = f.getDisplayName();
                                                            // (ServerFriend.getRealmContact, body lost; written from its site: the stored contact
                                                            // linked to this friend.)
                                                            Contact realmContact = realm.where(Contact.class)
                                                                    .equalTo("serverFriend.uid", serverFriend.getUid()).findFirst();
                                                            if (realmContact != null) {
                                                                name = realmContact.getName();
                                                            }
                                                            // Names are appended without a separator;
                                                            // displayJtCount counts every appended name.
                                                            if (displayJtText == null) {
                                                                displayJtText = name;
                                                            } else {
                                                                displayJtText += name;
                                                            }
                                                            displayJtCount++;
                                                        }
                                                    }

                                                    if (suggestedFriendContacts.size() > 0) {
                                                        String friendText = suggestedFriendContacts.get(0).getName();
                                                        if (suggestedFriendContacts.size() > 1) {
                                                            for (int i = 1; i < Math.min(suggestedFriendContacts.size(), 3); i++) {
                                                                friendText += ", " + suggestedFriendContacts.get(i).getName();
                                                            }
                                                        }
                                                    }

                                                    // The newcomer notice carries no uid and is
                                                    // suppressed while the sign-up screen is on top.
                                                    if (displayJtCount > 0 && !(JApplication.getTopActivity() instanceof SignUpNavActivity)) {
                                                        SuggestedContactManager.postSuggestedContactsNotification(null, displayJtText, displayJtCount,
                                                                "newCyvaBexComer");
                                                    }
                                                }

                                                // The synced flag is written only after a successful
                                                // commit. The first committed run therefore
                                                // announces no newcomers, and each later run can.
                                                realm.commitTransaction();
                                                setContactSyncSuccess();
                                            } catch (Throwable t) {
                                                // 出错时回滚事务，不向下游抛出
                                                if (realm.isInTransaction()) {
                                                    realm.cancelTransaction();
                                                }
                                            }
                                        }

                                    }
                                })
                                .map(new Function<RxSource<Map<String, String>, LinkedList<Contact>, LinkedList<Contact>>, Boolean>() {
                                    @Override
                                    public Boolean apply(RxSource<Map<String, String>, LinkedList<Contact>, LinkedList<Contact>> mapLinkedListLinkedListRxSource) {
                                        return true;
                                    }
                                })
                                .compose(RxUtilsKt.realmTransformer());
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        LogUtils.d("ContactManager", "start ok");
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("ContactManager", "start fail", throwable);
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Marks the run as started at subscription, before any stage executes.
                        isSyncing = true;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        LogUtils.d("ContactManager", "start");
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // Runs on completion, error or disposal, so a failed run never leaves
                        // syncing stuck on.
                        isSyncing = false;
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // Listeners are told the run ended whatever its outcome; the event carries
                        // no result.
                        ContactManager.setSyncDone();
                    }
                }).subscribe();
    }

    public static boolean hasContactSyncSuccess() {
        // The flag is keyed per account uid, so a different logged-in user starts unsynced.
        return MMKVUtils.getBoolean("contact_synced_" + JTProfileManager.getInstance().getUeUid());
    }

    public static void setContactSyncSuccess() {
        MMKVUtils.setBoolean("contact_synced_" + JTProfileManager.getInstance().getUeUid(), true);
    }

    public static void setSyncDone() {
        EventBus.getDefault().post(new ContactSyncDoneEvent());
    }

    /**
     * A friend known by phone number has registered: the "Registered" message is added to the
     * chat and notified. Body lost (MessageManager.sendFriendRegisteredNotificationAndAddMessage
     * exists nowhere); written from its site with the lines SuggestedContactManager runs when the
     * server tells of a friend's registration. Runs inside the caller's transaction.
     */
    private static void sendFriendRegisteredNotificationAndAddMessage(Realm realm, ServerFriend friend) {
        // Builds the phone-form URI the call log records as the peer address.
        String uri = unnamed.MtcExtUtils.formatUserUri("phone", friend.getPhone());
        // Creates an incoming log entry with the text "Registered", attributed to the friend's uid
        // and display name and timestamped now.
        CallLog callLog = CallLog.newInCallLog(realm, Integer.MAX_VALUE, friend.getUid(), uri, friend.getDisplayName(), "Registered", "", null, System.currentTimeMillis(), friend.getUid(), friend.getDisplayName(), null, false);
        CallLog addedLog = MessageStorage.addMessage(realm, callLog);
        // A null result means the message was not stored, so no conversation update or
        // notification follows.
        if (addedLog == null) {
            return;
        }
        // Updates the conversation from the stored entry, while the notification uses the entry as
        // built.
        ConversationManagerKt.updateToConversation(realm, addedLog);
        NotificationManager.post(callLog);
    }
}
