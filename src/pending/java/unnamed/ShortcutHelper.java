package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;

import io.realm.RealmQuery;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;

/**
 * Builds the launcher shortcut set: a fixed talkie entry plus person entries for recent contacts,
 * and also parses canonical CBOR values.
 */
public abstract class ShortcutHelper {

    /**
     * The first launcher-icon alias the package manager reports as explicitly enabled wins; if
     * none is, the default icon component from ProHelper is used.
     */
    public static ComponentName getDefaultShortcutComponent() {
        PackageManager pm = ActivityThreadHelper.getApplication().getPackageManager();

        List<IconState> dict = (List<IconState>) AppIconManager.iconStates.getValue();
        for (IconState iconState : dict) {
            ComponentName cn = new ComponentName(
                    ActivityThreadHelper.getApplication(), iconState.componentClassName);
            // Only COMPONENT_ENABLED_STATE_ENABLED counts; an alias left in its manifest default
            // state is skipped even if it is enabled there.
            if (pm.getComponentEnabledSetting(cn) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                return cn;
            }
        }

        return new ComponentName(ActivityThreadHelper.getApplication(),
                ProHelper.getInstance().getDefaultAppIconComponent());
    }

    /**
     * Id precedence is group description, then friend primary key, then friend uid, then relation
     * uid; an empty string falls through to the next id.
     */
    public static String getShortcutId(RORelation relation) {
        ServerGroup serverGroup = relation.serverGroup;
        if (serverGroup != null) {
            String displayName = serverGroup.getDescription();
            if (displayName != null) {
                if (displayName.length() <= 0) {
                    displayName = null;
                }

                if (displayName != null) {
                    return "shortcut_manager_id_search" + displayName;
                }
            }

            // A group with no usable description falls back to its id, never to the friend or
            // relation values.
            return "shortcut_manager_id_search".concat(serverGroup.getId());
        }
        ServerFriend serverFriend = relation.getServerFriend();
        if (serverFriend != null) {
            String displayName = serverFriend.getPrimaryKey();
            if (displayName != null) {
                if (displayName.length() <= 0) {
                    displayName = null;
                }

                if (displayName != null) {
                    return "shortcut_manager_id_search" + displayName;
                }
            }

            return "shortcut_manager_id_search".concat(serverFriend.getUid());
        } else {
            return "shortcut_manager_id_search".concat(relation.getUid());
        }
    }

    /**
     * Produces a long-lived shortcut whose locus id equals the shortcut id, so the conversation
     * and the shortcut share one key.
     */
    public static ShortcutEntry buildPersonShortcut(RORelation relation,
                                                    int rank, ComponentName componentName) {
        String id = getShortcutId(relation);
        Person person = Person.fromRealmFriend(relation);
        IconCompat icon = CallNotificationHelper.getPersonIcon(ActivityThreadHelper.getApplication(), person);

        ShortcutPerson p = CallNotificationHelper.buildPersonInfo(ActivityThreadHelper.getApplication(),
                person, icon);

        Intent intent = new Intent(ActivityThreadHelper.getApplication(), IntermediateJumpEmptyActivity.class);
        intent.putExtra("extra_uid", person.uid);
        intent.putExtra("extra_uri", person.uri);
        intent.putExtra("extra_display_name", person.displayName);
        intent.putExtra("extra_avatar_large", person.avatarLarge);
        intent.setAction("com.zenrimex.cyvabex.shortcut.ADD_SHORTCUT");
        // Raw flag bits are added to the intent as is; keep them identical in both builders so
        // both shortcuts start the same way.
        intent.addFlags(268533760);
        intent.putExtra("com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION", false);

        Application application = ActivityThreadHelper.getApplication();
        String shortLabel = person.displayName;
        // An empty display name becomes a single space, so the non-empty label check below passes
        // for unnamed contacts.
        if (shortLabel.length() == 0) {
            shortLabel = " ";
        }

        ShortcutEntry shortcut = new ShortcutEntry();
        shortcut.context = application;
        shortcut.id = id;
        shortcut.rank = rank;
        shortcut.activity = componentName;
        shortcut.locusId = new LocusKey(id);
        shortcut.longLived = true;
        shortcut.label = shortLabel;
        shortcut.icon = p.icon;
        shortcut.persons = new ShortcutPerson[]{p};

        shortcut.intents = new Intent[]{intent};
        if (TextUtils.isEmpty(shortcut.label)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        } else if (shortcut.intents != null && shortcut.intents.length != 0) {
            return shortcut;
        } else {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }
    }

