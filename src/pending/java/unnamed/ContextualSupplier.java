/*
 * Lazily builds one of three Context-dependent objects, chosen by the kind passed to the
 * constructor. Kind 0 gives a ContextResource, kind 1 gives an animation loaded from a resource,
 * and any other value gives a centered, bold, anti-aliased TextPaint.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

import com.zenrimex.cyvabex.moment.view.MomentLikedFlexboxLayout;
import com.zenrimex.cyvabex.ui.camera.JTFocusImageView;
import kotlin.jvm.functions.Function0;

public final class ContextualSupplier implements Function0
{
    public final int kind;

    public final Context context;

    public ContextualSupplier(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

	@Override
	public final Object invoke() {
		int kind = this.kind;
		Context context = this.context;
		Object result;
		switch(kind) {
			case 0:
				result = new ContextResource(context);
				break;
			case 1:
				int focusMode = JTFocusImageView.DEFAULT_MODE;
				result = AnimationUtils.loadAnimation(context, 2130771998);
				break;
			default:
				int initialIndex = MomentLikedFlexboxLayout.INITIAL_INDEX;
				Paint paint = new TextPaint();
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setAntiAlias(true);
				paint.setFakeBoldText(true);
				// The text color comes from a theme attribute resolved against this context.
				paint.setColor(ThemeUtils.resolveThemeInt(context, 16842806));
				// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size of 13 follows both the display
				// density and the user's font scale.
				paint.setTextSize(TypedValue.applyDimension(2, 13.0F, context.getResources().getDisplayMetrics()));
				result = paint;
		}

		return result;
	}
}
