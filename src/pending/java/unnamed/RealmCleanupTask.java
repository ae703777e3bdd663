/*
 * Runs one of four batch updates inside a Realm transaction, chosen by kind. Kinds 0 and 1 walk
 * ConversationChannelInfo items and clear the IM or call channel id on the matching ServerGroup or
 * ServerFriend, logging each old value. Kind 2 gives game store contents a sort order from their
 * position in a list of key strings. Any other kind does the same for sticker packs found by
 * contentId. The list, the realm and the kind are fixed at construction.
 */
package unnamed;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;

import java.util.ArrayList;
import io.realm.Case;
import io.realm.Realm;
import kotlin.collections.CollectionsKt;

public final class RealmCleanupTask implements RealmTransaction {
    /**
     * The element type depends on kind: ConversationChannelInfo for kinds 0 and 1, and String for
     * the others.
     */
    public final ArrayList items;
    public final Realm realm;
    public final int kind;

    public RealmCleanupTask(ArrayList items, Realm realm, int kind) {
        this.kind = kind;
        this.items = items;
        this.realm = realm;
    }

    @Override
    public void cleanUp(Realm transactionRealm) {
        switch (kind) {
            case 0:
                for (Object obj : items) {
                    ConversationChannelInfo framePair = (ConversationChannelInfo) obj;
                    Person person = framePair.person;
                    // Uids accepted by isNineNineDashId are looked up as groups by id; all other
                    // uids are looked up as friends by uid.
                    if (MtcExtUtils.isNineNineDashId(person.uid)) {
                        ServerGroup serverGroup = (ServerGroup) realm.where(ServerGroup.class).l("id", person.uid, Case.SENSITIVE).o();
                        // When the lookup gives null, nothing is changed or logged for that item.
                        if (serverGroup != null) {
                            // The old id is logged before it is set to null, so the log shows what
                            // was cleared.
                            CyvaBexLog.printLog(3, "JTNotificationChannelManager", "clean group imChannelId when ensureConversationChannelConsistency:" + serverGroup.getImChannelId() + ", info:" + framePair);
                            serverGroup.setImChannelId(null);
                        }
                    } else {
                        ServerFriend friend = (ServerFriend) realm.where(ServerFriend.class).l("uid", person.uid, Case.SENSITIVE).o();
                        if (friend != null) {
                            CyvaBexLog.printLog(3, "JTNotificationChannelManager", "clean friend imChannelId ensureConversationChannelConsistency:" + friend.getImChannelId() + ", info:" + framePair);
                            friend.setImChannelId(null);
                        }
                    }
                }
                break;
            // Same as kind 0, but clears the call channel id instead of the IM channel id.
            case 1:
                for (Object obj : items) {
                    ConversationChannelInfo framePair = (ConversationChannelInfo) obj;
                    Person person = framePair.person;
                    if (MtcExtUtils.isNineNineDashId(person.uid)) {
                        ServerGroup serverGroup = (ServerGroup) realm.where(ServerGroup.class).l("id", person.uid, Case.SENSITIVE).o();
                        if (serverGroup != null) {
                            CyvaBexLog.printLog(3, "JTNotificationChannelManager", "clean group callChannelId when ensureConversationChannelConsistency:" + serverGroup.getCallChannelId() + ", info:" + framePair);
                            serverGroup.setCallChannelId(null);
                        }
                    } else {
                        ServerFriend friend = (ServerFriend) realm.where(ServerFriend.class).l("uid", person.uid, Case.SENSITIVE).o();
                        if (friend != null) {
                            CyvaBexLog.printLog(3, "JTNotificationChannelManager", "clean friend callChannelId ensureConversationChannelConsistency:" + friend.getCallChannelId() + ", info:" + framePair);
                            friend.setCallChannelId(null);
                        }
                    }
                }
                break;
            case 2:
                int i2 = 0;
                for (Object obj : items) {
                    int i3 = i2 + 1;
                    // i2 goes negative only after integer overflow, and throwIndexOverflow then
                    // throws; the throw null after it keeps the compiler's flow check satisfied.
                    if (i2 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    // The store key is built by Config.joinKey from the "games" prefix and the
                    // item string.
                    JTROStoreContent storeContent = (JTROStoreContent) realm.where(JTROStoreContent.class).l("key", Config.joinKey("games", (String) obj), Case.SENSITIVE).o();
                    if (storeContent != null) {
                        // The first item gets the highest order: with 3 items, indexes 0, 1 and 2
                        // get 2, 1 and 0.
                        long j = (items.size() - 1) - i2;
                        // The value is written only when it differs, so unchanged rows are left
                        // alone.
                        if (storeContent.getSortOrder() != j) {
                            storeContent.setSortOrder(j);
                        }
                    }
                    i2 = i3;
                }
                break;
            default:
                // Sticker packs get descending multiples of 1000: with 3 items the orders are
                // 3000, 2000 and 1000.
                long size = items.size() * 1000L;
                for (Object obj : items) {
                    ROStickerPack sticker = (ROStickerPack) realm.where(ROStickerPack.class).l("contentId", (String) obj, Case.SENSITIVE).o();
                    if (sticker != null)
                        sticker.setSortOrder(size);
                    // The decrement runs even when no pack matched, so each order depends only on
                    // list position.
                    size -= 1000L;
                }
                break;
        }
    }
}