    /**
     * The talkie shortcut always takes rank 0 and the fixed id "shortcut_id_talkie", so rebuilding
     * it replaces the same entry.
     */
    public static ShortcutEntry buildTalkieShortcut(ComponentName componentName) {
        String shortLabel = ActivityThreadHelper.getApplication().getString(2132018327);

        IconCompat icon = IconCompat.createWithResource(ActivityThreadHelper.getApplication(),
                ProHelper.getInstance().getTalkieShortcutIconResId());
        ShortcutPerson talkiePerson = new ShortcutPerson();
        talkiePerson.name = shortLabel;
        talkiePerson.icon = icon;
        talkiePerson.uri = null;
        talkiePerson.key = "shortcut_id_talkie";
        talkiePerson.bot = false;
        talkiePerson.important = false;

        Intent intent = new Intent(ActivityThreadHelper.getApplication(), IntermediateJumpEmptyActivity.class);
        intent.setAction("com.zenrimex.cyvabex.shortcut.ADD_TALKIE_SHORTCUT");
        intent.addFlags(268533760);
        intent.putExtra("com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION", false);

        ShortcutEntry shortcut = new ShortcutEntry();
        shortcut.context = ActivityThreadHelper.getApplication();
        shortcut.id = "shortcut_id_talkie";
        shortcut.rank = 0;
        shortcut.activity = componentName;
        shortcut.label = shortLabel;
        shortcut.icon = icon;

        shortcut.persons = new ShortcutPerson[]{talkiePerson};

        shortcut.intents = new Intent[]{intent};
        if (TextUtils.isEmpty(shortcut.label)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        } else if (shortcut.intents != null && shortcut.intents.length != 0) {
            return shortcut;
        } else {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }
    }

    /**
     * Rebuilds the whole dynamic set. A non-null relation is pinned at rank 1 and also narrows the
     * contact query to its uid.
     */
    public static void updateShortcuts(Realm realm, RORelation relation) {
        Application application = ActivityThreadHelper.getApplication();
        boolean rateLimitingActive;
        // From API 25 the platform reports rate limiting directly. The else branch runs only below
        // 25, so its SDK checks for 30 and 25 never match there.
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager systemService = application.getSystemService(ShortcutManager.class);
            rateLimitingActive = systemService.isRateLimitingActive();
        } else {
            List<ShortcutEntry> shortcuts;
            if (Build.VERSION.SDK_INT >= 30) {
                shortcuts = ShortcutEntry.fromShortcutInfos(application, ShortcutQuery.getShortcuts(
                        application.getSystemService(ShortcutManager.class)));
            } else if (Build.VERSION.SDK_INT >= 25) {
                ShortcutManager shortcutManager = application.getSystemService(ShortcutManager.class);
                List<ShortcutInfo> shortcutInfoList = new ArrayList<>();
                shortcutInfoList.addAll(shortcutManager.getManifestShortcuts());
                shortcutInfoList.addAll(shortcutManager.getDynamicShortcuts());
                shortcuts = ShortcutEntry.fromShortcutInfos(application, shortcutInfoList);
            } else {
                try {
                    ShortcutCompat.getShortcutStore(application);
                    shortcuts = new ArrayList<>();
                } catch (Exception e) {
                    shortcuts = Collections.emptyList();
                }
            }
            // Below API 25, a store that holds exactly the maximum count is treated as rate
            // limited and nothing is updated.
            rateLimitingActive = shortcuts.size() == ShortcutCompat.getMaxShortcutCount(application);
        }

