/*
 * Holds the int IDs of menu resources under type byte 0x0f, numbered from 0 in name order; code
 * passes these IDs on when it inflates a menu.
 */
package com.zenrimex.cyvabex;

public final class R$menu {
  /**
   * Index 0; the indices end at 0x18, which is 24, with menu_web_view, so 25 menu IDs are
   * declared.
   */
  public static int menu_done = 0x7f0f0000;

  public static int menu_feedback_media_add = 0x7f0f0001;

  public static int menu_find_contacts = 0x7f0f0002;

  public static int menu_friend_details = 0x7f0f0003;

  public static int menu_group_details = 0x7f0f0004;

  public static int menu_group_list = 0x7f0f0005;

  public static int menu_main_navigation = 0x7f0f0006;

  public static int menu_member_details = 0x7f0f0007;

  public static int menu_message = 0x7f0f0008;

  public static int menu_phone = 0x7f0f0009;

  public static int menu_recollection = 0x7f0f000a;

  /**
   * The tab_call_conversation fields with conf, friend and group suffixes are three distinct
   * menus, 0x0b to 0x0d, so each suffix loads its own resource.
   */
  public static int menu_tab_call_conversation_conf = 0x7f0f000b;

  public static int menu_tab_call_conversation_friend = 0x7f0f000c;

  public static int menu_tab_call_conversation_group = 0x7f0f000d;

  public static int menu_tab_calls = 0x7f0f000e;

  public static int menu_tab_chats = 0x7f0f000f;

  public static int menu_tab_conversation_friend = 0x7f0f0010;

  public static int menu_tab_conversation_group = 0x7f0f0011;

  public static int menu_tab_discover = 0x7f0f0012;

  public static int menu_tab_friends = 0x7f0f0013;

  public static int menu_tab_list_family = 0x7f0f0014;

  public static int menu_tab_list_family_more = 0x7f0f0015;

  public static int menu_tab_search = 0x7f0f0016;

  public static int menu_video_effect_custom_background = 0x7f0f0017;

  public static int menu_web_view = 0x7f0f0018;
}
