/*
 * Publishes the app's dynamic launcher shortcuts from recent conversations stored in Realm.
 * updateShortcuts checks rate limiting, picks the launcher activity through
 * getDefaultShortcutComponent and queries conversations. It then builds a list that starts with
 * the talkie entry from buildTalkieShortcut, followed by an optional pinned relation and one entry
 * per conversation from buildPersonShortcut. toRelation turns each Conversation row into the
 * RORelation that buildPersonShortcut and getShortcutId read. The finished list replaces the
 * dynamic set in a single setDynamicShortcuts call.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;
import androidx.core.content.LocusIdCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import com.zenrimex.cyvabex.calllog.Conversation;
import io.realm.RealmResults;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;
import com.cyvabex.R;

/**
 * Builds the launcher shortcut set: a fixed talkie entry plus person entries for recent contacts.
 * (R8 had merged a CBOR library's parse statics here; nothing calls them.)
 */
public abstract class ShortcutHelper {

    /**
     * Returns the first listed icon component whose state is explicitly ENABLED, so the list's
     * order decides when several match; if none is, it falls back to ProHelper's default icon
     * component.
     */
    public static ComponentName getDefaultShortcutComponent() {
        PackageManager pm = ActivityThreadHelper.getApplication().getPackageManager();

        // The app icons ProHelper lists (AppIconManager.iconStates, a lazy of that list).
        List<IconState> dict = ProHelper.getInstance().getAppIconList();
        for (IconState iconState : dict) {
            ComponentName cn = new ComponentName(
                    ActivityThreadHelper.getApplication(), iconState.name);
            // A component left in COMPONENT_ENABLED_STATE_DEFAULT does not match here, even when
            // its manifest enables it; only an explicit ENABLED state counts.
            if (pm.getComponentEnabledSetting(cn) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                return cn;
            }
        }

        return new ComponentName(ActivityThreadHelper.getApplication(),
                ProHelper.getInstance().getDefaultAppIconComponent());
    }

    /**
     * Builds the stable shortcut id, which doubles as the locus id. A group wins over a friend,
     * and a non-empty uid wins over the fallback. For example, a group with uid "g7" gives
     * "shortcut_manager_id_searchg7", while a group with an empty uid and id "42" gives
     * "shortcut_manager_id_search42". String.concat throws on a null argument, so the fallback id
     * or uid must be set.
     */
    public static String getShortcutId(RORelation relation) {
        ServerGroup serverGroup = relation.serverGroup;
        if (serverGroup != null) {
            String displayName = serverGroup.getUid();
            if (displayName != null) {
                // An empty uid is treated like a missing one, so it falls through to the id
                // fallback below.
                if (displayName.length() <= 0) {
                    displayName = null;
                }

                if (displayName != null) {
                    return "shortcut_manager_id_search" + displayName;
                }
            }

            return "shortcut_manager_id_search".concat(serverGroup.getId());
        }
        // With no group, the friend's uid is tried in the same way; with no friend either, the
        // relation's own uid is used.
        ServerFriend serverFriend = relation.getServerFriend();
        if (serverFriend != null) {
            String displayName = serverFriend.getUid();
            if (displayName != null) {
                if (displayName.length() <= 0) {
                    displayName = null;
                }

                if (displayName != null) {
                    return "shortcut_manager_id_search" + displayName;
                }
            }

            return "shortcut_manager_id_search".concat(relation.getUid());
        } else {
            return "shortcut_manager_id_search".concat(relation.getUid());
        }
    }

    /**
     * Builds one conversation shortcut at the given rank. The id from getShortcutId is also set as
     * the locus id, and the shortcut is marked long-lived. The Person built for it supplies the
     * icon, and its uid, uri, name and avatar travel as extras to IntermediateJumpEmptyActivity.
     */
    public static ShortcutInfoCompat buildPersonShortcut(RORelation relation,
                                                    int rank, ComponentName componentName) {
        String id = getShortcutId(relation);
        Person person = Person.fromRealmFriend(relation);
        IconCompat icon = CallNotificationHelper.getPersonIcon(ActivityThreadHelper.getApplication(), person);

        androidx.core.app.Person p = CallNotificationHelper.buildPersonInfo(ActivityThreadHelper.getApplication(),
                person, icon);

        Intent intent = new Intent(ActivityThreadHelper.getApplication(), IntermediateJumpEmptyActivity.class);
        intent.putExtra("extra_uid", person.uid);
        intent.putExtra("extra_uri", person.uri);
        intent.putExtra("extra_display_name", person.displayName);
        intent.putExtra("extra_avatar_large", person.avatarUrl);
        // This action differs from the talkie shortcut's action, which lets the receiving activity
        // tell the two kinds of launch apart.
        intent.setAction("com.zenrimex.cyvabex.shortcut.ADD_SHORTCUT");
        intent.addFlags(268533760);
        intent.putExtra("com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION", false);

        Application application = ActivityThreadHelper.getApplication();
        String shortLabel = person.displayName;
        // An empty display name becomes a single space so the label is never empty.
        if (shortLabel.length() == 0) {
            shortLabel = " ";
        }

        // ShortcutInfoCompat.Builder (R8 had inlined it); its build() refuses an empty label or
        // no intent.
        return new ShortcutInfoCompat.Builder(application, id)
                .setRank(rank)
                .setActivity(componentName)
                .setLocusId(new LocusIdCompat(id))
                .setLongLived(true)
                .setShortLabel(shortLabel)
                .setIcon(p.getIcon())
                .setPersons(new androidx.core.app.Person[]{p})
                .setIntents(new Intent[]{intent})
                .build();
    }

