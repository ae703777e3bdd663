package unnamed;

import java.util.UUID;

public final class WorkInfoFlows {

    public final ConnectionManager database;
    public final GattPipeline workSpec;
    public final TaskExecutor taskExecutor;
    public final Scheduler tagDao;
    public final MultiTypeHolder2 clock;

    public WorkInfoFlows(ConnectionManager database, GattPipeline workSpec,
            TaskExecutor taskExecutor,
            Scheduler tagDao, MultiTypeHolder2 clock) {
        this.database = database;
        this.workSpec = workSpec;
        this.taskExecutor = taskExecutor;
        this.tagDao = tagDao;
        this.clock = clock;
    }

    /**
     * Returns the pipeline's flow, wrapped first if the pipeline is not initialized,
     * mapped with the given id.
     *
     * @param id the id used by the mapping
     */
    public final FlowWrapper observeWork(UUID id) {
        // The fields are read once into locals, so the flow and flag checked here are a single
        // snapshot.
        GattPipeline pipeline = this.workSpec;
        boolean initialized = pipeline.initialized;
        AbstractFlow flow = pipeline.flow;
        // An uninitialized pipeline gets its flow wrapped, so callers get the same mapped result
        // either way.
        if (!initialized) {
            DispatchWrapper wrapper = new DispatchWrapper(pipeline, 24);
            flow = new ReactiveSubscribeTask(3, flow, wrapper);
        }
        UuidFunction mapper = new UuidFunction(id, 10);
        return new FlowWrapper(flow, mapper, 0);
    }
}
