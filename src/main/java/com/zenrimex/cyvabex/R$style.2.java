package com.zenrimex.cyvabex;

/**
 * Holds the integer IDs of the style resources, one public static field per style name. The fields
 * are not final, so javac cannot fold their values into calling code as compile-time constants.
 * Every reader gets the value stored here at run time, and a value assigned here is seen by all
 * users. The class has no methods and keeps no state beyond these IDs.
 */
public final class R$style {
    /**
     * Fields are sorted by name, not by value, so the next line down does not always hold the next
     * larger ID. Code should look an ID up by its field name and never compute one by adding an
     * offset to a neighbour.
     */
    public static int Preference_Category = 2132083244;
    public static int Preference_Category_Material = 2132083245;
    public static int Preference_Category_Material_Divider = 2132083246;
    public static int Preference_CheckBoxPreference = 2132083247;
    public static int Preference_CheckBoxPreference_Material = 2132083248;
    public static int Preference_DialogPreference = 2132083249;
    public static int Preference_DialogPreference_EditTextPreference = 2132083250;
    public static int Preference_DialogPreference_EditTextPreference_Material = 2132083251;
    public static int Preference_DialogPreference_Material = 2132083252;
    public static int Preference_DropDown = 2132083253;
    public static int Preference_DropDown_Material = 2132083254;
    public static int Preference_Information = 2132083255;
    public static int Preference_Information_Material = 2132083256;
    public static int Preference_Material = 2132083257;
    public static int Preference_PreferenceScreen = 2132083258;
    public static int Preference_PreferenceScreen_Material = 2132083259;
    public static int Preference_SeekBarPreference = 2132083260;
    public static int Preference_SeekBarPreference_Material = 2132083261;
    public static int Preference_SwitchPreference = 2132083262;
    /**
     * SwitchPreferenceCompat (2132083264) is listed before SwitchPreference_Material (2132083263)
     * even though its value is larger. The underscore sorts after the letter C in the name order,
     * while the IDs follow a different order.
     */
    public static int Preference_SwitchPreferenceCompat = 2132083264;
    public static int Preference_SwitchPreferenceCompat_Material = 2132083265;
    /**
     * This entry holds 2132083263, one below the entry two lines up. Do not read the value
     * sequence of this block as a continuous count.
     */
    public static int Preference_SwitchPreference_Material = 2132083263;
    /**
     * The value jumps from 2132083265 to 2132083276 here. The IDs in this class are not
     * contiguous, so a range check such as "first field to last field" would take in numbers that
     * no field here carries.
     */
    public static int PrivacyCheckBoxStyle = 2132083276;
    public static int QrCodeSizeStyle = 2132083277;
    public static int RecyclerViewFullscreenStyle = 2132083278;
    public static int RecyclerViewStyle = 2132083279;
    public static int RightScaleAnim = 2132083280;
    public static int RtlOverlay_DialogWindowTitle_AppCompat = 2132083281;
    public static int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2132083282;
    public static int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2132083283;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2132083284;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2132083285;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2132083286;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2132083287;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2132083288;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2132083289;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown = 2132083290;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2132083291;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2132083292;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2132083293;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2132083294;
    public static int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2132083295;
    public static int RtlUnderlay_Widget_AppCompat_ActionButton = 2132083296;
    public static int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2132083297;
    public static int SearchAppCompatImageViewStyle = 2132083298;
    public static int SearchInCircleViewStyle = 2132083299;
    public static int SearchVectorCompatTextViewStyle = 2132083300;
    /**
     * The ShapeAppearanceOverlay block runs from 2132083379 to 2132083397, yet it is listed before
     * ShapeAppearance_M3 (2132083301 onward). The name sort puts "Overlay" ahead of "_M3", while
     * the values place these IDs after the ShapeAppearance_Material block that ends at 2132083378.
     */
    public static int ShapeAppearanceOverlay_Material3_Button = 2132083379;
    public static int ShapeAppearanceOverlay_Material3_Chip = 2132083380;
    public static int ShapeAppearanceOverlay_Material3_Corner_Bottom = 2132083381;
    public static int ShapeAppearanceOverlay_Material3_Corner_Left = 2132083382;
    public static int ShapeAppearanceOverlay_Material3_Corner_Right = 2132083383;
    public static int ShapeAppearanceOverlay_Material3_Corner_Top = 2132083384;
    public static int ShapeAppearanceOverlay_Material3_FloatingActionButton = 2132083385;
    public static int ShapeAppearanceOverlay_Material3_NavigationView_Item = 2132083386;
    public static int ShapeAppearanceOverlay_Material3_SearchBar = 2132083387;
    public static int ShapeAppearanceOverlay_Material3_SearchView = 2132083388;
    public static int ShapeAppearanceOverlay_MaterialAlertDialog_Material3 = 2132083389;
    public static int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 2132083390;
    public static int ShapeAppearanceOverlay_MaterialComponents_Chip = 2132083391;
    public static int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 2132083392;
    public static int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 2132083393;
    public static int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132083394;
    public static int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 2132083395;
    public static int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 2132083396;
    public static int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2132083397;
    /**
     * The ShapeAppearance block runs from 2132083301 to 2132083378 and carries the smaller values,
     * even though it follows the Overlay block in the file.
     */
    public static int ShapeAppearance_M3_Comp_AppBar_Small_Search_Container_Shape = 2132083301;
    public static int ShapeAppearance_M3_Comp_Badge_Large_Shape = 2132083302;
    public static int ShapeAppearance_M3_Comp_Badge_Shape = 2132083303;
    public static int ShapeAppearance_M3_Comp_BottomAppBar_Container_Shape = 2132083304;
    /**
     * ButtonGroup_Connected (2132083315) is listed ahead of the Button_* entries, whose values are
     * 2132083305 to 2132083314. In the value order it comes right after Button_Xsmall_Selected, so
     * its place in the file differs from its place in the value order.
     */
    public static int ShapeAppearance_M3_Comp_ButtonGroup_Connected_Small_Container_Shape = 2132083315;
    /**
     * The Round and Selected_Square entries alternate in pairs per size, each pair taking two
     * adjacent values. For example, Large is 2132083305 and 2132083306, and Medium is 2132083307
     * and 2132083308. This holds only inside this run and should not be relied on elsewhere.
     */
    public static int ShapeAppearance_M3_Comp_Button_Large_Container_Shape_Round = 2132083305;
    public static int ShapeAppearance_M3_Comp_Button_Large_Selected_Container_Shape_Square = 2132083306;
    public static int ShapeAppearance_M3_Comp_Button_Medium_Container_Shape_Round = 2132083307;
    public static int ShapeAppearance_M3_Comp_Button_Medium_Selected_Container_Shape_Square = 2132083308;
    public static int ShapeAppearance_M3_Comp_Button_Small_Container_Shape_Round = 2132083309;
    public static int ShapeAppearance_M3_Comp_Button_Small_Selected_Container_Shape_Square = 2132083310;
    public static int ShapeAppearance_M3_Comp_Button_Xlarge_Container_Shape_Round = 2132083311;
    public static int ShapeAppearance_M3_Comp_Button_Xlarge_Selected_Container_Shape_Square = 2132083312;
    public static int ShapeAppearance_M3_Comp_Button_Xsmall_Container_Shape_Round = 2132083313;
    public static int ShapeAppearance_M3_Comp_Button_Xsmall_Selected_Container_Shape_Square = 2132083314;
    public static int ShapeAppearance_M3_Comp_DatePicker_Modal_Date_Container_Shape = 2132083316;
    public static int ShapeAppearance_M3_Comp_IconButton_Large_Container_Shape_Round = 2132083317;
    public static int ShapeAppearance_M3_Comp_IconButton_Large_Selected_Container_Shape_Square = 2132083318;
    public static int ShapeAppearance_M3_Comp_IconButton_Medium_Container_Shape_Round = 2132083319;
    public static int ShapeAppearance_M3_Comp_IconButton_Medium_Selected_Container_Shape_Square = 2132083320;
    public static int ShapeAppearance_M3_Comp_IconButton_Small_Container_Shape_Round = 2132083321;
    public static int ShapeAppearance_M3_Comp_IconButton_Small_Selected_Container_Shape_Square = 2132083322;
    public static int ShapeAppearance_M3_Comp_IconButton_Xlarge_Container_Shape_Round = 2132083323;
    public static int ShapeAppearance_M3_Comp_IconButton_Xlarge_Selected_Container_Shape_Square = 2132083324;
    public static int ShapeAppearance_M3_Comp_IconButton_Xsmall_Container_Shape_Round = 2132083325;
    public static int ShapeAppearance_M3_Comp_IconButton_Xsmall_Selected_Container_Shape_Square = 2132083326;
    public static int ShapeAppearance_M3_Comp_NavBar_Container_Shape = 2132083327;
    public static int ShapeAppearance_M3_Comp_NavBar_Item_ActiveIndicator_Shape = 2132083328;
    public static int ShapeAppearance_M3_Comp_NavRail_Collapsed_Container_Shape = 2132083329;
    public static int ShapeAppearance_M3_Comp_NavRail_Expanded_Container_Shape = 2132083330;
    public static int ShapeAppearance_M3_Comp_NavRail_Item_ActiveIndicator_Shape = 2132083331;
    public static int ShapeAppearance_M3_Comp_NavigationDrawer_ActiveIndicator_Shape = 2132083332;
    public static int ShapeAppearance_M3_Comp_SearchBar_Avatar_Shape = 2132083333;
    public static int ShapeAppearance_M3_Comp_SearchBar_Container_Shape = 2132083334;
    public static int ShapeAppearance_M3_Comp_SearchView_Contained_Docked_Bar_Shape = 2132083335;
    public static int ShapeAppearance_M3_Comp_SearchView_FullScreen_Container_Shape = 2132083336;
    public static int ShapeAppearance_M3_Comp_Sheet_Side_Docked_Container_Shape = 2132083337;
    public static int ShapeAppearance_M3_Comp_Switch_Handle_Shape = 2132083338;
    public static int ShapeAppearance_M3_Comp_Switch_StateLayer_Shape = 2132083339;
    public static int ShapeAppearance_M3_Comp_Switch_Track_Shape = 2132083340;
    public static int ShapeAppearance_M3_Comp_Toolbar_Docked_Container_Shape = 2132083341;
    public static int ShapeAppearance_M3_Comp_Toolbar_Floating_Container_Shape = 2132083342;
    /**
     * The M3_Sys corner sizes are listed alphabetically, not from smallest to largest corner.
     * ExtraExtraLarge comes first and Small comes last, so the order of the IDs says nothing about
     * how large the radius is.
     */
    public static int ShapeAppearance_M3_Sys_Shape_Corner_ExtraExtraLarge = 2132083343;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge = 2132083344;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLargeIncreased = 2132083345;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall = 2132083346;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_Full = 2132083347;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_Large = 2132083348;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_LargeIncreased = 2132083349;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_Medium = 2132083350;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_None = 2132083351;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_Small = 2132083352;
    /**
     * This Material3_Corner run uses the same names in the same order as the M3_Sys run above,
     * each name exactly 10 higher. ExtraExtraLarge is 2132083343 there and 2132083353 here. They
     * remain separate IDs, so neither set can stand in for the other.
     */
    public static int ShapeAppearance_Material3_Corner_ExtraExtraLarge = 2132083353;
    public static int ShapeAppearance_Material3_Corner_ExtraLarge = 2132083354;
    public static int ShapeAppearance_Material3_Corner_ExtraLargeIncreased = 2132083355;
    public static int ShapeAppearance_Material3_Corner_ExtraSmall = 2132083356;
    public static int ShapeAppearance_Material3_Corner_Full = 2132083357;
    public static int ShapeAppearance_Material3_Corner_Large = 2132083358;
    public static int ShapeAppearance_Material3_Corner_LargeIncreased = 2132083359;
    public static int ShapeAppearance_Material3_Corner_Medium = 2132083360;
    public static int ShapeAppearance_Material3_Corner_None = 2132083361;
    public static int ShapeAppearance_Material3_Corner_Small = 2132083362;
    public static int ShapeAppearance_Material3_LargeComponent = 2132083363;
    public static int ShapeAppearance_Material3_ListItem_Checked = 2132083364;
    public static int ShapeAppearance_Material3_ListItem_First = 2132083365;
    public static int ShapeAppearance_Material3_ListItem_Last = 2132083366;
    public static int ShapeAppearance_Material3_ListItem_Middle = 2132083367;
    public static int ShapeAppearance_Material3_ListItem_Single = 2132083368;
    public static int ShapeAppearance_Material3_MediumComponent = 2132083369;
    public static int ShapeAppearance_Material3_NavigationBarView_ActiveIndicator = 2132083370;
    public static int ShapeAppearance_Material3_SmallComponent = 2132083371;
    public static int ShapeAppearance_Material3_Tooltip = 2132083372;
    public static int ShapeAppearance_MaterialComponents = 2132083373;
    public static int ShapeAppearance_MaterialComponents_Badge = 2132083374;
    public static int ShapeAppearance_MaterialComponents_LargeComponent = 2132083375;
    public static int ShapeAppearance_MaterialComponents_MediumComponent = 2132083376;
    public static int ShapeAppearance_MaterialComponents_SmallComponent = 2132083377;
    public static int ShapeAppearance_MaterialComponents_Tooltip = 2132083378;
    /**
     * The SizeOverlay IDs are one unbroken run from 2132083398 to 2132083437. Within each
     * IconButton size the six variants take six consecutive values, for example Large at
     * 2132083398 to 2132083403.
     */
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Large = 2132083398;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Large_Narrow = 2132083399;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Large_Narrow_Square = 2132083400;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Large_Square = 2132083401;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Large_Wide = 2132083402;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Large_Wide_Square = 2132083403;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Medium = 2132083404;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Medium_Narrow = 2132083405;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Medium_Narrow_Square = 2132083406;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Medium_Square = 2132083407;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Medium_Wide = 2132083408;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Medium_Wide_Square = 2132083409;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Small = 2132083410;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Small_Narrow = 2132083411;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Small_Narrow_Square = 2132083412;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Small_Square = 2132083413;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Small_Wide = 2132083414;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Small_Wide_Square = 2132083415;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xlarge = 2132083416;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xlarge_Narrow = 2132083417;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xlarge_Narrow_Square = 2132083418;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xlarge_Square = 2132083419;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xlarge_Wide = 2132083420;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xlarge_Wide_Square = 2132083421;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xsmall = 2132083422;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xsmall_Narrow = 2132083423;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xsmall_Narrow_Square = 2132083424;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xsmall_Square = 2132083425;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xsmall_Wide = 2132083426;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xsmall_Wide_Square = 2132083427;
    /**
     * The Button sizes without IconButton follow the IconButton run directly, starting at
     * 2132083428, one after Xsmall_Wide_Square (2132083427).
     */
    public static int SizeOverlay_Material3Expressive_Button_Large = 2132083428;
    public static int SizeOverlay_Material3Expressive_Button_Large_Square = 2132083429;
    public static int SizeOverlay_Material3Expressive_Button_Medium = 2132083430;
    public static int SizeOverlay_Material3Expressive_Button_Medium_Square = 2132083431;
    public static int SizeOverlay_Material3Expressive_Button_Small = 2132083432;
    public static int SizeOverlay_Material3Expressive_Button_Small_Square = 2132083433;
    public static int SizeOverlay_Material3Expressive_Button_Xlarge = 2132083434;
    public static int SizeOverlay_Material3Expressive_Button_Xlarge_Square = 2132083435;
    public static int SizeOverlay_Material3Expressive_Button_Xsmall = 2132083436;
    public static int SizeOverlay_Material3Expressive_Button_Xsmall_Square = 2132083437;
    /**
     * The SupportToolBarStyle variants take the four values 2132083438 to 2132083441, with the
     * base style first.
     */
    public static int SupportToolBarStyle = 2132083438;
    public static int SupportToolBarStyle_SecondaryTextColor = 2132083439;
    public static int SupportToolBarStyle_ThemeColor = 2132083440;
    public static int SupportToolBarStyle_WhiteColor = 2132083441;
    /**
     * The bare TextAppearance entry (2132083442) is a separate ID from every TextAppearance_*
     * entry below it. Passing it does not pick up any of the more specific styles.
     */
    public static int TextAppearance = 2132083442;
    /**
     * From here the TextAppearance_AppCompat entries climb by one per line up to 2132083490. In
     * this block the name order and the value order happen to agree.
     */
    public static int TextAppearance_AppCompat = 2132083443;
    public static int TextAppearance_AppCompat_Body1 = 2132083444;
    public static int TextAppearance_AppCompat_Body2 = 2132083445;
    public static int TextAppearance_AppCompat_Button = 2132083446;
    public static int TextAppearance_AppCompat_Caption = 2132083447;
    public static int TextAppearance_AppCompat_Display1 = 2132083448;
    public static int TextAppearance_AppCompat_Display2 = 2132083449;
    public static int TextAppearance_AppCompat_Display3 = 2132083450;
    public static int TextAppearance_AppCompat_Display4 = 2132083451;
    public static int TextAppearance_AppCompat_Headline = 2132083452;
    public static int TextAppearance_AppCompat_Inverse = 2132083453;
    public static int TextAppearance_AppCompat_Large = 2132083454;
    /**
     * Each "_Inverse" entry comes right after its base name and is one higher, as with Large at
     * 2132083454 and Large_Inverse at 2132083455. It is still a separate ID and is not derived
     * from the base at run time.
     */
    public static int TextAppearance_AppCompat_Large_Inverse = 2132083455;
    public static int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2132083456;
    public static int TextAppearance_AppCompat_Light_SearchResult_Title = 2132083457;
    public static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132083458;
    public static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132083459;
    public static int TextAppearance_AppCompat_Medium = 2132083460;
    public static int TextAppearance_AppCompat_Medium_Inverse = 2132083461;
    public static int TextAppearance_AppCompat_Menu = 2132083462;
    public static int TextAppearance_AppCompat_SearchResult_Subtitle = 2132083463;
    public static int TextAppearance_AppCompat_SearchResult_Title = 2132083464;
    public static int TextAppearance_AppCompat_Small = 2132083465;
    public static int TextAppearance_AppCompat_Small_Inverse = 2132083466;
    public static int TextAppearance_AppCompat_Subhead = 2132083467;
    public static int TextAppearance_AppCompat_Subhead_Inverse = 2132083468;
    public static int TextAppearance_AppCompat_Title = 2132083469;
    public static int TextAppearance_AppCompat_Title_Inverse = 2132083470;
    public static int TextAppearance_AppCompat_Tooltip = 2132083471;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132083472;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132083473;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132083474;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Title = 2132083475;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132083476;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132083477;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2132083478;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Title = 2132083479;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2132083480;
    public static int TextAppearance_AppCompat_Widget_Button = 2132083481;
    public static int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132083482;
    public static int TextAppearance_AppCompat_Widget_Button_Colored = 2132083483;
    public static int TextAppearance_AppCompat_Widget_Button_Inverse = 2132083484;
    public static int TextAppearance_AppCompat_Widget_DropDownItem = 2132083485;
    public static int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132083486;
    public static int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132083487;
    public static int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132083488;
    public static int TextAppearance_AppCompat_Widget_Switch = 2132083489;
    public static int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132083490;
}
