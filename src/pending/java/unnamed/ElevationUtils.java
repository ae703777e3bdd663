/*
 * Provides shape-treatment and elevation helpers for bottom-sheet backgrounds. The elevation
 * methods act only when a view's background is a BottomSheetState. They write either a given
 * elevation or, through updateShadowElevation, the summed elevation of the view's ancestors into
 * the drawable state.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ElevationUtils {
  /**
   * 1 gives cut corners; 0 and every other value, negatives included, give rounded corners.
   */
  public static ShapeTreatment create(int shapeType){
    switch (shapeType){
      case 0:
        return new RoundedCornerTreatment();
      case 1:
        return new CutCornerTreatment();
      default:
        return new RoundedCornerTreatment();
    }

  }
  public static final Object lock = new Object();
  public static void setBackgroundElevation(ViewGroup contentView,float elevation){
    Drawable background = contentView.getBackground();
    if (background instanceof BottomSheetState){
      ((BottomSheetState)background).setElevation(elevation);
    }
  }
  public static void updateShadowElevation(View bottomSheet,BottomSheetState materialShapeDrawable){
    // With no overlay state, or with the overlay disabled, the ancestor walk is skipped and the
    // stored value stays as it is.
    if (materialShapeDrawable.drawableState.bitmapState==null||
        !materialShapeDrawable.drawableState.bitmapState.overlayEnabled){
      return;
    }
    // Sum the elevations of all ancestor views
    float z = 0;
    ViewParent parent= bottomSheet.getParent();
    // Stops at the first parent that is not a View. For example, parents with elevations 4 and 2
    // give z = 6.
    while (parent instanceof View){
      final View view = (View) parent;
      z+=view.getElevation();
      parent= parent.getParent();
    }
    // Refreshing only on change skips shadow work when a repeat call finds the same total.
    if (materialShapeDrawable.drawableState.translationX!=z){
      materialShapeDrawable.drawableState.translationX=z;
      materialShapeDrawable.refreshShadow();
    }
  }
  public static void refreshShadowElevation(ViewGroup contentView){
    Drawable background = contentView.getBackground();
    if (background instanceof BottomSheetState){
      updateShadowElevation(contentView, (BottomSheetState) background);
    }
  }
}
