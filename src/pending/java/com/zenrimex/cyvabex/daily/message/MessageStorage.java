/*
 * Persists Message lists in Realm and answers read-state queries. addMessages rejects managed
 * objects and copies the read flag from stored read entries with the same id. It passes the list
 * to realm.a, then trims the results filtered by TYPE_SYSTEM and sorted by descending id. Any
 * Throwable in either block calls e() when b() is true, and it is not rethrown. getUnreadCount and
 * markAllAdRead each open a Realm from RealmProvider and close it before returning.
 */
package com.zenrimex.cyvabex.daily.message;

import com.zenrimex.cyvabex.db.RealmProvider;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class MessageStorage {

    public static void addMessages(Realm realm, List<Message> messages) {
        if (messages != null && !messages.isEmpty()) {
            for (Message message : messages) {
                if (message.isManaged()) {
                    // This check runs before anything is written, so one managed entry rejects the
                    // whole list.
                    throw new IllegalArgumentException("should use un-managed Message object(s)");
                }
            }
            try {
                realm.c();
                // keep the read flag of messages already stored as read
                for (Message message : messages) {
                    Message oldMessage = realm.where(Message.class)
                            .a(Message.FIELD_READ, true)
                            .a(Message.FIELD_ID, message.getId()).g();
                    if (oldMessage != null) {
                        message.setIsRead(oldMessage.isRead());
                    }
                }
                realm.a((Iterable) messages);
                realm.d();
            } catch (Throwable e) {
                if (realm != null && realm.b()) {
                    realm.e();
                }
            }
            try {
                // The trim runs even if the write block above failed.
                realm.c();
                // trim the id-sorted results down to 10 entries
                RealmResults systemMessages = realm.where(Message.class)
                        .b(Message.FIELD_TYPE, Message.TYPE_SYSTEM)
                        .a(Message.FIELD_ID, Sort.DESCENDING);
                if (systemMessages.size() > 10) {
                    // For example, 14 results give step 4, so f() runs four times.
                    int step = systemMessages.size() - 10;
                    for (int i = step; i > 0; i--) {
                        systemMessages.f();
                    }
                }
                realm.d();
            } catch (Throwable e) {
                if (realm != null && realm.b()) {
                    realm.e();
                }
            }
        }
    }

    public static int getUnreadCount() {
        Realm realm = RealmProvider.getRealm();
        // The count is taken as an int before the Realm closes, which makes the result safe to
        // return afterwards.
        int unreadCount = (int) realm.where(Message.class)
                .a(Message.FIELD_READ, false).count();
        realm.close();
        return unreadCount;
    }

    public static void markAllAdRead() {
        Realm realm = RealmProvider.getRealm();
        realm.a(realm1 -> {
            // Every message with read false is flagged read inside the block passed to a().
            RealmResults<Message> messages = realm1.where(Message.class).a(Message.FIELD_READ, false).f();
            for (Message message : messages) {
                message.setIsRead(true);
            }
        });
        realm.close();
    }

}
