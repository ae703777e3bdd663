/*
 * Combines three roles in one class. createPrimitive takes a prefixed key, validates it and gets a
 * SignatureVerifier from the registry. It then wraps that verifier in a PrefixedVerifier along
 * with a prefix computed from the key and a suffix that depends on the prefix type. migrate
 * rewrites one dynamic Realm row for the schema step picked by the immutable version field: it
 * parses JSON columns, creates linked or embedded objects, and retypes, copies, renames or deletes
 * values. populateGames writes the game list from GameContentSource into a Realm as store-content
 * rows. The static helpers build a message by concatenation and always throw.
 */
package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager$JTKidsParentControlFrom;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;

import io.realm.RealmQuery;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Realm;

/**
 * One class serves as primitive factory, Realm transaction and Realm migration; the version field
 * selects the migration step run by migrate.
 */
public final class VersionedMigration implements PrimitiveFactory, RealmTransaction, RealmMigration {
    /**
     * Set once by the constructor and never changed; only migrate reads it, while createPrimitive
     * and populateGames ignore it.
     */
    public final int version;

    /**
     * Any int is accepted; a value with no matching case in migrate falls through to the default
     * step there.
     */
    public VersionedMigration(int version) {
        this.version = version;
    }

    /**
     * Always throws; the message is the prefix followed by the message object.
     */
    public static void throwRuntime(Object message, String prefix) {
        // With prefix "bad: " and message 5 the text is "bad: 5". A null message is appended as
        // the word null, but a null prefix makes the StringBuilder constructor throw
        // NullPointerException first.
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(message);
        throw new RuntimeException(sb.toString());
    }

    /**
     * Always throws; the message is suffix, then value, then prefix, in that order.
     */
    public static void throwIllegalState(Object value, String suffix, Object prefix) {
        // With suffix "x=", value 3 and prefix ";" the message is "x=3;"; no separators are
        // inserted.
        StringBuilder sb = new StringBuilder(suffix);
        sb.append(value);
        sb.append(prefix);
        String message = sb.toString();
        throw new IllegalStateException(message);
    }

    /**
     * Always throws; the three values are appended to msg in argument order.
     */
    public static void throwIllegalArgument(String msg, Object value2, Object value3, Object value4) {
        // With msg "got " and values 1, 2 and 3 the message is "got 123", because the values are
        // joined with no spaces.
        StringBuilder sb = new StringBuilder(msg);
        sb.append(value2);
        sb.append(value3);
        sb.append(value4);
        String message = sb.toString();
        throw new IllegalArgumentException(message);
    }

    @Override
    public final Object createPrimitive(Key key) throws GeneralSecurityException {
        // Any Key that is not an OutputPrefixKey fails this cast with ClassCastException before
        // validation or lookup.
        OutputPrefixKey outputPrefixKey = (OutputPrefixKey) key;
        SerializedKey serializedKey = outputPrefixKey.key;
        // Validation runs before the registry lookup, so an unsupported key variant fails before
        // any primitive is built.
        OutputPrefixKey.validateVariant(serializedKey);

        // The manager is chosen by the key's typeUrl and builds the primitive from keyData; the
        // result is cast, so a manager yielding another primitive type fails with
        // ClassCastException.
        SignatureVerifier verifier = (SignatureVerifier) PrimitiveRegistry.INSTANCE
                .getManager(SignatureVerifier.class, serializedKey.typeUrl)
                .getPrimitive(serializedKey.keyData);

        // The prefix comes from the serialized key itself, not from the verifier, so two verifiers
        // built from the same key data share it.
        byte[] prefix = PrefixedVerifier.computePrefix(serializedKey);

        // LEGACY keys get a single zero byte as suffix; all other prefix types get an empty
        // suffix.
        byte[] suffix = serializedKey.prefixType.equals(PrefixType.LEGACY) ? new byte[]{0} : new byte[0];

        // Each call returns a new wrapper; nothing is cached between calls.
        return new PrefixedVerifier(verifier, prefix, suffix);
    }

