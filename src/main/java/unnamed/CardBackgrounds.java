/*
 * Styles views with backgrounds, ripples and touch areas, and turns tracked events into Bundles.
 * Most background methods hand the view to the ProHelper singleton with a chosen style. The two
 * rounded-ripple methods build a RippleDrawable themselves, from a transparent
 * MaterialShapeDrawable as content and an opaque white ShapeDrawable as mask. expandTouchArea
 * shares one MultiTouchDelegate per parent ViewGroup, keyed by child view, so several children of
 * one parent can each get a larger hit rectangle. resetCardView removes a MaterialCardView's own
 * color, corners, elevation and ripple.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.utils.ColorsKt;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.zenrimex.cyvabex.helpers.ProHelper;

import com.zenrimex.cyvabex.utils.MultiTouchDelegate;
import java.util.ArrayList;
import com.cyvabex.R;

public abstract class CardBackgrounds {
    /**
     * Converts each TrackedEvent into a Bundle holding its type and timestamp, keeping list order.
     * An empty list gives an empty list, and an element that is not a TrackedEvent throws
     * ClassCastException at the cast.
     */
    public static final ArrayList toBundles(ArrayList list) {
        ArrayList arrayList = new ArrayList();
        int size = list.size();
        int i = 0;
        while (i < size) {
            TrackedEvent event = (TrackedEvent) list.get(i);
            i++;
            BaseBundle bundle = new Bundle();
            bundle.putInt("event_type", event.eventType);
            bundle.putLong("event_timestamp", event.timestamp);
            arrayList.add(bundle);
        }
        return arrayList;
    }

    /** The pressed feedback of a tappable view (PressEffect.addPressEffect). */
    public static void applyClickEffect(View view) {
        PressEffect.addPressEffect(view);
    }

    public static void applyCardBackground(View view) {
        ProHelper.getInstance().setBackgroundWithCardViewStyle(view, true);
    }

    public static final void applyDrawableBackground(View view) {
        view.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_apply_drawable_background));
    }

    public static final void applyListBottomBackground(View view) {
        ProHelper.getInstance().setBackgroundWithListItemBottomPartStyle(view);
    }

    public static final void applyListMiddleBackground(View view) {
        ProHelper.getInstance().setBackgroundWithListItemMiddlePartStyle(view);
    }

    public static void applyListBackground(View view) {
        ProHelper.getInstance().setBackgroundWithListItemStyle(view, true);
    }

    public static final void applyListTopBackground(View view) {
        ProHelper.getInstance().setBackgroundWithListItemTopPartStyle(view);
    }

    public static final void applyRoundedRipple(View view) {
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable();
        // Fill color 0 is fully transparent, so the content layer draws nothing and only the
        // ripple shows.
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(0));
        // Corner size in pixels is 100dp scaled by the display density, e.g. density 2.0 gives 200
        // px.
        float radius = Resources.getSystem().getDisplayMetrics().density * 100.0f;
        // Rounded corners of that size on all four sides, flat edges (the model's defaults).
        materialShapeDrawable.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCorners(new RoundedCornerTreatment())
                .setAllCornerSizes(radius).build());
        float[] fArr = new float[8];
        for (int i = 0; i < 8; i++) {
            fArr[i] = 100.0f;
        }
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(fArr, null, null));
        // The mask is painted opaque; RippleDrawable uses the mask's alpha to clip the ripple to
        // the rounded shape.
        shapeDrawable.getPaint().setColor(-1);
        // The ripple color is read through the view's context, so the current theme's resources
        // apply.
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(view.getContext().getColor(R.color.color_drawable_layer)), materialShapeDrawable, shapeDrawable));
    }

    public static final void applyPrimaryBackground(View view) {
        applyPrimaryFillBackground(view);
    }

    public static void applyPrimaryFillBackground(View view) {
        Context context = view.getContext();
        // The theme value resolved here is passed to ProHelper together with the disabled
        // background color.
        int iResolveThemeInt = ExtendContextKt.getAttrInt(context, R.attr.attr_draw_state);
        int color = view.getContext().getColor(R.color.button_disabled_background_color);
        ProHelper.getInstance().setBackgroundWithPositiveFillButtonStyle(view, iResolveThemeInt, color);
    }

    /** Bit 1 of {@code mask} selects the default stroke width, bit 2 the default stroke color. */
    public static void applyRoundedRippleWithStroke(View view, float f2, int i, int mask) {
        if ((mask & 1) != 0) {
            // The default width is 2, in dp; it is converted to pixels when the stroke is set.
            f2 = 2.0f;
        }
        if ((mask & 2) != 0) {
            Context context = view.getContext();
            // The default stroke color is the attr_draw_state theme value, which also tints the
            // ripple below.
            i = ExtendContextKt.getAttrInt(context, R.attr.attr_draw_state);
        }
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable();
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(0));
        float radius = Resources.getSystem().getDisplayMetrics().density * 100.0f;
        // Rounded corners of that size on all four sides, flat edges (the model's defaults).
        materialShapeDrawable.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCorners(new RoundedCornerTreatment())
                .setAllCornerSizes(radius).build());
        // Stroke width in pixels is dp times density, e.g. the default 2 at density 3.0 gives 6
        // px.
        materialShapeDrawable.setStroke(f2 * Resources.getSystem().getDisplayMetrics().density, i);
        float[] fArr = new float[8];
        for (int i2 = 0; i2 < 8; i2++) {
            fArr[i2] = 100.0f;
        }
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(fArr, null, null));
        shapeDrawable.getPaint().setColor(-1);
        // The ripple color is the stroke color passed through ColorsKt.alpha with 0.26, so the
        // ripple follows whichever stroke color was chosen.
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(ColorsKt.alpha(i, 0.26f)), materialShapeDrawable, shapeDrawable));
    }

    public static final void performTickFeedback(View view) {
        view.performHapticFeedback(1);
    }

    /** Grows the view's touch area to the given extra size, or to at least 48dp when a size is 0. */
    public static final void expandTouchArea(View view, int horizontal, int vertical) {
        // Only a view whose parent is a ViewGroup can be expanded; otherwise the method does
        // nothing.
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            // A parent gets one MultiTouchDelegate the first time any of its children is expanded,
            // and later calls reuse it.
            if (viewGroup.getTouchDelegate() == null) {
                viewGroup.setTouchDelegate(new MultiTouchDelegate(view));
            }
            TouchDelegate touchDelegate = viewGroup.getTouchDelegate();
            // A view already in the map keeps its first rectangle, so a later call with other
            // sizes has no effect.
            if (((MultiTouchDelegate) touchDelegate).getDelegateViewMap().containsKey(view)) {
                return;
            }
            // The hit rectangle is read only once the view has been laid out with no layout
            // pending, since before that its bounds may be stale or zero; otherwise the work waits
            // for the next layout.
            if (view.isLaidOut() && !view.isLayoutRequested()) {
                Rect rect = new Rect();
                view.getHitRect(rect);
                // A nonzero size grows the rectangle by that many pixels in total. With 0, the
                // inset is half of the current size minus 48dp, which brings that side to 48dp:
                // e.g. width 30 px at density 2.0 gives 30 - 96 = -66, an inset of -33 per side,
                // and 96 px.
                int iWidth = horizontal != 0 ? -horizontal : rect.width() - (int) ((Resources.getSystem().getDisplayMetrics().density * 48.0f) + 0.5f);
                int iHeight = vertical != 0 ? -vertical : rect.height() - (int) ((48.0f * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
                // Negative insets widen the rectangle, e.g. horizontal 40 gives -20 on the left
                // and on the right. Integer division drops a pixel for odd sizes, e.g. 41 still
                // gives -20 per side.
                rect.inset(iWidth / 2, iHeight / 2);
                TouchDelegate touchDelegate2 = viewGroup.getTouchDelegate();
                ((MultiTouchDelegate) touchDelegate2).getDelegateViewMap().put(view, rect);
                return;
            }
            // The listener's body is lost; it is androidx core's doOnLayout: after the next layout
            // it removes itself and registers the same expanded rect.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    Rect rect = new Rect();
                    // Bounds are taken after the layout, so they match the size the view actually
                    // got.
                    view.getHitRect(rect);
                    int iWidth = horizontal != 0 ? -horizontal : rect.width() - (int) ((Resources.getSystem().getDisplayMetrics().density * 48.0f) + 0.5f);
                    int iHeight = vertical != 0 ? -vertical : rect.height() - (int) ((48.0f * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
                    rect.inset(iWidth / 2, iHeight / 2);
                    ((MultiTouchDelegate) viewGroup.getTouchDelegate()).getDelegateViewMap().put(view, rect);
                }
            });
        }
    }

    public static final void resetCardView(MaterialCardView materialCardView) {
        // Background and ripple are set to transparent, and radius and elevation to 0, so none of
        // the card's own styling is drawn.
        materialCardView.setCardBackgroundColor(0);
        materialCardView.setRadius(0.0f);
        materialCardView.setCardElevation(0.0f);
        materialCardView.setRippleColor(ColorStateList.valueOf(0));
    }
}
