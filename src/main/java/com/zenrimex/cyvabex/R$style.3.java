package com.zenrimex.cyvabex;

/**
 * Resource style identifiers for theme overlays and themes.
 */
@SuppressWarnings("all")
public final class R$style {

  /**
   * Each value is a packed Android resource ID of the form 0xPPTTEEEE: package byte, then type
   * byte, then a 16-bit entry index. For example, 2132083921 is 0x7F1504D1, which gives package
   * 0x7F (the application package), type 0x15 and entry 0x4D1. Every field in this class shares
   * the 0x7F15 prefix, so only the low 16 bits differ between them.
   */
  public static int ThemeOverlay_Material3_Toolbar=2132083921;

  public static int ThemeOverlay_Material3_Toolbar_CircleNavigationButton=2132083922;

  public static int ThemeOverlay_Material3_Toolbar_Surface=2132083923;

  public static int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon=2132083954;

  public static int ThemeOverlay_MaterialComponents=2132083955;

  public static int ThemeOverlay_MaterialComponents_ActionBar=2132083956;

  public static int ThemeOverlay_MaterialComponents_ActionBar_Primary=2132083957;

  public static int ThemeOverlay_MaterialComponents_ActionBar_Surface=2132083958;

  public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView=2132083959;

  public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox=2132083960;

  public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=2132083961;

  public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox=2132083962;

  public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=2132083963;

  public static int ThemeOverlay_MaterialComponents_BottomAppBar_Primary=2132083964;

  public static int ThemeOverlay_MaterialComponents_BottomAppBar_Surface=2132083965;

  public static int ThemeOverlay_MaterialComponents_BottomSheetDialog=2132083966;

  public static int ThemeOverlay_MaterialComponents_Dark=2132083967;

  public static int ThemeOverlay_MaterialComponents_Dark_ActionBar=2132083968;

  public static int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog=2132083969;

  public static int ThemeOverlay_MaterialComponents_Dialog=2132083970;

  public static int ThemeOverlay_MaterialComponents_Dialog_Alert=2132083971;

  public static int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=2132083972;

  public static int ThemeOverlay_MaterialComponents_Light=2132083973;

  public static int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=2132083974;

  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog=2132083975;

  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered=2132083976;

  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date=2132083977;

  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar=2132083978;

  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text=2132083979;

  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day=2132083980;

  public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner=2132083981;

  public static int ThemeOverlay_MaterialComponents_MaterialCalendar=2132083982;

  public static int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen=2132083983;

  public static int ThemeOverlay_MaterialComponents_TextInputEditText=2132083984;

  public static int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox=2132083985;

  public static int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense=2132083986;

  public static int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox=2132083987;

  public static int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense=2132083988;

  public static int ThemeOverlay_MaterialComponents_TimePicker=2132083989;

  public static int ThemeOverlay_MaterialComponents_TimePicker_Display=2132083990;

  public static int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText=2132083991;

  public static int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary=2132083992;

  public static int ThemeOverlay_MaterialComponents_Toolbar_Primary=2132083993;

  public static int ThemeOverlay_MaterialComponents_Toolbar_Surface=2132083994;

  /**
   * This ID, 2132083845, is lower than every other ThemeOverlay entry in the class. The fields are
   * ordered by Java name, while IDs are numbered in resource-name order, where
   * "Material.FocusRings" comes before "Material3". Do not assume ID order follows field order.
   */
  public static int ThemeOverlay_Material_FocusRings=2132083845;

  public static int ThemeOverlay_Material_NoFocusRings=2132083846;

  public static int ThemeOverlay_MediaRouter_Dark=2132083995;

  public static int ThemeOverlay_MediaRouter_Light=2132083996;

  public static int ThemeSwitchStyle=2132083997;

  /**
   * Theme_AppCompat, 2132083631, is 0x7F1503AF, the lowest ID in this class. Code that tests
   * whether a value is one of these styles should check the 0x7F15 type prefix, not a numeric
   * range taken from this listing.
   */
  public static int Theme_AppCompat=2132083631;

  public static int Theme_AppCompat_CompactMenu=2132083632;

  public static int Theme_AppCompat_DayNight=2132083633;

  public static int Theme_AppCompat_DayNight_DarkActionBar=2132083634;

  public static int Theme_AppCompat_DayNight_Dialog=2132083635;

  /**
   * DialogWhenLarge has a higher ID (…638) than the Dialog_Alert (…636) and Dialog_MinWidth (…637)
   * entries listed after it. Numbering treats the dotted child styles of "Dialog" as coming first.
   * The same gap appears in every Dialog family below, so never compute a sibling's ID by adding
   * an offset.
   */
  public static int Theme_AppCompat_DayNight_DialogWhenLarge=2132083638;

