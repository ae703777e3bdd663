/*
 * Constant int arrays of attribute ids that mix fixed numeric literals with the app's R.attr
 * references. Wherever both kinds appear in an array, the numeric literals come first. Several
 * arrays share leading entries with others and differ only in what they add.
 */
package unnamed;

import com.cyvabex.R;

public abstract class StyleableAttrs3 {

    /**
     * The final modifier fixes only the array reference; the elements stay writable, so callers
     * must leave both their values and their order unchanged.
     */
    public static final int[] attrsA = {16843534, R.attr.selectableItemBackground};
    public static final int[] attrsB = {16843247, 16843248, 16843249, R.attr.disableDependentsState, R.attr.summaryOff, R.attr.summaryOn};
    public static final int[] attrsC = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, R.attr.dialogIcon, R.attr.dialogLayout, R.attr.dialogMessage, R.attr.dialogTitle, R.attr.negativeButtonText, R.attr.positiveButtonText};
    /**
     * The only array without a numeric literal; it holds just useSimpleSummaryProvider.
     */
    public static final int[] attrsD = {R.attr.useSimpleSummaryProvider};
    /**
     * Same four entries as attrsF, followed by useSimpleSummaryProvider.
     */
    public static final int[] attrsE = {16842930, 16843256, R.attr.entries, R.attr.entryValues, R.attr.useSimpleSummaryProvider};
    public static final int[] attrsF = {16842930, 16843256, R.attr.entries, R.attr.entryValues};
    /**
     * The largest array: sixteen numeric literals, then twenty R.attr entries, for thirty-six in
     * all.
     */
    public static final int[] attrsG = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, R.attr.allowDividerAbove, R.attr.allowDividerBelow, R.attr.defaultValue, R.attr.dependency, R.attr.enableCopying, R.attr.enabled, R.attr.fragment, R.attr.icon, R.attr.iconSpaceReserved, R.attr.isPreferenceVisible, R.attr.key, R.attr.layout, R.attr.order, R.attr.persistent, R.attr.selectable, R.attr.shouldDisableView, R.attr.singleLineTitle, R.attr.summary, R.attr.title, R.attr.widgetLayout};
    public static final int[] attrsH = {16842994, 16843049, 16843050, R.attr.allowDividerAfterLastItem};
    public static final int[] attrsI = {16843239, R.attr.initialExpandedChildrenCount, R.attr.orderingFromXml};
    public static final int[] attrsJ = {16843039, 16843040, R.attr.maxHeight, R.attr.maxWidth};
    public static final int[] attrsK = {16842994, 16843062, R.attr.adjustable, R.attr.min, R.attr.seekBarIncrement, R.attr.showSeekBarValue, R.attr.updatesContinuously};
    /**
     * Keeps attrsB's entries, inserts two more numeric literals after its first three and appends
     * switchTextOff and switchTextOn. attrsM holds the same ten values in the same order.
     */
    public static final int[] attrsL = {16843247, 16843248, 16843249, 16843627, 16843628, R.attr.disableDependentsState, R.attr.summaryOff, R.attr.summaryOn, R.attr.switchTextOff, R.attr.switchTextOn};
    public static final int[] attrsM = {16843247, 16843248, 16843249, 16843627, 16843628, R.attr.disableDependentsState, R.attr.summaryOff, R.attr.summaryOn, R.attr.switchTextOff, R.attr.switchTextOn};
}
