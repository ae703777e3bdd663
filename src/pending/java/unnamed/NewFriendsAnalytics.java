package unnamed;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

/**
 * Each table maps a screen name to the next screen tag that analytics events report as their
 * source.
 */
public abstract class NewFriendsAnalytics {
   public static final ArrayList chatMenuItems;
   public static final ArrayList friendMenuItems;
   public static final ArrayList pickUserMenuItems;

   static {
      // Every entry pairs the section's own tag (key 1) with the tag of the screen it leads to
      // (key 0).
      ArrayList chatsItems = CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "chats"), new MenuItemEntry(0, "addFriends")});
      MenuSection chatsSection = new MenuSection("chats", chatsItems);
      ArrayList cuteItems = CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "cute"), new MenuItemEntry(0, "addFriends")});
      MenuSection cuteSection = new MenuSection("cute", cuteItems);
      ArrayList callsItems = CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "calls"), new MenuItemEntry(0, "addFriends")});
      MenuSection callsSection = new MenuSection("calls", callsItems);
      ArrayList friendsItems = CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "friends"), new MenuItemEntry(0, "addFriends")});
      MenuSection friendsSection = new MenuSection("friends", friendsItems);
      ArrayList newFriendsItems = CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "newFriendsListActivity"), new MenuItemEntry(0, "addFriends")});
      MenuSection newFriendsSection = new MenuSection("newFriends", newFriendsItems);
      ArrayList newChatItems = CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "newChat"), new MenuItemEntry(0, "addFriends")});
      MenuSection newChatsSection = new MenuSection("newChats", newChatItems);
      ArrayList pickUserItems = CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "pickUser"), new MenuItemEntry(0, "addFriends")});
      // Seven sections, all leading to "addFriends"; the last is keyed "addMembers" but carries
      // the "pickUser" items.
      chatMenuItems = CollectionsKt.arrayListOf(new MenuSection[]{chatsSection, cuteSection, callsSection, friendsSection, newFriendsSection, newChatsSection, new MenuSection("addMembers", pickUserItems)});
      ArrayList contactFriendsItems = CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "friends"), new MenuItemEntry(0, "contactList")});
      MenuSection contactFriendsSection = new MenuSection("friends", contactFriendsItems);
      ArrayList contactAddItems = CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "addFriends"), new MenuItemEntry(0, "contactList")});
      // Both sections here lead to "contactList".
      friendMenuItems = CollectionsKt.arrayListOf(new MenuSection[]{contactFriendsSection, new MenuSection("newFriends", contactAddItems)});
      ArrayList listActivityItems = CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "friends"), new MenuItemEntry(0, "newFriendsListActivity")});
      // Holds one section only, so any screen other than "friends" gets no match.
      pickUserMenuItems = CollectionsKt.arrayListOf(new MenuSection[]{new MenuSection("friends", listActivityItems)});
   }

   /**
    * Screens missing from chatMenuItems are logged with "from" set to "none", never null.
    */
   public static final void logNewAddFriendsAction(String screen, String action) {
      String source = (String) FlowUtils.lookup(screen, chatMenuItems);
      AnalyticsTracker.logEvent("newAddFriends_action", "action", action, "from", source == null ? "none" : source);
   }

   /**
    * Looks up pickUserMenuItems; unmatched screens are logged with "from" as "none".
    */
   public static final void logNewNewFriendsAction(String screen, String action) {
      String source = (String) FlowUtils.lookup(screen, pickUserMenuItems);
      AnalyticsTracker.logEvent("newNewFriends_action", "from", source == null ? "none" : source, "action", action);
   }
}