    @Override
    public final void migrate(DynamicRealmObject realmObject) {
        // Assigned only in the version 15 step.
        String uid;
        // Each case rewrites one object for one schema step; the default case handles every
        // version not listed, including those below 5.
        switch (this.version) {
            // Version 5 renames a path key inside JSON. Movie rows rename it in content and Doodle
            // rows rename it in userData. Any exception, including malformed JSON, is caught
            // below, and because the write is the last statement the row is then left as it was.
            case 5:
                try {
                    // Objects match on type, or on sourceType only when the feature flag is set.
                    if ("Movie".equals(realmObject.getString("type")) ||
                            (BuildFlags.sourceTypeEnabled && "Movie".equals(realmObject.getString("sourceType")))) {

                        // A malformed or missing content string throws here, and the catch skips
                        // the row.
                        JSONObject jsonObject = new JSONObject(realmObject.getString("content"));
                        String videoPath = jsonObject.optString("videoLocalPath");
                        // Only a non-empty videoLocalPath is moved; an empty or absent key leaves
                        // content untouched.
                        if (!TextUtils.isEmpty(videoPath)) {
                            // Removing and then putting renames the key while every other key in
                            // the object is kept; the object is serialized again before it is
                            // stored.
                            jsonObject.remove("videoLocalPath");
                            jsonObject.put("localPath", videoPath);
                            realmObject.setString("content", jsonObject.toString());
                        }
                    } else if ("Doodle".equals(realmObject.getString("type")) ||
                            (BuildFlags.sourceTypeEnabled && "Doodle".equals(realmObject.getString("sourceType")))) {

                        // Doodle paths live in userData, not content, so a different column is
                        // parsed and written back.
                        JSONObject jsonObject2 = new JSONObject(realmObject.getString("userData"));
                        String imagePath = jsonObject2.optString("imagePath");
                        if (!TextUtils.isEmpty(imagePath)) {
                            jsonObject2.remove("imagePath");
                            jsonObject2.put("thumbnailLocalPath", imagePath);
                            realmObject.setString("userData", jsonObject2.toString());
                        }
                    }
                } catch (Throwable th) {
                }
                break;

            case 6:
                // Version 6 turns ParentalControl rows whose userData describes a
                // kidsParentControl sensitivity entry into kidsParentControl rows linked to a new
                // object.
                if ("ParentalControl".equals(realmObject.getString("type"))) {
                    try {
                        JSONObject jsonObject3 = new JSONObject(realmObject.getString("userData"));
                        if ("SensitivityControl".equals(jsonObject3.optString("infoType")) &&
                                "kidsParentControl".equals(jsonObject3.optString("type"))) {

                            // A new ROKidsParentControl is created per matching row; getString on
                            // imdnId throws if it is missing, which the catch swallows, though the
                            // created object may already exist.
                            DynamicRealmObject nestedObject = realmObject.getDynamicRealm().createObject("ROKidsParentControl");
                            nestedObject.setString("imdnId", jsonObject3.getString("imdnId"));
                            // optString gives an empty string when from is absent, so only imdnId
                            // is required for the step to finish.
                            nestedObject.setString("from", jsonObject3.optString("from"));

                            // The link is set before the type changes; a failure in setObject
                            // leaves type as ParentalControl because the catch swallows it.
                            realmObject.setObject("kidsParentControl", nestedObject);
                            realmObject.setString("type", "kidsParentControl");
                        }
                    } catch (Throwable th) {
                    }
                }
                break;

            case 7:
                // Only rows with an old friend control get a copy; the old link is kept.
                DynamicRealmObject oldFriendControl = realmObject.getObject("kidsFriendControl");
                if (oldFriendControl != null) {
                    // Only the five listed values are copied one by one into the new object.
                    DynamicRealmObject newFriendControl = realmObject.getDynamicRealm().createObject("ROKidsFriendControlNew");
                    newFriendControl.setString("imdnId", oldFriendControl.getString("imdnId"));
                    newFriendControl.setObject("serverFriend", oldFriendControl.getObject("serverFriend"));
                    newFriendControl.setString("from", oldFriendControl.getString("from"));
                    newFriendControl.setString("groupName", oldFriendControl.getString("groupName"));
                    newFriendControl.setString("allowed", oldFriendControl.getString("allowed"));

                    realmObject.setObject("kidsFriendControlNew", newFriendControl);
                }
                break;

            case 8:
                // Version 8 handles Voice rows, matched by type or, when the flag is on, by
                // sourceType.
                if ("Voice".equals(realmObject.getString("type")) ||
                        (BuildFlags.sourceTypeEnabled && "Voice".equals(realmObject.getString("sourceType")))) {

                    // A null result takes the first branch below and copies content into userData.
                    ROFileUrl roFileUrl = (ROFileUrl) JsonHelper.fromJsonClass(realmObject.getString("userData"), ROFileUrl.class);
                    // Unparseable userData is replaced with content; a parsed value with no local
                    // or resolvable URI does the same.
                    if (roFileUrl == null) {
                        realmObject.setString("userData", realmObject.getString("content"));
                    } else {
                        String localUri = roFileUrl.getLocalUriString();
                        if (TextUtils.isEmpty(localUri)) {
                            // resolveUrl is tried only when the stored local URI is empty; a
                            // non-empty result keeps userData as it is.
                            localUri = StickerFileUtils.resolveUrl(roFileUrl);
                            if (TextUtils.isEmpty(localUri)) {
                                realmObject.setString("userData", realmObject.getString("content"));
                            }
                        }
                    }
                    // Content is cleared for every Voice row, whatever branch ran above.
                    realmObject.setString("content", "");
                }
                break;

            case 9:
                // Version 9 uses the same Voice match as version 8 but builds a managed ROFileUrl
                // instead of rewriting strings.
                if ("Voice".equals(realmObject.getString("type")) ||
                        (BuildFlags.sourceTypeEnabled && "Voice".equals(realmObject.getString("sourceType")))) {

                    ROFileUrl roFileUrl = (ROFileUrl) JsonHelper.fromJsonClass(realmObject.getString("userData"), ROFileUrl.class);
                    // Copies each ROFileUrl field into a managed object; rows whose userData does
                    // not parse get no fileUrl.
                    if (roFileUrl != null) {
                        DynamicRealmObject newUrl = realmObject.getDynamicRealm().createObject("ROFileUrl");
                        newUrl.setString("encryptedUrl", roFileUrl.getEncryptedUrl());
                        newUrl.setString("localPath", roFileUrl.getLocalUriString());
                        newUrl.setString("thumbnailLocalPath", roFileUrl.getPreviewFilePath());
                        newUrl.setLong("size", roFileUrl.getSize());
                        // putLong takes the value first and the field name second, the reverse of
                        // setLong.
                        newUrl.putLong(roFileUrl.getDuration(), "duration");
                        newUrl.setString("transcript", roFileUrl.getTranscript());
                        newUrl.setString("md5", roFileUrl.getMd5());
                        newUrl.setString("suffix", roFileUrl.getSuffix());
                        newUrl.setLong("width", roFileUrl.getWidth());
                        newUrl.setLong("height", roFileUrl.getHeight());
                        newUrl.setLong("length", roFileUrl.getLength());
                        newUrl.setLong("thumbnailWidth", roFileUrl.getThumbnailWidth());
                        newUrl.setLong("thumbnailHeight", roFileUrl.getThumbnailHeight());
                        newUrl.setString("movieTime", roFileUrl.getMovieTime());
                        newUrl.setString("movieSize", roFileUrl.getMovieSize());
                        newUrl.setString("movieUrl", roFileUrl.getMovieUrl());
                        newUrl.setString("originalUrl", roFileUrl.getOriginalUrl());
                        newUrl.setLong("fileExpiryDate", roFileUrl.getFileExpiryDate());
                        newUrl.setString("url", roFileUrl.getUrl2());
                        newUrl.setString("infoType", roFileUrl.getDoodleInfoType());

                        // The new object is linked through fileUrl; userData itself is not
                        // rewritten in this step.
                        realmObject.setObject("fileUrl", newUrl);
                    }
                }
                break;

            case 10:
                // Version 10 adds three fields from userData to a linked control, but only when
                // that control's from value equals the name of the listed enum constant.
                if ("kidsParentControl".equals(realmObject.getString("type"))) {
                    DynamicRealmObject kidsParentControl = realmObject.getObject("kidsParentControl");
                    if (kidsParentControl != null &&
                            JTKidsParentControlManager$JTKidsParentControlFrom.RemoveTalkiePods.name().equals(kidsParentControl.getString("from"))) {

                        JSONObject jsonObject4;
                        // Only JSONException is caught here, unlike the Throwable catches in the
                        // other JSON steps; break leaves the switch and skips the row.
                        try {
                            jsonObject4 = new JSONObject(realmObject.getString("userData"));
                        } catch (JSONException unused) {
                            break;
                        }

                        // optString writes an empty string for each missing key, so all three
                        // fields are set once parsing succeeds.
                        kidsParentControl.setString("bluetoothModel", jsonObject4.optString("bluetoothModel"));
                        kidsParentControl.setString("bluetoothName", jsonObject4.optString("bluetoothName"));
                        kidsParentControl.setString("bluetoothMac", jsonObject4.optString("bluetoothMac"));
                    }
                }
                break;

            case 11:
                // Version 11 is skipped for rows with a null or empty kidsUid.
                String kidsUid = realmObject.getString("kidsUid");
                if (!TextUtils.isEmpty(kidsUid)) {
                    // Adds the row to the first ServerFriend whose uid matches exactly; no match
                    // leaves it unlinked.
                    RealmQuery result = realmObject.getDynamicRealm().where("ServerFriend");
                    result.equalTo("uid", kidsUid, Case.SENSITIVE);
                    DynamicRealmObject serverFriend = (DynamicRealmObject) result.findFirst();
                    if (serverFriend != null) {
                        // add does not check whether the row is already in the list.
                        serverFriend.getList("kidsTalkiePodsList").add(realmObject);
                    }
                }
                break;

            case 12:
                // Version 12 parses the two ringtone keys separately, so one embedded object can
                // be created without the other.
                RORingtone imRingtone = RingtoneHelper.parseRingtoneKey(realmObject.getString("tempImRingtone"));
                if (imRingtone != null) {
                    // Embedded objects are created only when the temp key parses; otherwise the
                    // ringtone field stays empty.
                    DynamicRealmObject object1 = realmObject.getDynamicRealm().createEmbeddedObject("RORingtone", realmObject, "imRingtone");
                    object1.setString("ringtoneKey", imRingtone.getRingtoneKey());
                    object1.setString("uriString", imRingtone.getUriString());
                }

                RORingtone callRingtone = RingtoneHelper.parseRingtoneKey(realmObject.getString("tempCallRingtone"));
                if (callRingtone != null) {
                    DynamicRealmObject object2 = realmObject.getDynamicRealm().createEmbeddedObject("RORingtone", realmObject, "callRingtone");
                    object2.setString("ringtoneKey", callRingtone.getRingtoneKey());
                    object2.setString("uriString", callRingtone.getUriString());
                }
                break;

            // Same steps as version 12, run again for this schema version.
            case 13:
                RORingtone imRingtone2 = RingtoneHelper.parseRingtoneKey(realmObject.getString("tempImRingtone"));
                if (imRingtone2 != null) {
                    DynamicRealmObject object3 = realmObject.getDynamicRealm().createEmbeddedObject("RORingtone", realmObject, "imRingtone");
                    object3.setString("ringtoneKey", imRingtone2.getRingtoneKey());
                    object3.setString("uriString", imRingtone2.getUriString());
                }

                RORingtone callRingtone2 = RingtoneHelper.parseRingtoneKey(realmObject.getString("tempCallRingtone"));
                if (callRingtone2 != null) {
                    DynamicRealmObject object4 = realmObject.getDynamicRealm().createEmbeddedObject("RORingtone", realmObject, "callRingtone");
                    object4.setString("ringtoneKey", callRingtone2.getRingtoneKey());
                    object4.setString("uriString", callRingtone2.getUriString());
                }
                break;

            case 14:
                // Version 14 checks only infoType and the inner type in userData; other parental
                // rows keep their type.
                if ("ParentalControl".equals(realmObject.getString("type"))) {
                    try {
                        JSONObject jsonObject5 = new JSONObject(realmObject.getString("userData"));
                        if ("SensitivityControl".equals(jsonObject5.optString("infoType"))) {
                            String supportedKey = jsonObject5.optString("type");
                            // Only VideoCall and Conf sensitivity entries are retyped.
                            if ("VideoCall".equals(supportedKey) || "Conf".equals(supportedKey)) {
                                // Only the row's type column changes; userData keeps its original
                                // inner type value.
                                realmObject.setString("type", "SensitivityControl");
                            }
                        }
                    } catch (Throwable th) {
                    }
                }
                break;

            case 15:
                uid = realmObject.getString("uid");
                // Deletes every row whose uid fails the check, so this step removes data.
                if (!MtcExtUtils.isNineNineUnderscoreId(uid)) {
                    // Nothing touches the row after this call, as a deleted Realm object can no
                    // longer be read or written.
                    realmObject.deleteFromRealm();
                }
                break;

            case 16:
                // put takes the value first and the field name second; every row gets isUploaded
                // set to false.
                realmObject.put(Boolean.FALSE, "isUploaded");
                break;

            case 17:
                // relationType is narrowed to int before the check, so only relation type 0 is
                // examined.
                if (((int) realmObject.getLong("relationType")) == 0) {
                    String localName = realmObject.getString("name");
                    String serverName = realmObject.getString("serverName");
                    // Copies serverName into name only when serverName is empty and name is not,
                    // so name ends up empty.
                    if (!TextUtils.isEmpty(localName) && !localName.equals(serverName) && TextUtils.isEmpty(serverName)) {
                        // For example, name "Ann" with a null serverName also matches, since
                        // isEmpty treats null as empty, and name becomes null.
                        realmObject.setString("name", serverName);
                    }
                }
                break;

            case 18:
                // Order matters: the URL is copied into coverThumbnailUrl before coverUrl is
                // cleared to null.
                realmObject.setString("coverThumbnailUrl", realmObject.getString("coverUrl"));
                realmObject.setString("coverUrl", null);
                break;

            case 19:
                String phones = realmObject.getString("phones");
                if (!TextUtils.isEmpty(phones)) {
                    // Only the first comma-separated part is kept, so "123,456" stores "123".
                    // split drops trailing empty strings, so "," gives an empty array and nothing
                    // is stored.
                    String[] phoneList = phones.split(",");
                    if (phoneList.length != 0) {
                        realmObject.put(phoneList[0], "phone");
                    }
                }
                break;

            case 20:
                // Every row is marked read, whatever its earlier value.
                realmObject.setBoolean("read", true);
                break;

            case 21:
                // avatarUrl is overwritten on every row, even when thumbnailUrl is null or empty.
                realmObject.setString("avatarUrl", realmObject.getString("thumbnailUrl"));
                break;

            case 22:
                if (((int) realmObject.getLong("relationType")) == 0) {
                    // putInt takes the value first; relation type 0 becomes 15 and other relation
                    // types are kept.
                    realmObject.putInt(15, "relationType");
                }
                break;

            case 23:
                String thumbUrl = realmObject.getString("thumbnailUrl");
                String avatarUrl = realmObject.getString("avatarUrl");
                // Fills whichever of the two URLs is empty from the other; both empty or both set
                // is left alone.
                if ((TextUtils.isEmpty(thumbUrl) && TextUtils.isEmpty(avatarUrl)) ||
                        (!TextUtils.isEmpty(thumbUrl) && !TextUtils.isEmpty(avatarUrl))) {
                    break;
                }

                // For example, thumbnailUrl "" and avatarUrl "a.png" set thumbnailUrl to "a.png".
                if (TextUtils.isEmpty(thumbUrl)) {
                    realmObject.setString("thumbnailUrl", avatarUrl);
                } else {
                    realmObject.setString("avatarUrl", thumbUrl);
                }
                break;

            case 24:
                String msgId = realmObject.getString("messageId");
                // Stays -1 when messageId is empty or not an int, e.g. "12a".
                int parsedMsgId = -1;
                if (!TextUtils.isEmpty(msgId)) {
                    try {
                        // "42" gives 42. A value outside the int range, such as "99999999999",
                        // throws NumberFormatException and keeps -1.
                        parsedMsgId = Integer.parseInt(msgId);
                    } catch (Exception e) {
                        // Swallowed
                    }
                }
                // Written for every row, including the -1 fallback.
                realmObject.putInt(parsedMsgId, "msgId");
                break;

            case 25:
                if ("ParentalControl".equals(realmObject.getString("type"))) {
                    try {
                        JSONObject jsonObject5 = new JSONObject(realmObject.getString("userData"));
                        if ("SensitivityControl".equals(jsonObject5.optString("infoType")) &&
                                "Stickers".equals(jsonObject5.optString("type"))) {

                            realmObject.setString("type", "SensitivityControl");
                        }
                    } catch (Throwable th) {
                    }
                }
                break;

            case 26:
                // Version 26 applies the version 22 rule to relationType and then, separately, to
                // serverRelationType.
                if (((int) realmObject.getLong("relationType")) == 0) {
                    realmObject.putInt(15, "relationType");
                }
                if (((int) realmObject.getLong("serverRelationType")) == 0) {
                    realmObject.putInt(15, "serverRelationType");
                }
                break;

            case 27:
                // The stored long is narrowed to int before the lookup below.
                int state = (int) realmObject.getLong("state");
                int newState = -1;

                // Each old state maps to a new code, e.g. 103 becomes 100; states not listed keep
                // their value.
                switch (state) {
                    case 103:
                        newState = 100;
                        break;
                    case 107:
                        newState = 101;
                        break;
                    case 100:
                        newState = 102;
                        break;
                    case 105:
                        newState = 103;
                        break;
                    case 106:
                        newState = 108;
                        break;
                    case 101:
                        newState = 104;
                        break;
                    case 104:
                        newState = 105;
                        break;
                    case 102:
                        newState = 109;
                        break;
                }

                // -1 only signals no mapping and is never stored.
                if (newState != -1) {
                    realmObject.putInt(newState, "state");
                }
                break;

            case 28:
                // Every row gets clickCount 1, replacing any earlier count.
                realmObject.putLong(1L, "clickCount");
                break;

            default:
                // Versions 0 to 4 and any above 28 reach this step. Here type is read as a number,
                // unlike the string type column used in the other steps.
                int type = (int) realmObject.getLong("type");
                // For types 0, 1 and 100, state 99 becomes 1 if startTime is positive, otherwise
                // 3.
                if (type == 0 || type == 1 || type == 100) {
                    int state2 = (int) realmObject.getLong("state");
                    if (state2 == 99) {
                        long startTime = realmObject.getLong("startTime");
                        if (startTime > 0) {
                            // For example, type 1 with state 99 and startTime 1000 becomes state
                            // 1, while startTime 0 gives state 3.
                            realmObject.putInt(1, "state");
                        } else {
                            realmObject.putInt(3, "state");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void populateGames(Realm realm) {
        // The list is cast to ArrayList on each access, and each element to JSONObject, so any
        // other runtime type throws ClassCastException.
        List games = GameContentSource.getGames();
        for (int i = 0; i < ((ArrayList) games).size(); i++) {
            JSONObject json = (JSONObject) ((ArrayList) games).get(i);

            // optString returns an empty string for a missing contentId rather than failing.
            String contentId = json.optString("contentId");
            JTROStoreContent stringModel = JTROStoreContent.fromJson(json);

            // buildKey receives the same "games" literal that setType stores below.
            String key = Config.buildKey("games", contentId);
            stringModel.setKey(key);
            stringModel.setType("games");

            // Reverse order: with 3 games, index 0 gets 2 and the last gets 0.
            long sortOrder = (long) ((ArrayList) games).size() - (long) i - 1;
            // The sort order is computed from the list size at each step, and the list is not
            // changed inside the loop, so the orders stay contiguous from size-1 down to 0.
            stringModel.setSortOrder(sortOrder);

            // insertOrUpdate lets reruns overwrite entries with the same key instead of adding
            // copies.
            realm.insertOrUpdate(stringModel);
        }
    }
}
