/*
 * Layout parameters that add per-child transform fields and a locked flag on top of
 * AnchorLayoutParams.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class OverlayLayoutParams extends AnchorLayoutParams {
	
	public float alpha;
	public float scale;
	public float elevation;
	public boolean locked;
	public float pivotX;
	public float pivotY;
	public float rotation;
	public float scaleX;
	public float scaleY;
	public float translationX;
	public float translationY;
	public float skewX;
	public float skewY;

	public OverlayLayoutParams() {
		// -2 is wrap_content for both width and height. The scales start at 1, while alpha and
		// every other float start at 0.
		super(-2, -2);
		this.scale = 1.0f;
		this.locked = false;
		this.rotation = 0.0f;
		this.translationX = 0.0f;
		this.translationY = 0.0f;
		this.pivotX = 0.0f;
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
		this.alpha = 0.0f;
		this.skewX = 0.0f;
		this.skewY = 0.0f;
		this.pivotY = 0.0f;
		this.elevation = 0.0f;
	}

	public OverlayLayoutParams(Context context, AttributeSet attributeSet) {
		// Only the superclass reads the attributes. This class's fields keep Java defaults, so
		// scale, scaleX and scaleY are 0 here, not 1.
		super(context, attributeSet);
	}
}
