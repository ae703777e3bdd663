/*
 * Groups static attribute-id arrays, each an int[] that mixes literal integer ids with references
 * into the generated R.attr class. The class is abstract and has no constructor body or methods,
 * so other code reads the public arrays directly. In every array that has literal ids, those come
 * first and in ascending order, ahead of the R.attr references. When such an array is passed to
 * obtainStyledAttributes, each attribute's index in the returned TypedArray is its position here,
 * so inserting or removing an entry shifts every later index that readers use.
 */
package unnamed;

import com.cyvabex.R;

/**
 * The array references are final but their elements are not, so writing into an element changes
 * the ids every reader sees.
 */
public abstract class AttributeIds {
  /**
   * Holds background, content inset, display option, navigation, progress and title entries with
   * no literal ids. The contentInset entries, logo, popupTheme, subtitle and title recur in
   * navigationAttrs, so the same R.attr id can be read through either array, at different indexes.
   */
  public static final int[] commonAttrs = {
    R.attr.background,
    R.attr.backgroundSplit,
    R.attr.backgroundStacked,
    R.attr.contentInsetEnd,
    R.attr.contentInsetEndWithActions,
    R.attr.contentInsetLeft,
    R.attr.contentInsetRight,
    R.attr.contentInsetStart,
    R.attr.contentInsetStartWithNavigation,
    R.attr.customNavigationLayout,
    R.attr.displayOptions,
    R.attr.divider,
    R.attr.elevation,
    R.attr.height,
    R.attr.hideOnContentScroll,
    R.attr.homeAsUpIndicator,
    R.attr.homeLayout,
    R.attr.icon,
    R.attr.indeterminateProgressStyle,
    R.attr.itemPadding,
    R.attr.logo,
    R.attr.navigationMode,
    R.attr.popupTheme,
    R.attr.progressBarPadding,
    R.attr.progressBarStyle,
    R.attr.subtitle,
    R.attr.subtitleTextStyle,
    R.attr.title,
    R.attr.titleTextStyle,
  };

  /**
   * A single literal id, so index 0 is the only valid index in a TypedArray built from it.
   */
  public static final int[] switchAttrs = {
    16842931,
  };

  /**
   * Same shape as switchAttrs: one literal id at index 0.
   */
  public static final int[] checkableAttrs = {
    16843071,
  };

  /**
   * Six R.attr entries, from background and backgroundSplit through titleTextStyle, with
   * attr_attribute_ids_17 at index 2.
   */
  public static final int[] chipAttrs = {
    R.attr.background,
    R.attr.backgroundSplit,
    R.attr.attr_attribute_ids_17,
    R.attr.height,
    R.attr.subtitleTextStyle,
    R.attr.titleTextStyle,
  };

  /**
   * Two entries, attr_attribute_ids_33 at index 0 and attr_attribute_ids_40 at index 1.
   */
  public static final int[] badgeAttrs = {
    R.attr.attr_attribute_ids_33,
    R.attr.attr_attribute_ids_40,
  };

  /**
   * One literal id, then buttonIconDimen, buttonPanelSideLayout, the list and choice item layouts
   * and showTitle, with showTitle at index 6.
   */
  public static final int[] cardAttrs = {
    16842994,
    R.attr.buttonIconDimen,
    R.attr.buttonPanelSideLayout,
    R.attr.listItemLayout,
    R.attr.listLayout,
    R.attr.multiChoiceItemLayout,
    R.attr.showTitle,
    R.attr.singleChoiceItemLayout,
  };

  /**
   * One literal id followed by srcCompat, tint and tintMode at indexes 1 to 3.
   */
  public static final int[] dialogAttrs = {
    16843033,
    R.attr.srcCompat,
    R.attr.tint,
    R.attr.tintMode,
  };

  /**
   * One literal id followed by tickMark, tickMarkTint and tickMarkTintMode at indexes 1 to 3.
   */
  public static final int[] fabAttrs = {
    16843074,
    R.attr.tickMark,
    R.attr.tickMarkTint,
    R.attr.tickMarkTintMode,
  };

