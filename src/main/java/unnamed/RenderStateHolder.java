package unnamed;

/**
 * MtcZmfVideoView's render state, guarded by its own lock: the current source, the attach request
 * in flight and the last frame's rotation and size.
 */
public final class RenderStateHolder {
    /**
     * Read and write these under this object's monitor, as the synchronized methods do.
     */
    public SourceState sourceState;
    public SourceTokenInfo pendingToken;
    public Object pendingView;
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;

    /** Stores the frame of the current source; true when its rotation or size changed. */
    public synchronized boolean updateFrame(SourceTokenInfo token, int angle, int width, int height) {
        // A frame from any source but the current one never changes the stored values.
        if (!sourceState.matches(token)) {
            return false;
        }
        if (frameRotation == angle && frameWidth == width && frameHeight == height) {
            return false;
        }
        frameRotation = angle;
        frameWidth = width;
        frameHeight = height;
        return true;
    }

    /** The current source stops matching any callback; pending attach and frame state go. */
    public synchronized void reset() {
        // Keeps the old state's renderId and generation.
        sourceState = new SourceState(sourceState.renderId, sourceState.generation, false, null);
        pendingToken = null;
        pendingView = null;
        // Zeros make the next matching frame count as a change, unless that frame is zero too.
        frameWidth = 0;
        frameHeight = 0;
        frameRotation = 0;
    }
}
