package com.zenrimex.cyvabex.calllog;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.realm.RealmNumberKt;

import io.realm.Realm;

public class CallLogStorage {

    /**
     * Refreshes the realm before reading the next unique logId. The result is narrowed from long
     * to int.
     */
    public static int refreshAndGet(Realm realm) {
        return (int) RealmNumberKt.refreshAndGetRealmUniqueLong(realm, CallLog.class, "logId", 0L);
    }

    /**
     * Returns the next unique logId without a refresh. The result is narrowed to int, so values
     * beyond the int range would wrap.
     */
    public static int getNewId(Realm realm) {
        return (int) RealmNumberKt.getRealmUniqueLong(realm, CallLog.class, "logId", 0L);
    }

    /**
     * Query existed managed object of CallLog by its server call id,
     * and will not create any changes of database.
     *
     * @param realm used to run the query. The returned managed object is only valid
     *              while this realm stays open.
     * @param serverCallId which is used to query; an empty value returns null.
     * @return the managed object, or null if none was found.
     */
    @Nullable
    public static CallLog getManagedCallLog(Realm realm, String serverCallId) {
        if (TextUtils.isEmpty(serverCallId)) {
            return null;
        }
        return realm.where(CallLog.class)
                .equalTo("serverCallId", serverCallId)
                .findFirst();
    }

    /**
     * Counts the outgoing call logs whose uid matches '9999-*'.
     *
     * @param realm used to run the query.
     * @return the count
     */
    public static int getSentMessageCountInGroups(Realm realm) {
        return realm.where(CallLog.class)
                .like("uid", "9999-*")
                .equalTo("incoming", Boolean.FALSE)
                .findAll()
                .size();
    }

}
