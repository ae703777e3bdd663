package com.cyvabex;

/** The data-binding ids of the layouts' variables and bindable properties; _all is every one. */
public class BR {
  /**
   * Id 0 stands for every property, so a change reported with _all marks all bindings on an
   * observable as dirty.
   */
  public static final int _all = 0;

  /**
   * Each binding's setVariable compares against these numbers, so renumbering means every binding
   * must be rebuilt along with this class.
   */
  public static final int avatar = 1;

  public static final int createGroupMarginStart = 2;

  public static final int displayName = 3;

  public static final int group = 4;

  public static final int hintName = 5;

  public static final int isDetailView = 6;

  public static final int isFriendRequest = 7;

  public static final int isFriendRequestExpired = 8;

  public static final int isNameEnable = 9;

  public static final int isNotRegister = 10;

  public static final int isPinEnable = 11;

  public static final int isSecondaryPage = 12;

  public static final int lastOnlineTime = 13;

  public static final int memberCount = 14;

  public static final int momentSource = 15;

  public static final int mute = 16;

  public static final int myAlias = 17;

  public static final int name = 18;

  public static final int nickName = 19;

  public static final int onlineState = 20;

  public static final int outPhone = 21;

  public static final int owner = 22;

  public static final int person = 23;

  public static final int phone = 24;

  public static final int relationType = 25;

  public static final int relationship = 26;

  public static final int serverGroup = 27;

  public static final int showFriendFunctions = 28;

  public static final int showNewThemeDot = 29;

  public static final int showNewVersionDot = 30;

  public static final int skipVerifyPhone = 31;

  public static final int state = 32;

  public static final int sticky = 33;

  public static final int subTitleText = 34;

  public static final int titleText = 35;

  public static final int uid = 36;

  public static final int userCenter = 37;

  public static final int vipType = 38;

  /**
   * The last two ids follow the alphabetical run, and
   * ActivityFamilyJoinPreviewBindingImpl.setVariable matches on them.
   */
  public static final int senderDisplayName = 39;

  public static final int groupCopy = 40;
}
