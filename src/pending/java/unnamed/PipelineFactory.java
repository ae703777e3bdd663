/*
 * Assembles a download Pipeline for one task. The task is registered with the scheduler and the
 * resolver's event stream for its URL and headers is fetched. That stream is wrapped in a
 * forwarder that reports to a Client, flat-mapped through MapFunction and guarded by a
 * ProgressAction. The result is wrapped in a publish stage before going into the Pipeline. Client
 * and ProgressAction share one BooleanHolder flag, reset to false before the chain is built.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class PipelineFactory {
    public static final PipelineFactory INSTANCE = new PipelineFactory();

    public static final LinkedHashMap cache = new LinkedHashMap<>();

    public static Pipeline createPipeline(DownloadTask downloadTask, Map headers, int maxConCurrency, TaskKey key, RequestBodyFactory requestAdapter, TaskScheduler taskScheduler, ResourceResolver resourceResolver, ConfigHolder config, NotificationFactory notificationFactory, RequestBodyFactory responseAdapter, NetworkStatusEvent networkStatus) {
        String filesDirPath = DownloadPaths.filesDir;
        // Only a positive concurrency builds a pipeline; zero or a negative value falls through to
        // the argument error below.
        if (maxConCurrency > 0) {
            PipelineTask pipelineTask = new PipelineTask(downloadTask, headers, maxConCurrency, key, requestAdapter, taskScheduler, resourceResolver, config);
            // The task is registered before its stream is requested from the resolver.
            taskScheduler.register(downloadTask);
            BooleanHolder flag = new BooleanHolder(0);
            flag.value = false;
            EventStream source = resourceResolver.get(downloadTask.url, headers);
            // Client and the ProgressAction below get the same flag instance, so a write by one is
            // seen by the other.
            Client client = new Client(0, pipelineTask, flag);
            EventStream forwarded = new EventForwarder(source, client, StreamFunctions.EMPTY_CONSUMER, StreamFunctions.EMPTY_ACTION);
            int bufferSize = EventStream.BUFFER_SIZE;
            // The flat map uses EventStream.BUFFER_SIZE for both of its size arguments, and the
            // publish stage reuses that size.
            EventStream mapped = forwarded.flatMap(new MapFunction(pipelineTask, 15), false, bufferSize, bufferSize);
            DisposeStream guarded = new DisposeStream(mapped, new ProgressAction(2, pipelineTask, flag), 0);
            Object marker = Pipeline.marker;
            ArgChecks.verifyPositive(bufferSize, "bufferSize");
            AtomicReference reference = new AtomicReference<>();
            // PublishSource and PublishStream are built around the same AtomicReference, so both
            // stages see one shared slot.
            PublishSource publishSource = new PublishSource(reference, bufferSize);
            PublishStream published = new PublishStream(publishSource, guarded, reference, bufferSize);
            return new Pipeline(downloadTask, taskScheduler, published, notificationFactory, responseAdapter, networkStatus);
        }
        // Non-positive concurrency is passed to throwIllegalArgument with this message; null comes
        // back only if that call returns.
        CaseDispatcher.throwIllegalArgument("maxConCurrency must be greater than 0");
        return null;
    }
}
