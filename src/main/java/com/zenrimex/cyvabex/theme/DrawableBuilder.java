package com.zenrimex.cyvabex.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a background with a look per view state: choose a state (pressed, focused, selected,
 * disabled, normal), then its fill colour and stroke; the shape, the corner radii and the drawable
 * resource (tinted with the state's colour) are shared. A ripple colour wraps the result in a
 * ripple. Pressed, focused and selected are tried before disabled, and normal last.
 */
public class DrawableBuilder {

    /**
     * state() compares these arrays by identity, so each state must always be passed as this same
     * instance.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] FOCUSED = {android.R.attr.state_focused};
    private static final int[] SELECTED = {android.R.attr.state_selected};
    /**
     * A negative attribute matches when the state is off, here when the view is disabled.
     */
    private static final int[] DISABLED = {-android.R.attr.state_enabled};
    /**
     * The empty set matches every state, so build adds it last; StateListDrawable uses the first
     * match, and an earlier empty set would hide every other look.
     */
    private static final int[] NORMAL = {};

    private static final class StateLook {
        final int[] state;
        Integer color;
        int strokeColor;
        int strokeWidth;

        StateLook(int[] state) {
            this.state = state;
        }
    }

    private final Context context;
    private final List<StateLook> looks = new ArrayList<>();
    private StateLook current;
    private int shape = GradientDrawable.RECTANGLE;
    private float radius;
    private float[] radii;
    private boolean diffRadius;
    private int resource;
    private Integer rippleColor;

    public DrawableBuilder(Context context) {
        this.context = context;
        // Normal is chosen first, so a colour or stroke set before any state call goes to the
        // normal look.
        normal();
    }

    private DrawableBuilder state(int[] state) {
        for (StateLook look : looks) {
            // Choosing a state again selects its existing look to edit rather than adding a second
            // one.
            if (look.state == state) {
                current = look;
                return this;
            }
        }
        current = new StateLook(state);
        looks.add(current);
        return this;
    }

    public DrawableBuilder pressed() {
        return state(PRESSED);
    }

    public DrawableBuilder focused() {
        return state(FOCUSED);
    }

    public DrawableBuilder selected() {
        return state(SELECTED);
    }

    public DrawableBuilder disabled() {
        return state(DISABLED);
    }

    public DrawableBuilder normal() {
        return state(NORMAL);
    }

    public DrawableBuilder shape(int shape) {
        this.shape = shape;
        return this;
    }

    public DrawableBuilder radius(float radius) {
        this.radius = radius;
        return this;
    }

    /** The corner radii, clockwise from the top left. */
    public DrawableBuilder radius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // GradientDrawable takes an x and a y radius per corner, eight values; each pair is equal
        // so the corners are round.
        this.radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        return this;
    }

    /** Whether the four corner radii are used instead of the one radius. */
    public DrawableBuilder hasDiffRadius(boolean diffRadius) {
        this.diffRadius = diffRadius;
        return this;
    }

    public DrawableBuilder resource(int resId) {
        this.resource = resId;
        return this;
    }

    public DrawableBuilder color(int color) {
        // The colour and stroke go to the look chosen last, not to every state.
        current.color = color;
        return this;
    }

    public DrawableBuilder stroke(int color, int width) {
        current.strokeColor = color;
        current.strokeWidth = width;
        return this;
    }

    /** Wraps the result in a ripple of the colour; also the pressed look from here on. */
    public DrawableBuilder ripple(int color) {
        this.rippleColor = color;
        // From here on, color and stroke set the pressed look.
        return pressed();
    }

    private Drawable drawable(StateLook look) {
        // With a resource, shape, radii and stroke are not used; only the state's colour, as a
        // tint.
        if (resource != 0) {
            // Mutated so the tint does not reach other drawables loaded from the same resource.
            Drawable d = ContextCompat.getDrawable(context, resource).mutate();
            if (look.color != null) {
                d.setTint(look.color);
            }
            return d;
        }
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape);
        // The four radii are used only when both hasDiffRadius(true) and the four-value radius
        // were called.
        if (diffRadius && radii != null) {
            d.setCornerRadii(radii);
        } else {
            d.setCornerRadius(radius);
        }
        if (look.color != null) {
            d.setColor(look.color);
        }
        // A stroke width of 0 means no stroke.
        if (look.strokeWidth > 0) {
            d.setStroke(look.strokeWidth, look.strokeColor);
        }
        return d;
    }

    public Drawable build() {
        StateListDrawable list = new StateListDrawable();
        StateLook normal = null;
        // States other than normal are added in the order they were first chosen, so among them
        // the first one chosen wins a tie.
        for (StateLook look : looks) {
            if (look.state == NORMAL) {
                normal = look;
            } else if (look.color != null || look.strokeWidth > 0) {
                list.addState(look.state, drawable(look));
            }
        }
        // Normal is always present, since the constructor chose it; with no colour set its fill is
        // left unset.
        if (normal != null) {
            list.addState(NORMAL, drawable(normal));
        }
        if (rippleColor != null) {
            // With no mask the ripple is bounded by the state list it wraps.
            return new RippleDrawable(ColorStateList.valueOf(rippleColor), list, null);
        }
        return list;
    }
}
