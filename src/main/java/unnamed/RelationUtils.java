/*
 * Derives what is shown for a RORelation: its call and message ringtones, a display name, and
 * whether it is the signed-in profile. The ringtone lookups prefer the friend's own ringtone and
 * fall back to the group's. getDisplayName walks the relation's member, friend and group in turn,
 * using each one only when it is unmanaged or still valid. describe builds a debug string from
 * that name.
 */
package unnamed;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import kotlin.jvm.internal.Intrinsics;

public abstract class RelationUtils {
  /**
   * Holds 15 entries, the same count as RESERVED_PARAM_SHORT_NAMES.
   */
  public static final String[] RESERVED_PARAM_NAMES = new String[]{
      "firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads",
      "ga_session_number",
      "ga_session_id",
      "last_gclid",
          "session_number", "session_id"
  };

  public static final String[] RESERVED_PARAM_SHORT_NAMES =
      new String[]{
          "_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa",
          "_sno", "_sid", "_lgclid", "_sno", "_sid"};

  /**
   * The friend's ringtone wins only when it is non-null; otherwise the group's is returned, which
   * may itself be null. The message ringtone (its callers: the IM notification channel).
   */
  public static final RORingtone getAltRingtone(RORelation relation) {
    ServerFriend friend = relation.getServerFriend();
    if (friend != null) {
      RORingtone ringtone = friend.getImRingtone();
      if (ringtone != null) {
        return ringtone;
      }
    }
    ServerGroup group = relation.serverGroup;
    if (group != null) {
      return group.getImRingtone();
    }
    return null;
  }

  public static final String getDisplayName(RORelation relation) {
    // The self check runs first, so the user's own relation always shows the profile name, even
    // when a member or friend is attached.
    if (isSelf(relation)) {
      return ProfileManager.getInstance().getDisplayName();
    }
    ServerMember member = relation.serverMember;
    // A managed object is used only while isValid holds; an invalid one falls through to the next
    // source.
    if (member != null && (!member.isManaged() || relation.serverMember.isValid())) {
      ServerMember serverMember = relation.serverMember;
      return ChatUtils.getDisplayName(serverMember);
    }
    if (relation.getServerFriend() != null && (!relation.getServerFriend().isManaged() || relation.getServerFriend().isValid())) {
      ServerFriend friend = relation.getServerFriend();
      return FriendNameKt.getDisplayName(friend, null);
    }
    ServerGroup group = relation.serverGroup;
    // A valid group with a null name falls back to the relation's own name, as if there were no
    // usable group. With no name anywhere, the result is the empty string.
    if (group != null && (!group.isManaged() || relation.serverGroup.isValid())) {
      String groupName = relation.serverGroup.getName();
      if (groupName != null) {
        return groupName;
      }
      String name = relation.getName();
      if (name != null) {
        return name;
      }
    } else {
      String name = relation.getName();
      if (name != null) {
        return name;
      }
    }
    return "";
  }

  /**
   * Same fallback order as getAltRingtone; the call ringtone (its callers: the call channels).
   */
  public static final RORingtone getRingtone(RORelation relation) {
    ServerFriend friend = relation.getServerFriend();
    if (friend != null) {
      RORingtone ringtone = friend.getCallRingtone();
      if (ringtone != null) {
        return ringtone;
      }
    }
    ServerGroup group = relation.serverGroup;
    if (group != null) {
      return group.getCallRingtone();
    }
    return null;
  }

  public static final boolean isSelf(RORelation relation) {
    // Intrinsics.areEqual is null-safe: a null uid on both sides counts as self, while a null on
    // one side does not.
    return Intrinsics.areEqual(relation.getUid(), ProfileManager.getInstance().uid);
  }

  public static final String describe(RORelation relation) {
    // Example: uid "7" and display name "Ann" give RORelation(uid='7', displayName='Ann').
    return "RORelation(uid='" + relation.getUid() + "', displayName='" + getDisplayName(relation) + "')";
  }
}