  /**
   * Seven literal ids and no R.attr entries; its first value, 16842804, also opens tabAttrs and
   * viewAttrs.
   */
  public static final int[] toolbarAttrs = {
    16842804,
    16843117,
    16843118,
    16843119,
    16843120,
    16843666,
    16843667,
  };

  /**
   * One literal id, then attr_attribute_ids entries, then fontFamily, fontVariationSettings,
   * textAllCaps and textLocale, which motionAttrs also ends with at different indexes.
   */
  public static final int[] tabAttrs = {
    16842804,
    R.attr.attr_attribute_ids_6,
    R.attr.attr_attribute_ids_7,
    R.attr.attr_attribute_ids_8,
    R.attr.attr_attribute_ids_9,
    R.attr.attr_attribute_ids_10,
    R.attr.attr_attribute_ids_23,
    R.attr.attr_attribute_ids_24,
    R.attr.attr_attribute_ids_25,
    R.attr.attr_attribute_ids_26,
    R.attr.attr_attribute_ids_28,
    R.attr.attr_attribute_ids_29,
    R.attr.attr_attribute_ids_30,
    R.attr.attr_attribute_ids_31,
    R.attr.attr_attribute_ids_32,
    R.attr.attr_attribute_ids_34,
    R.attr.fontFamily,
    R.attr.fontVariationSettings,
    R.attr.attr_attribute_ids_41,
    R.attr.attr_attribute_ids_42,
    R.attr.textAllCaps,
    R.attr.textLocale,
  };

