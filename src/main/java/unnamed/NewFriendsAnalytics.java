/*
 * Maps screen names to analytics source labels and sends two kinds of tracking events. The static
 * initializer builds three lists of PathNodeInfo entries, each pairing a key with a two-node
 * PathNode path. Both log methods pass the screen and one of these lists to
 * TrackerUtilsKt.getTrackValue, then send the result through Tracker.track as the "from" value.
 */
package unnamed;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.PathNode;
import com.zenrimex.cyvabex.utils.PathNodeInfo;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

/**
 * Abstract with only static members, so it is never instantiated and serves as a holder for the
 * lookup tables and logging helpers.
 */
public abstract class NewFriendsAnalytics {
   public static final ArrayList chatMenuItems;
   public static final ArrayList friendMenuItems;
   public static final ArrayList pickUserMenuItems;

   static {
      // Every path in this block has two nodes: the first uses 1 with a screen-specific name, the
      // second uses 0 with a shared name, "addFriends" here and below.
      ArrayList chatsItems = CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "chats"), new PathNode(0, "addFriends")});
      PathNodeInfo<String> chatsSection = new PathNodeInfo<>("chats", chatsItems);
      ArrayList cuteItems = CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "cute"), new PathNode(0, "addFriends")});
      PathNodeInfo<String> cuteSection = new PathNodeInfo<>("cute", cuteItems);
      ArrayList callsItems = CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "calls"), new PathNode(0, "addFriends")});
      PathNodeInfo<String> callsSection = new PathNodeInfo<>("calls", callsItems);
      ArrayList friendsItems = CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "friends"), new PathNode(0, "addFriends")});
      PathNodeInfo<String> friendsSection = new PathNodeInfo<>("friends", friendsItems);
      ArrayList newFriendsItems = CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "newFriendsListActivity"), new PathNode(0, "addFriends")});
      PathNodeInfo<String> newFriendsSection = new PathNodeInfo<>("newFriends", newFriendsItems);
      ArrayList newChatItems = CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "newChat"), new PathNode(0, "addFriends")});
      PathNodeInfo<String> newChatsSection = new PathNodeInfo<>("newChats", newChatItems);
      ArrayList pickUserItems = CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "pickUser"), new PathNode(0, "addFriends")});
      // Seven entries in this order; the last pairs the key "addMembers" with the "pickUser" path
      // built just above.
      chatMenuItems = CollectionsKt.arrayListOf(new PathNodeInfo[]{chatsSection, cuteSection, callsSection, friendsSection, newFriendsSection, newChatsSection, new PathNodeInfo<>("addMembers", pickUserItems)});
      ArrayList contactFriendsItems = CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "friends"), new PathNode(0, "contactList")});
      PathNodeInfo<String> contactFriendsSection = new PathNodeInfo<>("friends", contactFriendsItems);
      ArrayList contactAddItems = CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "addFriends"), new PathNode(0, "contactList")});
      // Both entries end in a "contactList" node; the key "newFriends" pairs with a path whose
      // first node is "addFriends".
      friendMenuItems = CollectionsKt.arrayListOf(new PathNodeInfo[]{contactFriendsSection, new PathNodeInfo<>("newFriends", contactAddItems)});
      ArrayList listActivityItems = CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "friends"), new PathNode(0, "newFriendsListActivity")});
      pickUserMenuItems = CollectionsKt.arrayListOf(new PathNodeInfo[]{new PathNodeInfo<>("friends", listActivityItems)});
   }

   public static final void logNewAddFriendsAction(String screen, String action) {
      // The lookup result is cast to String, so the list's PathNodeInfo entries must yield
      // strings; a null result is allowed and handled below.
      String source = (String) TrackerUtilsKt.getTrackValue(screen, chatMenuItems);
      // A screen with no match is reported as "from" = "none" rather than a null value.
      Tracker.track("newAddFriends_action", "action", action, "from", source == null ? "none" : source);
   }

   public static final void logNewNewFriendsAction(String screen, String action) {
      String source = (String) TrackerUtilsKt.getTrackValue(screen, pickUserMenuItems);
      // Sends the same pairs as the method above but with "from" before "action", and looks up in
      // pickUserMenuItems, whose single entry has the key "friends".
      Tracker.track("newNewFriends_action", "from", source == null ? "none" : source, "action", action);
   }
}
