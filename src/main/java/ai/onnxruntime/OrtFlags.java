package ai.onnxruntime;

/**
 * Implemented by flag types that map to an int value.
 */
public interface OrtFlags {

    /**
     * Return the value of the flag.
     *
     * @return The value.
     */
    public int getValue();

}