  /**
   * Two literal ids, then theme-level R.attr entries in alphabetical order from actionBarDivider
   * to windowNoTitle. With this many entries, one insertion moves the index of every entry after
   * it.
   */
  public static final int[] themeAttrs = {
    16842839,
    16842926,
    R.attr.actionBarDivider,
    R.attr.actionBarItemBackground,
    R.attr.actionBarPopupTheme,
    R.attr.actionBarSize,
    R.attr.actionBarSplitStyle,
    R.attr.actionBarStyle,
    R.attr.actionBarTabBarStyle,
    R.attr.actionBarTabStyle,
    R.attr.actionBarTabTextStyle,
    R.attr.actionBarTheme,
    R.attr.actionBarWidgetTheme,
    R.attr.actionButtonStyle,
    R.attr.actionDropDownStyle,
    R.attr.actionMenuTextAppearance,
    R.attr.actionMenuTextColor,
    R.attr.actionModeBackground,
    R.attr.actionModeCloseButtonStyle,
    R.attr.actionModeCloseContentDescription,
    R.attr.actionModeCloseDrawable,
    R.attr.actionModeCopyDrawable,
    R.attr.actionModeCutDrawable,
    R.attr.actionModeFindDrawable,
    R.attr.actionModePasteDrawable,
    R.attr.actionModePopupWindowStyle,
    R.attr.actionModeSelectAllDrawable,
    R.attr.actionModeShareDrawable,
    R.attr.actionModeSplitBackground,
    R.attr.actionModeStyle,
    R.attr.actionModeTheme,
    R.attr.actionModeWebSearchDrawable,
    R.attr.actionOverflowButtonStyle,
    R.attr.actionOverflowMenuStyle,
    R.attr.activityChooserViewStyle,
    R.attr.alertDialogButtonGroupStyle,
    R.attr.alertDialogCenterButtons,
    R.attr.alertDialogStyle,
    R.attr.alertDialogTheme,
    R.attr.autoCompleteTextViewStyle,
    R.attr.borderlessButtonStyle,
    R.attr.buttonBarButtonStyle,
    R.attr.buttonBarNegativeButtonStyle,
    R.attr.buttonBarNeutralButtonStyle,
    R.attr.buttonBarPositiveButtonStyle,
    R.attr.buttonBarStyle,
    R.attr.buttonStyle,
    R.attr.buttonStyleSmall,
    R.attr.checkboxStyle,
    R.attr.checkedTextViewStyle,
    R.attr.colorAccent,
    R.attr.colorBackgroundFloating,
    R.attr.colorButtonNormal,
    R.attr.colorControlActivated,
    R.attr.colorControlHighlight,
    R.attr.colorControlNormal,
    R.attr.colorError,
    R.attr.colorPrimary,
    R.attr.colorPrimaryDark,
    R.attr.colorSwitchThumbNormal,
    R.attr.controlBackground,
    R.attr.dialogCornerRadius,
    R.attr.dialogPreferredPadding,
    R.attr.dialogTheme,
    R.attr.dividerHorizontal,
    R.attr.dividerVertical,
    R.attr.dropDownListViewStyle,
    R.attr.dropdownListPreferredItemHeight,
    R.attr.editTextBackground,
    R.attr.editTextColor,
    R.attr.editTextStyle,
    R.attr.homeAsUpIndicator,
    R.attr.imageButtonStyle,
    R.attr.listChoiceBackgroundIndicator,
    R.attr.listChoiceIndicatorMultipleAnimated,
    R.attr.listChoiceIndicatorSingleAnimated,
    R.attr.listDividerAlertDialog,
    R.attr.listMenuViewStyle,
    R.attr.listPopupWindowStyle,
    R.attr.listPreferredItemHeight,
    R.attr.listPreferredItemHeightLarge,
    R.attr.listPreferredItemHeightSmall,
    R.attr.listPreferredItemPaddingEnd,
    R.attr.listPreferredItemPaddingLeft,
    R.attr.listPreferredItemPaddingRight,
    R.attr.listPreferredItemPaddingStart,
    R.attr.panelBackground,
    R.attr.panelMenuListTheme,
    R.attr.panelMenuListWidth,
    R.attr.popupMenuStyle,
    R.attr.popupWindowStyle,
    R.attr.radioButtonStyle,
    R.attr.ratingBarStyle,
    R.attr.ratingBarStyleIndicator,
    R.attr.ratingBarStyleSmall,
    R.attr.searchViewStyle,
    R.attr.seekBarStyle,
    R.attr.selectableItemBackground,
    R.attr.selectableItemBackgroundBorderless,
    R.attr.spinnerDropDownItemStyle,
    R.attr.spinnerStyle,
    R.attr.switchStyle,
    R.attr.textAppearanceLargePopupMenu,
    R.attr.textAppearanceListItem,
    R.attr.textAppearanceListItemSecondary,
    R.attr.textAppearanceListItemSmall,
    R.attr.textAppearancePopupMenuHeader,
    R.attr.textAppearanceSearchResultSubtitle,
    R.attr.textAppearanceSearchResultTitle,
    R.attr.textAppearanceSmallPopupMenu,
    R.attr.textColorAlertDialogListItem,
    R.attr.textColorSearchUrl,
    R.attr.toolbarNavigationButtonStyle,
    R.attr.toolbarStyle,
    R.attr.tooltipForegroundColor,
    R.attr.tooltipFrameBackground,
    R.attr.viewInflaterClass,
    R.attr.windowActionBar,
    R.attr.windowActionBarOverlay,
    R.attr.windowActionModeOverlay,
    R.attr.windowFixedHeightMajor,
    R.attr.windowFixedHeightMinor,
    R.attr.windowFixedWidthMajor,
    R.attr.windowFixedWidthMinor,
    R.attr.windowMinWidthMajor,
    R.attr.windowMinWidthMinor,
    R.attr.windowNoTitle,
  };

  /**
   * A single R.attr entry, allowStacking, at index 0.
   */
  public static final int[] sliderAttrs = {
    R.attr.allowStacking,
  };

  /**
   * One literal id, then attr_attribute_ids_13, _14 and _15 at indexes 1 to 3.
   */
  public static final int[] chipGroupAttrs = {
    16843016,
    R.attr.attr_attribute_ids_13,
    R.attr.attr_attribute_ids_14,
    R.attr.attr_attribute_ids_15,
  };

