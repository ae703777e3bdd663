/*
 * Contract that turns a short array into another, given a boolean flag, and that can be closed.
 */
package unnamed;

public interface ShortArrayProcessor extends AutoCloseable {

    short[] transform(short[] data, boolean isRecording);

}
