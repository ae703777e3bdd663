package unnamed;

/** The generation a render callback of MtcZmfVideoView was registered for. */
public final class RenderGeneration {
    /**
     * Lets a callback be matched to the registration it came from.
     */
    public final long value;

    public RenderGeneration(long value) {
        this.value = value;
    }
}
