/*
 * Maps style names to int identifiers through nothing but public static int fields: the class has
 * no methods, so other code reads a field such as R$style.AppTheme and uses its number directly,
 * with no lookup, check or conversion here. Each field is set from its literal when the class is
 * initialized, in textual order, and since no initializer reads another field, that order has no
 * effect on the values. Numbers mostly rise by one from field to field, but the listing order and
 * the numeric order part ways in several places and the sequence jumps between some groups, so
 * position is a poor guide to value.
 */
package com.zenrimex.cyvabex;

/**
 * Being final, the class cannot be extended; it declares no constructor, so Java supplies an
 * implicit public no-argument one, but an instance would hold nothing because every member is
 * static. The dollar sign is an ordinary identifier character here, so source code names this type
 * R$style. None of the fields is final, so none is a constant variable: javac does not inline them
 * into callers, each read fetches the field at run time, and a label such as case R$style.AppTheme
 * will not compile, leaving if/else comparisons as the way to branch on these values.
 */
public final class R$style {
    /**
     * Opens an unbroken run that ends at Base_Widget_AppCompat_DrawerArrowToggle_Common. Counting
     * fields from zero here, field n holds 2132082688 + n: Alpha_AppTheme_Toolbar, at n = 2, holds
     * 2132082690, and the last, at n = 264, holds 2132082952. That makes 265 fields with no jumps
     * and no repeated value inside the run.
     */
    public static int AlertDialog_AppCompat = 2132082688;
    public static int AlertDialog_AppCompat_Light = 2132082689;
    /**
     * Alpha_AppTheme_Toolbar sorts ahead of the Animation_ names because comparison goes character
     * by character: both start with "A", then 'l' (108) is lower than 'n' (110). The numbers
     * follow the same order, 2132082690 against 2132082691.
     */
    public static int Alpha_AppTheme_Toolbar = 2132082690;
    /**
     * The Animation_ fields fill 2132082691 through 2132082699, nine values, one per field in the
     * listed order.
     */
    public static int Animation_AppCompat_Dialog = 2132082691;
    public static int Animation_AppCompat_DropDownUp = 2132082692;
    public static int Animation_AppCompat_Tooltip = 2132082693;
    public static int Animation_Design_BottomSheetDialog = 2132082694;
    public static int Animation_Material3_BottomSheetDialog = 2132082695;
    /**
     * The three Animation_Material3_SideSheetDialog names take consecutive values: 2132082696 for
     * the bare name, then 2132082697 for _Left and 2132082698 for _Right. A suffixed name follows
     * its bare form, and suffixes go in alphabetical order.
     */
    public static int Animation_Material3_SideSheetDialog = 2132082696;
    public static int Animation_Material3_SideSheetDialog_Left = 2132082697;
    public static int Animation_Material3_SideSheetDialog_Right = 2132082698;
    public static int Animation_MaterialComponents_BottomSheetDialog = 2132082699;
    /**
     * AppCompatImageViewThemeStyle at 2132082700 lands between the Animation_ fields and AppTheme
     * at 2132082701, since "AppC" ranks before "AppT" on 'C' (67) against 'T' (84).
     */
    public static int AppCompatImageViewThemeStyle = 2132082700;
    /**
     * Names that extend AppTheme with an underscore follow it directly, from AppTheme_Personality
     * at 2132082702 to AppTheme_Transparent_Media at 2132082730. That is 29 consecutive values, so
     * AppTheme_Transparent_Media equals AppTheme + 29.
     */
    public static int AppTheme = 2132082701;
    /**
     * The nine AppTheme_Personality fields fill 2132082702 through 2132082710 in listed order.
     * Subtracting 2132082702 from one of them gives its place in the group: 0 for
     * AppTheme_Personality itself and 8 for AppTheme_Personality_Sea.
     */
    public static int AppTheme_Personality = 2132082702;
    public static int AppTheme_Personality_Christmas = 2132082703;
    public static int AppTheme_Personality_ChristmasRat = 2132082704;
    public static int AppTheme_Personality_ChristmasSpecial = 2132082705;
    public static int AppTheme_Personality_Halloween2026 = 2132082706;
    public static int AppTheme_Personality_Happiness = 2132082707;
    public static int AppTheme_Personality_Material = 2132082708;
    public static int AppTheme_Personality_Rats = 2132082709;
    public static int AppTheme_Personality_Sea = 2132082710;
    /**
     * AppTheme_Pure holds 2132082711, and its fifteen suffixed forms follow at 2132082712 through
     * 2132082726. The sixteen fields cover a block of sixteen values, so AppTheme_Pure_Yellow, the
     * last of them, equals AppTheme_Pure + 15.
     */
    public static int AppTheme_Pure = 2132082711;
    public static int AppTheme_Pure_Blue = 2132082712;
    /**
     * AppTheme_Pure_Custom at 2132082713 sits between _Blue (2132082712) and _DeepOrange
     * (2132082714) only because of its name. A range test from 2132082712 to 2132082726 therefore
     * includes it, and code that must treat it apart from its neighbours needs an equality test
     * against this field.
     */
    public static int AppTheme_Pure_Custom = 2132082713;
    public static int AppTheme_Pure_DeepOrange = 2132082714;
    public static int AppTheme_Pure_Green = 2132082715;
    public static int AppTheme_Pure_Indigo = 2132082716;
    public static int AppTheme_Pure_Lavender = 2132082717;
    /**
     * _LightBlue (2132082718), _LightGreen (2132082719) and _LightPurple (2132082720) are ordered
     * by the letter after "Light", B, G, then P, so their values rise by one each.
     */
    public static int AppTheme_Pure_LightBlue = 2132082718;
    public static int AppTheme_Pure_LightGreen = 2132082719;
    public static int AppTheme_Pure_LightPurple = 2132082720;
    public static int AppTheme_Pure_Magenta = 2132082721;
    public static int AppTheme_Pure_Mint = 2132082722;
    public static int AppTheme_Pure_Orange = 2132082723;
    public static int AppTheme_Pure_Pink = 2132082724;
    public static int AppTheme_Pure_RoseRed = 2132082725;
    public static int AppTheme_Pure_Yellow = 2132082726;
    /**
     * AppTheme_Splash at 2132082727 comes one before AppTheme_SplashScreen at 2132082728. When one
     * name is a prefix of another, the shorter name sorts first and takes the smaller number; the
     * same holds for AppTheme_Transparent at 2132082729 and its _Media form at 2132082730.
     */
    public static int AppTheme_Splash = 2132082727;
    public static int AppTheme_SplashScreen = 2132082728;
    public static int AppTheme_Transparent = 2132082729;
    public static int AppTheme_Transparent_Media = 2132082730;
    /**
     * AppThemeDialog (2132082731) and AppThemeNoActionBar (2132082732) come after every AppTheme_
     * field, although String.compareTo would rank 'D' (68) and 'N' (78) ahead of '_' (95). Both
     * the listing and the numbering here put the underscore first.
     */
    public static int AppThemeDialog = 2132082731;
    public static int AppThemeNoActionBar = 2132082732;
    /**
     * AutoWidthLayout (2132082733) precedes AutomaticIdTextViewStyle (2132082734) because
     * character comparison ranks uppercase 'W' (87) below lowercase 'm' (109). This is not
     * dictionary order, which would put "Automatic" first.
     */
    public static int AutoWidthLayout = 2132082733;
    public static int AutomaticIdTextViewStyle = 2132082734;
    /**
     * BadgeStyle at 2132082735 precedes Base_AlertDialog_AppCompat at 2132082736; "Bad" against
     * "Bas" is decided by 'd' (100) being below 's' (115).
     */
    public static int BadgeStyle = 2132082735;
    /**
     * The Base_ fields run from 2132082736 to 2132082952, 217 consecutive values. Many repeat a
     * name found elsewhere with Base_ in front, yet they are separate fields with their own
     * numbers: Base_AlertDialog_AppCompat holds 2132082736, 48 above AlertDialog_AppCompat's
     * 2132082688, so the two never compare equal.
     */
    public static int Base_AlertDialog_AppCompat = 2132082736;
    public static int Base_AlertDialog_AppCompat_Light = 2132082737;
    public static int Base_Alpha_AppTheme_Toolbar = 2132082738;
    public static int Base_Animation_AppCompat_Dialog = 2132082739;
    public static int Base_Animation_AppCompat_DropDownUp = 2132082740;
    public static int Base_Animation_AppCompat_Tooltip = 2132082741;
    public static int Base_CardView = 2132082742;
    /**
     * Base_DialogWindowTitle_AppCompat (2132082743) comes before
     * Base_DialogWindowTitleBackground_AppCompat (2132082744). At the first difference, the
     * underscore ranks ahead of the letter 'B' in both the listing and the numbering.
     */
    public static int Base_DialogWindowTitle_AppCompat = 2132082743;
    public static int Base_DialogWindowTitleBackground_AppCompat = 2132082744;
    /**
     * The three Base_MaterialAlertDialog_MaterialComponents_Title_ fields are ordered by their
     * last word, Icon, Panel, Text, at 2132082745, 2132082746 and 2132082747.
     */
    public static int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2132082745;
    public static int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2132082746;
    public static int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2132082747;
    /**
     * The Base_TextAppearance_ fields span 2132082748 to 2132082799, 52 values. The field named
     * TextAppearance_AppCompat, this name without Base_, holds 2132083443, which is 695 higher.
     */
    public static int Base_TextAppearance_AppCompat = 2132082748;
    public static int Base_TextAppearance_AppCompat_Body1 = 2132082749;
    public static int Base_TextAppearance_AppCompat_Body2 = 2132082750;
    public static int Base_TextAppearance_AppCompat_Button = 2132082751;
    public static int Base_TextAppearance_AppCompat_Caption = 2132082752;
    /**
     * Display1 to Display4 take 2132082753 to 2132082756 in digit order. Digits compare as
     * characters, so this lines up with numeric order only because each is a single digit, as the
     * Base_V7_ placement further down shows.
     */
    public static int Base_TextAppearance_AppCompat_Display1 = 2132082753;
    public static int Base_TextAppearance_AppCompat_Display2 = 2132082754;
    public static int Base_TextAppearance_AppCompat_Display3 = 2132082755;
    public static int Base_TextAppearance_AppCompat_Display4 = 2132082756;
    public static int Base_TextAppearance_AppCompat_Headline = 2132082757;
    public static int Base_TextAppearance_AppCompat_Inverse = 2132082758;
    /**
     * Base_TextAppearance_AppCompat_Large (2132082759) and _Large_Inverse (2132082760) come before
     * _Light_Widget_PopupMenu_Large (2132082761), since "La" ranks before "Li" on 'a' (97) against
     * 'i' (105). The shorter Large also comes before Large_Inverse.
     */
    public static int Base_TextAppearance_AppCompat_Large = 2132082759;
    public static int Base_TextAppearance_AppCompat_Large_Inverse = 2132082760;
    public static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132082761;
    public static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132082762;
    public static int Base_TextAppearance_AppCompat_Medium = 2132082763;
    public static int Base_TextAppearance_AppCompat_Medium_Inverse = 2132082764;
    public static int Base_TextAppearance_AppCompat_Menu = 2132082765;
    /**
     * SearchResult, SearchResult_Subtitle and SearchResult_Title hold 2132082766, 2132082767 and
     * 2132082768. The bare name comes first and its suffixes follow alphabetically.
     */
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
    /**
     * The Base_TextAppearance_AppCompat_Widget_ entries span 2132082776 to 2132082792, seventeen
     * values. ActionBar_Subtitle (2132082777) is followed directly by its _Inverse form
     * (2132082778). By contrast, Button (2132082783) is three away from Button_Inverse
     * (2132082786), because _Borderless_Colored and _Colored sort between them.
     */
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
    /**
     * Base_TextAppearance_Material3_Search at 2132082793 comes before the three
     * Base_TextAppearance_MaterialComponents_ fields at 2132082794 to 2132082796, since '3' (51)
     * ranks below 'C' (67).
     */
    public static int Base_TextAppearance_Material3_Search = 2132082793;
    public static int Base_TextAppearance_MaterialComponents_Button = 2132082794;
    public static int Base_TextAppearance_MaterialComponents_Headline6 = 2132082795;
    public static int Base_TextAppearance_MaterialComponents_Subtitle2 = 2132082796;
    public static int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132082797;
    public static int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132082798;
    public static int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2132082799;
    /**
     * Base_Theme_AppCompat at 2132082800 opens the Base_Theme_ fields, which reach
     * Base_Theme_SplashScreen_Light at 2132082855. Base_Theme_AppCompat_Light starts at
     * 2132082807, seven past the bare name, after six other suffixed forms.
     */
    public static int Base_Theme_AppCompat = 2132082800;
    public static int Base_Theme_AppCompat_CompactMenu = 2132082801;
    public static int Base_Theme_AppCompat_Dialog = 2132082802;
    public static int Base_Theme_AppCompat_Dialog_Alert = 2132082803;
    public static int Base_Theme_AppCompat_Dialog_FixedSize = 2132082804;
    public static int Base_Theme_AppCompat_Dialog_MinWidth = 2132082805;
    /**
     * Base_Theme_AppCompat_DialogWhenLarge at 2132082806 comes after the Dialog_ fields at
     * 2132082802 to 2132082805, so numerically Dialog_ names precede DialogWhenLarge. The Theme_
     * fields further down are listed the other way round but keep this numeric order.
     */
    public static int Base_Theme_AppCompat_DialogWhenLarge = 2132082806;
    public static int Base_Theme_AppCompat_Light = 2132082807;
    public static int Base_Theme_AppCompat_Light_DarkActionBar = 2132082808;
    public static int Base_Theme_AppCompat_Light_Dialog = 2132082809;
    public static int Base_Theme_AppCompat_Light_Dialog_Alert = 2132082810;
    public static int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2132082811;
    public static int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2132082812;
    public static int Base_Theme_AppCompat_Light_DialogWhenLarge = 2132082813;
    /**
     * Base_Theme_Material3_Dark and Base_Theme_Material3_Light each head six fields: the bare name
     * plus BottomSheetDialog, Dialog, Dialog_FixedSize, DialogWhenLarge and SideSheetDialog. A
     * Light field therefore equals the matching Dark field plus 6, for example 2132082816 for
     * Dark_Dialog and 2132082822 for Light_Dialog.
     */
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
    /**
     * The Base_Theme_Material3Expressive_ fields give four to Dark (2132082826 to 2132082829) and
     * four to Light (2132082830 to 2132082833), so Light = Dark + 4: Dark_Dialog_FixedSize
     * 2132082828, Light_Dialog_FixedSize 2132082832. They come after the Base_Theme_Material3_
     * fields, the reverse of what String.compareTo gives for 'E' against '_'.
     */
    public static int Base_Theme_Material3Expressive_Dark = 2132082826;
    public static int Base_Theme_Material3Expressive_Dark_Dialog = 2132082827;
    public static int Base_Theme_Material3Expressive_Dark_Dialog_FixedSize = 2132082828;
    public static int Base_Theme_Material3Expressive_Dark_DialogWhenLarge = 2132082829;
    public static int Base_Theme_Material3Expressive_Light = 2132082830;
    public static int Base_Theme_Material3Expressive_Light_Dialog = 2132082831;
    public static int Base_Theme_Material3Expressive_Light_Dialog_FixedSize = 2132082832;
    public static int Base_Theme_Material3Expressive_Light_DialogWhenLarge = 2132082833;
    /**
     * Base_Theme_MaterialComponents through Base_Theme_MaterialComponents_Light_DialogWhenLarge
     * hold 2132082834 to 2132082852, nineteen values. Each _Bridge form directly follows its bare
     * form, as 2132082834 is followed by 2132082835.
     */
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
    /**
     * The three Base_Theme_SplashScreen fields, the bare name then _DayNight then _Light, hold
     * 2132082853, 2132082854 and 2132082855, closing the Base_Theme_ fields.
     */
    public static int Base_Theme_SplashScreen = 2132082853;
    public static int Base_Theme_SplashScreen_DayNight = 2132082854;
    public static int Base_Theme_SplashScreen_Light = 2132082855;
    /**
     * The Base_ThemeOverlay_ fields take 2132082856 to 2132082873, eighteen values, all after the
     * Base_Theme_ fields. At "Base_Theme_" against "Base_ThemeO", the underscore ranks first here,
     * though String.compareTo would put 'O' (79) ahead of '_' (95).
     */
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
    /**
     * _Dialog_Alert_Framework (2132082871) precedes _Light_Dialog_Alert_Framework (2132082872)
     * because "Dialog" ranks before "Light" on 'D' against 'L'.
     */
    public static int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132082871;
    public static int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132082872;
    public static int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132082873;
    /**
     * Base_V14_ fields fill 2132082874 to 2132082896, 23 values, placed after Base_ThemeOverlay_
     * because 'V' (86) ranks above 'T' (84). Inside the group, Theme_ entries again precede
     * ThemeOverlay_ entries, and Base_V14_Widget_MaterialComponents_AutoCompleteTextView closes it
     * at 2132082896.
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
    /**
     * Base_V21_ fields hold 2132082897 to 2132082907, eleven values, in the same Theme_,
     * ThemeOverlay_ order used by the Base_V14_ group.
     */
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
    /**
     * The two-digit groups follow in digit order: V22 at 2132082908 and 2132082909, V23 at
     * 2132082910 and 2132082911, V24 at 2132082912 to 2132082915, V26 at 2132082916 to 2132082918,
     * and V28 at 2132082919 and 2132082920.
     */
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
    /**
     * Base_V7_ starts at 2132082921, after Base_V28_ (2132082920) rather than before Base_V14_.
     * Names compare character by character, and '7' (55) ranks above '2' (50) and '1' (49), so the
     * digits are never read as numbers. A lookup that assumes numeric version order would misplace
     * this group.
     */
    public static int Base_V7_Theme_AppCompat = 2132082921;
    public static int Base_V7_Theme_AppCompat_Dialog = 2132082922;
    public static int Base_V7_Theme_AppCompat_Light = 2132082923;
    public static int Base_V7_Theme_AppCompat_Light_Dialog = 2132082924;
    public static int Base_V7_ThemeOverlay_AppCompat_Dialog = 2132082925;
    public static int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2132082926;
    public static int Base_V7_Widget_AppCompat_EditText = 2132082927;
    public static int Base_V7_Widget_AppCompat_Toolbar = 2132082928;
    /**
     * The Base_Widget_AppCompat_ fields fill 2132082929 to 2132082952, 24 values that close the
     * opening run. ActionBar at 2132082929 is followed by its _Solid, _TabBar, _TabText and
     * _TabView forms at 2132082930 to 2132082933.
     */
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
    /**
     * Base_Widget_AppCompat_Button_ButtonBar_AlertDialog (2132082943) and
     * Base_Widget_AppCompat_ButtonBar_AlertDialog (2132082947) differ by a single underscore yet
     * are four apart. Between them sit _Button_Colored, _Button_Small and the bare ButtonBar at
     * 2132082946.
     */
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
    /**
     * Base_Widget_AppCompat_DrawerArrowToggle_Common at 2132082952 is the highest value in the
     * opening run, one above its bare form at 2132082951.
     */
    public static int Base_Widget_AppCompat_DrawerArrowToggle = 2132082951;
    public static int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2132082952;
    /**
     * BasePreferenceThemeOverlay holds 2132083032, 80 above the previous field's 2132082952, so
     * the one-step pattern breaks here. It also sits after the Base_ names, although
     * String.compareTo would rank "BaseP" ahead of "Base_" on 'P' (80) against '_' (95). BaseTheme
     * follows at 2132083033.
     */
    public static int BasePreferenceThemeOverlay = 2132083032;
    public static int BaseTheme = 2132083033;