  public static int Theme_AppCompat_DayNight_Dialog_Alert=2132083636;

  public static int Theme_AppCompat_DayNight_Dialog_MinWidth=2132083637;

  public static int Theme_AppCompat_DayNight_NoActionBar=2132083639;

  public static int Theme_AppCompat_Dialog=2132083640;

  public static int Theme_AppCompat_DialogWhenLarge=2132083643;

  public static int Theme_AppCompat_Dialog_Alert=2132083641;

  public static int Theme_AppCompat_Dialog_MinWidth=2132083642;

  public static int Theme_AppCompat_Empty=2132083644;

  public static int Theme_AppCompat_Light=2132083645;

  public static int Theme_AppCompat_Light_DarkActionBar=2132083646;

  public static int Theme_AppCompat_Light_Dialog=2132083647;

  public static int Theme_AppCompat_Light_DialogWhenLarge=2132083650;

  public static int Theme_AppCompat_Light_Dialog_Alert=2132083648;

  public static int Theme_AppCompat_Light_Dialog_MinWidth=2132083649;

  public static int Theme_AppCompat_Light_NoActionBar=2132083651;

  public static int Theme_AppCompat_NoActionBar=2132083652;

  public static int Theme_Design=2132083653;

  public static int Theme_Design_BottomSheetDialog=2132083654;

  public static int Theme_Design_Light=2132083655;

  public static int Theme_Design_Light_BottomSheetDialog=2132083656;

  public static int Theme_Design_Light_NoActionBar=2132083657;

  public static int Theme_Design_NoActionBar=2132083658;

  /**
   * This is declared in the app's own package like every other entry, so the app's R class exposes
   * it even though it comes from an ads library's resources. Passing it to Context.setTheme or a
   * ContextThemeWrapper applies that library's style.
   */
  public static int Theme_GoogleMobileAds=2132083659;

  /**
   * Theme_Hidden follows the same ID rules as the library themes around it. Nothing here marks it
   * as app-defined or different from the others.
   */
  public static int Theme_Hidden=2132083660;

  public static int Theme_Material3Expressive_Dark=2132083712;

  public static int Theme_Material3Expressive_Dark_Dialog=2132083713;

  public static int Theme_Material3Expressive_Dark_DialogWhenLarge=2132083719;

  public static int Theme_Material3Expressive_Dark_Dialog_Alert=2132083714;

  public static int Theme_Material3Expressive_Dark_Dialog_Alert_FocusRings=2132083715;

  public static int Theme_Material3Expressive_Dark_Dialog_FocusRings=2132083716;

  public static int Theme_Material3Expressive_Dark_Dialog_MinWidth=2132083717;

  public static int Theme_Material3Expressive_Dark_Dialog_MinWidth_FocusRings=2132083718;

  public static int Theme_Material3Expressive_Dark_FocusRings=2132083720;

  public static int Theme_Material3Expressive_Dark_NoActionBar=2132083721;

  public static int Theme_Material3Expressive_Dark_NoActionBar_FocusRings=2132083722;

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
   * Every DynamicColors variant has an ID like any other style, but that ID says nothing about
   * whether dynamic color is available on a device. The ID resolves even where the platform cannot
   * supply those colors.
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

  public static int Theme_MaterialComponents=2132083757;

  public static int Theme_MaterialComponents_BottomSheetDialog=2132083758;

  public static int Theme_MaterialComponents_Bridge=2132083759;

  public static int Theme_MaterialComponents_CompactMenu=2132083760;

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

  public static int Theme_MaterialComponents_NoActionBar=2132083821;

  public static int Theme_MaterialComponents_NoActionBar_Bridge=2132083822;

  public static int Theme_MaterialComponents_NoActionBar_FocusRings=2132083823;

  /**
   * Theme_MediaRouter_LightControlPanel (…827) sorts after
   * Theme_MediaRouter_Light_DarkControlPanel (…826) by ID, though the field order is the reverse.
   * This again shows that IDs follow resource-name order with '.' as the separator.
   */
  public static int Theme_MediaRouter=2132083824;

  public static int Theme_MediaRouter_Light=2132083825;

  public static int Theme_MediaRouter_LightControlPanel=2132083827;

  public static int Theme_MediaRouter_Light_DarkControlPanel=2132083826;

  public static int Theme_PlayCore_Transparent=2132083828;

  /**
   * Theme_SplashScreen has the highest theme ID here, 2132083829 (0x7F150575). It is an ordinary
   * style ID. Applying it through setTheme before super.onCreate follows the usual Android rule
   * that a theme must be set before views are inflated; setting it afterwards has no effect on
   * views already created.
   */
  public static int Theme_SplashScreen=2132083829;
}