  /**
   * One literal id followed by buttonCompat, buttonTint and buttonTintMode at indexes 1 to 3.
   */
  public static final int[] buttonAttrs = {
    16843015,
    R.attr.buttonCompat,
    R.attr.buttonTint,
    R.attr.buttonTintMode,
  };

  /**
   * Eight attr_attribute_ids entries and no literal ids.
   */
  public static final int[] textAttrs = {
    R.attr.attr_attribute_ids_3,
    R.attr.attr_attribute_ids_4,
    R.attr.attr_attribute_ids_12,
    R.attr.attr_attribute_ids_18,
    R.attr.attr_attribute_ids_27,
    R.attr.attr_attribute_ids_35,
    R.attr.attr_attribute_ids_49,
    R.attr.attr_attribute_ids_51,
  };

  /**
   * Five literal ids, then divider, dividerPadding, measureWithLargestChild and showDividers,
   * starting at index 5.
   */
  public static final int[] inputAttrs = {
    16842927,
    16842948,
    16843046,
    16843047,
    16843048,
    R.attr.divider,
    R.attr.dividerPadding,
    R.attr.measureWithLargestChild,
    R.attr.showDividers,
  };

  /**
   * Two literal ids and nothing else.
   */
  public static final int[] insetAttrs = {
    16843436,
    16843437,
  };

  /**
   * Six literal ids. Five of them also appear in listAttrs, but at other positions: 16842766 is
   * index 0 here and index 1 there.
   */
  public static final int[] progressAttrs = {
    16842766,
    16842960,
    16843156,
    16843230,
    16843231,
    16843232,
  };

  /**
   * Thirteen literal ids, then the action, modifier, icon tint, showAsAction and tooltipText
   * entries. For example, actionLayout sits at index 13 and tooltipText at index 22.
   */
  public static final int[] listAttrs = {
    16842754,
    16842766,
    16842960,
    16843014,
    16843156,
    16843230,
    16843231,
    16843233,
    16843234,
    16843235,
    16843236,
    16843237,
    16843375,
    R.attr.actionLayout,
    R.attr.actionProviderClass,
    R.attr.actionViewClass,
    R.attr.alphabeticModifiers,
    R.attr.contentDescription,
    R.attr.iconTint,
    R.attr.iconTintMode,
    R.attr.numericModifiers,
    R.attr.showAsAction,
    R.attr.tooltipText,
  };

  /**
   * Seven literal ids, then preserveIconSpacing at index 7 and subMenuArrow at index 8.
   */
  public static final int[] menuAttrs = {
    16842926,
    16843052,
    16843053,
    16843054,
    16843055,
    16843056,
    16843057,
    R.attr.preserveIconSpacing,
    R.attr.subMenuArrow,
  };

  /**
   * Two literal ids, then overlapAnchor at index 2. The first id, 16843126, also appears in
   * imageAttrs.
   */
  public static final int[] spinnerAttrs = {
    16843126,
    16843465,
    R.attr.overlapAnchor,
  };

  /**
   * Two R.attr entries: paddingBottomNoButtons and attr_attribute_ids_43.
   */
  public static final int[] searchAttrs = {
    R.attr.paddingBottomNoButtons,
    R.attr.attr_attribute_ids_43,
  };

  /**
   * Seven literal ids, then mostly attr_attribute_ids entries with backgroundTint, layout and
   * suggestionRowLayout among them; backgroundTint lands at index 11.
   */
  public static final int[] viewAttrs = {
    16842804,
    16842970,
    16843039,
    16843087,
    16843088,
    16843296,
    16843364,
    R.attr.attr_attribute_ids,
    R.attr.attr_attribute_ids_2,
    R.attr.attr_attribute_ids_5,
    R.attr.attr_attribute_ids_11,
    R.attr.backgroundTint,
    R.attr.attr_attribute_ids_16,
    R.attr.attr_attribute_ids_19,
    R.attr.attr_attribute_ids_20,
    R.attr.attr_attribute_ids_21,
    R.attr.attr_attribute_ids_22,
    R.attr.attr_attribute_ids_36,
    R.attr.attr_attribute_ids_37,
    R.attr.attr_attribute_ids_38,
    R.attr.attr_attribute_ids_39,
    R.attr.layout,
    R.attr.attr_attribute_ids_44,
    R.attr.attr_attribute_ids_45,
    R.attr.attr_attribute_ids_46,
    R.attr.attr_attribute_ids_47,
    R.attr.attr_attribute_ids_48,
    R.attr.attr_attribute_ids_50,
    R.attr.suggestionRowLayout,
    R.attr.attr_attribute_ids_52,
    R.attr.attr_attribute_ids_53,
  };

