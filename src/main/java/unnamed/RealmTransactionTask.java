/*
 * Runs one of three Realm write transactions chosen by kind against the shared items list, and
 * after a successful commit onSuccess shows each element of items as a warning toast. Kind 0 keeps
 * only the stored talkie pods whose ids are in the given list and adds any missing ones. Kind 1
 * marks every unread friend request read and appends its uid to items. Any other kind inserts or
 * updates media files. Because kind 1 fills items inside execute, those uids are shown only when
 * onSuccess runs after execute.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Case;
import io.realm.Realm;
import kotlin.collections.CollectionsKt;

public final class RealmTransactionTask implements Realm.Transaction, Realm.Transaction.OnSuccess {

    public final int kind;
    /**
     * The list is used directly, not copied: execute reads it for kind 0 and the default branch,
     * appends to it for kind 1, and onSuccess casts every element to String.
     */
    public final ArrayList items;

    public RealmTransactionTask(int i, ArrayList arrayList) {
        this.kind = i;
        this.items = arrayList;
    }

    @Override
    public final void execute(Realm realm) {
        int kind = this.kind;
        ArrayList items = this.items;
        switch (kind) {
            case 0:
                // With an empty list every stored pod is deleted, so the not-in query below only
                // ever runs with at least one id.
                if (items.isEmpty()) {
                    // Realm.delete(Class)'s own lines (checkIfValid, the table cleared).
                    realm.delete(ROTalkiePods.class);
                } else {
                    // drop stored pods that are not in the new list
                    final RealmQuery query = realm.where(ROTalkiePods.class);
                    // not() negates the in() condition that follows, so the query matches stored
                    // pods whose id equals none of the incoming Bluetooth MACs. With stored A, B,
                    // C and incoming B, D, rows A and C are deleted.
                    query.not();
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (final Object next : items) {
                        final ROTalkiePods roTalkiePods = (ROTalkiePods) next;
                        arrayList.add(roTalkiePods.getBluetoothMac());
                    }
                    query.in("id", (String[]) arrayList.toArray(new String[0]));
                    query.findAll().deleteAllFromRealm();
                    // store the new pods and attach them to their owner
                    for (final Object next2 : items) {
                        final ROTalkiePods roTalkiePods2 = (ROTalkiePods) next2;
                        final RealmQuery existingQuery = realm.where(ROTalkiePods.class);
                        existingQuery.equalTo("id", roTalkiePods2.getBluetoothMac(), Case.SENSITIVE);
                        // A pod already stored (B in the example) is skipped, so its stored fields
                        // and owner link stay as they were; only new pods (D) are copied in.
                        if ((ROTalkiePods) existingQuery.findFirst() != null) {
                            continue;
                        } else {
                            // copyToRealm returns the managed copy, and that copy, not the
                            // unmanaged input, is what gets read and linked to the friend below.
                            final ROTalkiePods managedPods = realm.copyToRealm(roTalkiePods2);
                            String firmwareVersion = managedPods.getFirmwareVersion();
                            // Only a non-empty firmware version leads to an owner: a Person built
                            // from the firmware and hardware version values goes to
                            // findOrCreateServerFriend, and a non-null result gets the pod
                            // appended to its talkie pods. Otherwise the pod is stored with no
                            // owner.
                            if (firmwareVersion != null && firmwareVersion.length() != 0) {
                                final Person create = Person.create(null, managedPods.getFirmwareVersion(), managedPods.getHardwareVersion());
                                final ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm, create, true);
                                if (friend != null) {
                                    friend.getTalkiePods().add(managedPods);
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                // Body lost (GroupRequestQueries.queryRequests/findRequest, RealmIteratorImpl); written from its site:
                // the requests whose info is still unread, each marked read (ROFriendRequestInfo.read).
                final java.util.List<ROFriendRequest> requests = new ArrayList<>(realm.where(ROFriendRequest.class).equalTo("requestInfo.read", false).findAll());
                // The results are copied into a plain list first, which fixes the set of requests
                // before the loop flips the very read flag the query filters on.
                if (!requests.isEmpty()) {
                    final Iterator<ROFriendRequest> iterator = requests.iterator();
                    while (iterator.hasNext()) {
                        final ROFriendRequest request = iterator.next();
                        final String uid = request.getUid();
                        // Each uid lands in items for onSuccess to show, and anything already in
                        // the list is shown as well.
                        items.add(uid);
                        request.getRequestInfo().setRead(true);
                    }
                }
                break;
            default:
                for (final Object next3 : items) {
                    final MediaFile roMediaFile = (MediaFile) next3;
                    final RealmQuery mediaQuery = realm.where(MediaFile.class);
                    mediaQuery.equalTo("id", roMediaFile.getId());
                    final MediaFile roMediaFile2 = (MediaFile) mediaQuery.findFirst();
                    if (roMediaFile2 == null) {
                        realm.copyToRealmOrUpdate(roMediaFile);
                    } else {
                        // When all ten listed fields match the stored row, nothing is written for
                        // this file. Selection indexes and the edit URI are not compared, so a
                        // file that differs only in those is skipped.
                        if (Intrinsics.areEqual(roMediaFile.getMimeType(), roMediaFile2.getMimeType()) && Intrinsics.areEqual(roMediaFile.getPreviewPath(), roMediaFile2.getPreviewPath()) && roMediaFile.getSize() == roMediaFile2.getSize() && roMediaFile.getDateAdded() == roMediaFile2.getDateAdded() && roMediaFile.getDateModified() == roMediaFile2.getDateModified() && roMediaFile.getWidth() == roMediaFile2.getWidth() && roMediaFile.getHeight() == roMediaFile2.getHeight() && roMediaFile.realmGet$duration() == roMediaFile2.realmGet$duration() && roMediaFile.getBucketId() == roMediaFile2.getBucketId() && Intrinsics.areEqual(roMediaFile.getBucketDisplayName(), roMediaFile2.getBucketDisplayName())) {
                            continue;
                        }
                        // keep the local selection and edit state of the stored file
                        if (roMediaFile2.getSelectedIndex() > 0) {
                            roMediaFile.setSelectedIndex(roMediaFile2.getSelectedIndex());
                        }
                        if (roMediaFile2.getSelectedIndexForPreview() > 0) {
                            roMediaFile.setSelectedIndexForPreview(roMediaFile2.getSelectedIndexForPreview());
                        }
                        // A null or empty stored edit URI leaves the incoming one in place.
                        String editUri = roMediaFile2.getEditUri();
                        if (editUri != null && editUri.length() != 0) {
                            roMediaFile.setEditUri(roMediaFile2.getEditUri());
                        }
                        LogUtils.printLog(3, "JTMediaFileManager", "media file changed from " + roMediaFile2 + " to " + roMediaFile);
                        // copyToRealmOrUpdate replaces the stored row that has the same primary
                        // key with the merged incoming object.
                        realm.copyToRealmOrUpdate(roMediaFile);
                    }
                }
                break;
        }
    }

    @Override
    public final void onSuccess() {
        // Every element is cast to String and shown as a warning toast in list order; an empty
        // list shows nothing.
        final Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            ToastUtil.showWarning((String) next);
        }
    }
}