        if (!rateLimitingActive) {
            int maxShortcutCount = ShortcutCompat.getMaxShortcutCount(ActivityThreadHelper.getApplication());
            ComponentName defaultComponentName = getDefaultShortcutComponent();
            String uid = relation != null ? relation.uid : null;
            RealmQuery<ContactInfo2> realmQuery = realm.where(ContactInfo2.class);
            // Filters on hidden and type go through the query's own helpers. The newest timestamp
            // comes first, and sortKey breaks ties.
            realmQuery.I("hidden", Boolean.TRUE);
            realmQuery.K("type", "None", Case.SENSITIVE);
            String[] arr = new String[]{"timestamp", "serverFriend.sortKey"};

            realmQuery.sort(arr, new Sort[]{
                    Sort.DESCENDING, Sort.ASCENDING});
            long limit = maxShortcutCount;
            // A count of zero or less leaves the query unlimited; the min below still bounds how
            // many rows are used.
            if (limit > 0) {
                realmQuery.limit(limit);
            }

            if (uid != null && !TextUtils.isEmpty(uid)) {
                realmQuery.K("uid", uid, Case.SENSITIVE);
            }

            ResultList<ContactInfo2> realmResult = realmQuery.m();

            // One slot is kept for the talkie entry, and a second for the pinned relation. For
            // example, a max of 4 with a relation gives at most 2 contacts.
            int contactInfoCount = Math.min(realmResult.size(),
                    maxShortcutCount - (relation == null ? 1 : 2));
            List<ShortcutEntry> shortcutList = new ArrayList<>();
            shortcutList.add(buildTalkieShortcut(defaultComponentName));

            int currentRank = 0;
            if (relation != null) {
                ++currentRank;
                shortcutList.add(buildPersonShortcut(relation, currentRank, defaultComponentName));
            }

            for (int i = 0; i < contactInfoCount; ++i) {
                ++currentRank;
                shortcutList.add(buildPersonShortcut(RelationMapper.toRelation(realmResult.get(i)), currentRank,
                        defaultComponentName));
            }

            // Any failure from setShortcuts, such as platform rate limiting, is swallowed and the
            // old shortcuts stay.
            try {
                ShortcutCompat.setShortcuts(ActivityThreadHelper.getApplication(), shortcutList);
            } catch (Throwable ignore) {
            }
        }
    }

    // Reads one canonical CBOR value; lengths must be minimally encoded and map keys strictly ascending.
    public static final CborValue parseCborValue(CborReader reader) throws CborParseException {
        CborHeader header;
        try {
            header = reader.peekHeader();
        } catch (IOException e) {
            throw new CborParseException(e);
        }
        if (header == null) {
            throw new CborParseException("Parser being asked to parse an empty input stream");
        }
        try {
            byte additionalInfo = header.additionalInfo;
            byte majorType = header.majorType;
            switch (majorType) {
                case -128: {
                    long length = reader.readArrayLength();
                    // Arrays and maps are capped at 1000 entries, so a length taken from the
                    // header cannot force a huge allocation.
                    if (length > 1000L) {
                        throw new CborParseException("Parser being asked to read a large CBOR array");
                    }
                    checkMinimalEncoding(additionalInfo, length);
                    CborValue[] values = new CborValue[(int) length];
                    for (int i = 0; i < length; i++) {
                        values[i] = parseCborValue(reader);
                    }
                    return new CborArray(ValueLists.copyOf(values));
                }
                case -96: {
                    long size = reader.readMapLength();
                    if (size > 1000L) {
                        throw new CborParseException("Parser being asked to read a large CBOR map");
                    }
                    checkMinimalEncoding(additionalInfo, size);
                    int count = (int) size;
                    TaggedPair[] entries = new TaggedPair[count];
                    CborValue previousKey = null;
                    for (int i = 0; i < size; i++) {
                        CborValue key = parseCborValue(reader);
                        // Each key must compare greater than the one before; equal keys fail here
                        // before the duplicate check below.
                        if (previousKey != null && key.compareTo(previousKey) <= 0) {
                            throw new CborFormatException(
                                    "Keys in CBOR Map not in strictly ascending natural order:\nPrevious key: "
                                            + previousKey.toString() + "\nCurrent key: " + key.toString());
                        }
                        // The TaggedPair's first argument, 26, is passed through unchanged; only
                        // first and second are read back.
                        entries[i] = new TaggedPair(26, key, parseCborValue(reader));
                        previousKey = key;
                    }
                    TreeMap<CborValue, CborValue> map = new TreeMap<>();
                    for (int i = 0; i < count; i++) {
                        TaggedPair entry = entries[i];
                        if (map.containsKey((CborValue) entry.first)) {
                            throw new CborFormatException("Attempted to add duplicate key to canonical CBOR Map.");
                        }
                        map.put((CborValue) entry.first, (CborValue) entry.second);
                    }
                    return new CborMap(ValueMap.copyOf(map));
                }
                case -64:
                    throw new CborParseException("Tags are currently unsupported");
                case -32:
                    return new CborBoolean(reader.readBoolean());
                case 0:
                case 32: {
                    long value = reader.readLong();
                    // A negative integer stores ~value on the wire, so ~value is the number
                    // checked for minimal length; for -25, that is 24.
                    checkMinimalEncoding(additionalInfo, value > 0L ? value : ~value);
                    return new CborInteger(value);
                }
                case 64: {
                    reader.expectMajorType((byte) 64);
                    byte[] bytes = reader.readBytes();
                    int length = bytes.length;
                    checkMinimalEncoding(additionalInfo, length);
                    return new CborBytes(ByteSlice.of(length, bytes));
                }
                case 96: {
                    reader.expectMajorType((byte) 96);
                    byte[] bytes = reader.readBytes();
                    String text = new String(bytes, StandardCharsets.UTF_8);
                    checkMinimalEncoding(additionalInfo, bytes.length);
                    return new CborString(text);
                }
                default:
                    // The major type byte holds the type in its top three bits; shifting by 5 and
                    // masking with 7 gives the 0 to 7 CBOR type number.
                    throw new CborParseException("Unidentifiable major type: " + (majorType >> 5 & 7));
            }
        } catch (IOException | RuntimeException e) {
            throw new CborParseException(e);
        }
    }

    // Rejects a value that would have fit into fewer additional bytes than the header used.
    public static final void checkMinimalEncoding(byte additionalInfo, long value) throws CborFormatException {
        // Add info 24, 25, 26 and 27 mean 1, 2, 4 and 8 trailing bytes. For example, 255 sent with
        // 25 fails, because one byte would do.
        switch (additionalInfo) {
            case 24:
                if (value < 24L) {
                    throw new CborFormatException(StringHelper.surround(value, "Integer value ",
                            " after add info could have been represented in 0 additional bytes, but used 1"));
                }
                break;
            case 25:
                if (value < 256L) {
                    throw new CborFormatException(StringHelper.surround(value, "Integer value ",
                            " after add info could have been represented in 0-1 additional bytes, but used 2"));
                }
                break;
            case 26:
                if (value < 65536L) {
                    throw new CborFormatException(StringHelper.surround(value, "Integer value ",
                            " after add info could have been represented in 0-2 additional bytes, but used 4"));
                }
                break;
            case 27:
                if (value < 4294967296L) {
                    throw new CborFormatException(StringHelper.surround(value, "Integer value ",
                            " after add info could have been represented in 0-4 additional bytes, but used 8"));
                }
                break;
            default:
                break;
        }
    }
}