    /**
     * Preference_Category at 2132083244 is 211 above BaseTheme's 2132083033. The Preference_
     * fields then cover 2132083244 to 2132083265, 22 values with no jump.
     */
    public static int Preference_Category = 2132083244;
    public static int Preference_Category_Material = 2132083245;
    public static int Preference_Category_Material_Divider = 2132083246;
    /**
     * Preference_CheckBoxPreference (2132083247) has its _Material form one higher at 2132083248.
     * Preference_DialogPreference (2132083249) and Preference_DialogPreference_Material
     * (2132083252) are three apart, because the two EditTextPreference names take 2132083250 and
     * 2132083251.
     */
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
     * Here the listing and the numbers disagree. Preference_SwitchPreference_Material, listed
     * last, holds 2132083263, below Preference_SwitchPreferenceCompat (2132083264) and its
     * _Material form (2132083265). The numbering puts the underscore first, while the listing
     * follows String.compareTo, where 'C' (67) precedes '_' (95).
     */
    public static int Preference_SwitchPreferenceCompat = 2132083264;
    public static int Preference_SwitchPreferenceCompat_Material = 2132083265;
    /**
     * As a check, Preference_SwitchPreference at 2132083262 plus one gives 2132083263, this
     * field's value. It is numerically adjacent to its bare form even though two other fields sit
     * between them in the listing.
     */
    public static int Preference_SwitchPreference_Material = 2132083263;
    /**
     * PrivacyCheckBoxStyle at 2132083276 is 11 above the last Preference_ value, 2132083265. From
     * here, QrCodeSizeStyle, RecyclerViewFullscreenStyle, RecyclerViewStyle and RightScaleAnim
     * step by one to 2132083280, with "RecyclerViewF" ahead of "RecyclerViewS" on 'F' against 'S'.
     */
    public static int PrivacyCheckBoxStyle = 2132083276;
    public static int QrCodeSizeStyle = 2132083277;
    public static int RecyclerViewFullscreenStyle = 2132083278;
    public static int RecyclerViewStyle = 2132083279;
    public static int RightScaleAnim = 2132083280;
    /**
     * The RtlOverlay_ fields hold 2132083281 to 2132083295, fifteen values. The two RtlUnderlay_
     * fields follow at 2132083296 and 2132083297, since 'O' (79) ranks below 'U' (85).
     */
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
    /**
     * Icon1 (2132083291) and Icon2 (2132083292) come before Query (2132083293) and Text
     * (2132083294), since digit characters (49, 50) rank below uppercase letters.
     */
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2132083291;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2132083292;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2132083293;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2132083294;
    public static int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2132083295;
    public static int RtlUnderlay_Widget_AppCompat_ActionButton = 2132083296;
    public static int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2132083297;
    /**
     * SearchAppCompatImageViewStyle, SearchInCircleViewStyle and SearchVectorCompatTextViewStyle
     * hold 2132083298, 2132083299 and 2132083300. The next number, 2132083301, belongs to
     * ShapeAppearance_M3_Comp_AppBar_Small_Search_Container_Shape, although the listing shows the
     * ShapeAppearanceOverlay_ fields first.
     */
    public static int SearchAppCompatImageViewStyle = 2132083298;
    public static int SearchInCircleViewStyle = 2132083299;
    public static int SearchVectorCompatTextViewStyle = 2132083300;
    /**
     * The ShapeAppearanceOverlay_ fields hold 2132083379 to 2132083397, nineteen values, all above
     * the 78 ShapeAppearance_ fields below, which hold 2132083301 to 2132083378. The listing puts
     * 'O' before '_' as String.compareTo would; the numbers put the underscore names first.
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
    public static int ShapeAppearance_M3_Comp_AppBar_Small_Search_Container_Shape = 2132083301;
    public static int ShapeAppearance_M3_Comp_Badge_Large_Shape = 2132083302;
    public static int ShapeAppearance_M3_Comp_Badge_Shape = 2132083303;
    public static int ShapeAppearance_M3_Comp_BottomAppBar_Container_Shape = 2132083304;
    /**
     * ButtonGroup_Connected_Small_Container_Shape is listed ahead of the Button_ fields but holds
     * 2132083315. That is above the ten Button_ values, 2132083305 to 2132083314, that follow it
     * in the listing, and DatePicker resumes the count at 2132083316.
     */
    public static int ShapeAppearance_M3_Comp_ButtonGroup_Connected_Small_Container_Shape = 2132083315;
    /**
     * The Button_ sizes run Large, Medium, Small, Xlarge, Xsmall, alphabetically rather than by
     * size. Each size has a _Round and a _Selected_..._Square field on consecutive values: Large
     * 2132083305/2132083306, up to Xsmall 2132083313/2132083314.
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
    /**
     * The IconButton_ fields repeat the Button_ pattern at 2132083317 to 2132083326. Each
     * IconButton value is the matching Button value plus 12; for example,
     * Large_Container_Shape_Round is 2132083305 for Button and 2132083317 for IconButton.
     */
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
    /**
     * NavBar_ (2132083327, 2132083328) and NavRail_ (2132083329 to 2132083331) come before
     * NavigationDrawer_ (2132083332). Uppercase 'B' (66) and 'R' (82) rank below lowercase 'i'
     * (105).
     */
    public static int ShapeAppearance_M3_Comp_NavBar_Container_Shape = 2132083327;
    public static int ShapeAppearance_M3_Comp_NavBar_Item_ActiveIndicator_Shape = 2132083328;
    public static int ShapeAppearance_M3_Comp_NavRail_Collapsed_Container_Shape = 2132083329;
    public static int ShapeAppearance_M3_Comp_NavRail_Expanded_Container_Shape = 2132083330;
    public static int ShapeAppearance_M3_Comp_NavRail_Item_ActiveIndicator_Shape = 2132083331;
    public static int ShapeAppearance_M3_Comp_NavigationDrawer_ActiveIndicator_Shape = 2132083332;
    /**
     * SearchBar_ takes 2132083333 and 2132083334 and SearchView_ takes 2132083335 and 2132083336.
     * Sheet, the three Switch_ fields and the two Toolbar_ fields continue one step at a time to
     * 2132083342.
     */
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
     * The ten M3_Sys_Shape_Corner_ fields hold 2132083343 to 2132083352 in alphabetical order of
     * the size word: ExtraExtraLarge, ExtraLarge, ExtraLargeIncreased, ExtraSmall, Full, Large,
     * LargeIncreased, Medium, None, Small. The number does not rise with corner size.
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
     * The ten Material3_Corner_ fields use the same word order at 2132083353 to 2132083362. Each
     * equals the M3_Sys_Shape_Corner_ field with the same last word plus 10; for example, Full is
     * 2132083347 and 2132083357.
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
    /**
     * The remaining ShapeAppearance_Material3_ fields continue from 2132083363 for LargeComponent,
     * through the five ListItem_ forms at 2132083364 to 2132083368, to Tooltip at 2132083372.
     */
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
    /**
     * The six ShapeAppearance_MaterialComponents fields hold 2132083373 to 2132083378. The next
     * number, 2132083379, is ShapeAppearanceOverlay_Material3_Button, listed much earlier.
     */
    public static int ShapeAppearance_MaterialComponents = 2132083373;
    public static int ShapeAppearance_MaterialComponents_Badge = 2132083374;
    public static int ShapeAppearance_MaterialComponents_LargeComponent = 2132083375;
    public static int ShapeAppearance_MaterialComponents_MediumComponent = 2132083376;
    public static int ShapeAppearance_MaterialComponents_SmallComponent = 2132083377;
    public static int ShapeAppearance_MaterialComponents_Tooltip = 2132083378;
    /**
     * The SizeOverlay_Material3Expressive_Button_ fields fill 2132083398 to 2132083437, 40 values.
     * The IconButton_ names come first with 30 values (five sizes, six variants each), then the
     * ten plain-size names (five sizes, two each).
     */
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Large = 2132083398;
    /**
     * Within each IconButton_ size the six variants are the bare size, _Narrow, _Narrow_Square,
     * _Square, _Wide and _Wide_Square. Each size block therefore starts six after the previous
     * one: Large 2132083398, Medium 2132083404, Small 2132083410, Xlarge 2132083416, Xsmall
     * 2132083422.
     */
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
     * The plain-size fields pair a bare size with its _Square form. A bare size sits at 2132083428
     * plus twice its alphabetical position: Large 2132083428, Medium 2132083430, Small 2132083432,
     * Xlarge 2132083434, Xsmall 2132083436.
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
     * SupportToolBarStyle at 2132083438 is followed by its _SecondaryTextColor, _ThemeColor and
     * _WhiteColor forms at 2132083439 to 2132083441, alphabetical by the word after the
     * underscore.
     */
    public static int SupportToolBarStyle = 2132083438;
    public static int SupportToolBarStyle_SecondaryTextColor = 2132083439;
    public static int SupportToolBarStyle_ThemeColor = 2132083440;
    public static int SupportToolBarStyle_WhiteColor = 2132083441;
    /**
     * TextAppearance at 2132083442 begins a run of 49 fields that ends at 2132083490, one value
     * per field with no jump.
     */
    public static int TextAppearance = 2132083442;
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
    public static int TextAppearance_AppCompat_Large_Inverse = 2132083455;
    /**
     * The two TextAppearance_AppCompat_Light_SearchResult_ fields (2132083456, 2132083457) precede
     * Light_Widget_PopupMenu_Large (2132083458), since "Light_S" ranks before "Light_W".
     */
    public static int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2132083456;
    public static int TextAppearance_AppCompat_Light_SearchResult_Title = 2132083457;
    public static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132083458;
    public static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132083459;
    public static int TextAppearance_AppCompat_Medium = 2132083460;
    public static int TextAppearance_AppCompat_Medium_Inverse = 2132083461;
    public static int TextAppearance_AppCompat_Menu = 2132083462;
    /**
     * The SearchResult_Subtitle and SearchResult_Title fields without Light_ hold 2132083463 and
     * 2132083464, each 7 above the Light_ form with the same ending.
     */
    public static int TextAppearance_AppCompat_SearchResult_Subtitle = 2132083463;
    public static int TextAppearance_AppCompat_SearchResult_Title = 2132083464;
    public static int TextAppearance_AppCompat_Small = 2132083465;
    public static int TextAppearance_AppCompat_Small_Inverse = 2132083466;
    public static int TextAppearance_AppCompat_Subhead = 2132083467;
    public static int TextAppearance_AppCompat_Subhead_Inverse = 2132083468;
    public static int TextAppearance_AppCompat_Title = 2132083469;
    public static int TextAppearance_AppCompat_Title_Inverse = 2132083470;
    public static int TextAppearance_AppCompat_Tooltip = 2132083471;
    /**
     * The TextAppearance_AppCompat_Widget_ fields take 2132083472 to 2132083490. Within them,
     * ActionMode has Subtitle, Subtitle_Inverse, Title and Title_Inverse at 2132083477 to
     * 2132083480.
     */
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

