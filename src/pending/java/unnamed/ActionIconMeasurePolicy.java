/*
 * Measures and arranges a screen made of an optional leading item, a tall icon, a label and an
 * optional trailing item. AbstractKey answers the intrinsic-size queries. measure sizes every
 * child from the incoming maximum width and height, then passes the measured items and their
 * offsets to ActionIconPlacement for placing. The constructor flags choose between two layouts. In
 * the stacked layout the label sits below the icon region. In the reversed layout the width is
 * split in two halves, one limiting the icon and the other the label. Children are read from
 * measurables by position, so callers must supply them in that order.
 */
package unnamed;

import java.util.List;

public final class ActionIconMeasurePolicy implements MeasurePolicy {
   public final boolean isLarge;
   public final boolean hasLeadingIcon;
   /**
    * Only whether this is null is read. When it is non-null, the trailing child is taken at
    * firstIconIndex + 2, not at this value.
    */
   public final Integer trailingIconIndex;
   /**
    * Position of the icon child. The label follows at +1 and the trailing child at +2. When
    * hasLeadingIcon is set, the leading child is expected at position 0.
    */
   public final int firstIconIndex;
   public final boolean isReversed;

   public ActionIconMeasurePolicy(boolean isLarge, boolean hasLeadingIcon, Integer trailingIconIndex, int firstIconIndex, boolean isReversed) {
      this.isLarge = isLarge;
      this.hasLeadingIcon = hasLeadingIcon;
      this.trailingIconIndex = trailingIconIndex;
      this.firstIconIndex = firstIconIndex;
      this.isReversed = isReversed;
   }

