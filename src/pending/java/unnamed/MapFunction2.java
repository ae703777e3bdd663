/*
 * Implements one RxJava Function whose behaviour is picked by the kind given to the constructor,
 * giving thirty branches (cases 0 to 28 plus default) for group, member and friend handling. Many
 * branches turn ServerGroup or ServerMember data into JSON strings and wrap them in ApiCall
 * objects with different numeric codes. Other branches parse server JSON back into ServerGroup
 * objects. Branches chain by building new MapFunction2 instances: case 0 uses kinds 3, 4 and 5,
 * case 9 uses 18, and case 13 uses 22. Any Throwable, including a checked JSONException, leaves
 * apply() unwrapped through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.bean.JTServerGroupProperties;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;
import kotlin.collections.ArraysKt;

public final class MapFunction2 implements Function {

    // Selects which of the merged functions apply() runs.
    public final int kind;

    /**
     * The value is not range-checked here; any kind other than 0 to 28 reaches the default branch,
     * which casts its input to ServerFriend.
     */
    public MapFunction2(int i) {
        this.kind = i;
    }

    /**
     * Each branch casts obj to the type it expects, so a mismatched input fails with
     * ClassCastException, which is rethrown as is.
     */
    @Override
    public final Object apply(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    cu9 triple0 = (cu9) obj;
                    // Runs the input through kind 3 (JSON to ServerGroup) and then kind 4, and
                    // combines that with a value built from the b field cast to Context, using
                    // BiFunctions(16).
                    j58 zipped = s48.R(s48.v(triple0).w(new MapFunction2(3)).q(new MapFunction2(4)), s48.v((Context) triple0.b), new BiFunctions(16));
                    // Kind 5 finally takes the a field of the combined value as the ServerGroup
                    // result.
                    return new a68(zipped, new BiFunctions(17), hhd.d, hhd.c).w(new MapFunction2(5));
                case 1:
                    return ConversationRepository.fetchGroup(-1L, ((ServerGroup) obj).getId());
                case 2:
                    ServerGroup group2 = (ServerGroup) obj;
                    String groupId2 = group2.getId();
                    String name2 = group2.getName();
                    JSONObject tagJson;
                    // A missing or malformed stored tag falls back to an empty object, so the
                    // local fields below are still written into it.
                    try {
                        tagJson = new JSONObject(group2.realmGet$tag());
                    } catch (Exception e) {
                        tagJson = new JSONObject();
                    }
                    try {
                        tagJson.put("mute", group2.getMute());
                        tagJson.put("sticky", group2.getSticky());
                        tagJson.put("category", group2.getCategory());
                        // vipDue is written as the largest of the three expiry values, as a
                        // string; e.g. vip 100, family 300 and platinum 200 gives "300", while
                        // familyDue and platinumFamilyDue keep their own values.
                        tagJson.put("vipDue", String.valueOf(Math.max(group2.getVipDue(), Math.max(group2.getFamilyDue(), group2.getPlatinumFamilyDue()))));
                        tagJson.put("familyDue", String.valueOf(group2.getFamilyDue()));
                        tagJson.put("platinumFamilyDue", String.valueOf(group2.getPlatinumFamilyDue()));
                    } catch (JSONException e) {
                    }
                    String tag2 = tagJson.toString();
                    JSONObject propertiesJson = new JSONObject();
                    try {
                        // ImPush is "0" when push is disabled for the group and "1" otherwise.
                        propertiesJson.put("ImPush", GroupUtils.isImPushDisabled(group2) ? "0" : "1");
                        propertiesJson.put("ImRingtone", RingtoneHelper.encode(group2.getImRingtone()));
                        propertiesJson.put("CallRingtone", RingtoneHelper.encode(group2.getCallRingtone()));
                    } catch (JSONException e) {
                    }
                    String properties2 = propertiesJson.toString();
                    // Code 27 carries the id and name in one cu9 and the tag and properties JSON
                    // strings in another.
                    return new rq0(new ApiCall(27, new cu9(groupId2, name2, null), new cu9(tag2, properties2, null)), 6);
                case 3:
                    cu9 triple = (cu9) obj;
                    // The JSON text is the a field of the input's a field; requireNonNull makes a
                    // null parse result fail here instead of at the first getter.
                    JTServerGroupProperties properties = (JTServerGroupProperties) JsonHelper.fromJsonClass((String) ((cu9) triple.a).a, JTServerGroupProperties.class);
                    Objects.requireNonNull(properties);
                    ServerGroup group3 = new ServerGroup();
                    group3.setId(properties.getRid());
                    group3.setName(properties.getProperties().getName());
                    group3.setSortKey(NameSortUtils.getSortKey(properties.getProperties().getName()));
                    group3.setUpdateTime(properties.getUpdateTime());
                    group3.setPermission(properties.getProperties().getPermission());
                    // Tag values are read only for a non-empty tag; optString and optLong give ""
                    // and 0 for missing keys, so an absent expiry becomes 0, and a malformed tag
                    // throws JSONException.
                    if (!TextUtils.isEmpty(properties.getProperties().getTag())) {
                        JSONObject tagObject = new JSONObject(properties.getProperties().getTag());
                        group3.setCategory(tagObject.optString("category"));
                        group3.setVipDue(tagObject.optLong("vipDue"));
                        group3.setFamilyDue(tagObject.optLong("familyDue"));
                        group3.setPlatinumFamilyDue(tagObject.optLong("platinumFamilyDue"));
                    }
                    // Members come from the b field of the same nested value; each is keyed by the
                    // new group's id and its own uid before the list is attached.
                    List members3 = (List) ((cu9) triple.a).b;
                    for (ServerMember member : (List<ServerMember>) members3) {
                        member.setKey(ServerMember.buildKey(group3.getId(), member.getUid()));
                    }
                    group3.members = members3;
                    return group3;
                case 4:
                    ServerGroup group4 = (ServerGroup) obj;
                    // Combines the GroupMapper.updateGroup result with the group itself through
                    // GroupFunctions(0).
                    return s48.R(GroupMapper.updateGroup(group4), s48.v(group4), new GroupFunctions(0));
                case 5:
                    return (ServerGroup) ((cu9) obj).a;
                case 6:
                    ServerGroup serverGroup = (ServerGroup) obj;
                    // With at most one entry in getExtra, only a code 20 request built from the
                    // group id is returned, and the removal payload below is skipped.
                    if (serverGroup.getExtra().size() <= 1) {
                        return new rq0(new ApiCall(serverGroup.getId(), 20), 6);
                    }
                    ServerMember selfMember = GroupUtils.findSelfMember(serverGroup);
                    // The current user's uid, normalized by MtcExtUtils, is the only entry placed
                    // in ListToRemove.
                    String[] strArr = new String[]{ProfileManager.getInstance().uid};
                    JSONArray jSONArray = new JSONArray();
                    jSONArray.put(MtcExtUtils.normalizeToPhoneUri(strArr[0]));
                    Object listToUpdate = null;
                    // When the self member has the current uid, the first member with relation
                    // type 259 is copied, with relation type 257, into a one-element ListToUpdate.
                    if (selfMember != null && TextUtils.equals(selfMember.getUid(), ProfileManager.getInstance().uid)) {
                        ServerMember serverMember = null;
                        for (Object member : serverGroup.getExtra()) {
                            if (((ServerMember) member).getRelationType() == 259) {
                                serverMember = (ServerMember) member;
                                break;
                            }
                        }
                        ServerMember serverMember3 = new ServerMember();
                        serverMember3.uid = serverMember.getUid();
                        serverMember3.name = serverMember.getName();
                        serverMember3.relationType = 257;
                        listToUpdate = ConversationRepository.membersToJson(ArraysKt.asList(new ServerMember[]{serverMember3}));
                    }
                    JSONObject jSONObject = new JSONObject();
                    // ListToUpdate is added only when the branch above built it; ListToRemove is
                    // always sent.
                    if (listToUpdate != null) {
                        jSONObject.put("ListToUpdate", listToUpdate);
                    }
                    jSONObject.put("ListToRemove", jSONArray);
                    // Both lists go out as one JSON string under code 25 for this group id.
                    return new rq0(new ApiCall(25, serverGroup.getId(), jSONObject.toString()), 6);
                case 7:
                    cu9 triple2 = (cu9) obj;
                    // Code 21 takes the a field as a String and the b field as a Long; the
                    // response is then mapped by ResponseFunctions(16).
                    return new rq0(new ApiCall(21, (String) triple2.a, (Long) triple2.b), 6).m(new ResponseFunctions(16));
                case 8:
                    cu9 triple3 = (cu9) obj;
                    // The group id checks run only when the b field is true; in every case the a
                    // field string is returned.
                    if (((Boolean) triple3.b).booleanValue()) {
                        long longValue = ((Long) ((cu9) triple3.c).a).longValue();
                        long longValue2 = ((Long) ((cu9) triple3.c).b).longValue();
                        ValueChecks.check((Long) ((cu9) triple3.c).c);
                        // Differing ids are checked one by one, so the stored id can be cleared
                        // and the repository refreshed twice: ids 5 and 7 with stored id 7 clear
                        // once, on 7, while ids 0 and 7 clear twice, because 0 is non-positive.
                        if (longValue != longValue2) {
                            if (longValue2 <= 0 || longValue2 == ProfileManager.getInstance().getGroupId()) {
                                ProfileManager.getInstance().setGroupId(0L);
                                ConversationRepository.getInstance().refresh();
                            }
                            if (longValue <= 0 || longValue == ProfileManager.getInstance().getGroupId()) {
                                ProfileManager.getInstance().setGroupId(0L);
                                ConversationRepository.getInstance().refresh();
                            }
                        } else if (longValue <= 0 || longValue == ProfileManager.getInstance().getGroupId()) {
                            ProfileManager.getInstance().setGroupId(0L);
                            ConversationRepository.getInstance().refresh();
                        }
                    }
                    return (String) triple3.a;
                case 9:
                    cu9 triple4 = (cu9) obj;
                    // A null member in the b field fails with the ErrorFactory2 error for -113
                    // before any request is built.
                    if (triple4.b == null) {
                        throw ErrorFactory2.create(-113, null);
                    }
                    String groupId9 = (String) triple4.a;
                    int relationType = ((ServerMember) triple4.b).getRelationType();
                    String uid = ((ServerMember) triple4.b).getUid();
                    String extra9 = (String) triple4.c;
                    // Code 24 pairs the group id with the member's relation type, and the member's
                    // uid with the c field string.
                    s48 request9 = new rq0(new ApiCall(24, new mt9(groupId9, Integer.valueOf(relationType)), new mt9(uid, extra9)), 6);
                    String fallbackGroupId = (String) triple4.a;
                    FunctionDispatcher dispatcher = new FunctionDispatcher(triple4, 24);
                    // The dispatcher (kind 24, holding the whole input) and the group id go into
                    // Mapper kind 0; kind 18 then turns the final string into Boolean.TRUE.
                    return request9.f(new Mapper(0, dispatcher, fallbackGroupId)).w(new MapFunction2(18));
                case 10:
                    cu9 triple5 = (cu9) obj;
                    // Code 19 carries all three string fields of the input unchanged.
                    return new rq0(new ApiCall(new cu9((String) triple5.a, (String) triple5.b, (String) triple5.c), 19), 6);
                case 11:
                    cu9 triple6 = (cu9) obj;
                    // Code 26 carries the group id string and a second string from the b field.
                    return new rq0(new ApiCall(26, (String) triple6.a, (String) triple6.b), 6);
                case 12:
                    // requireNonNull makes a null parse result fail here, not inside refreshGroup.
                    GroupRefreshInfo refreshInfo = (GroupRefreshInfo) JsonHelper.fromJsonClass((String) obj, GroupRefreshInfo.class);
                    Objects.requireNonNull(refreshInfo);
                    return GroupMapper.refreshGroup(refreshInfo);
                case 13:
                    mt9 pair = (mt9) obj;
                    JSONObject jSONObject2 = new JSONObject();
                    // The new name goes into the request JSON under Name and is also set on the
                    // local group with a fresh sort key before the request is built.
                    jSONObject2.put("Name", pair.b);
                    ServerGroup group13 = (ServerGroup) pair.a;
                    String newName = (String) pair.b;
                    group13.setName(newName);
                    group13.setSortKey(NameSortUtils.getSortKey(newName));
                    // Sends code 26, combines the response with the renamed group through
                    // BiFunctions(29), and then runs kind 22, which syncs the group in the b field
                    // of that combined value, before MapFunctions(19).
                    return s48.R(new rq0(new ApiCall(26, group13.getId(), jSONObject2.toString()), 6), s48.v(group13), new BiFunctions(29)).q(new MapFunction2(22)).w(new MapFunctions(19));
                case 14:
                    JSONObject jSONObject3 = new JSONObject();
                    // Wraps the member list as ListToAdd and returns the JSON text; case 19 does
                    // the same.
                    jSONObject3.put("ListToAdd", ConversationRepository.membersToJson((List) obj));
                    return jSONObject3.toString();
                case 15:
                    cu9 triple7 = (cu9) obj;
                    // Code 25 with the a and b strings; case 20 builds the same call.
                    return new rq0(new ApiCall(25, (String) triple7.a, (String) triple7.b), 6);
                case 16:
                    return new rq0(new ApiCall((String) obj, 20), 6);
                case 17:
                    cu9 triple8 = (cu9) obj;
                    String str2 = (String) triple8.b;
                    List list = (List) triple8.c;
                    // Builds a new cu9 from the b string and the c list, with null as its third
                    // field, maps it with MapFunctions(18), and combines the GroupSyncTask(8)
                    // result with the original input through BiFunctions(20).
                    s48 request17 = s48.v(new cu9(str2, list, null)).w(new MapFunctions(18));
                    return s48.R(request17.f(new GroupSyncTask(8)), s48.v(triple8), new BiFunctions(20));
                case 18:
                    String str3 = (String) obj;
                    // The string is ignored; this step only reports success as Boolean.TRUE.
                    return Boolean.TRUE;
                case 19:
                    JSONObject jSONObject4 = new JSONObject();
                    jSONObject4.put("ListToAdd", ConversationRepository.membersToJson((List) obj));
                    return jSONObject4.toString();
                case 20:
                    cu9 triple9 = (cu9) obj;
                    return new rq0(new ApiCall(25, (String) triple9.a, (String) triple9.b), 6);
                case 21:
                    cu9 triple10 = (cu9) obj;
                    // Each uid in the b list is normalized into ListToRemove.
                    String[] strArr2 = (String[]) ((List) triple10.b).toArray(new String[0]);
                    JSONArray jSONArray2 = new JSONArray();
                    int length = strArr2.length;
                    for (int i = 0; i < length; i++) {
                        jSONArray2.put(MtcExtUtils.normalizeToPhoneUri(strArr2[i]));
                    }
                    JSONObject jSONObject5 = new JSONObject();
                    jSONObject5.put("ListToRemove", jSONArray2);
                    ArrayList arrayList = new ArrayList<>();
                    r69 realm = ((ServerGroup) triple10.a).getRealm();
                    // The same uids, in the same order, are looked up through the group's realm by
                    // GroupUtils.memberKey to collect the matching ServerMember objects.
                    for (String memberUid : (List<String>) triple10.b) {
                        arrayList.add((ServerMember) realm.Q(GroupUtils.memberKey((ServerGroup) triple10.a, memberUid)));
                    }
                    // The result holds the JSON text, the group and the looked-up members, in that
                    // order.
                    return new cu9(jSONObject5.toString(), (ServerGroup) triple10.a, arrayList);
                case 22:
                    cu9 triple11 = (cu9) obj;
                    // Syncs the group held in the b field and combines the result with the whole
                    // input through BiFunctions(5).
                    return s48.R(ConversationRepository.syncGroup((ServerGroup) triple11.b), s48.v(triple11), new BiFunctions(5));
                case 23:
                    ServerGroupInviteInfo serverGroupInviteInfo = (ServerGroupInviteInfo) obj;
                    String str4 = "";
                    // category is sent as a small JSON object only when present; otherwise the
                    // middle value is an empty string.
                    if (!TextUtils.isEmpty(serverGroupInviteInfo.getCategory())) {
                        JSONObject jSONObject6 = new JSONObject();
                        jSONObject6.put("category", serverGroupInviteInfo.getCategory());
                        str4 = jSONObject6.toString();
                    }
                    // Code 23 is keyed by the apply id as a Long.
                    return new rq0(new ApiCall(23, Long.valueOf(serverGroupInviteInfo.getApplyId()), new cu9("", str4, "")), 6);
                case 24:
                    cu9 triple12 = (cu9) obj;
                    String str5 = (String) triple12.a;
                    String uid2 = ((ServerMember) triple12.b).getUid();
                    // Only the member's uid is kept; the group id, uid and c string pass through
                    // MapFunctions(17) and then GroupSyncTask(8).
                    return s48.v(new cu9(str5, uid2, (String) triple12.c)).w(new MapFunctions(17)).f(new GroupSyncTask(8));
                case 25:
                    CallLog callLog = (CallLog) obj;
                    // The call log is ignored; the step only yields Boolean.TRUE.
                    return Boolean.TRUE;
                case 26:
                    return GroupMapper.updateGroup((ServerGroup) obj);
                case 27:
                    cu9 triple13 = (cu9) obj;
                    String str6 = (String) triple13.a;
                    String str7 = (String) triple13.b;
                    JSONObject jSONObject7;
                    try {
                        // If the a string is not valid JSON, it is passed to s48.v and returned,
                        // and none of the steps below run.
                        jSONObject7 = new JSONObject(str6);
                    } catch (Throwable th) {
                        return s48.v(str6);
                    }
                    // put returns the same object, so RidType 0 is added in place; that object is
                    // combined with the b string through GroupFunctions(6), and the result goes
                    // through GroupFunctions(7) before being combined with the original a string
                    // through GroupFunctions(8).
                    j58 zipped27 = s48.R(s48.v(jSONObject7.put("RidType", 0)), s48.v(str7), new GroupFunctions(6));
                    return s48.R(new a68(zipped27, new GroupFunctions(7), hhd.d, hhd.c), s48.v(str6), new GroupFunctions(8));
                case 28:
                    return s48.v((ServerFriend) obj).w(new MapFunctions(5)).f(new GroupSyncTask(8));
                default:
                    // Code 11 is built from the input cast to ServerFriend.
                    return new rq0(new ApiCall((ServerFriend) obj, 11), 6);
            }
        } catch (Throwable t) {
            // sneakyThrow never returns normally; the throw keyword only tells the compiler that
            // this path ends.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so at run time the original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
