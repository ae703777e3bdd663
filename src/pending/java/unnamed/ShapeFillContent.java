/*
 * Immutable description of a shape fill: its name, enabled flag, fill rule, colour and opacity
 * sources, and a further flag. createContent turns it into a FillContentItem tied to a given
 * layer.
 */
package unnamed;

import android.graphics.Path;

public final class ShapeFillContent implements ContentSpec {
    public final ItemStreamFactory color;
    public final boolean extraFlag;
    public final boolean fillEnabled;
    /**
     * Passed straight through from the constructor's type argument.
     */
    public final Path.FillType fillType;
    public final String name;
    public final ItemStreamFactory opacity;

    public ShapeFillContent(String name, boolean fillEnabled, Path.FillType type, ItemStreamFactory color, ItemStreamFactory opacity, boolean extraFlag) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = type;
        this.color = color;
        this.opacity = opacity;
        this.extraFlag = extraFlag;
    }

    @Override
    public final ContentItem createContent(ShapeConfig config, ShapeDrawableBase layer) {
        // The item gets this spec, so it reads these fields rather than copies of them.
        return new FillContentItem(config, layer, this);
    }

    @Override
    public final String toString() {
        // Only fillEnabled is printed. The colour is not written out.
        return "ShapeFill{color=, fillEnabled=" + this.fillEnabled + '}';
    }
}
