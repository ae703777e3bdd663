package unnamed;

/**
 * A drawable layer that can be moved, hit-tested and invalidated.
 */
public interface RenderLayer {

    void setPaint(DelegatingDensity density);

    /**
     * The transform and offset are packed into long values.
     */
    void setTransform(long transformMatrix);

    void setClip(ClipShape clip, boolean requiresSrgb);

    void drawContent(Combiner density, NoArgCallback block);

    /**
     * When inverse is true, the point is mapped back through the inverse transform.
     */
    long mapPoint(long point, boolean inverse);

    /**
     * @return the underlying matrix values, or null if not available
     */
    float[] getUnderlyingMatrix_sQKQjiQ();

    void setOffset(long offset);

    void drawShape(CanvasHandle path, LayerStyle style);

    void destroy();

    void invalidate();

    boolean containsPoint(long point);

    void release();

}
