/*
 * Holds five constant arrays of attribute ids. Each array mixes bare numeric ids with the app's
 * R.attr constants, and every lookup that indexes a returned result depends on the order of
 * entries. They are public static final references whose elements can still be changed.
 */
package unnamed;

import com.cyvabex.R;

public abstract class ResourceAttrs {
    public static final int[] fieldAttrIds = {16842960, R.attr.folderInsetDescedents, R.attr.folderIconPaddingProGridBig, R.attr.folderIconPaddingOnHover, R.attr.widgetDrawing, R.attr.pathGestureHandler, R.attr.folderDashboardBlurColor, R.attr.folderDashboardIconHeight, R.attr.folderDashboardIconWidth, R.attr.folderDashboardContentHeight, R.attr.heroBoxWrapping};
    public static final int[] innerAttrIds = {16842755, 16843245, R.attr.activityName, R.attr.repeatView};
    public static final int[] outerAttrIds = {16844014, R.attr.splitScreenMode, R.attr.airSpaceQsbIconPaddingWithoutSpaceFigure, R.attr.appZoneBottomFolderPageMarginBottom};
    public static final int[] singleAttrId = {R.attr.cellMarginLayoutMode};
    public static final int[] tripleAttrIds = {16842753, 16842960, R.attr.appZoneBottomDockPageMarginBottom};
}