    /**
     * Resource style identifiers for theme overlays and themes.
     */

  public static int ThemeOverlay_Material3_Toolbar=2132083921;

  /**
   * ThemeOverlay_Material3_Toolbar at 2132083921 is 431 above the 2132083490 of
   * TextAppearance_AppCompat_Widget_TextView_SpinnerItem. The three ThemeOverlay_Material3_Toolbar
   * fields hold 2132083921 to 2132083923.
   */
  public static int ThemeOverlay_Material3_Toolbar_CircleNavigationButton=2132083922;

  public static int ThemeOverlay_Material3_Toolbar_Surface=2132083923;

  /**
   * ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon jumps to 2132083954, 31 past 2132083923.
   * From here the values are consecutive again through ThemeSwitchStyle, as long as the two
   * ThemeOverlay_Material_ fields placed among them are left aside.
   */
  public static int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon=2132083954;

  /**
   * ThemeOverlay_MaterialComponents at 2132083955 heads 40 fields that end with
   * ThemeOverlay_MaterialComponents_Toolbar_Surface at 2132083994, one value per field in listed
   * order.
   */
  public static int ThemeOverlay_MaterialComponents=2132083955;

  public static int ThemeOverlay_MaterialComponents_ActionBar=2132083956;

  public static int ThemeOverlay_MaterialComponents_ActionBar_Primary=2132083957;

