/*
 * Base for sprites that hold position, size, velocity, depth and text fields, with an optional
 * clip rectangle that updateBounds keeps in step with position. Subclasses implement draw and may
 * override the size getters, which updateBounds and toString call instead of reading the fields.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class BaseSprite {
    public float x;
    public float y;
    public float width;
    public float height;
    public float vx;
    public float vy;
    public String name;
    public int z;
    public String label;
    public RectF mClipBox;
    public ClipShape mPadding;

    public float getHeight() {
        return this.height;
    }

    /**
     * Changes mClipBox in place only when both mClipBox and mPadding are set; otherwise it returns
     * mClipBox as is, possibly null. Padding values are added: x 10, y 20, a size of 100 by 50 and
     * padding -2, -3, 4, 5 give left 8, top 17, right 114, bottom 75.
     */
    public final RectF updateBounds() {
        ClipShape clipShape = this.mPadding;
        if (clipShape != null) {
            RectF rectF = this.mClipBox;
            if (rectF != null) {
                float f = this.x;
                rectF.left = clipShape.left + f;
                rectF.top = this.y + clipShape.top;
                rectF.right = getWidth() + f + clipShape.right;
                float f2 = this.y;
                rectF.bottom = getHeight() + f2 + clipShape.bottom;
            }
        }
        return this.mClipBox;
    }

    public float getWidth() {
        return this.width;
    }

    public void setHeight(float f) {
        this.height = f;
    }

    public void setWidth(float f) {
        this.width = f;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndClose(new StringBuilder("AbstractSpirit{name='").append(this.name).append("', height=").append(getHeight())
                .append(", width=").append(getWidth()).append(", y=").append(this.y).append(", x=").append(this.x).append(", z=")
                .append(this.z).append(", visible=true, vx=").append(this.vx).append(", vy="), this.vy, '}');
    }

    public abstract void draw(Canvas canvas, float f, float f2, int i);
}
