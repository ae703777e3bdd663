package com.zenrimex.cyvabex;

/**
 * Holds style resource IDs that must match the entries in the app's compiled resource table.
 * Editing a value by hand makes lookups resolve to a different style or fail at runtime, so change
 * the styles in the resources instead. Each ID packs the package in the top byte, the type in the
 * next byte and the entry index in the low 16 bits. For example, 2132084210 is 0x7F1505F2: package
 * 0x7F, type 0x15, entry 0x05F2.
 */
public final class R$style {
    /**
     * The fields are static but not final, so they are not compile-time constants. Code that
     * references them reads the field at runtime instead of inlining the number, so the values can
     * be reassigned without recompiling the callers.
     */
    public static int Widget_Material3_FloatingToolbar_Vibrant = 2132084210;
    public static int Widget_Material3_ImageView_ListItem_LeadingIcon = 2132084211;
    public static int Widget_Material3_ImageView_ListItem_TrailingIcon = 2132084212;
    public static int Widget_Material3_Light_ActionBar_Solid = 2132084213;
    public static int Widget_Material3_LinearProgressIndicator = 2132084214;
    public static int Widget_Material3_LinearProgressIndicator_Legacy = 2132084215;
    public static int Widget_Material3_ListItemCardView = 2132084216;
    public static int Widget_Material3_ListItemCardView_Segmented = 2132084217;
    public static int Widget_Material3_ListItemLayout = 2132084218;
    public static int Widget_Material3_ListItemRevealLayout = 2132084219;
    public static int Widget_Material3_LoadingIndicator = 2132084220;
    public static int Widget_Material3_LoadingIndicator_Contained = 2132084221;
    public static int Widget_Material3_MaterialButtonGroup = 2132084222;
    public static int Widget_Material3_MaterialButtonGroup_Connected = 2132084223;
    public static int Widget_Material3_MaterialButtonGroup_Overflow_CheckBox = 2132084224;
    public static int Widget_Material3_MaterialButtonToggleGroup = 2132084225;
    public static int Widget_Material3_MaterialCalendar = 2132084226;
    public static int Widget_Material3_MaterialCalendar_Day = 2132084227;
    /**
     * Fields are listed in name order, but IDs follow a different order. DayOfWeekLabel (…231)
     * sits before Day_Invalid (…228). Don't assume that neighbouring fields hold consecutive or
     * rising IDs.
     */
    public static int Widget_Material3_MaterialCalendar_DayOfWeekLabel = 2132084231;
    public static int Widget_Material3_MaterialCalendar_DayTextView = 2132084232;
    public static int Widget_Material3_MaterialCalendar_Day_Invalid = 2132084228;
    public static int Widget_Material3_MaterialCalendar_Day_Selected = 2132084229;
    public static int Widget_Material3_MaterialCalendar_Day_Today = 2132084230;
    public static int Widget_Material3_MaterialCalendar_Fullscreen = 2132084233;
    public static int Widget_Material3_MaterialCalendar_HeaderCancelButton = 2132084234;
    public static int Widget_Material3_MaterialCalendar_HeaderDivider = 2132084235;
    public static int Widget_Material3_MaterialCalendar_HeaderLayout = 2132084236;
    public static int Widget_Material3_MaterialCalendar_HeaderLayout_Fullscreen = 2132084237;
    public static int Widget_Material3_MaterialCalendar_HeaderSelection = 2132084238;
    public static int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen = 2132084239;
    public static int Widget_Material3_MaterialCalendar_HeaderTitle = 2132084240;
    public static int Widget_Material3_MaterialCalendar_HeaderToggleButton = 2132084241;
    public static int Widget_Material3_MaterialCalendar_Item = 2132084242;
    public static int Widget_Material3_MaterialCalendar_MonthNavigationButton = 2132084243;
    public static int Widget_Material3_MaterialCalendar_MonthTextView = 2132084244;
    public static int Widget_Material3_MaterialCalendar_Year = 2132084245;
    /**
     * Same pattern as the Day entries: YearNavigationButton is …248, after Year_Selected and
     * Year_Today (…246, …247), even though it is listed before them.
     */
    public static int Widget_Material3_MaterialCalendar_YearNavigationButton = 2132084248;
    public static int Widget_Material3_MaterialCalendar_Year_Selected = 2132084246;
    public static int Widget_Material3_MaterialCalendar_Year_Today = 2132084247;
    public static int Widget_Material3_MaterialDivider = 2132084249;
    public static int Widget_Material3_MaterialDivider_Heavy = 2132084250;
    public static int Widget_Material3_MaterialSplitButton = 2132084251;
    public static int Widget_Material3_MaterialTimePicker = 2132084252;
    public static int Widget_Material3_MaterialTimePicker_Button = 2132084253;
    public static int Widget_Material3_MaterialTimePicker_Clock = 2132084254;
    public static int Widget_Material3_MaterialTimePicker_Display = 2132084255;
    public static int Widget_Material3_MaterialTimePicker_Display_Divider = 2132084256;
    public static int Widget_Material3_MaterialTimePicker_Display_HelperText = 2132084257;
    public static int Widget_Material3_MaterialTimePicker_Display_TextInputEditText = 2132084258;
    public static int Widget_Material3_MaterialTimePicker_Display_TextInputLayout = 2132084259;
    public static int Widget_Material3_MaterialTimePicker_ImageButton = 2132084260;
    public static int Widget_Material3_NavigationRailView = 2132084261;
    public static int Widget_Material3_NavigationRailView_ActiveIndicator = 2132084262;
    public static int Widget_Material3_NavigationRailView_Badge = 2132084263;
    public static int Widget_Material3_NavigationView = 2132084264;
    public static int Widget_Material3_OverflowLinearLayout = 2132084265;
    public static int Widget_Material3_OverflowLinearLayout_CheckBox = 2132084266;
    public static int Widget_Material3_PopupMenu = 2132084267;
    public static int Widget_Material3_PopupMenu_ContextMenu = 2132084268;
    public static int Widget_Material3_PopupMenu_ListPopupWindow = 2132084269;
    public static int Widget_Material3_PopupMenu_Overflow = 2132084270;
    public static int Widget_Material3_RadioButton_ListItem = 2132084271;
    /**
     * SearchBar starts at …274 because the two Search_ entries listed below it hold …272 and …273.
     * Keep this in mind when matching a name to an ID by position.
     */
    public static int Widget_Material3_SearchBar = 2132084274;
    public static int Widget_Material3_SearchBar_Outlined = 2132084275;
    public static int Widget_Material3_SearchView = 2132084276;
    public static int Widget_Material3_SearchView_Prefix = 2132084277;
    public static int Widget_Material3_SearchView_Toolbar = 2132084278;
    public static int Widget_Material3_Search_ActionButton_Overflow = 2132084272;
    public static int Widget_Material3_Search_Toolbar_Button_Navigation = 2132084273;
    public static int Widget_Material3_ShapeableImageView_ListItem_LeadingImage = 2132084279;
    public static int Widget_Material3_SideSheet = 2132084280;
    public static int Widget_Material3_SideSheet_Detached = 2132084281;
    public static int Widget_Material3_SideSheet_Modal = 2132084282;
    public static int Widget_Material3_SideSheet_Modal_Detached = 2132084283;
    public static int Widget_Material3_Slider = 2132084284;
    public static int Widget_Material3_Slider_Label = 2132084285;
    public static int Widget_Material3_Slider_Legacy = 2132084286;
    public static int Widget_Material3_Slider_Legacy_Label = 2132084287;
    public static int Widget_Material3_Snackbar = 2132084288;
    public static int Widget_Material3_Snackbar_FullWidth = 2132084289;
    public static int Widget_Material3_Snackbar_TextView = 2132084290;
    public static int Widget_Material3_SplitButton_IconButton_Filled = 2132084291;
    public static int Widget_Material3_SplitButton_IconButton_Filled_Tonal = 2132084292;
    public static int Widget_Material3_SplitButton_LeadingButton_Filled = 2132084293;
    public static int Widget_Material3_SplitButton_LeadingButton_Filled_Tonal = 2132084294;
    public static int Widget_Material3_Switch_ListItem = 2132084295;
    public static int Widget_Material3_TabLayout = 2132084296;
    public static int Widget_Material3_TabLayout_OnSurface = 2132084297;
    public static int Widget_Material3_TabLayout_Secondary = 2132084298;
    public static int Widget_Material3_TextInputEditText_FilledBox = 2132084299;
    public static int Widget_Material3_TextInputEditText_FilledBox_Dense = 2132084300;
    public static int Widget_Material3_TextInputEditText_OutlinedBox = 2132084301;
    public static int Widget_Material3_TextInputEditText_OutlinedBox_Dense = 2132084302;
    public static int Widget_Material3_TextInputLayout_FilledBox = 2132084303;
    public static int Widget_Material3_TextInputLayout_FilledBox_Dense = 2132084304;
    public static int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2132084305;
    public static int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu = 2132084306;
    public static int Widget_Material3_TextInputLayout_OutlinedBox = 2132084307;
    public static int Widget_Material3_TextInputLayout_OutlinedBox_Dense = 2132084308;
    public static int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2132084309;
    public static int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132084310;
    public static int Widget_Material3_TextView_ListItem_LabelText = 2132084311;
    public static int Widget_Material3_TextView_ListItem_Overline = 2132084312;
    public static int Widget_Material3_TextView_ListItem_SupportingText = 2132084313;
    public static int Widget_Material3_TextView_ListItem_TrailingSupportingText = 2132084314;
    public static int Widget_Material3_Toolbar = 2132084315;
    public static int Widget_Material3_Toolbar_Button_Navigation = 2132084316;
    public static int Widget_Material3_Toolbar_Button_Navigation_Circle = 2132084317;
    public static int Widget_Material3_Toolbar_OnSurface = 2132084318;
    public static int Widget_Material3_Toolbar_Surface = 2132084319;
    public static int Widget_Material3_Tooltip = 2132084320;
    /**
     * MaterialComponents IDs begin at …380, leaving a gap after Material3's last entry at …320.
     * Other styles in the same type range use the skipped IDs, so the entries here do not cover
     * the whole block.
     */
    public static int Widget_MaterialComponents_ActionBar_Primary = 2132084380;
    public static int Widget_MaterialComponents_ActionBar_PrimarySurface = 2132084381;
    public static int Widget_MaterialComponents_ActionBar_Solid = 2132084382;
    public static int Widget_MaterialComponents_ActionBar_Surface = 2132084383;
    public static int Widget_MaterialComponents_ActionMode = 2132084384;
    public static int Widget_MaterialComponents_AppBarLayout_Primary = 2132084385;
    public static int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2132084386;
    public static int Widget_MaterialComponents_AppBarLayout_Surface = 2132084387;
    public static int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2132084388;
    public static int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132084389;
    public static int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132084390;
    public static int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132084391;
    public static int Widget_MaterialComponents_Badge = 2132084392;
    public static int Widget_MaterialComponents_BottomAppBar = 2132084393;
    public static int Widget_MaterialComponents_BottomAppBar_Colored = 2132084394;
    public static int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2132084395;
    public static int Widget_MaterialComponents_BottomNavigationView = 2132084396;
    public static int Widget_MaterialComponents_BottomNavigationView_Colored = 2132084397;
    public static int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2132084398;
    public static int Widget_MaterialComponents_BottomSheet = 2132084399;
    public static int Widget_MaterialComponents_BottomSheet_Modal = 2132084400;
    public static int Widget_MaterialComponents_Button = 2132084401;
    public static int Widget_MaterialComponents_Button_Icon = 2132084402;
    public static int Widget_MaterialComponents_Button_OutlinedButton = 2132084403;
    public static int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2132084404;
    public static int Widget_MaterialComponents_Button_TextButton = 2132084405;
    public static int Widget_MaterialComponents_Button_TextButton_Dialog = 2132084406;
    public static int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 2132084407;
    public static int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2132084408;
    public static int Widget_MaterialComponents_Button_TextButton_Icon = 2132084409;
    public static int Widget_MaterialComponents_Button_TextButton_Icon_Close_Snackbar = 2132084410;
    public static int Widget_MaterialComponents_Button_TextButton_Snackbar = 2132084411;
    public static int Widget_MaterialComponents_Button_UnelevatedButton = 2132084412;
    public static int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2132084413;
    public static int Widget_MaterialComponents_CardView = 2132084414;
    public static int Widget_MaterialComponents_CheckedTextView = 2132084415;
    public static int Widget_MaterialComponents_Chip_Action = 2132084416;
    public static int Widget_MaterialComponents_Chip_Choice = 2132084417;
    public static int Widget_MaterialComponents_Chip_Entry = 2132084418;
    public static int Widget_MaterialComponents_Chip_Filter = 2132084419;
    public static int Widget_MaterialComponents_ChipGroup = 2132084420;
    public static int Widget_MaterialComponents_CircularProgressIndicator = 2132084421;
    public static int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 2132084422;
    public static int Widget_MaterialComponents_CircularProgressIndicator_Medium = 2132084423;
    public static int Widget_MaterialComponents_CircularProgressIndicator_Small = 2132084424;
    public static int Widget_MaterialComponents_CollapsingToolbar = 2132084425;
    public static int Widget_MaterialComponents_CompoundButton_CheckBox = 2132084426;
    public static int Widget_MaterialComponents_CompoundButton_RadioButton = 2132084427;
    public static int Widget_MaterialComponents_CompoundButton_Switch = 2132084428;
    public static int Widget_MaterialComponents_ExtendedFloatingActionButton = 2132084429;
    public static int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 2132084430;
    public static int Widget_MaterialComponents_FloatingActionButton = 2132084431;
    public static int Widget_MaterialComponents_Light_ActionBar_Solid = 2132084432;
    public static int Widget_MaterialComponents_LinearProgressIndicator = 2132084433;
    public static int Widget_MaterialComponents_MaterialButtonToggleGroup = 2132084434;
    public static int Widget_MaterialComponents_MaterialCalendar = 2132084435;
    public static int Widget_MaterialComponents_MaterialCalendar_Day = 2132084436;
    public static int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel = 2132084440;
    public static int Widget_MaterialComponents_MaterialCalendar_DayTextView = 2132084441;
    public static int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 2132084437;
    public static int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2132084438;
    public static int Widget_MaterialComponents_MaterialCalendar_Day_Today = 2132084439;
    public static int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 2132084442;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 2132084443;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 2132084444;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 2132084445;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 2132084446;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderLayout_Fullscreen = 2132084447;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 2132084448;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 2132084449;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 2132084450;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2132084451;
    public static int Widget_MaterialComponents_MaterialCalendar_Item = 2132084452;
    public static int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 2132084453;
    public static int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 2132084454;
    public static int Widget_MaterialComponents_MaterialCalendar_Year = 2132084455;
    public static int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 2132084458;
    public static int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 2132084456;
    public static int Widget_MaterialComponents_MaterialCalendar_Year_Today = 2132084457;
    public static int Widget_MaterialComponents_MaterialDivider = 2132084459;
    public static int Widget_MaterialComponents_NavigationRailView = 2132084460;
    public static int Widget_MaterialComponents_NavigationRailView_Colored = 2132084461;
    public static int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 2132084462;
    public static int Widget_MaterialComponents_NavigationRailView_Compact = 2132084463;
    public static int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 2132084464;
    public static int Widget_MaterialComponents_NavigationView = 2132084465;
    public static int Widget_MaterialComponents_PopupMenu = 2132084466;
    public static int Widget_MaterialComponents_PopupMenu_ContextMenu = 2132084467;
    public static int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132084468;
    public static int Widget_MaterialComponents_PopupMenu_Overflow = 2132084469;
    public static int Widget_MaterialComponents_ProgressIndicator = 2132084470;
    public static int Widget_MaterialComponents_ShapeableImageView = 2132084471;
    public static int Widget_MaterialComponents_Slider = 2132084472;
    public static int Widget_MaterialComponents_Snackbar = 2132084473;
    public static int Widget_MaterialComponents_Snackbar_FullWidth = 2132084474;
    public static int Widget_MaterialComponents_Snackbar_TextView = 2132084475;
    public static int Widget_MaterialComponents_TabLayout = 2132084476;
    public static int Widget_MaterialComponents_TabLayout_Colored = 2132084477;
    public static int Widget_MaterialComponents_TabLayout_PrimarySurface = 2132084478;
    public static int Widget_MaterialComponents_TextInputEditText_FilledBox = 2132084479;
    public static int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132084480;
    public static int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2132084481;
    public static int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132084482;
    public static int Widget_MaterialComponents_TextInputLayout_FilledBox = 2132084483;
    public static int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2132084484;
    public static int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2132084485;
    public static int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 2132084486;
    public static int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2132084487;
    public static int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2132084488;
    public static int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2132084489;
    public static int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132084490;
    public static int Widget_MaterialComponents_TextView = 2132084491;
    public static int Widget_MaterialComponents_TimePicker = 2132084492;
    public static int Widget_MaterialComponents_TimePicker_Button = 2132084493;
    public static int Widget_MaterialComponents_TimePicker_Clock = 2132084494;
    public static int Widget_MaterialComponents_TimePicker_Display = 2132084495;
    public static int Widget_MaterialComponents_TimePicker_Display_Divider = 2132084496;
    public static int Widget_MaterialComponents_TimePicker_Display_HelperText = 2132084497;
    public static int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 2132084498;
    public static int Widget_MaterialComponents_TimePicker_Display_TextInputLayout = 2132084499;
    public static int Widget_MaterialComponents_TimePicker_ImageButton = 2132084500;
    public static int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 2132084501;
    public static int Widget_MaterialComponents_Toolbar = 2132084502;
    public static int Widget_MaterialComponents_Toolbar_Primary = 2132084503;
    public static int Widget_MaterialComponents_Toolbar_PrimarySurface = 2132084504;
    public static int Widget_MaterialComponents_Toolbar_Surface = 2132084505;
    public static int Widget_MaterialComponents_Tooltip = 2132084506;
    /**
     * The plain Material_ styles hold lower IDs (…090 to …096) than the Material3 and
     * MaterialComponents entries above them. This confirms that the order of the listing says
     * nothing about the order of the IDs.
     */
    public static int Widget_Material_Button_Borderless_FocusRing = 2132084090;
    public static int Widget_Material_Button_FocusRing = 2132084091;
    public static int Widget_Material_Button_Small_FocusRing = 2132084092;
    public static int Widget_Material_CompoundButton_CheckBox_FocusRing = 2132084093;
    public static int Widget_Material_CompoundButton_RadioButton_FocusRing = 2132084094;
    public static int Widget_Material_CompoundButton_Switch_FocusRing = 2132084095;
    public static int Widget_Material_ImageButton_FocusRing = 2132084096;
    public static int Widget_MediaRouter_Light_MediaRouteButton = 2132084507;
    public static int Widget_MediaRouter_MediaRouteButton = 2132084508;
    public static int Widget_Support_CoordinatorLayout = 2132084509;
    /**
     * Entries in lowercase names come after the capitalised Widget_ entries in this listing, and
     * their IDs continue from …510. Any style added to this type receives an entry index in the
     * same 0x15 type space.
     */
    public static int image_editor_subtitle = 2132084510;
    public static int image_editor_subtitle_item = 2132084511;
    public static int popwin_anim_style = 2132084512;
    public static int seek_bar_style = 2132084513;
    public static int video_popup_toast_anim = 2132084514;
    public static int video_style_dialog_progress = 2132084515;
    public static int video_vertical_progressBar = 2132084516;
}
