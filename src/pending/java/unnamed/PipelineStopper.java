package unnamed;

public final class PipelineStopper {
    public final l63 owner;

    public PipelineStopper(final l63 owner) {
        this.owner = owner;
    }

    // Sends message 2 to the owner's handler when any of its v, D or T flags is set
    public final void stopIfIdle() {
        if (owner.v || owner.D || owner.T) {
            this.owner.g.h(2);
        }
    }
}
