/*
 * Mutable, builder-style set of four corner treatments, four corner sizes and four edges. The
 * fields are typed loosely and are cast to concrete types only when toSnapshot copies them into a
 * new DrawableLayer. A value of the wrong type therefore fails there with ClassCastException, not
 * when it is assigned. With the marker constructor every field is null, and toSnapshot copies
 * those nulls.
 */
package unnamed;

public final class TransitionSpecs {
    public Object topLeftCorner;
    public Object topRightCorner;
    public Object bottomRightCorner;
    public Object bottomLeftCorner;
    public Object topLeftCornerSize;
    public Object topRightCornerSize;
    public Object bottomRightCornerSize;
    public Object bottomLeftCornerSize;
    public EdgeSpec topEdge;
    public EdgeStyle rightEdge;
    public EdgeStyle bottomEdge;
    public EdgeStyle leftEdge;

    /**
     * Defaults: a CornerTreatment for each corner, zero-pixel sizes, and VideoEffectsDialog(0) for
     * each edge; every field gets its own object.
     */
    public TransitionSpecs() {
        this.topLeftCorner = new CornerTreatment();
        this.topRightCorner = new CornerTreatment();
        this.bottomRightCorner = new CornerTreatment();
        this.bottomLeftCorner = new CornerTreatment();
        this.topLeftCornerSize = new PixelSize(0f);
        this.topRightCornerSize = new PixelSize(0f);
        this.bottomRightCornerSize = new PixelSize(0f);
        this.bottomLeftCornerSize = new PixelSize(0f);
        this.topEdge = new VideoEffectsDialog(0);
        this.rightEdge = new VideoEffectsDialog(0);
        this.bottomEdge = new VideoEffectsDialog(0);
        this.leftEdge = new VideoEffectsDialog(0);
    }

    public DrawableLayer toSnapshot() {
        DrawableLayer drawableLayer = new DrawableLayer(0);
        // References are copied, not the objects, so the snapshot shares them; reassigning a field
        // on this spec later does not change the snapshot's fields.
        drawableLayer.topLeftCorner = (CornerShape) this.topLeftCorner;
        drawableLayer.topRightCorner = (CornerShape) this.topRightCorner;
        drawableLayer.bottomRightCorner = (CornerShape) this.bottomRightCorner;
        drawableLayer.bottomLeftCorner = (CornerShape) this.bottomLeftCorner;
        drawableLayer.topLeftCornerSize = (RectMeasurer) this.topLeftCornerSize;
        drawableLayer.topRightCornerSize = (RectMeasurer) this.topRightCornerSize;
        drawableLayer.bottomRightCornerSize = (RectMeasurer) this.bottomRightCornerSize;
        drawableLayer.bottomLeftCornerSize = (RectMeasurer) this.bottomLeftCornerSize;
        drawableLayer.topEdge = (VideoEffectsDialog) this.topEdge;
        drawableLayer.rightEdge = (VideoEffectsDialog) this.rightEdge;
        drawableLayer.bottomEdge = (VideoEffectsDialog) this.bottomEdge;
        drawableLayer.leftEdge = (VideoEffectsDialog) this.leftEdge;
        return drawableLayer;
    }

    public void setCornerRadius(float f) {
        // Example: setCornerRadius(8f) gives each of the four corners its own PixelSize(8f);
        // treatments and edges are not changed.
        this.topLeftCornerSize = new PixelSize(f);
        this.topRightCornerSize = new PixelSize(f);
        this.bottomRightCornerSize = new PixelSize(f);
        this.bottomLeftCornerSize = new PixelSize(f);
    }

    // 不设置任何默认值的构造
    public TransitionSpecs(int marker) {}
}