  public static int ThemeOverlay_MaterialComponents_ActionBar_Surface=2132083958;

  /**
   * The AutoCompleteTextView group is the bare name at 2132083959 followed by FilledBox,
   * FilledBox_Dense, OutlinedBox and OutlinedBox_Dense at 2132083960 to 2132083963. The
   * TextInputEditText group further on uses the same order 25 higher, starting at 2132083984.
   */
  public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView=2132083959;

  public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox=2132083960;

  public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=2132083961;

  public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox=2132083962;

  public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=2132083963;

  public static int ThemeOverlay_MaterialComponents_BottomAppBar_Primary=2132083964;

  public static int ThemeOverlay_MaterialComponents_BottomAppBar_Surface=2132083965;

  /**
   * BottomSheetDialog (2132083966), Dark (2132083967), Dark_ActionBar (2132083968) and
   * DayNight_BottomSheetDialog (2132083969) run in character order; "Dark" ranks before "DayNight"
   * on 'r' (114) against 'y' (121).
   */
  public static int ThemeOverlay_MaterialComponents_BottomSheetDialog=2132083966;

  public static int ThemeOverlay_MaterialComponents_Dark=2132083967;

  public static int ThemeOverlay_MaterialComponents_Dark_ActionBar=2132083968;

  public static int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog=2132083969;

  public static int ThemeOverlay_MaterialComponents_Dialog=2132083970;

  public static int ThemeOverlay_MaterialComponents_Dialog_Alert=2132083971;

  public static int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=2132083972;

  public static int ThemeOverlay_MaterialComponents_Light=2132083973;

  public static int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=2132083974;

  /**
   * MaterialAlertDialog (2132083975) is followed by _Centered (2132083976) and five _Picker_Date
   * forms at 2132083977 to 2132083981, with the bare _Picker_Date first.
   */
  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog=2132083975;

  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered=2132083976;

  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date=2132083977;

  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar=2132083978;

  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text=2132083979;

  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day=2132083980;

  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner=2132083981;

  /**
   * MaterialCalendar and MaterialCalendar_Fullscreen hold 2132083982 and 2132083983, adjacent
   * because no other name sorts between them.
   */
  public static int ThemeOverlay_MaterialComponents_MaterialCalendar=2132083982;

  public static int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen=2132083983;

  public static int ThemeOverlay_MaterialComponents_TextInputEditText=2132083984;

  public static int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox=2132083985;

  public static int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense=2132083986;

  public static int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox=2132083987;

  public static int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense=2132083988;

  /**
   * TimePicker, TimePicker_Display and TimePicker_Display_TextInputEditText hold 2132083989 to
   * 2132083991, each name extending the one before it.
   */
  public static int ThemeOverlay_MaterialComponents_TimePicker=2132083989;

  public static int ThemeOverlay_MaterialComponents_TimePicker_Display=2132083990;

  public static int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText=2132083991;

  /**
   * Toolbar_Popup_Primary (2132083992) precedes Toolbar_Primary (2132083993) because "Po" ranks
   * before "Pr" on 'o' (111) against 'r' (114).
   */
  public static int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary=2132083992;

  public static int ThemeOverlay_MaterialComponents_Toolbar_Primary=2132083993;

  public static int ThemeOverlay_MaterialComponents_Toolbar_Surface=2132083994;

  /**
   * ThemeOverlay_Material_FocusRings (2132083845) and ThemeOverlay_Material_NoFocusRings
   * (2132083846) are listed after the MaterialComponents fields but sit 75 below
   * ThemeOverlay_Material3_Toolbar's 2132083921. Numerically, Material_ comes ahead of every
   * Material3 overlay.
   */
  public static int ThemeOverlay_Material_FocusRings=2132083845;

  public static int ThemeOverlay_Material_NoFocusRings=2132083846;

  /**
   * The two fields here hold 2132083995 and 2132083996, carrying on from 2132083994.
   */
  public static int ThemeOverlay_MediaRouter_Dark=2132083995;

  public static int ThemeOverlay_MediaRouter_Light=2132083996;

