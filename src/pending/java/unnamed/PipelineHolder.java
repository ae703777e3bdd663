/*
 * Builds its Pipeline once at construction from the id, store and listener, a HolderCallback
 * pointing back at this holder, and a HostTask over the host and config; name stays null until
 * assigned.
 */
package unnamed;

public final class PipelineHolder {
    public String name;
    public final PipelineStore store;
    public final Pipeline pipeline;
    public final PipelineHost host;

    public PipelineHolder(PipelineHost pipelineHost, PipelineStore pipelineStore, int id, PipelineConfig config, PipelineListener listener) {
        this.host = pipelineHost;
        this.store = pipelineStore;
        HolderCallback callback = new HolderCallback(this, 28);
        this.pipeline = new Pipeline(id, pipelineStore, callback, new HostTask(pipelineHost, config, false, 25), listener);
    }
}
