/*
 * Delegate state holding a fixed sample-rate table plus active, released and error-count fields
 * that callers set.
 */
package unnamed;

public final class AudioSampleState extends BaseDelegate {
    public static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};
    public boolean active;
    public boolean released;
    public int errorCount;

    public AudioSampleState(Object source, int kind) {
        super(source, kind);
    }
}
