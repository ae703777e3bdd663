/*
 * Shared drawable state behind IconDrawable. It holds tint lists and tint mode, scale, alpha,
 * translation, padding, gravity, paint style, rotation, a ShapeAppearanceBuilder and an
 * ElevationOverlay. One constructor starts from a shape with defaults, and the other copies an
 * existing state. newDrawable builds an IconDrawable over this state with its pathInvalid and
 * strokePathInvalid flags set to true.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class IconConstantState extends Drawable.ConstantState {
    public ColorStateList tintList;
    public ColorStateList backgroundTintList;
    public ColorStateList strokeTintList;
    public ColorStateList iconTintList;
    public PorterDuff.Mode tintMode;
    public Rect padding;
    public float scaleX;
    public float scaleY;
    /**
     * Starts at 255, the fully opaque end of Drawable's 0 to 255 alpha scale.
     */
    public int alpha;
    public float translationX;
    public float translationY;
    public int paddingLeft;
    public int paddingTop;
    public int gravity;
    public Paint.Style style;
    public ShapeAppearanceBuilder drawableState;
    public ElevationOverlay bitmapState;
    public float rotation;

    /**
     * Defaults are written first, then every field is taken from other. Only padding gets a new
     * Rect, so changing one state's padding leaves the other alone. Tint lists, the shape builder
     * and the overlay stay shared by reference, and a null padding stays null.
     */
    public IconConstantState(IconConstantState other) {
        this.tintList = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 255;
        this.translationX = 0.0f;
        this.translationY = 0.0f;
        this.paddingLeft = 0;
        this.paddingTop = 0;
        this.gravity = 0;
        this.style = Paint.Style.FILL_AND_STROKE;
        this.drawableState = other.drawableState;
        this.bitmapState = other.bitmapState;
        this.rotation = other.rotation;
        this.tintList = other.tintList;
        this.backgroundTintList = other.backgroundTintList;
        this.tintMode = other.tintMode;
        this.iconTintList = other.iconTintList;
        this.alpha = other.alpha;
        this.scaleX = other.scaleX;
        this.gravity = other.gravity;
        this.paddingLeft = other.paddingLeft;
        this.scaleY = other.scaleY;
        this.translationX = other.translationX;
        this.translationY = other.translationY;
        this.paddingTop = other.paddingTop;
        this.strokeTintList = other.strokeTintList;
        this.style = other.style;
        Rect rect = other.padding;
        if (rect != null) {
            this.padding = new Rect(rect);
        }
    }

    /**
     * Fresh state for a shape: scale 1, alpha 255, no translation, SRC_IN tint, FILL_AND_STROKE
     * style, no padding and no overlay. rotation and every tint list keep Java's defaults of 0 and
     * null.
     */
    public IconConstantState(ShapeAppearanceBuilder shape) {
        this.tintList = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 255;
        this.translationX = 0.0f;
        this.translationY = 0.0f;
        this.paddingLeft = 0;
        this.paddingTop = 0;
        this.gravity = 0;
        this.style = Paint.Style.FILL_AND_STROKE;
        this.drawableState = shape;
        this.bitmapState = null;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        // Reports no configuration-change bits.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable() {
        // Both path flags are set before the drawable is returned, so it starts with its paths
        // marked invalid.
        IconDrawable sheetData = new IconDrawable(this);
        sheetData.pathInvalid = true;
        sheetData.strokePathInvalid = true;
        return sheetData;
    }
}
