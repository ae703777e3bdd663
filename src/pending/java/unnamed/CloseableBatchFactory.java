/*
 * Closeable source of model prediction batches, each created from an array of long handles.
 */
package unnamed;

public interface CloseableBatchFactory extends AutoCloseable
{
    ModelPrediction createBatch(long[] handlePointer);
}