  /**
   * Four literal ids, then popupTheme at index 4.
   */
  public static final int[] imageAttrs = {
    16842930,
    16843126,
    16843131,
    16843362,
    R.attr.popupTheme,
  };

  /**
   * Three literal ids, then showText, splitTrack, the switch entries and the thumb and track tint
   * entries, starting at index 3.
   */
  public static final int[] expandAttrs = {
    16843044,
    16843045,
    16843074,
    R.attr.showText,
    R.attr.splitTrack,
    R.attr.switchMinWidth,
    R.attr.switchPadding,
    R.attr.switchTextAppearance,
    R.attr.thumbTextPadding,
    R.attr.thumbTint,
    R.attr.thumbTintMode,
    R.attr.track,
    R.attr.trackTint,
    R.attr.trackTintMode,
  };

  /**
   * Twelve literal ids, then fontFamily at 12, fontVariationSettings at 13, textAllCaps at 14 and
   * textLocale at 15.
   */
  public static final int[] motionAttrs = {
    16842901,
    16842902,
    16842903,
    16842904,
    16842906,
    16842907,
    16843105,
    16843106,
    16843107,
    16843108,
    16843692,
    16844165,
    R.attr.fontFamily,
    R.attr.fontVariationSettings,
    R.attr.textAllCaps,
    R.attr.textLocale,
  };

  /**
   * Two literal ids, then buttonGravity, the collapse and contentInset entries, logo, menu, the
   * navigation entries, popupTheme, and the subtitle and title entries.
   */
  public static final int[] navigationAttrs = {
    16842927,
    16843072,
    R.attr.buttonGravity,
    R.attr.collapseContentDescription,
    R.attr.collapseIcon,
    R.attr.contentInsetEnd,
    R.attr.contentInsetEndWithActions,
    R.attr.contentInsetLeft,
    R.attr.contentInsetRight,
    R.attr.contentInsetStart,
    R.attr.contentInsetStartWithNavigation,
    R.attr.logo,
    R.attr.logoDescription,
    R.attr.maxButtonHeight,
    R.attr.menu,
    R.attr.navigationContentDescription,
    R.attr.navigationIcon,
    R.attr.popupTheme,
    R.attr.subtitle,
    R.attr.subtitleTextAppearance,
    R.attr.subtitleTextColor,
    R.attr.title,
    R.attr.titleMargin,
    R.attr.titleMarginBottom,
    R.attr.titleMarginEnd,
    R.attr.titleMarginStart,
    R.attr.titleMarginTop,
    R.attr.titleMargins,
    R.attr.titleTextAppearance,
    R.attr.titleTextColor,
  };

  /**
   * Two literal ids, then paddingEnd, paddingStart and theme; 16842970 is shared with viewAttrs.
   */
  public static final int[] fontAttrs = {
    16842752,
    16842970,
    R.attr.paddingEnd,
    R.attr.paddingStart,
    R.attr.theme,
  };

  /**
   * One literal id followed by backgroundTint and backgroundTintMode.
   */
  public static final int[] pickerAttrs = {
    16842964,
    R.attr.backgroundTint,
    R.attr.backgroundTintMode,
  };

  /**
   * Three literal ids; 16842994 also opens cardAttrs.
   */
  public static final int[] gridAttrs = {
    16842960,
    16842994,
    16842995,
  };
}
