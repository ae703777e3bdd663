/*
 * Realm helpers used by the contact sync to write its diff. addContactsInTransaction must run
 * inside a transaction the caller has opened, while deleteContacts opens and commits its own.
 * Neither method reports failures to its caller.
 */
package com.zenrimex.cyvabex.contact;

import com.zenrimex.cyvabex.utils.StringUtils;

import io.realm.Realm;

import java.util.LinkedList;

public class ContactStorage {

    public static void addContactsInTransaction(Realm realm, LinkedList<Contact> contacts) {
        // Null or empty input is a no-op.
        if (contacts == null || contacts.size() == 0) {
            return;
        }
        for (Contact contact : contacts) {
            try {
                // Inserts each contact, or overwrites the stored record it matches.
                realm.copyToRealmOrUpdate(contact);
            } catch (IllegalArgumentException exception) {
                // On IllegalArgumentException the name is stripped by
                // StringUtils.stripNonCharCodepoints and its sort key is recomputed before one
                // retry.
                String stripName = StringUtils.stripNonCharCodepoints(contact.getName());
                contact.setName(stripName);
                contact.setNameSortKey(StringUtils.toPinyin(stripName));
                try {
                    // A second failure skips only this contact; the rest of the list is still
                    // written.
                    realm.copyToRealmOrUpdate(contact);
                } catch (Exception e) {
                    // 仍无法保存的联系人直接跳过
                }
            }
        }
    }

    public static void deleteContacts(Realm realm, LinkedList<String> contacts) {
        // Realm does not nest transactions, so this must be called while no transaction is open on
        // this Realm.
        realm.beginTransaction();
        try {
            String[] conditions = contacts.toArray(new String[]{});
            // Deletes every stored contact whose value is one of the given phone numbers.
            realm.where(Contact.class).in("value", conditions).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Throwable t) {
            // Any failure rolls the deletion back and is swallowed, so the caller cannot tell
            // whether anything was removed.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }
}
