package unnamed;

/** A frame's rotation and size as the render reported them, for the source of token. */
public final class RenderFrame {
    /**
     * Ties the frame to one source, so reports from a replaced source can be told apart.
     */
    public final SourceTokenInfo token;
    public final int angle;
    public final int width;
    public final int height;

    public RenderFrame(SourceTokenInfo token, int angle, int width, int height) {
        this.token = token;
        this.angle = angle;
        this.width = width;
        this.height = height;
    }
}
