/*
 * Abstract data-binding base that keeps the view references a subclass or factory passes in, and
 * hands the binding component and root to ViewDataBinding without any view-model wiring.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the three image views and the overlay, with no bindings of its own.
 */
public abstract class BaseImageBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  public final AppCompatImageView firstImage;

  public final AppCompatImageView secondImage;

  public final AppCompatImageView thirdImage;

  public final View overlay;

  static {
    DEFAULT_ID = 0;
  }

  public BaseImageBinding(BindingComponent bindingComponent, View root,
      AppCompatImageView firstImage, AppCompatImageView secondImage,
      AppCompatImageView thirdImage, View overlay) {
    // The 0 tells ViewDataBinding that this binding observes no local fields, so no field-change
    // callbacks are expected.
    super(bindingComponent, root, 0);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.overlay = overlay;
  }
}