   @Override
   public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int size) {
      return AbstractKey.maxIntrinsicHeight(this, scope, measurables, size);
   }

   @Override
   public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int size) {
      return AbstractKey.maxIntrinsicWidth(this, scope, measurables, size);
   }

   @Override
   public final int minIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int size) {
      return AbstractKey.minIntrinsicHeight(this, scope, measurables, size);
   }

   @Override
   public final int minIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int size) {
      return AbstractKey.minIntrinsicWidth(this, scope, measurables, size);
   }

   @Override
   public final LayoutItem measure(MeasureScope scope, List measurables, long constraints) {
      scope.getClass();
      measurables.getClass();
      int maxWidth = ConstraintsDecoder.maxWidth(constraints);
      int maxHeight = ConstraintsDecoder.maxHeight(constraints);
      boolean isLarge = this.isLarge;
      // Each side gets 24 dp of padding when large and 20 dp otherwise. For example, a maxWidth of
      // 400 px at density 1 with 20 dp padding gives a contentWidth of 360.
      int padding = scope.roundToPx(isLarge ? 24.0F : 20.0F);
      int doublePadding = padding * 2;
      int contentWidth = maxWidth - doublePadding;
      // contentWidth is clamped at 0, so a width narrower than both paddings still builds valid
      // child constraints.
      long childConstraints = Constraints.createDefault(contentWidth < 0 ? 0 : contentWidth, 0, 13);
      LayoutItem2 leading;
      if (this.hasLeadingIcon) {
         leading = ((Measurable) measurables.get(0)).measure(childConstraints);
      } else {
         leading = null;
      }

      Integer trailingIconIndex = this.trailingIconIndex;
      int firstIconIndex = this.firstIconIndex;
      LayoutItem2 trailing;
      if (trailingIconIndex != null) {
         trailing = ((Measurable) measurables.get(firstIconIndex + 2)).measure(childConstraints);
      } else {
         trailing = null;
      }

      int gap = scope.roundToPx(8.0F);
      int top;
      if (leading != null) {
         // top is the vertical space taken by the leading item plus an 8 dp gap. Without a leading
         // item, the icon region starts at 0.
         top = leading.height + gap;
      } else {
         top = 0;
      }

      int bottom;
      if (trailing != null) {
         // bottom reserves the trailing item's height and a 30 dp margin above it. Without a
         // trailing item, the full maxHeight is usable.
         bottom = maxHeight - scope.roundToPx(30.0F) - trailing.height;
      } else {
         bottom = maxHeight;
      }

      int halfWidth = maxWidth / 2;
      boolean isReversed = this.isReversed;
      LayoutItem2 label;
      if (isReversed) {
         label = null;
      } else {
         // In the stacked layout the label is measured before the icon, because its height fixes
         // labelBottom, which ends the icon region.
         label = ((Measurable) measurables.get(firstIconIndex + 1)).measure(Constraints.createDefault(maxWidth, 0, 13));
      }

      float reversedSpacing = 40.0F;
      int labelBottom;
      if (trailing != null) {
         // labelBottom leaves room for the label beneath the icon region, with a 30 dp margin
         // above the trailing area or a 40 dp margin above the screen bottom. In the reversed
         // layout the label is still null here, so it counts as 0.
         labelBottom = bottom - scope.roundToPx(30.0F) - (label != null ? label.height : 0);
      } else {
         labelBottom = maxHeight - scope.roundToPx(40.0F) - (label != null ? label.height : 0);
      }

      int available;
      if (isReversed) {
         available = bottom - top;
      } else {
         available = labelBottom - top;
      }

      if (available < 0) {
         available = 0;
      }

      // The spacing is added above the icon to get iconTop and subtracted again below, so
      // iconSpace is the region minus twice the spacing. It is 60 or 30 dp in the stacked layout
      // and 40 dp in the reversed one.
      int spacing = scope.roundToPx(!isReversed ? isLarge ? 60.0F : 30.0F : reversedSpacing);
      int iconTop = top + spacing;
      int iconSpace = (isReversed ? bottom : labelBottom) - spacing - iconTop;
      if (iconSpace < 0) {
         iconSpace = 0;
      }

      if (isReversed) {
         contentWidth = halfWidth - doublePadding;
      }

      int widthLimit = contentWidth < 0 ? 0 : contentWidth;
      // Worked example, not large: available 500 gives round(500 × 0.814) = 407. The caps are 400,
      // iconSpace and 360 / 0.56020945 = 642. If iconSpace exceeds 400, height becomes 400 and
      // width becomes round(400 × 0.56020945) = 224.
      int height = MathRounding.roundToInt(available * (isLarge ? 0.793F : 0.814F));
      // The icon keeps a fixed width-to-height ratio and is capped by size, free space and width.
      int[] limits = {scope.roundToPx(isLarge ? 540.0F : 400.0F), iconSpace, (int) (widthLimit / 0.56020945F)};
      for (int index = 0; index < 3; index++) {
         height = Math.min(height, limits[index]);
      }

      int width = MathRounding.roundToInt(height * 0.56020945F);
      Measurable icon = (Measurable) measurables.get(firstIconIndex);
      // The icon can only be measured with non-negative width and height, and any other pair is
      // rejected here.
      if (((width >= 0 ? 1 : 0) & (height >= 0 ? 1 : 0)) == 0) {
         LayoutPreconditions.illegalArgument("width and height must be >= 0");
      }

      LayoutItem2 iconItem = icon.measure(Constraints.create(width, width, height, height));
      if (label == null) {
         Measurable labelMeasurable = (Measurable) measurables.get(firstIconIndex + 1);
         int labelWidth = maxWidth - halfWidth - doublePadding;
         // The reversed label is measured after the icon. It fits the width beyond halfWidth less
         // both paddings, and its height is bounded by iconSpace.
         label = labelMeasurable.measure(Constraints.createDefault(labelWidth < 0 ? 0 : labelWidth, iconSpace, 5));
      }

      return scope.layout(maxWidth, maxHeight, new ActionIconPlacement(leading, maxWidth, gap, iconItem, this.isReversed, halfWidth, iconTop, iconSpace, label, padding, labelBottom, trailing, bottom));
   }
}
