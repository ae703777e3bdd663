/*
 * Callback that receives a float array together with one float value.
 */
package unnamed;

public interface FloatArrayConsumer {
    void accept(float[] values, float value);
}