  /**
   * ThemeSwitchStyle at 2132083997 is the highest value among the ThemeOverlay-area fields. It is
   * placed after every ThemeOverlay_ name because 'S' (83) ranks above 'O' (79).
   */
  public static int ThemeSwitchStyle=2132083997;

  /**
   * Theme_AppCompat at 2132083631 opens the 199 Theme_ fields, which span 2132083631 to
   * 2132083829. They sit numerically below every ThemeOverlay_ field, whose values start at
   * 2132083845, while the listing puts them after, following 'O' (79) before '_' (95).
   */
  public static int Theme_AppCompat=2132083631;

  public static int Theme_AppCompat_CompactMenu=2132083632;

  /**
   * Theme_AppCompat_DayNight (2132083633) heads seven fields up to DayNight_NoActionBar at
   * 2132083639: DarkActionBar, Dialog, Dialog_Alert, Dialog_MinWidth, DialogWhenLarge and
   * NoActionBar follow in that numeric order.
   */
  public static int Theme_AppCompat_DayNight=2132083633;

  public static int Theme_AppCompat_DayNight_DarkActionBar=2132083634;

  public static int Theme_AppCompat_DayNight_Dialog=2132083635;

  /**
   * DayNight_DialogWhenLarge is listed before Dialog_Alert but holds 2132083638, one above
   * Dialog_MinWidth's 2132083637. Read by value, the order is Dialog, Dialog_Alert,
   * Dialog_MinWidth, DialogWhenLarge, the same as the Base_Theme_ fields.
   */
  public static int Theme_AppCompat_DayNight_DialogWhenLarge=2132083638;

  public static int Theme_AppCompat_DayNight_Dialog_Alert=2132083636;

  public static int Theme_AppCompat_DayNight_Dialog_MinWidth=2132083637;

  public static int Theme_AppCompat_DayNight_NoActionBar=2132083639;

  public static int Theme_AppCompat_Dialog=2132083640;

  /**
   * The same split appears here: Theme_AppCompat_DialogWhenLarge holds 2132083643 while
   * Dialog_Alert and Dialog_MinWidth, listed after it, hold 2132083641 and 2132083642.
   */
  public static int Theme_AppCompat_DialogWhenLarge=2132083643;

  public static int Theme_AppCompat_Dialog_Alert=2132083641;

  public static int Theme_AppCompat_Dialog_MinWidth=2132083642;

  public static int Theme_AppCompat_Empty=2132083644;

  /**
   * The Theme_AppCompat_Light fields hold 2132083645 to 2132083651. Light_DialogWhenLarge at
   * 2132083650 is again listed ahead of the Light_Dialog_ fields.
   */
  public static int Theme_AppCompat_Light=2132083645;

  public static int Theme_AppCompat_Light_DarkActionBar=2132083646;

  public static int Theme_AppCompat_Light_Dialog=2132083647;

  public static int Theme_AppCompat_Light_DialogWhenLarge=2132083650;

  public static int Theme_AppCompat_Light_Dialog_Alert=2132083648;

  public static int Theme_AppCompat_Light_Dialog_MinWidth=2132083649;

  public static int Theme_AppCompat_Light_NoActionBar=2132083651;

  public static int Theme_AppCompat_NoActionBar=2132083652;

  /**
   * The six Theme_Design fields hold 2132083653 to 2132083658 in the order bare,
   * BottomSheetDialog, Light, Light_BottomSheetDialog, Light_NoActionBar, NoActionBar.
   */
  public static int Theme_Design=2132083653;

  public static int Theme_Design_BottomSheetDialog=2132083654;

  public static int Theme_Design_Light=2132083655;

  public static int Theme_Design_Light_BottomSheetDialog=2132083656;

  public static int Theme_Design_Light_NoActionBar=2132083657;

  public static int Theme_Design_NoActionBar=2132083658;

  public static int Theme_GoogleMobileAds=2132083659;

  /**
   * Theme_Hidden at 2132083660 is the last value before Theme_Material3_Dark at 2132083661; the
   * field listed just before it holds 2132083659.
   */
  public static int Theme_Hidden=2132083660;

  /**
   * The Theme_Material3Expressive_ fields are listed ahead of the Theme_Material3_ ones but hold
   * 2132083712 to 2132083756, all above the Theme_Material3_ range of 2132083661 to 2132083711.
   * The listing follows 'E' (69) before '_' (95); the numbering does the reverse.
   */
  public static int Theme_Material3Expressive_Dark=2132083712;

  public static int Theme_Material3Expressive_Dark_Dialog=2132083713;

  /**
   * The eleven Theme_Material3Expressive_Dark fields hold 2132083712 to 2132083722.
   * DialogWhenLarge at 2132083719 comes after the five Dialog_ forms at 2132083713 to 2132083718,
   * then FocusRings at 2132083720 and the two NoActionBar forms.
   */
  public static int Theme_Material3Expressive_Dark_DialogWhenLarge=2132083719;

  public static int Theme_Material3Expressive_Dark_Dialog_Alert=2132083714;

  public static int Theme_Material3Expressive_Dark_Dialog_Alert_FocusRings=2132083715;

  public static int Theme_Material3Expressive_Dark_Dialog_FocusRings=2132083716;

  public static int Theme_Material3Expressive_Dark_Dialog_MinWidth=2132083717;

  public static int Theme_Material3Expressive_Dark_Dialog_MinWidth_FocusRings=2132083718;

  public static int Theme_Material3Expressive_Dark_FocusRings=2132083720;

  public static int Theme_Material3Expressive_Dark_NoActionBar=2132083721;

  public static int Theme_Material3Expressive_Dark_NoActionBar_FocusRings=2132083722;

  /**
   * The DayNight block repeats the Dark block's eleven suffixes, so each DayNight field is the
   * matching Dark field plus 11; for example, Dark_NoActionBar is 2132083721 and
   * DayNight_NoActionBar is 2132083732.
   */
  public static int Theme_Material3Expressive_DayNight=2132083723;

  public static int Theme_Material3Expressive_DayNight_Dialog=2132083724;

  public static int Theme_Material3Expressive_DayNight_DialogWhenLarge=2132083730;

  public static int Theme_Material3Expressive_DayNight_Dialog_Alert=2132083725;

  public static int Theme_Material3Expressive_DayNight_Dialog_Alert_FocusRings=2132083726;

  public static int Theme_Material3Expressive_DayNight_Dialog_FocusRings=2132083727;

  public static int Theme_Material3Expressive_DayNight_Dialog_MinWidth=2132083728;

  public static int Theme_Material3Expressive_DayNight_Dialog_MinWidth_FocusRings=2132083729;

  public static int Theme_Material3Expressive_DayNight_FocusRings=2132083731;

  public static int Theme_Material3Expressive_DayNight_NoActionBar=2132083732;

  public static int Theme_Material3Expressive_DayNight_NoActionBar_FocusRings=2132083733;

  /**
   * The twelve DynamicColors_ fields give four each to Dark, DayNight and Light: the bare name,
   * _FocusRings, _NoActionBar and _NoActionBar_FocusRings. DynamicColors_DayNight starts 4 above
   * DynamicColors_Dark's 2132083734, and DynamicColors_Light 8 above.
   */
  public static int Theme_Material3Expressive_DynamicColors_Dark=2132083734;

  public static int Theme_Material3Expressive_DynamicColors_Dark_FocusRings=2132083735;

  public static int Theme_Material3Expressive_DynamicColors_Dark_NoActionBar=2132083736;

  public static int Theme_Material3Expressive_DynamicColors_Dark_NoActionBar_FocusRings=2132083737;

  public static int Theme_Material3Expressive_DynamicColors_DayNight=2132083738;

  public static int Theme_Material3Expressive_DynamicColors_DayNight_FocusRings=2132083739;

  public static int Theme_Material3Expressive_DynamicColors_DayNight_NoActionBar=2132083740;

  public static int Theme_Material3Expressive_DynamicColors_DayNight_NoActionBar_FocusRings=2132083741;

  public static int Theme_Material3Expressive_DynamicColors_Light=2132083742;

  public static int Theme_Material3Expressive_DynamicColors_Light_FocusRings=2132083743;

  public static int Theme_Material3Expressive_DynamicColors_Light_NoActionBar=2132083744;

  public static int Theme_Material3Expressive_DynamicColors_Light_NoActionBar_FocusRings=2132083745;

  /**
   * The Light block matches the Dark block suffix for suffix, 34 higher: Dark_Dialog_Alert is
   * 2132083714 and Light_Dialog_Alert is 2132083748.
   */
  public static int Theme_Material3Expressive_Light=2132083746;

  public static int Theme_Material3Expressive_Light_Dialog=2132083747;

  public static int Theme_Material3Expressive_Light_DialogWhenLarge=2132083753;

  public static int Theme_Material3Expressive_Light_Dialog_Alert=2132083748;

  public static int Theme_Material3Expressive_Light_Dialog_Alert_FocusRings=2132083749;

  public static int Theme_Material3Expressive_Light_Dialog_FocusRings=2132083750;

  public static int Theme_Material3Expressive_Light_Dialog_MinWidth=2132083751;

