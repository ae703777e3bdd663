package com.zenrimex.cyvabex;

/**
 * Each field holds the Android style resource ID for the style of the same name, to be passed
 * wherever an API expects a style or theme ID. The fields are not final, so javac reads them at
 * run time instead of copying the numbers into calling code. Callers therefore see the value
 * assigned here rather than one fixed when they were compiled.
 */
public final class R$style {
    /**
     * IDs rise by exactly one per field in alphabetical name order, for example
     * AlertDialog_AppCompat 2132082688 and AlertDialog_AppCompat_Light 2132082689. Adding,
     * removing or renaming a style can shift every ID after it. Refer to styles only through these
     * fields and never persist or compare raw numbers across builds.
     */
    public static int AlertDialog_AppCompat = 2132082688;
    public static int AlertDialog_AppCompat_Light = 2132082689;
    public static int Alpha_AppTheme_Toolbar = 2132082690;
    public static int Animation_AppCompat_Dialog = 2132082691;
    public static int Animation_AppCompat_DropDownUp = 2132082692;
    public static int Animation_AppCompat_Tooltip = 2132082693;
    public static int Animation_Design_BottomSheetDialog = 2132082694;
    public static int Animation_Material3_BottomSheetDialog = 2132082695;
    public static int Animation_Material3_SideSheetDialog = 2132082696;
    public static int Animation_Material3_SideSheetDialog_Left = 2132082697;
    public static int Animation_Material3_SideSheetDialog_Right = 2132082698;
    public static int Animation_MaterialComponents_BottomSheetDialog = 2132082699;
    public static int AppCompatImageViewThemeStyle = 2132082700;
    /**
     * AppTheme and its Personality and Pure variants below are separate IDs. Choosing between them
     * means passing a different field, and no value here is derived from another.
     */
    public static int AppTheme = 2132082701;
    public static int AppTheme_Personality = 2132082702;
    public static int AppTheme_Personality_Christmas = 2132082703;
    public static int AppTheme_Personality_ChristmasRat = 2132082704;
    public static int AppTheme_Personality_ChristmasSpecial = 2132082705;
    public static int AppTheme_Personality_Halloween2026 = 2132082706;
    public static int AppTheme_Personality_Happiness = 2132082707;
    public static int AppTheme_Personality_Material = 2132082708;
    public static int AppTheme_Personality_Rats = 2132082709;
    public static int AppTheme_Personality_Sea = 2132082710;
    public static int AppTheme_Pure = 2132082711;
    public static int AppTheme_Pure_Blue = 2132082712;
    public static int AppTheme_Pure_Custom = 2132082713;
    public static int AppTheme_Pure_DeepOrange = 2132082714;
    public static int AppTheme_Pure_Green = 2132082715;
    public static int AppTheme_Pure_Indigo = 2132082716;
    public static int AppTheme_Pure_Lavender = 2132082717;
    public static int AppTheme_Pure_LightBlue = 2132082718;
    public static int AppTheme_Pure_LightGreen = 2132082719;
    public static int AppTheme_Pure_LightPurple = 2132082720;
    public static int AppTheme_Pure_Magenta = 2132082721;
    public static int AppTheme_Pure_Mint = 2132082722;
    public static int AppTheme_Pure_Orange = 2132082723;
    public static int AppTheme_Pure_Pink = 2132082724;
    public static int AppTheme_Pure_RoseRed = 2132082725;
    public static int AppTheme_Pure_Yellow = 2132082726;
    public static int AppTheme_Splash = 2132082727;
    public static int AppTheme_SplashScreen = 2132082728;
    public static int AppTheme_Transparent = 2132082729;
    public static int AppTheme_Transparent_Media = 2132082730;
    public static int AppThemeDialog = 2132082731;
    public static int AppThemeNoActionBar = 2132082732;
    public static int AutoWidthLayout = 2132082733;
    public static int AutomaticIdTextViewStyle = 2132082734;
    public static int BadgeStyle = 2132082735;
    /**
     * Base_ entries follow the same one-step sequence. Their position comes only from sorting by
     * name, so it implies no inheritance order between styles.
     */
    public static int Base_AlertDialog_AppCompat = 2132082736;
    public static int Base_AlertDialog_AppCompat_Light = 2132082737;
    public static int Base_Alpha_AppTheme_Toolbar = 2132082738;
    public static int Base_Animation_AppCompat_Dialog = 2132082739;
    public static int Base_Animation_AppCompat_DropDownUp = 2132082740;
    public static int Base_Animation_AppCompat_Tooltip = 2132082741;
    public static int Base_CardView = 2132082742;
    public static int Base_DialogWindowTitle_AppCompat = 2132082743;
    public static int Base_DialogWindowTitleBackground_AppCompat = 2132082744;
    public static int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2132082745;
    public static int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2132082746;
    public static int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2132082747;
    public static int Base_TextAppearance_AppCompat = 2132082748;
    public static int Base_TextAppearance_AppCompat_Body1 = 2132082749;
    public static int Base_TextAppearance_AppCompat_Body2 = 2132082750;
    public static int Base_TextAppearance_AppCompat_Button = 2132082751;
    public static int Base_TextAppearance_AppCompat_Caption = 2132082752;
    public static int Base_TextAppearance_AppCompat_Display1 = 2132082753;
    public static int Base_TextAppearance_AppCompat_Display2 = 2132082754;
    public static int Base_TextAppearance_AppCompat_Display3 = 2132082755;
    public static int Base_TextAppearance_AppCompat_Display4 = 2132082756;
    public static int Base_TextAppearance_AppCompat_Headline = 2132082757;
    public static int Base_TextAppearance_AppCompat_Inverse = 2132082758;
    public static int Base_TextAppearance_AppCompat_Large = 2132082759;
    public static int Base_TextAppearance_AppCompat_Large_Inverse = 2132082760;
    public static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132082761;
    public static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132082762;
    public static int Base_TextAppearance_AppCompat_Medium = 2132082763;
    public static int Base_TextAppearance_AppCompat_Medium_Inverse = 2132082764;
    public static int Base_TextAppearance_AppCompat_Menu = 2132082765;
    public static int Base_TextAppearance_AppCompat_SearchResult = 2132082766;
    public static int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2132082767;
    public static int Base_TextAppearance_AppCompat_SearchResult_Title = 2132082768;
    public static int Base_TextAppearance_AppCompat_Small = 2132082769;
    public static int Base_TextAppearance_AppCompat_Small_Inverse = 2132082770;
    public static int Base_TextAppearance_AppCompat_Subhead = 2132082771;
    public static int Base_TextAppearance_AppCompat_Subhead_Inverse = 2132082772;
    public static int Base_TextAppearance_AppCompat_Title = 2132082773;
    public static int Base_TextAppearance_AppCompat_Title_Inverse = 2132082774;
    public static int Base_TextAppearance_AppCompat_Tooltip = 2132082775;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132082776;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132082777;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132082778;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2132082779;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132082780;
    public static int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132082781;
    public static int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2132082782;
    public static int Base_TextAppearance_AppCompat_Widget_Button = 2132082783;
    public static int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132082784;
    public static int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2132082785;
    public static int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2132082786;
    public static int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2132082787;
    public static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132082788;
    public static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132082789;
    public static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132082790;
    public static int Base_TextAppearance_AppCompat_Widget_Switch = 2132082791;
    public static int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132082792;
    public static int Base_TextAppearance_Material3_Search = 2132082793;
    public static int Base_TextAppearance_MaterialComponents_Button = 2132082794;
    public static int Base_TextAppearance_MaterialComponents_Headline6 = 2132082795;
    public static int Base_TextAppearance_MaterialComponents_Subtitle2 = 2132082796;
    public static int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132082797;
    public static int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132082798;
    public static int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2132082799;
    public static int Base_Theme_AppCompat = 2132082800;
    public static int Base_Theme_AppCompat_CompactMenu = 2132082801;
    public static int Base_Theme_AppCompat_Dialog = 2132082802;
    public static int Base_Theme_AppCompat_Dialog_Alert = 2132082803;
    public static int Base_Theme_AppCompat_Dialog_FixedSize = 2132082804;
    public static int Base_Theme_AppCompat_Dialog_MinWidth = 2132082805;
    public static int Base_Theme_AppCompat_DialogWhenLarge = 2132082806;
    public static int Base_Theme_AppCompat_Light = 2132082807;
    public static int Base_Theme_AppCompat_Light_DarkActionBar = 2132082808;
    public static int Base_Theme_AppCompat_Light_Dialog = 2132082809;
    public static int Base_Theme_AppCompat_Light_Dialog_Alert = 2132082810;
    public static int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2132082811;
    public static int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2132082812;
    public static int Base_Theme_AppCompat_Light_DialogWhenLarge = 2132082813;
    public static int Base_Theme_Material3_Dark = 2132082814;
    public static int Base_Theme_Material3_Dark_BottomSheetDialog = 2132082815;
    public static int Base_Theme_Material3_Dark_Dialog = 2132082816;
    public static int Base_Theme_Material3_Dark_Dialog_FixedSize = 2132082817;
    public static int Base_Theme_Material3_Dark_DialogWhenLarge = 2132082818;
    public static int Base_Theme_Material3_Dark_SideSheetDialog = 2132082819;
    public static int Base_Theme_Material3_Light = 2132082820;
    public static int Base_Theme_Material3_Light_BottomSheetDialog = 2132082821;
    public static int Base_Theme_Material3_Light_Dialog = 2132082822;
    public static int Base_Theme_Material3_Light_Dialog_FixedSize = 2132082823;
    public static int Base_Theme_Material3_Light_DialogWhenLarge = 2132082824;
    public static int Base_Theme_Material3_Light_SideSheetDialog = 2132082825;
    public static int Base_Theme_Material3Expressive_Dark = 2132082826;
    public static int Base_Theme_Material3Expressive_Dark_Dialog = 2132082827;
    public static int Base_Theme_Material3Expressive_Dark_Dialog_FixedSize = 2132082828;
    public static int Base_Theme_Material3Expressive_Dark_DialogWhenLarge = 2132082829;
    public static int Base_Theme_Material3Expressive_Light = 2132082830;
    public static int Base_Theme_Material3Expressive_Light_Dialog = 2132082831;
    public static int Base_Theme_Material3Expressive_Light_Dialog_FixedSize = 2132082832;
    public static int Base_Theme_Material3Expressive_Light_DialogWhenLarge = 2132082833;
    public static int Base_Theme_MaterialComponents = 2132082834;
    public static int Base_Theme_MaterialComponents_Bridge = 2132082835;
    public static int Base_Theme_MaterialComponents_CompactMenu = 2132082836;
    public static int Base_Theme_MaterialComponents_Dialog = 2132082837;
    public static int Base_Theme_MaterialComponents_Dialog_Alert = 2132082838;
    public static int Base_Theme_MaterialComponents_Dialog_Bridge = 2132082839;
    public static int Base_Theme_MaterialComponents_Dialog_FixedSize = 2132082840;
    public static int Base_Theme_MaterialComponents_Dialog_MinWidth = 2132082841;
    public static int Base_Theme_MaterialComponents_DialogWhenLarge = 2132082842;
    public static int Base_Theme_MaterialComponents_Light = 2132082843;
    public static int Base_Theme_MaterialComponents_Light_Bridge = 2132082844;
    public static int Base_Theme_MaterialComponents_Light_DarkActionBar = 2132082845;
    public static int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132082846;
    public static int Base_Theme_MaterialComponents_Light_Dialog = 2132082847;
    public static int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2132082848;
    public static int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 2132082849;
    public static int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2132082850;
    public static int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2132082851;
    public static int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2132082852;
    public static int Base_Theme_SplashScreen = 2132082853;
    public static int Base_Theme_SplashScreen_DayNight = 2132082854;
    public static int Base_Theme_SplashScreen_Light = 2132082855;
    public static int Base_ThemeOverlay_AppCompat = 2132082856;
    public static int Base_ThemeOverlay_AppCompat_ActionBar = 2132082857;
    public static int Base_ThemeOverlay_AppCompat_Dark = 2132082858;
    public static int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2132082859;
    public static int Base_ThemeOverlay_AppCompat_Dialog = 2132082860;
    public static int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2132082861;
    public static int Base_ThemeOverlay_AppCompat_Light = 2132082862;
    public static int Base_ThemeOverlay_Material3_AutoCompleteTextView = 2132082863;
    public static int Base_ThemeOverlay_Material3_BottomSheetDialog = 2132082864;
    public static int Base_ThemeOverlay_Material3_Dialog = 2132082865;
    public static int Base_ThemeOverlay_Material3_SideSheetDialog = 2132082866;
    public static int Base_ThemeOverlay_Material3_TextInputEditText = 2132082867;
    public static int Base_ThemeOverlay_Material3Expressive_Dialog = 2132082868;
    public static int Base_ThemeOverlay_MaterialComponents_Dialog = 2132082869;
    public static int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132082870;
    public static int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132082871;
    public static int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132082872;
    public static int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132082873;
    /**
     * Version-qualified names such as Base_V14 and Base_V21 each get their own ID even where their
     * names differ only in that qualifier.
     */
    public static int Base_V14_Theme_Material3_Dark = 2132082874;
    public static int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 2132082875;
    public static int Base_V14_Theme_Material3_Dark_Dialog = 2132082876;
    public static int Base_V14_Theme_Material3_Dark_SideSheetDialog = 2132082877;
    public static int Base_V14_Theme_Material3_Light = 2132082878;
    public static int Base_V14_Theme_Material3_Light_BottomSheetDialog = 2132082879;
    public static int Base_V14_Theme_Material3_Light_Dialog = 2132082880;
    public static int Base_V14_Theme_Material3_Light_SideSheetDialog = 2132082881;
    public static int Base_V14_Theme_MaterialComponents = 2132082882;
    public static int Base_V14_Theme_MaterialComponents_Bridge = 2132082883;
    public static int Base_V14_Theme_MaterialComponents_Dialog = 2132082884;
    public static int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 2132082885;
    public static int Base_V14_Theme_MaterialComponents_Light = 2132082886;
    public static int Base_V14_Theme_MaterialComponents_Light_Bridge = 2132082887;
    public static int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132082888;
    public static int Base_V14_Theme_MaterialComponents_Light_Dialog = 2132082889;
    public static int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 2132082890;
    public static int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 2132082891;
    public static int Base_V14_ThemeOverlay_Material3_SideSheetDialog = 2132082892;
    public static int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2132082893;
    public static int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132082894;
    public static int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132082895;
    public static int Base_V14_Widget_MaterialComponents_AutoCompleteTextView = 2132082896;
    public static int Base_V21_Theme_AppCompat = 2132082897;
    public static int Base_V21_Theme_AppCompat_Dialog = 2132082898;
    public static int Base_V21_Theme_AppCompat_Light = 2132082899;
    public static int Base_V21_Theme_AppCompat_Light_Dialog = 2132082900;
    public static int Base_V21_Theme_MaterialComponents = 2132082901;
    public static int Base_V21_Theme_MaterialComponents_Dialog = 2132082902;
    public static int Base_V21_Theme_MaterialComponents_Light = 2132082903;
    public static int Base_V21_Theme_MaterialComponents_Light_Dialog = 2132082904;
    public static int Base_V21_ThemeOverlay_AppCompat_Dialog = 2132082905;
    public static int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 2132082906;
    public static int Base_V21_ThemeOverlay_Material3_SideSheetDialog = 2132082907;
    public static int Base_V22_Theme_AppCompat = 2132082908;
    public static int Base_V22_Theme_AppCompat_Light = 2132082909;
    public static int Base_V23_Theme_AppCompat = 2132082910;
    public static int Base_V23_Theme_AppCompat_Light = 2132082911;
    public static int Base_V24_Theme_Material3_Dark = 2132082912;
    public static int Base_V24_Theme_Material3_Dark_Dialog = 2132082913;
    public static int Base_V24_Theme_Material3_Light = 2132082914;
    public static int Base_V24_Theme_Material3_Light_Dialog = 2132082915;
    public static int Base_V26_Theme_AppCompat = 2132082916;
    public static int Base_V26_Theme_AppCompat_Light = 2132082917;
    public static int Base_V26_Widget_AppCompat_Toolbar = 2132082918;
    public static int Base_V28_Theme_AppCompat = 2132082919;
    public static int Base_V28_Theme_AppCompat_Light = 2132082920;
    public static int Base_V7_Theme_AppCompat = 2132082921;
    public static int Base_V7_Theme_AppCompat_Dialog = 2132082922;
    public static int Base_V7_Theme_AppCompat_Light = 2132082923;
    public static int Base_V7_Theme_AppCompat_Light_Dialog = 2132082924;
    public static int Base_V7_ThemeOverlay_AppCompat_Dialog = 2132082925;
    public static int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2132082926;
    public static int Base_V7_Widget_AppCompat_EditText = 2132082927;
    public static int Base_V7_Widget_AppCompat_Toolbar = 2132082928;
    public static int Base_Widget_AppCompat_ActionBar = 2132082929;
    public static int Base_Widget_AppCompat_ActionBar_Solid = 2132082930;
    public static int Base_Widget_AppCompat_ActionBar_TabBar = 2132082931;
    public static int Base_Widget_AppCompat_ActionBar_TabText = 2132082932;
    public static int Base_Widget_AppCompat_ActionBar_TabView = 2132082933;
    public static int Base_Widget_AppCompat_ActionButton = 2132082934;
    public static int Base_Widget_AppCompat_ActionButton_CloseMode = 2132082935;
    public static int Base_Widget_AppCompat_ActionButton_Overflow = 2132082936;
    public static int Base_Widget_AppCompat_ActionMode = 2132082937;
    public static int Base_Widget_AppCompat_ActivityChooserView = 2132082938;
    public static int Base_Widget_AppCompat_AutoCompleteTextView = 2132082939;
    public static int Base_Widget_AppCompat_Button = 2132082940;
    public static int Base_Widget_AppCompat_Button_Borderless = 2132082941;
    public static int Base_Widget_AppCompat_Button_Borderless_Colored = 2132082942;
    public static int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132082943;
    public static int Base_Widget_AppCompat_Button_Colored = 2132082944;
    public static int Base_Widget_AppCompat_Button_Small = 2132082945;
    public static int Base_Widget_AppCompat_ButtonBar = 2132082946;
    public static int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2132082947;
    public static int Base_Widget_AppCompat_CompoundButton_CheckBox = 2132082948;
    public static int Base_Widget_AppCompat_CompoundButton_RadioButton = 2132082949;
    public static int Base_Widget_AppCompat_CompoundButton_Switch = 2132082950;
    public static int Base_Widget_AppCompat_DrawerArrowToggle = 2132082951;
    public static int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2132082952;
    /**
     * The ID here is not one more than the previous field, so the one-step rule holds only within
     * each run. Do not compute an ID by adding an offset to another field.
     */
    public static int BasePreferenceThemeOverlay = 2132083032;
    public static int BaseTheme = 2132083033;
}
