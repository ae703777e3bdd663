/*
 * Steps a stored database forward through numbered versions in one static migrate method. Each
 * switch case passes table and field names to the dr4 object from realm.E(), edits rows through
 * RealmQuery objects from realm.S, or both. Many chains hand a step object such as
 * CallLogMigrationStep, MessageMigration, RealmMigrationStep or VersionedMigration to r. It sits
 * between calls that name new fields and calls that pass old names to l. Each case assumes the
 * names left by every lower case, so the cases only make sense run in ascending order with none
 * skipped. No state outlives a call except what is written through realm.
 */
package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.realm.CallTypeMapper;

import io.realm.RealmFieldType;
import io.realm.RealmQuery;
import io.realm.internal.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Sort;

/**
 * The class keeps no fields, so two runs of migrate share nothing except what is stored through
 * realm.
 */
public final class RealmMigrationSteps {

    /**
     * Runs every version step from just after oldVersion up to and including newVersion, once each
     * and in ascending order, so each case may rely on the schema that earlier cases left behind.
     * Version numbers with no case fall through to default and change nothing. If oldVersion is
     * already equal to or above newVersion, the loop body never runs. The cast to int assumes
     * versions stay within int range.
     */
    public static void migrate(vs2 realm, long oldVersion, long newVersion) {
        // schema is obtained once, before the loop, and reused by every case. Each case therefore
        // sees the table and field names left by the cases that ran before it in the same call.
        dr4 schema = realm.E();
        // A database at version 2 starts at case 3. Because the loop is inclusive, a target of 276
        // also runs case 276.
        for (int i = (int) oldVersion + 1; i <= newVersion; i++) {
            // Version numbers with no label include 7 to 11, 21, 34 and 37 to 44. The highest
            // label is 276, so any target above 276 runs nothing past that case.
            switch (i) {
                // Each case body is wrapped in braces so that local names such as serverFriend or
                // contact can be reused by later cases without clashing.
                case 3: {
                    // Every later case that passes "ServerFriend" to schema.c relies on this step
                    // having run first. uid is the only field passed with jc3.PRIMARY_KEY in this
                    // table.
                    i89 serverFriend = schema.b("ServerFriend");
                    // status is the only field here given jc3.REQUIRED, and case 28 passes it to
                    // l. accountId and accountType go to l in case 4, after ValueMigration(realm,
                    // 20) is handed to r. favorite, category and label go to l together in case
                    // 50.
                    serverFriend.a("uid", String.class, jc3.PRIMARY_KEY)
                            .a("name", String.class)
                            .a("category", String.class)
                            .a("label", String.class)
                            .a("favorite", boolean.class)
                            .a("sortKey", String.class)
                            .a("status", String.class, jc3.REQUIRED)
                            .a("accountType", String.class)
                            .a("accountId", String.class);


                    // ServerFriendInfo is passed to schema.j in case 142, and no other case names
                    // it.
                    i89 serverFriendInfo = schema.b("ServerFriendInfo");
                    serverFriendInfo
                            .a("uid", String.class, jc3.PRIMARY_KEY)
                            .a("imported", boolean.class)
                            .a("updateTime", long.class);
                    break;
                }
                case 4: {
                    // AccountInfo carries only the two names that case 4 then passes to l on
                    // ServerFriend. AccountInfo itself goes to schema.j in case 19, after
                    // accountInfos is passed to l. ValueMigration receives the realm here, while
                    // in case 190 it receives an AtomicLong.
                    i89 accountInfo = schema.b("AccountInfo")
                            .a("accountId", String.class)
                            .a("accountType", String.class);
                    // The new accountInfos link is built before the accountId and accountType
                    // fields are named for removal, so the callback between them can still read
                    // the old values.
                    schema.c("ServerFriend")
                            .e("accountInfos", accountInfo)
                            .r(new ValueMigration(realm, 20))
                            .l("accountId")
                            .l("accountType");
                    break;
                }
                case 5: {
                    // CallLog starts with an int id passed with jc3.PRIMARY_KEY. Case 14 passes
                    // o("id", "logId"), which is why later steps gather logId values into Integer
                    // lists. name goes to l in case 13 and comes back in case 16. read goes to l
                    // in case 133, and startTime and endTime in case 184. type stays an int until
                    // case 122.
                    i89 callLog = schema.b("CallLog")
                            .a("id", int.class, jc3.PRIMARY_KEY)
                            .a("callId", String.class)
                            .a("timestamp", long.class)
                            .a("startTime", long.class)
                            .a("endTime", long.class)
                            .a("accountType", String.class)
                            .a("accountId", String.class)
                            .a("incoming", boolean.class)
                            .a("state", int.class)
                            .a("type", int.class)
                            .a("reason", int.class)
                            .a("name", String.class)
                            .a("read", boolean.class);
                    break;
                }
                case 6: {
                    // groupId is passed with jc3.INDEXED here and given to l in case 14. It
                    // therefore shows up in the CallLog chains only from version 6 through version
                    // 13.
                    i89 callLog6 = schema.c("CallLog");
                    callLog6.a("groupId", int.class, jc3.INDEXED);
                    break;
                }
                case 12: {
                    // date starts as a Date with jc3.INDEXED. Case 126 moves it to tempDate and
                    // names a long date. Case 211 passes fileKey to o as filePath, and fileSelfKey
                    // (added in case 98) as filePathSelf.
                    i89 recollectionItem = schema.b("RecollectionItem")
                            .a("date", Date.class, jc3.INDEXED)
                            .a("fileKey", String.class, jc3.REQUIRED)
                            .a("type", String.class, jc3.REQUIRED)
                            .a("uri", String.class, jc3.REQUIRED);
                    // RecollectionGroup uses recollectionItem twice, through e as items and
                    // through f as latestItem, so the item variable has to be assigned earlier in
                    // this case. latestDate starts as a Date with jc3.REQUIRED. Case 126 swaps it
                    // for a long with no attribute.
                    i89 recollectionGroup = schema.b("RecollectionGroup")
                            .a("uri", String.class, jc3.PRIMARY_KEY)
                            .a("latestDate", Date.class, jc3.REQUIRED)
                            .a("name", String.class)
                            .e("items", recollectionItem)
                            .f("latestItem", recollectionItem);
                    break;
                }
                case 13: {
                    // Conversation is keyed by uri, while uid is a plain String. Cases 79, 82,
                    // 144, 219 and 236 look conversations up by uid, not by the key.
                    i89 conversation = schema.b("Conversation")
                            .a("uri", String.class, jc3.PRIMARY_KEY)
                            .a("uid", String.class);

                    // The CallLog object fetched here is what latestLog refers to. Case 14 passes
                    // latestLog to o as lastCallLog, and case 18 passes lastCallLog to l.
                    i89 callLog13 = schema.c("CallLog");
                    conversation.f("latestLog", callLog13)
                            .a("latestTime", long.class)
                            .a("blocked", boolean.class)
                            .a("name", String.class);

                    // A fresh set is created for this step only and handed to the callback. It is
                    // not read again after this case.
                    Set<Integer> sendingLogIds13 = new HashSet<>();
                    // This is a second schema.c("CallLog") call in the same case. Its chain passes
                    // callId to o as logId, and case 14 passes logId back to o as callId.
                    i89 callLog13v2 = schema.c("CallLog");
                    // The callback sits between the new field names and the removal of
                    // accountType, accountId and name, so it runs while both the old and the new
                    // fields are present.
                    callLog13v2.o("callId", "logId")
                            .a("peerUri", String.class)
                            .a("peerUid", String.class)
                            .a("messageId", String.class)
                            .a("content", String.class)
                            .r(new DispatchingCallback2(8, sendingLogIds13, realm))
                            .l("accountType")
                            .l("accountId")
                            .l("name");
                    break;
                }
                case 14: {
                    // When this chain ends, the CallLog names are callId, uri, uid, senderUid and
                    // logId. logId is the int key that case 5 called id. uri and uid come from
                    // peerUri and peerUid, which case 13 added.
                    i89 callLog14 = schema.c("CallLog");
                    // The field names in this chain are order-dependent. callId first becomes
                    // logId and then gives up that name, and id takes the name logId at the end.
                    // Reordering these calls would make two renames collide on the same name.
                    callLog14.o("logId", "callId")
                            .o("peerUri", "uri")
                            .o("peerUid", "uid")
                            .l("groupId")
                            .a("senderUid", String.class)
                            .o("id", "logId");

                    i89 conversation14 = schema.c("Conversation");
                    // Case 18 passes both renamed fields, lastContactTime and lastCallLog, to l
                    // after its step object runs.
                    conversation14.o("latestTime", "lastContactTime")
                            .o("latestLog", "lastCallLog");
                    break;
                }
                case 15: {
                    i89 conversation15 = schema.c("Conversation");
                    // unreadCount is an int. Case 82 reads it, case 144 raises it by one and case
                    // 236 subtracts a per-uid count from it.
                    conversation15.a("unreadCount", int.class);
                    break;
                }
                case 16: {
                    i89 conversation16 = schema.c("Conversation");
                    // blocked, added in case 13, is given to l here, three versions after it
                    // appeared.
                    conversation16.l("blocked");

                    i89 callLog16 = schema.c("CallLog");
                    // name returns to CallLog after case 13 passed it to l. A database left at
                    // version 13, 14 or 15 therefore has no CallLog name.
                    callLog16.a("name", String.class);
                    // CallConversation repeats CallLog's call fields by name instead of referring
                    // to CallLog. Its callId is passed to o in case 100 and its int type is
                    // swapped in case 122. Case 184 trades its startTime and endTime for duration,
                    // and case 216 adds category and three links.
                    schema.b("CallConversation")
                            .a("uri", String.class, jc3.PRIMARY_KEY)
                            .a("uid", String.class)
                            .a("name", String.class)
                            .a("unreadCount", int.class)
                            .a("callId", String.class)
                            .a("timestamp", long.class)
                            .a("incoming", boolean.class)
                            .a("state", int.class)
                            .a("type", int.class)
                            .a("read", boolean.class)
                            .a("startTime", long.class)
                            .a("endTime", long.class)
                            .a("reason", int.class)
                            .a("content", String.class);
                    break;
                }
                case 17: {
                    // No field names change at version 17. The step consists only of handing
                    // CallLogMigrationStep(9) to r on ServerFriend.
                    schema.c("ServerFriend").r(new CallLogMigrationStep(9));
                    break;
                }
                case 18: {
                    // After lastContactTime and lastCallLog go to l, the names left on
                    // Conversation are the fourteen that CallConversation received in case 16. The
                    // ten new names here are its call fields, and uri, uid, name and unreadCount
                    // were already present.
                    i89 conversation18 = schema.c("Conversation");
                    // The call fields are copied onto Conversation and the callback runs before
                    // lastContactTime and lastCallLog are named for removal, so the callback can
                    // still read those two fields.
                    conversation18.a("callId", String.class).a("timestamp", long.class)
                            .a("incoming", boolean.class).a("state", int.class).a("type", int.class)
                            .a("read", boolean.class).a("startTime", long.class).a("endTime", long.class)
                            .a("reason", int.class).a("content", String.class).n()
                            .r(new CallLogMigrationStep(21))
                            .l("lastContactTime").l("lastCallLog");
                    // CallConversation gets the same n() call that the Conversation chain above
                    // makes, and nothing else changes on it at this version.
                    i89 callConversation18 = schema.c("CallConversation");
                    callConversation18.n();
                    break;
                }
                case 19: {
                    // phones, relationType and cyvabexId are in place before MessageMigration(3)
                    // is handed to r, and accountInfos goes to l only after it. phones itself is
                    // given to l in case 48, once phone exists.
                    i89 serverFriend19 = schema.c("ServerFriend");
                    serverFriend19.a("phones", String.class).a("relationType", int.class).a("cyvabexId", String.class)
                            .r(new MessageMigration(3))
                            .l("accountInfos");
                    schema.c("CallLog").a("imdnId", String.class);

                    // AccountInfo is named here only after case 19 has dealt with the accountInfos
                    // link on ServerFriend that points to it.
                    schema.j("AccountInfo");
                    break;
                }
                case 20: {
                    // Case 36 passes avatarUrl to l and case 65 adds it back. Case 210 passes
                    // thumbnailUrl and avatarUrl to o as avatarSmall and avatarLarge, and case 234
                    // leaves only avatarUrl.
                    i89 serverFriend20 = schema.c("ServerFriend");
                    // The same value is linked from both Conversation and CallConversation under
                    // the name serverFriend.
                    i89 callPic20 = serverFriend20.a("thumbnailUrl", String.class).a("avatarUrl", String.class);
                    schema.c("Conversation").f("serverFriend", callPic20);
                    schema.c("CallConversation").f("serverFriend", callPic20);
                    break;
                }
                case 22: {
                    i89 conversation22 = schema.c("Conversation");
                    // draft is a plain String on Conversation. Unlike most Conversation fields
                    // from these early versions, no later case passes it to l.
                    conversation22.a("draft", String.class);

                    // MessageMigration(15) runs on CallLog with no field change at this version.
                    // Each code from 0 to 29 is passed to MessageMigration in exactly one case of
                    // this method.
                    schema.c("CallLog").r(new MessageMigration(15));
                    break;
                }
                case 23: {
                    // senderName on CallLog is read again in case 144, where its value is copied
                    // onto the matching Conversation.
                    i89 callLog23 = schema.c("CallLog");
                    callLog23.a("senderName", String.class);

                    // ServerGroupOperator is keyed by uid and passed to schema.j in case 132. No
                    // other case names it.
                    i89 groupOperator23 = schema.b("ServerGroupOperator");
                    groupOperator23.a("uid", String.class, jc3.PRIMARY_KEY)
                            .a("updateTime", long.class);
                    // ServerMember is keyed by a String id and refers to ServerFriend. Case 72
                    // gives it a serverGroup field, and case 169 passes that field to l.
                    schema.b("ServerMember")
                            .a("id", String.class, jc3.PRIMARY_KEY)
                            .a("name", String.class)
                            .a("uid", String.class)
                            .a("relationType", int.class)
                            .f("serverFriend", schema.c("ServerFriend"));
                    // members refers to the ServerMember table set up just above, so that table
                    // has to be named first within this case. Case 72 reads members before passing
                    // it to l, and case 169 brings in serverMembers in its place.
                    schema.b("ServerGroup")
                            .a("id", String.class, jc3.PRIMARY_KEY)
                            .a("name", String.class)
                            .a("sortKey", String.class)
                            .a("relationType", int.class)
                            .e("members", schema.c("ServerMember"))
                            .a("updateTime", long.class);
                    break;
                }
                case 24: {
                    // senderName arrives on both tables together. Case 125 passes
                    // CallConversation's copy to l, while Conversation keeps its copy until case
                    // 196.
                    i89 conversation24 = schema.c("Conversation");
                    conversation24.a("senderName", String.class);

                    i89 callConversation24 = schema.c("CallConversation");
                    callConversation24.a("senderName", String.class);
                    break;
                }
                case 25: {
                    i89 serverGroup25 = schema.c("ServerGroup");
                    // forceUpdateFlag exists from version 25 until case 60 passes it to l.
                    serverGroup25.a("forceUpdateFlag", long.class);
                    break;
                }
                case 26: {
                    i89 callLog26 = schema.c("CallLog");
                    // progress is passed to l in case 168, together with processing from case 32.
                    callLog26.a("progress", int.class);
                    break;
                }
                case 27: {
                    i89 serverMember27 = schema.c("ServerMember");
                    // sortKey is added to ServerMember before MessageMigration(26) is handed to r
                    // in the same chain.
                    serverMember27.a("sortKey", String.class)
                            .r(new MessageMigration(26));
                    break;
                }
                case 28: {
                    i89 serverFriend28 = schema.c("ServerFriend");
                    // status goes to l before serverRelationType is added, and only then is
                    // RealmMigrationStep(8) handed to r. That step therefore runs after status has
                    // been passed to l. Each code from 0 to 21 is passed to RealmMigrationStep in
                    // exactly one case.
                    serverFriend28.l("status")
                            .a("serverRelationType", int.class)
                            .r(new RealmMigrationStep(8));
                    break;
                }
                case 29: {
                    // OutConversation repeats the fourteen names that CallConversation got in case
                    // 16, and below it adds serverFriend and senderName. Unlike CallConversation,
                    // its uri is not passed with jc3.PRIMARY_KEY. The table goes to schema.j in
                    // case 147.
                    i89 outConversation = schema.b("OutConversation")
                            .a("uri", String.class)
                            .a("uid", String.class)
                            .a("name", String.class)
                            .a("unreadCount", int.class)
                            .a("callId", String.class)
                            .a("timestamp", long.class)
                            .a("incoming", boolean.class)
                            .a("state", int.class)
                            .a("type", int.class)
                            .a("read", boolean.class)
                            .a("startTime", long.class)
                            .a("endTime", long.class)
                            .a("reason", int.class)
                            .a("content", String.class);

                    outConversation.f("serverFriend", schema.c("ServerFriend"))
                            .a("senderName", String.class);
                    break;
                }
                case 30: {
                    i89 serverFriend30 = schema.c("ServerFriend");
                    serverFriend30.a("nickName", String.class);
                    break;
                }
                case 31: {
                    i89 serverFriend31 = schema.c("ServerFriend");
                    // serverName is added before RealmMigrationStep(20) runs, and case 154 passes
                    // it to l.
                    serverFriend31.a("serverName", String.class)
                            .r(new RealmMigrationStep(20));
                    break;
                }
                case 32: {
                    i89 callLog32 = schema.c("CallLog");
                    // processing only exists from version 32 until case 168, where it goes to l
                    // right after progress.
                    callLog32.a("processing", boolean.class);
                    break;
                }
                case 33: {
                    // Contact is keyed by value, a String. valueLength, nameLength and type go to
                    // l in case 129. isUploaded follows in case 35, registered in case 155, and
                    // invited in case 162 until case 225.
                    i89 contact = schema.b("Contact")
                            .a("value", String.class, jc3.PRIMARY_KEY)
                            .a("androidContactId", long.class)
                            .a("type", int.class)
                            .a("name", String.class)
                            .a("valueLength", int.class)
                            .a("nameLength", int.class)
                            .a("nameSortKey", String.class)
                            .a("uid", String.class);

                    // serverFriend is attached after the plain fields and refers to the
                    // ServerFriend object that schema.c returns at this version.
                    contact.f("serverFriend", schema.c("ServerFriend"));
                    break;
                }
                case 35: {
                    i89 contact = schema.c("Contact");
                    // isUploaded is in place before VersionedMigration(16) is handed to r. Each
                    // code from 5 to 29 is passed to VersionedMigration in exactly one case of
                    // this method.
                    contact.a("isUploaded", boolean.class)
                            .r(new VersionedMigration(16));
                    break;
                }
                case 36: {
                    i89 serverFriend = schema.c("ServerFriend");
                    // avatarUrl from case 20 is given to l here. The name stays unused on
                    // ServerFriend until case 65 adds it again.
                    serverFriend.l("avatarUrl");
                    break;
                }
                case 45: {
                    // The uid pattern "9999_*" is matched case-sensitively. This step runs on
                    // stored rows, not on the schema.
                    RealmQuery<zs2> serverFriend45 = realm.S("ServerFriend");
                    // This row step names only relationType (case 19) and uid (case 3), so it
                    // needs no schema change at this version.
                    serverFriend45.h(Integer.valueOf(0), "relationType")
                            .c()
                            .G()
                            .C("uid", "9999_*", Case.SENSITIVE)
                            .g()
                            .m()
                            .a();
                    break;
                }
                case 46: {
                    i89 serverFriend = schema.c("ServerFriend");
                    // Only VersionedMigration(17) runs on ServerFriend at version 46, and no names
                    // change.
                    serverFriend.r(new VersionedMigration(17));
                    break;
                }
                case 48: {
                    i89 serverFriend48 = schema.c("ServerFriend");
                    // phone (singular) is added before VersionedMigration(19) runs, and phones
                    // from case 19 goes to l after it. Case 56 then queries phone.
                    serverFriend48.a("phone", String.class)
                            .r(new VersionedMigration(19))
                            .l("phones");
                    break;
                }
                case 50: {
                    i89 serverFriend = schema.c("ServerFriend");
                    // favorite, category and label, all from case 3, go to l in one chain.
                    serverFriend.l("favorite").l("category").l("label");
                    break;
                }
                case 51: {
                    i89 serverFriend = schema.c("ServerFriend");
                    // Case 152 passes onlineStateTime to l, while onlineState stays on
                    // ServerFriend.
                    serverFriend.a("onlineState", int.class)
                            .a("onlineStateTime", long.class);
                    break;
                }
                case 52: {
                    // RecommendContactInfo is keyed by an int type and is passed to schema.j in
                    // case 186.
                    i89 recommendContactInfo = schema.b("RecommendContactInfo");
                    recommendContactInfo.a("type", int.class, jc3.PRIMARY_KEY)
                            .a("updateTime", long.class);
                    break;
                }
                case 53: {
                    i89 newHistory = schema.b("ServerFriendNewHistory");
                    // ServerFriendNewHistory starts with only serverFriend and timestamp. uid and
                    // conversation follow in case 92, and case 233 passes timestamp to l.
                    newHistory.f("serverFriend", schema.c("ServerFriend"))
                            .a("timestamp", long.class);
                    break;
                }
                case 54: {
                    i89 conversation = schema.c("Conversation");
                    // viewed exists on Conversation from version 54 until case 58 gives it to l.
                    conversation.a("viewed", boolean.class);
                    break;
                }
                case 56: {
                    // The query chain names uid (case 3) only. The loop below also names phone,
                    // which case 48 added.
                    RealmQuery<zs2> ServerFriend56 = realm.S("ServerFriend");
                    // This selects friends whose uid is "0_1" or matches "9999_*", with the match
                    // case-sensitive.
                    p89<zs2> serverFriends56 = ServerFriend56.G().c()
                            .k("uid", "0_1")
                            .L()
                            .C("uid", "9999_*", Case.SENSITIVE)
                            .g().m();

                    // uid on ServerFriend was passed with jc3.PRIMARY_KEY in case 3. The results
                    // therefore hold each uid at most once, and a plain list is enough here.
                    ArrayList<String> migrateUids = new ArrayList<>();
                    // A uid is collected only when a second query on the same uid returns a row.
                    // All deletion is deferred until the loop ends, so no rows are removed from
                    // the results while they are being iterated.
                    for (zs2 friend : serverFriends56) {
                        // uid is passed twice to the inner query: once beside "uid" with
                        // Case.SENSITIVE and once beside "phone". Its own uid and a phone of the
                        // same text are what each friend is tested against.
                        String uid = friend.A("uid");
                        // A fresh RealmQuery is taken for every friend, so no query object carries
                        // conditions over from the previous iteration.
                        RealmQuery<zs2> Friend56 = realm.S("ServerFriend");
                        Friend56.K("uid", uid, Case.SENSITIVE)
                                .k("phone", uid);
                        // When Friend56.o() gives null, the uid is left out of migrateUids, and
                        // that friend stays in place.
                        if (Friend56.o() != null) {
                            migrateUids.add(uid);
                        }
                    }

                    // The deletion is skipped when no uids were collected, which avoids running a
                    // query with an empty value list.
                    if (!migrateUids.isEmpty()) {
                        RealmQuery<zs2> removeServerFriend56 = realm.S("ServerFriend");
                        // toArray with an empty array sizes the result from the list, so three
                        // collected uids give an array of length three for u.
                        removeServerFriend56.u("uid", migrateUids.toArray(new String[]{})).m().a();
                    }
                    break;
                }
                case 58: {
                    i89 conversation = schema.c("Conversation");
                    // viewed from case 54 goes to l here, four versions after it was added.
                    conversation.l("viewed");
                    break;
                }
                case 59: {
                    // Only VersionedMigration(20) runs on Conversation at this version, and no
                    // names change.
                    schema.c("Conversation").r(new VersionedMigration(20));
                    break;
                }
                case 60: {
                    i89 serverGroup = schema.c("ServerGroup");
                    // forceUpdateFlag from case 25 is passed to l. The rest of ServerGroup is left
                    // as it was.
                    serverGroup.l("forceUpdateFlag");
                    break;
                }
                case 63: {
                    schema.c("ServerFriend")
                            .a("lastOnlineTime", long.class);
                    break;
                }
                case 65: {
                    i89 serverFriend65 = schema.c("ServerFriend");
                    // avatarUrl returns before VersionedMigration(21) runs. Case 210 passes it to
                    // o as avatarLarge, and case 234 passes avatarLarge back to avatarUrl.
                    serverFriend65
                            .a("avatarUrl", String.class)
                            .r(new VersionedMigration(21));
                    break;
                }
                case 66: {
                    RealmQuery<zs2> callLog66 = realm.S("CallLog");
                    // The int 6 pairs with CallLog's int type from case 5. Case 122 swaps that
                    // field for a String, which is why cases from 217 on pass strings such as
                    // "Conf" instead.
                    p89<zs2> callLogs66 = callLog66.h(6, "type").m();
                    // deletedIds holds Integer because logId is the int key named in case 14.
                    ArrayList<Integer> deletedIds = new ArrayList<>();
                    // Every CallLog row of type 6 is treated as deletable by default. A row is
                    // kept only when its JSON content names a thumbnailLocalPath whose file has a
                    // non-zero length.
                    for (zs2 dynamicRealmObject : callLogs66) {
                        // Example: content {"thumbnailLocalPath":"a.jpg"}, where a.jpg is 2048
                        // bytes, sets deleted to false and the row is kept. Content {} leaves
                        // deleted true.
                        boolean deleted = true;
                        try {
                            // If the content is not valid JSON, the JSONException is swallowed and
                            // the deleted flag stays true, so the row is removed.
                            String content = dynamicRealmObject.A("content");
                            JSONObject jsonObject = new JSONObject(content);
                            // optString returns an empty string, not null, for a missing key.
                            // TextUtils.isEmpty treats that the same as null, so the file test is
                            // skipped.
                            String thumbnailLocalPath = jsonObject.optString("thumbnailLocalPath");
                            if (!TextUtils.isEmpty(thumbnailLocalPath)) {
                                File file = new File(thumbnailLocalPath);
                                // File.length() returns 0 for a missing file, so a path that
                                // points to a file that no longer exists also marks the row for
                                // deletion.
                                deleted = file.length() <= 0;
                            }
                        } catch (JSONException ignored) {
                        }
                        // logId values are collected first and deleted in one pass after the loop,
                        // so the results being iterated are not changed mid-loop.
                        if (deleted) {
                            deletedIds.add(dynamicRealmObject.m("logId"));
                        }
                    }
                    if (!deletedIds.isEmpty()) {
                        RealmQuery<zs2> deleteCallLog = realm.S("CallLog");
                        deleteCallLog.t("logId", deletedIds.toArray(new Integer[]{})).m().a();
                    }

                    // The app's private files directory is handed to the callback. The step is
                    // skipped when that path comes back empty.
                    String privateFilePath = ActivityThreadHelper.getApplication().getFilesDir().getAbsolutePath();
                    if (!TextUtils.isEmpty(privateFilePath)) {
                        // The CallLog schema object is fetched here because until now this case
                        // held only RealmQuery objects for CallLog. MomentFileHandler receives the
                        // files path and the code 2.
                        i89 callLogSchema66 = schema.c("CallLog");
                        callLogSchema66.r(new MomentFileHandler(privateFilePath, 2));
                    }
                    break;
                }
                case 70: {
                    schema.c("ServerFriend")
                            .r(new VersionedMigration(22));
                    break;
                }
                case 71: {
                    i89 serverFriend71 = schema.c("ServerFriend");
                    serverFriend71
                            .a("tag", String.class);
                    break;
                }
                case 72: {
                    i89 serverMember72 = schema.c("ServerMember");
                    // serverGroup refers to the ServerGroup object that schema.c returns. It is
                    // added before the loop below, which passes "serverGroup" to J on each member.
                    serverMember72.f("serverGroup", schema.c("ServerGroup"));

                    // Nothing narrows the chain between realm.S and m, so every ServerGroup row is
                    // walked.
                    p89<zs2> allGroup72 = realm.S("ServerGroup").m();
                    // Every member listed in a group gets a serverGroup back-reference. This must
                    // happen before the next query, which deletes members whose serverGroup is
                    // still unset.
                    for (zs2 dynamicRealmObject : allGroup72) {
                        Iterable<zs2> members = (Iterable<zs2>) dynamicRealmObject.q("members");
                        for (zs2 member : members) {
                            member.J("serverGroup", dynamicRealmObject);
                        }
                    }

                    // Members that belonged to no group never receive a back-reference, so this
                    // query removes them.
                    RealmQuery<zs2> queryMember72 = realm.S("ServerMember");
                    queryMember72.y("serverGroup").m().a();

                    // The members field is named for removal only after the back-references have
                    // been written, because the loop above reads it.
                    i89 serverGroup72 = schema.c("ServerGroup");
                    serverGroup72.l("members");
                    break;
                }
                case 73: {
                    schema.c("ServerFriend")
                            .a("version", long.class);
                    break;
                }
                case 74: {
                    // VersionedMigration(23) runs at version 74, while version is still the long
                    // from case 73.
                    schema.c("ServerFriend").r(new VersionedMigration(23));
                    break;
                }
                case 75: {
                    i89 conversation = schema.c("Conversation");
                    // Case 144 later copies CallLog's senderUid into this field, and case 196
                    // passes it to l.
                    conversation.a("senderUid", String.class);
                    break;
                }
                case 77: {
                    i89 serverFriend77 = schema.c("ServerFriend");
                    // version is named for removal and then added again as a String. This only
                    // works in this order, because the name must be free before it can be reused
                    // with a different type.
                    serverFriend77.l("version")
                            .a("version", String.class);
                    break;
                }
                case 78: {
                    i89 serverFriend = schema.c("ServerFriend");
                    // serverMute goes to l in case 151 and serverSticky in case 154, while mute
                    // and sticky stay.
                    serverFriend.a("mute", int.class)
                            .a("serverMute", int.class)
                            .a("sticky", int.class)
                            .a("serverSticky", int.class);

                    // ServerGroup gets its own tag, mute and sticky, so groups and friends carry
                    // the same three names.
                    schema.c("ServerGroup").a("tag", String.class).a("mute", int.class)
                            .a("sticky", int.class);

                    // serverGroup on Conversation sits beside serverFriend from case 20. Case 79
                    // then writes one or the other for each conversation.
                    schema.c("Conversation").a("mute", int.class)
                            .a("sticky", int.class)
                            .f("serverGroup", schema.c("ServerGroup"));
                    break;
                }
                case 79: {
                    // This loop uses ServerGroup's id (case 23) and ServerFriend's uid (case 3),
                    // two key fields with different names. The conversation's own uid is the value
                    // used in both lookups.
                    p89<zs2> conversations = realm.S("Conversation").m();
                    for (zs2 conversation : conversations) {
                        // When MtcExtUtils.isGroup reports the uid as a group, the conversation is
                        // linked to the ServerGroup whose id matches. Otherwise it is linked to
                        // the ServerFriend whose uid matches. If no match is found, the value
                        // passed is null.
                        String uid = conversation.A("uid");
                        // MtcExtUtils.isGroup gets the raw uid. Which table is queried, and which
                        // of the two fields is written, depends only on its answer.
                        if (MtcExtUtils.isGroup(uid)) {
                            RealmQuery<zs2> queryRealmObject = realm.S("ServerGroup");
                            zs2 serverObject = queryRealmObject.k("id", uid).o();
                            conversation.J("serverGroup", serverObject);
                        } else {
                            RealmQuery<zs2> queryRealmObject = realm.S("ServerFriend");
                            zs2 serverObject = queryRealmObject.k("uid", uid).o();
                            conversation.J("serverFriend", serverObject);
                        }
                    }
                    break;
                }
                case 80: {
                    // MessageChat is keyed by uid and holds a single String background. Case 106
                    // later queries that field.
                    schema.b("MessageChat")
                            .a("uid", String.class, jc3.PRIMARY_KEY)
                            .a("background", String.class);
                    break;
                }
                case 81: {
                    i89 serverFriend = schema.c("ServerFriend");
                    // pid exists from version 81 until case 124 passes it to l.
                    serverFriend.a("pid", String.class);
                    break;
                }
                case 82: {
                    // This names read (case 18) and unreadCount (case 15) on Conversation. Case
                    // 148 later gives Conversation's read to l, so this step needs to run before
                    // that.
                    RealmQuery<zs2> conversations82 = realm.S("Conversation");
                    // This selects conversations that are marked read but still have an
                    // unreadCount of 0. Their CallLog rows that are still unread are then set to
                    // read. When no such conversation exists, the CallLog query is skipped.
                    p89<zs2> conversations82v2 = conversations82.i("read", true).p(0, "unreadCount").m();
                    // Conversation's key is uri (case 13), not uid, so this list is not guaranteed
                    // to be free of repeated uids.
                    ArrayList<String> conversationUids = new ArrayList<>();
                    for (zs2 conversation82 : conversations82v2) {
                        conversationUids.add(conversation82.A("uid"));
                    }
                    if (!conversationUids.isEmpty()) {
                        RealmQuery<zs2> callLogs = realm.S("CallLog");
                        p89<zs2> callLogs82 =
                                callLogs.i("read", false).u("uid", conversationUids.toArray(new String[]{})).m();
                        for (zs2 callLog : callLogs82) {
                            // read is still on CallLog at this version. Case 133 gives it to l
                            // after adding readState.
                            callLog.E("read", true);
                        }
                    }
                    break;
                }
                case 83: {
                    RealmQuery<zs2> conversation = realm.S("Conversation");
                    // This selects outgoing conversations in state 104. A conversation is moved to
                    // state 105 only when a CallLog row for the same uid and the same timestamp is
                    // already in state 105.
                    p89<zs2> conversations = conversation.i("incoming", false).h(104, "state").m();
                    for (zs2 dynamicRealmObject : conversations) {
                        RealmQuery<zs2> callLog = realm.S("CallLog");
                        zs2 operatingCallLog = callLog.k("uid", dynamicRealmObject.A("uid"))
                                .j("timestamp", dynamicRealmObject.r("timestamp"))
                                .h(105, "state")
                                .o();
                        // When no matching log is found, the conversation keeps state 104.
                        if (operatingCallLog != null) {
                            // Only the conversation row is written here. This code leaves the
                            // matching CallLog row as it was.
                            dynamicRealmObject.H(105, "state");
                        }
                    }
                    break;
                }
                case 85: {
                    i89 callLogs85 = schema.c("CallLog");
                    // msgId, an int, is added before VersionedMigration(24) runs. messageId, a
                    // String from case 13, goes to l after it. Case 144 later queries msgId with
                    // 2147483643.
                    callLogs85.a("msgId", int.class)
                            .r(new VersionedMigration(24))
                            .l("messageId");
                    break;
                }
                case 86: {
                    i89 serverFriend = schema.c("ServerFriend");
                    // premiumDate and plusDate go to l in case 209, along with familyDate (case
                    // 104) and educationDate (case 112).
                    serverFriend.a("premiumDate", long.class)
                            .a("plusDate", long.class);
                    break;
                }
                case 87: {
                    i89 serverFriend = schema.c("ServerFriend");
                    serverFriend.r(new VersionedMigration(26));
                    break;
                }
                case 88: {
                    i89 callLog = schema.c("CallLog");
                    callLog.r(new VersionedMigration(27));
                    break;
                }
                case 89: {
                    i89 recentEmoji = schema.b("RecentEmoji");
                    // RecentEmoji has no key field. clickCount follows in case 90 and goes to l in
                    // case 111, and type is added in case 212.
                    recentEmoji
                            .a("emoji", String.class)
                            .a("timestamp", long.class);
                    break;
                }
                case 90: {
                    i89 recentEmoji = schema.c("RecentEmoji");
                    recentEmoji.a("clickCount", long.class)
                            .r(new VersionedMigration(28));
                    break;
                }
                case 91: {
                    i89 callLog = schema.c("CallLog");
                    callLog.r(new VersionedMigration(29));
                    break;
                }
                case 92: {
                    i89 serverFriendNewHistory = schema.c("ServerFriendNewHistory");
                    // uid and conversation are in place before CallLogMigrationStep(0) runs. Case
                    // 156 passes both to l, and case 233 adds a new uid. Each code from 0 to 29 is
                    // passed to CallLogMigrationStep in exactly one case.
                    serverFriendNewHistory
                            .a("uid", String.class)
                            .f("conversation", schema.c("Conversation"))
                            .r(new CallLogMigrationStep(0));
                    break;
                }
                case 93: {
                    i89 callLog = schema.c("CallLog");
                    callLog.r(new CallLogMigrationStep(1));
                    break;
                }
                case 94: {
                    RealmQuery<zs2> histories = realm.S("ServerFriendNewHistory");
                    // This row step names uid (case 92) and serverFriend (case 53) on
                    // ServerFriendNewHistory, with no schema change at this version.
                    histories.v("uid").L().y("serverFriend").m().a();
                    break;
                }
                case 95: {
                    i89 serverFriend95 = schema.c("ServerFriend");
                    serverFriend95.r(new CallLogMigrationStep(2));
                    break;
                }
                case 96: {
                    // ThirdPartServerFriend is keyed by uri and refers to ServerFriend. No later
                    // case names it.
                    schema.b("ThirdPartServerFriend")
                            .a("uri", String.class, jc3.PRIMARY_KEY)
                            .f("serverFriend", schema.c("ServerFriend"));
                    break;
                }
                case 97: {
                    i89 callLog = schema.c("CallLog");
                    // userData is a String. Cases 221, 222, 246, 252, 269, 270 and 271 read it
                    // back through GsonHelper or JSONObject.
                    callLog.a("userData", String.class);
                    break;
                }
                case 98: {
                    i89 recollectionItem = schema.c("RecollectionItem");
                    // fileSelfKey is passed to o as filePathSelf in case 211.
                    recollectionItem.a("fileSelfKey", String.class);
                    break;
                }
                case 100: {
                    i89 callLog = schema.c("CallLog");
                    // All four tables that carry callId switch to serverCallId in this case. Case
                    // 144 copies CallLog's serverCallId onto Conversation, and case 196 passes
                    // Conversation's to l.
                    callLog.o("callId", "serverCallId");

                    i89 callConversation = schema.c("CallConversation");
                    callConversation.o("callId", "serverCallId");

                    i89 outConversation = schema.c("OutConversation");
                    outConversation.o("callId", "serverCallId");

                    i89 conversation = schema.c("Conversation");
                    conversation.o("callId", "serverCallId");
                    break;
                }
                case 101: {
                    i89 callLog = schema.c("CallLog");
                    callLog.r(new CallLogMigrationStep(3));
                    break;
                }
                case 102: {
                    // ServerFamily is keyed by an int orgId. ServerPeople and ServerFamily are
                    // both passed to schema.j in case 206.
                    schema.b("ServerFamily")
                            .a("orgId", int.class, jc3.PRIMARY_KEY)
                            .a("orgName", String.class)
                            .a("orgClass", String.class)
                            .a("maxMemberNum", int.class)
                            .a("expireTime", long.class)
                            .a("isActive", boolean.class);

                    // ServerPeople refers to both ServerFriend and ServerFamily, so ServerFamily
                    // is set up first within this case. joinTime follows in case 103.
                    schema.b("ServerPeople")
                            .a("id", String.class, jc3.PRIMARY_KEY)
                            .a("uid", String.class)
                            .a("memberStatus", int.class)
                            .a("memberName", String.class)
                            .f("serverFriend", schema.c("ServerFriend"))
                            .f("serverFamily", schema.c("ServerFamily"));
                    break;
                }
                case 103: {
                    i89 serverPeople = schema.c("ServerPeople");
                    serverPeople.a("joinTime", long.class);
                    break;
                }
                case 104: {
                    i89 serverFriend = schema.c("ServerFriend");
                    // familyDate goes to l in case 209, together with the other three date fields.
                    serverFriend.a("familyDate", long.class);
                    break;
                }
                case 105: {
                    RealmQuery<zs2> callLog105Query = realm.S("CallLog");
                    // At version 105, type is still CallLog's int field, which is why new
                    // Integer[]{1, 0} lists int values. Case 122 changes type to a String.
                    p89<zs2> callLog105Results =
                            callLog105Query.y("uid")
                                    .i("incoming", true)
                                    .t("type", new Integer[]{1, 0})
                                    .m();
                    for (zs2 callLog : callLog105Results) {
                        // An empty string, not null, is given as the new uid of each selected row.
                        callLog.K("uid", "");
                    }
                    break;
                }
                case 106: {
                    RealmQuery<zs2> realmQuery = realm.S("MessageChat");
                    realmQuery.y("background").L()
                            .v("background").L()
                            .k("background", "theme_background_default").L()
                            .k("background", "theme_background_default_dark")
                            .m().a();

                    break;
                }
                case 107: {
                    // ConfScheduledLog is keyed by uuid. Case 166 passes expirationTime to l, and
                    // fields arrive later in cases 146, 153, 166, 167 and 216.
                    i89 realmObjectSchema = schema.b("ConfScheduledLog");
                    realmObjectSchema.a("uuid", String.class, jc3.PRIMARY_KEY)
                            .a("confNumber", String.class)
                            .a("title", String.class)
                            .a("chairmanUid", String.class)
                            .a("chairmanName", String.class)
                            .a("startTime", long.class)
                            .a("duration", int.class)
                            .a("expirationTime", long.class)
                            .a("state", int.class);
                    break;
                }
                case 109: {
                    // RecentDoodleSticker has no key field. stickerResId goes to l in case 115.
                    i89 realmObjectSchema = schema.b("RecentDoodleSticker");
                    realmObjectSchema.a("emoji", String.class)
                            .a("category", String.class)
                            .a("stickerName", String.class)
                            .a("stickerResId", int.class)
                            .a("timestamp", long.class);
                    break;
                }
                case 110: {
                    i89 callLog = schema.c("CallLog");
                    // CallLogMigrationStep(4) runs on CallLog and (6) on Conversation at the same
                    // version. Code 5 is used much later, in case 256.
                    callLog.r(new CallLogMigrationStep(4));

                    i89 ownerTable = schema.c("Conversation");
                    ownerTable.r(new CallLogMigrationStep(6));
                    break;
                }
                case 111: {
                    i89 realmObjectSchema = schema.c("RecentEmoji");
                    realmObjectSchema.l("clickCount");
                    break;
                }
                case 112: {
                    i89 realmObjectSchema = schema.c("ServerFriend");
                    realmObjectSchema.a("educationDate", long.class);
                    break;
                }
                case 113: {
                    // MediaFile's int id key is swapped for a long in case 223. The table is
                    // passed to schema.j in case 241.
                    i89 realmObjectSchema = schema.b("MediaFile");
                    realmObjectSchema.a("id", int.class, jc3.PRIMARY_KEY)
                            .a("mediaType", int.class)
                            .a("mimeType", String.class)
                            .a("data", String.class)
                            .a("displayName", String.class)
                            .a("size", long.class)
                            .a("dateAdded", long.class)
                            .a("dateModified", long.class)
                            .a("width", int.class)
                            .a("height", int.class)
                            .a("orientation", int.class)
                            .a("duration", long.class)
                            .a("selectedIndex", int.class)
                            .a("editUri", String.class);
                    break;
                }
                case 115: {
                    schema.c("RecentDoodleSticker").l("stickerResId");
                    break;
                }
                case 116: {
                    i89 realmObjectSchema = schema.c("ServerFriend");
                    realmObjectSchema.a("suspect", String.class);
                    break;
                }
                case 117: {
                    schema.c("CallLog").r(new CallLogMigrationStep(7));
                    break;
                }
                case 119: {
                    schema.c("CallLog").r(new CallLogMigrationStep(8));
                    break;
                }
                case 120: {
                    schema.c("CallLog").r(new CallLogMigrationStep(10));
                    break;
                }
                case 121: {
                    schema.c("CallLog").r(new CallLogMigrationStep(11));
                    schema.c("Conversation").r(new CallLogMigrationStep(12));
                    break;
                }
                case 122: {
                    i89 type = schema.c("CallLog");
                    // The old int type field is renamed to tempType so that a String field can be
                    // added under the name type. The callback between the two steps can read both
                    // fields, and tempType is named for removal last. The same four-step pattern
                    // is repeated for each of the three tables that follow.
                    type.o("type", "tempType").a("type", String.class)
                            .r(new CallLogMigrationStep(13))
                            .l("tempType");

                    i89 conversationType = schema.c("Conversation");
                    conversationType.o("type", "tempType").a("type", String.class)
                            .r(new CallLogMigrationStep(14))
                            .l("tempType");

                    i89 callConversationType = schema.c("CallConversation");
                    callConversationType.o("type", "tempType").a("type", String.class)
                            .r(new CallLogMigrationStep(15))
                            .l("tempType");

                    // OutConversation uses code 17 and CallConversation uses 15. Code 16 appears
                    // in case 257 instead.
                    i89 outCallConversationType = schema.c("OutConversation");
                    outCallConversationType.o("type", "tempType").a("type", String.class)
                            .r(new CallLogMigrationStep(17))
                            .l("tempType");
                    break;
                }
                case 123: {
                    i89 realmObjectSchema = schema.c("ServerFriend");
                    realmObjectSchema.a("banEndTime", long.class);
                    break;
                }
                case 124: {
                    i89 realmObjectSchema = schema.c("ServerFriend");
                    // pid from case 81 is given to l on ServerFriend.
                    realmObjectSchema.l("pid");
                    break;
                }
                case 125: {
                    i89 realmObjectSchema = schema.c("CallConversation");
                    // CallConversation's and OutConversation's senderName, both from earlier
                    // cases, go to l here. Conversation keeps its copy until case 196.
                    realmObjectSchema.l("senderName");
                    i89 conference = schema.c("OutConversation");
                    conference.l("senderName");
                    break;
                }
                case 126: {
                    i89 realmObjectSchema = schema.c("RecollectionItem");
                    // The date field is switched from a Date to a long using the same
                    // temporary-name pattern as case 122.
                    realmObjectSchema.m().o("date", "tempDate").a("date", long.class)
                            .r(new CallLogMigrationStep(18))
                            .l("tempDate");

                    // latestDate was passed with jc3.REQUIRED in case 12. The long latestDate
                    // added here is given no attribute.
                    i89 groupSchema = schema.c("RecollectionGroup");
                    groupSchema.o("latestDate", "tempLatestDate").a("latestDate", long.class)
                            .r(new CallLogMigrationStep(19))
                            .l("tempLatestDate");
                    break;
                }
                case 127: {
                    i89 realmObjectSchema = schema.c("ServerGroup");
                    realmObjectSchema.a("permission", int.class);
                    break;
                }
                case 128: {
                    i89 realmObjectSchema = schema.c("CallLog");
                    realmObjectSchema.r(new CallLogMigrationStep(20));
                    break;
                }
                case 129: {
                    // valueLength, nameLength and type from case 33 go to l together. The other
                    // Contact fields stay.
                    schema.c("Contact").l("valueLength").l("nameLength").l("type");
                    break;
                }
                case 130: {
                    i89 callLog = schema.c("CallLog");
                    callLog.r(new CallLogMigrationStep(22));
                    break;
                }
                case 131: {
                    i89 callLog = schema.c("CallLog");
                    callLog.r(new CallLogMigrationStep(23));
                    break;
                }
                case 132: {
                    // ServerGroupOperator from case 23 is passed to schema.j without any case
                    // having changed it in between.
                    schema.j("ServerGroupOperator");
                    break;
                }
                case 133: {
                    i89 callLog = schema.c("CallLog");
                    // readState is added before the two callbacks run, and read is named for
                    // removal only after both have run. The second callback therefore still sees
                    // read.
                    callLog.a("readState", int.class)
                            .r(new CallLogMigrationStep(24))
                            .r(new CallLogMigrationStep(25))
                            .l("read");
                    break;
                }
                case 134: {
                    i89 mediaFile = schema.c("MediaFile");
                    // bucketId and bucketDisplayName disappear with the rest of MediaFile when
                    // case 241 passes the table to schema.j.
                    mediaFile.a("bucketId", int.class)
                            .a("bucketDisplayName", String.class);
                    break;
                }
                case 135: {
                    i89 mediaFile = schema.c("MediaFile");
                    mediaFile.a("selectedIndexForPreview", int.class);
                    break;
                }
                case 136: {
                    i89 mediaFile = schema.c("MediaFile");
                    // parsed is added before CallLogMigrationStep(26) is handed to r in the same
                    // chain.
                    mediaFile.a("parsed", boolean.class)
                            .r(new CallLogMigrationStep(26));
                    break;
                }
                case 138: {
                    i89 conversation = schema.c("Conversation");
                    // atSelfCount and atAllCount are in place before CallLogMigrationStep(28)
                    // runs.
                    conversation.a("atSelfCount", int.class)
                            .a("atAllCount", int.class)
                            .r(new CallLogMigrationStep(28));
                    break;
                }
                case 139: {
                    i89 callConversation = schema.c("CallLog");
                    callConversation.r(new CallLogMigrationStep(29));
                    break;
                }
                case 140: {
                    // This data step runs only when RealmFeatureFlags reports a kids profile.
                    if (RealmFeatureFlags.isKidsProfile()) {
                        // On other profiles, version 140 passes with no change at all.
                        i89 callConversation = schema.c("CallLog");
                        callConversation.r(new MessageMigration(0));
                    }
                    break;
                }
                case 141: {
                    i89 serverFriend141 = schema.c("ServerFriend");
                    serverFriend141.a("packageName", String.class);
                    break;
                }
                case 142: {
                    schema.j("ServerFriendInfo");
                    break;
                }
                case 143: {
                    i89 serverFriend143 = schema.c("ServerFriend");
                    serverFriend143.a("relationship", String.class);
                    break;
                }
                case 144: {
                    // This step runs only when the ROM check is enabled and one of the four checks
                    // returns true. It looks for the single "0_1" row with msgId 2147483643
                    // (Integer.MAX_VALUE minus 4) and readState 2.
                    if (BuildVersion.isRomCheckEnabled() && (cze.g() || cze.f() || cze.d() || cze.e())) {
                        // The fields named in this query were set up in different versions: uid in
                        // case 14, msgId in case 85 and readState in case 133.
                        RealmQuery<zs2> query = realm.S("CallLog");
                        zs2 request = query.k("uid", "0_1").h(2147483643, "msgId")
                                .r(2, "readState").o();

                        if (request != null) {
                            // The same timestamp is written to both the CallLog row and its
                            // conversation so that the two stay in step.
                            long now = System.currentTimeMillis();
                            // readState and timestamp are written to the log before the
                            // Conversation lookup, so both writes happen even when no conversation
                            // is found.
                            request.H(0, "readState");
                            request.I(now, "timestamp");
                            // The Conversation query comes through request.j() rather than through
                            // realm.S as in the other cases.
                            RealmQuery<zs2> queryConversation = request.j().S("Conversation");
                            zs2 conversation = queryConversation.k("uid", request.A("uid")).o();
                            if (conversation != null) {
                                conversation.E("read", false);
                                // Exactly one is added to the conversation's unread count,
                                // matching the one message whose readState is reset to 0 above.
                                conversation.H(conversation.m("unreadCount") + 1, "unreadCount");
                                // Every field copied here exists on Conversation at version 144.
                                // serverCallId comes from case 100, type as a String from case
                                // 122, senderUid from case 75 and senderName from case 24. The
                                // remaining fields come from case 18. Cases 184 and 196 later pass
                                // several of these to l, so this step has to stay ahead of them.
                                conversation.K("serverCallId", request.A("serverCallId"));
                                conversation.I(now, "timestamp");
                                conversation.E("incoming", request.g("incoming"));
                                conversation.H(request.m("state"), "state");
                                conversation.K("type", request.A("type"));
                                conversation.I(request.r("startTime"), "startTime");
                                conversation.I(request.r("endTime"), "endTime");
                                conversation.H(request.m("reason"), "reason");
                                conversation.K("content", request.A("content"));
                                conversation.K("senderUid", request.A("senderUid"));
                                conversation.K("senderName", request.A("senderName"));
                            }
                        }
                    }
                    break;
                }
                case 145: {
                    i89 serverFriend145 = schema.c("ServerFriend");
                    // outPhone on ServerFriend is a separate field from CallLog's outPhone, which
                    // case 188 produces from smsPhone.
                    serverFriend145.a("outPhone", String.class);
                    break;
                }
                case 146: {
                    i89 realmObjectSchema = schema.c("ConfScheduledLog");
                    realmObjectSchema.a("password", String.class)
                            .a("chairmanVideoOpen", boolean.class)
                            .a("allowJoinBeforeChairman", boolean.class)
                            .a("connectedTime", long.class)
                            .a("type", int.class);
                    break;
                }
                case 147: {
                    // OutConversation from case 29 is passed to schema.j. Its callId was already
                    // renamed in case 100, its type swapped in case 122 and its senderName passed
                    // to l in case 125.
                    schema.j("OutConversation");
                    break;
                }
                case 148: {
                    i89 serverFriendNewHistory = schema.c("ServerFriendNewHistory");
                    // read is added to ServerFriendNewHistory before MessageMigration(1) runs.
                    // Case 156 passes that read to o as viewed.
                    serverFriendNewHistory
                            .a("read", boolean.class)
                            .r(new MessageMigration(1));
                    // read is named for removal on Conversation and CallConversation only after
                    // the ServerFriendNewHistory callback above has run.
                    schema.c("Conversation").l("read");
                    schema.c("CallConversation").l("read");
                    break;
                }
                case 149: {
                    schema.c("Conversation")
                            .f("callConversation", schema.c("CallConversation"));
                    break;
                }
                case 150: {
                    schema.c("Conversation")
                            .a("index", int.class);
                    break;
                }
                case 151: {
                    // serverMute from case 78 goes to l, and serverSticky follows in case 154.
                    schema.c("ServerFriend").l("serverMute");
                    break;
                }
                case 152: {
                    schema.c("ServerFriend").l("onlineStateTime");
                    break;
                }
                case 153: {
                    schema.c("ConfScheduledLog")
                            .a("lastJoinTime", long.class);
                    break;
                }
                case 154: {
                    // timestamp and serverTimestamp are doubles on ServerFriend, unlike the long
                    // timestamp fields elsewhere in this method.
                    schema.c("ServerFriend")
                            .a("timestamp", double.class)
                            .a("serverTimestamp", double.class)
                            .l("serverSticky")
                            .l("serverName");
                    break;
                }
                case 155: {
                    schema.c("Contact")
                            .a("registered", boolean.class)
                            .r(new MessageMigration(2));
                    break;
                }
                case 156: {
                    // read becomes viewed before a new boolean read is added under the freed name.
                    // uid and conversation from case 92 go to l last. viewed itself is given to l
                    // in case 157.
                    schema.c("ServerFriendNewHistory")
                            .o("read", "viewed")
                            .a("read", boolean.class)
                            .a("content", String.class)
                            .l("uid")
                            .l("conversation");
                    break;
                }
                case 157: {
                    schema.c("ServerFriendNewHistory").l("viewed");
                    break;
                }
                case 158: {
                    schema.c("ServerFriendNewHistory")
                            .a("expired", boolean.class);
                    break;
                }
                case 159: {
                    // message is added before MessageMigration(4) runs, and case 233 passes it to
                    // l.
                    schema.c("ServerFriendNewHistory")
                            .a("message", String.class)
                            .r(new MessageMigration(4));
                    break;
                }
                case 161: {
                    schema.c("ServerFriend")
                            .a("parentPhone", String.class);
                    break;
                }
                case 162: {
                    // invited is in place before MessageMigration(5) runs, and case 225 passes it
                    // to l.
                    schema.c("Contact")
                            .a("invited", boolean.class)
                            .r(new MessageMigration(5));
                    break;
                }
                case 165: {
                    i89 realmObjectSchema = schema.c("Contact");
                    realmObjectSchema.r(new MessageMigration(6));
                    break;
                }
                case 166: {
                    i89 realmObjectSchema = schema.c("ConfScheduledLog");
                    // readState here is a boolean on ConfScheduledLog, separate from CallLog's int
                    // readState from case 133. expirationTime is passed to l before
                    // MessageMigration(7) is handed to r.
                    realmObjectSchema.a("readState", boolean.class)
                            .a("inConf", boolean.class)
                            .l("expirationTime")
                            .r(new MessageMigration(7));
                    break;
                }
                case 167: {
                    i89 realmObjectSchema = schema.c("ConfScheduledLog");
                    realmObjectSchema.a("calendarEventId", long.class);
                    break;
                }
                case 168: {
                    // progress and processing go to l before MessageMigration(9) is handed to r,
                    // within a single chain.
                    schema.c("CallLog").l("progress").l("processing").r(new MessageMigration(9));
                    schema.c("Conversation").r(new MessageMigration(10));
                    break;
                }
                case 169: {
                    // serverGroup from case 72 goes to l on ServerMember before ServerGroup gets
                    // serverMembers. The relation moves back to a list on the group, as members
                    // was before case 72.
                    schema.c("ServerMember").l("serverGroup");
                    schema.c("ServerGroup").e("serverMembers", schema.c("ServerMember"))
                            .r(new MessageMigration(11));
                    break;
                }
                case 172: {
                    schema.c("ServerFriend").a("loginCountry", String.class);
                    break;
                }
                case 173: {
                    // serverFriend173 is fetched once and used by MomentLike, Moment and MomentLog
                    // below.
                    i89 serverFriend173 = schema.c("ServerFriend");

                    // MomentFile comes first because Moment and MomentLog both use momentFile173.
                    // data (case 174) is passed to o as uri in case 180, and mediaFileId (case
                    // 178) goes to l in case 183.
                    i89 momentFile173 = schema.b("MomentFile")
                            .a("id", long.class, jc3.PRIMARY_KEY)
                            .a("url", String.class)
                            .a("width", int.class)
                            .a("height", int.class);

                    // MomentLike is keyed by uid. Case 212 passes uid to o as likeId and adds a
                    // new uid String under the freed name.
                    i89 momentLike173 = schema.b("MomentLike")
                            .a("uid", String.class, jc3.PRIMARY_KEY)
                            .a("name", String.class)
                            .f("serverFriend", serverFriend173);

                    // Moment's long id key goes to l in case 181, where momentUuid is passed to b.
                    // Case 190 brings back a plain long id.
                    schema.b("Moment")
                            .a("id", long.class, jc3.PRIMARY_KEY)
                            .a("momentId", String.class)
                            .a("uid", String.class)
                            .a("name", String.class)
                            .f("serverFriend", serverFriend173)
                            .a("createTime", long.class)
                            .a("updateTime", long.class)
                            .a("description", String.class)
                            .a("type", String.class)
                            .a("status", int.class)
                            .e("fileList", momentFile173)
                            .e("likeList", momentLike173)
                            .a("isLiked", boolean.class);

                    // MomentLog is keyed by a String id and refers to both ServerFriend and
                    // MomentFile. Later cases add moment (175), momentType (176), description
                    // (182), emoji (212) and comment (213).
                    schema.b("MomentLog")
                            .a("id", String.class, jc3.PRIMARY_KEY)
                            .a("type", String.class)
                            .a("uid", String.class)
                            .a("name", String.class)
                            .f("serverFriend", serverFriend173)
                            .a("momentId", String.class)
                            .a("updateTime", long.class)
                            .a("read", boolean.class)
                            .f("momentFile", momentFile173);
                    break;
                }
                case 174: {
                    schema.c("MomentFile").a("data", String.class);
                    break;
                }
                case 175: {
                    schema.c("MomentLog")
                            .f("moment", schema.c("Moment"));
                    break;
                }
                case 176: {
                    schema.c("MomentLog").a("momentType", String.class);
                    break;
                }
                case 177: {
                    //为 Moment 添加 userStatus 字段
                    schema.c("Moment").a("userStatus", int.class);
                    break;
                }
                case 178: {
                    //为 MomentFile 添加 mediaFileId 字段
                    schema.c("MomentFile").a("mediaFileId", int.class);
                    break;
                }
                case 179: {
                    //为 Moment 表中 updateTime 更换名称为 serverUpdateTime,并添加 serverCreateTime 字段
                    schema.c("Moment")
                            .o("updateTime", "serverUpdateTime")
                            .a("serverCreateTime", long.class)
                            .r(new MessageMigration(12));
                    break;
                }
                case 180: {
                    //为 MomentFile 表中 data 更换名称为 uri
                    schema.c("MomentFile").o("data", "uri");
                    break;
                }
                // n() comes first, then id goes to l and momentUuid is added. MessageMigration(13)
                // runs next, and only after it is momentUuid passed to b.
                case 181: {
                    //为 moment 表中 id 字段不再作为主键
                    schema.c("Moment")
                            .n()
                            .l("id")
                            .a("momentUuid", String.class)
                            .r(new MessageMigration(13))
                            .b("momentUuid");
                    break;
                }
                case 182: {
                    //为 MomentLog 添加 description 字段
                    schema.c("MomentLog").a("description", String.class);
                    break;
                }
                // mediaFileId from case 178 goes to l before mimeType, size and duration are added
                // to MomentFile.
                case 183: {
                    //为 MomentFile 添加 mimeType,size,duration 字段
                    schema.c("MomentFile")
                            .l("mediaFileId")
                            .a("mimeType", String.class)
                            .a("size", long.class)
                            .a("duration", long.class);
                    // MessageMigration(14) is handed to Moment, not to MomentFile, after
                    // MomentFile's new fields are in place.
                    schema.c("Moment").r(new MessageMigration(14));
                    break;
                }
                // Each of the three tables gets duration before its own step runs. startTime and
                // endTime go to l only after that step. Codes 16, 17 and 18 belong to CallLog,
                // CallConversation and Conversation, in that order.
                case 184: {
                    //为 CallLog 添加 duration, Conversation 添加 duration
                    schema.c("CallLog").a("duration", long.class)
                            .r(new MessageMigration(16))
                            .l("startTime")
                            .l("endTime");
                    schema.c("CallConversation")
                            .a("duration", long.class)
                            .r(new MessageMigration(17))
                            .l("startTime")
                            .l("endTime");
                    schema.c("Conversation")
                            .a("duration", long.class)
                            .r(new MessageMigration(18))
                            .l("startTime")
                            .l("endTime");
                    break;
                }
                case 185: {
                    // OutCallConversation has no key field and carries duration rather than
                    // startTime and endTime, in line with case 184.
                    schema.b("OutCallConversation")
                            .a("uid", String.class)
                            .a("name", String.class)
                            .f("serverFriend", schema.c("ServerFriend"))
                            .a("timestamp", long.class)
                            .a("state", int.class)
                            .a("reason", int.class)
                            .a("duration", long.class);
                    break;
                }
                case 186: {
                    // RecommendContactInfo from case 52 goes to schema.j. No case between 52 and
                    // 186 changed it.
                    schema.j("RecommendContactInfo");
                    break;
                }
                case 187: {
                    // smsPhone exists only until case 188 passes it to o as outPhone.
                    schema.c("CallLog").a("smsPhone", String.class);
                    // OutSMSConversation has no key field and stores phone alongside uid and a
                    // link to ServerFriend.
                    schema.b("OutSMSConversation")
                            .a("uid", String.class)
                            .f("serverFriend", schema.c("ServerFriend"))
                            .a("content", String.class)
                            .a("phone", String.class)
                            .a("timestamp", long.class)
                            .a("unreadCount", int.class);
                    break;
                }
                case 188: {
                    schema.c("CallLog").o("smsPhone", "outPhone");
                    break;
                }
                case 189: {
                    schema.c("ServerFriend")
                            .a("birthday", long.class)
                            .a("gender", String.class);
                    break;
                }
                case 190: {
                    // The counter starts at 99 and is shared with the callback through an
                    // AtomicLong, so a value the callback changes carries over from one row to the
                    // next.
                    final AtomicLong start = new AtomicLong(99);
                    // id returns as a plain long because case 181 passed the old id key to l,
                    // which left the name free.
                    schema.c("Moment")
                            .a("id", long.class)
                            .a("longitude", Double.class)
                            .a("latitude", Double.class)
                            .a("showMoment", boolean.class)
                            .a("showSquare", boolean.class)
                            .r(new ValueMigration(start, 21));
                    break;
                }
                case 192: {
                    // momentSource is added before MessageMigration(20) runs. Case 208 passes it
                    // to l, together with longitude, latitude, showMoment and showSquare from case
                    // 190.
                    schema.c("Moment").a("momentSource", String.class)
                            .r(new MessageMigration(20));
                    break;
                }
                case 193: {
                    schema.c("CallLog")
                            .r(new MessageMigration(21));
                    break;
                }
                case 194: {
                    // reply refers back to CallLog itself. Case 195 passes it to l once
                    // replyCallLog is in place.
                    schema.c("CallLog")
                            .f("reply", schema.c("CallLog"))
                            .a("replyImdnId", String.class)
                            .a("replyOriginalImdnId", String.class)
                            .a("replyCount", long.class)
                            .r(new MessageMigration(22));
                    break;
                }
                case 195: {
                    i89 callLog = schema.c("CallLog");
                    // CallLogWrapper has to exist before CallLog can link to it through
                    // replyCallLog. The old reply link is named for removal last.
                    i89 callLogWrapper = schema.b("CallLogWrapper")
                            .a("logId", int.class, jc3.PRIMARY_KEY)
                            .f("callLog", callLog);
                    callLog.f("replyCallLog", callLogWrapper).l("reply");
                    break;
                }
                case 196: {
                    // Seven call fields go to l on Conversation before callLog is added and
                    // MessageMigration(23) is handed to r. The step therefore runs after those
                    // names were passed to l.
                    schema.c("Conversation")
                            .l("serverCallId")
                            .l("incoming")
                            .l("state")
                            .l("duration")
                            .l("reason")
                            .l("senderUid")
                            .l("senderName")
                            .f("callLog", schema.c("CallLog"))
                            .r(new MessageMigration(23));
                    break;
                }
                case 197: {
                    schema.c("CallLog")
                            .r(new MessageMigration(24));
                    break;
                }
                case 198: {
                    schema.c("CallLog")
                            .r(new MessageMigration(25));
                    break;
                }
                case 199: {
                    // reactCallLogList refers back to CallLog through e, while reply did so
                    // through f in case 194.
                    schema.c("CallLog").e("reactCallLogList", schema.c("CallLog"));
                    break;
                }
                case 200: {
                    schema.c("CallLog")
                            .r(new MessageMigration(27));
                    break;
                }
                case 201: {
                    // At the same version, CallConversation gets MessageMigration(28) and
                    // Conversation gets RealmMigrationStep(0).
                    schema.c("CallConversation").r(new MessageMigration(28));

                    schema.c("Conversation")
                            .r(new RealmMigrationStep(0));
                    break;
                }
                case 202: {
                    schema.c("CallLog")
                            .r(new RealmMigrationStep(1));
                    break;
                }
                case 203: {
                    schema.c("CallLog")
                            .r(new RealmMigrationStep(2));
                    break;
                }
                case 204: {
                    // category appears on ServerGroup and Conversation here, and on
                    // CallConversation in case 216.
                    schema.c("ServerGroup")
                            .a("category", String.class);

                    schema.c("Conversation")
                            .a("category", String.class);
                    break;
                }
                case 205: {
                    schema.c("ServerGroup")
                            .a("vipDue", long.class);
                    break;
                }
                case 206: {
                    // ServerPeople goes to schema.j before ServerFamily, the reverse of case 102.
                    // ServerPeople holds the serverFamily field that refers to ServerFamily.
                    schema.j("ServerPeople");
                    schema.j("ServerFamily");
                    break;
                }
                case 207: {
                    schema.c("CallLog")
                            .r(new RealmMigrationStep(3));

                    schema.c("Conversation")
                            .r(new RealmMigrationStep(4));
                    break;
                }
                case 208: {
                    // The five Moment fields from cases 190 and 192 go to l. The long id added in
                    // case 190 stays.
                    schema.c("Moment")
                            .l("longitude")
                            .l("latitude")
                            .l("showMoment")
                            .l("showSquare")
                            .l("momentSource");
                    break;
                }
                case 209: {
                    // The four date fields from cases 86, 104 and 112 go to l. The Due fields from
                    // cases 217 and 254 stay.
                    schema.c("ServerFriend")
                            .l("familyDate")
                            .l("premiumDate")
                            .l("plusDate")
                            .l("educationDate");
                    break;
                }
                case 210: {
                    // thumbnailUrl and avatarUrl from cases 20 and 65 become avatarSmall and
                    // avatarLarge. Case 234 passes avatarSmall to l and avatarLarge back to
                    // avatarUrl.
                    schema.c("ServerFriend")
                            .o("thumbnailUrl", "avatarSmall")
                            .o("avatarUrl", "avatarLarge");
                    break;
                }
                case 211: {
                    // Both renames come before RealmMigrationStep(5) is handed to r, so the step
                    // runs on the new names.
                    schema.c("RecollectionItem")
                            .o("fileKey", "filePath")
                            .o("fileSelfKey", "filePathSelf")
                            .r(new RealmMigrationStep(5));
                    break;
                }
                case 212: {
                    // type is added to RecentEmoji before RealmMigrationStep(6) runs.
                    schema.c("RecentEmoji").a("type", String.class)
                            .r(new RealmMigrationStep(6));
                    schema.c("MomentLog").a("emoji", String.class);

                    // The uid key from case 173 becomes likeId, and a plain uid is added under the
                    // freed name. RealmMigrationStep(7) then runs while both names exist.
                    schema.c("MomentLike").a("emoji", String.class)
                            .o("uid", "likeId")
                            .a("uid", String.class)
                            .r(new RealmMigrationStep(7));

                    // MomentLink is keyed by url and has to exist before Moment gets link just
                    // below.
                    schema.b("MomentLink")
                            .a("url", String.class, jc3.PRIMARY_KEY)
                            .a("title", String.class)
                            .a("iconUrl", String.class);
                    schema.c("Moment")
                            .f("link", schema.c("MomentLink"));
                    break;
                }
                case 213: {
                    // JTOrg is keyed by uid and refers to ServerFriend. MomentComment uses it
                    // twice, as fromUser and toUser, so JTOrg comes first.
                    schema.b("JTOrg")
                            .a("uid", String.class, jc3.PRIMARY_KEY)
                            .a("name", String.class)
                            .f("serverFriend", schema.c("ServerFriend"));

                    schema.b("MomentComment")
                            .a("commentUuid", String.class, jc3.PRIMARY_KEY)
                            .a("momentId", String.class)
                            .a("commentId", long.class)
                            .a("commentInfo", String.class)
                            .a("createTime", long.class)
                            .f("fromUser", schema.c("JTOrg"))
                            .f("toUser", schema.c("JTOrg"))
                            .a("userStatus", int.class);

                    // commentList refers to MomentComment from just above, and MomentLog's comment
                    // refers to the same table.
                    schema.c("Moment")
                            .e("commentList", schema.c("MomentComment"))
                            .a("hasMoreComment", boolean.class);

                    schema.c("MomentLog")
                            .f("comment", schema.c("MomentComment"));
                    break;

                }
                case 214: {
                    schema.c("Moment")
                            .r(new RealmMigrationStep(9));
                    break;
                }
                case 215: {
                    schema.c("ServerFriend")
                            .r(new RealmMigrationStep(11));
                    break;
                }
                case 216: {
                    // status on ConfScheduledLog is an int. DiscoverConfLog, added next, is keyed
                    // by a String id.
                    schema.c("ConfScheduledLog").a("status", int.class);

                    schema.b("DiscoverConfLog")
                            .a("id", String.class, jc3.PRIMARY_KEY)
                            .a("confNumber", String.class)
                            .a("createTime", long.class)
                            .a("creatorUid", String.class)
                            .a("creatorName", String.class)
                            .a("chairmanUid", String.class)
                            .a("chairmanName", String.class)
                            .a("status", int.class);

                    // CallConversation gets three links at once: ServerGroup, ConfScheduledLog and
                    // DiscoverConfLog, the last built just above in this case.
                    schema.c("CallConversation")
                            .a("category", String.class)
                            .f("serverGroup", schema.c("ServerGroup"))
                            .f("confScheduledLog", schema.c("ConfScheduledLog"))
                            .f("discoverConfLog", schema.c("DiscoverConfLog"));
                    break;
                }
                case 217: {
                    // These three Due fields are separate from the date fields that case 209
                    // passes to l.
                    schema.c("ServerFriend")
                            .a("familyDue", long.class)
                            .a("premiumDue", long.class)
                            .a("kidsPremiumDue", long.class);

                    RealmQuery<zs2> realmQuery = realm.S("CallConversation");
                    // Every CallConversation of type "Conf" is changed to "AudioCall". For
                    // non-group uids, the matching CallLog rows are then changed in bulk.
                    for (zs2 dynamicRealmObject : realmQuery.k("type", "Conf").m()) {
                        // Each CallConversation row's type is set before its uid is read. For
                        // group uids the CallLog part is skipped, so this step leaves their
                        // CallLog rows of type "Conf" unchanged.
                        dynamicRealmObject.K("type", "AudioCall");
                        String uid = dynamicRealmObject.A("uid");
                        if (!MtcExtUtils.isGroup(uid)) {
                            RealmQuery<zs2> queryConversation = realm.S("CallLog");
                            // A new CallLog query is built for each CallConversation row, so a uid
                            // present in two such rows is queried twice.
                            p89<zs2> operatingCallLogs = queryConversation.k("uid", uid)
                                    .k("type", "Conf").m();
                            //批量将查询结果的 type 改为 AudioCall
                            if (Util.d("type")) {
                                // If Util.d reports true for the literal "type", ErrorHelper.fail
                                // runs. The return then leaves migrate itself, not just this case,
                                // so no higher version step runs in this call.
                                ErrorHelper.fail("Non-empty 'fieldname' required.");
                                return;
                            }
                            operatingCallLogs.a_2.g();
                            String typeField = operatingCallLogs.p("type");
                            operatingCallLogs.m(typeField, RealmFieldType.STRING);
                            operatingCallLogs.d.r(typeField, "AudioCall");
                        }
                    }
                    break;
                }
                case 218: {
                    schema.c("ConfScheduledLog")
                            .r(new RealmMigrationStep(12));
                    break;
                }
                case 219: {
                    RealmQuery<zs2> callConversationQuery = realm.S("CallConversation");
                    // All CallConversation rows for uid "0_1" are deleted without any condition.
                    callConversationQuery.k("uid", "0_1").m().a();

                    RealmQuery<zs2> conversationQuery = realm.S("Conversation");
                    // AudioCall and VideoCall logs for "0_1" are removed only when a Conversation
                    // for "0_1" exists. Its summary is then rebuilt from the logs that remain.
                    if (conversationQuery.k("uid", "0_1").o() != null) {
                        RealmQuery<zs2> callLogQuery = realm.S("CallLog");
                        p89<zs2> callLogs = callLogQuery.k("uid", "0_1")
                                .u("type", new String[]{"AudioCall", "VideoCall"}).m();
                        if (!callLogs.isEmpty()) {
                            callLogs.a();
                            // Collections.singletonList gives a fixed one-element list holding
                            // "0_1".
                            CallTypeMapper.refreshConversations(realm, Collections.singletonList("0_1"));
                        }
                    }
                    break;
                }
                case 220: {
                    // parentalControl is an int on CallLog. Case 252 writes 3, 2 and 1 into it and
                    // case 270 writes 0.
                    schema.c("CallLog")
                            .a("parentalControl", int.class);
                    break;
                }
                case 221: {
                    // chatIds collects every chat whose logs are deleted in either branch, so that
                    // each of those conversations is refreshed exactly once at the end. Using a
                    // set removes duplicate uids.
                    final Set<String> chatIds = new HashSet<>();
                    if (!RealmFeatureFlags.isKidsProfile()) {
                        RealmQuery<zs2> realmQuery = realm.S("CallLog");
                        // This selects on the String type from case 122. The loop below selects
                        // "ParentalControl", a different value, so it walks other rows.
                        p89<zs2> sensitivityLogs = realmQuery.k("type", "Sensitivity").m();
                        //批量将查询结果的 type 改为 SensitivityControl
                        if (Util.d("type")) {
                            // As in case 217, this return leaves migrate, and every later version
                            // step is skipped in this call.
                            ErrorHelper.fail("Non-empty 'fieldname' required.");
                            return;
                        }
                        sensitivityLogs.a_2.g();
                        String typeField = sensitivityLogs.p("type");
                        sensitivityLogs.m(typeField, RealmFieldType.STRING);
                        sensitivityLogs.d.r(typeField, "SensitivityControl");

                        // msgIds and chatIds grow together in both deletion branches, so the uid
                        // of every deleted log is queued for a refresh.
                        final ArrayList<Integer> msgIds = new ArrayList<>();
                        RealmQuery<zs2> parentalControlQuery = realm.S("CallLog");
                        for (zs2 dynamicRealmObject : parentalControlQuery.k("type", "ParentalControl").m()) {
                            // GsonHelper.fromJson gets userData and the bean class. A null result
                            // sends the row down the deletion branch.
                            JTIMParentalControlUserDataBean userDataBean = (JTIMParentalControlUserDataBean) GsonHelper.fromJson(dynamicRealmObject.A("userData"),
                                    JTIMParentalControlUserDataBean.class);
                            // A ParentalControl row whose userData cannot be parsed is deleted,
                            // and its chat is queued for a refresh.
                            if (userDataBean == null) {
                                msgIds.add(dynamicRealmObject.m("logId"));
                                chatIds.add(dynamicRealmObject.A("uid"));
                            } else if ("SensitivityControl".equals(userDataBean.getInfoType())) {
                                // For the SensitivityControl info type, media rows (video, Movie,
                                // image, Photo) and ChatHistory rows that have a receiverUid are
                                // retyped. Any other row keeps the type ParentalControl.
                                if ("video".equals(userDataBean.getType()) || "Movie".equals(userDataBean.getType()) ||
                                        "image".equals(userDataBean.getType()) || "Photo".equals(userDataBean.getType()) ||
                                        ("ChatHistory".equals(userDataBean.getType()) && !TextUtils.isEmpty(userDataBean.getReceiverUid()))) {
                                    // Example: with info type "SensitivityControl" and type
                                    // "image" the row is retyped. With type "ChatHistory" and an
                                    // empty receiverUid it keeps "ParentalControl".
                                    dynamicRealmObject.K("type", "SensitivityControl");
                                }
                            } else if ("Sensitivity".equals(userDataBean.getInfoType())) {
                                // For the Sensitivity info type, a row that already has an allowed
                                // value is deleted. Otherwise only media rows are retyped.
                                if (!TextUtils.isEmpty(userDataBean.getAllowed())) {
                                    msgIds.add(dynamicRealmObject.m("logId"));
                                    chatIds.add(dynamicRealmObject.A("uid"));
                                } else if ("video".equals(userDataBean.getType()) || "Movie".equals(userDataBean.getType()) ||
                                        "image".equals(userDataBean.getType()) || "Photo".equals(userDataBean.getType())) {
                                    dynamicRealmObject.K("type", "SensitivityControl");
                                }
                            }
                        }

                        // Deletion waits until after the loop so that no row is removed from the
                        // results being iterated.
                        if (!msgIds.isEmpty()) {
                            RealmQuery<zs2> removeCallLogQuery = realm.S("CallLog");
                            // new Integer[0] lets toArray size the array from the list, as the
                            // other toArray calls in this method do.
                            removeCallLogQuery.t("logId", msgIds.toArray(new Integer[0])).m().a();
                        }
                    } else {
                        // On a kids profile, every ParentalControlKids row is deleted outright.
                        // The uid of each row is recorded first, because the rows cannot be read
                        // after deletion.
                        RealmQuery<zs2> realmQuery = realm.S("CallLog");
                        // "ParentalControlKids" is a value the non-kids branch never names, so the
                        // two branches work on different rows.
                        p89<zs2> kidsLogs = realmQuery.k("type", "ParentalControlKids").m();
                        for (zs2 dynamicRealmObject : kidsLogs) {
                            chatIds.add(dynamicRealmObject.A("uid"));
                        }
                        kidsLogs.a();
                    }

                    if (!chatIds.isEmpty()) {
                        // chatIds is a Set here, while case 219 passes a one-element list to the
                        // same refreshConversations method.
                        CallTypeMapper.refreshConversations(realm, chatIds);
                    }
                    break;
                }
                case 222: {
                    // Unlike case 221, this step does nothing on a kids profile.
                    if (RealmFeatureFlags.isKidsProfile()) {
                        break;
                    }
                    // msgIds and chatIds are new locals of this case, separate from those in case
                    // 221.
                    final ArrayList<Integer> msgIds = new ArrayList<>();
                    final Set<String> chatIds = new HashSet<>();
                    RealmQuery<zs2> parentalControlQuery = realm.S("CallLog");
                    for (zs2 dynamicRealmObject : parentalControlQuery.k("type", "ParentalControl").m()) {
                        JTIMParentalControlUserDataBean userDataBean = (JTIMParentalControlUserDataBean) GsonHelper.fromJson(dynamicRealmObject.A("userData"),
                                JTIMParentalControlUserDataBean.class);
                        // A null bean again means deletion plus a refresh of its chat, as in case
                        // 221.
                        if (userDataBean == null) {
                            msgIds.add(dynamicRealmObject.m("logId"));
                            chatIds.add(dynamicRealmObject.A("uid"));
                        } else if ("SensitivityControl".equals(userDataBean.getInfoType())) {
                            // Here a ChatHistory row is retyped on the basis of its senderUid.
                            // Case 221 used receiverUid instead, so rows left untouched by that
                            // step are caught here.
                            if ("ChatHistory".equals(userDataBean.getType()) && !TextUtils.isEmpty(userDataBean.getSenderUid())) {
                                dynamicRealmObject.K("type", "SensitivityControl");
                            }
                        }
                    }

                    if (!msgIds.isEmpty()) {
                        RealmQuery<zs2> removeCallLogQuery = realm.S("CallLog");
                        removeCallLogQuery.t("logId", msgIds.toArray(new Integer[0])).m().a();
                    }
                    if (!chatIds.isEmpty()) {
                        CallTypeMapper.refreshConversations(realm, chatIds);
                    }

                    RealmQuery<zs2> realmQuery = realm.S("CallLog");
                    // Only SensitivityControl rows whose userData contains "parentalControl" are
                    // rewritten. The match is case-sensitive.
                    p89<zs2> callLogList = realmQuery.k("type", "SensitivityControl")
                            .d("userData", "parentalControl", Case.SENSITIVE).m();
                    if (!callLogList.isEmpty()) {
                        JSONObject jsonObject;
                        JSONArray chatList;
                        for (zs2 dynamicRealmObject : callLogList) {
                            try {
                                jsonObject = new JSONObject(dynamicRealmObject.A("userData"));
                                chatList = jsonObject.getJSONArray("chatList");
                                // userData is written back only when ChatListUtils.filterChatList
                                // returns true. A parse failure or a missing chatList leaves the
                                // row unchanged.
                                if (ChatListUtils.filterChatList(chatList)) {
                                    //过滤特殊字符后存入 userData
                                    jsonObject.put("chatList", chatList);
                                    dynamicRealmObject.K("userData", jsonObject.toString());
                                }
                            } catch (JSONException ignored) {
                            }
                        }
                    }

                    realmQuery = realm.S("CallLog");
                    // This second pass runs the same filter over ChatHistory rows and reads and
                    // writes content instead of userData.
                    callLogList = realmQuery.k("type", "ChatHistory")
                            .d("content", "parentalControl", Case.SENSITIVE).m();
                    if (!callLogList.isEmpty()) {
                        JSONObject jsonObject;
                        JSONArray chatList;
                        for (zs2 dynamicRealmObject : callLogList) {
                            try {
                                // new JSONObject throws JSONException on content that is not a
                                // JSON object, and the empty catch below absorbs it.
                                jsonObject = new JSONObject(dynamicRealmObject.A("content"));
                                chatList = jsonObject.getJSONArray("chatList");
                                if (ChatListUtils.filterChatList(chatList)) {
                                    //过滤特殊字符后存入 content
                                    jsonObject.put("chatList", chatList);
                                    dynamicRealmObject.K("content", jsonObject.toString());
                                }
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                    break;
                }
                case 223: {
                    RealmQuery<zs2> realmQuery = realm.S("MediaFile");
                    // Rows with an id of 0 are deleted before the primary key is rebuilt.
                    realmQuery.z(0, "id").m().a();
                    // The key is swapped through tempId. A long tempId is filled in by the
                    // callback, the old int id is named for removal, tempId takes the name id, and
                    // id is passed to the final call. Each step needs the previous one to have run
                    // first.
                    schema.c("MediaFile")
                            .n()
                            .a("tempId", long.class)
                            .r(new RealmMigrationStep(13))
                            .l("id")
                            .o("tempId", "id")
                            .b("id");
                    break;
                }
                case 224: {
                    RealmQuery<zs2> realmQuery = realm.S("MediaFile");
                    // A MediaFile with id -1 is created only if it is missing, so running this
                    // step again cannot create a duplicate. Its dateAdded is set to
                    // Long.MAX_VALUE.
                    if (realmQuery.h(-1, "id").o() == null) {
                        // The id is given as the int -1, even though case 223 made id a long.
                        zs2 defaultMedia = realm.Q(-1, "MediaFile");
                        defaultMedia.H(-1, "mediaType");
                        defaultMedia.I(Long.MAX_VALUE, "dateAdded");
                    }
                    break;
                }
                case 225: {
                    // invited from case 162 goes to l on Contact.
                    schema.c("Contact").l("invited");
                    schema.j("RecommendContact");
                    break;
                }
                case 227: {
                    schema.c("CallLog").r(new RealmMigrationStep(14));
                    break;
                }
                case 228: {
                    schema.c("ServerFriend").a("sensitiveUnreadCount", int.class);
                    break;
                }
                case 229: {
                    schema.c("Conversation").a("hidden", boolean.class);
                    break;
                }
                case 230: {
                    schema.c("ServerFriend").a("requireOrgInvite", int.class);
                    break;
                }
                case 231: {
                    // applyId, from and groupName are added before RealmMigrationStep(15) runs,
                    // and content from case 156 goes to l after it. Case 233 then passes these
                    // three, along with message, timestamp and read, to l.
                    schema.c("ServerFriendNewHistory")
                            .a("applyId", long.class)
                            .a("from", String.class)
                            .a("groupName", String.class)
                            .r(new RealmMigrationStep(15))
                            .l("content");
                    break;
                }
                case 232: {
                    // sourceType exists until case 267 passes it to l after kidsGroupStranger is
                    // added.
                    schema.c("CallLog").a("sourceType", String.class);
                    break;
                }
                case 233: {
                    // ROFriendRequestInfo is keyed by imdnId. It repeats message, from, timestamp,
                    // groupName and read, five names that ServerFriendNewHistory passes to l
                    // below.
                    i89 realmObjectSchema = schema.b("ROFriendRequestInfo")
                            .a("imdnId", String.class, jc3.PRIMARY_KEY)
                            .a("uid", String.class)
                            .a("msgIdx", long.class)
                            .a("message", String.class)
                            .a("from", String.class)
                            .a("timestamp", long.class)
                            .a("groupName", String.class)
                            .a("read", boolean.class);
                    // RealmMigrationStep(16) runs on CallLog before the ServerFriendNewHistory
                    // chain starts.
                    schema.c("CallLog").r(new RealmMigrationStep(16));

                    // uid is added and the callback runs before uid is passed to the next call and
                    // before the old fields are named for removal. The callback therefore still
                    // reads applyId, from, groupName, message, timestamp and read.
                    schema.c("ServerFriendNewHistory").a("uid", String.class)
                            .f("requestInfo", realmObjectSchema)
                            .r(new RealmMigrationStep(17))
                            .b("uid")
                            .l("applyId")
                            .l("from")
                            .l("groupName")
                            .l("message")
                            .l("timestamp")
                            .l("read");
                    break;
                }
                case 234: {
                    // After this chain, ServerFriend again has a single avatarUrl field, as it did
                    // after case 65.
                    schema.c("ServerFriend")
                            .l("avatarSmall")
                            .o("avatarLarge", "avatarUrl");
                    break;
                }
                case 235: {
                    // ROKidsFriendControl is keyed by imdnId. Case 240 replaces CallLog's link to
                    // it with one to ROKidsFriendControlNew.
                    i89 realmObjectSchema = schema.b("ROKidsFriendControl")
                            .a("imdnId", String.class, jc3.PRIMARY_KEY);
                    realmObjectSchema.f("serverFriend", schema.c("ServerFriend"))
                            .a("from", String.class)
                            .a("groupName", String.class)
                            .a("allowed", String.class);
                    // kidsFriendControl on CallLog is in place before RealmMigrationStep(18) is
                    // handed to r.
                    schema.c("CallLog")
                            .f("kidsFriendControl", realmObjectSchema)
                            .r(new RealmMigrationStep(18));
                    // kidsFriendControlUnreadCount is written by case 236 from per-uid counts.
                    schema.c("ServerFriend").a("kidsFriendControlUnreadCount", int.class);
                    break;
                }
                case 236: {
                    // Only kidsFriendControl logs with readState other than 2 are counted.
                    if (RealmFeatureFlags.isKidsApp()) {
                        // isKidsApp is a separate check from isKidsProfile, which cases 140, 221,
                        // 222, 247 and 249 use.
                        RealmQuery<zs2> realmQuery = realm.S("CallLog");
                        realmQuery.k("type", "kidsFriendControl")
                                .z(2, "readState");
                        realmQuery.b.f();
                        realmQuery.M("uid", Sort.ASCENDING);
                        p89<zs2> dynamicRealmObjects = realmQuery.m();
                        if (!dynamicRealmObjects.isEmpty()) {
                            Map<String, Integer> unreadMap = new HashMap<>();
                            String groupName;
                            // This counts rows per uid. For example, three matching logs for one
                            // uid give a count of 3.
                            for (zs2 dynamicRealmObject : dynamicRealmObjects) {
                                // groupName holds a uid despite its name. It is the key in the
                                // count map and in both lookups below.
                                groupName = dynamicRealmObject.A("uid");
                                Integer count = unreadMap.get(groupName);
                                // Example: uids A, A, B in the results give the map {A=2, B=1}.
                                unreadMap.put(groupName, (count == null ? 0 : count) + 1);
                            }
                            //调整会话/联系人未读数
                            int unreadCount;
                            // HashMap iteration order is unspecified, so the ascending uid sort of
                            // the query does not decide the order of these updates.
                            for (Map.Entry<String, Integer> entry : unreadMap.entrySet()) {
                                groupName = entry.getKey();
                                unreadCount = entry.getValue();

                                RealmQuery<zs2> query = realm.S("Conversation");
                                zs2 conversation = query.k("uid", groupName).o();
                                // The per-uid count is subtracted from the conversation's
                                // unreadCount and written to the friend's
                                // kidsFriendControlUnreadCount. For example, an unreadCount of 5
                                // with 3 matching logs becomes 2. A uid without a Conversation row
                                // or a ServerFriend row is skipped for that row.
                                if (conversation != null) {
                                    conversation.H(conversation.m("unreadCount") - unreadCount, "unreadCount");
                                }
                                RealmQuery<zs2> queryFriend = realm.S("ServerFriend");
                                zs2 friend = queryFriend.k("uid", groupName).o();
                                if (friend != null) {
                                    // The friend's field is set to the per-uid count. It is not
                                    // added to any earlier value.
                                    friend.H(unreadCount, "kidsFriendControlUnreadCount");
                                }
                            }
                        }
                    }
                    break;
                }
                case 237: {
                    // md5 and suffix are added to MomentFile before RealmMigrationStep(19) runs.
                    // CallLog then gets VersionedMigration(5) with no name change.
                    schema.c("MomentFile").a("md5", String.class)
                            .a("suffix", String.class)
                            .r(new RealmMigrationStep(19));
                    schema.c("CallLog").r(new VersionedMigration(5));
                    break;
                }
                case 238: {
                    // imdnId here carries no jc3 attribute, unlike ROKidsFriendControl in case
                    // 235. link (245), the bluetooth fields (247) and triggerLevel (273) arrive
                    // later.
                    i89 kidsParentControl = schema.b("ROKidsParentControl")
                            .a("imdnId", String.class)
                            .a("from", String.class)
                            .a("allowed", String.class);
                    final i89 callLog = schema.c("CallLog");
                    callLog.f("kidsParentControl", kidsParentControl)
                            .r(new VersionedMigration(6));
                    // The same p() call follows each later table that is only reached through a
                    // link. Each time it comes after the link from CallLog, ROTalkiePods,
                    // ServerFriend or ServerGroup is set up.
                    kidsParentControl.p();

                    i89 serverFriend = schema.c("ServerFriend");
                    serverFriend.a("kidsParentControlUnreadCount", int.class);
                    break;
                }
                case 239: {
                    // ROLink has no key field. Case 252 passes linkUrl to o as link and adds eight
                    // fields. Case 260 turns the three Float fields into Strings.
                    i89 link = schema.b("ROLink")
                            .a("cover", String.class)
                            .a("title", String.class)
                            .a("titleClick", String.class)
                            .a("button", String.class)
                            .a("linkType", String.class)
                            .a("linkUrl", String.class)
                            .a("linkInfo", String.class);
                    final i89 callLog = schema.c("CallLog");
                    callLog.f("link", link);
                    link.p();
                    break;
                }
                case 240: {
                    i89 kidsParentControlNew = schema.b("ROKidsFriendControlNew")
                            .a("imdnId", String.class);
                    // ROKidsFriendControlNew repeats the four fields of ROKidsFriendControl but
                    // passes imdnId without jc3.PRIMARY_KEY.
                    kidsParentControlNew.f("serverFriend", schema.c("ServerFriend"))
                            .a("from", String.class)
                            .a("groupName", String.class)
                            .a("allowed", String.class);

                    final i89 callLog = schema.c("CallLog");
                    // The new link is filled in by the callback while the old link still exists.
                    // The names are then swapped, so that kidsFriendControl refers to the new
                    // data, and the old link is named for removal.
                    callLog.f("kidsFriendControlNew", kidsParentControlNew)
                            .r(new VersionedMigration(7))
                            .o("kidsFriendControl", "kidsFriendControlOld")
                            .o("kidsFriendControlNew", "kidsFriendControl")
                            .l("kidsFriendControlOld");
                    kidsParentControlNew.p();

                    // ROKidsFriendControl is named here only after CallLog no longer refers to it
                    // under kidsFriendControl.
                    schema.j("ROKidsFriendControl");
                    schema.k();
                    break;
                }
                case 241: {
                    // MediaFile from case 113 is passed to schema.j. Every MediaFile step (134,
                    // 135, 136, 223 and 224) comes before this one.
                    schema.j("MediaFile");
                    break;
                }
                case 242: {
                    schema.c("CallLog")
                            .r(new VersionedMigration(8));
                    break;
                }
                case 243: {
                    // ROFileUrl starts with twenty fields and no key. Case 257 adds fileKey and
                    // passes it to b, and cases 258, 260 and 270 add more fields.
                    i89 fileUrl = schema.b("ROFileUrl")
                            .a("encryptedUrl", String.class)
                            .a("localPath", String.class)
                            .a("thumbnailLocalPath", String.class)
                            .a("size", double.class)
                            .a("duration", long.class)
                            .a("transcript", String.class)
                            .a("md5", String.class)
                            .a("suffix", String.class)
                            .a("width", double.class)
                            .a("height", double.class)
                            .a("length", double.class)
                            .a("thumbnailWidth", double.class)
                            .a("thumbnailHeight", double.class)
                            .a("movieTime", String.class)
                            .a("movieSize", String.class)
                            .a("movieUrl", String.class)
                            .a("originalUrl", String.class)
                            .a("fileExpiryDate", double.class)
                            .a("url", String.class)
                            .a("infoType", String.class);
                    // VersionedMigration(9) runs after fileUrl is added to CallLog and before p()
                    // is called on ROFileUrl.
                    schema.c("CallLog").f("fileUrl", fileUrl)
                            .r(new VersionedMigration(9));
                    fileUrl.p();
                    break;
                }
                case 244: {
                    // ROKidsTalkiePodsDailyUsage has no key field and is reached through
                    // kidsDailyUsageList on ROTalkiePods.
                    i89 kidsDailyUsage = schema.b("ROKidsTalkiePodsDailyUsage")
                            .a("date", String.class)
                            .a("endTimeMs", long.class)
                            .a("usageTimeMs", long.class);

                    // ROTalkiePods is keyed by a String id. Case 249 gives ServerFriend a
                    // kidsTalkiePodsList that refers to it.
                    i89 talkiePods = schema.b("ROTalkiePods")
                            .a("id", String.class, jc3.PRIMARY_KEY)
                            .a("model", String.class)
                            .a("name", String.class)
                            .a("address", String.class)
                            .a("kidsUid", String.class)
                            .a("kidsNickName", String.class);
                    talkiePods.e("kidsDailyUsageList", kidsDailyUsage);
                    kidsDailyUsage.p();
                    i89 serverGroup = schema.c("ServerGroup");
                    // familyDue on ServerGroup has the same name and type as the ServerFriend
                    // familyDue from case 217.
                    serverGroup.a("familyDue", long.class)
                            .a("platinumFamilyDue", long.class);
                    i89 serverFriend = schema.c("ServerFriend");
                    serverFriend.a("platinumFamilyOwnerDue", long.class)
                            .a("platinumFamilyMemberDue", long.class);
                    break;
                }
                case 245: {
                    final i89 callKidsParentControl = schema.c("ROKidsParentControl");
                    // link here is a plain String on ROKidsParentControl and is separate from the
                    // ROLink table.
                    callKidsParentControl.a("link", String.class);
                    break;
                }
                case 246: {
                    i89 talkiePodsControl = schema.b("ROTalkiePodsControl")
                            .a("type", String.class)
                            .a("bluetoothModel", String.class)
                            .a("bluetoothName", String.class)
                            .a("bluetoothMac", String.class);
                    // The talkiePodsControl field is added to CallLog before the loop below passes
                    // that name to realm.N.
                    schema.c("CallLog").f("talkiePodsControl", talkiePodsControl);
                    talkiePodsControl.p();

                    schema.c("ServerFriend").a("kidsTalkiePodsControlUnreadCount", int.class);

                    RealmQuery<zs2> queryRealmObject = realm.S("CallLog");
                    // userData is read through GsonHelper as in case 221. Only the
                    // TalkiePodsControl info type with one of four reward types changes a row.
                    for (zs2 dynamicRealmObject : queryRealmObject.k("type", "ParentalControl").m()) {
                        JTIMParentalControlUserDataBean userDataBean = (JTIMParentalControlUserDataBean) GsonHelper.fromJson(dynamicRealmObject.A("userData"),
                                JTIMParentalControlUserDataBean.class);
                        // A null bean or any other info type leaves the row unchanged.
                        if (userDataBean != null && "TalkiePodsControl".equals(userDataBean.getInfoType())) {
                            if ("RewardClaimRequest".equals(userDataBean.getType()) ||
                                    "RewardClaimed".equals(userDataBean.getType()) ||
                                    "RewardAvailable".equals(userDataBean.getType()) ||
                                    "RewardUnavailable".equals(userDataBean.getType())) {
                                // The row's type is set before realm.N is called for
                                // ROTalkiePodsControl. The reward type itself goes into that
                                // object's type field.
                                dynamicRealmObject.K("type", "TalkiePodsControl");

                                zs2 talkiePodsControlObj = realm.N("ROTalkiePodsControl", dynamicRealmObject, "talkiePodsControl");
                                talkiePodsControlObj.K("type", userDataBean.getType());
                                talkiePodsControlObj.K("bluetoothModel", userDataBean.getBluetoothModel());
                                talkiePodsControlObj.K("bluetoothName", userDataBean.getBluetoothName());
                                talkiePodsControlObj.K("bluetoothMac", userDataBean.getBluetoothMac());
                            }
                        }
                    }
                    break;
                }
                case 247: {
                    final i89 talkiePodsControl = schema.c("ROKidsParentControl");
                    // The three bluetooth names added here are the same three that
                    // ROTalkiePodsControl got in case 246.
                    talkiePodsControl.a("bluetoothModel", String.class)
                            .a("bluetoothName", String.class)
                            .a("bluetoothMac", String.class);
                    // Only VersionedMigration(10) depends on the profile. The field additions
                    // before and after it run on every profile.
                    if (!RealmFeatureFlags.isKidsProfile()) {
                        schema.c("CallLog").r(new VersionedMigration(10));
                    }
                    final i89 serverFriend = schema.c("ServerFriend");
                    // imRingtone and callRingtone start as Strings. Case 250 swaps both for
                    // RORingtone links on ServerFriend and ServerGroup.
                    serverFriend.a("imRingtone", String.class)
                            .a("imChannelId", String.class)
                            .a("callRingtone", String.class)
                            .a("callChannelId", String.class);

                    schema.c("ServerGroup").a("imRingtone", String.class)
                            .a("imChannelId", String.class)
                            .a("callRingtone", String.class)
                            .a("callChannelId", String.class);
                    break;
                }
                case 248: {
                    schema.c("ServerFriend").a("shortcutUuid", String.class);
                    schema.c("ServerGroup").a("shortcutUuid", String.class);
                    break;
                }
                case 249: {
                    i89 kidsTalkiePods = schema.c("ROTalkiePods");
                    // kidsTalkiePodsList is added on every profile. Only VersionedMigration(11)
                    // depends on isKidsProfile.
                    schema.c("ServerFriend").e("kidsTalkiePodsList", kidsTalkiePods);
                    if (!RealmFeatureFlags.isKidsProfile()) {
                        kidsTalkiePods.r(new VersionedMigration(11));
                    }
                    break;
                }
                case 250: {
                    // RORingtone has no key field. Each of ServerFriend and ServerGroup refers to
                    // it twice below.
                    i89 roRingtone = schema.b("RORingtone");
                    roRingtone.a("ringtoneKey", String.class)
                            .a("uriString", String.class);
                    final i89 serverFriend = schema.c("ServerFriend");
                    // The String ringtone fields are moved to temporary names so that link fields
                    // can use the same names. The callback reads the temporary values before they
                    // are named for removal. ServerGroup repeats this pattern below.
                    serverFriend.o("imRingtone", "tempImRingtone")
                            .o("callRingtone", "tempCallRingtone")
                            .f("imRingtone", roRingtone)
                            .f("callRingtone", roRingtone)
                            .r(new VersionedMigration(12))
                            .l("tempImRingtone")
                            .l("tempCallRingtone");

                    final i89 serverGroup = schema.c("ServerGroup");
                    serverGroup.o("imRingtone", "tempImRingtone")
                            .o("callRingtone", "tempCallRingtone")
                            .f("imRingtone", roRingtone)
                            .f("callRingtone", roRingtone)
                            .r(new VersionedMigration(13))
                            .l("tempImRingtone")
                            .l("tempCallRingtone");
                    roRingtone.p();
                    break;
                }
                case 251: {
                    schema.c("CallLog").r(new VersionedMigration(14));
                    break;
                }
                case 252: {
                    // sensitive uses the boxed Boolean class, like the Double and Float fields in
                    // cases 190 and 252. Case 269 passes encryptedUrl, width, height and sensitive
                    // to l and keeps fileName.
                    final i89 roImSticker = schema.b("ROImSticker")
                            .a("fileName", String.class)
                            .a("encryptedUrl", String.class)
                            .a("sensitive", Boolean.class)
                            .a("width", int.class)
                            .a("height", int.class);
                    schema.c("CallLog").f("sticker", roImSticker);
                    roImSticker.p();
                    //迁移 userData 中的贴纸信息到 ROImSticker
                    RealmQuery<zs2> queryRealmObject = realm.S("CallLog");
                    // This loop names userData (case 97) and parentalControl (case 220) on
                    // CallLog.
                    for (zs2 dynamicRealmObject : queryRealmObject.k("type", "Sticker").m()) {
                        JSONObject jsonObject;
                        String fileName;
                        String encryptedUrl;
                        try {
                            jsonObject = new JSONObject(dynamicRealmObject.A("userData"));
                            // optString gives "" for a missing key. Example: {"fileName":"a.png"}
                            // stores fileName "a.png" and encryptedUrl "", leaves parentalControl
                            // alone, and sets width and height to 0.
                            fileName = jsonObject.optString("fileName");
                            encryptedUrl = jsonObject.optString("encryptedUrl");
                            // Stickers whose userData has neither a fileName nor an encryptedUrl
                            // are skipped, and no ROImSticker is created for them.
                            if (TextUtils.isEmpty(fileName) && TextUtils.isEmpty(encryptedUrl)) {
                                continue;
                            }
                            zs2 stickerObject = dynamicRealmObject.j().N("ROImSticker", dynamicRealmObject, "sticker");
                            stickerObject.K("fileName", fileName);
                            stickerObject.K("encryptedUrl", encryptedUrl);
                            // The parentalControl codes follow the sticker's sensitive flag: 3 for
                            // true and 2 for false. When the flag is absent, the code is 1, but
                            // only if an encryptedUrl exists. If sensitive holds a JSON value that
                            // is not a Boolean, the cast throws and the row is skipped.
                            Boolean sensitive = (Boolean) jsonObject.opt("sensitive");
                            if (sensitive != null) {
                                stickerObject.E("sensitive", sensitive);
                                // Example: {"fileName":"a.png","sensitive":true} sets the
                                // sticker's sensitive to true and the log's parentalControl to 3.
                                dynamicRealmObject.H((sensitive ? 3 : 2), "parentalControl");
                            } else if (!TextUtils.isEmpty(encryptedUrl)) {
                                dynamicRealmObject.H(1, "parentalControl");
                            }
                            stickerObject.H(jsonObject.optInt("width"), "width");
                            stickerObject.H(jsonObject.optInt("height"), "height");
                        } catch (Throwable ignore) {
                        }
                    }

                    // The variable is reused for a new query, and the earlier query is not touched
                    // again.
                    queryRealmObject = realm.S("CallLog");
                    // ChatHistory rows with parentalControl 2 become 3 when their chatList has a
                    // sensitive item, and 1 otherwise. When chatList is missing, the row is also
                    // set to 1.
                    for (zs2 dynamicRealmObject : queryRealmObject.k("type", "ChatHistory")
                            .h(2, "parentalControl").m()) {
                        try {
                            // optJSONArray also gives null when chatList holds something other
                            // than an array, which sets 1. Content that is not JSON throws
                            // instead, and parentalControl stays at 2.
                            JSONArray contentJson = new JSONObject(dynamicRealmObject.A("content"))
                                    .optJSONArray("chatList");
                            if (contentJson != null && ChatListUtils.hasSensitiveItem(contentJson)) {
                                dynamicRealmObject.H(3, "parentalControl");
                            } else {
                                dynamicRealmObject.H(1, "parentalControl");
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                    // linkUrl from case 239 becomes link here, and case 253 then writes link from
                    // the JSON content. The three vip fields start as Float and become Strings in
                    // case 260.
                    schema.c("ROLink")
                            .o("linkUrl", "link")
                            .a("summary", String.class)
                            .a("tag", String.class)
                            .a("coverRatio", String.class)
                            .a("bizType", String.class)
                            .a("vipType", String.class)
                            .a("vipIconWidthPercent", Float.class)
                            .a("vipIconBiasX", Float.class)
                            .a("vipIconBiasY", Float.class);
                    // VersionedMigration(25) runs on CallLog only after the two loops and the
                    // ROLink changes.
                    schema.c("CallLog").r(new VersionedMigration(25));
                    break;
                }
                case 253: {
                    RealmQuery<zs2> queryRealmObject = realm.S("CallLog");
                    for (zs2 dynamicRealmObject : queryRealmObject.k("type", "Link")
                            .y("link").m()) {
                        try {
                            // The query's y("link") names the link field from case 239. Each
                            // selected log's content is parsed before anything is written.
                            JSONObject jsonObject = new JSONObject(dynamicRealmObject.A("content"));
                            // realm.N is reached only after the parse above succeeds, so a log
                            // with unreadable content gets no ROLink.
                            zs2 linkObject = realm.N("ROLink", dynamicRealmObject, "link");
                            // optString with a null fallback stores null for keys that are
                            // missing, instead of an empty string.
                            linkObject.K("cover", jsonObject.optString("cover", null));
                            linkObject.K("title", jsonObject.optString("title", null));
                            linkObject.K("button", jsonObject.optString("button", null));
                            linkObject.K("link", jsonObject.optString("link", null));
                            linkObject.K("summary", jsonObject.optString("summary", null));
                            linkObject.K("tag", jsonObject.optString("tag", null));
                            linkObject.K("coverRatio", jsonObject.optString("coverRatio", null));
                            linkObject.K("bizType", jsonObject.optString("bizType", null));
                            linkObject.K("vipType", jsonObject.optString("vipType", null));
                            // The float fields are set only when the key exists, so rows without
                            // these keys keep their current values.
                            if (jsonObject.has("vipIconWidthPercent")) {
                                // Example: {"vipIconWidthPercent":0.25} stores 0.25f. optDouble
                                // returns the fallback 0 if the value cannot be read as a number.
                                linkObject.G("vipIconWidthPercent", (float) jsonObject.optDouble("vipIconWidthPercent", 0));
                            }
                            if (jsonObject.has("vipIconBiasX")) {
                                linkObject.G("vipIconBiasX", (float) jsonObject.optDouble("vipIconBiasX", 0));
                            }
                            if (jsonObject.has("vipIconBiasY")) {
                                linkObject.G("vipIconBiasY", (float) jsonObject.optDouble("vipIconBiasY", 0));
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                    break;
                }
                case 254: {
                    final i89 serverFriend = schema.c("ServerFriend");
                    serverFriend.a("educationDue", long.class)
                            .a("plusDue", long.class);
                    break;
                }
                case 255: {
                    final i89 realmCallLog = schema.c("CallLog");
                    realmCallLog.a("recallTimestamp", long.class);
                    break;
                }
                case 256: {
                    schema.c("CallLog").r(new CallLogMigrationStep(5));
                    break;
                }
                case 257: {
                    i89 fileUrl = schema.c("ROFileUrl");
                    fileUrl.q(false, true);
                    // fileKey is added, CallLogMigrationStep(16) runs, and then fileKey is passed
                    // to b. Cases 269 and 270 query fileKey with an md5 value.
                    fileUrl.a("fileKey", String.class)
                            .r(new CallLogMigrationStep(16))
                            .b("fileKey");
                    break;
                }
                case 258: {
                    final i89 realmFileUrl = schema.c("ROFileUrl");
                    realmFileUrl.a("filePath", String.class)
                            .a("expired", boolean.class);
                    break;
                }
                case 260: {
                    // The three float fields become Strings using the same rename, add, callback
                    // and remove pattern as earlier cases. The callback sits between the add and
                    // the removal.
                    i89 link = schema.c("ROLink")
                            .o("vipIconWidthPercent", "tempVipIconWidthPercent")
                            .o("vipIconBiasX", "tempVipIconBiasX")
                            .o("vipIconBiasY", "tempVipIconBiasY")
                            .a("vipIconWidthPercent", String.class)
                            .a("vipIconBiasX", String.class)
                            .a("vipIconBiasY", String.class);

                    link.r(new CallLogMigrationStep(27))
                            .l("tempVipIconWidthPercent")
                            .l("tempVipIconBiasX")
                            .l("tempVipIconBiasY");

                    RealmQuery<zs2> queryRealmObject = realm.S("CallLog");
                    // ContentTransform.apply receives each Link log's content, and its result is
                    // passed to K under "content".
                    for (zs2 dynamicRealmObject : queryRealmObject.k("type", "Link").m()) {
                        dynamicRealmObject.K("content", ContentTransform.apply(dynamicRealmObject.A("content")));
                    }

                    // sensitive on ROFileUrl is a String, unlike ROImSticker's boxed Boolean from
                    // case 252.
                    schema.c("ROFileUrl").a("sensitive", String.class);
                    RealmQuery<zs2> mediaQuery = realm.S("CallLog");
                    // Photo and Movie logs whose parentalControl is 3 have the literal string
                    // "true" written to sensitive on their fileUrl, if a fileUrl is present.
                    for (zs2 dynamicRealmObject : mediaQuery.u("type", new String[]{"Photo", "Movie"})
                            .r(3, "parentalControl").m()) {
                        zs2 fileUrlObject = dynamicRealmObject.w("fileUrl");
                        if (fileUrlObject != null) {
                            fileUrlObject.K("sensitive", String.valueOf(true));
                        }
                    }

                    break;
                }
                case 265: {
                    schema.c("CallLog").r(new MessageMigration(8));
                    break;
                }
                case 266: {
                    schema.c("CallLog")
                            .r(new MessageMigration(19));
                    break;
                }
                case 267: {
                    // kidsGroupStranger is added before MessageMigration(29) runs, and sourceType
                    // from case 232 goes to l after it.
                    schema.c("CallLog")
                            .a("kidsGroupStranger", boolean.class)
                            .r(new MessageMigration(29))
                            .l("sourceType");
                    break;
                }
                case 268: {
                    // ROPoll is keyed by pollId, and CallLog's poll field refers to it.
                    i89 poll = schema.b("ROPoll")
                            .a("pollId", String.class, jc3.PRIMARY_KEY)
                            .a("creatorUid", String.class)
                            .a("title", String.class)
                            .a("endTime", long.class)
                            .a("hasVoted", boolean.class);

                    schema.c("CallLog").f("poll", poll);
                    break;
                }
                case 269: {
                    // ROSticker is keyed by md5 and refers to ROFileUrl. The loop below names
                    // fileKey from case 257.
                    i89 sticker = schema.b("ROSticker")
                            .a("md5", String.class, jc3.PRIMARY_KEY)
                            .a("modifiedAt", long.class)
                            .f("fileUrl", schema.c("ROFileUrl"));

                    RealmQuery<zs2> queryRealmObject = realm.S("CallLog");
                    for (zs2 dynamicRealmObject : queryRealmObject.k("type", "Sticker")
                            .x("sticker").x("userData").w("userData")
                            .c().y("sticker.fileName").L().v("sticker.fileName").g()
                            .m()) {
                        // GsonHelper maps userData onto ROFileUrl. A null result skips the row,
                        // and its sticker link is then left as it was.
                        ROFileUrl roFileUrl = (ROFileUrl) GsonHelper.fromJson(dynamicRealmObject.A("userData"), ROFileUrl.class);
                        if (roFileUrl == null) {
                            continue;
                        }

                        RealmQuery<zs2> realmQuery = realm.S("ROFileUrl");
                        // ROFileUrl rows are looked up by md5, so stickers that share an md5 reuse
                        // one object rather than creating duplicates.
                        zs2 obj = realmQuery.k("fileKey", roFileUrl.getMd5()).o();
                        if (obj == null) {
                            // realm.Q gets the md5 as its first argument. That is the same value
                            // the lookup above passed for fileKey.
                            obj = realm.Q(roFileUrl.getMd5(), "ROFileUrl");
                            obj.K("encryptedUrl", roFileUrl.getEncryptedUrl());
                            // localPath is filled from getLocalUriString, not from a getter named
                            // after localPath.
                            obj.K("localPath", roFileUrl.getLocalUriString());
                            obj.K("md5", roFileUrl.getMd5());
                            obj.K("suffix", roFileUrl.getSuffix());
                            // width, height and length were declared as double in case 243.
                            obj.F("width", roFileUrl.getWidth());
                            obj.F("height", roFileUrl.getHeight());
                            obj.F("length", roFileUrl.getLength());
                            // sensitive gets the bean's value as it is. The field has been a
                            // String since case 260.
                            obj.K("sensitive", roFileUrl.getSensitive());
                        }

                        // The sticker link is cleared after fileUrl is set, so each row ends up
                        // pointing to only one of the two.
                        dynamicRealmObject.J("fileUrl", obj);
                        dynamicRealmObject.J("sticker", null);
                    }

                    // These ROImSticker fields are named for removal only after the loop above has
                    // finished reading the sticker rows.
                    schema.c("ROImSticker").l("encryptedUrl")
                            .l("width")
                            .l("height")
                            .l("sensitive");
                    break;
                }
                case 270: {
                    // ROStickerPackItem is keyed by md5 and refers to ROFileUrl. ROStickerPack
                    // lists it through items, so the item table comes first.
                    i89 realmObjectSchema = schema.b("ROStickerPackItem")
                            .a("md5", String.class, jc3.PRIMARY_KEY)
                            .a("itemId", String.class)
                            .a("fileName", String.class)
                            .c()
                            .f("fileUrl", schema.c("ROFileUrl"));
                    schema.b("ROStickerPack")
                            .a("contentId", String.class, jc3.PRIMARY_KEY)
                            .c()
                            .a("coverUrl", String.class)
                            .a("sortOrder", long.class)
                            .e("items", realmObjectSchema);

                    final i89 fileUrlObjectSchema = schema.c("ROFileUrl");
                    // The name fileUrl is both this String field and CallLog's link to ROFileUrl,
                    // so the query below uses the dotted path "fileUrl.fileUrl".
                    fileUrlObjectSchema.a("fileUrl", String.class)
                            .a("fileName", String.class);
                    RealmQuery<zs2> query = realm.S("CallLog");
                    for (zs2 dynamicRealmObject : query.k("type", "Sticker")
                            .x("userData").w("userData").c().y("fileUrl").L().c().c()
                            .y("fileUrl.encryptedUrl").L().v("fileUrl.encryptedUrl").g()
                            .b().c().y("fileUrl.fileUrl").L().v("fileUrl.fileUrl").g().g().g()
                            .m()) {
                        // Any nonzero parentalControl value on the matched sticker logs is reset
                        // to 0.
                        if (dynamicRealmObject.m("parentalControl") != 0) {
                            dynamicRealmObject.H(0, "parentalControl");
                        }

                        // fileUrlObject can be null when the log has no link, and both branches
                        // below test for that.
                        zs2 fileUrlObject = dynamicRealmObject.w("fileUrl");
                        if (fileUrlObject != null) {
                            // A log whose linked fileUrl already has a non-empty fileUrl value is
                            // left alone.
                            if (!TextUtils.isEmpty(fileUrlObject.A("fileUrl"))) {
                                continue;
                            }
                        }
                        // Only logs that pass the check above are parsed here. A null bean or an
                        // empty getFileUrl ends the row's work after parentalControl has already
                        // been reset.
                        ROFileUrl roFileUrl = (ROFileUrl) GsonHelper.fromJson(dynamicRealmObject.A("userData"), ROFileUrl.class);
                        if (roFileUrl == null || TextUtils.isEmpty(roFileUrl.getFileUrl())) {
                            continue;
                        }

                        if (fileUrlObject != null) {
                            // An object that is already linked only gets fileUrl and fileName. Its
                            // md5, size and other fields are not written.
                            fileUrlObject.K("fileUrl", roFileUrl.getFileUrl());
                            fileUrlObject.K("fileName", roFileUrl.getFileName());
                        } else {
                            RealmQuery<zs2> realmQuery = realm.S("ROFileUrl");
                            zs2 obj = realmQuery.k("fileKey", roFileUrl.getMd5()).o();
                            if (obj == null) {
                                // An object created here gets no encryptedUrl, localPath or
                                // sensitive, unlike the one built in case 269.
                                obj = realm.Q(roFileUrl.getMd5(), "ROFileUrl");
                                obj.K("fileUrl", roFileUrl.getFileUrl());
                                obj.K("fileName", roFileUrl.getFileName());
                                obj.K("md5", roFileUrl.getMd5());
                                obj.K("suffix", roFileUrl.getSuffix());
                                obj.F("width", roFileUrl.getWidth());
                                obj.F("height", roFileUrl.getHeight());
                                obj.F("length", roFileUrl.getLength());

                                dynamicRealmObject.J("fileUrl", obj);
                                dynamicRealmObject.J("sticker", null);
                            } else {
                                // For an existing shared ROFileUrl, a value is written only when
                                // it differs from the stored one. The log is then linked to it.
                                if (!TextUtils.equals(obj.A("fileUrl"), roFileUrl.getFileUrl())) {
                                    obj.K("fileUrl", roFileUrl.getFileUrl());
                                }
                                if (!TextUtils.equals(obj.A("fileName"), roFileUrl.getFileName())) {
                                    obj.K("fileName", roFileUrl.getFileName());
                                }

                                dynamicRealmObject.J("fileUrl", obj);
                                dynamicRealmObject.J("sticker", null);
                            }
                        }
                    }
                    break;
                }
                case 271: {
                    schema.c("ROKidsFriendControl").a("isObfuscated", boolean.class);
                    schema.c("ROKidsParentControl").a("isObfuscated", boolean.class);

                    // ROKidsSensitiveControl has no key field, and the loop below creates one row
                    // per SensitivityControl log.
                    final i89 sensitiveControl = schema.b("ROKidsSensitiveControl")
                            .a("imdnId", String.class)
                            .a("senderUid", String.class)
                            .a("senderName", String.class)
                            .a("receiverUid", String.class)
                            .a("receiverName", String.class)
                            .a("type", String.class)
                            .a("encryptedUrl", String.class)
                            .a("fileUrl", String.class)
                            .a("movieTime", String.class)
                            .a("duration", long.class)
                            .a("allowed", String.class)
                            .a("isObfuscated", boolean.class);
                    schema.c("CallLog").f("kidsSensitiveControl", sensitiveControl);

                    RealmQuery<zs2> query = realm.S("CallLog");
                    // This names the String type from case 122 and userData from case 97. It
                    // selects the value "SensitivityControl" that cases 221 and 222 wrote.
                    for (zs2 dynamicRealmObject : query.k("type", "SensitivityControl").m()) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(dynamicRealmObject.A("userData"));
                            // A new ROKidsSensitiveControl row is created for each
                            // SensitivityControl log. If the userData is not valid JSON, the error
                            // is logged, the log gets no link, and processing continues.
                            zs2 obj = dynamicRealmObject.j().R("ROKidsSensitiveControl");
                            // optString fills missing keys with "". A userData of {} gives an
                            // object whose String fields are all "" and whose duration is 0.
                            obj.K("imdnId", jsonObject.optString("imdnId"));
                            obj.K("senderUid", jsonObject.optString("senderUid"));
                            obj.K("senderName", jsonObject.optString("senderName"));
                            obj.K("receiverUid", jsonObject.optString("receiverUid"));
                            obj.K("receiverName", jsonObject.optString("receiverName"));
                            obj.K("type", jsonObject.optString("type"));
                            obj.K("encryptedUrl", jsonObject.optString("encryptedUrl"));
                            obj.K("fileUrl", jsonObject.optString("fileUrl"));
                            obj.K("movieTime", jsonObject.optString("movieTime"));
                            // A missing duration is stored as 0.
                            obj.I(jsonObject.optLong("duration", 0), "duration");
                            obj.K("allowed", jsonObject.optString("allowed"));
                            dynamicRealmObject.J("kidsSensitiveControl", obj);
                        } catch (JSONException e) {
                            // The log line carries the full userData text of the row that failed.
                            AppLog.logError("RealmHelper", "migrate ROKidsSensitiveControl fail, userData:" + dynamicRealmObject.A("userData"));
                        }
                    }

                    sensitiveControl.p();
                    break;
                }
                case 272: {
                    // At this version, step objects run on Conversation, CallConversation,
                    // ServerFriend and ROStickerPack, while only thumbnailUrl and
                    // coverThumbnailUrl are added.
                    schema.c("Conversation").r(new RealmMigrationStep(10));
                    schema.c("CallConversation").r(new RealmMigrationStep(21));

                    i89 serverFriend = schema.c("ServerFriend");
                    serverFriend.r(new VersionedMigration(15));

                    final i89 roStickerPackItem = schema.c("ROStickerPackItem");
                    roStickerPackItem.a("thumbnailUrl", String.class);

                    final i89 roStickerPack = schema.c("ROStickerPack");
                    roStickerPack.a("coverThumbnailUrl", String.class)
                            .r(new VersionedMigration(18));
                    break;
                }
                case 273: {
                    // accountType comes back to ServerFriend as a String, long after case 4 passed
                    // it to l.
                    schema.c("ServerFriend").a("accountType", String.class);
                    schema.c("ROKidsParentControl").a("triggerLevel", int.class);
                    // The two from values are enum constant names obtained through name(),
                    // SystemTrigger and AskParentsOpen, so only text equal to those names matches.
                    RealmQuery<zs2> realmQuery = realm.S("CallLog");
                    for (zs2 dynamicRealmObject : realmQuery.k("type", "kidsParentControl")
                            .x("kidsParentControl").i("kidsParentControl.isObfuscated", true).c()
                            .k("kidsParentControl.from", JTKidsParentControlManager.JTKidsParentControlFrom.SystemTrigger.name()).L()
                            .k("kidsParentControl.from", JTKidsParentControlManager.JTKidsParentControlFrom.AskParentsOpen.name()).g()
                            .m()) {
                        // Objects.requireNonNull throws NullPointerException if w gives null for
                        // kidsParentControl. The query above includes x("kidsParentControl") on
                        // that same field.
                        Objects.requireNonNull(dynamicRealmObject.w("kidsParentControl")).E("isObfuscated", false);
                    }
                    break;
                }
                case 274: {
                    schema.c("CallLog").a("transcriptionDisplayState", int.class)
                            .a("transcriptionErrorCode", String.class)
                            .a("transcriptionRequiredLanguage", String.class);
                    break;
                }
                case 275: {
                    schema.c("ServerFriend").a("reciprocalState", int.class);
                    break;
                }
                case 276: {
                    i89 storeContent = schema.b("JTROStoreContent")
                            .a("key", String.class, jc3.PRIMARY_KEY)
                            .a("type", String.class)
                            .a("contentId", String.class)
                            .c()
                            .a("coverUrl", String.class)
                            .a("contentUrl", String.class)
                            .d()
                            .a("legacy", boolean.class)
                            .a("sortOrder", long.class);
                    // An empty list from StickerPackCatalog.loadPacks means saveStoreContent is
                    // never called.
                    List<JSONObject> catalogPacks = StickerPackCatalog.loadPacks();
                    // Example: with one pack, the only order is 0. The 1L makes the subtraction
                    // long, so the third argument is a long.
                    for (int index = 0; index < catalogPacks.size(); index++) {
                        // sortOrder counts down from the end of the list. With 4 packs, the orders
                        // are 3, 2, 1 and 0, so the first catalog pack gets the highest value.
                        CallTypeMapper.saveStoreContent(realm, catalogPacks.get(index), catalogPacks.size() - index - 1L);
                    }
                    break;

                }
                default:
                    break;
            }
        }
    }

    /**
     * Every instance is equal to every other instance, and hashCode is constant to match. Two
     * migration objects therefore always compare as the same migration.
     */
    @Override
    public final boolean equals(Object o) {
        // The class is final, so instanceof here matches only RealmMigrationSteps itself. null
        // gives false.
        return o instanceof RealmMigrationSteps;
    }

    @Override
    public final int hashCode() {
        return RealmMigrationSteps.class.hashCode();
    }
}