  public static int Theme_Material3Expressive_Light_Dialog_MinWidth_FocusRings=2132083752;

  public static int Theme_Material3Expressive_Light_FocusRings=2132083754;

  public static int Theme_Material3Expressive_Light_NoActionBar=2132083755;

  public static int Theme_Material3Expressive_Light_NoActionBar_FocusRings=2132083756;

  /**
   * Theme_Material3_Dark at 2132083661 heads thirteen fields, the Expressive eleven plus
   * BottomSheetDialog and SideSheetDialog. DayNight starts 13 later, at 2132083674.
   */
  public static int Theme_Material3_Dark=2132083661;

  public static int Theme_Material3_Dark_BottomSheetDialog=2132083662;

  public static int Theme_Material3_Dark_Dialog=2132083663;

  public static int Theme_Material3_Dark_DialogWhenLarge=2132083669;

  public static int Theme_Material3_Dark_Dialog_Alert=2132083664;

  public static int Theme_Material3_Dark_Dialog_Alert_FocusRings=2132083665;

  public static int Theme_Material3_Dark_Dialog_FocusRings=2132083666;

  public static int Theme_Material3_Dark_Dialog_MinWidth=2132083667;

  public static int Theme_Material3_Dark_Dialog_MinWidth_FocusRings=2132083668;

  public static int Theme_Material3_Dark_FocusRings=2132083670;

  public static int Theme_Material3_Dark_NoActionBar=2132083671;

  public static int Theme_Material3_Dark_NoActionBar_FocusRings=2132083672;

  /**
   * Dark_SideSheetDialog at 2132083673 is the last Dark field; one more gives 2132083674,
   * Theme_Material3_DayNight.
   */
  public static int Theme_Material3_Dark_SideSheetDialog=2132083673;

  public static int Theme_Material3_DayNight=2132083674;

  public static int Theme_Material3_DayNight_BottomSheetDialog=2132083675;

  public static int Theme_Material3_DayNight_Dialog=2132083676;

  public static int Theme_Material3_DayNight_DialogWhenLarge=2132083682;

  public static int Theme_Material3_DayNight_Dialog_Alert=2132083677;

  public static int Theme_Material3_DayNight_Dialog_Alert_FocusRings=2132083678;

  public static int Theme_Material3_DayNight_Dialog_FocusRings=2132083679;

  public static int Theme_Material3_DayNight_Dialog_MinWidth=2132083680;

  public static int Theme_Material3_DayNight_Dialog_MinWidth_FocusRings=2132083681;

  public static int Theme_Material3_DayNight_FocusRings=2132083683;

  public static int Theme_Material3_DayNight_NoActionBar=2132083684;

  public static int Theme_Material3_DayNight_NoActionBar_FocusRings=2132083685;

  public static int Theme_Material3_DayNight_SideSheetDialog=2132083686;

  /**
   * The Theme_Material3_DynamicColors_ fields hold 2132083687 to 2132083698 with the same
   * four-per-mode layout as the Expressive ones, so DynamicColors_Light at 2132083695 is 8 above
   * DynamicColors_Dark.
   */
  public static int Theme_Material3_DynamicColors_Dark=2132083687;

  public static int Theme_Material3_DynamicColors_Dark_FocusRings=2132083688;

  public static int Theme_Material3_DynamicColors_Dark_NoActionBar=2132083689;

  public static int Theme_Material3_DynamicColors_Dark_NoActionBar_FocusRings=2132083690;

  public static int Theme_Material3_DynamicColors_DayNight=2132083691;

  public static int Theme_Material3_DynamicColors_DayNight_FocusRings=2132083692;

  public static int Theme_Material3_DynamicColors_DayNight_NoActionBar=2132083693;

  public static int Theme_Material3_DynamicColors_DayNight_NoActionBar_FocusRings=2132083694;

  public static int Theme_Material3_DynamicColors_Light=2132083695;

  public static int Theme_Material3_DynamicColors_Light_FocusRings=2132083696;

  public static int Theme_Material3_DynamicColors_Light_NoActionBar=2132083697;

  public static int Theme_Material3_DynamicColors_Light_NoActionBar_FocusRings=2132083698;

  /**
   * Each Theme_Material3_Light field is the matching Dark field plus 38; for example, Dark_Dialog
   * is 2132083663 and Light_Dialog is 2132083701, and Dark_SideSheetDialog is 2132083673 and
   * Light_SideSheetDialog is 2132083711.
   */
  public static int Theme_Material3_Light=2132083699;

  public static int Theme_Material3_Light_BottomSheetDialog=2132083700;

  public static int Theme_Material3_Light_Dialog=2132083701;

  public static int Theme_Material3_Light_DialogWhenLarge=2132083707;

  public static int Theme_Material3_Light_Dialog_Alert=2132083702;

  public static int Theme_Material3_Light_Dialog_Alert_FocusRings=2132083703;

  public static int Theme_Material3_Light_Dialog_FocusRings=2132083704;

  public static int Theme_Material3_Light_Dialog_MinWidth=2132083705;

  public static int Theme_Material3_Light_Dialog_MinWidth_FocusRings=2132083706;

  public static int Theme_Material3_Light_FocusRings=2132083708;

  public static int Theme_Material3_Light_NoActionBar=2132083709;

  public static int Theme_Material3_Light_NoActionBar_FocusRings=2132083710;

  public static int Theme_Material3_Light_SideSheetDialog=2132083711;

  /**
   * Theme_MaterialComponents at 2132083757 is one above the last Expressive value, 2132083756.
   * Numerically the three families run Material3_, Material3Expressive_, then MaterialComponents_,
   * and the MaterialComponents fields span 67 values up to 2132083823.
   */
  public static int Theme_MaterialComponents=2132083757;

  public static int Theme_MaterialComponents_BottomSheetDialog=2132083758;

  public static int Theme_MaterialComponents_Bridge=2132083759;

  public static int Theme_MaterialComponents_CompactMenu=2132083760;

  /**
   * Theme_MaterialComponents_DayNight at 2132083761 heads 23 fields that end at 2132083783; a
   * _Bridge or _FocusRings form follows its bare name in that letter order.
   */
  public static int Theme_MaterialComponents_DayNight=2132083761;

  public static int Theme_MaterialComponents_DayNight_BottomSheetDialog=2132083762;

  public static int Theme_MaterialComponents_DayNight_Bridge=2132083763;

  public static int Theme_MaterialComponents_DayNight_DarkActionBar=2132083764;

  public static int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge=2132083765;

  public static int Theme_MaterialComponents_DayNight_DarkActionBar_FocusRings=2132083766;

  public static int Theme_MaterialComponents_DayNight_Dialog=2132083767;

  public static int Theme_MaterialComponents_DayNight_DialogWhenLarge=2132083779;

  public static int Theme_MaterialComponents_DayNight_Dialog_Alert=2132083768;

  public static int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge=2132083769;

  public static int Theme_MaterialComponents_DayNight_Dialog_Alert_FocusRings=2132083770;

  public static int Theme_MaterialComponents_DayNight_Dialog_Bridge=2132083771;

  /**
   * Dialog_FixedSize (2132083772), its _Bridge form (2132083773) and its _FocusRings form
   * (2132083774) show the suffix order: 'B' (66) before 'F' (70).
   */
  public static int Theme_MaterialComponents_DayNight_Dialog_FixedSize=2132083772;

  public static int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge=2132083773;

  public static int Theme_MaterialComponents_DayNight_Dialog_FixedSize_FocusRings=2132083774;

  public static int Theme_MaterialComponents_DayNight_Dialog_FocusRings=2132083775;

  public static int Theme_MaterialComponents_DayNight_Dialog_MinWidth=2132083776;

  public static int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge=2132083777;

  public static int Theme_MaterialComponents_DayNight_Dialog_MinWidth_FocusRings=2132083778;

  public static int Theme_MaterialComponents_DayNight_FocusRings=2132083780;

  public static int Theme_MaterialComponents_DayNight_NoActionBar=2132083781;

  public static int Theme_MaterialComponents_DayNight_NoActionBar_Bridge=2132083782;

  public static int Theme_MaterialComponents_DayNight_NoActionBar_FocusRings=2132083783;

  /**
   * The Theme_MaterialComponents_Dialog fields match the DayNight_Dialog fields suffix for suffix,
   * 17 higher: DayNight_Dialog_Alert is 2132083768 and Dialog_Alert is 2132083785, and
   * DayNight_DialogWhenLarge is 2132083779 and DialogWhenLarge is 2132083796.
   */
  public static int Theme_MaterialComponents_Dialog=2132083784;

  public static int Theme_MaterialComponents_DialogWhenLarge=2132083796;

  public static int Theme_MaterialComponents_Dialog_Alert=2132083785;

  public static int Theme_MaterialComponents_Dialog_Alert_Bridge=2132083786;

  public static int Theme_MaterialComponents_Dialog_Alert_FocusRings=2132083787;

  public static int Theme_MaterialComponents_Dialog_Bridge=2132083788;

  public static int Theme_MaterialComponents_Dialog_FixedSize=2132083789;

