package com.cyvabex.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout layout_doodle_shape_menu_popup (doodle.DoodleShapeMenuView): the shape
 * group (rectangle, oval, arrow), the stroke-width group (4, 12, 20, 28, 32) and the popup container
 * whose end margin puts the popup's arrow over its anchor, as the data-binding compiler writes the
 * base class. The fields are the ones the view reads.
 */
public abstract class LayoutDoodleShapeMenuPopupBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup shapeTypeGroup;

  @NonNull
  public final RadioButton rectangleButton;

  @NonNull
  public final RadioButton ovalButton;

  @NonNull
  public final RadioButton arrowButton;

  @NonNull
  public final RadioGroup strokeWidthGroup;

  @NonNull
  public final RadioButton width4Button;

  @NonNull
  public final RadioButton width12Button;

  @NonNull
  public final RadioButton width20Button;

  @NonNull
  public final RadioButton width28Button;

  @NonNull
  public final RadioButton width32Button;

  /**
   * Typed as a plain View, so any container type in the layout fits.
   */
  @NonNull
  public final View popupContainer;

  /**
   * The arguments follow the subclass's slots 1 through 11. The radio buttons and the two groups
   * share types, so a swap compiles but wires the wrong shape or width.
   */
  public LayoutDoodleShapeMenuPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup shapeTypeGroup,
      RadioButton rectangleButton,
      RadioButton ovalButton,
      RadioButton arrowButton,
      RadioGroup strokeWidthGroup,
      RadioButton width4Button,
      RadioButton width12Button,
      RadioButton width20Button,
      RadioButton width28Button,
      RadioButton width32Button,
      View popupContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shapeTypeGroup = shapeTypeGroup;
    this.rectangleButton = rectangleButton;
    this.ovalButton = ovalButton;
    this.arrowButton = arrowButton;
    this.strokeWidthGroup = strokeWidthGroup;
    this.width4Button = width4Button;
    this.width12Button = width12Button;
    this.width20Button = width20Button;
    this.width28Button = width28Button;
    this.width32Button = width32Button;
    this.popupContainer = popupContainer;
  }
}