    /**
     * Builds the fixed talkie entry with id "shortcut_id_talkie" and rank 0. Unlike person
     * shortcuts, it sets no locus id and is not marked long-lived.
     */
    public static ShortcutInfoCompat buildTalkieShortcut(ComponentName componentName) {
        String shortLabel = ActivityThreadHelper.getApplication().getString(R.string.short_label);

        IconCompat icon = IconCompat.createWithResource(ActivityThreadHelper.getApplication(),
                ProHelper.getInstance().getTalkieShortcutIconResId());
        // The Person's key matches the shortcut id, and it has no uri because it stands for no
        // contact.
        androidx.core.app.Person talkiePerson = new androidx.core.app.Person.Builder()
                .setName(shortLabel)
                .setIcon(icon)
                .setUri(null)
                .setKey("shortcut_id_talkie")
                .setBot(false)
                .setImportant(false)
                .build();

        Intent intent = new Intent(ActivityThreadHelper.getApplication(), IntermediateJumpEmptyActivity.class);
        intent.setAction("com.zenrimex.cyvabex.shortcut.ADD_TALKIE_SHORTCUT");
        intent.addFlags(268533760);
        intent.putExtra("com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION", false);

        return new ShortcutInfoCompat.Builder(ActivityThreadHelper.getApplication(), "shortcut_id_talkie")
                .setRank(0)
                .setActivity(componentName)
                .setShortLabel(shortLabel)
                .setIcon(icon)
                .setPersons(new androidx.core.app.Person[]{talkiePerson})
                .setIntents(new Intent[]{intent})
                .build();
    }

    /**
     * Rebuilds the whole dynamic set. A non-null relation is pinned at rank 1 and is left out of
     * the contact query (its uid notEqualTo), so it is not listed twice.
     */
    public static void updateShortcuts(Realm realm, RORelation relation) {
        Application application = ActivityThreadHelper.getApplication();
        // ShortcutManagerCompat.isRateLimitingActive (R8 had inlined it): from API 25 the platform
        // reports rate limiting; below it, a store that holds exactly the maximum count counts as
        // rate limited and nothing is updated.
        boolean rateLimitingActive = ShortcutManagerCompat.isRateLimitingActive(application);

        if (!rateLimitingActive) {
            // This per-activity maximum bounds both the query limit and the number of slots
            // available below.
            int maxShortcutCount = ShortcutManagerCompat.getMaxShortcutCountPerActivity(ActivityThreadHelper.getApplication());
            ComponentName defaultComponentName = getDefaultShortcutComponent();
            String uid = relation != null ? relation.uid : null;
            RealmQuery<Conversation> realmQuery = realm.where(Conversation.class);
            // Hidden conversations and those whose type is exactly "None" are excluded; the
            // results are sorted newest timestamp first, with ties broken by the friend's sortKey
            // in ascending order.
            realmQuery.notEqualTo("hidden", Boolean.TRUE);
            realmQuery.notEqualTo("type", "None", Case.SENSITIVE);
            String[] arr = new String[]{"timestamp", "serverFriend.sortKey"};

            realmQuery.sort(arr, new Sort[]{
                    Sort.DESCENDING, Sort.ASCENDING});
            long limit = maxShortcutCount;
            // The limit is applied only when the maximum is positive, so a zero maximum leaves the
            // query unbounded.
            if (limit > 0) {
                realmQuery.limit(limit);
            }

            // The pinned relation is excluded from the query so it cannot appear twice in the
            // list.
            if (uid != null && !TextUtils.isEmpty(uid)) {
                realmQuery.notEqualTo("uid", uid, Case.SENSITIVE);
            }

            RealmResults<Conversation> realmResult = realmQuery.findAll();

            // One slot is reserved for the talkie entry, plus one more when a relation is pinned.
            // For example, a maximum of 5 with a pinned relation and 10 results gives min(10, 3) =
            // 3, so the list holds 1 + 1 + 3 = 5 entries. If the maximum is 1 with a relation
            // pinned, the count is -1 and the loop below adds nothing.
            int contactInfoCount = Math.min(realmResult.size(),
                    maxShortcutCount - (relation == null ? 1 : 2));
            List<ShortcutInfoCompat> shortcutList = new ArrayList<>();
            shortcutList.add(buildTalkieShortcut(defaultComponentName));

            // Ranks follow list order: talkie 0, the pinned relation 1, then conversations 2, 3
            // and so on; without a pinned relation, conversations start at 1.
            int currentRank = 0;
            if (relation != null) {
                ++currentRank;
                shortcutList.add(buildPersonShortcut(relation, currentRank, defaultComponentName));
            }

            for (int i = 0; i < contactInfoCount; ++i) {
                ++currentRank;
                shortcutList.add(buildPersonShortcut(toRelation(realmResult.get(i)), currentRank,
                        defaultComponentName));
            }

            // Any error from publishing is swallowed, so callers never see a failure here.
            try {
                ShortcutManagerCompat.setDynamicShortcuts(ActivityThreadHelper.getApplication(), shortcutList);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * A conversation as the relation the shortcut and notification code reads (RelationMapper /
     * ContentDescriptions.toRelation, body lost, written from its sites): its uid and name with
     * its friend or group.
     */
    public static RORelation toRelation(Conversation conversation) {
        // Only the uid, name, friend and group are copied; other RORelation fields keep their
        // defaults.
        RORelation relation = new RORelation();
        relation.uid = conversation.getUid();
        relation.name = conversation.getName();
        relation.serverFriend = conversation.getServerFriend();
        relation.serverGroup = conversation.getServerGroup();
        return relation;
    }
}