  public static int Theme_MaterialComponents_Dialog_FixedSize_Bridge=2132083790;

  public static int Theme_MaterialComponents_Dialog_FixedSize_FocusRings=2132083791;

  public static int Theme_MaterialComponents_Dialog_FocusRings=2132083792;

  public static int Theme_MaterialComponents_Dialog_MinWidth=2132083793;

  public static int Theme_MaterialComponents_Dialog_MinWidth_Bridge=2132083794;

  public static int Theme_MaterialComponents_Dialog_MinWidth_FocusRings=2132083795;

  public static int Theme_MaterialComponents_FocusRings=2132083797;

  /**
   * Theme_MaterialComponents_Light (2132083798) heads 23 fields that match the DayNight ones 37
   * higher. DayNight_BottomSheetDialog at 2132083762 pairs with Light_BottomSheetDialog at
   * 2132083799, and DayNight_NoActionBar_FocusRings at 2132083783 with
   * Light_NoActionBar_FocusRings at 2132083820.
   */
  public static int Theme_MaterialComponents_Light=2132083798;

  public static int Theme_MaterialComponents_Light_BottomSheetDialog=2132083799;

  public static int Theme_MaterialComponents_Light_Bridge=2132083800;

  public static int Theme_MaterialComponents_Light_DarkActionBar=2132083801;

  public static int Theme_MaterialComponents_Light_DarkActionBar_Bridge=2132083802;

  public static int Theme_MaterialComponents_Light_DarkActionBar_FocusRings=2132083803;

  public static int Theme_MaterialComponents_Light_Dialog=2132083804;

  public static int Theme_MaterialComponents_Light_DialogWhenLarge=2132083816;

  public static int Theme_MaterialComponents_Light_Dialog_Alert=2132083805;

  public static int Theme_MaterialComponents_Light_Dialog_Alert_Bridge=2132083806;

  public static int Theme_MaterialComponents_Light_Dialog_Alert_FocusRings=2132083807;

  public static int Theme_MaterialComponents_Light_Dialog_Bridge=2132083808;

  public static int Theme_MaterialComponents_Light_Dialog_FixedSize=2132083809;

  public static int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge=2132083810;

  public static int Theme_MaterialComponents_Light_Dialog_FixedSize_FocusRings=2132083811;

  public static int Theme_MaterialComponents_Light_Dialog_FocusRings=2132083812;

  public static int Theme_MaterialComponents_Light_Dialog_MinWidth=2132083813;

  public static int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge=2132083814;

  public static int Theme_MaterialComponents_Light_Dialog_MinWidth_FocusRings=2132083815;

  public static int Theme_MaterialComponents_Light_FocusRings=2132083817;

  public static int Theme_MaterialComponents_Light_NoActionBar=2132083818;

  public static int Theme_MaterialComponents_Light_NoActionBar_Bridge=2132083819;

  public static int Theme_MaterialComponents_Light_NoActionBar_FocusRings=2132083820;

  /**
   * The bare NoActionBar, _Bridge and _FocusRings fields hold 2132083821 to 2132083823. 2132083823
   * is the last Theme_MaterialComponents value.
   */
  public static int Theme_MaterialComponents_NoActionBar=2132083821;

  public static int Theme_MaterialComponents_NoActionBar_Bridge=2132083822;

  public static int Theme_MaterialComponents_NoActionBar_FocusRings=2132083823;

  public static int Theme_MediaRouter=2132083824;

  public static int Theme_MediaRouter_Light=2132083825;

  /**
   * The field here holds 2132083827 while the one listed after it holds 2132083826. The listing
   * ranks "LightC" ahead of "Light_", and the numbering puts the underscore form first.
   */
  public static int Theme_MediaRouter_LightControlPanel=2132083827;

  public static int Theme_MediaRouter_Light_DarkControlPanel=2132083826;

  public static int Theme_PlayCore_Transparent=2132083828;

  /**
   * Theme_SplashScreen at 2132083829 is the highest Theme_ value, 16 below
   * ThemeOverlay_Material_FocusRings at 2132083845.
   */
  public static int Theme_SplashScreen=2132083829;

    /**
     * Widget_Material3_FloatingToolbar_Vibrant at 2132084210 starts the Widget_Material3_ fields
     * shown here. Together they cover 2132084210 to 2132084320, 111 values, with a few listed out
     * of numeric order.
     */
    public static int Widget_Material3_FloatingToolbar_Vibrant = 2132084210;
    public static int Widget_Material3_ImageView_ListItem_LeadingIcon = 2132084211;
    public static int Widget_Material3_ImageView_ListItem_TrailingIcon = 2132084212;
    public static int Widget_Material3_Light_ActionBar_Solid = 2132084213;
    /**
     * LinearProgressIndicator (2132084214) and its _Legacy form (2132084215) come before
     * ListItemCardView, _Segmented, ListItemLayout and ListItemRevealLayout at 2132084216 to
     * 2132084219. "ListItemC", "ListItemL" and "ListItemR" sort by their ninth letter.
     */
    public static int Widget_Material3_LinearProgressIndicator = 2132084214;
    public static int Widget_Material3_LinearProgressIndicator_Legacy = 2132084215;
    public static int Widget_Material3_ListItemCardView = 2132084216;
    public static int Widget_Material3_ListItemCardView_Segmented = 2132084217;
    public static int Widget_Material3_ListItemLayout = 2132084218;
    public static int Widget_Material3_ListItemRevealLayout = 2132084219;
    public static int Widget_Material3_LoadingIndicator = 2132084220;
    public static int Widget_Material3_LoadingIndicator_Contained = 2132084221;
    /**
     * MaterialButtonGroup, _Connected and _Overflow_CheckBox hold 2132084222 to 2132084224.
     * MaterialButtonToggleGroup follows at 2132084225, since "Group_" ends before "ToggleGroup"
     * begins under the underscore-first numbering.
     */
    public static int Widget_Material3_MaterialButtonGroup = 2132084222;
    public static int Widget_Material3_MaterialButtonGroup_Connected = 2132084223;
    public static int Widget_Material3_MaterialButtonGroup_Overflow_CheckBox = 2132084224;
    public static int Widget_Material3_MaterialButtonToggleGroup = 2132084225;
    public static int Widget_Material3_MaterialCalendar = 2132084226;
    public static int Widget_Material3_MaterialCalendar_Day = 2132084227;
    /**
     * DayOfWeekLabel (2132084231) and DayTextView (2132084232) are listed right after Day
     * (2132084227), but the three Day_ forms, Invalid, Selected and Today, take 2132084228 to
     * 2132084230 in between.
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
     * YearNavigationButton is listed before Year_Selected and Year_Today yet holds 2132084248,
     * above their 2132084246 and 2132084247.
     */
    public static int Widget_Material3_MaterialCalendar_YearNavigationButton = 2132084248;
    public static int Widget_Material3_MaterialCalendar_Year_Selected = 2132084246;
    public static int Widget_Material3_MaterialCalendar_Year_Today = 2132084247;
    public static int Widget_Material3_MaterialDivider = 2132084249;
    public static int Widget_Material3_MaterialDivider_Heavy = 2132084250;
    public static int Widget_Material3_MaterialSplitButton = 2132084251;
    /**
     * The nine MaterialTimePicker fields hold 2132084252 to 2132084260. The five Display forms
     * take 2132084255 to 2132084259, and ImageButton comes last.
     */
    public static int Widget_Material3_MaterialTimePicker = 2132084252;
    public static int Widget_Material3_MaterialTimePicker_Button = 2132084253;
    public static int Widget_Material3_MaterialTimePicker_Clock = 2132084254;
    public static int Widget_Material3_MaterialTimePicker_Display = 2132084255;
    public static int Widget_Material3_MaterialTimePicker_Display_Divider = 2132084256;
    public static int Widget_Material3_MaterialTimePicker_Display_HelperText = 2132084257;
    public static int Widget_Material3_MaterialTimePicker_Display_TextInputEditText = 2132084258;
    public static int Widget_Material3_MaterialTimePicker_Display_TextInputLayout = 2132084259;
    public static int Widget_Material3_MaterialTimePicker_ImageButton = 2132084260;
    /**
     * The three NavigationRailView fields take 2132084261 to 2132084263, and NavigationView
     * follows at 2132084264.
     */
    public static int Widget_Material3_NavigationRailView = 2132084261;
    public static int Widget_Material3_NavigationRailView_ActiveIndicator = 2132084262;
    public static int Widget_Material3_NavigationRailView_Badge = 2132084263;
    public static int Widget_Material3_NavigationView = 2132084264;
    public static int Widget_Material3_OverflowLinearLayout = 2132084265;
    public static int Widget_Material3_OverflowLinearLayout_CheckBox = 2132084266;
    /**
     * PopupMenu (2132084267) precedes its _ContextMenu, _ListPopupWindow and _Overflow forms at
     * 2132084268 to 2132084270.
     */
    public static int Widget_Material3_PopupMenu = 2132084267;
    public static int Widget_Material3_PopupMenu_ContextMenu = 2132084268;
    public static int Widget_Material3_PopupMenu_ListPopupWindow = 2132084269;
    public static int Widget_Material3_PopupMenu_Overflow = 2132084270;
    public static int Widget_Material3_RadioButton_ListItem = 2132084271;
    /**
     * SearchBar is listed first but holds 2132084274. Search_ActionButton_Overflow (2132084272)
     * and Search_Toolbar_Button_Navigation (2132084273) are listed later yet come first by value,
     * so the numeric order is Search_, SearchBar, SearchView.
     */
    public static int Widget_Material3_SearchBar = 2132084274;
    public static int Widget_Material3_SearchBar_Outlined = 2132084275;
    public static int Widget_Material3_SearchView = 2132084276;
    public static int Widget_Material3_SearchView_Prefix = 2132084277;
    public static int Widget_Material3_SearchView_Toolbar = 2132084278;
    public static int Widget_Material3_Search_ActionButton_Overflow = 2132084272;
    public static int Widget_Material3_Search_Toolbar_Button_Navigation = 2132084273;
    public static int Widget_Material3_ShapeableImageView_ListItem_LeadingImage = 2132084279;
    /**
     * SideSheet, _Detached, _Modal and _Modal_Detached hold 2132084280 to 2132084283.
     */
    public static int Widget_Material3_SideSheet = 2132084280;
    public static int Widget_Material3_SideSheet_Detached = 2132084281;
    public static int Widget_Material3_SideSheet_Modal = 2132084282;
    public static int Widget_Material3_SideSheet_Modal_Detached = 2132084283;
    /**
     * Slider (2132084284), _Label, _Legacy and _Legacy_Label step by one to 2132084287, each
     * suffix in letter order after its base.
     */
    public static int Widget_Material3_Slider = 2132084284;
    public static int Widget_Material3_Slider_Label = 2132084285;
    public static int Widget_Material3_Slider_Legacy = 2132084286;
    public static int Widget_Material3_Slider_Legacy_Label = 2132084287;
    public static int Widget_Material3_Snackbar = 2132084288;
    public static int Widget_Material3_Snackbar_FullWidth = 2132084289;
    public static int Widget_Material3_Snackbar_TextView = 2132084290;
    /**
     * The SplitButton fields put IconButton_Filled and its _Tonal form (2132084291, 2132084292)
     * before LeadingButton_Filled and its _Tonal form (2132084293, 2132084294).
     */
    public static int Widget_Material3_SplitButton_IconButton_Filled = 2132084291;
    public static int Widget_Material3_SplitButton_IconButton_Filled_Tonal = 2132084292;
    public static int Widget_Material3_SplitButton_LeadingButton_Filled = 2132084293;
    public static int Widget_Material3_SplitButton_LeadingButton_Filled_Tonal = 2132084294;
    public static int Widget_Material3_Switch_ListItem = 2132084295;
    public static int Widget_Material3_TabLayout = 2132084296;
    public static int Widget_Material3_TabLayout_OnSurface = 2132084297;
    public static int Widget_Material3_TabLayout_Secondary = 2132084298;
    /**
     * Widget_Material3_TextInputEditText has four box variants at 2132084299 to 2132084302.
     * Widget_Material3_TextInputLayout has eight at 2132084303 to 2132084310: each box style comes
     * as bare, _Dense, _Dense_ExposedDropdownMenu and _ExposedDropdownMenu.
     */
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
    /**
     * The five Widget_Material3_Toolbar fields hold 2132084315 to 2132084319, and
     * Widget_Material3_Tooltip at 2132084320 is the highest Widget_Material3_ value.
     */
    public static int Widget_Material3_Toolbar = 2132084315;
    public static int Widget_Material3_Toolbar_Button_Navigation = 2132084316;
    public static int Widget_Material3_Toolbar_Button_Navigation_Circle = 2132084317;
    public static int Widget_Material3_Toolbar_OnSurface = 2132084318;
    public static int Widget_Material3_Toolbar_Surface = 2132084319;
    public static int Widget_Material3_Tooltip = 2132084320;
    /**
     * Widget_MaterialComponents_ActionBar_Primary at 2132084380 is 60 above
     * Widget_Material3_Tooltip. The Widget_MaterialComponents_ fields run one per value to
     * 2132084506, 127 values in all.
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
    /**
     * The four Chip_ fields (2132084416 to 2132084419) precede ChipGroup (2132084420). Here the
     * listing and the numbers agree on putting Chip_ first, though String.compareTo would rank 'G'
     * ahead of '_'.
     */
    public static int Widget_MaterialComponents_Chip_Action = 2132084416;
    public static int Widget_MaterialComponents_Chip_Choice = 2132084417;
    public static int Widget_MaterialComponents_Chip_Entry = 2132084418;
    public static int Widget_MaterialComponents_Chip_Filter = 2132084419;
    public static int Widget_MaterialComponents_ChipGroup = 2132084420;
    /**
     * CircularProgressIndicator (2132084421) is followed by _ExtraSmall, _Medium and _Small at
     * 2132084422 to 2132084424, ordered by letter, not by size.
     */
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
    /**
     * For matching names, Widget_MaterialComponents_MaterialCalendar values are
     * Widget_Material3_MaterialCalendar values plus 209 up to HeaderCancelButton (2132084234
     * against 2132084443). From HeaderDivider on the offset is 210 (2132084235 against
     * 2132084445), because HeaderConfirmButton takes 2132084444 only in this family.
     */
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
    /**
     * The five NavigationRailView fields hold 2132084460 to 2132084464, with _Colored_Compact
     * ahead of _Compact.
     */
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
    /**
     * The MaterialComponents TextInputEditText and TextInputLayout fields repeat the Material3
     * variant order exactly, 180 higher: 2132084299 becomes 2132084479 and 2132084310 becomes
     * 2132084490.
     */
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
    /**
     * The ten Widget_MaterialComponents_TimePicker fields hold 2132084492 to 2132084501.
     * ImageButton_ShapeAppearance at 2132084501 is the only form here with two suffix words after
     * ImageButton.
     */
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
    /**
     * The four Widget_MaterialComponents_Toolbar fields hold 2132084502 to 2132084505, and
     * Widget_MaterialComponents_Tooltip at 2132084506 closes the family.
     */
    public static int Widget_MaterialComponents_Toolbar = 2132084502;
    public static int Widget_MaterialComponents_Toolbar_Primary = 2132084503;
    public static int Widget_MaterialComponents_Toolbar_PrimarySurface = 2132084504;
    public static int Widget_MaterialComponents_Toolbar_Surface = 2132084505;
    public static int Widget_MaterialComponents_Tooltip = 2132084506;
    /**
     * The seven Widget_Material_..._FocusRing fields hold 2132084090 to 2132084096. They are
     * listed after the MaterialComponents widgets but sit 114 below
     * Widget_Material3_FloatingToolbar_Vibrant's 2132084210, again with "Material_" numbered ahead
     * of "Material3".
     */
    public static int Widget_Material_Button_Borderless_FocusRing = 2132084090;
    public static int Widget_Material_Button_FocusRing = 2132084091;
    public static int Widget_Material_Button_Small_FocusRing = 2132084092;
    public static int Widget_Material_CompoundButton_CheckBox_FocusRing = 2132084093;
    public static int Widget_Material_CompoundButton_RadioButton_FocusRing = 2132084094;
    public static int Widget_Material_CompoundButton_Switch_FocusRing = 2132084095;
    public static int Widget_Material_ImageButton_FocusRing = 2132084096;
    /**
     * The two fields here continue the count at 2132084507 and 2132084508, right after
     * Widget_MaterialComponents_Tooltip.
     */
    public static int Widget_MediaRouter_Light_MediaRouteButton = 2132084507;
    public static int Widget_MediaRouter_MediaRouteButton = 2132084508;
    /**
     * Widget_Support_CoordinatorLayout at 2132084509 is the last field whose name starts with an
     * uppercase letter.
     */
    public static int Widget_Support_CoordinatorLayout = 2132084509;
    /**
     * The lowercase names come after every capitalized one because 'i' (105) and the other
     * lowercase letters rank above all uppercase letters (65 to 90). The numbers agree, starting
     * at 2132084510 with image_editor_subtitle and then its _item form at 2132084511.
     */
    public static int image_editor_subtitle = 2132084510;
    public static int image_editor_subtitle_item = 2132084511;
    /**
     * popwin_anim_style (2132084512) and seek_bar_style (2132084513) follow in first-letter order,
     * 'p' before 's'.
     */
    public static int popwin_anim_style = 2132084512;
    public static int seek_bar_style = 2132084513;
    /**
     * The three video_ fields hold 2132084514 to 2132084516, ordered by the word after video_:
     * popup, style, vertical.
     */
    public static int video_popup_toast_anim = 2132084514;
    public static int video_style_dialog_progress = 2132084515;
    /**
     * 2132084516 is the largest value in the class, only 1828 above the smallest, 2132082688, and
     * still 15399131 below Integer.MAX_VALUE (2147483647). So every value is positive, and
     * subtracting one field from another never overflows an int.
     */
    public static int video_vertical_progressBar = 2132084516;
}
